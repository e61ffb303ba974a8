/*
 * Collects data generation options for an allocation wizard: a record count, then either a fill
 * character choice or a template data set member, and whether to append. The constructor derives
 * the system name from the starting resource and builds the name validator and verify listener,
 * and createControl depends on both when it builds the widgets. Every edit or selection goes
 * through a shared listener into validatePage, which sets the error message and page completeness.
 * The getters templateString, fillChar, nlrecs and dispositionString read widgets directly, so
 * they work only after createControl; setTargetResource adjusts the append box to the chosen
 * target.
 */
package com.ibm.ftt.dataeditor.ui.wizards.alloc;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.validators.DatasetNameValidator;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.MVSBrowseDialog;
import com.ibm.ftt.dataeditor.ui.filters.SystemFilter;
import com.ibm.ftt.dataeditor.ui.listeners.DataSetNameVerifyListener;
import com.ibm.ftt.dataeditor.ui.listeners.IntegerVerifyListener;
import com.ibm.ftt.dataeditor.ui.validators.PDSMemberValidator;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for the data generation options
 */
public class GeneratePage extends WizardPage {

	private Composite composite = null;
	/**
	 * Resource the page was opened on, replaced by setTargetResource; used to find an associated
	 * template and to limit the browse dialog to its system.
	 */
	private IZOSResource zOSResource = null;
	/**
	 * Set only when the starting resource has the tmpl extension; it then seeds the template field
	 * instead of the associated template lookup.
	 */
	private IZOSResource zTemplate = null;
	/**
	 * Null when the constructor gets neither a z/OS resource nor an MVS file subsystem; passed
	 * unchanged to the validator and verify listener.
	 */
	private String systemName = null;
	private Composite templateSel;
	private Text template;
	private Button browse;
	private Button useFillChar;
	private Button useTemplates;
	private Button append;

	/**
	 * Routes every modify and selection event it is attached to into a full revalidation, so each
	 * field change re-checks the whole page.
	 */
	private class GeneratePageListener implements ModifyListener, SelectionListener {

		/* (non-Javadoc)
		 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
		 */
		public void modifyText(ModifyEvent me) {
			validatePage();
		}

		/* (non-Javadoc)
		 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetDefaultSelected(SelectionEvent arg0) {
			validatePage();
		}

		/* (non-Javadoc)
		 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetSelected(SelectionEvent arg0) {
			validatePage();
		}
	}

	private GeneratePageListener generalListener = new GeneratePageListener();


	/**
	 * Checks the record count first, then either the template name or the fill character depending
	 * on the selected radio; each failing check clears completeness and returns. It dereferences
	 * useTemplates and fillCharType, so no listener may fire it before those widgets exist.
	 */
	protected void validatePage() {
		try{
			// Empty text also throws NumberFormatException, so a blank count gets the same message
			// as an out-of-range one; e.g. an empty field fails while 0 and 99999999 pass.
			Integer intRecs = new Integer(nlrec.getText());
			if (intRecs.intValue() < 0 || intRecs.intValue() > 99999999){
				setErrorMessage(UiPlugin.getString("FMI.GeneratePage.Empty.NLRECS"));  //$NON-NLS-1$
				setPageComplete(false);
				return;
			}
		}
		catch (NumberFormatException nfe){
			setErrorMessage(UiPlugin.getString("FMI.GeneratePage.Empty.NLRECS"));  //$NON-NLS-1$
			setPageComplete(false);
			return;
		}

		if (useTemplates.getSelection()){
			String str = template.getText();
			// An empty name gets its own message; otherwise the validator's result becomes the
			// message, and completeness then follows from whether a message is set.
			if (str == null || str.isEmpty()){
				setErrorMessage(UiPlugin.getString("FMI.GeneratePage.Empty.Template"));  //$NON-NLS-1$
			} else {
				setErrorMessage(dsnv.isValidDatasetOrMember(str));
			}
			if (getErrorMessage() == null) {
				setPageComplete(true);
			} else {
				setPageComplete(false);
			}
		}
		else {

			// Index 2 is the hex entry; the parse only checks that the one or two characters are
			// hex digits. Index 1 needs one character; other indices need no check here.
			if(fillCharType.getSelectionIndex() == 1 && fillChar.getText().isEmpty()) {	/* Character fill character */
				// No message is shown for an empty character fill, but the page stays incomplete
				// until a character is typed.
				setErrorMessage(null);
				setPageComplete(false);
				return;
			}
			if(fillCharType.getSelectionIndex() == 2 ) {	/* Hex fill character */
				try {
					// Only whether parsing succeeds matters; the value is discarded. An empty hex
					// field also throws here and so reports the hex error.
					Integer.valueOf(fillChar.getText(), 16);
				} catch(NumberFormatException nfe) {
					setErrorMessage(UiPlugin.getString("FMI.GeneratePage.Invalid.Hex"));  //$NON-NLS-1$
					setPageComplete(false);
					return;
				}
			}
			
						
			setErrorMessage(null);
			setPageComplete(true);
		}
	}

	/**
	 * Any object other than a z/OS resource or MVS file subsystem leaves both resources and the
	 * system name null.
	 */
	public GeneratePage(Object zResource) {
		super( UiPlugin.getString("FMI.GeneratePage.Description")	/* name */, 
				UiPlugin.getString("FMI.GeneratePage.Description")	/* title */, 
				null										/* image descriptor */);					  //$NON-NLS-1$
		this.setDescription(UiPlugin.getString("FMI.GeneratePage.Message"));	/* description */	  //$NON-NLS-1$

		if (zResource instanceof IZOSResource){
			if ("tmpl".equals(PBResourceUtils.getExtension((IZOSResource)zResource))){ //$NON-NLS-1$
				zTemplate = (IZOSResource)zResource;
			}
			zOSResource = (IZOSResource)zResource;
			systemName = zOSResource.getSystem().getName();
		}
		else if (zResource instanceof MVSFileSubSystem){
			systemName = ((MVSFileSubSystem)zResource).getSystemProfileName();
		}

		dsnv = new DatasetNameValidator(systemName);
		dataSetVerifier = new DataSetNameVerifyListener(true, false);
		dataSetVerifier.setSystem(systemName);
	}

	/**
	 * Null in fill-character mode, which lets callers tell the two modes apart.
	 */
	public String templateString(){
		if (useTemplates.getSelection()){
			return template.getText();
		}
		else {
			return null;
		}
	}

	/**
	 * Append maps to MOD, otherwise OLD; setTargetResource forces OLD for partitioned data sets
	 * and members by clearing the box.
	 */
	public String dispositionString(){
		if (append.getSelection()){
			return "MOD"; //$NON-NLS-1$
		}
		else {
			return "OLD"; //$NON-NLS-1$
		}
	}

	public String nlrecs(){
		return nlrec.getText();
	}

	/**
	 * Builds the fill specification from the combo index: 0 gives the empty first entry, 1 wraps
	 * the character as C'A', 2 gives hex in X'..' form, and 3 to 5 return RAND, BIN or AN as
	 * listed. Null in template mode.
	 */
	public String fillChar(){
		if (!useTemplates.getSelection()){
			switch (fillCharType.getSelectionIndex()){
			case 0:
				return fillCharType.getText();
			case 1:
				return "C'" + fillChar.getText() + "'"; //$NON-NLS-2$//$NON-NLS-1$
			case 2:
				// Left-pads to two hex digits, e.g. F becomes 0F and the result X'0F'; the padding
				// is written back into the widget, whose modify listener revalidates.
				while(fillChar.getText().length() < 2)
				{
					fillChar.setText("0" + fillChar.getText()); //$NON-NLS-1$
				}					
				return "X'" + fillChar.getText() + "'";   //$NON-NLS-2$//$NON-NLS-1$
			default:
				return fillCharType.getText();
			}
		}
		else {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {

		composite = new Composite(parent, SWT.NONE);
		// Three columns: label plus record count spanning two, then radio, type combo and fill
		// text, then the template radio and a full-width group.
		composite.setLayout(new GridLayout(3, false));
		Label nlrecLabel = new Label(composite, SWT.NONE);
		nlrecLabel.setText(UiPlugin.getString("FMI.GeneratePage.NLRECS.prompt")); //$NON-NLS-1$
		nlrec = new Text(composite, SWT.BORDER);
		nlrec.addVerifyListener(new IntegerVerifyListener(false));
		nlrec.addModifyListener(generalListener);
		// Eight digits matches the 99999999 upper bound checked in validatePage.
		nlrec.setTextLimit(8);
		GridData gd = new GridData();
		gd.minimumWidth = 80;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = 2;
		nlrec.setLayoutData(gd);
		
		useFillChar = new Button(composite, SWT.RADIO);
		useFillChar.setText(UiPlugin.getString("FMI.GeneratePage.FillChar.Prompt")); //$NON-NLS-1$
		useFillChar.setSelection(true);
		useFillChar.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent arg0) {	
				widgetSelected(arg0);
			}

			public void widgetSelected(SelectionEvent arg0) {
				if(useFillChar.getSelection()) {
					useTemplates.setSelection(false);
				}
			}
		});
		
		fillCharType = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		// Order matters: validatePage and fillChar() treat index 1 as character and 2 as hex,
		// index 0 is empty and the rest are fixed keywords.
		fillCharType.add(""); //$NON-NLS-1$
		fillCharType.add(UiPlugin.getString("FMI.GeneratePage.character.prompt"));  //$NON-NLS-1$
		fillCharType.add(UiPlugin.getString("FMI.GeneratePage.hex.prompt"));  //$NON-NLS-1$
		fillCharType.add("RAND"); //$NON-NLS-1$
		fillCharType.add("BIN"); //$NON-NLS-1$
		fillCharType.add("AN"); //$NON-NLS-1$
		fillCharType.select(0);
		
		fillChar = new Text(composite, SWT.BORDER);
		fillChar.setTextLimit(2);
		// Starts disabled because index 0 is selected and needs no value.
		fillChar.setEnabled(false);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.minimumWidth = 20;
		fillChar.setLayoutData(gd);
		fillChar.addModifyListener(generalListener);
		
		// Registered before the enabling listener, so validation first sees the new index; any
		// setText on fillChar below fires its modify listener and validates again.
		fillCharType.addSelectionListener(generalListener);
		fillCharType.addSelectionListener( new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent se) {
				widgetSelected(se);
			}

			public void widgetSelected(SelectionEvent se) {
				switch (fillCharType.getSelectionIndex()){
				case 0:
					fillChar.setText(""); //$NON-NLS-1$
					fillChar.setEnabled(false);
					break;
				case 1:
					fillChar.setEnabled(true);
					// Switching from hex to character keeps only the first character, e.g. 4F
					// becomes 4.
					fillChar.setTextLimit(1);
					if (fillChar.getText().length() > 1){
						fillChar.setText(fillChar.getText(0, 1));
					}
					break;
				case 2:
					fillChar.setEnabled(true);
					fillChar.setTextLimit(2);
					break;
				default:
					fillChar.setText(""); //$NON-NLS-1$
					fillChar.setEnabled(false);
					break;	
				}

			}
		});
		

		useTemplates = new Button(composite, SWT.RADIO);
		useTemplates.setText(UiPlugin.getString("FMI.GeneratePage.Use.Template")); //$NON-NLS-1$
		useTemplates.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent arg0) {
				widgetSelected(arg0);
			}

			public void widgetSelected(SelectionEvent arg0) {
				// SWT also sends this event when the radio loses selection, so the else branch
				// restores the fill widgets when fill-character mode is chosen again.
				for (Control ctr: templateSel.getChildren()){
					ctr.setEnabled(useTemplates.getSelection());
				}
				fillCharType.setEnabled(!useTemplates.getSelection());
				if (useTemplates.getSelection()){
					fillChar.setEnabled(false);
					useFillChar.setSelection(false);

				}
				else {
					switch (fillCharType.getSelectionIndex()){
					case 1:
						fillChar.setEnabled(true);
						fillChar.setTextLimit(1);
						if (fillChar.getText().length() > 1){
							fillChar.setText(fillChar.getText(0, 1));
						}
						break;
					case 2:
						fillChar.setEnabled(true);
						fillChar.setTextLimit(2);
						break;
					default:
						fillChar.setText(""); //$NON-NLS-1$
						fillChar.setEnabled(false);
						break;	
					}
				}
			}			
		});
		useTemplates.addSelectionListener(generalListener);

		templateSel = new Group(composite, SWT.NONE);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.horizontalSpan = 3;
		templateSel.setLayoutData(gd);
		templateSel.setLayout(new GridLayout(3, false));

		Label fromLabel = new Label(templateSel, SWT.NONE);
		fromLabel.setText(UiPlugin.getString("FMI.GeneratePage.Template.Prompt")); //$NON-NLS-1$
		template = new Text(templateSel, SWT.SINGLE | SWT.BORDER);
		template.addVerifyListener(dataSetVerifier);
		// Added before the prefill below, so setting the name already runs validatePage; the
		// widgets it reads exist by this point.
		template.addModifyListener(generalListener);
		
		/* set template name if the selected resource was a template */
		if(zTemplate != null) {
			if (zTemplate instanceof IZOSDataSetMember) {
				String name = ((IZOSDataSetMember)zTemplate).getDataset().getName();
				name += "(" + ((IZOSDataSetMember)zTemplate).getNameWithoutExtension() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
				template.setText(name);
			}
		}
		else /* otherwise use the template associated with the selected resource */
		if(zOSResource != null) {
			// Otherwise falls back to the template name linked to the current resource, if one is
			// found.
			String templateName = ClientUtilities.getTemplateName(zOSResource); 
			if(templateName != null) {
				template.setText(templateName);
			}
		}
		
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.minimumWidth = 100;
		template.setLayoutData(gd);
		browse = new Button(templateSel, SWT.PUSH);
		browse.setText(UiPlugin.getString("FMI.Util.Browse")); //$NON-NLS-1$
		browse.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent arg0) {
				widgetSelected(arg0);
			}

			public void widgetSelected(SelectionEvent arg0) {
				browse(template);
			}
		});

		// Template controls start disabled because the fill-character radio is selected initially.
		for (Control ctr: templateSel.getChildren()){
			ctr.setEnabled(useTemplates.getSelection());
		}

		append = new Button(composite, SWT.CHECK);
		append.setText(UiPlugin.getString("FMI.Util.Append")); //$NON-NLS-1$
		
		// With the record count still empty this shows the record-count error, so the page starts
		// incomplete.
		validatePage();
		setControl(composite);
	}

	/**
	 * Partitioned data sets and members get append unchecked and disabled; any other target
	 * re-enables it without changing its check state.
	 */
	public void setTargetResource(IZOSResource resource){
		zOSResource = resource;
		
		if (zOSResource instanceof IZOSPartitionedDataSet || zOSResource instanceof IZOSDataSetMember){
			append.setEnabled(false);
			append.setSelection(false);
		}
		else{
			append.setEnabled(true);
		}
	}

	/**
	 * Single-selection member browser, limited to the current resource's system when one is known;
	 * only a data set member result is written, as DATASET(MEMBER), and that edit revalidates the
	 * page.
	 */
	protected void browse(Text field) {
		MVSBrowseDialog dlg = new MVSBrowseDialog(getShell(),true);
		
	    dlg.setTitle(UiPlugin.getString("PDSMemberSelectionComposite.selectPDSMemberTitle"));		 //$NON-NLS-1$
	    dlg.setMessage(UiPlugin.getString("PDSMemberSelectionComposite.selectPDSMemberMessage")); //$NON-NLS-1$
		dlg.setAllowMultiple(false);
		dlg.setValidator(new PDSMemberValidator());
		
		if(zOSResource != null)
			dlg.addFilter(new SystemFilter(zOSResource.getSystem()));
		
		if ( dlg.open() == Window.OK) {
			Object o = dlg.getFirstResult();
			if (o instanceof MVSFileResource) {
				IZOSResource resource =((MVSFileResource)o).getZOSResource();
				if (resource instanceof IZOSDataSetMember) {
					
					IZOSDataSetMember zResource = (IZOSDataSetMember) resource;					
					String name = zResource.getDataset().getName();
					name += "(" + zResource.getNameWithoutExtension() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
					field.setText(name);
				}
			}
		}
	}
	
	/**
	 * Built in the constructor: the verify listener is attached in createControl and the validator
	 * is used by validatePage.
	 */
	private DatasetNameValidator dsnv;
	private DataSetNameVerifyListener dataSetVerifier;
	private Text nlrec;
	private Combo fillCharType;
	private Text fillChar;
	private Text memberName;
	private boolean partitioned;
	
	/**
	 * Returns the member name text only when partitioned is true, otherwise null.
	 */
	public String memberName()
	{
		if (partitioned)
		{
			return memberName.getText();
		}
		else
		{
			return null;
		}
	}
}
