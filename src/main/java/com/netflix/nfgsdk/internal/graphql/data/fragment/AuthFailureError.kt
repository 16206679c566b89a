/*
 * Converts the alert-fields GraphQL fragment between JSON and AlertFields objects, using one
 * adapter object for each nested selection. AlertFieldsAdapter reads the five top-level fields by
 * their position in its name list and hands each nested object to the adapter for that type; its
 * write method emits the same names in the same order. The title, message and label adapters read
 * __typename, rewind the reader, then pass the same object to ParseErrorAdapters.ParseErrorAdapter
 * for the localized string fields, so callers wrap them with obj(true). The two action adapters
 * hold only a nullable label and never rewind.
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
import com.d.e.`Request$ResourceLocationType` as ResourceLocationType

/**
 * Acts only as a namespace for the adapter objects below and has no state of its own.
 */
class AuthFailureError {
    object AlertFieldsAdapter : Adapter<AlertFields> {
        /**
         * Source characters for transform: each string it produces starts as a slice of this
         * table, copied by start index and length.
         */
        private val keyTable: CharArray = CharArray(0)

        /**
         * Order matters: selectName returns the position of the matched name, and read maps
         * positions 0 to 4 onto title, message, errorCode, dismissAction and secondaryAction in
         * that order. The second entry is built by transform and interned once, when the object is
         * initialized.
         */
        private val fieldNames: List<String> =
            listOf("title", transform(intArrayOf(), true, "").intern(), "errorCode", "dismissAction", "secondaryAction")

        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): AlertFields {
            val read: AlertFields = read(reader, adapters)
            return read
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: AlertFields) {
            write(writer, adapters, value)
        }

        /**
         * Every field is nullable, so a field missing from the JSON stays null and no exception is
         * raised; if a name appears twice, the later value overwrites the earlier one.
         */
        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields {
            var parseError: AlertFields.Title? = null
            var networkError: AlertFields.Message? = null
            var str: String? = null
            var jSONException: AlertFields.DismissAction? = null
            var networkError2: AlertFields.SecondaryAction? = null
            while (true) {
                val selectName: Int = reader.selectName(fieldNames)
                if (selectName == 0) {
                    // obj(true) buffers the nested object so that ParseErrorAdapter.read can
                    // rewind after finding __typename, and nullable() turns a JSON null into a
                    // null title.
                    parseError = ParseErrorAdapter.obj(true).nullable()
                        .fromJson(reader, customScalarAdapters)
                } else if (selectName == 1) {
                    networkError = AuthFailureErrorAdapter.obj(true).nullable()
                        .fromJson(reader, customScalarAdapters)
                } else if (selectName == 2) {
                    str = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                } else if (selectName == 3) {
                    // JSONExceptionAdapter never rewinds, so obj() is used here without buffering.
                    jSONException = JSONExceptionAdapter.obj().nullable()
                        .fromJson(reader, customScalarAdapters)
                } else if (selectName != 4) {
                    return AlertFields(parseError, networkError, str, jSONException, networkError2)
                } else {
                    networkError2 = NetworkErrorAdapter.obj().nullable()
                        .fromJson(reader, customScalarAdapters)
                }
            }
        }

        /**
         * Writes the names in the same order as fieldNames. A null value goes through nullable()
         * and is written as JSON null, so all five keys appear in the output.
         */
        public fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields) {
            writer.name("title")
            ParseErrorAdapter.obj(true).nullable()
                .toJson(writer, customScalarAdapters, value.title)
            // For read to map this key back to message, it has to equal fieldNames[1]; both come
            // from the same transform call on the same inputs.
            writer.name(transform(intArrayOf(), true, "").intern())
            AuthFailureErrorAdapter.obj(true).nullable()
                .toJson(writer, customScalarAdapters, value.message)
            writer.name("errorCode")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.errorCode)
            writer.name("dismissAction")
            JSONExceptionAdapter.obj().nullable()
                .toJson(writer, customScalarAdapters, value.dismissAction)
            writer.name("secondaryAction")
            NetworkErrorAdapter.obj().nullable()
                .toJson(writer, customScalarAdapters, value.secondaryAction)
        }

        // Decodes a string from the key table: takes regions[1] chars at regions[0], optionally
        // unmasks them with the bit mask, rotates by regions[3], optionally reverses and
        // subtracts regions[2] from every char.
        private fun transform(
            regions: IntArray,
            reverse: Boolean,
            mask: String?
        ): String {
            // ISO-8859-1 gives one byte per character. During unmasking, a byte equal to 1 adds
            // one extra bit to the character at that position.
            val bytes: ByteArray? = mask?.toByteArray(Charsets.ISO_8859_1)
            // The loop counter is the shared static ResourceLocationType.NetworkError, not a local
            // variable, which is why the whole decode runs while holding this lock.
            synchronized(ResourceLocationType.AuthFailureError) {
                val init = regions[0]
                val len = regions[1]
                val key = regions[2]
                val index = regions[3]

                // The copy means keyTable itself is never changed by a decode.
                var result = CharArray(len)
                System.arraycopy(keyTable, init, result, 0, len)
                if (bytes != null) {
                    val data1 = CharArray(len)
                    ResourceLocationType.NetworkError = 0
                    // Each output character depends on the one before it, so positions must be
                    // processed in order. For inputs 10 and 15 with mask bytes 1 and 0, the
                    // outputs are 2*10+1-0 = 21 and then 2*15-21 = 9.
                    var previous = '\u0000'
                    while (ResourceLocationType.NetworkError < len) {
                        val position = ResourceLocationType.NetworkError
                        if (bytes[position] == 1.toByte()) {
                            data1[position] = ((result[position].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            data1[position] = ((result[position].code shl 1) - previous.code).toChar()
                        }
                        previous = data1[position]
                        ResourceLocationType.NetworkError++
                    }
                    result = data1
                }
                if (index > 0) {
                    val data1 = CharArray(len)
                    System.arraycopy(result, 0, data1, 0, len)
                    // Rotates left by index. With len 5 and index 2, split is 3: "ab" moves to
                    // positions 3 and 4 and "cde" moves to positions 0 to 2, so "abcde" becomes
                    // "cdeab".
                    val split = len - index
                    System.arraycopy(data1, 0, result, split, index)
                    System.arraycopy(data1, index, result, 0, split)
                }
                if (reverse) {
                    val data1 = CharArray(len)
                    ResourceLocationType.NetworkError = 0
                    while (ResourceLocationType.NetworkError < len) {
                        data1[ResourceLocationType.NetworkError] = result[len - ResourceLocationType.NetworkError - 1]
                        ResourceLocationType.NetworkError++
                    }
                    result = data1
                }
                // If the key is zero or negative, the subtraction is skipped completely.
                if (key > 0) {
                    ResourceLocationType.NetworkError = 0
                    while (ResourceLocationType.NetworkError < len) {
                        result[ResourceLocationType.NetworkError] = result[ResourceLocationType.NetworkError] - regions[2]
                        ResourceLocationType.NetworkError++
                    }
                }
                return String(result)
            }
        }
    }

    /**
     * Builds the message object: its __typename plus the localized string fields read from the
     * same JSON object.
     */
    object AuthFailureErrorAdapter : Adapter<AlertFields.Message> {
        private val names: List<String> = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Message {
            val authFailureError: AlertFields.Message = read(reader, customScalarAdapters)
            return authFailureError
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Message) {
            write(writer, customScalarAdapters, value)
        }

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Message {
            var str: String? = null
            // Keeps the last __typename if the name repeats, and stops as soon as selectName
            // reports anything other than __typename.
            while (reader.selectName(names) == 0) {
                str = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // A missing __typename, including in an empty object, throws an exception instead of
            // returning a partial Message.
            if (str == null) {
                throw IllegalStateException("__typename was not found".toString())
            }
            // Rewinding returns to the start of the object, so the fragment adapter sees every
            // key, including those passed while looking for __typename. This relies on the
            // buffered reader that obj(true) provides.
            reader.rewind()
            return AlertFields.Message(str, ParseErrorAdapters.ParseErrorAdapter.read(reader, customScalarAdapters))
        }

        /**
         * Writes __typename and the fragment's fields into the same JSON object; the obj() wrapper
         * opens and closes that object.
         */
        public fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Message) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ParseErrorAdapters.ParseErrorAdapter.write(writer, customScalarAdapters, value.localizedStringFields)
        }
    }

    /**
     * Has the same shape as AuthFailureErrorAdapter but produces the alert title, and is likewise
     * used only through obj(true).
     */
    object ParseErrorAdapter : Adapter<AlertFields.Title> {
        private val names: List<String> = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Title {
            val parseError: AlertFields.Title = read(reader, customScalarAdapters)
            return parseError
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Title) {
            write(writer, customScalarAdapters, value)
        }

        /**
         * Follows the same order as the message adapter: find __typename, fail if it is absent,
         * rewind, then read the fragment fields.
         */
        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Title {
            var str: String? = null
            while (reader.selectName(names) == 0) {
                str = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            if (str == null) {
                throw IllegalStateException("__typename was not found".toString())
            }
            reader.rewind()
            return AlertFields.Title(str, ParseErrorAdapters.ParseErrorAdapter.read(reader, customScalarAdapters))
        }

        public fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Title) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ParseErrorAdapters.ParseErrorAdapter.write(writer, customScalarAdapters, value.localizedStringFields)
        }
    }

    /**
     * Unlike the __typename adapters, a missing label gives DismissAction(null) instead of an
     * exception.
     */
    object JSONExceptionAdapter : Adapter<AlertFields.DismissAction> {
        private val names: List<String> = listOf("label")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.DismissAction {
            val jSONException: AlertFields.DismissAction = read(reader, customScalarAdapters)
            return jSONException
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.DismissAction) {
            write(writer, customScalarAdapters, value)
        }

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.DismissAction {
            var values: AlertFields.Label? = null
            while (reader.selectName(names) == 0) {
                // ValuesAdapter rewinds, so its object is buffered here with obj(true).
                values = ValuesAdapter.obj(true).nullable()
                    .fromJson(reader, customScalarAdapters)
            }
            return AlertFields.DismissAction(values)
        }

        /**
         * Writes the label key even when its value is null, so the output object always has that
         * key.
         */
        public fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.DismissAction) {
            writer.name("label")
            ValuesAdapter.obj(true).nullable()
                .toJson(writer, customScalarAdapters, value.label)
        }
    }

    /**
     * Decodes the dismiss action's label. It needs __typename and rewinds before reading the
     * localized string fields.
     */
    object ValuesAdapter : Adapter<AlertFields.Label> {
        private val names: List<String> = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Label {
            val values: AlertFields.Label = read(reader, customScalarAdapters)
            return values
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Label) {
            write(writer, customScalarAdapters, value)
        }

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Label {
            var str: String? = null
            while (reader.selectName(names) == 0) {
                str = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            if (str == null) {
                throw IllegalStateException("__typename was not found".toString())
            }
            reader.rewind()
            // The result of the fragment read becomes localizedStringFields, which write later
            // sends back through the same ParseErrorAdapters adapter.
            return AlertFields.Label(str, ParseErrorAdapters.ParseErrorAdapter.read(reader, customScalarAdapters))
        }

        public fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Label) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ParseErrorAdapters.ParseErrorAdapter.write(writer, customScalarAdapters, value.localizedStringFields)
        }
    }

    /**
     * Mirrors JSONExceptionAdapter for the secondary action, with Label1 in place of Label; a
     * missing label gives SecondaryAction(null).
     */
    object NetworkErrorAdapter : Adapter<AlertFields.SecondaryAction> {
        private val names: List<String> = listOf("label")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.SecondaryAction {
            val networkError: AlertFields.SecondaryAction = read(reader, customScalarAdapters)
            return networkError
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.SecondaryAction) {
            write(writer, customScalarAdapters, value)
        }

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.SecondaryAction {
            var valueOf: AlertFields.Label1? = null
            while (reader.selectName(names) == 0) {
                // ValueOfAdapter rewinds, so this nested object also has to be buffered with
                // obj(true).
                valueOf = ValueOfAdapter.obj(true).nullable()
                    .fromJson(reader, customScalarAdapters)
            }
            return AlertFields.SecondaryAction(valueOf)
        }

        public fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.SecondaryAction) {
            writer.name("label")
            ValueOfAdapter.obj(true).nullable()
                .toJson(writer, customScalarAdapters, value.label)
        }
    }

    /**
     * Decodes the secondary action's label and follows the same __typename, rewind and fragment
     * sequence as ValuesAdapter.
     */
    object ValueOfAdapter : Adapter<AlertFields.Label1> {
        private val names: List<String> = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Label1 {
            val valueOf: AlertFields.Label1 = read(reader, customScalarAdapters)
            return valueOf
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: AlertFields.Label1
        ) {
            write(writer, customScalarAdapters, value)
        }

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Label1 {
            var str: String? = null
            while (reader.selectName(names) == 0) {
                str = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // A label object that has no __typename stops the whole alert read with
            // IllegalStateException.
            if (str == null) {
                throw IllegalStateException("__typename was not found".toString())
            }
            reader.rewind()
            return AlertFields.Label1(str, ParseErrorAdapters.ParseErrorAdapter.read(reader, customScalarAdapters))
        }

        /**
         * The output has the same key layout that read expects, so reading the written JSON back
         * gives an equal Label1.
         */
        public fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Label1) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ParseErrorAdapters.ParseErrorAdapter.write(writer, customScalarAdapters, value.localizedStringFields)
        }
    }
}
