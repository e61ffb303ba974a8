/*
 * Builds the General tab of a routine editor as a two-column form: a read-only folder path with a
 * disabled browse button, a routine name, a disabled schema drop-down and an editable comments
 * field. createClient builds the widgets, fills them from the routine with copyGeneralDataToPanel,
 * and only then attaches this object as modify and selection listener, so loading the data does
 * not mark the panel dirty. After that, any edit sets bPanelDirty and asks the editor to update
 * its dirty status. copyGeneralPanelDataTo writes the comment, selected schema and name back to a
 * routine and clears the flag. refreshSection detaches the listeners while it reloads the fields.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.editor.FormSection;
import com.ibm.etools.subuilder.editor.RLEditorPage;
import com.ibm.etools.subuilder.editor.RLRoutineEditWidgetFactory;

import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

public class LangGeneralContentUI extends FormSection
implements ModifyListener, SelectionListener, FocusListener
{

	protected RLRoutineEditWidgetFactory factory;
	protected LangRLRoutineGeneralTab tab;
	protected RLRoutine routine = null;

	protected Text containerNameField;
	protected Button containerBrowseButton;
	protected Text routineNameField;
	protected CCombo schemaCombo;
	protected Text commentsField;

	protected Label   descLabel;

	/**
	 * False while createClient fills the fields; modifyText and widgetSelected ignore events until
	 * it becomes true.
	 */
	protected boolean bInitialDataSet = false;
	/**
	 * Set by any modify or selection event after the initial load; only copyGeneralPanelDataTo
	 * clears it.
	 */
	protected boolean bPanelDirty = false;
	/**
	 * Schemas of the editor's connection, stored by copyGeneralDataToPanel; combo items are added
	 * in the same order, so a combo index is also an index into this list.
	 */
	protected EList schemas;
	
	// set for view-only mode
	protected boolean bViewOnly = false;

	/**
	 * Takes the routine and the widget factory from the tab at construction, so the tab must
	 * already hold both.
	 */
	public LangGeneralContentUI(LangRLRoutineGeneralTab page) {
		super();
		tab = page;
		routine = ((LangRLRoutineGeneralTab)tab).getRoutine();
		factory = ((LangRLRoutineGeneralTab)tab).getFactory();
	}
	
	/**
	 * Create the contents of the General tab
	 */
	public Composite createClient(Composite parent, RLRoutineEditWidgetFactory factory)
	{
		// The outer composite uses the factory argument, while the create*Group helpers use the
		// factory field taken from the tab.
		Composite composite = factory.createComposite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// description
		createDescriptionGroup(composite);
		setDescriptionText();

		// folder name
		createContainerNameGroup(composite);

		// routine name
		createRoutineNameGroup(composite);

		// schema
		createSchemaGroup(composite);

		// comments
		createCommentsGroup(composite);
		
		bInitialDataSet = false;
		// With a null routine the fields stay empty.
		if (null != routine) copyGeneralDataToPanel(routine);
		factory.paintBordersFor(composite);
		bInitialDataSet = true;
		
		// help info
		setInfoHelp();

		// view-only if the editor is read-only
		if (tab.getEditor().getReadOnly()) {
			setViewOnly();
		}

		// Listeners are attached last so that the initial copy and the view-only switch fire no
		// dirty events.
		addListeners();

		return composite;
	}


	protected final void createContainerNameGroup(Composite parent)
	{
		factory.createLabel(parent, SUBuilderPlugin.getString("FOLDER_STR_UI_"), //$NON-NLS-1$
						SWT.NULL);

		Composite containerGroup = factory.createComposite(parent, SWT.NONE);
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		containerNameField = factory
				.createText(containerGroup, "", SWT.NULL); //$NON-NLS-1$
		containerNameField.setEditable(false);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		containerNameField.setLayoutData(data);

		containerBrowseButton = factory.createButton(containerGroup,
				SUBuilderPlugin.getString("JARBROWSEBTN_STR_UI_"), SWT.PUSH); //$NON-NLS-1$
		// Created disabled, and nothing in this class enables it.
		containerBrowseButton.setEnabled(false);
		
		// paint borders of new folder group
		factory.paintBordersFor(containerGroup);
	}

	// intro/info
	protected final void createDescriptionGroup(Composite parent)
	{
		descLabel = factory.createLabel(parent, " ", SWT.NULL); //$NON-NLS-1$

		GridData spec = new GridData();
		spec.horizontalSpan = 2;
		descLabel.setLayoutData(spec);
	}

	protected final void createRoutineNameGroup(Composite parent)
	{
		factory.createLabel(parent, SUBuilderPlugin
				.getString("ROUTINENAME_LBL_UI_"), //$NON-NLS-1$
				SWT.NULL);

		Composite routineNameGroup = factory.createComposite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		routineNameGroup.setLayout(layout);
		routineNameGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		routineNameField = factory.createText(routineNameGroup, "", SWT.NULL); //$NON-NLS-1$
		routineNameField.setEditable(false);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		routineNameField.setLayoutData(data);
		factory.paintBordersFor(routineNameGroup);
		// Lets focusLost normalise the typed name when the field loses focus.
		routineNameField.addFocusListener(this);
		
	}
	
	/**
	 * Set the name of the routine during creation.
	 * @param routineName
	 */
	public void setRoutineName(String routineName){
		// If listeners are attached and the initial data is set, this marks the panel dirty
		// through modifyText.
		routineNameField.setText(routineName);
	}

	/**
	 * Set the description text.
	 */
	public void setDescriptionText() {
	}
	
	protected final void createSchemaGroup(Composite parent)
	{

		factory.createLabel(parent, CMResources.getString(619),
				SWT.NULL);

		Composite schemaGroup = factory.createComposite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		schemaGroup.setLayout(layout);
		schemaGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		schemaCombo = factory.createCombo(schemaGroup,
									SWT.DROP_DOWN | SWT.READ_ONLY);
		// The combo stays disabled here and in setViewOnly, so the schema is only shown.
		schemaCombo.setEnabled(false);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		schemaCombo.setLayoutData(data);
		factory.paintBordersFor(schemaGroup);
	}

	protected final void createCommentsGroup(Composite parent)
	{
		Label commentsLabel = factory.createLabel(parent, SUBuilderPlugin.getString("COMMENTS_LBL_UI_"), //$NON-NLS-1$
						SWT.NULL);

		GridData spec = new GridData();
		spec.horizontalSpan = 2;
		commentsLabel.setLayoutData(spec);

		commentsField = factory.createText(parent, "", SWT.NULL); //$NON-NLS-1$
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 250;
		data.heightHint = 50;
		data.horizontalSpan = 2;
		commentsField.setLayoutData(data);
	}

	/**
	 * Checks the editor's validation state first. On ERROR the comments field reverts to the
	 * routine's comment, with null shown as "", and the routine is not touched. Otherwise the
	 * routine is updated and the editor's dirty status refreshed only when the text differs, with
	 * a null comment compared as "". For example, a null comment and an empty field cause no
	 * update.
	 */
	public void handleEvent(Event e) {
		// only affects comments for routine
		IStatus status = tab.getEditor().getValidateEditListener().validateState();
		Widget source = e.widget;
		if (source == commentsField) {
			if(status.getSeverity() == IStatus.ERROR) {
				((Text) source).setText(((routine.getComment()!=null) ? routine.getComment() : "")); //$NON-NLS-1$
				return;
			} else if (!(routine.getComment() == null ? "" : routine.getComment()).equals(commentsField.getText())){ //$NON-NLS-1$
				routine.setComment(commentsField.getText());
				tab.editor.updateDirtyStatus();
			}
		}
	}

	public void setTabPage(LangRLRoutineGeneralTab page) {
		tab = page;
		// Reads the tab's routine field directly. The factory is not replaced.
		routine = ((LangRLRoutineGeneralTab)tab).routine;
	}

	public void refreshSection() {
		// Detaching first keeps the reload from setting bPanelDirty.
		removeListeners();
		copyGeneralDataToPanel(routine);
		addListeners();
	}

	public String getRoutineName() {
		return routineNameField.getText();
	}

	public void focusGained(FocusEvent e) {
		// do nothing for now
	}

	public void focusLost(FocusEvent e) {
		Widget source = e.widget;
		// Needs the routine to reach a schema, database and domain, because the name is passed
		// through the domain's generateIdentifier.
		if (source == routineNameField && routine != null)
		{
			// normalize the name through the domain's identifier rules
			routineNameField.removeModifyListener(this);
			routineNameField.setText(routine.getSchema().getDatabase().getDomain().generateIdentifier(routineNameField.getText()));
			routineNameField.addModifyListener(this);
			((RLEditorPage)tab).setTitle(routine.getName());
	
		}
	}
	/**
	 * Set the panel to VIEW-ONLY
	 */
	public void setViewOnly() {
		// Hides the description label and locks every input widget.
		bViewOnly = true;
			
		if (bViewOnly) {
			descLabel.setVisible(false);
		}

		containerNameField.setEditable(false);
		containerBrowseButton.setEnabled(false);
		routineNameField.setEditable(false);
		schemaCombo.setEnabled(false);
		commentsField.setEditable(false);
	}

	public boolean isViewOnly() {
		return bViewOnly;
	}
	
	public void setInfoHelp() {
	}
	
	public boolean isPanelDirty() {
		return bPanelDirty;
	}
	
	public void modifyText(ModifyEvent e) {
		if (bInitialDataSet) {
		    // Changes that come in before the initial data is set do not mark the panel dirty.
		    Object source = e.getSource();
		    
			bPanelDirty = true;
			// add to editor routine changes
			tab.getEditor().updateDirtyStatus();
		}
	}
	
	public void widgetSelected(SelectionEvent e) {
		if (bInitialDataSet) {
		    Object source = e.getSource();
		    
		    bPanelDirty = true;
	    	// add to editor routine changes
	    	tab.getEditor().updateDirtyStatus();
        }
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		// default selection does nothing
	}
	
	// copy computed routine data to panel fields
	public void copyGeneralDataToPanel(RLRoutine routine) {
		// Needs a non-null routine that has a schema, and an editor connection.
		containerNameField.setText(routine.getDocumentPath());
		routineNameField.setText(routine.getName());
		// schema combo
		schemas = tab.editor.getRLDBConnection().getSchemata();
		// Clearing first stops a repeated refresh from adding the schema names twice.
		schemaCombo.removeAll();
		Iterator iter = schemas.iterator();
		while (iter.hasNext()) {
			schemaCombo.add(((RDBSchema)iter.next()).getName());
		}
		int index = schemaCombo.indexOf(routine.getSchema().getName());
		// If the routine's schema is not in the connection's list, nothing is selected, and
		// copyGeneralPanelDataTo leaves the routine's schema as it is.
		schemaCombo.select(index);
		// comments
		commentsField
				.setText(((routine.getComment()) != null ? (routine.getComment()) : "")); //$NON-NLS-1$
	}
	
	// copy panel data to computed routine fields
	public void copyGeneralPanelDataTo(RLRoutine targetRoutine) {
		// The comment is always written, so a null comment becomes "" after a save.
		targetRoutine.setComment(commentsField.getText());
		// The combo index is used directly as an index into schemas. If nothing is selected,
		// the routine keeps its schema.
		if (schemaCombo.getSelectionIndex() != -1) {
			RDBSchema selectedSchema = (RDBSchema) schemas.get(schemaCombo.getSelectionIndex());
			targetRoutine.setSchema(selectedSchema);
		}
		// The name is copied as it stands in the field, normalised only if focusLost has already
		// run.
		targetRoutine.setName(routineNameField.getText());
		bPanelDirty = false;
	}
	
	public void addListeners() {
		// The null checks let this run before createClient has built the widgets.
		if (containerNameField != null) 
			containerNameField.addModifyListener(this);
		if (routineNameField != null)
			routineNameField.addModifyListener(this);
		if (schemaCombo != null)
			schemaCombo.addSelectionListener(this);
		if (commentsField != null)
			commentsField.addModifyListener(this);
	}

	public void removeListeners() {
		if (containerNameField != null) 
			containerNameField.removeModifyListener(this);
		if (routineNameField != null)
			routineNameField.removeModifyListener(this);
		if (schemaCombo != null)
			schemaCombo.removeSelectionListener(this);
		if (commentsField != null)
			commentsField.removeModifyListener(this);
	}
}
