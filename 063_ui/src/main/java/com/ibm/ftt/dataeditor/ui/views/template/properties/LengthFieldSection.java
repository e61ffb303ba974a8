/*
 * Edits a symbol's length-field attribute through one checkbox and two inclusive/exclusive radio
 * buttons on the tabbed property sheet. User clicks go through updateModelFromUI, which either
 * attaches a new Lenfldtype to the symbol or clears it. refresh works the other way and copies the
 * symbol's state into the buttons. Both paths share the refreshing flag, which refresh sets so its
 * own widget changes are not written back to the model.
 */
package com.ibm.ftt.dataeditor.ui.views.template.properties;

import com.ibm.ftt.dataeditor.model.template.Lenfldtype;
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.ui.UiPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class LengthFieldSection extends TemplatePropertySection {
	
	/**
	 * Checked means the symbol carries a Lenfldtype, and unchecked means the attribute is absent.
	 */
	private Button lengthField; 
	private Button inclusive;
	private Button exclusive;
	
	// prevents model changes during refresh
	private boolean refreshing; 

	/* 
	 * @see com.ibm.ftt.dataeditor.ui.views.template.properties.TemplatePropertySection#createControls(org.eclipse.swt.widgets.Composite, org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 */
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		// set help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.fmi.cshelp.template_editor"); //$NON-NLS-1$
		
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();

		refreshing = false;
			
		// create the lengthField button
		final Composite container = factory.createComposite(parent);
		container.setLayout(new GridLayout());
		lengthField = factory.createButton(container, UiPlugin.getString("TemplateEditor.LengthField"),SWT.CHECK);
		// Keeps the radio buttons enabled only while the checkbox is checked; the listener added
		// below does this too and also updates the model.
		lengthField.addSelectionListener( 
			new SelectionAdapter() { 
				public void widgetSelected(SelectionEvent e) { 
					inclusive.setEnabled(lengthField.getSelection());
					exclusive.setEnabled(lengthField.getSelection());
				} 
			} 
		); 

		// create inclusive and exclusive buttons
		Composite radioButtons = factory.createComposite(container);
		GridLayout gl = new GridLayout();
		// Indents the radio buttons under the checkbox so they read as its options.
		gl.marginLeft = 16;	
		radioButtons.setLayout(gl);
		radioButtons.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		inclusive = factory.createButton(radioButtons, UiPlugin.getString("TemplateEditor.Inclusive"), SWT.RADIO); 
		exclusive = factory.createButton(radioButtons, UiPlugin.getString("TemplateEditor.Exclusive"), SWT.RADIO);
		
		// add selection listeners
		lengthField.addSelectionListener( 
				new SelectionAdapter() { 
					public void widgetSelected(SelectionEvent e) { 
						inclusive.setEnabled(lengthField.getSelection());
						exclusive.setEnabled(lengthField.getSelection());
						// Unchecking removes the attribute from the symbol; the radio selections
						// stay in the widgets but are not stored.
						if (!refreshing)
							updateModelFromUI();
					} 
				}  
			); 
		
		// The same handler is added to inclusive and exclusive; selecting one radio also
		// deselects the other, so both fire on a change.
		inclusive.addSelectionListener( 
				new SelectionAdapter() { 
					public void widgetSelected(SelectionEvent e) {
						if (!refreshing)
							updateModelFromUI();
					} 
				}  
			); 
		
		exclusive.addSelectionListener( 
				new SelectionAdapter() { 
					public void widgetSelected(SelectionEvent e) { 
						if (!refreshing)
							updateModelFromUI();
					} 
				}  
			);	
	}
	
	/*
	 * Updates the model from the UI.
	 */
	protected void updateModelFromUI(){
		// A fresh Lenfldtype is built on every call and replaces any existing one, and only excl
		// is stored: exclusive selected gives excl true, inclusive selected gives false. Both
		// radios fire on a switch, so this may run twice with the same result.
		if (lengthField.getSelection()){
			Lenfldtype lft = TemplateFactory.eINSTANCE.createLenfldtype();
			lft.setExcl(exclusive.getSelection());
			getSymbol().setLenfld(lft);
		}
		else
			getSymbol().setLenfld(null);
	}
	
	/*
	 * @see com.ibm.ftt.dataeditor.ui.views.template.properties.TemplatePropertySection#validateSection()
	 */
	@Override
	protected void validateSection() {
		// not needed because lengthField attribute doesn't need to be validated
	}

	/*
	 * @see com.ibm.ftt.dataeditor.ui.views.template.properties.TemplatePropertySection#refresh()
	 */
	@Override
	public void refresh() {
		super.refresh();
		refreshing=true;
		// With no symbol, the controls keep whatever they last showed.
		if (getSymbol() != null)
			// symbol has lenfld attribute
			if (getSymbol().getLenfld() != null) {
				lengthField.setSelection(true);
				inclusive.setEnabled(true);
				exclusive.setEnabled(true);
				// Inclusive is the negation of excl, so exactly one radio is selected; for
				// example, excl false selects inclusive.
				inclusive.setSelection(!getSymbol().getLenfld().isExcl());
				exclusive.setSelection(getSymbol().getLenfld().isExcl());
			} else {  // symbol does not have lenfld attribute
				lengthField.setSelection(false);
				inclusive.setEnabled(false);
				exclusive.setEnabled(false);
				// Without the attribute the radios are disabled but preset to inclusive, which is
				// the state a newly checked box will store.
				inclusive.setSelection(true);
				exclusive.setSelection(false);
			}
		refreshing=false;
	}

}
