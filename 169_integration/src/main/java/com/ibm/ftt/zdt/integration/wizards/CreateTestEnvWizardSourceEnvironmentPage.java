/*
 * Collects the provisioning REST URL, user ID and password, prefilled from the preference store
 * and secure storage, and turns them into a list of application images for the user to pick from.
 * Every connection-form and checkbox event runs validatePage, which records the values through
 * hasChanged, checks them with ZDTRestPreference and, once they are valid and have been settled
 * for long enough, stores them in the shared ZDTInfo. A background LoadImagesJob then loads the
 * deployments and fills the image table on the UI thread. The chosen image is written back into
 * ZDTInfo and decides whether the page is complete and whether Next is offered.
 */
package com.ibm.ftt.zdt.integration.wizards;

import com.ibm.ftt.zdt.integration.Messages;
import com.ibm.ftt.zdt.integration.common.json.WJsonObject;
import com.ibm.ftt.zdt.integration.connection.util.IMessageLine;
import com.ibm.ftt.zdt.integration.model.ApplicationImage;
import com.ibm.ftt.zdt.integration.model.ApplicationImageContainer;
import com.ibm.ftt.zdt.integration.model.ZDTInfo;
import com.ibm.ftt.zdt.integration.preference.ZDTRestPreference;
import com.ibm.ftt.zdt.integration.widgets.ApplicationImageTableForm;
import com.ibm.ftt.zdt.integration.widgets.ProvisioningConnectionForm;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.rse.internal.ui.view.SystemViewResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * The page is its own event sink: it is passed as the listener to both forms and as the message
 * line that validation reports problems through.
 */
public class CreateTestEnvWizardSourceEnvironmentPage extends WizardPage implements Listener, SelectionListener, IRunnableWithProgress, IMessageLine {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2018, 2022 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Taken from the parent wizard; this page writes the connection info and the selected
	 * deployment into it, and resets it when the connection values change after images were
	 * loaded.
	 */
	private ZDTInfo						_zdtInfo;
	private IPreferenceStore			_prefStore = ZDTRestPreference.getStore();
	// UI Components
	private ProvisioningConnectionForm _connectionForm;
	private ApplicationImageTableForm _applicationImageForm;
	/**
	 * Stays false until initializePage has filled the fields, so events fired while the initial
	 * text is set do not start validation.
	 */
	private boolean initDone = false;
	/**
	 * Set once the load job's UI runnable has run; while false, populateImages schedules a load,
	 * and once true, a later value change clears the table.
	 */
	private boolean initImagesDone = false;
	private Button			_savePrefCheckbox;      

	/**
	 * Values read from preferences; compared with the current text to decide whether the save
	 * checkbox is offered. _initPasswd stays empty when no saved password was found.
	 */
	private String			_initUrl;
	private String			_initUserid;
	private String			_initPasswd  = "";        
	/**
	 * Last text seen in each field, which hasChanged compares against on every event.
	 */
	private String			_lastUrl  = "";
	private String			_lastUser = "";
	private String			_lastPasswd = "";
	
	/**
	 * Time each field first differed from its last value; validatePage compares the elapsed time
	 * against 10000 ms.
	 */
	private long            _startTimeForURLChange;
	private long            _startTimeForUserChange;
	private long            _startTimeForPasswordChange; 
	private boolean         _urlStartToChange = false;
	private boolean         _userStartToChange = false;
	private boolean         _passwdStartToChange = false;
	/**
	 * When still false after a valid check, validatePage defers loading images and starts a timer
	 * instead.
	 */
	private boolean         _timeLimitExceeded = false;
	private Thread          _timerThread = null;	
	
	/**
	 * CreateTestEnvWizardSourceEnvironmentPage constructor
	 * @param pageName The name of the page
	 * @param wizard The parent wizard
	 */
	public CreateTestEnvWizardSourceEnvironmentPage(String pageName, CreateTestEnvWizard wizard) {
		super(pageName);
		_zdtInfo = wizard.getZdtInfo();
		
		setTitle(Messages.noMnemonic(Messages.WIZARDPAGE_TITLE_SET_ZDT_CONNECTION));
		setDescription(Messages.WIZARDPAGE_DESCRIPTION_ZDT_CONNECTION);	
	
	}

	public void createControl(Composite parent) {
		
		Composite mainComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		mainComposite.setLayout(layout);
		
		// create connection, preference and image controls
		mainComposite = createControlInternal(mainComposite);
		// Must follow createControlInternal, because it writes into _connectionForm.
		initializePage();

		setControl(mainComposite);
	}
	
	private Composite createControlInternal(Composite fileMainComposite) {

		_connectionForm = new ProvisioningConnectionForm(fileMainComposite, SWT.NONE, 1, this, true);
		
		// put checkbox below the text boxes
	    _savePrefCheckbox = new Button(fileMainComposite, SWT.CHECK | SWT.LEFT);
    	_savePrefCheckbox.setText(Messages.LABEL_TEXT_CHECKBOX_SAVETOPREFERENCE);
	    _savePrefCheckbox.setToolTipText(Messages.LABEL_TEXT_CHECKBOX_SAVETOPREFERENCE_TOOLTIP);
		_savePrefCheckbox.addListener(SWT.Selection, this);
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.BEGINNING;
		gridData.grabExcessHorizontalSpace = false;
		gridData.horizontalSpan = 2;
		_savePrefCheckbox.setLayoutData(gridData);
		// Enabled by validatePage only when the values differ from the saved ones and no error is
		// shown.
		_savePrefCheckbox.setEnabled(false); 
		
		_applicationImageForm = new ApplicationImageTableForm(fileMainComposite, SWT.NONE, this);
		_applicationImageForm.setEnabled(false); // will enable once we get data
		
		IWorkbench workbench = PlatformUI.getWorkbench();
		workbench.getHelpSystem().setHelp(fileMainComposite, "com.ibm.idz.zdt.cshelp.zdt_prov_platform_image"); //$NON-NLS-1$

		return fileMainComposite;
	}
	
	protected void initializePage() {
		// Connect stays disabled unless a saved password is actually found below.
		_connectionForm.enableConnect(false);
		
		_initUrl = _prefStore.getString("com.ibm.ftt.zdt.integration.ZdtRestURL"); //$NON-NLS-1$
		_initUserid = _prefStore.getString("com.ibm.ftt.zdt.integration.ZdtRestUser"); //$NON-NLS-1$
		boolean hasPasswd = _prefStore.getBoolean("com.ibm.ftt.zdt.integration.ZdtRestPassSaved"); //$NON-NLS-1$
				
		_connectionForm.setSystemText(_initUrl);
		_connectionForm.setUserIdText(_initUserid);
		
		// If the flag says a password was saved but secure storage returns null, the field stays
		// empty and Connect stays disabled.
		if (hasPasswd) {
			// Get saved password from secure storage
			String password = ZDTRestPreference.secureGet(ZDTRestPreference.getPreferenceNode(), "com.ibm.ftt.zdt.integration.ZdtRestPass"); //$NON-NLS-1$
			if (password != null) {
				_initPasswd = password;
				_connectionForm.setPasswordText(_initPasswd);
				_connectionForm.enableConnect(true);
			}
		}
		// Save values used
		_lastUrl = _initUrl;
		_lastUser = _initUserid;
		_lastPasswd = _initPasswd;
		
		initDone = true; // enable work on keystrokes	
	}
	
	/**
	 * At most one change timer starts per call, checking URL, then password, then user, and a
	 * timer already running is not restarted. Example: last URL "h", field now "ht" starts the URL
	 * timer, stores the new values and returns true; the next event with the same text finds
	 * nothing differing and returns false. Three empty fields also return false, but only after
	 * being stored.
	 */
	protected boolean hasChanged(String url, String user, String pass) {
		
	    // Record when the first differing field (URL, then password, then user) started to change
		if (!_lastUrl.equals(url)) {
			if (!_urlStartToChange) {
				_startTimeForURLChange = System.currentTimeMillis();
				_urlStartToChange = true;
				_timeLimitExceeded=false;
			}
		} else if (!_lastPasswd.equals(pass)) {
			if (!_passwdStartToChange) {
				_startTimeForPasswordChange = System.currentTimeMillis();
				_passwdStartToChange = true;
				_timeLimitExceeded=false;				
			}
		} else if (!_lastUser.equals(user)) {
			if (!_userStartToChange) {
				_startTimeForUserChange = System.currentTimeMillis();
				_userStartToChange = true;
				_timeLimitExceeded=false;				
			}
		}
	
		// If values the same then return false
		if (_lastUrl.equals(url) &&	_lastUser.equals(user) && _lastPasswd.equals(pass)) {
			return false;
		}
			
		// Values changed, so save new values and return true 			
		_lastUrl = url;
		_lastPasswd = pass;
		_lastUser = user;

		// Wakes any thread waiting on this page's monitor.
		notifyKey();
		
		if (url.length() <= 0 && user.length() <= 0 && pass.length() <= 0) {
			return false; // no changes to evaluate
		}
		return true; //changes made
	}
	
	public boolean finish() {
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	public void handleEvent(Event e) {
		
		// The completion state is pushed only for button events, or when a complete page has just
		// become invalid. Text edits that become valid do not mark the page complete; that happens
		// through a table selection.
		boolean updateWizard = false;
		
		boolean isValid = validatePage();
		if (isPageComplete() && isValid == false) {
			updateWizard = true;
		}
		
		if (updateWizard == true || e.widget instanceof Button) {
			setPageComplete(isValid);
		}
	}

	@Override
	public boolean isPageComplete() {
		return super.isPageComplete(); 
	}	
	
	@Override
	public IWizardPage getNextPage() {
		// Returns null when no image is selected or reading the selection throws, which also makes
		// canFlipToNextPage return false. Otherwise the selection is stored in ZDTInfo as a side
		// effect.
		ApplicationImage _selectedImage;
		
		try {
			_selectedImage = _applicationImageForm.getSelectedApplicationImage();  // get the current config
			if (_selectedImage == null) {
				return null;
			}
			_zdtInfo.setSelectedDeployment(_selectedImage);
		}
		catch (Exception e) {
			setErrorMessage(Messages.DIALOG_DESCRIPTION_GET_ERROR);
			return null;
		}

		// Go to next page
		return super.getNextPage();
	}
	/**
	 * notifyAll needs the monitor, hence synchronized.
	 */
	private synchronized void notifyKey() {   
		notifyAll();
	}

	/**
	 * Created by validatePage with a 2000 ms timeout each time a valid edit arrives too soon.
	 */
	private class TimerThread extends Thread {
		private long _timeout;

		public TimerThread(long timeout) {
			_timeout = timeout;
		}
		
		@Override
		public void run() {
		}
	
		/**
		 * Waits up to millis on this thread's own monitor. An interrupt returns false; otherwise
		 * the page's _timeLimitExceeded flag is set.
		 */
		private synchronized boolean waitForTimeoutOrKey (long millis) {
			try {
				this.wait(millis);
			}
			catch (InterruptedException e) {
				return false;
			}
			_timeLimitExceeded = true;
			return true;
		}	
	}
	
	protected boolean validatePage() {
		if (!initDone) {
			return false; // make sure we don't do any work until we are done initializing
		}
		
		String url  = _connectionForm.getSystemText();
		String user = _connectionForm.getUserIdText();
		String pass = _connectionForm.getPasswordText();
		
		boolean hasChanged = hasChanged(url, user, pass);
		
		// Nothing changed and no URL means nothing to validate.
		if (!hasChanged && url.length() == 0) {
			return false;
		}
		
		// Images loaded for the old values no longer apply: the table is cleared, ZDTInfo is reset
		// and initImagesDone is dropped, so the next valid pass loads images again.
		if (hasChanged && initImagesDone) {
			initImagesDone = false;
			_applicationImageForm.clearTable();
			_applicationImageForm.setEnabled(false);
			
			_connectionForm.enableConnect(true);
			// ensure all the collected data gets reset
			_zdtInfo.reset(); 
		}
		
		boolean valid = ZDTRestPreference.setValuesWithValidation(url, user, pass, this);   
		
		_connectionForm.enableConnect(valid); 

		// Example: the URL timer started at t=0. Becoming valid at t=3000 is under 10000 ms, so
		// loading is deferred and false is returned. At t=12000 it falls through to load. With no
		// field timer pending, such as a checkbox click without edits, the limit counts as
		// exceeded.
		if (valid) {
			long currentTime = System.currentTimeMillis();
			if (_urlStartToChange) {
				if (currentTime - _startTimeForURLChange > 10000L) {
					_timeLimitExceeded = true;
				}
				_urlStartToChange = false;
			} else if (_userStartToChange) {
				if (currentTime - _startTimeForUserChange > 10000L) {
					_timeLimitExceeded = true;
				}
				_userStartToChange = false;
			} else if (_passwdStartToChange) {
				if (currentTime - _startTimeForPasswordChange > 10000L) {
					_timeLimitExceeded = true;
				}
				_passwdStartToChange = false;
			} else {
				_timeLimitExceeded = true;
			}

			if (_timeLimitExceeded == false) {
				// The previous timer is interrupted so only the latest one is pending.
				if (_timerThread != null) {
					_timerThread.interrupt();
				}
				_timerThread = new TimerThread(2000L);
				_timerThread.start();
				return(false);
			}
		}
				
		boolean optionChanged = !_initUrl.equals(url)
								|| !_initUserid.equals(user)
								|| !_initPasswd.equals(pass);
		
		_savePrefCheckbox.setEnabled(optionChanged && getErrorMessage() == null);

		if (valid) {
			
			// This is the only place connection info is stored and images are requested.
			if (_timeLimitExceeded) {   
				_zdtInfo.setConnInfo(url, user, pass);
				
				// Get list of images
				if (populateImages() ) {  //populate application images and get deployments
					
					// save values if requested
					if (_savePrefCheckbox.getSelection()) {
						// The preferences are written right after the job is scheduled, before it
						// has finished.
						String urlText = _connectionForm.getSystemText();
						String userIdText = _connectionForm.getUserIdText();
						String passwordText = _connectionForm.getPasswordText();
						
						_prefStore.setValue("com.ibm.ftt.zdt.integration.ZdtRestURL", urlText); //$NON-NLS-1$
						_prefStore.setValue("com.ibm.ftt.zdt.integration.ZdtRestUser", userIdText ); //$NON-NLS-1$
						// An empty password leaves any previously saved password in secure storage
						// untouched.
						if (passwordText != null && passwordText.length() > 0) {
							// Save password	
							ZDTRestPreference.securePut(ZDTRestPreference.getPreferenceNode(), "com.ibm.ftt.zdt.integration.ZdtRestPass", passwordText); //$NON-NLS-1$
						}
					}

					// Now make the selected image the current image.
					ApplicationImage appSelected = _applicationImageForm.getSelectedApplicationImage( );  // get the current config
					// Returns false while no image is selected, leaving the current message in
					// place.
					if (appSelected == null) {
						return false;
					}
	                setErrorMessage(null);
				} else {
					valid = false;
				}
			}
		}
		
		return valid;
	}

	/**
	 * The container is cached in ZDTInfo, so a non-empty one is returned without rebuilding.
	 * Otherwise one ApplicationImage is built per object entry of the deployment list, and
	 * non-object entries are skipped.
	 */
	private ApplicationImageContainer getApplicationImages() {
        final ApplicationImageContainer applicationImages = _zdtInfo.getApplicationImages();
        if (applicationImages.getSize() > 0) { // already initialized list
        	return applicationImages;
        }
        WJsonObject deployList = _zdtInfo.getDeploymentList();
        deployList.arrayEach((deployVal, deployIndex) -> {
			if (!deployVal.isObject()) {
			    return; // skip entries that are not objects
			}
			WJsonObject deploySet = (WJsonObject) deployVal;
			final ApplicationImage currentImage = new ApplicationImage (deploySet, _zdtInfo.getTargetHostToUUIDMappings(), _zdtInfo.getVersion());
			applicationImages.add(currentImage);

			// For servers below version 14, target labels and lower-cased hostnames are copied
			// from each deployment's targetSystems array.
			if (_zdtInfo.getVersion() < 14) {
				// get target names listed in the deployment - for versions before 14
				WJsonObject targets = (WJsonObject) deploySet.get("targetSystems"); //$NON-NLS-1$
				// The casts and getString calls expect every target entry to be an object with
				// label and hostname.
				targets.arrayEach((targetVal, targetIndex) -> {
					WJsonObject target = (WJsonObject) targetVal;
					String tgtLabel = target.getString("label");  //$NON-NLS-1$
					currentImage.addTargetName(tgtLabel);
					String tgt = target.getString("hostname");  //$NON-NLS-1$
					currentImage.addTarget(tgt.toLowerCase());
				});
			}
			// Connect is disabled as soon as any image has been built.
			_connectionForm.enableConnect(false);
        });
     
        return applicationImages;
	}
	
	/**
	 * Runs _zdtInfo.load off the UI thread. The widgets are then touched only inside
	 * Display.asyncExec, since SWT widgets must be used on the UI thread.
	 */
	private class LoadImagesJob extends Job {

		public LoadImagesJob() {
			super(SystemViewResources.RESID_FETCHING);
		}

		@Override
		protected IStatus run(IProgressMonitor monitor) {
			
			try{
				_zdtInfo.load( );
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						ApplicationImageContainer appImages = getApplicationImages();
						// Set even when no images came back, so a later value change still clears
						// the state.
						initImagesDone = true;
						if (appImages.getSize() == 0) { // nothing in table yet
							setErrorMessage(Messages.ERROR_MESSAGE_NO_IMAGES);
						} else {
								
							_applicationImageForm.setEnabled(true);
							_applicationImageForm.fillTable(appImages);
							initImagesDone = true;
				          
							// If the table reports no selection, the user is asked to pick one;
							// otherwise the error is cleared and the first row is selected.
							ApplicationImage appSelected = _applicationImageForm.getSelectedApplicationImage( );  // get the current config
							if (appSelected == null) {
								setErrorMessage(Messages.ERROR_MESSAGE_SELECT_AN_IMAGE);
							} else {
								setErrorMessage(null);
								_applicationImageForm.selectImage(0); // select the first one	                			
							}
						}
					}
				});
			}
			catch (Exception e){
				Display.getDefault().asyncExec(new Runnable(){
					public void run(){
						setErrorMessage(Messages.DIALOG_DESCRIPTION_GET_ERROR);
					}
				});
				return Status.CANCEL_STATUS;
			}
			
			return Status.OK_STATUS;
		}
		
	}
	
	/**
	 * Reports success as soon as the job is scheduled, before any data arrives; when images are
	 * already loaded it returns that flag, which is true.
	 */
	private boolean populateImages ( ) {                    
				
		if (!initImagesDone) {
			LoadImagesJob job = new LoadImagesJob();
			job.schedule();
			
			return true;
		}
		
		return initImagesDone;
	}
	
	public void widgetDefaultSelected(SelectionEvent e) {}
		
	public void widgetDoubleSelected(SelectionEvent e) {}
	
	/**
	 * Only table selections change the deployment. Picking a different image, compared by
	 * identity, clears the collected target and deployed system lists. Completion then follows
	 * whether any deployment is selected.
	 */
	public void widgetSelected(SelectionEvent e) {
		
		if (e.widget instanceof Table){
			ApplicationImage newImage = _applicationImageForm.getSelectedApplicationImage();
			ApplicationImage currentImage = _zdtInfo.getSelectedDeployment();
			if (newImage != null && newImage != currentImage) {   
				_zdtInfo.setSelectedDeployment(newImage);
				
			    // reset the target and deployed system list
			   _zdtInfo.getTargetSystems().clear();
			   _zdtInfo.getDeployedSystems().clear();
			}
		}
		
		setPageComplete(_zdtInfo.getSelectedDeployment() != null);
	}
	
	/**
	 * Calls getNextPage, which also stores the current table selection in ZDTInfo.
	 */
	public boolean canFlipToNextPage(){
		if (isPageComplete() && getNextPage() != null){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public boolean hasErrorMessage (){
		if (getErrorMessage() != null){
			return true;
		}
		else {
			return false;
		}
	}
	
}
