/*
 * Decides whether the app can use the camera by running four checks in order: hardware feature,
 * package permission, an actual open, then calling-or-self permission. The first check that fails
 * shows a long toast and returns false. hasCameraPermission is public for callers that need only
 * the package permission check.
 */
package com.dortefen.kemi.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.Toast;

/**
 * 摄像头检查工具
 * 
 */
public class CameraChecker {
	public static boolean canUseCamera(Context context) {
		if (!hasCameraFeature(context)) {
			Toast.makeText(context, "这个设备没有相机或相机已经损坏", Toast.LENGTH_LONG)
					.show();
			return false;
		}
		if (!hasCameraPermission(context)) {
			Toast.makeText(context, "程序已被禁止调用摄像头", Toast.LENGTH_LONG).show();
			return false;
		}

		// Actually opening the camera can fail even after the permission check passes; this case
		// gets the same message as a denied permission.
		if (!canOpenCamera()) {
			Toast.makeText(context, "程序已被禁止调用摄像头", Toast.LENGTH_LONG).show();
			return false;
		}

		if (!hasCallingOrSelfCameraPermission(context)) {
			Toast.makeText(context, "程序已被禁止调用摄像头", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	private static boolean hasCameraFeature(Context context) {
		PackageManager pm = context.getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	public static boolean hasCameraPermission(Context context) {
		return PackageManager.PERMISSION_GRANTED == context.getPackageManager()
				.checkPermission("android.permission.CAMERA",
						context.getPackageName());
	}
	
	private static boolean hasCallingOrSelfCameraPermission(Context context){
		return PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(android.Manifest.permission.CAMERA);
	}

	/**
	 * Opens the default camera and releases it straight away; any exception thrown by open or
	 * release yields false.
	 */
	private static boolean canOpenCamera() {
		boolean result = false;
		try {
			Camera.open().release();
			result = true;
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}
}
