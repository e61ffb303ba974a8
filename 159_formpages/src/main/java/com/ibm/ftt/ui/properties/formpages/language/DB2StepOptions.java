/*
 * Builds a one-column form of four step settings: a coprocessor options field, a library field, a
 * DBRM data-set field and a SYSTSIN editor, each registered under a HOST_DB2_ property key.
 * createContent sets up the layout, fillComposite creates and registers the widgets, and
 * initializeValues then runs both helpers' initialize, so it must come after registration. Text
 * edits clear a field's messages and revalidate it; SYSTSIN is handled only by jclLpexHelper and
 * has no validation listener here.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.alef.LpexSourceViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class DB2StepOptions extends FormPageContent {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private Text options;
	private Text syslib;
	private Text dbrm;
	private JCLLpexSourceViewer systsin;

	@Override
	public void createContent(Composite parent)
	{
		GridData data = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(data);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);

		Composite composite = new Composite(parent, SWT.NONE);

		layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);

		data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);
		fillComposite(composite);
		initializeValues();
	}

	/**
	 * Public and sets the help context on the composite it receives, which createContent passes as
	 * the inner composite.
	 */
	public void fillComposite(Composite composite) {
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.db2p0001");
		
		toolkitHelper.createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_CoProcessorOptions, GridData.HORIZONTAL_ALIGN_FILL);
		options = toolkitHelper.createText(composite);
		textFieldHelper.forceUpperCase(options);
		textFieldHelper.register(options, "HOST_DB2_OPTIONS");
		// KeyUp, so only key releases trigger validateOptions; the data-set fields below use
		// Modify and react to any text change.
		options.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				optionsUpdated();
			}
		});

		toolkitHelper.createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_CoProcessorSyslib, GridData.HORIZONTAL_ALIGN_FILL);
		// Built with createDataSetsText, whereas dbrm uses createDataSetText.
		syslib = toolkitHelper.createDataSetsText(composite);
		addDatasetField(syslib);
		textFieldHelper.forceUpperCase(syslib);
		textFieldHelper.register(syslib, "HOST_DB2_SYSLIB");
		syslib.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				syslibUpdated();
			}
		});

		toolkitHelper.createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_DB2DBRM, GridData.HORIZONTAL_ALIGN_FILL);
		dbrm = toolkitHelper.createDataSetText(composite);
		addDatasetField(dbrm);
		textFieldHelper.forceUpperCase(dbrm);
		textFieldHelper.register(dbrm, "HOST_DB2_DBRMLOCATION");
		dbrm.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				dbrmUpdated();
			}
		});

		toolkitHelper.createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_SYSTSIN, GridData.HORIZONTAL_ALIGN_FILL);
		systsin = toolkitHelper.createJCLLpexText(composite);
		jclLpexHelper.register(systsin, "HOST_DB2_SYSTSIN");
		
		// Names the editor's text window for accessibility, since the label above is a separate
		// widget; skipped when the viewer is null.
		LpexSourceViewer viewer = systsin.getViewer();
		if (viewer != null) 
			viewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(
								new AccessibleAdapter() {
									public void getName(AccessibleEvent e) {
										e.result = PropertyPagesResources.BldRuntimePreferencePage_SYSTSIN;
									}
								});
	}

	protected void optionsUpdated() {		
		messageHelper.clearMessages(options);
		validator.validateOptions(options);
	}

	protected void syslibUpdated() {		
		messageHelper.clearMessages(syslib);
		validator.validateDataSets(syslib);
	}

	protected void dbrmUpdated() {
		messageHelper.clearMessages(dbrm);
		validator.validateDataSets(dbrm);
	}

	/**
	 * Only loads helper-bound values; unlike CompileOptions there are no checkboxes to set up.
	 */
	protected void initializeValues() {		
		textFieldHelper.initialize();
		jclLpexHelper.initialize();
	}

	/**
	 * Returns the list of properties that can be "overridden", i.e. the list
	 * of properties that is shown only if the project defaults are overridden.
	 * 
	 * @return String[] - array of property names
	 */
	public static String[] getOverridePropertyNames() {
		// The same four keys passed to register in fillComposite; a new array is built on each
		// call.
		return new String[] {
				"HOST_DB2_OPTIONS",
				"HOST_DB2_SYSLIB",
				"HOST_DB2_DBRMLOCATION",
				"HOST_DB2_SYSTSIN" 
		};
	}
}
