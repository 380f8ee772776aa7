/*
 * Holds typed references to the views of the update-password screen. inflate builds the layout
 * with no parent and passes it to bind. bind looks up each view by id and wraps the views together
 * with the root. Callers then read the public fields and attach getRoot themselves.
 */
package com.ralvovio;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout/activity_update_password.xml. */
public final class PasswordBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView welcomeText;
    public final TextView toggleVisibility;
    public final Button submit;
    public final EditText passwordInput;
    public final EditText oldPasswordInput;

    private PasswordBinding(LinearLayout rootView, TextView welcomeText, TextView toggleVisibility, Button submit, EditText passwordInput, EditText oldPasswordInput) {
        this.rootView = rootView;
        this.welcomeText = welcomeText;
        this.toggleVisibility = toggleVisibility;
        this.submit = submit;
        this.passwordInput = passwordInput;
        this.oldPasswordInput = oldPasswordInput;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PasswordBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, so the caller must add getRoot
        // to a window or container before it is shown.
        return bind(inflater.inflate(R.layout.activity_update_password, null, false));
    }

    public static PasswordBinding bind(View rootView) {
        TextView welcomeText = ViewBinding.find(rootView, R.id.welcomeText, "welcomeText");
        TextView toggleVisibility = ViewBinding.find(rootView, R.id.toggleVisibility, "toggleVisibility");
        Button submit = ViewBinding.find(rootView, R.id.submit, "submit");
        EditText passwordInput = ViewBinding.find(rootView, R.id.passwordInput, "passwordInput");
        EditText oldPasswordInput = ViewBinding.find(rootView, R.id.oldPasswordInput, "oldPasswordInput");
        // The root is cast to LinearLayout, so a layout whose root is another view type fails here
        // with ClassCastException.
        return new PasswordBinding((LinearLayout) rootView, welcomeText, toggleVisibility, submit, passwordInput, oldPasswordInput);
    }
}
