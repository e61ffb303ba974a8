package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.core.model.ZOSResourceIdentifier;
import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBSystemMappingUtil;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.pb.mcm.IFFSDefaults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.internal.dialogs.DialogUtil;
import org.eclipse.ui.wizards.newresource1.BasicNewResourceWizard;

/**
 * Wizard page that creates a member inside a PDS folder of a project. It is its own key listener,
 * its own combo selection listener and the runnable that finish() hands to the wizard container.
 */
public class CreateMVSPDSMemberWizardPage extends WizardPage 
  implements Listener, SelectionListener, IRunnableWithProgress {

  private static final String COPY_RIGHT =
    "  Licensed Materials - Property of Example Software Ltd, 5724-B67, (C) Copyright Example Software Ltd 2001, 2002 All rights reserved." //$NON-NLS-1$
    + "  US Government Users Restricted Rights - "                                      //$NON-NLS-1$
    + "Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Example Software Ltd."; //$NON-NLS-1$

  
  /**
   * Only the first element of this selection is used, and only when it is an IProject or an
   * IFolder; any other first element leaves the combo empty.
   */
  private IStructuredSelection currentSelection;

  /** MVS PDS to contain member */
  protected Combo fMVSPDSCombo;

  /** project containing the MVS PDS */
  protected IPath containerPath = null;
  private IFolder newFolder;

  /** The error message, if any. */
  protected String errorMessage;
  /** name of mvs member within PDS to create */
  protected Text containerNameField1;

  protected String memberName = ""; //$NON-NLS-1$
  protected String datasetName = ""; //$NON-NLS-1$
  /**
   * Maps each combo entry (a folder name) to its folder resource. validatePage reads it to find
   * the system for the duplicate-member check, so it must be filled with the same names the combo
   * shows.
   */
  protected Hashtable fHashtable = new Hashtable();

  /** a constant for sizing the preferred width of the text fields */
  protected final static int SIZING_TEXT_FIELD_WIDTH = 250;

  protected CreateMVSPDSMemberWizard fCreateMVSPDSMemberWizard;
  
  /**
   * Workspace handle used for the 'm' and 'd' mark tests, for adding the new file and for
   * validating names.
   */
  protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

  /**
   * Constructor for CreateMVSPDSMemberWizardPage.
   * 
   * @param selection
   * @param pageName
   * @param createMVSPDSMemberWizard
   */
  public CreateMVSPDSMemberWizardPage(IStructuredSelection selection, String pageName,CreateMVSPDSMemberWizard createMVSPDSMemberWizard) 
  {
    super(pageName);
    
    fCreateMVSPDSMemberWizard = createMVSPDSMemberWizard;
    this.currentSelection = selection;
    this.setTitle(PBPlugin.getResource("%CreateMVSPDSMemberWizard.title")); //$NON-NLS-1$
    this.setDescription
      (PBPlugin.getResource("%CreateMVSPDSMemberWizard.description")); //$NON-NLS-1$
    
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.dialogs.IDialogPage#createControl(Composite)
   */
  public void createControl(Composite parent) 
  {
    Composite composite = new Composite(parent, SWT.NULL);
    GridLayout layout = new GridLayout();
    layout.numColumns = 1;
    layout.marginHeight = 0;
    layout.marginWidth = 0;
    composite.setLayout(layout);
    Composite containerGroup = new Composite(composite, SWT.NULL);
    layout = new GridLayout();
    layout.numColumns = 2;
    containerGroup.setLayout(layout);
    containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    
    // datasetField
    Label nameLabel = new Label(containerGroup, SWT.NULL);
    nameLabel.setText(PBPlugin.getResource("%CreateMVSPDSMemberWizardPage.dataset")); //$NON-NLS-1$
    fMVSPDSCombo = new Combo(containerGroup, SWT.BORDER | SWT.READ_ONLY);
    fMVSPDSCombo.addSelectionListener(this);
    GridData dataCombo = new GridData(GridData.FILL_HORIZONTAL);
    dataCombo.widthHint = SIZING_TEXT_FIELD_WIDTH;
    fMVSPDSCombo.setLayoutData(dataCombo);
    fMVSPDSCombo.addListener(SWT.KeyDown, this);
    //Add a label for the member name entry field	
    Label containerLabel1 = new Label(containerGroup, SWT.NULL);
    containerLabel1.setText(PBPlugin.getResource("%CreateMVSPDSMemberWizardPage.memberName")); //$NON-NLS-1$
    //Add an entry field for the member name	
    containerNameField1 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
    containerNameField1.addListener(SWT.Modify, this);
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    data.widthHint = SIZING_TEXT_FIELD_WIDTH;
    containerNameField1.setLayoutData(data);

    // The combo and text field must exist before initializePage fills them and before validatePage
    // reads them, so this order is required.
    initializePage();

    // An initial validation sets the completion state. The messages it set are then cleared, so
    // the page opens showing its description and not an empty-field warning.
    setPageComplete(validatePage());
    // Show description on opening
    setErrorMessage(null);
    setMessage(null);
    setControl(composite);
  }

  /**
   * Creates a new workspace file handle. 
   */
  protected IFile createFileHandle(IPath filePath) 
  {
    // Handles come from the S390 workspace and not from the platform workspace. No resource is
    // created here.
    IWorkspace workspace = PBPlugin.getDefault().getS390Workspace();
    return workspace.getRoot().getFile(filePath);
  }

  /**
   * The Wizard page initialization - typically invoked from <code>createControl</code>
   */
  protected void initializePage()
  {
    IProject   project = null;
    IFolder    folder  = null;
    Iterator iter = currentSelection.iterator(); 
    //
    // Check for project or folder
    //
    if (iter.hasNext())
    {
      Object obj = iter.next();
      if (obj instanceof IProject)
      {
        project = (IProject)obj;
      }
      else if (obj instanceof IFolder)
      {
        folder = (IFolder)obj;
      }
    }
    if (project!=null)
    {
      // The selected project is looked up again in the S390 workspace. If it is not found there,
      // nothing is added and the combo text is set to "".
      IResource curProject = PBPlugin.getDefault().getS390Workspace().getRoot().findMember(project.getFullPath());
      IResource[] members = new IResource[0];
      Vector folders = new Vector();
      fHashtable = new Hashtable();
      String firstFolderName = ""; //$NON-NLS-1$
      if (curProject!=null)
      {
	    try
	    	{
	    	    // If members() throws, members stays empty and no data sets are added.
	    	    members = ((IContainer)curProject).members();
	    	}
	    catch (CoreException ce)
	    	{
	    	    PBPlugin.writeMsg(4," CreateMVSPDSMemberWizardPage::initializePage - Problems listing project members ",ce); //$NON-NLS-1$
	    	}
	
	    for (int i=0; i<members.length; i++)
	    {
	      if (members[i].getType()==IResource.FOLDER)
	      {
	        folders.addElement(members[i]);
	      }
	    }
	    
	    for (int i = 0; i < folders.size(); i++) 
	    {
          IResource f = (IResource) folders.elementAt(i);
	      // Only folders whose transfer type matches the first FFS transport (the mvs PDS type)
	      // are offered as data sets.
	      String transferType = PBSystemMappingUtil.getTransferType(f);              
	      if (transferType != null && transferType.equalsIgnoreCase(IFFSDefaults.FFS_TRANSPORTS[0])) // mvs PDS     		
		  {
		    String folderName = f.getName();
            // The default is taken only when the first folder overall is a PDS. If folder 0 is of
            // another type, firstFolderName stays "" and the combo starts empty, which leaves the
            // page incomplete.
            if (i==0) firstFolderName = folderName;
            fMVSPDSCombo.add(folderName);          
            fHashtable.put(folderName, f);
          }
        }  
      }
      // On a READ_ONLY combo, setText only takes effect when the text matches an item, so ""
      // leaves nothing selected.
      fMVSPDSCombo.setText(firstFolderName);
    }
    
    if (folder!=null)
    {
      // findMember may return null when the folder is not in the S390 workspace; no data sets
      // are then added.
      IFolder curFolder = (IFolder)PBPlugin.getDefault().getS390Workspace().getRoot().findMember(folder.getFullPath());
      IProject curProject = (curFolder != null) ? (IProject)curFolder.getProject() : null;
      IResource[] members = new IResource[0];
      Vector folders = new Vector();
      fHashtable = new Hashtable();
	  try
		{
		    if (curProject != null)
		        members = ((IContainer)curProject).members();
		}
	  catch (CoreException ce)
		{
		    PBPlugin.writeMsg(4," CreateMVSPDSMemberWizardPage::initializePage - Problems listing project members ",ce); //$NON-NLS-1$
		}
	  
	  for (int i=0; i<members.length; i++)
	  {
		if (members[i].getType()==IResource.FOLDER)
		{
		  folders.addElement(members[i]);
		}
	  }
    
	  for (int i = 0; i < folders.size(); i++) 
	  {
		IResource f = (IResource) folders.elementAt(i);
		String transferType = PBSystemMappingUtil.getTransferType(f);              
		if (transferType != null && transferType.equalsIgnoreCase(IFFSDefaults.FFS_TRANSPORTS[0])) // mvs PDS
		{
		  String folderName = f.getName();
          fMVSPDSCombo.add(folderName);          
          fHashtable.put(folderName, f);
		}
	  } 
      // The selected folder becomes the initial data set, but only if it is one of the PDS items
      // added above, since the combo is read-only.
      fMVSPDSCombo.setText(folder.getName());
    }
  }

  /**
   * Creates the member entered in the member name field within the
   * data set selected in the fMVSPDSCombo drop down.
   *
   * @return false if an error occurred, true otherwise.
   */
  public boolean finish() 
  {
    // create an operation that runs this page's run method
    IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);

    // The run is forked false and cancellable true, so run() executes on the UI thread and can
    // read the widgets directly. A failure of the operation sets errorMessage, and success is then
    // judged by errorMessage alone.
    try {
      ((IRunnableContext) fCreateMVSPDSMemberWizard.getContainer())
                          .run(false, true, op);
    }
    catch (InvocationTargetException e) 
       {
      	  PBPlugin.writeMsg(4,"In AllocatePDSSystemSelectionWizardPage Invocation Target Exception");
      	  errorMessage = String.valueOf(e.getTargetException());
       }
    catch (InterruptedException e)
       {
          PBPlugin.writeMsg(4,"In AllocatePDSSystemSelectionWizardPage Interrupted Exception");
       }

    // errorMessage is reset at the start of run() and set when the operation fails, so the
    // outcome depends on both.
    if (errorMessage != null) 
    {
      // An error occurred, do not finish.
      this.setErrorMessage(errorMessage);
      return false;
    }
    return true;
  }

  /**
   * Creates the new member and opens an editor on it. Runs in the context
   * of another runnable which provides a workspace lock.
   */
  public void run(IProgressMonitor monitor) 
  {
    boolean result = false;
	// Cleared on every attempt so that an error from an earlier run cannot block this finish.
	errorMessage = null;
	monitor.beginTask(PBPlugin.getResource("%Wizard.Processing"),20); //$NON-NLS-1$
		
			
    //find project from selected resource
    IProject   project = null;
    IFolder    folder  = null;
    Iterator iter = currentSelection.iterator(); 
	    //
	    // Check for project or folder
	    //
	    if (iter.hasNext())
	    {
		      Object obj = iter.next();
		      if (obj instanceof IProject)
		      {
		        project = (IProject)obj;
		      }
		      else if (obj instanceof IFolder)
		      {
		        folder = (IFolder)obj;
		      }
	    }

        boolean projectIsMapped = false;
        IFile f = null;
        
        // The task total is 20. Only 5 + 10 units are reported before done().
        monitor.worked(5);

	    if (project!=null)
	    {
	      Object selectedObj = ((IProject)project).getFullPath();
	      IPath path = (IPath)selectedObj;
	      
       	  if (fMVSPDSCombo != null) {
		    datasetName = fMVSPDSCombo.getText();
		  }
	  
		  path = path.append(datasetName);  
	      if (containerNameField1 != null) 
	      {
		    memberName = containerNameField1.getText();
		  }
		  
	      String localExt = getLocalExtension(project, datasetName, memberName);
	      String memberNamePlusLocalExt = null;
	      
	      // The member name is upper-cased for the local file name, with a ".ext" suffix only when
	      // the extension is non-empty. For example, member "abc" with extension "cbl" gives
	      // ABC.cbl, and with no extension gives ABC.
	      if(localExt != null && !localExt.equalsIgnoreCase("")){
	      	memberNamePlusLocalExt = memberName.toUpperCase() + "." + localExt;
	      }else{
	    	memberNamePlusLocalExt = memberName.toUpperCase();
	      }
	      
		  path = path.append(memberNamePlusLocalExt);
		  IFile fileHandle = createFileHandle(path);
		  IProject fileProject = fileHandle.getProject(); 
		  // The file is added only when the project carries the 'm' mark. Otherwise f stays null
		  // and no editor is opened.
		  projectIsMapped = fPBWorkspace.testMark(fileProject,'m');	          
		  // only create the file when the project carries the 'm' mark
		  if (projectIsMapped) 
          {	    
		  	IResource fileList[] = new IResource[1];
		  	f = fileHandle;
			fileList[0]=fileHandle;
			
	        boolean confirmReplace = false;
	        // specialAdd is called with confirmReplace false, meaning no confirmation is requested
	        // before replacing.
	        fPBWorkspace.specialAdd(fileList,fileProject,confirmReplace);
 		  }
	    }
	    
	    if (folder!=null)
	    {
	      // When a folder is selected, the path is built from its project plus the combo's data
	      // set. The selected folder itself is not used in the path, so a different combo choice
	      // decides the target.
	      IProject selectedObj = ((IResource)folder).getProject();
      
  	      IPath path = selectedObj.getFullPath();
          if (fMVSPDSCombo != null) 
          {
		    datasetName = fMVSPDSCombo.getText();
		  }
		  path = path.append(datasetName);  
          if (containerNameField1 != null) 
		  {
		    memberName = containerNameField1.getText();
		  }
		  
	      String localExt = getLocalExtension(folder, datasetName, memberName);
          String memberNamePlusLocalExt = null;

	      if(localExt != null && !localExt.equalsIgnoreCase("")){
	    	memberNamePlusLocalExt = memberName.toUpperCase() + "." + localExt;
	      } else {
	    	memberNamePlusLocalExt = memberName.toUpperCase();
	      }

		  path = path.append(memberNamePlusLocalExt);

		  IFile fileHandle = createFileHandle(path);
		  IProject fileProject = fileHandle.getProject(); 
		  projectIsMapped = fPBWorkspace.testMark(fileProject,'m');	          
		  // only create the file when the project carries the 'm' mark
		  if (projectIsMapped) 
          {	    
		  	IResource fileList[] = new IResource[1];
		  	f = fileHandle;
			fileList[0]=fileHandle;
			
	        boolean confirmReplace = false;
	        fPBWorkspace.specialAdd(fileList,fileProject,confirmReplace);
 		  }        
	    }
	    monitor.worked(10);
	    // Everything below runs only when a mapped project received the new file.
	    if (f != null)
	    {
	      fCreateMVSPDSMemberWizard.selectAndReveal(f);
	      // Open editor on new file.
          BasicNewResourceWizard bnrw = (BasicNewResourceWizard)fCreateMVSPDSMemberWizard;
          IWorkbenchWindow dw = bnrw.getWorkbench().getActiveWorkbenchWindow();
	      try {
	          IWorkbenchPage page = dw.getActivePage();
	          if (page != null) 
	          {
	        	IProject sharedProject = f.getProject();  
	          	Object selectedObj = (Object)sharedProject.getFullPath();	        	  
		  	  	IPath foundResourcePath = null;
		  	  	IContainer foundResource = null;
		  	  	// getFullPath always returns an IPath, so the else branch below is never taken.
		  	  	if(selectedObj instanceof IPath) {
		  	  		foundResourcePath = (IPath) selectedObj;
			  	  	foundResource = (IContainer) PBPlugin.getDefault().getS390Workspace().getRoot()
							.findMember(foundResourcePath);
		  	  	} else {
		  	  		// this should never happen
		  	  		IProject mvsProject = (IProject) selectedObj;
			  		fPBWorkspace.setProperty(f,"project",mvsProject.getName()); //$NON-NLS-1$
			  		foundResource = mvsProject.getProject();
			  		selectedObj = (Object)foundResource.getFullPath();
			  		foundResourcePath = (IPath) selectedObj;
                    // update navigator
			  		fPBWorkspace.fireElementChanged(new ElementChangedEvent(mvsProject, foundResource, 1));
		  	  	}
  
	  		    IPreferenceStore prefsStore = null;
	  		    String saveLimitOriginal = null;
	  		    String saveTrimOriginal = null;
	  		    // get file extension
	  		    String fileName = f.getName();
	  		    // The extension is the text after the last '.'. For example, ABC.cbl gives "cbl",
	  		    // and ABC gives "".
	  		    int ilen = fileName.lastIndexOf('.');
	  		    String ext;
	  		    if (ilen > -1) {
	  		    	 ext = fileName.substring(ilen+1);
	  		    }
	  		    else {
	  		    	 ext = ""; //$NON-NLS-1$
	  		    }
				
	  		    // For projects marked 'm' or 'd', the local file is pre-filled with blanks. The
	  		    // length of that blank fill comes from the editor settings.
	  		    if (fPBWorkspace.testMark(sharedProject,'m')||fPBWorkspace.testMark(sharedProject,'d') )
	  		    {
	  		    	// get pref store for save_text_limit and save_trim
	  		    	int prefStoreCount = 32;
	    	  		PBPlugin plugin2 = null;
		    		try {
		    			plugin2 = PBPlugin.getDefault();
		    		}
		    		catch (NoClassDefFoundError ncde) {
		    			plugin2 = null;
		    		}
		    		if (plugin2 == null) {
	    	  			prefStoreCount = 80;
	    	  		}
	    	  		else {
	    	  			prefsStore = plugin2.getPreferenceStore();
		  		 		// The current per-extension save_text_limit and save_trim values are
		  		 		// saved, because updateEditorSettings may change them. They are restored
		  		 		// further down.
		  		 		String saveLimitTmp =
		  		 		  "com.ibm.ftt.ui.os390editors.save_text_limit." //$NON-NLS-1$
		  		 		  + ext;
	    	  			saveLimitOriginal = prefsStore.getString(saveLimitTmp);
		  		 		String saveTrimTmp = "com.ibm.ftt.ui.os390editors.save_trim." //$NON-NLS-1$
		  		 		  + ext;
	    	  			saveTrimOriginal = prefsStore.getString(saveTrimTmp);
	    	  		}
		    	    // add save_text_limit and save_trim
	    	  		prefStoreCount = 
	  		    	fPBWorkspace.updateEditorSettings(
	  		    	  foundResource, 
	  		          prefsStore,
	  		          "com.ibm.ftt.ui.os390editors.save_text_limit", //$NON-NLS-1$
	  		          0,
	  		          "com.ibm.ftt.ui.os390editors.save_trim", //$NON-NLS-1$
	  		          "on",  //$NON-NLS-1$
	  		          "off"); //$NON-NLS-1$
	  				// add blanks	
		    	    // create local file
	    			File fileResource;
	  			    String name = (f.getLocation()).toString();
	    			fileResource = new File(name);
	    			// This byte is an ASCII space. The comment on the fill line refers to the
	    			// EBCDIC blank, X'40'.
	    			byte[] buffer = new byte[prefStoreCount];
	    			for (int i=0;i < prefStoreCount; i++) {
	    				buffer[i] = (byte)0x20;  // EBCDICX'40'
	    			}
	    			try {
	    				FileOutputStream fos = null;
	    				// The stream is not closed if write throws. IOException is only printed to
	    				// the console, and the editor is still opened.
	    				fos = new FileOutputStream(fileResource);
  	  	    			fos.write(buffer);
  	    	  			fos.close();
  	  	    		}
  	    	  		catch (IOException x) {
  	    	  			System.out.println("NewPBFileResourceWizard#performFinish()" //$NON-NLS-1$
                    	+ " - I/O Exception: " //$NON-NLS-1$
  	  	    			+ x.getMessage());
  	    	  		}
	  		    	try {
	  		    	  // The refresh makes the workspace see the bytes that were written directly
	  		    	  // to the file system.
	  		    	  f.refreshLocal(IResource.DEPTH_ONE, null);
	  		    	}
	  		    	catch (CoreException x1) {
	  		    		;
	  		    	}
	  		    }
	  		    // set preference store back to original state
	  		    if (fPBWorkspace.testMark(sharedProject,'m') ) {
					String saveLimitTmp =
	  		 		  "com.ibm.ftt.ui.os390editors.save_text_limit." //$NON-NLS-1$
						+ ext;
					String saveTrimTmp =
	  		 		  "com.ibm.ftt.ui.os390editors.save_trim." //$NON-NLS-1$
	  		 			+ ext;
					prefsStore.setValue(saveLimitTmp, saveLimitOriginal);
					prefsStore.setValue(saveTrimTmp, saveTrimOriginal);
	  		    }
	            page.openEditor(f);
	          }
	      } 
	      catch (PartInitException e) 
	      {
	        DialogUtil.openError(
	          dw.getShell(),
	          ResourceMessages.getString("FileResource.errorMessage"), //$NON-NLS-1$
	          e.getMessage(),
	          e);
	      }
	    }
		monitor.done();
 
}


    /**
     * Returns the extension that ZOSResourceIdentifier derives for dataset(member) on the
     * container's system. It returns null if construction throws a CoreException.
     */
    private String getLocalExtension(IResource containerResource, String dataset, String member) {
    	String retVal = null;
    	PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
    	PBSystem system = resourceUtils.findSystem(containerResource);
    	try {
    		ZOSResourceIdentifier resourceIdentifier = new ZOSResourceIdentifier(dataset, system);
    		resourceIdentifier.setMemberName(member);
    		retVal = resourceIdentifier.getExtension();
    	}
    	catch (CoreException e) {
    		PBPlugin.writeMsg(4,"*** com.ibm.ftt.ui.view.navigator.CreateMVSPDSMemberWizardPage: failed to create ZOSResourceIdentifier",e);
    	}
    	return retVal;
    }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.swt.widgets.Listener#handleEvent(Event)
   */
  public void handleEvent(Event e) 
  {
    Widget source = e.widget;
    setPageComplete(validatePage());
  }

  /**
   * Validates the data set selection and the member name and sets the
   * page messages accordingly.
   */
  protected boolean validatePage() 
  {
    boolean result = true;
    IWorkspace workspace = PBPlugin.getDefault().getS390Workspace();
	// The order of checks is: data set chosen, member field rules, workspace file-name rules, then
	// no existing member with that name. The first failure sets the message and returns.
	String datasetText = fMVSPDSCombo.getText();

    // Check that entry field is not empty
    if (datasetText.equals(""))  //$NON-NLS-1$
	{
      setErrorMessage(null);
      setMessage(PBPlugin.getResource("%WizardPage.emptyField")); //$NON-NLS-1$
      return false;
    }

    setErrorMessage(null);
    setMessage(null);

    // Then check that the containerNamField1 is valid
    result =
      validateTextField(containerNameField1);
	if (result) {

		// Check the name is valid as a workspace file name
	    IStatus status =
	      workspace.validateName(containerNameField1.getText(), IResource.FILE);
	    if (!status.isOK())
		{
	      setErrorMessage(status.getMessage());
	      result = false;
	      return result;
	    }
		
		// Next see if member name already exists in the pds 
		IResource pds = (IResource)fHashtable.get(fMVSPDSCombo.getText());
		PBSystem system = null;
		if (pds != null) {
	      system = PBResourceUtils.getResourceUtils().findSystem(pds);
		}
		if (system != null) {
	      // The query is built as DATASET(MEMBER) with the member upper-cased, to match the name
	      // the file is created under. The check is skipped when no system is found. A
	      // CoreException counts as "not there".
	      String memberName = fMVSPDSCombo.getText() + "(" + containerNameField1.getText().toUpperCase() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		  boolean returnValue = false;
		  try {
	   	    returnValue = PBResourceUtils.getResourceUtils().isDsnWithMemberStringToIFileThere(memberName, system);
		  }
		  catch (CoreException ce) {
		    PBPlugin.writeMsg(4," CreateMVSPDSMemberWizardPage::validatePage - Problems expanding data set ",ce); //$NON-NLS-1$
		  }
		  if (returnValue) {
		    setErrorMessage(PBPlugin.getResource("%PBResourceAndContainerGroup.nameExistsMsg")); //$NON-NLS-1$
		    result = false;
		    return result;
		  }
		}

		// Ensure that the page message is cleared
		setErrorMessage(null);
		setMessage(null);
	  } 
	  else 
	  {
	    result = false;
	  }
	  
	  return result;
	}

  /**
   * verify that textField name is valid
   * 
   * @param textField
   *            the text field to check
   * @return boolean whether the name is valid
   */
  protected boolean validateTextField(Text textField) {
	boolean cond1 = true;
	boolean cond2 = true;
	boolean cond3 = true;
	boolean cond4 = true;
	boolean cond5 = true;

    //  Check that the text field name is not empty
    String curTextStr = textField.getText();
	// The checks run in a fixed order, and each failure sets its own message and returns. So only
	// the first problem is reported.
	cond1 = (curTextStr != null && curTextStr.length() > 0);
    if (!cond1) {
      setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField"));
      return false;
    }

	cond2 = fPBWorkspace.validateEntryNames(curTextStr);
	if (!cond2) {
      setErrorMessage(PBPlugin.getResource("%WizardPage.invalidMvsName"));
      return false;
	}

	cond3 = fPBWorkspace.validateMvsChars(curTextStr, false);
	if (!cond3) {
      setErrorMessage(PBPlugin.getResource("%WizardPage.invalidField"));
      return false;
	}

	// In a PDS, do not allow '.' or blank on member names
	cond4 = ((curTextStr.indexOf(".") <= -1) && (curTextStr.indexOf(" ") <= -1));
	if (!cond4) {
      setErrorMessage(PBPlugin.getResource("%WizardPage.invalidMemberName"));
      return false;
	}

    // Every condition is true by the time this line is reached.
    return (cond1 && cond2 && cond3 && cond4);
  }

  /**
   * Verify that project mapping options are valid.
   * Always valid on this page.
   */
  protected boolean validateProjectMappingGroup() {
    boolean result = true;
    return result;
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(SelectionEvent)
   */
  public void widgetDefaultSelected(SelectionEvent e) 
  {
    PBPlugin.writeMsg(7, " *** NewPBProjectWizardPage.widgetDefaultSelected=>setPageComplete(vp)");
    setPageComplete(validatePage());
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.swt.events.SelectionListener#widgetDoubleSelected(SelectionEvent)
   */
  public void widgetDoubleSelected(SelectionEvent e) 
  {
    PBPlugin.writeMsg(7, "in the widgetDoubleSelected");
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.swt.events.SelectionListener#widgetSelected(SelectionEvent)
   */
  public void widgetSelected(SelectionEvent e) 
  {
    setPageComplete(validatePage());
  }

  /**
   * (non-Javadoc) Method declared on IWizardPage.
   */
  public boolean canFlipToNextPage() 
  {
    // The page is complete only after validatePage passes. Next is enabled only if the wizard also
    // has a following page.
    return isPageComplete() && getNextPage() != null;
  }

}
