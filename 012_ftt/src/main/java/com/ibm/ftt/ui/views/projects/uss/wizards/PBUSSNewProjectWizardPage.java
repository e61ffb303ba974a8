/*
 * Collects and checks the name for a new project, then passes a valid name on to the owning
 * wizard. createControl builds a name row, an empty two-column mapping row, filler rows and an
 * import button that starts disabled. Each edit of the name refreshes the default location and
 * re-runs validatePage, whose result sets whether the page is complete. A page that passes every
 * check calls pushToOtherPages; the import button reads properties through the wizard and clears
 * fPushFlag. The location steps do nothing while locationPathField is null.
 */
package com.ibm.ftt.ui.views.projects.uss.wizards;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.wizards.PBBasicNewProjectResourceWizard;
import com.ibm.ftt.projects.view.ui.wizards.PBBasicNewProjectWizardPage;
import com.ibm.ftt.ui.model.IDataSetNameLevelListConstants;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class PBUSSNewProjectWizardPage 
   extends PBBasicNewProjectWizardPage  
   implements Listener,
              SelectionListener,
              IDataSetNameLevelListConstants
{
  protected boolean fSparse;	
  /**
   * Gates pushToOtherPages: when false, a valid page neither sets fPushFlag nor forwards the
   * project name to the wizard.
   */
  protected boolean fAddProjectToWorkspace;  
  /**
   * While true, each name edit overwrites the location field with the workspace root plus the
   * name.
   */
  protected boolean useDefaults = true;

  protected Text  locationPathField;
  protected Label locationLabel;
  protected Button browseButton;
  
  
  protected String initialLocationFieldValue;
  protected String customLocationFieldValue;

  
  /**
   * Re-validates on a location edit, so a bad value disables Finish at once.
   */
  protected Listener locationModifyListener = new Listener() {
          public void handleEvent(Event e) {
                  setPageComplete(validatePage());
          }
  };
  
  /**
   * Moves the default location first and then validates, so the page state matches the new name
   * after each keystroke.
   */
  protected Listener nameModifyListener = new Listener() {
	  public void handleEvent(Event e) {
		  setLocationForSelection();
		  setPageComplete(validatePage());
	  }
  };
  

  /**
   * The wizard is also stored in newProjectCreationWizard, which the import and push paths cast to
   * PBUSSNewProjectResourceWizard; any other wizard type makes those casts throw
   * ClassCastException.
   */
  public PBUSSNewProjectWizardPage(String pageName, boolean sparse, char access, PBBasicNewProjectResourceWizard newProjectResourceWizard, boolean addProjectToWorkspace) {
    
	  super(pageName, newProjectResourceWizard);
	   
 
	  fSparse = sparse;
    
	  fAddProjectToWorkspace = addProjectToWorkspace;
    
	  newProjectCreationWizard = newProjectResourceWizard;
  }
  
  /**
   * This constructor leaves fAddProjectToWorkspace false, so pages built with it never forward the
   * name through pushToOtherPages.
   */
  public PBUSSNewProjectWizardPage(String pageName, String title, ImageDescriptor titleImage) {
    
	  super(pageName, title, titleImage);

  }

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  
  public void createControl(Composite parent) {
    Composite composite = new Composite(parent, SWT.NULL);
    composite.setFont(parent.getFont());
   
	// register for context-sensitive help notification
    initializeDialogUnits(parent);
    // Ties the whole page to one fixed help context id.
    PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.prwp0012");    
    
    // create the composite to hold the widgets
    GridLayout layout = new GridLayout();
    composite.setLayout(layout);
    composite.setLayoutData(new GridData(GridData.FILL_BOTH));

    // Must run before the focus call below, because it creates projectNameField.
    createProjectNameGroup(composite);
    createProjectMappingGroup(composite);
    
    createSimpleProjectLocationGroup(composite);
    
    // Empty rows push the import button toward the bottom of the page.
    createHorizontalFiller(composite,1);
    createHorizontalFiller(composite,1);
    
    /*
     * Create space filling
     */
    createHorizontalFiller(composite,1);
    createHorizontalFiller(composite,1);
    createHorizontalFiller(composite,1);
    createHorizontalFiller(composite,1);
    createHorizontalFiller(composite,1);
    createHorizontalFiller(composite,1);
    createHorizontalFiller(composite,1);
    createHorizontalFiller(composite,1);

    
    /*
     * Create the import button
     */
    this.fImportButton = new Button(composite, SWT.PUSH);
    this.fImportButton.setText(NavigatorResources.NewPBProjectCreationWizardPage_importButton);
    // Button starts disabled
    this.fImportButton.setEnabled(false);
    fImportButton.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent event) {
            handleImportButtonPressed();
        }
      });	

    // Messages are cleared so the page opens with no error, even though the empty name leaves it
    // incomplete.
    projectNameField.setFocus();
    setErrorMessage(null);
    setMessage(null);
    setControl(composite);
  }

  public void run(IProgressMonitor monitor) {
	  // This is just required to satisfy the interface. It is not used.
	  errorMessage = null;
  }
  
  /**
   * One-element vector holding the name text exactly as typed, untrimmed.
   */
  public Vector<String> getPageProperties() {
	  Vector<String> pageProps = new Vector<String>();
	  pageProps.addElement(projectNameField.getText());
	  return pageProps;
  }
  
  protected final void createProjectNameGroup(Composite parent) {
    // project specification group
    Composite projectGroup = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    projectGroup.setLayout(layout);
    projectGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	
    // new project label
    Label projectLabel = new Label(projectGroup, SWT.NONE);
    projectLabel.setText(ProjectViewResources.PBLocalNewProjectWizardPage_nameLabel);
    projectLabel.setFont(parent.getFont());

    // new project name entry field
    projectNameField = new Text(projectGroup, SWT.BORDER);
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    data.widthHint = 250;
    projectNameField.setLayoutData(data);
    projectNameField.setFont(parent.getFont());
    // The preset is written before the listener is attached, so it fires neither the location
    // update nor validation.
    if (initialProjectFieldValue != null) {
    	projectNameField.setText(initialProjectFieldValue);
    }
    projectNameField.addListener(SWT.Modify, nameModifyListener);
  }

  protected void handleImportButtonPressed() {
	  IPath path = getXMLFilePath();
	  boolean result = true;
	  // The starting true is always overwritten; updateProperties runs only when readProperties
	  // reports success.
	  result = ((PBUSSNewProjectResourceWizard)newProjectCreationWizard).readProperties(path);
	  if (result) {
		  ((PBUSSNewProjectResourceWizard)newProjectCreationWizard).updateProperties();
	  }
	  // Cleared whether or not the import worked, so nothing is forwarded until the next full
	  // validation sets the flag again.
	  fPushFlag = false;
  }  
  
  protected void setLocationForSelection() {
	if (useDefaults && locationPathField != null)
		locationPathField.setText(getDefaultLocationForName(getProjectNameFieldValue()));
  }

  /**
   * Example: with the workspace root at /ws and the name proj1, this returns /ws/proj1 in the
   * platform's separator form.
   */
  protected String getDefaultLocationForName(String nameValue) {
    IPath defaultPath = Platform.getLocation().append(nameValue);
	return defaultPath.toOSString();
  }
  
  protected final void createProjectMappingGroup(Composite parent) {
	    // project specification group
	    Composite projectGroup = new Composite(parent, SWT.NONE);
	    GridLayout layout = new GridLayout();
	    layout.numColumns = 2;
	    projectGroup.setLayout(layout);
	    projectGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	  }   

	  protected void createSimpleProjectLocationGroup(Composite parent) {
		  
	  }  
    

  public void widgetSelected(SelectionEvent e) {

  }

  public void widgetDefaultSelected(SelectionEvent e) {

    Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINEST, " *** NewPBProjectWizardPage.widgetDefaultSelected=>setPageComplete(vp)");

    setPageComplete(validatePage());
    // Runs after validation and sets the location field to an empty string.
    proposeLocation();
  }

  
  protected void proposeLocation() {
	  
	  String map = "";
	  
	  if (locationPathField != null) {
		  locationPathField.setText(map);
	  }
  }
  

  /**
   * Returns whether this page is valid.
   * <p>
   * This method should be called when this page's controls change
   * state.
   * </p>
   *
   * @return true if valid
   */
  protected boolean validatePage() {

	checkForEntries();  
    
	// Check if any text has been entered into the projectName and if not, no ERROR or Warning
    String projectFieldContents = projectNameField.getText();
    
    // An empty name is not an error: the page shows the prompt text and stays incomplete.
    if (projectFieldContents.equals("")) {
    	setErrorMessage(null);
	    
    	//nothing is entered, no error message but we don't have a go for "Finish" button.
    	setMessage(NavigatorResources.NewPBProjectWizardPage_projCreationMsg);
	    
	    //we don't have correct data yet 
    	return false;
    }
    
    // check if "." is a part of this Project name
    if (projectFieldContents.indexOf(".")  > -1) {
    	setErrorMessage(NavigatorResources.NewPBProjectWizardPage_invalidMvsProjName);
        setMessage(null);
        return false;
    }

    // reject names already in the logical project registry
    if (LogicalProjectRegistryFactory.getSingleton().find(projectFieldContents) != null) {
    	setErrorMessage(NavigatorResources.NewPBProjectWizardPage_invalidMvsProjName);
        setMessage(null);
        return false;
    }
		 
    // Messages are cleared here so the project-exists error below appears on its own.
    setErrorMessage(null);
    setMessage(null);
    
    //project must not already exist
    if (getProjectHandle().exists()) {
    	setErrorMessage(ProjectViewResources.PBLocalNewProjectWizardPage_projectExistsMessage);
        return false;
    }
    
    //check project mapping
    if (!validateProjectMappingGroup()) {
	    setMessage(NavigatorResources.NewPBProjectWizardPage_projCreationMsg);		    
        return false;
    }
    
    if (!validateProjectMappingGroupConnected()) {
        setErrorMessage(NavigatorResources.NewPBProjectWizardPage_mapGroupNotConnected);
        return false;
      }      
    
    setErrorMessage(null);
    setMessage(null);
    
    // Reached only when every check has passed, so fPushFlag is set only for an accepted name.
    pushToOtherPages();
    
    return true;	  
  }

  protected boolean validateProjectMappingGroup() {
	  return true; 
  }

  protected boolean validateProjectMappingGroupConnected() { return true; } 

  public void pushToOtherPages() {
	if (fAddProjectToWorkspace){	  
	  fPushFlag = true;
	  // Forwards only the project name; the system name and directory are passed as empty strings.
	  pushSystemInfo("","", getProjectName());	
	}  
  }
  
  public void pushSystemInfo(String name, String dirName, String projName) {
    // Forwards only after pushToOtherPages has set the flag; an import clears it again.
    if (fPushFlag) {
      ((PBUSSNewProjectResourceWizard)newProjectCreationWizard).pushSystemInfo(name, dirName, projName);
    } // if (fPushFlag)
  }

  public String getProjectMapping() {
	  String map = "";
	  return map;
  }
  
  protected String getProjectLocationFieldValue() {
	if (locationPathField == null)
		return "";
	// Trims the text, so "  /a/b " gives "/a/b".
	return locationPathField.getText().trim();
  }
  
  public void writeMVSProjectProperties(IProject project, IPath path) {
  }
  
  /**
   * Used for events this page is registered for; same effect as the name and location listeners.
   */
  public void handleEvent(Event ev) {
    // Disable and re-enable the finish button
	setPageComplete(validatePage());
  }
}
