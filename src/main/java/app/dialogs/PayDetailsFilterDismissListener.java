/*
 * Click handler that closes the stored PayDetailsFilterDialog on every click, ignoring the clicked
 * view.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.PayDetailsFilterDialog;

public final class PayDetailsFilterDismissListener implements View.OnClickListener{

    public final PayDetailsFilterDialog dialog;

    public PayDetailsFilterDismissListener(PayDetailsFilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
