package com.dortefen.kemi.logic.client.adapter;

import android.view.View;

/**
 * Receives an action raised from a view inside a list row.
 */
public interface OnItemActionListener {

    /**
     * Called with the source view and the item position.
     */
    void onItemAction(View sourceView, int fieldPos);
}
