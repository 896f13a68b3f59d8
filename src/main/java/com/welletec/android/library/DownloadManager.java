/*
 * Fetches URLs on background threads and hands the bytes to native code. startDownload gets an id
 * for each Download from the IdAllocator and starts its thread, which reads the response into
 * 1024-byte slices. An update task added to the activity's updateTasks list finds every download
 * whose thread is gone, reports it through Gateway as completed or failed, and releases its id.
 * Construction needs Gateway.getActivity() to return the live activity.
 */
package com.welletec.android.library;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;

public class DownloadManager {
    public class Download {
        int handle;
        URL url;
        Thread thread;
        /**
         * These are parallel lists: entry i of sliceSizes counts the valid bytes in buffer i of
         * slices, because a read can fill less than a whole slice.
         */
        ArrayList sliceSizes;
        ArrayList slices;
        /**
         * Only the download thread sets this, after reading the stream to its end; an exception
         * leaves it false.
         */
        boolean complete;

        final static int sliceLength = 1024;
        final DownloadManager manager;

        public Download(DownloadManager manager) {
            this.manager = manager;

            thread = null;
            sliceSizes = new ArrayList();
            slices = new ArrayList();
            complete = false;
        }

        final synchronized void onThreadExit() {
            // Called by the download runnable on thread termination.
            thread = null;
        }

        final void performDownload() throws IOException {
            String user_agent = System.getProperty("http.agent");
            URLConnection connection = url.openConnection();
            // The User-Agent is the app name, a slash, then the platform http.agent value; for
            // example, app name "Game" gives "Game/" followed by that value.
            String myUA = Gateway.getActivity().appName + "/" + user_agent;
            connection.setRequestProperty("User-Agent", myUA);
            InputStream stream = new BufferedInputStream(connection.getInputStream());
            Log.w("FatApps", "REQUEST - " + connection.getRequestProperty("User-Agent") );
            try {
                for (;;) {
                    byte[] buffer = new byte[sliceLength];
                    // A read may return fewer than 1024 bytes: a 2500-byte body yields slices of
                    // 1024, 1024 and 452 bytes, and -1 ends the loop.
                    int actualBytes = stream.read(buffer);
                    if (actualBytes < 0) {
                        break;
                    }
                    sliceSizes.add(actualBytes);
                    slices.add(buffer);
                }
            } finally {
                stream.close();
            }
        }

        public synchronized boolean inProgress() {
            return thread != null;
        }

        public synchronized void interrupt() {
            // Clearing thread makes inProgress false at once, so the next update poll reports the
            // download as failed unless complete is already set by then.
            if (thread != null) {
                thread.interrupt();
                thread = null;
            }
        }

        public synchronized void start() {
            // Start the download thread running.
            thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        performDownload();
                        complete = true;
                    } catch(IOException e) {
                        // Download failed; complete stays false.
                    } finally {
                        // This runs in finally so the poll sees the download as finished whether
                        // reading succeeded or threw.
                        onThreadExit();
                    }
                }
            });
            thread.start();
        }
    }

    protected IdAllocator mDownloads = new IdAllocator();

    public DownloadManager() {
        Gateway.getActivity().updateTasks.add(new Runnable() {
            public void run() {
                ArrayList inactiveDownloads = inactiveDownloads();
                if (inactiveDownloads != null) {
                    for (Download download : (ArrayList<Download>) inactiveDownloads) {
                        // A complete download is flattened into an int array of slice sizes and an
                        // array of slice buffers for the native callback.
                        if (download.complete) {
                            int[] sizes = new int[download.sliceSizes.size()];
                            for (int a = 0; a < download.sliceSizes.size(); ++a) {
                                sizes[a] = (Integer)download.sliceSizes.get(a);
                            }
                            Gateway.downloadCompleted(download.handle, sizes, (byte[][]) download.slices.toArray(new byte[1][]));
                        } else {
                            Gateway.downloadFailed(download.handle);
                        }
                        mDownloads.release(download.handle);
                    }
                }
            }
        });
    }

    final ArrayList inactiveDownloads() {
        // The result stays null when nothing has finished, which the update task treats as no
        // work; a list is built only once a finished download is found.
        ArrayList result = null;
        for (Download download : (Collection<Download>)mDownloads.values() ) {
            if (!download.inProgress()) {
                if (result == null) { result = new ArrayList(); }
                result.add(download);
            }
        }
        return result;
    }

    public void cancelDownload(int handle) {
        Download download = (Download)mDownloads.get(handle);
        if (download != null) {
            download.interrupt();
        }
    }

    /**
     * This only interrupts threads; the downloads stay registered in the allocator.
     */
    public void release() {
        for (Download download : (Collection<Download>)mDownloads.values() ) {
            download.interrupt();
        }
    }

    public int startDownload(String url) {
        Download download = new Download(this);
        try {
            download.url = new URL(url);
        } catch(MalformedURLException e) {
            e.printStackTrace();
            // A URL that cannot be parsed returns 0 without allocating an id or starting a thread.
            return 0;
        }
        download.handle = mDownloads.allocate(download);

        download.start();
        return download.handle;
    }
}
