/*
 * Wizard page that turns the copybook list of the template chosen earlier in the wizard into
 * editable advanced copybook entries and checks that they can be used. When the shared update data
 * reports a new template model, the page looks up each member in the z/OS catalog and builds one
 * entry per member it finds. It then pushes the entry array to the shared data and, once the
 * controls exist, to the selector composite. Edits in the composite flow back into the shared data
 * through the selection listener. Validation runs when the controls are created and whenever the
 * wizard reacts to a data change, and fails on an unresolved member or an empty entry list.
 */
package com.ibm.ftt.dataeditor.ui.wizards.template;

import com.ibm.ftt.dataeditor.model.template.CopybooksType;
import com.ibm.ftt.dataeditor.model.template.MemberType;
import com.ibm.ftt.dataeditor.model.template.Redefinetype;
import com.ibm.ftt.dataeditor.model.template.Sourcerangetype;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.composites.template.CopybookAdvancedSelectComposite;
import com.ibm.ftt.dataeditor.ui.events.template.IAdvancedCopybookSelectionChangedListener;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class UpdateTemplateCopybookPage extends UpdateTemplatePage implements IUpdateTemplateDataChangedListener, IAdvancedCopybookSelectionChangedListener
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
    * Model whose copybooks were last turned into entries. It is compared by reference, so the page
    * reloads only when a different model object arrives.
    */
   private TemplateType loadedTemplate;
   private CopybookAdvancedSelectComposite advancedSelector;
   /**
    * Text naming an unresolved copybook member, or null when every member was found. It is reset
    * for each newly loaded template and read by validatePage.
    */
   private String missingSource;

   /**
    * The constructor for a wizard page that prompts the user for the copybook
    * names and the copybook options
    * @param selection - the selection
    * @param updateTemplateData - the data that will be gathered
    */
   public UpdateTemplateCopybookPage(IStructuredSelection selection, UpdateTemplateData updateTemplateData)
   {
      super(selection, updateTemplateData, "UpdateTemplateCopybookPage"); //$NON-NLS-1$

      // Registering in the constructor lets the page hear template changes even before its
      // controls are created.
      updateTemplateData.addUpdateTemplateDataChangedListener(this);
      missingSource = null;
   }

   /**
    * Create the composite controls
    * @param parent - parent composite
    */
   public void createControl(Composite parent)
   {
      setTitle(UiPlugin.getString("UpdateTemplateCopybookPage.title")); //$NON-NLS-1$
      setMessage(UiPlugin.getString("UpdateTemplateCopybookPage.message")); //$NON-NLS-1$

      Composite container = new Composite(parent, SWT.NONE);
      container.setLayout(new GridLayout());
      container.setLayoutData(new GridData(GridData.FILL_BOTH));

      advancedSelector = new CopybookAdvancedSelectComposite(container);
      advancedSelector.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_HORIZONTAL));
      // A template may have been loaded before these controls were built, when
      // updateTemplateDataChanged could not reach the composite, so the stored entries are applied
      // here instead.
      if (updateTemplateData.getAdvancedCopybookEntries() != null)
      {
         advancedSelector.setCopybookEntries(updateTemplateData.getAdvancedCopybookEntries());
      }
      advancedSelector.addAdvancedCopybookSelectionChangedListener(this);

      setControl(container);
      // Sets the initial error message and completion state from whatever data is already present.
      validatePage();
   }

   /**
    * If the wizard template data has changed since the last time we were called, the page must be updated.
    * @see com.ibm.ftt.dataeditor.ui.wizards.template.IUpdateTemplateDataChangedListener#updateTemplateDataChanged(com.ibm.ftt.dataeditor.ui.wizards.template.UpdateTemplateData)
    */
   public void updateTemplateDataChanged(UpdateTemplateData updateTemplateData)
   {
      // Repeated notifications carrying the same model, or a null model, leave the current entries
      // and any edits the user made untouched.
      if (updateTemplateData.getTemplateModel() != loadedTemplate && updateTemplateData.getTemplateModel() != null)
      {
         loadedTemplate = updateTemplateData.getTemplateModel();
         missingSource = null;

         // Both casts require the template to live on a z/OS system whose root is a catalog; that
         // catalog is used below to look up each library.
         IZOSSystemImage zosSystem = (IZOSSystemImage) updateTemplateData.getTemplate().getSystem();
         IZOSCatalog catalog = (IZOSCatalog) zosSystem.getRoot();
         CopybooksType copybooks = loadedTemplate.getCopybooks();
         // A model without a copybooks section leaves the entries from any earlier template in
         // place.
         if (copybooks != null)
         {
            EList<String> libraries = copybooks.getLibrary();
            EList<MemberType> members = copybooks.getMember();
            List<AdvancedCopybookEntry> entryList = new ArrayList<AdvancedCopybookEntry>();
            for (int i = 0; i < members.size(); i++)
            {
               boolean memberExists = false;
               MemberType member = members.get(i);
               // getLib is a 1-based index into the library list, so lib 1 selects
               // libraries.get(0).
               if (member.getLib() >= 1 && member.getLib() <= libraries.size())
               {
                  // Only a partitioned data set is searched for the member. If the library is not
                  // found, is another kind of resource, or lacks the member, no entry is created
                  // and the member counts as missing.
                  IPhysicalResource pds = (IPhysicalResource)catalog.findMember(libraries.get(member.getLib() - 1));
                  if (pds instanceof IZOSPartitionedDataSet)
                  {
                     IAdaptable adaptable = ((IZOSPartitionedDataSet)pds).findMember(member.getName());
                     if (adaptable instanceof IZOSResource)
                     {
                        memberExists = true;
                        AdvancedCopybookEntry entry = new AdvancedCopybookEntry();
                        entry.copybook = (IZOSResource)adaptable;
                        // A null name turns the insert option off; any other value turns it on and
                        // becomes the field name.
                        if (member.getName01() == null)
                        {
                           entry.insert01 = false;
                           entry.insert01FieldName = null;
                        }
                        else
                        {
                           entry.insert01 = true;
                           entry.insert01FieldName = member.getName01();
                        }
                        // Redefine and source range settings are copied only when the member
                        // carries them; otherwise the entry keeps the values it was created with.
                        if (member.getRedefine() != null)
                        {
                           Redefinetype redefine = member.getRedefine();
                           entry.redefinesCOBOLLevelChange = redefine.isChglvl();
                           entry.redefinesSetOffset = redefine.isOffset();
                           entry.redefinesFieldName = redefine.getName();
                           entry.redefinesLevel = redefine.getLevel();
                        }
                        if (member.getSourcerange() != null)
                        {
                           Sourcerangetype sourceRange = member.getSourcerange();
                           entry.rangeFromStatement = sourceRange.getFromstmt();
                           entry.rangeFromString = sourceRange.getFromstr();
                           entry.rangeToStatement = sourceRange.getTostmt();
                           entry.rangeToString = sourceRange.getTostr();
                        }
                        entryList.add(entry);
                     }
                  }
               }
               // Each missing member overwrites the previous text, so validation reports the last
               // one in the list.
               if (!memberExists)
               {
                  // If getLib is outside the library list, only the member name is given.
                  // Example of the text produced: library A.B and
                  // member M give "A.B(M)".
                  missingSource = member.getLib() >= 1 && member.getLib() <= libraries.size() ? libraries.get(member.getLib() - 1) + "(" + member.getName() + ")" : member.getName(); //$NON-NLS-1$ //$NON-NLS-2$
               }
            }
            // The rebuilt array replaces the earlier entries even when it is empty, for example
            // when no member could be resolved.
            AdvancedCopybookEntry[] entries = entryList.toArray(new AdvancedCopybookEntry[0]);
            updateTemplateData.setAdvancedCopybookEntries(entries);
            // The composite does not exist until createControl runs, and createControl then reads
            // these entries from the shared data.
            if (advancedSelector != null)
            {
               advancedSelector.setCopybookEntries(entries);
            }
         }
      }
   }

   /**
    * @see com.ibm.ftt.dataeditor.ui.events.template.IAdvancedCopybookSelectionChangedListener#advancedCopybookSelectionChanged(java.lang.Object)
    */
   public void advancedCopybookSelectionChanged(Object source)
   {
      // Copies the composite's current entries into the shared data so that validation and the
      // finish step work on what the user edited.
      updateTemplateData.setAdvancedCopybookEntries(advancedSelector.getCopybookEntries());
   }

   /**
    * Validate the page to make sure that
    * <ul>
    * <li>every copybook member referenced by the template exists</li>
    * <li>at least one copybook is supplied</li>
    * </ul>
    */
   protected void validatePage()
   {
      String errorMessage = null;

      // A missing member takes precedence: its message is shown even when entries exist for the
      // other members.
      if (missingSource != null)
      {
         errorMessage = UiPlugin.getString("UpdateTemplateCopybookPage.missingSource", new Object[] { missingSource });
      }

      if (errorMessage == null)
      {
         AdvancedCopybookEntry[] entries = updateTemplateData.getAdvancedCopybookEntries();
         if (entries == null || entries.length == 0)
         {
            errorMessage = UiPlugin.getString("UpdateTemplateCopybookPage.noCopybooks"); //$NON-NLS-1$
         }
      }

      // An incomplete page stops the wizard from advancing or finishing while an error is shown.
      setErrorMessage(errorMessage);
      setPageComplete(errorMessage == null);
   }
}
