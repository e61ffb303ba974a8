/*
 * Creates a new stored procedure or UDF in a database schema through the model factory and reports
 * any failure in a message box. The object type and the numeric language id are fixed at
 * construction, and setLanguage maps the id to the language name used by the factory and by the
 * validity check. The schema comes from the constructor, from setSchema, or from init, which keeps
 * it only when determineValidSchema finds a single selected element carrying a schema whose
 * database vendor type allows the requested routine kind and language. createObject needs a schema
 * to be set, since the first thing it reads is the schema's database.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.cm.model.ModelFactory;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.sqlmodel.providers.rdbschema.SPFolder;
import com.ibm.etools.sqlmodel.providers.rdbschema.UDFFolder;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;

import java.util.Iterator;

import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.AbstractEnumerator;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/*
 * Creates a UDF or SP in a schema of the target database.
 *
 * The schema may be taken from the selection if a schema, an SPFolder,
 * a UDFFolder or a routine has been selected.
 */
public class LangSpUdfCreateWizard extends Wizard {
	               
    /**
     * Object-type ids compared with objectType.
     */
    public static int OBJECT_UDF = 0;
    public static int OBJECT_SP  = 1;
    
    /**
     * Language ids that setLanguage maps to names; any other id leaves language null.
     */
    public static int LANGUAGE_SQL = 0;
    public static int LANGUAGE_JAVA = 1;
    public static int LANGUAGE_COBOL = 7;
	public static int LANGUAGE_PLI = 6;
    
    /**
     * Message-box kinds are SWT icon styles, so they can be passed straight to MessageBox as its
     * style.
     */
    public static int MSGBOX_ERROR_MESSAGE            = SWT.ICON_ERROR;
    public static int MSGBOX_INFORMATION_MESSAGE      = SWT.ICON_INFORMATION;
    public static int MSGBOX_WARNING_MESSAGE          = SWT.ICON_WARNING;
    public static int MSGBOX_QUESTION_MESSAGE         = SWT.ICON_QUESTION;
    public static int MSGBOX_PLAIN_MESSAGE            = SWT.ICON_ERROR;
    
    protected IWorkbench workbench;
    private IStructuredSelection selection;

    protected RDBSchema schema = null;

    private int objectType; // UDF or SP
    private int lang;       // language id
    private String language;
    /**
     * Only the first constructor sets this, from the plugin's DB2 check; the schema constructor
     * keeps the default of true.
     */
    public boolean DB2installed = true;
    
    public LangSpUdfCreateWizard(int objType, int lang) {
	    super();
	    DB2installed = SUBuilderPlugin.isDB2Installed(true);

	    objectType = objType;   // OBJECT_UDF or OBJECT_SP
	    this.lang = lang;
	    setLanguage();
	    setForcePreviousAndNextButtons(true);

    }

     // constructor where the schema is already known
    public LangSpUdfCreateWizard(int objType, int lang, RDBSchema schema)
    {
	    // This constructor does not run the DB2 check and does not force the Previous and Next
	    // buttons.
	    this.objectType = objType;    // OBJECT_UDF or OBJECT_SP
	    this.schema     = schema;
	    this.lang = lang;
	    setLanguage();
    }
    
    private void setLanguage(){
    	// Each id is checked in turn; an unknown id such as 3 leaves language null.
    	if(lang == LANGUAGE_COBOL){
    		language = "COBOL";
    	}
    	if(lang == LANGUAGE_PLI){
    		language = "PLI";
    	}    	
    	if (lang == LANGUAGE_JAVA) language = "Java";
    	if (lang == LANGUAGE_SQL) language = "SQL";
    }

    /*************************************************************************
     *	Creates the UDF or SP in the current schema.
     *  If that fails, an error is shown and the wizard is closed.
     */
    public RLRoutine createObject() {
        Throwable thr = null;
	    RLRoutine routine = null;
	    String routineLang = getLanguage();

	    RLDBConnection dbCon = null;
	    // getSchema() must be non-null here; it is set by the schema constructor, by init or by
	    // setSchema.
	    RDBDatabase database = getSchema().getDatabase();
	    dbCon = SUBuilderUtilityImpl.getRLDBConnection(database);
	    
	    // Without a connection no routine is built, and the failure path below runs.
	    if(dbCon != null){
		    ModelFactory mf = ModelFactory.getInstance();
		    
		    try
		    {
		        // Only OBJECT_UDF and OBJECT_SP produce a routine; any other objectType leaves
		        // routine null and leads to the failure path.
		        if ( objectType == OBJECT_UDF ) {
		      	  RLUDF aUDF = mf.createUDF(dbCon, getSchema(), routineLang, true);		
		    	  routine = aUDF;
		        }
		        if ( objectType == OBJECT_SP ) {
			      RLStoredProcedure aSP = mf.createStoredProcedure(dbCon, getSchema(), routineLang, true);
			      routine = aSP;
			    }

			    if(routine != null) SUBuilderUtilityImpl.setDCFolder(routine);
		     }
		    catch (Exception e)
		    {
		        // A factory exception is logged and not rethrown; the routine then stays null,
		        // which triggers the message and the close below.
		        SUBuilderPlugin.getPlugin().writeLog(Status.ERROR, 0, e.getMessage(), e);
			}
	    }
	    
	    // Reached when there was no connection, when the factory threw or returned null, or when
	    // the object type was unknown.
	    if( routine == null ){
	        String obj;
		    	
		    if( objectType == OBJECT_SP ) 
		       obj = MsgResources.getString(18);
		    else
		       obj = MsgResources.getString(19);

  	        String message = MsgResources.getString(57, new Object[]{SUBuilderPlugin.getString("STR_NAME"), obj});
            showErrorMsg(message, MsgResources.getString(245), MSGBOX_ERROR_MESSAGE );
            SUBuilderPlugin.getPlugin().writeLog(Status.ERROR, 0, message, thr);

            // The wizard is disposed and its dialog closed before null is returned, so the caller
            // cannot continue with this wizard.
            this.dispose();
    		// The null check covers a wizard that is not yet shown in a dialog.
    		WizardDialog wd = (WizardDialog)getContainer();
	    	if (wd!=null) wd.close();
	    }
	    
	    return routine;

    }
  
    
    /**
     * Implements an IWorkbenchWizard method to
     * get information needed by a wizard. This information is
     * the workbench and the current selection of this wizard.
     */
    public void init(IWorkbench aWorkbench, IStructuredSelection aSelection) {
	    this.workbench = aWorkbench;
	    selection = aSelection;
        // The schema is replaced even with null when the selection gives no valid schema.
        this.setSchema(determineValidSchema(selection));
    }

    public RDBSchema determineValidSchema(IStructuredSelection selection) {
        
        RDBSchema schema = null;
        
        if (selection != null) {
            Iterator iterator = selection.iterator();
            
            // only a single selected element yields a schema
            if (iterator.hasNext()) {
                Object obj = iterator.next(); 
                // Two or more selected elements yield no schema, even when each of them carries
                // one.
                if (iterator.hasNext()) { schema = null;} 
                else {
                    // Folders and routines give their own schema; any other element type leaves
                    // schema null.
                    if (obj instanceof RDBSchema) { schema = (RDBSchema)obj;}
                    else if (obj instanceof SPFolder) { schema= ((SPFolder)obj).getSchema();}
                    else if (obj instanceof UDFFolder) { schema= ((UDFFolder)obj).getSchema();}
                    else if (obj instanceof RLRoutine) { schema = ((RLRoutine)obj).getSchema();}
                }
            }
            
            if (schema != null) {
                // The enumerator value of the database's domain type is the vendor type id that
                // checkRoutineTypeValidity compares; msg is false, so a refusal shows no box.
                int vendorType = ((AbstractEnumerator)schema.getDatabase().getDomain().getDomainType()).getValue();
                if (checkRoutineTypeValidity(vendorType, objectType, language,false)) {
                    return schema;
                }
            }
        }
        
        return null;
    }

        
    public void showView() {

	       WizardDialog wd = null;
	    
           wd = new WizardDialog(((AbstractUIPlugin)SUBuilderPlugin.getPlugin()).getWorkbench().getActiveWorkbenchWindow().getShell(), this ); 
           // Opens the wizard in a dialog on the active workbench window's shell, at least 500 by
           // 250 pixels in size.
           wd.setMinimumPageSize(500, 250);
           wd.open();
}

    ///////////////////////////////////////////////////////////////////////////
    // provides information about the routine

    public String getLanguage() {
	     return language;
	}
    
    public RDBSchema getSchema() {
	     return schema;
    }

    public void setSchema(RDBSchema s) {
	        schema = s;
    }

    public int getObjectType () {
	       return objectType;
    }

    public RLRoutine getObject () {
    	return null;
    }

    public boolean performFinish() {
    	// Returning false keeps the dialog open when Finish is pressed.
    	return false;
    }

    public void showErrorMsg(String msg, String caption, int dialogType) {
    	
    	    // Only the five listed kinds open a box; any other dialogType is ignored without a
    	    // message.
    	    if (dialogType == MSGBOX_ERROR_MESSAGE     || dialogType == MSGBOX_INFORMATION_MESSAGE || dialogType == MSGBOX_WARNING_MESSAGE ||
    		    dialogType == MSGBOX_QUESTION_MESSAGE  || dialogType == MSGBOX_PLAIN_MESSAGE) {
    		  Shell shell = getShell();
    		  // Falls back to the active workbench window's shell when the wizard has no shell of
    		  // its own.
    		  if(shell == null) {
    		     shell = ((AbstractUIPlugin)SUBuilderPlugin.getPlugin()).getWorkbench().getActiveWorkbenchWindow().getShell(); 
    		  }
    		  MessageBox mb = new MessageBox(shell, dialogType);
              mb.setText(caption);
  	          mb.setMessage(msg);
  	          mb.open();
    	   }
    	
    }

    /**
     * Returns whether the vendor type accepts the routine kind in the given language; msg chooses
     * whether a refusal is also shown in a message box.
     */
    public boolean checkRoutineTypeValidity(int vendorType, int objectType, String lang, boolean msg) {
        
        boolean result = false;
        // SP: vendor types accepted for any language
        if (objectType == OBJECT_SP) {
            // For example, an SP on vendor type 17 is valid in any language, while vendor type 5
            // is valid only when lang is "SQL".
            if (vendorType==2 || vendorType==3 
            || vendorType==17  || vendorType==23  
            || vendorType==26 || vendorType == 15 ){
                result = true;
            }
            // SP: vendor types accepted for SQL only
            if ((((vendorType==5) || (vendorType==16) || (vendorType==4))) 
            		&& (lang=="SQL")) {
                result = true;
            }
        }
        
        // UDF: SQL only, on these vendor types
        if (objectType == OBJECT_UDF && lang=="SQL") {
        	// UDFs take the SP list minus vendor type 15, and only for SQL.
        	if(vendorType==2  || vendorType==3 || vendorType==17|| vendorType==26|| vendorType==23){
                result = true;			
        	}
        }
        
        if (!result && msg) {
           MessageBox mb = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
           mb.setMessage(MsgResources.getString(158));
           mb.setText(CMResources.getString(1480));
           mb.open();
        }
        
        return result;
    }
}
