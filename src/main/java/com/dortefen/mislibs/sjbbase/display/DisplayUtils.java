package com.dortefen.mislibs.sjbbase.display;

/**
 * The same conversions under the name one screen uses.
 */
public class DisplayUtils extends DisplayUtil {
}
