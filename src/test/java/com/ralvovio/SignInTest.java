package com.ralvovio;

import com.ralvovio.demo.ui.SignInActivity;
import android.widget.EditText;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class SignInTest extends AppTest {
    @Test
    public void signsInWithThePanelsTokenAndSendsIt() {
        String email = newAccount(0);
        signIn(email);
        String token = UserSession.getOrCreate().getAccessToken();
        assertNotNull(token);
        assertEquals(email, panel.store().userForToken(token).email);
    }

    @Test
    public void wrongPasswordShowsThePanelsMessage() {
        String email = newAccount(0);
        SignInActivity activity = start(SignInActivity.class);
        ((EditText) activity.findViewById(R.id.inputEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.inputPassword)).setText("wrong-password");
        activity.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "Incorrect e-mail or password".equals(lastToast()));
        assertFalse(UserSession.getOrCreate().isLoggedIn());
    }
}
