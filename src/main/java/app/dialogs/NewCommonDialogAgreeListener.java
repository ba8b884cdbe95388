/*
 * Click handler that forwards each click to the PriorityListener's onAgree; no dialog is dismissed
 * here.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.NewCommonDialog;

public final class NewCommonDialogAgreeListener implements View.OnClickListener{

    public final NewCommonDialog.PriorityListener listener;

    public NewCommonDialogAgreeListener(NewCommonDialog.PriorityListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener.onAgree();
    }
}
