package com.selralio.hycha.view.gridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selralio.hycha.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可左右翻页的选择格子：每页 rowCount 行 × columnCount 列，每格是一张卡片
 * （R.layout.item_select_style_grid：l_item / iv_item / tv_name），内容和选中样式由 LoaderInterface 填充，
 * 底部圆点指示当前页。选中状态变了调用 notifyDataSetChanged() 重新填充。
 * 尺寸单位为 dp，setImageWidth / setImageHeight 是卡片的最小尺寸。
 */
public class SelectStyleGridViewPager extends BaseGridViewPager<SelectStyleGridViewPager> {

    private LoaderInterface loaderInterface;
    private GridItemClickListener gridItemClickListener;
    /**
     * 当前已生成的格子（tag 为数据位置），刷新时逐个重新填充
     */
    private final List<View> liveCells = new ArrayList<>();

    public SelectStyleGridViewPager(Context context) {
        this(context, null);
    }

    public SelectStyleGridViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectStyleGridViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        // Defaults are 3 columns, a 100dp minimum card size and 6dp points.
        super(context, attrs, defStyleAttr, 3, 100, 6);
        // Indicator margins default to 12dp. They are set in the constructor, before any show().
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.topMargin = dp(12);
        lp.bottomMargin = dp(12);
    }

    public SelectStyleGridViewPager setLoaderInterface(LoaderInterface loaderInterface) {
        this.loaderInterface = loaderInterface;
        return this;
    }

    public SelectStyleGridViewPager setGridItemClickListener(GridItemClickListener gridItemClickListener) {
        this.gridItemClickListener = gridItemClickListener;
        return this;
    }

    @Override
    public void show() {
        // show() rebuilds every page, so cards from the previous adapter are dropped from the list
        // first.
        liveCells.clear();
        super.show();
    }

    /**
     * 数据（如选中状态）变了：已生成的格子全部重新填充
     */
    public void notifyDataSetChanged() {
        if (loaderInterface == null) {
            return;
        }
        for (View cell : liveCells) {
            Object tag = cell.getTag();
            // Only real positions reach the loader, even if dataAllCount shrank after the cards
            // were built.
            if (tag instanceof Integer && (Integer) tag < dataAllCount) {
                loaderInterface.display(cell, (Integer) tag);
            }
        }
    }

    /** 格子外框：卡片在格子里水平居中 */
    @Override
    protected View createCell(final int position) {
        LinearLayout holder = new LinearLayout(getContext());
        holder.setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflated against holder but not attached, so the card's XML layout params come back as
        // LinearLayout params.
        View cell = LayoutInflater.from(getContext()).inflate(R.layout.item_select_style_grid, holder, false);
        // 卡片宽度随列宽，imageWidth × imageHeight 是卡片的最小尺寸，内容在卡片里居中
        cell.setMinimumWidth(dp(imageWidth));
        cell.setMinimumHeight(dp(imageHeight));
        if (cell instanceof RelativeLayout) {
            ((RelativeLayout) cell).setGravity(Gravity.CENTER);
        }
        holder.addView(cell);
        // Every card is tagged, padding ones too. notifyDataSetChanged reads the position from
        // this tag.
        cell.setTag(position);
        if (position < dataAllCount) {
            // Only cards with real data are tracked. onPageDestroyed removes them when their page
            // is recycled.
            liveCells.add(cell);
            if (loaderInterface != null) {
                loaderInterface.display(cell, position);
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gridItemClickListener != null) {
                        gridItemClickListener.click(position);
                    }
                }
            });
        }
        // The holder is returned, while the tag and click listener sit on the card inside it.
        return holder;
    }

    @Override
    protected void onPageDestroyed(View view) {
        // Tracked cards are nested inside rows and holders, so the whole page tree is walked and
        // each view is removed.
        liveCells.remove(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                onPageDestroyed(group.getChildAt(i));
            }
        }
    }

    public interface GridItemClickListener {
        void click(int position);
    }

    public interface LoaderInterface {
        void display(View childView, int position);
    }
}
