/*
 * Edits one RSE filter. The constructor resolves the filter reference, subsystem, system image and
 * catalog from the first selected element, and fillInputArea builds the checklist, the
 * select/deselect buttons and the data-set limit field. initializeDialog then purges blank filter
 * strings, commits, and loads the remaining strings into the viewer through FilterRoot and the
 * content provider. OK enablement depends only on the limit field, which must hold a positive int.
 * The limit field's modify listener sets enablement directly; button presses and check changes
 * route it through updateOkButton and the shared Listener. OK removes the checked strings,
 * commits, saves the limit, and then posts an asynchronous refresh of the filter.
 */
package com.ibm.ftt.rse.mvs.client.ui.dialogs;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.views.MVSElementImageManager;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbench;

/* Manage Filter dialog: lists the filter strings of the selected filter,
 * removes the checked ones on OK and stores the maximum number of
 * data sets to retrieve for the filter.
 */
public class ManageFilterDialog extends PDSExplorerDialog implements ICheckStateListener  {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Software, 5724-T07, Copyright Example Software 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Software."; //$NON-NLS-1$
	/**
	 * Holds the selection given to the constructor; only its first element is used.
	 */
	protected IStructuredSelection selection;
	protected CheckboxTableViewer viewer;
	protected Label filterLimitLabel;
	protected Text filterLimitText;
	protected Button selectAll;
	protected Button deselectAll;
	/**
	 * This field and the three below are set only by the constructor. All four stay null when the
	 * first selected element is not a SystemFilterReference.
	 */
	protected ZOSSystemImage currentSystem = null;
	protected Object currentMVSSubSystem = null;
	protected SystemFilterReference currentSystemFilterReference;
	protected ZOSCatalog currentCatalog;
	/**
	 * Filter strings as they stand after initializeDialog has purged the blank entries.
	 */
	protected String[] currentFilterStringList;
	/**
	 * Filter strings as they stand after okPressed has removed the checked entries and committed.
	 */
	protected String[] selectedFilterStringList;
	protected boolean textReady = false;
	protected boolean validInput = true;

	protected IScrollable scrollable;

	protected ZOSResource zRes;

	/**
	 * Viewer input that holds the filter strings as a flat list,
	 * leaving out null and empty entries.
	 */
	private class FilterRoot {

		private String[] filterStrings;

		/**
		 * A null array gives an empty list. Only null and exactly "" are dropped, so
		 * whitespace-only strings stay: {"A.*", "", null, " "} becomes {"A.*", " "}.
		 */
		public FilterRoot(String[] filterStrings) {
			// Create a new list without empty String entries
			List<String> fsl = new ArrayList<String>();
			if(filterStrings != null) {
				for(int i = 0; i < filterStrings.length; i++) {
					String str = filterStrings[i];
					if (str != null && !str.equalsIgnoreCase("")) { //$NON-NLS-1$
						fsl.add(str);
					}
				}
			}
			// Each element is a String, so copying the Object[] into a String[] with arraycopy
			// cannot fail on element type.
			Object[] objs = fsl.toArray();
			String[] newFilterStringList = new String[objs.length];
			System.arraycopy(objs, 0, newFilterStringList, 0, objs.length);
			this.filterStrings = newFilterStringList;
		}

		/**
		 * @return the filterStrings
		 */
		public String[] getFilterStrings() {
			return filterStrings;
		}
	}

	/*
	 * class to implement list content provider
	 */
	private class ListContentProvider implements IStructuredContentProvider { 
		// Method declared on IStructuredContentProvider
		public Object[] getElements(Object inputElement) {
			// The viewer's input is always a FilterRoot here; any other input gives null.
			if (inputElement instanceof FilterRoot) {
				return ((FilterRoot) inputElement).getFilterStrings();
			}
			return null;		
		}

		// Method declared on IContentProvider
		public void dispose() {
		}

		// Method declared on IContentProvider
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {		
		}
	}
	
	/*
	 * class to implement list label provider
	 */
	private class ListLabelProvider implements ILabelProvider {
		
		// Method declared on ILabelProvider
		public Image getImage(Object element) {			
			// Builds an icon only for ZOSDataSet elements. A partitioned data set or an ordinary
			// data set gets a base image with the MVS overlay; migrated, GDG and offline data sets
			// get a fixed icon. Alias and VSAM overlays are then stacked on the result. The
			// viewer's elements are Strings, so it returns null for them.
			IWorkbench workbench = RSEUIPlugin.getDefault().getWorkbench();
			IEditorRegistry registry = null;
			if (workbench != null) {
				registry = workbench.getEditorRegistry();
			}
			
			if (element instanceof ZOSDataSet) {
										
				ImageDescriptor baseImage = null;
				ZOSDataSet rsc = (ZOSDataSet) element;
				ImageDescriptor desc = null;				
				
				if (element instanceof ZOSPartitionedDataSet) {
					baseImage = RSEUIPlugin.getDefault()
					.getImageDescriptor("org.eclipse.rse.ui.systemfolderIcon"); //$NON-NLS-1$
				}
				else if (rsc.isMigrated()){
					desc = ZosPlugin.getDefault().getImageDescriptor(
							"com.ibm.ftt.zospds_migratedIcon"); //$NON-NLS-1$
				}
				else if (rsc instanceof ZOSGenerationDataGroup) {
					desc = ZosPlugin.getDefault().getImageDescriptor(
							"com.ibm.ftt.zosgdg_baseIcon"); //$NON-NLS-1$
				}
				else if (rsc.isOfflineVolume()) {
					desc = ZosPlugin.getDefault().getImageDescriptor(
					"com.ibm.ftt.zospds_offlineIcon"); //$NON-NLS-1$
				}
				else {
					baseImage = registry.getImageDescriptor(((ZOSResourceImpl)rsc).getNameForType());									
				}
				if (baseImage != null)
					desc = MVSElementImageManager.getDescriptor(baseImage, "com.ibm.ftt.zosmvs_overlayIcon"); //$NON-NLS-1$
				if (rsc.isAlias())
					desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zosalias_overlayIcon"); //$NON-NLS-1$
				if (rsc instanceof ZOSVsamDataSet) 
					desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zosvsam_overlayIcon"); //$NON-NLS-1$
				return desc.createImage();					
			}
			return null;
		}
				
		// Method declared on ILabelProvider
		public String getText(Object element) {
			// Each row's text is the filter string itself; okPressed relies on this when it
			// removes strings by item text.
			if (element instanceof String) return (String)element;
			return null;		
		}

		// Method declared on IBaseLabelProvider
		public void addListener(ILabelProviderListener listener) {}

		// Method declared on IBaseLabelProvider
		public void dispose() {}

		// Method declared on IBaseLabelProvider
		public boolean isLabelProperty(Object element, String property) {
			// Returning false means the viewer never relabels a row because of a property change.
			return false;
		}

		// Method declared on IBaseLabelProvider
		public void removeListener(ILabelProviderListener listener) {}
	}

	/**
	 * Dialog constructor.
	 * 
	 * @param shell the parent shell
	 */
	public ManageFilterDialog(Shell shell, IStructuredSelection selection, IInputValidator validator) {
		super(shell, validator);
		this.selection = selection;
		// Only the first selected element is used
		Iterator<?> iterator = getSelection().iterator();
		while (iterator.hasNext()) {
			Object obj = iterator.next(); 
			if (obj instanceof SystemFilterReference) {
				currentSystemFilterReference = (SystemFilterReference) obj;
				// The reference's subsystem must be an MVSFileSubSystem, or this cast throws
				// ClassCastException.
				currentMVSSubSystem = (MVSFileSubSystem)currentSystemFilterReference.getSubSystem();
			}
			if (currentMVSSubSystem != null) {
				MVSFileSubSystem ss = (MVSFileSubSystem)currentMVSSubSystem;
				// The catalog is resolved only when a system image is found for the subsystem;
				// otherwise currentCatalog stays null.
				currentSystem = (ZOSSystemImage)PBResourceUtils.findMVSSystem(ss);
				if (currentSystem != null) {
					currentCatalog = (ZOSCatalog)currentSystem.getRoot();
				}				
			}
			break;
		}
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		return composite;
	}

	private void createControl(Composite parent){
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);

		// Select data sets
		Label label = new Label(parent, SWT.NONE);
		label.setText(MVSClientUIResources.ManageFilterDialog_SelectDataSets_Label);

		Composite fields1 = new Composite(parent, SWT.NONE);
		GridData gd_fields1 = new GridData(GridData.FILL_BOTH);
		gd_fields1.widthHint = 340;
		gd_fields1.grabExcessHorizontalSpace = true;
		gd_fields1.grabExcessVerticalSpace = true;
		fields1.setLayoutData(gd_fields1);

		GridLayout layout1 = new GridLayout();
		layout1.numColumns = 2;
		fields1.setLayout(layout1);

		// The table spans both columns of fields1, so the two buttons created after it sit side by
		// side beneath it. The -5 indents pull the controls flush with the composite's margin.
		viewer = CheckboxTableViewer.newCheckList(fields1, SWT.BORDER | SWT.V_SCROLL);

		viewer.setContentProvider(new ListContentProvider());
		viewer.setLabelProvider(new ListLabelProvider());
		viewer.addCheckStateListener(this);
		GridData table_gd = new GridData(GridData.FILL_BOTH);
		table_gd.verticalIndent = -5;
		table_gd.horizontalIndent = -5;
		table_gd.heightHint = 300;
		table_gd.horizontalSpan = 2;
		viewer.getTable().setLayoutData(table_gd);

		selectAll = new Button(fields1, SWT.NONE);
		GridData gd_selectAll = new GridData(SWT.LEFT,
				SWT.CENTER, false, false, 1, 1);
		gd_selectAll.horizontalIndent = -5;
		selectAll.setLayoutData(gd_selectAll);
		selectAll.setText(MVSClientUIResources.SELECT_ALL_LABEL);
		selectAll.addSelectionListener(selectionListener);
		deselectAll = new Button(fields1, SWT.NONE);
		GridData gd_deselectAll = new GridData(SWT.LEFT,
				SWT.CENTER, false, false, 1, 1);
		gd_deselectAll.horizontalIndent = -5;
		deselectAll.setLayoutData(gd_deselectAll);
		deselectAll.setText(MVSClientUIResources.DESELECT_ALL_LABEL);
		deselectAll.addSelectionListener(selectionListener);

		Composite fields2 = new Composite(parent, SWT.NONE);
		GridData gd_fields2 = new GridData(SWT.LEFT,
				SWT.CENTER, false, false, 1, 1);
		gd_fields2.widthHint = 340;
		fields2.setLayoutData(gd_fields2);

		GridLayout layout2 = new GridLayout();
		layout2.numColumns = 2;
		fields2.setLayout(layout2);

		// Maximum Data Sets
		filterLimitLabel = new Label(fields2, SWT.NONE);
		GridData gd_filterLimitLabel = new GridData(SWT.FILL,
				SWT.FILL, false, false, 1, 1);
		gd_filterLimitLabel.horizontalIndent = -5;
		filterLimitLabel.setLayoutData(gd_filterLimitLabel);
		filterLimitLabel.setText(MVSClientUIResources.ManageFilterDialog_FilterLimit_Label);
		filterLimitText = new Text(fields2, SWT.BORDER);
		GridData gd1 = new GridData(GridData.FILL_BOTH);
		filterLimitText.setLayoutData(gd1);
		// The field is seeded with the limit stored on the filter reference, or with the default
		// history size when there is no reference.
		if (currentSystemFilterReference != null) {
			filterLimitText.setText(PBResourceMvsUtils.getMaxRetrievedDataSetsAllowed(currentSystemFilterReference));
		} else {
			filterLimitText.setText(ZOSResourcesResources.MAX_QUICK_FILTER_HISTORY_SIZE);
		}
		// Ten characters allow Integer.MAX_VALUE, which has 10 digits, but also larger values. For
		// example, "9999999999" fails parseInt, so the modify listener reports it as not an
		// integer.
		filterLimitText.setTextLimit(10);
		filterLimitText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// Only the inserted fragment is parsed, not the resulting text. A typed "a" or a
				// lone "-" is rejected, "-5" passes, and deletions and whitespace-only fragments
				// pass because they trim to empty.
				String s = e.text.trim();

				if (s != null && s.length() > 0) {
					try {
						Integer.parseInt(s);  
					} catch (NumberFormatException ee) {
						e.doit = false;
					}
				}
			}
		});
		filterLimitText.addModifyListener(new ModifyListener() { 
			public void modifyText(ModifyEvent me) {
				// The whole field text is parsed here. Empty text or a value that overflows gives
				// the not-integer message, and "0" or a negative value gives the wrong-size
				// message; either message disables OK.
				String filterLimitStr = filterLimitText.getText();		        
				String message = null; 
				try
				{
					int pageSize = Integer.parseInt(filterLimitStr);

					if(pageSize <= 0){
						message = PropertyPagesResources.WRONG_PAGE_SIZE;
					}   
				}
				catch (Exception e){
					message = PropertyPagesResources.PAGE_SIZE_NOT_INTEGER;
				}  

				setErrorMessage(message);

				if(message != null){
					setOKEnabled(false);
				}else{
					setOKEnabled(true);
				}
			}							

		});	

		// Runs last because it needs the viewer and the deselect button to exist already.
		initializeDialog();
	}

	// Removes blank filter strings from the filter and fills the viewer
	// with the remaining ones
	protected void initializeDialog()
	{
		if (currentSystemFilterReference != null) {
			ISystemFilter systemFilter = currentSystemFilterReference.getReferencedFilter();
			// Get filter string list
			String[] filterStrings = systemFilter.getFilterStrings();
			if (filterStrings != null) {
				for(int i = 0; i < filterStrings.length; i++) {
					String filterString = filterStrings[i];
					// equalsIgnoreCase("") matches only the empty string; whitespace-only entries
					// are kept. This also purges the "" placeholder that okPressed adds when every
					// string is removed.
					if (filterString != null && filterString.equalsIgnoreCase("")) { //$NON-NLS-1$
						// Remove blank filter string entry
						systemFilter.removeFilterString(filterString);
					}
				}
				// Save the removals
				systemFilter.commit();
				// The list is read again after the commit so the viewer shows the purged strings.
				currentFilterStringList = systemFilter.getFilterStrings();
				viewer.setInput(new FilterRoot(currentFilterStringList));
			}
		}

		// deselectAll is created in createControl before this call; unchecking happens only if an
		// item is checked.
		if(deselectAll != null) {
			deselectAllPressed();
		}
	}

	protected boolean isResizable() {
		return true;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);

		newShell.setText(getTitle());
	}

	private void setOKEnabled(boolean enable) {
		// getButton returns null until the button bar exists, hence the check. Enabling OK also
		// makes it the default button, so Enter triggers it.
		Button okButton = getButton(IDialogConstants.OK_ID);
		if (okButton != null) {
			okButton.setEnabled(enable);
			if (enable){
				this.getShell().setDefaultButton(okButton);
			}
		}
	}

	protected void cancelPressed() {			
		super.cancelPressed();
	}

	protected Control createButtonBar(Composite parent) {
		Control control = super.createButtonBar(parent);

		return control;
	}

	protected void okPressed() {		
		if (currentSystemFilterReference != null) {			
			// Remove the checked filter strings
			ISystemFilter systemFilter = currentSystemFilterReference.getReferencedFilter();

			TableItem[] items = viewer.getTable().getItems();
			for(int i = 0; i < items.length; i++) {
				TableItem currentItem = items[i];
				if(currentItem.getChecked()) {
					// Item text is the filter string, so each checked row removes exactly the
					// string it shows.
					systemFilter.removeFilterString(currentItem.getText());
					Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "ManageFilterDialog#okPressed() Removed data set = " + currentItem.getText()); //$NON-NLS-1$ //$NON-NLS-2$
				} 
			}

			int filterStringCount = systemFilter.getFilterStringCount();
			// A filter left with no strings gets one "" entry. For example, checking all three
			// strings removes all three, the count becomes 0, and "" is added.
			if(filterStringCount == 0) {
				systemFilter.addFilterString(""); //$NON-NLS-1$
			}
			systemFilter.commit();

			selectedFilterStringList = systemFilter.getFilterStrings();

			String maxRetrievedDataSetsAllowed = filterLimitText.getText();
			// The limit is stored as the raw text; OK stays disabled unless that text is a
			// positive int.
			PBResourceMvsUtils.setMaxRetrievedDataSetsAllowed(currentSystemFilterReference, maxRetrievedDataSetsAllowed);
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "ManageFilterDialog#okPressed() Set max retrieved data set limit = " + maxRetrievedDataSetsAllowed); //$NON-NLS-1$ //$NON-NLS-2$

		}

		// refreshFilter runs after super.okPressed, and its event is queued with asyncExec, so the
		// refresh happens later on the UI thread.
		super.okPressed();
		refreshFilter();
	}

	// Fires a resource change event for the filter on the UI thread
	public void refreshFilter()
	{
		if (currentSystemFilterReference != null) {	
			// The fields are copied into finals so the Runnable can use them. The event type value
			// is passed as it stands.
			final ISystemFilterReference currentFilterReference = currentSystemFilterReference;
			final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 85, null));
				}
			});
		}
	}

	public IStructuredSelection getSelection() {
		return selection;
	}

	protected void fillInputArea(Composite parent) {
		createControl(parent);
	}

	protected String getHelpContextId() {
		return "com.ibm.etools.zoside.infopop.mand0001"; //$NON-NLS-1$
	}

	protected String getTitle() {
		return MVSClientUIResources.DIALOG_MANAGE_FILTER_TITLE;
	}

	/**
	 * Shared by both buttons; the event source decides which action runs.
	 */
	SelectionListener selectionListener = new SelectionListener() {

		public void widgetDefaultSelected(SelectionEvent e) {}

		public void widgetSelected(SelectionEvent e) {
			if(e.getSource() == selectAll) {
				selectAllPressed();
			} else if(e.getSource() == deselectAll) {
				deselectAllPressed();
			}
		}
	};

	protected void selectAllPressed() {
		// An empty table is left untouched and the OK state is not re-evaluated.
		if(viewer.getTable().getItemCount() > 0) {
			viewer.setAllChecked(true);
			updateOkButton();
		}
	}

	protected void deselectAllPressed() {
		// Scans for any checked row; only when one is found are all rows unchecked and OK
		// re-evaluated.
		boolean anyChecked = false;
		TableItem[] items = viewer.getTable().getItems();
		for(int i = 0; i < items.length; i++) {
			TableItem currentItem = items[i];
			if(currentItem.getChecked()) {
				anyChecked = true;
				break;
			}
		}
		if(anyChecked) {
			viewer.setAllChecked(false);
			updateOkButton();
		}
	}

	/**
	 * Updates enablement state of OK button based on various conditions
	 */
	protected void updateOkButton() {
		// Check states play no part in the result. A synthetic event whose type encodes limit
		// validity is sent to the listener: with the limit at "0", OK stays disabled however the
		// rows are checked.
		Button okButton = getButton(IDialogConstants.OK_ID);
		if (okButton != null) {
			Event e = new Event();
			e.widget = viewer.getTable();
			e.type = isFilterLimitValid() ? SWT.Activate : SWT.Deactivate;
			if(listener != null) listener.handleEvent(e);
		}
	}

	private boolean isFilterLimitValid() {
		try {
			// Applies the same rule as the modify listener: the whole text must parse as an int
			// greater than zero.
			return Integer.parseInt(filterLimitText.getText()) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	Listener listener = new Listener() {
		// Activate enables OK and Deactivate disables it; other event types are ignored.
		public void handleEvent(Event evt) {
			switch(evt.type){
			// Set OK button
			case SWT.Activate:
				setOKEnabled(true);
				break;
			case SWT.Deactivate:
				setOKEnabled(false);	    		    	
				break;
			}
		}
	};

	/**
	 * Each checkbox toggle re-evaluates OK, which depends only on the limit field.
	 */
	public void checkStateChanged(CheckStateChangedEvent event) {
		updateOkButton();
	}
}
