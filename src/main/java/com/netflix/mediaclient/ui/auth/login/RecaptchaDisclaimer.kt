/*
 * A vertical layout that first shows only a tappable button joining the not-a-robot text with a
 * learn-more part. On the first tap it swaps the button for the full disclosure text and calls
 * onExpandListener. The constructor reads gravity, learn-more color and button text from XML
 * attributes before setupClickableLearnMore runs, so the button shows any attribute override.
 */
package com.netflix.mediaclient.ui.auth.login

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.netflix.mediaclient.b.NoConnectionError
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.mediaclient.util.removeIfExclusiveContext
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.RecaptchaDisclaimerBinding

/**
 * A view that shows just a 'not a robot' button with an onclick that expands the view
 * to contain the full disclaimer text.
 */
class RecaptchaDisclaimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {
    /**
     * Passing this as the parent places the inflated child views inside this layout.
     */
    private val binding = RecaptchaDisclaimerBinding.inflate(LayoutInflater.from(context), this)
    private val notBotButton: NetflixTextButton = binding.recaptchaNotbot
    private val infoText: NetflixTextView = binding.recaptchaInfo
    var onExpandListener: (()-> Unit)? = null
    private var notBotText = resources.getString(R.string.tou_recaptcha_notbot_v2)

    /**
     * Starts as grey50 and is replaced by the learn_more_text_color attribute when that is set.
     */
    @ColorInt
    private var learnMoreTextColor = resources.getColor(R.color.grey50, null)

    init {
        orientation = VERTICAL

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.RecaptchaDisclaimer)
        // Defaults to CENTER when the attribute is absent, and is applied to both children so the
        // collapsed and expanded states line up the same way.
        val gravity = attributes.getInt(R.styleable.RecaptchaDisclaimer_android_gravity, Gravity.CENTER)
        infoText.gravity = gravity
        notBotButton.gravity = gravity

        learnMoreTextColor = attributes.getColor(R.styleable.RecaptchaDisclaimer_learn_more_text_color, learnMoreTextColor)
        // getString returns null for a missing attribute, so the default string resource is kept.
        notBotText = attributes.getString(R.styleable.RecaptchaDisclaimer_not_bot_text) ?: notBotText

        // Must come after all attribute reads, since the TypedArray cannot be used once recycled.
        attributes.recycle()

        // Skipped in the layout editor preview, so there both views keep their inflated state.
        if (!isInEditMode) {
            setupClickableLearnMore()
            with(NoConnectionError) { infoText.NoConnectionError(removeIfExclusiveContext.ParseError(context.getString(R.string.tou_recaptcha_disclosure_v2)) as Spannable) }
            // Needed so link spans inside the disclosure text respond to taps.
            infoText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun setupClickableLearnMore() {
        val secondPart = context.getString(R.string.tou_recaptcha_learnmore)

        // The button text is notBotText, a single space, then the learn-more string.
        val notBotButtonText = removeIfExclusiveContext.ParseError("$notBotText $secondPart")

        notBotButton.text = notBotButtonText

        // hide the info text and show the button
        infoText.visibility = View.GONE
        notBotButton.visibility = View.VISIBLE

        // The handler clears itself after the first click, so the view expands once and
        // onExpandListener fires at most once, until setupClickableLearnMore is called again,
        // which collapses the view and sets the handler anew.
        notBotButton.setOnClickListener {
            infoText.visibility = View.VISIBLE
            notBotButton.visibility = View.GONE
            onExpandListener?.invoke()
            notBotButton.setOnClickListener(null)
        }
    }
}
