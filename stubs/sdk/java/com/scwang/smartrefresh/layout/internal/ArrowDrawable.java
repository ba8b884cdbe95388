// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.internal.ArrowDrawable), for running this app here.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.PaintDrawable;

/** A downward arrow drawn in its bounds; the header/footer rotate its view to point up. */
public class ArrowDrawable extends PaintDrawable {

    private final Path mPath = new Path();

    public ArrowDrawable() {
        Paint paint = getPaint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0xff666666);
    }

    public void setColor(int color) {
        getPaint().setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height();
        if (w <= 0 || h <= 0) {
            return;
        }
        float cx = b.left + w / 2f;
        float bottom = b.bottom - h * 0.1f;
        mPath.reset();
        mPath.moveTo(cx, b.top + h * 0.1f);
        mPath.lineTo(cx, bottom);
        mPath.moveTo(b.left + w * 0.2f, bottom - h * 0.3f);
        mPath.lineTo(cx, bottom);
        mPath.lineTo(b.right - w * 0.2f, bottom - h * 0.3f);
        getPaint().setStrokeWidth(Math.max(1f, w / 10f));
        canvas.drawPath(mPath, getPaint());
    }
}
