/*
 * A FragmentStateAdapter over the PAGES factories feeds the ViewPager2, and a TabLayoutMediator
 * mirrors it in the tabs. A page-change callback keeps the back, next and done buttons in step
 * with the current page.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.netflix.nfgsdk.databinding.InterstitialViewpagerLayoutBinding

/**
 * Explains game handles in three pages (handle, social, leaderboard cards) that the user pages
 * through with back/next or the tabs; done or close dismisses it.
 */
class InterstitialDialogFragment : AppCompatDialogFragment() {
    /**
     * This is null once the view is destroyed, and showButtonsFor then does nothing.
     */
    private var binding: InterstitialViewpagerLayoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = InterstitialViewpagerLayoutBinding.inflate(inflater, container)
        this.binding = binding
        val pager = binding.interstitialPager
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = PAGES.size

            // The factory is called for each position, giving a fresh fragment as
            // FragmentStateAdapter needs.
            override fun createFragment(position: Int): Fragment = PAGES[position]()
        }
        // The empty configurer leaves the tabs without text or icons.
        TabLayoutMediator(binding.interstitialTabLayout, pager) { _, _ -> }.attach()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showButtonsFor(position)
        })
        binding.backButton.setOnClickListener { pager.currentItem -= 1 }
        binding.nextButton.setOnClickListener { pager.currentItem += 1 }
        binding.doneButton.setOnClickListener { dismiss() }
        binding.closeButton.setOnClickListener { dismiss() }
        // Page 0's buttons are set directly rather than left to the page callback.
        showButtonsFor(0)
        return binding.root
    }

    private fun showButtonsFor(position: Int) {
        binding?.apply {
            // With three pages, page 0 shows next only, page 1 shows back and next, and page 2
            // shows back and done.
            backButton.isVisible = position > 0
            nextButton.isVisible = position < PAGES.size - 1
            doneButton.isVisible = position == PAGES.size - 1
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val TAG = "InterstitialDialogFragment_TAG"
        /**
         * These are constructor references, and the list's order is the pages' order.
         */
        private val PAGES: List<() -> Fragment> = listOf(
            ::InterstitialHandleCardFragment, ::InterstitialSocialCardFragment, ::InterstitialLeaderboardCardFragment
        )
    }
}
