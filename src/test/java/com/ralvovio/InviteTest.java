/*
 * Robolectric tests for the invite and commission screens: the InviteActivity overview and share,
 * moving commission to the balance, withdrawal through a panel payout method, and the daily
 * traffic log. signedIn seeds the panel store's user record with two commissions, a commission
 * balance and a rate, then signs in. The tests compare the screens with that seed and then check
 * the store after each action. The user field keeps the seeded PanelStore.User so tests can read
 * the balances the panel ends up with, and tests that change store-wide withdrawal switches
 * restore them in finally.
 */
package com.ralvovio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvovio.demo.ui.*;
import com.ralvovio.panel.PanelStore;
import java.text.SimpleDateFormat;
import java.time.*;
import java.util.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class InviteTest extends AppTest {
    /**
     * Time in seconds, used as commission timestamps; the first commission is dated one day
     * earlier.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;
    private PanelStore.User user;

    /** Commission: 25.00 + 10.00 earned, 12.00 available. */
    private void signedIn(String email) {
        // The store record is fetched before signing in, so the seeded data is already there when
        // the app first loads.
        user = panel.store().user(email);
        user.commissions.add(new PanelStore.Commission(1, "T1", 25000, 2500, NOW - 86400));
        user.commissions.add(new PanelStore.Commission(2, "T2", 10000, 1000, NOW));
        // 1200 shows as "12.0" on screen and is the amount a full transfer moves into the balance.
        user.commissionBalance = 1200;
        user.commissionRate = 15;
        signIn(email);
    }

    private static String text(Object in, int id) {
        // An Activity is searched through its decor view, anything else is treated as a View, so
        // the helper works for both screens and RecyclerView rows.
        View v = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    private static void confirm(Activity a, String input) {
        ((TextView) a.findViewById(R.id.input)).setText(input);
        a.findViewById(R.id.btnConfirm).performClick();
    }

    private static View row(RecyclerView rv, int position) {
        // idle() first lets the RecyclerView lay out; findViewByPosition returns null for
        // positions that are not laid out.
        idle();
        return rv.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void overviewFromMePageAndShareLink() {
        PanelStore store = panel.store();
        // The nanoTime suffix keeps the friend's email unique across runs of the shared panel.
        String email = newAccount(0), friend = "f" + System.nanoTime() + "@panel.test";
        String code = store.createInviteCode(store.user(email));
        // Registering the friend with the code gives the inviter one invited user, checked below
        // as "Invited users: 1".
        store.register(friend, PASSWORD, store.sendEmailCode(friend), code);
        store.user(email).inviteCodes.clear(); // no code left: the app makes one
        signedIn(email);
        MainNewActivity main = start(MainNewActivity.class);
        main.findViewById(R.id.actionAbout).performClick();
        waitFor(() -> main.findViewById(R.id.btnInvite) != null);
        main.findViewById(R.id.btnInvite).performClick();
        InviteActivity invite = startFrom(main, InviteActivity.class);
        // Both buttons turn on only once the invite data has loaded, so the text checks below see
        // loaded values.
        waitFor(() -> invite.findViewById(R.id.inviteShareButton).isEnabled() && invite.findViewById(R.id.inviteWithdrawButton).isEnabled());
        assertEquals("Invited users: 1", text(invite, R.id.inviteCountText));
        List<String> codes = user.inviteCodes;
        assertEquals(1, codes.size()); // one code made on the first visit, the one the link shows
        assertEquals(String.join("\n", codes), text(invite, R.id.inviteCodesText));
        assertEquals("Commission rate: 15%", text(invite, R.id.inviteRateText));
        // 35.0 is the sum of the two seeded commissions, 25.0 and 10.0.
        assertEquals("Total commission: 35.0", text(invite, R.id.inviteTotalText));
        assertEquals("Available commission: 12.0", text(invite, R.id.inviteAvailableText));
        LinearLayout history = invite.findViewById(R.id.inviteHistoryList);
        assertEquals(2, history.getChildCount());
        // Child 0 is the 25.0 commission, so the history list puts it first.
        assertTrue(((TextView) history.getChildAt(0)).getText().toString().endsWith("+25.0"));
        // The link is the panel base URL with the register route and the one code the app created.
        String link = panel.baseUrl() + "/#/register?code=" + codes.get(0);
        assertEquals(link, text(invite, R.id.inviteLinkText));

        invite.findViewById(R.id.inviteShareButton).performClick();
        // Share starts a chooser whose EXTRA_INTENT carries the send intent holding the link.
        Intent sent = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void transfersAllCommissionToTheBalance() {
        signedIn(newAccount(0));
        InviteActivity invite = start(InviteActivity.class);
        waitFor(() -> invite.findViewById(R.id.inviteTransferButton).isEnabled());
        invite.findViewById(R.id.inviteTransferButton).performClick();
        InviteBackTransferActivity transfer = startFrom(invite, InviteBackTransferActivity.class);
        // The page shows the seeded 1200 as "12.0".
        assertEquals("12.0", text(transfer, R.id.textTotal));
        // btnAll fills in the whole available amount before confirm.
        transfer.findViewById(R.id.btnAll).performClick();
        transfer.findViewById(R.id.btnConfirm).performClick();
        waitFor(transfer::isFinishing);
        assertEquals("Done", lastToast());
        assertEquals(0, user.commissionBalance);
        // After the transfer the commission balance is 0 and the account balance is 1200.
        assertEquals(1200, user.balance);
    }

    @Test
    public void transferRefusesBadAmounts() {
        signedIn(newAccount(0));
        InviteBackTransferActivity transfer = start(InviteBackTransferActivity.class);
        // The empty, zero, three-decimal and non-numeric inputs are each rejected with the same
        // toast; the input is passed as the message so a failure names the culprit.
        for (String bad : new String[]{"", "0", "1.005", "ten"}) {
            // The toasts are cleared first, so each check sees only the toast from its own
            // attempt.
            ShadowToast.reset();
            confirm(transfer, bad);
            assertEquals(bad, "Please enter a valid amount", lastToast());
        }
        // 12.01 is one hundredth more than the 12.0 available; the answer comes later, hence the
        // wait.
        confirm(transfer, "12.01");
        waitFor(() -> "Not enough commission".equals(lastToast()));
        assertFalse(transfer.isFinishing());
        // The refused transfer leaves the commission balance and the open screen as they were.
        assertEquals(1200, user.commissionBalance);
    }

    @Test
    public void withdrawsWithAPanelMethod() {
        signedIn(newAccount(0));
        InviteBackWithdrawActivity withdraw = start(InviteBackWithdrawActivity.class);
        RecyclerView methods = withdraw.findViewById(R.id.groupWithdrawMethod);
        // The wait ends when the list shows one row per method in the panel store.
        waitFor(() -> methods.getAdapter().getItemCount() == panel.store().withdrawMethods.size());
        assertEquals("Alipay", text(row(methods, 0), R.id.textName));
        // Tapping row 1's layout checks its box; the title on the ticket later shows that method
        // was chosen.
        row(methods, 1).findViewById(R.id.layout).performClick();
        assertTrue(((CheckBox) row(methods, 1).findViewById(R.id.radio)).isChecked());
        // A blank account is refused before anything is sent.
        confirm(withdraw, " ");
        assertEquals("Please enter the account to pay out to", lastToast());
        // The padded account is accepted and appears trimmed as "Account: wallet-123" in the
        // ticket message.
        confirm(withdraw, "  wallet-123 ");
        waitFor(withdraw::isFinishing);
        assertEquals("Done", lastToast());
        PanelStore.Ticket t = panel.store().ticketsOf(user).get(0);
        assertEquals("[Withdrawal] USDT", t.subject);
        assertTrue(t.messages.get(0).message().contains("Account: wallet-123"));
    }

    @Test
    public void withdrawClosesWhenThePanelOffersNone() {
        signedIn(newAccount(0));
        PanelStore store = panel.store();
        // The offered methods are copied so the finally block can restore the shared list.
        List<String> offered = List.copyOf(store.withdrawMethods);
        try {
            for (int i = 0; i < 2; i++) { // closed, then open with no method
                store.withdrawClosed = i == 0;
                if (i == 1) store.withdrawMethods.clear();
                ShadowToast.reset();
                InviteBackWithdrawActivity w = start(InviteBackWithdrawActivity.class);
                waitFor(w::isFinishing);
                // Both cases, closed and open with no method, end with the same toast and a
                // closing screen.
                assertEquals("Withdrawals are closed at the moment", lastToast());
            }
        } finally {
            store.withdrawClosed = false;
            store.withdrawMethods.clear();
            store.withdrawMethods.addAll(offered);
        }
    }

    @Test
    public void trafficLogShowsDailyRecords() {
        signedIn(newAccount(0));
        // Yesterday is taken in UTC, the zone the record day is given in.
        LocalDate day = LocalDate.now(ZoneOffset.UTC).minusDays(1);
        // 512 KB up and 1.5 MB down make 2.00 MB total; the rate column shows 1.00.
        PanelStore.Traffic t = panel.store().recordTraffic(user.email, day, 512 * 1024, 3 * 512 * 1024);
        TrafficLogsActivity logs = start(TrafficLogsActivity.class);
        RecyclerView rv = logs.findViewById(R.id.plusRecycler);
        // One record gives two adapter items, and the record's row is read from position 1.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        View first = row(rv, 1);
        // recordAt is in seconds, so it is multiplied by 1000 before formatting as a date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(t.recordAt * 1000)), text(first, R.id.recordText));
        assertEquals("512 KB", text(first, R.id.uploadText));
        assertEquals("1.50 MB", text(first, R.id.downloadText));
        assertEquals("2.00 MB", text(first, R.id.totalText));
        assertEquals("1.00", text(first, R.id.rateText));
    }

    /** A failed load (signed out: the panel refuses) leaves the spinner for the error view, whose tap loads again. */
    @Test
    public void trafficLogFailureShowsTheErrorAndItsTapRetries() {
        // Nobody is signed in, so the panel refuses the first load.
        TrafficLogsActivity logs = start(TrafficLogsActivity.class);
        View error = logs.findViewById(R.id.plusError);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // When the error view shows, the loading spinner is gone.
        assertEquals(View.GONE, logs.findViewById(R.id.plusLoading).getVisibility());
        // The test signs in and seeds a record before the tap, so the reload triggered by the
        // error view succeeds.
        signedIn(newAccount(0));
        panel.store().recordTraffic(user.email, LocalDate.now(ZoneOffset.UTC).minusDays(1), 1024, 1024);
        error.performClick();
        RecyclerView rv = logs.findViewById(R.id.plusRecycler);
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.getVisibility() == View.VISIBLE);
    }
}
