package app.mask;

import android.view.View;

import g1.e1_2;

/**
 * Row holder for EffectAdapter's border mode, which binds the small cell size.
 */
public final class EffectHolder extends e1_2 {
    public final EffectAdapter adapter;

    public EffectHolder(EffectAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
