/*
 * Click handler that calls a wrapped listener and afterwards dismisses the CommonOptionDialog.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.CommonOptionDialog;

public final class CommonOptionDialogActionListener implements View.OnClickListener{

    public final CommonOptionDialog dialog;
    public final View.OnClickListener listener;

    public CommonOptionDialogActionListener(CommonOptionDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // The listener sees the dialog still showing; a null listener throws before dismiss,
        // leaving the dialog open.
        listener.onClick(view);
        dialog.dismiss();
    }
}
