package com.torsarel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torsarel.common.Config;
import com.torsarel.stubs.MunicipalityServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server once, points the app's service setting at it, and waits for answers
 * by moving the paused main looper in small steps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static MunicipalityServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = MunicipalityServer.start();
        }
        Config.SERVICE_URL = server.serviceUrl();
        Config.MOBIL_SAHA_URL = server.mobilSahaUrl();
    }

    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** The intent the activity started last, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
