package com.netflix.mediaclient.ui.auth.login

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.DialogCountrySelectorTakeoverBinding
import com.netflix.nfgsdk.databinding.LoginLayoutBinding
import com.netflix.nfgsdk.databinding.SdkErrorFragment
import com.netflix.nfgsdk.databinding.ServerError
import com.netflix.nfgsdk.databinding.WelcomeGamesLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SignInLayoutsTest {
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_NetflixGames))

    /** The sign-in and error layouts hold every view their bindings require. */
    @Test
    fun layoutsInflateIntoTheirBindings() {
        LoginLayoutBinding.inflate(inflater, null)
        WelcomeGamesLayoutBinding.inflate(inflater, null)
        DialogCountrySelectorTakeoverBinding.inflate(inflater, null)
        ServerError.ParseError(inflater.inflate(R.layout.list_item_country_selector_takeover, null))
        SdkErrorFragment.inflate(inflater, null)
    }

    /** The disclaimer shows its not-a-bot button (once); a tap expands it to the disclosure and tells the form, once. */
    @Test
    fun recaptchaDisclaimerExpandsOnce() {
        val disclaimer = LoginLayoutBinding.inflate(inflater, null).loginForm.recaptchaDisclaimer
        assertEquals(2, disclaimer.childCount)
        var expanded = 0
        disclaimer.onExpandListener = { expanded++ }
        val notBot = disclaimer.getChildAt(0)
        notBot.performClick()
        notBot.performClick()
        assertEquals(1, expanded)
        assertEquals(View.GONE, notBot.visibility)
        assertEquals(View.VISIBLE, disclaimer.getChildAt(1).visibility)
    }
}
