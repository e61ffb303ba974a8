package com.ibm.ftt.core.internal.compatability;

import com.ibm.ftt.core.model.ZOSWorkspace;
import com.ibm.ftt.core.utils.VersionIdentifier;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.resources.IWorkspace;

public class WorkspaceMigrationTransformFactory {
	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of Acme Software, 5724-B67, (C) Copyright Acme Software 2001, 2002, 2003 "+
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication or "+
		"disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
	
	/**
	 * Created eagerly at class load, so getFactory never returns null.
	 */
	private static WorkspaceMigrationTransformFactory factory
		= new WorkspaceMigrationTransformFactory();
	
	/**
	 * Returns the singleton instance of the migration
	 * transform factory for this plugin.
	 *  
	 * @return the singleton instance of the <code>WorkspaceMigrationTransformFactory</code>
	 */
	public static WorkspaceMigrationTransformFactory getFactory()
	{
		return factory;
	}
	
	/**
	 * Package-private so other packages go through getFactory.
	 */
	WorkspaceMigrationTransformFactory()
	{
		super();
	}
	
	/**
	 * Retrieves a migrator implementation that knows
	 * how to translate a previous version of a workspace
	 * to the current version.
	 * 
	 * @param zosWorkspace the workspace being migrated.
	 * @param workspace the workspace being migrated.
	 * @param oldVersion version being migrated from.
	 * @param newVersion version being migrated to.
	 * @return a migrator implementation for the version if one is known,
	 * 			else null is returned.
	 */
	public IWorkspaceMigrationTransform getMigrator(
		ZOSWorkspace zosWorkspace, 
		IWorkspace workspace, 
		VersionIdentifier oldVersion, 
		VersionIdentifier newVersion)
	{		
		IWorkspaceMigrationTransform retVal = null;
		
		// Equal versions take priority, so the identity transform is returned even when both match
		// the 5.0.0 to 5.0.1 pair.
		if (oldVersion.isEqual(newVersion)) {
			PBPlugin.writeMsg(6, "*** com.ibm.ftt.core.internal.compatability.WorkspaceMigrationTransformFactory.getMigrator: "
				+ "Workspace is already at version " + newVersion.toString() + ". No need to migrate.");
			retVal = new IdentityWorkspaceMigrationTransform();
			
		} else if (oldVersion.isEqual(WorkspaceMigrationTransform_5000_to_5010.OLD_VERSION)
			&&	newVersion.isEqual(WorkspaceMigrationTransform_5000_to_5010.NEW_VERSION)) {
			PBPlugin.writeMsg(6, "*** com.ibm.ftt.core.internal.compatability.WorkspaceMigrationTransformFactory.getMigrator: "
					+ "5.0 (+ interim fix) workspace detected.  Will convert to 5.0.1 workspace.");
			retVal = new WorkspaceMigrationTransform_5000_to_5010(zosWorkspace,workspace);
		}
		
		return retVal;
	}
	
}
