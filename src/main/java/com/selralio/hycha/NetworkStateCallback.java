package com.selralio.hycha;

import com.selralio.hycha.util.NetworkUtils;

/**
 * Network-check callback that hands the result back to the TextActivity it was made for.
 */
public class NetworkStateCallback implements NetworkUtils.OnNetworkCheckListener {
    public final TextActivity activity;

    public NetworkStateCallback(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkChecked(boolean connected) {
        // The result is passed on unchanged. The activity chooses the text and the toast.
        this.activity.showNetworkState(connected);
    }
}
