/*
 * Builds the general page of a property group form editor, with name, description and a read-only
 * system field, and for z/OS containers a language combo that rebuilds the basic and advanced
 * settings sections. createFormContent lays out the fixed fields; for z/OS it then creates the
 * validator and combo and calls initializeValues, which selects the stored language and runs
 * handleApplicationLanguageSelection. That method disposes the old language widgets, switches the
 * shared category instance, recreates the SYSLIB, compile options and JCL fields, and
 * re-initializes the helpers. Edits are validated and copied into the matching COBOL or PL/I page,
 * and refreshProperties copies values the other way.
 */
package com.ibm.ftt.ui.properties.formpages.editor;

import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.local.LocalPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.editor.EditorPropertyGroup;
import com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor;
import com.ibm.ftt.ui.properties.formpages.core.SimpleFormPage;
import com.ibm.ftt.ui.properties.formpages.core.Validator;
import com.ibm.ftt.ui.properties.formpages.language.CommonLanguageFormPage;
import com.ibm.ftt.ui.properties.formpages.language.CommonProceduresAndStepsContent;
import com.ibm.ftt.ui.properties.formpages.language.CompileOptions;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexHelper;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.core.LpexView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Form page definition for the section/group name and description of a property
 * group
 *
 */
public class InfoPage extends SimpleFormPage implements ModifyListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$

	// The property group being edited
	private EditorPropertyGroup group;

	// Pointers to the form fields
	private Text name;
	/**
	 * Each change is trimmed and written straight into the group by modifyText, with no
	 * validation.
	 */
	private Text description;
	/**
	 * Display only: filled from the container in createFormContent and then disabled.
	 */
	private Text system;
	private Section basicSection;
	private Section advancedSection;
	/**
	 * Created only for z/OS containers; it stays null otherwise, which refreshPage checks before
	 * doing anything.
	 */
	private Combo applicationLanguageCombo;
	/**
	 * The SYSLIB and compile option widgets are recreated on each language switch and set back to
	 * null when disposed; the compile option pair exists only while PL/I is selected.
	 */
	private Label syslibLabel;
	private Text syslib;
	private Label compilerOptionsLabel;
	private Text compilerOptions;
	/**
	 * Reassigned by each createAddtionalJCLFields call and never reset to null.
	 */
	private JCLLpexSourceViewer additionalJCL;

	/**
	 * Client of basicSection, created once and reused across language switches; only its children
	 * are disposed.
	 */
	private Composite basicSettingsComposite;
	/**
	 * Client of advancedSection; both are disposed and rebuilt whenever the language changes.
	 */
	private Composite advancedSettingsComposite;

	private Label basicSettingsDesc;
	private Label advancedSettingsDesc;
	private Hyperlink	localPreprocessorOptionsHyperLink;
	private Hyperlink	remotePreprocessorOptionsHyperLink;
	/**
	 * Set by every modifyText call; validName reports a blank name only once it is set.
	 */
	private boolean editFlag;
	

	/**
	 * @see
	 * com.ibm.ftt.ui.properties.formpages.core.SimpleFormPage#createFormContent(org
	 * .eclipse.ui.forms.IManagedForm)
	 */
	@Override
	protected void createFormContent(IManagedForm managedForm) {
		// Runs first because everything below builds on pageForm.getBody(), toolkitHelper and
		// messageHelper from the base page.
		super.createFormContent(managedForm);
		
		// set up the context sensitive help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(pageForm.getBody(), "com.ibm.etools.zoside.infopop.pgm0002"); //$NON-NLS-1$

		// initialize the group variable
		group = ((PropertyGroupFormEditor)getEditor()).getEditorPropertyGroup();

		// We are laying out the basic form body here using GridData set up for
		// two columns - label on
		// the left & field on the right
		Composite set1 = pageForm.getBody();
		// Two columns so that each label and its field share one row.
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		set1.setLayout(layout);

		// blank line
		toolkitHelper.createLabel(set1, ""); //$NON-NLS-1$
		// Two empty labels fill both columns, giving one blank row.
		toolkitHelper.createLabel(set1, ""); //$NON-NLS-1$

		toolkitHelper.createLabel(set1, PropertyUIResources.PropertySetInfoPage_Name);
		// createText registers this page as modify listener, so the setText calls below also run
		// modifyText.
		name = createText();

		toolkitHelper.createLabel(set1, PropertyUIResources.PropertySetInfoPage_Description);
		description = createText();

		toolkitHelper.createLabel(set1, PropertyUIResources.PropertySetInfoPage_System);
		system = createText();
		// Local containers show a fixed label and z/OS containers show their system name; any
		// other container, or a null one, leaves the field empty.
		if(getContainer() instanceof LocalPropertyGroupContainer) {
			system.setText(PropertyUIResources.PropertySetManager_Local_System);
		} else if(getContainer() instanceof ZOSPropertyGroupContainer) {
			system.setText(((ZOSPropertyGroupContainer)getContainer()).getSystem());
		}
		
		system.setEnabled(false);
		
		// Only z/OS containers get the language combo and settings sections; local groups show
		// just the three text fields.
		if (getContainer() instanceof ZOSPropertyGroupContainer) {
			
			// 	Create the validator
			validator = new Validator(messageHelper, system.getText());
	
			// Add two blank lines
			toolkitHelper.createLabel(set1, ""); //$NON-NLS-1$
			// Four empty labels in a two-column grid make two blank rows.
			toolkitHelper.createLabel(set1, ""); //$NON-NLS-1$
			toolkitHelper.createLabel(set1, ""); //$NON-NLS-1$
			toolkitHelper.createLabel(set1, ""); //$NON-NLS-1$
			
			basicSettingsDesc = toolkitHelper.createLabel(set1, PropertyUIResources.PropertySetInfoPage_BasicSettingsDescription);
			GridData gridData = new GridData();
			// Spans both columns so the description is not squeezed into the label column.
			gridData.horizontalSpan = 2;
			basicSettingsDesc.setLayoutData(gridData);
	
			basicSettingsComposite = createBasicSection(set1, PropertyUIResources.PropertySetInfoPage_BasicSettingsSectionTitle);
	
			toolkitHelper.createLabel(basicSettingsComposite, PropertyUIResources.PropertyGroupEditor_InfoPage_ApplicationLanguage_Label, GridData.HORIZONTAL_ALIGN_FILL);
	
			applicationLanguageCombo = toolkitHelper.createCombo(basicSettingsComposite);
	
			// The "any" entry is item 0, which initializeValues and updateApplicationLanguageCombo
			// use as the fallback selection.
			applicationLanguageCombo.add(PropertyUIResources.PropertyGroupEditor_InfoPage_ApplicationLanguage_Any);
			applicationLanguageCombo.add("COBOL"); //$NON-NLS-1$
			applicationLanguageCombo.add("PL/I"); //$NON-NLS-1$
	
			// Execute after application language combo selection changed
			applicationLanguageCombo.addSelectionListener(new SelectionListener() {
				public void widgetDefaultSelected(SelectionEvent e) {
	
				}
	
				public void widgetSelected(SelectionEvent e) {
					handleApplicationLanguageSelection();
				}
			});
			
			// On each activation the COBOL and PL/I entries are re-matched to the group's current
			// category instances, so the list follows categories added or removed elsewhere.
			applicationLanguageCombo.addListener(SWT.Activate, new Listener() {
				public void handleEvent(Event e) {
					updateApplicationLanguageCombo();
				}
			});
			
			// Initialize the field values
			initializeValues();
		}
		
		// Set the name field. 
		if (group != null) {
			// This setText fires modifyText, so validName runs with the group's own name; because
			// the names match, no duplicate check runs. The description is only loaded for groups
			// that have an original, so a new group starts with an empty description.
			name.setText(group.getName());
		}

		// Set the description field.
		if (group != null && group.getOriginal()!= null && group.getDescription() != null) 
			description.setText(group.getDescription());
	}

	/*
	 * Create the basic UI text field. Fill out a grid data with a few properties
	 * and add it to a GridLayout.
	 */
	private Text createText() {
		// Always parented to the page body, so it only fits the top-level two-column grid.
		Text text = toolkitHelper.createText(pageForm.getBody());
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		text.setLayoutData(data);
		text.addModifyListener(this);
		return text;
	}
	
	/*
	 * Get a reference to the Property Group Container
	 */
	private IPropertyGroupContainer getContainer() {
		// With no group this returns null, and the instanceof tests in createFormContent then
		// fail, so no system text and no language section are created.
		if (group == null) {
			return null;
		} else if(group.getOriginal() != null) {
			// An existing group reports the container it lives in; a new group reports the
			// container it is being created for.
			return group.getOriginal().getPropertyGroupContainer();
		} else {
			return group.getNewPropertyGroupContainer();
		}
	}
	
	/**
	 * Implements method defined in interface. Update values based on event
	 */
	public void modifyText(ModifyEvent event) {
		editFlag = true;
		if (event.getSource() == name) {
			// The name is validated and stored on every change, not only when the editor is saved.
			validName(name.getText());
		} else if (event.getSource() == description) {
			group.setDescription(description.getText().trim());
		}
	}

	/*
	 * Validates the name of a property group. This validation includes making sure
	 * that the name is not blank and check if duplicate group name exist or not.
	 * The name is then set in the group.
	 */
	private void validName(String value) {

		// Earlier messages are cleared first so only the outcome of this check is shown.
		messageHelper.clearMessages(name);

		// A null or blank name shows an error, but the value is still passed to setName below as
		// it is.
		if (value == null || value.trim().equals("")) { //$NON-NLS-1$
			if(editFlag) {
				messageHelper.displayErrorMessage(PropertyUIResources.PropertyGroupInfoPage_noName, name);
			}
		} else {
			
			value = value.trim();
			
			// The duplicate scan runs only when the trimmed name differs from the current name
			// ignoring case. Example: renaming "Prod" to "prod" skips it, while renaming to "TEST"
			// in a container holding another group named "Test" shows the duplicate error.
			if(group.getName() != null) {	
				if (!group.getName().equalsIgnoreCase(value)) {
					
					for(IPropertyGroup g : getContainer().getPropertyGroups()) {
						// The group being edited is skipped so that it never clashes with its own
						// saved copy.
						if (g != group.getOriginal()) {
							if(value.equalsIgnoreCase(g.getName())) {
								messageHelper.displayErrorMessage(PropertyUIResources.PropertySetInfoPage_duplicateName, name);
								// Stops at the first clash so only one error message is shown.
								break;
							}
						}
					}
				}
			}
		}
		
		try	{
			// The name is stored even after an error was shown, so the group always holds what the
			// user typed.
			group.setName(value);
		} catch(DuplicatePropertyGroupException e){
			// there is no need to handle this exception here
		}
	}

	/*****************************************************************************************	
	 * Returns if current editor is dirty 
	 */
	@Override
	public boolean isDirty() {
		// Dirty state comes only from the group; a page without a group is never dirty.
		if (group==null)
			return false;
		return group.isDirty();
	}

	/**************************************************** 
	 * Create a Basic Section on the property group form page
	 */
	protected Composite createBasicSection(Composite parent, String text) {

		// TWISTIE makes the section collapsible; initializeValues expands it.
		basicSection = toolkitHelper.createSection(parent, Section.TWISTIE | Section.TITLE_BAR);

		basicSection.setText(text);
		
		GridLayout layout = new GridLayout();
		// Two columns: a label and its field on each row.
		layout.numColumns = 2;
		basicSection.setLayout(layout);
		
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		// Spans both columns of the page body.
		data.horizontalSpan = 2;
		basicSection.setLayoutData(data);
		// Fields go into the section's client composite, which is returned to callers.
		Composite composite = (Composite)basicSection.getClient();
		composite.setLayout(layout);
		composite.setLayoutData(data);
		return composite;
	}

	/********************************************************************************
	 * Create an advanced section on the property group form page
	 */
	protected Composite createAdvancedSection(Composite parent, String text) {

		advancedSection = toolkitHelper.createSection(parent, Section.TWISTIE | Section.TITLE_BAR);

		advancedSection.setText(text);
		
		GridLayout layout = new GridLayout();
		// One column, so the JCL label, viewer and links stack vertically.
		layout.numColumns = 1;
		advancedSection.setLayout(layout);
		
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		data.horizontalSpan = 2;
		advancedSection.setLayoutData(data);
		Composite composite = (Composite)advancedSection.getClient();
		composite.setLayout(layout);
		composite.setLayoutData(data);
		return composite;
	}

	/**
	 * Called on KeyUp in the compile options field: it validates the text against the current
	 * instance, then, while PL/I is selected, copies it into the PL/I page's compile options. The
	 * case-insensitive comparison skips setText when the texts differ only in letter case.
	 */
	protected void compilerOptionsUpdated() {
		messageHelper.clearMessages(compilerOptions);
		validator.validateCompileOptions(compilerOptions,instanceHelper,instance);
		
		String selectedAppLanguage = applicationLanguageCombo.getText();
		if(selectedAppLanguage.equalsIgnoreCase("PL/I")){ //$NON-NLS-1$
			IFormPage page = group.getEditor().getPLIPage();
			if (page != null && page instanceof CommonLanguageFormPage) {
				// Keep the compile options on the PL/I page in sync with this field
				CommonLanguageFormPage languagePage = (CommonLanguageFormPage)page;
				CommonProceduresAndStepsContent procedures = languagePage.getProcedures();
				if (procedures != null) {
					CompileOptions compileOptionsSection = procedures.getCompileOptions();
					if (compileOptionsSection !=null){
						Text co = compileOptionsSection.getCompileOptions();
						if (co !=null){
							if (!compilerOptions.getText().equalsIgnoreCase(co.getText()))
								co.setText(compilerOptions.getText());
						}
					}						
				}							
			}	
		}		
	}

	/*
	 * Initialize value
	 */
	private void initializeValues() {
		
		// The basic section opens expanded and the advanced one collapsed.
		if(basicSection != null) {
			basicSection.setExpanded(true);
		}
		
		String currentApplicationLanguage = group.getApplicationLanguage();
		
		if (applicationLanguageCombo != null) {
			
			if (currentApplicationLanguage != null) {
				
				// Exact, case-sensitive match against the combo items. Example: a stored "PL/I"
				// selects index 2, while a stored value not in the list, or a null one, falls back
				// to index 0.
				int indexer = 0; int itemNum = 0; boolean find = false;
				for (String item : applicationLanguageCombo.getItems()) {
					if (item.equals(currentApplicationLanguage)) {
						itemNum = indexer;
						find = true;
						break;
					}
					
					indexer++;
				}
				
				if (find) {
					applicationLanguageCombo.select(itemNum);
				} else if(applicationLanguageCombo.getItemCount() > 0) {
					applicationLanguageCombo.select(0);
					applicationLanguageCombo.setText(applicationLanguageCombo.getItem(0));
				}
			} else if ((applicationLanguageCombo.getItemCount() > 0)) {
				applicationLanguageCombo.select(0);
			}
			
			// Runs for every outcome, so the settings fields always match the selected item.
			handleApplicationLanguageSelection();
		}
		
		if (advancedSection != null) {
			advancedSection.setExpanded(false);
		}
	}


	/**
	 * Runs on every Modify of the SYSLIB field: it validates the data set names, then copies the
	 * text into the copy libraries field of the COBOL or PL/I page. When any other item is
	 * selected it returns after validation.
	 */
	protected void syslibUpdated() {
		messageHelper.clearMessages(syslib);
		validator.validateDataSets(syslib);
		IFormPage page = null;
		
		String selectedAppLanguage = applicationLanguageCombo.getText();
		if(selectedAppLanguage.equalsIgnoreCase("COBOL")){ //$NON-NLS-1$
			page = group.getEditor().getCOBOLPage();
		} else if(selectedAppLanguage.equalsIgnoreCase("PL/I")){ //$NON-NLS-1$
			page = group.getEditor().getPLIPage();
		} else {
			return;
		}
		
		if (page != null && page instanceof CommonLanguageFormPage) {
			// Keep the copy libraries on the language page in sync with this field
			CommonLanguageFormPage languagePage = (CommonLanguageFormPage)page;
			CommonProceduresAndStepsContent procedures = languagePage.getProcedures();
			if (procedures != null) {
				CompileOptions compileOptionsSection = procedures.getCompileOptions();
				if (compileOptionsSection !=null){
					Text syslibraries = compileOptionsSection.getCompileCopyLibraries();
					if (syslibraries!=null){
						if (!syslib.getText().equalsIgnoreCase(syslibraries.getText()))
								syslibraries.setText(syslib.getText());
					}
				}						
			}							
		}
	}

	/**
	 * The order matters: the old widgets are disposed first, then setInstance switches to the
	 * language's category instance before the new fields are created. createAddtionalJCLFields
	 * builds its helper from the current instance, and the helpers are initialized only after the
	 * fields are registered.
	 */
	protected void handleApplicationLanguageSelection() {
		
		String selectedAppLanguage = applicationLanguageCombo.getText();
		
		if(selectedAppLanguage.equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
				disposeBasicSettingsSectionFields();
				disposeAdvancedSettingsSectionFields();
				ICategoryInstance instance = group.getInstance("COBOL_SETTINGS"); //$NON-NLS-1$
				setInstance(instance);
	
				createSYSLIBFields();
				createAdvancedSettingsSection("COBOL"); //$NON-NLS-1$
				redrawSections();
				
				textFieldHelper.initialize();
				jclLpexHelper.initialize();
		} else 	if(selectedAppLanguage.equalsIgnoreCase("PL/I")) { //$NON-NLS-1$
				disposeBasicSettingsSectionFields();
				disposeAdvancedSettingsSectionFields();
				ICategoryInstance instance = group.getInstance("PLI_SETTINGS"); //$NON-NLS-1$
				setInstance(instance);
	
				createSYSLIBFields();
				// Only PL/I gets a compile options field; COBOL shows just SYSLIB and the advanced
				// section.
				createCompilerOptionsFields(selectedAppLanguage);
				createAdvancedSettingsSection("PL/I"); //$NON-NLS-1$
				redrawSections();
				
				textFieldHelper.initialize();
				jclLpexHelper.initialize();
		} else {
				// For the "any" entry no instance is set and no fields are created, so the basic
				// section is left empty.
				disposeBasicSettingsSectionFields();
				disposeAdvancedSettingsSectionFields();
				setInstance(null);
				basicSettingsComposite.setVisible(true);
				basicSettingsComposite.layout();
				basicSettingsComposite.redraw();
				pageForm.reflow(true);
		}
		
		// The trimmed combo text is stored for every branch, including the "any" label.
		group.setApplicationLanguage(applicationLanguageCombo.getText().trim());
	}

	private void disposeBasicSettingsSectionFields() {
		if(syslibLabel != null) {
			syslibLabel.dispose();
			syslibLabel = null;
		}
			
		if(syslib != null) {
			// Messages tied to a field are cleared before it is disposed. The fields are then set
			// to null, which the null checks in refreshProperties and this method rely on.
			messageHelper.clearMessages(syslib);
			syslib.dispose();
			syslib = null;
		}
		
		if(compilerOptionsLabel != null) {
			compilerOptionsLabel.dispose();
			compilerOptionsLabel = null;
		}
		
		if(compilerOptions != null) {
			messageHelper.clearMessages(compilerOptions);
			compilerOptions.dispose();
			compilerOptions = null;
		}
	}

	private void disposeAdvancedSettingsSectionFields() {
		
		if(advancedSettingsDesc != null) {
			advancedSettingsDesc.dispose();
			advancedSettingsDesc = null;	
		}
		
		// The section and its client composite are disposed together;
		// createAdvancedSettingsSection creates both again.
		if(advancedSection != null) {
			advancedSection.dispose();
			advancedSection = null;
		}
		
		if(advancedSettingsComposite != null) {
			advancedSettingsComposite.dispose();
			advancedSettingsComposite = null;
		}
	}

	protected void createAdvancedSettingsSection(final String applicationLanguage) {
		Composite set1 = pageForm.getBody();
		
		// The label and section are appended at the end of the body, below the basic section, so
		// each rebuild puts them back in the same place.
		advancedSettingsDesc = toolkitHelper.createLabel(set1, PropertyUIResources.PropertySetInfoPage_AdvancedSettingsDescription);
		
		GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 2;
		advancedSettingsDesc.setLayoutData(gridData2);
		
		advancedSettingsComposite = createAdvancedSection(set1, PropertyUIResources.PropertySetInfoPage_AdvancedSettingsSectionTitle);

		createAddtionalJCLFields();
		
		toolkitHelper.createLabel(advancedSettingsComposite, ""); //$NON-NLS-1$
		
		// Both links capture the language the section was built for, not whatever the combo shows
		// when they are clicked.
		localPreprocessorOptionsHyperLink = toolkit.createHyperlink(advancedSettingsComposite, PropertyUIResources.PropertySetInfoPage_localPreprocessorOptionsHyperLink, SWT.WRAP);
		localPreprocessorOptionsHyperLink.addHyperlinkListener(
				new HyperlinkAdapter() { 
					public void linkActivated(HyperlinkEvent e) {
						revealLocalPreprocessorOptionsPage(applicationLanguage);
					}
		});
		
		remotePreprocessorOptionsHyperLink = toolkit.createHyperlink(advancedSettingsComposite, PropertyUIResources.PropertySetInfoPage_remotePreprocessorOptionsHyperLink, SWT.WRAP);
		remotePreprocessorOptionsHyperLink.addHyperlinkListener(
				new HyperlinkAdapter() { 
					public void linkActivated(HyperlinkEvent e) {
						revealRemotePreprocessorOptionsPage(applicationLanguage);
					}
		});
		
		toolkitHelper.createLabel(advancedSettingsComposite, ""); //$NON-NLS-1$
	}

	/**
	 * Asks the editor to reveal the language's local preprocessor page, then activates it by id if
	 * one was found; for any other language nothing happens.
	 */
	protected void revealLocalPreprocessorOptionsPage(String applicationLanguage) {
		  
		 IFormPage selection = null;
		 FormEditor editor = getEditor();
		 
		 if(applicationLanguage.equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
			 selection = editor.selectReveal("S&R CLP"); //$NON-NLS-1$
		 } else if(applicationLanguage.equalsIgnoreCase("PL/I")) { //$NON-NLS-1$
			 selection = editor.selectReveal("S&R PLP"); //$NON-NLS-1$
		 }
		
		if (selection != null) {
			editor.setActivePage(selection.getId());
		}
	}

	/**
	 * Same as the local case, but for the language's remote preprocessor page.
	 */
	protected void revealRemotePreprocessorOptionsPage(String applicationLanguage) {
		
		 IFormPage selection = null;
		 FormEditor editor = getEditor();
		 
		 if(applicationLanguage.equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
			 selection = editor.selectReveal("S&R CEC"); //$NON-NLS-1$
		 } else if(applicationLanguage.equalsIgnoreCase("PL/I")) { //$NON-NLS-1$
			 selection = editor.selectReveal("S&R PEC"); //$NON-NLS-1$
		 }
		
		if (selection != null) {
			editor.setActivePage(selection.getId());
		}
	}

	/**
	 * Adds or removes the COBOL and PL/I entries so they match whether the group has
	 * COBOL_SETTINGS and PLI_SETTINGS instances, then reselects the previous text. Re-added
	 * entries go at the end, so the item order can change. Example: if PLI_SETTINGS is gone while
	 * "PL/I" was selected, the entry is removed and the selection falls back to item 0. It does
	 * not rebuild the fields; refreshPage does that.
	 */
	protected void updateApplicationLanguageCombo() {

		String lastApplicationLanguage = applicationLanguageCombo.getText();
		
		if(lastApplicationLanguage == null) {
			lastApplicationLanguage = group.getApplicationLanguage();
		}
		
		boolean isCOBOLCategoryAvailable = false;
		ICategoryInstance instanceCOBOL = group.getInstance("COBOL_SETTINGS"); //$NON-NLS-1$
		if(instanceCOBOL!=null) {
			isCOBOLCategoryAvailable = true;
		}
		
		boolean isPLICategoryAvailable = false;
		ICategoryInstance instancePLI = group.getInstance("PLI_SETTINGS"); //$NON-NLS-1$
		if(instancePLI!=null) {
			isPLICategoryAvailable = true;
		}
		
		boolean appLangCOBOLExistsInDropDown = applicationLanguageExists("COBOL"); //$NON-NLS-1$
		
		if (!isCOBOLCategoryAvailable && appLangCOBOLExistsInDropDown) {
			applicationLanguageCombo.remove("COBOL"); //$NON-NLS-1$
		} else if (isCOBOLCategoryAvailable && !appLangCOBOLExistsInDropDown) {
			applicationLanguageCombo.add("COBOL"); //$NON-NLS-1$
		}
		
		boolean appLangPLIExistsInDropDown = applicationLanguageExists("PL/I"); //$NON-NLS-1$

		if (!isPLICategoryAvailable && appLangPLIExistsInDropDown) {
			applicationLanguageCombo.remove("PL/I"); //$NON-NLS-1$
		} else if (isPLICategoryAvailable && !appLangPLIExistsInDropDown) {
			applicationLanguageCombo.add("PL/I"); //$NON-NLS-1$
		}

		if (lastApplicationLanguage != null) {
			int indexer = 0;
			int itemNum = 0;
			boolean find = false;
			for (String item : applicationLanguageCombo.getItems()) {
				if (item.equals(lastApplicationLanguage)) {
					itemNum = indexer;
					find = true;
					break;
				}

				indexer++;
			}

			if (find) {
				applicationLanguageCombo.select(itemNum);
			} else if (applicationLanguageCombo.getItemCount() > 0) {
				applicationLanguageCombo.select(0);
				applicationLanguageCombo.setText(applicationLanguageCombo.getItem(0));
			}
		}
	}

	private boolean applicationLanguageExists(String applicationLanguage) {
		boolean find = false;
		
		// Exact, case-sensitive comparison, matching how the items were added.
		for (String item : applicationLanguageCombo.getItems()) {
			if (item.equals(applicationLanguage)) {
				find = true;
				break;
			}
		}
		
		return find;
	}
	
	/**
	 * Does nothing for pages without a combo; otherwise it re-syncs the items and then rebuilds
	 * the settings sections.
	 */
	public void refreshPage() {
		if(applicationLanguageCombo ==null) return;
		updateApplicationLanguageCombo();
		handleApplicationLanguageSelection();
	}
	
	public void refreshProperties(String syslib, String compileOptions, String jcl, String language) {
		
		// Values are not pushed in while this page is the one on screen.
		if(getEditor().getSelectedPage() instanceof InfoPage) return;
		
		// Only values for the language currently selected here are applied.
		if(!applicationLanguageCombo.getText().equalsIgnoreCase(language)) return;
		
		if (syslib!=null && this.syslib!=null){
			// This setText fires the SYSLIB Modify listener, which writes back to the language
			// page only when the texts differ, so the exchange stops there.
			if(!this.syslib.getText().equalsIgnoreCase(syslib)) {
				this.syslib.setText(syslib);
			}
		}
		
		if (compileOptions!=null && compilerOptions!=null){
			if(!compilerOptions.getText().equalsIgnoreCase(compileOptions)) {
				compilerOptions.setText(compileOptions);
			}
		}
		
		// JCL text is not copied field by field; a non-null value triggers a full refreshPage
		// rebuild instead.
		if (jcl!=null && additionalJCL!=null){
			refreshPage();
		}
	}

	protected void createSYSLIBFields() {
		// The label and data set field go into the basic section client; the field is forced to
		// upper case and registered under HOST_SYSLIB.
		syslibLabel = toolkitHelper.createLabel(basicSettingsComposite, PropertyPagesResources.BldCBLCompPreferencePage_CopyLibraries, GridData.HORIZONTAL_ALIGN_FILL);
		syslib = toolkitHelper.createDataSetsText(basicSettingsComposite);
		textFieldHelper.forceUpperCase(syslib);
		textFieldHelper.register(syslib, "HOST_SYSLIB"); //$NON-NLS-1$
		syslib.setToolTipText(PropertyUIResources.PropertySetInfoPage_SYSLIB_Tooltip);

		syslib.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				syslibUpdated();
			}
		});
	}

	protected void createCompilerOptionsFields(String lang) {
		compilerOptionsLabel = toolkitHelper.createLabel(basicSettingsComposite, PropertyPagesResources.BldCBLCompPreferencePage_CompileOptions, GridData.HORIZONTAL_ALIGN_FILL);
		compilerOptions = toolkitHelper.createText(basicSettingsComposite);
		if(lang.equalsIgnoreCase("PL/I")) { //$NON-NLS-1$
			textFieldHelper.handlePLICompileOptions(compilerOptions);
		} else {
			textFieldHelper.forceUpperCase(compilerOptions);
		}
		textFieldHelper.register(compilerOptions, "HOST_COMPILE_OPTIONS"); //$NON-NLS-1$
		// KeyUp fires only for keyboard input, so setText calls such as the one in
		// refreshProperties do not run compilerOptionsUpdated.
		compilerOptions.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				compilerOptionsUpdated();
			}
		});
	}

	protected void createAddtionalJCLFields() {
		toolkitHelper.createLabel(advancedSettingsComposite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL, GridData.HORIZONTAL_ALIGN_FILL);
		additionalJCL = toolkitHelper.createJCLLpexText(advancedSettingsComposite);
		// A new helper replaces jclLpexHelper each time and holds the instance current at
		// creation, so setInstance must come first.
		jclLpexHelper = new JCLLpexHelper(instance) {
			@Override
			public void documentChanged(LpexView view, int type, int line, int position, int count) {
				super.documentChanged(view, type, line, position, count);
				
				String selectedAppLanguage = InfoPage.this.applicationLanguageCombo.getText();
				IFormPage page = null;
				if(selectedAppLanguage.equalsIgnoreCase("COBOL")){ //$NON-NLS-1$
					page = InfoPage.this.group.getEditor().getCOBOLPage();
				} else if(selectedAppLanguage.equalsIgnoreCase("PL/I")){ //$NON-NLS-1$
					page = InfoPage.this.group.getEditor().getPLIPage();
				} else {
					return;
				}
				
				if (page != null && page instanceof CommonLanguageFormPage) {
					// Keep the additional JCL on the language page in sync with this field
					CommonLanguageFormPage languagePage = (CommonLanguageFormPage)page;
					CommonProceduresAndStepsContent procedures = languagePage.getProcedures();
					if (procedures != null) {
						CompileOptions compileOptionsSection = procedures.getCompileOptions();
						if (compileOptionsSection !=null){
							JCLLpexSourceViewer jclViewer = compileOptionsSection.getAdditionalJCL();
							if (jclViewer !=null){
								// Only while the advanced section is expanded, the language page's
								// viewer gets the COMPILE_ADDITIONAL_JCL value read from the
								// instance rather than this viewer's text.
								if (InfoPage.this.advancedSection.isExpanded())
									try {
										jclViewer.setText(InfoPage.this.instance.getValue("COMPILE_ADDITIONAL_JCL")); //$NON-NLS-1$
									} catch (UnregisteredPropertyException e) {
										e.printStackTrace();
									}
							}
						}
					}							
				}
			}
		};
		jclLpexHelper.register(additionalJCL, "COMPILE_ADDITIONAL_JCL"); //$NON-NLS-1$
		
		LpexSourceViewer additionalJCLViewer = additionalJCL.getViewer();
		if (additionalJCLViewer!=null){
			// Gives the JCL text window the label text as its accessible name for screen readers.
			additionalJCLViewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(new AccessibleAdapter() {
				public void getName(AccessibleEvent e) {
					e.result = PropertyPagesResources.BldGoPreferencePage_AdditionalJCL;
				}
			});
		}
	}
	
	
	/**
	 * Shows both composites, collapses the advanced section and reflows the form so newly created
	 * widgets appear. It uses advancedSection, so it must follow createAdvancedSettingsSection.
	 */
	private void redrawSections() {
		basicSettingsComposite.setVisible(true);
		basicSettingsComposite.layout();
		basicSettingsComposite.redraw();
		advancedSettingsComposite.setVisible(true);
		advancedSection.setExpanded(false);
		advancedSettingsComposite.layout();
		advancedSettingsComposite.redraw();
		pageForm.reflow(true);
	}
}
