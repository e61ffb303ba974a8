/*
 * Eclipse property page for assembler build settings that hands all widgets to a PBASMTabCreator
 * and picks where values come from by what it is attached to: an MVSFileResource, an
 * ILogicalResource, or a category instance or defaults given through the IPropertiesPropertyPage
 * setters. createContents builds the tabs and then loads values; performOk writes them back to the
 * same kind of target. performDefaults, after the user confirms, clears procedures and steps, then
 * either loads system defaults for a derived qualifier or calls restoreDefaults on the tabs.
 */
package com.ibm.ftt.language.asm.propertypages;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.language.asm.AsmPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.ICategoryOverrideListener;
import com.ibm.ftt.properties.IPropertiesPropertyPage;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * PropertyPage for the PBAsm Language Category
 */
public class PBASMSettingsPropertyPage extends PropertyPage implements IPropertiesPropertyPage{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	

	/**
	 * Built with false, so the options tab is told it is not called from MVS files, and it is the
	 * tab shown first.
	 */
	protected PBASMTabCreator fTabCreator = new PBASMTabCreator(false);
	/**
	 * System properties of the file subsystem, fetched in performDefaults and passed to
	 * getDefaults.
	 */
	protected Properties fProperties;
	/**
	 * Qualifier passed to getDefaults; derived in performDefaults from the data set name or the
	 * project's HLQ property.
	 */
	protected String dirName;
	protected ICategoryInstance instance;
	protected ICategoryInstance defaults;
	/**
	 * When true, createContents builds a PropertyPageHelper from defaults and listener.
	 */
	protected boolean override;
	protected ICategoryOverrideListener listener;
   
   protected Control createContents(Composite parent) {
   	if (override) {
   		// The helper must reach the tab creator before createControl, which picks the PBNewAsmTab
   		// constructor by whether a helper is set.
   		PropertyPageHelper helper= new PropertyPageHelper(override,defaults,listener);
   		fTabCreator.setHelper(helper);
   	}
   	
      Control control = fTabCreator.createControl(parent);
      // When shown for a category instance or defaults, the page drops its own Restore Defaults
      // and Apply buttons.
      if ((instance != null)||(defaults != null))
   		noDefaultAndApplyButton();
      // Values are loaded only after the controls exist, since the tabs fill their widgets.
      initializeValues();
      return control;
   	
   }
   
   /**
    * The element type is checked before the instance and defaults fields, so a page attached to a
    * resource ignores any category instance.
    */
   protected void initializeValues() {
	   // MVSFiles is an admin page
	   if (getElement() instanceof MVSFileResource) {
		   MVSFileResource fileResource = (MVSFileResource)getElement();
		   ZOSResource resource = fileResource.getZOSResource();
		   // a member no property group covers, with no settings of its own, starts from its connection's
		   if (ResourcePropertiesManager.INSTANCE.getResourceProperties(resource).getProperty("ASM.ASSEMBLE.MAINMODULE") == null)
			   fTabCreator.initializeSystemPropertyPage(((MVSFileSubSystem) fileResource.getSubSystem()).getSystemProperties());
		   else
		   fTabCreator.initializePropertyPages(resource, this);
	   }

	   // Logical resource is an admin page
	   else if (getElement() instanceof ILogicalResource) {
		   ILogicalResource resource = (ILogicalResource)getElement();
		   fTabCreator.initializeResourcePropertyPages(resource,this);
	   }
	   //preference page
	   else if (instance != null) {
		   // This overload also stores the instance in the tab creator, which its updateInstance
		   // needs later.
		   fTabCreator.initializePropertyPages(instance,this);
	   }
	   else if (defaults != null) {
		   // Defaults fill the tabs only when no instance was set.
		   fTabCreator.initializePropertyPages(defaults, this);
	   }
	   else if (instance != null){
		   fTabCreator.updateInstance(instance);
	   }
	   
   }
   
   /**
    * Saves to whichever kind of target initializeValues loaded from; a page with no resource
    * element and no instance saves nothing. Returns true in every case.
    */
   public boolean performOk() {
   	// MVSFiles is an admin page
	   if (getElement() instanceof MVSFileResource) {
		   MVSFileResource fileResource = (MVSFileResource)getElement();
		   ZOSResource resource   = fileResource.getZOSResource();
		   fTabCreator.setProps(resource);
	   }
    	// Logical resource is an admin page
	   else if (getElement() instanceof ILogicalResource) {
		   ILogicalResource resource = (ILogicalResource)getElement();
		   fTabCreator.setProps(resource);
		   
	   }
	   //Preference Page
	   else if (instance != null) {
	   	fTabCreator.updateInstance(instance);
	   }
   	
   	return true;
   }
   
   protected void performDefaults() {
	   // Nothing changes unless the user confirms the caution dialog.
	   if (MessageDialog.openQuestion(null,PropertyPagesResources.RestoreDefaults_cautionTitle,
				PropertyPagesResources.RestoreDefaults_AsmCautionMsg)) {
	   
		   // Procedures and steps are cleared before either defaults path reloads values.
		   fTabCreator.removeProcsAndSteps();
		   if (getElement() instanceof MVSFileResource) {
			   MVSFileResource fileResource = (MVSFileResource)getElement();
			   ZOSResource resource = fileResource.getZOSResource();
			   IContainer container = resource.getParent();
			   if (container != null) {
				   // dirName becomes the resource name up to its first dot, e.g. "USER.ASM.SOURCE"
				   // gives "USER".
				   int pos = resource.getName().indexOf('.');
				   if (pos > -1)
					   dirName = resource.getName().substring(0,pos);		
			   }
			   // System properties are found only when the parent is a catalog whose system is a
			   // z/OS system image.
			   if ((container != null) && (container instanceof ZOSCatalogImpl)) {
				   IOSImage system = ((ZOSCatalogImpl)container).getSystem();
				   if (system instanceof ZOSSystemImage) {
					   MVSFileSubSystem ss = (MVSFileSubSystem)PBResourceUtils.getFileSubSystem(system);
					   fProperties = ss.getSystemProperties();
					}
			   }
			   // An unset or empty qualifier falls back to restoreDefaults on both tabs.
			   if ((dirName != null) && (!dirName.equalsIgnoreCase(""))) {
					// Drops everything through the first dot; a name already cut at its first dot
					// has none, so on this path it changes nothing.
					int index = dirName.indexOf(".");
					if (index > -1)
					   dirName = dirName.substring(index + 1);
					fTabCreator.getDefaults(resource,fProperties,dirName);
			   }
			   else {
					fTabCreator.restoreDefaults();
			   }
		   }
			// Logical resource is an admin page
		   else if (getElement() instanceof ILogicalResource) {
			   ILogicalResource resource = (ILogicalResource)getElement();
			   IOSImage system = null;
			   if (resource instanceof ILogicalSubProject) {
				   IOSImage[] systems = ((ILogicalSubProject)resource).getSystems();
				   // Only the first system of the subproject supplies the properties.
				   if (systems != null)
					   system = systems[0];
				   else {
					   LogUtil.log(IStatus.ERROR, "PBASMSettingPropertyPage#performDefaults() -- system is null.", AsmPlugin.PLUGIN_ID);
				   }
				   if (system != null && system instanceof ZOSSystemImage) {
					   MVSFileSubSystem ss = (MVSFileSubSystem)PBResourceUtils.getFileSubSystem(system);
					   fProperties = ss.getSystemProperties();
				   }
				   if (resource instanceof ILogicalSubProject) {
					   //read hlq from the resource properties
					   IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
					   // The subproject's HLQ resource property becomes the qualifier.
					   dirName = properties.getProperty("HLQ");
				   }
			   }
			   else {
			   	// For a resource below a subproject, logical parents are walked up to the nearest
			   	// subproject.
			   	ILogicalContainer container = resource.getLogicalParent();
			   	ILogicalSubProject project = null;
			   	if (container instanceof ILogicalSubProject) {
			   		project = (ILogicalSubProject)container;
			   	} else { 
			   		while ((container != null)&&(!(container instanceof ILogicalSubProject)))  {
			   			container = container.getLogicalParent();
			   		}
			   	}
			   	if (container != null) {
			   		project = (ILogicalSubProject)container;
			   		// HLQ is read only when the subproject found is also an ILogicalProject.
			   		if (project instanceof ILogicalProject) {
			   			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(project);
			   			dirName = properties.getProperty("HLQ");
			   		}
			   	}
			   }
				if ((dirName != null) && (!dirName.equalsIgnoreCase(""))) {
					// Example: HLQ "USER.PROJ" gives "PROJ", and "A.B.C" gives "B.C", since only
					// the first dot counts.
					int index = dirName.indexOf(".");
					if (index > -1)
					   dirName = dirName.substring(index + 1);
				   // A subproject loads the system properties with this qualifier; other resources
				   // ask the options tab for their own defaults.
				   fTabCreator.getDefaults(resource,fProperties,dirName);
				}
				else {
					fTabCreator.restoreDefaults();
				}
			}
   	}
   }

	/**
	 * These setters only store values; override, defaults and listener are read in createContents
	 * and instance in initializeValues and performOk, so they must be set before the page is
	 * created.
	 */
	public void setCategoryInstance(ICategoryInstance instance) {
		this.instance = instance;
		
	}
	public void setCategoryOverrideListener(ICategoryOverrideListener listener) {
		this.listener = listener;
		
	}
	public void setDefaultCategoryInstance(ICategoryInstance instance) {
		this.defaults = instance;
		
	}
	public void setOverride(boolean override) {
		this.override = override;
		
	}

}
