/*
 * Writes a message to the Android log at verbose level under the fixed tag "x".
 */
package com.brasarex.common;

import android.util.Log;

public class L {

    public static void v(String message) {
        Log.v("x", message);
    }
}
