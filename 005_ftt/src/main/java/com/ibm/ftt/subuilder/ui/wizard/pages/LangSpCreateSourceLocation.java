/*
 * A wizard page that collects where a stored procedure's source member will be placed on a z/OS
 * host: a system, a data set filter level (HLQ) and a data set, each in a read-only field filled
 * only through its Browse button. widgetSelected opens a list dialog for the pressed button,
 * copies the choice into its field and into the shared assist, and then calls doButtonLogic.
 * doButtonLogic enables the three Browse buttons in order and fills a field automatically when
 * only one choice exists. Choosing a system clears the HLQ and data set fields, and choosing an
 * HLQ clears the data set. The page is valid only when the system is connected and the member
 * named by the assist's "sSPName" detail does not yet exist in the chosen data set.
 */
package com.ibm.ftt.subuilder.ui.wizard.pages;

import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.subuilder.ui.wizard.LangSpCreateWizard;
import com.ibm.ftt.subuilder.ui.wizard.LangSpCreateWizardAssist;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;
import com.ibm.ftt.subuilder.view.GeneralWizardBrowerDialog;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderResources;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

 
/**
 * This class creates the wizard page to gather the source host system and location
 * 
 */
public class LangSpCreateSourceLocation
     extends WizardPage
        implements SelectionListener {

	public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
	"Copyright IBM Corp. 2005 All rights reserved.  " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	

	protected Composite control;

	protected GridData gdLSourceSys;

	protected GridData gdTSourceSys;

	protected GridData gdBBrowseSys;

	protected GridData gdLSourceHLQ;

	protected GridData gdTSourceHLQ;

	protected GridData gdBBrowseHLQ;

	protected GridData gdLSourceLoc;

	protected GridData gdTSourceLoc;

	protected GridData gdBBrowse;

	protected GridLayout glControl;

	protected GridLayout glGDBA;

	protected Label lSourceLoc;

	protected Label lSourceSys;

	protected Label lSourceHLQ;

	protected Text tSourceLoc;

	protected Text tSourceSys;

	protected Text tSourceHLQ;

	protected Button bBrowse;
	
	protected Button  bBrowseSys;

	protected Button bBrowseHLQ;

	protected Group gDBA;

	/**
	 * Assist shared with the wizard: it supplies the procedure name and the is390 flag, and it
	 * receives every selection. It must be set through initializeCreateSourceLocation or
	 * initAssist before createControl runs, because createControl reads it at once.
	 */
	protected LangSpCreateWizardAssist guide;


	protected Hashtable advOptions;

	protected Hashtable options;

    protected LangSpDialogOptions390 dOpts390;    

    protected String dataSet;

    /**
     * Static, so it holds whichever instance built its controls last, across all instances of this
     * page.
     */
    protected static LangSpCreateSourceLocation thisPage;
    
    /**
     * Name of the data set chosen in the last data set browse. It is reset to empty when a new HLQ
     * is accepted, and validateSPName fails while it is null or blank.
     */
    protected String fDataSetName;

    protected String errorMessage;

    protected String currenttime;
    
    LangSpCreateWizard wizard;

    IConnectionProfile profile;
  

    
    /**
     * The timestamp uses a 12-hour clock (hh), and the substring drops the first digit of the
     * two-digit year. That leaves 13 characters, or 14 when the milliseconds exceed 99, because SS
     * is only a minimum width.
     */
    public LangSpCreateSourceLocation(String name, DB2Procedure sp, LangSpCreateWizardAssist cwa)
    {
        super (name);
		Date now = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyMMddhhmmssSS");  //$NON-NLS-1$
        String formatted = formatter.format(now);
        this.currenttime = formatted.substring(1, (formatted.length()));
        wizard = (LangSpCreateWizard)getWizard();
        profile = cwa.getConnectionProfile();
        advOptions = new Hashtable(10);
        options = new Hashtable(10);
        setTitle(Os390SUBuilderResources.LANGSP_CREATESOURCELOC_TITLE);
        setDescription(Os390SUBuilderResources.LANGSP_CREATESOURCELOC_DESC);
  
    }
    
    /**
     * Stores only the assist. Call this before createControl so that guide is not null when is390
     * and the browse handlers use it.
     */
    public void initializeCreateSourceLocation(DB2Procedure sp, LangSpCreateWizardAssist cwa)
    {
       guide = cwa;
    }	
   
    
    /**
     * Create the page controls 
     */
	public void createControl(Composite parent) 
	{
		control = new Composite(parent, SWT.NULL);

		WorkbenchHelp.setHelp(control, "com.ibm.etools.zoside.infopop.stpwiz0001");		 //$NON-NLS-1$

		GridLayout gridLayout = new GridLayout();
		// Three columns hold one row per setting: a label, a stretching text field and a Browse
		// button.
		gridLayout.numColumns = 3;
		control.setLayout(gridLayout);

		
		Vector connectedSystems;
	
	    connectedSystems = new Vector();
  			
	
	
		if( guide.is390() )

		{

			gdLSourceSys = new GridData();
			// getControl is overridden to return the new composite, so the widgets are parented to
			// it even though setControl has not yet been called.
			lSourceSys = new Label((Composite)getControl(), SWT.LEFT);
			lSourceSys.setText(Os390SUBuilderResources.LANGSP_CREATESOURCESYS_LABEL);
			lSourceSys.setLayoutData(gdLSourceSys);
			gdTSourceSys = new GridData();
            // A width hint of 1, together with FILL and grab, makes the field's width follow the
            // page rather than the length of its text.
            gdTSourceSys.widthHint = 1;
            gdTSourceSys.horizontalAlignment = GridData.FILL;
            gdTSourceSys.grabExcessHorizontalSpace = true;
			// Read-only, so the value can change only through the browse dialogs or the automatic
			// fill in doButtonLogic.
			tSourceSys = new Text((Composite)getControl(), SWT.BORDER|SWT.READ_ONLY);
			tSourceSys.setLayoutData(gdTSourceSys);
			String systemValue = ""; //$NON-NLS-1$
			tSourceSys.setText(systemValue);
			gdBBrowseSys = new GridData();

			bBrowseSys = new Button((Composite)getControl(), SWT.PUSH);
			bBrowseSys.setText(Os390SUBuilderResources.LANGSP_CREATESOURCE_BROWSE_BUTTON);
			bBrowseSys.setLayoutData(gdBBrowseSys);
			bBrowseSys.addSelectionListener(this);

			gdLSourceHLQ = new GridData();
			lSourceHLQ = new Label((Composite)getControl(), SWT.LEFT);
			lSourceHLQ.setText(Os390SUBuilderResources.LANGSP_CREATESOURCEHLQ_LABEL);
			lSourceHLQ.setLayoutData(gdLSourceHLQ);
			gdTSourceHLQ = new GridData();
            gdTSourceHLQ.widthHint = 1;
            gdTSourceHLQ.horizontalAlignment = GridData.FILL;
            gdTSourceHLQ.grabExcessHorizontalSpace = true;
			tSourceHLQ = new Text((Composite)getControl(), SWT.BORDER|SWT.READ_ONLY);
			tSourceHLQ.setLayoutData(gdTSourceHLQ);
			String valueHLQ = ""; //$NON-NLS-1$
			tSourceHLQ.setText(valueHLQ);
			gdBBrowseHLQ = new GridData();

			bBrowseHLQ = new Button((Composite)getControl(), SWT.PUSH);
			bBrowseHLQ.setText(Os390SUBuilderResources.LANGSP_CREATESOURCE_BROWSE_BUTTON);
			bBrowseHLQ.setLayoutData(gdBBrowseHLQ);
			bBrowseHLQ.addSelectionListener(this);

			gdLSourceLoc = new GridData();
			lSourceLoc = new Label((Composite)getControl(), SWT.LEFT);
			lSourceLoc.setText(Os390SUBuilderResources.LANGSP_CREATESOURCELOC_LABEL);
			lSourceLoc.setLayoutData(gdLSourceLoc);
			gdTSourceLoc = new GridData();
            gdTSourceLoc.widthHint = 1;
            gdTSourceLoc.horizontalAlignment = GridData.FILL;
            gdTSourceLoc.grabExcessHorizontalSpace = true;			 
			tSourceLoc = new Text((Composite)getControl(), SWT.BORDER|SWT.READ_ONLY);

			tSourceLoc.setLayoutData(gdTSourceLoc);
			String value = ""; //$NON-NLS-1$
			tSourceLoc.setText(value);
			gdBBrowse = new GridData();

			bBrowse = new Button((Composite)getControl(), SWT.PUSH);
			bBrowse.setText(Os390SUBuilderResources.LANGSP_CREATESOURCE_BROWSE_BUTTON);
			bBrowse.setLayoutData(gdBBrowse);
			bBrowse.addSelectionListener(this);
			thisPage = this;
		}

        
        // initialize button logic based on previous settings
        doButtonLogic();
		// Registers the composite with the wizard page only after doButtonLogic has set enablement
		// and page completeness.
		setControl(control);
	} 
	
	/**
	 * Method definition for when the user hits next or finish, making sure all settings are correct
	 * 
	 * @return does validate 
	 */
	public boolean validatePage() {
		
		// The connection check runs first, so its error message wins. The name check runs only on
		// a connected system, and a full pass clears the message.
		boolean result = validateSystemConnected(tSourceSys.getText());
		
		if (result)
		{
			result = validateSPName();
			if (result)
				setErrorMessage(null);
		}
		return result;
	}

	
	/**
	 * The message is cleared first so that a message from an earlier check does not linger. The
	 * system is looked up by its short name and its connection state decides the result.
	 */
	public boolean validateSystemConnected(String systemShortName) {
		
		boolean retval = false;
		setErrorMessage(null);
		ZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemShortName);
		retval = PBResourceUtils.isConnected(systemImage);
		if (retval == false) {
			String errorMessage = NLS.bind(Os390SUBuilderResources.LangSpCreateSourceLocation_systemNotConnectedMsg, tSourceSys.getText());
    		setErrorMessage(errorMessage);
		}
		return retval;
	}
	
	/*
	 * Determine if the SP source member already exists in the selected data set
	 */

	 protected boolean validateSPName() 
	 {
	 	boolean result = true;
		Shell shell = getShell();
		boolean exists = false;
		String spName = (String)guide.getDetail("sSPName");
	 	// Returns false with no error message when either the system or the data set is blank, so
	 	// the page stays incomplete without complaint until both are chosen.
	 	if (tSourceSys.getText() != null && fDataSetName != null && !tSourceSys.getText().trim().equalsIgnoreCase("") && !fDataSetName.trim().equalsIgnoreCase("")) //$NON-NLS-1$
	 	{

	 		String dsNameWithMember = fDataSetName + "(" + spName + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	 		String sourceLoc = null;
			shell.setCursor(shell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
			String systemShortName = tSourceSys.getText();
			ZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(systemShortName);
			String systemLongName = zosSystem.getIpAddress();
		
			// Builds the star-delimited location key: data set A.B, procedure SP1, system SYS and
			// host h give "*A.B(SP1)*SYS*h*". A non-null file from the lenient lookup means the
			// member already exists.
			sourceLoc = "*" + dsNameWithMember + "*" + systemShortName + "*" + systemLongName + "*"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			IFile f = LangSUBuilderUtilityImpl.getIFileForEditFromSourceLocInfoxLenient(sourceLoc);
			if (f == null)
			{
				exists = false;
			}
			else
			{
				exists = true;
			}

			if (exists) 
			{
		   		errorMessage = NLS.bind(Os390SUBuilderResources.LangSpCreateSourceLocation_nameExistsMsg, spName, fDataSetName);
	    		setErrorMessage(errorMessage);
				result = false;
			}
			// Restores the default cursor that was set to the wait cursor before the remote
			// lookup.
			shell.setCursor(null);
		 }
	 	else
	 	{
	 		result = false;
	 	}
	 		
	 	return result;
	 	
	 }	 
 
	public boolean canFlipToNextPage() {
		// Validation runs here and again inside isPageComplete, and each run also rewrites the
		// error message.
		boolean next = validatePage();
		if (isPageComplete() && getNextPage() != null && next)
		{
			return true;
		}
		return false;
	}
	
	public boolean isPageComplete() {
		// Completeness is recomputed on every call from the live fields, not read from the flag
		// that setPageComplete stores.
		return validatePage();
	}
	
	/* 
	 * 
	 * (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e)
	{
	}
	
	/**
	 * Collects the names of every IOSImage entry that the registry returns for this system kind,
	 * without checking whether it is connected. doButtonLogic relies on the count to decide
	 * whether to auto-fill.
	 */
	public Vector getMVSSystemList() {
		 Object[] systems = PhysicalSystemRegistryFactory.getSingleton ().getSystems (2);
		 Vector connectedSystems = new Vector();
	     for (int i = 0 ; i < systems.length ; i++) {
	         if (systems [i] instanceof IOSImage) {
	         	connectedSystems.add(((IOSImage) systems[i]).getName());
	         }
	     }
		return connectedSystems;
	}
	
	/**
	 * DataSet Filter string list processing
	 * @param systemName
	 * @return Vector of filter strings
	 */
	public Vector getFilterStringListVector(String systemName) {
			Vector vFilterStringList = LangSUBuilderUtilityImpl.getFilterStringListVectorFromSystem(systemName);
			
			return vFilterStringList;
	}

	 /**
	  * DataSet Name list processing
	  * @param systemName
	  * @param xfilterString
	  * @return Vector of DataSet Names
	  */
	public Vector getDataSetList(String systemName, String xfilterString) {
			Vector dsnList = LangSUBuilderUtilityImpl.getDataSetListFromFilterString(systemName, xfilterString);
			
			return dsnList;
	}


	public void widgetSelected(SelectionEvent e) 
	{
		GeneralWizardBrowerDialog dSourceLoc;
		Vector v;
		Object source = e.getSource();
		String pdialogtitle;
		String plabeltitle;
		String pcolumntitle;
		
		
		// The three checks are independent, but an event comes from only one button, so at most
		// one branch runs.
		if (source.equals(bBrowseSys )) 
		{					 
			pdialogtitle = Os390SUBuilderResources.LangSpCreateSourceLocation_selectSystemTitle;
			 plabeltitle = "";
			 pcolumntitle = Os390SUBuilderResources.LangSpCreateSourceLocation_columnSystemTitle;
				

			 GeneralWizardBrowerDialog dSourceSys = new GeneralWizardBrowerDialog(getShell(), pdialogtitle, plabeltitle, pcolumntitle);
			 v = getMVSSystemList();
			 dSourceSys.display(v);
			dSourceSys.open();
			// On an accepted system, the HLQ and data set fields are cleared because they belonged
			// to the previous system. The assist then gets both the host name and the short name.
			if (!dSourceSys.isCancelled() && dSourceSys.getResult() != null) 
			{
				tSourceSys.setText(dSourceSys.getResult());
				tSourceHLQ.setText(""); //$NON-NLS-1$
				tSourceLoc.setText(""); //$NON-NLS-1$
				
				//Set the key fields in the assist
				String shortName = tSourceSys.getText();
				ZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(shortName);
				String hostName = zosSystem.getIpAddress();
				this.guide.setSourceLocSystemLongName(hostName);
				this.guide.setSourceLocSystemShortName(shortName);
				
			}
		}
	
		// The HLQ dialog opens only after a system has been chosen, because the filter list is
		// fetched from that system.
		if (source.equals(bBrowseHLQ )&& tSourceSys.getText() != null && !tSourceSys.getText().trim().equals(""))  				 //$NON-NLS-1$
		{					 
			pdialogtitle = Os390SUBuilderResources.LANGSP_CREATESOURCEFILTERSTRINGTITLE;
			 plabeltitle = "";
			 pcolumntitle = Os390SUBuilderResources.LANGSP_CREATESOURCEHLQ_LABEL;
				

			 dSourceLoc = new GeneralWizardBrowerDialog(getShell(), pdialogtitle, plabeltitle, pcolumntitle);
			 v = getFilterStringListVector(tSourceSys.getText().trim());
			 dSourceLoc.display(v);
			dSourceLoc.open();
							
			if (!dSourceLoc.isCancelled() && dSourceLoc.getResult() != null) 
			{
				
				tSourceHLQ.setText(dSourceLoc.getResult());
				tSourceLoc.setText(""); //$NON-NLS-1$
				// Clearing the data set name makes validateSPName fail until a data set is picked
				// under the new level.
				fDataSetName = "";
			}
			// Runs even when the dialog was cancelled, so the assist always mirrors the current
			// HLQ field.
			this.guide.setSourceLocDSNLevel(this.tSourceHLQ.getText().trim());
		}
		if (source.equals(bBrowse))
		{					 
			pdialogtitle = Os390SUBuilderResources.LangSpCreateSourceLocation_selectDataSetTitle;
			 plabeltitle = "";
			 pcolumntitle = Os390SUBuilderResources.LangSpCreateSourceLocation_columnDataSetTitle;
				

			 dSourceLoc = new GeneralWizardBrowerDialog(getShell(), pdialogtitle, plabeltitle, pcolumntitle);
			 v = getDataSetList(tSourceSys.getText().trim(), tSourceHLQ.getText().trim());
			 
			 //sort the list
			 Object[] sortvect = v.toArray();
			 // Sorts by natural ordering, which requires the returned names to be mutually
			 // Comparable. The vector is then rebuilt in that order for display.
			 Arrays.sort(sortvect);
			 
			 int vectSize = v.size();
				
			 v = new Vector();
			  
			 for (int i=0; i<vectSize ; i++){
				v.add(sortvect[i]);
			 }			 
			 
			 dSourceLoc.display(v);
			dSourceLoc.open();
							
			if (!dSourceLoc.isCancelled() && dSourceLoc.getResult() != null) 
			{
				String dataSetName = dSourceLoc.getResult();
				tSourceLoc.setText(dataSetName);
				fDataSetName = dataSetName;
			}
			// Runs even on cancel, keeping the assist's location equal to the field's current
			// text.
			this.guide.setSourceLoc(this.tSourceLoc.getText().trim());
		}
		
		// After any button, enablement and page completeness are re-derived from the updated
		// fields.
		doButtonLogic();

	}
	
	/**
	 * Each call resets the buttons to the base state (only system browse enabled) and re-derives
	 * the rest. For example, with one system and one filter string, both fields are filled and
	 * their buttons disabled, and only the data set browse is left enabled.
	 */
	public void doButtonLogic()	
    {
        bBrowseSys.setEnabled(true);
		bBrowseHLQ.setEnabled(false);
		bBrowse.setEnabled(false);
        
        //If only one System is Found/connected
        if (tSourceSys != null)
        {
            Vector v = getMVSSystemList();
            if (v.size() == 1)
            {
                // With exactly one system, its name overwrites the field on every call and the
                // system browse stays disabled.
                tSourceSys.setText(v.get(0).toString());
                bBrowseSys.setEnabled(false);
				//Set the key fields in the assist
				String shortName = tSourceSys.getText();
				ZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(shortName);
				String hostName = zosSystem.getIpAddress();
				this.guide.setSourceLocSystemLongName(hostName);
				this.guide.setSourceLocSystemShortName(shortName);
            }
        }
        
        //If the selected system is connected, then activate the HLQ 
        if (tSourceSys != null && !tSourceSys.getText().equalsIgnoreCase("") && validateSystemConnected(tSourceSys.getText()))
        {
            if (tSourceHLQ != null)
            {
            	Vector v = getFilterStringListVector(tSourceSys.getText().trim());
            	// A single filter string is selected automatically; with zero or several, the user
            	// must browse.
            	if (v.size() == 1 )
                {
            		tSourceHLQ.setText(v.get(0).toString());
            		bBrowseHLQ.setEnabled(false);
            		this.guide.setSourceLocDSNLevel(this.tSourceHLQ.getText().trim());
                }
            	else
            	{
            		bBrowseHLQ.setEnabled(true);
            	}
            }
        }
        
        //Once the HLQ is selected, then activate the button to select
        //the data set
        if (tSourceHLQ != null && !tSourceHLQ.getText().equalsIgnoreCase("")){
        	// The data set browse is enabled only once an HLQ is present, whether chosen or
        	// auto-filled.
        	bBrowse.setEnabled(true);
        }
        
        // Runs validatePage, which also sets or clears the error message shown on the page.
        setPageComplete(validatePage());
    }
	
	/**
	 * Returns the trimmed data set field, or "NULLID" when the field is empty or has not been
	 * created.
	 */
	public String getSourceLoc()
	{
		String sourceloc = "";
		if(tSourceLoc != null){
			sourceloc = tSourceLoc.getText().trim();
		}
		if (sourceloc.equals("")){
			sourceloc = "NULLID";
		}
		return sourceloc;
	}
	

	public void initAssist()
	{
		// Alternative to initializeCreateSourceLocation that takes the assist from the owning
		// wizard, so the page must already be attached to a LangSpCreateWizard.
		this.guide = ((LangSpCreateWizard)getWizard()).getAssist();
	}
	
	public String getDataSet()
	{
		return this.dataSet;
	}

	/**
	 * Returns the page's own composite as soon as createControl creates it, which lets
	 * createControl use it as the parent before setControl is called.
	 */
	public Control getControl()
	{
		return control;
	}
	
	public boolean isCurrent()
	{
		return isCurrentPage();
	}
  }
