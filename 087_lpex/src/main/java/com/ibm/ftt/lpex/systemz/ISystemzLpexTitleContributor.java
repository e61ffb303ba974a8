package com.ibm.ftt.lpex.systemz;

import org.eclipse.core.resources.IFile;

/**
 * An editor contributor that supplies the title tool tip for the files it handles.
 */
public interface ISystemzLpexTitleContributor {

	/**
	 * Tells whether this contributor handles the file and supplies its title tool tip.
	 */
	public boolean isFileHandled(IFile file);

	public String getTitleToolTip(IFile file);

	/** The name the editor's views are given for the file. */
	public String getLpexName(IFile file);
}
