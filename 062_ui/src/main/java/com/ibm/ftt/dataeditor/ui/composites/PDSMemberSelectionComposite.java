/*
 * Lets the user pick a z/OS system from a read-only combo and name a partitioned data set member,
 * either by typing "DSN(MEMBER)" or by choosing one in a browse dialog. Typed text is resolved
 * against the selected system's catalog when Enter is pressed, focus leaves the text, or the
 * system changes. The result is held in zosResource, and every assignment through setZOSResource
 * notifies the registered IPDSMemberChangedListener instances. Callers use validateFields to learn
 * whether a member, rather than nothing or some other resource, is currently resolved.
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

public class PDSMemberSelectionComposite extends Composite {
	private Combo systemCombo;
	private Text pdsMemberText;
	private Button browseButton;
	/**
	 * True only while setZOSResource writes a member name into the text. This keeps the modify
	 * listener from resetting zosResource to null in the middle of that assignment.
	 */
	private boolean sourceBrowse;
	private String[] browseExtensions;

	/**
	 * May be null, a member, a partitioned data set, or whatever other resource the catalog lookup
	 * returned for the typed name.
	 */
	private IZOSResource zosResource;
	private ListenerList pdsMemberChangedListeners; 
	
	/**
	 * Its system is kept in step with the combo selection here, in the combo listener and in
	 * setZOSResource, so name checking follows the chosen system.
	 */
	private DataSetNameVerifyListener dsnVerifyListener;

	public PDSMemberSelectionComposite(Composite parent, String label) {
		super(parent, SWT.NONE);
		setLayout(new GridLayout(2, false));

		pdsMemberChangedListeners = new ListenerList();
		
		dsnVerifyListener = new DataSetNameVerifyListener(true,false);
		
		Label systemsLabel = new Label(this, SWT.NONE);
		systemsLabel.setText(UiPlugin.getString("PDSMemberSelectionComposite.system")); //$NON-NLS-1$
		
		systemCombo = new Combo(this, SWT.DROP_DOWN|SWT.READ_ONLY|SWT.BORDER);	
		systemCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
		for(IZOSSystemImage system : systems) {
			systemCombo.add(system.getName());
			// Each item's data is keyed by the system name, so checkForMemberExistence can map the
			// selected name back to its system image. Two systems with the same name would share
			// one entry.
			systemCombo.setData(system.getName(), system);
		}
		// Index 0 is selected only when at least one MVS subsystem exists.
		if (systemCombo.getItemCount() > 0) {
			// With no systems nothing is selected, so a later getItem(-1) in
			// checkForMemberExistence throws; the catch there leaves the resource null.
			systemCombo.select(0);
			dsnVerifyListener.setSystem(systemCombo.getItem((systemCombo.getSelectionIndex())));
		}
		
		Label memberLabel = new Label(this, SWT.NONE);
		memberLabel.setText(label==null?UiPlugin.getString("PDSMemberSelectionComposite.pdsMember"):label); //$NON-NLS-1$

		Composite memberBrowseComposite = new Composite(this, SWT.NONE);
		GridLayout gl = new GridLayout(2, false);
		gl.marginWidth = 0;
		memberBrowseComposite.setLayout(gl);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		memberBrowseComposite.setLayoutData(gd);
		
		pdsMemberText = new Text(memberBrowseComposite, SWT.BORDER);
		pdsMemberText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		browseButton = new Button(memberBrowseComposite, SWT.PUSH);
		browseButton.setText(UiPlugin.getString("PDSMemberSelectionComposite.browse")); //$NON-NLS-1$
		
		systemCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				dsnVerifyListener.setSystem(systemCombo.getItem(systemCombo.getSelectionIndex()));
				checkForMemberExistence();
			}
		});
		
		sourceBrowse = false;		
		
		// Add Verify listener. will not allow input if it 
		// would result in an invalid data set name.
		pdsMemberText.addVerifyListener(dsnVerifyListener);
		
		// ModifyListener to trigger when the user types something
		// This clears the selected resource when the user starts typing
		pdsMemberText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				// Any user edit drops the previously resolved resource and fires listeners with
				// null. Input counts as unresolved until it is checked again.
				if (!sourceBrowse)
					setZOSResource(null);
			}
		});
		
		// KeyListener to check if the user hits ENTER
		pdsMemberText.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent event) {
				if (event.character == SWT.CR || event.character == SWT.LF) {
					checkForMemberExistence();
				}
			}

			public void keyReleased(KeyEvent event) {
			}
		});
		
		
		// FocusListener to see if the user clicked out
		pdsMemberText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent event) {
			}

			public void focusLost(FocusEvent event) {
				checkForMemberExistence();
			}
		});
		
		browseButton.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent event) {
				widgetSelected(event);
			}

			public void widgetSelected(SelectionEvent event) {
				browse();
			}					
		});
	}
	
	/**
	 * Resolves the typed name against the selected system's catalog, connecting first if needed;
	 * any exception clears the resource, so no earlier resolution stays selected.
	 */
	protected void checkForMemberExistence() {
		try {
			// Reads back the system image stored with the combo item when the systems were loaded.
			IZOSSystemImage system = (IZOSSystemImage)systemCombo.getData(systemCombo.getItem(systemCombo.getSelectionIndex()));
			if (!system.isConnected())
				system.connect();
			IZOSCatalog catalog = (IZOSCatalog) system.getRoot();
			String fullyQualifiedMemberName = pdsMemberText.getText().trim();
			// split the text into data set name and member name
			// check for (
			int lparenIndex = fullyQualifiedMemberName.indexOf('(');
			int rparenIndex = fullyQualifiedMemberName.indexOf(')');
			
			// The data set name is everything before the first "(", or the whole text if there is
			// none.
			String dsn = fullyQualifiedMemberName.substring(0,lparenIndex < 0 ? fullyQualifiedMemberName.length() : lparenIndex);
						
			// A member is taken only when the first ")" is the last character. For "A.B(MEM)": "("
			// is at 3, ")" is at 7, length is 8, so dsn is "A.B" and member is "MEM". "A.B(MEM"
			// and "A.B(M)X" both give a null member, so only the data set is looked up.
			String member = (lparenIndex < 0) ? null : (rparenIndex != (fullyQualifiedMemberName.length() -1)) ? null : fullyQualifiedMemberName.substring(lparenIndex+1,rparenIndex);
			
			if (dsn.length() > 0) {			
				IPhysicalResource pr = (IPhysicalResource) catalog.findMember(dsn);
				// Without a member part, or when the data set is not partitioned, the lookup
				// result is stored as found. That may be null. A result that is not an
				// IZOSResource fails the cast, and the catch clears the resource.
				if (pr instanceof IZOSPartitionedDataSet && member!=null && member.length()>0) {
					IZOSPartitionedDataSet pds = (IZOSPartitionedDataSet)pr;
					IAdaptable adaptable = pds.findMember(member);
					if (adaptable != null && adaptable instanceof IZOSDataSetMember) {
						IZOSDataSetMember mbr = (IZOSDataSetMember) adaptable;
						setZOSResource(mbr);
					} else {
						// A missing member leaves the data set selected, which validateFields then
						// reports as not a member.
						setZOSResource(pds);
					}
				} else {
					setZOSResource((IZOSResource)pr);
				}
			} else {
				setZOSResource(null);
			}
		} catch (Exception e) {
			setZOSResource(null);
		}
	}

	public void setBrowseExtensions(String[] browseExtensions) {
		this.browseExtensions = browseExtensions;
	}
	
	/**
	 * @return the selected z/OS resource
	 */
	public IZOSResource getZOSResource() {
		return this.zosResource;
	}

	/**
	 * @param zosResource the z/OS resource to set
	 */
	public void setZOSResource(IZOSResource zosResource) {
		this.zosResource = zosResource;
		// Only members rewrite the text and the combo; for other resources the user's typed text
		// stays. setText raises a ModifyEvent synchronously, so sourceBrowse must be set before it
		// and cleared after.
		if (!isDisposed() && zosResource != null && zosResource instanceof IZOSDataSetMember) {
			sourceBrowse = true;
			dsnVerifyListener.setSystem(zosResource.getSystem().getName());
			pdsMemberText.setText(PBResourceUtils.getMvsDataSetName(zosResource));
			sourceBrowse = false;
			systemCombo.select(systemCombo.indexOf(zosResource.getSystem().getName()));
		}
		// Listeners are notified on every call, including null and non-member values.
		firePDSMemberChanged();
	}	

	
	protected void browse() {
		MVSBrowseDialog dlg = new MVSBrowseDialog(getShell(), true);	
		dlg.setTitle(UiPlugin.getString("PDSMemberSelectionComposite.selectPDSMemberTitle")); //$NON-NLS-1$
		dlg.setMessage(UiPlugin.getString("PDSMemberSelectionComposite.selectPDSMemberMessage")); //$NON-NLS-1$
		dlg.setAllowMultiple(false);
		dlg.setValidator(new PDSMemberValidator());
		if (browseExtensions != null && browseExtensions.length > 0) {
			dlg.addFilter(new ExtensionFilter(browseExtensions));
		}				
		if (dlg.open() == org.eclipse.jface.window.Window.OK) {
			Object o = dlg.getFirstResult();
			// Results of any other type are ignored and leave the current resource unchanged.
			if (o instanceof MVSFileResource) {
				setZOSResource(((MVSFileResource)o).getZOSResource());				
			}
		}
	}
	
	
	
	/**
	 * Returns null only when a member is resolved. Empty text gives one message, non-empty but
	 * unresolved text gives another, and a resolved non-member resource gives a third.
	 */
	public String validateFields(){
		String errorMessage = null;
		if (errorMessage == null) {
			if (getZOSResource() == null) {
				if(pdsMemberText.getText().trim().length() == 0){
					errorMessage = UiPlugin.getString("PDSMemberValidator.errorMessage"); //$NON-NLS-1$
				} else {
					errorMessage = UiPlugin.getString("PDSMemberSelectionComposite.notValidated"); //$NON-NLS-1$
				}
			}
			else if (!(getZOSResource() instanceof IZOSDataSetMember)) {
				errorMessage = UiPlugin.getString("PDSMemberSelectionComposite.notPDSMember"); //$NON-NLS-1$
			} 
		}
		return errorMessage;
	}
	
	
	public void addPDSMemberChangedListener(IPDSMemberChangedListener listener) {
		this.pdsMemberChangedListeners.add(listener);
	}
	
	public void removePDSMemberChangedListener(IPDSMemberChangedListener listener) {
		this.pdsMemberChangedListeners.remove(listener);
	}
	
	protected void firePDSMemberChanged() {
		// Only entries that implement IPDSMemberChangedListener are called; any other object in
		// the list is skipped.
		Object[] list = this.pdsMemberChangedListeners.getListeners();
		for (int i=0;i<list.length;i++) {
			Object o = list[i];
			if (o instanceof IPDSMemberChangedListener) {
				((IPDSMemberChangedListener)o).pdsMemberChanged(this);
			}
		}		
	}
}
