/*
 * Lets the user choose a template style and a PDS and member, writing each choice straight into
 * the shared CreateTemplateData object. createControl builds a PDSMemberCreationComposite and a
 * group of three radio buttons, registers the page as a listener on them, and sets the radios from
 * the data's current style. Radio selections, member changes and advanced copybook selection
 * changes all end in validatePage, which takes the composite's error, if any, and sets page
 * completion from it. The page starts incomplete and is only re-evaluated when one of these events
 * arrives.
 */
package com.ibm.ftt.dataeditor.ui.wizards.template;

import com.ibm.ftt.dataeditor.ui.UIConstants;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.composites.PDSMemberCreationComposite;
import com.ibm.ftt.dataeditor.ui.events.IPDSMemberChangedListener;
import com.ibm.ftt.dataeditor.ui.events.template.IAdvancedCopybookSelectionChangedListener;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * The wizard page that allows the user to select the template type (simple/advanced/dynamic) and the member name.
 */
public class CreateTemplateTypePage extends CreateTemplatePage implements UIConstants, SelectionListener, IPDSMemberChangedListener, IAdvancedCopybookSelectionChangedListener {

	//----------------------------------------
	// Private members
	//----------------------------------------

	private PDSMemberCreationComposite templateCreator;
	/**
	 * The radio buttons are compared by identity against the event's widget in widgetSelected, so
	 * these fields must be assigned before any selection event can arrive.
	 */
	private Button typeSimple;
	private Button typeAdvanced;
	private Button typeDynamic;

	/**
	 * The event handlers dereference templateCreator, so createControl must run before any of
	 * them.
	 */
	protected CreateTemplateTypePage(IStructuredSelection selection, CreateTemplateData createTemplateData) {
		super(selection, createTemplateData, "CreateTemplateTypePage");
	}

	//----------------------------------------
	// Public methods
	//----------------------------------------

	public void createControl(Composite parent) {
		this.setTitle(UiPlugin.getString("CreateTemplateTypePage.title"));
		this.setMessage(UiPlugin.getString("CreateTemplateTypePage.description"));

		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout());
		container.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Redirect template creation to the composite
		templateCreator = new PDSMemberCreationComposite(container, UiPlugin.getString("CreateTemplateTypePage.template"), ".tmpl");
		templateCreator.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// The preselected PDS is copied into both the composite and the data, so the data holds it
		// even if the user never edits the location; the member is left unset.
		if (preselectedPDS != null) {
			templateCreator.setZOSResource(preselectedPDS);
			this.createTemplateData.setTemplatePDS(preselectedPDS);
		}

		// Create the type group
		Group typeGroup = new Group(container, SWT.NONE);
		typeGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		typeGroup.setLayout(new GridLayout());
		typeGroup.setText(UiPlugin.getString("CreateTemplateTypePage.typeGroup"));

		typeSimple = new Button(typeGroup, SWT.RADIO);
		typeSimple.setText(UiPlugin.getString("CreateTemplateTypePage.simple"));

		typeAdvanced = new Button(typeGroup, SWT.RADIO);
		typeAdvanced.setText(UiPlugin.getString("CreateTemplateTypePage.advanced"));

		typeDynamic = new Button(typeGroup, SWT.RADIO);
		typeDynamic.setText(UiPlugin.getString("CreateTemplateTypePage.dynamic"));
		// The listener is attached only after the preselected PDS has been set, so the PDS is
		// stored in the data directly above rather than through pdsMemberChanged.
		templateCreator.addPDSMemberChangedListener(this);

		typeSimple.addSelectionListener(this);
		typeAdvanced.addSelectionListener(this);
		typeDynamic.addSelectionListener(this);
		// Template styles: 0 = simple, 1 = advanced, 2 = dynamic
		typeSimple.setSelection(createTemplateData.getStyle() == CreateTemplateData.SIMPLE);
		typeAdvanced.setSelection(createTemplateData.getStyle() == CreateTemplateData.ADVANCED);
		typeDynamic.setSelection(createTemplateData.getStyle() == CreateTemplateData.DYNAMIC);

		setControl(container);
		// The page stays incomplete until the first event runs validatePage, even if a preselected
		// PDS would already pass.
		setPageComplete(false);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		// A default selection, such as pressing Enter, is treated the same as a click.
		widgetSelected(event);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent event) {
		// The styles must match those read back in createControl. An event from any other widget leaves the style unchanged but still
		// revalidates.
		if (event.widget == typeSimple) {
			createTemplateData.setStyle(CreateTemplateData.SIMPLE);
		} else if (event.widget == typeAdvanced) {
			createTemplateData.setStyle(CreateTemplateData.ADVANCED);
		} else if (event.widget == typeDynamic) {
			createTemplateData.setStyle(CreateTemplateData.DYNAMIC);
		}
		validatePage();
	}

	@Override
	public void pdsMemberChanged(Object source) {
		// Both values are read back from the composite on every change, so the data always mirrors
		// what the composite currently holds.
		createTemplateData.setTemplatePDS(templateCreator.getZOSResource());
		createTemplateData.setTemplateMember(templateCreator.getMemberName());
		validatePage();
	}

	@Override
	public void advancedCopybookSelectionChanged(Object source) {
		// Style and location are left unchanged; only the page status is recomputed.
		validatePage();
	}

	//----------------------------------------
	// Protected methods
	//----------------------------------------

	/* (non-Javadoc)
	 * @see com.ibm.ftt.dataeditor.ui.wizards.template.CreateTemplatePage#validatePage()
	 */
	@Override
	protected void validatePage() {
		String errorMessage = null;
		String warningMessage = null;

		//Validate the template PDS and the template member
		if (errorMessage == null) {
			// The composite returns null when its fields are valid and a message otherwise.
			errorMessage = templateCreator.validateFields();
		}

		//Update the status
		setErrorMessage(errorMessage);
		// The page is complete exactly when there is no error, so the style choice never blocks
		// completion.
		setPageComplete(errorMessage == null);

		//Update the message
		if (warningMessage == null) {
			// Restoring the description replaces any earlier message set on this page.
			setMessage(UiPlugin.getString("CreateTemplateTypePage.description"));
		} else {
			setMessage(warningMessage, IMessageProvider.WARNING);
		}
	}

}
