package com.dortefen.mislibs;

public final class R {

	public static final class string {
		/**
		 * The app name
		 * <p>
		 * Type: string</p>
		 */
		public static final int app_name=0x7f08002e;
	}
}
