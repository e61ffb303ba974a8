/*
 * Adds to the compare stream accessor a getContents overload taking an ignoreBidi flag, which may
 * throw CoreException.
 */
package com.ibm.ftt.bidi.extensions;

import java.io.InputStream;

import org.eclipse.compare.IStreamContentAccessor;
import org.eclipse.core.runtime.CoreException;

public interface IBidiStreamContentAccessor extends IStreamContentAccessor {
	public InputStream getContents(boolean ignoreBidi) throws CoreException;
}
