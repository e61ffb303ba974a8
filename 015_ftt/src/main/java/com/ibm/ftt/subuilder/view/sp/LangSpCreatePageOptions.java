/*
 * Builds and drives the options page of a stored procedure creation wizard.
 * initializeCreateOptions must run before createControl: it reads the procedure's first extended
 * build options, seeds shared details in the wizard assist (collection id, debug, DADX, verbose)
 * and fills the advanced options table, keyed by resource strings. createControl then adds only
 * the rows that the platform and language call for. setVisible copies the assist's details into
 * the widgets when the page is shown, and writes them back through updateOptions when it is
 * hidden. Selection events switch dependent checkboxes on and off, open the collection id browser
 * and the advanced dialog, and on 390 rewrite test or compile option strings in the advanced
 * table.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.cm.view.debug.DebugMenuUtil;
import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpCreateOption;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.db2.tools.dev.dc.svc.util.DbUtil;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.etools.subuilder.view.DialogDCBrowserCollectionId;
import com.ibm.ftt.db2.tools.dev.dc.cm.view.sp.LangSpCreateWizardAssist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * LangSpCreatePageOptions is the page used for editing creation options.
 */ 
public class LangSpCreatePageOptions extends WizardPage implements ISpCreateOption, SelectionListener
{
	// GUI Controls
	protected Composite control;
	protected GridData gdLSpecific;
	protected GridData gdTSpecific;
	protected GridData gdLJarID;
	protected GridData gdTJarID;
	protected GridData gdLCollID;
	protected GridData gdTCollID;
	protected GridData gdBBrowse;
	protected GridData gdLPackage;
	protected GridData gdTPackage;
	protected GridData gdGDBA;
	protected GridData gdBDynamic;
	protected GridData gdBStatic;
	protected GridData gdBBuild;
	protected GridData gdBTest;
	protected GridData gdBAdvanced;
	protected GridData gdBVerboseBuild;
	protected GridData gdBDadx;
	
	protected GridLayout glControl;
	protected GridLayout glGDBA;
	protected Label lSpecific;
	protected Label lJarID;
	protected Label lCollID;
	protected Label lPackage;
	
	protected Text tSpecific;
	protected Text tJarID;
	protected Text tCollID;
	protected Text tPackage;
	
	protected Button bBrowse;
	protected Button bDynamic;
	protected Button bStatic;
	protected Button bBuild;
	protected Button bEnableDebug;
	protected Button bVerboseBuild;
	protected Button bAdvanced;
	protected Button bDadx;
	protected Group gDBA;
	
	/**
	 * Detail store shared with the wizard; every widget value is read from and written back to it
	 * under string keys such as "bBuild" or "sJarId".
	 */
	protected LangSpCreateWizardAssist guide;
	protected Hashtable advOptions;   // advanced options values    
	protected Hashtable options;      // options values
    /**
     * The procedure being created; its schema supplies the connection, the jar id prefix and the
     * default jar id.
     */
    protected RLStoredProcedure theSP;
    protected LangSpDialogOptions390 dOpts390;
    /**
     * First element of the procedure's extended options list; on 390 the same object is also held
     * as bldOptions390.
     */
    protected RLExtendedOptions bldOptions;
    protected RLExtOpt390 bldOptions390;
    protected RLDBConnection connection;
    
    protected String defaultCompileTest = null;  // the default test options if build for debug 
    protected String defaultCompileOpt = null;   // the default compiler options if build for debug
    protected String defaultHPJ = null;          // the default C compiler options (for HPJ)if build for debug if 390
    /**
     * Timestamp digits taken once per page instance, so the default jar id and the default 390
     * Java package share the same suffix.
     */
    protected String currenttime;
    
    /**
     * Detail key under which the DADX checkbox state is stored in the assist.
     */
    public static String DETAIL_DADX = "bDadx";
    
    /**
	 * LangSpCreatePageOptions constructor
	 *  
	 * @category Constructor
	 */
    public LangSpCreatePageOptions(String pageId, RLStoredProcedure sp, LangSpCreateWizardAssist assist)
   	{
        // Only the title and description are set here; the procedure and assist arguments are
        // bound later by initializeCreateOptions, initAssist or setJarID.
        super(pageId);

        Date date = new Date(); 
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddhhmmssSS");
        String ctimestamp = sdf.format(date);
        // The pattern formats to 14 characters, or 15 when the millisecond field needs three
        // digits; dropping the first year digit leaves 13 or 14.
        currenttime = ctimestamp.substring(1, ctimestamp.length());
        
        advOptions = new Hashtable(10);
        options = new Hashtable(10);
	    setTitle(CMResources.getString(433));
	    setDescription(CMResources.getString(434));
	 }
	 
    /**
	 * Set the object properties
	 * 
	 * @category Initialize
	 */    
	public void initializeCreateOptions(RLStoredProcedure sp, LangSpCreateWizardAssist assist)
	{
		guide = assist;
		theSP = sp;
		// Cached for the debug capability checks and the connection test made before browsing
		// collection ids.
		connection = theSP.getSchema().getDatabase().getRlCon();
		// Requires a non-empty options list: an empty one makes next() throw
		// NoSuchElementException.
		bldOptions = (RLExtendedOptions) ((List) theSP.getExtOptions()).iterator().next();
		
	    if(guide.is390())
	    {
	        // On 390 the options object must be the 390 subtype, or this cast throws
	        // ClassCastException.
	        bldOptions390 = (RLExtOpt390) bldOptions;
	        String value = bldOptions390.getColid(); 
	        if( value == null)
	          value = "";
	        // Seeds the shared collection id with "" in place of null, so setVisible can copy it
	        // into the read-only field.
	        guide.putDetail("sCollId", value);
	    }
	    
	    // Set the advanced options "Enable java debugging or SQL debugging"
	    advOptions.put( CMResources.getString(443),Boolean.FALSE);
	    
	    // not for AS/400 or Java
	    if( !guide.isAS400() && !guide.isJava() )
		{
	    	// Set the advanced options "Enable java debugging or SQL debugging"
		  guide.putDetail( "bDebug", new Boolean( bldOptions.isForDebug() ) );	
		  // Overrides the false default with the stored debug flag; AS/400 and Java procedures
		  // keep false.
		  advOptions.put( CMResources.getString(443),guide.getDetail("bDebug") );
		}
	    
	    //enable DADX
	    if (sp.isModelResultSets())
	    {
	    	// The DADX detail starts from whether the procedure models result sets, and setVisible
	    	// and the build toggle restore the checkbox from it.
	    	guide.putDetail(DETAIL_DADX, new Boolean(true));
	    }
	    else
	    {
	    	guide.putDetail(DETAIL_DADX, new Boolean(false));
	    }

	    // ---compilation
	    // Set the advanced options  compile options
		String value = null;
		// Element 0 holds the compile options; on 390, element 1 is later kept as the compile test
		// options.
		String[] values = Utility.getOptionParts( bldOptions.getCompileOpts() );
		value = values[0];
		
		if( value == null)
			value = "";
		// Remembered so buildCompileOpts can restore it when Java debugging is switched off.
		defaultCompileOpt = value;
		
	    advOptions.put( CMResources.getString(495),value );
	    
	    // Set the advanced options link options
	    value = bldOptions.getLinkOpts() ;
		if( value == null)
			value = "";
		advOptions.put( CMResources.getString(491), value );
		
		// Set the advanced options precompile options
	    value = bldOptions.getPreCompileOpts();
		if( value == null)
			value = "";
		advOptions.put( CMResources.getString(498), value );
		
		// The remaining advanced entries exist only on 390, so code reading them (buildTestOpts,
		// the advanced dialog) is reached only on 390.
		if( guide.is390() )
		{
	    	String runTimeTestOpts = null;
	    	
	    	// Set the advanced options run-time options
			String[] runOpts = Utility.getOptionParts(bldOptions390.getRunTimeOpts()) ;
			value = runOpts[0];
			// Element 1 of the run time option parts becomes the run time test options used by
			// buildTestOpts.
			runTimeTestOpts = runOpts[1];
			
			if( value == null)
				value = "";
			advOptions.put( CMResources.getString(501), value );
			
			value = runTimeTestOpts;
			if( value == null)
				value = "";
			advOptions.put( CMResources.getString(500), value );
			
			// user can supply more in 390 dialog options
			value = "-nog -O";
			if( value == null)
				value = "";
			// Kept as the HPJ value that buildCompileOpts restores when debugging is switched off.
			defaultHPJ = value;
			advOptions.put( CMResources.getString(497), value );
			
			// Set the advanced options workload manager options
			value = bldOptions390.getWlm();
			if( value == null)
				value = "";
			advOptions.put( CMResources.getString(499), value );
			
			//Set the advanced option for compiler test options
			defaultCompileTest = values[1];

			// Set the advanced options  compile test options
			value = defaultCompileTest;
			if( value == null)
				value = "";
			// Null is stored as "", which keeps the indexOf calls in buildTestOpts from failing.
			advOptions.put( CMResources.getString(494),value  );
			
			// Set the advanced options bind options
			value = bldOptions390.getBindOpts() ;
			if( value == null)
				value = "";
			advOptions.put( CMResources.getString(493), value );
			
			// Set the advanced options pre-link options
			value = bldOptions390.getPrelinkOpts() ;
			if( value == null)
				value = "";
			advOptions.put( CMResources.getString(492), value );
			
			// Set the advanced option stay resident attribute
			boolean boolVal = bldOptions390.isStayResident();
			advOptions.put( CMResources.getString(490),new Boolean(boolVal) );
			
			// Set the advanced option for external security
			int security = bldOptions390.getExternalSecurity();
			advOptions.put( CMResources.getString(489),new Integer(security) );

			value = bldOptions390.getBuildName();
			String buildSchema = bldOptions390.getBuildSchema();
			// The build name is qualified with the schema only when the schema is non-empty, so
			// "S" and "P" give "S.P".
			if( buildSchema != null && buildSchema.length() > 0 )
				value = buildSchema + "." + value;
			
			// Set the advanced option for specific name or name
			if( value == null)
				value = "";
			advOptions.put( CMResources.getString(487), value );
			
			// Set the advanced option for owner
			value = bldOptions390.getBuildOwner();
			if( value == null)
				value = "";
			
			advOptions.put( CMResources.getString(544), value );
			
			// Set only on 390; the verbose checkbox that reads it also exists only on 390.
			guide.putDetail( "bVerbose", Boolean.FALSE );  //defaulted to false
		} 
	}
	
	/**
	 * Create the widget controls
	 *  
	 * @category Create
	 */
	public void createControl(Composite parent)
	{
		
		// Create the container composite 
		control = new Composite(parent, SWT.NONE);	
	     // Chooses between two help contexts for the whole page, one for Java and one for all
	     // other languages.
	     if (guide.isJava() )
	        WorkbenchHelp.setHelp(control, "com.ibm.etools.subuilder.sp_default_java");
	     else
	        WorkbenchHelp.setHelp(control, "com.ibm.etools.subuilder.sp_default_sql");
		
		GridLayout gridLayout = new GridLayout();
		// Rows follow a three-column grid: a label in the first column and a field spanning two,
		// or a full-width control spanning three.
		gridLayout.numColumns = 3;
		control.setLayout(gridLayout);
		
		// Set tab order
		Vector tabList = new Vector();		

		if( !guide.is390() )
		{		
			// Specific label
			gdLSpecific = new GridData();			
			// getControl is overridden to return the new composite, so children can be parented on
			// it before setControl is called at the end.
			lSpecific = new Label((Composite) getControl(), SWT.LEFT);
			lSpecific.setText(SUBuilderPlugin.createMnemonic(435));
			lSpecific.setLayoutData(gdLSpecific);
		
			// Specific text field
			gdTSpecific = new GridData();
			gdTSpecific.horizontalSpan = 2;
			gdTSpecific.horizontalAlignment = GridData.FILL;
			gdTSpecific.grabExcessHorizontalSpace = true;			
			tSpecific = new Text((Composite) getControl(), SWT.BORDER);
			tSpecific.setLayoutData(gdTSpecific);
			// The specific name field accepts at most 18 characters.
			tSpecific.setTextLimit(18);
			tabList.add( tSpecific );
		}
	    // The jar id row is added only when the language detail (default "SQL") is not one of the
	    // three literals.
	    if( (guide.getDetail("sLanguage","SQL") != "SQL") &&
	    	(guide.getDetail("sLanguage","SQL") != "PLI") && 
			(guide.getDetail("sLanguage","SQL") != "COBOL") )
	    {
		 // JavaJarID label
		 gdLJarID = new GridData();		 
		 lJarID = new Label((Composite) getControl(), SWT.LEFT);
		 lJarID.setText(SUBuilderPlugin.createMnemonic(436));
		 lJarID.setLayoutData(gdLJarID);
		
		 // JavaJarID text field
		 gdTJarID = new GridData();
		 gdTJarID.horizontalSpan = 2;
		 gdTJarID.horizontalAlignment = GridData.FILL;
		 tJarID = new Text((Composite) getControl(), SWT.BORDER);
		 tJarID.setLayoutData(gdTJarID);
		 tabList.add( tJarID );
	    }

		if( guide.is390() )
		{	
			// CollID label
			gdLCollID = new GridData();
			lCollID = new Label((Composite) getControl(), SWT.LEFT);
			lCollID.setText(SUBuilderPlugin.createMnemonic(444));
			lCollID.setLayoutData(gdLCollID);
			
			// CollID text field
			gdTCollID = new GridData();
			// A width hint of 1 keeps a long id from widening the column, while fill and grab
			// stretch the field over the remaining space.
			gdTCollID.widthHint = 1;
			gdTCollID.horizontalAlignment = GridData.FILL;
			gdTCollID.grabExcessHorizontalSpace = true;
			
			// Read-only, so the collection id changes only through the Browse dialog.
			tCollID = new Text((Composite) getControl(), SWT.BORDER | SWT.READ_ONLY);
			tCollID.setLayoutData(gdTCollID);
			
			String value = bldOptions390.getColid();
			if( value == null)
				value = "";
			tCollID.setText(value);
				
			// CollID Browse button
			gdBBrowse = new GridData();
			gdBBrowse.horizontalAlignment = GridData.END;
			bBrowse = new Button((Composite) getControl(), SWT.PUSH);
			bBrowse.setText(SUBuilderPlugin.createMnemonic(445));
			bBrowse.setToolTipText(SUBuilderPlugin.getString("TT_SP_OPTIONSPAGE_BTNCOLLID")); //$NON-NLS-1$
			bBrowse.setLayoutData(gdBBrowse);
			bBrowse.addSelectionListener(this);
			connection.getRDBConnection();
			bBrowse.setEnabled(true);
			tCollID.setEnabled(true);

			tabList.add( tCollID );
			tabList.add( bBrowse );
		}
		
		if (guide.isJava())
		{
			// Package label
			gdLPackage = new GridData();
			gdLPackage.horizontalSpan = 1;
			lPackage = new Label((Composite) getControl(), SWT.LEFT);
			lPackage.setText(SUBuilderPlugin.createMnemonic(437));
			lPackage.setLayoutData(gdLPackage);
			
			// Package text field
			gdTPackage = new GridData();
			gdTPackage.horizontalSpan = 2;
			gdTPackage.horizontalAlignment = GridData.FILL;
			tPackage = new Text((Composite) getControl(), SWT.BORDER);
			tPackage.setLayoutData(gdTPackage);
			tabList.add( tPackage );
		}
		
		// Group Database Access
		if (guide.isJava())
		{
			glGDBA = new GridLayout();
			glGDBA.numColumns = 1;
			gdGDBA = new GridData();
			gdGDBA.horizontalSpan = 3;
			gdGDBA.horizontalAlignment = GridData.FILL;
			gdGDBA.grabExcessHorizontalSpace = true;
			gDBA = new Group((Composite) getControl(), SWT.NONE);
			gDBA.setText(CMResources.getString(438));
			gDBA.setLayoutData(gdGDBA);
			gDBA.setLayout(glGDBA);			
			tabList.add( gDBA );
			
			// Dynamic button
			gdBDynamic = new GridData();
			bDynamic = new Button(gDBA, SWT.RADIO);
			bDynamic.setText(SUBuilderPlugin.createMnemonic(439)); 

			//check if driver is from SQLJ
			if (SUBuilderUtilityImpl.isSupportedSQLJConfiguration(theSP.getSchema().getDatabase())) 
			{
				// Static button
				gdBStatic = new GridData();
				bStatic = new Button(gDBA, SWT.RADIO);
				bStatic.setText(SUBuilderPlugin.createMnemonic(440));				
			}
		}
		
		// Build button
		gdBBuild = new GridData();
		gdBBuild.horizontalSpan = 3;	
		bBuild = new Button((Composite) getControl(), SWT.CHECK);
		bBuild.setText(SUBuilderPlugin.createMnemonic(442));
		bBuild.setLayoutData(gdBBuild);
		// Unboxing needs a Boolean under "bBuild" in the assist; a missing value throws
		// NullPointerException.
		bBuild.setSelection( (Boolean)guide.getDetail( "bBuild" ) );
		bBuild.addSelectionListener(this);
		tabList.add( bBuild );
		
		// Build for debug checkbox (not for Java)
		if (guide.isUNO() && !guide.isJava()) {
			gdBTest = new GridData();
			gdBTest.horizontalSpan = 3;	
			gdBTest.horizontalIndent = 18;
			
			bEnableDebug= new Button((Composite) getControl(), SWT.CHECK);
			bEnableDebug.setText(SUBuilderPlugin.createMnemonic(443));
			bEnableDebug.setLayoutData(gdBTest);
			bEnableDebug.setSelection( false );  // for debug the default is false
			bEnableDebug.setEnabled(false);
			bEnableDebug.addSelectionListener(this);
			tabList.add( bEnableDebug );
		}
		
		// for 390 & java on DB2 version 7 only
		if(guide.is390() && guide.isJava() && (guide.getDb2VersionN() == 7))
		{	
			// 'Show verbose output of build'
			gdBVerboseBuild = new GridData();
			gdBVerboseBuild.horizontalSpan = 3;	
			gdBVerboseBuild.horizontalIndent = 18;
			
			bVerboseBuild= new Button((Composite) getControl(), SWT.CHECK);
			bVerboseBuild.setText(SUBuilderPlugin.createMnemonic(545));
			bVerboseBuild.setLayoutData(gdBVerboseBuild);
			bVerboseBuild.setSelection( (Boolean)guide.getDetail( "bVerbose" ) );
			bVerboseBuild.setEnabled(false);
			tabList.add( bVerboseBuild );
		}
		
		// The DADX checkbox is added in every case but starts disabled; only ticking Build enables
		// it.
		gdBDadx = new GridData();
		gdBDadx.horizontalSpan = 3;	
		gdBDadx.horizontalIndent = 18;
		bDadx = new Button((Composite) getControl(), SWT.CHECK);
		bDadx.setText(SUBuilderPlugin.getString("SP_WIZ_OPTIONS_DADX")); //$NON-NLS-1$
		bDadx.setLayoutData(gdBDadx);
		bDadx.setSelection( false );
		bDadx.setEnabled(false);
		bDadx.addSelectionListener(this);
		tabList.add( bDadx );
		
		// 1 blank lines
		Label lSpacer = new Label((Composite) getControl(), SWT.LEFT);
		lSpacer.setText(" ");
		lSpacer.setLayoutData(new GridData());

		// Advanced button
		gdBAdvanced = new GridData();
		gdBAdvanced.horizontalSpan = 3;	
		bAdvanced = new Button((Composite) getControl(), SWT.PUSH);
		bAdvanced.setText(SUBuilderPlugin.createMnemonic(446));
		bAdvanced.setToolTipText(SUBuilderPlugin.getString("TT_SP_OPTIONSPAGE_BTNADVANCED")); //$NON-NLS-1$
		bAdvanced.setLayoutData(gdBAdvanced);
		bAdvanced.addSelectionListener(this);
		// Hidden by default and shown only on 390, where the advanced options table is fully
		// filled.
		bAdvanced.setVisible(false);
		tabList.add( bAdvanced );
		
		String value = null;

		if( guide.is390() )
		  bAdvanced.setVisible(true);
		
		if( tSpecific != null )
			WorkbenchHelp.setHelp(tSpecific, "com.ibm.etools.subuilder.sp_optionspage_specific");
		if( tJarID != null )
			WorkbenchHelp.setHelp(tJarID,    "com.ibm.etools.subuilder.sp_optionspage_jarid");
		if( tPackage != null )
			WorkbenchHelp.setHelp(tPackage,  "com.ibm.etools.subuilder.sp_optionspage_package");
		if( tCollID != null )
			WorkbenchHelp.setHelp(tCollID,   "com.ibm.etools.subuilder.sp_optionspage_colid");
		if( bDynamic != null )
			WorkbenchHelp.setHelp(bDynamic,  "com.ibm.etools.subuilder.sp_optionspage_dynamic");
		if( bStatic != null )
			WorkbenchHelp.setHelp(bStatic,   "com.ibm.etools.subuilder.sp_optionspage_static");
		if( bBuild != null )
			WorkbenchHelp.setHelp(bBuild,    "com.ibm.etools.subuilder.sp_optionspage_build");
		if( bEnableDebug != null )
			WorkbenchHelp.setHelp(bEnableDebug,   "com.ibm.etools.subuilder.sp_optionspage_debug");
		if( bAdvanced != null )
			WorkbenchHelp.setHelp(bAdvanced, "com.ibm.etools.subuilder.sp_optionspage_advanced"); 
		if( bVerboseBuild != null )
			WorkbenchHelp.setHelp(bVerboseBuild, "com.ibm.etools.subuilder.sp_optionspage_verbosebuild"); 
		if( bDadx != null )
			WorkbenchHelp.setHelp(bDadx, "com.ibm.etools.subuilder.sp_optionspage_enabledadx");
					
		// The tab order follows the order of the widgets added to tabList, which SUBuilderPlugin
		// turns into a tab list for the composite.
		control.setTabList(SUBuilderPlugin.createValidTabList(tabList, control));
		// Must come after all children exist, since the wizard treats the page as created once its
		// control is set.
		setControl(control);
	}
	
	/**
	 * Return the last created control instance
	 *  
	 * @category Access
	 */
	public Control getControl()
	{
		return control;
	}
	
	/**
	 * Set visibility property
	 *  
	 * @category access
	 */
	public void setVisible(boolean visible)
	{
		if (visible)
	   	{
			// Runs before the fields are filled, so a generated package name lands in the guide
			// and is shown by the tPackage step below.
			if (guide.is390() && guide.isJava()) //for java 0390 packages
			{		
				set390JavaPackage();
			}
			
			if (tSpecific != null)
				tSpecific.setText((String)guide.getDetail("sSpecificName"));
			if (tJarID != null)
			{
				String jarId = (String)guide.getDetail("sJarId");
				
				// Keeps the text from the last dot onward and replaces the prefix with the
				// upper-cased schema, e.g. "old.SQL123" under schema "dev" becomes "DEV.SQL123". A
				// jar id with no dot is taken whole as the name after the schema; a null id
				// throws.
				int pos = jarId.lastIndexOf('.');
				// An id without a dot, for example "X", is turned into ".X" before the schema is
				// prepended.
				jarId = (pos >= 0) ? jarId.substring(pos, jarId.length()) : "." + jarId;
				jarId = ((RLRoutine)((LangSpCreateWizard)getWizard()).getSP()).getSchema().getName().toUpperCase() + jarId;
				
				guide.putDetail("sJarId", jarId);				
				tJarID.setText((String)guide.getDetail("sJarId"));
			}
			if (tCollID != null)
				tCollID.setText((String)guide.getDetail("sCollId"));
			if (tPackage != null)
				tPackage.setText((String)guide.getDetail("sPackage"));
			// Compares by reference with the same literals that updateOptions stores, so the radio
			// buttons reflect what an earlier hide of this page recorded.
			if (bStatic != null)
				bStatic.setSelection((((String)guide.getDetail("sDBAccess")) == "sDBAccessStatic"));
			if (bDynamic != null)
				bDynamic.setSelection((((String)guide.getDetail("sDBAccess")) == "sDBAccessDynamic"));
			if (bBuild != null)
				bBuild.setSelection((Boolean)guide.getDetail("bBuild"));	
			if( bEnableDebug != null)
			{
				bEnableDebug.setSelection( (Boolean)guide.getDetail( "bDebug" ));	
				// Keeps the advanced table's debug entry in step with the detail that is shown.
				advOptions.put( CMResources.getString(443),guide.getDetail("bDebug") );
			}
			if( bVerboseBuild != null)
				bVerboseBuild.setSelection( (Boolean)guide.getDetail( "bVerbose" ));
			if (bDadx != null)
			{
				bDadx.setSelection((Boolean)guide.getDetail(DETAIL_DADX));
			}
	   	}
		else
		{
			// save values
			updateOptions();
		}
		// Runs for both show and hide; the page counts as complete once the assist is bound.
		setPageComplete(validatePage());
		super.setVisible(visible);
	}
	
	/**
	 * Copies each created widget into the assist; fields that this platform and language never
	 * created leave their details unchanged.
	 */
	public void updateOptions() {
		if (tSpecific != null)
			guide.putDetail("sSpecificName", tSpecific.getText());
		if (tJarID != null)
			guide.putDetail("sJarId", tJarID.getText());
		if (tCollID != null)
			guide.putDetail("sCollId", tCollID.getText());
		if (tPackage != null)
			guide.putDetail("sPackage", tPackage.getText());
		if (bStatic != null)
		{
			// Only a selected radio writes the access mode, so if neither is selected the previous
			// "sDBAccess" value stays.
			if (bStatic.getSelection())
				guide.putDetail("sDBAccess", "sDBAccessStatic");
		}
		if (bDynamic != null)
		{
			if (bDynamic.getSelection())
				guide.putDetail("sDBAccess", "sDBAccessDynamic");
		}
		if (bBuild != null)
			guide.putDetail("bBuild", new Boolean(bBuild.getSelection()));
		if( bEnableDebug != null)
		{
			guide.putDetail("bDebug", new Boolean(bEnableDebug.getSelection()));
		}
		// always do this
		putAdvOption(CMResources.getString(443), guide.getDetail("bDebug") );

		if( bVerboseBuild != null)
			guide.putDetail("bVerbose", new Boolean(bVerboseBuild.getSelection()));
		if (bDadx != null)
			guide.putDetail(DETAIL_DADX, new Boolean(bDadx.getSelection()));
	}
	
	public boolean isCurrent()
	{
		return isCurrentPage();
	}
	
	public boolean validatePage()
	{
		// Completion depends only on whether the assist is bound, not on any field's contents.
		boolean valid = true;
		if (guide == null)
			valid = false;
		return valid;       
	}
	
	/**
	 * Return the the advanced options.
	 */
	public Object getAdvOption(String key)
	{
		return advOptions.get(key);
	}
	
	/**
	 * Where we add to advanced options
	 */
	public void putAdvOption(String key, Object value)
	{
		advOptions.put(key, value);
	}
		
	/**
	 * Default selection, such as Enter in a field, needs no action on this page.
	 */
	public void widgetDefaultSelected(SelectionEvent event) 
	{		
	}

	public void widgetSelected(SelectionEvent event) 
	{		

	  Object source = event.getSource();
	  // Ticking Build enables the dependent checkboxes; unticking clears and disables them.
	  if( source.equals( bBuild ) )
	  {
		guide.putDetail("bBuild", new Boolean(bBuild.getSelection()));
       		
		// Only the widgets are cleared; the "bDebug" and DADX details are kept, so ticking Build
		// again restores the earlier choices.
		if( !bBuild.getSelection() )
		{
		  if( bEnableDebug != null ) //  not available for java
          {
			bEnableDebug.setSelection(false);	
			bEnableDebug.setEnabled(false);
          }
		  
		  if( bVerboseBuild != null )
				bVerboseBuild.setEnabled(false); 
		  if (bDadx != null)
	      {
				bDadx.setEnabled(false); 
				bDadx.setSelection(false);
	      }  
		}
		else
		{
			// only allow debug if the server supports it
            boolean serverDebug = true;
            
            // Offline connections are treated as debuggable; online ones are asked whether Java or
            // SQL debugging is supported.
            if (guide.isJava())
            {
            	// test if runtime supports java debug statements
            	if (!connection.isOffline())
            	    serverDebug = DebugMenuUtil.isJavaDebuggable(connection);
            }
            else
            { // test if runtime supports SQL debug
            	if( !connection.isOffline() && serverDebug )
                { 
            	    serverDebug = DebugMenuUtil.isSQLDebuggable(connection);
                }
            }
            boolean value = (Boolean)guide.getDetail( "bDebug" );
            
		  if( bEnableDebug != null )
          {
			if( serverDebug == true)
			 {
				// Restores the stored debug choice rather than the cleared widget state.
				bEnableDebug.setSelection( value ); // set original or changed value 
				bEnableDebug.setEnabled(true);	
			 }
			else
		 	  bEnableDebug.setEnabled(false);
          }
		  
		  if( bVerboseBuild != null )
				bVerboseBuild.setEnabled(true); 
		  if (bDadx != null)
		  {
		  	bDadx.setEnabled(true);
		  	// Restores the DADX checkbox from the detail kept while Build was unticked.
		  	bDadx.setSelection((Boolean)guide.getDetail(DETAIL_DADX));
		  }
		}
	  }
	  else if (source.equals(bDadx))
	  {
		  guide.putDetail(DETAIL_DADX, new Boolean(bDadx.getSelection()));
	  }
	  else if( source.equals( bEnableDebug ) )
	  {
		guide.putDetail("bDebug", new Boolean(bEnableDebug.getSelection()));
       	// On 390 the debug choice rewrites option strings: test options for non-Java procedures,
       	// compile options for Java.
       	if(guide.is390())
       	{
       		if( !guide.isJava() )
       			buildTestOpts();
       		else 
       			buildCompileOpts();
       	}
       }
       else if ( source.equals( bAdvanced ) )
       {
          // The dialog is created once and reused; the first time, the current collection id is
          // stored in the advanced table before construction, and later opens pass it through
          // setPackage.
          if( dOpts390 == null )
          {
        	advOptions.put( CMResources.getString(444),(String)getCollid() );
            dOpts390 = new LangSpDialogOptions390( getControl(), guide, this, theSP );
          }
          else 
        	  dOpts390.setPackage((String)getCollid());
          
          dOpts390.open();
       }
       else if (source.equals(bBrowse))
        {
       	System.out.println("Pressing COLLID Button"); //$NON-NLS-1$
          
			RLDBConnection con = connection;
			
      	// The browser opens only when the connection check passes.
      	if(!Utility.isConnectionOK(con)) return;
      	{
				// open collection id browser dialog
      	            DialogDCBrowserCollectionId dCollID = new DialogDCBrowserCollectionId(this.getShell(), theSP );
					
					Vector v = new Vector();
					// Seeds the browser with the current collection id.
					v.addElement( (String)tCollID.getText() );
					
					dCollID.display(v);
                            dCollID.open();
					// The field changes only when the dialog was not cancelled and produced a
					// result.
					if (!dCollID.isCancelled())
					{
						if (dCollID.getResult() != null)
							tCollID.setText( (String)dCollID.getResult() );
					}
      	}
       }
	}

	/**
	 * Turns the 390 run time and compile test options on or off while keeping any parenthesised
	 * template part, so "NOTEST(ALL)" becomes "TEST(ALL)" and back. Both entries must be non-null,
	 * which initializeCreateOptions ensures on 390.
	 */
	private void buildTestOpts()      //used for 3/90 only
    {     
    	// default to the template values
    	String runTestOpt = (String)advOptions.get( CMResources.getString(500) );
    	String compTestOpt = (String)advOptions.get( CMResources.getString(494) );
    	
    	if( bEnableDebug != null)
    	  advOptions.put( CMResources.getString(443), new Boolean( bEnableDebug.getSelection() ) );
    		
    	
        if( bEnableDebug != null &&  bEnableDebug.getSelection() ) {
    		String ipAddr = DbUtil.getIPAddress();
    		// Without a '(' (for example an empty entry), enabling uses the stock TCP/IP test
    		// string built with the local IP address.
    		int index = runTestOpt.indexOf( '(' );  // default runtime and compile opts 	    
    		if( index >= 0)	  // template opts    	
    			runTestOpt = "TEST" + runTestOpt.substring(index);
    		else  // stock opts
    		    runTestOpt = "TEST(ALL,*,,VADTCPIP&" +  ipAddr + ":*)";
    		
        	index = compTestOpt.indexOf( '(' );  // default runtime and compile opts 	    
    		if( index >= 0)	  // template opts    	
    			compTestOpt = "TEST" + compTestOpt.substring(index);
    		else  // stock opts
    		    compTestOpt = defaultCompileTest;    
    	}
    	else 
    	{             	
        	int index = runTestOpt.indexOf( '(' );  // default runtime and compile opts 	    
    		if( index >= 0)	  // template opts    	
    			runTestOpt = "NOTEST" + runTestOpt.substring(index);
    		else  // stock opts
    		    runTestOpt = "NOTEST";    
    		
        	index = compTestOpt.indexOf( '(' );  // default runtime and compile opts 	    
    		if( index >= 0)	  // template opts    	
    			compTestOpt = "NOTEST" + compTestOpt.substring(index);
    		else  // stock opts
    			compTestOpt = "NOTEST";    
    	}
    	
    	// update the advanced options with revised test options    	
    	advOptions.put( CMResources.getString(494), compTestOpt );
    	advOptions.put( CMResources.getString(500), runTestOpt );
		
    }
    
	/**
	 * For Java on 390, debugging sets both compile entries to "-g"; switching it off restores the
	 * defaults recorded by initializeCreateOptions.
	 */
	private void buildCompileOpts()    //used for java only
    {     
    	// default to the template values
    	String compileOpt = (String)advOptions.get( CMResources.getString(495) );
    	String HPJcompileOpt = (String)advOptions.get( CMResources.getString(497));
    	
    	if( bEnableDebug != null)
    	  advOptions.put( CMResources.getString(443), new Boolean( bEnableDebug.getSelection() ) );
    		
    	
        if( bEnableDebug != null &&  bEnableDebug.getSelection() ) {
    		compileOpt = "-g";
    		HPJcompileOpt = "-g";
    	}
    	else 
    	  {             	
    		    compileOpt = defaultCompileOpt ; //default opt from above
    		    HPJcompileOpt = defaultHPJ;
    		    
    	}
    	
    	// update the advanced options with revised compile options    	
    	advOptions.put( CMResources.getString(495), compileOpt );
    	advOptions.put( CMResources.getString(497), HPJcompileOpt );
    		
    }

	public void setJarID(String ID)
    {
		// Rebinds the assist from the wizard first, so it can run before initializeCreateOptions;
		// theSP must already be set when ID is null.
		guide= ((LangSpCreateWizard)getWizard()).getAssist();
		if(ID==null)
		{
			// The default id is the schema name plus ".SQL" and the page timestamp, so schema
			// "DEV" gives "DEV.SQL" followed by 13 or 14 digits.
			ID= theSP.getSchema().getName()+".SQL"+currenttime;
		}
        guide.putDetail("sJarId", ID);
    }
	
	public String getJarID()
    {  String jarID=(String)guide.getDetail("sJarId");
    	return jarID;
    }
	
	public String getSpecific()
	{
		String spec=(String)guide.getDetail("sSpecificName");
		return spec;
	}
	
	public void setPackage(String packname)
    {
        guide.putDetail("sPackage", packname);
    }
	/**
	 * Returns null for non-Java procedures; otherwise the trimmed field text, or the stored detail
	 * when the field has not been created.
	 */
	public String getPackage()
    {   if (guide.isJava()) 
    	  {
	       if (tPackage==null)
	         return (String)guide.getDetail("sPackage");
	       else return tPackage.getText().trim() ;
    	  }
    	else return null;
    }
	
	public boolean isStatic()
    {
		// False whenever the static radio was not created, that is, when there is no supported
		// SQLJ configuration.
		if (guide.isJava() && bStatic!=null && bStatic.getSelection())
	    	{return true;}
		else return false;
    }
	
	/**
	 * An absent field or blank text yields "NULLID", so callers always get a non-empty id.
	 */
	public String getCollid()
    {     String collid="";
    	  if (tCollID!=null)
    	     collid=tCollID.getText().trim();
          if (collid.equals("") ) 
           collid="NULLID"; 
    	  
    	   return collid;
    }
	
	public boolean isBuildForDebug(){
		if( bEnableDebug != null &&   bEnableDebug.getSelection())
			return true;
		else return false;
	}
	
	public boolean isVerboseBuild(){
		if( bVerboseBuild != null &&   bVerboseBuild.getSelection())
			return true;
		else return false;
	}
	
	public boolean isModelResultSets()
    {
		if (bDadx != null && bDadx.getSelection())
	    	{return true;}
		else return false;
    }
	
	/**
	 * Generates "PKG" plus the page timestamp only when no package is set yet, so a name the user
	 * typed or a stored name is kept.
	 */
	private void set390JavaPackage()
	{
		StringBuffer sname=new StringBuffer();
		String javaPackage=getPackage();
		if(javaPackage!=null && javaPackage.length()>0)
			return;
		else
		{	sname.append("PKG");	
			sname.append(currenttime);
			setPackage(sname.toString());
		}
	}	
	
	/**
	 * Binds the wizard's shared assist; validatePage stays false until this or
	 * initializeCreateOptions has run.
	 */
	public void  initAssist()
	{
		guide= ((LangSpCreateWizard)getWizard()).getAssist();
	}
}
