/*
 * Stand-in for the yaoxiaowen download library (com.yaoxiaowen.download), written from the app's
 * calls: addTask(url, file, action) queues a download and submit(context) starts the queued ones.
 * Each runs over HttpURLConnection on a background thread, into "<file>.tmp" renamed to the file when
 * complete, so the file only exists once finished. Progress is broadcast to the app's own package
 * with the task's action and the extra "yaoxiaowen_download_extra" (a FileInfo): status 44 while
 * downloading (at most every 200 ms), then 46 when finished or 47 when failed. A file already
 * being downloaded is not started twice.
 */
package com.yaoxiaowen.download;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadHelper {

    public static final String EXTRA = "yaoxiaowen_download_extra";

    private static final DownloadHelper INSTANCE = new DownloadHelper();

    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "download");
        thread.setDaemon(true);
        return thread;
    });
    private final List<String[]> pending = new ArrayList<>();
    private final Set<String> running = new HashSet<>();

    private DownloadHelper() {
    }

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    public synchronized DownloadHelper addTask(String url, File file, String action) {
        pending.add(new String[]{url, file.getAbsolutePath(), action});
        return this;
    }

    public synchronized void submit(Context context) {
        Context app = context.getApplicationContext();
        for (String[] task : pending) {
            if (running.add(task[1])) {
                executor.execute(() -> download(app, task[0], task[1], task[2]));
            }
        }
        pending.clear();
    }

    private void download(Context context, String url, String path, String action) {
        File file = new File(path);
        File tmp = new File(path + ".tmp");
        long done = 0;
        long size = 0;
        int status;
        try {
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try {
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code);
                }
                size = connection.getContentLengthLong();
                long last = Long.MIN_VALUE / 2;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        long now = System.nanoTime() / 1000000;
                        if (now - last >= 200) {
                            last = now;
                            send(context, action, new FileInfo(url, path, done, Math.max(size, done),
                                    FileInfo.STATUS_DOWNLOADING));
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (size >= 0 && done != size) {
                throw new IOException("incomplete: " + done + " of " + size);
            }
            file.delete();
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot rename " + tmp);
            }
            status = FileInfo.STATUS_FINISHED;
        } catch (IOException | RuntimeException e) {
            tmp.delete();
            status = FileInfo.STATUS_FAILED;
        } finally {
            synchronized (this) {
                running.remove(path);
            }
        }
        send(context, action, new FileInfo(url, path, done, Math.max(size, done), status));
    }

    private static void send(Context context, String action, FileInfo info) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA, info);
        context.sendBroadcast(intent);
    }
}
