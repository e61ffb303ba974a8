package com.ibm.ftt.resources.zos.filesystem;

/**
 * A generation is itself an IMember, and through IMember an IMVSResource, so every member and
 * resource operation can be called on it. The only addition is the generation number.
 */
public interface IMemberGeneration extends IMember {

	/**
	 * This constant hides the copy inherited through IMember. Code must qualify it by interface
	 * name wherever both are in scope.
	 */
	static final String COPY_RIGHT = "" + //$NON-NLS-1$
		"  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2015 "  + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication "             + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs."                  + //$NON-NLS-1$
		""; //$NON-NLS-1$

    /**
     * Get the generation number for this member
     *
     * @return
     */
    public int getGenerationNumber();
}
