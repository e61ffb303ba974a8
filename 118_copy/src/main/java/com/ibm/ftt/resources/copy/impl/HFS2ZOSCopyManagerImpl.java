package com.ibm.ftt.resources.copy.impl;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.copy.CopyResourcesPackage;
import com.ibm.ftt.resources.copy.HFS2ZOSCopyManager;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSSymbolicLink;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.rse.shells.ui.RemoteCommandHelpers;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class HFS2ZOSCopyManagerImpl extends AbstractCopyManagerImpl implements HFS2ZOSCopyManager {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved."+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @generated
	 */
	protected HFS2ZOSCopyManagerImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return CopyResourcesPackage.eINSTANCE.getHFS2ZOSCopyManager();
	}
	
	/**
	 * @generated NOT
	 */
	public void copy(IPhysicalResource source, IPhysicalResource dest, boolean recursive, IProgressMonitor monitor) throws OperationFailedException{
		//You can only copy from same system to same system with this
		//HFS2ZOSCopy manager - to go from zos to hfs see the zos to hfs
		//copy manager
		if(sameSystem(source,dest)){
			String command = "cp";
			performCommand(command, source, dest);
		} 
		else{
			throw new UnsupportedOperationException();
		}
			
	}
	
	public void copy(IPhysicalResource source, IPhysicalResource dest, String newName, boolean recursive, IProgressMonitor monitor) throws OperationFailedException{
		if(sameSystem(source,dest)){
			String command = "cp";
			performCommand(command, source, dest, newName);
		} 
		else{
			throw new UnsupportedOperationException();
		}
			
	}

	/**
	 * @generated NOT
	 */
	public void move(IPhysicalResource source, IPhysicalResource dest, boolean recursive, IProgressMonitor monitor){
		if(sameSystem(source,dest)){
			String command = "mv";
			performCommand(command, source, dest);
			PhysicalPropertyManager.getManager().movePersistentProperties(source, dest);
		} 
		else{
			throw new UnsupportedOperationException();
		}
	}
	
	/**
	 * @generated NOT
	 */
	protected boolean performCommand(String pCommand, IPhysicalResource ppResource, IPhysicalResource ppDest){
								
		IUSSSystem system = (IUSSSystem) PBResourceUssUtils.getRoot((IHFSResource) ppResource).getSystem();	
		RemoteFileSubSystem ss = (RemoteFileSubSystem)(Object)PBResourceUssUtils.getFileSubSystem(system);
		
		IRemoteFile pseudosrcfolder = PBResourceUssUtils.findResource(system, ppResource.getFullPath());
		boolean binary = pseudosrcfolder.isBinary();			
				
		String pTransferType = binary ? "-F bin" : "";			
		String pParms = "";					
							      
		String srcfile=ppResource.getFullPath().toString(); 
		String targetfile=mvsFileName(ppDest.getFullPath().toString());

		// The command runs in the source directory, the source's parent, or the target for a link
		IPhysicalResource anchor = null;
		if(ppResource instanceof IHFSDirectory){
			anchor = ppResource;
		} else if(ppResource instanceof IHFSFile){
			anchor = (IPhysicalResource) ppResource.getParent();
		} else if(ppResource instanceof IHFSSymbolicLink){
			anchor = ppDest;
		}
		String pWorkingDir = (anchor.getFullPath().toString());			
				
		Shell shell =   
	      PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getSite().getShell();		
		
		String pCmdString = pCommand + " " + pTransferType + " " + pParms + " " + shellQuote(srcfile)+ " "+ targetfile; 					
		IRemoteCmdSubSystem cmdSubSystem = RemoteCommandHelpers.getCmdSubSystem(ss.getHost());
		boolean isCompile = false;
		return RemoteCommandHelpers.runUniversalCommand( shell, pCmdString, pWorkingDir, cmdSubSystem, isCompile);
								
	}

	protected boolean performCommand(String pCommand, IPhysicalResource ppResource, IPhysicalResource ppDest, String newName){
		
		IUSSSystem system = (IUSSSystem) PBResourceUssUtils.getRoot((IHFSResource) ppResource).getSystem();	
		RemoteFileSubSystem ss = (RemoteFileSubSystem)(Object)PBResourceUssUtils.getFileSubSystem(system);
		
		IRemoteFile pseudosrcfolder = PBResourceUssUtils.findResource(system, ppResource.getFullPath());
		boolean binary = pseudosrcfolder.isBinary();			
				
		String pTransferType = binary ? "-F bin" : "";			
		String pParms = "";							      
		String srcfile=ppResource.getFullPath().toString(); 
		String targetfile=mvsFileName(ppDest.getFullPath().append(newName).toString());

		IPhysicalResource anchor = null;
		if(ppResource instanceof IHFSDirectory){
			anchor = ppResource;
		} else if(ppResource instanceof IHFSFile){
			anchor = (IPhysicalResource) ppResource.getParent();
		} else if(ppResource instanceof IHFSSymbolicLink){
			anchor = ppDest;
		}
		String pWorkingDir = (anchor.getFullPath().toString());			
				
		Shell shell =   
	      PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getSite().getShell();		
		
		String pCmdString = pCommand + " " + pTransferType + " " + pParms + " " + shellQuote(srcfile)+ " "+ targetfile; 					
		IRemoteCmdSubSystem cmdSubSystem = RemoteCommandHelpers.getCmdSubSystem(ss.getHost());
		boolean isCompile = false;
		return RemoteCommandHelpers.runUniversalCommand( shell, pCmdString, pWorkingDir, cmdSubSystem, isCompile);						
								
	}

	private static String shellQuote(String value){
		return "'" + value.replace("'", "'\\''") + "'";
	}

} //HFS2ZOSCopyManagerImpl
