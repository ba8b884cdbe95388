/*
 * Click handler that dismisses the stored SendAuthorizationDialog on any click, ignoring the
 * clicked view.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.SendAuthorizationDialog;

public final class SendAuthorizationDismissListener implements View.OnClickListener{

    public final SendAuthorizationDialog dialog;

    public SendAuthorizationDismissListener(SendAuthorizationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
