/*
 * Wizard page that collects the z/OS system, DB2 subsystem, JCL procedure, JCL step and job card
 * for the DCLGEN wizard, and copies them into the owning DCLGENWizard. createControl builds the
 * system group and the job card editor, then initializePage fills the system combo from the
 * physical system registry and preloads the fields from values the wizard already holds. Each edit
 * revalidates the page. The real checks are in isPageComplete, which requires a known, connected
 * system and, when they pass, also pushes every field into the wizard. The connect button
 * reconnects the chosen system and asks the wizard to run its initial validation again.
 */
package com.ibm.ftt.database.server.actions.wizards;

import com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPluginResources;
import com.ibm.ftt.database.server.actions.util.ConnectionUtilities;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;

/**
 * Acts as its own SWT Listener for field Modify events, SelectionListener for the connect button
 * and ModifyListener, so every path ends in setPageComplete(validatePage()).
 */
public class DCLGENSystemInformationWizardPage extends WizardPage implements Listener, SelectionListener, ModifyListener {
   public static final String COPY_RIGHT = 
         "  Licensed Materials - Property of Acme, 5724-T07, " + //$NON-NLS-1$ 
                                              "Copyright Acme 2001, 2005 All rights reserved. " + " US Government Users Restricted Rights - "  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
                                              + "Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with Acme."; //$NON-NLS-1$ //$NON-NLS-2$
  
  protected IStructuredSelection currentSelection;  
  
  protected IPath containerPath = null;
  
  protected String errorMessage; 
  
  protected Text systemText;
  
  protected Text containerNameField1;  
  
  protected String dataSetName = "";
  protected String directoryName = "";
  protected static final int SIZING_TEXT_FIELD_WIDTH = 250;
  
  protected Shell shell;
  
  Group grpSystemGroup;
  
  GridLayout gdSystemGroup;  
  
  Combo systemNameCombo;
  Button connectButton;
  
  Text subsystemText;
  
  Text jclProcedureText;
  
  Text jclStepText;
  
  /**
   * Multi-line JCL editor whose full text becomes the job card handed to the wizard.
   */
  JCLLpexSourceViewer jobCardText;
  
  public DCLGENSystemInformationWizardPage(IStructuredSelection selection, String pageName, Shell shell) {
    super(pageName);
    currentSelection = selection;
    setTitle(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENWizSystemPageTitle);
    setDescription(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENWizSystemPageDesc);
    this.shell = shell;
  }  
  
  /**
   * @see IDialogPage#createControl(Composite)
   */
  public void createControl(Composite parent) {
    Composite composite = new Composite(parent, SWT.NULL);

    // Attaches the context help id to the whole page so F1 help works anywhere on it.
    PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.dclgen0000");

    GridLayout layout = new GridLayout();
    layout.numColumns = 1;
    layout.marginHeight = 0;
    layout.marginWidth = 0;
    composite.setLayout(layout);      
    
    createSystemGroup(composite);
    
    Label jobCardLabel = new Label(composite, SWT.NONE);
    jobCardLabel.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_SI_JobCardLabel);        
      
    jobCardText = createJCLLpexSourceViewerField(composite);    
    
    // The order matters: fillSystemCombo must run before loadInitialValues, which reads the combo
    // items. Setting the combo text fires the modify listeners, which set page messages; the calls
    // that follow clear them, so the page opens with no message.
    initializePage();    
    setErrorMessage(null);
    setMessage(null);    
    setControl(composite);
  }

  protected void setHelp(Composite composite) {
  
  }
  
  /**
   * Lays out a three-column grid: label, input, then either the connect button or a filler label,
   * so each field sits on its own row.
   */
  protected void createSystemGroup(Composite parent) {
    Group grpSystemGroup = new Group(parent, SWT.NULL);      
    grpSystemGroup.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_SI_SystemGroupTitle);
        
    GridData gdSystemGroup = new GridData();      
    gdSystemGroup.horizontalSpan = 3;      
    gdSystemGroup.horizontalAlignment = GridData.FILL;
    gdSystemGroup.grabExcessHorizontalSpace = true;
    grpSystemGroup.setLayoutData(gdSystemGroup);      
    GridLayout glSystemGroup = new GridLayout();
    glSystemGroup.numColumns = 3;
    grpSystemGroup.setLayout(glSystemGroup);           

    // name
    Label systemNameLabel = new Label(grpSystemGroup, SWT.NONE);
    systemNameLabel.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_SI_SystemNameLabel);    
    
    systemNameCombo = createCombo(grpSystemGroup);
    // The combo now has two Modify listeners, this page from createCombo and systemModifyListener,
    // so both run on every change to the system name.
    systemNameCombo.addListener(SWT.Modify, systemModifyListener);

    connectButton = new Button(grpSystemGroup, SWT.NONE);
    connectButton.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_SI_ConnectButton);
    connectButton.addSelectionListener(this);
        
    Label subsystemLabel = new Label(grpSystemGroup, SWT.NONE);
    subsystemLabel.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_SI_SubsystemLabel);        
      
    subsystemText = createTextField(grpSystemGroup);        
    
    // A one-column filler keeps the third grid column occupied so the next label starts a new row.
    createHorizontalFiller(grpSystemGroup, 1);
    
    Label procedureLabel = new Label(grpSystemGroup, SWT.NONE);
    procedureLabel.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_SI_JCLProcLabel);     
    
    jclProcedureText = createTextField(grpSystemGroup);
    createHorizontalFiller(grpSystemGroup, 1);
    
    Label stepLabel = new Label(grpSystemGroup, SWT.NONE);
    stepLabel.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_SI_JCLStepLabel); 
    jclStepText = createTextField(grpSystemGroup);
    createHorizontalFiller(grpSystemGroup, 1);
  }
  
  private Text createTextEditField(Composite parent) {
    Text text = new Text(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
    text.addListener(SWT.Modify, this);
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    text.setLayoutData(data);    
        
    data.widthHint = 150;
    data.heightHint = 100;
    return text;      
  }

  private JCLLpexSourceViewer createJCLLpexSourceViewerField(Composite parent) {
    JCLLpexSourceViewer jobCardLpexField = new JCLLpexSourceViewer(parent, 10, 80);
    return jobCardLpexField;      
  }
  
  
  private Combo createCombo(Composite parent) {
    Combo combo = new Combo(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
    combo.addListener(SWT.Modify, this);
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    combo.setLayoutData(data);    
        
    data.widthHint = 150;
    data.heightHint = 100;
    return combo;      
  }
  
  private Text createTextField(Composite parent) {
    Text text = new Text(parent, SWT.BORDER | SWT.SINGLE);
    text.addListener(SWT.Modify, this);
    GridData data = new GridData();
    data.horizontalAlignment = GridData.FILL;
    data.grabExcessHorizontalSpace = true;
    data.verticalAlignment = GridData.CENTER;
    data.grabExcessVerticalSpace = false;
        
    text.setLayoutData(data);
    return text;      
  }
  /**
   * Sets the default value of the controls.
   */
  protected void initializePage() {        
    // Combo items must exist before loadInitialValues tries to match the wizard's stored system
    // name against them.
    fillSystemCombo(); 
    loadInitialValues();
  }
  
  protected void fillSystemCombo() {
    // 2 selects the z/OS system type
    Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);

    for (int i = 0; i < systems.length; i++) {
      // The registry returns plain Objects, so only entries that are IZOSSystemImage are listed;
      // any others are skipped.
      if (systems[i] instanceof IZOSSystemImage) {
        IZOSSystemImage system = (IZOSSystemImage)systems[i];
        systemNameCombo.add(system.getName());
      }
    }
  }
  
  // used by the wizard for storing data
  public boolean finish() {
     // Copies the same five values that isPageComplete pushes on success. Only the system name is
     // trimmed; the other fields are passed exactly as typed.
     DCLGENWizard wiz = (DCLGENWizard)getWizard();
     wiz.setSystemName(systemNameCombo.getText().trim());                   
     wiz.setDb2SubSystemName(subsystemText.getText());   
     wiz.setJclProcedureName(jclProcedureText.getText());           
     wiz.setJclStepName(jclStepText.getText());           
     wiz.setJclJOBCard(jobCardText.getText());           
     return true;      
  }
  
  /* (non-Javadoc)
   * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
   */
  public void handleEvent(Event e) {      
     Widget source = null;
     boolean skipValidation = false;
     
     if (e.widget != null) {
        source = e.widget;
        
        // Validation is skipped only when the event's widget itself implements ModifyListener;
        // every other event, including one with a null widget, revalidates.
        if (source instanceof ModifyListener) {
           skipValidation = true;
        }
     }
    
     if (!skipValidation) {
        // The overridden isPageComplete ignores the flag passed here. The call's visible effect is
        // to make the container refresh its buttons, which runs the real checks.
        setPageComplete(validatePage());           
     }
  }
  
  /*
   * A listener for the system combo box
   */
  protected Listener systemModifyListener = new Listener() {
     // Enables the connect button only for a non-blank name that resolves to a known system that
     // is not connected yet. A blank name, an unknown name or an already connected system leaves
     // it disabled, because it is disabled first.
     public void handleEvent(Event e) {
        connectButton.setEnabled(false);

        String systemComboName = systemNameCombo.getText().trim();
          
        // check to see if we need to enable the connect button
        if (systemNameCombo.getText() != null && !systemComboName.equalsIgnoreCase("")) { //$NON-NLS-1$
          IOSImage system = null;
          system = ConnectionUtilities.findSystem(systemComboName);
  
          if (system != null) {
             if (!(PBResourceUtils.isConnected(system))) {
                connectButton.setEnabled(true);				
             }   
             else {
                connectButton.setEnabled(false);				
             }                       
          }
        }
        
        // Runs after the button state is set, so the checks see the same name the button was
        // judged on.
        setPageComplete(validatePage());
     }
  };
   
  /*
   * Sets this page complete when the input fields are modified 
   */
  public void modifyText(ModifyEvent e) {
     setPageComplete(validatePage());          
   }
  
  /**
   * Creates a horizontal filler
   */
  protected Label createHorizontalFiller(Composite parent, int horizontalSpan) {
    Label label = new Label(parent, SWT.LEFT);      
    GridData data = new GridData();
    data.horizontalAlignment = GridData.FILL;
    data.horizontalSpan = horizontalSpan;
    
    label.setLayoutData(data);      
    
    return label;
  }  
  
  /**
   * Validates the page and clears any messages; currently always succeeds.
   */
  protected boolean validatePage() {
    // With result fixed at true, the early return never fires, and every call clears the page's
    // error and info messages.
    boolean result = true;
      
    if (!result) {
      return false;
    }

    setErrorMessage(null);
    setMessage(null);
    return true;
  }
   
  /**
   * Revalidates the page on a default selection.
   */
  public void widgetDefaultSelected(SelectionEvent e) {
      setPageComplete(validatePage());        
  }
  
  /**
   * Handles SelectionEvents.
   */
  public void widgetSelected(SelectionEvent e) {
   
     Object source = e.getSource();
     
     // Only connectButton registers this listener, but the check keeps a reconnect from firing for
     // any other selection source.
     if (source.equals(connectButton)) {
        ConnectionUtilities.reestablishRSEConnection(systemNameCombo.getText().trim());        
     }                                                            
     
     // The wizard re-runs its initial validation after every selection, whether or not a reconnect
     // happened, so its state reflects the new connection.
     DCLGENWizard wiz = (DCLGENWizard) getWizard();    
     wiz.performInitialValidation();
      
     setPageComplete(validatePage());
  }
  
  /**
   * Make sure we can actually move to the next page
   * before enabling the next button
   */
  public boolean canFlipToNextPage() {
     // Unlike the other checks, the name is looked up without trimming. Next is allowed only when
     // the system resolves, is connected, the page is complete and a next page exists.
     String systemName = systemNameCombo.getText();
     IOSImage system = ConnectionUtilities.findSystem(systemName);

     if (system == null) {
        return false;
     }    	            

     if (!(system.isConnected())) {
        return false;
     }  

     if (isPageComplete() && (getNextPage() != null)) {
        return true;
     }
     
     return false;
  }
  
  /**
   * Overridden isPageComplete from wizard.
   */   
  public boolean isPageComplete() {
     boolean pageComplete = true;
        
     // Any earlier error is cleared first, so only the first failing check below leaves its
     // message shown.
     setErrorMessage(null);
        
     String errorMsg = ""; //$NON-NLS-1$     
     
     // An empty combo means the registry had no z/OS systems, which is reported before the name
     // checks.
     if (systemNameCombo.getItemCount() == 0) {
        errorMsg = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_NoSystemsDefined;
        setErrorMessage(errorMsg);
        return false;
     }
     
     // A name of only spaces counts as empty after trimming.
     if (systemNameCombo.getText() == null ||
         systemNameCombo.getText().trim().equalsIgnoreCase("") ) { //$NON-NLS-1$        
        errorMsg = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_EmptySystemName;
        setErrorMessage(errorMsg); 
        return false;
     } 
           
     // The trimmed name must match a system known to ConnectionUtilities. Free text typed into the
     // combo that matches nothing is rejected, with the name put into the message.
     if (ConnectionUtilities.findSystem(systemNameCombo.getText().trim()) == null) {
       errorMsg = NLS.bind(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_InvalidSystemName, systemNameCombo.getText().trim());
       setErrorMessage(errorMsg); 
       return false;
     }
     
     // we can get the system, now check to see if it is connected
     IOSImage system = ConnectionUtilities.findSystem(systemNameCombo.getText().trim());
     // A known but disconnected system blocks the page. The connect button enabled by
     // systemModifyListener is how the user gets past this.
     if (!(system.isConnected())) {
        errorMsg = NLS.bind(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_SystemNotConnected, systemNameCombo.getText().trim());
        setErrorMessage(errorMsg); 		
        return false;
     }  
        

     // Reached only when every check passed. Completing the page therefore also saves the fields
     // into the wizard, so the wizard holds current values even if finish is never called on this
     // page.
     DCLGENWizard wiz = (DCLGENWizard)getWizard();
        
     wiz.setSystemName(systemNameCombo.getText().trim());                   
     wiz.setDb2SubSystemName(subsystemText.getText());   
     wiz.setJclProcedureName(jclProcedureText.getText());           
     wiz.setJclStepName(jclStepText.getText());           
     wiz.setJclJOBCard(jobCardText.getText());
      
     return pageComplete;
  } 
  
  /**
   * Restores the wizard's stored values into the controls. The system name falls back to the first
   * z/OS system when the stored one is no longer listed.
   */
  protected void loadInitialValues() {      
     DCLGENWizard wiz = (DCLGENWizard) getWizard();
        
     // get the original values
     String initialSystemName = wiz.getSystemName();      
     String initialDB2SubsystemName = wiz.getDb2SubSystemName();
     String initialProcedureName = wiz.getJclProcedureName();       
     String initialJCLStepName = wiz.getJclStepName();
     String initialJOBCard = wiz.getJclJOBCard();
     
     // get the first system in the combo box
     Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
     String firstSystemNameInCombo = "";
     for (int i = 0; i < systems.length; i++) {
        if (systems[i] instanceof IZOSSystemImage) {
           IZOSSystemImage system = (IZOSSystemImage)systems[i];
           firstSystemNameInCombo = system.getName();
           break;
        }
     }
     
     // check to see that the originally selected system name is still in the 
     // list of systems
     String[] systemsInCombo = systemNameCombo.getItems();
     
     // The default is applied only when the combo has items. With an empty combo the text is left
     // unset, and isPageComplete reports that no systems are defined.
     if (systemNameCombo.getItemCount() > 0) {
        systemNameCombo.setText(firstSystemNameInCombo);        
     }
     
     boolean systemStillAvailable = false;
     int i = 0;
     for (i = 0; i < systemsInCombo.length; i++) {
      // The match ignores case. For example, a stored "sys1" matches the item "SYS1", and the loop
      // breaks with i at that item.
      if ( systemsInCombo[i].equalsIgnoreCase(initialSystemName)) {
        systemStillAvailable = true;
        break;        
      }    	   
     }
     
     // Uses the combo's own spelling of the match, so in the example the text becomes "SYS1" and
     // overrides the first-system default. With no match, the default stays.
     if (systemStillAvailable) {
        systemNameCombo.setText(systemsInCombo[i]);        
     }
              
     // The remaining fields take the wizard's stored values as they are, with no check or
     // trimming.
     subsystemText.setText(initialDB2SubsystemName); 
     jclProcedureText.setText(initialProcedureName);       
     jclStepText.setText(initialJCLStepName);
     jobCardText.setText(initialJOBCard);
  }
}
