/*
 * Decides per element whether a viewer shows it, comparing file extensions against the array given
 * to setFilters, which must be set before select sees any file.
 */
package com.ibm.ftt.ui.rse.utils;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/*
 * Lets through local and remote files whose extension matches one of the
 * filters (ignoring case); every other element is shown.
 */
class ExtensionFilter extends ViewerFilter {
	String[] filters = null; 
		
	public boolean select(Viewer viewer, Object parent, Object element) {
		if (element instanceof IFile) {
			IFile file = (IFile)element;
			String ext = "";
			// A local file without an extension gets null here, so it matches no filter and is
			// hidden.
			for (int i = 0; i < filters.length; i++) {
				ext = file.getFullPath().getFileExtension();
				if (ext != null && ext.equalsIgnoreCase(filters[i])){
					return true;
				}
			}
			return false;
		}
		else if (element instanceof IRemoteFile) {
			IRemoteFile file = (IRemoteFile)element;
			// Remote folders skip this block and reach the final return, so they stay visible.
			if (file.isFile()){
				String extension= file.getExtension();
				for (int i = 0; i < filters.length; i++) {
					// Calling equalsIgnoreCase on the filter makes a null remote extension give
					// false rather than throw.
					if (filters[i].equalsIgnoreCase(extension))
						return true;
				}
				return false;
			}
		}
			
		return true;
	}
	
	protected void setFilters(String[] filters) {
		this.filters = filters;
	}	
}
