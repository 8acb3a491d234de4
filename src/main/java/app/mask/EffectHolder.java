/*
 * Small border-tile holder that keeps its EffectAdapter so binding can pass it to the border click
 * listener.
 */
package app.mask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EffectHolder extends RecyclerView.ViewHolder {
    public final EffectAdapter adapter;

    public EffectHolder(EffectAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
