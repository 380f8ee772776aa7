package com.ralvovio.demo.ui;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.ralvovio.ConfigStore;
import com.ralvovio.PriceFormatter;
import com.ralvovio.R;
import com.ralvovio.SignInStatus;
import com.ralvovio.UserSession;
import com.ralvovio.WebPageLauncher;
import com.ralvovio.presentation.bean.Notification;
import com.ralvovio.presentation.bean.User;
import com.ralvovio.presentation.bean.Version;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.NewestNoticeViewModel;

import rx.functions.Action1;

/**
 * Base of the main shell: runs account-only actions for a signed-in user and otherwise opens the
 * sign-in screen, and tells the shown page when the sign-in state changes. It also offers a newer
 * app version and pops up the panel's newest notice, as the config store's policies allow.
 */
public abstract class MainBaseActivity extends ParentActivity {
    private AlertDialog updateDialog;
    /** The newest notice is asked for once per shell, when a user is signed in. */
    private boolean noticeAsked;

    /** The page now shown, or null before the pager has built it. */
    protected abstract ParentFragment getCurrentFragment();

    /**
     * Runs the action when a user is signed in, else asks the user to sign in first. The session
     * keeps no User bean, so the action gets null and reads what it needs from UserSession.
     */
    public void withUser(Action1<User> action) {
        if (UserSession.Companion.getInstance().isLoggedIn()) {
            action.call(null);
        } else {
            onSignRequest("");
        }
    }

    /** Opens the sign-in screen (once, even when several requests arrive together). */
    public void onSignRequest(String data) {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /** Shows the current page afresh so it reads the new account state. */
    public void onSignStatusChanged(SignInStatus status) {
        ParentFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.isAdded()) {
            fragment.hide();
            fragment.display();
        }
        showNewestNotice();
    }

    /** The version feed was read (it may arrive after the shell is up). */
    public void onVersionChecked(Version version) {
        promptUpdate();
    }

    /**
     * Offers the newer version when the prompt is due. "Later" waits a day, "Ignore" skips this
     * version; a forced update offers no "Ignore" and cannot be cancelled.
     */
    protected void promptUpdate() {
        ConfigStore config = ConfigStore.getInstance();
        if (!config.shouldPromptUpdate() || (updateDialog != null && updateDialog.isShowing())) {
            return;
        }
        Version version = config.getNewerVersion();
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.update_title)
                .setMessage(getString(R.string.update_message, version.getCode()))
                .setCancelable(!version.isForceUpload())
                .setPositiveButton(R.string.update_ok, (d, w) -> WebPageLauncher.open(this, getString(R.string.update_title), version.getUrl()))
                .setNegativeButton(R.string.update_later, (d, w) -> config.markVersionNotified());
        if (!version.isForceUpload()) {
            builder.setNeutralButton(R.string.update_ignore, (d, w) -> config.setIgnoredVersionCode(version.getCode()));
        }
        updateDialog = builder.show();
    }

    /** Asks the panel for its newest notice once a user is signed in. */
    protected void showNewestNotice() {
        if (noticeAsked || !UserSession.Companion.getInstance().isLoggedIn()) {
            return;
        }
        noticeAsked = true;
        NewestNoticeViewModel model = ViewModelProviders.of(this).get(NewestNoticeViewModel.class);
        model.observerData(this, res -> onNewestNotice(res));
        model.get();
    }

    /** Pops up the notice as the notices screen renders it, when the notice policy says so. */
    private void onNewestNotice(Resource resource) {
        if (!(resource instanceof Resource.Success)) {
            return;
        }
        Notification notice = (Notification) ((Resource.Success) resource).getData();
        ConfigStore config = ConfigStore.getInstance();
        // With no notice on the panel the answer is a notice without an id.
        if (notice == null || notice.getId() == null || !config.shouldShowNotice(notice.getId())) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(notice.getTitle())
                .setMessage(PriceFormatter.Companion.format(notice.getContent()))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        config.saveLastNotice(notice.getId());
    }
}
