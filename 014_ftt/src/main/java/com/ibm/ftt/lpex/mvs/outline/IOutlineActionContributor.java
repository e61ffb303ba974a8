/*
 * Defines a contract for objects that take an outline page's tree viewer and page, then hand back
 * an array of contributions.
 */
package com.ibm.ftt.lpex.mvs.outline;

import org.eclipse.jface.viewers.TreeViewer;

public interface IOutlineActionContributor {

    public final String COPY_RIGHT =
     "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2007 All rights reserved." +
     "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
     "ADP Schedule Contract with Acme Corp.";

    /**
     * Supplies the implementation with the tree viewer and the outline page it belongs to.
     */
    public void init(TreeViewer treeViewer, MvsLpexContentOutlinePage outlinePage);
    /**
     * Returns contributions as plain objects, so each implementation decides their element types.
     */
    public Object[] getContributions();
}
