/*
 * Writes an AcquisitionRecaptchaResult as a JSON object for a GraphQL request, emitting only the
 * fields whose Optional is Present. toJson passes control to writeValue, which pairs each key with
 * a nullable adapter wrapped by optional(). One key name is built at runtime by decode from the
 * constants and table at the bottom of the object. fromJson always throws, so this adapter can
 * only write.
 */
package com.netflix.nfgsdk.internal.graphql.data.d.c

import android.graphics.Color
import android.os.SystemClock
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional
import com.netflix.nfgsdk.internal.graphql.data.d.AcquisitionRecaptchaResult
import kotlin.math.sign

object AcquisitionRecaptchaResultAdapter : Adapter<AcquisitionRecaptchaResult> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AcquisitionRecaptchaResult
      = readValue(reader, customScalarAdapters)

  /**
   * Always throws IllegalStateException, whose message marks this type as input only.
   */
  private fun readValue(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AcquisitionRecaptchaResult {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AcquisitionRecaptchaResult) {
    writeValue(writer, customScalarAdapters, value)
  }

  private fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AcquisitionRecaptchaResult) {
    // An Absent field writes neither key nor value, while Present(null) still writes the key with
    // a JSON null.
    if(value.token is Optional.Present) {
      writer.name("token")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.token)
    }
    if(value.error is Optional.Present) {
      // This key comes from decode rather than a literal; the result is interned so repeated
      // writes share one String instance.
      writer.name(decode(
          -39 - ExpandableListView.getPackedPositionChild(0L),
          (KeyEvent.getMaxKeyCode() shr 16).toByte(),
          SystemClock.elapsedRealtimeNanos().sign + 482006715,
          (ViewConfiguration.getDoubleTapTimeout() shr 16) + 341003980,
          Color.blue(0).toShort()).intern())
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.error)
    }
    if(value.durationMs is Optional.Present) {
      writer.name("durationMs")
      NullableIntAdapter.optional().toJson(writer, customScalarAdapters, value.durationMs)
    }
  }

  // Rebuilds an obfuscated string: each char is the previous one plus the XOR-ed table entry, read backwards.
  private fun decode(length: Int, key: Byte, offset: Int, base: Int, shift: Short): String {
    val builder = StringBuilder()
    // The caller's length is shifted by LENGTH_OFFSET; a result of -1 means the real count is read
    // from the table entry at offset instead.
    var count = length + LENGTH_OFFSET
    val escaped = count == -1
    if (escaped) {
      count = if (encodedBytes != null) (encodedBytes[INDEX_OFFSET + offset] + LENGTH_OFFSET).toByte().toInt()
          else (encodedShorts!![INDEX_OFFSET + offset] + LENGTH_OFFSET).toShort().toInt()
    }
    // A count of zero or below returns an empty string.
    if (count > 0) {
      // Entries are read from the highest index downward; in the escaped case the range moves up
      // one so the entry holding the count is not reused.
      var index = offset + count - 2 + INDEX_OFFSET + if (escaped) 1 else 0
      // The first char needs no table entry, so a count of 1 yields a one-char string.
      var current = (base + CHAR_BASE).toChar()
      builder.append(current)
      var previous = current
      var position = 1
      while (position < count) {
        // Each entry plus shift is cut back to the array's width, XORed with key and added to the
        // previous char code; for a count of 3 the loop reads two entries, giving c0, c0+d1,
        // c0+d1+d2.
        val delta = if (encodedBytes != null) (encodedBytes[index--] + shift).toByte().toInt() xor key.toInt()
            else (encodedShorts!![index--] + shift).toShort().toInt() xor key.toInt()
        current = (previous.code + delta).toChar()
        builder.append(current)
        previous = current
        position++
      }
    }
    return builder.toString()
  }

  private const val CHAR_BASE: Int = -341003879
  private const val INDEX_OFFSET: Int = -482006716
  private const val LENGTH_OFFSET: Int = 43
  /**
   * decode uses encodedBytes whenever it is non-null and falls back to encodedShorts only
   * otherwise.
   */
  private val encodedBytes: ByteArray? = byteArrayOf(3, -3, 0, 13, 0)
  private val encodedShorts: ShortArray? = null
}
