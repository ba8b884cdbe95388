/*
 * Click handler that dismisses the stored SeePictureDialog, whichever view was clicked.
 */
package app.dialogs;

import android.view.View;

import com.selralio.hycha.dialog.SeePictureDialog;

public final class SeePictureDismissListener implements View.OnClickListener {

    public final SeePictureDialog dialog;

    public SeePictureDismissListener(SeePictureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
