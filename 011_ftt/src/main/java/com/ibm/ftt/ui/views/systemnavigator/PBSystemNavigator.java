/*
 * Drives an Eclipse tree view of host systems and their projects, with a context menu that changes
 * with the selection. createPartControl builds the tree viewer, attaches the content and label
 * providers, the pop-up menu and the selection, double-click and key listeners, and then calls
 * makeActions so that every action field exists before any menu is filled. Each time the pop-up
 * opens, menuAboutToShow calls fillContextMenu, which first pushes the selection into the actions
 * through updateActions and then adds entries chosen by the first selected element and by flags
 * computed over the whole selection. The two createNewDirectoryProject overloads create a
 * remote-nature project named system.directory and record it in the shared newProject field, which
 * addProperties later marks. saveState and restoreState write and read expanded nodes, selection
 * and scroll positions, naming workspace and system nodes by name and resources by full path.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.builders.PBSetMainAction;
import com.ibm.ftt.builders.PBUnSetMainAction;
import com.ibm.ftt.tso.utils.ExecuteTSOCommandAction;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBSystemMappingUtil;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.NonTranslatableResourceBundle;
import com.ibm.ftt.ui.views.copy.PBCopyResourceAction;
import com.ibm.ftt.ui.views.copy.PBMoveResourceAction;
import com.ibm.ftt.ui.views.generator.PBJCLGenAction;
import com.ibm.ftt.ui.views.navigator.DeletePBResourceAction;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.ftt.ui.views.navigator.PBResourceNavigator;
import com.ibm.ftt.ui.views.navigator.PBSelectionUtil;
import com.ibm.ftt.ui.views.navigator.PBTreeViewer;
import com.ibm.ftt.ui.views.navigator.S390JobSubmitFileAction;
import com.ibm.pb.mcm.IFFSDefaults;
import com.ibm.pb.mcm.MappingElement;
import com.ibm.pb.mcm.SystemElement;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.compare.internal.CompareAction;
import org.eclipse.compare.internal.patch.CompareWithPatchAction;
import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPartService;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.eclipse.ui.views.navigator1.SelectionUtil;


/**
 * Specialises the base resource navigator for system nodes; the class is its own menu listener,
 * its own viewer selection listener, a workbench selection listener and a target for selectReveal,
 * so several of its public methods are entry points called from outside rather than helpers.
 */
public class PBSystemNavigator extends PBResourceNavigator implements IMenuListener, IFFSDefaults, ISelectionListener, ISelectionChangedListener, ISetSelectionTarget
{


          private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software"+
		  ", 5724-B67, (C) Copyright Acme Software Corp. 2001, 2002 "+
		  "All rights reserved.  US Government Users Restricted Rights"+
		  " - Use, duplication or disclosure restricted by GSA ADP Schedule C"+
		  "ontract with Acme Software Corp."; //$NON-NLS-1$

          // Model and viewer content provider
          protected PBWorkspace model;
          /**
           * Created in createPartControl with this navigator as its argument and installed as the
           * viewer's content provider; the viewer's input is this navigator as well.
           */
          protected PBSystem2ContentProvider vcp;
          private MyElementSorter sorter;

          // Actions
          protected NewSystemCreationAction fNewSystemCreationAction;
          protected RemoveSystemAction fRemoveSystemAction;
          protected NewDirectoryAction fNewDirectoryAction;
          protected NewMappingAction fNewMappingAction;
          protected AddToWorkspaceAction fAddToWorkspaceAction;
          protected AddToProjectAction fAddToProjectAction;
          protected PBConnectSystemAction fPBConnectSystemAction;
          protected PBDisConnectSystemAction fPBDisConnectSystemAction;
          protected DeleteDirectoryAction fDeleteDirectoryAction;
          protected DeleteMappingAction fDeleteMappingAction;
          protected ModifyMappingAction fModifyMappingAction;
          protected DisconnectAllSystemsAction fDisconnectAllSystemsAction;
          protected NewJobFilterAction fNewJobFilterAction;
          protected SelectCurrentSystemAction fSelectCurrentSystemAction;
          protected DeleteJobFilterAction fDeleteJobFilterAction;
          protected PBCompareAction fCompareWithEachOtherAction;
          protected PBCompareWithPatchAction fCompareWithPatchAction;
          protected PBSystemViewAction fViewFullAction;
          protected PBSystemViewAction fViewPartialAction;
          /**
           * Shared by two writers: getItems fills it with all model elements, and updateSelection
           * replaces it with only the selected systems, so its contents depend on which of the two
           * ran last.
           */
          protected Vector items;
          /**
           * Written by both createNewDirectoryProject overloads whenever the target project
           * already exists or was created, and read by addProperties; it keeps its previous value
           * when creation fails or is cancelled.
           */
          protected IProject newProject;

          // memento tags for workspace and system elements
          protected static final String TAG_PBWORKSPACE = PBSystemPlugin.getResource( "%PBSystemNavigator.Tags.workspace" ); //$NON-NLS-1$
          /**
           * Attribute key for system nodes in saved state; the attribute value is the system name,
           * which restoreState passes to findSystem.
           */
          protected static final String TAG_PBSYSTEM = PBSystemPlugin.getResource( "%PBSystemNavigator.Tags.system" ); //$NON-NLS-1$

          /**
           * Added to the context menu only when the action itself reports that it applies to the
           * current selection, unlike most actions here, which are added by the type checks in
           * fillFileMenu.
           */
          protected PBSystemPropertiesAction fPBSystemPropertiesAction;
          protected AllocatePDSAction fAllocatePDSAction;
		protected AllocateSeqDataSetAction fAllocateSeqDataSetAction;
          protected EditDSNameLevelAction fEditDSNameLevelAction;
          /**
           * The two submit actions differ only by the integer 13 or 14 passed to the constructor
           * and by their labels; both are offered only for files whose extension is jcl.
           */
          protected S390JobSubmitFileAction fSubmitFileAction13;
          protected S390JobSubmitFileAction fSubmitFileAction14;
          /**
           * Three JCL generation actions for COBOL and PL/I built with codes 1, 2 and 3; the three
           * assembler variants below reuse the same codes with different menu labels.
           */
          protected PBJCLGenAction fPBJCLGenCompileAction;
          protected PBJCLGenAction fPBJCLGenCompileLinkAction;
          protected PBJCLGenAction fPBJCLGenCompileLinkGoAction;
          protected PBJCLGenAction fPBJCLGenCompileActionAsm;
          protected PBJCLGenAction fPBJCLGenCompileLinkActionAsm;
          protected PBJCLGenAction fPBJCLGenCompileLinkGoActionAsm;

          /**
           * Set and unset main-program actions; fillFileMenu shows exactly one of them per source
           * file, chosen by the file's MAINPROGRAM property.
           */
          protected PBSetMainAction fSetMainAction;
          protected PBUnSetMainAction fUnSetMainAction;
          /**
           * These two command actions appear only when exactly one migrated file is selected.
           */
          protected ExecuteTSOCommandAction fHRECALLDataSetAction;
          protected ExecuteTSOCommandAction fHDELETEDataSetAction;

 /**
          * @see org.eclipse.ui.views.navigator.PBResourceNavigator#PBResourceNavigator()
          */
          public PBSystemNavigator() {
             // Passes 1 to the base navigator constructor; no other setup happens here, the
             // workspace references are assigned in init.
             super(1);
          }

 /**
          * Initializes the workspace references.
          */
          public void init() {
                    // Assigns the two inherited workspace references; createNewDirectoryProject,
                    // fillFileMenu and restoreState all read fPBWorkspace, so this must have run
                    // before they are used.
                    super.s390Workspace = PBSystemPlugin.getDefault().getS390Workspace();
                    super.fPBWorkspace = PBWorkspaceFactory.getWorkspace();
          }
 /**
          * PBSystemNavigator specific stuff
          * Adds the default mappins for the given system as defined by MVS constants.
          */
          public void addDefaultMappings(SystemElement se) {

                   // Adds one mapping per row of the defaults table: column 0 is the host mapping,
                   // column 1 the local mapping, column 2 the transfer type. A table of three rows
                   // adds three mappings to se; an empty table adds none.
                   for (int i=0; i<FFS_DEFAULT_MAPPINGS.length; i++) {
                             // Each mapping is built with the factory workspace, the given system
                             // and an empty third argument, and its fields are filled by the
                             // setters that follow before it is handed to the system.
                             MappingElement me = new MappingElement(PBWorkspaceFactory.getWorkspace(),se, ""); //$NON-NLS-1$
                             me.setLocalmap(FFS_DEFAULT_MAPPINGS[i][1]);
                             me.setHostmap(FFS_DEFAULT_MAPPINGS[i][0]);
                             me.setTransfer(FFS_DEFAULT_MAPPINGS[i][2]);
                             se.addMapping(me);
                   }
          }
 /**
          *  Sets the marks of the new project.
          */
          protected boolean addProperties()
          {
                   // Sets three marks on the project most recently recorded by
                   // createNewDirectoryProject; if neither overload has recorded one yet,
                   // newProject is still null here. The method always returns true.
                   super.fPBWorkspace.setMark(newProject, 'r');
                   super.fPBWorkspace.setMark(newProject, 'm');
                   super.fPBWorkspace.setMark(newProject, 'F');
                   return true;
          }
 /**
          * Helper Method
          *
          */
          public boolean createNewDirectoryProject(String systemName,String directoryName) {

                   // Stays false for a null or empty directory name, in which case nothing is
                   // looked up or created.
                   boolean result = false;

                   if ((directoryName != null) && (!directoryName.equals(""))) { //$NON-NLS-1$
                   // create a project
                             final String systemShortName = systemName;
                             final String name = directoryName;

                             // The system name must be known to the workspace, because its
                             // properties are read on the next line and copied to the new project
                             // once it exists.
                             PBSystem sys = super.fPBWorkspace.findSystem(systemShortName);
                             Properties fProps = sys.getProperties();

                             // The project name joins system and directory with a dot, e.g. system
                             // HOSTA and directory SRC give the project HOSTA.SRC in the plug-in's
                             // workspace.
                             final String projName = systemShortName + "." + name; //$NON-NLS-1$
                             IWorkspace workspace = PBSystemPlugin.getDefault().getS390Workspace();
                             IProject project = workspace.getRoot().getProject(projName);
                             // An existing project is reused: it becomes newProject, no properties
                             // are reapplied and false is returned, so callers can tell that
                             // nothing new was created.
                             if (project.exists())
                             {
                                  newProject = project;
                                  result =  false;
                             }
                             else
                             {
                                        // The description carries a single nature id, the
                                        // remote-resources nature, replacing any default nature
                                        // list.
                                        final IProjectDescription description = workspace.newProjectDescription(projName);
                                        String[] natures = new String[1];
                                        natures[0] = "org.eclipse.core.resources.remote"; //$NON-NLS-1$
                                        description.setNatureIds(natures);
                                        final IProjectDescription description2 = description;
                                        // The dialog is parented on the active workbench window's
                                        // shell, taken from getShell below.
                                        ProgressMonitorDialog pmd = new ProgressMonitorDialog(getShell());
                                        try
                                        {
                                                 PBSystemPlugin.writeMsg(7, "PBSystemNavigator::createNewDirectoryProject -- Creating the project"); //$NON-NLS-1$
                                                 // Runs the closure on a forked thread with a cancel
                                                 // button; the closure receives this navigator, the
                                                 // project handle and the description, and performs
                                                 // the actual creation.
                                                 pmd.run(true, // fork
                                                 true,         // cancelable
                                                 new PBSystemNavigatorClosure(this, project, description2));
                                        } catch (InvocationTargetException e) {
                                                  // The real failure is unwrapped from the invocation
                                                  // exception; a CoreException is shown with its
                                                  // status in an error dialog, any other throwable
                                                  // with its message appended to the problem text.
                                                  Throwable t = e.getTargetException();
                                                  if (t instanceof CoreException) {
                                                           ErrorDialog.openError(
                                                           getShell(),
                                                           PBSystemPlugin.getResource("%PBSystemNavigator.projectCreationProblemsTitle"), //$NON-NLS-1$
                                                           null, // no special message
                                                           ((CoreException) t).getStatus());
                                                  } else {
                                                         // CoreExceptions are collected above, but unexpected runtime exceptions
                                                         // and errors may still occur.
                                                         MessageDialog.openError(
                                                         getShell(),
                                                         PBSystemPlugin.getResource("%PBSystemNavigator.projectCreationProblemsTitle"), //$NON-NLS-1$
                                                         PBSystemPlugin.getResource("%PBSystemNavigator.projectCreationProblemsMsg") + t.getMessage()); //$NON-NLS-1$
                                                  }
                                                  // Returns false after the error dialog; newProject
                                                  // and the project properties are left untouched on
                                                  // this path.
                                                  return false;
                                         } catch (InterruptedException e) {
                                                  // the operation was cancelled
                                                  MessageDialog.openInformation(
                                                  getShell(),
                                                  PBSystemPlugin.getResource("%PBSystemNavigator.cancelledTitle"), //$NON-NLS-1$
                                                  PBSystemPlugin.getResource("%PBSystemNavigator.cancelledMsg")); //$NON-NLS-1$
                                                  // Cancellation also ends with false after an
                                                  // information dialog, so the code below runs only
                                                  // when the closure finished normally.
                                                  return false;
                                        }
                                        // This is reached only when the project was created,
                                        // because both catches return false after their dialogs.
                                        super.fPBWorkspace.setProjectProperties(project, fProps, directoryName);
                                        // Recorded only after the properties from the system have
                                        // been applied to the new project.
                                        newProject = project;
                                        result =  true;
                              }
          }
          // True only when a new project was created in this call; false for an empty name or an
          // existing project.
          return result;
 }
/**
          * Helper Method used for Connect/DisConnect operations
          *
          */
          public boolean createNewDirectoryProject(String systemName,String directoryName, IProgressMonitor monitor) {

                   // Same guard as the dialog-based overload; this variant reports progress on the
                   // caller's monitor instead of opening its own dialog.
                   boolean result = false;
                   if ((directoryName != null) && (!directoryName.equals(""))) { //$NON-NLS-1$
                   // create a project
                             final String systemShortName = systemName;
                             final String name = directoryName;
                             // Same naming rule, system name plus dot plus directory name.
                             final String projName =  systemShortName + "." + name; //$NON-NLS-1$
                             PBSystem sys = super.fPBWorkspace.findSystem(systemShortName);
                             Properties fProps = sys.getProperties();
                             IWorkspace workspace = PBSystemPlugin.getDefault().getS390Workspace();
                             // The description is built before the existence check, so it is also
                             // built when the project already exists and is then not used.
                             final IProjectDescription description = workspace.newProjectDescription(projName);
                             IProject project = workspace.getRoot().getProject(projName);

                             String[] natures = new String[1];
                             natures[0] = "org.eclipse.core.resources.remote"; //$NON-NLS-1$
                             description.setNatureIds(natures);
                             final IProjectDescription description2 = description;
                             // Only a missing project is created; the else branch at the end
                             // handles an existing one.
                             if (!project.exists())
                             {
                                      try {
                                                 // Progress ticks: 3000 here, 1000 through the
                                                 // sub-monitor during create, 5000 and 7000 later,
                                                 // 16000 in total when every step runs.
                                                 monitor.worked(3000);
                                                 // A cancel before creation throws
                                                 // OperationCanceledException, which the catch below
                                                 // does not handle, so it reaches the caller after
                                                 // the finally block has called done.
                                                 if (monitor.isCanceled()) {
                                                 throw new OperationCanceledException();
                                                 }
                                                 // The project is created on a 1000-tick sub-monitor
                                                 // and then flagged as remote through the internal
                                                 // Resource class.
                                                 project.create(description2, new SubProgressMonitor(monitor, 1000));
                                                 ((Resource) project).setRemoteProject(true, null);
                                                 // Cancelling at this point returns false with the
                                                 // project already created and newProject unchanged;
                                                 // a later call with the same names takes the
                                                 // existing-project branch.
                                                 if (monitor.isCanceled()) {
                                                 PBSystemPlugin.writeMsg(7, "Connect Cancel pressed"); //$NON-NLS-1$
                                                 return false;
                                                 }
                                                 monitor.worked(5000);
                                                 if (monitor.isCanceled()) {
                                                 PBSystemPlugin.writeMsg(7, "Connect Cancel pressed"); //$NON-NLS-1$
                                                 return false;
                                                 }
                                                 // The project is opened and its description set
                                                 // again, both on the full monitor; a cancel noticed
                                                 // afterwards still returns false with the project
                                                 // open.
                                                 project.open(monitor);
                                                 project.setDescription(description2,monitor);
						     if (monitor.isCanceled()) {
		   						//Operation can be canceled after the remote resources are loaded
								PBSystemPlugin.writeMsg(7, "Connect Cancel pressed"); //$NON-NLS-1$
		 						return false;
							}
                                                 monitor.worked(7000);
                                                 } catch (CoreException ce) {
                                                 // A CoreException from create, open or
                                                 // setDescription is reported in an error dialog and
                                                 // the method returns false.
                                                 MessageDialog.openError(
                                                 getShell(),
                                                 PBSystemPlugin.getResource("%PBSystemNavigator.projectCreationOpeningProblemsTitle"), //$NON-NLS-1$
                                                 PBSystemPlugin.getResource("%PBSystemNavigator.projectCreationOpeningProblemsMsg") + ce.getMessage()); //$NON-NLS-1$
                                                 return false;
                                                 }
                                                 finally
                                                 {
                                                 // Runs on every exit from the try, including the
                                                 // early returns and the thrown cancel, so this
                                                 // method always finishes the caller's monitor.
                                                 monitor.done();
                                                 }
                                                 // Reached only when every step succeeded without
                                                 // cancel; properties are copied from the system and
                                                 // the project is recorded.
                                                 super.fPBWorkspace.setProjectProperties(project, fProps, directoryName);
                                                 newProject = project;
                                                 result =  true;
                                                 return result;
                                       }
                               else { // project exist
                                         // The existing project still becomes newProject, but
                                         // false signals that nothing was created.
                                         newProject = project;
                                         result =  false;
                                         return result;
                                       }
                     }
                     // Only reached for a null or empty directory name.
                     return false;
          }
 /**
          * @see org.eclipse.ui.views.navigator.PBResourceNavigator
          * Overrides ResourceNavigator.createPartControl
          */
          public void createPartControl(Composite parent) {

                   // Create the viewer.
                   viewer = new PBTreeViewer(parent,
                   SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
                   // Registers this navigator with the plug-in as a selection-changed publisher
                   // before the viewer is configured.
                   PBSystemPlugin.getDefault().addSelectionChangedPublisher(this);
                   // Hash lookup lets the viewer map elements to tree items without searching the
                   // tree.
                   viewer.setUseHashlookup(true);

                   // The inherited pattern filter is attached before any filters are restored into
                   // it.
                   viewer.addFilter(patternFilter);

                   // Restore the filters.
                   if (memento != null) {
                             // Filters are restored only when the part was initialised with saved
                             // state.
                             restoreFilters();
                   }
                   // Sorter, frame list, refresh key and title are set up by the base class before
                   // the model and menu are wired.
                   initResourceSorter();
                   initFrameList();
                   initRefreshKey();
                   updateTitle();

                   // Model
                   model = PBWorkspaceFactory.getWorkspace();

                   // Because the menu is emptied every time it is shown and this navigator is its
                   // listener, menuAboutToShow rebuilds the whole pop-up from the current
                   // selection on each display.
                   MenuManager menuMgr = new MenuManager("#PopupMenu");//$NON-NLS-1$
                   menuMgr.addMenuListener(this);
                   menuMgr.setRemoveAllWhenShown(true);
                   // The same pop-up menu is set on the tree and again on the viewer's control.
                   Menu menu = menuMgr.createContextMenu(viewer.getTree());
                   /**@see org.eclipse.swt.widgets.Control */
                   viewer.getTree().setMenu(menu);

                   // The content provider is created only here, so the viewer shows nothing until
                   // createPartControl has run.
                   vcp =  new PBSystem2ContentProvider(this);
                   viewer.setContentProvider( vcp );

                   // Viewer label provider
                   viewer.setLabelProvider(new PBSystemLabelProvider());

                   // Viewer input and pop-up menu
                   viewer.setInput(this);
                   // The viewer's input is this navigator, so the content provider starts from it
                   // to produce the top-level elements.
                   viewer.getControl().setMenu(menu);

                   // makeActions must run after the viewer exists, because the properties action
                   // is given the viewer, and before any pop-up is shown, because fillContextMenu
                   // uses every action field without null checks.
                   makeActions();

                   /** @see StructuredViewer#addSelectionChangedListener
                   */
                   viewer.addSelectionChangedListener(new ISelectionChangedListener() {
                   // Forwards viewer selection changes to the inherited handler; this navigator is
                   // added as a second selection listener further down.
                   public void selectionChanged(SelectionChangedEvent event) {
                             handleSelectionChanged(event);
                   }
                   });

                   /** @see StructuredViewer#addDoubleClickListener
                   */
                   viewer.addDoubleClickListener(new IDoubleClickListener() {
                   // Double-clicks are handled by the inherited handleDoubleClick.
                   public void doubleClick(DoubleClickEvent event) {
                             handleDoubleClick(event);
                   }
                   });

                   /**  @see org.eclipse.swt.widgets.Tree
 */
          viewer.getControl().addKeyListener(new PBSystemNavigatorClosure4(this));

	// Tree expansion and collapse events go to the listener held by the base class.
	viewer.addTreeListener(super.fExpansionListener);

    // Fill the action bars and update the global actions that the
    // workbench can hook into.
    fillActionBars();
    // Publishing the viewer as the site's selection provider lets other workbench parts see what
    // is selected here.
    getSite().setSelectionProvider(viewer);

    // Register the part listener.
    ((IPartService) getSite().getPage()).addPartListener(super.partListener);
    // Attaches the help context id to the tree control.
    WorkbenchHelp.setHelp(viewer.getControl(), "com.ibm.ftt.ui.views.systemnavigator.sysv0001");
    // With this registration every viewer selection change also reaches
    // selectionChanged(SelectionChangedEvent), which refreshes the whole viewer.
    viewer.addSelectionChangedListener(this);
    // 0 makes fillViewMenu check the full-view item; 1 would check the partial-view item.
    super.fSclmView = 0;
 }
 /**
  * Removes the part listener that createPartControl added to the page.
  */
 public void dispose() {
          ((IPartService) getSite().getPage()).removePartListener(super.partListener);
 }
 /**
          * PBSystemNavigator -- creating and adding context menu items
          */
          public void fillContextMenu(MenuManager menu) {

                   // The first selected element decides the type-specific entries; the other
                   // selected elements only influence the flags computed in fillFileMenu.
                   IStructuredSelection selection =
                   (IStructuredSelection) getResourceViewer().getSelection();
                   Object selObject = selection.getFirstElement();
                   // Actions are updated with this selection before being added, so their
                   // enablement matches what the menu is shown for.
                   updateActions(selection);

                   // The workspace root gets only the new-system and disconnect-all entries before
                   // the common file entries.
                   if( ( selObject instanceof PBWorkspace ) )
                    {
                             menu.add(fNewSystemCreationAction);
		menu.add(fDisconnectAllSystemsAction);
	}

          // The file entries are added for every selection, including the workspace root.
          fillFileMenu(menu, selection);
          // These named separators are the standard group names that menu contributions from other
          // plug-ins attach to.
          menu.add(new Separator("additions")); //$NON-NLS-1$
          menu.add(new Separator("additions-end")); //$NON-NLS-1$
          menu.add(new Separator());
          // The properties entry is always last and only present when the action applies.
          if(fPBSystemPropertiesAction.isApplicableForSelection())
                   menu.add(fPBSystemPropertiesAction);
 }
 /**
  * Builds a Compare With submenu holding the compare-with-each-other and compare-with-patch
  * actions, after a separator in the parent menu.
  */
 public void fillCompareMenu(IMenuManager menu) {

          menu.add(new Separator());
          MenuManager submenucompare = new MenuManager(PBSystemPlugin.getResource("%CompareWithMenu.label")); //$NON-NLS-1$
          menu.add(submenucompare);
          submenucompare.add(fCompareWithEachOtherAction);
          submenucompare.add(fCompareWithPatchAction);
 }
 /**
  * Builds the file part of the pop-up. Every flag below is false for an empty selection and
  * otherwise checks all selected elements, while the instanceof branches look only at the first
  * element.
  */
 public void fillFileMenu(IMenuManager menu, IStructuredSelection selection) {

          boolean anyResourceSelected =
          !selection.isEmpty() && PBSelectionUtil.allResourcesAreOfType( selection, IResource.PROJECT | IResource.FILE | IResource.FOLDER );

          boolean onlyFilesSelected =
          !selection.isEmpty() && PBSelectionUtil.allResourcesAreOfType( selection, IResource.FILE );

          boolean onlyFoldersOrFilesSelected =
          !selection.isEmpty() && PBSelectionUtil.allResourcesAreOfType( selection, IResource.FILE | IResource.FOLDER );

          boolean onlyProjectsSelected =
          !selection.isEmpty() && SelectionUtil.allResourcesAreOfType( selection, IResource.PROJECT );

          boolean onlyFoldersSelected = !selection.isEmpty() && PBSelectionUtil.allResourcesAreOfType( selection, IResource.FOLDER );
          // Move and copy are offered only when this flag reports that no MVS folder is among the
          // selected elements.
          boolean noMVSFoldersSelected = !selection.isEmpty() && PBSelectionUtil.noMVSFolderSelected(selection);

          boolean hasMVSFilesWithNoExtensionSelected = !selection.isEmpty() && PBSelectionUtil.hasMVSFilesWithNoExtensionSelected(selection);

          // When any migrated resource is selected, open, migrate, move, copy, delete, rename, add
          // to project for files, bookmark and compare are all withheld.
          boolean migratedResourcesSelected=!selection.isEmpty() && PBSelectionUtil.migratedResourcesSelected(selection);

          // The selection size is used only to limit the command entries to a single migrated
          // file.
          int count = selection.size();

          Object selObject = selection.getFirstElement();

          // Open needs a selection made only of files and no migrated resources.
          if (onlyFilesSelected && !migratedResourcesSelected) {
                    menu.add(super.fOpenFileAction);
          }
          if (anyResourceSelected && !migratedResourcesSelected) {
                    fillOpenWithMenu(menu, selection);
                    fillOpenToMenu(menu, selection);
          }
          menu.add(new Separator());

          // Folder entries: an optional PDS member action followed by both compress actions.
          if (selObject instanceof IFolder)
          {
                   menu.add(new Separator());

                   //needed to know if menu item will appear based on type of folder
                   String transferType = PBSystemMappingUtil.getTransferType((IFolder) selObject);
				// The member action appears only when the folder's transfer type equals the first
				// transport name, ignoring case; a null transfer type skips it.
				if ((transferType != null) && (transferType.equalsIgnoreCase(FFS_TRANSPORTS[0]))){
				menu.add(super.fCreateMVSPDSMemberAction);
				}

                   menu.add(new Separator());
                   menu.add(super.fCompressDataSetAction);
                   menu.add(super.fCompressDataSetWithBackupAction);
          }

          // The migrate action is offered only when the first element sits directly under a
          // project, e.g. a folder under a project qualifies, but a file inside that folder does
          // not.
          if (onlyFoldersOrFilesSelected && !migratedResourcesSelected)
          {
                   IResource resource = (IResource) selObject;
                   IResource parent = (IResource) resource.getParent();

                             if (parent instanceof IProject)
                             {
              menu.add(super.fMigrateDataSetAction);
              menu.add(new Separator());
           }
        }

                   // File entries depend on the extension, which has no leading dot and is null
                   // for names without one; each check below tests for null first.
                   if (selObject instanceof IFile)
                   {
                             IResource res = (IResource) selObject;
                             String resExt= res.getFileExtension();

                             // The two command entries appear only for a single migrated file,
                             // e.g. two selected migrated files give none.
                             if (migratedResourcesSelected && (count == 1))
                                        fillTSOCommandMenu(menu);

                             // jcl files get both submit actions.
                             if (resExt!=null && (resExt.equalsIgnoreCase("jcl"))) { //$NON-NLS-1$
                                        menu.add(fSubmitFileAction13);
                                        menu.add(fSubmitFileAction14);
                                        menu.add(new Separator());
                             }
                             // cbl and pli files get the COBOL and PL/I generation submenu; asm
                             // and hla files get the assembler submenu below.
                             if (resExt!=null && ((resExt.equalsIgnoreCase("cbl"))|| (resExt.equalsIgnoreCase("pli")))) { //$NON-NLS-1$ //$NON-NLS-2$
                                        fillJCLGenMenu(menu);
                                        menu.add(new Separator());
                             }
                             if (resExt!=null && ((resExt.equalsIgnoreCase("asm"))|| (resExt.equalsIgnoreCase("hla")))) { //$NON-NLS-1$ //$NON-NLS-2$
                                        fillJCLGenMenu2(menu);
                                        menu.add(new Separator());
                             }

                             // For these source extensions the MAINPROGRAM property, or its
                             // override, picks the entry: a value of TRUE in any case shows unset,
                             // any other value or a missing property shows set. For example, true
                             // shows unset and FALSE shows set.
                             if (resExt!=null && ((resExt.equalsIgnoreCase("cbl"))|| (resExt.equalsIgnoreCase("pli")) || (resExt.equalsIgnoreCase("asm")) || (resExt.equalsIgnoreCase("cob"))|| (resExt.equalsIgnoreCase("pliv"))|| (resExt.equalsIgnoreCase("hla")))) { 
                      String prop = null;
                      prop = super.fPBWorkspace.getPropertyOrOverride("MAINPROGRAM",res); //$NON-NLS-1$
                                        if (prop!=null)
                                        {
                                                    if (prop.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
                                                              menu.add(fUnSetMainAction);
                                                    else  menu.add(fSetMainAction);
                                        }
                                        if (prop==null)
                                        {
                                                  menu.add(fSetMainAction);
                                        }
                                        menu.add(new Separator());
		}
		}
                   // Every folder also gets the COBOL and PL/I generation submenu, after the
                   // folder block above.
                   if (selObject instanceof IFolder) {
                             menu.add(new Separator());
                             fillJCLGenMenu(menu);
                             menu.add(new Separator());
	}

          // Delete and rename need a selection of files and folders only, with no extensionless
          // MVS file and nothing migrated; move and copy additionally need no MVS folder.
          if (onlyFoldersOrFilesSelected && !hasMVSFilesWithNoExtensionSelected && !migratedResourcesSelected)
          {
                    if(noMVSFoldersSelected)
                             {
		menu.add(super.fMoveResourceAction); //Turn off M & C for MVS folders
		menu.add(super.fCopyResourceAction);
		}
                             menu.add(super.fDeletePBResourceAction);
                             menu.add(super.fRenameAction);
                             menu.add(new Separator());
          }

                   // Add to project is offered for files that are not migrated and for every
                   // folder.
                   if (selObject instanceof IFile && !migratedResourcesSelected){
                             menu.add(fAddToProjectAction);
                             menu.add(new Separator());
	}
                   if (selObject instanceof IFolder){
                   menu.add(fAddToProjectAction);
	}
          // Files that are not migrated get bookmark, refresh and the compare submenu.
          if (onlyFilesSelected && !migratedResourcesSelected) {
                    menu.add(addBookmarkAction);
                    menu.add(localRefreshAction);
                    menu.add(new Separator());
                    fillCompareMenu(menu);
          }

            // Folders get refresh and the compare submenu as well, whatever other folder entries
            // were added above.
            if (selObject instanceof IFolder){
                      menu.add(new Separator());
                      menu.add(localRefreshAction);
                      menu.add(new Separator());
                      fillCompareMenu(menu);
          }

                   // System entries depend on the connection state: a disconnected system gets
                   // connect, a connected one gets disconnect and both allocation actions; job
                   // filter, name level, mapping, select-current and remove entries follow in
                   // either state.
                   if (selObject instanceof PBSystem)
                   {
                             boolean isConnected = ((PBSystem) selObject).getConnected();
                             if (!isConnected)
                             {
                             menu.add(fPBConnectSystemAction);
                             menu.add(new Separator());
                             }
                             else
                             {
                                        menu.add(fPBDisConnectSystemAction);
                                        menu.add(new Separator());

	 menu.add(fAllocatePDSAction);
	 menu.add(fAllocateSeqDataSetAction);
					menu.add(new Separator());
				}

			menu.add(fNewJobFilterAction);
			menu.add(fDeleteJobFilterAction);
			menu.add(new Separator());
				menu.add(fEditDSNameLevelAction);
				menu.add(new Separator());
				menu.add(fNewMappingAction);
				menu.add(fModifyMappingAction);
				menu.add(fDeleteMappingAction);
				menu.add(new Separator());

				menu.add(fSelectCurrentSystemAction);
			menu.add(fRemoveSystemAction);
	    }

		// Projects get allocation, member creation, refresh, add to workspace and the compare
		// submenu.
		if (selObject instanceof IProject)
	    {
	   			menu.add(fAllocatePDSAction);
	   			menu.add(fAllocateSeqDataSetAction);
			menu.add(super.fCreateMVSPDSMemberAction);
	   			menu.add(new Separator());
	   			menu.add(localRefreshAction);
				menu.add(fAddToWorkspaceAction);
				menu.add(new Separator());
				fillCompareMenu(menu);
	 }

 }
 public void fillLocalToolBar() {
                  IWorkbenchWindow dw = WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
                  ((ApplicationWindow) dw).getToolBarManager();
}
 /**
          * PBSystemNavigator -- creating and adding view menu items
          */
          public void fillViewMenu(IMenuManager menu) {
                   // The view submenu holds the full and partial view actions, with check marks
                   // reflecting fSclmView.
                   menu.add(new Separator());
                   MenuManager submenuview = new MenuManager(PBPlugin.getResource("%PBResourceNavigator.fillViewMenu")); //$NON-NLS-1$
                   menu.add(submenuview);

                   // 0 checks full view and 1 checks partial view; any other value leaves both
                   // check states as they already are.
                   switch (super.fSclmView) {
                             case 0:
                             fViewFullAction.setChecked(true);
                             fViewPartialAction.setChecked(false);
                             break;
                             case 1:
                             fViewFullAction.setChecked(false);
                             fViewPartialAction.setChecked(true);
                             break;
                             default:
                             break;
                   }
                   submenuview.add(fViewFullAction);
                   submenuview.add(fViewPartialAction);
          }




          /**
          * PBSystemNavigator specific stuff
          * Find the parent system element for a given project.
          */
          public PBSystem findParent( IProject project )
          {
                   // Returns the system among the model elements whose children include this exact
                   // project object; it compares references, so an equal but different handle is
                   // not found, and null means no system holds it.
                   Vector elements = getItems();

                   for( int i = 0; i < elements.size(); i++ )
                   {
                             // Every model element is cast to a system, and the children of each
                             // system are cast to a project array.
                             PBSystem system = (PBSystem) elements.elementAt(i);
                             IProject[] projects = (IProject[]) system.getChildren( null );
                             for( int j = 0; j < projects.length; j++ )
                             {
                                      if( projects[j] == project )
                                      {
                                                return (PBSystem) elements.elementAt(i);
                                      }
                             }
                   }
                   return null;
          }
 /**
          * Returns the elements of the workspace model.
          */
          public Vector getItems()
          {
                   // The workspace is fetched from the factory again on each call, and the items
                   // field is overwritten, replacing any systems kept by updateSelection.
                   model = PBWorkspaceFactory.getWorkspace();
                   items = model.getElements();
                   return items;
          }
 /**
          * Returns the shell of the active workbench window.
          */
          public Shell getShell()
          {
                   // Uses the active workbench window, so this needs a window to be active when it
                   // is called.
                   IWorkbenchWindow dw = WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
                   Shell shell = dw.getShell();
                   return shell;
          }
 /**
          * Create actions
          */
          public void makeActions() {
                   // The base actions are created first; the move, copy and delete-resource fields
                   // assigned below then replace whatever the base class put there.
                   super.makeActions();
                   // One shell is fetched and shared by every dialog-based action built here.
                   Shell shell = getShell();

                   fNewSystemCreationAction = new NewSystemCreationAction(
                   shell,
                   PBSystemPlugin.getResource("%PBSystemNavigator.menu.newsystem"), //$NON-NLS-1$
                   PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.newsystem"), this); //$NON-NLS-1$

                   fRemoveSystemAction = new RemoveSystemAction(
                   this,
                   PBSystemPlugin.getResource("%PBSystemNavigator.menu.removesystem")); //$NON-NLS-1$
                   fRemoveSystemAction.setToolTipText( PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.removesystem") ); //$NON-NLS-1$

                   fNewDirectoryAction = new NewDirectoryAction(
                   shell,
                   PBSystemPlugin.getResource("%PBSystemNavigator.menu.adddirectory"), //$NON-NLS-1$
                   PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.adddirectory"), this); //$NON-NLS-1$

                   fNewMappingAction = new NewMappingAction(
                   shell,
                   PBSystemPlugin.getResource("%PBSystemNavigator.menu.addmapping"), //$NON-NLS-1$
                   PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.addmapping"), this); //$NON-NLS-1$

                   fAddToWorkspaceAction = new AddToWorkspaceAction(
                   this,
                   PBSystemPlugin.getResource("%PBSystemNavigator.menu.addtoworkspace")); //$NON-NLS-1$
                   fAddToWorkspaceAction.setToolTipText( PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.addtoworkspace") ); //$NON-NLS-1$

                    /* For Add to project option in file/folder context menu*/

                    fAddToProjectAction = new AddToProjectAction(
                            shell,
                            PBSystemPlugin.getResource("%PBSystemNavigator.menu.addtoproject"), //$NON-NLS-1$
                            PBSystemPlugin.getResource("%AddToPBMVSProjectWizard.description"), this); //$NON-NLS-1$
                    fAddToProjectAction.setToolTipText( PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.addtoproject") ); //$NON-NLS-1$

                   /* Connect action for a PBSystem */
                   fPBConnectSystemAction = new PBConnectSystemAction( this, PBSystemPlugin.getResource( "%PBSystemNavigator.menu.connect" ) ); //$NON-NLS-1$
                   fPBConnectSystemAction.setToolTipText( PBSystemPlugin.getResource( "%PBSystemNavigator.tooltip.connect" ) ); //$NON-NLS-1$

                   /* Disconnect action for a PBSystem */
                   fPBDisConnectSystemAction = new PBDisConnectSystemAction( this, PBSystemPlugin.getResource( "%PBSystemNavigator.menu.disconnect" ) ); //$NON-NLS-1$
                   fPBDisConnectSystemAction.setToolTipText( PBSystemPlugin.getResource( "%PBSystemNavigator.tooltip.disconnect" ) ); //$NON-NLS-1$

                   fDeleteDirectoryAction = new DeleteDirectoryAction(
                   shell,
                   PBSystemPlugin.getResource("%PBSystemNavigator.menu.deldirectory"), //$NON-NLS-1$
                   PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.deldirectory"), this); //$NON-NLS-1$

                   fDeleteMappingAction = new DeleteMappingAction(
                   shell,
                   PBSystemPlugin.getResource("%PBSystemNavigator.menu.delmapping"), //$NON-NLS-1$
                   PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.delmapping"), this); //$NON-NLS-1$

                    fModifyMappingAction = new ModifyMappingAction(
                            shell,
                            PBSystemPlugin.getResource("%PBSystemNavigator.menu.modifymapping"), //$NON-NLS-1$
                            PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.modifymapping"), this); //$NON-NLS-1$

                    fDisconnectAllSystemsAction = new DisconnectAllSystemsAction(
                            this,
                            PBSystemPlugin.getResource("%PBSystemNavigator.menu.disconnectall")); //$NON-NLS-1$
                    fDisconnectAllSystemsAction.setToolTipText( PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.disconnectall") ); //$NON-NLS-1$

                   fNewJobFilterAction = new NewJobFilterAction(
                   shell,
                   PBSystemPlugin.getResource("%PBSystemNavigator.menu.addjobfilter"), //$NON-NLS-1$
                   PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.addjobfilter"), this); //$NON-NLS-1$

                   fSelectCurrentSystemAction = new SelectCurrentSystemAction(this,PBSystemPlugin.getResource("%PBSystemNavigator.menu.selectcurrentsystem")); //$NON-NLS-1$
                   fSelectCurrentSystemAction.setToolTipText( PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.selectcurrentsystem") ); //$NON-NLS-1$
                   fDeleteJobFilterAction = new DeleteJobFilterAction(
                   shell,
                   PBSystemPlugin.getResource("%PBSystemNavigator.menu.deljobfilter"), //$NON-NLS-1$
                   PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.deljobfilter"), this); //$NON-NLS-1$

                   fMoveResourceAction = new PBMoveResourceAction(shell, true, false, true, true);
                   fCopyResourceAction = new PBCopyResourceAction(shell, true, false, true, true);
                   // Both compare wrappers get their labels and tooltips from the plug-in
                   // resources; updateActions feeds them fresh compare actions on each selection.
                   fCompareWithEachOtherAction = new PBCompareAction(PBSystemPlugin.getResource("%CompareWithEachOtherAction.label"), PBSystemPlugin.getResource("%CompareWithEachOtherAction.tooltip")); //$NON-NLS-1$ //$NON-NLS-2$
                   fCompareWithPatchAction = new PBCompareWithPatchAction(PBSystemPlugin.getResource("%CompareWithPatchAction.label"), PBSystemPlugin.getResource("%CompareWithPatchAction.tooltip")); //$NON-NLS-1$ //$NON-NLS-2$
                   fViewFullAction = new PBSystemViewAction( this, PBSystemPlugin.getResource("%PBSystemViewAction.Menu.FullView"), true ); //$NON-NLS-1$
                   fViewPartialAction = new PBSystemViewAction( this, PBSystemPlugin.getResource("%PBSystemViewAction.Menu.PartialView"), false ); //$NON-NLS-1$
                   // The properties action is given the viewer, so the viewer must already exist
                   // when this runs.
                   fPBSystemPropertiesAction = new PBSystemPropertiesAction(shell, getResourceViewer());
                   fAllocatePDSAction=new AllocatePDSAction(shell,PBSystemPlugin.getResource("%PBSystemNavigator.menu.allocatePDS"), PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.allocatePDS"), this);//$NON-NLS-1$ //$NON-NLS-2$
                   fAllocateSeqDataSetAction=new AllocateSeqDataSetAction(shell,PBSystemPlugin.getResource("%PBSystemNavigator.menu.allocateSEQdataset"), PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.allocateSEQdataset"), this);//$NON-NLS-1$ //$NON-NLS-2$
                   fEditDSNameLevelAction=new EditDSNameLevelAction(shell,PBSystemPlugin.getResource("%PBSystemNavigator.menu.editdsnamelevel"), PBSystemPlugin.getResource("%PBSystemNavigator.tooltip.editdsnamelevel"), this);//$NON-NLS-1$ //$NON-NLS-2$
                   // Submit actions with codes 13 and 14, each with its own label and tooltip.
                   fSubmitFileAction13=new S390JobSubmitFileAction(shell,13,PBPlugin.getResource("%PBResourceNavigator.Menu.Submit"), PBPlugin.getResource("%PBResourceNavigator.ToolTip.Submit"), this);//$NON-NLS-1$ //$NON-NLS-2$
                   fSubmitFileAction14=new S390JobSubmitFileAction(shell,14,PBPlugin.getResource("%PBResourceNavigator.Menu.GetSDS"), PBPlugin.getResource("%PBResourceNavigator.ToolTip.GetSDS"), this);//$NON-NLS-1$ //$NON-NLS-2$

                    // COBOL and PL/I generation actions with codes 1, 2 and 3.
                    fPBJCLGenCompileAction=new PBJCLGenAction(shell,1,PBPlugin.getResource("%PBResourceNavigator.Menu.ForCompile"), PBPlugin.getResource("%PBResourceNavigator.ToolTip.ForCompile"), this);//$NON-NLS-1$ //$NON-NLS-2$
                    fPBJCLGenCompileLinkAction=new PBJCLGenAction(shell,2,PBPlugin.getResource("%PBResourceNavigator.Menu.ForCompileLink"), PBPlugin.getResource("%PBResourceNavigator.ToolTip.ForCompileLink"), this);//$NON-NLS-1$ //$NON-NLS-2$

                    fPBJCLGenCompileLinkGoAction=new PBJCLGenAction(shell,3,PBPlugin.getResource("%PBResourceNavigator.Menu.ForCompileLinkGo"), PBPlugin.getResource("%PBResourceNavigator.ToolTip.ForCompileLinkGo"), this);//$NON-NLS-1$ //$NON-NLS-2$

                    // Assembler generation actions reuse codes 1, 2 and 3 with assembler labels
                    // but share the tooltips of the COBOL and PL/I actions.
                    fPBJCLGenCompileActionAsm=new PBJCLGenAction(shell,1,PBPlugin.getResource("%PBResourceNavigator.Menu.ForCompileAsm"), PBPlugin.getResource("%PBResourceNavigator.ToolTip.ForCompile"), this);//$NON-NLS-1$ //$NON-NLS-2$
                    fPBJCLGenCompileLinkActionAsm=new PBJCLGenAction(shell,2,PBPlugin.getResource("%PBResourceNavigator.Menu.ForCompileLinkAsm"), PBPlugin.getResource("%PBResourceNavigator.ToolTip.ForCompileLink"), this);//$NON-NLS-1$ //$NON-NLS-2$

                    fPBJCLGenCompileLinkGoActionAsm=new PBJCLGenAction(shell,3,PBPlugin.getResource("%PBResourceNavigator.Menu.ForCompileLinkGoAsm"), PBPlugin.getResource("%PBResourceNavigator.ToolTip.ForCompileLinkGo"), this);//$NON-NLS-1$ //$NON-NLS-2$

                   fSetMainAction = new PBSetMainAction(this, PBPlugin.getResource("%NewSystemMainProgram.menuItem")); //$NON-NLS-1$
                   fUnSetMainAction = new PBUnSetMainAction(this, PBPlugin.getResource("%NewSystemMainProgram.menuItem1")); //$NON-NLS-1$
                   // The command actions take a translated label and command text from a bundle of
                   // non-translatable strings, so the command itself stays the same in every
                   // language.
                   fHRECALLDataSetAction = new ExecuteTSOCommandAction(shell, PBPlugin.getResource("%TSOCommandProcessor.Clist.hrecallLabel") , NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.hrecall"));	//$NON-NLS-1$ //$NON-NLS-2$
                   fHDELETEDataSetAction = new ExecuteTSOCommandAction(shell, PBPlugin.getResource("%TSOCommandProcessor.Clist.hdeleteLabel"), NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.hdelete"));//$NON-NLS-1$ //$NON-NLS-2$
		// Replaces the inherited delete action with one built with the shallow-delete tooltip and
		// a true flag.
		super.fDeletePBResourceAction = new DeletePBResourceAction(shell, PBPlugin.getResource("%PBResourceNavigator.Menu.DeleteResource"), PBPlugin.getResource("%PBResourceNavigator.ToolTip.ShallowDeleteProject"), true); //$NON-NLS-1$ //$NON-NLS-2$
	}

/**
* Fills the context menu before it is shown.
*/
public void menuAboutToShow(IMenuManager mgr) {
	// The cast holds because the pop-up created in createPartControl is a MenuManager and this
	// navigator is its only listener.
	fillContextMenu((MenuManager)mgr);
}

 /**
  * Adds the COBOL and PL/I generation submenu plus its own trailing separator, so callers that add
  * another separator produce two in a row.
  */
 public void fillJCLGenMenu(IMenuManager menu) {
                 MenuManager submenuview = new MenuManager(PBPlugin.getResource("%PBResourceNavigator.fillJCLMenu")); //$NON-NLS-1$
                 menu.add(submenuview);
                 submenuview.add(fPBJCLGenCompileAction);
                 submenuview.add(fPBJCLGenCompileLinkAction);
                 submenuview.add(fPBJCLGenCompileLinkGoAction);
                 menu.add(new Separator());
        }
        
   /**
    * Same submenu label as fillJCLGenMenu but filled with the assembler variants.
    */
   public void fillJCLGenMenu2(IMenuManager menu) {
                 MenuManager submenuview = new MenuManager(PBPlugin.getResource("%PBResourceNavigator.fillJCLMenu")); //$NON-NLS-1$
                 menu.add(submenuview);
                 submenuview.add(fPBJCLGenCompileActionAsm);
                 submenuview.add(fPBJCLGenCompileLinkActionAsm);
                 submenuview.add(fPBJCLGenCompileLinkGoActionAsm);
                 menu.add(new Separator());
        }
 /**
  * Adds the two command actions and a separator.
  */
 public void fillTSOCommandMenu(IMenuManager menu) {
                   menu.add(fHRECALLDataSetAction);
                   menu.add(fHDELETEDataSetAction);
                   menu.add(new Separator());
          }
 /**
          * PBSystemNavigator specific stuff
          * Restores the state of this pbsystem navigator from the given memento.
          * @param memento a memento containing the workbench state.
          */
          public void restoreState(IMemento memento) {

          // Saved resource paths are resolved against the root of the plug-in's workspace, not the
          // default workbench workspace.
          IContainer container = PBSystemPlugin.getDefault().getS390Workspace().getRoot();
          // restore expanded elements
          IMemento childMem = memento.getChild("expanded"); //$NON-NLS-1$
          if (childMem != null) {
                  ArrayList elements = new ArrayList();
                  IMemento[] elementMem = childMem.getChildren("element"); //$NON-NLS-1$
                  for (int i = 0; i < elementMem.length; ++i) {
                        Object element = null;
                              String pathAttr = elementMem[i].getString( "path" ); //$NON-NLS-1$
                              String workspaceAttr = elementMem[i].getString( TAG_PBWORKSPACE );
                              String systemAttr = elementMem[i].getString( TAG_PBSYSTEM );
                              if( pathAttr != null )
                              {
                                        // findMember returns null for a path that is no longer in
                                        // the workspace.
                                        element = container.findMember(pathAttr);
                              }
                             else if( workspaceAttr != null )
                             {
                                       // The workspace tag's value is not read; its presence alone
                                       // selects the workspace node.
                                       element = super.fPBWorkspace;
                             }
                            else if( systemAttr != null )
                            {
                                     // The system is looked up by the saved name, which saveState
                                     // wrote with getName.
                                     element = super.fPBWorkspace.findSystem( (elementMem[i].getString(TAG_PBSYSTEM)) );
                            }
				elements.add(element);
			}
			// Expansion is applied in one call after every saved element has been resolved.
			viewer.setExpandedElements(elements.toArray());
		}

		// restore selection
		childMem = memento.getChild("selection"); //$NON-NLS-1$
		// The selection is resolved with the same precedence and placed in the viewer as one
		// structured selection.
		if (childMem != null) {
			ArrayList list = new ArrayList();
			IMemento[] elementMem = childMem.getChildren("element"); //$NON-NLS-1$
			for (int i = 0; i < elementMem.length; ++i) {
				Object element = null;
				String pathAttr = elementMem[i].getString( "path" ); //$NON-NLS-1$
				String workspaceAttr = elementMem[i].getString( TAG_PBWORKSPACE );
				String systemAttr = elementMem[i].getString( TAG_PBSYSTEM );
				if( pathAttr != null )
        {
 	     		element = container.findMember(elementMem[i].getString("path"));
	              }
                              else if( workspaceAttr != null )
                              {
                                        element = super.fPBWorkspace;
                                                                                }
                              else if( systemAttr != null )
                              {
                                        element = super.fPBWorkspace.findSystem( (elementMem[i].getString(TAG_PBSYSTEM)) );
                                             }
                              list.add(element);
                                     }
                              ISelection sel = new StructuredSelection(list);
                              viewer.setSelection(sel);
                     }
                 // Scroll positions are restored only when the tree has the bar. A missing or
                 // non-numeric value makes the Integer constructor throw NumberFormatException,
                 // which is swallowed and leaves the bar where it is; a stored 120 sets the bar to
                 // 120.
                 Tree tree = viewer.getTree();
                 ScrollBar bar = tree.getVerticalBar();
                 if (bar != null) {
                       try {
                             String posStr = memento.getString("verticalPosition"); //$NON-NLS-1$
                             int position = new Integer(posStr).intValue();
                             bar.setSelection(position);
                             } catch (NumberFormatException e) {
                             }
                       }
                   // Same handling for the horizontal bar.
                   bar = tree.getHorizontalBar();
                   if (bar != null) {
                             try {
                                        String posStr = memento.getString("horizontalPosition"); //$NON-NLS-1$
                                        int position = new Integer(posStr).intValue();
                                        bar.setSelection(position);
                             } catch (NumberFormatException e) {
                             }
                   }
          }
/**
          * PBSystemNavigator specific stuff
          * Saves the state of this pbsystem navigator in the given memento.
          *
          * @param memento a memento containing the workbench state.
          */
          public void saveState(IMemento memento) {
 // Without a viewer the part was never built; any state it was given is copied forward so that it
 // survives to the next session.
 if (viewer == null) {
          // part has not been created
          if (this.memento != null) //Keep the old state;
          memento.putMemento(this.memento);
          return;
          }

          // Save the sorter.
          memento.putInteger("sorter", getResourceSorter().getCriteria());  //$NON-NLS-1$

          // save selection filters, if any
          String[] filters = getPatternFilter().getPatterns();
          // The filter child is written only when there is at least one pattern.
          if (filters.length > 0) {
                  IMemento filtersMem = memento.createChild("filters"); //$NON-NLS-1$
                  for (int i = 0; i < filters.length; i++) {
                           IMemento child = filtersMem.createChild("filter"); //$NON-NLS-1$
                           child.putString("element", filters[i]); //$NON-NLS-1$
                  }
		}

		// The tree is taken now for the scroll positions written at the end.
		Tree tree = viewer.getTree();
		// save expanded elements
		Object[] elementss = viewer.getExpandedElements();
		// Expanded nodes are written as workspace name, system name or resource full path; every
		// other expanded element must be an IResource, or the cast fails.
		if (elementss.length > 0) {
			IMemento expandedMem = memento.createChild("expanded"); //$NON-NLS-1$
			for (int i = 0; i < elementss.length; ++i) {
				IMemento elementMem = expandedMem.createChild("element"); //$NON-NLS-1$
				if( elementss[i] instanceof PBWorkspace ) {
			   	elementMem.putString( TAG_PBWORKSPACE, ((PBWorkspace)elementss[i]).getName() );
		   	}
		   	else if( elementss[i] instanceof PBSystem ) {
			   	elementMem.putString( TAG_PBSYSTEM, ((PBSystem)elementss[i]).getName() );
		   	}
		   	else {
				elementMem.putString( "path",((IResource)elementss[i]).getFullPath().toString() ); //$NON-NLS-1$
				}
			}
		}

		// Record the elements.
		Object[] elec = ((IStructuredSelection) viewer.getSelection()).toArray();
		// The selection is written with the same three forms, matching what restoreState reads.
		if (elec.length > 0) {
			IMemento selectionMem = memento.createChild("selection"); //$NON-NLS-1$
			for (int i = 0; i < elec.length; ++i) {
			   	IMemento elementMem = selectionMem.createChild("element"); //$NON-NLS-1$
			   	if( elec[i] instanceof PBWorkspace ) {
				   	elementMem.putString( TAG_PBWORKSPACE, ((PBWorkspace)elec[i]).getName() );
			   	}
			   	else if( elec[i] instanceof PBSystem ) {
				   	elementMem.putString( TAG_PBSYSTEM, ((PBSystem)elec[i]).getName() );
			   	}
			   	else {
				   	elementMem.putString( "path",((IResource)elec[i]).getFullPath().toString() ); //$NON-NLS-1$
				} 
			}
		}

		// save scroll position
		int position;
		ScrollBar bar = tree.getVerticalBar();
		// A missing bar is stored as 0; the value is written as text and parsed back by
		// restoreState.
		position = bar != null ? bar.getSelection() : 0;

		memento.putString("verticalPosition", String.valueOf(position)); //$NON-NLS-1$

		bar = tree.getHorizontalBar();
		position = bar != null ? bar.getSelection() : 0;
		memento.putString("horizontalPosition", String.valueOf(position)); //$NON-NLS-1$
	}

	/** 
	 * @see ISelectionChangedListener#selectionChanged
	 */
	 public void selectionChanged(SelectionChangedEvent sce) {
					// Every viewer selection change is logged at level 7 and refreshes the entire
					// tree.
					PBSystemPlugin.writeMsg(7,"In PBSystemNavigator :: Selectionchanged"); //$NON-NLS-1$
					viewer.refresh();
	 }

	/**
	 * @see ISelectionListener#selectionChanged
	 * Ignore the parameters.
	 */
	 public void selectionChanged(IWorkbenchPart part, ISelection sel)
	{
		 	// Any call clears the viewer's input, whatever part or selection is passed.
		 	viewer.setInput(null);
	}
	/**
                   * Selects the given elements in the pbsystem resource navigator.
                   *
                   * @param selection current selection,
                   */
                   public void selectReveal(ISelection selection) {
                   // This will be called whenever the
                   //   active editor changes and the
                   //   element needs to be revealed.

                   StructuredSelection ssel=convertSelection(selection);
                   // An empty converted selection changes nothing; otherwise drawing is suspended
                   // while the elements are selected and revealed, then turned back on.
                   if (!ssel.isEmpty()) {
                                      getResourceViewer().getControl().setRedraw(false);
                                      getResourceViewer().setSelection(ssel,true);
                                      getResourceViewer().getControl().setRedraw(true);
                    }
          }

	/**
	 * PBSystemNavigator specific stuff
	 * Enable and disable the actions.
	 */
	 public void updateActions(IStructuredSelection selection) {
		 	// The base actions are updated first, then each action created in makeActions gets the
		 	// same selection.
		 	super.updateActions(selection);

		// predefined actions
		        fNewSystemCreationAction.selectionChanged(selection);
			fRemoveSystemAction.selectionChanged(selection);
			fNewDirectoryAction.selectionChanged(selection);
			fNewMappingAction.selectionChanged(selection);
			fAddToWorkspaceAction.selectionChanged(selection);
			fAddToProjectAction.selectionChanged(selection);
			fPBConnectSystemAction.selectionChanged(selection);
			fPBDisConnectSystemAction.selectionChanged(selection);
			fDeleteDirectoryAction.selectionChanged(selection);
			fDeleteMappingAction.selectionChanged(selection);
			fModifyMappingAction.selectionChanged(selection);
			fDisconnectAllSystemsAction.selectionChanged(selection);
			fNewJobFilterAction.selectionChanged(selection);
			fSelectCurrentSystemAction.selectionChanged(selection);
			fDeleteJobFilterAction.selectionChanged(selection);
	        	fSetMainAction.selectionChanged(selection);
			fUnSetMainAction.selectionChanged(selection);

			// Each call builds new compare actions and passes them with the selection to the two
			// compare wrappers.
			CompareAction compareAction = new CompareAction();
			fCompareWithEachOtherAction.selectionChanged(compareAction, selection);
			CompareWithPatchAction compareWithPatchAction = new CompareWithPatchAction();
			fCompareWithPatchAction.selectionChanged(compareWithPatchAction, selection);
			fViewFullAction.selectionChanged(selection);
			fViewPartialAction.selectionChanged(selection);
			fAllocatePDSAction.selectionChanged(selection);
			fAllocateSeqDataSetAction.selectionChanged(selection);
			fEditDSNameLevelAction.selectionChanged(selection);
			fSubmitFileAction13.selectionChanged(selection);
			fSubmitFileAction14.selectionChanged(selection);
			fPBJCLGenCompileAction.selectionChanged(selection);
			fPBJCLGenCompileLinkAction.selectionChanged(selection);
			fPBJCLGenCompileLinkGoAction.selectionChanged(selection);
			fPBJCLGenCompileActionAsm.selectionChanged(selection);
			fPBJCLGenCompileLinkActionAsm.selectionChanged(selection);
			fPBJCLGenCompileLinkGoActionAsm.selectionChanged(selection);
			fHRECALLDataSetAction.selectionChanged(selection);
			fHDELETEDataSetAction.selectionChanged(selection);
        }
          /**
          * PBSystemNavigator  -- added stuff
          * Keeps the selected systems as the current items.
          *
          * @param selection the current selection where this action can retrieve data from
          */
          public void updateSelection(IStructuredSelection selection) {
                   // Keeps only the selected systems; any other selected object is logged with its
                   // class name and skipped.
                   Iterator itemsIterator = selection.iterator();
                   Vector vector = new Vector();
                   while( itemsIterator.hasNext() ) {
                             Object obj = itemsIterator.next();
                             PBSystem item = null;
                             if( obj instanceof PBSystem ) {
                                        item = (PBSystem) obj;
                                        vector.addElement( item );
                             }
                             else {
                                        String s = obj.getClass().getName();
                                        PBSystemPlugin.writeMsg(7, new StringBuffer().append(" Object ==>>> ").append(s).toString()); //$NON-NLS-1$
                             }
                   }
                   // items always ends up as a new vector, e.g. two systems and one folder
                   // selected give a vector of the two systems and one log line, while no system
                   // gives an empty vector.
                   if( vector.size() > 0 ) {
                          items = vector;
                   }
                   else {
                         items = new Vector();
                   }
         }

}
