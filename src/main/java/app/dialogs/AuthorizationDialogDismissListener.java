/*
 * Click handler that dismisses the AuthorizationDialog it was built with, whichever view was
 * clicked.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.AuthorizationDialog;

public final class AuthorizationDialogDismissListener implements View.OnClickListener{

    public final AuthorizationDialog dialog;

    public AuthorizationDialogDismissListener(AuthorizationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
