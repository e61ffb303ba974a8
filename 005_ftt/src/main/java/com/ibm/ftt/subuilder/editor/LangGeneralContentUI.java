package com.ibm.ftt.subuilder.editor;

import com.ibm.datatools.project.dev.util.DatabaseResolver;
import com.ibm.datatools.project.dev.util.ProjectHelper;
import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.core.model.ModelFactory;
import com.ibm.datatools.routines.editors.FormSection;
import com.ibm.datatools.routines.editors.util.RoutineEditWidgetFactory;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.schema.Schema;
import org.eclipse.emf.common.util.EList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 * This class is the content UI for the General Info page of the routine editor.
 */
public class LangGeneralContentUI extends FormSection implements
                ModifyListener, SelectionListener {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, "
                    + "Copyright Acme Corp. 2002 All rights reserved.  US Government Users Restricted "
                    + "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
                    + "Contract with Acme Corp.";

    protected RoutineEditWidgetFactory factory;

    // The generalTab that this is for, has routine etc in it.
    protected LangRLRoutineGeneralTab tab;

    // The routine that is shown on this section; same as generalTab.routine.
    protected DB2Routine routine = null;

	protected Text containerNameField;
	protected Button containerBrowseButton;
    protected Text routineNameField;
    protected Text schemaField;
	protected CCombo schemaCombo;
    protected Text commentsField;
	protected Label descLabel; 
    
    protected boolean bInitialDataSet = false;
    protected boolean bPanelDirty     = false;
    protected EList schemas ;

    /**
     * This flag represents the on-screen text controls enable/disable
     * state.
     */
	protected boolean bViewOnly = false;
	
    /**
     * Constructor.
     */
    public LangGeneralContentUI(LangRLRoutineGeneralTab page) {
        // The routine and widget factory come from the tab, so page must not be null.
        super();
        tab = page;
        routine = tab.getRoutine();
        factory = tab.getFactory();
    }
	
    /**
     * @see FormSection#createClient(org.eclipse.swt.widgets.Composite, RoutineEditWidgetFactory)
     */
    public Composite createClient(Composite parent, RoutineEditWidgetFactory factory)
    {
        // area
        Composite composite = factory.createComposite(parent, SWT.NONE);
        // Two columns: a label on the left and its control or control group on the right.
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH
						| GridData.VERTICAL_ALIGN_FILL));

        // Top description group.
        createDescriptionGroup(composite);
        
        // Set label text dependent upon routine type.
        setDescriptionText();
        
        // Project group.
        createContainerNameGroup(composite);
        
        // Routine group.
        createRoutineNameGroup(composite);
        
        // Schema name.
        createSchemaGroup(composite);
        
        // Comments group.
        createCommentsGroup(composite);

        // Kept false while the routine is first copied into the controls, so modifyText ignores
        // those programmatic setText calls and the panel does not start out dirty.
        bInitialDataSet = false;
        
		// Copy routine data to the on-screen objects.
        if (routine != null)
            copyGeneralDataToPanel(routine, true);
        
        factory.paintBordersFor(composite);
        // From here on, any text change or selection sets bPanelDirty and asks the editor to
        // refresh its dirty state.
        bInitialDataSet = true;
        
        // Set info help for controls on the page.
        setInfoHelp();
        
        // Check if routine is view only mode and if true set each screen control to view only.
        if (tab.getEditor().getReadOnly()) {
            setViewOnly();
        }
        
        // Add panel listeners for modify data.
        addListeners();
        
        return composite;
    }

	/**
	 * Container name group.
	 * 
	 * @param parent
	 */
	protected final void createContainerNameGroup(Composite parent) {
	    factory.createLabel(parent, RoutinesMessages.FOLDER_STR_UI_,  SWT.NONE);
	    Composite containerGroup = factory.createComposite(parent, SWT.NONE);
	    
	    GridLayout layout = new GridLayout();
	    layout.numColumns = 2;
	    layout.marginHeight = 2;
	    containerGroup.setLayout(layout);
	    containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    
	    // The folder name is display only and the browse button stays disabled; the name comes
	    // from the routine's project.
	    containerNameField = factory.createText(containerGroup, "", SWT.NONE); // $NON-NLS-1$
	    containerNameField.setEditable(false);
	    GridData data = new GridData(GridData.FILL_HORIZONTAL);
	    containerNameField.setLayoutData(data);
	    
	    containerBrowseButton = factory.createButton(containerGroup, RoutinesMessages.JARBROWSEBTN_STR_UI_, SWT.PUSH);
	    containerBrowseButton.setEnabled(false);
	    
	    factory.paintBordersFor(containerGroup);
	    
	}
    
	/**
	 * Description Group
	 *
	 * @param parent 
	 */
	protected final void createDescriptionGroup(Composite parent) {
	    // The label starts as a single space and spans both columns; setDescriptionText is the
	    // place to give it text per routine type.
	    descLabel = factory.createLabel(parent, " ", SWT.NONE );  // $NLS
	    GridData spec = new GridData();
	    spec.horizontalSpan = 2;
	    descLabel.setLayoutData(spec);
	}

	/**
	 * Schema Group.
	 *
	 * @param parent 
	 */
	protected final void createSchemaGroup(Composite parent) {
	    factory.createLabel(parent, RoutinesMessages.STARTPAGE_SCHEMA_LBL_SCHEMA,  SWT.NONE);
	    Composite schemaGroup = factory.createComposite(parent, SWT.NONE);
	    
	    GridLayout layout = new GridLayout();
	    schemaGroup.setLayout(layout);
	    schemaGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    
	    schemaField = factory.createText(schemaGroup, "", SWT.NONE);
	   
	    GridData data = new GridData(GridData.FILL_HORIZONTAL);
	    schemaField.setLayoutData(data);
	    
	    factory.paintBordersFor(schemaGroup);
	}

	/**
	 * Routine Name Group.
	 *
	 * @param parent 
	 */
	protected final void createRoutineNameGroup(Composite parent) {
	    factory.createLabel(parent, RoutinesMessages.ROUTINENAME_LBL_UI_,  SWT.NONE);
	    Composite routineNameGroup = factory.createComposite(parent, SWT.NONE);
	    
	    GridLayout layout = new GridLayout();
	    routineNameGroup.setLayout(layout);
	    routineNameGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    
	    routineNameField = factory.createText(routineNameGroup, "", SWT.NONE);
	    routineNameField.setEditable(false); 
	    
	    GridData data = new GridData(GridData.FILL_HORIZONTAL);
	    routineNameField.setLayoutData(data);
	    
	    factory.paintBordersFor(routineNameGroup);
	}
	
	/**
	 * routineName goes straight to setText, so it must not be null.
	 */
	public void setRoutineName(String routineName) {
		routineNameField.setText(routineName);
	}
    
	/**
	 * Description label text dependent upon the routine type.
	 *
	 */
	public void setDescriptionText() {
	}

	/**
	 * Comments group on the panel.
	 * 
	 * @param parent 
	 */
	protected final void createCommentsGroup(Composite parent) {
	    Label commentsLabel = factory.createLabel(parent, RoutinesMessages.COMMENTS_LBL_UI_,  SWT.NONE);
	    GridData spec = new GridData();
	    spec.horizontalSpan = 2;
	    commentsLabel.setLayoutData(spec);
	    
	    commentsField = factory.createText(parent, "", SWT.NONE);
	    GridData data = new GridData(GridData.FILL_HORIZONTAL);
	    // Size hints give the comments box a starting area of 250 by 50 pixels while it fills the
	    // row across both columns.
	    data.widthHint = 250;
	    data.heightHint = 50;
	    data.horizontalSpan = 2;
	    commentsField.setLayoutData(data);
	}
	
	/**
	 * Guard against bad data entry.
	 *
	 * @param e
	 */
    public void handleEvent( Event e ) {
        IStatus status = null;
        
        Widget source = e.widget;
        
		if (source == commentsField) {
            if (status != null && status.getSeverity() == IStatus.ERROR)
                commentsField.setText((routine.getDescription() != null) ? routine
                                .getDescription()
                                : ""); //$NON-NLS-1$
            else {
                String aStr;
				if (routine.getDescription() == null)
					aStr = "";
				else
					aStr = routine.getDescription();
				
				// The description is written and the editor notified only when the text really
				// differs; a null description counts as "".
				if (!aStr.equals(commentsField.getText())) {
                	routine.setDescription(commentsField.getText());
					tab.editor.updateDirtyStatus();
                }
            }
        }

    }

    /**
     * Set the tab page once the general info tab has been build. 
     */
	public void setTabPage(LangRLRoutineGeneralTab aNew) {
		tab = aNew;
		// Reads the tab's routine field directly; refreshSection uses getRoutine() instead.
		routine = tab.routine;
	}
	
    public void refreshSection( boolean bForce ) {
        
        routine = tab.getRoutine();  // lets get a fresh instance of it
        // Listeners come off while the routine is copied back in; with bInitialDataSet already
        // true, each setText would otherwise fire modifyText and mark the panel dirty for changes
        // the user never made.
        removeListeners();
        copyGeneralDataToPanel(routine, bForce);
        addListeners();
    }

	public String getRoutineName() {
		return routineNameField.getText();
	}
	
	/**
	 * Routine is in view only mode so set appropriate flags to
	 * simulate a non-updatable routine.
	 */
	public void setViewOnly() {
		
		bViewOnly = true;
		
	    if (bViewOnly) {
	    	descLabel.setVisible(false);
	    }
	    
	    containerNameField.setEditable(false);
	    containerBrowseButton.setEnabled(false);
	    
	    routineNameField.setEditable(false); 
	    
	    // Disable the schema combo when one exists, and make the schema field read-only.
		if (schemaCombo != null)
			schemaCombo.setEnabled(false);
		schemaField.setEditable(false);
	    
	    commentsField.setEditable(false);
	}
	
	/**
	 * Return whether this content screen is view only or editable.
	 * 
	 * @return boolean true panel is not updatable.
	 */
	public boolean isViewOnly() {
		return bViewOnly;
	}
	
	public void setInfoHelp() {
	}

	/**
	 * Check if the panel is dirty or not. 
	 * 
	 * @return boolean
	 */
	public boolean isPanelDirty() {
		return bPanelDirty;
	}
	
	/******************************************************************************************
	 ******************************************************************************************
	 * Start of modify and widget selection events processor methods for panel control links.
	 */
	public void modifyText(ModifyEvent e) {
		
		// Events raised while the initial data is loaded are ignored; see createClient.
		if (bInitialDataSet) {
		    e.getSource();
		    
		    bPanelDirty = true;
			tab.getEditor().updateDirtyStatus();
		}
	}
	
	public void widgetSelected(SelectionEvent e) {
		
		if (bInitialDataSet) {
		    e.getSource();
		    bPanelDirty = true;
			tab.getEditor().updateDirtyStatus();
		}
	}
	
	public void widgetDefaultSelected(SelectionEvent e) {
	}	
	/**
	 * End of modify text listener on the panel objects...
	 ***************************************************************************************************
	 ***************************************************************************************************/
	
	
	/**
	 * Populate General panel data from routine.
	 * 
	 * @param routine : DB2Routine
	 */
	public void copyGeneralDataToPanel(DB2Routine routine, boolean bForce) {
		
	    String projectName = ProjectHelper.getProjectName(routine);
	    if (projectName != null) {
		    // Left unchanged when the routine has no project name.
		    containerNameField.setText(ProjectHelper.getProjectName(routine));
	    }
	    // The routine name is not editable here, so it is always refreshed from the routine
	    // regardless of bForce.
	    routineNameField.setText(routine.getName());
	    
	    // When bForce is false, the schema text is replaced only if the field is not editable, so
	    // a schema the user is still typing survives a refresh. An implicit schema shows as an
	    // empty string.
	    if (bForce || (!bForce && schemaField != null && !schemaField.getEditable())) {
			String schemaName;
	        if (routine.getSchema() != null && ! routine.isImplicitSchema()) {
	            schemaName = routine.getSchema().getName();
	        }
	        else {
	            schemaName = "";
	        }
		    schemaField.setText(schemaName);
	    }
	    
	    // Same rule as the schema: without bForce, an editable comments field keeps its current
	    // text.
	    if (bForce || (!bForce && commentsField != null && !commentsField.getEditable())) {
            commentsField.setText((routine.getDescription() != null) ? routine.getDescription() : "");
	    }
	}
	
	/**
	 * Transfer data from the on-screen contents to the routine.
	 * 
	 * @param targetRoutine : DB2Routine
	 */
	public void copyGeneralPanelDataTo(DB2Routine targetRoutine) {
	    // Set comment field.
	    String aStr = commentsField.getText();
	    targetRoutine.setDescription(aStr);
	    
	    // Set routine name.
	    targetRoutine.setName(routineNameField.getText());
	    
        // Set schema.
	    String schemaName = schemaField.getText().trim();
	    if (schemaField.getEditable())
	    {
	        // An empty schema falls back to the connection's user name in upper case, so a user
	        // "db2admin" gives schema "DB2ADMIN". The field shows the derived name, and the
	        // procedure DDL is rebuilt because it embeds the schema.
	        if (schemaName.equals("")) {
				ConnectionInfo conInfo = DatabaseResolver.determineConnectionInfo(targetRoutine);
	            schemaName = conInfo.getUserName().toUpperCase();
				schemaField.setText(schemaName);
				Schema newSchema = ModelFactory.getInstance().createSchema(schemaName);
				targetRoutine.setSchema(newSchema);
				//need to update the create procedure DDL
				String myDDL = LangSUBuilderUtilityImpl.getCreateProcedureDDL(conInfo, (DB2Procedure) targetRoutine);
				targetRoutine.getSource().setBody(myDDL);
	        } else {
	            // Without a schema object one is created for the routine; otherwise the existing
	            // one is renamed in place.
	            if(targetRoutine.getSchema() == null) {
					ModelFactory.getInstance().createSchema(targetRoutine, schemaName);	            
				} else {
					targetRoutine.getSchema().setName(schemaName);
				}
				// Marks the schema as explicit, so copyGeneralDataToPanel will show its name
				// instead of an empty string.
				targetRoutine.setImplicitSchema(false);
				// The DDL is rebuilt after the schema is set, so the generated source carries the
				// new name.
				ConnectionInfo conInfo = DatabaseResolver.determineConnectionInfo(targetRoutine);
				String myDDL = LangSUBuilderUtilityImpl.getCreateProcedureDDL(conInfo, (DB2Procedure) targetRoutine);
				targetRoutine.getSource().setBody(myDDL);
			}
	    }
	    
	    // Reset and flag panel is not dirty as data is now in-sync.
	    bPanelDirty = false;
	}

	/**
	 * Same transfer as copyGeneralPanelDataTo, except that an empty schema clears the schema and
	 * marks it implicit, and in that case the DDL is not rebuilt.
	 */
	public void copyGeneralPanelDataToORIGINAL(DB2Routine targetRoutine) {
	    // Set comment field.
	    String aStr = commentsField.getText();
	    targetRoutine.setDescription(aStr);
	    
	    // Set routine name.
	    targetRoutine.setName(routineNameField.getText());
	    
        // Set schema.
	    String schemaName = schemaField.getText().trim();
	    if (schemaField.getEditable())
	    {
	        if (schemaName.equals("")) {
	            // Empty input means the schema is implicit; copyGeneralDataToPanel will then show
	            // an empty field again.
	            targetRoutine.setImplicitSchema(true);
	            targetRoutine.setSchema(null);
	        } else {
	            if(targetRoutine.getSchema() == null) {
					ModelFactory.getInstance().createSchema(targetRoutine, schemaName);	            
				} else {
					targetRoutine.getSchema().setName(schemaName);
				}
				targetRoutine.setImplicitSchema(false);
				ConnectionInfo conInfo = DatabaseResolver.determineConnectionInfo(targetRoutine);
				String myDDL = LangSUBuilderUtilityImpl.getCreateProcedureDDL(conInfo, (DB2Procedure) targetRoutine);
				targetRoutine.getSource().setBody(myDDL);
			}
	    }
	    
	    // Reset and flag panel is not dirty as data is now in-sync.
	    bPanelDirty = false;
	}
	
    /**
     * Add listeners for each object on the panel.
     */
	public void addListeners() {
	    // Null checks let this run before createClient has built the controls.
	    if (containerNameField != null)
			containerNameField.addModifyListener(this);
		if (routineNameField != null)
	    	routineNameField.addModifyListener(this);
		if (schemaField != null)
			schemaField.addModifyListener(this);
	    if (commentsField != null)
    		commentsField.addModifyListener(this);
	}
    
	/**
	 * Remove all listeners currently on the panel.
	 */
	public void removeListeners() {
	    // Widgets may already be disposed when the editor closes; calling removeModifyListener on
	    // a disposed widget throws SWTException, so those are skipped.
	    if (containerNameField != null && ! containerNameField.isDisposed())
			containerNameField.removeModifyListener(this);
		if (routineNameField != null && ! routineNameField.isDisposed())
	    	routineNameField.removeModifyListener(this);
		if (schemaField != null && ! schemaField.isDisposed())
			schemaField.removeModifyListener(this);
	    if (commentsField != null && ! commentsField.isDisposed())
    		 commentsField.removeModifyListener(this);
	}
	
}
