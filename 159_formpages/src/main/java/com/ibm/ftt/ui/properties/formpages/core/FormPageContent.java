package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexHelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;

/**
 * The content of a section of a form page (compile options, a step's options, include
 * libraries...): its controls edit the properties of one category instance, with the helpers of
 * the page (toolkit, text fields, JCL fields, messages, validation).
 */
public abstract class FormPageContent {

	protected IManagedForm managedForm;
	protected ICategoryInstance instance;

	protected FormToolkitHelper toolkitHelper;
	protected TextFieldHelper textFieldHelper;
	protected JCLLpexHelper jclLpexHelper;
	protected InstanceHelper instanceHelper;
	protected MessageManagerHelper messageHelper;
	protected Validator validator;

	/**
	 * The fields that name data sets, which the page's Check Data Sets button checks.
	 */
	private List<Text> datasetFields = new ArrayList<Text>();

	/**
	 * Creates the content in the parent for the instance.
	 */
	public void initialize(IManagedForm managedForm, Composite parent, ICategoryInstance instance) {
		// The helpers are built before createContent, which subclasses write against; the
		// validator needs the message helper and the toolkit's system first.
		this.managedForm = managedForm;
		this.instance = instance;
		toolkitHelper = new FormToolkitHelper(managedForm.getToolkit(), instance);
		textFieldHelper = new TextFieldHelper(instance);
		jclLpexHelper = new JCLLpexHelper(instance);
		instanceHelper = new InstanceHelper(instance);
		messageHelper = new MessageManagerHelper(managedForm.getMessageManager());
		validator = new Validator(messageHelper, toolkitHelper.getSystem());
		createContent(parent);
	}

	/**
	 * Creates the controls of this content in the parent.
	 */
	public abstract void createContent(Composite parent);

	/**
	 * Adds a field that names data sets.
	 */
	protected void addDatasetField(Text field) {
		datasetFields.add(field);
	}

	public ICategoryInstance getInstance() {
		return instance;
	}

	public List<Text> getDatasetFields() {
		// Returns the live list, not a copy, so callers also see fields added later.
		return datasetFields;
	}
}
