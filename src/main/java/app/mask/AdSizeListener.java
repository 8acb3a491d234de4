/*
 * Sets up the banner ad of a CropActivity the first time a global layout pass reaches this
 * listener. It reads the activity's adView and adContainerView and gives the ad view its unit id
 * from resources. It then sizes the ad as an anchored adaptive banner for the current orientation,
 * using the container width in density-independent units, and loads one AdRequest. The activity's
 * flag field is the shared state that turns every later layout pass into a no-op.
 */
package app.mask;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elrotor.animaleyemask.CropActivity;
import com.elrotor.animaleyemask.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AdSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CropActivity activity;

    public AdSizeListener(@NotNull CropActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        float adWidthPixels;
        CropActivity cropActivity = this.activity;
        // Layout callbacks can arrive many times, and flag is set true before any other work, so
        // the ad is configured at most once even if a later step throws.
        boolean adRequested = cropActivity.flag;
        if (!adRequested) {
            cropActivity.flag = true;
            AdView adView = cropActivity.adView;
            if (adView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adView");
            }
            // The unit id and the ad size are both set before loadAd at the end, because the ads
            // library expects them to be in place before a load.
            String adUnitId = cropActivity.getResources().getString(R.string.admob_banner_id);
            adView.setAdUnitId(adUnitId);
            adView = cropActivity.adView;
            if (adView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adView");
            }
            View adContainerView = cropActivity.adContainerView;
            if (adContainerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adContainerView");
            }

            // This width is in pixels and reads 0 when the container has no laid-out width, which
            // selects the window-width fallback below.
            adWidthPixels = (float) adContainerView.getWidth();
            int widthPixels;
            // a container without width falls back to the screen width
            if (Build.VERSION.SDK_INT >= 30) {
                WindowMetrics windowMetrics = cropActivity.getWindowManager().getCurrentWindowMetrics();
                Rect bounds = windowMetrics.getBounds();
                boolean noContainerWidth = adWidthPixels == 0.0F;
                if (noContainerWidth) {
                    widthPixels = bounds.width();
                    adWidthPixels = (float) widthPixels;
                }
            } else {
                DisplayMetrics display = new DisplayMetrics();
                cropActivity.getWindowManager().getDefaultDisplay().getMetrics(display);
                boolean noContainerWidth = adWidthPixels == 0.0F;
                if (noContainerWidth) {
                    widthPixels = display.widthPixels;
                    adWidthPixels = (float) widthPixels;
                }
            }

            // This converts pixels to dp, and the int cast truncates: a 1080-pixel width at
            // density 2.75 gives 392.7, so 392 is passed on.
            widthPixels = (int) (adWidthPixels / cropActivity.getResources().getDisplayMetrics().density);
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(cropActivity, widthPixels));
            adView = cropActivity.adView;
            if (adView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adView");
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }
}
