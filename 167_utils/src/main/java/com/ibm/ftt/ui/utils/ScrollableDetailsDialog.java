package com.ibm.ftt.ui.utils;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Message dialog that adds a read-only, wrapping, scrollable text area holding the detailed
 * message.
 */
public class ScrollableDetailsDialog extends MessageDialog {
	
    public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of Example Org, 5724-T07," +  //$NON-NLS-1$
	" Copyright Example Org 2001, 2002" +  //$NON-NLS-1$
	" All rights reserved." +  //$NON-NLS-1$
	"  US Government Users Restricted Rights - " +  //$NON-NLS-1$
	"Use, duplication or disclosure restricted by " +  //$NON-NLS-1$
	"GSA ADP Schedule Contract with Example Org."; //$NON-NLS-1$
	
	private String detailedMsg = null;
	
	
	public ScrollableDetailsDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage, String detailedMessage, int dialogImageType, String[] dialogButtonLabels, int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
		this.detailedMsg = detailedMessage;
	}
	
	protected Control createCustomArea(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		FormLayout layout = new FormLayout();
		container.setLayout(layout);
		
		Text textArea = new Text(container, SWT.READ_ONLY | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL);
		// detailedMsg is passed to append unchecked, so callers should supply a non-null message.
		textArea.append(this.detailedMsg);
		textArea.clearSelection();
		
		// Limit the text area to four fifths of the shell size
		Point textSize = textArea.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		Shell shell = textArea.getShell();
		Rectangle shellSize = shell.getBounds();
		// The text area takes its natural size, capped at four fifths of the shell; for a 500 px
		// high shell and text 900 px tall, the height becomes 400 and the rest scrolls.
		int height = (shellSize.height * 4 / 5) > textSize.y ? textSize.y : (shellSize.height * 4 / 5);
		// Width follows the same rule; text 300 px wide in a 600 px wide shell keeps its natural
		// width of 300.
		int width = (shellSize.width * 4 / 5) > textSize.x ? textSize.x : (shellSize.width * 4 / 5);

		FormData formData = new FormData();
		formData.height = height;
		formData.width = width;
		// The left and right attachments stretch the text area across the container; top pins it
		// to the top edge.
		formData.left = new FormAttachment(0,0);
		formData.top = new FormAttachment(0,0);
		formData.right = new FormAttachment(100,0);
		textArea.setLayoutData(formData);
		return textArea;
	}



	/**
	* Convenience method to open a standard info dialog.
	* @param parent the parent shell of the dialog, or null if none
	* @param title the dialog's title, or null if none
	*    (the title defaults to the product name if null is passed)
	* @param message the message
	 * @param detailedMessage the text shown in the scrollable details area
	*/
	public static void openInformation(Shell parent, String title, String message, String detailedMessage) {
		// A single OK button at index 0 is also the default button.
		ScrollableDetailsDialog dialog = new ScrollableDetailsDialog(parent, title, null, message, detailedMessage, MessageDialog.INFORMATION, new String[] { IDialogConstants.OK_LABEL }, 0);
		dialog.open();
	
	}

	/**
	 * Convenience method to open a standard warning dialog.
	 * @param parent the parent shell of the dialog, or null if none
	 * @param title the dialog's title, or null if none
	 *    (the title defaults to the product name if null is passed)
	 * @param message the message
	 * @param detailedMessage the text shown in the scrollable details area
	 */
	public static void openWarning(Shell parent, String title, String message, String detailedMessage) {
		ScrollableDetailsDialog dialog = new ScrollableDetailsDialog(parent, title, null, message, detailedMessage, MessageDialog.WARNING, new String[] { IDialogConstants.OK_LABEL }, 0);
		dialog.open();
	}

	/**
	 * Convenience method to open a standard error dialog.
	 * @param parent the parent shell of the dialog, or null if none
	 * @param title the dialog's title, or null if none
	 *    (the title defaults to the product name if null is passed)
	 * @param message the message
	 * @param detailedMessage the text shown in the scrollable details area
	 */
	public static void openError( Shell parent, String title, String message, String detailedMessage ) {
		ScrollableDetailsDialog dialog = new ScrollableDetailsDialog(parent, title, null, message, detailedMessage, MessageDialog.ERROR, new String[] { IDialogConstants.OK_LABEL }, 0);
		dialog.open();
	}

	/**
	 * Convenience method to open a simple Yes/No question dialog.
	 * @param parent the parent shell of the dialog, or null if none
	 * @param title the dialog's title, or null if none
	 *    (the title defaults to the product name if null is passed)
	 * @param message the message
	 * @param detailedMessage the text shown in the scrollable details area
	 * @return <code>true</code> if the user presses the Yes button,
	 *    <code>false</code> otherwise
	 */
	public static boolean openQuestion(Shell parent, String title, String message, String detailedMessage) {
	
		// Yes is index 0, so a return code of 0 means Yes; No, and closing the dialog another way,
		// give false.
		ScrollableDetailsDialog dialog = new ScrollableDetailsDialog(parent, title, null, message, detailedMessage, MessageDialog.QUESTION, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0);
		if(dialog.open()==0) {
			return true;
		}
		else return false;
	}
	

}
