package com.ibm.ftt.language.mfs.propertypages;

import com.ibm.ftt.language.mfs.actions.MFSPropertiesAction;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.view.core.IRemoteWizardPage;
import com.ibm.ftt.properties.extensionpoints.IPropertiesAction;
import com.ibm.ftt.properties.extensionpoints.PropertiesActionClassRegistry;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.io.InvalidObjectException;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * This class provides Generic MFS property sheet functionality for all properties
 * information pages.
 * 
 */
public class PBGenericMfsSettingsPage
	extends WizardPage
	implements Listener, ILabelProvider, IRemoteWizardPage {

    /** Classwide Static Constant */
    public static final String COPY_RIGHT = "  " + //$NON-NLS-1$
		  "Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  " + //$NON-NLS-1$
		  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /** Instance Variables  */
    private PBMFSTabCreator fTabCreator = new PBMFSTabCreator(false);	// Tab Creator
    protected String sysShortName;   // Short Name of the System
    protected Properties fProperties; // Main DataStore properties.  
    
    protected Vector pageProps;
    
    /* ========================================================================
     *  ========================================================================
     *  Extended Methods
     *  ========================================================================
     *  ======================================================================== 
     */
    /** constructor */
    public PBGenericMfsSettingsPage() {
        // Registers the page under the name "MFS". The wizard refers to this page by that name.
        super("MFS"); //$NON-NLS-1$
    }

    /**
     * Creates a composite within the shell to use as the basis for building up a WizardPage.
     * 
     * @param parent a composite to use as the parent for this control
     */
    public void createControl(Composite parent) {
        // The tab creator builds the whole tab folder. This page only adopts the returned
        // composite as its control.
        Control control = fTabCreator.createControl(parent);
        setControl(control);        
    }
    
    /**
     * Handle Events
     */
    public void handleEvent(Event event) {
        // Any widget event triggers validation again. The page can then be finished only while
        // validateTabPages reports no error.
        setPageComplete(validatePage());
    }

    /**
     * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
     */
    public Image getImage(Object element) {
        
        // This page implements ILabelProvider but supplies no image. Callers must accept null.
        return null;
    }

    /**
     * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
     */
    public String getText(Object element) {
        
        // No label text is supplied. Callers get null for every element.
        return null;
    }

    /**
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
     */
    public void addListener(ILabelProviderListener listener) {
        
    }

    /**
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
     */
    public void removeListener(ILabelProviderListener listener) {
        
    }

    /**
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
     */
    public boolean isLabelProperty(Object element, String property) {
        
        // No property change ever requires a label to be refreshed.
        return false;
    }

    /**
     * Checks that the input for this page is valid.
     *
     * @return <code>true</code> if all is ok
     * @see #setPageComplete
     */
    protected boolean validatePage() {
        
    	// A non-null string is the error to show. Null means every tab is valid.
    	String errMsg = fTabCreator.validateTabPages();        
        if (errMsg != null) {
        	setErrorMessage(errMsg); 
        	return false;
        }
        // The error message set by an earlier failure is not cleared here.
        return true;
    }

    /**
     * Collects the page properties from the tab creator into a vector.
     * 
     * @return Vector
     */
    public Vector getPageProperties() {
        
        // A fresh vector is made on each call, so earlier results are not reused.
        pageProps = new Vector();
        
        // The tab creator's fillProperties returns the vector unchanged, so the result is always
        // empty.
        pageProps = fTabCreator.fillProperties(pageProps);

        return pageProps;
    }
    
    /**
     * @param name -  system short name
     * @param dirName - the default prefix name
     */
    public void setSysInfo(String name, String dirName) {
        
        // The name is stored even when it is null or empty. In that case fProperties and the tabs
        // are left untouched.
        sysShortName = name;
        
        if ((sysShortName != null) && !sysShortName.equalsIgnoreCase("")) {
        
	        // Get the MVSFileSubSytem based on the selected system
	        IOSImage system = PBResourceUtils.findSystem(sysShortName, 2);
	        // get Subsytem for Properties retrieval
	        MVSFileSubSystem ss  = ( MVSFileSubSystem) PBResourceUtils.getFileSubSystem(system);
	        
	        // Retrieve and Initialize main DataStore Properties
	        fProperties = ss.getSystemProperties();
	        
	        // dynamically initializes table and field values from persistent properties
	        fTabCreator.setBaseProps(fProperties, dirName, this);
        }
    }
    
    
    /**
     * The values come from the given props rather than from the system properties loaded in
     * setSysInfo.
     */
    public void updateValues(Properties props) {
        fTabCreator.initializeSystemPropertyPage(props);
    }
    
    /**
     * Nothing to initialize when the page is shown.
     */
    public void initializePage() {
 
    }	
    
   
    /* ========================================================================
     * Phase II: Page controlled related methods for properties and internal methods
     * ========================================================================
     */
   
    public Properties getMFSProperties() {
    	
    	// Each call gathers the current values from both tabs, so the result reflects the widgets
    	// at call time.
    	return fTabCreator.getRunProperties();
    }
  //---------------------------------------------------------------------------------------------  
    /**
     * 
     * Copies the MFS compile properties of this page into the given properties.
     * 
     * @param properties - the properties to fill
     * @return the filled properties
     */
    public Properties setProperties(Properties properties)
    {
        // Get the combined properties from all the tabs of this page and copy them.
    	
        Properties mfsProps = getMFSProperties();		// From the MFS page
        
        
        // Core MFS Compile Settings
    	properties.setProperty("MFS.COMPILE.MAINMODULE",
    					mfsProps.getProperty("MFS.COMPILE.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
    	    	
    	// Properties.setProperty throws NullPointerException on a null value. Each MFS.COMPILE key
    	// copied here must be present in the tab output.
    	properties.setProperty("MFS.COMPILE.OPTIONS",
				mfsProps.getProperty("MFS.COMPILE.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	properties.setProperty("MFS.COMPILE.DATASET",
			mfsProps.getProperty("MFS.COMPILE.DATASET")); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	properties.setProperty("MFS.COMPILE.STEPNAME",
			mfsProps.getProperty("MFS.COMPILE.STEPNAME")); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	properties.setProperty("MFS.COMPILE.STEP2NAME",
			mfsProps.getProperty("MFS.COMPILE.STEP2NAME")); //$NON-NLS-1$ //$NON-NLS-2$
    	    	
    	properties.setProperty("MFS.COMPILE.LISTINGOUTPUT",
			mfsProps.getProperty("MFS.COMPILE.LISTINGOUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	// Object Deck
    	properties.setProperty("MFS.COMPILE.OBJECTDECK",
			mfsProps.getProperty("MFS.COMPILE.OBJECTDECK")); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	// SysLib
    	properties.setProperty("MFS.COMPILE.SYSLIB",
			mfsProps.getProperty("MFS.COMPILE.SYSLIB")); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	// additional JCL
    	properties.setProperty("MFS.COMPILE.ADDITIONALJCL",
			mfsProps.getProperty("MFS.COMPILE.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	//  These 2 step properties default to "" when not set.
    	String cobolStepOptions = mfsProps.getProperty("COBOL.STEP.OPTIONS");  //$NON-NLS-1$
    	// Unlike the MFS.COMPILE keys, these two COBOL step keys are guarded. A missing value is
    	// stored as "" instead of failing.
    	if (cobolStepOptions == null)
    		properties.setProperty("COBOL.STEP.OPTIONS","");  //$NON-NLS-1$ //$NON-NLS-2$
    	else
    		properties.setProperty("COBOL.STEP.OPTIONS",cobolStepOptions);   //$NON-NLS-1$
    	
    	String cobolStepAdditionalJCL = mfsProps.getProperty("COBOL.STEP.ADDITIONALJCL");  //$NON-NLS-1$
    	if (cobolStepAdditionalJCL == null)
    		properties.setProperty("COBOL.STEP.ADDITIONALJCL",""); //$NON-NLS-1$ //$NON-NLS-2$
    	else
    		properties.setProperty("COBOL.STEP.ADDITIONALJCL",cobolStepAdditionalJCL);  //$NON-NLS-1$
      
    	// The caller's object is filled in place and returned, so the call can be chained.
    	return properties;
    }
    
    public void setProperties(ILogicalSubProject subProject)
      {

        // The properties are gathered before the registry is searched. A search that finds no MFS
        // action therefore still reads all the widget values.
        Properties mfsProps = getMFSProperties();		// From the MFS page
        
        //And now hand them to the registered MFS properties action
        PropertiesActionClassRegistry registry = PropertiesActionClassRegistry.getPropertiesActionClassRegistry();
    	Vector actionClasses = registry.getLoadedClasses();

    	// Only the first registered MFSPropertiesAction receives the properties. The break stops
    	// any later ones.
    	for (int i=0; i<actionClasses.size(); i++) {
    		IPropertiesAction actionClass = (IPropertiesAction)actionClasses.elementAt(i);
    		if(actionClass instanceof MFSPropertiesAction){
                
    		    try {
    		        actionClass.setLanguageSpecificSubProjectProperties(subProject, mfsProps);
                } catch (InvalidObjectException e) {
                    // A failed hand-off is only printed. The caller is not told that the
                    // sub-project was not updated.
                    e.printStackTrace();
                }
    			break;
    		}
    	}
  
    }
    public Properties getProperties()
	{
    	// Returns a fresh collection of the tab values, the same as getMFSProperties.
    	Properties mfsProps = getMFSProperties();
		return mfsProps;
	}

}
