// Stand-in for the remote C/C++ editor's extension point reader (com.ibm.cdz.remote.core.ExtensionPointManager),
// outside code: the products' resource resolver, system macro retriever and open declaration providers, read from
// the com.ibm.cdz.remote.core extension points; the kept system macro definitions.
package com.ibm.cdz.remote.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

import com.ibm.cdz.remote.core.editor.DefaultResourceResolver;
import com.ibm.cdz.remote.core.editor.SystemMacroDefinition;
import com.ibm.cdz.remote.core.extensionpoints.api.IOpenDeclOrDefProvider;
import com.ibm.cdz.remote.core.extensionpoints.api.IResourceResolver;
import com.ibm.cdz.remote.core.extensionpoints.api.ISystemMacroDefinition;
import com.ibm.cdz.remote.core.extensionpoints.api.ISystemMacroRetriever;

public class ExtensionPointManager {

	private static final String PLUGIN_ID = "com.ibm.cdz.remote.core"; //$NON-NLS-1$
	private static final ExtensionPointManager instance = new ExtensionPointManager();

	public static ExtensionPointManager getInstance() {
		return instance;
	}

	/** A new instance of the class of the first contribution to the point whose attribute matches (any when null). */
	private Object create(String point, String attribute, String value) {
		if (Platform.getExtensionRegistry() == null)
			return null;
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(PLUGIN_ID, point)) {
			if (attribute != null && !value.equals(element.getAttribute(attribute)))
				continue;
			try {
				return element.createExecutableExtension("class"); //$NON-NLS-1$
			} catch (CoreException e) {
				org.eclipse.rse.ui.SystemBasePlugin.logError("cannot create " + element.getAttribute("class"), e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return null;
	}

	/** The contributed resource resolver, or the default one (workspace files) when none is contributed. */
	public IResourceResolver getResourceResolver() {
		Object resolver = create("resourceResolver", null, null); //$NON-NLS-1$
		return resolver instanceof IResourceResolver ? (IResourceResolver) resolver : new DefaultResourceResolver();
	}

	public ISystemMacroRetriever getSystemMacroRetriever() {
		return (ISystemMacroRetriever) create("systemMacroRetriever", null, null); //$NON-NLS-1$
	}

	public ISystemMacroDefinition getSystemMacroDefinition() {
		return new SystemMacroDefinition();
	}

	/** The open declaration provider contributed for the editor context type, or null. */
	public IOpenDeclOrDefProvider getOpenDeclOrDefProvider(String contextType) {
		return (IOpenDeclOrDefProvider) create("openDeclOrDefProvider", "contextType", contextType); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
