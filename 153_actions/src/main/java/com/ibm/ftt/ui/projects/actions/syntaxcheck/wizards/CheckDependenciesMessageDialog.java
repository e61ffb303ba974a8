/*
 * Shows a question dialog with two radio choices and, if requested, a third button that shows or
 * hides a text area listing the current dependencies. widgetSelected records the checked choice in
 * selection, which the caller reads with getSelection after the dialog closes. OK and Cancel close
 * the dialog with their button index as the return code, but the details button only toggles the
 * text area and resizes the shell. Call setLastRefreshTimeStamp before setDetailsTextMessage, and
 * call setDetailsTextMessage before the details button is pressed, because the text is built when
 * it is set and only shown later.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards;

import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;

import java.util.StringTokenizer;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Question dialog offering two options, with an optional button that
 * shows the current dependencies.
 *
 */
public class CheckDependenciesMessageDialog extends MessageDialog implements SelectionListener {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	
	/**
	 * Values held by selection and returned by getSelection. OPTION1 is also the initial value.
	 */
	public static final int OPTION1 = 0;
	public static final int OPTION2 = 1;
	
	private Button option1Button;
	private Button option2Button;
	
	/**
	 * Default option labels, replaced by the values the constructor receives.
	 */
	private String option1 = ProjectsActionsResources.CheckDependenciesMessageDialog_option1;
	private String option2=  ProjectsActionsResources.CheckDependenciesMessageDialog_option2;
	
	 //Labels of the dialog buttons, without and with the dependencies button
    private static final String[] dialogButtonLabels1 = { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL };
    /**
     * The third label sits at index 2, which matches detailsButtonID, so pressing it toggles the
     * details instead of closing the dialog.
     */
    private static final String[] dialogButtonLabels2 = { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL , ProjectsActionsResources.Show_CurrentDependencies_LABEL};


	
	/**
	 * Radio choice to check when the area is created. Any value other than OPTION1 checks the
	 * second option.
	 */
	private int selection = 0;
	/**
	 * Null while the details area is hidden. toggleDetailsArea tests this to decide whether to
	 * show or hide the area.
	 */
	private Text detailsText;
	private String detailsTextMessage;
	private int detailsButtonID = 2;
	/**
	 * While this is empty, no timestamp header line is added to the details text.
	 */
	private String lastRefreshTimeStamp = "";
	

	
	/**
	 * Uses the default message, checks option 1 first, and shows the dependencies button.
	 */
	public CheckDependenciesMessageDialog(Shell parentShell) {
		this(
			parentShell,
			ProjectsActionsResources.CheckDependenciesMessageDialog_message1,
			OPTION1,
			true
		);
	}

	public CheckDependenciesMessageDialog(Shell parentShell, String dialogMessage, int selection, boolean showDependentFilesButton) {
		this(
			parentShell,
			dialogMessage,
			ProjectsActionsResources.CheckDependenciesMessageDialog_option1,
			ProjectsActionsResources.CheckDependenciesMessageDialog_option2,
			selection, 
			showDependentFilesButton
		);
	}

public CheckDependenciesMessageDialog(Shell parentShell, String dialogMessage, String option1, String option2, int selection, boolean showDependentFilesButton){
		// The super constructor always receives the three-label set. setButtonLabels below then
		// picks the set that is actually used. Default button index 0 is OK.
		super(
			parentShell,
			ProjectsActionsResources.CheckDependenciesMessageDialog_title,
			null,
			dialogMessage,
			MessageDialog.QUESTION, dialogButtonLabels2,
			0);
		
		this.selection = selection;
		this.option1 = option1;
		this.option2 = option2;
		
		
		if (showDependentFilesButton){
			setButtonLabels(dialogButtonLabels2);
		}else{
			setButtonLabels(dialogButtonLabels1);
		}
		

	}
	
	protected Control createCustomArea(Composite parent) {
		
			Composite composite= new Composite(parent, SWT.NONE);
			GridLayout layout= new GridLayout();
			// Each row holds a blank spacer label in the first column and a radio button in the
			// second, which indents the options.
			layout.numColumns = 2;
			composite.setLayout(layout);
				
			Label blankLabelA = new Label(composite, SWT.NONE);
			blankLabelA.setText("     ");
			
			option1Button = createRadioButton(composite, option1);
			
			Label blankLabelB = new Label(composite, SWT.NONE);
			blankLabelB.setText("     ");
			
			option2Button = createRadioButton(composite, option2);
		
			if (selection == OPTION1){
				option1Button.setSelection(true);
			}else{
				option2Button.setSelection(true);
			}
			
			return null;
	}
	
	private Button createRadioButton(Composite parent, String label) {

		Button button = new Button(parent, SWT.RADIO);
		button.setText(label);
		// The dialog itself listens to both buttons, so widgetSelected keeps selection in step
		// with the user's clicks.
		button.addSelectionListener(this);
		
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button.setLayoutData(data);
		
		return button;
		
	}
	
	public void widgetSelected(SelectionEvent e) {
		
		Object source = e.getSource();
	
		if (source == option1Button){
			selection = OPTION1;
		}else{
			selection = OPTION2;
		}
		
	}
	
	public void widgetDefaultSelected(SelectionEvent e) {
	
	}
	
	public int getSelection()
	{
		return selection;
	}
	

	/**
	 * Keeps the shell width and changes its height by the change in the contents' preferred
	 * height. For example, with a 400-pixel shell, contents at 200 before and 290 after, the shell
	 * becomes 490 tall.
	 */
	private void toggleDetailsArea() {
		Point windowSize = getShell().getSize();
		Point oldSize = getContents().computeSize(SWT.DEFAULT, SWT.DEFAULT);
		
		if (detailsText != null) {
			detailsText.dispose();
			detailsText = null;
			getButton(detailsButtonID).setText(ProjectsActionsResources.Show_CurrentDependencies_LABEL);
		}
		else {
			// Requires setDetailsTextMessage to have been called, because the new text widget is
			// filled from detailsTextMessage.
			createDropDownText((Composite) getContents());
			getButton(detailsButtonID).setText(ProjectsActionsResources.Hide_CurrentDependencies_LABEL);
		}
		
		Point newSize = getContents().computeSize(SWT.DEFAULT, SWT.DEFAULT);
		getShell().setSize(new Point(windowSize.x, windowSize.y + (newSize.y - oldSize.y)));
	}


	
	/**
	 * Only the details button leaves the dialog open. Any other id becomes the return code.
	 */
	protected void buttonPressed(int buttonId) {
		if (buttonId == detailsButtonID) {
			toggleDetailsArea();
		} else {
			setReturnCode(buttonId);
			close();
		}
	}

	protected void createDropDownText(Composite parent) {
		detailsText = new Text(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		detailsText.setFont(parent.getFont());
		detailsText.setText(detailsTextMessage);

		GridData data = new GridData(GridData.FILL_BOTH);
		// The text area is sized to show five lines before it scrolls.
		data.heightHint = detailsText.getLineHeight() * 5;
		data.horizontalSpan = 5;
		data.verticalSpan = 5;
		detailsText.setLayoutData(data);
	}
    
    /**
     * Splits the message on whitespace and puts each token on its own line. When a timestamp is
     * set, a header line comes first. For "A B" with no timestamp the result is "A\nB". With a
     * timestamp T it is "<header> T\n\nA\nB": since result is no longer empty, the first token is
     * also preceded by a newline, which leaves a blank line after the header.
     */
    public void setDetailsTextMessage(String detailsTextMessage)
    {
    	
    	String result = "";
    	
    	if(!lastRefreshTimeStamp.equals("")) {
    	    	
    		result+= ProjectsActionsResources.Show_CurrentDependencies_Text + " " + lastRefreshTimeStamp + "\n";
    	    	
    	}
    	
    	StringTokenizer st = new StringTokenizer(detailsTextMessage);
    
    	while (st.hasMoreTokens()) {
    		// This identity check is true only while result is still the initial empty literal,
    		// that is, only when no header line was added.
    		if (result == "") {
    				result = st.nextToken();
    		}
    		else {
    			result += ("\n" + st.nextToken());
    		}
    	}
    	
    	this.detailsTextMessage = result;
    	
     }
    
    /**
     * Has an effect only if it is called before setDetailsTextMessage, which builds the header
     * line.
     */
    public void setLastRefreshTimeStamp(String lastRefreshTimeStamp)
    {
    	this.lastRefreshTimeStamp = lastRefreshTimeStamp;
    }

}
