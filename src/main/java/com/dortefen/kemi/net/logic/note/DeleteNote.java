/*
 * Sends the note deletion request for either one id or a list of ids. Both overloads post to the
 * same endpoint and differ only in how many noteIds entries they add.
 */
package com.dortefen.kemi.net.logic.note;

import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

import java.util.List;

/**
 * 批量删除笔记
 */
public class DeleteNote extends BaseTaskInterface2 {
	public DeleteNote(BaseResultListener listener) {
		super(listener);
	}

	public void startTask(String noteId) {
		MyParamsArrayList paramsArrayList = new MyParamsArrayList();
		paramsArrayList.addEncodedParam("noteIds", noteId);
		setParams(paramsArrayList);
		start("http://app.example/note/delNote");
	}

	public void startTask(List<String> noteIds) {
		MyParamsArrayList paramsArrayList = new MyParamsArrayList();
		// The noteIds key repeats once per id, so ["a","b"] gives noteIds=a and noteIds=b. An
		// empty list sends the request with no ids.
		for (String noteId : noteIds) {
			paramsArrayList.addEncodedParam("noteIds", noteId);
		}
		setParams(paramsArrayList);
		start("http://app.example/note/delNote");
	}

	@Override
	public void onResponse(String string) {
		super.onResponse(string);
		mListener.onSuccess(mType, null);
	}
}
