/*
 * Two mutable integer constants, ABOVE and UNDER, with distinct values.
 */
package com.valnorix.android.student.view.dialog;

public class Direction {
    public static int ABOVE = 0x0011;
    public static int UNDER = 0x0022;
}
