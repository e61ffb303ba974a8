package com.ibm.ftt.bidi.extensions.ui;

import com.ibm.ftt.bidi.extensions.IBidiOptions;

/**
 * A dialog for defining bidi settings.
 */
public interface INewBCTDialog {
	/**
	 * The dialog type values run from 0 to 3 and are passed as plain ints to setDialogType.
	 * Nothing here restricts callers to these four values.
	 */
	public static final int TYPE_CREATE_BCT = 0;
	public static final int TYPE_UPDATE_BCT = 1;
	public static final int TYPE_UPDATE_SPEC = 2;
	/**
	 * This is the value left for a type that matches none of the create or update modes.
	 */
	public static final int TYPE_UNKNOWN = 3;
    
	/**
	 * Opens the dialog.
	 * @return the return code
	 */
	public int open();
	
	/**
	 * Returns the settings as a spec string in the proprietary syntax, the same form as
	 * IBidiOptionsGroup.getBidiSpec, for example "ctl(1) data(5) errn(5)".
	 */
	public String getBidiOptionsSpec();
	public IBidiOptions getBidiOptions();
	
	/**
	 * Expects one of the TYPE_ constants above.
	 */
	public void setDialogType(int type);
}
