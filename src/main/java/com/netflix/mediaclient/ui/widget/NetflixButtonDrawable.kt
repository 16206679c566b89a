/*
 * Builds a button background as a ripple over a rounded, filled and optionally stroked shape. The
 * ripple takes its color from rippleColor, and its mask matches the background's corner radius.
 * The three constructor arguments come from companion helpers because they must exist before the
 * superclass is built.
 */
package com.netflix.mediaclient.ui.widget

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import com.netflix.mediaclient.ParseError

class NetflixButtonDrawable(attr: NetflixButtonAttributes) : RippleDrawable(getButtonColor(attr), getBackgroundDrawable(attr), getMaskDrawable(attr)) {

    companion object : ParseError("NetflixButtonDrawable") {

        private fun getBackgroundDrawable(attr: NetflixButtonAttributes): Drawable? {
            // With no content and no mask, the ripple is unbounded and may draw beyond the button.
            if (attr.borderlessRipple) return null
            val drawable = GradientDrawable()
            if (attr.strokeWidth > 0) drawable.setStroke(attr.strokeWidth, attr.strokeColor)
            drawable.setColor(attr.buttonColor)
            drawable.cornerRadius = attr.cornerRadius
            return drawable
        }

        private fun getMaskDrawable(attr: NetflixButtonAttributes): Drawable? {
            if (attr.borderlessRipple) return null
            // RoundRectShape reads eight radii, an x and y pair per corner; setting every one to
            // cornerRadius (for example 8f eight times) keeps the mask's corners matching the
            // background's.
            val cornerRadiusArray = FloatArray(8)
            cornerRadiusArray.forEachIndexed { index, _ ->
                cornerRadiusArray[index] = attr.cornerRadius
            }
            // Null inset and inner radii make the mask a solid rounded rectangle.
            val shape = RoundRectShape(cornerRadiusArray, null, null)
            val maskDrawable = ShapeDrawable()
            maskDrawable.shape = shape
            return maskDrawable
        }

        private fun getButtonColor(attr: NetflixButtonAttributes): ColorStateList {
            // One color applies in every state.
            return ColorStateList.valueOf(attr.rippleColor)
        }
    }
}
