/*
 * Lets the user open a new ticket from a title and content, and closes the screen once it is
 * created. The confirm button builds a TicketEditor from the two inputs, shows loading and calls
 * the create view model. The observer hides loading, finishes on success and shows the error
 * message on failure.
 */
package com.ralvovio.demo.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.ralvovio.LayoutRes;
import com.ralvovio.Logger;
import com.ralvovio.ViewIds;
import com.ralvovio.presentation.bean.TicketEditor;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.TicketCreateViewModel;

public final class TicketCreateActivity extends ParentActivity
{
    private TicketCreateViewModel createViewModel;

    @Override
    public void initViews(Bundle savedInstanceState)
    {
        super.initViews(savedInstanceState);

        // The listener is set before createViewModel is assigned; this works because the field is
        // read only at click time, after initViews has finished.
        findViewById(ViewIds.btnConfirm)
                .setOnClickListener(view -> {
                    TicketEditor ticketEditor = new TicketEditor();
                    ticketEditor.setTitle(((TextView) findViewById(ViewIds.inputTitle)).getText().toString());
                    ticketEditor.setContent(((TextView) findViewById(ViewIds.inputContent)).getText().toString());
                    showLoading();
                    createViewModel.create(ticketEditor);
                });

        createViewModel = ViewModelProviders.of(this)
                .get(TicketCreateViewModel.class);
        createViewModel.observerData(this, resource -> {
            // Loading is hidden on every result, pairing with the showLoading before each request.
            hideLoading();
            if (resource instanceof Resource.Success) {
                finish();
            } else if (resource instanceof Resource.Failure) {
                String message = ((Resource.Failure) resource).getThrowable().getMessage();
                // A failure without a message shows an empty string.
                showMessage(message == null ? "" : message);
            } else {
                Logger.log("when - else empty");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_ticket_create);
    }
}
