/*
 * Wraps an activity and a dialog; dismissDailog requires dialog to be set first, since nothing
 * here creates it.
 */
package digi.coders.wish7.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;

public class LoaderDailog {
    Activity activity;
    AlertDialog dialog;
    public static Button Retry;
    public LoaderDailog(Activity activity) {
        this.activity = activity;
    }
    public void dismissDailog() {
        dialog.dismiss();
    }
}
