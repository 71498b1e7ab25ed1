/*
 * Walks the debt and payment screens against the server: a query by one of three numbers, the
 * summary, the per-item detail with selection, the card form, and the 3D secure page. Screens are
 * chained by starting each activity with the intent its predecessor started, and the page's result
 * is fed back with receiveResult. Payment approval is a server switch that the approving test
 * turns on and restores in finally, so the decline test, which never sets it, gets a decline.
 */
package com.torsarel;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.*;

import com.torsarel.common.MainApplication;
import com.torsarel.egov.*;
import com.torsarel.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.*;
import java.util.StringJoiner;
import java.util.regex.*;

public class DebtTest extends AppTestBase {

    /** Debts: citizen number, summary, two packages, card form, approved 3D secure, success dialog, home. */
    @Test
    public void payChosenDebts() throws Exception {
        server.approvePayments(true);
        try {
            DebtsActivity form = start(DebtsActivity.class);
            // Only the citizen number is filled, so the query must use getBorcTC with it.
            type(form, R.id.citizenId, "11111111110");
            DebtResultActivity summary = start(DebtResultActivity.class, query(form, "getBorcTC?tcNo=11111111110"));
            waitFor(() -> text(summary, R.id.fullName).length() > 0);
            // Name, balance, penalty and total joined by |; the total is balance plus penalty,
            // 1,224.50 + 65.75 = 1,290.25.
            assertEquals("Ayşe Yılmaz|1.224,50 TL|65,75 TL|1.290,25 TL",
                    text(summary, R.id.fullName, R.id.balance, R.id.penalty, R.id.totalDebt));
            summary.findViewById(R.id.queryDebtsDetailButton).performClick();
            Intent intent = next(summary);
            assertEquals("100200", intent.getStringExtra(DebtDetailActivity.EXTRA_SICIL_NO));
            DebtDetailActivity detail = start(DebtDetailActivity.class, intent);
            TableLayout table = rows(detail);
            // Ticking the checkboxes of rows 0 and 2 selects A1 and A3, which sum to 970.25; A2
            // alone is 320, and 970.25 + 320 gives the full 1,290.25.
            table.getChildAt(0).findViewById(R.id.selected).performClick();
            table.getChildAt(2).findViewById(R.id.selected).performClick();
            intent = choose(detail, "A1,A3", 970.25);
            assertEquals("100200", intent.getStringExtra("registryId"));
            CreditCardActivity card = start(CreditCardActivity.class, intent);
            // The amount is shown through the app's shared currency formatter, so the check uses
            // the same formatter.
            assertEquals(MainApplication.getCurrencyFormatter().format(970.25), text(card, R.id.paymentAmountValue));
            assertEquals(Activity.RESULT_OK, pay(card));
            AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(done.isShowing());
            assertEquals("Ödeme işleminiz başarıyla tamamlandı", shadowOf(done).getMessage().toString());
            // Confirming the success dialog leads to the home screen; the test waits until that
            // start is queued before reading it.
            done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
            assertHome(next(card));
        } finally {
            server.approvePayments(false);
        }
    }

    /** A declined payment cancels the 3D secure page and goes home at once, with no dialog. */
    @Test
    public void declinedPaymentGoesHome() throws Exception {
        CreditCardActivity card = start(CreditCardActivity.class, new Intent()
                .putExtra("registryId", "100300").putExtra("serials", "B1"));
        assertEquals(Activity.RESULT_CANCELED, pay(card));
        assertHome(next(card));
        // A cancellation shows no new dialog, so the latest one must not be showing.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Debt rules: empty query refused, tax before registry number, select all and row toggle, incomplete card form. */
    @Test
    public void debtRules() {
        DebtsActivity form = start(DebtsActivity.class);
        // With every field empty no intent starts and a toast asks for one of the three numbers.
        query(form, null);
        assertEquals("TC Kimlik No, Sicil No veya Vergi No giriniz.", ShadowToast.getTextOfLatestToast());
        type(form, R.id.taxId, "1234567890");
        type(form, R.id.registerId, "100300");
        // With tax and registry numbers both filled the tax number wins; once it is cleared, the
        // registry number is used.
        query(form, "getBorcVergi?vergiNo=1234567890");
        type(form, R.id.taxId, "");
        query(form, "getBorcSicil?sicilNo=100300");

        DebtDetailActivity detail = start(DebtDetailActivity.class,
                new Intent().putExtra(DebtDetailActivity.EXTRA_SICIL_NO, "100200"));
        TableLayout table = rows(detail);
        CheckBox all = detail.findViewById(R.id.selectAll);
        // Select all picks A1 to A3 for 1,290.25; clicking it again clears the selection to empty
        // serials and 0.
        all.performClick();
        choose(detail, "A1,A2,A3", 1290.25);
        all.performClick();
        choose(detail, "", 0);
        // A click on the row itself toggles it like its checkbox: on gives A2 and 320, off gives
        // nothing again.
        table.getChildAt(1).performClick();
        Intent chosen = choose(detail, "A2", 320);
        table.getChildAt(1).performClick();
        choose(detail, "", 0);

        CreditCardActivity card = start(CreditCardActivity.class, chosen);
        // An empty CVV2 leaves the form incomplete: a toast appears and, after 300 ms of looper
        // and real time, no screen has started.
        fill(card, "");
        card.findViewById(R.id.sendButton).performClick();
        assertEquals("Lütfen Formu Doldurunuz", ShadowToast.getTextOfLatestToast());
        long until = System.currentTimeMillis() + 300;
        // waitFor serves here as a delay that keeps the main looper running, so a late start would
        // still be caught.
        waitFor(() -> System.currentTimeMillis() > until);
        assertNull(next(card));
    }

    /** Sends the card form, opens the 3D secure page, posts its form as the bank would; the page's result. */
    private static int pay(CreditCardActivity card) throws Exception {
        // A three-digit CVV2 completes the form, so sending starts the 3D secure page.
        fill(card, "123");
        card.findViewById(R.id.sendButton).performClick();
        waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
        Intent sent = next(card);
        assertEquals(PaymentSecureWebViewActivity.class.getName(), sent.getComponent().getClassName());
        PaymentSecureWebViewActivity page = start(PaymentSecureWebViewActivity.class, sent);
        WebView web = page.findViewById(R.id.webViewContent);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The page HTML holds a self-posting form; its action address and every single-quoted name
        // and value pair are pulled out by regex, and values may be empty.
        Matcher action = Pattern.compile("<form method='post' action='([^']+)'").matcher(html);
        assertTrue(action.find());
        HttpURLConnection bank = (HttpURLConnection) new URL(action.group(1)).openConnection();
        // Redirects stay off so the 302 and its Location header can be read and passed to the
        // WebViewClient, which must claim the URL and finish the page.
        bank.setInstanceFollowRedirects(false);
        bank.setDoOutput(true);
        bank.getOutputStream().write(String.join("&", Pattern.compile("name='([^']+)' value='([^']*)'").matcher(html)
                .results().map(m -> m.group(1) + "=" + URLEncoder.encode(m.group(2), UTF_8)).toList()).getBytes(UTF_8));
        assertEquals(302, bank.getResponseCode());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, bank.getHeaderField("Location")));
        assertTrue(page.isFinishing());
        // Delivers the page's result code to the card activity as its activity result, which leads
        // to the dialog or straight home.
        shadowOf(card).receiveResult(sent, shadowOf(page).getResultCode(), null);
        return shadowOf(page).getResultCode();
    }

    private static void fill(CreditCardActivity card, String cvv2) {
        type(card, R.id.cardOwner, "Ayşe Yılmaz");
        type(card, R.id.cardNumber, "4111111111111111");
        type(card, R.id.cardCVV2Value, cvv2);
        // Each expiry button opens a list dialog; item 1, the second entry, is chosen for both
        // month and year.
        for (int button : new int[] {R.id.expireMonthButton, R.id.expireYearButton}) {
            card.findViewById(button).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        }
    }

    private static Intent query(DebtsActivity form, String route) {
        form.findViewById(R.id.queryDebtsButton).performClick();
        Intent intent = next(form);
        // A null route expects no intent at all; otherwise the result screen must get mobilSahaUrl
        // + borcService/ + route in EXTRA_SERVICE_URL.
        assertEquals(route == null ? null : server.mobilSahaUrl() + "borcService/" + route,
                intent == null ? null : intent.getStringExtra(DebtResultActivity.EXTRA_SERVICE_URL));
        return intent;
    }

    private static Intent choose(DebtDetailActivity detail, String serials, double total) {
        detail.findViewById(R.id.debtPaymentButton).performClick();
        Intent intent = next(detail);
        assertEquals(serials, intent.getStringExtra("serials"));
        // Doubles are compared within 1e-9; a missing total reads as -1 and fails any expected
        // total.
        assertEquals(total, intent.getDoubleExtra("total", -1), 1e-9);
        return intent;
    }

    private static TableLayout rows(DebtDetailActivity detail) {
        TableLayout table = detail.findViewById(R.id.debtTable);
        waitFor(() -> table.getChildCount() > 0);
        return table;
    }

    private static void assertHome(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Going home must clear the back stack above MainActivity, checked through
        // FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int... ids) {
        StringJoiner texts = new StringJoiner("|");
        for (int id : ids) {
            texts.add(((TextView) a.findViewById(id)).getText());
        }
        return texts.toString();
    }
}
