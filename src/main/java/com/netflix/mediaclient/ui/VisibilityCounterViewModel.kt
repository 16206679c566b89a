package com.netflix.mediaclient.ui

import androidx.lifecycle.ViewModel

/**
 * Kept for the lifetime of an SDK screen (it outlives configuration changes). The visible-screen
 * count itself is kept by [NetflixActivityStateManager] on each activity's start and stop, which
 * tells [UiVisibilityManager].
 */
class VisibilityCounterViewModel : ViewModel()
