package com.ibm.ftt.services.build;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * This class is used for transporting the information required to identify a dependency, and
 * to build a resource/message map when there are errors in the build/dependency analysis.
 * 
 * Instances of this class are used in the DependencyStats class to keep track of dependencies,
 * and to be able to walk back to the source resource that contains the logical representation of 
 * the dependency.
 */
public class DependencyPackage {
	
	public final static String COPY_RIGHT =
			"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	/**
	 * This subproject is the one containing the Resource referenced by the enclosing
	 * instance of DependencyPackage.
	 */
	IContainer dependencyFileSubProject = null;

	/**
	 * This is the original logical resource that contained the string representation
	 * of the dependency.
	 */
	IAbstractResource dependencyMainLogicalFile = null;
	
	/**
	 * The dependency, expressed as a string, that can be looked up in the workspace.
	 */
	String dependencyFileInWorkspaceAsString = null;
	
	/**
	 * This is the physical resource for the dependency file found in the workspace.
	 */
	IPhysicalResource dependencyFilePhysicalResource = null;
	
	/**
	 * The dependency, expressed as a string, that was not found in the workspace.
	 */
	String dependencyFileOutOfWorkspaceAsString = null;


	/**
	 * Returns a IContainer object representing the parent subproject
	 * of the object referenced by this instance of DependencyPackage
	 * 
	 * @return the parent subproject
	 */
	public IContainer getDependencyFileSubProject() {
		// May be null; the field starts as null and this class never sets it except through the
		// setter below.
		return this.dependencyFileSubProject;
	}
	
	/**
	 * Sets a IContainer object representing the parent subproject
	 * of the object referenced by this instance of DependencyPackage.
	 * 
	 * @param dependencyFileSubProject
	 */
	public void setDependencyFileSubProject(IContainer dependencyFileSubProject) {
		this.dependencyFileSubProject = dependencyFileSubProject;
	}

	/**
	 * Returns the physical resource found in the workspace that represents the dependency.
	 */
	public IPhysicalResource getDependencyFilePhysicalResource() {
		return this.dependencyFilePhysicalResource;
	}
	
	/**
	 * Sets the physical resource found in the workspace that represents the dependency.
	 * 
	 * @param dependencyFilePhysicalResource
	 */
	public void setDependencyFilePhysicalResource(IPhysicalResource dependencyFilePhysicalResource) {
		// DependencyStats drops packages whose physical resource is the same object as one already
		// kept, so this value acts as the package's identity there.
		this.dependencyFilePhysicalResource = dependencyFilePhysicalResource;
	}

	/**
	 * Returns the logical file that caused the dependency to be generated
	 */
	public IAbstractResource getDependencyMainLogicalFile() {
		return this.dependencyMainLogicalFile;
	}
	
	/**
	 * Sets the logical file that caused the dependency to be generated.
	 * 
	 * @param dependencyMainLogicalFile
	 */
	public void setDependencyMainLogicalFile(IAbstractResource dependencyMainLogicalFile) {
		this.dependencyMainLogicalFile = dependencyMainLogicalFile;
	}

	/**
	 * Holds the name of a dependency that was resolved in the workspace. It starts as null and is
	 * independent of dependencyFilePhysicalResource; neither setter updates the other.
	 */
	public String getDependencyFileInWorkspaceAsString() {
		return this.dependencyFileInWorkspaceAsString;
	}

	public void setDependencyFileInWorkspaceAsString(String dependencyFileInWorkspaceAsString) {
		this.dependencyFileInWorkspaceAsString = dependencyFileInWorkspaceAsString;
	}

	/**
	 * Holds the name of a dependency that could not be found in the workspace. It is normally left
	 * null when the in-workspace fields are filled.
	 */
	public String getDependencyFileOutOfWorkspaceAsString() {
		return this.dependencyFileOutOfWorkspaceAsString;
	}

	/**
	 * The value is stored as given, with no trimming or validation.
	 */
	public void setDependencyFileOutOfWorkspaceAsString(
			String dependencyFileOutOfWorkspaceAsString) {
		this.dependencyFileOutOfWorkspaceAsString = dependencyFileOutOfWorkspaceAsString;
	}

}
