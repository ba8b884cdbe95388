/*
 * Click handler that forwards the click to a wrapped listener, then closes the CommonAlertDialog.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.CommonAlertDialog;

public final class CommonAlertDialogClickListener implements View.OnClickListener{

    public final CommonAlertDialog dialog;
    public final View.OnClickListener listener;

    public CommonAlertDialogClickListener(CommonAlertDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed only after the listener returns; if the listener is null or
        // throws, the dialog stays open.
        listener.onClick(view);
        dialog.dismiss();
    }
}
