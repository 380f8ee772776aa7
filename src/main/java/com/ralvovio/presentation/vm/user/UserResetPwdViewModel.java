/*
 * Validates email, password and, when FeatureFlags.emailCodeRequired is set, the email code before
 * calling resetPwd. Checks stop at the first failure, so each attempt shows at most one message.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.AppContext;
import com.ralvovio.EmailValidator;
import com.ralvovio.FeatureFlags;
import com.ralvovio.StringRes;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

/**
 * 忘记重置密码
 */
final public class UserResetPwdViewModel extends
        BaseViewModel<Response, Resource<? extends Response>> {

    public UserResetPwdViewModel(@NotNull Application application) {
        super(application);
    }

    public final void reset(@NotNull UserEditor editor) {
        if (EmailValidator.isEmpty(editor.getEmail())) {
            showMessage(StringRes.error_input_email);
            return;
        }
        if (!EmailValidator.isValid(editor.getEmail())) {
            showMessage(StringRes.error_email_format);
            return;
        }
        if (EmailValidator.isEmpty(editor.getPassword())) {
            showMessage(StringRes.error_input_password);
            return;
        }
        // The code field is only required while the flag is on. With the flag off, an empty code
        // passes through to the request.
        if (FeatureFlags.emailCodeRequired && EmailValidator.isEmpty(editor.getCode())) {
            showMessage(StringRes.error_input_code);
            return;
        }
        // Minimum length is 6, so "abcde" fails and the message is formatted with 6. This runs
        // after the emptiness check, so a blank password gets the input message instead.
        if (editor.getPassword().length() < 6) {
            showMessage(AppContext.getInstance().getString(
                    StringRes.error_input_password_length_format, Integer.valueOf(6)));
            return;
        }
        request(getNetDataStore().resetPwd(editor));
    }
}
