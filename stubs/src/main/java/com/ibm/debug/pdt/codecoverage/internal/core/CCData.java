// Stand-in for the code coverage engine's session data (outside code): the source view the results are shown in.
package com.ibm.debug.pdt.codecoverage.internal.core;

public class CCData {

	private ICCCoreConstants.DESIRED_COVERAGE_VIEW desiredView = ICCCoreConstants.DESIRED_COVERAGE_VIEW.DEFAULT;

	public ICCCoreConstants.DESIRED_COVERAGE_VIEW getDesiredCoverageView() {
		return desiredView;
	}

	public void setDesiredCoverageView(ICCCoreConstants.DESIRED_COVERAGE_VIEW view) {
		desiredView = view;
	}
}
