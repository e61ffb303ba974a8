package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.logical.ILogicalResource;

/**
 * Provide the attribute and operation of the (Remote) Logical HFS Project State state.
 */
public class LHFSProjectState {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, " //$NON-NLS-1$
			+ "5724-T07, Copyright Example Corp. 2005 All rights reserved. " //$NON-NLS-1$
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
			+ "GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	

	/**
	 * Null until setLogicalResource is called; getLogicalResource returns whatever was last set,
	 * including null.
	 */
	protected ILogicalResource _logicalResource = null;

	/**
	 * Protected constructor, yet USSLogicalResourceUtility can still create a plain instance
	 * because it shares this package.
	 */
	protected LHFSProjectState() {
		super();
	}

	/**
	 * Returns the logical resource this state belongs to.
	 * @return the logical resource this state belongs to.
	 * @see #setLogicalResource(ILogicalResource)
	 */
	public ILogicalResource getLogicalResource() {
		return _logicalResource;
	}

	/**
	 * Sets the logical resource this state belongs to.
	 * @param newLogicalResource the new logical resource.
	 * @see #getLogicalResource()
	 */
	public void setLogicalResource(ILogicalResource newLogicalResource) {
		this._logicalResource = newLogicalResource;
	}

}
