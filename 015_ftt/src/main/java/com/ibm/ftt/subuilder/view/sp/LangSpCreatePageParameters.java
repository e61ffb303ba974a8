/*
 * Wizard page where the user builds the parameter list of a new stored procedure. createControl
 * reads the language and OS from the wizard's assist object. It asks LangParameterGUIFactory for a
 * parameter editor bound to the procedure and to the wizard's RoutineParameterUtil, and places
 * that editor below a label in a two-column grid. updateParameterPage later rebinds the editor
 * when the procedure or the assist changes. setVisible refreshes the editor's table each time the
 * page is shown, so it relies on createControl having already built paramGUI.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.view.RoutineParameterUtil;
import com.ibm.etools.subuilder.view.parameter.AParameterGUI;
import com.ibm.ftt.db2.tools.dev.dc.cm.view.sp.LangSpCreateWizardAssist;
import com.ibm.ftt.subuilder.view.parameter.LangParameterGUIFactory;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Wizard page for defining the parameters of a new stored procedure.
 */
public class LangSpCreatePageParameters extends WizardPage {
	LangSpCreateWizardAssist guide;

	LangSpCreateWizard wizard;

	AParameterGUI paramGUI;

	String lang;

	int os;

	RLStoredProcedure theSP;

	protected Label lblParameters;

	protected Composite control;

	protected Composite cmpParamGUI;

	/**
	 * Title and description come from numbered CMResources strings; the stored assist is replaced
	 * in createControl by the wizard's own assist.
	 */
	public LangSpCreatePageParameters(String pageName, RLStoredProcedure sp, LangSpCreateWizardAssist cwa) {
		super(pageName);
		setTitle(CMResources.getString(447));
		setDescription(CMResources.getString(449));
		theSP = sp;
		guide = cwa;
	}

	public void createControl(Composite parent) {
		wizard = (LangSpCreateWizard) getWizard();
		guide = wizard.getAssist();
		// The language is read from the assist's "sLanguage" detail and passed to the parameter
		// editor factory.
		lang = (String) guide.getDetail("sLanguage");
		// The OS value is kept in a local here and only handed to the factory.
		int os = guide.getOS();

		control = new Composite(parent, SWT.NONE);
		
		// The assist's Java flag picks the help context for the page: Java help if set, SQL help
		// otherwise.
		if (guide.isJava()) {
			WorkbenchHelp.setHelp(
					control, "com.ibm.etools.subuilder.sp_default_java"); //$NON-NLS-1$
		} else {
			WorkbenchHelp.setHelp(
					control, "com.ibm.etools.subuilder.sp_default_sql"); //$NON-NLS-1$
		}

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		control.setLayout(gridLayout);

		// The label spans both grid columns, so it sits alone on a row above the editor.
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;

		lblParameters = new Label(getComposite(), SWT.LEFT);
		lblParameters.setText(CMResources.getString(450));
		lblParameters.setLayoutData(gridData);

		// FILL alignment plus grabbing excess space lets the editor take all remaining room; the
		// 100-pixel hints only set its preferred size.
		GridData paramGridData = new GridData();
		paramGridData.horizontalAlignment = GridData.FILL;
		paramGridData.verticalAlignment = GridData.FILL;
		paramGridData.widthHint = 100;
		paramGridData.heightHint = 100;
		paramGridData.grabExcessHorizontalSpace = true;
		paramGridData.grabExcessVerticalSpace = true;

		RoutineParameterUtil params = ((LangSpCreateWizard) this.getWizard())
				.getParameter();

		// The editor is created on control (returned by getComposite), so control must already
		// exist at this point.
		paramGUI = LangParameterGUIFactory.getInstance()
				.createParameterGUI(
						getComposite(), 0, theSP, os, lang, 0, params);
		paramGUI.createGUI();

		// -- help (button index 0..4: add, change, remove, move up, move down)
		paramGUI.setInfoPop(0,
				"com.ibm.etools.subuilder.sp_parampage_add"); //$NON-NLS-1$
		paramGUI.setInfoPop(1,
				"com.ibm.etools.subuilder.sp_parampage_change"); //$NON-NLS-1$
		paramGUI.setInfoPop(2,
				"com.ibm.etools.subuilder.sp_parampage_remove"); //$NON-NLS-1$
		paramGUI.setInfoPop(3,
				"com.ibm.etools.subuilder.sp_parampage_moveup"); //$NON-NLS-1$
		paramGUI.setInfoPop(4,
				"com.ibm.etools.subuilder.sp_parampage_movedown"); //$NON-NLS-1$

		// -- tooltip
		paramGUI.setToolTip(0,
				SUBuilderPlugin.getString("TT_SP_PARAMPAGE_BTNADD")); //$NON-NLS-1$
		paramGUI.setToolTip(1, SUBuilderPlugin
				.getString("TT_SP_PARAMPAGE_BTNCHANGE")); //$NON-NLS-1$
		paramGUI.setToolTip(2, SUBuilderPlugin
				.getString("TT_SP_PARAMPAGE_BTNREMOVE")); //$NON-NLS-1$
		paramGUI.setToolTip(3, SUBuilderPlugin
				.getString("TT_SP_PARAMPAGE_BTNMOVEUP")); //$NON-NLS-1$
		paramGUI.setToolTip(4, SUBuilderPlugin
				.getString("TT_SP_PARAMPAGE_BTNMOVEDOWN")); //$NON-NLS-1$

		// getParamGUI returns the editor's outer composite, and it is that composite which
		// receives the fill layout data.
		cmpParamGUI = paramGUI.getParamGUI();
		cmpParamGUI.setLayoutData(paramGridData);

		Table tbl = paramGUI.getTable().getTable();
		// Every resize of the table recomputes the column widths, so the columns keep following
		// the table's width.
		tbl.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event e) {

				paramGUI.resetColumnWidths();
			}
		});

		// The first refresh shows any parameters the wizard already holds.
		paramGUI.getTable().refresh();
		setControl(control);
	}

	/**
	 * Rebinds the editor to a new procedure and assist; if createControl has not run yet, paramGUI
	 * is null and only the fields are updated.
	 */
	public void updateParameterPage(RLStoredProcedure sp,
			LangSpCreateWizardAssist cwa) {
		theSP = sp;
		guide = cwa;
		int os = guide.getOS();
		lang = (String) guide.getDetail("sLanguage");

		RoutineParameterUtil params = ((LangSpCreateWizard) this.getWizard())
				.getParameter();

		if (paramGUI != null) {
			paramGUI.updateParms(theSP, os, lang, params);
		}
	}

	public Composite getComposite() {
		return control;
	}

	public void updatePage() {
	}

	/**
	 * Always true, so this page never blocks the wizard.
	 */
	public boolean validatePage() {
		return true;
	}

	public void setVisible(boolean visible) {

		// Refreshing on show lets changes made on other pages appear in the table.
		if (visible) {
			paramGUI.getTable().refresh();
		}

		super.setVisible(visible);
	}
}
