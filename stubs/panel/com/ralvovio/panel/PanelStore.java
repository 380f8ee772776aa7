/*
 * Part of the panel server stand-in (see PanelServer): the in-memory state of the stand-in panel
 * (users, plans, coupons, orders, tickets, notices, invites, traffic logs) and the rules that act
 * on it. Public methods are synchronized; records are plain objects that tests may read.
 * Billing is an outside service: nothing here ever marks an order paid.
 */
package com.ralvovio.panel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public final class PanelStore {

    /** A refused request: the server answers {"code": code, "msg": message}. */
    public static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final long GB = 1L << 30, MB = 1L << 20;
    /** Period keys in V2Board order → the label the app shows. */
    static final Map<String, String> PERIOD_NAMES = new LinkedHashMap<>();

    static {
        String[] periods = {"month_price", "Monthly", "quarter_price", "Quarterly", "half_year_price", "Half-yearly",
                "year_price", "Yearly", "two_year_price", "Two years", "three_year_price", "Three years",
                "onetime_price", "One-time", "reset_price", "Traffic reset"};
        for (int i = 0; i < periods.length; i += 2) {
            PERIOD_NAMES.put(periods[i], periods[i + 1]);
        }
    }

    public static final class User {
        public int id, balance, commissionBalance, commissionRate = 10;
        public String email, uuid, subToken, salt, passwordHash;
        public Integer planId, invitedBy;
        /** expiredAt in epoch seconds (0 = never); traffic in bytes. */
        public long expiredAt, transferEnable, u, d, createdAt;
        public final List<String> inviteCodes = new ArrayList<>();
        public final List<Traffic> trafficLogs = new ArrayList<>();
        public final List<Commission> commissions = new ArrayList<>();

        public boolean hasActivePlan() {
            return planId != null && (expiredAt == 0 || expiredAt > now());
        }
    }

    public static final class Plan {
        public int id, transferEnableGb;
        public String name, content;
        /** period key → price in cents. */
        public final Map<String, Integer> prices = new LinkedHashMap<>();
    }

    /** type 1: value is cents off; type 2: value is percent off. No plan ids = every plan. */
    public static final class Coupon {
        public String code, name;
        public int type, value;
        public final List<Integer> planIds = new ArrayList<>();
    }

    /** status: 0 pending, 1 processing, 2 cancelled, 3 completed, 4 discounted (amounts in cents). */
    public static final class Order {
        public int id, userId, planId, status, totalAmount, discountAmount, surplusAmount, balanceAmount;
        public String tradeNo, period, couponCode;
        public Integer paymentId;
        public long createdAt;
    }

    public record PayMethod(int id, String name, String method) {
    }

    /** status: 0 open, 1 closed; replyStatus 1 = the last message came from staff. */
    public static final class Ticket {
        public int id, userId, level, status, replyStatus;
        public String subject;
        public long createdAt, updatedAt;
        public final List<Message> messages = new ArrayList<>();
    }

    /** userId 0 = staff. */
    public record Message(int id, int userId, String message, long createdAt) {
    }

    public record Notice(int id, String title, String content, long createdAt) {
    }

    public static final class Traffic {
        public long recordAt, u, d;
        public String rate = "1.00";
    }

    public record Commission(int id, String tradeNo, int orderAmount, int getAmount, long createdAt) {
    }

    /** Settings the stand-in reports in client/api/v1/config and comm/config (loginless: free lines for everyone). */
    public volatile boolean codeRegister = true, withdrawClosed = false, loginless = false;
    /** The password of the free lines' share links. */
    public final String freeSecret = UUID.randomUUID().toString();
    public final List<String> withdrawMethods = new ArrayList<>(Arrays.asList("Alipay", "USDT"));
    public volatile int minWithdrawCents = 100;
    /** The app version code the stand-in announces (client/api/v1/version). */
    public volatile int versionCode = 1;
    /** The notice pop-up policy of client/api/v1/config: 3 once per notice, 2 once a day, 1 always, other never. */
    public volatile int noticePolicy = 1;
    /** The API hosts of client/api/v1/config; null: the stand-in itself. */
    public volatile List<String> hosts = null;
    /** The connect page's animations in client/api/v1/config, a JSON list (none by default). */
    public volatile String animator = "[]";

    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final List<Plan> plans = new ArrayList<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<PayMethod> payMethods = new ArrayList<>();
    private final List<Ticket> tickets = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> emailCodes = new HashMap<>();
    private int nextId = 1;

    /** Seeds plans, coupons, pay methods, notices and a demo account with a running plan. */
    public PanelStore() {
        addPlan("Basic", "<p>100 GB a month</p><p>All regions</p>", 100,
                "month_price", 1200, "quarter_price", 3300, "year_price", 12000);
        addPlan("Standard", "<p>300 GB a month</p><p>All regions, streaming</p>", 300,
                "month_price", 2500, "quarter_price", 6900, "half_year_price", 13000, "year_price", 24000);
        addPlan("Premium", "<p>1000 GB a month</p><p>Dedicated lines</p>", 1000,
                "month_price", 5000, "year_price", 48000, "reset_price", 1000);
        addCoupon("WELCOME10", "10% off", 2, 10);
        addCoupon("SAVE5", "5.00 off Standard and Premium", 1, 500, 2, 3);
        payMethods.add(new PayMethod(1, "Alipay", "AlipayF2F"));
        payMethods.add(new PayMethod(2, "Card", "StripeCheckout"));
        addNotice("Welcome", "<p>Welcome aboard. New nodes in <b>Tokyo</b> and <b>Frankfurt</b>.</p>");
        addNotice("Maintenance", "<p>Nodes restart on Sunday 02:00 UTC for about ten minutes.</p>");
        User demo = createUser("demo@panel.test", "demo123456", null);
        grantPlan(demo.email, 2, 30);
        demo.commissionBalance = 1250;
        demo.inviteCodes.add(newCode(8));
        demo.commissions.add(new Commission(nextId++, "202612010000001", 12500, 1250, now() - 3 * 86400));
        for (int day = 6; day >= 0; day--) {
            recordTraffic(demo.email, LocalDate.now(ZoneOffset.UTC).minusDays(day), (7 - day) * 37L * MB, (7 - day) * 412L * MB);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Failure fail(String message) {
        return new Failure(500, message);
    }

    private static <T> T find(List<T> list, Predicate<T> test, String missing) {
        return list.stream().filter(test).findFirst().orElseThrow(() -> fail(missing));
    }

    private static <T> List<T> newestFirst(List<T> list, Predicate<T> test) {
        List<T> out = new ArrayList<>();
        list.stream().filter(test).forEach(x -> out.add(0, x));
        return out;
    }

    // ---- seeding, test hooks and state accessors --------------------------------------------

    public synchronized Plan addPlan(String name, String content, int gb, Object... periodPrices) {
        Plan p = new Plan();
        p.id = plans.size() + 1;
        p.name = name;
        p.content = content;
        p.transferEnableGb = gb;
        for (int i = 0; i + 1 < periodPrices.length; i += 2) {
            p.prices.put((String) periodPrices[i], (Integer) periodPrices[i + 1]);
        }
        plans.add(p);
        return p;
    }

    public synchronized Coupon addCoupon(String code, String name, int type, int value, Integer... planIds) {
        Coupon c = new Coupon();
        c.code = code;
        c.name = name;
        c.type = type;
        c.value = value;
        c.planIds.addAll(Arrays.asList(planIds));
        coupons.add(c);
        return c;
    }

    public synchronized Notice addNotice(String title, String content) {
        Notice n = new Notice(notices.size() + 1, title, content, now());
        notices.add(0, n);
        return n;
    }

    /** What staff do once the billing service reports a payment: give the user a plan. */
    public synchronized User grantPlan(String email, int planId, int days) {
        User u = user(email);
        Plan p = plan(planId);
        u.planId = p.id;
        u.transferEnable = p.transferEnableGb * GB;
        u.expiredAt = days > 0 ? Math.max(now(), u.expiredAt) + days * 86400L : 0;
        return u;
    }

    /** What the nodes report: adds used bytes to the user's day record (newest first) and totals. */
    public synchronized Traffic recordTraffic(String email, LocalDate day, long up, long down) {
        User u = user(email);
        long at = day.atStartOfDay().toEpochSecond(ZoneOffset.UTC);
        Traffic t = u.trafficLogs.stream().filter(x -> x.recordAt == at).findFirst().orElse(null);
        if (t == null) {
            t = new Traffic();
            t.recordAt = at;
            u.trafficLogs.add(0, t);
            u.trafficLogs.sort((a, b) -> Long.compare(b.recordAt, a.recordAt));
        }
        t.u += up;
        t.d += down;
        u.u += up;
        u.d += down;
        return t;
    }

    public synchronized Message staffReply(int ticketId, String text) {
        Ticket t = find(tickets, x -> x.id == ticketId, "Ticket not found");
        t.replyStatus = 1;
        return addMessage(t, 0, text);
    }

    public synchronized User user(String email) {
        return find(users, u -> u.email.equalsIgnoreCase(String.valueOf(email)), "No account for " + email);
    }

    public synchronized boolean hasUser(String email) {
        return users.stream().anyMatch(u -> u.email.equalsIgnoreCase(String.valueOf(email)));
    }

    public synchronized boolean checkPassword(String email, String password) {
        return passwordMatches(user(email), password);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    public synchronized List<Notice> notices() {
        return new ArrayList<>(notices);
    }

    public synchronized List<Plan> plans() {
        return new ArrayList<>(plans);
    }

    public synchronized List<PayMethod> payMethods() {
        return new ArrayList<>(payMethods);
    }

    /** The code the last verification e-mail to the address would have carried. */
    public synchronized String lastEmailCode(String email) {
        return emailCodes.get(email.toLowerCase());
    }

    // ---- passport ---------------------------------------------------------------------------

    public synchronized String sendEmailCode(String email) {
        requireEmail(email);
        String code = String.format("%06d", random.nextInt(1_000_000));
        emailCodes.put(email.trim().toLowerCase(), code);
        return code;
    }

    /** Stores a new user (checking the e-mail code when codeRegister is on); returns a session token. */
    public synchronized String register(String email, String password, String emailCode, String inviteCode) {
        requireEmail(email);
        requirePassword(password);
        if (hasUser(email.trim())) {
            throw fail("This e-mail is already registered");
        }
        Integer inviter = null;
        if (inviteCode != null && !inviteCode.isEmpty()) {
            inviter = find(users, x -> x.inviteCodes.contains(inviteCode), "Invalid invite code").id;
        }
        if (codeRegister) {
            consumeCode(email, emailCode);
        }
        return issueToken(createUser(email.trim(), password, inviter));
    }

    public synchronized String login(String email, String password) {
        User u = users.stream().filter(x -> x.email.equalsIgnoreCase(String.valueOf(email).trim())).findFirst().orElse(null);
        if (u == null || !passwordMatches(u, password)) {
            throw fail("Incorrect e-mail or password");
        }
        return issueToken(u);
    }

    public synchronized void resetPassword(String email, String password, String emailCode) {
        requireEmail(email);
        User u = user(email.trim());
        requirePassword(password);
        consumeCode(email, emailCode);
        setPassword(u, password);
    }

    public synchronized void changePassword(User u, String oldPassword, String newPassword) {
        if (!passwordMatches(u, oldPassword)) {
            throw fail("The old password is wrong");
        }
        requirePassword(newPassword);
        setPassword(u, newPassword);
    }

    /** The user a session token belongs to, or null. */
    public synchronized User userForToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    public synchronized User userForSubscription(String subToken) {
        return users.stream().filter(u -> u.subToken.equals(subToken)).findFirst().orElse(null);
    }

    // ---- plans, coupons, orders -------------------------------------------------------------

    public synchronized Plan plan(int id) {
        return find(plans, p -> p.id == id, "This plan does not exist");
    }

    public synchronized Coupon checkCoupon(String code, int planId) {
        Coupon c = find(coupons, x -> x.code.equalsIgnoreCase(String.valueOf(code).trim()), "Invalid coupon code");
        if (!c.planIds.isEmpty() && !c.planIds.contains(plan(planId).id)) {
            throw fail("This coupon does not apply to this plan");
        }
        return c;
    }

    /** Prices the order from the plan's period price less the coupon; one unpaid order at a time. */
    public synchronized Order createOrder(User u, int planId, String period, String couponCode) {
        Plan p = plan(planId);
        Integer price = p.prices.get(String.valueOf(period));
        if (price == null) {
            throw fail("This plan cannot be bought for that period");
        }
        if (orders.stream().anyMatch(o -> o.userId == u.id && (o.status == 0 || o.status == 1))) {
            // the app looks for 未支付 / 开通中 to offer its pending-order dialog
            throw fail("您有未支付或开通中的订单，请稍后再试或将其取消 (an unpaid order is open)");
        }
        if ("reset_price".equals(period) && !(u.hasActivePlan() && u.planId == planId)) {
            throw fail("A traffic reset needs this plan to be running");
        }
        Order o = new Order();
        if (couponCode != null && !couponCode.isEmpty()) {
            Coupon c = checkCoupon(couponCode, planId);
            o.couponCode = c.code;
            o.discountAmount = Math.min(price, c.type == 2 ? price * c.value / 100 : c.value);
        }
        o.id = nextId++;
        o.tradeNo = String.format("%d%04d", now(), o.id);
        o.userId = u.id;
        o.planId = planId;
        o.period = period;
        o.createdAt = now();
        o.totalAmount = price - o.discountAmount;
        orders.add(o);
        return o;
    }

    public synchronized List<Order> ordersOf(User u) {
        return newestFirst(orders, o -> o.userId == u.id);
    }

    public synchronized Order order(User u, String tradeNo) {
        return find(orders, o -> o.userId == u.id && o.tradeNo.equals(tradeNo), "Order not found");
    }

    public synchronized void cancelOrder(User u, String tradeNo) {
        Order o = order(u, tradeNo);
        if (o.status != 0) {
            throw fail("Only an unpaid order can be cancelled");
        }
        o.status = 2;
    }

    /** Records the chosen method ("method", id, or both joined); paying happens at the billing service. */
    public synchronized PayMethod checkout(User u, String tradeNo, String method) {
        Order o = order(u, tradeNo);
        if (o.status != 0) {
            throw fail("This order is not waiting for payment");
        }
        List<String> parts = Arrays.asList(String.valueOf(method).split("[^A-Za-z0-9]+"));
        PayMethod m = find(payMethods, x -> parts.contains(String.valueOf(x.id())) || parts.contains(x.method()),
                "Unknown payment method");
        o.paymentId = m.id();
        return m;
    }

    // ---- tickets ----------------------------------------------------------------------------

    public synchronized Ticket createTicket(User u, String subject, int level, String message) {
        if (subject == null || subject.trim().isEmpty() || message == null || message.trim().isEmpty()) {
            throw fail("Subject and message are required");
        }
        return newTicket(u, subject.trim(), level, message);
    }

    public synchronized Ticket ticket(User u, int id) {
        return find(tickets, t -> t.id == id && t.userId == u.id, "Ticket not found");
    }

    public synchronized List<Ticket> ticketsOf(User u) {
        return newestFirst(tickets, t -> t.userId == u.id);
    }

    public synchronized Message replyTicket(User u, int id, String text) {
        Ticket t = ticket(u, id);
        if (t.status == 1) {
            throw fail("This ticket is closed");
        }
        if (text == null || text.trim().isEmpty()) {
            throw fail("The message is empty");
        }
        t.replyStatus = 0;
        return addMessage(t, u.id, text);
    }

    public synchronized void closeTicket(User u, int id) {
        ticket(u, id).status = 1;
    }

    // ---- invites, commission ---------------------------------------------------------------

    public synchronized String createInviteCode(User u) {
        if (u.inviteCodes.size() >= 5) {
            throw fail("At most 5 invite codes");
        }
        String code = newCode(8);
        u.inviteCodes.add(code);
        return code;
    }

    public synchronized int invitedCount(User u) {
        return (int) users.stream().filter(x -> x.invitedBy != null && x.invitedBy == u.id).count();
    }

    public synchronized void transferCommission(User u, int cents) {
        if (cents <= 0 || cents > u.commissionBalance) {
            throw fail(cents <= 0 ? "The amount must be positive" : "Not enough commission");
        }
        u.commissionBalance -= cents;
        u.balance += cents;
    }

    /** Files the request as a ticket for staff, as V2Board does; staff pay it out of band. */
    public synchronized Ticket withdraw(User u, String method, String account) {
        if (withdrawClosed || !withdrawMethods.contains(method)) {
            throw fail(withdrawClosed ? "Withdrawals are closed" : "Unsupported withdrawal method");
        }
        if (account == null || account.trim().isEmpty()) {
            throw fail("The withdrawal account is empty");
        }
        if (u.commissionBalance < minWithdrawCents) {
            throw fail(String.format("Withdrawals start at %.2f", minWithdrawCents / 100.0));
        }
        return newTicket(u, "[Withdrawal] " + method, 2, String.format("Method: %s%nAccount: %s%nAmount: %.2f",
                method, account.trim(), u.commissionBalance / 100.0));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private User createUser(String email, String password, Integer inviter) {
        User u = new User();
        u.id = nextId++;
        u.email = email;
        u.uuid = UUID.randomUUID().toString();
        u.subToken = newCode(32).toLowerCase();
        u.createdAt = now();
        u.invitedBy = inviter;
        setPassword(u, password);
        users.add(u);
        return u;
    }

    /** Also ends every session of the user, as V2Board does. */
    private void setPassword(User u, String password) {
        u.salt = newCode(16);
        u.passwordHash = hash(u.salt, password);
        tokens.values().removeIf(id -> id == u.id);
    }

    private static boolean passwordMatches(User u, String password) {
        return password != null && u.passwordHash.equals(hash(u.salt, password));
    }

    private String issueToken(User u) {
        String token = newCode(40).toLowerCase();
        tokens.put(token, u.id);
        return token;
    }

    private void consumeCode(String email, String code) {
        String expected = emailCodes.get(email.trim().toLowerCase());
        if (code == null || code.trim().isEmpty() || !code.trim().equals(expected)) {
            throw fail(code == null || code.trim().isEmpty() ? "Enter the e-mail verification code" : "Wrong e-mail verification code");
        }
        emailCodes.remove(email.trim().toLowerCase());
    }

    private static void requireEmail(String email) {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw fail("Enter a valid e-mail address");
        }
    }

    private static void requirePassword(String password) {
        if (password == null || password.length() < 6) {
            throw fail("The password needs at least 6 characters");
        }
    }

    private Ticket newTicket(User u, String subject, int level, String message) {
        Ticket t = new Ticket();
        t.id = nextId++;
        t.userId = u.id;
        t.subject = subject;
        t.level = level;
        t.createdAt = now();
        tickets.add(t);
        addMessage(t, u.id, message);
        return t;
    }

    private Message addMessage(Ticket t, int userId, String text) {
        Message m = new Message(nextId++, userId, text.trim(), t.updatedAt = now());
        t.messages.add(m);
        return m;
    }

    private String newCode(int length) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    private static String hash(String salt, String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
