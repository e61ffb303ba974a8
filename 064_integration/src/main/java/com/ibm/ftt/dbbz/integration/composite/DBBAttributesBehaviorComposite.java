/*
 * Builds a panel of three radio buttons for choosing where file attributes come from: the
 * .gitattributes files found for the resource (index 0), the project attributes file (index 1), or
 * a single file the user browses to (index 2). The initial choice is read from the shared
 * intermediateValues object. Every radio change and every file pick is written back to that
 * object. Each radio's listener records its index and calls one select method, which enables only
 * the widgets of that choice; setEnabled greys everything or restores the state of the current
 * choice. When expandArea is set, the panel sits in a collapsible section whose title, while
 * collapsed, sums up the selected choice.
 */
package com.ibm.ftt.dbbz.integration.composite;

import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildIntermediateValues;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.dbbz.integration.util.DBBzWidgetUtil;
import com.ibm.ftt.dbbz.integration.wizards.DBBzSelectBuildScriptDialog;
import com.ibm.idz.system.utils2.EGitTeamFileUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;

public class DBBAttributesBehaviorComposite extends Composite {

	public static final String COPY_RIGHT = "";//$NON-NLS-1$
	
	/**
	 * Shared wizard state: supplies the initial choice, the project path and the chosen file, and
	 * receives every change made here.
	 */
	public final DBBzUserBuildIntermediateValues intermediateValues;

	/** The label of the attribute file selection */
	private Label changeAttributeLabel;

	/** Button to browse for an attribute file */
	public Button changeAttributeButton;

	/**
	 * The three radio buttons of this instance.
	 */
	public Button[] choice = new Button[3];
	
	/**
	 * Read-only field showing the chosen single attribute file; its widget data holds the matching
	 * IFile or IRemoteFile, which seeds the browse dialog.
	 */
	public Text attributeScriptText;

	public Text projectAttributeText;

	/**
	 * One read-only field per .gitattributes file found for the resource, in the order returned;
	 * an empty array when none were found.
	 */
	public Text[] cascadeAttributeTexts;

	
	/**
	 * Builds the collapsed section title: the radio label alone for traversal, or the label
	 * followed by a space and the project path or chosen file path. For example, with radio 2
	 * selected and the field holding /u/attrs, it returns that radio's label plus " /u/attrs". It
	 * returns null when no radio exists or none is selected, and callers then fall back to the
	 * default title.
	 */
	protected String getSelectedButtonCompressedText() {
		if (choice[0]!=null && choice[0].getSelection()) {
			return choice[0].getText();
		}
		else
		if (choice[1]!=null && choice[1].getSelection()) {
			return choice[1].getText() + " " +
				  intermediateValues.getProjectAttributesFilePath();	
		}
		else
		if (choice[2]!=null && choice[2].getSelection()) {
			String value = attributeScriptText==null? "" : attributeScriptText.getText();
			return choice[2].getText() + " " + 
					value;
		}
		else
			return null;
	}
	
	/**
	 * Because getSelected falls back to 0, this returns the first radio even when none is
	 * selected.
	 */
	protected Button getSelectedButton() {
		return choice[getSelected()];
	}
	
	/**
	 * Returns the index of the first selected radio; it also returns 0 when none is selected, so
	 * "traversal selected" and "nothing selected" look the same to callers.
	 */
	public int getSelected() {
		for(int selected = 0; selected < choice.length; selected++) {
			if (choice[selected] != null && choice[selected].getSelection()) {
				return selected;
			}
		}
		return 0;
	}
	
	/**
	 * Constructor
	 * 
	 * @param parent composite's parent
	 */
	public DBBAttributesBehaviorComposite(Composite parent, int style, final IResource resource, boolean expandArea, final DBBzUserBuildIntermediateValues intermediateValues, final ModifyListener modifyListener, SelectionListener selectListener) {
		super(parent, style);

		// Single column layout
		GridLayout layout = new GridLayout(1, false);

		// Set layout of the page
		this.setLayout(layout);
		this.setFont(parent.getFont());
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		// Spans two columns of the parent's grid and fills it horizontally.
		this.setLayoutData(data);
		
		this.intermediateValues = intermediateValues;

		GridData expandGridData;
		ExpandableComposite expand;
		Composite composite;

		// Both branches leave composite as the parent of every choice widget; only the collapsible
		// wrapper differs.
		if(expandArea) 	{
			int defaultExpandStyles = ExpandableComposite.TWISTIE | ExpandableComposite.TREE_NODE | ExpandableComposite.EXPANDED;

			expand = new ExpandableComposite(this, defaultExpandStyles);
			expandGridData = new GridData(SWT.FILL, SWT.FILL, true, false);
			expand.setLayoutData(expandGridData);

			composite = new Composite(expand, SWT.SINGLE);
			GridData tableGrid = new GridData(SWT.FILL, SWT.FILL, true, false);
			composite.setLayoutData(tableGrid);
			GridLayout tableLayout = new GridLayout(1, false);
			tableLayout.marginWidth = 20;
			composite.setLayout(tableLayout);

			expand.setClient(composite);
			// The section is created with the EXPANDED style, and during construction no radio
			// exists yet, so the collapsed branch would get null and also use the default title.
			boolean expanded = expand.isExpanded();
			if (expanded) {
				expand.setText(Messages.UserBuildWizardAttributes_Select_Twist);
			}
			else {
				String buttonCompressedText = getSelectedButtonCompressedText();
				if (buttonCompressedText!=null) {
					expand.setText(buttonCompressedText);
				}
				else {
					expand.setText(Messages.UserBuildWizardAttributes_Select_Twist);
				}
			}
			expand.addExpansionListener(new ExpansionAdapter() {
				public void expansionStateChanged(ExpansionEvent expansionEvent) {
					boolean expanded = expansionEvent.getState();
					// The section claims extra vertical space only while open, so a collapsed
					// section does not leave a gap.
					expandGridData.grabExcessVerticalSpace = expanded;
					if (expanded) {
						expand.setText(Messages.UserBuildWizardAttributes_Select_Twist);
					}
					else {
						String buttonCompressedText = getSelectedButtonCompressedText();
						if (buttonCompressedText!=null) {
							expand.setText(buttonCompressedText);
						}
						else {
							expand.setText(Messages.UserBuildWizardAttributes_Select_Twist);
						}
					}
					// Packing and requesting a layout lets the parent resize around the new title
					// and open or closed state.
					expand.pack();
					expand.requestLayout();
					expand.redraw();
				}
			});

		} 	else {
			composite = new Composite(this, SWT.SINGLE);
			GridData tableGrid = new GridData(SWT.FILL, SWT.FILL, true, false);
			composite.setLayoutData(tableGrid);
			GridLayout tableLayout = new GridLayout(1, false);
			tableLayout.marginWidth = 20;
			composite.setLayout(tableLayout);
		}

		// This layout is shared by the sub-composites that hold each choice's widgets and indents
		// them by 10 pixels under their radio.
		GridLayout glayout = new GridLayout();
		glayout.numColumns = 1;
		glayout.marginHeight = 0;
		glayout.marginWidth = 10;

		// The same layout data is reused for the first two radios.
		GridData buttonData = new GridData(GridData.FILL_HORIZONTAL);
		buttonData.widthHint = 25;
		buttonData.horizontalSpan = 2;
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		gd.horizontalSpan = 1;

		// Traverse .gitattributes files
		choice[0] = DBBzWidgetUtil.createRadioButton(composite, Messages.UserBuildWizardAttributes_Select_Traversal);
		choice[0].setLayoutData(buttonData);

		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 100;
		gd.horizontalSpan = 1;
		gd.grabExcessHorizontalSpace = true;
		gd.minimumHeight = 400;

		Composite useProperAttributesComposite = new Composite(composite, SWT.NONE);
		useProperAttributesComposite.setFont(composite.getFont());
		useProperAttributesComposite.setLayoutData(gd);
		useProperAttributesComposite.setLayout(glayout);

		// Each .gitattributes file found for the resource gets a read-only field with its
		// workspace path and a tooltip naming it; with no files, no fields are created.
		List<IFile> gitAttributesFiles = EGitTeamFileUtils.getAllGitAttributeFilesFor(resource);
		int gitattributesFileCount = gitAttributesFiles.size();
		List<Text> textList = new ArrayList<Text>(gitattributesFileCount);
		for(IFile gitAttributesFile : gitAttributesFiles) {
			String gitattributesFileLocationString = gitAttributesFile.getFullPath().toOSString();
			Text textField = new Text(useProperAttributesComposite, SWT.SINGLE);
			gd = new GridData(GridData.FILL_HORIZONTAL);
			textField.setLayoutData(gd);
			textField.setText(gitattributesFileLocationString);
			textField.setToolTipText(Messages.bind(Messages.UserBuildWizardAttributes_Select_Traversal_Tooltip, gitattributesFileLocationString));

			textList.add(textField);
			textField.setEditable(false);
		} // for each .gitattributes file
		cascadeAttributeTexts = textList.toArray(new Text[ textList.size() ]);
		
		

		// Use default attributes from project
		choice[1] = DBBzWidgetUtil.createRadioButton(composite, Messages.UserBuildWizardAttributes_Select_Project);
		choice[1].setLayoutData(buttonData);

		Composite useExistingAttributesComposite = new Composite(composite, SWT.NONE);
		useExistingAttributesComposite.setFont(composite.getFont());
		GridData useExistingAttributesData = new GridData(GridData.FILL_HORIZONTAL);
		useExistingAttributesData.widthHint = 25;
		useExistingAttributesData.horizontalSpan = 1;
		useExistingAttributesComposite.setLayoutData(useExistingAttributesData);
		useExistingAttributesComposite.setLayout(glayout);
		
		projectAttributeText = new Text(useExistingAttributesComposite, SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		gd.horizontalAlignment = GridData.FILL;
		gd.horizontalSpan = 1;
		projectAttributeText.setLayoutData(gd);
		projectAttributeText.setEditable(false);
		
		// The project option is usable only when a non-empty project attributes path exists;
		// otherwise both its radio and its field are disabled.
		String projAttrPath = intermediateValues.getProjectAttributesFilePath();
		if (projAttrPath!=null && !projAttrPath.isEmpty()) {
			projectAttributeText.setText(projAttrPath);
			projectAttributeText.setToolTipText(Messages.bind(Messages.UserBuildWizardAttributes_Select_Project, projAttrPath));
		}
		else {
			choice[1].setEnabled(false);
			projectAttributeText.setEnabled(false);
		}
		
		// Select attribute file from ...
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		gd.horizontalAlignment = GridData.FILL;
		gd.horizontalSpan = 1;
		choice[2] = DBBzWidgetUtil.createRadioButton(composite, Messages.UserBuildWizardAttributes_Select_Choice);
		choice[2].setLayoutData(gd);

		Composite useProvidedSingleAttributesComposite = new Composite(composite, SWT.NONE);
		useProvidedSingleAttributesComposite.setFont(composite.getFont());
		GridData useProvidedSingleAttributesData = new GridData(GridData.FILL_BOTH);
		useProvidedSingleAttributesData.widthHint = 25;
		useProvidedSingleAttributesData.horizontalSpan = 1;
		useProvidedSingleAttributesComposite.setLayoutData(useProvidedSingleAttributesData);
		useProvidedSingleAttributesComposite.setLayout(glayout);
		
		// Replaces the one-column layout set just above with two columns, so the label and the
		// button composite sit side by side and the file field falls on the next row.
		GridLayout useExistingAttributesCompositeLayout = new GridLayout();
		useExistingAttributesCompositeLayout.numColumns = 2;
		useExistingAttributesCompositeLayout.makeColumnsEqualWidth = false;
		useProvidedSingleAttributesComposite.setLayout(useExistingAttributesCompositeLayout);

		// Label for the attribute file
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		gd.horizontalAlignment = GridData.FILL;
		gd.horizontalSpan = 1;
		changeAttributeLabel = DBBzWidgetUtil.createLabel(useProvidedSingleAttributesComposite, Messages.UserBuildWizardPage_Select_Encoding_File, gd);

		Composite c = new Composite(useProvidedSingleAttributesComposite, SWT.NONE);
		gd = new GridData();
		gd.horizontalAlignment = GridData.END;
		gd.verticalAlignment = GridData.END;
		gd.horizontalSpan = 1;
		gd.verticalSpan = 2;
		// Spans two rows so the browse button lines up at the bottom right beside both the label
		// and the file field.
		c.setLayoutData(gd);
		GridLayout l = new GridLayout();
		l.numColumns = 1;
		l.marginHeight = 0;
		l.marginWidth = 0;
		c.setLayout(l);
		
		gd = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL);
		gd.verticalAlignment = GridData.VERTICAL_ALIGN_END;
		gd.horizontalSpan = 1;
		gd.verticalSpan = 1;
		changeAttributeButton = DBBzWidgetUtil.createPushButton(c,
				Messages.UserBuildWizardPage_BrowseBuildDefButton,
				SWT.END, gd);
		// Opens the browse dialog seeded with the current file object and the remote system. On OK
		// it stores the picked file as local or remote, clears the other kind, sets the
		// remote-encoding flag to match, and only then updates the field's text and data. The
		// field is created further down, but this handler runs only after construction, so the
		// reference is valid by then.
		changeAttributeButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				DBBzSelectBuildScriptDialog dlg = new DBBzSelectBuildScriptDialog(
						attributeScriptText.getData(), intermediateValues.getRemoteSystemValue(), getShell(),
						Messages.DBBzSelectEncodingDialog_Browse_Local);
				dlg.setAttribute(true);
				
				if (dlg.open() == Window.OK) {
					if (dlg.isScriptLocal()) {
						IFile localFile = dlg.getLocalFile();
						intermediateValues.setRemoteEncoding(false);
						// For a local pick, the stored value is the workspace path in OS form.
						intermediateValues.setAttributeScriptTextValue(localFile.getFullPath().toOSString());
						intermediateValues.setRemoteAttributeScriptTextData(null);
						intermediateValues.setLocalAttributeScriptTextData(localFile);
						attributeScriptText.setText(intermediateValues.getAttributeScriptTextValue());
						attributeScriptText.setData(localFile);
					} else {
						IRemoteFile remoteFile = dlg.getRemoteFile();
						intermediateValues.setRemoteEncoding(true);
						// For a remote pick, the stored value is the remote absolute path.
						intermediateValues.setAttributeScriptTextValue(remoteFile.getAbsolutePath());
						intermediateValues.setRemoteAttributeScriptTextData(remoteFile);
						intermediateValues.setLocalAttributeScriptTextData(null);
						attributeScriptText.setText(intermediateValues.getAttributeScriptTextValue());
						attributeScriptText.setData(remoteFile);
					}
				}

			}

		});
		((GridData) changeAttributeButton.getLayoutData()).widthHint = changeAttributeButton
				.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
		
		// updates accessible button text from label
		DBBzUserBuildUtil.addBrowseButtonAccessibleListener(changeAttributeButton, Messages.UserBuildWizardPage_Select_Encoding_File);

		/*
		 * Selected attribute file text.
		 */
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		gd.horizontalSpan = 1;
		attributeScriptText = DBBzWidgetUtil.createText(useProvidedSingleAttributesComposite, "", gd, //$NON-NLS-1$
				Messages.UserBuildPreferencePage_Attribute_File_ToolTip);
		attributeScriptText.setEditable(false);
		// The field starts with the path already held in intermediateValues, so reopening the page
		// shows the earlier choice.
		attributeScriptText.setText(intermediateValues.getAttributeScriptTextValue());
		// When a change carries a file object in its event data, that object is stored as the
		// local or remote file and the other kind is cleared, so at most one of the two is set.
		attributeScriptText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				if (e.data instanceof IRemoteFile) {
					intermediateValues.setRemoteAttributeScriptTextData((IRemoteFile) e.data);
					intermediateValues.setLocalAttributeScriptTextData(null);
				} else if (e.data instanceof IFile) {
					intermediateValues.setRemoteAttributeScriptTextData(null);
					intermediateValues.setLocalAttributeScriptTextData((IFile) e.data);
				}
			}
		});
		
		// Mirrors the field text into intermediateValues, stores any file object carried by the
		// event the same way as the verify listener, then forwards the event to the caller's
		// listener so the page can react.
		attributeScriptText.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				intermediateValues.setAttributeScriptTextValue(attributeScriptText.getText());
				if (e.data instanceof IRemoteFile) {
					intermediateValues.setRemoteAttributeScriptTextData((IRemoteFile) e.data);
					intermediateValues.setLocalAttributeScriptTextData(null);
				} else if (e.data instanceof IFile) {
					intermediateValues.setRemoteAttributeScriptTextData(null);
					intermediateValues.setLocalAttributeScriptTextData((IFile) e.data);
				}
				modifyListener.modifyText(e);
			}
		});
		
		// Links to selection events
/* Traversal */		
choice[0].addSelectionListener(new SelectionAdapter() {

	// Records the traversal choice, then enables only the .gitattributes fields.
	public void widgetSelected(SelectionEvent arg0) {
		intermediateValues.setAttributesOriginChoice(0);
		selectProperAttributes();
	}

});

choice[1].addSelectionListener(new SelectionAdapter() {

	public void widgetSelected(SelectionEvent arg0) {
		// Records the project choice, then enables only the project field.
		intermediateValues.setAttributesOriginChoice(1);
		selectExistingAttributes();
	}

});
choice[2].addSelectionListener(new SelectionAdapter() {
				
				public void widgetSelected(SelectionEvent arg0) {
					// Records the single-file choice, then enables the label, browse button and
					// file field.
					intermediateValues.setAttributesOriginChoice(2);
					selectProvidedSingleAttributes();
				}

			});

 // The caller's listener is added after the internal ones; SWT calls listeners in the order they
 // were added, so it sees intermediateValues already updated.
 for(final Button radio : choice) {
	 radio.addSelectionListener(selectListener);
 }
		
		// Initial selection
		switch (intermediateValues.getAttributesOriginChoice()) {
		case 0:
			choice[0].setSelection(true);
			selectProperAttributes();
			break;
		case 1:
			choice[1].setSelection(true);
			selectExistingAttributes();
			break;
		case 2:
			choice[2].setSelection(true);
			selectProvidedSingleAttributes();
			break;
		default :
			choice[0].setSelection(true);
			selectProperAttributes();
		} // Initial selection
		
	} // Constructor
	
	/**
	 * Every select method sets the same five widget groups, each guarded against null so it is
	 * harmless before those widgets exist. Here only the .gitattributes fields are enabled, and
	 * the label is greyed.
	 */
	protected void selectProperAttributes() {
		if (changeAttributeLabel != null) {
			changeAttributeLabel.setForeground(changeAttributeLabel.getDisplay().getSystemColor(SWT.COLOR_GRAY));
		}
		if (changeAttributeButton != null) {
			changeAttributeButton.setEnabled(false);
		}
		if (attributeScriptText != null) {
			attributeScriptText.setEnabled(false);
		}
		if (projectAttributeText != null) {
			projectAttributeText.setEnabled(false);
		}
		if (cascadeAttributeTexts != null) {
			for(int i = 0; i < cascadeAttributeTexts.length; i++) {
				cascadeAttributeTexts[i].setEnabled(true);
			}
		}
	}
	
	/**
	 * Only the project path field is enabled; the label, browse button, file field and
	 * .gitattributes fields are disabled or greyed.
	 */
	protected void selectExistingAttributes() {
		if (changeAttributeLabel != null) {
			changeAttributeLabel.setForeground(changeAttributeLabel.getDisplay().getSystemColor(SWT.COLOR_GRAY));
		}
		if (changeAttributeButton != null) {
			changeAttributeButton.setEnabled(false);
		}
		if (attributeScriptText != null) {
			attributeScriptText.setEnabled(false);
		}
		if (projectAttributeText != null) {
			projectAttributeText.setEnabled(true);
		}
		if (cascadeAttributeTexts != null) {
			for(int i = 0; i < cascadeAttributeTexts.length; i++) {
				cascadeAttributeTexts[i].setEnabled(false);
			}
		}
	}

	/**
	 * A null foreground returns the label to its default color. The browse button and file field
	 * are enabled, while the project and .gitattributes fields are disabled.
	 */
	protected void selectProvidedSingleAttributes() {
		if (changeAttributeLabel != null) {
			changeAttributeLabel.setForeground(null);
		}
		if (changeAttributeButton != null) {
			changeAttributeButton.setEnabled(true);
		}
		if (attributeScriptText != null) {
			attributeScriptText.setEnabled(true);
		}
		if (projectAttributeText != null) {
			projectAttributeText.setEnabled(false);
		}		
		if (cascadeAttributeTexts != null) {
			for(int i = 0; i < cascadeAttributeTexts.length; i++) {
				cascadeAttributeTexts[i].setEnabled(false);
			}
		}
	}
	
	/**
	 * Greys or disables every dependent widget; setEnabled uses this when the whole panel is
	 * turned off.
	 */
	protected void selectNoAttributes() {
		if (changeAttributeLabel != null) {
			changeAttributeLabel.setForeground(changeAttributeLabel.getDisplay().getSystemColor(SWT.COLOR_GRAY));
		}
		if (changeAttributeButton != null) {
			changeAttributeButton.setEnabled(false);
		}
		if (attributeScriptText != null) {
			attributeScriptText.setEnabled(false);
		}
		if (projectAttributeText != null) {
			projectAttributeText.setEnabled(false);
		}
		if (cascadeAttributeTexts != null) {
			for(int i = 0; i < cascadeAttributeTexts.length; i++) {
				cascadeAttributeTexts[i].setEnabled(false);
			}
		}
	}
	
	/**
	 * Reapplies the widget state for the selected radio. When no radio is selected, getSelected
	 * gives 0, so traversal is selected and applied.
	 */
	protected void selectCurrentAttributes() {
		int selected = getSelected();
		switch(selected) {
		case 0:
			choice[0].setSelection(true);
			selectProperAttributes();			
			break;
		case 1:
			choice[1].setSelection(true);
			selectExistingAttributes();			
			break;
		case 2:
			choice[2].setSelection(true);
			selectProvidedSingleAttributes();			
			break;
		default:
			choice[0].setSelection(true);
			selectProperAttributes();			
		} // switch
		
	} // selectCurrentAttributes

	/**
	 * The radios are switched first. Turning off greys all dependent widgets, while turning on
	 * reapplies the current choice instead of enabling everything. The composite itself is
	 * switched last.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		for(final Button radio : this.choice) {
			radio.setEnabled(enabled);
		}
		
		// update the dependent widgets
		if (!enabled) {
			selectNoAttributes();
		}
		else {
			selectCurrentAttributes();
		}
		
		super.setEnabled(enabled);
	} // setEnabled

}
