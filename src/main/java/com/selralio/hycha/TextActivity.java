package com.selralio.hycha;

import android.os.Bundle;
import android.widget.TextView;

import app.listeners.NetworkCheckClickListener;

import com.selralio.hycha.base.BaseActivity;

/**
 * 网络检测页：点“检测网络”后显示当前是否联网（结果由 NetworkStateCallback 回传）
 */
public class TextActivity extends BaseActivity {

    private TextView tvNetworkState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        tvNetworkState = findViewById(R.id.tv_network_state);
        // The listener is given this page, so the network result can come back to
        // showNetworkState.
        findViewById(R.id.tv_check_network).setOnClickListener(new NetworkCheckClickListener(this));
    }

    /**
     * 显示网络检测结果
     */
    public void showNetworkState(boolean connected) {
        // The same text is used for the label and the toast.
        String state = connected ? "网络已连接" : "网络不可用，请检查网络设置";
        tvNetworkState.setText(state);
        toastShow(state);
    }
}
