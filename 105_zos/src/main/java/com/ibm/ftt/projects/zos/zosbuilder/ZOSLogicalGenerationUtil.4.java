package com.ibm.ftt.projects.zos.zosbuilder;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;
import java.util.Vector;

public class ZOSLogicalGenerationUtil implements ILogicalGenerationUtil{

	// for Link and GO - main program entry settings
	protected String cobolLinkEntryFlag = "";
	protected String pliLinkEntryFlag = "";
	protected String asmLinkEntryFlag = "";
	protected String cppLinkEntryFlag = "";

	protected String cobolLinkEntryName = "";
	protected String pliLinkEntryName = "";
	protected String asmLinkEntryName = "";
	protected String cppLinkEntryName = "";

	// for debug and link and GO
	protected boolean runInDebug = false;
	protected boolean runInIntegratedDebug = false;
	protected boolean debugUseOldInfo = false;
	protected boolean debugUseIntegratedDebugger = false;
	protected String debugTestLevel="";
	protected String debugTestPrompt="";
	protected String debugLEOptions="";
	protected String debugConnection="";
	protected String debugProbeTrace="";


	protected boolean codeCoverage = false;
	protected boolean codeIntegratedCoverage = false;
	protected String codecoverageOptions = "";


	// for link
	protected String loadModuleLocation = "";

	// IMS settings
	protected String useIMS = "";
	protected String imsResLib = "";

	// CICS setting
	protected String useCICS = "";

	// DB2 setting
	protected String useDB2 = "";


	/**
	 * Fills the link, debug and coverage fields from the resource's properties. Values other than
	 * those defaulted to "" may be null when a property is missing.
	 */
	private void getPropertiesForLinkandGo(IAbstractResource resource) {

		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

		// for link and Go - language specific IMS, CICS and DB2 properties
		if(getLanguageType(resource).equalsIgnoreCase("COBOL")) {
			useIMS = propertiesInput.getProperty("COBOL.IMS.USEIMS");
			imsResLib = propertiesInput.getProperty("COBOL.IMS.LIBRARY");
			useCICS = propertiesInput.getProperty("COBOL.CICS.USECICS");
			useDB2 = propertiesInput.getProperty("COBOL.DB2.USEDB2");
		}

		// These checks run one after the other, not as if/else; a language that is neither COBOL
		// nor PLI leaves the IMS, CICS and DB2 fields at their previous values.
		if(getLanguageType(resource).equalsIgnoreCase("PLI")) {
			useIMS = propertiesInput.getProperty("PLI.IMS.USEIMS");
			imsResLib = propertiesInput.getProperty("PLI.IMS.LIBRARY");
			useCICS = propertiesInput.getProperty("PLI.CICS.USECICS");
			useDB2 = propertiesInput.getProperty("PLI.DB2.USEDB2");
		}


		// for link and Go - main program entry settings
		cobolLinkEntryFlag = propertiesInput.getProperty("MAINPROGRAMS.COBOL");
		cobolLinkEntryName = propertiesInput.getProperty("MAINPROGRAMS.COBOL.NAME");

		pliLinkEntryFlag = propertiesInput.getProperty("MAINPROGRAMS.PLI");
		pliLinkEntryName = propertiesInput.getProperty("MAINPROGRAMS.PLI.NAME");

		asmLinkEntryFlag = propertiesInput.getProperty("MAINPROGRAMS.ASM");
		asmLinkEntryName = propertiesInput.getProperty("MAINPROGRAMS.ASM.NAME");

        cppLinkEntryFlag = propertiesInput.getProperty("MAINPROGRAMS.CPP");
        cppLinkEntryName = propertiesInput.getProperty("MAINPROGRAMS.CPP.NAME");


		// for debug and Go
		runInDebug = Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.DEBUG"));
		runInIntegratedDebug = Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER"));

        String debugprop = propertiesInput.getProperty("RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER");
        // An absent RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER property sets this flag, so a missing
        // setting can be told apart from an explicit "false".
        debugUseOldInfo = debugprop==null;
        debugUseIntegratedDebugger = Boolean.parseBoolean(debugprop);

        debugTestLevel = propertiesInput.getProperty("RUNTIME.DEBUG_TEST_LEVEL");
        // A missing test level becomes "" so later string use does not meet null; the same holds
        // for the test prompt below.
        debugTestLevel = debugTestLevel==null?"":debugTestLevel;
        debugTestPrompt = propertiesInput.getProperty("RUNTIME.DEBUG_TEST_PROMPT");
        debugTestPrompt = debugTestPrompt==null?"":debugTestPrompt;
        // LE options are read only when the integrated debugger is chosen; otherwise they are
        // forced to an empty string, never null.
        debugLEOptions = debugUseIntegratedDebugger?propertiesInput.getProperty("RUNTIME.DEBUG_LE_OPTIONS"):"";
        debugConnection = propertiesInput.getProperty("RUNTIME.DEBUG_CONNECTION");
        // Probe tracing needs both the integrated debugger and RUNTIME.DEBUG_PROBE_TRACE; if
        // either is off, debugProbeTrace ends up null rather than empty.
        boolean probeTrace = debugUseIntegratedDebugger && Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.DEBUG_PROBE_TRACE"));
        debugProbeTrace = probeTrace?propertiesInput.getProperty("RUNTIME.DEBUG_TRACE_FILE"):null;

        // Code coverage
		codeCoverage = Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.CODECOVERAGE"));
        codeIntegratedCoverage = Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER"));
        codecoverageOptions = propertiesInput.getProperty("RUNTIME.CC_OPTIONS");

		// for link
		loadModuleLocation = propertiesInput.getProperty("LINK.LOAD.MODULE");
	}

	/**
	 * Method to write the link build step
	 * @param resourceVector vector of resources to be linked
	 * @param resourceParm resource parameter to be linked
	 * @return result of writing the link step without an intent
	 */
	@SuppressWarnings("rawtypes")
    public boolean writeLinkStep(Vector resourceVector, IAbstractResource resourceParm) {
		// Delegates with a null third argument, which is the case without an intent.
		return writeLinkStep(resourceVector, resourceParm, null);
	}	



}
