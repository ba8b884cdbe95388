/*
 * Sells membership tiers: a paged icon grid lists the covered features, a three-column list shows
 * price tiers, and a stepper sets the member count. onCreate registers on EventBus, binds views
 * and wires clicks. loadData then configures the grid and asks the presenter for the tier list.
 * getMemberList fills the company header and preselects recommended tiers. Tier taps and the
 * stepper all feed calculateTheAmount, which keeps pay_price and mid in step with the displayed
 * price. The pay button hands those values and the count to CheckoutActivity, and any PayEvent
 * closes this screen.
 */
package com.selralio.hycha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.StringUtils2;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liys.doubleclicklibrary.ViewDoubleHelper;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.dialog.AuthorizationFailureDialog;
import com.selralio.hycha.dialog.CertificationDialog;
import com.selralio.hycha.dialog.EnterpriseCertificationDialog;
import com.selralio.hycha.event.PayEvent;
import com.selralio.hycha.mine.adapter.MemberAdapter;
import com.selralio.hycha.mine.bean.MemberBean;
import com.selralio.hycha.mine.presenter.MemberPresenter;
import com.selralio.hycha.mine.view.MemberView;
import com.selralio.hycha.pay.activity.CheckoutActivity;
import com.selralio.hycha.util.CircleImageViewUtil;
import com.selralio.hycha.util.UltimateBarUtils;
import com.selralio.hycha.view.gridviewpager.GridViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberActivity extends MvpUtilActivity<MemberPresenter> implements MemberView, View.OnClickListener {
    private CircleImageViewUtil iv_head;
    private TextView title_name,tv_name,tv_sign, tv_date, tv_order, tv_add_up_save;
    private ImageView iv_less,iv_add;
    private TextView tv_num,tv_price,tv_save,tv_Pay;
    private RelativeLayout r_head_layout;
    private RecyclerView re_price;
    private GridViewPager gridViewPager;
    /**
     * Parallel to images: displayImageText reads both arrays with the same index, so the two must
     * keep the same length and order; each holds nine entries.
     */
    private String [] titles = new String[]{"裁判文书", "司法案件", "被执行人", "终本案件", "开庭公告", "立案信息", "裁判文书","司法案件","被执行人"};
    private int [] images = new int[]{R.mipmap.icon_text_1,R.mipmap.icon_text_2,
            R.mipmap.icon_text_3, R.mipmap.icon_text_4,R.mipmap.icon_text_5, R.mipmap.icon_text_6,
            R.mipmap.icon_text_7,R.mipmap.icon_text_8,R.mipmap.icon_text_8};
    private MemberAdapter adapter;
    private String pay_price,mid;
    /**
     * Member count multiplied into every price; the minus button never lets it fall below 1, and
     * the plus button has no upper limit.
     */
    private int num = 10;
    /**
     * Adapter index of the tier that the stepper recalculates with; it starts at 1 until
     * getMemberList or a tier tap sets it.
     */
    private int mPosition=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        UltimateBarUtils.statusBarLightMode(this);
        UltimateBarUtils.StatusBarMode(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        bindViews();
        initListener();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event){
        finish();
    }

    private  void bindViews() {
        FrameLayout l_head = findViewById(R.id.l_head);
        l_head.setPadding(0,getStatusBarHeight(),0,0);
        findViewById(R.id.image_flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_name = findViewById(R.id.title_name);
        r_head_layout=findViewById(R.id.r_head_layout);
        iv_head=findViewById(R.id.iv_head);
        tv_name=findViewById(R.id.tv_name);
        tv_sign=findViewById(R.id.tv_sign);
        tv_date=findViewById(R.id.tv_date);
        tv_order=findViewById(R.id.tv_order);
        tv_add_up_save=findViewById(R.id.tv_add_up_save);
        gridViewPager=findViewById(R.id.gridViewPager);
        re_price=findViewById(R.id.re_price);
        iv_less=findViewById(R.id.iv_less);
        tv_num=findViewById(R.id.tv_num);
        iv_add=findViewById(R.id.iv_add);
        tv_price=findViewById(R.id.tv_price);
        tv_save=findViewById(R.id.tv_save);
        tv_Pay=findViewById(R.id.tv_Pay);
    }

    private void initListener() {
        // Takes the two stepper buttons out of ViewDoubleHelper's click hook so quick repeated
        // taps each change the count.
        ViewDoubleHelper.cancelHookView(R.id.iv_less);
        ViewDoubleHelper.cancelHookView(R.id.iv_add);
        iv_less.setOnClickListener(this::onClick);
        tv_order.setOnClickListener(this::onClick);
        iv_add.setOnClickListener(this::onClick);
        tv_Pay.setOnClickListener(this::onClick);
    }

    private  void loadData() {
        // setDataAllCount uses titles.length, so the grid shows as many cells as the titles array
        // has entries.
        gridViewPager.setGridViewPagerBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.colorTranslate))
                .setDataAllCount(titles.length)//数据的总个数
                .setVerticalSpacing(24)//Item(格子)的垂直方向的间距
                .setPagerMarginTop(0)//pager顶边距
                .setPagerMarginBottom(0)//pager底边距
                .setImageWidth(27)//图片宽
                .setImageHeight(27)//图片高
                .setTextImgMargin(8)//图片与文字的垂直间距
                .setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color_black))//Item的文字的颜色
                .setTextSize(13)//Item的文字字体大小
                .setRowCount(2)//行数
                .setColumnCount(4)//列数
                .setPageLoop(false)//是否支持轮播(就是滑到最后一页的时候跳回第一页)
                .setPointIsShow(true)//是否显示底部指示器
                .setPointMarginPage(15)//指示器的中心整体与拖动条的中心点的距离
                .setPointMarginBottom(10)//指示器的中心整体与底边距的距离
                .setPointChildWidth(16)//指示器子控件的宽度
                .setPointChildHeight(6)//指示器子控件的高度
                .setPointChildMargin(2)//指示器子控件之间的间距
                .setPointIsCircle(true)//true: 圆形点 ，false: 长方形二连点
                .setPointNormalColor(ContextCompat.getColor(getBaseContext(), R.color.color_b2d2ff))//指示器正常的颜色
                .setPointSelectColor(ContextCompat.getColor(getBaseContext(), R.color.color_theme))//指示器被选中的颜色
                .setImageTextLoaderInterface(new GridViewPager.ImageTextLoaderInterface() {//设置图文混合接口
                    @Override
                    public void displayImageText(ImageView icon, TextView text, int page) {
                        // page is used as the item index into both arrays.
                        icon.setImageResource(images[page]);
                        text.setText(titles[page]);
                    }
                })
                .setGridItemClickListener(new GridViewPager.GridItemClickListener() {
                    @Override
                    public void click(int position) {

                    }
                })//设置GridItem的监听
                .show();

        re_price.setLayoutManager(new GridLayoutManager(this,3));
        adapter=new MemberAdapter();
        re_price.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The parameter named adapter shadows the field, so the field is reached through
                // MemberActivity.this; all flags are cleared first so only the tapped tier stays
                // selected.
                for (MemberBean.MemberListBean memberListBean:MemberActivity.this.adapter.getData()){
                    memberListBean.setSelect(false);
                }
                MemberBean.MemberListBean memberListBean=(MemberBean.MemberListBean) adapter.getItem(position);
                memberListBean.setSelect(true);
                mPosition=position;
                calculateTheAmount(memberListBean);
                // A full refresh is needed because both the previously selected row and the new
                // one change.
                adapter.notifyDataSetChanged();
            }
        });

        mvpPresenter.getMemberList();
    }

    private void calculateTheAmount(MemberBean.MemberListBean bean) {
        Integer gearday=bean.getGearDay();
        int price=bean.getGearPrice();
        // The product gearDay*gearPrice*num is computed in int and only then widened to double.
        // For example, 30 days at 2 each for 10 members gives 600, shown as "¥600.00".
        double prices=gearday*price*num;
        // pay_price keeps Double.toString form, e.g. "600.0", not the two-decimal display text;
        // this string is what the pay button sends.
        pay_price=""+prices;
        mid=""+bean.getId();
        tv_price.setText(StringUtils2.newBuilderFrom("¥").append(String.format("%.2f",prices)).toString());

        int oprice=bean.getOriginalPrice();
        // The saving uses the same formula with the original price: with an original price of 3 in
        // the example above the total is 900, so the label shows a saving of 300.00.
        double sav=gearday*oprice*num;
        tv_save.setText(StringUtils2.newBuilderFrom("已节省").append(String.format("%.2f",sav-prices)).append("元").toString());
    }

    @Override
    public MemberPresenter createPresenter() {
        return new MemberPresenter(this);
    }

    @Override
    public void getMessageFail(String msg) {

    }

    @Override
    public void getMemberList(MemberBean bean) {
        tv_name.setText(bean.getCompanyName());
        Glide.with(MemberActivity.this).load(bean.getCompanyImg()).into(iv_head);
        // The sign view is only ever made visible here, so when vipStatus is not 2 it keeps the
        // layout's default visibility.
        if (bean.getVipStatus()==2){
            tv_sign.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(bean.getMemberEndTime())){
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText(bean.getMemberEndTime()+"到期");
        }
        tv_add_up_save.setText(StringUtils2.newBuilderFrom("")
                .append(bean.getSavePrice()).toString());
        // Every tier with recommendStatus 1 is flagged selected. If several are, the last one
        // decides mPosition and the displayed amounts. If none is, nothing is priced until a tier
        // is tapped.
        for (int i=0;i<bean.getMemberList().size();i++){
            MemberBean.MemberListBean memberListBean=bean.getMemberList().get(i);
            if (memberListBean.getRecommendStatus()==1){
                memberListBean.setSelect(true);
                calculateTheAmount(memberListBean);
                mPosition=i;
            }
        }
        // Flags are set before the list is handed over so the first render already shows the
        // selection.
        adapter.setList(bean.getMemberList());
    }


    @Override
    public void onClick(View v) {
        switch ( v.getId() ){
            case R.id.iv_less:
                num--;
                // Decrement then clamp, so a tap at 1 leaves the count at 1.
                if (num<=1){
                    num=1;
                }
                tv_num.setText(new StringBuilder().append(num).append("").toString());
                // Recomputes with the tier at mPosition so the price follows the new count.
                calculateTheAmount(adapter.getItem(mPosition));
                break;
            case R.id.iv_add:
                num++;
                tv_num.setText(new StringBuilder().append(num).append("").toString());
                calculateTheAmount(adapter.getItem(mPosition));
                break;
            case R.id.tv_Pay:
                // Every extra is a string: the fixed "1" codes, pay_price from the last
                // calculation, the count, and the selected tier id in mid.
                Intent intent3 = new Intent(MemberActivity.this, CheckoutActivity.class);
                intent3.putExtra("orderType","1");
                intent3.putExtra("pay_price",""+pay_price);
                intent3.putExtra("personNum",num+"");
                intent3.putExtra("mid",mid);
                intent3.putExtra("mStatus","1");
                startActivity(intent3);
                break;
            case R.id.tv_order:
                Intent intent2 = new Intent(MemberActivity.this, OrderActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Maps the stored company verification status to an answer: 1 returns true; 0, 2 and 3 each
     * show a different dialog and return false; any other value returns false with no dialog.
     */
    private boolean ifAttestation() {
        if (UserManager.getCompanyVerifiedStatus() == 0) {
            EnterpriseCertificationDialog dialog = new EnterpriseCertificationDialog(MemberActivity.this);
            dialog.show();
            return false;
        } else if (UserManager.getCompanyVerifiedStatus() == 1) {
            return true;
        } else if (UserManager.getCompanyVerifiedStatus() == 2) {
            CertificationDialog dialog = new CertificationDialog(MemberActivity.this);
            dialog.show();
            return false;
        } else if (UserManager.getCompanyVerifiedStatus() == 3) {
            AuthorizationFailureDialog dialog = new AuthorizationFailureDialog(MemberActivity.this);
            dialog.show();
            return false;
        }
        return false;
    }
}
