/*
 * Starts a QQ share as soon as it is constructed. The constructor keeps the activity and calls
 * qqShare, which creates the Tencent instance on first use and builds a bundle with the target
 * URL, title, optional image URL and summary. The bundle goes to shareToQQ together with
 * qqShareListener, whose callbacks are all empty, so the result of the share is not reported back
 * to the caller.
 */
package com.selralio.hycha.share;

import android.app.Activity;
import android.os.Bundle;

import com.selralio.hycha.util.StringUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QqShareUtil {
    private Activity activity;
    private Tencent mTencent;

    public QqShareUtil(Activity activity, String title, String summary, String targetUrl, String imageUrl) {
        this.activity = activity;
        qqShare(title, summary, targetUrl,imageUrl);
    }
    private void qqShare(String title, String summary, String targetUrl, String imageUrl) {
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        }
        Bundle bundle = new Bundle();
        // 这条分享消息被好友点击后的跳转URL。
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        // 分享的标题。
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        // 分享的图片URL
        if (!StringUtils.isEmpty(imageUrl)) {
            // An empty image URL leaves this key out of the bundle rather than sending an empty
            // value.
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        }
        // 分享的消息摘要
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        mTencent.shareToQQ(activity, bundle, qqShareListener);
    }

    public IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {

        }
        @Override
        public void onComplete(Object response) {
        }
        @Override
        public void onError(UiError e) {
        }
    };
}
