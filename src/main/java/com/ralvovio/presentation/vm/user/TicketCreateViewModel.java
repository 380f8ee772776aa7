package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.StringRes;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.TicketEditor;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Opens a new ticket from a title and a first message.
 */
public final class TicketCreateViewModel extends BaseViewModel<Response, Resource<? extends Response>> {

    public TicketCreateViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * An empty title or message is refused locally with the input-empty message, which the create
     * screen shows; nothing is sent then.
     */
    public final void create(@NotNull TicketEditor editor) {
        if (isEmpty(editor.getTitle()) || isEmpty(editor.getContent())) {
            showMessage(StringRes.error_input_empty);
            return;
        }
        request(getNetDataStore().ticketCreate(editor));
    }

    private static boolean isEmpty(@Nullable String text) {
        return text == null || text.trim().length() == 0;
    }
}
