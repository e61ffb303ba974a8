// Stand-in for the remote C/C++ tools' include table content (com.ibm.cdz.remote.ui.composites), outside code: the
// include paths of a list or array input.
package com.ibm.cdz.remote.ui.composites;

import java.util.Collection;

import org.eclipse.jface.viewers.IStructuredContentProvider;

public class IncludeTableContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object input) {
		if (input instanceof Collection)
			return ((Collection<?>) input).toArray();
		return input instanceof Object[] ? (Object[]) input : new Object[0];
	}
}
