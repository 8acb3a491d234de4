/*
 * Turns touches on the riddle page into swipe navigation. Every touch event is passed to a
 * GestureDetector built with a SwipeGestureListener around this object. showNext and showPrevious
 * move the activity's questionIndex with wrap-around, call showQuestion and animate the page view,
 * stepping the same way as the riddle buttons.
 */
package app.mask;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrotor.animaleyemask.R;
import com.elrotor.animaleyemask.RiddleActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final RiddleActivity activity;
    public final GestureDetector detector;

    public SwipeTouchListener(final RiddleActivity activity) {
        super();
        this.activity = activity;
        // The detector is built once and reused for every event, so gesture state carries across
        // the events of one touch sequence.
        this.detector = new GestureDetector(activity, new SwipeGestureListener(this));
    }

    public final void showNext() {
        final int questionIndex = this.activity.questionIndex;
        // The last index wraps to 0. With 3 items, 2 goes to 0, while 0 and 1 go up by one.
        this.activity.questionIndex = ((questionIndex < SharedData.selectedItems.size() - 1) ? (this.activity.questionIndex + 1) : 0);
        this.activity.showQuestion();
        final Animation loadAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.right_to_left);
        Intrinsics.checkNotNullExpressionValue((Object)loadAnimation, "loadAnimation(this@Riddl\u2026ty, R.anim.right_to_left)");
        final View page = this.activity.pageView;
        if (page != null) {
            // Slides in from the right for forward movement. A null pageView throws after the
            // index has already changed.
            page.startAnimation(loadAnimation);
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("page");
            throw null;
        }
    }

    public final void showPrevious() {
        final RiddleActivity activity = this.activity;
        int questionIndex;
        if ((questionIndex = activity.questionIndex) > 0) {
            --questionIndex;
        }
        else {
            // From 0 the index jumps to size() - 1, so with 3 items 0 becomes 2. An empty list
            // gives -1.
            questionIndex = SharedData.selectedItems.size() - 1;
        }
        activity.questionIndex = questionIndex;
        this.activity.showQuestion();
        final Animation loadAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.left_to_right);
        Intrinsics.checkNotNullExpressionValue((Object)loadAnimation, "loadAnimation(this@Riddl\u2026ty, R.anim.left_to_right)");
        final View page = this.activity.pageView;
        if (page != null) {
            page.startAnimation(loadAnimation);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("page");
        throw null;
    }

    public final boolean handleTouch(final View view, final MotionEvent motionEvent) {
        // The detector's result is returned as-is. Returning false for the down event stops the
        // rest of that gesture from reaching this listener.
        return this.detector.onTouchEvent(motionEvent);
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return this.handleTouch(view, motionEvent);
    }
}
