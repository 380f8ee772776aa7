/*
 * Shows one support ticket as a list with a header, loads its replies, posts new replies and
 * closes the ticket. onCreate takes the ticket or its id from the intent. initViews wires the list
 * and three view models, then requests the ticket details by ticketId. Each view model's success
 * result updates shared state: the ticket field, the adapter's items, or the open reply dialog.
 * The header holder and reply dialog are inner classes that read and write those same fields, so a
 * reply goes from the header button to the dialog's send, then the reply view model, then a
 * locally built Reply appended to the list.
 */
package com.ralvovio.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.Dimens;
import com.ralvovio.ImageLoader;
import com.ralvovio.ItemTicketReplyUserBinding;
import com.ralvovio.ItemViewHolder;
import com.ralvovio.HeaderTicketReplyBinding;
import com.ralvovio.LayoutRes;
import com.ralvovio.Logger;
import com.ralvovio.PriceFormatter;
import com.ralvovio.ReplyTicketUtils;
import com.ralvovio.SpacingItemDecoration;
import com.ralvovio.UserSession;
import com.ralvovio.ViewIds;
import com.ralvovio.common.widget.dialog.BottomSheetDialog;
import com.ralvovio.common.widget.recyclerview.adapter.HeaderAdapter;
import com.ralvovio.presentation.bean.Reply;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.Ticket;
import com.ralvovio.presentation.bean.TicketEditor;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.TicketCloseViewModel;
import com.ralvovio.presentation.vm.user.TicketDetailViewModel;
import com.ralvovio.presentation.vm.user.TicketReplyViewModel;

import java.util.Date;

public final class TicketActivity extends ParentActivity {

    /**
     * Shared by the reply dialog, which fills it before sending, and the reply observer, which
     * reads its content back to build the displayed Reply, so the shown text is the content set by
     * the most recent send.
     */
    private final TicketEditor replyEditor = new TicketEditor();

    private TicketDetailViewModel ticketDetailViewModel;
    private TicketReplyViewModel replyViewModel;
    private TicketCloseViewModel closeViewModel;

    /**
     * Comes from the intent's data extra and is replaced by each successful detail load; the
     * header reads it on every bind and treats null as no ticket.
     */
    private Ticket ticket;
    private ReplyAdapter adapter;

    /**
     * Holds the dialog last opened from the header so the reply observer can dismiss it after a
     * successful send.
     */
    private ReplyDialog replyDialog;
    /**
     * Id sent with the detail, reply and close requests.
     */
    private String ticketId;

    /**
     * Builds the list and subscribes the three view models before requesting the details, so the
     * detail result has an observer to land in; it reads ticket and ticketId, which onCreate fills
     * from the intent.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        adapter = new ReplyAdapter(getActivityContext());

        final RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.recycler);

        // Without a recycler view in the layout the adapter is still created, so the observers can
        // fill it, but nothing is displayed.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(adapter);
            // Spacing uses the same small margin for all three values.
            recyclerView.addItemDecoration(new SpacingItemDecoration(
                    recyclerView.getResources().getDimensionPixelOffset(Dimens.sizeMarginSmall),
                    recyclerView.getResources().getDimensionPixelOffset(Dimens.sizeMarginSmall),
                    recyclerView.getResources().getDimensionPixelOffset(Dimens.sizeMarginSmall)));
        }

        // A ticket passed in the intent can be shown in the header at once, before the detail
        // request returns.
        if (ticket != null && adapter != null) {
            adapter.notifyHeaderChanged();
        }

        // ticket
        ticketDetailViewModel = ViewModelProviders.of(this)
                .get(TicketDetailViewModel.class);
        ticketDetailViewModel.setView(this);
        // On success the loaded ticket replaces the field and the list is emptied, then refilled
        // with its replies; a null payload leaves everything unchanged, and any other result is
        // only logged.
        ticketDetailViewModel.observerData(this, resource -> {
            if (resource instanceof Resource.Success) {
                Ticket data = (Ticket) ((Resource.Success) resource).getData();
                if (data != null) {
                    ticket = data;
                    if (adapter != null) {
                        adapter.clear();
                    }
                    if (adapter != null) {
                        adapter.addItems(data.getReplies(), false);
                    }
                }
            } else {
                Logger.log("when - else empty");
            }
        });

        // reply
        replyViewModel = ViewModelProviders.of(this)
                .get(TicketReplyViewModel.class);
        replyViewModel.setView(this);
        // A successful reply is shown without reloading: a Reply is built locally from the
        // editor's content, the session user's id and the current time, then appended, and the
        // dialog is closed. Any other result is only logged and the dialog stays open.
        replyViewModel.observerData(this, resource -> {
            if (resource instanceof Resource.Success) {
                Response data = (Response) ((Resource.Success) resource).getData();
                if (data != null) {
                    Reply reply = new Reply();
                    reply.setContent(replyEditor.getContent());
                    reply.setUserId(UserSession.companion.getOrCreate().getId());
                    reply.setCreateDate(new Date());
                    if (adapter != null) {
                        // The new reply is the latest, so it goes after the others.
                        adapter.insertItem(adapter.getItems().size(), reply);
                    }
                    if (replyDialog != null) {
                        replyDialog.dismiss();
                    }
                }
            } else {
                Logger.log("when - else empty");
            }
        });

        // close
        closeViewModel = ViewModelProviders.of(this)
                .get(TicketCloseViewModel.class);
        closeViewModel.setView(this);
        // Closing changes only the local ticket's status and rebinds the header, where bindHeader
        // hides the close and reply buttons once the ticket reports closed; the reply list is not
        // reloaded.
        closeViewModel.observerData(this, resource -> {
            if (resource instanceof Resource.Success) {
                if (ticket != null) {
                    ticket.setStatus(Ticket.State.Closed);
                }
                if (adapter != null) {
                    adapter.notifyHeaderChanged();
                }
            } else {
                Logger.log("when - else empty");
            }
        });

        // Requested last, after all three observers are registered.
        ticketDetailViewModel.get(ticketId);
    }

    public final Ticket getTicket() {
        return ticket;
    }

    public final ReplyDialog getReplyDialog() {
        return replyDialog;
    }

    public final TicketEditor getReplyEditor() {
        return replyEditor;
    }

    /**
     * Replaces the dialog that the reply observer will dismiss.
     */
    public final void setReplyDialog(ReplyDialog dialog) {
        replyDialog = dialog;
    }

    public final String getTicketId() {
        return ticketId;
    }

    /**
     * Reads the ticket parcel from the data extra and the id from the id extra, and a parcel wins:
     * a ticket with id 7 and an id extra of 9 give ticketId 7.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_ticket);
        ticket = getIntent() != null ? getIntent().getParcelableExtra("data") : null;
        ticketId = getIntent() != null ? getIntent().getStringExtra("id") : null;
        if (ticket != null) {
            ticketId = ticket.getId();
        }
    }

    /**
     * Bottom sheet for typing a reply; its send button copies ticketId and the input text into the
     * shared editor and hands it to the reply view model, whose observer dismisses this dialog on
     * success.
     */
    public final class ReplyDialog extends BottomSheetDialog {

        public ReplyDialog(Context context) {
            super(context);
            setContentView(LayoutRes.dialog_ticket_reply);

            findViewById(ViewIds.btnSend).setOnClickListener(view -> {
                replyEditor.setId(ticketId);
                replyEditor.setContent(
                        ((TextView) findViewById(ViewIds.input)).getText().toString());
                // Nothing is cleared here; the editor keeps this content until the next send, and
                // the observer reads it back.
                replyViewModel.reply(replyEditor);
            });
        }
    }

    /**
     * List adapter with a header row for the ticket and one row per Reply, split into own and
     * service layouts.
     */
    public final class ReplyAdapter extends HeaderAdapter {

        public ReplyAdapter(Context context) {
            super(context);
        }

        @Override
        public boolean isHeaderEnabled() {
            return true;
        }

        // 0 for the user's own replies, 1 for service replies
        @Override
        public int getContentItemViewType(int position) {
            return ReplyTicketUtils.isOwnReply((Reply) getItems().get(position)) ? 0 : 1;
        }

        @Override
        public ItemViewHolder onCreateItemViewHolder(ViewGroup parent,
                                                     int viewType,
                                                     LayoutInflater inflater)
        {
            // Matches getContentItemViewType: type 1 gives the service layout, and every other
            // type, that is 0, gives the user layout.
            if (viewType == 1) {
                return new ServiceReplyViewHolder(inflate(LayoutRes.item_ticket_reply_service, parent));
            }
            return new UserReplyViewHolder(inflate(LayoutRes.item_ticket_reply_user, parent));
        }

        @Override
        public ItemViewHolder onCreateHeaderViewHolder(ViewGroup parent,
                                                       LayoutInflater inflater) {
            return new HeaderViewHolder(inflate(LayoutRes.header_ticket_reply, parent));
        }

        // user reply
        public final class UserReplyViewHolder extends ReplyViewHolder {
            /**
             * The binding supplies the name view; the avatar image is still looked up by id.
             */
            private final ItemTicketReplyUserBinding binding;

            public UserReplyViewHolder(View itemView) {
                super(itemView);
                binding = ItemTicketReplyUserBinding.bind(itemView);
            }

            @Override
            public void bind(int position, Object bean) {
                bindReply(position, (Reply) bean);
            }

            /**
             * Adds the session user's name and avatar to the base content and date, since
             * getContentItemViewType routes own replies to this holder.
             */
            @Override
            public void bindReply(int position, Reply reply) {
                super.bindReply(position, reply);
                binding.nameText.setText(UserSession.companion.getOrCreate().getName());
                ImageLoader.load(getContext(),
                        (ImageView) itemView.findViewById(ViewIds.image),
                        UserSession.companion.getOrCreate().getAvatar());
            }
        }

        // service reply
        public final class ServiceReplyViewHolder extends ReplyViewHolder {

            /**
             * Service rows need only the content and date that the base class binds.
             */
            public ServiceReplyViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Base for both reply rows; binds the content and date text views that the two layouts
         * share.
         */
        public abstract class ReplyViewHolder extends ItemViewHolder {

            public ReplyViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bind(int position, Object bean) {
                bindReply(position, (Reply) bean);
            }

            /**
             * A null reply or null date passes null to the formatter, and setText is still called,
             * so a recycled row is overwritten either way.
             */
            public void bindReply(int position, Reply reply) {
                ((TextView) itemView.findViewById(ViewIds.textContent))
                        .setText(PriceFormatter.INSTANCE.formatText(reply != null ? reply.getContent()
                                : null));
                ((TextView) itemView.findViewById(ViewIds.textDate))
                        .setText(PriceFormatter.INSTANCE.formatDate(
                                reply != null && reply.getCreateDate() != null
                                        ? reply.getCreateDate().getTime()
                                        : null));
            }
        }

        // header
        public final class HeaderViewHolder extends ItemViewHolder {
            private final HeaderTicketReplyBinding binding;

            /**
             * Listeners are set once per holder here, not in bind, and read ticketId and the view
             * models when clicked.
             */
            public HeaderViewHolder(View itemView) {
                super(itemView);
                binding = HeaderTicketReplyBinding.bind(itemView);

                binding.replyButton.setOnClickListener(view -> {
                    // A new dialog is built on every tap and stored, so the reply observer
                    // dismisses the current one.
                    replyDialog = new ReplyDialog(getContext());
                    if (replyDialog != null) {
                        replyDialog.show();
                    }
                });

                ((TextView) itemView.findViewById(ViewIds.btnClose)).setOnClickListener(view -> {
                    // The close result arrives through closeViewModel's observer, which updates
                    // the ticket and this header.
                    closeViewModel.close(ticketId);
                });
            }

            @Override
            public void bind(int position, Object bean) {
                // The header draws everything it shows from the activity's ticket field.
                bindHeader(position, ((Reply) bean));
            }

            public void bindHeader(int position, Reply reply) {
                // The title reads as #id - title; for example, id 42 and title Login give #42 -
                // Login.
                binding.titleText.setText("#" +
                        (ticket != null ? ticket.getId() : null) +
                        " - " +
                        (ticket != null ? ticket.getTitle() : null));
                binding.statusText.setText(ticket != null ? ReplyTicketUtils.getStatusText(ticket) : null);
                ((TextView) itemView.findViewById(ViewIds.textDate))
                        .setText(PriceFormatter.INSTANCE.formatDate(
                                ticket != null && ticket.getCreateDate() != null
                                        ? ticket.getCreateDate().getTime()
                                        : null));
                ((TextView) itemView.findViewById(ViewIds.btnClose))
                        .setVisibility(ticket != null && ticket.isClosed() ? View.GONE : View.VISIBLE);
                // Both buttons hide together once the ticket is closed, so a closed ticket offers
                // neither reply nor close; with no ticket they stay visible.
                binding.replyButton.setVisibility(ticket != null && ticket.isClosed() ? View.GONE : View.VISIBLE);
            }
        }
    }
}
