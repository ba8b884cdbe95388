/*
 * Shows the company's current membership and lets the user renew it, upgrade to another plan or
 * add people, then passes the computed price to checkout. onCreate builds the views, wires a
 * three-page carousel whose selected page sets type (0 renew, 1 upgrade, 2 add people), and asks
 * the presenter for the plan list. The presenter answers through getMemberList, which stores the
 * current plan and head count and marks which plans may be chosen. Each change of page, plan or
 * count goes into calculateTheAmount, which writes pay_price and mid, the values the pay button
 * sends on. A PayEvent from the event bus closes the screen.
 */
package com.selralio.hycha.mine.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liys.doubleclicklibrary.ViewDoubleHelper;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.event.PayEvent;
import com.selralio.hycha.mine.adapter.MemberAdapter;
import com.selralio.hycha.mine.adapter.ViewPagerAdapter;
import com.selralio.hycha.mine.bean.MemberBean;
import com.selralio.hycha.mine.presenter.AlreadyMemberPresenter;
import com.selralio.hycha.mine.view.AlreadyMemberView;
import com.selralio.hycha.pay.activity.CheckoutActivity;
import com.selralio.hycha.util.CircleImageViewUtil;
import com.selralio.hycha.util.ScaleInTransformer;
import com.selralio.hycha.util.UltimateBarUtils;
import com.selralio.hycha.web.H5Manager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已有会员
 */

public class AlreadyMemberActivity extends MvpUtilActivity<AlreadyMemberPresenter> implements AlreadyMemberView, View.OnClickListener {
    private TextView title_name;
    private RelativeLayout r_head_layout;
    private CircleImageViewUtil iv_head;
    private TextView tv_name, tv_sign, tv_date, tv_recording,tv_add_up_save;
    private ViewPager2 viewPager2;
    private ViewPagerAdapter viewPagerAdapter;
    private LinearLayout lin_list,l_num;
    private TextView tv_type;
    private RecyclerView re_price;
    private ImageView iv_less, iv_add;
    private TextView tv_num,tv_price,tv_save;
    private TextView tv_Pay;
    private MemberAdapter memberAdapter;
    private TextView tv_protocol;
    /**
     * The three indicator views built by initDoc, restyled by index in setSelectedPoint.
     */
    private List<View> dots = new ArrayList<>();
    /**
     * Head count used in upgrade and add-people pricing; starts at 10, is reset to the company
     * head count on the upgrade page and to 10 on the add-people page.
     */
    private int num = 10;
    /**
     * Action chosen by the carousel page: 0 renew, 1 upgrade, 2 add people; it picks the pricing
     * branch and the renewType sent to checkout.
     */
    private int type = 0;

    /**
     * Amount last computed by calculateTheAmount; the pay button refuses to continue while it is
     * zero or below.
     */
    private double pay_price;
    private String mid;     // 会员卡id
    /**
     * Index of the selected plan in memberAdapter, re-priced whenever the page or count changes.
     */
    private int mPosition = 0;

    /**
     * Both stay null until getMemberList has run.
     */
    private Integer remainDay;
    private Integer companyPeopleNum;
    /**
     * The plan whose id equals the company's current plan id; upgrade and add-people pricing need
     * it and fall back to a zero price without it.
     */
    private MemberBean.MemberListBean before;


    private void bindViews() {
        FrameLayout l_head = findViewById(R.id.l_head);
        // Top padding equal to the status bar height keeps the header below the status bar.
        l_head.setPadding(0, getStatusBarHeight(), 0, 0);

        findViewById(R.id.image_flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_name = findViewById(R.id.title_name);

        r_head_layout = findViewById(R.id.r_head_layout);
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_sign = findViewById(R.id.tv_sign);
        tv_date = findViewById(R.id.tv_date);
        tv_recording = findViewById(R.id.tv_recording);

        tv_add_up_save = findViewById(R.id.tv_add_up_save);

        viewPager2 = findViewById(R.id.viewPager2);
        lin_list = findViewById(R.id.lin_list);
        tv_type = findViewById(R.id.tv_type);
        re_price = findViewById(R.id.re_price);

        l_num = findViewById(R.id.l_num);
        iv_less = findViewById(R.id.iv_less);
        tv_num = findViewById(R.id.tv_num);
        iv_add = findViewById(R.id.iv_add);
        tv_protocol = findViewById(R.id.tv_protocol);

        tv_price = findViewById(R.id.tv_price);
        tv_save = findViewById(R.id.tv_save);
        tv_Pay = findViewById(R.id.tv_Pay);

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                H5Manager.getInstance().openPrivacyPolicyH5(AlreadyMemberActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FF0069FF"));
                ds.setUnderlineText(false);
            }
        };
        spannableBuilder.append("阅读《VIP会员协议》");
        // The range 2 to 11 runs from the opening bracket to the end of the 11-character text, so
        // only the bracketed agreement title is clickable.
        spannableBuilder.setSpan(span, 2, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        tv_protocol.setText(spannableBuilder);
    }

    private void initListener() {

        int[] icons = {R.mipmap.icon_renew, R.mipmap.icon_upgrade, R.mipmap.icon_increase};
        String[] titles = {"续费会员时长", "升级套餐", "增加企业人数"};
        viewPagerAdapter = new ViewPagerAdapter(this, icons, titles);
        viewPager2.setAdapter(viewPagerAdapter);
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(dp2px(9)));
        transformer.addTransformer(new ScaleInTransformer(0.85f));
        viewPager2.setPageTransformer(transformer);

        //左右留出内边距，让相邻的页面露出一部分
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int offsetPx = (int) (screenWidth * 0.34);
        // ViewPager2's child is its internal RecyclerView; padding it on both sides narrows the
        // current page. On a 1080 px screen at density 3 each side gets 367 + 6 = 373 px, leaving
        // a 334 px page in the middle.
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        recyclerView.setPadding(dp2px(2) + offsetPx, 0, dp2px(2) + offsetPx, 0);
        //设置这个就能让你预览下一个图片
        recyclerView.setClipToPadding(false);
        // 1002 % 3 is 0, so the start page matches the first dot and type 0; the page callback is
        // registered only after this jump.
        viewPager2.setCurrentItem(1002, false);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Positions map onto the three actions by remainder, e.g. position 1004 gives type
                // 2.
                setSelectedPoint(position % 3);
            }
        });

        viewPagerAdapter.setOnItemClickListener(new ViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                viewPager2.setCurrentItem(position, true);
            }
        });

        initDoc();

        // 取消加减按钮的防双击处理，允许连续点击
        ViewDoubleHelper.cancelHookView(R.id.iv_less);
        ViewDoubleHelper.cancelHookView(R.id.iv_add);

        iv_less.setOnClickListener(v -> {
            // Nothing can be priced before the plan list arrives.
            if (memberAdapter.getData().isEmpty()) return;
            num -= 1;
            if (type == 2) {
                // Add-people may go down to 1; other pages stop at the company head count, e.g.
                // with 5 people a press at 5 goes to 4 and is put back to 5.
                if (num <= 1) {
                    num = 1;
                }
            } else if (num <= companyPeopleNum) {
                num = companyPeopleNum;
            }
            tv_num.setText(num + "");
            calculateTheAmount(memberAdapter.getItem(mPosition));
        });

        iv_add.setOnClickListener(v -> {
            if (memberAdapter.getData().isEmpty()) return;
            // The count has no upper bound.
            num += 1;
            tv_num.setText(num + "");
            calculateTheAmount(memberAdapter.getItem(mPosition));
        });

        tv_recording.setOnClickListener(this::onClick);
        tv_Pay.setOnClickListener(this::onClick);
    }

    private void loadData() {
        re_price.setLayoutManager(new GridLayoutManager(this, 3));
        memberAdapter = new MemberAdapter();
        re_price.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MemberBean.MemberListBean item = memberAdapter.getItem(position);
                // Plans below the current one were marked not optional in getMemberList, so taps
                // on them are ignored.
                if (item.isOptional()) {
                    // Clearing every flag first leaves a single plan selected;
                    // notifyDataSetChanged then redraws all cells.
                    for (MemberBean.MemberListBean bean : memberAdapter.getData()) {
                        bean.setSelect(false);
                    }
                    item.setSelect(true);
                    mPosition = position;
                    calculateTheAmount(item);
                    memberAdapter.notifyDataSetChanged();
                }
            }
        });

        // The reply arrives through getMemberList.
        mvpPresenter.getMemberList();
    }

    //切换指示点，并按选中的类型刷新界面和金额
    public void setSelectedPoint(int position) {
        for (int i = 0; i < dots.size(); i++) {
            View view = dots.get(i);
            LinearLayout.LayoutParams params;
            if (i == position) {
                // The selected dot is drawn 17dp wide and the others as 5dp dots; the 3 margins
                // are raw pixels.
                params = new LinearLayout.LayoutParams(dp2px(17), dp2px(5));
                view.setBackgroundResource(R.drawable.change_color_btn);
            } else {
                params = new LinearLayout.LayoutParams(dp2px(5), dp2px(5));
                view.setBackgroundResource(R.drawable.select_point);
            }
            params.setMargins(3, 0, 3, 0);
            view.setLayoutParams(params);
        }

        type = position;
        // Upgrade starts from the current head count only once it is known; renew leaves num
        // alone, since its price uses the company head count.
        if (type == 1 && companyPeopleNum != null) {
            num = companyPeopleNum;
            tv_num.setText(num + "");
        } else if (type == 2){
            num = 10;
            tv_num.setText(num + "");
        }
        // The amount is recomputed after the count reset above, so the shown price uses the new
        // count. Until the plans have arrived there is nothing to compute; getMemberList applies
        // the selected page then.
        if (!memberAdapter.getData().isEmpty()) {
            calculateTheAmount(memberAdapter.getItem(mPosition));
        }
        Log.i("XXX", "---" + type);
        // Renew hides the counter, add-people hides the plan grid, and upgrade shows both.
        switch (type) {
            case 0:
                tv_type.setText("增加套餐时长");
                l_num.setVisibility(View.GONE);
                re_price.setVisibility(View.VISIBLE);
                tv_Pay.setText("立即续费");
                break;
            case 1:
                tv_type.setText("升级专享");
                l_num.setVisibility(View.VISIBLE);
                re_price.setVisibility(View.VISIBLE);
                tv_Pay.setText("立即升级");
                break;
            case 2:
                tv_type.setText("增加企业套餐人数");
                l_num.setVisibility(View.VISIBLE);
                re_price.setVisibility(View.GONE);
                tv_Pay.setText("立即支付");
                break;
        }
    }


    public int dp2px(float dpVal) {
        //公式:px = dp * 像素密度
        //像素密度 = dpi / 160  系统本身就有方法
        //px = dp * dpi / 160
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, Resources.getSystem().getDisplayMetrics());
        //实际上,这个方法不需要我们去乘以dpi, 当我们传入dp值的时候,系统自动把dp值 * 当前手机的dpi值,实现了适配
    }

    private void initDoc() {

        // Builds one dot per carousel page; the first starts as the wide selected dot, matching
        // type 0.
        for (int i = 0; i < 3; i++) {
            View view = new View(this);
            LinearLayout.LayoutParams params;

            if (i == 0) {
                params = new LinearLayout.LayoutParams(dp2px(17), dp2px(5));
                view.setBackgroundResource(R.drawable.change_color_btn);
            } else {
                params = new LinearLayout.LayoutParams(dp2px(5), dp2px(5));
                view.setBackgroundResource(R.drawable.select_point);
            }

            params.setMargins(3, 0, 3, 0);
            lin_list.addView(view, params);
            dots.add(view);
        }
    }

    @Override
    public AlreadyMemberPresenter createPresenter() {
        return new AlreadyMemberPresenter(this);
    }

    @Override
    public void getMessageFail(String msg) {

    }

    @Override
    public void getMemberList(MemberBean bean) {
        tv_name.setText(bean.getCompanyName());
        tv_date.setText(bean.getMemberEndTime() + "到期");

        Glide.with(this).load(bean.getCompanyImg()).into(iv_head);
        tv_add_up_save.setText("" + bean.getSavePrice());
        remainDay = bean.getRemainDay();
        companyPeopleNum = bean.getCompanyPeopleNum();
        // companyPeopleNum is stored before the loop because calculateTheAmount reads it.
        for (int i = 0; i < bean.getMemberList().size(); i++) {
            MemberBean.MemberListBean bean1 = bean.getMemberList().get(i);
            // Plans with a smaller id than the company's plan can't be picked.
            if (bean1.getId() < bean.getCompanyMember()) {
                bean1.setOptional(false);
            }
            // intValue() compares the numbers; == on two Integer objects compares references and
            // fails for equal values outside the cached range.
            if (bean1.getId().intValue() == bean.getCompanyMember().intValue()) {
                before = bean1;
            }
            // A recommended plan becomes the selection; if it comes before the current plan in the
            // list, before is still null here, and the price is redone by setSelectedPoint below.
            if (bean1.getRecommendStatus() == 1) {
                bean1.setSelect(true);
                calculateTheAmount(bean1);
                mPosition = i;
            }
        }
        memberAdapter.setList(bean.getMemberList());
        // Reapplies the current page so labels, count and price use the full data.
        setSelectedPoint(type);
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.tv_recording:
                intent = new Intent(this, OrderActivity.class);
                break;
            case R.id.tv_Pay:
                // A zero price, e.g. when the current plan was not found, stops here with a tip.
                if (pay_price <= 0) {
                    toastShow(getString(R.string.member_tips));
                    return;
                }
                intent = new Intent(this, CheckoutActivity.class);
                // All extras are sent as strings; the price is the plain double text, e.g. 300.0.
                intent.putExtra("orderType", "1");
                intent.putExtra("pay_price", pay_price + "");
                intent.putExtra("personNum", num + "");
                intent.putExtra("mid", mid);
                intent.putExtra("mStatus", "2");
                if (type == 0) {
                    intent.putExtra("renewType", "3"); //续费/升级具体类型 1=升级套餐 2=增加企业套餐人数 3=增加套餐时长
                } else if (type == 1) {
                    intent.putExtra("renewType", "1");
                } else {
                    intent.putExtra("renewType", "2");
                }
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    private void calculateTheAmount(MemberBean.MemberListBean bean) {
        double gearDay = bean.getGearDay();  // 套餐天数
        double gearPrice = bean.getGearPrice();  // 套餐价格
        double originalPrice = bean.getOriginalPrice();  // 原价
        // Renew charges every current person for the plan days: 30 days at 2 for 5 people gives
        // 300; at an original price of 3 that is 450, shown as 150.00 saved.
        if (type == 0) {
            pay_price = gearDay * gearPrice * companyPeopleNum;
            mid = bean.getId() +"";
            tv_price.setText("¥" + String.format("%.2f", pay_price));

            double price = gearDay * originalPrice * companyPeopleNum;
            tv_save.setText("已节省" + String.format("%.2f", price - pay_price) + "元");
        } else if (type == 1 && before != null) {
            double i = before.getGearDay();
            double j = before.getGearPrice();
            double k = before.getOriginalPrice();
            double price = gearDay * gearPrice * num;
            pay_price = price - i * j * companyPeopleNum;
            mid = bean.getId() + "";
            tv_price.setText("¥" + String.format("%.2f", pay_price));

            double a = gearDay * originalPrice * num;
            tv_save.setText("已节省" + String.format("%.2f", a - price) + "元");
        } else if (type == 2 && before != null) {
            int day = remainDay * num;
            pay_price = before.getGearPrice() * day;
            mid = before.getId() + "";
            tv_price.setText("¥" + String.format("%.2f", pay_price));

            double a = before.getOriginalPrice() * remainDay * num;
            tv_save.setText("已节省" + String.format("%.2f", a - pay_price) + "元");
        } else {
            // The current plan is not in the list: an upgrade or added people can't be priced,
            // so nothing is payable.
            pay_price = 0;
            tv_price.setText("¥" + String.format("%.2f", pay_price));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_member);

        UltimateBarUtils.statusBarLightMode(this);
        UltimateBarUtils.StatusBarMode(this);

        // EventBus throws when the same subscriber is registered twice, so the check guards
        // against it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Order matters: initListener uses the views found by bindViews, and loadData creates
        // memberAdapter before the plan list is requested.
        bindViews();
        initListener();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops holding this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
