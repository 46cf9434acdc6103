package digi.coders.wish7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.startup.InitializationProvider;

import backend.Backend;
import digi.coders.wish7.activity.StartActivity;
import digi.coders.wish7.helper.Constaints;
import digi.coders.wish7.helper.RetrofitClientInstance;
import digi.coders.wish7.helper.SharedPrefManager;
import digi.coders.wish7.helper.SharedPrefManagerLocation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test starts as the app does on a phone: as a new process (the stored-state singletons, the
 * Retrofit instance and Constaints as first loaded), the manifest's content providers created, and
 * Constaints.BASE_URL on a new backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Phone {
    protected Backend backend;

    @Before
    public void startProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{SharedPrefManager.class, SharedPrefManagerLocation.class, RetrofitClientInstance.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        for (Field field : Constaints.class.getFields()) {
            field.set(null, "");
        }
        backend = new Backend(0);
        Constaints.BASE_URL = backend.url();
        Robolectric.setupContentProvider(InitializationProvider.class, "digi.coders.wish7.androidx-startup");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The activity that the last startActivity asked for, started as the system would. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a list's row once the list has it. */
    protected static void pick(ListView list, int position) throws InterruptedException {
        await(() -> list.getCount() > position);
        list.performItemClick(null, position, 0);
    }

    /** Logs in from StartActivity as a user would, and waits for the server's message. */
    protected static StartActivity logIn(String mobile, String password) throws InterruptedException {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) start.findViewById(R.id.password)).setText(password);
        ShadowToast.reset();
        start.findViewById(R.id.login).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        return start;
    }

    /** Runs the main looper, as the app's replies arrive on it, until done holds (at most 5 s). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
