package com.ibm.ftt.projects.local.builders.utils;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import java.util.Vector;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

/**
 * This class copies z/OS build properties from logical resources onto the matching local workspace
 * resources as Eclipse persistent properties under the navigator qualifier.
 */
public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants
{
	/**
	 * Migrates the project properties from z/OS to corresponding
	 * Navigator properties by adapting z/OS specific JCL/Compiler properties
	 * 
	 * @param localProject the migrated Navigator project
	 * @param vResources the list of logical resources in the project
	 */
	public void migrateProjectPropertiesZOSToLocal(IProject localProject,
			Vector vResources){
		// This holds the candidate local resources used by findOfflineResource for matching.
		Vector vLocalResources = new Vector();
		boolean cobolResource = false;
		boolean pliResource = false;

		try {
			IResource[] resourceArray = localProject.members();
			// Only the project's direct members and the direct members of its top-level folders
			// are collected. A resource two or more folders deep is never in vLocalResources, so
			// it can never be matched and migrated.
			for(int i=0;i<resourceArray.length;i++){
				vLocalResources.addElement(resourceArray[i]);
				if(resourceArray[i] instanceof IFolder){
					IFolder folderInProject = (IFolder) resourceArray[i];
					// members() is called twice. The result of the check is not the array that
					// gets iterated.
					if(folderInProject.members() != null){
						IResource[] membersInFolder = folderInProject.members();
						for(int j=0;j<membersInFolder.length;j++)
							vLocalResources.addElement(membersInFolder[j]);
					}
				}
			}

			
			for(int i=0;i<vResources.size();i++){
				// Every element must be an ILogicalResource. Any other element throws
				// ClassCastException, which the CoreException handler below does not catch.
				ILogicalResource logical = (ILogicalResource) vResources.elementAt(i);
				IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logical);
				// A null result means the logical resource has no local counterpart among the
				// collected members.
				IResource res = findOfflineResource(logical, vLocalResources);
				
				if(res != null){
					// A project or folder is not tied to one language. It receives both the COBOL
					// and the PLI properties, so both blocks below run for it.
					if(res instanceof IProject || res instanceof IFolder){
						cobolResource = true;
						pliResource = true;
					}else{
						cobolResource = isCobolType(res);
						pliResource = isPliType(res);
					}
				}

				// When no local counterpart is found, the logical resource is skipped and nothing
				// is written. The flags from the previous iteration stay set, but they are only
				// read inside this check.
				if(res != null){
					// Shared by the COBOL and PLI blocks below
					String syslibDataSetName = ""; //$NON-NLS-1$

					// If a COBOL resource
					if(cobolResource){						
						if(properties.getProperty("COBOL.COMPILE.COPYLIBRARIES") != null) //$NON-NLS-1$
							syslibDataSetName = properties.getProperty("COBOL.COMPILE.COPYLIBRARIES"); //$NON-NLS-1$
						String additionalCompileJCL = ""; //$NON-NLS-1$
						
						//Adding additional jcl from ZOS compile properties
						if(properties.getProperty("COBOL.COMPILE.ADDITIONALJCL") != null) //$NON-NLS-1$
							additionalCompileJCL = properties.getProperty("COBOL.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
						
						// The COBOL copy libraries are converted before the Navigator syslib is
						// prepended, so only the z/OS part goes through convertSyslib.
						syslibDataSetName = convertSyslib(syslibDataSetName, res);
						
						//Adding additional syslib from Navigator compile properties
						String additionalSYSLIB = ""; //$NON-NLS-1$

						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB") != null) //$NON-NLS-1$
							additionalSYSLIB = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$
						
						// Navigator libraries go in front of the converted z/OS libraries, joined
						// by ';'. For example, "A" and "B" give "A;B". An empty converted value
						// still leaves a trailing separator, as in "A;".
						if(!additionalSYSLIB.equalsIgnoreCase(""))
							syslibDataSetName = additionalSYSLIB + ';' + syslibDataSetName;					

						QualifiedName qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$ //$NON-NLS-2$
						// The property is written even when the value is empty, so an earlier
						// local value for this resource is overwritten.
						res.setPersistentProperty(qualifiedName, syslibDataSetName);
						
						// Both flags are passed, so the conversion can see whether the resource is
						// also treated as the other language.
						String setStatements = convertDDNamesToSetStatements(res, additionalCompileJCL, cobolResource, pliResource);
						
						String additionalSetStatements = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES") != null) //$NON-NLS-1$
							additionalSetStatements = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"); //$NON-NLS-1$
						
						// Existing Navigator environment variables come first, on their own line,
						// ahead of the converted DD statements.
						if(!additionalSetStatements.equalsIgnoreCase(""))
							setStatements = additionalSetStatements + '\n' + setStatements;
						// trim removes the newline left over when either part is empty. For
						// example, "X" + '\n' + "" gives "X", not "X\n".
						setStatements = setStatements.trim();
						
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, setStatements);
						
						// Each copy below follows one pattern: read the z/OS property, fall back
						// to a default, and write it under the same key on the local resource.
						String value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						// Flag-style properties default to "FALSE", not the empty string, when the
						// source value is absent.
						value = "FALSE"; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = "FALSE"; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("COBOL.CICS.LEVEL")!=null) //$NON-NLS-1$
							value = properties.getProperty("COBOL.CICS.LEVEL"); //$NON-NLS-1$
						// This key uses the bare z/OS name as its local name, without the
						// navigator prefix the other keys carry.
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "COBOL.CICS.LEVEL"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						// A missing preprocessor value becomes "" so that an empty value is
						// written rather than a null one.
						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						// The active switch defaults to "FALSE" like the other boolean flags.
						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE"); //$NON-NLS-1$
						if (value == null) {
							value = "FALSE"; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"); //$NON-NLS-1$
						if (value == null) {
							value = "FALSE"; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
					}
					// If a PLI resource
					if(pliResource){
						if(properties.getProperty("PLI.COMPILE.INCLIBRARIES") != null) //$NON-NLS-1$
							syslibDataSetName = properties.getProperty("PLI.COMPILE.INCLIBRARIES"); //$NON-NLS-1$
						String additionalCompileJCL = ""; //$NON-NLS-1$
						
						//Adding additional jcl from ZOS compile properties
						if(properties.getProperty("PLI.COMPILE.ADDITIONALJCL") != null) //$NON-NLS-1$
							additionalCompileJCL = properties.getProperty("PLI.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
						
						// For a project or folder with no PLI include libraries, this is the
						// second convertSyslib pass over the same string. Any change to
						// convertSyslib must tolerate input it has already produced.
						syslibDataSetName = convertSyslib(syslibDataSetName, res);
						
						//Adding additional syslib from Navigator compile properties
						String additionalSYSLIB = ""; //$NON-NLS-1$

						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB") != null) //$NON-NLS-1$
							additionalSYSLIB = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$
						
						// PLI Navigator libraries are prepended with ';' in the same way as the
						// COBOL ones.
						if(!additionalSYSLIB.equalsIgnoreCase(""))
							syslibDataSetName = additionalSYSLIB + ';' + syslibDataSetName;
						
						QualifiedName qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, syslibDataSetName);
						
						String setStatements = convertDDNamesToSetStatements(res, additionalCompileJCL, cobolResource, pliResource);
						
						String additionalSetStatements = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES") != null) //$NON-NLS-1$
							additionalSetStatements = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES"); //$NON-NLS-1$
						
						// The same prepend-then-trim order as the COBOL block applies to PLI
						// environment variables.
						if(!additionalSetStatements.equalsIgnoreCase(""))
							setStatements = additionalSetStatements + '\n' + setStatements;
						setStatements = setStatements.trim();

						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, setStatements);
						
						String value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						// The PLI flags default to "FALSE" when absent, matching COBOL.
						value = "FALSE"; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = "FALSE"; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("PLI.CICS.LEVEL")!=null) //$NON-NLS-1$
							value = properties.getProperty("PLI.CICS.LEVEL"); //$NON-NLS-1$
						// As with COBOL, the CICS level key keeps its bare z/OS name.
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "PLI.CICS.LEVEL"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE"); //$NON-NLS-1$
						if (value == null) {
							value = "FALSE"; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"); //$NON-NLS-1$
						if (value == null) {
							value = "FALSE"; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
					}
				}
			}
		} catch (CoreException e) {
			// The first CoreException ends the whole loop. Properties already written on earlier
			// resources stay set, and later resources are not migrated. Nothing is reported to the
			// caller.
			e.printStackTrace();
		}
	}
	
}
