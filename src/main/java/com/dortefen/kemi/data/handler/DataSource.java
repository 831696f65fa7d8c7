package com.dortefen.kemi.data.handler;

/**
 * An empty interface; DataFadeImpl stores the UserDataHandler singleton under this type.
 */
public interface DataSource {
}
