package com.dortefen.mislibs.sjbbase.util;

/**
 * The same compression under the name the card scanner uses.
 */
public class BitmapUtil2 extends BitmapUtil {
}
