/*
 * Reacts to the events of a full-screen interstitial ad for one of two screens, chosen by the
 * variant: 0 for PhotoActivity, any other value for RiddleActivity. When the ad appears, the
 * activity's stored ad reference is cleared and its loading dialog is dismissed. When the ad is
 * dismissed or fails to show, the photo screen either goes to MainActivity or finishes, and the
 * riddle screen dismisses its loading dialog.
 */
package app.mask;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.elrotor.animaleyemask.MainActivity;
import com.elrotor.animaleyemask.PhotoActivity;
import com.elrotor.animaleyemask.RiddleActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DismissAction extends FullScreenContentCallback {
    /**
     * A mismatched pairing is only found when a callback runs, because the cast to PhotoActivity
     * or RiddleActivity happens inside each callback.
     */
    public final int variant;
    public final AppCompatActivity activity;

    public DismissAction(final AppCompatActivity activity, final int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        switch (this.variant) {
            case 0:
                final Object activity = this.activity;
                final PhotoActivity photoActivity = (PhotoActivity)activity;
                // showAdOnBack chooses the exit: true starts MainActivity, false finishes the
                // photo screen.
                if (photoActivity.showAdOnBack) {
                    final Intent intent = new Intent(photoActivity.getApplicationContext(), MainActivity.class);
                    // Activities above an existing MainActivity in the task are finished.
                    // PhotoActivity is not finished explicitly here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    photoActivity.startActivity(intent);
                }
                else {
                    photoActivity.finish();
                }
                break;
            default:
                // For the riddle screen, dismissal only closes the loading dialog. No navigation
                // happens here.
                final Dialog loadingDialog = ((RiddleActivity)this.activity).loadingDialog;
                // A null dialog means the late-set property was never assigned, and this throws
                // instead of returning quietly.
                if (loadingDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
                loadingDialog.dismiss();
                break;
        }
    }

    /**
     * Same handling as onAdDismissedFullScreenContent(); the error itself is not read.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {

        switch (this.variant) {
            case 0:
                final Object activity = this.activity;
                final PhotoActivity photoActivity = (PhotoActivity)activity;
                // Same choice as on dismissal, so a failed show still takes the user where a
                // finished ad would.
                if (photoActivity.showAdOnBack) {
                    final Intent intent = new Intent(photoActivity.getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    photoActivity.startActivity(intent);
                }
                else {
                    photoActivity.finish();
                }
                break;
            default:
                final Dialog loadingDialog = ((RiddleActivity)this.activity).loadingDialog;
                if (loadingDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
                loadingDialog.dismiss();
                break;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {

        switch (this.variant) {
            case 0:
                final PhotoActivity photoActivity = (PhotoActivity)this.activity;
                // Dropping the reference once the ad is on screen leaves the field null until
                // another load stores a new ad.
                photoActivity.interstitialAd = null;
                final Dialog loadingDialog = photoActivity.loading_ad_Dialog;
                if (loadingDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loading_ad_Dialog");
                    throw null;
                }
                loadingDialog.dismiss();
                break;
            default:
                // Same steps for the riddle screen, using its loadingDialog instead of
                // loading_ad_Dialog.
                final RiddleActivity riddleActivity = (RiddleActivity)this.activity;
                riddleActivity.interstitialAd = null;
                final Dialog loadingDialog2 = riddleActivity.loadingDialog;
                if (loadingDialog2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
                loadingDialog2.dismiss();
                break;
        }
    }
}
