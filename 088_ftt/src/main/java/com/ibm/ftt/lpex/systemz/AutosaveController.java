/*
 * Keeps backup copies of dirty editors' text under an "autosave" folder in the plugin's state
 * location. A singleton controller holds the registered editors, and addEditor starts a daemon
 * thread that sleeps for the configured interval, schedules AutosaveJob and waits for it to
 * finish. The job writes each dirty editor's document as UTF-8 to a file that mirrors the
 * workspace path, and records the source file's timestamp in timestamps.properties. Part listeners
 * on the workbench pages drop closed editors, stop the thread once none remain, and delete the
 * backups of clean editors. isAutosaveStale compares the stored timestamp with the file's current
 * one, and applyPreferenceUpdates starts or stops the daemon when the preference changes.
 */
package com.ibm.ftt.lpex.systemz;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.extensionpoints.IAutoSaveController;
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

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.text.Document;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.SystemResourceManager;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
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
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Controller object that starts a daemon thread to save dirty editors periodically
 */
public class AutosaveController implements IAutoSaveController {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Assigned in the constructor, which initializeRoot relies on because it is static and writes
	 * through this field; a direct construction also replaces the singleton.
	 */
	private static AutosaveController _inst;
	/**
	 * Ends in a separator; backup paths and the timestamps file name are appended to it directly.
	 */
	private String _root;
	/**
	 * Interval in milliseconds; the thread reads it at each sleep, so a change takes effect after
	 * the current wait.
	 */
	private int _frequency;
	/**
	 * Loaded lazily by getTimetsamps; maps a workspace full path to the decimal string of the
	 * file's timestamp at its last autosave.
	 */
	private Properties _timestamps;
	/**
	 * Read by the job thread and changed from listener and preference code.
	 */
	private List<IEditorPart> _editors = new ArrayList<IEditorPart>(10);
	private AutosaveThread _thread;
	private IPartListener _partListener;
	private IPageListener _pageListener;
	
	/**
	 * Inner job class that autosaves the dirty registered editors
	 */
	class AutosaveJob extends Job {
		
		public AutosaveJob() {
			super(SystemzLpexResources.AUTOSAVE_JOBNAME);
		}
		
		/**
		 * The task total counts every registered editor, but work is reported only for dirty ones,
		 * so progress can finish short of the total.
		 */
		protected IStatus run(IProgressMonitor monitor) {
			
			monitor.beginTask("", _editors.size()); //$NON-NLS-1$
			String taskname = SystemzLpexResources.AUTOSAVE_PROGRESS;

			for (int i = 0; i < _editors.size(); i++) {
				IEditorPart editor= _editors.get(i);
					if (editor.isDirty()) {
						Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, "Autosave of " + editor.getTitle() + " started."); //$NON-NLS-1$ //$NON-NLS-2$
						
						String msg = NLS.bind(taskname, editor.getEditorInput().getName());
						monitor.subTask(msg);
						
						autosave(editor);
						
						monitor.worked(1);
						Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, "Autosave of " + editor.getTitle() + " completed."); //$NON-NLS-1$ //$NON-NLS-2$
					}
			}
			
			// Timestamps recorded by each autosave call are written to disk once, after the whole
			// pass.
			saveTimestamps();
			
			monitor.done();
			
			return Status.OK_STATUS;
		}
	}
	
	/**
	 * @see com.ibm.ftt.core.extensionpoints.IAutoSaveController#autosave(org.eclipse.ui.IEditorPart)
	 */
	public void autosave(IEditorPart editor) {
		
		// Locking on the editor makes concurrent autosave calls for the same editor run one at a
		// time.
		synchronized (editor) {
		
			IEditorInput editorInput = editor.getEditorInput();
			
			// Inputs other than FileEditorInput produce no backup and no timestamp entry.
			if (editorInput instanceof FileEditorInput) {
				Document doc = null;
				PrintStream out = null;
				
				try {
					IFile file = ((FileEditorInput) editorInput).getFile(); 
					
					if (editor instanceof ITextEditor) {
						ITextEditor textEditor = (ITextEditor) editor;
						IDocumentProvider docProvider = textEditor.getDocumentProvider();
						if (docProvider != null) {
							// A failure here, such as a ClassCastException, is caught below and
							// only logged.
							doc = (Document) docProvider.getDocument(editor.getEditorInput());
						} else {
							return;
						}
					}
					else {
						// only autosave text editors for now
						return;
					}
					
					// For a file whose full path is /proj/a.cbl, the backup is _root followed by
					// /proj/a.cbl, and any missing folders are created.
					File outFile = getBackupFile(file);
					File parentFile = outFile.getParentFile();
					
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}
					
					// FileOutputStream replaces any earlier backup, and the stream is written as
					// UTF-8 with auto-flush.
					out = new PrintStream(new BufferedOutputStream(new FileOutputStream(outFile)), true, "UTF-8"); //$NON-NLS-1$
					
					String contents = null;
					
					// SystemzLpexDocument is written through getFullText rather than get.
					if (doc instanceof SystemzLpexDocument) {
						contents = ((SystemzLpexDocument) doc).getFullText();
					} else {
						contents = doc.get();
					}
					
					out.print(contents);
					
					// The timestamp is stored only in memory here; it reaches disk when the job or
					// deleteBackup calls saveTimestamps.
					getTimetsamps().setProperty(file.getFullPath().toString(), 
												String.valueOf(getTimestamp(file)) );
				} catch (Exception e) {
					// Failures are logged rather than thrown, and the finally clause closes the
					// stream; the early returns above leave out as null.
					LogUtil.log(IStatus.ERROR, 
								"Error autosaving " + editor.getTitle(), "com.ibm.ftt.lpex.systemz", e); //$NON-NLS-1 $
				} finally {
					if (out != null) {
						out.close();
					}
				}
			}
		}
	}
	
	/**
	 * Daemon thread class.  This keeps waiting and waking up, scheduling the autosave job
	 * for the registered editors
	 */
	class AutosaveThread extends Thread {
		
		AutosaveJob job;
		
		public AutosaveThread() {
			super("Autosave Thread"); //$NON-NLS-1$
			job = new AutosaveJob(); 
			setDaemon(true);
		}
		
		public void run() {
			
			while (true) {
				try {
					// An interrupt during the sleep ends the thread, which is how stopDaemon halts
					// it; an interrupt while waiting on the job is only logged and the loop
					// continues.
					sleep(_frequency);
					
					try {
						job.schedule();
						// Joining keeps passes from overlapping, so the gap between pass starts is
						// the interval plus the job's run time.
						job.join();
					} catch (InterruptedException e) {
						LogUtil.log(IStatus.ERROR, 
									"Exception while autosaving", "com.ibm.ftt.lpex.systemz", e); //$NON-NLS-1$
					}
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
	
	/**
	 * Constructor - Sets the autosave preference defaults and the autosave root directory
	 */
	public AutosaveController() {
		
		// Defaults are enabled and 5 minutes, which setFrequency turns into 300000 ms.
		SystemzLpexPlugin.getDefault().getPreferenceStore().setDefault("com.ibm.ftt.lpex.systemz.pref_autosave", true); //$NON-NLS-1$
		SystemzLpexPlugin.getDefault().getPreferenceStore().setDefault("com.ibm.ftt.lpex.systemz.pref_autosave_freq", 5); //$NON-NLS-1$
		int freq = SystemzLpexPlugin.getDefault().getPreferenceStore().getInt("com.ibm.ftt.lpex.systemz.pref_autosave_freq"); //$NON-NLS-1$
		setFrequency(freq);
		
		_inst= this;
				
		initializeRoot();
	}
	
	private static void initializeRoot() {
		// Builds the state location followed by a separator, then autosave, then a trailing
		// separator.
		StringBuffer buffer = new StringBuffer(SystemzLpexPlugin.getDefault().getStateLocation().toOSString());
		buffer.append(File.separatorChar);
		buffer.append("autosave"); //$NON-NLS-1$
		buffer.append(File.separatorChar);
		_inst._root = buffer.toString();
	}
	
	/**
	 * Gets instance of this controller
	 * @return instance of controller
	 */
	public synchronized static AutosaveController getInstance() {
		if (_inst == null)
			_inst= new AutosaveController();
		return _inst;
	}
	
	/**
	 * @see com.ibm.ftt.core.extensionpoints.IAutoSaveController#addEditor
	 */
	public synchronized void addEditor(IEditorPart editor) {
		
		if (editor == null) return;
		
		// Duplicates are ignored; startDaemon is tried for each new editor but does nothing when a
		// thread already runs or the preference is off.
		if (! _editors.contains(editor)) {
			_editors.add(editor);
			startDaemon( editor.getEditorSite().getPage() );
		}
	}
	
	/**
	 * @see com.ibm.ftt.core.extensionpoints.IAutoSaveController#getBackupFile
	 */
	public File getBackupFile(final IFile file) {	
		return new File(_root + file.getFullPath());
	}
	
	/*
	 * @see com.ibm.ftt.core.extensionpoints.IAutoSaveController#deleteBackup(org.eclipse.ui.IEditorPart)
	 */
	public void deleteBackup(IEditorPart editor) {
		IEditorInput editorInput = editor.getEditorInput();
		
		if (editorInput != null && editorInput instanceof FileEditorInput) {
			deleteBackup(((FileEditorInput) editorInput).getFile());
		}
	}
	
	
	/**
	 * @see com.ibm.ftt.core.extensionpoints.IAutoSaveController#deleteBackup
	 */
	public void deleteBackup(final IFile file) {
		
		if (file == null) return;
		
		SystemIFileProperties properties = new SystemIFileProperties(file);
		// A file still marked dirty in its RSE properties keeps its backup.
		if (properties.getDirty())
			return;
		
		File backup = getBackupFile(file);
		if (backup.exists()) {
			try {
				backup.delete();
				
				backup = backup.getParentFile();
				
				// Walks upward deleting directories left empty, stopping at a non-empty one or at
				// the folder named autosave.
				while (backup != null && 
						backup.list().length == 0 && 
						!backup.getName().equals("autosave")) { //$NON-NLS-1$
					
					backup.delete();
					backup = backup.getParentFile();
				}
			} catch (Exception e) {
				LogUtil.log(IStatus.ERROR, "Error deleting autosave bacukp: ", "com.ibm.ftt.lpex.systemz", e); //$NON-NLS-1 $
			}
			
			// The timestamp entry is dropped and the file rewritten only when a backup existed.
			getTimetsamps().remove(file.getFullPath().toString());
			saveTimestamps();
		}
	}
	
	
	/**
	 * Changes the running properties of this controller
	 * @param autosave enabled
	 * @param freq frequency in minutes between saves
	 */
	public void applyPreferenceUpdates(boolean autosave, int freq) {	
		
		// Turning autosave off while running stops the thread, deletes the registered editors'
		// backups and clears the list. Turning it on while stopped re-registers the open
		// SystemzLpex editors and starts the thread if there is at least one. The frequency is
		// applied in every case.
		if (_thread != null && ! autosave) {
			stopDaemon();
			
			for (int i = 0; i < _editors.size(); i++) {
				deleteBackup((LpexTextEditor) _editors.get(i));
			}
			
			_editors.clear();
		} else if (_thread == null && autosave) {
			_editors = getOpenSystemTextEditors();
			if (_editors.size() > 0 )
				startDaemon(((LpexTextEditor)_editors.get(0)).getEditorSite().getPage());
		}
		
		setFrequency(freq);
	}
	
	/*
	 * Sets the autosave frequency in millis
	 */
	private void setFrequency(int minutes) {
		// Five minutes gives 300000 ms; values above 35791 minutes overflow the int product.
		_frequency = minutes * 60000;
	}
	
	/**
	 * Starts Autosave Daemon
	 */
	private synchronized void startDaemon( IWorkbenchPage page ) {

		// Start only if the daemon is not running yet and autosave is enabled
		if ((_thread == null) && SystemzLpexPlugin.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.lpex.systemz.pref_autosave")) { //$NON-NLS-1$
			
			// Besides starting the thread, this adds the part listener to every current page and a
			// page listener to every window, so pages opened later get the part listener too.
			_thread= new AutosaveThread();
			_thread.start();
			
			IPartListener listener = getPartListener();
			List pages = getWorkbenchPages();
			for (int i=0; i< pages.size(); i++)
				 ((IWorkbenchPage)pages.get(i)).addPartListener(listener);
			
			IWorkbench workbench = PlatformUI.getWorkbench();
			IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();
			for (int i=0; i<windows.length; i++)
				windows[i].addPageListener(getPageListener());
		}
	}
	
	/**
	 * Listens for close events of System z LPEX Editors.
	 * @return part listener that handles closed editors
	 */
	private IPartListener getPartListener() {
		if (_partListener == null)
			_partListener = new IPartListener() {
			public void partClosed(IWorkbenchPart part) {
				// Only registered LpexTextEditors count, because remove returns false for anything
				// else. An empty list stops the thread, and a dirty editor keeps its backup for
				// later recovery.
				if (part instanceof LpexTextEditor && _editors.remove(part)) {
					if( _editors.isEmpty()) 
						stopDaemon();
					if( part instanceof LpexTextEditor){
						LpexTextEditor editor = (LpexTextEditor)part;
						if ((editor != null) && !editor.isDirty()) {
							deleteBackup(editor);
							}
						}
					}
				}
			public void partActivated(IWorkbenchPart part) {}
			public void partBroughtToTop(IWorkbenchPart part) {}
			public void partDeactivated(IWorkbenchPart part) {}
			public void partOpened(IWorkbenchPart part) {}
			};
		
		return _partListener;
	}
	
	/**
	 * Listens for new workbench pages
	 * @return Listens for new workbench pages
	 */
	private IPageListener getPageListener() {
		if (_pageListener == null)
			_pageListener= new IPageListener() {
				public void pageActivated(IWorkbenchPage page) {}
				public void pageClosed(IWorkbenchPage page) {}
				public void pageOpened(IWorkbenchPage page) {
					page.addPartListener(getPartListener());
				}
			};
		
		return _pageListener;
	}
	
	/**
	 * Stops Autosave Daemon
	 */
	private synchronized void stopDaemon() {
		// The part listener is removed from all pages before the thread is interrupted. The join
		// waits at most one second, and clearing _thread lets a later startDaemon create a new
		// one.
		IPartListener listener = getPartListener();
		List pages = getWorkbenchPages();
		for (int i=0; i< pages.size(); i++)
			((IWorkbenchPage)pages.get(i)).removePartListener(listener);
		
		if (_thread != null) {
			_thread.interrupt();
			
			try {
				_thread.join(1000);
			} catch (InterruptedException e) {
				LogUtil.log(IStatus.ERROR, 
							"AutosaveController.applyPreferenceUpdates: Exception waiting for thread to join", "com.ibm.ftt.lpex.systemz", e); //$NON-NLS-1$
			}
			_thread= null;
		}
	}
	
	/**
	 * Gets all the workbench pages opened
	 * @return list of workbench pages
	 */
	private List getWorkbenchPages() {
		
		List pageList = null;
		
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();
		
		pageList= new ArrayList(5);
		// Flattens the pages of every open window into one list, in window order.
		for (int i = 0; i < windows.length; i++) {
			IWorkbenchPage[] pages = windows[i].getPages();
			for (int x = 0; x < pages.length; x++)
				pageList.add(pages[x]);
		}
		
		return pageList;
	}
	
	/**
	 * Gets list of open System z LPEX Editors
	 * @return list of open System z LPEX Editors
	 */
	private List getOpenSystemTextEditors() {
		
		List editorList = new ArrayList(5);

		List pages = getWorkbenchPages();
		
		for (int x = 0; x < pages.size(); x++) {
			IEditorReference[] editorRefs = ((IWorkbenchPage)pages.get(x)).getEditorReferences();
			
			if (editorRefs != null) {
				for (int refsIdx = 0; refsIdx < editorRefs.length; refsIdx++) {
					// getEditor(false) does not restore editors that were never created, so those
					// are not registered.
					IEditorPart editor = editorRefs[refsIdx].getEditor(false);
					if (editor != null && editor instanceof SystemzLpex) {
						editorList.add(editor);
					}
				}
			}
		}
		
		return editorList;
	}
	
	/**
	 * Gets autosave timestamps for remote files.
	 * @return properties containing timestamps
	 */
	private Properties getTimetsamps() {
		if (_timestamps == null) {
			_timestamps= new Properties();
			File file= new File(_root + "timestamps.properties"); //$NON-NLS-1$
			if (file.exists()) {
				// A file that cannot be read is logged and deleted, leaving an empty table that
				// later autosaves refill.
				try (FileInputStream in = new FileInputStream(file)) {
					_timestamps.load(in);
				} catch (IOException e) {
					LogUtil.log(IStatus.ERROR, 
								"Error reading timestamps file ", "com.ibm.ftt.lpex.systemz", e); //$NON-NLS-1 $
					file.delete();
				}
			}
		}
		
		return _timestamps;
	}

	/**
	 * Persists timestamps for remote files
	 */
	private void saveTimestamps() {
		// Does nothing if the table was never loaded, and otherwise overwrites the whole file.
		if (_timestamps != null) {
			File file= new File(_root + "timestamps.properties"); //$NON-NLS-1$
			
			try {
				FileOutputStream out = new FileOutputStream(file);
				_timestamps.store(out, "System z LPEX Editor autosave timestamps"); //$NON-NLS-1$
				out.close();
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, 
							"Error saving timestamps file ", "com.ibm.ftt.lpex.systemz", e); //$NON-NLS-1 $
			}
		}
	}
	
	/**
	 * Gets timestamp for the file
	 * @param file which timestamp is needed
	 * @return current timestamp long int
	 */
	private long getTimestamp(IFile file) {
		// Files in the RSE temporary-files project use the remote timestamp kept in their
		// properties; all others use the workspace modification stamp.
		if (file.getProject().getName().equals(SystemResourceManager.getRemoteSystemsTempFilesProject().getName())) {
			SystemIFileProperties properties = new SystemIFileProperties(file);
			return properties.getRemoteFileTimeStamp();
		}
		
		return file.getModificationStamp();
	}
	
	/*
	 * Determines if the source file has been modified since the last autosave
	 * @param the file to be checked for staleness
	 */
	public boolean isAutosaveStale(IFile file) {
		
		String storedTimestamp = getTimetsamps().getProperty(file.getFullPath().toString());
		// A missing entry is logged and treated as not stale.
		if (storedTimestamp == null) {
			LogUtil.log(IStatus.ERROR,
					"AutosaveController: stored timestamp not found for file: " + file.getFullPath(), //$NON-NLS-1 $
					"com.ibm.ftt.lpex.systemz"); //$NON-NLS-1 $
			return false;
		}
		
		long currentTimestamp = getTimestamp(file);
		// For example, a stored 1200 and a current 1300 make the backup stale; a malformed stored
		// value throws NumberFormatException.
		if (currentTimestamp != Long.parseLong(storedTimestamp))
			return true;
		
		return false;
	}
}
