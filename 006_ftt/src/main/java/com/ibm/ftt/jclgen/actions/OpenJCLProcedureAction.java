package com.ibm.ftt.jclgen.actions;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.jclsubmit.actions.PBJobUtilities;
import com.ibm.ftt.language.jcl.core.JclLanguageResources;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogForOpenJCLProcedure;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.lpex.core.LpexView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Action to open JCL Procedure
 *
 */
public class OpenJCLProcedureAction extends SymbolResolvingAction {
	
    /**
     * Flags for the supported edit modes
     */
    public enum EMode {
    	/**
    	 * Open member for edit.
    	 * <p>
    	 * If "Open With" option was used, editor descriptor will be checked against the editors registered for the member.
    	 * If not registered, it will not be used and the default editor is opened instead.
    	 */
        OPEN,
        /**
         * View member
         */
        VIEW,	
        /**
         * Browse member
         */
        BROWSE
    };
    
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * The id of this plugin
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.language.jcl";		 //$NON-NLS-1$
	


	// Parent text editor, Lpex view, source file and data set member name for the
	// action
    protected final LpexView fLpexView;
    /**
     * Exactly one of fTextEditor/fLpexView or fSourceFile/fMemberName is set, depending on the
     * constructor used; run() uses that to decide where the source file and member name come from.
     */
    protected final ITextEditor fTextEditor;
    protected final IFile fSourceFile;
    protected final String fMemberName;
    /**
     * Data set names to search before the ones from the file's JCL_PROCEDURE_DATASETS property;
     * null means no extra entries.
     */
    protected List<String> jcllibOrder = null;
    protected EMode mode = EMode.OPEN;
    protected IEditorDescriptor editorDescriptor;
    
    // Will be null unless setSymbolResolver() was called prior to run()
    protected ISymbolResolver resolver;

	/**
	 * Constructor for OpenJCLProcedureAction when using lpex view
	 * @param editor
     * @param passedView
	 */
	public OpenJCLProcedureAction(ITextEditor editor, LpexView passedView) {
		// Editor-based constructor: the member name is parsed from the current Lpex line when
		// run() executes, so mode always stays OPEN.
		super(JclLanguageResources.OpenJclProcedure_label);
		fTextEditor = editor;
		fLpexView = passedView;
		fSourceFile = null;
		fMemberName = null;

		setDescription(JclLanguageResources.OpenAction_description);
        setId(PLUGIN_ID + ".OpenJCLProcedureAction"); //$NON-NLS-1$
	}
	
    /**
     * File-based constructor: the procedure name is given directly and no Lpex view exists, so
     * dialogs fall back to the active shell.
     */
    public OpenJCLProcedureAction(IFile sourceFile, String procName, EMode mode, IEditorDescriptor descriptor)
    {
        super(JclLanguageResources.OpenJclProcedure_label);
        fTextEditor = null;
        fLpexView = null;
        fSourceFile = sourceFile;
        fMemberName = procName;
        this.mode = mode;
        editorDescriptor = descriptor;
        // The OPEN case keeps the label passed to super; only VIEW and BROWSE replace the text.
        switch (mode)
        {
            case OPEN:
                setDescription(JclLanguageResources.OpenAction_description);
                setId(PLUGIN_ID + ".OpenJCLProcedureAction"); //$NON-NLS-1$
                break;
            case VIEW:
                setText(JclLanguageResources.ViewJclProcedure_label);
                setDescription(JclLanguageResources.ViewAction_description);
                setId(PLUGIN_ID + ".ViewJCLProcedureAction"); //$NON-NLS-1$
                break;
            case BROWSE:
                setText(JclLanguageResources.BrowseJclProcedure_label);
                setDescription(JclLanguageResources.BrowseAction_description);
                setId(PLUGIN_ID + ".BrowseJCLProcedureAction"); //$NON-NLS-1$
                break;
        }
    }

    /**
     * Opens the JCL procedure member referenced by the JCL file.
     * The member is searched for in the JCL procedure data sets.
     */
    @SuppressWarnings("restriction")
	public void run() {
        
    	// Empty strings rather than null so the identifier and dialogs get a value even when no
    	// source file or view is available.
    	String memberName = ""; //$NON-NLS-1$
    	String dataSetName = ""; //$NON-NLS-1$
    	String systemName = ""; //$NON-NLS-1$
        Object sourceEditObject = null;
        
    	IFile sourceFile = null;
    	if (fTextEditor != null){
            IEditorInput input = fTextEditor.getEditorInput();
            sourceFile = PBJobUtilities.getFileFromEditorInput(input);	    		
    	}else{
    		sourceFile = fSourceFile;
    	}
    	
        if (sourceFile != null) {
    		//get system name
    		IPath path = sourceFile.getFullPath();
    		// The system name comes from the workspace path of the file, not from the remote
    		// object.
    		systemName = CacheManager.getSystemName(path);
    		PBSystemIFileProperties properties = new PBSystemIFileProperties(sourceFile);
            sourceEditObject = properties.getRemoteEditObject(); 
        }      
        
        // need to get entire line and the selection from the view
        
        if (fLpexView != null){
	        String hilightedText = fLpexView.query(LanguageManagerResources.OpenCopyIncludeMemberAction_blockText);		
	        String procLine = fLpexView.query(LanguageManagerResources.JCLNavigation_entireLine);
	
	        if (hilightedText != null){
	        	hilightedText = hilightedText.toUpperCase();
	        }	    		
	        if (procLine != null){
	        	procLine = procLine.toUpperCase();
	        }	        
	        
	        // If the line is not a "//label EXEC proc" card, this yields "" and the search below
	        // finds nothing, ending in the not-found dialog.
	        memberName = getMemberFromProcLine(procLine); 	
        } else memberName = fMemberName;

        List<String> dsList = getVectorOfJCLLibs(sourceFile);

        // Prepend the explicitly set JCLLIB order, if any
        if (jcllibOrder != null){
        	// Inserting at index 0 makes the explicit order win, because the search below stops at
        	// the first data set that holds the member.
        	dsList.addAll(0, jcllibOrder);
        }

        // Resolve symbols in the member and data set names,
        // but only if the symbol resolver has been set
        if (resolver != null) 
        {
        	// The member name is placed first so that, after resolution, index 0 is the member and
        	// the rest are the data sets in their original order.
        	List<String> elements = new ArrayList<String>();
        	elements.add(memberName);
        	elements.addAll(dsList);
        	if (resolver.containsSymbols(elements)) 
        	{
        		// SYSUID is supplied only when symbols are present, just before resolution.
        		appendSystemSymbols(resolver, sourceEditObject);
        		List<String> resolved = resolver.resolveSymbols(elements);
        		// A null result aborts the action without any message.
        		if (resolved == null) return;
        		memberName = resolved.get(0);
        		resolved.remove(0);
        		dsList = resolved;
        	}     
        }
	    		
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		IPhysicalResource res = null;
		identifier.setMemberName(memberName);
		identifier.setSystem(systemName);		
		
		// With neither an editor file nor a source file, the name is empty and the property
		// group check below reports the problem.
		String sourceFileName = sourceFile != null ? sourceFile.getName() : ""; //$NON-NLS-1$
		
		//	does the PDS file have an associated property group.  If not, can't open JCL, display message
		if (!jclFileHasPropertyGroup(sourceEditObject, systemName, sourceFileName)){
			return;
		} else {
				
			//check if any of the concatenation is migrated and warn accordingly
			warnIfMigrated(systemName, dsList);
			 
			// First match wins; null or blank entries, which can come from resolution, are skipped
			// instead of being searched.
			for(int i=0;i<dsList.size();i++){
				dataSetName = dsList.get(i);		
				if (dataSetName != null && !dataSetName.trim().equalsIgnoreCase("")){ //$NON-NLS-1$
					identifier.setDataSetName(dataSetName);
					res = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
					if (res != null){
						break;
					}
				}
			}
			
            //Error message and return if resource not found
            if (res == null) {
                PropertyGroupMessageDialogWithLink.Language fEnumLang = PropertyGroupMessageDialogWithLink.Language.JCL;
            	final String[] labels = new String[]{IDialogConstants.OK_LABEL};
	       		final String sysName = systemName;
	       		final String mName = memberName;
	       		final Object object = sourceEditObject;
	       		// syncExec shows the dialog on the UI thread and blocks until it is dismissed, so
	       		// run() can be called off the UI thread.
	       		Display.getDefault().syncExec(new Runnable() {
	       			public void run() {                 
	       		        final PropertyGroupMessageDialogForOpenJCLProcedure messageDialog = new PropertyGroupMessageDialogForOpenJCLProcedure(
	                                Display.getDefault().getActiveShell(),
	                                LanguageManagerResources.JCLNavigation_OpenJCLProcedure_problemTitle,
	                                null,
	                                NLS.bind(LanguageManagerResources.OpenJCLMemberAction_resourceNotFoundMessage, new Object[]{mName}),
	                                1, labels, 2,
	                                sysName,
	                                object,
	                                true,
	                                fEnumLang);
	                        messageDialog.open();
	                    }
	                });
	            return;
	        }
	        else if (res instanceof ZOSResource)
	        {
	            ZOSResource member = null;
	            IPath memberPath = null;
		        if(res instanceof ZOSDataSetMember)
		        {
		            ZOSDataSetMember member1 = (ZOSDataSetMember)res;
                    member = member1;
		        }
		        else
		        {
		            // Only data set members can be opened; any other physical resource is dropped
		            // silently.
		            return;
		        }
                memberPath = ((ZOSDataSetMember) res).getFullPath();

		        // if a specific editor was specified, use it only if it is registered
		        // for the member. Otherwise use default editor.
		        if( editorDescriptor != null )
		        {
		            boolean found = false;
		            IEditorRegistry editorReg = PlatformUI.getWorkbench().getEditorRegistry();
		            // Editors are looked up by the member's path string, so the match depends on
		            // the file name/extension registrations.
		            for( IEditorDescriptor desc : editorReg.getEditors(memberPath.toString()))
		            {
		                if( desc.equals(editorDescriptor))
		                {
		                    found = true;
		                    break;
		                }
		            }
		            if( !found )
		            {
		                // Clearing the field changes this action permanently: later runs also use
		                // the default editor.
		                editorDescriptor = null;
		            }
		        }

		        try
                {
		            switch (mode)
		            {
		                case OPEN:
		                    // If "Open With" option was specified and the editor was found,
		                    // try to use editor
		                    if( editorDescriptor == null )
		                    {
		                        EditorOpener.getInstance().open(member);
		                    }
		                    else
		                    {
		                        EditorOpener.getInstance().open(member, editorDescriptor);
		                    }
		                    break;
		                case VIEW:
		                    EditorOpener.getInstance().view(member);
		                    break;
		                case BROWSE:
		                    EditorOpener.getInstance().browse(member);
		                    break;
		            }
                } catch (Exception e)
                {
                    MessageDialog.openError(PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow()
                        .getShell(),
                        LanguageManagerResources.OpenJCLMemberAction_problemTitle,
                        e.getMessage());
					ZosPlugin.logError(e.toString(), e);
					return;
				}
		        
	        } 
	        
		}   
	}

	public void setJcllibOrder(List<String> order){
		this.jcllibOrder = order;
	}

    /**
     * Splits the property value on whitespace; for example "A.PROCLIB B.PROCLIB" becomes
     * [A.PROCLIB, B.PROCLIB]. Missing or blank yields a new empty, mutable list that run() may
     * prepend to.
     */
    private List<String> getVectorOfJCLLibs(IResource resource){	
	    List <String> jclLibs = new ArrayList<String>();		
	    String proclib = getJCLLibProperty(resource);
	    if (proclib == null || proclib.trim().equalsIgnoreCase("")){ //$NON-NLS-1$
	    	return jclLibs;
	    }	

	    //tokenize string and put token into a list and return list
	    StringTokenizer st = new StringTokenizer(proclib);
	    String curLib = null;
	    while (st.hasMoreTokens()){
	    	curLib = st.nextToken();
	    	jclLibs.add(curLib);
	    }
	    	
	    return jclLibs;
    }	

	/**
	 * Returns "" instead of null when there is no resource, no remote object or the property is absent.
	 */
	private String getJCLLibProperty(IResource resource){
		if (resource == null) return ""; //$NON-NLS-1$
		PBSystemIFileProperties props = new PBSystemIFileProperties(resource);
	    final Object editObject = props.getRemoteEditObject();
	    String jclProcedureDatasets = ""; //$NON-NLS-1$
	    if (editObject == null){
	    	return ""; //$NON-NLS-1$
	    }
	    // Get the resource properties from the object.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(editObject);
		if (propertiesInput.getProperty("JCL_PROCEDURE_DATASETS") != null){ //$NON-NLS-1$
			jclProcedureDatasets = propertiesInput.getProperty("JCL_PROCEDURE_DATASETS"); //$NON-NLS-1$
			return jclProcedureDatasets;
		}
		
		return ""; //$NON-NLS-1$
	}

	/**
	 * Gets the member name from the procLine
	 * @param procLine
	 * @return
	 */
	private String getMemberFromProcLine(String procLine){
		String member = ""; //$NON-NLS-1$
		// procLine may be null if the view returned no line; StringTokenizer then throws.
		StringTokenizer st = new StringTokenizer(procLine);
		String jclLabelTok = null;
		String jclEXECTok = null;
		String jclProcTok = null;	
		
		if(st.hasMoreTokens()){
			
			//parsed tokens must match this order //<LABEL>     EXEC <PROCNAME>
			jclLabelTok = st.nextToken();
			// The first token must begin with "//", so "// EXEC X" is read with "EXEC" as the
			// label and fails the next check.
			if (jclLabelTok.startsWith("//") && st.hasMoreTokens()){ //$NON-NLS-1$
				
				// ensure that the card is indeed of the form //xxxx EXEC
				// which is a JCL proc call
				jclEXECTok = st.nextToken();
				if ((jclEXECTok.equalsIgnoreCase("EXEC")) && st.hasMoreTokens()){ //$NON-NLS-1$
					
					jclProcTok = st.nextToken();
					
					//program calls (PGM=) are not procedures
					if (!jclProcTok.startsWith("PGM=")){			 //$NON-NLS-1$
							
						//check if string begins with PROC=
						if(jclProcTok.startsWith("PROC=")) //$NON-NLS-1$
							jclProcTok = jclProcTok.substring(5, jclProcTok.length());
							
						// check if string case //procname,param=value,more,
						if(jclProcTok.contains(",") && (!jclProcTok.startsWith(",")) && jclProcTok.length() > 1){ //$NON-NLS-1$ //$NON-NLS-2$
							int commaIndex = jclProcTok.indexOf(","); //$NON-NLS-1$
							jclProcTok = jclProcTok.substring(0, commaIndex);
						}
						
						// this is assumed to be the member name
						member = jclProcTok;	
					}
				}
			}
			
		}
	
			
			
		return member;
	}
	
	/**
	 * Looks up every listed data set once more and collects the partitioned ones that are
	 * migrated, then shows a single warning for all of them.
	 */
	private void warnIfMigrated(String systemName, List<String> dsList){
		
    	//first get all migrated destinations
		ZOSResourceIdentifier pdsIdentifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		pdsIdentifier.setSystem(systemName);
		IPhysicalResource res = null;
		String dataSetName = ""; //$NON-NLS-1$
		String procDataSetName = ""; //$NON-NLS-1$
		Vector<String> migratList = new Vector<String>();
		
		int i = 0;
		while (i < dsList.size()){
			dataSetName = dsList.get(i);
            if (dataSetName != null && !dataSetName.trim().equalsIgnoreCase("")) //$NON-NLS-1$
            {
                pdsIdentifier.setDataSetName(dataSetName);
                res = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(pdsIdentifier);
                if (res != null && res instanceof ZOSPartitionedDataSet) {
                    if(((ZOSPartitionedDataSet)res).isMigrated()){
                        procDataSetName = ((ZOSPartitionedDataSet)res).getName();
                        migratList.add(procDataSetName);
                    }
                }
			}
			i++;
		}
		
		if(migratList.size()> 0 ){ //display window warning user about migrated dataset
		    String listOfMigratedDS = "";
		    for( int j = 0; j < migratList.size(); j++){
		        // Each name gets ", " appended; trim() drops the final space and the next step
		        // drops the final comma, giving "A, B".
		        listOfMigratedDS = listOfMigratedDS + migratList.elementAt(j) + ", ";
		    }
		    listOfMigratedDS = listOfMigratedDS.trim();
		    if (listOfMigratedDS.endsWith(",")){
		        listOfMigratedDS = listOfMigratedDS.substring(0, listOfMigratedDS.length()-1);
		    }
		    
		    // no Lpex view when the action was created for a source file
		    MessageDialog.openWarning(fLpexView != null ? fLpexView.window().getShell() : Display.getDefault().getActiveShell(), 
					LanguageManagerResources.JCLNavigation_OpenJCLProcedure_problemTitle,
					NLS.bind(LanguageManagerResources.JCLNavigationError_datasetMigrated, new Object[]{listOfMigratedDS}));
		}
	}

    /**
     * Returns false and shows a dialog with a link when the remote object has no property group; a
     * null remote object goes directly to hasPropertyGroup.
     */
    boolean jclFileHasPropertyGroup(final Object remoteEditObject, final String systemName, final String sourceFileName)
	{
		boolean hasPropertyGroup = false;						
		if (PropertyGroupUtilities.hasPropertyGroup(remoteEditObject)){
			hasPropertyGroup = true;
		}
        if (!hasPropertyGroup)
        {
            final String[] labels = new String[] { IDialogConstants.OK_LABEL };
            final String sysName = systemName;
            final Object object = remoteEditObject;
            final Object[] object1 = new Object[] { sourceFileName };
            Display.getDefault().syncExec(new Runnable()
            {
                public void run()
                {
                    final PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(Display
                            .getDefault().getActiveShell(),
                            PropertyUIResources.MissingPropertyGroupTitle, null, NLS.bind(
                                    PropertyUIResources.NoPropertyGroupAssociated_Message, object1), 1,
                            labels, 2, sysName, object);
                    messageDialog.open();
                }
            });

        }
        return hasPropertyGroup;	
	}


    @Override
    @SuppressWarnings("hiding")
    public void setSymbolResolver(ISymbolResolver resolver)
    {
        this.resolver = resolver;
    }
}
