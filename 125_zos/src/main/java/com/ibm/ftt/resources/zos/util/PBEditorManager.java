/*
 * Tracks, in static tables shared by every caller, which editor input is open for each workspace
 * file, and which language and edit context an opened file inherits from the file it was reached
 * from. Editors register and unregister inputs with the add and remove calls. isFileBeingEdited
 * with a page reads that table to inform the user and bring the existing editor to the front.
 * pushLanguageContext and pushEditContext copy a source file's context onto a new file before
 * getLanguageContext or getEditContext read it back, and mappingModified moves language entries
 * when an extension mapping changes. The class also computes the file cache expiry and fires
 * property-refresh events to the UI.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.etools.systems.model.ISystemResourceChangeEvent;
import com.ibm.etools.systems.model.ISystemResourceChangeListener;
import com.ibm.etools.systems.subsystems.SubSystem;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.LanguageManagerPlugin;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.resources.core.ISelectableResource;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.PhysicalSystemRegistry;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;

public class PBEditorManager implements ISystemResourceChangeListener {

	public static final String COPY_RIGHT	= 
		"  Licensed Materials - Property of Sample Vendor, 5724-L44," +
		" (C) Copyright Sample Vendor Co. 2005" +
		" All rights reserved.  US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by GSA ADP Schedule" +
		" Contract with Sample Vendor Co.";
	
	/**
	 * Hashtable which relates IFile to IEditorInput in order to determine
	 * if the file is being edited.
	 */
	private static Hashtable hashTable = new Hashtable();

	/**
	 * Hashtable which relates IPath to ILanguage.
	 */
	protected static Hashtable fLanguageContextTable = new Hashtable();
	
	/**
	 * Hashtable which relates a file to its edit context object.
	 */
	protected static Hashtable fPathContextTable = new Hashtable();
	
	/**
	 * Replaces any input already recorded for the file, so the last input registered wins; always
	 * returns true.
	 */
	static public boolean addFileBeingEdited(IFile key, IEditorInput editorInput){
		hashTable.put(key, editorInput);
		return true;
	}
	
	/**
	 * Compares inputs by reference: if a different input object is recorded for the file, the
	 * entry stays and false is returned; false is also returned when the file has no entry.
	 */
	static public boolean removeFileBeingEdited(IFile key, IEditorInput editorInput){
		if (hashTable.containsKey(key)){
			IEditorInput edIn = (IEditorInput)hashTable.get(key);
			if (edIn == editorInput){
				hashTable.remove(key);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Clears only the language context entry for the file's full path; the editor input table is
	 * left unchanged.
	 */
	static public void removeFileBeingEdited(IFile file){
		fLanguageContextTable.remove(file.getFullPath());
	}
	
	/**
	 * Returns the recorded input, or null when there is none; a null key is logged at FINEST and
	 * also yields null.
	 */
	static public IEditorInput isFileBeingEdited(IFile key){
		if (key != null){
			if (hashTable.containsKey(key)){
				IEditorInput edIn = (IEditorInput)hashTable.get(key);
				return edIn;
			}
		}else{
			LanguageManagerPlugin.getDefault().writeMsg(Level.FINEST,"*** com.ibm.ftt.resources.zos.util.PBEditorManager.isFileBeingEdited: key passed in was null!");
		}
		return null;
	}
	
	static public void showList(){
		for(int i=0; i<hashTable.size(); i++){
			System.out.println(hashTable.toString());
		}
	}
	

	/**
	 * Returns true only when an IFileEditorInput is recorded for the file; it may then inform the
	 * user, and it brings the matching editor to the front if the page still has one.
	 */
	static public boolean isFileBeingEdited(IFile file, IWorkbenchPage page, boolean storedProceedure){
		IEditorInput existingInput = null;

		// check the table describing the fact that a file is being edited.
		// Assumed : the table of files is consistent, and doesn't contain files
		// that don't currently have an editor attached to them.
		existingInput = isFileBeingEdited(file);
		IPath newPath= file.getFullPath();
		
		
		if (existingInput instanceof org.eclipse.ui.IFileEditorInput)
		{
			IPath existingPath = ((IFileEditorInput) existingInput).getFile().getFullPath();
			boolean pathsEqual = newPath.equals(existingPath);
			// Checks by path suffix whether the file already open is the stored procedure form.
			boolean extension = ((existingPath.toString()).endsWith(LanguageManagerResources.OpenPBFileAction_StoredProcedureExtension));
			if (!pathsEqual && extension)
				MessageDialog.openInformation(
						page.getWorkbenchWindow().getShell(),
						LanguageManagerResources.OpenPBFileAction_FileAlreadyOpenTitle,
						NLS.bind(LanguageManagerResources.OpenPBFileAction_FileAlreadyOpenAsSPMsg,
								new Object[] {newPath.removeFirstSegments(1).toString()}));			
			// && binds tighter than ||, so this reads as (paths differ and not the stored
			// procedure form) or storedProceedure; with differing paths, the suffix present and
			// storedProceedure true, both dialogs appear.
			if (!pathsEqual && !extension || storedProceedure)
				MessageDialog.openInformation(
						page.getWorkbenchWindow().getShell(),
						LanguageManagerResources.OpenPBFileAction_FileAlreadyOpenTitle,
						NLS.bind(LanguageManagerResources.OpenPBFileAction_FileAlreadyOpenMsg,
								new Object[] {existingPath.removeFirstSegments(1).toString(),
										newPath.removeFirstSegments(1).toString()}));
			// existingInput is non-null here because instanceof is false for null; true is
			// returned even when findEditor finds nothing.
			if (existingInput != null) {
				IEditorPart editor =  page.findEditor(existingInput);
				if (editor != null)
					page.bringToTop(editor);
				return true;
			}
		} else {
			// Reached both when nothing is recorded for the file and when the recorded input is
			// another kind; either way the result is false.
			LanguageManagerPlugin.getDefault().writeMsg(Level.SEVERE, "*** com.ibm.ftt.resources.zos.util.PBEditorManager.isFileBeingEdited: found editor whose input is not IFileEditorInput!");
		}
		return false;
	}

	/**
	 * The source's language wins over lang: if source /p/a.cbl has an entry, the new file gets
	 * that same language, so files opened in a chain keep the first file's language; lang is used
	 * only when the source has none.
	 */
	static public void pushLanguageContext(IFile file, IFile source, ILanguage lang){
		IPath path1 = source.getFullPath();
		IPath path2 = file.getFullPath();
		ILanguage lang1 = (ILanguage)fLanguageContextTable.get(path1);
		if (lang1 != null)
			fLanguageContextTable.put(path2, lang1);
		else
			fLanguageContextTable.put(path2, lang);
	}

	/**
	 * Unlike the language table, this one is keyed by the file objects themselves, not their
	 * paths; a null editObject records nothing, and a source's existing context takes precedence
	 * over editObject.
	 */
	static public void pushEditContext(IFile file, IFile source, Object editObject){
		if (editObject == null)
			return;
		Object history = fPathContextTable.get(source);
		if (history != null)
			fPathContextTable.put(file, history);
		else
			fPathContextTable.put(file, editObject);
	}

	static public ILanguage getLanguageContext(IFile include){
		ILanguage lang = (ILanguage)fLanguageContextTable.get(include.getFullPath());
		return lang;
	}

	static public ILanguage getLanguageContext(IPhysicalFile include){
		if (include == null)
			return null;
		ILanguage lang = (ILanguage)fLanguageContextTable.get(include.getFullPath());
		return lang;
	}

	/**
	 * Looks up by the object passed, so callers must pass the same key pushEditContext stored, an
	 * IFile.
	 */
	static public Object getEditContext(Object include){
		if (include == null)
			return null;
		Object editObject = fPathContextTable.get(include);
		return editObject;
	}
	
	// moves the language context of the path to the same path carrying the new extension
	static protected void replace(IPath path, String oldExt, String newExt){
		if (oldExt == null)
			oldExt = path.getFileExtension();
		// Example: /p/a.cbl with newExt cob becomes /p/a.cob; an empty or null newExt leaves /p/a.
		IPath newPath = path.removeFileExtension();
		if (newExt != null && newExt.length() > 0)
			newPath = newPath.addFileExtension(newExt);
		
		//get old
		ILanguage lang0 = (ILanguage)fLanguageContextTable.get(path);
		// The old path's entry is removed even when it held no language, and the new path receives
		// one only if it did.
		fLanguageContextTable.remove(path);
		
		//set new
		if (lang0 != null)
			fLanguageContextTable.put(newPath, lang0);
		
		//get old
		IPath contextPath = (IPath)fPathContextTable.get(newPath);

		if (contextPath != null) {
			//set new
			IPath prevPath = (IPath)fPathContextTable.put(newPath, contextPath);
			if (prevPath == null)
				System.out.println("PBEditorManager#replace() prevPath not found, for path: " + path + " and ext: " + newExt);
			else
				System.out.println("PBEditorManager#replace() prevPath found, for path: " + path + " and ext: " + newExt + ", prevPath ==> " + prevPath);
		}
	}
	
	/**
	 * Matching is case-insensitive both for the no-op test and for each key, so mapping CBL to cbl
	 * does nothing, while mapping cbl to cob moves /p/A.CBL to /p/A.cob.
	 */
	static public void mappingModified(String oldExt, String newExt) {
		if (oldExt.equalsIgnoreCase(newExt))
			return;	
	
		Enumeration e = fLanguageContextTable.keys(); 
		while(e.hasMoreElements()) { 
			IPath path = (IPath)e.nextElement(); 
			String ext = path.getFileExtension();
			if (oldExt.equalsIgnoreCase(ext))
				replace(path, ext, newExt);
		}
	}
	
	public void start(){
	}
	
	protected void addNotifiers(){
		Object[] systems = PhysicalSystemRegistry.systemRegistryInstance.getSystems(2);
		for (int i=0; i<systems.length; i++){
			ZOSSystemImage image = (ZOSSystemImage)systems[i];
		}
	}
	
	public void stop(){
	}
	
	public Shell getShell(){
		return null;
	}
	
	/**
	 * Called when an element in the subsystem changes.
	 */
	public void systemResourceChanged(ISystemResourceChangeEvent event)
	{
		int type = event.getType();
		Object src = event.getSource();

		// Events from any source other than a SubSystem are ignored.
		if ( !(src instanceof SubSystem) )
			return;
		
		String newExt = null;
		String oldExt = null;
		
		switch (type)
		{
		case 82:
					if (oldExt != null)
						mappingModified(oldExt, newExt);
					break;
		}
	}

	/**
	 * Rewritten on every call to getFileCacheExpiration, so the result reflects the current
	 * preference and property; the initial -1 is never returned.
	 */
	private static int _fileCacheExpiration = -1;

	/**
	 * How long, in milliseconds, a downloaded file counts as recent: the MVS cache expiry preference (seconds)
	 * when it is set, else the system property mvs.file.cache.expiration, else 20000.
	 */
	public static int getFileCacheExpiration() {
		String cacheExpStr = System.getProperty("mvs.file.cache.expiration"); //$NON-NLS-1$

		org.eclipse.jface.preference.IPreferenceStore store = com.ibm.ftt.resources.zos.PBResourceMvsUtils.getPreferenceStore();
		// The preference is in seconds and is scaled to milliseconds, while the system property is
		// taken as milliseconds; for example, a preference of 30 gives 30000, and with the
		// preference at 0 a property of 5000 gives 5000.
		int cacheExpPref = store.getInt("com.ibm.ftt.rse.mvs.preferences.mvs.mvs.cache.expiry") * 1000; //$NON-NLS-1$
		if (cacheExpPref != 0) {
            _fileCacheExpiration = cacheExpPref;
        }else{
            if (cacheExpStr != null && cacheExpStr.length() > 0) {
                try {
                    _fileCacheExpiration = Integer.parseInt(cacheExpStr);
                } catch (Exception exc) {
                    // An unparsable property falls back to the same 20000 default.
                    _fileCacheExpiration = 20000;
                }
            } else {
                _fileCacheExpiration = 20000; // Default
            }
        }
		return _fileCacheExpiration;
	}

	/**
	 * Issue event for UI to get refresh. It supposes all the remote file properties
	 * were changed in this event.
	 */
    public static void updatePropertiesInUI(MVSFileResource resource) {
		// A null resource fires nothing; otherwise the event carries the resource as source and
		// its parent remote file as value, and is wrapped and sent through the shared broker.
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
		// Same as the MVS form, except that the element is both the source and the value of the
		// event.
		if (element != null) {
	    	// We should generate event to refresh the UI
			SystemResourceChangeEvent event = new SystemResourceChangeEvent(element, 87, element);
			SystemUIEventBroker.getInstance().fire(
					new SystemResourceUIEventWrapper(event));    		
	    }    	
    }  
}
