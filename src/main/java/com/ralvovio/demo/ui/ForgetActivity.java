/*
 * Drives the password reset screen, where the user enters an email, asks for a verification code,
 * then submits that code with a new password. Clicks go through onClick to two view models, and
 * their results come back through handleCodeResult and handleResetResult. A successful code
 * request starts a countdown that keeps the send button disabled and relabels it on each tick. The
 * countdown subscription is kept in a field so onDestroy can end it. A successful reset saves the
 * email and new password into SignHelper and closes the screen.
 */
package com.ralvovio.demo.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.ralvovio.ActivityForgetBinding;
import com.ralvovio.IdRes;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.ralvovio.Logger;
import com.ralvovio.RxCountdown;
import com.ralvovio.SignHelper;
import com.ralvovio.StringRes;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.UserCodeViewModel;
import com.ralvovio.presentation.vm.user.UserResetPwdViewModel;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;

public final class ForgetActivity extends ParentActivity implements View.OnClickListener {
    /**
     * The factory inflates the layout and sets it as the content view on first access, so the
     * first getBinding() call decides when the screen gets its views.
     */
    private final Lazy binding = LazyKt.lazy(new ForgetActivityBindingFactory(this));
    private UserResetPwdViewModel resetPwdViewModel;
    private UserCodeViewModel codeViewModel;
    /** The running send-code countdown, ended with the screen. */
    private Subscription countdown;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces that first access here, so the content view exists before initToolbar and the
        // view lookups below run.
        getBinding();
        initToolbar();
        getBinding().textWelcome.setText(getString(StringRes.user_sign_in_welcome, getString(StringRes.app_name)));
        getBinding().btnPasswordDisplay.setOnClickListener(this);
        getBinding().btnSendCode.setOnClickListener(this);
        getBinding().btnSubmit.setOnClickListener(this);

        resetPwdViewModel = ViewModelProviders.of(this).get(UserResetPwdViewModel.class);
        resetPwdViewModel.setView(this);
        // Each view model delivers its results to the matching static handler, registered with
        // this activity as owner through observerData.
        resetPwdViewModel.observerData(this, resource -> handleResetResult(this, resource));

        codeViewModel = ViewModelProviders.of(this).get(UserCodeViewModel.class);
        codeViewModel.setView(this);
        codeViewModel.observerData(this, resource -> handleCodeResult(this, resource));
    }

    /**
     * Success, Failure and any other Resource are told apart by type; a Failure with a null
     * message shows nothing, and any other state is only logged.
     */
    private static void handleResetResult(ForgetActivity self, @NotNull Resource resource) {
        if (resource instanceof Resource.Success) {
            self.showToast(StringRes.success_reset_pwd);
            // The values are read back from the form when the result arrives, so the field
            // contents at that moment are what get saved.
            SignHelper.getInstance().setUsername(self.getBinding().inputEmail.getText().toString());
            SignHelper.getInstance().setPassword(self.getBinding().inputPassword.getText().toString());
            self.finish();
        } else if (resource instanceof Resource.Failure) {
            String message = ((Resource.Failure) resource).getThrowable().getMessage();
            if (message != null) {
                self.showMessage(message);
            }
        } else {
            Logger.log("when - else empty");
        }
    }

    private static void handleCodeResult(ForgetActivity self, @NotNull Resource resource) {
        if (resource instanceof Resource.Success) {
            // Moves focus to the code field so the user can type the received code at once.
            self.getBinding().inputCode.requestFocus();
            // The countdown is started with 60: doOnSubscribe disables the button as soon as it
            // subscribes, each emitted value relabels it, and completion restores the button and
            // its label.
            self.countdown = RxCountdown.countdown(60)
                    .doOnSubscribe(() -> disableSendButton(self))
                    .doOnCompleted(() -> enableSendButton(self))
                    .subscribe(seconds -> updateCountdown(self, seconds));
        } else if (resource instanceof Resource.Failure) {
            String message = ((Resource.Failure) resource).getThrowable().getMessage();
            if (message != null) {
                self.showMessage(message);
            }
        } else {
            Logger.log("when - else empty");
        }
    }

    @Override
    protected void onDestroy() {
        // Ends a running countdown so its callbacks no longer reach this screen's views; the field
        // is null when no code was ever sent.
        if (countdown != null) {
            countdown.unsubscribe();
        }
        super.onDestroy();
    }

    private static void disableSendButton(ForgetActivity self) {
        self.getBinding().btnSendCode.setEnabled(false);
    }

    private static void enableSendButton(ForgetActivity self) {
        self.getBinding().btnSendCode.setEnabled(true);
        self.getBinding().btnSendCode.setText(StringRes.user_verify_code_send);
    }

    /**
     * Formats the emitted seconds with an "s" suffix, so 42 shows as "42s".
     */
    private static Unit updateCountdown(ForgetActivity self, Integer seconds) {
        self.getBinding().btnSendCode.setText(String.format("%ds", seconds));
        return Unit.INSTANCE;
    }

    private void sendCode() {
        hideKeyboard();
        // The email field text is sent as is, with no check here.
        codeViewModel.code(getBinding().inputEmail.getText().toString());
    }

    private ActivityForgetBinding getBinding() {
        return (ActivityForgetBinding) binding.getValue();
    }

    @Override
    public void onClick(@NotNull View view) {
        int viewId = view.getId();
        if (viewId == IdRes.btnPasswordDisplay) {
            // The button's selected state records whether the password is shown, and each click
            // flips it.
            view.setSelected(!view.isSelected());
            // Both variants keep TYPE_CLASS_TEXT, so only the visible or hidden password variant
            // changes.
            getBinding().inputPassword.setInputType(view.isSelected() ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // Puts the cursor back at the end of the text after the input type change.
            getBinding().inputPassword.setSelection(getBinding().inputPassword.getText().length());
        } else if (viewId == IdRes.btnSubmit) {
            // Builds the reset request from the current email, code and password fields; no field
            // is checked here before the request.
            UserEditor editor = new UserEditor();
            editor.setEmail(getBinding().inputEmail.getText().toString());
            editor.setCode(getBinding().inputCode.getText().toString());
            editor.setPassword(getBinding().inputPassword.getText().toString());
            resetPwdViewModel.reset(editor);
        } else if (viewId == IdRes.btnSendCode) {
            sendCode();
        }
    }
}
