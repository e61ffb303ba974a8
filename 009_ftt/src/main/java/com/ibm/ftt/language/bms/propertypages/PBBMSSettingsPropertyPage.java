/*
 * Shows BMS settings as tabs built by a PBBMSTabCreator and sends loading, saving and
 * restore-defaults to it, picking the path from the page's element. An MVSFileResource goes
 * through its z/OS resource and an ILogicalResource is used directly. Any other element falls back
 * to the category instance, or else the default instance, both given through the setters. Those
 * setters must run before createContents, because it reads override, defaults and listener, and
 * initializeValues reads instance. performDefaults also works out a high-level name (dirName) and
 * system properties, then asks the tabs for defaults based on them.
 */
package com.ibm.ftt.language.bms.propertypages;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.language.bms.BmsPlugin;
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
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PropertyPage;

public class PBBMSSettingsPropertyPage extends PropertyPage implements IPropertiesPropertyPage{
		public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$							

		/**
		 * The false argument means the options tab is not marked as called from MVS files. The
		 * constructor also leaves the run folder flag on, so the options tab opens first.
		 */
		protected PBBMSTabCreator fTabCreator = new PBBMSTabCreator(false);
		protected Properties fProperties;
		protected String dirName;
		protected ICategoryInstance instance;
		protected ICategoryInstance defaults;
		protected boolean override;
		private ICategoryOverrideListener listener;

		protected Control createContents(Composite parent) {
			
			
			// The helper must be set before createControl, because the tab creator passes it to
			// the options tab's constructor there. Without override the helper stays null.
			if (override){
				PropertyPageHelper helper = new PropertyPageHelper(override, defaults, listener);
				fTabCreator.setHelper(helper);
			}
			Control control = fTabCreator.createControl(parent);

			// A page editing a category instance or defaults shows no Restore Defaults or Apply
			// buttons.
			if (instance != null||defaults!=null)
				noDefaultAndApplyButton();
			initializeValues();
			return control;
		}
		protected void initializeValues() {
			// The branches match performOk's, so values are loaded from the same target they are
			// later saved to.
			if (getElement() instanceof MVSFileResource) {
				MVSFileResource fileResource = (MVSFileResource) getElement();
				IZOSResource resource = fileResource.getZOSResource();
				fTabCreator.initializePropertyPages(resource, this);
			} else if (getElement() instanceof ILogicalResource) {
				ILogicalResource resource = (ILogicalResource) getElement();
				fTabCreator.initializeResourcePropertyPages(resource, this);
			} else if (instance!= null)
				fTabCreator.initializePropertyPages(instance, this);
			else if (defaults!=null)
				fTabCreator.initializePropertyPages(defaults, this);
		
				

		}
		
		/**
		 * @see PreferencePage#performOk()
		 */
		public boolean performOk() {

			if (getElement() instanceof MVSFileResource) {
				MVSFileResource fileResource = (MVSFileResource) getElement();
				IZOSResource resource = fileResource.getZOSResource();
				fTabCreator.setProps(resource);
			} else if (getElement() instanceof ILogicalResource) {
				ILogicalResource resource = (ILogicalResource) getElement();
				fTabCreator.setProps(resource);
			} else if (instance!= null){
				// Only the instance is written back; a page holding only defaults saves nothing.
				// Every path returns true, so the dialog always closes.
				fTabCreator.updateInstance(instance);
			}
			
			return true;
		}
		
		protected void performDefaults() {	
			// Nothing changes unless the user confirms. Procs and steps are cleared before any new
			// defaults are loaded.
			if(MessageDialog.openQuestion(null,PropertyPagesResources.RestoreDefaults_cautionTitle, PropertyPagesResources.RestoreDefaults_BMSCautionMsg)){//$NON-NLS-1$ //$NON-NLS-2$
				fTabCreator.removeProcsAndSteps();
				int index = 0;
				if (getElement() instanceof MVSFileResource) {
					MVSFileResource fileResource = (MVSFileResource) getElement();
					IZOSResource resource = fileResource.getZOSResource();
					IContainer container = resource.getParent();
					if(container!=null){
						// dirName takes the text before the first dot of the resource name. For
						// example, "USER.BMS.SRC" has its dot at 4, giving "USER".
						index = resource.getName().indexOf('.');
						if(index > -1) {
							dirName = resource.getName().substring(0,index);
						}
					}
					
					// System properties are refreshed only when the parent is a catalog on a
					// ZOSSystemImage. Otherwise fProperties keeps whatever value it already holds.
					if(container!=null&&container instanceof IZOSCatalog){
						IOSImage system = ((IZOSCatalog) container).getSystem();
						if (system instanceof ZOSSystemImage) {
							MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceUtils
									.getFileSubSystem(system);
							fProperties = ss.getSystemProperties();
						}
					}
					
					// A missing or empty name resets both tabs to their plain defaults. Otherwise
					// everything up to the first dot is dropped. "USER" has no dot and is kept as
					// it is.
					if (dirName == null || dirName.equalsIgnoreCase("")){
						fTabCreator.restoreDefaults();
					} else {
						index = dirName.indexOf(".");
						if(index > -1) {
							dirName = dirName.substring(index+1);
						}
						fTabCreator.getDefaults(resource, fProperties, dirName);
	
					}

				} else if (getElement() instanceof ILogicalResource) {
					ILogicalResource resource = (ILogicalResource) getElement();
					IResourceProperties properties;
					if(resource instanceof ILogicalSubProject){
						IOSImage system = null;
						// Only the first system of the subproject is used. A null array is logged,
						// and system stays null.
						IOSImage[] systems = ((ILogicalSubProject)resource).getSystems();
						if(systems!=null){
							system = systems[0];
						} else {
							LogUtil.log(IStatus.ERROR, "PBBMSSettingPropertyPage#performDefaults() -- system is null.", BmsPlugin.PLUGIN_ID); //$NON-NLS-1$
						}
						
						if(system!=null&&system instanceof ZOSSystemImage){
							MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceUtils.getFileSubSystem(system);
							fProperties = ss.getSystemProperties();
						}
						
						if(resource instanceof ILogicalSubProject){
							properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
							// For a subproject, the high-level name is its "HLQ" resource
							// property.
							dirName = properties.getProperty("HLQ"); //$NON-NLS-1$
							
						}

						
					} else {
						// Walks up logical parents until a subproject is found or the chain ends,
						// and reads HLQ from that subproject.
						ILogicalContainer container = resource.getLogicalParent();
						ILogicalSubProject project = null;
						if(container instanceof ILogicalSubProject)	{
							project = (ILogicalSubProject)container;
						} else 
							while(container!=null&&!(container instanceof ILogicalSubProject)){
								container = container.getLogicalParent();
							}
						if(container!=null){
							project = (ILogicalSubProject)container;
							if(project instanceof ILogicalSubProject){
							
								properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(project);
								dirName = properties.getProperty("HLQ"); //$NON-NLS-1$
							}
						}
					}
					
	
					// As above, an HLQ of "A.B" has its dot at 1 and becomes "B" before defaults
					// are requested.
					if (dirName == null || dirName.equalsIgnoreCase("")){
						fTabCreator.restoreDefaults();
					} else {
						index = dirName.indexOf(".");
						if(index > -1) {
							dirName = dirName.substring(index+1);
						}
						fTabCreator.getDefaults(resource, fProperties, dirName);
	
					}
				}
	
			}	
			
		}
		/**
		 * Read by initializeValues and performOk, so it must be set before the page's contents are
		 * created.
		 */
		public void setCategoryInstance(ICategoryInstance instance) {
			this.instance = instance;
			
		}
		
		/**
		 * Used both for the helper and as the last initialization source when no instance is set.
		 */
		public void setDefaultCategoryInstance(ICategoryInstance defaultInstance) {
			this.defaults = defaultInstance;
			
		}
		/**
		 * When true, createContents builds a helper from defaults and the listener.
		 */
		public void setOverride(boolean override) {
			this.override = override;
			
		}
		/**
		 * Passed to the helper only when override is true.
		 */
		public void setCategoryOverrideListener(ICategoryOverrideListener listener) {
			this.listener = listener;
			
		}
				
}
