package com.selralio.hycha.view.gridviewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可左右翻页的图文格子：每页 rowCount 行 × columnCount 列，每格上图下文，
 * 图文由 ImageTextLoaderInterface 填充，底部圆点指示当前页。
 * 先用 setXxx 链式设置，最后调用 show() 生效；尺寸单位为 dp，字号为 sp。
 */
public class GridViewPager extends BaseGridViewPager<GridViewPager> {

    private int pagerMarginTop;
    private int pagerMarginBottom;
    private int textImgMargin = 5;
    private int textColor = Color.BLACK;
    private int textSize = 12;
    private int pointMarginPage = 10;
    private int pointMarginBottom = 10;
    private ImageTextLoaderInterface imageTextLoaderInterface;
    private GridItemClickListener gridItemClickListener;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        // Defaults are 4 columns, 40dp icons and 8dp indicator points.
        super(context, attrs, defStyleAttr, 4, 40, 8);
    }

    /**
     * This takes effect at once, unlike the other setters, which wait for show().
     */
    public GridViewPager setGridViewPagerBackgroundColor(int color) {
        setBackgroundColor(color);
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

    public GridViewPager setPointMarginPage(int pointMarginPage) {
        this.pointMarginPage = pointMarginPage;
        return this;
    }

    public GridViewPager setPointMarginBottom(int pointMarginBottom) {
        this.pointMarginBottom = pointMarginBottom;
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

    @Override
    public void show() {
        // Margins are set on the layout params the base constructor created, before super.show()
        // rebuilds the pages. All values are in dp.
        LayoutParams pagerLp = (LayoutParams) viewPager.getLayoutParams();
        pagerLp.topMargin = dp(pagerMarginTop);
        pagerLp.bottomMargin = dp(pagerMarginBottom);
        viewPager.setLayoutParams(pagerLp);
        LayoutParams pointLp = (LayoutParams) indicator.getLayoutParams();
        pointLp.topMargin = dp(pointMarginPage);
        pointLp.bottomMargin = dp(pointMarginBottom);
        indicator.setLayoutParams(pointLp);
        super.show();
    }

    @Override
    protected View createCell(final int position) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon box has a fixed size in dp. FIT_CENTER keeps the image's aspect ratio inside
        // it.
        cell.addView(icon, new LayoutParams(dp(imageWidth), dp(imageHeight)));

        TextView text = new TextView(getContext());
        text.setTextColor(textColor);
        // The size is in sp, so it follows the system font scale.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.topMargin = dp(textImgMargin);
        cell.addView(text, textLp);

        if (position < dataAllCount) {
            // Without a loader the cell stays blank but is still clickable.
            if (imageTextLoaderInterface != null) {
                imageTextLoaderInterface.displayImageText(icon, text, position);
            }
            // The captured position is the data index, not the index within the page.
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after show() still works.
                    if (gridItemClickListener != null) {
                        gridItemClickListener.click(position);
                    }
                }
            });
        }
        return cell;
    }

    public interface GridItemClickListener {
        void click(int position);
    }

    public interface ImageTextLoaderInterface {
        void displayImageText(ImageView imageView, TextView textView, int position);
    }
}
