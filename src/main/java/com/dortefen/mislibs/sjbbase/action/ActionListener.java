package com.dortefen.mislibs.sjbbase.action;

/**
 * Receives a fragment's actions: the sender's type, the action and its data.
 */
public interface ActionListener {
    void onAction(int type, int action, Object data);
}
