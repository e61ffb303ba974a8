/*
 * Rejects delete, rename, write and migrate operations on z/OS resources that appear to be under
 * SCLM control, by throwing SCLMInvalidOperationException; every check otherwise returns true.
 * checkOperation first reads an enable flag from a preference store and handles CLEAR by emptying
 * a cache. It then lets through anything that is not a z/OS resource, and all sequential data
 * sets, before dispatching by operation type. Member checks go through isSCLMControlled, which
 * needs a miner of version 7.0 or later and a project-definitions data set under the member's
 * high-level qualifier. Data-set checks use only the project-definitions test, whose results are
 * cached in a static map shared by all instances.
 */
package com.ibm.ftt.integration.ui.sclm.filevalidator;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.integration.ui.sclm.SCLMResources;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.filevalidator.IConfigurableFileOperationValidator;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;

import java.util.HashMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;

public class SCLMFileOperationValidator implements IConfigurableFileOperationValidator {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.".intern(); //$NON-NLS-1$
	/**
	 * Maps "systemName/HLQ" to a Boolean project-definitions result; static, so every constructor
	 * call replaces it for all instances, and a CLEAR operation empties it.
	 */
	static HashMap hasSCLMProjDefResult;
	final static boolean PREF_DEFAULT_ENABLE_SCLM_FILE_VALIDATION = true;
	final static String PREF_ENABLE_SCLM_FILE_VALIDATION = "com.ibm.ftt.integration.ui.sclm.filevalidator.enable";
	static IPreferenceStore store;
	
	public SCLMFileOperationValidator() {
		super();
		hasSCLMProjDefResult = new HashMap(5);
		store = PBResourceMvsUtils.getPreferenceStore();
		// Validation is therefore on until setEnabled(false) stores an explicit value.
		store.setDefault(PREF_ENABLE_SCLM_FILE_VALIDATION, true);
	}
	
	public boolean checkOperation(FileOperation type, Object resource) throws InvalidOperationException {
		if(!isEnabled())
			return true;
		// CLEAR is handled before the resource test, so it works with any resource argument and
		// forces the next check to repeat the remote lookup.
		if(type == FileOperation.CLEAR) {
			//clear the cached hasSCLM results
			clearCache();
			return true;
		}
		// A null resource also fails instanceof and is allowed.
		if (!(resource instanceof IZOSResource))
			return true;
		if (resource instanceof IZOSSequentialDataSet)
			return true;

		IZOSResource zResource = (IZOSResource)resource;
		if (type == FileOperation.COMPRESS)	return checkCompress(zResource);
		if (type == FileOperation.DELETE)	return checkDelete(zResource);
		if (type == FileOperation.MIGRATE)	return checkMigrate(zResource);
		if (type == FileOperation.READ)		return checkRead(zResource);
		if (type == FileOperation.RENAME)	return checkRename(zResource);
		if (type == FileOperation.WRITE)	return checkWrite(zResource);
		
		//don't know what type of operation this is, assume it's valid
		return true;
	}

	private void clearCache() {
		//clear the cached SCLM results
		hasSCLMProjDefResult.clear();
	}
	
	/**
	 * Takes the text before the first dot as the high-level qualifier, or the whole name if there
	 * is no dot; for data set "USER.SRC.COBOL" on system "HOSTA" the key is "HOSTA/USER" and the
	 * probe looks for "USER.PROJDEFS.LOAD".
	 */
	private boolean hasSCLMProjDef(IZOSResource resource) {
		boolean sclmProjDef = false;
		//first split the HLQ from the dataset name to append the SCLM qualifier
		String dataSetName = resource.getResourceIdentifier().getDataSetName();				
		int dotIndex = dataSetName.indexOf(".");
		String hlq = dotIndex < 0 ? dataSetName : dataSetName.substring(0, dotIndex);
				
		//cache the results so we don't have to do this on every check operation
		String cacheKey = resource.getSystem().getName() + "/" + hlq; //$NON-NLS-1$
		if(hasSCLMProjDefResult.containsKey(cacheKey)) {
			// Negative results are cached too, so a project-definitions data set created later
			// stays unseen until CLEAR or a new instance.
			return ((Boolean)hasSCLMProjDefResult.get(cacheKey)).booleanValue();
		}
		
		//not in key store, let's check to see if this HLQ has an SCLM project definitions load file
		String projDefModule = hlq + ".PROJDEFS.LOAD";
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setDataSetName(projDefModule);
		identifier.setSystem(resource.getSystem().getName());

		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
		sclmProjDef = !(finder.findPhysicalResource(identifier) == null);
		hasSCLMProjDefResult.put(cacheKey, sclmProjDef);
		return sclmProjDef;
	}

	/**
	 * Returns true only when every condition holds in turn: an MVS resource is attached, its miner
	 * reports 7.0 or later, the qualifier has project definitions, the member exists, and the
	 * member reports SCLM control; any failed condition gives false.
	 */
	private boolean isSCLMControlled(IZOSDataSetMember resource) throws OperationFailedException {
		AbstractMVSResource mRes = (AbstractMVSResource)((ZOSDataSetMember)resource).getMvsResource();
		if(mRes != null) {
			if (((ZOSDataSetMember)resource).getMvsResource().isMinerSince("7.0")){	 //$NON-NLS-1$

				if (hasSCLMProjDef(resource)){
					if(resource.exists()) {
						if (((ZOSDataSetMember)resource).isSCLMControlled())
							return true;
					}
				}
			}
			return false;
		}
		// Reached only when no MVS resource is attached; this is logged at INFO level rather than
		// treated as an error.
		LogUtil.log(
				IStatus.INFO, 
				"*** com.ibm.ftt.integration.ui.sclm.filevalidator.SCLMFileOperationValidator#isSCLMControlled(ZOSDataSetMember): " + //$NON-NLS-1$
					"returning false, since the associated MVSResource was NULL", //$NON-NLS-1$
				"com.ibm.ftt.integration.ui.sclm");  //$NON-NLS-1$
		return false;
	}

	/**
	 * Compress is never blocked.
	 */
	private boolean checkCompress(IZOSResource resource) throws InvalidOperationException {
		return true;
	}

	/**
	 * Members are blocked if SCLM-controlled; any other z/OS resource is blocked if its qualifier
	 * has project definitions, thrown with the warning flag set, unlike the member failures.
	 */
	private boolean checkDelete(IZOSResource resource) throws InvalidOperationException {
		if (resource instanceof IZOSDataSetMember) {
			boolean sclmControlled = false;

			try {
				sclmControlled = isSCLMControlled((IZOSDataSetMember)resource);
			} catch (OperationFailedException e) {
				LogUtil.log(
						IStatus.ERROR, 
						"*** com.ibm.ftt.integration.ui.sclm.filevalidator.SCLMFileOperationValidator#checkDelete(ZOSResource): " + //$NON-NLS-1$
							"Failed check", //$NON-NLS-1$
						"com.ibm.ftt.integration.ui.sclm",  //$NON-NLS-1$
						e);
				// Only the failure message is carried forward; the cause argument is passed as
				// null.
				throw new SCLMInvalidOperationException(e.getMessage(), FileOperation.DELETE, resource, null);
			}
			if (sclmControlled) {
				//cannot delete this member
				String msg = NLS.bind(SCLMResources.VALIDATOR_SCLM_CONTROLLED, resource.getResourceIdentifier().toString());
				throw new SCLMInvalidOperationException(msg, FileOperation.DELETE, resource, null);
			}
		} else {
			//The delete is on a dataset, so check for sclm project definitions
			if(hasSCLMProjDef(resource)) {
				String msg = NLS.bind(SCLMResources.VALIDATOR_SCLM_PROJDEFS, resource.getResourceIdentifier().toString());
				throw new SCLMInvalidOperationException(msg, FileOperation.DELETE, resource, null, true);
			}
		}
		return true;
	}

	/**
	 * Applies the qualifier-level project-definitions test to members and data sets alike, always
	 * with the warning flag set.
	 */
	private boolean checkMigrate(IZOSResource resource) throws InvalidOperationException {
		if(hasSCLMProjDef(resource)) {
			String msg = NLS.bind(SCLMResources.VALIDATOR_SCLM_PROJDEFS, resource.getResourceIdentifier().toString());
			throw new SCLMInvalidOperationException(msg, FileOperation.MIGRATE, resource, null, true);
		}
		return true;
	}

	/**
	 * Read is never blocked.
	 */
	private boolean checkRead(IZOSResource resource) throws InvalidOperationException {
		//@TODO is there some detection of a file being opened for read/write (edit)?
		return true;
	}
	
	/**
	 * Same rules and exception kinds as checkDelete, reported as RENAME.
	 */
	private boolean checkRename(IZOSResource resource) throws InvalidOperationException {
		if (resource instanceof IZOSDataSetMember) {
			boolean sclmControlled = false;
			try {
				sclmControlled = isSCLMControlled((IZOSDataSetMember)resource);
			} catch (OperationFailedException e) {
				LogUtil.log(
						IStatus.ERROR, 
						"*** com.ibm.ftt.integration.ui.sclm.filevalidator.SCLMFileOperationValidator#checkRename(ZOSResource): " + //$NON-NLS-1$
							"Failed check", //$NON-NLS-1$
						"com.ibm.ftt.integration.ui.sclm",  //$NON-NLS-1$
						e);
				throw new SCLMInvalidOperationException(e.getMessage(), FileOperation.RENAME, resource, null);
			}
			if (sclmControlled) {
				//cannot rename this member
				String msg = NLS.bind(SCLMResources.VALIDATOR_SCLM_CONTROLLED, resource.getResourceIdentifier().toString());
				throw new SCLMInvalidOperationException(msg, FileOperation.RENAME, resource, null);
			}
		} else {
			//The rename is on a dataset, so check for sclm project definitions
			if(hasSCLMProjDef(resource)) {
				String msg = NLS.bind(SCLMResources.VALIDATOR_SCLM_PROJDEFS, resource.getResourceIdentifier().toString());
				throw new SCLMInvalidOperationException(msg, FileOperation.RENAME, resource, null, true);
			}
		}
		return true;
	}
	
	/**
	 * Only members are checked; writes to any other z/OS resource that reaches here are always
	 * allowed.
	 */
	private boolean checkWrite(IZOSResource resource) throws InvalidOperationException {
		if (resource instanceof IZOSDataSetMember) {
			boolean sclmControlled = false;
			try {
				sclmControlled = isSCLMControlled((IZOSDataSetMember)resource);
			} catch (OperationFailedException e) {
				LogUtil.log(
						IStatus.ERROR, 
						"*** com.ibm.ftt.integration.ui.sclm.filevalidator.SCLMFileOperationValidator#checkWrite(ZOSResource): " + //$NON-NLS-1$
							"Failed check", //$NON-NLS-1$
						"com.ibm.ftt.integration.ui.sclm",  //$NON-NLS-1$
						e);
				throw new SCLMInvalidOperationException(e.getMessage(), FileOperation.WRITE, resource, null);
			}
			if (sclmControlled) {
				//can't write this member
				String msg = NLS.bind(SCLMResources.VALIDATOR_SCLM_CONTROLLED, resource.getResourceIdentifier().toString());
				throw new SCLMInvalidOperationException(msg, FileOperation.WRITE, resource, null);
			}
		}
		return true;
	}
	
	/**
	 * Reads the shared static store, so enabling or disabling through one instance affects all of
	 * them.
	 */
	public boolean isEnabled() {
		return store.getBoolean(PREF_ENABLE_SCLM_FILE_VALIDATION);
	}

	public void setEnabled(boolean b) {
		store.setValue(PREF_ENABLE_SCLM_FILE_VALIDATION, b);
	}

}
