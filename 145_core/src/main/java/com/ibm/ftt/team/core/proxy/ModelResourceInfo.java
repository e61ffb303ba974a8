package com.ibm.ftt.team.core.proxy;

import com.ibm.ftt.common.team.integration.DefaultModelResourceInfo;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.team.core.TeamRepositoryUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;

/**
 * The model view of a logical resource (project, subproject, data set or member) for the team
 * providers. Its code pages and transfer mode start as those of the resource's data set mapping
 * and can be set apart from it; TeamModelProxy writes them back into the mapping.
 */
public class ModelResourceInfo extends DefaultModelResourceInfo {

	/**
	 * Null means "not read yet": each getter fills its field from the mapping once, and a set
	 * value wins after that.
	 */
	private TRANSFER_MODE transferMode;
	private String remoteCodePage;
	private String localCodePage;

	public ModelResourceInfo(Object object) {
		super(object);
	}

	private IMVSFileMapping getMapping() {
		// Only logical z/OS resources have a mapping; any other gives TEXT and null code pages.
		return (resource instanceof ILZOSResource) ? ((ILZOSResource) resource).getMVSFileMapping() : null;
	}

	@Override
	public TRANSFER_MODE getTransferMode() {
		if (transferMode == null) {
			IMVSFileMapping mapping = getMapping();
			// Anything but BINARY, including no mapping, gives TEXT.
			transferMode = (mapping != null && mapping.getTransferMode2() == IMVSFileMapping.TransferMode.BINARY)
					? TRANSFER_MODE.BINARY : TRANSFER_MODE.TEXT;
		}
		return transferMode;
	}

	@Override
	public void setTransferMode(TRANSFER_MODE transferMode) {
		this.transferMode = transferMode;
	}

	@Override
	public String getRemoteCodePage() {
		if (remoteCodePage == null) {
			IMVSFileMapping mapping = getMapping();
			// A null code page from the mapping is read again on each call, since null means
			// unread.
			remoteCodePage = (mapping != null) ? mapping.getHostCodePage() : null;
		}
		return remoteCodePage;
	}

	@Override
	public void setRemoteCodePage(String codePage) {
		remoteCodePage = codePage;
	}

	@Override
	public String getLocalCodePage() {
		if (localCodePage == null) {
			IMVSFileMapping mapping = getMapping();
			localCodePage = (mapping != null) ? mapping.getLocalCodePage() : null;
		}
		return localCodePage;
	}

	@Override
	public void setLocalCodePage(String codePage) {
		localCodePage = codePage;
	}

	public Object getSharedResource() {
		return TeamRepositoryUtils.getSharedResource(resource);
	}

	public boolean isShared() {
		return TeamRepositoryUtils.isShared(resource);
	}

	public boolean isFolder() {
		// This IContainer is the physical resource type imported above, not the workspace one.
		return (resource instanceof IContainer) && !isProject() && !isSubproject();
	}

	public boolean isProject() {
		return resource instanceof ILogicalProject;
	}

	public boolean isSubproject() {
		return resource instanceof ILogicalSubProject;
	}

	public SUBSYSTEM_TYPE getSubsystemType() {
		IOSImage[] systems = getImages();
		// Only the first system decides; a project whose subprojects mix systems is judged by the
		// first found.
		if (systems.length > 0 && systems[0] instanceof IZOSSystemImage) {
			return SUBSYSTEM_TYPE.MVS;
		}
		if (systems.length > 0 && systems[0] instanceof IUSSSystem) {
			return SUBSYSTEM_TYPE.USS;
		}
		return SUBSYSTEM_TYPE.NONE;
	}

	/**
	 * The name of the physical container: a data set for itself and for its members.
	 */
	public String getPhysicalContainerName() {
		IPhysicalResource physical = (resource instanceof ILogicalResource)
				? ((ILogicalResource) resource).getPhysicalResource()
				: (resource instanceof IPhysicalResource) ? (IPhysicalResource) resource : null;
		// A data set names itself; a member names its parent data set.
		if (physical instanceof IPhysicalContainer) {
			return physical.getName();
		}
		if (physical != null && physical.getParent() != null) {
			return physical.getParent().getName();
		}
		return null;
	}

	public String getName() {
		// A null resource gives "null".
		return (resource instanceof IAbstractResource) ? ((IAbstractResource) resource).getName() : String.valueOf(resource);
	}

	public IPath getFullPath() {
		if (resource instanceof ILogicalResource) {
			return ((ILogicalResource) resource).getFullPath();
		}
		return (resource instanceof IPhysicalResource) ? ((IPhysicalResource) resource).getFullPath() : null;
	}

	private ILabelProvider getLabelProvider() {
		// Without a running workbench there is no label provider. getText then falls back to
		// getName and getImage gives null.
		return PlatformUI.isWorkbenchRunning() ? TeamRepositoryUtils.getDecoratingLabelProvider() : null;
	}

	public Image getImage() {
		ILabelProvider labels = getLabelProvider();
		return (labels != null) ? labels.getImage(resource) : null;
	}

	public String getText() {
		ILabelProvider labels = getLabelProvider();
		return (labels != null) ? labels.getText(resource) : getName();
	}

	public IModelResourceInfo getParent() {
		Object parent = (resource instanceof ILogicalResource) ? ((ILogicalResource) resource).getLogicalParent()
				: (resource instanceof IPhysicalResource) ? ((IPhysicalResource) resource).getParent() : null;
		// Each call builds a new wrapper, so transfer mode and code pages set on one are not seen
		// on another.
		return (parent != null) ? new ModelResourceInfo(parent) : null;
	}

	public IModelResourceInfo[] getChildren() {
		List<IModelResourceInfo> children = new ArrayList<IModelResourceInfo>();
		if (resource instanceof ILogicalContainer) {
			for (IAbstractResource child : ((ILogicalContainer) resource).getChildren()) {
				children.add(new ModelResourceInfo(child));
			}
		} else if (resource instanceof IContainer) {
			for (IAdaptable child : ((IContainer) resource).members()) {
				children.add(new ModelResourceInfo(child));
			}
		}
		return children.toArray(new IModelResourceInfo[children.size()]);
	}

	/**
	 * The systems of the resource: a subproject's own (those of its subproject for a resource in
	 * one), a project's subprojects', or the system of a physical resource.
	 */
	private IOSImage[] getImages() {
		// Keeps the order systems are first met and drops a system shared by several subprojects.
		Set<IOSImage> images = new LinkedHashSet<IOSImage>();
		ILogicalSubProject subProject = (resource instanceof ILogicalSubProject) ? (ILogicalSubProject) resource
				: (resource instanceof ILogicalResource) ? ((ILogicalResource) resource).getSubProject() : null;
		if (subProject != null) {
			IOSImage[] systems = subProject.getSystems();
			for (int i = 0; systems != null && i < systems.length; i++) {
				images.add(systems[i]);
			}
		} else if (resource instanceof ILogicalProject) {
			for (IModelResourceInfo child : getChildren()) {
				// Each child resolves its own systems by these same rules.
				for (IOSImage image : ((ModelResourceInfo) child).getImages()) {
					images.add(image);
				}
			}
		} else if (resource instanceof IPhysicalResource) {
			images.add(((IPhysicalResource) resource).getSystem());
		}
		// Removes the null a physical resource without a system adds, so getSystems and
		// getConnection never meet null.
		images.remove(null);
		return images.toArray(new IOSImage[images.size()]);
	}

	public String[] getSystems() {
		IOSImage[] images = getImages();
		String[] names = new String[images.length];
		for (int i = 0; i < images.length; i++) {
			names[i] = images[i].getName();
		}
		return names;
	}

	public String getManagedPrefix() {
		return TeamRepositoryUtils.getManagedPrefix(resource);
	}

	public void setManagedPrefix(String path) {
		TeamRepositoryUtils.setManagedPrefix(resource, path);
	}

	public IHost getConnection() {
		IOSImage[] images = getImages();
		// Only the first system is used, and only when its implementation is an RSE subsystem.
		if (images.length > 0 && images[0].getSystemImplementation() instanceof ISubSystem) {
			return ((ISubSystem) images[0].getSystemImplementation()).getHost();
		}
		return null;
	}
}
