/*
 * Toggles a view between shown and removed from layout by setting its visibility to VISIBLE or
 * GONE.
 */
package com.brasarex.common;

import android.view.View;

public class VU {

    public static void show(View v) {
        v.setVisibility(View.VISIBLE);
    }

    public static void gone(View v) {
        v.setVisibility(View.GONE);
    }

}
