/*
 * Downloads one URL per start request on the IntentService worker thread. The response body is
 * written to the app's external Download files directory, or to the internal files directory when
 * external storage is unavailable. startDownLoadFileService queues the request with the URL as an
 * extra. onHandleIntent fetches it with OkHttp, streams it to disk in 8 KB chunks, and posts a
 * Toast with the saved path or a failure message to the main thread.
 */
package com.zenrizo.tonglian.common.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @desc 附件下载服务：下载到应用的外部文件目录(Download)，完成后提示保存路径
 */
public class DownLoadFileService extends IntentService {
    private static final String EXTRA_URL = "url";

    public DownLoadFileService() {
        super("DownLoadFileService");
    }

    public static void startDownLoadFileService(Context context, String url) {
        Intent intent = new Intent(context, DownLoadFileService.class);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        if (url == null) {
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        // The file name is the URL's last path segment, or a timestamped name when the URL has
        // none; an existing file with that name is overwritten.
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(dir, name == null ? "download_" + System.currentTimeMillis() : name);
        String tip;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            dir.mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            tip = "文件已保存至" + file.getAbsolutePath();
        } catch (Exception e) {
            tip = "文件下载失败";
        }
        final String msg = tip;
        // The Toast is posted to the main looper because onHandleIntent runs on a background
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
