package com.dortefen.mislibs.sjbbase.listener;

/**
 * The host's form of the action listener; it is handed to fragments that take either form.
 */
public interface ActionListener extends com.dortefen.mislibs.sjbbase.action.ActionListener {
}
