/*
 * Downloads one file over HTTP on a worker thread and reports to a ProgressListener, calling it on
 * that same thread. A non-200 response or an I/O failure gives onError, and a stream read to its
 * end gives onSuccess.
 */
package com.google.android.utils.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Streams url to filePath on its own thread. Progress is reported when the percentage changes and only
 * with a known length; interrupt() stops it silently and removes the partial file.
 */
public class DownLoadTask extends Thread {
    private final String filePath;
    private final String url;
    private final ProgressListener listener;

    public DownLoadTask(String filePath, String url, ProgressListener listener) {
        this.filePath = filePath;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 ends here, before the output file is opened, so nothing is
            // written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                listener.onError();
                return;
            }
            // getContentLength gives -1 when the length is unknown, and the contentLength > 0 test
            // below then skips all progress calls.
            long contentLength = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long bytesRead = 0;
                long lastPercent = -1;
                int n;
                while (!isInterrupted() && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    bytesRead += n;
                    // Reports once per whole-percent step: for 1,000,000 bytes, the first
                    // 8192-byte read gives percent 0, which differs from -1, and the next report
                    // comes when the integer percent reaches 1.
                    if (contentLength > 0 && 100 * bytesRead / contentLength != lastPercent) {
                        lastPercent = 100 * bytesRead / contentLength;
                        listener.onProgress(bytesRead, contentLength);
                    }
                }
            }
            // An interrupt after the last read still counts as cancelled, and the file is deleted
            // even if it is complete.
            if (isInterrupted()) {
                file.delete();
            } else {
                listener.onSuccess();
            }
        } catch (IOException e) {
            file.delete();
            // An interrupt can also surface as an IOException from the stream; that case stays
            // silent, like a normal cancel.
            if (!isInterrupted()) {
                listener.onError();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface ProgressListener {
        void onSuccess();

        void onError();

        void onProgress(long bytesRead, long contentLength);
    }
}
