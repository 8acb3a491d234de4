/*
 * Promoted-app row holder that keeps its owning MultiAdapter, which binding uses for the Glide
 * context and the click handler.
 */
package app.mask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AppHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final MultiAdapter adapter;

    public AppHolder(MultiAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
