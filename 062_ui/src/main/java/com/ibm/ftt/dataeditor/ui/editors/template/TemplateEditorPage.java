/*
 * Builds and drives a form page for editing a template model. It shows a layout picker, a layout
 * section with a selection flag, an offset and record criteria, and a field table, plus add, edit,
 * remove and move buttons when the template type is "DYNAMIC". setTemplate must supply the
 * template before createFormContent runs, because building the form reads the template's layouts
 * and type; later calls find the current layout again by name and refill every widget. Widget
 * listeners write user edits straight into the current layout's model objects, and the populating,
 * rollingBack and refreshing flags keep those listeners quiet while the page fills widgets itself.
 * Layout switches, the build-criteria buttons and the field buttons run the editor's layout
 * validation through the workbench progress service, and validatePage merges the status markers
 * and symbol checks into one form message.
 */
package com.ibm.ftt.dataeditor.ui.editors.template;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.template.Criteriatype;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.template.TypeType1;
import com.ibm.ftt.dataeditor.model.template.util.TemplateModelUtils;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.template.CriteriaEditDialog;
import com.ibm.ftt.dataeditor.ui.dialogs.template.DefineDynamicFieldDialog;
import com.ibm.ftt.dataeditor.ui.dialogs.template.RIDEditDialog;
import com.ibm.ftt.dataeditor.ui.events.ITextCellEditorValueChangedListener;
import com.ibm.ftt.dataeditor.ui.listeners.IntegerVerifyListener;
import com.ibm.ftt.dataeditor.ui.util.UIUtils;
import com.ibm.ftt.dataeditor.ui.validators.template.SymbolValidator;
import com.ibm.ftt.dataeditor.ui.viewers.template.FieldTableViewer;
import com.ibm.ftt.dataeditor.ui.widgets.StatusMarker;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.HyperlinkSettings;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.SectionPart;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.progress.IProgressService;
import org.eclipse.ui.views.properties.IPropertySheetPage;

/**
 * The page works on one current layout at a time: every section shows and edits only
 * currentLayout, and choosing another layout repoints it and refills the sections.
 */
public class TemplateEditorPage extends FormPage implements ITemplateEditorConstants {

	/**
	 * Owning editor, used to validate layouts and passed to the criteria dialogs and the cell-edit
	 * listener.
	 */
	private ITemplateEditor templateEditor;
	/**
	 * Must be set through setTemplate before the form is created, and must hold at least one
	 * layout, because the first layout is read without a size check.
	 */
	private TemplateType template;
	/**
	 * Every listener writes into whatever layout this points at when it fires, so it must always
	 * match the name selected in the combo.
	 */
	private Layouttype currentLayout;
	/**
	 * Name last chosen in the combo; setTemplate uses it to find the matching layout in a newly
	 * supplied template, falling back to currentLayout's own name when it is null.
	 */
	private String currentLayoutName;
	/**
	 * Ref of the symbol that was selected before setTemplate refilled the page, or -1 when there
	 * is nothing to restore; populateFieldSection consumes it and resets it to -1.
	 */
	private int selectedSymbolRef;
	/**
	 * True while populateTemplateUI fills widgets, so selection and modify listeners do not copy
	 * the loaded values back into the model.
	 */
	private boolean populating;
	/**
	 * True only while the combo is set back to the previous layout after a failed validation, so
	 * the combo listener does not validate again.
	 */
	private boolean rollingBack;
	/**
	 * Set by refreshLayoutData while it loads a newly chosen layout; the offset and criteria
	 * modify listeners ignore changes during that time.
	 */
	private boolean refreshingLayoutData;
	/**
	 * Set while the criteria composite is disposed and rebuilt, so the new criteria texts do not
	 * write back while populateCriteria fills them.
	 */
	private boolean refreshingCriteriaComposite;
	/**
	 * Kept from the managed form so that later rebuilds of the criteria composite create widgets
	 * with the same look.
	 */
	private FormToolkit toolkit;
	/**
	 * Bold copy of the criteria header font, created on the first build and reused by every later
	 * rebuild.
	 */
	private Font boldFont;
	
	// Custom named color.
	private static final String READONLYTEXT_BG = "TemplateEditorPage.ReadOnlyTextBG";	
	
	// Layout section controls
	private Button segmented;
	/**
	 * Read-only combo of layout names; populateTemplateUI also stores each Layouttype as widget
	 * data under its name, which the selection listener uses to turn a name back into a layout.
	 */
	private Combo layoutCombo;
	/**
	 * Created only for templates whose type is not DYNAMIC, as is layoutOffset, so code that reads
	 * either one first checks it for null.
	 */
	private Button layoutSelected;
	/**
	 * Accepts integer text of at most six characters, and a value is stored only if it lies within
	 * -32760..32760.
	 */
	private Text layoutOffset;
	
	// Criteria controls
	private Composite layoutComposite;
	/**
	 * Holds the related-ID, record-ID and selection rows; refreshCriteriaComposite disposes and
	 * recreates it when segmentation is toggled.
	 */
	private Composite criteriaComposite;
	/**
	 * Created only when the template is segmented at build time; after a rebuild without
	 * segmentation the field still refers to the disposed widget, which is why readers test
	 * isDisposed.
	 */
	private Text relatedIDCriteria;
	private Button buildRIDCriteria;
	/**
	 * Stack for the record-ID row: the editable text is on top unless the ID criterion is byfield,
	 * in which case the read-only copy is shown instead.
	 */
	private Composite idStackComposite;
	private StackLayout idStackLayout;
	private Text idCriteria;
	private Text idCriteriaReadOnly;
	private Button buildIDCriteria;
	/**
	 * Same stacking for the selection row, switched to the read-only copy when the SEL criterion
	 * is byfield.
	 */
	private Composite selectStackComposite;
	private StackLayout selectStackLayout;
	private Text selectCriteria;
	private Text selectCriteriaReadOnly;
	private Button buildSelectCriteria;
	
	//Dynamic field buttons
	private Button addField;
	/**
	 * The five field buttons exist only for DYNAMIC templates, and updateButtonStatus sets their
	 * enablement from the table selection.
	 */
	private Button editField;
	private Button removeField;
	private Button moveUp;
	private Button moveDown;
	
	// Map of widgets to their status markers.
	private HashMap<Widget, StatusMarker> widgetToStatusMarkerMap;
	
	// Field viewer
	private FieldTableViewer fieldTableViewer;
		
	/**
	 * Constructor.
	 * 
	 * @param editor
	 * @param templateEditor
	 * @param id
	 * @param title
	 */
	public TemplateEditorPage(FormEditor editor, ITemplateEditor templateEditor, String id, String title) {
		super(editor, id, title);
		this.templateEditor = templateEditor;
		// Pairs each input widget with its StatusMarker, so listeners and validatePage can find
		// the marker from the widget.
		widgetToStatusMarkerMap = new HashMap<Widget, StatusMarker>();
		populating = false;
		rollingBack = false;
		refreshingLayoutData = false;
		refreshingCriteriaComposite = false;
		selectedSymbolRef = -1;
	}
	
	/**
	 * Create the form contents.
	 * 
	 * @param managedForm
	 */
	protected void createFormContent(IManagedForm managedForm) {
		
		// Get the form toolkit from the managed form and set the form's text.
		toolkit = managedForm.getToolkit();
		// The template must already be set here, because the code below reads its layouts and
		// type.
		ScrolledForm form = managedForm.getForm();
		form.setText(UiPlugin.getString("TemplateEditorPage.Title"));
		
		// Set up the body of the form.
		Composite parent = form.getBody();
		parent.setLayout(new GridLayout());
		
		// Set the context-sensitive help ID.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.fmi.cshelp.template_editor"); //$NON-NLS-1$
		
		// Create the top level template data.
		Composite templateComp = toolkit.createComposite(parent);
		templateComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		templateComp.setLayout(new GridLayout(2, false));
		
		// The segmented checkbox is created only when there is more than one layout. Toggling it
		// stores the flag in the model and rebuilds the criteria composite, because the
		// related-record-ID row exists only for segmented templates.
		if (template.getLayout().size() > 1) {
			// Segmented check box
			segmented = toolkit.createButton(templateComp, UiPlugin.getString("TemplateEditor.Segmented"), SWT.CHECK);
			GridData gd = new GridData();
			gd.horizontalSpan = 2;
			segmented.setLayoutData(gd);
	
			// Handle selection changes on the segmented button.
			segmented.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (!populating) {
						template.setSegmented(segmented.getSelection());
						refreshCriteriaComposite();
					}
				}
			});
		}
			
		// Layout drop-down.
		toolkit.createLabel(templateComp, UiPlugin.getString("TemplateEditor.Layout"));
		layoutCombo = new Combo(templateComp, SWT.DROP_DOWN | SWT.READ_ONLY);

		// Set the initial current layout to be the first one in the list.
		currentLayout = template.getLayout().get(0);
		// The page always opens on the first layout, so get(0) needs at least one layout.
		currentLayoutName = TemplateModelUtils.getLayoutName(currentLayout);
		
		// Handle layout changes.
		layoutCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Ignores the select calls made by populateTemplateUI and by the revert below.
				if (!populating && !rollingBack) {
					// Update the current name.
					if (layoutCombo.getSelectionIndex() >= 0) {
						currentLayoutName = layoutCombo.getItem(layoutCombo.getSelectionIndex());
					}
					
					// Validate the current layout.
					LayoutValidator validator = new LayoutValidator(templateEditor, currentLayout);
					IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
					IStatus validationStatus = null;
					try {
						// With fork false the validator runs on the UI thread, and with cancelable
						// true the user can stop it. Any exception, such as an
						// InvocationTargetException from the validator or an InterruptedException
						// on cancel, is turned into an ERROR status that carries its message.
						progressService.run(false, true, validator);
						validationStatus = validator.getStatus();
					} catch (Exception e1) {
						String errorMessage = Messages.getString("CRRZF2014e", new Object[] { e1.getMessage() });
						validationStatus = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", errorMessage, e1);
					}
					
					// Check the validation status.
					if (validationStatus.matches(IStatus.ERROR)) {
						// Inform the user of fix that must be performed and rollback the layout selection.
						ErrorDialog.openError(getSite().getShell(), UiPlugin.getString("TemplateEditor.FixErrorsTitle"), UiPlugin.getString("TemplateEditor.FixErrors"), validationStatus);
						// Selects the old layout's name again while rollingBack is set, so this
						// listener does nothing if the select fires it; currentLayout was never
						// changed, so the sections stay as they were.
						rollingBack = true;
						layoutCombo.select(layoutCombo.indexOf(TemplateModelUtils.getLayoutName(currentLayout)));
						rollingBack = false;
						return;
					}
					
					if (currentLayoutName != null) {
						// Gets the Layouttype stored under the chosen name and refills every
						// section for it under refreshingLayoutData.
						currentLayout = (Layouttype)layoutCombo.getData(currentLayoutName);
						refreshLayoutData();						
					}
				}
			}
		});

		// Create the layout section within the body of the overall form.
		Section layoutSection = createLayoutSection(parent);
		// Registers the section as a part of the managed form so the form manages it along with
		// its other parts.
		managedForm.addPart(new SectionPart(layoutSection));
					
		// Create the field section.
		Section fieldSection = createFieldSection(parent);
		managedForm.addPart(new SectionPart(fieldSection));
		
		// Add a control listener to scrolled form so as to track the resize of
		// form and reflow accordingly.
		getManagedForm().getForm().addControlListener(new ControlListener() {
			public void controlMoved(ControlEvent event) {
			}
			
			public void controlResized(ControlEvent event) {
				if (!getManagedForm().getForm().isDisposed()) {
					getManagedForm().reflow(true);
				}
			}
		});
		
		// Populate the template UI.
		populateTemplateUI();
	}
	
	/**
	 * Helper method to create a bold font when given a base font.
	 *
	 * @param baseFont
	 * @return Returns the newly created bold font.
	 */
	protected Font createBoldFont(Font baseFont) {
		
		// Get the font data from the base font and mark the font data style as bold
		// to create a new bold font.
		FontData[] fd = baseFont.getFontData();
		// SWT hands back new FontData copies, so setting the bold style here leaves baseFont as it
		// was.
		for (FontData d : fd) {
			d.setStyle(d.getStyle() | SWT.BOLD);
		}
		
		// The new Font holds a system resource owned by the caller; here it is kept in boldFont
		// and reused, not created again per rebuild.
		return new Font(getEditorSite().getShell().getDisplay(), fd);
	}
	
	/**
	 * Create the field section.
	 * @param parent
	 * @return
	 */
	protected Section createFieldSection(Composite parent) {
		
		Section fieldSection = toolkit.createSection(parent, Section.TITLE_BAR | Section.CLIENT_INDENT | Section.FOCUS_TITLE);
		fieldSection.setText(UiPlugin.getString("TemplateEditor.FieldInfo"));
		fieldSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fieldSection.setLayout(new GridLayout());
		Composite fieldComposite = toolkit.createComposite(fieldSection);
		fieldComposite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_BOTH));
		GridLayout gl = new GridLayout();
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		fieldComposite.setLayout(gl);
		
		// The viewer stays empty until populateFieldSection sets currentLayout's symbol list as
		// its input.
		fieldTableViewer = new FieldTableViewer(fieldComposite);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		// Keeps at least 150 pixels of height for the table even when the form is short.
		gd.minimumHeight = 150;
		fieldTableViewer.getTable().setLayoutData(gd);
		// Table selection updates the button enablement, and text cell edits are reported to the
		// editor as changes the model does not track.
		fieldTableViewer.addSelectionChangedListener(new FieldSelectionChangedListener());
		fieldTableViewer.addTextCellEditorValueChangedListener(new TextCellEditorChangedListener(templateEditor));
		
		// For types other than DYNAMIC the button fields stay null, which the null checks in
		// updateButtonStatus allow for.
		if ("DYNAMIC".equals(template.getType())) {
			Composite buttonComposite = toolkit.createComposite(fieldComposite);
			buttonComposite.setLayoutData(new GridData());
			// Five equal-width columns place the five buttons side by side in one row.
			buttonComposite.setLayout(new GridLayout(5, true));
			
			addField = toolkit.createButton(buttonComposite, UiPlugin.getString("TemplateEditorPage.DynamicFieldAdd"), SWT.PUSH);
			addField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			addField.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The dialog starts from a new symbol prepared for the current layout, and
					// only after OK is the dialog's symbol added to the layout.
					DefineDynamicFieldDialog dlg = new DefineDynamicFieldDialog(getSite().getShell(), TemplateModelUtils.createNewDynamicField(currentLayout));
					if (dlg.open() == Window.OK) {
						// Add field to layout
						Symboltype symbol = dlg.getSymbol();
						TemplateModelUtils.addDynamicFieldToLayout(currentLayout, symbol);
						fieldTableViewer.refresh();
						// Adding can bring a DYNAMIC layout above one symbol, which turns on the
						// selection-criteria build button.
						setSelectCriteriaEnablement();
						updateButtonStatus();
						getManagedForm().reflow(true);				
					}
				}
			});
			
			editField = toolkit.createButton(buttonComposite, UiPlugin.getString("TemplateEditorPage.DynamicFieldEdit"), SWT.PUSH);
			editField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			editField.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Acts only when the first selected element is a Symboltype; the dialog gets
					// that same symbol object, and after OK the layout is told it changed.
					if (fieldTableViewer.getSelection() instanceof IStructuredSelection && ((IStructuredSelection) fieldTableViewer.getSelection()).getFirstElement() instanceof Symboltype) {
						Symboltype symbol = (Symboltype) ((IStructuredSelection) fieldTableViewer.getSelection()).getFirstElement();
						DefineDynamicFieldDialog dlg = new DefineDynamicFieldDialog(getSite().getShell(), symbol);
						if (dlg.open() == Window.OK) {
							TemplateModelUtils.updateChangedDynamicField(currentLayout, symbol);
							fieldTableViewer.refresh();
						}
					}
				}
			});

			removeField = toolkit.createButton(buttonComposite, UiPlugin.getString("TemplateEditorPage.DynamicFieldRemove"), SWT.PUSH);
			removeField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			removeField.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The cast expects a selected symbol; updateButtonStatus enables this button
					// only when the first selected element is a Symboltype with a level above 1.
					Symboltype symbol = (Symboltype) ((IStructuredSelection) fieldTableViewer.getSelection()).getFirstElement();
					// The model is changed before validation, and an ERROR result is only shown to
					// the user; the removal itself stays.
					TemplateModelUtils.removeDynamicFieldFromLayout(currentLayout, symbol);

					// Validate the current layout.
					LayoutValidator validator = new LayoutValidator(templateEditor, currentLayout);
					IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
					IStatus validationStatus = null;
					try {
						progressService.run(false, true, validator);
						validationStatus = validator.getStatus();
					} catch (Exception e1) {
						String errorMessage = Messages.getString("CRRZF2014e", new Object[] { e1.getMessage() });
						validationStatus = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", errorMessage, e1);
					}
					
					// Check the validation status.
					if (validationStatus.matches(IStatus.ERROR)) {
						// Inform the user of fix that must be performed.
						ErrorDialog.openError(getSite().getShell(), UiPlugin.getString("TemplateEditor.FixErrorsTitle"), UiPlugin.getString("TemplateEditor.FixErrors"), validationStatus);
					}
					
					fieldTableViewer.refresh();
					// Removing can leave a DYNAMIC layout with one symbol or fewer, which turns
					// off the selection-criteria build button.
					setSelectCriteriaEnablement();
					updateButtonStatus();
				}
			});
			
			moveUp = toolkit.createButton(buttonComposite, UiPlugin.getString("TemplateEditorPage.DynamicFieldMoveUp"), SWT.PUSH);
			moveUp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			moveUp.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Depends on the button being enabled only for a selected symbol with a level
					// above 1 that sits below index 1; as with remove, the move stays even if
					// validation reports an error.
					Symboltype symbol = (Symboltype) ((IStructuredSelection) fieldTableViewer.getSelection()).getFirstElement();
					TemplateModelUtils.moveDynamicFieldUp(currentLayout, symbol);

					// Validate the current layout.
					LayoutValidator validator = new LayoutValidator(templateEditor, currentLayout);
					IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
					IStatus validationStatus = null;
					try {
						progressService.run(false, true, validator);
						validationStatus = validator.getStatus();
					} catch (Exception e1) {
						String errorMessage = Messages.getString("CRRZF2014e", new Object[] { e1.getMessage() });
						validationStatus = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", errorMessage, e1);
					}
					
					// Check the validation status.
					if (validationStatus.matches(IStatus.ERROR)) {
						// Inform the user of fix that must be performed.
						ErrorDialog.openError(getSite().getShell(), UiPlugin.getString("TemplateEditor.FixErrorsTitle"), UiPlugin.getString("TemplateEditor.FixErrors"), validationStatus);
					}
					
					fieldTableViewer.refresh();
					updateButtonStatus();
				}
			});
			
			moveDown = toolkit.createButton(buttonComposite, UiPlugin.getString("TemplateEditorPage.DynamicFieldMoveDown"), SWT.PUSH);
			moveDown.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			moveDown.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Enabled only when the selected symbol is not the last entry in the layout's
					// symbol list.
					Symboltype symbol = (Symboltype) ((IStructuredSelection) fieldTableViewer.getSelection()).getFirstElement();
					TemplateModelUtils.moveDynamicFieldDown(currentLayout, symbol);
					
					// Validate the current layout.
					LayoutValidator validator = new LayoutValidator(templateEditor, currentLayout);
					IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
					IStatus validationStatus = null;
					try {
						progressService.run(false, true, validator);
						validationStatus = validator.getStatus();
					} catch (Exception e1) {
						String errorMessage = Messages.getString("CRRZF2014e", new Object[] { e1.getMessage() });
						validationStatus = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", errorMessage, e1);
					}
					
					// Check the validation status.
					if (validationStatus.matches(IStatus.ERROR)) {
						// Inform the user of fix that must be performed.
						ErrorDialog.openError(getSite().getShell(), UiPlugin.getString("TemplateEditor.FixErrorsTitle"), UiPlugin.getString("TemplateEditor.FixErrors"), validationStatus);
					}
					
					fieldTableViewer.refresh();
					updateButtonStatus();
				}
			});
		}
		
		fieldSection.setClient(fieldComposite);
		
		return fieldSection;
	}
	
	/**
	 * Enables or disables the DYNAMIC field buttons from the table selection and does nothing for
	 * other types. Add is always on, edit and remove need a selected symbol with a level above 1,
	 * move up is off at index 0 or 1, and move down is off at the last index.
	 */
	private void updateButtonStatus() {
		if ("DYNAMIC".equals(template.getType())) {
			boolean enableAddField = false;
			boolean enableEditField = false;
			boolean enableRemoveField = false;
			boolean enableMoveUp = false;
			boolean enableMoveDown = false;

			enableAddField = true;
			if (fieldTableViewer.getSelection() instanceof IStructuredSelection) {
				IStructuredSelection sel = (IStructuredSelection) fieldTableViewer.getSelection();
				if (!sel.isEmpty() && sel.getFirstElement() instanceof Symboltype) {
					Symboltype selectedSymbol = (Symboltype) sel.getFirstElement();
					// A level 1 symbol, or no symbol at all, leaves edit, remove and both move
					// buttons disabled.
					if (selectedSymbol.getLvl() > 1) {
						enableEditField = true;
						enableRemoveField = true;
					}
					
					if (selectedSymbol.getLvl() > 1) {
						boolean isTop = false;
						boolean isBottom = false;
						List<Symboltype> symbols = currentLayout.getSymbol();
						// The symbol is matched by identity, not equality. Example: with four
						// symbols, selecting index 1 disables move up, and selecting index 3,
						// which is size 4 minus 1, disables move down; with two symbols, selecting
						// index 1 disables both.
						for (int i = 0; i < symbols.size(); i++) {
							Symboltype s = symbols.get(i);						
							if (s == selectedSymbol) {
								if (i <= 1) {
									isTop = true;
								}
								
								if (i == symbols.size() - 1) {
									isBottom = true;
								}						
								break;
							}
						}
						enableMoveUp = !isTop;
						enableMoveDown = !isBottom;
					}
				}
			}

			// Each button is checked for null and disposal so this can run even if the buttons
			// were never created or are already gone.
			if (addField != null && !addField.isDisposed()) {
				addField.setEnabled(enableAddField);
			}

			if (editField != null && !editField.isDisposed()) {
				editField.setEnabled(enableEditField);
			}

			if (removeField != null && !removeField.isDisposed()) {
				removeField.setEnabled(enableRemoveField);
			}

			if (moveUp != null && !moveUp.isDisposed()) {
				moveUp.setEnabled(enableMoveUp);
			}

			if (moveDown != null && !moveDown.isDisposed()) {
				moveDown.setEnabled(enableMoveDown);
			}
		}
	}

	/**
	 * Create the layout section.
	 * 
	 * @param parent
	 * @return
	 */
	protected Section createLayoutSection(Composite parent) {
		
		// Create a section to hold the layout data.
		Section layoutSection = toolkit.createSection(parent, Section.TITLE_BAR | Section.CLIENT_INDENT | Section.FOCUS_TITLE);
		layoutSection.setText(UiPlugin.getString("TemplateEditor.LayoutInfo"));
		layoutSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		layoutSection.setLayout(new GridLayout());

		// Create the composite to hold the layout data.
		layoutComposite = toolkit.createComposite(layoutSection);
		layoutComposite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_BOTH));
		layoutComposite.setLayout(new GridLayout(3, false));
		layoutSection.setClient(layoutComposite);
		
		// The selection checkbox and offset field are built only for templates that are not
		// DYNAMIC.
		if (!"DYNAMIC".equals(template.getType())) {
			layoutSelected = toolkit.createButton(layoutComposite, UiPlugin.getString("TemplateEditor.SelectLayout"), SWT.CHECK);
			GridData gd = new GridData();
			gd.horizontalSpan = 3;
			layoutSelected.setLayoutData(gd);
	
			toolkit.createLabel(layoutComposite, UiPlugin.getString("TemplateEditor.Offset"));
			StatusMarker marker = new StatusMarker(layoutComposite);
			layoutOffset = toolkit.createText(layoutComposite, new String(), SWT.BORDER);
			// Six characters allow a sign and five digits, enough to type either end of the
			// allowed range, such as -32760.
			layoutOffset.setTextLimit(6);
			layoutOffset.addVerifyListener(new IntegerVerifyListener(true));
			// Sizes the text to about six average characters so the field does not stretch across
			// the form.
			UIUtils.setTextWidthHint(layoutOffset,  UIUtils.getAvgCharSize(layoutOffset), 6);
			// Registering the marker lets the offset listener and validatePage find it through
			// layoutOffset.
			widgetToStatusMarkerMap.put(layoutOffset, marker);
			
			layoutSelected.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (!populating) {
						// Writes the flag straight into the current layout, but not while the page
						// is filling the widgets.
						currentLayout.setSel(layoutSelected.getSelection());
					}
				}
			});
			
			layoutOffset.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent event) {
					// Empty text means offset 0. Text that does not parse, or a value outside
					// -32760..32760, sets an ERROR marker and leaves the model unchanged. Example:
					// "40000" parses but is above 32760, so the marker shows the error and the old
					// offset stays; "-120" is stored as -120 and the marker is cleared.
					if (!populating && !refreshingLayoutData) {
						boolean error = false;
						String text = layoutOffset.getText().trim();
						int offset = 0;
						if (text.length() > 0) {
							try {
								offset = Integer.parseInt(text);
							} catch (NumberFormatException e) {
								error = true;
							}
						}
						// A parse error stays an error; only a number that parsed is checked
						// against the range.
						error = error ? error : (offset < -32760 || offset > 32760);
						StatusMarker marker = widgetToStatusMarkerMap.get(layoutOffset);
						if (error) {
							String errorMsg = UiPlugin.getString("TemplateEditorPage.OffsetError");
							marker.setStatus(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", errorMsg));
						} else {
							currentLayout.setOffset(offset);
							marker.setStatus(null);
						}
						// Validates the page again so the form's message follows the marker's new
						// state.
						validatePage();
					}
				}
			});
		}
		
		// Create the criteria composite.
		createCriteriaComposite(layoutComposite);
		
		return layoutSection;
	}
	
	/**
	 * Helper method create the criteria composite.
	 * 
	 * @param parent
	 */
	protected void createCriteriaComposite(Composite parent) {
		
		// Create the criteria composite
		criteriaComposite = toolkit.createComposite(parent);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 3;
		criteriaComposite.setLayoutData(gd);
		// Header, separator and every criteria row share this four-column grid; the header and
		// separator each span all four columns.
		GridLayout gl = new GridLayout(4, false);
		gl.marginRight = 0;
		gl.marginLeft = 0;
		gl.marginWidth = 0;
		criteriaComposite.setLayout(gl);
	
		// Create the criteria section label link.
		FormText criteriaLabel = toolkit.createFormText(criteriaComposite, true);
		gd = new GridData();
		gd.horizontalSpan = 4;
		criteriaLabel.setLayoutData(gd);
		criteriaLabel.getHyperlinkSettings().setHyperlinkUnderlineMode(HyperlinkSettings.UNDERLINE_NEVER);
		criteriaLabel.getHyperlinkSettings().setForeground(toolkit.getColors()
				.getForeground());
		criteriaLabel.getHyperlinkSettings()
				.setActiveForeground(toolkit.getColors().getForeground());
		// Only the first build creates the font; later rebuilds of the composite reuse boldFont.
		if (boldFont == null) {
			boldFont = createBoldFont(criteriaLabel.getFont());
		}
		criteriaLabel.setFont(boldFont);
		// parseTags is true so the form markup is interpreted and the label text appears as a link
		// inside a paragraph.
		criteriaLabel.setText("<form><p><a>" + 
		   UiPlugin.getString("TemplateEditor.CriteriaEditing") + 
		   "</a></p></form>", true, false);
		criteriaLabel.setForeground(toolkit.getColors().getColor(IFormColors.TITLE));
		
		// Add a separator between link and label/textbox entries.
		Composite separator = toolkit.createCompositeSeparator(criteriaComposite);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 4;
		gd.heightHint = 3;
		separator.setLayoutData(gd);
		
		// Custom background color for the read-only text widgets.
		Color readOnlyTextBG = toolkit.getColors().getColor(READONLYTEXT_BG);
		if (readOnlyTextBG == null) {
			// A ratio of 66 mixes about two thirds of the background with one third of the border
			// color, giving a shade between the two for read-only fields.
			RGB rgb = FormColors.blend(toolkit.getColors().getBackground().getRGB(),
					toolkit.getColors().getBorderColor().getRGB(), 66);
			readOnlyTextBG = toolkit.getColors().createColor(READONLYTEXT_BG, rgb);
		}
		
		// Related Record ID criteria.
		if (template.isSegmented()) {
			toolkit.createLabel(criteriaComposite, UiPlugin.getString("TemplateEditor.RelatedRecordID"));
			StatusMarker marker = new StatusMarker(criteriaComposite);
			// The related-ID text is read-only, so its criterion can only be changed through the
			// build button's dialog.
			relatedIDCriteria = toolkit.createText(criteriaComposite, new String(), SWT.BORDER | SWT.READ_ONLY);
			relatedIDCriteria.setBackground(readOnlyTextBG);
			relatedIDCriteria.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			widgetToStatusMarkerMap.put(relatedIDCriteria, marker);
			buildRIDCriteria = toolkit.createButton(criteriaComposite, UiPlugin.getString("TemplateEditor.BuildCriteria"), SWT.PUSH);
		}

		// Record ID criteria.
		if (!"DYNAMIC".equals(template.getType())) {
			toolkit.createLabel(criteriaComposite, UiPlugin.getString("TemplateEditor.RecordID"));
			StatusMarker marker = new StatusMarker(criteriaComposite);
			idStackComposite = toolkit.createComposite(criteriaComposite);
			idStackComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			idStackLayout = new StackLayout();
			idStackComposite.setLayout(idStackLayout);
			// The editable and read-only ID texts share one marker, so validatePage only has to
			// read it through idCriteria.
			idCriteria = toolkit.createText(idStackComposite, new String(), SWT.BORDER);
			idCriteria.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_BOTH));
			idCriteriaReadOnly = toolkit.createText(idStackComposite, new String(), SWT.BORDER | SWT.READ_ONLY);
			idCriteriaReadOnly.setBackground(readOnlyTextBG);
			idCriteriaReadOnly.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_BOTH));
			idStackLayout.topControl = idCriteria;
			widgetToStatusMarkerMap.put(idCriteria, marker);
			widgetToStatusMarkerMap.put(idCriteriaReadOnly, marker);
			buildIDCriteria = toolkit.createButton(criteriaComposite, UiPlugin.getString("TemplateEditor.BuildCriteria"), SWT.PUSH);
		}
		
		// Record selection criteria.
		toolkit.createLabel(criteriaComposite, UiPlugin.getString("TemplateEditor.RecordSelection"));
		StatusMarker marker = new StatusMarker(criteriaComposite);
		selectStackComposite = toolkit.createComposite(criteriaComposite);
		selectStackComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		selectStackLayout = new StackLayout();
		selectStackComposite.setLayout(selectStackLayout);
		
		// DYNAMIC templates get a read-only selection text, which leaves the build button as the
		// only way to edit that criterion.
		if (!"DYNAMIC".equals(template.getType())) {
			selectCriteria = toolkit.createText(selectStackComposite, new String(), SWT.BORDER);
		} else {
			selectCriteria = toolkit.createText(selectStackComposite, new String(), SWT.BORDER | SWT.READ_ONLY);
			selectCriteria.setBackground(readOnlyTextBG);
		}
		selectCriteria.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_BOTH));
		selectCriteriaReadOnly = toolkit.createText(selectStackComposite, new String(), SWT.BORDER | SWT.READ_ONLY);
		selectCriteriaReadOnly.setBackground(readOnlyTextBG);
		selectCriteriaReadOnly.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_BOTH));
		// The editable text starts on top; populateCriteria puts the read-only copy on top when
		// the criterion is byfield.
		selectStackLayout.topControl = selectCriteria;
		widgetToStatusMarkerMap.put(selectCriteria, marker);
		widgetToStatusMarkerMap.put(selectCriteriaReadOnly, marker);
		buildSelectCriteria = toolkit.createButton(criteriaComposite, UiPlugin.getString("TemplateEditor.BuildCriteria"), SWT.PUSH);
		
		// Now hook up listeners.
		if (buildRIDCriteria != null && !buildRIDCriteria.isDisposed()) {
			buildRIDCriteria.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Validate the current layout.
					LayoutValidator validator = new LayoutValidator(templateEditor, currentLayout);
					IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
					IStatus validationStatus = null;
					try {
						progressService.run(false, true, validator);
						validationStatus = validator.getStatus();
					} catch (Exception e1) {
						String errorMessage = Messages.getString("CRRZF2014e", new Object[] { e1.getMessage() });
						validationStatus = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", errorMessage, e1);
					}
					
					// Check the validation status.
					if (validationStatus.matches(IStatus.ERROR)) {
						// Inform the user of fix that must be performed.
						ErrorDialog.openError(getSite().getShell(), UiPlugin.getString("TemplateEditor.FixErrorsTitle"), UiPlugin.getString("TemplateEditor.FixErrors"), validationStatus);
						return;
					}
					
					// Uses the first RID criterion whose related01 is unset, which is the kind of
					// criterion the related-ID row displays.
					Criteriatype crit = null;
					for (Criteriatype ct : currentLayout.getCriteria()) {
						if (ct.getType() == TypeType1.RID && !ct.isSetRelated01()) {
							crit = ct;
							break;
						}
					}
					// When there is no such criterion, a blank one is added to the layout before
					// the dialog opens so the dialog gets a criterion that already belongs to the
					// layout; if the user cancels, it is removed again.
					if (crit == null) {
						crit = TemplateFactory.eINSTANCE.createCriteriatype();
						crit.setType(TypeType1.RID);
						crit.setByfield(false);
						crit.setExp("");
						currentLayout.getCriteria().add(crit);
						CriteriaEditDialog ced = new RIDEditDialog(templateEditor, getSite().getShell(), currentLayout, crit, template);
						ced.open();
						if (ced.getReturnCode() == Window.CANCEL) {
							currentLayout.getCriteria().remove(crit);
						}
					} else {
						// An existing criterion is handed to the dialog as is and stays in the
						// layout whether or not the user cancels.
						CriteriaEditDialog ced = new RIDEditDialog(templateEditor, getSite().getShell(), currentLayout, crit, template);
						ced.open();
					}
				}
			});
		}
		
		if (idCriteria != null && !idCriteria.isDisposed()) {
			idCriteria.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent event) {
					// Skips changes the page makes itself while rebuilding, populating or loading
					// a new layout.
					if (!refreshingCriteriaComposite && !populating && !refreshingLayoutData) {
						String text = idCriteria.getText().trim();
						StatusMarker marker = widgetToStatusMarkerMap.get(idCriteria);
						Criteriatype crit = null;
						for (Criteriatype ct : currentLayout.getCriteria()) {
							if (ct.getType() == TypeType1.ID) {
								crit = ct;
								break;
							}
						}
						// Clearing the text of an existing ID criterion keeps it in the list but
						// clears its expression, unsets byfield and related01, and removes the
						// marker's status.
						if (text.length() == 0 && crit != null) {
							crit.setExp(null);
							crit.unsetByfield();
							crit.unsetRelated01();
							marker.setStatus(null);
						} else {
							if (crit == null) {
								crit = TemplateFactory.eINSTANCE.createCriteriatype();
								crit.setType(TypeType1.ID);
								currentLayout.getCriteria().add(crit);
							}
							// Ensure the byline list is empty and byfield is false.
							crit.getByline().clear();
							crit.setByfield(false);
							crit.setExp(text);
							// An INFO status flags the criterion as needing validation without
							// blocking the page, because validatePage only reports markers with
							// ERROR severity.
							marker.setStatus(new Status(IStatus.INFO, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("TemplateEditorPage.CriteriaValidation")));
						}
						validatePage();
					}
				}
			});
		}
		
		if (buildIDCriteria != null && !buildIDCriteria.isDisposed()) {
			buildIDCriteria.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					
					// Validate the current layout.
					LayoutValidator validator = new LayoutValidator(templateEditor, currentLayout);
					IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
					IStatus validationStatus = null;
					try {
						progressService.run(false, true, validator);
						validationStatus = validator.getStatus();
					} catch (Exception e1) {
						String errorMessage = Messages.getString("CRRZF2014e", new Object[] { e1.getMessage() });
						validationStatus = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", errorMessage, e1);
					}
					
					// Check the validation status.
					if (validationStatus.matches(IStatus.ERROR)) {
						// Inform the user of fix that must be performed.
						ErrorDialog.openError(getSite().getShell(), UiPlugin.getString("TemplateEditor.FixErrorsTitle"), UiPlugin.getString("TemplateEditor.FixErrors"), validationStatus);
						return;
					}
					
					// Uses the first ID criterion in the layout, the same one the ID text listener
					// edits.
					Criteriatype crit = null;
					for (Criteriatype ct : currentLayout.getCriteria()) {
						if (ct.getType() == TypeType1.ID) {
							crit = ct;
							break;
						}
					}
					// Same pattern as the related-ID button, add first and remove again on cancel,
					// but with the general criteria dialog.
					if (crit == null) {
						crit = TemplateFactory.eINSTANCE.createCriteriatype();
						crit.setType(TypeType1.ID);
						crit.setByfield(false);
						crit.setExp("");
						currentLayout.getCriteria().add(crit);
						CriteriaEditDialog ced = new CriteriaEditDialog(templateEditor, getSite().getShell(), currentLayout, crit);
						ced.open();
						if (ced.getReturnCode() == Window.CANCEL) {
							currentLayout.getCriteria().remove(crit);
						}
					} else {
						CriteriaEditDialog ced = new CriteriaEditDialog(templateEditor, getSite().getShell(), currentLayout, crit);
						ced.open();
					}
				}
			});
		}
		
		// Works like the ID listener but for the SEL criterion. For DYNAMIC templates the text is
		// read-only, and the page's own setText calls all run under one of the guard flags, so
		// nothing is written back.
		selectCriteria.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				if (!refreshingCriteriaComposite && !populating && !refreshingLayoutData) {
					String text = selectCriteria.getText().trim();
					StatusMarker marker = widgetToStatusMarkerMap.get(selectCriteria);
					Criteriatype crit = null;
					for (Criteriatype ct : currentLayout.getCriteria()) {
						if (ct.getType() == TypeType1.SEL) {
							crit = ct;
							break;
						}
					}
					if (text.length() == 0 && crit != null) {
						crit.setExp(null);
						crit.unsetByfield();
						crit.unsetRelated01();
						marker.setStatus(null);
					} else {
						if (crit == null) {
							crit = TemplateFactory.eINSTANCE.createCriteriatype();
							crit.setType(TypeType1.SEL);
							currentLayout.getCriteria().add(crit);
						}
						// Ensure the byline list is empty and byfield is false.
						crit.getByline().clear();
						crit.setByfield(false);
						crit.setExp(text);
						marker.setStatus(new Status(IStatus.INFO, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("TemplateEditorPage.CriteriaValidation")));
					}
					validatePage();
				}
			}
		});

		// setSelectCriteriaEnablement disables this button for DYNAMIC layouts that hold one
		// symbol or fewer.
		buildSelectCriteria.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				
				// Validate the current layout.
				LayoutValidator validator = new LayoutValidator(templateEditor, currentLayout);
				IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
				IStatus validationStatus = null;
				try {
					progressService.run(false, true, validator);
					validationStatus = validator.getStatus();
				} catch (Exception e1) {
					String errorMessage = Messages.getString("CRRZF2014e", new Object[] { e1.getMessage() });
					validationStatus = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", errorMessage, e1);
				}
				
				// Check the validation status.
				if (validationStatus.matches(IStatus.ERROR)) {
					// Inform the user of fix that must be performed.
					ErrorDialog.openError(getSite().getShell(), UiPlugin.getString("TemplateEditor.FixErrorsTitle"), UiPlugin.getString("TemplateEditor.FixErrors"), validationStatus);
					return;
				}
				
				// Uses the first SEL criterion in the layout, the same one the selection text
				// listener edits.
				Criteriatype crit = null;
				for (Criteriatype ct : currentLayout.getCriteria()) {
					if (ct.getType() == TypeType1.SEL) {
						crit = ct;
						break;
					}
				}
				if (crit == null) {
					crit = TemplateFactory.eINSTANCE.createCriteriatype();
					crit.setType(TypeType1.SEL);
					crit.setByfield(false);
					crit.setExp("");
					currentLayout.getCriteria().add(crit);
					CriteriaEditDialog ced = new CriteriaEditDialog(templateEditor, getSite().getShell(), currentLayout, crit);
					ced.open();
					if (ced.getReturnCode() == Window.CANCEL) {
						currentLayout.getCriteria().remove(crit);
					}
				} else {
					CriteriaEditDialog ced = new CriteriaEditDialog(templateEditor, getSite().getShell(), currentLayout, crit);
					ced.open();
				}
			}
		});
	}
	
	/**
	 * Helper method to ensure that the criteria composite is refreshed
	 * to resemble the segmentation state of the template.
	 */
	protected void refreshCriteriaComposite() {
		
		// Dispose the old one (if it exists) and create a new base one.
		refreshingCriteriaComposite = true;
		// Works only once the layout section exists. The old composite was the last child of
		// layoutComposite, so the new one takes its place at the end.
		if (layoutComposite != null && !layoutComposite.isDisposed()) {
			if (criteriaComposite != null && !criteriaComposite.isDisposed()) {
				criteriaComposite.dispose();
				criteriaComposite = null;
			}
			createCriteriaComposite(layoutComposite);
			// Fills the new widgets from the current layout while the flag keeps their modify
			// listeners from writing back.
			populateCriteria();
			// The number of rows may have changed, so the form is laid out again.
			getManagedForm().reflow(true);
		}		
		refreshingCriteriaComposite = false;
	}
	
	/**
	 * Helper method to validate the page by ensuring all widgets are
	 * in a valid state.
	 */
	protected void validatePage() {
		
		// The first ERROR wins among the markers, checked in this order: offset, related ID,
		// record ID, selection. Symbol errors are read only if no marker has one, and a warning is
		// used only when there is no error at all.
		String errorMessage = null;
		String warningMessage = null;
		
		// Offset
		if (errorMessage == null && layoutOffset != null && !layoutOffset.isDisposed()) {
			StatusMarker marker = widgetToStatusMarkerMap.get(layoutOffset);
			if (marker.getStatus() != null && marker.getStatus().getSeverity() == IStatus.ERROR) {
				errorMessage = marker.getStatus().getMessage();
			}
		}
		
		// Related criteria
		if (errorMessage == null && relatedIDCriteria != null && !relatedIDCriteria.isDisposed()) {
			StatusMarker marker = widgetToStatusMarkerMap.get(relatedIDCriteria);
			if (marker.getStatus() != null && marker.getStatus().getSeverity() == IStatus.ERROR) {
				errorMessage = marker.getStatus().getMessage();
			}
		}
		
		// Record ID criteria
		if (errorMessage == null && idCriteria != null && !idCriteria.isDisposed()) {
			StatusMarker marker = widgetToStatusMarkerMap.get(idCriteria);
			if (marker.getStatus() != null && marker.getStatus().getSeverity() == IStatus.ERROR) {
				errorMessage = marker.getStatus().getMessage();
			}
		}
		
		// Selection criteria
		if (errorMessage == null) {
			// selectCriteria exists for every template type, so it needs no null check.
			StatusMarker marker = widgetToStatusMarkerMap.get(selectCriteria);
			if (marker.getStatus() != null && marker.getStatus().getSeverity() == IStatus.ERROR) {
				errorMessage = marker.getStatus().getMessage();
			}
		}
		
		// Symbol defaults
		SymbolValidator validator = new SymbolValidator();
		if (errorMessage == null) {
			// The loop checks every symbol with SymbolValidator without stopping, so when several
			// symbols fail, the message from the last failing symbol is the one shown.
			for (Symboltype symbol : currentLayout.getSymbol()) {
				IStatus status = validator.validate(symbol);
				if (status.getSeverity() == IStatus.ERROR) {
					errorMessage = status.getMessage();
				}
			}
		}
		
		// Get warnings (requires separate loop because symbol level errors take
		// precedence and thus should not be overridden by warnings).
		// Symbol defaults
		if (warningMessage == null) {
			for (Symboltype symbol : currentLayout.getSymbol()) {
				IStatus status = validator.validate(symbol);
				if (status.getSeverity() == IStatus.WARNING) {
					warningMessage = status.getMessage();
				}
			}
		}
		
		// Set messages on the form as appropriate.
		if (!getManagedForm().getForm().isDisposed()) {
			if (errorMessage != null) {
				getManagedForm().getForm().setMessage(errorMessage, IMessageProvider.ERROR);
			} else if (warningMessage != null) {
				getManagedForm().getForm().setMessage(warningMessage, IMessageProvider.WARNING);
			} else {
				getManagedForm().getForm().setMessage(null, IMessageProvider.NONE);
			}
		}
	}
	
	/**
	 * Helper method to refresh layout data.
	 */
	private void refreshLayoutData() {
		// Runs after the combo has repointed currentLayout; the flag stops the offset and criteria
		// listeners from writing the values being loaded back into the layout.
		refreshingLayoutData = true;
		populateLayoutSection();
		populateCriteria();
		populateFieldSection();
		getManagedForm().reflow(true);		
		refreshingLayoutData = false;
	}
	
	/**
	 * Helper method to populate the UI.
	 */
	private void populateTemplateUI() {
		// The flag silences every widget listener until the end of this method, so filling the
		// widgets does not change the model.
		populating = true;

		if (segmented != null && !segmented.isDisposed()) {
			segmented.setSelection(template.isSegmented());
		}
		
		// Fill the layout names.
		layoutCombo.removeAll();
		// Each layout's name serves both as its combo item and as the data key for its object; if
		// two layouts share a name, the later one replaces the earlier under that key.
		for (Layouttype lt : template.getLayout()) {
			String layoutName = TemplateModelUtils.getLayoutName(lt);
			layoutCombo.setData(layoutName, lt);
			layoutCombo.add(layoutName);
		}
		
		// Select the current layout name.
		int index = layoutCombo.indexOf(TemplateModelUtils.getLayoutName(currentLayout));
		// If currentLayout's name is not found, the combo keeps no selection and the sections
		// still show currentLayout.
		if (index >= 0) {
			layoutCombo.select(index);
		}
		
		populateLayoutSection();
		populateCriteria();
		populateFieldSection();
		
		// Runs after the field table's input is set, so the buttons match the cleared or restored
		// selection.
		updateButtonStatus();
		populating = false;
	}

	/**
	 * Helper method to populate criteria values.
	 */
	private void populateCriteria() {
		
		Criteriatype rid = null;
		Criteriatype id = null;
		Criteriatype sel = null;
		// Keeps the last criterion of each type found in the list. RID criteria with related01 set
		// are not shown in any row.
		for (Criteriatype ct : currentLayout.getCriteria()) {
			if (ct.getType() == TypeType1.RID && !ct.isSetRelated01()) {
				rid = ct;
			} else if (ct.getType() == TypeType1.ID) {
				id = ct;
			} else if (ct.getType() == TypeType1.SEL) {
				sel = ct;
			}
		}
		
		// Related Record Id criteria
		if (relatedIDCriteria != null && !relatedIDCriteria.isDisposed()) {
			// An absent criterion shows as empty text, and each text stores its criterion (or
			// null) as widget data.
			String ridText = (rid != null) ? this.getCriteriaString(rid) : new String();
			relatedIDCriteria.setText(ridText);
			relatedIDCriteria.setData(rid);
		}
		
		// Record Id criteria
		if (idCriteria != null && !idCriteria.isDisposed()) {
			idCriteria.setText(this.getCriteriaString(id));
			idCriteria.setData(id);
			idCriteriaReadOnly.setText(this.getCriteriaString(id));
			idCriteriaReadOnly.setData(id);
			// The ID row needs byfield to be both set and true before it shows the read-only copy;
			// the selection row below checks only isByfield.
			if (id != null && id.isSetByfield() && id.isByfield()) {
				idStackLayout.topControl = idCriteriaReadOnly;
				// Calling layout() is needed for the stack to show the new top control.
				idStackComposite.layout();
			} else {
				idStackLayout.topControl = idCriteria;
				idStackComposite.layout();
			}
		}
		
		// Record selection criteria
		selectCriteria.setText(this.getCriteriaString(sel));
		selectCriteria.setData(sel);
		selectCriteriaReadOnly.setText(this.getCriteriaString(sel));
		selectCriteriaReadOnly.setData(sel);
		if (sel != null && sel.isByfield()) {
			selectStackLayout.topControl = selectCriteriaReadOnly;
			selectStackComposite.layout();
		} else {
			selectStackLayout.topControl = selectCriteria;
			selectStackComposite.layout();
		}
		
		// The build button depends on the current layout's symbol count, so it is updated each
		// time criteria are loaded.
		setSelectCriteriaEnablement();
	}
	
	/**
	 * Helper method to set the enablement state of the select criteria composite.
	 */
	private void setSelectCriteriaEnablement() {
		// Example: a DYNAMIC layout with only one symbol disables the button, and adding a field
		// brings the count to two and enables it; templates of other types always keep it enabled.
		boolean enable = true;
		
		// Dynamic templates need more than one symbol in the layout.
		if ("DYNAMIC".equals(template.getType()) && currentLayout.getSymbol().size() <= 1) {
			enable = false;
		}
		
		buildSelectCriteria.setEnabled(enable);
	}
	
	/**
	 * Helper method to populate layout section values.
	 */
	private void populateLayoutSection() {
		// Both widgets are missing for DYNAMIC templates, so each is checked first.
		if (layoutSelected != null && !layoutSelected.isDisposed()) {
			layoutSelected.setSelection(currentLayout.isSel());
		}
		if (layoutOffset != null && !layoutOffset.isDisposed()) {
			// Offset 0 shows as empty text, which the offset listener reads back as 0, so loading
			// and editing agree.
			layoutOffset.setText(currentLayout.getOffset() == 0 ? new String() : Integer.toString(currentLayout.getOffset()));
		}
	}
	
	/**
	 * Helper method to populate field section values.
	 */
	private void populateFieldSection() {
		// The selection is cleared before the input changes so that only a symbol from the new
		// layout can end up selected.
		fieldTableViewer.setSelection(new StructuredSelection());
		fieldTableViewer.setInput(currentLayout.getSymbol());
		// After setTemplate, this selects again the symbol whose ref matches the one saved before,
		// and passes the selection to the editor's property sheet page if the editor provides one.
		if (selectedSymbolRef >= 0) {
			for (Symboltype s : currentLayout.getSymbol()) {
				if (s.getRef() == selectedSymbolRef) {
					StructuredSelection selection = new StructuredSelection(s);
					fieldTableViewer.setSelection(selection);
					// getAdapter can return null when the editor has no property sheet page to
					// update.
					Object o = getEditor().getAdapter(IPropertySheetPage.class);
					if (o != null) {
						((IPropertySheetPage)o).selectionChanged(this, selection);
					}
					
					break;
				}
			}
			
			// Reset whether or not a matching symbol was found, so the restore happens only once.
			selectedSymbolRef = -1;
		}
	}
	
	/*
	 * Helper method to get the string contents for a particular criteria.
	 */
	private String getCriteriaString(Criteriatype criteria) {
		// Never returns null, because SWT Text.setText rejects null; a missing criterion and a
		// missing expression both give an empty string.
		if (criteria == null) {
			return new String();
		}
		return (criteria.getExp() == null) ? new String() : criteria.getExp();
	}
	
	/**
	 * Getter of template.
	 * 
	 * @return Returns the template.
	 */
	public TemplateType getTemplate() {
		return template;
	}
	
	/**
	 * Setter of the template.
	 * 
	 * Updates the UI appropriately based on the template specified.
	 * @param template
	 */
	public void setTemplate(TemplateType template) {
		// Always stores the template, but refreshes the UI only once the form exists; called
		// before createFormContent, it just supplies the template that the form is built from.
		this.template = template;
		
		if (getManagedForm() != null && getManagedForm().getForm() != null && 
				!getManagedForm().getForm().isDisposed()) {
			// Saves the selected symbol's ref, so the matching symbol in the new template can be
			// found by ref and not by object identity.
			selectedSymbolRef = -1;
			if (fieldTableViewer.getSelection() != null && fieldTableViewer.getSelection() instanceof IStructuredSelection && ((IStructuredSelection) fieldTableViewer.getSelection()).getFirstElement() instanceof Symboltype) {
				Symboltype symbol = (Symboltype) ((IStructuredSelection) fieldTableViewer.getSelection()).getFirstElement();
				selectedSymbolRef = symbol.getRef();
			}
			
			// Ensure the current layout is set correctly.
			String layoutName = (currentLayoutName == null) ? TemplateModelUtils.getLayoutName(currentLayout) : currentLayoutName;
			currentLayout = null;
			for (Layouttype lt : template.getLayout()) {
				if (TemplateModelUtils.getLayoutName(lt).equals(layoutName)) {
					currentLayout = lt;
					break;
				}
			}
			
			// If not found, set to the first layout.
			if (currentLayout == null) {
				// get(0) needs the new template to have at least one layout.
				currentLayout = template.getLayout().get(0);
			}
			
			populateTemplateUI();
			getManagedForm().reflow(true);
		} 
	}
	
	/**
	 * Getter of the current layout
	 * 
	 * @return
	 */
	public Layouttype getCurrentLayout() {
		return currentLayout;
	}
	
	/**
	 * Selection changed listener for the symbol viewer table.
	 */
	private class FieldSelectionChangedListener implements
			ISelectionChangedListener {
		/**
		 * Publishes the table selection through the page site's selection provider so workbench
		 * parts listening to the editor get the selected symbol, then updates the field buttons.
		 */
		public void selectionChanged(SelectionChangedEvent event) {
			getSite().getSelectionProvider().setSelection(event.getSelection());
			updateButtonStatus();
		}		
	}
	
	/**
	 * This listener notifies the template editor when the unmodeled properties
	 * are dirtied (default and flags).
	 */
	private class TextCellEditorChangedListener implements
		ITextCellEditorValueChangedListener {
		
		/**
		 * The same editor the page holds, passed in when the listener is created.
		 */
		private ITemplateEditor templateEditor;
		
		/**
		 * Constructor.
		 * 
		 * @param templateEditor
		 */
		public TextCellEditorChangedListener(ITemplateEditor templateEditor) {
			this.templateEditor = templateEditor;
		}
		
		/**
		 * Called for each value change that the field viewer reports from a text cell editor; the
		 * editor decides how to record the unsaved change.
		 */
		public void textCellEditorValueChanged(TextCellEditor editor) {
			templateEditor.notifyNonmodelDirtyAction();
		}
	}

	/**
	 * Validates the layout.
	 */
	private class LayoutValidator implements IRunnableWithProgress {
		/**
		 * Null until run finishes; callers read it through getStatus after the progress service
		 * returns.
		 */
		private IStatus validationStatus;
		private ITemplateEditor templateEditor;
		private Layouttype layout;
		
		public LayoutValidator(ITemplateEditor templateEditor, Layouttype layout) {
			this.templateEditor = templateEditor;
			this.layout = layout;
			this.validationStatus = null;
		}
		
		public IStatus getStatus() {
			return validationStatus;
		}
		
		/**
		 * Runs on the thread the progress service picks, which is the UI thread here because every
		 * caller passes fork false, and passes the monitor on to the editor's layout validation.
		 */
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			validationStatus = templateEditor.validateLayout(monitor, this.layout);
		}
	}

}
