package com.onesignal.debug;

/** Stand-in for OneSignal's log level (see com.onesignal.OneSignal): the one level the app sets. */
public enum LogLevel {
    VERBOSE
}
