/*
 * Serves as the base for C property pages. It turns the element the page was opened on (a remote
 * file, an MVS file resource, a z/OS data set member or a z/OS subproject) into three things: the
 * owning subsystem, a path string, and whether the page describes a single file. Subclasses call
 * these helpers and never look at the element type themselves.
 */
package com.ibm.ftt.cdz.ui.propertypages;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.propertypages.SystemBasePropertyPage;
import org.eclipse.swt.widgets.Listener;

public abstract class AbstractCPropertyPage extends SystemBasePropertyPage implements Listener {

	/**
	 * Checks the element type in a fixed order and returns the first match. Data set members and
	 * subprojects both use the first system image of the subproject, and they get a subsystem only
	 * when that image is a ZOSSystemImage. Any other element, or any other image type, yields
	 * null.
	 */
	public ISubSystem getSubSystem() {
		Object element = getElement();
		if (element instanceof ISubSystem) {
			return (ISubSystem) element;
		}
		else if (element instanceof IRemoteFile) {

			return ((IRemoteFile) element).getParentRemoteFileSubSystem();
		}
		else if (element instanceof MVSFileResource) {

			return ((MVSFileResource) element).getSubSystem();
		} else if (element instanceof LZOSDataSetMember) {
			LZOSDataSetMember mem = (LZOSDataSetMember) element;
			// Expects the subproject to list at least one system; an empty array would throw
			// ArrayIndexOutOfBoundsException here.
			IOSImage osimage = mem.getSubProject().getSystems()[0];
			if (osimage instanceof ZOSSystemImage) {
				return ((ZOSSystemImage)osimage).getFileSubSystem(osimage);
			} 
		}else if (element instanceof ILZOSSubProject) {
			ILZOSSubProject proj = (ILZOSSubProject) element;
			IOSImage osimage = proj.getSystems()[0];
			if (osimage instanceof ZOSSystemImage) {
				return ((ZOSSystemImage)osimage).getFileSubSystem(osimage);
			} 
		}
		return null;
	}

	/**
	 * Remote files and MVS resources report their own absolute path. A member builds
	 * "dataset/member" from its logical parent's name, so data set A.B with member M gives
	 * "A.B/M". Any other type returns null.
	 */
	protected String getAbsolutePath(Object element) {
		String absolutePath = null;
		if (element instanceof IRemoteFile) {
			absolutePath = ((IRemoteFile) element).getAbsolutePath();
		} else if (element instanceof MVSFileResource) {
			absolutePath = ((MVSFileResource) element).getAbsolutePath();
		} else if (element instanceof LZOSDataSetMember) {
			LZOSDataSetMember mem = (LZOSDataSetMember) element;
			String memName = mem.getName();
			ILogicalContainer container = mem.getLogicalParent();
			String datasetName = container.getName();
			String path = datasetName + "/" + memName;  //$NON-NLS-1$
			return path;
		}

		return absolutePath;
	}

	/**
	 * Only the three file-like types answer true. Projects and every other element answer false.
	 */
	protected boolean isPropertiesForFile() {
		Object element = getElement();
		if (element instanceof IRemoteFile) {
			return true;
		}
		else if (element instanceof MVSFileResource) {
			return true;
		} else if (element instanceof LZOSDataSetMember) {
			return true;
		} else if (element instanceof ILZOSProject) {
			return false;
		}
		return false;
	}

	
	
}
