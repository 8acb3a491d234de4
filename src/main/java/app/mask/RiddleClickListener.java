/*
 * Click handler for the riddle screen, with the variant deciding the action: 0 steps back a
 * question, 1 steps forward, 2 shares the current item, and any other value reveals the answer.
 * Stepping wraps around SharedData.selectedItems, calls showQuestion on the activity and slides
 * the page view in from the matching side. Every branch works on the activity's shared
 * questionIndex.
 */
package app.mask;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elrotor.animaleyemask.R;
import com.elrotor.animaleyemask.RiddleActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RiddleClickListener implements View.OnClickListener {
    public final int variant;
    public final RiddleActivity activity;

    public RiddleClickListener(final RiddleActivity riddleActivity, final int variant) {
        this.variant = variant;
        this.activity = riddleActivity;
    }

    public void onClick(View v) {

        switch (this.variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                RiddleActivity riddleActivity = this.activity;
                int questionIndex;
                // Index 0 or below wraps to the end. With 5 items, 0 becomes 5 here and 4 after
                // the decrement. With an empty list the result is -1.
                if ((questionIndex = riddleActivity.questionIndex) <= 0) {
                    questionIndex = SharedData.selectedItems.size();
                }
                riddleActivity.questionIndex = questionIndex - 1;
                this.activity.showQuestion();
                final Animation loadAnimation2 = AnimationUtils.loadAnimation(this.activity, R.anim.left_to_right);
                Intrinsics.checkNotNullExpressionValue((Object)loadAnimation2, "loadAnimation(this@Riddl\u2026ty, R.anim.left_to_right)");
                final View page2 = this.activity.pageView;
                // If pageView was never assigned, this throws after questionIndex has already
                // changed and showQuestion has run.
                if (page2 != null) {
                    page2.startAnimation(loadAnimation2);
                    break;
                }
                Intrinsics.throwUninitializedPropertyAccessException("page");
                throw null;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Forward stepping wraps the other way. With 5 items, index 4 becomes 0 and any
                // lower index goes up by one. With an empty list, size() - 1 is -1, so the index
                // becomes 0.
                this.activity.questionIndex = ((this.activity.questionIndex < SharedData.selectedItems.size() - 1) ? (this.activity.questionIndex + 1) : 0);
                this.activity.showQuestion();
                final Animation loadAnimation3 = AnimationUtils.loadAnimation(this.activity, R.anim.right_to_left);
                Intrinsics.checkNotNullExpressionValue((Object)loadAnimation3, "loadAnimation(this@Riddl\u2026ty, R.anim.right_to_left)");
                final View page3 = this.activity.pageView;
                if (page3 != null) {
                    page3.startAnimation(loadAnimation3);
                    break;
                }
                Intrinsics.throwUninitializedPropertyAccessException("page");
                throw null;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                try {
                    final Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    // The text and appId both come from the item at questionIndex. An out-of-range
                    // index throws inside the try, the catch swallows it, and nothing is shared.
                    intent.putExtra("android.intent.extra.TEXT", ((ItemInfo) SharedData.selectedItems.get(this.activity.questionIndex)).text + "\n for more  https://play.google.com/store/apps/details?id=" + ((ItemInfo) SharedData.selectedItems.get(this.activity.questionIndex)).appId);
                    intent.setType("text/plain");
                    // The chooser lets the user pick the receiving app each time, even if a
                    // default exists.
                    this.activity.startActivity(Intent.createChooser(intent, "Send to..."));
                }
                catch (Exception ex) {
                }
                break;
            }
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Hides the reveal button and shows the answer view. An unset button throws before
                // anything changes, while an unset answer throws after the button is already
                // hidden.
                final ImageView ansBtn = this.activity.ansBtn;
                if (ansBtn != null) {
                    ansBtn.setVisibility(View.GONE);
                    final View answer = this.activity.answer;
                    if (answer != null) {
                        answer.setVisibility(View.VISIBLE);
                        break;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("answer");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ansBtn");
                throw null;
        }
    }
}
