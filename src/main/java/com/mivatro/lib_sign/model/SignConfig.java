/*
 * Process-wide mutable defaults for stroke type, pen color and highlight color, kept in static
 * fields.
 */
package com.mivatro.lib_sign.model;

import android.graphics.Color;

public class SignConfig {

    public static int strokeType = 2;

    public static int penColor = Color.parseColor("#000000");

    public static int highlightColor = Color.parseColor("#0c53ab");

}
