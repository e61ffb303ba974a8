package com.ibm.ftt.ui.properties.wizards;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard page that prompts the user for the name of the property set, and the
 * language and other categories that the property set contains information 
 * for.
 */
public class PropertyCategoryPage extends WizardPage 
	implements SelectionListener, ModifyListener
{
	public static final String COPY_RIGHT = "  " + 
	  "Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  " +
	  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
	  "ADP Schedule Contract with IBM Corp.";
	
	private IPropertyGroupContainer container; 
	private IPropertyGroup set;
	private Text name;
	private Button assembler, cobol, cpp, pli, bms, mfs, jcl, link, runtime;
	private Map<String, Button> labelsToButtons;
	private String cachedName;
	/**
	 * This maps a category key, such as "COBOL_SETTINGS", to the label shown on its checkbox.
	 */
	private Map<String, String> categoriesToLabels;
	
	/**
	 * Creates a property category wizard page for a particular container.
	 * 
	 * @param pageName
	 * @param description
	 * @param container IPropertyGroupContainer
	 * @param set IPropertyGroup
	 */
	public PropertyCategoryPage(String pageName, 
	    								String description, 
	    								IPropertyGroupContainer container, 
	    								IPropertyGroup set,
	    								Map<String, String> categoriesToLabels)
	{
		super(pageName);
		setTitle(pageName);
		setDescription(description);
		
		this.container = container;
		this.set = set;
		// This map is filled as checkboxes are created and is read by setSelections to restore the
		// earlier choices.
		labelsToButtons = new HashMap();
		this.categoriesToLabels = categoriesToLabels;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) 
	{
		Composite composite = new Composite(parent, SWT.NONE);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.pgm0003");
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		GridData data = new GridData();
		
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		
		//create label for PropertySet
		createLabel(composite, PropertyUIResources.PropertySetCategoryPage_Property_Set_Label);
		
		name = createText(composite);
		// The name is shown read-only and is only changed through modifyText.
		name.setEnabled(false);
		// This applies a name that arrived through modifyText before this control existed.
		if (cachedName != null)
		  name.setText(cachedName);
		
		//create group for language
		Group language = new Group(composite, SWT.NONE);
		language.setText(PropertyUIResources.PropertySetCategoryPage_Language);
		
		data = new GridData();
		data.horizontalSpan = 2;
		data.verticalSpan = 4;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		
		language.setLayoutData(data);
		
		layout = new GridLayout();
		layout.numColumns = 1;
		language.setLayout(layout);
		
		//create the buttons for the language settings
		//if there's a label defined for that category
		String label = categoriesToLabels.get("ASSEMBLER_SETTINGS");
		// A category with no label in the map gets no button, and its field stays null.
		if (label != null)
		{
  		assembler = createCheckBoxButton(language, label);
		}
		
		label = categoriesToLabels.get("COBOL_SETTINGS");
		if (label != null)
		{
  		cobol = createCheckBoxButton(language, label);
		}
		
		label = categoriesToLabels.get("C_CPP_SETTINGS");
		if (label != null)
		{
  		cpp = createCheckBoxButton(language, label);
		}
		
		label = categoriesToLabels.get("PLI_SETTINGS");
		if (label != null)
		{
  		pli = createCheckBoxButton(language, label);
		}
		
		// Registered buttons go into the language group after the four built-in languages. They
		// are not kept in fields, only in labelsToButtons.
		createButtonsForRegisteredLanguages(language);
		
		/* create group for mapsets */
		String bmsLabel = categoriesToLabels.get("BMS_SETTINGS");
		String mfsLabel = categoriesToLabels.get("MFS_SETTINGS");
		
		// The mapsets group is created only if at least one of the BMS and MFS labels is defined.
		// With neither label, the group is left out.
		if ((bmsLabel != null) || (mfsLabel != null))
		{
  		Group mapsets = new Group(composite, SWT.NONE);
  		mapsets.setText(PropertyUIResources.PropertySetCategoryPage_Mapsets);
  		
  		data = new GridData();
  		data.horizontalSpan = 2;
  		data.verticalSpan = 4;
  		data.grabExcessHorizontalSpace = true;
  		data.grabExcessVerticalSpace = true;
  		data.horizontalAlignment = GridData.FILL;
  		data.verticalAlignment = GridData.FILL;
  		
  		mapsets.setLayoutData(data);
  		
  		layout = new GridLayout();
  		layout.numColumns = 1;
  		mapsets.setLayout(layout);
  		
  		//create buttons for mapsets
  		if (bmsLabel!=null)
  		  bms = createCheckBoxButton(mapsets, bmsLabel);
  		if (mfsLabel!=null)
  		  mfs = createCheckBoxButton(mapsets, mfsLabel);
		}
		
		//other
		Group other = new Group(composite, SWT.NONE);
		other.setText(PropertyUIResources.PropertySetCategoryPage_Other);
		
		data = new GridData();
		data.horizontalSpan = 2;
		data.verticalSpan = 4;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		
		other.setLayoutData(data);
		
		layout = new GridLayout();
		layout.numColumns = 1;
		other.setLayout(layout);
		
		//create the buttons for the other settings
		//if there's an label defined for that category
		label = categoriesToLabels.get("JCL_OPTIONS");
		if (label != null)
		{
  		jcl = createCheckBoxButton(other, label);
		}
		
		label = categoriesToLabels.get("LINK_OPTIONS");
		if (label != null)
		{
  		link = createCheckBoxButton(other, label);
		}
		
		label = categoriesToLabels.get("RUNTIME_OPTIONS");
		if (label != null)
		{
  		runtime = createCheckBoxButton(other, label);
		}
		
		// This must run after every checkbox exists, registered-language buttons included. A label
		// with no button yet gets no selection, and nothing revisits it later.
		setSelections();
		setControl(composite);
	}
	
	/**
	 * Selects the buttons for the categories already chosen in the wizard.
	 */
	private void setSelections()
	{
	  // The wizard hosting this page must implement IPropertiesWizard, or this cast fails.
	  IPropertiesWizard wizard = (IPropertiesWizard)getWizard();
	  // The category set holds button labels, not category keys. Labels with no button on this
	  // page are ignored.
	  Set categories = wizard.getCategories();
	  
	  for (Iterator i = categories.iterator(); i.hasNext(); )
	  {
	    String label = (String)i.next();
	    Button b = labelsToButtons.get(label);
	    
	    if (b != null)
	      b.setSelection(true);
	  }
	}
	
	/**
	 * Creates a label control parented by a composite.
	 * @param parent
	 * @param text
	 * @return Label
	 */
	private Label createLabel(Composite parent, String text)
	{
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		return label;
	}

	/**
	 * Creates a checkbox button control parented by a composite.
	 * @param parent
	 * @param label
	 * @return Button
	 */
	private Button createCheckBoxButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		button.addSelectionListener(this);
		
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		button.setLayoutData(gd);
		// Buttons are keyed by their visible text, and the wizard's category set holds that same
		// text (see widgetSelected and setSelections). If two categories share a label, the later
		// button replaces the earlier one here, so only the later one is preselected.
		labelsToButtons.put(button.getText(), button);
		return button;
	}

	/**
	 * Creates a text control parented by a composite.
	 * @param parent
	 * @return Text
	 */
	private Text createText(Composite parent)
	{
		Text text = new Text(parent, SWT.TRANSPARENT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		text.setLayoutData(data);
		
		return text;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		// Only checkboxes built by createCheckBoxButton register this listener, so the source is
		// always a Button.
		Button b = (Button)e.getSource();		
		
		// Adding and deleting use the button label, not the category key. The wizard's category
		// set therefore holds display labels.
		if (b.getSelection())
		  ((IPropertiesWizard)getWizard()).addCategory(b.getText());
		else
		  ((IPropertiesWizard)getWizard()).deleteCategory(b.getText());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
	 */
	public void modifyText(ModifyEvent e) {
		// The source is the field being watched, not this page's name field. Its text is copied
		// into the name field.
		Text text = (Text)e.getSource();
		
		// The listener can fire before createControl has built the name field. In that case the
		// text is held in cachedName and applied when the field is created.
		if (name!=null)
		{
		  name.setText(text.getText());
		  // Once the field exists, it holds the name, so the cache is cleared to keep an older
		  // value from being reapplied.
		  cachedName = null;
		}
		else
		{
		  cachedName = text.getText();
		}
	}
	
	/**
	 * This method will query the extension registry to see if there are any
	 * registered extensions for the langugage button defined. If there are,
	 * then the buttons will be added to the page.
	 * 
	 * @param language
	 */
	private void createButtonsForRegisteredLanguages(Group language)
	{
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		// This assumes the extension point is declared. If it is not, getExtensionPoint returns
		// null and the next line fails.
		IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.ui.properties", "languageButton"); //$NON-NLS-1$ //$NON-NLS-2$
		IExtension[] extensions = ep.getExtensions();
		
		for (int i=0; i<extensions.length; i++)
		{
			IExtension extension = extensions[i];
			IConfigurationElement[] configElements = extension.getConfigurationElements();
			
			for (int j=0; j<configElements.length; j++)
			{
				IConfigurationElement element = configElements[j];
				// The element name is compared case-insensitively, so "Button" and "BUTTON" also
				// match.
				if (element.getName().equalsIgnoreCase("button")) //$NON-NLS-1$
				{
					String label = element.getAttribute("name"); //$NON-NLS-1$
					if (label!=null)
					{
						// A registered button is created only when its name equals a label already
						// in categoriesToLabels. Names with no matching label are skipped without
						// any message.
						if (labelInCategoriesToLabels(label))
						{
							//create a button for the label
							createCheckBoxButton(language, label);
						}
					}
				}
			}
		}
	}
	
	/**
	 * This method will check to see if a certain label already exists in the 
	 * map of categories to labels. 
	 * 
	 * @param label
	 * @return
	 */
	private boolean labelInCategoriesToLabels(String label)
	{
		// This check runs over all the map's values, so its time grows with the size of the map.
		if (categoriesToLabels.containsValue(label))
		{
			return true;
		}
		
		return false;
	}

}
