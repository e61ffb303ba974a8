package com.ibm.ftt.projects.core.logical;

/**
 * A logical resource that holds other logical resources: a folder, a subproject, a project.
 */
public interface ILogicalContainer extends ILogicalResource {

}
