// Stand-in for the debug profile model's coverage key type (outside code).
package com.ibm.debug.pdt.profile.internal.cc;

import com.ibm.debug.pdt.profile.internal.model.DebugProfile;

public interface ICCStartupKeyGenerator {

	boolean isCCStartupKey(String options);

	DebugProfile.CodeCoverageOptions getCodeCoverageOptions(String startupKey);
}
