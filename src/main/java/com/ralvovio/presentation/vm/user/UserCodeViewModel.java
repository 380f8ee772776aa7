/*
 * Requests a verification code for an email address after checking the address locally.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.EmailValidator;
import com.ralvovio.StringRes;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

/**
 * 用户获取验证码
 */
final public class UserCodeViewModel extends BaseViewModel<Response, Resource<? extends Response>> {

    public UserCodeViewModel(@NotNull Application application) {
        super(application);
    }

    public final void code(@NotNull String email) {
        // Emptiness is tested first, so a blank field gets the "input email" message rather than a
        // format error. Only a non-empty, valid address triggers the request.
        if (EmailValidator.isEmpty(email)) {
            showMessage(StringRes.error_input_email);
            return;
        }
        if (!EmailValidator.isValid(email)) {
            showMessage(StringRes.error_email_format);
            return;
        }
        request(getNetDataStore().code(email));
    }
}
