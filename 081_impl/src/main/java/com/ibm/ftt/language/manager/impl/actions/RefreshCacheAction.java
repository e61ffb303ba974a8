/*
 * Refreshes the locally cached copy of an include member named in the source open in the editor,
 * so that the member is downloaded again the next time it is needed. run() turns the editor input
 * into a workspace IFile and asks the language manager for the source's language and that
 * language's include language. It takes the include name from setIncludeText, from the view's
 * block text, or from the editor selection widened to the surrounding non-whitespace characters.
 * The include language parses that name and searches the libraries for the member. When the member
 * is found, the chosen local file has its downloaded flag cleared and is deleted. Calling
 * setIncludeText before run() overrides the selection, and passing a null member removes that
 * override.
 */
package com.ibm.ftt.language.manager.impl.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.lpex.core.LpexView;
import com.ibm.systemz.common.editor.cache.CopybookCache;

import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * Action for refreshing a cached include file, so that it is fetched
 * from the host again the next time it is needed.
 */
public class RefreshCacheAction extends TextEditorAction
{

  public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * When non-null, run() reads the include name from this view's block text instead of from the
	 * text editor's selection.
	 */
	protected LpexView fLpexView;  // for launching Copy File refresh from View
	/**
	 * Set by run() from the editor input, and null when a storage path does not map to an existing
	 * workspace file; a null value makes run() do nothing.
	 */
	protected IFile sourceFile1 = null; // for launching Copy File refresh from editor
	/**
	 * Include statement built by setIncludeText; when non-null it is used in place of any
	 * highlighted or selected text.
	 */
	protected String includeText;
    public static final String PLUGIN_ID = "com.ibm.ftt.lpex.systemz"; //$NON-NLS-1$
 
	/** Constructor */
	public RefreshCacheAction(ResourceBundle bundle, String prefix, ITextEditor editor, LpexView passedView) {
			super(bundle, prefix, editor);
			fLpexView = passedView;
			setId("com.ibm.ftt.lpex.systemz.RefreshCacheAction");
	}	
	
	/**
	 * Run the action
	 */
	public void run() {
	      // Only file and storage inputs are resolved to a workspace file; other input types leave
	      // sourceFile1 as it already is.
	      IEditorInput input = getTextEditor().getEditorInput();
	      Object editObject=null;
	      if (input instanceof IFileEditorInput){
	        sourceFile1 = ((IFileEditorInput)input).getFile();
	      }
	      else if (input instanceof IStorageEditorInput){
	    	  // need to call getStorage() to get the full path for IWorkspaceRoot.getFile()
	    	  IStorage storage = null;
	    	  try {
	    		  storage = ((IStorageEditorInput) input).getStorage();
	    		  if (storage != null && storage.getFullPath() != null) {
	    	          // getFile only builds a handle, which may not exist, so a handle with no
	    	          // existing resource is dropped and the refresh is skipped.
	    	          sourceFile1 = ResourcesPlugin.getWorkspace().getRoot().getFile(storage.getFullPath());
	    	          if (sourceFile1 != null && !sourceFile1.exists()) {
	    	        	  sourceFile1 = null;
	    	          }
	    		  }
			} catch (CoreException e) {
				// A failure to read the storage is only traced and does not stop run().
				Trace.trace(this, "com.ibm.ftt.resources.core", 1, e.getLocalizedMessage(), e); //$NON-NLS-1$
			}
	      }
		
    	if (sourceFile1 !=null) {					
            // Always true, so searchLibraries is asked for a remote search.
            boolean remote = true;
    		EclipsePhysicalResourceFinder eprf = EclipsefactoryFactory.eINSTANCE.createEclipsePhysicalResourceFinder();
            IPhysicalFile sourceFile = (IPhysicalFile)eprf.findPhysicalResource(sourceFile1);			
    	    Trace.trace(this, "com.ibm.ftt.resources.core", 1, "RefreshCacheAction#run() #1:"+ sourceFile); //$NON-NLS-1$ //$NON-NLS-2$
    	    
            ILanguageManager lm = LanguageManagerFactory.getSingleton();
            ILanguage language = (ILanguage)lm.getLanguage(sourceFile);
            ILanguage inclanguage = (ILanguage)lm.getIncludeLanguage(sourceFile);
            // When the source has an include language, its edit context is captured here;
            // otherwise a remote edit object is read from the file's properties just before the
            // search.
            if(inclanguage != null)
            {
        		editObject = PBEditorManager.getEditContext(sourceFile1);
            }           

            // With no primary language the file may itself be an include file, so its include
            // language is used instead; with neither, nothing is refreshed.
            if (language == null) { 
            	// then check if this is an include file itself
                language = (ILanguage)lm.getIncludeLanguage(sourceFile);
                if (language == null)    		
                  return;	
            }
            // Parsing and searching are both done by the language's include language, so without
            // one there is nothing to look up.
            ILanguage includeLanguage = (ILanguage)language.getIncludeLanguage();
            if(includeLanguage == null)
            	return;
            
            String includename = null;
            // use the include text set by the caller if there is one, otherwise the selection
			if(includeText != null) 
			{
				includename = includeText;
			}
			else
			{
				if(fLpexView != null)
				{
						  // A null result means nothing is highlighted, so the user is told and
						  // nothing is refreshed.
						  includename = (String)fLpexView.query(LanguageManagerResources.OpenCopyIncludeMemberAction_blockText);
					      if (includename ==null) {
					    	  // nothing highlighted: tell the user
							  String problemTitle = ((Language)includeLanguage).getProblemTitle(LanguageManagerResources.CobolOrPLI_RefreshCachedCopy);
							  String message = LanguageManagerResources.OpenCopyMemberAction_textNotHilighted;
							  MessageDialog.openInformation(fLpexView.window().getShell(), problemTitle, message);
					          return;
					      }
					      else{
					    	  includename = includename.trim();					    		  
					      }
				}				
	            else  // called from a text editor
	            {
	                // We need to get the selected text like library(member). 
	                ITextSelection selection = (ITextSelection) getTextEditor().getSelectionProvider().getSelection();
	                IDocument document = (IDocument)this.getTextEditor().getDocumentProvider().getDocument(this.getTextEditor().getEditorInput());
	                includename = selection.getText();
	                // Expand backwards
	                try {
	                  int backIndex = selection.getOffset();
	                  while (--backIndex > 0 && !Character.isWhitespace(document.getChar(backIndex)))
	                  {
	                    //prepend the character
	                    includename = document.getChar(backIndex) + includename;
	                  }
	                  // Expand forwards
	                  int forwardIndex = selection.getOffset() + selection.getLength();
	                  // Stops at the first whitespace character or at the end of the document.
	                  while (forwardIndex < document.getLength() && !Character.isWhitespace(document.getChar(forwardIndex)))
	                  {
	                    //append the character
	                    includename += document.getChar(forwardIndex);
	                    ++forwardIndex;
	                  }
	                }
	                catch(BadLocationException e) {
	                  // On a bad offset the name keeps the characters gathered so far.
	                  Trace.trace(this, "com.ibm.ftt.resources.core", 1, "Unable to expand text selection", e); //$NON-NLS-1$ //$NON-NLS-2$
	                }
	            }
            } 

    		  // The include language turns the include text into a member name; the library is
    		  // then read from the same language object.
    		  String memberName =((Language) includeLanguage).parseIncludeStatement(includename);
    		  String libName = ((Language)includeLanguage).getLibrary();
    		  // Languages without include support stop here, after parsing but before any search.
    		  if (!language.hasInclude())
    			  return;

			  // Search for the include file
	          String inclext = language.getIncludeExtensions();			  
	          // Falls back to the remote edit object from the source file's properties when no
	          // edit context was captured earlier.
	          if(editObject==null)
	          {
	    			PBSystemIFileProperties properties = new PBSystemIFileProperties(sourceFile1);
	    			editObject = properties.getRemoteEditObject();  					
	          }
    		  // A null result means the member was not found in any searched library, and the user
    		  // gets an error dialog.
    		  IPhysicalFile file = includeLanguage.searchLibraries(sourceFile,inclext,remote,libName, memberName, editObject);
	          if(file == null)
	          {
			  String problemTitle = ((Language)includeLanguage).getProblemTitle(LanguageManagerResources.CobolOrPLI_RefreshCachedCopy);
			  String message = ((Language)includeLanguage).getNotFoundMessage(LanguageManagerResources.OpenCopyMemberAction_fileNotFoundMsg);
			  //File not found - alert the user though an error message dialog
			  MessageDialog.openError(this.getTextEditor().getSite().getShell(), problemTitle , message);
	              return;
	          }
	          else
	          {
	        	 	//Search the copybook cache and get the IFile
	        	    	IFile local = null;
	            		IFile delFile1 = null;
	            		// The copybook cache entry is looked up by source file, member and
	            		// library; its path is kept only if it names an existing remote MVS file.
	            		CopybookCache.CopybookData copybookData = CopybookCache.getCopybookData(sourceFile1, memberName, libName);
	            		if (copybookData!=null) {
	            			local = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(copybookData.getPath()));
	            			// only keep it if it is an existing remote MVS file
	            			if( (local==null)||(!local.exists()) || (!PBResourceUtils.isRemoteMVS(local)) )
	            			{
	            				local = null;
	            			}
	            		}
	            		IFile delFile2 = null;
	        	    	// Only a found member that is a ZOSResourceImpl with an MVS resource leads
	        	    	// to any change; in every other case the action simply returns.
	        	    	if (file instanceof ZOSResourceImpl) {
	        	    	    MVSResource rsBeingDeleted = ((ZOSResourceImpl)file).getMvsResource();
	        	    	    if (rsBeingDeleted!=null) {
	        	        		delFile2 = rsBeingDeleted.getLocalResource();
	        	        		// A cached copy that is a different file from the member's own
	        	        		// local resource is the one refreshed.
	        	        		if (local!=null&&!local.equals(delFile2)) {
	        	        			// The cached copy is not the member found, so delete the
	        	        			// physical resource behind the cached copy's edit object
	        	        			delFile1=local;
			            			PBSystemIFileProperties properties = new PBSystemIFileProperties(delFile1);
			            			editObject = properties.getRemoteEditObject();
			            			// A logical data set member is unwrapped to its physical
			            			// resource; a missing one is logged, and the null value skips
			            			// the delete below.
			            			if (editObject instanceof LZOSDataSetMember) {
										editObject = ((LZOSDataSetMember)editObject).getPhysicalResource();
										if (editObject==null) {
		        		                    String logmsg2 = "Physical resource" +  " missing for LZOSDataSetMember:"+delFile1.getName()+" in refresh action."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		        		        			LogUtil.log(IStatus.ERROR, logmsg2, "com.ibm.ftt.resources.core"); //$NON-NLS-1$
										}
			        	        	}
			            			// Clearing the flag and then deleting the local file makes the
			            			// next access download the member again.
			            			if (editObject instanceof ZOSResourceImpl) {
			            				rsBeingDeleted = ((ZOSResourceImpl)editObject).getMvsResource();
		                	    	    // clear the downloaded flag so that the member is fetched
		                	    	    // from the host again the next time it is needed
		            	    	    	((MVSResourceImpl)rsBeingDeleted).setDownloaded(false);
		                				IProgressMonitor monitor = new NullProgressMonitor();
	                	                try {
	                	    	    	    // force=true lets Eclipse delete the file even when it
	                	    	    	    // is out of sync with the file system; a failed delete
	                	    	    	    // is only logged.
	                	    	    	    rsBeingDeleted.getLocalResource().delete(true, monitor);
										} catch (CoreException e) {
			                	        		String logmsg = "Delete failed for member: " +  delFile1.getName()+" in refresh action."; //$NON-NLS-1$ //$NON-NLS-2$
			                			LogUtil.log(IStatus.ERROR, logmsg, "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
										}
			            			}
	        	        		} // otherwise delete the member's local file directly
		                	    else
		                	    {
		                	    	    	// clear the downloaded flag so that the member is fetched
		                	    	    	// from the host again the next time it is needed
		                	    	    if (rsBeingDeleted instanceof MVSResourceImpl) {
		            	    	    	((MVSResourceImpl)rsBeingDeleted).setDownloaded(false);
		                	    	    }
		                				IProgressMonitor monitor = new NullProgressMonitor();
			                	        	try {
			                	    	    		delFile2.delete(true, monitor);
												} catch (CoreException e) {
			                	        			String logmsg = "Delete failed for member: " +  file.getName()+" in refresh action."; //$NON-NLS-1$ //$NON-NLS-2$
			                        				LogUtil.log(IStatus.ERROR, logmsg, "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
												}
		                	    }
	        	    	    }
	        	    	}	        	    	
	              return;
	          }		
    	}
    }

	/**
	 * Builds the include text in the form run() parses. Example: member "MEM" and library "MYLIB"
	 * give "MEM IN MYLIB" with COBOL syntax and "MYLIB(MEM)" without it; a null library gives
	 * "MEM", and a null member clears the text.
	 */
	public void setIncludeText(String memberName, String libraryName,
			boolean useCobolSyntax) {
		if (memberName==null) { // if null, intent is to invalidate
			includeText = null;
		}
		else {
		  if (libraryName==null) {
		  	includeText = memberName;
		  } else {
		  	includeText=useCobolSyntax? memberName+" IN "+libraryName : libraryName + "("+memberName+")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		  }
		}
	}
	
}
