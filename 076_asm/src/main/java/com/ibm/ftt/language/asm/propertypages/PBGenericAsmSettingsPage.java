/*
 * Wizard page for assembler settings during project creation, which hands its controls and
 * property handling to a single PBASMTabCreator. setSysInfo must run before the tabs can show
 * system values: it looks up the named system's MVS file subsystem and passes that subsystem's
 * properties, the directory name and this page to the tab creator. The collected assembler
 * properties later go to the first registered AsmPropertiesAction through setProperties. The
 * label-provider methods return null or false and register nothing.
 */
package com.ibm.ftt.language.asm.propertypages;

import com.ibm.ftt.language.asm.actions.AsmPropertiesAction;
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

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * This class is for the field to create a hlasm project
 * 
 */

public class PBGenericAsmSettingsPage extends WizardPage implements Listener,
		ILabelProvider,IRemoteWizardPage{
	public static final String COPY_RIGHT = ""; //$NON-NLS-1$
		/**
		 * Built with false, whereas SystemASMSettingsPropertyPage builds its creator with true.
		 */
		private PBASMTabCreator fTabCreator = new PBASMTabCreator(false);
		public Vector pageProps;
		protected String sysShortName;
		/**
		 * Holds the subsystem's system properties once setSysInfo has found a system; stays null
		 * until then.
		 */
		protected Properties fProperties;

        /**
         * Creates the page with the given name.
         * 
         * @param pageName
         */
		public PBGenericAsmSettingsPage(String pageName) {
			super(pageName);
		}

		public PBGenericAsmSettingsPage() {
			super("Assembler"); //$NON-NLS-1$
		}

		public PBGenericAsmSettingsPage(String arg0, String arg1,
				ImageDescriptor arg2) {
			super(arg0, arg1, arg2);
		
			
		}

        /** 
         * Create the controls for the Wizard Page.
         * 
         * @param parent
         */


		public void createControl(Composite parent) {
			
			
			// The tab creator builds the whole control tree, and the page only registers the
			// result.
			Control control =fTabCreator.createControl(parent);
			
			setControl(control);
		
			
		}
       public void handleEvent(Event event) {
		}            

		public Image getImage(Object element) {
	
			return null;
		}

		public String getText(Object element) {
		
			return null;
		}

		public void addListener(ILabelProviderListener listener) {
		
			
		}

		public boolean isLabelProperty(Object element, String property) {
		
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
	
			
		}

		public Vector getPageProperties() { 
			// A new vector on each call, so results from earlier calls are not added to.
			pageProps = new Vector();
			pageProps = fTabCreator.fillProperties(pageProps);
			return pageProps;
		}

		

		
	

	public void setSysInfo(java.lang.String systemShortName,
			java.lang.String dirName) {

		sysShortName = systemShortName;
		// A null or empty short name returns before any lookup, leaving fProperties and the tab
		// creator's base properties as they were.
		if (sysShortName == null || sysShortName.equalsIgnoreCase("")){ //$NON-NLS-1$
			return;
		}
		else{
		IOSImage system = PBResourceUtils.findSystem( sysShortName, 2);
		// Cast to MVSFileSubSystem, so a subsystem of another type throws ClassCastException.
		MVSFileSubSystem subSystem =(MVSFileSubSystem)PBResourceUtils.getFileSubSystem(system);
		fProperties = subSystem.getSystemProperties();
		fTabCreator.setBaseProps(fProperties,dirName, this);}
	}


	public void initializePage() {
		fTabCreator.initializeLocalTabPages();
		
	}

	public void updateValues(Properties props) {
		fTabCreator.initializeSystemPropertyPage(props);
		
	}
	public Properties getAsmProperties() {
		return fTabCreator.getAsmProperties();
	}
	
	public void setProperties(ILogicalSubProject subProject){
		// Properties are read from the tab creator at the moment of this call.
		Properties pbcobProps = getAsmProperties();


		PropertiesActionClassRegistry registry = PropertiesActionClassRegistry.getPropertiesActionClassRegistry();

		//Ask the registry for the loaded plugins for the extension point
		Vector pbcobClasses = registry.getLoadedClasses();

		int numClasses = pbcobClasses.size();
		int index;
		IPropertiesAction pbcobAction = null;

		for(index = 0; index < numClasses; index++){
			// Each loaded class is cast to IPropertiesAction, so every entry in the registry must
			// implement it.
			pbcobAction = (IPropertiesAction)pbcobClasses.elementAt(index);
			if(pbcobAction instanceof AsmPropertiesAction){
				try{
					pbcobAction.setLanguageSpecificSubProjectProperties(subProject, pbcobProps);
				}catch(InvalidObjectException e){
					// A failure is only printed; the loop still stops after this action, so no
					// other assembler action is tried.
					e.printStackTrace();
				}

				//Only the first assembler extension gets the properties.
				break;
			}
		}

	}
    /**
     * Gives the same result as getAsmProperties.
     */
    public Properties getProperties() {
    	return this.getAsmProperties();
    };
	}
