/*
 * Describes one GraphQL mutation for an Apollo client. The constructor holds the two variables.
 * serializeVariables and adapter hand off to separate adapters that write those variables and read
 * the reply, while id, document and name identify the operation. The reply parses into
 * JSONException, whose nullable field is a values object with three nullable branches, one for
 * each inline fragment in the document: conflict (ParseError_2 wrapping AuthFailureError and a
 * Snapshot), success (valueOf) or validation failure (Request). rootField builds its field name at
 * runtime through the companion's decode, which relies on the keys that setKeys writes when the
 * companion is first loaded.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.d.e.eventAdded
import com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressDeleteSlotMutation_VariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressDeleteSlotMutation_ResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.Mutation as MutationType
import com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot

/**
 * Equality and hashing cover both variables, so two instances with the same slotName and
 * snapShotId compare equal. snapShotId may be null, matching the optional ID in the document,
 * while slotName maps to ID!.
 */
class NgpProgressDeleteSlotMutation(
  val slotName: String,
  val snapShotId: String?
) : Mutation<NgpProgressDeleteSlotMutation.JSONException> {
  /**
   * Apollo can send this id in place of the text when persisted queries are used, so it has to
   * stay paired with the string that document returns.
   */
  override fun id(): String {
    return "e666ba0b541f5d98a953fa380c1cdc3f786a6be786773c426ed3d3e48f54a284"
  }

  /**
   * The three inline fragments match the three branch fields of values, and the snapshot fragment
   * fills the Snapshot held by AuthFailureError. Any change here has to be mirrored in the
   * response adapter.
   */
  override fun document(): String {
    return "mutation NgpProgressDeleteSlot(\$slotName: ID!, \$snapShotId: ID) { ngpProgress_deleteSlot(data: { slotClientId: \$slotName currentSnapshotId: \$snapShotId } ) { __typename ... on NGPProgress_SlotConflictError { currentSnapshot { __typename ...snapshot } } ... on NGPProgress_DeleteSlotSuccess { slotClientId lastSnapshotId } ... on NGPProgress_ValidationError { description } } }  fragment snapshot on NGPProgress_Snapshot { id createTimestamp directDownload { base64Data } }"
  }

  override fun name(): String {
    return "NgpProgressDeleteSlot"
  }

  /**
   * Passes this to the variables adapter, which reads slotName and snapShotId from it.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    NgpProgressDeleteSlotMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the DeleteSlotProgress adapter so that it reads a JSON object into a
   * JSONException.
   */
  override fun adapter(): Adapter<JSONException> {
    return NgpProgressDeleteSlotMutation_ResponseAdapter.DeleteSlotProgress.obj()
  }

  override fun rootField(): CompiledField {
    // decode is given four chars with length 4, so the name has four characters. The first access
    // to the companion runs setKeys, so the keys are already set when this runs.
    return CompiledField.Builder(
        name = decode("\u2977\u81dd\ua226\ubb72", 4).intern(),
        type = MutationType.type
    )
        .selections(com.netflix.nfgsdk.internal.graphql.data.b.NgpProgressDeleteSlotSelections.values())
        .build()
  }

  /**
   * values and NetworkError simply return the two constructor properties.
   */
  fun values() = slotName
  fun NetworkError() = snapShotId

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NgpProgressDeleteSlotMutation) return false
    if (slotName != other.slotName) return false
    if (snapShotId != other.snapShotId) return false
    return true
  }

  /**
   * Uses the usual 31-based combine. When snapShotId is null, the result is slotName.hashCode() *
   * 31.
   */
  override fun hashCode(): Int{
    var result = slotName.hashCode()
    result = 31 * result + (snapShotId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "NgpProgressDeleteSlotMutation(slotName=$slotName, snapShotId=$snapShotId)"
  }

  /**
   * The top-level reply. ngpProgress_deleteSlot is null when that field comes back null.
   */
  class JSONException(
    val ngpProgress_deleteSlot: values?
  ) : Mutation.Data {
    fun AuthFailureError() = ngpProgress_deleteSlot
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is JSONException) return false
      if (ngpProgress_deleteSlot != other.ngpProgress_deleteSlot) return false
      return true
    }

    override fun hashCode(): Int{
      var result = ngpProgress_deleteSlot?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      return "Data(ngpProgress_deleteSlot=$ngpProgress_deleteSlot)"
    }
  }

  /**
   * Holds the result of ngpProgress_deleteSlot. __typename is non-null, while each of the three
   * branch objects may be null.
   */
  class values(
    val __typename: String,
    val onNGPProgress_SlotConflictError: ParseError_2?,
    val onNGPProgress_DeleteSlotSuccess: valueOf?,
    val onNGPProgress_ValidationError: Request?
  ) {
    fun AuthFailureError() = __typename
    fun valueOf() = onNGPProgress_SlotConflictError
    fun NetworkError() = onNGPProgress_DeleteSlotSuccess
    fun values() = onNGPProgress_ValidationError
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is values) return false
      if (__typename != other.__typename) return false
      if (onNGPProgress_SlotConflictError != other.onNGPProgress_SlotConflictError) return false
      if (onNGPProgress_DeleteSlotSuccess != other.onNGPProgress_DeleteSlotSuccess) return false
      if (onNGPProgress_ValidationError != other.onNGPProgress_ValidationError) return false
      return true
    }

    override fun hashCode(): Int{
      var result = __typename.hashCode()
      result = 31 * result + (onNGPProgress_SlotConflictError?.hashCode() ?: 0)
      result = 31 * result + (onNGPProgress_DeleteSlotSuccess?.hashCode() ?: 0)
      result = 31 * result + (onNGPProgress_ValidationError?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "NgpProgress_deleteSlot(__typename=$__typename, onNGPProgress_SlotConflictError=$onNGPProgress_SlotConflictError, onNGPProgress_DeleteSlotSuccess=$onNGPProgress_DeleteSlotSuccess, onNGPProgress_ValidationError=$onNGPProgress_ValidationError)"
    }

  }

  /**
   * The conflict branch. currentSnapshot may be null, but when present it carries a non-null
   * Snapshot.
   */
  class ParseError_2(
    val currentSnapshot: AuthFailureError?
  ) {
    fun valueOf() = currentSnapshot
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ParseError_2) return false
      if (currentSnapshot != other.currentSnapshot) return false
      return true
    }

    override fun hashCode(): Int{
      var result = currentSnapshot?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      return "OnNGPProgress_SlotConflictError(currentSnapshot=$currentSnapshot)"
    }
  }

  class AuthFailureError(
    val __typename: String,
    val snapshot: Snapshot
  ) {
    fun values() = __typename
    fun JSONException() = snapshot
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AuthFailureError) return false
      if (__typename != other.__typename) return false
      if (snapshot != other.snapshot) return false
      return true
    }

    override fun hashCode(): Int{
      var result = __typename.hashCode()
      result = 31 * result + snapshot.hashCode()
      return result
    }

    override fun toString(): String {
      return "CurrentSnapshot(__typename=$__typename, snapshot=$snapshot)"
    }
  }

  /**
   * The success branch. Both ids are non-null strings, unlike the nullable snapShotId that is
   * passed in.
   */
  class valueOf(
    val slotClientId: String,
    val lastSnapshotId: String
  ) {
    fun values() = slotClientId
    fun NetworkError() = lastSnapshotId
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is valueOf) return false
      if (slotClientId != other.slotClientId) return false
      if (lastSnapshotId != other.lastSnapshotId) return false
      return true
    }

    override fun hashCode(): Int{
      var result = slotClientId.hashCode()
      result = 31 * result + lastSnapshotId.hashCode()
      return result
    }

    override fun toString(): String {
      return "OnNGPProgress_DeleteSlotSuccess(slotClientId=$slotClientId, lastSnapshotId=$lastSnapshotId)"
    }
  }

  /**
   * The validation branch. description may be null.
   */
  class Request(
    val description: String?
  ) {
    fun NetworkError() = description
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Request) return false
      if (description != other.description) return false
      return true
    }

    override fun hashCode(): Int{
      var result = description?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      return "OnNGPProgress_ValidationError(description=$description)"
    }
  }

  companion object {
    /**
     * The four keys start at zero and are filled only by setKeys during companion initialization.
     */
    private var key1: Char = 0.toChar()

    private var key2: Char = 0.toChar()

    private var key3: Char = 0.toChar()

    private var key4: Char = 0.toChar()

    /**
     * This block sits after the key declarations because initializers and init blocks run in
     * textual order. If it were placed above them, the zero initializers would overwrite what
     * setKeys writes.
     */
    init {
      setKeys()
    }

    // Decrypts an obfuscated literal two chars at a time over 16 rounds,
    // using a shared index guarded by the shared lock.
    private fun decode(data: String, length: Int): String {
      val input = data.toCharArray()
      // Decoding holds the lock on eventAdded.valueOf because the loop index lives in the shared
      // field eventAdded.NetworkError. Two unlocked callers would advance each other's index.
      synchronized(eventAdded.valueOf) {
        val output = CharArray(input.size)
        eventAdded.NetworkError = 0
        val block = CharArray(2)
        // Works on pairs, so the input must have an even length. An odd length makes input[index +
        // 1] throw ArrayIndexOutOfBoundsException.
        while (eventAdded.NetworkError < input.size) {
          block[0] = input[eventAdded.NetworkError]
          block[1] = input[eventAdded.NetworkError + 1]
          // sum starts at 58224 and drops by 40503 after each of the 16 rounds, ending at 58224 -
          // 16 * 40503 = -589824. It stays an Int, and only the results are cut to 16 bits by
          // toChar.
          var sum = 58224
          repeat(16) {
            // Each round first updates block[1] from block[0] using key3 and key1, then updates
            // block[0] from the new block[1] using key2 and key4. Swapping these two lines would
            // change every result.
            block[1] = (block[1].code - ((block[0].code + sum) xor ((block[0].code shl 4) + key3.code) xor ((block[0].code ushr 5) + key1.code))).toChar()
            block[0] = (block[0].code - ((block[1].code + sum) xor ((block[1].code shl 4) + key2.code) xor ((block[1].code ushr 5) + key4.code))).toChar()
            sum -= 40503
          }
          output[eventAdded.NetworkError] = block[0]
          output[eventAdded.NetworkError + 1] = block[1]
          eventAdded.NetworkError += 2
        }
        // Only the first length chars are kept, so length can trim the final pair. A length above
        // input.size throws.
        return String(output, 0, length)
      }
    }

    /**
     * These are fixed values that feed the shift-and-xor mix in decode, so changing any one of
     * them changes every string decode returns.
     */
    private fun setKeys() {
      key1 = '\u8e6b'
      key2 = '\u004a'
      key3 = '\u276b'
      key4 = '\ua187'
    }
  }
}
