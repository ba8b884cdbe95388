/*
 * Click handler that forwards the click to a wrapped listener and then closes the CommonTipDialog.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.CommonTipDialog;

public final class CommonTipDialogClickListener implements View.OnClickListener{

    public final CommonTipDialog dialog;
    public final View.OnClickListener listener;

    public CommonTipDialogClickListener(CommonTipDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal comes only after the listener returns; a null or throwing listener keeps the
        // dialog showing.
        listener.onClick(view);
        dialog.dismiss();
    }
}
