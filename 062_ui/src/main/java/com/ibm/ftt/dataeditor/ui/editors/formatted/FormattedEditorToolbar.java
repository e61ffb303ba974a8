/*
 * Builds the row of controls above a formatted data editor and turns user input on them into
 * editor calls or actions. createControl fills a seven-column grid with the template group and
 * layout combo (skipped on the character page), the goto combo, and a ToolBar of icon buttons,
 * followed on the character page by column-move controls. The same object is the SelectionListener
 * for most widgets, and widgetSelected tells them apart by event source. Widget fields are null
 * until createControl has run, and the isCharPage flag fixed at construction decides which of them
 * are ever created.
 */
package com.ibm.ftt.dataeditor.ui.editors.formatted;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.ui.UIConstants;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.actions.JumpToRecordAction;
import com.ibm.ftt.dataeditor.ui.actions.MoveToColumnAction;
import com.ibm.ftt.dataeditor.ui.actions.MoveWindowAction;
import com.ibm.ftt.dataeditor.ui.actions.SortAction;
import com.ibm.ftt.dataeditor.ui.dialogs.MVSBrowseDialog;
import com.ibm.ftt.dataeditor.ui.filters.ExtensionFilter;
import com.ibm.ftt.dataeditor.ui.filters.SystemFilter;
import com.ibm.ftt.dataeditor.ui.validators.PDSMemberValidator;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Implements UIConstants so that the copybook extension arrays used by getCopybookExtensions are
 * reachable without qualification.
 */
public class FormattedEditorToolbar implements SelectionListener, UIConstants {
	// internal widget handles
    protected Composite toolbarComposite;
    protected ToolBar toolbar;
    /**
     * Editor that supplies the initial state of each widget and receives every command issued from
     * it.
     */
    protected FormattedDataEditor editor;
    
    protected ToolItem sortActionButton;
	/**
	 * Its tooltip is the Text string while the editor is in hex mode and the Hex string otherwise.
	 */
	protected ToolItem HexActionToggleButton;
	protected ToolItem MaximizeTableButton;
	protected ToolItem WindowUpButton;
	protected ToolItem WindowDownButton;
	protected ToolItem ShowCommandButton;
	/**
	 * Pop-up menu of check items that widgetSelected opens below the Show button.
	 */
	protected Menu ShowCommandOptionsMenu;
	protected ToolItem jumpToButton;
	
	/**
	 * The four check items are told apart in widgetSelected by comparing their text, not by which
	 * field they are.
	 */
	protected MenuItem showMenuItem1;
	protected MenuItem showMenuItem2;
	protected MenuItem showMenuItem3;
	protected MenuItem showMenuItem4;
	
	protected Text templateName;
	protected CLabel templateStatusLabel;
	protected CLabel tableStatusLabel;
	protected Label gotoLabel;
	protected Combo gotoCombo;
	protected Button gotoButton;
	
	/**
	 * Only assigned on the character page and stays null otherwise, so the moveToCombo branch of
	 * widgetSelected then never matches.
	 */
	protected Combo moveToCombo;
	/**
	 * Null unless the character page is built; updateColumnLabel does nothing while it is null.
	 */
	protected Label currentColumnLabel;
	
	protected Label layoutLabel;
	protected Combo layoutCombo;
	protected Combo associatedTemplateCombo;
	protected Button browseButton;
	/**
	 * Created on the first addPropertyChangeListener call; null means no listener was ever added.
	 */
	private ArrayList<IPropertyChangeListener> listeners;
	/**
	 * When true the template group, layout combo, sort and show buttons are not built and the
	 * column-move controls are.
	 */
	private boolean isCharPage;	
	/**
	 * Delimiter between template names in the stored history property that
	 * findLastSelectedTemplate splits.
	 */
	public static String TEMPLATE_NAME_SEPARATOR_CHAR = "#";
	/**
	 * Stays null when the resource has no stored history property.
	 */
	private String[] templateAssociationHistory = null;
	private Composite tempGroup;
	
	private Composite gotoComposite;
	private Composite layoutComposite;
	
	/**
	 * Builds no widgets; every widget field stays null until createControl runs.
	 */
	public FormattedEditorToolbar(FormattedDataEditor editor, boolean isCharPage) {
		this.editor = editor;
		this.isCharPage = isCharPage;
	}
		
	/**
	 * Kept so the resize listener can read the parent's client area.
	 */
	protected Composite parent;
	
	/**
	 * Each composite created here takes the next cell of the grid, so the call order below is the
	 * left-to-right order of the controls.
	 */
	public Control createControl(Composite parent) {
		this.parent = parent;
		//the toolbar composite
		toolbarComposite = new Composite(parent, SWT.WRAP);
		// Seven columns leave room for the four children built on the other pages and the three
		// built on the character page, so each set fits in one grid row.
		GridLayout layout = new GridLayout(7, false);		
		toolbarComposite.setLayout(layout);
				
		if(!isCharPage)
			createTemplateNameGroup();
		
		if(!isCharPage)
			createLayoutCombo();

		createGoToButton();

		//create the toolbar 
		createToolbar(); 
		
		//put a separator between template name and the toolbar button
		new ToolItem(toolbar, SWT.SEPARATOR);		
		
		createToolbarItems();		
     
		//every time the dialog is resized, recalculate the composite's size and layout
		parent.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event e) {
				Rectangle rect = getParent().getClientArea();
				Point size = toolbarComposite.computeSize(rect.width, SWT.DEFAULT);
				toolbarComposite.setSize(size);
				toolbarComposite.layout();
				
			}
		});
		
		//put a separator between toolbar buttons and move column buttons
		new ToolItem(toolbar, SWT.SEPARATOR);
			
        createMoveColumnButton();
        // Packing both gives the controls their preferred sizes at once, before any resize event
        // arrives.
        toolbarComposite.pack();
        parent.pack();
		return toolbarComposite;
		
	}
	
	
	//just builds the toolbar
	protected ToolBar createToolbar() 
	{
		// WRAP lets items flow onto another row when the toolbar is narrower than its items.
		toolbar = new ToolBar(toolbarComposite, SWT.FLAT | SWT.WRAP);
		return toolbar;
	}
	
	protected Composite getParent() { 
		return parent;
	}

	
	/*
	 * Creates the toolbar items and gives the toolbar accessible names
	 * taken from the item tooltips. This method should be invoked after
	 * createToolbar() has been invoked on this object.
	 */
    protected void createToolbarItems()
    {
    	addToolbarItems(); 
    	
    	
		if(toolbar != null){
			// The buttons show only icons, so the accessible name of each toolbar child is taken
			// from its tooltip.
			toolbar.getAccessible().addAccessibleListener(new AccessibleAdapter() {
				@Override
				public void getName(AccessibleEvent e) {
					Object source = e.getSource();
					if (source instanceof Accessible) {
						Control cntrl = ((Accessible) source).getControl();
						if (cntrl == toolbar) {
							// Negative or out-of-range child IDs return without naming anything,
							// because getItem would throw for them.
							if (e.childID < 0 || e.childID >= toolbar.getItemCount())
								return;
							e.result = toolbar.getItem(e.childID).getToolTipText();
						}
					}
					super.getName(e);
				}
			});
		}
    
    }

    /**
     * Call order is the item order on the toolbar: sort, hex, up, down, maximize, show, with sort
     * and show left out on the character page.
     */
    protected void addToolbarItems()
    {    

    	//create the sort button
		if(!isCharPage)
			createSortActionButton();

    	//create the hex button
    	createHexActionToggleButton();
    	
		//create the up button        		
		createWindowUpButton();
    	
    	
		//create the down button
		createWindowDownButton();
	

		//create maximize table button
		createMaximizeTableButton();
	    
    	
		//create the show command button
		if(!isCharPage){
			createShowCommandButton(); 	    	

			//create options menu for the show command button     	
			ShowCommandOptionsMenu = createShowMenu();
		}    	

    }
    
    /**
     * Must run after ShowCommandButton exists, since the menu is created on that button's parent
     * toolbar. Each item starts checked according to the matching editor flag.
     */
    protected Menu createShowMenu(){
    	ShowCommandOptionsMenu = new Menu(ShowCommandButton.getParent());
		
		showMenuItem1 = new MenuItem(ShowCommandOptionsMenu, SWT.CHECK);
		showMenuItem1.setText(UiPlugin.getString("FMIToolbar.Show.Not"));	
		showMenuItem1.addSelectionListener(this);
		showMenuItem1.setSelection(editor.isShowNot());
		// The first three items are also stored in the menu's data under their label text; the
		// fourth is not.
		ShowCommandOptionsMenu.setData(UiPlugin.getString("FMIToolbar.Show.Not"),showMenuItem1);
		
		
		showMenuItem2 = new MenuItem(ShowCommandOptionsMenu, SWT.CHECK);
		showMenuItem2.addSelectionListener(this);
		showMenuItem2.setText(UiPlugin.getString("FMIToolbar.Show.Sup"));	
		showMenuItem2.setSelection(editor.isShowSup());
		ShowCommandOptionsMenu.setData(UiPlugin.getString("FMIToolbar.Show.Sup"),showMenuItem2);
		
		showMenuItem3 = new MenuItem(ShowCommandOptionsMenu, SWT.CHECK);
		showMenuItem3.addSelectionListener(this);
		showMenuItem3.setSelection(editor.isShowEx());
		showMenuItem3.setText(UiPlugin.getString("FMIToolbar.Show.Excluded"));		
		ShowCommandOptionsMenu.setData(UiPlugin.getString("FMIToolbar.Show.Excluded"),showMenuItem3);
		showMenuItem3.setSelection(editor.isShowEx());
		
		showMenuItem4 = new MenuItem(ShowCommandOptionsMenu, SWT.CHECK);
		showMenuItem4.addSelectionListener(this);
		showMenuItem4.setText(UiPlugin.getString("FMIToolbar.Show.All"));		
		showMenuItem4.setSelection(editor.isShowAll());
		return ShowCommandOptionsMenu;
    	
    }
    
    /**
     * The message shows the resource's template name, or the localized None string when
     * ClientUtilities returns null.
     */
    protected Text createTemplateNameLabel(){
    	templateName = new Text(toolbarComposite, SWT.READ_ONLY);
    	String remoteTemplateName = ClientUtilities.getTemplateName(editor.getZosResource());
    	Object[] objectArr;
    	if (remoteTemplateName == null)
    		objectArr = new Object[]{UiPlugin.getString("AssociatedTemplate.None")};
    	else
    		objectArr = new Object[]{remoteTemplateName};
       	templateName.setText(UiPlugin.getString("Editor.msg.template",objectArr));
       	templateName.setLayoutData(new GridData(SWT.BEGINNING));  	
    	return templateName;
    }
    
    /**
     * Three cells: a label, an editable combo of previously used templates, and a browse button.
     */
    protected void createTemplateNameGroup(){
    	
    	tempGroup = new Composite(toolbarComposite, SWT.WRAP);
    	GridLayout layout = new GridLayout(3, false);
    	tempGroup.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1));
    	tempGroup.setLayout(layout);
        
        Label templateNameLabel = new Label(tempGroup,SWT.READ_ONLY);
        // The message gets an empty argument because the combo next to it shows the template name
        // itself.
        templateNameLabel.setText(UiPlugin.getString("Editor.msg.template",new Object[]{""}));		
           	
    	associatedTemplateCombo = new Combo(tempGroup, SWT.NONE);
    	String remoteTemplateName = ClientUtilities.getTemplateName(editor.getZosResource());
    	// The history is kept on the resource as one persistent property string of names joined by
    	// TEMPLATE_NAME_SEPARATOR_CHAR.
    	String templateHistory  = editor.getZosResource().getPersistentProperty("FM Template history");

    	if(templateHistory!=null){
    		templateAssociationHistory = findLastSelectedTemplate(templateHistory);   	
    	}    	
    	if(templateAssociationHistory!=null){
    		associatedTemplateCombo.setItems(templateAssociationHistory);
    	}
    	// A null remote template name is skipped. indexOf returns -1 when the name is not in the
    	// history, and select(-1) is ignored by SWT, so the combo then starts with no selection.
    	if (remoteTemplateName != null)
    		associatedTemplateCombo.select(associatedTemplateCombo.indexOf(remoteTemplateName));
    	// A selection here associates the chosen name with the resource through widgetSelected.
    	associatedTemplateCombo.addSelectionListener(this);
    	browseButton = new Button(tempGroup, SWT.PUSH);
    	browseButton.setText(UiPlugin.getString("PDSMemberSelectionComposite.browse"));
    	browseButton.addSelectionListener(this);
    }
   
    /**
     * Returns every name in the stored string, in stored order. For example "A.B(T1)#A.B(T2)"
     * gives the two names in that order; StringTokenizer skips empty tokens, so "X##Y" gives only
     * X and Y.
     */
    private String[] findLastSelectedTemplate(String templateString){
    	StringTokenizer tokenizer = new StringTokenizer(templateString,TEMPLATE_NAME_SEPARATOR_CHAR);
    	// countTokens does not advance the tokenizer, so the array size equals the number of
    	// tokens the loop reads.
    	String[] templates = new String[tokenizer.countTokens()];
    	int i = 0;
    	while(tokenizer.hasMoreTokens()){
    		templates[i] = tokenizer.nextToken();
    		i++;
    	}

    	return templates; 	
    }
    
	/**
	 * The cast assumes the editor's resource is a ZOSResourceImpl; any other type throws
	 * ClassCastException here.
	 */
	protected ToolItem createSortActionButton() {
		
		sortActionButton = new ToolItem(toolbar, SWT.PUSH | SWT.CHECK | SWT.BORDER);
		sortActionButton.setImage (UiPlugin.getDefault().getImageRegistry().get("icons/sort.gif"));		
		sortActionButton.addSelectionListener(this);
		
		// Sorting is offered only when all records are loaded; otherwise the button is disabled
		// and its tooltip says why.
		if (ClientUtilities.getAllRecdsLoaded(((ZOSResourceImpl)editor.getZosResource()).getMvsResource())){
			sortActionButton.setToolTipText (UiPlugin.getString("SortWindow.sort"));
			sortActionButton.setEnabled(true);
		}
		else
		{
			sortActionButton.setToolTipText (UiPlugin.getString("SortWindow.sortUnavailable"));
			sortActionButton.setEnabled(false);
		}

		return sortActionButton;
	}
    
	/**
	 * The tooltip is chosen by the same rule widgetSelected applies again after each toggle.
	 */
	protected ToolItem createHexActionToggleButton() {

		HexActionToggleButton = new ToolItem(toolbar, SWT.PUSH | SWT.CHECK | SWT.BORDER);
		HexActionToggleButton.setImage (UiPlugin.getDefault().getImageRegistry().get("icons/convertto_hexdec2.gif"));		
		HexActionToggleButton.addSelectionListener(this);
		if(editor.isHexMode())
			HexActionToggleButton.setToolTipText (UiPlugin.getString("Actions.Text"));
		else
			HexActionToggleButton.setToolTipText (UiPlugin.getString("Actions.Hex"));

		return HexActionToggleButton;
	}
    
	/**
	 * Its click runs MoveWindowAction with true; the down button passes false.
	 */
	protected ToolItem createWindowUpButton() {
		
		WindowUpButton = new ToolItem(toolbar, SWT.PUSH | SWT.BORDER);
		WindowUpButton.setImage (UiPlugin.getDefault().getImageRegistry().get("icons/windowup.gif"));		
		WindowUpButton.setToolTipText (UiPlugin.getString("Actions.StepUp"));		
		WindowUpButton.addSelectionListener(this);
		return WindowUpButton;
	}
		
	protected ToolItem createWindowDownButton() {
		WindowDownButton = new ToolItem(toolbar, SWT.PUSH | SWT.BORDER);
		WindowDownButton.setImage (UiPlugin.getDefault().getImageRegistry().get("icons/windowdown.gif"));		
		WindowDownButton.setToolTipText (UiPlugin.getString("Actions.StepDown"));		
		WindowDownButton.addSelectionListener(this);
		return WindowDownButton;
	}
		
	/**
	 * Check style keeps the button pressed while the table is in the mode set by
	 * editor.setMaximizeTable.
	 */
	protected ToolItem createMaximizeTableButton() {
		MaximizeTableButton = new ToolItem(toolbar, SWT.FLAT | SWT.CHECK | SWT.PUSH);
		MaximizeTableButton.setImage (UiPlugin.getDefault().getImageRegistry().get("icons/tgl_obj.gif"));		
		MaximizeTableButton.setToolTipText (UiPlugin.getString("Editor.Button.singleMode"));		
		MaximizeTableButton.addSelectionListener(this);
		return MaximizeTableButton;
	}
		
	/**
	 * widgetSelected opens the options menu on any selection of this button, whether on the icon
	 * or its arrow.
	 */
	protected ToolItem createShowCommandButton() {
		
		ShowCommandButton = new ToolItem(toolbar, SWT.DROP_DOWN);
		ShowCommandButton.setImage (UiPlugin.getDefault().getImageRegistry().get("icons/filters.gif"));		
		ShowCommandButton.setToolTipText (UiPlugin.getString("FMIToolbar.Show"));		
		ShowCommandButton.addSelectionListener(this);
		
		ShowCommandOptionsMenu = createShowMenu();
		return ShowCommandButton;
	}

	/**
	 * Two cells: label and an editable combo whose list offers blank, TOP and BOT and whose free
	 * text must be digits.
	 */
	protected void createGoToButton(){
		gotoComposite = new Composite(toolbarComposite, SWT.WRAP);
    	GridLayout layout = new GridLayout(2, false);
    	gotoComposite.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1));
    	gotoComposite.setLayout(layout);
		gotoLabel = new Label(gotoComposite, SWT.READ_ONLY);
		gotoLabel.setText(UiPlugin.getString("FMIEditorToolbar.JumpTo"));
				
		gotoCombo = new Combo(gotoComposite, SWT.NONE);
		gotoCombo.setItems(new String[]{"", "TOP", "BOT"});
		gotoCombo.setToolTipText(UiPlugin.getString("FMIEditorToolbar.JumpTo"));
		
		gotoCombo.addSelectionListener(this);
		gotoCombo.addVerifyListener(new VerifyListener() {

			public void verifyText(VerifyEvent ve) {
				// Delete and backspace are always allowed so the user can clear the text.
				if (ve.keyCode == SWT.DEL || ve.keyCode == SWT.BS) 
				{
					ve.doit = true;
					return;
				}
				// Whole keyword insertions, as when TOP or BOT is picked from the list, pass even
				// though they are not digits.
				if(((ve.getSource() == gotoCombo) && ve.text.equals("TOP")) ||
						ve.text.equals("BOT"))
				{
					ve.doit = true;
					return;
				}
				
				// Anything else is vetoed unless its key character is a digit; typing 1 then 2
				// gives 12, while typing T is rejected.
				if(!Character.isDigit(ve.character))
				{
					ve.doit = false;
				}
			}
			
		});
		// Enter runs the jump with the current text, the same path widgetSelected takes when an
		// item is picked from the list.
		gotoCombo.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent event) {				
				if (event.character == SWT.CR) {

					JumpToRecordAction jumpAction = new JumpToRecordAction("jump", IAction.AS_RADIO_BUTTON, editor, gotoCombo.getText());				
					jumpAction.run();
				}
			}

			public void keyReleased(KeyEvent event) {
				
			}
		});
	}

	/**
	 * Builds nothing unless on the character page. The base composite has four cells: the label
	 * and combo, a left arrow, a right arrow and the shown-column label.
	 */
	protected void createMoveColumnButton() {
		if (isCharPage)
		{
			Composite baseComposite = new Composite(toolbarComposite, SWT.WRAP);
			baseComposite.setLayout(new GridLayout(4, false));
			// collects the controls of the composite for its tab order
			List<Control> tabList = new ArrayList<Control>();			
			Composite composite = new Composite(baseComposite, SWT.WRAP);
			GridLayout layout = new GridLayout(2, false);
			composite.setLayout(layout);
			composite.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1));
			
			Label label = new Label(composite,SWT.READ_ONLY);
			label.setText(UiPlugin.getString("FMIEditorToolbar.MoveTo"));		
			// Same rules as the goto combo, with HEAD and TAIL as the keywords instead of TOP and
			// BOT.
			Combo combo = new Combo(composite, SWT.NONE);
			combo.setItems(new String[]{"", "HEAD", "TAIL"});
			combo.setToolTipText(UiPlugin.getString("FMIEditorToolbar.MoveTo"));
			
			combo.addSelectionListener(this);
			combo.addVerifyListener(new VerifyListener() {

				public void verifyText(VerifyEvent ve) {
					if (ve.keyCode == SWT.DEL || ve.keyCode == SWT.BS) 
					{
						ve.doit = true;
						return;
					}
					if(((ve.getSource() == combo) && ve.text.equals("HEAD")) ||
							ve.text.equals("TAIL"))
					{
						ve.doit = true;
						return;
					}
					
					if(!Character.isDigit(ve.character))
					{
						ve.doit = false;
					}
				}
				
			});
			combo.addKeyListener(new KeyListener() {

				public void keyPressed(KeyEvent event) {				
					if (event.character == SWT.CR) {
	
						MoveToColumnAction action = new MoveToColumnAction("move", IAction.AS_RADIO_BUTTON, editor, combo.getText());				
						action.run();
					}
				}
	
				public void keyReleased(KeyEvent event) {
					
				}
			});
			// Stored so that widgetSelected sends list selections from this combo to
			// MoveToColumnAction.
			moveToCombo = combo;
			tabList.add(composite);
			
			// For an SWT.ARROW button, setAlignment chooses the arrow direction, here left, and
			// the right button below uses RIGHT.
			Button moveButton = new Button(baseComposite, SWT.ARROW);
			moveButton.setAlignment(SWT.LEFT);
			moveButton.addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent event)
				{
					editor.moveColumnToLeft();
				}
				
				public void widgetDefaultSelected(SelectionEvent event){}
			});
			
			tabList.add(moveButton);
			
			Button moveButton1 = new Button(baseComposite, SWT.ARROW);
			moveButton1.setAlignment(SWT.RIGHT);
			moveButton1.addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent event)
				{
					editor.moveColumnToRight();
				}
				public void widgetDefaultSelected(SelectionEvent event){}
			});	
			
			tabList.add(moveButton1);
			
			// Its text is set here once and again on every updateColumnLabel call.
			Label label1 = new Label(baseComposite, SWT.READ_ONLY);
			currentColumnLabel = label1;
			updateColumnLabel();
			tabList.add(label1);
			
			// Keyboard traversal inside the base composite follows the order in which the controls
			// were added to the list.
			baseComposite.setTabList(tabList.toArray(new Control[0]));
		}
	}

	/**
	 * Shows the visible columns as start + 1 and start + width, with the end capped at the maximum
	 * record length. For start 100, width 80 and maxRECL 300 the arguments are 101 and 180; for
	 * start 0, width 80 and maxRECL 50 they are 1 and 50.
	 */
	public void updateColumnLabel()
	{
		if (currentColumnLabel != null)
		{
			int start = editor.getCurrentColumnStart();
			int width = editor.getColumnWindowWidth();
			int maxRECL = editor.getSessionProperties().getMaxRECL();
			
			int end;
			end = start + width;
			if(end > maxRECL) end = maxRECL;
			
			currentColumnLabel.setText(NLS.bind(UiPlugin.getString("FMIEditorToolbar.ShownColumn"), start + 1, end ));
			// Repacking the parent lets the label's composite grow or shrink to fit the new text.
			currentColumnLabel.getParent().pack();
		}			
	}
	
	/**
	 * The read-only combo lists each layout of the associated template. Each name maps to its
	 * layout ID through widget data keyed by that name, and the whole layout list is the default
	 * data. Without an associated template the combo stays empty and has no listener.
	 */
	protected void createLayoutCombo(){
		layoutComposite = new Composite(toolbarComposite, SWT.WRAP);
    	GridLayout layout = new GridLayout(2, false);
    	layoutComposite.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1));	
    	layoutComposite.setLayout(layout);

		layoutLabel = new Label(layoutComposite,SWT.READ_ONLY);
		layoutLabel.setText(UiPlugin.getString("TemplateEditor.Layout"));		

		//create the combo
    	layoutCombo = new Combo(layoutComposite, SWT.READ_ONLY);
        EditType input = editor.getActiveModel();
        if (input.getAssocitedTemplate() != null) {
            List<Layouttype> layouts = input.getAssocitedTemplate().getLayout();
            for (Layouttype l : layouts) {
                // Each layout must have at least one symbol; the first symbol's name is the combo
                // text.
                layoutCombo.add(l.getSymbol().get(0).getName());
                // Two layouts with the same first symbol name share one key, so the later layout's
                // ID replaces the earlier one.
                layoutCombo.setData(l.getSymbol().get(0).getName(), l.getId());
            }
            layoutCombo.setData(layouts);
            layoutCombo.addSelectionListener(this);
            
            // if no layout is set(value 0), select first item from the list
            if (editor.getActiveLayout() == 0)
            	layoutCombo.select(0);
            else { // if active layout is set, select item from the list that has the same ID as the active one
            	int combosize = layoutCombo.getItemCount();
            	for (int i = 0; i < combosize; i++) {
            		// The loop does not stop at a match, so the last item whose ID equals the
            		// active layout is selected; with no match nothing is selected.
            		if(Integer.parseInt(layoutCombo.getData(layoutCombo.getItem(i)).toString()) == editor.getActiveLayout()) {
            			layoutCombo.select(i);
            		}
            	}
            }
        }
	}
	
	/**
	 * Needs createControl to have run first. setSelection fires no selection event, so this only
	 * syncs the button's look and does not toggle hex mode again.
	 */
	public void setHexButtonState(boolean selected)
	{
		HexActionToggleButton.setSelection(selected);
	}

	public boolean getHexButtonState()
	{
		return HexActionToggleButton.getSelection();
	}
	
	/**
	 * Adding at index size appends, so listeners are notified in the order added; adding one
	 * listener twice makes it run twice per event.
	 */
	public void addPropertyChangeListener(IPropertyChangeListener listener)
	{
		if(listeners == null)
			listeners = new ArrayList<IPropertyChangeListener>();
		
		listeners.add(listeners.size(),listener);
	}
	
	public void removePropertyChangeListener(IPropertyChangeListener listener)
	{
		if(listeners == null)
		{
			return;
		}
		// ArrayList.remove drops only the first matching entry.
		listeners.remove(listener);
	}
	
	// notify all listeners
	public void firePropertyChangeEvent(PropertyChangeEvent event)
	{
		if(listeners == null)
			return;
		
		// A listener that adds or removes listeners while being notified makes the iterator throw
		// ConcurrentModificationException.
		Iterator<IPropertyChangeListener> it = listeners.iterator();
		while(it.hasNext())
		{
			IPropertyChangeListener listener = it.next();
			listener.propertyChange(event);
		}
	}
	
	/**
	 * Default selection, such as Enter in a combo, does nothing here; the combos' key listeners
	 * handle Enter.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {}	

    /**
     * Routes each event by its source; the first branch that matches handles it.
     */
    public void widgetSelected(SelectionEvent e)
	{
		if (e.getSource() == gotoCombo) {
			JumpToRecordAction jumpAction = new JumpToRecordAction("jump", IAction.AS_RADIO_BUTTON, editor, gotoCombo.getText());
			jumpAction.run();
		}
		else if (e.getSource() == sortActionButton)
		{	
			// start a sort only if none is running
			if(!editor.isSortRunning()){
				// Change the isRunning status of the current sort action 
				editor.setSortRunning(true);
				SortAction sortAction = new SortAction(UiPlugin.getString("SortWindow.sort"), editor);			
				sortAction.run();						
			}
		}
		else if (e.getSource() == HexActionToggleButton)
		{
			// setHexMode takes no argument, and the tooltip below is chosen from the mode the
			// editor reports afterwards.
			editor.setHexMode();
			editor.refresh();

			if(editor.isHexMode())
				HexActionToggleButton.setToolTipText (UiPlugin.getString("Actions.Text"));
			else
				HexActionToggleButton.setToolTipText (UiPlugin.getString("Actions.Hex"));

		}
		else if (e.getSource() == MaximizeTableButton) {
			editor.setMaximizeTable();
			editor.refresh();
		
		}
		else if (e.getSource() == WindowUpButton) {
			MoveWindowAction moveUpAction = new MoveWindowAction(UiPlugin.getString("Actions.StepUp"), editor, true);			
			moveUpAction.run();

		} else if (e.getSource() == WindowDownButton) {
			MoveWindowAction moveDownAction = new MoveWindowAction(UiPlugin.getString("Actions.StepDown"), editor, false);			
			moveDownAction.run();
		} else if (e.getSource() == ShowCommandButton) {
			
			Rectangle rectangle = ShowCommandButton.getBounds();
			// The menu goes at the button's bottom-left corner converted to screen coordinates.
			// Bounds x 40, y 2, height 22 give toolbar point (40, 24) before conversion.
			Point point = ShowCommandButton.getParent().toDisplay(new Point(rectangle.x, rectangle.y + rectangle.height));
			
			
			// The menu is created on demand if it does not exist yet.
			if(ShowCommandOptionsMenu == null)
				ShowCommandOptionsMenu = createShowMenu();
			
			ShowCommandOptionsMenu.setLocation(point.x, point.y);
			ShowCommandOptionsMenu.setVisible(true);

		} else if (e.getSource() instanceof MenuItem) {
			// Each item's text equals one of the four labels, so exactly one of these independent
			// checks matches.
			if(((MenuItem)e.getSource()).getText().equals(UiPlugin.getString("FMIToolbar.Show.Not"))) {
				editor.setShowNot(((MenuItem)e.getSource()).getSelection());
			}
			
			if(((MenuItem)e.getSource()).getText().equals(UiPlugin.getString("FMIToolbar.Show.Sup"))) {
				editor.setShowSup(((MenuItem)e.getSource()).getSelection());
			}
			
			if(((MenuItem)e.getSource()).getText().equals(UiPlugin.getString("FMIToolbar.Show.Excluded"))) {
				editor.setShowEx(((MenuItem)e.getSource()).getSelection());
			}
			if(((MenuItem)e.getSource()).getText().equals(UiPlugin.getString("FMIToolbar.Show.All"))) {
				editor.setShowAll(((MenuItem)e.getSource()).getSelection());
				
			}
			
		}
		else if(e.getSource()==layoutCombo)
		{
			String layout = layoutCombo.getText();
			// The visible text is the key for the name-to-ID data stored by createLayoutCombo.
			editor.setActiveLayout(Integer.parseInt(layoutCombo.getData(layout).toString()));
			//set the selected text in the combo again after changing the active layout
			layoutCombo.setText(layout);
		}
		else if(e.getSource()== browseButton){
			// The browse dialog allows a single choice, restricted to the resource's system and to
			// copybook or template extensions, and accepts only results the PDS member validator
			// allows.
			MVSBrowseDialog dlg = new MVSBrowseDialog(editor.getSite().getShell(), true);
			dlg.setTitle(Messages.getString("TemplateAssociationPropertyPage.Name"));
			dlg.setMessage(Messages.getString("TemplateAssociationPropertyPage.Prompt.BrowseTemplates"));
			dlg.setAllowMultiple(false);
			dlg.addFilter(new SystemFilter(editor.getZosResource().getSystem()));
			dlg.addFilter(new ExtensionFilter(getCopybookExtensions()));
			dlg.setValidator(new PDSMemberValidator());
			if (dlg.open() == Dialog.OK)
			{
				Object associatedTemplate = dlg.getFirstResult();
				
				//Validate the associated template
				try {
					// An exception from validation is printed, and the template is still
					// associated on the next line.
					editor.validateTemplate(associatedTemplate);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				editor.associateTemplate(associatedTemplate);
			}
			
		}
		else if(e.getSource()== associatedTemplateCombo){
			// The editor turns the typed or picked name into the template object it associates.
			Object associatedTemplate  = editor.setSelectedTemplateFromString(associatedTemplateCombo.getText());
			editor.associateTemplate(associatedTemplate);
		}
		else if(e.getSource() == moveToCombo){
			MoveToColumnAction action = new MoveToColumnAction("move", IAction.AS_RADIO_BUTTON, editor, moveToCombo.getText());				
			action.run();
		}
    		
	}

    /**
     * Joins the COBOL, PL/I and assembler copybook extensions and "tmpl", in that order. With
     * lengths 2, 1 and 3 the result has 7 entries, copied at offsets 0, 2, 3 and 6.
     */
    private String[] getCopybookExtensions()
    {
    	String[] rc = new String[COBOL_COPYBOOK_EXTENSIONS.length + 
    	                         PLI_COPYBOOK_EXTENSIONS.length + 
    	                         ASM_COPYBOOK_EXTENSIONS.length +
    	                         new String[] {"tmpl"}.length];
    	
    	System.arraycopy(COBOL_COPYBOOK_EXTENSIONS,0,rc,0,COBOL_COPYBOOK_EXTENSIONS.length);
    	System.arraycopy(PLI_COPYBOOK_EXTENSIONS,0,rc,COBOL_COPYBOOK_EXTENSIONS.length,PLI_COPYBOOK_EXTENSIONS.length);
    	System.arraycopy(ASM_COPYBOOK_EXTENSIONS,0,rc,COBOL_COPYBOOK_EXTENSIONS.length + PLI_COPYBOOK_EXTENSIONS.length,ASM_COPYBOOK_EXTENSIONS.length);
    	System.arraycopy(new String[]{"tmpl"},0,rc,COBOL_COPYBOOK_EXTENSIONS.length + PLI_COPYBOOK_EXTENSIONS.length + ASM_COPYBOOK_EXTENSIONS.length,new String[]{"tmpl"}.length);
    	
    	return rc;
    }
    
	/**
	 * Does nothing while the label is null. Severities are checked in the order error, warning,
	 * info; any other status clears both image and text. The editor is refreshed after every
	 * update.
	 */
	public void setTableStatus(IStatus status)
	{
		if (tableStatusLabel == null)
		{
			return;
		}
		if (status.matches( IStatus.ERROR))
		{
			tableStatusLabel.setImage(JFaceResources.getImage("dialog_message_error_image"));
			tableStatusLabel.setText(status.getMessage());
		}
		else if (status.matches( IStatus.WARNING))
		{
			tableStatusLabel.setImage(JFaceResources.getImage("dialog_messasge_warning_image"));
			tableStatusLabel.setText(status.getMessage());
		}
		else if (status.matches( IStatus.INFO))
		{
			tableStatusLabel.setImage(JFaceResources.getImage("dialog_messasge_info_image"));
			tableStatusLabel.setText(status.getMessage());
		}
		else
		{
			tableStatusLabel.setImage(null);
			tableStatusLabel.setText("");
		}
	
		editor.refresh();
	}
}
