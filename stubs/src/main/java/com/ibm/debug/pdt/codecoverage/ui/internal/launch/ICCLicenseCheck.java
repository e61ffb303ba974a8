// Stand-in for the code coverage engine's licence check type (outside code).
package com.ibm.debug.pdt.codecoverage.ui.internal.launch;

public interface ICCLicenseCheck {

	boolean checkLicense(boolean verbose);
}
