package app.mask;

import android.view.View;

import g1.e1_2;

/**
 * Holds a page view together with the AlbumAdapter passed in; the adapter reference is final.
 */
public final class PageViewHolder extends e1_2 {
    public final AlbumAdapter adapter;

    public PageViewHolder(final AlbumAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
    }
}
