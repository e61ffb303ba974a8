package com.ibm.ftt.dbbz.integration.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildConfig;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.dbbz.integration.util.DBBzWidgetUtil;
import com.ibm.ftt.properties.IDBBzUserBuildConstants;
import com.ibm.systemz.common.editor.util.CommonEditorUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ICheckStateProvider;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * UB file selection page for DBB-enabled UB wizard that
 * allows users to select additional files on the filesystem to synchronize.
 */
public class DBBzUserBuildFileSelectionPage extends WizardPage implements SelectionListener {

    //Constant
    public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2018, 2019 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
    // GUI Widgets
    private CheckboxTreeViewer viewer;
    private Button checkDependencies;
    private DBBzUserBuildFileSelectionContentProvider contentProvider;
    
    // Object Attributes
    private final IFile file;
    private DBBzUserBuildConfig config; //file user build configuration
    private ArrayList<IFile> dependentFiles;
    private ArrayList<String> userLibrariesToDelete;
    private Link preferencesLink;
    private boolean hasChanged;
    
    // arrayList to keep which objects are checked or unchecked
    private ArrayList<Object> checkedFiles;
    private boolean DEBUG = false;
    
    private IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();

    /**
     * Only the source file and an empty checked list are set here; the viewer and all widgets
     * exist only after createControl, so no method that touches the viewer may run before it.
     */
    public DBBzUserBuildFileSelectionPage(final String pageName, IFile file) {
        super(pageName);
        
        this.file = file;
        hasChanged = false;
        checkedFiles = new ArrayList<Object>();
    }
    
	/**
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout());
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        
        viewer = new CheckboxTreeViewer(composite);
        contentProvider = new DBBzUserBuildFileSelectionContentProvider();

        viewer.setLabelProvider(new WorkbenchLabelProvider());
        viewer.setContentProvider(contentProvider);
        // intercept certain elements
        ViewerFilter[] filters = new ViewerFilter[1];
        filters[0] = new DBBzUserBuildFileViewerFilter();
          
        viewer.setFilters(filters);
        
        // keep track of which files should be automatically checked
        selectDependentFiles();
        // check all the files that were checked last time                
        selectLastSelection(true);
        viewer.addCheckStateListener(new ICheckStateListener() {
            public void checkStateChanged(CheckStateChangedEvent event) {
                Object obj = event.getElement();
                boolean checked = event.getChecked();
                // for files user checked and dependency checkbox was checked
                // initially
                if (obj instanceof IFile) {
                    // if it's the source file, always check it and return
                    if (file.getFullPath().toString().equals(((IFile) obj).getFullPath().toString())) {
                    	viewer.setChecked(obj, true);
                    	changeArrayList(obj, true);
                        viewer.refresh();
                        return;
                    }
                    
                    viewer.setChecked(obj, checked);
                    changeArrayList(obj, checked);
                    grayCheckParents(obj, checked);
                    // Once the user has edited a file, setUserBuildConfig no longer replaces the
                    // selection with build scripts.
                    hasChanged = true;
                    
                } else if (obj instanceof IFolder || obj instanceof IProject) {
                    hasChanged = true;
                    List<Object> children = new ArrayList<Object>();

                    if (checked == true) {
                        // @step 1 get all containers in the container that was
                        // selected
                        DBBzUserBuildUtil.recursiveObjectSearch((IContainer) obj, children);
                        // @step 2 select or deselect them
                        for (Object child : children) {
                            viewer.setChecked(child, checked);
                            changeArrayList(child, checked);
                        }
                        // The container itself only gets the gray state; isChecked always answers
                        // false for containers, so a container is never fully checked.
                        viewer.setGrayChecked(obj, checked);
                    } else {
                        // @step 1 get all containers in the container that was
                        // selected
                        DBBzUserBuildUtil.recursiveObjectSearch((IContainer) obj, children);
                        // @step 2 select or deselect them
                        for (Object child : children) {
                            viewer.setChecked(child, checked);
                            changeArrayList(child, checked);
                        }
                        viewer.setGrayChecked(obj, checked);
                    }
                }

                viewer.refresh();
            }
        });
        
        viewer.setCheckStateProvider(new ICheckStateProvider() {
            // The check state comes only from checkedFiles; a refresh wipes any viewer check that
            // was not also recorded through changeArrayList.
            public boolean isChecked(Object arg0) {
                if (arg0 instanceof IContainer) {
                    return false;
                }
                boolean containsFile = false;
                if (checkedFiles.contains(arg0))
                    return true;
                return containsFile;
            }

            public boolean isGrayed(Object arg0) {
                if (arg0 instanceof IFile) {
                    return false;
                } else if (arg0 instanceof IFolder) {
                    IFolder folder = (IFolder) arg0;
                    String folderPath = folder.getFullPath().toString();
                    boolean found = false;

                    Iterator<?> it = checkedFiles.iterator();
                    while (it.hasNext()) {
                        Object f = it.next();
                        String filePath = ((IResource) f).getFullPath().toString();
                        // startsWith on the plain path string also matches a sibling whose name
                        // begins with the folder name, so folder "/P/src" is grayed when
                        // "/P/src2/a.cbl" is checked.
                        if (filePath.startsWith(folderPath)) {
                            // Calling setGrayChecked from inside the provider keeps the viewer's
                            // own grayed set in step, which getGrayedElements relies on when
                            // expanding.
                            viewer.setGrayChecked(arg0, true);
                            found = true;

                            break;
                        }
                    }

                    if (found == false) {
                        viewer.setGrayChecked(arg0, false);
                    }
                    return found;
                } else if (arg0 instanceof IProject) {
                    IProject project = (IProject) arg0;
                    String projectPath = project.getFullPath().toString();
                    boolean found = false;

                    Iterator<?> it = checkedFiles.iterator();
                    while (it.hasNext()) {
                        Object f = it.next();
                        // Entries may be files or folders, so each is read as a resource.
                        String filePath = ((IResource) f).getFullPath().toString();
                        if (filePath.startsWith(projectPath)) {
                            viewer.setGrayChecked(arg0, true);
                            found = true;

                            break;
                        }
                    }

                    if (found == false) {
                        viewer.setGrayChecked(arg0, false);
                    }
                    return found;
                } else {
                    return false;
                }
            }
        });

        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        gridData.heightHint = 250;
        viewer.getTree().setLayoutData(gridData);
        checkDependencies = DBBzWidgetUtil.createCheckBox(composite, NLS.bind(Messages.UserBuildFileSelectionPage_Select_Dependencies,
                file.getName()));
        checkDependencies.addSelectionListener(this);
        preferencesLink = new Link(composite, SWT.NONE);
        preferencesLink.setText(Messages.UserBuildWizard_Preferences_Link);
        preferencesLink.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                DBBzUserBuildUtil.presentPreferencePage();
            }
        });

        setControl(composite);
        // enable help
        PlatformUI.getWorkbench().getHelpSystem()
                .setHelp(composite, "com.ibm.idz.dbb.cshelp.Additional_files");//$NON-NLS-1$

        viewer.setInput(ResourcesPlugin.getWorkspace().getRoot());

        // by default we want parsed dependencies to be checked
        checkDependencies.setSelection(true);
        // The refresh makes the providers reapply checkedFiles, which is filled by this point, so
        // the grayed set read next is current.
        viewer.refresh(); // resets viewers checked elements to those of contentProvider
        // expand all grayed out elements
        Object[] grayedElements = viewer.getGrayedElements();
        // Only grayed containers are opened, so the tree shows the path down to each checked file
        // and nothing else.
        for (Object ele : grayedElements) {
            expandElements(ele);
        }
    }
    
    protected void selectClasspathFiles() {
        List<String> classPathFiles = getClasspathFiles();
        IPath aPath = null;
        IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
        // if there is a classpath, search its folders for files and select them
        for (Iterator<String> iter = classPathFiles.iterator(); iter.hasNext();) {
            String pathStr = iter.next();
            // An empty token keeps the previous path, so that folder is searched again rather than
            // skipped.
            if(pathStr != null && !pathStr.isEmpty()) {
                aPath = new Path(pathStr);
            }
            if(aPath !=null) {
                IFolder aFolder = root.getFolder(aPath);
                // The string is used both as a workspace path and as a file system location; any
                // folder found by location replaces the workspace folder.
                IContainer[] containers = ResourcesPlugin.getWorkspace().getRoot().findContainersForLocation(aPath);
                if(containers != null && aFolder != null) {
                    for(IContainer aContainer : containers) {
                        if(aContainer instanceof IFolder) {
                            aFolder = (IFolder) aContainer;
                        }
                        if(aFolder != null) {
                            List<IFile> aFileList = DBBzUserBuildUtil.recursiveFileSearch(aFolder);
                            if(aFileList != null && aFileList.size() > 0) {
                                for(IFile aFile: aFileList) {
                                    changeArrayList(aFile, true);
                                    viewer.setChecked(aFile, true);
                                }
                            }
                        }
                    }
                }
            }
        }
        viewer.refresh();
    }
    
    /**
     * Select build scripts in a UI tree viewer
     * @param buildScripts - list of build scripts
     */
    protected void selectBuildScripts(List<IFile> buildScripts, boolean select) {
        // select all build-scripts
        for (IFile script : buildScripts) {
            changeArrayList(script, select);
            viewer.setChecked(script, select);
        }
        viewer.refresh();
        // expand all grayed out elements
        Object[] grayedElements = viewer.getGrayedElements();
        for (Object ele : grayedElements) {
            expandElements(ele);
        }
    }

	/**
	 * Sets a single file to be checked.
	 * 
	 * @param file
	 *            the file object to set
	 * @param check
	 *            if the file is to be checked
	 */
    public void selectFile(IFile file, boolean check) {
        IProject project = file.getProject();
        // project does not exist somehow 
        if (!project.exists())
            return;

        //stream-line the expanding and unexpanding of pages
        //to speed up the time
        viewer.getTree().setRedraw(false);
        // Expands the whole project, up to 99 levels, so the tree items for the file's parent
        // exist before they are searched.
        viewer.expandToLevel(project, 99);
        Object[] expandedElements = viewer.getExpandedElements();
        for (int i = 0; i < expandedElements.length; i++) {
            if (expandedElements[i] instanceof IContainer) {
                // if current element is the parent folder of the file
                if (file.getParent().getFullPath().toString().equals(((IContainer) expandedElements[i]).getFullPath().toString())) {
                	Object[] elements = contentProvider.getElements(expandedElements[i]);
                	for(Object object : elements) {
                		if (object instanceof IFile) {
	                		if (file.getFullPath().toString().equals(((IFile)object).getFullPath().toString())) {
	                    		viewer.setChecked(object, check);
	                    		changeArrayList(object, check);
	                    		if (check) {
	                    			viewer.reveal(object);
	                    		} 
	                    		grayCheckParents(object, check);
	                    		break;
                			}
                		}
                	}
                }
                
                // to be able to unexpand the element
                if (!viewer.getGrayed((IContainer) expandedElements[i])) {
                    viewer.setExpandedState(expandedElements[i], false);
                }
            }
        }
        viewer.collapseToLevel(file, 1);
        viewer.getTree().setRedraw(true);
    }
    
    /**
     * Gray parent folders of changed object. A parent stays gray-checked while any of its children is checked.
     * Changes grayed state of objects in tree viewer
     * @param element - element that was changed
     * @param check - check state of element that was changed
     */
    private void grayCheckParents(Object element, boolean check) {
        // climb tree parents and count children of current directory that are checked
        int count = 0;
        // Climbs parent by parent until a project is reached, so the element passed in must sit
        // inside a project.
        while (!(element instanceof IProject)) {
            element = contentProvider.getParent(element);
            // Checking a file grays every ancestor; unchecking clears a parent's gray only when
            // none of its direct children is still checked.
            if (check) {
                viewer.setGrayChecked(element, check);
            } else {
                Object[] children = contentProvider.getChildren(element);
                for (int i = 0; i < children.length; i++) {
                    if (true == viewer.getChecked(children[i])) {
                        count++;
                        break;
                    }
                }
                if (count == 0) {
                    viewer.setGrayChecked(element, check);
                }
                count = 0;
            }
        }
        viewer.refresh();
    }

    /**
	 * Returns the checked elements.
	 * 
	 * @return a list of elements
	 */
    public List<Object> getFullyCheckedElements(DBBzUserBuildConfig config) {
    	// Returns the live list, not a copy; the config argument is not used.
    	return checkedFiles;
    }
	
	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
    public void widgetDefaultSelected(SelectionEvent e) {}
    
    /*
     * @param e event that triggered this method
     */
    public void widgetSelected(SelectionEvent e) {
        // add dependent files or remove them
        if (e.getSource() == checkDependencies) {
            if (checkDependencies.getSelection()) {
                selectDependentFiles();
                selectLastSelection(true);
                viewer.refresh();
            } else if (dependentFiles != null) {
                for (IFile file : dependentFiles) {
                    changeArrayList(file, false);
                    viewer.setChecked(file, false);
                }
                viewer.refresh();
            }
        }       
    }
    
	/**
	 * Check (and add to selected files list) all dependent files that were
	 * parsed during build. Adds them to the private field dependentFiles.
	 */
    private void selectDependentFiles() {
        IFile includeFile = null;

        // Runs before the dependency search so the files from the last synchronization are taken
        // out of the checked list first; the source file is put back at the end of
        // selectLastSelection, so it stays checked.
        selectLastSelection(false);
        List<String> extensionList = getExtensionList(file);

        dependentFiles = new ArrayList<IFile>();
        // obtain parsed files
        List<String> parsedFiles = getParsedFiles();
        for (String parsedFile : parsedFiles) {

            boolean found = false;
            for (String extension : extensionList) {
                // find copybooks in current project
                includeFile = CommonEditorUtils.findCopybookInProject(file, parsedFile,
                        file.getProject(), extension);

                if (includeFile != null && includeFile.exists()) {
                    dependentFiles.add(includeFile);
                    found = true;
                }
                // Other DBB projects are searched only when the source file's own project has no
                // match for this extension.
                if (!found) {
                    // looking for dependencies in all workspace DBB projects
                    List<IProject> dbbProjects = DBBzUserBuildUtil.getAllDBBProjects();
                    for (IProject dbbProject : dbbProjects) {
                        // Check project against project where the source file is
                        if (!dbbProject.equals(file.getProject())) {
                            includeFile = CommonEditorUtils.findCopybookInProject(file, parsedFile, dbbProject, extension);
                            if (includeFile != null && includeFile.exists()) {
                                dependentFiles.add(includeFile);
                                found = true;
                            }
                        }
                        if (found) {
                            break;
                        }
                    }
                }

                // if dependency for correct extension found
                if (found) {
                    break;
                }
            }
        }
        // check all files that will be saved
        for (IFile file : dependentFiles) {
            changeArrayList(file, true);
        }
        viewer.refresh();
    }

    /**
     * @see org.eclipse.jface.dialogs.IDialogPage#setFocus()
     */
    public void setFocus() {
        // set focus on tree viewer
        viewer.getTree().setFocus();
    }
	
	/**
	 * Set user build configuration needed to select the build scripts.
	 * 
	 * @param userBuildConfig
	 *            the user build configuration
	 */
    public void setUserBuildConfig(DBBzUserBuildConfig userBuildConfig) {
        config = userBuildConfig;
        // After a user edit the build scripts are not reapplied, so moving back and forth through
        // the wizard keeps the user's choice.
        if (hasChanged) {
            return;
        }
        // Build scripts are checked only when the config's buildScript is an IFile; otherwise they
        // are unchecked.
        selectBuildScripts(DBBzUserBuildUtil.getAllBuildScripts(file, config), (config.buildScript instanceof IFile));
    }

    public ArrayList<String> getUserLibrariesToDelete () {
        return userLibrariesToDelete;
    }
    
    /**
     * Adds the files from the last synchronization to the checked files list,
     * or removes them from it if check is false. The source file itself is
     * always checked.
     */
    protected void selectLastSelection(boolean check) {
        try {
            String checkedFilesString = "";
            // The last selection may be spread over several persistent properties; the count is
            // stored separately and a value of "1" or no value means the whole list is in the
            // single base property.
            String segmentsString = file.getPersistentProperty(IDBBzUserBuildConstants.USER_BUILD_LAST_SELECTION_NUM_SEGMENTS_QNAME);
            if (segmentsString != null && !segmentsString.equals("1")) {
                // A count that is not a number throws NumberFormatException, which the
                // CoreException handler below does not catch.
                int segments = new Integer(segmentsString);
                for (int i=0; i < segments; i++) {
                    String checkedFilesStringSegment;
                    // Segment 0 lives under the base key and segments 1 and up under
                    // LAST_SELECTION_1, LAST_SELECTION_2 and so on; with a count of 3 the list is
                    // base + _1 + _2 joined in that order.
                    if (i == 0) {
                        checkedFilesStringSegment = file.getPersistentProperty(IDBBzUserBuildConstants.USER_BUILD_LAST_SELECTION_QNAME);
                    }
                    else {
                        QualifiedName USER_BUILD_LAST_SELECTION_SEGMENT_QNAME = new QualifiedName("com.ibm.ftt.dbbz.integration", "com.ibm.ftt.dbbz.integration.LAST_SELECTION_" + new Integer(i).toString());
                        checkedFilesStringSegment = file.getPersistentProperty(USER_BUILD_LAST_SELECTION_SEGMENT_QNAME);
                    }
                    // A missing segment is appended as the text "null", which then becomes part of
                    // a path token.
                    checkedFilesString +=  checkedFilesStringSegment;
                }
            }
            else {
                checkedFilesString = file.getPersistentProperty(IDBBzUserBuildConstants.USER_BUILD_LAST_SELECTION_QNAME);
            }
            if (checkedFilesString != null) {
                // Paths are separated by ":"; empty tokens are skipped, so "/P/a.cbl::/P/b.cpy"
                // gives two files.
                StringTokenizer stFiles = new StringTokenizer(checkedFilesString, ":"); //$NON-NLS-1$
                while (stFiles.hasMoreTokens()) {
                    Path path = new Path(stFiles.nextToken());
                    // getFile only builds a handle, so a path from an old selection that no longer
                    // exists is still added to the list.
                    IFile sFile = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
                    // add to or remove from the checked files list
                    changeArrayList(sFile, check);
                }
            }
        } catch (CoreException e) {
            LogUtil.log(
                    IStatus.ERROR,
                    "DBBzUserBuildFileSelectionPage#selectLastSelection(): Unable to obtain persistent property for file " + file.getName(), //$NON-NLS-1$
                    "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$
        }
        // The source file is always checked, even when check is false or the property could not be
        // read.
        changeArrayList(file, true);
        viewer.refresh();
    }
    
	/**
	 * Obtain list of include files parsed for the file. If the persisted
	 * property is not found, the include files are obtained by updating them
	 * for the file.
	 * 
	 * @return List of dependencies belonging to the file
	 */
    protected List<String> getParsedFiles() {
        ArrayList<String> parsedFiles = new ArrayList<String>();
        // Reads the include list stored by the editor under this key; if it is missing or empty
        // the list is rebuilt for the file.
        QualifiedName qKey = new QualifiedName("com.ibm.systemz.editor","LEXED_INCLUDE_FILES");
        try {
            // retrieve the persisted string
            String listOfParsedFiles = file.getPersistentProperty(qKey);
            if (listOfParsedFiles == null || listOfParsedFiles.isEmpty()) {
                listOfParsedFiles = DBBzUserBuildUtil.updateIncludeFiles(file);
            }
            if (DEBUG) {
                System.out.println("DBBzUserBuildFileSelectionPage#getParsedFiles() - RDz list of dependencies: " + listOfParsedFiles);
            }
            if (listOfParsedFiles != null) {
                StringTokenizer stParsedFiles = new StringTokenizer(listOfParsedFiles, ":"); //$NON-NLS-1$
                while (stParsedFiles.hasMoreTokens()) {
                    IPath parsedFilePath = new Path(stParsedFiles.nextToken());
                    // Keeps only the name without folder and extension, for example
                    // "/P/copy/ABC.cpy" gives "ABC"; the extension is tried again later during the
                    // search.
                    String parsedFileName = parsedFilePath.removeFileExtension().lastSegment();
                    parsedFiles.add(parsedFileName);
                }
            }
        } catch (CoreException ce) {
            LogUtil.log(
                    IStatus.ERROR,
                    "DBBzUserBuildFileSelectionPage#getParsedFiles(): Unable to obtain persistent property for file " //$NON-NLS-1$
                            + file.getName(), "com.ibm.ftt.dbbz.integration", ce); //$NON-NLS-1$
        }
        return parsedFiles;
    }
    
    /**
     * Get String list of the paths in the DBB classpath preference.
     * @return String list of paths in the DBB Classpath.
     */
    protected List<String> getClasspathFiles() {
        String classPathStr = "";
        List<String> aList = null;
        // The value read here does not change which classpath is returned.
        String val = store.getString("com.ibm.ftt.dbbz.integration.DBB_SHOULD_DISPLAY_CLASSPATH");
        
        if (val != null && !val.isEmpty() && val.equals("true")) {
        }
        classPathStr = store.getString("com.ibm.ftt.dbbz.integration.DBB_CLASSPATH");
        // Entries are split by the platform path separator, trimmed and kept once each in
        // first-seen order.
        aList = toList(classPathStr, System.getProperty("path.separator"), false, true);
        return aList;
    }
    
    protected List<String> toList (String source, String delimiter, boolean allowDuplicateValue, boolean trimString)  
    { 
        List<String> tokens = new ArrayList<String>();
        HashSet<String> uniqueTokens = new HashSet<String>();
        // StringTokenizer skips empty tokens, so "a;;b" gives just "a" and "b".
        StringTokenizer tokenizer = new StringTokenizer (source, delimiter);
        
        while (tokenizer.hasMoreTokens()) 
        { 
            String token = tokenizer.nextToken();
            
            if (token != null && trimString) {
                token = token.trim();
            }
            if(allowDuplicateValue) {
                tokens.add(token);
            } else {
                if(!uniqueTokens.contains(token)) {
                    uniqueTokens.add(token);
                    tokens.add(token);
                }
            }
        } 
        return tokens; 
    } 

	/**
	 * Get extensions that are allowed to be displayed in content provider. The
	 * filtering property may not be present in the workspace.
	 *      
	 * @return Extension list of allowed extensions.
	 */
    protected List<String> getExtensionList() {
        ArrayList<String> extensionList = new ArrayList<String>();
        String extensions = DBBzUserBuildUtil.getExtenstionsToCheckForFiltering();
        if (extensions != null) {
            StringTokenizer stExtensions = new StringTokenizer(extensions, ","); //$NON-NLS-1$
            while (stExtensions.hasMoreTokens()) {
                // Extensions are trimmed and uppercased, so " cbl, Cpy" gives CBL and CPY.
                extensionList.add(stExtensions.nextToken().trim().toUpperCase());
            }

        }
        return extensionList;
    }
    
    /**
     * Retrieve list of extensions for finding dependency files in workspace.
     * 
     * @param file
     *            file to find language for
     * @return list of strings representing extension
     */
    protected List<String> getExtensionList(IFile file) {
        ArrayList<String> extensionList = new ArrayList<String>();
        String[] extensions = DBBzUserBuildUtil.getExtensionsForDependencies(file);
        for(int i=0; i < extensions.length; i++) {
            extensionList.add(extensions[i]);
        }
        return extensionList;
    }
    
	/*
	 * Add or remove from checked files list
	 * 
	 * @param file object
	 */
    private void changeArrayList(Object file, boolean check) {
        // Adding checks for duplicates, so the list keeps each element once and one remove clears
        // it.
        if (check) {
            if (!checkedFiles.contains(file)) {
                checkedFiles.add(file);
            }
        } else {
            checkedFiles.remove(file);
        }

    }
    
	/**
	 * Recursive method for expanding elements so that the whole tree can be
	 * revealed.
	 * 
	 * @param element
	 *            the element that needs to be expanded
	 */
    private void expandElements(Object element) {
        if (element instanceof IContainer) {
            // grayed out elements can be expanded to find more check-marks.
            if (viewer.getGrayed(element) == true) {
                // show expandable icon remove this call if not wanted
                viewer.expandToLevel(element, 1);

                // expand collapsed elements as well, do not remove unless
                // cut-off for quicker expansion is wanted.
                try {
                    // members() lists even collapsed containers, so every grayed folder below is
                    // opened, not only those already shown.
                    IResource[] elements = ((IContainer) element).members();
                    for (IResource ele : elements) {
                        expandElements(ele);
                    }

                } catch (CoreException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
