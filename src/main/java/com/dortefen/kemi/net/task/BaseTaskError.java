package com.dortefen.kemi.net.task;

/**
 * Why a request failed. The server's envelope code maps to these (see {@link #ofCode(String)}).
 */
public enum BaseTaskError {
    /** No connection, or no answer in time. */
    ERROR_NETWORK,
    /** An HTTP error status. */
    ERROR_SERVER,
    /** An answer that can't be read. */
    ERROR_DATA_PARSE,
    /** Code "2": there is no data. */
    ERROR_NO_DATA,
    /** Code "0" or any other: the server refused the request; its message says why. */
    ERROR_BUSINESS,
    /** Code "3": not signed in, or the session is over. */
    ERROR_TOKEN,
    /** Code "4": the server has no key for this device. */
    ERROR_KEY;

    public static BaseTaskError ofCode(String code) {
        if ("2".equals(code)) {
            return ERROR_NO_DATA;
        } else if ("3".equals(code)) {
            return ERROR_TOKEN;
        } else if ("4".equals(code)) {
            return ERROR_KEY;
        }
        return ERROR_BUSINESS;
    }
}
