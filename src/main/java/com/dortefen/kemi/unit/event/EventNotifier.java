/*
 * A process-wide publisher that forwards an event code and text to each registered StatusCallback,
 * in the order added, and rejects duplicates.
 */
package com.dortefen.kemi.unit.event;

import java.util.ArrayList;
import java.util.List;

public class EventNotifier {

    private static EventNotifier instance = new EventNotifier();

    private List<StatusCallback> listeners = new ArrayList<StatusCallback>();

    public static EventNotifier getInstance() {
        return instance;
    }

    public void addListener(StatusCallback listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(StatusCallback listener) {
        if (listeners.contains(listener)) listeners.remove(listener);
    }

    /**
     * A callback must not add or remove listeners from inside onEvent, because the list is
     * iterated directly and its iterator would throw.
     */
    public void notifyListeners(int event, String data) {
        for (StatusCallback listener : listeners) {
            if (listener != null) listener.onEvent(event, data);
        }
    }

    /**
     * Accepts codes 1 through 8.
     */
    public static boolean isValidCode(int code) {
        return code > 0 && code < 9;
    }

}
