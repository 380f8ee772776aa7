/*
 * Lets the user withdraw invite commission by a chosen method. It shows the balance from the
 * Invite under "data", loads the withdrawal config and fills a flexbox list of method names from
 * it. The screen closes when withdrawal is off, the method list is empty or the config fails to
 * load. Confirm checks the entered text with Formats.normalizeText and the selected method, then
 * calls the withdraw view model. Success closes the screen; a failure shows the error and keeps
 * the screen open.
 */
package com.ralvovio.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralvovio.Formats;
import com.ralvovio.IdRes;
import com.ralvovio.ItemViewHolder;
import com.ralvovio.LayoutRes;
import com.ralvovio.Logger;
import com.ralvovio.StringRes;
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus;
import com.ralvovio.presentation.bean.Invite;
import com.ralvovio.presentation.bean.InviteBackConfig;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.UserInviteBackConfigViewModel;
import com.ralvovio.presentation.vm.user.UserInviteBackWithdrawViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class InviteBackWithdrawActivity extends ParentActivity {
    private UserInviteBackConfigViewModel inviteBackConfigViewModel;
    private UserInviteBackWithdrawViewModel withdrawViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_invite_withdraw);
    }
    @Override
    public void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);

        Invite invite = getActivity().getIntent().getParcelableExtra("data");

        TextView textTotal = findViewById(IdRes.textTotal);
        if (textTotal != null) textTotal.setText(invite == null ? null : invite.getBackCurr());

        RecyclerView groupWithdrawMethod = findViewById(IdRes.groupWithdrawMethod);
        // The adapter is created empty here; handleConfigResult fills it once the config arrives.
        WithdrawMethodAdapter adapter = new WithdrawMethodAdapter(getActivity());
        if (groupWithdrawMethod != null) groupWithdrawMethod.setAdapter(adapter);
        if (groupWithdrawMethod != null) groupWithdrawMethod.setLayoutManager(new FlexboxLayoutManager(getActivity()));
        // btnConfirm is used without a null check, so the layout has to contain it.
        findViewById(IdRes.btnConfirm).setOnClickListener(view -> {
            EditText editText = findViewById(IdRes.input);
            String amount = Formats.normalizeText(editText == null || editText.getText() == null ? null : editText.getText().toString());
            // A null from Formats.normalizeText stops here with the
            // invite_amount_withdraw_account_invalid message.
            if (amount == null) {
                showToast(StringRes.invite_amount_withdraw_account_invalid);
                return;
            }

            List<String> data = adapter.getItems();
            // getOrNull returns null for an index outside the list, so with no methods loaded the
            // method-invalid message shows; with ["a","b"] and position 1 the method is "b".
            String method = data == null ? null : CollectionsKt.getOrNull(data, adapter.getSelectedPosition());
            if (method == null || method.length() == 0) {
                showToast(StringRes.invite_amount_withdraw_method_invalid);
                return;
            }

            withdrawViewModel.withdraw(amount, method);
            showLoading();
        });

        inviteBackConfigViewModel = ViewModelProviders.of(this).get(UserInviteBackConfigViewModel.class);
        inviteBackConfigViewModel.observerData(this, resource -> handleConfigResult(this, adapter, resource));
        inviteBackConfigViewModel.get();
        // Loading stays until handleConfigResult hides it, whatever the result.
        showLoading();

        withdrawViewModel = ViewModelProviders.of(this).get(UserInviteBackWithdrawViewModel.class);
        withdrawViewModel.observerData(this, resource -> handleWithdrawResult(this, resource));
    }

    private static void handleConfigResult(InviteBackWithdrawActivity self, WithdrawMethodAdapter adapter, Resource resource) {
        self.hideLoading();
        if (resource instanceof Resource.Success) {
            Resource.Success success = (Resource.Success) resource;
            InviteBackConfig config = (InviteBackConfig) success.getData();
            if (config != null) {
                // Withdrawal counts as closed when getWithdrawClosed() is non-zero or the method
                // list is present but empty; for example, closed 0 with ["x"] fills the list,
                // while closed 1 shows invite_amount_withdraw_closed and finishes.
                if (config.getWithdrawClosed() != 0 || (config.getWithdrawMethod() != null && config.getWithdrawMethod().isEmpty())) {
                    self.showToast(StringRes.invite_amount_withdraw_closed);
                    self.finish();
                    return;
                }

                // Clears earlier items first so a repeated result does not duplicate methods.
                adapter.clear();
                adapter.addAll(config.getWithdrawMethod(), false);
            }
        } else if (resource instanceof Resource.Failure) {
            String message = ((Resource.Failure) resource).getThrowable().getMessage();
            self.showMessage(message == null ? "" : message);
            // A config failure closes the screen, unlike a withdraw failure below, which keeps it
            // open.
            self.finish();
        } else {
            Logger.log("when - else empty");
        }
    }

    private static void handleWithdrawResult(InviteBackWithdrawActivity self, Resource resource) {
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
    private static final class WithdrawMethodAdapter extends AdapterPlus<String> {
        /**
         * Defaults to 0, so the first method is selected until the user taps another row.
         */
        private int selectedPosition;

        @Override
        public ItemViewHolder onCreateItemHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
            return new WithdrawMethodViewHolder(inflate(LayoutRes.item_order_cycle, parent));
        }

        public WithdrawMethodAdapter(@NotNull Context context) {
            super(context);
        }

        public final int getSelectedPosition() {
            return this.selectedPosition;
        }

        public final void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        public final class WithdrawMethodViewHolder extends ItemViewHolder {
            public WithdrawMethodViewHolder(View itemView) {
                super(itemView);
                View layout = itemView.findViewById(IdRes.layout);
                // The tap target is the row's layout view, not the whole item.
                layout.setOnClickListener(it -> onItemClicked(WithdrawMethodAdapter.this, this, it));
            }

            private static void onItemClicked(WithdrawMethodAdapter adapter, WithdrawMethodViewHolder holder, View view) {
                // Stores the tapped row's position and rebinds every row, so the old row's
                // checkbox clears and only the new one is checked.
                adapter.setSelectedPosition(holder.getPosition());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void bind(int position, Object data) {
                // The adapter holds Strings, so each item is cast to String.
                String item = (String) data;
                bindWithdrawMethod(position, item);
            }

            public void bindWithdrawMethod(int position, String data) {
                TextView textName = itemView.findViewById(IdRes.textName);
                if (textName != null) {
                    textName.setText((CharSequence) getData());
                }
                CheckBox checkbox = itemView.findViewById(IdRes.radio);
                // Checked exactly when this row's position equals the adapter's selected position.
                checkbox.setChecked(position == WithdrawMethodAdapter.this.getSelectedPosition());
            }
        }
    }
}
