/*
 * Integer ids for data-binding variables, with _all as 0.
 */
package com.quaveza.iconsole4th;

public class BR {
    public static final int _all = 0;
    public static final int subTextColorCode = 1;
    public static final int textColorCode = 2;
}
