package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.resources.core.ISelectableResource;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Keeps static tables that track which files are open in an editor, and the language and edit
 * context passed from one file to another. All state is static and shared by every instance.
 */
public class PBEditorManager implements ISystemResourceChangeListener 
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, " + //$NON-NLS-1$
            "Copyright Example Corp. 2005 All rights reserved. " + //$NON-NLS-1$
            " US Government Users Restricted Rights - Use, duplication or" + //$NON-NLS-1$
            " disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	//  This table correlates a file (IFile) that is being edited with the
	//  editor input (IEditorInput) for that file.
	private static Hashtable hashTable = new Hashtable();
    protected static Hashtable fLanguageContextTable = new Hashtable();
    protected static Hashtable fPathContextTable = new Hashtable();
    //  Last computed file cache expiration time, in milliseconds
    private static int _fileCacheExpiration = -1;

    public PBEditorManager() {}
	/**
	 *  Add entry to the HashTable containing which files are being edited
	 *  @param key  file being edited
	 *  @param editorInput   editor Input object associated with the file
	 *  @return true if added, false if not (because of null)
	 */
	public static boolean addFileBeingEdited(IFile key, IEditorInput editorInput) {
		// A null file or input is refused, because Hashtable rejects null keys and values.
		if (key != null && editorInput != null)  {
			hashTable.put(key, editorInput);
			return true;
		}
		return false;
	}

	/**
	 *  Remove entry from the HashTable containing which files are being edited
	 *  @param key  file being edited
	 *  @param editorInput  editor Input object expected to be associated with the file
	 *  @return true if removed, false if the file is not registered or has another editor input
	 */
	public static boolean removeFileBeingEdited(IFile key, IEditorInput editorInput){
		if (hashTable.containsKey(key)) {
			IEditorInput edIn = (IEditorInput)hashTable.get(key);
			// The identity comparison means only the same input object that was registered can
			// remove the entry. Another editor for that file leaves it in place.
			if (edIn == editorInput) {
				hashTable.remove(key);
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
    public static void removeFileBeingEdited(IFile file)
    {
        // This overload clears only the language context for the file's path. It does not touch
        // the open-file table.
        fLanguageContextTable.remove(file.getFullPath());
    }
	/**
	 *  Check to see if a file is already begin edited
	 *  @param key  file being checked
	 *  @return IEditorInput  null if file is not being edited, otherwise
	 *  returns editor Input object associated with the file
	 */
	public static IEditorInput  isFileBeingEdited(IFile key) {
		if (key != null) {
			if (hashTable.containsKey(key)) {
				IEditorInput edIn = (IEditorInput)hashTable.get(key);
				return edIn;
			}
		}
		else {
			Trace.trace(PBEditorManager.class, "com.ibm.ftt.resources.core", 3,  //$NON-NLS-1$
			"*** com.ibm.ftt.resources.zos.util.PBEditorManager.isFileBeingEdited: key passed in was null!"); //$NON-NLS-1$
		}
		return null;
	}
	
	public static void showList() {
		for (int i = 0; i < hashTable.size(); i++) {
			System.out.println(hashTable.toString());
		}
	}
	
	/**
	 *  Check to see if a file is already being edited, and if it is
	 *  bring its associated editor to the top, and display a message
	 *  indicating in which it is being presented to the user
	 *  @param file  file being checked
	 *  @return true if file is being edited, in which case the editor is brought
	 *  to the top and a message indicating so is presented to the user, false if
	 *  file is not being edited
	 */
	public static boolean isFileBeingEdited(IFile file, IWorkbenchPage page, boolean storedProceedure) {
		IEditorInput existingInput = null;
		existingInput = isFileBeingEdited(file);
		IPath newPath = file.getFullPath();

		if (existingInput instanceof IFileEditorInput) {
			IPath existingPath = ((IFileEditorInput)existingInput).getFile().getFullPath();

			boolean pathsEqual = newPath.equals(existingPath);
			// An existing editor whose path ends with the stored-procedure extension gets the
			// "already open as stored procedure" message.
			boolean extension = existingPath.toString().endsWith(LanguageManagerResources.OpenPBFileAction_StoredProcedureExtension);
			
			if(!pathsEqual && extension)
			{
			   MessageDialog.openInformation(page.getWorkbenchWindow().getShell(), LanguageManagerResources.OpenPBFileAction_FileAlreadyOpenTitle, NLS.bind(LanguageManagerResources.OpenPBFileAction_FileAlreadyOpenAsSPMsg, new Object[] { newPath.removeFirstSegments(1).toString()})); 
			}
			
            // The storedProceedure flag forces the general "already open" message even when the
            // paths are equal.
            if((!pathsEqual && !extension) || storedProceedure)
            {
               MessageDialog.openInformation(page.getWorkbenchWindow().getShell(), 
                  LanguageManagerResources.OpenPBFileAction_FileAlreadyOpenTitle, 
                  NLS.bind(LanguageManagerResources.OpenPBFileAction_FileAlreadyOpenMsg, 
                           new Object[] {existingPath.removeFirstSegments(1).toString(),
                                         newPath.removeFirstSegments(1).toString()})); 
            }

			if (existingInput != null) {
				IEditorPart editor = page.findEditor(existingInput);
				if (editor != null)
					page.bringToTop(editor);
				return true;
			}
		} else {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.resources.zos.util.PBEditorManager.isFileBeingEdited: found editor whose input is not IFileEditorInput!", "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return false;
	}	
    /**
     * add an entry to the language context table so that this context can be retrieved from
     * file to file.
     * @param file
     * @param source
     * @param lang
     */
    public static void pushLanguageContext(IFile file, IFile source, ILanguage lang)
    {
      IPath path1 = source.getFullPath();
      IPath path2 = file.getFullPath();
           
      // The source's existing language takes priority over lang, so a chain of files keeps the
      // first language recorded. The language table is keyed by IPath, while the edit table below
      // is keyed by the IFile itself.
      ILanguage lang1 = (ILanguage)fLanguageContextTable.get(path1);
      if (lang1 != null) {
          fLanguageContextTable.put(path2, lang1);
      } else {
          fLanguageContextTable.put(path2, lang);
      }
    }
    /**
     * add an entry to the edit context table so that this context can be retrieved from
     * file to file
     * @param file
     * @param source
     * @param editObject
     */
    public static void pushEditContext(IFile file, IFile source, Object editObject)
    {
      if (editObject == null) {
          return;
      }
      Object history = fPathContextTable.get(source);
      if (history != null) {
        fPathContextTable.put(file, history);
      } else {
          fPathContextTable.put(file, editObject);
      }
    }
	public static ILanguage getLanguageContext(IFile include)
	{
	  ILanguage lang = (ILanguage) fLanguageContextTable.get(include.getFullPath());
	  return lang;
	}
    public static ILanguage getLanguageContext(IPhysicalFile include)
    {
      if (include == null) {
          return null;
      }
      ILanguage lang = (ILanguage) fLanguageContextTable.get(include.getFullPath());
      return lang;
    }
    public static Object getEditContext(Object include)
    {
      if (include == null) {
          return null;
      }
      Object editObject = fPathContextTable.get(include);
      return editObject;
    }
    public static void mappingModified(String oldExt, String newExt)
    {
        // A null old extension or a case-insensitive match with the new one means nothing changes.
        if (oldExt == null || oldExt.equalsIgnoreCase(newExt)) {
            return;
        }
        Enumeration e = fLanguageContextTable.keys();
        while (e.hasMoreElements()) {
            IPath path = (IPath)e.nextElement();
            String ext = path.getFileExtension();
            if (ext != null && ext.equalsIgnoreCase(oldExt)) {
                // replace() removes and adds keys while this enumeration is still running. A
                // Hashtable key enumeration is not fail-fast, so later entries may be missed or
                // visited twice.
                replace(path, ext, newExt);
            }
        }
    }
    protected static void replace(IPath path, String oldExt, String newExt)
    {
        if (oldExt == null) {
            oldExt =path.getFileExtension();
        }
        IPath newPath = path;
        // Example: with old extension "cbl" and new extension "cob", A/B.cbl becomes A/B.cob. An
        // empty new extension leaves the path without any extension.
        if (oldExt != null && oldExt.length() > 0) {
            newPath = newPath.removeFileExtension();
        }
        if (newExt != null && newExt.length() > 0) {
            newPath = newPath.addFileExtension(newExt);
        }
        ILanguage lang0 = (ILanguage)fLanguageContextTable.get(path);
        ILanguage l = (ILanguage)fLanguageContextTable.remove(path);
        if (lang0 != null) {
            ILanguage l1 = (ILanguage)fLanguageContextTable.put(newPath, lang0);
        }
        IPath 
          contextPath = (IPath)fPathContextTable.get(newPath);
        if (contextPath != null) {
            IPath prevPath = (IPath) fPathContextTable.put(newPath, contextPath);
            if (prevPath == null) {
                System.out.println("PBEditorManager#replace() prevPath not found, for path: " + path + " and ext: " + newExt); //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                System.out.println("PBEditorManager#replace() prevPath found, for path: " + path + " and ext: " + newExt //$NON-NLS-1$ //$NON-NLS-2$
                + ", " + "prevPath ==> " + prevPath); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }
	public void start() {
	}

	protected void addNotifiers() 
	{
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		IZOSSystemImage image;
		for (int i = 0; i < systems.length; i++) {
			image = (IZOSSystemImage)systems[i];
		}
	}

	public void stop() {
	}

	public void systemResourceChanged(ISystemResourceChangeEvent event) {		
		int type = event.getType();
		Object src = event.getSource();
		String newExt = null;
		String oldExt = null;
		if (!(src instanceof ISubSystem)) {
			return;
		}
		switch(type) {
		// Both extensions are still null here, so mappingModified always returns at once.
		case 82 :
			mappingModified(oldExt, newExt);
		default:
		}
	}

	public Shell getShell() {
		return null;
	}
	
	/**
	 * Issue event for UI to get refresh. It supposes all the remote file properties
	 * were changed in this event.
	 */
    public static void updatePropertiesInUI(MVSFileResource resource) {
		if (resource != null) {
	    	// We should generate event to refresh the UI
			SystemResourceChangeEvent event = new SystemResourceChangeEvent(resource, 87, resource.getParentRemoteFile()); 			
			SystemUIEventBroker.getInstance().fire(
					new SystemResourceUIEventWrapper(event));    		
	    }    	
    }

	/**
	 * Issue event for UI to get refresh. It supposes all the properties
	 * were changed in this event.
	 */
    public static void updatePropertiesInUI(ISelectableResource element) {
		if (element != null) {
	    	// We should generate event to refresh the UI
			SystemResourceChangeEvent event = new SystemResourceChangeEvent(element, 87, element);
			SystemUIEventBroker.getInstance().fire(
					new SystemResourceUIEventWrapper(event));    		
	    }    	
    }  
    
	
	public static int getFileCacheExpiration() {
		String cacheExpStr = System.getProperty("mvs.file.cache.expiration"); //$NON-NLS-1$

		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		// The preference is stored in seconds and converted to milliseconds. Any non-zero
		// preference wins over the system property; zero falls through to the property and then to
		// the 20000 ms default.
		int cacheExpPref = store.getInt("com.ibm.ftt.rse.mvs.preferences.mvs.mvs.cache.expiry") * 1000; //$NON-NLS-1$
		if (cacheExpPref != 0) {
            _fileCacheExpiration = cacheExpPref;
        }else{
            if (cacheExpStr != null && cacheExpStr.length() > 0) {
                try {
                    // The system property is taken as milliseconds as given. A value that cannot
                    // be parsed falls back to the 20000 ms default.
                    _fileCacheExpiration = Integer.parseInt(cacheExpStr);
                } catch (Exception exc) {
                    _fileCacheExpiration = 20000;
                }
            } else {
                _fileCacheExpiration = 20000; // Default
            }
        }
		return _fileCacheExpiration;
	}	
	
}
