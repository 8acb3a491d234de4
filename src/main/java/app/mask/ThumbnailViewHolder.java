/*
 * Holds one thumbnail item view for EffectAdapter2 along with a reference back to that adapter.
 * TYPE_THUMBNAIL names view type 0.
 */
package app.mask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_THUMBNAIL = 0;
    public final EffectAdapter2 adapter;
    
    public ThumbnailViewHolder(EffectAdapter2 adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
