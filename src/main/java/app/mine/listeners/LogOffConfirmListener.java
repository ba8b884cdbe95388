/*
 * Click handler on the log off page that builds and shows a confirmation dialog whose message
 * includes a date seven days ahead.
 */
package app.mine.listeners;

import android.view.View;

import app.strings.StringUtils2;

import com.selralio.hycha.R;
import com.selralio.hycha.dialog.CommonDialog;
import com.selralio.hycha.mine.activity.LogOffActivity;
import com.selralio.hycha.mine.activity.LogOffConfirmedListener;
import com.selralio.hycha.util.date.TimeUtil;

/**
 * 确认注销按钮
 */
public final class LogOffConfirmListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final LogOffActivity activity;

    public LogOffConfirmListener(LogOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The 7 passed to getNextDay matches the seven days stated in the message text, so change
        // both together. The cancel label comes from resources, and the confirm action goes to a
        // LogOffConfirmedListener bound to the same activity.
        CommonDialog dialog = new CommonDialog(activity, "注销账户", StringUtils2
                .newBuilderFrom("确认注销,示例应用将在7天内处理你的申请并删除账号信息。手机号、第三方授权将于")
                .append(TimeUtil.getNextDay(7, TimeUtil.dateFormatYMDofChinese))
                .append("被释放,再次登录将会创建一个新的账号")
                .toString(), "确认注销", activity.getString(R.string.str_cancle), new LogOffConfirmedListener(activity));
        dialog.show();
    }

}
