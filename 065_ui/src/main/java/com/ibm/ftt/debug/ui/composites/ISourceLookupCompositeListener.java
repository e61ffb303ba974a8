/*
 * Callbacks for a source lookup composite: checking a source lookup ID text field, with a message
 * flag passed along, and reacting when the lookup list changes.
 */
package com.ibm.ftt.debug.ui.composites;

import org.eclipse.swt.widgets.Text;

public interface ISourceLookupCompositeListener {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	boolean validate(Text sourceLookupID, boolean message);

	void sourceLookupListChanged();

}
