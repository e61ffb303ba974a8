package com.ibm.ftt.projects.local.builders.utils;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.services.util.IBuildUtil;
import java.util.Vector;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants, IBuildUtil {

    /**
     * Copies the z/OS build properties of the given logical resources onto the matching
     * resources of the local project, covering COBOL and PL/I compile properties.
     */
    public void migrateProjectPropertiesZOSToLocal(IProject localProject, Vector vResources) {
        // Local resources are collected first, so that each logical resource can be matched
        // against them by findOfflineResource below.
        Vector vLocalResources = new Vector();
        boolean cobolResource = false;
        boolean pliResource = false;
        try {
            // Only the project's direct members and the direct members of its top-level folders
            // are collected. Resources nested two or more folder levels deep are never added, so
            // they can never be matched and receive no properties.
            IResource[] resourceArray = localProject.members();
            for (int i = 0; i < resourceArray.length; i++) {
                vLocalResources.addElement(resourceArray[i]);
                if (resourceArray[i] instanceof IFolder) {
                    IFolder folderInProject = (IFolder) resourceArray[i];
                    // This null check guards the member loop. The folder's members are then
                    // fetched a second time for the loop itself.
                    if (folderInProject.members() != null) {
                        IResource[] membersInFolder = folderInProject.members();
                        for (int j = 0; j < membersInFolder.length; j++) {
                            vLocalResources.addElement(membersInFolder[j]);
                        }
                    }
                }
            }
            // Each entry of vResources must be an ILogicalResource. Any other element type makes
            // the cast below throw ClassCastException, which the CoreException handler does not
            // catch.
            for (int i = 0; i < vResources.size(); i++) {
                ILogicalResource logical = (ILogicalResource) vResources.elementAt(i);
                // Properties are read from the logical resource before its local match is looked
                // up. They are used only when a match is found.
                IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logical);
                IResource res = findOfflineResource(logical, vLocalResources);
                if (res != null) {
                    // A project or folder can hold sources of either language, so it receives both
                    // the COBOL and the PL/I property sets. A single file receives only the set
                    // its type test selects, and it may receive neither.
                    if ((res instanceof IProject) || (res instanceof IFolder)) {
                        cobolResource = true;
                        pliResource = true;
                    }
                    else {
                        cobolResource = isCobolType(res);
                        pliResource = isPliType(res);
                    }
                }
                // When no local resource matches, the logical resource is skipped. The
                // cobolResource and pliResource flags are read only inside this branch, where they
                // have just been set, so values left over from an earlier iteration never take
                // effect.
                if (res != null) {
                    // These start empty so that a missing z/OS property becomes an empty local
                    // value rather than null.
                    String syslibDataSetName = "";
                    String setStatements = "";
                    String value = "";
                    if (cobolResource) {
                        if (properties.getProperty("COBOL.COMPILE.COPYLIBRARIES") != null) {
                            syslibDataSetName = properties.getProperty("COBOL.COMPILE.COPYLIBRARIES");
                        }
                        String additionalCompileJCL = "";
                        if (properties.getProperty("COBOL.COMPILE.ADDITIONALJCL") != null) {
                            additionalCompileJCL = properties.getProperty("COBOL.COMPILE.ADDITIONALJCL");
                        }
                        // The z/OS copy library list is converted for the local resource before
                        // any extra local SYSLIB entries are joined to it. Only the z/OS part goes
                        // through convertSyslib.
                        syslibDataSetName = convertSyslib(syslibDataSetName, res);
                        String additionalSYSLIB = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB") != null) {
                            additionalSYSLIB = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
                        }
                        if (!additionalSYSLIB.equalsIgnoreCase("")) {
                            // Extra local SYSLIB entries go in front and are joined with ";". For
                            // example, extra "C:\inc" and converted "D:\copy" give
                            // "C:\inc;D:\copy". When the converted list is empty, the result keeps
                            // a trailing ";".
                            syslibDataSetName = additionalSYSLIB + ";" + syslibDataSetName;
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"), syslibDataSetName);
                        // The ADDITIONALJCL DD statements are turned into environment SET
                        // statements. Both language flags are passed, so for a project or folder
                        // the conversion sees both as true.
                        setStatements = convertDDNamesToSetStatements(res, additionalCompileJCL, cobolResource, pliResource);
                        String additionalSetStatements = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES") != null) {
                            additionalSetStatements = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
                        }
                        if (!additionalSetStatements.equalsIgnoreCase("")) {
                            // Existing local environment statements come first, separated by a
                            // newline, and the converted statements follow them.
                            setStatements = additionalSetStatements + "\n" + setStatements;
                        }
                        // Trimming drops the newline left behind when the converted statements are
                        // empty. It also removes surrounding whitespace from the combined text.
                        setStatements = setStatements.trim();
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"), setStatements);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"), value);
                        // Yes/no properties default to the string "FALSE" when absent, while text
                        // properties default to "". The same defaults are used in the PL/I block
                        // below.
                        value = "FALSE";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"), value);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"), value);
                        value = "FALSE";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"), value);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"), value);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"), value);
                        value = "";
                        // The CICS level key is read and written under its short name,
                        // "COBOL.CICS.LEVEL", without the navigator prefix. Only the qualifier of
                        // the QualifiedName carries the navigator name.
                        if (properties.getProperty("COBOL.CICS.LEVEL") != null) {
                            value = properties.getProperty("COBOL.CICS.LEVEL");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "COBOL.CICS.LEVEL"), value);
                        // From here on, the value is read once and then null-checked. The effect
                        // is the same as the check-then-read pattern above: an absent property
                        // falls back to "" or "FALSE".
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE");
                        // The preprocessor is marked inactive unless the z/OS side says otherwise.
                        if (value == null) {
                            value = "FALSE";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
                        if (value == null) {
                            value = "FALSE";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION"), value);
                    }
                    // This block is not an else branch. A project or folder goes through both the
                    // COBOL and the PL/I blocks, and each block writes its own property names, so
                    // neither overwrites the other.
                    if (pliResource) {
                        // The reset is required because the COBOL block may already have filled
                        // syslibDataSetName. Without it, COBOL copy libraries would leak into the
                        // PL/I SYSLIB whenever the PL/I INCLIBRARIES property is absent.
                        syslibDataSetName = "";
                        if (properties.getProperty("PLI.COMPILE.INCLIBRARIES") != null) {
                            syslibDataSetName = properties.getProperty("PLI.COMPILE.INCLIBRARIES");
                        }
                        String additionalCompileJCL = "";
                        if (properties.getProperty("PLI.COMPILE.ADDITIONALJCL") != null) {
                            additionalCompileJCL = properties.getProperty("PLI.COMPILE.ADDITIONALJCL");
                        }
                        syslibDataSetName = convertSyslib(syslibDataSetName, res);
                        String additionalSYSLIB = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB") != null) {
                            additionalSYSLIB = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
                        }
                        if (!additionalSYSLIB.equalsIgnoreCase("")) {
                            // The PL/I list is built the same way as the COBOL one: extra local
                            // entries, then ";", then the converted z/OS include libraries.
                            syslibDataSetName = additionalSYSLIB + ";" + syslibDataSetName;
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"), syslibDataSetName);
                        setStatements = convertDDNamesToSetStatements(res, additionalCompileJCL, cobolResource, pliResource);
                        String additionalSetStatements = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES") != null) {
                            additionalSetStatements = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
                        }
                        if (!additionalSetStatements.equalsIgnoreCase("")) {
                            // Existing PL/I environment statements are placed in front of the
                            // converted ones, as in the COBOL block.
                            setStatements = additionalSetStatements + "\n" + setStatements;
                        }
                        setStatements = setStatements.trim();
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES"), setStatements);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"), value);
                        value = "FALSE";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS"), value);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC"), value);
                        value = "FALSE";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"), value);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"), value);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"), value);
                        value = "";
                        if (properties.getProperty("PLI.CICS.LEVEL") != null) {
                            value = properties.getProperty("PLI.CICS.LEVEL");
                        }
                        // As with COBOL, the PL/I CICS level is stored under its short key,
                        // "PLI.CICS.LEVEL".
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "PLI.CICS.LEVEL"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE");
                        if (value == null) {
                            // An absent PL/I preprocessor activation flag means the preprocessor
                            // is inactive.
                            value = "FALSE";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
                        if (value == null) {
                            value = "FALSE";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION"), value);
                    }
                }
            }
        }
        catch (CoreException e) {
            // A CoreException from members() or from any setPersistentProperty call ends the whole
            // migration. Properties already written to earlier resources, and earlier properties
            // of the current resource, stay in place. The remaining resources are left unmigrated,
            // and the caller gets no signal that this happened.
            e.printStackTrace();
        }
    }
}
