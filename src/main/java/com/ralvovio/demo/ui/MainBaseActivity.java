package com.ralvovio.demo.ui;

import android.content.Intent;

import com.ralvovio.SignInStatus;
import com.ralvovio.UserSession;
import com.ralvovio.presentation.bean.User;

import rx.functions.Action1;

/**
 * Base of the main shell: runs account-only actions for a signed-in user and otherwise opens the
 * sign-in screen, and tells the shown page when the sign-in state changes.
 */
public abstract class MainBaseActivity extends ParentActivity {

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
    }
}
