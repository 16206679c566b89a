/*
 * Inflates the profile gate and PIN dialog layouts through their generated bindings under the SDK
 * theme, so a view a binding needs that is missing, or a theme attribute that does not resolve,
 * fails the test; it also checks that a new ProfileView holds exactly one child.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.PinDialogBinding
import com.netflix.nfgsdk.databinding.ProfilesGateLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProfilesGateLayoutsTest {
    /** The profile gate, its profile tile and the PIN dialog hold every view their bindings require. */
    @Test
    fun layoutsInflateIntoTheirBindings() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_NetflixGames)
        val inflater = LayoutInflater.from(context)
        ProfilesGateLayoutBinding.inflate(inflater, null)
        PinDialogBinding.inflate(inflater, null)
        assertEquals(1, ProfileView(context).childCount)
    }
}
