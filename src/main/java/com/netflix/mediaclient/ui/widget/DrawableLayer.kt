/*
 * Draws one drawable inside a host view as a layer, placed within the view by a gravity. Setting
 * the drawable detaches the previous one, copies this layer's tint onto the new one, makes the
 * host view its callback and requests layout. Bounds are recomputed lazily in draw whenever
 * needsBoundsUpdate is set, which happens after a drawable change or onMeasured. The host forwards
 * state, hotspot, verification and jump calls, which this layer passes to the current drawable.
 */
package com.netflix.mediaclient.ui.widget

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import com.netflix.mediaclient.ParseError

/**
 * Simple layer that draws a drawable using bounds calculated from a given gravity.
 */
class DrawableLayer constructor(
        private val view: View,
        private val insidePadding: Boolean = true
) : NetflixImageView.Layer {
    /**
     * Set by a drawable change or onMeasured and cleared in draw once gravityBounds is recomputed;
     * both Rects are reused on every recompute.
     */
    private var needsBoundsUpdate = true
    private val viewBounds = Rect()
    private val gravityBounds = Rect()

    var gravity = Gravity.FILL
        set(newValue) {
            var value = newValue
            if (field != value) {
                // For example, CENTER_VERTICAL carries no horizontal bits, so it is stored as
                // CENTER_VERTICAL or START.
                if ((value and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                    // horizontal gravity defaults to start
                    value = value or Gravity.START
                }

                if ((value and Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                    // vertical gravity defaults to top
                    value = value or Gravity.TOP
                }
                field = value

                // Layout is requested only when a drawable exists, since otherwise nothing would
                // be repositioned.
                if (drawable != null) {
                    view.requestLayout()
                }
            }
        }

    /**
     * The drawable. Note that setting this will overwrite existing tint settings.
     */
    var drawable: Drawable? = null
        set(value) {
            if (field != value) {
                // The old drawable loses the view as callback and its scheduled runnables, so it
                // can no longer invalidate or animate through the view.
                field?.apply {
                    callback = null
                    view.unscheduleDrawable(this)
                }

                field = value
                field?.apply {
                    setTintList(this@DrawableLayer.tintList)
                    setTintMode(this@DrawableLayer.tintMode)
                    // With the view as callback, the view must accept this drawable through
                    // verifyDrawable.
                    callback = view
                    if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
                        setLayoutDirection(view.layoutDirection)
                    }
                }

                // Applies the view's current state at once instead of waiting for the next state
                // change.
                drawableStateChanged()
                needsBoundsUpdate = true
                view.requestLayout()
            }
        }

    var tintList: ColorStateList? = null
    set(value) {
        if(field != value) {
            field = value
            drawable?.setTintList(value)
        }
    }

    var tintMode = PorterDuff.Mode.SRC_IN
    set(value) {
        if (field != value) {
            field = value
            drawable?.setTintMode(value)
        }
    }

    override var layoutDirection: Int
    get() = if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
        // Falls back to the view's direction when there is no drawable; the setter does nothing
        // without support.
        drawable?.layoutDirection ?: view.layoutDirection
    } else view.layoutDirection

    set(value) {
        if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
            drawable?.setLayoutDirection(value)
        }
    }

    override fun draw(canvas: Canvas) {
        drawable?.apply {
            if (needsBoundsUpdate) {
                needsBoundsUpdate = false

                if (insidePadding) {
                    viewBounds.set(0, 0, view.width, view.height)
                } else {
                    viewBounds.set(view.paddingLeft, view.paddingTop,
                            view.width - view.paddingRight, view.height - view.paddingBottom)
                }

                // Places the intrinsic size within viewBounds, e.g. CENTER with a 100x100 drawable
                // in 300x200 gives (100, 50, 200, 150).
                Gravity.apply(gravity, intrinsicWidth, intrinsicHeight, viewBounds, gravityBounds,
                        view.layoutDirection)
                bounds = gravityBounds
            }
            draw(canvas)
        }
    }

    override fun drawableStateChanged() {
        drawable?.takeIf { it.isStateful }?.apply {
            setState(view.drawableState)
        }
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Identity comparison, so only this exact instance is accepted.
        return who === drawable
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        drawable?.apply {
            setHotspot(x, y)
        }
    }

    override fun jumpDrawablesToCurrentState() {
        drawable?.jumpToCurrentState()
    }

    override fun onMeasured(measuredWidth: Int, measuredHeight: Int) {
        // Only marks the bounds stale; the recompute waits for the next draw.
        needsBoundsUpdate = true
    }

    companion object : ParseError("DrawableLayer")
}
