package com.ibm.ftt.ui.projects.core;

import com.ibm.ftt.project.extensions.IProjectHandler;

/**
 * CommonProjectHandler is an empty IProjectHandler; the common functions of the
 * different logical project handlers are provided by IProjectHandler itself.
 * 
 * @see com.ibm.ftt.project.extensions.IProjectHandler
 */
public class CommonProjectHandler implements IProjectHandler {
   
}
