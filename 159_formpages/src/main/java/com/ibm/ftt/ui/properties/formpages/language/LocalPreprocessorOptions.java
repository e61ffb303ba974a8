/*
 * Builds a form page where the user keeps an ordered list of local preprocessors. The page shows a
 * check-list table of preprocessor descriptions with New, Remove, Up and Down buttons, and below
 * it a section of fields for the selected preprocessor. createContent lays out every widget and
 * then calls initializeValues, which loads a Preprocessors collection from the page's instance and
 * fills the table. Each field listener writes its value into the selected Preprocessor and saves
 * it at once. List operations change the collection, save it, reset the table input, and then
 * recompute button enablement and check marks. The table row index is the shared key, so table
 * order must match collection order.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.impl.local.Preprocessor;
import com.ibm.ftt.properties.impl.local.Preprocessors;
import com.ibm.ftt.ui.properties.formpages.Activator;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Content of local preprocessor options
 */
public class LocalPreprocessorOptions extends FormPageContent {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The single "*" pattern lets the browse dialog show files of every extension.
	 */
	private static final String[] DIALOG_PREPROCESSOR_EXTENSION = {"*"}; //$NON-NLS-1$

    /**
     * Dialog-settings key that remembers the last browsed path, so the next browse dialog opens
     * with that file name filled in.
     */
    private static final String LOAD_SETTING = "WorkbenchPreferenceDialog.load"; //$NON-NLS-1$

    /**
     * Extension appended by the browse handler when the chosen path has no extension and names no
     * existing file.
     */
    private static final String PROPERTY_EXT = "xml"; //$NON-NLS-1$

	/**
	 * First text - the "Descriptions" list
	 */
	private CheckboxTableViewer descriptions;

	/**
	 * Row whose values the fields show. The selection listener compares against it so that picking
	 * the same row again does not reload the fields. It is -1 when the selection yields no
	 * Preprocessor from the list input.
	 */
	private int selectedItem; // zero based


	/**
	 * While true, the selection listener does nothing at all, including its updateButtons call.
	 */
	private boolean ignoreSelectionChanged = false;

	/**
	 * Collection behind the table, created in initializeValues. Its list is the viewer input, and
	 * its indices are used as row indices throughout.
	 */
	private Preprocessors preprocessors;
    private Button newButton;
    private Button removeButton;
    private Button upButton;
    private Button downButton;
    private Section optionsGroupBox;

    /**
     * Editors for the selected preprocessor. setFieldValues and clearPropertiesFields fill them,
     * and each one's listener writes its value back and saves.
     */
    private Text description;
    private Text name;
    private Button browseName;
    private Text options;
	private Text outputFile;
	private Button errorFeedbackCheckbox;
	private Text xmlLocation;
	private Text environmentVariables;
	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.properties.formpages.core.FormPageContent#createContent(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createContent(Composite parent) {

    	// parent composite will have 2 columns 
        GridLayout parentLayout = new GridLayout();
        // Two columns so that mainParent and the options section can each span the full width.
        parentLayout.numColumns = 2;
        parentLayout.marginHeight = 0;
        parentLayout.marginWidth = 0;
        parent.setLayout(parentLayout);

    	//main parent composite
        Composite mainParent = toolkitHelper.createComposite(parent);
        GridLayout mainLayout = new GridLayout();
        // The table sits in the first column and the button column in the second; the heading
        // label spans both.
        mainLayout.numColumns = 2;
        mainLayout.marginHeight = 0;             // Change from defaults
        mainLayout.marginWidth = 0;
        mainParent.setLayout(mainLayout);
        GridData maingd = new GridData(GridData.FILL_BOTH);
        maingd.horizontalSpan = 2;
        mainParent.setLayoutData(maingd);
 
    	// create descriptions list with buttons on right side
        
        GridData data = new GridData(GridData.FILL_BOTH);
		Label l = toolkitHelper.createLabel(mainParent,
				PropertyPagesResources.PBLocalPreprocessorPage_Preprocessors);
		GridData lData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		lData.horizontalSpan = 2;
		l.setLayoutData(lData);
		
		// SWT.SINGLE allows at most one selected row, which getSelectionIndex, selectedItem and
		// invokeRemove all rely on.
		descriptions = CheckboxTableViewer.newCheckList(mainParent,
				 SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		descriptions.setContentProvider(newListContentProvider());
		descriptions.setLabelProvider(newListLabelProvider());
		// Starts empty; initializeValues sets the real list as input once every field exists.
		descriptions.setInput(null);
		
		descriptions.getTable().setLayoutData(data);
		
		// Finds the toggled element's row by identity, then sets the active flag on the collection
		// entry at the same index. For example, ticking the third row gives i = 2, so
		// getPreprocessor(2) is marked active and saved.
		descriptions.addCheckStateListener(new ICheckStateListener() {
            public void checkStateChanged(CheckStateChangedEvent e) {
	              Object obj = e.getElement();
	              int i = 0;
	              
	              for (i = 0; i < descriptions.getTable().getItemCount(); i++) {
	                  if (descriptions.getElementAt(i) == obj) {
	                      break;
	                  }
	              }
	              
	              Preprocessor p = preprocessors.getPreprocessor(i);
	              p.setActive(e.getChecked());
	              p.save();
            }
        });
        // Maps the selected element to its position in the input list with indexOf. The fields are
        // loaded only when that position differs from selectedItem, and the buttons are refreshed
        // either way.
        descriptions.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent e) {
            	if (!ignoreSelectionChanged) {
	                Preprocessor p = null;
	                int itemToBeSelected = -1;
	                ISelection s = e.getSelection();
	                if (s instanceof IStructuredSelection) {
	                    IStructuredSelection ss = (IStructuredSelection) s;
	                    Object element = ss.getFirstElement();
	                    if (element instanceof Preprocessor) {
	                        Object input = descriptions.getInput();
	                        if (input instanceof List) {
	                            List<Preprocessor> linput = (List<Preprocessor>) input;
	                            itemToBeSelected = linput.indexOf(element);
	                            p = (Preprocessor)element;
	                        }
	                    }
	                }
	                // An empty selection gives -1. selectedItem then becomes -1, but the fields
	                // keep their old text because p is null.
	                if (itemToBeSelected != selectedItem) {
		            	selectedItem = itemToBeSelected;
	                    if (p != null) {
		                	setFieldValues(p);
	                    }
	                }
	                updateButtons();
            	}
            }
        });

	    // create NEW, REMOVE, UP and DOWN buttons
	    Composite buttons = toolkitHelper.createComposite(mainParent);
	    buttons.setLayoutData(new GridData(GridData.FILL_VERTICAL));
	    GridLayout layout = new GridLayout();
	    layout.marginHeight = 0;
   		layout.marginWidth = 0;
	    layout.numColumns = 1;
		buttons.setLayout(layout);
		
		// The New, Remove, Up and Down buttons each hand their click to the matching invoke
		// method.
		newButton = toolkitHelper.createButton(buttons,
	            PropertyPagesResources.NewSubproject_newButton, SWT.PUSH);
		newButton.addListener(SWT.Selection,new Listener(){
			public void handleEvent(Event e) {
				invokeNew();
			}
		});
		// Enabled here; updateButtons later turns it off when the table holds 10 rows.
		newButton.setEnabled(true);
	    
		removeButton = toolkitHelper.createButton(buttons,
                PropertyPagesResources.NewPropertiesTab_removeButtonNoElipses, SWT.PUSH);
		removeButton.addListener(SWT.Selection,new Listener(){
			public void handleEvent(Event e) {
				invokeRemove();
			}
		});
		removeButton.setEnabled(true);

		upButton = toolkitHelper.createButton(buttons,
                PropertyPagesResources.NewPropertiesTab_upButton, SWT.PUSH);
		upButton.addListener(SWT.Selection,new Listener(){
			public void handleEvent(Event e) {
				invokeUp();
			}
		});
		// button will be selectively shaded; do not shade at here;  

		downButton = toolkitHelper.createButton(buttons,
                PropertyPagesResources.NewPropertiesTab_downButton, SWT.PUSH);
		// Only the Down button gets horizontal-fill layout data; the other buttons keep the
		// layout's default.
		downButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		downButton.addListener(SWT.Selection,new Listener(){
			public void handleEvent(Event e) {
				invokeDown();
			}
		});
		// button will be selectively shaded; do not shade at here;  

		
		//help 
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,  "com.ibm.etools.zoside.infopop.cblp0005");   //$NON-NLS-1$
		
		// create the groupbox for the single/currently shown preprocessor
		
        optionsGroupBox = toolkitHelper.createSection(parent, Section.TITLE_BAR);
        GridData optionsData = new GridData(GridData.FILL_BOTH);
        optionsData.horizontalSpan = 2;
        optionsGroupBox.setLayoutData(optionsData);
        optionsGroupBox.setText(PropertyPagesResources.PBLocalPreprocessorPage_PreprocessorOptionsGroupBoxTitle);

       	GridLayout layout1 = new GridLayout();
		optionsGroupBox.setLayout(layout1);
		// This layout data replaces the FILL_BOTH data set just above. The section therefore fills
		// horizontally only and spans a single column.
		GridData data1 = new GridData();
        data1.horizontalAlignment = GridData.FILL;
        data1.grabExcessHorizontalSpace = true;
        optionsGroupBox.setLayoutData(data1);
        

		//	Create an inner composite
        Composite inner1 = (Composite) optionsGroupBox.getClient();
    	
        GridLayout innerLayout1 = new GridLayout();
        innerLayout1.numColumns = 1;
        inner1.setLayout(innerLayout1);
        inner1.setLayoutData(new GridData(GridData.FILL_BOTH));
        
		
        // description
        toolkitHelper.createLabel(inner1,
		PropertyPagesResources.PBLocalPreprocessorPage_Description);

		description = toolkitHelper
				.createText(inner1);
		// When the description field loses focus, the row at selectedItem is selected again, so
		// the table keeps highlighting the row being edited.
		description.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent event) {
				return;
			}

			public void focusLost(FocusEvent event) {
				int oldSelectedItem = selectedItem;
				descriptions.getTable().setSelection(oldSelectedItem);
				selectedItem = oldSelectedItem;
			}

		});
		// Each key release copies the whole text into the selected preprocessor's description and
		// saves it. The viewer is then refreshed so the list label, which shows the description,
		// follows the typing.
		description.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				Preprocessor p = getSelectedPreprocessor();
				if (p != null) {
					p.setDescription(description.getText());
					p.save();
					descriptions.refresh();
				}
			}
		});
		
		
        // Two-column composite: the name label spans both columns, and the name field sits beside
        // its browse button.
        Composite innerParent = toolkitHelper.createComposite(inner1);
       	GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = 2;
        innerLayout.marginHeight = 0;             // Change from defaults
        innerLayout.marginWidth = 0;
        innerParent.setLayout(innerLayout);
        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.horizontalSpan = 2;
        innerParent.setLayoutData(gd);

        // preprocessor name label
        Label pLabel = toolkitHelper.createLabel(innerParent,
				PropertyPagesResources.PBLocalPreprocesorPage_PreprocessorName);
		GridData ldata = new GridData();
        ldata.horizontalSpan = 2;
        pLabel.setLayoutData(ldata);

		// Updated on every key release. No table refresh is needed here, because the list label
		// shows only the description.
		name = toolkitHelper.createText(innerParent);
        name.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				Preprocessor p = getSelectedPreprocessor();
				if (p != null) {
					p.setName(name.getText());
					p.save();
				}
			}
		});
		
		// browse button
		browseName = toolkitHelper.createButton(
				innerParent,
				PropertyPagesResources.PBLocalCompilePreferencePage_BrowsePreprocessorName,
				SWT.PUSH);
		// Null layout data gives the browse button its default size in the grid.
		browseName.setLayoutData(null);
		browseName.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleBrowsePreprocessorNamePressed(event);
			}

		});
    
		
		
		
		

		// options
		toolkitHelper.createLabel(inner1,
				PropertyPagesResources.PBLocalPreprocessorPage_Options);
		options = toolkitHelper
				.createText(inner1);
		// The options field and the output file field below follow the same pattern: every key
		// release stores the full text in the selected preprocessor and saves it.
		options.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				Preprocessor p = getSelectedPreprocessor();
				if (p != null) {
					p.setOptions(options.getText());
					p.save();
				}
			}
		});
		
		// output file
		toolkitHelper.createLabel(inner1,
				PropertyPagesResources.PBLocalPreprocessorPage_OutputFile);
		outputFile = toolkitHelper
				.createText(inner1);
		outputFile.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				Preprocessor p = getSelectedPreprocessor();
				if (p != null) {
					p.setOutputFile(outputFile.getText());
					p.save();
				}
			}
		});
		
		// enable/disable error feedback
		errorFeedbackCheckbox = toolkitHelper.createButton(inner1,
				PropertyPagesResources.PBLocalPreprocessorPage_SupportErrorFeedbackCheckbox, SWT.CHECK);
        // Stores the flag when a row is selected. The XML location field's enablement then follows
        // the checkbox even when no row is selected.
        errorFeedbackCheckbox.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent event) {
				Preprocessor p = getSelectedPreprocessor();
				if (p != null) {
					p.setSupportsErrorFeedback(errorFeedbackCheckbox.getSelection());
					p.save();
				}
				doXMLLocationShading();
			}
		});
		
        // error feedback XML file name
        toolkitHelper.createLabel(inner1, PropertyPagesResources.PBLocalPreprocesorPage_ErrorFeedbackXMLFileName);
        xmlLocation = toolkitHelper.createText(inner1);
        // The XML location field is editable only while error feedback is ticked (see
        // doXMLLocationShading).
        xmlLocation.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				Preprocessor p = getSelectedPreprocessor();
				if (p != null) {
					p.setXmlLocation(xmlLocation.getText());
					p.save();
				}
			}
		});
		
		
        // environment variables
        toolkitHelper.createLabel(inner1,
				PropertyPagesResources.PBLocalCompilePreferencePage_EnvironmentVariables);
        environmentVariables = toolkitHelper.createTextEditFieldSmall(inner1);
        // The environment variables text is stored exactly as typed, with no parsing.
        environmentVariables.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				Preprocessor p = getSelectedPreprocessor();
				if (p != null) {
					p.setEnvironmentVariables(environmentVariables.getText());
					p.save();
				}
			}
		});
        
		// Must run last, because updateButtons may call setFieldValues, which needs every field
		// widget to exist.
		initializeValues();
	}

	
	/**
	 * Create the content provider for list box items.
	 */
	private IContentProvider newListContentProvider() {
		// Treats the viewer input as the collection's list; the array order becomes the row order.
		return new IStructuredContentProvider() {
			public Object[] getElements(Object inputElement) {
				List<Preprocessor> l = (List<Preprocessor>) inputElement;
				return l.toArray();
			}
			
			public void dispose() {
			}
			
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}
		};
	}
	
	/**
	 * Create the label provider for list box items.
	 */
	private IBaseLabelProvider newListLabelProvider() {
		// Each row's text is the preprocessor's description, which is why the description listener
		// refreshes the viewer.
		return new LabelProvider() {
			public String getText(Object element) {
				Preprocessor p = (Preprocessor)element;
				return p.getDescription();
			}
		};
	}
	
	/**
	 * Refuses to add when the table already has 10 or more rows, logging an error instead.
	 * Otherwise it clears the fields to a unique description, creates and saves the preprocessor,
	 * resets the input and selects the new last row. For example, with 3 rows the new one lands at
	 * index 3.
	 */
	private void invokeNew() {
		int oldSize = descriptions.getTable().getItemCount();
        if (oldSize >= 10) {
        	String msg = "10 or more preprocessors have been specified";
        	LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.ui.properties.formpages");
			return;
		}
    	String newDescription = createUniqueDescription(PropertyPagesResources.NewDescription);     	
		clearPropertiesFields(newDescription);
		Preprocessor p = preprocessors.createPreprocessor();
		p.setDescription(newDescription);
		p.save();
		descriptions.setInput(preprocessors.getPreprocessors());
		// Setting the selection in code does not run the selection listener, so selectedItem is
		// assigned by hand on the next line.
		descriptions.getTable().setSelection(oldSize);
		selectedItem = oldSize;
		updateButtons();
    	// Runs after setInput so that the stored count includes the new row.
    	updateNumberOfPreprocessorsProperty();
    	
	}
	
	/**
	 * Tries the prefix alone, then appends 2, 3 and so on. For example, if "P" and "P2" are both
	 * taken, "P" fails, "P2" fails and "P3" is returned.
	 */
	private String createUniqueDescription(String prefix) {
		String description = prefix;
		int suffix = 2;
		while (!isUniqueDescription(description)) {
			description = prefix + suffix++;
		}
		return description;
	}
	
	/**
	 * Linear, case-sensitive comparison. equals is called on the candidate, so a preprocessor with
	 * a null description never matches.
	 */
	private boolean isUniqueDescription(String description) {
		Iterator iterator = preprocessors.getPreprocessors().iterator();
		while (iterator.hasNext()) {
			Preprocessor p = (Preprocessor)iterator.next();
			if (description.equals(p.getDescription()))
				return false;
		}
		return true;
	}
        

	/**
	 * Takes the last element of the selection, which under single selection is the only one. After
	 * confirmation it removes the entry, saves the collection, resets selectedItem to 0, and loads
	 * the first remaining preprocessor into the fields if any remain.
	 */
	private void invokeRemove() {
		int index = descriptions.getTable().getSelectionIndex();
		int count = descriptions.getTable().getItemCount();
		IStructuredSelection structeredSelection = (IStructuredSelection) descriptions.getSelection();
		
		Iterator<?> it = structeredSelection.iterator();
		Object element = null;
		while (it.hasNext()) {
			element = it.next();
		}
		
        if (element instanceof Preprocessor) {
	        boolean confirmResult = MessageDialog.openConfirm(Display.getCurrent().getActiveShell(), PropertyPagesResources.RemoveLocalPreprocessorAction_removeLPTitle, PropertyPagesResources.RemoveLocalPreprocessorAction_removeLPMsg);
	        if (confirmResult) {
				preprocessors.remove((Preprocessor)element);
				preprocessors.save();
				selectedItem = 0;
				if (preprocessors.getCount() != 0) {
					setFieldValues(preprocessors.getPreprocessor(0));
				}
				// updateButtons then selects row 0 if rows remain and none is selected.
				descriptions.setInput(preprocessors.getPreprocessors());
				updateButtons();
				updateChecked(); 
	        }
        }
        // Runs even when the user cancels or nothing was selected, rewriting the same count.
        updateNumberOfPreprocessorsProperty();
	}
        
	/**
	 * Up is enabled only when the selected index is above 0, so index - 1 is a valid row. For
	 * example, moving row 2 up leaves row 1 selected and selectedItem at 1.
	 */
	private void invokeUp() {
		int index = descriptions.getTable().getSelectionIndex();
    	preprocessors.moveUp(index);
		preprocessors.save();
		descriptions.setInput(preprocessors.getPreprocessors());
		descriptions.getTable().setSelection(index-1);
		updateButtons();
		updateChecked();
		selectedItem = index - 1;
	}
		
	/**
	 * Down is enabled only when index + 1 is below the row count, so the new selection index is in
	 * range.
	 */
	private void invokeDown() {
		int index = descriptions.getTable().getSelectionIndex();
		preprocessors.moveDown(index);
		preprocessors.save();
		descriptions.setInput(preprocessors.getPreprocessors());
		descriptions.getTable().setSelection(index+1);
		updateButtons();
		updateChecked();
		selectedItem = index + 1;
	}
		
	
	/**
	 * Shows a blank form with the given description. The XML location field is disabled to match
	 * the unticked checkbox.
	 */
	private void clearPropertiesFields(String newDescription) {
		description.setText(newDescription);
        name.setText(""); //$NON-NLS-1$
        options.setText(""); //$NON-NLS-1$
        outputFile.setText(""); //$NON-NLS-1$
        environmentVariables.setText(""); //$NON-NLS-1$
        xmlLocation.setText(""); //$NON-NLS-1$
        errorFeedbackCheckbox.setSelection(false);
        xmlLocation.setEnabled(false);
	}
		
	/**
	 * Null values appear as empty text via setField. Shading runs after the checkbox is set, so
	 * the XML location field's enablement follows the stored flag.
	 */
	private void setFieldValues(Preprocessor p) {
		setField(description, p.getDescription());
        setField(name, p.getName());
        setField(options, p.getOptions());
        setField(outputFile, p.getOutputFile());
        setField(environmentVariables, p.getEnvironmentVariables());
        setField(xmlLocation, p.getXmlLocation());
        errorFeedbackCheckbox.setSelection(p.supportsErrorFeedback());
        doXMLLocationShading();
	}
		
	private void setField(Text text, String value) {
		if (value != null)
			text.setText(value);
		else
			text.setText(""); //$NON-NLS-1$
	}

	
	private void doXMLLocationShading() {
		xmlLocation.setEnabled(errorFeedbackCheckbox.getSelection());
	}


        
	/**
	 * Sets enablement from the row count and the selection. If rows exist but none is selected, it
	 * selects row 0 and loads that row's fields, so calling it can change both the selection and
	 * the field contents. For example, 3 rows with row 2 selected gives Up on and Down off,
	 * because 2 + 1 < 3 is false.
	 */
	private void updateButtons() {
		// new button
	    int itemsInTable = descriptions.getTable().getItemCount();
		// New is turned off only at exactly 10 rows; invokeNew makes its own check.
		if (itemsInTable == 10){
			newButton.setEnabled(false);
		} else {
			newButton.setEnabled(true);
		}
		
		int selectedPosition = descriptions.getTable().getSelectionIndex();
		if (selectedPosition == -1 && itemsInTable > 0) {
			descriptions.getTable().setSelection(0);
			selectedPosition = descriptions.getTable().getSelectionIndex();
			descriptions.refresh();
			// selectedItem is not changed here, even though the fields now show row 0.
			setFieldValues(preprocessors.getPreprocessor(0));
		}
	    // remove button
		// shade Remove button if no Prep is selected
		if(selectedPosition == -1){ 
			removeButton.setEnabled(false);
		} else {
			removeButton.setEnabled(true);
		}
		

		// structured viewer for list will provide a selection
		// shade Up button if no Prep is selected
		upButton.setEnabled(selectedPosition > 0);
		// selected position is zero based here
		downButton.setEnabled(selectedPosition != -1 && (selectedPosition + 1) < itemsInTable);
	}

	
 
    /**
     * Update the property LOCAL_PREPROCESSOR_NUMBER_OF_PPS with the
     * number of items in the table.
	 *
	 */
    private void updateNumberOfPreprocessorsProperty() {
    	// Boxing to Integer gives a decimal string, for example "3" for three rows.
    	Integer items = descriptions.getTable().getItemCount();
        String itemsStr = items.toString();
        // Written through the inherited instanceHelper each time the number of rows may have
        // changed.
        instanceHelper.setValue("LOCAL_PREPROCESSOR_NUMBER_OF_PPS", itemsStr); //$NON-NLS-1$
    }
    
    private void initializeValues() {
		// Loads the collection from the page's instance before it becomes the table input.
		// Buttons, check marks and the stored count are then derived from the filled table.
		preprocessors = new Preprocessors(instance);
		preprocessors.createPreprocessors();
		descriptions.setInput(preprocessors.getPreprocessors());
		updateButtons();
		updateChecked();
    	updateNumberOfPreprocessorsProperty();
    }
        
    
    /**
     * Copies each preprocessor's active flag onto its row's check mark, then refreshes the viewer.
     * It is needed after every setInput, which rebuilds the rows.
     */
    private void updateChecked() {
        for (Preprocessor p : preprocessors.getPreprocessors()) {
            descriptions.setChecked(p, p.isActive());
        }
        descriptions.refresh();
    }
    
    /**
     * Returns the collection entry at the table's selected index, or null when no row is selected.
     * Every field listener goes through this method, so edits made with no selection are not
     * stored.
     */
    private Preprocessor getSelectedPreprocessor() {
    	int selectedIndex = descriptions.getTable().getSelectionIndex();
        if (selectedIndex >= 0)
            return preprocessors.getPreprocessor(selectedIndex);
        else
            return null;
    }
    
	/**
	 * Opens a file dialog prefilled with the last browsed path. If the chosen path has no
	 * extension and names no existing file, xml is added, so "pp" becomes "pp.xml". The result
	 * goes into the name field and, when a row is selected, into that preprocessor, which is then
	 * saved.
	 */
	public void handleBrowsePreprocessorNamePressed(SelectionEvent e) {
        String preprocessorName = Activator.getDefault().getDialogSettings().get(LOAD_SETTING);

        FileDialog d = new FileDialog( Display.getCurrent().getActiveShell(), SWT.OPEN );
        d.setFileName(preprocessorName);
        d.setFilterExtensions(DIALOG_PREPROCESSOR_EXTENSION);
        String filename = d.open();
        if (filename != null) {
            IPath path = new Path(filename);
            if (path.getFileExtension() == null && !path.toFile().exists()) {
                path = path.addFileExtension(PROPERTY_EXT);
                filename = path.toOSString();
            }
            name.setText(filename);
        	Preprocessor p = getSelectedPreprocessor();
			if (p != null) {
				p.setName(filename);
				p.save();
			}
        }
        // The put runs whether or not a file was chosen. Focus then returns to the browse button.
        Activator.getDefault().getDialogSettings().put(LOAD_SETTING, filename);
        browseName.setFocus();
	}
	
	
	
	/**
	 * Returns a new array on each call holding eight property keys per preprocessor. The first set
	 * has no suffix and the others use suffixes 02 through 09, giving nine sets and 72 names in
	 * all.
	 */
	public static String[] getOverridePropertyNames() {
		return new String[] {
		    "LOCAL_PREPROCESSOR_IS_ACTIVE", //$NON-NLS-1$
		    "LOCAL_PREPROCESSOR_DESCRIPTION", //$NON-NLS-1$
		    "LOCAL_PREPROCESSOR_NAME", //$NON-NLS-1$
		    "LOCAL_PREPROCESSOR_OPTIONS", //$NON-NLS-1$
		    "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME", //$NON-NLS-1$
		    "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK", //$NON-NLS-1$
		    "LOCAL_PREPROCESSOR_XML_LOCATION", //$NON-NLS-1$
		    "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES", //$NON-NLS-1$

	    	"LOCAL_PREPROCESSOR_IS_ACTIVE02", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_DESCRIPTION02", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_NAME02", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OPTIONS02", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME02", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK02", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_XML_LOCATION02", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES02", //$NON-NLS-1$
	    	
	    	"LOCAL_PREPROCESSOR_IS_ACTIVE03", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_DESCRIPTION03", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_NAME03", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OPTIONS03", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME03", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK03", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_XML_LOCATION03", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES03", //$NON-NLS-1$
	    	
	    	"LOCAL_PREPROCESSOR_IS_ACTIVE04", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_DESCRIPTION04", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_NAME04", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OPTIONS04", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME04", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK04", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_XML_LOCATION04", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES04", //$NON-NLS-1$
	    	
	    	"LOCAL_PREPROCESSOR_IS_ACTIVE05", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_DESCRIPTION05", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_NAME05", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OPTIONS05", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME05", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK05", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_XML_LOCATION05", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES05", //$NON-NLS-1$
	    	
	    	"LOCAL_PREPROCESSOR_IS_ACTIVE06", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_DESCRIPTION06", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_NAME06", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OPTIONS06", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME06", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK06", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_XML_LOCATION06", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES06", //$NON-NLS-1$
	    	
	    	"LOCAL_PREPROCESSOR_IS_ACTIVE07", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_DESCRIPTION07", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_NAME07", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OPTIONS07", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME07", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK07", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_XML_LOCATION07", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES07", //$NON-NLS-1$
	    	
	    	"LOCAL_PREPROCESSOR_IS_ACTIVE08", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_DESCRIPTION08", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_NAME08", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OPTIONS08", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME08", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK08", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_XML_LOCATION08", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES08", //$NON-NLS-1$
	    	
	    	"LOCAL_PREPROCESSOR_IS_ACTIVE09", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_DESCRIPTION09", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_NAME09", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OPTIONS09", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME09", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK09", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_XML_LOCATION09", //$NON-NLS-1$
	    	"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES09" //$NON-NLS-1$
	     };
	}
	
    
    

}
