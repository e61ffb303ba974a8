/*
 * Builds the compile-options form for a language property group: an append checkbox, a
 * compile-options field, output and library data-set fields, an error-feedback checkbox with its
 * file-prefix field, and an additional-JCL editor, plus DBRM/SYSTSIN and IMS library fields
 * depending on the useDB2 flag and the HOST_USE_IMS property. createContent lays out the
 * composite, fillComposite creates each widget and registers it under a property key with
 * textFieldHelper or jclLpexHelper, and initializeValues then loads values, so that order is
 * required. Edits clear and revalidate a field's messages; for COBOL_SETTINGS or PLI_SETTINGS
 * categories, library, option and JCL edits are also pushed to the editor's InfoPage.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.editor.EditorPropertyGroup;
import com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.editor.InfoPage;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexHelper;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.core.LpexView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.IFormPage;

public class CompileOptions extends FormPageContent {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009, 2011. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Widgets created in fillComposite; each is null until createContent runs, so the getters at
	 * the end return null before then.
	 */
	private Text compileOptions;
	private Text compileListing;
	private Text compileSysdebug;
	private Text compileObjectDeck;
	/**
	 * Custom label for the library field; when non-null it also switches the compile-options field
	 * from forced upper case to handlePLICompileOptions.
	 */
	private String syslibLabel;
	private Text compileCopyLibraries;
	private Button supportErrorFeedback;
	private Button appendParmsToProcDefaults;
	private Text compileXML;
	private JCLLpexSourceViewer additionalJCL;

	/**
	 * These stay null unless useDB2 (first two) or HOST_USE_IMS (imsLibrary) was true when
	 * fillComposite ran; their update methods are reached only through listeners added when they
	 * are created.
	 */
	private Text db2DBRM;
	private JCLLpexSourceViewer db2SYSTSIN;
	private Text imsLibrary;

	/**
	 * Fixed at construction; decides whether the DBRM and SYSTSIN widgets are built.
	 */
	private boolean useDB2;

	public CompileOptions(boolean useDB2) {
		this.useDB2 = useDB2;
	}

	/**
	 * Only this constructor sets syslibLabel; the one-argument form leaves it null, giving the
	 * default label and upper-case compile options.
	 */
	public CompileOptions(boolean useDB2, String syslib) {
		this(useDB2);
		this.syslibLabel = syslib;
	}

	@Override
	public void createContent(Composite parent) {
		// Outer layout is a single column filling the parent, holding one inner composite with its
		// own single-column layout.
		GridData data = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(data);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);

		Composite composite = new Composite(parent, SWT.NONE);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.cblp0001");
		
		layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);

		data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);

		fillComposite(composite);
		// Must follow fillComposite: initializeValues runs the helpers' initialize after every
		// field is registered and sets the two checkboxes, which exist only once fillComposite has
		// run.
		initializeValues();
	}
	
	private void fillComposite(Composite composite) {

		// Selection changes write HOST_COMPILE_OPTIONS_APPEND directly through instanceHelper,
		// unlike the text fields, which are bound through register.
		appendParmsToProcDefaults = toolkitHelper.createButton(composite,
				PropertyPagesResources.UseAppendedCompileOptions,
				SWT.CHECK);
		appendParmsToProcDefaults.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				appendParmsToProcDefaultsUpdated();
			}
		});
		appendParmsToProcDefaults.setToolTipText(PropertyPagesResources.UseAppendedCompileOptionsTooltip);

		toolkitHelper.createLabel(composite,
				PropertyPagesResources.BldCBLCompPreferencePage_CompileOptions, GridData.HORIZONTAL_ALIGN_FILL);
		compileOptions = toolkitHelper.createText(composite);
		if (syslibLabel == null)
		{
			textFieldHelper.forceUpperCase(compileOptions);
		}else{
			textFieldHelper.handlePLICompileOptions(compileOptions);
		}
		textFieldHelper.register(compileOptions, "HOST_COMPILE_OPTIONS");
		// KeyUp rather than Modify, so validation and the PL/I sync run on key releases but not on
		// text set from code.
		compileOptions.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				compileOptionsUpdated();
			}
		});

		toolkitHelper.createLabel(composite,
				PropertyPagesResources.BldCBLCompPreferencePage_ListingOutputDataset, GridData.HORIZONTAL_ALIGN_FILL);
		// Single data-set field; Modify fires on any text change, typed or set in code, and
		// revalidates it.
		compileListing = toolkitHelper.createDataSetText(composite);
		addDatasetField(compileListing);
		textFieldHelper.forceUpperCase(compileListing);
		textFieldHelper.register(compileListing, "LISTING_DATASET");
		compileListing.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				compileListingUpdated();
			}
		});

		toolkitHelper
				.createLabel(composite,
						PropertyPagesResources.BldCBLCompPreferencePage_SysdebugOutputDataset, GridData.HORIZONTAL_ALIGN_FILL);
		compileSysdebug = toolkitHelper.createDataSetText(composite);
		addDatasetField(compileSysdebug);
		textFieldHelper.forceUpperCase(compileSysdebug);
		textFieldHelper.register(compileSysdebug, "COMPILE_SYSDEBUG_DATASET");
		compileSysdebug.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				compileSysdebugUpdated();
			}
		});

		toolkitHelper.createLabel(composite,
				PropertyPagesResources.BldCBLCompPreferencePage_ObjectDeckDataset, GridData.HORIZONTAL_ALIGN_FILL);
		compileObjectDeck = toolkitHelper.createDataSetText(composite);
		addDatasetField(compileObjectDeck);
		textFieldHelper.forceUpperCase(compileObjectDeck);
		textFieldHelper.register(compileObjectDeck, "OBJECT_DATASET");
		compileObjectDeck.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				compileObjectDeckUpdated();
			}
		});

		// Falls back to the CopyLibraries resource string when no custom label was passed.
		String labelString = syslibLabel;
		if (syslibLabel == null)
			labelString = PropertyPagesResources.BldCBLCompPreferencePage_CopyLibraries;
		toolkitHelper.createLabel(composite, labelString, GridData.HORIZONTAL_ALIGN_FILL);
		// Built with createDataSetsText, as imsLibrary is, rather than createDataSetText; its
		// edits are synced to the InfoPage before validation.
		compileCopyLibraries = toolkitHelper.createDataSetsText(composite);
		addDatasetField(compileCopyLibraries);
		textFieldHelper.forceUpperCase(compileCopyLibraries);
		textFieldHelper.register(compileCopyLibraries, "HOST_SYSLIB");
		compileCopyLibraries.setToolTipText(PropertyUIResources.PropertySetInfoPage_SYSLIB_Tooltip);
		compileCopyLibraries.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				copyLibrariesUpdated();
			}
		});

		supportErrorFeedback = toolkitHelper.createButton(
				composite,
				PropertyPagesResources.supportErrorFeedback_label,
				SWT.CHECK);
		supportErrorFeedback.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				supportErrorFeedbackUpdated();
			}
		});

		toolkitHelper
				.createLabel(composite,
						PropertyPagesResources.PBGenericCompilePreferencePage_XMLLocation, GridData.HORIZONTAL_ALIGN_FILL);
		compileXML = toolkitHelper.createText(composite);
		// Looked up once and captured by the verify listener, so every insertion into compileXML
		// is converted with this code page.
		final String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(toolkitHelper.getSystem());
		// multi-byte support requires converting the bytes to the proper code page
		compileXML.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// accept correct characters for a MBCS locale by converting
				// locale bytes to EBCDIC bytes
				e.text = CodepageUtil.convert(hostCp, e.text);
			}
		});
		textFieldHelper.forceUpperCase(compileXML);
		textFieldHelper.register(compileXML, "ERROR_FEEDBACK_FILE_PREFIX");
		compileXML.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				compileXMLUpdated();
			}
		});

		toolkitHelper.createLabel(composite,
				PropertyPagesResources.BldGoPreferencePage_AdditionalJCL, GridData.HORIZONTAL_ALIGN_FILL);

		additionalJCL = toolkitHelper.createJCLLpexText(composite);
		// Anonymous subclass: super.documentChanged keeps the helper's own handling, then the
		// whole additionalJCL text is sent to the InfoPage. The helper is shared with db2SYSTSIN,
		// so a change it reports there also sends additionalJCL's text, not SYSTSIN's.
		jclLpexHelper = new JCLLpexHelper(instance) {
			@Override
			public void documentChanged(LpexView lpexView, int updateType,
					int firstLine, int nbOfChangedLines, int nbOfObsoleteLines) {
				super
						.documentChanged(lpexView, updateType, firstLine,
								nbOfChangedLines, nbOfObsoleteLines);
				CompileOptions.this.keepInSyncWithInfoPage(null,null,CompileOptions.this.additionalJCL.getText());
			}
		};
		jclLpexHelper.register(additionalJCL, "COMPILE_ADDITIONAL_JCL");

		// Gives the editor's text window an accessible name, since the preceding label is a
		// separate widget; skipped when the viewer is null.
		LpexSourceViewer viewer = additionalJCL.getViewer();
		if (viewer != null)
			viewer.getActiveLpexWindow().textWindow()
					.getAccessible().addAccessibleListener(
							new AccessibleAdapter() {
								public void getName(AccessibleEvent e) {
									e.result = PropertyPagesResources.BldGoPreferencePage_AdditionalJCL;
								}
							});

		if (useDB2) {
			toolkitHelper.createLabel(composite,
					PropertyPagesResources.BldRuntimePreferencePage_DB2DBRM, GridData.HORIZONTAL_ALIGN_FILL);
			db2DBRM = toolkitHelper.createDataSetText(composite);
			addDatasetField(db2DBRM);
			textFieldHelper.forceUpperCase(db2DBRM);
			textFieldHelper.register(db2DBRM, "HOST_DB2_DBRMLOCATION");
			db2DBRM.addListener(SWT.Modify, new Listener() {
				public void handleEvent(Event e) {
					db2DBRMUpdated();
				}
			});

			toolkitHelper.createLabel(composite,
					PropertyPagesResources.BldRuntimePreferencePage_SYSTSIN, GridData.HORIZONTAL_ALIGN_FILL);

			db2SYSTSIN = toolkitHelper.createJCLLpexText(composite);
			jclLpexHelper.register(db2SYSTSIN, "HOST_DB2_SYSTSIN");

			LpexSourceViewer db2SYSTSINViewer = db2SYSTSIN
					.getViewer();
			if (db2SYSTSINViewer != null)
				db2SYSTSINViewer.getActiveLpexWindow()
						.textWindow().getAccessible().addAccessibleListener(
								new AccessibleAdapter() {
									public void getName(AccessibleEvent e) {
										e.result = PropertyPagesResources.BldRuntimePreferencePage_SYSTSIN;
									}
								});
		}

		// Read from the instance at build time, whereas useDB2 comes from the constructor.
		if (useIMS()) {
			toolkitHelper.createLabel(composite,PropertyPagesResources.NewPBProjectRuntimeWizardPage_resourceLib, GridData.HORIZONTAL_ALIGN_FILL);
			imsLibrary = toolkitHelper.createDataSetsText(composite);
			addDatasetField(imsLibrary);
			textFieldHelper.forceUpperCase(imsLibrary);
			textFieldHelper.register(imsLibrary, "HOST_IMS_LIBRARY");

			imsLibrary.addListener(SWT.Modify, new Listener() {
				public void handleEvent(Event e) {
					imsLibraryUpdated();
				}
			});
		}
	}

	/**
	 * Only PL/I categories pass the option text to the InfoPage; COBOL categories skip it here.
	 * Messages are cleared before revalidating so stale errors do not remain.
	 */
	protected void compileOptionsUpdated() {
		String category = instance.getCategory().getName();
		if (category.equalsIgnoreCase("PLI_SETTINGS"))
			keepInSyncWithInfoPage(null,compileOptions.getText(),null);
		
		messageHelper.clearMessages(compileOptions);
		validator.validateCompileOptions(compileOptions, instanceHelper,
				instance);
	}

	protected void compileListingUpdated() {
		messageHelper.clearMessages(compileListing);
		validator.validateDataSets(compileListing);
	}

	protected void compileSysdebugUpdated() {
		messageHelper.clearMessages(compileSysdebug);
		validator.validateDataSets(compileSysdebug);
	}

	protected void compileObjectDeckUpdated() {
		messageHelper.clearMessages(compileObjectDeck);
		validator.validateDataSets(compileObjectDeck);
	}

	protected void copyLibrariesUpdated() {
		keepInSyncWithInfoPage(compileCopyLibraries.getText(), null, null);
		
		messageHelper.clearMessages(compileCopyLibraries);
		validator.validateDataSets(compileCopyLibraries);
	}
	
	/**
	 * If the categories are COBOL_SETTINGS, PLI_SETTINGS then refresh InfoPage properties page 
	 */
	private void keepInSyncWithInfoPage(String syslib, String compileOption, String jcl)
	{
		// Categories other than COBOL_SETTINGS and PLI_SETTINGS return without effect. Each caller
		// fills only its own argument and passes null for the other two, e.g. copyLibrariesUpdated
		// passes (text, null, null).
		String category = instance.getCategory().getName();
		if (category.equalsIgnoreCase("COBOL_SETTINGS")
				|| category.equalsIgnoreCase("PLI_SETTINGS"))
		{
			// Only the active editor is considered; if it is not a PropertyGroupFormEditor,
			// nothing is refreshed.
			IEditorPart ep = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
			if (ep instanceof PropertyGroupFormEditor)
			{
				EditorPropertyGroup epg = ((PropertyGroupFormEditor)ep).getEditorPropertyGroup();
				IFormPage infopage = epg.getEditor().getInfoPage();
				// COBOL_SETTINGS maps to "COBOL" and PLI_SETTINGS to "PL/I".
				String language = "COBOL";
				if (category.equalsIgnoreCase("PLI_SETTINGS"))
				{
					language = "PL/I";
				}
				if (infopage != null && infopage instanceof InfoPage)
				{
					((InfoPage)infopage).refreshProperties(syslib, compileOption, jcl, language);
				}
			}
		}
	}

	protected void appendParmsToProcDefaultsUpdated() {
		instanceHelper.setBooleanValue("HOST_COMPILE_OPTIONS_APPEND", 
				appendParmsToProcDefaults.getSelection());
	}

	/**
	 * Stores the flag, then either enables and revalidates the prefix field, or disables it and
	 * clears its messages so an empty disabled field shows no error.
	 */
	protected void supportErrorFeedbackUpdated() {
		instanceHelper.setBooleanValue("COMPILE_ERROR_FEEDBACK_ENABLED", 
				supportErrorFeedback.getSelection());

		if (supportErrorFeedback.getSelection()) {
			compileXML.setEnabled(true);
			compileXMLUpdated();
		} else {
			compileXML.setEnabled(false);
			messageHelper.clearMessages(compileXML);
		}
	}

	/**
	 * Requires a value as well as a valid data-set form, so an empty prefix is reported while
	 * error feedback is enabled.
	 */
	protected void compileXMLUpdated() {
		messageHelper.clearMessages(compileXML);
		validator.validateValueSpecified(compileXML);
		validator.validateDataSets(compileXML);
	}

	protected void db2DBRMUpdated() {
		messageHelper.clearMessages(db2DBRM);
		validator.validateDataSets(db2DBRM);
	}

	protected void imsLibraryUpdated() {
		messageHelper.clearMessages(imsLibrary);
		validator.validateDataSets(imsLibrary);
	}

	protected boolean useIMS() {
		return instanceHelper.getBooleanValue("HOST_USE_IMS");
	}

	protected void initializeValues() {
		textFieldHelper.initialize();
		jclLpexHelper.initialize();

		// Checkbox states come from the instance, then the Updated methods write them back and set
		// compileXML's enablement to match.
		appendParmsToProcDefaults.setSelection(
				instanceHelper.getBooleanValue(
						"HOST_COMPILE_OPTIONS_APPEND")
		);
		appendParmsToProcDefaultsUpdated();
		supportErrorFeedback
				.setSelection(instanceHelper
						.getBooleanValue("COMPILE_ERROR_FEEDBACK_ENABLED"));
		supportErrorFeedbackUpdated();
	}

	/**
	 * Returns the list of properties that can be "overridden", i.e. the list
	 * of properties that is shown only if the project defaults are overridden.
	 * 
	 * @return String[] - array of property names
	 */
	public static String[] getOverridePropertyNames() {
		// Twelve keys: the ten register-bound fields plus the two checkbox booleans; HOST_USE_IMS
		// is not included. A new array is built on every call.
		return new String[] {
				"HOST_COMPILE_OPTIONS",
				"HOST_COMPILE_OPTIONS_APPEND",
				"LISTING_DATASET",
				"COMPILE_SYSDEBUG_DATASET",
				"OBJECT_DATASET",
				"HOST_SYSLIB",
				"ERROR_FEEDBACK_FILE_PREFIX",
				"COMPILE_ADDITIONAL_JCL",
				"HOST_DB2_DBRMLOCATION",
				"HOST_DB2_SYSTSIN",
				"HOST_IMS_LIBRARY",
				"COMPILE_ERROR_FEEDBACK_ENABLED"
		};
	}
	
	/**
	 * Returns the Compile Copy Library
	 * 
	 * @return compileCopyLibraries
	 */
	public Text getCompileCopyLibraries() {
		return compileCopyLibraries;
	}
	
	/**
	 * Returns the compileOptions
	 * 
	 * @return compileOptions
	 */
	public Text getCompileOptions() {
		return compileOptions;
	}
	/**
	 * Returns the additional JCL
	 * 
	 * @return additionalJCL
	 */
	public JCLLpexSourceViewer getAdditionalJCL() {
		return additionalJCL;
	}
}
