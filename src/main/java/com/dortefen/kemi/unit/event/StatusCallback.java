/*
 * Callback that receives the events EventNotifier delivers, as an id and a text.
 */
package com.dortefen.kemi.unit.event;

public interface StatusCallback {

    public void onEvent(int eventID, String data);
}
