// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.internal.ProgressDrawable), for running this app here.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** A spinner of 12 spokes; it turns while started (at most 30 s, so a forgotten one stops). */
public class ProgressDrawable extends PaintDrawable implements Animatable {

    private static final int SPOKES = 12;
    private static final int STEP_MS = 80;
    private static final int MAX_RUN_MS = 30000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mStep;
    private boolean mRunning;
    private long mStartedAt;

    // a plain delayed post, not an animator, so an idle main looper doesn't fast-forward through the spinning
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mStep = (mStep + 1) % SPOKES;
            invalidateSelf();
            // The library's spinner keeps turning until stopped; this one also stops itself after
            // MAX_RUN_MS.
            if (mRunning && SystemClock.uptimeMillis() - mStartedAt < MAX_RUN_MS) {
                mHandler.postDelayed(this, STEP_MS);
            } else {
                mRunning = false;
            }
        }
    };

    public ProgressDrawable() {
        Paint paint = getPaint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xff666666);
    }

    public void setColor(int color) {
        getPaint().setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        if (size <= 0) {
            return;
        }
        Paint paint = getPaint();
        int color = paint.getColor();
        paint.setStrokeWidth(Math.max(1f, size / 12f));
        canvas.save();
        canvas.translate(b.exactCenterX(), b.exactCenterY());
        canvas.rotate(mStep * 360f / SPOKES);
        for (int i = 0; i < SPOKES; i++) {
            paint.setAlpha(255 * (i + 1) / SPOKES);
            canvas.drawLine(0, -size / 4f, 0, -size / 2f + paint.getStrokeWidth(), paint);
            canvas.rotate(360f / SPOKES);
        }
        canvas.restore();
        paint.setColor(color);
    }

    @Override
    public void start() {
        if (!mRunning) {
            mRunning = true;
            mStartedAt = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, STEP_MS);
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }
}
