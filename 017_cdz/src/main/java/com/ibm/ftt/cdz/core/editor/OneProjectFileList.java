package com.ibm.ftt.cdz.core.editor;

import com.ibm.lpex.core.LpexView;
import com.ibm.tpf.core.model.TPFProject;

import java.util.Vector;

/**
 * An object that keeps track of all the open files for a TPF project
 *
 */
class OneProjectFileList {
	// TPF Project for the open files
	TPFProject project;
	
	// List of open LpexViews for HLASM files for this project
	Vector<LpexView> openHLAsmFiles = new Vector<LpexView>();	
	
	// List of open LpexViews for CPP files for this project
	Vector<LpexView> openCPPFiles = new Vector<LpexView>();
	
	/**
	 * Create a object
	 * 
	 * @param cppItm for the project
	 */
	public OneProjectFileList(TPFProject cppItm) {
		this.project = cppItm;
	}
	
	/**
	 * Add an opened LpexView to the list of opened views for the given file type  
	 * 
	 * @param lv Newly opened LpexView
	 * @param type File type of the newly opened file (1 = HLASM, 2 = CPP)
	 */
	public void addFile(LpexView lv, int type) {
		// Any type other than 1 or 2 is ignored without error.
		if (type == 1) {
			addFileToVector(openHLAsmFiles, lv);
		} else if (type == 2) {
			addFileToVector(openCPPFiles,  lv);
		}
	}	
	
	
	/**
	 * Get the list of opened files for the specified type and this open-file-object's TPF project
	 * 
	 * @param fileType To specify HLASM files (1) or CPP/C/H files (2)
	 * 
	 * @return Copy of the vector of LpexViews for the specified file type
	 */	
	public Vector<LpexView> getOpenFiles(int fileType) {
		
		// Stays null for an unknown file type, which then returns an empty vector instead of null.
		Vector<LpexView> openedFiles = null;
		
		// This will be the return value
		Vector<LpexView> stillOpenFiles = new Vector<LpexView>();
		
		// Which file type?  Set vector of open files for that file type
		if (fileType == 1) {
			openedFiles = openHLAsmFiles;
		} else if (fileType == 2) {
			openedFiles = openCPPFiles;
		}

		// Get a vector of LpexViews for the given file type
		if (openedFiles != null) {
			stillOpenFiles = new Vector<LpexView>();
			
			// Copy the views that are not disposed into a new vector.  Does not modify the original
			for (int i = 0; i < openedFiles.size(); i++) {
			    LpexView nextOpen = (LpexView) openedFiles.elementAt(i);
			    if (!nextOpen.isDisposed()) {
				    stillOpenFiles.addElement(nextOpen);
			    }
			}
			return (stillOpenFiles);	
		} else {
			return (stillOpenFiles);	
		}
	}	
	
	/**
	 * Add a new LPEX view to opened views list -- but only add it, if the LpexView is not already
	 * respresented in the list.
	 * 
	 * @param existingFiles Vector (list) of existing LpexViews
	 * @param newFile LpexView to add to the list
	 */
	private void addFileToVector(Vector<LpexView> existingFiles, LpexView newFile) {
		// For the case of disposed/inactive LpexViews, it would be possible
		// to add and remove all views from the list of open views and
		// the hashCode of the underlying LPEX core would not change.
		// Therefore we want to make sure the hashCodes in the vectors are unique.
		// At least make sure that the view we are adding is unique
		boolean exists = false;
		
		for (int i = 0; i < existingFiles.size(); i++) {
		    LpexView next = (LpexView) existingFiles.elementAt(i);
			
		    // Disposed views are skipped in the duplicate check, so a new view equal to a disposed
		    // entry is still added and the disposed entry stays in the list.
		    if (!next.isDisposed()) {
			    // Duplicates are judged by equals on the view, so the same live view is never
			    // stored twice.
			    if (next.equals(newFile)) {
				    // Do not add
				    exists = true;
				    break;
			    }
		    }
		}
		
		// Add to list if not already there
		if (!exists) {
			existingFiles.addElement(newFile);
		}
	}

	
	/**
	 * Print Project Information and File Count
	 * 
	 * @return String representation of this object
	 */
	public String toString()
	{
		String result = "NULL Project";
		// A null project prints "NULL Project" without the file counts.
		if (project != null) {
			result = "Project: " +project.getName() +
			" ( " + openCPPFiles.size() + " open CPP files.  " +
			openHLAsmFiles.size() + " open HLASM files.)";
		}

		return result;
	}
}
