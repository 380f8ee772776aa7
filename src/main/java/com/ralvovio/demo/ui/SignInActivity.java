/*
 * Runs one form in two modes. The signUp flag decides the toolbar title, the button labels,
 * whether the code row shows and which view model submit calls. ParentActivity runs initViews from
 * onPostCreate, after onCreate has set the layout and the toolbar, and initViews binds the views.
 * Both account view models report to onSignedIn, which closes the screen on success. The code view
 * model reports to onCodeSent, which starts a resend countdown on the send button.
 */
package com.ralvovio.demo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.ralvovio.Navigator;
import com.ralvovio.Pair;
import com.ralvovio.R;
import com.ralvovio.RxCountdown;
import com.ralvovio.SignHelper;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.remote.RemoteConfigRepository;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.UserCodeViewModel;
import com.ralvovio.presentation.vm.user.UserSignInViewModel;
import com.ralvovio.presentation.vm.user.UserSignUpViewModel;

/**
 * Sign in with e-mail and password, or switch to sign up (with an e-mail code when the panel asks
 * for one); links to the password reset. Closes once the panel has accepted the account.
 */
public final class SignInActivity extends ParentActivity {
    private EditText inputEmail;
    private EditText inputPassword;
    private EditText inputCode;
    private View layoutCode;
    private Button btnSubmit;
    private Button btnSwitchMode;
    private Button btnSendCode;
    /**
     * False means sign-in; submit reads it and the mode button flips it, and it is assigned only
     * inside setSignUp, so the flag and the views stay in step.
     */
    private boolean signUp;

    private UserSignInViewModel signInViewModel;
    private UserSignUpViewModel signUpViewModel;
    private UserCodeViewModel codeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupWindow runs only after the layout is in place, and initViews later finds every view
        // it binds in this same layout.
        setContentView(R.layout.activity_sign_in);
        setupWindow();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The base chain through setupViews and onInitView runs before any field below is bound,
        // so an override of those hooks would still see null views.
        super.initViews(savedInstanceState);
        ((TextView) findViewById(R.id.textWelcome)).setText(getString(R.string.user_sign_in_welcome, getString(R.string.app_name)));
        inputEmail = findViewById(R.id.inputEmail);
        inputPassword = findViewById(R.id.inputPassword);
        inputCode = findViewById(R.id.inputCode);
        layoutCode = findViewById(R.id.layoutCode);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSwitchMode = findViewById(R.id.btnSwitchMode);
        btnSendCode = findViewById(R.id.btnSendCode);

        // The last account that signed in is offered again.
        String username = SignHelper.getInstance().getUsername();
        // The field is filled only when a name was saved; with none it keeps what the layout gives
        // it.
        if (username != null) {
            inputEmail.setText(username);
        }

        btnSubmit.setOnClickListener(v -> submit());
        btnSwitchMode.setOnClickListener(v -> setSignUp(!signUp));
        // The code request takes the e-mail field exactly as typed, without the trim that submit
        // applies.
        btnSendCode.setOnClickListener(v -> {
            hideKeyboard();
            codeViewModel.code(inputEmail.getText().toString());
        });
        findViewById(R.id.btnForget).setOnClickListener(v -> Navigator.start(this, ForgetActivity.class, new Pair[0]));

        // The models come from this activity's ViewModelProviders scope, so they outlive a
        // configuration change; setView passes this activity as the LoadingView that
        // ParentActivity implements.
        signInViewModel = ViewModelProviders.of(this).get(UserSignInViewModel.class);
        signInViewModel.setView(this);
        // Sign-in and sign-up results go to the same onSignedIn, so both modes end the same way:
        // success closes the screen and failure shows the message.
        signInViewModel.observerData(this, resource -> onSignedIn(resource));

        signUpViewModel = ViewModelProviders.of(this).get(UserSignUpViewModel.class);
        signUpViewModel.setView(this);
        signUpViewModel.observerData(this, resource -> onSignedIn(resource));

        codeViewModel = ViewModelProviders.of(this).get(UserCodeViewModel.class);
        codeViewModel.setView(this);
        codeViewModel.observerData(this, resource -> onCodeSent(resource));

        // This call comes last because setSignUp writes to btnSubmit, btnSwitchMode and
        // layoutCode; made before the findViewById lines, it would hit null fields.
        setSignUp(false);
    }

    private void setSignUp(boolean signUp) {
        this.signUp = signUp;
        setToolbarTitle(getString(signUp ? R.string.user_sign_up_title : R.string.user_sign_in_title));
        btnSubmit.setText(signUp ? R.string.user_sign_up : R.string.user_sign_in);
        btnSwitchMode.setText(signUp ? R.string.user_to_sign_in : R.string.user_to_sign_up);
        // The code row needs both sign-up mode and the remote flag, so in sign-in mode it stays
        // hidden whatever the flag says.
        boolean codeShown = signUp && RemoteConfigRepository.INSTANCE.isCodeRegister();
        layoutCode.setVisibility(codeShown ? View.VISIBLE : View.GONE);
    }

    private void submit() {
        hideKeyboard();
        // E-mail and code are trimmed, but the password is kept exactly as typed, so any leading
        // or trailing spaces in it count.
        UserEditor editor = new UserEditor();
        editor.setEmail(inputEmail.getText().toString().trim());
        editor.setPassword(inputPassword.getText().toString());
        // Only sign-up sets the code, and it reads the field even when the row is hidden; an
        // untouched field gives an empty string.
        if (signUp) {
            editor.setCode(inputCode.getText().toString().trim());
            signUpViewModel.signUp(editor);
        } else {
            signInViewModel.signIn(editor);
        }
    }

    private void onSignedIn(Resource resource) {
        // The overlay is removed for every kind of result, including kinds that neither branch
        // below handles.
        hideLoading();
        if (resource instanceof Resource.Success) {
            // The session now holds the account and has told the other screens.
            finish();
        } else if (resource instanceof Resource.Failure) {
            // showMessage ignores a null or empty throwable message, so such a failure only
            // removes the overlay.
            showMessage(((Resource.Failure) resource).getThrowable().getMessage());
        }
    }

    private void onCodeSent(Resource resource) {
        if (resource instanceof Resource.Success) {
            inputCode.requestFocus();
            // The countdown disables the button on subscribe and relabels it on each value, so 42
            // reads "42s". On completion it enables the button and restores its label, so a new
            // code can be requested only after the countdown ends.
            RxCountdown.countdown(60)
                    .doOnSubscribe(() -> btnSendCode.setEnabled(false))
                    .doOnCompleted(() -> {
                        btnSendCode.setEnabled(true);
                        btnSendCode.setText(R.string.user_verify_code_send);
                    })
                    .subscribe(seconds -> btnSendCode.setText(String.format("%ds", seconds)));
        } else if (resource instanceof Resource.Failure) {
            // A failure never disables the button, so the user can ask for a code again at once.
            showMessage(((Resource.Failure) resource).getThrowable().getMessage());
        }
    }
}
