/*
 * Lets the user pick where a stored procedure's source lives on a z/OS host, in three steps: a
 * connected system, then a data set name level on that system, then a data set under that level.
 * Each step has a browse button whose handler fills a list dialog from the workspace and writes
 * the pick into a read-only text field; the system and location picks are also passed to the
 * shared assist object. The constructor does not store its sp or cwa arguments, so
 * initializeCreateSourceLocation (or initAssist plus a connection) must run before createControl,
 * which reads guide and connection. The fields are built only when the assist reports a 390
 * target; otherwise the page stays empty and getSourceLoc answers "NULLID".
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.ftt.db2.tools.dev.dc.cm.view.sp.LangSpCreateWizardAssist;
import com.ibm.ftt.s390.GoldenS390FileSystem;
import com.ibm.ftt.s390.ZOSFileInfo;
import com.ibm.ftt.subuilder.view.GeneralWizardBrowerDialog;
import com.ibm.ftt.ui.connect.DataSetNameLevel;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderPlugin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The page is its own SelectionListener for all three browse buttons, and widgetSelected tells
 * them apart by the event source.
 */
public class LangSpCreateSourceLocation extends WizardPage implements SelectionListener 
{
	/**
	 * Root composite built in createControl; getControl is overridden to return it, so widgets
	 * created with getControl() as parent land here even before setControl runs.
	 */
	protected Composite control; 
	
	// System and high level qualifier of the source
	protected GridData		gdLSourceSys;
	protected GridData		gdTSourceSys;
	protected GridData		gdBBrowseSys;
	protected GridData		gdLSourceHLQ;
	protected GridData		gdTSourceHLQ;
	protected GridData		gdBBrowseHLQ;
	// Location of source file
	protected GridData		gdLSourceLoc;
	protected GridData		gdTSourceLoc;
	protected GridData		gdBBrowse;

	// Control Layout
	protected GridLayout	glControl;

	// GDBA 
	protected GridLayout	glGDBA;
	
	// Labels
	protected Label			lSourceLoc;
	protected Label			lSourceSys;
	protected Label			lSourceHLQ;
	
	// Control
	protected Text			tSourceLoc;
	protected Text			tSourceSys;
	protected Text			tSourceHLQ;
	protected Button 		bBrowse;
	protected Button		bBrowseSys;
	protected Button		bBrowseHLQ;
	protected Group			gDBA;

	/**
	 * Assist object shared with the wizard; null until initializeCreateSourceLocation or
	 * initAssist sets it, and validatePage reports the page incomplete while it is null.
	 */
	protected LangSpCreateWizardAssist guide;

	protected Hashtable advOptions; 	// advanced options

	protected Hashtable options;        // hashtable for the options tab

	protected RLStoredProcedure theSP;
	
	protected LangSpDialogOptions390 dOpts390;
	protected RLExtendedOptions bldOptions;
	protected RLExtOpt390 bldOptions390;
	
	/**
	 * Taken from the procedure's schema and database in initializeCreateSourceLocation;
	 * createControl calls it on the 390 path, so it must be set by then.
	 */
	protected RLDBConnection connection;

	protected String dataSet;
	
	/**
	 * Refreshed by each list helper; the system branch of widgetSelected relies on
	 * getMVSSystemList having just set it.
	 */
	PBWorkspace		fPBWorkspace;
	
	/**
	 * Static, so it holds the most recent page built on the 390 path and is shared by every
	 * instance.
	 */
	protected static LangSpCreateSourceLocation thisPage = null;
	protected String currenttime;

	/**
	 * Create the page
	 * @param pageName
	 * @param sp
	 * @param cwa
	 */
	public LangSpCreateSourceLocation(String pageName, RLStoredProcedure sp, LangSpCreateWizardAssist cwa) {

		super(pageName);
		
		Date now = new Date();
		SimpleDateFormat formatter;
		String s;
	
		// hh is a 12-hour hour and SS prints milliseconds with at least two digits, so 7 ms gives
		// "07" and 123 ms gives "123"; the result is 14 or 15 characters long.
		formatter = new SimpleDateFormat ("yyMMddhhmmssSS");

		s = formatter.format(now);

		// Drops the first character, the first year digit, leaving 13 or 14 characters.
		currenttime = s.substring(1,s.length());
		
		advOptions = new Hashtable(10);

		options = new Hashtable(10);

		setTitle(Os390SUBuilderPlugin.getResource("%LANGSP_CREATESOURCELOC_TITLE"));

		setDescription(Os390SUBuilderPlugin.getResource("%LANGSP_CREATESOURCELOC_DESC"));
	}

	/**
	 * Initialize page
	 * @param sp
	 * @param cwa
	 */
	public void initializeCreateSourceLocation(RLStoredProcedure sp, LangSpCreateWizardAssist cwa)
	{
		guide = cwa;
		theSP = sp;
		// The cast to RLRoutine reaches getSchema; the chain needs the procedure to already belong
		// to a schema and database.
		connection = ((RLRoutine)theSP).getSchema().getDatabase().getRlCon();
	}

	/**
	 * Creates the top level control for the wizard page.
	 * <p>
	 * This method is called to construct the control for the
	 * wizard page. 
	 * </p>
	 */
	public void createControl(Composite parent)
	{	
		control = new Composite(parent,SWT.NONE);
		
				
		WorkbenchHelp.setHelp(control, "com.ibm.etools.subuilder.sp_default_sql"); 

		GridLayout gridLayout = new GridLayout();
		// Three columns make each row one label, one text field and one browse button.
		gridLayout.numColumns=3;
		control.setLayout(gridLayout);

		// Nothing is added to this vector, so createValidTabList receives it empty.
		Vector tabList = new Vector();

		// Only a 390 target gets the three rows; for any other target the composite is left
		// without children.
		if(guide.is390()){
		
	 		{
				gdLSourceSys = new GridData();
		
				lSourceSys = new Label((Composite)getControl(), SWT.LEFT);
		
				lSourceSys.setText( Os390SUBuilderPlugin.getResource("%LANGSP_CREATESOURCESYS_TEXT")); //$NON-NLS-1$
				
				lSourceSys.setLayoutData(gdLSourceSys);
		
				gdTSourceSys = new GridData();
				
				// A width hint of 1 combined with fill and grab makes the field take the row's
				// leftover space instead of sizing to its text.
				gdTSourceSys.widthHint = 1;
				gdTSourceSys.horizontalAlignment = GridData.FILL;
				gdTSourceSys.grabExcessHorizontalSpace = true;
			
				// Read-only, so the only way this value changes is through the system browse
				// dialog.
				tSourceSys = new Text((Composite)getControl(), SWT.BORDER| SWT.READ_ONLY);
				tSourceSys.setLayoutData(gdTSourceSys);

				
				
				String systemValue = "";				
			
				tSourceSys.setText(systemValue);
		
				gdBBrowseSys = new GridData();
				gdBBrowseSys.horizontalAlignment = GridData.END;
		
				bBrowseSys = new Button((Composite)getControl(), SWT.PUSH);
				bBrowseSys.setText( Os390SUBuilderPlugin.getResource("%LANGSP_CREATESOURCESYS_BUTTON")); //$NON-NLS-1$
		
				bBrowseSys.setLayoutData(gdBBrowseSys);
				
				// Clicks go to widgetSelected on this page.
				bBrowseSys.addSelectionListener(this);
			}

	 		{
				gdLSourceHLQ = new GridData();
		
				lSourceHLQ = new Label((Composite)getControl(), SWT.LEFT);
		
				lSourceHLQ.setText( Os390SUBuilderPlugin.getResource("%LANGSP_CREATESOURCEHLQ_TEXT")); //$NON-NLS-1$
				
				lSourceHLQ.setLayoutData(gdLSourceHLQ);
		
				gdTSourceHLQ = new GridData();
				
				gdTSourceHLQ.widthHint = 1;
				gdTSourceHLQ.horizontalAlignment = GridData.FILL;
				gdTSourceHLQ.grabExcessHorizontalSpace = true;
			
				tSourceHLQ = new Text((Composite)getControl(), SWT.BORDER| SWT.READ_ONLY);
				tSourceHLQ.setLayoutData(gdTSourceHLQ);

				
				
				String valueHLQ = "";				
			
				tSourceHLQ.setText(valueHLQ);
		
				gdBBrowseHLQ = new GridData();
				gdBBrowseHLQ.horizontalAlignment = GridData.END;
		
				bBrowseHLQ = new Button((Composite)getControl(), SWT.PUSH);
				bBrowseHLQ.setText( Os390SUBuilderPlugin.getResource("%LANGSP_CREATESOURCEHLQ_BUTTON")); //$NON-NLS-1$
		
				bBrowseHLQ.setLayoutData(gdBBrowseHLQ);
				
				// The handler for this button returns early unless a system has already been
				// chosen.
				bBrowseHLQ.addSelectionListener(this);
			}

			// Location of file
	 		{
				gdLSourceLoc = new GridData();
		
				lSourceLoc = new Label((Composite)getControl(), SWT.LEFT);
		
				lSourceLoc.setText( Os390SUBuilderPlugin.getResource("%LANGSP_CREATESOURCELOC_TEXT")); //$NON-NLS-1$
				
				lSourceLoc.setLayoutData(gdLSourceLoc);
		
				gdTSourceLoc = new GridData();
				
				gdTSourceLoc.widthHint = 1;
				gdTSourceLoc.horizontalAlignment = GridData.FILL;
				gdTSourceLoc.grabExcessHorizontalSpace = true;
			
				// Filled only by the data set browse dialog and read back by getSourceLoc.
				tSourceLoc = new Text((Composite)getControl(), SWT.BORDER | SWT.READ_ONLY);
				tSourceLoc.setLayoutData(gdTSourceLoc);

				
				
				String value = "";				
			
				tSourceLoc.setText(value);
		
				gdBBrowse = new GridData();
				gdBBrowse.horizontalAlignment = GridData.END;
		
				bBrowse = new Button((Composite)getControl(), SWT.PUSH);
				bBrowse.setText( Os390SUBuilderPlugin.getResource("%LANGSP_CREATESOURCELOC_BUTTON")); //$NON-NLS-1$
		
				bBrowse.setLayoutData(gdBBrowse);
				
				bBrowse.addSelectionListener(this);
			}
	 		
			// The returned value is discarded; only the call on the connection is made.
			connection.getRDBConnection();
	
			thisPage = this;
		}
		
		control.setTabList(SUBuilderPlugin.createValidTabList(tabList,control));

		setControl(control);
	}
	/**
	 * Answers the page control
	 * 
	 * @return org.eclipse.swt.widgets.Control
	 */
	public Control getControl() {
		return control;
	}
	/**
	 * Sets the page state active or not active
	 * 
	 * @param boolean x whether the page is visible or not
	 */
	public void setVisible(boolean x) {
		// Leaving the page calls updateOptions first; completeness is recomputed whether the page
		// is being shown or hidden.
		if (!x)
			updateOptions();
		setPageComplete(validatePage());
		super.setVisible(x);
	}
	/**
	 * Updates the options when the page is left; nothing to update here.
	 */
	public void updateOptions() {	
		
		
	}
	/**
	 * Tells us if we are looking at the page
	 * 
	 * @return boolean - whether the page is set to the currentPageName 
	 */
	public boolean isCurrent() {
		return isCurrentPage();
	}
	/**
	 * Validates the page; it is complete once the assist is set.
	 * 
	 * @return boolean - what was the validation of the page
	 */
	public boolean validatePage() {
		// The page counts as complete whenever guide is set; the text fields are not checked.
		boolean result = true;
		if (guide == null) {
			result = false;
			return result;
		}
			
		return result;

	}
	public void widgetDefaultSelected(SelectionEvent e) {
	}
	/**
	 * Gets list of currently connected MVS systems.
	 *
	 * return Vector - names of the connected systems 
	 */
	public Vector getMVSSystemList() {

		fPBWorkspace = PBWorkspaceFactory.getWorkspace();	
		Vector systemList = fPBWorkspace.getSystemList();

		Vector connectedSystems = new Vector();
		
		// Keeps only systems reporting getConnected, in workspace order, and returns their names
		// rather than the PBSystem objects.
		for(int cs = 0;cs<systemList.size();cs++) {
			PBSystem system = (PBSystem)systemList.elementAt(cs);
			if ( system.getConnected() )
				connectedSystems.add(system.getName());
		}
		return connectedSystems;
	}

	/**
	 * Gets the data set name levels of the given system.
	 *
	 * return Vector - names of the data set name levels 
	 */
	public Vector getDataSetNameLevelList(String systemName) {

		Vector vDSNLVL = new Vector();
		Vector vDSNLVLName = new Vector();
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();	
		PBSystem system = fPBWorkspace.findSystem(systemName);
		// An unknown system name leaves vDSNLVL empty, so the loop is skipped and an empty list is
		// returned.
		if ( system != null )
			vDSNLVL = system.getDSNameLevels();

		
		for(int cs = 0;cs<vDSNLVL.size();cs++) {
			DataSetNameLevel dsnLvl = (DataSetNameLevel)vDSNLVL.elementAt(cs);
			vDSNLVLName.add(dsnLvl.getName());
		}
		return vDSNLVLName;
	}
	
	/**
	 * Gets the data sets under the given data set name level of a system.
	 *
	 * return Vector - names of the data sets 
	 */
	public Vector getDataSetList(String systemName, String datasetNameLevel) {

		// A new file system object is created on every call.
		GoldenS390FileSystem s390FileSystem = new GoldenS390FileSystem();
		Vector folders = new Vector();
		Vector files = new Vector();
		Vector dsnList = new Vector();
		
			
		// The workspace is looked up here as well. An unknown system name gives an empty list.
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		PBSystem system = fPBWorkspace.findSystem(systemName);
		if ( system == null )
			return dsnList;
		String hostName = system.getHostName();
		String shortName = system.getName();
		String directory = datasetNameLevel;
		ZOSFileInfo zosFileInfo = null;
		
		// getDir fills both folders and files; only the folders entries are turned into names
		// below, so file entries never reach the dialog.
		String msg2 = s390FileSystem.getDir(hostName, shortName, directory, null, "NO", folders, files);
		String msg = msg2.substring(0,3);
		
		for(int cs = 0;cs<folders.size();cs++) {
			zosFileInfo = (ZOSFileInfo)folders.elementAt(cs);
			dsnList.add(zosFileInfo.getName());
		}
		return dsnList;
	}

	
	
	/**
	 * Processes appropriate widget selections (browse button)
	 * 
	 * @param org.eclipse.swt.events.SelectionEvent e
	 */
	public void widgetSelected(SelectionEvent e) {
		Object source = e.getSource();
		
		if (source.equals(bBrowseSys)) {
			
		
			System.out.println("Pressing SOURCESYS Button");
			String pdialogtitle = "Dialog for Selecting Connected MVS Systems";
			String plabeltitle = "Connected Systems";
			String pcolumntitle = "Connected Systems";
			GeneralWizardBrowerDialog dSourceSys = new GeneralWizardBrowerDialog(this.getShell(), pdialogtitle, plabeltitle, pcolumntitle);
		
			// Besides building the list, this call sets fPBWorkspace, which the findSystem lookup
			// further down depends on.
			Vector v = getMVSSystemList();
			 
			dSourceSys.display(v);
			dSourceSys.open();
			// On cancel, or when no result is chosen, the text field keeps its previous value.
			if ( dSourceSys.isCancelled() == false) {
				String result = dSourceSys.getResult();
				if (result != null) {
					tSourceSys.setText(dSourceSys.getResult());
				}
			}
			// The assist is updated only when findSystem returns a system, and it receives both
			// the host name and the short name.
			PBSystem system = fPBWorkspace.findSystem(dSourceSys.getResult());
		
			if (system != null) {
				String hostName = system.getHostName();
				String shortName = system.getName();
			
				guide.setSourceLocSystemLongName(hostName);
				guide.setSourceLocSystemShortName(shortName);
			}
		}
		
		if (source.equals(bBrowseHLQ)) {
			
			
			System.out.println("Pressing SOURCEHLQ Button");
			
			// Guards the ordering rule: levels can only be listed once a system is in the field,
			// so a blank field returns without opening a dialog.
			if ( tSourceSys.getText() == null || tSourceSys.getText().trim().equals("") ) 
				return;
			
			String pdialogtitle = "Data Set Name Levels For Connected MVS Systems";
			String plabeltitle = "Data Set Name Level";
			String pcolumntitle = "Data Set Name Level";
			GeneralWizardBrowerDialog dSourceLoc = new GeneralWizardBrowerDialog(this.getShell(), pdialogtitle, plabeltitle, pcolumntitle);
		
			Vector v = getDataSetNameLevelList(tSourceSys.getText().trim());
			 
			dSourceLoc.display(v);
			dSourceLoc.open();
			if ( dSourceLoc.isCancelled() == false) {

				String result = dSourceLoc.getResult();
				if (result != null) {
					// The chosen level is only shown in the field; it is not sent to guide, and
					// the data set browse reads it back from the field.
					tSourceHLQ.setText(dSourceLoc.getResult());
				}
			}
			
		}
		if (source.equals(bBrowse)) {
			
			
			System.out.println("Pressing SOURCELOC Button");
			String pdialogtitle = "Data Set Under High Level Qualifier";
			String plabeltitle = "Connected Systems";
			String pcolumntitle = "Connected Systems";
			GeneralWizardBrowerDialog dSourceLoc = new GeneralWizardBrowerDialog(this.getShell(), pdialogtitle, plabeltitle, pcolumntitle);
		

			// Uses the current trimmed system and level fields; unlike the level button, there is
			// no check that they hold values first.
			Vector v = getDataSetList(tSourceSys.getText().trim(), tSourceHLQ.getText().trim());
			 
			dSourceLoc.display(v);
			dSourceLoc.open();
			if ( dSourceLoc.isCancelled() == false) {

				String result = dSourceLoc.getResult();
				if (result != null) {
					tSourceLoc.setText(dSourceLoc.getResult());
				}
			}
			
			// Send sourceLoc string back to model
			guide.setSourceLoc(tSourceLoc.getText().trim());
		}
	}
	/**
	 * Get source file location.
	 *
	 * return String - the source location 
	 */
	public String getSourceLoc() { 
		String sourceloc = ""; 
		if (tSourceLoc != null)
		{
			// Null before createControl builds the field, or when the target is not 390.
			sourceloc = tSourceLoc.getText().trim();
		}

		// Default to NULLID when no location is given.
		if (sourceloc.equals(""))
		{
			// An empty or whitespace-only field, or a missing field, gives "NULLID"; a value such
			// as " X " comes back as "X".
			sourceloc = "NULLID";
		}
		return sourceloc;
	}

	public void initAssist()
	{
		// The cast requires this page to belong to a LangSpCreateWizard; that wizard's assist
		// becomes the page's guide.
		guide = ((LangSpCreateWizard) getWizard()).getAssist();
	}
	
	public String getDataSet()
	{
		return dataSet;
	}
	
}
