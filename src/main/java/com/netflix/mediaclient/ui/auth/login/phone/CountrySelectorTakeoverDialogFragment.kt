/*
 * Shows a full-screen dialog with a searchable list of country phone codes. When the view is
 * created, it gets the activity-scoped auth view model, registers an observer on its countries,
 * and only then calls fetchLoginConfig. Each emission rebuilds phoneCodeList, which marks the row
 * whose id matches the argument, and installs a fresh adapter. The toolbar search filters that
 * same list by name prefix into whichever adapter is current. Picking a row passes the code to the
 * view model and closes the dialog.
 */
package com.netflix.mediaclient.ui.auth.login.phone

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory
import com.netflix.msl.client.j.AuthFailureError
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.DialogCountrySelectorTakeoverBinding

class CountrySelectorTakeoverDialogFragment : AppCompatDialogFragment() {
    companion object {
        const val ARG_CURRENT_LOCATION_ID = "currentLocationId"
        const val TAG = "CountrySelectorTakeoverDialogFragment"
        /**
         * The id goes into the arguments unchanged and is read back in onCreateView to mark the
         * current-location row.
         */
        @JvmStatic
        fun newInstance(currentLocationCountryId: String? = null) = CountrySelectorTakeoverDialogFragment()
            .apply {
                setStyle(
                    STYLE_NO_FRAME,
                    R.style.Theme_Dialog
                )
                arguments = Bundle().apply {
                    putString(ARG_CURRENT_LOCATION_ID, currentLocationCountryId)
                }
            }
    }

    interface OnCountrySelectedListener {
        fun onCountrySelected(phoneCode: PhoneCode)
    }

    private var onCountrySelectedListener: OnCountrySelectedListener? = null
    private var authViewModel: SdkAuthViewModel? = null
    private var countryAdapter: CountryAdapter? = null
    /**
     * Holds the full, unfiltered rows. Search results are always derived from it, so filtering
     * never loses entries.
     */
    private val phoneCodeList: MutableList<PhoneCodeListWrapper> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: DialogCountrySelectorTakeoverBinding = DialogCountrySelectorTakeoverBinding.inflate(inflater, container)
        val recyclerView = binding.recyclerView
        recyclerView.setHasFixedSize(true)
        val currentLocationId = arguments?.getString(ARG_CURRENT_LOCATION_ID)

        // This listener is recreated on each onCreateView and handed to every adapter built below.
        onCountrySelectedListener = object : OnCountrySelectedListener {
            override fun onCountrySelected(phoneCode: PhoneCode) {
                Log.NetworkError(TAG, "onCountrySelected: ${phoneCode}")
                authViewModel?.handleCountryCodeSelected(phoneCode)
                dismiss()
            }
        }
        // Scoping to the activity gives the same view model instance other users of that activity
        // get. With no activity, nothing is observed or fetched.
        activity?.let { parentActivity ->
            authViewModel = ViewModelProvider(parentActivity, SdkAuthViewModelFactory())
                .get(SdkAuthViewModel::class.java)
        }
        // Each emission clears and rebuilds the list and installs a new adapter. Rows are added
        // only through the ifAllNotNull callback.
        authViewModel?.countries?.observe(viewLifecycleOwner) { countryPhoneCodeList ->
            this.phoneCodeList.clear()
            // The match ignores case, so with currentLocationId "us" an entry whose id is "US" is
            // flagged as current location.
            countryPhoneCodeList.map { countryData ->
                AuthFailureError.ifAllNotNull(
                    countryData.NoConnectionError(),
                    countryData.ParseError(),
                    countryData.AuthFailureError()?.NoConnectionError()) { countryId, countryCode, countryName ->
                    this.phoneCodeList.add(
                        PhoneCodeListWrapper(
                            phoneCode = PhoneCode(
                                countryId,
                                countryCode,
                                countryName
                            ),
                            currentLocation = countryData.NoConnectionError().equals(
                                currentLocationId,
                                true
                            )
                        )
                    )
                }
            }
            // The new adapter starts from the full list, so any search text typed before this
            // emission is not reapplied.
            countryAdapter = CountryAdapter(
                onCountrySelectedListener,
                this.phoneCodeList
            )
            recyclerView.adapter = countryAdapter
        }
        // The fetch comes after the observer is registered, so a value set by it reaches the
        // observer.
        authViewModel?.fetchLoginConfig()
        initToolBar(binding)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        //set the dialog to take up the full screen
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    fun initToolBar(binding: DialogCountrySelectorTakeoverBinding) {
        binding.toolbar.apply {
            setNavigationOnClickListener {
                dismiss()
            }
            inflateMenu(R.menu.toolbar_search_menu)
            val searchMenuItem = menu?.findItem(R.id.search)
            val searchView = searchMenuItem?.actionView as SearchView?
            searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    // TextUtils.isEmpty is true for null, which makes the cast below non-null.
                    // Typing "un" keeps names starting with "Un" or "un", and clearing the field
                    // restores every row.
                    if (!TextUtils.isEmpty(newText)) {
                        countryAdapter?.swapData(phoneCodeList.filter { phoneCode ->
                            phoneCode.phoneCode.name.startsWith(newText as String, true)
                        })
                    } else {
                        countryAdapter?.swapData(phoneCodeList)
                    }
                    // Returning false leaves the SearchView's default handling in place.
                    return false
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }
            })
            searchView?.apply {
                queryHint = getString(R.string.search)
                // The field opens already expanded and takes focus, so the keyboard target is
                // ready without a tap.
                isIconified = false
                requestFocusFromTouch()
                setOnCloseListener { collapseSearchView(searchMenuItem) }
            }
        }
    }

    /**
     * Returning true consumes the close event, so the SearchView skips its own close handling and
     * only the menu item collapses.
     */
    private fun collapseSearchView(item: MenuItem?): Boolean {
        item?.collapseActionView()
        return true
    }
}
