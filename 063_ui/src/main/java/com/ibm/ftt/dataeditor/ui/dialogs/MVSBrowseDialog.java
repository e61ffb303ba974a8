/*
 * Tree selection dialog over all MVS subsystems that uses a single MVSBrowseProvider as both its
 * label and content provider.
 */
package com.ibm.ftt.dataeditor.ui.dialogs;

import com.ibm.ftt.dataeditor.ui.providers.formatted.MVSBrowseProvider;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;

public class MVSBrowseDialog extends ElementTreeSelectionDialog {

	
	static 	MVSBrowseProvider provider = null;
	
	public MVSBrowseDialog(Shell parent, boolean fileMode){
		// The first call always builds a fresh provider in the static field, and the second call
		// returns that same instance.
		super(parent, getProvider(fileMode,true), getProvider(fileMode,false));
		setInput(PBResourceMvsUtils.getAllMVSSubSystems());
	}
	
	private static MVSBrowseProvider getProvider(boolean fileMode, boolean forceCreate) {
		if (provider == null || forceCreate) {
			provider = new MVSBrowseProvider(fileMode);
			
		}
		return provider;
	}
}
