/*
 * Plain holder that groups, for one build step, the error feedback file objects, resource packages
 * and preprocess packages with the logical and physical source file being built. The constructor
 * starts all three lists empty, and the setters replace whole references without copying.
 */
package com.ibm.ftt.services.errorfeedback;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.services.build.PreprocessPackage;
import com.ibm.ftt.services.build.ResourcePackage;

import java.util.Vector;

/**
 * ErrorFeedbackGrouping groups the errorFeedback file objects, resource packages and preprocess packages
 * of a step together with the source file being built.
 *
 */
public class ErrorFeedbackGrouping {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008, 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Preprocess packages of the step; the getter returns this live Vector, so changes made by
	 * callers show up here.
	 */
	Vector<PreprocessPackage> gvppkg;
	Vector<ZOSErrorFeedbackFileLinkedWithResource> glistOfErrorFeedbackFiles;
	Vector<ResourcePackage> glistOfResourcePackages;
	IAbstractResource logicalFileBuilt = null; // the logical resource source file being built
	/**
	 * Physical counterpart of logicalFileBuilt; null until it is set.
	 */
	IPhysicalResource physicalFileBuilt = null; 

	
	/**
	 * constructor, creates an empty ErrorFeedbackGrouping
	 */
	public ErrorFeedbackGrouping(){
		// The lists start non-null so callers can add to them at once; a setter may later replace
		// them with null.
		gvppkg = new Vector<PreprocessPackage>();
		glistOfErrorFeedbackFiles = new Vector<ZOSErrorFeedbackFileLinkedWithResource>();
		glistOfResourcePackages = new Vector<ResourcePackage>();
	}
	public Vector<PreprocessPackage> getGvppkg() {
		return gvppkg;
	}
	public void setGvppkg(Vector<PreprocessPackage> gvppkg) {
		this.gvppkg = gvppkg;
	}
	public Vector<ResourcePackage> getGlistOfResourcePackages() {
		return glistOfResourcePackages;
	}
	public void setGlistOfResourcePackages(
			Vector<ResourcePackage> glistOfResourcePackages) {
		this.glistOfResourcePackages = glistOfResourcePackages;
	}
	public IAbstractResource getLogicalFileBuilt() {
		return logicalFileBuilt;
	}
	public void setLogicalFileBuilt(IAbstractResource logicalFileBuilt) {
		this.logicalFileBuilt = logicalFileBuilt;
	}
	public IPhysicalResource getPhysicalFileBuilt() {
		return physicalFileBuilt;
	}
	public void setPhysicalFileBuilt(IPhysicalResource physicalFileBuilt) {
		this.physicalFileBuilt = physicalFileBuilt;
	}
	public Vector<ZOSErrorFeedbackFileLinkedWithResource> getGlistOfErrorFeedbackFiles() {
		return glistOfErrorFeedbackFiles;
	}
	public void setGlistOfErrorFeedbackFiles(
			Vector<ZOSErrorFeedbackFileLinkedWithResource> glistOfErrorFeedbackFiles) {
		this.glistOfErrorFeedbackFiles = glistOfErrorFeedbackFiles;
	}
	
	
	
	

}
