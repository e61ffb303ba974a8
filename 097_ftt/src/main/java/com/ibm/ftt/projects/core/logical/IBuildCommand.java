package com.ibm.ftt.projects.core.logical;

/**
 * A build command of the logical project model: names the builder run on a build request of a
 * logical project or subproject.
 */
public interface IBuildCommand extends com.ibm.ftt.resources.core.IBuildCommand {

}
