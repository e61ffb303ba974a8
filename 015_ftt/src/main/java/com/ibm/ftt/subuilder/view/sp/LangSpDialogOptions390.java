/*
 * Presents a modal two-tab dialog that edits a stored procedure's advanced build and runtime
 * options, held in the options page that opened it. Values are read from spOptions while
 * createDialogArea builds the widgets, and written back in okPressed. The constructor picks one of
 * three language modes from the wizard's language and version number. That mode decides which
 * widgets are created, so widgets for other modes stay null and later methods check the mode or
 * null before using them. setForDebug runs last to set the test-option fields from the stored
 * debug flag, and the focus handlers keep paired fields within a shared length.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.db2.tools.dev.dc.svc.util.ConService;
import com.ibm.db2.tools.dev.dc.svc.util.DbUtil;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.view.DialogTextField;
import com.ibm.ftt.db2.tools.dev.dc.cm.view.sp.LangSpCreateWizardAssist;

import java.sql.Connection;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Dialogue box for setting options for stored procedures
 */

public class LangSpDialogOptions390 extends Dialog implements FocusListener
{

  /**
   * Used only in createDialogArea, to test whether the database is offline and to hold a shared
   * JDBC connection for reading build utility names.
   */
  RLDBConnection     connection;
  /**
   * Wizard helper that supplies the language detail and the version number; both decide optsLang
   * and the build owner length limit.
   */
  LangSpCreateWizardAssist    guide;
  /**
   * Shared option store: createDialogArea reads each field's starting value from it, and okPressed
   * and setPackage write values back under the same resource-string keys.
   */
  LangSpCreatePageOptions     spOptions;  // this is the page that invoked this dialog
  DialogTextField     dtfTest;

  // Tabs...
  TabFolder    tabFolder;
  TabItem      buildItem, spItem;
  Label        lBuildItemDescr, lSpItemDescr; // tab instructions
  Label        lBuildItemEmpty, lSpItemEmpty; // blank labels

  // Section: Stored Procedure Itme
  Label lRuntime, lWLMEnviron;
  /**
   * Holds the three external-security radio buttons, so SWT lets only one of them be selected at a
   * time.
   */
  Group gSecurity;
  // Buttons...
  Button bResident, bDB2, bUser, bDefiner;
  // Switch Text Fields
  DialogTextField dtfRuntime1, dtfRuntime2;
  Text            tWLMEnviron; //  WLM ENV name field

  // Section: Build Item
  Label lBuildName, lBuildOwner,  lPreCompileOpts,
        lCompileOpts, lBindOpts;
  /**
   * Created only in SQL mode and null otherwise; okPressed reads it only inside its SQL branch.
   */
  Text tBuildOwner;
  /**
   * dtfPreCompileOpts and dtfCompileOptsTest exist only in SQL mode; dtfCompileOpts and
   * dtfBindOpts are created for every language.
   */
  DialogTextField dtfPreCompileOpts, dtfCompileOpts,
                  dtfCompileOptsTest, dtfBindOpts;
  // Section: HPJ compile, prelink and link options
  Label lHpjCompileOpts,  lPreLinkOpts, lLinkOpts;
  /**
   * dtfHpjCompileOpts exists only in COMPJAVA mode; the prelink and link fields exist only in SQL
   * mode.
   */
  DialogTextField dtfHpjCompileOpts, dtfPreLinkOpts, dtfLinkOpts;
  // Combo
  Combo cBuildName;
  /**
   * Disabled field whose text is set only by setPackage, as PACKAGE(collid).
   */
  Text tBindOpts; // Read only for package name

  /*
   Store procedure language constants
   Set optsLang to an appropriate value. Is OPTS390_LANG_SQL by default.
  */
  private static final int OPTS390_LANG_SQL 	  = 0;
  private static final int OPTS390_LANG_JAVA 	  = 1;
  private static final int OPTS390_LANG_COMPJAVA  = 2;
  /**
   * Set once in the constructor and never changed afterwards, so the mode that built the widgets
   * is also the mode okPressed saves.
   */
  private int optsLang = OPTS390_LANG_SQL;  

   /**
    * LangSpDialogOptions390 constructor
    * @param parent class
    * @param spOptions stored procedure options for use with create or alter
    */
   protected LangSpDialogOptions390 (
     Control parent, LangSpCreateWizardAssist _cwa, LangSpCreatePageOptions spOptions, RLRoutine routine)
   {
      // Uses the parent control's shell so the dialog opens as a child of the window that holds
      // the options page.
      super( parent.getShell());
      this.guide = _cwa;
      this.spOptions = spOptions;
      // Reaches the connection through the routine's schema and database; the routine and each
      // link in that chain must be non-null.
      connection = routine.getSchema().getDatabase().getRlCon();
      // The wizard must hold a non-null language detail, because equals is called on it. Any value
      // other than "Java" leaves the SQL mode in place.
      Object language =(Object) guide.getDetail("sLanguage");
      if ( language.equals("Java") ) {
        // Java with version 6 selects COMPJAVA, which adds the HPJ compile field. Java with any
        // other version selects plain JAVA.
        if ( guide.getDb2VersionN() == 6 )  // V6 specific only
          optsLang = OPTS390_LANG_COMPJAVA;
        else
          optsLang = OPTS390_LANG_JAVA;
      }
   }

   /**
    * Configures the shell
    * @param newShell Shell
    */
   protected void configureShell(Shell newShell)
   {
      super.configureShell(newShell);
      newShell.setText( CMResources.getString(502));
      // Fixed starting size in pixels; the tab contents are laid out inside it.
      newShell.setSize(500, 350);
   }


   /**
    * Creates contents of this dialog
    * @param parent Composite
    * @return Control dialog contents
    */
   protected Control createDialogArea(Composite parent)
   {
     // The JFace base class builds the standard dialog composite; this method replaces its layout
     // with a one-column grid that holds only the tab folder.
     Composite composite = (Composite)super.createDialogArea(parent);
     GridLayout gridLayout = new GridLayout();
     composite.setLayout(gridLayout);
     WorkbenchHelp.setHelp(composite,"com.ibm.etools.subuilder.spoptions390dialog_default");

     // Create Tab folder
     GridData gdTab1 = new GridData( GridData.VERTICAL_ALIGN_FILL
                                | GridData.GRAB_VERTICAL
                                | GridData.HORIZONTAL_ALIGN_FILL
                                | GridData.GRAB_HORIZONTAL);
     tabFolder = new TabFolder (composite, SWT.NULL);
     tabFolder.setLayoutData(gdTab1);
     // The SP tab is created before the build tab, so it is index 0; the setSelection(0) call at
     // the end of this method opens on it.
     spItem = new TabItem (tabFolder, SWT.NULL);
     buildItem = new TabItem (tabFolder, SWT.NULL);
     spItem.setText(CMResources.getString(503));
     buildItem.setText(CMResources.getString(504));

    // Build Item
    final Composite compBuild = new Composite (tabFolder,SWT.NULL);
    // Four columns: each row is normally a one-column label followed by a field spanning three
    // columns, unless a paired field shares those three.
    gridLayout = new GridLayout();
    gridLayout.numColumns = 4;
    compBuild.setLayout(gridLayout);
    GridData gdBuild01 = new GridData();
    gdBuild01.horizontalSpan = 4;
    lBuildItemDescr = new Label (compBuild,SWT.WRAP);
    lBuildItemDescr.setText( CMResources.getString(509));
    lBuildItemDescr.setLayoutData(gdBuild01);
    GridData gdBuild02 = new GridData();
    gdBuild02.horizontalSpan = 4;
    // Empty label spanning the full row, which leaves a blank line under the wrapped instructions.
    lBuildItemEmpty = new Label (compBuild,SWT.NONE);
    lBuildItemEmpty.setLayoutData(gdBuild02);

    GridData gdBuild03 = new GridData();
    gdBuild03.horizontalSpan = 1;
    String labelName = SUBuilderPlugin.createMnemonic(487);
    lBuildName = new Label(compBuild,SWT.NONE);
    lBuildName.setText(labelName);
    lBuildName.setLayoutData(gdBuild03);

    // Build names are fetched live only when the connection is online; offline, the combo gets
    // only the saved name, if there is one.
    Connection aCon = null;
    Vector buildnms = null;
    if ( !connection.isOffline()) { // not offline
      try {
        // Holds the shared connection only for the catalog query and releases it straight after.
        // On failure, the exception and the possibly null connection go to ConService, and a
        // message is formatted.
        aCon = ConService.holdSharedConnection(connection);
        buildnms = DbUtil.getBuildUtilityNames(aCon);
        ConService.releaseConnection(connection, aCon);
      } catch (Exception e) {
        ConService.checkException(e, connection, aCon);
        Utility.formatMsg(e);
      }
    }
    // After an offline connection or a failed query the vector is null. An empty one lets the fill
    // loop and the contains check below run unchanged.
    if ( buildnms == null ) buildnms = new Vector();

    GridData gdBuild04 = new GridData(GridData.FILL_HORIZONTAL);
    gdBuild04.horizontalSpan = 3;
    // SWT.SINGLE leaves the combo editable, so the user can type a name not in the list; okPressed
    // saves getText, not the selected index.
    cBuildName = new Combo ( compBuild, SWT.SINGLE);
    cBuildName.setLayoutData(gdBuild04);
    for ( int i = 0; i < buildnms.size(); i++)
      cBuildName.add( (String) buildnms.get(i));

    // This is the value saved in spOptions, that is the exsiting build utility name in catalog
    String defaultBldNme = (String ) spOptions.getAdvOption(
                           CMResources.getString(487));
    // Combo items were added in vector order, so a vector index is also a combo index. A saved
    // name missing from the list is put first and selected. Example: list [A, B] with saved C
    // gives items [C, A, B] and selection 0; saved B selects index 1.
    if ( defaultBldNme != null ) {
      if (  !buildnms.contains( defaultBldNme))  {
        cBuildName.add( defaultBldNme, 0);
        cBuildName.select( 0);
      }
      else
        cBuildName.select( buildnms.indexOf( defaultBldNme));
    }

    // Build Owner - for Cobol/PL1 only (not Java)
    if ( optsLang == OPTS390_LANG_SQL ) {
      GridData gdBuild19 = new GridData();
      gdBuild19.horizontalSpan = 1;
      labelName = SUBuilderPlugin.createMnemonic(544);
      lBuildOwner = new Label(compBuild,SWT.NONE);
      lBuildOwner.setText(labelName);
      lBuildOwner.setLayoutData(gdBuild19);

      GridData gdBuild20=new GridData();
      gdBuild20.horizontalSpan = 3;
      gdBuild20.horizontalAlignment  =  GridData.FILL;
      tBuildOwner= new Text (compBuild, SWT.BORDER | SWT.SINGLE);
      // Version 8 allows 128 characters for the build owner, and any other version 8; nothing is
      // preloaded into it.
      if (guide.getDb2VersionN() == 8 )
    	tBuildOwner.setTextLimit(128);
      else
        tBuildOwner.setTextLimit(8);
      tBuildOwner.setLayoutData( gdBuild20);
    }

    // Pre-compile options - only for PL1 and Cobol (not Java)
    if ( optsLang == OPTS390_LANG_SQL ) {
      GridData gdBuild05 = new GridData();
      gdBuild05.horizontalSpan = 1;
      labelName = SUBuilderPlugin.createMnemonic(498);
      lPreCompileOpts = new Label(compBuild,SWT.NONE);
      lPreCompileOpts.setText(labelName);
      lPreCompileOpts.setLayoutData(gdBuild05);

      GridData gdBuild06 = new GridData(GridData.FILL_HORIZONTAL);
      gdBuild06.horizontalSpan = 3;
      dtfPreCompileOpts = new DialogTextField( compBuild, SWT.NONE,
               CMResources.getString(498), null);
      dtfPreCompileOpts.setLayoutData(gdBuild06);
      dtfPreCompileOpts.setText( (String) spOptions.getAdvOption(
                                  CMResources.getString(498)));
      dtfPreCompileOpts.setButtonToolTipText(SUBuilderPlugin.getString("TT_SP_ZOPTIONS_BTNPRECOMPOPTS")); //$NON-NLS-1$
      // Precompile options are capped at 255 characters, the same cap used for the other option
      // fields except bind options.
      dtfPreCompileOpts.getTextWidget().setTextLimit(255);
      boolean showit = (optsLang == OPTS390_LANG_SQL);
      lPreCompileOpts.setVisible( showit);
      dtfPreCompileOpts.setVisible( showit);
    }

    // Compile Options - String  (Cobol, PL1 and Java)
    labelName = SUBuilderPlugin.createMnemonic(495);
    GridData gdBuild07 = new GridData();
    gdBuild07.horizontalSpan = 1;
    lCompileOpts = new Label(compBuild,SWT.NONE);
    lCompileOpts.setText(labelName);
    lCompileOpts.setLayoutData(gdBuild07);

    // In SQL mode the compile options take two columns and the test field the third. In the Java
    // modes the else branch widens the span to 3. A widthHint of 1 with grab lets the column size
    // come from the available space, not from the loaded text.
    GridData gdBuild08 = new GridData(GridData.FILL_HORIZONTAL);
    gdBuild08.horizontalSpan = 2;
    gdBuild08.grabExcessHorizontalSpace = true;
    gdBuild08.widthHint = 1;
    dtfCompileOpts = new DialogTextField(compBuild, SWT.NONE,
                  CMResources.getString(495), null);
    dtfCompileOpts.setText( (String) spOptions.getAdvOption(
                             CMResources.getString(495)));
    dtfCompileOpts.setButtonToolTipText(SUBuilderPlugin.getString("TT_SP_ZOPTIONS_BTNCOMPOPTS1")); //$NON-NLS-1$
	dtfCompileOpts.setLayoutData(gdBuild08);
    dtfCompileOpts.getTextWidget().setTextLimit(255);
    // This dialog is the focus listener, so each focus change rebalances the text limits of the
    // compile pair; see focusGained and focusLost.
    dtfCompileOpts.getTextWidget().addFocusListener(this);

    // Compile Options Test - only for PL1 and Cobol (not Java)
    if ( optsLang == OPTS390_LANG_SQL ) {

      GridData gdBuild09 = new GridData(GridData.FILL_HORIZONTAL);
      gdBuild09.horizontalSpan = 1;
      gdBuild09.grabExcessHorizontalSpace = true;
      gdBuild09.widthHint = 1;
      final String defaultVal = (String) spOptions.getAdvOption(
                                 CMResources.getString(494));
      dtfCompileOptsTest = new DialogTextField(compBuild, SWT.NONE,
                           CMResources.getString(494), null);
      dtfCompileOptsTest.setLayoutData(gdBuild09);
      dtfCompileOptsTest.getTextWidget().setTextLimit(255);
      dtfCompileOptsTest.getTextWidget().addFocusListener(this);
      // Loads the saved test compile options before the limit arithmetic below, which depends on
      // their length.
      dtfCompileOptsTest.setText( defaultVal);
      if (defaultVal != null) {
        // Reserves the test options' length plus one from the 255 shared by both fields. Example:
        // a 9-character test value leaves (255 - 9) - 1 = 245 characters for compile options. With
        // an empty or null value the limit stays 255.
        if (defaultVal.length() > 0)
          dtfCompileOpts.getTextWidget().setTextLimit((255 - defaultVal.length()) - 1);
        // NOTEST in the saved value disables the test field here, but setForDebug runs at the end
        // of createDialogArea and resets its enablement from the debug flag alone.
        if (defaultVal.indexOf("NOTEST") >= 0 ) //$NON-NLS-1$
        	dtfCompileOptsTest.setEnabled(false);
      }
      dtfCompileOptsTest.setButtonToolTipText(SUBuilderPlugin.getString("TT_SP_ZOPTIONS_BTNCOMPOPTS2")); //$NON-NLS-1$
      dtfCompileOptsTest.setVisible( optsLang == OPTS390_LANG_SQL);
    }
    else
      gdBuild08.horizontalSpan = 3;

    // HPJ Compile Options - only for V6 Java
    if ( optsLang == OPTS390_LANG_COMPJAVA ) {
      // The HPJ field is not preloaded here; setForDebug fills it from spOptions when it runs at
      // the end of createDialogArea.
      labelName = SUBuilderPlugin.createMnemonic(497);
      GridData gdBuild13 = new GridData();
      gdBuild13.horizontalSpan = 1;
      lHpjCompileOpts = new Label(compBuild,SWT.NONE);
      lHpjCompileOpts.setText(labelName);
      lHpjCompileOpts.setLayoutData(gdBuild13);

      GridData gdBuild14 = new GridData(GridData.FILL_HORIZONTAL);
      gdBuild14.horizontalSpan = 3;
      dtfHpjCompileOpts = new DialogTextField(compBuild, SWT.NONE,
             CMResources.getString(497), null);
      dtfHpjCompileOpts.setLayoutData(gdBuild14);
      dtfHpjCompileOpts.getTextWidget().setTextLimit(255);
      dtfHpjCompileOpts.setButtonToolTipText(SUBuilderPlugin.getString("TT_SP_ZOPTIONS_BTNHPJCOMPOPTS")); //$NON-NLS-1$
      lHpjCompileOpts.setVisible( optsLang == OPTS390_LANG_COMPJAVA);
      dtfHpjCompileOpts.setVisible( optsLang == OPTS390_LANG_COMPJAVA);
    }

    // Prelink Options - only for Cobol, PL1  (not Java)
    if ( optsLang == OPTS390_LANG_SQL ) {
      labelName = SUBuilderPlugin.createMnemonic(492);
      GridData gdBuild15 = new GridData();
      gdBuild15.horizontalSpan = 1;
      lPreLinkOpts = new Label(compBuild,SWT.NONE);
      lPreLinkOpts.setText(labelName);
      lPreLinkOpts.setLayoutData(gdBuild15);

      GridData gdBuild16 = new GridData(GridData.FILL_HORIZONTAL);
      gdBuild16.horizontalSpan = 3;
      dtfPreLinkOpts = new DialogTextField(compBuild, SWT.NONE,
                                CMResources.getString(492), null);
      dtfPreLinkOpts.setText( (String) spOptions.getAdvOption(
                                   CMResources.getString(492)));
      dtfPreLinkOpts.setButtonToolTipText(SUBuilderPlugin.getString("TT_SP_ZOPTIONS_BTNPRELINKOPTS")); //$NON-NLS-1$
      dtfPreLinkOpts.setLayoutData(gdBuild16);
      dtfPreLinkOpts.getTextWidget().setTextLimit(255);
      // Visibility follows the same mode test as the enclosing block, so both widgets are shown
      // whenever they exist.
      lPreLinkOpts.setVisible( optsLang == OPTS390_LANG_SQL);
      dtfPreLinkOpts.setVisible( optsLang == OPTS390_LANG_SQL);
    }

    // Link Options - only for PL1 and Cobol (not Java)
    if ( optsLang == OPTS390_LANG_SQL ) {
      labelName = SUBuilderPlugin.createMnemonic(491);
      GridData gdBuild17 = new GridData();
      gdBuild17.horizontalSpan = 1;
      lLinkOpts = new Label(compBuild,SWT.NONE);
      lLinkOpts.setText(labelName);
      lLinkOpts.setLayoutData(gdBuild17);

      GridData gdBuild18 = new GridData(GridData.FILL_HORIZONTAL);
      gdBuild18.horizontalSpan = 3;
      dtfLinkOpts = new DialogTextField(compBuild, SWT.NONE,
                       CMResources.getString(491), null);
      dtfLinkOpts.setText( (String) spOptions.getAdvOption(
                               CMResources.getString(491)));
      dtfLinkOpts.setButtonToolTipText(SUBuilderPlugin.getString("TT_SP_ZOPTIONS_BTNLINKOPTS")); //$NON-NLS-1$
      dtfLinkOpts.setLayoutData(gdBuild18);
      dtfLinkOpts.getTextWidget().setTextLimit(255);
      lLinkOpts.setVisible( optsLang == OPTS390_LANG_SQL);
      dtfLinkOpts.setVisible( optsLang == OPTS390_LANG_SQL);
    }

    // Bind Options - Cobol, PL1 and Java
    labelName = SUBuilderPlugin.createMnemonic(493);
    // Bind row: label (1 column), read-only package text (1) and bind options field (2), which
    // fills the four columns.
    GridData gdBuild10 = new GridData();
    gdBuild10.horizontalSpan = 1;
    lBindOpts = new Label(compBuild,SWT.NONE);
    lBindOpts.setText(labelName);
    lBindOpts.setLayoutData(gdBuild10);

    // read-only package name
    GridData gdBuild11 = new GridData();
    gdBuild11.horizontalSpan = 1;
    // Disabled so the user cannot edit it. It must exist before setPackage is called below, or
    // setPackage would store the collection ID without showing it.
    tBindOpts = new Text(compBuild,SWT.BORDER | SWT.SINGLE);
    tBindOpts.setEnabled(false);
    tBindOpts.setLayoutData(gdBuild11);

    // Set default package for cobol, pl1 like this
    if ( optsLang == OPTS390_LANG_SQL )   // sql langauge for 390
      setPackage( (String)
                spOptions.getAdvOption( CMResources.getString(444)));
    else if ( optsLang == OPTS390_LANG_JAVA )
          setPackage( "DSNJDBC");  // for java only

    // In COMPJAVA mode setPackage is not called here, so the package field stays empty and no
    // collection ID is written at this point.
    GridData gdBuild12 = new GridData(GridData.FILL_HORIZONTAL);
    gdBuild12.horizontalSpan = 2;
    dtfBindOpts = new DialogTextField( compBuild, SWT.NONE,
                           CMResources.getString(493), null);
    dtfBindOpts.setText( (String) spOptions.getAdvOption(
                         CMResources.getString(493)));
    dtfBindOpts.setButtonToolTipText(SUBuilderPlugin.getString("TT_SP_ZOPTIONS_BTNBINDOPTS")); //$NON-NLS-1$
    // Bind options get a larger 1024-character limit than the 255 used for the other option
    // fields.
    dtfBindOpts.getTextWidget().setTextLimit(1024);
    dtfBindOpts.setLayoutData(gdBuild12);
    dtfBindOpts.getTextWidget().setTextLimit(1024);

    // Overrides the text loaded above: SQL mode reloads the same saved key, and both Java modes
    // always start with ACT(REP) whatever was saved.
    if ( optsLang == OPTS390_LANG_SQL )   // sql langauge for 390
      dtfBindOpts.setText( (String) spOptions.getAdvOption(
                                  CMResources.getString(493)));

    else   // Java
      dtfBindOpts.setText( "ACT(REP)");

    // Attaches the finished build composite to its tab; TabItem shows the control only after
    // setControl.
    buildItem.setControl( compBuild);

    // SP Item area
    Composite compSP = new Composite( tabFolder, SWT.NULL);
    gridLayout = new GridLayout();
    // Three columns: a label, then either the two runtime fields or one field spanning two.
    gridLayout.numColumns = 3;
    compSP.setLayout(gridLayout);

    GridData gdSp01 = new GridData();
    gdSp01.horizontalSpan = 3;
    lSpItemDescr = new Label( compSP, SWT.WRAP);
    lSpItemDescr.setText(CMResources.getString( 508));
    lSpItemDescr.setLayoutData(gdSp01);
    GridData gdSp02 = new GridData();
    gdSp02.horizontalSpan = 3;
    lSpItemEmpty = new Label (compSP,SWT.NONE);
    lSpItemEmpty.setLayoutData(gdSp02);

    if ( optsLang == OPTS390_LANG_SQL )  // PL1 and COBOL non-java
    { // Runtime options

      // Runtime row: label, saved runtime options, and the runtime test field, one column each.
      GridData gdSp03 = new GridData();
      labelName = SUBuilderPlugin.createMnemonic(501);
      lRuntime = new Label(compSP,SWT.NONE);
      lRuntime.setText(labelName);
      lRuntime.setLayoutData(gdSp03);

      GridData gdSp04 = new GridData();
      gdSp04.horizontalAlignment = GridData.FILL;
      gdSp04.grabExcessHorizontalSpace = true;
      // Both runtime fields grab space with small width hints, so their loaded text does not set
      // the column widths.
      gdSp04.widthHint             = 3;
      dtfRuntime1 = new DialogTextField(compSP, SWT.NONE,
                           CMResources.getString(501), null);
      dtfRuntime1.setText( (String) spOptions.getAdvOption(
                            CMResources.getString(501)));

      dtfRuntime1.setButtonToolTipText(SUBuilderPlugin.getString("TT_SP_ZOPTIONS_BTNRUNTIME1")); //$NON-NLS-1$
      dtfRuntime1.setLayoutData(gdSp04);
      dtfRuntime1.getTextWidget().setTextLimit(255);
      // Registers the runtime pair with this dialog's focus handlers, which keep their combined
      // length within 254 characters.
      dtfRuntime1.getTextWidget().addFocusListener(this);

      GridData gdSp05 = new GridData();
      gdSp05.horizontalAlignment = GridData.FILL;
      gdSp05.grabExcessHorizontalSpace = true;
      gdSp05.widthHint             = 1;

      final String defaultVal = (String) spOptions.getAdvOption(
                                CMResources.getString(500));


	  dtfRuntime2 = new DialogTextField(compSP, SWT.NONE,
	  	                   CMResources.getString(500), null);
      dtfRuntime2.setText( defaultVal);
      dtfRuntime2.setButtonToolTipText(SUBuilderPlugin.getString("TT_SP_ZOPTIONS_BTNRUNTIME2")); //$NON-NLS-1$
      dtfRuntime2.setLayoutData(gdSp05);
      dtfRuntime2.getTextWidget().setTextLimit(255);
      dtfRuntime2.getTextWidget().addFocusListener(this);
      // As with the compile test field, NOTEST disables the runtime test field only until
      // setForDebug resets it from the debug flag.
      if (defaultVal != null) {
        if (defaultVal.indexOf("NOTEST") >= 0 )  //$NON-NLS-1$
          dtfRuntime2.setEnabled(false);
      }
      lRuntime.setVisible( optsLang == OPTS390_LANG_SQL);
      dtfRuntime1.setVisible( optsLang == OPTS390_LANG_SQL);
      dtfRuntime2.setVisible( optsLang == OPTS390_LANG_SQL);
    }

    // WLM Environment - for all languages
    GridData gdSp06 = new GridData();
    // WLM row: label plus a text field spanning two columns, created for every language.
    labelName = SUBuilderPlugin.createMnemonic(499);
    lWLMEnviron = new Label(compSP,SWT.NONE);
    lWLMEnviron.setText(labelName);
    lWLMEnviron.setLayoutData(gdSp06);
    GridData gdSp07 = new GridData(GridData.FILL_HORIZONTAL);
    gdSp07.horizontalSpan = 2;
    tWLMEnviron = new Text(compSP,SWT.BORDER | SWT.SINGLE);
    tWLMEnviron.setText( (String) spOptions.getAdvOption(
                          CMResources.getString(499)));
    // The WLM environment name is limited to 18 characters.
    tWLMEnviron.setTextLimit(18);
    tWLMEnviron.setLayoutData(gdSp07);

    // Resident checkbox
    GridData gdSp08 = new GridData( GridData.FILL_HORIZONTAL);
    gdSp08.horizontalSpan = 3;
    gdSp08.horizontalAlignment = GridData.FILL;
    labelName = SUBuilderPlugin.createMnemonic(490);
    bResident = new Button( compSP, SWT.CHECK);
    bResident.setText( labelName);
    // The stored value must be a Boolean; the cast and booleanValue fail if it is missing or of
    // another type.
    bResident.setSelection( ((Boolean) spOptions.getAdvOption(
         		CMResources.get( 490))).booleanValue());
    bResident.setLayoutData( gdSp08);

    // External Security, group box for radio buttons
    GridData gdSp09 = new GridData(GridData.FILL_HORIZONTAL);
    gdSp09.horizontalSpan = 3;

    labelName = SUBuilderPlugin.createMnemonic(489);
    // Three equal columns place the radio buttons side by side in one row.
    GridLayout gl2 = new GridLayout();
    gl2.makeColumnsEqualWidth = true;
    gl2.numColumns = 3;
    gSecurity = new Group(compSP, SWT.NULL);
    gSecurity.setText(labelName);
    gSecurity.setLayoutData(gdSp09);
    gSecurity.setLayout(gl2);

    // radio buttons
    GridData gdSp10 = new GridData();
    // Button order matches the codes in getExternalSecurity and setExternalSecurity: DB2 0, user
    // 1, definer 2.
    bDB2 = new Button( gSecurity, SWT.RADIO);
    bDB2.setText( SUBuilderPlugin.createMnemonic(505));
    bDB2.setLayoutData( gdSp10);

    GridData gdSp11 = new GridData();
    bUser = new Button( gSecurity, SWT.RADIO);
    bUser.setText( SUBuilderPlugin.createMnemonic(506));
    bUser.setLayoutData( gdSp11);

    GridData gdSp12 = new GridData();
    bDefiner = new Button( gSecurity, SWT.RADIO);
    bDefiner.setText( SUBuilderPlugin.createMnemonic(507));
    bDefiner.setLayoutData( gdSp12);

    // The stored value must be an Integer. A code outside 0 to 2 leaves no button selected.
    setExternalSecurity(((Integer) spOptions.getAdvOption( CMResources.getString(489))).intValue());
    spItem.setControl( compSP);
    // Index 0 is the SP tab because it was created first.
    tabFolder.setSelection( 0); // Make the SP tab, the default

    // Help IDs are attached only to widgets that exist; the language-specific ones are null in
    // other modes.
    if ( dtfRuntime1 != null )
      WorkbenchHelp.setHelp( dtfRuntime1,
                      "com.ibm.etools.subuilder.sp_zoptions_runtime1");
    if ( dtfRuntime2 != null )
      WorkbenchHelp.setHelp( dtfRuntime2,
                      "com.ibm.etools.subuilder.sp_zoptions_runtime2");

    if ( tWLMEnviron != null )
      WorkbenchHelp.setHelp( tWLMEnviron,
                      "com.ibm.etools.subuilder.sp_zoptions_wlmenvironment");

    if ( bResident != null )
      WorkbenchHelp.setHelp( bResident,
                      "com.ibm.etools.subuilder.sp_zoptions_resident");
    if ( bDB2 != null )
      WorkbenchHelp.setHelp( bDB2,
                      "com.ibm.etools.subuilder.sp_zoptions_exsecurity_db2");
    if ( bUser != null )
      WorkbenchHelp.setHelp( bUser,
                      "com.ibm.etools.subuilder.sp_zoptions_exsecurity_user");
    if ( bDefiner != null )
      WorkbenchHelp.setHelp( bDefiner,
                      "com.ibm.etools.subuilder.sp_zoptions_exsecurity_definer");

    if ( cBuildName != null )
      WorkbenchHelp.setHelp( cBuildName,
                      "com.ibm.etools.subuilder.sp_zoptions_buildutility");

    if ( dtfPreCompileOpts != null )
      WorkbenchHelp.setHelp( dtfPreCompileOpts,
                      "com.ibm.etools.subuilder.sp_zoptions_precompileopts");

    if ( dtfCompileOpts != null )
      WorkbenchHelp.setHelp( dtfCompileOpts,
                      "com.ibm.etools.subuilder.sp_zoptions_compopts1");

    if ( dtfCompileOptsTest != null )
      WorkbenchHelp.setHelp( dtfCompileOptsTest,
                      "com.ibm.etools.subuilder.sp_zoptions_compopts2");

    if ( dtfPreLinkOpts != null )
      WorkbenchHelp.setHelp( dtfPreLinkOpts,
                      "com.ibm.etools.subuilder.sp_zoptions_prelinkopts");

    if ( dtfLinkOpts != null )
      WorkbenchHelp.setHelp( dtfLinkOpts,
                      "com.ibm.etools.subuilder.sp_zoptions_linkopts");

    if ( tBindOpts != null )
      WorkbenchHelp.setHelp( tBindOpts,
                      "com.ibm.etools.subuilder.sp_zoptions_bindopts1");

    if ( dtfBindOpts != null )
      WorkbenchHelp.setHelp( dtfBindOpts,
                      "com.ibm.etools.subuilder.sp_zoptions_bindopts2");

    if ( tBuildOwner != null )
      WorkbenchHelp.setHelp( tBuildOwner,
    		          "sp_zoptions_buildowner");

    // Must run after every field is built and preloaded, since it sets enablement and text on the
    // test and HPJ fields and overrides the NOTEST checks above.
    setForDebug();
    return composite;
  }

  /**
   * Saves the options when the OK button is pressed
   */

   public void okPressed() {


   // Values shared by every language are saved first. Fields that exist only in one mode are read
   // only inside that mode's branch, so null widgets are never touched.
   spOptions.putAdvOption(
        CMResources.getString(489),
        new Integer( getExternalSecurity()));

     // Compile options are saved exactly as typed, before any later handling of tempStr.
     String tempStr = dtfCompileOpts.getText();
     spOptions.putAdvOption(
         CMResources.getString(495),
         tempStr);

     // Save WLM Environment name
     spOptions.putAdvOption(
         CMResources.getString(499),
         tWLMEnviron.getText());

     // Save bind options from custom text
     spOptions.putAdvOption(
          CMResources.getString(493),
          dtfBindOpts.getText());

     // Save Resident checkox selection
     spOptions.putAdvOption(
          CMResources.getString( 490),
          new Boolean( bResident.getSelection()));


     // Save build utility name in spOptions
     spOptions.putAdvOption( CMResources.getString(487),
     cBuildName.getText());


     // SQL mode also saves the test compile, prelink, link, runtime, precompile and build owner
     // values; all these widgets exist only in this mode.
     if ( optsLang == OPTS390_LANG_SQL )   // SQL langauge for 390
     {

       // COBOL and PL1
       if ( tempStr != null && !tempStr.trim().equals("") && !tempStr.endsWith(","))
          tempStr += ","; //$NON-NLS-1$

       spOptions.putAdvOption(
          CMResources.getString(494),
          dtfCompileOptsTest.getText());
       spOptions.putAdvOption(
          CMResources.getString(492),
          dtfPreLinkOpts.getText());
       spOptions.putAdvOption(
          CMResources.getString(491),
          dtfLinkOpts.getText());


       // Runtime options are trimmed, and a comma is appended when they are non-empty and lack
       // one. Example: "POSIX(ON)" is saved as "POSIX(ON),"; "A," and "" are saved unchanged.
       tempStr = dtfRuntime1.getText().trim();
       if ( tempStr != null && !tempStr.trim().equals("") && !tempStr.endsWith(","))
          tempStr += ","; //$NON-NLS-1$

       spOptions.putAdvOption(
          CMResources.getString(501),
          tempStr);
       spOptions.putAdvOption(
          CMResources.getString(500),
          dtfRuntime2.getText());


       // Save precompile options and build owner, for Cobol and PL1 only
       spOptions.putAdvOption(
   		  CMResources.getString(498),
	      dtfPreCompileOpts.getText());
       spOptions.putAdvOption(
          CMResources.getString(544),
          tBuildOwner.getText());
     }

     // HPJ compile options is only for JAVA V6
    if ( optsLang == OPTS390_LANG_COMPJAVA )
    {
      // Only the COMPJAVA mode has an HPJ field to save.
      spOptions.putAdvOption(
    	  CMResources.getString(497),
          dtfHpjCompileOpts.getText());
    }

    // Called after all values are stored; the JFace base then closes the dialog with the OK return
    // code.
    super.okPressed();
   }
  /**
   * Shows the package (collection ID) and stores it in the options
   * @param collid collection ID
   */
  public void setPackage( String collid )
  {
    // Shows the ID only while the package field exists and is not disposed, so the method can also
    // run before or after the dialog area. A null ID leaves the shown text as it was.
    if ( tBindOpts != null && !tBindOpts.isDisposed() ) {
      if ( collid != null )
        tBindOpts.setText( "PACKAGE(" + collid + ")"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    // Stores the ID even when it is null or not shown. Example: "COLL1" is shown as PACKAGE(COLL1)
    // and stored as "COLL1".
    spOptions.putAdvOption( // collection ID
        CMResources.getString(444), collid);
  }


 /**
  * Gets external security setting from radio buttons
  * @return security setting
  */
   public int getExternalSecurity()
  {
    // Starts at 0, so when no button is selected the result is 0, the same as the DB2 button.
    int i = 0;
    if (bDB2.getSelection()) i = 0;
    else if (bUser.getSelection()) i = 1;
    else if (bDefiner.getSelection()) i = 2;
    return i;
  }

  /**
   * Sets external security selection
   * @param extsec security setting
   */
   public void setExternalSecurity(int extsec)
  {
    // Sets all three buttons so exactly one is selected for 0, 1 or 2; any other value clears all
    // three.
    bDefiner.setSelection(extsec == 2);
    bDB2.setSelection(extsec == 0);
    bUser.setSelection(extsec == 1);
  }

  /**
   * Sets the test-option fields from the saved debug flag and reloads the test and HPJ values from
   * spOptions; createDialogArea calls it last.
   */
  protected void setForDebug() {

    // The flag must be stored as a Boolean, or the cast and unboxing fail.
    boolean b = ((Boolean) spOptions.getAdvOption(
    		        // "Create for Debug" setting
        CMResources.getString(443))).booleanValue();

    // Debug on enables both test fields and debug off disables them. This replaces whatever the
    // NOTEST checks in createDialogArea set.
    if (b) {
      if ( dtfRuntime2 != null )
        dtfRuntime2.setEnabled(true);

      if ( optsLang == OPTS390_LANG_SQL &&  // for 390
           dtfCompileOptsTest != null )
        dtfCompileOptsTest.setEnabled(true);
    }
    else {
      if ( dtfRuntime2 != null )
        dtfRuntime2.setEnabled(false);

      if ( optsLang == OPTS390_LANG_SQL &&  // for 390
           dtfCompileOptsTest != null )
      dtfCompileOptsTest.setEnabled(false);
    }

    // Runtime test options
    if ( dtfRuntime2 != null )
      dtfRuntime2.setText( (String )
        spOptions.getAdvOption(
        		CMResources.getString(500)));

    // Test compile options
    if (dtfCompileOptsTest != null) {

      // Reloads the saved test compile options, the same value createDialogArea already loaded.
      if ( optsLang == OPTS390_LANG_SQL )  // for 390
      dtfCompileOptsTest.setText( (String )
        spOptions.getAdvOption(
           CMResources.getString(494)));

      if ( optsLang == OPTS390_LANG_JAVA ||   // not COBOL or PL/1
           optsLang == OPTS390_LANG_COMPJAVA )
        dtfCompileOpts.setText( (String ) spOptions.getAdvOption(
      	  CMResources.getString(495)));
    }

    // HPJ Compile Options - only for V6 JAVA
    if (dtfHpjCompileOpts != null && optsLang == OPTS390_LANG_COMPJAVA )  {
      // Fills the HPJ field, which createDialogArea left empty.
      dtfHpjCompileOpts.setText( (String )
    	spOptions.getAdvOption(CMResources.getString(497)));
    }
  }

  /**
   * Called when the control receives focus
   * @param e FocusEvent
   */
  public void focusGained(FocusEvent e) {
    // On entry to one field of a pair (compile with compile test, runtime with runtime test), its
    // limit becomes 254 minus the partner's length. Example: a 100-character partner leaves 154.
    // In the Java modes the test field is null, so no branch matches and compile options keep
    // their 255 limit.
    Object source = (Object) e.getSource();
    if (dtfCompileOptsTest != null && source.equals(dtfCompileOptsTest.getTextWidget())) {
       //Compile test
        dtfCompileOptsTest.getTextWidget().setTextLimit((254 - dtfCompileOpts.getText().length()));
    }
    else if (dtfCompileOptsTest != null && source.equals(dtfCompileOpts.getTextWidget())) {
      // Compile
       dtfCompileOpts.getTextWidget().setTextLimit((254 - dtfCompileOptsTest.getText().length()));
    }
    else if (dtfRuntime2 != null && source.equals(dtfRuntime2.getTextWidget())) {
      // Runtime Test
      dtfRuntime2.getTextWidget().setTextLimit((254 - dtfRuntime1.getText().length()));
    }
    else if (dtfRuntime1 != null && source.equals(dtfRuntime1.getTextWidget())) {
      // Runtime
      dtfRuntime1.getTextWidget().setTextLimit((254 - dtfRuntime2.getText().length()));
    }

  }

  /**
   * Called when the control loses focus
   * @param e FocusEvent
   */
  public void focusLost(FocusEvent e) {
    // On leaving a field of a pair, the partner's limit is recomputed from the length just typed.
    // Together with focusGained this keeps each pair's combined length within 254.
    Object source = (Object) e.getSource();
    if (dtfCompileOptsTest != null && (source.equals(dtfCompileOpts.getTextWidget()))) {
      //Compile
      dtfCompileOptsTest.getTextWidget().setTextLimit((254 - dtfCompileOpts.getText().length()));
    }
    else if (dtfCompileOptsTest != null && source.equals(dtfCompileOptsTest.getTextWidget())) {
      // Leaving the compile test field caps compile options at 254 minus the test text's length.
      dtfCompileOpts.getTextWidget().setTextLimit((254 - dtfCompileOptsTest.getText().length()));
    }
    else if (dtfRuntime1 != null && source.equals(dtfRuntime1.getTextWidget())) {
      // Runtime
      dtfRuntime2.getTextWidget().setTextLimit((254 - dtfRuntime1.getText().length()));
    }
    else if (dtfRuntime2 != null && source.equals(dtfRuntime2.getTextWidget())) {
      // Runtime Test
      dtfRuntime1.getTextWidget().setTextLimit((254 - dtfRuntime2.getText().length()));
    }

  }
}
