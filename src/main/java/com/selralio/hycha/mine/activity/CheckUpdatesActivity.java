/*
 * Shows the installed version name, taken from GetVersionNumUtil, after the prefix "V ", with the
 * title bar padded below the status bar. The back arrow and the version text each get a listener
 * built with this activity. Tapping the version text is the entry point to
 * CheckUpdatesDialogListener.
 */
package com.selralio.hycha.mine.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.strings.StringUtils2;
import app.mine.listeners.CheckUpdatesCloseListener;
import app.mine.listeners.CheckUpdatesDialogListener;

import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.util.GetVersionNumUtil;
import com.selralio.hycha.util.UltimateBarUtils;

/********
 *个人信息检查更新
 */
public class CheckUpdatesActivity extends BaseActivity {
    private ImageView title_back;
    private TextView title_name,tv_edition;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.corporate_check_updates);
        ((LinearLayout)findViewById(R.id.title)).setPadding(0,getStatusBarHeight(),0,0);
        title_back=findViewById(R.id.title_back);
        title_name=findViewById(R.id.title_name);
        tv_edition=findViewById(R.id.tv_edition);
        title_name.setText("检查更新");
        title_back.setOnClickListener(new CheckUpdatesCloseListener(this));
        tv_edition.setText(StringUtils2.newBuilderFrom("V ").append(GetVersionNumUtil.getVersionName(this)).toString());
        tv_edition.setOnClickListener(new CheckUpdatesDialogListener(this));
    }
}
