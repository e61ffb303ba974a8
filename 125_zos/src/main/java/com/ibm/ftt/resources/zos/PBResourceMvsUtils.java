/*
 * Static helpers that connect the z/OS physical resource model (system images, catalogs, data
 * sets, members, generation data groups) to RSE connections, subsystems, filters and the Remote
 * Systems view. A system image's file subsystem is found by matching host alias names across the
 * active profiles, then cached on the image with setSystemImplementation so later lookups skip the
 * scan. Most other helpers build on that subsystem: handles come from physical resource factories
 * rooted at the image's catalog, and filter helpers keep a "mvs.quick.filter" history whose length
 * limit is a per-filter property. The reveal-and-select methods update that filter, pick the best
 * matching user filter, then fire registry events and select the tree node on the display thread.
 * The only shared state is a few static caches: the shell, the preference store and the lenient
 * character list.
 */
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.rse.mvs.util.DataSetNameCompare;
import org.eclipse.rse.core.filters.ISystemFilterContainer;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import org.eclipse.rse.core.filters.SystemFilterReference;
import com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.rse.core.model.SystemChildrenContentsType;
import com.ibm.ftt.resources.zos.model.IScrollable;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManager;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.dstore.core.util.StringCompare;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvent;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvents;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.shells.ui.RemoteCommandHelpers;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.JMConnection;
import com.ibm.etools.zseries.util.IzOSSystem;
import com.ibm.ftt.resources.core.CoreResourcesPlugin;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physical.PhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.impl.utils.CodepageValidator;
import com.ibm.ftt.resources.core.ILogicalConstantsWithoutProjects;
import com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalFactory;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import org.eclipse.core.runtime.CoreException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;
import org.eclipse.core.resources.IProject;
import org.eclipse.rse.core.SystemResourceManager;

import org.eclipse.core.runtime.IAdaptable;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.core.runtime.Platform;
import com.ibm.ftt.resources.core.physical.IContainer;

/**
 * Holds no per-instance state; every member is static, and the mutable static fields are lazily
 * filled caches.
 */
public class PBResourceMvsUtils
{

	public static final String COPY_RIGHT  = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 " +
											 "All rights reserved.  US Government Users Restricted Rights - Use, duplication or " +
											 "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";// $NON-NLS-1$

	/**
	 * First segment that getRemotePath uses when the cache manager yields no system name for a
	 * resource path.
	 */
	public final static String    NO_SYSTEM = "<nosystem>"; //$NON-NLS-1$

	/**
	 * Workbench shell cached by getShell; it is fetched again once it is null or disposed.
	 */
	protected static org.eclipse.swt.widgets.Shell _shell; 	
	/**
	 * Extra characters that isAlphaOrNumeric accepts anywhere in an MVS name, read through
	 * getLenientCodeVariants; while it is null no extra characters are accepted.
	 */
	private static String fLenientCodeVariants;
	/**
	 * Variable names that isAlphaOrNumeric accepts between '<' and '>' (compared ignoring case
	 * there) and at the start of a long last qualifier.
	 */
	private static final String fUserId = "userid";
	private static final String fProjectHlq = "HLQ";
	/**
	 * Filled on the first call to getPreferenceStore and returned unchanged after that.
	 */
	protected static IPreferenceStore fPreferenceStore = null;
		
	/**
	 * Character classes tested with indexOf, so only the ASCII letters and digits count as
	 * alphabetic or numeric.
	 */
	private static final String uc = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String lc = "abcdefghijklmnopqrstuvwxyz";
    private static final String numbers = "0123456789";
    
	/**
	 * Copies through the MVS layer: both handles must carry an MVSResource, otherwise false is
	 * returned before any copy is tried.
	 */
	public static boolean copyToFolder(ZOSResource source, ZOSPartitionedDataSet dest, String name, boolean force, IProgressMonitor monitor)
	{
		boolean success = true;
		MVSResource mSrc = ((ZOSResourceImpl)source).getMvsResource();
		if (mSrc == null)
		{
			return false;
		}
		MVSResource mDest = ((ZOSResourceImpl)dest).getMvsResource();
		if (mDest == null)
		{
			return false;
		}
		// With no name the destination's own full path is used; otherwise the last segment is
		// replaced, so a destination path X/Y with name Z gives X/Z in the platform's separator
		// form.
		name = (name == null)? dest.getFullPath().toOSString(): dest.getFullPath().removeLastSegments(1).append(name).toOSString();
		// Any exception from the MVS copy becomes a false result; nothing is logged.
		try
		{
			mSrc.copy((PartitionedDataSet)mDest, name, monitor);		
		}
		catch (Exception e)
		{
			success = false;
		}
		return success;	
	}

	public static boolean copyToFile(ZOSDataSetMember source, ZOSDataSetMember dest, String name, boolean force, IProgressMonitor monitor)
	{
		boolean success = true;
		return success;	
	}

	public static ZOSSystemImage getZosSystem(IPath path)
	{
		ZOSSystemImage system = null;
		
		return system;
	}

	/**
	 * The system is reached in two hops: resource to catalog through getRoot, then catalog to its
	 * system image.
	 */
	public static ZOSSystemImage getZosSystem(ZOSResource resource)
	{
		ZOSSystemImage system = null;
		
		// First get the System which is the parent of the root...
		ZOSCatalog catalog = getRoot(resource);
		// getRoot yields null for resources that are neither data sets nor members with a parent
		// PDS, so no system is found for them.
		if (catalog == null) 
		{
			return null;
		}
		system = (ZOSSystemImage)catalog.getSystem();
		
		return system;
	}

	/**
	 * Checks each character in order and stops at the first rejected one; letters, digits and
	 * whitespace (space, newline, tab) each pass only when their flag is set. Any other character
	 * is judged by MVS name rules when mvsFileNameAllowed is set; otherwise it must appear in
	 * extraAllowed.
	 */
	public static boolean isAlphaOrNumeric(String testString, String extraAllowed, boolean alphaAllowed, boolean numericAllowed, 
											boolean whiteSpaceAllowed, boolean mvsFileNameAllowed)
	{
		
		char ch;
        int substitution = -1;        
        int period = -1;        
        
		boolean rc = true;
		int i = -1;
		
		// period holds the index of the last qualifier separator (start -1). A qualifier's length
		// is the index distance, so every character between separators counts, including lenient
		// characters and '-'.
		for (i = 0; i < testString.length(); i++) 
		{
			ch = testString.charAt(i);
			if ((uc.indexOf(ch) > -1)||(lc.indexOf(ch) > -1)) 
			{
				if (!alphaAllowed) {
					return false;
				}
				continue;
			}
			if (numbers.indexOf(ch) > -1) 
			{
				if (!numericAllowed) {
					return false;
				}
                continue;
			}
			// Whitespace is judged before the MVS rules, so its flag alone decides it even inside
			// an MVS name.
			if ((ch == ' ')||(ch == '\n')||(ch == '\t')) 
			{
				if (!whiteSpaceAllowed) {
					return false;
				}
				continue;
			}			
        	if (mvsFileNameAllowed) 
			{                
				// Lenient characters are accepted before the switch and leave period unchanged, so
				// they still count toward the qualifier length.
				String lenientCodeVariants = getLenientCodeVariants();
				if (lenientCodeVariants != null && lenientCodeVariants.indexOf(ch) != -1)
				{
					continue;
				}
                // '(' ')' and '.' end a qualifier, '<' and '>' bracket a substitution variable,
                // '-' is accepted, and any other character rejects the string.
                switch(ch) 
				{
                    case '(':
                    case ')':                        
                    case '.':
                    {
                    	// A distance above 9 means more than 8 characters since the last
                    	// separator. "ABCDEFGH." passes (8 - (-1) = 9), while "ABCDEFGHI." fails
                    	// at index 9 (9 - (-1) = 10).
                    	if ((i-period) > 9) return false;
                        period = i;
                    } break;
                        
                    // Opening a variable also resets period, so the variable's text is not
                    // measured as part of a qualifier.
                    case '<':
                    {
                        substitution = i;
                        period = i;
                    } break;
                        
                    // Text between '<' and '>' must equal HLQ or userid ignoring case, so
                    // "<hlq>.SOURCE" passes; the qualifier count restarts after the '>'.
                    case '>':
                    {
                    	if (!testString.substring(substitution+1, i).equalsIgnoreCase(fProjectHlq) && 
                    		!testString.substring(substitution+1, i).equalsIgnoreCase(fUserId)) 
						{
                    		return false;
                    	}
                        period = i;
                    } break;

                    // continue here applies to the enclosing for loop, so '-' is accepted without
                    // ending the qualifier.
                    case '-':
                    {
                    	continue;
                    }
                    
                    default:
                    {
                        return false;
                    } 
                }
             } 
			 else 
			 {
                 // Outside MVS mode a character that is not a letter, digit or whitespace passes
                 // only when it appears in extraAllowed; an empty extraAllowed rejects all of
                 // them.
                 if (extraAllowed.length() > 0) 
				 {
                 	if (extraAllowed.indexOf(ch) > -1)
					 {               
                 		continue;
                 	}
                 }
                 return false;
             }
		}
		// After the loop i equals the string length, so the last qualifier is measured here.
		// "USER.ABCDEFGHI" has length 14 and its last period at 4; 14 - 4 = 10, so it fails unless
		// that qualifier starts with "HLQ" or "userid", compared case-sensitively by startsWith.
		if (mvsFileNameAllowed) 
		{
			// Make sure that the length of the qualifier was valid, if it was found.                 
			if (((i-period) > 9)&&(!testString.substring(period+1).startsWith(fProjectHlq))&&
																(!testString.substring(period+1).startsWith(fUserId))) 
			{ 
				return false;
			}
		}

		return rc;
	}
	
    /**
     * Fetched from the plugin on the first call and kept in fPreferenceStore; later calls return
     * the same store.
     */
    public static IPreferenceStore getPreferenceStore() {
    	if (fPreferenceStore == null) 
    	{
		    fPreferenceStore = ZosPlugin.getDefault().getPreferenceStore();
    	}
    	return fPreferenceStore;
    }

	/**
	 * Returns the first qualifier of a data set name: "USER.SRC.COBOL" gives "USER", and a name
	 * without a dot is returned unchanged.
	 */
	public static String hlq(String dsNameLevel) 
	{
		int i;
		
		i = dsNameLevel.indexOf('.');
		
		if (i > -1) 
		{
			dsNameLevel = dsNameLevel.substring(0, i);
		}
		return dsNameLevel;
	}

	/**
	 * Drops only the last qualifier: "USER.SRC.*" gives "USER.SRC", and a string with no dot comes
	 * back unchanged.
	 */
	public static String dsNameLevelPrefix(String filter) {
		
		int i = filter.lastIndexOf('.');

		if (i > -1) {
			filter = filter.substring(0, i);
		}
		return filter;
	}

    /**
     * Asks the data set's MVSResource for a local workspace copy; any failure is logged and null
     * is returned, so callers must check for null.
     */
    public static IFile copyToLocal(ZOSSequentialDataSet ds, IProgressMonitor monitor) 
    {
		MVSResource mRes = ((ZOSResourceImpl)ds).getMvsResource();
		IFile file = null;
		try 
		{
			// The handle is passed along with the monitor so the MVS layer knows which physical
			// resource the local file belongs to.
			file = mRes.getFile(monitor, ds);
		}
		catch (Exception e)
		{
			ZosPlugin.logError(e.toString(), e);
		}
		return file;
    }
 
    /**
     * Same as the data set overload, but for a PDS member; failures are logged and give null.
     */
    public static IFile copyToLocal(ZOSDataSetMember mem, IProgressMonitor monitor) 
    {
		MVSResource mRes = ((ZOSResourceImpl)mem).getMvsResource();
		IFile file = null;
		
		try 
		{
			file = mRes.getFile(monitor, mem);
		}
		catch (Exception e)
		{
			ZosPlugin.logError(e.toString(), e);
		}
		return file;
    }
    
    /**
     * May return null, and isAlphaOrNumeric accepts no extra characters in that case.
     */
    public static String getLenientCodeVariants() {
    	return fLenientCodeVariants;
   	}
    
	/**
	 * Reuses the cached shell while it is alive; once it is disposed or was never set, the active
	 * workbench shell is fetched and cached.
	 */
	public static Shell getShell()
	{
		if (_shell == null || _shell.isDisposed())
		{
			_shell = SystemBasePlugin.getActiveWorkbenchShell();
		}
		return _shell;
	}

	/**
	 * Data sets and members reach their system through getRoot and their catalog; a catalog
	 * answers directly; every other resource gives null.
	 */
	public static ZOSSystemImage getSystem(IPhysicalResource resource) 
	{
		// The ZOSResource test runs first, so a resource of both types takes the getRoot route.
		if (resource instanceof ZOSResource)
		{
			return (ZOSSystemImage)getRoot((ZOSResource)resource).getSystem();
		}
		
		if (resource instanceof ZOSCatalog)
		{
			return (ZOSSystemImage)((ZOSCatalog)resource).getSystem();
		}
		return null;
	}
	
	/**
	 * This method will find the ZOSSystemImage that has the specified name.
	 * 
	 * @param systemName
	 * @return ZOSSystemImage
	 */
	public static ZOSSystemImage findSystem(String systemName)
	{	
		// Scans the registry's systems under key 2 and returns the first one that is a
		// ZOSSystemImage whose name matches ignoring case.
		Object[] systems = PhysicalSystemRegistry.systemRegistryInstance.getSystems(2);
		for(int i = 0; i < systems.length; i++){
			// An image with the right name but another type is skipped, and the search goes on to
			// the later entries.
			if(systems[i] instanceof IOSImage && 
					((IOSImage)systems[i]).getName().equalsIgnoreCase(systemName)){
				if(systems[i] instanceof ZOSSystemImage)
				{
					return (ZOSSystemImage)systems[i];
				}
			}
		}
		return null;
	}
	
	/*
	 * Returns a data set handle for the given path, or null if the system
	 * or its file subsystem is missing.
	 * @param system
	 * @param path
	 * @return
	 */
	public static ZOSResource getResource(ZOSSystemImage system, IPath path) 
	{
		if (system == null)
		{
			return null;
		}
		// Without a resolved file subsystem no handle is built, even though the subsystem is not
		// used further below.
		ISubSystem subsystem = getFileSubSystem(system);
		if (subsystem == null) 
		{
			return null;
		}
		// The factory is chosen by the catalog's implementation class and ZOSDataSetImpl, so
		// handles are created in the context of this system's catalog.
		ZOSCatalog catalog = (ZOSCatalog)system.getRoot();
		IPhysicalResourceFactory physicalFactory = FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry()
			.getFactory(((ZOSCatalogImpl)catalog).getClass(), ZOSDataSetImpl.class);
		
		// The handle is always typed as a generic ZOSDataSet and named by the path string, with
		// its "/" separators kept.
		ZOSDataSet ds = (ZOSDataSet)physicalFactory.getPhysicalResource(
						catalog, ZOSDataSet.class, path.toString());
		
		return ds;
	}

	/**
	 * Builds a handle without checking the subsystem. A one-segment path gives a PDS when pdsType
	 * is set, otherwise a sequential data set; paths of two segments, or of zero or more than two,
	 * give null.
	 */
	public static ZOSResource getResource(ZOSSystemImage system, IPath path, boolean pdsType)
	{
		if (system == null)
		{
			return null;
		}
		int count  = path.segmentCount();
		ZOSResource res = null;
		ZOSCatalog catalog = (ZOSCatalog)system.getRoot();
		IPhysicalResourceFactory physicalFactory = FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry()
			.getFactory(((ZOSCatalogImpl)catalog).getClass(), ZOSDataSetImpl.class);
		if (pdsType && count == 1) 
		{
			// Library at root level
			res = (ZOSResource)physicalFactory.getPhysicalResource(
											catalog, ZOSPartitionedDataSet.class, path.toString());
		} 
		else if (count == 1) 
		{
			// File at root level
			res = (ZOSResource)physicalFactory.getPhysicalResource(
											catalog, ZOSSequentialDataSet.class, path.toString());
		} 
		else if (count == 2) 
		{
			// Member within library
			res = null;
		}
		return res;
	}
	
	/*	
	 * Returns a data set handle with the given name, typed like the reference data set.
	 * @param system
	 * @param name
	 * @param reference
	 * @return
	 */
	public static ZOSDataSet getDataSetHandle(ZOSSystemImage system, String name, ZOSDataSet reference) 
	{
		if (system == null)
		{
			return null;
		}
		ZOSDataSet res = null;
		ZOSCatalog catalog = (ZOSCatalog)system.getRoot();
		IPhysicalResourceFactory physicalFactory = FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry()
			.getFactory(((ZOSCatalogImpl)catalog).getClass(), ZOSDataSetImpl.class);
		// The handle takes the reference's runtime type; sequential is tested first, and a null
		// reference falls through to the generic ZOSDataSet because instanceof is false for null.
		Class type = null;
		if (reference instanceof ZOSSequentialDataSet)
		{
			type = ZOSSequentialDataSet.class;
		}
		else if (reference instanceof ZOSPartitionedDataSet)
		{
			type = ZOSPartitionedDataSet.class;
		}
		else
		{
			type = ZOSDataSet.class;
		}
		res = (ZOSDataSet)physicalFactory.getPhysicalResource(
				catalog, type, name);
		return res;
	}

	
	/**
	 * Get the handle of a dataset of the given type from the catalog of the system.
	 *
	 * @param system The system
	 * @param name The name of the dataset
	 * @param type The type of dataset
	 *
	 * @return The handle of the existing or created dataset
	 */
	public static IZOSDataSet getDataSetHandle(IZOSSystemImage system,
			String name, Class type) {
		if (system == null) {
			return null;
		}
		IZOSDataSet res = null;
		IZOSCatalog catalog = (IZOSCatalog) system.getRoot();
		// Unlike the overload above, the factory comes from the plugin registry under the "zos"
		// key rather than from the catalog's class.
		IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin
				.getPhysicalResourceFactory("zos"); //$NON-NLS-1$
		res = (IZOSDataSet) physicalFactory.getPhysicalResource(catalog, type,
				name);
		return res;
	}

	 /**
     * Returns the resources that match the specified path used as a filter string.
     * @param system the system whose file subsystem resolves the filter
     * @param path the path to turn into a filter string
     */    
	public static ZOSResource[] getResources(ZOSSystemImage system, IPath path)
	{	String filterString = path.toString().replaceAll("/", ".");
		ISubSystem ss = getFileSubSystem(system);
		try
		{
			if (ss != null)
			{
				Shell shell = getShell();
				Object[] children = ss.resolveFilterString(filterString, new NullProgressMonitor());

				if (children == null)
				{
					System.out.println("PBResourceMVSUtils::getResources - Filter had no matches");
					return null;
				}

				// Build the list of resolved files
		        Vector resources = new Vector(children.length);
		        for (int i = 0; i < children.length; i++)
		        {
		            Object filterResult = children[i];
		            // Only MVSFileResource results are kept, each unwrapped to its z/OS resource;
		            // any other result type is dropped.
		            if (filterResult instanceof MVSFileResource)
		            {
		            	resources.add(((MVSFileResource) filterResult).getZOSResource());
		            }
		        }
		        
				int numResources = resources.size();
				// No match gives null rather than an empty array, as do a missing subsystem and an
				// exception, so callers must test for null.
				if (numResources > 0) 
				{
					// The array's runtime type is ZOSResource, so results of different classes
					// can be stored together.
					ZOSResource[] zResources = new ZOSResource[numResources];
					for (int i=0; i<numResources; i++)
					{
						zResources[i] = (ZOSResource) resources.elementAt(i);
					}
					return zResources;
				}
				else
				{
					System.out.println("PBResourceMVSUtils::getResources - No ZOSResources returned by the filter");
					return null;
				}
			}
			else
			{
				System.out.println("PBResourceMVSUtils::getResources - Subsystem is null");
				return null;
			}
		} 
		catch(Exception e){
			System.out.println("PBResourceMVSUtils::getResources - Excepiton: "+e);
		}
		return null;
	}
	
	/**
	 * Returns the cached implementation when set. Otherwise the first host, across all active
	 * profiles, whose alias equals the image name ignoring case and whose file subsystem's class
	 * name equals the stored class name exactly is cached and returned.
	 */
	public static ISubSystem getFileSubSystem0(ZOSSystemImage system)
	{
		ISubSystem ss = (ISubSystem)system.getSystemImplementation();
		if (ss != null){
			return ss;
		}
				
		// The stored class name must match the full class name here, whereas getFileSubSystem
		// accepts a substring match.
		String className = system.getSubSystemClassName();
		String name = system.getName();
		
		ISystemProfile[] profiles = SystemStartHere.getActiveSystemProfiles();
		IHost[] connections = (IHost[])null;
		
		int i = 0;
		int j = 0;
		
		for (i = 0; i < profiles.length; i++){		
			connections = profiles[i].getHosts();
			for (j = 0; j < connections.length; j++){
				// The file subsystem is looked up for every host before the alias test; the nested
				// if below requires both the alias and the class name to match.
				ss = RemoteFileUtility.getFileSubSystem(connections[j]);
				if (connections[j].getAliasName().equalsIgnoreCase(name))
				if (ss.getClass().getName().equals(className)){
					// store subsystem instance so not found again
					system.setSystemImplementation(ss);
					return ss;
				}
			}
		}
		return null;
	}

	/**
	 * Return the subsystem instance for this z/OS system, if it was created
	 */
	public static ISubSystem getFileSubSystem(IOSImage system)
	{
		// A null system gives null at once; a cached implementation is returned without scanning
		// the profiles.
		if (system == null){
			return null;
		}
		ISubSystem ss = (ISubSystem)system.getSystemImplementation();
		if (ss != null){
			return ss;
		}
		
		String className = system.getSubSystemClassName();
		String name = system.getName();
		
		ISystemProfile[] profiles = SystemStartHere.getActiveSystemProfiles();
		IHost[] connections =(IHost[])null;
		
		int i = 0;
		int j = 0;
		
		// Profiles and hosts are searched in registry order, and the first matching subsystem
		// wins, so two hosts with the same alias resolve to the one listed first.
		for (i = 0; i < profiles.length; i++){		
			connections = profiles[i].getHosts();
			for (j = 0; j < connections.length; j++){	
				String aliasName = connections[j].getAliasName();
				if (aliasName.equalsIgnoreCase(name)){
					ISubSystem[] subSystems = RSECorePlugin.getTheSystemRegistry().getSubSystems(connections[j]);
					for (int k=0; k < subSystems.length; k++){
						ss = subSystems[k];
						if (ss != null){
							String ssClassName = ss.getClass().getName();
							// Substring match: a stored name "a.B" matches subsystems of class
							// "a.B" and also "a.BImpl". Null entries in the subsystem list are
							// skipped.
							if (ssClassName.indexOf(className) > -1){
								//store subsystem instance in PhysicalResource so not found again
								system.setSystemImplementation(ss);
								return ss;
							}
						}
					}
				}
			}
		}
		return null;
	}


	
	/**
	 * Gets the subsystem that issues TSO commands for the system: the TSO command
	 * subsystem among the command subsystems of the system's connection.
	 * @param system z/OS system image
	 * @return the TSO command subsystem, or null if the connection has none
	 */
	public static IRemoteCmdSubSystem getCmdSubSystem(ZOSSystemImage system) {
		// The command subsystem shares the host of the file subsystem, so no file subsystem means
		// no command subsystem.
		ISubSystem fileSubSystem = getFileSubSystem(system);
		if (fileSubSystem == null) {
			return null;
		}
		IRemoteCmdSubSystem[] subsystems = RemoteCommandHelpers.getCmdSubSystems(fileSubSystem.getHost());
		for (int i = 0; i < subsystems.length; i++) {
			// The TSO subsystem is picked by its exact class name; other command subsystems on the
			// same host are ignored.
			if (subsystems[i] != null && subsystems[i].getClass().getName().equals("com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem")) { //$NON-NLS-1$
				return subsystems[i];
			}
		}
		return null;
	}

	/**
	 * Return the system for all of the defined MVS systems, reloading the systems of the registry first when
	 * reload is set
	 */
	public static ZOSSystemImage[] getAllMVSSubSystems(boolean reload) {
		// When reload is set and the registry reports key 2 as loaded, that state is reset before
		// the plain overload reads the systems.
		if (reload) {
			com.ibm.ftt.resources.core.impl.physical.PhysicalSystemRegistry sysReg = (com.ibm.ftt.resources.core.impl.physical.PhysicalSystemRegistry) PhysicalSystemRegistryFactory.getSingleton();
			if (sysReg.isLoaded(2))
				sysReg.resetLoaded(2);
		}
		return getAllMVSSubSystems();
	}

	/** The TSO command subsystem of the system's connection. */
	public static IRemoteCmdSubSystem getCmdSubSystem(com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage system) {
		return getCmdSubSystem((ZOSSystemImage) system);
	}

	/**
	 * Return the system for all of the defined MVS systems 
	 */
	public static ZOSSystemImage[] getAllMVSSubSystems()
	{
		// Collects the ZOSSystemImage entries from the registry's key-2 systems; other entries are
		// skipped.
		PhysicalSystemRegistry sysReg = PhysicalSystemRegistry.systemRegistryInstance;
		Object[] systems = sysReg.getSystems(2);
		
		Vector vSystemImages = new Vector();
	
		for(int i = 0; i < systems.length; i++){
			
			if(systems[i] instanceof ZOSSystemImage){
				
				vSystemImages.add(systems[i]);
			}
		}
		
		int numSystems = vSystemImages.size();
		
		// With no images an empty array is returned, not null, unlike getResources.
		if(numSystems > 0){
			
		    // The array's component type is the runtime class of the first image, so each later
		    // image is stored into an array of that class.
		    ZOSSystemImage[] zResources = 
		    	(ZOSSystemImage[])Array.newInstance(vSystemImages.firstElement().getClass(), 
                     													numSystems);
		    
		    for (int i=0; i<numSystems; i++) {
		    	
			    zResources[i] = (ZOSSystemImage)vSystemImages.elementAt(i);
		    }
		    
		    return zResources;
		}
		else 
		{
			System.out.println("PBResourceMVSUtils::getAllMVSSubSystems - No MVS SubSystems found");
			return new ZOSSystemImage[0];
		}	
	}
	
	public static Object[] getContents(IRemoteFile resource, String filter)
	{

		Object[] array = (Object[])null;
		
		return array;
	}

	/**
	 * Returns the root path; the resource is not used.
	 */	
	public static IPath getPath(ZOSResource resource)
	{	
		System.out.println("(PBResourceMvsUtils) Return path = Path.ROOT");
		IPath path = Path.ROOT;
		return path;
	}
	
	public static IRemoteFile[] getMembers(ZOSPartitionedDataSet directory)
	{
		
		IRemoteFile[] resources = (IRemoteFile[])null;
		
		return resources;
	}
	
	/**
	 * Returns the content type for the specified file; always that of type 0.
	 * @param file the file whose content type to get
	 * @return the content type for type 0
	 */
	public static IZContentType getType(ZOSDataSetMember file)
	{

		int type = 0;
		return IZContentType.get(type);
	} 
	
	/**
	 * Returns the current time in ms.
	 * @return the current time in ms
	 */
	public static long getTime()
	{	
		long time = System.currentTimeMillis();
		return time;
	}
   
	/**
	 * Returns the catalog in which this resource is stored.
	 * @return the catalog in which this resource is stored
	 */
	public static ZOSCatalog getRoot(ZOSResource resource)
	{	ZOSCatalog root = null;
		// A data set answers with its catalog, and a member goes through its owning PDS; any other
		// resource, or a member without a PDS, leaves root null and prints a message.
		if(resource instanceof ZOSDataSet)
		{
			root = ((ZOSDataSet)resource).getCatalog();
		}else if(resource instanceof ZOSDataSetMember)
		{
			ZOSPartitionedDataSet pds = ((ZOSDataSetMember)resource).getDataset();
			if(pds != null) root = pds.getCatalog();
			else	System.out.println("***PBResourceMvsUtils.getRoot() "+resource.getName()+" pds == null.");
		}
		if(root == null) System.out.println("***PBResourceMvsUtils.getRoot() "+resource.getName()+" root == null.");
		
		return root;
	}
	
	/**
	 * The new image has a name but no root; createRoot must be called to give it a catalog.
	 */
	public static ZOSSystemImage createSystem(String name)
	{
		ZOSSystemImage system = ZosphysicalFactory.eINSTANCE
			.createZOSSystemImage();
		system.setName(name);
		return system;
	}

	/**
	 * Creates a catalog and links it to the given system as its root.
	 * @param system the system that gets the new root
	 */
	public static ZOSCatalog createRoot(ZOSSystemImage system)
	{
		ZOSCatalog root = ZosphysicalFactory.eINSTANCE
			.createZOSCatalog();
		// Links both directions, so getSystem on the catalog and getRoot on the system each find
		// the other.
		root.setSystem(system);
		system.setRoot(root);
		return root;
	}

	/**
	 * Looks up existing handles only: the first path segment under the root catalog, and the
	 * second, when present, as a member of that PDS.
	 */
	public static ZOSResource findResource(ZOSSystemImage system, IPath path)
	{
		ZOSResource res = null;
		int count = path.segmentCount();
		if(system != null && count > 0)
		{
			IResourceRoot root = system.getRoot();
			res = (ZOSResource)root.findMember(path.segment(0));
			// A second segment under something that is not a PDS gives null; segments after the
			// second are ignored, so "A.B/MEM" finds member MEM of data set A.B.
			if(count > 1)
			{
				res = (res instanceof ZOSPartitionedDataSet) ? (ZOSResource)((ZOSPartitionedDataSet)res).findMember(path.segment(1)) : null;
			}
			return res;
		}
		
		return null;
	}
	
	public static String getExtension(ZOSDataSet ds)
	{
		String ext = null;
		if(ds == null) return ext;
		// A null data set returns null before the unwrap; otherwise the extension comes from the
		// MVS layer.
		MVSResource mRes = ((ZOSResourceImpl)ds).getMvsResource();
		ext = mRes.getExtension();
		return ext;
	}
	
	/**
	 * Works only on the display thread; on other threads it returns at once. Only members are
	 * handled, and both the member and its parent PDS are wrapped as MVSFileResource nodes for the
	 * view.
	 */
	public static void dataSetMemberSelectAndReveal(IPhysicalResource resource)
	{	
		if(Display.getCurrent()==null)
		{
			return;
		}
		
		// The resource must be a ZOSResource, because of this cast, even though the parameter is
		// typed more broadly.
		ZOSSystemImage system = (ZOSSystemImage)((ZOSResource)resource).getSystem();
		ISubSystem ss = PBResourceMvsUtils.getFileSubSystem(system);
		ZOSPartitionedDataSet pdsParent = null;
		// A resource that is not a member does nothing more after the subsystem lookup.
		if(resource instanceof ZOSDataSetMember)
		{
			pdsParent = ((ZOSDataSetMember)resource).getDataset();
			MVSFileResource mRes = new MVSFileResource(ss);
			mRes.setZOSResource((ZOSResource)resource, true);
			mRes.setName(resource.getName());	
			
			MVSFileResource mPds = null;
			if(pdsParent != null)
			{
				mPds = new MVSFileResource(ss);
				mPds.setName(pdsParent.getName());	
				mPds.setZOSResource((ZOSResource)pdsParent, true);			 
			}
			// A created event for the member node, with the physical parent PDS as its parent. It
			// is fired only when the active part is the system view.
			ISystemRemoteChangeEvent e = new SystemRemoteChangeEvent(ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_CREATED, mRes, pdsParent, ss);
			ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();								
			IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage page = dw.getActivePage();
			IWorkbenchPart part = page.getActivePart();
			Viewer originatingViewer = null; 
			// The originating viewer is set on the event before it is fired, then the new node is
			// selected and revealed in that view.
			if (part instanceof SystemViewPart) 
			{
					originatingViewer = ((SystemViewPart)part).getSystemView();
					((SystemRemoteChangeEvent)e).setOriginatingViewer(originatingViewer);
	
					StructuredSelection selection = new StructuredSelection(mRes);
					
					sr.fireEvent(e);
					((SystemViewPart)part).selectReveal(selection);			
			}
			// Refresh the parent data set
			sr.fireEvent(new SystemResourceChangeEvent(mPds, 82, null));							
		}
	}
	
	
	/**
	 * Uses only the subsystem already cached on the image; when none is cached nothing happens.
	 * The work runs under syncExec, so the caller blocks until the display thread finishes it.
	 */
	public static void dataSetSelectandReveal(IPhysicalResource resource)
	{
		final ZOSResource createdRes = (ZOSResource)resource;
		final ZOSSystemImage system = (ZOSSystemImage)((ZOSResource)resource).getSystem();
		final ISubSystem ss = (ISubSystem)system.getSystemImplementation();
		if(ss != null)
		{
			ISystemFilterReference[] filterRef = getFilterReferences(ss);		
			final ISystemFilterReference []filterRef1 = filterRef;
			final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();		
			// The filter references are read before the runnable, and each of them is checked on
			// the display thread.
			Display.getDefault().syncExec( 
					new Runnable()
					{
						public void run() 
						{
							for(int i = 0; i < filterRef1.length; i++)
							{												
								ISystemFilter filter = PBResourceMvsUtils.getFilter(ss, filterRef1[i]);
								String strs []= filter.getFilterStrings();
								boolean hit = false;
								for(int j = 0; j < strs.length && !hit; j++)
								{
									// A filter is affected when any of its strings matches the
									// created resource's name through StringCompare.compare; the
									// loop stops at the first hit.
									if(StringCompare.compare(strs[j], createdRes.getName(), true))
									{
										hit = true;
									}
								}
								if(hit)
								{
									// The filter strings are resolved again so the subsystem sees
									// the new resource; a failure is logged at SEVERE, and the
									// reference is still marked stale and refreshed.
									try{
										ss.resolveFilterStrings(strs, new NullProgressMonitor());
									}catch(Exception e)
									{
										CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, e.getMessage());
									}
									// Marking the reference stale before firing event type 82 on
									// it makes the view treat its cached children as out of date.
									filterRef1[i].markStale(true);
									sr.fireEvent(new SystemResourceChangeEvent(filterRef1[i], 82, null));	
								}
							}
						}
					});
			
		}
	}
	
	public static ZOSSystemImage findSystem(ISubSystem ss)
	{	
		Object[] systems = PhysicalSystemRegistry.systemRegistryInstance.getSystems(2);
		for(int i = 0; i < systems.length; i++){
			// Matches by equals against the cached implementation, so only images whose subsystem
			// was cached earlier can be found. Every registry entry is cast to IOSImage.
			if(((IOSImage)systems[i]).getSystemImplementation() != null && ((IOSImage)systems[i]).getSystemImplementation().equals(ss)){
				return (ZOSSystemImage)systems[i];
			}
		}
		return null;
	}
	
	public static void dataSetMemberRefresh(IPhysicalResource resource)
	{	
		
		ZOSSystemImage system = (ZOSSystemImage)((ZOSResource)resource).getSystem();
		ISubSystem ss = PBResourceMvsUtils.getFileSubSystem(system);
		ZOSPartitionedDataSet pdsParent = null;
		// A member refreshes its parent PDS, and a PDS refreshes itself; for any other resource
		// the method returns without firing.
		if(resource instanceof ZOSDataSetMember)
		{
			pdsParent = ((ZOSDataSetMember)resource).getDataset();
		}
		else if(resource instanceof ZOSPartitionedDataSet)
		{
			pdsParent = (ZOSPartitionedDataSet)resource;
		}
		else return;
		
		MVSFileResource mPds = null;
		if(pdsParent != null)
		{
			mPds = new MVSFileResource(ss);
			mPds.setName(pdsParent.getName());	
			mPds.setZOSResource((ZOSResource)pdsParent, true);			 
		}

		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();							
		// The event is fired on a freshly built MVSFileResource wrapper of the PDS, not on the
		// physical handle.
		sr.fireEvent(new SystemResourceChangeEvent(mPds, 82, null));							
	}
	
	/**
	 * Only data sets can report migration; members and non-MVS resources always give false.
	 */
	public static boolean isMigrated(IPhysicalResource file)
	{
		if(isMVS(file))
		{
			if(file instanceof ZOSDataSet)
			{
				ZOSDataSet zDs = (ZOSDataSet)file;
				return zDs.isMigrated();
			}
		}
		return false;
	}
	
	public static boolean isMVS(IPhysicalResource resource)
	{
		return resource instanceof ZOSResource;
	}
	
	/**
	 * Find the HLQ object of the catalog whose name is the high level qualifier
	 * of the given filter string.
	 * @param catalog Catalog to search.
	 * @param filterString Filter string whose high level qualifier is used.
	 * @return Object of type HLQ, or null if none matches
	 */
	public static HLQ findHlq(ZOSCatalog catalog, String filterString)
	{
		HLQ hlq = null;
		String hlqName = "";
		
		// Locate "." in dsn name
		int pos = filterString.indexOf(".");
		
		//If a . was found, then set hlqName to truncated string up to '.'
		if( pos > -1 )
		{
			// "USER.*" gives "USER". Without a dot hlqName stays "", so only an HLQ entry named ""
			// could match.
			hlqName = filterString.substring(0,pos);
		}
		
		//Search the catalog to see if it already exists.
		List list = ((ZOSCatalogImpl)catalog).getHLQList();
		Iterator it = list.iterator();
		// hlq is reset to null after each miss, so the result is either the first entry whose name
		// matches exactly (case-sensitive) or null.
		while(it.hasNext()){
			hlq = (HLQ)it.next();
			if(hlqName.equals(hlq.getName()))
				break;
			else
				hlq = null;
		}			
		return hlq;
	}
	/**
	 * Obtain all unique filter strings of the file subsystem of the specified z/OS system
	 */
	public static Vector getFilterStringListVectorFromSystem(String systemName)
	{
		// An unknown system name gives an empty vector, not null.
		Vector vFilterStringList = new Vector();
		ZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemName);		
		if (systemImage == null) {
			return vFilterStringList;
		}
		// Uses the exact class-name lookup of getFileSubSystem0, not getFileSubSystem.
		ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);						
		ISystemFilter[] filters = getFilters(subSystem);	
		for(int i = 0; i < filters.length; i++){
			String []strs = filters[i].getFilterStrings();
			for(int j = 0; j < strs.length; j++){
				System.out.println("filter ==>"+strs[j]);
				// Duplicates are removed ignoring case, and the first spelling seen is kept:
				// "user.*" followed by "USER.*" keeps only "user.*".
				if(isUniqueInVector(vFilterStringList, strs[j])){
					vFilterStringList.add((strs[j]));
				}
			}
		}	
		return vFilterStringList;
	}
	
	/**
	 * Linear scan comparing ignoring case; every element of v must be a String or the cast fails.
	 * Building a list with it costs time quadratic in its size.
	 */
	public static boolean isUniqueInVector(Vector v, String s){
		
		boolean retval = true;	
		
		for(int i = 0; i < v.size(); i++){
			String s1 = (String)v.elementAt(i);
			if(s1.equalsIgnoreCase(s)){
				retval = false;
				break;
			}
		}
		return retval;
	}
	
	public static ISystemFilterReference[] getFilterReferences(ISubSystem subSystem)
    {
    	ISystemFilterPoolReferenceManager mgr = subSystem.getSystemFilterPoolReferenceManager();    	
    	// A subsystem without a pool reference manager has no filters, so an empty array is
    	// returned instead of null.
    	if(mgr == null) return new ISystemFilterReference[0];
    	else return mgr.getSystemFilterReferences(subSystem);    	    	
    }
    
    /**
     * The result has the same length and order as the references, so filters[i] belongs to
     * refs[i].
     */
    public static ISystemFilter[] getFilters(ISubSystem subSystem)
    {
    	ISystemFilterReference[] refs = getFilterReferences(subSystem);
    	ISystemFilter [] filters = new ISystemFilter[refs.length];
    	// On a z/OS host each referenced filter is wrapped in an MVSFilter; on other hosts the
    	// referenced filter is returned as is.
    	if(subSystem.getHost() instanceof IzOSSystem)
    	{
    		for(int i = 0; i < refs.length; i++)
        	{
        		filters[i] = new MVSFilter(subSystem, refs[i].getReferencedFilter());
        	}
    		return filters;
    	}
    	for(int i = 0; i < refs.length; i++)
    	{
    		filters[i] = refs[i].getReferencedFilter();  		
    	}
    	return filters;
    }
        
    public static ISystemFilter getFilter(ISubSystem subSystem, ISystemFilterReference filterReference)
    {
    	Object referencedFilter = filterReference.getReferencedFilter();
    	// Same wrapping rule as getFilters, applied to a single reference.
    	if(subSystem.getHost() instanceof IzOSSystem)
    	{
    		referencedFilter = new MVSFilter(subSystem, (ISystemFilter)referencedFilter);      		
    	}
    	return (ISystemFilter)referencedFilter;
    }
    
    /**
     * Only marks references stale and fires no event, so the view shows the change only when the
     * references are next refreshed.
     */
    public static void markFilterReferencesStale(ISubSystem subSystem, String dsName)
    {
    	ISystemFilterReference[] filterRef = getFilterReferences(subSystem);
		for(int i = 0; i < filterRef.length; i++)
		{
			ISystemFilter filter = getFilter(subSystem, filterRef[i]);
			String []strs = filter.getFilterStrings();
			for(int j = 0; j < strs.length; j++)
			{
				if(StringCompare.compare(strs[j], dsName, true))
				{
					// One matching string is enough; the break moves on to the next reference.
					filterRef[i].markStale(true);
					break;
				}
			}
		}
    }
    
    public static void focusEditor(IFile file)
	{
		String localPath = file.getLocation().toString();

        IWorkbenchWindow activeWindow = SystemBasePlugin.getActiveWorkbenchWindow();
        IWorkbenchPage activePage = activeWindow.getActivePage();
        IEditorReference editorReferences[] = activePage.getEditorReferences();
        IPath path;
        // Paths are compared as java.io.File objects, so the same location matches across spelling
        // forms that File.compareTo treats as equal on this platform.
        File lFile = new File(localPath);
        for (int k=0;k<editorReferences.length;k++)
        {
            // getEditor(false) does not restore editors, so only editors already instantiated are
            // considered.
            IEditorPart part = editorReferences[k].getEditor(false);
        	
            if (part != null)
            {
	            IEditorInput editorInput = part.getEditorInput();
	            if (editorInput instanceof IFileEditorInput)
        		{
			        IFileEditorInput f = (IFileEditorInput)editorInput;
			        IFile editorFile = f.getFile();
					path = editorFile.getLocation();

	            	File pathFile = new File(path.toOSString());
	            	// The first editor on the same file is activated, and the search stops there.
	            	if(pathFile.compareTo(lFile)==0){
	                    activePage.activate(part);
	                    return;
	            	}
	            }
	        }
    	}
	}
    public static JMConnection getJMConnection(IOSImage system)
	{
		// The connection comes from the JESSubSystem found by getJMSubSystem.
		JMConnection con = PBResourceMvsUtils.getJMSubSystem(system).getJMConnection();
		return con;
	}
    
    /**
     * Finds the host by alias name among hosts of the "com.ibm.etools.zos.system" type and returns
     * its first JESSubSystem; a null system or no match gives null.
     */
    public static JESSubSystem getJMSubSystem(IOSImage system)
    {
    	if(system == null){
    		return null;
    	}
    
    	JESSubSystem con = null;
    	
    	IHost[] connections = RSECorePlugin.getTheSystemRegistry().getHostsBySystemType(RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system")); //$NON-NLS-1$
    	
    	for(int i = 0; i < connections.length; i++){
    		// The alias is compared ignoring case, as in getFileSubSystem, so both lookups resolve
    		// the same host for a system name.
    		if(connections[i].getAliasName().equalsIgnoreCase(system.getName())){ 
    			ISubSystem[] subsystems = connections[i].getSubSystems();
    			
       			for(int j = 0; j < subsystems.length; j++){
       				if(subsystems[j] instanceof JESSubSystem){
       					return (JESSubSystem)subsystems[j];
       				}
       			}   			
			}   		
    	}    		
		return con;
    }   
	
    public static boolean doJMConnect(IOSImage system)
    {
    	boolean connected = isJMConnected(system);
    	// Connects only when not already connected; any exception from connect gives false, so the
    	// result tells whether a connection exists afterwards.
    	if(!connected)
    	{
    		try
    		{
    		    PBResourceMvsUtils.getJMSubSystem(system).connect(new NullProgressMonitor(), false);
    		    connected = true;
    		}catch(Exception e)
    		{
    			connected = false;
    		}
    	}
    	return connected;
    }
    
    public static boolean isJMConnected(IOSImage system)
    {
    	return checkJMConnect(system);
    }
    
    /**
     * A null system or a missing JES subsystem counts as not connected, so no exception is raised
     * for them.
     */
    public static boolean checkJMConnect(IOSImage system)
    {
    	if(system == null) return false;
    	JESSubSystem jesSubSystem = PBResourceMvsUtils.getJMSubSystem(system);
    	if(jesSubSystem == null) return false;
    	boolean connected = jesSubSystem.isConnected();
    	return connected;
    }

	/**
	 * Returns the remote path of a resource held in the local cache: the system name, then the
	 * data set and member names without the extension added by the create actions.
	 */
	public static IPath getRemotePath(IResource res) {
		IPath path = res.getFullPath();
		String systemName = CacheManager.getSystemName(path);
		// For a path outside the cache, systemName is null and the full workspace path is used
		// unchanged: /P/f.txt becomes "<nosystem>/P/f.txt".
		if (systemName != null) {
			// Strip off the internal_cache root
			path = CacheManager.getResourcePath(path);

			// Now remove the extension added by create file/folder actions.
			path = removeExtension(res, path);
		} else
			systemName = NO_SYSTEM;
		// Appending an absolute path to a one-segment path joins them, so the system name becomes
		// the first segment of the result.
		path = new Path(systemName).append(path);
		return path;
	}

	private static IPath removeExtension(IResource res, IPath path) {
		// With several segments the last one is a member, whose extension is always dropped:
		// "USER.SRC/MEM.cbl" gives "USER.SRC/MEM".
		if (path.segmentCount() > 1) {
			path = path.removeFileExtension();
		} else {
			MVSResource mvsRsc = getMVSResource(res);
			// A single segment is a data set name whose last qualifier looks like an extension, so
			// it is stripped only when the MVS resource records one; otherwise "USER.SRC" would
			// become "USER".
			if (mvsRsc != null && mvsRsc.getExtension().length() > 0) {
				path = path.removeFileExtension();
			}
		}
		return path;
	}

	public static MVSResource getMVSResource(IResource resource) {
		MVSResource mRes = null;
		PBSystemIFileProperties properties = new PBSystemIFileProperties(resource);
		Object o = properties.getMVSResource();
		// The stored object may be absent or of another type; both give null.
		if (o instanceof MVSResource) {
			mRes = (MVSResource) o;
		}
		return mRes;
	}

	public static void disconnectAll() {
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		// Only hosts with subsystems of the "mvsfiles" configuration category are visited; a null
		// host array skips the work.
		IHost[] hosts = registry.getHostsBySubSystemConfigurationCategory("mvsfiles"); //$NON-NLS-1$
		if (hosts != null) {
			for (int i = 0; i < hosts.length; i++) {
				IHost conn = hosts[i];
				ISubSystem[] subSystems = registry.getSubSystems(conn, false);
				for (int j = 0; j < subSystems.length; j++) {
					if (subSystems[j].isConnected()) {
						try {
							// Each connected subsystem is disconnected through its connector
							// service; exceptions are swallowed so one failure does not stop the
							// rest.
							subSystems[j].getConnectorService().disconnect(new NullProgressMonitor());
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}

	/** Gets the physical resource if one is associated with the properties of the file
	 * Except if the connection is DISCONNECTED
	 */
	public static IPhysicalResource getPhysicalResourceFor(IFile resource) {
		PBSystemIFileProperties properties = new PBSystemIFileProperties(resource);
        return getPhysicalResourceFor(properties);
	}

	/** Gets the physical resource if one is associated with this set of properties
	 * Except if the connection is DISCONNECTED
	 * 
	 * @param properties associated with the physical resource
	 * @return the physical resource or null
	 */
	public static IPhysicalResource getPhysicalResourceFor(PBSystemIFileProperties properties) {
		Object rmtEditObject = properties.getRemoteEditObject();
		// Only a member stored as the remote edit object can be returned; data sets and other
		// objects give null.
		if ((rmtEditObject != null) && (rmtEditObject instanceof ZOSDataSetMember)){
			ZOSDataSetMember member = (ZOSDataSetMember)rmtEditObject;
			com.ibm.ftt.resources.zos.filesystem.Member mRes = (com.ibm.ftt.resources.zos.filesystem.Member) ((ZOSResourceImpl) member).getMvsResource();
			// Connection state is read from the data store behind the member's PDS.
			if (mRes.getPartitionedDataSet().getDataElement().getDataStore().isConnected()){
				return member;
			}
			// While disconnected the edit object is cleared from the properties, so later calls
			// return null without checking again.
			properties.setRemoteEditObject(null);
		}
		return null;
	}

	/**
	 * The logical subproject of a logical resource: the resource itself when it is one, else the
	 * first of its containers (each container's IContainer adapter is its logical parent) whose
	 * type is LOGICAL_SUBPROJECT; without one, the topmost container reached, or null.
	 */
	public static IContainer getSubprojectForLogical(Object logicalResource) {
		// A logical subproject is its own answer; the walk below starts from its IContainer
		// adapter otherwise.
		if (logicalResource instanceof IContainer
				&& "LOGICAL_SUBPROJECT".equals(((IContainer) logicalResource).getResourceType())) { //$NON-NLS-1$
			return (IContainer) logicalResource;
		}
		IContainer lastContainer = null;
		Object parentObj = Platform.getAdapterManager().getAdapter(logicalResource, IContainer.class);
		// An object that is itself an IContainer is its own adapter when no factory answers: the
		// walk stops there.
		while (parentObj instanceof IContainer && parentObj != lastContainer && parentObj != logicalResource) {
			// Each adapted container is remembered, and the walk stops when the adapter returns
			// the same object again.
			lastContainer = (IContainer) parentObj;
			if ("LOGICAL_SUBPROJECT".equals(lastContainer.getResourceType())) { //$NON-NLS-1$
				return lastContainer;
			}
			parentObj = Platform.getAdapterManager().getAdapter(lastContainer, IContainer.class);
		}
		// No subproject found: the topmost container reached, or null when the object has no
		// IContainer adapter.
		return lastContainer;
	}

    /**
     * Checks whether resource is a logical file system resource: either of the
     * ftt.projects scheme or a linked resource under remote_files.
     */
	/**
	 * Convenience mapping from paths in the remote files filesystem to equivalent paths in
	 * the internal cache. Gives a handle that can be used to find the equivalent
	 * IContainer or IFile resource.
	 */
	public static IPath convertEFSToBasePath(IResource efsResource) {
		String resPath = efsResource.getFullPath().toString();
		// Every occurrence is replaced, so "/P/remote_files/X" maps to "/P/internal_cache/X".
		resPath = resPath.replace("remote_files", "internal_cache"); //$NON-NLS-1$ //$NON-NLS-2$
		return new Path(resPath);
	}

	public static boolean isLogicalFSResource(IResource resource) {
		// A resource without a location URI is never treated as logical.
		java.net.URI uri = resource.getLocationURI();
		if (uri != null) {
			if("ftt.projects".equalsIgnoreCase(uri.getScheme())) return true; //$NON-NLS-1$
			// Otherwise a linked resource counts when its parent's path contains "remote_files"
			// anywhere.
			if(resource.getParent().getFullPath().toString().contains("remote_files") && resource.isLinked()) { //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests if a dataset (or member) already exists in the container
	 * 
	 * @param container
	 *            IContainer to check
	 * 
	 * @param resource
	 *            IPhysicalResource to check
	 * 
	 * @return boolean whether container contains the dataset (or member).
	 */
	public static boolean isMemberInContainer(IContainer container, IPhysicalResource resource) {
		// Search through container members and see if resource is there
		boolean retval = false;
		IAdaptable[] members = container.members();
		String memberName = ""; //$NON-NLS-1$
		// Members are compared without their extension and everything else by full name, so
		// "MEM.cbl" matches a member named "mem.cob" ignoring case.
		if (resource instanceof IZOSDataSetMember) {
			memberName = ((IZOSDataSetMember)resource).getNameWithoutExtension();
		} else {
			memberName = resource.getName();
		}
		// The outer loop stops as soon as retval turns true; the break statements below only leave
		// the inner loops.
		for (int i=0; !retval && i<members.length; i++) {
			IAdaptable member = members[i];
			// Elements are judged by their physical adapter: a PDS has its members scanned, a
			// member is compared directly, and other physical types are not compared at all.
			Object zMem = Platform.getAdapterManager().getAdapter(member,IPhysicalResource.class);
			if (zMem != null) { 
				if (zMem instanceof IZOSPartitionedDataSet) {
					IAdaptable[] pdsMembers = ((IContainer)member).members();
					for (int e=0; e<pdsMembers.length; e++) {
						IAdaptable pdsMember = pdsMembers[e];
						Object zObj = Platform.getAdapterManager().getAdapter(pdsMember,IPhysicalResource.class);
						if (zObj!=null && zObj instanceof IPhysicalFile) {
							String physicalFileName = ((IPhysicalFile)zObj).getNameWithoutExtension();
							if (physicalFileName.equalsIgnoreCase(memberName)) {
								retval = true;
								break;
							}
						}
					}
				} else if (zMem instanceof IZOSDataSetMember) {
					String physicalFileName = ((IPhysicalFile)zMem).getNameWithoutExtension();
					if (physicalFileName.equalsIgnoreCase(memberName)) {
						retval = true;
						break;
					}
				}
			} else if (member instanceof IContainer) {
				// Recursion happens only for containers without a physical adapter; its result
				// becomes this call's result.
				retval = isMemberInContainer((IContainer)member, resource);
			}
		}
		return retval;
	}
	
	/**
	 * Gets a dataset (or member) from a container
	 * 
	 * @param container
	 *            IContainer to check
	 * 
	 * @param resource
	 *            IPhysicalResource to check
	 * 
	 * @return Object that is the dataset or member if found; otherwise, Boolean.FALSE.
	 */
	public static Object getMemberInContainer(IContainer container, IPhysicalResource resource) {
		// Search through container members and see if resource is there
		boolean retval = false;
		// Same search as isMemberInContainer, but it returns the matching container element rather
		// than true.
		IAdaptable[] members = container.members();
		String memberName = ""; //$NON-NLS-1$
		if (resource instanceof IZOSDataSetMember) {
			memberName = ((IZOSDataSetMember)resource).getNameWithoutExtension();
		} else {
			memberName = resource.getName();
		}
		for (int i=0; !retval && i<members.length; i++) {
			IAdaptable member = members[i];
			Object zMem = Platform.getAdapterManager().getAdapter(member,IPhysicalResource.class);
			if (zMem != null) { 
				if (zMem instanceof IZOSPartitionedDataSet) {
					IAdaptable[] pdsMembers = ((IContainer)member).members();
					for (int e=0; e<pdsMembers.length; e++) {
						IAdaptable pdsMember = pdsMembers[e];
						Object zObj = Platform.getAdapterManager().getAdapter(pdsMember,IPhysicalResource.class);
						if (zObj!=null && zObj instanceof IPhysicalFile) {
							String physicalFileName = ((IPhysicalFile)zObj).getNameWithoutExtension();
							if (physicalFileName.equalsIgnoreCase(memberName)) {
								// Returns the container element itself, not its physical adapter.
								return pdsMember;
							}
						}
					}
				} else if (zMem instanceof IZOSDataSetMember) {
					String physicalFileName = ((IPhysicalFile)zMem).getNameWithoutExtension();
					if (physicalFileName.equalsIgnoreCase(memberName)) {
						return member;
					}
				}
			} else if (member instanceof IContainer) {
				// Returns the result of a nested container without a physical adapter when it
				// found the resource. Otherwise later siblings are searched.
				Object found = getMemberInContainer((IContainer)member, resource);
				if (!Boolean.FALSE.equals(found)) {
					return found;
				}
			}
		}
		// retval is never set in this method, so a miss returns false autoboxed as Boolean.FALSE,
		// which callers test with Boolean.FALSE.equals.
		return retval;
	}

	/**
	 * Picks the reference whose filter strings best match dsName, ignoring quick-filter
	 * references: a string equal to the hint wins at once, otherwise the longest matching string
	 * wins.
	 */
	private static ISystemFilterReference getMatchingFilterReference (ISubSystem subSystem, String dsName, String filterStringHint) {
		ISystemFilterReference reference = null;
		int matchQuality = 0;
		ISystemFilterReference[] filterRef = PBResourceMvsUtils.getFilterReferences(subSystem);
		for (int i=0; i<filterRef.length; i++) {
			ISystemFilter filter = getFilter(subSystem,filterRef[i]);
			String[] strs = filter.getFilterStrings();
			for (int j=0; j<strs.length; j++) {
				// For "USER.SRC.COBOL" with filters "USER.*" (length 6) and "USER.SRC.*" (length
				// 10), the second wins; with hint "USER.*" the first is returned as soon as it is
				// seen.
				if (DataSetNameCompare.compare(strs[j], dsName)) {
					// The type is read from the referenced filter, not from the MVSFilter wrapper.
					if (!filterRef[i].getReferencedFilter().getType().equalsIgnoreCase("mvs.quick.filter")) { //$NON-NLS-1$
                        //Prefer the hinted filter string, otherwise the longest matching non-dynamic filter string
					    int mqual = strs[j].length();
                        // Only a strictly longer match replaces the current choice, so on equal
                        // lengths the earlier reference is kept.
                        if (reference != null) {
                            if (filterStringHint != null && filterStringHint.equals(strs[j])) {
                                reference = filterRef[i];
                                return reference;
                            } else if (mqual > matchQuality) {
                                reference = filterRef[i];
                                matchQuality = mqual;
                            }
                        } else {
                            reference = filterRef[i];
                            if (filterStringHint != null && filterStringHint.equals(strs[j])) {
                                return reference;
                            }
                            matchQuality = mqual;
                        }
                    }
				}
			}
		}
		return reference;
	}

	/**
     * Creates a system filter "hlq.*" on the input system with the specified hlq.
     */
    public static void createSystemFilter(IOSImage system, String hlq){
	    if (system != null && hlq != null){
	    	// Relies on the image's cached subsystem; the filter goes into the subsystem's owning
	    	// filter pool.
	    	ISubSystem ss = (ISubSystem)system.getSystemImplementation();
	    	ISystemFilterContainer filterParent = ss.getUniqueOwningSystemFilterPool(true);
	    	ISystemFilterPoolManager fpMgr = filterParent.getSystemFilterPoolManager();
	    	String filters[] = new String[1];
	    	// An empty hlq creates nothing; otherwise "USER" gives a filter named and filtering
	    	// "USER.*". Creation errors are only traced.
	    	if (hlq.length() > 0){
		    	filters[0] = hlq + ".*"; //$NON-NLS-1$
		    	try {
                    String filterName = filters[0];
		    		fpMgr.createSystemFilter(filterParent, filterName, filters);
				} catch (Exception e) {
					Trace.trace(PBResourceMvsUtils.class,
							"com.ibm.ftt.resources.core", //$NON-NLS-1$
							Trace.NONE, "Error creating default filter pool",e); //$NON-NLS-1$
				}
	    	}
	    }
    }


    /**
     * Return list of all HLQs that have been defined for a given system.
     * These HLQs are derived from the subsystem's filters.
     */
    public static List<String> getAllHLQs(String systemName) {
        List<String> hlqsDefinedOnSystem = new ArrayList<String>();
        if(systemName!=null) {
            IZOSSystemImage zosSystemImage=findSystem(systemName);
            // A system name with no matching system gives a null image. Then getFileSubSystem
            // returns null, and an empty list is returned.
            ISubSystem ss = getFileSubSystem(zosSystemImage);
            if (ss == null) {
                return hlqsDefinedOnSystem;
            }
            // Uses getFilters, so on a z/OS host the strings come from the MVSFilter wrappers.
            ISystemFilter[] filters = getFilters(ss);
            for(int i=0;i<filters.length;i++) {
                String[] filterStrings = filters[i].getFilterStrings();
                for(int j=0;j<filterStrings.length;j++){
                    // Each string contributes its first qualifier: "USER.SRC.*" gives "USER".
                    String hlq = PBResourceMvsUtils.hlq(filterStrings[j]);
                    // contains is case-sensitive, so "user" and "USER" are both kept.
                    if (!hlqsDefinedOnSystem.contains(hlq)) {
                        hlqsDefinedOnSystem.add(hlq);
                    }
                }
            }
            return hlqsDefinedOnSystem;
        }
        return hlqsDefinedOnSystem;
    }

    /**
     * Creates a system filter on the input system with the specified UI properties.
     */
    public static ISystemFilter createSystemFilter(IOSImage system, String filterName, String filterString, boolean allowRename, boolean allowDelete, boolean allowChange) {
        ISystemFilter filter = null;
        if (system != null && filterName != null && filterString != null){
			ISubSystem ss = (ISubSystem)system.getSystemImplementation();
	    	ISystemFilterContainer filterParent = ss.getUniqueOwningSystemFilterPool(true);
	    	ISystemFilterPoolManager fpMgr = filterParent.getSystemFilterPoolManager();
	    	String filters[] = new String[1];
	    	filters[0] = filterString;
			try {
				// The flags are the negation of the allow arguments; if creation throws, null is
				// returned and no flags are set.
				filter = fpMgr.createSystemFilter(filterParent, filterName, filters);
				filter.setNonRenamable(!allowRename);
    			filter.setNonDeletable(!allowDelete);
    			filter.setNonChangable(!allowChange);
			} catch (Exception e) {
				Trace.trace(PBResourceMvsUtils.class,
						"com.ibm.ftt.resources.core", //$NON-NLS-1$
						Trace.NONE, "Error creating a new system filter",e); //$NON-NLS-1$
			}
	    }
		return filter;
    }

    /**
     * Creates a system filter on the input system with the specified list of filter strings and attributes.
     */
    public static ISystemFilter createSystemFilter(IOSImage system, String filterName, String filters[], boolean allowRename, boolean allowDelete, boolean allowChange) {
        ISystemFilter filter = null;
        if (system != null && filterName != null && filters != null){
			ISubSystem ss = (ISubSystem)system.getSystemImplementation();
	    	ISystemFilterContainer filterParent = ss.getUniqueOwningSystemFilterPool(true);
	    	ISystemFilterPoolManager fpMgr = filterParent.getSystemFilterPoolManager();
			try {
				// Same as the single-string overload, but the caller's array of strings is used as
				// the filter's strings.
				filter = fpMgr.createSystemFilter(filterParent, filterName, filters);
				filter.setNonRenamable(!allowRename);
    			filter.setNonDeletable(!allowDelete);
    			filter.setNonChangable(!allowChange);
			} catch (Exception e) {
				Trace.trace(PBResourceMvsUtils.class,
						"com.ibm.ftt.resources.core", //$NON-NLS-1$
						Trace.NONE, "Error creating a new system filter",e); //$NON-NLS-1$
			}
	    }
		return filter;
    }


    
    /**
     * Keeps one quick filter per subsystem as a history of data set names, newest first. The first
     * "mvs.quick.filter" reference is reused, or the filter is created when none exists.
     */
    public static ISystemFilterReference getDynamicFilterReference(IZOSDataSet selectedDataSet) {
        ZOSSystemImage systemImage = (ZOSSystemImage) selectedDataSet.getSystem();
        ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
        ISystemFilterReference[] filterRef = PBResourceMvsUtils.getFilterReferences(subSystem);
        ISystemFilterReference filterReference = null;
        for (int i=0; i<filterRef.length; i++) {
        	if (filterRef[i].getReferencedFilter().getType().equalsIgnoreCase("mvs.quick.filter")) { //$NON-NLS-1$
                filterReference = filterRef[i];
                break;
            }
        }
        String dataSetName = selectedDataSet.getName();
        // A new quick filter starts with the data set name as its only string and cannot be
        // renamed, deleted or changed.
        if (filterReference == null) {
            boolean allowRename = false;
            boolean allowDelete = false;
            boolean allowChange = false;
            ISystemFilter filter = createSystemFilter(systemImage, ZOSResourcesResources.MVSFilesubsystem_QuickFilterAlias,
                dataSetName, allowRename, allowDelete, allowChange);
            String dynamicFilterType = "mvs.quick.filter";  //$NON-NLS-1$ 
            filter.setType(dynamicFilterType);

			// Creating a filter returns the filter, not a reference, so the references are read
			// again to find the new one.
			filterRef = PBResourceMvsUtils.getFilterReferences(subSystem);
	        for (int i=0; i<filterRef.length; i++) {
	        	if (filterRef[i].getReferencedFilter().getType().equalsIgnoreCase("mvs.quick.filter")) { //$NON-NLS-1$
	        		filterReference = filterRef[i];
                    break;
	        	}
	        }

        } else {
			ISystemFilter filter = getFilter(subSystem,filterReference);
		    String[] filterStrings = filter.getFilterStrings();
	        // An existing entry equal to the name ignoring case is removed first, so the name
	        // appears once after being inserted at the front.
	        for (int i=0; i<filterStrings.length; i++) {
	            if (filterStrings[i].equalsIgnoreCase(dataSetName)) {
	                filter.removeFilterString(dataSetName);
	                break;
	            }
	        }
	        filter.addFilterString(dataSetName, 0);
	        
			// The history limit is the stored property parsed as an int, so the stored value must
			// be numeric. With limit 3 and strings [D,B,A,C], the extra one at index 3 is removed,
			// leaving [D,B,A].
			int dynamicFilterHistoryCount = new Integer(PBResourceMvsUtils.getMaxRetrievedDataSetsAllowed((SystemFilterReference) filterReference)).intValue();
			int filterStringCount = filter.getFilterStringCount();
			while (filterStringCount > dynamicFilterHistoryCount) {
				filter.removeFilterString(dynamicFilterHistoryCount);
				filterStringCount = filter.getFilterStringCount();
			}
	        // The trimmed history is committed so it persists.
	        filter.commit();
        }
        return filterReference;
    }
	    
    public static ISystemFilterReference getDynamicFilterReference(IZOSDataSet[] selectedDataSets) {
        ISystemFilterReference filterReference = null;
        // Null or empty input gives null without touching any filter.
        if(selectedDataSets == null || selectedDataSets.length <= 0){
            return filterReference;
        }

        IPhysicalResource selectedDataSet = selectedDataSets[0];
        ZOSSystemImage systemImage = (ZOSSystemImage) selectedDataSet.getSystem();
        ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
        ISystemFilterReference[] filterRef = PBResourceMvsUtils.getFilterReferences(subSystem);
        for (int i=0; i<filterRef.length; i++) {
        	if (filterRef[i].getReferencedFilter().getType().equalsIgnoreCase("mvs.quick.filter")) { //$NON-NLS-1$
                filterReference = filterRef[i];
                break;
            }
        }
        
        // Names are added in array order, each to the front, so [X,Y] ends with Y first. After a
        // creation the later names take the update branch because the new reference was found.
        for (int k=0; k < selectedDataSets.length; k++) {
	        selectedDataSet = selectedDataSets[k];
	        String dataSetName = selectedDataSet.getName();
	        if (filterReference == null) {
	            boolean allowRename = false;
	            boolean allowDelete = false;
	            boolean allowChange = false;
	            ISystemFilter filter = createSystemFilter(systemImage, ZOSResourcesResources.MVSFilesubsystem_QuickFilterAlias,
	                dataSetName, allowRename, allowDelete, allowChange);
	            String dynamicFilterType = "mvs.quick.filter";  //$NON-NLS-1$ 
	            filter.setType(dynamicFilterType);
	
				filterRef = PBResourceMvsUtils.getFilterReferences(subSystem);
		        for (int i=0; i<filterRef.length; i++) {
		        	if (filterRef[i].getReferencedFilter().getType().equalsIgnoreCase("mvs.quick.filter")) { //$NON-NLS-1$
		        		filterReference = filterRef[i];
	                    break;
		        	}
		        }
	
	        } else {
				ISystemFilter filter = getFilter(subSystem,filterReference);
			    String[] filterStrings = filter.getFilterStrings();
		        for (int i=0; i<filterStrings.length; i++) {
		            if (filterStrings[i].equalsIgnoreCase(dataSetName)) {
		                filter.removeFilterString(dataSetName);
		                break;
		            }
		        }
		        filter.addFilterString(dataSetName, 0);
		        
				int dynamicFilterHistoryCount = new Integer(PBResourceMvsUtils.getMaxRetrievedDataSetsAllowed((SystemFilterReference) filterReference)).intValue();
				int filterStringCount = filter.getFilterStringCount();
				while (filterStringCount > dynamicFilterHistoryCount) {
					filter.removeFilterString(dynamicFilterHistoryCount);
					filterStringCount = filter.getFilterStringCount();
				}
		        filter.commit();
	        }
        }
        
                
        return filterReference;
    }
    
    /**
     * Refreshes the matching filter and gives no hint.
     */
    public static void selectAndRevealDataSetInRetrieveDataSets(final IZOSDataSet selectedDataSet) {
    	selectAndRevealDataSetInRetrieveDataSets(selectedDataSet, true);
    }
    
    /**
     * Gives no hint, which also makes the subsystem node expand.
     */
    public static void selectAndRevealDataSetInRetrieveDataSets(final IZOSDataSet selectedDataSet, boolean refreshFilter) {
    	selectAndRevealDataSetInRetrieveDataSets(selectedDataSet, refreshFilter, null);
    }
    
    public static void selectAndRevealDataSetInRetrieveDataSets(final IZOSDataSet selectedDataSet, boolean refreshFilter, String filterStringHint) {
		// Only a null argument fails this test, so nothing happens for null.
		if (selectedDataSet instanceof IZOSDataSet) {
		    ZOSSystemImage systemImage = PBResourceMvsUtils.getZosSystem((ZOSResource) selectedDataSet);
		    ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
		    final IZOSDataSet ds = selectedDataSet;
		    // Decides below whether the view work runs now or is queued on the display thread.
		    boolean mainThread = Display.getCurrent() != null;
		    // A data set in a generation data group is revealed through its group, so the group
		    // name goes into the quick filter.
		    final IZOSGenerationDataGroup group = ds.getGenerationDataGroup();
		    ISystemFilterReference filterReference = null;
		    if (group != null)
		    	filterReference = PBResourceMvsUtils.getDynamicFilterReference(group);
		    else 
		    	filterReference = PBResourceMvsUtils.getDynamicFilterReference(selectedDataSet);
		    // The quick filter is updated on the calling thread before any view work; the matching
		    // filter may also be null.
		    ISystemFilterReference tempReference = PBResourceMvsUtils.getMatchingFilterReference(subSystem, selectedDataSet.getName(), filterStringHint);
		    final ISystemFilterReference matchingFilterReference = tempReference;
		    final ISystemFilterReference currentFilterReference = filterReference;
		    // The subsystem node is expanded only when no hint was given.
		    final boolean expandSubSystem = (filterStringHint == null) ? true : false;
		    if (mainThread) {
		    	if (group != null)
		    		PBResourceMvsUtils.revealAndSelect(group, ds, subSystem, currentFilterReference, matchingFilterReference, refreshFilter);
		    	else
		    		PBResourceMvsUtils.revealAndSelect(ds, subSystem, currentFilterReference, matchingFilterReference, refreshFilter, expandSubSystem);
		    } else {
		    	// Off the display thread the reveal is queued with asyncExec, so this method
		    	// returns before the selection happens.
		    	Display.getDefault().asyncExec(new Runnable() {
                    public void run() {
                    	if (group != null)
                    		PBResourceMvsUtils.revealAndSelect(group, ds, subSystem, currentFilterReference, matchingFilterReference, refreshFilter);
                    	else
                    		PBResourceMvsUtils.revealAndSelect(ds, subSystem, currentFilterReference, matchingFilterReference, refreshFilter, expandSubSystem);
                    }
		    	});
		    }
		}	
    }

    public static void selectAndRevealDataSetMemberInRetrieveDataSets(final IZOSDataSet dataset, final IZOSDataSetMember member, boolean refreshFilter) {
		if (dataset instanceof IZOSDataSet) {
		    ZOSSystemImage systemImage = PBResourceMvsUtils.getZosSystem((ZOSResource) dataset);
		    ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
		    final IZOSDataSet ds = dataset;
		    boolean mainThread = Display.getCurrent() != null;
		    final IZOSGenerationDataGroup group = ds.getGenerationDataGroup();
		    ISystemFilterReference filterReference = null;
		    if (group != null)
		    	filterReference = PBResourceMvsUtils.getDynamicFilterReference(group);
		    else 
		    	filterReference = PBResourceMvsUtils.getDynamicFilterReference(ds);
		    // Members are revealed through their data set, so the matching filter is searched by
		    // the data set name, with no hint.
		    ISystemFilterReference tempReference = PBResourceMvsUtils.getMatchingFilterReference(subSystem, (ds).getName(), null);
		    final ISystemFilterReference matchingFilterReference = tempReference;
		    final ISystemFilterReference currentFilterReference = filterReference;
		    if (mainThread) {
		    	if (group != null)
		    		PBResourceMvsUtils.revealAndSelectMember(group, ds, member, subSystem, currentFilterReference, matchingFilterReference, refreshFilter);
		    	else
		    		PBResourceMvsUtils.revealAndSelectMember(ds, member, subSystem, currentFilterReference, matchingFilterReference, refreshFilter);
		    } else {
		    	Display.getDefault().asyncExec(new Runnable() {
                    public void run() {
                    	if (group != null)
                    		PBResourceMvsUtils.revealAndSelectMember(group, ds, member, subSystem, currentFilterReference, matchingFilterReference, refreshFilter);
                    	else
                    		PBResourceMvsUtils.revealAndSelectMember(ds, member, subSystem, currentFilterReference, matchingFilterReference, refreshFilter);
                    }
		    	});
		    }
		}	
    }

    /**
     * Reveals with the filter refreshed and the subsystem expanded.
     */
    private static void revealAndSelect(IZOSDataSet ds, ISubSystem subSystem, ISystemFilterReference currentFilterReference, ISystemFilterReference matchingFilterReference) {
    	revealAndSelect(ds, subSystem, currentFilterReference, matchingFilterReference, true, true);
    }

    private static void revealAndSelect(IZOSDataSet ds, ISubSystem subSystem, ISystemFilterReference currentFilterReference, ISystemFilterReference matchingFilterReference, boolean refreshFilter, boolean expandSubSystem) {
        try {
            // The Remote Systems view is opened only on the display thread and only when it is not
            // open yet; a failure to open it is traced and the events are still fired.
            if (Display.getCurrent()!=null) {
                IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
                IViewPart rseView = page.findView("org.eclipse.rse.ui.view.systemView"); //$NON-NLS-1$
                if (rseView == null) {
                    page.showView("org.eclipse.rse.ui.view.systemView"); //$NON-NLS-1$
                }
            }
        } catch (PartInitException e) {
            Trace.trace(PBResourceMvsUtils.class,
                    "com.ibm.ftt.resources.core", //$NON-NLS-1$
                    Trace.FINE, "Error focusing on Remote Systems view",e); //$NON-NLS-1$
        }
        final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        String selectedDataSetName = ds.getName();
        // Event type 106 is fired on the subsystem, with its host, only when expansion was
        // requested.
        if (expandSubSystem) {
	        sr.fireEvent(new SystemResourceChangeEvent(subSystem, 106, subSystem.getHost()));
        }
        // A matching user filter replaces the quick filter as the reference to reveal; it is
        // refreshed first only when refreshFilter is set.
        if (matchingFilterReference != null) {
        	if (refreshFilter) {
        		sr.fireEvent(new SystemResourceChangeEvent(matchingFilterReference, 85, subSystem));
        	}
            currentFilterReference = matchingFilterReference;
        }
        sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 106, subSystem));
        // Only the quick filter is marked stale and refreshed here, so its updated history is read
        // again.
        if (currentFilterReference != matchingFilterReference) {
            currentFilterReference.markStale(true);
            sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 85, subSystem));
        }
        
        Object[] dataSets = currentFilterReference.getContents(SystemChildrenContentsType.getInstance());
        if (dataSets != null) {
	        for (int j=0; j<dataSets.length; j++) {
				Object dataset = dataSets[j];
				if (dataset instanceof MVSFileResource) {
	                MVSFileResource mvsFileResource = (MVSFileResource) dataset;
	                // The first child named like the data set, ignoring case, is selected; other
	                // child types are skipped.
	                if (mvsFileResource.getName().equalsIgnoreCase(selectedDataSetName)) {
	                	mvsFileResource.fireSelect(mvsFileResource);
	                	break;
	                }
				}
	        }
        }
    }

    private static void revealAndSelectMember(IZOSDataSet ds, IZOSDataSetMember member, 
    		ISubSystem subSystem, ISystemFilterReference currentFilterReference, 
    		ISystemFilterReference matchingFilterReference, boolean refreshFilter) {
        try {
            if (Display.getCurrent()!=null) {
                IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
                IViewPart rseView = page.findView("org.eclipse.rse.ui.view.systemView"); //$NON-NLS-1$
                if (rseView == null) {
                    page.showView("org.eclipse.rse.ui.view.systemView"); //$NON-NLS-1$
                }
            }
        } catch (PartInitException e) {
            Trace.trace(PBResourceMvsUtils.class,
                    "com.ibm.ftt.resources.core", //$NON-NLS-1$
                    Trace.FINE, "Error focusing on Remote Systems view",e); //$NON-NLS-1$
        }
        final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        String selectedDataSetName = ds.getName();
        // Unlike revealAndSelect, the subsystem event uses type 105 and is always fired.
        sr.fireEvent(new SystemResourceChangeEvent(subSystem, 105, subSystem.getHost()));
        if (matchingFilterReference != null) {
        	if (refreshFilter) {
        		sr.fireEvent(new SystemResourceChangeEvent(matchingFilterReference, 85, subSystem));
        	}
            currentFilterReference = matchingFilterReference;
        }
        sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 105, subSystem));
        if (currentFilterReference != matchingFilterReference) {
            currentFilterReference.markStale(true);
            sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 85, subSystem));
        }
        
        Object[] dataSets = currentFilterReference.getContents(SystemChildrenContentsType.getInstance());
        if (dataSets != null) {
	        for (int j=0; j<dataSets.length; j++) {
				Object dataset = dataSets[j];
				if (dataset instanceof MVSFileResource) {
	                MVSFileResource mvsFileResource = (MVSFileResource) dataset;
	                if (mvsFileResource.getName().equalsIgnoreCase(selectedDataSetName)) {
	                	// The data set node gets event 105 before its member list is scrolled to
	                	// the wanted member.
	                	sr.fireEvent(new SystemResourceChangeEvent(mvsFileResource, 105, currentFilterReference));
	                     // The node must implement IScrollable, because of this cast;
	                     // waitForRefresh runs before its locate settings are changed.
	                     IScrollable scrollable = (IScrollable) mvsFileResource;
	                     scrollable.waitForRefresh();
	                     String name = member.getName();
	                     scrollable.addLocateHistory(name);
	                     // The member name is recorded in the locate history and set as the start
	                     // name with start type 1, before the other settings.
	                     scrollable.setStartShownName(name);
	                     scrollable.setStartShownType(1);
	                     scrollable.setBackward(false);
	               	     scrollable.setUseCache(true);
	                     scrollable.setLocate(true);
	                     scrollable.setSelect(true);
	                     scrollable.setSortByName(true);
	                     // Every setting is applied before fireRefresh(true, true) starts the
	                     // refresh.
	                     scrollable.fireRefresh(true, true);
	                }
				}
	        }
        }
    }

    private static void revealAndSelect(IZOSGenerationDataGroup group, IZOSDataSet ds, ISubSystem subSystem, ISystemFilterReference currentFilterReference, ISystemFilterReference matchingFilterReference) {
    	revealAndSelect(group, ds, subSystem, currentFilterReference, matchingFilterReference, true);
    }

    
    private static void revealAndSelect(IZOSGenerationDataGroup group, IZOSDataSet ds, ISubSystem subSystem, ISystemFilterReference currentFilterReference, ISystemFilterReference matchingFilterReference, boolean refreshFilter) {
        try {
            if (Display.getCurrent()!=null) {
                // Unlike the data set variant, the view is always shown, whether or not it is
                // already open.
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("org.eclipse.rse.ui.view.systemView"); //$NON-NLS-1$
            }
        } catch (PartInitException e) {
            Trace.trace(PBResourceMvsUtils.class,
                    "com.ibm.ftt.resources.core", //$NON-NLS-1$
                    Trace.FINE, "Error focusing on Remote Systems view",e); //$NON-NLS-1$
        }
        final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        String groupName = group.getName();
        String dsName = ds.getName();
        // Subsystem event 105 is always fired, with no expansion flag in this variant.
        sr.fireEvent(new SystemResourceChangeEvent(subSystem, 105, subSystem.getHost()));
        if (matchingFilterReference != null) {
        	if (refreshFilter) {
        		sr.fireEvent(new SystemResourceChangeEvent(matchingFilterReference, 85, subSystem));
        	}
        	currentFilterReference = matchingFilterReference;
        }        
        // The chosen reference, matching filter or quick filter, is always marked stale and gets
        // events 105 and 85.
        currentFilterReference.markStale(true);
        sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 105, subSystem));
        sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 85, subSystem));

        Object[] dataSets = currentFilterReference.getContents(SystemChildrenContentsType.getInstance());
        if (dataSets != null) {
	        for (int j=0; j<dataSets.length; j++) {
				Object dataset = dataSets[j];
				if (dataset instanceof MVSFileResource) {
	                MVSFileResource mvsFileResource = (MVSFileResource) dataset;
	                // The tree node searched for is the group, by group name; the generation is
	                // searched among the group's children.
	                if (mvsFileResource.getName().equalsIgnoreCase(groupName)) {
	                	sr.fireEvent(new SystemResourceChangeEvent(mvsFileResource, 105, currentFilterReference));
	     				ISystemViewElementAdapter vAdapter = mvsFileResource.getAdapter(ISystemViewElementAdapter.class);
						// The group's children are fetched synchronously through its view adapter
						// with a null monitor, so this call waits for them.
						Object[] gdgchildren = vAdapter.getChildren(mvsFileResource, new NullProgressMonitor());
						for (int k=0; k<gdgchildren.length; k++) {
							MVSFileResource gdgFileResource = (MVSFileResource) gdgchildren[k]; 
	                        // Every generation whose name equals the data set name ignoring case
	                        // is selected; the loop has no break.
	                        if (gdgFileResource.getName().equalsIgnoreCase(dsName)) {
	                        	gdgFileResource.fireSelect(gdgFileResource);
	                        }
						}
	                }
				}
	        }
        }
    }

    private static void revealAndSelectMember(IZOSGenerationDataGroup group, IZOSDataSet ds, IZOSDataSetMember member,
    		ISubSystem subSystem, ISystemFilterReference currentFilterReference, 
    		ISystemFilterReference matchingFilterReference, boolean refreshFilter) {
        try {
            if (Display.getCurrent()!=null) {
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("org.eclipse.rse.ui.view.systemView"); //$NON-NLS-1$
            }
        } catch (PartInitException e) {
            Trace.trace(PBResourceMvsUtils.class,
                    "com.ibm.ftt.resources.core", //$NON-NLS-1$
                    Trace.FINE, "Error focusing on Remote Systems view",e); //$NON-NLS-1$
        }
        final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        String groupName = group.getName();
        String dsName = ds.getName();
        sr.fireEvent(new SystemResourceChangeEvent(subSystem, 105, subSystem.getHost()));
        if (matchingFilterReference != null) {
        	if (refreshFilter) {
        		sr.fireEvent(new SystemResourceChangeEvent(matchingFilterReference, 85, subSystem));
        	}
        	currentFilterReference = matchingFilterReference;
        }        
        // Same reveal sequence as the group variant of revealAndSelect, then the member's
        // generation node is scrolled.
        currentFilterReference.markStale(true);
        sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 105, subSystem));
        sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 85, subSystem));
        
        Object[] dataSets = currentFilterReference.getContents(SystemChildrenContentsType.getInstance());
        if (dataSets != null) {
	        for (int j=0; j<dataSets.length; j++) {
				Object dataset = dataSets[j];
				if (dataset instanceof MVSFileResource) {
	                MVSFileResource mvsFileResource = (MVSFileResource) dataset;
	                if (mvsFileResource.getName().equalsIgnoreCase(groupName)) {
	                	sr.fireEvent(new SystemResourceChangeEvent(mvsFileResource, 105, currentFilterReference));
	     				ISystemViewElementAdapter vAdapter = mvsFileResource.getAdapter(ISystemViewElementAdapter.class);
						Object[] gdgchildren = vAdapter.getChildren(mvsFileResource, new NullProgressMonitor());
						for (int k=0; k<gdgchildren.length; k++) {
							MVSFileResource gdgFileResource = (MVSFileResource) gdgchildren[k]; 
	                        // The generation named like the data set gets event 105 and then the
	                        // locate settings for the member.
	                        if (gdgFileResource.getName().equalsIgnoreCase(dsName)) {
	                        	sr.fireEvent(new SystemResourceChangeEvent(gdgFileResource, 105, currentFilterReference));
	                            IScrollable scrollable = (IScrollable) gdgFileResource;
	                            scrollable.waitForRefresh();
	                            String name = member.getName();
	                            scrollable.addLocateHistory(name);
	                            scrollable.setStartShownName(name);
	                            scrollable.setStartShownType(1);
	                            scrollable.setBackward(false);
	                      	    scrollable.setUseCache(true);
	                            scrollable.setLocate(true);
	                            scrollable.setSelect(true);
	                            scrollable.setSortByName(true);
	                            // All settings are applied before fireRefresh(true, true) starts
	                            // the refresh.
	                            scrollable.fireRefresh(true, true);
	                        }
						}
	                }
				}
	        }
        }
    }

	public static void setMaxRetrievedDataSetsAllowed(SystemFilterReference systemFilterReference, String newValue) {
		ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) systemFilterReference.getAdapter(ISystemViewElementAdapter.class);   
		// The property key joins a fixed prefix with the reference's absolute name from its view
		// adapter, so each filter reference has its own limit.
		String key = "id_max_retrieved_datasets@" + adapter.getAbsoluteName(systemFilterReference); //$NON-NLS-1$
		
		ISubSystem ss = systemFilterReference.getSubSystem();
		// The property set is created on first use.
		IPropertySet ps = ss.getPropertySet("mvs.filter.properties"); //$NON-NLS-1$
		if (ps == null) {
			ps = ss.createPropertySet("mvs.filter.properties"); //$NON-NLS-1$
		} 
		ps.addProperty(key, newValue);
		// The subsystem is committed so the new value persists.
		ss.commit();
	}
		
	/**
	 * Reads the key built as in setMaxRetrievedDataSetsAllowed; getDynamicFilterReference parses
	 * the result as an int.
	 */
	public static String getMaxRetrievedDataSetsAllowed(SystemFilterReference systemFilterReference) {
		ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) systemFilterReference.getAdapter(ISystemViewElementAdapter.class);   
		String key = "id_max_retrieved_datasets@" + adapter.getAbsoluteName(systemFilterReference); //$NON-NLS-1$

		ISubSystem ss = systemFilterReference.getSubSystem();
		IPropertySet ps = ss.getPropertySet("mvs.filter.properties"); //$NON-NLS-1$
		// The property set is created if absent, but nothing is committed on this read path.
		if (ps == null) {
			ps = ss.createPropertySet("mvs.filter.properties"); //$NON-NLS-1$
		} 
		String oldValue = ps.getPropertyValue(key);
		// Without a stored value the MAX_QUICK_FILTER_HISTORY_SIZE resource string is returned.
		if (oldValue == null) {
			return ZOSResourcesResources.MAX_QUICK_FILTER_HISTORY_SIZE;
		}
		return oldValue;
	}

	/**
	 * Returns a string containing the default character substitutions to be used when performing
	 * manipulation upon datasets and members contained within the input folder.
	 * 
	 * This is a PDS Folder and for the folder to be mapped back to the Mainframe, these PDS Folder
	 * persistent properties must exist and are used later to map the source to the Mainframe.
	 * 
	 * Returns null if the property is not set.
	 */
	public static String getFolderCharSubs(IFile file) {
		String charSubs = null;
		try {
			// A CoreException is traced at FINEST level and null is returned, the same result as
			// an unset property.
			charSubs = file.getPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_CHARSUBS);
		} catch (CoreException e) {
			Trace.trace(PBResourceMvsUtils.class,
					"com.ibm.ftt.resources.core", //$NON-NLS-1$
					Trace.FINEST, "File unable to get persistent property " + ILogicalConstantsWithoutProjects.PDS_FOLDER_CHARSUBS , e); //$NON-NLS-1$
		}
		return charSubs;
	}

	/**
	 * Returns a string containing the default LRECL to be used when performing
	 * manipulation upon datasets and members contained within the input folder.
	 * 
	 * This is a PDS Folder and for the folder to be mapped back to the Mainframe, these PDS Folder
	 * persistent properties must exist and are used later to map the source to the Mainframe.
	 */
	public static String getFolderLRECL(IFile folder) {
		// Reads the LRECL persistent property; a read failure is traced and gives null.
		String lrecl = null;
		try {
			lrecl = folder.getPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_LRECL);
		} catch (CoreException e) {
			Trace.trace(PBResourceMvsUtils.class,
					"com.ibm.ftt.resources.core", //$NON-NLS-1$
					Trace.FINEST, "File unable to get persistent property " + ILogicalConstantsWithoutProjects.PDS_FOLDER_LRECL , e); //$NON-NLS-1$
		}
		return lrecl;
	}

	/**
	 * Returns a string containing the default RECFM to be used when performing
	 * manipulation upon datasets and members contained within the input folder.
	 * 
	 * This is a PDS Folder and for the folder to be mapped back to the Mainframe, these PDS Folder
	 * persistent properties must exist and are used later to map the source to the Mainframe.
	 */
	public static String getFolderRECFM(IFile folder) {
		// Reads the RECFM persistent property; a read failure is traced and gives null.
		String recfm = null;
		try {
			recfm = folder.getPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_RECFM);
		} catch (CoreException e) {
			Trace.trace(PBResourceMvsUtils.class,
					"com.ibm.ftt.resources.core", //$NON-NLS-1$
					Trace.FINEST, "File unable to get persistent property " + ILogicalConstantsWithoutProjects.PDS_FOLDER_RECFM , e); //$NON-NLS-1$
		}
		return recfm;
	}

	/**
	 * Checks whether the file's project has the local, offline, offline subproject
	 * or remote project nature.
	 */
	public static boolean hasProperNature(IFile file) {
		boolean retval = false;

		// A file without a project never qualifies.
		if (file.getProject() != null) {
			try {
				// Any one of the four natures qualifies; hasNature throws for a project that is
				// missing or closed, and that exception leaves retval false.
				if (file.getProject().hasNature("com.ibm.ftt.ui.views.project.navigator.local") //$NON-NLS-1$
				|| file.getProject().hasNature("com.ibm.ftt.ui.views.project.navigator.offline") //$NON-NLS-1$
				|| file.getProject().hasNature("com.ibm.ftt.projects.core.offlinesubproject") //$NON-NLS-1$
				|| file.getProject().hasNature("com.ibm.ftt.ui.views.project.navigator.remoteproject")) { //$NON-NLS-1$
					retval = true;
				}
		 	} catch (Exception e) {
		 	
		 	}
		}
	
		return retval;
	}
	/**
	 * Find the source encoding from a remote dataset.
	 * 
	 * First we check whether SOSI encoding is used; then for a z/OS resource
	 * the host code page is used; for a file in the remote systems temp files
	 * project the encoding from its properties is used; otherwise the
	 * persistent source encoding property is used.
	 */
	public static String findRemoteSourceEncoding(IFile file) {
		String cp = null;
		if (file != null) {
			//Check for SOSI
			ZResource physicalFile = (ZResource) EclipsephysicalFactory.eINSTANCE.createFile();
			physicalFile.setReferent(file);
			IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(physicalFile);
			String useSOSI = props.getProperty("DBCS.USESOSI");	 //$NON-NLS-1$
			// SOSI is used only for the exact value "TRUE"; the SOSI encoding property, or the
			// fixed default when it is unset, then wins over all later steps.
			if (useSOSI != null && useSOSI.equals("TRUE")) { //$NON-NLS-1$
				String sosiEncoding = props.getProperty("DBCS.SOSIENCODING"); //$NON-NLS-1$
				if (sosiEncoding == null) {
					cp = "IBM-930"; //$NON-NLS-1$
				}
				else {
					cp = sosiEncoding;
				}
			}
			if (cp == null) {
				// Host code pages are read only for a file object that is also a z/OS resource
				// inside a project; binary resources leave cp null.
				if (file instanceof IZOSResource) {
					IProject project = file.getProject();
					if (project != null) {
						ZOSResourceImpl zRes = (ZOSResourceImpl)file;
						if (zRes == null) {
							PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
							if (!properties.getUsedBinaryTransfer()) {
								cp = properties.getEncoding();
							}						
						}
						else if (!zRes.getMvsResource().isBinary()) {
							cp = zRes.getMvsResource().getHostCp();
						}
					}
				} else {
					// Other files use their stored encoding only when their first path segment
					// names the remote systems temp files project.
					IPath path = file.getFullPath();
					// Check specially handled case: a file in the remote systems temp files project
					String project = path.segment(0);
					if (project.equals(SystemResourceManager.getRemoteSystemsTempFilesProject().getName())) {
						PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
						cp = properties.getEncoding();
					}
				}
			}
			// Every earlier miss falls back to the folder's source encoding property; a read
			// failure is traced and leaves cp null.
			if (cp == null) {
				try {
					cp = file.getPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_SOURCEENCODING);	
				} catch (CoreException e) {
					Trace.trace(PBResourceMvsUtils.class,
							"com.ibm.ftt.resources.core", //$NON-NLS-1$
							Trace.FINEST, "File unable to provide persistent property " + ILogicalConstantsWithoutProjects.PDS_FOLDER_SOURCEENCODING , e); //$NON-NLS-1$
				}
			}
			if (cp !=null) {
				// A found code page is normalized through CodepageValidator; if it has no mapping,
				// the original value is kept.
				String mappedCp = CodepageValidator.getCodepage(cp);
				if (mappedCp != null) {
					cp = mappedCp; 
				}
			}
		}
		return cp;
	}
}
