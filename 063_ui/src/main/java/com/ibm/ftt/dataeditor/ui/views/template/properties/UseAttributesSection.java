/*
 * Property section that edits a symbol's heading and output width. It uses a three-column grid
 * where each row holds a label, a StatusMarker and a text field. Typing writes the trimmed text to
 * the symbol. Refresh copies the symbol back into the fields with the refreshing flag set, so
 * those setText calls do not write to the model again. After every edit and every refresh,
 * validateSection runs UseAttributesValidator on the symbol and shows each result on that field's
 * marker.
 */
package com.ibm.ftt.dataeditor.ui.views.template.properties;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.listeners.NumericVerifyListener;
import com.ibm.ftt.dataeditor.ui.util.UIUtils;
import com.ibm.ftt.dataeditor.ui.validators.template.UseAttributesValidator;
import com.ibm.ftt.dataeditor.ui.widgets.StatusMarker;

import java.util.HashMap;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class UseAttributesSection extends TemplatePropertySection {
	
	private static final int HEADING_MAXLEN = 20;
	
	private Text heading;
	private Text outputWidth;
	
	/**
	 * Holds the marker created just before each text field, so validateSection can find it from
	 * the field.
	 */
	private HashMap<Widget, StatusMarker> widgetToStatusMarkerMap;
	
	private UseAttributesValidator validator;
	
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		// set help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.fmi.cshelp.template_editor"); //$NON-NLS-1$
		widgetToStatusMarkerMap = new HashMap<Widget, StatusMarker>();
		validator = new UseAttributesValidator();
		TabbedPropertySheetWidgetFactory factory = this.getWidgetFactory();
		Composite container = factory.createComposite(parent);
		container.setLayout(new GridLayout(3, false));
		// heading
		factory.createLabel(container, UiPlugin.getString("TemplateEditor.FieldHeading")); //$NON-NLS-1$
		StatusMarker marker = new StatusMarker(container);
		heading = factory.createText(container, new String());
		heading.setTextLimit(HEADING_MAXLEN);
		UIUtils.setTextWidthHint(heading, UIUtils.getAvgCharSize(heading), HEADING_MAXLEN);
		((HashMap)widgetToStatusMarkerMap).put(heading, marker);
		// output width
		factory.createLabel(container, UiPlugin.getString("TemplateEditor.FieldOutputWidth")); //$NON-NLS-1$
		marker = new StatusMarker(container);
		outputWidth = factory.createText(container, new String());
		// Reuses the heading's 20-character width hint, although the width field itself has no
		// text limit.
		UIUtils.setTextWidthHint(outputWidth, UIUtils.getAvgCharSize(outputWidth), HEADING_MAXLEN);
		outputWidth.addVerifyListener(new NumericVerifyListener());
		((HashMap)widgetToStatusMarkerMap).put(outputWidth, marker);
		// extra row
		Control numericControl = this.createNumericControl(container);
		if (numericControl != null) {
			GridData gd = new GridData();
			gd.horizontalSpan = 3;
			numericControl.setLayoutData(gd);
		}
		// listeners
		this.refreshing = false;
		heading.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				if (!UseAttributesSection.this.refreshing) {
					String h = UseAttributesSection.this.heading.getText().trim();
					UseAttributesSection.this.getSymbol().setHeading(h);
				}
				// Validation runs even while refreshing, so the markers follow the text that is
				// shown.
				UseAttributesSection.this.validateSection();
			}
		});
		outputWidth.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				if (!UseAttributesSection.this.refreshing) {
					String width = UseAttributesSection.this.outputWidth.getText().trim();
					// An empty field stores 0, which refresh shows again as an empty field. Text
					// that does not parse, such as 3000000000, which is past Integer.MAX_VALUE,
					// unsets the width instead.
					if (width.length() > 0) {
						try {
							int w = Integer.parseInt(width);
							UseAttributesSection.this.getSymbol().setWidth(w);
						}
						catch (NumberFormatException e) {
							UseAttributesSection.this.getSymbol().unsetWidth();
						}
					}
					else {
						UseAttributesSection.this.getSymbol().setWidth(0);
					}
				}
				UseAttributesSection.this.validateSection();
			}
		});
	}

	/**
	 * Hook for subclasses. A non-null control is placed on its own row spanning all three columns.
	 */
	protected Control createNumericControl(Composite container) {
		return null;
	}

	@Override
	protected void validateSection() {
		// Both lookups need createControls to have run first, since the map and the validator are
		// built there.
		this.widgetToStatusMarkerMap.get(this.heading).setStatus(validator.validateHeading(this.getSymbol()));
		this.widgetToStatusMarkerMap.get(this.outputWidth).setStatus(validator.validateOutputWidth(this.getSymbol()));
	}
	
	private boolean refreshing;
	
	public void refresh() {
		super.refresh();
		refreshing = true;
		if (this.getSymbol() != null) {
			String h = this.getSymbol().getHeading() == null ? new String() : this.getSymbol().getHeading();
			heading.setText(h);
			// A width of 0 is shown as an empty field, matching the empty-input case in the width
			// listener.
			String width = this.getSymbol().getWidth() == 0 ? new String() : Integer.toString(this.getSymbol().getWidth());
			outputWidth.setText(width);
		}
		refreshing = false;
		this.validateSection();
	}
}
