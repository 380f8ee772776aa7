/*
 * Registers a user after ordered local checks on the email, the password and, when remote config
 * asks for it, a registration code. It then runs the captcha flow with the register captcha
 * setting and sends the editor with the captcha attached. The first failed check posts its message
 * and stops.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.AppContext;
import com.ralvovio.EmailValidator;
import com.ralvovio.StringRes;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.remote.RemoteConfigRepository;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * 用户注册
 */
final public class UserSignUpViewModel extends CaptchaViewModel<Response, Resource<? extends Response>> {

    public UserSignUpViewModel(@NotNull Application application) {
        super(application);
    }

    @Override
    public int captcha() {
        return RemoteConfigRepository.INSTANCE.getCaptchaRegister();
    }

    public final void signUp(@NotNull UserEditor editor) {
        if (EmailValidator.isEmpty(editor.getEmail())) {
            showMessage(StringRes.error_input_email);
            return;
        }
        if (EmailValidator.isEmpty(editor.getPassword())) {
            showMessage(StringRes.error_input_password);
            return;
        }
        RemoteConfigRepository repository = RemoteConfigRepository.INSTANCE;
        // isCodeRegister is read from remote config each time signUp runs, so a config change
        // applies to the next attempt.
        if (repository.isCodeRegister() && EmailValidator.isEmpty(editor.getCode())) {
            showMessage(StringRes.error_input_code);
            return;
        }
        // The format check comes after the empty-field checks, so a missing code is reported
        // before a malformed email.
        if (!EmailValidator.isValid(editor.getEmail())) {
            showMessage(StringRes.error_email_format);
            return;
        }
        // The email must be at least 6 characters. The failure reuses the username-length message.
        if (editor.getEmail().length() < 6) {
            showMessage(StringRes.error_input_username_length);
            return;
        }
        if (editor.getPassword().length() < 6) {
            showMessage(AppContext.getInstance().getString(
                    StringRes.error_input_password_length_format, Integer.valueOf(6)));
            return;
        }
        final Observable<String> observable = doCaptcha();
        // The captcha runs only after every check passes. The register call waits for the captcha
        // string and sends editor.captcha(captcha).
        request(observable.flatMap(captcha ->
                UserSignUpViewModel.this.getNetDataStore().register(editor.captcha(captcha))));
    }
}
