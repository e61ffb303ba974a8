package com.ibm.ftt.language.pli.propertypages;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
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
 * This class provides a PL/I implementation for the PropertyPage class that
 * displays all the PL/I settings options.
 */
public class PBPLISettingsPropertyPage extends PropertyPage implements IPropertiesPropertyPage {

	/**
	 * This field provides the Copyright notice for this source file.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * This field provides the TabCreator associated with this property page
	 */
	protected PBPLITabCreator fTabCreator;

	/**
	 * This field provides the Properties for this property page. 
	 */
	protected Properties fProperties;

	/**
	 * This field provides the dirName of this resource. 
	 */
	protected String dirName; 
	
	protected boolean override;
	
	protected ICategoryInstance instance;
	
	protected ICategoryInstance defaults;
	
	protected ICategoryOverrideListener listener;
	
	/**
	 * This constructor simply calls the super class and initializes the instance variables.
	 * Nothing special is done here.
	 * <P>
	 */
	public PBPLISettingsPropertyPage() {
		super();
		// The creator is built in the constructor through an overridable method, so subclasses
		// must not depend on their own fields in getTabCreator.
		fTabCreator = getTabCreator();
	}
	
	/**
	 * <p>Returns a <code>PBPLITabCreator</code> that creates the tabs contained on the
	 * property page.</p>
	 * <p>
	 * @return the <code>PBPLITabCreator</code>
	 */
	protected PBPLITabCreator getTabCreator(){
		return new PBPLITabCreator(false);
	}
	
	/**
	 * This API creates the tabs of the page and initializes their values.
	 * <P>
	 * @param parent The parent Composite.
	 */
	protected Control createContents(Composite parent) {
		// Override helpers are attached only in override mode, and must be set before
		// createControl builds the tabs.
		if(override)
		{
			PropertyPageHelper helper = new PropertyPageHelper(override,defaults,listener);
			fTabCreator.setHelper(helper);
		}
		Control control = fTabCreator.createControl(parent);
		// With a category instance or defaults the page hides its Defaults and Apply buttons.
		if(instance!=null||defaults!=null)
		{
			noDefaultAndApplyButton();
		}
		// Runs after createControl so the tab widgets exist when values are loaded.
		initializeValues();
		return control;		
	}
	
	/**
	 * This API initializes the values of each tab item contained
	 * on the property page from the selected element or category instance.
	 * <P>
	 */
	protected void initializeValues() {

		// Order matters: an MVS file is read through its z/OS resource, a logical resource
		// directly, and only otherwise the instance, then the defaults.
		if(getElement() instanceof MVSFileResource)
		{
			MVSFileResource mvsr = (MVSFileResource) getElement();
			IZOSResource zosr = mvsr.getZOSResource();
			// a member no property group covers, with no settings of its own, starts from its connection's
			if (ResourcePropertiesManager.INSTANCE.getResourceProperties(zosr).getProperty("PLI.DB2.MAINMODULE") == null)
				fTabCreator.updateValues(((MVSFileSubSystem) mvsr.getSubSystem()).getSystemProperties());
			else
			fTabCreator.initializePropertyPages(zosr,this);
		}
		else if(getElement() instanceof ILogicalResource)
		{
			ILogicalResource lr = (ILogicalResource) getElement();
			fTabCreator.initializePropertyPages(lr,this);
		}
		else if(instance!=null)
		{
			fTabCreator.initializePropertyPages(instance,this);
		}
		else if(defaults!=null)
		{
			fTabCreator.initializePropertyPages(defaults,this);
		}
	}

	/**
	 * This API handles the OK button by storing the values of the tabs.
	 * <P>
	 * @return true
	 */
	public boolean performOk() {
		if(getElement() instanceof MVSFileResource)
		{
			MVSFileResource mvsr = (MVSFileResource) getElement();
			IZOSResource zosr = mvsr.getZOSResource();
			fTabCreator.setProps(zosr);
		}
		else if(getElement() instanceof ILogicalResource)
		{
			ILogicalResource lr = (ILogicalResource) getElement();
			fTabCreator.setProps(lr);
		}
		else if(instance!=null)
		{
			// Category instance pages write to the instance; a page with only defaults saves
			// nothing.
			fTabCreator.updateInstance(instance);
		}

		return true;
	}

	/**
	 * This API handles restoring the default values
	 *   of the PL/I settings.
	 * <P>
	 */
	protected void performDefaults() {
		if( MessageDialog.openQuestion( null, PropertyPagesResources.RestoreDefaults_cautionTitle, PropertyPagesResources.RestoreDefaults_PLICautionMsg ) )
		{
			// Procs and steps are cleared before the defaults are loaded.
			fTabCreator.removeProcsAndSteps();
			if(getElement() instanceof MVSFileResource)
			{
				MVSFileResource mvsr = (MVSFileResource) getElement();
				IZOSResource zosr = mvsr.getZOSResource();
				IContainer dataset = zosr.getParent();
				if (dataset != null){
					String name = zosr.getName();
					// Keeps the text before the first dot, e.g. "A.B.C" gives "A".
					int index = name.indexOf('.');
					if(index > -1)
					{
						dirName = zosr.getName().substring(0,index);
					}	
				}
				if(dataset!=null&&dataset instanceof ZOSCatalogImpl)
				{				
					//Get the system image
					IOSImage parentSystem = ((ZOSCatalogImpl)dataset).getSystem();
					if(parentSystem instanceof ZOSSystemImageImpl)
					{
						MVSFileSubSystem ss = (MVSFileSubSystem)PBResourceUtils.getFileSubSystem(parentSystem);
						fProperties = ss.getSystemProperties();
					}
				}
				// With no prefix, tabs fall back to their built-in defaults.
				if(dirName==null||dirName.equalsIgnoreCase("")) //$NON-NLS-1$
				{
					fTabCreator.restoreDefaults();
				}
				else
				{
					// Removes the part up to and including the first dot, e.g. "A.B" becomes "B";
					// a value with no dot stays as is.
					int index = dirName.indexOf("."); //$NON-NLS-1$
					if(index > -1)
					{
						dirName = dirName.substring(index+1);
					}	
					// fProperties may still hold a value from an earlier call, or be null, when no
					// z/OS system image was found.
					fTabCreator.getDefaults(zosr, fProperties, dirName);
				}
			}
			else if(getElement() instanceof ILogicalResource)
			{
				ILogicalResource lr = (ILogicalResource) getElement();
				if(lr instanceof ILogicalSubProject)
				{
					//Find the system images for the resource.
					IOSImage systems[] = ((ILogicalSubProject)lr).getSystems();

					IOSImage parentSystem = null;
					if(systems!=null&&systems.length>0){
						// Only the first system is used.
						parentSystem = systems[0];
					}
					else{
						LogUtil.log(IStatus.ERROR,"PBPLISettingPropertyPage#performDefaults() -- system is null.","com.ibm.ftt.language.pli"); //$NON-NLS-1$ //$NON-NLS-2$
					}
					//Get the system properties
					if(parentSystem!=null&&parentSystem instanceof ZOSSystemImageImpl)
					{
						MVSFileSubSystem ss = (MVSFileSubSystem)PBResourceUtils.getFileSubSystem(parentSystem);
						fProperties = ss.getSystemProperties();
					}
					if(lr instanceof ILogicalSubProject)
					{
						IResourceProperties rp = ResourcePropertiesManager.INSTANCE.getResourceProperties(lr);
						// The subproject's HLQ property is the prefix used for defaults.
						dirName = rp.getProperty("HLQ"); //$NON-NLS-1$
					}
				}
				else
				{
					ILogicalContainer container = lr.getLogicalParent();
					ILogicalSubProject psp = null;
					if(container instanceof ILogicalSubProject)
					{
						psp = (ILogicalSubProject) container;
					}
					else
					{
						// Walks up the logical parents until a subproject or the top is reached.
						while(container!=null&&!(container instanceof ILogicalSubProject))
						{
							container = container.getLogicalParent();
						}
					}
					if(container!=null)
					{
						psp = (ILogicalSubProject) container;
						if(psp instanceof ILogicalSubProject)
						{
							IResourceProperties rp = ResourcePropertiesManager.INSTANCE.getResourceProperties(psp);
							dirName = rp.getProperty("HLQ"); //$NON-NLS-1$
						}
					}
				}
				if(dirName==null||dirName.equalsIgnoreCase("")) //$NON-NLS-1$
				{
					fTabCreator.restoreDefaults();
				}
				else
				{
					int index = dirName.indexOf("."); //$NON-NLS-1$
					if(index > -1)
					{
						dirName = dirName.substring(index+1);
					}	
					fTabCreator.getDefaults(lr, fProperties, dirName);
				}
			}
		} 
	}

	public void setCategoryInstance(ICategoryInstance instance)
	{
		this.instance = instance;
	}
	
	public void setDefaultCategoryInstance(ICategoryInstance defaults)
	{
		this.defaults = defaults;
	}
	
	public void setOverride(boolean value)
	{
		this.override = value;
	}

	public void setCategoryOverrideListener(ICategoryOverrideListener listener) {
		this.listener = listener;		
	}
	
}
