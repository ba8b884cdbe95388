/*
 * Click handler that dismisses the stored CurrencyDialog on any click, ignoring the clicked view.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.CurrencyDialog;

public final class CurrencyDialogCloseListener implements View.OnClickListener{

    public final CurrencyDialog dialog;

    public CurrencyDialogCloseListener(CurrencyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
