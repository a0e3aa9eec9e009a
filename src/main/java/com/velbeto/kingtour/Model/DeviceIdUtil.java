/*
 * Holds a preference key name and a static identifier cache that starts as null.
 */
package com.velbeto.kingtour.Model;

public class DeviceIdUtil {

    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    private static String uniqueid = null;

}
