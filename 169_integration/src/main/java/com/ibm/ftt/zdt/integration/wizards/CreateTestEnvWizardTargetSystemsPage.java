/*
 * Drives a wizard page that lists candidate target systems, lets the user check the ones to use,
 * and loads each checked system's CPU, memory and deploy-folder properties in a background job.
 * Each time the page is shown, initializePage merges targets into the shared container and hands
 * it to the table form. The targets come from the server's available list and from SSH and Linux
 * hosts in the remote system registry. Check, click and selection events go through
 * setPropertiesInput and startFetchingProperties. FetchPropertiesJob writes the results into the
 * TargetSystem and then revalidates on the display thread. validatePage judges completeness from
 * the enabled flags and populated properties, and setErrorMessage reloads the properties view when
 * an error clears.
 */
package com.ibm.ftt.zdt.integration.wizards;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.zdt.integration.Messages;
import com.ibm.ftt.zdt.integration.common.json.WJsonObject;
import com.ibm.ftt.zdt.integration.connection.util.ConnectionUtil;
import com.ibm.ftt.zdt.integration.connection.util.IMessageLine;
import com.ibm.ftt.zdt.integration.model.ApplicationImage;
import com.ibm.ftt.zdt.integration.model.TargetSystem;
import com.ibm.ftt.zdt.integration.model.TargetSystemContainer;
import com.ibm.ftt.zdt.integration.model.ZDTInfo;
import com.ibm.ftt.zdt.integration.widgets.IHostCreationCallback;
import com.ibm.ftt.zdt.integration.widgets.InputTargetSystemTableForm;
import com.ibm.ftt.zdt.integration.widgets.TargetPropertiesForm;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.PasswordPersistenceManager;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.RSEPreferencesManager;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemSignonInformation;
import org.eclipse.rse.files.ui.dialogs.SystemRemoteFolderDialog;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.dialogs.SystemRemoteResourceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;

public class CreateTestEnvWizardTargetSystemsPage extends WizardPage implements Listener, SelectionListener, ISelectionChangedListener, IRunnableWithProgress, IMessageLine {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2018 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
  
  /**
   * Deploy directory given to every target whose properties a FetchPropertiesJob has just filled
   * in.
   */
  private static final String DEFAULT_PROP_TARGET_DIR = "/home/ibmsys1";
  
  private CreateTestEnvWizard wizard = null;
  private org.eclipse.swt.widgets.Shell shell = null;
  private ZDTInfo _zdtInfo = null;
  private TargetSystemContainer _targetSystems = null;
  private TargetSystem _selectedTargetSystem = null;
  private TargetPropertiesForm _targetPropertiesForm;

  private InputTargetSystemTableForm _targetSystemTableForm;

  /**
   * Only the most recent job is tracked. startFetchingProperties replaces it, and validatePage
   * reads it to tell a fetch in progress from missing credentials.
   */
  private FetchPropertiesJob _fetchPropertiesJob = null;
  
  /**
   * Stays false until initializePage has run. Until then validatePage returns false, so the check
   * made in createControl leaves the page incomplete.
   */
  private boolean initDone = false;
  
  /**
   * Handed to the table form. When the form creates a target, the target is registered with the
   * server, and an IOException is only traced, not rethrown.
   */
  private class HostCreationCallback implements IHostCreationCallback {

    @Override
    public void hostTargetCreated(TargetSystem ts) {
      try {
        _zdtInfo.createTarget(ts);
      } catch (IOException e) {
        Trace.trace(this, "com.ibm.ftt.zdt.integration", Trace.NONE, "Exception creating target system", e); //$NON-NLS-1$
      }
    }
    
  }
  
  private IHostCreationCallback _callback = new HostCreationCallback();
  
	/**
	 * The wizard's ZDTInfo and shell are read once here, and every later page method and job uses
	 * these references.
	 */
	public CreateTestEnvWizardTargetSystemsPage(String pageName, CreateTestEnvWizard wizard) {
		super(pageName);
		
		this.wizard = wizard;
		this._zdtInfo = wizard.getZdtInfo();
		
		setTitle(Messages.noMnemonic(Messages.WIZARDPAGE_TITLE_TARGET_SYSTEMS));
		setDescription(Messages.WIZARDPAGE_DESCRIPTION_TARGET_SYSTEMS);

		this.shell = wizard.getShell();
	}
	
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);

		// createControlInternal adds both forms to this same composite and returns it, so the
		// layout set above applies to them.
		composite = createControlInternal(composite);
				
		// initDone is still false at this point, so this marks the page incomplete until
		// setVisible runs initializePage.
		setPageComplete(validatePage());
		
		setControl(composite);
		
	}
	
	private Composite createControlInternal(Composite parent) {
	  
	  _targetSystemTableForm = new InputTargetSystemTableForm(parent, SWT.NONE, this, _callback);

		// Selection changes in the table reach selectionChanged, which shows or fetches properties
		// for the first selected target.
		_targetSystemTableForm.addSelectionChangedListener(this);
				
		_targetPropertiesForm = new TargetPropertiesForm(parent, SWT.NONE, 3, this);
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.idz.zdt.cshelp.zdt_prov_target_sys"); //$NON-NLS-1$
		
		return parent;
	}
	
	/**
	 * Runs on every visit to the page. Container entries are keyed by lowercase hostname, and a
	 * new entry is added only when no entry has that hostname, so repeat visits don't duplicate
	 * targets.
	 */
	protected void initializePage() {
	 
	  this._targetSystems = _zdtInfo.getTargetSystems();
	  
	  List<TargetSystem> checkedSys = _targetSystemTableForm.getCheckedTargetSystems();
    if (checkedSys == null || checkedSys.size() == 0) {
      _targetPropertiesForm.setInput(null);
    }

	  
    WJsonObject targetList = _zdtInfo.getAvailableTargetEnvList();
	  ApplicationImage image = _zdtInfo.getSelectedDeployment();
	  List<String> targetUUIDsInUse = image.getTargetUUIDs();
	  List<String> targetHostnamesInUse = image.getTargets();
	  // From version 14 on, a server target is skipped when its UUID is in use by the selected
	  // deployment; before that, when its hostname is. Either way it is also skipped when the
	  // container already has its hostname.
	  if (_zdtInfo.getVersion() >= 14) {
	    targetList.arrayEach(  (element,index) -> {
        WJsonObject target = (WJsonObject) element;
        String targetName = target.getString("label");
        // Lowercased so it matches the lowercased RSE hostnames used as keys further down.
        String targetHostName = target.getString("hostname").toLowerCase();
        String targetUUID = target.getString("uuid");

        if (!targetUUIDsInUse.contains(targetUUID) && _targetSystems.getTargetSystem(targetHostName) == null) {
          // Server-listed targets start with port 22, user root and an empty password. Because the
          // password is empty, checking one of them does not start a fetch in widgetSelected.
          TargetSystem ts = new TargetSystem(targetUUID, targetName, targetHostName, 22, "root", "");
          ts.setDefinedInZDT(true);
          ts.setOS(Messages.TARGET_OS_LINUX);
          _targetSystems.add(ts);
        }
      });
	  } else {
      targetList.arrayEach(  (element,index) -> {
        WJsonObject target = (WJsonObject) element;
        String targetName = target.getString("label");
        String targetHostname = target.getString("hostname").toLowerCase();
        if (!targetHostnamesInUse.contains(targetHostname) && _targetSystems.getTargetSystem(targetHostname) == null) {
          TargetSystem ts = new TargetSystem(targetName, targetHostname, 22, "root", "");
          ts.setDefinedInZDT(true);
          ts.setOS(Messages.TARGET_OS_LINUX);
          _targetSystems.add(ts);
        }
      });
	  }

	  PasswordPersistenceManager mgr = PasswordPersistenceManager.getInstance();
	  ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
	  
	  // Both system types are enabled before the registry is queried for hosts of those types.
	  RSEPreferencesManager.setIsSystemTypeEnabled(ConnectionUtil.SSHTYPE, true);
    RSEPreferencesManager.setIsSystemTypeEnabled(ConnectionUtil.LINUXTYPE, true);
	  
    IRSESystemType[] types = new IRSESystemType[] { ConnectionUtil.SSHTYPE, ConnectionUtil.LINUXTYPE};
    
    IHost[] hosts = sr.getHostsBySystemTypes(types);
    
    for (int i=0; i< hosts.length; i++) {
      IHost host = hosts[i];
      
      String name = host.getAliasName();
      String hostname = host.getHostName().toLowerCase();
      
      // This part tries to discover the user/password for the RSE host.
      
      String user = "root";
      String password = "";
      
      // Saved signon data is looked up for user root only, using the host's unlowercased host
      // name; when none is found the password stays empty.
      SystemSignonInformation userInfo = mgr.find(host.getSystemType(), host.getHostName(), user);
      if (userInfo != null) {
        password = userInfo.getPassword();
      }

      TargetSystem ts = _targetSystems.getTargetSystem(hostname);
      // Null when the server has no target for this hostname. At version 14 or later such a host
      // then counts as not in use.
      String tgtUUID = _zdtInfo.getUUIDForTargetHostName(hostname);
      if (ts == null) {
        
        boolean inUse = false;
        if (_zdtInfo.getVersion() >= 14) {
          if (tgtUUID != null) {
            inUse = targetUUIDsInUse.contains(tgtUUID);
          }
        } else {
          inUse = targetHostnamesInUse.contains(hostname);
        }

        if (!inUse) {
        
          if (tgtUUID != null) {
            ts = new TargetSystem(tgtUUID, name, hostname, 22, user, password);
          } else {
            ts = new TargetSystem(name, hostname, 22, user, password);
          }

          ts.setOS(Messages.TARGET_OS_LINUX);
          // At version 14 or later a new host-derived target is registered with the server first.
          // It is added to the container even if that registration throws.
          if (_zdtInfo.getVersion() >= 14) {
            try {
              _zdtInfo.createTarget(ts);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          _targetSystems.add(ts);
        }
      } else {
        // The target already exists, so only its credentials are refreshed, and only when a saved
        // signon was found.
        if (userInfo != null) {
          ts.setUserId(userInfo.getUserId());
          ts.setPassword(password);
        }
      }
      
      // ts is null only when the host was new but already in use, and then nothing is linked. The
      // wizard's default host is matched by identity and enables its target.
      if (ts != null) {
        IHost defaultTS = this.wizard.getDefaultTargetSystem();
        if (defaultTS != null && defaultTS == host) {
          ts.setEnabled(true);
        }
        
        ts.setRSEHost(host);
      }

    }
    
    // The table receives the whole container, including entries added on earlier visits.
    _targetSystemTableForm.setInput(_targetSystems);
    
    this.initDone = true;
	}

	/**
	 * initializePage runs on every show so the target list picks up changes made on other pages or
	 * in the registry.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if(visible) {
		  initializePage();
			setPageComplete(validatePage());
		}
	}
	
	public boolean finish() {
		return true;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		
	}
	
	
	/**
	 * Only a button whose data is the string "browse" is handled here. Every other event,
	 * including other buttons, just revalidates the page.
	 */
	@Override
	public void handleEvent(Event e) {
		
	  boolean handled = false;
	  
		if (e.widget instanceof Button) {
		  Button button = (Button)e.widget;
		  Object data = button.getData();
		  if (data instanceof String) {
		    if (((String)data).equals("browse")) {
		      // Acts on the target last passed to setPropertiesInput.
		      promptForFolder(_selectedTargetSystem);
		      handled = true;
		    }
		  }
		}
		
		if (!handled) {
		  setPageComplete(validatePage());
		}
	}
	
	/**
	 * Finds or creates a Linux-type host for the target and opens a remote folder dialog
	 * preselected at the current deploy directory. If that path can't be resolved
	 * (SystemMessageException), the dialog opens with no preselection. On OK with a remote file,
	 * its absolute path goes to both the target and the form.
	 */
	private void promptForFolder(TargetSystem ts) {
	  IHost host = ConnectionUtil.findOrCreateHostFor(ts, ConnectionUtil.LINUXTYPE);
	  if (host != null) { 
      // let the user pick the deploy folder using the dialog
      SystemRemoteResourceDialog dlg = new SystemRemoteFolderDialog(shell);
      dlg.setDefaultSystemConnection(host, true);
      
      String oldPath = ts.getDeployDir();
      try {
        IRemoteFile currentFile = RemoteFileUtility.getFileSubSystem(host).getRemoteFileObject(oldPath, new NullProgressMonitor());
        dlg.setPreSelection(currentFile);
      } catch (SystemMessageException e) {
      }
      
      if (dlg.open() == Window.OK) {
        Object output = dlg.getOutputObject();
        if (output instanceof IRemoteFile) {
          String path = ((IRemoteFile)output).getAbsolutePath();
          ts.setDeployDir(path);
          _targetPropertiesForm.setDeployDir(path);
        }
      }
	  }
	}
	
	/**
	 * Enabled targets decide the result. One unpopulated target with no fetch running for it gives
	 * false with the credentials error, even if another target is ready. Example: A is populated,
	 * and B is enabled but unpopulated while the tracked job is still fetching B, so B is skipped
	 * and the result is true.
	 */
	protected boolean validatePage() {
	  
	  if (!this.initDone) {
	    return false;
	  }
	  
		if (_targetSystems != null) {
			boolean hasError = this.hasErrorMessage();
			boolean atLeastOneReady = false;
			boolean atLeastOneEnabled = false;
			boolean atLeastOneSelectedWithoutCredentials = false;
			
			List<TargetSystem> tses = _targetSystems.getTargetSystems();

			Iterator iterator = tses.iterator();
			while (iterator.hasNext()) {
				TargetSystem ts = (TargetSystem)iterator.next();
				if (ts.getEnabled()) {
				  atLeastOneEnabled = true;
				  if (ts.getPopulatedProperties()) {
				    atLeastOneReady = true;
				  } else {
				    
				    //If a fetch is in progress, then wait, otherwise it's an error.
				    if (_fetchPropertiesJob != null &&
				        ts == _fetchPropertiesJob.getTargetSystem() &&
				        _fetchPropertiesJob.isFetching()) {
				      continue;
				    } else {
				      atLeastOneSelectedWithoutCredentials = true;
				    }
				  }
				}
			}
			
			if (atLeastOneSelectedWithoutCredentials) {
			  // An error that is already showing is kept rather than replaced.
			  if (!hasError) {
			    setErrorMessage(Messages.ERROR_MESSAGE_CREDENTIALS);
			  }
			  return false;
			} else if (atLeastOneReady) {
			    return true;
			} else {
			  // An existing error is cleared only when no target is enabled. Otherwise the message
			  // is left as it is and the page stays incomplete.
			  if (atLeastOneEnabled || !hasError) {
			  } else {
			    setErrorMessage(null);
			  }
			}
		}
		return false;
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		setPageComplete(validatePage());
	}
	
	public void widgetDoubleSelected(SelectionEvent e) {
		
	}
	
	/**
	 * Check-box events toggle the target's enabled flag. Unchecking drops the matching entry from
	 * the deployed systems. Checking an unpopulated target that has a non-empty password starts a
	 * fetch with no UI update. Events that are not check events fall through to the validation at
	 * the end.
	 */
	public void widgetSelected(SelectionEvent e) {
		
    Widget widget = e.item;
		if(widget instanceof TableItem) {
		  TableItem item = (TableItem)widget;
		  Object first = item.getData();
		  if(first instanceof TargetSystem) {
		    TargetSystem ts = (TargetSystem)first;
		    if (e.detail == SWT.CHECK) {
		      boolean checked = item.getChecked();
		      ts.setEnabled(checked);
		      if (!checked) {
		        TargetSystemContainer deployed = _zdtInfo.getDeployedSystems();
		        TargetSystem dts = deployed.getTargetSystem(ts.getHostName());
		        deployed.remove(dts);
		      } else {
		        //Disregard entries without a password (from zdt configuration settings), otherwise authenticate now.
		        if (!ts.getPopulatedProperties() && ts.getPassword() != null && ts.getPassword().length() > 0) {
		          startFetchingProperties(ts, false);
		        }
          }

		      
          // Read after the fetch is started but before the error is cleared below, so it still
          // reflects the earlier error state.
          boolean hasErrorMessage = hasErrorMessage();
		        
		      if (!checked && hasErrorMessage) {
		        setErrorMessage(null);
		      }
		      
		      if (e.getSource() instanceof Table) {
		        Table tb = (Table)e.getSource();
		        TableItem[] tbitems = tb.getSelection();
		        
	          //detect single click selection vs check mark selection

		        if (tbitems != null && tbitems.length > 0 && tbitems[0] == item) {
		          setPropertiesInput(ts);
		          if (!ts.getPopulatedProperties() && !hasErrorMessage) {
		            setPageComplete(false);
		          }	          
		          return;
		        } else {
		          // A check on a row other than the selected one: a missing user or password shows
		          // the credentials error right away.
		          if (checked) {
		            String user = ts.getUserId();
		            String pass = ts.getPassword();
		            if (user == null || user.length() == 0 || pass == null || pass.length() == 0) {
		              setErrorMessage(Messages.ERROR_MESSAGE_CREDENTIALS);
		            }
		          }
		        }
		      }
		    }
		  }
		}
		setPageComplete(validatePage());	
	}
	
  /**
   * An existing job is kept only if it is for the same target and has already authenticated;
   * otherwise it is cancelled and replaced. When it is kept, no new job starts and its own
   * doUIUpdate setting stands. Example: A is checked and then selected while still authenticating,
   * so the first job is cancelled and a new one with UI update is scheduled.
   */
  private void startFetchingProperties(TargetSystem ts, boolean doUIUpdate) {
    if (_fetchPropertiesJob != null) {
      synchronized (_fetchPropertiesJob) {
        if (!_fetchPropertiesJob.isPastAuthenticate() || _fetchPropertiesJob.getTargetSystem() != ts) {
          //Cancel the job if it is still authenticating or is for another target,
          //and fall through to launch a new one.
          _fetchPropertiesJob.cancel();
          _fetchPropertiesJob = null;
        }
      }
    }
    if (_fetchPropertiesJob == null) {
      _fetchPropertiesJob = new FetchPropertiesJob(ts, doUIUpdate);
      _fetchPropertiesJob.schedule();
    }
	}
	
	/**
	 * Records the target used by browse and by setErrorMessage. If the target is enabled with
	 * non-null credentials, no error is shown and its properties are missing, a UI-updating fetch
	 * fills the form when it finishes. Otherwise the form shows the target now.
	 */
	private void setPropertiesInput(TargetSystem ts) {
    _selectedTargetSystem = ts;
    
    boolean enabled = ts.getEnabled() && ts.getUserId() != null && ts.getPassword() != null;
    
    if (enabled && !hasErrorMessage() && !ts.getPopulatedProperties()) {
      startFetchingProperties(ts, true);
    } else {
      _targetPropertiesForm.setInput(ts);
    }
	}

	/**
	 * Background job that authenticates on one target and fills in its CPU, memory and
	 * deploy-directory properties.
	 */
	class FetchPropertiesJob extends Job {

	  private TargetSystem _targetSystem;
	  /**
	   * Set right after authentication succeeds. From then on startFetchingProperties keeps this
	   * job for the same target instead of cancelling it.
	   */
	  private boolean _pastAuthenticate = false;
	  /**
	   * True from construction until the properties are written or an IOException is caught.
	   * validatePage reads it on the UI thread.
	   */
	  private boolean _isFetching = false;
	  private boolean _doUIUpdate = false;
	  
    public FetchPropertiesJob(TargetSystem targetSystem, boolean doUIUpdate) {
      super(Messages.FETCHING_TARGET_SYSTEM_PROPERTIES);
      this._targetSystem = targetSystem;
      this._isFetching = true;
      this._doUIUpdate = doUIUpdate;
    }
	  
    public TargetSystem getTargetSystem() {
      return this._targetSystem;
    }
    
    public boolean isPastAuthenticate() {
      return this._pastAuthenticate;
    }

    public boolean isFetching() {
      return this._isFetching;
    }
    
    /**
     * syncExec blocks the job until the UI thread has applied the message and input. Clearing an
     * existing error can re-enter setPropertiesInput through setErrorMessage.
     */
    private void updateUI(final String message) {
      Display.getDefault().syncExec(new Runnable() {
        public void run() {
          setErrorMessage(message);
          _targetPropertiesForm.setInput(_targetSystem);
        }
      });

    }
		@Override
		public IStatus run(IProgressMonitor monitor) {
		  
		  try {
		    _zdtInfo.authenticateOnTarget(_targetSystem);
		    _pastAuthenticate = true;
		    
	      
	      ApplicationImage image = _zdtInfo.getSelectedDeployment();
	      // Target info is requested for the selected deployment's UUID.
	      WJsonObject props = _zdtInfo.getTargetSysInfo(_targetSystem, image.getUUID());
	      if (props == null) {
	        Trace.trace(this, "com.ibm.ftt.zdt.integration", Trace.NONE, "Unable to retrieve target system info!");
	      }
	      int cp = 0; 
	      int cpMax = 0; 
	      double ram = 0.0; 
	      double ramGBMax = 0.0; 
	      Number available = 0;
	      if (props != null) {
	        // Memory values are byte counts divided by 2^30. For example, a recommendedMemory of
	        // 4294967296 gives 4.0.
	        cp = props.getNumber("recommendedCPU").intValue();
          cpMax = props.getNumber("totalCPU").intValue();
          ram = props.getNumber("recommendedMemory").doubleValue() / 1073741824.0;
          available = props.getNumber("availableMemory");
          if (available != null) {
            double availableGB = available.doubleValue() / 1073741824.0;
          }
          // Read in its own try block, so a missing total leaves ramGBMax at 0 and the check below
          // raises it to the recommended value.
          try {
            ramGBMax = props.getNumber("totalMemory").doubleValue() / 1073741824.0;
          } catch (Exception e) { //ignore
            e.printStackTrace();
          }
          if (ramGBMax < ram ) {
            ramGBMax = ram;
          }
          // Rounds to one decimal place: 7.84 becomes 78.4, Math.round gives 78, and the result is
          // 7.8.
          ramGBMax = Math.round(ramGBMax * 10)/10.0;
	      } else {
	        // Values used when the server returned no info: 1 CPU of 1, and 1 GB RAM out of a
	        // maximum of 5.
	        cp = 1;
	        cpMax = 1;
	        ram = 1;
	        ramGBMax = 5;
	      }
	      
	      _targetSystem.setCPU(cp);
        _targetSystem.setCPUMAX(cpMax);
        // Can happen after rounding. For example, ram 7.84 raises the maximum to 7.84, which
        // rounds to 7.8, so ram becomes 6.8.
        if (ram > ramGBMax) {
          ram = ramGBMax - 1;  //Keep RAM at least 1 GB below the maximum.
        }
        _targetSystem.setRAM(ram);
        _targetSystem.setRAMMAX(ramGBMax);
        _targetSystem.setDeployDir(DEFAULT_PROP_TARGET_DIR);	
        _targetSystem.setPopulatedProperties(true);
        _isFetching = false;

        // Cancellation is checked only after the properties are stored, so a cancelled job still
        // leaves its target populated but skips the UI step.
        if (monitor.isCanceled()) {
          return Status.CANCEL_STATUS;
        }
        // With UI update the error is cleared and the form shows the target. Without it the page
        // is only revalidated, asynchronously on the display thread.
        if (_doUIUpdate) {
          updateUI(null);
        } else {
          Display.getDefault().asyncExec(() -> setPageComplete(validatePage()));
        }
		  } catch(IOException e) {
        _isFetching = false;
        // The credentials error is shown only for a UI-updating job that was not cancelled. The
        // job returns CANCEL_STATUS rather than an error status.
        if (_doUIUpdate && !monitor.isCanceled()) {
          updateUI(Messages.ERROR_MESSAGE_CREDENTIALS);
        }
			  // On an authentication or read failure properties stay unpopulated.
			  return Status.CANCEL_STATUS;
		  }
		  
			return Status.OK_STATUS;
		}
		
	}
	
	/**
	 * When the page is invalid this returns null. It also sets a select-a-target message unless
	 * some error is already shown.
	 */
	public IWizardPage getNextPage() {
		
		if (!validatePage()) {
			if (!hasErrorMessage()) {
				setErrorMessage(Messages.ERROR_MESSAGE_SELECT_A_TARGET);
			}
			return null;
		}
		
		return super.getNextPage();
	}
	
	/**
	 * getNextPage can set an error message as a side effect of this check.
	 */
	public boolean canFlipToNextPage() {
		if(isPageComplete() && getNextPage() != null) {
			return true;
		}
		return false;
	}

	/**
	 * Only the first selected element is used, and only when it is a TargetSystem.
	 */
	public void selectionChanged(SelectionChangedEvent e) {
		IStructuredSelection sel = (IStructuredSelection)e.getSelection();
		Object obj = sel.getFirstElement();
		if (obj instanceof TargetSystem) {
			TargetSystem ts = (TargetSystem)obj;
			setPropertiesInput(ts);
		}
	}
	
  public boolean hasErrorMessage() {
    if (getErrorMessage() != null) {
      return true;
    }
    return false;
  }
  
  /**
   * When an existing error is cleared and a target is selected, setPropertiesInput runs again.
   * Since no error shows now, it may start a fetch or reload the form.
   */
  public void setErrorMessage(String message) {
    
    boolean errorFixed = this.hasErrorMessage() && message == null;
    
    super.setErrorMessage(message);
    
    if (errorFixed && this._selectedTargetSystem != null) {
      this.setPropertiesInput(this._selectedTargetSystem);
    }
  }

}
