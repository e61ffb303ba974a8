/*
 * Provides the shared base for multi-page routine editors: it loads a routine model, exposes its
 * language and connection details, and sends model edits through an EMF editing domain. The
 * constructor subscribes the editor to workspace resource changes and builds the editing domain on
 * an RDB command stack. init either loads the routine from a workspace file or takes it from a
 * RoutineInput in read-only mode, and may start a source fetch. After that it records the
 * connection, OS value and file modification stamp. executeCommand turns set, add and remove
 * requests into commands run through that domain, and dispose undoes the workspace subscription.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.db2.tools.dev.dc.cm.util.SQLAttribute;
import com.ibm.etools.emf.workbench.ReferencedXMIResourceImpl;
import com.ibm.etools.emf.workbench.ResourceStateInputProvider;
import com.ibm.etools.emf.workbench.ResourceStateValidatorImpl;
import com.ibm.etools.emf.workbench.WorkbenchResourceHelper;
import com.ibm.etools.emf.workbench.plugin.EMFWorkbenchPlugin;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rsc.core.ui.edit.RDBCommandStack;
import com.ibm.etools.rsc.core.ui.edit.RDBCompoundCommand;
import com.ibm.etools.rsc.core.ui.edit.RDBSetCommand;
import com.ibm.etools.rsc.core.ui.edit.RDBValidateEditListener;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.sqlmodel.ISQLModelRenameListener;
import com.ibm.etools.sqlmodel.SQLModelRenameHelper;
import com.ibm.etools.sqlmodel.providers.rdbschema.RDBSchemaItemProviderAdapterFactory;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.editor.RLEditorActionBarContributor;
import com.ibm.etools.subuilder.editor.RLRoutineEditorContentOutlinePage;
import com.ibm.etools.subuilder.editor.RoutineInput;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.ftt.db2.tools.dev.dc.cm.LangComponentMgr;
import com.ibm.ftt.db2.tools.dev.dc.cm.mgr.LangEditMgr;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;
import com.ibm.ftt.ui.os390editors.Os390SolutionsEditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.OverrideableCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jdt.internal.ui.javaeditor.CompilationUnitEditor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * Enhanced class to use for FTT
 * Smart source editor class. This is meant to be
 * subclassed by the routine editors.
 * This class means to hold methods and members that
 * are common to these editors.
 */
public abstract class LangRLEditor extends MultiPageEditorPart implements
		IEditingDomainProvider, ResourceStateInputProvider,
		IResourceChangeListener, ISQLModelRenameListener {

	/**
	 * Workspace file behind the editor; it is set only when the input is an IFileEditorInput.
	 */
	protected IFile iFile;
	/**
	 * EMF resource loaded from iFile in init; getResources hands it out as the editor's only
	 * resource.
	 */
	protected Resource iResource;
	protected long synchronizationStamp;

	protected RDBValidateEditListener validateEditListener = null;

	/**
	 * The editing domain sets this to true while a command runs on the stack and resets it to
	 * false afterwards.
	 */
	protected boolean iEditorChanging = false;

	private LangRLEditorEditingDomain iEditingDomain;
	private RLEditorActionBarContributor iActionBarContributor;
	protected boolean isReadOnly = false;
	protected boolean bRoutineInProject = true;
	
	protected boolean bJavaRoutine = false;
	protected boolean bSQLRoutine = false;
	protected boolean bPLIRoutine = false;
	protected boolean bCOBOLRoutine = false;
	
	protected boolean isUNOV8 = false;
	protected RLRoutine routine;
	protected RLDBConnection connection = null;
	protected int os = -1;

	/**
	 * Resources already opened for write by addModifiedDocument, kept so that none is added twice.
	 */
	EList modifiedDocuments = new BasicEList();
	
	protected LangRLRoutineGeneralTab generalTab = null;	
	LangRoutineEditor ddlEditor = null;
	
	protected int sourcePageIndex = -1;
	protected boolean reloadFlag = false;	
	protected CompilationUnitEditor javaSourceEditor;
	protected Os390SolutionsEditor os390SolutionsEditor;
	protected RLRoutineEditorContentOutlinePage fOutlinePage = null;
	protected LangRLRoutineParametersTab paramsTab = null;
	protected boolean bFileNameChanged = false;
	protected boolean bGetSource = false;
	protected boolean bDB2Installed = true;
	
	/**
	 * Not read or written anywhere in this class.
	 */
	Throwable thr = null;
	
	
    public LangRLEditor() {
    	super();
    	
	  	// Registration happens at construction, so dispose must remove this listener to release
	  	// it.
	  	SUBuilderPlugin.getWorkspace().addResourceChangeListener(this);
	   	RDBCommandStack commandStack = new RDBCommandStack ();
	    RDBSchemaItemProviderAdapterFactory adapterFactory = new RDBSchemaItemProviderAdapterFactory();
	    // The domain keeps a back reference to this editor so it can toggle iEditorChanging around
	    // each command.
	    iEditingDomain = new LangRLEditorEditingDomain(adapterFactory, commandStack);
	    iEditingDomain.setEditor(this);
    }

	/**
	 * Loads the routine from the editor input and initializes
	 * the editor state
	 */
	public void init(IEditorSite site, IEditorInput input)
		throws PartInitException {
		super.init(site, input);

		//add check of input.
	    if (input instanceof IFileEditorInput) {

			iFile = ((IFileEditorInput) input).getFile();

			// Rejects files in locations where RDB documents may not be edited, and reports the
			// file name in the error.
			if (!com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil.okToLoadRDBDoc(iFile)) {
				String error = (SUBuilderPlugin.getString("INVALID_EDIT_LOCATION_UI_"));
				error = TString.change(error, "%1", iFile.getName()); //$NON-NLS-1$
				throw new PartInitException(error);
			}
	 		String str = iFile.getFullPath().toOSString();
			// The workspace full path starts with a slash, so "/Proj/dir/R1" becomes the relative
			// URI "Proj/dir/R1".
			str = str.substring(1); //remove leading slash

			try {
				iResource = SUBuilderPlugin.getPlugin().getResourceSet().createResource(URI.createURI(str));
				iResource.load(null);						
				// Takes the first RLRoutine found in the resource contents; if there is none,
				// routine is null and the next line fails, which ends up in the catch below.
				routine = (RLRoutine)EcoreUtil.getObjectByType(iResource.getContents(), ((EPackage)SUBuilderPlugin.getPlugin().getRLogicPackage()).getEClassifier("RLRoutine")); //$NON-NLS-1$
				setTitle(routine.getName());				
				// if DB2 is not installed on the client but the user attempts to open the *syx file
				if (!SUBuilderPlugin.isDB2Installed(true)) {
					bDB2Installed = false;
					// Returning here leaves init completely, so the language flags, connection, OS
					// value, modification stamp and rename registration all stay at their
					// defaults.
					return;
				}
				bDB2Installed = true;
				
				bJavaRoutine = isJava(routine);
				bSQLRoutine = isSQL(routine);
				bPLIRoutine = isPLI(routine);
				bCOBOLRoutine = isCOBOL(routine);
				
				// if the fileName attribute for the RLSource object of an existent java routine
				// points into the plugin location, reset that value.
				if (routine.getLanguage().equalsIgnoreCase("Java")){
					// Assumes the routine has at least one source entry; an empty source list
					// makes get(0) throw, which the catch turns into a PartInitException.
					String sourceFileName = ((RLSource)routine.getSource().get(0)).getFileName();
					if (((RLSource)routine.getSource().get(0)).getFileName()!= null){
						if (sourceFileName != null){
							SUBuilderUtilityImpl subuilderUtil = new SUBuilderUtilityImpl();
							if (subuilderUtil.isJavaSourceInPluginLocation(sourceFileName)){
								((RLSource)routine.getSource().get(0)).setFileName(null);
								// Clearing a file name that points into the plugin location means
								// the source has to be fetched again, and this flag forces that
								// below.
								bFileNameChanged = true;
							}					
						}
					}				
				}
								
				//call command assigned to this action using all project specific logic
				RLDBConnection rldbCon = routine.getSchema().getDatabase().getRlCon();

				// Opens a database connection only when none is usable and the source will be
				// fetched next.
				if (rldbCon==null || rldbCon.getRDBConnection()==null){
					if (SUBuilderUtilityImpl.needToGetSource(routine) || bFileNameChanged){
						SUBuilderUtilityImpl.getRDBConnection(null, routine.getSchema().getDatabase());
					}
				}

				if (LangSUBuilderUtilityImpl.needToGetSource(routine) || bFileNameChanged){
					// The edit manager singleton must be given the project flag, editor ID, page
					// and file-name flag before processAction, because the EDIT_OBJECT action runs
					// on that shared state.
					bGetSource = true;
					((LangSUBuilderEditMgr)LangEditMgr.getInstance()).setRoutineInProject(true);
					((LangSUBuilderEditMgr)LangEditMgr.getInstance()).setEditorID("com.ibm.ftt.subuilder.editor.LangRLRoutineEditor");
					((LangSUBuilderEditMgr)LangEditMgr.getInstance()).setWorkbenchPage(getSite().getPage());
					// we need this information to call the proper actions to export the source file
					((LangSUBuilderEditMgr)LangEditMgr.getInstance()).setFileNameChanged(bFileNameChanged);					
					LangComponentMgr.getInstance().processAction("EDIT_OBJECT",routine); //$NON-NLS-1$
				}

			} catch (Exception e) {
				// Any failure while loading, classifying or fetching source becomes a
				// PartInitException, so the editor does not open.
				e.printStackTrace();
				String message = SUBuilderPlugin.getString("DBDOCLOAD_EXC_"); //$NON-NLS-1$
		  		message = TString.change(message, "%1", e.getMessage()); //$NON-NLS-1$

				// Guards against a null message after substitution, so the exception always
				// carries some text.
				if (message == null) message = ""; //$NON-NLS-1$
				throw new PartInitException(message);
			}
			
		 	// This is reached only on the file-input path after a successful load with DB2
		 	// installed.
		 	addModifiedDocument(routine.eResource());
			
		} else if(input instanceof RoutineInput){
			// ReadOnly editor, not get source
			
			validateEditListener = new RDBValidateEditListener(this,new ResourceStateValidatorImpl(this));
			
			// In read-only mode the routine comes ready-made from the input; no resource is loaded
			// and iFile stays null.
			routine = ((RoutineInput)input).getRoutine();
			bJavaRoutine = isJava(routine);
			bSQLRoutine = isSQL(routine);

			if (bJavaRoutine){
				String sourceName = ((RLSource)routine.getSource().get(0)).getFileName();

				if (((RLSource)routine.getSource().get(0)).getFileName() != null){
				}
			}
			// The validate-edit listener is created only for RoutineInput, so pageChange checks
			// activation only in this mode.
			setReadOnly(true);			
		}
		else {
			//no valid input file, not RLS file nor a type RLRoutine
			
			String error = (SUBuilderPlugin.getString("EDITOR_OPEN_ERROR_")); //$NON-NLS-1$
			error = TString.change(error, "%1", input.getName()); //$NON-NLS-1$
			error = TString.change(error, "%2", ""); //$NON-NLS-1$ $NON-NLS-1$ //$NON-NLS-2$
			
			// Any input that is neither a workspace file nor a RoutineInput cannot be opened.
			throw new PartInitException(error);
		}
	    // Both accepted input paths end here, and both need routine, schema and database to be
	    // non-null.
	    connection = routine.getSchema().getDatabase().getRlCon();

		SUBuilderUtilityImpl subuilderUtil = (SUBuilderUtilityImpl) SUBuilderUtilityImpl.getInstance();
		os = subuilderUtil.getOs(connection);
		isUNOV8 = subuilderUtil.isUNOV8(connection);

		WorkbenchResourceHelper helper = EMFWorkbenchPlugin.getResourceHelper();
		// The stamp is computed from iFile, which stays null on the RoutineInput path.
		synchronizationStamp = helper.computeModificationStamp(iFile);

	    // Registers the editor with the rename helper so that notifyRename can be called for this
	    // file.
	    SQLModelRenameHelper.instance().register(this, iFile);	    
	}


	public void dispose() {
	    // The parent class is disposed first; then the workspace listener, the contributor's link
	    // to this editor and the editing domain are released.
	    super.dispose();
		SUBuilderPlugin.getWorkspace().removeResourceChangeListener(this);
		validateEditListener = null;
		if (iActionBarContributor != null)
			iActionBarContributor.setActiveEditor(null);
		iEditingDomain = null;
	}

	/**
	 * @see IEditorPart#isDirty()
	 */
	public boolean isDirty() {
		// In this class the editor never reports itself dirty, so isSaveOnCloseNeeded also returns
		// false.
		return false;
    }

	protected void addModifiedDocument(Resource resource){
		// A resource is opened for write at most once, and only after it has been loaded.
		if( !modifiedDocuments.contains(resource) && resource.isLoaded()){
			modifiedDocuments.add(resource);
			( (ReferencedXMIResourceImpl)resource).accessForWrite();		
		}
	}

	/* Notify dirty listeners that the dirty property may have changed.
	*/
	public void updateDirtyStatus() {
	  	// Only fires the property change; listeners then query isDirty again.
	  	firePropertyChange(IEditorPart.PROP_DIRTY);
	}
	
	public IFile getInputFile() {
		return iFile;
	}
	
	public void addActionBarContributor(RLEditorActionBarContributor actionBarContributor) {
		// The first contributor is kept; later calls do nothing until removeActionBarContributor
		// clears it.
		if (iActionBarContributor == null)
			iActionBarContributor = actionBarContributor;
	}
	
	public void removeActionBarContributor() {
		iActionBarContributor = null;
	}

	public EditingDomain getEditingDomain() {
		return iEditingDomain;
	}


	public void cacheNonResourceValidateState(List roNonResourceFiles) {
		// NOT NEEDED
	}

	public List getNonResourceFiles() {
		return Collections.EMPTY_LIST;
	}

	public List getNonResourceInconsistentFiles() {
		return Collections.EMPTY_LIST;
	}

	public List getResources() {
		// The list always holds exactly one element, which is null when iResource was never
		// loaded.
		ArrayList rList = new ArrayList();
		rList.add(iResource);
		return rList;
	}

	public RDBValidateEditListener getValidateEditListener() {
		return validateEditListener;
	}

	public void resourceChanged(IResourceChangeEvent event) {
	}
	
	protected IFile checkInputModified(IResourceChangeEvent event) {
		// Returns iFile when the event's delta tree touches it; otherwise returns null, including
		// for events that have no delta.
		if (event.getDelta() == null) return null;
		event.getDelta().getAffectedChildren();
		return checkDelta(event.getDelta());
	}
	
	protected IFile checkDelta(IResourceDelta delta) {
		IResource r = delta.getResource();
		// Depth-first search: the current node is matched first, then its children.
		if ((r != null) && (r.equals(iFile))) return (IFile) r;

		return checkDeltas(delta.getAffectedChildren());
	}
	
	protected IFile checkDeltas(IResourceDelta[] delta) {
		IFile file = null;

		// Stops at the first child subtree that contains iFile; if none does, the result is null
		// because the last child's search also found nothing.
		for (int i = 0; i < delta.length; i++){
			file = checkDelta(delta[i]);
			if (file != null && file.equals(iFile)) break;
		}
		
		return file;
	}

	public void createPages() {
	}

	public abstract void createSourcePage() throws PartInitException;
	
	public void doSaveAs() {
	}

	public void gotoMarker(IMarker marker) {
	}

	public boolean isSaveAsAllowed() {
		return false;
	}
	
	public boolean isSaveOnCloseNeeded() {
		return isDirty();
	}
	
	public void editorRefresh() {		
		// For RLRoutineEditor
	}
	
	
/**
 * commandType picks the operation: 0 sets, 1 adds, and 2 and 3 wrap a remove or an add in a
 * compound command. Any other value, or a null feature, changes nothing.
 */
public void executeCommand(String label, Object owner, Object feature,
		Object value, int commandType) {		
			
		if (feature == null) {
			return;
		}
		
	    switch(commandType) {
		case 0:	    
			// Set command request
			
			OverrideableCommand setCommand = (OverrideableCommand) RDBSetCommand.RDBcreate(iEditingDomain,
					owner, feature, value);			
	        // The labelled execute runs the command only if canExecute is true, and it relabels
	        // the command first.
	        iEditingDomain.execute(label, setCommand);		   
	      break;
	    case 1:    	
			// Add command request
		   OverrideableCommand  addCommand = (OverrideableCommand)AddCommand.create(
		         iEditingDomain, owner, feature, value);			 
		   iEditingDomain.execute(label, addCommand);		

	      break;
	    case 2:
	    	RDBCompoundCommand cmd = new RDBCompoundCommand(iEditingDomain, label);
	    	// Remove/delete command request
	    	if(value instanceof ArrayList) {
	    		OverrideableCommand c = (OverrideableCommand)RemoveCommand.create(iEditingDomain, owner, feature, value);	    		
	    		cmd.append(c);
	    	} else if(value instanceof Vector) {
	    		// A Vector's items are copied into an ArrayList in the same order before the
	    		// remove command is created.
	    		ArrayList itemToRemove = new ArrayList();
		    	for(int i = 0; i < ((Vector)value).size(); i++)
		    		itemToRemove.add(((Vector)value).get(i));
		    	OverrideableCommand c = (OverrideableCommand)RemoveCommand.create(iEditingDomain, owner, feature, itemToRemove);
	    		cmd.append(c);
	    	} else {
	    		break;
	    	}
	    	
	    	// This overload runs the compound under its own label, the one given when it was
	    	// built.
	    	iEditingDomain.execute(cmd);
	      break;
	    case 3:
	    	/** Remove/delete and Add command request
	    	 * Handles a combination operation
	    	 **/
	    	
	    	RDBCompoundCommand cmd2 = new RDBCompoundCommand(iEditingDomain, label);
	    	
	    	// Case 3 builds a compound holding a single add command, with the same ArrayList and
	    	// Vector handling as case 2.
	    	if(value instanceof ArrayList) {
	    		OverrideableCommand c = (OverrideableCommand)AddCommand.create(iEditingDomain, owner, feature, value);	    		
	    		cmd2.append(c);
	    	} else if(value instanceof Vector) {
	    		ArrayList itemToAdd = new ArrayList();
		    	for (int i = 0; i < ((Vector)value).size(); i++)
		    		itemToAdd.add (((Vector)value).get(i));
		    	OverrideableCommand c = (OverrideableCommand)AddCommand.create(iEditingDomain, owner, feature, itemToAdd);
	    		cmd2.append(c);
	    	} else {
	    		break;
	    	}
	    	iEditingDomain.execute(cmd2);	       
	      break;
	    }
	 
	}

 public static int MSGBOX_ERROR_MESSAGE = 1;
  public static int MSGBOX_INFORMATION_MESSAGE = 2;
 public static int MSGBOX_WARNING_MESSAGE = 8;
  public static int MSGBOX_QUESTION_MESSAGE = 4;
  public static int MSGBOX_PLAIN_MESSAGE = 1;


	public void setReadOnly(boolean bReadOnly) {
		isReadOnly = bReadOnly;
	}
	public boolean isGetSource(){
		return bGetSource;
	}

	public boolean getReadOnly() {
		return isReadOnly;
	}
	public void setRoutineInProject(boolean bInProject) {
		bRoutineInProject = bInProject;
	}

	public boolean isRoutineInProject() {
		return bRoutineInProject;
	}

	protected boolean isJava() {
		return bJavaRoutine;
	}
	
	protected boolean isSQL() {
		return bSQLRoutine;
	} 
	
	
	protected boolean isCOBOL() {
		return bCOBOLRoutine;
	}
	
	
	protected boolean isPLI() {
		return bPLIRoutine;
	} 
	
	
	
	public boolean isJava(RLRoutine aRoutine)
  {
  	// The result of getLanguage is overwritten on the next line; attribute 3 of SQLAttribute
  	// decides the language, and a null value makes equalsIgnoreCase throw.
  	String aLang ="";
		aLang = aRoutine.getLanguage();
  	aLang = (String)new SQLAttribute(aRoutine).getAttributeValue(3);
    // Case-insensitive, so both "java" and "COMPJAVA" count as Java.
    if ( aLang.equalsIgnoreCase("Java") ||   //$NON-NLS-1$
    	  (aLang.equalsIgnoreCase("COMPJAVA")))  //$NON-NLS-1$
       return true;
    else
		  return false;
  }

	public boolean isSQL(RLRoutine aRoutine)
  {
	// Same method as isJava, but this one matches only "SQL".
	String aLang ="";
	aLang = aRoutine.getLanguage();
  	aLang = (String)new SQLAttribute(aRoutine).getAttributeValue(3);
    if ( aLang.equalsIgnoreCase("SQL"))    //$NON-NLS-1$
       return true;
    else
		return false;
  }
	
	public boolean isCOBOL(RLRoutine aRoutine)
	  {
		// Same method as isJava, but this one matches only "COBOL".
		String aLang ="";
		aLang = aRoutine.getLanguage();
	  	aLang = (String)new SQLAttribute(aRoutine).getAttributeValue(3);
	    if ( aLang.equalsIgnoreCase("COBOL"))    //$NON-NLS-1$
	       return true;
	    else
			return false;
	  }
	
	public boolean isPLI(RLRoutine aRoutine)
	  {
		// Same method as isJava, but this one matches only "PLI".
		String aLang ="";
		aLang = aRoutine.getLanguage();
	  	aLang = (String)new SQLAttribute(aRoutine).getAttributeValue(3);
	    if ( aLang.equalsIgnoreCase("PLI"))    //$NON-NLS-1$
	       return true;
	    else
			return false;
	  }
	
  public void notifyRename(EObject object, String oldName) {
	
  }
  
  public int getOs(){
  		return os;
  }

  public boolean isUNOV8(){
	return isUNOV8;
  }
  
  /**
   * Reads the model's own language value, which can differ from the SQLAttribute value used by the
   * isJava family.
   */
  public String getLanguage(){
  	return routine.getLanguage();
  }

  public RLRoutine getRoutine() {
	return routine;
  }

  public RLDBConnection getRLDBConnection(){
  	return connection;  	
  }
  

  public void setReloadFlag(boolean aNew) {
	reloadFlag = aNew;
	
}

public boolean getReloadFlag() {
	return reloadFlag;
}


/**
 * This function gets called when the <code>Outline View</code> closes
 */
public void outlinePageClosed() {
}

/**
 * Activates the specified page
 */


	public void setActivePage(int pageIndex) {
		// Only positive indices are passed on, so setActivePage(0) leaves the current page
		// unchanged while setActivePage(2) switches to the third page.
		if (pageIndex > 0)
			super.setActivePage(pageIndex);
	}
	
	protected void pageChange(int newPageIndex) {
		// The edit-state check runs before the page switch, and anything it throws is discarded so
		// the switch still happens.
		try {
			// Added to validate the editor
			if (validateEditListener != null) {
				validateEditListener.getValidator().checkActivation(validateEditListener);
			}		
		} catch (Exception e) {}
		
		// this call should always come after the above block-code
		super.pageChange(newPageIndex);  
	}
	
	public LangRoutineEditor getDDLEditor(){
		return ddlEditor;
	}

	public CompilationUnitEditor getJavaSourceEditor(){
		return javaSourceEditor;	
	}

	
	public LangRLRoutineParametersTab getParamsTabPage() {
		return paramsTab;
	}
	
}
