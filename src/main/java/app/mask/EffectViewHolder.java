/*
 * Holds one effect_item row for EffectAdapter2 together with that adapter, which the bind step
 * hands to the row's OptionClickListener.
 */
package app.mask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class EffectViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_EFFECT = 0;
    public final EffectAdapter2 adapter;

    public EffectViewHolder(
            @NotNull EffectAdapter2 adapter,
            @NotNull View view
    ) {
        super(view);
        this.adapter = adapter;
    }
}
