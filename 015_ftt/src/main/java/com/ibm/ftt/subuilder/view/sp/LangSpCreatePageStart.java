/*
 * First wizard page for creating a stored procedure, collecting the schema and the procedure name
 * through the LangPageStart panels. The constructor picks the page texts from bit 1 of mode: a
 * full start page or a name-only page. createControl and propagateSchemaChange both fetch the
 * wizard's assist and either create or update a SQLStringInputValidator on the name field, using
 * the OS, DB2 version and language. Until that validator exists the page reports itself
 * incomplete. The bare name is kept in the assist under "sSPName": it is restored when the page is
 * shown, saved when it is hidden, and written by setName and updateName.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.cm.model.ModelUtil;
import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpCreateName;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.view.util.SQLStringInputValidator;
import com.ibm.ftt.db2.tools.dev.dc.cm.view.sp.LangSpCreateWizardAssist;
import com.ibm.ftt.subuilder.view.LangPageStart;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.help.WorkbenchHelp;

public class LangSpCreatePageStart extends LangPageStart implements
		ISpCreateName {
	LangSpCreateWizard wizard;

	protected LangSpCreateWizardAssist guide;

	protected String spName;

	protected String schemaName;

	SQLStringInputValidator ssiv;

	/**
	 * This method initializes
	 * 
	 * @param pageName
	 */
	public LangSpCreatePageStart(String pageName, int mode) {
		super(pageName, mode);

		// Bit 1 selects the titled full description: mode 3 gives the full page, while mode 2
		// gives an empty title and the name-only description.
		if ((mode & 1) == 1) {
			STR_PAGE_TITLE = SUBuilderPlugin.getString("STARTPAGE_TITLE");
			STR_PAGE_DESCRIPTION = SUBuilderPlugin
					.getString("SP_WIZ_STARTPAGE_DESCR");
		} else {
			STR_PAGE_TITLE = "";
			STR_PAGE_DESCRIPTION = SUBuilderPlugin
					.getString("SP_WIZ_STARTPAGE_DESCR_NAMEONLY");
		}

		STR_SCHEMA_DESCR = SUBuilderPlugin.getString("STARTPAGE_SCHEMA_DESCR");
		STR_SCHEMA_LBL_DATABASE = SUBuilderPlugin
				.getString("STARTPAGE_SCHEMA_LBL_DATABASE");
		STR_SCHEMA_LBL_SCHEMA = SUBuilderPlugin
				.getString("STARTPAGE_SCHEMA_LBL_SCHEMA");
		STR_SCHEMA_BTN_BROWSE = SUBuilderPlugin
				.getString("STARTPAGE_SCHEMA_BTN_BROWSE");

		STR_NAME_DESCR = null;
		STR_NAME_LBL_NAME = SUBuilderPlugin.getString("STARTPAGE_NAME_LBL_NAME");

		STR_SCHEMADIALOG_DESCR = SUBuilderPlugin
				.getString("SP_WIZ_STARTPAGE_SCHEMADIALOG_DESCR");
		STR_SCHEMADIALOG_TITLE = SUBuilderPlugin
				.getString("STARTPAGE_SCHEMADIALOG_TITLE");

		// -- help
		setInfoPop(1, "com.ibm.etools.subuilder.sp_namepage_name"); //$NON-NLS-1$
		setInfoPop(0, "com.ibm.etools.subuilder.sp_namepage_btnschema"); //$NON-NLS-1$

		// -- tooltip
		setToolTip(0, SUBuilderPlugin
				.getString("TT_SP_NAMEPAGE_BTNSCHEMA")); //$NON-NLS-1$
	}

	/**
	 * This method initializes the panel.
	 */
	public void createControl(Composite parent) {
		wizard = (LangSpCreateWizard) getWizard();
		guide = wizard.getAssist();

		// The window title is set before super.createControl builds the panels.
		STR_WIZARD_TITLE = wizard.getWindowTitle();

		super.createControl(parent);

		setInfoPops();
		setToolTips();
		// The wizard is also cast to LangSpUdfCreateWizard; a language of exactly "Java" selects
		// Java help, and any other language selects SQL help.
		if (((LangSpUdfCreateWizard) wizard).getLanguage().equals("Java")) {
			WorkbenchHelp.setHelp(
					getControl().getShell(),
					"com.ibm.etools.subuilder.sp_default_java");
		} else {
			WorkbenchHelp.setHelp(
					getControl().getShell(),
					"com.ibm.etools.subuilder.sp_default_sql");
		}

		if (guide != null) {
			// The validator is built only once, and later calls just update its DB version, OS and
			// language, so only one modify listener is ever attached to the name field.
			if (ssiv == null) {
				ssiv = new SQLStringInputValidator(namePanel.getTxtName(),
						wizard.namePage, "", null, 5,
						guide.getOS(), guide.getDb2VersionN(),
						((LangSpUdfCreateWizard) wizard).getLanguage(),
						1);
				// Each edit of the name reruns validatePage, which also refreshes the wizard
				// buttons.
				namePanel.getTxtName().addModifyListener(new ModifyListener() {
					public void modifyText(ModifyEvent e) {
						validatePage();
					}
				});
			} else {
				ssiv.setDBVersion(guide.getDb2VersionN());
				ssiv.setOS(guide.getOS());
				ssiv.setLanguage(((LangSpUdfCreateWizard) wizard).getLanguage());
			}
		}
	}

	/*
	 * @see LangPageStart#propagateSchemaChange()
	 */
	protected void propagateSchemaChange(RDBSchema prevSchema) {
		// When a schema was already chosen, the procedure object built for it is removed from the
		// model and the name field is cleared.
		if (prevSchema != null) {
			ModelUtil.removeObject(wizard.getSP());
			setNameText("");
		}
		((LangSpUdfCreateWizard) wizard).setSchema(getSchema());
		// A new procedure object is built for the chosen schema; the later pages are added only
		// while the wizard has fewer than two pages, and init refreshes the assist read next.
		wizard.createSPObject();
		if (wizard.getSP() != null) {
			if (wizard.getPageCount() < 2) {
				wizard.createAdditionalPages();
			}
			wizard.init();
			guide = wizard.getAssist();

			if (guide != null) {
				if (ssiv == null) {
					ssiv = new SQLStringInputValidator(namePanel.getTxtName(),
							wizard.namePage, "",
							null, 5, guide.getOS(),
							guide.getDb2VersionN(),
							((LangSpUdfCreateWizard) wizard).getLanguage(),
							1);
					namePanel.getTxtName().addModifyListener(
							new ModifyListener() {
								public void modifyText(ModifyEvent e) {
									validatePage();
								}
							});
				} else {
					ssiv.setDBVersion(guide.getDb2VersionN());
					ssiv.setOS(guide.getOS());
					ssiv
							.setLanguage(((LangSpUdfCreateWizard) wizard)
									.getLanguage());
				}
			}
		}

	}

	public boolean validatePage() {
		boolean enable = true;

		// The page can only be enabled once a schema is selected.
		if (!schemaSelected) {
			enable = false;
		}

		// While no procedure object exists yet, getSchema is called and its result is discarded.
		if (wizard != null && wizard.getSP() == null) {
			getSchema();
		}

		// Without a wizard or a validator, only the schema check applies and the buttons are not
		// refreshed.
		if (wizard == null || ssiv == null) {
			return enable;
		} else {
			if (!ssiv.isValid(namePanel.getTxtName().getText())) {
				enable = false;
			}
			// The container re-queries canFlipToNextPage and isPageComplete to enable or disable
			// its buttons.
			getWizard().getContainer().updateButtons();
		}

		return enable;
	}
	
	/**
	 * Depends only on the name validator, not on whether a schema is selected; a null validator
	 * means false.
	 */
	public boolean canFlipToNextPage() {
		if (ssiv == null) {
			return false;
		}else{
			if (ssiv.isValid(namePanel.getTxtName().getText())) {
				return true;
			}else{
				return false;
			}
		}
		
	}

	public boolean isPageComplete() {
		if (ssiv == null)
			return false;
		else {
			if (ssiv.isValid(namePanel.getTxtName().getText())) {
				return true;
			} else {
				return false;
			}
		}
	}

	public void setVisible(boolean bool) {
		// Showing the page loads the name from the assist and hiding it saves the name back; with
		// no assist, neither happens.
		guide = wizard.getAssist();
		if (guide != null) {
			if (bool) {
				setNameText((String) guide.getDetail("sSPName"));
			} else {
				wizard.getAssist().putDetail("sSPName", getNameText());
			}
		}

		setPageComplete(validatePage());
		super.setVisible(bool);
	}

	public void pageSelected() {

	}

	/*
	 * Sets the stored procedure name.
	 * 
	 * @see com.ibm.db2.tools.dev.dc.cm.view.sp.ISpCreateName#setName(java.lang.String)
	 */
	public void setName(String name) {
		// Each '.' ends a segment: the text before it becomes schemaName and the text after the
		// last dot becomes spName. For example, "S.P" gives "S" and "P", and "A.B.C" gives "B" and
		// "C". A name with no dot leaves schemaName unchanged, and "-" yields an empty name.
		String sName = "";

		// -- skip parsing on the special empty name
		if (!name.equals("-")) {
			for (int i = 0; i < name.length(); i++) {
				if (name.charAt(i) == '.') {
					schemaName = sName;
					sName = "";
				} else {
					sName += name.charAt(i);
				}
			}
		}

		spName = sName;
		String spWithSchema;
		if (schemaName == "") {
			spWithSchema = spName;
		} else {
			spWithSchema = schemaName + "." + spName;
		}

		// Only the unqualified name goes to the field and to the assist.
		setNameText(spName);
		guide = ((LangSpCreateWizard) getWizard()).getAssist();
		guide.putDetail("sSPName", spName);
	}

	/*
	 * @see com.ibm.db2.tools.dev.dc.cm.view.sp.ISpCreateName#getName()
	 */
	public String getName() {
		// The stored name is prefixed with the schema name of the assist's new procedure when that
		// schema name is non-null; a null result becomes the empty string.
		this.guide = ((LangSpCreateWizard) getWizard()).getAssist();
		String spName = (String) guide.getDetail("sSPName");

		RDBSchema sch = ((RLRoutine) guide.getNewSP()).getSchema();

		String ownerName = sch.getName();

		if (ownerName != null) {
			spName = ownerName + "." + spName;
		}

		if (spName == null) {
			spName = "";
		}
		return spName;
	}

	/**
	 * Copies the field text into the assist, but only once an assist has been fetched.
	 */
	protected void updateName() {
		if (guide != null) {
			guide.putDetail("sSPName", getNameText());
		}
	}
}
