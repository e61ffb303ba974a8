package com.ibm.ftt.debug.ui.codecoverage.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.junit.jupiter.api.Test;

import com.ibm.debug.pdt.codecoverage.internal.core.CCParams;
import com.ibm.debug.pdt.codecoverage.internal.core.ICCCoreConstants.DESIRED_COVERAGE_VIEW;
import com.ibm.ftt.debug.ui.CCLaunchUtils;
import com.ibm.ftt.debug.ui.ICCInfoProvider;

/**
 * In the running IDE: the z/OS debug launches get their code coverage provider from the coverage plug-in; the coverage
 * parameters of a launch come from its coverage attributes, with the source view that matches its debug connection.
 */
public class CodeCoverageProviderIdeTest {

	@Test
	public void launchesGetTheCoverageProviderAndTheirParameters() throws Exception {
		ICCInfoProvider provider = CCLaunchUtils.getCCInfoProvider();
		// The provider comes from the coverage plug-in; "compiled_coverage" shows which one was
		// found.
		assertEquals("compiled_coverage", provider.getCoverageMode());

		ILaunchConfigurationWorkingCopy configuration = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType("org.eclipse.debug.core.groups.GroupLaunchConfigurationType").newInstance(null, "cc" + System.nanoTime());
		// CODE_COVERAGE_LEVEL appears in the parameters as ccLevel, and testid appears as the test
		// case.
		configuration.setAttribute("CODE_COVERAGE_LEVEL", "FUNCTION");
		configuration.setAttribute("ccGeneratePDF", true);
		configuration.setAttribute("testid", "T1");
		configuration.setAttribute("forcesource", true);
		// "DBMDT%IBMUSER" is a Debug Tool connection, which gives SOURCE_ONLY. An address:port
		// gives SOURCE_LISTING, checked below.
		configuration.setAttribute("com.ibm.ftt.debug.connection", "DBMDT%IBMUSER");
		CCParams params = (CCParams) provider.getCCProperties(null, configuration);
		assertEquals(DESIRED_COVERAGE_VIEW.SOURCE_ONLY, params.getDesiredView(), "a Debug Tool connection: source only");
		assertTrue(params.getProperty("ccGeneratePDF", false));
		assertEquals("T1", params.getTestCase());
		assertEquals("FUNCTION", params.getProperty("ccLevel"));

		configuration.setAttribute("com.ibm.ftt.debug.connection", "10.1.2.3:8001");
		params = (CCParams) provider.getCCProperties(null, configuration);
		assertEquals(DESIRED_COVERAGE_VIEW.SOURCE_LISTING, params.getDesiredView(), "the integrated debugger: source and listing");
	}
}
