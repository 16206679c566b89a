/*
 * Converts GraphQL fragment data between JSON and EventSender values, with one adapter object for
 * each nested selection set. UserProfile reads and writes the top-level fields and passes nested
 * objects to Avatar, PublicIdentity (which uses FullHandle) and PublicIdentityConfiguration. The
 * two configuration adapters are polymorphic. They first scan for __typename, then rewind the
 * reader and read the same object again with each type-specific adapter whose type condition
 * matches. Each read and write handles only the fields inside an object: the obj() wrapper adds
 * the surrounding braces, and obj(true) buffers the object so that rewind can replay it.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 *  This class holds the adapters and parsing functions for the user profile fragment
 *  and its nested selection sets.
 *
 *  It:
 *   - checks to make sure a typename is present on payloads that have type conditions
 *   - knows all of the properties that are JSON accessible on the user profile
 *   - knows how to construct/parse the fragment's properties from simple types to objects
 */
class TimeoutError {
    /**
     *  This class holds the adapter and parsing function for the FullHandle selection set object
     */
    object FullHandle : Adapter<EventSender.Handle> {
        /**
         * The index that selectName returns for a key is its position in this list, and the when
         * branches in read match on that index.
         */
        private val names = listOf(
            "fullHandle"
        )

        /**
         * Delegates to read. Reading starts inside an object that is already open, because callers
         * wrap this adapter with obj(), which consumes the braces.
         */
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ) = read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.Handle
        ) = write(writer, customScalarAdapters, value)


        /**
         * Collects keys until selectName reports no further match. A missing or JSON-null
         * fullHandle gives a Handle whose fullHandle is null, not an error.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.Handle {
            var fullHandle: String? = null

            while (true) {
                when (reader.selectName(names)) {
                    // The nullable adapter returns null for a JSON null instead of failing.
                    0 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return EventSender.Handle(fullHandle)
        }


        /**
         * Writes only the name/value pair. The enclosing braces come from the obj() wrapper in the
         * caller, PublicIdentity.write.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.Handle
        ) {
            writer.name("fullHandle")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
        }
    }

    /**
     * Reads and writes an object that holds one optional handle, and hands the nested handle
     * object to FullHandle.
     */
    object PublicIdentity : Adapter<EventSender.PublicIdentity> {
        private val names = listOf(
            "handle"
        )

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ) = read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.PublicIdentity
        ) = write(writer, customScalarAdapters, value)

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.PublicIdentity {
            var handle: EventSender.Handle? = null

            while (true) {
                when (reader.selectName(names)) {
                    // obj() consumes the braces of the nested object around FullHandle.read.
                    // nullable() turns a JSON null into a null handle before FullHandle is
                    // reached.
                    0 -> handle = FullHandle.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // If the handle key is absent, the result still carries a null handle and no error is
            // raised.
            return EventSender.PublicIdentity(handle)
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.PublicIdentity
        ) {
            writer.name("handle")
            // Mirrors read: a null handle is written as JSON null, and any other handle as a
            // nested object.
            FullHandle.obj().nullable().toJson(writer, customScalarAdapters, value.handle)
        }
    }

    /**
     *  This class holds the adapter and parsing function for the Avatar selection set object
     */
    object Avatar : Adapter<EventSender.Avatar> {
        private val names = listOf(
            "url"
        )

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ) = read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.Avatar
        ) = write(writer, customScalarAdapters, value)

        /**
         * Same pattern as FullHandle.read. url is optional and stays null when the key is missing
         * or null.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.Avatar {
            var url: String? = null

            while (true) {
                when (reader.selectName(names)) {
                    0 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return EventSender.Avatar(url)
        }

        /**
         * Writes the url key even when its value is null, so the output always contains it.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender.Avatar) {
            writer.name("url")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
        }
    }

    /**
     * Adapter for the top-level user profile fragment data.
     */
    object UserProfile : Adapter<EventSender> {


        /**
         * The when branches in read depend on this order. Inserting a name here shifts the index
         * of every later case, and each branch must be renumbered to match.
         */
        private val names = listOf(
            "guid",
            "userId",
            "name",
            "isAccountOwner",
            "isKids",
            "isPinLocked",
            "primaryLanguage",
            "avatar",
            "publicIdentity",
            "publicIdentityConfiguration",
        )

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ) = read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender
        ) = write(writer, customScalarAdapters, value)

        /**
         * Only guid and userId are required. Both are read with the non-nullable StringAdapter and
         * asserted with !! when the result is built. Every other field defaults to null.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender {
            // Each local starts as null, so any key absent from the payload leaves its field null.
            var gUID: String? = null
            var userId: String? = null
            var name: String? = null
            var isAccountOwner: Boolean? = null
            var isKids: Boolean? = null
            var isPinLocked: Boolean? = null
            var primaryLanguage: String? = null
            var avatar: EventSender.Avatar? = null
            var publicIdentity: EventSender.PublicIdentity? = null
            var publicIdentityConfiguration: EventSender.PublicIdentityConfiguration? = null

            // Keys may arrive in any order, because selectName looks each one up in names. The
            // loop ends when no further key matches.
            while (true) {
                when (reader.selectName(names)) {
                    // StringAdapter is non-nullable, so a JSON null for guid fails here, unlike
                    // the nullable adapters used for the optional fields.
                    0 -> gUID = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> userId = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // The flags use the nullable Boolean adapter, so a JSON null and an absent key
                    // both yield null, never false.
                    3 -> isAccountOwner =
                        NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    4 -> isKids = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    5 -> isPinLocked =
                        NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    6 -> primaryLanguage =
                        NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // Nested objects go through obj() to consume their braces and through
                    // nullable() to accept a JSON null.
                    7 -> avatar =
                        Avatar.obj().nullable().fromJson(reader, customScalarAdapters)
                    8 -> publicIdentity =
                        PublicIdentity.obj().nullable().fromJson(reader, customScalarAdapters)
                    // obj(true) buffers the whole nested object. PublicIdentityConfiguration.read
                    // needs this buffer because it calls reader.rewind() to read the same object
                    // more than once.
                    9 ->
                        publicIdentityConfiguration =
                            PublicIdentityConfiguration.obj(true).nullable()
                                .fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // For example, a payload with guid and name but no userId reaches this point with
            // userId null, and userId!! throws a NullPointerException.
            return EventSender(
                guid = gUID!!,
                userId = userId!!,
                name = name,
                isAccountOwner = isAccountOwner,
                isKids = isKids,
                isPinLocked = isPinLocked,
                primaryLanguage = primaryLanguage,
                avatar = avatar,
                publicIdentity = publicIdentity,
                publicIdentityConfiguration = publicIdentityConfiguration
            )
        }

        /**
         * Writes every field in the order of names, nulls included. No begin or end object call is
         * made here, so the braces are left to whatever wraps this adapter.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender) {
            writer.name("guid")
            StringAdapter.toJson(writer, customScalarAdapters, value.guid)

            writer.name("userId")
            StringAdapter.toJson(writer, customScalarAdapters, value.userId)

            writer.name("name")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

            writer.name("isAccountOwner")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isAccountOwner)

            writer.name("isKids")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isKids)

            writer.name("isPinLocked")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPinLocked)

            writer.name("primaryLanguage")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryLanguage)

            // Nested values use the same obj().nullable() chains as read, so a null avatar is
            // written as JSON null.
            writer.name("avatar")
            Avatar.obj().nullable().toJson(writer, customScalarAdapters, value.avatar)

            writer.name("publicIdentity")
            PublicIdentity.obj().nullable().toJson(writer, customScalarAdapters, value.publicIdentity)

            writer.name("publicIdentityConfiguration")
            // Uses the same buffered obj(true) wrapper as read, so both directions handle this
            // value in the same way.
            PublicIdentityConfiguration.obj(true).nullable().toJson(writer, customScalarAdapters, value.publicIdentityConfiguration)

        }
    }

    /**
     * Holds the UPIConfiguration-specific fields of a PublicIdentityConfiguration object.
     * PublicIdentityConfiguration.read calls this read after rewinding to the start of that
     * object.
     */
    object UPIConfiguration : Adapter<EventSender.OnUPIConfiguration> {
        private val names = listOf(
            "handleConfiguration"
        )

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ) = read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.OnUPIConfiguration
        ) = write(writer, customScalarAdapters, value)


        /**
         * Reads from the same JSON object in which __typename was already found. selectName skips
         * keys that are not in names, such as __typename, and picks out only handleConfiguration.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.OnUPIConfiguration {
            var handleConfiguration: EventSender.HandleConfiguration? = null
            while (true) {
                when (reader.selectName(names)) {
                    // Buffered with obj(true), because HandleConfiguration.read rewinds the reader
                    // to parse the same object once for each type condition.
                    0 -> handleConfiguration = HandleConfiguration.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return EventSender.OnUPIConfiguration(handleConfiguration)
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.OnUPIConfiguration
        ) {
            writer.name("handleConfiguration")
            HandleConfiguration.obj(true).nullable().toJson(writer, customScalarAdapters, value.handleConfiguration)
        }
    }

    /**
     * A polymorphic adapter: the value of __typename decides which of two type-specific parts are
     * read from the same JSON object.
     */
    object HandleConfiguration : Adapter<EventSender.HandleConfiguration> {
        private val names = listOf(
            "__typename"
        )

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ) = read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.HandleConfiguration
        ) = write(writer, customScalarAdapters, value)


        /**
         * The steps must run in this order: find __typename, rewind, try UPIHandleConfiguration,
         * rewind again, then try FeatureConfigurationUnavailable. Without a rewind, the next read
         * would start past the fields it needs.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.HandleConfiguration {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(names)) {
                    // __typename uses the non-nullable adapter, so a JSON null fails here before
                    // the check below is reached.
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // If the key is absent, the loop ends with __typename still null, and check throws an
            // IllegalStateException with this message.
            check(__typename != null) { "__typename was not found" }

            // The object is read again from its start for each possible type condition
            reader.rewind()
            // evaluate is true when __typename is in the given possible-type set. For example,
            // with __typename UPIHandleConfiguration this branch reads the handle rules, and the
            // next branch yields null.
            val parseError =
                if (possibleTypes("UPIHandleConfiguration").evaluate(
                        customScalarAdapters.variables(),
                        __typename
                    )
                )
                    // Called directly, not through obj(), because the reader is already inside
                    // this object after the rewind.
                    UPIHandleConfiguration.read(reader, customScalarAdapters)
                else
                    null

            // Returns to the start of the object again, because the previous read may have
            // consumed every key. rewind relies on the buffered reader that obj(true) provides.
            reader.rewind()
            // If __typename matches neither condition, both parts stay null and only __typename is
            // kept.
            val reason =
                if (possibleTypes("FeatureConfigurationUnavailable").evaluate(
                        customScalarAdapters.variables(),
                        __typename
                    )
                )
                    FeatureConfigurationUnavailable
                        .read(reader, customScalarAdapters)
                else
                    null


            return EventSender.HandleConfiguration(
                __typename = __typename,
                onUPIHandleConfiguration = parseError,
                onFeatureConfigurationUnavailable = reason
            )
        }

        /**
         * Writes __typename, then the fields of each non-null part into the same object. This is
         * the flattened shape that read takes apart.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.HandleConfiguration
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            // A null part writes nothing, not even a key.
            value.onUPIHandleConfiguration?.let{
                UPIHandleConfiguration.write(writer, customScalarAdapters, it)
            }
            value.onFeatureConfigurationUnavailable?.let{
                FeatureConfigurationUnavailable.write(writer, customScalarAdapters, it)
            }
        }
    }
    /**
     * Uses the same two-pass scheme as HandleConfiguration, and chooses between the
     * UPIConfiguration and FeatureUnavailable parts by __typename.
     */
    object PublicIdentityConfiguration : Adapter<EventSender.PublicIdentityConfiguration> {
        private val names = listOf(
            "__typename"
        )

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ) = read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.PublicIdentityConfiguration
        ) = write(writer, customScalarAdapters, value)

        /**
         * Callers must wrap this adapter with obj(true), because the rewinds below replay the
         * buffered object from its start.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.PublicIdentityConfiguration {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Throws an IllegalStateException when the object has no __typename, before any
            // type-specific read takes place.
            check(__typename != null) { "__typename was not found" }

            // The scan for __typename runs to the end of the object, so the reader must go back to
            // the start before the first type-specific read.
            reader.rewind()
            val noConnectionError =

                if (possibleTypes("UPIConfiguration").evaluate(
                        customScalarAdapters.variables(),
                        __typename
                    )
                )
                    // UPIConfiguration.read is called directly, without obj(), because the reader
                    // is already positioned inside this object.
                    UPIConfiguration.read(reader, customScalarAdapters)
                else
                    null

            // A second rewind for the next condition, since the previous read may have consumed
            // the object.
            reader.rewind()
            val networkError =

                if (possibleTypes("FeatureUnavailable").evaluate(
                        customScalarAdapters.variables(),
                        __typename
                    )
                )
                    FeatureUnavailable
                        .read(reader, customScalarAdapters)
                else
                    null

            // For example, __typename FeatureUnavailable gives onUPIConfiguration null and an
            // onFeatureUnavailable holding the reason read from the same object.
            return EventSender.PublicIdentityConfiguration(
                __typename = __typename,
                onUPIConfiguration = noConnectionError,
                onFeatureUnavailable = networkError
            )
        }

        /**
         * Places the fields of each non-null part next to __typename in one object, mirroring how
         * read takes them from that object.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.PublicIdentityConfiguration
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            value.onUPIConfiguration?.let{
                UPIConfiguration.write(writer, customScalarAdapters, it)
            }
            value.onFeatureUnavailable?.let{
                FeatureUnavailable.write(writer, customScalarAdapters, it)
            }
        }
    }

    /**
     * Holds the handle rules for the UPIHandleConfiguration branch of HandleConfiguration. Its
     * read is called after a rewind, inside the shared object.
     */
    object UPIHandleConfiguration : Adapter<EventSender.OnUPIHandleConfiguration> {
        private val names = listOf(
            "handleMinLength",
            "handleMaxLength",
            "handlePattern",
            "isHandleRequired"
        )

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ) = read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.OnUPIHandleConfiguration
        ) = write(writer, customScalarAdapters, value)

        /**
         * The length limits and the pattern are optional. isHandleRequired is read with the
         * non-nullable BooleanAdapter and asserted with !!, so a missing key throws when the
         * result is built.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.OnUPIHandleConfiguration {
            var handleMinLength: Int? = null
            var handleMaxLength: Int? = null
            var handlePattern: String? = null
            var isHandleRequired: Boolean? = null

            while (true) {
                when (reader.selectName(names)) {
                    0 -> handleMinLength =
                        NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> handleMaxLength =
                        NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> handlePattern =
                        NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // BooleanAdapter fails on a JSON null, unlike the nullable adapters used for
                    // the other three keys.
                    3 -> isHandleRequired =
                        BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // The arguments are positional, so they must keep the order of the constructor's
            // parameters.
            return EventSender.OnUPIHandleConfiguration(
                handleMinLength,
                handleMaxLength,
                handlePattern,
                isHandleRequired!!
            )
        }

        /**
         * Writes null for absent limits, but always writes a real Boolean for isHandleRequired.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.OnUPIHandleConfiguration
        ) {
            writer.name("handleMinLength")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.handleMinLength)

            writer.name("handleMaxLength")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.handleMaxLength)

            writer.name("handlePattern")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.handlePattern)

            writer.name("isHandleRequired")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isHandleRequired)
        }
    }

    /**
     *  This class holds the adapter and parsing function for the FeatureConfigurationUnavailable selection set object
     */
    object FeatureConfigurationUnavailable : Adapter<EventSender.OnFeatureConfigurationUnavailable> {
        /**
         * Only reason is selected. When this read runs from HandleConfiguration.read, selectName
         * skips other keys in the shared object, such as __typename.
         */
        private val names = listOf(
            "reason"
        )

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ) = read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.OnFeatureConfigurationUnavailable
        ) = write(writer, customScalarAdapters, value)


        /**
         * A missing or JSON-null reason gives a result whose reason is null.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.OnFeatureConfigurationUnavailable {
            var reason: String? = null

            while (true) {
                when (reader.selectName(names)) {
                    0 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return EventSender.OnFeatureConfigurationUnavailable(reason)
        }


        /**
         * Adds only the reason pair, because HandleConfiguration.write calls this inside the
         * object it is already writing.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.OnFeatureConfigurationUnavailable
        ) {
            writer.name("reason")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
        }
    }

    /**
     *  This class holds the adapter and parsing function for the FeatureUnavailable selection set object
     */
    object FeatureUnavailable : Adapter<EventSender.OnFeatureUnavailable> {
        /**
         * Only reason is selected. When this read runs from PublicIdentityConfiguration.read, the
         * other keys in the shared object are skipped.
         */
        private val names = listOf(
            "reason"
        )

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ) = read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.OnFeatureUnavailable
        ) = write(writer, customScalarAdapters, value)


        /**
         * Reached from PublicIdentityConfiguration.read after a rewind. A missing or JSON-null
         * reason leaves reason null.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.OnFeatureUnavailable {
            var reason: String? = null

            while (true) {
                when (reader.selectName(names)) {
                    0 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return EventSender.OnFeatureUnavailable(reason)
        }


        /**
         * Called inside PublicIdentityConfiguration.write, so it adds only the reason pair to the
         * object that is already open.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EventSender.OnFeatureUnavailable
        ) {
            writer.name("reason")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
        }
    }
}
