/*
 * Click handler for an address dialog that hands the stored address to MapNavigator for the option
 * the user tapped, then closes the dialog.
 */
package com.dortefen.kemi.logic.client.fragment;

import android.content.DialogInterface;

import com.dortefen.kemi.unit.map.MapNavigator;
import com.dortefen.libmap.bean.AddressInfo;

class AddressDialogListener implements DialogInterface.OnClickListener {
	final ClientInfoFragment fragment;
	final AddressInfo info;

	AddressDialogListener(ClientInfoFragment clientInfoFragment, AddressInfo addressInfo) {
		fragment = clientInfoFragment;
		info = addressInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped item index: 0 and 1 pick the two MapNavigator launchers, and any
		// other index only closes the dialog.
		switch (which) {
		case 0:

			MapNavigator.openBaiduMap(fragment.getActivity(), info);
			break;
		case 1:

			MapNavigator.openAmap(fragment.getActivity(), info);
			break;
		}
		dialog.dismiss(); // 记得关闭对话框。
	}

}
