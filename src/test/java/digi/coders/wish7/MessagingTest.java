/*
 * Feeds FCM messages and a new token straight into the app's messaging service and checks their
 * effects. A data message must lead to exactly one worker job that succeeds. A notification
 * message must post one notification on the default channel. A token received while a user is
 * logged in must reach the backend under that user's id.
 */
package digi.coders.wish7;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import digi.coders.wish7.helper.MyFirebaseMessagingService;
import digi.coders.wish7.helper.MyWorker;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MessagingTest extends Phone {
    MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    @Test
    public void aDataMessageRunsTheWorkerAndANotificationMessageIsPosted() throws Exception {
        Bundle data = new Bundle();
        data.putString("offer", "10% off");
        service.onMessageReceived(new RemoteMessage(data));
        await(() -> {
            // BooleanSupplier cannot throw checked exceptions, so a failure of the future's get is
            // rethrown as an AssertionError.
            try {
                List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(MyWorker.class.getName()).get();
                // WorkManager tags each request with its worker's class name by default; exactly
                // one such job must exist and reach SUCCEEDED.
                return work.size() == 1 && work.get(0).getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        Bundle notification = new Bundle();
        // These gcm.n. keys are where RemoteMessage reads its notification part from, so
        // getNotification gives the title and body set here.
        notification.putString("gcm.n.e", "1");
        notification.putString("gcm.n.title", "Sale");
        notification.putString("gcm.n.body", "Rice at Rs 449");
        service.onMessageReceived(new RemoteMessage(notification));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 looks up the notification posted with id 0, so the service must post under that
        // id.
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals(service.getString(R.string.default_notification_channel_id), posted.getChannelId());
        assertEquals("Sale", shadowOf(posted).getContentTitle());
        assertEquals("Rice at Rs 449", shadowOf(posted).getContentText());
        assertEquals(R.drawable.logo, posted.getSmallIcon().getResId());
        // One notification in all, so the earlier data message posted none.
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void aNewTokenReachesTheServerForTheLoggedInUser() throws Exception {
        logIn("9876543210", "asha123");
        // The service sends the token for the stored user. The backend keys tokens by user id, and
        // the login above is user "1".
        service.onNewToken("token-2");
        // The backend fills its map on its own server thread, so the test polls until the request
        // has arrived.
        await(() -> "token-2".equals(backend.tokens.get("1")));
    }
}
