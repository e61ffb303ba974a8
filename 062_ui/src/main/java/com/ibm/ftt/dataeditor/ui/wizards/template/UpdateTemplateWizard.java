/*
 * Workbench wizard that replaces the copybook list of an existing template, submits the updated
 * template to the host and then opens it in the template editor. addPages creates the shared
 * update data and three pages around it, and the wizard listens to that data so it can revalidate
 * every page on each change. On Finish, a new model copies the loaded template's header values,
 * rebuilds its copybooks from the advanced entries and is serialized in the host code page. The
 * bytes are sent, together with language and compilation option commands, through an update
 * operation run in the wizard container. After the update, the member's file mapping gets the tmpl
 * extension and the editor is opened. Failures before the editor step are shown in dialogs and
 * make Finish return false, so the wizard stays open.
 */
package com.ibm.ftt.dataeditor.ui.wizards.template;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DECoreException;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.client.operation.FMIUpdateTemplateXML;
import com.ibm.ftt.dataeditor.client.properties.PropertyGroupUtils;
import com.ibm.ftt.dataeditor.model.template.CopybooksType;
import com.ibm.ftt.dataeditor.model.template.MemberType;
import com.ibm.ftt.dataeditor.model.template.Redefinetype;
import com.ibm.ftt.dataeditor.model.template.Sourcerangetype;
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.ui.UIConstants;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.DEErrorDialog;
import com.ibm.ftt.dataeditor.ui.editoropener.TemplateEditorOpener;
import com.ibm.ftt.dataeditor.ui.editors.template.TemplateEditor;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;

/**
 * Update template wizard implementation
 *
 */
public class UpdateTemplateWizard extends Wizard implements IWorkbenchWizard, IUpdateTemplateDataChangedListener, UIConstants
{
   /**
    * The copy right statement
    */
   public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, " //$NON-NLS-1$
                                          + "5724-T07, " //$NON-NLS-1$
                                          + "Copyright Example Corp. " //$NON-NLS-1$
                                          + "2007, 2010 " //$NON-NLS-1$
                                          + "All rights reserved.  US Government Users Restricted " //$NON-NLS-1$
                                          + "Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
                                          + "GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

   /**
    * Selection and workbench arrive through init, which the workbench calls before addPages. The
    * selection is handed to every page, and the workbench supplies the editor registry on Finish.
    */
   private IStructuredSelection selection;
   private IWorkbench workbench;

   private UpdateTemplateSelectionPage selectionPage;
   private UpdateTemplateCopybookPage copybookPage;
   private UpdateTemplateOptionsPage optionsPage;
   /**
    * Data object shared by all pages and this wizard. It holds the template member, its parsed
    * model, the copybook entries and the compilation option choices.
    */
   private UpdateTemplateData updateTemplateData;

   /**
    * Constructor
    */
   public UpdateTemplateWizard()
   {
      super();
   }

   /**
    * Add the wizard pages to the wizard dialog
    */
   public void addPages()
   {
      setWindowTitle(UiPlugin.getString("UpdateTemplateWizard.windowTitle")); //$NON-NLS-1$

      // The update operation runs through getContainer().run, which needs the dialog's progress
      // monitor.
      setNeedsProgressMonitor(true);
      updateTemplateData = new UpdateTemplateData();
      // Registering here ties the revalidation of all pages to every change of the shared data.
      updateTemplateData.addUpdateTemplateDataChangedListener(this);

      selectionPage = new UpdateTemplateSelectionPage(selection, updateTemplateData);
      addPage(selectionPage);

      // The copybook page registers its own listener on the shared data in its constructor.
      copybookPage = new UpdateTemplateCopybookPage(selection, updateTemplateData);
      addPage(copybookPage);

      optionsPage = new UpdateTemplateOptionsPage(selection, updateTemplateData);
      addPage(optionsPage);
   }

   /**
    * Initialize the wizard
    * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
    */
   public void init(IWorkbench workbench, IStructuredSelection selection)
   {
      this.workbench = workbench;
      this.selection = selection;
   }

   /**
    * Update the template.
    * @see org.eclipse.jface.wizard.IWizard#performFinish()
    */
   public boolean performFinish()
   {
      byte[] saveBytes = null;
      try
      {
         // Any failure while building or serializing the model lands in the catch below, is logged
         // and keeps the wizard open.
         TemplateType template = constructTemplate();
         // The model is serialized with the code page configured for the host system the template
         // lives on.
         saveBytes = TemplateEditor.getSaveBytes(template, PBMVSNameValidator.getSingleton().getHostCodePage(updateTemplateData.getTemplate().getSystem().getName()));
      }
      catch (Exception e1)
      {
         String errorMsg = Messages.getString("CRRZF2019e");  //$NON-NLS-1$         
         IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", errorMsg, e1); //$NON-NLS-1$
         LogUtil.log(status);
         ErrorDialog.openError(getShell(), UiPlugin.getString("TemplateWizard.error"), null, status); //$NON-NLS-1$

         return false;         
      }

      String fmFunctionCommands = contructCompilationOptionsCommands();

      //here we will have to submit the FMI operation
      FMIUpdateTemplateXML xml = new FMIUpdateTemplateXML((ZOSDataSetMemberImpl) updateTemplateData.getTemplate(), saveBytes, fmFunctionCommands);
      try
      {
         //Need an MvsResource to determine if the Template Editor is available.
         try
         {
            // The version check needs the MVS resource behind the template member.
            MVSResource mvsRes = ((ZOSResourceImpl) updateTemplateData.getTemplate()).getMvsResource();
            String fM_FMIServer_Version =  ClientUtilities.actionsAvailableSpecificVersion(mvsRes, "10.1", "7.6"); //$NON-NLS-1$ //$NON-NLS-2$

            // A non-null result from the version check becomes the message text of the error
            // dialog and stops the update before anything is sent.
            if (fM_FMIServer_Version != null)
            {
               // Error.
               ErrorDialog.openError(getShell(),
                  UiPlugin.getString("TemplateEditorOpener.IncorrectFMVersionTitle"), //$NON-NLS-1$
                  UiPlugin.getString("TemplateEditorOpener.IncorrectFMVersionTitle"), //$NON-NLS-1$
                  new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", //$NON-NLS-1$
                     fM_FMIServer_Version)
                  );

               return false;
            }
         }
         catch (ClientException e)
         {
            return false;
         }
         
         // Runs the update in a forked thread without a cancel button; any exception it throws
         // comes back wrapped in an InvocationTargetException.
         getContainer().run(true, false, (IRunnableWithProgress) xml);
      }
      catch (InvocationTargetException e)
      {
         // Unwrapping lets displayError recognise a DECoreException raised by the operation and
         // show its compiler listing.
         displayError(e.getTargetException());
         return false;
      }
      catch (InterruptedException e)
      {
         displayError(e);
         return false;
      }

      // Reached only after the update succeeded. An existing override mapping is reused; otherwise
      // a new one is created with the member name as its criterion. Either way its local extension
      // is set to tmpl and it is stored back on the member before the editor opens.
      Object mvsFileMappingOverride = ((ZOSDataSetMemberImpl) updateTemplateData.getTemplate()).getMVSFileMappingOverride();
      if (mvsFileMappingOverride == null)
      {
         mvsFileMappingOverride = MappingFactory.eINSTANCE.createMapping();
         ((MVSFileMappingImpl)mvsFileMappingOverride).setCriterion(((ZOSDataSetMemberImpl) updateTemplateData.getTemplate()).getName());
      }
      ((IMVSFileMapping) mvsFileMappingOverride).setLocalFileExtension("tmpl"); //$NON-NLS-1$
      ((ZOSDataSetMemberImpl) updateTemplateData.getTemplate()).setMVSFileMappingOverride((MVSFileMappingImpl)mvsFileMappingOverride);

      // Looks up the template editor descriptor by id, and the member is opened with it.
      IEditorDescriptor editorDesc = workbench.getEditorRegistry().findEditor("com.ibm.ftt.dataeditor.ui.editors.template.TemplateEditor"); //$NON-NLS-1$
      try
      {
         TemplateEditorOpener.getInstance().open(updateTemplateData.getTemplate(), editorDesc);
      }
      catch (Exception e)
      {
         // A failure to open the editor is only reported. The template has already been updated,
         // so Finish still returns true and the wizard closes.
         ErrorDialog.openError(getShell(), UiPlugin.getString("EditorOpener.ErrorDownloading"), null, //$NON-NLS-1$
            new Status(IStatus.ERROR, "FMIEditor", 0, e.getMessage(), null)); //$NON-NLS-1$
      }

      return true;
   }

   /**
    * Display an error message dialog
    * @param e - exception to display
    */
   private void displayError(Throwable e)
   {
      String errorMsg = Messages.getString("CRRZF2019e");  //$NON-NLS-1$
      IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", errorMsg, e); //$NON-NLS-1$
      LogUtil.log(status);

      // Only a DECoreException that carries a compiler listing goes to the dialog that receives
      // the listing; every other error uses the standard JFace error dialog.
      if (e instanceof DECoreException && ((DECoreException)e).getCompilerListing() != null)
      {
         // 7 selects the dialog's button style flags
         DEErrorDialog dlg = new DEErrorDialog(getShell(), UiPlugin.getString("TemplateWizard.error"), null, //$NON-NLS-1$
            status, 7, ((DECoreException) e).getCompilerListing());
         dlg.open();
      }
      else
      {
         ErrorDialog.openError(getShell(), UiPlugin.getString("TemplateWizard.error"), null, status); //$NON-NLS-1$
      }
   }
   
   /**
    * Contruct and return the compilation options to be passed to FM.
    * These include the language and the compilation options.
    */
   private String contructCompilationOptionsCommands()
   {      
      String setLangCommand = "SETL LANG="; //$NON-NLS-1$
      String setOptionsCommand = null;
      // The language is compared in upper case, so cobol and COBOL both match.
      String templateLang = updateTemplateData.getTemplateModel().getLang().toUpperCase();
      if (templateLang.equals("COBOL")) //$NON-NLS-1$
      {
         setLangCommand += "COBOL"; //$NON-NLS-1$
         // Options come from the property group when the user chose to override the stored
         // options, and otherwise from the options stored with the template.
         setOptionsCommand = updateTemplateData.isOverrideStoredOptions()
            ? PropertyGroupUtils.getCobolCompilationOptionsCommand(updateTemplateData
               .getPropertyGroupCompilationOptions())
            : PropertyGroupUtils.getCobolCompilationOptionsCommand(updateTemplateData
               .getStoredCompilationOptions());
      }
      else if (templateLang.startsWith("PL")) //$NON-NLS-1$
      {
         // Any language starting with PL, for example PLI, selects the PLI commands.
         setLangCommand += "PLI"; //$NON-NLS-1$
         setOptionsCommand = updateTemplateData.isOverrideStoredOptions()
            ? PropertyGroupUtils.getPLICompilationOptionsCommand(updateTemplateData
               .getPropertyGroupCompilationOptions())
            : PropertyGroupUtils.getPLICompilationOptionsCommand(updateTemplateData
               .getStoredCompilationOptions());
      }
      else if (templateLang.equals("ASM")) //$NON-NLS-1$
      {
         setLangCommand += "HLASM"; //$NON-NLS-1$
         setOptionsCommand = updateTemplateData.isOverrideStoredOptions()
            ? PropertyGroupUtils.getHLASMCompilationOptionsCommand(updateTemplateData
               .getPropertyGroupCompilationOptions())
            : PropertyGroupUtils.getHLASMCompilationOptionsCommand(updateTemplateData
               .getStoredCompilationOptions());
      }
      // An unrecognised language leaves just SETL LANG= with no options. For COBOL with an options
      // command X the result is SETL LANG=COBOL|X; a null or empty options command leaves SETL
      // LANG=COBOL.
      String allCommands = setLangCommand;
      if (setOptionsCommand != null && setOptionsCommand.length() > 0)
      {
         allCommands += "|" + setOptionsCommand; //$NON-NLS-1$
      }
      return allCommands;
   }
   
   /**
    * Convert advanced copybook entries to a template
    * @return the constructed template
    */
   private TemplateType constructTemplate()
   {
      // Builds a fresh model rather than editing the loaded one. Header values, DBD libraries and
      // descriptions are copied from the loaded model, and only the copybooks section is rebuilt.
      TemplateType template = TemplateFactory.eINSTANCE.createTemplateType();

      template.setCdate(updateTemplateData.getTemplateModel().getCdate());
      template.setCtime(updateTemplateData.getTemplateModel().getCtime());
      template.setDb2object(updateTemplateData.getTemplateModel().getDb2object());
      template.setDb2rel(updateTemplateData.getTemplateModel().getDb2rel());
      template.setDbd(updateTemplateData.getTemplateModel().getDbd());
      template.setImstp(updateTemplateData.getTemplateModel().getImstp());
      template.setLang(updateTemplateData.getTemplateModel().getLang());
      template.setSegmented(updateTemplateData.getTemplateModel().isSegmented());
      template.setSsid(updateTemplateData.getTemplateModel().getSsid());
      template.setType(updateTemplateData.getTemplateModel().getType());
      template.setUdate(updateTemplateData.getTemplateModel().getUdate());
      template.setUtime(updateTemplateData.getTemplateModel().getUtime());

      template.getDbdlib().addAll(updateTemplateData.getTemplateModel().getDbdlib());
      template.getDescribe().addAll(updateTemplateData.getTemplateModel().getDescribe());

      CopybooksType copybooks = TemplateFactory.eINSTANCE.createCopybooksType();
      // Maps each distinct library to its 1-based position in the library list, so a repeated
      // library is written once. Entries in A.B(X), C.D(Y) and A.B(Z) give the libraries A.B and
      // C.D and lib values 1, 2 and 1, the numbering the copybook page reads back.
      HashMap<String, Integer> libraryMap = new HashMap<String, Integer>();
      Integer nextInteger = 1;
      // Finish is reached only when every page is complete, and the copybook page completes only
      // with at least one entry.
      for (AdvancedCopybookEntry entry : updateTemplateData.getAdvancedCopybookEntries())
      {
         // Each copybook must be a data set member, since its MVS resource supplies both the
         // library and the member name.
         ZOSDataSetMemberImpl copybookResource = (ZOSDataSetMemberImpl)entry.copybook;
         String library = ClientUtilities.getRemoteDataset(copybookResource.getMvsResource());
         Integer lib = libraryMap.get(library);
         if (lib == null)
         {
            lib = nextInteger;
            libraryMap.put(library, lib);
            nextInteger++;
            copybooks.getLibrary().add(library);
         }
         MemberType member = TemplateFactory.eINSTANCE.createMemberType();
         member.setName(ClientUtilities.getRemoteMember(copybookResource.getMvsResource()));
         member.setLib(lib);
         // The field name is written only when the insert option is on, matching the page's
         // reading of a null name as off.
         if (entry.insert01)
         {
            member.setName01(entry.insert01FieldName);
         }
         else
         {
            member.setName01(null);
         }
         // A redefine element is added only if at least one setting differs from its unset value
         // (false, null or empty name, level 0 or less), and only those settings are written into
         // it.
         if (entry.redefinesCOBOLLevelChange ||
             entry.redefinesSetOffset ||
             (entry.redefinesFieldName != null && !entry.redefinesFieldName.equals(new String())) ||
             entry.redefinesLevel > 0)
         {
            Redefinetype redefines = TemplateFactory.eINSTANCE.createRedefinetype();
            if (entry.redefinesCOBOLLevelChange)
            {
               redefines.setChglvl(entry.redefinesCOBOLLevelChange);
            }
            if (entry.redefinesSetOffset)
            {
               redefines.setOffset(entry.redefinesSetOffset);
            }
            if (entry.redefinesFieldName != null && !entry.redefinesFieldName.equals(new String()))
            {
               redefines.setName(entry.redefinesFieldName);
            }
            if (entry.redefinesLevel > 0)
            {
               redefines.setLevel(entry.redefinesLevel);
            }
            member.setRedefine(redefines);
         }
         // The source range follows the same rule: statement numbers count only when positive and
         // strings only when non-empty, so an entry with nothing set gets no range element.
         if (entry.rangeFromStatement > 0 ||
             entry.rangeToStatement > 0 ||
             (entry.rangeFromString != null && !entry.rangeFromString.equals(new String())) ||
             (entry.rangeToString != null && !entry.rangeToString.equals(new String())))
         {
            Sourcerangetype range = TemplateFactory.eINSTANCE.createSourcerangetype();
            if (entry.rangeFromStatement > 0)
            {
               range.setFromstmt(entry.rangeFromStatement);
            }
            if (entry.rangeToStatement > 0)
            {
               range.setTostmt(entry.rangeToStatement);
            }
            if (entry.rangeFromString != null && !entry.rangeFromString.equals(new String()))
            {
               range.setFromstr(entry.rangeFromString);
            }
            if (entry.rangeToString != null && !entry.rangeToString.equals(new String()))
            {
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
    * When the wizard template data has changed, all pages are validated again.
    * @see com.ibm.ftt.dataeditor.ui.wizards.template.IUpdateTemplateDataChangedListener#updateTemplateDataChanged(com.ibm.ftt.dataeditor.ui.wizards.template.UpdateTemplateData)
    */
   public void updateTemplateDataChanged(UpdateTemplateData updateTemplateData)
   {
      // Each page recomputes its error message and completion on every data change, so a change
      // made on one page, such as a newly loaded template model, is reflected on the others.
      selectionPage.validatePage();
      copybookPage.validatePage();
      optionsPage.validatePage();
   }
}
