/*
 * Row holder for the album list. It keeps the owning AlbumAdapter next to the row's view.
 */
package app.mask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public final AlbumAdapter adapter;

    public PageViewHolder(final AlbumAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
    }
}
