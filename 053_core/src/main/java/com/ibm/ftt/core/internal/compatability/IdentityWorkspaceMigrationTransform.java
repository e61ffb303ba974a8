/*
 * A migration step that changes nothing, for use where a transform is required but no migration
 * applies.
 */
package com.ibm.ftt.core.internal.compatability;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class IdentityWorkspaceMigrationTransform extends AbstractWorkspaceMigrationTransform {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2003 "+ //$NON-NLS-1$
		"All rights reserved.  "+ //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule"+ //$NON-NLS-1$
        " Contract with IBM Corp."; //$NON-NLS-1$
		
    /**
     * Creates a new migration
     */
    public IdentityWorkspaceMigrationTransform() {
        super();
    }

	/**
	 * @see com.ibm.ftt.core.internal.compatability.AbstractWorkspaceMigrationTransform#doTransform(IProgressMonitor)
	 */
    public void doTransform(IProgressMonitor monitor) throws CoreException{
		//Don't do anything
    }
    
	/*
	 * @see com.ibm.ftt.core.internal.compatability.IWorkspaceMigrationTransform#isMigrationSucceeded()
	 */
	public boolean isMigrationSucceeded() {
		// Overrides the base check, so it reports success even if setException was given an
		// exception. Because doTransform never throws, the inherited transform() records none
		// anyway.
		return true;
	}
    
}
