/*
 * Click handler that dismisses the stored AuthorizationFailureDialog on any click, ignoring the
 * clicked view.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.AuthorizationFailureDialog;

public final class AuthorizationFailureDismissListener implements View.OnClickListener{

    public final AuthorizationFailureDialog dialog;

    public AuthorizationFailureDismissListener(AuthorizationFailureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
