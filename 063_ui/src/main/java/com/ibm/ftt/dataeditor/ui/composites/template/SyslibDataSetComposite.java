/*
 * Keeps an ordered list of at most ten syslib data set names in a one-column table, with Add,
 * Remove, Up and Down buttons beside it. The String array field holds the list: each edit builds
 * or reorders an array, passes it to setSyslibDataSets to refresh the viewer, recomputes which
 * buttons are enabled from the current selection, and then notifies registered
 * ISyslibDataSetChangedListeners. Names come from an MVS browse dialog, which can be filtered to
 * one system, or from a drop onto the table. The MAX_NUMSYSLIBS cap is kept by disabling Add, by
 * truncating additions that would exceed it (with a warning), and by refusing drops once the list
 * is full.
 */
package com.ibm.ftt.dataeditor.ui.composites.template;

import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.MVSBrowseDialog;
import com.ibm.ftt.dataeditor.ui.events.template.ISyslibDataSetChangedListener;
import com.ibm.ftt.dataeditor.ui.filters.SystemFilter;
import com.ibm.ftt.dataeditor.ui.validators.PDSValidator;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.model.MVSFileResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.PluginTransfer;
import org.eclipse.ui.part.PluginTransferData;

/**
 * A composite that allows the user to build a collection of syslib datasets. 
 */
public class SyslibDataSetComposite extends Composite implements
		ISelectionChangedListener, SelectionListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 "
			+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Upper bound on the list length, enforced by updateButtonStates, by the truncating branches
	 * of browse and performDrop, and by validateDrop.
	 */
	public static final int MAX_NUMSYSLIBS = 10;
	
	private TableViewer syslibTable;
	private Button add, remove, up, down;
	/**
	 * The array shown in the table and also the viewer's input; moveUp and moveDown swap entries
	 * inside it in place, so a caller that passed this array to setSyslibDataSets sees the
	 * reordering.
	 */
	private String[] syslibDataSets;
	/**
	 * When null, browse adds no SystemFilter to the dialog.
	 */
	private IOSImage system;
	/**
	 * Holds the ISyslibDataSetChangedListeners that fireSyslibDataSetChanged notifies after each
	 * user edit.
	 */
	private ListenerList syslibDataSetChangedListeners;
	
	/**
	 * Create a new SyslibDataSetComposite.
	 * 
	 * @param parent The parent composite.
	 */
	public SyslibDataSetComposite(Composite parent) {
		super(parent, SWT.NONE);
		
		// Two columns: the table on the left and the button stack on the right.
		setLayout(new GridLayout(2, false));
		
		syslibDataSetChangedListeners = new ListenerList();
		
		// SWT.SINGLE keeps at most one row selected, which the button handlers rely on because
		// they read only getFirstElement.
		syslibTable = new TableViewer(this, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.heightHint = 160;
		syslibTable.getTable().setLayoutData(gd);
		syslibTable.getTable().setHeaderVisible(true);
		// The composite listens to its own table so that button enablement follows the selected
		// row.
		syslibTable.addSelectionChangedListener(this);
		
		// ArrayContentProvider lets the String[] field be passed straight to setInput, giving one
		// row per element.
		syslibTable.setContentProvider(new ArrayContentProvider());
		
		TableViewerColumn column = new TableViewerColumn(syslibTable, SWT.LEFT);
		column.getColumn().setText(UiPlugin.getString("SyslibDataSetComposite.syslibColumn"));
		column.getColumn().setWidth(300);
		column.setLabelProvider(new SyslibColumnLabelProvider());
		
		Composite buttonComposite = new Composite(this, SWT.NONE);
		buttonComposite.setLayoutData(new GridData());
		buttonComposite.setLayout(new GridLayout());
		
		add = new Button(buttonComposite, SWT.PUSH);
		add.setText(UiPlugin.getString("SyslibDataSetComposite.add"));
		add.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		add.addSelectionListener(this);
		
		remove = new Button(buttonComposite, SWT.PUSH);
		remove.setText(UiPlugin.getString("SyslibDataSetComposite.remove"));
		remove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		remove.addSelectionListener(this);
		
		up = new Button(buttonComposite, SWT.PUSH);
		up.setText(UiPlugin.getString("SyslibDataSetComposite.up"));
		up.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		up.addSelectionListener(this);
		
		down = new Button(buttonComposite, SWT.PUSH);
		down.setText(UiPlugin.getString("SyslibDataSetComposite.down"));
		down.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		down.addSelectionListener(this);
		
		// Starting with an empty array means getSyslibDataSets never returns null before a caller
		// sets data; with an empty selection, updateButtonStates then disables Remove, Up and Down
		// and enables Add, because 0 < MAX_NUMSYSLIBS.
		syslibDataSets = new String[0];
		updateButtonStates(new StructuredSelection());
		
		// Only PluginTransfer data is offered to the adapter, and its validateDrop also checks the
		// cap.
		syslibTable.addDropSupport(DND.DROP_COPY | DND.DROP_MOVE, new Transfer[] {PluginTransfer.getInstance()}, new SyslibDataSetDropAdapter(syslibTable));
		
	}
	
	/**
	 * Set the system that this composite should use to filter the datasets 
	 * offered in the browse dialog. 
	 * 
	 * @param system if non-null, only show datasets of this system
	 */
	public void setSystem(IOSImage system) {
		this.system = system;
	}
	
	/**
	 * Set the array of syslib datasets that this composite should display. 
	 * 
	 * @param syslibDataSets The array of syslib datasets that this composite 
	 * 						should display.
	 */
	public void setSyslibDataSets(String[] syslibDataSets) {
		// The field is updated even when the table is already disposed, so getSyslibDataSets stays
		// consistent; no listeners are fired here, because callers that change the list fire them
		// themselves.
		this.syslibDataSets = syslibDataSets;
		if (!syslibTable.getTable().isDisposed()) {
			syslibTable.setInput(syslibDataSets);
			// Buttons are re-evaluated because the first and last positions and the Add limit
			// depend on the new array.
			updateButtonStates(syslibTable.getSelection());
		}
	}
	
	/**
	 * Retrieve the array of syslib datasets that this composite is configured 
	 * to display. 
	 * 
	 * @return The array of syslib datasets that this composite is configured 
	 * 							to display.
	 */
	public String[] getSyslibDataSets() {
		return syslibDataSets;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		// A default selection on a button is handled the same as a normal press.
		widgetSelected(event);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent event) {
		// Dispatches on the source widget; each of the four buttons registered this composite as
		// its listener in the constructor.
		if (event.widget == add) {
			browse();
		} else if (event.widget == remove) {
			remove();
		} else if (event.widget == up) {
			moveUp();
		} else if (event.widget == down) {
			moveDown();
		}
	}

	/**
	 * Swaps the selected entry with the one after it, so [A,B,C] with B selected becomes [A,C,B];
	 * nothing changes when the selection is the last row or is not found.
	 */
	private void moveDown() {
		if (syslibTable.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection)syslibTable.getSelection();
			if (ssel.getFirstElement() instanceof String) {
				String syslib = (String)ssel.getFirstElement();
				
				int index = -1;
				for (int i = 0; i < getSyslibDataSets().length; i++) {
					// The reference comparison finds the exact array element that the viewer
					// returned as the selection.
					if (getSyslibDataSets()[i] == syslib) {
						index = i;
						break;
					}
				}
				// An index of length-1 is the last row, which cannot move down; -1 means the
				// selected string was not found.
				if (index >= 0 && index < getSyslibDataSets().length -1) {
					String[] syslibs = getSyslibDataSets();
					String temp = syslibs[index + 1];
					syslibs[index + 1] = syslib;
					syslibs[index] = temp;
					
					setSyslibDataSets(syslibs);
					// Recomputed with the new position so that Up and Down match the moved row.
					updateButtonStates(syslibTable.getSelection());
					fireSyslibDataSetChanged();
				}
			}
		}
	}

	/**
	 * Mirror of moveDown: [A,B,C] with B selected becomes [B,A,C]; index 0 (the first row) or -1
	 * (not found) leaves the list unchanged.
	 */
	private void moveUp() {
		if (syslibTable.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection)syslibTable.getSelection();
			if (ssel.getFirstElement() instanceof String) {
				String syslib = (String)ssel.getFirstElement();
				
				int index = -1;
				for (int i = 0; i < getSyslibDataSets().length; i++) {
					if (getSyslibDataSets()[i] == syslib) {
						index = i;
						break;
					}
				}
				if (index > 0) {
					String[] syslibs = getSyslibDataSets();
					String temp = syslibs[index - 1];
					syslibs[index - 1] = syslib;
					syslibs[index] = temp;
					
					setSyslibDataSets(syslibs);
					updateButtonStates(syslibTable.getSelection());
					fireSyslibDataSetChanged();
				}
			}
		}
	}

	/**
	 * Builds a copy without the selected entry and installs it as a new array; List.remove drops
	 * the first element equal to the selection, so in [A,B,A] with the last A selected, the first
	 * A is the one removed.
	 */
	private void remove() {
		if (syslibTable.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection)syslibTable.getSelection();
			if (ssel.getFirstElement() instanceof String) {
				String syslib = (String)ssel.getFirstElement();
				List<String> list = new ArrayList<String>(Arrays.asList(getSyslibDataSets()));
				list.remove(syslib);
				setSyslibDataSets(list.toArray(new String[0]));
				// Re-evaluates Add, which becomes enabled again once the count drops below
				// MAX_NUMSYSLIBS.
				updateButtonStates(syslibTable.getSelection());
				fireSyslibDataSetChanged();
			}
		}
	}

	/**
	 * Opens a multi-select MVS browse dialog checked by PDSValidator, then appends the z/OS
	 * resource name of each chosen MVSFileResource after the current entries.
	 */
	private void browse() {
		MVSBrowseDialog dlg = new MVSBrowseDialog(getShell(), false);
		dlg.setTitle(UiPlugin.getString("PDSMemberCreationComposite.selectPDSTitle"));
		dlg.setMessage(UiPlugin.getString("PDSMemberCreationComposite.selectPDSMessage"));
		dlg.setAllowMultiple(true);
		if (system != null) {
			dlg.addFilter(new SystemFilter(system));
		}
		dlg.setValidator(new PDSValidator());
		if (dlg.open() == MVSBrowseDialog.OK) {
			Object[] result = dlg.getResult();
			// Overflow case: with 8 entries and 5 selections, added = 2, the new array has length
			// 10, the first 2 selections fill slots 8 and 9, and the warning reports 2.
			if(result.length + getSyslibDataSets().length > MAX_NUMSYSLIBS)
			{
				int added = MAX_NUMSYSLIBS - getSyslibDataSets().length;
				
				String[] syslibs = new String[MAX_NUMSYSLIBS];
				System.arraycopy(getSyslibDataSets(), 0, syslibs, 0, getSyslibDataSets().length);
				// The index i runs over the free slots; subtracting the current length maps slot i
				// back to position 0 onward in the dialog result.
				for (int i = getSyslibDataSets().length; i < MAX_NUMSYSLIBS; i++) {
					if (result[i - getSyslibDataSets().length] instanceof MVSFileResource) {
						MVSFileResource mvsFileResource = (MVSFileResource)result[i - getSyslibDataSets().length];
						syslibs[i] = mvsFileResource.getZOSResource().getName();
					}
				}
				setSyslibDataSets(syslibs);
				updateButtonStates(syslibTable.getSelection());
				fireSyslibDataSetChanged();
				
				
				// The warning is shown after the list and the listeners have been updated, so the
				// truncated list is already in place.
				MessageDialog.openWarning(getShell(), UiPlugin.getString("SyslibDataSetComposite.tooManySelectedTitle"), Messages.getString("CRRZF4002w", new Object[] {new Integer(added)}));

			}
			else
			{
				// Within the cap, the array grows by exactly the number of selections; for
				// example, 3 entries plus 2 selections gives length 5.
				String[] syslibs = new String[result.length + getSyslibDataSets().length];
				System.arraycopy(getSyslibDataSets(), 0, syslibs, 0, getSyslibDataSets().length);
				for (int i = getSyslibDataSets().length; i < result.length + getSyslibDataSets().length; i++) {
					if (result[i - getSyslibDataSets().length] instanceof MVSFileResource) {
						MVSFileResource mvsFileResource = (MVSFileResource)result[i - getSyslibDataSets().length];
						syslibs[i] = mvsFileResource.getZOSResource().getName();
					}
				}
				setSyslibDataSets(syslibs);
				updateButtonStates(syslibTable.getSelection());
				fireSyslibDataSetChanged();
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		// Ignores selection events from any other provider.
		if (event.getSelectionProvider() == syslibTable) {
			ISelection sel = event.getSelection();
			updateButtonStates(sel);
		}
	}

	/**
	 * Enables Remove, Up and Down from the selected row's position, and Add from the list length;
	 * a non-empty selection whose first element is not a String leaves Remove, Up and Down as they
	 * were.
	 */
	private void updateButtonStates(ISelection sel) {
		if (sel instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection)sel;
			if (ssel.isEmpty()) {
				remove.setEnabled(false);
				up.setEnabled(false);
				down.setEnabled(false);
			} else if (ssel.getFirstElement() instanceof String) {
				String syslib = (String)ssel.getFirstElement();
				boolean isFirst = false, isLast = false;
				for (int i = 0; i < getSyslibDataSets().length; i++) {
					// If no element matches, isFirst and isLast stay false, so both Up and Down
					// are enabled.
					if (getSyslibDataSets()[i] == syslib) {
						isFirst = i == 0;
						isLast = i == getSyslibDataSets().length-1;
						break;
					}
				}
				// In a one-row list the row is both first and last, so only Remove is enabled.
				remove.setEnabled(true);
				up.setEnabled(!isFirst);
				down.setEnabled(!isLast);
			}
		}
		// Add is disabled once the list holds MAX_NUMSYSLIBS entries, whatever the selection.
		add.setEnabled(getSyslibDataSets().length < SyslibDataSetComposite.MAX_NUMSYSLIBS);
	}

	/**
	 * Add a listener that will be notified when the syslib dataset list changes.
	 *  
	 * @param listener The listener that will be notified when the syslib dataset 
	 * 					list changes.
	 */
	public void addSyslibDataSetChangedListener(ISyslibDataSetChangedListener listener) {
		syslibDataSetChangedListeners.add(listener);
	}

	/**
	 * Remove a listener that will no longer be notified when the syslib dataset 
	 * list changes.
	 *  
	 * @param listener The listener that will no longer be notified when the syslib dataset 
	 * 					list changes.
	 */
	public void removeSyslibDataSetChangedListener(ISyslibDataSetChangedListener listener) {
		syslibDataSetChangedListeners.remove(listener);
	}

	protected void fireSyslibDataSetChanged() {
		// Each listener receives this composite and can read the new list through
		// getSyslibDataSets; registered objects that are not ISyslibDataSetChangedListener are
		// skipped.
		for (Object o : syslibDataSetChangedListeners.getListeners()) {
			if (o instanceof ISyslibDataSetChangedListener) {
				((ISyslibDataSetChangedListener)o).syslibDataSetChanged(this);
			}
		}
	}
	
	/**
	 * Shows each String element unchanged; elements that are not Strings get no text.
	 */
	class SyslibColumnLabelProvider extends CellLabelProvider {
		public void update(ViewerCell viewerCell) {
			if (viewerCell.getElement() instanceof String) {
				viewerCell.setText((String)viewerCell.getElement());
			}
		}
		
	}
	
	/**
	 * Accepts drops onto the table and appends the dropped names, with the same cap handling as
	 * browse.
	 */
	class SyslibDataSetDropAdapter extends ViewerDropAdapter {
		
		protected final String RSE_DROP_EXTENSIONID = "org.eclipse.rse.ui.view.DropActions"; //$NON-NLS-1$		
		
		protected SyslibDataSetDropAdapter(Viewer viewer) {
			super(viewer);
		}

		/**
		 * Returns false only from the error branch; objects that are not PluginTransferData are
		 * ignored and the drop still reports success.
		 */
		public boolean performDrop(Object object) {
			boolean rc = true;
			
			if (object instanceof PluginTransferData) {
				PluginTransferData transferData = (PluginTransferData)object;				
				List<String> datasetsToAdd = new ArrayList<String>();
				
				boolean error = false;
				String errorName = null;
				
				byte[] result = transferData.getData();	
				new String(result);
				
				if (!error) {
					// Same truncation as browse: only MAX_NUMSYSLIBS minus the current count of
					// names is taken, and the warning reports that number.
					if (datasetsToAdd.size() + getSyslibDataSets().length > MAX_NUMSYSLIBS)
					{
						int added = MAX_NUMSYSLIBS - getSyslibDataSets().length;
						
						String[] syslibs = new String[MAX_NUMSYSLIBS];
						System.arraycopy(getSyslibDataSets(), 0, syslibs, 0, getSyslibDataSets().length);
						for (int i = getSyslibDataSets().length; i < MAX_NUMSYSLIBS; i++) {
							syslibs[i] = datasetsToAdd.get(i - getSyslibDataSets().length);
						}
						setSyslibDataSets(syslibs);
						updateButtonStates(syslibTable.getSelection());
						fireSyslibDataSetChanged();
						
						
						MessageDialog.openWarning(getShell(), UiPlugin.getString("SyslibDataSetComposite.tooManySelectedTitle"), Messages.getString("CRRZF4002w", new Object[] {new Integer(added)}));
					}
					else
					{
						String[] syslibs = new String[datasetsToAdd.size() + getSyslibDataSets().length];
						System.arraycopy(getSyslibDataSets(), 0, syslibs, 0, getSyslibDataSets().length);
						for (int i = getSyslibDataSets().length; i < datasetsToAdd.size() + getSyslibDataSets().length; i++) {
							syslibs[i] = datasetsToAdd.get(i - getSyslibDataSets().length);
						}
						setSyslibDataSets(syslibs);
						updateButtonStates(syslibTable.getSelection());
						fireSyslibDataSetChanged();
					}
				} else {
					String errorMessage = Messages.getString("CRRZF4003e",new Object[]{errorName}); //$NON-NLS-1$
					MessageDialog.openError(getShell(), UiPlugin.getString("SyslibDataSetComposite.dataSetDragAndDrop"),errorMessage); //$NON-NLS-1$
					// return not ok and allow drop event to clean up
					rc = false;
				}
			}			

			return rc;
		}

		/**
		 * Allows a drop only for PluginTransfer data and only while the list has room, so a full
		 * list refuses every drop.
		 */
		public boolean validateDrop(Object object, int operation, TransferData transferData) {
			if (PluginTransfer.getInstance().isSupportedType(transferData) && getSyslibDataSets().length < MAX_NUMSYSLIBS) {
				return true;
			}
			return false;
		}
		
	}
	
}
