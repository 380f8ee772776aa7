/*
 * Robolectric tests that drive MainNewActivity's connect button and line-picker dialog, then play
 * Android's part by building TunService from the start request the app made. They check the
 * outcome through LineRepository, ClashCore's selected proxy and the service's posted
 * notification. Each test gets its lines either from an account signed in by pageWithLines or from
 * the panel's loginless config. Each test that connects ends by calling
 * LineRepository.INSTANCE.stop() and waiting for Stopped, so the shared singleton starts the next
 * test idle. The click, pick and startTunService helpers call idle() after each action so queued
 * main-thread work has run before the next assertion, and tests that change the panel store undo
 * it in finally.
 */
package com.ralvovio;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.ralvovio.demo.clash.TunService;
import com.ralvovio.demo.ui.MainNewActivity;
import com.ralvovio.presentation.remote.RemoteConfigRepository;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The connect page's button and line picker drive the VPN service stand-in. */
public class ConnectTest extends AppTest {
    /**
     * The notification helper looks the service notification up by this id, and a null lookup is
     * read as "no notification is showing".
     */
    private static final int SERVICE_NOTIFICATION = 0x564E; // ServiceController's notification id

    private Application app;

    @Before
    public void consentGiven() {
        // The application context is kept for string resources, started-service checks and the
        // NotificationManager shadow.
        app = RuntimeEnvironment.getApplication();
        // A null prepare result makes VpnService.prepare report that consent is already given, so
        // a click goes straight to the start request; the consent test replaces this for its own
        // run.
        ShadowVpnService.setPrepareResult(null);
    }

    @Test
    public void connectButtonConnectsAndDisconnects() {
        // This test runs a full connect, disconnect and reconnect cycle to show the page can
        // connect again after a stop.
        MainNewActivity page = pageWithLines();
        click(page);
        // The app only asks for the service; until startTunService creates it and runs
        // onStartCommand, isConnected never turns true.
        startTunService();
        waitFor(() -> LineRepository.INSTANCE.isConnected());
        assertEquals(app.getString(R.string.connect_state_connected), text(page, R.id.textState));
        assertEquals(app.getString(R.string.connect_action_disconnect), text(page, R.id.btnConnect));
        // "Auto" is the line the page selects when nothing was picked, so the notification names
        // it.
        assertEquals(app.getString(R.string.connect_notify_connected) + " · Auto", notification(Notification.EXTRA_TEXT));
        click(page);
        waitFor(() -> LineRepository.INSTANCE.getState() == ConnectState.Stopped);
        assertEquals(app.getString(R.string.connect_state_idle), text(page, R.id.textState));
        click(page); // a second connect from the same page
        startTunService();
        waitFor(() -> LineRepository.INSTANCE.isConnected());
        // Stopping through the repository rather than the button leaves the singleton Stopped for
        // the next test.
        LineRepository.INSTANCE.stop();
        waitFor(() -> LineRepository.INSTANCE.getState() == ConnectState.Stopped);
    }

    @Test
    public void pickedLineIsTheOneTheCoreUses() {
        MainNewActivity page = pageWithLines();
        pick(page, "Singapore 01");
        assertEquals("Singapore 01", text(page, R.id.textLine));
        click(page);
        startTunService();
        // selectedProxy("Proxy") reads which member the core has chosen in its "Proxy" group,
        // which shows the pick reached the core and not only the label.
        waitFor(() -> "Singapore 01".equals(ClashCore.INSTANCE.selectedProxy("Proxy")));
        pick(page, "London 01"); // while connected: the VPN restarts on the new line
        waitFor(() -> "London 01".equals(ClashCore.INSTANCE.selectedProxy("Proxy")));
        assertEquals("London 01", text(page, R.id.textLine));
        LineRepository.INSTANCE.stop();
        waitFor(() -> LineRepository.INSTANCE.getState() == ConnectState.Stopped);
    }

    @Test
    public void vpnConsentIsAskedFirstAndARefusalStartsNothing() {
        MainNewActivity page = pageWithLines();
        // A non-null prepare intent means consent is still missing, so the click must launch that
        // intent for a result before anything is started.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.CONSENT")); // not yet allowed
        ShadowActivity activity = shadowOf(page);
        click(page);
        // The consent screen answers RESULT_CANCELED; the page must show error_retry and must not
        // ask for the service.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(app.getString(R.string.error_retry), text(page, R.id.textMessage));
        // getNextStartedService returns null here only because no start request was queued by the
        // refused attempt.
        assertNull(shadowOf(app).getNextStartedService());
        click(page);
        // On the second try consent is granted; only now does a start request appear for
        // startTunService to consume.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
        startTunService();
        waitFor(() -> LineRepository.INSTANCE.isConnected());
        LineRepository.INSTANCE.stop();
        waitFor(() -> LineRepository.INSTANCE.getState() == ConnectState.Stopped);
    }

    @Test
    public void serviceNotificationShowsStateLineAndTraffic() {
        MainNewActivity page = pageWithLines();
        pick(page, "Tokyo 02");
        click(page);
        ServiceController<TunService> service = startTunService();
        waitFor(() -> LineRepository.INSTANCE.isConnected());
        assertEquals(app.getString(R.string.connect_notify_connected) + " · Tokyo 02", notification(Notification.EXTRA_TEXT));
        // The expected text is built with the same Formatter call and locale rather than
        // hard-coded, so it matches whatever form the locale gives a zero size.
        String zero = Formatter.formatFileSize(app, 0);
        String traffic = app.getString(R.string.connect_notify_traffic, zero, zero);
        // The sub-text is filled in after the service starts, so the test waits for the
        // zero-traffic line to appear.
        waitFor(() -> traffic.equals(notification(Notification.EXTRA_SUB_TEXT)));
        try {
            ClashCore.INSTANCE.setUploaded(300); // the tunnel carries some bytes, then nothing more: speeds go back to zero
            ClashCore.INSTANCE.setDownloaded(700);
            // The first wait sees the nonzero amounts, the second sees them drop back to zero once
            // the counters stop growing; the order of the two waits matters.
            waitFor(() -> !traffic.equals(notification(Notification.EXTRA_SUB_TEXT)));
            waitFor(() -> traffic.equals(notification(Notification.EXTRA_SUB_TEXT)));
        } finally {
            // The counters are reset even when a wait fails, so later tests start from zero
            // traffic.
            ClashCore.INSTANCE.setUploaded(0);
            ClashCore.INSTANCE.setDownloaded(0);
        }
        LineRepository.INSTANCE.stop();
        waitFor(() -> LineRepository.INSTANCE.getState() == ConnectState.Stopped);
        // Stopping the repository must make the service call stopSelf; the test waits for that
        // before destroying it.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy(); // Android ends the stopped service: its notification goes
        assertNull(notification(Notification.EXTRA_TEXT));
    }

    @Test
    public void signedOutOrPlanlessUserIsToldInsteadOfConnecting() {
        // No sign-in, so the page has neither an account nor lines.
        MainNewActivity page = start(MainNewActivity.class);
        String unready = app.getString(R.string.connect_error_unready);
        click(page);
        assertEquals(unready, text(page, R.id.textMessage));
        // newAccount(0) gives an account without a plan, so signing in still leaves nothing to
        // connect to.
        signIn(newAccount(0));
        waitFor(() -> UserSession.getOrCreate().getSubLink() != null);
        // settle lets the page handle the empty subscription before the click, so the message
        // comes from the no-plan path and not from a load still running.
        settle();
        click(page);
        assertEquals(unready, text(page, R.id.textMessage));
        // Neither click queued a start request for the service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** With the panel's loginless switch on, a signed-out user gets the free lines and connects. */
    @Test
    public void signedOutUserConnectsToAFreeLineWhenThePanelIsLoginless() {
        // The loginless switch lives in the shared panel store, so the finally block turns it off
        // again.
        panel.store().loginless = true;
        try {
            // The config is fetched and blocked on before the page starts, so the page sees
            // loginless on when it first loads lines.
            RemoteConfigRepository.INSTANCE.fetchConfigAsync().toBlocking().first(); // as at the app's start
            MainNewActivity page = start(MainNewActivity.class);
            waitFor(() -> LineRepository.INSTANCE.isReady());
            List<String> names = new ArrayList<>();
            LineRepository.cachedLines().forEach(line -> names.add(line.getName()));
            // The list is passed as the failure message, so a mismatch shows which names actually
            // arrived.
            assertTrue(names.toString(), names.containsAll(Arrays.asList("Auto", "Fallback", "Tokyo 01", "Tokyo 02",
                    "Singapore 01", "Frankfurt 01", "Los Angeles 01", "London 01")));
            pick(page, "Tokyo 02");
            click(page);
            startTunService();
            waitFor(() -> "Tokyo 02".equals(ClashCore.INSTANCE.selectedProxy("Proxy")) && LineRepository.INSTANCE.isConnected());
            assertEquals(app.getString(R.string.connect_state_connected), text(page, R.id.textState));
            LineRepository.INSTANCE.stop();
            waitFor(() -> LineRepository.INSTANCE.getState() == ConnectState.Stopped);
        } finally {
            panel.store().loginless = false;
        }
    }

    /**
     * newAccount(1) gives an account with a plan whose subscription holds the lines LinesTest
     * lists; waiting for isReady means pick and click find lines loaded.
     */
    private static MainNewActivity pageWithLines() {
        signIn(newAccount(1));
        MainNewActivity page = start(MainNewActivity.class);
        waitFor(() -> LineRepository.INSTANCE.isReady());
        return page;
    }

    /** Starts the VPN service the app asked for, as Android would. */
    private ServiceController<TunService> startTunService() {
        // getNextStartedService removes the request it returns, so each start request can be used
        // only once, and a missing request fails here with a null intent.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(TunService.class.getName(), intent.getComponent().getClassName());
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1, as the system would after startService.
        ServiceController<TunService> service = Robolectric.buildService(TunService.class, intent).create().startCommand(0, 1);
        idle();
        return service;
    }

    private static void pick(MainNewActivity page, String name) {
        // Tapping the line row opens an AlertDialog whose list holds the line names.
        page.findViewById(R.id.layoutLine).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Every row whose text equals the name is clicked; if none match, nothing is clicked and
        // the caller's later assertions fail.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(String.valueOf(list.getItemAtPosition(i)))) {
                // performItemClick needs a row view, so one is built from the adapter for that
                // position.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        idle();
    }

    private static void click(MainNewActivity page) {
        page.findViewById(R.id.btnConnect).performClick();
        idle();
    }

    private String notification(String extra) {
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(SERVICE_NOTIFICATION);
        // A missing notification gives null, but a posted one missing the extra gives the string
        // "null", because String.valueOf turns a null CharSequence into that text.
        return n == null ? null : String.valueOf(n.extras.getCharSequence(extra));
    }

    private static String text(MainNewActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A config animation with percent offsets sits that share of the page's size in from its corner. */
    @Test
    public void animationPercentOffsetsFollowThePageSize() {
        // "ot":1 with "x":25 and "y":10 asks for offsets given as percentages of the page box, per
        // this test's name.
        panel.store().animator = "[{\"width\":60,\"height\":60,\"direction\":0,\"ot\":1,\"x\":25,\"y\":10,"
                + "\"speed\":1,\"url\":\"http://127.0.0.1:1/a.json\"}]"; // nothing answers there: no animation plays
        try {
            RemoteConfigRepository.INSTANCE.fetchConfigAsync().toBlocking().first(); // as at the app's start
            MainNewActivity page = start(MainNewActivity.class);
            android.widget.FrameLayout box = page.findViewById(R.id.layoutLottie);
            // The animation view is added to layoutLottie after the config is applied, so the test
            // waits for exactly one child.
            waitFor(() -> box.getChildCount() == 1);
            android.widget.FrameLayout.LayoutParams p = (android.widget.FrameLayout.LayoutParams) box.getChildAt(0).getLayoutParams();
            assertTrue(box.getWidth() > 0 && box.getHeight() > 0);
            // The expected margin uses integer division first, as in a 1080-wide box: 1080 / 100 =
            // 10, then 10 * 25 = 250.
            assertEquals(box.getWidth() / 100 * 25, p.getMarginStart());
            // The top margin follows the same rule with the box height and 10.
            assertEquals(box.getHeight() / 100 * 10, p.topMargin);
        } finally {
            // The shared store is set back to an empty animation list so later pages show no
            // animation.
            panel.store().animator = "[]";
        }
    }
}
