/*
 * Builds an SWT panel where the user picks how a build log file name is formed: from a member name
 * with an optional prefix, suffix, extension and case modifier, or as one explicit name, chosen by
 * two radio buttons. The constructor creates every widget first, stores base defaults in the
 * shared intermediate values if none exist, then loads them through initValues. Only after that
 * does it set activateListeners, so the listeners stay silent during the first fill. Each
 * recompute of the example name shows it in a read-only field and in the expandable header, and
 * writes both the example and the serialized settings back to the intermediate values. Events from
 * the inner widgets are re-fired as SWT.Modify on this composite itself.
 */
package com.ibm.ftt.dbbz.integration.composite;

import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildIntermediateValues;
import com.ibm.ftt.dbbz.integration.util.DBBzWidgetUtil;
import com.ibm.ftt.dbbz.integration.util.VariableLogFileName;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;

/**
 * Composite to create fields will be used to generate DBB log file names -
 * including radio buttons for deciding how they will be used.
 */
public class VariableLogFileNameComposite extends Composite implements Listener {
	
	/** Copyright notice */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020, 2024 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Shared state object: every call to setExample writes the current example name and the
	 * serialized settings into it, and the constructor reads the stored preferences from it.
	 */
	private DBBzUserBuildIntermediateValues intermediateValues;
	/**
	 * Settings that resetValues restores; replaced on each initValues call.
	 */
	private VariableLogFileName defaultVariableLogFileName;
	/**
	 * Until this is true, setValues hands off to initValues, so the first values ever set also
	 * become the defaults.
	 */
	private boolean initialized = false;
	/**
	 * Stays false while the constructor runs; every listener and handleEvent returns early until
	 * it is set.
	 */
	private boolean activateListeners = false;
	private Combo modifier;
	private Text prefix;
	private Text suffix;
	private Text extension;
	private Text explicitName;
	/**
	 * Index 0 is the name-based radio and index 1 the explicit one; this index is the "selected"
	 * value that gets serialized.
	 */
	private Button[] buttons;
	private Label exampleLabel;
	private Text example;
	private ExpandableComposite expand;
	private Button prefixCheck;
	private Button suffixCheck;
	private Button extensionCheck;
	private Button modifierCheck;
	/**
	 * Last computed example; it is also shown in the collapsed header text.
	 */
	String exampleString = "";
	/**
	 * Member name fed into the name-based example until setMemberForExample or
	 * setMemberNameForExample replaces it.
	 */
	private String memberNameExample = "<member>";


	/**
	 * The widgets must exist before initValues runs, because setValues writes straight into them;
	 * the area is built with the EXPANDED style and then collapsed here.
	 */
	public VariableLogFileNameComposite(Composite parent, int style, DBBzUserBuildIntermediateValues intermediateValues, boolean expand) {
		super(parent, style);
		GridLayout layout = new GridLayout(1, false);
		setLayout(layout);
		setFont(parent.getFont());
		this.intermediateValues = intermediateValues;
		createLogFileNameExpandingArea(this, expand);
		setExpanded(false);
		
		// Intermediate values don't yet have preferences defined
		// Initiate preferences to base defaults
		if (intermediateValues.getLogFileNamePreferences() == null) {
			// Base defaults: name-based mode (0), empty prefix and suffix, extension "log", combo
			// index 1 (the uppercase-member entry), explicit name "dbb.log".
			String baseDefaultLogFileNamePreferences = new VariableLogFileName(0, "", "", "log", 1, "dbb.log").toSerializedString();
			intermediateValues.setLogFileNamePreferences(baseDefaultLogFileNamePreferences);
		}
		// The chain initValues, resetValues, setValues, setToSelected ends in setExample, so the
		// preferences are written back even though the listeners are still off.
		initValues(intermediateValues.getLogFileNamePreferences());
		activateListeners = true;
	}
	
	/**
	 * Makes these values the defaults and applies them to the widgets at once.
	 */
	public void initValues(int selected, String prefixValue, String suffixValue, String extensionValue, int modifierValue, String explicitNameValue) {
		defaultVariableLogFileName = new VariableLogFileName(selected, prefixValue, suffixValue, extensionValue, modifierValue, explicitNameValue);
		initialized = true;		
		resetValues();
	}
	
	public void initValues(String variableLogFileNameString) {
		defaultVariableLogFileName = VariableLogFileName.fromSerializedString(variableLogFileNameString);
		initialized = true;		
		resetValues();
	}
	
	public void resetValues() {
		setValues(defaultVariableLogFileName);
	}

	public void setValues(VariableLogFileName variableLogFileName) {
		setValues(variableLogFileName.getSelected(), variableLogFileName.getPrefix(), variableLogFileName.getSuffix(), variableLogFileName.getExtension(), variableLogFileName.getModifier(), variableLogFileName.getExplicitName());
	}

	/**
	 * After construction activateListeners is true, so each setText below fires the modify
	 * listeners and recomputes an interim example. The final setToSelected recomputes it from the
	 * full set of fields.
	 */
	public void setValues(int selected, String prefixValue, String suffixValue, String extensionValue, int modifierValue, String explicitNameValue) {
		if (!initialized) {
			// initValues sets initialized and then reaches this method again through resetValues,
			// so the second pass fills the widgets.
			initValues(selected, prefixValue, suffixValue, extensionValue, modifierValue, explicitNameValue);
			return;
		}

		if (prefixValue==null) {
			prefix.setText("");
		} else {
			prefix.setText(prefixValue);
		}
		// A non-empty value ticks its checkbox and an empty one clears and disables it, so check
		// states follow the loaded text.
		initCheck(prefixCheck,prefix);

		if (suffixValue==null) {
			suffix.setText("");
		} else {
			suffix.setText(suffixValue);
		}
		initCheck(suffixCheck,suffix);

		if (extensionValue==null) {
			extension.setText("");
		} else {
			extension.setText(extensionValue);
		}
		initCheck(extensionCheck,extension);
		
		// An index outside the combo's items, for example 5 with five entries, clears the
		// selection, so getSelectionIndex returns -1 and initCheck unticks the modifier checkbox.
		if (modifierValue < 0 || modifierValue >= modifier.getItemCount()) {
			modifier.deselectAll();
		} else {
			modifier.select(modifierValue);
		}
		initCheck(modifierCheck,modifier);
		
		if (explicitNameValue==null) {
			explicitName.setText("");
		} else {
			explicitName.setText(explicitNameValue);
		}

		// An unknown mode falls back to name-based. This step comes last so that the example it
		// triggers reads the fields set above.
		if (selected<0 || selected>=buttons.length) {
			setToSelected(0);
		} else {
			setToSelected(selected);
		}
	}
	

	/**
	 * Reads the text of every field, including disabled ones, and the modifier index, which is -1
	 * when nothing is selected.
	 */
	public String getValues() {
		VariableLogFileName interim = new VariableLogFileName(getSelected(),getPrefixValue(),  getSuffixValue(),  getExtensionValue(),  getModifier(), getExplicitNameValue()); 
		return interim.toSerializedString();
	}
	
	/**
	 * Only 1 means explicit; 0 and any other value mean name-based.
	 */
	private void setToSelected(int button) {
		switch(button) {
		case 1: setToExplicit();break;
		case 0: 
		default: setToNameBased();
		}
	}
	
	/**
	 * Returns the index of the first checked radio, or 0 if none is checked.
	 */
	public int getSelected() {
		for (int button=0; button<buttons.length; button++) {
			if (buttons[button].getSelection()) {
				return button;
			}
		}
		return 0; 
	}
	
	public String getPrefixValue() {
		return prefix.getText();
	}
	public String getSuffixValue() {
		return suffix.getText();
	}
	public String getExtensionValue() {
		return extension.getText();
	}
	public String getExplicitNameValue() {
		return explicitName.getText();
	}
	
	public int getModifier() {
		return modifier.getSelectionIndex();
	}
	
	/**
	 * For files only the last extension is removed, so "PROG1.cbl" becomes "PROG1". Because dot
	 * must be greater than 0, a name such as ".profile" is kept whole, and folders keep their full
	 * name.
	 */
	public void setMemberForExample(IResource resourceTarget) {
		if (resourceTarget==null) {
			setMemberNameForExample(null);
			return ;
		}
		String memberName = resourceTarget.getName();
		if ((memberName!=null) && (resourceTarget instanceof IFile)) {
			int dot = memberName.lastIndexOf(".");
			memberName = dot > 0 ? memberName.substring(0, dot) : memberName;
		}
		setMemberNameForExample(memberName);
	}
	
	/**
	 * Recomputes the example for the current mode; in explicit mode the member name has no effect,
	 * but the intermediate values are still rewritten.
	 */
	public void setMemberNameForExample(String memberName) {
		this.memberNameExample = memberName;
		
		int button = getSelected();
		switch (button) {
			case 1: doExplicitSelection(); 
				break;
				
			default: doNameBasedSelection(); 
				break;
		}
	}
	
	/**
	 * When the area is expanded, or there is no example, the header uses the Contracted message.
	 * When collapsed, the Expanded message is bound with the example, so the name stays visible
	 * while the area is closed.
	 */
	private void setExpandName(boolean expanded) {
		if (expand != null) {
			if (expanded || exampleString == null) {
				expand.setText(Messages.LogFileNameComposition_Contracted);
			} else {
				expand.setText(Messages.bind(Messages.LogFileNameComposition_Expanded , exampleString));
			}
		}
	}
	
	private void setExpandName() {
		if (expand != null) {
			boolean expanded = expand.isExpanded();
			setExpandName(expanded);	
		}
	}
	
	protected void setExpanded(boolean expanded) {
		if (expand != null) {
			expand.setExpanded(expanded);
		}
	}

	/**
	 * With expandable set, every field goes into a client composite that the twistie shows and
	 * hides; otherwise they go into a plain composite with no side margin.
	 */
	protected void createLogFileNameExpandingArea(final Composite parent, boolean expandable) {
		Composite composite;
		if (expandable) {
			final int defaultExpandStyles = ExpandableComposite.TWISTIE | ExpandableComposite.TREE_NODE | ExpandableComposite.EXPANDED;
			expand = new ExpandableComposite(parent, defaultExpandStyles);
			expand.setFont(parent.getFont());
			GridData expandGridData = new GridData(SWT.FILL, SWT.FILL, true, false);
			expand.setLayoutData(expandGridData);
			composite = new Composite(expand, SWT.FILL);
			
			GridData tableGrid = new GridData(SWT.FILL, SWT.FILL, true, false);
			composite.setLayoutData(tableGrid);
			GridLayout tableLayout = new GridLayout(1, false);
			composite.setLayout(tableLayout);
			expand.setClient(composite);
			
			// Runs while exampleString is still "", before any example has been computed.
			setExpandName();
			
			final GridData expandGridDataEffect = expandGridData;
			// Vertical grab follows the expansion state, so a collapsed area gives up vertical
			// space; pack and requestLayout then resize it within the parent.
			expand.addExpansionListener(new ExpansionAdapter() {
				public void expansionStateChanged(ExpansionEvent expansionEvent) {
					boolean expanded = expansionEvent.getState();
					expandGridDataEffect.grabExcessVerticalSpace = expanded;
					setExpandName(expanded);	
					expand.pack();
					expand.requestLayout();
					expand.redraw();
				}
			});
			
		}
		else {
			composite = new Composite(parent, SWT.NONE);	
			composite.setFont(parent.getFont());
			
			GridData tableGrid = new GridData(SWT.FILL, SWT.TOP, true, false);
			tableGrid.horizontalIndent = 0;
			composite.setLayoutData(tableGrid);
			GridLayout tableLayout = new GridLayout(1, false);
			composite.setLayout(tableLayout);
			tableLayout.marginWidth = 0;
		}
		
		Composite sample = new Composite(composite, SWT.FILL);
		sample.setFont(parent.getFont());
		GridData sampleData = new GridData(GridData.FILL_HORIZONTAL);
		GridLayout sampleLayout = new GridLayout(2, false); // name, value
		sample.setLayoutData(sampleData);
		sample.setLayout(sampleLayout);
		
		exampleLabel = new Label(sample, SWT.NONE);
		exampleLabel.setText(Messages.LogFileNameComposition_Example);
		GridData exampleData = new GridData(GridData.FILL_HORIZONTAL);
		example = new Text(sample, SWT.SINGLE);
		example.setEditable(false);
		example.setLayoutData(exampleData);
		// The italic font is built from the first FontData of the field's current font. Because it
		// is created here, it is disposed along with the example label, which lives in the same
		// composite.
		FontData exampleFontData = example.getFont().getFontData()[0];
		exampleFontData.setStyle(SWT.ITALIC);
		final Font font = new Font(example.getDisplay(), exampleFontData);
		example.setFont(font);
		exampleLabel.addDisposeListener(e->{
			font.dispose();
		});
		  
		Composite buttonComposite = new Composite(composite, SWT.FILL);
		buttonComposite.setFont(parent.getFont());
		GridData buttonCompositeData = new GridData(GridData.FILL_HORIZONTAL);
		buttonCompositeData.horizontalSpan = 2;
		buttonCompositeData.grabExcessHorizontalSpace = true;
		buttonCompositeData.grabExcessVerticalSpace = true;
		buttonCompositeData.horizontalIndent = 0;
		buttonComposite.setLayoutData(buttonCompositeData);
		GridLayout buttonCompositeLayout = new GridLayout(1, false);
		buttonCompositeLayout.marginWidth = 0;
		buttonComposite.setLayout(buttonCompositeLayout);

		// The order in this array defines the mode index used by getSelected, setToSelected and
		// the serialized settings.
		buttons = new Button[2];
		buttons[0] = createNameBasedButton(buttonComposite);
		buttons[1] = createExplicitNameButton(buttonComposite);
		
		buttons[0].setSelection(true);
	}
	
	/**
	 * Places the radio and then a two-column group of checkbox and field pairs under it; all four
	 * fields share one GridData.
	 */
	private Button createNameBasedButton(Composite parent) {
		final String buttonValue = Messages.LogFileNameComposition_NameBased;
		final Button button = new Button(parent, SWT.RADIO);
		GridData buttonData = new GridData(GridData.FILL_HORIZONTAL);
		buttonData.horizontalSpan = 1;
		button.setLayoutData(buttonData);
		button.setText(buttonValue);
		button.setSelection(false);
		
		GridData buttonCompositeData = new GridData(GridData.FILL_HORIZONTAL);
		buttonCompositeData.horizontalSpan = 1;
		buttonCompositeData.grabExcessHorizontalSpace = true;
		buttonCompositeData.grabExcessVerticalSpace = true;
		Composite buttonGroup = new Composite(parent, SWT.FILL);
		buttonGroup.setFont(parent.getFont());
		buttonGroup.setLayoutData(buttonCompositeData);
		GridLayout tableLayout = new GridLayout(2, false); // name, value
		tableLayout.marginWidth = 20;
		buttonGroup.setLayout(tableLayout);
		
		GridData textData = new GridData(GridData.FILL_HORIZONTAL);
		textData.widthHint = 25;
		textData.horizontalSpan = 1;
		
		prefixCheck = new Button(buttonGroup, SWT.CHECK);
		prefixCheck.setText(Messages.LogFileNameComposition_NameBased_Prefix);
		prefix = DBBzWidgetUtil.createText(buttonGroup, null, textData, Messages.LogFileNameComposition_NameBased_Prefix);
		
		suffixCheck = new Button(buttonGroup, SWT.CHECK);
		suffixCheck.setText(Messages.LogFileNameComposition_NameBased_Suffix);
		suffix = DBBzWidgetUtil.createText(buttonGroup, null, textData,Messages.LogFileNameComposition_NameBased_Suffix_Tooltip);
		
		extensionCheck = new Button(buttonGroup, SWT.CHECK);
		extensionCheck.setText(Messages.LogFileNameComposition_NameBased_Extension);
		extension = DBBzWidgetUtil.createText(buttonGroup, null, textData,Messages.LogFileNameComposition_NameBased_Extension_Tooltip);
		
		modifierCheck = new Button(buttonGroup, SWT.CHECK);
		modifierCheck.setText(Messages.LogFileNameComposition_NameBased_Modifier);
		modifier = DBBzWidgetUtil.createCombo(buttonGroup, null, textData,Messages.LogFileNameComposition_NameBased_Modifier_Tooltip);
		// The order of these items is the modifier index stored in the preferences and passed to
		// convertMemberNameToLogFileName, so reordering them changes what saved values mean.
		String[] options = new String[]{
	    		Messages.LogFileNameComposition_NameBased_Modifier_None,
	    		Messages.LogFileNameComposition_NameBased_Modifier_Uppercase_Member,
	    		Messages.LogFileNameComposition_NameBased_Modifier_Uppercase_File,
	    		Messages.LogFileNameComposition_NameBased_Modifier_Lowercase_Member,
	    		Messages.LogFileNameComposition_NameBased_Modifier_Lowercase_File 
	    		};
	    modifier.setItems(options);
		modifier.pack();

		
		// One listener serves all four name-based fields, so any edit recomputes the name-based
		// example.
		ModifyListener modifyListener = new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent me) {
				if (!activateListeners) {return;}
				setNameBasedExample();
			}
		};
		prefix.addModifyListener(modifyListener );
		suffix.addModifyListener(modifyListener );
		extension.addModifyListener(modifyListener );
		modifier.addModifyListener(modifyListener );
		
		// Ticking a checkbox enables or disables its field. Because processNameBasedLogName reads
		// only enabled fields, unticking drops the value from the name but keeps the typed text.
		prefixCheck.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent se) {
				if (!activateListeners) {return;}
				doNameBasedPrefixSelection();
				setNameBasedExample();
			}
		});

		suffixCheck.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent se) {
				if (!activateListeners) {return;}
				doNameBasedSuffixSelection();
				setNameBasedExample();
			}
		});

		extensionCheck.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent se) {
				if (!activateListeners) {return;}
				doNameBasedExtensionSelection();
				setNameBasedExample();
			}
		});

		modifierCheck.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent se) {
				if (!activateListeners) {return;}
				doNameBasedModifierSelection();
				setNameBasedExample();
			}
		});

        button.addSelectionListener(new SelectionAdapter() {
              @Override

              public void widgetSelected(final SelectionEvent se) {
            	  if (!activateListeners) {return;}
            	  doNameBasedSelection();
              }
        });

		// Forwards selection and modify events from these controls to handleEvent, which re-fires
		// them on this composite.
		addSelfListener(button, prefix, suffix, extension, modifier,  prefixCheck, suffixCheck, extensionCheck, modifierCheck );

		return button;
	}
	
	/**
	 * Places the explicit radio with a single-column group holding only the free-form name field.
	 */
	private Button createExplicitNameButton(Composite parent) {
		final String buttonValue = Messages.LogFileNameComposition_Other;
		final Button button = new Button(parent, SWT.RADIO);
		button.setText(buttonValue);
		GridData buttonData = new GridData(GridData.FILL_HORIZONTAL);
		buttonData.horizontalSpan = 1;
		button.setLayoutData(buttonData);
		button.setSelection(false);
		
		Composite buttonGroup;
		GridData buttonCompositeData = new GridData(GridData.FILL_HORIZONTAL);
		buttonCompositeData.horizontalSpan = 1;
		buttonCompositeData.grabExcessHorizontalSpace = true;
		buttonCompositeData.grabExcessVerticalSpace = true;
		buttonGroup = new Composite(parent, SWT.FILL);
		buttonGroup.setFont(parent.getFont());
		buttonGroup.setLayoutData(buttonCompositeData);
		GridLayout tableLayout = new GridLayout(1, false);
		tableLayout.marginWidth = 20;
		buttonGroup.setLayout(tableLayout);
		
		GridData textData = new GridData(GridData.FILL_HORIZONTAL);
		textData.widthHint = 25;
		textData.horizontalSpan = 1;
		explicitName = DBBzWidgetUtil.createText(buttonGroup, null, textData,Messages.LogFileNameComposition_Other_Tooltip);
		
        button.addSelectionListener(new SelectionAdapter() {
              @Override
              public void widgetSelected(final SelectionEvent se) {
            	  if (!activateListeners) {return;}
            	  doExplicitSelection();
              }
        });
        
		explicitName.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent me) {
				if (!activateListeners) {return;}
				setExplicitExample();
			}
		});

		addSelfListener(button, explicitName);
		
		return button;
	}
	
	/**
	 * Skips null entries, so it can be called with fields that were never created.
	 */
	private void setEnabled(boolean enable, Control... controls) {
		for (Control control : controls) {
			if (control != null) { 
				control.setEnabled(enable);
			}
		}
	}
	
	/**
	 * The checkbox state comes from the text. For example, an empty prefix leaves the box unticked
	 * and the field disabled. A non-empty one ticks the box, and the field is enabled only if the
	 * box itself is enabled.
	 */
	private void initCheck(Button check, Text text) {
		if ((check==null) || (text==null)) {return;}
		if (text.getText().isEmpty()) {
			check.setSelection(false);
			text.setEnabled(false);
		} else {
			check.setSelection(true);
			text.setEnabled(check.isEnabled());
		}
	}
	
	/**
	 * Same rule as the text version, with a selected combo item (index greater than -1) standing
	 * for non-empty text.
	 */
	private void initCheck(Button check, Combo combo) {
		if ((check==null) || (combo==null)) {return;}
		if (combo.getSelectionIndex() > -1) {
			check.setSelection(true);
			combo.setEnabled(check.isEnabled());
		} else {
			check.setSelection(false);
			combo.setEnabled(false);
		}

	}
	
	/**
	 * A field is enabled only when its checkbox is both ticked and enabled. This enabled state is
	 * what decides whether the field joins the generated name.
	 */
	private void coordinateOnCheck(Button check, Control control) {
		if ((check==null) || (control==null)) {return;}
		if (!check.getSelection() || !check.getEnabled()) {
			control.setEnabled(false);
		} else {
			control.setEnabled(true);
		}
	}

	private void doNameBasedPrefixSelection() {
		coordinateOnCheck(prefixCheck, prefix);
	}
	private void doNameBasedSuffixSelection() {
		coordinateOnCheck(suffixCheck, suffix);
	}
	private void doNameBasedExtensionSelection() {
		coordinateOnCheck(extensionCheck, extension);
	}
	private void doNameBasedModifierSelection() {
		coordinateOnCheck(modifierCheck, modifier);
	}

	/**
	 * The checkboxes are switched first so that each field then follows its box's new enablement.
	 * When disabled, ticked fields are disabled too but keep their tick marks.
	 */
	private void setNameBasedEnabled(boolean enabled) {
		setEnabled(enabled, prefixCheck, suffixCheck, extensionCheck, modifierCheck);

		doNameBasedPrefixSelection();
		doNameBasedSuffixSelection();
		doNameBasedExtensionSelection();
		doNameBasedModifierSelection();
	}
	
	private void setExplicitEnabled(boolean enabled) {
		setEnabled(enabled, explicitName);
	}

	/**
	 * Disabling the explicit field and enabling the name-based group before computing the example
	 * means only active name-based values are used.
	 */
	private void doNameBasedSelection() {
			setExplicitEnabled(false);
			setNameBasedEnabled(true);
			setNameBasedExample();
	}

	private void doExplicitSelection() {
			setExplicitEnabled(true);
			setNameBasedEnabled(false);
			setExplicitExample();
	}
	
	/**
	 * setSelection on a Button does not send a selection event in SWT, so the radios are set
	 * directly and the selection logic is called by hand.
	 */
	public void setToNameBased() {
		buttons[1].setSelection(false);
		buttons[0].setSelection(true);
		doNameBasedSelection();
	}
	
	public void setToExplicit() {
		buttons[1].setSelection(true);
		buttons[0].setSelection(false);
		doExplicitSelection();
	}
	
	
	/**
	 * Each recompute stores both the example and the full serialized settings in the intermediate
	 * values, keeping them in step with the widgets without a separate save step.
	 */
	protected void setExample(String text) {
		exampleString = text;
		if (example != null) {
			example.setText(text);
		}
		intermediateValues.setLogFileName(exampleString);
		intermediateValues.setLogFileNamePreferences(getValues());
		setExpandName();
	}
	
	protected String getExample() {
		return exampleString==null ? "" : exampleString;
	}

	public void setNameBasedExample() {
		String value = processNameBasedLogName(memberNameExample);
		setExample(value);
	}
	
	/**
	 * Disabled fields count as empty and a disabled modifier as -1. For example, with prefix
	 * "BLD_" enabled, suffix disabled, extension "log" enabled and modifier disabled, the call
	 * receives ("BLD_", "", "log", -1).
	 */
	public String processNameBasedLogName(String memberName) {
	    String prefixString = prefix!=null && prefix.getEnabled() ? prefix.getText() : "";
		String suffixString = suffix!=null && suffix.getEnabled() ? suffix.getText() : "";
		String extensionString = extension!=null && extension.getEnabled() ? extension.getText() : "";
		int modifierType = modifier!=null && modifier.getEnabled() ? modifier.getSelectionIndex() : -1;
		return VariableLogFileName.convertMemberNameToLogFileName(memberName, prefixString, suffixString, extensionString, modifierType );		
	}


	public void setExplicitExample() {
		if (explicitName != null) {
			String value = explicitName.getText();
			setExample(value);
		}
	}
	
	/**
	 * Buttons are also hooked for SWT.Selection; every control is hooked for SWT.Modify.
	 */
	private void addSelfListener( Control ... controls) {
		if (controls == null) {return;}
		for (Control control : controls) {
			if (control instanceof Button) {
				control.addListener(SWT.Selection, this);
			}
			control.addListener(SWT.Modify, this);
		}
	}
	


	/**
	 * Disabling greys the label and turns off every field and checkbox. Enabling re-applies the
	 * current radio choice instead of enabling everything, so each field's state is derived again
	 * from the radios and checkboxes.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		for (Button radio : buttons) {
			radio.setEnabled(enabled);
		}
		example.setEnabled(enabled);
		exampleLabel.setEnabled(enabled);
		if (enabled) {
			exampleLabel.setForeground(null);
			int sel = getSelected();
			sel = sel < 0 ? 0 : sel;
			setToSelected(sel);
		} else {
			exampleLabel.setForeground(exampleLabel.getDisplay().getSystemColor(SWT.COLOR_GRAY));
			setEnabled(false, prefix, prefixCheck, extension, extensionCheck, suffix, suffixCheck,  modifier, modifierCheck, explicitName);
		}
		super.setEnabled(enabled);
	}
	

	@Override
	public void addListener(int eventType, Listener listener) {
		super.addListener(eventType, listener);
	}

	/**
	 * Passes the original inner event to listeners registered on this composite as SWT.Modify;
	 * nothing is forwarded until the constructor has finished.
	 */
	public void handleEvent(Event event) { 
		if (!activateListeners) {return;}
		notifyListeners(SWT.Modify, event);
	}
}
