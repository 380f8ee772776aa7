/*
 * Tests of how lines reach the connect page and which rules a subscription must pass. Page tests
 * sign in, start MainNewActivity and wait for LineRepository.isReady, then read either the
 * repository's cached lines or the core's line list. One test converts a stored free vmess server
 * into a core line through a private method reached by reflection. loadError drives
 * LineRepository.merge directly and returns the error it emits, and the ServerUrls test checks
 * normalisation and merging of server addresses.
 */
package com.ralvovio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.github.kr328.clash.model.ClashLine;
import com.github.kr328.clash.model.ClashLineV2;
import com.ralvovio.connect.EmptySubscriptionException;
import com.ralvovio.connect.Line;
import com.ralvovio.connect.clash.ConnectProviderClashImpl;
import com.ralvovio.connect.free.AngConfigManager;
import com.ralvovio.connect.free.MmkvManager;
import com.ralvovio.demo.clash.Clash;
import com.ralvovio.demo.ui.MainNewActivity;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The connect page's lines come from the panel subscription; the rules that subscription passes. */
public class LinesTest extends AppTest {
    @Test
    public void connectPageListsTheLinesOfTheSubscription() {
        signIn(newAccount(1));
        MainNewActivity page = start(MainNewActivity.class);
        waitFor(() -> LineRepository.INSTANCE.isReady());
        List<String> lines = new ArrayList<>();
        for (Line line : LineRepository.cachedLines()) {
            // Each line is recorded as name/type with the type as a number, so order and type are
            // checked together.
            lines.add(line.getName() + "/" + line.getType());
        }
        // the app's own group lines first, then the panel's nodes: ss 1, vmess 3, trojan 6
        assertEquals(Arrays.asList("Auto/0", "Fallback/0", "Tokyo 01/1", "Tokyo 02/3", "Singapore 01/6",
                "Frankfurt 01/1", "Los Angeles 01/3", "London 01/6"), lines);
        // With nothing picked, the page shows the first line, "Auto".
        assertEquals("Auto", text(page, R.id.textLine));
        // Lines exist, so the tips text stays empty.
        assertEquals("", text(page, R.id.textLines));
    }

    @Test
    public void coreLinesCarryTheShortTypeOfTheProfile() {
        signIn(newAccount(1));
        start(MainNewActivity.class);
        waitFor(() -> LineRepository.INSTANCE.isReady());
        List<String> lines = new ArrayList<>();
        // The core's list holds only the panel's nodes, with no app group lines, and names each
        // type as text.
        for (ClashLine line : Clash.Companion.get().queryLine()) {
            lines.add(line.getName() + "/" + line.getType());
        }
        assertEquals(Arrays.asList("Tokyo 01/ss", "Tokyo 02/vmess", "Singapore 01/trojan", "Frankfurt 01/ss",
                "Los Angeles 01/vmess", "London 01/trojan"), lines);
    }

    @Test
    public void freeVmessLineOverTcpKeepsItsTls() throws Exception {
        String json = "{\"v\":\"2\",\"ps\":\"Paris 01\",\"add\":\"localhost\",\"port\":\"20007\",\"id\":\"secret\","
                + "\"aid\":\"0\",\"scy\":\"auto\",\"net\":\"tcp\",\"tls\":\"tls\",\"sni\":\"fr.nodes.panel.test\"}";
        // The server store is cleared before and after, so the converted entry is the only one and
        // later tests see none.
        MmkvManager.INSTANCE.clearServers();
        AngConfigManager.INSTANCE.importBatchConfig("vmess://" + Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), "free");
        // the step that turns each stored free server into the line the core gets
        Method toClashLine = ConnectProviderClashImpl.class.getDeclaredMethod("toClashLine", String.class);
        // The method is private, so access must be opened before invoke.
        toClashLine.setAccessible(true);
        // An anonymous subclass is made so the provider can be instantiated; the test only calls
        // toClashLine on it.
        ConnectProviderClashImpl provider = new ConnectProviderClashImpl() {
            @Override
            public ServiceController createServiceController(Context context, ServiceSpec spec) {
                return null;
            }
        };
        ClashLineV2 line = (ClashLineV2) toClashLine.invoke(provider, MmkvManager.INSTANCE.decodeServerList().get(0));
        MmkvManager.INSTANCE.clearServers();
        assertEquals("Paris 01", line.getName());
        // With "net" tcp and "tls" set, the line keeps TLS on and carries the sni as its
        // servername.
        assertEquals(Boolean.TRUE, line.getTls());
        assertEquals("fr.nodes.panel.test", line.getServername());
    }

    @Test
    public void accountWithoutPlanIsToldItHasNoSubscription() {
        signIn(newAccount(0));
        MainNewActivity page = start(MainNewActivity.class);
        // The session gets a subscription link even without a plan; settle lets the page finish
        // handling the empty result before the checks.
        waitFor(() -> UserSession.getOrCreate().getSubLink() != null);
        settle();
        assertFalse(LineRepository.INSTANCE.hasLines());
        assertEquals(page.getString(R.string.connect_line_no_sub_tips), text(page, R.id.textLines));
        assertEquals(page.getString(R.string.connect_line_none), text(page, R.id.textLine));
        // The reload button stays visible so the user can try loading again.
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnReload).getVisibility());
    }

    @Test
    public void subscriptionMustComeFromATrustedOriginAndHoldProxies() {
        String email = newAccount(1);
        String url = panel.subscribeUrl(panel.store().user(email));
        // The trusted origin here differs from the panel's, so loading fails with an error naming
        // it untrusted.
        assertTrue(loadError(url, "https://panel.test").getMessage().contains("untrusted"));
        // The same URL over plain http, with no trusted list, is refused.
        assertTrue(loadError(url.replace("https://", "http://"), null).getMessage().contains("refused"));
        panel.store().user(email).expiredAt = 1; // the plan ran out: the panel serves an empty profile
        Throwable empty = loadError(url, panel.baseUrl());
        // An expired plan gives an empty profile, which isEmptySubscription recognises in the
        // error.
        assertTrue(empty.toString(), EmptySubscriptionException.Companion.isEmptySubscription(empty));
    }

    @Test
    public void serverUrlsAcceptHttpsAndLoopbackHttpOnlyWhenAllowed() {
        // Input is trimmed, lowercased, stripped of the trailing dot and given the default port
        // 443.
        assertEquals("https://panel.test:443", ServerUrls.normalizeServerUrl(" HTTPS://Panel.Test. ", false));
        assertEquals("https://panel.test:8443", ServerUrls.normalizeWithScheme("panel.test:8443", false));
        // Loopback http is accepted only when the flag is true, with port 80 added.
        assertEquals("http://localhost:80", ServerUrls.normalizeServerUrl("http://localhost", true));
        // The same loopback address is rejected when the flag is false.
        assertNull(ServerUrls.normalizeServerUrl("http://localhost:8080", false));
        // Non-loopback http is rejected even with the flag on.
        assertNull(ServerUrls.normalizeServerUrl("http://panel.test", true));
        assertNull(ServerUrls.normalizeServerUrl("ftp://panel.test", true));
        // A URL carrying user info and one with port 0 both give null.
        assertNull(ServerUrls.normalizeServerUrl("https://user@panel.test", false));
        assertNull(ServerUrls.normalizeServerUrl("https://panel.test:0", false));
        assertEquals(new LinkedHashSet<>(Arrays.asList("https://panel.test:443", "https://cdn.test:443")),
                ServerUrls.combineServers("https://panel.test", "http://mirror.test",
                        Arrays.asList("cdn.test", "http://localhost", "https://panel.test/"), false));
    }

    /** Loads a subscription trusted for one origin (null: no list) the way the page does; its error. */
    private static Throwable loadError(String url, String trusted) {
        Subscription sub = Subscription.create(9, url, null);
        // A null trusted value sets no trusted list at all, which is the case the http check uses.
        if (trusted != null) {
            sub.setTrustedOrigins(ServerUrls.combineServers(trusted, null, null, false));
        }
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Lines are ignored; only the error is captured, and the wait blocks until one arrives.
        LineRepository.merge(sub, null).subscribe(lines -> { }, error::set);
        waitFor(() -> error.get() != null);
        return error.get();
    }

    private static String text(MainNewActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
