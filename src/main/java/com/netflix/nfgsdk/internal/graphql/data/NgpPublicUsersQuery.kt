/*
 * Defines a GraphQL query that looks up public profiles for a list of user IDs. Each answer is
 * either a user with an optional handle or one of two error shapes, and __typename tells them
 * apart. serializeVariables hands the query to NgpPublicUsersQuery_VariablesAdapter. The response
 * adapter reads into Data, whose NgpPublicUser entries carry one nullable field per inline
 * fragment of the document. Two queries are equal when their userIds lists are equal. The
 * companion holds the document text and decrypt, which builds the root field's name under a lock
 * on Request.valueOf because its loop counter and scratch value are shared fields of Request.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.d.e.Request
import com.netflix.nfgsdk.internal.graphql.data.c.NgpPublicUsersQuery_VariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.NgpPublicUsersQuery_ResponseAdapter

class NgpPublicUsersQuery(
  val userIds: List<String>,
) : Query<NgpPublicUsersQuery.Data> {
  public override fun id(): String = ""

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "NgpPublicUsers"

  /**
   * Passes the query itself; userIds is its only property.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters): Unit = NgpPublicUsersQuery_VariablesAdapter.AuthFailureError(writer, customScalarAdapters, this)

  public override fun adapter(): Adapter<Data> = NgpPublicUsersQuery_ResponseAdapter.Data.obj()

  /**
   * The name is decoded on each call and interned, so repeated calls share one String instance.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
          name = decrypt("", "", ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 53530).toChar(), "", -1 - ExpandableListView.getPackedPositionChild(0L)).intern(),
          type = com.netflix.nfgsdk.internal.graphql.data.d.Query.type
      )
      .build()

  /**
   * Identity is checked first, then list equality. Order and duplicates in userIds count, so [a,
   * b] and [b, a] are different queries.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NgpPublicUsersQuery) return false
    return userIds == other.userIds
  }

  public override fun hashCode(): Int = userIds.hashCode()

  public override fun toString(): String = "NgpPublicUsersQuery(userIds=$userIds)"

  /**
   * ngpPublicUsers is nullable, so a null list and an empty list are distinct values here.
   */
  public data class Data(
    public val ngpPublicUsers: List<NgpPublicUser>?,
  ) : Query.Data {
    fun JSONException() = ngpPublicUsers
  }

  /**
   * The three nullable fields mirror the document's three inline fragments; __typename is what
   * tells which of them applies.
   */
  public data class NgpPublicUser(
    public val __typename: String,
    public val onNGPPublicUser: OnNGPPublicUser?,
    public val onNGPPublicUserNotFoundError: OnNGPPublicUserNotFoundError?,
    public val onNGPPublicUserLookupError: OnNGPPublicUserLookupError?,
  ) {
    fun AuthFailureError() = __typename
    fun NetworkError() = onNGPPublicUser
    fun values() = onNGPPublicUserNotFoundError
    fun JSONException() = onNGPPublicUserLookupError
  }

  public data class OnNGPPublicUser(
    public val id: String,
    public val publicIdentity: PublicIdentity?,
  ) {
    fun AuthFailureError() = id
    fun values() = publicIdentity
  }

  public data class PublicIdentity(
    public val __typename: String,
    public val handle: Handle?,
  ) {
    fun values() = __typename
    fun valueOf() = handle
  }

  public data class Handle(
    public val fullHandle: String?,
  ) {
    fun valueOf() = fullHandle
  }

  /**
   * Same shape as OnNGPPublicUserLookupError but a separate type, holding LocalizedDescription
   * rather than LocalizedDescription1.
   */
  public data class OnNGPPublicUserNotFoundError(
    public val __typename: String,
    public val userId: String,
    public val localizedDescription: LocalizedDescription?,
  ) {
    fun valueOf() = __typename
    fun values() = userId
    fun AuthFailureError() = localizedDescription
  }

  public data class LocalizedDescription(
    public val value: String?,
  ) {
    fun values() = value
  }

  public data class OnNGPPublicUserLookupError(
    public val __typename: String,
    public val userId: String,
    public val localizedDescription: LocalizedDescription1?,
  ) {
    fun JSONException() = __typename
    fun NetworkError() = userId
    fun values() = localizedDescription
  }

  public data class LocalizedDescription1(
    public val `value`: String?,
  ) {
    fun valueOf() = value
  }

  public companion object {
    /**
     * ${'$'} writes a literal dollar sign, so the text holds $userIds as a GraphQL variable rather
     * than a Kotlin template.
     */
    private val OPERATION_DOCUMENT: String = "query NgpPublicUsers(${'$'}userIds: [ID!]!) { ngpPublicUsers(userIds: ${'$'}userIds) { __typename ... on NGPPublicUser { id publicIdentity { __typename handle { fullHandle } } } ... on NGPPublicUserNotFoundError { __typename userId localizedDescription { value } } ... on NGPPublicUserLookupError { __typename userId localizedDescription { value } } } }"

    private var charKey: Char = '\u0000'

    private var longKey: Long = 0L

    private var intKey: Int = 0

    /**
     * Sets the three keys that decrypt mixes into every output char. It is called from init, so
     * the keys hold these values before the first decrypt.
     */
    private fun resetKeys() {
      intKey = 0
      charKey = '\u0000'
      longKey = -2526734440199731911L
    }

    // Decodes an obfuscated string literal using the shared state in Request.
    private fun decrypt(
      encrypted: String,
      key1: String,
      key2: Char,
      key3: String,
      key4: Int,
    ): String = synchronized(Request.valueOf) {
      val key1Chars = key1.toCharArray()
      val key3Chars = key3.toCharArray()
      val encryptedChars = encrypted.toCharArray()
      val length = encryptedChars.size
      val result = CharArray(length)
      // The loop rewrites mixA and mixB in place, so it works on copies of the key arrays.
      val mixA = key1Chars.clone()
      val mixB = key3Chars.clone()
      // Before the loop, the first char of mixA is XORed with key2 and the third char of mixB is
      // shifted by key4. These two arguments therefore change every later output.
      mixA[0] = (mixA[0].code xor key2.code).toChar()
      mixB[2] = (mixB[2].code + key4).toChar()
      // Request.AuthFailureError is the shared loop index; it restarts at 0 on each call.
      Request.AuthFailureError = 0
      while (Request.AuthFailureError < length) {
        // For index i the loop reads mixB at (i + 2) % 4 and writes slot (i + 3) % 4. At i = 0
        // these are 2 and 3; at i = 1 they are 3 and 0.
        val index =
            (Request.AuthFailureError + 2) % 4
        val index2 =
            (Request.AuthFailureError + 3) % 4
        // The remainder of mixA[i % 4] * 32718 plus mixB[index], divided by 65535, is kept in
        // Request.values until it replaces mixA[index2].
        Request.values =
            ((mixA[Request.AuthFailureError % 4].code * 32718 + mixB[index].code) %
            65535).toChar()
        // The quotient of a similar sum, built from mixA[index2] before that slot is overwritten,
        // becomes the new mixB[index2]. The order matters because the next step replaces
        // mixA[index2].
        mixB[index2] =
            ((mixA[index2].code * 32718 + mixB[index].code) / 65535).toChar()
        mixA[index2] = Request.values
        // Each output char is the input char XORed with the fresh mixA[index2], the low 32 bits of
        // longKey, intKey and charKey, then cut to 16 bits by toChar().
        result[Request.AuthFailureError] = (encryptedChars[Request.AuthFailureError].code xor
            mixA[index2].code xor longKey.toInt() xor
            intKey xor charKey.code).toChar()
        Request.AuthFailureError++
      }
      String(result)
    }

    /**
     * Runs when the companion is first used, before decrypt can read the keys.
     */
    init {
      resetKeys()
    }
  }
}
