package com.dortefen.kemi.data.handler;

/**
 * Base type with no members; KeyedResultListener keeps one as its owner.
 */
public abstract class BaseDataHandler {
}
