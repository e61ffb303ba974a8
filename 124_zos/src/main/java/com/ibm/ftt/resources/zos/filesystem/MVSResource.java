/*
 * Declares a subtype of IMVSResource that adds no methods, so implementers owe only the inherited
 * contract plus this notice constant.
 */
package com.ibm.ftt.resources.zos.filesystem;

public interface MVSResource extends IMVSResource {

	/**
	 * Hides the same-named constant inherited from IMVSResource, so MVSResource.COPY_RIGHT
	 * resolves to this one.
	 */
	static final String COPY_RIGHT = "" + //$NON-NLS-1$
		"  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 "  + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication "             + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs."                  + //$NON-NLS-1$
		""; //$NON-NLS-1$

}
