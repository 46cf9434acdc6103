/*
 * Exercises the reward-points screen against the seeded history. User 9876543210 starts with 150
 * points, from credits of 100 and 50; user 9123456780 has none. open logs in, starts
 * RewardActivity and waits for the total, and proceed drives the Withdraw or Claim dialog. The
 * tests cover a refused and an accepted withdrawal, a claim that goes through the address list,
 * and the refusals at a zero balance.
 */
package digi.coders.wish7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import digi.coders.wish7.activity.ManageAddressActivity;
import digi.coders.wish7.activity.RewardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RewardTest extends Phone {
    RewardActivity reward;

    void open(String mobile, String password, String total) throws InterruptedException {
        logIn(mobile, password);
        reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        // total is the exact text the points view must show, so this also waits for the first
        // total reply.
        await(() -> ((TextView) reward.findViewById(R.id.points)).getText().toString().equals(total));
    }

    /** Opens Withdraw or Claim, types the amount and proceeds; returns the dialog. */
    AlertDialog proceed(int button, String amount) {
        reward.findViewById(button).performClick();
        // The latest dialog is the one the button click has just shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.amount)).setText(amount);
        ShadowToast.reset();
        // Whether the dialog is still showing afterwards tells the tests whether the amount was
        // refused.
        dialog.findViewById(R.id.proceed).performClick();
        return dialog;
    }

    int historyRows() {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) reward.findViewById(R.id.recycler)).getAdapter();
        // Before the history reply there may be no adapter, which counts as zero rows.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void withdrawLowersTheTotalAndOneOverItShowsTheServersMessage() throws Exception {
        open("9876543210", "asha123", "150");
        // The two rows are the seeded credits.
        await(() -> historyRows() == 2);
        AlertDialog over = proceed(R.id.withdraw, "500");
        // 500 is over the total of 150, so the server's range message shows and the dialog stays
        // open.
        await(() -> "You can use from 1 to 150 points".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(over.isShowing());

        AlertDialog dialog = proceed(R.id.withdraw, "40");
        // 150 - 40 = 110, and the debit adds a third row to the history.
        await(() -> ((TextView) reward.findViewById(R.id.points)).getText().toString().equals("110") && historyRows() == 3);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void claimThroughAnAddressLowersTheTotalAndClosesBothScreens() throws Exception {
        open("9876543210", "asha123", "150");
        proceed(R.id.clain, "100");
        // The amount reaches the next screen through this static field, not through the intent.
        assertEquals("100", RewardActivity.addamount);
        ManageAddressActivity addresses = next(ManageAddressActivity.class);
        // Row 1 is one of this user's two addresses; picking it sends the claim.
        pick(addresses.findViewById(R.id.list), 1);
        // A successful claim finishes both the address list and the reward screen.
        await(() -> addresses.isFinishing() && reward.isFinishing());
        assertEquals("100 points claimed", ShadowToast.getTextOfLatestToast());
        reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        // A fresh RewardActivity reads 150 - 100 = 50 from the server.
        await(() -> ((TextView) reward.findViewById(R.id.points)).getText().toString().equals("50"));
    }

    @Test
    public void aZeroTotalRefusesWithdrawAndClaimAndAnEmptyHistoryShowsTheEmptyState() throws Exception {
        // This user has no point rows, so the total is 0 and the history is empty.
        open("9123456780", "ravi123", "0");
        await(() -> reward.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reward.findViewById(R.id.recycler).getVisibility());
        for (int button : new int[]{R.id.withdraw, R.id.clain}) {
            AlertDialog dialog = proceed(button, "10");
            // This message is not one the backend sends, so the app refuses on its own when the
            // total is zero, for both buttons.
            assertEquals("You have not sufficient Points", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // No activity was started, so Claim did not go on to the address list.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
