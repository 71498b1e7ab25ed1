/*
 * Checks the navigation shared by the screens. Each drawer entry and bottom bar button is clicked
 * from a table row, and opens checks the single intent it starts: either a com.torsarel activity
 * by class name or a view action on a URL string resource. A third test checks that recreation
 * keeps one NavMenuFragment.
 */
package com.torsarel;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.torsarel.contact.*;
import com.torsarel.fragment.NavMenuFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NavigationTest extends AppTestBase {

    /** Every drawer entry opens its screen, with its extra, or views its web link. */
    @Test
    public void drawerEntriesOpenTheirTargets() {
        Activity a = start(ContactActivity.class);
        // The three information pages share one web screen and one extra key, and differ only by
        // informationId.
        String web = "content.ContentWebViewActivity", key = "informationId";
        // A row is a view id, then a target, then optionally an extra key and its expected value.
        // A String target is a class name below com.torsarel, and an Integer one is a string
        // resource holding a URL.
        Object[][] rows = {{R.id.logo, "home.MainActivity"}, {R.id.egov, "egov.SaysisEodemeActivity"},
                {R.id.imageGallery, "image.ImageGalleryListActivity"}, {R.id.videoGallery, "video.VideoListActivity"},
                {R.id.news, "article.ArticleListActivity"}, {R.id.map, "map.GoogleMapActivity"},
                {R.id.activities, "event.EventListActivity"}, {R.id.notifications, "notification.NotificationsListActivity"},
                {R.id.contact, "contact.ContactActivity"}, {R.id.mayorContact, "mayor.MayorContactActivity"},
                {R.id.corpContact, "contact.ContactActivity"}, {R.id.mayorCV, web, key, "4"},
                {R.id.corpAbout, web, key, "5"}, {R.id.corpScheme, web, key, "6"},
                {R.id.mayorMessage, "contact.EmailActivity", "emailTo", a.getString(R.string.mayor_email)},
                {R.id.akdem, R.string.akdem_url}, {R.id.bilgievi, R.string.bilgievi_url},
                {R.id.zeykom, R.string.zeykom_url}, {R.id.zks, R.string.zks_url}, {R.id.zttb, R.string.zttb_url}};
        for (Object[] r : rows) {
            Intent i = opens(a, r);
            // Only rows with an extra have more than two cells.
            if (r.length > 2) {
                assertEquals(r[3], i.getStringExtra((String) r[2]));
            }
        }
    }

    /** The bottom bar opens its five screens, also on a screen that overrides onClick. */
    @Test
    public void bottomBarOpensItsScreens() {
        // EmailActivity is the screen that overrides onClick, so the bottom bar must still work
        // there.
        Activity a = start(EmailActivity.class);
        Object[][] rows = {{R.id.bottom_home_button, "home.MainActivity"},
                {R.id.bottom_gallery_button, "image.ImageGalleryListActivity"},
                {R.id.bottom_egov_button, "egov.EGovernmentActivity"}, {R.id.bottom_map_button, "map.GoogleMapActivity"},
                {R.id.bottom_contact_button, "contact.ContactActivity"}};
        for (Object[] r : rows) {
            opens(a, r);
        }
    }

    /** Rule: a recreated screen (e.g. after rotation) keeps a single drawer menu. */
    @Test
    public void recreatedScreenKeepsOneMenu() {
        ContactActivity a = Robolectric.buildActivity(ContactActivity.class).setup().recreate().get();
        // A NavMenuFragment added again on recreation would sit beside the restored one and make
        // the count 2.
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NavMenuFragment).count());
    }

    private static Intent opens(Activity a, Object[] row) {
        a.findViewById((int) row[0]).performClick();
        Intent i = next(a);
        boolean screen = row[1] instanceof String;
        // Both sides are folded into one string, so a wrong target shows up in the failure message
        // for either kind of row.
        assertEquals(screen ? "com.torsarel." + row[1] : Intent.ACTION_VIEW + " " + a.getString((int) row[1]),
                screen ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString());
        // No second start may follow the click.
        assertNull(next(a));
        return i;
    }
}
