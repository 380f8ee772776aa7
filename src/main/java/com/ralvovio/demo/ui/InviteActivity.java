/*
 * Runs the invite screen: on creation it loads the user's invite data and, once that arrives, the
 * share link, then fills the summary views from them. Two view models feed showInvite and
 * showShareUrl, which keep the loaded Invite and URL in fields. The share, transfer and withdraw
 * buttons read those fields and do nothing until they are set. The Invite is handed to
 * InviteBackTransferActivity or InviteBackWithdrawActivity, and onRestart loads it again.
 */
package com.ralvovio.demo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.ralvovio.LayoutRes;
import com.ralvovio.R;
import com.ralvovio.presentation.bean.Invite;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.UserInviteViewModel;
import com.ralvovio.presentation.vm.user.UserShareUrlViewModel;

import java.util.List;

/**
 * Shows the invite layout; its summary part is filled and wired in initInviteSummary.
 */
public final class InviteActivity extends ParentActivity {
    private UserInviteViewModel inviteViewModel;
    private UserShareUrlViewModel shareUrlViewModel;
    private Invite invite;
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_invite);
        initInviteSummary();
    }

    /**
     * The invite layout carries the summary part (layout view_invite_summary): the user's invite
     * codes, the share link and the commission figures, with the ways to transfer or withdraw the
     * commission. Both screens get the loaded Invite under "data".
     */
    private void initInviteSummary() {
        // Without the summary part in the layout nothing is wired and both view models stay null,
        // which is why onRestart checks for null.
        if (findViewById(R.id.inviteSummary) == null) {
            return;
        }
        findViewById(R.id.inviteShareButton).setOnClickListener(view -> shareLink());
        findViewById(R.id.inviteTransferButton).setOnClickListener(view ->
                openWithInvite(InviteBackTransferActivity.class));
        findViewById(R.id.inviteWithdrawButton).setOnClickListener(view ->
                openWithInvite(InviteBackWithdrawActivity.class));

        inviteViewModel = ViewModelProviders.of(this).get(UserInviteViewModel.class);
        inviteViewModel.setView(this);
        // Only Success results are handled; failures and other states leave the views as they are.
        inviteViewModel.observerData(this, resource -> {
            if (resource instanceof Resource.Success) {
                showInvite((Invite) ((Resource.Success) resource).getData());
                // The link carries a code, which the invite load creates when there is none.
                if (shareUrl == null) {
                    shareUrlViewModel.get();
                }
            }
        });
        shareUrlViewModel = ViewModelProviders.of(this).get(UserShareUrlViewModel.class);
        shareUrlViewModel.observerData(this, resource -> {
            if (resource instanceof Resource.Success) {
                showShareUrl((String) ((Resource.Success) resource).getData());
            }
        });
        // Requested last, after shareUrlViewModel is assigned, since the invite observer may call
        // shareUrlViewModel.get() when the result arrives.
        inviteViewModel.get();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a transfer or withdrawal, the commission figures are loaded again.
        if (inviteViewModel != null) {
            inviteViewModel.get();
        }
    }

    private void showInvite(Invite data) {
        // A null payload leaves the previous invite and views untouched.
        if (data == null) {
            return;
        }
        invite = data;
        // An empty or missing code list shows the invite_summary_codes_none text; otherwise the
        // codes go one per line, so ["A1","B2"] shows two lines. Empty or null amounts pass
        // through orZero.
        List<String> codes = data.getCode();
        ((TextView) findViewById(R.id.inviteCodesText)).setText(codes == null || codes.isEmpty()
                ? getString(R.string.invite_summary_codes_none) : TextUtils.join("\n", codes));
        ((TextView) findViewById(R.id.inviteCountText)).setText(
                getString(R.string.invite_summary_count, data.getInviteNum()));
        ((TextView) findViewById(R.id.inviteRateText)).setText(
                getString(R.string.invite_summary_rate, orZero(data.getBackRate())));
        ((TextView) findViewById(R.id.inviteTotalText)).setText(
                getString(R.string.invite_summary_total, orZero(data.getBackSum())));
        ((TextView) findViewById(R.id.inviteAvailableText)).setText(
                getString(R.string.invite_summary_available, orZero(data.getBackCurr())));
        // Transfer and withdraw are enabled only once an Invite is loaded; openWithInvite also
        // returns early while invite is null.
        findViewById(R.id.inviteTransferButton).setEnabled(true);
        findViewById(R.id.inviteWithdrawButton).setEnabled(true);

        LinearLayout history = findViewById(R.id.inviteHistoryList);
        // Clears old rows first, because this runs again on each reload from onRestart.
        history.removeAllViews();
        List<Invite.Item> items = data.getBackList();
        if (items != null) {
            for (Invite.Item item : items) {
                TextView row = new TextView(this);
                row.setText(getString(R.string.invite_summary_history_item, item.getTime(), item.getBack()));
                // These padding values are in pixels.
                row.setPadding(0, 6, 0, 6);
                history.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // The empty label shows for a null or empty list and is hidden otherwise, so the list and
        // the label are never both filled.
        findViewById(R.id.inviteHistoryEmpty).setVisibility(
                items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showShareUrl(String url) {
        // The URL is stored even when empty, but the share button is enabled only for a non-empty
        // URL.
        shareUrl = url;
        ((TextView) findViewById(R.id.inviteLinkText)).setText(url);
        findViewById(R.id.inviteShareButton).setEnabled(!TextUtils.isEmpty(url));
    }

    private void shareLink() {
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        // Sends the link as plain text through the system chooser.
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, shareUrl);
        startActivity(Intent.createChooser(send, getString(R.string.invite_summary_share_title)));
    }

    private void openWithInvite(Class<?> screen) {
        if (invite == null) {
            return;
        }
        startActivity(new Intent(this, screen).putExtra("data", invite));
    }

    /**
     * Null or empty amounts show as "0", so a missing getBackSum() shows the total as 0.
     */
    private static String orZero(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }
}
