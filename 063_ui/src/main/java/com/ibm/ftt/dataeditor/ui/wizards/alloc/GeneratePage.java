/*
 * Builds a wizard page that gathers how records are generated: a record count, then either a fill
 * pattern (empty, character, hex or one of the fixed keywords) or a template data set member, and
 * whether to append. Every input change runs validatePage, which sets the error message and page
 * completion from the current widget state. The wizard reads the choices through templateString,
 * fillChar, nlrecs and dispositionString. These read the widgets directly, so createControl must
 * have run first. setTargetResource can later turn off appending when the target is partitioned or
 * a member.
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

public class GeneratePage extends WizardPage {

	
	private Composite composite;
	private IZOSResource zOSResource;
	/**
	 * Set only when the constructor's resource has the tmpl extension; createControl then prefills
	 * the template field from it.
	 */
	private IZOSResource zTemplate;
	private Text nlrec;
	private Text template;
	
	/**
	 * Host name bound into the name validator and verify listener; stays null when the constructor
	 * gets neither a z/OS resource nor a subsystem.
	 */
	private String systemName;
	private Composite templateSel;
	private Button browse;
	//Revalidates the page on any change
	private class GeneratePageListener implements ModifyListener, SelectionListener {  

		//Handle any modification to text fields
		public void modifyText(ModifyEvent e) {
			validatePage();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			validatePage();
		}

		public void widgetSelected(SelectionEvent e) {
			validatePage();
			return;
		}
	}

	/**
	 * One shared instance is attached to the count field, fill character field, fill type combo,
	 * template radio and template name field.
	 */
	private GeneratePageListener generalListener = new GeneratePageListener();
	private DatasetNameValidator dsnv;
	private Button useFillChar;
	private DataSetNameVerifyListener dataSetVerifier;
	private Button useTemplates;
	private Button append;
	private Combo fillCharType;
	private Text fillChar;
	private boolean partitioned;
	private Text memberName;
	
	/**
	 * Checks run in order and stop at the first failure: the count first, then either the template
	 * name or the fill character, depending on which radio is selected.
	 */
	protected void validatePage() {
		//validate number of records
		try {
			// Blank text throws NumberFormatException, so an empty count gets the same message as
			// an out-of-range one.
			Integer intRecs = new Integer(nlrec.getText());
			if (intRecs.intValue() < 0 || intRecs.intValue() > 99999999 ) {
				setErrorMessage(UiPlugin.getString("FMI.GeneratePage.Empty.NLRECS"));
				setPageComplete(false);
				return;
			}
		} catch (NumberFormatException nfe) {
			setErrorMessage(UiPlugin.getString("FMI.GeneratePage.Empty.NLRECS"));
			setPageComplete(false);
			return;
		}
		
		//validate template name
		if (useTemplates.getSelection()) {
			String text = template.getText();
			if (text == null || text.isEmpty()) {
				setErrorMessage(UiPlugin.getString("FMI.GeneratePage.Empty.Template"));
			} else { 
				// The validator's result becomes the error message as is, so a null result lets
				// the page complete below.
				setErrorMessage(dsnv.isValidDatasetOrMember(text));
			}
			if (getErrorMessage() == null) {
				setPageComplete(true);
			} else {
				setPageComplete(false);
			}
		} else {
			//If character, the fill char must be given
			if (fillCharType.getSelectionIndex() == 1 && fillChar.getText().isEmpty()) {
				setErrorMessage(null);
				setPageComplete(false);
				return;
			}
			//If hexadecimal, the fill char must be a valid hex number
			if (fillCharType.getSelectionIndex() == 2) {
				try {
					// Parses only to check the format and discards the value; for example F or 0A
					// pass, G1 fails.
					Integer.valueOf(fillChar.getText(), 16);
				} catch (NumberFormatException nfe) {
					setErrorMessage(UiPlugin.getString("FMI.GeneratePage.Invalid.Hex"));
					setPageComplete(false);
					return;
				}
			}	
			// Any other fill type needs nothing more, so the page completes once the count is
			// valid.
			setErrorMessage(null);
			setPageComplete(true);
		}
	}
	
	public GeneratePage(Object zResource) {
		// The same description string serves as both page name and title.
		super(UiPlugin.getString("FMI.GeneratePage.Description"), UiPlugin.getString("FMI.GeneratePage.Description"), null); //$NON-NLS-1$ //$NON-NLS-2$
		setDescription(UiPlugin.getString("FMI.GeneratePage.Message")); //$NON-NLS-1$
		if (zResource instanceof IZOSResource) {
			// A tmpl resource is kept as the initial template and still becomes the target
			// resource below.
			if ("tmpl".equals(PBResourceUtils.getExtension(((IZOSResource)zResource)))) {
				zTemplate = (IZOSResource) zResource;
			}
			zOSResource = (IZOSResource) zResource;
			systemName = zOSResource.getSystem().getName();
		} else if (zResource instanceof MVSFileSubSystem) {
			systemName = ((MVSFileSubSystem)zResource).getSystemProfileName();
		}
		// The validator and verify listener are bound to systemName here; a later
		// setTargetResource does not rebind them.
		dsnv = new DatasetNameValidator(systemName);
		dataSetVerifier = new DataSetNameVerifyListener(true, false);
		dataSetVerifier.setSystem(systemName);
	}

	/**
	 * Returns null in fill-character mode, so callers can tell which mode is active.
	 */
	public String templateString() {
		if (useTemplates.getSelection()) {
			return template.getText();
		}
		return null;
	}

	/**
	 * MOD when append is ticked, otherwise OLD; setTargetResource clears the box for partitioned
	 * data sets and members, giving OLD.
	 */
	public String dispositionString(){
		if (append.getSelection()) {
			return "MOD"; //$NON-NLS-1$
		}
		return "OLD"; //$NON-NLS-1$
	}
	
	/**
	 * Returns the raw text, which can still be empty or unparsable before the page is complete.
	 */
	public String nlrecs() {
		return nlrec.getText();
	}
	
	/**
	 * Formats the fill setting as a literal: character Z gives C'Z', hex A is padded to 0A and
	 * gives X'0A'. Other entries return the combo text itself, that is RAND, BIN, AN, or an empty
	 * string for the first entry.
	 */
	public String fillChar() {
		if (!useTemplates.getSelection()) {
			switch (fillCharType.getSelectionIndex()) {
			case 1://char
				return "C'"+fillChar.getText()+"'";
			case 2://hex pad to 2 digits
				// Padding rewrites the field itself, which fires the modify listener and
				// revalidates the page.
				while (fillChar.getText().length() < 2 ) {
					fillChar.setText('0'+fillChar.getText());
				}
				return "X'"+fillChar.getText()+"'";
			default:
				return fillCharType.getText();
			}
		}
		return null;
	}

	
	public void createControl(Composite parent) {
	    // create the composite for this page.
		composite = new Composite(parent, SWT.NONE);
		// Three columns: label, input and a trailing cell; the count field spans the last two.
		composite.setLayout(new GridLayout(3, false));
		
		//Number of records
		Label nlrecLabel = new Label(composite, SWT.NONE);
		nlrecLabel.setText(UiPlugin.getString("FMI.GeneratePage.NLRECS.prompt")); //$NON-NLS-1$		
		
		nlrec = new Text(composite, SWT.BORDER);
		nlrec.addVerifyListener(new IntegerVerifyListener(false));
		nlrec.addModifyListener(generalListener);
		// Eight digits match the 99999999 maximum checked in validatePage.
		nlrec.setTextLimit(8);
		GridData gd = new GridData();
		gd.minimumWidth = 80;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = 2;
		
		nlrec.setLayoutData(gd);
		//End Number of Records
		
		useFillChar = new Button(composite, SWT.RADIO);
		useFillChar.setText(UiPlugin.getString("FMI.GeneratePage.FillChar.Prompt"));
		// Fill mode is the default, which fits the template group's children being disabled
		// further down.
		useFillChar.setSelection(true);
		useFillChar.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				// Only clears the other radio; the useTemplates listener does the enabling and
				// disabling of the fill and template controls.
				if (useFillChar.getSelection()) {
					useTemplates.setSelection(false);
				}
			}
			
		});
		
		fillCharType = new Combo(composite, SWT.DROP_DOWN|SWT.READ_ONLY);
		// Entry order matters: validatePage, fillChar() and both selection listeners treat index 1
		// as character and 2 as hex, and index 0 is the empty default.
		fillCharType.add(""); //$NON-NLS-1$
		fillCharType.add(UiPlugin.getString("FMI.GeneratePage.character.prompt"));
		fillCharType.add(UiPlugin.getString("FMI.GeneratePage.hex.prompt")); 
		fillCharType.add("RAND"); //$NON-NLS-1$
		fillCharType.add("BIN"); //$NON-NLS-1$
		fillCharType.add("AN"); //$NON-NLS-1$
		fillCharType.select(0);
		
		fillChar = new Text(composite, SWT.BORDER);
		fillChar.setTextLimit(2);
		fillChar.setEnabled(false);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.minimumWidth = 20;
		fillChar.setLayoutData(gd);
		fillChar.addModifyListener(generalListener);
		// Two listeners: the shared one revalidates, and the next one enables, trims or clears the
		// fill field for the chosen type.
		fillCharType.addSelectionListener(generalListener);
		fillCharType.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				// if char
				switch(fillCharType.getSelectionIndex()) {
				case 1://char
					fillChar.setEnabled(true);
					// A character fill takes one character, so text left over from hex mode is cut
					// to its first character.
					fillChar.setTextLimit(1);
					if (fillChar.getText().length() > 1 ) {
						fillChar.setText(fillChar.getText(0,1));
					}
					break;
				case 2://hex
					fillChar.setEnabled(true);
					fillChar.setTextLimit(2);
					break;
				default:
					// Types that need no value clear the field and disable it.
					fillChar.setText(""); //$NON-NLS-1$
					fillChar.setEnabled(false);
				}
			}
		});
		
		//Template Name-- wizard
		useTemplates = new Button(composite, SWT.RADIO);
		useTemplates.setText(UiPlugin.getString("FMI.GeneratePage.Use.Template"));
		useTemplates.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				// Enables the template group's children only while this radio is selected, and the
				// fill combo only while it is not.
				for (Control ctr : templateSel.getChildren())
					ctr.setEnabled(useTemplates.getSelection());
				fillCharType.setEnabled(!useTemplates.getSelection());
				if (useTemplates.getSelection()) {
					fillChar.setEnabled(false);
					useFillChar.setSelection(false);
				} else {
					// if char
					switch(fillCharType.getSelectionIndex()) {
					// Applies the same per-type rules as the fill combo's listener when template
					// mode is left.
					case 1://char
						fillChar.setEnabled(true);
						fillChar.setTextLimit(1);
						if (fillChar.getText().length() > 1 ) {
							fillChar.setText(fillChar.getText(0,1));
						}
						break;
					case 2://hex
						fillChar.setEnabled(true);
						fillChar.setTextLimit(2);
						break;
					default:
						fillChar.setText(""); //$NON-NLS-1$
						fillChar.setEnabled(false);
					}
					
				}
			}
		});
		// Revalidates on each radio change, so switching modes rechecks the other set of inputs.
		useTemplates.addSelectionListener(generalListener);
		
		templateSel = new Group(composite, SWT.NONE);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.horizontalSpan = 3;
		templateSel.setLayoutData(gd);
		templateSel.setLayout(new GridLayout(3, false));
		
		Label fromLabel = new Label(templateSel, SWT.NONE);
		fromLabel.setText(UiPlugin.getString("FMI.GeneratePage.Template.Prompt"));
		
		template = new Text(templateSel, SWT.SINGLE | SWT.BORDER);
		template.addVerifyListener(dataSetVerifier);
		template.addModifyListener(generalListener);
		// A tmpl resource from the constructor takes precedence, but fills the field only when it
		// is a member, as DATASET(MEMBER) without the extension. Otherwise ClientUtilities is
		// asked for a template name for the target, and the field stays empty if none is found.
		if (zTemplate != null) {
			if (zTemplate instanceof IZOSDataSetMember) {
				String name = ((IZOSDataSetMember)zTemplate).getDataset().getName();
				name+='(';
				name+=((IZOSDataSetMember)zTemplate).getNameWithoutExtension();
				name+=')';
				template.setText(name);
			}
		} else if (zOSResource != null) {
			String templateName = ClientUtilities.getTemplateName(zOSResource);
			if (templateName != null) {
				template.setText(templateName);
			}
		}
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.minimumWidth = 100;
		
		template.setLayoutData(gd);
		
		
		browse = new Button(templateSel, SWT.PUSH);
		browse.setText(UiPlugin.getString("FMI.Util.Browse")); //$NON-NLS-1$
		
		browse.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
				
			}

			public void widgetSelected(SelectionEvent e) {
				GeneratePage.this.browse(template);
			}
		});
		
		// The radio is not selected at creation, so the template group starts disabled.
		for (Control ctr : templateSel.getChildren())
			ctr.setEnabled(useTemplates.getSelection());
		
		//end Template Name
		
		append = new Button(composite, SWT.CHECK);
		append.setText(UiPlugin.getString("FMI.Util.Append")); 
		
		// The count field is empty at this point, so the page starts incomplete.
		validatePage();
		setControl(composite);
	}

	
	/**
	 * Touches the append box, so createControl must have run first; partitioned data sets and
	 * members cannot be appended to, and the box is also unticked.
	 */
	public void setTargetResource(IZOSResource resource) {	
		zOSResource = resource;
		if (resource instanceof IZOSPartitionedDataSet ||
				resource instanceof IZOSDataSetMember) {
			append.setEnabled(false);
			append.setSelection(false);
		} else {
			append.setEnabled(true);
		}
	}

	protected void browse(Text field) {
		MVSBrowseDialog dlg = new MVSBrowseDialog(this.getShell(), true);
		dlg.setTitle(UiPlugin.getString("PDSMemberSelectionComposite.selectPDSMemberTitle"));
		dlg.setMessage(UiPlugin.getString("PDSMemberSelectionComposite.selectPDSMemberMessage"));
		dlg.setAllowMultiple(false);
		dlg.setValidator(new PDSMemberValidator());
		// Limits the dialog to the target's system when a target is known.
		if (zOSResource != null) {
			dlg.addFilter(new SystemFilter(zOSResource.getSystem()));
		}
		
		if (dlg.open() == Window.OK) 
		{
			Object result = dlg.getFirstResult();
			
			Object selected = result;
			
			// Only a member selection fills the field, as DATASET(MEMBER); any other result leaves
			// the field unchanged.
			if (selected instanceof MVSFileResource) {
				IZOSResource resource = ((MVSFileResource) selected).getZOSResource();
				String name;
				if (resource instanceof IZOSDataSetMember) {
					name = ((IZOSDataSetMember)resource).getDataset().getName();
					name += '(';
					name += ((IZOSDataSetMember)resource).getNameWithoutExtension();
					name += ')';
					field.setText(name);
				}
				
			} 
			
		}
		
	}
	
	public String memberName() {
		if (partitioned) {
			return memberName.getText();
		}
		return null;
	}
	
}
