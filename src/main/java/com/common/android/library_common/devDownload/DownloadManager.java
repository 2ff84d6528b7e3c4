/*
 * Per-application singleton that runs each DownloadTask on a pool of three threads and counts
 * queued and running tasks to cap them at MAX_TASK_COUNT. On each successful download it posts a
 * message to every registered Handler, and each message is handled on that Handler's own thread.
 * Failed downloads send nothing.
 */
package com.common.android.library_common.devDownload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载任务在后台线程执行；每个文件下载完成后向所有 Handler 发送 what=DOWNLOAD_FINISH、obj=DownloadTask
 */
public class DownloadManager {

    public static final int DOWNLOAD_FINISH = 0x9001;
    public static final int MAX_TASK_COUNT = 10;

    private static DownloadManager instance;

    private final Context context;
    /**
     * Copy-on-write, so worker threads can iterate over the list while handlers are added or
     * removed.
     */
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final AtomicInteger taskCount = new AtomicInteger();

    private DownloadManager(Context context) {
        this.context = context;
    }

    /** 每个 Application 一个实例 */
    public static synchronized DownloadManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the instance, with a new pool and an empty
        // handler list.
        if (instance == null || instance.context != app) {
            instance = new DownloadManager(app);
        }
        return instance;
    }

    public void addHandler(Handler handler) {
        // Without this check, adding the same Handler twice would deliver every message to it
        // twice.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    boolean addTask(final DownloadTask task) {
        // The count includes queued tasks: with 3 running and 7 waiting, an eleventh call is
        // refused.
        if (taskCount.get() >= MAX_TASK_COUNT) {
            return false;
        }
        taskCount.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (task.download()) {
                        for (Handler handler : handlers) {
                            // Each handler receives the same task object, so they all share its
                            // DLFileInfo.
                            Message.obtain(handler, DOWNLOAD_FINISH, task).sendToTarget();
                        }
                    }
                } finally {
                    // Frees the slot whether the download succeeded, failed or threw.
                    taskCount.decrementAndGet();
                }
            }
        });
        return true;
    }
}
