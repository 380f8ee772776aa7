/*
 * Lets the user transfer the available invite commission. The screen shows the balance from the
 * Invite passed under "data", and a button copies that balance into the amount field. Confirm
 * passes the field text through Formats.toCentsString and sends the result to the transfer view
 * model. Success closes the screen; a failure shows the error and keeps the screen open.
 */
package com.ralvovio.demo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.ralvovio.Formats;
import com.ralvovio.IdRes;
import com.ralvovio.LayoutRes;
import com.ralvovio.Logger;
import com.ralvovio.StringRes;
import com.ralvovio.presentation.bean.Invite;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.UserInviteBackTransferViewModel;

public final class InviteBackTransferActivity extends ParentActivity {
    private UserInviteBackTransferViewModel inviteBackTransferViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_invite_transfer);
    }
    @Override
    public void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);

        Invite invite = getIntent().getParcelableExtra("data");

        TextView textTotal = findViewById(IdRes.textTotal);
        // Views are looked up with null checks, so a layout without them skips that part.
        if (textTotal != null) textTotal.setText(invite == null ? null : invite.getBackCurr());

        View btnAll = findViewById(IdRes.btnAll);
        if (btnAll != null) btnAll.setOnClickListener(view -> {
            EditText textInput = findViewById(IdRes.input);
            if (textInput != null) {
                // With no Invite or no balance, the field is filled with "0.00".
                textInput.setText(invite == null || invite.getBackCurr() == null ? "0.00" : invite.getBackCurr());
            }
        });

        View btnConfirm = findViewById(IdRes.btnConfirm);
        if (btnConfirm != null) btnConfirm.setOnClickListener(view -> {
            EditText editText = findViewById(IdRes.input);
            String amount = Formats.toCentsString(editText == null || editText.getText() == null ? null : editText.getText().toString());
            // A null from Formats.toCentsString means the input was rejected, and nothing is sent
            // then.
            if (amount == null) {
                showToast(StringRes.invite_amount_transfer_invalid);
                return;
            }

            inviteBackTransferViewModel.transfer(amount);
            showLoading();
        });

        inviteBackTransferViewModel = ViewModelProviders.of(this).get(UserInviteBackTransferViewModel.class);
        inviteBackTransferViewModel.observerData(this, resource -> handleTransferResult(this, resource));
    }

    private static void handleTransferResult(InviteBackTransferActivity self, Resource resource) {
        // The loading shown at confirm is hidden for every kind of result; a Failure without a
        // message shows an empty string.
        self.hideLoading();
        if (resource instanceof Resource.Success) {
            self.showToast(StringRes.success_operate);
            self.finish();
        } else if (resource instanceof Resource.Failure) {
            String message = ((Resource.Failure) resource).getThrowable().getMessage();
            self.showMessage(message == null ? "" : message);
        } else {
            Logger.log("when - else empty");
        }
    }
}
