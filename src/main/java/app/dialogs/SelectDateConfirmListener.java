/*
 * Click handler that closes the bottom date dialog and then calls an optional listener.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.SelectDateBottomDialog;

public final class SelectDateConfirmListener implements View.OnClickListener{

    public final SelectDateBottomDialog dialog;
    public final View.OnClickListener listener;

    public SelectDateConfirmListener(SelectDateBottomDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // The dialog closes before the listener runs; when listener is null, the click only
        // dismisses.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
