/*
 * Applies automation settings to the app and can log the "nfxpref" shared preferences. applyAll
 * first walks a fixed list of six test-param keys, then hands the network speed, stack, country
 * and language values to their own helpers. Each helper returns early when
 * removeIfExclusiveContext.AuthFailureError accepts its value. Text is upper-cased with
 * Locale.ENGLISH, so the result does not depend on the device locale.
 */
package com.netflix.nfgsdk.internal

import android.content.Context
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.deviceauth.ParseError
import com.netflix.mediaclient.util.removeExclusiveContext
import com.netflix.mediaclient.util.removeIfExclusiveContext
import org.json.JSONObject
import java.util.Locale

class AutomationUtils {

    companion object {

        /**
         * Writes a header that differs for an empty and a non-empty map, then one "key: value"
         * line per entry, so an empty map produces only the header.
         */
        fun logPreferences(context: Context) {
            context.getSharedPreferences("nfxpref", Context.MODE_PRIVATE).run {
                val allEntries = all
                if (allEntries.isEmpty()) {
                    Log.NetworkError("nf_AutomationUtils", "Preferences map is empty")
                } else {
                    Log.NetworkError("nf_AutomationUtils", "Logging preferences map:")
                }
                allEntries.forEach { Log.NetworkError("nf_AutomationUtils", "${it.key}: ${it.value}") }
            }
        }

        fun applyAll(context: Context) {
            // This runs before the single-value helpers below, so "network_speed", "stack",
            // "country" and "language" have already gone through the test-param pass when they are
            // looked up here.
            applyTestParams(context)

            applyNetworkSpeed(context, removeExclusiveContext.NetworkError(context, "network_speed", null))

            applyStack(context, removeExclusiveContext.NetworkError(context, "stack", null))
            applyUpper(context, "debug_override_preference_country", removeExclusiveContext.NetworkError(context, "country", null))
            applyUpper(context, "debug_override_preference_language", removeExclusiveContext.NetworkError(context, "language", null))
        }

        // Stores each known automation test param in the preferences, removing the ones left empty.
        private fun applyTestParams(context: Context) {
            val testParams = loadTestParams(context)
            testParams?.run {
                // Inside run, keys resolves to the companion's six-entry list, not to
                // JSONObject.keys(), so only those names are visited and any other key in the JSON
                // is ignored. optString returns an empty string for an absent key, so a missing
                // key takes the first branch. After a parse failure the object is empty, so all
                // six keys take that branch.
                for (key in keys) {
                    val value = optString(key)
                    when (value.isEmpty()) {
                        true -> removeExclusiveContext.NetworkError(context, key)
                        false -> removeExclusiveContext.AuthFailureError(context, key, value)
                    }
                }
            }
        }

        /**
         * Returns null when JSONException.AuthFailureError is false or the "test_params" lookup
         * yields null. Returns an empty JSONObject when the text is not valid JSON, and the parsed
         * object otherwise.
         */
        private fun loadTestParams(context: Context): JSONObject? {
            if (com.netflix.mediaclient.util.JSONException.AuthFailureError) {
                removeExclusiveContext.NetworkError(context, "test_params", null)?.let { jsonString ->
                    return try {
                        JSONObject(jsonString)
                    } catch (e: org.json.JSONException) {
                        Log.NetworkError("nf_AutomationUtils", "Unable to parse automation test params: $e")
                        JSONObject()
                    }
                } ?: Log.NetworkError("nf_AutomationUtils", "Automation test params not found")
            }
            return null
        }

        private fun applyStack(context: Context, stack: String?) {
            if (removeIfExclusiveContext.AuthFailureError(stack)) return

            // The text is upper-cased before mapping, so "test" arrives as "TEST". If
            // ParseError.JSONException rejects the mapped choice, the value is logged and dropped.
            val choice = ParseError.NoConnectionError(stack!!.uppercase(Locale.ENGLISH))
            if (!ParseError.JSONException(choice)) {
                Log.NetworkError("nf_AutomationUtils", "bad userStack choice - ignore $stack")
                return
            }

            // Only a choice that differs from the one EndpointRegistry reports is passed on under
            // "api_stack_preference"; an equal choice is just logged.
            if (choice != com.netflix.mediaclient.service.deviceauth.EndpointRegistry.NoConnectionError(context).ParseError()) {
                com.netflix.mediaclient.util.b.AuthFailureError.JSONException(context, null)
                Log.NetworkError("nf_AutomationUtils", "changeApiStack setting stack to: $stack")
                removeExclusiveContext.JSONException(context, "api_stack_preference", choice)
            } else {
                Log.NetworkError("nf_AutomationUtils", "launchStackChoice: $choice is already the current stack setting. Nothing to do.")
            }
        }

        /**
         * Used for country and language: a value of "us" is passed under the given key as "US".
         */
        private fun applyUpper(context: Context, key: String, value: String?) {
            if (removeIfExclusiveContext.AuthFailureError(value)) return
            removeExclusiveContext.AuthFailureError(context, key, value!!.uppercase(Locale.ENGLISH))
        }

        private fun applyNetworkSpeed(context: Context, networkSpeed: String?) {
            if (removeIfExclusiveContext.AuthFailureError(networkSpeed)) return
            // networkSpeed must be a decimal integer string, because Integer.parseInt throws
            // NumberFormatException on anything else and nothing here catches it.
            val connector = com.netflix.mediaclient.net.d.NetworkSpeed.ParseError.NoConnectionError(Integer.parseInt(networkSpeed!!))
            com.netflix.mediaclient.net.d.NetworkSpeedPreference.NoConnectionError.AuthFailureError(context, connector.NoConnectionError())
        }

        /**
         * These are the only names applyTestParams visits, so a name added here is handled there
         * too.
         */
        private val keys = listOf(
                "stack",
                "country",
                "language",
                "pft_id",
                "pft_scenario",
                "network_speed")
    }
}
