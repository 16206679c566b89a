package com.netflix.mediaclient.ui

import android.os.Looper
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The screens a test opens: closed after it, and the SDK's UI left hidden (its hide follows the last screen's stop after a delay). */
class OpenedScreens : ExternalResource() {
    private val opened = mutableListOf<ActivityController<*>>()

    operator fun plusAssign(screen: ActivityController<*>) {
        opened += screen
    }

    override fun after() {
        opened.forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
