// Stand-in for the code coverage engine's startup key generator (outside code): the options as name=value entries.
package com.ibm.debug.pdt.codecoverage.internal.core.utilities;

import com.ibm.debug.pdt.codecoverage.core.results.ICCConstants;
import com.ibm.debug.pdt.codecoverage.internal.core.ICCCoreConstants;

public class CCStartupKeyGenerator {

	private static final String PREFIX = "CC,,"; //$NON-NLS-1$

	private final boolean moduleList;
	private ICCConstants.COVERAGE_LEVEL level = ICCConstants.COVERAGE_LEVEL.LINE;
	private boolean genHtml;
	private boolean genPDF;
	private String root;
	private boolean ignoreError;
	private String filter;
	private String testId;
	private String testTags;
	private ICCCoreConstants.DESIRED_COVERAGE_VIEW view = ICCCoreConstants.DESIRED_COVERAGE_VIEW.DEFAULT;

	public CCStartupKeyGenerator() {
		this(false);
	}

	/** With a module list, the filter is the list of modules to leave out. */
	public CCStartupKeyGenerator(boolean moduleList) {
		this.moduleList = moduleList;
	}

	public static String stripStartupKeyPrefix(String key) {
		return key != null && key.startsWith(PREFIX) ? key.substring(PREFIX.length()) : key;
	}

	public void setCCLevel(ICCConstants.COVERAGE_LEVEL level) {
		this.level = level;
	}

	public void setGenHtml(boolean genHtml) {
		this.genHtml = genHtml;
	}

	public void setGenPDF(boolean genPDF) {
		this.genPDF = genPDF;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public void setIgnoreError(boolean ignoreError) {
		this.ignoreError = ignoreError;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	public void setTestTags(String testTags) {
		this.testTags = testTags;
	}

	public void setViewPreference(ICCCoreConstants.DESIRED_COVERAGE_VIEW view) {
		this.view = view;
	}

	/** The key without its prefix: level first, then each option that is set. */
	public String generateStartupKey() {
		StringBuilder key = new StringBuilder("ccLevel=").append(level.name()); //$NON-NLS-1$
		if (genHtml)
			key.append(",ccGenerateHtml=true"); //$NON-NLS-1$
		if (genPDF)
			key.append(",ccGeneratePDF=true"); //$NON-NLS-1$
		if (ignoreError)
			key.append(",ignoreerrors=true"); //$NON-NLS-1$
		append(key, "root", root); //$NON-NLS-1$
		append(key, moduleList ? "moduleexcludelist" : "filterlist", filter); //$NON-NLS-1$ //$NON-NLS-2$
		append(key, "testid", testId); //$NON-NLS-1$
		append(key, "tag", testTags); //$NON-NLS-1$
		if (view != ICCCoreConstants.DESIRED_COVERAGE_VIEW.DEFAULT)
			key.append(",view=").append(view.name()); //$NON-NLS-1$
		return key.toString();
	}

	private static void append(StringBuilder key, String name, String value) {
		if (value != null && !value.trim().isEmpty())
			key.append(',').append(name).append('=').append(value.trim());
	}
}
