package com.dortefen.kemi.data.handler;

/**
 * An empty abstract base with no members, which DataFadeImpl extends.
 */
public abstract class BaseDataManager {
}
