// Stand-in for the debugger's debug profile model (outside code): a named profile of a connection, its load module pairs.
package com.ibm.debug.pdt.profile.internal.model;

public abstract class DebugProfile {

	private final String name;
	private final String connectionName;

	protected DebugProfile(String name, String connectionName) {
		this.name = name;
		this.connectionName = connectionName;
	}

	public String getName() {
		return name;
	}

	public String getConnectionName() {
		return connectionName;
	}

	/** A load module and the compilation unit in it to debug ("*" for any). */
	public static class LoadModulePair {
		private final String loadModule;
		private final String compilationUnit;

		public LoadModulePair(String loadModule, String compilationUnit) {
			this.loadModule = loadModule;
			this.compilationUnit = compilationUnit;
		}

		public String getLoadModule() {
			return loadModule;
		}

		public String getCompilationUnit() {
			return compilationUnit;
		}
	}

	/** The code coverage options of a profile. */
	public static class CodeCoverageOptions {
		private final boolean generatePDF;
		private final boolean ignoreErrors;
		private final String filter;
		private final String testId;
		private final String tags;

		public CodeCoverageOptions(boolean generatePDF, boolean ignoreErrors, String filter, String testId, String tags) {
			this.generatePDF = generatePDF;
			this.ignoreErrors = ignoreErrors;
			this.filter = filter;
			this.testId = testId;
			this.tags = tags;
		}
	}
}
