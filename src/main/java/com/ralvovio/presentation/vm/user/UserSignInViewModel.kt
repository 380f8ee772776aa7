/*
 * Handles user sign-in. autoSign replays the credentials stored in SignHelper for an already
 * logged-in session, and signIn validates the email, then runs the captcha selected by remote
 * config before logging in.
 */
package com.ralvovio.presentation.vm.user

import android.app.Application
import com.ralvovio.EmailValidator
import com.ralvovio.SignHelper
import com.ralvovio.StringRes
import com.ralvovio.UserSession
import com.ralvovio.presentation.bean.Response
import com.ralvovio.presentation.bean.UserEditor
import com.ralvovio.presentation.remote.RemoteConfigRepository
import com.ralvovio.presentation.vm.Resource

internal class UserSignInViewModel(application: Application) :
    CaptchaViewModel<Response?, Resource<out Response?>>(application) {

    override fun captcha(): Int {
        return RemoteConfigRepository.INSTANCE.captchaLogin
    }

    /**
     * In the foreground, autoSign runs only when the stored sign is both expired and active.
     * Background calls skip those checks but still require a logged-in session.
     */
    fun autoSign(background: Boolean = false) {
        if (!background) {
            if (!SignHelper.getInstance().isSignExpired) return

            if (!SignHelper.getInstance().isActive) return
        }

        val userSession = UserSession.getOrCreate()
        if (!userSession.isLoggedIn) return

        val editor = UserEditor()

        editor.isAuto = true
        editor.email = SignHelper.getInstance().username
        editor.password = SignHelper.getInstance().password
        editor.code = SignHelper.getInstance().code

        request(netDataStore.login(editor))
    }

    fun signIn(editor: UserEditor) {
        if (EmailValidator.isInvalid(editor.email)) {
            showMessage(StringRes.error_input_email)
            return
        }

        // Login waits for the captcha result, which is attached to the editor before the request
        // is sent.
        request(doCaptcha().flatMap {
            netDataStore.login(editor.captcha(it))
        })
    }
}
