package com.ibm.ftt.project.extensions;

/**
 * The type of a project handler, the class a plug-in that handles projects contributes to the
 * projectHandler extension point (see Activator.areProjectsHandled).
 */
public interface IProjectHandler {
}
