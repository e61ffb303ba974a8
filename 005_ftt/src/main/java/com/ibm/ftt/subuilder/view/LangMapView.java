/*
 * Edits one routine parameter in a resizable JFace title-area dialog: its SQL name, SQL type with
 * length, unit, precision and scale, in/out mode, comment, character subtype or encoding, CCSID
 * and, when theMode is 7, a start position and length. The constructor stores the parameter, the
 * RoutineParameterUtil list that holds it and the routine. createDialogArea then builds only the
 * widgets that the mode, OS code and language call for, and initialize fills them from the
 * parameter or with generated unique names. Text changes go to validate methods, which ask
 * paramUtil whether the parameter is valid, enable or disable OK and Apply, and show its error
 * message. OK and Apply run commit to copy widget state into the parameter and insert a new
 * parameter after positionInVector. Apply then starts a fresh parameter so another can be entered
 * without closing the dialog.
 */
package com.ibm.ftt.subuilder.view;

import com.ibm.datatools.common.ui.dialogs.DialogTextField;
import com.ibm.datatools.common.util.ConnectionProfileUtility;
import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.RoutinesPlugin;
import com.ibm.datatools.routines.core.model.ParameterType;
import com.ibm.datatools.routines.core.model.ParameterUtil;
import com.ibm.datatools.routines.core.ui.parameter.RoutineParameter;
import com.ibm.datatools.routines.core.ui.parameter.RoutineParameterUtil;
import com.ibm.datatools.routines.core.ui.util.ISqlTypeGUIOwner;
import com.ibm.datatools.routines.core.ui.util.NumberTextField;
import com.ibm.datatools.routines.core.ui.util.SqlTypeGUI;
import com.ibm.datatools.routines.ui.parameter.AParameterGUI;
import com.ibm.datatools.routines.ui.wizard.SpCreateWizardAssist;
import com.ibm.db.models.db2.DB2Procedure;

import java.util.Vector;

import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;
import org.eclipse.datatools.modelbase.sql.routines.Parameter;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/*****************************************************************************
 * Class LangMapView
 *
 * Dialog for defining or changing a routine parameter.
 *
 * Subtype Radio Buttons
 *         No Char SubType
 *         For Bit Data
 *         SBCS Data
 *         Mixed Data
 *         CCSID
 *              TextBox
 *
 * Button  Apply  OK  Cancel
 *
****************************************************************************/
public class LangMapView extends TitleAreaDialog
	implements 	SelectionListener,
				ModifyListener,
				ISqlTypeGUIOwner  {

  /** Copyright notice. */
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind" + //$NON-NLS-2$,$NLS-1$
	  	", 5724-T07, Copyright Northwind 2002 All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with Northwind."; //$NON-NLS-1$

	protected boolean restricted;
	/**
	 * Cleared at the start of changeSelection and set to the new type only at its end, so it is
	 * null while the dependent controls are being reset.
	 */
	protected ParameterType selectedType;
	/**
	 * Refers to the same object as theRoutine and is set only when the constructor receives a
	 * DB2Procedure.
	 */
	protected DB2Procedure theSP;
	/**
	 * Created only by addFixedLength, which runs only when theMode is 7, so both fields are null
	 * in every other mode; commit reads them under the same condition.
	 */
	private NumberTextField lengthText;
	private NumberTextField startText;

	protected String methodName = null;
	protected Composite parentFrame ;
	protected Parameter selectedParam;
	/**
	 * Index in paramUtil that a new parameter is inserted after; buttonPressed advances it on each
	 * insert and getActualRow reports it.
	 */
	protected int positionInVector;
	/**
	 * Set true only by Cancel; OK and Apply set it false, so isCancelled tells callers whether the
	 * parameter may have been changed.
	 */
	protected boolean cancelled;

	/**
	 * Non-null only for a DB2Procedure routine; createFields loads the valid type list only when
	 * it is set.
	 */
	protected DB2Procedure theRoutine;

	/**
	 * Apply uses the custom button id 10, which buttonPressed handles separately from OK and
	 * Cancel.
	 */
	Button btnApply;
	Button btnOK;
	Button btnCancel;
	Composite composite;
	/**
	 * Created only by getRadioGroup, so they stay null when the mode group is not built, and every
	 * use checks for null.
	 */
	protected Button bIn, bOut, bInOut;
	protected Label lName, lJavaName, lComment,	lSqlType;
	protected Text  tSqlName, tJavaName;
	/**
	 * Not assigned anywhere in this class, so every use is guarded by a null check.
	 */
	protected Button kBitData, kLocator;
	protected DialogTextField dtfComment;
	protected SqlTypeGUI sqlTypeGUI;
	/**
	 * Filled by createFields only for a DB2Procedure routine when theMode is not 1; otherwise it
	 * is passed to SqlTypeGUI as null.
	 */
	protected Vector validParmTypes;
	/**
	 * OS code from the constructor: 1 builds the subtype and encoding groups, 2 builds the subtype
	 * group with a CCSID choice, and any other value, including the default -1, builds neither.
	 */
	protected int theOS = -1 ;
	protected String lang;
	// sub type or encoding
	protected Button rNoSubtype;
	/**
	 * rNoSubtype, rBitData, rSBCSData and rMixedData are created by buildSubtypePanel, so they
	 * exist only when theOS is 1 or 2.
	 */
	protected Button rBitData;
	protected Button rSBCSData;
	protected Button rMixedData;
	/**
	 * rCCSID and tCCSID are created only when theOS is 2; tCCSID holds the CCSID as free text.
	 */
	protected Button rCCSID;
	protected Text tCCSID;
	/**
	 * The encoding radios exist only when theOS is 1, and rUNICODEEncoding only when the language
	 * is also Java or COMPJAVA.
	 */
	protected Button rDefaultEncoding;
	protected Button rEBCDICEncoding;
	protected Button rASCIIEncoding;
    protected Button rUNICODEEncoding;
	protected Text commentText;
	protected int selectedIndex = -1;
	protected int typeCol = 0;
	protected int nameCol = 0;
	protected boolean isSP = false;
	protected boolean isUDF = false;

	/**
	 * Mode code, stored only when the routine is a DB2Procedure, so it stays 0 otherwise. Value 1
	 * relabels the name field, skips the valid type list and restricts the mode radios for Java; 2
	 * and 3 change the shell title; 5, 6 and 7 hide the mode group; 7 adds the start and length
	 * fields.
	 */
	protected int theMode;
	protected static final int SUM_CONTEXT = 0;
	protected static final int NAME_CONTEXT = 1;
	protected static final int LENGTH_CONTEXT = 2;
	protected static final int PRECISION_CONTEXT = 3;
	protected static final int SCALE_CONTEXT = 4;
	protected static final int SCOPE_CONTEXT = 5;
	protected static final int CCSID_CONTEXT = 6;

	SpCreateWizardAssist guide;
	/**
	 * Replaced by a new parameter after each successful Apply, so callers should read it again
	 * after the dialog closes.
	 */
	public RoutineParameter param;
	public RoutineParameterUtil paramUtil;
	AParameterGUI paramGUI;

	/*****************************************************************************
	 * MapView Constructor
	 *
	 ****************************************************************************/
	public LangMapView(RoutineParameterUtil paramUtil, RoutineParameter param, int positionInVector, Shell parentShell, int mode, int os, Object routine, Object infoObject, Object typeObject, String language, AParameterGUI paramGUI)  {
		super(parentShell);

		// resizable
		this.setShellStyle(this.getShellStyle() | SWT.RESIZE);

		this.paramGUI = paramGUI;
		lang = language;
		theOS = os;

		this.param = param;
		this.paramUtil = paramUtil;
		this.positionInVector = positionInVector;

		// Clears isSP and isUDF before the routine check, so isSP ends up true only for a
		// DB2Procedure. Nothing in this class sets isUDF true.
		deleteAllSettings();


		// The infoObject and typeObject arguments are not read; a routine of any other type leaves
		// theRoutine, theSP and theMode unset.
		if (routine instanceof DB2Procedure) {
			isSP = true;
			theRoutine = (DB2Procedure) routine;
			this.theSP = (DB2Procedure) routine;
			theMode = mode;
		}
	}

	/*****************************************************************************
	 * configure the shell
	 *
	 ****************************************************************************/
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
	}

	/*****************************************************************************
	 * init contents of the parent frame and children
	 *
	 ****************************************************************************/
	protected Control createDialogArea(Composite parent) {
		// Widgets are placed in a three-column grid in creation order, so the order of the calls
		// below sets the visual order of rows: mode group, name, type, comment, OS-specific
		// groups, then the fixed-length fields.
		Composite da = (Composite) super.createDialogArea(parent);
		WorkbenchHelp.setHelp(da, "com.ibm.etools.subuilder.paramdialog_default");//$NON-NLS-1$
		GridLayout gl1 = new GridLayout();
		gl1.marginHeight = 0;
		gl1.marginWidth = 0;
		da.setLayout(gl1);
		composite = new Composite(da, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		composite.setLayout(gridLayout);

		GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 3;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;

		// the parameter mode radios are not shown for modes 5, 6 and 7
		if (isSP && (theMode != 6) && (theMode != 7) && (theMode != 5)) {
			Group radios = getRadioGroup();
			radios.setLayoutData(gridData1);
		}// if sp
		createFields();

		// Because isUDF is never set true here, this condition reduces to isSP, so the comment
		// field and dtfComment exist only for stored procedures.
		if (isSP || (isUDF && theMode != 2))
			createComments();
		// Add specific components to the dialog for each operating system...

		addSpecificComponentsForOS();

		// MQ model add start position & the parm length.
		if (theMode == 7) addFixedLength();
		// Must run after every widget is created, because it fills whichever of them were built.
		// Setting their text here fires modify events and so runs validation.
		initialize();

		//Help - set the help ids on the widgets
		if (tJavaName != null)
			WorkbenchHelp.setHelp(tJavaName, "com.ibm.etools.subuilder.param_name"); // set help IDs on widgets//$NON-NLS-1$
		if (tSqlName != null)
			WorkbenchHelp.setHelp(tSqlName, "com.ibm.etools.subuilder.param_name"); // set help IDs on widgets//$NON-NLS-1$
		if (dtfComment != null)
			WorkbenchHelp.setHelp(dtfComment, "com.ibm.etools.subuilder.param_comment"); // set help IDs on widgets//$NON-NLS-1$

		if (bIn != null)
			WorkbenchHelp.setHelp(bIn, "com.ibm.etools.subuilder.param_mode_in"); // set help IDs on widgets//$NON-NLS-1$
		if (bOut != null)
			WorkbenchHelp.setHelp(bOut, "com.ibm.etools.subuilder.param_mode_out"); // set help IDs on widgets//$NON-NLS-1$
		if (bInOut != null)
			WorkbenchHelp.setHelp(bInOut, "com.ibm.etools.subuilder.param_mode_inout"); // set help IDs on widgets//$NON-NLS-1$

		if (kBitData != null)
			WorkbenchHelp.setHelp(kBitData, "com.ibm.etools.subuilder.param_forbitdata"); // set help IDs on widgets//$NON-NLS-1$
		if (kLocator != null)
			WorkbenchHelp.setHelp(kLocator, "com.ibm.etools.subuilder.param_forlocator"); // set help IDs on widgets//$NON-NLS-1$

		if (rNoSubtype != null)
			WorkbenchHelp.setHelp(rNoSubtype, "com.ibm.etools.subuilder.param_nocharsubtype"); // set help IDs on widgets//$NON-NLS-1$
		if (rSBCSData != null)
			WorkbenchHelp.setHelp(rSBCSData, "com.ibm.etools.subuilder.param_rosbcsdata"); // set help IDs on widgets//$NON-NLS-1$
		if (rMixedData != null)
			WorkbenchHelp.setHelp(rMixedData, "com.ibm.etools.subuilder.param_formixeddata"); // set help IDs on widgets//$NON-NLS-1$
		if (rBitData != null)
			WorkbenchHelp.setHelp(rBitData, "com.ibm.etools.subuilder.param_forbitdata"); // set help IDs on widgets//$NON-NLS-1$

		if (rDefaultEncoding != null)
			WorkbenchHelp.setHelp(rDefaultEncoding, "com.ibm.etools.subuilder.param_defaultscheme"); // set help IDs on widgets//$NON-NLS-1$
		if (rASCIIEncoding != null)
			WorkbenchHelp.setHelp(rASCIIEncoding, "com.ibm.etools.subuilder.param_ascii"); // set help IDs on widgets//$NON-NLS-1$
		if (rEBCDICEncoding != null)
			WorkbenchHelp.setHelp(rEBCDICEncoding, "com.ibm.etools.subuilder.param_ebcdic"); // set help IDs on widgets//$NON-NLS-1$
		if (rUNICODEEncoding != null)
			WorkbenchHelp.setHelp(rUNICODEEncoding, "com.ibm.etools.subuilder.param_unicode"); // set help IDs on widgets//$NON-NLS-1$
		if (rCCSID != null)
			WorkbenchHelp.setHelp(rCCSID, "com.ibm.etools.subuilder.param_ccsid"); // set help IDs on widgets//$NON-NLS-1$
		if (tCCSID != null)
			WorkbenchHelp.setHelp(tCCSID, "com.ibm.etools.subuilder.param_ccsid_text"); // set help IDs on widgets//$NON-NLS-1$


		// Called last so the shell text and title reflect both the mode and whether the parameter
		// is new.
		setSPorUDF_Title(composite.getShell(), theMode);
		return composite;
	}

	/*****************************************************************************
	 * add Buttons to the button Panel
	 *
	 ****************************************************************************/
	 protected void createButtonsForButtonBar(Composite parent) {
		// Created with id 10 and the literal label, then relabelled from the message bundle;
		// buttonPressed recognises Apply by that id.
		btnApply = createButton(parent, 10, "Apply",//$NON-NLS-1$
		  		false);
		// set NLS.
		btnApply.setText(RoutinesMessages.PARAMETER_BTN_APPLY);

		btnOK = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
            false);

		btnCancel = createButton(parent, IDialogConstants.CANCEL_ID,
	        IDialogConstants.CANCEL_LABEL, false);

		// Apply is hidden for an existing parameter because it exists to add further new
		// parameters in a row.
		if (!param.isNewParameter()) {
			btnApply.setVisible(false);	// only show apply button for new params
		}
	}

	/**
	 * Notifies of the close of the dialog
	 */
	protected void buttonPressed(int x) {
		// OK commits and, only on success, inserts a new parameter and closes through the
		// superclass. An existing parameter is already in the list, so it is changed in place.
		if (x == IDialogConstants.OK_ID) {
			boolean successful = commit();
			cancelled = false;
			if (successful) {
				if (param.isNewParameter()) {
					// Inserts right after positionInVector unless that is the last index or the
					// list is empty. For example, with size 3 and position 0 the parameter goes to
					// index 1 and position becomes 1; with position 2 it is appended at index 3
					// and position becomes 3.
					if (positionInVector != paramUtil.size()-1 && paramUtil.size() != 0) {
						paramUtil.add(++positionInVector, param);
					} else {
						paramUtil.add(param);
						++positionInVector;
					}
				}

				// Passing OK_ID to the superclass runs okPressed, which closes the dialog with the
				// OK return code.
				super.buttonPressed(x);
			}
		} else if (x == 10) {
			// Apply
			boolean successful = commit();
			// do some code to allow a second parm to be created
			cancelled = false;
			if (successful) {
				if (param.isNewParameter()) {
					// Same insertion rule as OK, but the dialog stays open so another parameter
					// can follow.
					if (positionInVector != paramUtil.size() - 1 && paramUtil.size() != 0) {
						paramUtil.add(++positionInVector, param);
					} else {
						paramUtil.add(param);
						// After an append the position moves only if the list held something
						// before. For example, appending to an empty list gives size 1, so
						// position stays 0, the index of the appended parameter.
						if (paramUtil.size()-1 != 0) ++positionInVector;
					}
				}
				paramUtil.indexOf(param);

				// now i need to create a new parameter
				DatabaseDefinition dbDefinition = ConnectionProfileUtility.getDatabaseDefinition(paramGUI.getConnectionProfile());
				param = new LangRoutineParameter(dbDefinition);
				param.setNewParameter(true);

				// Only the name fields are reset, to names paramUtil reports as unique for the new
				// parameter.
				if (tJavaName != null) {
					String uniqueName = paramUtil.uniqueJavaVar(param);
					tJavaName.setText(uniqueName);
				}

				if (tSqlName != null) {
					String uniqueName = paramUtil.uniqueSqlVar(param);
					tSqlName.setText(uniqueName);
					tSqlName.setEnabled(true);
				}

				// Refreshes the parameter table so the inserted parameter is visible while the
				// dialog is still open.
				paramGUI.getTable().refresh();

			}
		} else if (x == IDialogConstants.CANCEL_ID) {
			// Cancel skips commit, so the parameter's fields are not changed by this dialog.
			cancelled = true;
			super.buttonPressed(x);
		}
	}

	/**
	 * ModifyListener method
	 */
	public void modifyText( ModifyEvent e )
	{
		// Dispatches each text change to the validator for its field by comparing the event source
		// with each field in turn; a null field never matches.
		if ( e.getSource().equals( tJavaName ) )
		{   // name has changed
			validateJavaName();
		} else if ( e.getSource().equals( tSqlName ) ) {
			// sql name has changed
			validateSqlName();
		}  else if ( e.getSource().equals( startText ) ) {
			// start position has changed
			validateMqStart();
		} else if ( e.getSource().equals( lengthText ) ) {
			// length has changed
			validateMqLength();
		}
	}

	/**
	 * Default selection, such as Enter on a control, needs no handling.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * Selection Listener
	 */
	public void widgetSelected( SelectionEvent e )
	{
		// Only rCCSID registers this listener. Selecting it enables the CCSID text and moves focus
		// there; deselecting it does not disable the text.
		Object source = e.getSource();
		if (source.equals( rCCSID ) && rCCSID.getSelection()) {
			tCCSID.setEnabled( true );
			tCCSID.setFocus();

		}
	}

	 /**
	 * Updates the bit data, subtype, encoding and CCSID controls for the selected SQL type.
	 */
	public void changeSelection( ParameterType type )
	{
		// Called with the newly chosen SQL type. It first re-enables OK and Apply regardless of
		// earlier validation, then sets each dependent control's enabled state from the type's
		// flags and clears its selection.
		selectedType = null;
		enableButtons(true);

		/* ---------------------------------------------------------
		     Set any ForBitData Check Box ...
		   --------------------------------------------------------- */
		if ( type.isForBitDataRequired() )
		{
			// A type that needs FOR BIT DATA disables the locator check box; the locator block
			// below can turn it back on if the type also needs a magnitude.
			if (kLocator != null) {
				kLocator.setEnabled( false ); // can't be both
			}
			if (kBitData != null) {
				kBitData.setEnabled( true );
				kBitData.setSelection( false );
			}
			if (rBitData != null) {
				rBitData.setEnabled( true );
				rBitData.setSelection( false );
			}
			// Runs after the resets in both branches, so the bit-data controls end up selected
			// exactly when the type itself is for bit data, even if they are disabled.
			selectForBitDataCheckBox(type);
		}
		else
		{
			if (kBitData != null) {
				kBitData.setEnabled( false );
				kBitData.setSelection( false );
			}
			if (rBitData != null) {
				rBitData.setEnabled( false );
				rBitData.setSelection( false );
			}
			selectForBitDataCheckBox(type);
		}

		// The subtype radios are enabled only for types that take a character subtype; rNoSubtype
		// can be re-enabled by the CCSID block below.
		if ( type.isSubtypesRequired() ) {
			if (rNoSubtype != null) {
				rNoSubtype.setEnabled( true );
				rNoSubtype.setSelection( false );
			}
			if (rSBCSData != null) {
				rSBCSData.setEnabled( true );
				rSBCSData.setSelection( false );
			}
			if (rMixedData != null) {
				rMixedData.setEnabled( true );
				rMixedData.setSelection( false );
			}
		} else {
			if (rNoSubtype != null) {
				rNoSubtype.setEnabled( false );
				rNoSubtype.setSelection( false );
			}
			if (rSBCSData != null) {
				rSBCSData.setEnabled( false );
				rSBCSData.setSelection( false );
			}
			if (rMixedData != null) {
				rMixedData.setEnabled( false );
				rMixedData.setSelection( false );
			}
		}

		if ( type.isMagnitudeRequired() )
		{
			if (kLocator != null) {
				kLocator.setEnabled( true );
				kLocator.setSelection( false );
			}
		}
		else
		{
			if (kLocator != null) {
				kLocator.setEnabled( false );
				kLocator.setSelection( false );
			}
		}

		// do encoding stuff now.
		if (type.isEncodingRequired()) {
			if (rDefaultEncoding != null) {
				rDefaultEncoding.setEnabled( true );
				rDefaultEncoding.setSelection( false );
			}

			if (rEBCDICEncoding != null) {
				rEBCDICEncoding.setEnabled( true );
				rEBCDICEncoding.setSelection( false );
			}
			if (rASCIIEncoding != null) {
				rASCIIEncoding.setEnabled( true );
				rASCIIEncoding.setSelection( false );
			}

            if (rUNICODEEncoding != null) {
                rUNICODEEncoding.setEnabled( true );
            	rUNICODEEncoding.setSelection( false );
            }

		} else {
			if (rDefaultEncoding != null) {
				rDefaultEncoding.setEnabled( false );
				rDefaultEncoding.setSelection( false );
			}
			if (rEBCDICEncoding != null) {
				rEBCDICEncoding.setEnabled( false );
				rEBCDICEncoding.setSelection( false );
			}
			if (rASCIIEncoding != null) {
				rASCIIEncoding.setEnabled( false );
				rASCIIEncoding.setSelection( false );
			}

            if (rUNICODEEncoding != null) {
                rUNICODEEncoding.setEnabled( false );
                rUNICODEEncoding.setSelection( false );
            }

		}

		// CCSID controls are enabled only when theOS is 2 and the type takes a CCSID; in that case
		// rNoSubtype is enabled too, even for types without subtypes.
		if (theOS == 2 && type.isCcsidRequired()) {
			if (rCCSID != null) {
				rCCSID.setEnabled( true );
				rCCSID.setSelection( false );
			}
			if (tCCSID != null) {
				tCCSID.setEnabled( true );
			}
			if (rNoSubtype != null) {
				rNoSubtype.setEnabled( true );
				rNoSubtype.setSelection( false );
			}
		} else {
			if (rCCSID != null) {
				rCCSID.setEnabled( false );
				rCCSID.setSelection( false );
			}
			if (tCCSID != null) {
				tCCSID.setEnabled( false );
			}

		}


			// Runs for every type after all branches, so no subtype and the default encoding are
			// selected after each type change, even when those radios are disabled.
			if (rNoSubtype != null) {
				rNoSubtype.setSelection( true ); // always default it to this setting
			}

			if (rDefaultEncoding != null) {
				rDefaultEncoding.setSelection( true ); // always default it to this setting
			}

		// Stored last so selectedType is non-null only once all controls match this type.
		this.selectedType = type;
	}

	/**
	 * Get the GUI
	 */
	public Composite getControl()
	{
		// Returns the inner composite built by createDialogArea; it is null before then, so the
		// builder methods that use it must run after it is created.
		return composite;
	}


	/*****************************************************************************
	 * build the Radio Group
	 *
	 ****************************************************************************/
	protected Group getRadioGroup() {
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.horizontalSpan = 3;

		// Parented on the inner composite and spanning all three columns, so it forms a full-width
		// row above the name field.
		Group grpParaMode = new Group(getControl(), SWT.SHADOW_NONE);
		// set NLS.
		grpParaMode.setText(RoutinesMessages.MAPVIEW_PARM_MODE);
		grpParaMode.setLayoutData(gridData1);
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 3;
		grpParaMode.setLayout(gridLayout1);
		bIn = new Button(grpParaMode, SWT.RADIO );
		// set NLS.
		bIn.setText(RoutinesMessages.PARAMETER_MODE_IN_MN);
		bOut = new Button(grpParaMode, SWT.RADIO );
		// set NLS.
		bOut.setText(RoutinesMessages.PARAMETER_MODE_OUT_MN);

		bInOut = new Button(grpParaMode, SWT.RADIO );
		// set NLS.
		bInOut.setText(RoutinesMessages.PARAMETER_MODE_INOUT_MN);

		// For a Java routine in mode 1, In is always disabled, and Out and InOut are enabled only
		// if the parameter's mode is already 1 or 2. For example, an existing In parameter, mode
		// 0, gets all three radios disabled.
		if (lang.equalsIgnoreCase("Java") && theMode == 1) { //$NON-NLS-1$
			// only allowed to set mode out and inout for existing parm
			boolean b = param.getMode() == 1 || param.getMode() == 2;
			bOut.setEnabled(b);
			bInOut.setEnabled(b);
			bIn.setEnabled(false);
		}

		return grpParaMode;
	}

	/*****************************************************************************
	 * create comments.
	 *
	 ****************************************************************************/
	protected void createComments() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		// The label fills the first grid column and the comment field spans the other two; the
		// 150-pixel width hint sets its preferred width.
		lComment = new Label(getControl(), SWT.LEFT);
		// set NLS.
		lComment.setText(RoutinesMessages.MAPVIEW_COMMENT_MN);
		lComment.setLayoutData(gridData);
		GridData gridData1 = new GridData();
		gridData1.widthHint = 150;
		gridData1.horizontalSpan = 2;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		dtfComment = new DialogTextField(getControl(), SWT.BORDER,
			// set NLS.
			RoutinesMessages.SP_CREATE_PARAMETERS_COMMENT, null);
		// set NLS.
		dtfComment.setButtonToolTipText(RoutinesMessages.TT_SPUDF_PARAM_COMMENTS);
		dtfComment.setLayoutData(gridData1);
	}

	/*****************************************************************************
	 * create fields.
	 *
	 ****************************************************************************/
	protected void createFields() {
		GridData gridData2 = new GridData();
		//			build name field
		lName = new Label(composite, SWT.LEFT);
		// Mode 1 labels the field as the SQL name; every other mode uses the receive-name label.
		if (theMode == 1)	{
			// set NLS.
			lName.setText(RoutinesMessages.MAPVIEW_SQLNAME);
		}
		else {
			// set NLS.
			lName.setText(RoutinesMessages.MQ_NAME_PAGE_NAME_RECEIVE);
		}
		lName.setLayoutData(gridData2);
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.horizontalSpan = 2;
		tSqlName = new Text(composite, SWT.LEFT | SWT.BORDER);
		tSqlName.setLayoutData(gridData3);
		tSqlName.setEditable(true);
		tSqlName.setEnabled(true);
		tSqlName.addModifyListener(this);
		// SQL names are entered in upper case
		tSqlName.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text;
				text = text.trim();
				String textToUpperCase = text.toUpperCase();
				if ( !textToUpperCase.equals( text )) {
					e.text = textToUpperCase;
				}
			}
		});

		tSqlName.setLayoutData(gridData3);
		//end name field
		GridData gridData4 = new GridData();
		gridData4.verticalAlignment = GridData.BEGINNING;
		// add in the SQL Type

		lSqlType = new Label(composite, SWT.LEFT);
		// set NLS.
		lSqlType.setText(RoutinesMessages.MAPVIEW_SQL);
		lSqlType.setLayoutData(gridData4);

		// set the parameter type to the correct list for sp/udf...
		if (theRoutine != null) {
			DatabaseDefinition dbDefinition = ConnectionProfileUtility.getDatabaseDefinition(paramGUI.getConnectionProfile());

			if (theMode != 1)
				validParmTypes = ParameterUtil.getValidParameters(dbDefinition);
		}
		GridData gridData5 = new GridData();
		gridData5.horizontalSpan = 2;
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		// SqlTypeGUI receives this dialog as its ISqlTypeGUIOwner, the interface through which
		// changeSelection and validateSqlType are reached.
		sqlTypeGUI = new SqlTypeGUI(composite, SWT.NONE, paramUtil, validParmTypes, this);
		sqlTypeGUI.setLayoutData(gridData5);
		// set help id's on SQL type widgets.
		this.sqlTypeGUI.setInfoPop(0, "com.ibm.etools.subuilder.param_sqltype");//$NON-NLS-1$
		this.sqlTypeGUI.setInfoPop(1, "com.ibm.etools.subuilder.param_length");//$NON-NLS-1$
		this.sqlTypeGUI.setInfoPop(2, "com.ibm.etools.subuilder.param_unit");//$NON-NLS-1$
		this.sqlTypeGUI.setInfoPop(3, "com.ibm.etools.subuilder.param_precision");//$NON-NLS-1$
		this.sqlTypeGUI.setInfoPop(4, "com.ibm.etools.subuilder.param_scale");//$NON-NLS-1$
		sqlTypeGUI.setInfoPops();

	}


	/*****************************************************************************
	 * adds fixed length (start position and length) to the MQ model.
	 *
	 ****************************************************************************/
	private void addFixedLength() {
		GridData gridData1 = new GridData();
		Label startLabel = new Label(composite, SWT.LEFT);
		startLabel.setText(RoutinesMessages.PARAMETER_COLUMNDATA_POSITION);
		startLabel.setLayoutData(gridData1);

		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.horizontalSpan = 2;
		// Both fields accept integers only, and modify listeners are attached to their inner Text
		// widgets.
		startText = new NumberTextField(composite, SWT.LEFT | SWT.BORDER, NumberTextField.TYPE_INT);
		startText.setLayoutData(gridData2);
		startText.setEnabled(true);
		startText.getText().addModifyListener(this);
		startText.setLayoutData(gridData2);

		GridData gridData3 = new GridData();
		Label lengthLabel = new Label(composite, SWT.LEFT);
		lengthLabel.setText(RoutinesMessages.PARAMETER_COLUMNDATA_LENGTH);
		lengthLabel.setLayoutData(gridData3);

		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.horizontalSpan = 2;
		lengthText = new NumberTextField(composite, SWT.LEFT | SWT.BORDER, NumberTextField.TYPE_INT);
		// This layout data is replaced a few lines below by gridData4, which is the one that takes
		// effect.
		lengthText.setLayoutData(gridData2);
		lengthText.setEnabled(true);
		lengthText.getText().addModifyListener(this);
		lengthText.setLayoutData(gridData4);
	 }

	 /*****************************************************************************
	 * specific components for each OS
	 *
	 ****************************************************************************/
	protected void addSpecificComponentsForOS() {
		// OS 1 gets the subtype panel and a two-column encoding group; OS 2 gets only the subtype
		// panel, which then holds the CCSID choice.
		if (theOS ==  1) {
			GridData gridData3 = new GridData();
			gridData3.grabExcessHorizontalSpace = true;
			gridData3.horizontalAlignment = GridData.FILL;
			gridData3.horizontalSpan = 3;
			Group subTypePanel = buildSubtypePanel();
			subTypePanel.setLayoutData(gridData3);

			GridData gridData4 = new GridData();
			gridData4.grabExcessHorizontalSpace = true;
			gridData4.horizontalAlignment = GridData.FILL;
			gridData4.horizontalSpan = 3;
			Group encoding = new Group(composite, SWT.NONE);
			// set NLS.
			encoding.setText(RoutinesMessages.MAPVIEW_ENCODING_SCHEME);
			encoding.setLayoutData(gridData4);
			GridLayout gl3 = new GridLayout();
			gl3.numColumns = 2;
			encoding.setLayout(gl3);
				rDefaultEncoding = new Button(encoding, SWT.RADIO);
				// set NLS.
				rDefaultEncoding.setText(RoutinesMessages.MAPVIEW_DEFAULT_SCHEME);
				rDefaultEncoding.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));

			rEBCDICEncoding = new Button(encoding, SWT.RADIO);
			// set NLS.
			rEBCDICEncoding.setText(RoutinesMessages.MAPVIEW_EBCDIC_SCHEME);
			rEBCDICEncoding.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));


			rASCIIEncoding = new Button(encoding, SWT.RADIO);
			// set NLS.
			rASCIIEncoding.setText(RoutinesMessages.MAPVIEW_ASCII_SCHEME);
			rASCIIEncoding.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));


            // The Unicode choice is offered only for Java and COMPJAVA, compared
            // case-insensitively.
            if (lang.equalsIgnoreCase("Java") || lang.equalsIgnoreCase("COMPJAVA")){
				rUNICODEEncoding = new Button(encoding, SWT.RADIO);
				// set NLS.
				rUNICODEEncoding.setText(RoutinesMessages.MAPVIEW_UNICODE_SCHEME);
				rUNICODEEncoding.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));
            }

			// Starts with the default scheme selected; changeSelection and initialize can change
			// it later.
			rDefaultEncoding.setSelection( true ); // always default it to this setting

		} else if (theOS ==  2) {
			GridData gridData3 = new GridData();
			gridData3.grabExcessHorizontalSpace = true;
			gridData3.horizontalAlignment = GridData.FILL;
			gridData3.horizontalSpan = 3;
			Group subTypePanel = buildSubtypePanel();
			subTypePanel.setLayoutData(gridData3);
		}
	}

	/*****************************************************************************
	 * delete All Settings
	 *
	 ****************************************************************************/
	public void deleteAllSettings() {
		// Only resets the routine-kind flags; the widgets and the parameter are left as they are.
		isSP = false;
		isUDF = false;
	}

	/*****************************************************************************
	 * make title for UDF or SP
	 *
	 ****************************************************************************/
	protected void setSPorUDF_Title(Shell sh, int mode) {
		// Modes 2 and 3 use the define-column shell text; every other mode uses the parameter page
		// title.
		if (mode == 2 || mode == 3) {
			sh.setText(RoutinesMessages.MAPVIEW_TITLE_DEFINE_COLUMN);
		} else  {
			sh.setText(RoutinesMessages.SP_CREATE_PARAMPAGE_TITLE);
		}

		// The title area tells whether a parameter is being defined or changed, based on the
		// parameter's new flag.
		if (param.isNewParameter()) {
			this.setTitle(RoutinesMessages.MAPVIEW_TITLE_DEFINE_PARAMETER);
		} else {
			this.setTitle(RoutinesMessages.MAPVIEW_TITLE_CHANGE_PARAMETER);
		}
		setTitleImage(RoutinesPlugin.getDefault().getImage("storprocedure_wiz"));//$NON-NLS-1$
	}



	/*****************************************************************************
	 * make sub type panel
	 *
	 ****************************************************************************/
	private Group buildSubtypePanel() {
		// Three-column group laid out as rows: no subtype spanning two cells plus bit data, then
		// SBCS spanning two plus mixed, then on OS 2 the CCSID radio with its text field.
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.horizontalSpan = 3;
		Group subtypes = new Group(composite, SWT.NONE);
		// set NLS.
		subtypes.setText(RoutinesMessages.MAPVIEW_CHAR_SUBTYPE);
		GridLayout gl = new GridLayout();
		gl.numColumns = 3;
		subtypes.setLayout(gl);
		subtypes.setLayoutData(gridData);
		rNoSubtype = new Button(subtypes, SWT.RADIO);
		// set NLS.
		rNoSubtype.setText(RoutinesMessages.MAPVIEW_NO_CHAR_SUBTYPE);
		GridData gdnosub = new GridData(GridData.GRAB_HORIZONTAL);
		gdnosub.horizontalSpan = 2;
		rNoSubtype.setLayoutData(gdnosub);
		rBitData = new Button(subtypes, SWT.RADIO);

		// set NLS.
		rBitData.setText(RoutinesMessages.MAPVIEW_BITDATA);
		rBitData.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));
		rSBCSData = new Button(subtypes, SWT.RADIO);
		// set NLS.
		rSBCSData.setText(RoutinesMessages.MAPVIEW_SBCS_DATA);
		GridData gdsbcs = new GridData(GridData.GRAB_HORIZONTAL);
		gdsbcs.horizontalSpan = 2;
		rSBCSData.setLayoutData(gdsbcs);
		rMixedData = new Button(subtypes, SWT.RADIO);
		// set NLS.
		rMixedData.setText(RoutinesMessages.MAPVIEW_MIXED_DATA);
		rMixedData.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));
		if (theOS == 2) {
			rCCSID = new Button(subtypes, SWT.RADIO);
			rCCSID.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_CENTER));
			// Registers this dialog so widgetSelected can enable the CCSID text when this radio is
			// chosen.
			rCCSID.addSelectionListener( this );
			// set NLS.
			rCCSID.setText(RoutinesMessages.MAPVIEW_CCSID);
			tCCSID = new Text(subtypes, SWT.BORDER);
			GridData gdtccsid = new GridData();
			gdtccsid.widthHint = 50;
			gdtccsid.horizontalAlignment = GridData.FILL;
			tCCSID.setLayoutData(gdtccsid);
		}
		return subtypes;
	}

	/*****************************************************************************
	 * set new mode properties
	 *
	 ****************************************************************************/
	protected int setNewModeProperties( int mode)
	{
		// Maps the selected radio to 0 for In, 1 for Out and 2 for InOut; with none selected the
		// passed-in mode is returned unchanged. Requires the mode radios to exist.
		if ( bIn.getSelection() ) {
			mode = 0;
		} else {
			if ( bOut.getSelection() ) {
				mode = 1;
			} else {
				if ( bInOut.getSelection() ) {
	        		mode = 2;
				}
			}
	}
	return mode;
	}

	/*****************************************************************************
	 * set old mode properties
	 *
	 ****************************************************************************/
	public void setOldModeProperties()
	{
		// Requires selectedParam to be set first. Mode values other than 0, 1 and 2 leave every
		// radio as it is.
		int mode = selectedParam.getMode().getValue();
		if ( mode == 0 )
			bIn.setSelection( true );
		else
		if ( mode == 1 )
			bOut.setSelection( true );
		else
		if ( mode == 2 )
			bInOut.setSelection( true );
	}

	/*****************************************************************************
	 * cancelled
	 *
	 ****************************************************************************/
	public boolean isCancelled()
	{
		// True only when the dialog was closed with Cancel.
		return cancelled;
	}


	/*****************************************************************************
	 * commit
	 *
	 ****************************************************************************/
	protected boolean commit() {
			// Copies widget state into param in a fixed order. When no type is chosen, only the
			// bit-data flag is updated and the existing datatype is kept.
			ParameterType pType = sqlTypeGUI.getType();
			if (pType != null) {

			if (kBitData != null) {
					param.setDatatype(pType, kBitData.getSelection());
				} else {
					param.setDatatype(pType);
				}
			} else {
				if (kBitData != null) {
						param.setBitdata(kBitData.getSelection());
				}
			}
			// Each selected mode radio writes its code, and the mode is left unchanged when none
			// is selected.
			if (bIn != null) {
				if (bIn.getSelection()) {
		                    param.setMode(0);
				}
			}
			if ( bOut != null ) {
				if (bOut.getSelection()) {
		                    param.setMode(1);
				}
			}
			if (bInOut != null) {
				if (bInOut.getSelection()) {
	                param.setMode(2);
				}
			}
			if (tSqlName != null) {
				// The upper-cased, trimmed name is written back to the field first, so the field
				// and the stored SQL name agree.
				tSqlName.setText(tSqlName.getText().toUpperCase().trim());
				param.setSqlName(tSqlName.getText().trim());
			}
			if (tJavaName != null) {
				param.setJavaName(tJavaName.getText().trim());
			}
			String unit = sqlTypeGUI.getUnit();
			if (unit != null) {
				param.setUnit(unit);
			}
			// SqlTypeGUI reports -1 for a length, precision or scale that does not apply, and such
			// values leave the parameter's existing setting alone.
			int value = sqlTypeGUI.getLength();
			if (value != -1) {
				param.setLength(value);
			}
			value = sqlTypeGUI.getPrecision();
			if (value != -1) {
				param.setPrecision(value);
			}
			value = sqlTypeGUI.getScale();
			if (value != -1) {
				param.setScale(value);
			}
			if (dtfComment != null) {
				// The comment is upper-cased and trimmed in the field before being stored.
				dtfComment.setText(dtfComment.getText().toUpperCase().trim());
				param.setComment(dtfComment.getText());
			}
			// set the char subtypes and/or encoding
			if ( rNoSubtype != null && rNoSubtype.getSelection() ) {
					param.setCharSubtype( 0 );
			}
			if ( rSBCSData != null && rSBCSData.getSelection() ) {
				param.setCharSubtype( 2);
			}
			if ( rBitData != null && rBitData.getSelection() ) {
				param.setCharSubtype( 1 );
			}
			if ( rMixedData != null && rMixedData.getSelection() ) {
				param.setCharSubtype( 3 );
			}
			if ( rDefaultEncoding != null && rDefaultEncoding.getSelection() ) {
				param.setCharSubtype( 0 );
			}
			if (rEBCDICEncoding != null && rEBCDICEncoding.getSelection() ) {
				param.setCharSubtype( 1 );
			}
			if ( rASCIIEncoding != null && rASCIIEncoding.getSelection() ) {
				param.setCharSubtype( 2 );
			}
			if ( rCCSID != null && rCCSID.getSelection() ) {
				param.setCharSubtype( 4 );
				// The CCSID is stored as the raw text of the field, without a numeric check here.
				param.setCcsid(tCCSID.getText());
			}

			// Start and length are read only in mode 7, the only mode in which those fields exist.
			if (theMode == 7) {
				param.setMqStartPosition(startText.getIntValue());
				param.setMqLength(lengthText.getIntValue());
			}
			return true;
	}


	/*****************************************************************************
	 * show an information message box
	 *
	 ****************************************************************************/
	public void showStatusInfo( String s )
	{
		// Opens a modal information box over this dialog's shell; the call returns only after the
		// user dismisses it.
		MessageBox msgBox = new MessageBox( getShell(), SWT.OK | SWT.ICON_INFORMATION );
		msgBox.setMessage( s );
		msgBox.open();
	}

	/*****************************************************************************
	 * initialize
	 *
	 ****************************************************************************/

	protected void initialize() {
		// A new parameter gets mode In, unique names from paramUtil, SqlTypeGUI defaults and an
		// empty comment; an existing one has every built widget filled from its stored values.
		if ( param.isNewParameter() ) {
			if (isSP && bIn != null && bOut != null && bInOut != null) {
				bOut.setSelection(false);
				bIn.setSelection(true);
				bInOut.setSelection(false);
			}
			if (tJavaName != null){
				String uniqueName = paramUtil.uniqueJavaVar(param);
				tJavaName.setText(uniqueName);
			}
			if (tSqlName != null){
				String uniqueName = paramUtil.uniqueSqlVar(param);
				tSqlName.setText(uniqueName);
				tSqlName.setEnabled(true);
			}
			sqlTypeGUI.initialize();
			if(dtfComment != null) {
				dtfComment.setText("");
			}
		} else {

			// A mode outside 0 to 2 leaves all three radios unselected.
			if ( bIn != null && bOut != null && bInOut != null) {
				int mode = param.getMode();
				if (mode == 0) {
					bIn.setSelection( true );
				} else if (mode == 1) {
					bOut.setSelection( true );
				} else if (mode == 2) {
					bInOut.setSelection( true );
				}
			}

			if (tSqlName != null && param.getSqlName() != null) {
				tSqlName.setText(param.getSqlName());
			}
			if (tJavaName != null && param.getJavaName() != null) {
				tJavaName.setText(param.getJavaName());
			}
			if (sqlTypeGUI != null) {
				sqlTypeGUI.setType(param.getDatatype());
				sqlTypeGUI.setLength(param.getLength());
				sqlTypeGUI.setUnit(param.getUnitIndex());
				sqlTypeGUI.setPrecision(param.getPrecision());
				sqlTypeGUI.setScale(param.getScale());
				dtfComment.setText(param.getComment());

				if (kBitData != null) {
					kBitData.setSelection(param.getBitdata());
				}
				// SWT does not clear sibling radios when one is selected in code, so all subtype
				// radios are cleared before the stored subtype is selected.
				if (rNoSubtype != null) {
					rNoSubtype.setSelection(false);
				}
				if (rSBCSData != null) {
					rSBCSData.setSelection(false);
		    	}
				if (rBitData != null) {
					rBitData.setSelection(false);
				}
				if (rMixedData != null) {
					rMixedData.setSelection(false);
				}
				if (rCCSID != null) {
					rCCSID.setSelection(false);
				}

				// Uses the same codes as commit: 0 none, 1 bit data, 2 SBCS, 3 mixed, 4 CCSID with
				// its text restored.
				if ( rNoSubtype != null && param.getCharSubtype() == 0 ) {
					rNoSubtype.setSelection( true );
				}
				if ( rSBCSData != null && param.getCharSubtype() == 2 ) {
						rSBCSData.setSelection( true );
				}
				if ( rBitData != null && param.getCharSubtype() == 1 ) {
						rBitData.setSelection( true );
				}
				if ( rMixedData != null && param.getCharSubtype() == 3 ) {
						rMixedData.setSelection( true );
				}
				if ( rCCSID != null && param.getCharSubtype() == 4) {
					rCCSID.setSelection(true);
					if (tCCSID != null) {
					tCCSID.setText(param.getCcsid());
					}
				}
				// Encoding radios are set only when all three exist, using codes 0 default, 1
				// EBCDIC and 2 ASCII.
				if (rDefaultEncoding != null && rEBCDICEncoding != null && rASCIIEncoding != null) {
					if ( param.getCharSubtype() == 0 ) {
							rDefaultEncoding.setSelection( true );
					}
					if ( param.getCharSubtype() == 1 ) {
						rEBCDICEncoding.setSelection( true );
					}
					if ( param.getCharSubtype() == 2 ) {
						rASCIIEncoding.setSelection( true );
					}
				}
			}
		}
	}



	/*****************************************************************************
	 *	Do for bit data check box check.
	 *
	 ****************************************************************************/
	protected void selectForBitDataCheckBox(ParameterType aType) {
		// Both bit-data controls follow the type's for-bit-data flag, whatever their enabled
		// state.
		if (aType.isForBitData()) {
			if (kBitData != null) {
				kBitData.setSelection( true );
			}
			if (rBitData != null) {
				rBitData.setSelection( true );
			}
			} else {
				if (kBitData != null) {
					kBitData.setSelection( false );
				}
				if (rBitData != null) {
					rBitData.setSelection( false );
				}

			}
	}



	/*****************************************************************************
	 * Test validity of the parameter name.
	 *
	 ****************************************************************************/
	protected void validateJavaName() {
		// The validator's boolean result is not used; the outcome is read back through
		// isParamValid and getErrorMsg, so the check must run before those calls.
		String name = tJavaName.getText();
		paramUtil.isJavaNameValid(param, name);
		enableButtons(paramUtil.isParamValid());
		setErrorMessage(paramUtil.getErrorMsg());
	}

	/*****************************************************************************
	 * Test validity of the sql name.
	 *
	 ****************************************************************************/
	protected void validateSqlName() {
		// Same pattern as validateJavaName: validate through paramUtil, then read validity and the
		// message from it.
		String name = tSqlName.getText();
		paramUtil.isSqlNameValid(param, name);
		enableButtons(paramUtil.isParamValid());
		setErrorMessage(paramUtil.getErrorMsg());
	}

		/*****************************************************************************
	 * Test validity of the start position.
	 *
	 ****************************************************************************/
	protected void validateMqStart() {
		// Start and length are checked on their values alone, without the parameter object.
		int start = startText.getIntValue();
		paramUtil.isMqStartPositionValid(start);
		enableButtons(paramUtil.isParamValid());
		setErrorMessage(paramUtil.getErrorMsg());
	}

		/*****************************************************************************
	 * Test validity of the length.
	 *
	 ****************************************************************************/
	protected void validateMqLength() {
		int length = lengthText.getIntValue();
		paramUtil.isMqLengthValid(length);
		enableButtons(paramUtil.isParamValid());
		setErrorMessage(paramUtil.getErrorMsg());
	}

	/*****************************************************************************
	 * Perform validation for the SQL Type.
	 *
	 ****************************************************************************/
	public void validateSqlType() {
		// Performs no check of its own; it reports the validity and message paramUtil currently
		// holds.
		enableButtons(paramUtil.isParamValid());
		setErrorMessage(paramUtil.getErrorMsg());
	}


	/*****************************************************************************
	 * enable or disable the Apply and OK buttons.
	 *
	 ****************************************************************************/
	private void enableButtons(boolean valid) {
		// The null checks matter because validation can fire from initialize inside
		// createDialogArea, before JFace creates the button bar.
		if (btnApply != null) btnApply.setEnabled(valid);
		if (btnOK != null) btnOK.setEnabled(valid);
	}

	/*****************************************************************************
	 * Set the error message; a blank message clears it.
	 *
	 ****************************************************************************/
	public void setErrorMessage(String s) {
		// A blank or whitespace-only message is turned into null so the title area clears the
		// error instead of showing an empty one; for example, "  " becomes null.
		if (s != null && s.trim().equalsIgnoreCase(""))	{
			s = null;
		}
		super.setErrorMessage(s);
	}

	/*****************************************************************************
	 * Returns the actual row in the vector that the current parm is associated with.
	 *
	 * @return actual row in the vector that the current parm is associated with.
	 ****************************************************************************/
	public int getActualRow()	{
		// Reflects every insertion made by OK or Apply, so after closing it gives the list index
		// of the last parameter added.
		return positionInVector;
	}




}//close class
