/*
 * Stand-in for the TextWithImageDrawable library (wu.seal.textwithimagedrawable): a Drawable that
 * draws a line of text, sized to that text. The edit screens use it as their "保存" menu item.
 */
package wu.seal.textwithimagedrawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Draws the text alone, with no way to add an image, unlike the library's drawable, which can also
 * draw an image beside its text.
 */
public class TextWithImageDrawable extends Drawable {
    /**
     * 默认字号（sp）
     */
    private static final float DEFAULT_TEXT_SIZE_SP = 16f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TextWithImageDrawable(Context context) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidateSelf();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // 文字在边界内水平、垂直居中
        float x = bounds.left + (bounds.width() - paint.measureText(text)) / 2f;
        float y = bounds.top + (bounds.height() - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
