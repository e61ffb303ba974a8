/*
 * Shows the options of a stored procedure on an Eclipse property page, as read-only text fields,
 * check boxes and radio groups. createContents loads the selected file, takes its first
 * RLStoredProcedure, reads the language and the os and isUNOV8 flags from SpPropertyViewMgr, and
 * builds only the widgets that fit that mix. It then hands the procedure to the property-view
 * assist's copyOptionsDataToPanel and calls viewOnly. setPreviousValues records the current widget
 * state so that isPanelDirty can compare against it later. Many widgets exist only for some
 * languages or os values, so each accessor either checks for null or relies on the same condition
 * that created the widget.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpOptionsPanel;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.mgr.SpPropertyViewMgr;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.ftt.subuilder.mgr.LangSpPropertyViewMgr;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * A widget field stays null unless createContents built it for the current language and os. Any
 * method that touches a widget without a null check must only run when the matching branch of
 * createContents has run.
 */
public class LangSpOptionsPage extends PropertyPage implements
		ISpOptionsPanel {

	protected Label tabDesc;

	protected Button fenced;

	protected Button stayResident;

	protected Button commitOnReturn;

	protected Button externalSec;

	protected Button deterministic;

	protected Button federated;

	protected Button threadsafe;

	protected Button noSQL;

	protected Button containsSQL;

	protected Button readsSQL;

	protected Button modifiesSQL;

	protected Text resultSets;

	protected Text runtimeOpts;

	protected Text installJarName;

	protected Text specificName;

	protected Text language;

	protected Text parameterStyle;

	protected Text extName;

	protected Text db2Package;

	protected Text wlmEnvironment;

	protected Text asuTimeLimit;

	protected Text collectionID;

	protected Button db2;

	protected Button user;

	protected Button definer;

	protected Label specNameLbl;

	protected Label resultSetsLbl;

	protected Label installJarNameLbl;

	protected Label runtimeOptsLbl;

	protected Label SPLbl;

	protected Label db2PackageLbl;

	protected Label languageLbl;

	protected Label parameterStyleLbl;

	protected Label extNameLbl;

	protected Label externalSecLbl;

	protected Label asuTimeLimitLbl;

	protected Label collectionIDLbl;

	protected Label wlmEnvironmentLbl;

	Group SPGrp;

	Group externalSecGrp;

	/**
	 * The first RLStoredProcedure found in the selected file's resource. It stays null if the page
	 * element is not an IFile or if the file holds no procedure.
	 */
	RLStoredProcedure sp;

	/**
	 * The procedure's language string, compared case-insensitively against "Java", "COMPJAVA",
	 * "SQL" and "C" to choose labels and widgets.
	 */
	String lang;

	int paramStyle = -1;

	/**
	 * Set from SpPropertyViewMgr in createContents. A value of 1 adds the block of extra options
	 * and drops the specific-name field; 3 with SQL adds the package field; -1 is the value before
	 * the page is built.
	 */
	int os = -1;

	/**
	 * True when the language is Java or COMPJAVA in any case. It decides whether the install-jar
	 * field and the fenced box exist.
	 */
	boolean isJAVASP= false;

	/**
	 * The fields from here to prevCollid are snapshots taken by setPreviousValues, for later
	 * comparison against the live widgets.
	 */
	boolean fencedValue;

	boolean stayResidentValue;

	boolean commitOnReturnValue;

	boolean deterministicValue;

	/**
	 * The SQL-access radio choice as a code: contains 1, modifies 2, reads 3, no SQL 4. It keeps
	 * its old value if no radio is selected.
	 */
	int spValue;

	/**
	 * The external-security choice as returned by getExternalSecuritySelection: 0, 1 or 2.
	 */
	int externalsecValue;

	String prevSpecificName, prevInstallJarName, prevWLM, prevASUTime,
			prevCollid;

	/**
	 * Set to true by isPanelDirty when the install jar name differs from its snapshot. Nothing in
	 * this class sets it back to false.
	 */
	boolean codeDirty = false;

	boolean viewOnly = false;

	/**
	 * Copied from SpPropertyViewMgr. Together with a Java language it adds the threadsafe check
	 * box.
	 */
	boolean isUNOV8 = false;

	protected Control createContents(Composite parent) {

		// The page's element is the resource the page was opened on. Only an IFile is searched for
		// a procedure.
		Object element = getElement();
		if (element instanceof IFile) {
			Resource r = RSCCoreUIUtil.loadDoc((IResource)element);
			List list = r.getContents();
			// The loop stops at the first stored procedure, so any later procedure in the same
			// resource is ignored.
			for (Iterator i = list.iterator(); i.hasNext();) {
				Object o = i.next();
				if (o instanceof RLStoredProcedure) {
					sp = (RLStoredProcedure) o;
					break;
				}
			}
		}

		// From here on the code assumes a procedure was found. lang and isJAVASP steer every
		// conditional widget below.
		lang = ((RLRoutine) sp).getLanguage();
		if (lang.equalsIgnoreCase("Java") || lang.equalsIgnoreCase("COMPJAVA"))
			isJAVASP = true;
		SUBuilderUtilityImpl.setDCFolder(sp);

		LangSpPropertyViewMgr.getInstance().setSPOptionsPage(this);
		os = SpPropertyViewMgr.getInstance().getOs();
		isUNOV8 = SpPropertyViewMgr.getInstance().isUNOV8();
		// Two-column grid: each label sits in the left cell and its field in the right. Items that
		// set horizontalSpan 2 take a whole row.
		Composite pageComposite = new Composite(parent, SWT.NONE);
		GridLayout pageLayout = new GridLayout();
		pageLayout.numColumns = 2;
		pageLayout.verticalSpacing = 12;
		pageComposite.setLayout(pageLayout);

		// Worked example: a Java procedure with os 1 and isUNOV8 false gets, in order, the
		// description, result sets, install jar, language, parameter style, external name, fenced,
		// the SQL group, stay resident, commit on return, collection ID, WLM environment, ASU time
		// limit, deterministic and external security. Specific name is skipped because os is 1,
		// and runtime options are skipped because the language is Java.
		createDescLabel(pageComposite);
		if (os != 1)
			createSpecificName(pageComposite);
		createResultsSets(pageComposite);
		if (isJAVASP) {
			createInstallJarName(pageComposite);
		}
		createLanguage(pageComposite);
		createParameterStyle(pageComposite);
		// The package field appears only for an SQL procedure when os is 3.
		if (os == 3 && lang.equalsIgnoreCase("SQL")) {
			createDb2Package(pageComposite);
		}
		// Every language except SQL shows the external-name field.
		if (!lang.equalsIgnoreCase("SQL")) {
			createExtName(pageComposite);
		}
		if (isJAVASP)
			createFenced(pageComposite);
		if (isUNOV8 && isJAVASP)
			createThreadsafe(pageComposite);

		createStoredProcedureGroup(pageComposite);
		if (os == 1) {
			createStayResident(pageComposite);
			createCommitOnReturn(pageComposite);
			createCollectionID(pageComposite);
			createWlmEnvironment(pageComposite); 
			createAsuTimeLimit(pageComposite); 
			if (!lang.equalsIgnoreCase("SQL") && !isJAVASP) {
				createRuntimeOpts(pageComposite);
			}
			createDeterministic(pageComposite);
			createExternalSecurityGroup(pageComposite);
		}

		// The fill step runs after every widget for this configuration exists, so the setters it
		// may call find their controls.
		SpPropertyViewMgr.getInstance()
				.getPropertyViewAssist().copyOptionsDataToPanel(sp);

		// Called on every build, so the page is always read-only once it is filled.
		viewOnly();

		return pageComposite;
	}

	protected void createDescLabel(Composite parent) {

		// Java, SQL and C procedures get description text 644; any other language gets 645.
		String desc;
		if (isJAVASP || lang.equalsIgnoreCase("SQL")
				|| lang.equalsIgnoreCase("C"))
			desc = CMResources.getString(644);
		else
			desc = CMResources
					.getString(645);
		tabDesc = new Label(parent, SWT.LEFT);
		tabDesc.setText(desc);
		GridData gd = new GridData();
		// The description spans both grid columns so it takes a full row above the label/field
		// pairs.
		gd.horizontalSpan = 2;
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		tabDesc.setLayoutData(gd);
	}

	/**
	 * Label and read-only single-line field form one row of the two-column grid. The pattern
	 * repeats in the other create methods for text fields.
	 */
	protected void createResultsSets(Composite parent) {
		resultSetsLbl = new Label(parent, SWT.LEFT);
		resultSetsLbl.setText(CMResources.getString(646));
		resultSets = new Text(parent, SWT.SINGLE | SWT.BORDER);
		resultSets.setEditable(false);
		WorkbenchHelp.setHelp(resultSets,
				"com.ibm.etools.subuilder.sp_optionspanel_resultssets"); //$NON-NLS-1$
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		resultSets.setLayoutData(gd);
	}

	protected void createLanguage(Composite parent) {
		languageLbl = new Label(parent, SWT.LEFT);
		languageLbl.setText(CMResources.getString(648));
		language = new Text(parent, SWT.SINGLE | SWT.BORDER);
		language.setEditable(false);
		WorkbenchHelp.setHelp(language,
				"com.ibm.etools.subuilder.sp_optionspanel_language"); //$NON-NLS-1$
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		language.setLayoutData(gd);
	}

	protected void createParameterStyle(Composite parent) {
		parameterStyleLbl = new Label(parent, SWT.LEFT);
		parameterStyleLbl
				.setText(CMResources.getString(649));
		parameterStyle = new Text(parent, SWT.SINGLE | SWT.BORDER);
		parameterStyle.setEditable(false);
		WorkbenchHelp.setHelp(parameterStyle,
				"com.ibm.etools.subuilder.sp_optionspanel_parameterstyle"); //$NON-NLS-1$
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		parameterStyle.setLayoutData(gd);
	}

	/**
	 * The fenced box spans both columns, so it takes a row of its own.
	 */
	protected void createFenced(Composite parent) {
		fenced = new Button(parent, SWT.CHECK);
		fenced.setText(SUBuilderPlugin
				.createMnemonic(652));

		WorkbenchHelp.setHelp(fenced, "com.ibm.etools.subuilder.sp_optionspanel_fenced");

		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.horizontalSpan = 2;
		fenced.setLayoutData(gd);
	}

	protected void createThreadsafe(Composite parent) {
		threadsafe = new Button(parent, SWT.CHECK);
		threadsafe.setText(SUBuilderPlugin
				.createMnemonic(663));

		WorkbenchHelp.setHelp(threadsafe, "com.ibm.etools.subuilder.sp_optionspanel_threadsafe");

		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		threadsafe.setLayoutData(gd);
		// Starts unchecked; the filling step or setFencedThreadsafeSelected can change it.
		threadsafe.setSelection(false);
	}

	protected void createFederated(Composite parent) {
		federated = new Button(parent, SWT.CHECK);
		federated.setText(SUBuilderPlugin
				.createMnemonic(662));

		WorkbenchHelp.setHelp(federated, "com.ibm.etools.subuilder.sp_optionspanel_federated");

		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		federated.setLayoutData(gd);
		federated.setSelection(false);
	}

	/**
	 * The field is left editable here; viewOnly later makes it read-only.
	 */
	protected void createInstallJarName(Composite parent) {

		installJarNameLbl = new Label(parent, SWT.LEFT);
		installJarNameLbl.setText(SUBuilderPlugin
				.createMnemonic(647));
		installJarName = new Text(parent, SWT.SINGLE | SWT.BORDER);
		WorkbenchHelp.setHelp(installJarName,
				"com.ibm.etools.subuilder.sp_optionspanel_installjarname"); //$NON-NLS-1$
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		installJarName.setLayoutData(gd);
	}

	protected void createDb2Package(Composite parent) {
		db2PackageLbl = new Label(parent, SWT.LEFT);
		db2PackageLbl.setText(CMResources
				.getString(653));
		db2Package = new Text(parent, SWT.SINGLE | SWT.BORDER);
		db2Package.setEditable(false);
		WorkbenchHelp.setHelp(db2Package,
				"com.ibm.etools.subuilder.sp_optionspanel_package"); //$NON-NLS-1$
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		db2Package.setLayoutData(gd);
	}

	protected void createSpecificName(Composite parent) {
		specNameLbl = new Label(parent, SWT.LEFT);
		specNameLbl.setText(SUBuilderPlugin
				.createMnemonic(435));
		specificName = new Text(parent, SWT.SINGLE | SWT.BORDER);

		WorkbenchHelp.setHelp(specificName,
				"com.ibm.etools.subuilder.sp_optionspanel_specificname"); //$NON-NLS-1$
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		specificName.setLayoutData(gd);
	}

	/**
	 * The label text depends on the language: Java procedures get text 650, other non-SQL
	 * languages get 651.
	 */
	protected void createExtName(Composite parent) {
		extNameLbl = new Label(parent, SWT.LEFT);
		if (isJAVASP)
			extNameLbl.setText(SUBuilderPlugin
					.createMnemonic(650));
		else
			extNameLbl.setText(SUBuilderPlugin
					.createMnemonic(651));
		extName = new Text(parent, SWT.SINGLE | SWT.BORDER);
		extName.setEditable(false);
		WorkbenchHelp.setHelp(extName,
				"com.ibm.etools.subuilder.sp_optionspanel_extname"); //$NON-NLS-1$
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		extName.setLayoutData(gd);
	}

	/**
	 * The four radios share one Group, so SWT treats them as one exclusive choice. The group's own
	 * two-column layout puts them in a two-by-two grid, and the group spans both page columns.
	 */
	protected void createStoredProcedureGroup(Composite parent) {
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.horizontalSpacing = 75;
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = 2;
		SPGrp = new Group(parent, SWT.NONE);
		SPGrp.setText(CMResources.getString(654));
		SPGrp.setLayoutData(gd);
		SPGrp.setLayout(layout);
		containsSQL = new Button(SPGrp, SWT.RADIO);
		containsSQL.setText(SUBuilderPlugin
				.createMnemonic(655));
		WorkbenchHelp.setHelp(containsSQL,
				"com.ibm.etools.subuilder.sp_optionspanel_containssql"); //$NON-NLS-1$
		readsSQL = new Button(SPGrp, SWT.RADIO);
		readsSQL.setText(SUBuilderPlugin
				.createMnemonic(656));
		WorkbenchHelp.setHelp(readsSQL,
				"com.ibm.etools.subuilder.sp_optionspanel_readssql"); //$NON-NLS-1$
		modifiesSQL = new Button(SPGrp, SWT.RADIO);
		modifiesSQL.setText(SUBuilderPlugin
				.createMnemonic(657));
		WorkbenchHelp.setHelp(modifiesSQL,
				"com.ibm.etools.subuilder.sp_optionspanel_modifiessql"); //$NON-NLS-1$
		noSQL = new Button(SPGrp, SWT.RADIO);
		noSQL.setText(SUBuilderPlugin.createMnemonic(658));
		WorkbenchHelp.setHelp(noSQL, "com.ibm.etools.subuilder.sp_optionspanel_nosql"); //$NON-NLS-1$
	}

	/**
	 * No span is set, so this box takes one cell. The commit-on-return box created next fills the
	 * other cell of the same row.
	 */
	protected void createStayResident(Composite parent) {
		stayResident = new Button(parent, SWT.CHECK);
		stayResident.setText(SUBuilderPlugin
				.createMnemonic(490));
		WorkbenchHelp.setHelp(stayResident,
				"com.ibm.etools.subuilder.sp_optionspanel_stayresident");
		GridData gd = new GridData();
		stayResident.setLayoutData(gd);
	}

	protected void createCommitOnReturn(Composite parent) {
		commitOnReturn = new Button(parent, SWT.CHECK);
		commitOnReturn.setText(SUBuilderPlugin
				.createMnemonic(659));
		WorkbenchHelp.setHelp(commitOnReturn,
				"com.ibm.etools.subuilder.sp_optionspanel_commitonreturn");
		GridData gd = new GridData();
		commitOnReturn.setLayoutData(gd);
	}

	protected void createCollectionID(Composite parent) {
		collectionIDLbl = new Label(parent, SWT.LEFT);
		collectionIDLbl.setText(SUBuilderPlugin
				.createMnemonic(444));
		collectionID = new Text(parent, SWT.SINGLE | SWT.BORDER);
		WorkbenchHelp.setHelp(collectionID,
				"com.ibm.etools.subuilder.sp_optionspanel_collectionid"); //$NON-NLS-1$
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		collectionID.setLayoutData(gd);
	}

	protected void createWlmEnvironment(Composite parent) {
		wlmEnvironmentLbl = new Label(parent, SWT.LEFT);
		wlmEnvironmentLbl.setText(SUBuilderPlugin
				.createMnemonic(499));
		wlmEnvironment = new Text(parent, SWT.SINGLE | SWT.BORDER);
		WorkbenchHelp.setHelp(wlmEnvironment,
				"com.ibm.etools.subuilder.sp_optionspanel_wlmenvironment"); //$NON-NLS-1$
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		wlmEnvironment.setLayoutData(gd);
	}

	protected void createAsuTimeLimit(Composite parent) {
		asuTimeLimitLbl = new Label(parent, SWT.LEFT);
		asuTimeLimitLbl.setText(SUBuilderPlugin
				.createMnemonic(660));
		asuTimeLimit = new Text(parent, SWT.SINGLE | SWT.BORDER);
		WorkbenchHelp.setHelp(asuTimeLimit,
				"com.ibm.etools.subuilder.sp_optionspanel_asutimelimit"); //$NON-NLS-1$
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		asuTimeLimit.setLayoutData(gd);
	}

	protected void createRuntimeOpts(Composite parent) {
		runtimeOptsLbl = new Label(parent, SWT.LEFT);
		runtimeOptsLbl.setText(SUBuilderPlugin
				.createMnemonic(501));
		runtimeOpts = new Text(parent, SWT.SINGLE | SWT.BORDER);
		WorkbenchHelp.setHelp(runtimeOpts,
				"com.ibm.etools.subuilder.sp_optionspanel_runtimeopts"); //$NON-NLS-1$
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		runtimeOpts.setLayoutData(gd);
	}

	/**
	 * With no span, this box takes the left cell of its row. The external-security group that
	 * follows fills the right cell.
	 */
	protected void createDeterministic(Composite parent) {
		deterministic = new Button(parent, SWT.CHECK);
		deterministic.setText(SUBuilderPlugin
				.createMnemonic(661));
		WorkbenchHelp.setHelp(deterministic,
				"com.ibm.etools.subuilder.sp_optionspanel_deterministic");
		GridData gd = new GridData();
		deterministic.setLayoutData(gd);
	}

	/**
	 * The three radios share one Group, so only one can be chosen. Unlike the SQL group, this
	 * group sets no span and so sits beside the deterministic box.
	 */
	protected void createExternalSecurityGroup(Composite parent) {
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.horizontalSpacing = 75;
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		externalSecGrp = new Group(parent, SWT.NONE);
		externalSecGrp.setText(CMResources.getString(489));
		externalSecGrp.setLayoutData(gd);
		externalSecGrp.setLayout(layout);
		db2 = new Button(externalSecGrp, SWT.RADIO);
		db2.setText(SUBuilderPlugin.createMnemonic(505));
		WorkbenchHelp.setHelp(db2, "com.ibm.etools.subuilder.sp_optionspanel_db2"); //$NON-NLS-1$
		user = new Button(externalSecGrp, SWT.RADIO);
		user.setText(SUBuilderPlugin.createMnemonic(506));
		WorkbenchHelp.setHelp(user, "com.ibm.etools.subuilder.sp_optionspanel_user"); //$NON-NLS-1$
		definer = new Button(externalSecGrp, SWT.RADIO);
		definer.setText(SUBuilderPlugin.createMnemonic(507));
		WorkbenchHelp.setHelp(definer,
				"com.ibm.etools.subuilder.sp_optionspanel_definer"); //$NON-NLS-1$
	}

	/**
	 * Records the current widget state for isPanelDirty. It must run after createContents. The
	 * Java branch relies on installJarName existing, and the os 1 branch relies on that block's
	 * widgets existing. Text values are trimmed before they are stored.
	 */
	public void setPreviousValues() {
		if (isJAVASP) {
			prevInstallJarName = installJarName.getText().trim();
		}
		if (specificName != null)
			prevSpecificName = specificName.getText().trim();
		if (fenced != null)
			fencedValue = fenced.getSelection();
		// The radios are checked in the order contains, reads, modifies, no SQL. Each maps to the
		// code described at spValue.
		if (containsSQL.getSelection()) {
			spValue = 1;
		} else if (readsSQL.getSelection()) {
			spValue = 3;
		} else if (modifiesSQL.getSelection()) {
			spValue = 2;
		} else if (noSQL.getSelection()) {
			spValue = 4;
		}
		if (os == 1) {
			prevWLM = wlmEnvironment.getText().trim();
			prevASUTime = asuTimeLimit.getText().trim();
			prevCollid = collectionID.getText().trim();
			stayResidentValue = stayResident.getSelection();
			commitOnReturnValue = commitOnReturn.getSelection();
			externalsecValue = getExternalSecuritySelection();
			deterministicValue = deterministic.getSelection();
		}
	}

	/**
	 * Returns 1 for user and 2 for definer. Both a db2 selection and no selection at all return 0.
	 * The radios exist only when os is 1.
	 */
	public int getExternalSecuritySelection() {
		int esecValue = 0;
		if (db2.getSelection()) {
			esecValue = 0;
		} else if (user.getSelection()) {
			esecValue = 1;
		} else if (definer.getSelection()) {
			esecValue = 2;
		}
		return esecValue;
	}

	/**
	 * Returns an empty string when there is no fenced box, that is, for languages other than Java.
	 * Otherwise it returns "FENCED" or "NOT FENCED" from the check state.
	 */
	public String getFenced() {
		String fencedS = "";
		if (fenced != null)
			if (fenced.getSelection())
				fencedS = "FENCED"; //$NON-NLS-1$
			else
				fencedS = "NOT FENCED"; //$NON-NLS-1$
		return fencedS;
	}

	/**
	 * Called when we are doing View Only Makes all text fields not editable and
	 * other buttons disabled
	 */
	public void viewOnly() {
		viewOnly = true;
		// The null checks and the isJAVASP and os tests repeat the conditions under which
		// createContents built each widget.
		if (specificName != null)
			specificName.setEditable(false);
		if (isJAVASP)
			installJarName.setEditable(false);
		if (fenced != null)
			fenced.setEnabled(false);
		if (federated != null)
			federated.setEnabled(false);
		if (threadsafe != null)
			threadsafe.setEnabled(false);
		containsSQL.setEnabled(false);
		readsSQL.setEnabled(false);
		modifiesSQL.setEnabled(false);
		noSQL.setEnabled(false);
		if (os == 1) {
			collectionID.setEditable(false);
			wlmEnvironment.setEditable(false);
			asuTimeLimit.setEditable(false);
			// Same test as in createContents, because the runtime-options field exists only for os
			// 1 procedures that are neither SQL nor Java.
			if (!lang.equalsIgnoreCase("SQL") && !isJAVASP) {
				runtimeOpts.setEditable(false);
			}
			stayResident.setEnabled(false);
			commitOnReturn.setEnabled(false);
			deterministic.setEnabled(false);
			db2.setEnabled(false);
			user.setEnabled(false);
			definer.setEnabled(false);
		}
	}

	public RLStoredProcedure getRlSP() {
		return sp;
	}

	/**
	 * The SQL-access radios always exist, so these getters need no null check.
	 */
	public boolean isContainsSQLSelected() {
		return containsSQL.getSelection();
	}

	/**
	 * Unchecked access: valid only when os is 1, since only then is the box created. The same
	 * applies to deterministic, stay resident and the collection, WLM and ASU getters.
	 */
	public boolean isCommitOnReturnSelected() {
		return commitOnReturn.getSelection();
	}

	public boolean isDeterministicSelected() {
		return deterministic.getSelection();
	}

	public boolean isModifiesSQLSelected() {
		return modifiesSQL.getSelection();
	}

	public boolean isReadsSQLSelected() {
		return readsSQL.getSelection();
	}

	public boolean isNoSQLSelected() {
		return noSQL.getSelection();
	}

	/**
	 * Returns false rather than failing when the box was not created. The threadsafe and federated
	 * getters follow the same rule.
	 */
	public boolean isFencedSelected() {
		if (fenced != null)
			return fenced.getSelection();
		else
			return false;
	}

	public boolean isFencedThreadsafeSelected() {
		if (threadsafe != null)
			return threadsafe.getSelection();
		else
			return false;
	}

	public boolean isFederatedSelected() {
		if (federated != null)
			return federated.getSelection();
		else
			return false;
	}

	public boolean isStayResidentSelected() {
		return stayResident.getSelection();
	}

	/**
	 * Returns the raw, untrimmed text, while setPreviousValues stores the trimmed form of the same
	 * fields.
	 */
	public String getCollectionIDText() {
		return collectionID.getText();
	}

	public String getWlmEnvironmentText() {
		return wlmEnvironment.getText();
	}

	public String getAsuTimeLimitText() {
		return asuTimeLimit.getText();
	}

	/**
	 * Returns null when os is 1, because the specific-name field is not created then. Otherwise it
	 * returns the trimmed text.
	 */
	public String getSpecificNameText() {
		if (specificName != null)
			return specificName.getText().trim();
		return null;
	}

	/**
	 * Unchecked access: valid only for Java procedures.
	 */
	public String getInstallJarNameText() {
		return installJarName.getText().trim();
	}

	public String getPrevInstallJarName() {
		return prevInstallJarName;
	}

	public String getPrevSpecificName() {
		return prevSpecificName;
	}

	/**
	 * Checks that the widget exists but not that the text is non-null, unlike the setters below.
	 */
	public void setSpecificNameText(String text) {
		if (specificName != null)
			specificName.setText(text);
	}

	/**
	 * A null text is ignored and the field keeps its current content. The same holds for every
	 * text setter below that checks text.
	 */
	public void setLanguageText(String text) {
		if (text != null)
			language.setText(text);
	}

	public void setResultSetsText(String text) {
		if (text != null)
			resultSets.setText(text);
	}

	public void setInstallJarNameText(String text) {
		if (text != null)
			installJarName.setText(text);
	}

	public void setParameterStyleText(String text) {
		if (text != null)
			parameterStyle.setText(text);
	}

	public void setExtNameText(String text) {
		if (text != null)
			extName.setText(text);
	}

	public void setDb2PackageText(String text) {
		if (text != null)
			db2Package.setText(text);
	}

	public void setAsuTimeLimitText(String text) {
		if (text != null)
			asuTimeLimit.setText(text);
	}

	public void setCollectionIDText(String text) {
		if (text != null)
			collectionID.setText(text);
	}

	public void setWlmEnvironmentText(String text) {
		if (text != null)
			wlmEnvironment.setText(text);
	}

	public void setFencedSelected(boolean bool) {
		if (fenced != null)
			fenced.setSelection(bool);
	}

	public void setFencedThreadsafeSelected(boolean bool) {
		if (threadsafe != null)
			threadsafe.setSelection(bool);
	}

	public void setFederatedSelected(boolean bool) {
		if (federated != null)
			federated.setSelection(bool);
	}

	public void setStayResidentSelected(boolean bool) {
		stayResident.setSelection(bool);

	}

	public void setCommitOnReturnSelected(boolean bool) {
		commitOnReturn.setSelection(bool);
	}

	public void setDeterministicSelected(boolean bool) {
		deterministic.setSelection(bool);
	}

	/**
	 * SWT's setSelection on one radio does not clear its sibling radios, so a caller that selects
	 * one must deselect the others itself. The same applies to the SQL-access setters.
	 */
	public void setDb2Selected(boolean bool) {
		db2.setSelection(bool);
	}

	public void setDefinerSelected(boolean bool) {
		definer.setSelection(bool);
	}

	public void setUserSelected(boolean bool) {
		user.setSelection(bool);
	}

	public void setContainsSQLSelected(boolean bool) {
		containsSQL.setSelection(bool);
	}

	public void setModifiesSQLSelected(boolean bool) {
		modifiesSQL.setSelection(bool);
	}

	public void setReadsSQLSelected(boolean bool) {
		readsSQL.setSelection(bool);
	}

	public void setNoSQLSelected(boolean bool) {
		noSQL.setSelection(bool);
	}

	/**
	 * We use previous values to check if options page information is dirty or
	 * not
	 * @return boolean
	 */
	public boolean isPanelDirty() {
		// Only Java procedures are compared, so the method returns false for every other language.
		// It needs setPreviousValues to have run first so that prevInstallJarName is set. Of the
		// snapshot values, only the jar name and the fenced state are checked here.
		if (isJAVASP) {
			// The comparison trims first. With a snapshot of "a.jar", a field holding " a.jar " is
			// not dirty, while "b.jar" marks codeDirty and returns before the fenced check runs.
			if (!prevInstallJarName.equals(installJarName.getText().trim())) {
				codeDirty = true;
				return true;
			}
			if (fenced != null)
				if (fencedValue != fenced.getSelection())
					return true;
		}
		return false;
	}
}
