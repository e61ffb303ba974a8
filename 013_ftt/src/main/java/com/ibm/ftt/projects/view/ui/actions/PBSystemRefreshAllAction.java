/*
 * Refresh-all action for the projects view that overrides run without calling the inherited run.
 * It first sets a staleness level of 2 on every project in the singleton logical project registry.
 * It then fires a single resource change event of type 82 through the system registry, with that
 * registry as the event source.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.ui.actions.SystemRefreshAllAction;
import org.eclipse.swt.widgets.Shell;

public class PBSystemRefreshAllAction
    extends SystemRefreshAllAction
{
    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of Northwind Systems, 5724-T07, Copyright Northwind Systems 2007 All rights reserved." + //$NON-NLS-1$
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1$
	
	public PBSystemRefreshAllAction(Shell parent)
	{
		super(parent);
	}
	
	public void run()
	{
	  LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
	  Object[] projects = registry.getProjects();

	  // Each entry from getProjects is cast to ILogicalProject, so any other kind of object in the
	  // registry would throw ClassCastException here.
	  for (int j = 0; j < projects.length; j++)
	  {
         ((ILogicalProject)projects[j]).setStalenessLevel(2);
	  }

	  // Every project is marked before the event is fired, so whatever reacts to the event already
	  // finds them marked.
	  ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
      sr.fireEvent(new SystemResourceChangeEvent(sr, 82, null));
	}
	
}
