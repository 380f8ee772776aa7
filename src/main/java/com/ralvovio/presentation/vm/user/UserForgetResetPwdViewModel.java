/*
 * Submits a password reset once the editor's email is present and well formed. No other editor
 * field is checked before resetPwd.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.EmailValidator;
import com.ralvovio.StringRes;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

/**
 * 用户重置密码
 */
final public class UserForgetResetPwdViewModel extends BaseViewModel<Response, Resource<? extends Response>> {

    public UserForgetResetPwdViewModel(@NotNull Application application) {
        super(application);
    }

    public final void reset(@NotNull UserEditor userEditor) {
        // Each failed check posts its own message and returns, so no request is made and the user
        // sees one message per attempt.
        if (EmailValidator.isEmpty(userEditor.getEmail())) {
            showMessage(StringRes.error_input_email);
            return;
        }
        if (!EmailValidator.isValid(userEditor.getEmail())) {
            showMessage(StringRes.error_email_format);
            return;
        }
        request(getNetDataStore().resetPwd(userEditor));
    }
}
