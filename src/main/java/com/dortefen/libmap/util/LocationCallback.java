/*
 * Callback pair that separates the first delivered location fix from the later ones.
 */
package com.dortefen.libmap.util;

import com.baidu.location.BDLocation;

public interface LocationCallback {

	public abstract void onFirstLocation(BDLocation location);
	
	public abstract void onLocationChanged(BDLocation location);
}
