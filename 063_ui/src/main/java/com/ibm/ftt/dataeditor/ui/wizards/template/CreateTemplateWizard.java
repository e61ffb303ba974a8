/*
 * Wizard that creates a File Manager template member in a z/OS partitioned data set and then opens
 * it in the template editor. One CreateTemplateData object, filled in by four pages, drives the
 * whole flow. The style page picks style 0, 1 or 2, and getNextPage routes to the simple, advanced
 * or dynamic page. On finish, styles 1 and 2 build a template model and serialize it to bytes in
 * the host code page, while style 0 passes the copybook member itself; either way the create
 * operation also gets a SETL command string derived from the copybook extension and the File
 * Manager property settings. The wizard listens to the data object and revalidates every page on
 * each change.
 */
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
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.mapping.impl.MappingUtility;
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

public class CreateTemplateWizard extends BasicNewResourceWizard implements UIConstants, ICreateTemplateDataChangedListener, PropertyGroupConstants {

	private CreateTemplateTypePage stylePage;
	private CreateTemplateSimplePage simplePage;
	private CreateTemplateAdvancedPage advancedPage;
	private CreateTemplateDynamicPage dynamicPage;
	private CreateTemplateData createTemplateData;
	
	/**
	 * Builds all four pages over one CreateTemplateData instance, registering the wizard as its
	 * listener first so that page edits reach createTemplateDataChanged. Progress monitoring is
	 * enabled because performFinish runs the create operation through the wizard container.
	 */
	public void addPages() {
		this.setWindowTitle(UiPlugin.getString("TemplateWizard.windowTitle")); //$NON-NLS-1$
		this.setNeedsProgressMonitor(true);
		IStructuredSelection selection = getSelection();
		createTemplateData = new CreateTemplateData();
		createTemplateData.addTemplateDataChangedListener(this);
		
		stylePage = new CreateTemplateTypePage(selection, createTemplateData);
		addPage(stylePage);

		simplePage = new CreateTemplateSimplePage(selection, createTemplateData);
		addPage(simplePage);
		
		advancedPage = new CreateTemplateAdvancedPage(selection, createTemplateData);
		addPage(advancedPage);

		dynamicPage = new CreateTemplateDynamicPage(selection, createTemplateData);
		addPage(dynamicPage);
		
	}
	
	/**
	 * Only the style page has a successor; the simple, advanced and dynamic pages each get null,
	 * so the wizard ends on them. Style 2 leads to the dynamic page, 1 to the advanced page and
	 * any other value to the simple page.
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		IWizardPage nextPage = null;
		
		if (page == stylePage) {
			if (createTemplateData.getStyle() == 2) {
				nextPage = dynamicPage;
			} else if (createTemplateData.getStyle() == 1) {
				nextPage = advancedPage;
			} else {
				nextPage = simplePage;
			}
		}
		return nextPage;
	}
	
	/**
	 * Returns false, keeping the wizard open, on a serialization failure, a declined overwrite, a
	 * version mismatch, a failed query or operation, or a missing target PDS or member name. Once
	 * the member is created it returns true even if opening the editor fails.
	 */
	public boolean performFinish() {
				
		byte[] saveBytes = null;
		// Style 0 sends no template bytes, so only styles 1 and 2 build and serialize a model
		// here; the host code page is looked up by the name of the system that owns the target
		// PDS.
		if (createTemplateData.getStyle() != 0) {
			try {
				TemplateType template = constructTemplate();
				saveBytes = TemplateEditor.getSaveBytes(template,
						PBMVSNameValidator.getSingleton().getHostCodePage(createTemplateData.getTemplatePDS().getSystem().getName()));
			} catch (Exception e) {
				String errorMsg = Messages.getString("CRRZF2016e"); //$NON-NLS-1$
				IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", errorMsg, e); //$NON-NLS-1$
				LogUtil.log(status);				
				ErrorDialog.openError(getShell(), UiPlugin.getString("TemplateWizard.error"), null, status); //$NON-NLS-1$				
				return false;
			} 		
		}
				
		// Built before any dialog so that both operation types receive the same language and
		// options commands.
		String fmFunctionCommands = contructCompilationOptionsCommands();		
		// Any other kind of target resource leaves targetPDS null. The create step is then
		// skipped and the wizard does not finish.
		ZOSPartitionedDataSetImpl targetPDS = (createTemplateData.getTemplatePDS() != null && 
				(createTemplateData.getTemplatePDS() instanceof ZOSPartitionedDataSetImpl)) ?
				(ZOSPartitionedDataSetImpl)createTemplateData.getTemplatePDS() : null;
		String targetMemberName = createTemplateData.getTemplateMember();
					
		IEditorPart editorToClose = null;
		if (targetPDS!= null && targetMemberName != null) {
			//need to check for existing member first
			IAdaptable existingMember = targetPDS.findMember(targetMemberName);
			// Button index 0 is OK; closing the dialog or pressing Cancel returns false and leaves
			// the existing member untouched.
			if ((existingMember != null) && (existingMember instanceof IZOSDataSetMember)) {
				MessageDialog dlg = new MessageDialog(getShell(), UiPlugin.getString("TemplateWizard.windowTitle"),
						null,Messages.getString("SaveAsWizardPage.MemberAlreadyExists"),4,new String[]{IDialogConstants.OK_LABEL,IDialogConstants.CANCEL_LABEL},0);
				if (dlg.open() != 0) {
					return false;
				}
				
				IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
				if (editorReferences != null) {					 
					// Open editors are matched by a name of the form PDS(MEMBER); for example, PDS
					// A.B and member T give A.B(T).
					String nameToMatch = targetPDS.getName() + "(" + targetMemberName + ")";//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					for (IEditorReference ref : editorReferences) {
						try {
							if ((ref.getEditorInput() instanceof EditorInput) && 
									(nameToMatch.equals(((EditorInput)ref.getEditorInput()).getName()))){
								// getEditor(false) returns null for an editor that has not been
								// restored, in which case nothing is closed later.
								editorToClose = ref.getEditor(false);
								break;
							}
						} catch (PartInitException e) {
							//continue
						}
					}						
				}						
			}
			
			// Style 0 hands the copybook member to the simple operation; styles 1 and 2 pass the
			// serialized template bytes instead.
			Object fmOperation = (createTemplateData.getStyle() == 0) ?
					
					(new FMICreateNewTemplateXMLSimple(targetPDS, targetMemberName, 
							(ZOSDataSetMemberImpl)createTemplateData.getSimpleCopybook(), fmFunctionCommands)) :
										
					(new FMICreateNewTemplateXML(targetPDS, targetMemberName, saveBytes, fmFunctionCommands));
	
			   
			try {
				
				//check fm version
				try{
					
					IMVSResource mvsRes = targetPDS.getMvsResource();
					
		 			// A non-null result becomes the message text of the error shown below, and
		 			// creation is abandoned.
		 			String FM_FMIServer_Version = ClientUtilities.actionsAvailableSpecificVersion(mvsRes, "10.1", "7.6"); //$NON-NLS-1$ //$NON-NLS-2$
		 			
					if (FM_FMIServer_Version != null){	
					
						ErrorDialog.openError(getShell(), UiPlugin.getString("TemplateEditorOpener.IncorrectFMVersionTitle"),
								UiPlugin.getString("TemplateEditorOpener.IncorrectFMVersionTitle"),
								new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", FM_FMIServer_Version)); //$NON-NLS-1$
						
						return false;
					}

				}catch(ClientException e){
					// A failure to query the available actions also abandons creation, without
					// showing a dialog.
					return false;
				}
				
				// Runs the operation in a forked thread without cancel support; a failure inside
				// it arrives as InvocationTargetException, and its target exception is what
				// displayError reports.
				getContainer().run(true, false, (IRunnableWithProgress)fmOperation);
			} catch (InvocationTargetException e) {				
				displayError(e.getTargetException());
				return false;
			} catch (InterruptedException e) {				
				displayError(e);
				return false;
			} 
		}
	
		// The stale editor is closed without saving only after the new member has been written, so
		// any failure before this point leaves it open.
		if (editorToClose != null) {
			editorToClose.getEditorSite().getPage().closeEditor(editorToClose, false);
		}
		
		if (targetPDS == null || targetMemberName == null) {
			return false;
		}
		
		//open the created member in the template editor
		IAdaptable resource = targetPDS.findMember(targetMemberName);
		if (resource instanceof ZOSDataSetMemberImpl) {
			ZOSDataSetMemberImpl member = (ZOSDataSetMemberImpl) resource;
			// Sets the local file extension tmpl on the member's mapping override, first creating
			// a mapping whose criterion is the member name when the member has none.
			Object mvsFileMappingOverride = member.getMVSFileMappingOverride();
			if (mvsFileMappingOverride == null) {
				//currently no mapping
				mvsFileMappingOverride = MappingUtility.createMapping();
				((MVSFileMappingImpl) mvsFileMappingOverride).setCriterion(member.getName());
			}
			((IMVSFileMapping) mvsFileMappingOverride).setLocalFileExtension("tmpl"); //$NON-NLS-1$
			member.setMVSFileMappingOverride((IMVSFileMapping) mvsFileMappingOverride);
		}
		
		// The editor descriptor is found by its id. If findMember returned something other than a
		// data set member, it goes to the opener without the mapping change.
		IEditorDescriptor editorDesc = getWorkbench().getEditorRegistry().findEditor("com.ibm.ftt.dataeditor.ui.editors.template.TemplateEditor"); //$NON-NLS-1$
		try {
			TemplateEditorOpener.getInstance().open(resource, editorDesc);
		} catch (Exception e) {
			ErrorDialog.openError(getShell(), UiPlugin.getString("EditorOpener.ErrorDownloading"), null, //$NON-NLS-1$
					new Status(IStatus.ERROR, "FMIEditor", 0,  //$NON-NLS-1$
								e.getMessage(), null));				
		}
						
		return true;
	}

	/**
	 * Logs the failure under a fixed message. It then shows a DEErrorDialog with the compiler
	 * listing when the exception is a DECoreException carrying one, and a plain error dialog
	 * otherwise.
	 */
	private void displayError(Throwable e) {
		String errorMsg = Messages.getString("CRRZF2016e"); //$NON-NLS-1$
		IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", errorMsg, e); //$NON-NLS-1$
		LogUtil.log(status);
		if (e instanceof DECoreException && ((DECoreException)e).getCompilerListing() != null) {
			DEErrorDialog dlg = new
			DEErrorDialog(getShell(), UiPlugin.getString("TemplateWizard.error"), //$NON-NLS-1$
					null, status, 7,
					((DECoreException)e).getCompilerListing());
			dlg.open();				
		} else {
			ErrorDialog.openError(getShell(), UiPlugin.getString("TemplateWizard.error"), null, status);	 //$NON-NLS-1$
		}
	}//displayError

	/**
	 * Builds the pipe-separated command string for the create operation. The language comes from
	 * the copybook extension: style 0 uses the simple copybook, style 1 the first advanced entry,
	 * and style 2 no copybook. An unmatched or absent extension gives AUTO, which appends both
	 * COBOL and PL/I options. For example, a COBOL extension with options X gives SETL
	 * LANG=COBOL|X, while AUTO with COBOL options A and PL/I options B gives SETL LANG=AUTO|A|B.
	 */
	private String contructCompilationOptionsCommands() {
		ZOSDataSetMemberImpl copybookResource = null;
		if (createTemplateData.getStyle() == 0) {
			copybookResource = (ZOSDataSetMemberImpl)createTemplateData.getSimpleCopybook();
		} else if (createTemplateData.getStyle() == 1) {
			copybookResource = (ZOSDataSetMemberImpl)createTemplateData.getAdvancedCopybookEntries()[0].copybook;
		}
		
		String setLangCommand = "SETL LANG="; //$NON-NLS-1$
		String setOptionsCommand = null;		
		Language lang = Language.AUTO;
		List<String> cobolExtensions = Arrays.asList(COBOL_COPYBOOK_EXTENSIONS);
		List<String> pliExtensions = Arrays.asList(PLI_COPYBOOK_EXTENSIONS);
		List<String> asmExtensions = Arrays.asList(ASM_COPYBOOK_EXTENSIONS);
		String extension = PBResourceUtils.getExtension(copybookResource);
		
		if (extension != null) {
			if (cobolExtensions.contains(extension))
				lang = Language.COBOL;
			else if (pliExtensions.contains(extension))
				lang = Language.PLI;
			else if (asmExtensions.contains(extension))
				lang = Language.ASM;
		}
		
		if (lang == Language.AUTO) {
			setLangCommand += "AUTO"; //$NON-NLS-1$
			
			String cblCommand = getCobolCompilationOptionsCommand();
			String pliCommand = getPLICompilationOptionsCommand();
			
			//use whichever option set is present, or both joined when both are
			setOptionsCommand = cblCommand;
			// When the COBOL options are null or empty, the PL/I options are used alone, and those
			// may also be null or empty.
			if (setOptionsCommand == null || setOptionsCommand.length() <= 0) {
				setOptionsCommand = pliCommand;
			} else if (pliCommand != null && pliCommand.length() > 0){
				setOptionsCommand += "|" + pliCommand; //$NON-NLS-1$
			}
				
		}
		else if (lang == Language.COBOL) {
			setLangCommand += "COBOL"; //$NON-NLS-1$
			
			setOptionsCommand = getCobolCompilationOptionsCommand();
		}
		else if (lang == Language.PLI) {
			setLangCommand += "PLI"; //$NON-NLS-1$
			
			setOptionsCommand = getPLICompilationOptionsCommand();
		}
		else if (lang == Language.ASM) {
			setLangCommand += "HLASM"; //$NON-NLS-1$
			
			setOptionsCommand = getHLASMCompilationOptionsCommand();
		}

		String allCommands = setLangCommand;		
		// Empty or null options leave just the SETL command, e.g. SETL LANG=HLASM.
		if (setOptionsCommand != null && setOptionsCommand.length() > 0) {
			allCommands += "|" + setOptionsCommand;	 //$NON-NLS-1$
		}

		return allCommands;
	}
	
	/**
	 * Finds the property group currently assigned to the target PDS and returns its category
	 * instance named FILEMANAGER_SETTINGS. Returns null when there is no group or no such
	 * category. Each options getter below repeats this lookup, so the AUTO case performs it twice.
	 */
	private ICategoryInstance getFileManagerCategoryInstance() {
	
		ICategoryInstance fmCategoryInstance = null;		

		IZOSResource pds = createTemplateData.getTemplatePDS();
		ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		IPropertyGroup group = manager.getCurrentPropertyGroup(new PhysicalResourceWrapper(pds), true);			
		if (group != null) {
			Iterator iterator = group.getCategoryInstances().iterator();
			while(iterator.hasNext()){
				ICategoryInstance categoryInstance = (ICategoryInstance) iterator.next();
				if("FILEMANAGER_SETTINGS".equals(categoryInstance.getCategory().getName())){ //$NON-NLS-1$
					fmCategoryInstance = categoryInstance;
					break;
				}				
			}			
		}
		
		return fmCategoryInstance;
	}
	
	/**
	 * The three getters differ only in which PropertyGroupUtils method turns the File Manager
	 * category, possibly null, into an options command.
	 */
	private String getCobolCompilationOptionsCommand() {
		
		ICategoryInstance fmProperties = getFileManagerCategoryInstance();		
		return PropertyGroupUtils.getCobolCompilationOptionsCommand(fmProperties);
	}
	
	private String getPLICompilationOptionsCommand() {	
	
		ICategoryInstance fmProperties = getFileManagerCategoryInstance();		
		return PropertyGroupUtils.getPLICompilationOptionsCommand(fmProperties);
	}
	
	private String getHLASMCompilationOptionsCommand() {
		
		ICategoryInstance fmProperties = getFileManagerCategoryInstance();		
		return PropertyGroupUtils.getHLASMCompilationOptionsCommand(fmProperties);
	}

	/**
	 * Returns the dynamic model for style 2, the advanced model for style 1 and null for any other
	 * style; performFinish calls it only when the style is not 0.
	 */
	private TemplateType constructTemplate() {
		TemplateType template = null;
		if (createTemplateData.getStyle() == 2) {
			template = constructDynamicTemplate();
		} else if (createTemplateData.getStyle() == 1) {
			template = constructAdvancedTemplate();
		}
		return template;
	}

	private TemplateType constructSimpleTemplate() {
		ZOSDataSetMemberImpl copybookResource = (ZOSDataSetMemberImpl)createTemplateData.getSimpleCopybook();
		
		Language lang = Language.COBOL;
		List<String> cobolExtensions = Arrays.asList(COBOL_COPYBOOK_EXTENSIONS);
		List<String> pliExtensions = Arrays.asList(PLI_COPYBOOK_EXTENSIONS);
		List<String> asmExtensions = Arrays.asList(ASM_COPYBOOK_EXTENSIONS);
		String extension = PBResourceUtils.getExtension(copybookResource);
		if (extension != null) {
			if (cobolExtensions.contains(extension))
				lang = Language.COBOL;
			else if (pliExtensions.contains(extension))
				lang = Language.PLI;
			else if (asmExtensions.contains(extension))
				lang = Language.ASM;
		}
		
		TemplateType template = TemplateFactory.eINSTANCE.createTemplateType();
		template.setType("BASE"); //$NON-NLS-1$
		CopybooksType copybooks = TemplateFactory.eINSTANCE.createCopybooksType();
		if (lang == Language.COBOL)
			template.setLang("Cobol"); //$NON-NLS-1$
		else if (lang == Language.PLI)
			template.setLang("PL/1"); //$NON-NLS-1$
		else if (lang == Language.ASM) {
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
	 * Builds a BASE template from the advanced copybook entries, in order. The language comes from
	 * the first entry's extension and defaults to COBOL when the extension matches no known list.
	 */
	private TemplateType constructAdvancedTemplate() {
		ZOSDataSetMemberImpl firstCopybookResource = (ZOSDataSetMemberImpl)createTemplateData.getAdvancedCopybookEntries()[0].copybook;
		
		Language lang = Language.COBOL;
		List<String> cobolExtensions = Arrays.asList(COBOL_COPYBOOK_EXTENSIONS);
		List<String> pliExtensions = Arrays.asList(PLI_COPYBOOK_EXTENSIONS);
		List<String> asmExtensions = Arrays.asList(ASM_COPYBOOK_EXTENSIONS);
		String extension = PBResourceUtils.getExtension(firstCopybookResource);
		if (extension != null) {
			if (cobolExtensions.contains(extension))
				lang = Language.COBOL;
			else if (pliExtensions.contains(extension))
				lang = Language.PLI;
			else if (asmExtensions.contains(extension))
				lang = Language.ASM;
		}
		
		TemplateType template = TemplateFactory.eINSTANCE.createTemplateType();
		template.setType("BASE"); //$NON-NLS-1$
		CopybooksType copybooks = TemplateFactory.eINSTANCE.createCopybooksType();
		if (lang == Language.COBOL)
			template.setLang("COBOL"); //$NON-NLS-1$
		else if (lang == Language.PLI)
			template.setLang("PLI"); //$NON-NLS-1$
		else if (lang == Language.ASM)
			template.setLang("ASM"); //$NON-NLS-1$
		// Each distinct library gets a 1-based number in first-seen order and is listed once, and
		// members refer to it by that number. For example, entries in libraries A, B, A list A and
		// B and get lib values 1, 2, 1.
		HashMap<String, Integer> libraryMap = new HashMap<String, Integer>();
		Integer nextInteger = 1;
		for (AdvancedCopybookEntry entry : createTemplateData.getAdvancedCopybookEntries()) {
			ZOSDataSetMemberImpl copybookResource = (ZOSDataSetMemberImpl)entry.copybook;
			
			String library = ClientUtilities.getRemoteDataset(copybookResource.getMvsResource());
			Integer lib = libraryMap.get(library);
			if (lib == null) {
				lib = nextInteger;
				libraryMap.put(library, lib);
				nextInteger++;
				copybooks.getLibrary().add(library);
			}
			MemberType member = TemplateFactory.eINSTANCE.createMemberType();
			member.setName(ClientUtilities.getRemoteMember(copybookResource.getMvsResource()));
			member.setLib(lib);
			
			// When the insert option is off, name01 is cleared explicitly.
			if (entry.insert01) {
				member.setName01(entry.insert01FieldName);
			} else {
				member.setName01(null);
			}
			
			// A redefine element is attached only when at least one redefine setting is present: a
			// true flag, a non-empty field name or a positive level. Each attribute is set only
			// when its own condition holds, so false, empty and zero values stay unset.
			if (entry.redefinesCOBOLLevelChange || entry.redefinesSetOffset|| (entry.redefinesFieldName != null && !entry.redefinesFieldName.equals(new String())) || 
					entry.redefinesLevel > 0){
				Redefinetype redefines = TemplateFactory.eINSTANCE.createRedefinetype();
				if (entry.redefinesCOBOLLevelChange) {
					redefines.setChglvl(entry.redefinesCOBOLLevelChange);				
				}
				if (entry.redefinesSetOffset) {				
					redefines.setOffset(entry.redefinesSetOffset);
				}
				if (entry.redefinesFieldName != null && !entry.redefinesFieldName.equals(new String())) {
					redefines.setName(entry.redefinesFieldName);	
				}
				if (entry.redefinesLevel > 0) {
					redefines.setLevel(entry.redefinesLevel);	
				}
				
				member.setRedefine(redefines);
			}
			
			// The source range follows the same rule: positive statement numbers and non-empty
			// strings are set, and nothing is attached when all four are absent.
			if (entry.rangeFromStatement > 0 || entry.rangeToStatement > 0 || (entry.rangeFromString != null && !entry.rangeFromString.equals(new String())) ||
					(entry.rangeToString != null && !entry.rangeToString.equals(new String()))) {
				Sourcerangetype range = TemplateFactory.eINSTANCE.createSourcerangetype();
				if (entry.rangeFromStatement > 0) {
					range.setFromstmt(entry.rangeFromStatement);				
				}
				if (entry.rangeToStatement > 0) {				
					range.setTostmt(entry.rangeToStatement);				
				}
				if (entry.rangeFromString != null && !entry.rangeFromString.equals(new String())) {				
					range.setFromstr(entry.rangeFromString);				
				}
				if (entry.rangeToString != null && !entry.rangeToString.equals(new String())) {				
					range.setTostr(entry.rangeToString);		
				}
				member.setSourcerange(range);
			}
			
			copybooks.getMember().add(member);
		}
		template.setCopybooks(copybooks);
		return template;
	}

	/**
	 * Builds a DYNAMIC template with one layout of id 1, whose level 1 symbol DYN01 has ref 2 and
	 * starts at position 1.
	 */
	private TemplateType constructDynamicTemplate() {
		TemplateType template = TemplateFactory.eINSTANCE.createTemplateType();
		template.setType("DYNAMIC"); //$NON-NLS-1$

		Layouttype layout = TemplateFactory.eINSTANCE.createLayouttype();  
        layout.setId(1);
        
        template.getLayout().add(layout);
         
        Symboltype symbol01 = TemplateFactory.eINSTANCE.createSymboltype(); 
        symbol01.setLvl(1);
        symbol01.setName("DYN01"); //$NON-NLS-1$
        symbol01.setRef(2);
        symbol01.setType(TypeType.AN);
        symbol01.setStart(1);
        symbol01.setLength(1);
        symbol01.setSeglen(false);
        layout.getSymbol().add(symbol01);
         
        // Without a model layout, DYN01 keeps length 1 and has no children.
        if (createTemplateData.getModelLayout() != null) {
	        // Model symbols become level 2 children, with refs from 3 upward in model order.
	        int currentRef = 3; 
	        int finalLen = 1;
	        for (Symboltype s : createTemplateData.getModelLayout().getSymbol()) {
	        	if (s.getLvl() == 1 && "DYN01".equals(s.getName())) //$NON-NLS-1$
	        		//skip the model's top-level symbol; it was already added above with the proper ref ID
	        		continue;
	        	Symboltype symbol = TemplateFactory.eINSTANCE.createSymboltype();
	        	symbol.setLvl(2);
	        	symbol.setName(s.getName());
	        	symbol.setRef(currentRef);
	        	symbol.setType(s.getType());
	        	symbol.setStart(s.getStart());
	        	symbol.setLength(s.getLength());
	        	symbol.setSeglen(false);
	            layout.getSymbol().add(symbol); 
	            // DYN01's length becomes the furthest end position of any child, and is at least
	            // 1. For example, children at start 1 length 4 and start 5 length 10 end at 4 and
	            // 14, so DYN01 gets length 14.
	            finalLen = Math.max(finalLen, symbol.getStart() + symbol.getLength() - 1);
	            currentRef++;
	        }
	        symbol01.setLength(finalLen);
        }
        
		return template;
	}
	
	/**
	 * Revalidates every page on each change to the shared data, so each page's state reflects the
	 * latest values. It needs addPages to have run first, because the page fields are null before
	 * that.
	 */
	@Override
	public void createTemplateDataChanged(CreateTemplateData createTemplateData) {
		stylePage.validatePage();
		simplePage.validatePage();
		advancedPage.validatePage();
		dynamicPage.validatePage();		
	}	
}
