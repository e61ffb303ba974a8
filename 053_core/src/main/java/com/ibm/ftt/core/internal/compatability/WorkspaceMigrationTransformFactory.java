/*
 * Chooses how a workspace written by an older release is brought up to the running release.
 * getMigrator compares the version read from the workspace with the runtime version: equal
 * versions give an identity transform, and each supported older version gives its chain of step
 * transforms wrapped in a composite and then in a backup transform. Any other pair gives null. The
 * factory keeps no state of its own, so the single shared instance can serve every caller.
 */
package com.ibm.ftt.core.internal.compatability;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.VersionIdentifier;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.core.migration.impl.MigrationPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IWorkspace;

public class WorkspaceMigrationTransformFactory {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Northwind Systems, 5724-T07, Copyright Northwind Systems 2001, 2005 All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1$
	/**
	 * Created eagerly when the class loads, so getFactory never returns null.
	 */
	private static WorkspaceMigrationTransformFactory factory = new WorkspaceMigrationTransformFactory();

	/**
	 * The constructor is package-private, so code outside this package must obtain the factory
	 * through this method.
	 */
	public static WorkspaceMigrationTransformFactory getFactory() {
		return factory;
	}

	/* package */ WorkspaceMigrationTransformFactory() {
	}

	/**
	 * Compares the version last used against the workspace (as read from the workspace) with the
	 * current runtime version. If they are the same, an identity transform is returned. If the
	 * workspace is at a supported older version, a transform that migrates it to the current
	 * version (with a backup) is returned. Otherwise null is returned.
	 */
	public IWorkspaceMigrationTransform getMigrator(ZOSWorkspace fZosWS, IWorkspace fWSpace, VersionIdentifier versionIdRead, VersionIdentifier zosRunTimeVersion) {
		// Stays null unless one of the branches below matches, so callers must be ready for a null
		// result. versionIdRead must be non-null because isEqual is called on it first.
		IWorkspaceMigrationTransform retVal = null;

		// is workspace version current?
		if (versionIdRead.isEqual(zosRunTimeVersion)){
				// When the versions match, nothing is changed and no backup is made.
				Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINER, "*** com.ibm.ftt.core.internal.compatability.WorkspaceMigrationTransformFactory.getMigrator: Workspace is already at version " +
					zosRunTimeVersion.toString() + ". No need to migrate.");
				// The identity transform keeps the caller's code path the same whether or not
				// migration is needed.
				retVal = new IdentityWorkspaceMigrationTransform();
		} else {
			// Each older-version branch also requires the runtime version to equal the
			// 7100_to_7500 step's NEW_VERSION. A runtime at any other version falls through every
			// branch and yields null.
			if (versionIdRead.isEqual(WorkspaceMigrationTransform_6000_to_6010.OLD_VERSION) && 
					zosRunTimeVersion.isEqual(WorkspaceMigrationTransform_7100_to_7500.NEW_VERSION)) {
				Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINER, "*** com.ibm.ftt.core.internal.compatability.WorkspaceMigrationTransformFactory.getMigrator: 6.0 workspace detected.  Will convert to 7.5 workspace.");
				
				// The steps are added oldest first, starting at the step whose OLD_VERSION
				// matched. The composite receives them in that order.
				List<AbstractWorkspaceMigrationTransform> transformList = new ArrayList<AbstractWorkspaceMigrationTransform>();
				transformList.add(new WorkspaceMigrationTransform_6000_to_6010(fZosWS, fWSpace));
				transformList.add(new WorkspaceMigrationTransform_6010_to_7000(fZosWS, fWSpace));
				transformList.add(new WorkspaceMigrationTransform_7000_to_7100(fZosWS, fWSpace));
				transformList.add(new WorkspaceMigrationTransform_7100_to_7500(fZosWS, fWSpace));
				
				// The composite and each step are built with the same workspace pair, so all of
				// them work on one workspace.
				CompositeMigrationTransform composite = new CompositeMigrationTransform(fZosWS, fWSpace, transformList);
				// The backup wrapper is the outermost transform, around the whole chain rather
				// than around each step.
				retVal = new MigrationWithBackupTransform(composite);
			} else if (versionIdRead.isEqual(WorkspaceMigrationTransform_6010_to_7000.OLD_VERSION) && 
					zosRunTimeVersion.isEqual(WorkspaceMigrationTransform_7100_to_7500.NEW_VERSION)) {
				// The same pattern as the branch above, with the first step dropped because the
				// workspace is already one version further along.
				Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINER, "*** com.ibm.ftt.core.internal.compatability.WorkspaceMigrationTransformFactory.getMigrator: 6.0.1 workspace detected.  Will convert to 7.5 workspace.");
				
				// Three steps, from 6010_to_7000 through 7100_to_7500.
				List<AbstractWorkspaceMigrationTransform> transformList = new ArrayList<AbstractWorkspaceMigrationTransform>();
				transformList.add(new WorkspaceMigrationTransform_6010_to_7000(fZosWS, fWSpace));
				transformList.add(new WorkspaceMigrationTransform_7000_to_7100(fZosWS, fWSpace));
				transformList.add(new WorkspaceMigrationTransform_7100_to_7500(fZosWS, fWSpace));
				
				CompositeMigrationTransform composite = new CompositeMigrationTransform(fZosWS, fWSpace, transformList);
				retVal = new MigrationWithBackupTransform(composite);
			} else if (versionIdRead.isEqual(WorkspaceMigrationTransform_7000_to_7100.OLD_VERSION) && 
					zosRunTimeVersion.isEqual(WorkspaceMigrationTransform_7100_to_7500.NEW_VERSION)) {
				Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINER, "*** com.ibm.ftt.core.internal.compatability.WorkspaceMigrationTransformFactory.getMigrator: 7.0 workspace detected.  Will convert to 7.5 workspace.");
				
				// Two steps: 7000_to_7100, then 7100_to_7500.
				List<AbstractWorkspaceMigrationTransform> transformList = new ArrayList<AbstractWorkspaceMigrationTransform>();
				transformList.add(new WorkspaceMigrationTransform_7000_to_7100(fZosWS, fWSpace));
				transformList.add(new WorkspaceMigrationTransform_7100_to_7500(fZosWS, fWSpace));
				
				CompositeMigrationTransform composite = new CompositeMigrationTransform(fZosWS, fWSpace, transformList);
				retVal = new MigrationWithBackupTransform(composite);
			} else if (versionIdRead.isEqual(WorkspaceMigrationTransform_7100_to_7500.OLD_VERSION) && 
					zosRunTimeVersion.isEqual(WorkspaceMigrationTransform_7100_to_7500.NEW_VERSION)) {
				// Only one step remains, so no composite is built. The single transform is wrapped
				// in the backup transform directly.
				Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINER, "*** com.ibm.ftt.core.internal.compatability.WorkspaceMigrationTransformFactory.getMigrator: 7.1 workspace detected.  Will convert to 7.5 workspace.");
				retVal = new MigrationWithBackupTransform(
						new WorkspaceMigrationTransform_7100_to_7500(fZosWS, fWSpace));
			}
		}

		// One of three results: an identity transform, a backed-up migration, or null for an
		// unsupported version pair.
		return(retVal);
	}
}
