package com.ibm.ftt.dataeditor.ui.composites;

import com.ibm.ftt.dataeditor.ui.UIConstants;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.MVSBrowseDialog;
import com.ibm.ftt.dataeditor.ui.events.IPDSMemberChangedListener;
import com.ibm.ftt.dataeditor.ui.listeners.DataSetNameVerifyListener;
import com.ibm.ftt.dataeditor.ui.listeners.MemberNameVerifyListener;
import com.ibm.ftt.dataeditor.ui.validators.PDSValidator;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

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

/**
 * Common component to allow the user to select a PDS and specify a member name.
 */
public class PDSMemberCreationComposite extends Composite implements UIConstants {

	private String memberName;
	private IZOSResource zosResource;
	private Combo systemCombo;
	private Text pdsText;
	private Button browseButton;
	private boolean sourceBrowse;
	private Text memberText;
	private boolean sourceMemberText;
	private DataSetNameVerifyListener dsnVerifyListener;
	private MemberNameVerifyListener memberVerifyListener;
	
	//listeners
	private ListenerList pdsMemberChangedListeners;

	/**
	 * Create the PDSMemberCreationComposite.
	 * 
	 * @param parent - parent component
	 * @param pdsMemberLabel - the label to display for the Member name
	 * @param extension - the extension to display after the PDS member name
	 */
	public PDSMemberCreationComposite(Composite parent, String pdsMemberLabel, String extension) {
		super(parent, SWT.NONE);
		setLayout(new GridLayout(2, false));
		
		// create listeners
		pdsMemberChangedListeners = new ListenerList();
		dsnVerifyListener = new DataSetNameVerifyListener(false, false);
		memberVerifyListener = new MemberNameVerifyListener();
		
		// system label
		Label systemLabel = new Label(this, SWT.NONE);
		systemLabel.setText(UiPlugin.getString("PDSMemberSelectionComposite.system"));
		
		// system combo
		systemCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		systemCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Each system's name doubles as the combo data key, so later lookups by item text return
		// the system image.
		IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
		for (IZOSSystemImage system : systems) {
			systemCombo.add(system.getName());
			systemCombo.setData(system.getName(), system);
		}
		
		// make sure something is selected
		if (systemCombo.getItemCount() > 0) {
			systemCombo.select(0);
			dsnVerifyListener.setSystem(systemCombo.getItem(0));
			memberVerifyListener.setSystem(systemCombo.getItem(0));
		}
		
		// PDS text
		Label pdsLabel = new Label(this, SWT.NONE);
		pdsLabel.setText(UiPlugin.getString("PDSMemberCreationComposite.pds"));

		// composite for pds and browse button
		Composite pdsComposite = new Composite(this, SWT.NONE);
		GridLayout compLayout = new GridLayout(2, false);
		compLayout.marginWidth=0;
		compLayout.marginHeight=0;
		pdsComposite.setLayout(compLayout);		
		pdsComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// pds text
		pdsText = new Text(pdsComposite, SWT.BORDER);
		pdsText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	
		// browse button
		browseButton = new Button(pdsComposite, SWT.PUSH);
		browseButton.setText(UiPlugin.getString("PDSMemberSelectionComposite.browse"));

		// Member
		Label memberLabel = new Label(this, SWT.NONE);
		String memberLabelText = (pdsMemberLabel==null)?UiPlugin.getString("PDSMemberCreationComposite.member"):pdsMemberLabel;
		memberLabel.setText(memberLabelText);
		
		// composite for member and extension
		Composite memberComposite = new Composite(this, SWT.NONE);
		compLayout = new GridLayout(2, false);
		compLayout.marginWidth=0;
		compLayout.marginHeight=0;
		memberComposite.setLayout(compLayout);		
		memberComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// member text
		memberText = new Text(memberComposite, SWT.BORDER);
		// Member names are limited to 8 characters.
		memberText.setTextLimit(8);
	
		// extension label
		Label extensionLabel = new Label(memberComposite, SWT.NONE);
		extensionLabel.setText((extension==null)?"":extension);

		
		//add listeners
		
		systemCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				dsnVerifyListener.setSystem(systemCombo.getItem(systemCombo.getSelectionIndex()));
				memberVerifyListener.setSystem(systemCombo.getItem(systemCombo.getSelectionIndex()));
				checkForPDSExistence();
			}
		});
		
		// sourceBrowse marks programmatic text changes so that the modify listener does not clear
		// the resource they just set.
		sourceBrowse = false;
		pdsText.addVerifyListener(dsnVerifyListener);
		pdsText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				if (!sourceBrowse) {
					// Typing in the PDS field discards any resolved resource until it is checked
					// again on Enter, focus loss or system change.
					setZOSResource(null);
				}
			}
		});
		
		pdsText.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent event) {
				if (event.character == SWT.CR || event.character ==SWT.LF) {
					checkForPDSExistence();
				}
			}

			public void keyReleased(KeyEvent event) {
				// do nothing
			}
		});
		
		pdsText.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent event) {
				// do nothing
			}

			public void focusLost(FocusEvent event) {
				checkForPDSExistence();
			}
		});
		
		browseButton.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent event) {
				widgetSelected(event);
			}

			public void widgetSelected(SelectionEvent event) {
				browse();				
			}
		});
		
		sourceMemberText = false;
		memberText.addVerifyListener(memberVerifyListener);
		memberText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				// The flag stops setMemberName writing the text back into the field that fired
				// this event, which would re-enter the listener.
				sourceMemberText = true;
				setMemberName(memberText.getText().trim());
				sourceMemberText = false;
			}		
		});
	}
		
	
	protected void browse() {
		
		MVSBrowseDialog dlg = new MVSBrowseDialog(getShell(), false);
		dlg.setTitle(UiPlugin.getString("PDSMemberCreationComposite.selectPDSTitle"));
		dlg.setMessage(UiPlugin.getString("PDSMemberCreationComposite.selectPDSMessage"));
		dlg.setAllowMultiple(false);
		dlg.setValidator(new PDSValidator());
		
		if (dlg.open() == MVSBrowseDialog.OK) {
			Object result = dlg.getFirstResult();
			if (result instanceof MVSFileResource) {
				// The flag is raised around setZOSResource so that its setText on the PDS field
				// keeps the chosen resource.
				sourceBrowse = true;
				MVSFileResource mfr = (MVSFileResource)result;
				setZOSResource(mfr.getZOSResource());
				sourceBrowse=false;
			}
		}
	}
	
	
	/*
	 * This will check the PDS text field and only if an entry can be found the resources to create
	 * the new file will be setup - this includes setting up the PDS and possibly a member.
	 */
	private void checkForPDSExistence() {
		try {
			// The selected system is looked up through the combo data keyed by its name, and it is
			// connected on demand before the catalog is searched.
			IZOSSystemImage system = (IZOSSystemImage)systemCombo.getData(systemCombo.getItem(systemCombo.getSelectionIndex()));
			if (!system.isConnected()) system.connect();
			IZOSCatalog cat = (IZOSCatalog)system.getRoot();
			// Any failure, including a missing or disconnected system, clears the resource.
			IPhysicalResource logical = (IPhysicalResource)cat.findMember(pdsText.getText().trim());
			// may be null and that's okay - in those cases we didn't find the PDS
			setZOSResource((IZOSResource)logical);
		} catch (Exception e) {
			// we may not find logical - the previous resource no longer applies
			setZOSResource(null);
		}
	}
	
	
	/**
	 * Set the IZOSResource that represents the PDS for creating the template - will set the 
	 * 	PDS text field.  Passing null leaves the PDS and member fields unchanged. 
	 * 
	 * @param zosResource - may be null
	 */
	public void setZOSResource(IZOSResource zosResource) {
		// always set it value may be null however we always want to fire listeners so that
		// listeners can react to disposed of UI and set selections etc to null
		this.zosResource = zosResource;
		// The field is assigned even when disposed or null, and listeners are always notified, so
		// they can react to a cleared or disposed selection.
		if (isDisposed()) {
			// do nothing
		} else if (zosResource == null) {
			// do nothing
		} else {
			// make sure we don't get a modify event on this set
			sourceBrowse = true;
			// The verify listeners follow the resource's system so that names are checked against
			// it.
			dsnVerifyListener.setSystem(zosResource.getSystem().getName());
			memberVerifyListener.setSystem(zosResource.getSystem().getName());		
			pdsText.setText(zosResource.getName());
			sourceBrowse = false;
			// The combo is synced after the text is set; indexOf returns -1 for an unknown system,
			// and select ignores that.
			systemCombo.select(systemCombo.indexOf(zosResource.getSystem().getName()));
		}
		firePDSMemberChanged();
	}
	
	
	/**
	 * Return the current IZOSResource that represents the PDS for creating the template
	 * 
	 * @return IZOSResource - may be null
	 */
	public IZOSResource getZOSResource() {
		return zosResource;
	}
	

	/**
	 * Set the member name.
	 * 
	 * @param name - may be null
	 */
	public void setMemberName(String name) {
		memberName = name;
		// When disposed, only the field changes, and no listeners are notified.
		if (!isDisposed()) {
			if (!sourceMemberText) {
				// Null is shown as an empty string.
				memberText.setText(name==null?new String():name);
			}
			firePDSMemberChanged();
		}
	}
	
	
	/**
	 * Get the member name.
	 * 
	 * @return String - may be null if no member name is specified
	 */
	public String getMemberName() {
		return memberName;
	}
	
	
	/**
	 * Validate the the fields on the dialog indicating if they are ready
	 * 	for use.
	 * 
	 * @return String - null if no errors, otherwise an error string is returned
	 */
	public String validateFields() {
		String errorMessage = null;
		
		//check PDS first
		if (errorMessage == null) {
			// A null resource means the typed PDS name was never resolved, and the message depends
			// on whether anything was typed.
			if (getZOSResource() == null) {
				if (pdsText.getText().trim().length()==0) {
					errorMessage = UiPlugin.getString("CreateTemplateTypePage.noTemplatePDS");
				} else {
					errorMessage = UiPlugin.getString("CreateTemplateTypePage.notValidated");
				}
			} else if (!(getZOSResource() instanceof IZOSPartitionedDataSet)) {
				errorMessage = UiPlugin.getString("CreateTemplateTypePage.notPDS");
			}
		}

		// check member
		if (errorMessage == null && (getMemberName() == null || getMemberName().length() == 0)) {
			errorMessage = UiPlugin.getString("CreateTemplateTypePage.noTemplateMember");
		}
		
		// we're done! - should be a good PDS
		return errorMessage;
	}

	
	/**
	 * Add a PDS changed listener.
	 * 
	 * @param listener - listener to add
	 */
	public void addPDSMemberChangedListener(IPDSMemberChangedListener listener) {
		pdsMemberChangedListeners.add(listener);
	}
	
	
	/**
	 * Remove a PDS changed listener.
	 * 
	 * @param listener - listener to remove
	 */
	public void removePDSMemberChangedListener(IPDSMemberChangedListener listener) {
		pdsMemberChangedListeners.remove(listener);
	}
	
	
	/**
	 * Notifies any selection listeners that the value of this PDSMemberCreationComposite
	 * has changed.
	 */
	protected void firePDSMemberChanged() {
		Object[] listeners = pdsMemberChangedListeners.getListeners();
		for (Object listener : listeners) {
			// The type check skips anything in the list that is not an IPDSMemberChangedListener.
			if (listener instanceof IPDSMemberChangedListener) {
			  ((IPDSMemberChangedListener)listener).pdsMemberChanged(this);
			}
		}
	}
}
