/*
 * Reads and writes the polymorphic Logger fragment, whose concrete shape depends on the JSON
 * __typename. LoggerAdapter.read first makes a pass that keeps only __typename. It then rewinds
 * and, for each of three type conditions that matches, re-reads the same object with
 * AuthFailureErrorAdapter, JSONExceptionAdapter or NetworkErrorAdapter; a part whose condition
 * does not match stays null. Writing runs the other way: __typename comes first, then the fields
 * of every non-null part, all in one flat object. NetworkErrorAdapter here resolves to the object
 * nested in this class, not the one of the same name in ExtLoggerAdapters.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

class LoggerAdapters {
object LoggerAdapter: Adapter<Logger> {
        private val RESPONSE_NAMES =listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Logger {
          return read(reader, customScalarAdapters)
        }
        
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Logger) {
          return write(writer, customScalarAdapters, value)
        }

        /**
         * The first pass looks only for __typename and stops as soon as selectName returns
         * anything other than 0. The rewind below undoes whatever the reader consumed up to that
         * point.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Logger {
            var __typename: String? = null

            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
                        
            // A response without __typename fails here with an IllegalStateException carrying this
            // message, before any part is read, because the type conditions below cannot be
            // evaluated without it.
            check(__typename != null) {
              "__typename was not found"
            }

            // The object is re-read once for each fragment whose type condition matches __typename.
            reader.rewind()
            // Each possibleTypes list holds one distinct type name, so at most one of the three
            // conditions matches a given __typename. For example,
            // "NGPStat_ArchivedStatDefinitionError" leaves submitStatValueSuccess and
            // unknownStatDefinitionError null and fills archivedStatDefinitionError through
            // NetworkErrorAdapter.
            val submitStatValueSuccess  = if(possibleTypes("NGPStat_SubmitStatValueSuccess").evaluate(customScalarAdapters.variables(), __typename)) AuthFailureErrorAdapter.read(reader, customScalarAdapters) else null


                        reader.rewind()
            val unknownStatDefinitionError  = if(possibleTypes("NGPStat_UnknownStatDefinitionError").evaluate(customScalarAdapters.variables(), __typename)) JSONExceptionAdapter.read(reader, customScalarAdapters) else null


                        reader.rewind()
            val archivedStatDefinitionError  = if(possibleTypes("NGPStat_ArchivedStatDefinitionError").evaluate(customScalarAdapters.variables(), __typename)) NetworkErrorAdapter.read(reader, customScalarAdapters) else null


            return Logger(__typename, submitStatValueSuccess, unknownStatDefinitionError, archivedStatDefinitionError)
          }

        /**
         * No beginObject is called, so the caller must have opened the object. Each part's fields
         * go straight after __typename into that same object, and null parts add nothing.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Logger) {
  writer.name("__typename")
  StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
  
                if (value.submitStatValueSuccess != null) {
                  AuthFailureErrorAdapter.write(writer, customScalarAdapters, value.submitStatValueSuccess)
                }
                             if (value.unknownStatDefinitionError != null) {
                  JSONExceptionAdapter.write(writer, customScalarAdapters, value.unknownStatDefinitionError)
                }
                             if (value.archivedStatDefinitionError != null) {
                  NetworkErrorAdapter.write(writer, customScalarAdapters, value.archivedStatDefinitionError)
                }
              }
      }
object AuthFailureErrorAdapter: Adapter<Logger.AuthFailureError> {
        private val RESPONSE_NAMES =listOf("statDefinitionName", "statValue", "aggregatedStatValue")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Logger.AuthFailureError {
          return read(reader, customScalarAdapters)
        }
        
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Logger.AuthFailureError) {
          return write(writer, customScalarAdapters, value)
        }

        /**
         * All three fields are required: if any is still null when the loop ends, its !! throws
         * NullPointerException. statValue and aggregatedStatValue are read as untyped JSON through
         * AnyAdapter, so a number, string, list or map is accepted and kept as it is.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Logger.AuthFailureError {
            var statDefinitionName: String? = null
            var statValue: Any? = null
            var aggregatedStatValue: Any? = null

            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> statDefinitionName = StringAdapter.fromJson(reader, customScalarAdapters)
                  // AnyAdapter builds plain Kotlin values from the JSON, so nested objects come
                  // back as maps rather than typed classes.
                  1 -> statValue = AnyAdapter.fromJson(reader, customScalarAdapters)
                  2 -> aggregatedStatValue = AnyAdapter.fromJson(reader, customScalarAdapters)
                  else -> return Logger.AuthFailureError(statDefinitionName!!, statValue!!, aggregatedStatValue!!)
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Logger.AuthFailureError) {
            writer.name("statDefinitionName")
            StringAdapter.toJson(writer, customScalarAdapters, value.statDefinitionName)
            writer.name("statValue")
            AnyAdapter.toJson(writer, customScalarAdapters, value.statValue)
            writer.name("aggregatedStatValue")
            AnyAdapter.toJson(writer, customScalarAdapters, value.aggregatedStatValue)
          }
      }
object JSONExceptionAdapter: Adapter<Logger.JSONException> {
        private val RESPONSE_NAMES =listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Logger.JSONException {
          return read(reader, customScalarAdapters)
        }
        
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Logger.JSONException) {
          return write(writer, customScalarAdapters, value)
        }

        /**
         * Reads the single __typename field. LoggerAdapter.read only calls this after its check
         * found __typename in the same rewound object, so on that path the !! holds.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Logger.JSONException {
            var __typename: String? = null

            
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                  else -> return Logger.JSONException(__typename!!)
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Logger.JSONException) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          }
      }
object NetworkErrorAdapter: Adapter<Logger.NetworkError> {
        private val RESPONSE_NAMES =listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Logger.NetworkError {
          return read(reader, customScalarAdapters)
        }
        
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Logger.NetworkError) {
          return write(writer, customScalarAdapters, value)
        }

        /**
         * Uses the same single-field read as JSONExceptionAdapter.read but produces
         * Logger.NetworkError; a missing __typename throws NullPointerException when called
         * directly.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Logger.NetworkError {
            var __typename: String? = null

            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                  else -> return Logger.NetworkError(__typename!!)
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Logger.NetworkError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          }
      }
}
