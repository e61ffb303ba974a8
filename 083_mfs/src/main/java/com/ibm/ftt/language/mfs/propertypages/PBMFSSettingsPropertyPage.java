package com.ibm.ftt.language.mfs.propertypages;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.ICategoryOverrideListener;
import com.ibm.ftt.properties.IPropertiesPropertyPage;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * This class provides Generic MFS property sheet functionality for all properties
 * information pages.
 * 
 */
public class PBMFSSettingsPropertyPage extends PropertyPage implements IPropertiesPropertyPage
{
    /** Classwide Static Constant */
    public static final String COPY_RIGHT = "  " + //$NON-NLS-1$
        "Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2001, 2005 All rights reserved.  " + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    
    // A tab creator that ui components of this page will be delegated to
    protected PBMFSTabCreator fTabCreator = new PBMFSTabCreator(false);
    /**
     * Passed to the PropertyPageHelper, and only when override is true.
     */
    protected ICategoryOverrideListener listener;
    
    /** Instance Variables  */
    protected Properties fProperties; // Main DataStore properties.  
    
    /**
     * Holds the qualifier that performDefaults derives and then hands to the tab creator. It keeps
     * its value between calls.
     */
    protected String dirName;
    
    protected ICategoryInstance instance;
    protected ICategoryInstance defaults;
    protected boolean override;
    
    /* ========================================================================
     *  ========================================================================
     *  Extended Methods
     *  ========================================================================
     *  ======================================================================== 
     */

    protected Control createContents(Composite parent) {
        // If helper is in override mode, create a helper instance here
        if (override)
        {
            // The helper must be set before createControl. The options tab is built with whatever
            // helper the creator holds at that moment.
            PropertyPageHelper helper = new PropertyPageHelper(this.override, this.defaults, this.listener);
            fTabCreator.setHelper(helper);
        }
        
        // create the top level parent
        Control control = fTabCreator.createControl(parent);

        // When a category instance or its defaults drive the page, the standard Defaults and Apply
        // buttons are removed.
        if (instance != null || defaults != null)
        {
            // If the helper handles defaulting, remove the button
            noDefaultAndApplyButton();
        }
        
        // Values are filled only after the widgets exist, because the tabs write into controls
        // built by createControl.
        initializeValues();
        return control;
    }
    
    /**
     * A physical MVS file comes first, then a logical resource, then the instance, then the
     * defaults. If none of these applies, the fields are left unfilled.
     */
    protected void initializeValues()
    {
        // Populate the fields with actual resource values
        if (getElement() instanceof MVSFileResource) {
            // get the z/OS resource behind the file
            MVSFileResource fileResource = (MVSFileResource)getElement();
            IZOSResource resource = fileResource.getZOSResource();
            // Intialize using physical Resource.
            // a member no property group covers, with no settings of its own, starts from its connection's
            if (ResourcePropertiesManager.INSTANCE.getResourceProperties(resource).getProperty("MFS.COMPILE.MAINMODULE") == null)
                fTabCreator.initializeSystemPropertyPage(((MVSFileSubSystem) fileResource.getSubSystem()).getSystemProperties());
            else
            fTabCreator.initializePropertyPages(resource,this);
            
                     
        } else {
            
            // A logical element takes precedence over any category instance that was also set.
            if (getElement() instanceof ILogicalResource)
            {
                ILogicalResource resource = (ILogicalResource)getElement();
                fTabCreator.initializeResourcePropertyPages(resource, this);
            }
            else if (instance != null)
            {                
                fTabCreator.initializePropertyPages(instance, this);
            }
            else if (defaults != null)
            {
                // Initialize the tab folder based on Default Instance values
                fTabCreator.initializePropertyPages(defaults, this);
            }
        } 
    }
    
    //--------------------------------------------------------------------------------  
    /**
     * User has requested 'OK', apply changes.
     */
    public boolean performOk() { 
    	
        // OK writes the values back to the same source that initializeValues read them from.
        if (getElement() instanceof MVSFileResource)
        {
            MVSFileResource fileResource = (MVSFileResource)getElement();
            IZOSResource resource = fileResource.getZOSResource();
            fTabCreator.setProps(resource);                  
        }
        else
        {
            // Only the instance is updated here, never the defaults. A page backed only by
            // defaults saves nothing.
            if (getElement() instanceof ILogicalResource)
            {
                ILogicalResource resource = (ILogicalResource)getElement();
                fTabCreator.setProps(resource);
            }
            else if (instance != null)
            {
                // get info from tabCreator and update associated instance
                
                fTabCreator.updateInstance(instance);
            }
        }            
        
        // Always accepts closing the page, even when nothing was saved.
        return true;
    }
    
    
    //--------------------------------------------------------------------------------

    /**
     * After confirmation, restores the default values for the selected resource.
     */
    protected void performDefaults()
    {
        
        int index;
        
        // The dialog has no parent shell. If the user declines, nothing is changed.
        if (MessageDialog.openQuestion(null, PropertyPagesResources.RestoreDefaults_cautionTitle, PropertyPagesResources.RestoreDefaults_MFSCautionMsg))
        {
            
            // The existing procedures and steps are cleared before any defaults are loaded again.
            fTabCreator.removeProcsAndSteps();
            
            if (getElement() instanceof MVSFileResource)
            {
                // get Remote File object get Subsytem for Properties retrieval
                MVSFileResource fileResource = (MVSFileResource)getElement();
                IZOSResource resource = fileResource.getZOSResource();
                
                IContainer container =  resource.getParent();
                if (container != null)
                {
                    // Takes the text before the first dot of the resource name. For "ABC.DEF.MFS"
                    // this gives "ABC".
                    int pos = resource.getName().indexOf('.');
                    // high level qualifier is set
                    if (pos > -1)
                    {
                        // format should be just the qualifier level name and the member name
                        dirName = resource.getName().substring(0,pos);           
                    }
                }
                // System properties load only when the parent is a catalog on a z/OS system image.
                // Otherwise fProperties keeps any earlier value, which may be null.
                if (container != null)
                {
                    if (container instanceof ZOSCatalogImpl)
                    {
                        IOSImage system = ((ZOSCatalogImpl)container).getSystem();
                        
                        if (system instanceof ZOSSystemImageImpl)
                        {
                            MVSFileSubSystem ss = (MVSFileSubSystem)PBResourceUtils.getFileSubSystem(system);
                            // Retrieve and Initialize main DataStore Properties
                            fProperties = ss.getSystemProperties();    
                        }
                    }                    
                }
                // A dirName that stays null or empty falls back to restoreDefaults.
                if (dirName != null && !dirName.equalsIgnoreCase(""))//$NON-NLS-1$
                {
                    index = dirName.indexOf("."); //$NON-NLS-1$
                    
                    if (index > -1)
                    {
                        // Drops everything up to and including the first dot. For "HLQ.SUB" this
                        // gives "SUB". A name taken from the first segment has no dot, so it stays
                        // unchanged.
                        dirName = dirName.substring(index + 1);
    
                    }
    
                    // Initialize Table and other Non-Persistent Fields from 
    	            // main DataStore Properties  
    	            fTabCreator.getDefaults(resource,fProperties,dirName);
                }
                else
                {
                    fTabCreator.restoreDefaults();
                }
            }
            else
            {
            
                if (getElement() instanceof ILogicalResource)
                {
                    ILogicalResource resource = (ILogicalResource)getElement();
                    if (resource instanceof ILogicalSubProject) {
                        
                        IOSImage[] systems = ((ILogicalSubProject) resource).getSystems();
                        IOSImage system = null;
                        if (systems != null && systems.length > 0) {
                            // Only the first system of the sub-project is used for the defaults.
                            system = systems[0];
                        }
                        if (system != null)
                        {
                            if (system instanceof ZOSSystemImageImpl) {           
                                MVSFileSubSystem ss = (MVSFileSubSystem)PBResourceUtils.getFileSubSystem(system);                
                                // Retrieve and Initialize main DataStore Properties                
                                fProperties = ss.getSystemProperties();
                            }
                            
                        }
                        // if we are at the subproject level, dirname is subproject HLQ
                        if (resource instanceof ILogicalSubProject){
                            
                            // A sub-project uses its own persistent HLQ property as the directory
                            // name.
                            dirName = fTabCreator.getLogicalPropertyManager().getPersistentProperty((ILogicalSubProject)resource, "HLQ"); //$NON-NLS-1$
                        }
                    }
                    else
                    {
                        // Get HLQ if available....
                        ILogicalContainer container = resource.getLogicalParent();
        
                        // if we are at the subproject level, dirname is subproject HLQ
                        ILogicalSubProject subProject = null;
                        // When the direct parent is not a sub-project, the loop below climbs
                        // ancestors until one is found or the chain ends.
                        if (container instanceof ILogicalSubProject){
                            subProject = (ILogicalSubProject)container;
                        }
                        else {
                            // walk up the tree till we find subproject
                            while (container != null && !(container instanceof ILogicalSubProject)){
                                container = container.getLogicalParent();  
                            }
                            
                        }
                        
                        // Process found HLQ
                        if (container != null){
                            // A null container means no sub-project ancestor exists, so dirName is
                            // left as it was.
                            subProject = (ILogicalSubProject)container;
                            if (subProject instanceof ILogicalSubProject) {
                                dirName = fTabCreator.getLogicalPropertyManager().getPersistentProperty(subProject, "HLQ"); //$NON-NLS-1$
                            }
                        }
                    }
                    // Same rule as for physical files. Text after the first dot is kept, and a
                    // null or empty dirName falls back to restoreDefaults.
                    if (dirName != null && !dirName.equalsIgnoreCase(""))//$NON-NLS-1$
                    {
                        index = dirName.indexOf("."); //$NON-NLS-1$
                        
                        if (index > -1)
                        {
                            dirName = dirName.substring(index + 1);
           
                        }
        
                        // Initialize Table and other Non-Persistent Fields from 
            	        // main DataStore Properties  
            	        fTabCreator.getDefaults(resource,fProperties,dirName);
                    }
                    else
                    {
                        fTabCreator.restoreDefaults();
                    }
                }
            }
        }
    }
    
    /**
     * Must be called before the page contents are created, because createContents and
     * initializeValues read this field.
     */
    public void setCategoryInstance(ICategoryInstance instance)
    {
        this.instance = instance;
    }
    
    /**
     * The defaults are used to initialize the page only when there is no instance. They are also
     * passed to the helper in override mode.
     */
    public void setDefaultCategoryInstance(ICategoryInstance instance)
    {
        this.defaults = instance;
       
    }
    
    /**
     * Must be set before createContents for a helper to be installed.
     */
    public void setOverride(boolean val)
    {
        this.override = val;
    }

    /**
     * @param listener
     */
    public void setCategoryOverrideListener(ICategoryOverrideListener listener)
    {
       // Reaches the helper only when override is true at creation time.
       this.listener = listener;        
    }
}
