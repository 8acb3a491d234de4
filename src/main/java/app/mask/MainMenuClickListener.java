/*
 * Handles a main-menu tap according to the index the listener was built with. Indexes 0, 1 and 2
 * open the mask, album and riddle screens. Index 3 shares a store link to this app as plain text,
 * and any other index opens the app's store page. Every branch makes its first launch attempt
 * inside a try, and a generic catch drops such failures silently.
 */
package app.mask;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elrotor.animaleyemask.AlbumActivity;
import com.elrotor.animaleyemask.MainActivity;
import com.elrotor.animaleyemask.MaskActivity;
import com.elrotor.animaleyemask.R;
import com.elrotor.animaleyemask.RiddleActivity;

public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * The caller chooses this per menu item; 0 to 3 are named cases, and every other value,
     * negatives included, goes to the store-page branch.
     */
    public final int index;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    public final void onClick(View clickedView) {
        int i = this.index;

        switch(i) {
            case 0:
                {
                    MainActivity activity = this.activity;
                    try {
                        // This is an explicit Intent for a class in this app, and a failure such
                        // as a missing manifest entry is caught and ignored.
                        activity.startActivity(new Intent(activity, MaskActivity.class));
                    } catch (Exception e) {
                    }

                    return;
                }
            case 1:
                {
                    MainActivity activity = this.activity;

                    try {
                        activity.startActivity(new Intent(activity, AlbumActivity.class));
                    } catch (Exception e) {
                    }

                    return;
                }
            case 2:
                {
                    MainActivity activity = this.activity;

                    try {
                        activity.startActivity(new Intent(activity, RiddleActivity.class));
                    } catch (Exception e) {
                    }

                    return;
                }
            case 3:
                {
                    MainActivity activity = this.activity;

                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        String msg = activity.getString(R.string.info1);
                        // The text is the info1 string, a newline, then the store URL built from
                        // this app's package name, so the link follows the installed package.
                        intent.putExtra("android.intent.extra.TEXT", msg + "\n https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        intent.setType("text/plain");
                        // The chooser lets the user pick any app that accepts a text/plain SEND.
                        activity.startActivity(Intent.createChooser(intent, "Send to..."));
                    } catch (Exception e) {
                    }

                    return;
                }
            default:
                {
                    MainActivity activity = this.activity;

                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                        // Restricting the Intent to com.android.vending makes the launch throw
                        // ActivityNotFoundException when that app is absent, which selects the
                        // fallback below.
                        intent.setPackage("com.android.vending");
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no Play Store app: open the store page in any viewer
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    } catch (Exception e) {
                    }

                    return;
                }

        }
    }
}
