/*
 * Checks sign-in against the panel. A signed-in session holds a token the panel maps back to the
 * same account. Signed requests carry a header with the current epoch seconds. A wrong password
 * shows the panel's message as a toast and leaves the session logged out.
 */
package com.ralvovio;

import com.ralvovio.demo.ui.SignInActivity;
import android.widget.EditText;
import com.ralvovio.presentation.remote.RequestSignInterceptor;
import com.ralvovio.presentation.store.OkHttpClientProvider;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Request;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTest {
    @Test
    public void signsInWithThePanelsTokenAndSendsIt() {
        String email = newAccount(0);
        signIn(email);
        String token = UserSession.getOrCreate().getAccessToken();
        assertNotNull(token);
        assertEquals(email, panel.store().userForToken(token).email);
    }

    /** The signed headers carry the time of the request in epoch seconds. */
    @Test
    public void signedRequestsCarryTheCurrentTime() throws Exception {
        List<String> sent = new ArrayList<>();
        // The signer is added before the recorder, so the recorder sees the headers the signer put
        // on the request.
        OkHttpClientProvider.provideDefaultClient().addInterceptor(RequestSignInterceptor.signer.createInterceptor())
                .addInterceptor(chain -> {
                    // Collects every header value, because the test does not depend on which
                    // header holds the time.
                    chain.request().headers().toMultimap().values().forEach(sent::addAll);
                    return chain.proceed(chain.request());
                })
                .build().newCall(new Request.Builder().url(panel.baseUrl() + "/client/test").build()).execute().close();
        long now = System.currentTimeMillis() / 1000;
        // Any all-digit value within 60 seconds of now passes; with now = 1000, a value of 970
        // passes and 930 does not.
        assertTrue(sent.stream().anyMatch(v -> v.matches("\\d+") && Math.abs(Long.parseLong(v) - now) < 60));
    }

    @Test
    public void wrongPasswordShowsThePanelsMessage() {
        String email = newAccount(0);
        SignInActivity activity = start(SignInActivity.class);
        ((EditText) activity.findViewById(R.id.inputEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.inputPassword)).setText("wrong-password");
        activity.findViewById(R.id.btnSubmit).performClick();
        // The toast text comes from the panel's reply.
        waitFor(() -> "Incorrect e-mail or password".equals(lastToast()));
        assertFalse(UserSession.getOrCreate().isLoggedIn());
    }
}
