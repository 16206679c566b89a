package com.netflix.cl

import com.netflix.cl.model.context.Context
import com.netflix.cl.model.event.Event
import com.netflix.cl.model.event.session.Session
import com.netflix.cl.model.event.session.SessionEnded
import org.json.JSONArray
import org.json.JSONObject

/**
 * The client logger. Contexts stay until removed or replaced by another of their class; sessions
 * nest, and ending or cancelling one also closes those started inside it. Each event is turned
 * into JSON when it is logged, with its id, its time, the ids of the open sessions and the current
 * contexts, and waits until a flush hands the waiting events to the sink, or until the waiting
 * events make a batch of [BATCH_SIZE] (a small fixed size: the program gives none), which is
 * handed on the same way.
 */
object Logger {
    /** Where a flush hands the waiting events (the logging request of the transport). */
    fun interface EventSink {
        fun send(events: JSONArray)
    }

    private var platform: Platform? = null
    private var sink: EventSink? = null
    private val contexts = LinkedHashMap<Class<out Context>, Context>()
    private val sessions = LinkedHashMap<Long, Session>()
    private val pending = ArrayList<JSONObject>()
    private var nextId = 1L
    private const val BATCH_SIZE = 10

    @Synchronized
    fun start(platform: Platform) {
        this.platform = platform
    }

    @Synchronized
    fun setEventSink(sink: EventSink?) {
        this.sink = sink
    }

    /** Adds the context, in place of one of the same class. */
    @Synchronized
    fun addContext(context: Context) {
        contexts.remove(context.javaClass)
        contexts[context.javaClass] = context
    }

    @Synchronized
    fun removeExclusiveContext(type: Class<out Context>) {
        contexts.remove(type)
    }

    /** Logs the event; returns its id, or null when it could not be turned into JSON. */
    @Synchronized
    fun logEvent(event: Event): Long? {
        val id = nextId++
        try {
            val json = event.toJSONObject()
            json.put("id", id)
            json.put("time", platform?.currentTimeInMs ?: System.currentTimeMillis())
            json.put("sessionIds", JSONArray(sessions.keys))
            val contextsJson = JSONArray()
            for (context in contexts.values) contextsJson.put(context.toJSONObject())
            json.put("contexts", contextsJson)
            pending.add(json)
            if (pending.size >= BATCH_SIZE) flush()
            return id
        } catch (t: Throwable) {
            val message = "Failed to log ${event.javaClass.simpleName}: $t"
            platform?.localLogger?.error(message)
            platform?.errorReporter?.logHandledException(message, t)
            return null
        }
    }

    /** Opens the session inside those already open and logs its start; returns its id. */
    @Synchronized
    fun startSession(session: Session): Long {
        val id = nextId++
        session.sessionId = id
        sessions[id] = session
        logEvent(session)
        return id
    }

    @Synchronized
    fun endSession(sessionId: Long?): Boolean {
        val session = sessions[sessionId] ?: return false
        return endSession(SessionEnded(session))
    }

    /** Logs the given end of its session, after ending the sessions opened inside it. */
    @Synchronized
    fun endSession(ended: SessionEnded): Boolean {
        val id = ended.session.sessionId
        if (!sessions.containsKey(id)) return false
        for (inner in sessions.keys.filter { it > id!! }.reversed()) {
            logEvent(SessionEnded(sessions[inner]!!))
            sessions.remove(inner)
        }
        logEvent(ended)
        sessions.remove(id)
        return true
    }

    /** Closes the session and those opened inside it without logging their end. */
    @Synchronized
    fun cancelSession(sessionId: Long?): Boolean {
        if (sessionId == null || !sessions.containsKey(sessionId)) return false
        sessions.keys.removeAll { it >= sessionId }
        return true
    }

    /** Hands the waiting events to the sink; without a sink they keep waiting. */
    fun flush() {
        val batch: JSONArray
        val target: EventSink
        synchronized(this) {
            target = sink ?: return
            if (pending.isEmpty()) return
            batch = JSONArray(pending)
            pending.clear()
        }
        target.send(batch)
    }
}
