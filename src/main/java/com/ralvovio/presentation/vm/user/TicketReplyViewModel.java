package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.TicketEditor;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

/**
 * Sends a reply (editor id and content) to a ticket.
 */
public final class TicketReplyViewModel extends BaseViewModel<Response, Resource<? extends Response>> {

    public TicketReplyViewModel(@NotNull Application application) {
        super(application);
    }

    public final void reply(@NotNull TicketEditor editor) {
        request(getNetDataStore().ticketReply(editor));
    }
}
