/*
 * Carries a Mask2Activity reference in one final field, set once at construction.
 */
package app.mask;

import com.elrotor.animaleyemask.Mask2Activity;

import org.jetbrains.annotations.NotNull;

public final class Mask2ActivityHolder {
    public final Mask2Activity activity;

    public Mask2ActivityHolder(@NotNull Mask2Activity activity) {
        this.activity = activity;
    }
}
