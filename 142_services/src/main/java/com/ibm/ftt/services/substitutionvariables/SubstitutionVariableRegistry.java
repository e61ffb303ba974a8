/*
 * Maps substitution variable names to a resolver instance and a description, both read from
 * Eclipse extension contributions. getRegistry hands out one shared instance. Its map is filled
 * lazily by the first lookup, description or variable-list call, and later calls reuse that map
 * without rescanning. A contribution becomes a VariableInfo entry, keyed by its variableName
 * attribute, only when its resolver class loads and implements ISubstitutionVariableResolver.
 */
package com.ibm.ftt.services.substitutionvariables;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class SubstitutionVariableRegistry 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	

	/**
	 * Lazily created shared instance returned to every caller of getRegistry.
	 */
	private static SubstitutionVariableRegistry registry = null;
	/**
	 * Stays null until the first call that needs it, and is never rebuilt after that, so
	 * contributions that appear later are not picked up.
	 */
	private Map<String, VariableInfo> variableResolverMap = null;  


	public static SubstitutionVariableRegistry getRegistry()
	{
		if (registry == null)
		{
			registry = new SubstitutionVariableRegistry();
		}
		return registry;
	}


	/**
	 * Method to get the variable resolver class for the given variable name
	 * @param variableName
	 * @return ISubstitutionVariableResolver instance, or null if the variable is not registered
	 */
	public ISubstitutionVariableResolver getVariableResolverClass(String variableName)
	{
		ISubstitutionVariableResolver variableResolverClass = null;
		if (variableResolverMap == null)
		{
			populateVariableResolverMap();
		}
		
		// Hashtable rejects null keys, so a null variableName throws NullPointerException here
		// instead of returning null.
		VariableInfo info = variableResolverMap.get(variableName);
		if (info != null)
		{
			variableResolverClass =info.getResolverClass();
		}
		return variableResolverClass;
	}


	public String getVariableDescription(String variableName) 
	{
		String variableDesc = null;
		if (variableResolverMap == null)
		{
			populateVariableResolverMap();
		}
		VariableInfo info = variableResolverMap.get(variableName);

		if (info != null)
		{
			variableDesc = info.getVarDesc();
		}

	

		return variableDesc;
	}


	public Set<String> getVariables() {
		if (variableResolverMap == null)
		{
			populateVariableResolverMap();
		}

		if (variableResolverMap != null)
		{
			// This is the map's live key set, so removing a name from it also removes that
			// variable's entry from the registry.
			return variableResolverMap.keySet();
		}



		return null;
	}

	private Map populateVariableResolverMap()
	{
		if (variableResolverMap == null)
		{
			variableResolverMap = new Hashtable<String, VariableInfo>();
		}
		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		// Each element contributed to this extension point carries the variableName,
		// variableDescription and variableResolverClass attributes read below.
		IConfigurationElement elements[] = extensionRegistry.getConfigurationElementsFor("com.ibm.ftt.services", "substitutionVariableResolver"); //$NON-NLS-1$ //$NON-NLS-2$
		for (int i = 0; i < elements.length; i++)
		{
			IConfigurationElement element = elements[i];
			String variableName = element.getAttribute("variableName"); //$NON-NLS-1$
			String variableDescription = element.getAttribute("variableDescription"); //$NON-NLS-1$
			Object resolverClass=null;

			try 
			{
				// Instantiates the class named by the attribute. An object that does not implement
				// the resolver interface is dropped without any error.
				resolverClass = element.createExecutableExtension("variableResolverClass"); //$NON-NLS-1$
				if (resolverClass instanceof ISubstitutionVariableResolver)
				{
					VariableInfo varInfo = new VariableInfo(variableName, variableDescription, (ISubstitutionVariableResolver) resolverClass);
					// A later contribution with the same variableName replaces an earlier one. A
					// contribution with no variableName gives a null key, which makes
					// Hashtable.put throw NullPointerException.
					variableResolverMap.put(variableName, varInfo);	 
				}
			}
			catch (CoreException e) 
			{
				// A contribution that fails to load is skipped, and the scan goes on with the
				// remaining elements.
				continue;
			}

		}
		return variableResolverMap;
	}

	/**
	 * Holds one variable's name, description and resolver instance, set once in the constructor.
	 * As a non-static inner class, each instance also keeps a reference to its enclosing registry.
	 */
	class VariableInfo
	{
		private String _varName=null;
		private String _varDesc=null;
		private ISubstitutionVariableResolver _resolverClass=null;

		public VariableInfo (String variableName, String variableDescription, ISubstitutionVariableResolver resolverClass)
		{
			_varName = variableName;
			_varDesc=variableDescription;
			_resolverClass=resolverClass;

		}

		public String getVarName()
		{
			return _varName;
		}

		public String getVarDesc()
		{
			return _varDesc;
		}

		public ISubstitutionVariableResolver getResolverClass()
		{
			return _resolverClass;
		}




	}


}
