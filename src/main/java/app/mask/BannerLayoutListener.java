/*
 * Sizes and loads an adaptive banner ad after the host activity's layout has been measured. One
 * class serves five activity types, chosen by the variant number given at construction. Each
 * switch branch casts the stored activity to its type and runs the same steps: check and set a
 * boolean on the activity, set the ad unit id, work out a width, request an anchored adaptive size
 * and load. The width comes from the ad container view. When the container still measures zero,
 * the full window width is used instead. The pixel width is converted to density-independent units
 * before the size is requested.
 */
package app.mask;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elrotor.animaleyemask.AlbumActivity;
import com.elrotor.animaleyemask.MainActivity;
import com.elrotor.animaleyemask.Mask2Activity;
import com.elrotor.animaleyemask.MaskActivity;
import com.elrotor.animaleyemask.PhotoActivity;
import com.elrotor.animaleyemask.R;

import kotlin.jvm.internal.Intrinsics;

public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Picks the branch in onGlobalLayout: 0 is AlbumActivity, 1 MainActivity, 2 Mask2Activity, 3
     * MaskActivity, and any other value PhotoActivity. The activity passed in must match, or the
     * cast in that branch throws ClassCastException.
     */
    public final int variant;
    /**
     * Host activity, read for its once-only boolean, its ad container view, its window manager and
     * its resources.
     */
    public final AppCompatActivity activity;
    /**
     * Banner that receives the unit id, size and request. It is not added to any layout here.
     */
    public final AdView bannerView;

    /**
     * Only stores the three arguments. Nothing is loaded until the listener is registered on a
     * view tree observer and a layout pass runs.
     */
    public BannerLayoutListener(final AppCompatActivity activity, final AdView adView,
                                final int variant) {
        this.variant = variant;
        this.activity = activity;
        this.bannerView = adView;
    }

    /**
     * Can run on every global layout pass. The per-activity boolean makes every call after the
     * first do nothing, so the banner is set up once per activity instance.
     */
    public void onGlobalLayout() {

        switch (this.variant) {
            case 0: {
                // A variant paired with the wrong activity type fails here with
                // ClassCastException, before any state changes.
                final AlbumActivity albumActivity = (AlbumActivity) this.activity;
                // These checks throw NullPointerException if the activity or the banner is null,
                // still before the flag is touched.
                Intrinsics.checkNotNullParameter((Object) albumActivity, "this$0");
                Intrinsics.checkNotNullParameter((Object) this.bannerView, "$bannerView1");
                // The flag is set before the ad work starts. If a later step throws, the flag
                // stays true and later layout passes do not retry.
                if (!albumActivity.flag) {
                    albumActivity.flag = true;
                    this.bannerView.setAdUnitId(albumActivity.getResources().getString(R.string.admob_banner_id));
                    // A null container means the activity's late-set property was never assigned,
                    // and this throws instead of falling back to the window width.
                    final View adContainerView1 = albumActivity.adContainerView1;
                    if (adContainerView1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adContainerView1");
                        throw null;
                    }
                    // Width in pixels. It is 0 when the container has not been given a size yet,
                    // which is the case the fallbacks below handle.
                    float adWidth = (float)adContainerView1.getWidth();
                    // API 30 and newer read the current window bounds, while older versions fill a
                    // DisplayMetrics from the default display. Both only matter when the container
                    // width is zero.
                    if (Build.VERSION.SDK_INT >= 30) {
                        final Rect bounds = albumActivity.getWindowManager().getCurrentWindowMetrics().getBounds();
                        Intrinsics.checkNotNullExpressionValue((Object) bounds, "windowMetrics.bounds");
                        // The window width replaces only a width of exactly 0. Any measured width,
                        // however small, is kept.
                        final boolean zeroWidth = adWidth == 0.0f;
                        if (zeroWidth) {
                            adWidth = (float)bounds.width();
                        }
                    }
                    else {
                        // getMetrics writes the display size into this object in place.
                        final DisplayMetrics displayMetrics = new DisplayMetrics();
                        albumActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        final boolean zeroWidth2 = adWidth == 0.0f;
                        if (zeroWidth2) {
                            adWidth = displayMetrics.widthPixels;
                        }
                    }
                    // Pixels divided by density give dp, truncated by the int cast. For example, a
                    // 1080 px container at density 2.75 gives 392.7, sent as 392, and the SDK
                    // picks the banner height for that width in the current orientation.
                    this.bannerView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(albumActivity, (int)(adWidth / albumActivity.getResources().getDisplayMetrics().density)));
                    final AdRequest.Builder builder = new AdRequest.Builder();
                    // Each load uses a fresh AdRequest.Builder with nothing set on it here.
                    this.bannerView.loadAd(builder.build());
                    break;
                }
                // Reached when the flag was already true, so this layout pass leaves the banner
                // untouched.
                break;
            }
            case 1: {
                // Same steps as the album branch, against MainActivity's own flag and container.
                final MainActivity mainActivity = (MainActivity) this.activity;
                Intrinsics.checkNotNullParameter((Object) mainActivity, "this$0");
                Intrinsics.checkNotNullParameter((Object) this.bannerView, "$bannerView1");
                if (!mainActivity.flag) {
                    mainActivity.flag = true;
                    this.bannerView.setAdUnitId(mainActivity.getResources().getString(R.string.admob_banner_id));
                    final View adContainerView2 = mainActivity.adContainerView1;
                    if (adContainerView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adContainerView1");
                        throw null;
                    }
                    // If this is 0 on an older device whose display is 720 px wide at density 2.0,
                    // the fallback gives 720 px and the size request asks for 360 dp.
                    float adWidth2 = (float)adContainerView2.getWidth();
                    if (Build.VERSION.SDK_INT >= 30) {
                        final Rect bounds2 = mainActivity.getWindowManager().getCurrentWindowMetrics().getBounds();
                        Intrinsics.checkNotNullExpressionValue((Object) bounds2, "windowMetrics.bounds");
                        final boolean zeroWidth3 = adWidth2 == 0.0f;
                        if (zeroWidth3) {
                            adWidth2 = (float)bounds2.width();
                        }
                    }
                    else {
                        final DisplayMetrics displayMetrics2 = new DisplayMetrics();
                        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
                        final boolean zeroWidth4 = adWidth2 == 0.0f;
                        if (zeroWidth4) {
                            adWidth2 = displayMetrics2.widthPixels;
                        }
                    }
                    // Setting the size before loadAd keeps the request tied to the width computed
                    // above.
                    this.bannerView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mainActivity, (int)(adWidth2 / mainActivity.getResources().getDisplayMetrics().density)));
                    final AdRequest.Builder builder2 = new AdRequest.Builder();
                    this.bannerView.loadAd(builder2.build());
                    break;
                }
                break;
            }
            case 2: {
                // Mask2Activity keeps its once-only guard in pendingFlag rather than flag. The
                // rest matches the first branch.
                final Mask2Activity mask2Activity = (Mask2Activity) this.activity;
                Intrinsics.checkNotNullParameter((Object) mask2Activity, "this$0");
                Intrinsics.checkNotNullParameter((Object) this.bannerView, "$bannerView1");
                // Because pendingFlag is set inside this block, only the first layout pass in
                // which it is false reaches the ad calls.
                if (!mask2Activity.pendingFlag) {
                    mask2Activity.pendingFlag = true;
                    this.bannerView.setAdUnitId(mask2Activity.getResources().getString(R.string.admob_banner_id));
                    final View adContainerView3 = mask2Activity.adContainerView1;
                    if (adContainerView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adContainerView1");
                        throw null;
                    }
                    float adWidth3 = (float)adContainerView3.getWidth();
                    // Same version split as the first branch: window bounds on API 30 and newer,
                    // display metrics below that.
                    if (Build.VERSION.SDK_INT >= 30) {
                        final Rect bounds3 = mask2Activity.getWindowManager().getCurrentWindowMetrics().getBounds();
                        Intrinsics.checkNotNullExpressionValue((Object) bounds3, "windowMetrics.bounds");
                        final boolean zeroWidth5 = adWidth3 == 0.0f;
                        if (zeroWidth5) {
                            adWidth3 = (float)bounds3.width();
                        }
                    }
                    else {
                        final DisplayMetrics displayMetrics3 = new DisplayMetrics();
                        mask2Activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics3);
                        final boolean zeroWidth6 = adWidth3 == 0.0f;
                        if (zeroWidth6) {
                            adWidth3 = displayMetrics3.widthPixels;
                        }
                    }
                    // loadAd starts the request and returns. This listener does not observe
                    // whether the ad loads.
                    this.bannerView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mask2Activity, (int)(adWidth3 / mask2Activity.getResources().getDisplayMetrics().density)));
                    final AdRequest.Builder builder3 = new AdRequest.Builder();
                    this.bannerView.loadAd(builder3.build());
                    break;
                }
                break;
            }

            case 3:
                // Mirrors the Mask2Activity branch, reading and setting MaskActivity's
                // pendingFlag.
                final MaskActivity maskActivity = (MaskActivity) this.activity;
                Intrinsics.checkNotNullParameter(maskActivity, "this$0");
                Intrinsics.checkNotNullParameter(this.bannerView, "$bannerView1");
                if (!maskActivity.pendingFlag) {
                    maskActivity.pendingFlag = true;
                    this.bannerView.setAdUnitId(maskActivity.getResources().getString(R.string.admob_banner_id));
                    final View adContainerView4 = maskActivity.adContainerView1;
                    if (adContainerView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adContainerView1");
                        throw null;
                    }
                    // The container must already be assigned on the activity. A null one throws
                    // just above.
                    float adWidth4 = (float)adContainerView4.getWidth();
                    if (Build.VERSION.SDK_INT >= 30) {
                        final Rect bounds4 = maskActivity.getWindowManager().getCurrentWindowMetrics().getBounds();
                        Intrinsics.checkNotNullExpressionValue(bounds4, "windowMetrics.bounds");
                        final boolean zeroWidth7 = adWidth4 == 0.0f;
                        if (zeroWidth7) {
                            adWidth4 = (float)bounds4.width();
                        }
                    }
                    else {
                        final DisplayMetrics displayMetrics4 = new DisplayMetrics();
                        maskActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics4);
                        final boolean zeroWidth8 = adWidth4 == 0.0f;
                        if (zeroWidth8) {
                            adWidth4 = displayMetrics4.widthPixels;
                        }
                    }
                    // The density comes from the activity's resources, so the same pixel width
                    // gives a smaller dp value on denser screens.
                    this.bannerView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(maskActivity, (int)(adWidth4 / maskActivity.getResources().getDisplayMetrics().density)));
                    final AdRequest.Builder builder4 = new AdRequest.Builder();
                    this.bannerView.loadAd(builder4.build());
                    break;
                }
                break;
            default:
                // Every variant outside 0 to 3 lands here, so PhotoActivity must be paired with
                // such a value.
                final PhotoActivity photoActivity = (PhotoActivity) this.activity;
                Intrinsics.checkNotNullParameter(photoActivity, "this$0");
                Intrinsics.checkNotNullParameter(this.bannerView, "$bannerView1");
                // PhotoActivity guards with adShown.
                if (!photoActivity.adShown) {
                    photoActivity.adShown = true;
                    this.bannerView.setAdUnitId(photoActivity.getResources().getString(R.string.admob_banner_id));
                    final View adContainer = photoActivity.adContainerView1;
                    if (adContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adContainerView1");
                        throw null;
                    }
                    // The same zero-width fallback applies here as in the other branches.
                    float adWidth5 = (float)adContainer.getWidth();
                    if (Build.VERSION.SDK_INT >= 30) {
                        final Rect bounds5 = photoActivity.getWindowManager().getCurrentWindowMetrics().getBounds();
                        Intrinsics.checkNotNullExpressionValue(bounds5, "windowMetrics.bounds");
                        final boolean zeroWidth9 = adWidth5 == 0.0f;
                        if (zeroWidth9) {
                            adWidth5 = (float)bounds5.width();
                        }
                    }
                    else {
                        final DisplayMetrics displayMetrics5 = new DisplayMetrics();
                        photoActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics5);
                        final boolean zeroWidth10 = adWidth5 == 0.0f;
                        if (zeroWidth10) {
                            adWidth5 = displayMetrics5.widthPixels;
                        }
                    }
                    // For example, a 1440 px window at density 3.5 gives 411.4, and 411 dp is
                    // requested.
                    this.bannerView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(photoActivity, (int)(adWidth5 / photoActivity.getResources().getDisplayMetrics().density)));
                    final AdRequest.Builder builder5 = new AdRequest.Builder();
                    this.bannerView.loadAd(builder5.build());
                    break;
                }
                // Reached when adShown was already true, so nothing is reloaded.
                break;
        }
    }
}
