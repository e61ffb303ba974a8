package com.ibm.ftt.ui.rse.utils;

import com.ibm.ftt.resources.core.IAbstractProjectRegistry;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;

import java.util.Objects;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemSelectRemoteObjectAPIProviderImpl;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;

public class RSESelectRemoteObjectAPIProviderImpl extends SystemSelectRemoteObjectAPIProviderImpl {

	protected static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$
	private boolean showLocal;
	private boolean showMVSSystems;
	private boolean showMVSProjects;
	private boolean showUSS;
	private boolean showLocalConnections;
	private IHost systemConnection;
	private static final String LOCAL_SYSTEM_TYPE = "Local"; //$NON-NLS-1$
	private static final String ZOS_SYSTEM_TYPE = "z/OS"; //$NON-NLS-1$
	
	/**
	 * Constructor that supplies the ID and category for the factory that has instantiated this object.
	 * @param factoryId The ID of the factory.
	 * @param factoryCategory The category of the factory.
	 * @param showNewConnectionPrompt Whether a prompt for a new connection should be shown.
	 * @param systemTypes The system types to restrict to, or null.
	 */
	public RSESelectRemoteObjectAPIProviderImpl(String factoryId, String factoryCategory, boolean showNewConnectionPrompt, IRSESystemType[] systemTypes) {
		super(factoryId, factoryCategory, showNewConnectionPrompt, systemTypes);
	}
	
	/**
	 * Override from super.  RSE-specific method used to return the root nodes
	 * of the tree.
	 */
	public Object[] getSystemViewRoots() {
		
		Vector<Object> childrenVector = new Vector<Object>();
		Object[] children = null;
		
		if (showUSS)
		{
			// USS goes first
			if (listConnectionsMode) {
			
				children = getConnections();
			}
	    	if (children != null)
			{
				for (int i=0; i<children.length; i++)
				{
					if (children[i] instanceof IHost)
					{
						if (((IHost)children[i]).getSystemType().getId().equals("com.ibm.etools.zos.system")) //$NON-NLS-1$
						{
							ISubSystem[] subSystems = ((IHost)children[i]).getSubSystems();
							for (int j=0; j<subSystems.length; j++)
							{
								if (subSystems[j] instanceof FileServiceSubSystem)
								{
									childrenVector.add(((FileServiceSubSystem)subSystems[j]));
									// Only the first file-service subsystem of each z/OS host
									// becomes a root.
									break; // stop trying by the time you find one filesubsystem
								}
							}
						}
					}
				}
			}
		}
		if (showMVSSystems)
		{
			// next step is to go through and add the MVS connections
			Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
			IZOSSystemImage zosSystem = null;
			for (int i=0; i<systems.length; i++)
			{
				// With no connection set, every z/OS system image is shown; otherwise only the
				// image whose name equals the connection alias, where the cast assumes each entry
				// is a ZOSSystemImageImpl.
				if (systemConnection == null) { // we want to see all
					if (systems[i] instanceof IZOSSystemImage) 
					{
						zosSystem = (IZOSSystemImage)systems[i];
						childrenVector.add(zosSystem.getSystemImplementation());
					}
				} else {
					// only the system whose name matches the connection's alias name
					if (Objects.equals(( (ZOSSystemImageImpl) systems[i]).getName(), systemConnection.getAliasName())) {
						zosSystem = (IZOSSystemImage)systems[i];
						childrenVector.add(zosSystem.getSystemImplementation());
					}
				}
			}
		}
		
		if (showMVSProjects)
		{
			// once the registry is initialized, we return the logical projects registered with it
			IAbstractProjectRegistry registry = ResourcesCorePlugin.getLogicalProjectRegistry();
			if (registry != null)
			{
				Object[] logicalProjects = registry.getProjects();
				if (logicalProjects != null && logicalProjects.length > 0)
				{
					IAbstractResource proj = null;
					for (int i=0;i<logicalProjects.length;i++)
					{
						proj = (IAbstractResource)logicalProjects[i];
						// Only top-level logical projects become roots; subprojects come up under
						// their parents.
						if (proj.getResourceType().equals("LOGICAL_PROJECT")) {
							childrenVector.add(proj);
						}
					}
				}
			}
		}
		
		
		if (showLocalConnections) {
			// Reuses connections loaded for USS when present; if connections mode is off, children
			// may still hold nothing and no local hosts are added.
			if (listConnectionsMode) {
				children = getConnections();
			}

			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					if (children[i] instanceof IHost) {
						if (((IHost) children[i]).getSystemType().getId().equals("org.eclipse.rse.systemtype.local")) //$NON-NLS-1$ 
						{
							childrenVector.add(((IHost) children[i]));
						}
					}
				}
			}

		}
		
		if (showLocal)
		{
			// and finally we filter out the Eclipse glommed on stuff

			// return the local projects in the workspace
			IProject[] localProjects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
			for (int i=0; i<localProjects.length; i++)
			{
				// only open projects are considered
				if (localProjects[i].isOpen())
				{
					String name = localProjects[i].getName();
					try {
						// Workspace projects used for caching, connections, temp files or remote
						// and TPF natures are left out of the local section.
						if( !name.equals(CacheManager.PROJECT_NAME)
							&& !name.equals("HostConnectProjectFiles") //$NON-NLS-1$
							&& !name.equals("RemoteSystemsTempFiles") //$NON-NLS-1$ 
							&& !name.equals("RemoteSystemsConnections") //$NON-NLS-1$
							&& !name.equals("SCLMConfigProject") //$NON-NLS-1$
							&& !localProjects[i].hasNature("com.ibm.ftt.ui.views.project.navigator.remoteproject") //$NON-NLS-1$
							&& !localProjects[i].hasNature("com.ibm.ftt.ui.views.project.navigator.remotesubproject") //$NON-NLS-1$
							&& !localProjects[i].hasNature("com.ibm.ftt.projects.core.offlinesubproject") //$NON-NLS-1$
							&& !localProjects[i].hasNature("com.ibm.tpf.core.TPFProjectNature")) { //$NON-NLS-1$
							
							try {
								// Offline projects are shown only alongside logical projects, the
								// ones they belong with.
								if (!showMVSProjects)
								{
									// when logical projects are not shown, offline projects are left out as well
									if (!localProjects[i].hasNature("com.ibm.ftt.ui.views.project.navigator.offline")) //$NON-NLS-1$
									{
										childrenVector.add(localProjects[i]);
									}
								}
								else
								{
									childrenVector.add(localProjects[i]);
								}

							} catch (CoreException e) {
								e.printStackTrace();
							}
						}
						
					} catch (CoreException e) {
						e.printStackTrace();
					}
				}
			}
		}		
		
		Object[] allChildren = childrenVector.toArray();
		
		// checkForNull handles the case where no roots at all were collected.
		return checkForNull(allChildren, true);
	}
	
	/**
	 * Method that sets whether RSE should display the MVS Systems tree elements 
	 * @param showMVSSystems Whether or not the resources core 'MVS Systems' tree element should
	 * be displayed in the selection area on the form.
	 */
	public void setShowMVSSystems(boolean showMVSSystems)
	{
		this.showMVSSystems = showMVSSystems;
	}

	/**
	 * Method that indicates whether RSE should display the USS tree elements.
	 * @param showUSS Whether or not USS connections should be displayed in 
	 * the selection area on the form.
	 */
	public void setShowUSS(boolean showUSS)
	{
		this.showUSS = showUSS;
	}
	
	/**
	 * Method that sets whether RSE should display the MVS Projects Tree element
	 * @param showMVSProjects Whether or not resources core'd logical projects should be 
	 * displayed in the selection area on the form.
	 */
	public void setShowMVSProjects(boolean showMVSProjects)
	{
		this.showMVSProjects = showMVSProjects;
	}
	
	/**
	 * Method that indicates whether RSE should display the local eclipse resources projects.
	 * @param showLocal Whether or not the local section of the tree should appear in the
	 * selection area on the form.
	 */
	public void setShowLocal(boolean showLocal)
	{
		this.showLocal = showLocal;
	}

	/**
	 * Method that indicates whether local systems should be 
	 * displayed.
	 * @param showLocalConnections Whether or not the local connections should appear in the
	 * selection area on the form.
	 */
	public void setShowLocalConnection(boolean showLocalConnections)
	{
		this.showLocalConnections = showLocalConnections;
	}	
	/**
	 * Method to set host
	 * @param systemConnection connection host
	 */
	public void setSystemConnection(IHost systemConnection) {
		this.systemConnection = systemConnection;
	}	
	

}
