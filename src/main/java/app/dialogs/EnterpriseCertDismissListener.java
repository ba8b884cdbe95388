/*
 * Click handler that closes the EnterpriseCertificationDialog it was built with, whichever view
 * was clicked.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.EnterpriseCertificationDialog;

public final class EnterpriseCertDismissListener implements View.OnClickListener{

    public final EnterpriseCertificationDialog dialog;

    public EnterpriseCertDismissListener(EnterpriseCertificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
