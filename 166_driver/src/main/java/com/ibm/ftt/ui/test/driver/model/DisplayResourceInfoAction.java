/*
 * Builds a text report about the resources in the current workbench selection and shows it in an
 * information dialog. The workbench calls init, which stores the shell, and selectionChanged,
 * which stores the selected resources in fTargetList. When run is called, it passes each stored
 * resource to processResource. processResource writes a heading, picks a per-type method by
 * resource type, then lists a fixed set of persistent properties. Most failures while looking up
 * locations are written into the report as stack traces instead of being thrown.
 */
package com.ibm.ftt.ui.test.driver.model;

import com.ibm.ftt.core.impl.utils.LocalResourcePropertyUtils;
import com.ibm.ftt.core.internal.localstore.IRemoteFileSystemResourceManager;
import com.ibm.ftt.core.internal.localstore.RemoteResourceIOException;
import com.ibm.ftt.ui.test.driver.DriverResources;
import com.ibm.ftt.ui.utils.TroubleShootingDetailsDialog;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.IS390ResourceConstants;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.internal.resources.ResourceInfo;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * This action displays resource information for the resources in the selection list.
 * 
 */
public class DisplayResourceInfoAction implements IWorkbenchWindowActionDelegate {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Remembered Shell for displaying messages and getting to main window.
	 */
	private Shell fShell;
	/**
	 * Remembered Selection.
	 */
	private List fTargetList;
	/**
	 * Default ctor.
	 */
	public DisplayResourceInfoAction() {
	}
	public void run(IAction action) {
		// The whole report goes into this in-memory buffer so it can reach the dialog as one
		// string; with no selection the dialog still opens, with empty details.
		StringWriter buf = new StringWriter();
		PrintWriter writer = new PrintWriter(buf);
		if (fTargetList != null) {
			Iterator iterator = fTargetList.iterator();
			while (iterator.hasNext()) {
				// The cast relies on selectionChanged adding only IResource objects or results of
				// getAdapter(IResource.class).
				IResource resource = (IResource) iterator.next();
				processResource(writer, resource);
			}
		}	
		TroubleShootingDetailsDialog.openInformation(fShell, DriverResources.ResourceInfo_title, DriverResources.ResourceInfo_message, buf.toString());

	}
	/**
	 * Every resource gets a separator line, a heading and the property listing; only projects,
	 * folders and files also get the type-specific lines in between.
	 */
	public void processResource(PrintWriter writer, IResource resource) {
		IPath path = resource.getFullPath();
    	writer.println("----------------------------------------"); //$NON-NLS-1$
		writer.println(NLS.bind(DriverResources.ResourceInfo_heading, new Object[]{path}));
		// Other types, such as the workspace root, match none of these branches and skip straight
		// to the property listing.
		if (resource.getType() == IResource.PROJECT) {
			processProject(writer, (IProject) resource);
		} else if (resource.getType() == IResource.FOLDER) {
			processFolder(writer, (IFolder) resource);
		} else if (resource.getType() == IResource.FILE) {
			processFile(writer, (IFile) resource);
		}
		extractProperties(writer, resource);
	}
	private void processProject(PrintWriter writer, IProject project) {
		IPath path = project.getFullPath();
		writer.println(NLS.bind(DriverResources.ResourceInfo_isProject, new Object[]{path}));
		extractLocations(writer, project);
		extractRemoteFlags(writer, project);
	}
	private void processFolder(PrintWriter writer, IFolder folder) {
		IPath path = folder.getFullPath();
		writer.println(NLS.bind(DriverResources.ResourceInfo_isFolder, new Object[]{path}));
		extractLocations(writer, folder);
		extractRemoteFlags(writer, folder);
	}
	private void processFile(PrintWriter writer, IFile file) {
		IPath path = file.getFullPath();
		writer.println(NLS.bind(DriverResources.ResourceInfo_isFile, new Object[]{path}));
		extractLocations(writer, file);
		extractTimestamps(writer, file);
		extractRemoteFlags(writer, file);
	}
	/**
	 * The plain location is always printed. Local and remote locations are added only for
	 * resources that isMVS accepts, and only when the internal local manager is an
	 * IRemoteFileSystemResourceManager; otherwise two "not available" lines are printed instead.
	 */
	private void extractLocations(PrintWriter writer, IResource resource) {
		PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
		writer.println(NLS.bind(DriverResources.ResourceInfo_location, new Object[]{resource.getLocation()}));
		if (resourceUtils.isMVS(resource)) {
			// The cast to the internal Resource class is what exposes getLocalManager.
			Resource cResource = (Resource) resource; 
			if (cResource.getLocalManager() instanceof IRemoteFileSystemResourceManager) {
				IRemoteFileSystemResourceManager manager = (IRemoteFileSystemResourceManager) cResource.getLocalManager();
				try {
					// Each lookup has its own try block, so a failed local lookup does not stop
					// the remote location from being reported.
					writer.println(NLS.bind(DriverResources.ResourceInfo_localLocation, new Object[]{manager.localLocationFor(resource)}));
				} catch (CoreException ex) {
					writer.println();
					ex.printStackTrace(writer);
					writer.println();
				}
				try {
					writer.println(NLS.bind(DriverResources.ResourceInfo_remoteLocation, new Object[]{manager.remoteLocationFor(resource)}));
				} catch (RemoteResourceIOException ex) {
					
					// When isOnline is false for the resource, the exception is treated as
					// expected: a short disconnected-project line naming the project replaces the
					// stack trace.
					if (!resourceUtils.isOnline(resource)) {
						writer.println(NLS.bind(DriverResources.ResourceInfo_disconnectedOfflineProject, new Object[]{resource.getProject().getName()}));
					} else {
						writer.println();
						ex.printStackTrace(writer);
						writer.println();
					}
				} catch (CoreException ex) {
					writer.println();
					ex.printStackTrace(writer);
					writer.println();
				}
			} else {
				writer.println(DriverResources.ResourceInfo_localLocationNA);
				writer.println(DriverResources.ResourceInfo_remoteLocationNA);
			}
		}
	}
	/**
	 * Called only for files. It prints three numbers: the local sync info from the internal
	 * ResourceInfo, the workspace modification stamp, and the on-disk file's last-modified time
	 * from java.io.File.
	 */
	private void extractTimestamps(PrintWriter writer, IResource resource) {
		Resource cResource = (Resource) resource; 
		ResourceInfo info = cResource.getResourceInfo(true, false);
		long localSync = info.getLocalSyncInfo();
		writer.println(NLS.bind(DriverResources.ResourceInfo_localSyncInfo, new Object[]{String.valueOf(localSync)}));
		long lastModified = resource.getModificationStamp();
		writer.println(NLS.bind(DriverResources.ResourceInfo_lastModified, new Object[]{String.valueOf(lastModified)}));
		File file = new File(resource.getLocation().toOSString());
		long javaLastModified = file.lastModified();
		writer.println(NLS.bind(DriverResources.ResourceInfo_lastModified, new Object[]{String.valueOf(javaLastModified)}));
	}
	/**
	 * Checks only the isLocal flag at DEPTH_ZERO, so the result describes the resource itself and
	 * not its members.
	 */
	private void extractRemoteFlags(PrintWriter writer, IResource resource) {
		Resource cResource = (Resource) resource; 
		if (cResource.isLocal(IResource.DEPTH_ZERO)) {
			writer.println(NLS.bind(DriverResources.ResourceInfo_flagOn, new Object[]{"isLocal"})); //$NON-NLS-1$
		} else {
			writer.println(NLS.bind(DriverResources.ResourceInfo_flagOff, new Object[]{"isLocal"})); //$NON-NLS-1$
		}
	}
	/**
	 * Each fixed key is printed either with its value or as missing. A null value and an empty
	 * string are both reported as missing, so the two cannot be told apart in the report.
	 */
	private void extractProperties(PrintWriter writer, IResource resource) {
		String[] keys = new String[]{"host",
				"id",
				"lrecl",
				"recfm",
				"project", 
				"ext",
				"com.ibm.ftt.lpex.systemz.save_text_limit", 
				"com.ibm.ftt.lpex.systemz.save_trim"};
		for(int i = 0; i < keys.length; i++) {
			String s = LocalResourcePropertyUtils.getProperty(resource, keys[i]);
			if(s == null || ("".equals(s))) { //$NON-NLS-1$
				writer.println(NLS.bind(DriverResources.ResourceInfo_missingPersistentProperty, new Object[]{keys[i]}));
			}
			else {
				writer.println(NLS.bind(DriverResources.ResourceInfo_persistentProperty, new Object[]{keys[i], s}));
			}
		}
		try {
			// The mark is read straight from the resource's persistent properties instead of going
			// through LocalResourcePropertyUtils like the keys above.
			String mark = resource.getPersistentProperty(IS390ResourceConstants.P_MARK);
			if(mark == null || ("".equals(mark))) { //$NON-NLS-1$
				writer.println(NLS.bind(DriverResources.ResourceInfo_missingPersistentProperty, new Object[]{"Resource_Mark"}));
			}
			else {
				writer.println(NLS.bind(DriverResources.ResourceInfo_persistentProperty, new Object[]{"Resource_Mark", mark})); //$NON-NLS-1$
			}
		} catch (CoreException e) {
			writer.println(NLS.bind(DriverResources.ResourceInfo_missingPersistentProperty, new Object[]{"Resource_Mark"}));				 //$NON-NLS-1$
		}
	}
	/*
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection)
	{
		// The list is cleared first, so a selection that is not structured leaves it null and run
		// then reports nothing.
		fTargetList = null;
		if (selection instanceof IStructuredSelection) {
			fTargetList = new ArrayList();
			IStructuredSelection selections = (IStructuredSelection) selection;
			Iterator e = selections.iterator();
			while (e.hasNext()) {
				Object next = e.next();
				if (next instanceof IResource) {
					fTargetList.add(next);
				} else if (next instanceof IAdaptable) {
					Object resource = null;
					if (( resource = ((IAdaptable)next).getAdapter( IResource.class)) != null) {
						fTargetList.add(resource);
					}
				}
			}
		}
	}
	public void dispose() {
	}
	public void init( IWorkbenchWindow window )
	{
		// run uses this shell as the dialog parent, so init has to be called before run.
		fShell = window.getShell();
	}

}
