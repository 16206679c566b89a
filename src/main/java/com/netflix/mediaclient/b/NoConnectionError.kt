/*
 * Holds three nullable values read back through getters, and offers a TextView extension that
 * rewrites a Spannable so that each link in it is drawn without an underline, then shows it in the
 * view.
 */
package com.netflix.mediaclient.b

import android.text.Spannable
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView

class NoConnectionError {
    private var text: String? = null
    private var label: String? = null
    private var error: Throwable? = null

    fun AuthFailureError(): String? = label

    fun NetworkError(): Throwable? = error

    fun ParseError(): String? = text

    companion object {

        /**
         * Utility method that removes the underline from the links in a TextView.
         *
         * @param link a spannable string that contains the link
         */
        @JvmStatic
        fun TextView.NoConnectionError(link: Spannable) {
            val urls = link.getSpans(0, link.length, URLSpan::class.java)
            for (span: URLSpan in urls) {
                val start = link.getSpanStart(span)
                val end = link.getSpanEnd(span)
                // The old span is removed before its replacement is set at the same start and end,
                // so each link keeps exactly one span.
                link.removeSpan(span)
                val urlSpanNoUnderline = object : URLSpan(span.url) {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }
                link.setSpan(urlSpanNoUnderline, start, end, 0)
            }
            // Assigns the rewritten spannable as the receiver TextView's text.
            text = link
        }
    }
}
