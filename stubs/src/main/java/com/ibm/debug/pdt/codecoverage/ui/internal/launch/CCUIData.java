// Stand-in for the code coverage engine's session data from the launch (outside code): the view its parameters ask for.
package com.ibm.debug.pdt.codecoverage.ui.internal.launch;

import com.ibm.debug.pdt.codecoverage.internal.core.CCData;
import com.ibm.debug.pdt.codecoverage.internal.core.CCParams;

public class CCUIData extends CCData {

	private final CCParams params;

	public CCUIData(CCParams params) {
		this.params = params;
		setDesiredCoverageView(params.getDesiredView());
	}

	public CCParams getParams() {
		return params;
	}
}
