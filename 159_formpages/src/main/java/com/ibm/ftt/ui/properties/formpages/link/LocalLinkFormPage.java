/*
 * Builds a single-page form for local link settings: a pair of radio buttons that choose an
 * executable or a DLL, plus library and link option fields. The radio buttons write their states
 * to two boolean properties, and the text fields are bound to properties through textFieldHelper.
 * initializeValues loads both kinds of value after all widgets exist, and the form is then
 * reflowed.
 */
package com.ibm.ftt.ui.properties.formpages.link;

import com.ibm.ftt.ui.properties.formpages.core.SimpleFormPage;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;

public class LocalLinkFormPage extends SimpleFormPage {

	public static final String COPY_RIGHT =     "  Licensed Materials - Property of IBM, " +
												"5724-T07, Copyright IBM Corporation 2009. All Rights Reserved." +
												"  US Government Users Restricted Rights - Use, duplication or " +
												"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 		

	private Button createExe, createDLL;
	private Text libraryOptions, linkOptions;

	@Override
	protected void createFormContent(IManagedForm form) {
		super.createFormContent(form);		
		GridLayout layout = new GridLayout();
		Composite abody = form.getForm().getBody();
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(abody, "com.ibm.etools.zoside.infopop.llkp0001");
        layout.numColumns = 1;
        abody.setLayout(layout);
        abody.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL|GridData.VERTICAL_ALIGN_FILL));
        
		toolkitHelper.createLabel(abody, PropertyPagesResources.PBLocalCompilePreferencePage_buildResult);
		createExe = toolkitHelper.createButton(abody, PropertyPagesResources.PBLocalCompilePreferencePage_createExeOption, SWT.RADIO);
		// In SWT both the newly selected radio and the deselected one fire selection events. The
		// handler writes both flags each time, so the stored pair matches the buttons whichever
		// event comes last.
		createExe.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent se){
				handleButtonSelection();
			}
		});
		createDLL = toolkitHelper.createButton(abody, PropertyPagesResources.PBLocalCompilePreferencePage_createDllOption, SWT.RADIO);
		createDLL.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent se){
				handleButtonSelection();
			}
		});

		toolkitHelper.createHorizontalFiller(abody, 1);
		
		toolkitHelper.createLabel(abody, PropertyPagesResources.PBLocalCompilePreferencePage_LibOptions);
		libraryOptions = toolkitHelper.createText(abody);
		textFieldHelper.register(libraryOptions, "LOCAL_LIBRARY_OPTIONS");
		
		toolkitHelper.createHorizontalFiller(abody, 1);
		
		toolkitHelper.createLabel(abody, PropertyPagesResources.PBLocalCompilePreferencePage_LinkOptions);
		linkOptions= toolkitHelper.createText(abody);
		textFieldHelper.register(linkOptions, "LOCAL_LINK_OPTIONS");

		initializeValues();
		
 		// Reflowing after the widgets are added makes the form recompute its layout so they show.
 		form.reflow(true);
	}
	
	private void handleButtonSelection(){
		// Both flags are written from the current button states; for example, choosing DLL stores
		// LOCAL_CREATE_EXE as false and LOCAL_CREATE_DLL as true.
		instanceHelper.setBooleanValue("LOCAL_CREATE_EXE", createExe.getSelection());
		instanceHelper.setBooleanValue("LOCAL_CREATE_DLL", createDLL.getSelection());
	}

	private void initializeValues(){
		boolean create = instanceHelper.getBooleanValue("LOCAL_CREATE_EXE");
		boolean dll = instanceHelper.getBooleanValue("LOCAL_CREATE_DLL");
		// setSelection sends no selection event, so loading the flags does not write them back,
		// and the buttons show exactly the stored pair.
		createExe.setSelection(create);
		createDLL.setSelection(dll);
		textFieldHelper.initialize();
	}
	
}
