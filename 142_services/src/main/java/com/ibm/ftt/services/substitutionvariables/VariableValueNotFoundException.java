package com.ibm.ftt.services.substitutionvariables;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;

/**
 * Thrown by resolvers when a variable has no value for the given object. All details are carried
 * in the wrapped Status.
 */
public class VariableValueNotFoundException extends CoreException {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Fixed serial version, so the serialized form stays the same as long as the fields do.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Create a core exception containing a status object describing the
	 * cause of this exception.
	 *
	 * @param message String describing this exception
	 * @param pluginID String plugin id describing the plugin throwing this exception
	 * @param severity int describing the severity of this status as defined in the Status class
	 * @param code int code uniquely defining this status for the severity and plugin id
	 */
	public VariableValueNotFoundException(String message, String pluginID, int severity, int code)
	{
		// No nested exception is attached, so the Status reports only this message, plugin id,
		// severity and code.
		super(new Status(severity, pluginID, code, message,null));
	}
}
