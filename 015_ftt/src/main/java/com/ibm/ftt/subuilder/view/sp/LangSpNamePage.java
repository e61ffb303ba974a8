/*
 * Shows a stored procedure's name, schema and comments on a property page. createContents loads
 * the EMF resource behind the selected IFile, takes the first RLStoredProcedure, records its
 * language and flags Java or COMPJAVA as a Java procedure. It builds a two-column grid, registers
 * with LangSpPropertyViewMgr and fills the panel through SpPropertyViewMgr's assist, then makes
 * every field read-only. The prev fields hold a snapshot taken by setPreviousValues, and
 * isPanelDirty compares the current trimmed texts against it.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpNamePanel;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.mgr.SpPropertyViewMgr;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.ftt.subuilder.mgr.LangSpPropertyViewMgr;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class LangSpNamePage extends PropertyPage implements ISpNamePanel{

	protected Label						tabDesc;
	protected Text						name;
	protected Text						schema;
	protected Text						comments;
	protected Label						nameLbl;
	protected Label						schemaLbl;
	
	/**
	 * Until setPreviousValues runs, isPanelDirty returns true: the trimmed comments text can never
	 * equal this single space.
	 */
	String prevComments = " ";
	String prevName = "";
	String prevSchema = "";
	
	
	String lang;
    protected RLDBConnection		connection;
	
	protected RLStoredProcedure			sp;
	/**
	 * True when the language is Java or COMPJAVA, case-insensitive.
	 */
	boolean isJAVASP=false;
	Label commentsLbl;
	
	protected Control createContents(Composite parent){
		Object element = getElement();
		if (element instanceof IFile){

			IFile file = (IFile)element;
			Resource resource = RSCCoreUIUtil.loadDoc(file);
			List contents = resource.getContents();
			Iterator it = contents.iterator();
			 
			while (it.hasNext()){
				Object next = it.next();
				if (next instanceof RLStoredProcedure)
				{
					sp = (RLStoredProcedure)next;
					break;
				}
			}
		}
		
		// The language is read before any widget is built, because the create methods use it to
		// pick the text and editability.
		lang = ((RLRoutine)sp).getLanguage();
	
		if(lang.equalsIgnoreCase("Java")||lang.equalsIgnoreCase("COMPJAVA"))
		{
			isJAVASP=true;
		}
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.verticalSpacing = 12;
		composite.setLayout(layout);
	
		createDescLabel(composite);
		createName(composite);
		createSchema(composite);
		createComments(composite);
		
	
		SUBuilderUtilityImpl.setDCFolder(sp);
		LangSpPropertyViewMgr.getInstance().setSPNamePage(this);
		SpPropertyViewMgr.getInstance().getPropertyViewAssist().copyNameDataToPanel(sp);
	
		
		// Runs after the copy, so all three fields end read-only whatever the create methods set.
		viewOnly();	
	
		return composite;
	}

	protected void createDescLabel(Composite parent){
   		String desc;
		// Java, COMPJAVA, SQL and C procedures get description 616; every other language gets 617.
		if (isJAVASP||lang.equalsIgnoreCase("SQL")||lang.equalsIgnoreCase("C"))
		{
			desc = CMResources.getString(616);
		} else {
    		desc = CMResources.getString(617);
		}
		
        tabDesc  = new Label(parent, SWT.LEFT);
        tabDesc.setText(desc);
        
        GridData gridData = new GridData();   
        gridData.horizontalSpan = 2;
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        tabDesc.setLayoutData(gridData);
        
	}
	protected void createName(Composite parent){
		nameLbl = new Label(parent, SWT.LEFT);
		nameLbl.setText(SUBuilderPlugin.createMnemonic(618));
		name = new Text(parent, SWT.SINGLE | SWT.BORDER );	
		// Only a language of exactly Java keeps the name editable here, so COMPJAVA does not;
		// viewOnly later locks it anyway.
		if(!lang.equalsIgnoreCase("Java"))
		{
			name.setEditable(false);
		}
		WorkbenchHelp.setHelp(name, "com.ibm.etools.subuilder.sp_namepanel_name");
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		name.setLayoutData(gridData);
	}
	
	protected void createSchema(Composite parent){
		schemaLbl = new Label(parent, SWT.LEFT);
		schemaLbl.setText(SUBuilderPlugin.createMnemonic(619));
		schema = new Text(parent, SWT.SINGLE | SWT.BORDER);
		// Shows the routine's schema name when a schema is attached; otherwise the field stays
		// empty.
		if(((RLRoutine)sp).getSchema() != null)
			schema.setText(((RLRoutine)sp).getSchema().getName());	
		schema.setEditable(false);
		WorkbenchHelp.setHelp(schema, "com.ibm.etools.subuilder.sp_namepanel_schema");
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		schema.setLayoutData(gridData);
	}

	protected void createComments(Composite parent){
		
		GridData gridLabel = new GridData();
		gridLabel.verticalAlignment = GridData.BEGINNING;

		
		commentsLbl = new Label(parent, SWT.LEFT);
		commentsLbl.setText(SUBuilderPlugin.createMnemonic(620));
		commentsLbl.setLayoutData(gridLabel);

        // The comments box asks for about 50 pixels of height, and its label is top-aligned beside
        // it.
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.heightHint = 50;
        gridData.verticalAlignment = GridData.END;
		comments = new Text(parent, SWT.MULTI | SWT.BORDER |  SWT.V_SCROLL | SWT.WRAP);
		// Editable only for Java, COMPJAVA, SQL and C procedures, until viewOnly runs.
		if (!isJAVASP&&!lang.equalsIgnoreCase("SQL")&&!lang.equalsIgnoreCase("C"))comments.setEditable(false);
		WorkbenchHelp.setHelp(comments, "com.ibm.etools.subuilder.sp_namepanel_comments");
		comments.setLayoutData(gridData);
	}
	
	public RLStoredProcedure getRlSP(){
		return sp;
	}
	
	/**
	 * Snapshots the trimmed texts that isPanelDirty compares against.
	 */
	public void setPreviousValues(){
		prevName = name.getText().trim();
	    prevSchema = schema.getText().trim();
		prevComments = comments.getText().trim();
	
	}

	public Text comments(){
		return comments;
	}

	/**
	 * Dirty when any of the three trimmed texts differs from its snapshot. For example, a snapshot
	 * of "PROC1" against a current " PROC1" trims to equal and is not dirty.
	 */
	public boolean isPanelDirty(){
		if (!((prevName.equals(name.getText().trim()) &&
			prevSchema.equals(schema.getText().trim())) &&
			prevComments.equals(comments.getText().trim()))) {
			return true;
		}
		return false;
	}

	public String getCommentsText(){
		return comments().getText().trim();
	}
	
	
	public String getNameText(){
		return name.getText().trim();
	}

	public String getPrevName(){
		return prevName;
	}
	public String getPrevSchema(){
		return prevSchema;
	}

	/**
	 * The schema is a Text, so the combo-box methods read or overwrite its text. addComboBoxItem
	 * replaces the value rather than adding an entry.
	 */
	public Object getSelectedComboBoxItem(){
		return schema.getText().trim();
	}

	/**
	 * Writes the given name, ignoring null.
	 */
	public void setDefaultValue(String text){
		if(text != null){
			name.setText(text);
		}
	}
	
	public void setToDefault(){
	
	}

	public void setCommentsText(String text){
		if(text != null){
			comments.setText(text);
		}
	}
	public void addComboBoxItem(String item){
		if(item != null){
			
			schema.setText(item);
		}
	}
	public void setSelectedComboBoxItem(String item){
		if(item != null){
			
			schema.setText(item);
		}
	}
	/**
	 * Locks the name, schema and comments fields against editing.
	 */
	public void viewOnly(){
	 	name.setEditable(false); 
		schema.setEditable(false);
		comments.setEditable(false);
	}

}
