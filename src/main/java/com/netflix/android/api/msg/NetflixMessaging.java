package com.netflix.android.api.msg;

/**
 * Push and deep link messages the game hands to the SDK.
 */
public interface NetflixMessaging {
    enum MessagingEventType {
        PushNotificationReceived,
        PushNotificationPresented,
        PushNotificationAcknowledged,
        PushNotificationDismissed,
        PushNotificationIgnored,
        LocalNotificationScheduled
    }

    void onPushToken(String token);

    void onMessagingEvent(MessagingEventType eventType, String data);

    void onDeeplinkReceived(String deeplink, boolean foregrounded);
}
