/*
 * Describes two leaderboard queries: LeaderboardMoreEntriesForward, which asks for up to first
 * entries after the after cursor, and the nested LeaderboardPlayerCenteredEntriesQuery, which asks
 * for up to maxEntries player-centric entries. Each writes its variables itself, parses the
 * response through its own NgpLeaderboardAdapter, and keeps the result in Components,
 * NgpLeaderboard, OnNGPLeaderboard and an entries class. Each companion holds two counters that
 * nearly every method steps modulo 128, one kept odd and the other even, plus a decrypt routine
 * whose result names the root field.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.MotionEvent
import android.view.ViewConfiguration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Forward paging query over a named leaderboard; first and after may be null, and the class holds
 * no other instance state.
 */
class LeaderboardMoreEntriesForwardQuery(
   private val leaderboardNameValue: String,
   private val firstValue: Int?,
   private val afterValue: String?
) : Query<LeaderboardMoreEntriesForwardQuery.Components> {

   /**
    * Compares leaderboard name, first and after in that order and stops at the first difference;
    * the counter steps never change the result. Example: the same name with first 10 against null
    * returns false at the second check.
    */
   override fun equals(other: Any?): Boolean {
      return if (this === other) {
         // counterA is odd, so counterA + 87 is even and counterB stays even after the modulo.
         val i = counterA + 87
         counterB = i % 128
         i % 2
         true
      } else if (other !is LeaderboardMoreEntriesForwardQuery) {
         val i = counterA + 125
         counterB = i % 128
         i % 2
         false
      } else if (leaderboardNameValue != other.leaderboardNameValue) {
         false
      } else if (firstValue != other.firstValue) {
         false
      } else if (afterValue != other.afterValue) {
         false
      } else {
         val i = counterB + 41
         counterA = i % 128
         i % 2
         true
      }
   }

   /**
    * Combines as (name * 31 + first) * 31 + after, with a null after giving 0. Example: name hash
    * 5, first 2 and after null give (155 + 2) * 31 = 4867.
    */
   override fun hashCode(): Int {
      val i = counterA + 107
      counterB = i % 128
      i % 2
      val nameHash = leaderboardNameValue.hashCode() * 31
      val firstHash = if (firstValue == null) {
         // counterB is even, so i5 is odd and result is 0: a null first hashes like a null after.
         val i5 = counterB + 45
         counterA = i5 % 128
         val result = if (i5 % 2 == 0) 1 else 0
         val i6 = counterA + 79
         counterB = i6 % 128
         i6 % 2
         result
      } else {
         firstValue.hashCode()
      }
      return (nameHash + firstHash) * 31 + (afterValue?.hashCode() ?: 0)
   }

   /**
    * The text is built first, so the counter step after it does not change what is returned.
    */
   override fun toString(): String {
      val text = "LeaderboardMoreEntriesForwardQuery(leaderboardName=$leaderboardNameValue, first=$firstValue, after=$afterValue)"
      val i = counterA + 35
      counterB = i % 128
      i % 2
      return text
   }

   /**
    * Response root; ngpLeaderboard is null when the server returns none, and equals and hashCode
    * look only at that field.
    */
   class Components(
      val ngpLeaderboard: NgpLeaderboard?
   ) : Query.Data {
      override fun equals(other: Any?): Boolean {
         if (this === other) {
            return true
         }
         if (other !is Components) {
            return false
         }
         if (this.ngpLeaderboard != other.ngpLeaderboard) {
            return false
         }
         return true
      }

      override fun hashCode(): Int {
         return ngpLeaderboard?.hashCode() ?: 0
      }

      override fun toString(): String {
         return "Data(ngpLeaderboard=$ngpLeaderboard)"
      }
   }

   /**
    * Written out by hand, these equals, hashCode and toString replace the ones the data class
    * would generate, comparing __typename and then onNGPLeaderboard.
    */
   data class NgpLeaderboard(
      val __typename: String,
      val onNGPLeaderboard: OnNGPLeaderboard?
   ) {
      override fun equals(other: Any?): Boolean {
         if (this === other) {
            return true
         }
         if (other !is NgpLeaderboard) {
            return false
         }
         if (__typename != other.__typename) {
            return false
         }
         if (onNGPLeaderboard != other.onNGPLeaderboard) {
            return false
         }
         return true
      }

      override fun hashCode(): Int {
         // Example: a __typename hash of 7 with a null onNGPLeaderboard gives 7 * 31 + 0 = 217.
         return __typename.hashCode() * 31 + (onNGPLeaderboard?.hashCode() ?: 0)
      }

      override fun toString(): String {
         return "NgpLeaderboard(__typename=$__typename, onNGPLeaderboard=$onNGPLeaderboard)"
      }
   }

   /**
    * Leaderboard name and the forward page; moreEntries is null when the server sends no page.
    */
   data class OnNGPLeaderboard(
      val name: String,
      val moreEntries: MoreEntries?
   ) {
      override fun equals(other: Any?): Boolean {
         if (this === other) {
            return true
         }
         if (other !is OnNGPLeaderboard) {
            return false
         }
         if (name != other.name) {
            return false
         }
         if (moreEntries != other.moreEntries) {
            return false
         }
         return true
      }

      override fun hashCode(): Int {
         return name.hashCode() * 31 + (moreEntries?.hashCode() ?: 0)
      }

      override fun toString(): String {
         return "OnNGPLeaderboard(name=$name, moreEntries=$moreEntries)"
      }
   }

   /**
    * leaderboardEntries is non-null here, unlike in PlayerCentricEntries below, so every
    * MoreEntries carries a fragment value.
    */
   data class MoreEntries(
      val __typename: String,
      val leaderboardEntries: com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationType
   ) {
      override fun equals(other: Any?): Boolean {
         if (this === other) {
            return true
         }
         if (other !is MoreEntries) {
            return false
         }
         if (this.__typename != other.__typename) {
            return false
         }
         if (this.leaderboardEntries != other.leaderboardEntries) {
            return false
         }
         return true
      }

      override fun hashCode(): Int {
         return __typename.hashCode() * 31 + leaderboardEntries.hashCode()
      }

      override fun toString(): String {
         return "MoreEntries(__typename=$__typename, leaderboardEntries=$leaderboardEntries)"
      }
   }

   companion object {
      // Parity counters; the branches guarded by their parity are never taken.
      private var counterA = 1
      /**
       * Every update adds an odd constant to the other counter and 128 is even, so counterA stays
       * odd and counterB even. Example: init sets counterB = (1 + 9) % 128 = 10. Any new update
       * must keep this, or the parity-guarded throws and divisions in the getters run.
       */
      private var counterB = 0
      /**
       * Zero until init calls initializeKey; decrypt passes it to the helper and also multiplies
       * it into every mask.
       */
      private var decryptKey = 0L

      /**
       * The companion initializer runs before the first use of any member, so decryptKey is set
       * before rootField can reach decrypt.
       */
      init {
         initializeKey()
         val i = counterA + 9
         counterB = i % 128
         i % 2
      }

      private fun initializeKey() {
         decryptKey = -6456480706153707694L
      }

      // Decodes an obfuscated string; the first four characters only seed the key.
      private fun decrypt(input: String?, offset: Int): String {
         // A null input leaves chars null, and it is handed to the helper as is; the lock on
         // com.d.e.ServerError.valueOf covers the static loop index and the NetworkError slot that
         // the loop writes.
         val chars = input?.toCharArray()
         return synchronized(com.d.e.ServerError.valueOf) {
            val decoded = com.d.e.ServerError.AuthFailureError(decryptKey, chars, offset)
            com.d.e.ServerError.AuthFailureError = 4
            while (com.d.e.ServerError.AuthFailureError < decoded.size) {
               com.d.e.ServerError.NetworkError = com.d.e.ServerError.AuthFailureError - 4
               // Example: at index 6 the char is xored with decoded[2] and with 2 * decryptKey,
               // and the Long result is cut to a Char.
               decoded[com.d.e.ServerError.AuthFailureError] = (decoded[com.d.e.ServerError.AuthFailureError].code.toLong()
                     xor decoded[com.d.e.ServerError.AuthFailureError % 4].code.toLong()
                     xor (com.d.e.ServerError.NetworkError * decryptKey)).toInt().toChar()
               com.d.e.ServerError.AuthFailureError++
            }
            // Drops the four seed chars, so the helper's array needs at least four chars or the
            // String constructor throws.
            String(decoded, 4, decoded.size - 4)
         }
      }
   }

   /**
    * counterB is even after the first step, so i2 is odd, the throw is skipped and the stored name
    * is returned.
    */
   fun leaderboardName(): String {
      val i = counterA + 27
      counterB = i % 128
      i % 2
      val result = leaderboardNameValue
      val i2 = counterB + 17
      counterA = i2 % 128
      if (i2 % 2 == 0) {
         throw NullPointerException()
      }
      return result
   }

   /**
    * Both checks add an odd constant to the even counterB, so neither the throw nor the division
    * runs and firstValue, possibly null, is returned.
    */
   fun first(): Int? {
      val i = counterB + 55
      counterA = i % 128
      val result = firstValue
      if (i % 2 == 0) {
         throw NullPointerException()
      }
      val i1 = counterB + 49
      counterA = i1 % 128
      if (i1 % 2 == 0) {
         62 / 0
      }
      return result
   }

   /**
    * Same parity reasoning as first(); the result is null when no cursor was given.
    */
   fun after(): String? {
      val i = counterB + 73
      counterA = i % 128
      val result = afterValue
      if (i % 2 == 0) {
         throw NullPointerException()
      }
      val i1 = counterB + 91
      counterA = i1 % 128
      if (i1 % 2 == 0) {
         throw NullPointerException()
      }
      return result
   }

   /**
    * Returns the empty id; the two steps move counterB and then counterA without breaking their
    * parity.
    */
   override fun id(): String {
      val i = counterA + 15
      counterB = i % 128
      i % 2
      val i2 = counterB + 75
      counterA = i2 % 128
      i2 % 2
      return ""
   }

   /**
    * moreEntries takes first and after for forward paging; the leaderboardEntries spread needs the
    * pageInfo, leaderboardEntry and publicUser definitions too, so all four must stay in the
    * string.
    */
   override fun document(): String {
      val i = counterB + 125
      counterA = i % 128
      i % 2
      val i2 = counterA + 87
      counterB = i2 % 128
      i2 % 2
      return "query LeaderboardMoreEntriesForward(\$leaderboardName: ID!, \$first: Int, \$after: String) { ngpLeaderboard(leaderboardName: \$leaderboardName) { __typename ... on NGPLeaderboard { name moreEntries(first: \$first, after: \$after) { __typename ...leaderboardEntries } } } }  fragment pageInfo on PageInfo { hasNextPage hasPreviousPage startCursor endCursor }  fragment publicUser on NGPPlayer { id publicIdentity { __typename handle { fullHandle } } }  fragment leaderboardEntry on NGPLeaderboard_Entry { position rank statValue player { __typename ...publicUser } }  fragment leaderboardEntries on NGPLeaderboard_EntriesConnection { pageInfo { __typename ...pageInfo } edges { node { __typename ...leaderboardEntry } } }"
   }

   override fun name(): String {
      // counterB + 1 is odd, so the throw is skipped and the operation name is returned.
      val i = counterB + 1
      counterA = i % 128
      if (i % 2 == 0) {
         throw NullPointerException()
      }
      val i1 = counterB + 61
      counterA = i1 % 128
      i1 % 2
      return "LeaderboardMoreEntriesForward"
   }

   /**
    * Always writes all three keys: a null first or after becomes an explicit JSON null through the
    * nullable adapters, not a missing key.
    */
   override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
      val i = counterB + 63
      counterA = i % 128
      i % 2
      writer.name("leaderboardName")
      StringAdapter.toJson(writer, customScalarAdapters, leaderboardNameValue)
      writer.name("first")
      NullableIntAdapter.toJson(writer, customScalarAdapters, firstValue)
      writer.name("after")
      NullableStringAdapter.toJson(writer, customScalarAdapters, afterValue)
      val i2 = counterA + 27
      counterB = i2 % 128
      i2 % 2
   }

   /**
    * The response is read by this query's NgpLeaderboardAdapter, wrapped by obj() to produce
    * Components.
    */
   override fun adapter(): Adapter<Components> {
      val i = counterB + 7
      counterA = i % 128
      i % 2
      val dataAdapter = com.netflix.nfgsdk.internal.graphql.data.c.LeaderboardMoreEntriesForwardQuery_ResponseAdapter.NgpLeaderboardAdapter.obj()
      val i2 = counterA + 51
      counterB = i2 % 128
      i2 % 2
      return dataAdapter
   }

   override fun rootField(): CompiledField {
      // The root field name comes from decrypt with an offset of
      // ViewConfiguration.getScrollBarSize() shifted right by 8 and is interned; the field is
      // typed as the Query type.
      val field = CompiledField.Builder(
         decrypt("", ViewConfiguration.getScrollBarSize() shr 8).intern(),
         com.netflix.nfgsdk.internal.graphql.data.d.Query.type
      ).build()
      val i = counterB + 39
      counterA = i % 128
      i % 2
      return field
   }

   /**
    * Player-centric query nested in the forward query but with its own companion, counters and
    * decrypt; as a nested class it uses no outer instance.
    */
   class LeaderboardPlayerCenteredEntriesQuery(
      private val leaderboardNameValue: String,
      private val maxEntriesValue: Int
   ) : Query<LeaderboardPlayerCenteredEntriesQuery.Components> {

      /**
       * Compares name and then maxEntries; the counter steps alter neither result.
       */
      override fun equals(other: Any?): Boolean {
         if (this === other) {
            return true
         }
         if (other !is LeaderboardPlayerCenteredEntriesQuery) {
            // counterC is odd, so both sums are even, counterD stays even, the throw is skipped
            // and false is returned.
            val i = counterC + 115
            counterD = i % 128
            val i1 = counterC + 35
            counterD = i1 % 128
            if (i1 % 2 != 0) {
               throw NullPointerException()
            }
            return false
         }
         if (leaderboardNameValue != other.leaderboardNameValue) {
            return false
         }
         if (maxEntriesValue != other.maxEntriesValue) {
            // counterD is even, so i is odd and i % 2 == 0 is false: a differing maxEntries always
            // returns false.
            val i = counterD + 83
            counterC = i % 128
            return i % 2 == 0
         }
         return true
      }

      /**
       * Example: a name hash of 4 with maxEntries 20 gives 4 * 31 + 20 = 144.
       */
      override fun hashCode(): Int {
         val i = counterC + 9
         counterD = i % 128
         i % 2
         val result = leaderboardNameValue.hashCode() * 31 + maxEntriesValue.hashCode()
         val i3 = counterC + 45
         counterD = i3 % 128
         i3 % 2
         return result
      }

      override fun toString(): String {
         val text = "LeaderboardPlayerCenteredEntriesQuery(leaderboardName=$leaderboardNameValue, maxEntries=$maxEntriesValue)"
         val i = counterD + 101
         counterC = i % 128
         i % 2
         return text
      }

      companion object {
         // Parity counters; the branches guarded by their parity are never taken.
         private var counterC = 1
         /**
          * Same rule as the outer counters: counterC stays odd and counterD even. Example: init
          * computes counterD = (1 + 35) % 128 = 36, which is even, so its throw is skipped.
          */
         private var counterD = 0
         private var decryptKey = 0L
         private var decryptOffset = 0
         private var decryptMask = '\u0000'

         init {
            initializeKeys()
            val i = counterC + 35
            counterD = i % 128
            if (i % 2 != 0) {
               throw NullPointerException()
            }
         }

         /**
          * Called only from init, before any decrypt runs.
          */
         private fun initializeKeys() {
            decryptOffset = 0
            decryptMask = '\u0000'
            decryptKey = -7556376523001551230L
         }

         // Decodes an obfuscated string with a key stream seeded from the two seed strings.
         private fun decrypt(input: String?, keySeed: String?, mask: Char, stateSeed: String?, offset: Int): String {
            val stateChars = stateSeed?.toCharArray()
            val keyChars = keySeed?.toCharArray()
            val inputChars = input?.toCharArray()
            return synchronized(com.d.e.Request.valueOf) {
               // Works on clones of the key and state chars, which need four slots each since
               // indexes run 0 to 3; a null input or seed throws at its !! inside the lock. mask
               // is xored into the first key char and offset is added to state[2] before the loop.
               val keyStream = keyChars!!.clone()
               val state = stateChars!!.clone()
               keyStream[0] = (mask.code xor keyStream[0].code).toChar()
               state[2] = state[2] + offset
               val length = inputChars!!.size
               val decoded = CharArray(length)
               com.d.e.Request.AuthFailureError = 0
               while (com.d.e.Request.AuthFailureError < length) {
                  // Example i = 0: next is 2 and target 3; the new key char is (key[0] * 32718 +
                  // state[2]) % 65535, state[3] becomes (key[3] * 32718 + state[2]) / 65535, and
                  // key[3] then takes the new char.
                  val next = (com.d.e.Request.AuthFailureError + 2) % 4
                  val target = (com.d.e.Request.AuthFailureError + 3) % 4
                  com.d.e.Request.values = ((keyStream[com.d.e.Request.AuthFailureError % 4].code * 32718 + state[next].code) % 65535).toChar()
                  state[target] = ((keyStream[target].code * 32718 + state[next].code) / 65535).toChar()
                  keyStream[target] = com.d.e.Request.values
                  val index = com.d.e.Request.AuthFailureError
                  val encoded = inputChars[com.d.e.Request.AuthFailureError]
                  // The output char is the new key[target] xored with the input char and the three
                  // companion values, cut back to 16 bits.
                  decoded[index] = (keyStream[target].code.toLong() xor encoded.code.toLong() xor decryptKey
                        xor decryptOffset.toLong() xor decryptMask.code.toLong()).toInt().toChar()
                  com.d.e.Request.AuthFailureError++
               }
               String(decoded)
            }
         }
      }

      /**
       * counterD is even after the first step, so i2 is odd and the division is not reached.
       */
      fun leaderboardName(): String {
         val i = counterC + 91
         counterD = i % 128
         i % 2
         val result = leaderboardNameValue
         val i2 = counterD + 55
         counterC = i2 % 128
         if (i2 % 2 == 0) {
            83 / 0
         }
         return result
      }

      /**
       * Returns maxEntries; both steps keep counterC odd and counterD even.
       */
      fun maxEntries(): Int {
         val i = counterC + 47
         counterD = i % 128
         i % 2
         val result = maxEntriesValue
         val i3 = counterD + 1
         counterC = i3 % 128
         i3 % 2
         return result
      }

      /**
       * counterD + 83 is odd, so the division is skipped and the empty id is returned.
       */
      override fun id(): String {
         val i = counterD + 7
         counterC = i % 128
         i % 2
         val i2 = counterD + 83
         counterC = i2 % 128
         if (i2 % 2 == 0) {
            63 / 0
         }
         return ""
      }

      /**
       * playerCentricEntries takes maxEntries and spreads the same four fragments as the forward
       * query; both parity checks fall through because counterC ends odd and counterD even.
       */
      override fun document(): String {
         val i = counterD + 35
         counterC = i % 128
         if (i % 2 == 0) {
            throw NullPointerException()
         }
         val i1 = counterC + 83
         counterD = i1 % 128
         if (i1 % 2 != 0) {
            throw NullPointerException()
         }
         return "query LeaderboardPlayerCenteredEntries(\$leaderboardName: ID!, \$maxEntries: Int!) { ngpLeaderboard(leaderboardName: \$leaderboardName) { __typename ... on NGPLeaderboard { name playerCentricEntries(maxEntries: \$maxEntries) { __typename ...leaderboardEntries } } } }  fragment pageInfo on PageInfo { hasNextPage hasPreviousPage startCursor endCursor }  fragment publicUser on NGPPlayer { id publicIdentity { __typename handle { fullHandle } } }  fragment leaderboardEntry on NGPLeaderboard_Entry { position rank statValue player { __typename ...publicUser } }  fragment leaderboardEntries on NGPLeaderboard_EntriesConnection { pageInfo { __typename ...pageInfo } edges { node { __typename ...leaderboardEntry } } }"
      }

      /**
       * Both checks fall through for the same parity reason, returning the operation name.
       */
      override fun name(): String {
         val i = counterD + 23
         counterC = i % 128
         if (i % 2 == 0) {
            93 / 0
         }
         val i3 = counterC + 3
         counterD = i3 % 128
         if (i3 % 2 != 0) {
            throw NullPointerException()
         }
         return "LeaderboardPlayerCenteredEntries"
      }

      /**
       * maxEntries is non-null and written with IntAdapter, so both variables are always present.
       */
      override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
         val i = counterD + 49
         counterC = i % 128
         i % 2
         writer.name("leaderboardName")
         StringAdapter.toJson(writer, customScalarAdapters, leaderboardNameValue)
         writer.name("maxEntries")
         IntAdapter.toJson(writer, customScalarAdapters, maxEntriesValue)
         val i2 = counterC + 123
         counterD = i2 % 128
         i2 % 2
      }

      /**
       * Parses with this query's own NgpLeaderboardAdapter, wrapped by obj().
       */
      override fun adapter(): Adapter<Components> {
         val i = counterD + 51
         counterC = i % 128
         i % 2
         val dataAdapter = com.netflix.nfgsdk.internal.graphql.data.c.LeaderboardPlayerCenteredEntriesQuery_ResponseAdapter.NgpLeaderboardAdapter.obj()
         val i2 = counterC + 9
         counterD = i2 % 128
         i2 % 2
         return dataAdapter
      }

      /**
       * The name comes from decrypt with a mask of 43741 minus the scroll bar fade duration
       * shifted right by 16, and an offset of MotionEvent.axisFromString plus 1; counterD + 101
       * then stays odd, skipping the throw.
       */
      override fun rootField(): CompiledField {
         val field = CompiledField.Builder(
            decrypt("", "", (43741 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
               "", MotionEvent.axisFromString("") + 1).intern(),
            com.netflix.nfgsdk.internal.graphql.data.d.Query.type
         ).build()
         val i = counterD + 101
         counterC = i % 128
         if (i % 2 == 0) {
            throw NullPointerException()
         }
         return field
      }

      /**
       * Response root of the nested query; only ngpLeaderboard takes part in equality and hashing.
       */
      class Components(
         val ngpLeaderboard: NgpLeaderboard?
      ) : Query.Data {
         override fun equals(other: Any?): Boolean {
            if (this === other) {
               return true
            }
            if (other !is Components) {
               return false
            }
            if (ngpLeaderboard != other.ngpLeaderboard) {
               return false
            }
            return true
         }

         override fun hashCode(): Int {
            return ngpLeaderboard?.hashCode() ?: 0
         }

         override fun toString(): String {
            return "Data(ngpLeaderboard=$ngpLeaderboard)"
         }
      }

      /**
       * Hand-written members replace the generated data class ones, comparing __typename and then
       * onNGPLeaderboard.
       */
      data class NgpLeaderboard(
         val __typename: String,
         val onNGPLeaderboard: OnNGPLeaderboard?
      ) {
         override fun equals(other: Any?): Boolean {
            if (this === other) {
               return true
            }
            if (other !is NgpLeaderboard) {
               return false
            }
            if (__typename != other.__typename) {
               return false
            }
            if (onNGPLeaderboard != other.onNGPLeaderboard) {
               return false
            }
            return true
         }

         override fun hashCode(): Int {
            return __typename.hashCode() * 31 + (onNGPLeaderboard?.hashCode() ?: 0)
         }

         override fun toString(): String {
            return "NgpLeaderboard(__typename=$__typename, onNGPLeaderboard=$onNGPLeaderboard)"
         }
      }

      /**
       * Leaderboard name and the player-centric page, which is null when the server sends none.
       */
      data class OnNGPLeaderboard(
         val name: String,
         val playerCentricEntries: PlayerCentricEntries?
      ) {
         override fun equals(other: Any?): Boolean {
            if (this === other) {
               return true
            }
            if (other !is OnNGPLeaderboard) {
               return false
            }
            if (name != other.name) {
               return false
            }
            if (playerCentricEntries != other.playerCentricEntries) {
               return false
            }
            return true
         }

         override fun hashCode(): Int {
            return name.hashCode() * 31 + (playerCentricEntries?.hashCode() ?: 0)
         }

         override fun toString(): String {
            return "OnNGPLeaderboard(name=$name, playerCentricEntries=$playerCentricEntries)"
         }
      }

      /**
       * A plain class, so these hand-written equals and hashCode are its only ones;
       * leaderboardEntries may be null. Example: a __typename hash of 3 with null entries hashes
       * to 93.
       */
      class PlayerCentricEntries(
         val __typename: String,
         val leaderboardEntries: com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationType?
      ) {
         override fun equals(other: Any?): Boolean {
            if (this === other) {
               return true
            }
            if (other !is PlayerCentricEntries) {
               return false
            }
            if (__typename != other.__typename) {
               return false
            }
            if (leaderboardEntries != other.leaderboardEntries) {
               return false
            }
            return true
         }

         override fun hashCode(): Int {
            return __typename.hashCode() * 31 + (leaderboardEntries?.hashCode() ?: 0)
         }

         override fun toString(): String {
            return "PlayerCentricEntries(__typename=" + __typename + ", leaderboardEntries=" + leaderboardEntries + ')'
         }
      }
   }
}
