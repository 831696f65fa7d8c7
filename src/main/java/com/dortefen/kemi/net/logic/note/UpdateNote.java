/*
 * Sends an edited note with its picture list, uploading only pictures that are not already remote.
 * startTask compresses each local path into a file for the form-data body and replaces that entry
 * with the marker "new". It then sends the edited list as JSON in plist, so the position of every
 * new upload is kept.
 */
package com.dortefen.kemi.net.logic.note;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.body.BodyType;
import com.dortefen.mislibs.net.param.MyParamsArrayList;
import com.dortefen.mislibs.sjbbase.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateNote extends BaseTaskInterface2 {
	public UpdateNote(BaseResultListener listener) {
		super(listener);
	}

	public void startTask(String noteId, String contactId, String text, List<String> pictures) {
		MyParamsArrayList paramsArrayList = new MyParamsArrayList();
		MyParamsArrayList multi = new MyParamsArrayList();

		paramsArrayList.addEncodedParam("noteId", noteId);
		paramsArrayList.addEncodedParam("contactId", contactId);
		paramsArrayList.addEncodedParam("text", text);

		List<File> files = new ArrayList<>();
		if (pictures != null) {
			for (int i = 0; i < pictures.size(); i++) {
				String pic = pictures.get(i);
				if (!isNetPic(pic)) {
					files.add(new File(BitmapUtil.compressImage(pic)));
					pictures.set(i, "new");
				}
			}
		}
		paramsArrayList.addEncodedParam("plist", JSONObject.toJSONString(pictures));

		// When there are no new files, an empty-path File is still added under nf, as in note
		// creation, so the body always carries an nf part.
		if ((files == null) || files.size() == 0) {
			multi.addParam("nf", new File(""));
		} else {
			for (File file : files) {
				multi.addParam("nf", file);
			}
		}

		setParams(paramsArrayList);
		setBody(BodyType.From_Data.ordinal(), multi);
		start("http://app.example/note/updateNote");
	}

	private boolean isNetPic(String pic) {
		return pic.length() > 7 && pic.substring(0, 7).equals("http://");
	}

	@Override
	public void onResponse(String string) {
		super.onResponse(string);
		mListener.onSuccess(mType, null);
	}
}
