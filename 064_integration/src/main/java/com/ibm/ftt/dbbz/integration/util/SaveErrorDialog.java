/*
 * Shows an error dialog whose details list holds the messages of an IStatus's children, and lets
 * the user save those messages to a file or, in overwriting mode, copy a workspace temporary file
 * to a chosen file. The constructor copies the child messages into oldData under a lock, and
 * getItems hands that array to both the details list and the save path. The Cancel button is
 * relabelled as the save action and handled in buttonPressed without closing the dialog. The
 * details button creates or disposes the list, and listCreated tracks which state it is in.
 * Selected list lines reach the system clipboard through a popup menu item or Ctrl+C.
 */
package com.ibm.ftt.dbbz.integration.util;

import com.ibm.ftt.dbbz.integration.Messages;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class SaveErrorDialog extends ErrorDialog {
	
	// the details list
    private List list;

    /**
     * The status whose children fill the list, kept so populateListMessages can read it after the
     * super constructor has run.
     */
    private IStatus status;
    
    private Clipboard clipboard;
    
    /**
     * True while the details list exists, so toggleDetailsArea knows whether to dispose it or
     * build a new one.
     */
    private boolean listCreated;
    
    /**
     * Only assigned when not overwriting, because only that branch creates the details button.
     */
    private Button detailsButton;
    
    // cache details in case want to do a copy
    private int listIndices[];
    
	/**
	 * Chooses the save behaviour: false writes the status messages, true copies tempFile and
	 * leaves out the details button.
	 */
	private boolean overwriting;
	
	private IResource tempFile;
	
	/**
	 * One message per child status, in the status's own order.
	 */
	private String oldData[];
	
	/**
	 * Guards both the filling and the reading of oldData.
	 */
	private final Object lock = new Object();


    /**
     * Create an error dialog.
     * @param parentShell the parent shell
     * @param dialogTitle the dialog title, or <code>null</code> if none
     * @param message the message
     * @param status the status object to get information to display
     * @param displayMask a mask indicating
     *    which severities to display (@link IStatus).
     */
	public SaveErrorDialog(Shell parentShell, String dialogTitle, String message, IStatus status,  int displayMask, boolean overwriting, IResource tempFile) {
		super(parentShell, dialogTitle, message, status, displayMask);
		this.status = status;
		this.overwriting = overwriting;
		this.tempFile = tempFile;
		// The messages are copied before the dialog opens, so the list and the save action share
		// one snapshot.
		populateListMessages();
	}
    
    /* (non-Javadoc)
     * Method declared on Dialog.
     */
    protected void createButtonsForButtonBar(Composite parent) {
		// Both layouts put the save label on the CANCEL_ID button, so pressing it reaches the save
		// code in buttonPressed.
		if (!overwriting) {
			createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
			createButton(parent, IDialogConstants.CANCEL_ID,Messages.UserBuildUtil_saveMessage, true);
			detailsButton = createButton(parent, IDialogConstants.DETAILS_ID, IDialogConstants.SHOW_DETAILS_LABEL, false);
		} else {
			createButton(parent, IDialogConstants.CANCEL_ID,Messages.UserBuildUtil_saveMessage, true);
			createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		}
    }
    
    
	@Override
	protected void buttonPressed(int id) {
		// Neither save branch calls super.buttonPressed, so the dialog stays open after saving.
		if (id == IDialogConstants.CANCEL_ID) {
			if (!overwriting) {
				// save the status messages to the chosen file
				FileDialog fd = new FileDialog(new Shell(), SWT.SAVE);
				// open returns the chosen path, or null if the dialog is dismissed; a null path
				// makes the PrintWriter constructor throw, and the catch below ends the save.
				String result = fd.open();
				try {
					PrintWriter writer = new PrintWriter(result);
					// Writes one line per child message, in status order.
					for (String child : getItems()) {
						writer.println(child);
					}
					writer.close();
				} catch (Exception e) {
					// the save is abandoned silently
				}
				return;
			}
			
			// copy the temporary file to the chosen file
			FileDialog fd = new FileDialog(new Shell(), SWT.SAVE);
			String result = fd.open();
			
			try {
				// A null location or a null chosen path raises NullPointerException, which the
				// last catch handles.
				File source = new File(tempFile.getLocation().toOSString());
				File destination = new File(result);
				
				BufferedReader br = new BufferedReader(new FileReader(source));
				PrintWriter pw = new PrintWriter(new FileWriter(destination));
				
				String line;
				// Copies line by line, so each line gets the platform separator that println
				// writes.
				while((line = br.readLine()) != null) {
					pw.println(line);
				}
				
				pw.close();
				br.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		} else if (id == IDialogConstants.DETAILS_ID) {
 			toggleDetailsArea();
		} else {
			super.buttonPressed(id);
		}
	}
    
    
    /**
     * Shows or hides the details list and resizes the shell accordingly
     */
    private void toggleDetailsArea() {
    	Shell thisShell = getShell();
    	// The current size is kept so that only the height changes, by the change in the preferred
    	// height.
    	Point windowSize = thisShell.getSize();
    	Point oldSize = thisShell.computeSize(SWT.DEFAULT,SWT.DEFAULT);
    	
    	if (listCreated) {
    		list.dispose();
    		listCreated = false;
    		detailsButton.setText(IDialogConstants.SHOW_DETAILS_LABEL);
    	} else {
    		list = createDropDownList((Composite) getContents());
    		detailsButton.setText(IDialogConstants.HIDE_DETAILS_LABEL);
    	}
    	
    	Point newSize = thisShell.computeSize(SWT.DEFAULT,SWT.DEFAULT);
    	
    	// Example: a 500x300 shell whose preferred height goes from 200 to 340 once the list is
    	// added becomes 500x440; hiding the list reverses this.
    	thisShell.setSize(new Point(windowSize.x, (windowSize.y + (newSize.y - oldSize.y))));
    }
    
    /**
     * Takes selected list items to clipboard
     */
    private void copyToClipboard(){
    	String[] selections = list.getSelection();
    	// Each selected item ends with the platform line separator, so items "A" and "B" give
    	// "A\nB\n" on Unix.
    	String messages = "";
    	for (String choice : selections) {
    		messages += String.format("%s%n", choice); //$NON-NLS-1$
    	}
		StringSelection selection = new StringSelection(messages);
		// Uses the AWT system clipboard, with the StringSelection acting as its own owner.
		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	    clipboard.setContents(selection, selection);  
    }


    
    /**
     * Creates the list, then creates popup menu and key listeners for enabling ctrl-c and menu items
     * @param parent The parent composite
     * @return The created list
     */
    protected List createDropDownList(Composite parent) {
    	
    	// text widget to hold details
        list = new List(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
        // Items come from the snapshot taken in the constructor, not from the status again.
        list.setItems(this.getItems());
        GridData data = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
        // Leaves room for about seven rows before scrolling.
        data.heightHint = list.getItemHeight() * 7;
        data.horizontalSpan = 2;
        list.setLayoutData(data);
        list.setFont(parent.getFont());
        
        Menu copyMenu = new Menu(list);
        MenuItem copyItem = new MenuItem(copyMenu, SWT.NONE);
        
        // remove the existing key-down listeners
        Object[] listeners = list.getListeners(SWT.KeyDown);
        // Once the list's existing KeyDown listeners are removed, the key listener added below is
        // the list's only KeyDown handler.
        for (Object listener : listeners) {
        	list.removeListener(SWT.KeyDown, (Listener) listener);
        }
        
        // Both plain and default selection of the menu item copy the selected lines.
        copyItem.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				copyToClipboard();
				
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				copyToClipboard();
			}
		});
        
        list.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {

				// Reacts only when Ctrl is held and the key is 'c'.
				if((e.stateMask & SWT.CTRL) == SWT.CTRL) {
					if(e.keyCode == 'c') {
						listCreated = true;
						if (listCreated)
						{
							// The selection is saved before copying and put back afterwards, and
							// again on key release.
							listIndices = list.getSelectionIndices();
							copyToClipboard();
							list.setSelection(listIndices);
						}
					}
				}
				
			}

			public void keyReleased(KeyEvent e) {
				
				if((e.stateMask & SWT.CTRL) == SWT.CTRL) {
					if(e.keyCode == 'c') {
						listCreated = true;
						if (listCreated)
						{
							// Restores the saved indices and scrolls them into view.
							list.setSelection(listIndices);
							list.showSelection();
						}
					}
				}
				
			}
        	
        });
        
        // The label is looked up under the "copy" key in the JFace resource bundle.
        copyItem.setText(JFaceResources.getString("copy")); //$NON-NLS-1$
        
        list.setMenu(copyMenu);
        
        // Marks the list as present, so the next toggle disposes it.
        listCreated = true;
        
        return list;
    }
    
	private void populateListMessages() {
		synchronized (lock) {
			// A status with no children gives an empty array and so an empty list.
			IStatus[] children = status.getChildren();
			oldData = new String[children.length];
			for (int i = 0; i < children.length; i++) {
				oldData[i] = children[i].getMessage();
			}
		}
	}

    
    private String[] getItems() {
    	synchronized (lock) {
			// Returns the shared array itself, not a copy.
			return oldData;
		}
    }

}
