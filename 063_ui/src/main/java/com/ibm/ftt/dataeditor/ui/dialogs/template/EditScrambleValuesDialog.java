/*
 * Lets the user build a list of string values: typed text is appended with Add, and a selected
 * entry is deleted with Remove. Each change replaces the items array with a new copy and reloads
 * the list from it, so getItems returns the current values once the blocking open call returns. An
 * optional VerifyListener from the caller filters what can be typed.
 */
package com.ibm.ftt.dataeditor.ui.dialogs.template;

import com.ibm.ftt.dataeditor.ui.UiPlugin;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EditScrambleValuesDialog extends Dialog {
	
	/**
	 * Starting values from the caller, possibly null; after each change, the array the list shows.
	 */
	private String[] items;
	private VerifyListener verifyListener;
	private Text valueText;
	private Button add;
	private List valuesList;
	private Button remove;

	public EditScrambleValuesDialog(Shell parentShell, String[] items, VerifyListener verifyListener) {
		super(parentShell);
		this.items = items;
		this.verifyListener = verifyListener;
		// open then waits until the dialog closes, so the caller can read getItems right after it.
		setBlockOnOpen(true);
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(UiPlugin.getString("ScrambleValuesDialog.Title"));
	}

	protected Control createDialogArea(Composite parent) {
		Composite dialogArea = new Composite(parent,SWT.NONE);
		dialogArea.setLayout(new GridLayout(2,false));
		
		valueText = new Text(dialogArea,SWT.SINGLE | SWT.BORDER);
		valueText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if(verifyListener != null) {
			valueText.addVerifyListener(verifyListener);
		}
		valueText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				String text = valueText.getText();
				// Add is enabled for any non-empty text, spaces included, and duplicates are not
				// checked.
				add.setEnabled(text.length()>0);
			}
		});
		
		add = new Button(dialogArea,SWT.PUSH);
		add.setText(UiPlugin.getString("ScrambleValuesDialog.Add"));
		add.setEnabled(false);
		getShell().setDefaultButton(add);
		add.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Appends by copying into an array one longer; A, B plus C gives A, B, C. Clearing
				// the text afterwards disables Add again through the modify listener.
				String[] oldItems = valuesList.getItems();
				String[] newItems = new String[oldItems.length + 1];
				System.arraycopy(oldItems, 0, newItems, 0, oldItems.length);
				newItems[newItems.length-1] = valueText.getText();
				items = newItems;
				valuesList.setItems(items);
				valueText.setText(new String());
			}
		});
		
		valuesList = new List(dialogArea,SWT.SINGLE | SWT.V_SCROLL | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		gd.widthHint = 250;
		gd.heightHint = 150;
		valuesList.setLayoutData(gd);
		if(items != null) {
			valuesList.setItems(items);
		}
		valuesList.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				remove.setEnabled(valuesList.getSelectionCount() > 0);
			}
		});
		
		remove = new Button(dialogArea,SWT.PUSH);
		remove.setText(UiPlugin.getString("ScrambleValuesDialog.Remove"));
		gd = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_BEGINNING);
		gd.horizontalSpan = 2;
		gd.widthHint = 100;
		remove.setLayoutData(gd);
		remove.setEnabled(false);
		remove.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// the list loses its selection when items are added
				if(valuesList.getSelectionIndex() < 0) {
					remove.setEnabled(false);
					return;
				}
				String[] oldItems = valuesList.getItems();
				String[] newItems = new String[oldItems.length - 1];
				int selectionIndex = valuesList.getSelectionIndex();
				// Copies around the selected index: for A, B, C with index 1, the first copy takes
				// A and the second copies C from index 2 into index 1, giving A, C.
				System.arraycopy(oldItems,0,newItems,0,selectionIndex);
				System.arraycopy(oldItems,selectionIndex+1,newItems,selectionIndex,newItems.length-selectionIndex);
				items = newItems;
				valuesList.setItems(items);
				remove.setEnabled(false);
			}
		});
		
		return dialogArea;
	}
	
	public String[] getItems() {
		return items;
	}
	
	/**
	 * Passes false for every button so that no dialog button becomes the shell's default, which
	 * leaves Enter bound to Add as set in createDialogArea.
	 */
	protected Button createButton(Composite parent, int id, String label, boolean defaultButton) {
		return super.createButton(parent, id, label, false);
	}
	
}
