/*
 * Click handler that closes the enterprise certification dialog and opens
 * NewCorporateInformationActivity.
 */
package app.dialogs;

import android.content.Intent;
import android.view.View;

import com.selralio.hycha.dialog.EnterpriseCertificationDialog;
import com.selralio.hycha.mine.activity.NewCorporateInformationActivity;

public final class EnterpriseCertOpenCorporateListener implements View.OnClickListener{

    public final EnterpriseCertificationDialog dialog;

    public EnterpriseCertOpenCorporateListener(EnterpriseCertificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // The dialog's own context builds and starts the intent, so no separate context is stored;
        // it is still read after dismiss.
        Intent intent = new Intent(dialog.getContext(), NewCorporateInformationActivity.class);
        dialog.getContext().startActivity(intent);
    }
}
