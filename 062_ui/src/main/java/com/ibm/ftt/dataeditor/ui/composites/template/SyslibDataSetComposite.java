/*
 * Maintains an ordered list of up to ten data set names, shown in a one-column table with Add,
 * Remove, Up and Down buttons and a drop target. The names live in one array that is both the
 * component's state and the table's input. User actions (button clicks and drops) build a new or
 * reordered array, pass it through setSyslibDataSets (which refreshes the table and the button
 * states), and then call fireSyslibDataSetChanged so registered listeners can read the new list.
 * setSystem should be called before the user presses Add so the browse dialog is limited to that
 * system.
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
import org.eclipse.jface.dialogs.Dialog;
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

@SuppressWarnings("restriction")
public class SyslibDataSetComposite extends Composite implements ISelectionChangedListener, SelectionListener 
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * Upper bound on the list length: Add is disabled once it is reached, validateDrop refuses
     * drops when the list is full, and browse and performDrop cut their additions off at this
     * size.
     */
    public static final int MAX_NUMSYSLIBS = 10;
    
    private TableViewer syslibTable;
    private Button add;
    private Button remove;
    private Button up;
    private Button down;

    /**
     * Current ordered names, also used as the table input. It starts as an empty array, and every
     * method reads its length, so callers must not set it to null.
     */
    private String[] syslibDataSets;
    /**
     * Optional system passed to the browse dialog as a filter; when null the dialog is opened
     * without that filter.
     */
    private IOSImage system;
    
    /**
     * Holds ISyslibDataSetChangedListener instances notified by fireSyslibDataSetChanged.
     */
    private ListenerList syslibDataSetChangedListeners;

    /**
     * Renders each table row as the element's own text; a non-String element leaves the cell text
     * unset.
     */
    class SyslibColumnLabelProvider extends CellLabelProvider
    {
        public void update(ViewerCell viewerCell)
        {
            if (viewerCell.getElement() instanceof String)
            	viewerCell.setText((String) viewerCell.getElement());
        }
    }
    
    /**
     * Accepts plugin-transfer drops onto the table and appends their data set names to the list,
     * subject to the size limit.
     */
    class SyslibDataSetDropAdapter extends ViewerDropAdapter
    {
      protected final String RSE_DROP_EXTENSIONID = "org.eclipse.rse.ui.view.DropActions"; //$NON-NLS-1$

      protected SyslibDataSetDropAdapter(Viewer viewer)
      {
        super(viewer);
      }

      /**
       * Returns false only when an error was flagged and reported; a drop whose payload is not
       * PluginTransferData returns true and leaves the list unchanged.
       */
      public boolean performDrop(Object object)
      {
        boolean rc = true;
        
        if (object instanceof PluginTransferData)
        {
          PluginTransferData transferData = (PluginTransferData)object;
          List<String> datasetsToAdd = new ArrayList<String>();
          boolean error = false;
          String errorName = null;

          byte[] result = transferData.getData();
          // The dropped data is not parsed yet, so no data sets are collected from it
          String resultStr = new String(result);
            
            if (!error)
            {
              // Truncation case: with 8 names already listed and 4 to add, added is 10 - 8 = 2, so
              // a 10-slot array keeps the 8 existing names, fills slots 8 and 9 from items 0 and
              // 1, and the warning reports 2.
              if (datasetsToAdd.size() + getSyslibDataSets().length > MAX_NUMSYSLIBS) {
                int added = MAX_NUMSYSLIBS - getSyslibDataSets().length;
                String[] syslibs = new String[MAX_NUMSYSLIBS];
                System.arraycopy(getSyslibDataSets(), 0, syslibs, 0, getSyslibDataSets().length);
                for (int i = getSyslibDataSets().length; i < MAX_NUMSYSLIBS; i++) 
                {
                  syslibs[i] = datasetsToAdd.get(i-getSyslibDataSets().length);
                }
                setSyslibDataSets(syslibs);
                updateButtonStates(syslibTable.getSelection());
                fireSyslibDataSetChanged();
                MessageDialog.openWarning(getShell(), UiPlugin.getString("SyslibDataSetComposite.tooManySelectedTitle"), Messages.getString("CRRZF4002w", new Object[] {new Integer(added)})); //$NON-NLS-1$ //$NON-NLS-2$
              } 
              else 
              {
                // Everything fits, so the new array is exactly existing plus new, with the new
                // names appended after the existing ones in order.
                String[] syslibs = new String[datasetsToAdd.size() + getSyslibDataSets().length];
                System.arraycopy(getSyslibDataSets(), 0, syslibs, 0, getSyslibDataSets().length);
                for (int i = getSyslibDataSets().length; i < datasetsToAdd.size() + getSyslibDataSets().length; i++) 
                {
                  syslibs[i] = datasetsToAdd.get(i-getSyslibDataSets().length);
                }
                setSyslibDataSets(syslibs);
                updateButtonStates(syslibTable.getSelection());
                fireSyslibDataSetChanged();
              }
            }           
          
          // The error dialog names the offending entry through errorName, and the false result
          // tells the drag source that the drop did not complete.
          if (error)
          {
            String errorMessage = Messages.getString("CRRZF4003e", new Object[] {errorName}); //$NON-NLS-1$
            MessageDialog.openError(getShell(), UiPlugin.getString("SyslibDataSetComposite.dataSetDragAndDrop"), errorMessage); //$NON-NLS-1$
            rc = false;
          }
        }
        
        return rc;
      }

      /**
       * Drop is allowed only for PluginTransfer data and only while at least one slot is free, so
       * a full list shows no drop feedback.
       */
      public boolean validateDrop(Object object, int operation, TransferData transferData)
      {
        if (PluginTransfer.getInstance().isSupportedType(transferData) && getSyslibDataSets().length < MAX_NUMSYSLIBS) return true;
        return false;
      }
    }
    
	/**
	 * Lays out the table on the left and a column of buttons on the right, then sets the initial
	 * empty list before computing button states, because updateButtonStates reads the list's
	 * length and every button field.
	 */
	public SyslibDataSetComposite(Composite parent) 
	{
		super(parent, SWT.NONE);
        // MVS selection table/add button
        setLayout(new GridLayout(2, false));
        syslibDataSetChangedListeners = new ListenerList();

        // MVS selection table
        syslibTable = new TableViewer(this, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.heightHint = 160;
        syslibTable.getTable().setLayoutData(gd);
        syslibTable.getTable().setHeaderVisible(true);
        // Registering this composite keeps the button states in step with each row selection.
        syslibTable.addSelectionChangedListener(this);
        syslibTable.setContentProvider(new ArrayContentProvider());

        // Selected MVS column.
        TableViewerColumn column = new TableViewerColumn(syslibTable, SWT.LEFT);
        column.getColumn().setText(UiPlugin.getString("SyslibDataSetComposite.syslibColumn")); //$NON-NLS-1$
        column.getColumn().setWidth(300);
        column.setLabelProvider(new SyslibColumnLabelProvider());

        // Add button
        Composite buttonComposite = new Composite(this, SWT.NONE);
        buttonComposite.setLayoutData(new GridData());
        buttonComposite.setLayout(new GridLayout());
        add = new Button(buttonComposite, SWT.PUSH);
        add.setText(UiPlugin.getString("SyslibDataSetComposite.add")); //$NON-NLS-1$
        add.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        add.addSelectionListener(this);

        // Remove button
        remove = new Button(buttonComposite, SWT.PUSH);
        remove.setText(UiPlugin.getString("SyslibDataSetComposite.remove")); //$NON-NLS-1$
        remove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        remove.addSelectionListener(this);

        // Up button
        up = new Button(buttonComposite, SWT.PUSH);
        up.setText(UiPlugin.getString("SyslibDataSetComposite.up")); //$NON-NLS-1$
        up.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        up.addSelectionListener(this);

        // Down button
        down = new Button(buttonComposite, SWT.PUSH);
        down.setText(UiPlugin.getString("SyslibDataSetComposite.down")); //$NON-NLS-1$
        down.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        down.addSelectionListener(this);
        
        syslibDataSets = new String[]{};
        // An empty selection turns off Remove, Up and Down, and Add starts enabled because the
        // list is empty.
        updateButtonStates(new StructuredSelection());
        
        // Support dnd operations with the data set list control
        syslibTable.addDropSupport(DND.DROP_COPY | DND.DROP_MOVE, new Transfer[]{PluginTransfer.getInstance()}, new SyslibDataSetDropAdapter(syslibTable));
	}
	
	/**
	 * Only read when browse opens the dialog, so a change takes effect on the next Add.
	 */
	public void setSystem(IOSImage system) {
		this.system = system;
	}

    /**
     * Stores the array as given, without copying, and redraws the table only if it is still alive.
     * It does not notify listeners, so a programmatic set is silent while the user-action paths
     * fire afterwards.
     */
    public void setSyslibDataSets(String[] syslibDataSets) {
    	this.syslibDataSets = syslibDataSets;
        if (!syslibTable.getTable().isDisposed())
        {
            syslibTable.setInput(syslibDataSets);
            updateButtonStates(syslibTable.getSelection());
        }
    }

    /**
     * Returns the live array; moveUp and moveDown swap entries inside it before setting it back.
     */
    public String[] getSyslibDataSets() 
    {
		return syslibDataSets;
    }

	/**
	 * Default selection, such as pressing Enter on a focused button, runs the same action as a
	 * click.
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		widgetSelected(event);
	}

	public void widgetSelected(SelectionEvent event) 
	{
		if (event.widget == add) 
		{
			browse();
		} 
		else if (event.widget == remove)
		{
			remove();
		}
		else if (event.widget == up)
		{
			moveUp();
		}
		else if (event.widget == down)
		{
			moveDown();
		}
	}
	
	/**
	 * Finds the selected row by reference (==); this matches because the table's elements are the
	 * array's own String objects, and with duplicate text the first identical reference wins. With
	 * [A, B, C] and B selected, index 1 passes the bound check and the list becomes [A, C, B];
	 * selecting C (index 2) does nothing.
	 */
	private void moveDown() {
        if (syslibTable.getSelection() instanceof IStructuredSelection) {
            IStructuredSelection ssel = (IStructuredSelection)syslibTable.getSelection();
            if (ssel.getFirstElement() instanceof String) 
            {
                String syslib = (String)ssel.getFirstElement();
                
                int index = -1;
                for (int i=0; i<getSyslibDataSets().length; i++)
                {
                	if (getSyslibDataSets()[i] == syslib)
                	{
                		index = i;
                		break;
                	}
                }
                if (index >= 0 && index < getSyslibDataSets().length-1)
                {
                	// swap with syslib at index+1
                	String[] syslibs = getSyslibDataSets();
                	String temp = syslibs[index+1];
                	syslibs[index+1] = syslib;
                	syslibs[index] = temp;
                	setSyslibDataSets(syslibs);
        			updateButtonStates(syslibTable.getSelection());
        			fireSyslibDataSetChanged();
                }
            }
        }
	}

	/**
	 * The index > 0 test rules out both the first row and a selection not found (-1). With [A, B,
	 * C] and C selected, index 2 swaps with 1, giving [A, C, B].
	 */
	private void moveUp() 
    {
        if (syslibTable.getSelection() instanceof IStructuredSelection) {
            IStructuredSelection ssel = (IStructuredSelection)syslibTable.getSelection();
            if (ssel.getFirstElement() instanceof String) 
            {
                String syslib = (String)ssel.getFirstElement();
                
                int index = -1;
                for (int i=0; i<getSyslibDataSets().length; i++)
                {
                	if (getSyslibDataSets()[i] == syslib)
                	{
                		index = i;
                		break;
                	}
                }
                if (index > 0)
                {
                	// swap with syslib at index-1
                	String[] syslibs = getSyslibDataSets();
                	String temp = syslibs[index-1];
                	syslibs[index-1] = syslib;
                	syslibs[index] = temp;
                	setSyslibDataSets(syslibs);
        			updateButtonStates(syslibTable.getSelection());
        			fireSyslibDataSetChanged();
                }
            }
        }
    }

    /**
     * List.remove(Object) drops the first entry equal to the selected text, and the shorter list
     * is copied into a fresh array before being set.
     */
    private void remove() 
	{
        if (syslibTable.getSelection() instanceof IStructuredSelection) {
            IStructuredSelection ssel = (IStructuredSelection)syslibTable.getSelection();
            if (ssel.getFirstElement() instanceof String) 
            {
                String syslib = (String)ssel.getFirstElement();
                List<String> list = new ArrayList<String>(Arrays.asList(getSyslibDataSets()));
                list.remove(syslib);
                setSyslibDataSets(list.toArray(new String[0]));
    			updateButtonStates(syslibTable.getSelection());
    			fireSyslibDataSetChanged();
            }
        }
	}

	/**
	 * Opens a multi-select data set browser, checked by PDSValidator and filtered to the current
	 * system when one is set. Chosen names are appended after the existing ones; if they would
	 * exceed the limit, only the first free-slot count is taken and a warning reports how many
	 * were added.
	 */
	private void browse() 
	{
		MVSBrowseDialog dlg = new MVSBrowseDialog(getShell(), false);
		dlg.setTitle(UiPlugin.getString("PDSMemberCreationComposite.selectPDSTitle")); //$NON-NLS-1$
		dlg.setMessage(UiPlugin.getString("PDSMemberCreationComposite.selectPDSMessage")); //$NON-NLS-1$
		dlg.setAllowMultiple(true);
		if (system != null) dlg.addFilter(new SystemFilter(system));
		dlg.setValidator(new PDSValidator());
		if (dlg.open() == Dialog.OK) 
		{
			Object[] result = dlg.getResult();
			// With 7 names listed and 5 chosen, added is 3, so results 0 to 2 fill slots 7 to 9
			// and results 3 and 4 are ignored.
			if (result.length + getSyslibDataSets().length > MAX_NUMSYSLIBS) {
				int added = MAX_NUMSYSLIBS - getSyslibDataSets().length;
				String[] syslibs = new String[MAX_NUMSYSLIBS];
				System.arraycopy(getSyslibDataSets(), 0, syslibs, 0, getSyslibDataSets().length);
				int i;
				for (i = getSyslibDataSets().length; i < MAX_NUMSYSLIBS; i++) 
				{
					if (result[i-getSyslibDataSets().length] instanceof MVSFileResource) {
						MVSFileResource mvsFileResource = (MVSFileResource) result[i-getSyslibDataSets().length];
						// The stored value is the z/OS resource name of the chosen file resource.
						syslibs[i] = mvsFileResource.getZOSResource().getName();
					}
				}
				setSyslibDataSets(syslibs);
    			updateButtonStates(syslibTable.getSelection());
    			fireSyslibDataSetChanged();
				MessageDialog.openWarning(getShell(), UiPlugin.getString("SyslibDataSetComposite.tooManySelectedTitle"), Messages.getString("CRRZF4002w", new Object[] {new Integer(added)})); //$NON-NLS-1$ //$NON-NLS-2$
			} 
			else 
			{
				String[] syslibs = new String[result.length + getSyslibDataSets().length];
				System.arraycopy(getSyslibDataSets(), 0, syslibs, 0, getSyslibDataSets().length);
				int i;
				for (i = getSyslibDataSets().length; i < result.length + getSyslibDataSets().length; i++) 
				{
					if (result[i-getSyslibDataSets().length] instanceof MVSFileResource) {
						MVSFileResource mvsFileResource = (MVSFileResource) result[i-getSyslibDataSets().length];
						syslibs[i] = mvsFileResource.getZOSResource().getName();
					}
				}
				setSyslibDataSets(syslibs);
    			updateButtonStates(syslibTable.getSelection());
    			fireSyslibDataSetChanged();
			}
		}
	}
    
    /**
     * Reacts only to selections from this composite's own table.
     */
    public void selectionChanged(SelectionChangedEvent event) 
    {
        if (event.getSelectionProvider() == syslibTable) 
        {
            ISelection sel = event.getSelection();
            updateButtonStates(sel);
        }
    }

    /**
     * Remove is on whenever a row is selected, Up is off for the first row and Down is off for the
     * last. With [A, B] and A selected, Up is off and Down is on; with a single entry both are
     * off. A selection that is not structured leaves these three unchanged, while Add always
     * follows the free-slot count.
     */
    private void updateButtonStates(ISelection sel) 
    {
    	if (sel instanceof IStructuredSelection) 
        {
    		IStructuredSelection ssel = (IStructuredSelection)sel;
            if (ssel.isEmpty()) 
            {
                remove.setEnabled(false);
                up.setEnabled(false);
                down.setEnabled(false);
            } 
            else if (ssel.getFirstElement() instanceof String) 
            {
                String syslib = (String)ssel.getFirstElement();
                boolean isFirst = false;
                boolean isLast = false;
                for (int i = 0; i < getSyslibDataSets().length; i++) {
                	if (getSyslibDataSets()[i] == syslib) {
                		isFirst = (i == 0);
                		isLast = (i == getSyslibDataSets().length - 1);
                		break;
                	}
                }
                remove.setEnabled(true);
                up.setEnabled(!isFirst);
                down.setEnabled(!isLast);
            }
        }
        add.setEnabled(getSyslibDataSets().length < MAX_NUMSYSLIBS);
    }

    /**
     * ListenerList ignores a listener that is already registered, so adding twice still gives a
     * single notification.
     */
    public void addSyslibDataSetChangedListener(ISyslibDataSetChangedListener listener)
    {
    	syslibDataSetChangedListeners.add(listener);
    }
    
    public void removeSyslibDataSetChangedListener(ISyslibDataSetChangedListener listener)
    {
    	syslibDataSetChangedListeners.remove(listener);
    }
    
    // Notify listeners that the syslib data sets changed
 	protected void fireSyslibDataSetChanged()
 	{
 		// getListeners returns a snapshot array, so a listener may add or remove listeners during
 		// notification without disturbing this loop.
 		Object[] listeners = syslibDataSetChangedListeners.getListeners();
 		for (Object next : listeners)
 		{
 			if (next instanceof ISyslibDataSetChangedListener)
 			  ((ISyslibDataSetChangedListener) next).syslibDataSetChanged(this);
 		}
 	}


}
