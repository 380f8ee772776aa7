/*
 * Lets a signed-in user change their password. The binding is built lazily by
 * PasswordBindingFactory and forced in onCreate before setupWindow. setupViews sets up a show/hide
 * toggle for the new password and a submit button that sends the old and new passwords to the view
 * model. On success the stored password is cleared, the session is logged out and the sign-in
 * screen replaces this one.
 */
package com.ralvovio.demo.ui;

import android.os.Bundle;
import android.text.InputType;

import androidx.lifecycle.ViewModelProviders;

import kotlin.Lazy;
import kotlin.LazyKt;
import com.ralvovio.Logger;
import com.ralvovio.Navigator;
import com.ralvovio.Pair;
import com.ralvovio.PasswordBinding;
import com.ralvovio.SignHelper;
import com.ralvovio.StringRes;
import com.ralvovio.UserSession;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.UserUpdatePwdViewModel;

public final class UpdatePasswordActivity extends ParentActivity {

    private UserUpdatePwdViewModel passwordViewModel;
    private final Lazy binding = LazyKt.lazy(new PasswordBindingFactory(this));

    private PasswordBinding getBinding() {
        return (PasswordBinding) binding.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinding();
        setupWindow();

        getBinding().welcomeText.setText(getString(StringRes.user_sign_in_welcome, getString(StringRes.app_name)));
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        getBinding().toggleVisibility.setOnClickListener(view -> {
            // The toggle's selected state tracks visibility. When selected, the input adds the
            // visible-password variation; when unselected, it keeps only the masked text type.
            view.setSelected(!view.isSelected());

            if (view.isSelected()) {
                getBinding().passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD |
                        InputType.TYPE_CLASS_TEXT);
            } else {
                getBinding().passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                        InputType.TYPE_CLASS_TEXT);
            }
            // Puts the cursor back at the end of the text after the input type changes.
            getBinding().passwordInput.setSelection(getBinding().passwordInput.getText().length());
        });

        getBinding().submit.setOnClickListener(view -> {
            // Both fields are sent exactly as typed, with no local checks, so empty strings reach
            // the view model as they are.
            UserEditor editor = new UserEditor();
            editor.setPassword(getBinding().passwordInput.getText().toString());
            editor.setOldPassword(getBinding().oldPasswordInput.getText().toString());
            passwordViewModel.update(editor);
        });

        // Assigned after the submit listener is set; the listener reads it only when clicked, by
        // which time it has a value.
        passwordViewModel = ViewModelProviders.of(this).get(UserUpdatePwdViewModel.class);
        passwordViewModel.setView(this);
        passwordViewModel.observerData(this, result -> {
            if (result instanceof Resource.Success) {
                showToast(StringRes.success_upload_password);
                // Clearing the saved password and logging out force a fresh sign-in with the new
                // password. finish takes this screen off the back stack.
                SignHelper.getInstance().setPassword("");
                UserSession.Companion.get().logout();
                Navigator.start(this, SignInActivity.class, new Pair[0]);
                finish();
            } else {
                // Failures and any other states are only logged here.
                Logger.log("when - else empty");
            }
        });
    }
}
