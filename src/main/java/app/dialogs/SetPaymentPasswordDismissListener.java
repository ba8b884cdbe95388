/*
 * Click handler that closes the SetPaymentPasswordDialog it was built with, whichever view
 * triggered the click.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.SetPaymentPasswordDialog;

public final class SetPaymentPasswordDismissListener implements View.OnClickListener{

    public final SetPaymentPasswordDialog dialog;

    public SetPaymentPasswordDismissListener(SetPaymentPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
