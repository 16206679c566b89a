package com.netflix.mediaclient.ui.widget

import android.view.View
import android.view.ViewGroup

/**
 * Utility class for properly measuring widgets with aspect ratios set in code.
 */
object AspectRatioMeasure {
    /**
     * Holds the width and height measure specs to be adjusted.
     */
    class Spec {
        var height = 0
        var width = 0

    }

    /**
     * Resizes view specs to match expected size predicted by aspect ratio.
     */
    fun updateMeasureSpec(spec: Spec, aspectRatio: Float?, layoutParams: ViewGroup.LayoutParams?, widthPadding: Int, heightPadding: Int) {
        // Without a positive ratio or layout params the specs are left unchanged.
        if (aspectRatio == null || aspectRatio <= 0.0f || layoutParams == null) {
            return
        }

        // Height is derived from width first; width is derived only when height is fixed. Example:
        // width 300, widthPadding 20, ratio 2.0, heightPadding 10 gives (300 - 20) / 2.0 + 10 =
        // 150, capped by the incoming spec.
        if (layoutParams.height == 0 || layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            spec.height = View.MeasureSpec.makeMeasureSpec(
                    View.resolveSize(((View.MeasureSpec.getSize(spec.width) - widthPadding) / aspectRatio + heightPadding).toInt(),
                            spec.height),
                    View.MeasureSpec.EXACTLY)
        } else if (layoutParams.width == 0 || layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            spec.width = View.MeasureSpec.makeMeasureSpec(
                    View.resolveSize(((View.MeasureSpec.getSize(spec.height) - heightPadding) * aspectRatio + widthPadding).toInt(),
                            spec.width),
                    View.MeasureSpec.EXACTLY)
        }
    }
}
