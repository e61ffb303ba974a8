package com.ibm.ftt.language.mfs.propertypages;

import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.compare.internal.TabFolderLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Create Property Pages for the MFS tab and the MFS user variable tab
 *  
 */

public class PBMFSTabCreator {
    //constants
    public static final String COPY_RIGHT = "  " + //$NON-NLS-1$
            "Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2001, 2005 All rights reserved.  " + //$NON-NLS-1$
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    //fields
    private PBBaseTab fCurrPage; // Current selected Page
    /**
     * This flag is never read in this class.
     */
    private boolean fShowCompileFolderPage;
    /**
     * True in the boolean constructor, which makes the options tab the first one selected. The
     * Properties constructor leaves it false.
     */
    private boolean fShowRunFolderPage;
    
    // MVS specific Page
    protected PBNewMFSTab fMFSOptionsTab;
    /**
     * Most methods here use both tabs. They assume createControl has already run, because the tabs
     * are created there.
     */
    protected PBMFSUserVariableTab fMFSUserVarTab;

    protected PBBaseTab fBasePage;
    protected Properties fProperties; // Main DataStore properties.
    /**
     * Set only by setBaseProps, when this creator serves the wizard page.
     */
    protected PBGenericMfsSettingsPage page;
    
    // component that will interpret persisted options and persist out to appropriate place
    protected PropertyPageHelper helper;
    
    /**
     * Remembered so that updateInstance can copy its values into another instance.
     */
    protected ICategoryInstance instance;
    
    /**
     * Passed to the options tab to tell it that it was opened from the MVS files view.
     */
    protected boolean systemsView;
    /**
     * constructor
     */
    public PBMFSTabCreator(boolean systemsView) {
        fShowRunFolderPage = true;
        this.systemsView = systemsView;
    }

    /**
     * Constructor taking base properties
     */
    public PBMFSTabCreator(Properties props) 
    {
        // This constructor does not create the tabs. Any tab method called before createControl
        // throws NullPointerException.
        fCurrPage = new PBBaseTab(props);

    }
    /*
     * Creates a composite in the shell to use as the basis for building up a
     * WizardPage.
     * 
     */
    public Control createControl(Composite parent) {

        Composite composite = new Composite(parent, SWT.NONE);

        GridLayout layout = new GridLayout();

        layout.marginWidth = 0;

        layout.numColumns = 1;

        composite.setLayout(layout);

        // Create a tab folder
        TabFolder folder = new TabFolder(composite, SWT.NONE);

        folder.setLayout(new TabFolderLayout());
        
        folder.setLayoutData(new GridData(GridData.FILL_BOTH));

        folder.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                tabChanged(e.item);
            }

        });

        //Creates the MFS options tab

        fMFSOptionsTab = new PBNewMFSTab(helper);
        
        // Must be set before getControl builds the tab, so the tab can adapt its widgets.
        fMFSOptionsTab.setCalledFromMVSFiles(systemsView);

        TabItem item = new TabItem(folder, SWT.NONE); // create an entry in the tab for MFS options tab

        item.setText(PropertyPagesResources.PBTabCreator_procsTab);

        item.setData(fMFSOptionsTab);

        item.setControl(fMFSOptionsTab.getControl(folder));

        fMFSUserVarTab = new PBMFSUserVariableTab();

        item = new TabItem(folder, SWT.NONE); // create an entry in the tab for user variable tab

        item.setText(PropertyPagesResources.PBTabCreator_userVarTab);

        item.setData(fMFSUserVarTab);

        item.setControl(fMFSUserVarTab.getControl(folder));

        // Tab index 0 is the options tab and index 1 is the user variable tab. The order of
        // creation above fixes these indices.
        if (fShowRunFolderPage) {

            folder.setSelection(0);
            
            // by default set to first page
            fCurrPage = fMFSOptionsTab;
        } else {

            folder.setSelection(1);
            
            // but if no run page, show the second page
            fCurrPage = fMFSUserVarTab;

        }

        return composite;


    }
    
   

    /**
     * Initialize Property Page Values if not a mvs file
     * 
     */
    public void initializePropertyPages(ICategoryInstance categoryInstance, PBMFSSettingsPropertyPage page)
    {
        this.instance = categoryInstance;
        
        fBasePage = new PBBaseTab(page);
        
        fMFSOptionsTab.initializePropertyTabValues(categoryInstance, page);
        fMFSUserVarTab.initializePropertyTabValues(categoryInstance, page);
    }
    
    private void tabChanged(Widget tabItem) {

        if (tabItem instanceof TabItem) {

            // Every tab item stores its tab object as data, so this cast always succeeds for items
            // made here.
            PBBaseTab newPage = (PBBaseTab) ((TabItem) tabItem).getData();

            fCurrPage = newPage;

        }
    }

    /**
     * Fill in properties of this page
     */
    public Vector fillProperties(Vector props) 
    {
        // The vector is returned unchanged and nothing is added to it.
        return props;

    }
    
    public Properties getRunProperties()
    {
        // Fill the properties with the values found on the mfs options tab and the mfs user variables tab
        
    	Properties props =  fMFSOptionsTab.fillNewProperties();     
        // The user variable tab adds its values to the options tab's set, so its keys override any
        // equal keys.
        props = fMFSUserVarTab.fillPageProperties(props);
        return props;
    } 

    
    /**
     *  Called from the MFS wizard page.
     *  
     * @param props
     * @param dirName
     * @param page
     */
    public void setBaseProps(Properties props, String dirName, PBGenericMfsSettingsPage page) 
    { 
        fProperties = props;        
        this.page = page;
        fBasePage = new PBBaseTab(page);
        //Initialize All the tabs
        if (fProperties != null) {
            fMFSOptionsTab.initializeWizardPage(fProperties, dirName, page);
            fMFSUserVarTab.initializeWizardPage(fProperties, dirName, page);
        }
    }

    
    public void initializePropertyPages(IPhysicalResource resource, PBMFSSettingsPropertyPage page) 
    {                
        fBasePage = new PBBaseTab(page);
      
        fMFSOptionsTab.initializePropertyTabValues(resource,page);
        fMFSUserVarTab.initializePropertyTabValues(resource,page);        
    }           
            
            
    public void setProps(IPhysicalResource resource)
    {
        // Fill the properties with the values found on the mfs options tab and the mfs user variables tab
        
        fMFSOptionsTab.setPropertyValues(resource);
        
        fMFSUserVarTab.setPropertyValues(resource);
    }
    
    public void initializeResourcePropertyPages(ILogicalResource resource, PBMFSSettingsPropertyPage page)
    {        
       
        fBasePage = new PBBaseTab(page);
        
        fMFSOptionsTab.initializePropertyTabValues(resource,page);
        fMFSUserVarTab.initializePropertyTabValues(resource,page);

        
    }
    
    public void setProps(ILogicalResource resource)
    {
        // Fill the properties with the values found on the mfs options tab and the mfs user variables tab
        
        fMFSOptionsTab.setPropertyValues(resource);
        
        fMFSUserVarTab.setPropertyValues(resource);
    }
        
    public void getDefaults(IZOSResource resource, Properties fProperties, String dirName)
    {
        // if not a member, paint from persistent property settings
        if((resource instanceof ZOSPartitionedDataSetImpl) ) {
            
            fMFSOptionsTab.initializeSystemPropertyPage(fProperties, dirName);
        }
        else // otherwise, paint from resource settings
        {
        	fMFSOptionsTab.getDefaultValues(resource);
        }
    }
    
            
    public void getDefaults(ILogicalResource resource, Properties fProperties, String dirName)
    {
        // if not a member, paint from persistent property settings
        if ((resource instanceof ILogicalSubProject)){
            
            fMFSOptionsTab.initializeSystemPropertyPage(fProperties, dirName);
        }
        else
        {
            fMFSOptionsTab.getDefaultValues(resource.getPhysicalResource());
        }
    }


    //==============================================================================================  
    /**
     * Method getLogicalPropertyManager.
     * 
     * @return LogicalPropertyManager
     */
    public LogicalPropertyManager getLogicalPropertyManager() {
        return fMFSOptionsTab.getLogicalPropertyManager();

    }   
    
    public String validateTabPages ()
    {
    	// Always null, so every page is always treated as valid.
    	return null;
    }
    
    /**
     * 
     * initialize any local pages present on tab folder
     * 
     */
    public void initializeLocalTabPages()
    {
    	fMFSUserVarTab.initializeLocalPage();
    	fMFSOptionsTab.initializeLocalPage();
    }
    
    /**
     * Used to initialize tab pages from System Preferences
     * @param props
     */
    public void initializeSystemPropertyPage(Properties props){
    	
    	// An empty directory name is passed because system preferences have no qualifier.
    	fMFSUserVarTab.setProps(props, "");//$NON-NLS-1$
        fMFSOptionsTab.populatePageValues(props, ""); //$NON-NLS-1$
    }
    
    
    public void restoreDefaults() 
    {
        fMFSUserVarTab.restoreDefaults();
   
        fMFSOptionsTab.restoreDefaults();
    } 

    public void updateInstance(ICategoryInstance newInstance)
    {
        // Ensure there is actual content to migrate
        if (instance == null)
        {
            return;
        }
        
        // Each tab first writes its widget values into the remembered instance. The copy below
        // then carries the current values.
        fMFSOptionsTab.updateInstance();
        fMFSUserVarTab.updateInstance();
        
        for (IProperty property : instance.getProperties())
        {
            try
            {
                // Properties not registered in the target are printed and skipped, and the rest
                // are still copied.
                newInstance.setValue(property.getName(), property.getValue());
            }
            catch (UnregisteredPropertyException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    public Properties setSystemProperties(Properties properties) 
    {              
        //Pass to all the property setting methods of the tabs
        
        properties = fMFSOptionsTab.setMvsFilesProperties(properties);
        
        // The user variable tab writes after the options tab, so its values override any shared
        // keys.
        properties = fMFSUserVarTab.setProperties(properties);
       
        return properties; 
    }
    
    public void setUpSystemPropPageValidation(PropertyPage propPage)
    {
    	fBasePage = new PBBaseTab(propPage);
    	fMFSOptionsTab.setSystemPropPage(propPage);
    }
    
    public void removeProcsAndSteps()
    {
    	fMFSOptionsTab.removeProcsAndSteps();
    }
    
    public void setHelper(PropertyPageHelper helper){
        this.helper = helper;
    }
    
    

}
