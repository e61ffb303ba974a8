/*
 * Builds an SWT panel of seven dataset-name fields for the build options of a COBOL or PLI
 * routine, and moves their values between the widgets and persistent properties stored on the
 * routine's source resource. On load, copyBuildOptionsDataToPanel reads each property through the
 * property manager into a string field, and refreshFields then normalizes those strings into the
 * text widgets. On save, copyBuildOptionsPanelDataTo normalizes the widget text, writes it in
 * upper case under the same property keys, and reloads the panel from the stored values. The
 * string fields act as the shared buffer for both directions. User edits reach the editor's dirty
 * status through modifyText, but only after bInitialDataSet is set; refreshSection detaches the
 * listeners while it reloads.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.datatools.common.ui.dialogs.DialogTextField;
import com.ibm.datatools.common.util.DB2Version;
import com.ibm.datatools.project.dev.util.DatabaseResolver;
import com.ibm.datatools.routines.RoutinesPlugin;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.editors.util.GridUtil;
import com.ibm.datatools.routines.editors.util.RoutineEditWidgetFactory;
import com.ibm.db.models.db2.DB2ExtendedOptions;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderResources;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.StringTokenizer;

import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

public class LangDatasetContentUI implements ModifyListener, SelectionListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Dataset tab that owns this panel; it supplies the parent composite, the routine and the
	 * editor whose dirty state and read-only flag are consulted.
	 */
	private LangRLRoutineDatasetTab tab;
	private Composite container;
	private LangRLRoutineGeneralTab fPage;
	protected Label tabDesc;
	/**
	 * Widget factory from the routines plugin, used for the composites and labels so they are
	 * painted in the editor's style.
	 */
	RoutineEditWidgetFactory factory;
	/**
	 * Routine being edited; the persistent properties are looked up on the physical resource named
	 * by its source file.
	 */
	private DB2Routine routine = null;

	/**
	 * Caption labels, one per dataset field, each placed in the first column of the panel's
	 * three-column grid.
	 */
	protected Label lXMLOutputOpts, lCompileObjectDeckOpts, lCompileSYSLIB, lCompileSYSPRINT,
  lPrecompileDBRM, lLinkSYSLMOD, lLinkSYSLIB, lCompileDataset6;
	/**
	 * Editable dataset fields; for COBOL and PLI routines seven of them are created in the
	 * constructor, each spanning columns two and three of its row.
	 */
	protected DialogTextField tXMLOutputOpts, tCompileObjectDeckOpts, tCompileSYSLIB, tCompileSYSPRINT, tPrecompileDBRM, 
		tLinkSYSLMOD, tLinkSYSLIB, tCompileDataset6;
	
	/**
	 * Working copies of the dataset values, refilled from the stored properties on each load and
	 * from the widgets on each save before being written back.
	 */
	protected String lang, XMLOutputOpts, compileObjectDeckOpts, compileSYSLIB, compileSYSPRINT, precompileDBRM,
	  linkSYSLMOD, linkSYSLIB, compileDataset6, routineLanguage;
	protected boolean codeDirty = false;

	/**
	 * Target operating system code: stays -1 when no connection info is found or the connection is
	 * not z/OS, and becomes 1 for a z/OS database.
	 */
	protected int os = -1;
	protected ConnectionInfo connection;
	/**
	 * The two exact-version flags are exclusive, but isV7andAbove is set on its own test, so it
	 * can be true together with either of them.
	 */
	protected boolean isV8 = false;
	protected boolean isV7 = false;
	protected boolean isV7andAbove = false;
	protected DB2Version db2Version;
	protected boolean isStatic;
	
	/**
	 * Gate for modifyText: false while the constructor fills the fields, so programmatic loads do
	 * not count as user edits.
	 */
	protected boolean bInitialDataSet = false;
	
	protected ZSeriesRoutineExtOptions targetOptions390 = null;
	protected DB2ExtendedOptions targetOptions = null;

	/**
	 * True once a user edit has been seen since the last load or save; reported to the editor
	 * through isPanelDirty.
	 */
	protected boolean bPanelDirty = false;

	/**
	 * Set by setViewOnly when the editor is read-only; it stays true even when no fields exist to
	 * disable.
	 */
	protected boolean bViewOnly = false;
	
	  // reference to the property manager for reading and writing property data 
    protected PhysicalPropertyManager        manager             = (PhysicalPropertyManager) PhysicalPropertyManager.getManager();
	  
  /**
   * Builds the panel under the tab's composite, works out the DB2 version and OS from the
   * routine's connection, creates the fields, loads their stored values, then enables edit
   * tracking.
   */
  public LangDatasetContentUI(LangRLRoutineDatasetTab tab)
  {
	this.tab = tab;
	  
	factory = RoutinesPlugin.getWidgetFactory();
	  // create composite for all other parts
	  container = factory.createComposite(tab.getComposite(), SWT.NONE);
	  // A one-column outer layout holds the inner three-column grid, which fills the whole
	  // container.
	  GridLayout layout = new GridLayout();
	  layout.numColumns = 1;
	  container.setLayout(layout);
	  container.setLayoutData(GridUtil.createFill());
	  
	  routine = tab.getRoutine();
	  // set language as per routine object
	  routineLanguage = routine.getLanguage();
	  
      // get the connection information and then determine OS
	    ConnectionInfo conInfo = DatabaseResolver.determineConnectionInfo(routine);
	    // The version flags are set only when connection info is available. A null connection
	    // info leaves them false and os at -1.
	    if (conInfo != null) {
	    DatabaseDefinition dbDefinition = conInfo.getDatabaseDefinition();
	    // The version is built from the product and version of the connection's database
	    // definition, and the flags below are derived from it.
	    db2Version = new DB2Version(dbDefinition.getProduct(), dbDefinition.getVersion());
	    if (db2Version.isExactly(8)) {
	    	isV8 = true;
	    }
	    else if (db2Version.isExactly(7)) {
	    	isV7 = true;
	    }

	    if (db2Version.isAtLeast(7)) {
	    	isV7andAbove = true;
	    }	    	    
	    }
	    
	    // Any non-null connection that is not z/OS leaves os at its initial -1.
	    if (conInfo == null) {
	      			os = -1;
	    }	    	      
	    else if( Utility.isDBZOS(conInfo)) {
	      			os = 1; 
	    }
	    
	  Composite composite = factory.createComposite(container, SWT.NONE);

	  	// Three columns: a label in the first, and a text field spanning the other two, so each
	  	// dataset option occupies exactly one row.
	  	GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		gridLayout.verticalSpacing = 12;
		composite.setLayout(gridLayout);
		composite.setLayoutData(GridUtil.createFill());
	  
		// The description label spans all three columns, so it forms its own row above the fields.
		createDescLabel(composite);
		// The dataset fields exist only for COBOL or PLI routines. For any other language they
		// stay null. addListeners, removeListeners, refreshFields and setViewOnly check for null,
		// but upperCaseTextFields and the getters do not.
		if(routine.getLanguage().equalsIgnoreCase("COBOL") || routine.getLanguage().equalsIgnoreCase("PLI")) {
			createXMLOutputOpts(composite);
			createCompileObjectDeckOpts(composite);
			createCompileSYSLIB(composite);
			createCompileSYSPRINT(composite);
			createPrecompileDBRM(composite);
			createLinkSYSLMOD(composite);
			createLinkSYSLIB(composite);
		}

	    // Kept false through the load so that setText calls made by the load are not reported as
	    // user edits.
	    bInitialDataSet = false;
	    if (routine != null) {
	      // The routine is cast to DB2Procedure here; for a language without fields the load still
	      // runs, but refreshFields returns early because its widgets are null.
	      copyBuildOptionsDataToPanel((DB2Procedure) routine);
	    }
	    		
	    // Borders are painted only after all the fields exist, so the factory sees the complete
	    // set of children.
	    factory.paintBordersFor(composite);

	    // Edits count from this point on, but listeners are attached only at the end, after any
	    // read-only handling.
	    bInitialDataSet = true;
	    
	    // Read-only is applied before listeners are added, so disabled fields are never wired up
	    // for modify events.
	    if (tab.getEditor().getReadOnly())
	    	setViewOnly();
	    
	    addListeners();  
  }
  
  public void setVisible(boolean visible)
  {
    this.container.setVisible(visible);
  }
  
  /**
   * Replaces the dataset tab reference; later calls such as refreshSection read the routine and
   * editor through the new tab.
   */
  public void setTabPage(LangRLRoutineDatasetTab tab)
  {
    // this is the new routine dataset tab
    this.tab = tab;
    
  }
  
  public Composite getContainter()
  {
    return this.container;
  }

  /**
   * Stores the general tab and re-reads the routine from the current dataset tab rather than from
   * the page passed in.
   */
  public void setTabPage(LangRLRoutineGeneralTab page)
  {
    // this is the new routine general tab
	    this.fPage= page;
	    routine = tab.getRoutine();
  }
  
	  protected void createDescLabel(Composite parent) {
		  String desc = Os390SUBuilderResources.LANGSP_DATASET_PAGE_DESCRIPTION;
		  tabDesc = factory.createLabel(parent, desc, SWT.LEFT);
		  GridData gridData = new GridData();
		  // Spanning all three columns with FILL and grabbed space lets the description stretch
		  // across the full panel width.
		  gridData.horizontalSpan = 3;
		  gridData.horizontalAlignment = GridData.FILL;
		  gridData.grabExcessHorizontalSpace = true;
		  tabDesc.setLayoutData(gridData);
	  }
	  
  
  /**
   * Adds the XML output row; the label receives no layout data, so it stays in the first grid
   * column, while the field takes the remaining two.
   */
  protected void createXMLOutputOpts(final Composite parent) {
    GridData gridData = new GridData();
    gridData.horizontalAlignment = GridData.BEGINNING;
    
    lXMLOutputOpts = factory.createLabel(parent, PropertyPagesResources.PBGenericCompilePreferencePage_XMLLocation, SWT.LEFT);
    
    // Only the text field receives this GridData, and by the time it is applied its alignment has
    // become FILL, so the field stretches with the panel.
    gridData.horizontalAlignment = GridData.FILL;
    gridData.grabExcessHorizontalSpace = true;
    gridData.horizontalSpan = 2;
    
    // The caption string is also passed to the DialogTextField, which takes the same text as the
    // label beside it.
    tXMLOutputOpts = new DialogTextField(parent, SWT.BORDER, PropertyPagesResources.PBGenericCompilePreferencePage_XMLLocation, null);
	// Every dataset field in this panel is registered with the same context help id.
	WorkbenchHelp.setHelp(tXMLOutputOpts, "com.ibm.etools.zoside.infopop.stpedit0001"); //$NON-NLS-1$
    tXMLOutputOpts.setLayoutData(gridData);
  }
  
protected void createCompileObjectDeckOpts(final Composite parent) {
    GridData gridData = new GridData();
    gridData.horizontalAlignment = GridData.BEGINNING;

    lCompileObjectDeckOpts = factory.createLabel(parent, PropertyPagesResources.BldCBLCompPreferencePage_ObjectDeckDataset, SWT.LEFT);
    
    gridData.horizontalAlignment = GridData.FILL;
    gridData.grabExcessHorizontalSpace = true;
    gridData.horizontalSpan = 2;
    
    tCompileObjectDeckOpts = new DialogTextField(parent, SWT.BORDER, PropertyPagesResources.BldCBLCompPreferencePage_ObjectDeckDataset, null);
	WorkbenchHelp.setHelp(tCompileObjectDeckOpts, "com.ibm.etools.zoside.infopop.stpedit0001"); //$NON-NLS-1$
    tCompileObjectDeckOpts.setLayoutData(gridData);
  }

   /**
    * Adds the library row, whose caption depends on the language: COBOL gets the copy-libraries
    * text, and any other language, which means PLI given the constructor's check, gets the
    * include-libraries text.
    */
   protected void createCompileSYSLIB(final Composite parent) {
	    GridData gridData = new GridData();
	    gridData.horizontalAlignment = GridData.BEGINNING;
	    
	    // The test is case-insensitive, so a routine language of "cobol" or "Cobol" also selects
	    // the COBOL captions.
	    if (routineLanguage.equalsIgnoreCase("COBOL"))
		    lCompileSYSLIB = factory.createLabel(parent, PropertyPagesResources.BldCBLCompPreferencePage_CopyLibraries, SWT.LEFT);
	    else
		    lCompileSYSLIB = factory.createLabel(parent, PropertyPagesResources.BldPLICompPreferencePage_IncludeLibraries, SWT.LEFT);

	    gridData.horizontalAlignment = GridData.FILL;
	    gridData.grabExcessHorizontalSpace = true;
	    gridData.horizontalSpan = 2;

    // The field's caption follows the same language test as the label above, so the two always
    // match.
    if (routineLanguage.equalsIgnoreCase("COBOL"))
	    tCompileSYSLIB = new DialogTextField(parent, SWT.BORDER, PropertyPagesResources.BldCBLCompPreferencePage_CopyLibraries, null);
    else
	    tCompileSYSLIB = new DialogTextField(parent, SWT.BORDER, PropertyPagesResources.BldPLICompPreferencePage_IncludeLibraries, null);

	    WorkbenchHelp.setHelp(tCompileSYSLIB, "com.ibm.etools.zoside.infopop.stpedit0001"); //$NON-NLS-1$
	    tCompileSYSLIB.setLayoutData(gridData);
	  }

  protected void createCompileSYSPRINT(final Composite parent) {
    GridData gridData = new GridData();
    gridData.horizontalAlignment = GridData.BEGINNING;
    
    lCompileSYSPRINT = factory.createLabel(parent, PropertyPagesResources.BldCBLCompPreferencePage_ListingOutputDataset, SWT.LEFT);
    
    gridData.horizontalAlignment = GridData.FILL;
    gridData.grabExcessHorizontalSpace = true;
    gridData.horizontalSpan = 2;
    
    tCompileSYSPRINT = new DialogTextField(parent, SWT.BORDER, PropertyPagesResources.BldCBLCompPreferencePage_ListingOutputDataset, null);
	WorkbenchHelp.setHelp(tCompileSYSPRINT, "com.ibm.etools.zoside.infopop.stpedit0001"); //$NON-NLS-1$
    tCompileSYSPRINT.setLayoutData(gridData);
  }
 
  protected void createPrecompileDBRM(final Composite parent) {
    GridData gridData = new GridData();
    gridData.horizontalAlignment = GridData.BEGINNING;

    lPrecompileDBRM = factory.createLabel(parent, PropertyPagesResources.BldRuntimePreferencePage_DB2DBRM, SWT.LEFT);
    
    gridData.horizontalAlignment = GridData.FILL;
    gridData.grabExcessHorizontalSpace = true;
    gridData.horizontalSpan = 2;
    
    tPrecompileDBRM = new DialogTextField(parent, SWT.BORDER, PropertyPagesResources.BldRuntimePreferencePage_DB2DBRM, null);
	WorkbenchHelp.setHelp(tPrecompileDBRM, "com.ibm.etools.zoside.infopop.stpedit0001"); //$NON-NLS-1$
    tPrecompileDBRM.setLayoutData(gridData);
  }
  
  protected void createLinkSYSLMOD(final Composite parent) {
	    GridData gridData = new GridData();
	    gridData.horizontalAlignment = GridData.BEGINNING;

	    lLinkSYSLMOD = factory.createLabel(parent, PropertyPagesResources.BldLinkPropertyPage_LoadModuleDataset, SWT.LEFT);
	    
	    gridData.horizontalAlignment = GridData.FILL;
	    gridData.grabExcessHorizontalSpace = true;
	    gridData.horizontalSpan = 2;
	    
	    tLinkSYSLMOD = new DialogTextField(parent, SWT.BORDER, PropertyPagesResources.BldLinkPropertyPage_LoadModuleDataset, null);
		WorkbenchHelp.setHelp(tLinkSYSLMOD, "com.ibm.etools.zoside.infopop.stpedit0001"); //$NON-NLS-1$
	    tLinkSYSLMOD.setLayoutData(gridData);
	  }
  
  protected void createLinkSYSLIB(final Composite parent) {
	    GridData gridData = new GridData();
	    gridData.horizontalAlignment = GridData.BEGINNING;

	    lLinkSYSLIB = factory.createLabel(parent, PropertyPagesResources.BldLinkPreferencePage_LinkLibraries, SWT.LEFT);
	    
	    gridData.horizontalAlignment = GridData.FILL;
	    gridData.grabExcessHorizontalSpace = true;
	    gridData.horizontalSpan = 2;
	    
	    tLinkSYSLIB = new DialogTextField(parent, SWT.BORDER, PropertyPagesResources.BldLinkPreferencePage_LinkLibraries, null);
		WorkbenchHelp.setHelp(tLinkSYSLIB, "com.ibm.etools.zoside.infopop.stpedit0001"); //$NON-NLS-1$
	    tLinkSYSLIB.setLayoutData(gridData);
	  }

  /**
   * Returns the field text trimmed of leading and trailing blanks, or an empty string when getText
   * yields null; internal spacing and case are left as typed.
   */
  public String getTXMLOutputOpts() {
    if (tXMLOutputOpts.getText() == null)
      return ""; //$NON-NLS-1$
    else
      return tXMLOutputOpts.getText().trim();
  }

  public String getTCompileObjectDeckOpts() {
    if (tCompileObjectDeckOpts.getText() == null)
      return ""; //$NON-NLS-1$
    else
      return tCompileObjectDeckOpts.getText().trim();
  }

  public String getTCompileSYSLIB() {
    if (tCompileSYSLIB.getText() == null)
      return ""; //$NON-NLS-1$
    else
      return tCompileSYSLIB.getText().trim();
  }
  
  public String getTCompileSYSPRINT() {
    if (tCompileSYSPRINT.getText() == null)
      return ""; //$NON-NLS-1$
    else
      return tCompileSYSPRINT.getText().trim();
  }

  public String getTPrecompileDBRM() {
    if (tPrecompileDBRM.getText() == null)
      return ""; //$NON-NLS-1$
    else
      return tPrecompileDBRM.getText().trim();
  }

  public String getTLinkSYSLMOD() {
    if (tLinkSYSLMOD.getText() == null)
      return "";
    else
      return tLinkSYSLMOD.getText().trim();
  }
  
  public String getTLinkSYSLIB() {
    if (tLinkSYSLIB.getText() == null)
      return "";
    else
      return tLinkSYSLIB.getText().trim();
  }  
  
  /**
   * Same pattern as the getters above, for the sixth compile dataset field.
   */
  public String getTCompileDataset6() {
    if (tCompileDataset6.getText() == null)
      return ""; //$NON-NLS-1$
    else
      return tCompileDataset6.getText().trim();
  }
  
  /**
   * A null argument leaves the field unchanged instead of clearing it; an empty string does clear
   * it.
   */
  public void setTXMLOutputOpts(String text) {
	    if (text != null)
	      tXMLOutputOpts.setText(text);
  }

  public void setTCompileObjectDeckOpts(String text) {
	  if (text != null)
	      tCompileObjectDeckOpts.setText(text);
  }

  public void setTCompileSYSLIB(String text) {
	    if (text != null)
	      tCompileSYSLIB.setText(text);
  }
  
  public void setTCompileSYSPRINT(String text) {
	    if (text != null)
	      tCompileSYSPRINT.setText(text);
  }

  public void setTPrecompileDBRM(String text) {
	    if (text != null)
	      tPrecompileDBRM.setText(text);
  }

  public void setTLinkSYSLMOD(String text) {
	    if (text != null)
	      tLinkSYSLMOD.setText(text);
  }
  
  public void setTLinkSYSLIB(String text) {
	    if (text != null)
	      tLinkSYSLIB.setText(text);
  }  
  
  public void setTCompileDataset6(String text) {
	  if (text != null)
	      tCompileDataset6.setText(text);
	  }

  /**
   * Snapshots the current widget text, trimmed only, into the working strings; unlike a save,
   * nothing is upper-cased, whitespace is not collapsed and no property is written.
   */
  public void setPreviousValues(){
	  XMLOutputOpts = tXMLOutputOpts.getText().trim();
	  compileObjectDeckOpts = tCompileObjectDeckOpts.getText().trim();
	  compileSYSLIB = tCompileSYSLIB.getText().trim();
	  compileSYSPRINT = tCompileSYSPRINT.getText().trim();
	  precompileDBRM = tPrecompileDBRM.getText().trim();
	  linkSYSLMOD = tLinkSYSLMOD.getText().trim();
	  linkSYSLIB = tLinkSYSLIB.getText().trim();
  }
  
  /**
   * Returns the routine cast to DB2Procedure; a routine of another kind makes this cast throw
   * ClassCastException.
   */
  public DB2Procedure getRlSP() {
	    return (DB2Procedure)routine;
  }
  
  /**
   * Modal JFace dialog with an optional message label above a wrapping, scrollable multi-line text
   * field, which starts from an initial value and keeps the text present when OK is pressed.
   */
  private class MyInputDialog extends Dialog{

	private Label label;
	private Text text;
	private String dialogTitle;
	private String dialogMessage;
	private String value;

	/**
	 * The initial value becomes the text field's starting content in createDialogArea; it is kept
	 * in value until OK replaces it.
	 */
	public MyInputDialog(Shell parentShell, String dialogTitle, String dialogMessage, String initialValue) {
		super(parentShell);
		this.dialogTitle = dialogTitle;
		this.dialogMessage = dialogMessage;
		this.value = initialValue;
	}

	protected Control createDialogArea(Composite parent) {
		Composite c = (Composite)super.createDialogArea(parent);
		
		// Without a message, the dialog area contains only the text field.
		if (dialogMessage != null) {
			GridData gd1 = new GridData();
			label = new Label(c, SWT.NONE);
			label.setText(dialogMessage);
			label.setLayoutData(gd1);
		}
		// FILL_BOTH lets the text field take up all of the dialog area not used by the label.
		GridData gd2 = new GridData(GridData.FILL_BOTH);
		text = new Text(c, 
		     SWT.MULTI | SWT.V_SCROLL | SWT.WRAP | SWT.BORDER);
		// SWT's Text.setText rejects null, so the value passed to the constructor has to be
		// non-null.
		text.setText(value);
		text.setLayoutData(gd2);
		
		return c;
	}
	
	
	/**
	 * Sets the title and a fixed 400 by 200 size, then centres the dialog over its parent shell.
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(dialogTitle);
		newShell.setSize(400, 200);
		// Move to center of parent window
		int x = getParentShell().getLocation().x + getParentShell().getSize().x/2 - newShell.getSize().x/2;
		int y = getParentShell().getLocation().y + getParentShell().getSize().y/2 - newShell.getSize().y/2;
		newShell.setLocation(x, y);
	}
	/**
	 * The text is read before super.okPressed, because JFace closes the dialog there and disposes
	 * the widget; getValue then returns the typed text.
	 */
	protected void okPressed() {
		value = text.getText();
		super.okPressed();
	}
	
	/**
	 * Returns the initial value until OK is pressed, so Cancel leaves the caller's starting text
	 * unchanged.
	 */
	protected String getValue() {
		return value;
	}
	
	protected void setValue(String newValue) {
		value = newValue;
	}
	
  }  
  /**
   * Saves the panel: it normalizes each field, writes the results as persistent properties of the
   * routine's source resource, then reloads the panel from those properties and clears the dirty
   * flag.
   */
  public void copyBuildOptionsPanelDataTo(DB2Routine targetSP){
	    // The resource is resolved from the routine field's source file name, the same lookup the
	    // load uses, so save and load always address one resource.
	    String sourceFileName = ((DB2Source)routine.getSource()).getFileName();

		IPhysicalResource resource = LangSUBuilderUtilityImpl.getIPhysicalResourceFromSourceLocInfo(sourceFileName);
	    
	    // Each value is normalized before storage. Worked example: " sys1.copy   user.copy "
	    // becomes "SYS1.COPY USER.COPY", stored under LANGSP.COMPILE.COPYLIBRARIES.
	    compileSYSPRINT = prepareDatasetString(tCompileSYSPRINT.getText());
	    compileObjectDeckOpts = prepareDatasetString(tCompileObjectDeckOpts.getText());
	    compileSYSLIB = prepareDatasetString(tCompileSYSLIB.getText());
	    XMLOutputOpts = prepareDatasetString(tXMLOutputOpts.getText());
	    precompileDBRM = prepareDatasetString(tPrecompileDBRM.getText());
	    linkSYSLMOD = prepareDatasetString(tLinkSYSLMOD.getText());
	    linkSYSLIB = prepareDatasetString(tLinkSYSLIB.getText());
	    
	    // store in property
	    manager.setPersistentProperty(resource, "LANGSP.COMPILE.LISTINGOUTPUT", compileSYSPRINT.toUpperCase());
	    manager.setPersistentProperty(resource, "LANGSP.COMPILE.OBJECTDECK", compileObjectDeckOpts.toUpperCase());
	    manager.setPersistentProperty(resource, "LANGSP.COMPILE.COPYLIBRARIES", compileSYSLIB.toUpperCase());
	    manager.setPersistentProperty(resource, "LANGSP.COMPILE.XMLOUTPUT", XMLOutputOpts.toUpperCase());
	    manager.setPersistentProperty(resource, "LANGSP.PRECOMPILE.DBRMLIB", precompileDBRM.toUpperCase());
	    manager.setPersistentProperty(resource, "LINK.LOAD.MODULE", linkSYSLMOD.toUpperCase());
	    manager.setPersistentProperty(resource, "LANGSP.LINK.SYSLIB", linkSYSLIB.toUpperCase());
	    
	    // reload the panel from the stored properties
	    copyBuildOptionsDataToPanel(routine);
	    
	    // Cleared after the reload, so any modify events the reload raises, while listeners are
	    // attached and bInitialDataSet is true, do not leave the panel marked dirty after a save.
	    bPanelDirty = false;

  }
  
  /**
   * Reads the stored build dataset properties of the routine's source
   * and shows them in the panel fields.
   */
  public void copyBuildOptionsDataToPanel(DB2Routine initSP)
  {
	    // As in the save, the resource comes from the routine field's source file name, not from
	    // the argument.
	    String sourceFileName = ((DB2Source)routine.getSource()).getFileName();
	    	    
	    IPhysicalResource resource = LangSUBuilderUtilityImpl.getIPhysicalResourceFromSourceLocInfo(sourceFileName);
	    
	    // initialize the default values
	    compileSYSPRINT = "";
	    // Resetting every value first means a property that has no stored value shows an empty
	    // field instead of keeping the previous routine's text.
	    compileObjectDeckOpts = "";
	    compileSYSLIB = "";
	    XMLOutputOpts = "";
	    precompileDBRM = "";
	    linkSYSLMOD = "";
	    linkSYSLIB = "";
	    
	    // now retrieve the build property from the property documents
	    if(manager.getPropertyOrOverride(resource, "LANGSP.COMPILE.LISTINGOUTPUT")!=null)
	    	compileSYSPRINT = manager.getPropertyOrOverride(resource, "LANGSP.COMPILE.LISTINGOUTPUT");
	    
	    // Each key is read through getPropertyOrOverride, and a null result keeps the empty
	    // default; the key strings must match those written in copyBuildOptionsPanelDataTo.
	    if(manager.getPropertyOrOverride(resource, "LANGSP.COMPILE.OBJECTDECK")!=null)
	    	compileObjectDeckOpts = manager.getPropertyOrOverride(resource, "LANGSP.COMPILE.OBJECTDECK");
	    
	    if(manager.getPropertyOrOverride(resource, "LANGSP.COMPILE.COPYLIBRARIES")!=null)
	    	compileSYSLIB = manager.getPropertyOrOverride(resource, "LANGSP.COMPILE.COPYLIBRARIES");
	    
	    if(manager.getPropertyOrOverride(resource, "LANGSP.COMPILE.XMLOUTPUT")!=null)
	    	XMLOutputOpts = manager.getPropertyOrOverride(resource, "LANGSP.COMPILE.XMLOUTPUT");
	    
	    if(manager.getPropertyOrOverride(resource, "LANGSP.PRECOMPILE.DBRMLIB")!=null)
	    	precompileDBRM = manager.getPropertyOrOverride(resource, "LANGSP.PRECOMPILE.DBRMLIB");
	    
	    if(manager.getPropertyOrOverride(resource, "LINK.LOAD.MODULE")!=null)
	    	linkSYSLMOD = manager.getPropertyOrOverride(resource, "LINK.LOAD.MODULE");
	    
	    if(manager.getPropertyOrOverride(resource, "LANGSP.LINK.SYSLIB")!=null)
	    	linkSYSLIB = manager.getPropertyOrOverride(resource, "LANGSP.LINK.SYSLIB");

	    // now set the panel fields
	    refreshFields(); 
  }	

  
  /**
   * Reports whether the user has edited any field since construction, the last reload, or the last
   * save.
   */
  public boolean isPanelDirty()
  {
    return bPanelDirty;
  }
  
  /**
   * Called for each text change in any field this panel listens to; changes before bInitialDataSet
   * is set are ignored.
   */
  public void modifyText(ModifyEvent e)
  {
    if (bInitialDataSet)
    {
      bPanelDirty = true;
      // The editor is asked to recompute its dirty state on every edit, not only on the first, so
      // its view stays in step with the panel.
      tab.getEditor().updateDirtyStatus();
    }
  }

  public void widgetDefaultSelected(SelectionEvent e) {
	  
  }

public void widgetSelected(SelectionEvent e) {
	e.getSource();
}

/**
 * Reloads the panel for the tab's current routine without marking it dirty.
 */
public void refreshSection() {

	  routine = tab.getRoutine();
	  
	  // Listeners are detached first so the setText calls made by the reload do not reach
	  // modifyText and flag a user edit.
	  removeListeners();
	  copyBuildOptionsDataToPanel(routine);
	  addListeners();
		
}

/**
 * Each field is checked for null because the fields exist only for COBOL and PLI routines, so for
 * other languages this method does nothing.
 */
public void addListeners() {
	
	if (tXMLOutputOpts != null)
	    tXMLOutputOpts.addModifyListener(this);
	if (tCompileObjectDeckOpts != null)
	    tCompileObjectDeckOpts.addModifyListener(this);
	if (tCompileSYSLIB != null)
	    tCompileSYSLIB.addModifyListener(this);	   		
	if (tCompileSYSPRINT != null)
	    tCompileSYSPRINT.addModifyListener(this);	   		
	if (tPrecompileDBRM != null)
	    tPrecompileDBRM.addModifyListener(this);	   		
	if (tLinkSYSLMOD != null)
	    tLinkSYSLMOD.addModifyListener(this);		
	if (tLinkSYSLIB != null)
	    tLinkSYSLIB.addModifyListener(this);		
}

/**
 * Mirrors addListeners field by field, so every listener this panel adds can be detached again.
 */
public void removeListeners() {
	if (tXMLOutputOpts != null)
	    tXMLOutputOpts.removeModifyListener(this);
	if (tCompileObjectDeckOpts != null)
	    tCompileObjectDeckOpts.removeModifyListener(this);
	if (tCompileSYSLIB != null)
	    tCompileSYSLIB.removeModifyListener(this);	   		
	if (tCompileSYSPRINT != null)
	    tCompileSYSPRINT.removeModifyListener(this);	   		
	if (tPrecompileDBRM != null)
	    tPrecompileDBRM.removeModifyListener(this);	   		
	if (tLinkSYSLMOD != null)
	    tLinkSYSLMOD.removeModifyListener(this);		
	if (tLinkSYSLIB != null)
	    tLinkSYSLIB.removeModifyListener(this);		

}

/**
 * Reflects only whether setViewOnly was called, not the current state of the widgets.
 */
public boolean isViewOnly() {
  	return bViewOnly;
  }
  
/**
 * Sets the panel fields from the stored values
 */

protected void refreshFields()
{
	  // One null check covers all seven fields, because the constructor creates them together or
	  // not at all.
	  if (tCompileObjectDeckOpts == null)
		  return;
	  // Values are normalized on the way in, so a stored "sys1.obj  user.obj" appears as "SYS1.OBJ
	  // USER.OBJ" in the field.
	  tCompileObjectDeckOpts.setText(prepareDatasetString(compileObjectDeckOpts));
	  tCompileSYSLIB.setText(prepareDatasetString(compileSYSLIB));
	  tCompileSYSPRINT.setText(prepareDatasetString(compileSYSPRINT));
	  tXMLOutputOpts.setText(prepareDatasetString(XMLOutputOpts));	 
	  tPrecompileDBRM.setText(prepareDatasetString(precompileDBRM));
	  tLinkSYSLIB.setText(prepareDatasetString(linkSYSLIB));		  
	  tLinkSYSLMOD.setText(prepareDatasetString(linkSYSLMOD));
}

/**
 * Upper-cases each field's text in place but keeps its spacing, unlike prepareDatasetString; once
 * listeners are attached and bInitialDataSet is set, the resulting setText calls can also mark the
 * panel dirty.
 */
public void upperCaseTextFields() {
	tCompileObjectDeckOpts.setText(tCompileObjectDeckOpts.getText().toUpperCase());
	tCompileSYSLIB.setText(tCompileSYSLIB.getText().toUpperCase());		
	tPrecompileDBRM.setText(tPrecompileDBRM.getText().toUpperCase());	
	tCompileSYSPRINT.setText(tCompileSYSPRINT.getText().toUpperCase());
	tXMLOutputOpts.setText(tXMLOutputOpts.getText().toUpperCase());
	tLinkSYSLIB.setText(tLinkSYSLIB.getText().toUpperCase());		
	tLinkSYSLMOD.setText(tLinkSYSLMOD.getText().toUpperCase());
}

/**
 * Joins the whitespace-separated dataset names with single blanks
 * and converts them to upper case
 */
protected String prepareDatasetString(String input)
{
	  // Tokens are split on the default StringTokenizer delimiters: space, tab, newline, carriage
	  // return and form feed.
	  StringBuffer sb = new StringBuffer();
	  String retval = "";
	  StringTokenizer st = new StringTokenizer(input);
	  String xtoken = "";
	  
	  while (st.hasMoreTokens()) {
	    xtoken = st.nextToken();
	    xtoken = xtoken.trim();
	    if (!xtoken.equalsIgnoreCase("")) {
		    sb.append(xtoken);
		    // A single blank is appended only when another token follows, so the result never ends
		    // with a separator.
		    if (st.hasMoreTokens()) {
		      sb.append(" ");  
		    }
	    }
	  }
	  
	  // Worked example: "  sys1.a\n\t user.b  x " yields the tokens sys1.a, user.b and x, which
	  // become "SYS1.A USER.B X"; input with no tokens at all gives "".
	  retval = sb.toString().trim().toUpperCase();
	  		
	  return retval;
}

/**
 * Marks the panel read-only and disables every dataset field so the user cannot type in it.
 */
public void setViewOnly () {
  	bViewOnly = true;
  	// The flag is set before this check, so isViewOnly returns true even for languages where no
  	// fields exist to disable.
  	if (tXMLOutputOpts == null)
  		return;
    tXMLOutputOpts.setEnabled(false);
    tCompileObjectDeckOpts.setEnabled(false);
    tCompileSYSLIB.setEnabled(false);
    tCompileSYSPRINT.setEnabled(false);
    tPrecompileDBRM.setEnabled(false);
    tLinkSYSLMOD.setEnabled(false);
    tLinkSYSLIB.setEnabled(false);
}

}
