/*
 * Sends a password change once both the old and the new password are filled in.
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
 * 用户修改密码
 */
final public class UserUpdatePwdViewModel extends BaseViewModel<Response, Resource<? extends Response>> {

    public UserUpdatePwdViewModel(@NotNull Application application) {
        super(application);
    }

    public final void update(@NotNull UserEditor userEditor) {
        // Either field being empty gives the same message. No minimum length is checked here,
        // unlike the reset and sign-up flows.
        if (EmailValidator.isEmpty(userEditor.getOldPassword())
                || EmailValidator.isEmpty(userEditor.getPassword())) {
            showMessage(StringRes.error_input_password);
            return;
        }
        request(getNetDataStore().updatePwd(userEditor));
    }
}
