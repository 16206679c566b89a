package com.netflix.mediaclient.service.error;

/**
 * What an alert dialog shows: a title, a message and one button with the action it runs.
 */
public class AlertDialogDescriptor {
    public final String title;
    public final String message;
    public final String buttonText;
    public final Runnable buttonAction;

    public AlertDialogDescriptor(String title, String message, String buttonText, Runnable buttonAction) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.buttonAction = buttonAction;
    }
}
