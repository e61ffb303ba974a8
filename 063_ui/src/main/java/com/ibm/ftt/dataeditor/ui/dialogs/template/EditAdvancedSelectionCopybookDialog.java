/*
 * Edits one AdvancedCopybookEntry in a modal title-area dialog. setCopybookEntry stores the entry
 * and loads the copybook text if it is not yet cached. createDialogArea copies the entry into
 * check boxes, text fields and a RangeSelectComposite that shows that text, and okPressed writes
 * the widgets back into the same entry. The range fields and the selector are kept in step both
 * ways: typing in a field runs updateRangeSelection, which validates the fields and moves the
 * selection, and picking rows in the selector rewrites the fields through rangeSelected. The
 * updatingTextFromSelection flag stops these two paths from feeding each other.
 */
package com.ibm.ftt.dataeditor.ui.dialogs.template;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.composites.RangeSelectComposite;
import com.ibm.ftt.dataeditor.ui.events.IRangeSelectListener;
import com.ibm.ftt.dataeditor.ui.listeners.NumericVerifyListener;
import com.ibm.ftt.dataeditor.ui.util.UIUtils;
import com.ibm.ftt.dataeditor.ui.utils.PDSMemberUtils;
import com.ibm.ftt.dataeditor.ui.wizards.template.AdvancedCopybookEntry;
import com.ibm.ftt.resource.utils.PBResourceUtils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EditAdvancedSelectionCopybookDialog extends TitleAreaDialog implements ModifyListener,IRangeSelectListener{
	
	/**
	 * Width hint, in average character widths, given to every single-line text field of the
	 * dialog.
	 */
	private final static int TEXTWIDGETLEN = 20;
	/**
	 * Entry being edited; it must be set through setCopybookEntry before the dialog area is built,
	 * since createDialogArea only prefills widgets when it is non-null and okPressed writes into
	 * it directly.
	 */
	private AdvancedCopybookEntry entry;
	
	private Button insert01;
	private Text insert01FieldName;
	private Text redefinesLevel;
	private Text redefinesFieldName;
	private Button redefinesSetOffset;
	private Button redefinesCobolLevelChange;
	
	private Text fromStatement;
	private Text fromString;
	private Text toStatement;
	private Text toString;
	private RangeSelectComposite rangeSelector;
	
	/**
	 * True while rangeSelected is writing the range fields, so the resulting modify events do not
	 * run updateRangeSelection and push the range straight back into the selector.
	 */
	private boolean updatingTextFromSelection = false;

	public EditAdvancedSelectionCopybookDialog(Shell parentShell) {
		super(parentShell);
	}
	
	/**
	 * Builds the widgets, prefills them from the entry, and only then attaches the modify and
	 * range listeners.
	 */
	protected Control createDialogArea(Composite parent)  {
		// Set the title, description
		setTitle(UiPlugin.getString("EditAdvancedSelectionCopybookDialog.title"));
		setMessage(UiPlugin.getString("EditAdvancedSelectionCopybookDialog.message"));
		
		Composite container = new Composite(parent, SWT.NONE);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        container.setLayout(new GridLayout());
        
        Composite attributeComposite = new Composite(container, SWT.NONE);
    	attributeComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    	attributeComposite.setLayout(new GridLayout(2,false));
		           
        insert01 = new Button(container,SWT.CHECK);
        insert01.setText(UiPlugin.getString("EditAdvancedSelectionCopybookDialog.insert01"));
        
        Composite insert01FieldNameComp = new Composite(container,SWT.NONE);
        insert01FieldNameComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        GridLayout insert01Layout = new GridLayout(2,false);
        insert01Layout.marginWidth = 20;
        insert01FieldNameComp.setLayout(insert01Layout);
        Label insert01Label = new Label(insert01FieldNameComp,SWT.NONE);
        insert01Label.setText(UiPlugin.getString("EditAdvancedSelectionCopybookDialog.insert01Field"));
        insert01FieldName = new Text(insert01FieldNameComp,SWT.SINGLE | SWT.BORDER);
		UIUtils.setTextWidthHint(insert01FieldName, UIUtils.getAvgCharSize(insert01FieldName), TEXTWIDGETLEN);
        
        Group redefinesGroup = new Group(container,SWT.NONE);
        redefinesGroup.setText(UiPlugin.getString("EditAdvancedSelectionCopybookDialog.generateMultiple"));
        redefinesGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        redefinesGroup.setLayout(new GridLayout(2,false));
        Label redefinesLevelLabel = new Label(redefinesGroup,SWT.NONE);
        redefinesLevelLabel.setText(UiPlugin.getString("EditAdvancedSelectionCopybookDialog.redefinesLevel"));
        redefinesLevel = new Text(redefinesGroup,SWT.SINGLE | SWT.BORDER);
		UIUtils.setTextWidthHint(redefinesLevel, UIUtils.getAvgCharSize(redefinesLevel), TEXTWIDGETLEN);
		redefinesLevel.addVerifyListener(new NumericVerifyListener());
		Label redefinesFieldNameLabel = new Label(redefinesGroup,SWT.NONE);
		redefinesFieldNameLabel.setText(UiPlugin.getString("EditAdvancedSelectionCopybookDialog.redefinesFieldName"));
		redefinesFieldName = new Text(redefinesGroup,SWT.SINGLE | SWT.BORDER);
		UIUtils.setTextWidthHint(redefinesFieldName, UIUtils.getAvgCharSize(redefinesFieldName), TEXTWIDGETLEN);
		redefinesSetOffset = new Button(redefinesGroup,SWT.CHECK);
		redefinesSetOffset.setText(UiPlugin.getString("EditAdvancedSelectionCopybookDialog.redefinesSetOffset"));
		GridData gdOffset = new GridData();
		gdOffset.horizontalSpan = 2;
		redefinesSetOffset.setLayoutData(gdOffset);
		redefinesCobolLevelChange = new Button(redefinesGroup,SWT.CHECK);
		redefinesCobolLevelChange.setText(UiPlugin.getString("EditAdvancedSelectionCopybookDialog.redefinesCOBOLLevel"));
		GridData gdLevelChange = new GridData();
		gdLevelChange.horizontalSpan = 2;
		redefinesCobolLevelChange.setLayoutData(gdLevelChange);
		
		Group rangeSelectComposite = new Group(container,SWT.NONE);
		rangeSelectComposite.setText(UiPlugin.getString("EditAdvancedSelectionCopybookDialog.sourceRange"));
		rangeSelectComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		rangeSelectComposite.setLayout(new GridLayout());
		
		Composite rangeControlComposite = new Composite(rangeSelectComposite,SWT.NONE);
		rangeControlComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridLayout rccLayout = new GridLayout(2,true);
		rccLayout.marginWidth = 0;
		rangeControlComposite.setLayout(rccLayout);
		
		Composite rccSubComp1 = new Composite(rangeControlComposite,SWT.NONE);
		GridData gd1 = new GridData();
		gd1.widthHint = 250;
		rccSubComp1.setLayoutData(gd1);
		GridLayout rccSub1Layout = new GridLayout(2,false);
		rccSub1Layout.marginWidth = 0;
		rccSubComp1.setLayout(rccSub1Layout);
		Label fromLabel = new Label(rccSubComp1,SWT.NONE);
		fromLabel.setText(UiPlugin.getString("EditAdvancedSelectionCopybookDialog.fromStatement"));
		fromStatement = new Text(rccSubComp1,SWT.SINGLE | SWT.BORDER);
		UIUtils.setTextWidthHint(fromStatement, UIUtils.getAvgCharSize(fromStatement), TEXTWIDGETLEN);
		fromStatement.addVerifyListener(new NumericVerifyListener());
		Label toLabel = new Label(rccSubComp1,SWT.NONE);
		toLabel.setText(UiPlugin.getString("EditAdvancedSelectionCopybookDialog.toStatement"));
		toStatement = new Text(rccSubComp1,SWT.SINGLE | SWT.BORDER);
		UIUtils.setTextWidthHint(toStatement, UIUtils.getAvgCharSize(toStatement), TEXTWIDGETLEN);
		toStatement.addVerifyListener(new NumericVerifyListener());
		
		Composite rccSubComp2 = new Composite(rangeControlComposite,SWT.NONE);
		GridData gd2 = new GridData();
		gd2.widthHint = 250;
		rccSubComp2.setLayoutData(gd2);
		GridLayout rccSub2Layout = new GridLayout(2,false);
		rccSub2Layout.marginWidth = 0;
		rccSubComp2.setLayout(rccSub2Layout);
		Label fromStringLabel = new Label(rccSubComp2,SWT.NONE);
		fromStringLabel.setText(UiPlugin.getString("EditAdvancedSelectionCopybookDialog.fromString"));
		fromString = new Text(rccSubComp2,SWT.SINGLE | SWT.BORDER);
		UIUtils.setTextWidthHint(fromString, UIUtils.getAvgCharSize(fromString), TEXTWIDGETLEN);
		Label toStringLabel = new Label(rccSubComp2,SWT.NONE);
		toStringLabel.setText(UiPlugin.getString("EditAdvancedSelectionCopybookDialog.toString"));
		toString = new Text(rccSubComp2,SWT.SINGLE | SWT.BORDER);
		UIUtils.setTextWidthHint(toString, UIUtils.getAvgCharSize(toString), TEXTWIDGETLEN);
		
		rangeSelector = new RangeSelectComposite(rangeSelectComposite);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.minimumHeight = 250;
		gd.minimumWidth = 600;
		rangeSelector.setLayoutData(gd);
		
		
		// For the level and statement numbers, zero counts as unset, and for strings, null does;
		// this matches how okPressed stores blank fields, so an unset value leaves its field
		// blank.
		if(entry != null) {
			
			insert01.setSelection(entry.insert01);
			
			if(entry.insert01FieldName != null) {
				insert01FieldName.setText(entry.insert01FieldName);
			}
			
			if(entry.redefinesLevel>0) {
				redefinesLevel.setText(String.valueOf(entry.redefinesLevel));
			}
			
			if(entry.redefinesFieldName != null) {
				redefinesFieldName.setText(entry.redefinesFieldName);
			}
			
			redefinesSetOffset.setSelection(entry.redefinesSetOffset);
			
			redefinesCobolLevelChange.setSelection(entry.redefinesCOBOLLevelChange);
			
			if(entry.rangeFromStatement > 0) {
				fromStatement.setText(new Integer(entry.rangeFromStatement).toString());
			}
			
			if(entry.rangeToStatement > 0) {
				toStatement.setText(new Integer(entry.rangeToStatement).toString());
			}
			
			if(entry.rangeFromString != null) {
				fromString.setText(entry.rangeFromString);
			}
			
			if(entry.rangeToString != null) {
				toString.setText(entry.rangeToString);
			}
			
			// Contents can still be null here if setCopybookEntry failed to read the copybook, and
			// the selector is then left empty.
			if(entry.contents != null) {
				rangeSelector.setContents(entry.contents);
				// The selection is shown only for a complete, ordered range; for example, from 5
				// to 3, or a from of 5 with no to, fills only the text fields.
				if(entry.rangeFromStatement>0 && entry.rangeToStatement>0 && entry.rangeToStatement>=entry.rangeFromStatement) {
					rangeSelector.setSelectionRange(entry.rangeFromStatement, entry.rangeToStatement,entry.rangeFromString, entry.rangeToString);
				}
			}
		}
		
		// Listeners are added after prefilling, so the setText calls above raise no modify events;
		// the OK button does not exist yet at this point, because the button bar is built after
		// the dialog area.
		fromStatement.addModifyListener(this);
		toStatement.addModifyListener(this);
		fromString.addModifyListener(this);
		toString.addModifyListener(this);
		rangeSelector.addRangeSelectListener(this);
        
        return container;
	}
	
	/**
	 * Copies each widget back into the entry and trims the text; a blank text field becomes null
	 * for strings and 0 for numbers, so a from statement of "  " stores 0.
	 */
	protected void okPressed() {
		entry.insert01 = insert01.getSelection();
		entry.insert01FieldName = insert01FieldName.getText().trim().length() == 0 ? null : insert01FieldName.getText().trim();
		entry.redefinesLevel = redefinesLevel.getText().trim().length() == 0 ? 0 : Integer.parseInt(redefinesLevel.getText().trim());
		entry.redefinesFieldName = redefinesFieldName.getText().trim().length() == 0 ? null : redefinesFieldName.getText().trim();
		entry.redefinesSetOffset = redefinesSetOffset.getSelection();
		entry.redefinesCOBOLLevelChange = redefinesCobolLevelChange.getSelection();
		entry.rangeFromStatement = fromStatement.getText().trim().length() == 0 ? 0 : Integer.parseInt(fromStatement.getText().trim());
		entry.rangeToStatement = toStatement.getText().trim().length() == 0 ? 0 : Integer.parseInt(toStatement.getText().trim());
		entry.rangeFromString = fromString.getText().trim().length() == 0 ? null : fromString.getText().trim();
		entry.rangeToString = toString.getText().trim().length() == 0 ? null : toString.getText().trim();
		super.okPressed();
	}
	
	/**
	 * Sets the window title bar text, which is separate from the title area text set in
	 * createDialogArea.
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(UiPlugin.getString("EditAdvancedSelectionCopybookDialog.windowTitle"));
	}

	/**
	 * Stores the entry and, when its contents are still null, reads the copybook bytes and caches
	 * them as a String in the entry, so later openings reuse them. The selector is updated here
	 * only if the dialog area already exists and is not disposed; otherwise createDialogArea
	 * passes the contents on. On failure the error is shown in an ErrorDialog and logged, and
	 * contents stays null.
	 */
	public void setCopybookEntry(AdvancedCopybookEntry entry) {
		this.entry = entry;
		if(this.entry.contents == null) {
			try {
				byte[] copybookBytes = PDSMemberUtils.getBytes(entry.copybook);
				// new String(byte[]) decodes the bytes with the platform default charset.
				this.entry.contents = new String(copybookBytes);
				if(rangeSelector != null && !rangeSelector.isDisposed()) {
					rangeSelector.setContents(this.entry.contents);
				}
			} catch(Exception e) {
				String errorMessage = Messages.getString("CRRZF2015e", new Object[]{PBResourceUtils.getMvsDataSetName(entry.copybook)});
				Status errorStatus = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", errorMessage, e);
				ErrorDialog.openError(getShell(), UiPlugin.getString("TemplateLayoutSelectionComposite.error"), null, errorStatus);
				LogUtil.log(errorStatus);
			}
		}
	}
	
	/**
	 * Returns the same entry object passed to setCopybookEntry, which okPressed updates in place.
	 */
	public AdvancedCopybookEntry getCopybookEntry() {
		return entry;
	}

	/**
	 * A change to any of the four range fields revalidates the range, except while rangeSelected
	 * is writing them.
	 */
	public void modifyText(ModifyEvent event) {
		if(event.widget == fromStatement) {
			if(!updatingTextFromSelection) {
				updateRangeSelection();
			}
		} else if(event.widget == toStatement) {
			if(!updatingTextFromSelection) {
				updateRangeSelection();
			}
		} else if(event.widget == fromString) {
			if(!updatingTextFromSelection) {
				updateRangeSelection();
			}
		} else if(event.widget == toString) {
			if(!updatingTextFromSelection) {
				updateRangeSelection();
			}
		}
	}
	
	/**
	 * Validates the four range fields and applies them to the selector. The checks run in order
	 * and stop at the first failure: the from statement, then the to statement, each of which must
	 * be a positive integer when not blank, and then that from does not exceed a set to. The
	 * failing check's message goes to the title area and OK is disabled; when nothing fails, the
	 * message is cleared and OK is enabled.
	 */
	private void updateRangeSelection() {
		String errorMessage = null;
		
		// Becomes false at the first failing check and gates every later step, including the
		// selector update.
		boolean update = true;
		
		int from = 0;
		int to = 0;
		
		if(update) {
			String fromStmt = fromStatement.getText().trim();
			if(!fromStmt.equals(new String())) {
				try {
					from = Integer.parseInt(fromStmt);
					// Zero or a negative number goes to the same catch as a parse failure, so "0",
					// "-4" and "abc" all give the numeric message.
					if(from <= 0) {
						throw new Exception();
					}
				} catch(Exception e) {
					errorMessage = UiPlugin.getString("EditAdvancedSelectionCopybookDialog.fromStatementNumeric");
					update = false;
				}
			}
		}
		
		if(update) {
			String toStmt = toStatement.getText().trim();
			if(!toStmt.equals(new String())) {
				try {
					to = Integer.parseInt(toStmt);
					if(to <= 0) {
						throw new Exception();
					}
				} catch(Exception e) {
					errorMessage = UiPlugin.getString("EditAdvancedSelectionCopybookDialog.toStatementNumeric");
					update = false;
				}
			}
		}
		
		// A blank to leaves to at 0, so from then has no upper bound; with from 12 and to 5 this
		// check fails and OK is disabled.
		if(update) {
			if(to > 0) {
				if(from > to) {
					errorMessage = UiPlugin.getString("EditAdvancedSelectionCopybookDialog.fromGreaterThanTo");
					update = false;
				}
			}
		}
		
		// Blank or unset values go to the selector as null; for example, a from of "3" with a
		// blank to gives (3, null, ...).
		if(update) {
			rangeSelector.setSelectionRange(
					from <= 0 ? null : Integer.valueOf(from), 
					to <= 0 ? null : Integer.valueOf(to),
					fromString.getText().trim().equals(new String()) ? null : fromString.getText().trim(),
					toString.getText().trim().equals(new String()) ? null : toString.getText().trim());
		}
		
		setErrorMessage(errorMessage);
		
		// The OK button can be absent or disposed when this runs, so it is checked before being
		// enabled.
		if (getButton(IDialogConstants.OK_ID) != null && !getButton(IDialogConstants.OK_ID).isDisposed()) {
			getButton(IDialogConstants.OK_ID).setEnabled(errorMessage == null);
		}
	}

	/**
	 * Mirrors a row range picked in the selector into the statement fields and clears both string
	 * fields. A row of 0 or less leaves the matching field blank. Only events from this dialog's
	 * own selector are handled.
	 */
	public void rangeSelected(Object source, int startRow, int endRow) {
		if(source == rangeSelector) {
			// Set before the setText calls below, whose modify events would otherwise run
			// updateRangeSelection, and cleared right after them.
			updatingTextFromSelection = true;
			
			fromStatement.setText(startRow <= 0 ? new String() : new Integer(startRow).toString());
			toStatement.setText(endRow <= 0 ? new String() : new Integer(endRow).toString());
			
			fromString.setText(new String());
			toString.setText(new String());
			
			updatingTextFromSelection = false;
			
			// The fields now hold the selector's whole-row range, so any earlier error no longer applies.
			setErrorMessage(null);
			if (getButton(IDialogConstants.OK_ID) != null && !getButton(IDialogConstants.OK_ID).isDisposed()) {
				getButton(IDialogConstants.OK_ID).setEnabled(true);
			}
		}
	}

}
