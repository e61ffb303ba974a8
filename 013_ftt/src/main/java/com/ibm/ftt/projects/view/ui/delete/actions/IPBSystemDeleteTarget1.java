package com.ibm.ftt.projects.view.ui.delete.actions;

import org.eclipse.rse.ui.ISystemDeleteTarget;

/**
 * A delete target that can be told whether the contents of the selected projects go along with
 * them; the delete action casts its selection provider to this type.
 */
public interface IPBSystemDeleteTarget1 extends ISystemDeleteTarget {
    /**
     * Copyright statement
     */
    String COPY_RIGHT = "  Licensed Materials - Property of "
        + "Example Corp, 5724-T07, Copyright Example Corp. 2002, 2005 All rights reserved. "
        + " US Government Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Example Corp.";
  

	/**
	 * Perform the actual deletion.
	 * @param deleteContents boolean Specifies if all the contents of the selected projects should be deleted.
	 * @return true if the delete was performed, false otherwise
	 */
    public boolean doDelete(boolean deleteContents);
}
