package com.teldalin.athena.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.teldalin.athena.http.bean.FileLink;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.http.bean.HttpParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Downloads link.url into link.path on its own thread, started when constructed. The listener is
 * called on the main looper: onProgress as fileSize and realSize grow, then onFinish once.
 * With resume set, a partial file at link.path is continued through a Range request.
 */
public class DownloadTask implements Runnable {

    public interface DownloadListener {
        void onFinish(DownloadTask task, FileLink link, HttpError status);

        void onProgress(DownloadTask task, FileLink link);
    }

    private static final long PROGRESS_INTERVAL = 200;

    private final FileLink link;
    private final boolean resume;
    private final DownloadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;
    // Read and written on the main looper only.
    private boolean finished;

    public DownloadTask(FileLink link, boolean resume, DownloadListener listener) {
        this.link = link;
        this.resume = resume;
        this.listener = listener;
        new Thread(this, "DownloadTask").start();
    }

    /**
     * Stops the download; onFinish then reports ABORTED, and nothing else follows.
     */
    public void cancel() {
        if (canceled) {
            return;
        }
        canceled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
        postFinish(HttpError.ABORTED, -1, -1);
    }

    @Override
    public void run() {
        File file = new File(link.path);
        long start = resume && file.exists() ? file.length() : 0;
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(link.url).openConnection();
            connection = conn;
            conn.setConnectTimeout(HttpParam.SOCKET_TIMEOUT);
            conn.setReadTimeout(HttpParam.SOCKET_TIMEOUT);
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416 && start > 0 && start == link.fileSize) {
                // The whole file is already here.
                postFinish(HttpError.SUCCESS, start, start);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                postFinish(HttpError.SERVICE, -1, -1);
                return;
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // The server sends the whole file: start over.
                start = 0;
            }
            long length = conn.getContentLength();
            long fileSize = length >= 0 ? start + length : -1;

            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try {
                out = new FileOutputStream(file, start > 0);
            } catch (IOException e) {
                postFinish(HttpError.FAILURE, -1, -1);
                return;
            }

            in = conn.getInputStream();
            byte[] buffer = new byte[8192];
            long realSize = start;
            long lastReport = 0;
            int n;
            while (!canceled && (n = in.read(buffer)) != -1) {
                try {
                    out.write(buffer, 0, n);
                } catch (IOException e) {
                    postFinish(HttpError.FAILURE, -1, -1);
                    return;
                }
                realSize += n;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL) {
                    lastReport = now;
                    postProgress(fileSize, realSize);
                }
            }
            if (canceled) {
                return;
            }
            out.close();
            out = null;
            if (fileSize >= 0 && realSize != fileSize) {
                postFinish(HttpError.NETWORK, fileSize, realSize);
                return;
            }
            postProgress(realSize, realSize);
            postFinish(HttpError.SUCCESS, realSize, realSize);
        } catch (SocketTimeoutException e) {
            postFinish(HttpError.TIMEOUT, -1, -1);
        } catch (UnknownHostException | ConnectException e) {
            postFinish(HttpError.CONNECT, -1, -1);
        } catch (IOException e) {
            postFinish(HttpError.NETWORK, -1, -1);
        } finally {
            close(in);
            close(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void postProgress(final long fileSize, final long realSize) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (finished || canceled) {
                    return;
                }
                link.fileSize = fileSize;
                link.realSize = realSize;
                listener.onProgress(DownloadTask.this, link);
            }
        });
    }

    /**
     * Sizes of -1 leave the link's sizes as they are.
     */
    private void postFinish(final HttpError status, final long fileSize, final long realSize) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (finished || (canceled && status != HttpError.ABORTED)) {
                    return;
                }
                finished = true;
                if (fileSize >= 0) {
                    link.fileSize = fileSize;
                    link.realSize = realSize;
                }
                listener.onFinish(DownloadTask.this, link, status);
            }
        });
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
