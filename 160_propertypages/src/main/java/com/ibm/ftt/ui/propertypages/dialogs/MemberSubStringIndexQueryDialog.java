/*
 * A resizable dialog that asks for a starting and an ending index and keeps OK enabled only while
 * both are valid. Every edit in either field re-runs the validation. Both fields must hold
 * integers, the start must be at least 1, and the start must not exceed the end. The two values
 * are copied out only when OK is pressed.
 */
package com.ibm.ftt.ui.propertypages.dialogs;

import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.PBStatusInfo;
import com.ibm.ftt.ui.propertypages.util.PBUICreateControlUtil;
import com.ibm.ftt.ui.utils.PBStatusDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MemberSubStringIndexQueryDialog extends PBStatusDialog {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, "+
		"Copyright IBM Corp. 2009 All rights reserved.  "+
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract with IBM Corp.";

	protected  Text        fStartingIndex;
	protected  Text        fEndingIndex;
	/**
	 * These stay empty until OK is pressed, so after a cancel the getters return empty strings.
	 */
	private String             startingIndex           = "";
	private String             endingIndex           = "";

	protected PBUICreateControlUtil         uiUtil  = new PBUICreateControlUtil();
	/*
	 * Constructor
	 */
	public MemberSubStringIndexQueryDialog(Shell parentShell) {
		super(parentShell, false);

		int    shellStyle;
		shellStyle =  this.getShellStyle();

		// Adds SWT.RESIZE to whatever style the superclass set up.
		shellStyle = shellStyle | SWT.RESIZE;
		setShellStyle(shellStyle);
	}

	/**
	 * Copies the raw field text; the validation that enabled OK is the only check applied to it.
	 */
	protected void okPressed() {
		setStartingIndex(this.fStartingIndex.getText());
		setEndingIndex(this.fEndingIndex.getText());
		super.okPressed();
	}
	
	public String getStartingIndex() {
		return startingIndex;
	}

	private void setStartingIndex(String startingIndexValue) {
		startingIndex = startingIndexValue;
	}
 
	public String getEndingIndex() {
		return endingIndex;
	}

	private void setEndingIndex(String endingIndexValue) {
		endingIndex = endingIndexValue;
	}
	

	protected Control createDialogArea(Composite ancestor) {

		Composite composite = new Composite(ancestor, SWT.NULL);
		GridLayout layout   = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		GridData    data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 390;
		composite.setLayoutData(data);
		
		composite.addKeyListener(new KeyListener() {			
			public void  keyPressed(KeyEvent e)
			{				
				int key = e.keyCode;				
				if (key == SWT.ESC){					
					close();
				}	
					
			}
			public void  keyReleased(KeyEvent e)
			{					
			}			
		});	

		uiUtil.createLabel(composite, PropertyPagesResources.MemberSubStringIndexQueryDialog_startingIndex);
		fStartingIndex = uiUtil.createTextField(composite);
		fStartingIndex.addModifyListener(new ModifyListener() {			
			public void modifyText(ModifyEvent e) {
				checkForValidIndices();	
			}
		});	


		fStartingIndex.setFocus();      // Put focus here.

		uiUtil.createLabel(composite, PropertyPagesResources.MemberSubStringIndexQueryDialog_endingIndex);
		fEndingIndex = uiUtil.createTextField(composite);
		fEndingIndex.addModifyListener(new ModifyListener() {			
			public void modifyText(ModifyEvent e) {
				checkForValidIndices();	
			}
		});	
		
		return composite;
	}

	/**
	 * Validates once after the buttons exist, so OK starts disabled while the fields are empty.
	 */
	public void create() {
		super.create();
		checkForValidIndices();
	}
	
	
	/**
	 * Integer.parseInt does not trim, so " 5" counts as invalid, and so does any value outside the
	 * int range, such as "99999999999".
	 */
	boolean   isValidInteger(String s)
	{
		try 
		{
			Integer.parseInt(s);
			return true;
		}
	    catch (NumberFormatException e)
	    {
	      return false;
	    }		
	}

	void checkForValidIndices(){
		//Assume everything is OK
		
		String sti   = fStartingIndex.getText();
		String sei   = fEndingIndex.getText();
		

		PBStatusInfo status = new PBStatusInfo();
			
		// The status is reset to OK and applied first; each failing check below replaces it and
		// returns early.
		status.setOK();
		updateStatus(status);
		updateButtonsEnableState(status);
		
		
	
			// A blank field is reported at info level through updateStatus, while the button state
			// is updated with an error status, so OK is disabled.
			if (fStartingIndex.getText() == null || fStartingIndex.getText().trim().length() == 0 || fEndingIndex.getText() == null || fEndingIndex.getText().trim().length() == 0  ) 
			{
				status.setInfo(PropertyPagesResources.MemberSubStringIndex_error_AnIndexMustBeNumeric);

				updateStatus(status);
				status.setError(
						PropertyPagesResources.MemberSubStringIndex_error_AnIndexMustBeNumeric);

				updateButtonsEnableState(status);
				return;
			}
			else {

				//
				// Check for an index being non-numeric
				//
				
				if (!isValidInteger(sti))
				{
					status.setError(PropertyPagesResources.MemberSubStringIndex_error_AnIndexMustBeNumeric);
					updateStatus(status);
					updateButtonsEnableState(status);
					return;	        		
				}
				if (!isValidInteger(sei))
				{
					status.setError(PropertyPagesResources.MemberSubStringIndex_error_AnIndexMustBeNumeric);
					updateStatus(status);
					updateButtonsEnableState(status);
					return;	        		
				}
				
				Integer	myIntSti 		= null;
				Integer	myIntSei 		= null;
				
				// Both strings already passed isValidInteger, so these parses succeed and unbox
				// safely below.
				try { myIntSti = Integer.parseInt(sti);} catch (NumberFormatException nfe) {}
				try { myIntSei = Integer.parseInt(sei);} catch (NumberFormatException nfe) {}
		
				//
				//	  Check to make sure the starting index is not greater than the ending index
				//
				if (myIntSti > myIntSei)
				{
					status.setError(PropertyPagesResources.MemberSubStringIndex_error_StartingNotLessThanEndingIndex);
					updateStatus(status);
					updateButtonsEnableState(status);
					return;	        		
				}
	        
				//
				//	  Check to make sure starting index is > 0
				//
				if (myIntSti <= 0)
				{
					status.setError(PropertyPagesResources.MemberSubStringIndex_error_StartingNotLessThanEndingIndex);
					updateStatus(status);
					updateButtonsEnableState(status);
					return;	        		
				}
				
			}

	}
}
