package com.netflix.mediaclient.ui.widget

/**
 * How a [NetflixButtonDrawable] looks: fill, border, corners and ripple.
 */
data class NetflixButtonAttributes(
    val buttonColor: Int,
    val strokeColor: Int,
    val strokeWidth: Int,
    val cornerRadius: Float,
    val rippleColor: Int,
    val borderlessRipple: Boolean
)
