package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.os.Handler
import com.netflix.mediaclient.service.error.AlertDialogDescriptor

/**
 * Builds the alert dialogs that [AlertDialogDescriptor]s describe.
 */
object AlertDialogFactory {

    /** A descriptor with a second button and its action. */
    class TwoButtonAlertDialogDescriptor(
        title: String?,
        message: String?,
        buttonText: String?,
        buttonAction: Runnable?,
        val secondButtonText: String?,
        val secondButtonAction: Runnable?
    ) : AlertDialogDescriptor(title, message, buttonText, buttonAction)

    /**
     * A builder of the dialog: each button closes it and runs its action, on [handler] when one is
     * given.
     */
    @JvmStatic
    fun createDialog(context: Context, handler: Handler?, descriptor: AlertDialogDescriptor): UpdateDialog.Builder {
        val builder = UpdateDialog.Builder(context)
        builder.setTitle(descriptor.title)
        builder.setMessage(descriptor.message)
        builder.setPositiveButton(descriptor.buttonText) { _, _ -> run(handler, descriptor.buttonAction) }
        if (descriptor is TwoButtonAlertDialogDescriptor) {
            builder.setNegativeButton(descriptor.secondButtonText) { _, _ -> run(handler, descriptor.secondButtonAction) }
        }
        return builder
    }

    private fun run(handler: Handler?, action: Runnable?) {
        if (action == null) return
        if (handler != null) handler.post(action) else action.run()
    }
}
