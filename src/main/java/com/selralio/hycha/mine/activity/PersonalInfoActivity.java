/*
 * Shows the user's profile and lets each field be edited in place before it is saved. The
 * presenter's getUserInfo callback fills the text rows and the round avatar. Most text rows open
 * EditInformationActivity for a result keyed by request codes 101 to 107, while gender uses a list
 * dialog and birthday a reused date wheel. The avatar goes through a combined camera-and-storage
 * permission request, then a camera-or-album dialog, then a local preview and an upload whose
 * returned URL replaces imagePath. Saving checks every field in a fixed order and only then hands
 * the trimmed values to the presenter, whose complete callback closes the screen.
 */
package com.selralio.hycha.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.strings.StringUtils2;
import app.mine.listeners.PersonalInfoCloseListener;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.dialog.FilterSelectDateDialog;
import com.selralio.hycha.dialog.ListAlertDialog;
import com.selralio.hycha.dialog.SelectPictureDialog;
import com.selralio.hycha.imageupload.UpLoadImageUtils;
import com.selralio.hycha.imageupload.imageUtil.FileProviderUtils;
import com.selralio.hycha.mine.bean.ListAlertBean;
import com.selralio.hycha.mine.bean.PersonalInfoBean;
import com.selralio.hycha.mine.presenter.PersonalInfoPresenter;
import com.selralio.hycha.mine.view.PersonalInfoView;
import com.selralio.hycha.util.TakePictureUtil;
import com.selralio.hycha.util.UltimateBarUtils;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PersonalInfoActivity extends MvpUtilActivity<PersonalInfoPresenter> implements PersonalInfoView, View.OnClickListener {
    /**
     * Created on the first birthday tap and then reused, so its date range and submit listener are
     * set up only once.
     */
    private FilterSelectDateDialog mSelectDateDialog;
    /**
     * Profile from the last getUserInfo callback; null until that arrives, which changes the id
     * that save sends.
     */
    private PersonalInfoBean bean;
    /**
     * Avatar URL sent on save. It starts as the loaded profile's head image URL and is replaced by
     * each successful upload, and save refuses to run while it is empty.
     */
    private String imagePath;

    /**
     * requestEachCombined emits one merged Permission that is granted only when all three
     * permissions are granted, so the picker opens only with full access and otherwise a toast is
     * shown.
     */
    private void gotoTake() {
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            showImage();
                        } else {
                            toastShow(getString(R.string.need_access));
                        }
                    }
                });
    }

    /**
     * Starts the profile load; the result comes back through getUserInfo, or through
     * getMessageFail on error.
     */
    private void initData() {
        mvpPresenter.getUserInfo();
    }

    private FrameLayout fPat;
    private ImageView ivHead;
    private LinearLayout l_name;
    private TextView tv_name;
    private LinearLayout l_industry;
    private TextView tv_industry;
    private LinearLayout l_position;
    private TextView tv_position;
    private LinearLayout l_sex;
    private TextView tv_sex;
    private LinearLayout l_birthday;
    private TextView tv_birthday;
    private LinearLayout l_address;
    private TextView tv_address;
    private LinearLayout l_number;
    private TextView tv_number;
    private LinearLayout lWeChat;
    private TextView tvWeChat;
    private LinearLayout l_mailbox;
    private TextView tv_mailbox;
    private TextView tv_save;

    /**
     * The avatar frame, every row and the save button all route to this activity's onClick, which
     * switches on the view id.
     */
    private void initListener() {
        fPat.setOnClickListener(this);
        l_name.setOnClickListener(this);
        l_industry.setOnClickListener(this);
        l_position.setOnClickListener(this);
        l_sex.setOnClickListener(this);
        l_birthday.setOnClickListener(this);
        l_address.setOnClickListener(this);
        l_number.setOnClickListener(this);
        lWeChat.setOnClickListener(this);
        l_mailbox.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    private void initView() {
        FrameLayout lHead = findViewById(R.id.l_head);
        // Top padding equal to the status bar height keeps the header below the status bar.
        lHead.setPadding(0, getStatusBarHeight(), 0, 0);
        findViewById(R.id.image_flash).setOnClickListener(new PersonalInfoCloseListener(this));
        fPat = findViewById(R.id.fPat);
        ivHead = findViewById(R.id.ivHead);
        l_name = findViewById(R.id.l_name);
        tv_name = findViewById(R.id.tv_name);
        l_industry = findViewById(R.id.l_industry);
        tv_industry = findViewById(R.id.tv_industry);
        l_position = findViewById(R.id.l_position);
        tv_position = findViewById(R.id.tv_position);
        l_sex = findViewById(R.id.l_sex);
        tv_sex = findViewById(R.id.tv_sex);
        l_birthday = findViewById(R.id.l_birthday);
        tv_birthday = findViewById(R.id.tv_birthday);
        l_address = findViewById(R.id.l_address);
        tv_address = findViewById(R.id.tv_address);
        l_number = findViewById(R.id.l_number);
        tv_number = findViewById(R.id.tv_number);
        lWeChat = findViewById(R.id.lWeChat);
        tvWeChat = findViewById(R.id.tvWeChat);
        l_mailbox = findViewById(R.id.l_mailbox);
        tv_mailbox = findViewById(R.id.tv_mailbox);
        tv_save = findViewById(R.id.tv_save);
    }

    private void showBirthday() {

        if (mSelectDateDialog == null) {
            PickerOptions pickerOption = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
            Calendar sDate = Calendar.getInstance();
            Calendar eDate = Calendar.getInstance();
            Calendar date = Calendar.getInstance();
            // Only the year is moved, so the earliest date keeps the current month and day, 100
            // years back; the end date is 100 years ahead on the same month and day.
            sDate.set(Calendar.YEAR, date.get(Calendar.YEAR) - 100);
            eDate.set(date.get(Calendar.YEAR) + 100, date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

            pickerOption.startDate = sDate;
            pickerOption.endDate = eDate;
            // Shows the year, month and day wheels and hides the hour, minute and second wheels.
            pickerOption.type = new boolean[]{true, true, true, false, false, false};
            mSelectDateDialog = new FilterSelectDateDialog(this);
            // Turns the wheel's string into a Date and writes it as yyyy-MM-dd, the same pattern
            // parsed below, so reopening the dialog starts at the chosen day.
            mSelectDateDialog.setSubmitListener(v -> {
                //获取内容是个String时间字符串，转化为Date
                Date tsDate = TimeUtils.string2Date(mSelectDateDialog.getWheelTime());
                tv_birthday.setText(TimeUtils.date2String(tsDate, "yyyy-MM-dd"));
            }).updateWheelView(pickerOption);
        }
        // The wheel opens at the birthday shown in the row; if that text fails to parse, the stack
        // trace is printed and the wheel stays at the current time.
        Calendar date = Calendar.getInstance();
        if (!StringUtils2.isTextEmpty(tv_birthday)) {
            try {
                date.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(tv_birthday.getText().toString().trim()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // With an empty birthday row the wheel opens at 1992, month index 0 and day 1;
            // Calendar months are zero-based, so 0 is January.
            date.set(Calendar.YEAR, 1992);
            date.set(Calendar.MONTH, 0);
            date.set(Calendar.DAY_OF_MONTH, 1);
        }

        mSelectDateDialog.setDate(date);
        mSelectDateDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up views, and the listeners need those
        // fields to be non-null, so the data load runs last.
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_personal_info);
        initView();
        initListener();
        initData();
    }

    @Override
    public PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter(this);
    }

    @Override
    public void getMessageFail(String message) {
        toastShowCenter(message);
    }


    @Override
    public void getUserInfo(PersonalInfoBean bean) {
        this.bean = bean;
        imagePath = bean.getHeadImgUrl();
        RequestOptions mRequestOptions = new RequestOptions().centerCrop().circleCrop();
        Glide.with(this).load(bean.getHeadImgUrl()).apply(mRequestOptions).into(ivHead);
        tv_name.setText(bean.getNickName());
        tv_industry.setText(bean.getIndustry());
        tv_position.setText(bean.getPosition());
        // A gender of 1 shows 男 and any other non-null value shows 女; a null gender leaves the row
        // empty, so save will ask for it.
        if (bean.getGender() != null) {
            tv_sex.setText(bean.getGender() == 1 ? "男" : "女");
        }
        tv_birthday.setText(bean.getBirthday());
        tv_address.setText(bean.getArea());
        tv_number.setText(bean.getTelPhone());
        tvWeChat.setText(bean.getWechatId());
        tvWeChat.setText(bean.getWechatId());
        tv_mailbox.setText(bean.getEmail());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            String info_content = data.getStringExtra("info_content");
            switch (requestCode) {
                case 101:
                    tv_name.setText(info_content);
                    break;
                case 102:
                    tv_industry.setText(info_content);
                    break;
                case 103:
                    tv_position.setText(info_content);
                    break;
                case 104:
                    tv_address.setText(info_content);
                    break;
                case 105:
                    tv_number.setText(info_content);
                    break;
                case 106:
                    tvWeChat.setText(info_content);
                    break;
                case 107:
                    tv_mailbox.setText(info_content);
                    break;
            }
        }
    }

    @Override
    public void complete() {
        toastShow("提交成功");
        finish();
    }

    @Override
    public void onClick(View v) {
        int requestCode = 0;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.fPat:
                gotoTake();
                break;
            case R.id.l_name:
                intent = new Intent(PersonalInfoActivity.this, EditInformationActivity.class);
                intent.putExtra("info_title", "姓名");
                // info_type repeats the request code. info_num is 20 for most rows, 100 for the
                // address and 11 for the phone number.
                intent.putExtra("info_type", 101);
                intent.putExtra("info_num", 20);
                requestCode = 101;
                // The current trimmed text is passed only when the row is not empty, so the editor
                // can start from it.
                if (!StringUtils2.isTextEmpty(tv_name)) {

                    intent.putExtra("info_content", tv_name.getText().toString().trim());

                }
                break;
            case R.id.l_industry:
                intent = new Intent(PersonalInfoActivity.this, EditInformationActivity.class);
                intent.putExtra("info_title", "行业");
                intent.putExtra("info_type", 102);
                intent.putExtra("info_num", 20);
                requestCode = 102;
                if (!StringUtils2.isTextEmpty(tv_industry)) {

                    intent.putExtra("info_content", tv_industry.getText().toString().trim());

                }
                break;
            case R.id.l_position:
                intent = new Intent(PersonalInfoActivity.this, EditInformationActivity.class);
                intent.putExtra("info_title", "职位");
                intent.putExtra("info_type", 103);
                intent.putExtra("info_num", 20);
                requestCode = 103;
                if (!StringUtils2.isTextEmpty(tv_position)) {
                    intent.putExtra("info_content", tv_position.getText().toString().trim());
                }

                break;
            case R.id.l_sex:
                ArrayList<ListAlertBean> list = new ArrayList<>();
                list.add(new ListAlertBean("男"));
                list.add(new ListAlertBean("女"));
                // Marks the option that matches the current text as selected. The choice is
                // written straight to the row, with no activity result.
                if (!StringUtils2.isTextEmpty(tv_sex)) {
                    for (ListAlertBean bean : list) {
                        if (bean.getTitle().equals(tv_sex.getText().toString().trim())) {
                            bean.setSelect(true);
                        }
                    }
                }
                ListAlertDialog listAlertDialog = new ListAlertDialog(this, list, 1);
                listAlertDialog.setOnItemClickListener(new ListAlertDialog.OnItemClickListener() {
                    @Override
                    public void onClick(String title) {
                        tv_sex.setText(title);
                    }
                });
                listAlertDialog.dialog();
                // Gender and birthday build no intent, so they return here and skip
                // startActivityForResult.
                return;
            case R.id.l_birthday:
                showBirthday();
                return;
            case R.id.l_address:
                intent = new Intent(PersonalInfoActivity.this, EditInformationActivity.class);
                intent.putExtra("info_title", "联系地址");
                intent.putExtra("info_type", 104);
                intent.putExtra("info_num", 100);
                requestCode = 104;
                if (!StringUtils2.isTextEmpty(tv_address)) {
                    intent.putExtra("info_content", tv_address.getText().toString().trim());

                }
                break;
            case R.id.l_number:
                intent = new Intent(PersonalInfoActivity.this, EditInformationActivity.class);
                intent.putExtra("info_title", "手机号");
                intent.putExtra("info_type", 105);
                intent.putExtra("info_num", 11);
                requestCode = 105;
                if (!StringUtils2.isTextEmpty(tv_number)) {
                    intent.putExtra("info_content", tv_number.getText().toString().trim());
                }
                break;
            case R.id.lWeChat:
                intent = new Intent(PersonalInfoActivity.this, EditInformationActivity.class);
                intent.putExtra("info_title", "微信");
                intent.putExtra("info_type", 106);
                intent.putExtra("info_num", 20);
                requestCode = 106;
                if (!StringUtils2.isTextEmpty(tvWeChat)) {
                    intent.putExtra("info_content", tvWeChat.getText().toString().trim());
                }

                break;
            case R.id.l_mailbox:
                intent = new Intent(PersonalInfoActivity.this, EditInformationActivity.class);
                intent.putExtra("info_title", "邮箱");
                intent.putExtra("info_type", 107);
                intent.putExtra("info_num", 20);
                requestCode = 107;
                if (!StringUtils2.isTextEmpty(tv_mailbox)) {
                    intent.putExtra("info_content", tv_mailbox.getText().toString().trim());
                }
                break;
            case R.id.tv_save:
                // Checks run in the order avatar, name, industry, position, gender, birthday,
                // address, phone, WeChat, email, and the first empty one is toasted centered. For
                // example, if only WeChat is empty, 请输入微信 is shown and nothing is sent.
                String msg;
                if (TextUtils.isEmpty(imagePath)) {
                    msg = "请上传头像";
                } else if (StringUtils2.isTextEmpty(tv_name)) {
                    msg = "请输入姓名";
                } else if (StringUtils2.isTextEmpty(tv_industry)) {
                    msg = "请输入行业";
                } else if (StringUtils2.isTextEmpty(tv_position)) {
                    msg = "请输入职位";
                } else if (StringUtils2.isTextEmpty(tv_sex)) {
                    msg = "请选择性别";
                } else if (StringUtils2.isTextEmpty(tv_birthday)) {
                    msg = "请选择生日";
                } else if (StringUtils2.isTextEmpty(tv_address)) {
                    msg = "请输入联系地址";
                } else if (StringUtils2.isTextEmpty(tv_number)) {
                    msg = "请输入手机号";
                } else if (StringUtils2.isTextEmpty(tvWeChat)) {
                    msg = "请输入微信";
                } else if (StringUtils2.isTextEmpty(tv_mailbox)) {
                    msg = "请输入邮箱";
                } else {
                    // Male is sent as "1" and any other selection as "2". bean comes from the
                    // getUserInfo callback; saving before it arrives sends the logged-in user's id.
                    mvpPresenter.updateUserInfo(bean == null ? UserManager.getUserID() : bean.getId().toString(), StringUtils2.getTrimmedTextView(tv_name),
                            (tv_sex.getText().toString().trim().equals("男") ? "1" : "2"), StringUtils2.getTrimmedTextView(tv_birthday),
                            imagePath, StringUtils2.getTrimmedTextView(tv_number), StringUtils2.getTrimmedTextView(tv_address),
                            StringUtils2.getTrimmedTextView(tv_mailbox), StringUtils2.getTrimmedTextView(tv_industry),
                            StringUtils2.getTrimmedTextView(tv_position), StringUtils2.getTrimmedTextView(tvWeChat));
                    return;
                }
                toastShowCenter(msg);
                return;
        }
        if (intent != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Option 1 takes a photo and option 2 opens the album, and both report to a new
     * MeOnResultCallbackListener; any other value does nothing.
     */
    private void showImage() {
        SelectPictureDialog selectPictureDialogs = new SelectPictureDialog(this, new SelectPictureDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(int select) {
                if (1 == select) {
                    TakePictureUtil.takePicture(PersonalInfoActivity.this, true, new MeOnResultCallbackListener());

                } else if (2 == select) {

                    TakePictureUtil.album(PersonalInfoActivity.this, true, new MeOnResultCallbackListener());
                }
            }

        });
        selectPictureDialogs.show();

    }

    /**
     * Receives the picked media and drives the avatar preview and the upload; its private
     * constructor means it is built only inside this activity.
     */
    public class MeOnResultCallbackListener implements OnResultCallbackListener<LocalMedia> {
        private MeOnResultCallbackListener() {
        }

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            // Only the first picked item is used, and its cut path is the file both previewed and
            // uploaded.
            if (null != result && result.size() > 0) {
                LocalMedia localMedia = result.get(0);
                // The local file is shown at once through a FileProvider URI with the same
                // circular crop as the loaded avatar, before the upload finishes.
                Uri uri = FileProviderUtils.uriFromFile(PersonalInfoActivity.this, new File(localMedia.getCutPath()));
                RequestOptions mRequestOptions = new RequestOptions().centerCrop().circleCrop();
                Glide
                        .with(PersonalInfoActivity.this)
                        .load(uri)
                        .apply(mRequestOptions)
                        .into(ivHead);
                // imagePath changes only when the upload reports a URL. A failure just toasts, so
                // until a URL arrives, save sends the previous URL.
                UpLoadImageUtils fUpLoadImageUtils = new UpLoadImageUtils(new UpLoadImageUtils.PriorityListener() {
                    @Override
                    public void refreshPriorityUI(String imageUrl) {
                        imagePath = imageUrl;
                    }

                    @Override
                    public void failMessage(String text) {
                        toastShow(text);
                    }
                });
                fUpLoadImageUtils.upImage(new File(localMedia.getCutPath()));

            }

        }

        /**
         * Cancelling only logs; the avatar and imagePath stay as they were.
         */
        @Override
        public void onCancel() {
            Log.i("XXX", "PictureSelector Cancel");
        }
    }
}
