/*
 * Supplies the text document and annotation model for a routine editor, building the text from a
 * stored procedure or user-defined function model object. A workspace file input is loaded as an
 * XMI resource through the plug-in's resource set, while a RoutineInput hands over its routine
 * directly. The text is either generated CREATE PROCEDURE DDL (Java, PLI and COBOL procedures) or
 * the body of the routine's single source. The fields routine, document, resource and originSchema
 * are filled while the document is created and are read later by createAnnotationModel, the
 * adapter and doSaveDocument, so document creation must come first. Saving writes the text into
 * the routine's first source, reparses it to refresh the model, and persists the routine.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.db2.tools.dev.dc.cm.ComponentMgr;
import com.ibm.db2.tools.dev.dc.cm.model.ModelFactory;
import com.ibm.db2.tools.dev.dc.cm.parser.ProcedureInfo;
import com.ibm.db2.tools.dev.dc.cm.parser.UDFInfo;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.debug.spd.editor.DebuggerMarkerAnnotationModel;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.subuilder.SUBuilderPersistence;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.editor.ParserUtil;
import com.ibm.etools.subuilder.editor.RoutineInput;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.ftt.db2.tools.dev.dc.cm.cg.LangSPCodeMgr;
import com.ibm.ftt.db2.tools.dev.dc.cm.cg.LangSPCodeMgrFactory;
import com.ibm.ftt.db2.tools.dev.dc.cm.mgr.LangEditMgr;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.AbstractDocument;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.AnnotationModel;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.WorkbenchPart;
import org.eclipse.ui.texteditor.AbstractDocumentProvider;
import org.eclipse.ui.texteditor.ResourceMarkerAnnotationModel;

public class LangRoutineDocumentProvider extends AbstractDocumentProvider {

        /**
         * The one document instance this provider hands out; createDocument replaces it, while
         * setDocument and the adapter change its contents in place.
         */
        protected Document document;

        /**
         * EMF resource holding the current routine, assigned while the input is turned into text.
         */
        protected Resource xmiResource;

        /**
         * Workspace file of the most recent file input; it is kept across later inputs and used by
         * createAnnotationModel as a fallback.
         */
        protected IResource resource;

        /**
         * Built by createAnnotationModel and returned by getAnnotationModel for any element,
         * whatever element is passed.
         */
        protected IAnnotationModel annModel;

        /**
         * The routine being edited, replaced each time a file input or RoutineInput is converted
         * to text.
         */
        protected RLRoutine routine;

        /**
         * Code manager used to generate CREATE PROCEDURE DDL from a stored procedure model and its
         * connection.
         */
        protected LangSPCodeMgr cm = LangSPCodeMgrFactory.getSPCodeMgr(0);

        /**
         * Schema the routine belonged to when the document was created; doSaveDocument compares it
         * against the current schema to detect a move.
         */
        protected RDBSchema originSchema;

        /**
         * Set true only for file inputs; a null element leaves the previous value in place, and
         * both isModifiable and isReadOnly derive from it.
         */
        protected boolean bModifiable = false;

        protected LangRoutineEditor editor;

        /**
         * EMF adapter registered on stored procedures, and on a non-Java procedure's single
         * source, so model changes can push new text into the document.
         */
        class RoutineDocumentAdapter implements Adapter {
                
                /**
                 * Empty overload; all notification handling is in the single-argument method
                 * below.
                 */
                public void notifyChanged(Notifier notifier, int eventType,
                                EObject sf, Object oldValue, Object newValue, int pos) {
                               }

                public void notifyChanged(Notification notification) {
                
                //Keeps the shown Java source up to date: when a definition of the routine changes,
                //the document is regenerated from the routine model instead of keeping the old
                //source in the document.
                switch (notification.getEventType()) {
                case Notification.SET: {
                        // Only Java routines are regenerated; for any other language the event
                        // changes nothing. The cast to RLStoredProcedure matches where the adapter
                        // is registered, and any exception during generation is swallowed, leaving
                        // the document text as it was.
                        if(routine.getLanguage().equalsIgnoreCase("Java")){
                                        try {
                                                RLDBConnection con = (RLDBConnection)routine.getSchema().getDatabase().getRlCon();
                                                String body = cm.getCreateProcedureDDL(con,(RLStoredProcedure)routine);
                                                ((AbstractDocument)document).set(body);
                                        } catch (Exception e) {
                                        }
                        }
                }
                // Events other than SET have no effect, and the SET case also ends here after its
                // work.
                default:
                        // ignore
                }
                
        }

                /**
                 * Returns true only when the type argument is itself a routine object; null or any
                 * other type gives false.
                 */
                public boolean isAdapterForType(Object type) {
                        if(type instanceof RLRoutine)
                                return true;
                        return false;
                }

                public void setTarget(Notifier newTarget) {
                }

                /**
                 * No target is recorded: setTarget discards its argument and this always returns
                 * null.
                 */
                public Notifier getTarget() {
                        return null;
                }
        }

        /**
         * The editor is kept so loading can pass its workbench page to the edit manager when
         * source must be fetched.
         */
        public LangRoutineDocumentProvider(LangRoutineEditor editor) {
                this.editor = editor;
        }

        /**
         * Failures are logged, not thrown. If the routine could not be loaded, the new document is
         * still returned but the line after it fails, so originSchema keeps its previous value.
         */
        protected IDocument createDocument(Object element) throws CoreException {
                try {
                                if (element != null) {
                                        if (element instanceof FileEditorInput)
                                                bModifiable = true;
                                        else
                                                bModifiable = false;
                                }

                                // inputToStringHelper never throws and returns an empty string on
                                // failure, so a document is created even when loading fails.
                                document = new Document( inputToStringHelper(element) );
                                originSchema = routine.getSchema();
                } catch (Exception e) {
                        SUBuilderPlugin.getPlugin().writeLog(IStatus.ERROR,0,e.getMessage(),e);
                }

                return document;
        }

        /**
         * Replaces the contents of the existing document instead of creating a new one, so
         * listeners on that instance stay attached; the replace events bracket the change. If
         * createDocument has not run yet, the set call fails and the exception is only logged.
         */
        public IDocument setDocument(Object element) throws CoreException {
                try {
                                Document newDocument = new Document( inputToStringHelper(element) );

                                fireElementContentAboutToBeReplaced(element);
                                ((AbstractDocument)document).set(((AbstractDocument)newDocument).get());
                                fireElementContentReplaced(element);
                } catch (Exception e) {
                        SUBuilderPlugin.getPlugin().writeLog(IStatus.ERROR,0,e.getMessage(),e);
                }

                return document;
        }

        /**
         * Returns the model from the last createAnnotationModel call, or null before it has run.
         */
        public IAnnotationModel getAnnotationModel(Object element) {
                return annModel;
        }

        /**
         * Returns the text for an input and, as a side effect, sets routine, resource and
         * xmiResource. Element types other than the two handled yield an empty string, and every
         * exception is logged with an empty string returned.
         */
        private String inputToStringHelper(Object object) {
                try {
                        String sqlsrc = "";

                        if (object instanceof FileEditorInput) {
                                resource = ((FileEditorInput) object).getFile();
                                // Example: a file at workspace path /Proj/dir/sp.xmi (or
                                // \Proj\dir\sp.xmi on Windows) becomes Proj/dir/sp.xmi, with the
                                // leading separator dropped and backslashes turned into slashes,
                                // so it works as a URI in the resource set; the true flag loads
                                // the resource on demand.
                                String path = resource.getFullPath().toOSString().substring(1).replace(
                                                '\\', '/');

                                xmiResource = SUBuilderPlugin.getPlugin().getResourceSet().getResource(
                                                URI.createURI(path), true);
                                
                                // Takes the first top-level object whose type is the RLRoutine
                                // classifier of the RLogic package; EcoreUtil yields null if there
                                // is none, which then fails on the next line and is logged.
                                routine = (RLRoutine) EcoreUtil.getObjectByType(xmiResource.getContents(),(EClassifier)((EPackage)SUBuilderPlugin.getPlugin().getRLogicPackage()).getEClassifier("RLRoutine"));                          
                                
                                // Fetching is needed only for non-Java routines whose first source
                                // is missing, null or has a null body; a non-Java routine with a
                                // source body loads without touching the database.
                                if(!routine.getLanguage().equalsIgnoreCase("Java")&& 
                                (routine.getSource().size()<=0 
                                || routine.getSource().get(0)==null 
                                || ((RLSource)routine.getSource().get(0)).getBody()==null)){
                                        //get the source again
                                        RLDBConnection rldbCon = routine.getSchema().getDatabase().getRlCon();
                                        // A connection is requested only when the database has no
                                        // usable connection and the utility reports that the
                                        // source still has to be retrieved.
                                        if ((rldbCon == null || rldbCon.getRDBConnection()==null)
                                                        && SUBuilderUtilityImpl.needToGetSource(routine)) {  
                                                SUBuilderUtilityImpl.getRDBConnection(null,routine.getSchema().getDatabase()); 
                                                
                                        }
                                        ((LangSUBuilderEditMgr)LangEditMgr.getInstance()).setWorkbenchPage(((IWorkbenchSite)((WorkbenchPart)getEditor()).getSite()).getPage());
                                        ((LangSUBuilderEditMgr)LangEditMgr.getInstance()).setRoutineEditor(getEditor());            
                                         //use the pop up panel to get the connection
                                        ComponentMgr.getInstance().processAction(
                                                        "EDIT_OBJECT", routine);
                                }
                                // Text chosen by type: PLI, COBOL and Java procedures get
                                // generated DDL; other procedures and UDFs get the body of their
                                // single source. With zero or several sources the text stays
                                // empty.
                                String body = "";
                                if (routine instanceof RLStoredProcedure) {
                                        // A new adapter is added every time a stored procedure is
                                        // loaded here, including reloads through setDocument.
                                        routine.eAdapters().add(new RoutineDocumentAdapter());
                                        if(routine.getLanguage().equalsIgnoreCase("PLI")||
                                                        routine.getLanguage().equalsIgnoreCase("COBOL")){
                                                RLStoredProcedure sp = (RLStoredProcedure)routine;
                                                RLDBConnection con = (RLDBConnection)routine.getSchema().getDatabase().getRlCon();
                                                body = cm.getCreateProcedureDDL(con,sp);
                                        }else if(routine.getLanguage().equalsIgnoreCase("Java")){
                                                RLStoredProcedure sp = (RLStoredProcedure)routine;
                                                RLDBConnection con = (RLDBConnection)routine.getSchema().getDatabase().getRlCon();
                                                body = cm.getCreateProcedureDDL(con,sp);
                                        }else{                                  
                                                if(routine.getSource().size()==1){
                                                        RLSource source = (RLSource) routine.getSource().get(0);
                                                        source.eAdapters().add(
                                                                        new RoutineDocumentAdapter());
                                                        body = source.getBody();
                                                }//more than one source is not supported by the editor
                                        }
                                }
                                // UDFs get no adapter, so later model changes are not pushed into
                                // the document.
                                if (routine instanceof RLUDF) {
                                        if(routine.getSource().size()==1){
                                                body = ((RLSource)(routine.getSource().get(0))).getBody();
                                        }//more than one source is not supported by the editor
                                }
                                sqlsrc = body;
                        } else if (object instanceof RoutineInput) {
                                routine = ((RoutineInput) object).getRoutine();
                                // For RoutineInput, Java stored procedures return generated DDL at once and
                                // skip both the storage read and the xmiResource assignment.
                                if(routine.getLanguage().equalsIgnoreCase("Java") && routine instanceof RLStoredProcedure){
                                        RLDBConnection con = (RLDBConnection)routine.getSchema().getDatabase().getRlCon();
                                        String body = cm.getCreateProcedureDDL(con,(RLStoredProcedure)routine);
                                        sqlsrc =body;
                                        return sqlsrc;
                                }
                                // Non-Java RoutineInput: only the routine's resource is recorded,
                                // and the text comes from the input's storage rather than from the
                                // model.
                                xmiResource  = ((EObject)routine).eResource();                          

                                try {
                                        InputStream inputStream = ((RoutineInput) object)
                                                        .getStorage().getContents();
                                        // The buffer is sized from available() and filled by one
                                        // read call; new String decodes the bytes with the
                                        // platform default charset.
                                        int buffersize = inputStream.available();
                                        byte[] buffer = new byte[buffersize];
                                        inputStream.read(buffer, 0, buffersize);
                                        sqlsrc = new String(buffer);
                                } catch (Exception e) {
                                        SUBuilderPlugin.getPlugin().writeLog(IStatus.ERROR,0,e.getMessage(),e);
                                }
                        }
                        return sqlsrc;
                } catch (Exception e) {
                        SUBuilderPlugin.getPlugin().writeLog(IStatus.ERROR,0,e.getMessage(),e);
                }
                return "";
        }

        /**
         * Updates the source value in the routine object and the model elements from the document,
         * then saves the routine.
         */
        protected void doSaveDocument(IProgressMonitor monitor, Object element, IDocument document, boolean overwrite) throws CoreException {   
            // updateSource runs first so the model already reflects the edited text when the
            // schema is compared and the routine is saved.
            try{               
                updateSource(routine);
                SUBuilderPersistence subuilderPersistence = new SUBuilderPersistence();
                // When the routine's schema differs from the one it was loaded with, the old
                // schema is saved with the routine, then originSchema is updated so the next save
                // does not repeat this step.
                if ( originSchema != null && originSchema != routine.getSchema() ){
                        subuilderPersistence.saveSchema(originSchema,routine);
                        originSchema = routine.getSchema();
                }
                subuilderPersistence.save(routine);
            } catch (Exception e) {
                SUBuilderPlugin.getPlugin().writeLog(IStatus.ERROR,0,e.getMessage(),e);
                // Errors are logged and shown in an error dialog titled by message resource 132;
                // they are not rethrown to the caller.
                MessageDialog.openError(new Shell(),MsgResources.get(132),e.getMessage());
            }                     
        }
        
        /**
         * Copies the document text into the routine's first source, creating a source first when
         * the routine has none, then reparses that source and applies the parsed definitions to
         * the model.
         */
        private void updateSource(RLRoutine routineToUpdate) {
                com.ibm.etools.rlogic.RLSource source = null;
                if(routineToUpdate.getSource()==null || routineToUpdate.getSource().isEmpty()){
                        //add source to the routine
                        source = (com.ibm.etools.rlogic.RLSource)ModelFactory.getInstance().createSource(routineToUpdate);      
                }else{
                        source = (com.ibm.etools.rlogic.RLSource)routineToUpdate.getSource().get(0);
                }
                // Reads this provider's own document, not the document argument given to
                // doSaveDocument.
                String newBody = ((IDocument)getDocument()).get();
                source.setBody(newBody);
                // The parse result is treated as ProcedureInfo items for procedures and UDFInfo
                // items for functions; the casts in the two update methods depend on that.
                Vector sqlRoutines = ParserUtil.parse(routineToUpdate, true);
                // A routine of neither type still gets its new body, but no parsed definitions are
                // applied.
                if(routineToUpdate instanceof RLStoredProcedure)
                        updateSPModel(sqlRoutines);
                else if(routineToUpdate instanceof RLUDF)
                        updateUDFModel(sqlRoutines);
        }
        
        /**
         * Applies each parsed procedure to the routine field, which on the save path is the same
         * object passed to updateSource.
         */
        private void updateSPModel(Vector sqlRoutines) {
                Iterator routIt = sqlRoutines.iterator();
                while (routIt.hasNext()) {
                        ProcedureInfo procedureInfo = (ProcedureInfo)routIt.next();
                        procedureInfo.updateModel((RLStoredProcedure)routine);
                }
        }
        
        /**
         * Same as updateSPModel, but for parsed function definitions applied to a UDF.
         */
        private void updateUDFModel(Vector sqlRoutines) {
                Iterator routIt = sqlRoutines.iterator();
                while (routIt.hasNext()) {
                        UDFInfo udfInfo = (UDFInfo)routIt.next();
                        udfInfo.updateModel((RLUDF)routine);
                }
        }
      

        /**
         * Fixed at 0, like the modification stamp, so no change is ever detected through stamps.
         */
        public long getSynchronizationStamp(Object element) {

                return 0;
        }

        /**
         * File inputs get a debugger marker model on their file; otherwise the workspace file from
         * an earlier file input gets a marker model, and with no such file a plain in-memory model
         * is used. The result is also kept for getAnnotationModel.
         */
        protected IAnnotationModel createAnnotationModel(Object element) throws CoreException {
                if (element instanceof FileEditorInput) {                                       
                        annModel = new DebuggerMarkerAnnotationModel((IResource) ((FileEditorInput) element).getFile(),((FileEditorInput) element).getFile().getName());
                } else if (resource != null)
                        annModel = new ResourceMarkerAnnotationModel(resource);
                else
                        annModel = new AnnotationModel();
                return annModel;
        }

        /**
         * Always 0, whatever the element.
         */
        public long getModificationStamp(Object element) {
                return 0;
        }

        /**
         * Always false: an element is never reported as deleted.
         */
        public boolean isDeleted(Object element) {
                return false;
        }

        /**
         * True only after a file input was loaded.
         */
        public boolean isModifiable(Object element) {
                return bModifiable;
        }

        /**
         * The exact inverse of isModifiable.
         */
        public boolean isReadOnly(Object element) {            
                return !bModifiable;
        }

        /**
         * Ignores elements and returns the shared document, or null before createDocument has run.
         */
        public IDocument getDocument() {
                return document;
        }

        /**
         * The routine loaded by the most recent input conversion, or null before one has run.
         */
        public RLRoutine getRoutine() {
                return routine;
        }
        
        /**
         * Sets the editor used by the component manager dialogs.
         * @param editor
         */
        public void setEditor(LangRoutineEditor editor) {
       
                // Replaces the editor passed to the constructor; later source fetches use the new
                // editor's workbench page.
                this.editor = editor;
        }
        
        public LangRoutineEditor getEditor() {
                return editor;
        }
        
        /**
         * Prints nothing: it scans every resource in the SQL model resource set and assigns the
         * routine field to the last top-level RLRoutine found, leaving it unchanged if none
         * exists.
         */
        private void printResourceSet(){
                ResourceSet resourceSet = SQLModelPlugin.getResourceSet();
                Iterator resourceIt = resourceSet.getResources().iterator();
                while(resourceIt.hasNext()){
                        Resource xmiRes = (Resource)resourceIt.next();
                        Iterator contentIt = xmiRes.getContents().iterator();
                        while(contentIt.hasNext()){
                                Object content = contentIt.next();
                                if(content instanceof RLRoutine)
                                        routine = (RLRoutine)content;
                        }
                }
        }
}
