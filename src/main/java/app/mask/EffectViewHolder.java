package app.mask;

import android.view.View;

import g1.e1_2;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps its adapter so each row can build a click listener from it.
 */
public final class EffectViewHolder extends e1_2 {
    /**
     * Matches the adapter's type 0, which creates this holder.
     */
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
