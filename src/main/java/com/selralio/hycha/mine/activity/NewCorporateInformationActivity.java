/*
 * Shows and submits a company profile made of eight text fields, a circular head picture and two
 * document photos. When the launching intent has no "type" extra, it loads the existing profile
 * through the presenter and later submits with editCompanyInformationInfo. With a "type", the form
 * starts empty and submits with fillCompanyInformationInfo. Text values come back from editor
 * activities keyed by request codes 101–105, or from in-place option dialogs. Pictures go through
 * a permission check, a picker, a local preview and an upload whose returned URL is stored for
 * submission. A successful submit, or a loaded profile with verified status 2, disables every
 * input row and the submit button.
 */
package com.selralio.hycha.mine.activity;

import android.Manifest;
import android.app.Activity;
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
import app.mine.listeners.NewCorporateInformationCloseListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.dialog.ListAlertDialog;
import com.selralio.hycha.dialog.SeePictureDialog;
import com.selralio.hycha.dialog.SelectPictureDialog;
import com.selralio.hycha.dialog.SubmitSucessDialog;
import com.selralio.hycha.imageupload.UpLoadImageUtils;
import com.selralio.hycha.imageupload.imageUtil.FileProviderUtils;
import com.selralio.hycha.mine.bean.ListAlertBean;
import com.selralio.hycha.mine.bean.MyCompanyInfoBean;
import com.selralio.hycha.mine.presenter.CorporateInformationPresenter;
import com.selralio.hycha.mine.view.CorporateInformationView;
import com.selralio.hycha.util.TakePictureUtil;
import com.selralio.hycha.util.UltimateBarUtils;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//公司信息
public class NewCorporateInformationActivity extends MvpUtilActivity<CorporateInformationPresenter> implements CorporateInformationView,View.OnClickListener {
    /**
     * Same object as this, kept so the anonymous and inner classes below can hand the activity to
     * Glide, FileProviderUtils and TakePictureUtil.
     */
    private Activity mActivity;
    private TextView tvSubmit;
    private FrameLayout flCorporatePicture;
    private ImageView ivCorporatePicture,iv_license_pic,iv_license_camera,iv_id_card,iv_id_card_camera;
    /**
     * headImgUrl, licenceImg and idCardImg hold server URLs taken from the loaded profile or from
     * upload callbacks, and they are sent as they stand on submit. type is the launch extra that
     * chooses between edit mode (empty) and fill mode (non-empty).
     */
    private String headImgUrl,type,licenceImg,idCardImg;
    private LinearLayout l_license,l_foreign,l_nature,l_industry,l_scale,l_address,l_phone,l_contacts,l_license_pic,l_id_card;
    private TextView tv_license,tv_foreign,tv_nature,tv_industry,tv_scale,tv_address,tv_contacts,tv_phone,tv_license_camera,tv_id_card;
    /**
     * Each v_ view marks its row as missing through its selected state: isFillIn sets it when the
     * matching text is empty, and the option and result handlers clear it.
     */
    private View v_license,v_foreign,v_nature,v_industry,v_scale,v_address,v_contacts,v_phone;
    private SelectPictureDialog imageDialog;
    /**
     * Picture slot targeted by the next pick: 1 head picture, 2 licence, 3 ID card, and -1 until a
     * picture row is first tapped. onClick sets it before gotoChoice, so the picker callback and
     * the preview dialog act on the right image.
     */
    private int pic_type = -1;
    /**
     * Created on the first preview and reused after that.
     */
    private SeePictureDialog seePictureDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar text is applied before the layout is set.
        UltimateBarUtils ultimateBarUtils =new UltimateBarUtils(this); //状态栏文字颜色深色
        ultimateBarUtils.statusBarLightMode(this);

        setContentView(R.layout.avtivitynew_corporate_information);
        mActivity  = this;
        // A missing extra gives null, and TextUtils.isEmpty treats null and "" alike. Only in that
        // case is the existing profile fetched, and the result arrives in getCompanyInfo.
        type = getIntent().getStringExtra("type");
        // Must run before any presenter callback, because those callbacks write straight into the
        // views found here.
        initView();
       if(TextUtils.isEmpty(type)){
           mvpPresenter.getCompanyInfo(UserManager.getCompanyID());
       }
    }

    @Override
    public CorporateInformationPresenter createPresenter() {
        return new CorporateInformationPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.flCorporatePicture:
                // The head picture always opens the picker, even when one is already set.
                pic_type = 1;
                gotoChoice();
                break;
            case R.id.l_license_pic:
                pic_type = 2;
                // With no licence URL yet, the picker opens directly. With a URL, the preview
                // dialog opens instead, and its button leads back to the picker (see
                // showSeePicture).
                if(TextUtils.isEmpty(licenceImg)){
                    gotoChoice();
                }else {
                    showSeePicture(licenceImg,"营业执照");
                }
                break;
            case R.id.l_id_card:
                pic_type = 3;
                if(TextUtils.isEmpty(idCardImg)){
                    gotoChoice();
                }else {
                    showSeePicture(idCardImg,"法人代表手持身份证");
                }
                break;
            case R.id.l_license: //营业执照名称
                // Each text row opens an editor whose "info_type" and request code are the same
                // number (101–105), and onActivityResult uses that code to pick the text to
                // update. The current trimmed text is passed as "info_content" only when it is not
                // empty, so otherwise the editor starts blank.
                Intent intent1 = new Intent(this, EditInformationActivity.class);
                intent1.putExtra("info_title", "营业执照名称");
                intent1.putExtra("info_type", 101);
                intent1.putExtra("info_num", 100);
                if(!StringUtils2.isTextEmpty(tv_license)){
                    intent1.putExtra("info_content",tv_license.getText().toString().trim());
                }
                startActivityForResult(intent1, 101);
                break;
            case R.id.l_foreign://对外展示名称
                Intent intent2 = new Intent(this, EditInformationActivity.class);
                intent2.putExtra("info_title", "对外展示名称");
                intent2.putExtra("info_type", 102);
                intent2.putExtra("info_num", 20);
                if(!StringUtils2.isTextEmpty(tv_foreign)){
                    intent2.putExtra("info_content",tv_foreign.getText().toString().trim());
                }
                startActivityForResult(intent2, 102);
                break;
            case R.id.l_nature://公司性质
                // The options are rebuilt on every tap, so no selection flag carries over from an
                // earlier dialog. setTrue then flags the option equal to the current text; for
                // example, tv_nature showing "私营企业" flags the third entry.
                ArrayList<ListAlertBean> natureOptions = new ArrayList<>();
                natureOptions.add(new ListAlertBean("国有企业"));
                natureOptions.add(new ListAlertBean("集体企业"));
                natureOptions.add(new ListAlertBean("私营企业"));
                natureOptions.add(new ListAlertBean("个体工商户"));
                natureOptions.add(new ListAlertBean("合伙企业"));
                natureOptions.add(new ListAlertBean("联营企业"));
                natureOptions.add(new ListAlertBean("股份合作制企业"));
                natureOptions.add(new ListAlertBean("有限责任公司"));
                natureOptions.add(new ListAlertBean("股份有限公司"));
                if(!StringUtils2.isTextEmpty(tv_nature)){
                    setTrue(natureOptions,StringUtils2.getTrimmedTextView(tv_nature));
                }
                ListAlertDialog nature = new ListAlertDialog(this, natureOptions);
                nature.setOnItemClickListener(new ListAlertDialog.OnItemClickListener() {
                    @Override
                    public void onClick(String content) {
                        // The choice is written straight into the view with no activity result,
                        // and this clears any red marker left by a failed submit.
                        tv_nature.setText(content);
                        v_nature.setSelected(false);
                    }
                });
                nature.dialog();
                break;
            case R.id.l_industry://主营行业
                // Same pattern as the nature list: fresh options, the current value flagged, and
                // the choice written into tv_industry.
                ArrayList<ListAlertBean> industryOptions = new ArrayList<>();
                industryOptions.add(new ListAlertBean("金融"));
                industryOptions.add(new ListAlertBean("投资"));
                industryOptions.add(new ListAlertBean("法律"));
                industryOptions.add(new ListAlertBean("采购"));
                industryOptions.add(new ListAlertBean("销售"));
                industryOptions.add(new ListAlertBean("互联网"));
                industryOptions.add(new ListAlertBean("机械机电/自动化"));
                industryOptions.add(new ListAlertBean("电子电器/仪器仪表"));
                industryOptions.add(new ListAlertBean("快消品/办公品"));
                industryOptions.add(new ListAlertBean("房地产/建筑"));
                industryOptions.add(new ListAlertBean("医疗/制药"));
                if(!StringUtils2.isTextEmpty(tv_industry)){
                    setTrue(industryOptions,StringUtils2.getTrimmedTextView(tv_industry));
                }
                ListAlertDialog industry = new ListAlertDialog(this, industryOptions);
                industry.setOnItemClickListener(new ListAlertDialog.OnItemClickListener() {
                    @Override
                    public void onClick(String content) {
                        tv_industry.setText(content);
                        v_industry.setSelected(false);
                    }
                });
                industry.dialog();
                break;
            case R.id.l_scale://公司规模
                // Same pattern again for the scale list, with the choice written into tv_scale.
                ArrayList<ListAlertBean> scaleOptions = new ArrayList<>();
                scaleOptions.add(new ListAlertBean("0-20人"));
                scaleOptions.add(new ListAlertBean("20-50人"));
                scaleOptions.add(new ListAlertBean("50-100人"));
                scaleOptions.add(new ListAlertBean("100-200人"));
                scaleOptions.add(new ListAlertBean("200-500人"));
                scaleOptions.add(new ListAlertBean("500人以上"));
                if(!StringUtils2.isTextEmpty(tv_scale)){
                    setTrue(scaleOptions,StringUtils2.getTrimmedTextView(tv_scale));
                }
                ListAlertDialog scale = new ListAlertDialog(this, scaleOptions);
                scale.setOnItemClickListener(new ListAlertDialog.OnItemClickListener() {
                    @Override
                    public void onClick(String content) {
                        tv_scale.setText(content);
                        v_scale.setSelected(false);
                    }
                });
                scale.dialog();
                break;
            case R.id.l_address://公司地址
                // The address editor receives the current address under "strCompanyAddress" rather
                // than "info_content". Its result is still read under "info_content" in
                // onActivityResult with request code 103.
                Intent intent3 = new Intent(this, CompanyAddressActivity.class);
                intent3.putExtra("info_title", "公司地址");
                intent3.putExtra("info_type", 103);
                intent3.putExtra("info_num", 100);
                if(!StringUtils2.isTextEmpty(tv_address)){
                    intent3.putExtra("strCompanyAddress",tv_address.getText().toString().trim());
                }
                startActivityForResult(intent3, 103);
                break;
            case R.id.l_phone://联系方式
                Intent intent4 = new Intent(this, EditInformationActivity.class);
                intent4.putExtra("info_title", "联系方式");
                intent4.putExtra("info_type", 105);
                intent4.putExtra("info_num", 11);
                if(!StringUtils2.isTextEmpty(tv_phone)){
                    intent4.putExtra("info_content",tv_phone.getText().toString().trim());
                }
                startActivityForResult(intent4, 105);
                break;
            case R.id.l_contacts://联系人
                Intent intent5 = new Intent(this, EditInformationActivity.class);
                intent5.putExtra("info_title", "联系人");
                intent5.putExtra("info_type", 104);
                intent5.putExtra("info_num", 20);
                if(!StringUtils2.isTextEmpty(tv_contacts)){
                    intent5.putExtra("info_content",tv_contacts.getText().toString().trim());
                }
                startActivityForResult(intent5, 104);
                break;
            case R.id.tvSubmit:
                // isFillIn both validates and repaints every field, so a rejected tap leaves every
                // missing item highlighted and nothing is sent.
                boolean isFillIn = isFillIn();
                //如果可以点击则所有数据已填写完成
                if (isFillIn) {
                    // Same mode test as in onCreate. An empty type edits the company given by
                    // UserManager.getCompanyID(); otherwise the fill call gets the literal "1" as
                    // its first argument. Both calls send the same values in the same order. Phone
                    // and contact go untrimmed, while the other texts pass through
                    // getTrimmedTextView. Replies arrive in editCompanyInformationInfo or
                    // fillCompanyInformationInfo.
                    if(TextUtils.isEmpty(type)){
                        mvpPresenter.editCompanyInformationInfo(UserManager.getCompanyID(),StringUtils2.getTrimmedTextView(tv_foreign),headImgUrl,
                                StringUtils2.getTrimmedTextView(tv_license),StringUtils2.getTrimmedTextView(tv_nature),
                                StringUtils2.getTrimmedTextView(tv_industry),StringUtils2.getTrimmedTextView(tv_scale),StringUtils2.getTrimmedTextView(tv_address),tv_phone.getText().toString(),
                                tv_contacts.getText().toString(),idCardImg,licenceImg);
                    }else {
                        mvpPresenter.fillCompanyInformationInfo("1",StringUtils2.getTrimmedTextView(tv_foreign),headImgUrl,
                                StringUtils2.getTrimmedTextView(tv_license),StringUtils2.getTrimmedTextView(tv_nature),
                                StringUtils2.getTrimmedTextView(tv_industry),StringUtils2.getTrimmedTextView(tv_scale),StringUtils2.getTrimmedTextView(tv_address),tv_phone.getText().toString(),
                                tv_contacts.getText().toString(),idCardImg,licenceImg);
                    }

                }
                break;
        }
    }

    private void initView() {
        LinearLayout const_corporateinformatiom = findViewById(R.id.const_corporateinformatiom);
        // Top padding equal to the status-bar height keeps the content below the status bar.
        const_corporateinformatiom.setPadding(0, getStatusBarHeight(), 0, 0);

        // The back button has its own listener and is not among the views cannotBeEdited disables.
        findViewById(R.id.tv_top_return).setOnClickListener(new NewCorporateInformationCloseListener(this));
        flCorporatePicture = findViewById(R.id.flCorporatePicture);
        ivCorporatePicture = findViewById(R.id.ivCorporatePicture);

        l_license = findViewById(R.id.l_license);
        tv_license = findViewById(R.id.tv_license);
        v_license = findViewById(R.id.v_license);
        l_foreign = findViewById(R.id.l_foreign);
        tv_foreign = findViewById(R.id.tv_foreign);
        v_foreign = findViewById(R.id.v_foreign);
        l_nature = findViewById(R.id.l_nature);
        tv_nature = findViewById(R.id.tv_nature);
        v_nature = findViewById(R.id.v_nature);
        l_industry = findViewById(R.id.l_industry);
        tv_industry = findViewById(R.id.tv_industry);
        v_industry = findViewById(R.id.v_industry);
        l_scale = findViewById(R.id.l_scale);
        tv_scale = findViewById(R.id.tv_scale);
        v_scale = findViewById(R.id.v_scale);
        l_address = findViewById(R.id.l_address);
        tv_address = findViewById(R.id.tv_address);
        v_address = findViewById(R.id.v_address);
        l_phone = findViewById(R.id.l_phone);
        tv_phone = findViewById(R.id.tv_phone);
        v_phone = findViewById(R.id.v_phone);
        l_contacts = findViewById(R.id.l_contacts);
        tv_contacts = findViewById(R.id.tv_contacts);
        v_contacts = findViewById(R.id.v_contacts);

        l_license_pic = findViewById(R.id.l_license_pic);
        iv_license_pic = findViewById(R.id.iv_license_pic);
        iv_license_camera = findViewById(R.id.iv_license_camera);
        tv_license_camera = findViewById(R.id.tv_license_camera);

        l_id_card = findViewById(R.id.l_id_card);
        iv_id_card = findViewById(R.id.iv_id_card);
        iv_id_card_camera = findViewById(R.id.iv_id_card_camera);
        tv_id_card = findViewById(R.id.tv_id_card);
        tvSubmit = findViewById(R.id.tvSubmit);

        // Every clickable row routes into onClick, which switches on the view ID.
        flCorporatePicture.setOnClickListener(this::onClick);
        l_license_pic.setOnClickListener(this::onClick);
        l_id_card.setOnClickListener(this::onClick);
        l_license.setOnClickListener(this::onClick);
        l_foreign.setOnClickListener(this::onClick);
        l_nature.setOnClickListener(this::onClick);
        l_industry.setOnClickListener(this::onClick);
        l_scale.setOnClickListener(this::onClick);
        l_address.setOnClickListener(this::onClick);
        l_phone.setOnClickListener(this::onClick);
        l_contacts.setOnClickListener(this::onClick);
        tvSubmit.setOnClickListener(this::onClick);
    }

    //判断是否输入完了营业那些信息
    private boolean isFillIn() {
        // Counts missing values, and every check runs whatever the earlier ones found, so all
        // items are repainted in one pass. Example: licence name and ID-card URL empty gives a
        // count of 2, so the method returns false with both shown in red while the rest return to
        // normal colours.
        int  hadNoWrite = 0;
        if(StringUtils2.isTextEmpty(tv_license)){
            hadNoWrite++;
            tv_license.setHintTextColor(getResources().getColor(R.color.color_EB2424));
            v_license.setSelected(true);
        }else {
            tv_license.setHintTextColor(getResources().getColor(R.color.color_light_black));
            v_license.setSelected(false);
        }
        if(StringUtils2.isTextEmpty(tv_foreign)){
            hadNoWrite++;
            tv_foreign.setHintTextColor(getResources().getColor(R.color.color_EB2424));
            v_foreign.setSelected(true);
        }else {
            tv_foreign.setHintTextColor(getResources().getColor(R.color.color_light_black));
            v_foreign.setSelected(false);
        }
        if(StringUtils2.isTextEmpty(tv_nature)){
            hadNoWrite++;
            tv_nature.setHintTextColor(getResources().getColor(R.color.color_EB2424));
            v_nature.setSelected(true);
        }else {
            tv_nature.setHintTextColor(getResources().getColor(R.color.color_light_black));
            v_nature.setSelected(false);
        }
        if(StringUtils2.isTextEmpty(tv_industry)){
            hadNoWrite++;
            tv_industry.setHintTextColor(getResources().getColor(R.color.color_EB2424));
            v_industry.setSelected(true);
        }else {
            tv_industry.setHintTextColor(getResources().getColor(R.color.color_light_black));
            v_industry.setSelected(false);
        }
        if(StringUtils2.isTextEmpty(tv_scale)){
            hadNoWrite++;
            tv_scale.setHintTextColor(getResources().getColor(R.color.color_EB2424));
            v_scale.setSelected(true);
        }else {
            tv_scale.setHintTextColor(getResources().getColor(R.color.color_light_black));
            v_scale.setSelected(false);
        }
        if(StringUtils2.isTextEmpty(tv_address)){
            hadNoWrite++;
            tv_address.setHintTextColor(getResources().getColor(R.color.color_EB2424));
            v_address.setSelected(true);
        }else {
            tv_address.setHintTextColor(getResources().getColor(R.color.color_light_black));
            v_address.setSelected(false);
        }
        if(StringUtils2.isTextEmpty(tv_phone)){
            hadNoWrite++;
            tv_phone.setHintTextColor(getResources().getColor(R.color.color_EB2424));
            v_phone.setSelected(true);
        }else {
            tv_phone.setHintTextColor(getResources().getColor(R.color.color_light_black));
            v_phone.setSelected(false);
        }
        if(StringUtils2.isTextEmpty(tv_contacts)){
            hadNoWrite++;
            tv_contacts.setHintTextColor(getResources().getColor(R.color.color_EB2424));
            v_contacts.setSelected(true);
        }else {
            tv_contacts.setHintTextColor(getResources().getColor(R.color.color_light_black));
            v_contacts.setSelected(false);
        }
        // The photo checks test the stored URL, not the preview. A picked image shows at once, but
        // it counts as missing until its upload callback sets the URL. On success only the camera
        // icon and label are reset, and iv_license_pic keeps whatever image was loaded into it.
        if(TextUtils.isEmpty(licenceImg)){
            hadNoWrite++;
            iv_license_pic.setImageResource(R.mipmap.bg_business_license_red);
            iv_license_camera.setImageResource(R.mipmap.bg_upload_red);
            tv_license_camera.setTextColor(getResources().getColor(R.color.color_EB2424));
            tv_license_camera.setText(getString(R.string.please_business_license));
        }else {
            iv_license_camera.setImageResource(R.mipmap.bg_upload);
            tv_license_camera.setTextColor(getResources().getColor(R.color.color_light_black));
            tv_license_camera.setText(getString(R.string.business_license));
        }
        // Same rule for the ID-card photo: only the camera icon and label change back, and
        // iv_id_card keeps its loaded image.
        if(TextUtils.isEmpty(idCardImg)){
            hadNoWrite++;
            iv_id_card.setImageResource(R.mipmap.bg_upload_id_red);
            iv_id_card_camera.setImageResource(R.mipmap.bg_upload_red);
            tv_id_card.setTextColor(getResources().getColor(R.color.color_EB2424));
            tv_id_card.setText(getString(R.string.please_legal_representative));
        }else {
            iv_id_card_camera.setImageResource(R.mipmap.bg_upload);
            tv_id_card.setTextColor(getResources().getColor(R.color.color_light_black));
            tv_id_card.setText(getString(R.string.legal_representative));
        }

        return hadNoWrite==0;
    }


    /**
     * Locks the form: disabled rows do not dispatch clicks, so onClick is never reached for them,
     * and the submit button is greyed and relabelled. Nothing in this class enables them again.
     */
    private void cannotBeEdited(){
        flCorporatePicture.setEnabled(false);
        l_license.setEnabled(false);
        l_foreign.setEnabled(false);
        l_nature.setEnabled(false);
        l_industry.setEnabled(false);
        l_scale.setEnabled(false);
        l_address.setEnabled(false);
        l_phone.setEnabled(false);
        l_contacts.setEnabled(false);
        l_license_pic.setEnabled(false);
        l_id_card.setEnabled(false);
        tvSubmit.setTextColor(getResources().getColor(R.color.color_light_black));
        tvSubmit.setBackgroundResource(R.drawable.shape_gray_24);
        tvSubmit.setText("审核中");
        tvSubmit.setEnabled(false);
    }

    @Override
    public void getCompanyInfo(BaseBean<MyCompanyInfoBean> result) {
        // Code 200 means success, and a null data object then changes nothing and shows no
        // message. Any other code shows the server's message.
        if(result.getCode() == 200){
            if(result.getData() != null){
                MyCompanyInfoBean bean = result.getData();
                // Status 2 locks the form, but the fields are still filled so the submitted values
                // stay visible.
                if(bean.getVerifiedStatus() == 2){
                    cannotBeEdited();
                }
                setInformation(bean);
            }
        }else {
            toastShowCenter(result.getMsg());
        }
    }

    @Override
    public void editCompanyInformationInfo(BaseBean<String> result) {
        // Both submit replies behave the same way: on success the form locks and the success
        // dialog opens. On failure the form stays editable and the server message is shown.
        if(result.getCode() == 200){
             cannotBeEdited();
            new SubmitSucessDialog(this).show();
        }else {
            toastShowCenter(result.getMsg());
        }
    }

    @Override
    public void fillCompanyInformationInfo(BaseBean<String> result) {
        if(result.getCode() == 200){
            cannotBeEdited();
            new SubmitSucessDialog(this).show();
        }else {
            toastShowCenter(result.getMsg());
        }
    }

    @Override
    public void getMessageFail(String msg) {
        // Failure path from the presenter, which leaves the form as it was so the user can retry.
        toastShowCenter(msg);
    }

    /**
     * Flags every option whose title exactly equals source, which the callers have already
     * trimmed. Duplicate titles are all flagged, and no match flags nothing; ListAlertDialog is
     * then built from these flags.
     */
    private void setTrue(List<ListAlertBean> arrayList,String source){
        for (ListAlertBean listAlertBean:arrayList ) {
            if(listAlertBean.getTitle().equals(source)){
                listAlertBean.setSelect(true);
            }
        }
    }


    /**
     * Fills the form from a loaded profile. The head picture URL always goes to Glide, even when
     * empty. The document pictures are loaded only when their URL is non-empty, so the placeholder
     * images remain otherwise. The stored URLs are replaced here, so a later submit without a new
     * upload resends them.
     */
    private void setInformation(MyCompanyInfoBean bean) {
        headImgUrl = bean.getHeadImgUrl();
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .circleCrop();//进行圆角变换
        Glide.with(this)
                .load(bean.getHeadImgUrl())
                .apply(requestOptions)
                .into(ivCorporatePicture);

        tv_license.setText(bean.getLicenceName());
        tv_foreign.setText(bean.getName());
        tv_nature.setText(bean.getNature());
        tv_industry.setText(bean.getMainIndustry());
        tv_scale.setText(bean.getScale());
        tv_address.setText(bean.getCompanyAddress());
        tv_contacts.setText(bean.getContact());
        tv_phone.setText(bean.getContactWay());
        licenceImg = bean.getLicenceImg();
        if(!TextUtils.isEmpty(licenceImg)){
            Glide.with(NewCorporateInformationActivity.this).load(licenceImg).into(iv_license_pic);
        }

        idCardImg = bean.getIdCardImg();
        if(!TextUtils.isEmpty(idCardImg)){
            Glide.with(NewCorporateInformationActivity.this).load(idCardImg).into(iv_id_card);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editors report success with the custom result code 200 rather than RESULT_OK, so any
        // other code leaves the form unchanged. All five request codes read the new text from
        // "info_content".
        if (resultCode == 200) {
            String content = data.getStringExtra("info_content");
            switch (requestCode) {
                case 101://营业执照名称
                    tv_license.setText(content);
                    v_license.setSelected(false);
                    break;
                case 102://对外展示名称
                    tv_foreign.setText(content);
                    v_foreign.setSelected(false);
                    break;
                case 103://公司地址
                    tv_address.setText(content);
                    v_address.setSelected(false);
                    break;
                case 104://联系人
                    tv_contacts.setText(content);
                    v_contacts.setSelected(false);
                    break;
                case 105://联系方式
                    tv_phone.setText(content);
                    v_phone.setSelected(false);
                    break;
            }
        }
    }

    private void gotoChoice() {
        // requestEachCombined emits one Permission that sums up all three requests, and it counts
        // as granted only when all three are. Denying any one shows the need_access message and
        // the picker does not open.
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            showImage();
                        } else {
                            toastShow(getString(R.string.need_access));
                        }
                    }
                });
    }

    /**
     * The dialog is built once and reused, and its callback passes the user's choice on to
     * selectPicture.
     */
    private void showImage() {
        if (imageDialog == null) {
            imageDialog = new SelectPictureDialog(this, new SelectPictureDialog.PriorityListener() {
                @Override
                public void refreshPriorityUI(int choice) {
                    selectPicture(choice);
                }
            });
        }
        imageDialog.show();
    }

    private void selectPicture(int choice) {
        // Choice 1 calls takePicture and choice 2 calls album; any other value does nothing. The
        // second argument is true only for the head picture. Each call gets a new listener, which
        // reads pic_type when the result arrives rather than when the pick starts.
        if (1 == choice) {
            TakePictureUtil.takePicture(mActivity, pic_type==1, new MeOnResultCallbackListener());
        } else if (2 == choice) {
            TakePictureUtil.album(mActivity, pic_type==1, new MeOnResultCallbackListener());
        }
    }

    /**
     * Handles picker results: it previews the chosen image in the slot's view, then uploads it and
     * stores the returned URL for that slot.
     */
    public class MeOnResultCallbackListener implements OnResultCallbackListener<LocalMedia> {

        private MeOnResultCallbackListener() {
        }

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            Log.i("XXX", "--" + result.toString());
            // Only the first item is used and an empty list is ignored. Items that are not
            // compressed are skipped entirely, leaving the form unchanged.
            if (result.size() > 0) {
                LocalMedia localMedia = result.get(0);
                if (localMedia.isCompressed()) {
                    String path = localMedia.getCompressPath();

                    // The preview loads the local compressed file through a FileProviderUtils Uri,
                    // so the image appears before the upload finishes.
                    Uri uri = FileProviderUtils.uriFromFile(mActivity,new File(path));
                    switch (pic_type){
                        case 1://公司头像
                            RequestOptions requestOptions = new RequestOptions()
                                    .centerCrop()
                                    .circleCrop();//进行圆角变换
                            Glide.with(mActivity)
                                    .load(uri)
                                    .apply(requestOptions)
                                    .into(ivCorporatePicture);
                            break;
                        case 2://营业执照
                            Glide.with(mActivity).load(uri).into(iv_license_pic);
                            // Restores the normal icon and label colour that isFillIn may have
                            // turned red; the label text itself is not reset here.
                            iv_license_camera.setImageResource(R.mipmap.bg_upload);
                            tv_license_camera.setTextColor(getResources().getColor(R.color.color_light_black));
                            break;
                        case 3://法人代表身份证
                            Glide.with(mActivity).load(uri).into(iv_id_card);
                            iv_id_card_camera.setImageResource(R.mipmap.bg_upload);
                            tv_id_card.setTextColor(getResources().getColor(R.color.color_light_black));
                            break;
                    }

                    final int slot = pic_type;
                    // The compressed file is uploaded. On success only the matching URL field
                    // changes, which is when isFillIn starts to count the picture as present. On
                    // failure the preview stays, the URL field keeps its previous value and the
                    // message is shown.
                    new UpLoadImageUtils(new UpLoadImageUtils.PriorityListener() {
                        @Override
                        public void refreshPriorityUI(String imageUrl) {
                            // The slot is taken when the upload starts, so the URL goes to the
                            // picture it was chosen for even if another row was tapped meanwhile.
                            switch (slot){
                                case 1://公司头像
                                    headImgUrl = imageUrl;
                                    break;
                                case 2://营业执照
                                    licenceImg = imageUrl;
                                    break;
                                case 3://法人代表身份证
                                    idCardImg = imageUrl;
                                    break;
                            }
                        }

                        @Override
                        public void failMessage(String msg) {
                            toastShow(msg);
                        }
                    }).upImage(new File(path));
                }
            }
        }

        @Override
        public void onCancel() {
            // Cancelling only logs, and pic_type keeps its value.
            Log.i("XXX", "PictureSelector Cancel");
        }
    }

    /**
     * One dialog is reused, and its listener is attached only once, at creation. Because the
     * listener calls gotoChoice, which reads pic_type as onClick set it before this preview, a
     * replacement picture goes to the slot previewed last. setData runs on every show so the image
     * and title match the tapped row.
     */
    private void showSeePicture(String imageUrl,String title){
        if (seePictureDialog == null) {
            seePictureDialog = new SeePictureDialog(this);
            seePictureDialog.setListener(new SeePictureDialog.PriorityListener(){
                @Override
                public void refreshPriorityUI() {
                    seePictureDialog.dismiss();
                    gotoChoice();
                }
            });
        }
        seePictureDialog.setData(imageUrl,title);
        seePictureDialog.show();
    }
}
