// Stand-in for the common navigator plug-in class (outside code): only the members this build's callers use. It
// hands out the implementations contributed to the extension points that the descriptor of com.ibm.ftt.core
// declares (autoSaveController, databaseConnectionResolver, debugInformationResolver, contentPropertyContributor),
// read from the Eclipse extension registry; with no registry or no contribution it returns null.
package com.ibm.etools.common.navigator.core;

import com.ibm.etools.common.navigator.extensionpoints.IAutoSaveController;
import com.ibm.etools.common.navigator.extensionpoints.IDatabaseConnectionResolver;
import com.ibm.etools.common.navigator.extensionpoints.IDebugInformationResolver;
import com.ibm.etools.common.navigator.extensionpoints.ISystemTextEditorContentPropertyContributor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IEditorInput;

public class CommonNavigatorPlugin {

	/** The plug-in that declares the extension points read here. */
	static final String NAMESPACE = "com.ibm.ftt.core"; //$NON-NLS-1$

	static final String AUTO_SAVE_CONTROLLER = "autoSaveController"; //$NON-NLS-1$
	static final String DATABASE_CONNECTION_RESOLVER = "databaseConnectionResolver"; //$NON-NLS-1$
	static final String DEBUG_INFORMATION_RESOLVER = "debugInformationResolver"; //$NON-NLS-1$
	static final String CONTENT_PROPERTY_CONTRIBUTOR = "contentPropertyContributor"; //$NON-NLS-1$

	/** Attribute of a contentPropertyContributor: the type (class or interface) of the editor inputs it serves. */
	static final String INPUT_TYPE = "inputType"; //$NON-NLS-1$

	/** The common navigator view of the z/OS projects (the view the z/OS Projects perspective opens). */
	public static String getViewId() {
		return "com.ibm.ftt.customizations.systemz.projects.view"; //$NON-NLS-1$
	}

	public static IAutoSaveController getAutoSaveController() {
		return (IAutoSaveController) create(AUTO_SAVE_CONTROLLER, IAutoSaveController.class, null);
	}

	/**
	 * @return the auto-save controller contributed for the editor id (attribute editorId), or for "default" the
	 *         one contributed without an editor id; null when there is none
	 */
	public static IAutoSaveController getAutoSaveController(String editorId) {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		if (registry == null) {
			return null;
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(NAMESPACE, AUTO_SAVE_CONTROLLER)) {
			String id = element.getAttribute("editorId"); //$NON-NLS-1$
			if (id == null ? "default".equals(editorId) : id.equals(editorId)) { //$NON-NLS-1$
				try {
					Object contribution = element.createExecutableExtension("class"); //$NON-NLS-1$
					if (contribution instanceof IAutoSaveController) {
						return (IAutoSaveController) contribution;
					}
				} catch (CoreException e) {
					Platform.getLog(CommonNavigatorPlugin.class).log(e.getStatus());
				}
			}
		}
		return null;
	}

	public static IDatabaseConnectionResolver getDatabaseConnectionResolver() {
		return (IDatabaseConnectionResolver) create(DATABASE_CONNECTION_RESOLVER, IDatabaseConnectionResolver.class, null);
	}

	public static IDebugInformationResolver getDebugInformationResolver() {
		return (IDebugInformationResolver) create(DEBUG_INFORMATION_RESOLVER, IDebugInformationResolver.class, null);
	}

	/**
	 * @return the contributor whose inputType the editor input is an instance of (a contribution without
	 *         inputType serves every input), or null
	 */
	public static ISystemTextEditorContentPropertyContributor getContentPropertyContributor(IEditorInput editorInput) {
		if (editorInput == null) {
			return null;
		}
		return (ISystemTextEditorContentPropertyContributor) create(CONTENT_PROPERTY_CONTRIBUTOR,
				ISystemTextEditorContentPropertyContributor.class, editorInput);
	}

	/**
	 * Creates the first contribution to the extension point that is of the given type and, when an input is
	 * given, serves it. A contribution that cannot be created is logged and skipped.
	 */
	private static Object create(String extensionPointId, Class<?> type, Object input) {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		if (registry == null) {
			return null;
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(NAMESPACE, extensionPointId)) {
			if (input != null && !serves(element.getAttribute(INPUT_TYPE), input.getClass())) {
				continue;
			}
			try {
				Object contribution = element.createExecutableExtension("class"); //$NON-NLS-1$
				if (type.isInstance(contribution)) {
					return contribution;
				}
			} catch (CoreException e) {
				Platform.getLog(CommonNavigatorPlugin.class).log(e.getStatus());
			}
		}
		return null;
	}

	private static boolean serves(String inputType, Class<?> inputClass) {
		if (inputType == null) {
			return true;
		}
		for (Class<?> c = inputClass; c != null; c = c.getSuperclass()) {
			if (c.getName().equals(inputType)) {
				return true;
			}
			for (Class<?> i : c.getInterfaces()) {
				if (serves(inputType, i)) {
					return true;
				}
			}
		}
		return false;
	}

	private static final CommonNavigatorPlugin plugin = new CommonNavigatorPlugin();

	/** The plug-in instance. */
	public static CommonNavigatorPlugin getDefault() {
		return plugin;
	}

	/** The common navigator view of the z/OS projects in the active page, or null when it is not open. */
	public com.ibm.etools.common.navigator.CommonNavigator getCommonNavigator() {
		org.eclipse.ui.IWorkbenchWindow window = org.eclipse.ui.PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null || window.getActivePage() == null)
			return null;
		org.eclipse.ui.IViewPart view = window.getActivePage().findView(getViewId());
		return view instanceof com.ibm.etools.common.navigator.CommonNavigator ? (com.ibm.etools.common.navigator.CommonNavigator) view : null;
	}
}
