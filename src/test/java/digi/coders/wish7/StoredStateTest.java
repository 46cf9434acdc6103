/*
 * Checks the two stored-state singletons with no screen and no backend call. A user saved through
 * userLogin is read back field by field. Logout then clears that user, while the location stored
 * separately stays in place.
 */
package digi.coders.wish7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import digi.coders.wish7.helper.SharedPrefManager;
import digi.coders.wish7.helper.SharedPrefManagerLocation;
import digi.coders.wish7.model.LocationModel;
import digi.coders.wish7.model.UserDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StoredStateTest extends Phone {
    @Test
    public void userStaysUntilLogoutWhichLeavesTheLocation() {
        Context context = RuntimeEnvironment.getApplication();
        // The arguments follow UserDetail's constructor order, so cityid is "1", localityid "3"
        // and city "Lucknow"; the asserts below would catch a swapped order.
        SharedPrefManager.getInstance(context).userLogin(new UserDetail("1", "Asha", "a@example.com", "9876543210", "226001",
                "12 Park Street", "1", "3", "Lucknow", "Hazratganj", "7", "REF1", "0"));
        SharedPrefManagerLocation.getInstance(context).userLocation(new LocationModel("3", "Hazratganj"));

        UserDetail user = SharedPrefManager.getInstance(context).getUser();
        assertTrue(SharedPrefManager.getInstance(context).isLoggedIn());
        assertEquals("1", user.getUserId());
        assertEquals("9876543210", user.getMobile());
        assertEquals("3", user.getLocalityid());
        assertEquals("Lucknow", user.getCity());

        SharedPrefManager.getInstance(context).logout();
        assertFalse(SharedPrefManager.getInstance(context).isLoggedIn());
        // After logout getUser still returns an object, but its id is null rather than the object
        // itself being null.
        assertNull(SharedPrefManager.getInstance(context).getUser().getUserId());
        // The location store keeps reporting a stored location, since logout clears only the user
        // store.
        assertTrue(SharedPrefManagerLocation.getInstance(context).isLoggedIn());
        assertEquals("Hazratganj", SharedPrefManagerLocation.getInstance(context).locationModel().getName());
    }
}
