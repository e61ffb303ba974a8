/*
 * Opens a JCL-referenced data set or member in an editor, in open, view or browse mode. The data
 * set and optional member names come from the LPEX view's block text at run time, or otherwise
 * from the names passed to the constructor. The names may then be rewritten by the symbol
 * resolver, and the z/OS resource is looked up on the source file's system. When the source file's
 * remote object is a logical member of a subproject, the matching subproject member is preferred,
 * or the user may be offered to add the resource there. setSymbolResolver must be called before
 * run for any symbol resolution to happen.
 */
package com.ibm.ftt.jclgen.actions;

import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.jclsubmit.actions.PBJobUtilities;
import com.ibm.ftt.language.jcl.core.JclLanguageResources;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.MvsSearchFilterHandler;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.lpex.core.LpexView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.LegacyActionTools;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;

public class OpenJCLMemberAction extends SymbolResolvingAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, " + //$NON-NLS-1$
			"Copyright Example Vendor 2007, 2013 All rights reserved.  US Government Users Restricted " + //$NON-NLS-1$
			"Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with " + //$NON-NLS-1$
			"Example Vendor."; //$NON-NLS-1$

	public static final String PLUGIN_ID = "com.ibm.ftt.language.jcl";
	
	/**
	 * Chooses which EditorOpener call run makes: open (optionally with a chosen editor
	 * descriptor), view, or browse.
	 */
	public enum EMode
	{
		OPEN, VIEW, BROWSE
	}

	protected final EMode fMode;

	/**
	 * Its editor input supplies the source file; null when built by the second constructor, in
	 * which case fSourceFile is used instead.
	 */
	protected final ITextEditor fTextEditor;

	/**
	 * When non-null, run parses this view's block text for the names and ignores fDataSetName and
	 * fMemberName.
	 */
	protected final LpexView fLpexView;

	protected final IFile fSourceFile;
	
	protected final String fDataSetName;
	protected final String fMemberName;


	/**
	 * Only set by the second constructor; run clears it when it is no longer registered for the
	 * resource's path, so that run and any later runs use the default editor.
	 */
	protected IEditorDescriptor editorDescriptor = null;

	/**
	 * Editor-based form: bBrowse selects BROWSE, otherwise OPEN, so VIEW cannot be reached here;
	 * the label stays generic because the names are only known at run time.
	 */
	public OpenJCLMemberAction(ITextEditor editor, boolean bBrowse, LpexView view)
	{
		super(JclLanguageResources.OpenJclMember_label);
		fMode = bBrowse?EMode.BROWSE: EMode.OPEN;
		fTextEditor = editor;
		fLpexView = view;
		fSourceFile = null;
		fDataSetName = null;
		fMemberName = null;

		setDescription(JclLanguageResources.OpenAction_description);
		if(bBrowse)
		{
			setId("com.ibm.ftt.language.jcl.BrowseJCLMemberAction"); //$NON-NLS-1$
		}
		else
		{
			setId("com.ibm.ftt.language.jcl.OpenJCLMemberAction"); //$NON-NLS-1$
		}
	}

	/**
	 * Fixed-name form: the member name appears in the action text, so it is mnemonic-escaped
	 * first, which keeps an ampersand in a name from becoming an accelerator.
	 */
	public OpenJCLMemberAction(IFile sourceFile, EMode mode, String memberName, String dataSetName, IEditorDescriptor editorDesc)
	{
		super(JclLanguageResources.OpenJclMember_label);
		fMode = mode;
		fTextEditor = null;
		fLpexView = null;
		fSourceFile = sourceFile;
		fDataSetName = dataSetName;
		fMemberName = memberName;
		editorDescriptor = editorDesc;

		String escapedFileName = LegacyActionTools.escapeMnemonics(fMemberName);
		switch (mode)
		{
		case OPEN:
			setText(JclLanguageResources.bind(JclLanguageResources.OpenName_label, escapedFileName));
			setDescription(JclLanguageResources.OpenAction_description);
			setId("com.ibm.ftt.language.jcl.OpenJCLMemberAction"); //$NON-NLS-1$
			break;
		case VIEW:
			setText(JclLanguageResources.bind(JclLanguageResources.ViewName_label, escapedFileName));
			setDescription(JclLanguageResources.ViewAction_description);
			setId("com.ibm.ftt.language.jcl.ViewJCLMemberAction"); //$NON-NLS-1$			
			break;
		case BROWSE:
			setText(JclLanguageResources.bind(JclLanguageResources.BrowseName_label, escapedFileName));
			setDescription(JclLanguageResources.BrowseAction_description);
			setId("com.ibm.ftt.language.jcl.BrowseJCLMemberAction"); //$NON-NLS-1$
			break;
		}

	}

	/**
	 * Gathers the source file and names, resolves symbols, finds the physical resource, picks the
	 * physical or logical object to edit, checks the editor descriptor, then dispatches on fMode.
	 * Errors are reported in dialogs.
	 */
	public void run()
	{
		String dataSetName ="";
		String memberName ="";
		String systemName ="";
		IFile sourceFile = null;
		Object editObject = null;
		Object sourceEditObject = null;
		PBSystemIFileProperties fileProperties = null;

		if(fTextEditor != null)
		{
			IEditorInput editorInput = fTextEditor.getEditorInput();
			sourceFile = PBJobUtilities.getFileFromEditorInput(editorInput);
		}
		else
			sourceFile = fSourceFile;

		if(fLpexView != null)
		{
			// If the query returns null, both names stay empty strings. For example,
			// "USER.JCL(MYJOB)" yields data set "USER.JCL" and member "MYJOB", while "USER.SEQ"
			// with no parentheses yields that whole text as the data set and a null member.
			String text = fLpexView.query(LanguageManagerResources.OpenCopyIncludeMemberAction_blockText);
			if (text != null)
			{
				text = text.trim();
				int openParenIndex = text.indexOf("(");  //$NON-NLS-1$
				int closeParenIndex = text.indexOf(")"); //$NON-NLS-1$
				// Both parentheses must be present; only the first occurrence of each is used.
				if (openParenIndex > -1 && closeParenIndex > -1)
				{

					dataSetName = text.substring(0, openParenIndex);
					memberName = text.substring(openParenIndex+1, closeParenIndex);

					
				}
				else
				{
					dataSetName = text;
					memberName = null;
				}				
			}
		}
		else
		{
			dataSetName = fDataSetName;
			memberName = fMemberName;
		}
		// The system name is derived from the source file's workspace path. With no source file it
		// stays "" and sourceEditObject stays null.
		if(sourceFile != null)
		{
			IPath sysPath = sourceFile.getFullPath();
			systemName = CacheManager.getSystemName(sysPath);
			fileProperties = new PBSystemIFileProperties(sourceFile);
			sourceEditObject = fileProperties.getRemoteEditObject();
		}
		
		//Perform symbol resolution
		if(resolver != null)
		{
			//Create a list of variables in the order in which they occur on the line
			//in the event one or the other has symbolic or unresolvable variable names
			List<String> variables = new ArrayList<String>();
			// The data set goes first and the member, only when present, goes second, so result
			// index 0 maps back to the data set and index 1 to the member.
			variables.add(dataSetName);
			if(memberName != null)
				variables.add(memberName);
			
			// Resolution runs only when some name holds a symbol; system symbols from the source's
			// remote object are appended first so they can be substituted too.
			if(resolver.containsSymbols(variables))
			{
				appendSystemSymbols(resolver, sourceEditObject);
				
				List<String> results = resolver.resolveSymbols(variables);
				if(results == null)
					return; //No dataset name will force a cancelation
				
				//Results are in the same order as the variables
				dataSetName = results.get(0);
				if(memberName != null)
					memberName = results.get(1);
			}
		}
		
		ZOSResourceIdentifier ds = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		ds.setDataSetName(dataSetName);
		ds.setMemberName(memberName);
		ds.setSystem(systemName);

		// The lookup is keyed by data set, member and system. A null result is reported to the
		// user and ends the run.
		IPhysicalResource res = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(ds);
		if(res == null)
		{
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					LanguageManagerResources.OpenJCLMemberAction_problemTitle,
					NLS.bind(LanguageManagerResources.OpenJCLMemberAction_resourceNotFoundMessage, new Object[]{ds.getFullNameString()}));
			return;
		}

		// Only z/OS members and sequential data sets go on to be opened; any other result ends the
		// run silently.
		if (res instanceof ZOSResource)
		{
			
			// When this preference is true, the user is asked whether to add a resource missing
			// from the subproject; when it is false, the physical resource is opened without
			// asking.
			boolean addProject = CorePlugin.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.core.AddDepToProjEnabled"); //$NON-NLS-1$


			ZOSResource pdsResource = null;
			ILogicalContainer logicalResource = null;

			IPath fullPath = null;
			if(res instanceof ZOSDataSetMember)
			{
				pdsResource = (ZOSDataSetMember) res;
				fullPath = ((ZOSDataSetMember)res).getFullPath();
			}
			else
			{
				if(res instanceof ZOSSequentialDataSet)
				{
					pdsResource = (ZOSSequentialDataSet) res;
					fullPath = ((ZOSSequentialDataSet)res).getFullPath();
				}
				else
					return;
			}

			Object projectResource = null;
			editObject = pdsResource;
			// The subproject is searched only when the source itself is a logical member;
			// otherwise projectResource stays null.
			if(sourceEditObject != null)
			{
				if(sourceEditObject instanceof LZOSDataSetMember)
				{

					LZOSDataSetMember member = (LZOSDataSetMember) sourceEditObject;
					logicalResource = ((LZOSResource)member).getSubProject();
					projectResource = getMemberInProject(logicalResource, (IPhysicalResource)pdsResource);

				}
			}

			// Copies the system's filter strings into an array, the form MvsSearchFilterHandler
			// takes.
			Vector vFilterString = PBResourceMvsUtils.getFilterStringListVectorFromSystem(systemName);
			String[] filterStringArray =  new String[vFilterString.size()];
			for(int i = 0; i < vFilterString.size(); i ++)
			{
				filterStringArray [i] = (String)vFilterString.elementAt(i);				
			}

			//Check whether the parent data set is covered by one of the system's filters
			String filterString = ((IPhysicalResource)pdsResource.getParent()).getName();		
			MvsSearchFilterHandler mvsFilterHandler = new MvsSearchFilterHandler(false, filterStringArray, false);
			// filterExist is true when the parent's name matches any of the system's filter
			// patterns.
			boolean filterExist = mvsFilterHandler.doesFilePatternMatch(filterString);


			// The source is in a subproject but the resource is not. With a matching filter, the
			// preference on and a yes answer, a logical resource is obtained in the subproject and
			// edited instead. If that fails, the error is shown and the run stops. Without a
			// matching filter, the user is told a filter is needed, and the physical resource is
			// still opened.
			if (projectResource == null && sourceEditObject instanceof LZOSDataSetMember)
			{
				if (filterExist)
				{
					if (addProject)
					{
						boolean ans = MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
								LanguageManagerResources.OpenCopyIncludeMemberAction_SparseTitle, LanguageManagerResources.OpenCopyIncludeMemberAction_SparseQuestion);

						if (ans)
						{
							LogicalResourceFactory lResourceFactory = LogicalResourceFactory.eINSTANCE;
							try {

								ILogicalResource lResource = lResourceFactory.getLogicalResource(logicalResource, (IPhysicalResource) pdsResource );
								editObject = lResource;

							} catch (OperationFailedException oe) {
								MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
										LanguageManagerResources.OpenJCLMemberAction_problemTitle, oe.getMessage());
								ZosPlugin.logError(oe.toString(),oe);
								return;
							}
						}
					}
				}
				else
				{
					MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							LanguageManagerResources.OpenCopyIncludeMemberAction_SparseTitle, LanguageManagerResources.OpenCopyIncludeMemberAction_UserNeedsToAddFilter);
				}
			}
			else
			{
				// Here projectResource is either the matching subproject member or null when the
				// source is not a logical member; null falls back to the physical resource just
				// below.
				editObject = projectResource;
			}


			try
			{
				if (editObject == null)
					editObject = pdsResource;
				// fullPath is always set at this point, since only members and sequential data
				// sets reach here; its string is used to ask the registry which editors apply.
				if (editorDescriptor != null)
				{
					// verify editor is still a descriptor for the resource
					boolean matchFound = false;
					IEditorRegistry editorReg = PlatformUI.getWorkbench().getEditorRegistry();
					for (IEditorDescriptor desc : editorReg.getEditors(fullPath.toString()))
					{
						if (desc.equals(editorDescriptor))
						{
							matchFound = true;
							break;
						}
					}
					if (!matchFound)
					{
						// descriptor is no longer valid - use default editor
						editorDescriptor = null;
					}
				}

				// Each mode returns right after its opener call. Exceptions thrown by the opener
				// are caught below, shown and logged.
				switch (fMode)
				{
				case OPEN:
					if (editorDescriptor == null)
						EditorOpener.getInstance().open(editObject);
					else
						EditorOpener.getInstance().open(editObject, editorDescriptor);
					return;
				case VIEW:
					EditorOpener.getInstance().view(editObject);
					return;
				case BROWSE:
					EditorOpener.getInstance().browse(editObject);
					return;
				}
			}
			catch(Exception e)
			{
				MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
						LanguageManagerResources.OpenJCLMemberAction_problemTitle, e.getMessage());
				ZosPlugin.logError(e.toString(),e);    				
			}
		}
	}

	/**
	 * Returns the first logical member, searched directly or inside a partitioned data set, whose
	 * physical name and data set name match the given ones ignoring case. Returns null when none matches.
	 */
	private Object getMemberInProject(ILogicalContainer logicalResource, IPhysicalResource pdsMember)
	{
		Object retval = null;
		IAdaptable[] members = logicalResource.members();
		String memberName = pdsMember.getName();
		// The member's parent is taken as its data set, and its name is compared against each
		// logical member's stored path.
		String dataSetName = ((IPhysicalResource)((ZOSResource) pdsMember).getParent()).getName();
		// The loop condition ends the outer scan once a match is found; the inner break only
		// leaves a partitioned data set's member list. Only top-level members and one level inside
		// partitioned data sets are searched.
		for (int i = 0; retval == null && i < members.length; i++)
		{
			if (members[i] instanceof LZOSPartitionedDataSet)
			{
				LZOSPartitionedDataSet pds = (LZOSPartitionedDataSet)members[i];
				List pdsMembers = pds.getMembers();
				for(int e=0; e < pdsMembers.size(); ++e)
				{
					LZOSDataSetMember pdsMemberFirst = (LZOSDataSetMember)pdsMembers.get(e);
					String thisMemberName = pdsMemberFirst.getState().getPhysicalResourceName();
					if(thisMemberName.equalsIgnoreCase(memberName) && isInDataSet(pdsMemberFirst, dataSetName))
					{
						retval = (LZOSDataSetMember)pdsMembers.get(e);

						break;
					}
				}
			}
			else if (members[i] instanceof LZOSDataSetMember)
			{
				LZOSDataSetMember resourceMember = (LZOSDataSetMember)members[i];
				String projectName = resourceMember.getState().getPhysicalResourceName();
				if (projectName.equalsIgnoreCase(memberName) && isInDataSet(resourceMember, dataSetName))
				{
					retval = (LZOSDataSetMember)members[i];
					break;
				}
			}
		}
		return retval;
	}

	/** Whether the member's stored physical path (data set/member) starts with the given data set name. */
	private static boolean isInDataSet(LZOSDataSetMember member, String dataSetName)
	{
		// For example, the path "USER.JCL/MYJOB" has segment 0 "USER.JCL", which matches
		// "user.jcl" because the comparison ignores case; a null path gives false.
		String path = member.getState().getPhysicalResourcePathName();
		return path != null && dataSetName.equalsIgnoreCase(new Path(path).segment(0));
	}

	/**
	 * Until this is called, resolver is null and run uses the names exactly as parsed.
	 */
	@Override
	public void setSymbolResolver(ISymbolResolver symbolResolver)
	{
		resolver = symbolResolver;
	}
	
	protected ISymbolResolver resolver;
}
