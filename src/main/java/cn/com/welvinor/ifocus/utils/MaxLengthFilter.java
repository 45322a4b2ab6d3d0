package cn.com.welvinor.ifocus.utils;

import android.text.InputFilter;

/**
 * 限制文字最大长度的输入过滤器
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {
    public MaxLengthFilter(int max) {
        super(max);
    }
}
