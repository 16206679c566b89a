package com.netflix.mediaclient.util

import androidx.appcompat.app.AlertDialog

/** Shows the SDK's alert dialogs full screen, system bars hidden as over the game. */
object DialogStyler {
    fun style(builder: AlertDialog.Builder): AlertDialog {
        val dialog = builder.create()
        NoConnectionError.AuthFailureError(dialog)
        dialog.show()
        return dialog
    }
}
