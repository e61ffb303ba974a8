/*
 * Shows the C/C++ compile settings tabs built by a CPPTabCreator, and loads and saves them for an
 * MVS file resource, a logical resource, a category instance or a default category instance. The
 * setters for the override flag, defaults, instance and listener must run before createContents,
 * which uses them to attach a PropertyPageHelper and to hide the Restore Defaults and Apply
 * buttons. createContents builds the tabs and fills them, and performOk writes them back. After a
 * confirmation, performDefaults reloads them either from connection properties and a qualifier or
 * from the tabs' own defaults.
 */
package com.ibm.ftt.cdz.ui.propertypages;

import com.ibm.ftt.cdz.core.Messages;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.ICategoryOverrideListener;
import com.ibm.ftt.properties.IPropertiesPropertyPage;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;

import java.util.Properties;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Property page with C/C++ settings UI elements
 *
 */
public class CPPSettingsPropertyPage extends PropertyPage implements IPropertiesPropertyPage {
	
	/**
	 * Assigned while the page is constructed, so a subclass override of getTabCreator runs before
	 * that subclass's own fields are assigned.
	 */
	protected CPPTabCreator fTabCreator = getTabCreator();
	protected Properties fProperties;
	/**
	 * Qualifier derived in performDefaults; as a field it keeps its value between calls unless a
	 * later call replaces it.
	 */
	protected String dirName;
	private boolean override;
	private ICategoryInstance defaults;
	private ICategoryInstance instance;
	private ICategoryOverrideListener listener;
	/**
	 * Constructor
	 */
	public CPPSettingsPropertyPage() {
		super();
	}
	
	protected CPPTabCreator getTabCreator() {
		return new CPPTabCreator(false);
	}
	
	/**
	 * Create content for the C/C++ settings page
	 */
	protected Control createContents(Composite parent) {
		 // The helper must be set before createControl, because the procedures tab is constructed
		 // with it there.
		 if (override){
			PropertyPageHelper helper = new PropertyPageHelper(override,defaults,listener);
			fTabCreator.setHelper(helper);
		  }
		Control control = fTabCreator.createControl(parent);
		initializeValues();
		// Pages backed by a category instance or defaults get no Restore Defaults or Apply button;
		// JFace needs this before the page's buttons are built, and createContents runs before
		// that.
		if (instance != null || defaults != null){
			noDefaultAndApplyButton();
		}
		
		return control;
	}
	
	protected void initializeValues() {
		// The element type decides the source; when the element is neither a file resource nor a
		// logical resource, a category instance is used before the defaults instance.
		if (getElement() instanceof MVSFileResource) {
			MVSFileResource fileResource = (MVSFileResource) getElement();
			IZOSResource resource = fileResource.getZOSResource();
			// a member no property group covers, with no settings of its own, starts from its connection's (as
			// PersistenceUtil.loadValue falls back to the subsystem's properties)
			if (ResourcePropertiesManager.INSTANCE.getResourceProperties(resource).getProperty("CPP.COMPILE.MAINMODULE") == null)
				fTabCreator.initializeSystemPropertyPage(((MVSFileSubSystem) fileResource.getSubSystem()).getSystemProperties());
			else
			fTabCreator.initializePropertyPages( (IPhysicalResource) resource, this);
			
		} else if (getElement() instanceof ILogicalResource) {
			ILogicalResource resource = (ILogicalResource) getElement();
			fTabCreator.initializeResourcePropertyPages(resource, this);
		} else if (instance != null){
			fTabCreator.initializePropertyPages(instance, this);
		}else if (defaults != null){
			fTabCreator.initializePropertyPages(defaults, this);
		}
	}
	
	public boolean performOk() {
		// Saves to the same target the values were loaded from, so with only a defaults instance
		// set nothing is written; always returns true so the dialog may close.
		if (getElement() instanceof MVSFileResource) {
			MVSFileResource fileResource = (MVSFileResource) getElement();
			IZOSResource resource = fileResource.getZOSResource();
			fTabCreator.setProps( (IPhysicalResource) resource);
		} else if (getElement() instanceof ILogicalResource) {
			ILogicalResource resource = (ILogicalResource) getElement();
			fTabCreator.setProps(resource);
		}else if (instance != null){
			fTabCreator.updateInstance(instance);
		}
		return true;
	}
	
	protected void performDefaults() {
		// Nothing changes unless the user confirms; created procedures and steps are cleared
		// before defaults are reloaded.
		if (MessageDialog.openQuestion(null, 
				Messages.CPPSettingsPropertyPage_PerformDefaultsDialogTitle,
				Messages.CPPSettingsPropertyPage_1)) {
			fTabCreator.removeProcsAndSteps();
			
			if (getElement() instanceof MVSFileResource) {
				MVSFileResource fileResource = (MVSFileResource) getElement();
				IZOSResource resource = fileResource.getZOSResource();
				IContainer container = resource.getParent();
				if (container != null) {
					// Takes the name up to its first dot, e.g. USER.SRC.CPP gives USER; a name
					// without a dot leaves dirName as it was.
					int pos = resource.getName().indexOf('.');
					if (pos > -1) {
						dirName = resource.getName().substring(0, pos);
					}
				}
				
				// Connection properties are found only for a resource whose parent is a catalog;
				// otherwise fProperties keeps any earlier value.
				if(container != null && container instanceof ZOSCatalogImpl){
					IOSImage system = ((ZOSCatalogImpl)container).getSystem();
					if(system instanceof IZOSSystemImage){
						MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceUtils.getFileSubSystem(system);
						fProperties = ss.getSystemProperties();
					}
				}
				
				// Drops everything up to and including the first dot, e.g. ABC.DEF gives DEF; with
				// no usable qualifier the tabs' built-in defaults are restored instead.
				if(dirName != null && !dirName.equalsIgnoreCase("")){ //$NON-NLS-1$
					int index = dirName.indexOf("."); //$NON-NLS-1$
					if(index > -1)
						dirName = dirName.substring(index+1);
					fTabCreator.getDefaults(resource, fProperties, dirName);
				}
				else{
					fTabCreator.restoreDefaults();
				}
			}
			else if (getElement() instanceof ILogicalResource) {
				ILogicalResource resource = (ILogicalResource) getElement();
				if(resource instanceof IRemoteSubProject){
					// Sub-projects use their first system's connection properties and, for logical
					// sub-projects, their own HLQ property.
					IOSImage system = ((IRemoteSubProject)resource).getSystems()[0];
					if(system instanceof IZOSSystemImage){
						MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceUtils.getFileSubSystem(system);
						fProperties = ss.getSystemProperties();
					}
					
					if(resource instanceof ILogicalSubProject){
						IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
						dirName = properties.getProperty("HLQ"); //$NON-NLS-1$
					}
				}
				else{
					ILogicalContainer container = resource.getLogicalParent();
					IRemoteSubProject subproject = null;
					if(container instanceof IRemoteSubProject){
						subproject = (IRemoteSubProject)container;
					}
					else{
						// Other resources climb logical parents until a remote sub-project is
						// found; if none is found, dirName is not set here.
						while(container != null && !(container instanceof IRemoteSubProject)){
							container = container.getLogicalParent();
						}
					}
					
					if(container != null){
						subproject = (IRemoteSubProject)container;
						IOSImage image = subproject.getSystems()[0];
						if(subproject instanceof ILogicalSubProject){
							// The HLQ is read from the selected resource's own properties, not
							// from the sub-project's.
							IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
							dirName = properties.getProperty("HLQ"); //$NON-NLS-1$
						}
					}
				}
				if(dirName != null && !dirName.equalsIgnoreCase("")){ //$NON-NLS-1$
					int index = dirName.indexOf("."); //$NON-NLS-1$
					if(index > -1)
						dirName = dirName.substring(index+1);
					// getDefaults uses fProperties and dirName only for a logical sub-project; any
					// other resource takes its tabs' default values.
					fTabCreator.getDefaults(resource, fProperties, dirName);
				}
				else{
					fTabCreator.restoreDefaults();
				}
			}
		}
	}
	
	public boolean okToLeave() {
		return isValid();
	}
	
	public void handleEvent(Event event) {
		okToLeave();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		
	}

	public void widgetSelected(SelectionEvent e) {
		okToLeave();		
	}

	/**
	 * createContents and initializeValues read the values stored by these four setters, so the
	 * setters must be called before the page's contents are created.
	 */
	public void setCategoryInstance(ICategoryInstance instance) {
		this.instance = instance;		
	}

	public void setCategoryOverrideListener(ICategoryOverrideListener listener) {
		this.listener = listener;		
	}

	public void setDefaultCategoryInstance(ICategoryInstance defaults) {
		this.defaults = defaults;		
	}

	public void setOverride(boolean value) {
		override = value;		
	}
	
}
