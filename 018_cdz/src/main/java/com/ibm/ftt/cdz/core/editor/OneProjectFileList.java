package com.ibm.ftt.cdz.core.editor;

import com.ibm.lpex.core.LpexView;
import com.ibm.tpf.core.model.TPFProject;

import java.util.Vector;

/**
 * One project file list.
 *
 * The one project file list class contains project and the
 * open file list for HLASM and C/C++ files associated with that project.
 */
class OneProjectFileList
{

   /**
    * The project that this is for.
    */
   TPFProject project;

   /** 
    * The HLASM file list for the project.
    */
   Vector<LpexView> openHLAsmFiles = new Vector<LpexView>();

   /**
    * The object C and C++ file project mapping list.
    */
   Vector<LpexView> openCPPFiles = new Vector<LpexView>(); 

   /**
    * Constructor for OneProjectFileList.
    *
    * Constructor for OneProjectFileList.
    * @param aProject  the project the file lists belong to.
    */
   public OneProjectFileList(
      TPFProject aProject)
   {
      // The project may be null; toString reports that case as "NULL Project".
      project = aProject;
   }

   /**
    * addFile - adds the view into the list for the project. 
    *
    * addFile - adds the view into the list for the project.
    *
    * @param lpexView a LpexView for one open file. 
    * @param type The type of file to store. This can be 
    * HLASM for an HLASM file or CPP for a C or C++ file.
    */
   public void addFile(LpexView lpexView, int type)
   {
      // Any type other than HLASM or CPP is ignored without storing the view.
      if (type == AllProjectFileList.TYPE_HLASM)
      {
         addFileToVector(openHLAsmFiles, lpexView);
      }
      else if (type == AllProjectFileList.TYPE_CPP)
      {
         addFileToVector(openCPPFiles, lpexView);
      }
   }

   /**
    * getOpenFiles() - return the open files for this project.
    *
    * getOpenFiles - return the open files for this project.  This data
    * structure currently holds HLASM and CPP files. 
    * The type holds one of those constants to indicate which type of file is 
    * desired in the returned vector. 
    *
    * @param type The type of file to get. This can be 
    * HLASM for an HLASM file or CPP for a C or C++ file.
    */
   public Vector<LpexView> getOpenFiles(int type)
   {
      // Stays null for an unknown type, which yields an empty result rather than an error.
      Vector<LpexView> openedFiles = null;
      Vector<LpexView> stillOpenFiles = new Vector<LpexView>();

      if (type == AllProjectFileList.TYPE_HLASM)
      {
         openedFiles = openHLAsmFiles;
      }
      else if (type == AllProjectFileList.TYPE_CPP)
      {
         openedFiles = openCPPFiles;
      }

      if (openedFiles != null)
      {
         // Return a copy of the list.
         stillOpenFiles = new Vector<LpexView>();

         // Copies the open elements so callers can change the returned vector without touching the
         // stored list; disposed views are dropped from the stored list.
         for (int i = 0; i < openedFiles.size(); i++)
         {
            LpexView nextOpen = (LpexView) openedFiles.elementAt(i);
            if (nextOpen.isDisposed())
            {
               openedFiles.removeElementAt(i--);
            }
            else
            {
               stillOpenFiles.addElement(nextOpen);
            }
         }
         return stillOpenFiles;
      }
      return stillOpenFiles;
   }

   /**
    * addFileToVector - associate this file with the project.
    *
    * addFileToVector  - associate this file with the project. 
    *
    * @param existingFiles The Vector to add the newFile.
    * @param newFile The LPEX view for the new file.
    */
   private void addFileToVector(
      Vector<LpexView> existingFiles,
      LpexView newFile)
   {
      // Duplicates are checked only against views that are still open; disposed views are kept in
      // the list but never match.
      boolean exists = false;
      for (int i = 0; i < existingFiles.size(); i++)
      {
         LpexView next = (LpexView) existingFiles.elementAt(i);
         if (!next.isDisposed())
         {
            // A view equal to an open stored view is not added twice.
            if (next.equals(newFile))
            {
               exists = true;
               break;
            }
         }
      }
      if (!exists)
      {
         existingFiles.addElement(newFile);
      }
   }
   
   /**
    * Output a string representation of this object.
    */
   public String toString()
   {
     String result = "NULL Project";
     if (project != null)
       result = "Project: " + project.getName() + " ( " + openCPPFiles.size() + " open CPP files.  " + openHLAsmFiles.size() + " open HLASM files.)"; 
	 return result;
   }
}
