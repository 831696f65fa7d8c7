/*
 * Requests a page of the current user's notes, newest data_update_time first, and delivers them
 * converted to database objects. startTask picks the filter and page size. onResponse reads the
 * data field, converts each NetNote with toGreenDao, and reports either the list or a parse
 * failure.
 */
package com.dortefen.kemi.net.logic.note;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.bean.NetNote;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

import java.util.ArrayList;
import java.util.List;

public class GetNoteList extends BaseTaskInterface2 {
	public GetNoteList(BaseResultListener listener) {
		super(listener);
	}

	/**
	 * @param contactIdStr 不为空，查指定联系人的笔记，为空查所有笔记
	 */
	public void startTask(int page, String refContact, String contactIdStr) {
		MyParamsArrayList paramsArrayList = new MyParamsArrayList();
		paramsArrayList.addEncodedParam("userId", PrefsHelper.getString("userId", ""));
		paramsArrayList.addEncodedParam("pageIndex", String.valueOf(page));
		// Only null selects the all-notes mode with pageSize 1000. Any non-null value, even an
		// empty one, sends contactId with pageSize 10.
		if (contactIdStr != null) {
			paramsArrayList.addEncodedParam("contactId", contactIdStr);
			paramsArrayList.addEncodedParam("pageSize", "10");
		} else {
			paramsArrayList.addEncodedParam("pageSize", "1000");
		}
		// refContact is added only when it is non-empty, unlike contactId above.
		if (!TextUtils.isEmpty(refContact)) {
			paramsArrayList.addEncodedParam("refContact", refContact);
		}
		paramsArrayList.addEncodedParam("sort", "desc");
		paramsArrayList.addEncodedParam("sortField", "data_update_time");

		setParams(paramsArrayList);
		start("http://app.example/note/getNotePage");
	}

	@Override
	public void onResponse(String string) {
		super.onResponse(string);
		try {
			// The notes sit in the response's data field as a JSON array in string form. Any
			// exception while reading or converting them ends in onFail with ERROR_DATA_PARSE and
			// an empty message.
			String data = JSONObject.parseObject(string).getString("data");
			List<NetNote> parseArray = JSON.parseArray(data, NetNote.class);

			List<Object> notes = new ArrayList<>();
			for (NetNote netNote : parseArray) {
				notes.add(netNote.toGreenDao());
			}
			mListener.onSuccess(mType, notes);

		} catch (Exception e) {
			mListener.onFail(mType, BaseTaskError.ERROR_DATA_PARSE, "", null);
		}
	}
}
