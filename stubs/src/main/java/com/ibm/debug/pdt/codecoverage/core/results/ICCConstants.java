// Stand-in for the code coverage engine's result constants (outside code): the coverage levels.
package com.ibm.debug.pdt.codecoverage.core.results;

public interface ICCConstants {

	enum COVERAGE_LEVEL { MODULE, FUNCTION, LINE }
}
