/*
 * Builds SWT widgets for form-based property sections through one FormToolkit, and gives most of
 * them grid layout data that fills the horizontal space. The helper keeps the toolkit and a
 * category instance. The instance supplies the host system, which picks the code page for typed
 * text and is used to reject dragged data sets that come from another system. The data set text
 * fields convert all inserted text through that code page and accept plugin-transfer drops. Each
 * drop is checked with DragDropHelper, and the field is then either written directly or updated
 * through DataSetTableDialog.
 */
package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.ui.properties.editor.EditorPropertyGroup;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.PluginTransfer;
import org.eclipse.ui.part.PluginTransferData;

/**
 * Helper class to create widgets for property sections.  It delegates to the toolkit to create and add each widget and then sets its
 * layout data.  Most widgets are given layout data that grabs and fills the horizontal space.  If different layout data is needed,
 * the widget's layout data can be manually set.
 *
 */
public class FormToolkitHelper {


	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights" +
				" - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Every widget here is created through this toolkit, except the combo and the JCL viewer.
	 */
	private FormToolkit toolkit;
	/**
	 * May be null, in which case getSystem returns null; it also decides whether a dropped data
	 * set counts as being on a different system.
	 */
	private ICategoryInstance instance;
	
	public FormToolkitHelper(FormToolkit toolkit, ICategoryInstance instance){
		this.toolkit = toolkit;
		this.instance = instance;
	}
	
	public Button createButton(Composite parent, String text, int style){
		Button button = toolkit.createButton(parent, text, style);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		button.setLayoutData(data);
		return button;
	}
	
	public Section createSection(Composite parent, int style){
		
		Section section = toolkit.createSection(parent, style);
		
		// Callers are responsible for setting the layout data of sections created here
		Composite composite = toolkit.createComposite(section);

		section.setClient(composite);
		
		// Sections start expanded so their client composite shows at once.
		section.setExpanded(true);
		
		return section;
	}
	
	
	/**
	 * Same as createSection, but the client composite is drawn with a border, and callers again
	 * set the section's layout data.
	 */
	protected Section createSectionWithBorder(Composite parent, int style){
		
		Section section = toolkit.createSection(parent, style);
		Composite composite = toolkit.createComposite(section, SWT.BORDER);
		section.setClient(composite);
		section.setExpanded(true);
		
		return section;
	}

	
	
	public void createSeparator(Composite parent){
		// The separator is hidden yet still takes its cell in the parent layout, so it acts as
		// blank spacing.
		Label l = toolkit.createSeparator(parent, SWT.SEPARATOR);
		l.setVisible(false);
	}
	
	public Composite createComposite(Composite parent){
		return toolkit.createComposite(parent, SWT.NONE);
	}
	
	public Composite createComposite(Composite parent, int columns){
		Composite composite = toolkit.createComposite(parent, SWT.NONE);
		GridLayout layout  = new GridLayout();
		layout.numColumns = columns;
		composite.setLayout(layout);
		// Setting GridData assumes the parent itself uses a GridLayout.
		GridData dat = new GridData(GridData.FILL_HORIZONTAL) ;
		composite.setLayoutData(dat);

		return composite;
	}

	
	
	
	public Tree createTree(Composite parent, int style){
		
		return toolkit.createTree(parent, style);
		
	}
	
	
	
	
	
	public Label createLabel(Composite parent, String text){
		return toolkit.createLabel(parent, text, SWT.LEFT);
	}
	
	
	
	
	
	
	
	/**
	 * gridLayoutData is a GridData style mask such as GridData.FILL_HORIZONTAL, passed straight to
	 * the GridData constructor.
	 */
	public Label createLabel(Composite parent, String text, int gridLayoutData) {
		Label label = createLabel(parent, text);
		GridData data = new GridData(gridLayoutData);
		label.setLayoutData(data);
		return label;
	}
	
	
	
	public Text createText(Composite parent){
		Text text = toolkit.createText(parent, "", SWT.SINGLE|SWT.BORDER); //$NON-NLS-1$
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		return text;
	}

	/**
	 * Field for a single data set name: a valid drop replaces the whole text with one name.
	 */
	public Text createDataSetText(Composite parent) {
		
		final Text text = createText(parent);
		
		// The code page is looked up once, when the field is created, and is captured by the
		// listener below.
		final String hostCp =  PBMVSNameValidator.getSingleton().getHostCodePage(getSystem());
		
		// --------- validation ---------
		text.addVerifyListener(new  VerifyListener(){
		  public void verifyText(VerifyEvent e){
		    // Replacing e.text makes the widget insert the converted text instead, for both typing
		    // and pasting.
		    e.text = CodepageUtil.convert(hostCp,e.text);
		 }}
		  );

		
		
		DropTarget target = createDropTarget(text);

		
		target.addDropListener(new DropTargetAdapter(){
			
			public void drop(DropTargetEvent event){
			
				
				// Drops of any other data type are ignored.
				if(event.data instanceof PluginTransferData){
				
					
					byte[] result = ((PluginTransferData) event.data).getData();
					String data = null;
					try {
						// UTF-8 is a charset every Java platform must support, so the catch branch
						// is not expected to run.
						data = new String (result, "UTF-8"); //$NON-NLS-1$
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					// The checks run in order (several names, invalid name, duplicate). Each
					// failure shows an error dialog and returns with the field unchanged.
					if(DragDropHelper.hasMultipleDatasets(data)){
						
						Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
						
						MessageDialog.openError(shell, PropertyFormPageResources.Dataset_Drag_And_Drop, PropertyFormPageResources.Multiple_Datasets_Error);
						return;
						
						
					}
					else if(!isValid(data)){

						
						Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
						String name = DragDropHelper.getErrorMessageName(data);					
						MessageDialog.openError(shell, PropertyFormPageResources.Dataset_Drag_And_Drop, NLS.bind(PropertyFormPageResources.Invalid_Dataset_Drop, name));
						return;
					}				
					
					// The data set name is extracted only after the payload has passed validation.
					String dsname = DragDropHelper.getPDSName(data);
					
					String value = ((Text)((DropTarget)event.getSource()).getControl()).getText();
					
					if(value != null){
						// This is a substring test, so the drop is rejected if the name appears
						// anywhere in the current text.
						if(value.contains(dsname)){
							
							Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();							
							MessageDialog.openError(shell, PropertyFormPageResources.Dataset_Drag_And_Drop, NLS.bind(PropertyFormPageResources.Duplicate_Dataset_Drop, dsname));
							return;
							
						}
					}					
					
					((Text)((DropTarget)event.getSource()).getControl()).setText(dsname);					
					
					
				}				
			}
			
		});
		
		return text;
	
	}
	
	/**
	 * Field that collects several data set names, either from a drop of many or from repeated
	 * drops.
	 */
	public Text createDataSetsText(Composite parent) {
		final Text text = createText(parent);
		
		final String hostCp =  PBMVSNameValidator.getSingleton().getHostCodePage(getSystem());
		// --------- validation ---------
		text.addVerifyListener(new  VerifyListener(){
		  public void verifyText(VerifyEvent e){
		    e.text = CodepageUtil.convert(hostCp,e.text);
		 }}
		  );
		
		DropTarget target = createDropTarget(text);
	
		target.addDropListener(new DropTargetAdapter(){
			
			public void drop(DropTargetEvent event){
				if(event.data instanceof PluginTransferData){
					
					byte[] result = ((PluginTransferData) event.data).getData();
					String allData = null;
					try {
						allData = new String (result, "UTF-8"); //$NON-NLS-1$
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					// Every dropped entry must pass isValid. A single invalid entry rejects the
					// whole drop before anything changes.
					List<String> dataStrings = DragDropHelper.getEachString(allData);
					
					//check to verify they're all valid
					for(String data : dataStrings){				
					
						
						if(!isValid(data)){
	
							
							Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
							String name = DragDropHelper.getErrorMessageName(data);					
							MessageDialog.openError(shell, PropertyFormPageResources.Dataset_Drag_And_Drop, NLS.bind(PropertyFormPageResources.Invalid_Dataset_Drop, name));
							return;
						}				
						
					}
					
					// The names are taken again from the full payload, not from dataStrings.
					List<String> names = DragDropHelper.getPDSNames(allData);

					String value = ((Text)((DropTarget)event.getSource()).getControl()).getText();
					
					// Only names not already in the text are kept. If all are already present, the
					// drop does nothing.
					List<String> uniqueNames = new ArrayList<String>();
					for ( String dsname : names ){
						if ( value != null && !value.contains(dsname) ){
							uniqueNames.add(dsname);							
						}
					}					
					if ( uniqueNames.isEmpty() ){
						return; //nothing to do if they are all dups
					}
					
					// Example: an empty field with one dropped name gets that name directly. A
					// field holding "A.B" that receives "C.D" opens the dialog with [C.D], and so
					// does any drop of two or more names.
					if ( ( value != null && !"".equals(value)) || names.size() > 1 ){ //$NON-NLS-1$
						//display a dialog
						showDataSetTableDialog( (Text)((DropTarget)event.getSource()).getControl(), uniqueNames );											
					}
					else{
						((Text)((DropTarget)event.getSource()).getControl()).setText(names.get(0));
					
					}
				}
			}

			
		});
		// Only the multi-name field gets this context menu.
		initContextMenu(text);
		
		return text;
	}
	
	
	
	/**
	 * Allows copy, move and link operations but registers only PluginTransfer, so drop data
	 * arrives as PluginTransferData.
	 */
	protected DropTarget createDropTarget(Text text){
		
		int operations = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK;
		DropTarget target = new DropTarget(text, operations);
		target.setTransfer(new Transfer[] { PluginTransfer.getInstance() });
		return target;
		
	}
	
	protected void initContextMenu(Text text){
			// Items are supplied by TextMenuListener each time the menu is about to show.
			MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
			menuMgr.addMenuListener(new TextMenuListener(text));
			Menu menu = menuMgr.createContextMenu(text);
			
			text.setMenu(menu);
					
	}
	
	/**
	 * Accepts only an MVS data set that is not a member and is on the same system as the instance.
	 * Failing any one test returns false.
	 */
	protected boolean isValid(String data){
		//check if it's an MVS file

		//check if it's a member
		
		
		//check if it's on the same system
				
		if(!DragDropHelper.isMVSFile(data)){
			return false;
		}
		if(DragDropHelper.isMember(data)){
			return false;
		}	
		if(DragDropHelper.isDifferentSystem(data, instance)){
			return false;
		}
		  
		return true;
	}
	

	public String getSystem(){
		return getSystem(instance);
	}
	
	/**
	 * Reads only the first property group and expects it to be an EditorPropertyGroup; the cast
	 * fails for any other type.
	 */
	public static String getSystem(ICategoryInstance instance){
		
		if(instance == null){
			return null;
		}
				
		List<IPropertyGroup> groups = instance.getPropertyGroups();
		if(groups == null || groups.isEmpty()){
			return null;
		}
		IPropertyGroup group = groups.get(0);
		
		EditorPropertyGroup epg = (EditorPropertyGroup) group;
		
		IPropertyGroupContainer container;
		
		// Prefers the container of the original group and falls back to the new container when
		// there is no original.
		if(epg.getOriginal() != null){
			container = epg.getOriginal().getPropertyGroupContainer();
		}
		else{
			container = epg.getNewPropertyGroupContainer();
		}
		
		// Only a z/OS container yields a system name; any other container yields null.
		if(container instanceof ZOSPropertyGroupContainer){

			return ((ZOSPropertyGroupContainer)container).getSystem();
		}
		
		return null;
		
	}
	
	private void showDataSetTableDialog(Text field, List<String> names){
		
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();							
		
		// The dialog is given the field itself, together with only the names not already in it, so
		// it can update the text.
		DataSetTableDialog dialog = new DataSetTableDialog(shell, field, names, PropertyFormPageResources.Dataset_Add_Dialog_Title);
		
		dialog.open();
		
	}


	public Text createTextArea(Composite parent){
		// Multi-line, with scroll bars in both directions.
		Text text = toolkit.createText(parent, "", SWT.MULTI|SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL); //$NON-NLS-1$
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		// The hints are set after setLayoutData, but on the same GridData object, so they still
		// apply at the next layout: about 150 by 100 pixels preferred.
		data.widthHint = 150;
		data.heightHint = 100;
		return text;
	}
	

	public Text createWrappedTextArea(Composite parent){
		// Wrapping replaces horizontal scrolling. The GridData has no fill, so the fixed 300 by
		// 100 hint sets its size.
		Text text = toolkit.createText(parent, "", SWT.MULTI|SWT.BORDER|SWT.WRAP|SWT.V_SCROLL); //$NON-NLS-1$
		GridData data = new GridData();
		text.setLayoutData(data);
		data.widthHint = 300;
		data.heightHint = 100;
		return text;
	}
	
	/**
	 * Add a filler label to the given row for the given number of columns
	 * 
	 * @param parent
	 * @param horizontalSpan
	 * @return Label control
	 */
	public Label createHorizontalFiller(Composite parent, int horizontalSpan)
	{
		// An empty label that spans horizontalSpan columns pads out a row in a GridLayout.
		Label label = toolkit.createLabel(parent, "", SWT.LEFT); //$NON-NLS-1$
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}
		
	public Text createTextField2(Composite parent){
		// Read-only single line; the 400 pixel width hint sets its preferred width while it still
		// fills across.
		Text text = toolkit.createText(parent, "", SWT.SINGLE|SWT.BORDER|SWT.READ_ONLY); //$NON-NLS-1$
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 400;
		text.setLayoutData(data);
		return text;		
	}
	
	public Text createTextEditFieldSmall(Composite parent){
		// A small scrolling multi-line field with a 50 by 80 pixel hint.
		Text text = toolkit.createText(parent, "", SWT.MULTI|SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL); //$NON-NLS-1$
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		data.widthHint = 50;
		data.heightHint = 80;
		return text;
	}
	
	public Combo createCombo(Composite parent){
		// Made directly rather than through the toolkit. Read-only means the user can only pick
		// from the list.
		Combo combo = new Combo( parent, SWT.DROP_DOWN|SWT.READ_ONLY );
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		combo.setLayoutData(data);
		return combo;
	}
	
	/*
	 * Create a JCL (Batch Job Card) widget
	 */
	public JCLLpexSourceViewer createJCLLpexText(Composite parent){

		// The viewer builds its own controls inside parent, and no layout data is set here.
		JCLLpexSourceViewer lpexViewer = new JCLLpexSourceViewer(parent);
		return lpexViewer;
		
	}
	
	


}
