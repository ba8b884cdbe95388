/*
 * Edits a single text value handed in by the caller and returns it as the activity result.
 * onCreate reads a title, the current content, an input type code and a maximum length from the
 * launching Intent. initView then builds the hint, the length limit and the keyboard from those
 * values. Tapping save reads the field through StringUtils2.getTrimmedEditText and validates it.
 * If it passes, the activity returns it under "info_content" with result code 200 and finishes, so
 * callers must check for 200 rather than RESULT_OK.
 */
package com.selralio.hycha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.strings.StringUtils2;
import app.mine.listeners.EditInformationCloseListener;

import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.util.CheckUtil;
import com.selralio.hycha.util.UltimateBarUtils;

public class EditInformationActivity extends BaseActivity{
    private FrameLayout l_head;
    private TextView tv_title,tv_save;
    private EditText ed_content;
    private ImageView image_flash;
    private String info_title,info_content;
    private int info_type,info_num;
    private String prompt;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_edit_information);

        Intent intent = getIntent();
        info_title = intent.getStringExtra("info_title");
        info_content = intent.getStringExtra("info_content");
        info_type = intent.getIntExtra("info_type",0);
        // When "info_num" is absent it defaults to 0, and the LengthFilter below then turns the
        // field into one that accepts no typed characters.
        info_num = intent.getIntExtra("info_num",0);
        Log.i("XXX", StringUtils2.newBuilderFrom("--").append(info_type).toString());
        initView();

    }

    private void initView() {
        l_head = findViewById(R.id.l_head);
        l_head.setPadding(0, getStatusBarHeight(), 0, 0);
        image_flash = findViewById(R.id.image_flash);
        image_flash.setOnClickListener(new EditInformationCloseListener(this));

        tv_title = findViewById(R.id.tv_title);
        tv_save = findViewById(R.id.tv_save);
        ed_content = findViewById(R.id.ed_content);

        tv_title.setText(info_title);
        // The same prompt serves as the hint and as the toast shown when save is tapped with
        // nothing entered.
        prompt="请输入"+info_title;
        SpannableString ss = new SpannableString(prompt);
        ed_content.setHint(ss);
        if(!TextUtils.isEmpty(info_content))
            ed_content.setText(info_content);
        // The filter is installed after setText, so preloaded content longer than info_num is
        // kept; only new input is limited.
        ed_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(info_num)});
        // Type 105 switches to a phone keypad here and adds a CheckUtil.isMobileNO check on save;
        // type 107 keeps the default keyboard but is checked with CheckUtil.isEmail.
        if(info_type==105){
            ed_content.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        tv_save.setOnClickListener(view -> {
            String content = StringUtils2.getTrimmedEditText( ed_content);
            if (TextUtils.isEmpty(content)) {
                toastShow(prompt);
                return;
            }
            if (info_type==105) {
                if (!CheckUtil.isMobileNO(content)) {
                    toastShow(StringUtils2.appendTwo(new StringBuilder(), info_title, "格式不正确"));
                    return;
                }
            }
            if (info_type==107) {
                if (!CheckUtil.isEmail(content)) {
                    toastShow("邮箱格式不正确");
                    return;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("info_content",content);
            // Each failed check returns early with a toast, so the result is set only for
            // non-empty text that passed the check for its type.
            setResult(200,intent);
            finish();

        });
    }



}
