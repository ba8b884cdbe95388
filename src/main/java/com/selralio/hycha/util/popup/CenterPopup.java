/*
 * Shows a centered confirmation dialog with a message, a confirm button, an optional cancel button
 * and an optional title, and reports the user's choice through PriorityListener. The constructors
 * only store the texts, the listener and the outside-touch setting. onCreate inflates the layout
 * and binds those stored values to its views, and show sets the dimming and offset of the window
 * before displaying it. Each button dismisses the dialog first and then calls its listener method.
 */
package com.selralio.hycha.util.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selralio.hycha.R;

public class CenterPopup extends AlertDialog {
	private String title;
	private String message;
	private String ok;
	private String cancle;
	private PriorityListener listener;
	/**
	 * Defaults to true, so touching outside closes the dialog unless a constructor passes false;
	 * only show reads it.
	 */
	private boolean whether_dissmiss = true;

	public CenterPopup(Context context, String message, String ok,
			String cancle, PriorityListener listener) {
		super(context, R.style.dialogTransparent);
		this.message = message;
		this.ok = ok;
		this.cancle = cancle;
		this.listener = listener;
	}

	public CenterPopup(Context context, String title, String message, String ok,
			String cancle, PriorityListener listener) {
		super(context, R.style.dialogTransparent);
		this.title = title;
		this.message = message;
		this.ok = ok;
		this.cancle = cancle;
		this.listener = listener;
	}

	/**
	 * Leaves the cancel text and the title null, so onCreate hides both and only the confirm
	 * button is shown.
	 */
	public CenterPopup(Context context, boolean whether_dissmiss,
			String message, String ok, PriorityListener listener) {
		super(context, R.style.dialogTransparent);
		this.message = message;
		this.ok = ok;
		this.listener = listener;
		this.whether_dissmiss = whether_dissmiss;
	}

	public CenterPopup(Context context, boolean whether_dissmiss,
			String title, String message, String ok, String cancle,
			PriorityListener listener) {
		super(context, R.style.dialogTransparent);
		this.title = title;
		this.whether_dissmiss = whether_dissmiss;
		this.message = message;
		this.ok = ok;
		this.cancle = cancle;
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_common_two);
		TextView txtTitle = this.findViewById(R.id.title);
		TextView txtMessage = this.findViewById(R.id.tex_message);
		txtMessage.setText(message);

		TextView txtOk = this.findViewById(R.id.tex_ok);
		txtOk.setText(ok);
		txtOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismissing before the callback means the listener runs with the dialog already
				// closing, so it can open another dialog or refresh the screen underneath.
				CenterPopup.this.dismiss();
				listener.refreshPriorityUI();
			}
		});

		TextView txtcancle = this.findViewById(R.id.tex_cancle);
		txtcancle.setText(cancle);
		txtcancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CenterPopup.this.dismiss();
				listener.cancel();
			}
		});
		// A null or empty cancel text hides the cancel button.
		if (cancle == null || "".equals(cancle)) {
			txtcancle.setVisibility(View.GONE);
		} else {
			txtcancle.setVisibility(View.VISIBLE);
		}
		// A null or empty title removes the title row with GONE, which also collapses its space;
		// the two- and three-string constructors without a title always take this branch.
		if (title != null && !"".equals(title)) {
			txtTitle.setVisibility(View.VISIBLE);
			txtTitle.setText(title);
		} else {
			txtTitle.setVisibility(View.GONE);
		}
	}

	@Override
	public void show() {
		// This is applied on every show call, so the outside-touch setting holds even if the same
		// instance is shown again.
		setCanceledOnTouchOutside(whether_dissmiss);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Moves the window 20 pixels vertically, and dimAmount 0.5 darkens the content behind it
		// by half; the dim amount takes effect only because FLAG_DIM_BEHIND is added below.
		lp.y = 20;
		lp.dimAmount = 0.5f;
		window.setAttributes(lp);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		super.show();
	}

	/**
	 * Only the two buttons call these methods: refreshPriorityUI for confirm and cancel for the
	 * cancel button.
	 */
	public interface PriorityListener {
		public void refreshPriorityUI();

		public void cancel();
	}
}
