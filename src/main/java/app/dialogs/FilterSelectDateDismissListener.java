/*
 * Click handler that dismisses the stored FilterSelectDateDialog on any click, whichever view was
 * clicked.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.FilterSelectDateDialog;

public final class FilterSelectDateDismissListener implements View.OnClickListener{

    public final FilterSelectDateDialog dialog;

    public FilterSelectDateDismissListener(FilterSelectDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
