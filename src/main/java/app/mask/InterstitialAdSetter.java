package app.mask;

import com.elrotor.animaleyemask.PhotoActivity;
import com.elrotor.animaleyemask.RiddleActivity;

/**
 * Variant 0 writes into a PhotoActivity target and any other variant into a RiddleActivity; a
 * target of the other type fails the cast.
 */
public final class InterstitialAdSetter extends b4.b_2 {
    public final int variant;
    public final e.p target;

    public InterstitialAdSetter(e.p pVar, int i10) {
        super();
        this.variant = i10;
        this.target = pVar;
    }

    public final void setInterstitialAd(final b4.a_2 ad) {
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

    /**
     * On failure the activity's stored ad is set back to null.
     */
    @Override
    public void j(final q3.l_2 error) {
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
     * Both branches do the same thing. The loaded object must be a b4.a_2, or the cast throws.
     */
    @Override
    public void k(final Object ad) {
        switch (this.variant) {
            case 0:
                setInterstitialAd((b4.a_2) ad);
                return;
            default:
                setInterstitialAd((b4.a_2) ad);
                return;
        }
    }
}
