/*
 * Keeps periodic backup copies of dirty LPEX editors under an autosave folder in the plugin state
 * location, plus a properties file that records each source file's timestamp at backup time.
 * Editors register through addEditor, which starts a daemon thread the first time the autosave
 * preference is on. The thread sleeps for the configured interval, then schedules a job that
 * writes each dirty editor's full text to its backup file and persists the timestamps. A part
 * listener hooked on workbench pages drops closed editors, tries to delete their backups, and
 * stops the thread once none remain. isAutosaveStale compares a stored timestamp with the file's
 * current one.
 */
package com.ibm.ftt.lpex.systemz;

import com.ibm.etools.systems.core.SystemIFileProperties;
import com.ibm.ftt.lpex.document.SystemzLpexDocument;
import com.ibm.lpex.alef.LpexTextEditor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

public class AutosaveController {

    public static final String COPY_RIGHT =  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2006 All rights reserved.  " + //$NON-NLS-1$
                                             "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " +    //$NON-NLS-1$
                                             "Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Singleton created lazily by getInstance.
     */
    private static AutosaveController _inst;
    /**
     * Absolute folder path ending in a separator, set by getInstance; backup paths and the
     * timestamps file name are appended to it by plain string concatenation.
     */
    private String _root;
    /**
     * Sleep interval in milliseconds, converted from minutes by setFrequency and read by the
     * thread at the start of every cycle.
     */
    private int _frequency;
    /**
     * Maps a file's workspace full path to its timestamp at the last autosave, stored as a decimal
     * string; stays null until getTimetsamps first loads it.
     */
    private Properties _timestamps;
    /**
     * Registered editors in registration order, without duplicates when added through addEditor;
     * the job reads it on its own thread while listeners and preference updates change it.
     */
    private List _editors = new ArrayList(10);
    /**
     * Set by startDaemon and cleared by stopDaemon; both methods and applyPreferenceUpdates treat
     * non-null as "running".
     */
    private AutosaveThread _thread;
    /**
     * Each listener is created once and reused, so the same instance that was added can later be
     * removed.
     */
    private IPartListener _partListener;
    private IPageListener _pageListener;

    /**
     * The job which performs the actual autosaving.
     *
     */
    class AutosaveJob extends Job {

        public AutosaveJob() {
            super(SystemzLpexResources.AUTOSAVE_JOBNAME);
        }

        /**
         * Declares one unit of work per registered editor but advances only for dirty ones, so
         * clean editors are skipped. Timestamps are written once, after all editors have been
         * saved.
         */
        protected IStatus run(IProgressMonitor monitor) {

            monitor.beginTask("", _editors.size());  //$NON-NLS-1$
            String taskname = SystemzLpexResources.AUTOSAVE_PROGRESS;

            for (int i = 0; i < _editors.size(); i++) {
            	LpexTextEditor editor = (LpexTextEditor)_editors.get(i);
            	if (editor.isDirty()) {
                    SystemzLpexPlugin.getDefault().writeMsg(Level.FINE,
                            "Autosave of " + editor.getTitle() + " started."); //$NON-NLS-1$ //$NON-NLS-2$
                    // Inserts the editor's part name into the localized progress text.
                    String msg = NLS.bind(taskname, editor.getPartName());
                    monitor.subTask(msg);
                    autosave (editor);
                    monitor.worked(1);
                    SystemzLpexPlugin.getDefault().writeMsg(Level.FINE,
                            "Autosave of " + editor.getTitle() + " completed."); //$NON-NLS-1$ //$NON-NLS-2$
            	}
            }
            saveTimestamps();

            monitor.done();
            return Status.OK_STATUS;
        }

    }

    /**
     * Performs the autosaving.
     * @param editor The editor whose document is saved to the backup file
     */
    public void autosave(LpexTextEditor editor) {

    	// Serializes with any other code that synchronizes on the same editor instance, so two
    	// backups of one editor are not written at the same time.
    	synchronized (editor) {
    		IEditorInput editorInput = editor.getEditorInput();
        	// Only workspace-file inputs get a backup; any other input kind is ignored without a
        	// message.
        	if (editorInput instanceof FileEditorInput) {
        		PrintStream out = null;
        		SystemzLpexDocument doc = null;
        		try {
        			IFile file = ((FileEditorInput)editorInput).getFile();
        			// The cast expects the provider's document to be a SystemzLpexDocument; any
        			// other type throws a ClassCastException, which the catch below logs.
        			doc = (SystemzLpexDocument)editor.getDocumentProvider().getDocument(editor.getEditorInput());
        			File outFile = getBackupFile(file);
        			File parentFile = outFile.getParentFile();
        			// Creates the folders that mirror the workspace path under the autosave root,
        			// e.g. /P/src/a.cbl needs <root>/P/src.
        			if (!parentFile.exists()) {
        				parentFile.mkdirs();
        			}

        			// Truncates any earlier backup and encodes the text as UTF-8, whatever the
        			// source file's own encoding.
        			out = new PrintStream(new BufferedOutputStream(new FileOutputStream(outFile)), true, "UTF-8"); //$NON-NLS-1$
        			String contents = doc.getFullText();
        			out.print(contents);




        			// save the timestamp
        			getTimetsamps().setProperty(file.getFullPath().toString(), String.valueOf(getTimestamp(file)));

        		} catch (Exception e) {
        			// Errors are logged and not rethrown, so one failing editor does not stop the
        			// job's loop over the others.
        			SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE,
        					"Error autosaving " + editor.getTitle(), e); //$NON-NLS-1$
        		} finally {
        			// Closing also flushes the buffered stream, so the backup is complete only
        			// after this runs.
        			if (out != null) {
        				out.close();
        			}
        		}
        	}
    	}
    }

    /**
     * Thread that monitors and schedules the Autosave jobs
     *
     */
    class AutosaveThread extends Thread {

        /**
         * One job instance is reused for every cycle.
         */
        AutosaveJob job;

        public AutosaveThread() {
            super("Autosave Thread"); //$NON-NLS-1$
            job = new AutosaveJob();
            // Daemon status means this thread alone does not keep the JVM running.
            setDaemon (true);
        }

        /**
         * Each cycle sleeps, then schedules the job and waits for it to finish, so runs never
         * overlap and the next interval begins after the previous save ends. An interrupt during
         * the sleep ends the thread; an interrupt during the join is only logged, and the loop
         * goes on to the next sleep.
         */
        public void run () {
            try {
                while (true) {
                    // A new frequency takes effect from the next sleep; a value of 0 makes the job
                    // run again immediately after it finishes.
                    sleep (_frequency);
                    try {
                        job.schedule();
                        job.join();
                    } catch (InterruptedException e) {
                    	SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE,
                        "Exception while autosaving", e);//$NON-NLS-1$
                    }

                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

   /**
     * Create the minder thread.  We maintain a list of open documents.  The thread
     * wakes up periodically and autosaves them.
     */
    private AutosaveController () {

        // Registers defaults so that getInt below returns 5 minutes when the user has never set a
        // frequency.
        SystemzLpexPlugin.getDefault().getPreferenceStore().setDefault(ISystemzLpexConstants.PREF_AUTOSAVE, ISystemzLpexConstants.PREF_AUTOSAVE_DEFAULT);
        SystemzLpexPlugin.getDefault().getPreferenceStore().setDefault(ISystemzLpexConstants.PREF_AUTOSAVE_FREQ, ISystemzLpexConstants.PREF_AUTOSAVE_FREQ_DEFAULT);

        int freq = SystemzLpexPlugin.getDefault().getPreferenceStore().getInt(ISystemzLpexConstants.PREF_AUTOSAVE_FREQ);
        // For example, the default of 5 minutes becomes 300000 ms.
        setFrequency(freq);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. _root becomes <state
     * location>/autosave/ and is set after the constructor runs, which does not use it.
     */
    public static synchronized AutosaveController getInstance() {
        if (_inst == null) {
            _inst = new AutosaveController();
            StringBuffer buffer = new StringBuffer (SystemzLpexPlugin.getDefault().getStateLocation().toOSString());
            buffer.append(File.separatorChar);
            buffer.append ("autosave"); //$NON-NLS-1$
            buffer.append (File.separatorChar);
            _inst._root = buffer.toString();

        }
        return _inst;
    }

    /**
     * Add an LPEX editor instance to the list of those monitored for autosaving.
     * @param editor
     */
    public synchronized void addEditor (LpexTextEditor editor) {
        // A null editor is ignored.
        if (editor == null) {
            return;
        }

        // An editor that is already registered is not added twice, and no second daemon start is
        // attempted for it.
        if (!_editors.contains(editor)) {
            _editors.add (editor);

            /* add thread and job startup logic */
            startDaemon(editor.getEditorSite().getPage());
        }
    }

    /**
     * Get the complete path to the autosave copy for the file.
     * @param file
     */
    public File getBackupFile (IFile file) {
        // Mirrors the file's workspace path under the autosave root, so every workspace file has
        // exactly one backup location.
        return new File (_root + file.getFullPath());
    }

    /**
     * Remove the autosave copy of the file and autosave timestamp for the editor
     * @param editor
     */
    public void deleteBackup (LpexTextEditor editor) {
        // Only file-backed inputs have a backup to remove.
        IEditorInput editorInput = editor.getEditorInput();
        if (editorInput != null && editorInput instanceof FileEditorInput ) {
            deleteBackup (((FileEditorInput)editorInput).getFile());
        }
    }

    /**
     * Remove the autosave copy of the file and autosave timestamp for the file
     * @param file
     */
    public void deleteBackup (IFile file) {
        if (file == null) {
            return;
        }

        // A file that its remote properties still mark dirty keeps both its backup and its
        // timestamp entry.
        SystemIFileProperties properties = new SystemIFileProperties (file);
        if (properties.getDirty()) {
         	return;
        }
        File backup = getBackupFile (file);
        if (backup.exists()) {
	        try {
	        	backup.delete();
	            // After the file is deleted, walks upward and removes each folder that is now
	            // empty; it stops at the first folder that is not empty or at the one named
	            // autosave. For example, deleting <root>/P/src/a.cbl also removes src and then P
	            // if each is empty.
	            backup = backup.getParentFile();

	            // remove parent folders left empty, up to the autosave root
	            while (backup != null && backup.list().length == 0 &&
	                   !backup.getName().equals("autosave")) { //$NON-NLS-1$
	                backup.delete();
	                backup = backup.getParentFile();
	            }
	        } catch (Exception e) {
	            SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE,
	            "Error deleting autosave bacukp: ", e);//$NON-NLS-1$
	        }
	        //remove the timestamp entry
	        getTimetsamps().remove(file.getFullPath().toString());
	    	// The timestamp entry is removed and saved only when a backup file existed; otherwise
	    	// the entry is left as it was.
	    	saveTimestamps();
        }
    }

    /**
     * startDaemon checks the stored preference rather than the autosave argument, so the store
     * must already hold the new value. The frequency is updated last in both branches and takes
     * effect at the thread's next sleep.
     */
    public void applyPreferenceUpdates(boolean autosave, int freq) {
    	if (_thread != null && !autosave) {
        	//turn off daemon if set to false in prefs
        	stopDaemon();
        	// delete backups for open editors
    		for (int i=0;i<_editors.size();i++) {
    			// Each backup is removed unless the file is still marked dirty; the list is
    			// emptied afterwards.
    			LpexTextEditor editor = (LpexTextEditor)_editors.get(i);
    			deleteBackup(editor);
    		}
    		_editors.clear();

    	} else if (_thread == null && autosave) {
    		//turn on daemon if autosave set to true in prefs
    		// get a list of editors already opened
        	_editors = getOpenSystemTextEditors();
    		// With no open SystemzLpex editors nothing is started; a later addEditor call starts
    		// the thread.
    		if (_editors.size() > 0) {
    			//if there are open editors, then start the daemon by "simulating" the
    			//opening of an editor
    			startDaemon((((LpexTextEditor)_editors.get(0)).getEditorSite().getPage()));
    		}
    	}
        setFrequency(freq);
    }
    /**
     * Sets the time between autosaves
     */
    private void setFrequency(int frequency) {
        // Converts minutes to milliseconds in int arithmetic, e.g. 5 gives 300000; values above
        // 35791 overflow an int.
        _frequency = frequency * 60 * 1000;
    }


    /**
     * Does nothing when a thread already exists or the stored autosave preference is false.
     * Otherwise it starts the thread, adds the shared part listener to every current page, and
     * adds a page listener to every window so that pages opened later also get the part listener.
     */
    private synchronized void startDaemon(IWorkbenchPage page) {
        if (_thread == null) {
            //not started
        	boolean autosave = SystemzLpexPlugin.getDefault().getPreferenceStore().getBoolean(ISystemzLpexConstants.PREF_AUTOSAVE);
        	if (autosave) {
                _thread = new AutosaveThread();
                _thread.start();
                IPartListener listener = getPartListener();
                List pages = getWorkbenchPages();
                for (int i=0;i<pages.size();i++) {
                    ((IWorkbenchPage)pages.get(i)).addPartListener(listener);
                }

                IWorkbench workbench = PlatformUI.getWorkbench();
                IWorkbenchWindow windows[] = workbench.getWorkbenchWindows();
                for (int i = 0; i < windows.length; i++) {
                	windows[i].addPageListener(getPageListener());
                }
            }
        } else {
            //running
            return;
        }
    }

    /**
     * The single cached instance is needed so that stopDaemon can remove exactly the listener that
     * was added.
     */
    private IPartListener getPartListener() {
        if (_partListener == null) {

            /**
             * Listens for closing of LPEX editors so that we can cancel threads, and
             * delete autosave files on normal file close
             */
            _partListener = new IPartListener() {


                public void partActivated(IWorkbenchPart part) {

                }
                public void partBroughtToTop(IWorkbenchPart part) {

                }
                public void partClosed(IWorkbenchPart part) {

                    if (!(part instanceof LpexTextEditor)) {
                        return;
                    }

                    // remove returns true only for registered editors, so other LPEX editors that
                    // close are ignored.
                    if (_editors.remove(part)) {
                        if (_editors.isEmpty()) {
                            // The thread stops once the last registered editor closes; a later
                            // addEditor starts it again.
                            stopDaemon();
                        }
                        // The backup survives if the file is still marked dirty.
                        deleteBackup((LpexTextEditor)part);
                    }
                }
                public void partDeactivated(IWorkbenchPart part) {

                }
                public void partOpened(IWorkbenchPart part) {

                }

            };
        }
        return _partListener;
    }


    private IPageListener getPageListener() {
    	if (_pageListener == null) {
    		_pageListener = new IPageListener() {

				public void pageOpened(IWorkbenchPage page) {
					// Gives pages opened after startup the same part listener.
					page.addPartListener(getPartListener());
				}

				public void pageActivated(IWorkbenchPage page) {

				}

				public void pageClosed(IWorkbenchPage page) {

				}

    		};
    	}
    	return _pageListener;
    }
    /**
     * Removes the part listener from every current page, interrupts the thread, waits up to one
     * second for it, and then clears _thread whether or not the thread has ended.
     */
    private synchronized void stopDaemon() {
        //unhook part listener

    	IPartListener listener = getPartListener();
        List pages = getWorkbenchPages();
        for (int i=0;i<pages.size();i++) {
            ((IWorkbenchPage)pages.get(i)).removePartListener(listener);
        }


        //turn off daemon
        if (_thread != null) {
            //stop the minder
            _thread.interrupt();
            try {
                _thread.join (1000);
            } catch (InterruptedException e) {
                SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE,
                "AutosaveController.applyPreferenceUpdates: Exception waiting for thread to join", e);//$NON-NLS-1$
            }
            _thread = null;
        }
    }
    /**
     * Flattens the pages of all workbench windows into one list.
     */
    private List getWorkbenchPages() {
        IWorkbench workbench = PlatformUI.getWorkbench();
        IWorkbenchWindow windows[] = workbench.getWorkbenchWindows();
        List pageList = new ArrayList(5);

        for (int i=0;i<windows.length;i++) {
            IWorkbenchPage pages[] = windows[i].getPages();
            for (int x=0;x<pages.length;x++) {
                pageList.add(pages[x]);
            }
        }
        return pageList;
    }
    /**
     * Collects the open SystemzLpex editors from every page.
     */
    private List getOpenSystemTextEditors() {
        List editorList = new ArrayList(5);
        List pages = getWorkbenchPages();

        for (int x=0;x<pages.size();x++) {
	        IEditorReference editorRefs[] = ((IWorkbenchPage)pages.get(x)).getEditorReferences();

	        if (editorRefs == null) {
	            continue;
	        }

	        for (int refsIdx = 0; refsIdx < editorRefs.length; refsIdx++) {
	            // Passing false returns null for editors that have not been restored yet, so those
	            // editors are skipped.
	            IEditorPart editor = editorRefs[refsIdx].getEditor(false);
	            if (editor != null) {
	                if (editor instanceof SystemzLpex) {
	                    editorList.add(editor);
	                }
	            }
	        }

        }

        return editorList;
    }

    /**
     * Loads the table on first use. If reading fails, the error is logged, the file is deleted,
     * and whatever was already read is kept.
     */
    private Properties getTimetsamps() {
        if (_timestamps == null) {
            _timestamps = new Properties();
            File file = new File(_root + "timestamps.properties");  //$NON-NLS-1$
            if (file.exists()) {
                try {
                    _timestamps.load(new FileInputStream(file));
                } catch (IOException e) {
                    SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE,
                    "Error reading timestamps file ", e);//$NON-NLS-1$
                    file.delete();
                }
            }
        }
        return _timestamps;
    }
    /**
     * Rewrites the whole table over the file; does nothing if the table was never loaded.
     */
    private void saveTimestamps() {
        if (_timestamps != null) {
            File file = new File(_root + "timestamps.properties");  //$NON-NLS-1$
            FileOutputStream out;
            try {
                out = new FileOutputStream(file);
                _timestamps.store(out, "System z LPEX Editor autosave timestamps"); //$NON-NLS-1$
                out.close();
            } catch (IOException e) {
                SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE,
                "Error saving timestamps file ", e);//$NON-NLS-1$
            }


        }
    }
    /**
     * Files in the RemoteSystemsTempFiles project use the remote timestamp kept in their
     * properties; all other files use the workspace modification stamp.
     */
    private long getTimestamp(IFile file) {
    	if (file.getProject().getName().equals("RemoteSystemsTempFiles")) { //$NON-NLS-1$
    		SystemIFileProperties properties = new SystemIFileProperties(file);
        	return properties.getRemoteFileTimeStamp();
        }
    	return file.getModificationStamp();
    }
    /**
     * Returns true only when a stored timestamp exists and differs from the current one, e.g.
     * stored "100" with current 120 gives true. A missing entry is logged and gives false.
     */
    public boolean isAutosaveStale(IFile file) {
        //get stored timestamp
        String storedTimestamp = getTimetsamps().getProperty(file.getFullPath().toString());
        if (storedTimestamp == null) {
            //needs to be set
            SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE,
                "AutosaveController: stored timestamp not found for file: " + file.getFullPath());//$NON-NLS-1$
            return false;
        }
        //get current stamp
        long currentTimestamp = getTimestamp(file);
        if (currentTimestamp == Long.parseLong(storedTimestamp)) {
            //update not available
            return false;
        }
        //update available
        return true;
    }
}
