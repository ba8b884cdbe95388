/*
 * Click handler that dismisses the ReasonsRejectionDialog it holds, whichever view triggered the
 * click.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.ReasonsRejectionDialog;

public final class ReasonsRejectionDismissListener implements View.OnClickListener{

    public final ReasonsRejectionDialog dialog;

    public ReasonsRejectionDismissListener(ReasonsRejectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
