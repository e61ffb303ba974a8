package com.ibm.ftt.ui.menumanager.actions;

import com.ibm.tpf.connectionmgr.editorutilities.EditorUtilities;
import com.ibm.tpf.menumanager.common.Utility;
import com.ibm.tpf.util.TPFUtilPlugin;

import java.io.FileOutputStream;
import java.io.IOException;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.themes.IThemeManager;

/**
 * ConsoleOutputDialog - a specialization of MessageDialog that allows the user
 * 	to display the contents of the output from remote command execution.
 *  <p>
 *  This dialog allows for specifying multiple button labels instead of the 
 *  default.  It will also show having an open / close option.  At this level in 
 *  the class hierarchy, the outputs are saved to a file, echoed in an editor, 
 *  etc.  To add specialized behavior, a subclass of this should be created.
 *  <p>
 *  The actual naming of the buttons and the order / position of them is 
 *  dependent on the order in which the buttons were identified during 
 *  construction time.
 *  <p>
 *  Colors / Fonts for this dialog window are sensitive to user theme changes.  
 */
public class ConsoleOutputDialog extends MessageDialog implements IPropertyChangeListener {

	/**
	 * Never read here; the height of the output area comes from TEXT_LINE_COUNT instead.
	 */
	protected int HEIGHT_HINT = 200;
	protected FontData defaultFont = new FontData("Courier", 10, SWT.NORMAL); //$NON-NLS-1$

	/**
	 * A value of -1 matches no button index, so a button whose setter was never called falls
	 * through to the default handling.
	 */
	protected int detailButtonID = -1;
	protected int saveOutputButtonID = -1;
	protected int openInEditorButtonID = -1;
	protected String editorName;
	protected StyledText text = null;	
	protected StringBuffer detailsContents = new StringBuffer();
	
	protected Color white = new Color(null, new RGB(0xFF, 0xFF, 0xFF));	
	protected final String COMMAND_OUTPUT_FONT_ID = 
		"com.ibm.tpf.connectionmgr.commandOutputFontDefinition"; //$NON-NLS-1$
	protected final String COMMAND_OUTPUT_BG_ID = 
		"com.ibm.tpf.connectionmgr.commandOutputBGDefinition"; //$NON-NLS-1$
	protected final String COMMAND_OUTPUT_FG_ID = 
		"com.ibm.tpf.connectionmgr.commandOutputFGDefinition"; //$NON-NLS-1$

	
	protected static final int TEXT_LINE_COUNT = 30;

	/**
	 * ConsoleOutputDialog constructor
	 * 
	 * @param parentShell -
	 *            the shell to use as the parent for this dialog
	 * @param modeless -
	 *            true for modeless behavior; false for a modal window
	 * @param dialogTitle -
	 *            the title used to label the dialog's window
	 * @param dialogTitleImage -
	 *            the icon used in the area next to the description message;
	 *            <code>null</code> to use the default
	 * @param dialogMessage -
	 *            the description message to display at the top of the dialog
	 * @param dialogImageType -
	 *            The desired type of image: one of <code>SWT.ICON_ERROR</code>,
	 *            <code>SWT.ICON_INFORMATION</code>,
	 *            <code>SWT.ICON_QUESTION</code>, <code>SWT.ICON_WARNING</code>,
	 *            or <code>SWT.NONE</code>.
	 * @param dialogButtonLabels - an array of labels for the buttons
	 * @param defaultIndex -
	 *            the index of the button to set the default.
	 */
	public ConsoleOutputDialog(
		Shell parentShell, 
		boolean modeless,
		String dialogTitle, 
		Image dialogTitleImage,
		String dialogMessage, 
		int dialogImageType, 
		String[] dialogButtonLabels, 
		int defaultIndex) {
		
		// MessageDialog numbers its buttons by their position in the label array, so the IDs later
		// given to setDetailButton and similar setters must be indexes into this array.
		super(parentShell, 
		      dialogTitle, 
		      dialogTitleImage, 
		      dialogMessage, 
		      dialogImageType, 
		      dialogButtonLabels, 
		      defaultIndex);
		
		int currentStyle = getShellStyle();

		// The modality flags must be settled before the shell exists, because SWT reads the style
		// only when the shell is created.
		int newStyle = setDialogModality(currentStyle, modeless);

		// set the "new" style by adding in the resize property
		setShellStyle( newStyle | SWT.RESIZE);
	}
	
	/**
	 * Constructor - ConsoleOutputDialog - Calls the above constructor, but 
	 * 	always sets the value for modeless to false.  This manages the creation
	 * 	by passing on all other parameters given.
	 * 
	 * @param parentShell - the shell to use as the parent of this dialog
	 * @param dialogTitle - the text to be used for the title of the dialog
	 * @param dialogTitleImage - the image to use to title the dialog
	 * @param dialogMessage - the message text to display in the dialog
	 * @param dialogImageType - an integer identifying which image to use
	 * @param dialogButtonLabels - an array of labels to use to name the buttons
	 * 						       on this dialog.
	 * @param defaultIndex - an integer identifying which of the labels is to be
	 * 						 the default.
	 **/
	public ConsoleOutputDialog(
		Shell parentShell,
		String dialogTitle, 
		Image dialogTitleImage,
		String dialogMessage, 
		int dialogImageType, 
		String[] dialogButtonLabels, 
		int defaultIndex) {
		
		this(parentShell, false, dialogTitle, dialogTitleImage, dialogMessage,
			 dialogImageType, dialogButtonLabels, defaultIndex);
	}
	
	/**
	 * ConsoleOutputDialog constructor that accepts a variable length argument
	 *   list for the dialogButtonLabels parameter.
	 * 
	 * @param parentShell -
	 *            the shell to use as the parent for this dialog
	 * @param modeless -
	 *            true for modeless behavior; false for a modal window
	 * @param dialogTitle -
	 *            the title used to label the dialog's window
	 * @param dialogTitleImage -
	 *            the icon used in the area next to the description message;
	 *            <code>null</code> to use the default
	 * @param dialogMessage -
	 *            the description message to display at the top of the dialog
	 * @param dialogImageType -
	 *            The desired type of image: one of <code>SWT.ICON_ERROR</code>,
	 *            <code>SWT.ICON_INFORMATION</code>,
	 *            <code>SWT.ICON_QUESTION</code>, <code>SWT.ICON_WARNING</code>,
	 *            or <code>SWT.NONE</code>.
	 * @param defaultIndex -
	 *            the index of the button to set the default.
	 * @param dialogButtonLabels -
	 *            a list of labels for the buttons, can be any length
	 */
	public ConsoleOutputDialog(
		Shell parentShell, 
		boolean modeless, 
		String dialogTitle,
		Image dialogTitleImage, 
		String dialogMessage, 
		int dialogImageType, 
		int defaultIndex,
		String... dialogButtonLabels) {
		
		// The label array is passed as the seventh argument and defaultIndex as the eighth, which
		// turns this call into the array constructor rather than this one again.
		this(parentShell, modeless, dialogTitle, dialogTitleImage,
			 dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
	}
	
	/**
	 * ConsoleOutputDialog constructor that accepts a variable length argument
	 *   list for the dialogButtonLabels parameter.  Same as above, but sets the 
	 *   value of modeless to false.
	 * 
	 * @param parentShell -
	 *            the shell to use as the parent for this dialog
	 * @param dialogTitle -
	 *            the title used to label the dialog's window
	 * @param dialogTitleImage -
	 *            the icon used in the area next to the description message;
	 *            <code>null</code> to use the default
	 * @param dialogMessage -
	 *            the description message to display at the top of the dialog
	 * @param dialogImageType -
	 *            The desired type of image: one of <code>SWT.ICON_ERROR</code>,
	 *            <code>SWT.ICON_INFORMATION</code>,
	 *            <code>SWT.ICON_QUESTION</code>, <code>SWT.ICON_WARNING</code>,
	 *            or <code>SWT.NONE</code>.
	 * @param defaultIndex -
	 *            the index of the button to set the default.
	 * @param dialogButtonLabels -
	 *            a list of labels for the buttons, can be any length
	 */
	public ConsoleOutputDialog(
		Shell parentShell,
		String dialogTitle,
		Image dialogTitleImage, 
		String dialogMessage, 
		int dialogImageType, 
		int defaultIndex,
		String... dialogButtonLabels) {
		
		this(parentShell, false, dialogTitle, 
			 dialogTitleImage, dialogMessage, dialogImageType, defaultIndex,
			 dialogButtonLabels);
	}

	/**
	 * setDialogModality - sets the value of the window style according to 
	 * 	the value of the parameter modeless
	 * 
	 * @param dialogStyle - the current value for the dialog window style
	 * @param modeless - a boolean determining whether the dialog window is 
	 * 					 modal or modeless
	 * @return dialogStyle - the updated dialog style
	 */
	public int setDialogModality(int dialogStyle, boolean modeless) {
		// weed out the current style if this is modeless.
		if (modeless) {
			// strip out the APPLICATION_MODAL
			dialogStyle = dialogStyle & ~SWT.APPLICATION_MODAL;
			// make it a modeless style
			dialogStyle = dialogStyle | SWT.MODELESS;
			// set the block on open to false for modeless
			setBlockOnOpen(false);
		} else {
			// make this modal
			dialogStyle = dialogStyle | SWT.APPLICATION_MODAL;
		}
		
		return dialogStyle;
	}
	
	/**
	 * createDialogAndButtonArea(Composite)
	 * 
	 * @see org.eclipse.jface.dialogs.MessageDialog#createDialogAndButtonArea(org.eclipse.swt.widgets.Composite)
	 */
	protected void createDialogAndButtonArea(Composite parent) {
		// The output area is added after the buttons, so it appears below them in the dialog's
		// layout.
		super.createDialogAndButtonArea(parent);
		createDropDownText(parent);
	}

	/**
	 * createCustomArea(Composite)
	 * 
	 * @see org.eclipse.jface.dialogs.MessageDialog#createCustomArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createCustomArea(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		composite.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);		
		
		return composite;
	}
	
	/**
	 * buttonPressed(int)
	 * 
	 * @see org.eclipse.jface.dialogs.MessageDialog#buttonPressed(int)
	 */
	protected void buttonPressed(int buttonId) {
		// The detail, save and editor IDs are checked before the default branch, so if one of them
		// equals another button's index, that button loses its normal close behavior.
		if (buttonId == detailButtonID) {
			toggleDetailsArea();			
		} else if (buttonId == saveOutputButtonID) {
			// for now, the default behavior for this dialog is to save the 
			// output to the indicated file and then close the dialog.
			try {
				// if there is no details area displayed, i would like to flip 
				// it so the user can see all of the results while the save is 
				// in progress.
				if (text == null) {
					// The save writes the text widget's contents, so the area has to exist first.
					// Without it the save would have nothing to read.
					toggleDetailsArea();
				}
				saveOutputToFile();
			} catch (IOException e) {
				// A failed write is reported to the user and the dialog stays open.
				e.printStackTrace();
				MessageDialog.openError(getShell(), getShell().getText(), e.getLocalizedMessage());
				return;
			}	
			
			// now close the dialog.			
			super.buttonPressed(0);
		} else if (buttonId == openInEditorButtonID) {
			openContentsInEditor();
		} else {
			super.buttonPressed(buttonId);
		}
	}

	/**
	 * setDetailButton - sets the index for the detail button.
	 * @param index
	 */
	public void setDetailButton(int index) {
		detailButtonID = index;
	}
	
	/**
	 * setSaveOutputButton - sets the index for the save button.
	 * @param index
	 */
	public void setSaveOutputButton(int index) {
		saveOutputButtonID = index;
	}
	
	/**
	 * setOpenInEditorButton - sets the index for the open in editor button,
	 * 	using an empty editor name.
	 * @param index
	 */
	public void setOpenInEditorButton(int index) {
		// The empty name is passed on unchanged to openTextInEditor.
		String editorName="";
		setOpenInEditorButton(index, editorName);
	}

	/**
	 * setOpenInEditorButton - sets the index for the open in editor button.
	 * 
	 * @param index
	 * @param editorName
	 */
	public void setOpenInEditorButton(int index, String editorName) {
		openInEditorButtonID = index;
		this.editorName = editorName;
	}

	/**
	 * toggleDetailsArea - shows / hides the detail panel for this dialog.
	 */
	protected void toggleDetailsArea() {
		Point windowSize = getShell().getSize();

		// Passing SWT.DEFAULT to computeSize asks for the preferred size. The height is
		// measured before and after the change so only the difference is applied.
		Point oldSize = getContents().computeSize(SWT.DEFAULT, SWT.DEFAULT);

		if (text != null) {
			text.dispose();
			text = null;
			getButton(detailButtonID).setText(IDialogConstants.SHOW_DETAILS_LABEL);
		} else { // open the area.

			// The new text widget is added as the last child of the whole contents composite, the
			// same parent that createDialogAndButtonArea uses.
			createDropDownText((Composite) getContents());
			getButton(detailButtonID).setText(IDialogConstants.HIDE_DETAILS_LABEL);
		}

		Point newSize = getContents().computeSize(SWT.DEFAULT, SWT.DEFAULT);

		// grow or shrink the window by the change in content height
		getShell().setSize(new Point(windowSize.x, windowSize.y + (newSize.y - oldSize.y)));
	}
	
	/**
	 *  createDropDownText - will create the additional contents of the dialog
	 *    used to display the output of the command.
	 * @param parent - the parent composite on which the dialog will be built.
	 */
	protected void createDropDownText(Composite parent) {
		// create the text area for the command output
		int styles = SWT.MULTI | SWT.V_SCROLL | SWT.BORDER | 
					 SWT.H_SCROLL;		
		text = new StyledText(parent, styles);
		
		// This Font is created here and never disposed, and the theme font set a few lines later
		// replaces it.
		text.setFont(new Font(parent.getDisplay(), defaultFont));
		text.setEditable(false);
		GridData data = new GridData(GridData.FILL_BOTH);
		// Thirty lines at a 15-pixel line height gives a 450-pixel hint.
		data.heightHint = text.getLineHeight() * TEXT_LINE_COUNT;
		// A span of 2 assumes the parent grid has at least two columns.
		data.horizontalSpan = 2;
		text.setLayoutData(data);

		// colors and font follow the current theme
		text.setBackground(white);
		final IThemeManager mgr = TPFUtilPlugin.getDefault().getWorkbench().getThemeManager();
		// A listener is added each time the area is opened and removed when the widget is
		// disposed. propertyChange still tolerates a widget that is null or disposed.
		mgr.addPropertyChangeListener(this);
		text.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				mgr.removePropertyChangeListener(ConsoleOutputDialog.this);
			}
		});
		text.setFont(mgr.getCurrentTheme().getFontRegistry().get(COMMAND_OUTPUT_FONT_ID));
		text.setBackground(mgr.getCurrentTheme().getColorRegistry().get(COMMAND_OUTPUT_BG_ID));
		text.setForeground(mgr.getCurrentTheme().getColorRegistry().get(COMMAND_OUTPUT_FG_ID));
		// load up the stored contents
		text.setText(detailsContents.toString());
	}
	
	/**
	 * saveOutputToFile - saves the contents of the text field to a file
	 * 
	 * @throws IOException if there is an error trying to write out to the given
	 *   file.
	*/
	protected void saveOutputToFile() throws IOException {
		// only valid when there is a text field
		FileDialog dlg = new FileDialog(getShell(), SWT.SAVE);
		String result = dlg.open();
		if (result != null) {
			FileOutputStream os = new FileOutputStream(result);
			// getBytes uses the platform's default charset. The stream is not closed if write
			// throws.
			os.write(text.getText().getBytes());
			os.close();
		}
	}
	
	/**
	 * openContentsInEditor - will open the current contents in the selected
	 *   editor.  
	 */
	protected void openContentsInEditor() {	

		IWorkbench workbench = PlatformUI.getWorkbench();
		// assume that the active workbench window and the active page are both
		// present.
		IWorkbenchPage activePage = workbench.getActiveWorkbenchWindow()
				.getActivePage();		
		
		IEditorDescriptor editorDescriptor = Utility.getDefaultEditorDescriptor();
		// The widget is read when present; otherwise the stored contents are used.
		String editorContents = (text != null && !text.isDisposed()) ? text.getText() : detailsContents.toString();
		
        // open the editor and display the given text.
		EditorUtilities.openTextInEditor(activePage, editorDescriptor, editorContents, editorName);

	}
	
	/**
	 * addOutput - appends the given text to the contents of the details to be
	 *   displayed.
	 *   
	 * @param output - a non-<code>null</code> String representing a segment
	 *   of output from the remote system.
	 */
	public void addOutput(String output) {
		// Every segment gets a newline appended, including the last one. Nothing appears on screen
		// until segmentCompleted or the area is created.
		detailsContents.append(output);
		detailsContents.append('\n');
	}
	
	/**
	 * segmentCompleted - handles the notification that a the status of the 
	 *   output is mutated indicating completion of some current amount of text.
	 *   For this dialog, when this is completed, the current set of contents of
	 *   the detailed contents is placed in the associated text widget.
	 */
	public void segmentCompleted() {
		
		// make sure it is not null
		if (text != null && !text.isDisposed()) {
			text.setText(detailsContents.toString());
		}
		
	}
	
	/**
	 * getConsoleOutput - will retrieve the string representation of the 
	 *   contents of the console output that is currently being used by the 
	 *   dialog.  The method will return <code>null</code> if the text box 
	 *   is <code>null</code> or currently disposed.  
	 * 
	 * @return the contents as a String object.
	 */
	public String getConsoleOutput() {
		// make sure that this is reasonable to go after
		String consoleOutput = null;
		
		if (text != null && !text.isDisposed()) {
			consoleOutput = text.getText();
		}
		
		return consoleOutput;
	}

	public void propertyChange(PropertyChangeEvent event) {

		// the details area may be hidden or the dialog closed
		if (text == null || text.isDisposed()) {
			return;
		}

		Object source = event.getSource();

		// Only the three command-output keys are handled. Changes to any other theme font or color
		// are ignored.
		if ((source instanceof FontRegistry) && 
			(event.getProperty().equals(COMMAND_OUTPUT_FONT_ID))) {
			
			text.setFont(((FontRegistry) source).get(COMMAND_OUTPUT_FONT_ID));				
		} else if ((source instanceof ColorRegistry) && 
				   (event.getProperty().equals(COMMAND_OUTPUT_BG_ID))) {
			
			text.setBackground(((ColorRegistry) source).get(COMMAND_OUTPUT_BG_ID));
		} else if ((source instanceof ColorRegistry) && 
				   (event.getProperty().equals(COMMAND_OUTPUT_FG_ID))) {
			
			text.setForeground(((ColorRegistry) source).get(COMMAND_OUTPUT_FG_ID));
		}
	}

}
