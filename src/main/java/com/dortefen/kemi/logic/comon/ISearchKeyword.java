/*
 * A Serializable search callback, so an implementation can travel in an intent extra and receive
 * keyword searches.
 */
package com.dortefen.kemi.logic.comon;

import java.io.Serializable;

/**
 * 搜索关键字接口
 */
public interface ISearchKeyword extends Serializable {
    void search(String keyword, String... keywords);
}
