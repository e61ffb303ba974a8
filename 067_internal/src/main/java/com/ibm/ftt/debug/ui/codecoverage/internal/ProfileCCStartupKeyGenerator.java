/*
 * Adapts the core CCStartupKeyGenerator to the profile-side ICCStartupKeyGenerator interface. Both
 * methods parse a key with CCCoreUtilities.processStartupkey into a throwaway CCParams. One
 * reports whether a string is a valid coverage key; the other maps the parsed values onto
 * DebugProfile.CodeCoverageOptions.
 */
package com.ibm.ftt.debug.ui.codecoverage.internal;

import com.ibm.debug.pdt.codecoverage.internal.core.CCParams;
import com.ibm.debug.pdt.codecoverage.internal.core.utilities.CCCoreUtilities;
import com.ibm.debug.pdt.codecoverage.internal.core.utilities.CCStartupKeyGenerator;
import com.ibm.debug.pdt.profile.internal.cc.ICCStartupKeyGenerator;
import com.ibm.debug.pdt.profile.internal.model.DebugProfile;

/**
 * The {@link ProfileCCStartupKeyGenerator} provides code coverage specific
 * implementation of ICCStartupKeyGenerator to work with IDz
 */
public class ProfileCCStartupKeyGenerator extends CCStartupKeyGenerator implements ICCStartupKeyGenerator {

	/**
	 * Returns true only if stripping the prefix changed the string and the remainder then parses
	 * successfully.
	 */
	public boolean isCCStartupKey(String options) {
		String key = stripStartupKeyPrefix(options);

		CCParams properties = new CCParams();
		// If stripping left the string unchanged, it is rejected without being parsed.
		if (!key.equals(options)) {
			if (CCCoreUtilities.processStartupkey(key, properties))
				return true;
		}

		return false;
	}

	public DebugProfile.CodeCoverageOptions getCodeCoverageOptions(String startupKey) {

		CCParams properties = new CCParams();
		// The parse result is ignored, so any field the key does not set keeps its CCParams
		// default.
		CCCoreUtilities.processStartupkey(startupKey, properties);

		// The PDF flag defaults to false, and the file filter is taken from the
		// "moduleexcludelist" property, cast to String.
		return new DebugProfile.CodeCoverageOptions(properties.getProperty("ccGeneratePDF", false), //$NON-NLS-1$
				properties.isIgnoreError(), (String) properties.get("moduleexcludelist"), properties.getTestCase(), properties.getTag()); //$NON-NLS-1$
	}

}
