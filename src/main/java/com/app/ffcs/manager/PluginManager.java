/*
 * Each updatePlugin call starts its own thread and writes the response body to a .tmp file beside
 * the target. It renames that file over plugin_<channelId> only after the whole body has been
 * read. A timeout, a non-200 status or a failed rename is raised as IOException; the partial file
 * is then deleted and the error logged. Nothing is returned or reported to the caller.
 */
package com.app.ffcs.manager;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 插件更新：后台向服务器请求渠道的插件，存在应用的 files 目录；失败时保留原有插件
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    private static PluginManager mInstance;

    public static PluginManager getInstance() {
        if (mInstance == null) {
            mInstance = new PluginManager();
        }
        return mInstance;
    }

    public void updatePlugin(final Context context, final String ip, final String channelId) {
        // The same channel always maps to the same file, so a newer download replaces the older
        // one in place.
        final File plugin = new File(context.getFilesDir(), "plugin_" + channelId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File download = new File(plugin.getPath() + ".tmp");
                try {
                    // channelId is URL-encoded, so characters such as & or spaces cannot break the
                    // query; ip may carry a port, as host:port.
                    HttpURLConnection conn = (HttpURLConnection) new URL("http://" + ip + "/plugin?channelId="
                            + URLEncoder.encode(channelId, "UTF-8")).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(10000);
                    // Any status but 200, redirects included, goes down the same cleanup path as a
                    // network error.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(download)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!download.renameTo(plugin)) {
                        throw new IOException("cannot keep " + plugin);
                    }
                    Log.i(TAG, "plugin kept in " + plugin);
                } catch (IOException e) {
                    download.delete();
                    Log.w(TAG, "plugin not updated: " + e);
                }
            }
        }).start();
    }
}
