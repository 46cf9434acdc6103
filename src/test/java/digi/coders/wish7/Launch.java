/*
 * Starts whichever activity the launcher intent names, waits until the toolbar has a menu and the
 * list has laid out at least one row, then prints the screen's class, its title, every visible
 * non-empty text and the menu titles to standard output. It asserts nothing beyond that wait.
 */
package digi.coders.wish7;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher icon does, against the backend stand-in, and prints what the
 * screen shows. Run it with: mvn test -Dtest=Launch
 */
public class Launch extends Phone {
    @Test
    public void launch() throws Exception {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("digi.coders.wish7");
        // Class.forName follows the manifest's launcher, so this keeps working if the entry
        // activity changes; asSubclass fails at once if that class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // If the list id is missing or not a ViewGroup, the instanceof checks turn that into more
        // waiting rather than an exception, and await then fails after its time limit.
        await(() -> toolbar.getMenu().size() > 0 && activity.findViewById(R.id.list) instanceof ViewGroup
                && ((ViewGroup) activity.findViewById(R.id.list)).getChildCount() > 0);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + toolbar.getTitle() + "\"");
        print(activity.getWindow().getDecorView());
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  menu: " + menu.getItem(i).getTitle());
        }
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped together with all its
     * children. Each TextView with text is printed, and that includes buttons and edit fields,
     * since they extend TextView.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
