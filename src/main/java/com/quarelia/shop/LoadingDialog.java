/*
 * A Dialog using the loading layout and style; MainActivityTest expects it to show while a page
 * loads.
 */
package com.quarelia.shop;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.loadingDialogStyle);
		setContentView(R.layout.dialog_loading);
	}
}
