/*
 * Lets the user pick a z/OS partitioned data set member, either by typing a name such as
 * DSN(MEMBER) for the system chosen in the combo, or through a browse dialog. The typed text is
 * resolved against the system's catalog when Enter is pressed, when the text loses focus, or when
 * another system is chosen. The result is kept in zosResource. Each call to setZOSResource
 * notifies the registered member-changed listeners. Typing in the text resets the resource to
 * null, so validateFields reports an error until the text is resolved again.
 */
package com.ibm.ftt.dataeditor.ui.composites;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.MVSBrowseDialog;
import com.ibm.ftt.dataeditor.ui.events.IPDSMemberChangedListener;
import com.ibm.ftt.dataeditor.ui.filters.ExtensionFilter;
import com.ibm.ftt.dataeditor.ui.listeners.DataSetNameVerifyListener;
import com.ibm.ftt.dataeditor.ui.validators.PDSMemberValidator;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Provides a reusable dialog group to select a PDS member.  This composite contains a 
 * text field in which such a member can be entered and a browse button, both of which 
 * are backed with validation.
 */
public class PDSMemberSelectionComposite extends Composite {
    
    /**
     * Each item is a system name, and the combo's keyed data maps that name back to its
     * IZOSSystemImage; checkForMemberExistence looks the system up this way.
     */
    private Combo systemCombo;
    private Text pdsMemberText;
    private Button browseButton;
    /**
     * True only while setZOSResource writes the member name into the text, so that the modify
     * listener does not clear the resource that was just set.
     */
    private boolean sourceBrowse;
    private String[] browseExtensions;
    /**
     * The last resolved resource; it may be a data set rather than a member, and it is null after
     * an edit or a failed resolution.
     */
    private IZOSResource zosResource;
    private ListenerList pdsMemberChangedListeners;
    /**
     * Filters keystrokes in the member text; it is kept pointed at the name of the currently
     * selected system.
     */
    private DataSetNameVerifyListener dsnVerifyListener;
    
    /** 
     * Constructs a new PDSMemberSelectionComposite instance.
     */
	public PDSMemberSelectionComposite(Composite parent, String label) {
		super(parent, SWT.NONE);
		
		// The first column holds labels and the second holds the controls.
		this.setLayout(new GridLayout(2, false));
		
		pdsMemberChangedListeners = new ListenerList();
        dsnVerifyListener = new DataSetNameVerifyListener(true, false);
        
        Label systemsLabel = new Label(this, SWT.NONE);
        systemsLabel.setText(UiPlugin.getString("PDSMemberSelectionComposite.system")); //$NON-NLS-1$
        systemCombo = new Combo(this, SWT.DROP_DOWN | SWT.BORDER | SWT.READ_ONLY);
        systemCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
    	
		for (IZOSSystemImage system : systems){
        	systemCombo.add(system.getName());
        	// The data is keyed by name, so two systems with the same name share one key, and the
        	// one added last is the one looked up.
        	systemCombo.setData(system.getName(), system);
        }
        
        // Select the first subsystem, when there is one, so that checkForMemberExistence has a
        // selection index to read.
        if (systemCombo.getItemCount() > 0){
        	systemCombo.select(0);
        	dsnVerifyListener.setSystem(systemCombo.getItem(0));
        }
		
		Label memberLabel = new Label(this, SWT.NONE);
		memberLabel.setText(label==null?UiPlugin.getString("PDSMemberSelectionComposite.pdsMember"):label); //$NON-NLS-1$
		
		// A nested composite with zero margin puts the text and the button together in the second
		// column, level with the combo.
		Composite memberBrowseComposite = new Composite(this, SWT.NONE);
		GridLayout gl = new GridLayout(2, false);
		gl.marginWidth = 0;
		memberBrowseComposite.setLayout(gl);
		memberBrowseComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		pdsMemberText = new Text(memberBrowseComposite, SWT.BORDER);
		pdsMemberText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		browseButton = new Button(memberBrowseComposite, SWT.PUSH);
		browseButton.setText(UiPlugin.getString("PDSMemberSelectionComposite.browse")); //$NON-NLS-1$
		
		systemCombo.addSelectionListener(new SelectionAdapter() {
        	public void widgetSelected(SelectionEvent e) {
        		// The verify listener is switched to the new system first, then the typed text is
        		// resolved again against that system's catalog.
        		dsnVerifyListener.setSystem(systemCombo.getItem(systemCombo.getSelectionIndex()));
        		checkForMemberExistence();        		
        	}
        });
		
    	sourceBrowse = false;
    	pdsMemberText.addVerifyListener(dsnVerifyListener);
		pdsMemberText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				// A user edit discards the resolved resource and fires the listeners, on every
				// keystroke.
				if (!sourceBrowse){
					setZOSResource(null);
				}
			}
		});
		pdsMemberText.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent event) {
				// Both carriage return and line feed count as Enter, which triggers resolution.
				if ((event.character == SWT.CR) || (event.character == '\n')){
					checkForMemberExistence();
				}
			}
			public void keyReleased(KeyEvent event) {
			}
		});
		pdsMemberText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent event) {
			}
			public void focusLost(FocusEvent event) {
				checkForMemberExistence();
			}
		});
		
		browseButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent event) {
				// Default selection (for example Enter on the button) browses the same as a click.
				widgetSelected(event);
			}
			public void widgetSelected(SelectionEvent event) {
				browse();
			}
			
		});
	}
	
	/**
	 * Checks if the specified pds member actually exists.
	 */
    protected void checkForMemberExistence() {
        try {
        	// Every failure in here, including a failed connect or a bad cast, is caught below,
        	// which clears zosResource so no earlier resolution stays selected.
        	IZOSSystemImage system = (IZOSSystemImage)systemCombo.getData(systemCombo.getItem(systemCombo.getSelectionIndex()));
            if (!system.isConnected()){
                system.connect();
            }
            IZOSCatalog catalog = (IZOSCatalog)system.getRoot();
            // Example: "USER.SRC(MEMB1)" has '(' at 8 and ')' at 14 with length 15, so dsn is
            // "USER.SRC" and member is "MEMB1". "USER.SRC(MEMB1" has no ')' at the end, so member
            // is null.
            String fullyQualifiedMemberName = pdsMemberText.getText().trim();
            int lparenIndex = fullyQualifiedMemberName.indexOf('(');
            int rparenIndex = fullyQualifiedMemberName.indexOf(')');
            String dsn = fullyQualifiedMemberName.substring(0, lparenIndex<0?fullyQualifiedMemberName.length():lparenIndex);
            String member = (lparenIndex<0)?null:((rparenIndex != fullyQualifiedMemberName.length()-1)?null:fullyQualifiedMemberName.substring(lparenIndex+1, rparenIndex));
            // An empty dsn, as with blank text or text starting with '(', resolves to null.
            if (dsn.length() > 0){
            	IPhysicalResource pr = (IPhysicalResource)catalog.findMember(dsn);
                // A member is searched for only in a partitioned data set and only when a
                // non-empty member name was parsed. Otherwise the catalog result itself becomes
                // the resource.
                if((pr instanceof IZOSPartitionedDataSet) && (member != null) && (member.length() > 0)) {
                	IZOSPartitionedDataSet pds = (IZOSPartitionedDataSet)pr;
                	IAdaptable adaptable = pds.findMember(member);
                	if (adaptable != null && adaptable instanceof IZOSDataSetMember)
            		{
                		IZOSDataSetMember mbr = (IZOSDataSetMember)adaptable;
                		setZOSResource(mbr);
                	}
                	else
                	{
                		// An unknown member falls back to the data set itself, so validateFields
                		// reports "not a PDS member" rather than "not validated".
                		setZOSResource(pds);
                	}
                }
                else{
                	setZOSResource((IZOSResource)pr);
                }
            }
            else{
                setZOSResource(null);
            }
        }
        catch(Exception ignored) {
        	setZOSResource(null);
        }        
    }
    
	/**
	 * Sets the browse extensions available through the browse option.
	 * @param browseExtensions The extensions to be used with browse method.  
	 */
	public void setBrowseExtensions(String[] browseExtensions){
		// The array is read at the next browse; an empty or null array means no filter.
		this.browseExtensions = browseExtensions;
	}
    
    
	/**
	 * Get the selected ZOS resource.
	 * @return The resources selected by user
	 */
	public IZOSResource getZOSResource(){
		return zosResource;
	}

	/**
	 * Sets the ZOS resource.
	 * @param zosResource a ZOS PDS member file
	 */
	public void setZOSResource(IZOSResource zosResource) {
		this.zosResource = zosResource;
		// Only a member is written back into the text and the combo; other resources are stored
		// without touching what the user typed, and nothing is written once the widget is
		// disposed.
		if (!isDisposed() && (zosResource != null) && (zosResource instanceof IZOSDataSetMember)){
			// The flag brackets setText so that the modify listener does not immediately reset the
			// resource to null.
			sourceBrowse = true;
	        // The verify listener is pointed at the member's system before the text is set, so the
	        // new name is checked for that system.
	        dsnVerifyListener.setSystem(zosResource.getSystem().getName());
			pdsMemberText.setText(PBResourceUtils.getMvsDataSetName(zosResource));
			sourceBrowse = false;
			systemCombo.select(systemCombo.indexOf(zosResource.getSystem().getName()));
		}        
		// Listeners are notified on every call, including null and unchanged values.
		firePDSMemberChanged();
	}	
	
	
    /**
     * Displays the browse dialog.
     */
	protected void browse() {
		
        MVSBrowseDialog dlg = new MVSBrowseDialog(getShell(), true);
        dlg.setTitle(UiPlugin.getString("PDSMemberSelectionComposite.selectPDSMemberTitle")); //$NON-NLS-1$
        dlg.setMessage(UiPlugin.getString("PDSMemberSelectionComposite.selectPDSMemberMessage")); //$NON-NLS-1$
        // A single selection, checked by the member validator, so only a member can be confirmed.
        dlg.setAllowMultiple(false);
        dlg.setValidator(new PDSMemberValidator());
        if (browseExtensions != null && browseExtensions.length > 0){
			dlg.addFilter(new ExtensionFilter(browseExtensions));
        }
        if (dlg.open() == Window.OK) {
            Object o = dlg.getFirstResult();
            // Any other kind of result is ignored and leaves the current resource unchanged.
            if (o instanceof MVSFileResource){
                setZOSResource(((MVSFileResource)o).getZOSResource());                
            }
        }		
	}
	
    /**
     * Validates the fields.
     * @return An error message if the fields are invalid, otherwise null if the fields are valid.
     */
    public String validateFields() {
        String errorMessage = null;
        if (errorMessage == null){
            // There are four outcomes: blank text gives the empty-member message; text that is not
            // resolved gives "not validated"; a resolved non-member gives "not a PDS member"; a
            // member gives null.
            if (getZOSResource() == null){
                if (pdsMemberText.getText().trim().length() == 0){
                    errorMessage = UiPlugin.getString("PDSMemberValidator.errorMessage"); //$NON-NLS-1$
                }
                else {
                    errorMessage = UiPlugin.getString("PDSMemberSelectionComposite.notValidated"); //$NON-NLS-1$
                }
            }
            else if (!(getZOSResource() instanceof IZOSDataSetMember)) {
                errorMessage = UiPlugin.getString("PDSMemberSelectionComposite.notPDSMember"); //$NON-NLS-1$
            }            
        }
        return errorMessage;
    }
    
    /**
     * Adds a pds member changed listener that will be notified whenever 
     * the selected pds member changes.
     * 
     * @param listener The IPDSMemberChangedListener to add.
     */
	public void addPDSMemberChangedListener(IPDSMemberChangedListener listener){
		// ListenerList ignores a listener that is already registered, so adding one twice notifies
		// it once.
		pdsMemberChangedListeners.add(listener);
	}
	
	/**
	 * Removes a pds member changed listener.
	 * 
	 * @param listener The IPDSMemberChangedListener to remove.
	 */
	public void removePDSMemberChangedListener(IPDSMemberChangedListener listener){
		pdsMemberChangedListeners.remove(listener);
	}
	
	/**
	 * Notifies pds member changed listeners.
	 */
	protected void firePDSMemberChanged(){
		// getListeners returns a snapshot, so a listener may remove itself during notification
		// without disturbing the loop.
		Object[] listeners = pdsMemberChangedListeners.getListeners();
		for (Object o : listeners){
			if (o instanceof IPDSMemberChangedListener){
				((IPDSMemberChangedListener)o).pdsMemberChanged(this);
			}
		}
	}	
	
}
