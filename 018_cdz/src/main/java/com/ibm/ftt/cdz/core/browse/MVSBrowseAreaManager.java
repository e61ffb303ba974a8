/*
 * Browse area manager whose browse dialog and text-field analyzer are MVS variants. Both
 * constructors store the button and validator so the dialog can be built later on the button's
 * shell.
 */
package com.ibm.ftt.cdz.core.browse;

import com.ibm.tpf.connectionmgr.browse.BrowseAreaManager;
import com.ibm.tpf.connectionmgr.browse.BrowseRSEDialog;
import com.ibm.tpf.connectionmgr.browse.BrowseValidator;
import com.ibm.tpf.connectionmgr.browse.IMessageChangeHandler;
import com.ibm.tpf.connectionmgr.browse.StringSelectionAnalyzer;
import com.ibm.tpf.lpex.editor.MacroFileComposite;

import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

public class MVSBrowseAreaManager extends BrowseAreaManager {

	/**
	 * Kept only to find the parent shell for the dialog.
	 */
	private Button _button;
	private BrowseValidator _validator;
	
	public MVSBrowseAreaManager(Text text, Button button,
			BrowseValidator validator, MacroFileComposite macroFileComposite,
			ViewerFilter viewerFilter) {
		super(text, button, validator, macroFileComposite, viewerFilter);
		_button = button;
		_validator = validator;
	}

	public MVSBrowseAreaManager(Text text, Button button,
			BrowseValidator validator, IMessageChangeHandler message) {
		super(text, button, validator, message);
		_button = button;
		_validator = validator;
	}
	
	/**
	 * Creates a new dialog on every call, parented to the shell that holds the browse button.
	 */
	protected BrowseRSEDialog getBrowseRSEDialog(){
		return new MVSBrowseRSEDialog(_button.getShell(), _validator);
	}
	
	/**
	 * Uses the rules passed in, not the stored validator.
	 */
	protected StringSelectionAnalyzer getTextFieldManager(BrowseValidator validation_rules){
		return new MVSStringSelectionAnalyzer(validation_rules); 
	}

}
