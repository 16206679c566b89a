/*
 * Converts the ExtLogger fragment to and from JSON through three nested adapters, one for each
 * object level. ExtLoggerAdapter handles the outer id and publicIdentity and passes the
 * publicIdentity object to ValueOfAdapter. ValueOfAdapter reads __typename and passes handle to
 * NetworkErrorAdapter, which reads fullHandle. Each read expects the reader to be already inside
 * an object, and each write expects the writer to be inside one; the obj() wrapper on the nested
 * fields opens and closes the inner objects. The adapters keep no state between calls.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class ExtLoggerAdapters {
object ExtLoggerAdapter: Adapter<ExtLogger> {
        private val RESPONSE_NAMES =listOf("id", "publicIdentity")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger {
          return read(reader, customScalarAdapters)
        }
        
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExtLogger) {
          return write(writer, customScalarAdapters, value)
        }

        /**
         * Fields may arrive in any order, and a repeated name overwrites the earlier value. Any
         * selectName result other than 0 or 1 ends the loop and builds the result. A missing id
         * makes the !! throw NullPointerException, while a missing or null publicIdentity stays
         * null.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger {
            var id: String? = null
            var publicIdentity: ExtLogger.PublicIdentity? = null

            while(true){
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                  // nullable() passes a JSON null through as null, and obj() handles the nested
                  // object's braces around ValueOfAdapter.read.
                  1 -> publicIdentity = ValueOfAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                  else -> return ExtLogger(id!!, publicIdentity)
                }
            }
        }

        /**
         * Writes both names in a fixed order without opening an object, so the caller must have
         * begun one; a null publicIdentity is written as JSON null.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExtLogger) {
              writer.name("id")
              StringAdapter.toJson(writer, customScalarAdapters, value.id)
              writer.name("publicIdentity")
              ValueOfAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.publicIdentity)
  
        }
      }
object ValueOfAdapter: Adapter<ExtLogger.PublicIdentity> {
        private val RESPONSE_NAMES =listOf("__typename", "handle")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger.PublicIdentity {
          return read(reader, customScalarAdapters)
        }
        
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExtLogger.PublicIdentity) {
          return write(writer, customScalarAdapters, value)
        }

        /**
         * Uses the same loop as ExtLoggerAdapter.read: __typename is required and its !! throws
         * when it is absent, while handle may be missing or null.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger.PublicIdentity {
            var __typename: String? = null
            var handle: ExtLogger.Handle? = null

            while(true){
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> handle = NetworkErrorAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                  else -> return ExtLogger.PublicIdentity(__typename!!, handle)
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExtLogger.PublicIdentity) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("handle")
            NetworkErrorAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.handle)
  
        }
      }
object NetworkErrorAdapter: Adapter<ExtLogger.Handle> {
        private val RESPONSE_NAMES =listOf("fullHandle")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger.Handle {
          return read(reader, customScalarAdapters)
        }
        
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExtLogger.Handle) {
          return write(writer, customScalarAdapters, value)
        }

        /**
         * fullHandle is optional, so an absent key and a JSON null both give Handle(null) instead
         * of an error.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger.Handle {
            var fullHandle: String? = null

            
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                  else -> return ExtLogger.Handle(fullHandle)
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExtLogger.Handle) {
            writer.name("fullHandle")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
  
        }
      }
}
