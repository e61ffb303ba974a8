/*
 * Runs a stored-procedure creation wizard page that shows a collection ID field with a browse
 * button and a button that opens a dialog of z/OS advanced options. It moves values between its
 * widgets and the wizard assist's detail map. initializeCreateOptions must run before
 * createControl, because createControl reads guide.is390() and bldOptions390.
 * initializeCreateOptions seeds the advOptions table from the procedure's first extended-options
 * entry. setVisible loads widget text from the detail map when the page is shown, and
 * updateOptions writes it back when the page is hidden. widgetSelected handles the advanced dialog
 * and the collection browser.
 */
package com.ibm.ftt.subuilder.ui.wizard.pages;

import com.ibm.datatools.common.ui.diagnoser.util.SmartUtil;
import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.core.ui.commonwidgets.DialogDCBrowserCollectionId;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.db.models.db2.DB2ExtendedOptions;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;
import com.ibm.ftt.subuilder.ui.wizard.LangSpCreateWizard;
import com.ibm.ftt.subuilder.ui.wizard.LangSpCreateWizardAssist;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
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
 * SP create - name of Stored Procdure and other options choice.
 *
 */
public class LangSpCreatePageOptions extends LangSpCreatePage implements SelectionListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "  +  //$NON-NLS-1$
			"Copyright IBM Corp. 2002 All rights reserved.  " +   //$NON-NLS-1$
			"US Government Users Restricted Rights - " +   //$NON-NLS-1$
			"Use, duplication or disclosure restricted by " +   //$NON-NLS-1$ 	
			"GSA ADP Schedule Contract with IBM Corp.";   //$NON-NLS-1$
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
	protected Button bVerboseBuild;
	protected Button bAdvanced;
	protected Button bDadx;
	protected Group gDBA;

	/**
	 * Wizard assist whose detail map is shared with other pages; it is set by
	 * initializeCreateOptions, initAssist or setJarID, and most methods here dereference it
	 * without a null check.
	 */
	protected LangSpCreateWizardAssist guide;
	/**
	 * Advanced option values keyed by "ADVOPTS_..." strings; the table itself is handed to the
	 * advanced dialog when that dialog is first created.
	 */
	protected Hashtable advOptions;
	protected Hashtable options;
	protected DB2Procedure theSP;

	/**
	 * Created lazily on the first Advanced click and reused on later clicks.
	 */
	protected LangSpDialogOptions390 dOpts390;

	/**
	 * First element of the procedure's extended options list, or null when the list is null or
	 * empty.
	 */
	protected DB2ExtendedOptions bldOptions;
	/**
	 * The same object as bldOptions, cast to its z/OS type; it is set only when the assist reports
	 * z/OS.
	 */
	protected ZSeriesRoutineExtOptions bldOptions390;

	protected ConnectionInfo connection;
	protected IConnectionProfile profile;
	
	protected String defaultCompileTest=null;
	protected String defaultCompileOpt = null;
	protected String defaultHPJ = null; 
	
	/**
	 * True when setName received a name with no schema part.
	 */
	protected boolean isImplicitSchema;
	/**
	 * Timestamp digits used as the suffix of the default jar ID and package names.
	 */
	protected String currenttime;
	
	//constants
	public static String DETAIL_DADX = "bDadx"; //$NON-NLS-N$
	
	/**
	 * Constructor.
	 * @param name
	 * @param sp
	 * @param cwa
	 */
	public LangSpCreatePageOptions(String name, DB2Procedure sp, LangSpCreateWizardAssist cwa) {
		super(name);
		Date now = new Date();
		// hh is the 12-hour clock, so a morning and an evening time can produce the same digits;
		// SS prints milliseconds with at least two digits, so the formatted string has 14 or 15
		// characters.
		SimpleDateFormat formatter = new SimpleDateFormat("yyMMddhhmmssSS"); //$NON-NLS-1$
		String s= formatter.format(now);
		// Drops the first digit of the two-digit year, leaving 13 or 14 characters.
		currenttime = s.substring(1, s.length());		
		advOptions = new Hashtable(10);
		options = new Hashtable(10);
		
		setTitle(RoutinesMessages.SP_CREATE_SP_OPTIONS);
		setDescription(RoutinesMessages.SP_CREATE_OPTIONS_EXPL);
	}

	/**
	 * Initializes the Wizard guide and DB2Procedure instance.
	 *
	 * @param sp
	 * @param cwa
	 */
	public void initializeCreateOptions(DB2Procedure sp, LangSpCreateWizardAssist cwa) {
		guide = cwa;
		theSP = sp;
		profile = cwa.getConnectionProfile();
		connection =
			LangSUBuilderUtilityImpl.getConnectionInfoFromProfile(profile);
		// Initialize all of the advanced options (like COMPILE and BIND)
		List ebo = sp.getExtendedOptions();
		// Only the first entry is used; any further entries are ignored.
		if (ebo != null && ebo.size() > 0) {
			bldOptions = (DB2ExtendedOptions) ebo.iterator().next();
		}
		
		// Nothing to initialize without extended build options.
		if (bldOptions == null) {
			// Returning here leaves advOptions empty and puts no details; createControl still
			// works because it checks bldOptions390 for null.
			return;
		}
		
		if (guide.is390()) {
			// Assumes that on z/OS the extended options object is a ZSeriesRoutineExtOptions; any
			// other type raises ClassCastException.
			bldOptions390 = (ZSeriesRoutineExtOptions)bldOptions;
			// Initialize the new options that appear on the top Options page
			String value = null;
			
			value = bldOptions390.getColid();
			if(value == null) {
				value = "";
			}
			// Seeds the detail that setVisible later copies into the collection ID text.
			guide.putDetail("sCollId", value);


		}	
		advOptions.put("ADVOPTS_DEBUG",Boolean.FALSE);	

		// The DADX checkbox detail starts from the procedure's model-result-sets flag.
		guide.putDetail(DETAIL_DADX, new Boolean(sp.isModelResultSets()));

		

		// Initialize the compile option
		String value = null;
		// Element 0 of the split is used as the compile options, and element 1 is used further
		// down as the compile test options.
		String[] compileOpts = Utility.getOptionParts(bldOptions.getCompileOpts());
		value = compileOpts[0];
		if (value == null) {
			value = "";
		}	
		// For COBOL and PLI, a fixed option string replaces whatever compile options the model
		// held.
		if(sp.getLanguage().equalsIgnoreCase("COBOL"))
		{
			value="TEST,ADATA,EXIT(ADEXIT(ELAXMGUX))";
		}
		// PL/I to show XINFO
		if(sp.getLanguage().equalsIgnoreCase("PLI"))
		{
			value="TEST,RULES(NOLAXDCL),XINFO(XML)";
		}
		
		// Keeps the value after any language override.
		defaultCompileOpt = value;
		advOptions.put("ADVOPTS_COMPILE", value);		
		
		value = bldOptions.getLinkOpts();
		if (value == null) {
			value = "";
		}
		advOptions.put("ADVOPTS_LINK",value);

		value = bldOptions.getPreCompileOpts();
		if (value == null) {
			value = "";
		}
		advOptions.put("ADVOPTS_PRECOMPILE", value);



		if (guide.is390()) {

			// Initialize the run-time options and the run-time test options

			String runTimeTestOpts = null;
			// Split the same way as the compile options: element 0 holds the run-time options and
			// element 1 the run-time test options.
			String[] runOpts = Utility.getOptionParts(bldOptions390.getRunTimeOpts());
			value = runOpts[0];
			runTimeTestOpts = runOpts[1];
			if (value == null) {
				value = "";
			}
			advOptions.put("ADVOPTS_RUNTIME",value);
			value = runTimeTestOpts;
			if (value == null) {
				value = "";
			}
			advOptions.put("ADVOPTS_RUNTIMETEST",value);

			// Initialize the WLMJE option
			value = bldOptions390.getWlm();
			if (value == null) {
				value = "";
			}
			advOptions.put("ADVOPTS_WLMENVJ",value);
			
			// Initialize the compile test option
			defaultCompileTest = compileOpts[1];
			value = defaultCompileTest;
			if (value == null) {
				value = "";
			}	
			advOptions.put("ADVOPTS_COMPILETEST", value);		
			
			// Initialize the bind option
			value = bldOptions390.getBindOpts();
			if (value == null) {
				value = "";
			}

			advOptions.put("ADVOPTS_BINDENVJ", value);
			
			// Initialize the Pre-link option
			value = bldOptions390.getPrelinkOpts();
			if (value == null) {
				value = "";
			}
			// Readers of advOptions must use this exact key string.
			advOptions.put("ADVOPTS_ADVOPTS_PRELINK",value);
			
			boolean boolVal;
			// Initialize the StayResident option
			boolVal = bldOptions390.isStayResident();
			advOptions.put("ADVOPTS_STAYRESIDENT", new Boolean(boolVal));
			// Initialize the External security option
			int security;
			security = bldOptions390.getExternalSecurity();
			advOptions.put("ADVOPTS_EXTERNALSECURITY", new Integer(security));
			
			// Initialize the Builder and buildOwner option
			value = bldOptions390.getBuildName();
			// With schema "S" and name "N" the builder becomes "S.N"; an empty or null schema
			// leaves the name alone.
			String buildSchema = bldOptions390.getBuildSchema();
			if(buildSchema != null && buildSchema.length() > 0) {
				value = buildSchema + "." + value;
			}
			// The default is used only when no schema was prefixed and the build name is null.
			if (value == null) {
					value = "SYSPROC.ELAXMREX";
			}			
			advOptions.put("ADVOPTS_BUILDER", value);

			value = bldOptions390.getBuildOwner();
			if (value == null) {
				value = "";
			}	
			advOptions.put("ADVOPTS_BUILDOWNER", value);		
			// The verbose flag is reset to false only on z/OS.
			guide.putDetail("bVerbose", Boolean.FALSE);

		}
	}

	public void createControl(Composite parent) {

		control = new Composite(parent, SWT.NONE);
//		 ContextHelp
		WorkbenchHelp.setHelp(control, "com.ibm.etools.subuilder.sp_default_sql");

		GridLayout gridLayout = new GridLayout();
		
		// Three columns hold the label, text and browse button of the collection ID row.
		gridLayout.numColumns = 3;
		control.setLayout(gridLayout);
		Vector tabList = new Vector();

		if (guide.is390()) {

			gdLCollID = new GridData();
			lCollID = new Label(control, SWT.LEFT);
			lCollID.setText(RoutinesMessages.SP_OPTIONS_COLLECTIONID_MN);
			lCollID.setLayoutData(gdLCollID);

			gdTCollID = new GridData();
			// A width hint of 1, combined with FILL and grab, lets the text take the leftover
			// width without its preferred size widening the page.
			gdTCollID.widthHint = 1;
			gdTCollID.horizontalAlignment = GridData.FILL;
			gdTCollID.grabExcessHorizontalSpace = true;
			// getControl returns the control field, so the parent is the composite created above,
			// even before setControl runs.
			tCollID = new Text((Composite) getControl(), SWT.BORDER);
			tCollID.setLayoutData(gdTCollID);
			// bldOptions390 is null when initializeCreateOptions returned early or the platform is
			// not z/OS.
			String value = bldOptions390 != null ? bldOptions390.getColid() : null;
			if (value == null) {
					value = "";
			}
			tCollID.setText(value);

			gdBBrowse = new GridData();
			gdBBrowse.horizontalAlignment = GridData.END;
			bBrowse = new Button((Composite) getControl(), SWT.PUSH);
			bBrowse.setText(RoutinesMessages.MQ_UDF_BROWSE);
			bBrowse.setToolTipText(RoutinesMessages.TT_SP_OPTIONSPAGE_BTNCOLLID);//String TT_SP_OPTIONSPAGE_BTNCOLLID is displayed as the tool tip message
			bBrowse.setLayoutData(gdBBrowse);
			bBrowse.addSelectionListener(this);
			bBrowse.setEnabled(true);
			tCollID.setEnabled(true);
			tabList.add(tCollID);
			tabList.add(bBrowse);
		}

		// The spacer sits alone in a row cell; the Advanced button spans all three columns, so it
		// wraps to the next row.
		Label lSpacer = new Label((Composite) getControl(), SWT.LEFT);
		lSpacer.setText(" "); //$NON-NLS-N$ //$NON-NLS-N$

		lSpacer.setLayoutData(new GridData());		

		gdBAdvanced = new GridData();

		gdBAdvanced.horizontalSpan = 3;

		bAdvanced = new Button((Composite) getControl(), SWT.PUSH);

		bAdvanced.setText(RoutinesMessages.SP_CREATE_OPTIONS_ADVANCED);
		bAdvanced.setToolTipText(RoutinesMessages.TT_SP_OPTIONSPAGE_BTNADVANCED);
		bAdvanced.setLayoutData(gdBAdvanced);
		//tool tip
		//String TT_SP_OPTIONSPAGE_BTNADVANCED is displayed as the tool tip message
		
		bAdvanced.addSelectionListener(this);

		// Hidden by default and shown only on z/OS, but the button is created and listened to on
		// every platform.
		bAdvanced.setVisible(false);
		
		tabList.add(bAdvanced);

		if (guide.is390()) {
			bAdvanced.setVisible(true);
		}
		// Set context-sensitive help IDs for each of the swt controls.

		if (tSpecific != null) {

			WorkbenchHelp.setHelp(tSpecific, "com.ibm.etools.subuilder.sp_optionspage_specific");

		}	

		if (tJarID != null) {

			WorkbenchHelp.setHelp(tJarID, "com.ibm.etools.subuilder.sp_optionspage_jarid");

		}	

		if (tPackage != null) {

			WorkbenchHelp.setHelp(tPackage, "com.ibm.etools.subuilder.sp_optionspage_package");

		}	

		if (tCollID != null) {

			WorkbenchHelp.setHelp(tCollID, "com.ibm.etools.subuilder.sp_optionspage_colid");

		}	

		if (bDynamic != null) {

			WorkbenchHelp.setHelp(bDynamic, "com.ibm.etools.subuilder.sp_optionspage_dynamic");

		}	

		if (bStatic != null) {

			WorkbenchHelp.setHelp(bStatic, "com.ibm.etools.subuilder.sp_optionspage_static");

		}	

		if (bAdvanced != null) {

			WorkbenchHelp.setHelp(bAdvanced, "com.ibm.etools.subuilder.sp_optionspage_advanced");

		}	

		if (bVerboseBuild != null) {

			WorkbenchHelp.setHelp(bVerboseBuild, "com.ibm.etools.subuilder.sp_optionspage_verbosebuild");

		}	

		if (bDadx != null) {

			WorkbenchHelp.setHelp(bDadx, "com.ibm.etools.subuilder.sp_optionspage_enabledadx");

		}	

		// Registers the finished composite with the wizard page.
		setControl(control);
		
		if (tCollID != null) {
			// Typing "abc" inserts "ABC". The trimmed text is assigned only when its case changes,
			// so pasting " ABC" keeps its space.
			tCollID.addVerifyListener(new VerifyListener() {
				//When a user input the text, it will automatically conver to uppercase letter.
				public void verifyText(VerifyEvent e)
				{
					String text = e.text.trim();
					String textToUpperCase = text.toUpperCase();
					if (!textToUpperCase.equals(text))
						e.text = textToUpperCase; // reset
				}

			});
		}

	}

	public Control getControl() {

		return control;

	}

/**
	 * This is a key method in this class because this method must set up
	 * the current values on the GUI.
	 * Called whenever the page "appears" on the screen.
	 *
	 * @param visible - whether the page is displayed or not.
	 */
	public void setVisible(boolean visible) {
		// On show, detail values overwrite the widgets; on hide, the widgets are written back
		// through updateOptions.
		if (visible) {
			if (tSpecific != null) {
				tSpecific.setText((String)guide.getDetail("sSpecificName"));
			}
			if (tJarID != null) {
				// Prefix the part from the last '.' on with the upper-case schema name
				String s =((String)guide.getDetail("sJarId"));
				// If sJarId holds no '.', it is taken whole as the name after the schema.
				int pos = s.lastIndexOf('.');
				// For sJarId "OLD.SQL1" with schema "myschema", the result is "MYSCHEMA.SQL1"; for
				// "X", with no dot, it is "MYSCHEMA.X".
				s = (pos >= 0) ? s.substring(pos,s.length()) : "." + s;
				s = ((LangSpCreateWizard)getWizard()).getSP().getSchema().getName().toUpperCase() + s;
				guide.putDetail("sJarId", s);
				tJarID.setText((String)guide.getDetail("sJarId"));
			}
			if (tCollID != null) {
				tCollID.setText((String)guide.getDetail("sCollId"));
			}
			if (tPackage != null) {
				tPackage.setText((String)guide.getDetail("sPackage"));
			}
			if (bStatic != null) {
				// The == comparison matches because updateOptions stores these same string
				// literals, and Java interns literals.
				bStatic.setSelection((String)guide.getDetail("sDBAccess") == "sDBAccessStatic");
			}
			if (bDynamic != null) {
				bDynamic.setSelection((String)guide.getDetail("sDBAccess") == "sDBAccessDynamic");
			}
			if (bVerboseBuild != null) {
				bVerboseBuild.setSelection(((Boolean) guide.getDetail("bVerbose")).booleanValue());
			}
			if (bDadx != null) {
				bDadx.setSelection(((Boolean) guide.getDetail(DETAIL_DADX)).booleanValue());
			}

		} else {

			updateOptions();

		}

		// Runs on both show and hide, so the completion state tracks whether the assist is set.
		setPageComplete(validatePage());
		super.setVisible(visible);

	}

public void updateOptions() {

		// Method is called from setVisible to take control values from GUI
		// and set the results in the guide's hashtable options.
		
		if (tSpecific != null) {
			guide.putDetail("sSpecificName", tSpecific.getText());
		}
		if (tJarID != null) {
			guide.putDetail("sJarId", tJarID.getText());
		}

		if (tCollID != null) {

			guide.putDetail("sCollId", tCollID.getText());
		}

		if (tPackage != null) {

			guide.putDetail("sPackage", tPackage.getText());

		}

		// If neither radio button is selected, sDBAccess keeps its previous value.
		if (bStatic != null && bStatic.getSelection()) {

			guide.putDetail("sDBAccess", "sDBAccessStatic");

		}

		if (bDynamic != null && bDynamic.getSelection()) {

			guide.putDetail("sDBAccess", "sDBAccessDynamic");

		}

		if (bVerboseBuild != null) {
			guide.putDetail("bVerbose", new Boolean(bVerboseBuild.getSelection()));
		}
		
		if (bDadx != null) {
			guide.putDetail(DETAIL_DADX, new Boolean(bDadx.getSelection()));
		}
}

	public boolean isCurrent() {

	// Uses Wizard container to get current page.
		return isCurrentPage();
	}
	
/**
 * The page is valid exactly when the wizard assist has been set.
 */
public boolean validatePage() {
		// The page is valid once the wizard assist is available.
		boolean result = true;

		if (guide == null) {
			result = false;

		}

		return result;

	}

	/**
	 * Method to get an advanced option (DB2 specific).
	 *
	 * @param key
	 */
	public Object getAdvOption(String key) {

		return advOptions.get(key);

	}

	/**
	 * Method to set an extended advanced option (DB2 specific).
	 *
	 * @param key
	 * @param obj
	 */
	public void putAdvOption(String key, Object obj) {

		advOptions.put(key, obj);

	}

	// SelectionListener implementation
	public void widgetDefaultSelected(SelectionEvent arg0) {
	}
	


/**
 * Dispatches on the source widget: the DADX checkbox, the Advanced button, or the Browse button.
 */
public void widgetSelected(SelectionEvent arg0) {

        Object source = arg0.getSource();

		if (source.equals(bDadx)) {

			guide.putDetail(DETAIL_DADX, new Boolean(bDadx.getSelection()));

		} else if (source.equals(bAdvanced)) {

			if (dOpts390 == null) {
				// On the first open, the collection ID is stored in advOptions before the dialog
				// is built from that table; later opens push the current ID with setPackage
				// instead.
				advOptions.put("ADVOPTS_COLLECTIONID", getCollid());
				dOpts390 =  new LangSpDialogOptions390(getControl(), guide, this, theSP, connection, advOptions);
			} else {
				dOpts390.setPackage(getCollid());
			} 

			dOpts390.open();

		} else if (source.equals(bBrowse)) {

			// Without a connected profile, a Browse click does nothing.
			if (profile != null && (LangSUBuilderUtilityImpl.isConnected(profile))) {

				DialogDCBrowserCollectionId dCollID =  new DialogDCBrowserCollectionId(getShell(), connection);
				// The current text is passed to the browser as its initial value.
				Vector v = new Vector();
				v.addElement(tCollID.getText());
				dCollID.display(v);
				dCollID.open();

				// The text changes only when the user confirmed the dialog and it returned a
				// value.
				if (!(dCollID.isCancelled()) && dCollID.getResult() != null) {
					String value = dCollID.getResult();

					tCollID.setText(value);

				}

			}
		}
	}



	private void buildTestOpts() {
	}

	/**
	 * Refreshes guide from the wizard first, so this method works before initializeCreateOptions
	 * has run.
	 */
	public void setJarID(String jarId) {

		guide =
			((LangSpCreateWizard) getWizard()).getAssist();
		if (jarId == null) {
			// The default is the schema name, then ".SQL", then currenttime; for schema "ABC" it
			// begins "ABC.SQL".
			jarId = theSP.getSchema().getName() + ".SQL" + currenttime;   //$NON-NLS-N$					
		}
		guide.putDetail("sJarId", jarId);

	}



	/**
	 * Reads the detail map rather than the text widget, so it reflects only what setVisible,
	 * updateOptions or setJarID last stored.
	 */
	public String getJarID() {

		return (String) guide.getDetail("sJarId");

	}

	public String getSpecific() {

		return (String) guide.getDetail("sSpecificName");

	}

	public void setPackage(String packname) {

		guide.putDetail("sPackage", packname);

	}

	/**
	 * Because this always returns null, set390JavaPackage always falls through to the default
	 * package name.
	 */
	public String getPackage() {

		return null;

	}

	/**
	 * Always reports dynamic access, regardless of the sDBAccess detail.
	 */
	public boolean isStatic() {

		return false;

	}


	/**
	 * A missing field, or text that is empty after trimming, yields "NULLID".
	 */
	public String getCollid() {
		String collid = "";
		if (tCollID != null) {

			collid = tCollID.getText().trim();

		}
		if (collid.equals("")) { //$NON-NLS-N$
			collid = "NULLID";
		}
		return collid;

	}

	/**
	 * Reads the checkbox directly and returns false when the checkbox is absent.
	 */
	public boolean isVerboseBuild() {

		boolean verboseBuild = false;

		if (bVerboseBuild != null && bVerboseBuild.getSelection()) {

			verboseBuild = true;

		}
		return verboseBuild;

	}

	/**
	 * Reads the checkbox directly, not the DADX detail that widgetSelected and updateOptions keep.
	 */
	public boolean isModelResultSets() {

		boolean modelResultSets = false;

		if (bDadx != null && bDadx.getSelection()) {

			modelResultSets = true;

		}
		return modelResultSets;

	}

	/**
	 * Keeps any non-empty package; otherwise it stores "PKG" followed by currenttime through
	 * setPackage.
	 */
	private void set390JavaPackage() {

		// Default the package to "PKG" followed by the creation timestamp
		String javaPackage = null;

		javaPackage = getPackage();
		if(javaPackage != null && javaPackage.length() > 0) {
			return;
		}
		StringBuffer sname = new StringBuffer(); //$NON-NLS-N$ //$NON-NLS-N$
		sname.append("PKG");
		sname.append(currenttime);
		setPackage(sname.toString());


	}

	/**
	 * Points guide at the wizard's assist, without the option seeding done by
	 * initializeCreateOptions.
	 */
	public void initAssist() {

		guide = ((LangSpCreateWizard) getWizard()).getAssist();

	}

	/**
	 * The name is split at the '"' character; element 0 is taken as the schema and element 1, when
	 * non-empty, as the procedure name.
	 */
	public void setName(String name){
		String sName = ""; 
		String[] parts = new String[]{name,""};
		if(parts[0] != null){
			parts = SmartUtil.divideIdentifier(parts[0],'"');
			if(parts[1] != null && parts[1].length()> 0){
				name = parts[1];
			}
			sName = parts[0];
		}
		if(name != null){
			// This local guide shadows the field, so the field is not updated here.
			LangSpCreateWizard wizard = (LangSpCreateWizard)getWizard(); 
			LangSpCreateWizardAssist guide = wizard.getAssist();
			guide.putDetail("sSPName", name);
			guide.getNewSP().setName(name);
			// An empty schema part stores "" and marks the schema as implicit.
			if(sName != null && sName.length() > 0){
				guide.putDetail("sSchemaName", sName);
				isImplicitSchema = false;
			}
			else{
				guide.putDetail("sSchemaName", "");
				isImplicitSchema = true;
			}
		}
	}

}
