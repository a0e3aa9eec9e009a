package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import com.onesignal.debug.LogLevel;

import java.util.UUID;

/**
 * Stand-in for OneSignal's push SDK (com.onesignal:core): the cloud service it reaches through
 * Firebase can't deliver anything here. It holds just the members MainActivity calls; the push
 * subscription id is a random id made once per install and kept in the app's preferences.
 */
public final class OneSignal {

    private static final Debug DEBUG = new Debug();
    private static final Notifications NOTIFICATIONS = new Notifications();
    private static final User USER = new User();

    public static void initWithContext(Context context, String appId) {
        SharedPreferences prefs = context.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
        String id = prefs.getString("subscription_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("subscription_id", id).apply();
        }
        USER.pushSubscription.id = id;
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
        public LogLevel logLevel;

        public void setLogLevel(LogLevel level) {
            logLevel = level;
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
