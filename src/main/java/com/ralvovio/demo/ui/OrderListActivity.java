/*
 * Lists the user's orders from OrderListViewModel in a RecyclerView, with one text line that
 * serves as the empty, error and retry state. A load starts in onCreate and again in onRestart,
 * each time hiding that line; onOrdersLoaded then fills the adapter and decides whether the line
 * shows. A row tap opens the order's detail screen by the order number.
 */
package com.ralvovio.demo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.ItemViewHolder;
import com.ralvovio.PriceFormatter;
import com.ralvovio.R;
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus;
import com.ralvovio.presentation.bean.Order;
import com.ralvovio.presentation.bean.Plan;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.order.OrderListViewModel;

import java.util.List;

/**
 * The user's orders. A tap opens the order's detail screen (pay, cancel); coming back reloads the
 * list so a paid or cancelled order shows its new status.
 */
public final class OrderListActivity extends ParentActivity {

    private AdapterPlus<Order> adapter;
    private OrderListViewModel orderListViewModel;
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setTitle(R.string.order_list_title);

        adapter = new AdapterPlus<Order>(this) {
            @Override
            public ItemViewHolder onCreateItemHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
                return new OrderViewHolder(inflate(R.layout.item_order_list, parent));
            }
        };
        RecyclerView recyclerView = findViewById(R.id.orderListRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        stateText = findViewById(R.id.orderListState);
        // The state line is visible only after an empty or failed load, so a tap on it is a retry.
        stateText.setOnClickListener(view -> loadOrders());

        orderListViewModel = ViewModelProviders.of(this).get(OrderListViewModel.class);
        orderListViewModel.setView(this);
        orderListViewModel.observerData(this, this::onOrdersLoaded);
        loadOrders();
    }

    @Override
    protected void onRestart() {
        // onRestart runs on return from another screen, such as the order detail, and not on the
        // first start, so the list loads once in onCreate and again on each return.
        super.onRestart();
        loadOrders();
    }

    private void loadOrders() {
        stateText.setVisibility(View.GONE);
        orderListViewModel.list();
    }

    @SuppressWarnings("unchecked")
    private void onOrdersLoaded(Resource<? extends List<Order>> resource) {
        if (resource instanceof Resource.Success) {
            List<Order> orders = ((Resource.Success<List<Order>>) resource).getData();
            // orders is handed to the adapter even when it is null or empty, before the empty
            // check below.
            adapter.setData(orders, false);
            if (orders == null || orders.isEmpty()) {
                stateText.setText(R.string.order_list_empty);
                stateText.setVisibility(View.VISIBLE);
            } else {
                stateText.setVisibility(View.GONE);
            }
        } else if (resource instanceof Resource.Failure) {
            // The view model has already shown the error message; the list offers a retry.
            hideLoading();
            // After a failed reload an earlier list stays on screen; the error line shows only
            // when nothing is listed.
            if (adapter.getItemCount() == 0) {
                stateText.setText(R.string.order_list_error);
                stateText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void openOrder(@NonNull Order order) {
        // The order number travels under the extra "id".
        startActivity(new Intent(this, OrderDescActivity.class).putExtra("id", order.getNo()));
    }

    /**
     * Codes 1, 3 and 4 all read as paid; any other unlisted code is shown with its number, so 7
     * gives the unknown-status text with 7 in it.
     */
    private String statusText(int status) {
        switch (status) {
            case 0:
                return getString(R.string.order_list_status_pending);
            case 1:
            case 3:
            case 4:
                return getString(R.string.order_list_status_paid);
            case 2:
                return getString(R.string.order_list_status_cancelled);
            default:
                return getString(R.string.order_list_status_unknown, status);
        }
    }

    private final class OrderViewHolder extends ItemViewHolder<Order> {
        private final TextView planText;
        private final TextView statusText;
        private final TextView noText;
        private final TextView amountText;

        OrderViewHolder(View itemView) {
            super(itemView);
            planText = itemView.findViewById(R.id.orderListItemPlan);
            statusText = itemView.findViewById(R.id.orderListItemStatus);
            noText = itemView.findViewById(R.id.orderListItemNo);
            amountText = itemView.findViewById(R.id.orderListItemAmount);
            // The item is read at tap time, not at construction, because one holder is rebound to
            // many rows; with no item bound the tap does nothing.
            itemView.setOnClickListener(view -> {
                if (getData() != null) {
                    openOrder(getData());
                }
            });
        }

        @Override
        public void bind(int position, Order item) {
            Plan plan = item.getPlan();
            // An order without a plan gets setText(null), which leaves the plan line empty.
            planText.setText(plan != null ? plan.getName() : null);
            // This calls the activity's statusText method, not the holder's field of the same
            // name; Java keeps method and field names apart.
            statusText.setText(statusText(item.getStatus()));
            noText.setText(getString(R.string.order_list_item_no, item.getNo()));
            amountText.setText(PriceFormatter.INSTANCE.formatPrice(item.getTotalAmount()));
        }
    }
}
