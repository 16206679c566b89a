/*
 * Holds the three byte-array inputs of a key derivation as a Bouncy Castle CipherParameters, and
 * also carries two Apollo adapters that convert the GetAggregatedStatValueQuery response between
 * JSON and its model types. The parameters object is filled once by its public constructor and
 * afterwards is only read through accessors. AggregatedStat reads and writes the single
 * ngpStat_aggregatedStatValue field and hands its object to TypedFragment. TypedFragment reads
 * __typename, rewinds, and reads the same object again through the AggregatedStatOutcome fragment
 * adapter.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import org.bouncycastle.crypto.CipherParameters

/**
 * Key derivation input: input keying material, optional salt and info.
 * All arrays are copied on the way in and on the way out.
 */
public open class KeyDerivationParameters private constructor() : CipherParameters {

  /**
   * Non-null after the public constructor, which rejects a null ikm; it is nullable only because
   * the private constructor leaves it unset.
   */
  private var ikmBytes: ByteArray? = null

  private var extractSkipped = false

  /**
   * Null stands for both a missing salt and an empty one, so salt() never returns a zero-length
   * array.
   */
  private var saltBytes: ByteArray? = null

  /**
   * Never null after construction: a null info is stored as a zero-length array.
   */
  private var infoBytes: ByteArray? = null

  public constructor(
    ikm: ByteArray?,
    salt: ByteArray?,
    info: ByteArray?,
  ) : this() {
    // Checked before anything is copied, so a null ikm fails with IllegalArgumentException and no
    // object is built.
    if (ikm == null) {
      throw IllegalArgumentException("IKM (input keying material) should not be null")
    }
    this.ikmBytes = ikm.copyOf()
    this.extractSkipped = false
    // An empty salt is treated as no salt
    this.saltBytes = if (salt != null && salt.size != 0) {
      salt.copyOf()
    } else null
    this.infoBytes = if (info == null) {
      ByteArray(0)
    } else {
      info.copyOf()
    }
  }

  /**
   * The ?. only keeps the nullable return type, because ikmBytes is always set once the public
   * constructor has run.
   */
  public fun ikm(): ByteArray? {
    return ikmBytes?.copyOf()
  }

  /**
   * Returns null when salt was passed as null or as an empty array, so ByteArray(0) passed in
   * comes back as null.
   */
  public fun salt(): ByteArray? {
    return saltBytes?.copyOf()
  }

  /**
   * Returns an empty array, not null, when info was passed as null.
   */
  public fun info(): ByteArray? {
    return infoBytes?.copyOf()
  }

  /**
   * Returns false in every case, whatever the stored fields hold.
   */
  public fun skipExtract(): Boolean {
    return false
  }

  /**
   * Maps the query's data object, which has one nullable field, ngpStat_aggregatedStatValue; the
   * object inside that field is read and written by TypedFragment.
   */
  object AggregatedStat: Adapter<com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.valueOf_2> {
    private val responseNames = listOf("ngpStat_aggregatedStatValue")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.valueOf_2 {
      return reader.readValue(customScalarAdapters)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.valueOf_2) {
      writer.writeValue(value, customScalarAdapters = customScalarAdapters)
    }

    fun JsonReader.readValue(customScalarAdapters: CustomScalarAdapters):
        com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.valueOf_2 {
      var aggregatedStatValue: com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.JSONException? = null

      // selectName returns the index of the next field whose name is in responseNames, and the
      // loop ends when no known field is left; a field absent from the JSON leaves its variable
      // null.
      while (true) {
        when (selectName(responseNames)) {
          // obj(true) buffers the nested object so that TypedFragment can call rewind() inside it,
          // and nullable() turns a JSON null into a Kotlin null.
          0 -> aggregatedStatValue = TypedFragment.obj(true).nullable().fromJson(this, customScalarAdapters)
          else -> break
        }
      }

      return com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.valueOf_2(
        aggregatedStatValue
      )
    }

    fun JsonWriter.writeValue(value: com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.valueOf_2,
        customScalarAdapters: CustomScalarAdapters) {
      // The field name is written even for a null value, and the nullable adapter then emits JSON
      // null.
      name("ngpStat_aggregatedStatValue")
      TypedFragment.obj(true).nullable().toJson(this, customScalarAdapters,
          value.values())
    }
  }

  /**
   * Reads one object twice: first to find __typename, then in full through the fragment adapter,
   * which sees the same fields again.
   */
  object TypedFragment: Adapter<com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.JSONException> {
    private val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.JSONException {
      return reader.readValue(customScalarAdapters)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.JSONException) {
      writer.writeValue(value, customScalarAdapters = customScalarAdapters)
    }

    fun JsonReader.readValue(customScalarAdapters: CustomScalarAdapters):
        com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.JSONException {
      var __typename: String? = null

      while (true) {
        when (selectName(responseNames)) {
          0 -> __typename = StringAdapter.fromJson(this, customScalarAdapters)
          else -> break
        }
      }

      // A missing __typename fails here with IllegalStateException, before the fragment is read.
      check(__typename != null) {
        "__typename was not found"
      }

      // Re-read the same object as the fragment
      rewind()
      // Because of the rewind, the fragment adapter starts at the first field of the object and
      // not after __typename.
      val fragment = com.netflix.nfgsdk.internal.graphql.data.fragment.AggregatedStatOutcomeImpl_ResponseAdapter.AggregatedStatOutcomeAdapter.fromJson(this,
          customScalarAdapters)
      return com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.JSONException(
        __typename,
        fragment
      )
    }

    fun JsonWriter.writeValue(value: com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.JSONException,
        customScalarAdapters: CustomScalarAdapters) {
      // __typename is written first, and the fragment adapter then adds its fields to the same
      // object, so the output is one flat object in the shape that readValue expects.
      name("__typename")
      StringAdapter.toJson(this, customScalarAdapters, value.NetworkError())
      com.netflix.nfgsdk.internal.graphql.data.fragment.AggregatedStatOutcomeImpl_ResponseAdapter.AggregatedStatOutcomeAdapter.toJson(this, customScalarAdapters,
          value.JSONException())
    }
  }
}
