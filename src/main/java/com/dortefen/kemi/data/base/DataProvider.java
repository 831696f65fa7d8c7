package com.dortefen.kemi.data.base;

/**
 * Supplies one DataResult on demand. DataExecutor and DataAsyncTask call getResult and dispatch
 * what it returns.
 */
public interface DataProvider {
    public DataResult getResult();

}
