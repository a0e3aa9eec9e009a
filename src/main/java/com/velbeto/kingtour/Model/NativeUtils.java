/*
 * Loads native-lib when the class loads and declares two native string getters.
 */
package com.velbeto.kingtour.Model;

public class NativeUtils {

    static {
        System.loadLibrary("native-lib");
    }

    public static native String getWebsiteURL();

    public static native String getApiKey();


}
