/*
 * Carries a MainActivity reference in one final field set at construction.
 */
package app.mask;

import com.elrotor.animaleyemask.MainActivity;

import org.jetbrains.annotations.NotNull;

public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(@NotNull MainActivity activity) {
        this.activity = activity;
    }
}
