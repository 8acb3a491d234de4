package app.mask;

import android.view.View;

import g1.e1_2;

/**
 * Row holder for EffectAdapter's sticker mode, which binds the larger cell size.
 */
public final class LargeEffectHolder extends e1_2 {
    public static final int VIEW_TYPE = 0;
    public final EffectAdapter adapter;

    public LargeEffectHolder(EffectAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
