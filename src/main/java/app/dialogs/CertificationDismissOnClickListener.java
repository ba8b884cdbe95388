/*
 * Click handler that dismisses its CertificationDialog on every click and ignores the clicked
 * view.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.CertificationDialog;

public final class CertificationDismissOnClickListener implements View.OnClickListener{

    public final CertificationDialog dialog;

    public CertificationDismissOnClickListener(CertificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
