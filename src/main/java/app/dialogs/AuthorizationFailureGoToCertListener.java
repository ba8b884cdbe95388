/*
 * Click handler that closes the authorization failure dialog and then opens
 * NewCorporateInformationActivity from the stored context.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selralio.hycha.dialog.AuthorizationFailureDialog;
import com.selralio.hycha.mine.activity.NewCorporateInformationActivity;

public final class AuthorizationFailureGoToCertListener implements View.OnClickListener{

    public final AuthorizationFailureDialog dialog;
    /**
     * Starts the activity; it is held apart from the dialog and must be non-null.
     */
    public final Context context;

    public AuthorizationFailureGoToCertListener(AuthorizationFailureDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first, so it is already closed when the new screen is started.
        dialog.dismiss();
        Intent intent = new Intent(context, NewCorporateInformationActivity.class);
        context.startActivity(intent);
    }
}
