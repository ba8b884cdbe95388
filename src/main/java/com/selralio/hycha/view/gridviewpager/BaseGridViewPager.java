package com.selralio.hycha.view.gridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * GridViewPager 和 SelectStyleGridViewPager 共用的翻页格子：每页 rowCount 行 × columnCount 列，
 * 格子由子类的 createCell 生成，底部圆点指示当前页。先用 setXxx 链式设置，最后调用 show() 生效；尺寸单位为 dp。
 */
public abstract class BaseGridViewPager<T extends BaseGridViewPager<T>> extends LinearLayout {

    /**
     * In loop mode the adapter reports pageCount × 200 items. Page i is every position p with p %
     * pageCount == i.
     */
    private static final int LOOP_PAGES = 200;

    protected int dataAllCount;
    protected int rowCount = 2;
    protected int columnCount;
    protected int verticalSpacing = 10;
    protected int imageWidth;
    protected int imageHeight;
    private boolean pageLoop;
    private boolean pointIsShow = true;
    private int pointChildWidth;
    private int pointChildHeight;
    private int pointChildMargin = 4;
    private boolean pointIsCircle = true;
    private int pointNormalColor = 0xFFCCCCCC;
    private int pointSelectColor = 0xFF1E6FE6;

    protected final WrapHeightViewPager viewPager;
    protected final PointIndicator indicator;
    private int pageCount;

    /**
     * Subclasses pass their default column count, cell size and point size in dp. Pager and
     * indicator are added here, so their layout params exist before show() changes them.
     */
    protected BaseGridViewPager(Context context, AttributeSet attrs, int defStyleAttr, int columnCount, int cellSize, int pointSize) {
        super(context, attrs, defStyleAttr);
        this.columnCount = columnCount;
        this.imageWidth = cellSize;
        this.imageHeight = cellSize;
        this.pointChildWidth = pointSize;
        this.pointChildHeight = pointSize;
        setOrientation(VERTICAL);
        viewPager = new WrapHeightViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new PointIndicator(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageCount > 0) {
                    // In loop mode, positions run far past pageCount. The modulo maps them back to
                    // a real page for the indicator.
                    indicator.setSelectedPage(position % pageCount);
                }
            }
        });
    }

    /**
     * The cast holds when T is the declaring subclass itself, as with GridViewPager and
     * SelectStyleGridViewPager.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setDataAllCount(int dataAllCount) {
        // Negative counts become 0, which gives zero pages and an empty adapter.
        this.dataAllCount = Math.max(0, dataAllCount);
        return self();
    }

    public T setRowCount(int rowCount) {
        // The row and column setters clamp to at least 1, so show() never divides by a zero page
        // size.
        this.rowCount = Math.max(1, rowCount);
        return self();
    }

    public T setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        return self();
    }

    public T setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        return self();
    }

    public T setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        return self();
    }

    public T setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        return self();
    }

    public T setPageLoop(boolean pageLoop) {
        this.pageLoop = pageLoop;
        return self();
    }

    public T setPointIsShow(boolean pointIsShow) {
        this.pointIsShow = pointIsShow;
        return self();
    }

    public T setPointChildWidth(int pointChildWidth) {
        this.pointChildWidth = pointChildWidth;
        return self();
    }

    public T setPointChildHeight(int pointChildHeight) {
        this.pointChildHeight = pointChildHeight;
        return self();
    }

    public T setPointChildMargin(int pointChildMargin) {
        this.pointChildMargin = pointChildMargin;
        return self();
    }

    public T setPointIsCircle(boolean pointIsCircle) {
        this.pointIsCircle = pointIsCircle;
        return self();
    }

    public T setPointNormalColor(int pointNormalColor) {
        this.pointNormalColor = pointNormalColor;
        return self();
    }

    public T setPointSelectColor(int pointSelectColor) {
        this.pointSelectColor = pointSelectColor;
        return self();
    }

    /**
     * 按当前设置生成页面和指示点
     */
    public void show() {
        // Ceiling division. 10 items at 2 × 4 give pageSize 8 and pageCount 2, and 0 items give 0
        // pages.
        int pageSize = rowCount * columnCount;
        pageCount = (dataAllCount + pageSize - 1) / pageSize;

        // Point sizes are stored in dp and converted here, so every setter has to be called before
        // show().
        indicator.setStyle(dp(pointChildWidth), dp(pointChildHeight), dp(pointChildMargin), pointIsCircle,
                pointNormalColor, pointSelectColor);
        indicator.setCount(pageCount);
        // 只有一页时不用指示点
        indicator.setVisibility(pointIsShow && pageCount > 1 ? VISIBLE : GONE);

        // Looping needs at least two pages.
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
                // instantiateItem is only called while getCount() > 0, so pageCount is nonzero
                // here.
                View page = createPage(position % pageCount);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The subclass hook runs before removal so it can drop references to the page's
                // cells.
                onPageDestroyed((View) object);
                container.removeView((View) object);
            }
        });
        // 轮播时从中间开始，两边都能一直翻
        viewPager.setCurrentItem(loop ? pageCount * (LOOP_PAGES / 2) : 0, false);
        // The start item may already be the current one, and then no page-selected callback fires.
        // So the first point is selected directly.
        indicator.setSelectedPage(0);
    }

    /**
     * Builds up to rowCount rows. Rows that would start past the data are left out, so the last
     * page can be shorter.
     */
    private View createPage(int page) {
        LinearLayout pageLayout = new LinearLayout(getContext());
        pageLayout.setOrientation(VERTICAL);
        int pageSize = rowCount * columnCount;
        for (int row = 0; row < rowCount; row++) {
            // For example, page 1 with pageSize 8, row 1 and 4 columns gives first = 12.
            int first = page * pageSize + row * columnCount;
            if (first >= dataAllCount) {
                break;
            }
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            for (int column = 0; column < columnCount; column++) {
                int position = first + column;
                View cell = createCell(position);
                if (position >= dataAllCount) {
                    // 末页补位，保持列宽一致
                    cell.setVisibility(INVISIBLE);
                }
                // Width 0 with weight 1 splits the row into equal columns, padding cells included.
                rowLayout.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            LayoutParams rowLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The first row gets no top margin, so spacing appears only between rows.
            rowLp.topMargin = row == 0 ? 0 : dp(verticalSpacing);
            pageLayout.addView(rowLayout, rowLp);
        }
        return pageLayout;
    }

    /** 一个格子（位置超出数据时是补位，不会显示） */
    protected abstract View createCell(int position);

    /** 页面被 ViewPager 回收 */
    protected void onPageDestroyed(View page) {
    }

    /**
     * The int cast truncates. 10dp at density 1.5 gives 15px, and 3dp gives 4px (4.5 cut down).
     */
    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
