// Stand-in for Eclipse 2.x IPluginDescriptor (gone in 4.26): a bundle, its name and its extensions in the extension registry.
package org.eclipse.core.runtime;

public interface IPluginDescriptor {
	String getLabel();

	IExtension[] getExtensions();
}
