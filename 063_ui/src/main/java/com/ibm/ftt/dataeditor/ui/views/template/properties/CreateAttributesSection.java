package com.ibm.ftt.dataeditor.ui.views.template.properties;

import com.ibm.ftt.dataeditor.model.template.ActType;
import com.ibm.ftt.dataeditor.model.template.CreateCtype;
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.util.UIUtils;
import com.ibm.ftt.dataeditor.ui.validators.template.CreateAttributesValidator;
import com.ibm.ftt.dataeditor.ui.widgets.StatusMarker;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Property section that edits a symbol's create attributes (filler, action, start character,
 * pattern, repeat) and removes the CreateCtype once every attribute is cleared.
 */
public class CreateAttributesSection extends TemplatePropertySection {

	private static final int FILLER_MAXLEN = 7;
	private static final int STARTCHAR_MAXLEN = 1;
	private static final int PATTERN_MAXLEN = 52;
	
	// array of possible action strings for the action combo
	private static final String[] ACTIONS = {new String(), ActType.FX.getLiteral(), ActType.RA.getLiteral(), ActType.RO.getLiteral(), ActType.RP.getLiteral(), ActType.SL.getLiteral(), ActType.SR.getLiteral(),
								   			 ActType.TL.getLiteral(), ActType.TR.getLiteral(), ActType.WV.getLiteral()};
	
	// UI controls
	private Text  filler;
	private Combo action;
	private Text  startCharacter;
	private Text  pattern;
	private Button repeat;
	
	// map of status markers for each control
	private HashMap<Widget, StatusMarker> widgetToStatusMarkerMap;
	
	// validator
	private CreateAttributesValidator validator;
	
	// prevents model changes during refresh
	private boolean refreshing;
	
	/*
	 * @see com.ibm.ftt.dataeditor.ui.views.template.properties.TemplatePropertySection#createControls(org.eclipse.swt.widgets.Composite, org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 */
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		// Must run first so the widget factory and symbol access used below are ready.
		super.createControls(parent, tabbedPropertySheetPage);
		// set help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.fmi.cshelp.template_editor"); //$NON-NLS-1$
		
		// initalize instance variables for validation
		widgetToStatusMarkerMap = new HashMap<Widget, StatusMarker>();
		// The map and validator must exist before any listener fires, since validateSection reads
		// both.
		validator = new CreateAttributesValidator();
		
		// widget helper objects
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		
		// create the composite that contains all of these controls
		final Composite container = factory.createComposite(parent);
		// Three columns per row: label, status marker, control.
		container.setLayout(new GridLayout(3, false));
		
		StatusMarker marker;
		
		// label and status control for the filler text box
		factory.createLabel(container, UiPlugin.getString("TemplateEditor.Filler")); //$NON-NLS-1$
		marker = new StatusMarker(container);
		// create the filler control
		filler = factory.createText(container, new String());
		filler.setTextLimit(FILLER_MAXLEN);
		UIUtils.setTextWidthHint(filler, UIUtils.getAvgCharSize(filler), FILLER_MAXLEN);
		// Each control is mapped to the marker created just before it; validateSection looks
		// markers up by control, so every control must be registered.
		widgetToStatusMarkerMap.put(filler, marker);
		
		// label and status control for the action combo box
		factory.createLabel(container, UiPlugin.getString("TemplateEditor.Action")); //$NON-NLS-1$
		marker = new StatusMarker(container);
		// create the action combo box
		action = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		action.setItems(ACTIONS);
		action.select(0);
		widgetToStatusMarkerMap.put(action, marker);

		// label and status control for the start character text box
		factory.createLabel(container, UiPlugin.getString("TemplateEditor.StartChar")); //$NON-NLS-1$
		marker = new StatusMarker(container);
		// create the start character control
		startCharacter = factory.createText(container, new String());
		startCharacter.setTextLimit(STARTCHAR_MAXLEN);
		UIUtils.setTextWidthHint(startCharacter, UIUtils.getAvgCharSize(startCharacter), STARTCHAR_MAXLEN);
		widgetToStatusMarkerMap.put(startCharacter, marker);
		
		// label and status control for the pattern text box
		factory.createLabel(container, UiPlugin.getString("TemplateEditor.Pattern")); //$NON-NLS-1$
		marker = new StatusMarker(container);
		// create the pattern control
		pattern = factory.createText(container, new String());
		pattern.setTextLimit(PATTERN_MAXLEN);
		UIUtils.setTextWidthHint(pattern, UIUtils.getAvgCharSize(pattern), PATTERN_MAXLEN);
		widgetToStatusMarkerMap.put(pattern, marker);
		
		// create a composite for the repeat button
		Composite repeatComposite = factory.createComposite(container);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginRight = 0;
		layout.marginTop = 0;
		layout.marginLeft = 0;
		layout.marginHeight = 0;
		layout.marginBottom = 0;
		repeatComposite.setLayout(layout);
		GridData gd = new GridData();
		// Spans all three columns so the checkbox sits on its own row.
		gd.horizontalSpan = 3;
		repeatComposite.setLayoutData(gd); 
		// create the repeat button
		repeat = factory.createButton(repeatComposite, UiPlugin.getString("TemplateEditor.RepeatPattern"), SWT.CHECK); //$NON-NLS-1$
		marker = new StatusMarker(repeatComposite);
		widgetToStatusMarkerMap.put(repeat, marker);		
				
		// Must be false before the listeners are added, otherwise the first user edits would not
		// reach the model.
		refreshing = false;
		// add modify listener for the filler text box
		filler.addModifyListener(
			new ModifyListener() {
			
				public void modifyText(ModifyEvent e) {
					// Skipped during refresh so that filling the controls from the model does not
					// write back into it or create an empty CreateCtype.
					if(!refreshing) {
						String fillerText = filler.getText().trim();
						// remove create attributes if filler text string is empty
						if(fillerText.length() == 0){
							if(getCreateAttributes() != null)
								getCreateAttributes().setFiller(null); 							
						}	
						else
							getOrCreateCreateAttributes().setFiller(fillerText);
							
					}
					// Runs even during refresh; it drops the CreateCtype once all its attributes
					// are unset.
					checkCreateAttributes();
					validateSection();
				}
			}
		);
		
		// add selection listener for the action combo box
		action.addSelectionListener(
			new SelectionAdapter() {
			
				public void widgetSelected(SelectionEvent e) {
					if(!refreshing) {
						// Index is -1 when nothing is selected, and getItem would fail on it.
						if(action.getSelectionIndex() >= 0) {
							String actionString = action.getItem(action.getSelectionIndex());
							ActType actionType = null;
							// The empty first entry maps to no ActType, which clears the action.
							if (actionString.length() != 0)
								actionType = ActType.get(actionString);
							
							// remove create attributes if action string is not selected
							if(actionType == null){
								if(getCreateAttributes() != null)
									getCreateAttributes().setAct(actionType); 							
							}	
							else
								getOrCreateCreateAttributes().setAct(actionType);
						}
					}
					checkCreateAttributes();
					validateSection();
				}
			}
		);
	
		// add modify listener for the start character text box
		startCharacter.addModifyListener(
			new ModifyListener() {
			
				public void modifyText(ModifyEvent e) {
					if(!refreshing) {
						String startText = startCharacter.getText().trim();
						// remove create attributes if start text string is empty
						if(startText.length() == 0){
							if(getCreateAttributes() != null)
								getCreateAttributes().setStart(null); 							
						}	
						else
							getOrCreateCreateAttributes().setStart(startText);
							
					}
					checkCreateAttributes();
					validateSection();				
				}
			}
		);	
		
		// add modify listener for the pattern text box
		pattern.addModifyListener(
			new ModifyListener() {
			
				public void modifyText(ModifyEvent e) {
					if(!refreshing) {
						String patternText = pattern.getText().trim();
						// remove create attributes if pattern text string is empty
						if(patternText.length() == 0){
							if(getCreateAttributes() != null)
								getCreateAttributes().setPattern(null); 							
						}	
						else
							getOrCreateCreateAttributes().setPattern(patternText);
							
					}
					checkCreateAttributes();
					validateSection();				
				}
			}
		);	
		
		// add selection listener for the repeat button
		repeat.addSelectionListener(
			new SelectionAdapter() {
			
				public void widgetSelected(SelectionEvent e) {
					if(!refreshing) {
						boolean repeatButton = repeat.getSelection();
						// remove create attributes if repeat button is set to false
						if(!repeatButton){
							if(getCreateAttributes() != null)
								getCreateAttributes().setRepeat(repeatButton); 							
						}	
						else
							getOrCreateCreateAttributes().setRepeat(repeatButton);
							
					}
					checkCreateAttributes();
					validateSection();				
				}
			}
		);
	}
	
	/*
	 * @see com.ibm.ftt.dataeditor.ui.views.template.properties.TemplatePropertySection#validateSection()
	 */
	@Override
	protected void validateSection() {
		// get vaildators status and update the status markers
		widgetToStatusMarkerMap.get(filler).setStatus(validator.validateFiller(getSymbol()));
		// Each validator reads the symbol, not the widgets, so the model must be updated before
		// this is called.
		widgetToStatusMarkerMap.get(action).setStatus(validator.validateAction(getSymbol()));
		widgetToStatusMarkerMap.get(startCharacter).setStatus(validator.validateStartCharacter(getSymbol()));
		widgetToStatusMarkerMap.get(pattern).setStatus(validator.validatePattern(getSymbol()));
		widgetToStatusMarkerMap.get(repeat).setStatus(validator.validateRepeat(getSymbol()));
	}

	/*
	 * @see com.ibm.ftt.dataeditor.ui.views.template.properties.TemplatePropertySection#refresh()
	 */
	@Override
	public void refresh() {
		super.refresh();
		// Set after super.refresh and cleared before validateSection, so the setText and select
		// calls below do not fire model updates.
		refreshing = true;
		
		// check if the symbol has a create attributes
		if(getCreateAttributes() != null) {
			CreateCtype createC = getCreateAttributes();
			String f = (createC.getFiller() == null) ? new String() : createC.getFiller();
			filler.setText(f);
			
			// find the correct action
			String act = createC.isSetAct() ? createC.getAct().getLiteral() : new String();
			// If no item matches, the combo keeps its previous selection.
			for(int index=0; index < action.getItemCount(); index++) {
				if(act.equals(action.getItem(index))) {
					action.select(index);
					break;
				}	
			}
			
			String sc = (createC.getStart() == null) ? new String() : createC.getStart();
			startCharacter.setText(sc);
			String p = (createC.getPattern() == null) ? new String() : createC.getPattern();
			pattern.setText(p);
			// Listeners run during refresh too, but with refreshing set they only validate and
			// prune.
			repeat.setSelection(createC.isRepeat());
		} else {
			// to default create attributes
			filler.setText(new String());
			action.select(0);
			startCharacter.setText(new String());
			pattern.setText(new String());
			repeat.setSelection(false);
		}
		
		// Cleared before validating so later user edits reach the model again.
		refreshing = false;
		validateSection();
	}

	/*
	 * Returns the CreateCtype for the symbol. 
	 * @return CreateCtype for the symbol, null if it doesn't have any
	 */
	protected CreateCtype getCreateAttributes() {
		CreateCtype attributes = null;
		
		if(getSymbol()!=null){
			attributes = getSymbol().getCreateC();
		}
		return attributes;
	}
	
	/*
	 * Creates a new CreateCtype and sets it on the symbol.
	 * @return the new CreateCtype, null if there is no symbol
	 */
	protected CreateCtype createCreateAttributes() {
		CreateCtype attributes = null;
		
		if(getSymbol()!=null){
			TemplateFactory factory = TemplateFactory.eINSTANCE;
			attributes = factory.createCreateCtype();
			// The new CreateCtype is attached to the symbol at once, so setters on it change the
			// model directly.
			getSymbol().setCreateC(attributes);
		}
		return attributes;
	}
	
	/*
	 * Returns the CreateCtype for the symbol, creates the CreateCtype if the symbol doesn't have one. 
	 * @return CreateCtype for the symbol
	 */
	protected CreateCtype getOrCreateCreateAttributes() {
		// Can still return null when there is no symbol.
		CreateCtype attributes = getCreateAttributes();
		
		if(attributes == null)
			attributes = createCreateAttributes();
		
		return attributes;
	}
	
	/**
	 * Removes the CreateCtype when act and repeat are unset and filler, pattern and start are all
	 * null, so an unused element is not left on the symbol.
	 */
	protected void checkCreateAttributes() {
		// if CreateCtype is empty/unused, then remove it
		CreateCtype attributes = getCreateAttributes();
		if(attributes != null){
			if (!attributes.isSetAct() && !attributes.isSetRepeat() && 
				attributes.getFiller() == null && attributes.getPattern() == null && attributes.getStart() == null) {
				// getSymbol is non-null here because a CreateCtype was found on it.
				getSymbol().setCreateC(null);
			}
		}
	}

}
