package com.onesignal;

import android.content.Context;

import com.onesignal.debug.LogLevel;

import java.util.UUID;

/**
 * Stand-in for OneSignal's push SDK (com.onesignal:core): the cloud service it reaches through
 * Firebase can't deliver anything here. It holds just the members MainActivity calls; the push
 * subscription id is a random id made once per process and kept in memory.
 */
public final class OneSignal {

    private static final Debug DEBUG = new Debug();
    private static final Notifications NOTIFICATIONS = new Notifications();
    private static final User USER = new User();

    public static void initWithContext(Context context, String appId) {
        if (USER.pushSubscription.id == null) {
            USER.pushSubscription.id = UUID.randomUUID().toString();
        }
    }

    public static Debug getDebug() {
        return DEBUG;
    }

    public static Notifications getNotifications() {
        return NOTIFICATIONS;
    }

    public static User getUser() {
        return USER;
    }

    public static final class Debug {
        public void setLogLevel(LogLevel level) {
        }
    }

    public static final class Notifications {
        /** Nothing to ask here: MainActivity requests POST_NOTIFICATIONS itself. */
        public void requestPermission(boolean fallbackToSettings, Continue continuation) {
        }
    }

    public static final class User {
        final PushSubscription pushSubscription = new PushSubscription();

        public PushSubscription getPushSubscription() {
            return pushSubscription;
        }
    }

    public static final class PushSubscription {
        String id;

        public String getId() {
            return id;
        }
    }
}
