/*
 * Shows a static sample profile card. When the view is created, it inflates the layout through a
 * generated binding and fills the avatar, name and handle from app resources. The binding is held
 * only from onCreateView until onDestroyView.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.InterstitialHandleCard

class InterstitialHandleCardFragment : Fragment() {
    private var binding: InterstitialHandleCard? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InterstitialHandleCard.inflate(inflater, container)
        // Populate the example profile card with sample image, name and handle
        binding!!.profileAvatar.avatar.setImageResource(R.drawable.super_gal)
        binding!!.profileAvatar.profileName.text = getString(R.string.intersititial_handle_card_profile_name)
        binding!!.profileAvatar.profileHandle.text = getString(R.string.handle_example_sassycat)
        // Setting the handle row VISIBLE here means the layout's own default visibility doesn't
        // decide whether the sample handle shows.
        binding!!.profileAvatar.profileHandleContainer.visibility = View.VISIBLE
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed view while the fragment may live
        // on. Any later binding!! access would throw.
        binding = null
    }

    companion object {
        val TAG = "InterstitialHandleCardFragment_TAG"
    }
}
