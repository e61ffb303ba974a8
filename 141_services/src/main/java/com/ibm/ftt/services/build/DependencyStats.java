/*
 * DependencyStats gathers dependency and compiler-message data in Vectors filled through the addTo
 * methods and read back through getters. The in-workspace resource and string lists and the
 * package list are deduplicated on every read and return new Vectors, while the out-of-workspace
 * and message getters return the stored Vectors themselves. The four compile-message Vectors are
 * read by a shared index, so getErrorMessagesForDependencies keeps only messages whose number
 * appears in a trigger list. displayAnyDependencyErrors then joins those messages and shows them
 * in one error dialog.
 */
package com.ibm.ftt.services.build;

import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;

/**
 * Contains statistical information related to file dependencies
 */
public class DependencyStats {
	
	public final static String COPY_RIGHT =
			"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	/**
	 * May hold several packages for the same physical resource; getUniqueDependencyPackages
	 * filters these only when the list is read.
	 */
	Vector resourcesDependencyPackages = new Vector();
	
	Vector resourcesInWorkspaceAsResource = new Vector();
	
	Vector resourcesInWorkspaceAsString = new Vector();
		
	Vector resourcesOutOfWorkspace = new Vector();
	
	/**
	 * Texts, numbers, line numbers and files are parallel: entry i of each describes one message,
	 * so all four must be appended together in the same order or reading them by index mismatches
	 * or throws.
	 */
	Vector resourcesCompileMessageTexts = new Vector();
	
	Vector resourcesCompileMessageNumbers = new Vector();
	
	Vector resourcesCompileMessageLineNumbers = new Vector();
	
	Vector resourcesCompileMessageFiles = new Vector();
	

	public DependencyStats() {
		super();
	}	
	

	public void addToDependencyPackages(DependencyPackage pkg) {
		resourcesDependencyPackages.addElement(pkg);
	}
	
	public void addToDependenciesInWorkspaceAsResource(IPhysicalResource res) {
		resourcesInWorkspaceAsResource.addElement(res);
	}

	public void addToDependenciesInWorkspaceAsString(String s) {
		resourcesInWorkspaceAsString.addElement(s);
	}
	
	public void addToDependenciesOutOfWorkspace(String s) {
		resourcesOutOfWorkspace.addElement(s);
	}

	public void addToDependenciesCompileMessageTexts(String s) {
		resourcesCompileMessageTexts.addElement(s);
	}
	
	public void addToDependenciesCompileMessageNumbers(String s) {
		resourcesCompileMessageNumbers.addElement(s);
	}

	public void addToDependenciesCompileMessageLineNumbers(Integer i) {
		resourcesCompileMessageLineNumbers.addElement(i);
	}
	
	public void addToDependenciesCompileMessageFiles(String s) {
		resourcesCompileMessageFiles.addElement(s);
	}
	
	/**
	 * Keeps the first occurrence of each resource in insertion order, comparing by reference
	 * identity; the stored Vector is left untouched.
	 */
	public Vector getDependenciesInWorkspaceAsResource() {
		IPhysicalResource p = null;
		Vector v = new Vector();
		for (int i=0; i<resourcesInWorkspaceAsResource.size(); i++) {
			p = (IPhysicalResource)resourcesInWorkspaceAsResource.elementAt(i);
			if (isUniqueInVector(v, p))
				v.addElement(p);
		}
		return v;
	}
	
	/**
	 * Strings are compared ignoring case, so "A.CPY" added after "a.cpy" is dropped and the first
	 * spelling is returned.
	 */
	public Vector getDependenciesInWorkspaceAsString() {
		Vector v = new Vector();
		for (int i=0; i<resourcesInWorkspaceAsString.size(); i++) {
			String resourceString = (String)resourcesInWorkspaceAsString.elementAt(i);
			if (isUniqueInVector(v, resourceString))
				v.addElement(resourceString);
		}
		return v;
	}

	public Vector getDependencyPackages() {
		return this.getUniqueDependencyPackages();
	}
	
	/**
	 * Returns the live stored Vector without deduplication, so changes made by the caller change
	 * this object.
	 */
	public Vector getDependenciesOutOfWorkspace() {
		return resourcesOutOfWorkspace;
	}

	public Vector getDependenciesCompileMessageTexts() {
		return resourcesCompileMessageTexts;
	}
	
	public Vector getDependenciesCompileMessageNumbers() {
		return resourcesCompileMessageNumbers;
	}
	
	public Vector getDependenciesCompileMessageLineNumbers() {
		return resourcesCompileMessageLineNumbers;
	}
	
	public Vector getDependenciesCompileMessageFiles() {
		return resourcesCompileMessageFiles;
	}

	/**
	 * Loops over the message texts and reads the other three Vectors at the same index, so those
	 * must be at least as long as the texts Vector.
	 */
	public Vector getErrorMessagesForDependencies() {
	    Vector v = new Vector();
	    String currentMessageNumber = "";
	    String msg = "";
	    String file = "";
	    Integer line = new Integer(0);
	    String line2 = "";
	    String messageTriggers = CoreResourcesResources.dependency_ErrorMessageNumbers;
	    String errorMessage = "";
	    for (int i=0; i<this.resourcesCompileMessageTexts.size(); i++) {
	    	currentMessageNumber = (String)resourcesCompileMessageNumbers.elementAt(i);
	    	currentMessageNumber = currentMessageNumber.trim().toUpperCase();
	    	// This is a substring test on the trigger string, not an exact match. A number that
	    	// trims to empty always passes, because indexOf("") returns 0.
	    	if (messageTriggers.indexOf(currentMessageNumber)>-1) {
				msg = (String)resourcesCompileMessageTexts.elementAt(i);
				file = (String)resourcesCompileMessageFiles.elementAt(i);
				line = (Integer)resourcesCompileMessageLineNumbers.elementAt(i);
				line2 = line.toString();
				// Fills the long-error template with the message text, file and line, in that
				// order.
				errorMessage = NLS.bind(CoreResourcesResources.dependencies_LongError, new Object[] { msg, file, line2}); 
   		    	v.add(errorMessage);
	    	}
	    }
	    return v;
	}
	
	/**	
	 * This method will intercept possible dependency errors and warnings,
	 * and display them to the user, so that they don't get lost among the
	 * messages issued by the compilers. 
	 * 
	 * @param shell
	 */
	public void displayAnyDependencyErrors(Shell shell) {
		
		Vector vdependencyErrors = this.getErrorMessagesForDependencies();
		
		// No dialog opens when no message passed the number filter.
		if ( vdependencyErrors.size() > 0 ) {
			
			String messageText = "";
			
			for ( int i = 0; i < vdependencyErrors.size(); i++ ) {
				messageText = messageText + (String) vdependencyErrors.elementAt(i) + "\n";
			}
			
			// Open an error multi-status dialog.
			try {
                // The status is thrown and caught at once so the catch block has a CoreException
                // to wrap. The merge below adds this status, carrying all joined messages, as a
                // child of the MultiStatus shown in the dialog.
                IStatus status = new Status(
                								IStatus.ERROR,
                								"com.ibm.ftt.projects.zos" , 
                								99, 
                								messageText,
                								null);
                throw new CoreException(status);
			} catch (CoreException error) {
                // we'll display an error multi-status dialog
                MultiStatus errorStatus =
                    new MultiStatus(
							"org.eclipse.ui.ide", //$NON-NLS-1$
							IStatus.ERROR,
							CoreResourcesResources.ShowDependenciesFromProjectsViewError_ExceptionMessage,
                        	error);
                errorStatus.merge(error.getStatus());
                // open the error dialog if we have a status object for it
                if (errorStatus != null) {
                	ErrorDialog.openError(
									shell,
									CoreResourcesResources.ShowDependenciesFromProjectsViewError_Title,
									null,
									errorStatus);
                }
                return;
			}

		}
		
	}

	
	
	/**
	 * Returns true for an empty Vector. A null s is never found equal, so it always counts as
	 * unique.
	 */
	public static boolean isUniqueInVector(Vector v, String s) {
		boolean retval = true;
		String s1 = "";
		for (int i=0; i<v.size();i++) {
			s1 = (String)v.elementAt(i);
			if (s1.equalsIgnoreCase(s)) {
				retval = false;
				break;
			}
		}
		return retval;
	}

	/**
	 * Uses == rather than equals, so two distinct objects for the same file both count as unique.
	 */
	public static boolean isUniqueInVector(Vector v, IPhysicalResource p) {
		boolean retval = true;
		IPhysicalResource p1 = null;
		for (int i=0; i<v.size();i++) {
			p1 = (IPhysicalResource)v.elementAt(i);
			if (p1 == p) {
				retval = false;
				break;
			}
		}
		return retval;
	}
	
	/**
	 * Packages match when they hold the identical physical resource object. Two packages whose
	 * resource is still null also match, so only the first such package survives.
	 */
	public static boolean isUniqueInVector(Vector v, DependencyPackage p) {
		boolean retval = true;
		IPhysicalResource p1 = null;
		IPhysicalResource p2 = null;
		for (int i=0; i<v.size();i++) {
			p1 = ((DependencyPackage)v.elementAt(i)).getDependencyFilePhysicalResource();
			p2 = p.getDependencyFilePhysicalResource();
			if (p1 == p2) {
				retval = false;
				break;
			}
		}
		return retval;
	}

	/**
	 * Keeps the first package seen for each physical resource, in insertion order. Each candidate
	 * is checked against every kept entry, so the cost grows quadratically with the list.
	 */
	public Vector getUniqueDependencyPackages() {
		DependencyPackage p = null;
		Vector v = new Vector();
		for (int i=0; i<resourcesDependencyPackages.size(); i++) {
			p = (DependencyPackage)resourcesDependencyPackages.elementAt(i);
			if (isUniqueInVector(v, p))
				v.addElement(p);
		}
		return v;		
	}

}
