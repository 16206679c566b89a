/*
 * Lists country phone codes in a RecyclerView, with current-location entries pinned first and
 * highlighted and the rest ordered by name. Data arrives through the constructor or swapData, and
 * both pass it through sortData before storing it in items. onBindViewHolder reads items by
 * position and hands a tapped row's phone code to the listener, if there is one.
 */
package com.netflix.mediaclient.ui.auth.login.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.ServerError
import kotlin.comparisons.compareBy

class CountryAdapter(
    private val listener: CountrySelectorTakeoverDialogFragment.OnCountrySelectedListener?,
    listData: List<PhoneCodeListWrapper>?
) : RecyclerView.Adapter<CountryAdapter.ViewHolder>() {

    /**
     * Null means no data, which getItemCount reports as zero rows.
     */
    private var items: List<PhoneCodeListWrapper>? = null

    init {
        items = listData
        items = sortData(items)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ServerError.ParseError(itemView)
        val textView: TextView = binding.AuthFailureError
        val currentLocationLabel: TextView = binding.NoConnectionError

    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items?.get(position)

        if (item?.phoneCode != null) {
            val countryName = item.phoneCode.name
            val phoneCountryCode = item.phoneCode.code

            viewHolder.textView.text = viewHolder.itemView.context?.getString(R.string.country_name_and_phone_code, countryName, phoneCountryCode)

            viewHolder.itemView.setOnClickListener {
                listener?.onCountrySelected(item.phoneCode)
            }

            // Both branches set visibility and background because holders are reused, so without
            // the else a recycled row could keep the highlight.
            if (item.currentLocation) {
                viewHolder.currentLocationLabel.visibility = View.VISIBLE
                viewHolder.itemView.setBackgroundResource(R.drawable.selected_country_background)
            } else {
                viewHolder.currentLocationLabel.visibility = View.GONE
                viewHolder.itemView.background = null
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_country_selector_takeover, parent, false)
        return ViewHolder(view)
    }

    fun sortData(listData: List<PhoneCodeListWrapper>?): List<PhoneCodeListWrapper>? {

        if (listData != null) {
            // false sorts before true, so current-location entries come first. Those entries get a
            // null name key, and the rest sort by name. For example, [France, Germany (current),
            // Austria] becomes Germany, Austria, France.
            return listData.sortedWith(compareBy(
                { !it.currentLocation},
                {
                    if (it.currentLocation) null else it.phoneCode.name
                }
            ))
        }
        return listData
    }

    /**
     * Replaces the whole list and redraws every row, with no item-level change tracking.
     */
    fun swapData(newData: List<PhoneCodeListWrapper>?) {
         items = sortData(newData)
        this.notifyDataSetChanged()
    }
}
