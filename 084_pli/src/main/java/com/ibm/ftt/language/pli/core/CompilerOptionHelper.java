package com.ibm.ftt.language.pli.core;

import com.ibm.ftt.common.team.integration.IResourcePropertiesConstants;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.team.core.TeamRepositoryUtils;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * This is a helper class for reading compiler options from two different things:
 * The Team Repository property store
 * The resource property store
 *
 */
public class CompilerOptionHelper {

    /**
	 * COPY_RIGHT property
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corporation 2011. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Team repository options take precedence. Otherwise they come from the edit object's
	 * properties or from the resource's own properties. The result is never null and always begins
	 * with a space, so it can be appended directly to another option string.
	 */
	public static String getCompilerOptions(IResource resource) {
		String options = null;

		// look first to see if in the team repository
		ITeamResourceInfo tri = TeamRepositoryUtils
				.getSharedResourceInfo(resource);
		if (tri != null) {

			ITeamProxy teamProxy = TeamRepositoryUtils
					.getTeamProxy(resource);
			if (teamProxy != null) {
				// A CoreException is printed and the lookup falls through to the property store.
				try {
					options = teamProxy
							.getCompileOptions(
									tri,
									IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION.PLI);
					// a non-null return is taken from the Team Repository
					if (options != null)
						return " " + options;
				} catch (CoreException ce) {
					// log exception
					ce.printStackTrace();
				}

			} 
		}

		// otherwise go to the property store

		// If there is an edit object, then the options should be from
		// that object
		PBSystemIFileProperties props = new PBSystemIFileProperties(
				resource);
		// A remote edit object, when present, takes priority over the resource's local property
		// store.
		Object editObject = props.getRemoteEditObject();

		IResourcePropertiesInput propertiesInput = null;
		if (editObject != null) {
			propertiesInput = ResourcePropertiesManager.INSTANCE
					.getResourcePropertiesInput(editObject);
			options = propertiesInput.getProperty("PLI.COMPILE.OPTIONS"); //$NON-NLS-1$;
		} else {
			// get the compiler options from the resource that is stored in the
			// property store
			propertiesInput = ResourcePropertiesManager.INSTANCE
					.getResourcePropertiesInput(resource);
			options = propertiesInput
					.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
		}
		if (options == null) {
			options = "";
		}
		// A missing value gives a single space; "A" gives " A".
		return " " + options;

	}

}
