/*
 * Decides whether a z/OS file operation may go ahead, throwing SCLMInvalidOperationException when
 * the target member or data set is found to be under SCLM control. checkOperation first lets
 * through clears, compresses, reads, non-z/OS resources and sequential data sets. It then reads
 * -Dsclm.check* settings from the IBM_JAVA_COMMAND_LINE entry of the host's environment and uses
 * them, with two client preferences, to decide whether to check at all. After that it picks a
 * check by resource type and, optionally, by operation type. Lookups of HLQ.PROJDEFS.LOAD are
 * cached in a static map shared by all instances, and only a CLEAR operation empties it.
 */
package com.ibm.ftt.integration.ui.sclm.filevalidator;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.integration.ui.sclm.Activator;
import com.ibm.ftt.integration.ui.sclm.SCLMResources;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.filevalidator.IFileOperationValidator;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.Host;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.shells.ui.RemoteCommandHelpers;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;

/**
 * Rejects z/OS file operations on resources that are under SCLM control.
 */

@SuppressWarnings("rawtypes")
public class SCLMFileOperationValidator implements IFileOperationValidator {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006, 2021 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.".intern(); //$NON-NLS-1$
	
	/**
	 * The host environment entry that starts with this name has its text after the first equals
	 * sign parsed as JVM arguments. VMARG and EQUALSSIGN then split each argument into a key and a
	 * value.
	 */
	public static final String HOSTVMARGS = "IBM_JAVA_COMMAND_LINE"; //$NON-NLS-1$
	public static final String VMARG = "-D"; //$NON-NLS-1$
	public static final String EQUALSSIGN = "="; //$NON-NLS-1$
	
	/**
	 * Every host setting read here is a -D argument whose key starts with this prefix, for example
	 * -Dsclm.check.enable=true.
	 */
	public static final String SCLMPREFIX = "sclm.check"; //$NON-NLS-1$
	
	public static final String SCLMENABLED = SCLMFileOperationValidator.SCLMPREFIX + ".enable"; //$NON-NLS-1$

	/**
	 * When this is "true" on the host, checkOperation checks only certain operation types, chosen
	 * per resource kind.
	 */
	public static final String SCLMTYPESPECIFIC = SCLMFileOperationValidator.SCLMPREFIX + ".operationtypespecific"; //$NON-NLS-1$


	/**
	 * When this is "true" on the host, a resource is checked only if its HLQ has a PROJDEFS.LOAD
	 * data set.
	 */
	public static final String SCLMPROJDEFSLOAD = SCLMFileOperationValidator.SCLMPREFIX + ".projdefsloadrequired.enable"; //$NON-NLS-1$

	
	/**
	 * A value of "true" turns the PROJDEFS.LOAD fallback off. If the key is absent or has any
	 * other value, the fallback stays on.
	 */
	public static final String SCLMPROJDEFSLOADFALLBACKDISABLE = SCLMFileOperationValidator.SCLMPREFIX + ".projdefsloadrequired.fallback.disable"; //$NON-NLS-1$

	
	/**
	 * Together with the data set and member keys below, this lists names that force a check. The
	 * three exclude keys are tested first and win over these. Values are split on whitespace,
	 * commas and semicolons.
	 */
	public static final String SCLMSPECIFICHLQ = SCLMFileOperationValidator.SCLMPREFIX + ".check.specific.HLQs"; //$NON-NLS-1$
	
	public static final String SCLMSPECIFICDATASET = SCLMFileOperationValidator.SCLMPREFIX + ".specific.DataSets"; //$NON-NLS-1$
	
	public static final String SCLMSPECIFICMEMBER = SCLMFileOperationValidator.SCLMPREFIX + ".specific.Members"; //$NON-NLS-1$
	
	public static final String SCLMEXCLUDEHLQ = SCLMFileOperationValidator.SCLMPREFIX + ".exclude.HLQs"; //$NON-NLS-1$
	
	public static final String SCLMEXCLUDEDATASET = SCLMFileOperationValidator.SCLMPREFIX + ".exclude.DataSets"; //$NON-NLS-1$
	
	public static final String SCLMEXCLUDEMEMBER = SCLMFileOperationValidator.SCLMPREFIX + ".exclude.Members"; //$NON-NLS-1$
	
	static final boolean PREF_DEFAULT_ENABLE_SCLM_FILE_VALIDATION = false;
	
	static final boolean PREF_DEFAULT_SCLMPROJDEFREQUIREDFORSCLMCONTROL = false;
	
	/**
	 * The client preference key is also read as a JVM system property, which seeds the preference
	 * default.
	 */
	static final String PREF_ENABLE_SCLM_FILE_VALIDATION = "com.ibm.ftt.integration.ui.sclm.filevalidator.enable"; //$NON-NLS-1$
	
	static final String PREF_SCLMPROJDEFREQUIREDFORSCLMCONTROL = "com.ibm.ftt.integration.ui.sclm.filevalidator.requireSCLMProjectDefinitionForSCLMControl"; //$NON-NLS-1$

	/**
	 * Boolean.getBoolean is true only when the system property equals "true", ignoring case.
	 */
	static final boolean forceSCLMFileValidation = Boolean.getBoolean(SCLMFileOperationValidator.PREF_ENABLE_SCLM_FILE_VALIDATION);

	static final boolean useProjDefsLoadOnForceSCLM = Boolean.getBoolean(SCLMFileOperationValidator.PREF_SCLMPROJDEFREQUIREDFORSCLMCONTROL);

	/**
	 * Keyed by "systemName/HLQ", the value records whether HLQ.PROJDEFS.LOAD was found. Both found
	 * and not-found results are kept.
	 */
	static Map<String, Boolean> hasSCLMProjDefResult;
	
	/**
	 * Constructor for SCLMFileOperationValidator
	 */
	public SCLMFileOperationValidator() {
		traceFinest("#SCLMFileOperationValidator(): constructor entry"); //$NON-NLS-1$
		
		// The first instance creates the map, so every later instance shares the same cache.
		if(SCLMFileOperationValidator.hasSCLMProjDefResult == null) {
			SCLMFileOperationValidator.hasSCLMProjDefResult = new ConcurrentHashMap(5);
		}
		
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		
		//Setup the client preferences
		store.setDefault(PREF_ENABLE_SCLM_FILE_VALIDATION, SCLMFileOperationValidator.forceSCLMFileValidation);
		
		// The PROJDEFS.LOAD requirement defaults to on only when both system properties are true.
		store.setDefault(PREF_SCLMPROJDEFREQUIREDFORSCLMCONTROL, SCLMFileOperationValidator.forceSCLMFileValidation && SCLMFileOperationValidator.useProjDefsLoadOnForceSCLM);
		
		traceFinest("#SCLMFileOperationValidator(): constructor exit"); //$NON-NLS-1$

	}

	/**
	 * Returns true when the operation is allowed, and throws SCLMInvalidOperationException when
	 * the resource is SCLM controlled. A member whose SCLM status cannot be read also throws, so
	 * the operation is blocked.
	 */
	public boolean checkOperation(com.ibm.ftt.resources.core.filevalidator.FileOperation type, Object resource) throws InvalidOperationException {
		traceFinest("#checkOperation(): entry type: %1$s resource class: %2$s", type, (resource == null)  ? "null" : resource.getClass().toString()); //$NON-NLS-1$

		// CLEAR is a signal, not a file operation: it only empties the PROJDEFS.LOAD cache, so the
		// next lookups go to the host again.
		if (type == com.ibm.ftt.resources.core.filevalidator.FileOperation.CLEAR) {
			traceFinest("#checkOperation(): exit CLEAR, clearing cache and returning true"); //$NON-NLS-1$
			
			/*
			 * Clear the cached PROJDEFS.LOAD results.
			 */
			clearCache();
			
			return true;
		}

		if (type == com.ibm.ftt.resources.core.filevalidator.FileOperation.COMPRESS) {
			/*
			 * Compression operations are always allowed.
			 */
			traceFinest("#checkOperation(): exit %1$s, always permitted returning true", type); //$NON-NLS-1$
			return true;
		}

		if (type == com.ibm.ftt.resources.core.filevalidator.FileOperation.READ) {
			/*
			 * Read operations are always allowed.
			 */
			traceFinest("#checkOperation(): exit %1$s, always permitted returning true", type); //$NON-NLS-1$
			return true;
		}
		
		// Every later step needs a resource identifier and a system, so anything that is not an
		// IZOSResource is allowed.
		if (!(resource instanceof IZOSResource)) {
			/*
			 * File manipulation might not have to do with a z/OS system
			 */
			traceFinest("#checkOperation(): exit %1$s, resource is not IZOSResource, returning true ", type); //$NON-NLS-1$
			return true;
		}
		
		if (resource instanceof IZOSSequentialDataSet) {
			/*
			 * Sequential datasets are not checked.
			 */
			traceFinest("#checkOperation(): exit  %1$s, resource is IZOSSequentialDataSet, returning true ", type); //$NON-NLS-1$
			return true;
		}
		
		/*
		 * Now resource is non-sequential datasets or members.
		 */
		IZOSResource zResource = (IZOSResource) resource;
		
		traceFinest("#checkOperation(): resource is IZOSResource fullname = ", SCLMFileOperationValidator.getFullNameFromResource(zResource)); //$NON-NLS-1$
		
		// Returns null when the resource has no ZOSSystemImageImpl, MVS file system, Host or
		// command subsystem. Using an empty map then makes every host setting read as absent.
		Map<String,String> envVars = getSettingsOnHost(zResource);
		if (envVars == null) envVars = Collections.emptyMap(); // no host settings read as all absent
		
		// When this returns false, no SCLM status is ever fetched for the resource.
		if(!shouldCheckResourceForSCLMControl(zResource, envVars)) {
			traceFinest("#checkOperation(): exit %1$s, no SCLM control according to host env, returning true", type); //$NON-NLS-1$
			return true;
		}

		boolean sclmControlled = false;
		
		/*
		 * Whether the check depends on the operation type, as set on the host.
		 */
		boolean typeSpecific = isSCLMOperationTypeSpecificOnHost(envVars);
		
		// With type-specific checking, WRITE, RENAME and DELETE on a member use the member's own
		// SCLM flag. RENAME, DELETE and MIGRATE on anything else, and MIGRATE on a member, use the
		// PROJDEFS.LOAD test while the fallback is on. Any other case passes, for example WRITE on
		// a partitioned data set.
		if(typeSpecific) {
			
			//Only write-like operations
			if((type == com.ibm.ftt.resources.core.filevalidator.FileOperation.WRITE 
					|| type == com.ibm.ftt.resources.core.filevalidator.FileOperation.RENAME
					|| type == com.ibm.ftt.resources.core.filevalidator.FileOperation.DELETE)
					&& resource instanceof IZOSDataSetMember) {
				
				IZOSDataSetMember dataSetMember = (IZOSDataSetMember) resource;

				try {
					sclmControlled = dataSetMemberControlledBySCLM(dataSetMember);
					traceFinest("#checkOperation(): %1$s, resource is IZOSDataSetMember, sclmControlled=%2$s", type, sclmControlled); //$NON-NLS-1$
					
					if (sclmControlled) {
						throw new SCLMInvalidOperationException(
								NLS.bind(SCLMResources.VALIDATOR_SCLM_CONTROLLED,
										((Object) dataSetMember.getResourceIdentifier()).toString()), type, dataSetMember, null);
					}
				} catch (OperationFailedException e) {
					// If the SCLM flag cannot be determined, the operation is rejected with the
					// failure's message instead of being allowed.
					traceException("#checkOperation(): Failed check or if the IZOSDataSetMember is SCLM Controlled", e); //$NON-NLS-1$
					throw new SCLMInvalidOperationException(e.getMessage(), type, dataSetMember,
							null);
				}

			} else if ( (type == com.ibm.ftt.resources.core.filevalidator.FileOperation.RENAME ||
					type == com.ibm.ftt.resources.core.filevalidator.FileOperation.DELETE ||
					type == com.ibm.ftt.resources.core.filevalidator.FileOperation.MIGRATE ) && 
					isSCLMProjdefsLoadFallBackOnHost(envVars)) {

				// This asks only whether the HLQ has a PROJDEFS.LOAD, not about the resource
				// itself. The answer comes from the cache after the first lookup per system and
				// HLQ.
				sclmControlled = hasSCLMProjDef(zResource);
				
				traceFinest("#checkOperation(): %1$s, hasSCLMProjDef, resource as IZOSDataSetMember, sclmControlled=%2$s", type, sclmControlled);   //$NON-NLS-1$

				
				if(sclmControlled) {
					throw new SCLMInvalidOperationException(
							NLS.bind(SCLMResources.VALIDATOR_SCLM_PROJDEFS,
									((Object) zResource.getResourceIdentifier()).toString()), type, zResource, null, true);
				}
			}
		} else if(resource instanceof IZOSDataSetMember){
			/*If type and IZOSDataSetMember not general then they are included in if clause above.
			 * Below we only deal with the case here for all OperationTypes for an IZOSDataSetMember when the typespecific 
			 * variable is *not* set on the host.
			 */

			IZOSDataSetMember dataSetMember = (IZOSDataSetMember) resource;
			
			/*
			 * If the user is on a miner older than 7.0 then we can't tell if this member
			 * is SCLM controlled.
			 */
			try {
				// Without type-specific checking, every operation type that reaches this point on
				// a member is checked, including WRITE and MIGRATE.
				sclmControlled = dataSetMemberControlledBySCLM(dataSetMember);
				traceFinest("#checkOperation(): %1$s, resource is IZOSDataSetMember, sclmControlled=%2$s", type, sclmControlled); //$NON-NLS-1$
				
				if (sclmControlled) {
					throw new SCLMInvalidOperationException(
							NLS.bind(SCLMResources.VALIDATOR_SCLM_CONTROLLED,
									((Object) dataSetMember.getResourceIdentifier()).toString()), type, dataSetMember, null);
				}
			} catch (OperationFailedException e) {
				traceException("#checkOperation(ZOSResourceImpl): Failed check or if the ZOSResourceImpl is SCLM Controlled", e); //$NON-NLS-1$
				throw new SCLMInvalidOperationException(e.getMessage(), type, dataSetMember,
						null);
			}					
		} else {
			
			// checkOut records that a test has run, so only the first applicable test decides:
			// ZOSResourceImpl, then MVSResourceImpl, then IMember, then the PROJDEFS.LOAD
			// fallback.
			boolean checkOut = false;
			/*
			 * The general case of all IZOSResources that we did not have a special condition for above or in
			 * general IZOSResource processing.
			 */
			
			if (zResource instanceof ZOSResourceImpl) {

				/*
				 * Determine if the ZOSResourceImpl is SCLM managed at this level. 
				 */
				ZOSResourceImpl resourceAsZOSResource = (ZOSResourceImpl) zResource;

				// This is false unless the backing MVS resource is an IMember on a miner at 7.0 or
				// above.
				sclmControlled = zOSResourceControlledBySCLM(resourceAsZOSResource);
				
				checkOut  = true;	
				
				traceFinest("#checkOperation(): %1$s,  isSCLMControlled set by resource as ZOSResourceImpl not a IZOSDataSetMember, sclmControlled=%2$s", type, sclmControlled); //$NON-NLS-1$
				
				if (sclmControlled) {
					throw new SCLMInvalidOperationException(
							NLS.bind(SCLMResources.VALIDATOR_SCLM_CONTROLLED,
									((Object) zResource.getResourceIdentifier()).toString()), type, zResource, null);
				}		
			}
			
			if(!checkOut && zResource instanceof MVSResourceImpl) {
				/*
				 * Not a ZOSResourceImpl, check it as an MVSResourceImpl.
				 */
				MVSResourceImpl mRes = (MVSResourceImpl) zResource;
				
				// The same IMember and version test applies, made directly on this MVS resource.
				sclmControlled = abstractMVSResourceControlledBySCLM(mRes); 

				checkOut = true;
				
				traceFinest("#isResourceSCLMManaged(): isSCLMControlled set by resource as MVSResourceImpl"); //$NON-NLS-1$

				traceFinest("#checkOperation(): %1$s, isSCLMControlled set by resource as IMember not a IZOSDataSetMember, sclmControlled=%2$s", type, sclmControlled); //$NON-NLS-1$
											
				if (sclmControlled) {
					throw new SCLMInvalidOperationException(
							NLS.bind(SCLMResources.VALIDATOR_SCLM_CONTROLLED,
									((Object) zResource.getResourceIdentifier()).toString()), type, zResource, null);
				}
			}
			
			
			if(!checkOut && resource instanceof IMember) {
				/*
				 * Neither a ZOSResourceImpl nor an MVSResourceImpl, check it as an IMember.
				 */
				IMember member = (IMember) zResource;
				
				// Lookup exceptions are traced and yield false, so here a failed check allows the
				// operation.
				sclmControlled = iMemberControlledBySCLM(member); 
				
				checkOut = true;
				
				traceFinest("#checkOperation(): %1$s, isSCLMControlled set by resource as IMember not a IZOSDataSetMember, sclmControlled=%2$s", type, sclmControlled); //$NON-NLS-1$
											
				if (sclmControlled) {
					throw new SCLMInvalidOperationException(
							NLS.bind(SCLMResources.VALIDATOR_SCLM_CONTROLLED,
									((Object) zResource.getResourceIdentifier()).toString()), type, zResource, null);
				}
			}

			// The fallback runs only for resources that matched none of the three types above, and
			// only while the host has not disabled it.
			if(!checkOut && isSCLMProjdefsLoadFallBackOnHost(envVars)) {
				sclmControlled = hasSCLMProjDef(zResource);
				
				checkOut = true;
				
				traceFinest("#checkOperation(): %1$s, isSCLMControlled set by hasSCLMProjDef not a IZOSDataSetMember, sclmControlled=%2$s", type, sclmControlled); //$NON-NLS-1$

				
				if(sclmControlled) {
					throw new SCLMInvalidOperationException(
							NLS.bind(SCLMResources.VALIDATOR_SCLM_PROJDEFS,
									((Object) zResource.getResourceIdentifier()).toString()), type, zResource, null, true);
				}
			}
		}

		// This point is reached when no test ran, or when every test that ran found no SCLM
		// control.
		traceFinest("#checkOperation(): exit %1$s, returning true", type); //$NON-NLS-1$

		return true;
	}

	/**
	 * The map is static, so clearing it through one instance affects every instance.
	 */
	private void clearCache() {
		SCLMFileOperationValidator.hasSCLMProjDefResult.clear();
	}

	/**
	 * For system MVS1 and data set PROD.COBOL.SRC, the cache key is "MVS1/PROD" and the lookup is
	 * for PROD.PROJDEFS.LOAD on MVS1. A non-null result from the physical resource finder counts
	 * as present.
	 */
	private static boolean hasSCLMProjDef(IZOSResource resource) {
		
		/*
		 * Get the high level qulifier from the resource.
		 */
		String hlq = SCLMFileOperationValidator.getHLQFromResource(resource);
		String cacheKey = resource.getSystem().getName() + "/" + hlq; //$NON-NLS-1$

        // Results are cached per system and HLQ. Entries live until a CLEAR operation empties the map.
        if (SCLMFileOperationValidator.hasSCLMProjDefResult.containsKey(cacheKey)) {
        	// The cached Boolean is unboxed on return. Only put() below writes to the map, and it
        	// always stores a non-null value.
        	Boolean hlqHasSCLMProjDefResult = SCLMFileOperationValidator.hasSCLMProjDefResult.get(cacheKey);
        	return hlqHasSCLMProjDefResult;
        }

		/*
		 * Create the the high level qualifier projdefs load model name.
		 */
		String projDefModule = new StringBuilder(hlq).append(".PROJDEFS.LOAD").toString(); //$NON-NLS-1$

		/*
		 * Create a resource idenifier for this dataset.
		 */
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		
		/*
		 * Set its DatasetName
		 */
		identifier.setDataSetName(projDefModule);
		
		/*
		 * Set its SystemName same as the parent resource.
		 */
		identifier.setSystem(resource.getSystem().getName());
		
		/*
		 * Get the PhysicalResourceFinder for zos resources.
		 */
		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$

		/*
		 * Use the resource finder to try and find the dataset we somehow need to determine if it exists.
		 */
		boolean hasSCLMProjDef = finder.findPhysicalResource(identifier) !=null;
		
		// A not-found result is cached too, so a PROJDEFS.LOAD created later is not seen until a
		// CLEAR.
		SCLMFileOperationValidator.hasSCLMProjDefResult.put(cacheKey, hasSCLMProjDef);
		
		return hasSCLMProjDef;
	}
	
	/**
	 * Returns the text before the first dot, so PROD.COBOL.SRC gives PROD. The data set name is
	 * expected to contain a dot.
	 */
	protected static final String getHLQFromResource(IZOSResource resource) {
		/*
		 * Get the datasetname from the resource.
		 */
		String dataSetName = SCLMFileOperationValidator.getDataSetNameFromResource(resource);

		/*
		 * Find its index of the first '.'
		 */
		int dotIndex = dataSetName.indexOf("."); //$NON-NLS-1$
		
		/*
		 * Return the first substring (HLQ).
		 */
		String hlq = dataSetName.substring(0, dotIndex);
		
		return hlq;
	}
	
	/**
	 * Used only in trace output.
	 */
	protected static final String getFullNameFromResource(IZOSResource resource) {
		String fullName = resource.getResourceIdentifier().getFullNameString();

		return fullName;
	}
	
	
	/**
	 * Used to match the member include and exclude lists. It can be null for a resource that is
	 * not a member.
	 */
	protected static final String getMemberNameFromResource(IZOSResource resource) {
		String memberName = resource.getResourceIdentifier().getMemberName();

		return memberName;
	}
	
	/**
	 * Used to match the data set lists and to derive the HLQ.
	 */
	protected static final String getDataSetNameFromResource(IZOSResource resource) {
		String dataSetName = resource.getResourceIdentifier().getDataSetName();
		
		return dataSetName;
	}


	/**
	 * Each whitespace, comma or semicolon becomes a comma before splitting, so "A;B C" gives {A,
	 * B, C}. "A, B" gives "A,,B", which adds an empty string to the set. A null input returns an
	 * empty set.
	 */
	private static final Set<String> getStringSetFromString(String props) {
		if(props != null) {
			String propsSimplified = props.replaceAll("[\\s,;]", ","); //$NON-NLS-1$ //$NON-NLS-2$
			
			String[] splitProps = propsSimplified.split(","); //$NON-NLS-1$
			
			List<String> propList = Arrays.asList(splitProps);
			
			Set<String> set = new HashSet<>(propList.size());
			
			set.addAll(propList);
			
			traceFinestStatic(Activator.getDefault(), "getStringSetFromString() exit, %1$s created: %2$s", props, set);
			
			return Collections.<String>unmodifiableSet(set);
		}
		
		traceFinestStatic(Activator.getDefault(), "getStringSetFromString() exit, props == null", props);
		
		return Collections.emptySet();
	}
	
	/**
	 * Picks the part of the name that fits varName and tests it against that host list. It returns
	 * false when the variable is absent or the name part is null.
	 */
	private boolean isResourceInSetMatch(final IZOSResource resource, final Map<String,String> envVars, final String varName) {
		
		String toMatch = null;
		
		// A varName that is none of the six list keys leaves toMatch null, and the method returns
		// false.
		switch(varName) {
		
		case SCLMFileOperationValidator.SCLMEXCLUDEHLQ:
			toMatch = SCLMFileOperationValidator.getHLQFromResource(resource);
			break;
		case SCLMFileOperationValidator.SCLMEXCLUDEDATASET:
			toMatch = SCLMFileOperationValidator.getDataSetNameFromResource(resource);
			break;
		case SCLMFileOperationValidator.SCLMEXCLUDEMEMBER:
			toMatch = SCLMFileOperationValidator.getMemberNameFromResource(resource);
			break;
		case SCLMFileOperationValidator.SCLMSPECIFICHLQ:
			toMatch = SCLMFileOperationValidator.getHLQFromResource(resource);
			break;
		case SCLMFileOperationValidator.SCLMSPECIFICDATASET:
			toMatch = SCLMFileOperationValidator.getDataSetNameFromResource(resource);
			break;
		case SCLMFileOperationValidator.SCLMSPECIFICMEMBER:
			toMatch = SCLMFileOperationValidator.getMemberNameFromResource(resource);
			break;
		}
		
		traceFinest("#isResourceInSetMatch(): resource=%1$s var=%2$s", toMatch, varName); //$NON-NLS-1$
		
		// A data set has no member name, so the member lists never match it.
		if(toMatch == null) {
			return false;
		}
		
		String varString = envVars.get(varName);
		
		traceFinest("#isResourceInSetMatch(): envVar for var=%2$s was %1$s", varString, varName); //$NON-NLS-1$
		
		if(varString != null) {
			Set<String> varSet = SCLMFileOperationValidator.getStringSetFromString(varString);
			
			// The match is exact and case-sensitive, with no wildcards: "prod" does not match
			// PROD.
			boolean match = varSet.contains(toMatch);
			
			traceFinest("#isResourceInSetMatch(): envVar Set for var=%2$s was %1$s, match=%3$s", varSet, varName, match); //$NON-NLS-1$
			
			return match;
		} 
		
		return false;
	}

	/**
	 * Boolean.parseBoolean returns true only for "true" in any case, so an absent key, "yes" or
	 * "1" all count as disabled.
	 */
	private boolean isSCLMCheckEnabledOnHost(final Map<String,String> envVars) {
		
		String sclmCheckValue = envVars.get(SCLMFileOperationValidator.SCLMENABLED);
		
		traceFinest("#isSCLMCheckEnabledOnHost(): sclmCheckValue=%1$s", sclmCheckValue); //$NON-NLS-1$

		boolean isSCLMCheckEnabled = Boolean.parseBoolean(sclmCheckValue);
		
		return isSCLMCheckEnabled;
	}
	
	

	/**
	 * This only checks that the key has a non-blank value. "-Dsclm.check.enable=" gives an empty
	 * value, which counts as absent here.
	 */
	private static boolean isSCLMCheckEnabledOnHostValueExists(final Map<String,String> envVars) {
		
		String sclmCheckValue = envVars.get(SCLMFileOperationValidator.SCLMENABLED);
		
		
		return (sclmCheckValue != null && !sclmCheckValue.trim().isEmpty());
	}
	

	/**
	 * As with the enable key, only "true" in any case turns this on.
	 */
	private boolean isSCLMProjdefsLoadOnHost(final Map<String,String> envVars) {
		
		String sclmProjdefsload = envVars.get(SCLMFileOperationValidator.SCLMPROJDEFSLOAD);
		
		traceFinest("#isSCLMProjdefsLoadOnHost(): sclmProjdefsload=%1$s", sclmProjdefsload); //$NON-NLS-1$

		boolean isSCLMProjDefsLoadEnabled = Boolean.parseBoolean(sclmProjdefsload);
		
		return isSCLMProjDefsLoadEnabled;
	}
	
	

	/**
	 * A blank value counts as absent, which lets the client preference decide.
	 */
	private static boolean isSCLMProjdefsLoadOnHostValueExists(final Map<String,String> envVars) {
		
		String sclmProjdefsload = envVars.get(SCLMFileOperationValidator.SCLMPROJDEFSLOAD);
		
		
		return (sclmProjdefsload != null && !sclmProjdefsload.trim().isEmpty());
	}

	/**
	 * The result is the inverse of the disable key. Absent gives true, "true" gives false, and
	 * "false" gives true.
	 */
	private boolean isSCLMProjdefsLoadFallBackOnHost(final Map<String,String> envVars) {
		
		String sclmProjdefsloadFallback = envVars.get(SCLMFileOperationValidator.SCLMPROJDEFSLOADFALLBACKDISABLE);
		
		traceFinest("#isSCLMProjdefsLoadFallbackOnHost(): sclmProjdefsloadFallback=%1$s", sclmProjdefsloadFallback); //$NON-NLS-1$

		boolean isSCLMProjDefsLoadFallbackEnabled = Boolean.parseBoolean(sclmProjdefsloadFallback);
		
		/*
		 * We need to negate the boolean sense since this variable will be used as a enabled and not disable variable.
		 */
		isSCLMProjDefsLoadFallbackEnabled = !isSCLMProjDefsLoadFallbackEnabled;
		
		return isSCLMProjDefsLoadFallbackEnabled;
	}


	/**
	 * Only "true" turns on type-specific checking; any other value checks all operation types.
	 */
	private boolean isSCLMOperationTypeSpecificOnHost(final Map<String,String> envVars) {
		
		String sclmTypeSpecificValue = envVars.get(SCLMFileOperationValidator.SCLMTYPESPECIFIC);
		
		traceFinest("#isSCLMOperationTypeSpecificOnHost(): sclmTypeSpecificValue=%1$s", sclmTypeSpecificValue); //$NON-NLS-1$

		boolean isSCLMTypeSpecificEnabled = Boolean.parseBoolean(sclmTypeSpecificValue);
		
		return isSCLMTypeSpecificEnabled;
	}

	
	/**
	 * Host settings win unless the host has no enable value and the client preference is on. For
	 * example, with no host enable key and the client on, the result is true (subject to
	 * PROJDEFS.LOAD). With host enable=false but the HLQ in the specific list, it is also true.
	 */
	private boolean shouldCheckResourceForSCLMControl(IZOSResource resource, Map<String, String> envVars) {
		boolean hostSCLMCheckExists = isSCLMCheckEnabledOnHostValueExists(envVars);
		
		boolean sclmUsed  = isSCLMCheckEnabledOnHost(envVars);
		
		boolean clientIsSetSCLMEnabled = isClientSCLMEnabled(); 
		
		// In this override path the host include and exclude lists are ignored.
		if(!hostSCLMCheckExists && clientIsSetSCLMEnabled) {
			/*
			 * Variable override policy, if the sclm.check.enable var is /not present/
			 * and the client default prefs is set to enabled, the resource is checked,
			 * subject to the PROJDEFS.LOAD check below.
			 */
			traceFinest("#shouldCheckResourceForSCLMControl(): client set to SCLM control"); //$NON-NLS-1$

			boolean hostProjDefLoadExists = isSCLMProjdefsLoadOnHostValueExists(envVars);
			
			boolean projdefsLoad = isSCLMProjdefsLoadOnHost(envVars);
			
			boolean clientProjdefsLoad = isClientSetProjDefsLoadRequiredForSCLMControl();

			//If we are doing a projdefs load check then hasSCLMProjDef becomes a true/false check
			if(projdefsLoad || ( !hostProjDefLoadExists && clientProjdefsLoad)) {
				// This test runs when the host requires PROJDEFS.LOAD, or when the host says
				// nothing and the client preference requires it. A host value of "false" therefore
				// overrides the client preference.
				boolean resourceHasProjdefsload = hasSCLMProjDef(resource);

				if(!resourceHasProjdefsload) {
					traceFinest("#shouldCheckResourceForSCLMControl(): returning false, client SCLM override with no host setting, resource HLQ has no PROJDEFS.LOAD"); //$NON-NLS-1$

					return false;
				}
			}
			
			traceFinest("#shouldCheckResourceForSCLMControl(): returning true, client SCLM override with no host setting "); //$NON-NLS-1$
			
			return true;
		} 
		
		/*
		 * Only if we are /not/ doing variable override do the following.
		 */
		
		boolean excluded = isResourceInSetMatch(resource, envVars, SCLMFileOperationValidator.SCLMEXCLUDEHLQ)
				|| isResourceInSetMatch(resource, envVars, SCLMFileOperationValidator.SCLMEXCLUDEDATASET)
				|| isResourceInSetMatch(resource, envVars, SCLMFileOperationValidator.SCLMEXCLUDEMEMBER);
		
		// Exclusion is tested before inclusion, so a name in both an exclude list and a specific
		// list is not checked.
		if(excluded) {
			traceFinest("#shouldCheckResourceForSCLMControl(): returning false, since the resource is excluded"); //$NON-NLS-1$
			
			return false;
		}
		
		boolean specified = isResourceInSetMatch(resource, envVars, SCLMFileOperationValidator.SCLMSPECIFICHLQ)
				|| isResourceInSetMatch(resource, envVars, SCLMFileOperationValidator.SCLMSPECIFICDATASET)
				|| isResourceInSetMatch(resource, envVars, SCLMFileOperationValidator.SCLMSPECIFICMEMBER);
		
		if(specified) {
			traceFinest("#shouldCheckResourceForSCLMControl(): returning true, resource is specified to check SCLM"); //$NON-NLS-1$
			
			return true;
		}
		
		// Named resources are already handled above, so any other resource is checked only if the
		// host enables SCLM checking.
		if(!sclmUsed) {
			traceFinest("#shouldCheckResourceForSCLMControl(): returning false, resource is not specified nor is SCLM enabled"); //$NON-NLS-1$
			
			return false;
		}
		
		boolean projdefsLoad = isSCLMProjdefsLoadOnHost(envVars);
		
		//If we are doing a projdefs load check then hasSCLMProjDef becomes a true/false check
		if(projdefsLoad) {
			// The PROJDEFS.LOAD requirement narrows the host enable setting; it does not apply to
			// resources named in the specific lists.
			boolean resourceHasProjdefsload = hasSCLMProjDef(resource);
			
			if(!resourceHasProjdefsload) {
				traceFinest("#shouldCheckResourceForSCLMControl(): returning false, since the resource HLQ has no PROJDEFS.LOAD"); //$NON-NLS-1$
				
				return false;
			}
		}
		
		traceFinest("#shouldCheckResourceForSCLMControl(): returning true, resource is sepecified for SCLM"); //$NON-NLS-1$
		
		return true;
	}

	/**
	 * The member must be a ZOSDataSetMemberImpl, or the cast throws ClassCastException. The result
	 * is false, without asking the host, when the backing MVS resource is null, the miner is older
	 * than 7.0, or the member does not exist.
	 */
	private boolean dataSetMemberControlledBySCLM(IZOSDataSetMember resource) throws OperationFailedException {

		ZOSDataSetMemberImpl resourceAsZOSDataSetMember = (ZOSDataSetMemberImpl) resource;

		boolean isSCLMControlled = false;
		
		try {

			
			/*
			 * Only if we are isMinerSince V7.0 and the member exists will we do the SCLM check.
			 */
			MVSResourceImpl mRes = (MVSResourceImpl) resourceAsZOSDataSetMember.getMvsResource();
			// The checks run left to right: the version check needs a non-null mRes, and exists()
			// is called only on a 7.0 or later miner.
			if(mRes != null &&  mRes.isMinerSince("7.0") 
					&& resourceAsZOSDataSetMember.exists()
				) {
				isSCLMControlled = resourceAsZOSDataSetMember.isSCLMControlled();
				

			}  else {
				traceFinest("#dataSetMemberControlledBySCLM(): mRes not IMember, or not isMinerSinceV7, or doesn't exist"); //$NON-NLS-1$
			}
			

			
		} catch (OperationFailedException e) {
			traceException("#dataSetMemberControlledBySCLM(): Failed check or if the datasetmember is SCLM Controlled", e); //$NON-NLS-1$
			// The exception is rethrown after tracing so checkOperation can turn it into a
			// rejection.
			throw e;
		}

		traceFinest("#dataSetMemberControlledBySCLM(): result is %1$s", isSCLMControlled); //$NON-NLS-1$

		return isSCLMControlled;
	}
	
	/**
	 * A null member gives false. RemoteFileException and InterruptedException are traced and also
	 * give false, so the caller sees the member as not controlled.
	 */
	private boolean iMemberControlledBySCLM(IMember member) {
		boolean isSCLMControlled = false;
		
		if (member == null) {
			return isSCLMControlled;
		}
		
		try {
				// A null argument is passed for the progress monitor parameter of
				// isSCLMControlled.
				isSCLMControlled = member.isSCLMControlled(null);
		} catch (RemoteFileException |	InterruptedException e) {	
			traceException("#iMemberControlledBySCLM(): Failed check or if the member is SCLM Controlled", e); //$NON-NLS-1$
		}
		
		traceFinest("#iMemberControlledBySCLM(): result is %1$s", isSCLMControlled); //$NON-NLS-1$

		return isSCLMControlled;
	}
	
	/**
	 * The result is false unless the resource is also an IMember and the miner is at 7.0 or above.
	 * Otherwise the SCLM flag comes from iMemberControlledBySCLM.
	 */
	private boolean abstractMVSResourceControlledBySCLM(MVSResourceImpl mRes) {
		boolean isSCLMControlled = false;

		/*
		 * If this resource isn't based on a IMember then and not at V7.0 or above we can't tell if it SCLM controlled
		 */
		if(mRes instanceof IMember && mRes.isMinerSince("7.0")) { //$NON-NLS-1$
			IMember member = (IMember) mRes;

			isSCLMControlled = iMemberControlledBySCLM(member);
		} else {
			traceFinest("#abstractMVSResourceControlledBySCLM(): mRes not IMember, or not isMinerSinceV7"); //$NON-NLS-1$
		}
		
		traceFinest("#abstractMVSResourceControlledBySCLM(): result is %1$s", isSCLMControlled); //$NON-NLS-1$

		return isSCLMControlled;
	}
	
	/**
	 * The result is false when the backing MVS resource is missing or is not an MVSResourceImpl.
	 */
	private boolean zOSResourceControlledBySCLM(ZOSResourceImpl resourceAsZOSResource) {
		
		boolean isSCLMControlled = false;

		Object obj = resourceAsZOSResource.getMvsResource();
		
		/*
		 * If this resource isn't based on a MVSResourceImpl or a IMember then we can't tell if it SCLM controlled
		 */
		if(obj instanceof MVSResourceImpl) {
			MVSResourceImpl mRes = (MVSResourceImpl) obj;
			
			isSCLMControlled = abstractMVSResourceControlledBySCLM(mRes);
		}
		
		traceFinest("#zOSResourceControlledBySCLM(): result is %1$s", isSCLMControlled); //$NON-NLS-1$

		return isSCLMControlled;
	}


	/**
	 * Only the first entry that starts with IBM_JAVA_COMMAND_LINE is parsed, and any later one is
	 * ignored. A null list, or no matching entry, gives an empty map.
	 */
	private Map<String,String> getHostEnvVarJavaOptValues(List<?> hostEnvironmentEntries) {
		
		if(hostEnvironmentEntries != null) {
			for(Object envVarObj: hostEnvironmentEntries) {
				String envVar = null;

				if(envVarObj instanceof String) {
					envVar = (String) envVarObj;
				}
				
				traceFinest("#getHostEnvVarJavaOptValue(List): %1$s", envVar); //$NON-NLS-1$

				if(envVar != null) {
					if(envVar.startsWith(SCLMFileOperationValidator.HOSTVMARGS)) {
						traceFinest("#getHostEnvVarJavaOptValue(List): HOSTVMARGS found %1$s", SCLMFileOperationValidator.HOSTVMARGS); //$NON-NLS-1$

						// Everything after the first equals sign is kept.
						// "IBM_JAVA_COMMAND_LINE=java -Dsclm.check.enable=true" gives "java
						// -Dsclm.check.enable=true".
						String argsString = envVar.substring(envVar.indexOf(SCLMFileOperationValidator.EQUALSSIGN) + 1);
						
						traceFinest("#getHostEnvVarJavaOptValue(List): HOSTVMARGS found arg as %1$s", argsString); //$NON-NLS-1$

						Map<String, String> found = getHostEnvVarJavaOptValuesMap(argsString);
						
						traceFinest("#getHostEnvVarJavaOptValue(List): HOSTVMARGS args map = %1$s", found); //$NON-NLS-1$

						return found;
					}
				}
			}
		}
		
		return Collections.emptyMap();
	}
	
	
	/**
	 * Turns whitespace-separated JVM arguments into an unmodifiable map of sclm.check settings,
	 * for example "java -Dsclm.check.enable=true" gives {sclm.check.enable=true}. Other arguments
	 * are skipped.
	 */
	private Map<String, String> getHostEnvVarJavaOptValuesMap(String envVarArgs) {
		
		Map<String, String> map = new HashMap<String, String>();
		
		if(envVarArgs != null) {
			String[] hostVMArg = envVarArgs.split("\\s+"); //$NON-NLS-1$
			
			// A string that holds only one token yields nothing, so a lone
			// "-Dsclm.check.enable=true" with no other argument is not read.
			if(hostVMArg != null && hostVMArg.length > 1) {
				for(String var:hostVMArg) {
					
					traceFinest("#getHostEnvVarJavaOptValueMap(String): var %1$s", var); //$NON-NLS-1$

					if(var != null) {
						if(var.startsWith(SCLMFileOperationValidator.VMARG + "sclm.check")) { //$NON-NLS-1$
							String var2 = var.substring(SCLMFileOperationValidator.VMARG.length());
							
							traceFinest("#getHostEnvVarJavaOptValueMap(String): var2 %1$s", var2); //$NON-NLS-1$

							int equalIndex = var2.indexOf(SCLMFileOperationValidator.EQUALSSIGN);
							
							// The equals sign must come after at least the second character of the
							// key. indexOf returns -1 when there is none, which fails the first
							// test.
							if(equalIndex > 1 && equalIndex < var2.length()) {
								
								// Only the first equals sign splits the pair, so
								// "sclm.check.x=a=b" gives key sclm.check.x and value "a=b".
								String key = var2.substring(0, equalIndex);
								
								String value = null;
								
								int valueIndex = equalIndex + SCLMFileOperationValidator.EQUALSSIGN.length();
								
								// A trailing equals sign gives an empty value, which the
								// ValueExists checks treat as absent.
								if(valueIndex >= var2.length()) {
									value = new String();
								} else {
									value = var2.substring(valueIndex);
								}
								
								traceFinest("#getHostEnvVarJavaOptValueMap(String): pair is ( %1$s , %2$s )", key, value); //$NON-NLS-1$

								// When a key appears more than once, the last value wins.
								map.put(key, value);
							}
						}
					}
				}
			}		
		}
		
		traceFinest("#getHostEnvVarJavaOptValueMap(String): %1$s found in %2$s", map, envVarArgs); //$NON-NLS-1$

		return Collections.<String,String>unmodifiableMap(map);
	}
	
	/**
	 * Walks from the resource to its system image, MVS file system, Host and command subsystem,
	 * returning null at the first link that is missing. The environment variable list is fetched
	 * on each call, with no caching.
	 */
	private Map<String, String> getSettingsOnHost(IZOSResource zResource) {

		/*
		 * If its ZOSResourceImpl
		 */
		if ( ! (zResource instanceof ZOSResourceImpl)) {
			traceFinest("#getSettingOnHost(): zResource not ZOSResourceImpl"); //$NON-NLS-1$
			
			return null;
		}

		
		/*
		 * And its system image is a ZOSSystemImageImpl.
		 */
		IOSImage systemImage = ((ZOSResourceImpl) zResource).getSystem();

		if ( !(systemImage instanceof ZOSSystemImageImpl)) {
			traceFinest("#getSettingOnHost(): zResource systemImage not ZOSSystemImageImpl"); //$NON-NLS-1$
			
			return null;
		}

		ZOSSystemImageImpl zSystemImage = (ZOSSystemImageImpl) systemImage;

		/*
		 * and has a MVS filesystem.
		 */
		IMVSFileSystem iMVSFileSystem = zSystemImage.getMVSFileSystemImpl();

		if (iMVSFileSystem == null) {
			traceFinest("#getSettingOnHost(): zResource ZOSSystemImageImpl not a MVS FileSystem Implementation"); //$NON-NLS-1$
			
			return null;
		}

		/*
		 * and has a Host reference.
		 */
		Host host = (Host) iMVSFileSystem.getISystem();

		if (host == null) {
			traceFinest("#getSettingOnHost(): zResource MVSFileSystemImpl has no Host"); //$NON-NLS-1$
			
			return null;
		}

		/*
		 * Get the CmdSubSystem for the host.
		 */
		IRemoteCmdSubSystem cmdSubSystem = RemoteCommandHelpers.getCmdSubSystem(host);

		if (cmdSubSystem == null) {
			traceFinest("#getSettingOnHost(): zResource MVSFileSystemImpl Host has no cmdSubSystem"); //$NON-NLS-1$

			return null;
		}

		/*
		 * Give us back the host environment variables.
		 */
		List<?> hostEnvVars = cmdSubSystem.getHostEnvironmentVariables();

		// The returned map is never null: it is empty when nothing matches.
		Map<String, String> retMap = getHostEnvVarJavaOptValues(hostEnvVars);
		
		return retMap;
	}

	
	/**
	 * Get the status of the client side SCLM control.
	 * 
	 * @return true if the client has set the enable SCLM option in the preferences.
	 */
	private boolean isClientSCLMEnabled() {
		// This reads the current preference value, whose default the constructor set from the
		// system property.
		IPreferenceStore store = com.ibm.ftt.resources.zos.PBResourceMvsUtils.getPreferenceStore();

		return store.getBoolean(SCLMFileOperationValidator.PREF_ENABLE_SCLM_FILE_VALIDATION);
	}
	
	private boolean isClientSetProjDefsLoadRequiredForSCLMControl() {
		IPreferenceStore store = com.ibm.ftt.resources.zos.PBResourceMvsUtils.getPreferenceStore();
		
		return store.getBoolean(SCLMFileOperationValidator.PREF_SCLMPROJDEFREQUIREDFORSCLMCONTROL);
	}
	
	/**
	 * Formats with String.format and traces at FINEST against the resources core plugin id.
	 */
	private void traceFinest(String string, Object... args) {
		SCLMFileOperationValidator.traceFinestStatic(this, string, args);
	}
	
	private static void traceFinestStatic(Object ref, String string, Object... args) {
		try {
			// A format string whose specifiers do not fit the arguments throws. The catch below
			// then traces the raw string with a note, so tracing never fails the operation.
			String formattedString = String.format(string, args);

			Trace.trace(ref, "com.ibm.ftt.resources.core", Trace.FINEST, formattedString); //$NON-NLS-1$
		} catch (Throwable e) {
			Trace.trace(ref, "com.ibm.ftt.resources.core", Trace.FINEST, string + " formatting failed with given variables"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	private void traceException(String string, Throwable t, Object... args) {
		SCLMFileOperationValidator.traceExceptionStatic(this, string, t, args);
	}
	
	/**
	 * Works like traceFinestStatic, but also passes the Throwable to the trace call. On a
	 * formatting failure the fallback message is traced without it.
	 */
	private static void traceExceptionStatic(Object ref, String string, Throwable t, Object... args) {
		try {
			String formattedString = String.format(string, args);

			Trace.trace(ref, "com.ibm.ftt.resources.core", Trace.FINEST, formattedString, t); //$NON-NLS-1$
		} catch (Throwable e) {
			Trace.trace(ref, "com.ibm.ftt.resources.core", Trace.FINEST, string + " formatting failed with given variables"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

}
