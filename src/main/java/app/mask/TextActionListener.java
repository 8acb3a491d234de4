/*
 * Handles the text editor's buttons, one instance per button, with action choosing what a tap
 * does. It reads and writes the TextActivity's text field, chosen font name, color code and two
 * option panels directly. Only action 1 sets a result before finishing.
 */
package app.mask;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elrotor.animaleyemask.TextActivity;

public final class TextActionListener implements View.OnClickListener {
    public final TextActivity activity;
    // 0: close, 1: return the text, 2 and above: toggle one of the two option panels
    public final int action;

    public TextActionListener(TextActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Finishing without setResult returns RESULT_CANCELED to the caller.
                this.activity.finish();
                return;
            case 1:
                // Only an empty string is rejected; text of only spaces passes because it is not
                // trimmed.
                if (!this.activity.textInput.getText().toString().isEmpty()) {
                    Intent intent = new Intent();
                    // The font name last recorded by FontClickListener and the activity's current
                    // colorCode go back with the text.
                    intent.putExtra("TYPEFACE_NAME", this.activity.typefaceName);
                    intent.putExtra("COLOR_CODE", this.activity.colorCode);
                    intent.putExtra("TEXT", this.activity.textInput.getText().toString());
                    // The caller reads TYPEFACE_NAME, COLOR_CODE and TEXT.
                    this.activity.setResult(Activity.RESULT_OK, intent);
                    this.activity.finish();
                    return;
                }
                // Empty text leaves the editor open and shows a short toast.
                Toast.makeText(this.activity, "Please enter text", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                // Hiding the other panel first means at most one panel is VISIBLE after the tap.
                if (activity.secondaryPanel.getVisibility() == View.VISIBLE) {
                    activity.secondaryPanel.setVisibility(View.GONE);
                }
                // Any state other than GONE, including INVISIBLE, counts as shown and is hidden.
                if (activity.primaryPanel.getVisibility() == View.GONE) {
                    activity.primaryPanel.setVisibility(View.VISIBLE);
                } else {
                    activity.primaryPanel.setVisibility(View.GONE);
                }
                return;
            default:
                // Mirror of action 2 for the secondary panel, except only VISIBLE counts as shown
                // here, so an INVISIBLE secondary panel is made visible.
                if (activity.primaryPanel.getVisibility() == View.VISIBLE) {
                    activity.primaryPanel.setVisibility(View.GONE);
                }
                if (activity.secondaryPanel.getVisibility() == View.VISIBLE) {
                    activity.secondaryPanel.setVisibility(View.GONE);
                } else {
                    activity.secondaryPanel.setVisibility(View.VISIBLE);
                }
        }
    }
}
