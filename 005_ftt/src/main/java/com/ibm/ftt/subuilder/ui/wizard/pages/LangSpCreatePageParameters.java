package com.ibm.ftt.subuilder.ui.wizard.pages;

import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.core.model.ModelFactory;
import com.ibm.datatools.routines.core.model.ParameterUtil;
import com.ibm.datatools.routines.core.ui.parameter.RoutineParameterUtil;
import com.ibm.datatools.routines.ui.parameter.AParameterGUI;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.ftt.subuilder.ui.wizard.LangSpCreateWizard;
import com.ibm.ftt.subuilder.ui.wizard.LangSpCreateWizardAssist;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;
import com.ibm.ftt.subuilder.view.LangRoutineParameter;
import com.ibm.ftt.subuilder.view.parameter.LangParameterGUIFactory;

import java.sql.Types;
import java.util.Iterator;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.datatypes.DataType;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * This class is the properties wizard page for inputting procedure parameters.
 * 
 */

public class LangSpCreatePageParameters extends LangSpCreatePage implements SelectionListener {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
	  "Copyright IBM Corp. 2005 All rights reserved.  " +  //$NON-NLS-1$
	  "US Government Users Restricted Rights - Use, duplication or disclosure " +  //$NON-NLS-1$
	  "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    LangSpCreateWizardAssist guide;

    LangSpCreateWizard wizard;
    
    AParameterGUI paramGUI;

    String lang;

    int os;

    DB2Procedure theSP;

    /**
     * The connection profile of the source database
     */
    IConnectionProfile profile;

    protected Label lblParameters;

    Combo cbError;

    //controls for this page
    protected Composite control;

    protected Composite cmpParamGUI;

    private String sSelectedError = ""; //$NON-NLS-1$

    /**
     * @param id the id for this page.
     * @param sp The procedure object.
     * @param cwa The wizard assistant.
     * 
     */
    public LangSpCreatePageParameters(String id, DB2Procedure sp, LangSpCreateWizardAssist cwa) {
		super(id);
		setTitle(RoutinesMessages.SP_CREATE_PARAMPAGE_TITLE);
        setDescription(RoutinesMessages.SP_PROP_PARAMETERS_DESC);
        theSP = sp;
        guide = cwa;
        profile = cwa.getConnectionProfile();
	}

    public void createControl(Composite parent) {
        wizard = (LangSpCreateWizard) getWizard();
        guide = wizard.getAssist();
        lang = (String) guide.getDetail("sLanguage"); //$NON-NLS-1$
        // This local hides the os field, which is never assigned on this page; the same happens in
        // updateParameterPage.
        int os = guide.getOS();

        // Create the primary composite for this page.
        control = new Composite(parent, SWT.NONE);
        WorkbenchHelp.setHelp(control, "com.ibm.etools.subuilder.sp_default_sql"); //$NON-NLS-1$
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        control.setLayout(gridLayout);

        GridData gdCombo = new GridData();
        gdCombo.verticalAlignment = GridData.BEGINNING;
        gdCombo.horizontalAlignment = GridData.FILL;
        gdCombo.horizontalSpan = 2;
        // getComposite returns control, so control must be created before this line and before
        // every other child below.
        Composite cmpCombo = new Composite(getComposite(), SWT.LEFT);
        cmpCombo.setLayoutData(gdCombo);

        GridLayout glCombo = new GridLayout();
        glCombo.numColumns = 3;
        cmpCombo.setLayout(glCombo);

        Label lbl3 = new Label(cmpCombo, SWT.LEFT);
        lbl3.setText(RoutinesMessages.PARAMETERPAGE_SQLERROR_HANDLING);
        GridData gdLbl3 = new GridData();
        gdLbl3.horizontalAlignment = GridData.BEGINNING;
        lbl3.setLayoutData(gdLbl3);

        GridData gd3 = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        gd3.grabExcessHorizontalSpace = true; 
        cbError = new Combo(cmpCombo, SWT.DROP_DOWN | SWT.READ_ONLY);
        cbError.add(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLSTATE);
        cbError.add(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLCODE);
        cbError.add(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLSTATECODE);
        cbError.add(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLEXCEPTION);
        cbError.setLayoutData(gd3);
        WorkbenchHelp.setHelp(cbError, "com.ibm.etools.subuilder.sp_parampage_error"); //$NON-NLS-1$
        // Default: throw an SQLException
        cbError.setText(cbError.getItem(3));
        guide.putDetail("bReturnSQLState", Boolean.FALSE); //$NON-NLS-1$
        guide.putDetail("bThrowSQLException", Boolean.TRUE); //$NON-NLS-1$
        guide.putDetail("bReturnSQLCode", Boolean.FALSE); //$NON-NLS-1$
        guide.putDetail("bReturnSQLMessage", Boolean.FALSE); //$NON-NLS-1$
        // Runs before the parameter GUI exists, so this only clears any return parameters left in
        // the wizard's list; no flag is true yet, so none is added.
        updateReturnParameters();

        // The listener is added after the default is set, so the setText above does not fire
        // widgetSelected.
        cbError.addSelectionListener(this);
        
        Label lblSpacer = new Label(cmpCombo, SWT.LEFT);
        GridData gdLblSpacer = new GridData();
        gdLblSpacer.horizontalAlignment = GridData.FILL;
        // An empty cell with a fixed width, used as padding in the third column after the combo.
        gdLblSpacer.widthHint = 82; 
        lblSpacer.setLayoutData(gdLblSpacer);

        GridData gridData = new GridData();
        gridData.horizontalSpan = 2;
        gridData.horizontalIndent = 5;

        lblParameters = new Label(getComposite(), SWT.LEFT);
        lblParameters.setText(RoutinesMessages.SP_CREATE_PARAMETER_LABEL);
        lblParameters.setLayoutData(gridData);

        GridData gridData2 = new GridData();
        gridData2.horizontalAlignment = GridData.FILL;
        gridData2.verticalAlignment = GridData.FILL;
        gridData2.widthHint = 110;
        gridData2.heightHint = 100;
        gridData2.grabExcessHorizontalSpace = true;
        gridData2.grabExcessVerticalSpace = true;

        // The table edits the wizard's shared parameter list, the same list changeReturnParameter
        // changes, so the return parameters added above appear in it.
        RoutineParameterUtil params = ((LangSpCreateWizard) getWizard()).getParameter();
        paramGUI = LangParameterGUIFactory.getInstance().createParameterGUI(getComposite(),
                SWT.NONE, theSP, os, lang, 0, params, profile);

        paramGUI.createGUI();
        
        // Tool tips for the add, change, remove, move up and move down buttons
		paramGUI.setToolTip(0, RoutinesMessages.TT_SP_PARAMPAGE_BTNADD);
		paramGUI.setToolTip(1, RoutinesMessages.TT_SP_PARAMPAGE_BTNCHANGE);
		paramGUI.setToolTip(2, RoutinesMessages.TT_SP_PARAMPAGE_BTNREMOVE);
		paramGUI.setToolTip(3, RoutinesMessages.TT_SP_PARAMPAGE_BTNMOVEUP);
		paramGUI.setToolTip(4, RoutinesMessages.TT_SP_PARAMPAGE_BTNMOVEDOWN);
        
        cmpParamGUI = paramGUI.getParamGUI();
        cmpParamGUI.setLayoutData(gridData2);
        Table tbl = paramGUI.getTable().getTable();

        // Column widths are recomputed on every resize so the columns keep filling the table.
        tbl.addListener(SWT.Resize, new Listener() {
            // Take care of column widths
            public void handleEvent(Event e) {
            	paramGUI.resetColumnWidths();
            }
        });
        
        paramGUI.getTable().refresh();
        setControl(control);
    }

    /**
     * Updates the page with a new procedure and wizard assistant.
     * 
     * @param sp The procedure object.
     * @param cwa The wizard assistant.
     */
    public void updateParameterPage(DB2Procedure sp, LangSpCreateWizardAssist cwa) {
        theSP = sp;
        guide = cwa;
        int os = guide.getOS();
        lang = (String) guide.getDetail("sLanguage"); //$NON-NLS-1$
        RoutineParameterUtil params = ((LangSpCreateWizard) getWizard()).getParameter();

        // If the page's controls have not been created yet, only the fields are updated, and
        // createControl later builds the GUI from them.
        if (paramGUI != null) {
            paramGUI.updateParms(theSP, os, lang, params);
            // Reapplies the choice the combo currently shows to the new assistant, including the
            // default when the user has not selected anything yet.
            sSelectedError = cbError.getText();
            updateErrorSettings();
        }
    }

    //**********Listener methods
    /**
     * @see SelectionListener#widgetDefaultSelected(SelectionEvent)
     */
    public void widgetDefaultSelected(SelectionEvent e) {
    }

    /*
     * Handles the error handling combo
     * @see SelectionListener#widgetSelected(SelectionEvent)
     */
    public void widgetSelected(SelectionEvent e) {
        if (e.getSource().equals(cbError)) {
            sSelectedError = cbError.getItem(cbError.getSelectionIndex());
            updateErrorSettings();
        }
    }

    // **********Helper methods

    /**
     * Allow the user to input the return parameters with SQLSTATE etc.
     * 
     */
    protected void updateReturnParameters() {
        changeReturnParameter("bReturnSQLState"); //$NON-NLS-1$
        changeReturnParameter("bReturnSQLCode"); //$NON-NLS-1$
        changeReturnParameter("bReturnSQLMessage"); //$NON-NLS-1$
    }

    /**
     * Add a return parameter. If the item has been deselected, then remove the parameter.
     * 
     * @param id The id of the parameter to add.
     * @see #getReturnParameterName(String)
     */
    protected void changeReturnParameter(String id) {
        RoutineParameterUtil paramUtil = wizard.getParameter();
        Iterator iter = paramUtil.iterator();

        // goes through the list of existing parameters
        // and removes that parameter if any exist

        while (iter.hasNext()) {

            LangRoutineParameter param = (LangRoutineParameter) iter.next();
            // getReturnParameterName returns null for an unknown id, and equals(null) is false, so
            // an unknown id removes nothing.
            if (param.getSqlName().equals(getReturnParameterName(id))) {
                // Parameter found
                paramUtil.remove(param);
                // Removing invalidates the old iterator, so the scan restarts from the first
                // element; this also removes every duplicate carrying the same return name, not
                // just the first.
                iter = paramUtil.iterator();
            }

        }

        // The detail must already hold a Boolean for this id; createControl and
        // updateErrorSettings set all three before calling this, otherwise the cast or unboxing
        // fails.
        if (((Boolean) guide.getDetail(id)).booleanValue()) {
            // Ids are compared with ==, so only the interned string literals passed by
            // updateReturnParameters match here; an equal id built at run time would add no
            // parameter.
            if (id == "bReturnSQLCode") {
                // SQLCODE is an integer; SQLSTATE is always 5 characters; the message buffer is
                // allowed up to 4000 characters.
                createReturnParameter(id, paramUtil, Types.INTEGER, 0, "INTEGER");
            }
            if (id == "bReturnSQLState") {
                createReturnParameter(id, paramUtil, Types.CHAR, 5, "CHAR");
            }
            if (id == "bReturnSQLMessage") {
                createReturnParameter(id, paramUtil, Types.VARCHAR, 4000, "VARCHAR");
            }
          
        }

    }

    /**
     * Create the return parameter
     * 
     * @param id The id of the return parameter to create.
     * @param paramUtil The parameter util to set the parameter into.
     * @param type The type of the parameter.
     * @param length The length of the parameter.
     * @param typeName The name of the parameter's type.
     */
    protected void createReturnParameter(String id, RoutineParameterUtil paramUtil, int type,
            int length, String typeName ) {

        // The result of this call is discarded.
        wizard.getAssist().getNewSP();

        // The profile taken in the constructor may be null; then it is fetched again from the
        // assistant and kept in the field for later calls.
        if (profile == null) {
            profile = wizard.getAssist().getConnectionProfile();
        }
        ConnectionInfo conInfo = LangSUBuilderUtilityImpl.getConnectionInfoFromProfile(profile);

        //        Create type info and parameter
        DataType rdbType = ModelFactory.getInstance().createDataType(conInfo, type, typeName);
        DatabaseDefinition dbDefinition = conInfo.getDatabaseDefinition();
        // Called on the new data type before the parameter is built from it.
        ParameterUtil.determineParameterType(dbDefinition, rdbType);
        LangRoutineParameter rp = new LangRoutineParameter(rdbType, typeName, dbDefinition, lang, 5);
        // Return parameters are fixed by the error-handling combo, so the user cannot edit or
        // remove them in the table.
        rp.setChangable(false);		//can't edit this attribute
        rp.setRemoveable(false);	//can't remove this attribute
        // The SQL and Java names are the same fixed name, which is what changeReturnParameter
        // searches for when removing.
        rp.setSqlName(getReturnParameterName(id));
        rp.setJavaName(getReturnParameterName(id));
        // The meaning of mode 1 depends on LangRoutineParameter.
        rp.setMode(1);
        // A length of 0 marks a type with no length, such as INTEGER, so the parameter keeps
        // whatever default length it was built with.
        if (length != 0) {
            rp.setLength(length);
        } 
        paramUtil.addElement(rp);

    }

    /**
     * Get the name of the return parameter.
     * 
     * @param id The id of the parameter to get the name for.
     * @return The name of the return parameter.
     */
    protected String getReturnParameterName(String id) {
        String result = null;
        // Returns null for any other id. The checks ignore case, unlike the == checks in
        // changeReturnParameter.
        if (id.equalsIgnoreCase("bReturnSQLCode")) { //$NON-NLS-1$
            result = "SQLCODEOUT"; //$NON-NLS-1$
        }
        if (id.equalsIgnoreCase("bReturnSQLState")) { //$NON-NLS-1$
            result = "SQLSTATEOUT"; //$NON-NLS-1$
        }
        if (id.equalsIgnoreCase("bReturnSQLMessage")) { //$NON-NLS-1$
            result = "SQLMESSAGEOUT"; //$NON-NLS-1$
        }
        return result;
    }

    public Composite getComposite() {
        return control;
    }

    public void updatePage() {
    }
    
    public boolean isCurrent() {
        return this.isCurrentPage();
    }
    
    /**
     * Always true, so this page never blocks the wizard from moving on.
     */
    public boolean validatePage() {
        return true;
    }

    /**
     * paramGUI is only set in createControl, so this method must not be called with true before
     * the controls exist.
     */
    public void setVisible(boolean x) {
        if (x) {
            // Another page may have changed the shared parameter list, so the table is refreshed
            // every time this page is shown.
            paramGUI.getTable().refresh();

            // No row is selected, so the comment field is cleared instead of showing the text of a
            // row that was selected before.
            if (paramGUI.getTable().getTable().getSelectionIndex() < 0)
                 paramGUI.getCommentControl().setText(""); 
 
        }
        super.setVisible(x);
    }

    /**
     * All four flags are cleared first so that each combo choice leaves exactly its own set of
     * flags true. A choice matching no branch leaves every flag false.
     */
    private void updateErrorSettings() {
        guide.putDetail("bThrowSQLException", Boolean.FALSE); //$NON-NLS-1$
        guide.putDetail("bReturnSQLState", Boolean.FALSE); //$NON-NLS-1$
        guide.putDetail("bReturnSQLCode", Boolean.FALSE); //$NON-NLS-1$
        guide.putDetail("bReturnSQLMessage", Boolean.FALSE); //$NON-NLS-1$
        if (sSelectedError.equals(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLSTATE)) {
            guide.putDetail("bReturnSQLState", Boolean.TRUE); //$NON-NLS-1$
        } else if (sSelectedError
                .equals(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLCODE)) {
            guide.putDetail("bReturnSQLCode", Boolean.TRUE); //$NON-NLS-1$
        } else if (sSelectedError
                .equals(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLSTATECODE)) {
            guide.putDetail("bReturnSQLState", Boolean.TRUE); //$NON-NLS-1$
            guide.putDetail("bReturnSQLCode", Boolean.TRUE); //$NON-NLS-1$
        } else if (sSelectedError
                .equals(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLEXCEPTION)) {
            guide.putDetail("bThrowSQLException", Boolean.TRUE); //$NON-NLS-1$
        } else if (sSelectedError.equals(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLMSG)) {
            guide.putDetail("bReturnSQLMessage", Boolean.TRUE); //$NON-NLS-1$
        } else if (sSelectedError
                .equals(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLSTATEMSG)) {
            guide.putDetail("bReturnSQLState", Boolean.TRUE); //$NON-NLS-1$
            guide.putDetail("bReturnSQLMessage", Boolean.TRUE); //$NON-NLS-1$
        } else if (sSelectedError
                .equals(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLCODEMSG)) {
            guide.putDetail("bReturnSQLCode", Boolean.TRUE); //$NON-NLS-1$
            guide.putDetail("bReturnSQLMessage", Boolean.TRUE); //$NON-NLS-1$
        } else if (sSelectedError
                .equals(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLALL)) {
            guide.putDetail("bReturnSQLState", Boolean.TRUE); //$NON-NLS-1$
            guide.putDetail("bReturnSQLCode", Boolean.TRUE); //$NON-NLS-1$
            guide.putDetail("bReturnSQLMessage", Boolean.TRUE); //$NON-NLS-1$
        }
        // The table is rebuilt from the new flags: stale return parameters are removed and the
        // chosen ones added again at the end of the list.
        updateReturnParameters();
        paramGUI.getTable().refresh();
    }

    protected LangSpCreateWizardAssist getAssist() {
        LangSpCreateWizard wizard = (LangSpCreateWizard) getWizard();
        return wizard.getAssist();
    }
}
