/*
 * STAND-IN for the outside panel server. The app talks to a V2Board-style panel (sign-in, plans,
 * orders, tickets, invites, notices, traffic logs), to a remote-config host
 * (client/api/v1/config, client/api/v1/version) and to the subscription URL the panel hands out.
 * None of these can be had here, so this small JDK-only HTTPS server (com.sun.net.httpserver)
 * plays all three on localhost, with its state in memory (PanelStore) and its own rules: register
 * stores a user, login checks the password and hands out the token the app sends back in its
 * "deviceId" header, orders are priced from plan, period and coupon, and so on. Payment belongs to
 * an outside billing service: the checkout page it links to never marks an order paid.
 *
 * Start: java -cp <classes> com.ralvovio.panel.PanelServer <port> [<keystore.p12> [<password>]]
 * (or -Dpanel.keystore=... -Dpanel.keystore.password=...); it prints its base URL.
 * Tests: new PanelServer().start(0); baseUrl(); store() for the state; stop().
 */
package com.ralvovio.panel;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static com.ralvovio.panel.Json.obj;

public final class PanelServer {

    /** One request: its query and form fields, the signed-in user (if any) and the headers. */
    record Call(Map<String, String> params, PanelStore.User user, Headers headers) {
        /** The first non-empty parameter among the given names. */
        String p(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return null;
        }

        int intP(String... names) {
            try {
                return Integer.parseInt(String.valueOf(p(names)).trim());
            } catch (NumberFormatException e) {
                throw new PanelStore.Failure(422, "Missing or bad parameter " + names[0]);
            }
        }
    }

    interface Handler {
        Object handle(Call call);
    }

    private record Route(boolean auth, Handler handler) {
    }

    /** An answer sent as it is (not as JSON). */
    private record Raw(int status, String contentType, String body, Map<String, String> headers) {
        Raw(int status, String contentType, String body) {
            this(status, contentType, body, new LinkedHashMap<>());
        }
    }

    private final PanelStore store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> usedNonces = new HashSet<>();
    private final String keystorePath;
    private final String keystorePassword;
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;
    /** Host name the subscription's nodes point at (a setting, never an IP literal). */
    public volatile String nodeHost = System.getProperty("panel.nodeHost", "localhost");

    /** Keystore from -Dpanel.keystore / -Dpanel.keystore.password (or javax.net.ssl.keyStore*). */
    public PanelServer() {
        this(new PanelStore(), System.getProperty("panel.keystore", System.getProperty("javax.net.ssl.keyStore")),
                System.getProperty("panel.keystore.password", System.getProperty("javax.net.ssl.keyStorePassword", "changeit")));
    }

    /** keystorePath null = plain HTTP (the app itself only trusts https origins). */
    public PanelServer(PanelStore store, String keystorePath, String keystorePassword) {
        this.store = store;
        this.keystorePath = keystorePath;
        this.keystorePassword = keystorePassword;
        defineRoutes();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("panel.port", 8443);
        String keystore = args.length > 1 ? args[1] : System.getProperty("panel.keystore");
        String password = args.length > 2 ? args[2] : System.getProperty("panel.keystore.password", "changeit");
        if (keystore == null) {
            System.err.println("panel: no keystore given, serving plain HTTP (the app only trusts https origins)");
        }
        PanelServer panel = new PanelServer(new PanelStore(), keystore, password).start(port);
        System.out.println(panel.baseUrl());
        System.out.println("panel: config " + panel.baseUrl() + "/client/api/v1/config, demo account demo@panel.test / demo123456");
    }

    /** Binds to the loopback address; port 0 picks a free port. */
    public synchronized PanelServer start(int port) throws Exception {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        if (keystorePath != null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystorePath)) {
                ks.load(in, keystorePassword.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, keystorePassword.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server = https;
        } else {
            server = HttpServer.create(address, 0);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "panel-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        baseUrl = (keystorePath != null ? "https" : "http") + "://localhost:" + server.getAddress().getPort();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** e.g. https://localhost:43121 (no trailing slash). */
    public String baseUrl() {
        return baseUrl;
    }

    public PanelStore store() {
        return store;
    }

    public String subscribeUrl(PanelStore.User u) {
        return baseUrl + "/api/v1/client/subscribe?token=" + u.subToken;
    }

    // ---- routes -----------------------------------------------------------------------------

    private void route(String path, boolean auth, Handler handler) {
        routes.put(path, new Route(auth, handler));
    }

    private static Map<String, Object> ok(String msg) {
        return obj("code", "0", "msg", msg);
    }

    /** V2Board's "data" answer, also carrying it as the "value" the app reads. */
    private static Map<String, Object> value(Object v) {
        return obj("code", "0", "msg", "ok", "value", v, "data", v);
    }

    private static <T> List<Object> map(List<T> items, Function<T, Object> render) {
        List<Object> out = new ArrayList<>();
        items.forEach(x -> out.add(render.apply(x)));
        return out;
    }

    private void defineRoutes() {
        // remote-config host (RemoteConfigRepository) and host probes
        route("/", false, c -> obj("status", "ok", "name", "panel stand-in"));
        route("/client/test", false, c -> obj("status", "ok"));
        route("/generate_204", false, c -> new Raw(204, "text/plain", ""));
        route("/client/api/v1/config", false, c -> configJson());
        route("/client/api/v1/version", false, c -> versionJson());
        route("/api/v1/client/version", false, c -> obj("data", Json.write(versionJson())));
        route("/download", false, c -> html("Download", "<p>The panel stand-in publishes no app build.</p>"));

        // passport (no token)
        route("/api/v1/passport/comm/sendEmailVerify", false, c -> {
            store.sendEmailCode(c.p("email"));
            return ok("The verification code was sent");
        });
        route("/api/v1/passport/auth/register", false, c -> signedIn(store.register(c.p("email"), c.p("password"),
                c.p("email_code"), c.p("invite_code"))));
        route("/api/v1/passport/auth/login", false, c -> signedIn(store.login(c.p("email"), c.p("password"))));
        route("/api/v1/passport/auth/forget", false, c -> {
            store.resetPassword(c.p("email"), c.p("password"), c.p("email_code"));
            return ok("The password was reset");
        });
        route("/api/v1/guest/plan/fetch", false, c -> map(store.plans(), this::planJson));

        // account
        route("/api/v1/user/info", true, c -> userJson(c.user()));
        route("/api/v1/user/getSubscribe", true, c -> userJson(c.user()));
        route("/api/v1/user/changePassword", true, c -> {
            store.changePassword(c.user(), c.p("old_password"), c.p("new_password"));
            return ok("The password was changed; sign in again");
        });
        route("/api/v1/user/invite/share", true, c -> {
            List<String> codes = c.user().inviteCodes;
            if (codes.isEmpty()) { // codes are made by invite/save, which the app's invite load calls
                throw new PanelStore.Failure(400, "No invite code yet");
            }
            return obj("share_url", baseUrl + "/#/register?code=" + codes.get(0));
        });
        route("/api/v1/user/stat/getTrafficLog", true, c -> map(c.user().trafficLogs, t -> obj("record_at", t.recordAt,
                "u", t.u, "d", t.d, "server_rate", t.rate)));
        route("/api/v1/user/notice/fetch", true, c -> map(store.notices(), n -> obj("id", n.id(), "title", n.title(),
                "content", n.content(), "created_at", n.createdAt())));

        // plans, coupons, orders, payment
        route("/api/v1/user/plan/fetch", true, c -> c.p("id") != null ? planJson(store.plan(c.intP("id")))
                : map(store.plans(), this::planJson));
        route("/api/v1/user/coupon/check", true, c -> {
            // no "msg" here: a body with both "code" and "msg" is an error to the app
            PanelStore.Coupon k = store.checkCoupon(c.p("code"), c.intP("plan_id"));
            return obj("code", k.code, "name", k.name, "type", k.type, "value", k.value, "limit_plan_ids", k.planIds);
        });
        route("/api/v1/user/order/save", true, c -> value(store.createOrder(c.user(), c.intP("plan_id"),
                c.p("period"), c.p("coupon_code")).tradeNo));
        route("/api/v1/user/order/fetch", true, c -> map(store.ordersOf(c.user()), this::orderJson));
        route("/api/v1/user/order/detail", true, c -> orderJson(store.order(c.user(), c.p("trade_no"))));
        route("/api/v1/user/order/check", true, c -> value(String.valueOf(store.order(c.user(), c.p("trade_no")).status)));
        route("/api/v1/user/order/cancel", true, c -> {
            store.cancelOrder(c.user(), c.p("trade_no"));
            return value("True");
        });
        route("/api/v1/user/order/getPaymentMethod", true, c -> map(store.payMethods(), m -> obj("id", m.id(), "name", m.name(),
                "payment", m.method())));
        route("/api/v1/user/order/checkout", true, c -> {
            String tradeNo = c.p("trade_no");
            PanelStore.PayMethod m = store.checkout(c.user(), tradeNo, c.p("method"));
            return value(baseUrl + "/pay/checkout?trade_no=" + URLEncoder.encode(tradeNo, StandardCharsets.UTF_8) + "&method=" + m.id());
        });
        route("/pay/checkout", false, c -> checkoutPage(c.p("trade_no"), c.p("method")));

        // tickets
        route("/api/v1/user/ticket/fetch", true, c -> c.p("id") != null ? ticketJson(store.ticket(c.user(), c.intP("id")), c.user(), true)
                : map(store.ticketsOf(c.user()), t -> ticketJson(t, c.user(), false)));
        route("/api/v1/user/ticket/save", true, c -> {
            PanelStore.Ticket t = store.createTicket(c.user(), c.p("subject"),
                    c.p("level") == null ? 1 : c.intP("level"), c.p("message"));
            return obj("code", "0", "msg", "Ticket #" + t.id + " opened", "id", t.id);
        });
        route("/api/v1/user/ticket/reply", true, c -> {
            store.replyTicket(c.user(), c.intP("id"), c.p("message"));
            return ok("Reply sent");
        });
        route("/api/v1/user/ticket/close", true, c -> {
            store.closeTicket(c.user(), c.intP("id"));
            return ok("Ticket closed");
        });

        // invites and commission
        route("/api/v1/user/invite/fetch", true, c -> inviteJson(c.user()));
        route("/api/v1/user/invite/save", true, c -> {
            store.createInviteCode(c.user());
            return ok("Invite code created");
        });
        route("/api/v1/user/invite/details", true, c -> map(c.user().commissions, k -> obj("id", k.id(), "trade_no", k.tradeNo(),
                "order_amount", k.orderAmount(), "get_amount", k.getAmount(), "created_at", k.createdAt())));
        route("/api/v1/user/comm/config", true, c -> obj("withdraw_close", store.withdrawClosed ? 1 : 0,
                "withdraw_methods", store.withdrawMethods, "min_withdraw", store.minWithdrawCents, "currency", "CNY", "currency_symbol", "¥"));
        route("/api/v1/user/transfer", true, c -> {
            store.transferCommission(c.user(), c.intP("transfer_amount"));
            return ok("Moved to your balance");
        });
        route("/api/v1/user/ticket/withdraw", true, c -> {
            PanelStore.Ticket t = store.withdraw(c.user(), c.p("withdraw_method"), c.p("withdraw_account"));
            return obj("code", "0", "msg", "Withdrawal request filed as ticket #" + t.id, "id", t.id);
        });

        // the subscription the user info links to (token in the query, as V2Board does)
        route("/api/v1/client/subscribe", false, c -> subscription(c.p("token"), c.headers()));
        // the loginless free subscription: Base64 of share links to the stand-in's nodes
        route("/api/v1/client/free", false, c -> store.loginless
                ? new Raw(200, "text/plain; charset=utf-8", ClashProfile.shareLinks(store.freeSecret, nodeHost))
                : new Raw(403, "application/json", Json.write(obj("message", "No free lines"))));
    }

    // ---- answers ----------------------------------------------------------------------------

    private static Map<String, Object> signedIn(String token) {
        // the app keeps auth_data and sends it back in its deviceId header
        return obj("token", token, "auth_data", token, "is_admin", 0);
    }

    private Map<String, Object> configJson() {
        return obj("hosts", store.hosts != null ? store.hosts : List.of(baseUrl), "aclUrl", "", "hostSource", "panel-stand-in", "target", 0,
                "email", "support@panel.test", "tg", "", "crisp", "", "codeRegister", store.codeRegister ? 1 : 0,
                "codeLogin", 0, "captchaRegister", 0, "captchaLogin", 0, "captchaCheckin", 0, "notice", store.noticePolicy, "checkin", 1,
                "lineLocationRegex", "", "lineExcludeLoc", 0, "loginless", store.loginless ? 1 : 0,
                "loginlessLink", store.loginless ? "/api/v1/client/free?lt=1" : "", "malioPlans", 0,
                "animator", store.animator);
    }

    private Map<String, Object> versionJson() {
        return obj("code", store.versionCode, "url", baseUrl + "/download", "qrCodeUrl", baseUrl + "/download",
                "forceUpload", false);
    }

    /** One shape for user/info and user/getSubscribe; "plan" is null unless a plan is running. */
    private Map<String, Object> userJson(PanelStore.User u) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        long resetDays = u.hasActivePlan() ? ChronoUnit.DAYS.between(today, today.withDayOfMonth(1).plusMonths(1)) : 0;
        return obj("id", u.id, "email", u.email, "avatar_url", "", "uuid", u.uuid, "balance", u.balance,
                "commission_balance", u.commissionBalance, "commission_rate", u.commissionRate, "plan_id", u.planId,
                "plan", u.hasActivePlan() ? planJson(store.plan(u.planId)) : null, "expired_at", u.expiredAt,
                "transfer_enable", u.transferEnable, "u", u.u, "d", u.d, "reset_day", u.hasActivePlan() ? resetDays : null,
                "subscribe_url", subscribeUrl(u));
    }

    private static Map<String, Object> cycleJson(PanelStore.Plan p, String period) {
        int cents = p.prices.get(period);
        return obj("name", PanelStore.PERIOD_NAMES.get(period), "price", String.format("%.2f", cents / 100.0),
                "price_value", cents, "value", period);
    }

    /** pay_cycle is the first period the plan sells (what the store list shows); prices in cents. */
    private Map<String, Object> planJson(PanelStore.Plan p) {
        List<Object> cycles = map(new ArrayList<>(p.prices.keySet()), period -> cycleJson(p, period));
        Map<String, Object> json = obj("id", p.id, "name", p.name, "content", p.content, "transfer_enable", p.transferEnableGb,
                "pay_cycle", cycles.isEmpty() ? null : cycles.get(0), "pay_cycles", cycles);
        json.putAll(p.prices);
        return json;
    }

    /** The plan inside an order carries the order's own period as its pay_cycle. */
    private Map<String, Object> orderJson(PanelStore.Order o) {
        PanelStore.Plan p = store.plan(o.planId);
        return obj("trade_no", o.tradeNo, "status", o.status, "period", o.period, "plan_id", p.id,
                "plan", obj("id", p.id, "name", p.name, "transfer_enable", p.transferEnableGb, "pay_cycle", cycleJson(p, o.period)),
                "total_amount", o.totalAmount, "discount_amount", o.discountAmount, "surplus_amount", o.surplusAmount,
                "balance_amount", o.balanceAmount, "coupon_code", o.couponCode, "payment_id", o.paymentId, "created_at", o.createdAt);
    }

    private static Map<String, Object> ticketJson(PanelStore.Ticket t, PanelStore.User viewer, boolean withMessages) {
        Map<String, Object> json = obj("id", t.id, "subject", t.subject, "level", t.level, "status", t.status,
                "reply_status", t.replyStatus, "created_at", t.createdAt, "updated_at", t.updatedAt);
        if (withMessages) {
            json.put("message", map(t.messages, m -> obj("id", m.id(), "ticket_id", t.id, "user_id", m.userId(),
                    "message", m.message(), "is_me", m.userId() == viewer.id, "created_at", m.createdAt())));
        }
        return json;
    }

    private Map<String, Object> inviteJson(PanelStore.User u) {
        int earned = u.commissions.stream().mapToInt(PanelStore.Commission::getAmount).sum();
        // stat: invitees, commission earned, commission pending, rate %, commission available
        return obj("codes", map(u.inviteCodes, code -> obj("code", code, "status", 0, "pv", 0)),
                "stat", List.of(store.invitedCount(u), earned, 0, u.commissionRate, u.commissionBalance));
    }

    private Object subscription(String token, Headers headers) {
        PanelStore.User u = token == null ? null : store.userForSubscription(token);
        if (u == null || !signatureOk(token, headers)) {
            return new Raw(403, "application/json", Json.write(obj("message", u == null ? "Unknown subscription token" : "Bad request signature")));
        }
        // without a running plan the body is empty, which the app reports as "no subscription"
        Raw raw = new Raw(200, "text/yaml; charset=utf-8", u.hasActivePlan() ? ClashProfile.build(u, nodeHost, baseUrl + "/generate_204") : "");
        raw.headers().put("subscription-userinfo", "upload=" + u.u + "; download=" + u.d + "; total=" + u.transferEnable
                + "; expire=" + u.expiredAt);
        raw.headers().put("profile-update-interval", "24");
        return raw;
    }

    /**
     * The app signs subscription requests (X-Sub-Time, X-Sub-Nonce, X-Sub-Signature = hex HMAC-SHA256
     * keyed by the token over "time\nnonce\npath"). Unsigned requests (other Clash clients) pass;
     * signed ones must verify, be within 5 minutes and not reuse a nonce.
     */
    private boolean signatureOk(String token, Headers headers) {
        String signature = headers.getFirst("X-Sub-Signature");
        if (signature == null) {
            return true;
        }
        String time = String.valueOf(headers.getFirst("X-Sub-Time"));
        String nonce = String.valueOf(headers.getFirst("X-Sub-Nonce"));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String expected = HexFormat.of().formatHex(mac.doFinal((time + "\n" + nonce + "\n/api/v1/client/subscribe")
                    .getBytes(StandardCharsets.UTF_8)));
            synchronized (usedNonces) {
                return expected.equalsIgnoreCase(signature) && Math.abs(PanelStore.now() - Long.parseLong(time)) <= 300
                        && usedNonces.add(nonce);
            }
        } catch (GeneralSecurityException | NumberFormatException e) {
            return false;
        }
    }

    private Raw checkoutPage(String tradeNo, String method) {
        PanelStore.Order o = store.orders().stream().filter(x -> x.tradeNo.equals(tradeNo)).findFirst().orElse(null);
        return html("Checkout", o == null ? "<p>Unknown order.</p>" : "<p>Order " + o.tradeNo + ": "
                + String.format("%.2f", o.totalAmount / 100.0) + " (payment method " + o.paymentId + ")</p><p>The billing service"
                + " takes the payment. The panel stand-in has none, so the order stays unpaid.</p>");
    }

    private static Raw html(String title, String body) {
        return new Raw(200, "text/html; charset=utf-8", "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    // ---- HTTP plumbing ----------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            Route route = routes.get(path);
            if (route == null) {
                send(ex, new Raw(404, "application/json", Json.write(obj("message", "Not found: " + path))));
                return;
            }
            PanelStore.User user = route.auth() ? store.userForToken(token(ex)) : null;
            if (route.auth() && user == null) {
                // no code/msg pair: the app's interceptor passes it on as a plain HTTP 403
                send(ex, new Raw(403, "application/json", Json.write(obj("message", "Not signed in or the session expired"))));
                return;
            }
            Call call = new Call(params(ex), user, ex.getRequestHeaders());
            Object answer;
            try {
                synchronized (store) { // handlers read the records while rendering
                    answer = route.handler().handle(call);
                }
            } catch (PanelStore.Failure f) {
                answer = obj("code", String.valueOf(f.code), "msg", f.getMessage());
            }
            send(ex, answer instanceof Raw ? (Raw) answer : new Raw(200, "application/json; charset=utf-8", Json.write(answer)));
        } catch (RuntimeException e) {
            send(ex, new Raw(500, "application/json", Json.write(obj("code", "500", "msg", "Server error: " + e))));
        } finally {
            ex.close();
        }
    }

    /** The session token: the app's deviceId header, or V2Board's Authorization header. */
    private static String token(HttpExchange ex) {
        String t = ex.getRequestHeaders().getFirst("deviceId");
        t = t == null || t.isEmpty() ? ex.getRequestHeaders().getFirst("Authorization") : t;
        return t == null ? null : t.replaceFirst("(?i)^Bearer ", "").trim();
    }

    /** Query and form fields (the app posts forms; IRetrofit has no "__raw_json" route). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), map);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim(), map);
        return map;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, Raw raw) throws IOException {
        byte[] bytes = raw.body().getBytes(StandardCharsets.UTF_8);
        raw.headers().forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", raw.contentType());
        boolean noBody = raw.status() == 204 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(raw.status(), noBody ? -1 : bytes.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
