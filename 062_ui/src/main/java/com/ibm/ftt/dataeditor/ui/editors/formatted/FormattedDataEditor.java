/*
 * Presents the records of a z/OS data set in an Eclipse multi-page editor. It has a formatted
 * table page, built only when a template is associated, and a character page, which is always
 * built. init obtains an IFormattedEditorDataHandler, loads the first window of records into an
 * EMF EditType model, and the handler then does every load, window move, save, character search
 * and template association. The editor registers itself on the model's ModelChangeNotifier
 * adapters, so edits set dirtyFlag and refresh the active page. Edits run as undoable operations
 * in the workbench operation history under the editor's own ObjectUndoContext, and isDirty also
 * counts that context's undo history. Display toggles are stored as persistent properties on the
 * z/OS resource, keyed by the decimal string of a PROP_ id, and fall back to preference-page
 * defaults.
 */
package com.ibm.ftt.dataeditor.ui.editors.formatted;

import com.ibm.etools.rdz.license.RDzLicenseRequest;
import com.ibm.ftt.bidi.extensions.Activator;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.bidi.extensions.IBidiOptions;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.EditSessionProperties;
import com.ibm.ftt.dataeditor.client.EditorInput;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.client.validators.ValidatorPdsMemberFQPath;
import com.ibm.ftt.dataeditor.model.datatypeconverters.AlphaNumericDataTypeConverter;
import com.ibm.ftt.dataeditor.model.datatypeconverters.DBCSConverter;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITFactory;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.formatted.util.EditModelEvent;
import com.ibm.ftt.dataeditor.model.formatted.util.EditorDataSerializeUtils;
import com.ibm.ftt.dataeditor.model.formatted.util.IEditModelListener;
import com.ibm.ftt.dataeditor.model.formatted.util.ModelChangeNotifier;
import com.ibm.ftt.dataeditor.model.formatted.util.RecordComparator;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.util.StreamUtils;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.actions.ExcludeAction;
import com.ibm.ftt.dataeditor.ui.actions.FindReplaceAction;
import com.ibm.ftt.dataeditor.ui.actions.IncludeAction;
import com.ibm.ftt.dataeditor.ui.actions.JumpToRecordAction;
import com.ibm.ftt.dataeditor.ui.actions.ModifyCharacterLineAction;
import com.ibm.ftt.dataeditor.ui.actions.ShadowLinesActions;
import com.ibm.ftt.dataeditor.ui.actions.SuppressedActions;
import com.ibm.ftt.dataeditor.ui.actions.ToggleOverwriteAction;
import com.ibm.ftt.dataeditor.ui.dialogs.PromptToSaveDialog;
import com.ibm.ftt.dataeditor.ui.dialogs.SaveAsDialog;
import com.ibm.ftt.dataeditor.ui.editoropener.EditorOpener;
import com.ibm.ftt.dataeditor.ui.editors.formatted.pages.CharacterModePage;
import com.ibm.ftt.dataeditor.ui.editors.formatted.pages.FormattedPage;
import com.ibm.ftt.dataeditor.ui.handlers.HandlerFactory;
import com.ibm.ftt.dataeditor.ui.handlers.IFormattedEditorDataHandler;
import com.ibm.ftt.dataeditor.ui.operations.AddRowActionOperation;
import com.ibm.ftt.dataeditor.ui.operations.CopyActionOperation;
import com.ibm.ftt.dataeditor.ui.operations.CutActionOperation;
import com.ibm.ftt.dataeditor.ui.operations.ModifyValueOperation;
import com.ibm.ftt.dataeditor.ui.operations.PasteActionOperation;
import com.ibm.ftt.dataeditor.ui.operations.RemoveRowOperation;
import com.ibm.ftt.dataeditor.ui.propertyPages.FormattedEditorPreferencePage;
import com.ibm.ftt.dataeditor.ui.util.HighlightTerm;
import com.ibm.ftt.dataeditor.ui.util.ModelRegion;
import com.ibm.ftt.dataeditor.ui.util.ReplaceCharResult;
import com.ibm.ftt.dataeditor.ui.util.SearchCharParams;
import com.ibm.ftt.dataeditor.ui.util.SearchCharResult;
import com.ibm.ftt.dataeditor.ui.util.SearchParameters;
import com.ibm.ftt.dataeditor.ui.utils.EditorInputUtils;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.dataeditor.ui.providers.HistoryViewManager;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IOperationApprover;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IOperationHistoryListener;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.ObjectUndoContext;
import org.eclipse.core.commands.operations.OperationHistoryEvent;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPersistentPreferenceStore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.BaseSelectionListenerAction;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.ide.IGotoMarker;
import org.eclipse.ui.operations.RedoActionHandler;
import org.eclipse.ui.operations.UndoActionHandler;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * Formatted Dataset Editor.
 *
 */
public class FormattedDataEditor
	extends MultiPageEditorPart 
	implements IEditModelListener, ISelectionChangedListener,
    IPropertyChangeListener, IOperationHistoryListener, IOperationApprover, ISelectionProvider, KeyListener, IGotoMarker{
	
	
	
	/**
	 * Backs the editor's own ISelectionProvider role: setSelection sends an event to each entry.
	 * makeActions registers the paste, exclude, include and suppressed-records actions here, and
	 * createPopupMenu takes paste out again when records cannot be inserted or deleted.
	 */
	private List<ISelectionChangedListener> listeners= new ArrayList<ISelectionChangedListener>();

	/**
	 * Context id switched on by activateContext while this editor is the active part and off by
	 * deactivateContext, so key bindings declared for the context apply only then.
	 */
	private static final String DATA_EDITOR_CONTEXT_ID = "com.ibm.ftt.dataeditor.ui.context";
	
	/**
	 * One of two dirty sources: isDirty also reports dirty while this editor's undo context has
	 * history. Model events and historyNotification set it, and a successful save or template save
	 * clears it.
	 */
	protected boolean dirtyFlag;
	private String fileName;
	private IZOSResource zosResource;
	private EditType edit;
	private TemplateType template;
	
	/**
	 * Only setHexMode toggles this field and writes it to the resource; isHexMode reads the
	 * resource property or the preference default and never this field.
	 */
	private boolean hexMode;
	private boolean sortRunning;
	private boolean shadowMode;	
	private boolean overwriteMode;	
	private boolean isShowNot;
	private boolean isShowSup;
	private boolean isShowAll;
	private boolean isShowEx;
	/**
	 * Applied as the operation-history limit for undoContext, both in initializeOperationHistory
	 * and in propertyChange when the preference changes.
	 */
	private int undoLimit;
	/**
	 * Set by getOperationHistory(true) once the dirty editor's history reaches undoLimit. It keeps
	 * historyNotification reporting dirty even after every remaining operation is undone, because
	 * operations pushed out by the limit can no longer be undone. Only a save clears it.
	 */
	private boolean excessOperationHistory;
	private boolean maximizeTable;
	
	private IPreferenceStore prefStore;
	private ISelection selection;
	private IContextService contextService;	
	private IContextActivation dataEditorContext;
	
	private IPartListener partListener;
	
	/**
	 * Property ids passed to firePropertyChange, which the pages and the history manager receive
	 * as property listeners. Integer.toString of each id is also the key in the preference store
	 * and in the resource's persistent properties; for example, PROP_HEX 0x801 is stored under
	 * "2049".
	 */
	public final static int PROP_HEX = 0x801;
	public final static int PROP_OVERWRITE= 0x802;
	public final static int PROP_SHADOW = 0x803;
	public final static int PROP_INPLACE = 0x804;
	public final static int PROP_WINDOW_CHANGE = 0x805;
	public final static int PROP_SHOW_NOT = 0x806;
	public final static int PROP_SHOW_SUP = 0x807;
	public final static int PROP_SHOW_ALL = 0x808;
	public final static int PROP_SHOW_EX = 0x809;
	public final static int PROP_CONFIRM_SAVE = 0x810;
	public final static int PROP_LAYOUT_CHANGE = 0x811;
    public final static int PROP_COLLAPSE_SINGLE_MODE = 0x812;
    public final static int PROP_NUM_RECORD = 0x813;
    public final static int PROP_COL_SEL = 0x814;
    /**
     * Evaluates to 0x816, one past PROP_USAGE_HISTORY, so it does not collide with any other id
     * here. setSelectedColumn fires it instead of PROP_COL_SEL when the caller reports that the
     * column reached the maximum length.
     */
    public final static int PROP_COL_SEL_RIGHT_EDGE = PROP_COL_SEL + 0x02;
    public final static int PROP_USAGE_HISTORY = 0x815;
    
    /**
     * actionMap keys for the two add-record actions; the pages look them up through getAction.
     */
    public final static String ACTION_KEY_ADD_AFTER = "ADD_RECORD_AFTER";
    public final static String ACTION_KEY_ADD_BEFORE = "ADD_RECORD_BEFORE";
	
	/**
	 * The formatted page is added at index 0 only when a template exists. Without one, the
	 * character page takes index 0, so code comparing against this index also checks that fmtPage
	 * is not null.
	 */
	private static final int TABLE_PAGE = 0;
	
	private String templateName = null;
	
	private FormattedEditorToolbar toolbar;
	
	/**
	 * Holds every action built in makeActions and createGlobalActionHandlers, keyed by
	 * ActionFactory ids or the string keys used there. The popup menus and getAction read it.
	 */
	private HashMap<String, IAction> actionMap = new HashMap<String, IAction>();
	private Composite charComposite;
	private Composite tableComposite;
	private CharacterModePage charPage;
	private FormattedPage fmtPage;
	private EditSessionProperties sessionProperties;
	private IUndoContext undoContext;
	private IAction undoAction;
	private IAction redoAction;
	private IAction copyAction;
	private IAction cutAction;
	private IAction addRecordBefore;
	private IAction addRecordAfter;
	private IAction pasteAction;
	private IAction deleteAction;
	private IAction modifyFieldValueAction;
	private ToggleOverwriteAction toggleOverwriteAction;
	
	private IOperationApprover operationApprover;
    /**
     * startCursorPos and endCursorPos hold the record numbers (getRecno) of the first and last
     * loaded records, not list indexes. setCursorPositions resets the two window positions to the
     * same values.
     */
    private int startCursorPos;
    private int endCursorPos;
    private int numRecordsDownloaded;
    private int currentWindowPos;
    private int currentWindowBottomPos;
    /**
     * First record column shown. The column-scrolling methods keep it between 0 and maxRECL minus
     * columnWindowWidth.
     */
    private int currentColumnStart = 0;
    /**
     * Width of the visible column window. init replaces this default with the preference value
     * before any page is built.
     */
    private int columnWindowWidth = 1000;
    
	/**
	 * Label of every undo context this editor creates; proceedUndoing and proceedRedoing approve
	 * operations whose contexts carry this label.
	 */
	private static String DATA_EDITOR_UNDO_CONTEXT = "DATA_EDITOR_UNDO";
	
    /**
     * Rebuilt on each getSaveBytes call; when all records are sent it refers to the model's own
     * record list.
     */
    List<RecType> updatedRecords = new ArrayList<RecType>();
    
    private int activeLayout;
    /**
     * Static, so one value is shared by every open editor of this class rather than kept per
     * editor.
     */
    private static int selectedRecord;
	private String sessionID;

	private int currentColumn;
	/**
	 * Joins template paths in the "FM Template history" persistent property;
	 * associateTemplate(Object) puts the newest path first.
	 */
	public static String TEMPLATE_NAME_SEPARATOR_CHAR = "#";
	MVSFileSubSystem mvsSS = null;

	/**
	 * Assigned in init, either reused from the EditorInput or created by HandlerFactory for the
	 * MVS resource. Every load, save, window move and character search goes through it.
	 */
	private IFormattedEditorDataHandler dataHandler;	
	
	public void init(IEditorSite site, IEditorInput editorInput) throws PartInitException {	
	    
	    // Check the product license before opening
		try {
            // A missing license turns into a PartInitException that carries the status message, so
            // the workbench reports that the editor failed to open.
            RDzLicenseRequest.getRDzLicense(UiPlugin.getInstance(), "com.ibm.etools.zide.feature", "8.5.0", false);
        } catch (CoreException e) {
            throw ( new PartInitException(e.getStatus().getMessage()));
        }
	    
		// Must run before getSite or setInput is used below, because the base class stores the
		// site and the input here.
		super.init(site,editorInput);

		// Initial toggles come from the global preference store, keyed by the decimal string of
		// each PROP_ id; some getters later prefer per-resource properties over these.
		prefStore = UiPlugin.getDefault().getPreferenceStore();
		hexMode = prefStore.getBoolean(Integer.toString(PROP_HEX));
		shadowMode = prefStore.getBoolean(Integer.toString(PROP_SHADOW));
		overwriteMode = prefStore.getBoolean(Integer.toString(PROP_OVERWRITE));
		isShowSup = prefStore.getBoolean(Integer.toString(PROP_SHOW_SUP));
	    columnWindowWidth = FormattedEditorPreferencePage.getColumnWidthSize();
	    
	    undoLimit = FormattedEditorPreferencePage.getUndoLimit();
	    excessOperationHistory = false;
	    
	    maximizeTable = prefStore.getBoolean(Integer.toString(PROP_COLLAPSE_SINGLE_MODE));
	    
	    isShowAll = prefStore.getBoolean(Integer.toString(PROP_SHOW_ALL));
	    isShowNot = prefStore.getBoolean(Integer.toString(PROP_SHOW_NOT));
	    isShowEx = prefStore.getBoolean(Integer.toString(PROP_SHOW_EX));
	    templateName = "";

		dirtyFlag = false;
		fileName = null;
		// An EditorInput from the editor opener already carries the resource, the session id, the
		// session properties and maybe a handler, so nothing is opened here.
		if(editorInput instanceof EditorInput){
			fileName = ((EditorInput)editorInput).getName();
			zosResource = ((EditorInput)editorInput).getResource();
			sessionID = ((EditorInput)editorInput).getInitialSessionID();
			setSessionProperties(((EditorInput)editorInput).getEditSessionProperties());
			// A handler left on the input by whoever opened it keeps that open session; otherwise
			// a new handler is made for the resource's MVS object.
			if (((EditorInput) editorInput).getHandlerObject() instanceof IFormattedEditorDataHandler) {
				// Reuse IFormattedEditorDataHandler object
				dataHandler = (IFormattedEditorDataHandler) ((EditorInput) editorInput).getHandlerObject();
			} else {
				// Create IFormattedEditorDataHandler object
				dataHandler = (IFormattedEditorDataHandler) HandlerFactory.getInstance().createHandler(((ZOSResourceImpl)zosResource).getMvsResource(), IFormattedEditorDataHandler.class);
			}
				
			
		} else if(editorInput instanceof FileEditorInput){
			// A FileEditorInput is a local workspace file; the "zos" physical resource finder maps
			// it back to its remote z/OS resource.
			try {
				IFile localResource = ((FileEditorInput) editorInput).getFile();
				IPhysicalResourceFinder finder = ResourcesCorePlugin
						.getPhysicalResourceFinder("zos");
				zosResource = (IZOSResource) finder
						.findPhysicalResource(localResource);
				// A local file with no z/OS counterpart cannot be edited here, so opening fails
				// with an INFO status.
				if (zosResource == null) {
					IStatus status = new Status(IStatus.INFO,
							"com.ibm.ftt.dataeditor.ui",
							UiPlugin.getString("Editor.Error.openLocalFile"));
					throw new PartInitException(status);
				}
				// browse is true when the lock check fails. A locked sequential data set cannot be
				// opened that way and fails, while other data sets open through the handler in
				// browse mode.
				boolean browse = !EditorInputUtils.checkLockStatus(
						((ZOSResourceImpl) zosResource).getMvsResource(), false);
				if (browse && zosResource instanceof IZOSSequentialDataSet) {
					throw new PartInitException(NLS.bind(UiPlugin
							.getString("FormattedDataEditorOpener.ErrorLockedSequentialDataset"),
							localResource.getName()));
				}
				
				// Create IFormattedEditorDataHandler object
				dataHandler = (IFormattedEditorDataHandler) HandlerFactory.getInstance()
						.createHandler(((ZOSResourceImpl) zosResource).getMvsResource(), IFormattedEditorDataHandler.class);
				// The handler opens the session and returns an EditorInput. setInput replaces the
				// file input, so later calls to getEditorInput, such as the instanceof test in
				// dispose, see the EditorInput.
				editorInput = dataHandler.open(zosResource,
						((ZOSResourceImpl) zosResource).getMvsResource(), browse);
				setInput(editorInput);
				fileName = ((EditorInput) editorInput).getName();
				sessionID = ((EditorInput) editorInput).getInitialSessionID();

				setSessionProperties(((EditorInput) editorInput)
						.getEditSessionProperties());
			}
			
			catch (Exception e) {
				// A PartInitException passes through unchanged so its status survives; any other
				// exception is wrapped with its message and cause.
				if (e instanceof PartInitException) {
					throw (PartInitException) e;
				}
				throw ( new PartInitException(e.getMessage(), e));
			}
		}
		
		// The codepage and the BIDI visual setting go to the converters through static setters,
		// and this is done before the handler loads the first window below.
		String codepage = ClientUtilities
				.getCodepage(zosResource);
		
		// Determine whether the data is shown as visual BIDI text
		boolean isBidiVisual = false;
		IBIDIHandler handler = Activator.getBIDIHandler();
		if (handler != null) {
			// Get the MVS resource of the edited data set
			IMVSResource mvsResource = ((ZOSResourceImpl)zosResource).getMvsResource();
			IBidiOptions options = mvsResource.getBidiOptions();
			if (options != null) {
				String[] destOptions = options.getDestinationOptions();
				// Check if destination option is TYPE_VISUAL
				if (destOptions.length > 0 && destOptions[0].equals("TYPE_VISUAL")) {
					isBidiVisual = true;
				}
			}
			
		} 
		AlphaNumericDataTypeConverter.setBidiVisual(isBidiVisual);
		AlphaNumericDataTypeConverter.setCodepage(codepage);
		DBCSConverter.setCodepage(codepage);
		
		templateName = "";
		template = null;
		try {
			// The handler gets a back reference before load(0), so it can call into this editor
			// while it loads.
			dataHandler.setFormattedDataEditor(this);
			// load(0) fills the first window of records. A null template name becomes "", so the
			// equals checks here and in createPages and refresh(true) never meet null.
			edit = dataHandler.load(0);
			templateName = dataHandler.getTemplateName();
			if (templateName == null) {
				templateName = "";
				
			}
			
			if (!templateName.equals("")) {
				// The template object is read only when a template name exists; otherwise template
				// stays null and no formatted page is built.
				template = edit.getAssocitedTemplate();
			}
		} catch (Exception e) {
			if (e instanceof PartInitException) {
				throw (PartInitException) e;
			}
			throw ( new PartInitException(e.getMessage(), e));
		}
		

		// With no records loaded the cursor fields keep their default of 0, because
		// setCursorPositions would read the first and last records.
		if (edit.getRec().size()>0) {
			this.setCursorPositions();
		}
		
		setPartName(editorInput.getName());
		
		firePropertyChange(PROP_WINDOW_CHANGE);
		
		// The undo context is created here, in initializeOperationHistory, before the workbench
		// calls createPages. createGlobalActionHandlers and the actions built there use that
		// context.
		startListeningToModel();
		initializeOperationHistory();
		
		// Reacts only to events for this part. Opening and activation both call activateContext,
		// which first drops any earlier activation, so the context is active at most once.
		partListener = new IPartListener() {
			public void partOpened(IWorkbenchPart part) {
				activateContext(part);
			}
			
			public void partDeactivated(IWorkbenchPart part) {
				deactivateContext(part);
			}
			
			public void partClosed(IWorkbenchPart part) {
				
			}
			
			public void partBroughtToTop(IWorkbenchPart part) {
				
			}
			
			public void partActivated(IWorkbenchPart part) {
				activateContext(part);
			}
		};
		
		// Both registrations are undone in dispose; the preference listener lets propertyChange
		// follow undo-limit changes.
		getSite().getPage().addPartListener(partListener);		
		UiPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(this);
	}
	
	
	/**
	 * Associates a template.
	 * 
	 * @param tempName
	 *            The name of the template
	 * @return boolean
	 */
	public boolean associateTemplate(String tempName) throws Exception {
		// The handler returns the re-loaded model, or null when association fails. On success the
		// model, template and name are replaced; the overload that takes an Object re-registers
		// the model listener and rebuilds undo afterwards.
		EditType newEdit = dataHandler.associateTemplate(tempName);
		if (newEdit != null) {
			edit = newEdit;
			template = edit.getAssocitedTemplate();
			templateName = dataHandler.getTemplateName();
			return true;
		}
		return false;
	}

	/**
	 * Focus goes to the formatted page when it exists, otherwise to the character page.
	 */
	public void setFocus() {
		if (fmtPage != null) {
			fmtPage.setFocus();
		} else if (charPage != null) {
			charPage.setFocus();
		}
	}

	/**
	 * Ignores other parts. Deactivating first keeps a second activation from leaving an earlier
	 * IContextActivation without a handle; the context service is looked up once and cached.
	 */
	private void activateContext(IWorkbenchPart part) {
		if (part == null || part != this) {
			return;
		}
		
		deactivateContext(this);
		
		if (contextService == null) {
			contextService = getSite().getWorkbenchWindow().getService(IContextService.class);
		}
		
		dataEditorContext = contextService.activateContext(DATA_EDITOR_CONTEXT_ID);
	}
	
	/**
	 * Does nothing unless an activation is held, and clears the handle afterwards, so repeated
	 * deactivation is harmless.
	 */
	private void deactivateContext(IWorkbenchPart part) {
		if (part == null || part != this) {
			return;
		}
		
		if (dataEditorContext != null) {
			if (contextService == null) {
				contextService = getSite().getWorkbenchWindow().getService(IContextService.class);
			}
			
			contextService.deactivateContext(dataEditorContext);
			dataEditorContext = null;
		}
		
		
	}
	
    /**
     * Worked example: loaded records numbered 101 to 150 give numRecordsDownloaded 50,
     * startCursorPos and currentWindowPos 101, and endCursorPos and currentWindowBottomPos 150. An
     * empty model gives 0 for all of them. PROP_NUM_RECORD then tells listeners to update the
     * count.
     */
    public void setCursorPositions() {
       
        numRecordsDownloaded = edit.getRec().size();
        startCursorPos = (numRecordsDownloaded > 0) ? edit.getRec().get(0).getRecno(): 0;
        currentWindowPos = startCursorPos;
        endCursorPos = (numRecordsDownloaded > 0) ? edit.getRec().get(numRecordsDownloaded-1).getRecno(): 0;
        currentWindowBottomPos = endCursorPos;
        firePropertyChange(PROP_NUM_RECORD);
    }
	
	/**
	 * Each page builds its own toolbar through this method; the field holds the most recently
	 * created one, which the column-scrolling methods update.
	 */
	public void createToolbar(Composite parent, boolean isCharPage) {
		toolbar = new FormattedEditorToolbar(this, isCharPage);
		Control toolbarControl = toolbar.createControl(parent);
		toolbarControl.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}
	
	public FormattedEditorToolbar getToolbar() {
		return toolbar;
	}

	/**
	 * When a handler exists, the session is closed first, then the undo context is disposed with
	 * flushUndo false, flushRedo true and flushContext true. The host lock is released only for an
	 * edit session on an EditorInput, and unlock failures are ignored so disposal finishes.
	 * Listener removal and super.dispose run even without a handler.
	 */
	public void dispose() {
	    IOperationHistory operationHistory = getOperationHistory(false);	    
	    if (dataHandler != null) {
	    	dataHandler.close();
	    	
	    	operationHistory.dispose(undoContext, false, true, true);
			firePropertyChange(64);
			if (partListener != null) {
				getSite().getPage().removePartListener(partListener);
			}
			if ((dataHandler.checkEditSession()) && (getEditorInput() instanceof EditorInput)) {
				IFile localFile = ((EditorInput) getEditorInput()).getFile();
				try {
					LockManager.INSTANCE.unlock(EditorOpener.getInstance(), localFile);
				} catch (Exception e) {
					// ignore
				}
			}
	    }
	    
	    operationHistory.removeOperationHistoryListener(this);
	    operationHistory.removeOperationApprover(this);
	    UiPlugin.getDefault().getPreferenceStore().removePropertyChangeListener(this);
	    super.dispose();

	}

	/**
	 * Actions and undo/redo handlers are built before any page, so actionMap is already filled
	 * when a page asks for actions or menus. A false return from createPage1 shows the long-record
	 * warning through asyncExec, after page creation has returned.
	 */
	protected void createPages() {
		makeActions();
		createGlobalActionHandlers();
		if((templateName != null) && !templateName.trim().equals("")) {
			createPage0();
		}
		if(!createPage1())
		{
			Display.getCurrent().asyncExec(
				 new Runnable() {
					 public void run() {
						 MessageDialog.openWarning(getEditorSite().getShell(), 
								 UiPlugin.getString("Editor.name"), UiPlugin.getString("Editor.error.longLRECL"));
					 }
				 });
		}
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getContainer(), "com.ibm.systemz.data.editor.cshelp.SystemzDataEditor");
		addPropertyListener(HistoryViewManager.getFMIHistoryViewManager());
		firePropertyChange(PROP_USAGE_HISTORY);
	}

	/**
	 * A four-column grid holds the formatted page's controls. Failures are logged and not
	 * rethrown, so the editor still opens with just the character page.
	 */
	public void createPage0() {
		tableComposite = new Composite(getContainer(), SWT.NONE);
		GridLayout gLayout = new GridLayout();
		gLayout.numColumns = 4;
		tableComposite.setLayout(gLayout);
		try {
			fmtPage = new FormattedPage(this, tableComposite, "fmtPage");
			int index = TABLE_PAGE;
			addPage(index, tableComposite);
			setPageText(index, UiPlugin.getString("Editor.title.page0"));
			addPropertyListener(fmtPage);
			this.setCursorPositions();
			PlatformUI.getWorkbench().getHelpSystem().setHelp(tableComposite, "com.ibm.systemz.data.editor.cshelp.SystemzDataEditor");

		}
		 catch (Exception e) {
			 String errorMessage = e.getMessage();
			 e.printStackTrace();
			 LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
		}

	}

	
	/**
	 * Creates the character mode page.
	 * 
	 * @return whether the character page has a valid column width
	 */
	
	public boolean createPage1(){
		
		// Appended after any existing page, so it sits at index 0 without a template and at index
		// 1 with one.
		charComposite = new Composite(getContainer(), SWT.NONE);
		charComposite.setLayout(new GridLayout(4, false));
		charPage = new CharacterModePage(this, charComposite, "charMode");
		int index = getPageCount();
		addPage(index, charComposite);
		setPageText(index, UiPlugin.getString("Editor.title.page1"));
		addPropertyListener(charPage);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(charComposite, "com.ibm.systemz.data.editor.cshelp.SystemzDataEditor");
		return charPage.isValidColumnWidth();
	}
	
	public String getTemplateName() {
		return templateName;
	}
	/**
	 * The character page at index 1 always runs in overwrite mode, and going back to the formatted
	 * page at 0 turns overwrite off. Without a template the character page is index 0 and fmtPage
	 * is null, so neither branch fires. When dirty, edits not yet taken from the formatted page
	 * are collected before the character page shows, and the page is refreshed.
	 */
	protected void pageChange(int newPageIndex) {
	    if (newPageIndex == 1) {
	        setOverwriteMode(true);
	    } else if (fmtPage != null && newPageIndex ==0) {
	        setOverwriteMode(false);
	    }
		super.pageChange(newPageIndex);
		if (isDirty()) {
			if (fmtPage != null && newPageIndex == 0) {
				setOverwriteMode(false);
			} else if (newPageIndex == 1 && !fmtPage.hasBeenUpdated()) {
				fmtPage.getUpdatedRecords();
			}
		}
		refresh();
	}
	/**
	 * Linear search of the template's layouts by id; returns null when none matches. A template
	 * must be associated, since template is read directly.
	 */
	public Layouttype getCurrentLayout(int id) {

		List<Layouttype> layouts = template.getLayout();
		Iterator<Layouttype> it = layouts.iterator();
		while (it.hasNext()) {
			Layouttype lt = it.next();
			if (lt.getId() == id) {
				return lt;
			}
			
		}
		return null;
	}

	/**
	 * Returns the first symbol in the layout whose ref equals sym, or null.
	 */
	public Symboltype getSymbolFromTemplate(int sym, Layouttype ltype) {
	
		List<Symboltype> symbols = ltype.getSymbol();
		Iterator<Symboltype> it1 = symbols.iterator();
		while (it1.hasNext()) {
			Symboltype st = it1.next();
			if (st.getRef() == sym) {
				return st;
				
			}
			
		}
		return null;
	}
	

	public EditType getActiveModel() {
		return edit;
	}

	/**
	 * Reads the noUpdate flag from the edit session properties; createPopupMenu uses it to disable
	 * editing actions.
	 */
	public boolean readOnly(){
		return  sessionProperties.noUpdate();
	}

	/**
	 * Runs only inside an edit session. If the handler reports success, the view and cursor
	 * positions are refreshed, the "fmi.numRec" property is cleared, and the undo history of this
	 * context is flushed so isDirty turns false. A false return keeps the dirty state; exceptions
	 * are logged and shown in an error dialog.
	 */
	public void doSave(IProgressMonitor monitor) {
		if (checkEditSession()) {
			try {
				if (dataHandler.save(monitor)) {
					if (getActiveModel().getRec().size()>=0) {
						refresh();
						setCursorPositions();
					}

					zosResource.setPersistentProperty("fmi.numRec", null);
					dirtyFlag = false;
					excessOperationHistory = false;
					this.getOperationHistory(false).dispose(undoContext, true, false, false);
					firePropertyChange(IEditorPart.PROP_DIRTY);
				}
				 
			} catch (Exception e) {
				IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", e.getMessage(), e);
				LogUtil.log(status);							
				ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("Editor.error.title"), UiPlugin.getString("Editor.error.save"), status);
			}
		}
	
	}
	

	/**
	 * Marks records added in this session as now present on the host: new is cleared and changed
	 * is set, so a later getSaveBytes picks them up through isChg instead of the new-record
	 * condition.
	 */
	private void updateNewRecords() {
		Iterator<RecType> iter = this.getActiveModel().getRec().iterator();
		while (iter.hasNext()) {
			RecType rec = iter.next();
			if (rec.isNew()) {
				rec.setUpdatedOnHost(true);
				rec.unsetNew();
				rec.setChg(true);
			}
		}
}
	
	/**
	 * The handler reloads the next or previous window. The character page's highlight is saved
	 * before the move and set back afterwards, so a search hit stays marked.
	 */
	public void moveWindow(boolean windowUp) {
		try {
			String pageText = getPageText(getActivePage());
			boolean isCharPage = false;
			HighlightTerm prev = null;
			if (pageText == UiPlugin.getString("Editor.title.page1")) {
				isCharPage = true;
				prev = charPage.getHighlightWord();
			}
			dataHandler.moveWindow(windowUp);
			if(isCharPage)
			{
				charPage.setHighlightWord(prev);
			}
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", e.getMessage(), e);
			LogUtil.log(status);	
			String message = (windowUp) ? UiPlugin.getString("Error.move.up") : UiPlugin.getString("Error.move.down");
			ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("Editor.error.title"), message, status);
		}
	}
	
	@Deprecated
	public void updateCurrentChangesToFMWithoutSave() {
		if (dataHandler.checkEditSession()) {
			EditType newedit = null;
			try {
				newedit = dataHandler.putCurrentChanges();
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.dataeditor.ui", e);
				return;
			}
			stopListeningToModel();
			getActiveModel().getRec().clear();
			getActiveModel().getRec().addAll(newedit.getRec());
			ECollections.sort(getActiveModel().getRec(), new RecordComparator());
			startListeningToModel();
			refresh();
			updateNewRecords();
		}
	}
	
	/**
	 * With updatesOnly, the records sent are: changed; new, not yet on the host and not deleted;
	 * on the host and deleted; or old and deleted. Each is copied with its fields cleared and hex
	 * upper-cased, while the model listener is detached. Without updatesOnly, every loaded record
	 * is sent.
	 */
	public byte[] getSaveBytes(EditType edit, boolean updatesOnly) throws Exception {
		EditType model = getActiveModel();
		updatedRecords = new ArrayList<RecType>();
		if (updatesOnly) {
			Iterator<RecType> iter = model.getRec().iterator();
			stopListeningToModel();
			while (iter.hasNext()) {			
				RecType r = iter.next();
				if (r.isChg() || (r.isNew() && !r.isUpdatedOnHost() && !r.isDel()) ||(r.isUpdatedOnHost() && r.isDel()) || (r.isOld() && r.isDel())) {
					RecType newRec = FMNXEDITFactory.eINSTANCE.createRecType();
					newRec = r.copy();
					newRec.getField().clear();
					newRec.setHex(newRec.getHex().toUpperCase());
					// A new record that was also changed but is not on the host yet loses its
					// changed flag, and a deleted new record already on the host loses its new
					// flag, so each goes out with a single meaning.
					if (newRec.isNew() && newRec.isChg() && !newRec.isUpdatedOnHost()) {
						newRec.unsetChg();
					}
					else if (newRec.isNew() && newRec.isDel() && newRec.isUpdatedOnHost()) {
						newRec.unsetNew();
					}
					updatedRecords.add(newRec);
				}
			}
			startListeningToModel();
		}
		else {
			updatedRecords = this.getActiveModel().getRec();
		}
	
		// Serialized with the host codepage, then prefixed by the record count as a 4-byte
		// big-endian int, ByteBuffer's default order. For example, 3 records serialized to 120
		// bytes give 124 bytes starting 00 00 00 03. The method returns null when nothing
		// qualifies or serialization throws.
		if (updatedRecords.size() > 0) {
			EditType newEdit = FMNXEDITFactory.eINSTANCE.createEditType();
			Iterator<RecType> iter = updatedRecords.iterator();
			while (iter.hasNext()) {
				RecType rec = iter.next().copy();
				rec.getField().clear();
				newEdit.getRec().add(rec);
			}
			
			try {
				InputStream inStream = EditorDataSerializeUtils.save(newEdit, PBMVSNameValidator.getSingleton().getHostCodePage(zosResource.getSystem().getName()));
				byte[] bytes = StreamUtils.getBytes(inStream);							
				// Record count prefix followed by the serialized records
				int transmissionWidth = 4 + bytes.length;
				ByteBuffer transmitBuffer = ByteBuffer.allocate(transmissionWidth);
				transmitBuffer.putInt(updatedRecords.size());
				transmitBuffer.put(bytes);
				return transmitBuffer.array();

			} catch (Exception e) {
				return null;
			}
		} else {
			return null;
		}
}

	/**
	 * Return code -1 from the dialog counts as cancel. After the handler saves to the new name,
	 * the history is flushed and the model listener, a fresh undo context and the preference
	 * listener are registered again.
	 */
	public void doSaveAs() {
		if (checkEditSession()) {
			SaveAsDialog saveAsDlg = new SaveAsDialog(getEditorSite().getShell(), Messages.getString("SaveAsWizardPage.SaveAs"), Messages.getString("SaveAsWizardPage.SaveAs"), zosResource);
			saveAsDlg.open();

			if (saveAsDlg.getReturnCode() != -1) {
				String dsn = saveAsDlg.getTargetDatasetName();
				String memberName = saveAsDlg.getTargetMemberName();
				if (dataHandler.saveAs(dsn, memberName)) {
					dirtyFlag = false;
					excessOperationHistory = false;
					this.getOperationHistory(false).dispose(undoContext, true, false, false);
					firePropertyChange(IEditorPart.PROP_DIRTY);
					startListeningToModel();
					initializeOperationHistory();
					UiPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(this);

				}
			}
		}
	}		
	
	/**
	 * isSaveAsAllowed and checkEditSession pass straight to the handler, so they change with the
	 * handler's session state.
	 */
	public boolean isSaveAsAllowed() {
		return dataHandler.isSaveAsAllowed();
	}
	
	
	public boolean checkEditSession() {
		return dataHandler.checkEditSession();
	}
	
	public void postShutdown(IWorkbench workbench) {

	}
	
	public boolean preShutdown(IWorkbench workbench, boolean forced) {
		return true;
	}

	
	/**
	 * A persistent property on the resource, once set by setHexMode, overrides the preference
	 * default, so the choice is kept per data set. The show, hide and maximize getters below work
	 * the same way.
	 */
	public boolean isHexMode() {
		if (this.getZosResource().getPersistentProperty
				(Integer.toString(FormattedDataEditor.PROP_HEX)) != null) {
			return Boolean.valueOf(this.getZosResource().getPersistentProperty
					(Integer.toString(FormattedDataEditor.PROP_HEX)));
		}
		return FormattedEditorPreferencePage.useHexMode();
	}

	public boolean isShadowMode() {
		return shadowMode;
		
	}
	
	public boolean isOverwriteMode() {
		return overwriteMode;
	}

	protected void setInput(IEditorInput input) {
		super.setInput(input);
	}
	
	/**
	 * Dirty when the flag is set or this editor's undo context still has operations to undo.
	 */
	public boolean isDirty() {
		if (dirtyFlag == true ||
			this.getOperationHistory(false).getUndoHistory(this.undoContext).length > 0) {
			return true;
		} else {
			return false;
		}
		
	}

	/**
	 * Records added to the model mark the editor dirty and update the shown record count.
	 */
	public void modelAdded(EditModelEvent modelEvent) {
		refresh();
		dirtyFlag = true;
		firePropertyChange(PROP_DIRTY);
		firePropertyChange(PROP_NUM_RECORD);
	}

	public IZOSResource getZosResource() {
		return zosResource;
	}


	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	/**
	 * Only real model changes mark the editor dirty. A NON_MODEL_CHANGE on an ODO field rebuilds
	 * both pages through refresh(true), after the formatted page's pending edits are collected,
	 * because that field's value can change the layout.
	 */
	public void modelChanged(EditModelEvent modelEvent) {
		if (modelEvent.type != EditModelEvent.NON_MODEL_CHANGE) {
			dirtyFlag = true;			
			firePropertyChange(PROP_DIRTY);
		} else {
			// Rebuild the pages when an ODO field changed
			if (modelEvent.element instanceof FieldType && ((FieldType) modelEvent.element).isOdo()) {
				if (fmtPage != null) {
					fmtPage.getUpdatedRecords();
				}
				refresh(true);
			}
		}
		if (getActiveModel().getRec().size()>0) {
			refresh();
		}
	}

	/**
	 * Removal fires PROP_NUM_RECORD before dirtyFlag is set, and the page refresh is skipped once
	 * no records are left.
	 */
	public void modelRemoved(EditModelEvent modelRemoved) {
		firePropertyChange(PROP_NUM_RECORD);
		dirtyFlag = true;

		if (getActiveModel().getRec().size()>0) {
			refresh();
		}

		firePropertyChange(PROP_DIRTY);
	}

	/**
	 * The formatted page is refreshed only while it is the active page and records are loaded;
	 * otherwise the character page is refreshed.
	 */
	public void refresh() {
		if ((fmtPage != null) && (getActivePage() == TABLE_PAGE) && (getActiveModel().getRec().size()>0)) {
			fmtPage.refresh();
		} else if ((charPage != null) && getActiveModel().getRec().size()>=0) {
			charPage.refresh();
		}

	}

	public IAction getAction(String key) {
		return actionMap.get(key);
	}
	
	/**
	 * Named groups give a fixed order, and addAction puts each action in its group. When the
	 * session is in place or read-only, the shared add, cut, paste and delete actions are
	 * disabled; this also affects other menus that use them. Paste is also taken off the selection
	 * listeners, because a BaseSelectionListenerAction updates its own enablement on every
	 * selection change.
	 */
	public Menu createPopupMenu(TableViewer viewer, boolean charMode) 
	{

        MenuManager manager = new MenuManager();
        
        // define the menu groups such that we can remove them if needed

        manager.add(new Separator("group.undo"));
        manager.add(new Separator("group.add"));
        manager.add(new Separator("group.copy"));
        manager.add(new Separator("group.print"));
        manager.add(new GroupMarker("group.save"));
        manager.add(new Separator("group.edit"));
        manager.add(new Separator("group.find"));
        manager.add(new Separator("group.rest"));
        manager.add(new Separator("additions"));
        
       	addAction(manager, "group.undo", actionMap.get(ActionFactory.UNDO.getId()));
       	addAction(manager, "group.undo", actionMap.get(ActionFactory.REDO.getId()));
       	addAction(manager, "group.add", actionMap.get(ACTION_KEY_ADD_BEFORE));
       	addAction(manager, "group.add", actionMap.get(ACTION_KEY_ADD_AFTER));


       	addAction(manager, "group.copy", actionMap.get(ActionFactory.CUT.getId()));
       	addAction(manager, "group.copy", actionMap.get(ActionFactory.COPY.getId()));
       	addAction(manager, "group.copy", actionMap.get(ActionFactory.PASTE.getId()));
       	addAction(manager, "group.copy", actionMap.get(ActionFactory.DELETE.getId()));

       	addAction(manager, "group.edit", actionMap.get("EXCLUDE"));
       	addAction(manager, "group.edit", actionMap.get("INCLUDE"));
       	
       	addAction(manager, "group.edit", actionMap.get("SHADOWLINES"));
       	
       	addAction(manager, "group.find", actionMap.get(ActionFactory.FIND.getId()));
       	
       	if (isInPlace() || readOnly()) {
       		actionMap.get(ACTION_KEY_ADD_BEFORE).setEnabled(false);
       		actionMap.get(ACTION_KEY_ADD_AFTER).setEnabled(false);
       		actionMap.get(ActionFactory.CUT.getId()).setEnabled(false);
       	    
       		this.removeSelectionChangedListener((ISelectionChangedListener)pasteAction);
       		actionMap.get(ActionFactory.PASTE.getId()).setEnabled(false);
       		actionMap.get(ActionFactory.DELETE.getId()).setEnabled(false);
       	}
       	

       	return manager.createContextMenu(viewer.getControl());   	
		
	}


	/**
	 * Single mode offers only undo and redo.
	 */
	public Menu createSingleModePopupMenu(TableViewer viewer, boolean charMode) {

        MenuManager manager = new MenuManager();
        
        manager.add(new Separator("group.undo"));
        addAction(manager, "group.undo", actionMap.get(ActionFactory.UNDO.getId()));
        addAction(manager, "group.undo", actionMap.get(ActionFactory.REDO.getId()));


       	return manager.createContextMenu(viewer.getControl());
	}	
	
	
	
    /**
     * Separators are not submenus, so findMenuUsingPath returns null for them and the action is
     * appended to the group; a real submenu at that path gets the action directly.
     */
    protected void addAction(IMenuManager menuManager, String groupName, IAction action) 
    {
        IMenuManager subMenu = menuManager.findMenuUsingPath(groupName);  
            
        if (subMenu == null) {

        	menuManager.appendToGroup(groupName, action);

        } else {

        	subMenu.add(action);

        }
    }
	
	public void clearSelection() {
		if ((getActivePage() == 0) && (fmtPage != null)) {
			fmtPage.clearSelection();
		}
	}
	
	/**
	 * Acts only on a real change. The flag is saved to the global preference store, so it applies
	 * to later editors too; a save failure is only traced at FINE level. PROP_OVERWRITE then
	 * notifies the pages.
	 */
	public void setOverwriteMode(boolean overWriteMode) {
		if (overWriteMode != overwriteMode) {
			overwriteMode = overWriteMode;
			prefStore.setValue(Integer.toString(PROP_OVERWRITE), overWriteMode);
			
			if (prefStore instanceof IPersistentPreferenceStore) {
				try {
					((IPersistentPreferenceStore) prefStore).save();
				} catch (IOException e) {
					DETrace.trace(this, DETrace.LEVEL_FINE, UiPlugin.getString("Editor.Warning.saveFailed"), new Throwable(e));
				}
			}
			
			firePropertyChange(PROP_OVERWRITE);
		}
	}
	
	
	/**
	 * Page viewers report their selection here, and setSelection stores it and passes it on to the
	 * editor's own listeners.
	 */
	public void selectionChanged(SelectionChangedEvent selEvent) 
	{
		boolean isStructured = selEvent.getSelection() instanceof IStructuredSelection;
		setSelection(selEvent.getSelection());
	}

	public ISelection getSelection() 
	{
		return selection;
	}

	public void menuAboutToShow(IMenuManager manager) 
	{

	}


	
	public FormattedDataEditor getEditor() 
	{
		return this;
	}
	
	public String getActivePageName() 
	{
		return getPageText(getActivePage());
	}

	
	/**
	 * Copy runs its operation directly instead of through the history, so it adds no undo step and
	 * skips the undo-limit check. The other editing actions go through getOperationHistory(),
	 * which may prompt to save when the limit is reached. ExecutionException is only logged.
	 */
	private void makeActions() {

		final FormattedDataEditor editor = this;

		copyAction = new Action() {
			public void run() {
				try	{
					CopyActionOperation op = new CopyActionOperation(UiPlugin.getString("COPY"), (IStructuredSelection)getSelection(), undoContext);
					op.execute(null, null);
				} 
				catch (ExecutionException e) {
	                String errorMessage = e.getMessage();
	                LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
				}
			}
		};
		copyAction.setId(ActionFactory.COPY.getId());
		copyAction.setActionDefinitionId("org.eclipse.ui.edit.copy");
		copyAction.setText(UiPlugin.getString("COPY"));
		actionMap.put(ActionFactory.COPY.getId(), copyAction);

		cutAction = new Action() {
			public void run() {
				try {
					getOperationHistory().execute(new CutActionOperation(UiPlugin.getString("CUT"), (IStructuredSelection)getSelection(), editor, undoContext), null, null);
				}
				catch (ExecutionException e) {
	                String errorMessage = e.getMessage();
	                LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
				}
			}
		};
		cutAction.setId(ActionFactory.CUT.getId());
		cutAction.setActionDefinitionId("org.eclipse.ui.edit.cut");
		cutAction.setText(UiPlugin.getString("CUT"));
		actionMap.put(ActionFactory.CUT.getId(), cutAction);
		
		// A selection-listener action, registered below so its enablement follows the editor's
		// selection.
		pasteAction = new BaseSelectionListenerAction("Paste") {
			public void run() {
				try {
					getOperationHistory().execute(new PasteActionOperation(UiPlugin.getString("PASTE"), (IStructuredSelection)getSelection(), editor, undoContext), null, null);
				}
				catch (ExecutionException e) {
	                String errorMessage = e.getMessage();
	                LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);

				}
			}
		};
		
		pasteAction.setId(ActionFactory.PASTE.getId());
		pasteAction.setText(UiPlugin.getString("PASTE"));
		pasteAction.setActionDefinitionId("org.eclipse.ui.edit.paste");
		addSelectionChangedListener((BaseSelectionListenerAction)pasteAction);
		actionMap.put(ActionFactory.PASTE.getId(), pasteAction);
		
		deleteAction = new Action() {
			public void run() {
				try	{
					getOperationHistory().execute(new RemoveRowOperation(UiPlugin.getString("REMOVE_RECORD"), (IStructuredSelection)getSelection(), editor, undoContext), null, null);
				}
				catch (ExecutionException e)	{
	                String errorMessage = e.getMessage();
	                LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
				}
			}
		};		
		
		deleteAction.setId(ActionFactory.DELETE.getId());				
		deleteAction.setText(UiPlugin.getString("REMOVE_RECORD"));
		deleteAction.setActionDefinitionId("org.eclipse.ui.edit.delete");
		actionMap.put(ActionFactory.DELETE.getId(), deleteAction);
		
        // Add-before and add-after build the same operation class and differ only in the label
        // passed.
        addRecordBefore = new Action() {
			public void run() {
				try {
					getOperationHistory().execute(new AddRowActionOperation(UiPlugin.getString("ADD_RECORD_BEFORE"), getActiveModel(), getEditor(), undoContext, (IStructuredSelection)getSelection()), null, null);
				}
				catch (ExecutionException e) {
					e.printStackTrace();
	                String errorMessage = e.getMessage();
	                LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
				}
			}
		};
		
		addRecordBefore.setId(UiPlugin.getString("ADD_RECORD_BEFORE"));
		addRecordBefore.setText(UiPlugin.getString("ADD_RECORD_BEFORE"));
		addRecordBefore.setActionDefinitionId("com.ibm.ftt.dataeditor.actions.addRecordBefore");
		actionMap.put(ACTION_KEY_ADD_BEFORE, addRecordBefore);

		
		addRecordAfter = new Action() {
			public void run() {
				try	{
					getOperationHistory().execute(new AddRowActionOperation(UiPlugin.getString("ADD_RECORD_AFTER"), getActiveModel(), getEditor(), undoContext, (IStructuredSelection)getSelection()), null, null);
				}
				catch (ExecutionException e)	{
	                String errorMessage = e.getMessage();
	                LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
				}
			}
		};
		
		
		addRecordAfter.setId(UiPlugin.getString("ADD_RECORD_AFTER"));
		addRecordAfter.setText(UiPlugin.getString("ADD_RECORD_AFTER"));
		addRecordAfter.setActionDefinitionId("com.ibm.ftt.dataeditor.actions.addRecordAfter");
		actionMap.put(ACTION_KEY_ADD_AFTER, addRecordAfter);
		

		modifyFieldValueAction = new Action() {
			public void run() {

				try
				{
					getOperationHistory().execute(new ModifyValueOperation(UiPlugin.getString("MODIFY"),undoContext), null, null);
				}
				catch (ExecutionException e)	{
	                String errorMessage = e.getMessage();
	                LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
				}
			}
		};
		modifyFieldValueAction.setId(UiPlugin.getString("MODIFY"));
		modifyFieldValueAction.setText(UiPlugin.getString("MODIFY"));
		actionMap.put("MODIFY", modifyFieldValueAction);
		
		ExcludeAction excludeAction = new ExcludeAction(UiPlugin.getString("EXCLUDE"), this);
		this.addSelectionChangedListener(excludeAction);

		actionMap.put("EXCLUDE", excludeAction);
		
		
		IncludeAction includeAction = new IncludeAction(UiPlugin.getString("INCLUDE"), this);
		this.addSelectionChangedListener(includeAction);
		SuppressedActions suppAction = new SuppressedActions(this, UiPlugin.getString("SUPPRESSED_RECORDS"));
		this.addSelectionChangedListener(suppAction);
		actionMap.put("SUPPRESSED_RECORDS", suppAction);

		actionMap.put("INCLUDE", includeAction);
		
		actionMap.put("SHADOWLINES", new ShadowLinesActions(this, UiPlugin.getString("SHADOWLINES")));
		
		FindReplaceAction replaceAction = new FindReplaceAction(UiPlugin.getString("FIND_REPLACE"), this);
		replaceAction.setActionDefinitionId(ActionFactory.FIND.getCommandId());
		replaceAction.setId(ActionFactory.FIND.getId());
		actionMap.put(ActionFactory.FIND.getId(), replaceAction);
		
		// Used by keyPressed when the Insert key toggles overwrite mode.
		toggleOverwriteAction = new ToggleOverwriteAction();
		toggleOverwriteAction.setEditor(this);
		
		
	}
	
	/**
	 * The handlers are bound to the current undoContext and installed as the workbench's global
	 * undo and redo; they are also stored in actionMap for the popup menus.
	 * initializeOperationHistory binds them again when the context is replaced.
	 */
	private void createGlobalActionHandlers() {
		undoAction = new UndoActionHandler(this.getSite(), undoContext);
		redoAction = new RedoActionHandler(this.getSite(), undoContext);
		
		IActionBars actionBars= ((IEditorSite)getSite()).getActionBars();
		actionBars.setGlobalActionHandler(ActionFactory.UNDO.getId(), undoAction);
		actionBars.setGlobalActionHandler(ActionFactory.REDO.getId(), redoAction);

		actionMap.put(ActionFactory.UNDO.getId(), undoAction);
		actionMap.put(ActionFactory.REDO.getId(), redoAction);
	}
	
	/**
	 * Example: with a limit of 50, once the dirty editor reaches 50 operations the excess flag is
	 * set, and the editor stays dirty even after all 50 are undone. Without the flag, dirty simply
	 * follows whether this context has undo history.
	 */
	public void historyNotification(OperationHistoryEvent event) {
    	if (excessOperationHistory) {
    		dirtyFlag = true;
    	} else if (this.getOperationHistory(false).getUndoHistory(this.getUndoContext()).length == 0) {
			dirtyFlag = false;
		} else {
			dirtyFlag = true;
		}
		
		firePropertyChange(PROP_DIRTY);
	}
	
	/**
	 * Each call makes a new context, so history from an earlier context no longer counts for
	 * isDirty. The undo limit is applied, the handlers are bound to the new context, and this
	 * editor is added as history listener and approver. Resetting PROP_CONFIRM_SAVE to false lets
	 * the save prompt appear again.
	 */
	private void initializeOperationHistory() {
		undoContext = new ObjectUndoContext(this, DATA_EDITOR_UNDO_CONTEXT);		
		IOperationHistory operationHistory = getOperationHistory(false);
		operationHistory.setLimit(undoContext, undoLimit);
		if (undoAction instanceof UndoActionHandler) {
			((UndoActionHandler) undoAction).setContext(undoContext);
		}
		if (redoAction instanceof RedoActionHandler) {
			((RedoActionHandler) redoAction).setContext(undoContext);
		}
		operationHistory.addOperationHistoryListener(this);
		operationHistory.addOperationApprover(this);			
		prefStore.setValue(Integer.toString(PROP_CONFIRM_SAVE), false);
	}
		
	public IUndoContext getUndoContext() {
		return undoContext;
	}

	/**
	 * The history is shared by the whole workbench; only operations in this editor's context are
	 * counted. Example: with limit 3, a dirty editor and three undoable operations, the next
	 * editing action sets the excess flag and shows the save prompt unless PROP_CONFIRM_SAVE is
	 * true.
	 */
	public IOperationHistory getOperationHistory(boolean checkUndoLimit) {		
		IOperationHistory history = PlatformUI.getWorkbench().getOperationSupport().getOperationHistory();
		if (checkUndoLimit) { 
			int historyCount = history.getUndoHistory(this.getUndoContext()).length;
	
			if (dirtyFlag && historyCount >= undoLimit) {
				excessOperationHistory = true;
				if (!prefStore.getBoolean(Integer.toString(PROP_CONFIRM_SAVE))) {
					PromptToSaveDialog dlg = new PromptToSaveDialog(getSite().getShell(), 
							UiPlugin.getString("FormattedEditorSave.PromptForSaveTitle"), UiPlugin.getString("FormattedEditorSave.PromptForSave"), false);
					dlg.open();
				}
			}
		}
		
		return history;
	}
	
	public IOperationHistory getOperationHistory() {
		return this.getOperationHistory(true);
	}
	
	/**
	 * Toggles against the effective value from isHexMode, not the field, stores it as a
	 * per-resource property and notifies listeners.
	 */
	public void setHexMode() {
		if (!isHexMode()) {
			hexMode = true;
		} else {
			hexMode = false;
		}
		this.getZosResource().setPersistentProperty(
				Integer.toString(FormattedDataEditor.PROP_HEX), Boolean
						.toString(hexMode));	
		this.firePropertyChange(PROP_HEX);
	}

	/**
	 * In dual mode both the left and right viewers of the formatted page are cleared; otherwise
	 * the single viewer of the active page is cleared.
	 */
	public void deselectAll() {
		if (getActivePage() == 0) {
			if (fmtPage.isDualMode()) {
				fmtPage.getLeftTableViewer().setSelection(new StructuredSelection());
				fmtPage.getRightTableViewer().setSelection(new StructuredSelection());
			} else {
				fmtPage.getTableViewer().setSelection(new StructuredSelection());
			}
		} else {
			charPage.getTableViewer().setSelection(new StructuredSelection());
		}
	}

	/** 
	 * Loads the records between the start key and the end key through the data handler.
	 * @param startRecord : The low key to use to retrieve the records.
	 * @param endRecord : The high key to use to retrieve the records.
	 */
	public void loadRecords(String startRecord, String endRecord) throws Exception {
		// Loads the key range through the handler; the final true argument is passed to the
		// handler as given.
		dataHandler.load(startRecord, endRecord, true);
	}

    public void loadRecords(String startRecord, int size, boolean moveUp) throws Exception {
    	dataHandler.load(startRecord, size, moveUp, true);
    }		
	
	/**
	 * Unlike the hex and show toggles, shadow mode is stored in the global preference store, not
	 * on the resource, and a save failure is traced as a warning.
	 */
	public void setShadowLines(boolean isShadowMode) {
		if (isShadowMode != shadowMode) {
			shadowMode = isShadowMode;
			prefStore.setValue(Integer.toString(PROP_SHADOW), isShadowMode);
			
			if (prefStore instanceof IPersistentPreferenceStore) {
				try {
					((IPersistentPreferenceStore) prefStore).save();
				} catch (IOException e) {
					UiPlugin.trace(UiPlugin.TRACE_WARNING, prefStore, UiPlugin.getString("Editor.Warning.saveFailed"), e);
				}
			}
			
			firePropertyChange(PROP_SHADOW);
		}
	}
		
	public FormattedPage getFormattedPage() {
		return this.fmtPage;
	}
	
	public CharacterModePage getCharacterPage() {
		return this.charPage;
	}

	/**
	 * In place when appending or inserting and deleting are not allowed; either restriction is
	 * enough.
	 */
	public boolean isInPlace() {
		if ((sessionProperties.isNoAppend()) || (sessionProperties.noInsertDelete())) {
			return true;
		} else {
			return false;
		}
		
	}
	
	private void setSessionProperties(EditSessionProperties p) {
		sessionProperties = p;
	}

	/**
	 * The change test uses the effective value from isShowNot, so a setter call matching the
	 * stored property or the default does nothing and fires no event.
	 */
	public void setShowNot(boolean isShowNot) {
		if (isShowNot() != isShowNot) {
			this.isShowNot = isShowNot;
			this.getZosResource().setPersistentProperty(
					Integer.toString(FormattedDataEditor.PROP_SHOW_NOT), Boolean
							.toString(isShowNot));		
			this.firePropertyChange(PROP_SHOW_NOT);
		}		
	}
	
	public boolean isShowNot() {
		if (this.getZosResource().getPersistentProperty
				(Integer.toString(FormattedDataEditor.PROP_SHOW_NOT)) != null) {
			return Boolean.valueOf(this.getZosResource().getPersistentProperty
					(Integer.toString(FormattedDataEditor.PROP_SHOW_NOT)));
		}
		return FormattedEditorPreferencePage.useShowNotSelected();
	}
	
	public void setShowSup(boolean isShowSup) {
		if (isShowSup() != isShowSup) {
			this.isShowSup = isShowSup;
			this.getZosResource().setPersistentProperty(
					Integer.toString(FormattedDataEditor.PROP_SHOW_SUP), Boolean
							.toString(isShowSup));			
			this.firePropertyChange(PROP_SHOW_SUP);
		}
	}

	public boolean isShowSup() {
		if (this.getZosResource().getPersistentProperty
				(Integer.toString(FormattedDataEditor.PROP_SHOW_SUP)) != null) {
			return Boolean.valueOf(this.getZosResource().getPersistentProperty
					(Integer.toString(FormattedDataEditor.PROP_SHOW_SUP)));
		}
		return FormattedEditorPreferencePage.useShowSuppressed();
	}

	public void setShowAll(boolean isShowAll) {
		if (isShowAll() != isShowAll) {
			this.isShowAll = isShowAll;
			this.getZosResource().setPersistentProperty(
					Integer.toString(FormattedDataEditor.PROP_SHOW_ALL), Boolean
							.toString(isShowAll));
			this.firePropertyChange(PROP_SHOW_ALL);
		}
	}

	public boolean isShowAll() {
		if (this.getZosResource().getPersistentProperty
				(Integer.toString(FormattedDataEditor.PROP_SHOW_ALL)) != null) {
			return Boolean.valueOf(this.getZosResource().getPersistentProperty
					(Integer.toString(FormattedDataEditor.PROP_SHOW_ALL)));
		}
		return FormattedEditorPreferencePage.useShowAllRecords();
	}
	
	public void setShowEx(boolean isShowEx) {
		// Unlike the other show setters, the change test compares with the field loaded from the
		// preference store in init, not with isShowEx().
		if (isShowEx != this.isShowEx) {
			this.isShowEx = isShowEx;	
			this.getZosResource().setPersistentProperty(
					Integer.toString(FormattedDataEditor.PROP_SHOW_EX), Boolean
							.toString(isShowEx));
			this.firePropertyChange(PROP_SHOW_EX);
		}
	}
	
	public boolean isShowEx() {
		if (this.getZosResource().getPersistentProperty
				(Integer.toString(FormattedDataEditor.PROP_SHOW_EX)) != null) {
			return Boolean.valueOf(this.getZosResource().getPersistentProperty
					(Integer.toString(FormattedDataEditor.PROP_SHOW_EX)));
		}
		return FormattedEditorPreferencePage.useShowExcluded();
	}


	@Override
	public IStatus proceedRedoing(IUndoableOperation operation,
			IOperationHistory history, IAdaptable info) {
		// Operations outside this editor's context are always approved. Those in it are approved
		// when any of their contexts carries the DATA_EDITOR_UNDO label; otherwise the redo is
		// cancelled.
		if (!operation.hasContext(undoContext)) return Status.OK_STATUS;
		
		for (int i = 0; i < operation.getContexts().length; i++) {
			if (operation.getContexts()[i].getLabel().equals(DATA_EDITOR_UNDO_CONTEXT)) {
				return Status.OK_STATUS;
			}
		}
		
		return Status.CANCEL_STATUS;
	}

	@Override
	public IStatus proceedUndoing(IUndoableOperation operation,
			IOperationHistory history, IAdaptable info) {		
		// Same rule as proceedRedoing, applied to undo.
		if (!operation.hasContext(undoContext)) return Status.OK_STATUS;
		
		for (int i = 0; i < operation.getContexts().length; i++) {
			if (operation.getContexts()[i].getLabel().equals(DATA_EDITOR_UNDO_CONTEXT)) {
				return Status.OK_STATUS;
			}
		}
		
		return Status.CANCEL_STATUS;
	}
	
	/**
	 * Searches the formatted page for the SearchParameters passed.
	 * @param sp - the search parameters
	 * @return the result of the formatted page search, false if the table page is not active
	 */
	public boolean find(SearchParameters sp) {
		if (fmtPage != null && getActivePage() == TABLE_PAGE) {
			return fmtPage.find(sp);
		}
		return false;
	}
	
	/**
	 * Compares the active page's title with the character page title; false when no character page
	 * exists.
	 */
	public boolean isCharpageActive() {
		if (charPage == null) {
		    return false;
		}
		String pageText = getPageText(getActivePage());
		
		if (pageText == UiPlugin.getString("Editor.title.page1")) {
			return true;
		}
		return false;
	}
	
	/**
	 * On a hit, jumps to the record and, if the result has no record object, looks one up in the
	 * loaded model by record number. It then scrolls the columns, highlights the match and selects
	 * its start column. A miss clears the highlight. Errors show a dialog and return null, as does
	 * an inactive character page.
	 */
	public SearchCharResult findChar(SearchCharParams params) {
		if (isCharpageActive()) {
			try {
				SearchCharResult result = dataHandler.findChar(params);
				if (result != null) {
					
					JumpToRecordAction action = new JumpToRecordAction("jump", IAction.AS_RADIO_BUTTON, this, result.getRecNo());
					action.run();
					RecType termRec = result.getRecord();
					if (termRec == null) {
						for (RecType rec: getActiveModel().getRec()) {
							String recNum = dataHandler.getRecordNumber(rec);
							if (recNum != null && recNum.equals(result.getRecNo())) {
								termRec = rec;
								break;
							}
						}
						result.setRecord(termRec);
					}
					showColumn(result.getStartColumn());
					HighlightTerm term = new HighlightTerm();
					term.setStartColumn(result.getStartColumn());
					term.setEndColumn(result.getEndColumn());
					term.setRecNo(result.getRecNo());
					term.setRecord(termRec);
					charPage.setHighlightWord(term);
					// In hex mode the table is redrawn explicitly so the new highlight appears.
					if (isHexMode()) {
						charPage.getTableViewer().getTable().redraw();
					}
					this.setSelectedColumn(result.getStartColumn());
				} else {
					charPage.setHighlightWord(null);
				}
				return result;
			} catch (Exception e) {
				IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", e.getMessage(), e);
				LogUtil.log(status);				
				ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("Editor.error.title"), UiPlugin.getString("Editor.error.findChar"), status);
				return null;
			}
		}
		return null;
	}
	
	/**
	 * The replacement runs as a ModifyCharacterLineAction built for the replaced record, then the
	 * start column is scrolled into view and the replaced text highlighted.
	 */
	public SearchCharResult replaceChar(SearchCharResult result, String replacement) {
		if (isCharpageActive()) {

			SearchCharResult res = dataHandler.replaceChar(result, replacement);
			IAction action = new ModifyCharacterLineAction(UiPlugin.getString("Actions.Modify"), res.getRecord(), res.getReplacedString(), undoContext, this, res.isHexStr());
			if (action != null) {
				action.run();
			}
			showColumn(result.getStartColumn());
			HighlightTerm term = new HighlightTerm();
			term.setStartColumn(result.getStartColumn());
			int end = result.getStartColumn();
			// A hex replacement holds two hex digits per byte. For example, with start column 10,
			// replacing with "C1C2" in hex or "AB" as text both give end column 11.
			if (res.isHexStr()) {
				end += res.getReplaceWord().length()/2 -1;
			} else {
				end += res.getReplaceWord().length() -1;
			}
			term.setEndColumn(end);
			term.setRecNo(result.getRecNo());
			term.setRecord(result.getRecord());
			charPage.setHighlightWord(term);
			return res;
		}
		return null;
	}
	
	/**
	 * After replacing every match, the view jumps to the last record touched in the search
	 * direction: the end record going forward, the start record going backward.
	 */
	public ReplaceCharResult replaceCharAll(SearchCharParams params, String replacement) {
		if (isCharpageActive()) {
			try {
				ReplaceCharResult result = dataHandler.replaceCharAll(params, replacement); 
				if (result != null) {
					String jumpTo = "";
					if (result.isForward()) {
						jumpTo = result.getEndRec();
					} else {
						jumpTo = result.getStartRec();
					}
					JumpToRecordAction action = new JumpToRecordAction("jump", IAction.AS_RADIO_BUTTON, this, jumpTo);
					action.run();
				}
				return result;
			} catch (Exception e) {
				IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", e.getMessage(), e);
				LogUtil.log(status);				
				ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("Editor.error.title"), UiPlugin.getString("Editor.error.replaceAllChar"), status);
				return null;
			}

		}
		return null;
	}
	
	/**
	 * Redo jumps to where the replacement pass ended, following its direction, and undo jumps back
	 * to where it began. Failures show a redo- or undo-specific error and return false.
	 */
	public boolean restoreReplacedChars(ReplaceCharResult replaceResult, boolean redo) {
		if (isCharpageActive()) {
			try {
				boolean result = dataHandler.restoreReplacedCharAll(replaceResult, redo);
				if (result) {
					String jumpToRec = null;
					if (redo) {
						if (replaceResult.isForward()) {
							jumpToRec = replaceResult.getEndRec();
						} else {
							jumpToRec = replaceResult.getStartRec();
						}
					} else {
						if (replaceResult.isForward()) {
							jumpToRec = replaceResult.getStartRec();
						} else {
							jumpToRec = replaceResult.getEndRec();
						}
					}
					if (jumpToRec != null) {		
						JumpToRecordAction action = new JumpToRecordAction("jump", IAction.AS_RADIO_BUTTON, this, jumpToRec);
						action.run();
					}
				}
				return result;
			} catch (Exception e) {
				IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", e.getMessage(), e);
				LogUtil.log(status);
				String msg = "";
				if (redo) {
					msg = UiPlugin.getString("Editor.error.redoReplaceAll");
				} else {
					msg = UiPlugin.getString("Editor.error.undoReplaceAll");
				}
				ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("Editor.error.title"), msg, status);
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Replace the selection or selections with the replacement word passed.
	 * @param sp - the search parameters
	 * @return the result of the formatted page replace, false if the table page is not active
	 */
	public boolean replaceSelection(SearchParameters sp){
		if (fmtPage != null && getActivePage() == TABLE_PAGE) {
				return fmtPage.replaceSelection(sp);
		}
		return false;
	}
	
	/**
	 * Toggles against the effective value from isMaximizeTable and stores it on the resource.
	 */
	public void setMaximizeTable() {
		if (isMaximizeTable()) {
			maximizeTable = false;
		} else {
			maximizeTable = true;
		}
		this.getZosResource().setPersistentProperty(
				Integer.toString(FormattedDataEditor.PROP_COLLAPSE_SINGLE_MODE), Boolean
                        .toString(maximizeTable));		
		this.firePropertyChange(PROP_COLLAPSE_SINGLE_MODE);
	}

	public boolean isMaximizeTable() {
		if (this.getZosResource().getPersistentProperty
				(Integer.toString(FormattedDataEditor.PROP_COLLAPSE_SINGLE_MODE)) != null) {
			return Boolean.valueOf(this.getZosResource().getPersistentProperty
					(Integer.toString(FormattedDataEditor.PROP_COLLAPSE_SINGLE_MODE)));
		}
		return FormattedEditorPreferencePage.useSingleMode();
	}	
	
	/**
	 * Replaces all matches in the formatted page of the editor.
	 * @param sp - the search parameters
	 */
	public void replaceAll(SearchParameters sp){
		// Only the active formatted page can replace; on the character page nothing happens.
		if (fmtPage != null && getActivePage() == TABLE_PAGE) 
		{		
			fmtPage.replaceAll(sp);
		}
		
	}
	
	public void selectMatchingRecords(SearchParameters sp) {
		if (fmtPage != null && getActivePage() == TABLE_PAGE) {		
			fmtPage.selectMatchingRecords(sp);
		}
	}
	
	/**
	 * Adds this editor to each ModelChangeNotifier adapter on the model; with no model it does
	 * nothing.
	 */
	public void startListeningToModel() {
		if(edit != null){
			Iterator iter1 = edit.eAdapters().iterator();
			while (iter1.hasNext()) {
				Object adapter = iter1.next();
				if (adapter instanceof ModelChangeNotifier) {
					((ModelChangeNotifier) adapter).addModelListener(this);
				}
			}
		}
		else return; 
	}
	
	/**
	 * Needs a loaded model, since edit is read without a null check.
	 */
	public void stopListeningToModel() {
		Iterator iter1 = edit.eAdapters().iterator();
		while(iter1.hasNext()) {
			Object adapter = iter1.next();
			if (adapter instanceof ModelChangeNotifier) {
				((ModelChangeNotifier)adapter).removeModelListener(this);
			}
		}
	}

	public EditSessionProperties getSessionProperties() {
		return this.sessionProperties;
	}
	
	public TemplateType getTemplate() {
		return this.template;
	}


	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		this.listeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * The selection is stored before listeners are told, so a listener calling getSelection sees
	 * the new value; each listener gets its own event.
	 */
	public void setSelection(ISelection selection) {
		this.selection = selection;
		Iterator<ISelectionChangedListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			iter.next().selectionChanged(new SelectionChangedEvent(this, selection));
		}
	}
	
	public int getTopRecordIndex() {
        return startCursorPos;
	}
	
	/**
	 * Each window-position setter fires PROP_WINDOW_CHANGE so the pages and toolbar update their
	 * position display.
	 */
	public void setTopRecordIndex(int index) {
	    startCursorPos = index;
	    firePropertyChange(PROP_WINDOW_CHANGE);
	}
	
	public int getBottomRecordIndex() {
        return endCursorPos;
	}
	
	public void setEndRecordIndex(int index) {
	    endCursorPos = index;
	    firePropertyChange(PROP_WINDOW_CHANGE);
	}
	
	public int getCurrentWindowPos() {
	    return currentWindowPos;
	}
    
    public void setCurrentWindowPos(int index) {
        currentWindowPos = index;  
        firePropertyChange(PROP_WINDOW_CHANGE);
    }
    
    public int getCurrentWindowBottomPos() {
        return this.currentWindowBottomPos;
    }
    
    public void setCurrentWindowBottomPos(int index) {
        currentWindowBottomPos = index;
        firePropertyChange(PROP_WINDOW_CHANGE);
    }
    
    public int getNumberOfDownloadedRecords() {
    	return this.numRecordsDownloaded;    	
    }
    
	public void setNumberOfDownloadedRecords(int size) {
		this.numRecordsDownloaded = size;
	}

	/**
	 * Dispatches on the active page's title; the formatted page ignores setTop. Any other title
	 * does nothing and fires no event.
	 */
	public void moveToRecord(RecType rec, boolean setTop) {
		String pageText = getPageText(getActivePage());
		
		if (pageText == UiPlugin.getString("Editor.title.page0")) {
			fmtPage.moveToRecord(rec);
			this.firePropertyChange(PROP_WINDOW_CHANGE);
		} else if (pageText.equals(UiPlugin.getString("Editor.title.page1"))) {			
			charPage.moveToRecord(rec, setTop);
			this.firePropertyChange(PROP_WINDOW_CHANGE);			
		}	
	}
	
	public void moveToRecord(RecType rec) {
		moveToRecord(rec, true);
	}
	
	/**
	 * Rebuilds the pages. Trace with a template: [fmt, char] loses page 0, giving [char]; fmt is
	 * added at 0, giving [fmt, char]; the old char page at 1 is removed; a new char page is
	 * appended. Without a template, [char] becomes [] and then [char]. Page 0 is then activated
	 * and refreshed.
	 */
	public void refresh(boolean repaint) {
		if(repaint) {
			this.removePage(TABLE_PAGE);
			if (fmtPage != null) {
				removePropertyListener(fmtPage);
			}
			if((templateName != null) && !templateName.trim().equals("")) {
				createPage0();
			}
			if(getPageCount() > 1)
			{
				removePage(1);
			}
			if (charPage != null) {
				removePropertyListener(charPage);
			}
			createPage1();
			this.setActivePage(TABLE_PAGE);
			this.refresh();
		}	
	}
	
	/**
	 * A new undo limit takes effect on this editor's context at once.
	 */
	public void propertyChange(PropertyChangeEvent prop) {
		if (prop.getProperty() == UiPlugin.PREF_UNDO_LIMIT) {
			undoLimit = FormattedEditorPreferencePage.getUndoLimit();
			this.getOperationHistory(false).setLimit(undoContext, undoLimit);
		}
		if (prop.getProperty() == UiPlugin.PREF_KEY_COLOR) {
			if(fmtPage != null){
				FormattedEditorPreferencePage.getHighlightColor();
			}
		
		}
	}

	/**
	 * Insert with no modifiers toggles overwrite mode, and doit is cleared so the widget does not
	 * act on the key as well.
	 */
	public void keyPressed(KeyEvent event) {
	    if (event.keyCode == SWT.INSERT && event.stateMask == 0) {
	        toggleOverwriteAction.run();
	        event.doit = false;
	    }
	}
	public void keyReleased(KeyEvent event) {
		
	}
	public void selectNextRecord() {
		String pageText = getPageText(getActivePage());
		
		if (pageText == UiPlugin.getString("Editor.title.page0")) {
			fmtPage.selectNextRecord();
		} else if (pageText == UiPlugin.getString("Editor.title.page1")) {
			charPage.selectNextRecord();
		}
	}
	
	/**
	 * Only the formatted page has a region selection; on the character page this returns null.
	 */
	public ModelRegion getSelectedRegion() {
		String pageText = getPageText(getActivePage());
		
		if (pageText == UiPlugin.getString("Editor.title.page0")) {
			return fmtPage.getSelectedRegion();
		}
		
		return null;
	}
	
    public void setActiveLayout(int layout) {
        this.activeLayout = layout;
        firePropertyChange(PROP_LAYOUT_CHANGE);
    }
    
    public int getActiveLayout() {
        return this.activeLayout;
    }
    
    /**
     * The collapse argument is not read; the page listeners read the state when
     * PROP_COLLAPSE_SINGLE_MODE fires.
     */
    public void collapseSingleMode(boolean collapse) {
    	this.firePropertyChange(PROP_COLLAPSE_SINGLE_MODE);
    }
	
	
	public boolean isSortRunning() {
		return sortRunning;
	}
	
	public void setSortRunning(boolean sortRunning) {
		this.sortRunning = sortRunning;
	}
	
	/**
	 * Lets operations and pages set the dirty flag directly and notify the workbench.
	 */
	public void setDirtyFlag(boolean dirty) {
		this.dirtyFlag = dirty;
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}
	
	
    
    public int getStoredSelection() {
    	return this.selectedRecord;
    }
    
    public void setSelectedRecord(int recno) {
    	this.selectedRecord = recno;
    }
	
	public int getSelectedColumn() {
		return currentColumn;
	}
	
	public void setSelectedColumn(int currentColumn)
	{
		setSelectedColumn(currentColumn, false);
	}
	
	/**
	 * Listeners are told through PROP_COL_SEL_RIGHT_EDGE when the caller reports that the column
	 * reached the maximum length, otherwise through PROP_COL_SEL.
	 */
	public void setSelectedColumn(int currentColumn, boolean reachedAtMaxLength) {
		this.currentColumn = currentColumn;   
		if (reachedAtMaxLength) {
			this.firePropertyChange(PROP_COL_SEL_RIGHT_EDGE);  
		} else {
			this.firePropertyChange(PROP_COL_SEL);
		}	
	}
	
	
	/**
	 *  Searches all records of the formatted page for the indicated terms.
	 */
	
	public boolean findAll(SearchParameters sp){
		// Without a formatted page this returns true without searching.
		if (fmtPage != null) {
			return fmtPage.findAll(sp);
		}
		return true;
	}
	

    
	/**
	 * Associates the given template resource with the edited data set.
	 * 
	 * @param associatedTemplate the template resource
	 */
	
	public void associateTemplate(Object associatedTemplate) {
		DETrace.trace(this,DETrace.LEVEL_FINEST,"associateTemplate ENTRY.");//$NON-NLS-1$
		
		String tempName = ClientUtilities.getTemplateName(zosResource);
		if (this.isDirty()){
			if (!MessageDialog.openConfirm(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
					"CRRZF0022i", 
					UiPlugin.getString("FMITemplateAssociation.SaveChanges")))  {
				return;
			}
			else {
				try {
					byte[] saveBytes = this.getSaveBytes(this.getActiveModel(), true /*updates only*/);
					if (saveBytes != null) {
						boolean putrecSuccess = ClientUtilities.updateDatasetChanges(new NullProgressMonitor(), zosResource, sessionID, tempName, saveBytes, "PUTRECX ");
						
						if (!putrecSuccess) {
							throw new Exception(Messages.getString("CRRZF0012e", new Object[] {fileName}));
	
						} 
						if (edit.isAux()) {
							ClientUtilities.closeEditorSaveSession(zosResource, getSite().getShell());							
						} else {
							boolean saveSuccess = ClientUtilities.saveDatasetWithoutPutToFM(new NullProgressMonitor(), zosResource, sessionID, saveBytes);
							if (!saveSuccess) {
								throw new Exception(Messages.getString("CRRZF0012e", new Object[] {fileName}));
							} else {
								dirtyFlag = false;
								excessOperationHistory = false;
								this.getOperationHistory(false).dispose(undoContext, true, false, false);
								firePropertyChange(IEditorPart.PROP_DIRTY);
							}
						}
					}
				} catch (Exception e) {
					LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.dataeditor.ui", e);	
					ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("Editor.error.title"), UiPlugin.getString("Editor.error.save"), new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", e.getMessage(), e));
					return;
				}
			}
		}
		
		try {
			// The persistent properties are updated only when the handler accepted the template.
			if (associateTemplate(getMVSFQPathFromResource(associatedTemplate))) {

				// associate template can return false so don't run through this if that is the case	
				IZOSResource zosrsc = this.getZosResource();
		        // A null template clears "FM Template", and the history is written back unchanged.
		        if (associatedTemplate == null) {
	                String currentTemplateNames = zosrsc.getPersistentProperty("FM Template history"); //$NON-NLS-1$
	                zosrsc.setPersistentProperty("FM Template history", currentTemplateNames); //$NON-NLS-1$
	                zosrsc.setPersistentProperty("FM Template", ""); //$NON-NLS-1$ //$NON-NLS-2$
	            } else {
	                String path = getMVSFQPathFromResource(associatedTemplate);
	                String currentTemplateNames = zosrsc.getPersistentProperty("FM Template history"); //$NON-NLS-1$
	                if (currentTemplateNames != null && !currentTemplateNames.equals("")) { //$NON-NLS-1$
	                    // A path already present, matched by substring, is not added again.
	                    // Otherwise it goes in front: history "A.B(X)" plus new "C.D(Y)" gives
	                    // "C.D(Y)#A.B(X)".
	                    if (!currentTemplateNames.contains(path)) {
	                        currentTemplateNames = path.concat(FormattedDataEditor.TEMPLATE_NAME_SEPARATOR_CHAR).concat(currentTemplateNames);
	                        zosrsc.setPersistentProperty("FM Template history", currentTemplateNames); //$NON-NLS-1$
	                    }
	                } else {                
	                    zosrsc.setPersistentProperty("FM Template history", path); //$NON-NLS-1$
	                }
	                zosrsc.setPersistentProperty("FM Template", path); //$NON-NLS-1$
	            }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With a template in place, it is set on the model and both pages are rebuilt so the
		// formatted page appears, and that page is activated.
		if((template != null) && !templateName.trim().equals("")) {
			this.edit.setTemplate(template);
			refresh(true);
			setActivePage(0);
		}

		startListeningToModel();
		initializeOperationHistory();
		UiPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(this);
		DETrace.trace(this,DETrace.LEVEL_FINEST,"associateTemplate EXIT.");//$NON-NLS-1$
	}
	
	/**
	 * Validate the input Object parameter as referencing a template.
	 * 
	 * @param associatedTemplate - the template resource to validate
	 * @return boolean - valid true/false
	 * 
	 * @throws Exception
	 */	
	
	public boolean validateTemplate(Object associatedTemplate) throws Exception {
		DETrace.trace(this,DETrace.LEVEL_FINEST,"validateTemplate ENTRY.");//$NON-NLS-1$
	    
	    // An empty path skips validation and goes straight to association.
	    String pathString = getMVSFQPathFromResource(associatedTemplate);
		if (pathString == null || pathString.length() == 0) {
			// No path to validate, associate directly
			associateTemplate(pathString);
			return true;
		}
				
		// Any space in the path rejects it before the subsystem validator runs.
		int indx = pathString.indexOf(' ');
		if (indx > -1) {
			createErrorDialog(Messages.getString("TemplateAssociationPropertyPage.Error.CannotUseTPath"), Messages.getString("TemplateAssociationPropertyPage.Error.TPathContainsSpaces2")); //$NON-NLS-1$ //$NON-NLS-2$			
			return false; 		
		}
		
		//get the MVS subsystem for validation
		if (associatedTemplate instanceof MVSFileResource) { 
			mvsSS = (MVSFileSubSystem) ((MVSFileResource) associatedTemplate).getSubSystem();
		} else {
			mvsSS = (MVSFileSubSystem) ((IZOSResource) associatedTemplate).getSystem().getSystemImplementation();
		}
		
		//and then validate the path
		ValidatorPdsMemberFQPath validator = new ValidatorPdsMemberFQPath(mvsSS);
		int retCode = validator.validateFQPdsMemberName(pathString);
		if 	(retCode != 0) {
			String reason = validator.getFQMemberValidationErrorMessage(retCode);
			createErrorDialog(Messages.getString("TemplateAssociationPropertyPage.Error.CannotUseTPath"), reason); //$NON-NLS-1$
			
			return false;
		} else {
			DETrace.trace(this,DETrace.LEVEL_FINEST,"validateTemplate EXIT.");//$NON-NLS-1$
			return true;
		}
			
	}
	
	/**
	 * Shows the reason inside an error dialog and logs a general error status.
	 */
	public static void createErrorDialog(String message, String reason) {
		
		ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), Messages.getString("CRRZF2003e"), message, new Status(IStatus.ERROR, "FMDialog", 0, reason, null));		 //$NON-NLS-1$ //$NON-NLS-2$
		LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", Messages.getString("CRRZF2003e"))); //$NON-NLS-1$
	}
	
	/**
	 * Drops the file extension and turns each '/' into '(' before closing with ')'. For a full
	 * path "A.B/M.x" the result is "A.B(M)". Both resource kinds are handled the same way.
	 */
	public String getMVSFQPathFromResource(Object zResource){
		if (zResource instanceof MVSFileResource) {
			String path = ((MVSFileResource) zResource).getZOSResource().getFullPath().removeFileExtension().toString();
			path = path.replace('/', '(');
			path =  path + ")";
			return path;
		} else {
			String path = ((IZOSResource) zResource).getFullPath().removeFileExtension().toString();
			path = path.replace('/', '(');
			path = path + ")";
			return path;
		}
	}
	
	/**
	 * Return the selected template object from the give fully-qualified path name
	 * 
	 * @param FQpath
	 * @return Object template
	 */
	public Object setSelectedTemplateFromString(String FQpath) {
	    
		DETrace.trace(this,DETrace.LEVEL_FINEST,"setSelectedTemplateFromString ENTRY.");
		
		Object selectedTemplate=null;

	    String sysName = this.getZosResource().getSystem().getName();

	    String PDSname = FQpath.substring(0,FQpath.indexOf('('));
	    String memberName = FQpath.substring(FQpath.indexOf('(') + 1 , FQpath.length() - 1);


        IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
        identifier.setDataSetName(PDSname);
       
        identifier.setSystem(sysName);
        IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
        IZOSDataSet resource = (IZOSDataSet)finder.findPhysicalResource(identifier);
        if (resource != null) {
            if (resource instanceof IZOSPartitionedDataSet) {
                IZOSPartitionedDataSet pds = (IZOSPartitionedDataSet)resource;
                pds.refresh(1, null);
        
                Map memberMap = pds.getMemberMap();
                Iterator iterator = memberMap.keySet().iterator();
                while (iterator.hasNext())
                {
                    Object key = iterator.next();
                    Object memberObject = memberMap.get(key);
                    if (memberObject instanceof IZOSDataSetMember)
                    {
                        if(((IZOSDataSetMember)memberObject).getName().equals(memberName)|| ((IZOSDataSetMember)memberObject).getNameWithoutExtension().equals(memberName)) {
                        	selectedTemplate = (IZOSDataSetMember)memberObject;
                        	break;
                        }
                        
                    }
                }
            }
        }

		DETrace.trace(this,DETrace.LEVEL_FINEST,"setSelectedTemplateFromString EXIT.");//$NON-NLS-1$

	    return selectedTemplate;
	}
	
	/**
	 * The next methods pass straight through to the handler, which owns record numbering, counts
	 * and how far the window can move.
	 */
	public String getNewRecordNumber(RecType baseRecord, RecType newRecord, boolean isBefore) {
		return dataHandler.getNewRecordName(baseRecord, newRecord, isBefore);
	}
	
	public String getRecordNumber(RecType newRecord) {
		return dataHandler.getRecordNumber(newRecord);
	}
	
	public int getTotalDataRecordCount() {
		return dataHandler.getDataRecordCount();
	}

	public boolean appendRecordToActiveModel(int size) throws Exception{
		return dataHandler.loadAppend(size);
	}

	/**
	 * Counts loaded records that are not deleted, hidden, suppressed or flagged not-selected,
	 * which are the ones the pages show.
	 */
	public int getShownRecordCount() {
		int count = 0;
		for (RecType rec: getActiveModel().getRec()) {
			if (!rec.isDel() && !rec.isHidden() && !rec.isSup() && !rec.isNot()) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Compares the shown count with the configured window size; for example, 40 shown records with
	 * a window of 100 returns true.
	 */
	public boolean isShorterThanWindowSize() {
		int windowSize = ClientUtilities.getWindowSize();
		int shownCount = getShownRecordCount();
		if (shownCount < windowSize) {
			return true;
		}
		return false;
	}

	public boolean isReachedToTop() {
		return dataHandler.isReachedToTop();
	}

	public boolean isReachedToBottom() {
		return dataHandler.isReachedToBottom();
	}

	public String getFileName() {
		return fileName;
	}
	public void updatePartName(String fileName){
		this.fileName= fileName;
		this.setPartName(fileName);
	}

	/**
	 * Replaces the current editor input.
	 * @param input			the new editor input   
	 */
	public void updateEditorInput(IEditorInput input){
		this.setInput(input);
	}
	
	public IFormattedEditorDataHandler getDataHandler() {
		return dataHandler;
	}
	
    public int getCurrentColumnStart() {
        return currentColumnStart;
    }
    
    /**
     * The start is kept at 0 or above. Example: start 300 moving 500 ends at 0 and refreshes,
     * while a start already at 0 refreshes nothing. The toolbar's column label is updated either
     * way.
     */
    public void moveColumnToLeft(int moveSize) {
        if (currentColumnStart - moveSize <= 0) {
            if (currentColumnStart > 0) {
                currentColumnStart = 0;
                refresh();
            }
        } else {
            currentColumnStart = currentColumnStart - moveSize;
            this.refresh();
        }
        if (this.getToolbar() != null) {
			this.getToolbar().updateColumnLabel();
		}
    }
    
    /**
     * Scrolls only when the record is longer than the window. Example: maxRECL 3000, width 1000,
     * start 1500, move 1000 gives 3500, which is at least 3000, so start is clamped to 2000. A
     * start already at the clamp does not refresh.
     */
    public void moveColumnToRight(int moveSize) {
        int maxRECL = this.getSessionProperties().getMaxRECL();
        if (maxRECL > columnWindowWidth) {
            if (currentColumnStart + moveSize + columnWindowWidth >= maxRECL) {
                    int start = maxRECL - columnWindowWidth;
                    if (start != currentColumnStart) {
                        currentColumnStart = start;
                        this.refresh();
                    }
            } else {
                currentColumnStart = currentColumnStart + moveSize;
                this.refresh();
            }
        } 
        if (this.getToolbar() != null) {
            this.getToolbar().updateColumnLabel();
        }
    }
    
    public void moveColumnToLeft() {
        moveColumnToLeft(ClientUtilities.getColumnStepSize());
    }
    
    public void moveColumnToRight() {
        moveColumnToRight(ClientUtilities.getColumnStepSize());
    }
    
    /**
     * Half-open range: with start 1000 and width 1000, columns 1000 to 1999 are shown and 2000 is
     * not.
     */
    public boolean isShownColumn(int column) {
        if (currentColumnStart <= column && column < currentColumnStart + columnWindowWidth) {
            return true;
        }
        return false;
    }
    
    /**
     * Scrolls to the window that holds the column, with its start rounded down to a multiple of
     * the width. Example: column 2345 with width 1000 targets 2000, which moveColumnToRight may
     * clamp. Returns false when the column is already visible.
     */
    public boolean showColumn(int column) {
    	if (isShownColumn(column)) return false;
    	
    	int columnWindow = column/columnWindowWidth * columnWindowWidth;
    	if (currentColumnStart <= column) {
			moveColumnToRight(columnWindow - currentColumnStart);
		} else {
			moveColumnToLeft(currentColumnStart - columnWindow);
		}
    	return true;
    }
    
    /**
     * Example: maxRECL 2500, start 2000, width 1000 gives 500 visible columns, and maxRECL 800
     * gives 800.
     */
    public int getColumnWindowWidth () {
    	int maxRECL = this.getSessionProperties().getMaxRECL();
    	int width = columnWindowWidth;
    	if (maxRECL <= columnWindowWidth) {
			width = maxRECL;
		} else if (currentColumnStart + columnWindowWidth > maxRECL){
			width = maxRECL - currentColumnStart;
		}
    	return width;
    }

	/**
	 * The marker's line number is used as a record number to jump to on the character page; a
	 * missing attribute or a value of 0 or less does nothing.
	 */
	public void gotoMarker(IMarker marker) {
		int activateLine = -1;
		try {
			activateLine = (Integer) marker.getAttribute(IMarker.LINE_NUMBER);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		if ((charPage != null) && (activateLine > 0)) {
			JumpToRecordAction action = new JumpToRecordAction("jump", IAction.AS_RADIO_BUTTON, this, Integer.toString(activateLine));
			action.run();
		}
	}
}
