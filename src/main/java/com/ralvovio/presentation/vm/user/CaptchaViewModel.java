package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.exception.HttpResponseException;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * A view model whose request first needs a captcha token. The captcha mode comes from the remote
 * config (see {@link #captcha()}): mode 0 means no captcha, and the request goes on with an empty
 * token.
 */
public abstract class CaptchaViewModel<T, R extends Resource<? extends T>> extends BaseViewModel<T, R> {

    public CaptchaViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * The captcha mode the remote config sets for this request (0 = none).
     */
    public abstract int captcha();

    /**
     * Emits the captcha token the request is sent with. With mode 0 the token is empty. The
     * captcha pages of the other modes (geetest, reCAPTCHA, turnstile) need a web page this client
     * does not show, so those modes end in an error that tells the user so instead of sending a
     * request the server would refuse.
     */
    @NotNull
    protected final Observable<String> doCaptcha() {
        int mode = captcha();
        if (mode == 0) {
            return Observable.just("");
        }
        return Observable.error(new HttpResponseException(-1,
                getApplication().getString(com.ralvovio.R.string.error_captcha_unsupported)));
    }
}
