/*
 * Helpers for measuring a view before layout and for reading a text asset.
 */
package com.zenrizo.tonglian.common.utils;

import android.content.Context;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @desc 通用工具
 */
public class CommonUtils {

    /**
     * 不限宽高测量一次，之后可读 getMeasuredWidth/Height
     */
    public static void measureWidthAndHeight(View view) {
        // An UNSPECIFIED spec with size 0 puts no limit from the parent, so the measured size is
        // what the content asks for.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    /**
     * 读取 assets 下的文本文件，读取失败返回 null
     */
    public static String readAssert(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Reads in 4 KB chunks into memory and decodes everything once at the end as UTF-8, so
            // a multi-byte character split across two chunks is still decoded correctly.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
