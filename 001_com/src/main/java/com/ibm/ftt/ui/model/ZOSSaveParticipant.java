/*
 * Keeps one backup of the z/OS state memento across workspace saves. saving moves the current
 * memento file to the backup path and then writes a new memento through saveState; rollback moves
 * the backup back over the memento. prepareToSave and doneSaving do nothing.
 */
package com.ibm.ftt.ui.model;

import java.io.File;

import org.eclipse.core.resources.ISaveContext;
import org.eclipse.core.resources.ISaveParticipant;
import org.eclipse.core.runtime.CoreException;

public class ZOSSaveParticipant implements ISaveParticipant {

	private static final String COPY_RIGHT ="  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 
 

	private PBWorkspace ws;
	
	public ZOSSaveParticipant(PBWorkspace ws){
		this.ws = ws;
	}
	
	public void doneSaving(ISaveContext context) {
	}

	public void prepareToSave(ISaveContext context) throws CoreException {
	}

	public void rollback(ISaveContext context) {
		File dest = ws.getZOSStateMementoPath().toFile();
		File src = ws.getZOSStateMementoBackupPath().toFile();
		boolean srcExists = src.exists();
		boolean destExists = dest.exists();
		// Any existing file at the target is deleted first, so the rename is not blocked by it.
		if (srcExists && destExists){
			dest.delete();
		}
		if (srcExists){
			src.renameTo(dest);
		}
	}

	public void saving(ISaveContext context) throws CoreException {
		File src = ws.getZOSStateMementoPath().toFile();
		File dest = ws.getZOSStateMementoBackupPath().toFile();
		boolean srcExists = src.exists();
		boolean destExists = dest.exists();
		if (srcExists && destExists){
			dest.delete();
		}
		if (srcExists){
			src.renameTo(dest);
		}
		
		// Save the memento 
		ws.saveState();
	}

}
