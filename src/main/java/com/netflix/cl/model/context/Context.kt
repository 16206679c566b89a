package com.netflix.cl.model.context

import com.netflix.cl.model.Data

/**
 * A logging context: it stays with the logger from addContext until it is removed or replaced by
 * another of its class, and goes with every event logged meanwhile.
 */
abstract class Context(vararg fields: Pair<String, Any?>) : Data(*fields) {
    init {
        addContextType("Context")
    }
}

class DeepLinkInput(url: String?, version: Double?) : Context("url" to url, "version" to version) {
    init { addContextType("DeepLinkInput") }
}

class DeepLinkSharedContext(source: String?) : Context("source" to source) {
    init { addContextType("DeepLinkSharedContext") }
}

class Device(model: String?) : Context("model" to model) {
    init { addContextType("Device") }
}

class Esn(esn: String?) : Context("esn" to esn) {
    init { addContextType("Esn") }
}

class OsVersion(version: String?) : Context("version" to version) {
    init { addContextType("OsVersion") }
}

class ScreenResolution(width: Long?, height: Long?) : Context("width" to width, "height" to height) {
    init { addContextType("ScreenResolution") }
}

/** The zone's offset from UTC in milliseconds. */
class TimeZone(offset: Long?) : Context("offset" to offset) {
    init { addContextType("TimeZone") }
}

class MobileConnection : Context() {
    init { addContextType("MobileConnection") }
}

class WifiConnection : Context() {
    init { addContextType("WifiConnection") }
}

class WiredConnection : Context() {
    init { addContextType("WiredConnection") }
}
