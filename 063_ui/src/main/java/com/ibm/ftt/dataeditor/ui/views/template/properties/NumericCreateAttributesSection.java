package com.ibm.ftt.dataeditor.ui.views.template.properties;

import com.ibm.ftt.dataeditor.model.template.CreateNtype;
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.listeners.FloatingPointVerifyListener;
import com.ibm.ftt.dataeditor.ui.listeners.NumericVerifyListener;
import com.ibm.ftt.dataeditor.ui.util.UIUtils;
import com.ibm.ftt.dataeditor.ui.validators.template.NumericCreateAttributesValidator;
import com.ibm.ftt.dataeditor.ui.widgets.StatusMarker;

import java.util.HashMap;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Property section for the CREATE attributes on a numeric symbol
 */
public class NumericCreateAttributesSection extends TemplatePropertySection {

	/**
	 * Start, end and increment share this limit, which sets both the accepted input length and the
	 * field width. For example, 24 characters allow a value such as -1234567890.123456789E+10.
	 */
	private static final int VALUE_INCREMENT_MAXLEN = 24;
	/**
	 * Cycle is a whole number, so ten digits are enough for a positive int.
	 */
	private static final int CYCLE_MAXLEN = 10;

	// Controls
	private Text startValue;
	private Text endValue;
	private Text increment;
	private Text cycle;

	// Map of widgets to their status markers
	private HashMap<Widget,StatusMarker> widgetToStatusMarkerMap;
	
	// Create Attributes Validator
	private NumericCreateAttributesValidator validator;
	

	// Indicates whether the properties are being refreshed
	private boolean refreshing;
	
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		
        // Attaches context help to the whole section parent.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,"com.ibm.fmi.cshelp.template_editor");
		
		// Instantiate widget / status marker map
		widgetToStatusMarkerMap = new HashMap<Widget,StatusMarker>();

		// Instantiate validator
		validator = new NumericCreateAttributesValidator();
		
		// Indicates whether the controls are being refreshed
		refreshing = false;
		
		// Get the factory to create the widgets of the composite.
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();

		// Create main composite
		Composite container = factory.createComposite(parent);
		// Three columns per row: label, status marker, text field. Each field's controls must be
		// created in that order or the grid misaligns.
		GridLayout layout = new GridLayout(3, false);
		container.setLayout(layout);

		// Create start value controls
		factory.createLabel(container, UiPlugin.getString("TemplateEditor.StartValue")); //$NON-NLS-1$
		StatusMarker marker = new StatusMarker(container);
		startValue = factory.createText(container, new String());
		startValue.setTextLimit(VALUE_INCREMENT_MAXLEN);
		UIUtils.setTextWidthHint(startValue, UIUtils.getAvgCharSize(startValue), VALUE_INCREMENT_MAXLEN);
		// validateSection looks markers up by their field, so every field it validates must be
		// registered here.
		widgetToStatusMarkerMap.put(startValue, marker);
		
		// Create end value controls
		factory.createLabel(container, UiPlugin.getString("TemplateEditor.EndValue")); //$NON-NLS-1$
		marker = new StatusMarker(container);
		endValue = factory.createText(container, new String());
		endValue.setTextLimit(VALUE_INCREMENT_MAXLEN);
		UIUtils.setTextWidthHint(endValue, UIUtils.getAvgCharSize(endValue), VALUE_INCREMENT_MAXLEN);
		widgetToStatusMarkerMap.put(endValue, marker);

		// Create increment controls
		factory.createLabel(container, UiPlugin.getString("TemplateEditor.Increment")); //$NON-NLS-1$
		marker = new StatusMarker(container);
		increment = factory.createText(container, new String());
		increment.setTextLimit(VALUE_INCREMENT_MAXLEN);
		UIUtils.setTextWidthHint(increment, UIUtils.getAvgCharSize(increment), VALUE_INCREMENT_MAXLEN);
		widgetToStatusMarkerMap.put(increment, marker);

		// Create cycle controls
		factory.createLabel(container, UiPlugin.getString("TemplateEditor.Cycle")); //$NON-NLS-1$
		marker = new StatusMarker(container);
		cycle = factory.createText(container, new String());
		cycle.setTextLimit(CYCLE_MAXLEN);
		UIUtils.setTextWidthHint(cycle, UIUtils.getAvgCharSize(cycle), CYCLE_MAXLEN);
		widgetToStatusMarkerMap.put(cycle, marker);

		// Start value event handlers
		startValue.addVerifyListener(new FloatingPointVerifyListener());
		startValue.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {

				// While refresh() writes model values into the fields, the model is left untouched
				// so the round trip does not rewrite it, but the section is still validated.
				if (!refreshing) {
					// Update model
					String s = startValue.getText().trim();
					if (s.length() == 0) {
						s = null;
					}

					// An empty or blank field unsets the start value instead of storing zero, and
					// it never creates CREATE attributes just to clear a value.
					if (s == null) {
						// Unset the value if CREATE attributes exist
						if (getCreateAttributes() != null) {
							getCreateAttributes().unsetStart();
						}
					} else {
						// Update the model
						try {
							// The attributes object is created only after a non-empty entry, so
							// typing into an empty section adds CREATE attributes to the symbol.
							// If getValue throws, the model keeps its previous start value while
							// the marker shows the error.
							getOrCreateCreateAttributes().setStart(validator.getValue(getSymbol(), s));
						} catch (NumberFormatException ex) {
							// The number is invalid, so do nothing
						}
					}
				}

				// Validate the section
				validateSection();

			}
		});

		// End value event handlers
		endValue.addVerifyListener(new FloatingPointVerifyListener());
		endValue.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {

				if (!refreshing) {
					// Update model
					String s = endValue.getText().trim();
					if (s.length() == 0) {
						s = null;
					}

					if (s == null) {
						// Unset the value if CREATE attributes exist
						if (getCreateAttributes() != null) {
							getCreateAttributes().unsetEnd();
						}
					} else {
						try {
							getOrCreateCreateAttributes().setEnd(validator.getValue(getSymbol(), s));
						} catch (NumberFormatException ex) {
							// The number is invalid, so do nothing
						}
					}
				}

				// Validate the section
				validateSection();

			}
		});

		// Increment value event handlers
		increment.addVerifyListener(new FloatingPointVerifyListener());
		increment.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {

				if (!refreshing) {
					// Update model
					String s = increment.getText().trim();
					if (s.length() == 0) {
						s = null;
					}

					if (s == null) {
						// Unset the value if CREATE attributes exist
						if (getCreateAttributes() != null) {
							getCreateAttributes().unsetInc();
						}
					} else {
						try {
							getOrCreateCreateAttributes().setInc(validator.getValue(getSymbol(), s));
						} catch (NumberFormatException ex) {
							// The number is invalid, so do nothing
						}
					}
				}

				// Validate the section
				validateSection();

			}
		});

		// Cycle event handlers
		cycle.addVerifyListener(new NumericVerifyListener());
		cycle.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {

				if (!refreshing) {
					// Update model
					String s = cycle.getText().trim();
					if (s.length() == 0) {
						s = null;
					}

					if (s == null) {
						// Unset the value if CREATE attributes exist
						if (getCreateAttributes() != null) {
							getCreateAttributes().unsetCycle();
						}
					} else {
						try {
							// Cycle is parsed as a plain int, so an entry above 2147483647 throws
							// and leaves the previous cycle in the model.
							getOrCreateCreateAttributes().setCycle(Integer.parseInt(s));
						} catch (NumberFormatException ex) {
							// The number is invalid, so do nothing
						}
					}
				}

				// Validate the section
				validateSection();

			}
		});
	}

	/**
	 * Only start, end and increment get a status; the cycle marker is created but never set here.
	 */
	@Override
	protected void validateSection() {

		// Validate the controls
		widgetToStatusMarkerMap.get(startValue).setStatus(
				validator.validateStartValueInputString(getSymbol(), startValue.getText().trim()));
		widgetToStatusMarkerMap.get(endValue).setStatus(
				validator.validateEndValueInputString(getSymbol(), endValue.getText().trim()));
		widgetToStatusMarkerMap.get(increment).setStatus(
				validator.validateIncrementInputString(getSymbol(), increment.getText().trim()));
	}

	@Override
	public void refresh() {
		// The flag is set after super.refresh() so only the setText calls below are treated as
		// refreshes.
		super.refresh();

		// Indicate that the controls are being refreshed
		refreshing = true;

		// With no CREATE attributes, or no symbol, all four fields are cleared so values from a
		// previously selected symbol do not remain.
		if (getCreateAttributes() != null) {
			CreateNtype createN = getCreateAttributes();

			// Start value
			String s = createN.isSetStart() ? validator.getStringFromValue(getSymbol(), createN.getStart()) : new String();
			startValue.setText(s);

			// End value
			s = createN.isSetEnd() ? validator.getStringFromValue(getSymbol(), createN.getEnd()) : new String();
			endValue.setText(s);

			// Increment
			s = createN.isSetInc() ? validator.getStringFromValue(getSymbol(), createN.getInc()) : new String();
			increment.setText(s);

			// Cycle
			s = createN.isSetCycle() ? String.valueOf((int) createN.getCycle()) : new String();
			cycle.setText(s);
		} else {
			startValue.setText(new String());
			endValue.setText(new String());
			increment.setText(new String());
			cycle.setText(new String());
		}

		// Done refreshing
		refreshing = false;

		// Validate the section
		validateSection();
	}

	/**
	 * Returns the CREATE attributes for the current symbol, or
	 * null if none.
	 */
	protected CreateNtype getCreateAttributes() {
		CreateNtype attributes = null;
		if (getSymbol() != null) {
			attributes = getSymbol().getCreateN();
		}
		return attributes;
	}

	/**
	 * Creates a new CREATE attributes object for the current symbol
	 * and returns it.
	 */
	protected CreateNtype createCreateAttributes() {
		CreateNtype attributes = null;
        // With no symbol selected this returns null and nothing is attached. The modify handlers
        // would then throw on the null result, so they rely on a symbol being present whenever the
        // field is edited.
        if (getSymbol() != null) {
        	TemplateFactory factory = TemplateFactory.eINSTANCE;
        	attributes = factory.createCreateNtype();
        	// The new object is attached to the symbol before it is returned, so the next
        	// getCreateAttributes call finds it.
        	getSymbol().setCreateN(attributes);
        }
        return attributes;
	}

	/**
	 * Returns the current CREATE attributes, or 
	 * creates them if they don't exist.
	 */
	protected CreateNtype getOrCreateCreateAttributes() {
		CreateNtype attributes = getCreateAttributes();
		if (attributes == null) {
			attributes = createCreateAttributes();
		}
		return attributes;
	}
}
