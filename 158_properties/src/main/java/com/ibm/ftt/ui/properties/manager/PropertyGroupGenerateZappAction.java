/*
 * A menu action that opens an extension-supplied dialog for the object it was built with. run()
 * takes the active workbench window's shell, asks the static factory for an initialized dialog and
 * opens it only when one comes back. The factory walks every extension of the
 * "PropertyGroupGenerateZappDialog" point and returns the result of initialize from the first
 * matching element whose class can be created. hasGenerateZappDialogExtension reuses the same
 * factory as a probe.
 */
package com.ibm.ftt.ui.properties.manager;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.IPropertyGroupGenerateZappDialog;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Action that opens the zapp generation dialog for the selected object
 */
public class PropertyGroupGenerateZappAction extends Action implements IAction{
	
	/**
	 * Object passed to the dialog's initialize; set once in the constructor and never changed.
	 */
	private Object selectedObject;
	
	public PropertyGroupGenerateZappAction(Object selection){
		super(PropertyUIResources.PropertySetManager_Generate_ZAPP_Menu_Item);
		selectedObject = selection;
	}
	
	public void run() {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		IPropertyGroupGenerateZappDialog dialog = createPropertyGroupGenerateZappDialog(shell,selectedObject);
		// Null when no extension supplies the dialog, when every matching class failed to load, or
		// when initialize itself returned null.
		if (dialog!=null){
			dialog.open();
		}
	}

	
	/**
	 * create and initialize the property group generate zapp dialog
	 * specified by the extension point. Returns null if no extension
	 * provides the dialog.
	 */
	private static IPropertyGroupGenerateZappDialog createPropertyGroupGenerateZappDialog(Shell shell, Object selectedObject){
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.ui.properties",	"PropertyGroupGenerateZappDialog"); //$NON-NLS-1$ //$NON-NLS-2$
		IExtension[] extensions = ep.getExtensions();

		Object dialog = null;
		for (int i = 0; i < extensions.length; i++) {
			IExtension extension = extensions[i];			
			
			IConfigurationElement[] configElements = extension.getConfigurationElements();
			for (int j = 0; j < configElements.length; j++) {
				IConfigurationElement element = configElements[j];
				// Element names are compared without regard to case, so
				// "propertygroupgeneratezappdialog" also matches.
				if (element.getName().equalsIgnoreCase("PropertyGroupGenerateZappDialog")) { //$NON-NLS-1$
					try {
						dialog = element.createExecutableExtension("class"); //$NON-NLS-1$
						// Returns on the first element whose class is created, passing back
						// whatever initialize gives, even null; later extensions are then never
						// tried.
						return ((IPropertyGroupGenerateZappDialog)dialog).initialize(shell,selectedObject);
					} catch (CoreException e) {
						// A CoreException is logged and the loop goes on to the next matching
						// element, so one broken contributor does not hide a later one.
						LogUtil.log(IStatus.ERROR, "PropertyGroupGenerateZappAction#createPropertyGroupGenerateZappDialog" //$NON-NLS-1$
								+ " Exception when creating class for the zapp generation dialog: ","com.ibm.ftt.ui.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
					}	
				}
			}
		}

		return null;
	}
	
	
	/**
	 * Builds and initializes a dialog with a null shell and null selection only to see whether one
	 * comes back, then drops it; a provider whose initialize returns null for null input counts as
	 * absent.
	 */
	public static boolean hasGenerateZappDialogExtension(){
		if (createPropertyGroupGenerateZappDialog(null,null)!=null)
			return true;
		return false;
	}
}
