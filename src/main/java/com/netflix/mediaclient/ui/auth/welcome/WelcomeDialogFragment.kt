/*
 * Shows a dialog built from WelcomeGamesLayoutBinding over a transparent window. Its button calls
 * the activity-scoped SdkAuthViewModel's handleWelcomeCta and then closes the dialog. onCreateView
 * inflates the binding and fetches the view model, onViewCreated attaches the click listener, and
 * onDestroyView clears the binding.
 */
package com.netflix.mediaclient.ui.auth.welcome

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory
import com.netflix.nfgsdk.databinding.WelcomeGamesLayoutBinding

class WelcomeDialogFragment : AppCompatDialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView; the non-null assertion in onViewCreated
     * relies on onCreateView having run first.
     */
    private var binding: WelcomeGamesLayoutBinding? = null
    private var viewModel: SdkAuthViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WelcomeGamesLayoutBinding.inflate(inflater, container).also { binding = it }.apply {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The activity is the owner, so this fragment gets the same instance as other callers
            // using that activity. It stays null if no activity is attached, and the click then
            // only dismisses the dialog.
            activity?.let { viewModel = ViewModelProvider(it, SdkAuthViewModelFactory()).get(SdkAuthViewModel::class.java) }
        }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            button.setOnClickListener { handleCtaClick(this@WelcomeDialogFragment, it) }
        }
    }

    companion object {
        val TAG = "WelcomeFragment_TAG"
        private fun handleCtaClick(fragment: WelcomeDialogFragment, view: View?) {
            fragment.viewModel?.handleWelcomeCta()
            fragment.dismiss()
        }
    }
}
