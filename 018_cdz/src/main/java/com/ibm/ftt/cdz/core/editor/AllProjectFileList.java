package com.ibm.ftt.cdz.core.editor;

import com.ibm.lpex.core.LpexView;
import com.ibm.tpf.core.TPFCorePlugin;
import com.ibm.tpf.core.model.TPFProject;

import java.util.Vector;

import org.eclipse.osgi.util.NLS;

/**
 * All project file list.
 *
 * This class maintains the lists of project and files open for each project.
 * There is one object in this class.  It is the vector containing the individual
 * project file list objects.  
 */
class AllProjectFileList
{
   /**
    * TYPE_HLASM - this file is an HLASM file.
    */
   public static final int TYPE_HLASM = 1;


   /**
    * TYPE_CPP - this file is a CPP file.
    */
   public static final int TYPE_CPP = 2;


   /**
    * allProjectsFileList - vector containing the individual project file list objects.
    */
   static Vector<OneProjectFileList> allProjectsFileList = new Vector<OneProjectFileList>();


   /**
    * addOpenFile - add a file and project to the data structure.
    *
    * addOpenFile - add a file and project to the data structure.  If the project doesn't exist,
    * it is added to the data structure. If the project is already in this data structure, its corresponding
    * OneProjectFileList is found and the file is added to the open file list.
    * 
    * @param project  The TPFProject that the file belongs to.
    * @param fileReference The LPEX view for the file.
    * @param type The type to store.  This can be 
    * HLASM for an HLASM file or CPP for a C or C++ file.
    */
   public static void addOpenFile(TPFProject project, LpexView fileReference, int type)
   {
      // Set when a matching entry takes the file, so a new entry is created only when no existing
      // entry matches the project.
      boolean added = false;

      if (project != null)
      {
         // The loop does not stop at the first match, so if two entries hold equal projects the
         // file goes into each of them.
         for (int i = 0; i < allProjectsFileList.size(); i++)
         {
            OneProjectFileList next = (OneProjectFileList) allProjectsFileList.elementAt(i);
            // An entry whose project is null is skipped and traced; it is never removed and never
            // matches.
            if (next.project != null)
            {
               if (next.project.equals(project))
               {
                  next.addFile(fileReference, type);
                  added = true;
               }
            }
            else
            {
               TPFCorePlugin.writeTrace(
                  AllProjectFileList.class.getName(), 
                  NLS.bind(
                     "The file project pair '{0}' is invalid because the project is null.  Can't add the open file.", //$NON-NLS-1$
                     next),
                  225,
                  Thread.currentThread());
            }
         }
         
         // The first file seen for a project creates that project's entry, so the vector holds one
         // entry per project added this way.
         if (!added)
         {
            // This makes a new project setting. 
            OneProjectFileList newProject = new OneProjectFileList(project);
            newProject.addFile(fileReference, type);
            allProjectsFileList.addElement(newProject);
         }
      }
      else
      {
         // A null project is never stored, so files without a project are not tracked for later
         // refresh.
         TPFCorePlugin.writeTrace(
            AllProjectFileList.class.getName(), 
            NLS.bind(
               "Not adding project associations for file '{0}' because project reference is null.", //$NON-NLS-1$
               (fileReference == null)?"null":fileReference.query("name")), //$NON-NLS-1$ //$NON-NLS-2$
            50,
            Thread.currentThread());
      }
   }

   


   /**
    * getFilesOpenInProject - get file/project pairs matching parameters.
    *
    * getFilesOpenInProject - get file/project the files that are open in the passed in project exist in the data structure.
    * <br><br>
    * This only returns either the object/project pairs that are for HLASM files
    * or C and C++ files, depending on the type of file passed in. The returned vector is empty if there is no match.  
    * <br><br>
    * The caller can use this data to init all of the open views for code assistance,
    * such as when the user changes system definition.
    * @param projectName The project whose open files to retrieve.
    * @param type The type of file list to return.
    * @return Vector  a Vector of files that are open.
    */
   public static Vector<LpexView> getFilesOpenInProject(TPFProject projectName, int type)
   {
      // Starts empty, so callers get an empty vector rather than null when no project matches.
      Vector<LpexView> openFiles = new Vector<LpexView>(); // init to empty

      for (int i = 0; i < allProjectsFileList.size(); i++)
      {
         OneProjectFileList next = (OneProjectFileList) allProjectsFileList.elementAt(i);
         // Assumes every stored entry has a non-null project; an entry with a null project here
         // would throw a NullPointerException.
         if (next.project.equals(projectName))
         {
            // Only the first matching entry is read, even though addOpenFile may have put the file
            // into several.
            openFiles = next.getOpenFiles(type);
            break;
         }
      }
      return openFiles;
   }
}
