/*
 * Wraps one AlbumActivity in a final field so other code can reach that activity.
 */
package app.mask;

import com.elrotor.animaleyemask.AlbumActivity;

public final class AlbumHolder {
    public final AlbumActivity activity;
    public AlbumHolder(AlbumActivity activity) {
        this.activity = activity;
    }
}
