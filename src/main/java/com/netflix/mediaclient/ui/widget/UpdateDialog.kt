package com.netflix.mediaclient.ui.widget

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * The alert dialog of the SDK's screens.
 */
class UpdateDialog private constructor() {
    class Builder(context: Context) : AlertDialog.Builder(context)
}
