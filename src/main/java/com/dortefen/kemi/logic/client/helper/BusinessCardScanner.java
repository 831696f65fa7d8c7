/*
 * Photographs a business card with the camera app and has its image recognized into contact
 * fields. startCapture picks a timestamped output path and keeps it both in cardPath and in
 * preferences; startRecognition then runs CardRecognizeTask on a worker thread. That task uploads
 * the image and passes each returned vCard line to parseVcfLine, which posts numbered messages (1
 * to 7) to the handler. ScanResultHandler collects them into resultMap and finally calls
 * ScanCallback. The string constants are the resultMap keys that ContactFormHelper reads.
 */
package com.dortefen.kemi.logic.client.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.mislibs.sjbbase.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BusinessCardScanner {
	public static final String NAME = "姓名";
    public static final String PERSONAL_PHONE = "个人电话";
    public static final String WORK_PHONE = "公司电话";
    /**
     * ADDRESS and WORK_ADDRESS hold the same text, so both name one map entry: the address part
     * that ScanResultHandler splits off before any postal code.
     */
    public static final String ADDRESS = "公司地址";
    public static final String WORK_ADDRESS = "公司地址";
    public static final String EMAIL = "邮箱";
    public static final String POSTAL_CODE = "邮编";
    public static final String POSITION = "职称";
    public static final String ORGANIZATION = "公司名";

	private BaseActivity activity;
	/**
	 * The query string ends with "size=" so CardRecognizeTask can append the byte length of the
	 * compressed image before sending.
	 */
	public String uploadUrl  = "https://bcr2.intsig.net/BCRService/BCR_VCF2" + "?user=" + "account@mail.example"
			+ "&pass=" + "YOUR_BCR_PASSWORD"  + "&lang=" + 15 + "&size=";
	private ArrayList<String[]> vcfLines = new ArrayList<String[]>();
	public Map<String, String> resultMap = new HashMap<String, String>();
	ScanCallback callback;
	/**
	 * The handler is built while the field is initialized, so it binds to the Looper of the
	 * constructing thread; an instance must be created on a thread that has one, normally the main
	 * thread.
	 */
	Handler handler = new ScanResultHandler(this);
	String cardPath;
	File cardFile;
	StringBuffer personalPhones;
	StringBuffer workPhones;
	StringBuffer companyNames;
	/**
	 * Holds only the most recent message sent by parseVcfLine.
	 */
	private Message pendingMessage;

	public BusinessCardScanner(BaseActivity activity, ScanCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void startCapture(int reqcode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		// The millisecond timestamp gives each capture its own file name under the public Pictures
		// directory.
		cardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cardPath)));
		activity.startActivityForResult(intent, reqcode);
		// The path is also written to preferences, so CardRecognizeTask can recover it when
		// cardPath is empty, for example on a new scanner instance.
		PrefsHelper.putString("CardPath", cardPath);
	}

	public String getCardPath() {
		return cardPath;
	}

	public void startRecognition() {
		new CardRecognizeTask(this).start();
	}

	/**
	 * Runs on the recognition thread. The value is the text after the first colon;
	 * "FN;CHARSET=UTF-8:Li Lei" yields "Li Lei". With no colon, indexOf gives -1, so the whole
	 * line is used. Lines that match no property are ignored.
	 */
	void parseVcfLine(String line) {
		if (line.contains("FN;")) {//full name姓名
			String firstName = line.substring(line.indexOf(":") + 1);
			pendingMessage = handler.obtainMessage(1, firstName);
			handler.sendMessage(pendingMessage);
		} else if (line.contains("TEL;CELL;")) {//个人电话
			String cellPhone = line.substring(line.indexOf(":") + 1);
			pendingMessage = handler.obtainMessage(2, cellPhone);
			handler.sendMessage(pendingMessage);
		} else if (line.contains("TEL;WORK;VOICE")) {//公司电话
			String workPhone = line.substring(line.indexOf(":") + 1);
			pendingMessage = handler.obtainMessage(3, workPhone);
			handler.sendMessage(pendingMessage);
		}else if(line.contains("TITLE;CHARSET")){//职称
			String position = line.substring(line.indexOf(":") + 1);
			pendingMessage = handler.obtainMessage(4, position);
			handler.sendMessage(pendingMessage);
		}else if(line.contains("ORG;CHARSET")){//公司
			// ORG values also lose their last character, so "ORG;CHARSET=UTF-8:Acme;" yields
			// "Acme".
			String company = line.substring(line.indexOf(":") + 1, line.length() -1);
			pendingMessage = handler.obtainMessage(5, company);
			handler.sendMessage(pendingMessage);
		}else if(line.contains("LABEL;WORK;PREF")){//公司地址,邮编
			String addr = line.substring(line.indexOf(":") + 1);
			pendingMessage = handler.obtainMessage(6, addr);
			handler.sendMessage(pendingMessage);
		}else if(line.contains("EMAIL;PREF;INTERNET")){//邮箱
			String email = line.substring(line.indexOf(":") + 1);
			pendingMessage = handler.obtainMessage(7, email);
			handler.sendMessage(pendingMessage);
		}
	}

}
