/*
 * Base for the Robolectric tests: before each test class it makes sure a local MunicipalityServer
 * is running and points both Config base addresses at it, so every ServiceUrlHelper address
 * reaches that server. The helpers start activities, poll for asynchronous results, read text and
 * started intents, and bind RecyclerView rows without a layout pass.
 */
package com.torsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.torsarel.common.Config;
import com.torsarel.stubs.MunicipalityServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server once, points the app's service setting at it, and waits for answers
 * by moving the paused main looper in small steps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so one server is shared by all test classes in the same JVM; startServer starts it
     * only once.
     */
    protected static MunicipalityServer server;

    /** The stand-in's data file, which the answers are computed from. */
    protected static final JsonObject DATA = JsonParser.parseReader(new InputStreamReader(
            AppTestBase.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = MunicipalityServer.start();
        }
        // Reassigned at every class start, after the server exists, because ServiceUrlHelper reads
        // these fields on each call.
        Config.SERVICE_URL = server.serviceUrl();
        Config.MOBIL_SAHA_URL = server.mobilSahaUrl();
    }

    /**
     * Polls up to 500 times; each round runs main-looper tasks due within 10 ms of simulated time,
     * then sleeps 10 ms of real time so background HTTP calls can finish and post their callbacks,
     * about five seconds of each in all. A condition already true returns without stepping.
     */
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
        // setup drives the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static Intent opened(Activity a, Class<?> type) {
        // next removes the intent from the started-activity queue, so a second call sees the
        // following one.
        Intent i = next(a);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    public static View row(RecyclerView r, int i) {
        RecyclerView.Adapter ad = r.getAdapter();
        // Creates and binds a fresh holder for position i without attaching it, so a row can be
        // read or clicked even though the RecyclerView never laid out; each call yields a new
        // view.
        RecyclerView.ViewHolder h = ad.onCreateViewHolder(r, ad.getItemViewType(i));
        ad.onBindViewHolder(h, i);
        return h.itemView;
    }

    public static List<String> titles(RecyclerView r, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(r, i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** The intent the activity started last, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
