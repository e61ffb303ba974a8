/*
 * Manages which of three runtime natures (Batch, CICS, IMS) a logical sub-project carries and
 * reports which one is set. addRuntimeNature first calls clearRuntimeNature to strip any runtime
 * nature IDs, then adds the ID that matches the given display name. The two getCurrent methods
 * scan the sub-project's nature IDs and map the first runtime one to its ID or its name. When no
 * runtime nature is present, both fall back to the Runtime_Nature_Any resource string. The static
 * helpers act only on the sub-project passed in; instances just hold a sub-project and do nothing
 * on configure or deconfigure.
 */
package com.ibm.ftt.projects.zos.zosnature;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProjectNature;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;

public class RuntimeNature implements ILogicalSubProjectNature  {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Software, 5724-T07, Copyright Northwind Software 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software.";

	/**
	 * Nature IDs stored on the sub-project; the helpers below compare them with equals, so
	 * matching is case-sensitive.
	 */
	public static String BATCH_RUNTIME_NATURE_ID = "com.ibm.ftt.projects.zos.BatchRuntimeNature"; //$NON-NLS-1$ 
	public static String CICS_RUNTIME_NATURE_ID = "com.ibm.ftt.projects.zos.CICSRuntimeNature"; //$NON-NLS-1$ 
	public static String IMS_RUNTIME_NATURE_ID = "com.ibm.ftt.projects.zos.IMSRuntimeNature"; //$NON-NLS-1$ 
	
	/**
	 * Display names that addRuntimeNature compares case-insensitively and that
	 * getCurrentRuntimeName returns.
	 */
	public static String BATCH_RUNTIME_NATURE_NAME = "Batch"; //$NON-NLS-1$ 
	public static String CICS_RUNTIME_NATURE_NAME = "CICS";	//$NON-NLS-1$
	public static String IMS_RUNTIME_NATURE_NAME = "IMS";	//$NON-NLS-1$
	
	/**
	 * Set through setSubProject; the static helpers never read it and take their sub-project as a
	 * parameter.
	 */
	private ILogicalSubProject _subProject;

	/**
	 * Replaces the runtime nature with the one named by runtimeName, e.g. "cics" clears any
	 * existing runtime nature and then adds CICS_RUNTIME_NATURE_ID. A name equal to
	 * Runtime_Nature_Any, or matching none of the three names, leaves no runtime nature. A
	 * CoreException from addNatureId is logged, not thrown.
	 */
	public static void addRuntimeNature(ILogicalSubProject subProject, String runtimeName)
	{
		// Clearing first stops a switch from, say, Batch to IMS from leaving both natures on the
		// sub-project.
		RuntimeNature.clearRuntimeNature(subProject);
		
		if (!runtimeName.equalsIgnoreCase(ZOSProjectsResources.Runtime_Nature_Any))
		{
			try {
				if (runtimeName.equalsIgnoreCase(RuntimeNature.BATCH_RUNTIME_NATURE_NAME))
				{
					subProject.addNatureId(RuntimeNature.BATCH_RUNTIME_NATURE_ID);
				}
				else if (runtimeName.equalsIgnoreCase(RuntimeNature.CICS_RUNTIME_NATURE_NAME))
				{
					subProject.addNatureId(RuntimeNature.CICS_RUNTIME_NATURE_ID);
				}
				else if (runtimeName.equalsIgnoreCase(RuntimeNature.IMS_RUNTIME_NATURE_NAME))
				{
					subProject.addNatureId(RuntimeNature.IMS_RUNTIME_NATURE_ID);
				}
			} catch (CoreException ce) {
				String msg = NLS.bind("RuntimeNatuer#addRuntimeNature: Failed to associate a runtime nature. SubProjectName:{0} ProjectName:{1} Runtime:{2}", new Object [] {subProject.getName(), subProject.getLogicalParent().getName(), runtimeName}); //$NON-NLS-1$
				LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos", ce); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Removes each runtime nature ID found in an array of nature IDs read before the loop, so
	 * removals don't change what is iterated; other natures are kept. The first CoreException ends
	 * the loop and is logged, so any later runtime IDs stay.
	 */
	public static void clearRuntimeNature(ILogicalSubProject subProject)
	{
		String[] natures = subProject.getNatureIds();
		
		try {
			for(int i = 0; i < natures.length; i++)
			{
				if (natures[i].equals(BATCH_RUNTIME_NATURE_ID))
				{
					subProject.removeNatureId(BATCH_RUNTIME_NATURE_ID);
				}
				else if (natures[i].equals(CICS_RUNTIME_NATURE_ID))
				{
					subProject.removeNatureId(CICS_RUNTIME_NATURE_ID);
				}
				else if (natures[i].equals(IMS_RUNTIME_NATURE_ID))
				{
					subProject.removeNatureId(IMS_RUNTIME_NATURE_ID);
				}
			}
		} catch (CoreException ce) {
			String msg = NLS.bind("RuntimeNatuer#clearRuntimeNature: Failed to clear existing runtime nature. SubProjectName:{0} ProjectName:{1}", new Object []{subProject.getName(), subProject.getLogicalParent().getName()}); //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos", ce); //$NON-NLS-1$
		}
	}
	
	public RuntimeNature()
	{
		super();
	}

	
	/**
	 * Empty, as is deconfigure; the three runtime subclasses inherit both unchanged.
	 */
	public void configure() throws CoreException {

	}

	public void deconfigure() throws CoreException {
	}

	/**
	 * Returns the ID of the first runtime nature in the sub-project's nature order; with none
	 * present it returns the Runtime_Nature_Any string rather than null or an ID.
	 */
	public static String getCurrentRuntimeID(ILogicalSubProject subProject)
	{
		String[] natures = subProject.getNatureIds();
		
		for(int i = 0; i < natures.length; i++)
		{
			if (natures[i].equals(BATCH_RUNTIME_NATURE_ID))
			{
				return BATCH_RUNTIME_NATURE_ID;
			}
			else if (natures[i].equals(CICS_RUNTIME_NATURE_ID))
			{
				return CICS_RUNTIME_NATURE_ID;
			}
			else if (natures[i].equals(IMS_RUNTIME_NATURE_ID))
			{
				return IMS_RUNTIME_NATURE_ID;
			}
		}
		
		return ZOSProjectsResources.Runtime_Nature_Any;
	}

	/**
	 * Same scan as getCurrentRuntimeID, but maps the hit to its display name, so the result can be
	 * passed back to addRuntimeNature to restore the same runtime.
	 */
	public static String getCurrentRuntimeName(ILogicalSubProject subProject)
	{
		String[] natures = subProject.getNatureIds();
		
		for(int i = 0; i < natures.length; i++)
		{
			if (natures[i].equals(BATCH_RUNTIME_NATURE_ID))
			{
				return BATCH_RUNTIME_NATURE_NAME;
			}
			else if (natures[i].equals(CICS_RUNTIME_NATURE_ID))
			{
				return CICS_RUNTIME_NATURE_NAME;
			}
			else if (natures[i].equals(IMS_RUNTIME_NATURE_ID))
			{
				return IMS_RUNTIME_NATURE_NAME;
			}
		}
		
		return ZOSProjectsResources.Runtime_Nature_Any;
	}

	
	public ILogicalSubProject getSubProject() {
		return _subProject;
	}


	public void setSubProject(ILogicalSubProject subProject) {
		_subProject = subProject;
	}
}
