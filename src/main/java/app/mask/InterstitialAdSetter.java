/*
 * Receives the result of an interstitial ad load and stores it on the activity that asked for it.
 * A loaded ad is written to the activity's interstitialAd field, and a failed load writes null
 * there. Variant 0 targets PhotoActivity and any other value RiddleActivity, so one callback class
 * serves both screens.
 */
package app.mask;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.elrotor.animaleyemask.PhotoActivity;
import com.elrotor.animaleyemask.RiddleActivity;

public final class InterstitialAdSetter extends InterstitialAdLoadCallback {
    /**
     * Selects the cast target. The stored activity must match, or the cast throws
     * ClassCastException when a callback arrives.
     */
    public final int variant;
    public final AppCompatActivity target;

    public InterstitialAdSetter(AppCompatActivity target, int variant) {
        super();
        this.variant = variant;
        this.target = target;
    }

    /**
     * Plain assignment that replaces any ad already held. onAdLoaded calls it for both variants.
     */
    public final void setInterstitialAd(final InterstitialAd ad) {
        switch (this.variant) {
            case 0:
                final PhotoActivity photoActivity = (PhotoActivity) this.target;
                photoActivity.interstitialAd = ad;
                return;
            default:
                final RiddleActivity riddleActivity = (RiddleActivity) this.target;
                riddleActivity.interstitialAd = ad;
                return;
        }
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError error) {
        // The error is not read. Clearing the field means the activity holds no ad after a failed
        // load.
        switch (this.variant) {
            case 0:
                final PhotoActivity photoActivity = (PhotoActivity) this.target;
                photoActivity.interstitialAd = null;
                return;
            default:
                final RiddleActivity riddleActivity = (RiddleActivity) this.target;
                riddleActivity.interstitialAd = null;
                return;
        }
    }

    /**
     * Both branches do the same thing.
     */
    @Override
    public void onAdLoaded(final InterstitialAd ad) {
        switch (this.variant) {
            case 0:
                setInterstitialAd(ad);
                return;
            default:
                setInterstitialAd(ad);
                return;
        }
    }
}
