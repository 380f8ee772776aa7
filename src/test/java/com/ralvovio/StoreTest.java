/*
 * Tests the store and ordering flow against the panel's plans. It covers the store tab list, the
 * cycle price and promo arithmetic on the order screen, order creation on the panel, and the
 * dialog for an existing pending order. It also covers a plan that has no pay cycles. openOrder
 * launches OrderActivity with the plan id as a String extra and waits for the cycle rows.
 * pickCycle and promo then drive that screen, and orders reads the account's orders straight from
 * the panel store.
 */
package com.ralvovio;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvovio.common.widget.plus.df.PlusDefaultRecyclerView;
import com.ralvovio.demo.ui.MainNewActivity;
import com.ralvovio.demo.ui.OrderActivity;
import com.ralvovio.demo.ui.OrderDescActivity;
import com.ralvovio.panel.PanelStore;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StoreTest extends AppTest {
    /** The store tab lists the panel's plans with their first cycle; "Order" opens the order screen. */
    @Test
    public void storeTabListsPlansAndOpensTheOrderScreen() {
        signIn(newAccount(0));
        MainNewActivity main = start(MainNewActivity.class);
        main.findViewById(R.id.actionDiscover).performClick();
        // The list view wraps its RecyclerView, so the rows are read from getRecycler().
        RecyclerView list = ((PlusDefaultRecyclerView) main.findViewById(R.id.listView)).getRecycler();
        waitFor(() -> list.getChildCount() >= 3);
        View basic = list.getChildAt(0);
        assertEquals("Basic", text(basic, R.id.nameText));
        assertEquals("\uffe512.00 / Monthly", text(basic, R.id.priceText));
        basic.findViewById(R.id.orderButton).performClick();
        Intent next = started(OrderActivity.class);
        // The plan id travels as a String extra named "id", not as an int.
        assertEquals("1", next.getStringExtra("id"));
        OrderActivity order = launch(OrderActivity.class, next).get();
        waitFor(() -> "Basic".equals(text(order, R.id.planNameText)));
    }

    /** A cycle, a percent promo and "Buy" create the order on the panel and open its detail. */
    @Test
    public void buysTheChosenCycleWithAPercentPromo() {
        String email = newAccount(0);
        signIn(email);
        OrderActivity order = openOrder("2");
        // Row 1 of plan 2 is the quarterly cycle (period quarter_price), priced at 69.00.
        pickCycle(order, 1);
        assertEquals("\uffe569.00", text(order, R.id.totalText));
        promo(order, "WELCOME10");
        // WELCOME10 takes 10 percent: 69.00 × 0.10 = 6.90 off, leaving 62.10.
        waitFor(() -> "-\uffe56.90".equals(text(order, R.id.discountText)));
        assertEquals("\uffe562.10", text(order, R.id.totalText));
        order.findViewById(R.id.buyButton).performClick();
        Intent detail = started(OrderDescActivity.class);
        PanelStore.Order o = orders(email).get(0);
        assertEquals(o.tradeNo, detail.getStringExtra("id"));
        assertEquals("quarter_price", o.period);
        assertEquals("WELCOME10", o.couponCode);
        // The panel stores the amount in cents: 62.10 becomes 6210.
        assertEquals(6210, o.totalAmount);
    }

    /** Promo rules: empty and wrong codes give their message; a fixed amount follows the chosen cycle. */
    @Test
    public void promoMessagesAndFixedAmount() {
        signIn(newAccount(0));
        OrderActivity order = openOrder("2");
        promo(order, "");
        // An empty code is refused with the input-empty message.
        waitFor(() -> order.getString(R.string.error_input_empty).equals(lastToast()));
        promo(order, "NOPE");
        waitFor(() -> "Invalid coupon code".equals(lastToast()));
        // A rejected code leaves the discount row hidden.
        assertEquals(View.GONE, order.findViewById(R.id.discountLayout).getVisibility());
        promo(order, "SAVE5");
        // SAVE5 takes a fixed 5.00 off, so the monthly 25.00 becomes 20.00.
        waitFor(() -> "-\uffe55.00".equals(text(order, R.id.discountText)));
        assertEquals("\uffe520.00", text(order, R.id.totalText));
        // The same 5.00 stays off after changing cycle: row 3 costs 240.00, so the total is
        // 235.00.
        pickCycle(order, 3);
        assertEquals("\uffe5235.00", text(order, R.id.totalText));
        OrderActivity basic = openOrder("1");
        promo(basic, "SAVE5");
        // Plan 1 is outside SAVE5's plans, so the panel refuses the code.
        waitFor(() -> "This coupon does not apply to this plan".equals(lastToast()));
    }

    /** One pending order at a time: "cancel it and order again" cancels the old one, then orders. */
    @Test
    public void pendingOrderIsCancelledBeforeTheNewOne() {
        String email = newAccount(0);
        // Creates a pending monthly order for plan 1 directly in the store, before the app signs
        // in.
        PanelStore.Order old = panel.store().createOrder(panel.store().user(email), 1, "month_price", null);
        signIn(email);
        OrderActivity order = openOrder("2");
        order.findViewById(R.id.buyButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent detail = started(OrderDescActivity.class);
        // Status 2 marks the old order as cancelled; the new one is 0, still pending.
        assertEquals(2, old.status);
        List<PanelStore.Order> mine = orders(email);
        assertEquals(2, mine.size());
        // ordersOf lists the newest order first, which is the one the detail screen opened.
        assertEquals(detail.getStringExtra("id"), mine.get(0).tradeNo);
        assertEquals(0, mine.get(0).status);
    }

    /** An order still being opened (status 1) cannot be cancelled: only the hint is shown. */
    @Test
    public void processingOrderOnlyShowsTheHint() {
        String email = newAccount(0);
        // Status 1 marks an order the panel is still opening, so it cannot be cancelled.
        panel.store().createOrder(panel.store().user(email), 1, "month_price", null).status = 1;
        signIn(email);
        OrderActivity order = openOrder("2");
        order.findViewById(R.id.buyButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> order.getString(R.string.order_pending_processing_hint).equals(lastToast()));
        // No second order was created.
        assertEquals(1, orders(email).size());
    }

    /** A plan the panel sells with no pay cycle opens without a crash; "Buy" asks for a cycle and orders nothing. */
    @Test
    public void planWithoutCyclesOpensAndBuyAsksForACycle() {
        String email = newAccount(0);
        PanelStore.Plan plan = panel.store().addPlan("Trial", "<p>Coming soon</p>", 10);
        signIn(email);
        // Launched directly because openOrder would wait forever for cycle rows this plan never
        // has.
        OrderActivity order = launch(OrderActivity.class, new Intent().putExtra("id", String.valueOf(plan.id))).get();
        waitFor(() -> "Trial".equals(text(order, R.id.planNameText)));
        order.findViewById(R.id.buyButton).performClick();
        waitFor(() -> order.getString(R.string.order_cycle_required).equals(lastToast()));
        assertEquals(0, orders(email).size());
    }

    private static List<PanelStore.Order> orders(String email) {
        return panel.store().ordersOf(panel.store().user(email));
    }

    private static OrderActivity openOrder(String planId) {
        Intent intent = new Intent().putExtra("id", planId);
        OrderActivity order = launch(OrderActivity.class, intent).get();
        // Waits for the cycle rows, so that pickCycle can click them right away.
        waitFor(() -> cycles(order).getChildCount() > 0);
        return order;
    }

    private static RecyclerView cycles(OrderActivity order) {
        return order.findViewById(R.id.cycleList);
    }

    private static void pickCycle(OrderActivity order, int index) {
        // The click goes to the row's inner layout, which holds the handler.
        cycles(order).getChildAt(index).findViewById(R.id.layout).performClick();
        idle();
    }

    private static void promo(OrderActivity order, String code) {
        ((EditText) order.findViewById(R.id.promoCodeInput)).setText(code);
        // Does not wait; callers poll for the toast or the discount text themselves.
        order.findViewById(R.id.applyPromoButton).performClick();
    }

    static Intent started(Class<?> screen) {
        // A one-element array lets the lambda hand back the match.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll removes the next started intent, so intents for other screens are used up
            // and lost.
            Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String text(Object parent, int id) {
        // Accepts a View or an Activity; any other type throws ClassCastException.
        View v = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
