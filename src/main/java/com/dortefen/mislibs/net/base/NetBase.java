/*
 * Empty class with no fields or methods.
 */
package com.dortefen.mislibs.net.base;

public class NetBase {
}
