package com.onesignal;

/** Stand-in for OneSignal's Continue helper (see OneSignal): a callback that does nothing. */
public final class Continue {

    public static Continue none() {
        return new Continue();
    }
}
