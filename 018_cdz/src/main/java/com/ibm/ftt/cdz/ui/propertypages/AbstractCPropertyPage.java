/*
 * Resolves, for the element a property page is opened on, the file subsystem that owns it, a path
 * string for it, and whether it counts as a file. Each method branches on the element's runtime
 * type. Subsystems, remote files and MVS resources answer directly. Data set members and z/OS
 * sub-projects are resolved through the sub-project's first system image. getSubSystem and
 * isPropertiesForFile read getElement, so their answers depend on the page's element having been
 * set.
 */
package com.ibm.ftt.cdz.ui.propertypages;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;

import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.propertypages.SystemBasePropertyPage;
import org.eclipse.swt.widgets.Listener;

/**
 * Base implementation for page that allows users to set properties on IRemoteFile
 * or MVSFileResource objects.
 */
public abstract class AbstractCPropertyPage extends SystemBasePropertyPage implements Listener {

	/**
	* Returns the subsystem that owns the selected element.
	*/
	  public ISubSystem getSubSystem() {
		Object element = getElement();
		// Checks run in order, so an element of several of these types is handled by the first
		// match.
		if (element instanceof ISubSystem)
			return (ISubSystem) element;
		else if (element instanceof IRemoteFile)
			return ((IRemoteFile) element).getParentRemoteFileSubSystem();
		else if (element instanceof MVSFileResource)
			return ((MVSFileResource) element).getSubSystem();
		else if (element instanceof LZOSDataSetMember) {
			LZOSDataSetMember mem = (LZOSDataSetMember) element;
			// Only the first system image of the sub-project is used, so the sub-project must have
			// at least one; a first image of any other type falls through to null.
			ILZOSSubProject proj = mem.getSubProject();
			IOSImage[] osimages = proj.getSystems();
			IOSImage osimage = osimages[0];
			if (osimage instanceof ZOSSystemImageImpl) {
				ZOSSystemImageImpl image = (ZOSSystemImageImpl) osimage;
				return image.getFileSubSystem(osimage);
			}
		} else if (element instanceof ILZOSSubProject) {
			ILZOSSubProject proj = (ILZOSSubProject) element;
			IOSImage[] osimages = proj.getSystems();
			IOSImage osimage = osimages[0];
			if (osimage instanceof ZOSSystemImageImpl) {
				ZOSSystemImageImpl image = (ZOSSystemImageImpl) osimage;
				return image.getFileSubSystem(osimage);
			}
		}
		// Reached for unlisted element types, and for members or sub-projects whose first system
		// image is not a ZOSSystemImageImpl.
		return null;
	}
	 /**
	    * Retrieve the absolute path for the object
	    */
		protected String getAbsolutePath(Object element)
		{
			String absolutePath = null;
			if (element instanceof IRemoteFile)
				absolutePath = ((IRemoteFile) element).getAbsolutePath();
			else if(element instanceof MVSFileResource){
				absolutePath = ((MVSFileResource) element).getAbsolutePath();
			}  
			else if (element instanceof LZOSDataSetMember) {
				LZOSDataSetMember mem = (LZOSDataSetMember) element;
				String memName = mem.getName();
				ILogicalContainer container = mem.getLogicalParent();
				String datasetName = container.getName();
				// A member's path is built from names, e.g. data set USER.SRC and member HELLO
				// give USER.SRC/HELLO.
				String path = datasetName + "/" + memName; //$NON-NLS-1$
				return path;
			}
			return absolutePath;
		}
		
		/**
		 * Determine if that active selection is a remote file object
		 */
		protected boolean isPropertiesForFile()
		{
			Object element = getElement();
			// Only remote files, MVS resources and data set members count as files; every other
			// type gives false.
			if (element instanceof IRemoteFile)
				return true;
			else if(element instanceof MVSFileResource){
				return true;
			} 
			else if (element instanceof LZOSDataSetMember) {
				return true;
			}
			else if (element instanceof ILZOSProject) {
				return false;
			}
			return false;
		}
}
