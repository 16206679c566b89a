/*
 * Turns a JSON string into a read-only duration and a nested payload object, and also offers
 * static view helpers: one wraps, tints and scales a drawable, and two set chosen margin or
 * padding sides of a view. Only the constructor that takes a string does any parsing; the
 * no-argument constructor leaves duration at 0 and payload null.
 */
package com.netflix.mediaclient.util

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import com.netflix.mediaclient.Log
import org.json.JSONObject

class LocalPushPayload {
    private var tag: String? = null
    private var durationKey: String? = null
    private var payloadKey: String? = null
    private var rawData: String? = null
    var duration: Long = 0
        private set
    var payload: JSONObject? = null
        private set

    constructor() { }
    constructor(jsonData: String?) {
        rawData = jsonData
        tag = "nf_push_localNotificationInfo"
        durationKey = "duration"
        payloadKey = "payload"

        // A null string skips parsing, so duration stays 0 and payload stays null.
        if (jsonData != null) {
            try {
                val push_localNotificationData = JSONObject(jsonData)

                if (push_localNotificationData.has(durationKey)) {
                    // optLong returns 0 when the value can't be read as a number, so a bad
                    // duration looks the same as a missing one.
                    this.duration = push_localNotificationData.optLong(durationKey)
                }
                if (push_localNotificationData.has(payloadKey)) {
                    payload = push_localNotificationData.optJSONObject(payloadKey)
                    // optJSONObject gives null when the payload is a string rather than a nested
                    // object, so the string is parsed as JSON in its own right.
                    if (payload == null) {
                        payload = JSONObject(
                            push_localNotificationData.getString(
                                payloadKey!!
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Any failure is only logged, and fields set before it are kept: a valid duration
                // with an unparseable payload string leaves duration set and payload null.
                Log.ParseError(tag, "can't parse local push payload")
            }
        }
    }

    companion object {
        @JvmStatic
        fun wrapAndScale(inDrawable: Drawable?, tintList: ColorStateList?, iconSize: Int): Drawable? {
            if (inDrawable == null) {
                return null
            }

            // mutate keeps the tint from reaching other drawables that share this one's state.
            val outDrawable = DrawableCompat.wrap(inDrawable.mutate())
            // Width keeps the drawable's aspect ratio: with an intrinsic size of 48x24 and an
            // iconSize of 20, the width is 20 * 2.0 = 40.
            val iconWidth = (iconSize * (outDrawable.intrinsicWidth / outDrawable.intrinsicHeight.toFloat())).toInt()
            // When iconSize is zero or negative, the bounds are left as they were and only the
            // tint is applied.
            if (iconSize > 0) {
                outDrawable.setBounds(0, 0, iconWidth, iconSize)
            }
            if (tintList != null) {
                DrawableCompat.setTintList(outDrawable, tintList)
            }
            return outDrawable
        }

        // position: 0 start, 1 top, 2 end, 3 bottom, 4 top and bottom, 5 start and end
        @JvmStatic
        fun setMargin(view: View, position: Int, margin: Int) {
            // A view with no layout params also fails this check.
            if (view.layoutParams !is ViewGroup.MarginLayoutParams) {
                throw IllegalArgumentException("View must be in a layout that supports margins")
            }
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // A position outside 0..5 changes no margin, but the params are still set again below.
            when (position) {
                0 -> layoutParams.marginStart = margin
                1 -> layoutParams.topMargin = margin
                2 -> layoutParams.marginEnd = margin
                3 -> layoutParams.bottomMargin = margin
                4 -> {
                    layoutParams.topMargin = margin
                    layoutParams.bottomMargin = margin
                }
                5 -> {
                    layoutParams.marginStart = margin
                    layoutParams.marginEnd = margin
                }
            }
            // Setting the params again makes the view request a new layout with the changed
            // margins.
            view.layoutParams = layoutParams
        }

        // position: 0 start, 1 top, 2 end, 3 bottom, 4 top and bottom, 5 start and end
        @JvmStatic
        fun setPadding(view: View, position: Int, padding: Int) {
            // left and right hold the start and end paddings, because setPaddingRelative takes
            // start and end; the sides not chosen keep their current values.
            val left = view.paddingStart
            val top = view.paddingTop
            val right = view.paddingEnd
            val bottom = view.paddingBottom
            when (position) {
                0 -> view.setPaddingRelative(padding, top, right, bottom)
                1 -> view.setPaddingRelative(left, padding, right, bottom)
                2 -> view.setPaddingRelative(left, top, padding, bottom)
                3 -> view.setPaddingRelative(left, top, right, padding)
                4 -> view.setPaddingRelative(left, padding, right, padding)
                5 -> view.setPaddingRelative(padding, top, padding, bottom)
            }
        }
    }
}
