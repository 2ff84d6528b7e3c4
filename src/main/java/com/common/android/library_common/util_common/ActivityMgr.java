/*
 * Keeps a process-wide record of open activities in one static Stack, so any screen can finish
 * other screens or the whole app. Callers reach it through the getInstance singleton. The stack is
 * only created by add or push, so one of those must run before readers such as peek, size or
 * empty. finishAllExcept, finishActivity(Class) and finishAllActivity walk the stack, calling
 * finish and removing each entry. AppExit and exitAll then end the process with System.exit.
 */
package com.common.android.library_common.util_common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.common.android.library_common.logutil.DebugLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;

/**
 * activity堆栈式管理
 */
public class ActivityMgr {

    private ActivityMgr() {
    }

    private static final String TAG = ActivityMgr.class.getSimpleName();

    /**
     * Static, so every ActivityMgr reference shares this one stack; it stays null until the first
     * add or push.
     */
    private static Stack<Activity> stack;
    private static ActivityMgr     instance;

    /**
     * Stack.add appends at the top end, the same position push uses, so add and push are
     * interchangeable here; the argument itself is returned.
     */
    public synchronized Activity add(Activity activity) {
        if (stack == null) {
            stack = new Stack<Activity>();
        }
        stack.add(activity);
        DebugLog.d("activityStack size---->" + stack.size());
        return activity;
    }

    public static ActivityMgr getInstance() {
        if (instance == null) {
            instance = new ActivityMgr();
        }
        return instance;
    }

    public Stack<Activity> getStack() {
        return stack;
    }

    /**
     * Entries are compared by reference, so only the exact instance passed in survives; every
     * other entry is finished and removed.
     */
    public void finishAllExcept(Activity mActivity) {
        if (null == stack) {
            return;
        }
        for (int i = 0; i < stack.size(); i++) {
            Activity ac = stack.get(i);
            if (ac != mActivity) {
                ac.finish();
                remove(ac);
                // remove shifts later entries down one slot, so stepping i back re-reads the same
                // index. Example with [A,B,C], keeping B: A is removed and i returns to 0, B is
                // kept, then C, now at index 1, is removed.
                i--;
            }
        }
    }

    public boolean empty() {
        return stack.empty();
    }

    public synchronized Activity peek() {
        return stack.peek();
    }

    public synchronized Activity pop() {
        return stack.pop();
    }

    public synchronized Activity push(Activity activity) {
        if (stack == null) {
            stack = new Stack<Activity>();
        }
        Activity pushActivity = stack.push(activity);
        DebugLog.d("push size--->" + stack.size());
        return pushActivity;
    }

    public synchronized Activity remove(int location) {
        return stack.remove(location);
    }

    public synchronized boolean remove(Activity a) {
        return stack.remove(a);
    }

    public synchronized boolean removeAll(Collection<Activity> collection) {
        return stack.removeAll(collection);
    }

    /**
     * Per java.util.Stack, this is a 1-based distance from the top (the top is 1), or -1 when the
     * activity is absent.
     */
    public synchronized int search(Activity a) {
        return stack.search(a);
    }

    public synchronized int size() {
        return stack.size();
    }

    public synchronized boolean contains(Activity activity) {
        return stack.contains(activity);
    }

    public synchronized Activity get(int location){
        return stack.get(location);
    }
    /**
     * 判断是否位于所有任务的栈顶
     */
    public boolean isTopActivity(Activity activity) {
        boolean isTop = false;
        if (activity != null) {
            // Reference comparison against the top entry; the stack must be non-empty here, since
            // Stack.peek throws EmptyStackException when it is empty.
            if (activity == stack.peek()) {
                isTop = true;
            } else {
                isTop = false;
            }
        }
        DebugLog.v(" isTopActivity -- " + activity + " -- is" + isTop);
        return isTop;
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            stack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 移除指定的Activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            stack.remove(activity);
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // 遍历副本，finishActivity 会从栈中移除元素
        for (Activity activity : new ArrayList<>(stack)) {
            // Exact class match, so instances of subclasses of cls are left running.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Walking from the top index down keeps the indexes still to be visited valid, because
        // removing entry i only shifts the entries above it.
        for (int i = size() - 1; i >= 0; i--) {
            DebugLog.d("  ???? size-->"+size());
            if (stack.get(i) != null) {
                DebugLog.d(" finish activityStack " + i + ":-->" + stack.get(i).getClass().getName());
                finishActivity(stack.get(i));
            }else {
                DebugLog.d(" finish activityStack  null " + i);
            }

        }
        DebugLog.d("  ???? size-->"+size());
        // Drops whatever the loop left behind, such as null entries, so the stack ends empty.
        stack.clear();
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Boolean isBackground) {
        try {
            finishAllActivity();
        } catch (Exception e) {
            return;
        } finally {
            // finally also runs after the catch returns, so the process exits whenever
            // isBackground is false, even if finishing the activities threw.
            if (!isBackground) {
                System.exit(0);
            }
        }
    }

    /**
     * 打印正在运行的任务的根Activity
     */
    public static void getRunningActivityNum(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // At most 30 tasks are returned; only the class name of each task's base activity is
        // logged.
        List<ActivityManager.RunningTaskInfo> run = am.getRunningTasks(30);

        for (int i = 0; i < run.size(); i++) {
            ActivityManager.RunningTaskInfo runInfo = run.get(i);
            DebugLog.d("runInfo:--->"+runInfo.baseActivity.getClassName());
        }


    }

    /**
     * 退出整个应用程序
     */
    public static void exitAll(Context context) {
        Intent exit = new Intent(Intent.ACTION_MAIN);
        exit.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context; the home screen is
        // brought forward before System.exit ends the process.
        exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(exit);

        // 退出VM java虚拟机jvm的退出
        System.exit(0);
    }

}
