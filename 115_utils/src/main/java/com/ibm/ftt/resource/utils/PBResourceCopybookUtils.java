/*
 * Locates copybook members and the z/OS resources behind source files. It works through local
 * copies found by system, data set and member name. getCopybook first reuses a cached local
 * copybook whose stored remote timestamp still matches the host. Otherwise it asks the source's
 * MVS resource to fetch the member from the given libraries, then finds or creates the local
 * member and initialises it from the returned attributes. Failures are logged, not thrown, and
 * callers see null.
 */
package com.ibm.ftt.resource.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinderImpl;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;

public class PBResourceCopybookUtils {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2004, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/*
	 * Method will look for the requested Copybook in the local data set only.
	 * If it is not found locally, null is returned.
	 */
	public static IPhysicalFile getLocalCopybook( IOSImage system, String library, String member) {
		IPath pathCB = null;
		IPhysicalResource resourceCB = null;
		try {
			// The member is upper-cased before lookup; any exception, including a null library or
			// member, is logged and yields null.
			pathCB = new Path(library).append(member.toUpperCase());
			resourceCB = findResourceInIdProjectsInLocal(system, pathCB);
			if (resourceCB==null) {
				return null;
			}
			return (IPhysicalFile)resourceCB;

		} catch (Throwable e) {
			LogUtil.log(IStatus.ERROR, "*** CoreException getting Local Copybook", "com.ibm.ftt.resource.utils", e); //$NON-NLS-1$ //$NON-NLS-2$								
			return  null;
		}
	}
	
	/*
	 * Method will look for the requested Copybook. It will check the local data set for an already available Copybook.
	 * If it is not found a call will be made to MVS to download the file to the local workstation.
	 */
	public static IPhysicalFile getCopybook( IOSImage system, IPhysicalFile source, String member, Vector<String> syslibLibraries, boolean cachePreference, boolean forceCache) {
		Trace.trace(PBResourceCopybookUtils.class,"com.ibm.ftt.resources.core",Trace.FINEST,"_getCopybook(" + system.getName() + ", " + source.getName() + ", " + member + ", " + syslibLibraries + ", " + cachePreference + ", " + forceCache); //$NON-NLS-1$

		// The source must map to a z/OS resource with an MVS side, because that object performs
		// the remote fetch below; otherwise nothing is searched.
		MVSResourceImpl mResImpl = getMVSResource(system, source);
		if( mResImpl==null ){
			return null;
		}

		IPhysicalResource memResource = null;
		IZOSCatalog			catalog = (IZOSCatalog)system.getRoot();
		// Array order is the search order, so the first listed library holding a local copy wins.
		String[]            libraries = syslibLibraries.toArray(new String[syslibLibraries.size()]);

		IPhysicalResource[]	resource=null;
		try {
			boolean  copybookFound=false;
			IPath pathds = null;
			// The loop stops at the first library whose local member has an MVS resource, even
			// when the cache test below rejects it; in that case control moves on to the download
			// phase rather than trying later libraries.
			for( int i=0; i<libraries.length && !copybookFound ; i++ ){
				String library = libraries[i];
				IAdaptable foundLib = catalog.findMember(library);
				// Only libraries that the catalog resolves to partitioned data sets are searched
				// for a local copy.
				if (foundLib!=null && foundLib instanceof IZOSPartitionedDataSet) {		  	
					pathds = new Path(library).append(member.toUpperCase());
					// Find the local copybooks:
					IPhysicalResource foundMember = findResourceInIdProjectsInLocal( system, pathds);
					if( foundMember!=null && foundMember instanceof IZOSResource ){
						IMVSResource mvRes = ((ZOSResourceImpl)foundMember).getMvsResource();
						if( mvRes!=null ){
							MVSResourceImpl mRes = (MVSResourceImpl)mvRes;
							copybookFound = true; 
							IFile file = mRes.getLocalResource();
							if( file!=null )
							{
								PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
								if( properties!=null ) {
									long storedLastModified = properties.getRemoteFileTimeStamp();
									if (mRes.exists(null)) 
									{
										long lastModified = mRes.getModificationStamp(true,null);
										long ct = System.currentTimeMillis();
										long dt = properties.getDownloadFileTimeStamp();
										long expiration = PBEditorManager.getFileCacheExpiration();
										// The download counts as recent while now is before
										// download time plus expiration; for example dt 1000,
										// expiration 500 and ct 1400 give true, while ct 1600
										// gives false.
										boolean recentlyDownloaded = ct < (dt+expiration);
										// Reuse needs the stored remote timestamp to equal the
										// current remote modification stamp, plus one more
										// condition; a positive stored timestamp alone meets that
										// second test.
										if ((storedLastModified == lastModified) && (cachePreference || forceCache || recentlyDownloaded || (storedLastModified > 0L))) 
										{
											// The member is marked valid and downloaded so later
											// reads use the local copy without fetching it again.
											mRes.setCacheValid(true);
											mRes.setDownloaded(true);
											return (IPhysicalFile)foundMember;
										}
									}
								}	
							}
						} 
					} 
				}
			}
		} catch (Throwable e) {
			// Errors in the cache phase are logged and the download phase still runs.
			LogUtil.log(IStatus.ERROR, "**** CoreException getting local Copybook", "com.ibm.ftt.resource.utils", e); //$NON-NLS-1$ //$NON-NLS-2$			
		}
				
		// Not found - needs to download
		resource = new IPhysicalResource[syslibLibraries.size()];
		try {
			int notNullResourceCount = 0;
			// Each library is resolved here as a data set path without a member; unresolved
			// libraries leave null entries.
			for( int i=0; i<libraries.length; i++ ){
				IPath pathds = new Path(libraries[i]);
				resource[i] = findResourceInIdProjectsInLocal( system, pathds);
				if (resource[i] != null) {
					notNullResourceCount++; 
				}
			}
						
			String result = null;		
			// When some libraries did not resolve, both arrays are compacted in their original
			// order; for example A, B, C with B unresolved become A, C with their two resources.
			if (notNullResourceCount < resource.length) {

				String[] notNullLibraries = new String[notNullResourceCount];	
				IPhysicalResource[] notNullResources = new IPhysicalResource[notNullResourceCount];	
				int index = 0;
				for( int i=0; i<libraries.length; i++ ){
					if (resource[i] != null) {
						notNullLibraries[index] = libraries[i];
						notNullResources[index] = resource[i];
						index++;
					}	
				}	

				/*
				 * Download from the server
				 */

				result = mResImpl.getRemoteCopybook( member , notNullLibraries, notNullResources);
			} else {
			    /*
			    * Download from the server
			     */				
				 result = mResImpl.getRemoteCopybook( member , libraries, resource);
			}			
			// A null result means the member was not fetched from any library, and null is
			// returned.
			if (result == null) {
				return null;
			}
			
			// The result is read as a data set name and an attribute string separated by a
			// semicolon; a missing token throws, which the catch below logs.
			StringTokenizer st = new StringTokenizer(result,";");  //$NON-NLS-1$
			String dsName = st.nextToken();	
			String attribute = st.nextToken();	
		
			IPath pathds = new Path(dsName).append(member.toUpperCase());
			IPhysicalResource foundMember = findResourceInIdProjectsInLocal( system, pathds);
			
			// A local member is created with the returned attributes when none exists yet for the
			// data set that held the copybook.
			if (foundMember == null) {		
				memResource = createResourceInIdProjectsInLocal(system, pathds, attribute);
			} else {
				memResource = foundMember;
			}
			MVSResourceImpl memResourceImpl = (MVSResourceImpl)((ZOSResourceImpl)memResource).getMvsResource();
			String memExt = memResourceImpl.getExtension();
			if (memExt==null) memExt = "";  //$NON-NLS-1$
			String parentExt = null;
			if (memResourceImpl instanceof IMember && ((IMember)memResourceImpl).getPartitionedDataSet()!=null) {
				parentExt = ((IMember)memResourceImpl).getPartitionedDataSet().getExtension();
			} 
			if (parentExt==null) parentExt = ""; //$NON-NLS-1$
			// A parent extension is passed only when it differs from the member's; for example
			// member cpy under parent cbl passes cbl, while equal extensions pass null.
			String zippedExteinson = memExt.equals(parentExt) ? null : parentExt;
			memResourceImpl.initFile( attribute, true, zippedExteinson);
			// The library list is recorded on both the copybook member and the source resource.
			memResourceImpl.setLibraries(libraries);
			if( !memResourceImpl.isDownloaded()){
				memResourceImpl.setDownloaded(true);
			}
			mResImpl.setLibraries(libraries);

		} catch (Throwable e) {
			// After an error, the returned value is whatever memResource held at that point, which
			// may be null.
			LogUtil.log(IStatus.ERROR, "***** CoreException getting Remote Copybook", "com.ibm.ftt.resource.utils", e); //$NON-NLS-1$ //$NON-NLS-2$						
		}		

		return (IPhysicalFile)memResource; 
	}


	/**
	 * Segment 0 of the path is taken as the data set and segment 1 as the member; a one-segment
	 * path gives a null member, so the data set itself is looked up. Only local copies are
	 * searched, and a null system or path gives null.
	 */
	public static  IPhysicalResource findResourceInIdProjectsInLocal( IOSImage system, IPath path){
		if (system == null ||  path == null) {
			return null;
		}

		IPhysicalResource res = null;
		String dataset = path.segment(0);
		String member = path.segment(1);
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setSystem(system.getName());
		identifier.setDataSetName(dataset);
		identifier.setMemberName(member);

		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
		res = ((ZOSPhysicalResourceFinderImpl)finder).findPhysicalResourceInLocal((ZOSResourceIdentifier) identifier);

		return res;

	}

	/**
	 * True only when the source maps to a z/OS resource whose MVS side passes isMinerSince with
	 * the given string; any exception, such as a failed cast, is logged and gives false.
	 */
	public static boolean isZOSResource(IOSImage system, IPhysicalFile source) {
		try {
			IPhysicalResource resource = getIPhysicalResource(system, source);
			if( !(resource instanceof IZOSResource)) {
				return false;
			}
			IMVSResource mRes = ((ZOSResourceImpl)resource).getMvsResource();
						
			if (!((MVSResourceImpl)mRes).isMinerSince("7.6")) { //$NON-NLS-1$
				return false;
			}
		} catch (Throwable e) {
			LogUtil.log(IStatus.ERROR, "*** CoreException checking MVS Resource", "com.ibm.ftt.resource.utils", e); //$NON-NLS-1$ //$NON-NLS-2$			
			return false;				
		}	

		return true;
	}

	/**
	 * Builds the same identifier as the lookup, but creates the local resource with the given
	 * attribute string.
	 */
	private static  IPhysicalResource createResourceInIdProjectsInLocal( IOSImage system, IPath path, String attribute){
		IPhysicalResource res = null;
		String dataset = path.segment(0);
		String member = path.segment(1);
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setSystem(system.getName());
		identifier.setDataSetName(dataset);
		identifier.setMemberName(member);

		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
		res = ((ZOSPhysicalResourceFinderImpl)finder).createPhysicalResourceInLocal((ZOSResourceIdentifier) identifier, attribute);

		return res;
	}

	/**
	 * Returns null when the source is not a z/OS resource or when resolving it throws.
	 */
	private static  MVSResourceImpl getMVSResource( IOSImage system, IPhysicalFile source){
		try {
			IPhysicalResource resource = getIPhysicalResource(system, source);
			if( !(resource instanceof IZOSResource))  return null;
			IMVSResource mRes = ((ZOSResourceImpl)resource).getMvsResource();
			return (MVSResourceImpl)mRes;
		} catch (Throwable e) {
			LogUtil.log(IStatus.ERROR, "*** CoreException getting MVS Resource", "com.ibm.ftt.resource.utils", e); //$NON-NLS-1$ //$NON-NLS-2$			
		}	
		return null;
	}

	/**
	 * The data set is the name of the source's parent folder and the member is the file name cut
	 * at its first dot; for example /P/A.COBOL/PROG1.cbl gives A.COBOL/PROG1. A name that starts
	 * with a dot is kept whole because indexOf must be above zero.
	 */
	private static  IPhysicalResource getIPhysicalResource( IOSImage system, IPhysicalFile source){
		IPhysicalResource resource = null;
		try {
			String sourceMember = source.getName();
			if(sourceMember.indexOf(".")>0 ) {//$NON-NLS-1$
				sourceMember = sourceMember.substring(0,sourceMember.indexOf("."));//$NON-NLS-1$
			}
			int numOfSegments = source.getFullPath().segmentCount();
			String sourceDS = source.getFullPath().segment(numOfSegments-2);
			IPath pathds = new Path(sourceDS).append(sourceMember);

			resource = findResourceInIdProjectsInLocal(system, pathds);
		} catch (Throwable e) {
			LogUtil.log(IStatus.ERROR, "*** CoreException IPhysicalResource", "com.ibm.ftt.resource.utils", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return  resource;
	}
	/**
	 * Uses the same identifier as findResourceInIdProjectsInLocal but calls the finder's general
	 * lookup instead of the local-only one.
	 */
	private static  IPhysicalResource findPhysicalResource( IOSImage system, IPath path){
		if (system == null ||  path == null) {
			return null;
		}

		IPhysicalResource res = null;
		String dataset = path.segment(0);
		String member = path.segment(1);
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setSystem(system.getName());
		identifier.setDataSetName(dataset);
		identifier.setMemberName(member);

		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
		res = ((ZOSPhysicalResourceFinderImpl)finder).findPhysicalResource(identifier);

		return res;

	}
}
