/*
 * Shows the C/C++ settings of an MVS file subsystem on a property page whose controls are built
 * and read by a CPPTabCreator. createContents builds the controls, initializeValues loads the
 * subsystem's properties into them, and performOk takes the properties back from the tab creator,
 * sets them on the subsystem and stores them to XML. Because the Default and Apply buttons are
 * removed, changes are saved only through OK.
 */
package com.ibm.ftt.cdz.ui.propertypages;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

public class SystemCPPSettingsPropertyPage extends PropertyPage {

	protected CPPTabCreator fCPPTabCreator;
	
	protected Vector pageProps;
	
	
	public SystemCPPSettingsPropertyPage(){
	   fCPPTabCreator = new CPPTabCreator(true);
	}
	
	protected Control createContents(Composite parent) {
		   Control control = fCPPTabCreator.createControl(parent);
		   
		   initializeValues();		
		      
		   // Removes the Default and Apply buttons, so OK is the only path that reaches performOk.
		   noDefaultAndApplyButton();
		  
		   return control;
   }


	 public Vector getPageProperties ()
	 { pageProps = new Vector();//reset properties vector
       pageProps = fCPPTabCreator.fillProperties(pageProps);
	   return pageProps;
	 }
	 


	public void handleEvent(Event e) {
			validatePage();
	}
	
	
	protected boolean validateComboField (Combo comboField, String valid, boolean alpha,  boolean numeric, boolean whiteSpace) {

		boolean result1;
		boolean result2;
		
		result1 = true;
		
		result2 = true;
		if (result1 && result2) { 
			return true;
		}
		else {
			return false;
		}
	}

	
	protected boolean validatePage() {
		boolean result = true;
		setErrorMessage(null);
        	
        if (result) { 
			setErrorMessage(null);
		}
		return result;
	}
	
    
    protected boolean validateTextField (Text textField, String valid, boolean alpha,  boolean numeric, boolean whiteSpace) {

		boolean result1;
		boolean result2;
		
		result1 = true;
		
		result2 = true;
		if (result1 && result2) { 
			return true;
		}
		else {
			return false;
		}
	}
	
	
	
	protected void performDefaults ()
	{
	   super.performDefaults();
	}
	
	public boolean performOk()
	{
		
		// The page element must be an MVSFileSubSystem; any other element makes this cast throw.
		MVSFileSubSystem system = (MVSFileSubSystem)getElement();
		
		Properties newProperties = null;
		system.getSystemProperties();

		newProperties = setProperties();
		
		// Replaces the subsystem's properties with the set built from the controls, then
		// storeIntoXML persists them.
		system.setSystemProperties(newProperties);	
		system.storeIntoXML();
		
		return super.performOk();
	}
	
	protected void initializeValues() {
		
		MVSFileSubSystem system = (MVSFileSubSystem)getElement();
		Properties properties  = system.getSystemProperties();
		
		updateValues(properties);
		
		isValid();
	}


	protected void updateValues(Properties props) {
		// Null properties skip both validation setup and initialization, leaving the controls as
		// created.
		if (props != null) {
			fCPPTabCreator.setUpSystemPropPageValidation(this);
			fCPPTabCreator.initializeSystemPropertyPage(props);
		}
	}
	
	
	
	protected Properties setProperties(){
		return fCPPTabCreator.setSystemProperties();	
		
	}
   
}
