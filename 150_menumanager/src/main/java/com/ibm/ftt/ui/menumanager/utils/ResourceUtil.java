/*
 * Answers questions about Eclipse workbench selections: whether they consist of files and whether
 * those files sit in projects carrying the local project nature id below.
 * getProjectFromSelectedObject maps a selected element to its project, and isLocalProject tests
 * that project's nature. The selection-level checks chain these two for each element. The class
 * also lists the names of connected MVS systems and picks a shell to parent dialogs on.
 */
package com.ibm.ftt.ui.menumanager.utils;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ResourceUtil
{
	/**
	 * Nature id looked up in the project description by isLocalProject.
	 */
	public static final String IDZ_LOCAL_PROJECT_NATURE = "com.ibm.ftt.ui.views.project.navigator.local";

	public static IProject getProjectFromSelectedObject(Object selectedObject)
	{
		IProject project = null;
		// Only files map to a project; folders, projects or any other object yield null, which
		// callers treat as not local.
		if (selectedObject instanceof IFile)
		{
			IFile file = (IFile)selectedObject;
			project = file.getProject();
		}
		return project;
	}
	
	public static boolean isLocalProject(IProject project)
	{
		boolean hasLocalProjectNature = false;
		try
		{
			// getDescription can throw CoreException; it is caught and printed here, so the method
			// then reports false.
			IProjectDescription description = project.getDescription();
			if (description != null)
			{
				hasLocalProjectNature = description.hasNature(IDZ_LOCAL_PROJECT_NATURE);
			}
		}
		catch (CoreException e)
		{
			e.printStackTrace();
		}
		return hasLocalProjectNature;
	}
	
	public static boolean isValidLocalResource(StructuredSelection selection) 
	{
		Iterator<?> iter= selection.iterator();
		// Stays false for an empty selection; it becomes true only if every element is an IFile,
		// and the first non-file stops the loop.
		boolean result = false;
		while(iter.hasNext()) 
		{
			Object element = iter.next();
			if (!(element instanceof IFile)) 
			{
				result = false;
				break;
			}
			else
			{
				result = true; // At least one IFile
			}
		}
		return result;
	}
	
	public static boolean isLocalProjectResource(Object selectedObject)
	{
		boolean result = false;
		IProject currentProject = getProjectFromSelectedObject(selectedObject);
		if (currentProject != null && isLocalProject(currentProject))
		{
			result = true;
		}
		return result;
	}

	public static boolean isLocalProjectResourceSelection(StructuredSelection selection) 
	{
		Iterator<?> iter = selection.iterator();
		// True only for a non-empty selection in which every element is a file whose project has
		// the local nature; the first element that fails ends the scan.
		boolean result = false;
		while(iter.hasNext()) 
		{
			Object element = iter.next();
			IProject currentProject = getProjectFromSelectedObject(element);
			if (currentProject != null && isLocalProject(currentProject))
			{
				result = true;
			}
			else
			{
				result = false;
				break;
			}
		}
		return result;
	}
	
	/** Returns all connected remote systems.  List can be empty */
	public static List<String> getRemoteSystems()
	{
		List<String> remoteSystems = new ArrayList<String>();
		IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems(true);
		
		if (systems != null )
		{
			for (int i = 0; i < systems.length; i++) 
			{
				String systemName = systems[i].getName();
				// Systems with a null name are skipped, so the list may be shorter than the
				// returned array.
				if (systemName != null)
				{
					remoteSystems.add(systems[i].getName());
				}
			}
		}
		else
		{
			return remoteSystems;
		}
		return remoteSystems;
	}

	public static Shell getShellToParentOn() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow activeWindow = workbench.getActiveWorkbenchWindow();
		IWorkbenchWindow windowToParentOn = null;
		// With no active window, fall back to the first open window, if any.
		if (activeWindow == null) {
			int windowCount = workbench.getWorkbenchWindowCount();
			if (windowCount > 0) {
				IWorkbenchWindow[] openWindows = workbench.getWorkbenchWindows();
				windowToParentOn = openWindows[0];
			}
		}
		else {
			windowToParentOn = activeWindow;
		}
		// Null when no workbench window exists, so callers must handle a missing shell.
		Shell shellToParentOn = windowToParentOn == null ? null : windowToParentOn.getShell();
		return shellToParentOn;
	}
}
