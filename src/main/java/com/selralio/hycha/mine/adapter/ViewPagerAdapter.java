/*
 * Supplies pages for a horizontally paged list that seems endless: getItemCount reports
 * Integer.MAX_VALUE and every position wraps onto three icon/title pairs. Each page fills its
 * parent. Taps on a page's r_husband area pass the raw adapter position to the listener given
 * through setOnItemClickListener.
 */
package com.selralio.hycha.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralio.hycha.R;

/**
 * 描述:viewpager adapter
 *
 */
public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * icons and titles must each hold at least three entries, because onBindViewHolder reads index
     * position % 3.
     */
    private int[] icons;
    private String[] titles;
    private OnItemClickListener listener;

    public ViewPagerAdapter(Context context, int[] icons, String[] titles){
        // 通过在构造方法中获取到LayoutInflater
        mInflater = LayoutInflater.from(context);
        this.icons = icons;
        this.titles = titles;
    }

    @Override
    public int getItemCount() {
        // No real data backs this count; it only lets paging go on for a practically unlimited
        // number of pages.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Position 7 gives 7 % 3 = 1, the second icon and title, so positions 1, 4 and 7 all show
        // the same page.
        holder.image.setImageResource(icons[position % 3]);
        holder.tv_content.setText(titles[position % 3]);
        holder.r_husband.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    // The listener gets the unwrapped position, such as 7, so a caller that needs
                    // the page index must take it modulo 3.
                    listener.onClick(position);
                }

            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 通过mInflater拿到item布局的View
        View itemView = mInflater.inflate(R.layout.item_image, parent, false);
        // Match-parent params replace the inflated ones so that each page fills the pager.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(itemView);
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout r_husband;
        public ImageView image;
        public TextView tv_content;

        public ViewHolder(View view) {
            super(view);
            r_husband = view.findViewById(R.id.r_husband);
            image = view.findViewById(R.id.image);
            tv_content = view.findViewById(R.id.tv_content);

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

}
