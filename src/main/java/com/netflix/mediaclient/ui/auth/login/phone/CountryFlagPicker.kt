/*
 * A horizontal, wrap-content row holding a flag image, which updateFlag fills by loading the asset
 * URL for a country code through Glide. For accessibility it carries a country-code content
 * description and reports itself as a Button.
 */
package com.netflix.mediaclient.ui.auth.login.phone

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.WidgetCountryFlagPickerBinding

class CountryFlagPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    private val binding = WidgetCountryFlagPickerBinding.inflate(LayoutInflater.from(context), this)
    private val flagImage: NetflixImageView = binding.flagImage

    init {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        contentDescription = context.getString(R.string.accessibility_country_code)
    }

    /**
     * Each call starts a new Glide load into the same image view.
     */
    fun updateFlag(countryCode: String) {
        Glide
            .with(context)
            .load(
                CountryFlagUtils.getCountryFlagAssetUrl(countryCode)
            )
            .into(flagImage)
    }

    /**
     * Reporting the Button class name lets accessibility services announce this view as a button.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }
}
