package com.ibm.ftt.projects.core.logical;

/**
 * A logical project: the container of the subprojects in the logical world.
 */
public interface ILogicalProject extends ILogicalContainer {

}
