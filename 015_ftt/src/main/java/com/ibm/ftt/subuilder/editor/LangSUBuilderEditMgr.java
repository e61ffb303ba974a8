/*
 * Opens a stored database routine in a workbench editor and prepares the Eclipse project that
 * holds a Java routine's source so JDT can build it. editSource records the routine and read flag
 * in fields, then schedules the editor opening on the display thread; that deferred task reads
 * those fields when it runs, not when scheduled. setProjectAndClasspath adds the Java nature if
 * needed, sets the output location, then rebuilds the raw classpath with exclusion patterns, JRE
 * entries, the SQLJ library and the routine source folder, and finally ensures the Java builder.
 * The JRE, exclusion and output helpers feed that rebuild.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.db2.tools.dev.dc.cm.obj.ConMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.SQLJTMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.TableMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.TriggerMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.UDFMgr;
import com.ibm.etools.emf.workbench.plugin.EMFWorkbenchPlugin;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.editor.RoutineEditor;
import com.ibm.etools.subuilder.editor.RoutineInput;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.ftt.db2.tools.dev.dc.cm.mgr.LangEditMgr;
import com.ibm.ftt.db2.tools.dev.dc.cm.obj.LangSPMgr;

import java.io.File;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.corext.util.JavaModelUtil;
import org.eclipse.jdt.internal.ui.JavaPlugin;
import org.eclipse.jdt.ui.PreferenceConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.texteditor.AbstractTextEditor;

public class LangSUBuilderEditMgr extends LangEditMgr {

	/**
	 * Page used to open editors and to reach the display; must be set before editSource is called.
	 */
	IWorkbenchPage wbPage = null;
	RoutineInput routineInput = null;
	/**
	 * Routine being edited, set by editSource and read later by the deferred task and by
	 * setProjectAndClasspath.
	 */
	RLRoutine routine = null;
	/**
	 * Passed to RoutineInput.setReadable; editSource sets it to true exactly when its argument
	 * equals "off".
	 */
	boolean bReadOnly = false;
	/**
	 * Together with a language of "Java", selects the JDT editing branch in editSource; otherwise
	 * the DDL branch is taken.
	 */
	protected boolean bRoutineInProject = true;
	String editorID = null;	
	protected LangRLEditor rlRoutineEditor;
	/**
	 * Replaced by the DDL editor of an opened LangRLEditor when that editor reports isGetSource.
	 */
	protected LangRoutineEditor routineEditor;
	/**
	 * When true, the deferred task in editSource saves the routine's EMF resource before opening
	 * the Java editor.
	 */
	boolean bFileNameChanged = false;
	/**
	 * First dot-separated token of the routine's package name, filled in by setProjectAndClasspath
	 * and used to cut the source folder path.
	 */
	String rootPackage = null;

	/**
	 * Add the routine editor to all of current view managers
	 */
	protected void addActiveView() {
		// Registers the inherited editMgr with the singleton of each of the six object managers,
		// one call per manager.
		ConMgr.getInstance().addViewMgr(editMgr);
		LangSPMgr.getInstance().addViewMgr(editMgr);
		SQLJTMgr.getInstance().addViewMgr(editMgr);
		TableMgr.getInstance().addViewMgr(editMgr);
		TriggerMgr.getInstance().addViewMgr(editMgr);
		UDFMgr.getInstance().addViewMgr(editMgr);
	}

	/**
	 * Open the Java editor with routine source for viewing
	 * @param obj - The routine to open
	 * @return true if opened with no error
	 */
	public boolean editSource(Object obj) {
		// The one-argument form passes "off", so bReadOnly becomes true for every call made
		// through it.
		return editSource(obj, "off");
	}
	
	public void setWorkbenchPage(IWorkbenchPage wbPage) {
		this.wbPage = wbPage;
	}
	
	public IWorkbenchPage getWorkbenchPage() {
		return wbPage;
	}
	
	public void setEditorID(String editorID) {
		this.editorID = editorID;
	}
	
	public String getEditorID() {
		return this.editorID;
	}
	
	public void setRoutineInProject(boolean bRoutineInProj) {
		bRoutineInProject = bRoutineInProj;
	}
	
	public void setRLRoutineEditor(LangRLRoutineEditor re) {
		rlRoutineEditor = re;
	}
	
	public void setRoutineEditor(LangRoutineEditor re) {
		routineEditor = re;
	}
	
	public boolean isRoutineInProject() {
		return bRoutineInProject;
	}
	
	/**
	 * Returns false only for a null routine; otherwise it returns true once the open request is
	 * handed to the display, because failures inside the deferred task are logged, not returned.
	 */
	public boolean editSource(Object obj, String readOnly) {
		boolean rc = true;
		if (obj == null)
			return false;

		// The object must be an RLRoutine; any other type throws ClassCastException here, outside
		// the try block.
		routine = (RLRoutine) obj;
		bReadOnly = readOnly.equals("off");
		try {
			// An exception while reaching the shell or display is logged by the outer catch and
			// the method still returns true.
			Display display = getWorkbenchPage().getWorkbenchWindow().getShell().getDisplay();
			if (display != null) {
				// asyncExec runs the task later on the UI thread, so a second editSource call
				// before it runs changes which routine and read flag the first task sees.
				display.asyncExec(new Runnable() { 
						public void run() { 
							try {
								// The language test ignores case, so "JAVA" and "java" both take
								// the JDT branch when the routine is in a project.
								if (routine.getLanguage().equalsIgnoreCase("Java") && isRoutineInProject()) {
										//update java file name if needed
										if (bFileNameChanged && routine != null && ((EObject)routine).eResource() != null) {
											try {
												SQLModelPlugin.save(((EObject)routine).eResource());
											} catch (Exception e) {
												//just ignore it, the java file should already be there.
											}
										}
										// Reads the first source entry of the routine; an empty
										// source list throws, and the inner catch logs it.
										String sourceFileName = ((RLSource)((List)routine.getSource()).get(0)).getFileName();
										IFile javaRes = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(sourceFileName)); 
										Resource routineRes = ((EObject)routine).eResource();
										//work with JDT
										if (routineRes != null) {
											// Maps the routine's EMF resource to its workspace
											// file so the editor opens on that file with the
											// configured editor ID.
											IResource r = EMFWorkbenchPlugin.getResourceHelper().getFile(routineRes);
											IEditorPart ep = getWorkbenchPage().openEditor((IFile)r, getEditorID());
											if (ep != null && ep instanceof LangRLEditor) {
												LangRLEditor editorPart = (LangRLEditor) ep;
												// When the editor reports isGetSource, its DDL
												// editor becomes routineEditor and receives the same
												// input; the Java source page is created only if it
												// does not exist yet.
												if (editorPart.isGetSource()) {
													if (editorPart.getDDLEditor() != null) {
										        		routineEditor = editorPart.getDDLEditor();
										        		((AbstractTextEditor)routineEditor).setInput(ep.getEditorInput());
													}
													if (editorPart.getJavaSourceEditor() == null) {
														 editorPart.createSourcePage();
													}
												}
											}
										}
										else {
											// Create the routine input object...
											routineInput = new RoutineInput(routine);
											// A routine without an EMF resource is wrapped in a
											// RoutineInput, which carries the read flag to the
											// editor.
											routineInput.setReadable(bReadOnly);
											getWorkbenchPage().openEditor(routineInput, editorID);
										}
							        } else {
							        	// Non-Java routines, or Java routines outside a project,
							        	// are opened in the DDL routine editor.
							        	Resource routineRes = ((EObject)routine).eResource();
										//work with Tactics DDL ROUTINE Editor
										if (routineRes != null) {
											IResource r = EMFWorkbenchPlugin.getResourceHelper().getFile(routineRes);
											IEditorPart ep = getWorkbenchPage().openEditor((IFile)r, getEditorID());
											if (ep != null) {												
												if (ep instanceof LangRLEditor) {
													LangRLEditor editorPart = (LangRLEditor) ep;
													if (editorPart.isGetSource()) {
														if (editorPart.getDDLEditor() != null) {
											        		routineEditor = editorPart.getDDLEditor();
											        		((AbstractTextEditor)routineEditor).setInput(ep.getEditorInput());
														}
													}
												} else if (ep instanceof RoutineEditor){
													// For a plain RoutineEditor the input is set on the
													// previously stored routineEditor, and only if one
													// was set.
													if (routineEditor != null)
										        		((AbstractTextEditor)routineEditor).setInput(ep.getEditorInput());
												}
											}
										}
										else {
											routineInput = new RoutineInput(routine);
											routineInput.setReadable(bReadOnly);
											getWorkbenchPage().openEditor(routineInput, editorID);
										}
							        }
							} catch (Exception e) {
								// Any failure while opening is logged to the plugin log; nothing
								// is reported back to the caller.
								SUBuilderPlugin.getPlugin().writeLog(
									IStatus.ERROR, IStatus.OK, 
									e.getMessage(), e);	
							}
						}
					});
			}
			
		} catch (Exception e) {
			SUBuilderPlugin.getPlugin().writeLog(
				IStatus.ERROR, IStatus.OK, 
				e.getMessage(), e);		
		}
		return rc;
	}
	
	/**
	 * Set up the Java project and source folder in project classpath
	 */
	private boolean setProjectAndClasspath(IFile javaRes) {
		// Returns false when no routine has been recorded, no project holds it, the Java project
		// cannot be created, or the raw classpath cannot be read or written.
		if (routine == null)
			return false;
		
		IProject project = SUBuilderUtilityImpl.getRoutineProject(routine);
		if (project == null)
			return false;

		String upperCaseFileName = javaRes.getFullPath().toOSString().trim().toUpperCase();
		// SQLJ files are recognised by a case-insensitive ".SQLJ" suffix and later cause the SQLJ
		// library to be added.
		boolean bSQLJ = upperCaseFileName.trim().endsWith(".SQLJ");
		
		// Make sure the project has the Java nature
		IJavaProject myJavaProject = null;
		boolean hasJavaNature = false;
		try { 
			if (project.getNature(JavaCore.NATURE_ID) == null) {
				
				// There is no Java project associated with the project.
				// Add the Java builder and set the Java Nature
				
				IPath locationPath = project.getLocation();
				IPath binPath = locationPath.append("/bin");
				// Recorded before the nature change so that only a bin folder created by that
				// change is removed, and a bin that already existed is kept.
				boolean isBinExistBefore = binPath.toFile().exists();
				
				IProjectDescription description = project.getDescription();
                String[] natures = description.getNatureIds();
                // The Java nature is appended to the existing nature IDs so no current nature is
                // lost.
                String[] newNatures = new String[natures.length + 1];
                System.arraycopy(natures, 0, newNatures, 0, natures.length);
                newNatures[natures.length] = JavaCore.NATURE_ID;
                description.setNatureIds(newNatures);

                // Set the natures for the project and convert to a JavaProject.
                project.setDescription(description, null);
                myJavaProject = JavaCore.create(project);
                if (myJavaProject == null) {
                	return false;
                }	           

				// Set the Java output location
				myJavaProject.setOutputLocation(project.getFullPath(), null);

				// Remove the "bin" dir which is created as a side effect.
				if(!isBinExistBefore){
					deleteDir(binPath.toFile());
				}
			} else {
				// Already contains a Java project
				hasJavaNature = true;
				// A project that already had the Java nature still has its output location reset
				// to the project root here.
				myJavaProject = JavaCore.create(project);
				if (myJavaProject == null) {
	            	return false;
	            }
				// Set the Java output location
				myJavaProject.setOutputLocation(project.getFullPath(), null);
			}
			
			// Let the world know of the changes
			//refresh the project's location in the Navigator view
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
		}
		catch (CoreException e) {
			SUBuilderPlugin.getPlugin().writeLog(
					IStatus.ERROR, IStatus.OK, 
					e.getMessage(), e);
			// A failure while adding the nature or setting the output location stops the setup
			// before the classpath is touched.
			return false;
		}
		
		String sqlj_jar_ref = null;
		String[] symbs = JavaCore.getClasspathVariableNames();

		String pkgName = ((RLSource)((List)routine.getSource()).get(0)).getPackageName();
		// For a package such as "pkg.sub", rootPackage becomes "pkg"; an empty package name leaves
		// rootPackage unchanged.
		StringTokenizer st = new StringTokenizer(pkgName, ".");
		if (st.hasMoreTokens()) {
			rootPackage = st.nextToken();
		}
		
		// Get the full path of the routine source folder
		IPath folderFullpath = ((IResource)javaRes.getParent()).getFullPath();
		// Cuts the folder path at the root package so the source entry points at the package root,
		// e.g. /Proj/src/pkg/sub with root "pkg" becomes /Proj/src.
		if (rootPackage != null) { 
			String[] segments = folderFullpath.segments();
			for (int k=0; k<segments.length; k++) {
				if (rootPackage.equals(segments[k])) {
					folderFullpath = folderFullpath.uptoSegment(k);
				} 
			}
		}
		
		// Get the raw classpath entries
		IClasspathEntry[] projClasspaths = null;
		try {
			projClasspaths = myJavaProject.getRawClasspath();
		} catch (JavaModelException exception) {
			SUBuilderPlugin.getPlugin().writeLog(
					IStatus.ERROR, IStatus.OK, 
					exception.getMessage(), exception);
			return false;
		}

		boolean bProjectInCP = false;
		boolean bRoutineSourceFolderInCP = false;		
		boolean bContinue = true;
		// JRE entries are added only when no entry of the preference JRE list is already on the
		// classpath.
		boolean bJRELIBInCP = isJRELIBSet(myJavaProject);			
		IClasspathEntry[] jreLibraryListToAdd = new IClasspathEntry[0];
		
		// The temporary array below has one slot per raw entry, per JRE entry to add, one for the
		// source folder, and one more for SQLJ, e.g. 3 raw entries, 2 JRE entries and a SQLJ file
		// give 7 slots.
		if (!bJRELIBInCP)			
			jreLibraryListToAdd = getDefaultJRELibrary();;
		boolean bSQLJLIBInCP = false;
		IClasspathEntry[] tempProjClasspaths = null;
		// Reserve positions for the source folder and, for SQLJ, the SQLJ library
		if (bSQLJ)
			tempProjClasspaths = new IClasspathEntry[projClasspaths.length + jreLibraryListToAdd.length + 2];
		else 
			tempProjClasspaths = new IClasspathEntry[projClasspaths.length + jreLibraryListToAdd.length + 1];
		Path sqljPath = new Path(getDB2SQLJPath());				
		// index counts filled slots, starting at -1 so the first increment writes slot 0.
		int index = -1;	
			
		// Check whether the exclusion filter option is on
		boolean bExclusionFilterIsEnabled = isExclusionFilterOptionSet();
		
		IClasspathEntry srcEntry =  JavaCore.newSourceEntry(folderFullpath);
			
		// The loop body runs once because bContinue is cleared at its end.
		while (bContinue) {						
			IPath currentPath = null;
			for (int i=0; i < projClasspaths.length; i++) {
				currentPath = projClasspaths[i].getPath();
				
				// Only source entries are rewritten; libraries, projects, variables and containers
				// are copied unchanged.
				if (projClasspaths[i].getEntryKind() == IClasspathEntry.CPE_SOURCE) {
				
					// A source entry differing from the routine folder is replaced by a copy that
					// excludes the routine folder when it contains it; an equal entry is kept and
					// marks the folder as present.
					if (!currentPath.equals(folderFullpath)) {
						// Add the routine source folder as a nested subfolder within the source folder entry
						
						int occurrences = folderFullpath.toOSString().indexOf(project.getFullPath().toOSString());
						
						// Turn on exclusion filter option
						if (!bExclusionFilterIsEnabled) {
							// The JDT exclusion-pattern option is switched on at most once per
							// call, the first time a source entry is rewritten.
							setExclusionFilterOption();								
							bExclusionFilterIsEnabled = true;
						}
						
						IClasspathEntry updatedEntry = addExclusionPatterns(srcEntry, projClasspaths[i]);
						IPath[] exclusionFilters = updatedEntry.getExclusionPatterns();	
						index++;
						tempProjClasspaths[index] = updatedEntry;						
						
					} else {
						index++;
						tempProjClasspaths[index] = projClasspaths[i];
						bRoutineSourceFolderInCP = true;
					}					
					
					// Check for SQLJ lib
					if (bSQLJ) {
						// The SQLJ library check compares upper-cased OS paths, and only against
						// source entries.
						String upperCaseCurrentPath = currentPath.toOSString().toUpperCase();
						String upperCaseSqljPath = sqljPath.toOSString().toUpperCase();
						if (!bSQLJLIBInCP && 
							upperCaseCurrentPath.equals(upperCaseSqljPath)) {
						bSQLJLIBInCP = true;
						}					 
					}
				}
				else {
					index++;
					tempProjClasspaths[index] = projClasspaths[i];		
				}
			}
			
			bContinue = false;
		}
		
		// Missing pieces are appended in a fixed order: JRE entries, then the SQLJ library, then
		// the routine source folder.
		if (!bJRELIBInCP)
			for (int i=0; i < jreLibraryListToAdd.length; i++) {
				index++;
				tempProjClasspaths[index] = jreLibraryListToAdd[i];
			}
		
		if (bSQLJ && !bSQLJLIBInCP) {
			IClasspathEntry newSQLJLIBentry = JavaCore.newLibraryEntry(sqljPath, null, null);
			index++;
			tempProjClasspaths[index] = newSQLJLIBentry;			
		}
		
		if (!bRoutineSourceFolderInCP) {
			index++;
			tempProjClasspaths[index] = srcEntry;
		}
				
		// The classpath and builder are written only when a JRE library or the routine folder had
		// to be added; otherwise the rewritten entries in the temporary array are discarded.
		if (bProjectInCP || 
		    (!bJRELIBInCP || !bRoutineSourceFolderInCP) 
		   ) {
		
			// refresh the file system in routine folder in PDT
			IResource parentResource = (IResource)javaRes.getParent();		    
		    try {
		    	// DEPTH_ZERO refreshes only the parent folder resource itself, not its children.
		    	parentResource.refreshLocal(IResource.DEPTH_ZERO, null);
		    } catch (CoreException exception) {
				SUBuilderPlugin.getPlugin().writeLog(
					IStatus.ERROR, IStatus.OK, 
					exception.getMessage(), exception);	
		    }
			
			// Trims the reserved array to the index+1 slots actually filled, dropping unused
			// reserved positions.
			IClasspathEntry[] newProjClasspaths = new IClasspathEntry[index + 1];
			System.arraycopy(tempProjClasspaths, 0, newProjClasspaths, 0, index+1);
			
			try {
				// Classpath and output location are set in one call so JDT validates them
				// together.
				IPath newOutputLoc = getJavaOutputLocation(myJavaProject, javaRes, hasJavaNature);
				myJavaProject.setRawClasspath(newProjClasspaths, newOutputLoc, null);
				IPath outputLoc = myJavaProject.getOutputLocation();
			} catch (JavaModelException exception) {
				SUBuilderPlugin.getPlugin().writeLog(
						IStatus.ERROR, IStatus.OK, 
						exception.getMessage(), exception);
				return false;
			}

			// Set the builder to the Java Build Command
			try {
				// A builder failure is only logged; the method still returns true.
				IProjectDescription desc = project.getDescription();
				ICommand[] commands = desc.getBuildSpec();
				boolean bJavaBuilderFound = false;
				
				for (int i = 0; i < commands.length; ++i) {
					String builderName = commands[i].getBuilderName();
					if (builderName.equals(JavaCore.BUILDER_ID)) {
						bJavaBuilderFound = true;
						break;
					}
				}
				// The Java builder is appended after existing build commands, so builders already
				// present keep running first.
				if (!bJavaBuilderFound) {
				
					// Append the Java builder to the build spec
					ICommand[] newCommands = new ICommand[commands.length + 1];
					System.arraycopy(commands, 0, newCommands, 0, commands.length);
					ICommand javaBuilder = desc.newCommand();
					javaBuilder.setBuilderName(JavaCore.BUILDER_ID);
					newCommands[commands.length] = javaBuilder;				
					desc.setBuildSpec(newCommands);
					project.setDescription(desc, null);
				}
			}
			catch (CoreException exception) {
				SUBuilderPlugin.getPlugin().writeLog(
						IStatus.ERROR, IStatus.OK, 
						exception.getMessage(), exception);
			}			
		}		
		return true;		
	}
	
	/**
	 * Returns the project path when the project had no Java nature before, otherwise the current
	 * output location; on a read failure it returns whatever was read, possibly null.
	 */
	private IPath getJavaOutputLocation(IJavaProject javaProject, IFile javaRes, boolean hadJavaNature) {
		IPath outputLoc = null;
		IPath newOutputLoc = null;
		try {
			outputLoc = javaProject.getOutputLocation();
			if (!hadJavaNature) {							
				newOutputLoc = javaProject.getPath();
			} else {
				newOutputLoc = outputLoc;
			}
		} catch (JavaModelException exception) {
			SUBuilderPlugin.getPlugin().writeLog(
					IStatus.ERROR, IStatus.OK, 
					exception.getMessage(), exception);
			return outputLoc;
		}
		return newOutputLoc;
	}
	
	/**
	 * Moves the output location to a "bin" folder under the project when the output is the project
	 * root itself; other locations are left alone and true is returned.
	 */
	private boolean setJavaOutputLocation(IJavaProject javaProject, IFile javaRes) {
		IPath outputLoc = null;
		IPath newOutputLoc = null;
		try {
			outputLoc = javaProject.getOutputLocation();
			// Move the output location to "bin" when it is the project itself
			if (outputLoc.equals(javaProject.getProject().getFullPath())) {							
				// The path is built as a string with File.separator, e.g. /Proj becomes /Proj/bin
				// on a slash-separated system.
				newOutputLoc = new Path(javaProject.getProject().getFullPath().toOSString() + File.separator + "bin");
				javaProject.setOutputLocation(newOutputLoc, null);			
			}
		} catch (JavaModelException exception) {
			SUBuilderPlugin.getPlugin().writeLog(
					IStatus.ERROR, IStatus.OK, 
					exception.getMessage(), exception);
			return false;
		}
		return true;
	}
	
	public void setFileNameChanged(boolean bChanged) {
		bFileNameChanged = bChanged;
	}
	
	public boolean isFileNameChanged() {
		return bFileNameChanged;
	}
	
	protected String getDB2SQLJPath() {
		String path = null;

		String db2path = SUBuilderPlugin.getDB2Path();
		// Path is the DB2 install path followed by java and sqlj.zip, joined with the platform
		// separator.
		path = db2path + File.separator + "java" + File.separator + "sqlj.zip";
		return path;
	}
	
	protected IClasspathEntry[] getDefaultJRELibrary() {
		
		IClasspathEntry[] defaultJRELib = PreferenceConstants.getDefaultJRELibrary();				
		return defaultJRELib;
	}
	
	protected IClasspathEntry[] getJRELibraryList() {
		IPreferenceStore store = JavaPlugin.getDefault().getPreferenceStore();
		// The JRE list is read as a single encoded string from the JDT UI preference store.
		String str = store.getString("org.eclipse.jdt.ui.wizards.jre.list");
		int lastIndex = str.trim().lastIndexOf(";");
		// Strips one trailing ";" only when it is the last character of the untrimmed string, e.g.
		// "a;b;" becomes "a;b".
		if (lastIndex >= 0 && lastIndex + 1 == str.length()) {
			str = str.substring(0, lastIndex); // get rid of last ";"
			str.trim();
		}		
		IClasspathEntry[] jreLibraries = new IClasspathEntry[0];
		try {			
			jreLibraries = PreferenceConstants.decodeJRELibraryClasspathEntries(str);
			for (int i=0; i < jreLibraries.length; i++) {
				IClasspathEntry jreLibrary = jreLibraries[i];
			}
		} catch (Exception e) {			
			// A decoding failure yields the empty array created above.
			return jreLibraries;		
		}
		return jreLibraries;
	}
	
	/**
	 * Returns true when any raw classpath entry matches an entry of the preference JRE list by
	 * path string and entry kind; an empty classpath or a read failure gives false.
	 */
	protected boolean isJRELIBSet(IJavaProject project) {
		IClasspathEntry[] projClasspaths = null;
		try {
			projClasspaths = project.getRawClasspath();
			if (projClasspaths.length == 0)
				return false;

			IClasspathEntry[] jreLibraryList = getJRELibraryList();
						
			for (int i=0; i < projClasspaths.length; i++) {
				IClasspathEntry classpathEntry = projClasspaths[i];
				for (int j=0; j < jreLibraryList.length; j++) {							
					if (classpathEntry.getPath().toString().equals(jreLibraryList[j].getPath().toString())) {
						if (classpathEntry.getEntryKind() == jreLibraryList[j].getEntryKind()) {
							return true;			// Entry found
						}
					}
				}					
			}					
		} catch (JavaModelException exception) {
			return false;
		}
		
		return false;
	}
	
	/**
	 * Collects the default JRE entries that are not the same object as any raw classpath entry,
	 * growing the result by one slot per missing entry.
	 */
	protected IClasspathEntry[] getJRELIBToAdd(IJavaProject project) {
		
		IClasspathEntry[] missingJRELIBs = new IClasspathEntry[0];
		try {
			boolean bSet = false;			
			IClasspathEntry[] defaultJRELibs = getDefaultJRELibrary();
			IClasspathEntry[] projClasspaths = project.getRawClasspath();			
			int counter = -1;
			
			// check default jre library list and determine which entry to add to classpath
			for (int defaultJREIdx=0; defaultJREIdx < defaultJRELibs.length; defaultJREIdx++) {
				IClasspathEntry defaultJRELib = defaultJRELibs[defaultJREIdx];
				bSet = false;
				for (int i=0; i < projClasspaths.length; i++) {
					if (defaultJRELib == projClasspaths[i]) {
						bSet = true;
						break;
					}
				}
				if (!bSet) {
					// counter is pre-incremented, so the first missing entry makes a one-slot
					// array and the second a two-slot array holding both.
					IClasspathEntry[] grown = new IClasspathEntry[++counter + 1];
					System.arraycopy(missingJRELIBs, 0, grown, 0, counter);
					grown[counter] = defaultJRELib;
					missingJRELIBs = grown;
				}
			}			

		} catch (JavaModelException exception) {
			SUBuilderPlugin.getPlugin().writeLog(
					IStatus.ERROR, IStatus.OK, 
					exception.getMessage(), exception);
			return missingJRELIBs;
		}
		return missingJRELIBs;
	}
	
	/**
	 * Returns the existing entry unchanged unless it is a source folder that contains the new
	 * folder and does not already exclude it.
	 */
	private IClasspathEntry addExclusionPatterns(IClasspathEntry newEntry, IClasspathEntry existingEntry) {
		IPath entryPath = newEntry.getPath();
		IPath currPath = existingEntry.getPath();
		
		// Only interested on source folders
		if (existingEntry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
		
			// Check curr path is a parent of entry path
			if (currPath.isPrefixOf(entryPath)) {
				
				// Add path to exclusion set
				IPath[] exclusionFilters = existingEntry.getExclusionPatterns();
				if (!JavaModelUtil.isExcludedPath(entryPath, exclusionFilters)) {
					// The pattern is relative to the existing entry and ends with a separator so
					// the whole folder is excluded, e.g. existing /Proj and new /Proj/src give
					// "src/".
					IPath pathToExclude = entryPath.removeFirstSegments(currPath.segmentCount()).addTrailingSeparator();
					IPath[] newExclusionFilters = new IPath[exclusionFilters.length + 1];
					System.arraycopy(exclusionFilters, 0, newExclusionFilters, 0, exclusionFilters.length);
					newExclusionFilters[exclusionFilters.length] = pathToExclude;
					// A new source entry is built because classpath entries are not changed in
					// place; the existing output location is kept.
					IClasspathEntry updatedEntry = JavaCore.newSourceEntry(currPath, newExclusionFilters, existingEntry.getOutputLocation());
					return updatedEntry;
				}
			}
		}
		return existingEntry;
	}
	
	protected void setExclusionFilterOption() {
		String exclusionOption = JavaCore.getOption("org.eclipse.jdt.core.classpath.exclusionPatterns");
		// Options are written only when the exclusion option is not already enabled. The write
		// starts from JDT's current options.
		if (!JavaCore.ENABLED.equals(exclusionOption)) {
			Hashtable options = JavaCore.getOptions();
			options.put("org.eclipse.jdt.core.classpath.exclusionPatterns", JavaCore.ENABLED);
			JavaCore.setOptions(options);
		}
	}
	
	protected boolean isExclusionFilterOptionSet() {
		// Uses the same option key that setExclusionFilterOption writes; an unset option counts as
		// disabled.
		String exclusionOption = JavaCore.getOption("org.eclipse.jdt.core.classpath.exclusionPatterns");
		if (JavaCore.ENABLED.equals(exclusionOption))
			return true;
		else
			return false;
	}
	
	// Deletes all files and subdirectories under dir.
	// Returns true if all deletions were successful.
	// If a deletion fails, the method stops attempting to delete and returns false.
	public boolean deleteDir(File dir) {
		// Works depth first; a plain file skips the loop and goes straight to delete.
		if (dir.isDirectory()) {
			File[] children = dir.listFiles();
			for (int i=0; i<children.length; i++) {
				// Children must go first because File.delete removes a directory only when it is
				// empty.
				boolean success = deleteDir(children[i]);
				if (!success) {
					return false;
				}
			}
		}

		// The directory is now empty so delete it
		return dir.delete(); 
	} 
}
