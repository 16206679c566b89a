/*
 * Inflates a fixed leaderboard card layout and returns its root, without binding any data or
 * setting listeners. The binding is set in onCreateView and cleared in onDestroyView, so the
 * fragment doesn't keep a destroyed view.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.netflix.nfgsdk.databinding.InterstitialLeaderboardCardBinding

class InterstitialLeaderboardCardFragment : Fragment() {
    private var binding: InterstitialLeaderboardCardBinding? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InterstitialLeaderboardCardBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Fixed identifier string, reachable through the companion without an instance.
         */
        val TAG = "InterstitialLeaderboardCardFragment_TAG"
    }
}
