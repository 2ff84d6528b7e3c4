/*
 * A base activity that reports each lifecycle step to mLifeCycleEventPublishSubject before calling
 * super, and keeps itself in ActivityMgr from onCreate until finish() or onDestroy(). On stop it
 * tries to hide the soft keyboard. Pause and resume are passed on to Utils_JPush, StatService and
 * MobclickAgent. A PublishSubject only delivers events sent after a subscriber joins, so code that
 * subscribes after onCreate never sees CREATE.
 */
package com.common.android.library_common.util_ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.common.android.library_common.http.ContextLifeCycleEvent;
import com.common.android.library_common.logutil.DebugLog;
import com.common.android.library_common.util_common.ActivityMgr;
import com.common.android.library_common.util_common.Utils_JPush;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import rx.subjects.PublishSubject;

public class AC_Base extends AC_BaseActionBar {
	/**
	 * Stays null until onCreate runs, so subclasses should not use it from field initialisers or
	 * before super.onCreate.
	 */
	public Handler myHandler = null;
	/**
	 * Each lifecycle override emits here before calling super, so subscribers see an event before
	 * the framework's own handling of that step.
	 */
	protected PublishSubject<ContextLifeCycleEvent> mLifeCycleEventPublishSubject = PublishSubject.create();
	/**
	 * BaseActivity 的 onCreate 方法，创建 Handler 并将当前 Activity 加入管理栈
	 *
	 * @param savedInstanceState the saved instance state bundle
	 */
	@TargetApi(Build.VERSION_CODES.DONUT)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mLifeCycleEventPublishSubject.onNext(ContextLifeCycleEvent.CREATE);
		super.onCreate(savedInstanceState);
		myHandler = new Handler();
		// The activity stays in ActivityMgr until finish() or onDestroy() removes it, so one
		// destroyed without finish(), as on a rotation, leaves no stale entry.
		ActivityMgr.getInstance().push(this);

	}

	@Override
	protected void onStop() {
		mLifeCycleEventPublishSubject.onNext(ContextLifeCycleEvent.STOP);
		super.onStop();
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus() returns null when no view has focus, which throws here; the catch
			// lets onStop finish anyway.
			boolean isHide = imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			boolean isShowing = imm.isActive();
			DebugLog.v("isHide = " + isHide + ",isShowing = " + isShowing);
		}catch (Exception e){
		}
	}


	@Override
	public void finish() {
		super.finish();
		// Removal happens after super.finish(), and onDestroy removes again, so removeActivity can
		// be called twice for one activity.
		ActivityMgr.getInstance().removeActivity(this);
	}

	/**
	 * Activity 的 onStart 方法
	 */
	@Override
	protected void onStart() {
		mLifeCycleEventPublishSubject.onNext(ContextLifeCycleEvent.START);
		super.onStart();
	}

	/**
	 * Activity 暂停方法
	 */
	@Override
	protected void onPause() {
		mLifeCycleEventPublishSubject.onNext(ContextLifeCycleEvent.PAUSE);
		super.onPause();
		// Pause and resume are both sent to all three SDKs, keeping their session tracking paired.
		Utils_JPush.onPause(this);
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	/**
	 * Activity 恢复方法
	 */
	@Override
	protected void onResume() {
		mLifeCycleEventPublishSubject.onNext(ContextLifeCycleEvent.RESUME);
		super.onResume();
		Utils_JPush.onResume(this);
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	/**
	 * Activity 销毁方法
	 */
	@Override
	protected void onDestroy() {
		mLifeCycleEventPublishSubject.onNext(ContextLifeCycleEvent.DESTROY);
		super.onDestroy();
		ActivityMgr.getInstance().removeActivity(this);
	}

}
