/*
 * Shows the user's support tickets in a pull-to-refresh list and lets each open ticket be closed.
 * The recycler is looked up lazily by id after onCreate sets the layout. setupViews configures the
 * recycler and adapter, then connects two view models. Results from the list view model replace
 * the adapter contents and pick the empty, content or error state. A successful close from the
 * other view model triggers a reload. Every load goes through loadTickets, which needs
 * ticketListViewModel to be set by setupViews first.
 */
package com.ralvovio.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvovio.DimenRes;
import com.ralvovio.IdRes;
import com.ralvovio.ItemViewHolder;
import kotlin.Lazy;
import com.ralvovio.LayoutRes;
import kotlin.LazyKt;
import com.ralvovio.LoadType;
import com.ralvovio.Logger;
import com.ralvovio.MenuIds;
import com.ralvovio.Navigator;
import com.ralvovio.Pair;
import com.ralvovio.PriceFormatter;
import com.ralvovio.ReplyTicketUtils;
import com.ralvovio.SpaceItemDecoration;
import com.ralvovio.TicketItemBinding;
import com.ralvovio.common.widget.plus.df.PlusDefaultRecyclerView;
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus;
import com.ralvovio.presentation.bean.Ticket;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.TicketCloseViewModel;
import com.ralvovio.presentation.vm.user.TicketListViewModel;

import java.util.Date;
import java.util.List;

public final class TicketListActivity extends ParentActivity {

    private TicketListViewModel ticketListViewModel;
    private TicketAdapter adapter;
    private TicketCloseViewModel ticketCloseViewModel;
    /**
     * Resolved on first access, so the id lookup runs after onCreate has set the layout; later
     * calls reuse the cached view.
     */
    private final Lazy recyclerView;

    public TicketListActivity() {
        recyclerView = LazyKt.lazy(() -> (PlusDefaultRecyclerView) findViewById(IdRes.recycler));
    }

    private PlusDefaultRecyclerView getRecyclerView() {
        return (PlusDefaultRecyclerView) recyclerView.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any getRecyclerView call, because the lazy lookup finds the recycler by
        // id inside this layout.
        setContentView(LayoutRes.activity_ticket_list);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example after the create screen opened from the menu,
        // reloads the list as a refresh. This relies on setupViews having already assigned
        // ticketListViewModel.
        loadTickets(true);
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        getRecyclerView().getRecycler().setLayoutManager(new LinearLayoutManager(getAppContext()));
        // The same small margin is passed for all three spacing arguments of the decoration.
        int spaceMedium = getAppContext().getResources().getDimensionPixelOffset(DimenRes.sizeMarginSmall2);
        getRecyclerView().getRecycler().addItemDecoration(new SpaceItemDecoration(spaceMedium, spaceMedium, spaceMedium));

        // Paging is off; list() takes no page argument, so each load fetches the whole list.
        getRecyclerView().setLoadMoreEnabled(false);
        // Pull-to-refresh loads as Refresh, while a tap on the error view retries as a plain Get.
        getRecyclerView().setOnRefreshListener(() -> loadTickets(true));
        getRecyclerView().setOnErrorListener(() -> loadTickets(false));

        adapter = new TicketAdapter(getAppContext());
        getRecyclerView().setAdapter(adapter);

        ticketListViewModel = ViewModelProviders.of(this).get(TicketListViewModel.class);
        // On success the adapter contents are replaced, not appended. A non-null empty list shows
        // the empty view, while a null list falls through to showContent. A failure shows the
        // error view, and any other state is only logged.
        ticketListViewModel.observerData(this, result -> {
            if (result instanceof Resource.Success) {
                if (adapter != null) {
                    adapter.clear();
                }
                if (adapter != null) {
                    adapter.addData((List) ((Resource.Success) result).getData(), false);
                }
                List tickets = (List) ((Resource.Success) result).getData();
                if (tickets != null && tickets.isEmpty()) {
                    getRecyclerView().showEmpty();
                } else {
                    getRecyclerView().showContent();
                }
            } else if (result instanceof Resource.Failure) {
                getRecyclerView().showError();
            } else {
                Logger.log("when - else empty");
            }
        });

        ticketCloseViewModel = ViewModelProviders.of(this).get(TicketCloseViewModel.class);
        ticketCloseViewModel.setView(this);
        // A successful close reloads the whole list, so the closed ticket's status text and hidden
        // close button come from fresh data. Any other result is only logged.
        ticketCloseViewModel.observerData(this, result -> {
            if (result instanceof Resource.Success) {
                loadTickets(false);
            } else {
                Logger.log("when - else empty");
            }
        });

        // The first load runs last, after the adapter and both observers exist.
        loadTickets(false);
    }

    /**
     * This is an inner class, not a static one, because its view holders call the activity's
     * ticketCloseViewModel.
     */
    public final class TicketAdapter extends AdapterPlus {

        public TicketAdapter(Context context) {
            super(context);
        }

        @Override
        public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
            return new TicketViewHolder(inflate(LayoutRes.item_ticket, parent));
        }

        public final class TicketViewHolder extends ItemViewHolder {

            private final TicketItemBinding binding;

            public TicketViewHolder(View itemView) {
                super(itemView);
                binding = TicketItemBinding.bind(itemView);
                // getData is read at click time, so a recycled holder passes the ticket it
                // currently shows to TicketActivity under the key "data".
                binding.itemRoot.setOnClickListener(view ->
                        Navigator.start(getContext(), TicketActivity.class,
                                new Pair[]{new Pair("data", getData())}));
                // Sends the current ticket's id to be closed; the outcome arrives through the
                // close observer in setupViews.
                binding.closeButton.setOnClickListener(view ->
                        ticketCloseViewModel.close(((Ticket) getData()).getId()));
            }

            @Override
            public void bind(int position, Object data) {
                bindTicket(position, (Ticket) data);
            }

            public void bindTicket(int position, Ticket ticket) {
                // Id 42 and title "Login" give "#42 - Login". A null ticket gives "#null - null",
                // because string concatenation turns null into "null".
                binding.titleText.setText("#" + (ticket != null ? ticket.getId() : null) + " - "
                        + (ticket != null ? ticket.getTitle() : null));
                Date createDate = ticket != null ? ticket.getCreateDate() : null;
                binding.dateText.setText(PriceFormatter.instance.formatDate(createDate != null ? createDate.getTime() : null));
                binding.statusText.setText(ticket != null ? ReplyTicketUtils.getStatusText(ticket) : null);
                // Closed tickets hide the close button, while open tickets and a null ticket show
                // it. Both branches set visibility, so a recycled holder keeps no stale state.
                binding.closeButton.setVisibility(ticket != null && ticket.isClosed() ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menu_ticket, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the ticket creation screen, because the item id is never checked.
        Navigator.start(this, TicketCreateActivity.class, new Pair[0]);
        return super.onOptionsItemSelected(item);
    }

    private void loadTickets(boolean refresh) {
        // A refresh load is marked Refresh and any other load Get. The view model's list call is
        // the same in both cases.
        getRecyclerView().setLoadType(refresh ? LoadType.Refresh : LoadType.Get);
        ticketListViewModel.list();
    }
}
