/*
 * Shows one profile as a tile. It inflates a generated binding, attaches the binding's root to
 * this ConstraintLayout and exposes the avatar, name, handle, handle icon, handle container and
 * PIN lock views as mutable properties that callers fill or hide directly.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.mediaclient.ui.widget.NetflixTextView

class ProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var avatar: NetflixImageView
    var profileHandle: NetflixTextView
    var profileName: NetflixTextView
    var pinLock: NetflixImageView
    var profileHandleIcon: NetflixImageView
    var profileHandleContainer: LinearLayout

    init {
        // The binding is inflated without a parent, so its root is attached by the addView call
        // below, after the properties have been taken from it.
        val binding = com.netflix.nfgsdk.databinding.ProfileView.inflate(LayoutInflater.from(context))
        avatar = binding.avatar
        profileName = binding.profileName
        profileHandle = binding.profileHandle
        profileHandleContainer = binding.profileHandleContainer
        profileHandleIcon = binding.iconHandle
        pinLock = binding.avatarPinLock
        addView(binding.root)
    }

    /**
     * Accessibility services treat the whole tile as one Button, not as the separate image and
     * text children inside it.
     */
    override fun getAccessibilityClassName(): CharSequence  = Button::class.java.name
}
