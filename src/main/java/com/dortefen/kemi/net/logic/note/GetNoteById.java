/*
 * Fetches one note by id and hands the parsed NetNote itself to the listener, not a converted
 * database object.
 */
package com.dortefen.kemi.net.logic.note;

import com.alibaba.fastjson.JSON;
import com.dortefen.kemi.net.bean.NetNote;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

public class GetNoteById extends BaseTaskInterface2 {
	public GetNoteById(BaseResultListener listener) {
		super(listener);
	}

	public void startTask(String noteId) {
		MyParamsArrayList paramsArrayList = new MyParamsArrayList();
		paramsArrayList.addEncodedParam("noteId", noteId);
		setParams(paramsArrayList);
		start("http://app.example/note/getNoteById");
	}

	@Override
	public void onResponse(String string) {
		super.onResponse(string);
		// The whole response body is parsed as one NetNote. With no try/catch here, a parse
		// exception leaves onResponse without calling the listener.
		NetNote netNote = JSON.parseObject(string, NetNote.class);
		mListener.onSuccess(mType, netNote);
	}
}
