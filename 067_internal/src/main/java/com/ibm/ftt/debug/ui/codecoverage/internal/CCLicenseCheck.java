package com.ibm.ftt.debug.ui.codecoverage.internal;

import com.ibm.debug.pdt.codecoverage.ui.internal.launch.ICCLicenseCheck;
import com.ibm.debug.pdt.internal.ui.PICLDebugPlugin;
import com.ibm.ftt.debug.internal.DebugProducCheckUtils;
import com.ibm.ftt.debug.ui.DebugMessages;

import org.eclipse.core.runtime.Platform;

/**
 * This class is responsible for checking the user license for the code coverage product.
 *
 */

public class CCLicenseCheck implements ICCLicenseCheck{

	//Boolean to store whether or not Debug for Z is being used.
	private static final boolean isDebugForZ = (null != Platform.getBundle("com.ibm.zdebug.product"));
 
	 /**
		Returns if the product that is being used has a valid code coverage license.
	*/
	public boolean checkLicense(boolean verbose)
	{
		// in the case of debug for z, assume that the user has a code coverage license
		boolean result = isDebugForZ || DebugProducCheckUtils.isCodeCoverageLicense(true);
		// A missing license stays silent unless verbose is set, so callers that only probe the
		// license see no dialog.
		if (!result && verbose)			
		{
			// A null parent shell is passed, so the dialog is not tied to any window.
			PICLDebugPlugin.showMessageDialog(null, DebugMessages.CRRDG8030, true);
		}
		return result;
	}

}
