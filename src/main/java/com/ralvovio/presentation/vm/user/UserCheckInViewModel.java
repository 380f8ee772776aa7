/*
 * Runs the CaptchaViewModel captcha step with the check-in captcha setting from remote config,
 * then sends the captcha string to the check-in call.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Result;
import com.ralvovio.presentation.remote.RemoteConfigRepository;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * 用户签到
 */
final public class UserCheckInViewModel extends CaptchaViewModel<Result, Resource<? extends Result>> {

    public UserCheckInViewModel(@NotNull Application application) {
        super(application);
    }

    @Override
    public int captcha() {
        return RemoteConfigRepository.INSTANCE.getCaptchaCheckin();
    }

    public final void checkin() {
        final Observable<String> observable = this.doCaptcha();
        // Through flatMap, the check-in call starts only after doCaptcha emits. The combined
        // observable is what request keeps for a retry.
        request(observable.flatMap(captcha ->
                UserCheckInViewModel.this.getNetDataStore().checkIn(captcha)));
    }
}
