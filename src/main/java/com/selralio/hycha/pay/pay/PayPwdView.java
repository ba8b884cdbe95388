package com.selralio.hycha.pay.pay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * 6 位支付密码格子：点一下弹出数字键盘，每输入一位画一个圆点，输满 6 位回调 InputCallBack。
 */
public class PayPwdView extends View {
    private static final int LENGTH = 6;
    /**
     * Never longer than LENGTH. Only input, delete and clearResult change it.
     */
    private final StringBuilder password = new StringBuilder();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputCallBack inputCallBack;

    public interface InputCallBack {
        void onInputFinish(String result);
    }

    public PayPwdView(Context context) {
        this(context, null);
    }

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xFFD5D5D5);
        dotPaint.setColor(Color.BLACK);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(PayPwdView.this, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    /**
     * 清空已输入的密码
     */
    public void clearResult() {
        // Does not fire the callback. It only redraws the boxes empty.
        password.setLength(0);
        invalidate();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Returning true lets the soft keyboard attach to this plain View.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks for a numeric password keyboard with a Done action.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // With fullEditor false no Editable is kept, and typed text arrives only through
        // commitText.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // Each character goes through input(), so non-digits and anything past the sixth
                // digit are dropped. For example, committing "12a34567" keeps "123456".
                for (int i = 0; i < text.length(); i++) {
                    input(text.charAt(i));
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Removes exactly one digit, whatever lengths the keyboard asks to delete.
                delete();
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Maps a hardware key to a character by its offset from KEYCODE_0. For example,
            // KEYCODE_5 gives '5'.
            input((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            delete();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void input(char c) {
        if (c < '0' || c > '9' || password.length() >= LENGTH) {
            return;
        }
        password.append(c);
        invalidate();
        // Fires once when the sixth digit arrives. It fires again only after a delete followed by
        // a new digit.
        if (password.length() == LENGTH && inputCallBack != null) {
            inputCallBack.onInputFinish(password.toString());
        }
    }

    private void delete() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Unless the height is fixed, it is width / 6. For example, 300 px wide gives 50 px.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / LENGTH;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by half the stroke so the outer border is not clipped at the edges.
        float half = borderPaint.getStrokeWidth() / 2;
        float width = getWidth() - half * 2;
        float height = getHeight() - half * 2;
        float cell = width / LENGTH;
        canvas.drawRect(half, half, half + width, half + height, borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(half + cell * i, half, half + cell * i, half + height, borderPaint);
        }
        // The dot radius is one eighth of the smaller side of a cell. For example, 50 px cells
        // give 6.25 px dots.
        float radius = Math.min(cell, height) / 8;
        for (int i = 0; i < password.length(); i++) {
            canvas.drawCircle(half + cell * i + cell / 2, half + height / 2, radius, dotPaint);
        }
    }
}
