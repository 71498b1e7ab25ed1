/*
 * Checks screens whose content lands in a WebView: the information pages, whose HTML must match
 * stub-data.json, and the e-government menu and map screen, whose buttons open their screens or
 * whose WebViews load fixed addresses.
 */
package com.torsarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.*;
import com.torsarel.content.ContentWebViewActivity;
import com.torsarel.egov.*;
import com.torsarel.map.GoogleMapActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class ContentTest extends AppTestBase {

    private static ShadowWebView web(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id));
    }

    /** Information pages 4, 5 and 6 from the drawer: the WebView shows the page's HTML from the data. */
    @Test
    public void informationPagesShowTheirHtml() {
        // Reads the same data file the server answers from, for comparison.
        JsonArray pages = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/stub-data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("information");
        for (String id : new String[] {"4", "5", "6"}) {
            ShadowWebView w = web(start(ContentWebViewActivity.class, new Intent().putExtra("informationId", id)), R.id.webView);
            // The page HTML arrives asynchronously, so wait until loadDataWithBaseURL has been
            // called.
            waitFor(() -> w.getLastLoadDataWithBaseURL() != null);
            // Pages are expected in id order starting at 4: id 5 maps to index 1, and the id
            // assertion checks that mapping.
            JsonObject page = pages.get(Integer.parseInt(id) - 4).getAsJsonObject();
            assertEquals(id, page.get("id").getAsString());
            assertEquals(page.get("html").getAsString(), w.getLastLoadDataWithBaseURL().data);
        }
    }

    /** E-government opens the e-payment portal page and the debt, rayic and sicil queries; the map screen loads map_url. */
    @Test
    public void egovPortalAndMapLoadTheirPages() {
        EGovernmentActivity e = start(EGovernmentActivity.class);
        e.findViewById(R.id.eodeme).performClick();
        Intent i = next(e);
        assertEquals(SaysisEodemeActivity.class.getName(), i.getComponent().getClassName());
        // The portal address is checked on a separately started activity built from the intent the
        // button produced.
        assertEquals("https://webserver.municipality.example/webportal/index.php?wwsayfa=25",
                web(start(SaysisEodemeActivity.class, i), R.id.wv).getLastLoadedUrl());
        e.findViewById(R.id.debtsButton).performClick();
        opened(e, DebtsActivity.class);
        e.findViewById(R.id.rayicButton).performClick();
        opened(e, RayicActivity.class);
        e.findViewById(R.id.sicilButton).performClick();
        opened(e, SicilActivity.class);
        GoogleMapActivity m = start(GoogleMapActivity.class);
        // The map screen loads the map_url resource as a URL, not as data.
        assertEquals(m.getString(R.string.map_url), web(m, R.id.webView).getLastLoadedUrl());
    }
}
