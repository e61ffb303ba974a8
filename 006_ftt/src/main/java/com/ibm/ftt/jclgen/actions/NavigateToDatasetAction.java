package com.ibm.ftt.jclgen.actions;

import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.jclsubmit.actions.PBJobUtilities;
import com.ibm.ftt.language.jcl.core.JclLanguageResources;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.lpex.core.LpexView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * NavigateToDatasetAction navigates to a dataset in the Remote Systems
 * view.
 *
 */
public class NavigateToDatasetAction extends SymbolResolvingAction {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM"
            + ", 5724-T07, Copyright IBM Corp. 2007, 2013 All rights reserved."
            + "  US Government Users Restricted Rights - Use, duplication or disclosure"
            + " restricted by GSA ADP Schedule Contract with IBM Corp.";

   /*
    * action fields
    */
    protected final ITextEditor fTextEditor;
    protected final LpexView fLpexView;
    protected final IFile fSourceFile;
    /**
     * Set only by the file-and-name constructor; the editor constructor reads the name from the
     * view's highlighted block.
     */
    protected final String fDatasetName;
    protected ISymbolResolver resolver;

    
	/**
	 * The editor supplies the source file and the view supplies the
	 * highlighted dataset name.
	 * 
	 * @param editor
	 * @param passedView
	 */
	public NavigateToDatasetAction(ITextEditor editor, LpexView passedView) {

		super(JclLanguageResources.ShowDataSetInRSE_label);
		this.fTextEditor = editor;
		this.fLpexView = passedView;
        this.fSourceFile = null;
        this.fDatasetName = null;
		
		// set desc/tool tip here 
		setDescription(JclLanguageResources.ShowDataSetInRSE_description);
		
		
		setId("com.ibm.ftt.language.jcl.NavigateToDataSetAction");
	}
	
	
	/**
	 * Constructor allows the creation of this action without a text editor or view but in
	 * that case both the sourceFile and datasetName must be passed.
	 * 
	 * @param sourceFile
	 * @param datasetName
	 */
	public NavigateToDatasetAction(IFile sourceFile, String datasetName) {

        super(JclLanguageResources.ShowDataSetInRSE_label);
        this.fTextEditor = null;
        this.fLpexView = null;
        this.fSourceFile = sourceFile;
        this.fDatasetName = datasetName;

        
        // set desc/tool tip here 
        setDescription(JclLanguageResources.ShowDataSetInRSE_description);
        
        
        setId("com.ibm.ftt.language.jcl.NavigateToDataSetAction");
    }

    /* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run()
	{
		// An empty system name is passed on when no source file is known.
		String dataSetName = "";
		String systemName = "";
		IEditorInput input = null; 
		IFile sourceFile = null;
		Object sourceEditObject = null;
		PBSystemIFileProperties properties = null; 
		
		// Line ordering shouldn't change since we use the sourceEdit object from
        // the properties later to associate with the new dataset selected

		if (fTextEditor != null)
		{
			// get path of the source file in the editor
			input= fTextEditor.getEditorInput();

			sourceFile = PBJobUtilities.getFileFromEditorInput(input);
		}
		else
		{
			sourceFile = fSourceFile;
		}
         
        // The edit object is read here because symbol resolution below needs it for the system
        // symbols.
        if (sourceFile != null)
        {
            IPath path = sourceFile.getFullPath();

            // get system name owning the resource we are trying to find
            systemName = CacheManager.getSystemName(path);
            
            properties = new PBSystemIFileProperties(sourceFile); 
            sourceEditObject = properties.getRemoteEditObject();
        }
        
		
		if (fLpexView != null)
		{
		    String hilightedText;
			hilightedText = fLpexView.query(LanguageManagerResources.OpenCopyIncludeMemberAction_blockText);
			
			if (hilightedText != null)
			{
				// Upper-cased before parsing, so a lower-case highlight still matches the data set
				// name.
				hilightedText = hilightedText.toUpperCase();
			}
			dataSetName = getDatasetNameFromHilightedText(hilightedText);
		}
		else
		{
			dataSetName = this.fDatasetName;
		}
		
		// Only a name that contains symbols is resolved; otherwise it goes to the lookup as typed.
		if (resolver != null) {
			List<String> elements = new ArrayList<String>();
			elements.add(dataSetName);
			
			if (resolver.containsSymbols(elements)) { 
				appendSystemSymbols(resolver, sourceEditObject);
				
				List<String> resolved = resolver.resolveSymbols(elements);
				if (resolved == null) {
					return;
				}
				
				// One element went in, so the first result is the resolved name.
				dataSetName = resolved.get(0);
			}
		}
					
		ZOSResourceIdentifier identifier;
		identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		IPhysicalResource res = null;

		// The system name is passed without a leading slash.
		identifier.setSystem(systemName); /* do not need leading slash */
		identifier.setDataSetName(dataSetName);
		res = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
		if (res == null) {
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					LanguageManagerResources
							.JCLNavigation_NavigateToDatasetName_problemTitle,
					NLS
							.bind(LanguageManagerResources.JCLNavigationError_datasetNotFound,
									new Object[] { dataSetName }));			
	        return;		
	    }
			
        if (res instanceof ZOSResource) 
        {
        	// A z/OS resource that is not a data set is silently ignored.
        	if (!(res instanceof ZOSDataSet)) {
		        return; 
			}
			
			ZOSDataSet selectedDataset = (ZOSDataSet)res;
			
		    PBResourceMvsUtils.selectAndRevealDataSetInRetrieveDataSets(selectedDataset);
		}
	}
	
	
	/**
	 * The member is dropped and one trailing comma removed, e.g. "A.B(C)," gives "A.B" and "A.B,"
	 * gives "A.B". A null highlight gives "".
	 */
	private String getDatasetNameFromHilightedText(String dsName)
	{
		final char openParen ='(';
		final char closeParen =')';		
		
		// nothing highlighted in the view
		if (dsName == null)
		{
			return "";
		}
		
		String dsPortion="";
		dsPortion = dsName.trim(); // return DSNAME portion only ignore member
		
		// The parenthesis indexes come from the untrimmed text, so leading spaces stay in the
		// result; an opening paren at position 0 leaves the text whole.
		if ((dsName.indexOf(openParen) > -1) && 
				(dsName.indexOf(closeParen) > -1)&&
				(dsName.indexOf(openParen)< dsName.indexOf(closeParen))&&
				(dsName.indexOf(openParen)> 0))
		{
			 dsPortion = dsName.substring(0, dsName.indexOf(openParen));
		}
		
		// remove any ending comma
		if (dsPortion.endsWith(","))
		{
			dsPortion = dsPortion.substring(0,dsPortion.length()-1);
		}
				
		return dsPortion;
	}

	@Override
	public void setSymbolResolver(ISymbolResolver resolver) {
		this.resolver = resolver;
	}
}
