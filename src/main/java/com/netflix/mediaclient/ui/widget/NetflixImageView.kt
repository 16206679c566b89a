package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * The image view of the SDK's screens.
 */
open class NetflixImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Something drawn over the image with the view's state, such as [DrawableLayer].
     */
    interface Layer {
        var layoutDirection: Int
        fun draw(canvas: Canvas)
        fun drawableStateChanged()
        fun verifyDrawable(who: Drawable): Boolean
        fun drawableHotspotChanged(x: Float, y: Float)
        fun jumpDrawablesToCurrentState()
        fun onMeasured(measuredWidth: Int, measuredHeight: Int)
    }

    /** Loads the image at the URL into this view. */
    fun showImage(url: String?) {
        Glide.with(this).load(url).into(this)
    }

    companion object {
        /** Drawables take a layout direction from API 23. */
        val SUPPORT_DRAWABLE_LAYOUT_DIRECTION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }
}
