package com.ibm.ftt.language.cobol.core;

import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;

import java.util.HashMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Adapter factory that adapts an IHFSResource to the IFile
 * registered for it through addMapping.
 *
 */
public class CobolCopybookIHFSResourceToIFileAdapterFactory implements IAdapterFactory {
	
	/**
	 * The map is static and shared by every factory instance. Entries are never removed, and a
	 * later addMapping for the same resource replaces the earlier file.
	 */
	private static HashMap<IHFSResource, IFile> map = new HashMap<IHFSResource, IFile>();
	
	/**
	 * Add a mapping from a IHFSResource to a IFile
	 * 
	 * @param hfs
	 * @param file
	 */
	public static void addMapping(IHFSResource hfs, IFile file) {
		map.put(hfs, file);
	}
	
	
	/**
	 * @see org.eclipse.core.runtime.IAdapterFactory#getAdapter(java.lang.Object, java.lang.Class)
	 */
	public <T> T getAdapter(Object adaptableObject, Class<T> adaptableType) {

		T adapter = null;
		// Any other requested type, or an object that is not an IHFSResource, gives null.
		if (adaptableType.equals(IFile.class)) {
			if (adaptableObject instanceof IHFSResource) {
				// Adapt from IHFSResource to IFile
				adapter = (T) map.get(adaptableObject);
			}
		}
		return adapter;
	}

	/**
	 * @see org.eclipse.core.runtime.IAdapterFactory#getAdapterList()
	 */
	public Class<?>[] getAdapterList() {
		// Only IFile is advertised, which matches the single type getAdapter can return.
		return new Class[] { IFile.class };
	}
}
