/*
 * Answers whether a workspace or remote resource is under team control, and finds the team proxy
 * and shared counterpart for it. Each lookup tries three sources in a fixed order: the SCLM-named
 * persistent properties on the Eclipse resource (a ZFile is first unwrapped to its referent), then
 * the Carma-named session property, and finally the z/OS shadow map keyed by the resource's
 * IZOSResource. The container and selection helpers walk members() depth-first and call these
 * per-leaf checks on each leaf. Proxy results are gathered in sets, with NullTeamProxy standing in
 * for leaves that have none. Other helpers resolve logical projects from encoded names, read and
 * write managed prefixes, swap a builder in a subproject's build spec, and format info objects as
 * text for logging.
 */
package com.ibm.ftt.team.core;

import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.IAbstractProjectRegistry;
import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IBuildableResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.shadow.ManagedPrefixRegistry;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.team.core.proxy.NullTeamProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.INavigatorContentService;
import org.eclipse.ui.navigator.NavigatorContentServiceFactory;

/*
 * This class contains utility methods related to the Provider/Team architecture.
 * 
 * It also has a few methods to deal with LogicalResources, LogicalSubProjects and LogicalSubSystemProjects.  This 
 * includes:
 *   o getLogicalResources(String projectName)
 *   o getLogicalResourceFullPaths(String projectName)
 *   o getProject(String name)
 *   o getSubProjects(IContainer project)
 */
@SuppressWarnings("restriction")
public class TeamRepositoryUtils {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * When true, the sharing checks print their verdicts to standard output. It starts false and
	 * nothing in this class assigns it.
	 */
	private static boolean DEBUG = false;

	/**
	 * getProject requires this prefix on the decoded name and strips it before the registry
	 * lookup, so a name without it never resolves to a project.
	 */
	private static final String RDZ_PROJECT_HEADING = "wdz_proj_";               //$NON-NLS-1$

	/**
	 * isSharedRTCz compares the shadow map's repository id with this value, ignoring case.
	 */
	private static final String REPOSITORY_ID_RTCZ = "com.ibm.teamz.repository"; //$NON-NLS-1$

	/**
	 * Qualifier shared by both SCLM-named persistent property keys below.
	 */
	private static final String SCLM_BWB_PROVIDER = "com.ibm.etools.team.sclm.bwb.provider.SCLMProvider"; //$NON-NLS-1$

	/**
	 * Local name of the persistent property that holds a repository id. Any non-null value marks
	 * the resource as shared in the SCLM-named checks.
	 */
	private static final String SCLM_TEAM_PROXY = "TEAM PROXY"; //$NON-NLS-1$

	/**
	 * Local name of a persistent property that must already be non-null before
	 * registerResourceSCLM or unregisterResourceSCLM will touch the team proxy property.
	 */
	private static final String SCLM_REMOTE_EDIT_FILE = "REMOTE EDIT FILE"; //$NON-NLS-1$

	/**
	 * Key of a session property, not a persistent one; any non-null value makes
	 * isSharedCarmaEnhancedEdit true. It is public, so code outside this class can use the same
	 * key.
	 */
	public final static QualifiedName CARMA_TEAM_RESOURCE_INFO = new QualifiedName("com.ibm.ca.endevor.ui.enhanced.edit", "CarmaTeamResourceInfo"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Escaped colons are decoded before the prefix test. Example: "wdz_proj_R2U+0x3AiMSC2" becomes
	 * "wdz_proj_R2:iMSC2", then find("R2:iMSC2") runs. The result is null when the prefix is
	 * missing, the registry is null, or find returns nothing. A null name throws inside
	 * replaceEscapeCharsInName.
	 */
	public static IContainer getProject(String projectName) {	
		IContainer ret = null;
		projectName = replaceEscapeCharsInName(projectName);
		if(projectName.startsWith(RDZ_PROJECT_HEADING)){
			projectName = projectName.substring(RDZ_PROJECT_HEADING.length());
			IAbstractProjectRegistry lpr = ResourcesCorePlugin.getLogicalProjectRegistry();
			if(lpr != null){
				ret = lpr.find(projectName);
			}
		}		
		return ret;
	}

	/**
	 * Flattens exactly two levels. Each project member that is a container contributes its direct
	 * non-null members. Project members that are not containers, and anything deeper than the
	 * second level, are left out.
	 */
	public static List<Object> getLogicalResources(String projectName){
		List<Object> logicalResources = new ArrayList<Object>();
		IContainer project = TeamRepositoryUtils.getProject(projectName);
		// An unknown project gives null rather than an empty list, so callers can tell it apart
		// from a project with no resources.
		if(project == null) return null;
		IAdaptable[] members = project.members();
		for(int i = 0; i < members.length; i++){
			Object subproject = (Object) members[i];
			if(subproject == null) continue;
			if(subproject instanceof IContainer){
				IAdaptable[] subMembers = ((IContainer)subproject).members();
				for(int j = 0; j < subMembers.length; j++){
					Object resource = subMembers[j];
					if(resource == null) continue;
					logicalResources.add(resource);
				}
			}
		}
		return logicalResources;
	}
	/**
	 * Each logical resource is turned into an IPath through the Eclipse adapter manager. Resources
	 * with no IPath adapter are dropped, so the list can be shorter than getLogicalResources. A
	 * null from that call is passed on unchanged.
	 */
	public static List<IPath> getLogicalResourceFullPaths(String projectName){
		List<IPath> resourceFullPaths = new ArrayList<IPath>();
		List<Object> logicalResources = getLogicalResources(projectName);
		if(logicalResources == null) return null;
		for (Iterator iterator = logicalResources.iterator(); iterator.hasNext();) {
			Object element = iterator.next();
			Object pathObj = Platform.getAdapterManager().getAdapter(element, IPath.class);
			if(pathObj != null && pathObj instanceof IPath){
				resourceFullPaths.add((IPath)pathObj);
			}
		}
		return resourceFullPaths;
	}

	/**
	 * Returns the shared counterpart of the resource, or null. For the SCLM branch it is the
	 * IResource itself (the referent of a ZFile). For the Carma branch it is the object or its
	 * referent. Otherwise it is whatever the shadow map holds for the resource's IZOSResource. A
	 * resource matched by an earlier branch never reaches the shadow map.
	 */
	public static Object getSharedResource(Object resource) {

		/*************************************************************************
		 * SCLM
		 *************************************************************************/
		// Determine whether or not the resource is shared
		 Object sharedResource = getSharedResourceSCLM(resource);
		 if (sharedResource != null) {
			 return sharedResource;
		 }

		 /*************************************************************************
		  * Carma Enhanced Edit
		  *************************************************************************/
		 // Determine whether or not the resource is shared
		 sharedResource = getSharedResourceCarmaEnhancedEdit(resource);
		 if (sharedResource != null) {
			 return sharedResource;
		 }

		 /*************************************************************************
		  * New way
		  *************************************************************************/
		 // Determine whether or not the resource is shared
		 sharedResource = ZOSResourceShadowMap.INSTANCE.get(getZOSResource(resource));

		 // getZOSResource yields null for objects that cannot be mapped to a z/OS resource. The
		 // map lookup is then made with that null.
		 if (sharedResource != null) {
			 if (DEBUG) {
				 System.out.println("TeamRepositoryUtils#getSharedResource() - REMOTE PROJECTS - I think " + resource + " is shared with RTC");
			 }
			 return sharedResource;
		 }

		 if (DEBUG) {
			 System.out.println("TeamRepositoryUtils#getSharedResource() - REMOTE PROJECTS - I think " + resource + " is NOT shared with RTC");
		 }
		 return null;
	}

	/**
	 * Needs both a shared counterpart and a proxy. The proxy is found from the original resource,
	 * but the info is asked for the counterpart. The SCLM and Carma property reads run once inside
	 * getSharedResource and again inside getTeamProxy.
	 */
	public static ITeamResourceInfo getSharedResourceInfo(Object resource){

		Object sharedResource = getSharedResource(resource);
		if(sharedResource != null) {
			ITeamProxy proxy = getTeamProxy(resource);
			if(proxy != null) {
				return proxy.getResourceInfo(sharedResource);
			}
		}
		return null;
	}

	/**
	 * IPhysicalContainer is tested before IContainer, so an object of both types takes the
	 * physical overload. Containers contribute the proxies of every leaf beneath them. A single
	 * leaf with no proxy contributes NullTeamProxy, so the result is never empty for a leaf but
	 * can be empty for a container without leaves. The set removes duplicates: ten members on one
	 * proxy give one entry.
	 */
	public static ITeamProxy[] getTeamProxies(Object obj) {

		HashSet<ITeamProxy> proxies = new HashSet<ITeamProxy>();
		NullTeamProxy singleton = NullTeamProxy.getSingleton();
		if (obj instanceof IPhysicalContainer) {
			proxies.addAll(getTeamProxiesFromContainer((IPhysicalContainer)obj));
		}
		else {
			if (obj instanceof IContainer) {
				proxies.addAll(getTeamProxiesFromContainer((IContainer)obj));
			}
			else {
				ITeamProxy proxy = getTeamProxy(obj);
				proxies.add((proxy == null) ? singleton : proxy);			
			}
		}
		return proxies.toArray(new ITeamProxy[proxies.size()]);
	}

	/**
	 * Each branch turns a repository id into a proxy through the registry singleton, except the
	 * last when the shell flag is set. In that case the registry's association for the resource
	 * decides, and the shadow map is not consulted. The result is null when no branch finds an id
	 * or the registry has no proxy for it.
	 */
	public static ITeamProxy getTeamProxy(Object resource) {

		/*************************************************************************
		 * SCLM
		 *************************************************************************/
		// Determine whether or not the resource is shared
		String repositoryId = getRepositoryIdSCLM(resource);
		if (repositoryId != null) {
			return TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
		} // End SCLM Provider block

		/*************************************************************************
		 * Carma Enhanced Edit
		 *************************************************************************/
		// Determine whether or not the resource is shared
		repositoryId = getRepositoryIdCarmaEnhancedEdit(resource);
		if (repositoryId != null) {
			return TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
		}

		/*************************************************************************
		 * New way
		 *************************************************************************/
		if (CorePlugin.isShellSharedWithTeamzRemoteProjects()){
			// Determine whether or not the resource is shared
			return TeamProxyRegistry.getSingleton().getAssociatedTeamProxy(resource);
		}else {
			repositoryId = ZOSResourceShadowMap.INSTANCE.getRepositoryId(getZOSResource(resource));
			if (repositoryId != null) {
				return TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
			}
		}			
		return null;
	}

	/**
	 * Accepts an IPhysicalResource directly or through its adapter. An IZOSResource is returned as
	 * it is. A ZFile is resolved through its referent to the remote physical resource, which
	 * counts only if that is an IZOSResource. Anything else, including null, gives null.
	 */
	private static IZOSResource getZOSResource(Object resource){

		IPhysicalResource pResource = null;

		if (resource != null) {
			if (resource instanceof IPhysicalResource) {
				pResource = (IPhysicalResource) resource;
			}
			else {
				Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);				
				// The cast relies on the adapter manager returning an object of the requested
				// type.
				if(zObj != null) pResource=(IPhysicalResource)zObj;
			}
		}

		if (pResource != null && pResource instanceof IZOSResource) {
			return (IZOSResource) pResource;
		}

		if (pResource != null && pResource instanceof ZFile) {
			pResource = PBResourceUtils.getRemotePhysicalResource(((ZFile)pResource).getReferent());
			if (pResource instanceof IZOSResource) {
				return (IZOSResource) pResource;
			}
		}
		return null;
	}

	/**
	 * Take an Encoded Special Character and replace with the actual character.
	 * Usage:   R2U+0x3AiMSC2 to become R2:iMSC2
	 */
	private static String replaceEscapeCharsInName(String fileSystemProjectName) {

		// After each replacement the search starts again from the beginning, so every occurrence
		// is replaced. Each pass shortens the string by five characters and inserts ":", which
		// cannot re-form the token, so the loop ends. Example: "AU+0x3ABU+0x3AC" becomes "A:B:C"
		// after two passes.
		int ix = fileSystemProjectName.indexOf("U+0x3A");
		int len = "U+0x3A".length();
		while (ix > -1) {
			String prefix = fileSystemProjectName.substring(0, ix);
			String suffix = fileSystemProjectName.substring(ix+len);
			fileSystemProjectName = prefix + ":" + suffix;
			ix = fileSystemProjectName.indexOf("U+0x3A");
		}		
		return fileSystemProjectName;
	}

	/**
	 * Every direct member must be an IContainer, or the cast throws ClassCastException. The list
	 * keeps members() order, and a null project throws NullPointerException.
	 */
	public static List<Object> getSubProjects(IContainer project){
		List<Object> subProjectList = new ArrayList<Object>();
		IAdaptable[] subprojects = project.members();
		for(IAdaptable subproj : subprojects){
			IContainer subproject = (IContainer) subproj;
			subProjectList.add(subproject);
		}
		return subProjectList;
	}

	/**
	 * The SCLM check here accepts only a ZFile, and the Carma check accepts a ZFile or IResource.
	 * The fallback getSharedResource repeats both before trying the shadow map, so a plain IFile
	 * carrying the SCLM property is still found there.
	 */
	public static boolean isShared(Object resource) {

		/*************************************************************************
		 * SCLM
		 *************************************************************************/
		// Determine whether or not the resource is shared
		if (isSharedSCLM(resource)) {
			return true;
		}

		/*************************************************************************
		 * Carma Enhanced Edit
		 *************************************************************************/
		// Determine whether or not the resource is shared
		if (isSharedCarmaEnhancedEdit(resource)) {
			return true;
		}

		/*************************************************************************
		 * New way
		 *************************************************************************/
		// Determine whether or not the resource is shared
		Object shadowFile = getSharedResource(resource);

		if (shadowFile != null) {
			if (DEBUG) {
				System.out.println("TeamRepositoryUtils#isShared() - REMOTE PROJECTS - I think " + resource + " is shared w/ RTC");
			}
			return true;
		}

		if (DEBUG) {
			System.out.println("TeamRepositoryUtils#isShared() - REMOTE PROJECTS - I think " + resource + " is NOT shared w/ RTC");
		}
		return false;
	}

	/**
	 * Returns true if the provided resource has at least one shared child
	 * 
	 * @param container
	 * @return		boolean
	 */
	public static boolean hasSharedChildren(IContainer container){

		// Depth-first search that stops at the first shared leaf. Sub-containers are recursed into
		// but never tested with isShared themselves. The flag is never set, so reaching the end
		// means false, as does an empty or null container.
		boolean hasSharedChildren = false;

		if (container != null) {
			// If container is a remote subproject, check for connection
			if (container instanceof IRemoteSubProject) {
				// A disconnected remote subproject answers false without listing its members. Only
				// the first system is checked, so getSystems() must return at least one entry.
				if (!((IRemoteSubProject)container).getSystems()[0].isConnected()) {
					return false;
				}			
			}

			IAdaptable[] children = container.members();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					Object child = children[i];
					if (child instanceof IContainer) {
						if (hasSharedChildren((IContainer) child)) {
							return true;
						}
					}
					else {
						if (isShared(child)) {
							return true;
						}
					}
				}
			}
		}

		return hasSharedChildren;
	}

	/**
	 * Returns true if the provided resource has at least one shared child
	 * 
	 * @param container
	 * @return		boolean
	 */
	public static boolean hasSharedChildren(IPhysicalContainer container){

		// Same search over physical containers, but with no connection check. Every member is cast
		// to IPhysicalResource, so a member of another type throws ClassCastException.
		boolean hasSharedChildren = false;

		if (container != null) {
			IAdaptable[] children = container.members();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					IPhysicalResource child = (IPhysicalResource) children[i];
					if (child instanceof IPhysicalContainer) {
						if (hasSharedChildren((IPhysicalContainer) child)) {
							return true;
						}
					}
					else {
						if (isShared(child)) {
							return true;
						}
					}
				}
			}
		}

		return hasSharedChildren;
	}

	public static boolean hasUnsharedChildren(IContainer container){

		// Mirror of hasSharedChildren: it stops at the first leaf that isShared rejects. There is
		// no connection check here, so members() is called even on disconnected remote
		// subprojects. An empty or null container gives false.
		boolean hasUnsharedChildren = false;

		if (container != null) {
			IAdaptable[] children = container.members();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					Object child = children[i];
					if (child instanceof IContainer) {
						if (hasUnsharedChildren((IContainer) child)) {
							return true;
						}
					}
					else {
						if (!isShared(child)) {
							return true;
						}
					}
				}
			}
		}

		return hasUnsharedChildren;
	}

	public static boolean hasUnsharedChildren(IPhysicalContainer container){

		// Physical counterpart of the unshared search. Each member must be an IPhysicalResource
		// for the cast to succeed.
		boolean hasUnsharedChildren = false;

		if (container != null) {
			IAdaptable[] children = container.members();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					IPhysicalResource child = (IPhysicalResource) children[i];
					if (child instanceof IPhysicalContainer) {
						if (hasUnsharedChildren((IPhysicalContainer) child)) {
							return true;
						}
					}
					else {
						if (!isShared(child)) {
							return true;
						}
					}
				}
			}
		}

		return hasUnsharedChildren;
	}

	/**
	 * Returns true if any of the nodes in a provided IStructuredSelection are shared
	 * @param selection
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static boolean selectionContainsSharedResource(IStructuredSelection selection){

		// For a physical container only its children are examined. Every other element is first
		// tested itself, then, if it is an IContainer, its subtree is searched. A disconnected
		// remote subproject is skipped with continue, so the loop moves on to the next element. An
		// empty selection gives false.
		Iterator elements = selection.iterator();
		while (elements.hasNext()) {
			Object element = elements.next();
			if (element instanceof IPhysicalContainer) {
				if (hasSharedChildren((IPhysicalContainer) element)) {
					return true;
				}
			}
			else {
				if (isShared(element)) {
					return true;
				}
				if (element instanceof IContainer) {
					if (element instanceof IRemoteSubProject) {
						if (!((IRemoteSubProject)element).getSystems()[0].isConnected()) {
							continue;
						}			
					}				
					if (hasSharedChildren((IContainer) element)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	public static HashSet<ITeamProxy> getTeamProxiesFromContainer(IContainer container) {

		// A disconnected remote subproject yields an empty set. Otherwise every leaf adds its
		// proxy or NullTeamProxy, so NullTeamProxy in the result means at least one leaf has no
		// proxy.
		HashSet<ITeamProxy> proxies = new HashSet<ITeamProxy>();

		if (container != null) {
			// If container is a remote subproject, check for connection
			if (container instanceof IRemoteSubProject) {
				if (!((IRemoteSubProject)container).getSystems()[0].isConnected()) {
					return proxies;
				}			
			}

			IAdaptable[] children = container.members();
			if (children != null) {
				NullTeamProxy nullProxy = NullTeamProxy.getSingleton();

				// The lock is the array returned by members(), so it only excludes other code that
				// synchronizes on that same array instance.
				synchronized(children) {
					for (int i = 0; i < children.length; i++) {
						Object child = children[i];
						if (child instanceof IContainer) {
							proxies.addAll(getTeamProxiesFromContainer((IContainer)child));
						}
						else {
							ITeamProxy proxy = getTeamProxy(child);
							proxies.add((proxy == null) ? nullProxy : proxy);
						}
					}
				}
			}
		}
		return proxies;
	}

	public static HashSet<ITeamProxy> getTeamProxiesFromContainer(IPhysicalContainer container) {

		// Physical counterpart with no connection check. Each member is cast to IPhysicalResource,
		// and leaves without a proxy add NullTeamProxy.
		HashSet<ITeamProxy> proxies = new HashSet<ITeamProxy>();

		if (container != null) {
			IAdaptable[] children = container.members();
			if (children != null) {
				NullTeamProxy nullProxy = NullTeamProxy.getSingleton();

				for (int i = 0; i < children.length; i++) {
					IPhysicalResource child = (IPhysicalResource) children[i];
					if (child instanceof IPhysicalContainer) {
						proxies.addAll(getTeamProxiesFromContainer((IPhysicalContainer)child));
					}
					else {
						ITeamProxy proxy = getTeamProxy(child);
						proxies.add((proxy == null) ? nullProxy : proxy);
					}
				}
			}
		}
		return proxies;
	}

	public static HashSet<ITeamProxy> getTeamProxiesFromPhysical(IPhysicalResource pRes) {

		// Unlike the other collectors, a non-container argument adds getTeamProxy's result
		// directly with no NullTeamProxy substitution, so the set can hold null. Leaves inside a
		// container are still substituted.
		HashSet<ITeamProxy> proxies = new HashSet();

		if (pRes != null) {
			if (pRes instanceof IPhysicalContainer){

				Object[] children = ((IPhysicalContainer)pRes).members();
				if (children != null){

					for (int i=0; i < children.length; i++){

						IPhysicalResource child = (IPhysicalResource)children[i];
						if (child instanceof IPhysicalContainer){
							proxies.addAll(getTeamProxiesFromPhysical((IPhysicalContainer)child));	
						}else{
							ITeamProxy proxy = getTeamProxy(child);
							proxies.add(proxy == null ? NullTeamProxy.getSingleton() : proxy);
						}
					}
				}
			}
			else{
				proxies.add(getTeamProxy(pRes));
			}
		}
		return proxies;
	}

	/**
	 * Merges proxies for every selected element into one set, using the same dispatch as
	 * getTeamProxies. Disconnected remote subprojects contribute nothing, because
	 * getTeamProxiesFromContainer returns an empty set for them.
	 */
	@SuppressWarnings("unchecked")
	public static ITeamProxy[] getTeamProxiesFromSelection(IStructuredSelection selection) {

		HashSet<ITeamProxy> proxies = new HashSet<ITeamProxy>();

		Iterator elements = selection.iterator();
		NullTeamProxy singleton = NullTeamProxy.getSingleton();
		while (elements.hasNext()) {
			Object element = elements.next();

			if (element instanceof IPhysicalContainer) {
				proxies.addAll(getTeamProxiesFromContainer((IPhysicalContainer) element));
			}
			else {
				if (element instanceof IContainer) {
					proxies.addAll(getTeamProxiesFromContainer((IContainer) element));
				}
				else {
					ITeamProxy proxy = getTeamProxy(element);
					proxies.add((proxy == null) ? singleton : proxy);
				}
			}
		}
		return proxies.toArray(new ITeamProxy[proxies.size()]);
	}

	/**
	 * Returns a DecoratingLabelProvider for the common navigator view
	 * 
	 * @return		DecoratingLabelProvider
	 */
	public static DecoratingLabelProvider getDecoratingLabelProvider(){

		// A new content service is created for the navigator view id on each call. Its label
		// provider is wrapped with the workbench decorator manager's label decorator, so a running
		// workbench is required. Returns null when the factory yields no service.
		INavigatorContentService contentService = NavigatorContentServiceFactory.INSTANCE.createContentService(CommonNavigatorPlugin.getViewId());
		if (contentService != null) {
			DecoratingLabelProvider decoratingLabelProvider = new DecoratingLabelProvider(contentService.createCommonLabelProvider(), PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator());
			return decoratingLabelProvider;
		}

		return null;
	}

	public static IPath[] extractDependencies(Object resource) {

		// Only shared resources that also have a proxy are asked for dependencies. A CoreException
		// is logged and the method returns null, so null covers three cases: not shared, no proxy,
		// or failure.
		ITeamResourceInfo sResource = getSharedResourceInfo(resource);
		if(sResource != null) {
			ITeamProxy teamProxy = getTeamProxy(resource);
			if(teamProxy != null) {
				try {
					IPath[] dependencies = teamProxy.extractDependencies(sResource);
					return dependencies;
				}
				catch (CoreException ce) {
					LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#extractDependencies - Caught exception calling TeamProxy#extractDependencies " + ce, "com.ibm.ftt.team.core", ce); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		return null;
	}

	public static String getManagedPrefix(Object object){

		// The system comes from a physical resource, or else from adapting the object to IOSImage.
		// The prefix is null when neither gives a system or the registry has none stored.
		String prefix = null;

		if (object instanceof IPhysicalResource) {
			IPhysicalResource pResource = (IPhysicalResource)object;
			prefix = ManagedPrefixRegistry.getSingleton().getManagedPrefix(pResource.getSystem());
		}
		else {
			Object zSys = Platform.getAdapterManager().getAdapter(object, IOSImage.class);
			if (zSys!=null && zSys instanceof IOSImage) {
				prefix = ManagedPrefixRegistry.getSingleton().getManagedPrefix((IOSImage)zSys);
			}
		}

		return prefix;
	}

	public static void setManagedPrefix(Object object, String prefix){

		// Uses the same system resolution as getManagedPrefix. When no system can be found,
		// nothing is stored and no error is raised.
		if (object instanceof IPhysicalResource) {
			IPhysicalResource pResource = (IPhysicalResource)object;
			ManagedPrefixRegistry.getSingleton().setManagedPrefix(pResource.getSystem(), prefix);
		}
		else {
			Object zSys = Platform.getAdapterManager().getAdapter(object, IOSImage.class);
			if (zSys!=null && zSys instanceof IOSImage) {
				ManagedPrefixRegistry.getSingleton().setManagedPrefix((IOSImage)zSys, prefix);
			}
		}
	}

	public static void switchBuilders(Object resource, String oldBuilderName, String newBuilderName) {

		// Replaces the first build command whose builder name equals oldBuilderName, keeping the
		// array length and all other positions. Example: commands [A, B, C] with old B give i=1: A
		// is copied to slot 0, the new command goes into slot 1, and C is copied from slot 2,
		// giving [A, new, C]. If no name matches, or an adapter or name is missing, the build spec
		// is left unchanged.
		Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		if(zObj != null && oldBuilderName != null && newBuilderName != null) {
			Object logicalResource = resource;
			Object buildObj = Platform.getAdapterManager().getAdapter(resource, IBuildCommand[].class);
			if(buildObj != null && buildObj instanceof IBuildCommand[]){
				// The subproject found for the logical resource must be an IBuildableResource, or
				// the casts below throw ClassCastException.
				IContainer subProject = PBResourceMvsUtils.getSubprojectForLogical(logicalResource);
				IBuildCommand[] newCommands;
				IBuildCommand[] buildCommands = (IBuildCommand[])buildObj;
				for(int i = 0; i < buildCommands.length; i++){
					if(buildCommands[i].getBuilderName().equals(oldBuilderName)){
						newCommands = new IBuildCommand[buildCommands.length];
						// Copy over the Build commands before the one we are replacing
						if(i > 0){
							System.arraycopy(buildCommands, 0, newCommands, 0, i);
						}
						// Create the replacement Build Cmd
						IBuildCommand buildCommand = ((IBuildableResource) subProject).newCommand();
						buildCommand.setBuilderName(newBuilderName);
						// Set it as the next cmd
						newCommands[i] = buildCommand;
						// Now copy over the balance of the Build Cmds if any
						if(i < buildCommands.length){
							// Copies the length - i - 1 commands after the match; the count is
							// zero when the match is the last command.
							System.arraycopy(buildCommands, i + 1, newCommands, i + 1, buildCommands.length - i - 1);
						}
						((IBuildableResource) subProject).setBuildSpec(newCommands);
						// Returning here means later commands with the same old builder name are
						// not replaced.
						return;
					} // if found
				}				
			}				
		}


	}

	/**
	 * Builds multi-line text for log output, showing "null" for each missing field. A null info
	 * gives null. The LocalSandboxPath line is left out when that getter throws
	 * UnsupportedOperationException.
	 */
	public static String formatTeamResourceInfo(ITeamResourceInfo info){

		String fInfo = null;

		if (info != null) {
			fInfo = "\nITeamResourceInfo\n";
			fInfo = fInfo + "     Resource----------- " + ((info.getResource() != null) ? info.getResource().toString() : "null") + "\n";
			fInfo = fInfo + "     Identifier--------- " + ((info.getIdentifier() != null) ? info.getIdentifier() : "null") + "\n";
			fInfo = fInfo + "     RemoteSandboxPath-- " + ((info.getRemoteSandboxPath() != null) ? info.getRemoteSandboxPath().toString() : "null") + "\n";
			try {
				fInfo = fInfo + "     LocalSandboxPath--- " + ((info.getLocalSandboxPath() != null) ? info.getLocalSandboxPath().toString() : "null") + "\n";
			}
			catch (UnsupportedOperationException e) {}
		}

		return fInfo;
	}

	/**
	 * Only the resource line is produced. The info is dereferenced without a check, so a null
	 * argument throws NullPointerException.
	 */
	public static String formatModelResourceInfo(IModelResourceInfo info){

		String fInfo = null;

		fInfo = "\nIModelResourceInfo\n";
		fInfo = fInfo + "     Resource----------- " + ((info.getResource() != null) ? info.getResource().toString() : "null") + "\n";

		return fInfo;
	}

	/**
	 * The action is enabled by default, including when no proxy is found. It is disabled only when
	 * the proxy reports NONE or TEAM support for the operation, and any other support type leaves
	 * it enabled.
	 */
	public static boolean isSyntaxCheckActionEnabled(IPhysicalResource pRes, ITeamProxy.OPERATION_NAME_ENUMERATION operationName) {

		boolean enableSyntaxCheckAction = true;
		ITeamProxy proxy = getTeamProxy(pRes);
		if (proxy != null) {
			if (proxy.getOperationSupportType(operationName) == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.NONE) {
				enableSyntaxCheckAction = false;
			}
			else {
				if (proxy.getOperationSupportType(operationName) == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM) {
					enableSyntaxCheckAction = false;
				}
			}
		}

		return enableSyntaxCheckAction;
	}

	/**
	 * Return the Repository ID
	 */
	public static String getRepositoryId(Object resource){
		// Uses only the shadow-map route, so ids kept in the SCLM property or returned for Carma
		// resources are not reported here.
		return ZOSResourceShadowMap.INSTANCE.getRepositoryId(getZOSResource(resource));
	}

	/**
	 * Return the REPOSITORY ID stored in the SCLM team proxy property.
	 */
	public static String getRepositoryIdSCLM(Object resource) {

		// A ZFile is unwrapped to its referent. A resource that does not exist gives null without
		// reading the property. The property value read below is the id that getTeamProxy passes
		// to the registry, and a CoreException is logged and becomes null.
		if (resource == null) {
			return null;
		}

		if (resource instanceof ZFile) {
			resource = ((ZFile)resource).getReferent();
		}

		if (resource instanceof IResource) {

			if (!((IResource)resource).exists()) {
				return null;
			}

			QualifiedName proxyQN = new QualifiedName(SCLM_BWB_PROVIDER, SCLM_TEAM_PROXY);
			try {
				return ((IResource)resource).getPersistentProperty(proxyQN);
			}
			catch (CoreException e)	{
				LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#getRepositoryIdSCLM - Caught exception getting TEAM PROXY persistent property for " + resource, "com.ibm.ftt.team.core", e);
			}
		}

		return null;
	}

	public static Object getSharedResourceSCLM(Object resource) {

		// Accepts an IFile or the referent of a ZFile and returns that IResource when the team
		// proxy property is set. Only the property's presence matters, not its value. Unlike
		// getRepositoryIdSCLM, existence is not checked first.
		IResource res = null;
		if (resource instanceof IFile) {
			res = (IFile)resource;
		}
		else if (resource instanceof ZFile) {
			res = ((ZFile)resource).getReferent();
		}

		if (res != null) {
			QualifiedName proxyQN = new QualifiedName(SCLM_BWB_PROVIDER, SCLM_TEAM_PROXY);
			try {
				String status = res.getPersistentProperty(proxyQN);
				if (status == null) {
					return null;
				}
				return res;
			}
			catch (CoreException e)	{
				LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#getSharedResourceSCLM - Caught exception getting TEAM PROXY persistent property for " + res, "com.ibm.ftt.team.core", e);
			}
		}

		return null;
	}

	public static boolean isSharedRTCz(Object resource) {

		// True only when the shadow map's repository id equals REPOSITORY_ID_RTCZ, ignoring case.
		// A null resource or missing id gives false.
		if (resource != null) {

			String repositoryId = getRepositoryId(resource);
			if (repositoryId != null && repositoryId.equalsIgnoreCase(REPOSITORY_ID_RTCZ)) {
				if (DEBUG) {
					System.out.println("TeamRepositoryUtils#isSharedRTCz() - REMOTE PROJECTS - I think " + resource + " is shared w/ RTC");
				}
				return true;
			}		
		}

		if (DEBUG) {
			System.out.println("TeamRepositoryUtils#isSharedRTCz() - REMOTE PROJECTS - I think " + resource + " is NOT shared w/ RTC");
		}
		return false;
	}

	public static boolean isSharedSCLM(Object resource) {

		// Only a ZFile can pass. A plain IFile gives false here even when it carries the property,
		// although getSharedResourceSCLM would accept it.
		if (resource instanceof ZFile) {
			IResource res = ((ZFile)resource).getReferent();
			if (res != null) {
				QualifiedName proxyQN = new QualifiedName(SCLM_BWB_PROVIDER, SCLM_TEAM_PROXY);
				try {
					String status = res.getPersistentProperty(proxyQN);
					if (status == null) {
						return false;
					}
					return true;
				}
				catch (CoreException e)	{
					LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#isSharedSCLM - Caught exception getting TEAM PROXY persistent property for " + res, "com.ibm.ftt.team.core", e);
				}
			}
		}

		return false;
	}

	public static void registerResourceSCLM(Object teamResource, String repositoryId){		

		// The repository id is written only when the remote-edit property is already present.
		// Objects that are not an IResource are ignored, and failures are logged, not thrown.
		if (teamResource instanceof IResource) {
			// Make sure the provider/team mapping exists IFF resource is live
			QualifiedName statusQN = new QualifiedName(SCLM_BWB_PROVIDER, SCLM_REMOTE_EDIT_FILE);
			try {
				String status = ((IResource)teamResource).getPersistentProperty(statusQN);
				if (status != null) {
					QualifiedName proxyQN = new QualifiedName(SCLM_BWB_PROVIDER, SCLM_TEAM_PROXY);
					try {
						((IResource)teamResource).setPersistentProperty(proxyQN, repositoryId);
					}
					catch (CoreException e)	{
						LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#registerResourceSCLM - Caught exception getting TEAM PROXY persistent property for " + teamResource, "com.ibm.ftt.team.core", e);
					}
				}
			}
			catch (CoreException e)	{
				LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#registerResourceSCLM - Caught exception getting REMOTE EDIT FILE persistent property for " + teamResource, "com.ibm.ftt.team.core", e);
			}
		}
	}

	public static void unregisterResourceSCLM(Object resource){

		// Takes a ZFile and clears the team proxy property on its referent, but only when both
		// properties are present. Writing null to a persistent property removes it.
		if (resource instanceof ZFile) {
			IResource res = ((ZFile)resource).getReferent();
			if (res != null) {

				// Make sure the proxy/team mapping exists IFF resource is live
				QualifiedName statusQN = new QualifiedName(SCLM_BWB_PROVIDER, SCLM_REMOTE_EDIT_FILE);
				try {
					String status = res.getPersistentProperty(statusQN);
					if (status != null) {

						QualifiedName proxyQN = new QualifiedName(SCLM_BWB_PROVIDER, SCLM_TEAM_PROXY);
						String proxyProperty = res.getPersistentProperty(proxyQN);

						if (proxyProperty != null) {
							try {
								res.setPersistentProperty(proxyQN, null);
							}
							catch (CoreException e)	{
								LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#unregisterResourceSCLM - Caught exception setting TEAM PROXY null persistent property for " + res, "com.ibm.ftt.team.core", e);
							}
						}
					}
				}
				catch (CoreException e)	{
					LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#isSharedSCLM - Caught exception getting REMOTE EDIT FILE persistent property for " + res, "com.ibm.ftt.team.core", e);
				}
			}
		}
	}

	public static String getRepositoryIdCarmaEnhancedEdit(Object resource) {

		// Returns a fixed id whenever the Carma check passes, and null otherwise. getTeamProxy
		// looks this id up in the registry.
		String repositoryId = null;
		if (isSharedCarmaEnhancedEdit(resource)) {
			repositoryId = "com.ibm.ca.endevor.editRepositoryID"; //$NON-NLS-1$
		}

		return repositoryId;
	}

	public static Object getSharedResourceCarmaEnhancedEdit(Object resource) {

		// For a shared ZFile the referent is returned; any other shared object is returned as it
		// is.
		if (isSharedCarmaEnhancedEdit(resource)) {
			if (resource instanceof ZFile) {
				resource = ((ZFile)resource).getReferent();
			}
			return resource;
		}
		return null;
	}

	public static boolean isSharedCarmaEnhancedEdit(Object resource) {

		// The property read is a session property, so its value lasts only for the running
		// session. A CoreException is logged and the result is false.
		if (resource instanceof ZFile) {
			resource = ((ZFile)resource).getReferent();
		}

		if (resource instanceof IResource) {
			try	{
				if (((IResource)resource).getSessionProperty(CARMA_TEAM_RESOURCE_INFO) != null) {
					return true;
				}
			}
			catch (CoreException ce) {
				LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#isSharedCarmaEnhancedEdit - Caught exception getting CARMA_TEAM_RESOURCE_INFO persistent property for " + resource, "com.ibm.ftt.team.core", ce);
			}
		}

		return false;
	}

	public static String getRemoteResourceTeamMetadata(ITeamProxy.PROPERTY_KEY key, Object resource, IProgressMonitor monitor){

		// The resource info is null for resources that are not shared, and it is still passed to
		// the proxy. No proxy means null is returned.
		String value = null;
		ITeamResourceInfo resourceInfo = TeamRepositoryUtils.getSharedResourceInfo(resource);
		ITeamProxy proxy = TeamRepositoryUtils.getTeamProxy(resource);
		if(proxy != null){
			value = proxy.getTeamMetadataProperty(key, resourceInfo, monitor);
		}

		return value;
	}

	public static String getLocalResourceTeamMetadata(ITeamProxy.PROPERTY_KEY key, Object resource, IProgressMonitor monitor){

		// Local team metadata is not provided
		return "";
	}

	/**
	 * findZOSResource is provided to find the mapping from the shadow file to the 
	 * item in the ZOS world.
	 * 
	 * @param file
	 * @return
	 */
	public static IZOSResource findZOSResource(IFile file)
	{
		// Only files held by the cache manager are mapped. The cache path's first segment gives
		// the data set name and its second gives the member name; for example, MY.PDS/MEMBER1
		// gives data set MY.PDS and member MEMBER1. The system name also comes from the cache. The
		// finder registered under "zos" must be a ZOSPhysicalResourceFinder for the cast to
		// succeed.
		if(CacheManager.isCachedResource(file))
		{
			IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();

			IPath filePath = CacheManager.getResourcePath(file.getFullPath());
			identifier.setDataSetName(filePath.segment(0));
			identifier.setMemberName(filePath.segment(1));
			identifier.setSystem(CacheManager.getSystemName(file.getFullPath()));

			ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("zos");

			return (IZOSResource) finder.findPhysicalResource((ZOSResourceIdentifier)identifier);
		}
		else
		{
			if (DEBUG) {
				System.out.println("TeamRepositoryUtils#findZOSResource() - Passed in a file that is not in our cache: " + file.getName());
			}
		}

		return null;
	}

	/**
	 * Method to convert the passed in object to an IZOSResource for Team provider
	 * conversions.  
	 * 
	 * This method uses the MvsResource (deprecated) as the basis for obtaining the 
	 * associated IZOSResource from the shadow file system.  It will convert either
	 * of the types into an IZOSResource.
	 * 
	 * If this user interface selection object cannot be converted to an IZOSResource
	 * then NULL is returned.  No guarantee is made that the returned IZOSResource will
	 * exist in the local shadow file system or ZOS world.
	 * 
	 * @param resource - the user interface view selection object that needs to be converted to an IZOSResource
	 * @return IZOSResource tries to return if possible, null otherwise
	 */
	@SuppressWarnings({ "deprecation", "restriction" })
	public static IZOSResource convertToZOSResource(Object resource)
	{ 
		// The types are tested in order: IZOSResource, MVSFileResource, IFile, then the
		// IPhysicalResource adapter. An IFile outside the cache returns null without trying the
		// adapter.
		if (resource instanceof IZOSResource) 
			return (IZOSResource)resource;

		if (resource instanceof MVSFileResource) {
			MVSFileResource mfr = (MVSFileResource)resource;
			return mfr.getZOSResource();
		}

		if( resource instanceof IFile) 
		{
			IFile file = (IFile)resource;
			return findZOSResource(file);
		}
		else 
		{
			Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
			if (zObj != null && zObj instanceof IZOSResource) {
				return (IZOSResource)zObj;
			}
		}

		return null;
	}

	public static IResource convertToIResource(Object resource) {

		// Apart from an IResource passed in directly, only data set members map back to a
		// workspace resource. Other z/OS resources give null.
		if (resource instanceof IResource) {
			return (IResource)resource;
		}

		IZOSResource zResource = TeamRepositoryUtils.convertToZOSResource(resource);
		if (zResource instanceof IZOSDataSetMember) {
			// With the shell flag set, the member must be a ZOSDataSetMemberImpl whose MVS
			// resource provides the local file. Otherwise the shadow map entry is used, and it
			// must be an IResource for the cast to succeed.
			if (CorePlugin.isShellSharedWithTeamzRemoteProjects()){
				return ((ZOSDataSetMemberImpl)zResource).getMvsResource().getLocalResource();
			}else{
				return (IResource)ZOSResourceShadowMap.INSTANCE.get(zResource);
			}
		}

		return null;
	}
}
