/*
 * Handles the messages posted by parseVcfLine and CardRecognizeTask on the scanner's Looper
 * thread. It writes fields into resultMap for codes 1 to 7, calls onSuccess for 8 and onError for
 * 9. The scanner is held weakly, so if it has been collected, queued messages are dropped.
 */
package com.dortefen.kemi.logic.client.helper;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ScanResultHandler extends Handler {
	WeakReference<BusinessCardScanner> scannerRef;

	ScanResultHandler(BusinessCardScanner scanner) {
		this.scannerRef = new WeakReference<BusinessCardScanner>(scanner);
	}

	@Override
	public void handleMessage(Message msg) {
		if (scannerRef.get() == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			String name = (String) msg.obj;
			scannerRef.get().resultMap.put(BusinessCardScanner.NAME, name);
			break;
		case 2:
			String cellphone = (String) msg.obj;
			// Repeated numbers are comma-joined and the map entry is replaced with the whole
			// string, so "138" then "139" gives "138,139". This relies on CardRecognizeTask having
			// created the buffer.
			if (scannerRef.get().personalPhones.length() > 0) {
				scannerRef.get().personalPhones.append("," + cellphone);
			} else {
				scannerRef.get().personalPhones.append(cellphone);
			}
			scannerRef.get().resultMap.put(BusinessCardScanner.PERSONAL_PHONE, scannerRef.get().personalPhones.toString());
			break;
		case 3:
			String workphone = (String) msg.obj;
			if (scannerRef.get().workPhones.length() > 0) {
				scannerRef.get().workPhones.append("," + workphone);
			} else {
				scannerRef.get().workPhones.append(workphone);
			}
			scannerRef.get().resultMap.put(BusinessCardScanner.WORK_PHONE, scannerRef.get().workPhones.toString());
			break;
		case 4:
			String position = (String) msg.obj;
			scannerRef.get().resultMap.put(BusinessCardScanner.POSITION, position);
			break;
		case 5:
			String companyName = (String) msg.obj;
			// Several ORG lines are joined the same way, so ORGANIZATION may hold a
			// comma-separated list.
			if (scannerRef.get().companyNames.length() > 0) {
				scannerRef.get().companyNames.append("," + companyName);
			} else {
				scannerRef.get().companyNames.append(companyName);
			}
			scannerRef.get().resultMap.put(BusinessCardScanner.ORGANIZATION, scannerRef.get().companyNames.toString());
			break;
		case 6:
			String workaddress = (String) msg.obj;
			// The value is split at the first comma: "Main St 1,100000" gives address "Main St 1"
			// and postal code "100000". Without a comma, the whole text is the address.
			if (workaddress.contains(",")) {
				String address = workaddress.substring(0, workaddress.indexOf(","));
				scannerRef.get().resultMap.put(BusinessCardScanner.WORK_ADDRESS, address);
				String postCode = workaddress.substring(workaddress.indexOf(",") + 1);
				scannerRef.get().resultMap.put(BusinessCardScanner.POSTAL_CODE, postCode);
			} else {
				scannerRef.get().resultMap.put(BusinessCardScanner.WORK_ADDRESS, workaddress);
			}
			break;
		case 7:
			String email = (String) msg.obj;
			scannerRef.get().resultMap.put(BusinessCardScanner.EMAIL, email);
			break;
		case 8:
			scannerRef.get().callback.onSuccess(scannerRef.get().resultMap);
			break;
		case 9:
			scannerRef.get().callback.onError((String) msg.obj);
			break;
		default:
			break;
		}
	}
}
