/*
 * setProfiles builds one avatar view per profile in an inner row and tags each with its guid.
 * updateUIForSelectedProfile matches views by that tag and fills the name views from the kept
 * list. A tap runs that update before the listener, so the highlight changes even with no listener
 * set.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.databinding.ProfileItemAvatarBinding
import com.netflix.nfgsdk.databinding.ProfileItemHandleNameBinding

/**
 * The menu's row of profile avatars with the selected profile's name, lock and handle below it.
 * Tapping an avatar selects it and tells the listener.
 */
class ProfileSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnProfileSelectedListener {
        fun onProfileSelected(profileInfo: UserProfile, avatarView: View)
    }

    private val avatars = LinearLayout(context).apply { gravity = Gravity.CENTER }
    private val nameBinding = ProfileItemHandleNameBinding.inflate(LayoutInflater.from(context), this)
    private var listener: OnProfileSelectedListener? = null
    /**
     * This list maps a guid back to its profile's name, lock and handle.
     */
    private var profiles: List<UserProfile> = emptyList()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(avatars)
        addView(nameBinding.root)
    }

    fun setProfileSelectedListener(listener: OnProfileSelectedListener) {
        this.listener = listener
    }

    fun setProfiles(list: List<UserProfile>, currentProfile: UserProfile) {
        // The list is stored first because the final updateUIForSelectedProfile looks the profile
        // up in it.
        profiles = list
        // Repeated calls replace the row rather than append to it.
        avatars.removeAllViews()
        list.forEach { profile ->
            val item = ProfileItemAvatarBinding.inflate(LayoutInflater.from(context), avatars)
            item.root.tag = profile.profileGuid
            item.avatar.contentDescription = profile.profileName
            Glide.with(this).load(profile.avatarUrl).into(item.avatar)
            item.root.setOnClickListener {
                updateUIForSelectedProfile(profile.profileGuid)
                listener?.onProfileSelected(profile, item.avatar)
            }
            avatars.addView(item.root)
        }
        // If currentProfile's guid matches no view, every avatar is dimmed and the name views keep
        // their old text.
        updateUIForSelectedProfile(currentProfile.profileGuid)
    }

    /** Highlights the profile's avatar (the others are dimmed) and shows its name and handle. */
    fun updateUIForSelectedProfile(profileGuid: String) {
        for (i in 0 until avatars.childCount) {
            val item = avatars.getChildAt(i)
            // The tag is the guid String, so == compares by equals.
            item.isSelected = item.tag == profileGuid
            // With three avatars and the second selected, the alphas are 0.5, 1 and 0.5.
            item.alpha = if (item.isSelected) 1f else 0.5f
        }
        profiles.firstOrNull { it.profileGuid == profileGuid }?.let { profile ->
            nameBinding.name.text = profile.profileName
            nameBinding.profileIconLock.isVisible = profile.isProfilePinLocked
            nameBinding.handleName.text = profile.fullHandle
            // A null or empty handle hides the whole handle row.
            nameBinding.handleNameContainer.isVisible = !profile.fullHandle.isNullOrEmpty()
        }
    }
}
