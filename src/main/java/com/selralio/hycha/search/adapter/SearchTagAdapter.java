/*
 * Adapter that renders a list of strings as search tags, inflating one layout per item, with an
 * optional hot icon beside each tag. It keeps the caller's list reference rather than a copy, so
 * the caller changes that list and then calls notifyDataSetChanged to redraw.
 */
package com.selralio.hycha.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralio.hycha.R;

import java.util.List;

public class SearchTagAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList; //  历史记录 数组集合
    private int mStyle;
    private boolean isHot;

    /**
     * Leaves isHot false, so no icon is shown.
     */
    public SearchTagAdapter(Context context, List<String> list) { //构造方法，传入上下文和标签集合
        this.mContext = context;
        this.mList = list;
    }

    public SearchTagAdapter(Context context, List<String> list, int style) { //构造方法，传入上下文，布局类型，和标签集合
        this.mContext = context;
        this.mList = list;
        this.mStyle = style;
    }

    public SearchTagAdapter(Context context, List<String> list, int style, boolean isHot) { //构造方法，传入上下文，布局类型，和标签集合
        this.mContext = context;
        this.mList = list;
        this.mStyle = style;
        this.isHot = isHot;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views carry their ViewHolder in the view tag, so findViewById runs only when a
        // row is first inflated.
        ViewHolder vh;
        if (convertView == null) {
            //加载布局
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_tag_search, null);
            vh = new ViewHolder();
            vh.tagIcon = convertView.findViewById(R.id.iv_tag_icon);
            vh.tagText = convertView.findViewById(R.id.tv_tag_text);
            //加载到缓存
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // GONE rather than INVISIBLE removes the icon's space, so plain tags take no room for it.
        vh.tagIcon.setVisibility(isHot ? View.VISIBLE : View.GONE);
        vh.tagText.setText(getItem(position));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    //定义静态内部类，缓存
    public static class ViewHolder {
        public ImageView tagIcon;
        public TextView tagText;
    }

}
