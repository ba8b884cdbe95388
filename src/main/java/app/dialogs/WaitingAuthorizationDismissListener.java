/*
 * Click handler that dismisses the stored WaitingForAuthorizationDialog on every click, ignoring
 * which view was clicked.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.WaitingForAuthorizationDialog;

public final class WaitingAuthorizationDismissListener implements View.OnClickListener{

    public final WaitingForAuthorizationDialog dialog;

    public WaitingAuthorizationDismissListener(WaitingForAuthorizationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
