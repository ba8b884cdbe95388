package com.selralio.hycha;

import com.selralio.hycha.util.NetworkUtils;

/**
 * Network-check callback that hands the result back to the TextActivity it was made for.
 */
public class TextActivity$1 implements NetworkUtils.OnNetworkCheckListener {
    public final TextActivity this$0;

    public TextActivity$1(TextActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onNetworkChecked(boolean connected) {
        this.this$0.showNetworkState(connected);
    }
}
