/*
 * Builds a single-choice list dialog; this class is not a Dialog itself. dialog() creates an
 * AlertDialog holding a ListView of ListAlertBean rows through SingleChoiceAdapter. Tapping a row
 * clears every bean's selection, selects the tapped bean and refreshes the adapter. It then
 * reports the row's title to the OnItemClickListener if one is set, or otherwise posts a TypeEvent
 * with the bean and type on the default EventBus, and finally closes. Each call to dialog() builds
 * a new AlertDialog over the same list, so selection flags carry over between calls.
 */
package com.selralio.hycha.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selralio.hycha.R;
import com.selralio.hycha.dialog.adapter.SingleChoiceAdapter;
import com.selralio.hycha.event.TypeEvent;
import com.selralio.hycha.mine.bean.ListAlertBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ListAlertDialog {
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(String title);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    private Context context;
    /**
     * Stays 0 when the two-argument constructor is used; it is only carried in the TypeEvent.
     */
    private int type;
    private List<ListAlertBean> data = new ArrayList<>();

    public ListAlertDialog(Context context, List<ListAlertBean> data) {
        this.context = context;
        // The caller's list itself is kept, so the selection flags set on a tap show up in it.
        this.data = data;
    }

    public ListAlertDialog(Context context, List<ListAlertBean> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }


    public void dialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.recycleview_dialog, null);
        ListView listView = view.findViewById(R.id.listView);
        final SingleChoiceAdapter singleChoiceAdapter = new SingleChoiceAdapter(context, data);
        listView.setAdapter(singleChoiceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every bean first leaves exactly one selected row after the tap.
                for (ListAlertBean bean : data) {
                    bean.setSelect(false);
                }
                ListAlertBean bean = data.get(position);
                bean.setSelect(true);
                singleChoiceAdapter.notifyDataSetInvalidated();
                if (listener != null) {
                    listener.onClick(bean.getTitle());
                }else {
                    EventBus.getDefault().post(new TypeEvent(bean, type));
                }
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
        // The view is set after show, once the AlertDialog has built its own content, so the
        // custom list replaces that content instead of being replaced by it.
        alertDialog.setContentView(view);
    }
}
