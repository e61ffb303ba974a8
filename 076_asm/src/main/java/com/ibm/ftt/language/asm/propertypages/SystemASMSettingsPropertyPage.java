package com.ibm.ftt.language.asm.propertypages;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * This class is the property pages to deal with HLASM properties for a specific
 * system
 * 
 */

public class SystemASMSettingsPropertyPage extends PropertyPage {
	public static final String COPY_RIGHT = ""; //$NON-NLS-1$
		/**
		 * The true argument selects the system-level mode of the tab creator, unlike the wizard
		 * page.
		 */
		protected PBASMTabCreator fASMTabCreator = new PBASMTabCreator(true);
		protected Vector pageProps;




        /**
         * The controls must exist before initializeValues fills them. No Defaults or Apply button
         * is shown, so only OK stores the changes.
         */
        protected Control createContents(Composite parent) {
			Control control = fASMTabCreator.createControl(parent);
			initializeValues();
			noDefaultAndApplyButton();		
			return control;
		}

		public Vector getPageProperties(){
			pageProps = new Vector();
			pageProps = fASMTabCreator.fillProperties(pageProps);
			return pageProps;		
		}


		/**
		 * The result of isValid is discarded, so an event does not change the page state.
		 */
		public void handleEvent( Event e ){
			super.isValid();
		}         
		// ****************** Begin VALIDATION ****************
		
 
		protected boolean validateComboField(Combo comboField,
		String valid, boolean alpha, boolean numeric, boolean whiteSpace) {
			boolean checkA = true;
			boolean checkB = true;
			
			if (checkA && checkB)
				return true;
			else return false;	
			
		}

		/**
		 * No field is checked, so the result is always true and any error message is cleared.
		 */
		protected boolean validatePage() {
			boolean result = true;

			setErrorMessage(null);

			
			if (result){
				setErrorMessage( null );

			}
			
			return result;
		}
		
		protected boolean validateTextField(Text textField,
		String valid, boolean alpha, boolean numeric, boolean whiteSpace) {
			boolean checkA = true;
			boolean checkB = true;
			
			if (checkA && checkB)
				return true;
			else return false;	
			
		}
		// ****************** End VALIDATION ****************

		
        protected void performDefaults() {
           super.performDefaults();
          
		}


	/**
	 * The element is cast to MVSFileSubSystem. The tab values are merged into its current
	 * properties, set back, and persisted to XML before the default OK handling runs.
	 */
	public boolean performOk() {
		/* set the property */
		//Get the MVS file subsystem

			MVSFileSubSystem system = (MVSFileSubSystem) getElement();
			java.util.Properties systemProperties = system.getSystemProperties();

			systemProperties = fASMTabCreator.setSystemProperties(systemProperties);

			/* store the properties in the subsystem */
			system.setSystemProperties(systemProperties);
			system.storeIntoXML();
	
		return super.performOk();
	}

	/**
	 * This method initializes the values for the text fields in the page
	 */
	protected void initializeValues() {

		// The page assumes its element is an MVSFileSubSystem.
		MVSFileSubSystem system = (MVSFileSubSystem) getElement();
		java.util.Properties properties = system.getSystemProperties();
		updateValues(properties);
		isValid();
	}

	/**
	 * This method updates the Values for the text fields in the page
	 * from the property set passed in as a parameter
	 */

	protected void updateValues(Properties props) {

		if (props != null) {
			// Validation is hooked to this page before the values are loaded, so the events raised
			// while loading reach the page.
			fASMTabCreator.setUpSystemPropPageValidation(this);
			fASMTabCreator.initializeSystemPropertyPage(props);			
		}
	}

		protected java.util.Properties setProperties(
			java.util.Properties properties) {
			
			return fASMTabCreator.setSystemProperties(properties);
		}

		
}
