/*
 * Colours the first occurrence of one substring inside a text and puts the result on a TextView.
 */
package cn.com.welvinor.ifocus.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextUtils {
    public static void setPartTextColor(TextView textView, String totalText, String changedText,int color) {
        SpannableStringBuilder spanText = new SpannableStringBuilder(totalText);
        // Precondition: changedText must occur in totalText, or indexOf returns -1 and the span
        // range is invalid. For example, total "共3条" and changed "3" give start 1 and end 2.
        int start = totalText.indexOf(changedText);
        //设置部分文字颜色
        int end = start + changedText.length();
        // With EXCLUSIVE_INCLUSIVE, text later inserted at the span's end takes the colour, but
        // text inserted at its start does not.
        spanText.setSpan(new ForegroundColorSpan(color),start,end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spanText);
    }
}
