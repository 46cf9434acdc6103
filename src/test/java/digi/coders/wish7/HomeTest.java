/*
 * Drives the home screen and login as a user would, against the backend that Phone starts before
 * each test. launch resolves the launcher intent and checks that it names HomeActivity, so a
 * change to the manifest's entry screen fails here first. The tests cover the category list and
 * the menu titles, a rejected and then an accepted login, and where the Profile and Reward items
 * lead before and after logout.
 */
package digi.coders.wish7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import digi.coders.wish7.activity.HomeActivity;
import digi.coders.wish7.activity.RewardActivity;
import digi.coders.wish7.activity.StartActivity;
import digi.coders.wish7.fragment.ProfileFragment;
import digi.coders.wish7.helper.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends Phone {
    HomeActivity launch() {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("digi.coders.wish7");
        assertEquals(HomeActivity.class.getName(), main.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its first requests are
        // already sent when this returns; callers still await the replies.
        return Robolectric.buildActivity(HomeActivity.class, main).setup().get();
    }

    boolean loggedIn() {
        return SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn();
    }

    @Test
    public void launcherShowsTheCategoriesAndTheMenu() throws Exception {
        HomeActivity home = launch();
        ListView list = home.findViewById(R.id.list);
        // The list fills only when the category reply is handled on the main looper, which await
        // idles. The count 2 matches the two categories the backend is seeded with.
        await(() -> list.getCount() == 2);
        assertEquals("Grocery", list.getItemAtPosition(0).toString());
        assertEquals("Fashion", list.getItemAtPosition(1).toString());
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        String titles = "";
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            titles += toolbar.getMenu().getItem(i).getTitle() + ";";
        }
        // getMenu().size() counts hidden items as well, so this pins all five titles and their
        // order, not which items are visible.
        assertEquals("Shop;Reward Points;Profile;Login;Logout;", titles);
    }

    @Test
    public void loginStoresTheUserAndAWrongPasswordShowsTheServersMessage() throws Exception {
        StartActivity wrong = logIn("9876543210", "nope");
        // The toast carries the server's own failure text, and a refused login must leave the
        // screen open and store no user.
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        assertFalse(loggedIn());

        StartActivity right = logIn("9876543210", "asha123");
        // Success finishes StartActivity and stores the user from the login reply, which gives the
        // name checked next.
        assertTrue(right.isFinishing());
        assertEquals("Asha Verma", SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).getUser().getName());
    }

    @Test
    public void logoutClearsTheUserAndTheMenuThenSendsToLogin() throws Exception {
        logIn("9876543210", "asha123");
        HomeActivity home = launch();
        shadowOf(home).clickMenuItem(R.id.profile);
        // The fragment transaction is posted rather than run at once, so the looper is idled
        // before the container is checked.
        shadowOf(home.getMainLooper()).idle();
        assertTrue(home.getFragmentManager().findFragmentById(R.id.container) instanceof ProfileFragment);
        shadowOf(home).clickMenuItem(R.id.reward);
        // While a user is stored, Reward opens RewardActivity directly.
        assertEquals(RewardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        shadowOf(home).clickMenuItem(R.id.logout);
        assertFalse(loggedIn());
        // After logout, Reward and Profile both send the user to StartActivity instead.
        shadowOf(home).clickMenuItem(R.id.reward);
        shadowOf(home).clickMenuItem(R.id.profile);
        // Each getNextStartedActivity call takes the next queued intent, so these two lines
        // consume the two intents in the order the clicks made them.
        assertEquals(StartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(StartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
