/*
 * Event object carrying a task id, and optionally a page title, for WebView notifications. Its
 * static task ids come from random UUID hash codes when the class loads.
 */
package com.elrofen.h5.utils;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;

import java.util.UUID;

/**
 * WebView 交互表
 *
 */
public class ET_WebviewPageSpecialLogic extends ET_SpecialLogic {

	public ET_WebviewPageSpecialLogic(int taskId) {
		super();
		this.taskId = taskId;
	}
	
	public ET_WebviewPageSpecialLogic(int taskId,String title) {
		super();
		this.taskId = taskId;
		this.title=title;
	}

	/**
	 * Each id is computed at class load, so the values differ on every process start and must only
	 * be compared against these fields, never stored.
	 */
	public static final int TASKID_WEBVIEW_LOAD_FINISH = UUID.randomUUID().hashCode();

	public static final int TASKID_WEBVIEW_GET_PAGE_TITLE = UUID.randomUUID().hashCode();
	
	public static final int TASKID_WEBVIEW_CLOSE_RECHARGE = UUID.randomUUID().hashCode();

	public static final int TASKID_WEBVIEW_REFRESH = UUID.randomUUID().hashCode();
	
	private String title;

	/**
	 * 用于页面加载失败时，刷新页面
	 */
	public static final int TASKID_LOADING_WEBVIEWPAGE_ERROE = UUID.randomUUID().hashCode();
	

	public String getTitle() {
		return title;
	}

	public void setTitle(String mTitle) {
		this.title = mTitle;
	}
	
	
}
