/*
 * Builds and sends a multipart request that creates a note for the current user, with optional
 * images. Text fields go into the encoded parameter list and images into a separate form-data
 * body. Both must be set before start() fires the request, and onResponse reports success with no
 * payload.
 */
package com.dortefen.kemi.net.logic.note;

import android.text.TextUtils;

import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.body.BodyType;
import com.dortefen.mislibs.net.param.MyParamsArrayList;
import com.dortefen.mislibs.sjbbase.util.BitmapUtil;

import java.io.File;
import java.util.List;

public class AddNote extends BaseTaskInterface2 {
	public AddNote(BaseResultListener listener) {
		super(listener);
	}

	public void startTask(String contactId, String text, List<String> pic) {
		MyParamsArrayList paramsArrayList = new MyParamsArrayList();
		MyParamsArrayList multi = new MyParamsArrayList();

		paramsArrayList.addEncodedParam("userId", PrefsHelper.getString("userId", ""));
		// A null or empty contactId is sent as an empty string, while text is passed through
		// unchecked.
		paramsArrayList.addEncodedParam("contactId", TextUtils.isEmpty(contactId) ? "" : contactId);
		paramsArrayList.addEncodedParam("text", text);

		// With no pictures, one empty-path File is still added under nf, so the form-data body
		// always has an nf part. Otherwise each path is compressed first and the returned path is
		// uploaded, all under the same nf key.
		if ((pic == null) || pic.size() == 0) {
			multi.addParam("nf", new File(""));
		} else {
			for (String piccc : pic) {
				multi.addParam("nf", new File(BitmapUtil.compressImage(piccc)));
			}
		}

		setParams(paramsArrayList);
		setBody(BodyType.From_Data.ordinal(), multi);
		start("http://app.example/note/addNote");
	}

	@Override
	public void onResponse(String string) {
		super.onResponse(string);
		mListener.onSuccess(mType, null);
	}
}
