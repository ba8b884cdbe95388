package com.selralio.hycha.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selralio.hycha.R;
import com.selralio.hycha.mine.bean.ListAlertBean;

import java.util.List;

/**
 * 单选列表：每行一个标题，选中的行打勾
 */
public class SingleChoiceAdapter extends BaseAdapter {
    private final Context context;
    private final List<ListAlertBean> data;

    public SingleChoiceAdapter(Context context, List<ListAlertBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem still needs a list.
        return data == null ? 0 : data.size();
    }

    @Override
    public ListAlertBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none can be reused. The holder saves the view lookups on
        // reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single_choice, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.tv_single_choice_title);
            holder.check = convertView.findViewById(R.id.rb_single_choice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ListAlertBean bean = getItem(position);
        holder.title.setText(bean.getTitle());
        // Set from the bean every time, so a reused row never keeps the check from its previous
        // row.
        holder.check.setChecked(bean.isSelect());
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        RadioButton check;
    }
}
