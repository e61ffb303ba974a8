/*
 * Runs a multi-page Eclipse wizard that creates a logical project for a remote folder on a USS
 * system and attaches build, link and run settings to it. addPages builds the main, JCL job card,
 * link, run and completion pages. On finish, performFinish copies positional value vectors out of
 * those pages, then createNewRemoteProject either stops at an existing project with the same name
 * or builds an LHFSProject with the USS builder first in its build spec, registers it and sets its
 * location. The fProps vectors are shared state: setProperties copies them into a Properties
 * object that writeProperties stores to a state file, and addProperties copies the same values
 * into persistent properties on a project. readProperties and updateProperties work in the other
 * direction, loading a state file into fProperties and handing it to the pages.
 */
package com.ibm.ftt.ui.views.projects.uss.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.ui.propertypages.core.JclUserVariableObject;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.uss.usslogical.impl.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.impl.USSLogicalResourceUtility;
import com.ibm.ftt.projects.view.ui.wizards.PBBasicNewProjectResourceWizard;
import com.ibm.ftt.projects.view.ui.wizards.PBProjectCompletionWizardPage;
import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.uss.ussphysical.impl.USSSystem;
import com.ibm.ftt.ui.propertypages.core.InvalidZOSXMLException;
import com.ibm.ftt.ui.propertypages.core.PBProjectPropertiesUtil;
import com.ibm.ftt.ui.propertypages.link.PBGenericLinkSettingsPage;
import com.ibm.ftt.ui.propertypages.run.PBGenericRunSettingsPage;
import com.ibm.ftt.ui.views.projects.mvs.wizards.PBJCLJobCardWizardPage;
import com.ibm.ftt.ui.views.navigator.IS390ResourceConstants;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.dialogs.WizardNewProjectReferencePage;

public class PBUSSNewProjectResourceWizard extends PBBasicNewProjectResourceWizard {
    public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Remote folder whose absolute path becomes the project location in createNewRemoteProject.
	 * Finishing dereferences it, so it must be non-null by then; the four-argument constructor
	 * sets it.
	 */
	protected IRemoteFile fFolder = null;
	protected String fRoot;
	/**
	 * Supplies the host alias used as the system name and the "host" property. getUssSystem
	 * accepts only a system whose implementation equals this subsystem.
	 */
	protected ISubSystem fSubSystem;
	protected PBGenericLinkSettingsPage fLinkChoicesPage;
	protected PBGenericRunSettingsPage fGoChoicesPage;
	protected PBJCLJobCardWizardPage fJCLCardPage;
	protected PBProjectCompletionWizardPage fCompletionPage;
	/**
	 * Positional value lists, one per settings page; setProperties and addProperties fix the
	 * meaning of each index (for example, fProps3 element 0 is the COBOL compile main module and
	 * element 31 a vector of user variables). fillPropertyVectors sets fProps0, fProps2, fProps6
	 * and fProps8 from the pages; fProps1, fProps3, fProps4, fProps5 and fProps7 must be assigned
	 * before either copy method runs.
	 */
	protected Vector fProps0, fProps1, fProps2, fProps3, fProps4, fProps5, fProps6, fProps7, fProps8,
			fProps9, fProps10, fProps11;
	protected String fTitle = null;
	/**
	 * Flag taken from the constructor and handed back by getMarkBit.
	 */
	protected boolean mark;
	/**
	 * Passed to the main page in addPages; it is true by default and false when the four-argument
	 * constructor is used.
	 */
	protected boolean fSparse = true;
	/**
	 * Name pushed in by pushSystemInfo and returned by getProjectName; it is null until that call.
	 */
	protected String projName;
	/*
	 * Instance variables for USS
	 */
	protected ILogicalProject fProject = null;
	/**
	 * Passed unchanged to the main page's constructor; nothing in this class changes it.
	 */
	protected boolean fAddProjectToWorkspace = true;
	protected Hashtable builders = null;

	/**
	 * Leaves fFolder and fSubSystem null and fSparse true. createNewRemoteProject dereferences
	 * both fields, so they must be set before finish.
	 */
	public PBUSSNewProjectResourceWizard() {
		super();
	}

	/**
	 * Starts from an empty Properties object and asks addPages for a non-sparse main page; the
	 * title is only stored in fTitle.
	 */
	public PBUSSNewProjectResourceWizard(String title, boolean mark, IRemoteFile folder, ISubSystem subSystem) {

		super();
		fProperties = new Properties();
		fTitle = title;
		this.mark = mark;
		fFolder = folder;
		fSubSystem = subSystem;
		fSparse = false;
	}

	/**
	 * Adds the pages to the wizard
	 */
	public void addPages() {
		// Only the first character of the localized access string reaches the main page.
		char access = NavigatorResources.NewPBRemoteMvsProjectPage_access.charAt(0);
		mainPage = new PBUSSNewProjectWizardPage("pbNewUssProjectPage", fSparse, access, this, fAddProjectToWorkspace); //$NON-NLS-1$
		mainPage.setTitle(NavigatorResources.NewPBRemoteUssProject_title);
		mainPage.setDescription(NavigatorResources.NewPBRemoteUssProject_description);
		addPage(mainPage);

		// The reference page is built only when the workspace already holds at least one project.
		if (PBPlugin.getPluginWorkbench().getRoot().getProjects().length > 0) {
			referencePage = new WizardNewProjectReferencePage("pbReferenceProjectPage"); //$NON-NLS-1$
			referencePage.setTitle(NavigatorResources.NewPBRemoteMvsProject_referenceTitle);
			referencePage.setDescription(NavigatorResources.NewPBRemoteMvsProject_referenceDescription);
		}

		// Pages appear in the order they are added: main, JCL job card, link settings, run
		// settings, completion. fillPropertyVectors, pushSystemInfo and updateProperties
		// dereference these page fields, so they must run after this method.
		fJCLCardPage = new PBJCLJobCardWizardPage("JCL Job Card"); //$NON-NLS-1$
		fJCLCardPage.setTitle(NavigatorResources.NewPBRemoteMvsProjectWizard_jclJobCardTitle);
		fJCLCardPage.setDescription(NavigatorResources.NewPBRemoteMvsProjectWizard_jclJobCardDesc);
		addPage(fJCLCardPage);

		fLinkChoicesPage = new PBGenericLinkSettingsPage("pbLinkChoicesPage"); //$NON-NLS-1$
		fLinkChoicesPage.setTitle(NavigatorResources.NewPBRemoteMvsProject_linkChoiceTitle);
		fLinkChoicesPage.setDescription(NavigatorResources.NewPBRemoteMvsProject_linkChoiceDescription);
		addPage(fLinkChoicesPage);

		fGoChoicesPage = new PBGenericRunSettingsPage("pbGoChoicesPage"); //$NON-NLS-1$
		fGoChoicesPage.setTitle(NavigatorResources.NewPBRemoteMvsProject_goChoiceTitle);
		fGoChoicesPage.setDescription(NavigatorResources.NewPBRemoteMvsProject_goChoiceDescription);
		addPage(fGoChoicesPage);

		fCompletionPage = new PBProjectCompletionWizardPage("pbCompletionPage", this); //$NON-NLS-1$

		fCompletionPage.setTitle(NavigatorResources.PBProjectCompletionpage_title);
		fCompletionPage.setDescription(NavigatorResources.PBProjectCompletionpage_description);
		addPage(fCompletionPage);
	}

	/**
	 * writes the properties for the project
	 */
	public void writeProperties(IPath outputLocation) {

		// setProperties replaces fProperties with this new object and fills it from the fProps
		// vectors. Only then is the utility built on fProperties, so the stored file holds the
		// vector values rather than what fProperties held before.
		Properties properties = new Properties();
		setProperties(properties);
		PBProjectPropertiesUtil pbProjectPropertiesUtil = new PBProjectPropertiesUtil(fProperties,
				null);
		pbProjectPropertiesUtil.setStateFilePath(outputLocation);
		pbProjectPropertiesUtil.store(null, null);
	}

	/**
	 * Sets the properties for the project
	 */
	public void setProperties(Properties properties) {

		// The passed object becomes fProperties itself. Every lookup is by fixed index: fProps3
		// and fProps4 need at least 32 elements, fProps5 and fProps6 at least 8, fProps7 at least
		// 6 and fProps8 at least 7. A short vector throws before any later key is set, and a null
		// element throws NullPointerException because Properties rejects null values.
		fProperties = properties;

		// fProps0 comes from the main page: element 0 is the resource name, 1 the system short
		// name, and 2 the value stored under HLQ.
		fProperties.setProperty("RESOURCE.NAME", (String) fProps0.elementAt(0)); //$NON-NLS-1$
		fProperties.setProperty("SYSTEM.SHORTNAME", (String) fProps0.elementAt(1)); //$NON-NLS-1$
		fProperties.setProperty("HLQ", (String) fProps0.elementAt(2)); //$NON-NLS-1$

		// fProps1 is not set by fillPropertyVectors; fProps2 comes from the JCL job card page and
		// holds the job card and the generated JCL.
		fProperties.setProperty("BUILD.SERVER", (String) fProps1.elementAt(0)); //$NON-NLS-1$
		fProperties.setProperty("BUILD.PORT", (String) fProps1.elementAt(1)); //$NON-NLS-1$

		fProperties.setProperty("JOBCARD", (String) fProps2.elementAt(0)); //$NON-NLS-1$
		fProperties.setProperty("GENERATEDJCL", (String) fProps2.elementAt(1)); //$NON-NLS-1$

		fProperties.setProperty("COBOL.COMPILE.MAINMODULE", (String) fProps3.elementAt(0)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.COMPILE.DATASETNAME", (String) fProps3.elementAt(1)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.COMPILE.OPTIONS", (String) fProps3.elementAt(2)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.COMPILE.LISTINGOUTPUT", (String) fProps3.elementAt(3)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.COMPILE.OBJECTDECK", (String) fProps3.elementAt(4)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.COMPILE.COPYLIBRARIES", (String) fProps3.elementAt(5)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.COMPILE.XMLOUTPUT", (String) fProps3.elementAt(6)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.COMPILE.ADDITIONALJCL", (String) fProps3.elementAt(7)); //$NON-NLS-1$

		fProperties.setProperty("COBOL.CICS.USECICS", (String) fProps3.elementAt(8)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.CICS.SEPTRANSLATOR", (String) fProps3.elementAt(9)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.CICS.MAINMODULE", (String) fProps3.elementAt(10)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.CICS.DATASETNAME", (String) fProps3.elementAt(11)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.CICS.OPTIONS", (String) fProps3.elementAt(12)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.CICS.SYSLIB", (String) fProps3.elementAt(13)); //$NON-NLS-1$

		// Indices 14 and 15 of fProps3 are not read; the DB2 group starts at 16.
		fProperties.setProperty("COBOL.DB2.USEDB2", (String) fProps3.elementAt(16)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.DB2.PRECOMPILER", (String) fProps3.elementAt(17)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.DB2.MAINMODULE", (String) fProps3.elementAt(18)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.DB2.DATASETNAME", (String) fProps3.elementAt(19)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.DB2.OPTIONS", (String) fProps3.elementAt(20)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.DB2.SYSLIB", (String) fProps3.elementAt(21)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.DB2.DBRMLOCATION", (String) fProps3.elementAt(22)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.DB2.SYSTSIN", (String) fProps3.elementAt(23)); //$NON-NLS-1$

		fProperties.setProperty("COBOL.IMS.USEIMS", (String) fProps3.elementAt(24)); //$NON-NLS-1$
		fProperties.setProperty("COBOL.IMS.LIBRARY", (String) fProps3.elementAt(25)); //$NON-NLS-1$

		// create a property that contains the user defined variables
		Vector v;
		String propVal = ""; //$NON-NLS-1$
		String temp = ""; //$NON-NLS-1$
		// Element 31 must be a Vector. Each JclUserVariableObject in it contributes its
		// variable/value pair followed by a semicolon, and other elements are skipped. Two objects
		// whose pairs are p and q give "p;q;", and an empty vector gives an empty property.
		v = (Vector) fProps3.elementAt(31);
		// concatenate each variable and value pair
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject jcl = (JclUserVariableObject) v.elementAt(i);
				temp = jcl.getVariableValuePair();
				propVal = propVal + temp + ";";//$NON-NLS-1$
			}
		}
		fProperties.setProperty("COBOL.USERVAR.PROPERTY", propVal); //$NON-NLS-1$

		// Elements 26 to 30 of fProps3 go under keys prefixed with the navigator plug-in id;
		// addProperties writes the same keys from the same indices.
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", (String) fProps3.elementAt(26)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", (String) fProps3.elementAt(27)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", (String) fProps3.elementAt(28)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", (String) fProps3.elementAt(29)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", (String) fProps3.elementAt(30)); //$NON-NLS-1$

		// fProps4 has the same layout as fProps3 for the PLI keys, except that index 5 is stored
		// as include libraries rather than copy libraries.
		fProperties.setProperty("PLI.COMPILE.MAINMODULE", (String) fProps4.elementAt(0)); //$NON-NLS-1$
		fProperties.setProperty("PLI.COMPILE.DATASETNAME", (String) fProps4.elementAt(1)); //$NON-NLS-1$
		fProperties.setProperty("PLI.COMPILE.OPTIONS", (String) fProps4.elementAt(2)); //$NON-NLS-1$
		fProperties.setProperty("PLI.COMPILE.LISTINGOUTPUT", (String) fProps4.elementAt(3)); //$NON-NLS-1$
		fProperties.setProperty("PLI.COMPILE.OBJECTDECK", (String) fProps4.elementAt(4)); //$NON-NLS-1$
		fProperties.setProperty("PLI.COMPILE.INCLIBRARIES", (String) fProps4.elementAt(5)); //$NON-NLS-1$
		fProperties.setProperty("PLI.COMPILE.XMLOUTPUT", (String) fProps4.elementAt(6)); //$NON-NLS-1$
		fProperties.setProperty("PLI.COMPILE.ADDITIONALJCL", (String) fProps4.elementAt(7)); //$NON-NLS-1$

		fProperties.setProperty("PLI.CICS.USECICS", (String) fProps4.elementAt(8)); //$NON-NLS-1$
		fProperties.setProperty("PLI.CICS.SEPTRANSLATOR", (String) fProps4.elementAt(9)); //$NON-NLS-1$
		fProperties.setProperty("PLI.CICS.MAINMODULE", (String) fProps4.elementAt(10)); //$NON-NLS-1$
		fProperties.setProperty("PLI.CICS.DATASETNAME", (String) fProps4.elementAt(11)); //$NON-NLS-1$
		fProperties.setProperty("PLI.CICS.OPTIONS", (String) fProps4.elementAt(12)); //$NON-NLS-1$
		fProperties.setProperty("PLI.CICS.SYSLIB", (String) fProps4.elementAt(13)); //$NON-NLS-1$

		fProperties.setProperty("PLI.DB2.USEDB2", (String) fProps4.elementAt(16)); //$NON-NLS-1$
		fProperties.setProperty("PLI.DB2.PRECOMPILER", (String) fProps4.elementAt(17)); //$NON-NLS-1$
		fProperties.setProperty("PLI.DB2.MAINMODULE", (String) fProps4.elementAt(18)); //$NON-NLS-1$
		fProperties.setProperty("PLI.DB2.DATASETNAME", (String) fProps4.elementAt(19)); //$NON-NLS-1$
		fProperties.setProperty("PLI.DB2.OPTIONS", (String) fProps4.elementAt(20)); //$NON-NLS-1$
		fProperties.setProperty("PLI.DB2.SYSLIB", (String) fProps4.elementAt(21)); //$NON-NLS-1$
		fProperties.setProperty("PLI.DB2.DBRMLOCATION", (String) fProps4.elementAt(22)); //$NON-NLS-1$
		fProperties.setProperty("PLI.DB2.SYSTSIN", (String) fProps4.elementAt(23)); //$NON-NLS-1$

		fProperties.setProperty("PLI.IMS.USEIMS", (String) fProps4.elementAt(24)); //$NON-NLS-1$
		fProperties.setProperty("PLI.IMS.LIBRARY", (String) fProps4.elementAt(25)); //$NON-NLS-1$

		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", (String) fProps4.elementAt(26)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", (String) fProps4.elementAt(27)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", (String) fProps4.elementAt(28)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", (String) fProps4.elementAt(29)); //$NON-NLS-1$
		fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", (String) fProps4.elementAt(30)); //$NON-NLS-1$

		// create a property that contains the user defined variables
		v = (Vector) fProps4.elementAt(31);
		// propVal is reset before each group so that pairs from the COBOL group do not leak into
		// this one.
		propVal = ""; //$NON-NLS-1$
		// concatenate each variable and value pair
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject jcl = (JclUserVariableObject) v.elementAt(i);
				temp = jcl.getVariableValuePair();
				propVal = propVal + temp + ";";//$NON-NLS-1$
			}
		}
		fProperties.setProperty("PLI.USERVAR.PROPERTY", propVal); //$NON-NLS-1$

		// fProps5 has seven plain values (0 to 6), and its user-variable vector sits at index 7,
		// not 31.
		fProperties.setProperty("ASM.ASSEMBLE.MAINMODULE", (String) fProps5.elementAt(0)); //$NON-NLS-1$
		fProperties.setProperty("ASM.ASSEMBLE.DATASETNAME", (String) fProps5.elementAt(1)); //$NON-NLS-1$
		fProperties.setProperty("ASM.ASSEMBLE.OPTIONS", (String) fProps5.elementAt(2)); //$NON-NLS-1$
		fProperties.setProperty("ASM.ASSEMBLE.LISTINGOUTPUT", (String) fProps5.elementAt(3)); //$NON-NLS-1$
		fProperties.setProperty("ASM.ASSEMBLE.OBJECTDECK", (String) fProps5.elementAt(4)); //$NON-NLS-1$
		fProperties.setProperty("ASM.ASSEMBLE.MACLIBRARIES", (String) fProps5.elementAt(5)); //$NON-NLS-1$
		fProperties.setProperty("ASM.ASSEMBLE.ADDITIONALJCL", (String) fProps5.elementAt(6)); //$NON-NLS-1$

		// create a property that contains the user defined variables
		v = (Vector) fProps5.elementAt(7);
		propVal = ""; //$NON-NLS-1$
		// concatenate each variable and value pair
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject jcl = (JclUserVariableObject) v.elementAt(i);
				temp = jcl.getVariableValuePair();
				propVal = propVal + temp + ";";//$NON-NLS-1$
			}
		}
		fProperties.setProperty("ASM.USERVAR.PROPERTY", propVal); //$NON-NLS-1$

		// fProps6 comes from the link settings page; index 7 holds its user-variable vector.
		fProperties.setProperty("LINK.PROCNAME", (String) fProps6.elementAt(0)); //$NON-NLS-1$
		fProperties.setProperty("LINK.STEPNAME", (String) fProps6.elementAt(1)); //$NON-NLS-1$
		fProperties.setProperty("LINK.OPTIONS", (String) fProps6.elementAt(2)); //$NON-NLS-1$
		fProperties.setProperty("LINK.LIBRARIES", (String) fProps6.elementAt(3)); //$NON-NLS-1$
		fProperties.setProperty("LINK.USER.SPEC.LINK.INST", (String) fProps6.elementAt(4)); //$NON-NLS-1$
		fProperties.setProperty("LINK.INST", (String) fProps6.elementAt(5)); //$NON-NLS-1$
		fProperties.setProperty("LINK.LOAD.MODULE", (String) fProps6.elementAt(6)); //$NON-NLS-1$

		// create a property that contains the user defined variables
		v = (Vector) fProps6.elementAt(7);
		propVal = ""; //$NON-NLS-1$
		// concatenate each variable and value pair
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject jcl = (JclUserVariableObject) v.elementAt(i);
				temp = jcl.getVariableValuePair();
				propVal = propVal + temp + ";";//$NON-NLS-1$
			}
		}
		fProperties.setProperty("LINK.USERVAR.PROPERTY", propVal); //$NON-NLS-1$

		// fProps7 is not filled by fillPropertyVectors; it holds a value and a name for each of
		// three languages: 0 and 1 for COBOL, 2 and 3 for PLI, 4 and 5 for ASM.
		fProperties.setProperty("MAINPROGRAMS.COBOL", (String) fProps7.elementAt(0)); //$NON-NLS-1$
		fProperties.setProperty("MAINPROGRAMS.COBOL.NAME", (String) fProps7.elementAt(1)); //$NON-NLS-1$
		fProperties.setProperty("MAINPROGRAMS.PLI", (String) fProps7.elementAt(2)); //$NON-NLS-1$
		fProperties.setProperty("MAINPROGRAMS.PLI.NAME", (String) fProps7.elementAt(3)); //$NON-NLS-1$
		fProperties.setProperty("MAINPROGRAMS.ASM", (String) fProps7.elementAt(4)); //$NON-NLS-1$
		fProperties.setProperty("MAINPROGRAMS.ASM.NAME", (String) fProps7.elementAt(5)); //$NON-NLS-1$

		// fProps8 comes from the run settings page; its user-variable vector sits at index 6.
		fProperties.setProperty("RUNTIME.INBATCH", (String) fProps8.elementAt(0)); //$NON-NLS-1$
		fProperties.setProperty("RUNTIME.DEBUG", (String) fProps8.elementAt(1)); //$NON-NLS-1$
		fProperties.setProperty("RUNTIME.PROCNAME", (String) fProps8.elementAt(2)); //$NON-NLS-1$
		fProperties.setProperty("RUNTIME.PROCSTEPNAME", (String) fProps8.elementAt(3)); //$NON-NLS-1$
		fProperties.setProperty("RUNTIME.OPTIONS", (String) fProps8.elementAt(4)); //$NON-NLS-1$
		fProperties.setProperty("RUNTIME.ADDITIONALJCL", (String) fProps8.elementAt(5)); //$NON-NLS-1$

		// create a property that contains the user defined variables
		v = (Vector) fProps8.elementAt(6);
		// This key uses the prefix RUN rather than RUNTIME, so anything reading the run user
		// variables must ask for RUN.USERVAR.PROPERTY.
		propVal = ""; //$NON-NLS-1$
		// concatenate each variable and value pair
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject jcl = (JclUserVariableObject) v.elementAt(i);
				temp = jcl.getVariableValuePair();
				propVal = propVal + temp + ";";//$NON-NLS-1$
			}
		}
		fProperties.setProperty("RUN.USERVAR.PROPERTY", propVal); //$NON-NLS-1$
	}

	/**
	 * pushes the system info to the necessary pages
	 */
	public void pushSystemInfo(String system, String project, String projectName) {
		// The link and run pages are dereferenced, so this must come after addPages. The project
		// argument goes only to those pages, while projectName is kept for getProjectName.
		projName = projectName;
		fLinkChoicesPage.setSysInfo(system, project);
		fGoChoicesPage.setSysInfo(system, project);

	}

	/**
	 * Pushes the current fProperties into the JCL, link and run pages, for example after
	 * readProperties has loaded a state file; the main page is not updated here.
	 */
	public void updateProperties() {
		fJCLCardPage.updateValues(fProperties);
		fLinkChoicesPage.updateValues(fProperties);
		fGoChoicesPage.updateValues(fProperties);
	}

	/**
	 * retrieves the current values for the properties
	 */
	public boolean readProperties(IPath outputLocation) {
		// Loads the state file at outputLocation into fProperties, the object the utility was
		// built on. If the load recorded an InvalidZOSXMLException, an error dialog shows its
		// status message and false is returned; otherwise true.
		PBProjectPropertiesUtil pbPropertiesUtil = new PBProjectPropertiesUtil(fProperties, null);
		pbPropertiesUtil.setStateFilePath(outputLocation);
		pbPropertiesUtil.load(null);

		InvalidZOSXMLException zosException = pbPropertiesUtil.getInvalidZOSXMLException();
		if (zosException != null) {
			MessageDialog.openError(getShell(),
					NavigatorResources.PBSystemPropertyDialog_loadErrorTitle, zosException
							.getStatus().getMessage());
			return false;
		}
		return true;
	}

	/**
	 * accessor to obtain the project name
	 */
	public String getProjectName() {
		return projName;
	}

	/**
	 * Set the window title
	 */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		// super.init runs first, so this title is applied after anything the superclass sets.
		super.init(workbench, currentSelection);
		setWindowTitle(NavigatorResources.Plugin_USSProjectWizard);
	}

	/**
	 * Method initializeDefaultPageImageDescriptor.
	 */
	protected void initializeDefaultPageImageDescriptor() {
		setDefaultPageImageDescriptor(PBPlugin.getImageDescriptor(NavigatorResources.IMG_REMOTEUSSPROJECT_WIZARD)); // icon
																													// that
																													// appears
																													// at
																													// the
																													// top-left
																													// of
																													// the
																													// wizard
	}

	/**
	 * Method performFinish.
	 * 
	 * @return boolean
	 */
	public boolean performFinish() {

		// Collects page values and creates and registers the project, calling updatePerspective
		// only if creation succeeded. A false result keeps the wizard open, as JFace wizards do.
		boolean success = true;
		// Caches page values in the fProps vectors; vectors already filled by an earlier finish
		// attempt are reused rather than re-read.
		fillPropertyVectors();
		// No progress monitor is supplied, so createProject receives null.
		IProgressMonitor mon = null;
		success = createNewRemoteProject(mon);
		if (!success)
			return success;
		updatePerspective();

		return success;
	}

	/**
	 * Method addProperties
	 * 
	 * @return boolean
	 */
	public boolean addProperties(IProject fProject) {
		// The IProject argument is cast to ILogicalResource, so the object passed must implement
		// both or a ClassCastException is thrown. The parameter shadows the fProject field, which
		// this method leaves alone. It writes the same keys and indices as setProperties, except
		// the three from fProps0, as persistent properties through setProperty.
		ILogicalResource project = (ILogicalResource) fProject;
		// sets persistent properties in the project
		setProperty(project, "BUILD.SERVER", (String) fProps1.elementAt(0)); //$NON-NLS-1$
		setProperty(project, "BUILD.PORT", (String) fProps1.elementAt(1)); //$NON-NLS-1$

		setProperty(project, "JOBCARD", (String) fProps2.elementAt(0)); //$NON-NLS-1$
		setProperty(project, "GENERATEDJCL", (String) fProps2.elementAt(1)); //$NON-NLS-1$

		setProperty(project, "COBOL.COMPILE.MAINMODULE", (String) fProps3.elementAt(0)); //$NON-NLS-1$
		setProperty(project, "COBOL.COMPILE.DATASETNAME", (String) fProps3.elementAt(1)); //$NON-NLS-1$
		setProperty(project, "COBOL.COMPILE.OPTIONS", (String) fProps3.elementAt(2)); //$NON-NLS-1$
		setProperty(project, "COBOL.COMPILE.LISTINGOUTPUT", (String) fProps3.elementAt(3)); //$NON-NLS-1$
		setProperty(project, "COBOL.COMPILE.OBJECTDECK", (String) fProps3.elementAt(4)); //$NON-NLS-1$
		setProperty(project, "COBOL.COMPILE.COPYLIBRARIES", (String) fProps3.elementAt(5)); //$NON-NLS-1$
		setProperty(project, "COBOL.COMPILE.XMLOUTPUT", (String) fProps3.elementAt(6)); //$NON-NLS-1$
		setProperty(project, "COBOL.COMPILE.ADDITIONALJCL", (String) fProps3.elementAt(7)); //$NON-NLS-1$

		setProperty(project, "COBOL.CICS.USECICS", (String) fProps3.elementAt(8)); //$NON-NLS-1$
		setProperty(project, "COBOL.CICS.SEPTRANSLATOR", (String) fProps3.elementAt(9)); //$NON-NLS-1$
		setProperty(project, "COBOL.CICS.MAINMODULE", (String) fProps3.elementAt(10)); //$NON-NLS-1$
		setProperty(project, "COBOL.CICS.DATASETNAME", (String) fProps3.elementAt(11)); //$NON-NLS-1$
		setProperty(project, "COBOL.CICS.OPTIONS", (String) fProps3.elementAt(12)); //$NON-NLS-1$
		setProperty(project, "COBOL.CICS.SYSLIB", (String) fProps3.elementAt(13)); //$NON-NLS-1$

		setProperty(project, "COBOL.DB2.USEDB2", (String) fProps3.elementAt(16)); //$NON-NLS-1$
		setProperty(project, "COBOL.DB2.PRECOMPILER", (String) fProps3.elementAt(17)); //$NON-NLS-1$
		setProperty(project, "COBOL.DB2.MAINMODULE", (String) fProps3.elementAt(18)); //$NON-NLS-1$
		setProperty(project, "COBOL.DB2.DATASETNAME", (String) fProps3.elementAt(19)); //$NON-NLS-1$
		setProperty(project, "COBOL.DB2.OPTIONS", (String) fProps3.elementAt(20)); //$NON-NLS-1$
		setProperty(project, "COBOL.DB2.SYSLIB", (String) fProps3.elementAt(21)); //$NON-NLS-1$
		setProperty(project, "COBOL.DB2.DBRMLOCATION", (String) fProps3.elementAt(22)); //$NON-NLS-1$
		setProperty(project, "COBOL.DB2.SYSTSIN", (String) fProps3.elementAt(23)); //$NON-NLS-1$

		setProperty(project, "COBOL.IMS.USEIMS", (String) fProps3.elementAt(24)); //$NON-NLS-1$
		setProperty(project, "COBOL.IMS.LIBRARY", (String) fProps3.elementAt(25)); //$NON-NLS-1$

		// create a property that contains the user defined variables
		Vector v;
		String propVal = ""; //$NON-NLS-1$
		String temp = ""; //$NON-NLS-1$
		// Same semicolon-joined user-variable encoding as in setProperties; element 31 must be a
		// Vector.
		v = (Vector) fProps3.elementAt(31);
		// concatenate each variable and value pair
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject jcl = (JclUserVariableObject) v.elementAt(i);
				temp = jcl.getVariableValuePair();
				propVal = propVal + temp + ";";//$NON-NLS-1$
			}
		}
		setProperty(project, "COBOL.USERVAR.PROPERTY", propVal); //$NON-NLS-1$

		setProperty(project, "PLI.COMPILE.MAINMODULE", (String) fProps4.elementAt(0)); //$NON-NLS-1$
		setProperty(project, "PLI.COMPILE.DATASETNAME", (String) fProps4.elementAt(1)); //$NON-NLS-1$
		setProperty(project, "PLI.COMPILE.OPTIONS", (String) fProps4.elementAt(2)); //$NON-NLS-1$
		setProperty(project, "PLI.COMPILE.LISTINGOUTPUT", (String) fProps4.elementAt(3)); //$NON-NLS-1$
		setProperty(project, "PLI.COMPILE.OBJECTDECK", (String) fProps4.elementAt(4)); //$NON-NLS-1$
		setProperty(project, "PLI.COMPILE.INCLIBRARIES", (String) fProps4.elementAt(5)); //$NON-NLS-1$
		setProperty(project, "PLI.COMPILE.XMLOUTPUT", (String) fProps4.elementAt(6)); //$NON-NLS-1$
		setProperty(project, "PLI.COMPILE.ADDITIONALJCL", (String) fProps4.elementAt(7)); //$NON-NLS-1$

		setProperty(project, "PLI.CICS.USECICS", (String) fProps4.elementAt(8)); //$NON-NLS-1$
		setProperty(project, "PLI.CICS.SEPTRANSLATOR", (String) fProps4.elementAt(9)); //$NON-NLS-1$
		setProperty(project, "PLI.CICS.MAINMODULE", (String) fProps4.elementAt(10)); //$NON-NLS-1$
		setProperty(project, "PLI.CICS.DATASETNAME", (String) fProps4.elementAt(11)); //$NON-NLS-1$
		setProperty(project, "PLI.CICS.OPTIONS", (String) fProps4.elementAt(12)); //$NON-NLS-1$
		setProperty(project, "PLI.CICS.SYSLIB", (String) fProps4.elementAt(13)); //$NON-NLS-1$

		setProperty(project, "PLI.DB2.USEDB2", (String) fProps4.elementAt(16)); //$NON-NLS-1$
		setProperty(project, "PLI.DB2.PRECOMPILER", (String) fProps4.elementAt(17)); //$NON-NLS-1$
		setProperty(project, "PLI.DB2.MAINMODULE", (String) fProps4.elementAt(18)); //$NON-NLS-1$
		setProperty(project, "PLI.DB2.DATASETNAME", (String) fProps4.elementAt(19)); //$NON-NLS-1$
		setProperty(project, "PLI.DB2.OPTIONS", (String) fProps4.elementAt(20)); //$NON-NLS-1$
		setProperty(project, "PLI.DB2.SYSLIB", (String) fProps4.elementAt(21)); //$NON-NLS-1$
		setProperty(project, "PLI.DB2.DBRMLOCATION", (String) fProps4.elementAt(22)); //$NON-NLS-1$
		setProperty(project, "PLI.DB2.SYSTSIN", (String) fProps4.elementAt(23)); //$NON-NLS-1$

		setProperty(project, "PLI.IMS.USEIMS", (String) fProps4.elementAt(24)); //$NON-NLS-1$
		setProperty(project, "PLI.IMS.LIBRARY", (String) fProps4.elementAt(25)); //$NON-NLS-1$

		// create a property that contains the user defined variables
		v = (Vector) fProps4.elementAt(31);
		propVal = ""; //$NON-NLS-1$
		// concatenate each variable and value pair
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject jcl = (JclUserVariableObject) v.elementAt(i);
				temp = jcl.getVariableValuePair();
				propVal = propVal + temp + ";";//$NON-NLS-1$
			}
		}
		setProperty(project, "PLI.USERVAR.PROPERTY", propVal); //$NON-NLS-1$

		setProperty(project, "ASM.ASSEMBLE.MAINMODULE", (String) fProps5.elementAt(0)); //$NON-NLS-1$
		setProperty(project, "ASM.ASSEMBLE.DATASETNAME", (String) fProps5.elementAt(1)); //$NON-NLS-1$
		setProperty(project, "ASM.ASSEMBLE.OPTIONS", (String) fProps5.elementAt(2)); //$NON-NLS-1$
		setProperty(project, "ASM.ASSEMBLE.LISTINGOUTPUT", (String) fProps5.elementAt(3)); //$NON-NLS-1$
		setProperty(project, "ASM.ASSEMBLE.OBJECTDECK", (String) fProps5.elementAt(4)); //$NON-NLS-1$
		setProperty(project, "ASM.ASSEMBLE.MACLIBRARIES", (String) fProps5.elementAt(5)); //$NON-NLS-1$
		setProperty(project, "ASM.ASSEMBLE.ADDITIONALJCL", (String) fProps5.elementAt(6)); //$NON-NLS-1$

		// create a property that contains the user defined variables
		v = (Vector) fProps5.elementAt(7);
		propVal = ""; //$NON-NLS-1$
		// concatenate each variable and value pair
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject jcl = (JclUserVariableObject) v.elementAt(i);
				temp = jcl.getVariableValuePair();
				propVal = propVal + temp + ";";//$NON-NLS-1$
			}
		}
		setProperty(project, "ASM.USERVAR.PROPERTY", propVal); //$NON-NLS-1$

		setProperty(project, "LINK.PROCNAME", (String) fProps6.elementAt(0)); //$NON-NLS-1$
		setProperty(project, "LINK.STEPNAME", (String) fProps6.elementAt(1)); //$NON-NLS-1$
		setProperty(project, "LINK.OPTIONS", (String) fProps6.elementAt(2)); //$NON-NLS-1$
		setProperty(project, "LINK.LIBRARIES", (String) fProps6.elementAt(3)); //$NON-NLS-1$
		setProperty(project, "LINK.USER.SPEC.LINK.INST", (String) fProps6.elementAt(4)); //$NON-NLS-1$
		setProperty(project, "LINK.INST", (String) fProps6.elementAt(5)); //$NON-NLS-1$
		setProperty(project, "LINK.LOAD.MODULE", (String) fProps6.elementAt(6)); //$NON-NLS-1$

		// create a property that contains the user defined variables
		v = (Vector) fProps6.elementAt(7);
		propVal = ""; //$NON-NLS-1$
		// concatenate each variable and value pair
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject jcl = (JclUserVariableObject) v.elementAt(i);
				temp = jcl.getVariableValuePair();
				propVal = propVal + temp + ";";//$NON-NLS-1$
			}
		}
		setProperty(project, "LINK.USERVAR.PROPERTY", propVal); //$NON-NLS-1$

		setProperty(project, "MAINPROGRAMS.COBOL", (String) fProps7.elementAt(0)); //$NON-NLS-1$
		setProperty(project, "MAINPROGRAMS.COBOL.NAME", (String) fProps7.elementAt(1)); //$NON-NLS-1$
		setProperty(project, "MAINPROGRAMS.PLI", (String) fProps7.elementAt(2)); //$NON-NLS-1$
		setProperty(project, "MAINPROGRAMS.PLI.NAME", (String) fProps7.elementAt(3)); //$NON-NLS-1$
		setProperty(project, "MAINPROGRAMS.ASM", (String) fProps7.elementAt(4)); //$NON-NLS-1$
		setProperty(project, "MAINPROGRAMS.ASM.NAME", (String) fProps7.elementAt(5)); //$NON-NLS-1$

		setProperty(project, "RUNTIME.INBATCH", (String) fProps8.elementAt(0)); //$NON-NLS-1$
		setProperty(project, "RUNTIME.DEBUG", (String) fProps8.elementAt(1)); //$NON-NLS-1$
		setProperty(project, "RUNTIME.PROCNAME", (String) fProps8.elementAt(2)); //$NON-NLS-1$
		setProperty(project, "RUNTIME.PROCSTEPNAME", (String) fProps8.elementAt(3)); //$NON-NLS-1$
		setProperty(project, "RUNTIME.OPTIONS", (String) fProps8.elementAt(4)); //$NON-NLS-1$
		setProperty(project, "RUNTIME.ADDITIONALJCL", (String) fProps8.elementAt(5)); //$NON-NLS-1$

		// create a property that contains the user defined variables
		v = (Vector) fProps8.elementAt(6);
		propVal = ""; //$NON-NLS-1$
		// concatenate each variable and value pair
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject jcl = (JclUserVariableObject) v.elementAt(i);
				temp = jcl.getVariableValuePair();
				propVal = propVal + temp + ";";//$NON-NLS-1$
			}
		}
		setProperty(project, "RUN.USERVAR.PROPERTY", propVal); //$NON-NLS-1$

		// Here the local option keys from fProps3 and fProps4 are written last, while
		// setProperties writes them after each language's block. Each key is set once either way,
		// so the stored values are the same.
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", (String) fProps3.elementAt(26)); //$NON-NLS-1$
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", (String) fProps3.elementAt(27)); //$NON-NLS-1$
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", (String) fProps3.elementAt(28)); //$NON-NLS-1$
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", (String) fProps3.elementAt(29)); //$NON-NLS-1$
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", (String) fProps3.elementAt(30)); //$NON-NLS-1$

		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", (String) fProps4.elementAt(26)); //$NON-NLS-1$
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", (String) fProps4.elementAt(27)); //$NON-NLS-1$
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", (String) fProps4.elementAt(28)); //$NON-NLS-1$
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", (String) fProps4.elementAt(29)); //$NON-NLS-1$
		setProperty(project, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", (String) fProps4.elementAt(30)); //$NON-NLS-1$

		// Returns true once every write has been issued; there is no failure path that returns
		// false.
		return true;
	}

	/**
	 * Returns true both when a same-named project already exists and when a new one is created and
	 * registered, and false only when registering fails.
	 */
	protected boolean createNewRemoteProject(IProgressMonitor mon) {
		ILogicalProject project = null;
		// Takes the name from the main page, the system name from the subsystem's host alias and
		// the location from the remote folder's absolute path.
		String projectName = mainPage.getProjectName();
		String systemName = fSubSystem.getHostAliasName();
		String projectLocation = fFolder.getAbsolutePath();
		// Null when getUssSystem finds no match; the value is passed on as is to createProject and
		// the location call.
		USSSystem machine = getUssSystem(systemName);
		// look for an existing project with the same name
		ILogicalProjectRegistry logicalRegistry = LogicalProjectRegistryFactory.getSingleton();
		Object[] projectList = logicalRegistry.getProjects();
		int index = 0;
		for (index = 0; index < projectList.length; index++) {
			if (projectList[index] instanceof ILogicalProject) {
				ILogicalProject openedProject = (ILogicalProject) projectList[index];
				if (openedProject.getName().equalsIgnoreCase(projectName))
					break;
			}
		}
		// On a match nothing is created: fProject is set to the local project variable, which is
		// still null here, and true is returned.
		if (index < projectList.length) {
			fProject = project;
			return true;
		}
		// These fixed values (zero bits, sparse, 'u', 'H') are passed to createProject, which
		// applies the name and the builder setup.
		boolean sparse = true;
		int bits = 0;

		// The project exists only in memory at this point; registration happens below.
		ILogicalProject fRemoteProject = createProject(machine, projectLocation, projectName, bits,
				sparse, 'u', 'H', mon);

		// set the values of the persistent properties
		String host = systemName;
		String ID = ""; //$NON-NLS-1$
		// Stored under the plug-in qualifier before the project joins the registry: host is the
		// system name and id is written from ID.
		setProperty(fRemoteProject, "host", host);
		setProperty(fRemoteProject, "id", ID);
		try {

			// If registering throws OperationFailedException, the error is logged and false is
			// returned. fProject stays unchanged and the location is never set, because
			// setProjectLocation runs only after a successful add.
			logicalRegistry.add(fRemoteProject);
		} catch (OperationFailedException e) {
			LogUtil
					.log(
							IStatus.ERROR,
							"PBUSSNewProjectResourceWizard#createNewRemoteProject(): Caught an OperationFailedException when adding project "
									+ fRemoteProject.getName() + "to registry",
							"com.ibm.ftt.ui.views.project.navigator", e);
			return false;
		}

		((LHFSProject) fRemoteProject).setProjectLocation(machine, new Path(projectLocation), projectName);

		// The registered project, with its location set to the folder path on machine, becomes the
		// result read by getStoredProject.
		project = fRemoteProject;
		fProject = project;
		return true;

	}

	public USSSystem getUssSystem(String system) {
		// Walks the registry's system list for the argument 4 and returns the first entry that
		// passes all three checks.
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(4);
		for (int i = 0; i < systems.length; i++) {
			if (system.equalsIgnoreCase(((IOSImage) systems[i]).getName())) {
				if (systems[i] instanceof USSSystem) {
					// A name match alone is not enough: the system's implementation must equal
					// fSubSystem, so two systems with the same name resolve to the one tied to
					// this wizard's subsystem.
					if (((IOSImage) systems[i]).getSystemImplementation().equals(fSubSystem)) {
						return (USSSystem) systems[i];
					}
				}
			}
		}
		// Returned when no system passed every check.
		return null;
	}

	/**
	 * Method fillPropertyVectors.
	 */
	public void fillPropertyVectors() {
		// Each vector is read from its page only while still null, so a second call keeps the
		// first values even if the pages changed. fProps0 needs mainPage to be a
		// PBUSSNewProjectWizardPage, which addPages ensures.
		PBUSSNewProjectWizardPage temp1;
		if (fProps0 == null) {
			temp1 = (PBUSSNewProjectWizardPage) mainPage;
			fProps0 = temp1.getPageProperties();
		}

		if (fProps2 == null) {
			fProps2 = fJCLCardPage.getPageProperties();
		}

		if (fProps6 == null) {
			fProps6 = fLinkChoicesPage.getPageProperties();
		}

		if (fProps8 == null) {
			fProps8 = fGoChoicesPage.getPageProperties();
		}
	}

	/**
	 * Sets the new Logical project
	 * 
	 * @param newProj
	 *            New Logical Project that was created during wizard
	 */
	public void setNewProject(ILogicalProject newProj) {
		// Replaces the stored result directly, without going through creation.
		fProject = newProj;
	}

	/**
	 * Returns the project that was created at the end of the wizard
	 * 
	 * @return The project created (if Ok was clicked) or null (if Cancel)
	 */
	public ILogicalProject getStoredProject() {
		// Null until createNewRemoteProject registers a project or setNewProject is called;
		// finishing against an existing same-named project also leaves it null.
		return fProject;
	}

	public boolean getMarkBit() {
		return mark;
	}

	public boolean getSparseBit() {
		return fSparse;
	}

	/**
	 * Creates a new LHFS project. 
	 */
	public ILogicalProject createProject(USSSystem remoteSystem, String projectStorageLocation,
			String projectName, int iND, boolean sparseMount, char storagePool,
			char filesystemType, IProgressMonitor mon) {

		// create Local Project object
		LHFSProject project = USSLogicalResourceUtility.createLHFSProject();

		// set the name of the project
		project.setName(projectName);

		// Add a USS builder to the project
		configure(project);

		// The returned project carries the given name and a build spec led by the USS builder;
		// createNewRemoteProject sets its location after registering it.
		return project;
	}

	public void setProperty(ILogicalResource fProject, String key, String value) {
		// Keys are qualified by PBPlugin.PB_ID, so the same key string under another qualifier is
		// a separate property.
		QualifiedName qname = new QualifiedName(PBPlugin.PB_ID,key);
		LogicalPropertyManager.getManager().setPersistentProperty(fProject, qname, value);
	}

	public String getProperty(ILogicalResource fProject, String key) {
		String mark = new String("");
		return mark;
	}

	/**
	 * Returns false only when host was appended to an existing non-empty mark; every other path
	 * returns true.
	 */
	public boolean setMark(ILogicalResource fProject, char host) {
		String str = new String(""); //$NON-NLS-1$
		// The mark is read and written under the key P_MARK.
		str = getProperty(fProject, IS390ResourceConstants.P_MARK.toString());
		if (str != null) {
			if (!str.equals("")) {
				// A non-empty mark that lacks host gets host appended and saved, and false is
				// returned; for example, "M" with host 'U' becomes "MU". A mark already containing
				// host is left alone and true is returned.
				if (str.indexOf(host) < 0) {
					str = str + host;
					setProperty(fProject, IS390ResourceConstants.P_MARK.toString(), str);
					return false;
				} else {
					return true;
				}
			} else {
				// An empty mark becomes just the host character, saved after the branches.
				str = str + host;

			}
		} else {
			// A null mark is handled like an empty one.
			str = new String();
			str = str + host;
		}

		// Reached only for empty or null marks: the one-character mark is saved and true is
		// returned.
		setProperty(fProject, IS390ResourceConstants.P_MARK.toString(), str);
		return true;
	}

	/**
	 * Puts the USS builder at the front of the project's build spec, unless a command with that
	 * builder id is already present anywhere in it.
	 */
	private void configure(LHFSProject project) {
		// Add Build Command
		boolean found = false;
		// Looks the builder up by its exact id in the current build spec so it is never added
		// twice.
		IBuildCommand[] commands = project.getBuildSpec();
		for (int i=0;i<commands.length;i++) {
			if (commands[i].getBuilderName().equals("com.ibm.ftt.projects.uss.ussbuilder")) {
			  found = true;
			  break;
			} 
		}
		if (!found) {
			IBuildCommand newCommand = project.newCommand();
			newCommand.setBuilderName("com.ibm.ftt.projects.uss.ussbuilder");
			IBuildCommand[] newCommands = new IBuildCommand[commands.length+1];
			// the USS builder goes first
			System.arraycopy(commands, 0, newCommands, 1, commands.length);
			// Existing commands shift one place right and the new command takes slot 0: a spec [A,
			// B] becomes [builder, A, B], and an empty spec becomes [builder].
			newCommands[0] = newCommand;
			// The new array replaces the whole build spec.
			project.setBuildSpec(newCommands);
		}

	}

}
