/*
 * Edits one multi-line job card text for the MVSFileSubSystem that the page's element is cast to,
 * kept in the subsystem's system properties under the JOBCARD key. createContents builds the
 * field, attaches an upper-casing verify listener and then loads the stored value through
 * initializeValues and updateValues. performOk runs the reverse path: setProperties copies the
 * field text into the subsystem's Properties, which are set back on the subsystem before
 * storeIntoXML is called.
 */
package com.ibm.ftt.rse.mvs.client.ui.propertypages;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

public class SystemJobCardPropertyPage extends PropertyPage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, " +
	"5724-T07, Copyright Sample Vendor 2001, 2005 All rights reserved. " +
	" US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * Holds the job card text; createContents must run before updateValues, setProperties or
	 * getPageProperties, which all read or write it.
	 */
	protected Text PBBldJobCardTextField;
	protected Vector pageProps;
		
	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.etools.zoside.infopop.jobp0001"); //$NON-NLS-1$

		// Create layout
		GridLayout layout = new GridLayout();

		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);
	
		// Add job card name control field
		PBBldJobCardTextField = createTextEditField(composite);
		// Rewrites each insertion to upper case, but only when trimming and upper-casing change
		// it: pasting " ab " becomes "AB" and loses its spaces, while " AB " already matches and
		// is inserted untouched, spaces included.
		PBBldJobCardTextField.addVerifyListener(new VerifyListener () {
			public void verifyText(VerifyEvent e) { 
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)) {
					e.text = textToUpperCase;
				}
			}
		});								
		// Give it the focus
		PBBldJobCardTextField.setFocus();
		
		//Set up values
		initializeValues();
		
		// Remove the restore defaults button
		noDefaultAndApplyButton();
		
		return composite;
	}
	
	public Vector getPageProperties()
	{
		// A fresh Vector replaces pageProps on every call, so the result always holds exactly one
		// element, the current field text.
		pageProps = new Vector();
		
		pageProps.addElement(PBBldJobCardTextField.getText());
		
		return pageProps;
	}	
	
	/*
	 * Creates the editing text field for the job card name
	 */
	private Text createTextEditField(Composite parent) {
		// Create the text widget.
		Text text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		// The hints change the GridData already attached above, so they still take effect.
		data.widthHint = 150;  //width hint is in pixels
		data.heightHint = 100; //height hint is in pixels
		
		return text;
	}
	
	public void handleEvent(Event e) {
		
		validatePage();
		
		
	}	

	protected boolean validatePage()
	{
		boolean result = true;
		setErrorMessage(null);
		if (result == true)
		  setErrorMessage(null);
		return result;
	}

	
	@Override
	protected void performDefaults() {
		super.performDefaults();		
	}
	
	@Override
	public boolean performOk() {

		MVSFileSubSystem filesubsys = (MVSFileSubSystem) getElement();

		Properties systemProperties = filesubsys.getSystemProperties();
		// setProperties mutates and returns the same Properties object, which is handed back to
		// the subsystem before storeIntoXML runs.
		systemProperties = setProperties(systemProperties);
		filesubsys.setSystemProperties(systemProperties);		
		filesubsys.storeIntoXML();
		return super.performOk();
	}
	
	protected void initializeValues()
	{
		MVSFileSubSystem filesubsys = (MVSFileSubSystem) getElement();
		Properties systemProperties = filesubsys.getSystemProperties();
		updateValues(systemProperties);
	}	
	
	
    protected void updateValues(Properties properties) {
    
      // A null Properties or a missing JOBCARD key leaves the field as created, empty for a
      // subsystem with no stored job card.
      if (properties!=null) {	
      
  	     String jobCard = properties.getProperty("JOBCARD"); //$NON-NLS-1$
  	     if (jobCard != null) {
  		  PBBldJobCardTextField.setText(jobCard);
  	     }
  	     
      }
  	  
    }	
    
    protected Properties setProperties(Properties properties) {
    	
  		// Stores the whole field text, line breaks included, replacing any earlier JOBCARD value.
  		properties.setProperty("JOBCARD", PBBldJobCardTextField.getText()); //$NON-NLS-1$
 		    	  
    	return properties;
    }
}
