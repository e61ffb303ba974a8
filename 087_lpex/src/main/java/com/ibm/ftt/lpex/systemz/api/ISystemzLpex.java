package com.ibm.ftt.lpex.systemz.api;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IEditorPart;

/**
 * Editor part for this plugin's files; callers use getFileResource to reach the edited resource as
 * an IAdaptable.
 */
public interface ISystemzLpex extends IEditorPart {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2005 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * Returns the resource associated with the file that this editor is editing.
	 * @return the resource associated with the file that this editor is editing
	 */
	public IAdaptable getFileResource();
}
