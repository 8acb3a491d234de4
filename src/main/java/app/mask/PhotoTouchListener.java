/*
 * Moves, scales and rotates the crop photo by touch, with the same gesture rules as the mask
 * listener. One finger drags, and two fingers zoom about their midpoint and rotate about the
 * view's centre. Each gesture copies imageMatrix into savedMatrix at its start, and every move
 * rebuilds imageMatrix from that copy. The matrix is then set on the touched view and on the photo
 * view of the CropActivity held by navigator.
 */
package app.mask;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PhotoTouchListener implements View.OnTouchListener {
    public static final int MODE_DRAG = 1, MODE_ZOOM = 2;
    /**
     * These matrices are static, so every instance shares them; they are also not final, so the
     * objects themselves can be replaced.
     */
    public static Matrix imageMatrix = new Matrix(), savedMatrix = new Matrix();
    /**
     * 0 means no gesture, 1 means a drag and 2 means a zoom with rotation; only ACTION_DOWN and
     * POINTER_DOWN set a non-zero mode.
     */
    public int mode = 0;
    public final PointF startPoint = new PointF();
    public final PointF midPoint = new PointF();
    public float oldDist = 1f;
    public float startRotation;
    public final CropActivityHolder navigator;
    public float[] lastEvent;
    public PhotoTouchListener(
            @NotNull Context context,
            @NotNull CropActivityHolder navigateToNextScreen
    ) {
        super();
        navigator = navigateToNextScreen;
    }

    /**
     * This returns true for every event, including ones that threw, so the view keeps getting the
     * rest of the gesture.
     */
    public final boolean onTouch(@NotNull View v, @NotNull MotionEvent event) {
        try {
            ImageView view = (ImageView) v;
            logTouchEvent(event);
            // handle touch events here
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    savedMatrix.set(imageMatrix);
                    startPoint.set(event.getX(), event.getY());
                    mode = MODE_DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The gap must exceed 10 pixels before zoom mode starts, which keeps the scale
                    // ratio below from dividing by almost nothing.
                    oldDist = spacing(event);
                    if (oldDist > 10f) {
                        savedMatrix.set(imageMatrix);
                        // mid point of the first two fingers
                        float x = event.getX(0) + event.getX(1);
                        float y = event.getY(0) + event.getY(1);
                        midPoint.set(x / 2, y / 2);
                        mode = MODE_ZOOM;
                    }
                    // The four-slot array holds x0, x1, y0 and y1 of the first two pointers in
                    // that order.
                    lastEvent = new float[4];
                    lastEvent[0] = event.getX(0);
                    lastEvent[1] = event.getX(1);
                    lastEvent[2] = event.getY(0);
                    lastEvent[3] = event.getY(1);
                    startRotation = rotationDegrees(event);
                    break;
                case MotionEvent.ACTION_UP:
                // Any finger going up clears the mode, so a second finger must go down again to
                // resume zooming.
                case MotionEvent.ACTION_POINTER_UP:
                    lastEvent = new float[4];
                    mode = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == MODE_DRAG) {
                        imageMatrix.set(savedMatrix);
                        // For example, a start at (50, 50) and a move to (80, 90) shift the copied
                        // matrix by (30, 40).
                        imageMatrix.postTranslate(event.getX() - startPoint.x,
                                event.getY() - startPoint.y);
                    } else if (mode == MODE_ZOOM) {
                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            imageMatrix.set(savedMatrix);
                            // Fingers that start 200 apart and close to 100 give a scale of 0.5
                            // about the first midpoint.
                            float scale = newDist / oldDist;
                            imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        // throws when no two-finger start was recorded
                        getLastEvent();
                        float rotation = rotationDegrees(event);
                        // getMeasuredWidth()/2 is an int division done before the float
                        // conversion, so a width of 301 gives a pivot of 150.
                        float px = view.getMeasuredWidth() / 2;
                        float py = view.getMeasuredHeight() / 2;
                        float r = rotation - startRotation;
                        imageMatrix.postRotate(r, px, py);
                    }
                    break;
            }
            view.setImageMatrix(imageMatrix);
            // The photo view of the activity gets the same matrix as the touched view, and an
            // unset property throws into the catch below.
            ImageView photoView = navigator.activity.photo;
            if (photoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("photo");
            }
            photoView.setImageMatrix(imageMatrix);
        } catch (Exception exp) {
            // touch errors are ignored
        }
        return true;
    }

    public final float[] getLastEvent() {
        float[] lastEvent = this.lastEvent;
        if (lastEvent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lastEvent");
        }
        return lastEvent;
    }
    // Determine the space between the first two fingers
    public static float spacing(MotionEvent event) {
        // Pointer indexes 0 and 1 are used, so with fingers at (10, 10) and (13, 14) the spacing
        // is 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    public static float rotationDegrees(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        // The angle is measured from pointer 1 to pointer 0 in -180 to 180 degrees, so a delta of
        // (0, 10) gives 90.
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }
    public static void logTouchEvent(MotionEvent event) {
        try {
            String[] actionNames = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?",
                    "8?", "9?"};
            // Masked actions above 9, such as 10, index past the name array, and the catch absorbs
            // that.
            String actionString = actionNames[event.getAction() & MotionEvent.ACTION_MASK];
            // Indices might not be in the order that fingers went down!
            for (int fingerIndex = 0; fingerIndex < event.getPointerCount(); fingerIndex++) {
                event.getPointerId(fingerIndex);
                event.getX(fingerIndex);
                event.getY(fingerIndex);
            }
        } catch (Exception e) {
        }
    }
}
