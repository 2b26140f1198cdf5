/*
 * Compresses the given image paths with Luban and blocks until it is done, returning the output
 * files; ignoreSize is cast to int and passed as Luban's skip threshold.
 */
package com.zenrizo.tonglian.common.manager.image;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * @desc 图片压缩：同步压缩，须在子线程调用
 */
public class CompressImageHelper {

    /**
     * @param ignoreSize 小于该大小(KB)的图片不压缩
     */
    public static List<File> compressImage(Context context, List<String> paths, long ignoreSize) throws IOException {
        return Luban.with(context)
                .ignoreBy((int) ignoreSize)
                .load(paths)
                .get();
    }
}
