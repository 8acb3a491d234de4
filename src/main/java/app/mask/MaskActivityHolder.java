/*
 * Holds one MaskActivity reference, set once at construction and never changed.
 */
package app.mask;

import com.elrotor.animaleyemask.MaskActivity;

public final class MaskActivityHolder {
    public final MaskActivity activity;
    
    public MaskActivityHolder(MaskActivity activity) {
        this.activity = activity;
    }
}
