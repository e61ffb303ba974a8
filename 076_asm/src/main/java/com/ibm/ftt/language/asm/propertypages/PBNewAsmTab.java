/*
 * Builds a property tab that shows one assembler JCL procedure and its steps in a tree with two
 * columns, plus Edit, Add, Remove, Up and Down buttons for the steps. Values arrive from a plain
 * Properties map (populatePageValues), from a resource's IResourceProperties, or from an
 * ICategoryInstance. Each of these paths adds a JCLProcedure under fRoot, parses its step list,
 * stores a working map with rememberProperties and sets fRoot as the viewer input. Step dialogs
 * read and write that map through a small translated map. setMvsFilesProperties writes the tree
 * back as "name,type:" strings, either into the map or into the category instance when one is set.
 * getControl must run before any initializer, because the initializers use the viewer it creates.
 */
package com.ibm.ftt.language.asm.propertypages;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.resources.core.IJCLProcedureConstants;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.JCLProcedureRoot;
import com.ibm.ftt.ui.propertypages.JCLProcedureStep;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.ZOSBuildPropertiesContentProvider;
import com.ibm.ftt.ui.propertypages.ZOSBuildPropertiesLabelProvider;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;
import com.ibm.ftt.ui.propertypages.dialogs.JCLProcedureAddStepDialog;
import com.ibm.ftt.ui.propertypages.dialogs.UserStepDialog;

import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Property page tab that shows the assembler JCL procedure and its steps.
 */

public class PBNewAsmTab extends PBBaseTab  implements
		IJCLProcedureConstants {

	/**
	 * Creates the empty root that every initializer adds the assembler procedure to;
	 * populatePageValues, removeProcsAndSteps and setMvsFilesProperties all dereference fRoot.
	 */
	public PBNewAsmTab() {
		fRoot = new JCLProcedureRoot();
	}
	
	/**
	 * Chains to the no-argument constructor so that fRoot exists, then keeps the helper, which is
	 * used only when invokeEdit opens AsmOptionsDialog.
	 */
	public PBNewAsmTab(PropertyPageHelper helper) {
		this();
		this.helper = helper;
	}

	public void setCalledFromMVSFiles(boolean b) {
		calledFromMVSFiles = b;
	}

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * Lays out a one-column outer composite holding a filler and a two-column composite, with the
	 * tree on the left and a vertical stack of five buttons on the right; returns the outer
	 * composite for the caller to place.
	 */
	public Control getControl(Composite parent) {
		// Every dialog opened by invokeEdit, invokeAdd and invokeRemove is parented on fShell, so
		// those methods need this method to have run first.
		fShell = parent.getParent().getShell();

		Composite outerComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		outerComposite.setLayout(layout);
		
		createHorizontalFiller(outerComposite, 1);

		Composite composite = new Composite(outerComposite, SWT.NONE);

		layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);

		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		composite.setLayoutData(data);


		tableTree = new Tree(composite, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		tableTree.setLayoutData(new GridData(GridData.FILL_BOTH));

		// table and tableTree point to the same Tree; createColumns and the layout code go through
		// table.
		table = tableTree;

		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		tableLayout = new TableLayout();
		table.setLayout(tableLayout);

		// The viewer wraps the tree before createColumns adds the columns; the content and label
		// providers then turn fRoot's procedures and steps into rows.
		fTableViewer = new TreeViewer(tableTree);
		createColumns();
		fTableViewer.setColumnProperties(tableColumnProperties);
		fTableViewer.setContentProvider(new ZOSBuildPropertiesContentProvider());
		fTableViewer.setLabelProvider(new ZOSBuildPropertiesLabelProvider());

		// Each selection change recomputes which buttons are enabled, so the buttons always match
		// the kind of node selected.
		fTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(
					SelectionChangedEvent event) {
				updateButtons();
			}
		
		});

		
		// A double-click runs both actions. Each one checks the selection type itself, so a step
		// opens the edit dialog and a procedure opens the add-step dialog, while the other call
		// only refreshes the tree.
		fTableViewer.addDoubleClickListener(new IDoubleClickListener() {

			public void doubleClick(DoubleClickEvent event) {
				invokeEdit();
				invokeAdd();
			}
		
		});
		
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(tableTree, "com.ibm.etools.zoside.infopop.asmp0003");

		Composite outerComposite1 = new Composite(composite, SWT.NONE);
		outerComposite1.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		outerComposite1.setLayout(layout);

		
		fEditButton = new Button(outerComposite1, SWT.PUSH);
		fEditButton.setText(PropertyPagesResources.NewPropertiesTab_editButton);
		fEditButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fEditButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeEdit();
			}
		});

		fAddButton = new Button(outerComposite1, SWT.PUSH);
		fAddButton.setText(PropertyPagesResources.NewPropertiesTab_addButton);
		fAddButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		
		fAddButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeAdd();
			}
		});

		fRemoveButton = new Button(outerComposite1, SWT.PUSH);
		fRemoveButton.setText(PropertyPagesResources.NewPropertiesTab_removeButton);
		fRemoveButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fRemoveButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeRemove();
			}
		});
		

		fUpButton = new Button(outerComposite1, SWT.PUSH);
		fUpButton.setText(PropertyPagesResources.NewPropertiesTab_upButton);
		fUpButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fUpButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeUp();
			}
		});
		

		fDownButton = new Button(outerComposite1, SWT.PUSH);
		fDownButton.setText(PropertyPagesResources.NewPropertiesTab_downButton);
		fDownButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fDownButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeDown();
			}
		});
		// With nothing selected yet, this first call disables all five buttons.
		updateButtons();
		return outerComposite;
	}



	/**
	 * Merges the procedure and step values of the table into the remembered
	 * properties.
	 * 
	 * @return the remembered properties
	 */
	public Properties fillNewProperties() {
		// setMvsFilesProperties receives the remembered map itself, so it writes the tree's values
		// into that same object and stores it again; the value returned here is that same map.
		Properties _fProperties = getRememberedProperties();
		_fProperties = setMvsFilesProperties(_fProperties);
		return getRememberedProperties();
	}

	/**
	 * Initialize all the system properties page fields to their values
	 */
	public void initializeSystemPropertyPage(
			Properties props, String dirName) {

		// dirName replaces placeholder qualifiers, as populatePageValues explains.
		populatePageValues(props, dirName);
	}

	/**
	 * Save a new property map assuming successful completion of the change.
	 * 
	 * @param props
	 */
	public void rememberProperties(Properties props) {
		// The map is kept by reference, so later setProperty calls made here or by the dialogs
		// also change the map the caller passed in.
		_fProperties = props;
	}

	/**
	 * @return Saved properties map.
	 */
	public Properties getRememberedProperties() {
		// Null until an initializer or rememberProperties has stored a map;
		// createMiniPropertiesFile and setMvsFilesProperties dereference it.
		return _fProperties;

	}

	/**
	 * Populates the fields from the given properties and replaces the temporary
	 * high-level qualifier with the given directory name
	 */
	public void populatePageValues(Properties props, String dirName) {
		// A null map leaves the page and the remembered properties unchanged.
		if (props != null) {

			// Clears the tree first, so repeated calls replace the assembler procedure instead of
			// adding a second one.
			removeProcsAndSteps();

			// The caller's map becomes the defaults of a new map. getProperty falls back to it,
			// but the setProperty calls below write only to the new map, so the caller's entries
			// are not changed.
			Properties fProperties = new Properties(props);
			this.fDirName = dirName;

			String _asmProcName = fProperties.getProperty("ASM.ASSEMBLE.MAINMODULE");

			
			// The procedure here is created disabled, whereas both initializePropertyTabValues
			// overloads enable it.
			asmProc = new JCLProcedure(_asmProcName, IJCLProcedureConstants.ASM_ASSEMBLE_PROCEDURE);
			asmProc.setEnabled(false);
			fRoot.addJCLProcedure(asmProc);
			asmProc.setRoot(fRoot);

			// The step list must resolve to a value, because createStepsFromProps calls indexOf on
			// it.
			String _stepNamesString = fProperties.getProperty("ASM.ASSEMBLE.DATASETNAME");
			createStepsFromProps(_stepNamesString, IJCLProcedureConstants.STANDARD_STEP, asmProc); 

			
			String _listingDataset = fProperties.getProperty("ASM.ASSEMBLE.LISTINGOUTPUT");
			String _objectDeck = fProperties.getProperty("ASM.ASSEMBLE.OBJECTDECK");
			String maclibs = fProperties.getProperty("ASM.ASSEMBLE.MACLIBRARIES");
			String errQualifier = fProperties.getProperty("ASM.ASSEMBLE.ERROROUTPUT");

			

			// Replacement happens only for a non-empty dirName and only for values beginning with
			// "<"; getDefaultValues passes "", so its default values keep their placeholders.
			if(dirName != null){
				if(!dirName.equalsIgnoreCase("")){

					if(_listingDataset != null && _listingDataset.startsWith("<"))
						_listingDataset = PBPropertiesUtil.replaceTempHLQ(_listingDataset, dirName);
					if(_objectDeck != null && _objectDeck.startsWith("<"))
						_objectDeck = PBPropertiesUtil.replaceTempHLQ(_objectDeck, dirName);
					if(maclibs != null && maclibs.startsWith("<"))
						maclibs = PBPropertiesUtil.replaceTempHLQ(maclibs, dirName);
					if(errQualifier != null && errQualifier.startsWith("<"))
						errQualifier = PBPropertiesUtil.replaceTempHLQ(errQualifier, dirName);
				}
			}

			// Properties.setProperty rejects null, so each of these four keys must resolve,
			// directly or through the caller's map as defaults, to a non-null value.
			fProperties.setProperty("ASM.ASSEMBLE.LISTINGOUTPUT", _listingDataset);
			fProperties.setProperty("ASM.ASSEMBLE.OBJECTDECK", _objectDeck);
			fProperties.setProperty("ASM.ASSEMBLE.MACLIBRARIES", maclibs);
			fProperties.setProperty("ASM.ASSEMBLE.ERROROUTPUT", errQualifier);

			rememberProperties(fProperties);

			// The viewer input is set only after the procedure and its steps exist, so the first
			// render already shows them.
			fTableViewer.setInput(fRoot);

		}
	}

	// Step entries are separated by ':' and may carry their type after a ','.
	private void createStepsFromProps(String _stepNamesString, int def, JCLProcedure asmProc) {

		int c = _stepNamesString.indexOf(":");
		if(c > -1){
			StringTokenizer st = new StringTokenizer(_stepNamesString,":");

			while (st.hasMoreTokens()) {
				String stepName = st.nextToken();
				int c1 = 0;
				int realType = 0;
				// (char) 44 is ','; entries without one take the default type.
				if( (c1 = stepName.indexOf((char) 44)) != -1){

					// Integer.decode also accepts forms such as 0x15 or #15; a non-numeric suffix
					// throws NumberFormatException out of the calling initializer.
					realType = Integer.decode(stepName.substring(c1+1));
					stepName = stepName.substring(0,c1);
				}else{
					realType = def;
				}

				JCLProcedureStep s = new JCLProcedureStep(stepName, realType);
				asmProc.addStep(s);
				s.setProc(asmProc);
			}
		}else{
			JCLProcedureStep s = new JCLProcedureStep(_stepNamesString, def);
			asmProc.addStep(s);
			s.setProc(asmProc);
		}
	}


	@Override
	protected void updateButtons() {
		IStructuredSelection ss = (IStructuredSelection) fTableViewer
		.getSelection();
		Iterator e = ss.iterator();
		if(ss.size() > 1 || ss.size() == 0){
			fAddButton.setEnabled(false);
			fEditButton.setEnabled(false);
			fRemoveButton.setEnabled(false);
			fUpButton.setEnabled(false);
			fDownButton.setEnabled(false);

		}
		Object o = null;
		// Leaves o at the last selected element; the tree is created with SWT.SINGLE, so that is
		// the only one.
		while(e.hasNext()){
			o = e.next();
		}


		if(o != null && o instanceof JCLProcedure){

			fAddButton.setEnabled(true);
			fEditButton.setEnabled(false);			
			fRemoveButton.setEnabled(false);
			fUpButton.setEnabled(false);
			fDownButton.setEnabled(false);


		}

		if(o != null && o instanceof JCLProcedureStep){

			fAddButton.setEnabled(false);
			fEditButton.setEnabled(true);			
			fRemoveButton.setEnabled(true);
			updateUpAndDownButtons((JCLProcedureStep) o);

		}
	}

	/**
	 * Dispatches on the literal type of the selected step. A step of type 20 opens the options
	 * dialog of its owning procedure, but only when that procedure has the assembler procedure
	 * type. A step of type 21 opens the user-step dialog. A procedure or an empty selection only
	 * refreshes the tree.
	 */
	public void invokeEdit() {
		IStructuredSelection ss = (IStructuredSelection) fTableViewer
		.getSelection();
		Iterator e = ss.iterator();
		Object o = null;
		while(e.hasNext()){
			o = e.next();
		}

		if(o instanceof JCLProcedureStep){

			JCLProcedureStep step = (JCLProcedureStep)o;
			int type = step.getType();

			switch(type){
			case 20:
				JCLProcedure p = step.getProc();
				switch(p.getType()){
				case IJCLProcedureConstants.ASM_ASSEMBLE_PROCEDURE:
					// The dialog works on the remembered map. Whatever getChangedProperties
					// returns after open becomes the new remembered map; open's return value is
					// not checked.
					AsmOptionsDialog newAsmDialog =
						new AsmOptionsDialog(fShell,p, fDirName,
								getRememberedProperties(), false, fPhysicalResource, fLogicalResource, instance, helper);	
					newAsmDialog.open();
					rememberProperties(newAsmDialog.getChangedProperties());
				}
				break;
			case 21:
				// The user-step dialog edits the small COBOL-keyed map; updateFullPropertiesFile
				// copies its four values back to the ASM step keys or to the category instance.
				Properties miniProperties = createMiniPropertiesFile();
				String infopop = "com.ibm.etools.zoside.infopop.cblp0004";
				UserStepDialog dialog = new UserStepDialog(fShell, step, miniProperties, infopop, true);
				dialog.open();
				updateFullPropertiesFile(dialog.getChangedProperties());
				
			}
		}

		fTableViewer.refresh();
	}

	/**
	 * Only a selected procedure opens the add-step dialog, which is given that procedure and the
	 * small step map. The four shared step values come back through updateFullPropertiesFile, and
	 * the refresh shows the procedure's steps as they now stand.
	 */
	public void invokeAdd() {
	    IStructuredSelection ss = (IStructuredSelection) fTableViewer
		.getSelection();
		Iterator e = ss.iterator();
		Object o = null;
		while(e.hasNext()){
			o = e.next();
		}

		if(o instanceof JCLProcedure){

			Properties miniProperties = createMiniPropertiesFile();
			String infopop = "com.ibm.etools.zoside.infopop.cblp0004";
			
			JCLProcedureAddStepDialog addStepDialog =
			    new JCLProcedureAddStepDialog(fShell, (JCLProcedure) o, miniProperties, infopop, true);
		        addStepDialog.open();
		        updateFullPropertiesFile(addStepDialog.getChangedProperties());

		}
		fTableViewer.refresh();
	}

	
		// Create a mini property file, which has just the options, addl jcl, etc. for this step.
		private Properties createMiniPropertiesFile() {
			// Maps ASM.STEP.OPTIONS, ASM.STEP.ADDITIONALJCL, ASM.ADDED.SUPPORT.ERRFDBK and
			// ASM.ADDED.XML.LOCATION to the COBOL-prefixed keys the step dialogs are given.
			// Missing values become "", so each of the four keys is present. Reading the
			// remembered map requires an initializer to have run.
			Properties miniProperties = new Properties();
			Properties fullProperties = getRememberedProperties();
			String stepOptions = fullProperties.getProperty("ASM.STEP.OPTIONS");
			String addl_jcl = fullProperties.getProperty("ASM.STEP.ADDITIONALJCL");
			String supportErrorFeedback = fullProperties.getProperty("ASM.ADDED.SUPPORT.ERRFDBK");
		    String xmlFileLocation = fullProperties.getProperty("ASM.ADDED.XML.LOCATION");		    
		
			if(stepOptions == null) stepOptions = "";
			if(addl_jcl == null) addl_jcl = "";
			if(supportErrorFeedback == null) supportErrorFeedback = "";
			if(xmlFileLocation == null) xmlFileLocation = "";

			miniProperties.setProperty("COBOL.STEP.OPTIONS", stepOptions);
			miniProperties.setProperty("COBOL.STEP.ADDITIONALJCL", addl_jcl);
			miniProperties.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK", supportErrorFeedback);
			miniProperties.setProperty("COBOL.ADDED.XML.LOCATION", xmlFileLocation);
			return miniProperties;
		}

		
		// Get the updated per-step info from the miniProperties, and update the property files for the page.
		private void updateFullPropertiesFile(Properties miniProperties){

			Properties fullProperties = getRememberedProperties();
			String stepOptions = miniProperties.getProperty("COBOL.STEP.OPTIONS");
			String addl_jcl = miniProperties.getProperty("COBOL.STEP.ADDITIONALJCL");
			String supportErrorFeedback = miniProperties.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK");
			String xmlFileLocation = miniProperties.getProperty("COBOL.ADDED.XML.LOCATION");

			if(stepOptions == null) stepOptions = "";
			if(addl_jcl == null) addl_jcl = "";
			if(supportErrorFeedback == null) supportErrorFeedback = "";
			if(xmlFileLocation == null) xmlFileLocation = "";

			// Without a category instance the values go into the remembered map. With one, they go
			// to the instance under its ADDED_STEP names, and the remembered map's step keys stay
			// as loaded.
			if(instance == null){
			    fullProperties.setProperty("ASM.STEP.OPTIONS", stepOptions);
			    fullProperties.setProperty("ASM.STEP.ADDITIONALJCL", addl_jcl);
			    fullProperties.setProperty("ASM.ADDED.SUPPORT.ERRFDBK", supportErrorFeedback);
			    fullProperties.setProperty("ASM.ADDED.XML.LOCATION", xmlFileLocation);
			}else{
			    setValue(instance, "ADDED_STEP_OPTIONS", stepOptions);
		            setValue(instance, "ADDED_STEP_ADDITIONAL_JCL", addl_jcl);
		            setValue(instance, "ADDED_STEP_ERROR_FEEDBACK", supportErrorFeedback);
		            setValue(instance, "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX", xmlFileLocation);
			}
			
			rememberProperties(fullProperties);    
		}

		
	/**
	 * Removes only a step, and only after the user confirms. The step is removed from its owning
	 * procedure, and the tree is refreshed either way.
	 */
	public void invokeRemove() {
		IStructuredSelection ss = (IStructuredSelection) fTableViewer
		.getSelection();
		Iterator e = ss.iterator();
		Object o = null;
		while(e.hasNext()){
			o = e.next();
		}
		if(o instanceof JCLProcedureStep){


			if (MessageDialog
					.openConfirm(fShell,
							PropertyPagesResources.RemoveStepAction_removeStepTitle,
							PropertyPagesResources.RemoveStepAction_removeStepMsg)) {

				JCLProcedureStep step = (JCLProcedureStep)o;
				JCLProcedure proc = step.getProc();
				proc.removeStep(step);
			}
		}
		fTableViewer.refresh();
	}
	
	/**
	 * Moves the selected step one place earlier within its procedure, then recomputes Up and Down
	 * from its new position. For example, moving the second of three steps up makes it first,
	 * which disables Up. The cast on the last line needs the selection to be a step, which the
	 * button state from updateButtons provides.
	 */
	public void invokeUp(){
		
		IStructuredSelection ss = (IStructuredSelection) fTableViewer
		.getSelection();
		Iterator e = ss.iterator();
		Object o = null;
		while(e.hasNext()){
			o = e.next();
		}
		if(o instanceof JCLProcedureStep){

				JCLProcedureStep step = (JCLProcedureStep)o;
				step.moveUp();
		}
		fTableViewer.refresh();
		updateUpAndDownButtons((JCLProcedureStep)o);
		
	}
	

	
	/**
	 * Mirror of invokeUp: moves the step one place later, then recomputes the Up and Down buttons
	 * from its new position.
	 */
	public void invokeDown(){

		IStructuredSelection ss = (IStructuredSelection) fTableViewer
		.getSelection();
		Iterator e = ss.iterator();
		Object o = null;
		while(e.hasNext()){
			o = e.next();
		}
		if(o instanceof JCLProcedureStep){

				JCLProcedureStep step = (JCLProcedureStep)o;
				step.moveDown();
		}
		fTableViewer.refresh();
		updateUpAndDownButtons((JCLProcedureStep)o);
	}

	/**
	 * Writes the tree out, then reconciles a fixed list of keys between the argument map and the
	 * remembered map, and finally stores the argument map as the remembered one. Steps are
	 * serialized as "name,type:" with a trailing colon after each entry: steps ASM of type 20 and
	 * LINK of type 21 give "ASM,20:LINK,21:", which createStepsFromProps reads back into the same
	 * two steps.
	 */
	protected Properties setMvsFilesProperties(Properties fProperties) {
		Properties _fProperties = getRememberedProperties();
		Vector procs = fRoot.getJCLProcs();

		for (int i = 0; i < procs.size(); i++) {
			JCLProcedure p = (JCLProcedure) procs.elementAt(i);
			int type = p.getType();
			Vector steps = p.getSteps();
			// A procedure without steps yields "", which a later reload turns into one step with
			// an empty name.
			String stepNamesString = "";
			for (int j = 0; j < steps.size(); j++) {

				JCLProcedureStep step = (JCLProcedureStep) steps.elementAt(j);

				stepNamesString += step.getStepName()+","+step.getType()+":";
			}
			// Only procedures whose type equals the literal 7 are written; others are serialized
			// but ignored.
			switch (type) {

			case 7:
			    // With no category instance, the name and steps go into the remembered map. With
			    // one, they go to the instance, and the map keeps the values it was loaded with.
			    if(instance == null){
				_fProperties.setProperty("ASM.ASSEMBLE.MAINMODULE", p
					.getName());
				_fProperties.setProperty("ASM.ASSEMBLE.DATASETNAME",
					stepNamesString);
			    }else{
				setValue(instance, "ASSEMBLER_JCL_PROCEDURE_NAME", p.getName());
				setValue(instance, "ASSEMBLER_JOB_STEPS", stepNamesString);
			    }
				break;
			default:
			}

		}
		String key = null;


		// When the argument is the remembered map itself, as from fillNewProperties,
		// setPropertyValues and updateInstance, both sides are the same object and these calls
		// change nothing.
		key = "ASM.ASSEMBLE.MAINMODULE";
		updateSystemProperties(key, fProperties, _fProperties);
		key = "ASM.ASSEMBLE.DATASETNAME";
		updateSystemProperties(key, fProperties, _fProperties);
		key = "ASM.ASSEMBLE.OPTIONS";
		updateSystemProperties(key, fProperties, _fProperties);
		key = "ASM.ASSEMBLE.MACLIBRARIES";
		updateSystemProperties(key, fProperties, _fProperties);
		key = "ASM.ASSEMBLE.LISTINGOUTPUT";
		updateSystemProperties(key, fProperties, _fProperties);
		key = "ASM.ASSEMBLE.OBJECTDECK";
		updateSystemProperties(key, fProperties, _fProperties);
		key = "ASM.SUPPORT.ERRORFEEDBACK";
		updateSystemProperties(key, fProperties, _fProperties);
		key = "ASM.ASSEMBLE.ERROROUTPUT";
		updateSystemProperties(key, fProperties, _fProperties);
		key = "ASM.ASSEMBLE.ADDITIONALJCL";
		updateSystemProperties(key, fProperties, _fProperties);
		
		key = "ASM.STEP.OPTIONS";
		updateSystemProperties(key, fProperties, _fProperties);
		key = "ASM.STEP.ADDITIONALJCL";
		updateSystemProperties(key, fProperties, _fProperties);
		key = "ASM.ADDED.SUPPORT.ERRFDBK";
		updateSystemProperties(key, fProperties, _fProperties);
		key = "ASM.ADDED.XML.LOCATION";
		updateSystemProperties(key, fProperties, _fProperties);
		
				
		rememberProperties(fProperties);
		
		return fProperties;
	}



	/**
	 * The remembered value wins wherever it exists. If fProperties has OPTIONS="A" and
	 * _fProperties has "B", fProperties becomes "B". If _fProperties has no value, "A" stays. A
	 * missing value in fProperties is filled from _fProperties.
	 */
	private void updateSystemProperties(String key, Properties fProperties, Properties _fProperties) {
		String value = null;
		String physVal = null;
		value = fProperties.getProperty(key);
		physVal = _fProperties.getProperty(key);
		if (value == null || !value.equals(physVal)) {
			if (physVal != null) {
				fProperties.setProperty(key, physVal);
			}
		}


	}

	/**
	 * Uses a 1-based position i. With three steps, the first (i=1) disables Up and the last
	 * (i=3=s) disables Down. A single step disables both.
	 */
	private void updateUpAndDownButtons(JCLProcedureStep fObject) {
		JCLProcedure proc  = fObject.getProc();
		int i = proc.stepIndex(fObject);
		i = i+1;
		int s = proc.getSteps().size();
		fUpButton.setEnabled(i!=1);
		fDownButton.setEnabled(i!=s);
	}

	

	public void setSystemPropPage(PropertyPage page) {
		page1 = page;
	}

	/**
	 * Does nothing; default values reach the page only through getDefaultValues.
	 */
	public void restoreDefaults() {
		return;
	}

	/**
	 * Code to validate the field is put here.
	 */
	protected boolean validatePage() {
		// Always returns true; the only effect is clearing the wizard page's error message when a
		// page was set.
		boolean valid = true;
		if (page != null)
			page.setErrorMessage(null);
		if (valid && (page != null))
			page.setErrorMessage(null);

		return valid;
	}
	
	/**
	 * Layers defaults for seven keys over the remembered map, which becomes the new map's
	 * defaults, then reloads the page with an empty directory name. The procedure name, the step
	 * list and the four step keys still come from the remembered map through that defaults chain.
	 * Each getDefaultValue call must return non-null, because setProperty rejects null.
	 */
	public void getDefaultValues(IAdaptable element){
		Properties props = new Properties(getRememberedProperties());
		
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(element);
		
		props.setProperty("ASM.ASSEMBLE.OPTIONS", properties.getDefaultValue("ASM.ASSEMBLE.OPTIONS"));
		String value = properties.getDefaultValue("ASM.ASSEMBLE.ADDITIONALJCL");
		props.setProperty("ASM.ASSEMBLE.ADDITIONALJCL", value);

		props.setProperty("ASM.ASSEMBLE.LISTINGOUTPUT", properties.getDefaultValue("ASM.ASSEMBLE.LISTINGOUTPUT"));
		props.setProperty("ASM.ASSEMBLE.OBJECTDECK", properties.getDefaultValue("ASM.ASSEMBLE.OBJECTDECK"));
		props.setProperty("ASM.ASSEMBLE.MACLIBRARIES", properties.getDefaultValue("ASM.ASSEMBLE.MACLIBRARIES"));		
		props.setProperty("ASM.SUPPORT.ERRORFEEDBACK", properties.getDefaultValue("ASM.SUPPORT.ERRORFEEDBACK"));
		props.setProperty("ASM.ASSEMBLE.ERROROUTPUT", properties.getDefaultValue("ASM.ASSEMBLE.ERROROUTPUT"));

		populatePageValues(props, "");

		
	}

	
	/**
	 * First folds the tree into the remembered map, then copies thirteen keys to the element's
	 * resource properties. With a category instance set, setMvsFilesProperties sent the procedure
	 * name and steps to the instance, so the values written here for those two keys are the ones
	 * loaded into the map.
	 */
	public void setPropertyValues(IAdaptable element){
		Properties props = getRememberedProperties();
		props = setMvsFilesProperties(props);
		
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(element);
		
		properties.setProperty("ASM.ASSEMBLE.MAINMODULE", props.getProperty("ASM.ASSEMBLE.MAINMODULE"));
		properties.setProperty("ASM.ASSEMBLE.DATASETNAME", props.getProperty("ASM.ASSEMBLE.DATASETNAME"));

		properties.setProperty("ASM.ASSEMBLE.OPTIONS", props.getProperty("ASM.ASSEMBLE.OPTIONS"));
		properties.setProperty("ASM.ASSEMBLE.ADDITIONALJCL", props.getProperty("ASM.ASSEMBLE.ADDITIONALJCL"));

		properties.setProperty("ASM.ASSEMBLE.LISTINGOUTPUT", props.getProperty("ASM.ASSEMBLE.LISTINGOUTPUT"));
		properties.setProperty("ASM.ASSEMBLE.OBJECTDECK", props.getProperty("ASM.ASSEMBLE.OBJECTDECK"));
		properties.setProperty("ASM.ASSEMBLE.MACLIBRARIES", props.getProperty("ASM.ASSEMBLE.MACLIBRARIES"));		
		properties.setProperty("ASM.SUPPORT.ERRORFEEDBACK", props.getProperty("ASM.SUPPORT.ERRORFEEDBACK"));
		properties.setProperty("ASM.ASSEMBLE.ERROROUTPUT", props.getProperty("ASM.ASSEMBLE.ERROROUTPUT"));

		properties.setProperty("ASM.STEP.OPTIONS", props.getProperty("ASM.STEP.OPTIONS"));
		properties.setProperty("ASM.STEP.ADDITIONALJCL", props.getProperty("ASM.STEP.ADDITIONALJCL"));
		properties.setProperty("ASM.ADDED.SUPPORT.ERRFDBK", props.getProperty("ASM.ADDED.SUPPORT.ERRFDBK"));
		properties.setProperty("ASM.ADDED.XML.LOCATION", props.getProperty("ASM.ADDED.XML.LOCATION"));
		
				
		// remember them so project properties will get the proper values
		if(element instanceof IPhysicalResource){
			// props is already the remembered map at this point, so this stores the same object
			// again.
			rememberProperties(props);
		}
   
	}

	
	/**
	 * Loads the tab from an element's resource properties into a fresh map and a new enabled
	 * procedure. Unlike populatePageValues, this does not clear fRoot first, so each call adds
	 * another procedure. The procedure name and the step list must be present, because setProperty
	 * rejects null and createStepsFromProps dereferences the list. The other assemble keys are
	 * copied only when present, and the four step keys default to "".
	 */
	public void initializePropertyTabValues(IAdaptable element, PBASMSettingsPropertyPage page) {
		page1 = page;

		// Any element that is not an IPhysicalResource is cast to ILogicalResource, so it must be
		// one of the two.
		if(element instanceof IPhysicalResource)
			fPhysicalResource = (IPhysicalResource)element;
		else
			fLogicalResource = (ILogicalResource)element;
		
		Properties props = new Properties();		
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(element);
		
		String value = properties.getProperty("ASM.ASSEMBLE.MAINMODULE");
		props.setProperty("ASM.ASSEMBLE.MAINMODULE", value);
		asmProc = new JCLProcedure(value, IJCLProcedureConstants.ASM_ASSEMBLE_PROCEDURE);
		asmProc.setEnabled(true);		
		fRoot.addJCLProcedure(asmProc);
		asmProc.setRoot(fRoot);

		value = properties.getProperty("ASM.ASSEMBLE.DATASETNAME");
		props.setProperty("ASM.ASSEMBLE.DATASETNAME", value);
		createStepsFromProps(value, IJCLProcedureConstants.STANDARD_STEP, asmProc);
		
		if((value = properties.getProperty("ASM.ASSEMBLE.OPTIONS")) != null)
			props.setProperty("ASM.ASSEMBLE.OPTIONS", value);
		if((value = properties.getProperty("ASM.ASSEMBLE.ADDITIONALJCL")) != null)
			props.setProperty("ASM.ASSEMBLE.ADDITIONALJCL", value);		
		if((value = properties.getProperty("ASM.ASSEMBLE.LISTINGOUTPUT")) != null)
			props.setProperty("ASM.ASSEMBLE.LISTINGOUTPUT", value);
		if((value = properties.getProperty("ASM.ASSEMBLE.OBJECTDECK")) != null)
			props.setProperty("ASM.ASSEMBLE.OBJECTDECK", value);
		if((value = properties.getProperty("ASM.ASSEMBLE.MACLIBRARIES")) != null)
			props.setProperty("ASM.ASSEMBLE.MACLIBRARIES", value);
		if((value = properties.getProperty("ASM.SUPPORT.ERRORFEEDBACK")) != null)
			props.setProperty("ASM.SUPPORT.ERRORFEEDBACK", value);
		if((value = properties.getProperty("ASM.ASSEMBLE.ERROROUTPUT")) != null)
			props.setProperty("ASM.ASSEMBLE.ERROROUTPUT", value);

			
		
		if((value = properties.getProperty("ASM.STEP.OPTIONS")) == null) value = "";
		props.setProperty("ASM.STEP.OPTIONS", value);

		if((value = properties.getProperty("ASM.STEP.ADDITIONALJCL")) == null) value = "";
		props.setProperty("ASM.STEP.ADDITIONALJCL", value);
		
		if((value = properties.getProperty("ASM.ADDED.SUPPORT.ERRFDBK")) == null) value = "";
		props.setProperty("ASM.ADDED.SUPPORT.ERRFDBK", value);
		
		if((value = properties.getProperty("ASM.ADDED.XML.LOCATION")) == null) value = "";
		props.setProperty("ASM.ADDED.XML.LOCATION", value);
		
		
		rememberProperties(props);
		fTableViewer.setInput(fRoot);
	}
	
	/**
	 * Same loading as the resource overload, but reads the instance's names, such as
	 * ASSEMBLER_JOB_STEPS for ASM.ASSEMBLE.DATASETNAME. Storing instance here makes
	 * updateFullPropertiesFile and setMvsFilesProperties write to the instance from then on. The
	 * procedure name and step values must be non-null, for the same reasons as in the other
	 * overload.
	 */
	public void initializePropertyTabValues(ICategoryInstance instance, PBASMSettingsPropertyPage page) {
		this.instance = instance;
		page1 = page;
				
		Properties props = new Properties();		
		
		String value = getInstanceValue(instance, "ASSEMBLER_JCL_PROCEDURE_NAME");
		props.setProperty("ASM.ASSEMBLE.MAINMODULE", value);
		asmProc = new JCLProcedure(value, IJCLProcedureConstants.ASM_ASSEMBLE_PROCEDURE);
		asmProc.setEnabled(true);		
		fRoot.addJCLProcedure(asmProc);
		asmProc.setRoot(fRoot);

		value = getInstanceValue(instance, "ASSEMBLER_JOB_STEPS");
		props.setProperty("ASM.ASSEMBLE.DATASETNAME", value);
		createStepsFromProps(value, IJCLProcedureConstants.STANDARD_STEP, asmProc);
		
		if((value = getInstanceValue(instance, "HOST_ASSEMBLER_OPTIONS")) != null)
			props.setProperty("ASM.ASSEMBLE.OPTIONS", value);
		if((value = getInstanceValue(instance, "COMPILE_ADDITIONAL_JCL")) != null)
			props.setProperty("ASM.ASSEMBLE.ADDITIONALJCL", value);		
		if((value = getInstanceValue(instance, "LISTING_DATASET")) != null)
			props.setProperty("ASM.ASSEMBLE.LISTINGOUTPUT", value);
		if((value = getInstanceValue(instance, "OBJECT_DATASET")) != null)
			props.setProperty("ASM.ASSEMBLE.OBJECTDECK", value);
		if((value = getInstanceValue(instance, "ASSEMBLER_MACRO_LIBRARIES")) != null)
			props.setProperty("ASM.ASSEMBLE.MACLIBRARIES", value);
		if((value = getInstanceValue(instance, "COMPILE_ERROR_FEEDBACK_ENABLED")) != null)
			props.setProperty("ASM.SUPPORT.ERRORFEEDBACK", value);
		if((value = getInstanceValue(instance, "ERROR_FEEDBACK_FILE_PREFIX")) != null)
			props.setProperty("ASM.ASSEMBLE.ERROROUTPUT", value);

			
		
		if((value = getInstanceValue(instance, "ADDED_STEP_OPTIONS")) == null) value = "";
		props.setProperty("ASM.STEP.OPTIONS", value);

		if((value = getInstanceValue(instance, "ADDED_STEP_ADDITIONAL_JCL")) == null) value = "";
		props.setProperty("ASM.STEP.ADDITIONALJCL", value);
		
		if((value = getInstanceValue(instance, "ADDED_STEP_ERROR_FEEDBACK")) == null) value = "";
		props.setProperty("ASM.ADDED.SUPPORT.ERRFDBK", value);
		
		if((value = getInstanceValue(instance, "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX")) == null) value = "";
		props.setProperty("ASM.ADDED.XML.LOCATION", value);
		
		
		rememberProperties(props);
		fTableViewer.setInput(fRoot);

	}
	

	/**
	 * Keeps the wizard page for validatePage, then loads the values as populatePageValues does.
	 */
	public void initializeWizardPage(Properties fProperties, String dirName, PBGenericAsmSettingsPage page) {
		this.page = page;
		populatePageValues(fProperties, dirName);
	}

	/**
	 * Creates one column per header, which gives two columns, each using the layout entry at the
	 * same index: weight 20, minimum width 80, resizable.
	 */
	private void createColumns() {

		for (int i = 0; i < columnHeaders.length; i++) {
			tableLayout.addColumnData(columnLayouts[i]);
			TreeColumn tc = new TreeColumn(table, SWT.NONE, i);
			tc.setResizable(columnLayouts[i].resizable);
			tc.setText(columnHeaders[i]);
		}
	}

	private TreeViewer fTableViewer;

	private static final String[] columnHeaders = {
		PropertyPagesResources.NewPropertiesTab_procColumnName,
		PropertyPagesResources.NewPropertiesTab_stepColumnName };

	private Button fAddButton;

	private Button fEditButton;

	private Button fRemoveButton;

	private Button fUpButton;
	private Button fDownButton;

	private Tree tableTree;

	private Tree table;

	/**
	 * Three layout entries, of which createColumns reads only as many as there are headers.
	 */
	private static ColumnLayoutData columnLayouts[] = {
		new ColumnWeightData(20, 80, true), new ColumnWeightData(20, 80, true),
		new ColumnWeightData(55, 80, false), };

	private TableLayout tableLayout;

	private static final String P_PROC = "proc";

	private static final String P_STEP = "step";

	private static final String P_DUMMY = "dummy";

	/**
	 * Given to the viewer through setColumnProperties as the columns' property names.
	 */
	private static final String[] tableColumnProperties = { P_PROC, P_STEP,
		P_DUMMY };

	/**
	 * The working map, shared by reference with the dialogs and returned to callers; see
	 * rememberProperties.
	 */
	private Properties _fProperties;

	/**
	 * Root of the tree model and the viewer's input; created in the constructor and emptied by
	 * removeProcsAndSteps.
	 */
	private JCLProcedureRoot fRoot = null;

	private boolean calledFromMVSFiles = false;

	private String fDirName = "";

	/**
	 * The assembler procedure most recently built by an initializer.
	 */
	private JCLProcedure asmProc;
	
	private  ILogicalResource fLogicalResource;
	
	private IPhysicalResource fPhysicalResource;
	
	/**
	 * Non-null only after the ICategoryInstance initializer has run; while set, the procedure
	 * name, the steps and the step options are written to the instance instead of to the map.
	 */
	private ICategoryInstance instance;
	
	private PropertyPageHelper helper;

	/**
	 * Empties fRoot by repeatedly taking the first step of the first procedure, and then the
	 * procedure itself. Both branches of the switch remove the step, so every step goes, whatever
	 * its type.
	 */
	public void removeProcsAndSteps(){

		Vector procs = fRoot.getJCLProcs();
		// each removal shrinks the vectors, so the first element is always taken
		while(0 < procs.size()){
			JCLProcedure p  = (JCLProcedure)procs.elementAt(0);
			Vector steps  = p.getSteps();
			while(0 < steps.size()){
				JCLProcedureStep s = (JCLProcedureStep)steps.elementAt(0);
				switch(s.getType()){
				case IJCLProcedureConstants.ADDED_STEP:
					p.removeStep(s);
					break;
				default:
					p.removeStep(s);
					break;					
				}
			}
			fRoot.removeJCLProcedure(p);
		}
	}
	/**
	 * Only with a category instance set: pushes the current procedure name and steps to the
	 * instance through setMvsFilesProperties.
	 */
	public void updateInstance(){
	    if(instance != null){
		Properties fProperties = getRememberedProperties();
		fProperties = setMvsFilesProperties(fProperties);
	    }
	}
}
