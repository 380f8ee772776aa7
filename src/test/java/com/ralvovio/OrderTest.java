/*
 * Tests of the order detail and order list screens against orders created directly in the panel
 * store. pendingOrder creates a planless account with one pending order, signs in and keeps the
 * email for later orders. detail launches OrderDescActivity with the order's trade number in the
 * "id" extra. Moving an ActivityController through pause, stop, restart, start and resume stands
 * for coming back from the billing page and makes the screen check the order's status again. The
 * text and started helpers come from StoreTest.
 */
package com.ralvovio;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvovio.demo.ui.MainNewActivity;
import com.ralvovio.demo.ui.OrderDescActivity;
import com.ralvovio.demo.ui.OrderListActivity;
import com.ralvovio.panel.PanelStore;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static com.ralvovio.StoreTest.started;
import static com.ralvovio.StoreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTest {
    private String email;

    /** The pending order with its pay methods; "Pay" opens the billing page; back, it is still unpaid. */
    @Test
    public void paysThroughTheCheckoutPageAndPollsOnReturn() {
        PanelStore.Order o = pendingOrder();
        ActivityController<OrderDescActivity> c = detail(o);
        OrderDescActivity desc = c.get();
        waitFor(() -> "Standard x Monthly".equals(text(desc, R.id.tvPendingPlan)));
        // 22.50 is the total after the 2.50 taken by WELCOME10, which is 10% of 25.00.
        assertEquals("\uffe522.50", text(desc, R.id.tvPendingTotal));
        assertEquals("\uffe52.50", text(desc, R.id.tvDiscount));
        RecyclerView methods = desc.findViewById(R.id.rvPayMethod);
        // Two pay methods are expected; the second is picked, and its id 2 shows up in the
        // checkout URL and in paymentId.
        waitFor(() -> methods.getChildCount() == 2);
        methods.getChildAt(1).performClick();
        idle();
        desc.findViewById(R.id.btnPay).performClick();
        waitFor(() -> shadowOf(desc).peekNextStartedActivity() != null);
        // The billing page is opened through a chooser, so the real intent sits in EXTRA_INTENT.
        Intent page = shadowOf(desc).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(panel.baseUrl() + "/pay/checkout?trade_no=" + o.tradeNo + "&method=2", page.getDataString());
        assertEquals(Integer.valueOf(2), o.paymentId);
        // The lifecycle cycle makes the screen poll; the order is still status 0, so an error
        // toast shows and the screen stays open.
        c.pause().stop().restart().start().resume();
        waitFor(() -> desc.getString(R.string.pay_status_error).equals(lastToast()));
        assertEquals(0, o.status);
        assertFalse(desc.isFinishing());
    }

    /** "Cancel order" leaves the order cancelled on the panel and closes the screen. */
    @Test
    public void cancelLeavesTheOrderCancelled() {
        PanelStore.Order o = pendingOrder();
        OrderDescActivity desc = detail(o).get();
        waitFor(() -> desc.findViewById(R.id.btnCancel).getVisibility() == View.VISIBLE);
        desc.findViewById(R.id.btnCancel).performClick();
        waitFor(desc::isFinishing);
        // After cancel, the panel order's status is 2.
        assertEquals(2, o.status);
    }

    /** Status mapping: polling a paid order closes the screen; a cancelled one shows the cancelled view. */
    @Test
    public void pollAndDetailFollowThePanelsStatus() {
        PanelStore.Order paid = pendingOrder();
        ActivityController<OrderDescActivity> c = detail(paid);
        waitFor(() -> c.get().findViewById(R.id.layoutPending).getVisibility() == View.VISIBLE);
        // Setting the panel order to 3 before the poll makes the screen treat it as paid and close
        // with the success toast.
        paid.status = 3;
        c.pause().stop().restart().start().resume();
        waitFor(() -> c.get().isFinishing());
        assertEquals(c.get().getString(R.string.pay_status_success), lastToast());
        PanelStore.Order gone = panel.store().createOrder(panel.store().user(email), 1, "year_price", null);
        ActivityController<OrderDescActivity> c2 = detail(gone);
        waitFor(() -> c2.get().findViewById(R.id.layoutPending).getVisibility() == View.VISIBLE);
        // The order is cancelled on the panel while its screen is open; the next poll switches to
        // the cancelled view with the error icon.
        panel.store().cancelOrder(panel.store().user(email), gone.tradeNo);
        c2.pause().stop().restart().start().resume();
        waitFor(() -> c2.get().getString(R.string.order_status_cancel).equals(text(c2.get(), R.id.tvStatusTitle)));
        assertEquals(c2.get().getString(R.string.pay_status_cancelled), lastToast());
        assertStatus(c2.get(), R.drawable.ic_baseline_error_24);
        // Reopening the paid order shows the success view and hides the pay bar.
        OrderDescActivity shown = detail(paid).get();
        waitFor(() -> shown.getString(R.string.order_status_success).equals(text(shown, R.id.tvStatusTitle)));
        assertStatus(shown, R.drawable.ic_baseline_check_circle_24);
        assertEquals(View.GONE, shown.findViewById(R.id.layoutPayBar).getVisibility());
    }

    /** "My orders" on the Me page lists the orders, newest first, with status; a tap opens one. */
    @Test
    public void myOrdersListsOrdersAndOpensOne() {
        PanelStore.Order first = pendingOrder();
        panel.store().cancelOrder(panel.store().user(email), first.tradeNo);
        // The second order, Premium monthly at 50.00, is newer, so it is row 0 and pending, while
        // the cancelled one is row 1.
        PanelStore.Order second = panel.store().createOrder(panel.store().user(email), 3, "month_price", null);
        MainNewActivity main = start(MainNewActivity.class);
        main.findViewById(R.id.actionAbout).performClick();
        idle();
        main.findViewById(R.id.btnOrders).performClick();
        // The list is launched with the intent the Me page asked for, taken from the started
        // activities.
        OrderListActivity list = launch(OrderListActivity.class, started(OrderListActivity.class)).get();
        RecyclerView rows = list.findViewById(R.id.orderListRecycler);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Premium", text(rows.getChildAt(0), R.id.orderListItemPlan));
        assertEquals(list.getString(R.string.order_list_status_pending), text(rows.getChildAt(0), R.id.orderListItemStatus));
        assertEquals("\uffe550.00", text(rows.getChildAt(0), R.id.orderListItemAmount));
        assertEquals(list.getString(R.string.order_list_status_cancelled), text(rows.getChildAt(1), R.id.orderListItemStatus));
        rows.getChildAt(0).performClick();
        // Tapping a row opens the detail with that order's trade number in "id".
        assertEquals(second.tradeNo, started(OrderDescActivity.class).getStringExtra("id"));
    }

    /** An order the panel does not know closes the detail screen with the panel's message. */
    @Test
    public void unknownOrderClosesWithThePanelsMessage() {
        signIn(newAccount(0));
        // "404" is a trade number the panel has no order for.
        OrderDescActivity desc = launch(OrderDescActivity.class, new Intent().putExtra("id", "404")).get();
        waitFor(desc::isFinishing);
        assertEquals("Order not found", lastToast());
    }

    /** A signed-in account with one pending Standard monthly order (10% off) made on the panel. */
    private PanelStore.Order pendingOrder() {
        email = newAccount(0);
        // Plan 2 monthly with WELCOME10 gives the 22.50 total with 2.50 off checked above.
        PanelStore.Order o = panel.store().createOrder(panel.store().user(email), 2, "month_price", "WELCOME10");
        signIn(email);
        return o;
    }

    private static ActivityController<OrderDescActivity> detail(PanelStore.Order o) {
        return launch(OrderDescActivity.class, new Intent().putExtra("id", o.tradeNo));
    }

    private static void assertStatus(OrderDescActivity desc, int icon) {
        assertEquals(View.VISIBLE, desc.findViewById(R.id.layoutStatus).getVisibility());
        // The icon is compared by the resource id its drawable was created from.
        assertEquals(icon, shadowOf(((ImageView) desc.findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId());
        assertTrue(desc.findViewById(R.id.btnCancel).getVisibility() != View.VISIBLE);
    }
}
