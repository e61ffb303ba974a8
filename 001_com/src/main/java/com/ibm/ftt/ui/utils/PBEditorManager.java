package com.ibm.ftt.ui.utils;

import com.ibm.ftt.core.model.ZOSResourceIdentifier;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IReusableEditor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.FileEditorInput;

public class PBEditorManager {
    private static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-B67, (C) Copyright ExampleCo 2001, 2002" +
    " All rights reserved." +
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo."; //$NON-NLS-1$

    /**
	 * Work out if an editor with an editor input of this file is already open. If it is then return that editor so it can be reused.
     *
     * @param page
     * @param datasetMember
	 * 
     * @return the reusable editors found, or null if there are none
	 */

    public static IEditorPart[] findReusableEditor(IWorkbenchPage page, IFile datasetMember){
    	return findReusableEditor(page, datasetMember, false);
    }
    
    /**
     * Matches editors by ZOSResourceIdentifier, not path, so different workspace files for the
     * same member match. At most one editor is returned, since the search stops at the first
     * match. With excludeIdentical, a first match at the same full path yields no result and no
     * further search.
     */
    public static IEditorPart[] findReusableEditor(IWorkbenchPage page, IFile datasetMember, boolean excludeIdentical){
        IEditorPart[] editorParts=null;
        Vector retVal=new Vector();
        //NB: page reference is not necessarily the active page
        IEditorReference[] editorRefs = page.getEditorReferences();
        try {
            ZOSResourceIdentifier identifier=ZOSResourceIdentifier.getResourceIdentifier(datasetMember);
            //For newly added ones, identifer could be null
            if (identifier!=null){
                for (int i=0;i<editorRefs.length;i++){
                    // false means editors not yet restored return null and are skipped.
                    IEditorPart editor = editorRefs[i].getEditor(false);
                    if (editor instanceof IReusableEditor) { 
						IEditorInput input= editor.getEditorInput();
						if (input instanceof FileEditorInput){
							IFile inputFile=((FileEditorInput)input).getFile();
							ZOSResourceIdentifier inputIdentifier = ZOSResourceIdentifier.getResourceIdentifier(inputFile);
							if (identifier.equals(inputIdentifier)){
								if (excludeIdentical && (datasetMember.getFullPath().equals(inputFile.getFullPath()))){
									break;
								}
	                        	retVal.add(editor);
	                        	break;
							}
						}
                    }
                }
            }
        } catch (CoreException ex) {
        	// On failure the error is logged and null is returned.
        	PBPlugin.writeMsg(4, "*** com.ibm.ftt.ui.utils.PBEditorManager: Could not retrieve ZOSResourceIdentifier associated with "+datasetMember.getFullPath(), ex); //$NON-NLS-1$
        } 
        // Callers get null, never an empty array, when nothing matched.
        if (retVal.size()>0){
            editorParts=new IEditorPart[retVal.size()];
            int i=0;
            for (Iterator retValIter=retVal.iterator();retValIter.hasNext();){
                editorParts[i++]=(IEditorPart)retValIter.next();
            }
            return editorParts;
        }
        return editorParts;
    }
    
}
