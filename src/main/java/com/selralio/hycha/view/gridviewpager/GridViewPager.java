package com.selralio.hycha.view.gridviewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 可左右翻页的图文格子：每页 rowCount 行 × columnCount 列，每格上图下文，
 * 图文由 ImageTextLoaderInterface 填充，底部圆点指示当前页。
 * 先用 setXxx 链式设置，最后调用 show() 生效；尺寸单位为 dp，字号为 sp。
 */
public class GridViewPager extends LinearLayout {

    private static final int LOOP_PAGES = 200;

    private int dataAllCount;
    private int rowCount = 2;
    private int columnCount = 4;
    private int verticalSpacing = 10;
    private int pagerMarginTop;
    private int pagerMarginBottom;
    private int imageWidth = 40;
    private int imageHeight = 40;
    private int textImgMargin = 5;
    private int textColor = Color.BLACK;
    private int textSize = 12;
    private boolean pageLoop;
    private boolean pointIsShow = true;
    private int pointMarginPage = 10;
    private int pointMarginBottom = 10;
    private int pointChildWidth = 8;
    private int pointChildHeight = 8;
    private int pointChildMargin = 4;
    private boolean pointIsCircle = true;
    private int pointNormalColor = 0xFFCCCCCC;
    private int pointSelectColor = 0xFF1E6FE6;
    private ImageTextLoaderInterface imageTextLoaderInterface;
    private GridItemClickListener gridItemClickListener;

    private final WrapHeightViewPager viewPager;
    private final PointIndicator indicator;
    private int pageCount;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
                    indicator.setSelectedPage(position % pageCount);
                }
            }
        });
    }

    public GridViewPager setGridViewPagerBackgroundColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public GridViewPager setDataAllCount(int dataAllCount) {
        this.dataAllCount = Math.max(0, dataAllCount);
        return this;
    }

    public GridViewPager setRowCount(int rowCount) {
        this.rowCount = Math.max(1, rowCount);
        return this;
    }

    public GridViewPager setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        return this;
    }

    public GridViewPager setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        return this;
    }

    public GridViewPager setPagerMarginTop(int pagerMarginTop) {
        this.pagerMarginTop = pagerMarginTop;
        return this;
    }

    public GridViewPager setPagerMarginBottom(int pagerMarginBottom) {
        this.pagerMarginBottom = pagerMarginBottom;
        return this;
    }

    public GridViewPager setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        return this;
    }

    public GridViewPager setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        return this;
    }

    public GridViewPager setTextImgMargin(int textImgMargin) {
        this.textImgMargin = textImgMargin;
        return this;
    }

    public GridViewPager setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public GridViewPager setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public GridViewPager setPageLoop(boolean pageLoop) {
        this.pageLoop = pageLoop;
        return this;
    }

    public GridViewPager setPointIsShow(boolean pointIsShow) {
        this.pointIsShow = pointIsShow;
        return this;
    }

    public GridViewPager setPointMarginPage(int pointMarginPage) {
        this.pointMarginPage = pointMarginPage;
        return this;
    }

    public GridViewPager setPointMarginBottom(int pointMarginBottom) {
        this.pointMarginBottom = pointMarginBottom;
        return this;
    }

    public GridViewPager setPointChildWidth(int pointChildWidth) {
        this.pointChildWidth = pointChildWidth;
        return this;
    }

    public GridViewPager setPointChildHeight(int pointChildHeight) {
        this.pointChildHeight = pointChildHeight;
        return this;
    }

    public GridViewPager setPointChildMargin(int pointChildMargin) {
        this.pointChildMargin = pointChildMargin;
        return this;
    }

    public GridViewPager setPointIsCircle(boolean pointIsCircle) {
        this.pointIsCircle = pointIsCircle;
        return this;
    }

    public GridViewPager setPointNormalColor(int pointNormalColor) {
        this.pointNormalColor = pointNormalColor;
        return this;
    }

    public GridViewPager setPointSelectColor(int pointSelectColor) {
        this.pointSelectColor = pointSelectColor;
        return this;
    }

    public GridViewPager setImageTextLoaderInterface(ImageTextLoaderInterface imageTextLoaderInterface) {
        this.imageTextLoaderInterface = imageTextLoaderInterface;
        return this;
    }

    public GridViewPager setGridItemClickListener(GridItemClickListener gridItemClickListener) {
        this.gridItemClickListener = gridItemClickListener;
        return this;
    }

    /**
     * 按当前设置生成页面和指示点
     */
    public void show() {
        int pageSize = rowCount * columnCount;
        pageCount = (dataAllCount + pageSize - 1) / pageSize;

        LayoutParams pagerLp = (LayoutParams) viewPager.getLayoutParams();
        pagerLp.topMargin = dp(pagerMarginTop);
        pagerLp.bottomMargin = dp(pagerMarginBottom);
        viewPager.setLayoutParams(pagerLp);

        indicator.setStyle(dp(pointChildWidth), dp(pointChildHeight), dp(pointChildMargin), pointIsCircle,
                pointNormalColor, pointSelectColor);
        indicator.setCount(pageCount);
        LayoutParams pointLp = (LayoutParams) indicator.getLayoutParams();
        pointLp.topMargin = dp(pointMarginPage);
        pointLp.bottomMargin = dp(pointMarginBottom);
        indicator.setLayoutParams(pointLp);
        // 只有一页时不用指示点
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
                container.removeView((View) object);
            }
        });
        // 轮播时从中间开始，两边都能一直翻
        viewPager.setCurrentItem(loop ? pageCount * (LOOP_PAGES / 2) : 0, false);
        indicator.setSelectedPage(0);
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
                View cell = createCell(position);
                if (position >= dataAllCount) {
                    // 末页补位，保持列宽一致
                    cell.setVisibility(INVISIBLE);
                }
                rowLayout.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            LayoutParams rowLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rowLp.topMargin = row == 0 ? 0 : dp(verticalSpacing);
            pageLayout.addView(rowLayout, rowLp);
        }
        return pageLayout;
    }

    private View createCell(final int position) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.addView(icon, new LayoutParams(dp(imageWidth), dp(imageHeight)));

        TextView text = new TextView(getContext());
        text.setTextColor(textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.topMargin = dp(textImgMargin);
        cell.addView(text, textLp);

        if (position < dataAllCount) {
            if (imageTextLoaderInterface != null) {
                imageTextLoaderInterface.displayImageText(icon, text, position);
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

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public interface GridItemClickListener {
        void click(int position);
    }

    public interface ImageTextLoaderInterface {
        void displayImageText(ImageView imageView, TextView textView, int position);
    }
}
