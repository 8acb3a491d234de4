/*
 * Turns flings into previous or next calls on a SwipeTouchListener. A mostly horizontal fling
 * longer than 100 pixels and faster than 100 pixels per second goes back when it moves right and
 * forward when it moves left.
 */
package app.mask;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SwipeTouchListener swipeHandler;
    
    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning true from onDown lets GestureDetector go on to report onFling for this
        // gesture.
        return true;
    }
    
    public SwipeGestureListener(SwipeTouchListener swipeHandler) {
        this.swipeHandler = swipeHandler;
    }
    
    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        SwipeTouchListener swipeTouchListener = swipeHandler;
        try {
            float y = motionEvent2.getY() - motionEvent.getY();
            float x = motionEvent2.getX() - motionEvent.getX();
            // Equal distances fall to the vertical branch. For example, dx -150 and dy 40 count as
            // horizontal and, with enough speed, call showNext.
            if (Math.abs(x) > Math.abs(y)) {
                if (Math.abs(x) > 100.0f && Math.abs(velocityX) > 100.0f) {
                    if (x > 0.0f) {
                        swipeTouchListener.showPrevious();
                    } else {
                        swipeTouchListener.showNext();
                    }
                    return true;
                }
            } else {
                int signum = (int) Math.signum(y);
                // Vertical swipes are consumed but trigger no action.
                if (Math.abs(y) > 100.0f && Math.abs(velocityY) > 100.0f) {
                    return true;
                }
            }
            // Short or slow flings return false, leaving the event unconsumed. Any exception is
            // printed and also treated as unconsumed.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
