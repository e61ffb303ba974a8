/*
 * Declares the operations that EditorOpener forwards to delegate openers: opening with a default
 * or given editor, browsing, viewing, and jumping to a position. It also declares methods to query
 * or set whether a resource may open without a property group check. EditorOpenerRegistry selects
 * an implementation for each resource.
 */
package com.ibm.ftt.ui.resources.core.editor;

import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;

/**
 * Implementations and definitions of methods available for opening, browsing or viewing integrated resources.
 */

public interface IEditorOpener {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	public IEditorPart open(Object resource) throws Exception;
	
	public IEditorPart open(Object resource, IEditorDescriptor descriptor) throws Exception;
	
	public IEditorPart browse(Object resource) throws Exception;
	
	public IEditorPart view(Object resource) throws Exception;
	
	/**
	 * beginPos and endPos arrive unchanged from EditorOpener.gotoLine's charStart and charEnd; the
	 * implementation decides what range they denote.
	 */
	public IEditorPart gotoLine(Object resource, int lineNumber, int beginPos, int endPos) throws Exception;

	public boolean canBrowse(Object resource);
	
	public boolean canOpenWithMissingPropertyGroup(Object resource);
	
	public boolean isOpenWithoutPropertyGroupCheck(Object resource);
	
	public void setOpenWithoutPropertyGroupCheck(Object resource, boolean openWithoutPropertyGroup);
}
