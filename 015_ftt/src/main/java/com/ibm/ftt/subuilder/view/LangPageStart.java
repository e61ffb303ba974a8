package com.ibm.ftt.subuilder.view;

import com.ibm.db2.tools.dev.dc.cm.view.udf.UdfCreateWizardAssist;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rsc.ui.util.DBASelectionDialog;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.etools.subuilder.view.SpUdfCreateWizard;
import com.ibm.ftt.subuilder.view.sp.LangSpUdfCreateWizard;

import org.eclipse.emf.common.util.AbstractEnumerator;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Wizard start page showing a schema selection panel and/or a name panel,
 * depending on the mode. The schema panel comes first, then the name panel.
 */
public abstract class LangPageStart extends WizardPage {

	// Mode - values
	public static final int SHOW_SCHEMASELECT = 1;
	public static final int SHOW_NAMESELECT = 2;
	protected int mode;

	// InfoPop help
	// Array containing infopop keys
	private String[] infoPops = new String[INFOPOP_ARRAYLENGTH];
	/**
	 * Declared after the array that uses it, which still works because compile-time constants are
	 * inlined; a non-constant initializer here would leave the array length zero.
	 */
	public static final int INFOPOP_ARRAYLENGTH = 2;

	// Keys-Values
	public static final int INFOPOP_SCHEMABROWSE = 0;
	public static final int INFOPOP_NAME = 1;

	// Tooltips
	// Array containing tooltips
	private String[] tooltips = new String[TOOLTIP_ARRAYLENGTH];
	public static final int TOOLTIP_ARRAYLENGTH = 1;

	// Keys-Values
	public static final int TOOLTIP_SCHEMABROWSE = 0;

	// General constants
	public static final int SEPARATORHEIGHT = 30;

	// Definition name group
	public static String STR_WIZARD_TITLE = "";
	
	public static String STR_PAGE_TITLE = "";
	
	public static String STR_PAGE_DESCRIPTION = "";

	// Schema selection
	public static String STR_SCHEMA_DESCR = ""; 
	public static String STR_SCHEMA_LBL_DATABASE = ""; 
	public static String STR_SCHEMA_LBL_SCHEMA = ""; 
	public static String STR_SCHEMA_BTN_BROWSE = ""; 

	// Definition name
	public static String STR_NAME_DESCR = "";
	public static String STR_NAME_LBL_NAME = "";

	// Schema selection dialog
	public static String STR_SCHEMADIALOG_DESCR = "";
	public static String STR_SCHEMADIALOG_TITLE = "";

	
	protected Composite control;
	protected UdfCreateWizardAssist guide;
	
	protected RDBDatabase selectedDB = null;
	protected boolean schemaSelected = false;
	protected RDBSchema selectedSchema = null;
	protected NamePanel namePanel;
	protected SchemaSelectPanel schemaPanel;
	/**
	 * Constructor for LangPageStart.
	 * @param pageName name of the page
	 * @param o combination of SHOW_SCHEMASELECT and SHOW_NAMESELECT
	 */
	public LangPageStart(String pageName, int o) {
		super(pageName);
		mode = o;
		// validatePage runs here before any panel exists and before schemaSelected is adjusted
		// below, so subclasses must cope with null panels and the initial schemaSelected value of
		// false.
		setPageComplete(validatePage());
		// Without schema selection the schema counts as already selected
		if ((o & SHOW_SCHEMASELECT) != SHOW_SCHEMASELECT) {
			schemaSelected = true;
		}
	}

	/**
	 * Creates the page controls. The schema and name panels are only
	 * added when the mode asks for them.
	 */
	public void createControl(Composite parent) {
		// Becomes true once a panel is added, so a separator is placed only between panels, never
		// before the first.
		boolean seperator = false;
		this.setTitle(STR_PAGE_TITLE);
		this.setDescription(STR_PAGE_DESCRIPTION);
		control = new Composite(parent, SWT.NONE);

		GridLayout gl = new GridLayout();
		control.setLayout(gl);

		/*
		 * Add the schema select panel if needed
		 */
		if ((mode & SHOW_SCHEMASELECT) == SHOW_SCHEMASELECT) {
			if (seperator) {
				createSeparator(control);
			}
			schemaPanel = new SchemaSelectPanel(this, control, SWT.NONE);
			schemaPanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			seperator = true;
		}

		/*
		 * Add the name panel if needed 
		 */
		if ((mode & SHOW_NAMESELECT) == SHOW_NAMESELECT) {
			if (seperator) {
				createSeparator(control);
			}
			namePanel = new NamePanel(this, control, SWT.NONE);
			namePanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			seperator = true;
		}

		// Set tabulation sequence
		if (schemaPanel != null && namePanel != null) {
			// Both panels shown: the schema panel comes first, then the name panel.
			control.setTabList(new Control[] { schemaPanel, namePanel });
		} else if (schemaPanel != null) {
			control.setTabList(new Control[] { schemaPanel });
		} else if (namePanel != null) {
			control.setTabList(new Control[] { namePanel });
		}

		this.setControl(control);
		// getControl is overridden to return this composite, so callers see it even before
		// setControl.
		control.setVisible(true);
	}

	protected void createSeparator(Composite parent) {
		// Create separator
		GridData gd1 = new GridData(GridData.FILL_HORIZONTAL);
		gd1.heightHint = SEPARATORHEIGHT;
		Label separator1 = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator1.setLayoutData(gd1);
	}

	/**
	 * Method validatePage.
	 * Each language should implement their own way to validate. If possible
	 * from within the panel's modified event
	 * @return boolean
	 */
	protected abstract boolean validatePage();

	public Control getControl() {
		return control;
	}

	/**
	 * Returns the database of the selected schema, or null if no schema is selected.
	 * @return RDBDatabase db
	 */
	public RDBDatabase getRDBDatabase() {
		if (selectedSchema != null) {
			// Only selectedSchema is consulted; selectedDB is never read by this method.
			return selectedSchema.getDatabase();
		}
		return null;
	}

	public RDBSchema getSchema() {
		return selectedSchema;
	}

	public void setNameText(String txt) {
		if (namePanel != null) {
			namePanel.setTextName(txt);
		}
	}

	public String getNameText() {
		if (namePanel != null) {
			return namePanel.getTextName();
		} else {
			return "";
		}
	}

	/**
	 * Sets the InfoPop string for index
	 * Note: [0] schemabrowse; [1] name;
	 * @param index as int
	 * @param pop InfoPop key
	 */
	public void setInfoPop(int index, String pop) {
		// Out-of-range indices are ignored silently rather than thrown.
		if (index >= 0 && index < INFOPOP_ARRAYLENGTH)
			infoPops[index] = pop;
	}

	/**
	 * Once all the infoPops are set, call this method to set the controls with the
	 * correspondent InfoPops.
	 */
	public void setInfoPops() {
		// Only effective after createControl has built the panels; calling earlier does nothing.
		if (namePanel != null && namePanel.txtName != null)
			WorkbenchHelp.setHelp(namePanel.txtName, this.infoPops[INFOPOP_NAME]);
		if (schemaPanel != null && schemaPanel.btnSchemaBrowse != null)
			WorkbenchHelp.setHelp(schemaPanel.btnSchemaBrowse, this.infoPops[INFOPOP_SCHEMABROWSE]);
	}

	/**
	 * Sets the string resource for a tooltip to be displayed
	 * Call setToolTips() to actually see the labels on the correspondent controls.
	 * Controls' name: [0] schemabrowse;
	 * @param index as int
	 * @param pop tooltip text
	 */
	public void setToolTip(int index, String pop) {
		if (index >= 0 && index < TOOLTIP_ARRAYLENGTH)
			tooltips[index] = pop;
	}

	/**
	 * Called to actually set the ToolTip text for those that have been initialized
	 * Note: [0] schemabrowse;
	 */
	public void setToolTips() {
		// Tooltips set after this call are not shown until it runs again.
		if (schemaPanel != null && schemaPanel.btnSchemaBrowse != null)
			schemaPanel.btnSchemaBrowse.setToolTipText(this.tooltips[TOOLTIP_SCHEMABROWSE]);
	}
		
	/**
	 * setSchema: Will set the schema and update the display,
	 * but only while no schema is shown yet.
	 * @param schema
	 */
	public void setSchema(RDBSchema schema) {
		if (schemaPanel != null) {
			String sortDBSchema = schemaPanel.getSchemaText().getText();
			// An empty schema field is the only case that gets overwritten, so a schema the user
			// already browsed to is kept when the page is shown again.
			if (sortDBSchema.length() == 0)
				schemaPanel.setSchemaTextFields(schema);
		}
	}

	
	/**
	 * Takes the wizard's schema whenever the page is shown.
	 */
	public void setVisible(boolean b) {
		// The cast requires this page to be hosted by a LangSpUdfCreateWizard; any other wizard
		// throws ClassCastException.
		LangSpUdfCreateWizard wizard = (LangSpUdfCreateWizard) this.getWizard();
		// Must run before super.setVisible so the schema fields are filled when the page appears.
		this.setSchema(wizard.getSchema());
		super.setVisible(b);
	}

	/**
	 * Abstract method for name verification, to be implemented at the subclass level.
	 */
	protected abstract void updateName();

	/**
	 * Abstract propagateSchemaChange 
	 * @param oldSchema Previously selected schema.
	 */
	protected abstract void propagateSchemaChange(RDBSchema oldSchema);

	/**
	 * This class implements a common panel with the name of the schema that is being
	 * selected as well as the selection button as shown in all SP and UDF pages.
	 */
	static class SchemaSelectPanel extends Composite {

		// UI Controls for schema selection
		protected Label lblDatabase;
		protected Label lblSchema;
		protected Label lblSchemaSelect;
		protected Text txtDatabase;
		protected Text txtSchema;
		protected Button btnSchemaBrowse;
		
		// Reference to the page containing this panel
		private final LangPageStart page;
		/**
		 * Subpanel constructor. Defines all the necessary UI elements and
		 * their layout as well as the respective listeners.
		 * 
		 * @param p The page containing this panel.
		 * @param parent Will be the contained by the parent composite.
		 * @param pid SWT style. 
		 */
		public SchemaSelectPanel(LangPageStart p, Composite parent, int pid) {
			super(parent, pid);
			page = p;
			// Composite definition and global layout assignment
			Composite cmpSchema = this;
			cmpSchema.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			GridLayout gl = new GridLayout();
			gl.numColumns = 3;
			cmpSchema.setLayout(gl);

			// Title of group of controls
			if (STR_SCHEMADIALOG_DESCR != null) {
				GridData gd1 = new GridData();
				gd1.horizontalSpan = 3;
				lblSchemaSelect = new Label(cmpSchema, SWT.NULL);
				lblSchemaSelect.setText(STR_SCHEMA_DESCR);
				lblSchemaSelect.setLayoutData(gd1);
			}

			// db name label: Database:
			GridData gd2 = new GridData();
			gd2.horizontalIndent = 25;
			lblDatabase = new Label(cmpSchema, SWT.NULL);
			lblDatabase.setText(STR_SCHEMA_LBL_DATABASE);
			lblDatabase.setLayoutData(gd2);

			// db name text
			GridData gd3 = new GridData();
			gd3.horizontalAlignment = GridData.FILL;
			gd3.grabExcessHorizontalSpace = true;
			gd3.horizontalIndent = 10;
			txtDatabase = new Text(cmpSchema, SWT.BORDER | SWT.SINGLE);
			txtDatabase.setEditable(false);
			txtDatabase.setLayoutData(gd3);

			// dummy label to make the selection button fall in place
			Label lblEmpty = new Label(cmpSchema, SWT.NULL);
			lblEmpty.setLayoutData(new GridData());

			// schema label: Schema:
			GridData gd5 = new GridData();
			gd5.horizontalIndent = 25;
			lblSchema = new Label(cmpSchema, SWT.NULL);
			lblSchema.setText(STR_SCHEMA_LBL_SCHEMA);
			lblSchema.setLayoutData(gd5);

			// schema name text
			GridData gd6 = new GridData();
			gd6.horizontalAlignment = GridData.FILL;
			gd6.horizontalIndent = 10;
			txtSchema = new Text(cmpSchema, SWT.BORDER | SWT.SINGLE);
			txtSchema.setEditable(false);
			txtSchema.setLayoutData(gd6);

			// "Browse..." button
			GridData gd7 = new GridData();
			btnSchemaBrowse = new Button(cmpSchema, SWT.PUSH);
			btnSchemaBrowse.setText(STR_SCHEMA_BTN_BROWSE);
			btnSchemaBrowse.setLayoutData(gd7);

			// We define a general listener for this panel
			btnSchemaBrowse.addSelectionListener(
				new SelectionAdapter() {
					// Will define listener behavior if the schema selection button
					// 	is pressed, either through mouse selection or keyboard.
					public void widgetSelected(SelectionEvent e) {
						handleSchemaSelectionBrowse();
					}
				});

			// Tabbing inside the panel reaches only the browse button, since both text fields are
			// read-only.
			this.setTabList(new Control[] { btnSchemaBrowse });
		}

		/**
		 * handleSchemaSelectionBrowse: asks the user for a schema and shows it
		 * in the text fields.
		 */
		public void handleSchemaSelectionBrowse() {
			RDBSchema schema = queryForSchema();
			setSchemaTextFields(schema);
		}

		/**
		 * Sets the contents of the schema and database name text fields.
		 * @param schema Selected schema object.
		 */
		public void setSchemaTextFields(RDBSchema schema) {

			boolean checkUDF = false;

			if (schema != null) {
				RDBDatabase database = schema.getDatabase();
				// A database with no connections yields null, which is then passed to the
				// universal-driver check.
				RDBConnection rdbCon = ((database.getConnection().size() == 0) ? null : (RDBConnection) database.getConnection().get(0));
				SpUdfCreateWizard wiz = (SpUdfCreateWizard) page.getWizard();
				// For Java routines, a schema whose first connection uses the universal driver is
				// rejected: the fields and the name are cleared and the page's selection is left
				// unchanged.
				if (wiz.getLanguage().equals("Java"))
					checkUDF = SUBuilderUtilityImpl.isUniversalDriver(rdbCon, true);
			} 

			if (!checkUDF) {
				RDBSchema oldSchema = null;
				// A null schema, such as a cancelled dialog, keeps the previous selection and
				// redisplays it.
				if (schema != null) {
					oldSchema = page.selectedSchema;
					page.selectedSchema = schema;
					page.schemaSelected = true;
				}

				if (page.selectedSchema != null) {
					txtDatabase.setText(page.selectedSchema.getDatabase().getName());
					txtSchema.setText(page.selectedSchema.getName());
					// Called again even when the schema is unchanged; with a null schema,
					// oldSchema stays null.
					page.propagateSchemaChange(oldSchema);
				} else { //selectedSchema is null
					txtDatabase.setText(""); //$NON-NLS-1$
					txtSchema.setText(""); //$NON-NLS-1$
				}
			}
			else {
				txtDatabase.setText(""); //$NON-NLS-1$
				txtSchema.setText(""); //$NON-NLS-1$
				// Clears the name only when the name panel exists.
				page.setNameText("");
			}
			// A change in the selected database or schema might indicate that
			// 		the validity of the page has changed.
			page.setPageComplete(page.validatePage());
		}

		/**
		 * Produces a schema selection dialog and returns the selected schema
		 * object. The dialog is shown again while the routine type is not
		 * valid for the selected schema's database.
		 * 
		 * @return The selected schema object.
		 *         In case of no selection, it will return null.
		 */

		protected RDBSchema queryForSchema() {
			RDBDatabase db = null;
			int dlgResult = Window.CANCEL;  // Assume cancel at beginning
			RDBSchema schema = null;
			boolean validate = false;

			SpUdfCreateWizard wiz = (SpUdfCreateWizard) this.page.getWizard();

			do {
				// Open the dialog box
				DBASelectionDialog dlg =
					new DBASelectionDialog(this.getShell(),
						STR_SCHEMADIALOG_DESCR,
						4,
						2);
				dlg.setTitle(STR_SCHEMADIALOG_TITLE);
				dlg.open();
				
				// Reset each pass so a cancel after a rejected schema returns null instead of the
				// rejected one.
				schema = null;
				dlgResult = dlg.getReturnCode();

				if (dlgResult == Window.OK) {
					Object[] selection = dlg.getResult();
					
					// Only a single selection counts; an empty or multiple result is treated like
					// cancel.
					if (selection != null && selection.length == 1) {
						schema = (RDBSchema) selection[0];
					}
				}

				// Ask again only if a schema was selected whose database rejects the routine type
				if (schema != null) {
					db = schema.getDatabase();
					AbstractEnumerator mdt = (AbstractEnumerator) db.getDomain().getDomainType();
					boolean msgOnError = true;
					// checkRoutineTypeValidity is asked to show its own message, and a false
					// result reopens the dialog; the loop ends only on a valid schema or no
					// selection.
					validate = !wiz.checkRoutineTypeValidity(mdt.getValue(), wiz.getObjectType(), wiz.getLanguage(), msgOnError);
				} else {
					validate = false;
				}
			} while (validate);

			return schema;
		}

		/**
		 * Get the Schema Text field
		 * @return Text
		 */
		public Text getSchemaText() {
			return this.txtSchema;
		}
	}

	/**
	 * This panel has the necessary layout and behavior definition to name either the UDF
	 * or Stored Procedure page.
	 */
	public static class NamePanel extends Composite {

		protected Label lblNameDescr;
		protected Label lblName;
		protected Text txtName;
		final LangPageStart page;
		
		/**
		 * @return the name text field
		 */
		public Text getTxtName() {
			return txtName;
		}

		/**
		 * Panel initializer.
		 * @param p The page containing this panel.
		 * @param parent
		 * @param pid SWT style.
		 */
		public NamePanel(LangPageStart p, Composite parent, int pid) {
			super(parent, pid);
			page = p;
			// Global layout definition and composite param linking
			Composite cmpName = this;
			cmpName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			GridLayout gl = new GridLayout();
			gl.numColumns = 2;
			cmpName.setLayout(gl);

			// Descr label: ...
			if (STR_NAME_DESCR != null) {
				GridData gd1 = new GridData();
				gd1.horizontalSpan = 2;
				lblNameDescr = new Label(cmpName, SWT.NONE);
				lblNameDescr.setText(STR_NAME_DESCR);
				lblNameDescr.setLayoutData(gd1);
			}

			// Name label: Name:
			GridData gd2 = new GridData();
			lblName = new Label(cmpName, SWT.NONE);
			lblName.setText(STR_NAME_LBL_NAME);
			lblName.setLayoutData(gd2);

			// Name text field
			GridData gd3 = new GridData();
			gd3.horizontalAlignment = GridData.FILL;
			gd3.grabExcessHorizontalSpace = true;
			gd3.horizontalIndent = 10;
			txtName = new Text(cmpName, SWT.BORDER | SWT.SINGLE);
			txtName.setLayoutData(gd3);

			// We define the listener for the MODIFY event on this text field
			txtName.addListener(
				SWT.Modify, new org.eclipse.swt.widgets.Listener() {
				public void handleEvent(org.eclipse.swt.widgets.Event e) {
					// Fires on every change, including programmatic setText from setTextName.
					page.updateName();
				}
			}
			);
		}

		/**
		 * Modifies the name string
		 * @param str
		 */
		public void setTextName(String str) {
			// A null argument leaves the current text and fires no modify event.
			if (str != null) {
				txtName.setText(str);
			}
		}

		/**
		 * Returns the contents of the name string
		 */
		public String getTextName() {
			return txtName.getText();
		}
	}
}
