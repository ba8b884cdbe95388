package com.selralio.hycha.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;

/**
 * Variant that toggles the selected state and lets a listener handle the finish style.
 */
public class CountDownTimerUtils2 extends CountDownTimer {

    private TextView mTextView;
    private onFinishListener listener;


    /**
     * @param textView          The TextView to be changed     An external incoming TextView,to see what needs to be changed in a button button
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {start} until the countdown is done and {onFinish}
     *                          is called.                     The total time of the time
     * @param countDownInterval The interval along the way to receive
     *                          callbacks on {onTick}.         Timed intervals
     */
    public CountDownTimerUtils2(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Deselecting during the count and reselecting at the end lets a selector drawable show
        // the two states.
        mTextView.setSelected(false);
        // Disable button when counting //   Computing process to set a button that cannot be clicked
        mTextView.setClickable(false);
        mTextView.setText(millisUntilFinished / 1000 + "s");
        mTextView.setTextColor(BaseActivity.getmActivity().getResources().getColor(R.color.color_theme));
    }

    @Override
    public void onFinish() {
        // Restore to normal when finished     The original color can be restored after the countdown is finished
        mTextView.setText(com.blankj.utilcode.util.StringUtils.getString(R.string.recapture));
        mTextView.setClickable(true);
        mTextView.setSelected(true);
        // A listener replaces the default black text color, so it must set its own color if one is
        // wanted.
        if (listener != null)
            listener.onFinish();
        else
            mTextView.setTextColor(BaseActivity.getmActivity().getResources().getColor(R.color.color_black));
    }

    public interface onFinishListener {
        void onFinish();
    }

    /**
     * Set before the timer finishes; a listener added later never sees that finish.
     */
    public void setonFinishListener(onFinishListener listener) {
        this.listener = listener;
    }


}
