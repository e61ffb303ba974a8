/*
 * Supplies the abstract template XML edit session operation with the GETREC session type; its one
 * constructor only forwards the resource and that type to the parent.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.resources.zos.filesystem.MVSResource;

public class FMIOpenTemplateXMLEditSessionGetRecOperation extends
		AbstractFMIOpenTemplateXMLEditSessionOperation {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 0000-000, Copyright Sample Vendor Corp. 2007, 2010" +
		 " All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " +
		 "restricted by GSA ADP Schedule Contract with Sample Vendor Corp.";
	public FMIOpenTemplateXMLEditSessionGetRecOperation (MVSResource rsc) {
		super (rsc, OpenTemplateEditSessionType.GETREC);
	}

}
