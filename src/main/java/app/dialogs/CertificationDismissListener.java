/*
 * Click handler that dismisses the stored CertificationDialog, whichever view was clicked.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.CertificationDialog;

public final class CertificationDismissListener implements View.OnClickListener{

    public final CertificationDialog dialog;

    public CertificationDismissListener(CertificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
