/*
 * Builds and runs a routine editor tab's files panel, which has read-only fields for the source
 * file name and the jar file name and a list of classpath jars with Add, View and Remove buttons.
 * The constructor lays out a three-column grid and fills it from the tab's routine. Only after
 * that does it set bInitialDataSet and attach listeners, so loading never marks the editor dirty.
 * Text edits and list changes set bPanelDirty and ask the editor to refresh its dirty state.
 * copyFilesPanelDataTo writes the list back as one semicolon-joined classpath string and clears
 * the flag, and data moves in either direction only when the editor reports isJava.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rsc.core.ui.util.GridUtil;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.editor.RLRoutineEditWidgetFactory;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The instance listens to all of its own widgets, so widgetSelected tells the buttons apart by
 * event source.
 */
public class LangFilesContentUI implements ModifyListener, SelectionListener {
	
	private LangRLRoutineFilesTab tab;
	private Composite container;
	 
	/**
	 * This is the tab's routine, taken at construction; refreshSection reloads from this same
	 * object.
	 */
	private com.ibm.etools.rlogic.RLRoutine routine = null;
	
	/**
	 * Set by edits and by list changes, and cleared only by copyFilesPanelDataTo.
	 */
	private boolean bPanelDirty = false;
	/**
	 * Filled lazily from the first target's extended options and then kept, so later copies write
	 * into that same options object even when a different target is passed.
	 */
	protected com.ibm.etools.rlogic.RLExtendedOptions targetOptions = null;	
	/**
	 * Stays false while the constructor fills the widgets, so modifyText ignores those changes.
	 */
	protected boolean bInitialDataSet = false;
	private LangRLRoutineGeneralTab fPage;
	
	RLRoutineEditWidgetFactory factory;

	public org.eclipse.swt.widgets.Text name;
	public org.eclipse.swt.widgets.Text jarFile;
	public org.eclipse.swt.widgets.Label JavaLbl;
	
	public org.eclipse.swt.widgets.Button removeButton1;
	public org.eclipse.swt.widgets.Button viewButton;	
	protected org.eclipse.swt.widgets.Label tabDesc;		
	protected org.eclipse.swt.widgets.Label nameLbl;	
	protected org.eclipse.swt.widgets.Label jarFileLbl;
	protected org.eclipse.swt.widgets.Label JarLbl;	
    protected org.eclipse.swt.widgets.List JavaList;
    protected org.eclipse.swt.widgets.List jarList;
	protected com.ibm.etools.subuilder.view.DialogShowJarContent jarDialog;
	protected org.eclipse.swt.widgets.Button addButton1;
	protected org.eclipse.swt.widgets.FileDialog fileDialog;
	
	/**
	 * Controls whether Add and Remove are visible; the enable helpers only touch buttons that are
	 * visible.
	 */
	private static boolean SHOWBUTTON = true;
	private boolean bViewOnly = false;

	public LangFilesContentUI(LangRLRoutineFilesTab tab) {
		super();
		this.tab = tab;
		factory = SUBuilderPlugin.getWidgetFactory();
		
		container = factory.createComposite(tab.getComposite(), SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
	   	layout.verticalSpacing = 12;
	   	layout.makeColumnsEqualWidth = true;
		container.setLayout(layout);
		container.setLayoutData(GridUtil.createFill());

		routine = tab.getRoutine();
   	 
   	 	createFileName(container);	
		createJarFileName(container);	
		createJarLabel(container);		
	    createJarAreaAndButtons(container);
	    
	    SUBuilderUtilityImpl.setDCFolder(routine);
	    
 	    // The routine must be an RLStoredProcedure for this cast to succeed.
 	    if (routine != null) copyFilesDataToPanel((RLStoredProcedure)routine);
		// paint the panel
		factory.paintBordersFor(container);
		bInitialDataSet = true;
		
    	 // Read-only editors get every control disabled before the listeners are attached.
    	 if (((LangRLEditor)tab.getEditor()).getReadOnly()) {
    	 	setViewOnly();   
    	 }

		addListeners();
  	}

	
	/**
	 * Acts only for Java routines. The source and extended-option collections must each hold at
	 * least one element, because the first of each is read unchecked. The jar list is cleared
	 * before it is refilled, so repeated refreshes don't duplicate entries. An empty result
	 * disables Remove and View.
	 */
	public void copyFilesDataToPanel(RLStoredProcedure initSP) {
		com.ibm.etools.rlogic.RLRoutine rt = (com.ibm.etools.rlogic.RLRoutine) initSP; 
		if(((LangRLEditor)tab.getEditor()).isJava()){
			String fileName = null; 
			if(((RLSource) rt.getSource().iterator().next()).getFileName() != null){
				 fileName = ((RLSource) rt.getSource().iterator().next()).getFileName();

					setNameText(fileName);
			}
			if(rt.getJarName() != null && rt.getJarName().length() > 0){
				setJarFileText(rt.getJarName());
			}
			String classpathJar = null;

			classpathJar = ((RLExtendedOptions) rt.getExtOptions().get(0)).getClasspathCompileJars();
			
			jarList.removeAll();
			if(classpathJar != null && classpathJar.length() > 0){
				// Splits on semicolon, tab, CR and LF, and StringTokenizer skips empty tokens, so
				// "a.jar;;b.jar" yields the two items "a.jar" and "b.jar".
				java.util.StringTokenizer st = new java.util.StringTokenizer(classpathJar, ";\t\n\r",false);
				while(st.hasMoreTokens()){
					String jarTokenized = st.nextToken();
					addToJarListModel(jarTokenized);
					
				}
			}
			if(isJarListEmpty()){
				setRemoveButtonEnabled(false);
				setViewButtonEnabled(false);
				
			}
		}
		
	}

	
	/**
	 * Spans all three grid columns and wraps, so the description takes a full row.
	 */
	protected void createDescLabel(Composite parent){
		String desc = com.ibm.db2.tools.dev.dc.mri.CMResources.getString(626);
		tabDesc = factory.createLabel(parent, desc, SWT.LEFT | SWT.WRAP);
		GridData gd1 = new GridData();
		gd1.horizontalSpan = 3;
		gd1.horizontalAlignment = gd1.FILL;
		gd1.grabExcessHorizontalSpace = true;
		tabDesc.setLayoutData(gd1);
	}
	
	/**
	 * The label takes one column and the text spans two, which fills one row of the three-column
	 * grid.
	 */
	protected void createFileName(Composite parent) {
		nameLbl = factory.createLabel(parent, 
				SUBuilderPlugin.createMnemonic(627), 
				SWT.LEFT);
		name = factory.createText(parent, "", SWT.NULL);
		name.setEditable(false);
		WorkbenchHelp.setHelp(name, "com.ibm.etools.subuilder.sp_filespanel_name"); //$NON-NLS-1$
		// create layout for name text widget so it fills up horizontal space
		GridData gd1 = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd1.horizontalSpan = 2;
		name.setLayoutData(gd1);

	}

	protected void createJarFileName(Composite parent) {
		
		jarFileLbl = factory.createLabel(parent, 
				SUBuilderPlugin.createMnemonic(628), 
				SWT.LEFT);

		jarFile = factory.createText( parent, "", SWT.NULL );
		jarFile.setEditable(false);
		WorkbenchHelp.setHelp(jarFile, "com.ibm.etools.subuilder.sp_filespanel_jarfilename"); //$NON-NLS-1$
		// create layout for Jar File Name and its text widget so it fills up horizontal space 
		GridData gd1 = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd1.horizontalSpan = 2;
		jarFile.setLayoutData(gd1);
	}
	/**
	 * Spans all three columns, so the list below it starts on a fresh row.
	 */
	protected void createJarLabel(Composite parent){		
		String desc = com.ibm.db2.tools.dev.dc.mri.CMResources.getString(630);
		JarLbl = factory.createLabel(parent, desc, SWT.LEFT);
		
		GridData gd1 = new GridData();
		gd1.horizontalSpan = 3;
		gd1.horizontalAlignment = gd1.FILL;
		gd1.grabExcessHorizontalSpace = true;
		JarLbl.setLayoutData(gd1);	
	}
	/**
	 * The jar list takes two columns and grows in both directions, while the button column takes
	 * the third column, top-aligned with a vertical span of 3.
	 */
	protected void createJarAreaAndButtons(Composite parent) {
		
		GridData gd1 = new GridData(); 
		gd1.grabExcessHorizontalSpace = true;
		gd1.grabExcessVerticalSpace = true;
		gd1.horizontalAlignment = gd1.FILL;
		gd1.verticalAlignment = gd1.FILL;
		gd1.horizontalSpan = 2;		
		jarList = new List(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		WorkbenchHelp.setHelp(jarList, "com.ibm.etools.subuilder.sp_filespanel_jarlist"); //$NON-NLS-1$
		jarList.setLayoutData(gd1);	
		
		// buttons
		GridLayout glCButtons = new GridLayout();
	    GridData gdCButtons = new GridData();
	    gdCButtons.verticalSpan = 3;
	    gd1.grabExcessHorizontalSpace = true;
	    gdCButtons.verticalAlignment = GridData.BEGINNING;
	    Composite cmpButtons =  factory.createComposite(parent, SWT.NULL);
	    cmpButtons.setLayout(glCButtons);
	    cmpButtons.setLayoutData(gdCButtons);
	    
	    GridData gdBtnAdd = new GridData();
	    gdBtnAdd.horizontalAlignment = GridData.FILL;
	    addButton1 = factory.createButton(cmpButtons, 
				SUBuilderPlugin.createMnemonic(631), 
				SWT.PUSH);
	    WorkbenchHelp.setHelp(addButton1, "com.ibm.etools.subuilder.sp_filespanel_add"); //$NON-NLS-1$
	    addButton1.setLayoutData(gdBtnAdd);
	    // Unlike Add and Remove, View is always visible.
	    addButton1.setVisible( LangFilesContentUI.SHOWBUTTON );
	    
	    GridData gdBtnUp = new GridData();
	    gdBtnUp.horizontalAlignment = GridData.FILL;
	    viewButton =  factory.createButton(cmpButtons, 
				SUBuilderPlugin.createMnemonic(634), 
				SWT.PUSH);
	    WorkbenchHelp.setHelp(viewButton, "com.ibm.etools.subuilder.sp_filespanel_view"); //$NON-NLS-1$
	    viewButton.setLayoutData(gdBtnUp);
	    
	    GridData gdBtnRemove = new GridData();
	    gdBtnRemove.horizontalAlignment = GridData.FILL;
	    removeButton1 =  factory.createButton(cmpButtons, 
				SUBuilderPlugin.createMnemonic(633), 
				SWT.PUSH);
	    WorkbenchHelp.setHelp(removeButton1, "com.ibm.etools.subuilder.sp_filespanel_remove"); //$NON-NLS-1$
	    removeButton1.setLayoutData(gdBtnRemove); 
	    removeButton1.setVisible(LangFilesContentUI.SHOWBUTTON);

		factory.paintBordersFor( cmpButtons );
	}
	
	public void disableButtons(){
		addButton1.setEnabled(false);
		viewButton.setEnabled(false);
		removeButton1.setEnabled(false);
	}
	public void setPreviousValues(){
		
	}
	public boolean isPanelDirty() {
		return bPanelDirty;
	}
	/**
	 * Only the classpath is written back; the name and jar-file fields are never copied out. The
	 * dirty flag is cleared even for non-Java editors.
	 */
	public void copyFilesPanelDataTo(RLStoredProcedure targetSP) {
		if(targetOptions == null)targetOptions = (RLExtendedOptions)targetSP.getExtOptions().iterator().next();
		if(((LangRLEditor)tab.getEditor()).isJava()){
			String classpathJar = "";
			classpathJar = getJarClasspath();
			targetOptions.setClasspathCompileJars(classpathJar);
		}
		bPanelDirty = false;
	}
	/**
	 * Changes made before bInitialDataSet is set are ignored; after that, each edit marks the
	 * panel dirty and updates the editor.
	 */
	public void modifyText(ModifyEvent e) {
	    if (bInitialDataSet) {
		    bPanelDirty = true;		    
		    ((LangRLEditor)tab.getEditor()).updateDirtyStatus();
	    }		
	}

	
	/**
	 * Listeners are removed around the reload because bInitialDataSet is already true, and without
	 * this the reloaded text would mark the editor dirty.
	 */
	public void refreshSection() {
		removeListeners();
		copyFilesDataToPanel((RLStoredProcedure)routine);
		addListeners();
	}


    /**
     * The null checks let this run whether or not each widget has been created.
     */
    public void addListeners(){
    	if (name != null) {
    		name.addModifyListener(this);
    	}
    	if (jarFile != null) {
    		jarFile.addModifyListener(this);
    	}
    	if (addButton1 != null) {
    		addButton1.addSelectionListener(this);
    	}
    	if (removeButton1 != null) {
    		removeButton1.addSelectionListener(this);
    	}
    	if (viewButton != null) {
    		viewButton.addSelectionListener(this);
    	}
    }
    
    public void removeListeners(){
    	if (name != null) {
    		name.removeModifyListener(this);
    	}
    	if (jarFile != null) {
    		jarFile.removeModifyListener(this);
    	}
    	if (addButton1 != null) {
    		addButton1.removeSelectionListener(this);
    	}
    	if (removeButton1 != null) {
    		removeButton1.removeSelectionListener(this);
    	}
    	if (viewButton != null) {
    		viewButton.removeSelectionListener(this);
    	}
    }

	public void widgetDefaultSelected(SelectionEvent evt) {
		
	}
	public void widgetSelected(SelectionEvent evt) {
		Object source = evt.getSource();
		// For Add, cancelling the dialog returns null, so nothing is added and the dirty state
		// stays the same.
		if (source.equals(addButton1)) {
			fileDialog = new FileDialog(((org.eclipse.ui.plugin.AbstractUIPlugin)SUBuilderPlugin.getPlugin()).getWorkbench().getActiveWorkbenchWindow().getShell(), 
					SWT.OPEN); //style
			fileDialog.setText(CMResources.get( 636 ));
			String[] extension = {"*.jar"}; //$NON-NLS-1$
			fileDialog.setFilterExtensions(extension);
			String fname = fileDialog.open();
			
			if (fname != null) {
				jarList.add(fname);
				bPanelDirty = true;
				((LangRLEditor)tab.getEditor()).updateDirtyStatus();
			}  
			// Remove and View are enabled only when they are visible and the list is non-empty.
			if( jarList.getItemCount() != 0 ){
				if(removeButton1.isVisible())removeButton1.setEnabled(true);
				if(viewButton.isVisible())viewButton.setEnabled(true);
			}
		}else 
			if(evt.getSource() == viewButton){
			JarFile selectedJar = null;
			if( jarList.getSelectionCount() > 0 ){
				// Only the first selected item is shown, even when several items are selected.
				File selectedFile = new File(jarList.getItem(jarList.getSelectionIndex()));
		
				try {
					selectedJar = new JarFile(selectedFile);
				} catch (IOException ioExc) {
				}
				// the selected file could not be opened as a JAR
				if (selectedJar == null) {
					return;
				}
				// The capacity starts at 2, and an increment of 0 makes the Vector double its size
				// each time it grows.
				Vector entList = new Vector(2,0);
				// build  a list of names for entries in JAR file.
				for (Enumeration entries = selectedJar.entries();
					 entries.hasMoreElements();
				) {
					ZipEntry currentEntry = (ZipEntry) entries.nextElement();
					entList.addElement(currentEntry.getName());
				}
				jarDialog = new com.ibm.etools.subuilder.view.DialogShowJarContent(((org.eclipse.ui.plugin.AbstractUIPlugin)SUBuilderPlugin.getPlugin()).getWorkbench().getActiveWorkbenchWindow().getShell(),						
						selectedJar.getName(), entList);
				 jarDialog.open();
			}
		}else if(evt.getSource() == removeButton1){
			// Removes all selected items at once, then disables Remove and View when the list has
			// become empty.
			int[] indices = jarList.getSelectionIndices();
			jarList.remove(indices);
			bPanelDirty = true;
			((LangRLEditor)tab.getEditor()).updateDirtyStatus();
			
			if( jarList.getItemCount() == 0 ){
				if(removeButton1.isVisible())removeButton1.setEnabled(false);
				if(viewButton.isVisible())viewButton.setEnabled(false);
			}
		}
	}
	
	public void addToJarListModel(String jarPath) {
		jarList.add(jarPath);
	}
	
	/**
	 * Joins the items with ";" and strips the trailing one, so the items "a.jar" and "b.jar" give
	 * "a.jar;b.jar;" and then "a.jar;b.jar". An empty list gives "".
	 */
	public String getJarClasspath() {
		String classpathJar = "";
		String strTemp[] = jarList.getItems();
		int totListItems = jarList.getItemCount();
		String file = null;
		for( int val =0; val< totListItems; val ++ ){
			file = strTemp[val];
			classpathJar+=file + ";";
		}
		if(classpathJar.length()>0)classpathJar = classpathJar.substring(0,classpathJar.length()-1);
		return classpathJar;
	}
	
	public boolean isJarListEmpty() {
		if( jarList.getItemCount() == 0 ){
			return true;
		}
		return false;
	}
	/**
	 * A null name leaves the field as it is.
	 */
	public void setNameText(String strJarName) {
		if(name != null)
			if(strJarName != null)
				name.setText(strJarName);
	}
	public void setJarFileText(String fileName) {
		jarFile.setText(fileName);
	}
	/**
	 * A hidden button keeps its current enabled state.
	 */
	public void setRemoveButtonEnabled(boolean bTrue) {
		if(removeButton1.isVisible())removeButton1.setEnabled(bTrue);
	}
	
	public void setViewButtonEnabled(boolean bTrue) {
		if(viewButton.isVisible())viewButton.setEnabled(bTrue);
	}	
	
	/**
	 * Disables every control and records the mode in bViewOnly; nothing in this class enables them
	 * again.
	 */
	public void setViewOnly(){
		
		bViewOnly = true;

		name.setEditable(false);
		jarFile.setEditable(false);
		removeButton1.setEnabled(false);
		viewButton.setEnabled(false);

		jarList.setEnabled(false);
		addButton1.setEnabled(false);
	}
	
	public boolean isViewOnly(){
		return bViewOnly;
	}
}
