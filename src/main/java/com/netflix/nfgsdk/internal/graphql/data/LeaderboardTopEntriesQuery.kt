/*
 * Describes a GraphQL query that fetches up to maxEntries top entries of the leaderboard named
 * leaderboardName, in the form the Apollo runtime consumes. The runtime takes the text from
 * document(), writes the two constructor values through the variables adapter, and parses the
 * reply with the adapter from adapter() into the nested Data, NgpLeaderboard, OnNGPLeaderboard and
 * TopEntries classes. rootField() builds its field name at call time through decodeField, which
 * reads the companion's key, set when the class loads. Each nested class compares and hashes by
 * value.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.ViewConfiguration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Query identity rests on leaderboardName and maxEntries alone; the equals and hashCode at the end
 * use only those two.
 */
class LeaderboardTopEntriesQuery(val leaderboardName: String, val maxEntries: Int) : com.apollographql.apollo3.api.Query<LeaderboardTopEntriesQuery.Data> {


    override fun id(): String {

        return ""
    }

    override fun document(): String {

        // The fields under ngpLeaderboard sit inside a type condition on NGPLeaderboard, so name
        // and topEntries come back only for that concrete type. The four fragments are all
        // declared because leaderboardEntries spreads pageInfo and leaderboardEntry, and
        // leaderboardEntry spreads publicUser.
        return "query LeaderboardTopEntries(\$leaderboardName: ID!, \$maxEntries: Int!) { ngpLeaderboard(leaderboardName: \$leaderboardName) { __typename ... on NGPLeaderboard { name topEntries(first: \$maxEntries) { __typename ...leaderboardEntries } } } }  fragment pageInfo on PageInfo { hasNextPage hasPreviousPage startCursor endCursor }  fragment publicUser on NGPPlayer { id publicIdentity { __typename handle { fullHandle } } }  fragment leaderboardEntry on NGPLeaderboard_Entry { position rank statValue player { __typename ...publicUser } }  fragment leaderboardEntries on NGPLeaderboard_EntriesConnection { pageInfo { __typename ...pageInfo } edges { node { __typename ...leaderboardEntry } } }"
    }

    override fun name(): String =
        "LeaderboardTopEntries"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {

        // Passes this query so the adapter can read leaderboardName and maxEntries. The names it
        // writes must match $leaderboardName and $maxEntries in document().
        com.netflix.nfgsdk.internal.graphql.data.c.LeaderboardTopEntriesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the response adapter so it reads and writes the surrounding JSON object.
     */
    override fun adapter(): Adapter<Data> = com.netflix.nfgsdk.internal.graphql.data.c.LeaderboardTopEntriesQuery_ResponseAdapter.AuthFailureError.obj()

    override fun rootField(): CompiledField {
        // For platform values below 65536 the two shifted terms are 0, so keyOffset is 268 and
        // length is 4. For thread priorities from -20 to 19, priority + 20 is 0 to 39, which
        // shifts right by 6 to 0, so rotate is 2.
        val fieldName = decodeField(
            "",
            268 + (ViewConfiguration.getMaximumFlingVelocity() shr 16),
            4 - (ViewConfiguration.getFadingEdgeLength() shr 16),
            true,
            (android.os.Process.getThreadPriority(
                0
            ) + 20 shr 6)+2
        ).intern()
        // Only a name and the Query type are given; no selections are attached to this field.
        return CompiledField.Builder(
            fieldName,
            com.netflix.nfgsdk.internal.graphql.data.d.Query.type
        )
            .build()
    }

    companion object {
        /**
         * Read by decodeField as the amount subtracted from each char. It is 0 until initKey runs.
         */
        private var key = 0
        init {
            // The companion's init runs when the class loads, so key is 166 before any instance
            // method can call decodeField.
            initKey()
        }

        private fun initKey() {
            key = 166
        }
    }
    /**
     * Builds a string of length chars in three steps: it shifts each char's code, rotates the
     * result left by rotate places, then reverses it if reverse is set. The input must hold at
     * least length chars, since each index below length is read.
     */
    private fun decodeField(encodedString: String, keyOffset: Int, length: Int, reverse: Boolean, rotate: Int): String {
        val encodedChars = encodedString.toCharArray()
        var decodedChars = CharArray(length)
        // Synchronized block to make the process thread-safe
        synchronized(com.d.e.NoConnectionError.JSONException) {
            // The loop index and the current char are static fields of com.d.e.NoConnectionError.
            // The block therefore holds the lock on com.d.e.NoConnectionError.JSONException;
            // without it, two callers would move the same index.
            com.d.e.NoConnectionError.AuthFailureError = 0
            while (com.d.e.NoConnectionError.AuthFailureError < length) {
                com.d.e.NoConnectionError.NetworkError = encodedChars[com.d.e.NoConnectionError.AuthFailureError]

                // Decode character using keyOffset and then subtract the key
                decodedChars[com.d.e.NoConnectionError.AuthFailureError] = (com.d.e.NoConnectionError.NetworkError.code + keyOffset).toChar()
                // Net shift is keyOffset minus key. For example, char code 100 with keyOffset 268
                // becomes 368, then 368 - 166 = 202.
                decodedChars[com.d.e.NoConnectionError.AuthFailureError] = (decodedChars[com.d.e.NoConnectionError.AuthFailureError] - key)
                com.d.e.NoConnectionError.AuthFailureError++
            }

            // Rotate the characters left by the given number of positions
            if (rotate > 0) {
                com.d.e.NoConnectionError.values = rotate
                val tempArray = CharArray(length)
                System.arraycopy(decodedChars, 0, tempArray, 0, length)
                // A left rotation by values. With "abcd" and rotate 1, this line puts 'a' at the
                // last slot, and the next line fills the first three slots with "bcd", giving
                // "bcda".
                System.arraycopy(tempArray, 0, decodedChars, length - com.d.e.NoConnectionError.values, com.d.e.NoConnectionError.values)
                System.arraycopy(tempArray, com.d.e.NoConnectionError.values, decodedChars, 0, length - com.d.e.NoConnectionError.values)
            }

            // If reverse flag is true, reverse the character array
            if (reverse) {
                val reversedChars = CharArray(length)
                com.d.e.NoConnectionError.AuthFailureError = 0
                while (com.d.e.NoConnectionError.AuthFailureError < length) {
                    // Mirrors the array end for end, so "bcda" becomes "adcb".
                    reversedChars[com.d.e.NoConnectionError.AuthFailureError] = decodedChars[length - com.d.e.NoConnectionError.AuthFailureError - 1]
                    com.d.e.NoConnectionError.AuthFailureError++
                }
                decodedChars = reversedChars
            }

            return String(decodedChars)
        }
    }

    class Data(
        val ngpLeaderboard: NgpLeaderboard?
    ) : Query.Data {

        override fun equals(other: Any?): Boolean {

            if (this === other) return true

            if (other !is Data) return false

            val leaderboard = other

            // Equality depends only on ngpLeaderboard; two Data objects that both hold null are
            // equal.
            if (ngpLeaderboard != leaderboard.ngpLeaderboard) return false

            return true
        }

        override fun hashCode(): Int {
            // A null ngpLeaderboard hashes to 0, which agrees with equals treating two nulls as
            // equal.
            return ngpLeaderboard?.hashCode() ?: 0
        }

        override fun toString(): String = "Data(ngpLeaderboard=$ngpLeaderboard)"
    }

    class NgpLeaderboard(
        val __typename: String,
        val onNGPLeaderboard: OnNGPLeaderboard?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NgpLeaderboard) return false

            if (__typename != other.__typename) return false
            if (onNGPLeaderboard != other.onNGPLeaderboard) return false

            return true
        }

        /**
         * The standard 31-multiplier combine. With __typename "a" (97) and no onNGPLeaderboard,
         * the hash is 97 * 31 + 0 = 3007.
         */
        override fun hashCode(): Int = __typename.hashCode() * 31 + (onNGPLeaderboard?.hashCode() ?: 0)

        override fun toString(): String = "NgpLeaderboard(__typename=$__typename, onNGPLeaderboard=$onNGPLeaderboard)"
    }

    class OnNGPLeaderboard(
        val name: String,
        val topEntries: TopEntries?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnNGPLeaderboard) return false

            if (name != other.name) return false
            if (topEntries != other.topEntries) return false

            return true
        }

        /**
         * The same combine: name's hash times 31, plus 0 when topEntries is null.
         */
        override fun hashCode(): Int = name.hashCode() * 31 + (topEntries?.hashCode() ?: 0)

        override fun toString(): String = "OnNGPLeaderboard(name=$name, topEntries=$topEntries)"
    }

    class TopEntries(
        val __typename: String,
        val leaderboardEntries: com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ResourceLocationType
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TopEntries) return false

            if (__typename != other.__typename) return false
            if (leaderboardEntries != other.leaderboardEntries) return false

            return true
        }

        /**
         * leaderboardEntries is non-null, so its hash is added without a null check.
         */
        override fun hashCode(): Int = __typename.hashCode() * 31 + leaderboardEntries.hashCode()

        override fun toString(): String = "TopEntries(__typename=$__typename, leaderboardEntries=$leaderboardEntries)"
    }

    /**
     * Compares the same two fields that hashCode mixes, keeping the two consistent.
     */
    override fun equals(other: Any?) = (this === other) || ((other is LeaderboardTopEntriesQuery) && (leaderboardName == other.leaderboardName) && (maxEntries == other.maxEntries))

    override fun hashCode(): Int {
        var result = leaderboardName.hashCode()
        // For leaderboardName "a" (97) and maxEntries 10, the result is 97 * 31 + 10 = 3017.
        result = result * 31
        result = result + maxEntries.hashCode()

        return result
    }

    override fun toString() = "LeaderboardTopEntriesQuery(leaderboardName=$leaderboardName, maxEntries=$maxEntries)"
}
