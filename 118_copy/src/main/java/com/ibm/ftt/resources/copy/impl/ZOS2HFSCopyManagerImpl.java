/*
 * Copies or moves a z/OS data set resource onto a z/OS UNIX (HFS) destination by building a cp or
 * mv shell command and running it on the destination's host. Each public entry point first checks
 * sameSystem; if the two resources are on different systems it throws
 * UnsupportedOperationException. performCommand finds the command subsystem through the file
 * subsystem of the destination's root system. It picks a binary flag from the source's MVS
 * resource, quotes the destination path and runs the command with the active workbench part's
 * shell. A copy then carries the source's persistent properties over to the destination, while a
 * move does not.
 */
package com.ibm.ftt.resources.copy.impl;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.copy.CopyResourcesPackage;
import com.ibm.ftt.resources.copy.ZOS2HFSCopyManager;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSSymbolicLink;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.rse.shells.ui.RemoteCommandHelpers;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * sameSystem and mvsFileName come from AbstractCopyManagerImpl; this class only adds the command
 * building and property copying.
 */
public class ZOS2HFSCopyManagerImpl extends AbstractCopyManagerImpl
implements ZOS2HFSCopyManager {
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  
	protected ZOS2HFSCopyManagerImpl() {
		super();
	} 

	/**
	 * Returns the EMF metaclass for this manager from the copy package's singleton.
	 */
	protected EClass eStaticClass() {
		return CopyResourcesPackage.eINSTANCE.getZOS2HFSCopyManager();
	}

	/**
	 * The command runs before the persistent properties are copied from source to dest under
	 * dest's own name.
	 */
	public void copy(final IPhysicalResource source, final IPhysicalResource dest, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		if (sameSystem(source, dest)){
			String command = "cp";
			performCommand(command, source, dest);
			PhysicalPropertyManager.getManager().copyPersistentProperties(source, dest);
		}
		else{
			throw new UnsupportedOperationException(); // Not supported between systems
		}

	}

	/**
	 * The command gets the bare name, but the property copy uses the name with the destination
	 * data set's extension when it has one.
	 */
	public void copy(IPhysicalResource source, IPhysicalResource dest, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		if (sameSystem(source, dest)){
			String command = "cp";
			performCommand(command, source, dest, name);
			
			// Ensure extensions are appended to name
			if (dest instanceof ZOSPartitionedDataSet) {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet)dest;
				MVSResource mRes = ((ZOSPartitionedDataSetImpl)pds).getMvsResource();
				String ext = mRes.getExtension();
				// For example, name "PROG" with extension "cbl" becomes "PROG.cbl", while a null
				// or empty extension leaves "PROG".
				if ((ext != null) && (ext.length() > 0)) {
					name = name + '.' + ext;
				}
			}
			
			PhysicalPropertyManager.getManager().copyPersistentProperties(source, dest, name);
		}
		else{
			throw new UnsupportedOperationException(); // Not supported between systems
		}
	}

	/**
	 * Unlike copy, a move runs mv and copies no persistent properties.
	 */
	public void move(final IPhysicalResource source, final IPhysicalResource dest, boolean force, IProgressMonitor monitor) {
		if (sameSystem(source, dest)){
			String command = "mv";
			performCommand(command, source, dest);
		}
		else{
			throw new UnsupportedOperationException(); // Not supported between systems
		}
	}

	/**
	 * The source must be a ZOSResourceImpl and dest an IHFSResource, or a cast fails. The working
	 * directory is dest itself for directories and links, and its parent for files. Any other dest
	 * type leaves res null.
	 */
	protected boolean performCommand(final String command, final IPhysicalResource source, final IPhysicalResource dest) {
		// The destination's root supplies the USS system, whose file subsystem later yields the
		// host for the command subsystem.
		IUSSSystem system = (IUSSSystem) PBResourceUssUtils.getRoot((IHFSResource)dest).getSystem();
		RemoteFileSubSystem ss = (RemoteFileSubSystem)(Object) PBResourceUssUtils.getFileSubSystem(system);
		ZOSResource zres = (ZOSResource)source;
		MVSResource mres = ((ZOSResourceImpl)zres).getMvsResource();
		// A binary source adds "-F bin" to the command; a text source leaves an empty string
		// there, so the command holds extra spaces.
		boolean isBinary = mres.isBinary();
		String binary = isBinary ? "-F bin" : "";
		
		// The source path is passed through mvsFileName, while the destination path is
		// single-quoted by quoteArgument.
		String sourceStr = source.getFullPath().toString();
		String destStr = dest.getFullPath().toString();
		
		String parms = "";
		IPhysicalResource res = null;

		if (dest instanceof IHFSDirectory) {
			res = dest;
		}
		else if (dest instanceof IHFSFile) {
			res = (IPhysicalResource)dest.getParent();
		}
		else if (dest instanceof IHFSSymbolicLink) {
			res = dest;
		}
		String workingDir = res.getFullPath().toString();
		// The shell is taken from the site of the active part of the active workbench page and is
		// handed to runUniversalCommand.
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
		.getActivePage().getActivePart().getSite().getShell();

		// For example, "cp" on a binary source into /u/a/x builds "cp -F bin  " followed by
		// mvsFileName of the source path and "'/u/a/x'"; the double space comes from the empty
		// parms.
		String cmdString =  command + ' ' + binary + ' ' + parms + ' ' + mvsFileName(sourceStr) + ' ' + quoteArgument(destStr);
		IRemoteCmdSubSystem cmdSubSystem = RemoteCommandHelpers.getCmdSubSystem(ss.getHost());
		boolean isCompile = false;
		// The command runs in workingDir with isCompile false, and its success flag is returned
		// unchanged.
		boolean success = RemoteCommandHelpers.runUniversalCommand(shell, cmdString, workingDir, cmdSubSystem, isCompile);

		
		return success;
	}
	
	/**
	 * Same as the three-argument form, except the destination path is name inside dest when dest is
	 * a directory, and otherwise swaps dest's last segment for name. For example, file /u/a/x with
	 * name "y" gives /u/a/y.
	 */
	protected boolean performCommand(final String command, final IPhysicalResource source, final IPhysicalResource dest, final String name) {
		IUSSSystem system = (IUSSSystem) PBResourceUssUtils.getRoot((IHFSResource)dest).getSystem();
		RemoteFileSubSystem ss = (RemoteFileSubSystem)(Object) PBResourceUssUtils.getFileSubSystem(system);
		ZOSResource zres = (ZOSResource)source;
		MVSResource mres = ((ZOSResourceImpl)zres).getMvsResource();
		boolean isBinary = mres.isBinary();
		String binary = isBinary ? "-F bin" : "";
		
		String sourceStr = source.getFullPath().toString();
		// For a directory /u/a with name "y" the path is /u/a/y, built onto the directory rather
		// than its parent.
		String destStr = (dest instanceof IHFSDirectory ? dest.getFullPath() : dest.getFullPath().removeLastSegments(1)).append(name).toString();
		
		String parms = "";
		IPhysicalResource res = null;

		if (dest instanceof IHFSDirectory) {
			res = dest;
		}
		else if (dest instanceof IHFSFile) {
			res = (IPhysicalResource)dest.getParent();
		}
		else if (dest instanceof IHFSSymbolicLink) {
			res = dest;
		}
		String workingDir = res.getFullPath().toString();
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
		.getActivePage().getActivePart().getSite().getShell();

		String cmdString =  command + ' ' + binary + ' ' + parms + ' ' + mvsFileName(sourceStr) + ' ' + quoteArgument(destStr);
		IRemoteCmdSubSystem cmdSubSystem = RemoteCommandHelpers.getCmdSubSystem(ss.getHost());
		boolean isCompile = false;
		boolean success = RemoteCommandHelpers.runUniversalCommand(shell, cmdString, workingDir, cmdSubSystem, isCompile);

		
		return success;
	}

	/**
	 * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
	 * quote, reopen), so it's becomes 'it'\''s'.
	 */
	private static String quoteArgument(String value) {
		return "'" + value.replace("'", "'\\''") + "'";
	}
}
