/*
 * Carries a CropActivity so that PhotoTouchListener can reach that activity's photo view.
 */
package app.mask;

import com.elrotor.animaleyemask.CropActivity;

import org.jetbrains.annotations.NotNull;

public final class CropActivityHolder {
    public final CropActivity activity;

    public CropActivityHolder(@NotNull CropActivity activity) {
        this.activity = activity;
    }
}
