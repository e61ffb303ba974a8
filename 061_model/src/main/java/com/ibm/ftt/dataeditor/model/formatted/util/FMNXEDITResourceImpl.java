/*
 * A plain XML resource for the formatted edit model that adds nothing to XMLResourceImpl.
 */
package com.ibm.ftt.dataeditor.model.formatted.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

public class FMNXEDITResourceImpl extends XMLResourceImpl {
	public FMNXEDITResourceImpl(URI uri) {
		super(uri);
	}

}
