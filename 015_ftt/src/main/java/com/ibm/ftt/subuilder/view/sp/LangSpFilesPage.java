/*
 * Shows the files that belong to a Java stored procedure on a property page. createContents loads
 * the EMF resource behind the selected IFile and keeps the first RLStoredProcedure it finds. Only
 * when that procedure's language is Java does it build a three-column grid: read-only name and
 * jar-file fields, and a jar list with add, view and remove buttons. It then registers the page
 * with the LangSpPropertyViewMgr singleton, has that manager's assist copy the procedure's file
 * data into the panel, and disables the buttons. The page listens to its own buttons, and the
 * public setters form the panel interface for filling fields and toggling buttons.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpFilesPanel;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.etools.subuilder.view.DialogShowJarContent;
import com.ibm.ftt.subuilder.mgr.LangSpPropertyViewMgr;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class LangSpFilesPage extends PropertyPage implements ISpFilesPanel, SelectionListener{

	/**
	 * Read-only text holding the procedure's file name; created only for Java procedures.
	 */
	public  Text					name;
	public  Text						jarFile;

	
	public Label JavaLbl;
	public  Button						removeButton1;
	public Button viewButton;

    /**
     * First RLStoredProcedure found in the loaded resource; shared with callers through getRlSP.
     */
    protected RLStoredProcedure		theSP;
	protected Label					tabDesc;
	protected Label					nameLbl;
	protected Label					jarFileLbl;

    protected Label 				JarLbl;
	protected List					JavaList;

	
	protected List					jarList;

	protected DialogShowJarContent	jarDialog;

	protected Button				addButton1;

	protected FileDialog			fileDialog;

	// Whether the add and remove buttons are shown
	private static boolean SHOWBUTTON = true;

	/**
	 * The scan stops at the first stored procedure in the resource. For any language other than
	 * Java (case-insensitive), the composite comes back empty and no manager registration happens.
	 */
	protected Control createContents(Composite parent){
		// Retrieve the Stored Procedure from the resource.
		Object element = getElement();
		if (element instanceof IFile){
			IFile file = (IFile)element;
			Resource resource = RSCCoreUIUtil.loadDoc(file);
			java.util.List contents = resource.getContents();
			Iterator it = contents.iterator();
			while (it.hasNext()){
				Object next = it.next();
				if (next instanceof RLStoredProcedure)
				{
					theSP = (RLStoredProcedure)next;
					break;
				}
			}
		}
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Labels take one column and the text fields span the other two; the jar list spans two
		// columns and the button panel takes the third.
		layout.numColumns = 3;
		layout.verticalSpacing = 12;
		composite.setLayout(layout);
		

		if (((RLRoutine)theSP).getLanguage().equalsIgnoreCase("Java")){
		    createFileName(composite);
			createJarFileName(composite);
			
			createJarLabel(composite);
			createJarAreaAndButtons(composite);

			// The widgets must exist before the copy, because the copy fills them. disableButtons
			// runs last, so all three buttons end disabled whatever the copy did.
			SUBuilderUtilityImpl.setDCFolder(theSP);
			LangSpPropertyViewMgr.getInstance().setSPFilesPage(this);
			LangSpPropertyViewMgr.getInstance().getPropertyViewAssist().copyFilesDataToPanel(theSP);
			disableButtons();
		}
		
	
		return composite;
	}

	
	
	
	/**
	 * Wrapping description label that spans all three columns and grows with the page width.
	 */
	protected void createDescLabel(Composite parent){
    	String desc = CMResources.getString(626);
        tabDesc  = new Label(parent, SWT.LEFT | SWT.WRAP);
        tabDesc.setText(desc);
        
        GridData gridData = new GridData();   
        gridData.horizontalSpan = 3;
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        tabDesc.setLayoutData(gridData);
        
	}
	/**
	 * Label in the first column, with a non-editable text spanning the remaining two.
	 */
	protected void createFileName(Composite parent){
		nameLbl = new Label(parent, SWT.LEFT);
		nameLbl.setText(SUBuilderPlugin.createMnemonic(627));
		name = new Text(parent, SWT.SINGLE | SWT.BORDER);
		name.setEditable(false);	
		WorkbenchHelp.setHelp(name, "com.ibm.etools.subuilder.sp_filespanel_name"); 
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 2;
		name.setLayoutData(gridData);
	}
	

	protected void createJarFileName(Composite parent){
		jarFileLbl = new Label(parent, SWT.LEFT);
		jarFileLbl.setText(SUBuilderPlugin.createMnemonic(628));
		jarFile = new Text(parent, SWT.SINGLE | SWT.BORDER);
		jarFile.setEditable(false);	
		WorkbenchHelp.setHelp(jarFile, "com.ibm.etools.subuilder.sp_filespanel_jarfilename"); 
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
	    gridData.horizontalSpan = 2;
		jarFile.setLayoutData(gridData);
	}
	
	/**
	 * Heading label for the jar list, filling a whole row.
	 */
	protected void createJarLabel(Composite parent){
    	String desc = CMResources.getString(630);
    	JarLbl  = new Label(parent, SWT.LEFT);
        JarLbl.setText(desc);
        
        GridData gridData = new GridData();   
        gridData.horizontalSpan = 3;
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        JarLbl.setLayoutData(gridData);
        
	}

	
	/**
	 * The jar list grows both ways across two columns. The button panel sits in the third column,
	 * aligned to the top and spanning three rows.
	 */
	protected void createJarAreaAndButtons(Composite parent){		
		GridData gridData = new GridData();  
		gridData.grabExcessHorizontalSpace  = true;
		gridData.grabExcessVerticalSpace = true;		
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalSpan = 2;
		jarList = new List(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		
		WorkbenchHelp.setHelp(jarList, "com.ibm.etools.subuilder.sp_filespanel_jarlist"); 
		jarList.setLayoutData(gridData);
	

		GridLayout glCButtons = new GridLayout();
		GridData gdCButtons = new GridData();
        gdCButtons.verticalSpan = 3;
		gridData.grabExcessHorizontalSpace = true;
		gdCButtons.verticalAlignment = GridData.BEGINNING;
		Composite cmpButtons = new Composite(parent, SWT.NONE);
		cmpButtons.setLayout(glCButtons);
		cmpButtons.setLayoutData(gdCButtons);
		
		GridData gdBtnAdd = new GridData();
		gdBtnAdd.horizontalAlignment = GridData.FILL;
		addButton1 = new Button(cmpButtons, SWT.PUSH);
		addButton1.setText(SUBuilderPlugin.createMnemonic(631));
		WorkbenchHelp.setHelp(addButton1, "com.ibm.etools.subuilder.sp_filespanel_add");  
		addButton1.setLayoutData(gdBtnAdd);
		addButton1.addSelectionListener(this);
		// Visibility comes from SHOWBUTTON. The enable calls elsewhere check isVisible, so hidden
		// buttons are never enabled.
		addButton1.setVisible(SHOWBUTTON);
		
		GridData gdBtnView = new GridData();
		gdBtnView.horizontalAlignment = GridData.FILL;
		viewButton = new Button(cmpButtons, SWT.PUSH);
		viewButton.setText(SUBuilderPlugin.createMnemonic(634));
		WorkbenchHelp.setHelp(viewButton, "com.ibm.etools.subuilder.sp_filespanel_view");  
		viewButton.setLayoutData(gdBtnView);
		// The view button gets no visibility call, so it is always shown.
		viewButton.addSelectionListener(this);

		GridData gdBtnRemove = new GridData();
		gdBtnRemove.horizontalAlignment = GridData.FILL;
				
		removeButton1 = new Button(cmpButtons, SWT.PUSH);
		removeButton1.setText(SUBuilderPlugin.createMnemonic(633));
		WorkbenchHelp.setHelp(removeButton1, "com.ibm.etools.subuilder.sp_filespanel_remove");
		removeButton1.setLayoutData(gdBtnRemove);
		removeButton1.addSelectionListener(this);
		removeButton1.setVisible(SHOWBUTTON);

	
	}
	public void disableButtons(){
		addButton1.setEnabled(false);
		viewButton.setEnabled(false);
		removeButton1.setEnabled(false);
	}

	public void setPreviousValues(){

	}

	/**
	 * No state is tracked, so the page never reports changes.
	 */
	public boolean isPanelDirty(){
		return false;
	}

	public void widgetDefaultSelected(SelectionEvent evt){

	}

	/**
	 * Routes each click by its source widget; default selection (widgetDefaultSelected) does
	 * nothing.
	 */
	public void widgetSelected(SelectionEvent evt){
		Object source = evt.getSource();
		if (source.equals(addButton1)){
		
			fileDialog = new FileDialog(getShell(), SWT.OPEN);

			fileDialog.setText(CMResources.get(636));    
		
			String[] extension = new String[1];
			extension[0]="*.jar";
			fileDialog.setFilterExtensions(extension);

			// open returns null on cancel, so nothing is added. The enable check below still runs,
			// so a cancel with a non-empty list still enables remove and view.
			String fname = fileDialog.open();
			if(fname != null){
				
				jarList.add(fname);
			}
			
			if (jarList.getItemCount() != 0) {
				if (removeButton1.isVisible()) removeButton1.setEnabled(true);
				if (viewButton.isVisible()) viewButton.setEnabled(true);
			}
		}
		
		
		
		else
			if (source == viewButton){
			JarFile selectedJar = null;
			// Does nothing without a selection. getSelectionIndex gives the first selected item,
			// which is treated as a file path.
			if(jarList.getSelectionCount() > 0){

				File selectedjarFile = new File(jarList.getItem(jarList.getSelectionIndex()));
					
				// If the file cannot be opened as a jar, the IOException leaves selectedJar null
				// and the return below exits quietly.
				try {
					selectedJar = new JarFile(selectedjarFile);
				}
				catch(IOException ioex)
				{
					
				}
				// The selected file could not be opened as a jar
				if (selectedJar == null) {
					return;
				}

				// Initial capacity 2 with increment 0, so the vector doubles when full. Every
				// entry name is collected in the jar's entry order, directories included.
				Vector javaFiles = new Vector(2,0);
				Enumeration enu = selectedJar.entries();
				while(enu.hasMoreElements())
				{
					ZipEntry element = (ZipEntry)enu.nextElement();
					String name = element.getName();
					javaFiles.addElement(name);
				}

				jarDialog = new DialogShowJarContent(getShell(),selectedJar.getName(),javaFiles);
				jarDialog.open();
			}
		}		
		
		
		
		else if(source == removeButton1){
			// Removes every selected item. With no selection the index array is empty and the list
			// is unchanged.
			int[] seljar = jarList.getSelectionIndices();

			jarList.remove(seljar);

			// Once the last item is removed, remove and view are disabled again, but only where
			// visible.
			if (jarList.getItemCount() == 0) {
				if (removeButton1.isVisible()) removeButton1.setEnabled(false);
				if (viewButton.isVisible()) viewButton.setEnabled(false);				
			}
		}
	}

	

	/**
	 * Adds only the file's last name segment, whereas the add button stores the full path picked
	 * in the dialog.
	 */
	public void addToJarListModel(File file) {		
		jarList.add(file.getName());
	}

	public boolean isJarListEmpty(){
		if (jarList.getItemCount() != 0) {
			return false;
	    }
		else
			return true;
	}

	/**
	 * Ignores null text and calls made before the name field exists.
	 */
	public void setNameText(String text){
		if(name != null && text != null){
			name.setText(text);
		}
	}
	
	/**
	 * Has no guards, so it must be called after createJarFileName has run.
	 */
	public void setJarFileText(String text){
		jarFile.setText(text);
	}
	
	/**
	 * Only affects a visible button, so with SHOWBUTTON false the remove button stays disabled.
	 */
	public void setRemoveButtonEnabled(boolean enabled){
		if (removeButton1.isVisible())
			removeButton1.setEnabled(enabled);
	}
	
	public void setViewButtonEnabled(boolean enabled){
		if (viewButton.isVisible()) 
			viewButton.setEnabled(enabled);
	}
	  
    public RLStoredProcedure getRlSP(){
	   return theSP;
    }
}
