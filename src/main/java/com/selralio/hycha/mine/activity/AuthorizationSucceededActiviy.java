/*
 * Confirms that the personal credit report was authorized and names the recipient given in the
 * "content" extra. Both the title back arrow and the tvBack button close the screen.
 */
package com.selralio.hycha.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.strings.StringUtils2;

import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.util.UltimateBarUtils;

public class AuthorizationSucceededActiviy extends BaseActivity {
    private TextView tvBack;
    private String content;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.authorization_succeeded_activiy);
        // Read once at creation and appended after the fixed confirmation text.
        content=getIntent().getStringExtra("content");
        initView();
    }

    private void initView() {
        ((LinearLayout)findViewById(R.id.title)).setPadding(0,getStatusBarHeight(),0,0);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorizationSucceededActiviy.this.finish();
            }
        });
        ((TextView)findViewById(R.id.title_name)).setText("个人信用报告授权");

        tvBack=findViewById(R.id.tvBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorizationSucceededActiviy.this.finish();
            }
        });
        TextView tvContent=findViewById(R.id.tv_content);
        tvContent.setText(StringUtils2.newBuilderFrom("您的个人信用报告已成功授权给").append(content).toString());

    }
}
