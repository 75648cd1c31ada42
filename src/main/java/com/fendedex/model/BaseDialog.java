package com.fendedex.model;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

/**
 * The SDK's dialogs: owned by the activity, with no title bar, so their layout fills them.
 */
public class BaseDialog extends Dialog {

	public BaseDialog (Activity act) {
		super(act);
		setOwnerActivity(act);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
