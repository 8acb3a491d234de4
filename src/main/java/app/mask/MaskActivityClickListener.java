/*
 * Handles clicks for several MaskActivity buttons, chosen by action. Action 0 opens the system
 * image picker and hides both panels, 1 and 2 toggle the mask or effect panel while hiding the
 * other, and any other value hides both panels, renders layoutForSaving into a JPEG in the cache
 * directory and opens Mask2Activity. Each read of an activity view field is checked for null and
 * throws Kotlin's uninitialized-property exception, so a click before the activity sets those
 * fields fails at once. Checked exceptions from the file write are rethrown unchanged through
 * rethrow.
 */
package app.mask;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elrotor.animaleyemask.Mask2Activity;
import com.elrotor.animaleyemask.MaskActivity;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class MaskActivityClickListener implements View.OnClickListener {
    // Selects which of the activity's buttons this listener handles.
    public final int action;
    public final MaskActivity activity;

    @Override
    public void onClick(View view) {
        try {
            switch (action) {
                case 0: {
                    // Throws at once if the listener was built with a null activity.
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.pickImageLauncher.launch(intent);
                    View maskLayout = activity.maskLayout;
                    if (maskLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("maskLayout");
                        // throwUninitializedPropertyAccessException always throws, so throw null
                        // is never reached. It only ends the branch for the compiler, and the same
                        // holds for each such pair below.
                        throw null;
                    }
                    // Both panels are hidden while the picker is open.
                    maskLayout.setVisibility(View.GONE);
                    View effectLayout = activity.effectLayout;
                    if (effectLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("effectLayout");
                        throw null;
                    }
                    effectLayout.setVisibility(View.GONE);
                    return;
                }
                case 1: {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    View maskLayout = activity.maskLayout;
                    if (maskLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("maskLayout");
                        throw null;
                    }
                    // toggle is 1 when the panel is currently shown. A shown panel becomes GONE and
                    // a hidden one becomes VISIBLE.
                    int toggle = maskLayout.getVisibility() == View.VISIBLE ? 1 : 0;
                    View maskLayoutCheck = activity.maskLayout;
                    if (toggle != 0) {
                        if (maskLayoutCheck == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("maskLayout");
                            throw null;
                        }
                        maskLayoutCheck.setVisibility(View.GONE);
                    } else {
                        if (maskLayoutCheck == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("maskLayout");
                            throw null;
                        }
                        maskLayoutCheck.setVisibility(View.VISIBLE);
                    }
                    // Whatever the toggle did, the effect panel is hidden, so at most one of the
                    // two panels is visible after this click.
                    View effectLayout = activity.effectLayout;
                    if (effectLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("effectLayout");
                        throw null;
                    }
                    effectLayout.setVisibility(View.GONE);
                    return;
                }
                case 2: {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    View effectLayout = activity.effectLayout;
                    if (effectLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("effectLayout");
                        throw null;
                    }
                    int toggle = effectLayout.getVisibility() == View.VISIBLE ? 1 : 0;
                    View effectLayoutCheck = activity.effectLayout;
                    if (toggle != 0) {
                        if (effectLayoutCheck == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("effectLayout");
                            throw null;
                        }
                        effectLayoutCheck.setVisibility(View.GONE);
                    } else {
                        if (effectLayoutCheck == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("effectLayout");
                            throw null;
                        }
                        effectLayoutCheck.setVisibility(View.VISIBLE);
                    }
                    // Same as action 1 with the panels swapped: after toggling the effect panel,
                    // the mask panel is always hidden.
                    View maskLayout = activity.maskLayout;
                    if (maskLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("maskLayout");
                        throw null;
                    }
                    maskLayout.setVisibility(View.GONE);
                    return;
                }
                default: {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    View maskLayout = activity.maskLayout;
                    if (maskLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("maskLayout");
                        throw null;
                    }
                    maskLayout.setVisibility(View.GONE);
                    View effectLayout = activity.effectLayout;
                    if (effectLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("effectLayout");
                        throw null;
                    }
                    effectLayout.setVisibility(View.GONE);
                    View layoutForSaving = activity.layoutForSaving;
                    if (layoutForSaving == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutForSaving");
                        throw null;
                    }
                    // The bitmap takes the view's current laid-out size. A view not yet laid out
                    // has width or height 0, and createBitmap throws IllegalArgumentException for
                    // a size of 0.
                    int width = layoutForSaving.getWidth();
                    View layoutForSavingSize = activity.layoutForSaving;
                    if (layoutForSavingSize == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutForSaving");
                        throw null;
                    }
                    // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 layout needs 1080 × 1920
                    // × 4 = 8,294,400 bytes, about 8.3 MB.
                    Bitmap bitmap = Bitmap.createBitmap(width, layoutForSavingSize.getHeight(), Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(layoutForSa\u2026 Bitmap.Config.ARGB_8888)");
                    View layoutForSavingDraw = activity.layoutForSaving;
                    if (layoutForSavingDraw == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutForSaving");
                        throw null;
                    }
                    // draw renders the view and its children through the canvas into the bitmap,
                    // at the view's own size.
                    layoutForSavingDraw.draw(new Canvas(bitmap));
                    // The file name is fixed, so each save overwrites the previous photo1.jpg in
                    // the cache directory.
                    File file = new File(activity.getCacheDir().getAbsolutePath() + "/photo1.jpg");
                    // try-with-resources closes the stream even if compress throws. JPEG quality
                    // is 90 on the 0 to 100 scale.
                    try (FileOutputStream stream = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        stream.flush();
                    }
                    // Runs only after the stream has been flushed and closed. The intent carries
                    // no extras.
                    activity.startActivity(new Intent(activity, (Class<?>) Mask2Activity.class));
                    return;
                }
            }
        } catch (Throwable undeclared$) {
            // Checked exceptions such as an IOException from the file write leave onClick
            // unwrapped, although onClick declares none.
            throw rethrow(undeclared$);
        }
    }

    public MaskActivityClickListener(MaskActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
