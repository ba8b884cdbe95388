package com.selralio.hycha.util.quicksidebar.tipsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 侧边字母栏的提示气泡：左边是圆角方块里的大字，右边一个指向侧边栏的尖角
 */
public class QuickSideBarTipsItemView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bubble = new Path();
    private final RectF rect = new RectF();
    private String text = "";

    public QuickSideBarTipsItemView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(0xFF2C73F3);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * density);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 气泡主体是正方形，高度随宽度（尖角另占宽度的 1/4）
        setMeasuredDimension(width, (int) (width * 0.75f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        if (h <= 0) {
            return;
        }
        float corner = h / 6f;
        rect.set(0, 0, h, h);
        bubble.reset();
        bubble.addRoundRect(rect, corner, corner, Path.Direction.CW);
        bubble.moveTo(h - 1, h * 0.3f);
        bubble.lineTo(getWidth(), h / 2f);
        bubble.lineTo(h - 1, h * 0.7f);
        bubble.close();
        canvas.drawPath(bubble, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = h / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, h / 2f, baseline, textPaint);
    }
}
