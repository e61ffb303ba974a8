/*
 * Gives the COBOL content-assist parser its z/OS behaviour: finding copybooks and returning local
 * paths to them, reading SYSLIB and environment-variable build settings, and routing LPEX token
 * and location queries to the COBOL parsers' full-text methods. getLocalPathOfRemoteFile sends
 * logical-file-system resources to getCopyFileForLogicalFSResource and all others to
 * getRemoteFile. getRemoteFile searches the include language's libraries and copies the found
 * member into the workspace. Per-file data is read and written through PBSystemIFileProperties and
 * FileParseProperties objects built around the file.
 */
package com.ibm.ftt.language.cobol.contentassist.zos;

import com.ibm.ftt.common.language.cobol.contentassist.CobolLanguageParser;
import com.ibm.ftt.common.language.cobol.contentassist.CobolVerbs;
import com.ibm.ftt.common.language.manager.FileParseProperties;
import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.language.cobol.lpex.SystemzInternalCobolParser;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.language.manager.impl.LanguageUtils;
import com.ibm.ftt.lpex.document.SystemzLpexDocument;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.local.builders.utils.ZOSLocalBuildUtil;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.cobol.CobolParser;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

import java.io.File;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.IDocument;

/**
 * Inherits the parsing flow and supplies its platform lookups; the fields file, input and
 * copybookPreloadComplete come from CobolLanguageParser.
 */
public class  ZOSCobolLanguageParser extends CobolLanguageParser
{


	public ZOSCobolLanguageParser(LpexTextEditor lpexEditor, IFile input, CobolVerbs verbs)
	{
		super(lpexEditor, input, verbs);
	}

	public String getInputFilename()
	{
		// The name is derived from the inherited file field by LanguageUtils, not from the editor.
		return LanguageUtils.getInputFilename(file);
	}

	/**
	 * Returns the OS path of the copybook named fileName, or null when it cannot be found, the
	 * host is not connected, or no language applies.
	 */
	protected String getLocalPathOfRemoteFile(LanguageToken library, IFile file, String fileName)
	{
		if (LogicalFSUtils.isLogicalFSResource(file))
			return getCopyFileForLogicalFSResource(file, fileName);			

		IFile retIFile = getRemoteFile(library, file, fileName);
		if (retIFile != null)
		{
			// After the copybook is located, its recorded remote edit object is cleared, so later
			// reads of that copybook's properties return null for it.
			PBSystemIFileProperties properties = new PBSystemIFileProperties(retIFile);
			properties.setRemoteEditObject(null);
			return retIFile.getLocation().toOSString();
		}
		return null;		
	}
	
	protected List<String> getRefreshedCopyBooks(IFile ifile)
	{
		PBSystemIFileProperties properties = new PBSystemIFileProperties(ifile);
		// The stored list is cast unchecked, so its entries are expected to be strings.
		return (List<String>)properties.getRefreshedFiles();
	}
	
	/**
	 * Resolves a copybook through the source file's include language and returns it as a workspace
	 * IFile; each failure path returns null.
	 */
	private IFile getRemoteFile(LanguageToken library, IFile file, String fileName)
	{
		EclipsePhysicalResourceFinder finder = (EclipsePhysicalResourceFinder)ResourcesCorePlugin.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$			
		IPhysicalFile sourceFile = (IPhysicalFile)finder.findPhysicalResource(file);			
		Trace.trace(this,"com.ibm.ftt.common.language.cobol",1,"CobolLanguageParser:getRemoteFile() #1:"+sourceFile);//$NON-NLS-1$ //$NON-NLS-2$

		ILanguageManager manager = LanguageManagerFactory.getSingleton();
		ILanguage source = manager.getLanguage(sourceFile);
		Object sourceEditObject = null;
		// With no language for the file, the file is treated as an include file itself, and its
		// edit context comes from the editor manager instead of its properties.
		if(source == null) {
			source = manager.getIncludeLanguage(sourceFile); 
			if(source == null)
				return null;
			sourceEditObject = PBEditorManager.getEditContext(file);
		}
		ILanguage include = source.getIncludeLanguage();
		if(include == null)
			return null;

		String memberName = fileName;
		
		IOSImage system = PBResourceUtils.findSystem(sourceFile);
		// The host search needs a live connection, so the user sees an error dialog and the lookup
		// stops here.
		if(!PBResourceUtils.isConnected(system)) {
			String title = ((Language)include).getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle);
			String notConnectedMsg = ((Language)include).getNotConnectedMessage(LanguageManagerResources.OpenCopyMemberAction_notConnectedMsg); 
			MessageDialog.openError(getLpexParser().lpexView().window().getShell(), title, notConnectedMsg);
			return null;
		} 				

		String extensions = source.getIncludeExtensions();
		// Without a library token the name is empty, leaving the search to the include language's
		// configured libraries.
		String libraryName = "";
		if(library != null)
			libraryName = library.getStringValue();
		// The file's stored remote edit object is used only when the editor manager did not
		// already supply one.
		if(sourceEditObject == null)
		{
			PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
			sourceEditObject = properties.getRemoteEditObject();
		}
		boolean remote = true;
		boolean forceCache = true;
		// Both flags are true, so the search looks remotely and uses the cache.
		IPhysicalFile memberFile = ((Language)include).searchLibraries(sourceFile, extensions, remote, libraryName, memberName, sourceEditObject,forceCache);

		if(memberFile == null && !remote)
		{
			File fileMember = include.searchLibrariesInFileSystem(sourceFile, extensions, remote, libraryName, memberName);
			if(fileMember != null && fileMember.isFile()) {
				String title = ((Language)include).getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle);
				String fileFoundInFileSystemMsg = ((Language)include).getFileFoundInFileSystemMessage(LanguageManagerResources.OpenCopyMemberAction_fileFoundInFileSystemMsg);
						
				MessageDialog.openError(getLpexParser().lpexView().window().getShell(), title, fileFoundInFileSystemMsg);
				return null;
			}
		}

		if(memberFile == null)
		{
			return null;
		}
		fileName = memberFile.getName();
		
		IFile memberIFile = null;
		IProgressMonitor monitor = null;
		
		// A null monitor means the copy reports no progress.
		memberIFile = PBResourceUtils.copyFileToLocal(memberFile, monitor);
		
		// If the copy yields nothing and the member is a ZFile, the referent it wraps is used;
		// otherwise null is returned.
		if(memberIFile == null)
			if(memberFile instanceof ZFile)
				memberIFile = (IFile)((ZFile)memberFile).getReferent();

		SyntaxDebugUtility.println("    Found copy file: "+memberIFile);//$NON-NLS-1$
		return memberIFile;
	}

	public String getSyslibSetting(IFile file)
	{	
		// Reads the local-compile SYSLIB value that is stored as a property of the file.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(file);
		return propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$
	}
	/**
	 * Finds a copybook for a logical-file-system resource by a local library search; a path is
	 * returned only for an existing ZFile referent that has a location.
	 */
	private String getCopyFileForLogicalFSResource(IFile file,String fileName)
	{
		IFile iCopybook =	null;

	
		ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(file);

		EclipsePhysicalResourceFinder finder = (EclipsePhysicalResourceFinder)ResourcesCorePlugin.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
		IPhysicalFile pFile = (IPhysicalFile)finder.findPhysicalResource(file);	
		
		// Lookup order: the IFile's language, then the physical file's language, then its include
		// language.
		if (language == null) 
		{
			language=(LanguageManagerFactory.getSingleton().getLanguage(pFile));
			if (language == null)
			{
				language=(LanguageManagerFactory.getSingleton().getIncludeLanguage(pFile));
			}
		}
		String exts = language.getIncludeExtensions();
		
		// remote is false and the library name is empty, so only the language's own libraries are
		// searched; the file itself is passed as the edit context.
		IPhysicalFile member = language.searchLibraries(pFile,exts, false, "", fileName,file);
		if(member instanceof ZFile)
		{
			iCopybook = (IFile)((ZFile)member).getReferent();
			
		}
		if(iCopybook!=null && iCopybook.exists() && iCopybook.getLocation()!=null)
		{
			return (iCopybook.getLocation().toOSString());
		}
		return null;
	}

	protected boolean fileIsRemote(IFile file)
	{
		// Anything PBResourceUtils does not report as local counts as remote.
		return !PBResourceUtils.isLocal(file);
	}

	protected boolean getCachePreference()
	{
		// Whether content assist caches copybook parses is a user preference in the System z LPEX
		// plug-in store.
		return SystemzLpexPlugin.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.lpex.systemz.pref_contentassistcache"); //$NON-NLS-1$
	}

	/**
	 * The editor must be a SystemzLpex, or the cast fails.
	 */
	protected int getColumnOffset(LpexTextEditor lpexEditor)
	{
		int columnOffset = 0;
		
		IDocument doc = ((SystemzLpex) lpexEditor).getDocument();
		
        // Only a SystemzLpexDocument records removed columns; for example 8 removed columns give
        // an offset of 8, and any other document gives 0.
        if (doc instanceof SystemzLpexDocument)
        {
             columnOffset = ((SystemzLpexDocument) doc).getNumberOfColumnsRemoved();
        }
        
        return columnOffset;
	}

	/**
	 * For the two COBOL parser types the full-text location is used; any other parser falls back
	 * to the view's own location.
	 */
	protected LpexDocumentLocation getDocumentLocation(LpexView view)
	{
		if (view.parser() instanceof SystemzInternalCobolParser) return ((SystemzInternalCobolParser)getView().parser()).documentLocationUsingFullText();
		if (view.parser() instanceof CobolParser)                return ((CobolParser)getView().parser()).documentLocationUsingFullText();
		                                                         return view.documentLocation();
	}
	
	
	/**
	 * Uses the same dispatch, so the style is read from full text for COBOL parsers and from the
	 * view otherwise.
	 */
	protected String getElementStyle(LpexCommonParser parser, LpexDocumentLocation location, LpexView view)
	{
		if (parser instanceof SystemzInternalCobolParser) return ((SystemzInternalCobolParser) parser).elementStyleUsingFullText(location.element);
		if (parser instanceof CobolParser)                return ((CobolParser)parser).elementStyleUsingFullText(location.element);
		                                                  return view.elementStyle(location.element);
	}

	protected LpexDocumentLocation getTokenLocation(LpexCommonParser parser, LpexDocumentLocation location)
	{
		// The result is wrapped in a new LpexDocumentLocation, so callers get a location object
		// separate from the one the parser returns.
		if (parser instanceof SystemzInternalCobolParser) return new LpexDocumentLocation(((SystemzInternalCobolParser) parser).getTokenLocationUsingFullText(location));
		if (parser instanceof CobolParser)                return new LpexDocumentLocation(((CobolParser)parser).getTokenLocationUsingFullText(location));
		                                                  return new LpexDocumentLocation(parser.getTokenLocation(location));
	}

	protected String getTokenString(LpexCommonParser parser, LpexDocumentLocation location)
	{
		// The token text is read from full text for the two COBOL parser types and from the plain
		// parser API otherwise.
		if (parser instanceof SystemzInternalCobolParser) return ((SystemzInternalCobolParser) parser).getTokenUsingFullText(location);
		if (parser instanceof CobolParser)                return ((CobolParser) parser).getTokenUsingFullText(location);
		                                                  return parser.getToken(location);
	}
	
  /**
   * Builds the environment setup text for the file, either from the build utility for remote MVS
   * files or from a stored property for local files.
   */
  public String getEnvironmentVariableSetting(IFile file){
	   boolean remote = false;
	
		if (PBResourceUtils.isRemoteMVS(file))
		{
			remote = true;
		}

		if (remote) {
			// remote
			ZOSLocalBuildUtil util = ZOSLocalBuildUtil.getBuildUtil();
			Vector stmtsVec = util.getEnvVars(null, true, false, file);
			String retString = ""; //$NON-NLS-1$
			// Each variable except SYSLIB becomes one set line; for example, entries SYSLIB and A
			// give just "set A=" plus A's value, and an empty list gives "".
			for (int i=0; i<stmtsVec.size(); i++) {
				String tmp = (String)stmtsVec.get(i);
				if (!tmp.equalsIgnoreCase("SYSLIB")) {
					// Entries are separated by a line break, so two variables A and B give "set
					// A=1" and "set B=2" on separate lines.
					if (retString.length() > 0)
						retString += "\n"; //$NON-NLS-1$
					retString += "set " + tmp + "=" + util.getEnvVarValue(file, tmp); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
			return retString;
		}
		else {
			// local
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(file);
			return propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"); //$NON-NLS-1$
		}
	}
  
  
  
	/**
	 * Records whether copybook preloading has finished, and on completion resets the stored parse
	 * data for the input file.
	 */
	public void setCopybookPreloadComplete(boolean complete) 
	{
		// once complete, clear the old parse information
		Trace.trace(this,"com.ibm.ftt.common.language.cobol",2,"setCopybookPreloadComplete("+complete+")");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$		
		copybookPreloadComplete = complete;
		if (complete )
		{
			FileParseProperties properties;
			// Line bounds go to 0, parsing to false, the lists and structure to null, and the CICS
			// level back to the file's initial level, so the next parse starts fresh.
			properties = new FileParseProperties(input);				
			properties.setIncludedFiles(null);
			properties.setStructure(null);
			properties.setMinimumLine(0);
			properties.setMaximumLine(0);
			properties.setParsing(false);
			properties.setCICSLevel(LanguageUtils.getInitialCICSLevel(input));			                  
			properties.setRefreshedFiles(null);								
		}
	}

}
