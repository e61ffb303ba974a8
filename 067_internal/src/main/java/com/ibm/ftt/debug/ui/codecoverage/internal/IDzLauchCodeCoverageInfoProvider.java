/*
 * Supplies code coverage settings and UI pieces to the debug launcher. It builds a startup key
 * string and parses it with CCCoreUtilities.processStartupkey into a CCParams, which getTarget
 * wraps in a CCUIData for a new CCDebugTarget. The key comes from the caller, from a stored
 * attribute, or from generateCCStartupKey, which reads the individual coverage attributes. When
 * "forcesource" is set, the coverage view is chosen from the connection string before launch, and
 * from UniversalPDTLaunchBaseDelegate.isUseDebugTool when an existing target is updated. The only
 * shared state is the static log.
 */
package com.ibm.ftt.debug.ui.codecoverage.internal;

import com.ibm.cdz.remote.debug.UniversalPDTLaunchBaseDelegate;
import com.ibm.debug.pdt.codecoverage.core.results.ICCConstants;
import com.ibm.debug.pdt.codecoverage.internal.core.CCData;
import com.ibm.debug.pdt.codecoverage.internal.core.CCDebugTarget;
import com.ibm.debug.pdt.codecoverage.internal.core.CCParams;
import com.ibm.debug.pdt.codecoverage.internal.core.ICCCoreConstants;
import com.ibm.debug.pdt.codecoverage.internal.core.utilities.CCCoreUtilities;
import com.ibm.debug.pdt.codecoverage.internal.core.utilities.CCStartupKeyGenerator;
import com.ibm.debug.pdt.codecoverage.ui.internal.launch.CCUIData;
import com.ibm.debug.pdt.core.IPDTDebugTarget;
import com.ibm.debug.pdt.profile.internal.model.DebugProfile;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.ICCInfoProvider;
import com.ibm.ftt.debug.ui.tabs.DebugOptionsTab;
import com.ibm.ftt.debug.ui.tabs.IPropertyGroupProvider;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

public class IDzLauchCodeCoverageInfoProvider implements ICCInfoProvider, ApplicationLaunchConstants {

	/**
	 * Serves both to look up the bundle whose log is used and as the plug-in ID on logged
	 * statuses.
	 */
	private static final String PLUGIN_ID= "com.ibm.ftt.debug.ui.codecoverage";

	/**
	 * Resolved once, when the class is loaded.
	 */
	private static ILog fLog= Platform.getLog(Platform.getBundle(PLUGIN_ID));

	private static final String EMPTY = ""; //$NON-NLS-1$
    /**
     * Adds the given throwable to this plug-in's log.
     *
     * @param e the throwable
     */
    public static final void log(Throwable e) {
    	// Logs at ERROR severity, using the throwable's own message as the status text.
    	fLog.log(new Status(IStatus.ERROR, PLUGIN_ID, e.getMessage(), e));
    }

	/**
	 * Parses the stored key as it is, with no "CC,," prefix. A missing attribute gives an empty
	 * key. A CoreException is logged rather than thrown, so the caller still gets a CCParams.
	 */
	public Object getCCProperties(ILaunchConfiguration configuration) {
    	CCParams result = new CCParams();
    	try {
	    	String key = configuration.getAttribute("com.ibm.ftt.debug.codecoveragekey", EMPTY);
			CCCoreUtilities.processStartupkey(key, result);
		} catch (CoreException e) {
			log(e);
		}
    	return result;
    }

	public IPDTDebugTarget getTarget(ILaunch launch, Object ccProperties, int key) {
		// Any other value, including null, is replaced by a default CCParams, so the target always
		// gets parameters.
		CCParams parms= (ccProperties instanceof CCParams) ? (CCParams) ccProperties : new CCParams();
		return new CCDebugTarget(null, launch, new CCUIData(parms), key);
	}

	/**
	 * Returns a new instance of the Code Coverage page
	 * @return the Code Coverage page
	 */
	@Override
	public FormPageContent getCodeCoveragePage() {
		return new CodeCoveragePage();
	}

	/**
	 * Returns an instance of the Code Coverage launch tab
	 * @return ILaunchConfigurationTab
	 */
	public ILaunchConfigurationTab getCodeCoverageLaunchTab() {
		return new CodeCoverageTab();
	}
	
	/**
	 * Returns an instance of the Code Coverage launch tab
	 * 
	 * @param showOverride
	 * @param propertyGroupProvider
	 * @param debugOptions
	 * @return ILaunchConfigurationTab
	 */
	public ILaunchConfigurationTab getCodeCoverageLaunchTab(boolean showOverride, IPropertyGroupProvider propertyGroupProvider,
			DebugOptionsTab debugOptions)
	{
		return new CodeCoverageTab(showOverride, propertyGroupProvider, debugOptions);
	}

	/**
	 * Unlike the one-argument overload, this prefixes the key with "CC,," and lets CoreException
	 * reach the caller.
	 */
	public Object getCCProperties(String ccStartupKey, ILaunchConfiguration config) throws CoreException {

	  	CCParams result = new CCParams();
	  	// A null key means the options are built from the configuration's individual attributes.
	  	String ccOptions = ccStartupKey != null ? ccStartupKey : generateCCStartupKey(config);

	  	boolean forceSource = config.getAttribute("forcesource", false);
		if (forceSource) {
			String connectionString = config.getAttribute("com.ibm.ftt.debug.connection", EMPTY);
            // An empty connection string counts as compatible and gives view=SOURCE_ONLY, as does
            // one containing "TCPIP" or "DBMDT". Any other string gives view=SOURCE_LISTING. The
            // view setting is placed before the options.
            boolean isDTCompat = connectionString.isEmpty() || connectionString.contains("TCPIP") || connectionString.contains("DBMDT");
            if (isDTCompat)
               CCCoreUtilities.processStartupkey("CC,,view=SOURCE_ONLY," + ccOptions, result);
            else
          	   CCCoreUtilities.processStartupkey("CC,,view=SOURCE_LISTING," + ccOptions, result);
         }
		 else
	  	    CCCoreUtilities.processStartupkey("CC,," + ccOptions, result);

      return result;
	}

	private String generateCCStartupKey(ILaunchConfiguration config) throws CoreException {
		CCStartupKeyGenerator generator = new CCStartupKeyGenerator();

		// The level is matched by exact string comparison with the enum names. A missing or
		// unrecognised value falls through to LINE.
		String level = config.getAttribute("CODE_COVERAGE_LEVEL", ICCConstants.COVERAGE_LEVEL.LINE.toString());
		if (level.equals(ICCConstants.COVERAGE_LEVEL.MODULE.toString()))
			generator.setCCLevel(ICCConstants.COVERAGE_LEVEL.MODULE);
		else if (level.equals(ICCConstants.COVERAGE_LEVEL.FUNCTION.toString()))
			generator.setCCLevel(ICCConstants.COVERAGE_LEVEL.FUNCTION);
		else
		    generator.setCCLevel(ICCConstants.COVERAGE_LEVEL.LINE);

		generator.setGenHtml(config.getAttribute("ccGenerateHtml", false));
		generator.setGenPDF(config.getAttribute("ccGeneratePDF", false));
		generator.setRoot(config.getAttribute("root", EMPTY));
		generator.setIgnoreError(config.getAttribute("ignoreerrors", false));

		// The filter path is read only when the ccFilterList flag is true; otherwise no filter is
		// set.
		if(config.getAttribute("ccFilterList", false))
			generator.setFilter(config.getAttribute("ccFilterListPathV2", EMPTY));

		generator.setTestId(config.getAttribute("testid", EMPTY));
		generator.setTestTags(config.getAttribute("tag", EMPTY));

		boolean forceSource = config.getAttribute("forcesource", false);
		if (forceSource) {
			String connectionString = config.getAttribute("com.ibm.ftt.debug.connection", EMPTY);

			// Uses the same connection-string test as getCCProperties, but sets the view on the
			// generator instead of adding a key prefix.
			boolean isDTCompat = connectionString.isEmpty() || connectionString.contains("TCPIP") || connectionString.contains("DBMDT");

			generator.setViewPreference(isDTCompat ? ICCCoreConstants.DESIRED_COVERAGE_VIEW.SOURCE_ONLY
					: ICCCoreConstants.DESIRED_COVERAGE_VIEW.SOURCE_LISTING);
		}

		return generator.generateStartupKey();
	}

	/**
	 * Returns the name of the attribute that holds the level, not the level itself.
	 */
	public String getCoverageLevel() {		
		return "CODE_COVERAGE_LEVEL";
	}
	
	/*
	 * Returns the attribute ID that stores the desired coverage mode --- compiled coverage or runtime coverage 
	 */
	public String getCoverageMode() {		
		// Like getCoverageLevel, this returns an attribute ID rather than a value.
		return "compiled_coverage";
	}

	/**
	 * Returns null unless at least one qualifying attribute is present. For example, a
	 * configuration with only ccGenerateHtml set yields null, because ccGenerateHtml is not among
	 * the checked attributes.
	 */
	public DebugProfile.CodeCoverageOptions getCodeCoverageOptions(ILaunchConfiguration candidate) throws CoreException {

		DebugProfile.CodeCoverageOptions result = null;

		// ccFilterList only qualifies when it is also true, while the other attributes qualify
		// just by being present, whatever their value.
		if (candidate.hasAttribute("ccGeneratePDF") || candidate.hasAttribute("ignoreerrors") || (candidate.hasAttribute("ccFilterList")
				&& candidate.getAttribute("ccFilterList", false)) || candidate.hasAttribute("testid")
				|| candidate.hasAttribute("tag")) {
			boolean isGeneratePDFReport = candidate.getAttribute("ccGeneratePDF", false);
			boolean isIgnoreErrors = candidate.getAttribute("ignoreerrors", false);
			String fileFilter = CodeCoverageCompositeForDebugProfile.retrieveFilterListPath(candidate);
			String testID = candidate.getAttribute("testid", EMPTY);
			String tags = candidate.getAttribute("tag", EMPTY);
			result = new DebugProfile.CodeCoverageOptions(isGeneratePDFReport, isIgnoreErrors, fileFilter, testID, tags);
		}

		return result;
	}

	/**
	 * Only CCDebugTarget instances are changed; other targets are left as they are.
	 */
	public void updateCCOptions(IPDTDebugTarget debugTarget, ILaunchConfiguration configuration, boolean useDebugTool) {
		if(debugTarget instanceof CCDebugTarget) {
			CCData data = ((CCDebugTarget)debugTarget).getCCData();
			try {
				// when source is forced, pick the coverage view that matches the debug engine
				boolean forceSource = configuration.getAttribute("forcesource", false);
				// Without forcesource, the view already held in the target's CCData is kept.
				if (forceSource) {
					// Here compatibility comes from isUseDebugTool on the configuration, not from
					// the connection string test used before launch.
					boolean isDTCompat = UniversalPDTLaunchBaseDelegate.isUseDebugTool(configuration);
					ICCCoreConstants.DESIRED_COVERAGE_VIEW source = isDTCompat ? ICCCoreConstants.DESIRED_COVERAGE_VIEW.SOURCE_ONLY : ICCCoreConstants.DESIRED_COVERAGE_VIEW.SOURCE_LISTING;
					data.setDesiredCoverageView(source);
				}
			} catch (CoreException e) {
				log(e);
			}
		}
	}
}
