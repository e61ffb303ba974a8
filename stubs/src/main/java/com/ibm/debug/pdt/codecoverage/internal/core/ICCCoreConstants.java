// Stand-in for the code coverage engine's constants (outside code): the source views a coverage result may ask for.
package com.ibm.debug.pdt.codecoverage.internal.core;

public interface ICCCoreConstants {

	enum DESIRED_COVERAGE_VIEW { DEFAULT, SOURCE_ONLY, SOURCE_LISTING }
}
