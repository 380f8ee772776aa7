/*
 * Gives typed access to the views of one inflated layout. inflate builds the view tree without a
 * parent and hands it to bind, which looks up seven child views by id and wraps them, with the
 * root, in a new instance. The fields are final, so one binding always refers to one view tree.
 */
package com.ralvovio;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout/activity_forget.xml. */
public final class ActivityForgetBinding implements ViewBinding {
    /**
     * Private and handed out by getRoot, which declares its return type as LinearLayout.
     */
    private final LinearLayout rootView;
    public final TextView textWelcome;
    public final TextView btnPasswordDisplay;
    public final Button btnSendCode;
    public final Button btnSubmit;
    public final EditText inputEmail;
    public final EditText inputCode;
    public final EditText inputPassword;

    private ActivityForgetBinding(LinearLayout rootView, TextView textWelcome, TextView btnPasswordDisplay, Button btnSendCode, Button btnSubmit, EditText inputEmail, EditText inputCode, EditText inputPassword) {
        this.rootView = rootView;
        this.textWelcome = textWelcome;
        this.btnPasswordDisplay = btnPasswordDisplay;
        this.btnSendCode = btnSendCode;
        this.btnSubmit = btnSubmit;
        this.inputEmail = inputEmail;
        this.inputCode = inputCode;
        this.inputPassword = inputPassword;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityForgetBinding inflate(LayoutInflater inflater) {
        // The parent is null and attach is false, so the root is not added anywhere and the caller
        // must place getRoot into a window or container.
        return bind(inflater.inflate(R.layout.activity_forget, null, false));
    }

    public static ActivityForgetBinding bind(View rootView) {
        TextView textWelcome = ViewBinding.find(rootView, R.id.textWelcome, "textWelcome");
        TextView btnPasswordDisplay = ViewBinding.find(rootView, R.id.btnPasswordDisplay, "btnPasswordDisplay");
        Button btnSendCode = ViewBinding.find(rootView, R.id.btnSendCode, "btnSendCode");
        Button btnSubmit = ViewBinding.find(rootView, R.id.btnSubmit, "btnSubmit");
        EditText inputEmail = ViewBinding.find(rootView, R.id.inputEmail, "inputEmail");
        EditText inputCode = ViewBinding.find(rootView, R.id.inputCode, "inputCode");
        EditText inputPassword = ViewBinding.find(rootView, R.id.inputPassword, "inputPassword");
        // All lookups finish before construction. The root is cast, so bind fails with
        // ClassCastException when it is given a view that is not a LinearLayout.
        return new ActivityForgetBinding((LinearLayout) rootView, textWelcome, btnPasswordDisplay, btnSendCode, btnSubmit, inputEmail, inputCode, inputPassword);
    }
}
