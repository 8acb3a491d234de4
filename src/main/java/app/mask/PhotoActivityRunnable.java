/*
 * Runs one of three small PhotoActivity tasks chosen by action. Action 0 shows the interstitial ad
 * when one is loaded, action 1 sets orientationMode to 1 and shows the paste hint, and any other
 * value advances orientationMode and shows the hint again while it stays below 5.
 */
package app.mask;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.elrotor.animaleyemask.PhotoActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoActivityRunnable implements Runnable {
    public final int action;
    public final PhotoActivity activity;

    @Override
    public void run() {
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                InterstitialAd interstitialAd = activity.interstitialAd;
                // A null ad means none is loaded yet, and the run does nothing.
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                    return;
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.orientationMode = 1;
                activity.showPasteHint();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Starting from 1, repeated runs show the hint at 2, 3 and 4. The run that reaches
                // 5, and each one after it, only keeps incrementing.
                int plus = activity.orientationMode + 1;
                activity.orientationMode = plus;
                if (plus < 5) {
                    activity.showPasteHint();
                    return;
                }
                return;
            }
        }
    }

    public PhotoActivityRunnable(PhotoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
