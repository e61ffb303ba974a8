/*
 * Builds and runs the workbench view that lists logical projects, on top of the generic system
 * view part. On first creation it starts a change manager, wraps every workspace project that
 * lacks the offline-subproject nature into a logical project, registers it, and then builds the
 * tree, toolbar, menus, sorter and filters around that registry. A part listener shared with every
 * workbench page locks a file when an editor opens on it and unlocks it when that editor closes.
 * Saving the view shuts the change manager down and persists the registry; a stored memento is
 * consumed once, on the first createPartControl.
 */
package com.ibm.ftt.projects.view.ui.views;

import com.ibm.etools.systems.core.SystemPlugin;
import com.ibm.etools.systems.core.ui.actions.SystemCollapseAllAction;
import com.ibm.etools.systems.core.ui.actions.SystemCopyToClipboardAction;
import com.ibm.etools.systems.core.ui.actions.SystemNewConnectionAction;
import com.ibm.etools.systems.core.ui.actions.SystemPasteFromClipboardAction;
import com.ibm.etools.systems.core.ui.messages.ISystemMessageLine;
import com.ibm.etools.systems.core.ui.view.ISystemShellProvider;
import com.ibm.etools.systems.core.ui.view.ISystemViewInputProvider;
import com.ibm.etools.systems.core.ui.view.SystemView;
import com.ibm.etools.systems.core.ui.view.SystemViewMenuListener;
import com.ibm.etools.systems.core.ui.view.SystemViewPart;
import com.ibm.etools.systems.core.ui.view.SystemViewPart.ToggleLinkingAction;
import com.ibm.etools.systems.core.ui.view.SystemViewPartGotoActionGroup;
import com.ibm.etools.systems.model.ISystemPreferenceChangeListener;
import com.ibm.etools.systems.model.SystemRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.eclipse.PBChangeManager;
import com.ibm.ftt.projects.eclipse.eclipselogical.EclipselogicalFactory;
import com.ibm.ftt.projects.eclipse.eclipselogical.LProject;
import com.ibm.ftt.projects.ui.actiongroup.LocalProjectsBuildActionGroup;
import com.ibm.ftt.projects.ui.actiongroup.LogicalProjectsActionGroup;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.core.PBLogicalResourcePatternFilter;
import com.ibm.ftt.projects.view.core.PBLogicalResourceSorter;
import com.ibm.ftt.projects.view.model.PBProjectAPIProviderImpl;
import com.ibm.ftt.projects.view.ui.actions.PBSystemRefreshAction;
import com.ibm.ftt.projects.view.ui.actions.PBSystemRefreshAllAction;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactoryImpl;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Project;
import com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.ui.menumanager.MenuCreator;
import com.ibm.ftt.welcome.OpenWelcomePageAction;

import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ResourceWorkingSetFilter;
import org.eclipse.ui.actions.ActionContext;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.internal.views.navigator.ResourceNavigatorMessages;
import org.eclipse.ui.part.CellEditorActionHandler;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.eclipse.ui.views.navigator.IResourceNavigator;
import org.eclipse.ui.views.navigator.ResourceNavigatorActionGroup;
import org.eclipse.ui.views.navigator.ResourcePatternFilter;
import org.eclipse.ui.views.navigator.ResourceSorter;
import org.eclipse.ui.views.navigator.SortAndFilterActionGroup;

/**
 * The view is also its own element factory, persistable element, message line, shell provider and
 * selection listener, so `this` is passed wherever the system view needs one of those roles.
 */
public class PBProjectNavigatorSystemViewPart extends SystemViewPart implements
		ISetSelectionTarget, ISystemShellProvider, ISystemMessageLine,
		IElementFactory, IPersistableElement, IAdapterFactory, ISystemPreferenceChangeListener,
		ISelectionChangedListener, IResourceNavigator

{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	static final String TAG_INPUT = "svInput"; //$NON-NLS-1$

	// Memento used when restoring workbench from previous state
	protected IMemento fMemento;

	/**
	 * Created and started only once, in the first createPartControl call; saveState shuts it down,
	 * so it is null until the control exists.
	 */
	private PBChangeManager fManager = null;

	protected LocalProjectsBuildActionGroup localProjectsBuildActionGroup;

	protected LogicalProjectsActionGroup logicalProjectsActionGroup;

	private ResourceNavigatorActionGroup actionGroup;

	/**
	 * The pattern filter for this viewer
	 */
	private ResourcePatternFilter patternFilter = new ResourcePatternFilter();

	/**
	 * The working set filter for this viewer
	 */
	private ResourceWorkingSetFilter workingSetFilter = new ResourceWorkingSetFilter();

	private boolean linkingEnabled;

	/**
	 * Mirrors the criteria of the last sorter passed to setSorter, for example ResourceSorter.NAME
	 * after createPartControl.
	 */
	protected int sortType;

	protected SortAndFilterActionGroup sortAndFilterGroup;

	/**
	 * The filter actually given to the system view and returned by getPatternFilter; the
	 * patternFilter field above is never attached to the viewer.
	 */
	protected ResourcePatternFilter filter;

    protected OpenWelcomePageAction openWelcomePageAction;
    
    /*
     * @see SystemViewPart#getSystemView()
     */
    public SystemView getSystemView() {
    	return systemView;
    }
    

	/**
	 * @see org.eclipse.ui.IElementFactory#getFactoryId()
	 */
	public String getFactoryId() {
		// The identifier under which this part's createElement is registered as an element
		// factory.
		return "com.ibm.ftt.ui.views.project.navigator.elementfactory";
	}

	/**
	 * Method init for IViewPart.
	 * 
	 * @param site
	 * @param memento
	 */
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		// The memento is only stored here; createPartControl applies it later and then clears it.
		init(site);
		fMemento = memento;
	}

	/*
	 * (non-Javadoc) Method declared on IViewPart and ISaveablePart.
	 */
	public void saveState(IMemento memento) {
		// Before createPartControl runs there is no view to save, so any memento received in init
		// is copied forward unchanged and state is not lost across sessions where the view stayed
		// hidden.
		if (systemView == null) {
			// part has not been created
			if (fMemento != null) { // Keep the old state
				memento.putMemento(fMemento);
			}
			return;
		}
		// A memento already carrying a factoryID key is treated as the input element's memento, so
		// only input state is written and the change manager keeps running.
		String inputMemento = memento.getString("factoryID");
		if(inputMemento != null) {
			saveInputState(memento);
			return;
		}
		
		// The manager is stopped before the registry is written so no further project changes
		// arrive while the structure is saved.
		if ( fManager != null )
			fManager.shutdown(); 
		LogicalProjectRegistryFactory.getSingleton().saveProjectStructure(true);
		super.saveState(memento);
	}

	/*
	 * @see ISystemViewPart#createPartControl(Composite)
	 */
	@SuppressWarnings("deprecation")
	public void createPartControl(Composite parent) {

		// The input provider is built lazily, so an input set earlier is kept.
		if (input == null) {
			input = getInputProvider(); // get the model input
		}

		// start project added listener
		if ( fManager == null )
		{
			// Guarded by the null check so registering projects happens once per part instance
			// even if controls are recreated.
			fManager = new PBChangeManager();
			fManager.startup();

			EclipsefactoryFactory efFactory = EclipsefactoryFactory.eINSTANCE;
			EclipsePhysicalResourceFinder finder = efFactory
					.createEclipsePhysicalResourceFinder();

			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			// The physical model root is looked up first and only created when the finder has none
			// yet.
			WorkspaceRoot pRoot = (WorkspaceRoot) finder
					.findPhysicalResource(root);
			if (pRoot == null) {
				EclipsePhysicalResourceFactoryImpl factory = (EclipsePhysicalResourceFactoryImpl)(Object)EclipsePhysicalResourceFactory.eINSTANCE;
				pRoot = factory.createWorkspaceRoot(root);
				if (pRoot == null) {
					// Without a physical root no projects can be wrapped, so the method returns
					// before any control, action or listener is set up.
					return;
				}
			}

			// Each member of the physical root is cast to Project and wrapped in a new LProject
			// whose referent is that project; its referent in turn is the IProject checked below.
			IAdaptable[] projects = pRoot.members();
			for ( int i = 0; i < projects.length; ++i ) { 
				
				LProject project = EclipselogicalFactory.eINSTANCE.createLProject();
				Project physicalProject = (Project) projects[i];
				project.setReferent(physicalProject);
				try {
					// Projects with the offline-subproject nature are not added to the registry; a
					// CoreException is logged and the loop moves on to the next project.
					if (!((IProject) project.getReferent().getReferent())
							.hasNature("com.ibm.ftt.projects.core.offlinesubproject"))
						LogicalProjectRegistryFactory.getSingleton().add(project);
				} catch (CoreException e) {
					ProjectViewPlugin.getDefault().writeMsg(Level.SEVERE,
							"PBProjectNavigatorSystemViewPart#createPartControl: Caught an exception when adding project "
									+ project.getName() + "to registry", e);
				}
			}
			
			// end project added listener
		}
		// The filter must exist before the view is constructed, because the view receives it in
		// its constructor.
		filter = new PBLogicalResourcePatternFilter();
		systemView = new PBProjectNavigatorSystemView(getShell(), parent,
				input, this, this, filter);

		frameList = createFrameList(); // for filters.

		gotoActionGroup = new SystemViewPartGotoActionGroup(this);

		IActionBars actionBars = getActionBars();
		if (actionBars != null) {
			actionBars.setGlobalActionHandler(ActionFactory.DELETE.getId(),
					systemView.getDeleteAction());
			actionBars.setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(),
					systemView.getSelectAllAction());
			actionBars.setGlobalActionHandler(ActionFactory.REFRESH.getId(),
					systemView.getRefreshAction());
			// The status line is only captured when action bars exist.
			statusLine = actionBars.getStatusLineManager();
		}

		SystemRegistry sr = SystemPlugin.getTheSystemRegistry();
		Clipboard systemClipboard = sr.getSystemClipboard();

		// CellEditorActionHandler sends copy, paste, delete and select-all to the text control
		// while a cell editor is active, and to these view actions otherwise.
		CellEditorActionHandler ceah = new CellEditorActionHandler(
				getViewSite().getActionBars());

		_copyAction = new SystemCopyToClipboardAction(
				systemView.getShell(),systemClipboard);
		_pasteAction = new SystemPasteFromClipboardAction(
				systemView.getShell(),systemClipboard);
		ceah.setCopyAction(_copyAction);
		ceah.setPasteAction(_pasteAction);
		ceah.setDeleteAction(systemView.getDeleteAction());
		ceah.setSelectAllAction(systemView.getSelectAllAction());

		// The view part receives selection changes from its own tree.
		systemView.addSelectionChangedListener(this);

		// Passing false leaves the new-connection button off the toolbar; this also replaces the
		// REFRESH handler set above with a PBSystemRefreshAction.
		fillLocalToolBar(false);

		getSite().registerContextMenu(systemView.getContextMenuManager(),
				systemView);
		getSite().setSelectionProvider(systemView);
		getSite().getPage().addPartListener(partListener);
		// restore state from the IMemento, if any
		if ( (fMemento != null) && (input instanceof PBProjectAPIProviderImpl) )
			restoreState(fMemento);
		// Cleared so the memento is applied at most once, and so saveState no longer copies it
		// forward.
		fMemento = null;

		SystemRegistry registry = SystemPlugin.getTheSystemRegistry();

		registry.addSystemPreferenceChangeListener(this);
		
		// With at least one registered project, the first top-level item is selected and left
		// collapsed, giving the view an initial selection for the action groups below.
		if (input instanceof PBProjectAPIProviderImpl && LogicalProjectRegistryFactory.getSingleton().getProjects().length>0){

			TreeItem firstItem = systemView.getTree().getItems()[0];
			systemView.setSelection(new StructuredSelection(firstItem.getData()));
			systemView.setExpandedState(firstItem.getData(), false);
		}
		
		// sortAndFilterGroup is still null here, so the updateActionBars call inside setSorter
		// does nothing; the call at the end of this method refreshes the group instead.
		setSorter(new PBLogicalResourceSorter(ResourceSorter.NAME));
		sortAndFilterGroup = new SortAndFilterActionGroup(this);

		// Must run before the next line, because getLocalProjectsBuildActionGroup returns the
		// group created in makeActions.
		makeActions();

		getLocalProjectsBuildActionGroup().fillActionBars(getActionBars());
		getLocalProjectsBuildActionGroup().setContext(
				new ActionContext(getSystemView().getSelection()));
		getLocalProjectsBuildActionGroup().updateActionBars();

		IWorkbench wb = SystemPlugin.getDefault().getWorkbench();
		IWorkbenchWindow win = null;
		if (wb != null) {
			win = wb.getActiveWorkbenchWindow();
			if (win != null) {
				// Only the active window gets the page listener; pages opened later in it receive
				// the part listener through pageOpened.
				win.addPageListener(pageListener);
			}
		}

		sortAndFilterGroup.fillActionBars(getViewSite().getActionBars());
		updateActionBars((IStructuredSelection) getViewer().getSelection());
		
		new MenuCreator(this,getViewer(),getSystemView().getContextMenuManager());
		
	}
	
    /**
     * Keeps file locking active in pages opened after the view was created by attaching the shared
     * part listener to each new page.
     */
    private IPageListener pageListener = new IPageListener() {
        public void pageActivated(IWorkbenchPage page) {
        }
        
        public void pageClosed(IWorkbenchPage page) {
        }
        
        public void pageOpened(IWorkbenchPage page) {
            page.addPartListener(partListener);
        }
    };

	/**
	 * Listeners are removed from every window and every page, not only the ones they were added
	 * to, so nothing keeps calling into a disposed view.
	 */
	public void dispose() {
		IWorkbench wb = SystemPlugin.getDefault().getWorkbench();
		if (wb != null) {
			IWorkbenchWindow[] windows = wb.getWorkbenchWindows();
			for (int i = 0; i < windows.length; ++i) {
				windows[i].removePageListener(pageListener);
				IWorkbenchPage[] pages = windows[i].getPages();
				for (int j = 0; j < pages.length; ++j) {
					pages[j].removePartListener(partListener);
				}
			}
		}
		super.dispose();
	}

	/**
	 * @see org.eclipse.ui.IElementFactory#createElement(org.eclipse.ui.IMemento)
	 */
	public IAdaptable createElement(IMemento memento) {
		EclipsefactoryFactory efFactory = EclipsefactoryFactory.eINSTANCE;
		EclipsePhysicalResourceFinder finder = efFactory
				.createEclipsePhysicalResourceFinder();
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();

		return root;
	}

	/**
	 * The provider is always a new PBProjectAPIProviderImpl(false); the page input only decides
	 * whether this part registers itself with the platform adapter manager.
	 */
	protected ISystemViewInputProvider getInputProvider() {

		IAdaptable inputObj = (IAdaptable) getSite().getPage().getInput();

		inputIsRoot = false;
		ISystemViewInputProvider inputProvider = new PBProjectAPIProviderImpl(false);

		if (inputObj != null) {
			platformManager = Platform.getAdapterManager();
			if (platformManager != null)
				registerWithManager(platformManager, inputObj);
		}
		return inputProvider;
	}

	/**
	 * Creates the two project action groups and the welcome-page action; createPartControl calls
	 * this after the sorter is set.
	 */
	void makeActions() {
		localProjectsBuildActionGroup = new LocalProjectsBuildActionGroup(this);
		logicalProjectsActionGroup = new LogicalProjectsActionGroup(this);
		
		openWelcomePageAction = new OpenWelcomePageAction();
        openWelcomePageAction.setText(ProjectViewResources.PROJECT_VIEW_OPEN_WELCOME_PAGE);
        openWelcomePageAction.setToolTipText(ProjectViewResources.PROJECT_VIEW_OPEN_WELCOME_PAGE_TOOLTIP);
        openWelcomePageAction.setImageDescriptor(ProjectViewPlugin.getImageDescriptor(ProjectViewResources.IMG_WELCOME_PAGE));
	}

	/**
	 * Static so the pulldown can be filled for any part: a refresh-all entry, a separator, and a
	 * menu listener that shows tooltips on the part when it is a message line.
	 */
	public static void populateSystemViewPulldownMenu(IMenuManager menuMgr,
			Shell shell, boolean actionsShowConnBar, IWorkbenchPart viewPart,
			ISelectionProvider sp) {

		PBSystemRefreshAllAction refreshAllAction = new PBSystemRefreshAllAction(
				shell);
		menuMgr.add(refreshAllAction);

		menuMgr.add(new Separator());

		SystemViewMenuListener menuListener = new SystemViewMenuListener(true);
		if (viewPart instanceof ISystemMessageLine)
			menuListener.setShowToolTipText(true, (ISystemMessageLine) viewPart);
		menuMgr.addMenuListener(menuListener);

	}

	/*
	 * Restore the state of this view from the given memento.
	 */
	protected void restoreState(IMemento memento) {		
		// The memento's contents are not read; the logical project structure is reloaded from the
		// registry's own storage.
		LogicalProjectRegistryFactory.getSingleton().loadProjectStructure();
	}

	/**
	 * One instance is shared by every page the view listens to, so locking applies to editors
	 * anywhere in those pages.
	 */
	protected IPartListener partListener = new IPartListener() {
		public void partActivated(IWorkbenchPart part) {
			if (part instanceof IEditorPart)
				editorActivated((IEditorPart) part);
		}

		public void partBroughtToTop(IWorkbenchPart part) {
		}

		public void partClosed(IWorkbenchPart part) {
			// unlock the file when its editor is closed
			if ( part instanceof IEditorPart)
			{
				IEditorPart editor = (IEditorPart)part;
				IEditorInput input = editor.getEditorInput();
				if ( input instanceof IFileEditorInput )
				{
					IFile file = ((IFileEditorInput)input).getFile();
					// The unlock is skipped while the lock manager already reports an unlock in
					// progress for this file; the browse flag is then reset so the next open is
					// locked again.
					if ( !LockManager.INSTANCE.isUnlocking(file) )
					{
						LockManager.INSTANCE.unlock(this, file);
					}
					// set session property back to null
					PBResourceUtils.setSessionProperty(file, "com.ibm.ftt.lpex.systemz.BrowseRequest", null);
				}
			}
		}

		public void partDeactivated(IWorkbenchPart part) {
		}

		public void partOpened(IWorkbenchPart part) {
			// when file is opened, lock it
			if ( part instanceof IEditorPart)
			{
				IEditorPart editor = (IEditorPart)part;
				IEditorInput input = editor.getEditorInput();
				if ( input instanceof IFileEditorInput )
				{
					// A file opened with the browse-request session property set, or already being
					// locked, is not locked again.
					IFile file = ((IFileEditorInput)input).getFile();
					// no lock for browse requests or files already being locked
					if ( PBResourceUtils.getSessionProperty(file, "com.ibm.ftt.lpex.systemz.BrowseRequest")==null &&
						 !LockManager.INSTANCE.isLocking(file) )
					{
						try {
							LockManager.INSTANCE.lock(editor, file);
						} catch (LockException e) {
							
							// A failed lock is only logged; the editor stays open.
							ProjectViewPlugin.getDefault().writeMsg(Level.SEVERE, "*** com.ibm.ftt.projects.view.ui.views.PBProjectNavigatorSystemViewPart#partOpened(IWorkbenchPart): could not acquire lock", e);
						}
					}
				}
			}
		}
	};
	
	
	public LocalProjectsBuildActionGroup getLocalProjectsBuildActionGroup() {
		return localProjectsBuildActionGroup;
	}
	
	public LogicalProjectsActionGroup getLogicalProjectsActionGroup() {
		return logicalProjectsActionGroup;
	}
	/**
	 * Returns the pattern filter for this view.
	 * 
	 * @return the pattern filter for this view
	 */
	public ResourcePatternFilter getPatternFilter() {
		return filter;
	}

	/**
	 * No working set is used as the filter for the receiver.
	 * 
	 * @return <code>null</code>
	 */
	public IWorkingSet getWorkingSet() {
		return null;
	}

	/**
	 * Returns the current sorter for the view.
	 * 
	 * @return the resource sorter, or <code>null</code> if none
	 */
	public ResourceSorter getSorter() {
		// The cast assumes the viewer's sorter is a ResourceSorter, which holds when every sorter
		// comes through setSorter.
		return (ResourceSorter) getViewer().getSorter();
	}

	/**
	 * Set the sorter.
	 */
	public void setSorter(ResourceSorter sorter) {
		// Redraw is turned off around the change so the tree repaints once; passing the current
		// sorter again re-sorts through refresh, since setSorter with the same instance would not.
		TreeViewer viewer = getViewer();
		ViewerSorter currentSorter = viewer.getSorter();
		viewer.getControl().setRedraw(false);
		if (currentSorter == sorter) {
			viewer.refresh();
		} else {
			viewer.setSorter(sorter);
		}
		viewer.getControl().setRedraw(true);
		sortType = sorter.getCriteria();

		updateActionBars((IStructuredSelection) viewer.getSelection());

	}

	protected void updateActionBars(IStructuredSelection sel) {

		// Null until createPartControl builds the group, which makes this a no-op during the
		// earlier setSorter call.
		if (sortAndFilterGroup != null) {
			sortAndFilterGroup.setContext(new ActionContext(sel));
			sortAndFilterGroup.updateActionBars();
		}

	}

	public void setFiltersPreference(String[] pref) {
	}

	public TreeViewer getViewer() {

		return getSystemView();
	}

	public boolean isLinkingEnabled() {
		return false;
	}

	public void setWorkingSet(IWorkingSet workingSet) {
	}

	/**
	 * Linking is fixed off: isLinkingEnabled returns false and this setter ignores its argument.
	 */
	public void setLinkingEnabled(boolean b) {
	}

	/**
	 * Add additional buttons to the view toolbar.
	 */
	protected void fillLocalToolBar(boolean addConnectionActions) {
		// Called from createPartControl after the system view exists, because each action below is
		// bound to systemView as its selection provider.
		IActionBars actionBars = getViewSite().getActionBars();
		
		PBSystemRefreshAction refreshAction = new PBSystemRefreshAction(
				getShell());
		refreshAction.setSelectionProvider(systemView);
		actionBars.setGlobalActionHandler(ActionFactory.REFRESH.getId(),
				refreshAction);

		IToolBarManager tbm = actionBars.getToolBarManager();
		if (addConnectionActions) {
			SystemNewConnectionAction newConnAction = new SystemNewConnectionAction(
					getShell(), false, systemView);
			tbm.add(newConnAction);
		}

		refreshAction.setSelectionProvider(systemView);
		tbm.add(refreshAction);
		tbm.add(new Separator("Navigate"));
		SystemViewPartGotoActionGroup gotoActions = new SystemViewPartGotoActionGroup(
				this);
		// Besides adding to the toolbar, this hooks the global back and next handlers for the
		// view.
		gotoActions.fillActionBars(actionBars); // hook up global back/next as
		// well
		
		tbm.add(new Separator());
		SystemCollapseAllAction collapseAllAction = new SystemCollapseAllAction(
				getShell());
		collapseAllAction.setSelectionProvider(systemView);
		tbm.add(collapseAllAction);
		
		// Uses the standard navigator label, tooltip and synced icon so the button matches the
		// resource navigator's link-with-editor control.
		toggleLinkingAction = new ToggleLinkingAction(this, this,
				ResourceNavigatorMessages.ToggleLinkingAction_text);// to toggle link with editor
		toggleLinkingAction
				.setToolTipText(ResourceNavigatorMessages.ToggleLinkingAction_toolTip);
		toggleLinkingAction
				.setImageDescriptor(getNavigatorImageDescriptor("elcl16/synced.gif")); //$NON-NLS-1$
		toggleLinkingAction
				.setHoverImageDescriptor(getNavigatorImageDescriptor("elcl16/synced.gif")); //$NON-NLS-1$
		tbm.add(toggleLinkingAction);
		
		IMenuManager pulldownMgr = actionBars.getMenuManager();

		// The pulldown is filled through the shared static method, passing this part so its
		// message line shows menu tooltips.
		populateSystemViewPulldownMenu(pulldownMgr, getShell(),
				addConnectionActions, this, systemView);
	}

	public SortAndFilterActionGroup getActionGroup() {
		return sortAndFilterGroup;
	}
	/**
	 * @return {@link IAction} to open Welcome Page
     * 
	 */
    public IAction getOpenWelcomePageAction() {
        return openWelcomePageAction;
    }
    
}
