/*
 * Shows a bottom-anchored, full-width sheet with a three-column grid of filter options and reports
 * one chosen position to an OnDataCallbackListener. Taps only move the highlight, by flipping the
 * select flag on the bean objects passed in. Submit turns that highlight into a confirmed index,
 * calls back and dismisses. Any other dismissal restores the highlight to the last confirmed
 * index, and show() clears the confirm flag so each showing starts unconfirmed.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.PayDetailsFilterDismissListener;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.bean.PayDetailsFilterBean;
import com.selralio.hycha.view.recyclerview.decoration.SpaceItemGridEqualDecoration;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PayDetailsFilterDialog extends Dialog {

    private TextView tv_dialog_title;
    private RelativeLayout rl_dialog_close;
    private RecyclerView rv_dialog_option_list;
    private TextView btn_dialog_submit;
    private PayDetailsFilterAdapter adapter;

    /**
     * True only between a submit tap and the next show(); dismiss() reads it to decide whether to
     * roll back the highlight.
     */
    private boolean isConfirm = false;
    /**
     * Starts at 0, so a cancel before any submit highlights the first option, even if another
     * option was selected in the list passed in.
     */
    private int confirmedIndex = 0;

    public PayDetailsFilterDialog(@NonNull Context context, List<PayDetailsFilterBean> list) {
        super(context, R.style.MyDialogStyle);
        initView(list);
    }

    private void initView(List<PayDetailsFilterBean> list) {
        setContentView(R.layout.dialog_pay_details_filter);

        // 获去Window对象，对显示进行设置
        Window window = getWindow();
        if (window != null) {
            // 设置触摸对话框以外的地方取消对话框
            setCanceledOnTouchOutside(true);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);

            //设置弹出动画
            window.setWindowAnimations(R.style.BottomDialog_Animation);
        }

        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        rl_dialog_close = findViewById(R.id.rl_dialog_close);
        rv_dialog_option_list = findViewById(R.id.rv_dialog_option_list);
        btn_dialog_submit = findViewById(R.id.btn_dialog_submit);

        adapter = new PayDetailsFilterAdapter();
        // Three columns; the decoration is given 10dp converted to pixels.
        rv_dialog_option_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_dialog_option_list.addItemDecoration(new SpaceItemGridEqualDecoration(SizeUtils.dp2px(10), 0, 3));
        rv_dialog_option_list.setAdapter(adapter);
        adapter.setList(list);
        // The close area is handled by a PayDetailsFilterDismissListener built around this dialog.
        rl_dialog_close.setOnClickListener(new PayDetailsFilterDismissListener(this));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Uses the outer adapter field rather than the callback parameter, which is typed
                // with wildcards and cannot return a PayDetailsFilterBean.
                PayDetailsFilterBean bean = PayDetailsFilterDialog.this.adapter.getItem(position);
                // 所有选项全部置反，主要是为了单选才这样全部制反
                for (PayDetailsFilterBean data : PayDetailsFilterDialog.this.adapter.getData()) {
                    data.setSelect(false);
                }
                // Clearing every flag before setting the tapped one keeps at most one option
                // selected. The whole grid is redrawn because any cell may have lost its
                // highlight.
                bean.setSelect(true);
                PayDetailsFilterDialog.this.adapter.notifyDataSetChanged();
            }
        });
        btn_dialog_submit.setOnClickListener(v -> {
            // Set before dismiss() so the override keeps the submitted selection instead of
            // rolling it back.
            isConfirm = true;
            // If several items were selected, the last one wins; if none is, confirmedIndex keeps its
            // previous value.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getItem(i).isSelect()) {
                    confirmedIndex = i;
                }
            }
            // The listener is optional; without one, submit still records the index and closes the
            // sheet.
            if (listener != null) {
                listener.onDataCallback(confirmedIndex);
            }

            dismiss();

        });
    }

    /**
     * Cancelling by close button or outside touch rolls the visible selection back to confirmedIndex, so
     * unconfirmed taps are discarded.
     */
    @Override
    public void dismiss() {
        if (!isConfirm) {
            // 所有选项全部置反
            for (PayDetailsFilterBean data : adapter.getData()) {
                data.setSelect(false);
            }
            // Throws if the list is shorter than confirmedIndex + 1, for example an empty list with
            // confirmedIndex 0.
            adapter.getItem(confirmedIndex).setSelect(true);
        }

        // The grid is refreshed after the window goes away, so the restored flags are what the
        // next showing draws.
        super.dismiss();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * RecyclerView适配器
     */
    public class PayDetailsFilterAdapter extends BaseQuickAdapter<PayDetailsFilterBean, BaseViewHolder> {

        public PayDetailsFilterAdapter() {
            super(R.layout.item_pay_details_filter_grid);
        }

        /**
         * 绘制Item布局的方法
         */
        @Override
        public void convert(@NotNull BaseViewHolder holder, PayDetailsFilterBean bean) {
            if (holder != null && bean != null) {
                TextView tv_text = holder.getView(R.id.tv_text);
                tv_text.setText(bean.getTitle());
                // The selected state is set from the bean on every bind, so a recycled cell never
                // keeps a stale highlight.
                tv_text.setSelected(bean.isSelect());
            }
        }
    }


    private OnDataCallbackListener listener;

    public interface OnDataCallbackListener{
        void onDataCallback(int position);
    }

    /**
     * Stored in a field that is read on each submit tap, so it can be set at any time before the
     * user submits.
     */
    public void setOnDataCallbackListener(OnDataCallbackListener listener){
        this.listener = listener;
    }

    @Override
    public void show() {
        // Without this reset, a dialog shown again after a submit would still count as confirmed
        // and would skip the rollback on cancel.
        isConfirm = false;
        super.show();
    }
}
