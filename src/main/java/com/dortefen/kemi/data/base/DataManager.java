package com.dortefen.kemi.data.base;

/**
 * Declares only the nested Type enum with its five constants.
 */
public class DataManager {

    public enum Type {
        NET_DB, NET_FILE, LOCAL_DB, LOCAL_SP, LOCAL_FILE
    }

}
