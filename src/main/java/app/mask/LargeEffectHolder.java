/*
 * Large sticker-tile holder that keeps its EffectAdapter so binding can hand it to the sticker
 * click listener.
 */
package app.mask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LargeEffectHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final EffectAdapter adapter;

    public LargeEffectHolder(EffectAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
