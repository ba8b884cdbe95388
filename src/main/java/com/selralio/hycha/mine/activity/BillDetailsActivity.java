/*
 * Shows one bill from a ConsumerDetailsBean passed as JSON in the "json_data" extra. onCreate
 * parses it with Gson and only then calls initView. initView maps goodsType to icon and titles and
 * payType to payment method and amount, then fills in the time and transaction id. With an empty
 * extra the layout is shown, but none of its fields or the back button are set up.
 */
package com.selralio.hycha.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.strings.StringUtils2;
import app.mine.listeners.BillDetailsCloseListener;

import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.mine.bean.ConsumerDetailsBean;
import com.selralio.hycha.util.UltimateBarUtils;
import com.selralio.hycha.util.date.TimeUtil;

/********
 * 消费详情(套餐账单详情)
 */
public class BillDetailsActivity extends BaseActivity {
    private TextView tv_title,tv_price,tv_type,tv_pay,tv_time,tv_number;
    private ConsumerDetailsBean bean;
    private ImageView iv_type;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_bill_details);
        String json_data = getIntent().getStringExtra("json_data");
        // initView reads bean directly, so it is skipped when there is no JSON.
        if (!TextUtils.isEmpty(json_data)) {
            bean = StringUtils2.fromJsonGson(json_data, ConsumerDetailsBean.class);
            initView();
        }
    }

    private void initView() {
        LinearLayout l_userInfo = findViewById(R.id.title);
        l_userInfo.setPadding(0, getStatusBarHeight(), 0, 0);
        View titleBack = findViewById(R.id.title_back);
        titleBack.setOnClickListener(new BillDetailsCloseListener(this));
        ((TextView) findViewById(R.id.title_name)).setText("账单详情");
        iv_type=findViewById(R.id.iv_type);
        tv_title=findViewById(R.id.tv_title);
        tv_price=findViewById(R.id.tv_price);
        tv_type=findViewById(R.id.tv_type);
        tv_pay=findViewById(R.id.tv_pay);
        tv_time=findViewById(R.id.tv_time);
        tv_number=findViewById(R.id.tv_number);
        // Unknown goods types fall back to the VIP icon and titles of case 1.
        switch (bean.getGoodsType()){
            case 1://1开通VIP，
                iv_type.setImageResource(R.mipmap.icon_open_member);
                tv_title.setText("会员VIP");
                tv_type.setText("会员VIP");
                break;
            case 2://2个人信用报告
                iv_type.setImageResource(R.mipmap.icon_personal_report);
                tv_title.setText("个人信用报告");
                tv_type.setText("个人信用报告");
                break;
            case 3://3慧眼币，
                iv_type.setImageResource(R.mipmap.icon_smart_eye_coin);
                tv_title.setText("慧眼币充值");
                tv_type.setText("慧眼币充值");
                break;
            default:
                iv_type.setImageResource(R.mipmap.icon_open_member);
                tv_title.setText("会员VIP");
                tv_type.setText("会员VIP");
                break;
        }
        // Methods 1 to 3 show orderMoney and coin payment 4 shows orderCoin, each negative with
        // two decimals, so 3.456 becomes "-3.46". Any other payType leaves both method and amount
        // unset.
        switch (bean.getPayType()){
            case 1://1微信
                tv_pay.setText("微信");
                tv_price.setText(StringUtils2.newBuilderFrom("-").append(String.format("%.2f",bean.getOrderMoney())).toString());
                break;
            case 2://2支付宝
                tv_pay.setText("支付宝");
                tv_price.setText(StringUtils2.newBuilderFrom("-").append(String.format("%.2f",bean.getOrderMoney())).toString());
                break;
            case 3://3苹果
                tv_pay.setText("苹果");
                tv_price.setText(StringUtils2.newBuilderFrom("-").append(String.format("%.2f",bean.getOrderMoney())).toString());
                break;
            case 4://4慧眼币
                tv_pay.setText("慧眼币");
                tv_price.setText(StringUtils2.newBuilderFrom("-").append(String.format("%.2f",bean.getOrderCoin())).toString());
                break;
        }
        // payTime is divided by 1000 in long arithmetic before formatting, so 2500 becomes 2.
        tv_time.setText(TimeUtil.formatData(TimeUtil.dateFormatYMDHMS,bean.getPayTime()/1000L));
        tv_number.setText(bean.getTransactionId());
    }
}
