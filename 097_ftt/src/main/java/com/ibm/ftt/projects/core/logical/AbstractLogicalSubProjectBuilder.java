package com.ibm.ftt.projects.core.logical;

/**
 * Base class of the builders registered at the <code>builders</code> extension point: holds the
 * subproject the builder operates in; subclasses do the build.
 */
public abstract class AbstractLogicalSubProjectBuilder implements ILogicalSubProjectBuilder {

	/**
	 * Null until setSubProject is called; subclasses read it directly.
	 */
	protected ILogicalSubProject fSubProject;

	public void setSubProject(ILogicalSubProject subProject) {
		fSubProject = subProject;
	}

	public ILogicalSubProject getSubProject() {
		return fSubProject;
	}
}
