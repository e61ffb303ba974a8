/*
 * Builds an SWT panel inside a routine editor tab that shows a file name, a jar file name and a
 * list of jar paths, with Add, View and Remove buttons for that list. The constructor lays out the
 * widgets on a three-column grid and fills them through copyFilesDataToPanel, which does nothing
 * here and is meant to be overridden. It then sets bInitialDataSet, switches to view-only if the
 * editor is read-only, and only then registers itself as modify and selection listener. Text edits
 * and list changes set bPanelDirty and ask the editor to refresh its dirty state;
 * copyFilesPanelDataTo clears the flag, and getJarClasspath turns the list into one
 * semicolon-joined string.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.RoutinesPlugin;
import com.ibm.datatools.routines.core.ui.dialogs.DialogShowJarPackages;
import com.ibm.datatools.routines.editors.util.GridUtil;
import com.ibm.datatools.routines.editors.util.RoutineEditWidgetFactory;
import com.ibm.db.models.db2.DB2ExtendedOptions;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;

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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

public class LangFilesContentUI implements ModifyListener, SelectionListener {

	// ---------------------------------------------------------
	// Constants
	// ---------------------------------------------------------
	public static final String COPY_RIGHT = "  Licensed Materials - Property" //$NON-NLS-1$
			+ " of IBM, 5724-T07, Copyright IBM Corp. 2002 All rights reserved.  " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure" //$NON-NLS-1$
			+ " restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// ---------------------------------------------------------
	// Members
	// ---------------------------------------------------------
	private LangRLRoutineFilesTab tab;
	private Composite container;
	/**
	 * Taken from the tab in the constructor and cast to DB2Procedure whenever the panel is filled,
	 * so a routine of another kind would raise ClassCastException there.
	 */
	private DB2Routine routine = null;
	private boolean bPanelDirty = false;
	/**
	 * Looked up on the first call to copyFilesPanelDataTo and reused after that.
	 */
	protected DB2ExtendedOptions targetOptions = null;
	/**
	 * Stays false while the constructor fills the widgets, so modifyText cannot mark the panel
	 * dirty during the initial fill.
	 */
	protected boolean bInitialDataSet = false;
	private LangRLRoutineGeneralTab fPage;
	RoutineEditWidgetFactory factory;
	public Text name;
	public Text jarFile;
	public Label JavaLbl;
	public Button removeButton1;
	public Button viewButton;
		
	// ---------------------------------------------------------
	// Components
	// ---------------------------------------------------------
	protected Label tabDesc;
	protected Label nameLbl;
	protected Label jarFileLbl;
	protected Label JarLbl;
	protected List JavaList;
	protected List jarList;
	protected DialogShowJarPackages jarDialog;
	protected Button addButton1;
	protected FileDialog fileDialog;

	/**
	 * Static, so it applies to every instance; it controls the visibility of the Add and Remove
	 * buttons but not the View button.
	 */
	private static boolean SHOWBUTTON = true;
	
	private boolean bViewOnly = false;

	public LangFilesContentUI(LangRLRoutineFilesTab tab) {
		this.tab = tab;
		this.factory = RoutinesPlugin.getWidgetFactory();
		// Parent is the tab's composite; the three equal-width columns below hold a label in the
		// first column and a field spanning the other two.
		this.container = factory.createComposite(tab.getComposite(),
				SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.verticalSpacing = 12;
		layout.makeColumnsEqualWidth = true;

		container.setLayout(layout);
		container.setLayoutData(GridUtil.createFill());

		this.routine = tab.getRoutine();

		createFileName(container);
		createJarFileName(container);		
		createJarLabel(container);	
		createJarAreaAndButtons(container);

		if (this.routine != null)
		{
			// Filled before listeners are attached, so setting the field texts here fires no dirty
			// marking.
			copyFilesDataToPanel((DB2Procedure) this.routine);
		}

		factory.paintBordersFor(container);
		
		// set initial data flag to true
		bInitialDataSet = true;
		
		// View-only mode is applied after the widgets exist, because setViewOnly dereferences
		// every button, text and the list.
		if ( tab.getEditor().getReadOnly() )
		{
			setViewOnly();
		}
		
		// Listeners come last so none of the setup above counts as a user edit.
		addListeners();		
	}

	// This is an empty shell method that will be overridden by subclasses
	// This method is where all the population of local panel widgets goes
	public void copyFilesDataToPanel(DB2Procedure initSP) {
	}

	/**
	 * Not called by the constructor; when used, the wrapping description spans all three columns.
	 */
	protected void createDescLabel(Composite parent) {
		String desc = RoutinesMessages.SP_PROP_FILES_DESC;
		tabDesc = factory.createLabel(parent, desc, SWT.LEFT
				| SWT.WRAP);
		GridData gridData = new GridData();
		gridData.horizontalSpan = 3;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;		
		tabDesc.setLayoutData(gridData);

	}

	///////////////////////////////////
	// Create Java Filename section for Panel
	///////////////////////////////////	
	protected void createFileName(Composite parent) {

		// create name group
		nameLbl = factory.createLabel(parent,
				RoutinesMessages.MQ_OPTIONS_PAGE_FILENAME,
				SWT.LEFT|SWT.NONE);
		name = factory.createText(parent, "", SWT.NONE); //$NON-NLS-1$
		// Read-only display; its text is set from code through setNameText or the subclass fill
		// method.
		name.setEditable(false);
		WorkbenchHelp.setHelp(
			name,
			"com.ibm.etools.subuilder.sp_filespanel_name");		
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 2;
		name.setLayoutData(gridData);		

	}
	
	///////////////////////////////////
	// Create Jar Filename section for Panel
	///////////////////////////////////	
	protected void createJarFileName(Composite parent) {
  

		jarFileLbl = factory.createLabel(parent,
				RoutinesMessages.SP_PROP_FILES_JAR,
				SWT.LEFT|SWT.NONE);
		jarFile = factory.createText(parent, "", SWT.NONE); //$NON-NLS-1$
		jarFile.setEditable(false);
		WorkbenchHelp.setHelp(
			jarFile,
			"com.ibm.etools.subuilder.sp_filespanel_jarfilename");		
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 2;
		jarFile.setLayoutData(gridData);
	}

	///////////////////////////////////
	// Create Java section label for Panel
	///////////////////////////////////	
	protected void createJarLabel(Composite parent) {
		String desc = RoutinesMessages.SP_PROP_FILES_LABEL2;
		JarLbl = factory.createLabel(parent, desc, SWT.LEFT);		
		GridData gridData = new GridData();
		gridData.horizontalSpan = 3;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;		
		JarLbl.setLayoutData(gridData);

	}
	
	///////////////////////////////////
	// Create Jar List area and buttons for Panel
	///////////////////////////////////	
	protected void createJarAreaAndButtons(Composite parent) {
		GridData gridData;

		gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalSpan = 2;
		// Takes two columns and grabs spare space both ways, leaving the third column for the
		// button composite created below.
		jarList = new List(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		WorkbenchHelp.setHelp(jarList, "com.ibm.etools.subuilder.sp_filespanel_jarlist");
		jarList.setLayoutData(gridData);

		GridLayout glCButtons = new GridLayout();
		GridData gdCButtons = new GridData();
		// Spans three rows so the stacked buttons stay beside the list at its top.
		gdCButtons.verticalSpan = 3;
        gridData.grabExcessHorizontalSpace = true;				
		gdCButtons.verticalAlignment = GridData.BEGINNING;
		
		Composite cmpButtons = factory.createComposite(parent, SWT.NONE);
		cmpButtons.setLayout(glCButtons);
		cmpButtons.setLayoutData(gdCButtons);

		// Add button
		GridData gdBtnAdd = new GridData();
		gdBtnAdd.horizontalAlignment = GridData.FILL;
		addButton1 = factory.createButton(cmpButtons, RoutinesMessages.SP_PROP_FILES_ADD, SWT.PUSH);
		WorkbenchHelp.setHelp(
			addButton1,
			"com.ibm.etools.subuilder.sp_filespanel_add");		
				
		addButton1.setLayoutData(gdBtnAdd);
		// Add and Remove follow SHOWBUTTON; View is always visible.
		addButton1.setVisible(SHOWBUTTON);	// if false, set them not visible

		// View button
		GridData gdBtnView = new GridData();
		gdBtnView.horizontalAlignment = GridData.FILL;
		viewButton = factory.createButton(cmpButtons, RoutinesMessages.SP_PROP_FILES_VIEW, SWT.PUSH);
		WorkbenchHelp.setHelp(
			viewButton,
			"com.ibm.etools.subuilder.sp_filespanel_view");
			
		viewButton.setLayoutData(gdBtnView);

		// Remove button
		GridData gdBtnRemove = new GridData();		
		gdBtnRemove.horizontalAlignment = GridData.FILL;		
		removeButton1 = factory.createButton(cmpButtons, RoutinesMessages.SP_PROP_FILES_REMOVE, SWT.PUSH);
		WorkbenchHelp.setHelp(
			removeButton1,
			"com.ibm.etools.subuilder.sp_filespanel_remove");		


		removeButton1.setLayoutData(gdBtnRemove);
		removeButton1.setVisible(SHOWBUTTON);
				
		factory.paintBordersFor(cmpButtons);
		
	}

	public void disableButtons (){
		this.addButton1.setEnabled(false);
		this.viewButton.setEnabled(false);
		this.removeButton1.setEnabled(false);
	}

	public void setPreviousValues() {}

	public boolean isPanelDirty() {
		return bPanelDirty;
	}

	/**
	 * Caches the first extended option of the target procedure, so the procedure must have at
	 * least one or iterator().next() throws NoSuchElementException; the dirty flag is then cleared
	 * as the panel's data counts as saved.
	 */
	public void copyFilesPanelDataTo(DB2Procedure targetSP) {
	   //to get the target options					
						
						   if ( targetOptions == null )
						   {
						   		targetOptions = (DB2ExtendedOptions)targetSP.getExtendedOptions().iterator().next();
						   }			
		bPanelDirty = false;
	}

	public void modifyText(ModifyEvent e)
	{
		// Ignores changes made before the constructor finished filling the panel.
		if(this.bInitialDataSet) {
			bPanelDirty=true;
			tab.getEditor().updateDirtyStatus();
		}
	}

	public void refreshSection() {
		// Listeners are detached around the refill so reloading the text fields from the routine
		// does not mark the panel dirty.
		removeListeners();
			
		copyFilesDataToPanel((DB2Procedure)routine);
				
		addListeners();
	}
	
	public void addListeners() {

		// Each registration is guarded, so the panel tolerates a widget that was never created.
		if (name != null)		
			name.addModifyListener(this);
		if (this.jarFile != null)
			jarFile.addModifyListener(this);		
		if (this.addButton1 != null)			    
			addButton1.addSelectionListener(this);	
		if (this.removeButton1 != null)			    
			removeButton1.addSelectionListener(this);					
		if (this.viewButton != null)			    		
			viewButton.addSelectionListener(this);		    
	}

	public void removeListeners() {
		if (name != null)
			name.removeModifyListener(this);
        if (this.jarFile != null)
            jarFile.removeModifyListener(this);                        
        if (this.addButton1 != null)
        	this.addButton1.removeSelectionListener(this);	            
        if (this.removeButton1 != null)
        	this.removeButton1.removeSelectionListener(this);         
        if (this.viewButton != null) 
        	this.viewButton.removeSelectionListener(this);
	}

	/**
	 * Default selection, such as pressing Enter on a button, is ignored.
	 */
	public void widgetDefaultSelected(SelectionEvent evt) {

	}
	
	
	///////////////////////////////////
	// handles events for buttons
	///////////////////////////////////	
	public void widgetSelected(SelectionEvent evt) {

		
		Object source = evt.getSource();
		
		if (source.equals(this.addButton1))   // Add a jar file to the jar list
		{
			
			// A cancelled dialog returns null, in which case nothing is added and the dirty flag
			// is left alone.
			fileDialog = new FileDialog (RoutinesPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.OPEN);
	     fileDialog.setText(RoutinesMessages.SP_PROP_FILES_CHOOSER_TITLEJAR);
	     String [] extension = new String[1];
	     extension [0] = "*.jar"; //$NON-NLS-1$

	     fileDialog.setFilterExtensions(extension);					     
	     
	     // open up file selection dialog
   	  String fname = fileDialog.open();	
   	  
   	  if (fname != null)  {
   	  	 
   	  	 jarList.add(fname);
   	  	 bPanelDirty=true;      	  	 
   	 	tab.getEditor().updateDirtyStatus();
   	  } 
   	  
   	// Runs even after a cancel, so Remove and View become enabled whenever the list holds at least
   	// one path and the button is visible.
   	if (jarList.getItemCount() != 0)	  {
		   	if (this.removeButton1.isVisible())
		   			removeButton1.setEnabled(true);
			if (this.viewButton.isVisible())
					viewButton.setEnabled(true);   	
	}
	 	  		
		}
		else if  (source == viewButton)   // This is if the pop up dialog appears (View a jar file in the Java Package list for the selected jar file)
		{
			JarFile selectedJar = null;
			if(jarList.getSelectionCount() > 0) {
				// Only the item at getSelectionIndex is opened; with nothing selected the View
				// button does nothing.
				File selectedjarFile = new File(jarList.getItem(jarList.getSelectionIndex()));

				try {
					selectedJar = new JarFile(selectedjarFile);
				} catch(IOException ex) {
				}

				// the jar could not be opened
				if (selectedJar == null)
					return;

				// Capacity 2 with increment 0 makes the Vector double when full, growing 2, 4, 8
				// as entry names are added.
				Vector javaFiles = new Vector(2, 0);
				Enumeration enu = selectedJar.entries();
					
				while(enu.hasMoreElements()) {
					// Every entry name is collected, directories included, in the order the jar
					// lists them.
					javaFiles.addElement(((ZipEntry)enu.nextElement()).getName());
				}
				jarDialog = new DialogShowJarPackages(RoutinesPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell(), selectedJar.getName(), javaFiles);
				jarDialog.open();			
			}
			
		}
		else if (source == removeButton1)   // Remove a jar in the jar list
		{			
			int[] seljar = jarList.getSelectionIndices();
			// Removes all selected items at once; the panel is marked dirty even when no item was
			// selected.
			jarList.remove(seljar);
			this.bPanelDirty = true;
			tab.getEditor().updateDirtyStatus();
			
			// Once the list is empty, Remove and View are disabled so they cannot act on nothing;
			// Add stays enabled.
			if (jarList.getItemCount() == 0)			
			{

				if (this.removeButton1.isVisible())
					this.removeButton1.setEnabled(false);	 
				if (this.viewButton.isVisible())
					this.viewButton.setEnabled(false);
			}
		}

	}

	/**
	 * Adds without marking the panel dirty, which suits filling the list from stored data.
	 */
	public void addToJarListModel(String jarPath)
	{
		jarList.add(jarPath);
	}
	
	/**
	 * Joins the list items in display order with ";". For items "a.jar" and "b.jar" the loop
	 * builds "a.jar;b.jar;" and the trailing ";" is then cut, giving "a.jar;b.jar"; an empty list
	 * yields "".
	 */
	public String getJarClasspath() 
	{
		String classpathJar = ""; //$NON-NLS-1$
		int idx = 0;
		
		String [] jars = jarList.getItems();

		for (idx = 0; idx < jars.length; idx++)
		{
			classpathJar +=  jars[idx] + ";"; //$NON-NLS-1$
		}
		
		// strip the trailing separator
		if (classpathJar.length() > 0)
		{
			classpathJar = classpathJar.substring(0,classpathJar.length()-1);
		}
		
			
	  return classpathJar;
	}
	
	public boolean isJarListEmpty()
	{
		if (jarList.getItemCount() == 0)
			return true;
			
		return false;
	}
	
	public void setNameText(String text){

		// A null text or a missing name field leaves the field unchanged.
		if (this.name != null && text != null) {
			name.setText(text);
		}

		return;
	}

	/**
	 * Unlike setNameText, the text goes straight to the field with no null check.
	 */
	public void setJarFileText(String text){
		this.jarFile.setText(text);
		return;
	}	

	public void setRemoveButtonEnabled(boolean bool){
		// SWT's isVisible also checks the ancestors, so while the panel itself is hidden this call
		// leaves the button's enabled state unchanged.
		if (this.removeButton1.isVisible())
			this.removeButton1.setEnabled(bool);
	}
	
	public void setViewButtonEnabled(boolean bool){
		if (this.viewButton.isVisible())
			this.viewButton.setEnabled(bool);
	}	
	
	/**
	 * Disables every control including the list itself, and records the mode for isViewOnly;
	 * nothing here turns the mode off again.
	 */
	public void setViewOnly()
	{
		bViewOnly = true;

		name.setEditable(false);
		jarFile.setEditable(false);
		removeButton1.setEnabled(false);
		viewButton.setEnabled(false);
		jarList.setEnabled(false);
		addButton1.setEnabled(false);
	}
	
	public boolean isViewOnly()
	{
		return bViewOnly;
	}	

}
