package com.ibm.ftt.lpex.systemz.utils;

import com.ibm.lpex.alef.LpexTextEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * This class contains utilities that the com.ibm.ftt.lpex.systemz plugin uses.
 * 
 */

public class SystemzLpexUtils {
	 
  public static final String COPY_RIGHT = 
       "  "+ // 12345678911234567892123456789312345678941234567895123456789612345678971234567890 
       "Licensed Materials - Property of Sample Vendor Inc., 5724-T07, Copyright Sample Vendor Inc. 2008"+
       " All rights reserved.  US Government Users Restricted Rights -" +
       " Use, duplication or disclosure restricted by GSA ADP Schedule" +
       " Contract with Sample Vendor Inc.";
	
  /* 
   * Lpex Text Editor Constants
   */
	public static final String EDITORS_PLUGIN_ID = "com.ibm.ftt.lpex.systemz";
	public final static String EDITORS_PREFIX = "com.ibm.ftt.lpex.systemz.";
	
	public final static String BROWSE_REQUEST = EDITORS_PREFIX + "BrowseRequest"; 
	public final static String VIEW_REQUEST = EDITORS_PREFIX + "ViewRequest"; 

 /**
 * findLpexEditor searches for and returns the LpexTextEditor associated with a given file in 
 * a workbench windows, or null if one cannot be found.
 * 
 * @param file - the file whose Lpex editor we're looking for
 * @return editor - the found LpexTextEditor, if one exists for the file.
 */
 public static LpexTextEditor findLpexEditor(IFile file) {
	  
    // Editors open on the file but not LPEX editors are skipped, and the search goes on.
    IEditorPart editor = null;
	   
    // Search the active workbench window first.
    IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    // A missing window or a window with no active page gives no editor references.
    try {
	      
        IEditorReference[] eRefs =
        (window == null || window.getActivePage() == null) ? new IEditorReference[0] :
        window.getActivePage().getEditorReferences();
	      
        for (int i=0; i<eRefs.length; i++) {
          IEditorInput input = eRefs[i].getEditorInput();
          if (input instanceof IFileEditorInput &&
              ((IFileEditorInput)input).getFile().getFullPath().equals(file.getFullPath())) {
            // false avoids restoring an editor that has not been materialized; such editors give
            // null and are skipped.
            editor = eRefs[i].getEditor(false);
            if (editor instanceof LpexTextEditor) {
              return (LpexTextEditor)editor;
            }
          }
        }
    
    } catch (PartInitException e) {
	      
       e.printStackTrace();
    
    }

    // If not found,  Search other workbench windows for editor of specified file.
    IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();

    // The active window is searched again here, so its editors are checked twice when not found.
    for (int j=0; j<windows.length; j++){

      try {

        IEditorReference[] eRefs =
        windows[j].getActivePage() == null ? new IEditorReference[0] :
        windows[j].getActivePage().getEditorReferences();

        for (int i=0; i<eRefs.length; i++) {
            IEditorInput input = eRefs[i].getEditorInput();
            if (input instanceof IFileEditorInput &&
                ((IFileEditorInput)input).getFile().getFullPath().equals(file.getFullPath())) {
                editor = eRefs[i].getEditor(false);
                if (editor instanceof LpexTextEditor) {
                  return (LpexTextEditor)editor;
                }
            }
        }

      } catch (PartInitException e) {

        e.printStackTrace();

      }

    }
   
    return null;
  }
	
    // Method to determine whether a particular object is to be viewed or edited
    public static boolean isViewOnly(Object object) {
      boolean isViewOnly = false;
      if (object instanceof IFile) {
        try {
          // The property is set by the navigator; only the value "ON", any case, means view only.
          // Non-files always return false.
          String view_only = (String)((IFile)object).getSessionProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator",
                                                                                          VIEW_REQUEST));
          if((view_only != null) && view_only.equalsIgnoreCase("ON")){
            isViewOnly = true;
          }
          
        } catch (CoreException e) {
          e.printStackTrace();
        }
      }
      return isViewOnly;
    }
    
    // Method to determine whether a particular object is to be browsed or edited
    public static boolean isBrowseOnly(Object object) {
      boolean isBrowseOnly = false;
      if (object instanceof IFile) {
        try {
          // Same rule as isViewOnly, using the browse request key.
          String browse_only = (String)((IFile)object).getSessionProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator",
                                                                                             BROWSE_REQUEST));
          if((browse_only != null) && browse_only.equalsIgnoreCase("ON")){
            isBrowseOnly = true;
          }
          
        } catch (CoreException e) {
          e.printStackTrace();
        }
      }
      return isBrowseOnly;
    }
}
