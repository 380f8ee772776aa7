package com.ralvovio;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import com.ralvovio.demo.ui.ForgetActivity;
import com.ralvovio.demo.ui.MainNewActivity;
import com.ralvovio.demo.ui.SignInActivity;
import com.ralvovio.demo.ui.UpdatePasswordActivity;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens against the panel stand-in. */
public class AccountTest extends AppTest {
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The "mine" page of a freshly started shell (bottom bar item "about"). */
    private static View minePage(MainNewActivity main) {
        main.findViewById(R.id.actionAbout).performClick();
        idle();
        return ((Fragment) MainNewActivity.getFragmentCache(main).get(2)).requireView();
    }

    @Test
    public void signsUpWithTheMailedCode() {
        String email = "new" + System.nanoTime() + "@panel.test";
        SignInActivity a = start(SignInActivity.class);
        a.findViewById(R.id.btnSwitchMode).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutCode).getVisibility());
        type(a, R.id.inputEmail, email);
        type(a, R.id.inputPassword, "12345");
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> a.getString(R.string.error_input_code).equals(lastToast()));
        type(a, R.id.inputCode, "123456");
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> a.getString(R.string.error_input_password_length_format, 6).equals(lastToast()));

        a.findViewById(R.id.btnSendCode).performClick();
        waitFor(() -> panel.store().lastEmailCode(email) != null && !a.findViewById(R.id.btnSendCode).isEnabled());
        type(a, R.id.inputCode, panel.store().lastEmailCode(email));
        type(a, R.id.inputPassword, PASSWORD);
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> UserSession.getOrCreate().isLoggedIn());
        assertEquals(email, panel.store().userForToken(UserSession.getOrCreate().getAccessToken()).email);
        waitFor(a::isFinishing);
    }

    @Test
    public void resetsAForgottenPasswordWithTheMailedCode() {
        String email = newAccount(0);
        ForgetActivity a = start(ForgetActivity.class);
        type(a, R.id.inputEmail, email);
        a.findViewById(R.id.btnSendCode).performClick();
        waitFor(() -> panel.store().lastEmailCode(email) != null);
        String code = panel.store().lastEmailCode(email);
        type(a, R.id.inputCode, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.inputPassword, "newsecret1");
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "Wrong e-mail verification code".equals(lastToast()));
        type(a, R.id.inputCode, code);
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.success_reset_pwd), lastToast());
        assertTrue(panel.store().checkPassword(email, "newsecret1"));
        assertEquals(email, SignHelper.getInstance().getUsername());
    }

    @Test
    public void changesThePasswordAndSignsOut() {
        String email = newAccount(0);
        signIn(email);
        UpdatePasswordActivity a = start(UpdatePasswordActivity.class);
        type(a, R.id.oldPasswordInput, "not-my-password");
        type(a, R.id.passwordInput, "newsecret1");
        a.findViewById(R.id.submit).performClick();
        waitFor(() -> "The old password is wrong".equals(lastToast()));
        assertTrue(UserSession.getOrCreate().isLoggedIn());
        type(a, R.id.oldPasswordInput, PASSWORD);
        a.findViewById(R.id.submit).performClick();
        waitFor(() -> !UserSession.getOrCreate().isLoggedIn());
        assertTrue(panel.store().checkPassword(email, "newsecret1"));
        assertEquals(a.getString(R.string.success_upload_password), lastToast());
        assertEquals(SignInActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void minePageShowsTheAccountKeepsItsLinkAndSignsOut() {
        String email = newAccount(1);
        signIn(email);
        MainNewActivity main = start(MainNewActivity.class);
        View page = minePage(main);
        waitFor(() -> UserSession.getOrCreate().getSubLink() != null
                && main.getString(R.string.mine_plan_vip).equals(text(page, R.id.textPlan)));
        assertEquals(panel.subscribeUrl(panel.store().user(email)), UserSession.getOrCreate().getSubLink().getClash());
        assertEquals(email, text(page, R.id.textName));

        page.findViewById(R.id.btnSignOut).performClick();
        idle();
        assertFalse(UserSession.getOrCreate().isLoggedIn());
        assertEquals(main.getString(R.string.mine_guest), text(page, R.id.textName));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnSignIn).getVisibility());
    }

    @Test
    public void checkInIsForSignedInUsers() {
        MainNewActivity guest = start(MainNewActivity.class);
        minePage(guest).findViewById(R.id.btnCheckIn).performClick();
        assertEquals(SignInActivity.class.getName(), next(guest));

        signIn(newAccount(1));
        MainNewActivity main = start(MainNewActivity.class);
        minePage(main).findViewById(R.id.btnCheckIn).performClick();
        waitFor(() -> main.getString(R.string.mine_check_in_done).equals(lastToast()));
    }

    /** The dark mode switch, with light text kept on the primary-coloured header. */
    @Test
    public void darkModeKeepsLightTextOnThePrimaryHeader() {
        try {
            ((CompoundButton) minePage(start(MainNewActivity.class)).findViewById(R.id.switchDarkMode)).setChecked(true);
            View page = minePage(start(MainNewActivity.class));
            assertTrue(((CompoundButton) page.findViewById(R.id.switchDarkMode)).isChecked());
            assertEquals(Color.WHITE, ((TextView) page.findViewById(R.id.btnSignIn)).getCurrentTextColor());
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /** HTTP 403 (the panel ended the session) is an expiry, not a sign-out: the panel's message is shown. */
    @Test
    public void anEndedSessionIsReported() {
        String email = newAccount(1);
        signIn(email);
        panel.store().resetPassword(email, "other-secret", panel.store().sendEmailCode(email));
        MainNewActivity main = start(MainNewActivity.class);
        minePage(main);
        waitFor(() -> "Not signed in or the session expired".equals(lastToast()));
        assertTrue(UserSession.getOrCreate().isLoggedIn());
    }
}
