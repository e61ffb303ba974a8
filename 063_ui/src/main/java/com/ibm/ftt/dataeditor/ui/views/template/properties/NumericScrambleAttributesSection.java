/*
 * Property section for the scramble settings of numeric symbols, built on the base scramble
 * section. For random and repeatable scrambling it adds a None/Value/Range choice, and for exit
 * routines it adds a format option. The widget builders run first and create the controls. Each
 * control listener then calls updateModelFromUI followed by validateSection. doRefresh loads the
 * model into the widgets with the shared refreshing flag set, so the Modify events that its
 * setText calls raise do not write back into the model. Scramble types 1 and 2 share the
 * value/range page, and types 0, 3 and 4 defer largely to the superclass.
 */
package com.ibm.ftt.dataeditor.ui.views.template.properties;

import com.ibm.ftt.dataeditor.model.template.Exitprogtype;
import com.ibm.ftt.dataeditor.model.template.Rangetype;
import com.ibm.ftt.dataeditor.model.template.Scrambletype;
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.model.template.Translatetype;
import com.ibm.ftt.dataeditor.model.template.Valuetype;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.listeners.FloatingPointVerifyListener;
import com.ibm.ftt.dataeditor.ui.util.UIUtils;
import com.ibm.ftt.dataeditor.ui.widgets.StatusMarker;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class NumericScrambleAttributesSection extends ScrambleAttributesSection {

	//
	// ScrambleValues combo values, KEEP IN SYNC
	//
	protected static final int SCRAMBLEVALUE_NONE  = 0;
	/**
	 * These values are compared directly with scrambleValues.getSelectionIndex(), so they must
	 * stay equal to each label's position in SCRAMBLEVALUE_LABELS.
	 */
	protected static final int SCRAMBLEVALUE_VALUE = 1;
	protected static final int SCRAMBLEVALUE_RANGE = 2;
	protected static final String SCRAMBLEVALUE_LABELS[] = new String[] {
		UiPlugin.getString("TemplateEditor.ScrambleNone"),  //$NON-NLS-1$
		UiPlugin.getString("TemplateEditor.ScrambleValue"), //$NON-NLS-1$
		UiPlugin.getString("TemplateEditor.ScrambleRange")  //$NON-NLS-1$
		};
	
	
	//
	// ScrambleExitFormat combo values, KEEP IN SYNC
	//
	protected static final int SCRAMBLEEXITFORMAT_NONE   = 0;
	/**
	 * These are indices into SCRAMBLEEXITFORMAT_LABELS, matched against
	 * exitFormatOptions.getSelectionIndex() and passed to select() in doRefresh.
	 */
	protected static final int SCRAMBLEEXITFORMAT_FORMAT = 1;
	protected static final int SCRAMBLEEXITFORMAT_LZERO  = 2;
	protected static final String SCRAMBLEEXITFORMAT_LABELS[] = new String[] {
		UiPlugin.getString("TemplateEditor.ScrambleExitFormatNone"),  //$NON-NLS-1$
		UiPlugin.getString("TemplateEditor.ScrambleExitFormatFormat"),//$NON-NLS-1$
		UiPlugin.getString("TemplateEditor.ScrmableExitFormatLZero")  //$NON-NLS-1$
		};

	
	
	
	//
	// UI Objects for Random Repeatable
	//
	protected Combo scrambleValues;
	/**
	 * The stack composite shows exactly one of the None, Value or Range child composites,
	 * whichever is randRepStackLayout.topControl.
	 */
	protected Composite randRepStackComposite;
	protected StackLayout randRepStackLayout;
	protected Composite randRepNoneComposite;
	protected Composite randRepValueComposite;
	protected Composite randRepRangeComposite;
	protected Text randRepRangeMin;
	protected Text randRepRangeMax;
	
	
	//
	// UI Objects for Exit routine
	//
	protected Combo exitFormatOptions;

	
	
	
	/**
	 * Builds the scramble-values combo above a stacked area whose visible page follows the combo.
	 * It starts in the None state, with combo index 0 and the None page on top.
	 */
	protected Composite createRandomRepeatableComposite(Composite parent) {
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,"com.ibm.fmi.cshelp.template_editor");		//$NON-NLS-1$
		Composite container = factory.createComposite(parent);
		container.setLayout(new GridLayout(2,false));
		
		// The list must exist before createScrambleValueRangeComposite, called below, adds the Min
		// and Max labels to it.
		randRepLabels = new ArrayList();
		
		
		// Create and set controls
		factory.createLabel(container, UiPlugin.getString("TemplateEditor.ScrambleValues")); //$NON-NLS-1$
		scrambleValues = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		scrambleValues.setItems(SCRAMBLEVALUE_LABELS);
		scrambleValues.select(0);
		
		
		// Create the stack-layout
		randRepStackComposite = factory.createComposite(container);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		// The stack spans both grid columns, so it sits on its own row under the combo label,
		// indented 20 pixels.
		gd.horizontalIndent = 20;
		randRepStackComposite.setLayoutData(gd);
		randRepStackLayout = new StackLayout();
		randRepStackComposite.setLayout(randRepStackLayout);
		
		randRepNoneComposite  = createScrambleValueNoneComposite( randRepStackComposite );
		randRepValueComposite = createScrambleValueValueComposite( randRepStackComposite );
		randRepRangeComposite = createScrambleValueRangeComposite( randRepStackComposite );
		randRepStackLayout.topControl = randRepNoneComposite;
		
		
		// hook up listeners
	    scrambleValues.addSelectionListener(new SelectionAdapter() {
		    // The model is written before the page switches. For the Value page, the enabled state
		    // of the data-set and list controls is recomputed from the two radio buttons, so only
		    // the chosen source's controls are editable.
		    public void widgetSelected(SelectionEvent e) { 
		    	updateModelFromUI();
		    	switch (scrambleValues.getSelectionIndex()) {
		    	case SCRAMBLEVALUE_NONE:
		    		randRepStackLayout.topControl = randRepNoneComposite;
		    		break;
		    		
		    	case SCRAMBLEVALUE_VALUE:
		    		randRepOutputFieldStartColumnLabel.setEnabled (randRepProvideViaDS.getSelection());
					randRepOutputFieldStartColumn.setEnabled (randRepProvideViaDS.getSelection());
					randRepDataSetLabel.setEnabled (randRepProvideViaDS.getSelection());
					randRepValuesDataSet.setEnabled (randRepProvideViaDS.getSelection());
					randRepBrowse.setEnabled (randRepProvideViaDS.getSelection());
					
					randRepValuesList.setEnabled (randRepProvideViaList.getSelection());
					randRepEdit.setEnabled (randRepProvideViaList.getSelection());
		    		randRepStackLayout.topControl = randRepValueComposite;
		    		break;
		    		
		    	case SCRAMBLEVALUE_RANGE:
		    		randRepStackLayout.topControl = randRepRangeComposite;
		    		break;
		    	} 
				// Without layout(), the StackLayout keeps showing the previous topControl.
				randRepStackComposite.layout();
				validateSection();
		    }
		});
		
		
		return container;
	}
	
	
	
	
	
	/**
	 * Extends the superclass's exit composite with a label, a status marker and a read-only format
	 * combo that starts at None.
	 */
	protected Composite createExitComposite(Composite parent) {
		Composite exitComp = super.createExitComposite(parent);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		
		exitLabels.add(factory.createLabel(exitComp, UiPlugin.getString("TemplateEditor.ScrambleExitFormatOption"))); //$NON-NLS-1$
		
		// The marker is created before the combo so it sits ahead of it in the grid. The map entry
		// lets validation and clearStatus find the marker from the widget.
		StatusMarker marker = new StatusMarker(exitComp);
		exitFormatOptions = new Combo(exitComp, SWT.DROP_DOWN | SWT.READ_ONLY);
		exitFormatOptions.setItems(SCRAMBLEEXITFORMAT_LABELS);
		exitFormatOptions.select(0);
		((HashMap) widgetToStatusMarkerMap).put(exitFormatOptions, marker);
	
		exitFormatOptions.addSelectionListener(new SelectionAdapter() {
		    public void widgetSelected(SelectionEvent e) { 
		    	updateModelFromUI();
		    	validateSection();
		    }
		});
		
		return exitComp;
	}
	
	
	
	
	/**
	 * An empty page, so choosing None shows nothing beneath the combo.
	 */
	protected Composite createScrambleValueNoneComposite(Composite parent) {
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		
		Composite composite = factory.createComposite(parent);
		
		return composite;
	}
	
	
	
	
	protected Composite createScrambleValueValueComposite(Composite parent) {
		return createRandomRepeatableValuesComposite(parent);
	}
	
	
	
	/**
	 * A three-column grid holds one row per bound (label, status marker, text). Each text is sized
	 * to about 12 average characters, and its marker is registered under it in
	 * widgetToStatusMarkerMap.
	 */
	protected Composite createScrambleValueRangeComposite(Composite parent) {
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite rangeComposite = factory.createComposite(parent);
		rangeComposite.setLayout(new GridLayout(3, false));
		
		randRepLabels.add(factory.createLabel(rangeComposite, UiPlugin.getString("TemplateEditor.ScrambleMin"))); //$NON-NLS-1$
		StatusMarker marker;
		GridData gd;
		marker = new StatusMarker(rangeComposite);
		randRepRangeMin = factory.createText(rangeComposite, new String());
		gd = new GridData(); gd.widthHint = UIUtils.getAvgCharSize(randRepRangeMin)*12;
		randRepRangeMin.setLayoutData(gd);
		randRepRangeMin.addVerifyListener(new FloatingPointVerifyListener());
		((HashMap) widgetToStatusMarkerMap).put(randRepRangeMin, marker);
		
		randRepLabels.add(factory.createLabel(rangeComposite, UiPlugin.getString("TemplateEditor.ScrambleMax"))); //$NON-NLS-1$
		marker = new StatusMarker(rangeComposite);
		randRepRangeMax = factory.createText(rangeComposite, new String());
		gd = new GridData(); gd.widthHint = UIUtils.getAvgCharSize(randRepRangeMax)*12;
		randRepRangeMax.setLayoutData(gd);
		randRepRangeMax.addVerifyListener(new FloatingPointVerifyListener());
		((HashMap) widgetToStatusMarkerMap).put(randRepRangeMax, marker);
		
		
		// hook up listeners
		randRepRangeMin.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				updateModelFromUI();
			    validateSection();
			}
		});
		
		randRepRangeMax.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				updateModelFromUI();
			    validateSection();
			}
		});
		
		
		return rangeComposite;
	}
	
	
	
	
	/**
	* Write the data from the UI into the model
	*/
	protected void updateModelFromUI() {
		// Skips writes while doRefresh is loading widgets, whose setText calls still raise Modify
		// events.
		if (refreshing) return;
		if (scrambleType.getSelectionIndex() < 0) return;

		int type = scrambleType.getSelectionIndex();
		Scrambletype scramble = getOrCreateScrambleAttributes();
		// The combo index is stored as the model type unchanged, so the scrambleType combo order
		// must match the model's type numbers; doRefresh selects by scramble.getType().
		scramble.setType(type);
		switch (type) {
		case 0:
			// Type 0 is handled entirely by the superclass.
			super.updateModelFromUI();
			break;
		
		case 1:
		case 2:
			//
			// Remove transformations
			//
			scramble.setExitprog(null);
			scramble.setTranslate(null);
			// Value and range are mutually exclusive: each branch nulls the other, and None nulls
			// both.
			switch (scrambleValues.getSelectionIndex()) {
			case SCRAMBLEVALUE_NONE:
				//
				// Remove value/range
				//
				scramble.setRange(null);
				scramble.setValue(null);
				break;
				
			case SCRAMBLEVALUE_VALUE:
				//
				// Remove range
				//
				scramble.setRange(null);
				
				
				Valuetype value;
				// An existing Valuetype is reused, so its fields that are not written here
				// survive.
				if (scramble.getValue() == null)
					value = TemplateFactory.eINSTANCE.createValuetype();
				else
					value = scramble.getValue();
				// List mode clears outcol and dsn, then replaces sval with the list's items in
				// display order.
				if (randRepProvideViaDS.getSelection() == false) {
					//
					// LIST values
					//
					value.unsetOutcol();
					value.setDsn(null);
					value.getSval().clear();
					for (String item : randRepValuesList.getItems())
						value.getSval().add(item);
				} else {
					//
					// DS values, not LIST values
					//
					String columnOut = randRepOutputFieldStartColumn.getText().trim();
					if (columnOut.length() > 0) {
						int outcol = 1;
						try {
							outcol = Integer.parseInt(columnOut);
						} catch (Exception e) {
						}
						value.setOutcol(outcol);
					} else
						value.unsetOutcol();
											
					// A blank data set name is stored as null rather than as an empty string.
					String dsn = randRepValuesDataSet.getText().trim();
					if (dsn.length() > 0)
						value.setDsn(dsn);
					else
						value.setDsn(null);

					// Remove list values
					value.getSval().clear();
				}
				scramble.setValue(value);
				break;
				
			case SCRAMBLEVALUE_RANGE:
				//
				// Remove value
				//
				scramble.setValue(null);
				
				
				Rangetype range;
				if (scramble.getRange() == null)
					range = TemplateFactory.eINSTANCE.createRangetype();
				else
					range = scramble.getRange();
				
				// Blank text unsets the bound. Unparsable text stores 0.0: "2.5" stores 2.5f, but
				// "-" stores 0.0f. The max bound below follows the same rule.
				String rangeMin = randRepRangeMin.getText().trim();
				if (rangeMin.length() > 0) {
					float min = 0.0f;
					try {
						min = Float.parseFloat(rangeMin);
					} catch (Exception e) {
					}					
					range.setMin(min);
				} else
					range.unsetMin();
				
				String rangeMax = randRepRangeMax.getText().trim();
				if (rangeMax.length() > 0) {
					float max = 0.0f;
					try {
						max = Float.parseFloat(rangeMax);
					} catch (Exception e) {
					}					
					range.setMax(max);
				} else
					range.unsetMax();
				
				scramble.setRange(range);
				break;
			}
			break;
		
			
		case 3:
			super.updateModelFromUI();
			break;

		// The superclass writes the exit program first. The combo then sets the flags: Format
		// gives format=true and lzero=false, Leading zero gives the reverse, and None clears both.
		// With no exit program, nothing is set.
		case 4:
			super.updateModelFromUI();
			
			Exitprogtype exitProg = scramble.getExitprog();
			// exitProg should already be set, from super.updateModel...
			if (exitProg != null) {				
				int sel = exitFormatOptions.getSelectionIndex();
				exitProg.setFormat( sel == SCRAMBLEEXITFORMAT_FORMAT );
				exitProg.setLzero( sel == SCRAMBLEEXITFORMAT_LZERO );
			}
			break;
		}
	}
	
	
	
	/**
	 * Validate the section.
	 */
	protected void validateSection() {
		clearStatus();
		switch (scrambleType.getSelectionIndex()) {
		case 0:
			break;
			
		case 1:
		case 2:
			switch (scrambleValues.getSelectionIndex()) {
			case SCRAMBLEVALUE_VALUE:
				if (randRepProvideViaDS.getSelection()) {
					// Data-set mode checks the output column and the data set name. List mode
					// checks only the list.
					widgetToStatusMarkerMap.get(randRepOutputFieldStartColumn).setStatus(validator.validateValuesColumnOut(getSymbol()));
					widgetToStatusMarkerMap.get(randRepValuesDataSet).setStatus(validator.validateValuesDSN(getSymbol()));
				} else if (randRepProvideViaList.getSelection())
					widgetToStatusMarkerMap.get(randRepValuesList).setStatus(validator.validateValuesList(getSymbol()));
				break;
			case SCRAMBLEVALUE_RANGE:
				widgetToStatusMarkerMap.get(randRepRangeMin).setStatus(validator.validateRangeMin(getSymbol()));
				widgetToStatusMarkerMap.get(randRepRangeMax).setStatus(validator.validateRangeMax(getSymbol()));
				break;
			}
			break;
			
		case 3:
			super.validateSection();
			break;
			
		case 4:
			super.validateSection();
			break;
		}
	}
	
	/**
	 * Clear statusMarker message.
	 */
	protected void clearStatus() {
		// The range markers belong to this subclass, so they are cleared here on top of what the
		// superclass clears.
		super.clearStatus();
		widgetToStatusMarkerMap.get(randRepRangeMin).setStatus(null);
		widgetToStatusMarkerMap.get(randRepRangeMax).setStatus(null);		
	}
	
	

	
	/**
	* Load data from the model into the UI
	*/
	protected void doRefresh() {
		// initializeUI resets every widget first, so values from a previously shown symbol cannot
		// linger where the model leaves a field unset.
		refreshing = true;
		
		initializeUI();
		// Without scramble attributes, the section shows type None.
		if (getScrambleAttributes() == null) { 		
			scrambleType.select(0);
			stackLayout.topControl = noneComposite;
		} else {
			Scrambletype scramble = getScrambleAttributes();
			scrambleType.select(scramble.getType());
			switch (scramble.getType()) {
			case 0:
				stackLayout.topControl = noneComposite;
				break;
				
			case 1:
			case 2:
				// The choice comes from which child exists. If both value and range are present,
				// range wins because it is checked last.
				int scrambleValue = SCRAMBLEVALUE_NONE;
				if (scramble.getValue() != null)
					scrambleValue = SCRAMBLEVALUE_VALUE;
				if (scramble.getRange()!= null)
					scrambleValue = SCRAMBLEVALUE_RANGE;
				scrambleValues.select(scrambleValue);
				switch (scrambleValue) {
				case SCRAMBLEVALUE_NONE:
					randRepStackLayout.topControl = randRepNoneComposite;
					break;
					
				case SCRAMBLEVALUE_VALUE:
					randRepStackLayout.topControl = randRepValueComposite;
					Valuetype value = scramble.getValue();
					// An unset outcol shows as blank, and a null dsn as an empty string.
					randRepOutputFieldStartColumn.setText(value.isSetOutcol() ? String.valueOf(value.getOutcol()) : new String());
					randRepValuesDataSet.setText(value.getDsn() == null ? new String() : value.getDsn());
					randRepValuesList.setItems(value.getSval().toArray(new String[0]));
					
					// An empty sval list selects data-set mode. Any list items select list mode,
					// even if a dsn is also stored. The enable states mirror the combo listener's
					// Value case.
					if (value.getSval().isEmpty()) {
						// use data set
						randRepProvideViaDS.setSelection(true);
						randRepProvideViaList.setSelection(false);
						randRepOutputFieldStartColumnLabel.setEnabled(true);
						randRepOutputFieldStartColumn.setEnabled(true);
						randRepDataSetLabel.setEnabled(true);
						randRepValuesDataSet.setEnabled (true);
						randRepBrowse.setEnabled(true);
						
						randRepValuesList.setEnabled (false);
						randRepEdit.setEnabled(false);
					} else {
						// use value list
						randRepProvideViaDS.setSelection(false);
						randRepProvideViaList.setSelection(true);
						randRepOutputFieldStartColumnLabel.setEnabled(false);
						randRepOutputFieldStartColumn.setEnabled(false);
						randRepDataSetLabel.setEnabled(false);
						randRepValuesDataSet.setEnabled (false);
						randRepBrowse.setEnabled(false);
						
						randRepValuesList.setEnabled (true);
						randRepEdit.setEnabled(true);
					}
					break;
				case SCRAMBLEVALUE_RANGE:
					Rangetype range = scramble.getRange();
					randRepRangeMin.setText(range.isSetMin() ? String.valueOf(range.getMin()) : new String());
					randRepRangeMax.setText(range.isSetMax() ? String.valueOf(range.getMax()) : new String());

					randRepStackLayout.topControl = randRepRangeComposite;
					break;
				} 
				randRepStackComposite.layout();
				// The inner stack is laid out before the outer stack switches to the
				// random/repeatable page.
				stackLayout.topControl =  randomRepeatableComposite;
				break;
				
				
			case 3:
				// With no translate element, the blanks set by initializeUI remain.
				Translatetype translate = scramble.getTranslate();
				if (translate != null) {
					translateInputFieldStartColumn.setText(translate.isSetIncol() ? String.valueOf(translate.getIncol()) : new String());
					translateOutputFieldStartColumn.setText(translate.isSetOutcol() ? String.valueOf(translate.getOutcol()) : new String());
					translateValuesDataSet.setText(translate.getDsn() == null ? new String() : translate.getDsn());
				}
				
				stackLayout.topControl = translateComposite;
				break;
				
			case 4:
				Exitprogtype exit = scramble.getExitprog();
				if (exit != null) {
					exitProgramName.setText(exit.getName() == null ? new String() : exit.getName());
					exitParameters.setText(exit.getParm() == null ? new String() : exit.getParm());
					// If both flags are set, Leading zero wins because it is checked last.
					int exitOption = SCRAMBLEEXITFORMAT_NONE;
					if (exit.isFormat())
						exitOption = SCRAMBLEEXITFORMAT_FORMAT;
					if (exit.isLzero())
						exitOption = SCRAMBLEEXITFORMAT_LZERO;
					exitFormatOptions.select(exitOption);
				}
				
				stackLayout.topControl = exitComposite;
				break;
			}
		}
		
		stackComposite.layout();	
		// Validation runs after the flag is cleared, against the values just loaded.
		refreshing = false;
		validateSection();
	}
	
	
	
	
	/**
	 * Restores defaults: type and values combos at index 0, the data-set radio chosen, every text
	 * blank, the value list emptied, and exit format None.
	 */
	protected void initializeUI() {
		scrambleType.select(0);
		scrambleValues.select(0);
		randRepProvideViaDS.setSelection(true);
		randRepProvideViaList.setSelection(false);
		randRepOutputFieldStartColumn.setText(new String());
		randRepValuesDataSet.setText(new String());
		randRepValuesList.removeAll();
		randRepRangeMin.setText(new String());
		randRepRangeMax.setText(new String());
		translateInputFieldStartColumn.setText(new String());
		translateOutputFieldStartColumn.setText(new String());
		translateValuesDataSet.setText(new String());
		exitProgramName.setText(new String());
		exitParameters.setText(new String());
		exitFormatOptions.select(SCRAMBLEEXITFORMAT_NONE);
	}

}
