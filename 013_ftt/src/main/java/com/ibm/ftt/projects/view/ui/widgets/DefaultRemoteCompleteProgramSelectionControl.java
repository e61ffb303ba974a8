/*
 * Lets the user choose the complete program that goes with an included file, in one of three ways:
 * by typing DATA_SET(MEMBER) into a text field, by picking a file in a filtered project tree, or
 * by browsing the remote MVS system. Each way ends by setting completeProgramPath, keeping the
 * text field and its data in step with it, and notifying listeners through fireSelection.
 * setInitialCompleteProgramFilePath and setIncludedFilePath must be called before createControl,
 * which reads both to prefill the field and to resolve the included file's subproject and system.
 * The directUserTextModification flag is cleared whenever the code writes the field itself, so
 * that only typed text is parsed back into a path.
 */
package com.ibm.ftt.projects.view.ui.widgets;

import com.ibm.etools.zos.system.ISubSystemEncodingProvider;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.view.IncludedFileEditUtils;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.model.SystemFilesContentProvider;
import com.ibm.ftt.projects.view.ui.widgets.api.AbstractAssociateCompleteProgramControl;
import com.ibm.ftt.projects.view.ui.widgets.api.ICompleteProgramSelectionListener;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.views.search.PBSearchContainerSelectionGroup;
import com.ibm.ftt.ui.projects.core.util.FTTUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.navigator.INavigatorContentService;
import org.eclipse.ui.navigator.NavigatorContentServiceFactory;

/**
 * Helper class for default UI to associate a complete program file for an included file.
 */
public class DefaultRemoteCompleteProgramSelectionControl extends AbstractAssociateCompleteProgramControl {
    
    /**
     * Shows the display form, such as USER.COBOL(PROG), while its data holds the matching IPath or
     * null.
     */
    protected Text text;    
    protected Button clearButton;

    /**
     * When selected, the project tree is enabled and toPath first tries to resolve typed names to
     * logical resources.
     */
    protected Button radioProject;    
    protected TreeViewer treeViewer;
	
    /**
     * When selected, the remote browsing group is enabled and toPath builds only physical paths.
     */
    protected Button radioRemote;    
    protected PBSearchContainerSelectionGroup group;
    
    /**
     * The currently chosen path, or null when nothing valid is chosen; getCompleteProgramFilePath
     * returns it and getErrorMessage tests it.
     */
    protected IPath completeProgramPath;
    protected IPath includedFilePath;
    /**
     * Resolved in createControl from the included file's logical path; it stays null if that path
     * is not logical or the project or subproject is not found, and toPath then returns null for
     * any input.
     */
    protected IOSImage includedFileSystem;
    protected LZOSSubProject includedFileSubProject;
    
    /**
     * True while the text changes come from the user; handlers set it false around their own
     * setText calls so that TextModifyListener does not parse the text again and overwrite the
     * path they just set.
     */
    protected boolean directUserTextModification = true;
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.view.ui.widgets.api.AbstractAssociateCompleteProgramControl#handlesSelection(java.lang.Object)
	 */
	@Override
	public boolean handlesSelection(Object selection) {
		// Only logical z/OS resources are handled by this control.
		return (selection instanceof LZOSResource);
	}
	
	@Override
	public void setInitialCompleteProgramFilePath(IPath path) {
	    // Read only by createControl to prefill the text field, so it has no effect once the
	    // control exists.
	    completeProgramPath = path;
	}
	
	@Override
	public void setIncludedFilePath(IPath path) {
	    // Only a path with device logical: and at least two segments, the project and then the
	    // subproject, is used to find the system; any other path leaves the system unresolved.
	    includedFilePath = path;
	}
	
	@Override
	public Control createControl(Composite parent) {
        Composite dialogArea = new Composite(parent, SWT.NONE);

        // Three columns: the label, the text field and the Clear button on the first row; then an
        // empty label, the selection area and another empty label, which keep the selection area
        // under the text field.
        GridLayout gl = new GridLayout(3, false);

        dialogArea.setLayout(gl);

        /*
         * specify help
         */
        PlatformUI.getWorkbench().getHelpSystem().setHelp(dialogArea, "com.ibm.etools.zoside.infopop.incl0002"); //$NON-NLS-1$

        Label l = new Label(dialogArea, SWT.NONE);
        l.setText(ProjectViewResources.AssociateCompleteProgramDialog_label);
        l.setLayoutData(new GridData());

        text = new Text(dialogArea, SWT.BORDER | SWT.SINGLE);
        text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        text.addModifyListener(new TextModifyListener());

        // The flag must be cleared here because includedFileSystem is not yet resolved, so toPath
        // would return null and wipe the initial path.
        if (completeProgramPath != null) {
            /*
             * The path is translated to a display string of the form 'DATA_SET_NAME(MEMBER_NAME)'
             */
            directUserTextModification = false;
            text.setText(toDisplayString(completeProgramPath));
            text.setData(completeProgramPath);
            directUserTextModification = true;
        }

        clearButton = new Button(dialogArea, SWT.PUSH);
        clearButton.setText(ProjectViewResources.AssociateCompleteProgramDialog_clear);
        clearButton.setLayoutData(new GridData());
        clearButton.addSelectionListener(new ClearListener());
        
        // Segments exclude the device, so for logical:/PROJ/SUB/USER.COBOL/PROG, segment 0 is PROJ
        // and segment 1 is SUB.
        if (includedFilePath != null && includedFilePath.toString().startsWith("logical:") && includedFilePath.segmentCount() >= 2) { //$NON-NLS-1$
            final String projectName = includedFilePath.segment(0);
            final String subProjectName = includedFilePath.segment(1);
            
            final ILZOSProject lzosProject = FTTUtils.getMVSProject(projectName);
            if (lzosProject != null) {
                LZOSSubProject lzosSubProject = null;
                // The first subproject whose name matches is taken; if none matches, the
                // subproject and system stay null.
                for (Object o : lzosProject.members()) {
                    if (o instanceof LZOSSubProject) {
                        if (((LZOSSubProject)o).getName() != null && ((LZOSSubProject)o).getName().equals(subProjectName)) {
                            lzosSubProject = (LZOSSubProject)o;
                            break;
                        }
                    }
                }
                if (lzosSubProject != null) {
                    includedFileSubProject = lzosSubProject;
                    if (lzosSubProject.getSystem() != null) {
                        includedFileSystem = lzosSubProject.getSystem();
                    }
                }
            }
        }
        
        // When null, the tree filter below compares every system name against null and hides all
        // projects and subprojects.
        String sysname = includedFileSystem == null?null:includedFileSystem.getName();

        l = new Label(dialogArea, SWT.NONE);
        
        /*
         * Add radio buttons to choose between project and system.
         */
        Composite remoteSelectArea = new Composite(dialogArea, SWT.NONE);
        remoteSelectArea.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout layout = new GridLayout();
        remoteSelectArea.setLayout(layout);
        
        radioProject = new Button(remoteSelectArea,SWT.RADIO);
        radioProject.setText(ProjectViewResources.DefaultRemoteCompleteProgramSelectionControl_selectProject);
        radioProject.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        /*
         * Add the treeViewer
         */
        INavigatorContentService contentService = NavigatorContentServiceFactory.INSTANCE.createContentService("com.ibm.ftt.customizations.systemz.projects.view"); //$NON-NLS-1$

        List<ViewerFilter> filters = new ArrayList<ViewerFilter>(); 
        // Hides every element that is not a logical resource, hides subprojects on other systems,
        // and hides projects with no subproject on the included file's system; data sets and
        // members are kept.
        filters.add(new ViewerFilter(){
            public boolean select(Viewer viewer, Object parentElement, Object element) {
                boolean select = false;
                if (element instanceof ILogicalResource){

                    select = true;

                    if (element instanceof LZOSProject) {

                        Object[] members = ((LZOSProject)element).members();

                        boolean hasSystemSubprojects = false;
                        for (Object member : members) {
                            if (member instanceof LZOSSubProject) { 
                                if (((LZOSSubProject)member).getSystem() != null) {
                                    String systemName = ((LZOSSubProject)member).getSystem().getName();
                                    // The flag is overwritten for each subproject, but the loop
                                    // breaks on the first match, so it ends true only if some
                                    // subproject's system name equals sysname.
                                    hasSystemSubprojects = systemName != null?systemName.equals(sysname):false;
                                    if (hasSystemSubprojects) {
                                        break;
                                    }
                                }
                            }
                        }
                        select = hasSystemSubprojects;

                    } else if (element instanceof LZOSSubProject) {
                        select = false;
                        if (((LZOSSubProject)element).getSystem() != null) {
                            String systemName = ((LZOSSubProject)element).getSystem().getName();
                            select = systemName != null?systemName.equals(sysname):false;
                        }
                    }

                    // Runs after the branches above, so subproject types other than LZOSSubProject
                    // are hidden whatever their system.
                    if (element instanceof ILogicalSubProject && !(element instanceof LZOSSubProject))
                        select = false;
                }
                return select;
            }});

        // The viewer id is the same as the one used to create the content service, so the
        // providers and sorter come from the same navigator configuration.
        treeViewer = new CommonViewer("com.ibm.ftt.customizations.systemz.projects.view", remoteSelectArea, SWT.BORDER | SWT.SINGLE); //$NON-NLS-1$

        GridData data = new GridData(GridData.FILL_BOTH);
        data.heightHint = 150;
        data.horizontalIndent = 16;
        treeViewer.getTree().setLayoutData(data);
        // the content service made here goes with the tree, so its providers stop refreshing it
        treeViewer.getTree().addDisposeListener(e -> contentService.dispose());
        
        treeViewer.setContentProvider(contentService.createCommonContentProvider());
        treeViewer.setLabelProvider(contentService.createCommonLabelProvider());
        // If the found sorter is not a ViewerComparator, no comparator is set and the tree keeps
        // the content provider's order.
        Map sorters = contentService.getSorterService().findAvailableSorters(contentService.getContentDescriptorById("com.ibm.ftt.ui.common.project.navigator.navigatorContent")); //$NON-NLS-1$
        Object sorter = sorters.get("com.ibm.ftt.ui.common.project.navigator.commonSorter"); //$NON-NLS-1$
        if (sorter instanceof ViewerComparator) {
            treeViewer.setComparator((ViewerComparator)sorter);
        }

        for (ViewerFilter filter : filters) {
            treeViewer.addFilter(filter);
        }

        /*
         * Populate initial content, add listeners and do the initial setup (selection handling).
         */
        treeViewer.addSelectionChangedListener(new TreeViewerSelectionChangedListener());
        treeViewer.addDoubleClickListener(new TreeViewerDoubleClickListener());

        // The workspace root is the input, and the content provider and filter turn it into the
        // filtered project tree.
        treeViewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
        
        radioRemote = new Button(remoteSelectArea,SWT.RADIO);
        radioRemote.setText(ProjectViewResources.DefaultRemoteCompleteProgramSelectionControl_selectMVS);
        radioRemote.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        /*
         * Add the MVS content selection
         */

		SystemFilesContentProvider provider = new SystemFilesContentProvider();

		// restrict the content to the system of the included file
		provider.setRootSystemName(sysname);

		// The remote browser is limited to the included file's system by the root system name, and
		// data sets are shown so their members can be reached.
		provider.setShowDataSets(true);

        // Selections in this group reach the path through PBSearchContainerSelectionGroupListener.
        group = new PBSearchContainerSelectionGroup(remoteSelectArea,
				provider, null, new PBSearchContainerSelectionGroupListener(),
				false, "", false, true, false, false, sysname); //$NON-NLS-1$

        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.widthHint = 150;
        gd.heightHint = 200;
        gd.horizontalIndent = 16;
		group.setLayoutData(gd);
		
        l = new Label(dialogArea, SWT.NONE);
        
        /*
         * Final set up of the controls.
         */
        radioProject.setSelection(true);
        treeViewer.getTree().setEnabled(true);
        radioRemote.setSelection(false);
        group.setEnabled(false);

        radioProject.addSelectionListener(new RadioListener());
        radioRemote.addSelectionListener(new RadioListener());
        
        return dialogArea;
	}
	
    /**
     * if path is a logical path:
     * 
     * Passed in value is expected to be a logical path of the form
     * logical:/project_name/subproject_name/data_set_name/member_name
     * 
     * or
     * 
     * if path is a physical path:
     * 
     * Passed in value is expected to be a physical path of the form
     * physical:/system_name/data_set_name/member_name
     * 
     * This path is translated to a display string of the form 'DATA_SET_NAME(MEMBER_NAME)'
     * 
     * @param path
     * @return display string
     */
    protected String toDisplayString(IPath path) {
        
        // A logical path needs project, subproject and data set segments, and a physical path
        // needs system and data set segments; any shorter or null path displays as an empty
        // string.
        if (path == null || !((path.toString().startsWith("logical:") && path.segmentCount() >= 3) || (path.toString().startsWith("physical:") && path.segmentCount() >= 2))) {
            return ""; //$NON-NLS-1$
        }
        
        String display = null;
        // The extension is removed only when a member segment is present, because data set names
        // contain dots: physical:/SYS/USER.COBOL would otherwise lose its last qualifier, while
        // logical:/P/S/USER.COBOL/PROG.cbl becomes .../PROG.
        IPath noExtPath = (path.segmentCount() > (path.toString().startsWith("logical:")?3:2))?path.removeFileExtension():path; //$NON-NLS-1$
        String dsn = noExtPath.toString().startsWith("logical:")?noExtPath.segment(2):noExtPath.segment(1); //$NON-NLS-1$
        // For logical paths the data set is segment 2 and the member segment 3; for physical paths
        // they are segments 1 and 2. With no member segment the member is null and only the data
        // set name is shown.
        String member = noExtPath.toString().startsWith("logical:")?(noExtPath.segmentCount()>3)?noExtPath.segment(3):null:(noExtPath.segmentCount()>2)?noExtPath.segment(2):null; //$NON-NLS-1$
          
        display = dsn;
        if (member != null)
            display += "(" + member + ")"; //$NON-NLS-1$ //$NON-NLS-2$
        
        return display;
    }

    /**
     * Converts typed text back into a path; returns null for blank text, an unresolved system,
     * text it cannot split, or names the host rejects.
     */
    protected IPath toPath(String display) {
        
        if (display == null || display.trim().length() == 0)
            return null;
        
        IPath result = null;
        
        if (includedFileSystem == null)
            return result;
        
        String dsn = null;
        String member = null;
        // For "A.B(M)" this gives dsn A.B and member M; text with an opening parenthesis but no
        // closing one at the end leaves both null.
        if (display.indexOf("(") >= 0) { //$NON-NLS-1$
            if (display.trim().endsWith(")")) { //$NON-NLS-1$
                dsn = display.substring(0,display.indexOf("(")).trim(); //$NON-NLS-1$
                member = display.substring(display.indexOf("(")+1,display.lastIndexOf(")")).trim(); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        else {
            dsn = display.trim();
        }        

        boolean isNameValid = false;

        // Names are checked against the host code page, using the subsystem's encoding for MVS
        // files when it provides one; if the file subsystem is not an MVSFileSubSystem,
        // isNameValid stays false and null is returned.
        ISubSystem sub = PBResourceMvsUtils.getFileSubSystem(includedFileSystem);
        if (sub instanceof MVSFileSubSystem){
        	String hostCp = ((MVSFileSubSystem)sub).getHost().getDefaultEncoding(true);
			if (sub instanceof ISubSystemEncodingProvider) {
				hostCp = ((ISubSystemEncodingProvider)sub).getSubSystemEncoding("ibm.mvs.files"); //$NON-NLS-1$
			}
			isNameValid = IMVSNameValidator.singleton.isValidDataSetName(dsn, hostCp);
            if (isNameValid && member != null) {
            	isNameValid = IMVSNameValidator.singleton.isValidMemberName(member, hostCp);
            }
        }
        
        if (!isNameValid)
            return result;

        // In project mode a logical resource in the included file's subproject is preferred, with
        // a physical path as fallback when none matches.
        if (radioProject.getSelection()) {
            
            IPath path = null;
            /*
             * match the given dsn, member to a resource in the given subproject
            */
            if (includedFileSubProject != null) {
            
                // The data set name is looked up first; if no such member exists but a member name
                // was typed, the member name itself is looked up directly in the subproject.
                Object o = includedFileSubProject.findMember(dsn);
                if (o == null && member != null) {
                    o = includedFileSubProject.findMember(member);
                    if (o instanceof LZOSDataSetMember)
                        path = IncludedFileEditUtils.getPath((ILogicalFile)o);
                }
                else if (o instanceof LZOSPartitionedDataSet && member != null) {
                    o = ((LZOSPartitionedDataSet)o).findMember(member);
                    if (o instanceof LZOSDataSetMember)
                        path = IncludedFileEditUtils.getPath((ILogicalFile)o);
                }
                else if (o instanceof LZOSSequentialDataSet) {
                    path = IncludedFileEditUtils.getPath((ILogicalFile)o);
                }
            
            }        
                     
            // Fallback form: the URL-encoded system name, then the data set, then the member, made
            // absolute with device physical:, so system MYSYS with A.B(M) gives
            // physical:/MYSYS/A.B/M.
            if (path == null) {
                try {
                	path = new Path(URLEncoder.encode(includedFileSystem.getName(), "UTF-8")); //$NON-NLS-1$
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
                path = path.append(dsn);
                if (member != null)
                    path = path.append(member);
                path = path.makeAbsolute();
                path = path.setDevice("physical:"); //$NON-NLS-1$
            }
            result = path;
            
        }
        else if (radioRemote.getSelection()) {

            IPath path = null;

            try {
            	path = new Path(URLEncoder.encode(includedFileSystem.getName(), "UTF-8")); //$NON-NLS-1$
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
            path = path.append(dsn);
            if (member != null)
                path = path.append(member);
            path = path.makeAbsolute();
            path = path.setDevice("physical:"); //$NON-NLS-1$

            result = path;
        }
        
        return result;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.projects.view.ui.widgets.api.AbstractAssociateCompleteProgramControl#getCompleteProgramFilePath()
     */
    @Override
    public IPath getCompleteProgramFilePath() {
        return completeProgramPath;
    }
    
    /**
     * Typed text is parsed again on every change, so the path can be null while the user is still
     * typing; listeners are told with selectAndClose false.
     */
    class TextModifyListener implements ModifyListener {

        public void modifyText(ModifyEvent event) {
            if (directUserTextModification) {
                completeProgramPath = toPath(text.getText());
                text.setData(completeProgramPath);
                fireSelection(completeProgramPath, false);
            }
        }
        
    }
    
    class RadioListener implements SelectionListener {

        public void widgetDefaultSelected(SelectionEvent event) {
            widgetSelected(event);
        }

        /**
         * Both radios and both controls are set explicitly, so only the control under the chosen
         * radio stays enabled.
         */
        public void widgetSelected(SelectionEvent event) {
            if (event.getSource() == radioProject) {
                radioProject.setSelection(true);
                treeViewer.getTree().setEnabled(true);
                radioRemote.setSelection(false);
                group.setEnabled(false);
            }
            else if (event.getSource() == radioRemote) {
                radioProject.setSelection(false);
                treeViewer.getTree().setEnabled(false);
                radioRemote.setSelection(true);
                group.setEnabled(true);
            }
        }
        
    }
    
    class PBSearchContainerSelectionGroupListener implements Listener {
        public void handleEvent(Event event) {
            // A plain selection fires with selectAndClose false, and a default selection fires
            // with true so that listeners can accept and close.
            if (event.type == SWT.Selection || event.type == SWT.DefaultSelection) {
                if (group.getSelection() != null) {
                    Object selection = group.getSelection().getFirstElement();
                    directUserTextModification = false;
                    // Only a file resource backed by a physical file sets a path; any other
                    // selection clears the path and the text.
                    if ((selection instanceof MVSFileResource) && ((MVSFileResource)selection).getZOSResource() instanceof IPhysicalFile) {
                        completeProgramPath = IncludedFileEditUtils.getPath((IPhysicalFile)((MVSFileResource)selection).getZOSResource());
                        text.setText(toDisplayString(completeProgramPath));
                        text.setData(completeProgramPath);
                        fireSelection(completeProgramPath, event.type==SWT.DefaultSelection);
                    }
                    else {
                        completeProgramPath = null;
                        text.setText(new String());
                        text.setData(null);
                        fireSelection(completeProgramPath, false);
                    }
                    directUserTextModification = true;
                }
            }
        }
    }
    
    class TreeViewerDoubleClickListener implements IDoubleClickListener {

        /**
         * Double-clicking a logical file fires with selectAndClose true; double-clicking anything
         * else clears the path.
         */
        public void doubleClick(DoubleClickEvent event) {
            if (event.getSelection() instanceof IStructuredSelection) {
                Object selection = ((IStructuredSelection)event.getSelection()).getFirstElement();
                directUserTextModification = false;
                if (selection instanceof ILogicalFile) {
                    completeProgramPath = IncludedFileEditUtils.getPath((ILogicalFile)selection);
                    text.setText(toDisplayString(completeProgramPath));
                    text.setData(completeProgramPath);
                    fireSelection(completeProgramPath, true);
                }
                else {
                    completeProgramPath = null;
                    text.setText(new String());
                    text.setData(null);
                    fireSelection(completeProgramPath, false);
                }
                directUserTextModification = true;
            }
        }
    
    }
    
    class TreeViewerSelectionChangedListener implements ISelectionChangedListener {

        /**
         * Same mapping as the double-click handler, but it never asks listeners to close;
         * selecting a project, subproject or data set clears the path.
         */
        public void selectionChanged(SelectionChangedEvent event) {
            if (event.getSelection() instanceof IStructuredSelection) {
                Object selection = ((IStructuredSelection)event.getSelection()).getFirstElement();
                directUserTextModification = false;
                if (selection instanceof ILogicalFile) {
                    completeProgramPath = IncludedFileEditUtils.getPath((ILogicalFile)selection);
                    text.setText(toDisplayString(completeProgramPath));
                    text.setData(completeProgramPath);
                    fireSelection(completeProgramPath, false);                    
                }
                else {
                    completeProgramPath = null;
                    text.setText(new String());
                    text.setData(null);
                    fireSelection(completeProgramPath, false);
                }
                directUserTextModification = true;
            }
        }
        
    }
    
    class ClearListener implements SelectionListener {

        public void widgetDefaultSelected(SelectionEvent e) {
            widgetSelected(e);
        }

        /**
         * The flag is cleared so that emptying the field does not run toPath; listeners get a null
         * path.
         */
        public void widgetSelected(SelectionEvent e) {  
            directUserTextModification = false;
            completeProgramPath = null;
            text.setText(new String());
            text.setData(null);
            fireSelection(completeProgramPath, false);
            directUserTextModification = true;
        }
        
    }
    
    /*
     * Convenience method to fire events to listeners
     */
    protected void fireSelection(IPath path, boolean selectAndClose) {
        // selectionListeners is inherited, and each listener receives this control, the path
        // (possibly null) and the close request.
        for (ICompleteProgramSelectionListener l : selectionListeners)
            l.completeProgramSelected(this, path, selectAndClose);
    }
    
    /**
     * @return error message if something is invalid, else return null
     */
    @Override
    public String getErrorMessage() {
    	String errorMessage = null;
    	// An empty field is not an error, and neither is a valid path: only non-blank text that
    	// toPath could not convert is. The disposed check lets this run after the dialog area has
    	// gone.
    	if(completeProgramPath == null) {
    		if(!text.isDisposed() && text.getText().trim().length() > 0) {
    	        errorMessage = ProjectViewResources.DefaultRemoteCompleteProgramSelectionControl_invalidNameError;			
    		}
    	}
    	return errorMessage;
    }
}
