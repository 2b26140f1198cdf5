/*
 * Sets up a password field that filters out characters outside printable ASCII.
 */
package com.zenrizo.tonglian.common.utils;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/**
 * @desc 输入框工具
 */
public class EditTextUtils {

    /**
     * 设为密码输入：只接受英文字母、数字和符号(不含空格、中文)
     */
    public static void setEditTextInputType(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Keeps only '!' (0x21) through '~' (0x7E). Returning null accepts the input as
                // typed; otherwise the filtered text replaces it. Example: pasting "a b中" inserts
                // "ab".
                if (c > ' ' && c <= '~') {
                    sb.append(c);
                }
            }
            return sb.length() == end - start ? null : sb;
        }});
    }
}
