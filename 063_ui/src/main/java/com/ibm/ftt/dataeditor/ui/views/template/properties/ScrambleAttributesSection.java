/*
 * Builds a tabbed property section that edits the scramble attributes of the template symbol
 * returned by getSymbol. A read-only combo index picks the scramble kind (0 none, 1 and 2 random
 * or repeatable values, 3 translation, 4 user exit), and a StackLayout shows the matching group of
 * controls. Data flows both ways: refresh and doRefresh copy the model into the widgets, and every
 * widget listener calls updateModelFromUI to write the widgets back into the symbol's
 * Scrambletype, then validateSection to set the status marker beside each field. The refreshing
 * flag is shared by both paths so that text set during a refresh is not written straight back into
 * the model. createControls must run before any refresh or validation, because those methods touch
 * every widget and every entry of the status marker map.
 */
package com.ibm.ftt.dataeditor.ui.views.template.properties;

import com.ibm.ftt.dataeditor.model.template.Exitprogtype;
import com.ibm.ftt.dataeditor.model.template.Scrambletype;
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.model.template.Translatetype;
import com.ibm.ftt.dataeditor.model.template.Valuetype;
import com.ibm.ftt.dataeditor.model.template.util.TemplateModelUtils;
import com.ibm.ftt.dataeditor.ui.UIConstants;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.MVSBrowseDialog;
import com.ibm.ftt.dataeditor.ui.dialogs.template.EditScrambleValuesDialog;
import com.ibm.ftt.dataeditor.ui.editors.template.TemplateEditor;
import com.ibm.ftt.dataeditor.ui.listeners.DataSetNameVerifyListener;
import com.ibm.ftt.dataeditor.ui.listeners.FloatingPointVerifyListener;
import com.ibm.ftt.dataeditor.ui.listeners.MemberNameVerifyListener;
import com.ibm.ftt.dataeditor.ui.listeners.NumericVerifyListener;
import com.ibm.ftt.dataeditor.ui.util.UIUtils;
import com.ibm.ftt.dataeditor.ui.validators.DataSetOrMemberValidator;
import com.ibm.ftt.dataeditor.ui.validators.template.ScrambleAttributesValidator;
import com.ibm.ftt.dataeditor.ui.widgets.StatusMarker;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Each kind's controls live in their own composite, and all of them exist at once. Only the
 * composite set as the stack's top control is visible, but every field keeps its text until
 * initializeUI clears it.
 */
public class ScrambleAttributesSection extends TemplatePropertySection implements UIConstants {
	/** The standard indent (pixels) for subcomposites. */
	protected static final int INDENT = 20;
	
	/** The maximum program name length. */
	protected static final int PROGRAMNAME_LEN = 8;
	/** The maximum parameters length. */
	protected static final int PARAMETERS_LEN = 79;


	/** Type of scrambling or none */
	protected Combo scrambleType;
	/** Stack composite */
	protected Composite stackComposite;
	/** Stack layout */
	protected StackLayout stackLayout;
	/** Composite shown when no scrambling is selected. */
	protected Composite noneComposite;
	/** Composite containing random or repeatable controls. */
	protected Composite randomRepeatableComposite;
	/** Composite containing translation controls. */
	protected Composite translateComposite;
	/** Composite containing user exit controls. */
	protected Composite exitComposite;
	/** Check box - provide random or repeat values */ 
	protected Button randRepProvideValues;
	/** Radio button - provide via data set (when random or repeat values) */ 
	protected Button randRepProvideViaDS;
	/** Radio button - provide via list (when random or repeat values) */ 
	protected Button randRepProvideViaList;
	/** Random or repeat output field column */
	protected Text randRepOutputFieldStartColumn;
	/** Random or repeat values data set */
	protected Text randRepValuesDataSet;
	/** Random or repeat values data set "browse" button */
	protected Button randRepBrowse;
	/** Random or repeat values list */
	protected List randRepValuesList;
	/** Random or repeat value list "edit" button */
	protected Button randRepEdit;
	/** Random or repeat ouput field start colum label */
	protected Label randRepOutputFieldStartColumnLabel;
	/** Random or repeat data set name label */
	protected Label randRepDataSetLabel;
	/** Collection of random or repeat composite labels. */
	protected ArrayList<Label> randRepLabels;
	/** Translate input field start column */
	protected Text translateInputFieldStartColumn;
	/** Translate output field start column  */
	protected Text translateOutputFieldStartColumn;
	/** Translate values data set */
	protected Text translateValuesDataSet;
	/** Translate values data set "browse" button */
	protected Button translateBrowse;
	/** Collection of translate composite labels. */
	protected ArrayList<Label> translateLabels;
	/** User exit program name */
	protected Text exitProgramName;
	/** User exit parameters */
	protected Text exitParameters;
	/** Collection of user exit composite labels. */
	protected ArrayList<Label> exitLabels;
	/** Mapping from UI controls to status markers. */
	protected HashMap<Widget, StatusMarker> widgetToStatusMarkerMap;
	/** Scramble attributes validator */
	protected ScrambleAttributesValidator validator;
	/** Verify listener for data set name fields */
	protected DataSetNameVerifyListener dsnVerifyListener;
	/** Verify listener for member name fields. */
	protected MemberNameVerifyListener memberVerifyListener;
	/** In refresh flag - used to control when updates should/should not occur */
	protected boolean refreshing;

	
	@Override
	public void createControls(Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		// The base call records the property sheet page, which getWidgetFactory below relies on
		// for its factory.
		super.createControls(parent, tabbedPropertySheetPage);
		// Help Context
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		helpSystem.setHelp(parent, "com.ibm.fmi.cshelp.template_editor");  //$NON-NLS-1$

		// Created before any composite, because each create method registers the status marker of
		// each of its fields in this map.
		widgetToStatusMarkerMap = new HashMap<Widget, StatusMarker>();
		
		validator = new ScrambleAttributesValidator();
		
		// One instance is attached to both data set name fields, the random or repeatable one and
		// the translate one, so binding its system below covers both.
		dsnVerifyListener = new DataSetNameVerifyListener(true,true);
	
		// Attached only to the exit program name field in createExitComposite.
		memberVerifyListener = new MemberNameVerifyListener();
		
		// Bind the verify listeners to the system of the edited resource
		if (tabbedPropertySheetPage instanceof TemplatePropertySheetPage) {
			// The verify listeners are bound to a system only when the page's contributor is a
			// TemplateEditor that adapts to an IZOSResource; otherwise setSystem is never called
			// on them.
			if (((TemplatePropertySheetPage)tabbedPropertySheetPage).getContributor() instanceof com.ibm.ftt.dataeditor.ui.editors.template.TemplateEditor) {
				TemplateEditor te = (TemplateEditor)((TemplatePropertySheetPage)tabbedPropertySheetPage).getContributor();
				IZOSResource zosResource = (IZOSResource)te.getAdapter(IZOSResource.class);
				if (zosResource != null) {
					dsnVerifyListener.setSystem(zosResource.getSystem().getName());
					memberVerifyListener.setSystem(zosResource.getSystem().getName());
				}
			}
		}

		
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite container = factory.createComposite(parent);
		// Two columns: a label on the left, the scramble type combo on the right, then the stack
		// composite spanning both.
		container.setLayout(new GridLayout(2, false));
			
		// Scramble type
		factory.createLabel(container, UiPlugin.getString("TemplateEditor.ScrambleType")); //$NON-NLS-1$
		// Read-only, so only the listed labels can be chosen; the selection index is the same
		// integer that updateModelFromUI stores with setType and doRefresh reads back with
		// getType.
		scrambleType = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		scrambleType.setItems(SCRAMBLELABELS);
		scrambleType.select(0);
		
		// Create stack composite
		stackComposite = factory.createComposite(container);
		GridData gd = new GridData();
		// Spanning both columns places the kind-specific controls on their own row beneath the
		// label and combo.
		gd.horizontalSpan = 2;
		stackComposite.setLayoutData(gd);
		stackLayout = new StackLayout();
		stackComposite.setLayout(stackLayout);

		// Create "none" composite
		noneComposite = createNoneComposite(stackComposite);
		
        // Create "random or repeatable" composite
		randomRepeatableComposite = createRandomRepeatableComposite(stackComposite);
		
        // Create "translate" composite
		translateComposite = createTranslateComposite(stackComposite);
		
        // Create "exit" composite
		exitComposite = createExitComposite(stackComposite);

		// Show none composite
		stackLayout.topControl =  noneComposite;
		
		// Listeners
		refreshing = false;
		// Changing the kind rewrites the model, swaps the visible composite and revalidates, in
		// that order.
		scrambleType.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Save off previous scramble type specific selections
				updateModelFromUI();
				
				switch (scrambleType.getSelectionIndex()) {
				case 0:
					stackLayout.topControl = noneComposite;
					break;
				case 1:	
				case 2:
					stackLayout.topControl = randomRepeatableComposite;
					// The check box state is applied again so that the data set and list controls
					// match it whenever the random or repeatable group is shown.
					if (( randRepProvideValues != null) && !(randRepProvideValues.isDisposed())){
					enableRandomRepeatableControls(randRepProvideValues.getSelection());
               }
					break;
				case 3:	
					stackLayout.topControl = translateComposite;
					break;
				case 4:	
					stackLayout.topControl = exitComposite;
					break;
				}
				
				// A StackLayout only shows a new top control after the composite is laid out
				// again; without this call the previous group would stay on screen.
				stackComposite.layout();
				
				// Runs after the swap so that markers are set only for the fields of the newly
				// chosen kind.
				validateSection();
			}
		});
	}

	/**
	 * Create the no scrambling composite.
	 * 
	 * @param parent container
	 * 
	 * @return composite
	 */
	protected Composite createNoneComposite(Composite parent) {
		// Empty composite
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		// An empty placeholder; kind 0 has no fields, and validateSection sets no markers for it.
		return factory.createComposite(parent);
	}
	
	/**
	 * Create the random or repeatable composite.
	 * 
	 * @param parent container
	 * 
	 * @return composite
	 */
	protected Composite createRandomRepeatableComposite(Composite parent) {
		// Parent composite
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite container = factory.createComposite(parent);
		container.setLayout(new GridLayout());
		// Filled with the labels of this group as they are created in
		// createRandomRepeatableValuesComposite, which is why it must exist before that call.
		randRepLabels = new ArrayList<Label>(); 

		// Provide values check box
		randRepProvideValues = factory.createButton(container, UiPlugin.getString("TemplateEditor.ScrambleValue"), SWT.CHECK); //$NON-NLS-1$
		randRepProvideValues.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// Values composite
		Composite valuesComposite = createRandomRepeatableValuesComposite(container);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		// Indents the data set and list controls by INDENT (20 pixels) so they read as options
		// under the check box.
		gd.horizontalIndent = INDENT;
		valuesComposite.setLayoutData(gd);

		// Listeners
		randRepProvideValues.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The model is written before controls are enabled. Unchecking the box makes
				// updateModelFromUI set the Valuetype to null, so any data set name or list
				// entries are dropped from the model even though the widgets still show them.
				boolean selected = randRepProvideValues.getSelection();
				updateModelFromUI();
				enableRandomRepeatableControls(selected);
				validateSection();
			}
		});

		return container;
	}
	
	/**
	 * Create the composite to hold the value specific controls.
	 * @param parent - the parent
	 * @return composite
	 */
	protected Composite createRandomRepeatableValuesComposite(Composite parent) {
		// Parent composite
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite valuesComposite = factory.createComposite(parent);
		valuesComposite.setLayout(new GridLayout());

		// Provide values via data set radio 
		randRepProvideViaDS = factory.createButton(valuesComposite, UiPlugin.getString("TemplateEditor.ScrambleDS"), SWT.RADIO); //$NON-NLS-1$
		randRepProvideViaDS.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Default choice of the radio pair; initializeUI and doRefresh set both radios again on
		// each refresh, so the states set here hold only until then.
		randRepProvideViaDS.setSelection(true);
		
		// Data set container
		Composite randRepDSContainer = factory.createComposite(valuesComposite);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalIndent = INDENT;
		randRepDSContainer.setLayoutData(gd);
		// Four columns: label, status marker, text field, and, on the data set row, the browse
		// button.
		randRepDSContainer.setLayout(new GridLayout(4, false));

		// Output field column
		randRepOutputFieldStartColumnLabel = factory.createLabel(randRepDSContainer, UiPlugin.getString("TemplateEditor.ScrambleColumnOut")); //$NON-NLS-1$
		randRepLabels.add(randRepOutputFieldStartColumnLabel);
		// Each marker is created just before its field so it sits in the column between label and
		// field, and it is mapped to that field for validateSection and clearStatus.
		StatusMarker marker = new StatusMarker(randRepDSContainer);
		randRepOutputFieldStartColumn = factory.createText(randRepDSContainer, new String());
		gd = new GridData();
		gd.horizontalSpan = 2;
		// Sized to about 12 average characters of the field's font; the text spans two columns so
		// the row fills all four.
		gd.widthHint = UIUtils.getAvgCharSize(randRepOutputFieldStartColumn) * 12;
		randRepOutputFieldStartColumn.setLayoutData(gd);
		// Filters typing in this field; updateModelFromUI still falls back to column 1 for any
		// text that cannot be parsed.
		randRepOutputFieldStartColumn.addVerifyListener(new NumericVerifyListener());
		widgetToStatusMarkerMap.put(randRepOutputFieldStartColumn, marker);
		
		// Data set 
		randRepDataSetLabel = factory.createLabel(randRepDSContainer, UiPlugin.getString("TemplateEditor.ScrambleDSN")); //$NON-NLS-1$
		randRepLabels.add(randRepDataSetLabel);
		marker = new StatusMarker(randRepDSContainer);
		randRepValuesDataSet = factory.createText(randRepDSContainer, new String());
		gd = new GridData();
		// Sized to about 60 average characters; unlike the exit fields, no text limit is set here.
		gd.widthHint = UIUtils.getAvgCharSize(randRepValuesDataSet) * 60;
		randRepValuesDataSet.setLayoutData(gd);
		randRepValuesDataSet.addVerifyListener(dsnVerifyListener);
		randRepBrowse = factory.createButton(randRepDSContainer, UiPlugin.getString("TemplateEditor.ScrambleBrowse"), SWT.PUSH); //$NON-NLS-1$
		widgetToStatusMarkerMap.put(randRepValuesDataSet, marker);

		// Provide values via list radio 
		randRepProvideViaList = factory.createButton(valuesComposite, UiPlugin.getString("TemplateEditor.ScrambleList"), SWT.RADIO); //$NON-NLS-1$
		randRepProvideViaList.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		randRepProvideViaDS.setSelection(false);
		
		// List/edit button container 
		Composite randRepListContainer = factory.createComposite(valuesComposite);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalIndent = INDENT;
		gd.verticalAlignment = GridData.END;
		randRepListContainer.setLayoutData(gd);
		randRepListContainer.setLayout(new GridLayout(2, false));

		// Provide value list area.
		marker = new StatusMarker(randRepListContainer);
		gd = new GridData();
		gd.verticalAlignment = 11;
		marker.setLayoutData(gd);
		// Single selection; items enter the list only from the model in doRefresh or from the edit
		// dialog.
		randRepValuesList = factory.createList(randRepListContainer, SWT.BORDER | SWT.V_SCROLL | SWT.SINGLE);
		gd = new GridData();
		gd.widthHint = 300;
		gd.heightHint = 100;
		randRepValuesList.setLayoutData(gd);
		widgetToStatusMarkerMap.put(randRepValuesList, marker);

		// Edit button
		factory.createLabel(randRepListContainer, new String());
		randRepEdit = factory.createButton(randRepListContainer, UiPlugin.getString("ScrambleValuesDialog.Title"), SWT.PUSH); //$NON-NLS-1$
		randRepEdit.setLayoutData(new GridData());
		
		// Listeners
		randRepProvideViaDS.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean selected = randRepProvideViaDS.getSelection();
				// Switching to data set mode makes updateModelFromUI clear the model's value list,
				// so list entries are kept only in the widget.
				updateModelFromUI();

				if (selected) {
					randRepOutputFieldStartColumnLabel.setEnabled(true);
					randRepOutputFieldStartColumn.setEnabled(true);
					randRepDataSetLabel.setEnabled(true);
					randRepValuesDataSet.setEnabled(true);
					randRepBrowse.setEnabled(true);
					randRepValuesList.setEnabled(false);
					randRepEdit.setEnabled(false);
				}

				validateSection();
			}
		});

		randRepProvideViaList.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean selected = randRepProvideViaList.getSelection();
				// Switching to list mode makes updateModelFromUI unset the output column and data
				// set name in the model and copy in the current list items.
				updateModelFromUI();
				
				if (selected) {
					randRepOutputFieldStartColumnLabel.setEnabled(false);
					randRepOutputFieldStartColumn.setEnabled(false);
					randRepDataSetLabel.setEnabled(false);
					randRepValuesDataSet.setEnabled(false);
					randRepBrowse.setEnabled(false);
					randRepValuesList.setEnabled(true);
					randRepEdit.setEnabled(true);
				}
					
				validateSection();
			}
		});

		// setText during doRefresh also fires these listeners; the refreshing flag stops the model
		// write then, while validation still runs.
		randRepOutputFieldStartColumn.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				updateModelFromUI();
				validateSection();
			}
		});
		randRepValuesDataSet .addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				updateModelFromUI();
				validateSection();
			}
		});
		randRepBrowse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// browse returns null when the dialog is cancelled; null fails the instanceof
				// test, so the field stays unchanged.
				Object ds = browse();
				if (ds instanceof MVSFileResource) {
					IZOSResource zosResource = ((MVSFileResource) ds).getZOSResource();
					String dsn = zosResource.getName();

					// When a member is chosen, the name from getMvsDataSetName replaces the
					// resource's plain name.
					if (zosResource instanceof IZOSDataSetMember) {
						dsn = PBResourceUtils.getMvsDataSetName(zosResource);
					}

					// Setting the text fires the modify listener above, which writes the name into
					// the model and revalidates.
					randRepValuesDataSet.setText(dsn);
				}
			}
		});
		randRepEdit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				VerifyListener vl = null;
				// For a numeric symbol the dialog gets a floating point verify listener; for any
				// other symbol it gets null.
				if (TemplateModelUtils.isSymbolNumeric(getSymbol())) {
					vl = new FloatingPointVerifyListener();
				}
				// The dialog works on the current items; the list changes only if it is closed
				// with OK.
				EditScrambleValuesDialog dlg = new EditScrambleValuesDialog(getPart().getSite().getShell(), randRepValuesList.getItems(), vl);
				if (dlg.open() == Window.OK) {
					// An SWT List fires no modify event on setItems, so the model update and
					// validation are called explicitly.
					randRepValuesList.setItems(dlg.getItems());
					updateModelFromUI();
					validateSection();
				}
			}
		});
		
		return valuesComposite;
	}
	
	/**
	 * Enable/disable random or repeatable controls.
	 * @param enable - true to enable, false to disable
	 */
	protected void enableRandomRepeatableControls(boolean enable) {
		// The radios follow the check box alone; every other control also needs its own radio
		// selected. For example, with the box checked and the list radio selected, the list and
		// edit button are enabled and the data set fields are disabled; with the box unchecked,
		// everything is disabled whatever the radios say.
		randRepProvideViaDS.setEnabled(enable);
		randRepProvideViaList.setEnabled(enable);
		randRepOutputFieldStartColumn.setEnabled(enable && randRepProvideViaDS.getSelection());
		randRepValuesDataSet.setEnabled(enable && randRepProvideViaDS.getSelection());
		randRepBrowse.setEnabled(enable && randRepProvideViaDS.getSelection());
		randRepOutputFieldStartColumnLabel.setEnabled(enable && randRepProvideViaDS.getSelection());
		randRepDataSetLabel.setEnabled(enable && randRepProvideViaDS.getSelection());
		randRepValuesList.setEnabled(enable && randRepProvideViaList.getSelection());
		randRepEdit.setEnabled(enable && randRepProvideViaList.getSelection());
	}

	/**
	 * Create the translate composite.
	 * 
	 * @param parent container
	 * 
	 * @return composite
	 */
	protected Composite createTranslateComposite(Composite parent) {
		// Parent composite
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite container = factory.createComposite(parent);
		// Four columns: label, marker, text field, and the browse button on the data set row; the
		// two column fields span two columns to fill the row.
		container.setLayout(new GridLayout(4, false));
		translateLabels = new ArrayList<Label>();

		// Input field column
		translateLabels.add(factory.createLabel(container, UiPlugin.getString("TemplateEditor.ScrambleColumnIn"))); //$NON-NLS-1$
		StatusMarker marker = new StatusMarker(container);
		translateInputFieldStartColumn = factory.createText(container, new String());
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		gd.widthHint = UIUtils.getAvgCharSize(translateInputFieldStartColumn) * 12;
		translateInputFieldStartColumn.setLayoutData(gd);
		// Each column field gets its own NumericVerifyListener instance.
		translateInputFieldStartColumn.addVerifyListener(new NumericVerifyListener());
		widgetToStatusMarkerMap.put(translateInputFieldStartColumn, marker);
		
		// Output field column
		translateLabels.add(factory.createLabel(container, UiPlugin.getString("TemplateEditor.ScrambleColumnOut"))); //$NON-NLS-1$
		marker = new StatusMarker(container);
		translateOutputFieldStartColumn = factory.createText(container, new String());
		gd = new GridData();
		gd.horizontalSpan = 2;
		gd.widthHint = UIUtils.getAvgCharSize(translateOutputFieldStartColumn) * 12;
		translateOutputFieldStartColumn.setLayoutData(gd);
		translateOutputFieldStartColumn.addVerifyListener(new NumericVerifyListener());
		widgetToStatusMarkerMap.put(translateOutputFieldStartColumn, marker);
		
		// Data set 
		translateLabels.add(factory.createLabel(container, UiPlugin.getString("TemplateEditor.ScrambleDSN"))); //$NON-NLS-1$
		marker = new StatusMarker(container);
		translateValuesDataSet  = factory.createText(container, new String());
		gd = new GridData();
		gd.widthHint = UIUtils.getAvgCharSize(translateValuesDataSet) * 60;
		translateValuesDataSet.setLayoutData(gd);
		translateValuesDataSet.addVerifyListener(dsnVerifyListener);
		translateBrowse = factory.createButton(container, UiPlugin.getString("TemplateEditor.ScrambleBrowse"), SWT.PUSH); //$NON-NLS-1$
		widgetToStatusMarkerMap.put(translateValuesDataSet, marker);
		
		// Every translate field follows the same pattern: write the model, then validate.
		translateInputFieldStartColumn.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				updateModelFromUI();
				validateSection();
			}
		});
		translateOutputFieldStartColumn.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				updateModelFromUI();
				validateSection();
			}
		});
		translateValuesDataSet .addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				updateModelFromUI();
				validateSection();
			}
		});
		// Same flow as the random or repeatable browse button, filling the translate data set
		// field instead.
		translateBrowse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Object ds = browse();
				if (ds instanceof MVSFileResource) {
					IZOSResource zosResource = ((MVSFileResource) ds).getZOSResource();
					String dsn = zosResource.getName();

					if (zosResource instanceof IZOSDataSetMember) {
						dsn = PBResourceUtils.getMvsDataSetName(zosResource);
					}

					translateValuesDataSet .setText(dsn);
				}
			}
		});

		
		return container;
	}

	
	/**
	 * Create the exit composite.
	 * 
	 * @param parent container
	 * 
	 * @return composite
	 */
	protected Composite createExitComposite(Composite parent) {
		// Parent composite
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite container = factory.createComposite(parent);
		// Three columns: label, status marker, text field.
		container.setLayout(new GridLayout(3, false));
		exitLabels = new ArrayList<Label>();

		// Program name
		exitLabels.add(factory.createLabel(container, UiPlugin.getString("TemplateEditor.ScrambleExitProgramName"))); //$NON-NLS-1$
		StatusMarker marker = new StatusMarker(container);
		exitProgramName = factory.createText(container, new String());
		// Caps typed input at PROGRAMNAME_LEN (8) characters.
		exitProgramName.setTextLimit(PROGRAMNAME_LEN);
		GridData gd = new GridData();
		// Width is 8 average characters plus 20 pixels; with a 7-pixel average that is 7 * 8 + 20
		// = 76 pixels.
		gd.widthHint = UIUtils.getAvgCharSize(exitProgramName) * PROGRAMNAME_LEN + 20;
		exitProgramName.setLayoutData(gd);
		// Program names are filtered by the member name listener, which may have been bound to the
		// resource's system in createControls.
		exitProgramName.addVerifyListener(memberVerifyListener);
		widgetToStatusMarkerMap.put(exitProgramName, marker);
		
		// Parameters
		exitLabels.add(factory.createLabel(container, UiPlugin.getString("TemplateEditor.ScrambleExitParameters"))); //$NON-NLS-1$
		marker = new StatusMarker(container);
		exitParameters = factory.createText(container, new String());
		// Caps input at PARAMETERS_LEN (79) characters; no verify listener is attached, so any
		// characters may be typed.
		exitParameters.setTextLimit(PARAMETERS_LEN);
		gd = new GridData();
		// With a 7-pixel average character the width is 7 * 79 + 20 = 573 pixels.
		gd.widthHint = UIUtils.getAvgCharSize(exitParameters) * PARAMETERS_LEN + 20;
		exitParameters.setLayoutData(gd);
		widgetToStatusMarkerMap.put(exitParameters, marker);
		
		exitProgramName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				updateModelFromUI();
				validateSection();
			}
		});
		exitParameters .addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				updateModelFromUI();
				validateSection();
			}
		});

		return container;
	}
	
	/**
	 * Display data set or member browse dialog.
	 * @return resource - the resource or null if none is selected.
	 */
	protected Object browse() {
		MVSBrowseDialog dlg = new MVSBrowseDialog(getPart().getSite().getShell(), true);
		dlg.setTitle(UiPlugin.getString("PDSMemberCreationComposite.selectPDSTitle")); //$NON-NLS-1$
		dlg.setMessage(UiPlugin.getString("PDSMemberCreationComposite.selectPDSMessage")); //$NON-NLS-1$
		// Only one selection is allowed, and the validator decides which picks let the dialog be
		// closed with OK.
		dlg.setAllowMultiple(false);
		dlg.setValidator(new DataSetOrMemberValidator());
		if (dlg.open() == Window.OK) {
			// With multiple selection off, the first result is the selected resource.
			return dlg.getFirstResult();
		}
		return null;
	}

	/**
	 * Validate all fields.
	 */
	@Override
	protected void validateSection() {
		// All markers are cleared first, so markers from a kind that is no longer shown do not
		// linger.
		clearStatus();

		switch (scrambleType.getSelectionIndex()) {
		case 0:
			break;
		case 1:
		case 2:
			// Only the radio decides which fields are checked; the provide-values check box is not
			// consulted here. If neither radio is selected, no marker is set.
			if (randRepProvideViaDS.getSelection()) {
				// Each validator method reads the symbol's model, not the widgets, which is why
				// every listener updates the model before validating.
				widgetToStatusMarkerMap.get(randRepOutputFieldStartColumn).setStatus(validator.validateValuesColumnOut(getSymbol()));
				widgetToStatusMarkerMap.get(randRepValuesDataSet).setStatus(validator.validateValuesDSN(getSymbol()));
			} else if (randRepProvideViaList.getSelection()){
				widgetToStatusMarkerMap.get(randRepValuesList).setStatus(validator.validateValuesList(getSymbol()));
			}
			break;
		case 3:
			widgetToStatusMarkerMap.get(translateInputFieldStartColumn).setStatus(validator.validateTransColumnIn(getSymbol()));
			widgetToStatusMarkerMap.get(translateOutputFieldStartColumn).setStatus(validator.validateTransColumnOut(getSymbol()));
			widgetToStatusMarkerMap.get(translateValuesDataSet).setStatus(validator.validateTransDSN(getSymbol()));
			break;
		case 4:
			widgetToStatusMarkerMap.get(exitProgramName).setStatus(validator.validateExitProgramName(getSymbol()));
			widgetToStatusMarkerMap.get(exitParameters).setStatus(validator.validateExitParameters(getSymbol()));
			break;
		}
	}

	/**
	 * Clear status from all containers.
	 */
	protected void clearStatus() {
		// Each lookup relies on the create methods having put every field into the map; a missing
		// key would make get return null.
		widgetToStatusMarkerMap.get(randRepOutputFieldStartColumn).setStatus(null);
		widgetToStatusMarkerMap.get(randRepValuesDataSet).setStatus(null);
		widgetToStatusMarkerMap.get(randRepValuesList).setStatus(null);
		
		widgetToStatusMarkerMap.get(translateInputFieldStartColumn).setStatus(null);
		widgetToStatusMarkerMap.get(translateOutputFieldStartColumn).setStatus(null);
		widgetToStatusMarkerMap.get(translateValuesDataSet).setStatus(null);
		
		widgetToStatusMarkerMap.get(exitProgramName).setStatus(null);
		widgetToStatusMarkerMap.get(exitParameters).setStatus(null);
	}

	/**
	 * Update UI widgets with model data.
	 */
	@Override
	public void refresh() {
		super.refresh();
		// The base refresh runs first, then the widgets are reloaded from the current symbol.
		doRefresh();
	}

	/**
	 * Update UI widgets with model data.
	 */
	protected void doRefresh() {
		// Set before any widget is touched, because setText fires modify listeners that would
		// otherwise write partial data back into the model.
		refreshing = true;
		// Resets every field so values from another kind or from a previous symbol do not remain
		// visible.
		initializeUI();
		
		// No scramble attributes
		if (getScrambleAttributes() == null) {
			scrambleType.select(0);
			stackLayout.topControl = noneComposite;
		} 
		
		else {
			Scrambletype scramble = getScrambleAttributes();
			// The stored type is used directly as the combo index.
			scrambleType.select(scramble.getType());

			switch (scramble.getType()) {
			case 0:
				stackLayout.topControl = noneComposite;
				break;
				
			case 1:
			case 2:
				// Random or Repeatable attributes
				randRepProvideValues.setSelection(scramble.getValue() != null);
				enableRandomRepeatableControls(scramble.getValue() != null);
				
				if (scramble.getValue() != null) {
					Valuetype value = scramble.getValue();
					randRepOutputFieldStartColumn.setText(value.isSetOutcol() ? ""+value.getOutcol() : new String()); //$NON-NLS-1$
					randRepValuesDataSet.setText(value.getDsn() == null ? new String() : value.getDsn());
					randRepValuesList.setItems(value.getSval().toArray(new String[0]));
					
					// The mode is inferred from the value list: empty means data set mode,
					// non-empty means list mode. A Valuetype with a data set name and one list
					// item therefore opens in list mode, with the data set fields disabled.
					if (value.getSval().isEmpty()) {
						randRepProvideViaDS.setSelection(true);
						randRepProvideViaList.setSelection(false);
						randRepOutputFieldStartColumnLabel.setEnabled(true);
						randRepOutputFieldStartColumn.setEnabled(true);
						randRepDataSetLabel.setEnabled(true);
						randRepValuesDataSet.setEnabled(true);
						randRepBrowse.setEnabled(true);
						randRepValuesList.setEnabled(false);
						randRepEdit.setEnabled(false);
					} else {
						randRepProvideViaDS.setSelection(false);
						randRepProvideViaList.setSelection(true);
						randRepOutputFieldStartColumnLabel.setEnabled(false);
						randRepOutputFieldStartColumn.setEnabled(false);
						randRepDataSetLabel.setEnabled(false);
						randRepValuesDataSet.setEnabled(false);
						randRepBrowse.setEnabled(false);
						randRepValuesList.setEnabled(true);
						randRepEdit.setEnabled(true);
					}
				}
				else {
					// Without a Valuetype the defaults are restored;
					// enableRandomRepeatableControls(false) above has already disabled these
					// controls.
					randRepProvideViaDS.setSelection(true);
					randRepProvideViaList.setSelection(false);
					randRepOutputFieldStartColumn.setText(new String());
					randRepValuesDataSet.setText(new String());
					randRepValuesList.removeAll();
				}
				
				stackLayout.topControl = randomRepeatableComposite;
				break;
				
			case 3:
				// Translate attributes
				Translatetype translate = scramble.getTranslate();

				// A missing translate element leaves the fields blank as set by initializeUI.
				if (translate != null) {
					translateInputFieldStartColumn.setText(translate.isSetIncol() ? ""+translate.getIncol() : new String()); //$NON-NLS-1$
					translateOutputFieldStartColumn.setText(translate.isSetOutcol() ? ""+translate.getOutcol() : new String()); //$NON-NLS-1$
					translateValuesDataSet.setText(translate.getDsn() == null ? new String() : translate.getDsn());
				}
				stackLayout.topControl = translateComposite;
				break;
				
			case 4:
				// User exit attributes
				Exitprogtype exit = scramble.getExitprog();

				// A missing exit element likewise leaves both exit fields blank.
				if (exit != null) {
					exitProgramName.setText(exit.getName() == null ? new String () : exit.getName());
					exitParameters .setText(exit.getParm() == null ? new String () : exit.getParm());
				}
				stackLayout.topControl = exitComposite;
				break;
			}
		}
		
		stackComposite.layout();
		// The flag is cleared before validation; validation reads the model and so is unaffected
		// by it.
		refreshing = false;
		validateSection();
	}

	/**
	 * Set all UI widgets to their default values.
	 */
	protected void initializeUI() {
		// select(0) makes the combo show kind 0; doRefresh then selects the stored type.
		scrambleType.select(0);
		randRepProvideValues.setSelection(false);
		randRepProvideViaDS.setSelection(true);
		randRepProvideViaList.setSelection(false);
		randRepOutputFieldStartColumn.setText(new String());
		randRepValuesDataSet.setText(new String());
		randRepValuesList.removeAll();
		translateInputFieldStartColumn.setText(new String());;
		translateOutputFieldStartColumn.setText(new String());;
		translateValuesDataSet.setText(new String());;
		exitProgramName.setText(new String());;
		exitParameters.setText(new String());;
	}
	
	/**
	 * Update the model data from UI data.
	 */
	protected void updateModelFromUI() {
		
		// Skipped during refresh and when the combo has no selection, where getSelectionIndex
		// returns -1.
		if (!refreshing && scrambleType.getSelectionIndex() >= 0) {
			int type = scrambleType.getSelectionIndex();
			// A non-null symbol is needed here: with no symbol this returns null, and the next
			// line dereferences it.
			Scrambletype scramble = getOrCreateScrambleAttributes();
			scramble.setType(type);
			
			switch (type) {
			// Kind 0 clears all four sub-elements, including range, which this section never fills
			// for any kind.
			case 0:
				scramble.setExitprog(null);
				scramble.setRange(null);
				scramble.setTranslate(null);
				scramble.setValue(null);
				break;
				
			case 1:
			case 2:
				scramble.setExitprog(null);
				scramble.setRange(null);
				scramble.setTranslate(null);

				// Only if values being scrambled (provided by user)
				if (randRepProvideValues.getSelection()) {
					Valuetype value = scramble.getValue() == null ? TemplateFactory.eINSTANCE.createValuetype() : scramble.getValue();
					
					// Values supplied by list 
					if (!randRepProvideViaDS.getSelection()) {
						value.unsetOutcol();
						value.setDsn(null);
						
						// Cleared and then refilled in list order, so the model holds exactly the
						// widget's items, duplicates included.
						value.getSval().clear();
						for (String item : randRepValuesList.getItems()) {
							value.getSval().add(item);
						}
					} 
					// Values supplied by data set 
					else {
						String columnOut = randRepOutputFieldStartColumn.getText().trim();;
						// Blank text unsets the column. Text that Integer.parseInt rejects, such
						// as a number above 2147483647, is stored as 1.
						if (columnOut.length() > 0) {
							int outcol = 1;
							try {
								outcol = Integer.parseInt(columnOut);
							} catch (Exception e) {}
							value.setOutcol(outcol);
						} else {
							value.unsetOutcol();
						}
						String dsn = randRepValuesDataSet.getText().trim();
						if (dsn.length() > 0) {
							value.setDsn(dsn);
						} else {
							value.setDsn(null);
						}
						// Clearing the list in data set mode is what lets doRefresh later
						// recognize data set mode from an empty list.
						value.getSval().clear();
					}
					scramble.setValue(value);
				} 
				
				else {
					scramble.setValue(null);
				}
				break;
				
			case 3:
				scramble.setExitprog(null);
				scramble.setRange(null);
				scramble.setValue(null);

				// The existing translate element is reused when present; otherwise a new one is
				// created and attached below.
				Translatetype translate = scramble.getTranslate() == null ? TemplateFactory.eINSTANCE.createTranslatetype() : scramble.getTranslate(); 

				String columnIn = translateInputFieldStartColumn.getText().trim();
				// Same rule as the output column: blank unsets it, and unparseable text becomes 1;
				// "12" is stored as 12.
				if (columnIn.length() > 0) {
					int incol = 1;
					try {
						incol = Integer.parseInt(columnIn);
					} catch (Exception e) {}
					translate.setIncol(incol);
				} else {
					translate.unsetIncol();
				}
					
				String columnOut = translateOutputFieldStartColumn.getText().trim();
				if (columnOut.length() > 0) {
					int outcol = 1;
					try {
						outcol = Integer.parseInt(columnOut);
					} catch (Exception e) {}
					translate.setOutcol(outcol);
				} else {
					translate.unsetOutcol();
				}
				// Blank or all-space text is stored as null rather than an empty name.
				String dsn = translateValuesDataSet.getText().trim();
				if (dsn.length() > 0) {
					translate.setDsn(dsn);
				} else {
					translate.setDsn(null);
				}
				scramble.setTranslate(translate);
				break;
				
			case 4:
				scramble.setRange(null);
				scramble.setValue(null);
				scramble.setTranslate(null);
				// The existing exit element is reused when present; name and parameters are
				// trimmed, and blank text is stored as null.
				Exitprogtype exitProg = scramble.getExitprog() == null ? TemplateFactory.eINSTANCE.createExitprogtype() : scramble.getExitprog();
				String progName = exitProgramName.getText().trim();
				if (progName.length() > 0) {
					exitProg.setName(progName);
				} else {
					exitProg.setName(null);
				}
				String parms = exitParameters.getText().trim();
				if (parms.length() > 0) {
					exitProg.setParm(parms);
				} else {
					exitProg.setParm(null);
				}
				scramble.setExitprog(exitProg);
				break;
			}
		}
	}
	
	/**
	 * Get the scramble attributes.
	 * 
	 * @return scramble attributes or null if the symbol has
	 * no scramble attributes or the symbol is null.
	 */
	protected Scrambletype getScrambleAttributes() {
		// Null when there is no symbol or when the symbol has no scramble element.
		Scrambletype attributes = null;
		if (getSymbol() != null) {
			attributes = getSymbol().getScramble();
		}
		return attributes;
	}
	
	/**
	 * Create scramble attributes.
	 * 
	 * @return scramble attributes or null if the symbol is null.
	 */
	protected Scrambletype createScrambleAttributes() {
		// The new element is attached to the symbol at once, so later calls to
		// getScrambleAttributes find it.
		Scrambletype attributes = null;
		if (getSymbol() != null) {
			TemplateFactory factory = TemplateFactory.eINSTANCE;
			attributes = factory.createScrambletype();
			getSymbol().setScramble(attributes);
		}
		return attributes;
	}
	
	/**
	 * Remove scramble attributes
	 */
	protected void removeScrambleAttributes() {
		// Requires a non-null symbol, because getSymbol is dereferenced without a check.
		getSymbol().setScramble(null);
	}
	
	/**
	 * Get the existing scramble attributes or create new ones if necessary.
	 *
	 * @return scramble attributes or null if the symbol is null.
	 */
	protected Scrambletype getOrCreateScrambleAttributes() {
		// Creates an element only when none exists, so repeated model updates keep editing the
		// same Scrambletype.
		Scrambletype attributes = getScrambleAttributes();
		if (attributes == null) {
			attributes = createScrambleAttributes();
		}
		return attributes;
	}
}
