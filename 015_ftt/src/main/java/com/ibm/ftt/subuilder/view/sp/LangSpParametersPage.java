/*
 * Shows a read-only property page listing the parameters of a stored procedure loaded from the
 * selected file. createContents finds the first RLStoredProcedure in the file's resource, derives
 * the language, the Java flag and the LOB setting, registers the page with the
 * LangSpPropertyViewMgr singleton, and builds a description label, an optional method field and
 * the parameter table. Last, it asks the manager's property view assist to copy the procedure's
 * parameter data into the page. The widgets must exist before that copy, because setTableData and
 * methodSetText write into rpu, the table and the method field. Dirty tracking is forced off, so
 * the page never reports changes.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpParametersPanel;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.etools.subuilder.view.RoutineParameter;
import com.ibm.etools.subuilder.view.RoutineParameterUtil;
import com.ibm.etools.subuilder.view.parameter.AParameterGUI;
import com.ibm.etools.subuilder.view.parameter.ParameterGUIFactory;
import com.ibm.ftt.subuilder.mgr.LangSpPropertyViewMgr;

import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class LangSpParametersPage extends PropertyPage implements ISpParametersPanel {
    
    protected Text method;
    protected Label tabDesc;
    protected Label methodsLbl;

    protected boolean dirty = false;
    /**
     * Set when the language is Java or COMPJAVA, and decides whether the method label and text are
     * built.
     */
    protected boolean isJAVASP = false;
    
    /**
     * True unless the procedure language is Java and the manager reports an os value of 3.
     */
    protected boolean allowLOB;
    protected boolean clearDisabled;
    
    protected String lang;

    protected RLStoredProcedure theSP;
    protected AParameterGUI paramGUI = null;
    
    protected boolean disablePanel = false;
    protected RoutineParameterUtil rpu;

    /**
     * Stays -1 until createContents reads it from the manager; it is then passed to the parameter
     * GUI factory.
     */
    protected int os = -1;

    
    protected Control createContents(Composite parent) {
         
        // getElement returns the object the page was opened on; only an IFile is searched for a
        // procedure.
        Object element= getElement();      

        if (element instanceof IFile){
            IFile file= (IFile)element;
	        Resource resource = RSCCoreUIUtil.loadDoc(file);
	        // Takes the first RLStoredProcedure among the resource's top-level contents and stops
	        // there, so any later procedures are ignored.
	        for ( Iterator I = resource.getContents().iterator(); I.hasNext();)
	        {
	            Object itemObj = I.next();
	            if ( itemObj instanceof RLStoredProcedure )  {
	                 theSP = (RLStoredProcedure)itemObj;
	                 break;
	            }
	        }            
        }
        
        lang = ((RLRoutine)theSP).getLanguage();
        // The comparison ignores case, so "java" or "CompJava" also mark a Java procedure.
        if (lang.equalsIgnoreCase("Java") || lang.equalsIgnoreCase("COMPJAVA")) {
        	isJAVASP = true;
        }
        
   	    SUBuilderUtilityImpl.setDCFolder(theSP);
        // Registers this page with the singleton manager before the parameter data is copied at
        // the end of this method.
        LangSpPropertyViewMgr.getInstance().setSPParametersPage(this);
        
        os = LangSpPropertyViewMgr.getInstance().getOs(); 

	    //Check the OS or the SP language
        allowLOB =true; // Assume LOB data type may be used
        clearDisabled = true; // Assume the Clear button is enabled
        // Only in case of a Java SP on OS 3, LOB is not allowed.
        if (os == 3 && lang.equalsIgnoreCase("Java")){
          allowLOB = false; // LOB data type are not allowed in this case
        }

        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout gl = new GridLayout();
        // A single column stacks the description, method label, method text and parameter table
        // vertically, 12 pixels apart.
        gl.numColumns =      1 ;
        gl.verticalSpacing = 12;

        // create gui components
        composite.setLayout(gl);

        createDescLabel(composite);
        if (isJAVASP) {
            createMethod(composite);
        }
        
        createParameterGUI(composite);
        viewOnly();
        
        // Runs last because the copy fills widgets that are only created by the calls above.
        LangSpPropertyViewMgr.getInstance().getPropertyViewAssist().copyParametersDataToPanel(theSP);
        
        return composite;
    }
    
    protected void createDescLabel(Composite parent) {
        String desc;
        
        // Java, SQL and C procedures share one description text; every other language gets the
        // second text.
        if (isJAVASP || lang.equalsIgnoreCase("SQL") || lang.equalsIgnoreCase("C")) {
        	desc = CMResources.getString(621);
        } else {
        	desc = CMResources.getString(622);
        }
    	 
        tabDesc = new Label(parent, SWT.LEFT);
        tabDesc.setText(desc);
        
        GridData gd = new GridData();
        gd.horizontalSpan = 2;
        gd.horizontalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        tabDesc.setLayoutData(gd);
    	
    }
    
    protected void createMethod(Composite parent) {
        
        methodsLbl = new Label(parent, SWT.LEFT);
        methodsLbl.setText(CMResources.getString(623));
        method = new Text(parent, SWT.BORDER | SWT.SINGLE);
        // The method name is displayed but cannot be edited, matching the read-only page.
        method.setEditable(false);
        WorkbenchHelp.setHelp(method, "com.ibm.etools.subuilder.sp_parameterspanel_method"); 
        
        GridData gd;
        gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        method.setLayoutData(gd);  
    }
    
    protected void createParameterGUI(Composite parent) {

	    GridData gd = new GridData();
	    gd.horizontalAlignment=GridData.FILL;
	    gd.verticalAlignment=GridData.FILL;
	    gd.widthHint=100;
	    gd.heightHint=100;
	    gd.grabExcessHorizontalSpace=true;
	    gd.grabExcessVerticalSpace=true;
        
        rpu = new RoutineParameterUtil();
   		// The factory builds a parameter GUI suited to the procedure, os and language; the shared
   		// rpu holds the rows that setTableData adds.
   		paramGUI = ParameterGUIFactory.getInstance().createParameterGUI(parent, SWT.NONE, theSP, os, lang, 1, rpu);
   		paramGUI.createGUI();
    	// Switched to view-only right after creation so the table cannot be edited.
    	paramGUI.viewOnly();
    	
    	final Composite cmpParamGUI = paramGUI.getParamGUI();
   		cmpParamGUI.setLayoutData(gd);
   		Table tbl = paramGUI.getTable().getTable();
        // Column widths are recomputed on every resize of the table, so they follow the page size.
        tbl.addListener(SWT.Resize, new Listener() {
    	    public void handleEvent (Event e) {
    	     	paramGUI.resetColumnWidths();
    	    }});	
	    
      }
    
	/**
	 * Wraps one model parameter as a RoutineParameter, appends it to rpu and refreshes the table
	 * viewer so the new row shows; each call adds a row and does not check for duplicates.
	 */
	public void setTableData(RLParameter param) {
		RoutineParameter rp = new RoutineParameter(param);
		rpu.add(rp);
		paramGUI.getTable().refresh();
	}
    /**
     * Always false, so the page never reports unsaved changes, whatever setPanelDirty is given.
     */
    public boolean isPanelDirty() {
        return false;
    }

    
    public void setPanelDirty(boolean d) {
    	// do nothing, force no dirty
    }

    /**
     * @return disable the component?  (true:disable false:not disabled)
     */
    public boolean disablePanel() {
        return disablePanel;
    }
    
    /**
     * Disable this panel
     */
    public void disablePanel(boolean b) {
        // Only stores the flag for disablePanel() to return; no widget state changes here.
        this.disablePanel = b;        
    }
        
    public void viewOnly () {
        // do nothing
    }
    
    public void methodSetText(String str) {
    	// A null name leaves the field unchanged; the field only exists for Java procedures, so
    	// this relies on isJAVASP having been true in createContents.
    	if (str != null){
    		method.setText(str);
    	}
    }

    public RLStoredProcedure getRlSP() { return theSP; }

}
