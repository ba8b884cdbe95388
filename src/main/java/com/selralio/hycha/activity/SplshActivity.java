/*
 * Chooses where the app goes at launch. If the "guide_pages" flag is not "1", it opens the guide;
 * otherwise, after a 500 ms delay, it checks "log_in" and sends users who are not logged in to the
 * login screen. For logged-in users it asks UserManager for advert data, and the answer arrives
 * later as a WhetherFinish event on the main thread. If there is no advert or the image fails to
 * load, it goes straight to MainActivity. If the image loads, it shows a skip label and a
 * four-second countdown that ends in MainActivity. The shared handler and timer are cleared in
 * onDestroy and finish, so delayed work does not run after the screen is gone.
 */
package com.selralio.hycha.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.selralio.hycha.MainActivity;
import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.bean.AdvertisingBean;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.event.WhetherFinish;
import com.selralio.hycha.login.NewLoginActivity;
import com.selralio.hycha.util.SharePrefsHelper;
import com.selralio.hycha.util.StringUtils;
import com.selralio.hycha.util.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplshActivity extends BaseActivity implements View.OnClickListener {
    private Handler handler = new Handler();
    private CountDownTimer downTimer;
    private SharePrefsHelper sharePrefsHelper = new SharePrefsHelper();
    private ImageView ivAdvertising;
    private TextView tvJumpOver;
    private TextView tvAdver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splsh_activity);
        initView();
        guidePages = sharePrefsHelper.getString("guide_pages", "");
        // A missing preference comes back as the empty default and is turned into "0". Any value
        // other than "1" sends the user to the guide.
        if (TextUtils.isEmpty(guidePages)) {
            guidePages = "0";
        }
        if (!guidePages.equals("1")) {
            startActivity(new Intent(this, NewWelcomePageActivity.class));
            finish();
        } else {
            // The Runnable is posted on the activity's own handler, so onDestroy can drop it if
            // the screen closes within the 500 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRegisterData();
                }
            }, 500);
        }
        // Registration is paired with the unregister in onDestroy and happens on both branches,
        // including the one that has already called finish.
        EventBus.getDefault().register(this);
    }

    private String guidePages;
    private AdvertisingBean advertisingBean;

    private void Countdown() {
        // The timer runs 4000 ms in total with a tick every 1000 ms, and onFinish opens
        // MainActivity.
        downTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvJumpOver != null) {
                    // Integer division gives whole seconds. For example, 3400 ms left shows "3"
                    // followed by the skip text, while anything under 1000 ms returns early so "0"
                    // is never shown.
                    long num = millisUntilFinished / 1000;
                    if (num < 1) {
                        return;
                    }
                    tvJumpOver.setText(num + " " + getString(R.string.jump_over));
                }
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(SplshActivity.this, MainActivity.class);
                intent.putExtra("from", "NewLoginActivity");
                startActivity(intent);
                finish();
            }
        }.start();

    }

    private void getRegisterData() {
        // The flag defaults to false, so a device with no stored login always goes to the login
        // screen.
        boolean logInBool = sharePrefsHelper.getBoolean("log_in", false);
        if (!logInBool) {
            startActivity(new Intent(SplshActivity.this, NewLoginActivity.class));
            finish();
            return;
        }
        // The result arrives later as a WhetherFinish event handled by
        // onAdvertisingRequestFinished, not as a return value.
        UserManager.getInstance().getAdvertisingInformation(SplshActivity.this);
    }

    private void initView() {
        ivAdvertising = findViewById(R.id.ivAdvertising);
        ivAdvertising.setOnClickListener(this);
        tvAdver = findViewById(R.id.tvAdver);
        tvJumpOver = findViewById(R.id.tvJumpOver);
        tvJumpOver.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvertisingRequestFinished(WhetherFinish whetherFinish) {
        // Events whose flag is false are ignored, and the splash then stays until another event or
        // a user action.
        if (whetherFinish.isWhetherFinish()) {
            advertisingBean = UserManager.getInstance().getAdvertisingBean();
            if (advertisingBean == null) {
                Intent intent = new Intent(SplshActivity.this, MainActivity.class);
                intent.putExtra("from", "NewLoginActivity");
                startActivity(intent);
                finish();
                return;
            }
            Logger.d("获取广告数据启动" + new Gson().toJson(advertisingBean));
            //判断是否登录
            boolean loginBool = sharePrefsHelper.getBoolean("log_in", false);
            if (loginBool) {
                // An empty route skips the image load and falls through to the direct MainActivity
                // start below.
                if (!StringUtils.isEmpty(advertisingBean.getRoute())) {
                    Glide.with(this)
                            .load(advertisingBean.getRoute())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    Intent intent = new Intent(SplshActivity.this, MainActivity.class);
                                    intent.putExtra("from", "NewLoginActivity");
                                    startActivity(intent);
                                    finish();
                                    // Returning false lets Glide carry on with its normal failure
                                    // handling on the target after this listener has navigated
                                    // away.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // This clears any pending callbacks on the shared handler
                                    // before the countdown takes over navigation.
                                    handler.removeCallbacksAndMessages(null);
                                    tvJumpOver.setVisibility(View.VISIBLE);
                                    tvAdver.setVisibility(View.VISIBLE);
                                    Countdown();
                                    // Returning false lets Glide draw the loaded image into
                                    // ivAdvertising itself.
                                    return false;
                                }
                            })
                            .into(ivAdvertising);
                    // Returning here keeps the code from falling through to the immediate
                    // MainActivity start while the image is still loading.
                    return;
                }
                Intent intent = new Intent(SplshActivity.this, MainActivity.class);
                intent.putExtra("from", "NewLoginActivity");
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void finish() {
        try {
            // Cancelling the timer keeps its onFinish from starting MainActivity a second time
            // after a skip tap or advert click has already left.
            if (downTimer != null) {
                downTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAdvertising: {
                // A tap on the advert navigates only when a bean exists, its type is non-zero and
                // its content URL is non-empty; otherwise the tap does nothing.
                if (advertisingBean == null) {
                    return;
                }
                if (advertisingBean.getType() == 0) {
                    return;
                }
                if (StringUtils.isEmpty(advertisingBean.getContentUrl())) {
                    return;
                }
                Intent intent = new Intent(SplshActivity.this, MainActivity.class);
                // The bean is passed in place of the "from" extra that every other route to
                // MainActivity sends.
                intent.putExtra("advertisingBean", advertisingBean);
                startActivity(intent);
                finish();
            }
            break;
            case R.id.tvJumpOver: {
                Intent intent = new Intent(SplshActivity.this, MainActivity.class);
                intent.putExtra("from", "NewLoginActivity");
                startActivity(intent);
                finish();
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This drops the delayed getRegisterData call if the activity is destroyed before its 500
        // ms elapse.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
