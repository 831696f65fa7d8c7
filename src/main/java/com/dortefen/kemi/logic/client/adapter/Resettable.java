/*
 * Declares a single no-argument reset() for implementers to define.
 */
package com.dortefen.kemi.logic.client.adapter;

public interface Resettable {
   public void reset();
}
