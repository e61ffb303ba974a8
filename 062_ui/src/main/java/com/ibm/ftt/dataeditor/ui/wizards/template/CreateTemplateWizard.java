package com.ibm.ftt.dataeditor.ui.wizards.template;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DECoreException;
import com.ibm.ftt.dataeditor.client.EditorInput;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.client.operation.FMICreateNewTemplateXML;
import com.ibm.ftt.dataeditor.client.operation.FMICreateNewTemplateXMLSimple;
import com.ibm.ftt.dataeditor.client.properties.PropertyGroupConstants;
import com.ibm.ftt.dataeditor.client.properties.PropertyGroupUtils;
import com.ibm.ftt.dataeditor.model.template.CopybooksType;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.MemberType;
import com.ibm.ftt.dataeditor.model.template.Redefinetype;
import com.ibm.ftt.dataeditor.model.template.Sourcerangetype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.template.TypeType;
import com.ibm.ftt.dataeditor.ui.UIConstants;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.DEErrorDialog;
import com.ibm.ftt.dataeditor.ui.editoropener.TemplateEditorOpener;
import com.ibm.ftt.dataeditor.ui.editors.template.TemplateEditor;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.impl.PhysicalResourceWrapper;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * Defines and validates the wizard pages, and creates the template.
 */
public class CreateTemplateWizard extends BasicNewResourceWizard implements    
														              UIConstants,
														              ICreateTemplateDataChangedListener,
														              PropertyGroupConstants {

	//Pages
	/**
	 * The type page that allows users to choose the style of template they want to create.
	 */
	private CreateTemplateTypePage stylePage;
	
	/**
	 * The simple page where users choose a copybook to create the template from.
	 */
	private CreateTemplateSimplePage simplePage;
	
	/**
	 * The advanced page where users can create a template based on multiple copybooks.
	 */
	private CreateTemplateAdvancedPage advancedPage;
	
	/**
	 * The dynamic page where users can create a template based on a dynamic structure.
	 */
	private CreateTemplateDynamicPage dynamicPage;
	
	/**
	 * The data model for the wizard.
	 */
	private CreateTemplateData createTemplateData;

	public void addPages() {
		setWindowTitle(UiPlugin.getString("TemplateWizard.windowTitle")); //$NON-NLS-1$
		setNeedsProgressMonitor(true);
		IStructuredSelection selection = getSelection();
		
		// Create the data model
		createTemplateData = new CreateTemplateData();
		createTemplateData.addTemplateDataChangedListener(this);
		
		// Create the style page
		stylePage = new CreateTemplateTypePage(selection, createTemplateData);
		addPage(stylePage);

		// Create the simple page
		simplePage = new CreateTemplateSimplePage(selection, createTemplateData);
		addPage(simplePage);
		
		// Create the advanced page
		advancedPage = new CreateTemplateAdvancedPage(selection, createTemplateData);
		addPage(advancedPage);
		
		// Create the dynamic page
		dynamicPage = new CreateTemplateDynamicPage(selection, createTemplateData);
		addPage(dynamicPage);
	}
	
	/**
	 * Gets the next page based on what style template the user chooses.
	 * @param page The page from which to go.
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		IWizardPage nextPage = null;
		
		// Only the style page has a following page; every style-specific page is last, so this
		// returns null for them.
		if (page == stylePage) {
			// Style 2 is dynamic, 1 is advanced, anything else is simple
			if (createTemplateData.getStyle() == CreateTemplateData.DYNAMIC)
				nextPage = dynamicPage;
			else if (createTemplateData.getStyle() == CreateTemplateData.ADVANCED)
				nextPage = advancedPage;
			else
				nextPage = simplePage;
		} 

		return nextPage;
	}
	
	
	/**
	 * Builds the template, saves it to the target member, and opens the template editor.
	 */
	public boolean performFinish() {
		// Build the template
		byte[] saveBytes = null;
		// Style 0 skips building a template in the client; saveBytes stays null and the simple
		// operation is used later instead.
		if (createTemplateData.getStyle() != CreateTemplateData.SIMPLE) {
			try {
				TemplateType template = constructTemplate();
				
				// The template is encoded with the host code page of the target PDS's system, so
				// the template PDS must be set for any non-simple style.
				saveBytes = TemplateEditor.getSaveBytes(template,
										PBMVSNameValidator.getSingleton()
											.getHostCodePage(createTemplateData.getTemplatePDS().getSystem().getName()));
			} catch (Exception exception) {
				String errorMsg = Messages.getString("CRRZF2016e"); //$NON-NLS-1$
				IStatus status = new Status(IStatus.ERROR,
						"com.ibm.ftt.dataeditor.ui",
						errorMsg, exception); //$NON-NLS-1$
				LogUtil.log(status);
				ErrorDialog.openError(getShell(), UiPlugin.getString("TemplateWizard.error"), null, status); //$NON-NLS-1$
				
				return false;
			}
		}
		
		// Get the options relative to the compilation of the COBOL or PLI copybook
		String fmFunctionCommands = contructCompilationOptionsCommands();

		ZOSPartitionedDataSetImpl targetPDS = null;
		if (createTemplateData.getTemplatePDS() != null)
			if (createTemplateData.getTemplatePDS() instanceof ZOSPartitionedDataSetImpl)
				targetPDS = (ZOSPartitionedDataSetImpl) createTemplateData.getTemplatePDS();
		
		String targetMemberName = createTemplateData.getTemplateMember();
		
		IEditorPart editorToClose = null;
		
		// Close any editor of this file if it is already open.
		if ((targetPDS != null) && (targetMemberName != null))
		{
			IAdaptable existingMember = targetPDS.findMember( targetMemberName ); 
			// if member already exists
			if ( (existingMember != null) && (existingMember instanceof IZOSDataSetMember)) {
				// prompt if ok to replace
				MessageDialog dlg = 
					new MessageDialog(
						getShell(),
						UiPlugin.getString("TemplateWizard.windowTitle"), //$NON-NLS-1$
						null,
						Messages.getString("SaveAsWizardPage.MemberAlreadyExists"), //$NON-NLS-1$
						MessageDialog.WARNING,
						new String[] {IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL}, 0
					);
				// Any answer other than OK (index 0), including closing the dialog, cancels the
				// finish without writing.
				if (dlg.open() != 0) {
					return false;
				}
				
				// Find any open editor for the file
				IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
				if (editorReferences != null) {
					// Open editors are matched by the display name "PDS(MEMBER)". Only the first
					// match is closed, and only after the operation succeeds.
					String nameToMatch = targetPDS.getName() + "(" + targetMemberName + ")"; //$NON-NLS-1$ //$NON-NLS-2$
					for (IEditorReference ref : editorReferences)
					{
						try {
							if( (ref.getEditorInput() instanceof EditorInput)
									&&
									(nameToMatch.equals(((EditorInput)ref.getEditorInput()).getName())) ) {
								// Passing false avoids restoring an editor that has not been
								// created; such a reference gives null and nothing is closed.
								editorToClose = ref.getEditor(false); 
								break;
							}
						} catch (PartInitException e) {
							//ignore
						}
					}
				}
			}

			// construct operation
			IRunnableWithProgress operation = null;
			if (createTemplateData.getStyle() == CreateTemplateData.SIMPLE) {
				operation = new FMICreateNewTemplateXMLSimple(targetPDS, targetMemberName,
						(ZOSDataSetMemberImpl)createTemplateData.getSimpleCopybook(), fmFunctionCommands);
			} else {
				operation = new FMICreateNewTemplateXML(targetPDS, targetMemberName, saveBytes, fmFunctionCommands);
			}
			
			// execute operation
			try {
				//version check first
				try {
					MVSResource mvsRes = targetPDS.getMvsResource();
					// A non-null result is a message saying the host version is not supported,
					// which is shown to the user. The creation operation is not run in that case.
					String fM_FMIServer_Version  = ClientUtilities.actionsAvailableSpecificVersion (mvsRes, "10.1", "7.6");
					if (fM_FMIServer_Version != null) {
						ErrorDialog.openError(getShell(),
								UiPlugin.getString("TemplateEditorOpener.IncorrectFMVersionTitle"), //$NON-NLS-1$
								UiPlugin.getString("TemplateEditorOpener.IncorrectFMVersionTitle"), //$NON-NLS-1$
								new Status(IStatus.ERROR,
										"com.ibm.ftt.dataeditor.ui", fM_FMIServer_Version)); 						
						return false; 
					}
				} catch (ClientException e1) {	
					return false;
				}

			    
				// The operation runs forked and cannot be cancelled. A failure inside it arrives
				// wrapped in InvocationTargetException, so the wrapped cause is shown.
				getContainer().run(true, false, operation);
			} catch (InvocationTargetException e) {
				displayError(e.getTargetException());
				return false;
			} catch (InterruptedException e) {
				displayError(e);
				return false;
			}
		}
		
		// close any previously opened editor
		if (editorToClose != null)
		{
			editorToClose.getEditorSite().getPage().closeEditor(editorToClose, false);
		}
				
		if ((targetPDS == null) || (targetMemberName == null))
		{
			return false;
		}
		
		// Open the file
		// Give the local copy of the template member a .tmpl extension through the mapping override.
		//
		// Get the resource
		IAdaptable resource = targetPDS.findMember(targetMemberName);
		if (resource instanceof ZOSDataSetMemberImpl)
		{
			IMVSFileMapping mvsFileMappingOverride = ((ZOSDataSetMemberImpl)resource).getMVSFileMappingOverride();
			if (mvsFileMappingOverride == null) {
				mvsFileMappingOverride = (IMVSFileMapping)MappingFactory.eINSTANCE.createMapping();
				((MVSFileMappingImpl)mvsFileMappingOverride).setCriterion(((ZOSDataSetMemberImpl)resource).getName());
			}
			mvsFileMappingOverride.setLocalFileExtension("tmpl"); //$NON-NLS-1$
			((ZOSDataSetMemberImpl)resource).setMVSFileMappingOverride((MVSFileMappingImpl) mvsFileMappingOverride);
		}
		IEditorDescriptor editorDesc = getWorkbench().getEditorRegistry().findEditor("com.ibm.ftt.dataeditor.ui.editors.template.TemplateEditor"); //$NON-NLS-1$
		try {
			TemplateEditorOpener.getInstance().open(
									resource,
									editorDesc);
		} catch (Exception e) {
			ErrorDialog.openError(getShell(),
					UiPlugin.getString("EditorOpener.ErrorDownloading"), //$NON-NLS-1$
					null, 
					new Status(IStatus.ERROR,
							"FMIEditor", IStatus.OK, e.getMessage(), null)); //$NON-NLS-1$
		}
		
		return true;
	}
	
	
	private void displayError(Throwable e) {
		String errorMsg = Messages.getString("CRRZF2016e"); //$NON-NLS-1$
		IStatus status = new Status(IStatus.ERROR,
				"com.ibm.ftt.dataeditor.ui", errorMsg, e); //$NON-NLS-1$
		LogUtil.log(status);
		// When the host returns a compiler listing, the error dialog shows it alongside the
		// status.
		if (e instanceof DECoreException &&
				((DECoreException)e).getCompilerListing() != null) {
			DEErrorDialog dlg = new DEErrorDialog(getShell(), 
					UiPlugin.getString("TemplateWizard.error"), null,  //$NON-NLS-1$
					status, 7, 
					((DECoreException)e).getCompilerListing());
			dlg.open();
		} else {
			ErrorDialog.openError(getShell(), UiPlugin.getString("TemplateWizard.error"), null, status); //$NON-NLS-1$
		}
	}
	
	
	/**
	 * Returns a String containing the compilation options command to be passed to FM
	 * for the compilation of the COBOL, PLI or HLASM copybook.
	 * @return a String containing the compilation options command to be passed to FM
	 * for the compilation of the COBOL, PLI or HLASM copybook
	 */
	private String contructCompilationOptionsCommands()
	{
		// Style 0 uses the simple copybook and style 1 the first advanced entry; dynamic style
		// gives null, so the language stays AUTO unless the extension lookup returns a known
		// extension for null.
		ZOSDataSetMemberImpl copybookResource = 
			(createTemplateData.getStyle() == CreateTemplateData.SIMPLE) ?
					(ZOSDataSetMemberImpl)createTemplateData.getSimpleCopybook() : 
				(((createTemplateData.getStyle() == CreateTemplateData.ADVANCED)) ?
						(ZOSDataSetMemberImpl)createTemplateData.getAdvancedCopybookEntries()[0].copybook :
							null);
		
		String setLangCommand = "SETL LANG="; //$NON-NLS-1$
		String setOptionsCommand = null;
		
		UIConstants.Language lang = UIConstants.Language.AUTO;
		
		List<String> cobolExtensions = Arrays.asList(COBOL_COPYBOOK_EXTENSIONS);
		List<String> pliExtensions = Arrays.asList(PLI_COPYBOOK_EXTENSIONS);
		List<String> asmExtensions = Arrays.asList(ASM_COPYBOOK_EXTENSIONS);
		String extension = PBResourceUtils.getExtension(copybookResource);
		if (extension != null) {
			if (cobolExtensions.contains(extension))
				lang = UIConstants.Language.COBOL;
			else if (pliExtensions.contains(extension))
				lang = UIConstants.Language.PLI;
			else if (asmExtensions.contains(extension))
				lang = UIConstants.Language.ASM;
		}
		
		// In case we are in AUTO mode, the command to be send to FM has
		// to reflect this.
		if (lang == UIConstants.Language.AUTO) {
			setLangCommand += "AUTO"; //$NON-NLS-1$
			String cblCommand = getCobolCompilationOptionsCommand();
			String pliCommand = getPLICompilationOptionsCommand();
			setOptionsCommand = cblCommand;
			// In AUTO mode the COBOL and PL/I options are joined with "|" only when both are
			// non-empty; otherwise whichever of the two is non-empty is used.
			if (setOptionsCommand != null && setOptionsCommand.length() > 0 &&
					pliCommand != null && pliCommand.length() > 0)
				setOptionsCommand += "|" + pliCommand; //$NON-NLS-1$
			else if (setOptionsCommand == null || setOptionsCommand.length() == 0)
				setOptionsCommand = pliCommand;
		} else if (lang == UIConstants.Language.COBOL) {
			setLangCommand += "COBOL"; //$NON-NLS-1$
			setOptionsCommand = getCobolCompilationOptionsCommand();
		} else if (lang == UIConstants.Language.PLI) {
			setLangCommand += "PLI"; //$NON-NLS-1$
			setOptionsCommand = getPLICompilationOptionsCommand();
		} else if (lang == UIConstants.Language.ASM) {
			setLangCommand += "HLASM"; //$NON-NLS-1$
			setOptionsCommand = getHLASMCompilationOptionsCommand();
		}

		String allCommands = setLangCommand;
		
		if (setOptionsCommand != null && setOptionsCommand.length() > 0)
			allCommands += ("|" + setOptionsCommand); //$NON-NLS-1$
			
		return allCommands;
	}
	
	
	private ICategoryInstance getFileManagerCategoryInstance()
	{
		ICategoryInstance fmCategoryInstance = null;
		
		// Get the File Manager category instance for the PDS
		IZOSResource pds = createTemplateData.getTemplatePDS();
		ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager(); 
		IPropertyGroup group = manager.getCurrentPropertyGroup(new PhysicalResourceWrapper(pds), true);
		if(group != null) {
			Iterator iterator = group.getCategoryInstances().iterator();
			while (iterator.hasNext()) {
				ICategoryInstance categoryInstance = (ICategoryInstance) iterator.next();
				if("FILEMANAGER_SETTINGS".equals(categoryInstance.getCategory().getName())) { //$NON-NLS-1$
					fmCategoryInstance = categoryInstance;
					break;
				}
			}
		}
		
		return fmCategoryInstance;
	}

	/**
	 * Returns the command to be send to FM describing the desired compilationOptions used for
	 * the compilation of the COBOL copybook.
	 * @return the command to be send to FM describing the desired compilationOptions used for
	 * the compilation of the COBOL copybook
	 */
	private String getCobolCompilationOptionsCommand()
	{
		ICategoryInstance fmProperties = getFileManagerCategoryInstance();
		return PropertyGroupUtils.getCobolCompilationOptionsCommand(fmProperties);
		
	}

	
	/**
	 * Returns the command to be send to FM describing the desired compilationOptions used for
	 * the compilation of the PLI copybook.
	 * @return the command to be send to FM describing the desired compilationOptions used for
	 * the compilation of the PLI copybook
	 */
	private String getPLICompilationOptionsCommand()
	{
		ICategoryInstance fmProperties = getFileManagerCategoryInstance();
		return PropertyGroupUtils.getPLICompilationOptionsCommand(fmProperties);
	}

	
	/**
	 * Returns the command to be send to FM describing the desired compilationOptions used for
	 * the compilation of the HLASM copybook.
	 * @return the command to be send to FM describing the desired compilationOptions used for
	 * the compilation of the HLASM copybook
	 */
	private String getHLASMCompilationOptionsCommand()
	{
		ICategoryInstance fmProperties = getFileManagerCategoryInstance();
		return PropertyGroupUtils.getHLASMCompilationOptionsCommand(fmProperties);
	}
	
	
	/**
	 * Constructs all the elements in the template so it can be created.
	 * @return The constructed template, or null for any other style.
	 */
	private TemplateType constructTemplate() {
		// See which style of template the user is creating
		TemplateType template = null;
		if (createTemplateData.getStyle() == CreateTemplateData.DYNAMIC)
			template = constructDynamicTemplate();
		else if (createTemplateData.getStyle() == CreateTemplateData.ADVANCED)
			template = constructAdvancedTemplate();
		
		return template;
	}
	
	
	/**
	 * Constructs all the elements for a simple template. 
	 * @return The template based on the simple copybook.
	 */
	private TemplateType constructSimpleTemplate() {
		ZOSDataSetMemberImpl copybookResource = (ZOSDataSetMemberImpl)createTemplateData.getSimpleCopybook();
		
		UIConstants.Language lang = UIConstants.Language.COBOL;
		
		List<String> cobolExtensions = Arrays.asList(COBOL_COPYBOOK_EXTENSIONS);
		List<String> pliExtensions = Arrays.asList(PLI_COPYBOOK_EXTENSIONS);
		List<String> asmExtensions = Arrays.asList(ASM_COPYBOOK_EXTENSIONS);
		String extension = PBResourceUtils.getExtension(copybookResource);
		if (extension != null) {
			if (cobolExtensions.contains(extension))
				lang = UIConstants.Language.COBOL;
			else if (pliExtensions.contains(extension))
				lang = UIConstants.Language.PLI;
			else if (asmExtensions.contains(extension))
				lang = UIConstants.Language.ASM;
		}
		
		TemplateType template = TemplateFactory.eINSTANCE.createTemplateType();
		template.setType("BASE"); //$NON-NLS-1$
		CopybooksType copybooks = TemplateFactory.eINSTANCE.createCopybooksType();
	
		if(lang == UIConstants.Language.COBOL) {
			template.setLang("Cobol"); //$NON-NLS-1$
		} else if(lang == UIConstants.Language.PLI) {
			template.setLang("PL/1"); //$NON-NLS-1$
		} else if(lang == UIConstants.Language.ASM) {
			template.setLang("ASM"); //$NON-NLS-1$
		}
		
		copybooks.getLibrary().add(ClientUtilities.getRemoteDataset(copybookResource.getMvsResource()));
		MemberType member = TemplateFactory.eINSTANCE.createMemberType();
		member.setName(ClientUtilities.getRemoteMember(copybookResource.getMvsResource()));
		member.setLib(1);
		copybooks.getMember().add(member);
		
		template.setCopybooks(copybooks);
		
		return template;
	}
	
	
	/**
	 * Constructs all the elements in the advanced template.
	 * @return The advanced template based on the copybooks in the page.
	 */
	private TemplateType constructAdvancedTemplate() {
		ZOSDataSetMemberImpl firstCopybookResource = (ZOSDataSetMemberImpl)createTemplateData.getAdvancedCopybookEntries()[0].copybook;
		
		UIConstants.Language lang = UIConstants.Language.COBOL;
		
		List<String> cobolExtensions = Arrays.asList(COBOL_COPYBOOK_EXTENSIONS);
		List<String> pliExtensions = Arrays.asList(PLI_COPYBOOK_EXTENSIONS);
		List<String> asmExtensions = Arrays.asList(ASM_COPYBOOK_EXTENSIONS);
		String extension = PBResourceUtils.getExtension(firstCopybookResource);
		if (extension != null) {
			if (cobolExtensions.contains(extension))
				lang = UIConstants.Language.COBOL;
			else if (pliExtensions.contains(extension))
				lang = UIConstants.Language.PLI;
			else if (asmExtensions.contains(extension))
				lang = UIConstants.Language.ASM;
		}
		
		TemplateType template = TemplateFactory.eINSTANCE.createTemplateType();
		template.setType("BASE"); //$NON-NLS-1$
	
		CopybooksType copybooks = TemplateFactory.eINSTANCE.createCopybooksType();
	
		// The language strings here ("COBOL", "PLI") differ in spelling from those used by
		// constructSimpleTemplate ("Cobol", "PL/1").
		if(lang == UIConstants.Language.COBOL) {
			template.setLang("COBOL"); //$NON-NLS-1$
		} else if(lang == UIConstants.Language.PLI) {
			template.setLang("PLI"); //$NON-NLS-1$
		} else if(lang == UIConstants.Language.ASM) {
			template.setLang("ASM"); //$NON-NLS-1$
		}
		 
		// Map the datasets to integers
		HashMap<String, Integer> libraryMap = new HashMap<String, Integer>();
		Integer nextInteger = Integer.valueOf(1);
		for (AdvancedCopybookEntry entry : createTemplateData.getAdvancedCopybookEntries()) {
			ZOSDataSetMemberImpl copybookResource = (ZOSDataSetMemberImpl)entry.copybook;
			
			// Add the datasets as it goes
			// Only add once for each dataset
			String library = ClientUtilities.getRemoteDataset(copybookResource.getMvsResource());
			Integer lib = libraryMap.get(library);
			if (lib == null) { // new
				lib = nextInteger;
				libraryMap.put(library, lib);
				nextInteger = Integer.valueOf(nextInteger.intValue() + 1);
				// A library is added to the list only when it is first numbered, so its position
				// in the list always matches the number stored in the map.
				copybooks.getLibrary().add(library);
			}
			
			// Add the member
			MemberType member = TemplateFactory.eINSTANCE.createMemberType();
			member.setName(ClientUtilities.getRemoteMember(copybookResource.getMvsResource()));
			member.setLib(lib.intValue());
			
			// Set the name if it should be set for the 01 level in COBOL
			if (entry.insert01) 
				member.setName01(entry.insert01FieldName);
			else
				member.setName01(null);
					
			// Set the redefine section if it should be included
			if ((entry.redefinesCOBOLLevelChange == true) || 
					(entry.redefinesSetOffset == true) ||
					((entry.redefinesFieldName != null) && (entry.redefinesFieldName.equals(new String()) == false)) ||
					(entry.redefinesLevel > 0)) {
				Redefinetype redefines = TemplateFactory.eINSTANCE.createRedefinetype();
				
				if (entry.redefinesCOBOLLevelChange == true)
					redefines.setChglvl(entry.redefinesCOBOLLevelChange);
				
				if (entry.redefinesSetOffset == true)
					redefines.setOffset(entry.redefinesSetOffset);
				
				if ((entry.redefinesFieldName != null) && (entry.redefinesFieldName.equals(new String()) == false))
					redefines.setName(entry.redefinesFieldName);
				
				if (entry.redefinesLevel > 0)
					redefines.setLevel(entry.redefinesLevel);
				
				member.setRedefine(redefines);
			}
			
			// Set the range selection section if it should be included
			if ((entry.rangeFromStatement > 0) || (entry.rangeToStatement > 0) ||
					((entry.rangeFromString != null) && (entry.rangeFromString.equals(new String()) == false)) ||
					((entry.rangeToString != null) && (entry.rangeToString.equals(new String()) == false))) {
				Sourcerangetype range = TemplateFactory.eINSTANCE.createSourcerangetype();
				
				if (entry.rangeFromStatement > 0)
					range.setFromstmt(entry.rangeFromStatement);
				
				if (entry.rangeToStatement > 0)
					range.setTostmt(entry.rangeToStatement);
					
				if ((entry.rangeFromString != null) && (entry.rangeFromString.equals(new String()) == false))
					range.setFromstr(entry.rangeFromString);
				
				if ((entry.rangeToString != null) && (entry.rangeToString.equals(new String()) == false))
					range.setTostr(entry.rangeToString);
				
				member.setSourcerange(range);
			}
			
			// Add the member
			copybooks.getMember().add(member);
		}
		
		template.setCopybooks(copybooks);
		
		return template;
	}
	
	
	/**
	 * Creates a dynamic template with an 01 symbol holding the symbols of the model layout.
	 * @return The dynamic template.
	 */
	private TemplateType constructDynamicTemplate() {
		TemplateType template = TemplateFactory.eINSTANCE.createTemplateType();
		template.setType("DYNAMIC"); //$NON-NLS-1$
		
		Layouttype layout = TemplateFactory.eINSTANCE.createLayouttype();
		layout.setId(1);
		template.getLayout().add(layout);
		
		Symboltype symbol01 = TemplateFactory.eINSTANCE.createSymboltype();
		symbol01.setLvl(01);
		symbol01.setName("DYN01"); //$NON-NLS-1$
		symbol01.setRef(02);
		symbol01.setType(TypeType.AN);
		symbol01.setStart(01);
		symbol01.setLength(1);
		symbol01.setSeglen(false);
		
		layout.getSymbol().add(symbol01);
		
		if (createTemplateData.getModelLayout() != null) {
			// Collect the symbols from the model layout
			int currentRef = 3;
			
			int finalLen = 1;
			
			for (Symboltype modelSymbol : createTemplateData.getModelLayout().getSymbol()) {
				// A level 01 symbol named DYN01 in the model is skipped because this method
				// already builds that group itself; copying it would give two 01 groups.
				if (modelSymbol.getLvl() == 1 && "DYN01".equals(modelSymbol.getName())) { //$NON-NLS-1$
					// It's a lvl of 01, just ignore it
				} else {
					Symboltype symbol = TemplateFactory.eINSTANCE.createSymboltype();
					symbol.setLvl(02);
					symbol.setName(modelSymbol.getName());
					symbol.setRef(currentRef);
					symbol.setType(modelSymbol.getType());
					symbol.setStart(modelSymbol.getStart());
					symbol.setLength(modelSymbol.getLength());
					symbol.setSeglen(false);
					
					layout.getSymbol().add(symbol);
					
					// The 01 group's length grows to the last byte any child reaches, so a child
					// at start 5 with length 10 raises it to 14. It never drops below 1, and it
					// stays 1 when the model layout is null or holds no children.
					finalLen = Math.max(finalLen, symbol.getStart() + symbol.getLength() - 1);
					
					++currentRef;
				}
			}
			
			symbol01.setLength(finalLen);
		}
		
		return template;
	}
	
	/**
	 * Any change to the shared data model revalidates all four pages, since each page's completion
	 * can depend on fields that other pages set.
	 */
	@Override
	public void createTemplateDataChanged(CreateTemplateData createTemplateData) {
		// The data change internally, so validate the pages
		stylePage.validatePage();
		simplePage.validatePage();
		advancedPage.validatePage();
		dynamicPage.validatePage();
	}
}
