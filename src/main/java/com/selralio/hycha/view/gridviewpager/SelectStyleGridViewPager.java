package com.selralio.hycha.view.gridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selralio.hycha.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可左右翻页的选择格子：每页 rowCount 行 × columnCount 列，每格是一张卡片
 * （R.layout.item_select_style_grid：l_item / iv_item / tv_name），内容和选中样式由 LoaderInterface 填充，
 * 底部圆点指示当前页。选中状态变了调用 notifyDataSetChanged() 重新填充。
 * 尺寸单位为 dp，setImageWidth / setImageHeight 是卡片的最小尺寸。
 */
public class SelectStyleGridViewPager extends LinearLayout {

    private static final int LOOP_PAGES = 200;

    private int dataAllCount;
    private int rowCount = 2;
    private int columnCount = 3;
    private int imageWidth = 100;
    private int imageHeight = 100;
    private boolean pageLoop;
    private boolean pointIsShow = true;
    private int pointChildWidth = 6;
    private int pointChildHeight = 6;
    private int pointChildMargin = 4;
    private int pointNormalColor = 0xFFCCCCCC;
    private int pointSelectColor = 0xFF1E6FE6;
    private LoaderInterface loaderInterface;
    private GridItemClickListener gridItemClickListener;

    private final WrapHeightViewPager viewPager;
    private final PointIndicator indicator;
    private int pageCount;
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
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        viewPager = new WrapHeightViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new PointIndicator(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = dp(12);
        lp.bottomMargin = dp(12);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageCount > 0) {
                    indicator.setSelectedPage(position % pageCount);
                }
            }
        });
    }

    public SelectStyleGridViewPager setDataAllCount(int dataAllCount) {
        this.dataAllCount = Math.max(0, dataAllCount);
        return this;
    }

    public SelectStyleGridViewPager setRowCount(int rowCount) {
        this.rowCount = Math.max(1, rowCount);
        return this;
    }

    public SelectStyleGridViewPager setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        return this;
    }

    public SelectStyleGridViewPager setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        return this;
    }

    public SelectStyleGridViewPager setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        return this;
    }

    public SelectStyleGridViewPager setPageLoop(boolean pageLoop) {
        this.pageLoop = pageLoop;
        return this;
    }

    public SelectStyleGridViewPager setPointIsShow(boolean pointIsShow) {
        this.pointIsShow = pointIsShow;
        return this;
    }

    public SelectStyleGridViewPager setPointChildWidth(int pointChildWidth) {
        this.pointChildWidth = pointChildWidth;
        return this;
    }

    public SelectStyleGridViewPager setPointChildHeight(int pointChildHeight) {
        this.pointChildHeight = pointChildHeight;
        return this;
    }

    public SelectStyleGridViewPager setPointChildMargin(int pointChildMargin) {
        this.pointChildMargin = pointChildMargin;
        return this;
    }

    public SelectStyleGridViewPager setPointNormalColor(int pointNormalColor) {
        this.pointNormalColor = pointNormalColor;
        return this;
    }

    public SelectStyleGridViewPager setPointSelectColor(int pointSelectColor) {
        this.pointSelectColor = pointSelectColor;
        return this;
    }

    public SelectStyleGridViewPager setLoaderInterface(LoaderInterface loaderInterface) {
        this.loaderInterface = loaderInterface;
        return this;
    }

    public SelectStyleGridViewPager setGridItemClickListener(GridItemClickListener gridItemClickListener) {
        this.gridItemClickListener = gridItemClickListener;
        return this;
    }

    /**
     * 按当前设置生成页面和指示点
     */
    public void show() {
        int pageSize = rowCount * columnCount;
        pageCount = (dataAllCount + pageSize - 1) / pageSize;
        liveCells.clear();

        indicator.setStyle(dp(pointChildWidth), dp(pointChildHeight), dp(pointChildMargin), true,
                pointNormalColor, pointSelectColor);
        indicator.setCount(pageCount);
        indicator.setVisibility(pointIsShow && pageCount > 1 ? VISIBLE : GONE);

        final boolean loop = pageLoop && pageCount > 1;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return loop ? pageCount * LOOP_PAGES : pageCount;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = createPage(position % pageCount);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                View page = (View) object;
                forgetCells(page);
                container.removeView(page);
            }
        });
        viewPager.setCurrentItem(loop ? pageCount * (LOOP_PAGES / 2) : 0, false);
        indicator.setSelectedPage(0);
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
            if (tag instanceof Integer && (Integer) tag < dataAllCount) {
                loaderInterface.display(cell, (Integer) tag);
            }
        }
    }

    private View createPage(int page) {
        LinearLayout pageLayout = new LinearLayout(getContext());
        pageLayout.setOrientation(VERTICAL);
        int pageSize = rowCount * columnCount;
        for (int row = 0; row < rowCount; row++) {
            int first = page * pageSize + row * columnCount;
            if (first >= dataAllCount) {
                break;
            }
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            for (int column = 0; column < columnCount; column++) {
                int position = first + column;
                // 格子外框：卡片在格子里水平居中
                LinearLayout holder = new LinearLayout(getContext());
                holder.setGravity(Gravity.CENTER_HORIZONTAL);
                View cell = createCell(holder, position);
                if (position >= dataAllCount) {
                    // 末页补位，保持列宽一致
                    holder.setVisibility(INVISIBLE);
                } else {
                    liveCells.add(cell);
                }
                rowLayout.addView(holder, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            LayoutParams rowLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rowLp.topMargin = row == 0 ? 0 : dp(10);
            pageLayout.addView(rowLayout, rowLp);
        }
        return pageLayout;
    }

    private View createCell(ViewGroup holder, final int position) {
        View cell = LayoutInflater.from(getContext()).inflate(R.layout.item_select_style_grid, holder, false);
        // 卡片宽度随列宽，imageWidth × imageHeight 是卡片的最小尺寸，内容在卡片里居中
        cell.setMinimumWidth(dp(imageWidth));
        cell.setMinimumHeight(dp(imageHeight));
        if (cell instanceof RelativeLayout) {
            ((RelativeLayout) cell).setGravity(Gravity.CENTER);
        }
        holder.addView(cell);
        cell.setTag(position);
        if (position < dataAllCount) {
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
        return cell;
    }

    private void forgetCells(View view) {
        liveCells.remove(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                forgetCells(group.getChildAt(i));
            }
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public interface GridItemClickListener {
        void click(int position);
    }

    public interface LoaderInterface {
        void display(View childView, int position);
    }
}
