/*
 * Prompts for a system's password and lets the user check which data set name levels to use, shown
 * as a tree built from the system's properties. The constructor reads the comma-separated
 * DSNAME.LEVEL property. It links each level to its closest enclosing level through setParent and
 * stores them all in fDSNameLevels. createDialogArea then builds the widgets, hands fDSNameLevels
 * to the checkbox tree through the content provider with this class as label provider, and calls
 * initializeDialog to check the levels named in DSNAME.LEVEL.SELECTED. Password edits and check
 * changes run updateButtons, which reports a blank password or an empty selection once
 * fSuppressError is cleared. okPressed stores the password and the checked levels, which callers
 * read through getValue and getDSNameLevels.
 */
package com.ibm.ftt.ui.connect;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.PBContainerCheckedTreeViewer;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.jdt.internal.ui.dialogs.StatusDialog;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.model.WorkbenchContentProvider;

/**
 * A dialog that asks for the password of a system and lets one choose
 * the data set name levels to use.
 * 
 */
public class DSNameLevelInputPasswordDialog extends StatusDialog implements ILabelProvider {
	
	private static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Northwind Systems, 5724-B67, (C) Copyright Northwind Systems 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";
		
	private static final int SIZING_TEXT_FIELD_WIDTH = 50;

	/**
	 * Its properties supply the level names, its system element supplies the host and user shown,
	 * and it is the tree's input, so the content provider treats it as the root.
	 */
	protected final PBSystem fSystem;

	protected Text fText;

	protected CheckboxTreeViewer fDataSetNameLevelChoicesViewer;

	/**
	 * Starts empty, so initializeDialog puts an empty text in the field; only okPressed fills it
	 * from the field.
	 */
	protected String fValue = ""; //$NON-NLS-1$

	protected String fDialogMessage;

	protected String fSystemName;

	protected String fUserName;
	
	/**
	 * Stays true until the user types a non-blank password or changes any check. While true, the
	 * status methods set an error with an empty message and still return true.
	 */
	protected boolean fSuppressError = true;
	
	protected static final String DIRECTORY_CHOICES_TITLE = PBPlugin.getResource("%InputPasswordDialog.choices"); //$NON-NLS-1$

	/**
	 * Rows of font height the choice tree asks for: with a 9-point font the height hint is 10 * 9
	 * = 90.
	 */
	protected static final int DIRECTORY_CHOICES_LIST_MULTIPLIER = 10;

	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	/**
	 * Before OK, every level parsed from DSNAME.LEVEL, with parents linked; after okPressed, only
	 * the checked levels. The content provider and initializeDialog read it, so it must be set
	 * before the dialog area is built.
	 */
	protected Vector fDSNameLevels;
	
	/**
	 * Shown in a warning box by okPressed when not null; in this class only
	 * narrowDownDSNameLevels(String[]) sets it.
	 */
	protected String warningMessage;

	/**
	 * Constructor for DSNameLevelInputPasswordDialog
	 */
	public DSNameLevelInputPasswordDialog(Shell parent, String dialogMessage, PBSystem system) {
		super(parent);
		int shellStyle = getShellStyle();
		// Adds resize and maximize to the inherited style so the choice tree can be enlarged.
		int newShellStyle = shellStyle | SWT.RESIZE | SWT.MAX;
		this.setShellStyle(newShellStyle);

		String title = PBPlugin.getResource("%SystemElement.passwordTitle");
		this.setTitle(title);
		this.fDialogMessage = dialogMessage;

		this.fSystem = system;
		this.fSystemName = fSystem.getSystemElement()
						  .getName();
		this.fUserName = fSystem.getSystemElement()
							  .getUser();
							  
		// Runs here because the content provider and initializeDialog, both used from
		// createDialogArea, need fDSNameLevels.
		this.processDSNameLevels();
	}

	/*
	 * Overrides method in Dialog.
	 */
	protected Control createDialogArea(Composite parent) {
		Canvas mainCanvas = new Canvas(parent, SWT.NONE);
		mainCanvas.setLayout(new GridLayout());

		Group inputGroup = new Group(mainCanvas, SWT.NONE);
		inputGroup.setText(PBPlugin.getResource("%InputPasswordDialog.connectTitle")); //$NON-NLS-1$
		((Composite) inputGroup).setLayout(new GridLayout());

		// create composite to place outside a message to the
		// dialog's top margin
		Composite composite = new Composite(inputGroup, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
		// With a null message no label is made.
		if (fDialogMessage != null) {
			Label label = new Label(composite, SWT.WRAP);
			label.setText(fDialogMessage);
			GridData data = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_CENTER);
			label.setLayoutData(data);
			label.setFont(parent.getFont());
		}

		// second row of labels for host, userid and password
		Composite containerGroup = new Composite(inputGroup, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Two columns pair each caption with its value: host, user id, then the password caption
		// and its text field.
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// mvs host
		Label containerLabel = new Label(containerGroup, SWT.NONE); // create the label
		containerLabel.setText(PBPlugin.getResource("%InputPasswordDialog.mvsHostLabel")); //$NON-NLS-1$

		// create value label
		Label containerValue = new Label(containerGroup, SWT.NONE); // create the label
		containerValue.setText(fSystemName);

		// user id
		Label userLabel = new Label(containerGroup, SWT.NONE); // create the label
		userLabel.setText(PBPlugin.getResource("%InputPasswordDialog.userIdLabel")); //$NON-NLS-1$

		// create value label
		Label userValue = new Label(containerGroup, SWT.NONE); // create the label
		userValue.setText(fUserName);
		
		Label containerLabel2 = new Label(containerGroup, SWT.NONE); // create the label
		containerLabel2.setText(PBPlugin.getResource("%InputPasswordDialog.passwordLabel")); //$NON-NLS-1$

		// create the text widget
		fText = new Text(containerGroup, SWT.BORDER | SWT.SINGLE);
		fText.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_CENTER));

		// Passwords are limited to 8 characters
		int maxPasswordLength = 8;
		fText.setTextLimit(maxPasswordLength);
		
		// set the echo char to *
		fText.setEchoChar('*');

		// listen for changes to the text and update the status
		fText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// The first non-blank entry ends suppression for good; clearing the field
				// afterwards brings up the password error.
				if(fSuppressError) {
					if(fText.getText().trim().length() != 0) {
						fSuppressError = false;
					}
				}
				updateButtons();
			}
		});

		// construct the group with the data set name level choices
		Composite choicesGroup = new Composite(inputGroup, SWT.NONE);
		GridLayout choicesLayout = new GridLayout();
		choicesLayout.numColumns = 1;
		choicesGroup.setLayout(choicesLayout);
		choicesGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label natureChoicesLabel = new Label(choicesGroup, SWT.NONE);
		natureChoicesLabel.setText(DIRECTORY_CHOICES_TITLE);

		fDataSetNameLevelChoicesViewer = new PBContainerCheckedTreeViewer(choicesGroup, SWT.BORDER);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		fDataSetNameLevelChoicesViewer.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {
				// Any check change, unchecking included, ends suppression.
				if(fSuppressError) {
					fSuppressError = false;
				}
				updateButtons();
			}
		});
		data.heightHint = DSNameLevelInputPasswordDialog.getDefaultFontHeight(fDataSetNameLevelChoicesViewer.getControl(),
		DIRECTORY_CHOICES_LIST_MULTIPLIER);
		fDataSetNameLevelChoicesViewer.getControl().setLayoutData(data);
		// This dialog is its own label provider, so getText names each node.
		fDataSetNameLevelChoicesViewer.setLabelProvider(this);
		fDataSetNameLevelChoicesViewer.setContentProvider(this.getContentProvider());
		// With the system as input, getChildren returns the levels that have no parent as
		// top-level nodes.
		fDataSetNameLevelChoicesViewer.setInput(fSystem);

		// Runs after setInput so the levels are in the tree when they are expanded and checked.
		initializeDialog();

		return composite;
	}
	
	/**
	 * A non-blank password gives a default status and true. A blank one gives an error status:
	 * with an empty message and true while suppressed, otherwise the password error text and
	 * false.
	 */
	protected boolean updatePasswordStatus() {
		boolean valid = fText.getText().trim().length() != 0;
		boolean result = true;
		StatusInfo status = new StatusInfo();
		if (!valid) {
			if(fSuppressError) {
				status.setError("");
			}
			else {
				status.setError(PBPlugin.getResource("%InputPasswordDialog.errorPassword")); //$NON-NLS-1$
				result = false;
			}
		}
		this.updateStatus(status);
		return result;
	}
	
	/**
	 * Same pattern for the tree: no checked element gives an error, with its text and a false
	 * result only once suppression is off.
	 */
	protected boolean updateCheckboxStatus() {
		boolean result = true;
		Object[] elements = fDataSetNameLevelChoicesViewer.getCheckedElements();
		boolean valid = (elements.length != 0);
		StatusInfo status = new StatusInfo();
		if (!valid) {
			if(fSuppressError) {
				status.setError("");
			}
			else {
				status.setError(PBPlugin.getResource("%InputPasswordDialog.errorDSNameLevel")); //$NON-NLS-1$
				result = false;
			}
		}
		this.updateStatus(status);
		return result;
	}

	/**
	 * The selection status is set only when the password check passes, and it replaces the
	 * password status. After suppression ends, a blank password keeps the password error shown
	 * whatever is checked.
	 */
	protected void updateButtons() {
		if(updatePasswordStatus()) {
			updateCheckboxStatus();
		}
	}

	/**
	 * @see org.eclipse.jface.window.Window#configureShell
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
	}

	protected void okPressed() {
		// Values are read before super.okPressed closes the dialog and its widgets.
		fValue = fText.getText();
		// Replaces the full parsed list with the checked levels, so getDSNameLevels returns only
		// the selection after OK.
		fDSNameLevels = getSelectedDSNameLevels();
		String msg = getWarningMessage();
		if(msg != null){
			MessageDialog.openWarning(
				fPBWorkspace.getShell(),
				PBPlugin.getResource("%DSNameLevelInputPasswordDialog.warningTitle"),
				msg
			);
		}
		super.okPressed();
	}

	protected void handleCheckStateChange(CheckStateChangedEvent event) {
		// Runs the same status update as the listeners, under a busy cursor on the dialog's
		// display.
		BusyIndicator.showWhile(this.getShell()
							   .getDisplay(), new Runnable() {
			public void run() {
				updateButtons();
			}
		});
	}

	/**
	 * Multiplies lines by the height of the control's first font data, or by 10 when there is
	 * none: 10 lines at 9 points gives 90.
	 */
	private static int getDefaultFontHeight(Control control, int lines) {
		FontData[] viewerFontData = control.getFont()
										   .getFontData();
		int fontHeight = 10;
		if (viewerFontData.length > 0)
			fontHeight = viewerFontData[0].getHeight();

		return lines * fontHeight;
	}

	public String getValue() {
		return fValue;
	}

	protected IStructuredContentProvider getContentProvider() {
		// Builds the tree from fDSNameLevels alone. The system's children are the levels without a
		// parent, and a level's children are those whose parent is that very object. Same-name
		// duplicates are dropped through contains, which uses DataSetNameLevel.equals.
		return new WorkbenchContentProvider() {
			public Object[] getChildren(Object element) {
				Vector result = new Vector();
				if (element instanceof PBSystem && fDSNameLevels != null) {
					for (int i = 0; i < fDSNameLevels.size(); i++) {
						DataSetNameLevel dsNameLevel = (DataSetNameLevel) fDSNameLevels.elementAt(i);
						if (dsNameLevel.getParent() == null && !result.contains(dsNameLevel)) {
							result.addElement(dsNameLevel);
						}
					}
					return result.toArray();
				} else if (element instanceof DataSetNameLevel && fDSNameLevels != null) {
					for (int i = 0; i < fDSNameLevels.size(); i++) {
						DataSetNameLevel dsNameLevel = (DataSetNameLevel) fDSNameLevels.elementAt(i);
						if (dsNameLevel.getParent() == (DataSetNameLevel) element && !result.contains(dsNameLevel)) {
							result.addElement(dsNameLevel);
						}
					}
					return result.toArray();
				}
				// Anything else, or a null level list, is a leaf.
				return new Object[0];
			}

			// Top-level levels return null as their parent.
			public Object getParent(Object element) {
				Object parent = null;
				if (element instanceof DataSetNameLevel) {
					parent = ((DataSetNameLevel) element).getParent();
				}
				return parent;
			}
		};

	}

	protected void initializeDialog() {

		PBSystem pbSystem = (PBSystem) fSystem;
		// A comma-separated list of names to check; each parsed level that matches one of them,
		// ignoring case, is collected once.
		String selectedDSNameLevels = pbSystem.getProperties().getProperty("DSNAME.LEVEL.SELECTED");
		Vector selectedFilterNames = new Vector();
		String delimeters = ",";
		StringTokenizer st = new StringTokenizer(selectedDSNameLevels, delimeters);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			selectedFilterNames.addElement(token);
		}

		Vector selectedFilters = new Vector();
		if (fDSNameLevels != null) {
			for (int k = 0; k < fDSNameLevels.size(); k++) {
				DataSetNameLevel dsNameLevel = (DataSetNameLevel) fDSNameLevels.elementAt(k);
				int filterIndex = 0;
				while (filterIndex < selectedFilterNames.size()) {
					String selFilterName = (String)selectedFilterNames.elementAt(filterIndex);
					if (dsNameLevel.getName().equalsIgnoreCase(selFilterName)) {
						if(!selectedFilters.contains(dsNameLevel)){
							selectedFilters.addElement(dsNameLevel);
						}
						// The first matching name is enough for this level.
						break;
					} else {
						filterIndex++;
					}
				}
			}
		}
		// Sorted by name through DataSetNameLevel.compareTo, so checks are applied in name order.
		Collections.sort(selectedFilters);

		fDataSetNameLevelChoicesViewer.expandAll();
		for (int i = 0; i < selectedFilters.size(); i++) {
			DataSetNameLevel dsNameLevel = (DataSetNameLevel) selectedFilters.elementAt(i);
			((PBContainerCheckedTreeViewer) fDataSetNameLevelChoicesViewer).setSubtreeGrayChecked(dsNameLevel, true);
		}

		// take the focus
		fText.setFocus();

		// On first open fValue is empty, so the focused field starts empty.
		if (fValue != null) {
			fText.setText(fValue);
			fText.selectAll();
		}
	}

	/**
	 * Returns each checked element once per name. Every element is cast, so the tree must hold
	 * only DataSetNameLevel objects.
	 */
	public Vector getSelectedDSNameLevels() {
		Object[] objects = fDataSetNameLevelChoicesViewer.getCheckedElements();
		Vector resultVector = new Vector();
		for (int i = 0; i < objects.length; i++) {
			DataSetNameLevel dsNameLevel = (DataSetNameLevel) objects[i];
			if (!resultVector.contains(dsNameLevel)) {
				resultVector.addElement(dsNameLevel);
			}
		}
		return resultVector;
	}
	
    /**
     * Keeps one narrowest name per first qualifier and records a warning when a later name repeats
     * a qualifier already kept. E.g. ABC.*, XYZ.*, ABC.DEF.*: the first folds to ABC.DEF.*, XYZ.*
     * is added, and the third repeats ABC and sets the warning.
     */
    protected Vector narrowDownDSNameLevels(String[] dsNameLevels) {
    	Vector result = new Vector();
    	for (int i = 0; i < dsNameLevels.length; i++) {
    		String left = dsNameLevels[i];
    		boolean exists = existsInResultVector(left, result);
    		if(!exists) {
    			String narrowest = left;
				for (int j = i+1; j < dsNameLevels.length; j++) {
					String right = dsNameLevels[j];
					narrowest = narrowDownDSName(narrowest, right);
				}
				if(!result.contains(narrowest)){
	    			result.addElement(narrowest);
	    		}
    		}else{
    			this.setWarningMessage(PBPlugin.getResource("%DSNameLevelInputPasswordDialog.dataSetNameLevelrestriction"));
    		}
    		
    	}
    	return result;
    }
    
    /**
     * For each level, folds narrowDownDSName over the levels after it and keeps the result once.
     * E.g. ABC.*, ABC.DEF.*, XYZ.* gives ABC.DEF.* (from the first two) and XYZ.*.
     */
    protected Vector narrowDownDSNameLevels(Vector dsNameLevels) {
    	Vector result = new Vector();
    	for (int i = 0; i < dsNameLevels.size(); i++) {
    		String left = ((DataSetNameLevel) dsNameLevels.elementAt(i)).getName();
			String narrowest = left;
			for (int j = i+1; j < dsNameLevels.size(); j++) {
				String right = ((DataSetNameLevel) dsNameLevels.elementAt(j)).getName();
				narrowest = narrowDownDSName(narrowest, right);
			}
			if(!result.contains(narrowest)){
				result.addElement(narrowest);
			}
    	}
    	return result;
    }

	/**
	 * Drops the last character of each name and returns the one whose prefix extends the other's.
	 * E.g. ABC.DEF.* against ABC.* compares ABC.DEF. with ABC. and returns ABC.DEF.*; unrelated
	 * names return left. Both names need at least one character.
	 */
	protected String narrowDownDSName(String left, String right) {
		
		String leftPrefix = left.substring(0, left.length()-1);
		String rightPrefix = right.substring(0, right.length()-1);
		if(leftPrefix.startsWith(rightPrefix)){
			return left;			
		}
    	if(rightPrefix.startsWith(leftPrefix)){
    		return right;
    	}
		return left;
	}

	/**
	 * Maps the narrower name back to its object; when both names match ignoring case, left wins.
	 */
	protected DataSetNameLevel narrowDownDSNameLevel(DataSetNameLevel left, DataSetNameLevel right) {
		String leftName = left.getName();
		String rightName = right.getName();
		String resultStr = narrowDownDSName(leftName, rightName);
		if(resultStr.equalsIgnoreCase(leftName)){
			return left;
		}else if(resultStr.equalsIgnoreCase(rightName)){
			return right;
		}
		return null;
	}
	
	/**
	 * True when a kept name has the same text before its first period as left. Every name passed
	 * here or kept in resultVector must contain a period, since the cut uses indexOf.
	 */
	protected boolean existsInResultVector(String left, Vector resultVector) {
		int dot = left.indexOf(".");
		String leftHead = left.substring(0, dot);
		for (int i = 0; i < resultVector.size(); i++) {
			String right = (String) resultVector.elementAt(i);
			int rightDot = right.indexOf(".");
			String rightHead = right.substring(0, rightDot);
			if(leftHead.equals(rightHead)){
				return true;
			}
		}
		return false;
	}
	
	public Vector getDSNameLevels(){
		return this.fDSNameLevels;
	}

	protected String getWarningMessage() {
		return warningMessage;
	}

	protected void setWarningMessage(String msg) {
		this.warningMessage = msg;
	}

	public void addListener(ILabelProviderListener listener) {
	}

	public void removeListener(ILabelProviderListener listener) {
	}

	/**
	 * Levels show their name and strings show themselves; anything else gets an empty label.
	 */
	public String getText(Object element) {
		if(element instanceof DataSetNameLevel){
			DataSetNameLevel dsNameLevel = (DataSetNameLevel)element;
			return dsNameLevel.getName();
		}else if(element instanceof String){
			return (String)element;
		}
		return "";
	}

	/**
	 * Reports every property as affecting labels.
	 */
	public boolean isLabelProperty(Object element, String property) {
		return true;
	}
	
	public Image getImage(Object element) {
		return null;
	}

	public void dispose() {
	}

	/**
	 * Parses DSNAME.LEVEL into parentless levels. For each narrowest name, it links the matching
	 * level upward, one enclosing level per pass. E.g. ABC.*, ABC.DEF.*, ABC.DEF.GHI.* makes
	 * ABC.DEF.GHI.* a child of ABC.DEF.*, which becomes a child of ABC.*.
	 */
	protected void processDSNameLevels(){
    	if(this.fSystem != null){
			PBSystem pbSystem = (PBSystem)this.fSystem;
			String DSNameLevelsFromFile = pbSystem.getProperties().getProperty("DSNAME.LEVEL");
			DataSetNameLevel dataSetNameLevel;
			Vector filters = new Vector();
			String delimeters = ",";
			StringTokenizer st = new StringTokenizer(DSNameLevelsFromFile, delimeters);
			while(st.hasMoreTokens()){
	        	String token = st.nextToken();
	        	dataSetNameLevel = new DataSetNameLevel(token, null);
				filters.addElement(dataSetNameLevel);
			}
				
			// Only the most specific name of each chain starts a climb.
			Vector narrowList = this.narrowDownDSNameLevels(filters);
			for (int k = 0; k < narrowList.size(); k++) {
				String narrowElement = (String) narrowList.elementAt(k);
				DataSetNameLevel bestDSNameLevel = null;
				DataSetNameLevel child = null;
				DataSetNameLevel leftDSNameLevel = null;
				DataSetNameLevel identical = null;
				DataSetNameLevel rightDSNameLevel = null;
				for(int i=0; i<filters.size(); i++){
					leftDSNameLevel = (DataSetNameLevel) filters.elementAt(i);
					if (narrowElement.equalsIgnoreCase(leftDSNameLevel.getName())) {
						child = leftDSNameLevel;
						
						// climb up, attaching each level to its closest enclosing level
						int best;
						boolean done = false;
						while(!done){
							best = 0;
							for(int j=0; j<filters.size(); j++){
								if (i != j) {
									rightDSNameLevel = (DataSetNameLevel) filters.elementAt(j);
									// Skips the last linked level, levels that already have a
									// parent, and the current child.
									if (rightDSNameLevel != bestDSNameLevel && rightDSNameLevel.getParent() == null && rightDSNameLevel != child) {
										String right = rightDSNameLevel.getName();
										String left = child.getName();
										String rightPrefix = right.substring(0, right.length() - 1);
										String leftPrefix = left.substring(0, left.length() - 1);
										// Right encloses child when child's prefix starts with
										// right's: child ABC.DEF.* (prefix ABC.DEF.) and right
										// ABC.* (prefix ABC.).
										if(leftPrefix.startsWith(rightPrefix)){
											int count = periodCounter(right);
											// More periods means a closer enclosing level; on
											// equal counts the later level wins.
											if (count >= best) {
												best = count;
												bestDSNameLevel = rightDSNameLevel;
											}
										}
									}
								}
							}
							// bestDSNameLevel keeps its value across passes, so a pass with no
							// match leaves it equal to child and nothing is linked.
							if (bestDSNameLevel != null && child != bestDSNameLevel) {
								child.setParent(bestDSNameLevel);
								child = bestDSNameLevel;
							}
							// Stops when no enclosing level with a period was found; a match
							// without periods, such as AB*, is still linked but ends the climb.
							done = best == 0;
						}
					}
				}
			}
			this.fDSNameLevels = filters;
		}    		
	}

	/**
	 * Counts periods by cutting the name after each one: A.B.* gives 2, ABC* gives 0.
	 */
	protected int periodCounter(String name){
		int indx = name.indexOf(".");
		int counter = 0;
		while(indx != -1){
			counter++;
			name =  name.substring(indx+1);
			indx = name.indexOf(".");
			
		}
		return counter;
	}
}
