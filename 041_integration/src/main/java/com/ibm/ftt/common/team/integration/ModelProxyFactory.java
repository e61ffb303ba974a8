package com.ibm.ftt.common.team.integration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * This is a factory for the model proxies registered through the modelProxy
 * extension point. Code should call the getModelProxy method to obtain
 * the model proxy
 */
public class ModelProxyFactory {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-T07," + //$NON-NLS-1$
		" Copyright Example Corp. 2009 All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private static ModelProxyFactory singleton = null;
	private List<IModelProxy> modelProxyRegistry = null;

	/**
	 * Default constructor
	 */
	ModelProxyFactory(){
		super();
	}

	/**
	 * Get the only instance of the model proxy factory
	 * @return The model proxy factory
	 */
	public static ModelProxyFactory getSingleton(){
		if(singleton == null){
			singleton = new ModelProxyFactory();
		}
		return singleton;
	}

	/**
	 * Get the model proxy
	 * @return The model proxy
	 */
	public IModelProxy getModelProxy(String repositoryId) {
		// The registry is filled only on the first call; later calls reuse the list as built, so
		// proxies contributed after that are not seen.
		if(modelProxyRegistry == null){ // If it hasn't already been populated
										// populate the registry
			populateRegistry();
		}
		if(modelProxyRegistry != null){  // The registry is not null
			Iterator<IModelProxy> iterator = modelProxyRegistry.iterator();
			// Only the first registered proxy is ever returned, whatever the repository id; any
			// further modelProxy contributions are ignored.
			if (iterator.hasNext()){  // The registry has a model proxy
				IModelProxy modelProxy = iterator.next();
				// The same proxy instance is shared by all callers, so this overwrites the
				// repository id set by any earlier caller.
				modelProxy.setRepositoryId(repositoryId);
				return modelProxy;
			}
		}
		String msg = "ModelProxyFactory#getModelProxy() - Cannot find the model proxy in the model proxy factory. Returning NULL for model proxy."; //$NON-NLS-1$
		TeamIntegrationPlugin.log(Status.WARNING, msg, null);
		return null;
	}

	/**
	 * Register the model proxies found in the extension point.
	 * @return The registry of model proxies.
	 */
	private List<IModelProxy> populateRegistry(){
		if(modelProxyRegistry == null){
			modelProxyRegistry = new ArrayList<IModelProxy>();
		}
		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		IConfigurationElement[] elements = extensionRegistry.getConfigurationElementsFor("com.ibm.ftt.team.core", "modelProxy"); //$NON-NLS-1$ //$NON-NLS-2$
		for(int i = 0; i < elements.length; i++){
			IConfigurationElement element = elements[i];
			Object proxyClass = null;
			try {
				// Instantiates the class named in the "class" attribute; contributions whose class
				// does not implement IModelProxy are skipped without logging.
				proxyClass = element.createExecutableExtension("class"); //$NON-NLS-1$
				if(proxyClass instanceof IModelProxy){
					IModelProxy proxy = (IModelProxy)proxyClass;
					modelProxyRegistry.add(proxy);  // put value into the registry
				}
			} catch (CoreException e) {
				String msg = "ModelProxyFactory#populateRegistry() - Exception creating executable extension for model proxy {0}"; //$NON-NLS-1$
				TeamIntegrationPlugin.log(Status.ERROR, msg, e);
				// A single failing contribution aborts the loop, leaving only the proxies added
				// before it in the registry.
				return null;
			}
		}
		return modelProxyRegistry;
	}

}
