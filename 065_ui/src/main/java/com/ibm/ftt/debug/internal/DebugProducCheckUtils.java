package com.ibm.ftt.debug.internal;

import com.ibm.cic.licensing.common.LicenseCheck;
import com.ibm.ftt.debug.ui.Activator;
import com.ibm.idz.system.util.ProductUtils;

import org.eclipse.core.runtime.IStatus;

/**
 * The product checks of the debug launches: the debug and code coverage licences, and whether
 * the debugger is installed on its own (without the z/OS development product).
 */
public class DebugProducCheckUtils {

	private static final String DEBUG_FEATURE = "com.ibm.debug.pdt.idz.feature"; //$NON-NLS-1$
	private static final String CODE_COVERAGE_FEATURE = "com.ibm.debug.pdt.codecoverage.feature"; //$NON-NLS-1$
	/**
	 * This licence version is requested for both features.
	 */
	private static final String VERSION = "1.0.0"; //$NON-NLS-1$

	public static boolean isDebugIDzLicense(boolean verbose) {
		return requestLicense(DEBUG_FEATURE, verbose);
	}

	public static boolean isCodeCoverageLicense(boolean verbose) {
		return requestLicense(CODE_COVERAGE_FEATURE, verbose);
	}

	/** True when the debugger runs without the z/OS development product. */
	public static boolean isStandaloneDebug() {
		return !ProductUtils.containsIDzProduct();
	}

	private static boolean requestLicense(String feature, boolean verbose) {
		IStatus status = LicenseCheck.requestLicense(Activator.getDefault(), feature, VERSION);
		// The failure is logged only when verbose and the plug-in is active; the returned result
		// is the same either way.
		if (!status.isOK() && verbose && Activator.getDefault() != null) {
			Activator.getDefault().getLog().log(status);
		}
		return status.isOK();
	}
}
