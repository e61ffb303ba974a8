// Stand-in for the remote C/C++ tools' layout helper (com.ibm.cdz.common.util.GridUtil), outside code: layout data
// filling and grabbing both directions.
package com.ibm.cdz.common.util;

import org.eclipse.swt.layout.GridData;

public class GridUtil {

	public static GridData createFill() {
		return new GridData(GridData.FILL_BOTH);
	}
}
