/*
 * Shows a dialog where the user chooses whether a routine gets no SQL statement, one, or several,
 * and edits each statement in its own multi-line text box. Two vectors are kept in step index for
 * index: vTextboxes holds DmlObject wrappers around Text widgets, and vSqlStats holds the matching
 * SQLStatement objects. One listener handles the radio buttons, the Add, Remove and SQL Assist
 * buttons, and focus changes, with the static selectedTextBox as the current index. On OK the
 * chosen count is stored as "nQuery" in the wizard's assist, and the statements are copied into
 * the wizard's statement list.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.cm.util.SQLStatement;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.etools.sqlwizard.SQLWizard;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.view.RoutineParameterUtil;
import com.ibm.ftt.db2.tools.dev.dc.cm.view.sp.LangSpCreateWizardAssist;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Dialog helps user to create one or more statements for SP
 * 
 */
public class LangSpDialogSqlStatement extends Dialog {

	///////////////////////////////////////////////////////////////////////////////////////////////////
	// DATA MEMBERS
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public static int selectedTextBox = 0;
	/**
	 * Set only in okPressed from the selected radio button, so getResultString returns an empty
	 * string if the dialog was cancelled.
	 */
	protected String dialogResult = "";
	protected Composite composite;
	protected Button btnSQLAssist;
	protected Button btnAdd;
	protected Button btnRemove;
	protected Button btnGenOneSQL;
	protected Button btnGenMultiSQL;
	protected Button btnGenNoSQL;
	protected LangSpCreateWizard wizard;
	protected LangSpCreateWizardAssist theGuide;
	/**
	 * Holds one DmlObject per visible statement, in the same order as vSqlStats; every add and
	 * remove path in this class changes both vectors at the same index.
	 */
	protected Vector vTextboxes;
	/**
	 * Assigned in init to the vector returned by wizard.getSqlStatements(), so changes made here
	 * act on whatever list the wizard hands out.
	 */
	protected Vector vSqlStats;
	protected Label lblStatement;
	protected ScrolledComposite scrollCmpStatement;
	protected Composite cmpStatement;
	/**
	 * Shared by all buttons and every statement text box, so it must exist before createDialogArea
	 * and the DmlObject constructor run; the constructor creates it.
	 */
	protected DialogEventListener eventListenerDialog;

	///////////////////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	///////////////////////////////////////////////////////////////////////////////////////////////////
	protected LangSpDialogSqlStatement(Control parent, LangSpCreateWizard spcw) {
		super(parent.getShell());
		this.wizard = spcw;
		// Created here because init clears it; vSqlStats is not set until init runs.
		vTextboxes = new Vector();
		eventListenerDialog = new DialogEventListener();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	// METHODS
	///////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 *  (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(CMResources.getString(473));
	}

	/**
	 *  (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		// Builds a two-column grid: the radio group across both columns, then the label, the
		// three-row button column and the scrolled statement area.
		composite = (Composite) super.createDialogArea(parent);
		WorkbenchHelp.setHelp(composite, "com.ibm.etools.subuilder.sqlstatementdialog_default");    //$NON-NLS-1$
		// Get the Guide to see what high level choice the user made
		theGuide = wizard.getAssist();
		// Now start creating the widgets for the Dialog
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		composite.setLayout(gridLayout);
		// Create the Radio group
		GridData gdGrpNumStat = new GridData();
		gdGrpNumStat.grabExcessHorizontalSpace = true;
		gdGrpNumStat.horizontalAlignment = GridData.FILL;
		// Spanning both columns puts the radio group on its own row above everything else.
		gdGrpNumStat.horizontalSpan = 2;
		Group grpNumberStatements = new Group(composite, SWT.SHADOW_NONE);
		grpNumberStatements.setText(""); //$NON-NLS-1$
		grpNumberStatements.setLayoutData(gdGrpNumStat);
		// Draw Radio Buttons
		btnGenOneSQL = new Button(grpNumberStatements, SWT.RADIO);
		btnGenOneSQL.setText(SUBuilderPlugin.createMnemonic(479));
		btnGenOneSQL.addSelectionListener(eventListenerDialog);
		btnGenMultiSQL = new Button(grpNumberStatements, SWT.RADIO);
		btnGenMultiSQL.setText(SUBuilderPlugin.createMnemonic(480));
		btnGenMultiSQL.addSelectionListener(eventListenerDialog);
		btnGenNoSQL = new Button(grpNumberStatements, SWT.RADIO);
		btnGenNoSQL.setText(SUBuilderPlugin.createMnemonic(478));
		btnGenNoSQL.addSelectionListener(eventListenerDialog);
		// Set the layout
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		grpNumberStatements.setLayout(gridLayout1);
		// Draw label
		GridData gdLblStatement = new GridData();
		gdLblStatement.horizontalAlignment = GridData.FILL;
		lblStatement = new Label(composite, 16779264);
		lblStatement.setLayoutData(gdLblStatement);
		lblStatement.setText(CMResources.getString(477));
		GridData gdCmpButton = new GridData();
		// A vertical span of three with top alignment keeps the button column pinned beside the
		// top of the scrolled area.
		gdCmpButton.verticalSpan = 3;
		gdCmpButton.verticalAlignment = GridData.BEGINNING;
		// Set the layout for the radio group
		GridLayout glGrpNumStat = new GridLayout();
		glGrpNumStat.numColumns = 1;
		// Replaces the one-column layout set on the group a few lines above with an equivalent
		// one.
		grpNumberStatements.setLayout(glGrpNumStat);
		// create button objects 
		Composite cmpButtons = new Composite(composite, SWT.NONE);
		cmpButtons.setLayoutData(gdCmpButton);
		GridLayout glCmpButtons = new GridLayout();
		glCmpButtons.numColumns = 1;
		cmpButtons.setLayout(glCmpButtons);
		GridData gdBtnSQLAssist = new GridData();
		gdBtnSQLAssist.horizontalAlignment = GridData.FILL;
		GridData gdBtnAdd = new GridData();
		gdBtnAdd.horizontalAlignment = GridData.FILL;
		GridData gdBtnRemove = new GridData();
		gdBtnRemove.horizontalAlignment = GridData.FILL;
		btnSQLAssist = new Button(cmpButtons, SWT.PUSH);
		btnSQLAssist.setText(SUBuilderPlugin.createMnemonic(469));
		btnSQLAssist.setToolTipText(SUBuilderPlugin.getString("TT_SP_SQLSTMTDIALOG_BTNSQLASSIST")); //$NON-NLS-1$
		btnSQLAssist.setLayoutData(gdBtnSQLAssist);
		btnSQLAssist.addSelectionListener(eventListenerDialog);
		btnAdd = new Button(cmpButtons, SWT.PUSH);
		btnAdd.setText(SUBuilderPlugin.createMnemonic(470));	
		btnAdd.setToolTipText(SUBuilderPlugin.getString("TT_SP_SQLSTMTDIALOG_BTNADD")); //$NON-NLS-1$
		btnAdd.setLayoutData(gdBtnAdd);
		btnAdd.addSelectionListener(eventListenerDialog);       
		btnRemove = new Button(cmpButtons, SWT.PUSH);
		btnRemove.setText(SUBuilderPlugin.createMnemonic(471));
		btnRemove.setToolTipText(SUBuilderPlugin.getString("TT_SP_SQLSTMTDIALOG_BTNREMOVE")); //$NON-NLS-1$
		btnRemove.setLayoutData(gdBtnRemove);
		btnRemove.addSelectionListener(eventListenerDialog);
		// Build the Scrollable component
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		// The 300-pixel hints give the scrolled area its starting size; resizeLayer also makes
		// each statement box 300 pixels wide.
		gridData.widthHint = 300;
		gridData.heightHint = 300;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout glCmpStat = new GridLayout();
		glCmpStat.numColumns = 1;
		scrollCmpStatement = new ScrolledComposite(composite, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		scrollCmpStatement.setLayoutData(gridData);
		GridData gdCmpStat = new GridData();
		gdCmpStat.grabExcessHorizontalSpace = true;
		gdCmpStat.grabExcessVerticalSpace = true;
		gdCmpStat.horizontalAlignment = GridData.FILL;
		gdCmpStat.verticalAlignment = GridData.FILL;
		cmpStatement = new Composite(scrollCmpStatement, SWT.NONE);
		cmpStatement.setLayoutData(gdCmpStat);
		// cmpStatement gets no layout, so resizeLayer places the text boxes by hand with
		// setBounds.
		scrollCmpStatement.setContent(cmpStatement);

		// Create initial TextBox and set text if guide has information
		init();
		// Now resize the layer
		resizeLayer();
		// assign context sensitive help ids
		if (btnGenOneSQL != null) {
			WorkbenchHelp.setHelp(btnGenOneSQL, "com.ibm.etools.subuilder.sp_sqlstatmdialog_genonestat");    //$NON-NLS-1$
		}
		if (btnGenMultiSQL != null) {
			WorkbenchHelp.setHelp(btnGenMultiSQL, "com.ibm.etools.subuilder.sp_sqlstatmdialog_genmultistat");    //$NON-NLS-1$
		}
		if (btnGenNoSQL != null) {
			WorkbenchHelp.setHelp(btnGenNoSQL, "com.ibm.etools.subuilder.sp_sqlstatmdialog_gennostat");    //$NON-NLS-1$
		}
		if (btnSQLAssist != null) {
			WorkbenchHelp.setHelp(btnSQLAssist, "com.ibm.etools.subuilder.sp_sqlstatmdialog_sqlassist");    //$NON-NLS-1$
		}
		if (btnAdd != null) {
			WorkbenchHelp.setHelp(btnAdd, "com.ibm.etools.subuilder.sp_sqlstatmdialog_add");    //$NON-NLS-1$
		}
		if (btnRemove != null) {
			WorkbenchHelp.setHelp(btnRemove, "com.ibm.etools.subuilder.sp_sqlstatmdialog_remove");    //$NON-NLS-1$
		}
		return composite;

	}

	/**
	 *  (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	public void okPressed() {

		// Maps the selected radio button to nQuery: 0 for no statement, 1 for one, 2 for multiple,
		// together with its display text.
		LangSpCreateWizardAssist guide = wizard.getAssist();
		// Build Result string
		if (btnGenNoSQL.getSelection()) {
			dialogResult = CMResources.getString(478);
			guide.putDetail("nQuery", new Integer(0)); //$NON-NLS-1$
		}
		if (btnGenOneSQL.getSelection()) {
			dialogResult = CMResources.getString(479);
			guide.putDetail("nQuery", new Integer(1)); //$NON-NLS-1$
		}
		if (btnGenMultiSQL.getSelection()) {
			dialogResult = CMResources.getString(480);
			guide.putDetail("nQuery", new Integer(2)); //$NON-NLS-1$
		}

		// create local pointer to wizard's datamember and modify accordingly
		Vector statements = wizard.getSqlStatements();
		if (!statements.equals(vSqlStats)) {
			statements.clear();

			for (Iterator it = vSqlStats.iterator(); it.hasNext();) {
				statements.add(it.next());
			}
		}
		super.okPressed();
	}

	/**
	 * This function retrieves the SQLstatements objects from the wizard
	 * that are currently defined on the page and also inserts there corresponding
	 * DML into a textbox, both saved into a list for later re-use and modification
	 */
	public void init() {

		// clear the textbox list
		vTextboxes.removeAllElements();

		// first fetch a list of currently existing SQLStatement objects
		vSqlStats = wizard.getSqlStatements();

		// now construct the visual counterparts
		if (wizard.getAssist().queries() == 0) {

			// clear SQLStatements:
			while (vSqlStats.size() > 0) {

				// delete all parameter for each SQLStatement from the wizard
				RoutineParameterUtil rpu = wizard.getParameter();
				// Removes from the end, deleting a statement's parameters before the statement
				// itself; trimToSize only shrinks the vector's capacity.
				rpu.deleteParamsForSQL((SQLStatement) vSqlStats.lastElement());
				vSqlStats.removeElementAt(vSqlStats.size() - 1);
				vSqlStats.trimToSize();  // reduce array size to actual size
			}

		} else {

			// Each DmlObject creates its Text inside cmpStatement, so box i shows the DML of
			// statement i.
			for (int i = 0; i < vSqlStats.size(); i++) {

				// for each SQLStatement object we construct a textbox
				SQLStatement stmt = (SQLStatement) vSqlStats.get(i);
				String s = stmt.getDML();
				DmlObject dmlObj = new DmlObject(s);
				vTextboxes.add(dmlObj);
			}
			// Starts the selection on the first box for a freshly built list.
			selectedTextBox = 0;
		}
		// Brings radio selection and button enablement in line with the number of boxes just
		// built.
		this.setGenButtonsVisibleState();
	}

	/**
	 *  set to one statement
	 */
	protected void setOneStatement() {

		// From zero boxes, adds one statement built from wizard.getInitSQL(); from more than one,
		// removes boxes from the end until one remains. Example: with three boxes the loop runs
		// twice and keeps the first statement.
		if (vTextboxes.isEmpty()) {
			SQLStatement sqls = new SQLStatement(wizard.getInitSQL());
			vSqlStats.add(sqls);
			DmlObject dmlO = new DmlObject(sqls.getDML());
			vTextboxes.add(dmlO);
		} else if (vTextboxes.size() > 1) {
			while (vTextboxes.size() > 1) {
				DmlObject dmlO = (DmlObject) vTextboxes.elementAt(vTextboxes.size() - 1);
				// The Text widget is disposed so it leaves cmpStatement, and the statement's
				// parameters are deleted before the statement is dropped.
				dmlO.getTxtStatement().dispose();
				vTextboxes.removeElementAt(vTextboxes.size() - 1);

				// simply remove the last element from vSqlStats
				RoutineParameterUtil rpu = wizard.getParameter();
				rpu.deleteParamsForSQL((SQLStatement) vSqlStats.lastElement());
				vSqlStats.removeElementAt(vSqlStats.size() - 1);
			}
			vTextboxes.trimToSize();
			vSqlStats.trimToSize();
		}
		this.setGenButtonsVisibleState();
	}

	/**
	 *  set the multi statement text box
	 */
	protected void setMultiStatement() {

		// Guarantees at least two boxes. From zero, this block makes one and the next block makes
		// it two; from one, only the next block runs; with two or more, nothing is added.
		if (vTextboxes.isEmpty()) {

			SQLStatement stmt = new SQLStatement(wizard.getInitSQL());
			DmlObject dmlObj = new DmlObject(stmt.getDML());
			vTextboxes.add(dmlObj);
			vSqlStats.add(stmt);
		}
		if (vTextboxes.size() == 1) {

			SQLStatement stmt = new SQLStatement(wizard.getInitSQL());
			DmlObject dmlObj = new DmlObject(stmt.getDML());
			vTextboxes.add(dmlObj);
			vSqlStats.add(stmt);
		}
		this.setGenButtonsVisibleState();
	}

	/**
	 *  set the no statement layer
	 */
	protected void setNoStatement() {

		// Removes boxes from the end, disposing each widget and deleting the parameters of the
		// last statement before removing the statement at the same index as the box.
		if (!vTextboxes.isEmpty()) {
			while (vTextboxes.size() > 0) {
				DmlObject dmlO = (DmlObject) vTextboxes.elementAt(vTextboxes.size() - 1);
				dmlO.getTxtStatement().dispose();

				// drop the parameters of the last statement before removing it
				RoutineParameterUtil rpu = wizard.getParameter();
				rpu.deleteParamsForSQL((SQLStatement) vSqlStats.lastElement());
				vSqlStats.removeElementAt(vTextboxes.size() - 1);
				vTextboxes.removeElementAt(vTextboxes.size() - 1);
			}
			// Both vectors end empty, which makes setGenButtonsVisibleState select the "no SQL"
			// radio.
			vTextboxes.clear();
			vSqlStats.clear();
		}
		this.setGenButtonsVisibleState();
	}

	/**
	 *  set visible state of generate no sql button
	 */
	protected void setGenButtonsVisibleState() {

		// Radio state follows the box count: 0 selects "no", 1 selects "one", 2 or more selects
		// "multiple". SQL Assist and Remove act on the selected box, so they are disabled when
		// there are no boxes.
		if (vTextboxes.size() < 1) {
			btnSQLAssist.setEnabled(false);
			btnRemove.setEnabled(false);
			btnGenNoSQL.setSelection(true);
			btnGenOneSQL.setSelection(false);
			btnGenMultiSQL.setSelection(false);
		} else {
			if (vTextboxes.size() == 1) {
				btnGenNoSQL.setSelection(false);
				btnGenOneSQL.setSelection(true);
				btnGenMultiSQL.setSelection(false);
			} else {
				btnGenNoSQL.setSelection(false);
				btnGenOneSQL.setSelection(false);
				btnGenMultiSQL.setSelection(true);
			}
			btnSQLAssist.setEnabled(true);
			btnRemove.setEnabled(true);
		}
		// Add stays enabled in every state, since it can always insert a statement.
		btnAdd.setEnabled(true);

		// after a change keep the cursor on the selected SQL statement, clamped to the valid range
		if (vTextboxes.size() > 0) {
			// Clamps the shared index into range before focusing. Example: with the index at 2 and
			// only two boxes left, it becomes 1, and box 1 gets focus.
			if (LangSpDialogSqlStatement.selectedTextBox < 0) {
				LangSpDialogSqlStatement.selectedTextBox = 0;
			}
			if (LangSpDialogSqlStatement.selectedTextBox > (vTextboxes.size() - 1)) {
				LangSpDialogSqlStatement.selectedTextBox = vTextboxes.size() - 1;
			}
			DmlObject dmlX = (DmlObject) vTextboxes.get(LangSpDialogSqlStatement.selectedTextBox);
			dmlX.getTxtStatement().setFocus();
		}
	}

	/**
	 *  resize the layer
	 */
	protected void resizeLayer() {
		// Stacks the boxes by index at y = i*100+1 with height 99, so box 2 starts at y 201,
		// leaving a one-pixel gap between boxes.
		if (!vTextboxes.isEmpty()) {
			for (int i = 0; i < vTextboxes.size(); i++) {
				DmlObject dmlx = (DmlObject) vTextboxes.elementAt(i);
				dmlx.getTxtStatement().setBounds(0, i * 100 + 1, 300, 99);
				
			}
		}
		// With no layout, computeSize takes the content size from the boxes' bounds; using it as
		// the minimum size makes the scroll bars appear once the boxes outgrow the visible area.
		Point pt = cmpStatement.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		cmpStatement.setSize(pt);
		scrollCmpStatement.setExpandHorizontal(true);
		scrollCmpStatement.setExpandVertical(true);
		scrollCmpStatement.setMinHeight(pt.y);
		scrollCmpStatement.setMinWidth(pt.x);
		scrollCmpStatement.layout();
	}

	/**
	 *  returns the result string
	 */
	public String getResultString() {
		// Holds the text set in okPressed for the chosen option, or an empty string if OK was
		// never pressed.
		return dialogResult;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	// INNERCLASSES
	///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Class for handling the Generate SQL Options on the dialog
	 */
	class DialogEventListener implements SelectionListener, FocusListener {

		/**
		 * The loop counter is a field shared by both focus handlers, and each handler resets it
		 * before use.
		 */
		int i = 0;

		/** 
		 *  (non-Javadoc)
		 * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
		 */
		public void focusGained(FocusEvent e) {

			// Finds the focused box by widget identity and records its index as the current
			// selection.
			String source = e.getSource().getClass().getName();

			i = 0;
			while (i < vTextboxes.size()) {
				if (((DmlObject) vTextboxes.get(i)).hasText((Text) e.getSource())) {
					selectedTextBox = i;
				}
				i++;
			}
		}

		/** 
		 *  (non-Javadoc)
		 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
		 */
		public void focusLost(FocusEvent e) {

			String source = e.getSource().getClass().getName();

			// Copies the box's text into the SQLStatement at the same index; this is the only
			// place where typed text reaches vSqlStats.
			i = 0;
			while (i < vTextboxes.size()) {
				if (((DmlObject) vTextboxes.get(i)).hasText((Text) e.getSource())) {
					LangSpDialogSqlStatement.selectedTextBox = i;
					((SQLStatement) vSqlStats.get(i)).setDML(((DmlObject) vTextboxes.get(i)).getTxtStatement().getText());
				}
				i++;
			}
		}

		/** 
		 *  (non-Javadoc)
		 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetDefaultSelected(SelectionEvent e) {
		}

		/** 
		 *  (non-Javadoc)
		 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetSelected(SelectionEvent e) {

			// Remove can leave the index at -1 when the last box goes; this resets it before any
			// button action uses it.
			if (LangSpDialogSqlStatement.selectedTextBox < 0) {
				LangSpDialogSqlStatement.selectedTextBox = 0;
			}

			// handling: Generate 1 Statement
			if (e.getSource().equals(btnGenOneSQL)) {
				setOneStatement();
			}

			// handling: Generate multiple Statements
			else if (e.getSource().equals(btnGenMultiSQL)) {
				setMultiStatement();
			}

			// handling: Generate No Statement
			else if (e.getSource().equals(btnGenNoSQL)) {
				setNoStatement();
			}

			// handling: ADD SQLStatement
			else if (e.getSource().equals(btnAdd)) {
				// Inserts the new statement just after the selected box. For an empty list the
				// index is set to -1 so the increment gives 0. Example: with box 1 of 3 selected,
				// the new box goes to index 2.
				SQLStatement stmt = new SQLStatement(wizard.getInitSQL());
				DmlObject dmlX = new DmlObject(stmt.getDML());
				if (vTextboxes.size() == 0) {
					selectedTextBox = -1;
				}
				selectedTextBox++;
				// Both vectors get the new entry at the same index, so box positions and
				// statements stay paired.
				vTextboxes.add(selectedTextBox, dmlX);
				vSqlStats.add(selectedTextBox, stmt);
				setGenButtonsVisibleState();
			}

			// handling: Remove SQLStatement
			else if (e.getSource().equals(btnRemove)) {
				// Disposes the selected box and deletes its statement's parameters, then its
				// statement. If the index is now past the end, it moves back: removing index 1 of
				// two boxes leaves index 0.
				DmlObject dmlO = (DmlObject) vTextboxes.elementAt(selectedTextBox);

				dmlO.getTxtStatement().dispose();
				vTextboxes.removeElementAt(selectedTextBox);
				RoutineParameterUtil rpu = wizard.getParameter();
				rpu.deleteParamsForSQL((SQLStatement) vSqlStats.get(selectedTextBox));

				vSqlStats.removeElementAt(selectedTextBox);
				if (selectedTextBox >= vTextboxes.size()) {
					selectedTextBox = vTextboxes.size() - 1;
				}
				resizeLayer();
			}

			//          handling: SQLAssist
			else if (e.getSource().equals(btnSQLAssist)) {
				// Opens the SQL wizard modally against the schema's database, then reads the model
				// built on its method page once the dialog closes.
				SQLWizard sqlWizard = new SQLWizard(false, true, false, false, ((LangSpUdfCreateWizard)wizard).getSchema().getDatabase());
				WizardDialog dialog = new WizardDialog(getShell(), sqlWizard);
				dialog.open();
				com.ibm.etools.sqlquery.SQLStatement sqlStatObj = sqlWizard.getMethodPage().getSQLModel();
				// When a model was built, the generated SQL replaces the text of the selected box
				// and its statement's DML. The old parameters are deleted before new ones are
				// created from the model, so stale parameters do not remain.
				if (sqlStatObj != null) {
					// -- get the DML string from wizard
					String sqlStatement = sqlStatObj.generateStatementString();
					// -- update text field on specified position in text list
					((DmlObject) vTextboxes.get(selectedTextBox)).setDml(sqlStatement);
					// -- get SQLStat as reference
					SQLStatement refSQLStmt = (SQLStatement) vSqlStats.get(selectedTextBox);
					refSQLStmt.setDML(sqlStatement);
					// -- in order to update params we need first to remove the old parameters:
					RoutineParameterUtil rpu = wizard.getParameter();
					rpu.deleteParamsForSQL(refSQLStmt);
					// -- now update wizzard and param list ... 
					rpu.createParamsForSQL(sqlStatObj, wizard.getSP(), refSQLStmt);
				}
			}

			// Runs after every button, refreshing radio and enablement state and repositioning the
			// boxes.
			setGenButtonsVisibleState();
			resizeLayer();

		}

	}

	/**
	 * Wraps one statement's Text widget inside cmpStatement, giving the listener a way to match
	 * focus events to a list index.
	 */
	class DmlObject {

		private Text txtStatement;

		public DmlObject(String s) {

			// A multi-line, wrapping, bordered box with a vertical scroll bar, so long DML stays
			// readable within the 300-pixel width.
			txtStatement =
				new Text(LangSpDialogSqlStatement.this.cmpStatement, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
			txtStatement.setText(s);

			WorkbenchHelp.setHelp(txtStatement, "com.ibm.etools.subuilder.sp_sqlstatmdialog_statement");    //$NON-NLS-1$ 
			// Registering the dialog's listener lets focus changes update selectedTextBox and
			// write the typed text back to the matching SQLStatement.
			txtStatement.addFocusListener(LangSpDialogSqlStatement.this.eventListenerDialog);
			// The new object is not yet in vTextboxes at this point, so this call positions only
			// the existing boxes; the new box gets its bounds from a later resizeLayer call by the
			// caller.
			resizeLayer();
		}

		public boolean hasText(Text txt) {
			// Compares by reference, so only the exact widget owned by this wrapper matches.
			if (txt == txtStatement) {
				return true;
			} else {
				return false;
			}
		}

		public Text getTxtStatement() {
			return txtStatement;
		}

		public void setTxtStatement(Text txtStatement) {
			this.txtStatement = txtStatement;
		}

		public void setDml(String dml) {
			// Only updates the widget when one is set; it can be replaced through setTxtStatement.
			if (txtStatement != null) {
				txtStatement.setText(dml);
			}
		}

	}

}
