/*
 * Shows one plan with its payment cycles and lets the user pick a cycle, check a promo code and
 * place an order. Button clicks become calls on view models set up in initView, and each result
 * comes back through observerData into a static handler that updates the screen. The selected
 * cycle, the applied promo and the cycle captured at buy time are kept in fields, and
 * updatePriceView and createOrder read them together. onCreate forces the binding, which sets the
 * content view, before initialize() is called. When order creation fails with a pending-order
 * message, a dialog can start a chain that lists orders, cancels the first one with status 0 and
 * then creates the order again, with the loading indicator kept up across the chain.
 */
package com.ralvovio.demo.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralvovio.ActivityLauncher;
import com.ralvovio.DebugLog;
import com.ralvovio.ItemOrderCycleBinding;
import com.ralvovio.ItemViewHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.ralvovio.Layouts;
import com.ralvovio.OrderBinding;
import com.ralvovio.Pair;
import com.ralvovio.PriceFormatter;
import com.ralvovio.StringRes;
import kotlin.text.StringsKt;
import com.ralvovio.common.widget.dialog.BottomSheetDialog;
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus;
import com.ralvovio.presentation.bean.Order;
import com.ralvovio.presentation.bean.PayCycle;
import com.ralvovio.presentation.bean.Plan;
import com.ralvovio.presentation.bean.Promo;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.order.OrderListViewModel;
import com.ralvovio.presentation.vm.pay.OrderCancelViewModel;
import com.ralvovio.presentation.vm.pay.OrderCreateViewModel;
import com.ralvovio.presentation.vm.pay.PlanViewModel;
import com.ralvovio.presentation.vm.pay.PromoViewModel;
import com.ralvovio.presentation.vm.user.UserInfoViewModel;

import java.util.Iterator;
import java.util.List;

/**
 * Plan data comes from DataActivity through getData(), which may return null, and every use here
 * checks for that.
 */
public final class OrderActivity extends DataActivity<Plan, PlanViewModel> {

    /**
     * ContentViewInitializer runs only on the first getValue(): it inflates the layout and sets it
     * as the content view, and later calls return the same binding.
     */
    private final Lazy bindingDelegate = LazyKt.lazy(new ContentViewInitializer(this));

    private CycleAdapter cycleAdapter;
    private OrderCreateViewModel createViewModel;
    private OrderListViewModel listViewModel;
    private OrderCancelViewModel cancelViewModel;
    private PromoViewModel promoViewModel;
    private UserInfoViewModel userInfoViewModel;

    /**
     * Set from a successful create and passed to OrderDescActivity under the key id.
     */
    private String orderId;
    /**
     * The cycle captured when buy is clicked. createOrder reads this field rather than the
     * adapter, so a create retried after cancelling a pending order uses this same cycle even if
     * the selection has changed.
     */
    private PayCycle payCycle;
    /**
     * The last promo from a successful check. A later successful check replaces it, and nothing in
     * this class sets it back to null.
     */
    private Promo promo;
    private PurchaseDialog purchaseDialog;

    private OrderBinding getBinding() {
        return (OrderBinding) this.bindingDelegate.getValue();
    }

    /**
     * With no adapter the cycle becomes null, and create is then called with a null cycle value.
     */
    private static final void onBuyClick(OrderActivity orderActivity, View view) {
        CycleAdapter cycleAdapter = orderActivity.cycleAdapter;
        orderActivity.payCycle = cycleAdapter != null ? cycleAdapter.getSelectedCycle() : null;
        orderActivity.createOrder();
    }

    private static final void onApplyPromoClick(OrderActivity orderActivity, View view) {
        orderActivity.applyPromo();
    }

    /**
     * Hiding the loading indicator first ends the loading that createOrder started, including
     * loading kept up through the cancel chain. A success with null data stores null and opens
     * nothing.
     */
    private static final void onOrderCreated(OrderActivity activity, Resource resource) {
        String it;
        activity.hideLoading();
        if (resource instanceof Resource.Success) {
            activity.orderId = (String) ((Resource.Success) resource).getData();
            it = activity.orderId;
            if (it != null) {
                ActivityLauncher.startActivity(activity, OrderDescActivity.class, new Pair[]{new Pair("id", it)});
            }
        } else if (resource instanceof Resource.Failure) {
            // An exception with no message becomes an empty string, which contains neither
            // pending-order substring, so handleCreateError sends it to showError.
            Throwable throwable = ((Resource.Failure) resource).getThrowable();
            String message = throwable.getMessage();
            if (message == null) {
                message = "";
            }
            activity.handleCreateError(message);
        } else {
            DebugLog.log("when - else empty");
        }
    }

    /**
     * Looks for an order with status 0; a null list counts as no match.
     */
    private static final void onOrderListLoaded(OrderActivity activity, Resource resource) {
        Order t;
        if (resource instanceof Resource.Success) {
            List<Order> list = (List) ((Resource.Success) resource).getData();
            if (list != null) {
                // The loop stops at the first match, so if several orders have status 0, only the
                // earliest in list order is cancelled.
                Iterator<Order> it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        t = null;
                        break;
                    } else {
                        t = it.next();
                        if (t.getStatus() == 0) {
                            break;
                        }
                    }
                }
            } else {
                t = null;
            }
            Order order = t;
            // A pending order is cancelled first; a new order is created once the cancel succeeds.
            if (order != null) {
                // Loading stays shown here, because onOrderCancelled on failure, or onOrderCreated
                // after the follow-up create, hides it.
                OrderCancelViewModel orderCancelViewModel = activity.cancelViewModel;
                if (orderCancelViewModel == null) {
                    // Throws if initView has not yet assigned the view model.
                    Intrinsics.throwUninitializedPropertyAccessException("orderCancelViewModel");
                    orderCancelViewModel = null;
                }
                orderCancelViewModel.done(order.getNo());
            } else {
                // With no status 0 order there is nothing to cancel, so the chain ends with a hint
                // instead of a create.
                activity.hideLoading();
                activity.showToast(StringRes.order_pending_processing_hint);
            }
        } else if (resource instanceof Resource.Failure) {
            activity.hideLoading();
            String message = ((Resource.Failure) resource).getThrowable().getMessage();
            if (message == null) {
                message = "";
            }
            activity.showError(message);
        } else {
            DebugLog.log("when - else empty");
        }
    }

    private static final void onOrderCancelled(OrderActivity activity, Resource resource) {
        if (resource instanceof Resource.Success) {
            // A successful cancel calls createOrder with the stored payCycle and promo, which
            // closes the pending-order chain.
            activity.createOrder();
        } else if (resource instanceof Resource.Failure) {
            activity.hideLoading();
            String message = ((Resource.Failure) resource).getThrowable().getMessage();
            if (message == null) {
                message = "";
            }
            activity.showError(message);
        } else {
            DebugLog.log("when - else empty");
        }
    }

    /**
     * Opened by handleCreateError. The positive button goes to the order list; the negative one
     * shows loading and starts the list, cancel and create chain through
     * orderListViewModel.list().
     */
    private final void showPendingOrderDialog() {
        final OrderActivity activity = this;
        new AlertDialog.Builder(this).setTitle(StringRes.order_pending_title).setCancelable(true).setPositiveButton(StringRes.order_pending_goto, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ActivityLauncher.startActivity(activity, OrderListActivity.class, new Pair[0]);
            }
        }).setNegativeButton(StringRes.order_pending_new, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.showLoading();
                OrderListViewModel orderListViewModel = activity.listViewModel;
                if (orderListViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("orderListViewModel");
                    orderListViewModel = null;
                }
                orderListViewModel.list();
            }
        }).show();
    }

    /**
     * The plan id is null when no plan data is loaded. The result arrives in onPromoChecked, which
     * hides the loading indicator.
     */
    private final void applyPromo() {
        hideKeyboard();
        showLoading();
        PromoViewModel promoViewModel = this.promoViewModel;
        if (promoViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("promoViewModel");
            promoViewModel = null;
        }
        String promoCode = getBinding().promoCodeInput.getText().toString();
        Plan plan = getData();
        promoViewModel.check(promoCode, plan != null ? plan.getId() : null);
    }

    /**
     * Rebuilds the summary, base price, discount and total from the adapter's current selection
     * and this.promo. It runs after plan data is bound, on each cycle click and after a successful
     * promo check.
     */
    private final void updatePriceView() {
        String name;
        CycleAdapter cycleAdapter = this.cycleAdapter;
        PayCycle selectedCycle = cycleAdapter != null ? cycleAdapter.getSelectedCycle() : null;
        TextView textView = getBinding().orderSummaryText;
        Plan plan = getData();
        String planName = plan != null ? plan.getName() : null;
        // The summary text is the plan name and the cycle name joined by an ampersand.
        StringBuilder append = new StringBuilder().append(planName).append("&");
        if (selectedCycle != null) {
            name = selectedCycle.getName();
        } else {
            name = null;
        }
        textView.setText(append.append(name).toString());
        int i = 0;
        // The discount row shows only once a promo is set.
        getBinding().discountLayout.setVisibility(this.promo == null ? View.GONE : View.VISIBLE);
        TextView textView2 = getBinding().priceText;
        // The base price is a fixed prefix character followed by the cycle's price string; without
        // a promo, the total simply copies this text.
        StringBuilder append2 = new StringBuilder().append("\uffe5");
        PayCycle currentCycle = cycleAdapter != null ? cycleAdapter.getSelectedCycle() : null;
        textView2.setText(append2.append(currentCycle != null ? currentCycle.getPrice() : null).toString());
        getBinding().totalText.setText(getBinding().priceText.getText());
        // With a promo, the total is computed again from the integer price value, not from the
        // price string.
        Promo promo = this.promo;
        if (promo != null) {
            // Type 1 is a fixed amount off, type 2 a percentage of the cycle price.
            int value = promo.getType();
            int promoPrice = 0;
            if (value != 1) {
                // Any other type gives a discount of 0, shown as -formatPrice(0), and the total
                // then equals the price value.
                if (value != 2) {
                    promoPrice = 0;
                } else {
                    // Integer math, multiplied before dividing: a value of 20 on a price value of
                    // 1999 gives 39980 / 100 = 399, so the total shown is formatPrice(1600).
                    promoPrice = promo.getValue() * (selectedCycle != null ? selectedCycle.getPriceValue() : 0) / 100;
                }
            } else {
                promoPrice = promo.getValue();
            }
            getBinding().discountText.setText('-' + PriceFormatter.INSTANCE.formatPrice(promoPrice));
            TextView textView3 = getBinding().totalText;
            PriceFormatter priceFormatter = PriceFormatter.INSTANCE;
            // With no cycle selected, the base counts as 0.
            if (selectedCycle != null) {
                i = selectedCycle.getPriceValue();
            }
            textView3.setText(priceFormatter.formatPrice(i - promoPrice));
        }
    }

    /**
     * Reached from a buy click and from a successful cancel. It sends the cycle value, plan id and
     * promo code, each null when missing, and the result comes back to onOrderCreated.
     */
    private final void createOrder() {
        hideKeyboard();
        showLoading();
        OrderCreateViewModel orderCreateViewModel = this.createViewModel;
        if (orderCreateViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("orderCreateViewModel");
            orderCreateViewModel = null;
        }
        PayCycle payCycle = this.payCycle;
        String value = payCycle != null ? payCycle.getValue() : null;
        Plan plan = getData();
        String id = plan != null ? plan.getId() : null;
        Promo promo = this.promo;
        orderCreateViewModel.create(value, id, promo != null ? promo.getCode() : null);
    }

    @Override
    public void initView(Bundle bundle) {
        // bindPlanData fills the cycle list only when cycleAdapter is non-null, so the adapter is
        // created and attached before the superclass setup runs.
        this.cycleAdapter = new CycleAdapter(activity());
        getBinding().cycleList.setAdapter(this.cycleAdapter);
        getBinding().cycleList.setLayoutManager(new FlexboxLayoutManager(activity()));
        super.initView(bundle);
        // The dialog has to exist before the listener setup below reads it.
        this.purchaseDialog = new PurchaseDialog(activity());
        getBinding().buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OrderActivity.onBuyClick(OrderActivity.this, view);
            }
        });
        getBinding().applyPromoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OrderActivity.onApplyPromoClick(OrderActivity.this, view);
            }
        });
        PurchaseDialog purchaseDialog = this.purchaseDialog;
        if (purchaseDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            purchaseDialog = null;
        }
        purchaseDialog.setDismissible(true);
        PurchaseDialog purchaseDialog2 = this.purchaseDialog;
        if (purchaseDialog2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            purchaseDialog2 = null;
        }
        // Completing a purchase dismisses the dialog and finishes this activity.
        purchaseDialog2.setOnCompleteListener(new PurchaseDialog.OnCompleteListener() {
            @Override
            public void onComplete() {
                BottomSheetDialog dialog = OrderActivity.getPurchaseDialog(OrderActivity.this);
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    dialog = null;
                }
                dialog.dismiss();
                OrderActivity.this.finish();
            }
        });
        OrderActivity activity = this;
        // Each view model is taken from ViewModelProviders for this activity and observed through
        // observerData, with a static handler that receives this activity and the Resource result.
        this.createViewModel = ViewModelProviders.of(activity).get(OrderCreateViewModel.class);
        OrderCreateViewModel orderCreateViewModel = this.createViewModel;
        BaseViewModel baseViewModel = null;
        if (orderCreateViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("orderCreateViewModel");
            orderCreateViewModel = null;
        }
        orderCreateViewModel.observerData(activity, obj -> OrderActivity.onOrderCreated(this, obj));
        this.listViewModel = ViewModelProviders.of(activity).get(OrderListViewModel.class);
        OrderListViewModel orderListViewModel = this.listViewModel;
        if (orderListViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("orderListViewModel");
            orderListViewModel = null;
        }
        orderListViewModel.observerData(activity, obj -> OrderActivity.onOrderListLoaded(this, obj));
        this.cancelViewModel = ViewModelProviders.of(activity).get(OrderCancelViewModel.class);
        OrderCancelViewModel orderCancelViewModel = this.cancelViewModel;
        if (orderCancelViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("orderCancelViewModel");
            orderCancelViewModel = null;
        }
        orderCancelViewModel.observerData(activity, obj -> OrderActivity.onOrderCancelled(this, obj));
        this.promoViewModel = ViewModelProviders.of(activity).get(PromoViewModel.class);
        PromoViewModel promoViewModel = this.promoViewModel;
        if (promoViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("promoViewModel");
        } else {
            baseViewModel = promoViewModel;
        }
        // The promo observer casts its value to Resource before passing it on to onPromoChecked.
        baseViewModel.observerData(activity, obj -> OrderActivity.onPromoChecked(this, (Resource) obj));
        this.userInfoViewModel = ViewModelProviders.of(activity).get(UserInfoViewModel.class);
    }

    /**
     * A success with null data leaves any earlier promo and the shown prices unchanged, and so
     * does a failure, apart from showing the error.
     */
    private static final void onPromoChecked(OrderActivity activity, Resource resource) {
        activity.hideLoading();
        if (resource instanceof Resource.Success) {
            Promo promo = (Promo) ((Resource.Success) resource).getData();
            if (promo != null) {
                activity.promo = promo;
                activity.updatePriceView();
            }
        } else if (resource instanceof Resource.Failure) {
            String message = ((Resource.Failure) resource).getThrowable().getMessage();
            if (message == null) {
                message = "";
            }
            activity.showError(message);
        } else {
            DebugLog.log("when - else empty");
        }
    }

    /**
     * Sets the plan name and the formatted content, using an empty string when the plan or its
     * content is null, then replaces the cycle list and recomputes the prices.
     */
    @Override
    protected void bindPlanData() {
        List list;
        Plan plan = getData();
        getBinding().planNameText.setText(plan != null ? plan.getName() : null);
        String content;
        if (plan == null || (content = plan.getContent()) == null) {
            content = "";
        }
        getBinding().planContentText.setText(PriceFormatter.INSTANCE.formatContent(content));
        CycleAdapter cycleAdapter = this.cycleAdapter;
        if (cycleAdapter != null) {
            // Cleared before setData so that cycles from an earlier plan do not stay in the list.
            cycleAdapter.clear();
        }
        if (cycleAdapter != null) {
            list = plan != null ? plan.getPayCycles() : null;
            cycleAdapter.setData(list, false);
        }
        updatePriceView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinding();
        initialize();
    }

    /**
     * A single-choice list of pay cycles. selectedIndex starts at 0, so the first cycle counts as
     * selected until the user taps another.
     */
    public final class CycleAdapter extends AdapterPlus {
        private int selectedIndex;

        public CycleAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType, LayoutInflater layoutInflater) {
            return new CycleViewHolder(inflate(Layouts.item_order_cycle, parent));
        }

        public final int getSelectedIndex() {
            return this.selectedIndex;
        }

        public final void setSelectedIndex(int i) {
            this.selectedIndex = i;
        }

        /**
         * Null while selectedIndex points at no item (a plan without cycles). bindPlanData does
         * not reset it when the cycles are replaced.
         */
        public final PayCycle getSelectedCycle() {
            return (PayCycle) getItem(this.selectedIndex);
        }

        /**
         * Each row keeps its item binding and sends taps to onCycleClick along with the adapter
         * and the activity.
         */
        public final class CycleViewHolder extends ItemViewHolder {
            private final ItemOrderCycleBinding binding;

            public CycleViewHolder(View itemView) {
                super(itemView);
                ItemOrderCycleBinding itemBinding = ItemOrderCycleBinding.bind(itemView);
                this.binding = itemBinding;
                final OrderActivity orderActivity = OrderActivity.this;
                final CycleViewHolder holder = this;
                itemBinding.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        OrderActivity.CycleAdapter.CycleViewHolder.onCycleClick(CycleAdapter.this, holder, orderActivity, view);
                    }
                });
            }

            /**
             * Stores the tapped row's position, rebinds every row with notifyDataSetChanged so
             * that only that row is checked, then recomputes the prices.
             */
            private static final void onCycleClick(CycleAdapter adapter, CycleViewHolder holder, OrderActivity activity, View view) {
                adapter.setSelectedIndex(holder.getPosition());
                adapter.notifyDataSetChanged();
                OrderActivity.refreshPrice(activity);
            }

            @Override
            public void onBind(int position, Object item) {
                bind(position, (PayCycle) item);
            }

            /**
             * The check state depends only on selectedIndex, so a recycled row shows the current
             * choice when it is bound again.
             */
            public void bind(int position, PayCycle entity) {
                this.binding.cycleName.setText(entity != null ? entity.getName() : null);
                this.binding.cycleCheck.setChecked(position == CycleAdapter.this.getSelectedIndex());
            }
        }
    }

    /**
     * The return value is used as a BottomSheetDialog in the completion listener, so
     * PurchaseDialog must be a BottomSheetDialog subtype.
     */
    public static final PurchaseDialog getPurchaseDialog(OrderActivity orderActivity) {
        return orderActivity.purchaseDialog;
    }

    /**
     * Lets the cycle view holder trigger the private price update after a selection change.
     */
    public static final void refreshPrice(OrderActivity orderActivity) {
        orderActivity.updatePriceView();
    }

    /**
     * A message containing either of two fixed substrings is taken as a pending-order conflict and
     * opens the dialog; any other message, including an empty one, goes to showError. The false
     * argument makes the match case-sensitive.
     */
    private final void handleCreateError(String message) {
        if (!StringsKt.contains(message, "未支付", false) && !StringsKt.contains(message, "开通中", false)) {
            showError(message);
        } else {
            showPendingOrderDialog();
        }
    }
}
