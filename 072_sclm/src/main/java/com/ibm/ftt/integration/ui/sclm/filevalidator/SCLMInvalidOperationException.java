/*
 * Signals a rejected file operation from the SCLM validator; both constructors pass straight
 * through to InvalidOperationException. The five-argument form also carries a warning flag, which
 * the validator sets only for project-definitions conflicts found on data sets or during migrate.
 */
package com.ibm.ftt.integration.ui.sclm.filevalidator;

import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;

public class SCLMInvalidOperationException extends InvalidOperationException {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	private static final long serialVersionUID = -9213267558689666857L;

	public SCLMInvalidOperationException(String msg, FileOperation type,	Object resource, Exception e, boolean warning) {
		super(msg, type, resource, e, warning);
	}
	public SCLMInvalidOperationException(String msg, FileOperation type,	Object resource, Exception e) {
		super(msg, type, resource, e);
	}
}
