/*
 * Pairs the dialog settings of one saved query with the MVS subsystem it belongs to.
 * MVSSearchQuery reads and writes the "queryShownName" and "queryTimeStamp" keys in these settings
 * and saves them as its file.
 */
package com.ibm.ftt.rse.mvs.client.ui.search;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import org.eclipse.jface.dialogs.IDialogSettings;

public class MVSSearchQueryData {
	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of Sample Soft Ltd., 5724-T07, Copyright Sample Soft Ltd. 2007 All rights reserved. "
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Soft Ltd."; //$NON-NLS-1$
			
	/**
	 * Set by the constructor and replaceable.
	 */
	private IDialogSettings fSearchDialogSettings;
	/**
	 * Null until setSubSystem is called, as MVSSearchQuery.load does.
	 */
	private MVSFileSubSystem fSubSystem;

	public MVSSearchQueryData(IDialogSettings searchDialogSetting) {
		fSearchDialogSettings = searchDialogSetting;
	}

	public IDialogSettings getSearchDialogSetting() {
		return fSearchDialogSettings;
	}

	public void setSearchDialogSetting(IDialogSettings searchDialogSetting) {
		fSearchDialogSettings = searchDialogSetting;
	}
	
	public MVSFileSubSystem getSubSystem() {
		return fSubSystem;
	}
	
	public void setSubSystem(MVSFileSubSystem subSystem) {
		fSubSystem = subSystem;		
	}
}
