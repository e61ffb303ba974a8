// Stand-in for Eclipse 2.x IPluginRegistry (gone in 4.26): the installed bundles, handing on to the extension registry.
package org.eclipse.core.runtime;

import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.FrameworkUtil;

public interface IPluginRegistry {
	IPluginDescriptor[] getPluginDescriptors();

	/** The registry of the running platform (2.x Platform.getPluginRegistry()). */
	static IPluginRegistry getDefault() {
		return () -> {
			List<IPluginDescriptor> list = new ArrayList<>();
			Bundle self = FrameworkUtil.getBundle(IPluginRegistry.class);
			Bundle[] bundles = self == null ? new Bundle[0] : self.getBundleContext().getBundles();
			for (Bundle b : bundles) {
				list.add(new IPluginDescriptor() {
					public String getLabel() {
						String name = b.getHeaders().get(Constants.BUNDLE_NAME);
						return name == null ? b.getSymbolicName() : name;
					}

					public IExtension[] getExtensions() {
						return Platform.getExtensionRegistry().getExtensions(b.getSymbolicName());
					}
				});
			}
			return list.toArray(new IPluginDescriptor[0]);
		};
	}
}
