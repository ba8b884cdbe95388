package com.selralio.hycha.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;

/**
 * Countdown for a code button: while ticking it shows whole seconds left and cannot be clicked;
 * when done it shows the prompt again.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;


    /**
     * @param textView          The TextView to be changed     An external incoming TextView,to see what needs to be changed in a button button
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {start} until the countdown is done and {onFinish}
     *                          is called.                     The total time of the time
     * @param countDownInterval The interval along the way to receive
     *                          callbacks on {onTick}.         Timed intervals
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disable button when counting //   Computing process to set a button that cannot be clicked
        mTextView.setClickable(false);
        // Integer division truncates, so 59999 ms shows "59s" and the last tick may display "0s".
        mTextView.setText(millisUntilFinished / 1000 + "s");
        // Colors resolve through the current activity, so a tick after that activity is gone may
        // fail.
        mTextView.setTextColor(BaseActivity.getmActivity().getResources().getColor(R.color.color_ffffff));
        mTextView.setBackgroundResource(R.drawable.shape_gray_code_bg);

    }

    @Override
    public void onFinish() {
        // Restore to normal when finished     The original color can be restored after the countdown is finished
        mTextView.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.string_get_code));
        mTextView.setClickable(true);
        mTextView.setTextColor(BaseActivity.getmActivity().getResources().getColor(R.color.color_ffffff));
        mTextView.setBackgroundResource(R.drawable.shape_gray_code_circle);
    }
}
