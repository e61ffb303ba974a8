package com.ibm.ftt.projects.core.logical;

/**
 * A build command of the build spec of a logical subproject: names the builder and its arguments.
 */
public interface ILogicalProjectBuildCommand extends IBuildCommand {

}
