/*
 * Companion helpers unwrap a JSONException result: the value on Success, and either null or a
 * caller-given fallback on Failure. An open factory builds an EventSender from a queue, sender,
 * delivery, logger and source id. Because the result type is sealed, each when covers both
 * variants and needs no else branch.
 */
package com.netflix.d

import com.netflix.android.volley.EventSender
import com.netflix.android.volley.Logger
import com.netflix.android.volley.Request
import com.netflix.android.volley.eventAdded
import com.netflix.android.volley.send

import java.util.concurrent.BlockingQueue

open class NoConnectionError constructor() {
    companion object {
        /**
         * Success(5) gives 5 and Failure(e) gives null, so null here always means Failure, since
         * the value type is non-null.
         */
        @JvmStatic
        fun <A : Any, X : Any> valueOrNull(result: com.netflix.d.JSONException<A, X>): A? =
            when(result) {
                is com.netflix.d.JSONException.Success -> result.value
                is com.netflix.d.JSONException.Failure -> null
            }


        /**
         * The default is returned only on Failure, and the error is discarded.
         */
        @JvmStatic
        fun <A : Any, X : Any> valueOrDefault(
            result: com.netflix.d.JSONException<A, X>,
            default: A,
        ): A = when(result) {
            is com.netflix.d.JSONException.Success -> result.value
            is com.netflix.d.JSONException.Failure -> default
        }
    }

    /**
     * Open so subclasses can return another eventAdded. All five nullable arguments go to
     * EventSender unchanged and in the same order.
     */
    open fun createEventSender(
        queue: BlockingQueue<Request<*>>?,
        sender: send?,
        jsonException: com.android.volley.ExecutorDelivery?,
        logger: Logger?,
        sourceId: String?,
    ): eventAdded {
        return EventSender(
            queue,
            sender,
            jsonException,
            logger,
            sourceId
        )
    }
}
