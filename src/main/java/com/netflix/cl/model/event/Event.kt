package com.netflix.cl.model.event

import com.netflix.cl.model.Data

/**
 * Something the logger records. The logger adds its id, its time, the contexts and the sessions
 * open when it was logged.
 */
abstract class Event(vararg fields: Pair<String, Any?>) : Data(*fields)
