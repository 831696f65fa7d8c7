/*
 * Receives resultMap when recognition succeeds, or an error text, possibly null, when it fails.
 */
package com.dortefen.kemi.logic.client.helper;

import java.util.Map;

public interface ScanCallback {
	void onSuccess(Map<String, String> resultMap);
	void onError(String errMsg);
}
