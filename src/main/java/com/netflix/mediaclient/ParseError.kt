package com.netflix.mediaclient

/**
 * Base of the companion objects that name their class's log tag.
 */
open class ParseError(val logTag: String)
