/*
 * Builds a wizard page where the user keeps a list of data set name levels for a new system, shown
 * under read-only system name and user ID fields. The SWT List widget and the fDSNameLevels Vector
 * are kept in step: each add, edit, remove, load or default step changes both, and
 * existsInDSNameList checks for duplicates against the Vector. The Add, Edit and Remove buttons
 * and a double-click on the list open EditDSNameLevelDialog or drop the selected entries, then
 * revalidate, so the page is complete only while the list holds at least one entry. updateValues
 * loads a comma-separated DSNAME.LEVEL property, initializeDSNameList falls back to the stored
 * user ID followed by ".*", and getPageProperties hands the entries back. createControl must run
 * before these methods, because they use the widgets it creates.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/// This class, which extends WizardPage, is used to edit the DS Name Level information
/// of a system
public class NewSystemDSNameLevelWizardPage extends WizardPage implements Listener { 	
	private final static String COPY_RIGHT =
		"  Licensed Materials - Property of Acme Systems, 5724-B67, (C) Copyright Acme Systems 2001, 2002 All rights reserved.  " +// $NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +// $NON-NLS-1$
		"by GSA ADP Schedule Contract with Acme Systems."; //$NON-NLS-1$
		
	/**
	 * Preferred width hint for the two read-only text fields; FILL_HORIZONTAL still lets them
	 * widen to fill the row.
	 */
	private final static int SIZING_TEXT_FIELD_WIDTH = 25;
	
	/**
	 * Controls
	 */
	
	// Widgets
	protected ListViewer fListViewer;
	protected Button fAddButton,fEditButton,fRemoveButton;

	protected List fDSNameLevelList; 
	/**
	 * Mirror of the items in fDSNameLevelList, used for duplicate checks; it is created in
	 * createControl, so it is null until then.
	 */
	protected Vector fDSNameLevels;
	protected PBSystemNavigator		fSystemNavigator;
	protected NewSystemCreationWizard fNewSystemCreationWizard; 
	protected Text systemNameField;
	protected Text userIDField;
	/**
	 * Stored by setUserIDField and read by initializeDSNameList to build the default entry, so it
	 * must be set before that call.
	 */
	protected String fUserID;
	/**
	 * Rebuilt on each getPageProperties call rather than kept up to date.
	 */
	protected Vector pageProps;
	
	/**
	 * Constructor for NewSystemDSNameLevelWizardPage
	 * @param pageName The name of the page
	 * @param view The system navigator
	 * @param newSysCreationWizard The wizard owning this page
	 */
	public NewSystemDSNameLevelWizardPage( String pageName, PBSystemNavigator view, NewSystemCreationWizard newSysCreationWizard )
	{
		super( pageName);
		fSystemNavigator = view;
		fNewSystemCreationWizard = newSysCreationWizard;
		setTitle(PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.title"));
		setDescription(PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.description"));
	}
	
  
	/**
	 * Create the controls for the page.
	 * @param parent The parent composite
	 */
	public void createControl( Composite parent)
	  {
	
	    // create outer-most composite, set layout
	    Composite composite = new Composite( parent, SWT.NULL);
	    GridLayout layout = new GridLayout();
	    layout.numColumns = 1;
	    layout.marginHeight = 0;
	    layout.marginWidth = 0;
	    composite.setLayout( layout );

		//  Create the New System Layout
		createSystemComposite(composite);
		      
	    // create a prompt for DSNAME levels
	    Label label1 = new Label( composite, SWT.NULL );
	    label1.setText( PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.label1") );
	    
	    // create the 2-column list
	    Composite innerParent = new Composite( composite, SWT.NULL);
	    layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
	    innerParent.setLayout( layout );
	    GridData gd = new GridData( GridData.FILL_BOTH );
	    gd.horizontalSpan = 2;
	    innerParent.setLayoutData( gd );

	    // the list of DS name levels
	    fDSNameLevelList = new List(innerParent, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
	    fDSNameLevelList.setLayoutData( new GridData( GridData.FILL_BOTH ) );
	    fDSNameLevels = new Vector();

	    // Items are added straight to the List widget, not through a content provider; the viewer
	    // is used here for its double-click and selection listeners.
	    fListViewer = new ListViewer(fDSNameLevelList);
	    fListViewer.addDoubleClickListener( new IDoubleClickListener() {
	      public void doubleClick(DoubleClickEvent e) {
	        edit();
	      }
	    });
	    // Each selection change refreshes which buttons are enabled.
	    fListViewer.addSelectionChangedListener(new ISelectionChangedListener() {
	      	public void selectionChanged(SelectionChangedEvent e) {
	      		selectionChanged1();
	    	}
	    });
	    
	    // add, edit, remove buttons
	    Composite buttons = new Composite( innerParent, SWT.NULL);
	    gd = new GridData( GridData.VERTICAL_ALIGN_BEGINNING );
	    buttons.setLayoutData( gd );
	    layout = new GridLayout();
	    layout.marginHeight = 0;
	    layout.marginWidth = 0;
		buttons.setLayout( layout );

	    fAddButton = new Button( buttons, SWT.PUSH );
	    fAddButton.setText( PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.addButton") ); 
	    fAddButton.addListener( SWT.Selection, new Listener() { 
 	      public void handleEvent(Event e) {
	        add();
	      }
	    } );
	  
	    fEditButton = new Button( buttons, SWT.PUSH );
	    fEditButton.setText( PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.editButton") ); 
	    fEditButton.addListener( SWT.Selection, new Listener() {
	      public void handleEvent(Event e) {
	        edit();
	      }
	    } );
	  
	    fRemoveButton = new Button( buttons, SWT.PUSH );
	    fRemoveButton.setText( PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.removeButton") ); 
	    fRemoveButton.addListener( SWT.Selection, new Listener() {
	       public void handleEvent(Event e) {
	        remove();
	       }
	    } );
	
	    // Nothing is selected yet, so Edit and Remove start disabled.
	    updateButtons();
	
		// The list was just created empty, so the page starts incomplete and shows the empty-list
		// error.
		setPageComplete( validatePage() );
		fDSNameLevelList.setFocus();
	    setControl( composite );
	    
	  }
	  /**
	   * Return the vector containing the DS Name Levels, one per element.
	   */
	  public Vector getPageProperties() 
	  { 
	  	// Duplicate items are skipped with an exact, case-sensitive match; for example, items A.*,
	  	// B.*, A.* give [A.*, B.*].
	  	pageProps = new Vector();
		int count = fDSNameLevelList.getItemCount();
		for( int i = 0; i < count; i++ ) 
		{
			String item = fDSNameLevelList.getItem( i );
			if( ! pageProps.contains( item ) )
				pageProps.addElement( item );
			
		}
		return pageProps;
	  }
	  
	  /**
	   * Add a DS Name Level
	   */
	  protected void add() 
	  {
	  	
	  	// The dialog opens with an empty starting value; the third argument is false here and true
	  	// in edit.
	  	String dsNameLevel = "";
		EditDSNameLevelDialog dialog = new EditDSNameLevelDialog(getShell(), dsNameLevel, false);
		// On Cancel the list is left unchanged, but validation below still runs.
		if ( dialog.open() == Window.OK ) 
		{
			String newDSNameLevel = dialog.getDSNameLevel();
			// The duplicate check is an exact, case-sensitive match against the Vector, so a value
			// already present is silently ignored.
			if ( !existsInDSNameList(newDSNameLevel) )
			{
				fDSNameLevelList.add(newDSNameLevel);
				fDSNameLevels.addElement(newDSNameLevel);
			}	
	    }
	    
	    setPageComplete( validatePage() );
	  }
	  
	  protected void edit()
	  {
	  	
		Object objects[] = fListViewer.getList().getSelection();
				
	    // Edit runs only with exactly one selected item, whether it is reached from the button or
	    // from a double-click.
	    if ( (objects != null) && (objects.length == 1) ) 
	    {
	    	int selIndx = fListViewer.getList().getSelectionIndex();
			String dsName = (String)objects[0];
			// The high-level qualifier is the text before the first dot; for example, "USER1.*"
			// gives "USER1".
			int indx = dsName.indexOf(".");

		// get the high level qualifier
			
			String hlq = dsName.substring(0,indx);
			String newDSName = dsName;
			
			EditDSNameLevelDialog dialog = new EditDSNameLevelDialog(getShell(), newDSName, true);
			if ( dialog.open() == Window.OK ) 
			{
				newDSName = dialog.getDSNameLevel();
					
				int newIndx = newDSName.indexOf(".");
			// get the high level qualifier 
				String newHlq = newDSName.substring(0, newIndx);
				// Qualifiers are compared ignoring case. Editing "USER1.*" into "user1.TEST"
				// replaces the entry. Editing it into "OTHER.*" asks whether to create a new
				// entry, which is then added alongside the original; the original is kept.
				if ( ! newHlq.equalsIgnoreCase(hlq) )
				{
					if ( MessageDialog.openQuestion(getShell(),
							PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.question.create.new.title"), 
							PBSystemPlugin.getResource("%NewSystemDSNameLevelWizardPage.question.create.new.message")))
					{		
						dsName = dialog.getDSNameLevel();
						if ( !existsInDSNameList(dsName) )
						{
							fDSNameLevelList.add(dsName);
							fDSNameLevels.addElement(dsName);
						}	
					}	
				}	
				else 
				{	
						// On the same-qualifier path the old entry is removed and the new one is
						// appended at the end of the list; if the new value already exists, the
						// old entry is simply dropped.
						if ( existsInDSNameList(dsName) )
						{
							fListViewer.getList().remove(dsName);
							fDSNameLevels.removeElement(dsName);

						}	
						dsName = dialog.getDSNameLevel();
						if ( !existsInDSNameList(dsName) )
						{	
							fListViewer.getList().add(dsName);
							fDSNameLevels.addElement(dsName);	
						}
						fListViewer.getList().setSelection(selIndx);
				}
			}
			// Validation runs only when a single item was selected; otherwise the method does
			// nothing.
			setPageComplete( validatePage() );
		}

	}
	protected void remove()
	{
		// Each selected string is removed by value from both the widget and the Vector.
		Object objects[] = fListViewer.getList().getSelection();
		fListViewer.getList().getSelectionIndices();
	
		for (int i=0; i<objects.length; i++)
		{
			String dsName = (String)objects[i];
			if ( existsInDSNameList(dsName) )
			{
				fDSNameLevelList.remove(dsName);
				fDSNameLevels.removeElement(dsName);
			}
		}
		// Removing every entry makes the page incomplete again.
		setPageComplete( validatePage() );
	
	}

	/**
	 * Label-provider style lookup: a String element is returned as it is, and any other element
	 * gives an empty string.
	 */
	public String getText(Object element) {
	if (element instanceof String) {
		return (String) element;
	  }
	  return ""; //$NON-NLS-1$
	}
	
	/**
	 * Any event only triggers revalidation of the page.
	 */
	public void handleEvent(Event e) {
	    setPageComplete( validatePage() );
	}

	/**
	 * Ensures the page is complete.
	 * @return boolean True if the page is complete
	 */
	protected boolean validatePage()
	{
		boolean result = true;
		
		// The previous error is cleared first, so a stale message does not stay once the list
		// becomes non-empty.
		setErrorMessage(null);
		if (fListViewer.getList().getItemCount() == 0)
		{
			setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyList"));
			result = false;
		}
		
		if (result == true)
		{
			setErrorMessage(null);
			
		}
		
		
		return result;
	}
	/**
	 * Two-column grid of label and field pairs; the read-only fields are filled later through
	 * setSystemNameField and setUserIDField.
	 */
	public Composite createSystemComposite(Composite parent) {
	//  	Create Top-Level Group
	    Composite containerGroup = new Composite(parent,SWT.NULL);
	    GridLayout layout = new GridLayout();
		layout.numColumns = 2;
	    containerGroup.setLayout(layout);
	    containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    
	  
	    Label containerLabel = new Label(containerGroup,SWT.NULL);
	    containerLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.systemNameLabel"));
		
		systemNameField = new Text(containerGroup,SWT.SINGLE | SWT.READ_ONLY);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemNameField.setLayoutData(data);
		
		Label containerLabel1 = new Label(containerGroup,SWT.NULL);
	    containerLabel1.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.userIdLabel"));
		
		userIDField = new Text(containerGroup,SWT.SINGLE | SWT.READ_ONLY);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		userIDField.setLayoutData(data);
		return containerGroup;
		
	}

	public void setSystemNameField(String fSystemNameDisplay) {

		// The null check lets the setter be called before createControl; in that case the text is
		// not shown.
		if ( systemNameField != null )
			systemNameField.setText(fSystemNameDisplay);
	}

	public void setUserIDField(String fUserIDDisplay) {

		if ( userIDField != null )
			userIDField.setText(fUserIDDisplay);
		// The user ID is stored even when the field does not exist yet, so initializeDSNameList
		// can still use it.
		fUserID = fUserIDDisplay;
	}

	private void selectionChanged1() {
   
     		updateButtons();
 
  	}

	private void updateButtons() {
	    int selectionCount = fListViewer.getList().getSelectionCount();
	    int itemCount = fListViewer.getList().getItemCount();
	    fEditButton.setEnabled(selectionCount == 1);
	    // Remove is enabled whenever at least one item is selected; Edit needs exactly one.
	    fRemoveButton.setEnabled(selectionCount > 0 && selectionCount <= itemCount);
	}


	/**
	 * Loads data from the properties to the page
	 */
	protected void updateValues(Properties properties)
	{
		// Both the widget and the Vector are cleared, so loading replaces the current entries
		// instead of merging with them.
		fDSNameLevelList.removeAll();
		fDSNameLevels.removeAllElements();
		String dSNameLevels = properties.getProperty("DSNAME.LEVEL"); //$NON-NLS-1$ 
		Vector dsNameDataVector = new Vector();
		String delimeters = ",";
		
		// Entries are split on commas and upper-cased; for example, "user1.*,sys1.proclib" gives
		// USER1.* and SYS1.PROCLIB. Empty tokens from ",," are skipped, and "a.*,A.*" yields one
		// entry.
		StringTokenizer tokenizer =	new StringTokenizer( dSNameLevels, delimeters );
		while ( tokenizer.hasMoreTokens() ) 
		{
			String token = tokenizer.nextToken();
			String upperCased = token.toUpperCase();
			if (!existsInDSNameList(upperCased) )
			{	
				fDSNameLevelList.add(upperCased);
				fDSNameLevels.addElement(upperCased);
			}	
		}
		setPageComplete( validatePage() );
	}
	/**
	 * Updates the DSName List default value
	 */
	protected void initializeDSNameList()
	{
		if ( fDSNameLevelList != null)
		{	
		   // The default is added only when the list is empty, so values loaded by updateValues
		   // take precedence; for example, a user ID "user1" gives "USER1.*".
		   if ( fListViewer.getList().getItemCount() == 0)
		    {	
			 // Default
				String dsNameLevel = fUserID.toUpperCase() + ".*";
				if ( !existsInDSNameList(dsNameLevel) )
				{
					fDSNameLevelList.add(dsNameLevel);
					fDSNameLevels.addElement(dsNameLevel);
				}
	    	}
				
		}	
			setPageComplete( validatePage() );
	}
	/**
	 * Uses Vector.contains, which is an exact, case-sensitive equals match, and returns false when
	 * the Vector is empty.
	 */
	protected boolean existsInDSNameList(String dsNameLevel)
	{
		for ( int i=0; i<fDSNameLevels.size(); i++ )
		{
			if ( fDSNameLevels.contains(dsNameLevel) )
			{
				return true;
			}
		}
		return false;
	}
	
}
