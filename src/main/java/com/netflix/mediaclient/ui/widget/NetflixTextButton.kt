package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.netflix.nfgsdk.R

/**
 * A clickable text: the buttons of the SDK's screens. It is a [NetflixTextView], as one layout's
 * bindings read the same view under either type. Without a background from its layout it is drawn
 * as a [NetflixButtonDrawable].
 */
open class NetflixTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : NetflixTextView(context, attrs, defStyleAttr) {

    init {
        isClickable = true
        isFocusable = true
        if (background == null) {
            background = NetflixButtonDrawable(
                NetflixButtonAttributes(
                    buttonColor = context.getColor(R.color.netflix_button),
                    strokeColor = 0,
                    strokeWidth = 0,
                    cornerRadius = resources.getDimension(R.dimen.netflix_button_corner_radius),
                    rippleColor = context.getColor(R.color.netflix_button_ripple),
                    borderlessRipple = false
                )
            )
            setTextColor(context.getColor(R.color.netflix_button_text))
        }
    }
}
