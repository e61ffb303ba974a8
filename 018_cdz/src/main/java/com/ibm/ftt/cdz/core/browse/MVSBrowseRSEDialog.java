/*
 * Browse dialog that replaces the composite built by the superclass constructor with the MVS
 * browse composite, using the same validator.
 */
package com.ibm.ftt.cdz.core.browse;

import com.ibm.tpf.connectionmgr.browse.BrowseRSEDialog;
import com.ibm.tpf.connectionmgr.browse.BrowseValidator;

import org.eclipse.swt.widgets.Shell;

public class MVSBrowseRSEDialog extends BrowseRSEDialog {

	public MVSBrowseRSEDialog(Shell shell, BrowseValidator validator) {
		super(shell, validator);
		
		// replace the default composite with the MVS-aware one
		
		browse_composite = new MVSBrowseAreaComposite(validator);
	}
}
