package com.ibm.ftt.common.team.integration;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * This is a registry so that callers can get the right team proxy.
 * The team proxies are registered in an extension point in the Team
 * Integration plug-in and collected in this registry. Code should call
 * the getTeamProxy method to obtain the team proxy
 */
public class TeamProxyRegistry {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp, 5724-T07," + //$NON-NLS-1$
        " Copyright Example Corp. 2009, 2013 All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private static TeamProxyRegistry singleton = null;
	private Map<String, ITeamProxy> teamProxyMap = null;

	/**
	 * Default constructor
	 */
	TeamProxyRegistry(){
		super();
	}

	/**
	 * Get the only instance of the Team Proxy Registry
	 * @return The Team Proxy Registry
	 */
	public static TeamProxyRegistry getSingleton(){
		if(singleton == null){
			singleton = new TeamProxyRegistry();
		}
		return singleton;
	}

    public ITeamProxy getAssociatedTeamProxy(Object sharedResource) {
        // The map is filled only on the first call and then reused for every lookup.
        if(teamProxyMap == null){ // If it hasn't already been populated
            // populate the registry
           populateRegistry();
       }
       if(teamProxyMap != null && sharedResource != null){  // The registry is not null
           // Returns the first proxy claiming the resource; Hashtable iteration order is
           // unspecified, so with several matching proxies the choice is not fixed.
           for(Iterator<ITeamProxy> iterator = teamProxyMap.values().iterator(); iterator.hasNext();){
               ITeamProxy teamProxy = iterator.next();
               if(teamProxy.isAssociatedWith(sharedResource)){
                   return teamProxy;
               }
           }
       }
       return null;
    }
	
	/**
	 * Get the team proxy for the given repositoryId
	 * @return The team proxy for the given repositoryId
	 */
	public ITeamProxy getTeamProxy(String repositoryId){
		if(teamProxyMap == null){ // If it hasn't already been populated
								  // populate the registry
			populateRegistry();
		}
		// A null repository id is checked here because Hashtable rejects null keys and would
		// throw.
		if(teamProxyMap != null && repositoryId != null){  // The registry is not null
			if(teamProxyMap.containsKey(repositoryId)){
				return teamProxyMap.get(repositoryId);
			}
		}
		String msg = new StringBuilder()
               .append("TeamProxyRegistry#getTeamProxy() - ") //$NON-NLS-1$
               .append("Cannot find the team proxy for repository ") //$NON-NLS-1$
               .append(repositoryId)
               .append(" in the team proxy registry. Returning NULL for team proxy.") //$NON-NLS-1$
               .toString(); 
		TeamIntegrationPlugin.log(Status.WARNING, msg, null);
		return null;
	}

	/**
	 * Register the team proxies found in the extension point.
	 * @return The registry of team proxies.
	 */
	private Map<String, ITeamProxy> populateRegistry(){
		if(teamProxyMap == null){
			teamProxyMap = new Hashtable<String, ITeamProxy>();
		}
		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		IConfigurationElement[] elements = extensionRegistry.getConfigurationElementsFor("com.ibm.ftt.common.team.integration", "proxy"); //$NON-NLS-1$ //$NON-NLS-2$
		for(int i = 0; i < elements.length; i++){
			IConfigurationElement element = elements[i];
			// The repositoryId attribute becomes the map key; a later contribution with the same
			// id replaces the earlier one.
			String repositoryId = element.getAttribute("repositoryId"); //$NON-NLS-1$
			Object proxyClass = null;
			try {
				proxyClass = element.createExecutableExtension("class"); //$NON-NLS-1$
				if(proxyClass instanceof ITeamProxy){
					ITeamProxy proxy = (ITeamProxy)proxyClass;
					// Hashtable throws on a null key, so a contribution without repositoryId
					// throws NullPointerException here, which the catch below does not handle.
					teamProxyMap.put(repositoryId, proxy);  // put the value into the registry
				}
			} catch (CoreException e) {
				final String msg = NLS.bind("TeamProxyRegistry#populateRegistry() - Exception creating executable extension for team proxy {0}", repositoryId); //$NON-NLS-1$
				TeamIntegrationPlugin.log(Status.ERROR, msg, e);
			}
		}
		return teamProxyMap;
	}

}
