/*
 * Checks a profile round trip. After login, the profile fragment fills with the stored mobile and
 * name. An edited city is then submitted and acknowledged by the server, and opening Profile again
 * must show the city as Kanpur.
 */
package digi.coders.wish7;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import digi.coders.wish7.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends Phone {
    @Test
    public void profileShowsTheUserAndAnUpdateIsReadBack() throws Exception {
        logIn("9876543210", "asha123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.profile);
        // Both fields fill from an asynchronous reply, so one wait covers them together.
        await(() -> ((TextView) home.findViewById(R.id.mobile)).getText().toString().equals("9876543210")
                && ((EditText) home.findViewById(R.id.name)).getText().toString().equals("Asha Verma"));
        ((EditText) home.findViewById(R.id.city)).setText("Kanpur");
        ShadowToast.reset();
        home.findViewById(R.id.submit).performClick();
        // The toast text is the message the server returns for a profile update.
        await(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(home).clickMenuItem(R.id.profile);
        await(() -> ((EditText) home.findViewById(R.id.city)).getText().toString().equals("Kanpur"));
    }
}
