/*
 * Loads and saves a project's build and compile settings as an XML memento file, and prepares
 * unzipped export data in the plugin's state location for import. loadFromXML and storeIntoXML
 * work on one of two targets: the fProperties table when it is set, or otherwise the
 * IResourceProperties of fResource. fLocal picks between the non-local section set (system name,
 * HLQ, build, job, link, runtime and more) and the local one (COBOL, PLI, link, DBCS). The import
 * helpers run over files that unzipTheFile extracts: they rename them, rewrite names, paths and
 * versions inside them, copy them and delete them. needsMigrating fills three instance fields that
 * createPropertyGroupForSubproject then reads, so those two calls must happen in that order.
 */
package com.ibm.ftt.ui.propertypages.core;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.properties.zos.MigrateMVSSubprojectProperties;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

public class PBProjectPropertiesUtil extends PBObjectProperties {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$	
	/**
	 * Resource whose IResourceProperties the resource overloads read and write; loadFromXML and
	 * storeIntoXML use it only when fProperties is null.
	 */
	protected IPhysicalResource fResource;	
	/**
	 * True when the properties handled are those of a local project.
	 */
	protected boolean fLocal = false;

	Object selection = null;
	/**
	 * Property table that takes precedence over fResource in loadFromXML and storeIntoXML.
	 * getSharedProjectProperty fills it lazily from ProjInfo.properties, and getSubProjectProperty
	 * loads more entries into it on every call.
	 */
	Properties fProperties = null;

    /**
     * Behaves like the two-argument constructor and also records whether the project is local.
     * That flag decides which sections loadFromXML and storeIntoXML handle, and whether the file
     * must contain a SYSTEM-NAME element or must not.
     */
    public PBProjectPropertiesUtil(Properties properties, IPhysicalResource resource_a, boolean local) {
		this(properties,resource_a);

		fLocal = local;
	}
    /**
     * Either argument may be null. With a null table, load and store fall back to the resource.
     * With both null, storeIntoXML writes only the version and type elements and loadFromXML
     * returns without reading.
     */
    public PBProjectPropertiesUtil(Properties props_a, IPhysicalResource resource_a) {
        super();
        fProperties = props_a ;
        fResource = resource_a;
    }
    
    /**
     * Leaves fProperties and fResource null, so getSharedProjectProperty loads its table from
     * ProjInfo.properties on first use.
     */
    public PBProjectPropertiesUtil() {
        super();
    }
    
    /**
     * Extracts every entry of the given archive into the plugin's state location. A bad archive or
     * a read error is logged and not thrown, and anything already extracted stays in place.
     */
    public  void unzipTheFile( IPath propertiesfile){
    	
			IPath path = null;
			ZipFile zipFile = null;
			try {
				// ZipFile opens the archive from its file path; a non-zip file raises ZipException
				// here.
				zipFile = new ZipFile(propertiesfile.toFile());
				// The state location is also the default root for renameUnzippedFiles, copy and
				// deleteTheUnzippedFiles, and the root that the update methods walk.
				path = PropertiesUtilPlugin.getDefault().getStateLocation();
				importFilesFromZip(zipFile, path);
			      
			} catch (ZipException ze) {
				// ZipException extends IOException, so this handler must stay ahead of the
				// IOException one or the code will not compile.
				LogUtil.log(IStatus.ERROR, " PBProjectPropertiesUtil::unzipTheFile -- ZipException attempting to unzip the file " + ze.toString() + ".", "com.ibm.ftt.ui.properties.util", ze);
				ze.printStackTrace();
			} catch (IOException ioe) {
				LogUtil.log(IStatus.ERROR, " PBProjectPropertiesUtil::unzipTheFile -- IOException attempting to unzip the file " + ioe.toString() + ".", "com.ibm.ftt.ui.properties.util", ioe);
				ioe.printStackTrace();
			}
		}
    
    /**
     * Writes each entry to destinationPath followed by the entry name. Before writing, it drops a
     * drive prefix, converts separators to the host's and rejects names that resolve outside the
     * destination. A failure on one entry is logged and the loop moves on, so a partly unreadable
     * archive still yields its readable entries.
     */
    private void importFilesFromZip(ZipFile zipFile, IPath destinationPath) {
		Enumeration zipenum = zipFile.entries();
		// The host separator from the system property only picks which way the slash conversion
		// below goes.
		String fs = System.getProperty("file.separator");
			
		while (zipenum.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) zipenum.nextElement();
			try {
				InputStream is = zipFile.getInputStream(entry);
				// The raw name is kept in entry.getName() for the skip message, while fn is the
				// copy that gets cleaned.
				String fn = entry.getName();
				// drop a drive prefix such as "C:\"
				int pos = fn.indexOf(':');
				// Keeps the text from two characters after the first colon, which assumes a
				// separator follows the colon. For example, "C:\dir\a.xml" has its colon at 1 and
				// becomes "dir\a.xml". Any colon triggers this, not only a drive letter's.
				if ( pos > -1)
					fn = fn.substring( pos +2);
				// On a host whose separator contains a backslash, forward slashes become
				// backslashes. Elsewhere backslashes become slashes, so "dir\a.xml" turns into
				// "dir/a.xml".
				if (fs.indexOf("\\") != -1)
					fn = fn.replace( '/', '\\');
				else
					fn = fn.replace( '\\', '/');
				// The cleaned entry name is appended to the state location's OS string, with the
				// host separator between them.
				String newFile = destinationPath.toOSString() + File.separator + fn;
				File outFile = new File(newFile);
				// Both paths are made canonical so that "..", "." and symbolic links are resolved
				// before they are compared.
				String basePath = new File(destinationPath.toOSString()).getCanonicalPath();
				String outPath = outFile.getCanonicalPath();
				// The prefix carries a trailing separator so that a sibling such as "/ws/state2/x"
				// does not pass for base "/ws/state". An entry "../x" under "/ws/state" resolves
				// to "/ws/x" and is skipped. The conditional avoids doubling the separator when
				// the base is a root such as "/".
				if (!outPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
					// The entry stream is closed before skipping because the copy code below,
					// which would otherwise close it, is not reached.
					is.close();
					LogUtil.log(IStatus.ERROR, "Skipped entry " + entry.getName() + " of " + zipFile.getName() + " because it lies outside " + basePath + ".", "com.ibm.ftt.ui.properties.util");
					continue;
				}
				// check to see if the file is in a subdirectory. If so, then create that directory
				// and any necessary parent directories.
				if (fn.indexOf(File.separator) != -1) { 
					// The parent directory is the full target path cut at its last separator, so
					// "state/d/e/a.xml" gives "state/d/e", and mkdirs creates every missing level.
					File directory = new File(newFile.substring(0,newFile.lastIndexOf(File.separator)));
					if (!directory.exists()) {
						// Only directories created here are registered for deletion at exit;
						// directories that already existed are kept.
						directory.mkdirs();
						directory.deleteOnExit();
					}
				}
				
				// Files are registered after their directory. deleteOnExit deletes in reverse
				// order of registration, so each file goes before the directory that holds it. An
				// existing file is overwritten but not registered, so it survives exit.
				if (!outFile.exists()) {
					outFile.createNewFile();
					outFile.deleteOnExit();
				}
				OutputStream os = new FileOutputStream(outFile);
				byte[] array = new byte[512];
				int length;
				// Copies in 512-byte chunks until read returns -1 at the end of the entry.
				while ((length = is.read(array)) != -1) {
					os.write(array, 0, length);
				}
				is.close();
				os.close();
			} catch (IOException e) {
				// Logged per entry; the while loop continues with the next entry.
				LogUtil.log(IStatus.ERROR, "IOException reading files from "+zipFile.getName()+".", "com.ibm.ftt.ui.properties.util");
				e.printStackTrace();
			}
		}
	}

    /**
     * Reads the state file into fProperties or into fResource's resource properties, and checks
     * that the XML matches the project kind in fLocal. Nothing is thrown. A wrong layout, or a
     * read or parse failure, is recorded in fInvalidZOSXMLException for the caller to inspect
     * after the call.
     */
    public void loadFromXML() {
		// Holds the WSED-VERSION text. It goes to the added-steps loader in the table branch and
		// to the "6." check in the resource branch.
		String version = null;
		// Cleared first so that a result from an earlier call is never mistaken for this call's.
		fInvalidZOSXMLException = null;
        XMLMemento projMemento = null;
        // Without a state file path there is nothing to read, and the error field stays null.
        if (getStateFilePath() != null) {
            File inputFile = getStateFilePath().toFile();
            try {
				FileReader in = new FileReader(inputFile);
				Reader reader = new BufferedReader(in);
                // createReadRoot throws WorkbenchException on malformed XML, which the handler at
                // the end records.
                projMemento = XMLMemento.createReadRoot(reader);
                if (projMemento == null) return;
                // A non-null table takes precedence; the resource branch runs only when
                // fProperties is null.
                if (fProperties != null) {
                	IMemento versionMemento = projMemento.getChild("WSED-VERSION");
                	// A missing WSED-VERSION element, or one without text, stores "" under
                	// WSED.VERSION, so no value from an earlier load survives.
                	if (versionMemento != null) {
                		version = versionMemento.getTextData();
                		if (version != null) { 
                			fProperties.setProperty("WSED.VERSION", (String)version);
                		} else
	                		fProperties.setProperty("WSED.VERSION", "");
                	} else
                		fProperties.setProperty("WSED.VERSION", "");
                	// PROJECT-TYPE marks the file as a project XML. Only its presence is checked,
                	// not its text. Without it, the else branch records an error and returns
                	// before any section is read.
                	IMemento projTypeMemento = projMemento.getChild("PROJECT-TYPE");
                	if(projTypeMemento!=null) {
                		if (projTypeMemento.getTextData() != null)
                			fProperties.setProperty("PROJECT.TYPE", (String)projTypeMemento.getTextData());
                		else
                			fProperties.setProperty("PROJECT.TYPE", "");
		                // PROJECT-NAME is stored under RESOURCE.NAME, the key that storeIntoXML
		                // reads it from.
		                IMemento projNameMemento = projMemento.getChild("PROJECT-NAME");
                		if(projNameMemento!=null && projNameMemento.getTextData()!=null)
		                	fProperties.setProperty("RESOURCE.NAME", (String)projNameMemento.getTextData());
                		else
		                	fProperties.setProperty("RESOURCE.NAME", "");
		                // A non-local project's file must contain SYSTEM-NAME; without it the file
		                // is rejected as notMVSProjectXML.
		                if(!fLocal) {
		                	IMemento sysNameMemento = projMemento.getChild("SYSTEM-NAME");
		                	if(sysNameMemento!=null) {
			                	if(sysNameMemento!=null && sysNameMemento.getTextData()!=null)
				                	fProperties.setProperty("SYSTEM.SHORTNAME", (String)sysNameMemento.getTextData());
			                	else
				                	fProperties.setProperty("SYSTEM.SHORTNAME", "");
			                	// HLQ gets the same treatment as the other header values: its
			                	// text, or "" when the element or its text is absent.
			                	IMemento hlqMemento = projMemento.getChild("HLQ");
			                	if(hlqMemento!=null && hlqMemento.getTextData()!=null) {
				                	fProperties.setProperty("HLQ", (String)hlqMemento.getTextData());
			                	}	
			                	else
				                	fProperties.setProperty("HLQ", "");
		                		// Sections are read only after the header checks pass. Each loader
		                		// shown in this class leaves its keys untouched when its whole
		                		// section is absent. It stores "", or "FALSE" for the embedded-SQL
		                		// flag, for a missing child of a section that is present.
		                		loadBuildPropertiesState(projMemento, fProperties);
		                		loadJobPropertiesState(projMemento, fProperties);
		                		loadLanguageSpecificProperties(projMemento, fProperties);
		                		loadCOBOLLocalPropertiesState(projMemento, fProperties);
		                		loadPLILocalPropertiesState(projMemento, fProperties);
		                		loadLinkPropertiesState(projMemento, fProperties);
		                		loadEntryPointPropertiesState(projMemento, fProperties);
		                		loadRuntimePropertiesState(projMemento, fProperties);
		                		// The added-steps loader also gets the version text, which is null
		                		// when WSED-VERSION exists but has no text.
		                		loadAddedStepsPropertiesState(projMemento, fProperties, version);
												} else {
			                	// The file has PROJECT-TYPE but no SYSTEM-NAME. The message
			                	// arguments carry the file's absolute path.
			                	fInvalidZOSXMLException = new InvalidZOSXMLException(null, "notMVSProjectXML", new Object[] { inputFile.getAbsolutePath() });
		                	Trace.trace(this, "com.ibm.ftt.resources.core", 3, " PBProjectPropertiesUtil#loadFromXML() InvalidZOSXMLException occured " + fInvalidZOSXMLException.getStatus().getMessage());
		                }
		                }
		                else {
		                	// A local project's file must not contain SYSTEM-NAME; its presence
		                	// shows that the file belongs to a non-local project.
		                	IMemento sysNameMemento = projMemento.getChild("SYSTEM-NAME");
		                	if(sysNameMemento==null) {
		                		// Only the four local sections are read: COBOL, PLI, link and
		                		// DBCS.
		                		loadCOBOLLocalPropertiesState(projMemento, fProperties);
		                		loadPLILocalPropertiesState(projMemento, fProperties);
		                		loadLinkLocalPropertiesState(projMemento, fProperties);
		                		loadDBCSLocalPropertiesState(projMemento, fProperties);
		                	} else {
			                	fInvalidZOSXMLException = new InvalidZOSXMLException(null, "notLocalProjectXML", new Object[] { inputFile.getAbsolutePath() });
		                		Trace.trace(this, "com.ibm.ftt.resources.core", 3, " PBProjectPropertiesUtil#loadFromXML() InvalidZOSXMLException occured " + fInvalidZOSXMLException.getStatus().getMessage());		                		
		                	}
		                }
                	} else {
		                // The error key depends on which kind of project was expected, not on what
		                // the file contains.
		                if(!fLocal)
		                	fInvalidZOSXMLException = new InvalidZOSXMLException(null, "notMVSProjectXML", new Object[] { inputFile.getAbsolutePath() });
		                else {
		                	fInvalidZOSXMLException = new InvalidZOSXMLException(null, "notLocalProjectXML", new Object[] { inputFile.getAbsolutePath() });
		                }
		                Trace.trace(this, "com.ibm.ftt.resources.core", 3, " PBProjectPropertiesUtil#loadFromXML() InvalidZOSXMLException occured " + fInvalidZOSXMLException.getStatus().getMessage());
		                // Returns without touching any section, so the target keeps only the
		                // WSED.VERSION value set above.
		                return;
                	}
		                
                } else {
            		// With neither a table nor a resource there is no target, so the call returns
            		// without recording an error.
            		if(fResource==null) 
            			return;
                	// Header values go straight into the resource's properties. The resource
                	// overloads of the section loaders fetch the properties of the same resource
                	// themselves.
                	IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(fResource) ;
                	IMemento versionMemento = projMemento.getChild("WSED-VERSION");
                	// Unlike the table branch, version is assigned only when text is present, so
                	// it stays null otherwise and the "6." check below cannot match.
                	if (versionMemento != null && versionMemento.getTextData()!=null) {
                		version = versionMemento.getTextData();
                		properties.setProperty("WSED.VERSION", (String)version);
                	} else
	                	properties.setProperty("WSED.VERSION", "");
                	
                	IMemento projTypeMemento = projMemento.getChild("PROJECT-TYPE");
                	if(projTypeMemento!=null) {
                		if (projTypeMemento.getTextData() != null )
                			properties.setProperty("PROJECT.TYPE", (String)projTypeMemento.getTextData());
                		else
                			properties.setProperty("PROJECT.TYPE", "");
		                IMemento projNameMemento = projMemento.getChild("PROJECT-NAME");
                		if(projNameMemento!=null && projNameMemento.getTextData()!=null)
		                	properties.setProperty("RESOURCE.NAME", (String)projNameMemento.getTextData());
                		else
		                	properties.setProperty("RESOURCE.NAME", "");
		                // Same rule as the table branch: a non-local file needs SYSTEM-NAME, and a
		                // local file must not have it.
		                if(!fLocal) {
		                	IMemento sysNameMemento = projMemento.getChild("SYSTEM-NAME");
		                	if(sysNameMemento!=null) {
			                	if(sysNameMemento!=null && sysNameMemento.getTextData()!=null)
				                	properties.setProperty("SYSTEM.SHORTNAME", (String)sysNameMemento.getTextData());
			                	else
					            	properties.setProperty("SYSTEM.SHORTNAME", "");
			                	IMemento hlqMemento = projMemento.getChild("HLQ");
			                	if(hlqMemento!=null && hlqMemento.getTextData()!=null) {
				                	properties.setProperty("HLQ", (String)hlqMemento.getTextData());
			                	}
			                	else
				                	properties.setProperty("HLQ", "");
		                		// The resource overloads run in the same order as the table
		                		// branch. The added-steps loader here gets no version; the version
		                		// is applied by the check that follows.
		                		loadBuildPropertiesState(projMemento, fResource);
		                		loadJobPropertiesState(projMemento, fResource);
		                		loadLanguageSpecificProperties(projMemento, fResource);
		                		loadCOBOLLocalPropertiesState(projMemento, fResource);
		                		loadPLILocalPropertiesState(projMemento, fResource);
		                		loadLinkPropertiesState(projMemento, fResource);
		                		loadEntryPointPropertiesState(projMemento, fResource);
		                		loadRuntimePropertiesState(projMemento, fResource);
		                		loadAddedStepsPropertiesState(projMemento, fResource);	
		                		// Runs after every section has loaded, so it overrides whatever
		                		// value they left under MFS.COMPILE.ADDITIONALJCL. "6.0.1" matches
		                		// the prefix test and "7.0" does not.
		                		if(version != null && version.startsWith("6."))
		                			properties.setProperty("MFS.COMPILE.ADDITIONALJCL", "");

		                	} else {
			                	fInvalidZOSXMLException = new InvalidZOSXMLException(null, "notMVSProjectXML", new Object[] { inputFile.getAbsolutePath() });
		                	Trace.trace(this, "com.ibm.ftt.resources.core", 3, " PBProjectPropertiesUtil#loadFromXML() InvalidZOSXMLException occured " + fInvalidZOSXMLException.getStatus().getMessage());
		                }
		                } else {
		                	// A local file is accepted only when SYSTEM-NAME is absent, mirroring
		                	// the table branch.
		                	IMemento sysNameMemento = projMemento.getChild("SYSTEM-NAME");
		                	if(sysNameMemento==null) {
		                		loadCOBOLLocalPropertiesState(projMemento, fResource);
		                		loadPLILocalPropertiesState(projMemento, fResource);
		                		loadLinkLocalPropertiesState(projMemento, fResource);
		                		loadDBCSLocalPropertiesState(projMemento, fResource);
		                	}
		                	else {
			                	fInvalidZOSXMLException = new InvalidZOSXMLException(null, "notLocalProjectXML", new Object[] { inputFile.getAbsolutePath() });
		                	Trace.trace(this, "com.ibm.ftt.resources.core", 3, " PBProjectPropertiesUtil#loadFromXML() InvalidZOSXMLException occured " + fInvalidZOSXMLException.getStatus().getMessage());
		                }
		                }
                	} else {
		                if(!fLocal)
		                	fInvalidZOSXMLException = new InvalidZOSXMLException(null, "notMVSProjectXML", new Object[] { inputFile.getAbsolutePath() });
		                else {
		                	fInvalidZOSXMLException = new InvalidZOSXMLException(null, "notLocalProjectXML", new Object[] { inputFile.getAbsolutePath() });
		                }
		                Trace.trace(this, "com.ibm.ftt.resources.core", 3, " PBProjectPropertiesUtil#loadFromXML() InvalidZOSXMLException occured " + fInvalidZOSXMLException.getStatus().getMessage());
		                return;
                	}
                }
            } catch (IOException ioe) {
                // An unreadable file records loadErrorMessage with the cause attached, and the
                // failure is also logged.
                fInvalidZOSXMLException = new InvalidZOSXMLException(ioe, "loadErrorMessage", new Object[] { inputFile.getAbsolutePath() });
	            LogUtil.log(IStatus.ERROR, " PBProjectPropertiesUtil#loadFromXML() IOException occured " , "com.ibm.ftt.ui.properties.util",ioe);           	
            } catch (WorkbenchException we) {
                // Malformed XML reported by createReadRoot is recorded and logged in the same way.
                fInvalidZOSXMLException = new InvalidZOSXMLException(we, "loadErrorMessage", new Object[] { inputFile.getAbsolutePath() });
	            LogUtil.log(IStatus.ERROR, " PBProjectPropertiesUtil#loadFromXML() WorkbenchException occured " , "com.ibm.ftt.ui.properties.util",we);  
            }
        }
    }

    /**
     * Builds a SUBPROJECT memento from fProperties, or from fResource when the table is null, and
     * writes it over the state file. The elements follow what loadFromXML checks. PROJECT-TYPE is
     * always written so a reload passes the header test, and SYSTEM-NAME is written only for a
     * non-local project so a reload in the same mode is not rejected.
     */
    public void storeIntoXML() {
        if (getStateFilePath() != null) {
            // loadFromXML reads every element straight off the root, so all children here are
            // created directly under it.
            XMLMemento projMemento = XMLMemento.createWriteRoot("SUBPROJECT");
            IMemento versionMemento = projMemento.createChild("WSED-VERSION");
            // The version comes from the running workspace, so a saved file carries the current
            // version, not the one it was loaded with.
            versionMemento.putTextData(ZOSWorkspace.getActiveWorkspace().getVersion().toString());
    		IMemento projTypeMemento = projMemento.createChild("PROJECT-TYPE");
    		// Written as "MVS" for local projects too; loadFromXML only checks that the element
    		// exists.
    		projTypeMemento.putTextData("MVS");
    		if(fProperties!=null) {
	            IMemento projNameMemento = projMemento.createChild("PROJECT-NAME");
	            // Header values come from the same keys loadFromXML fills: RESOURCE.NAME,
	            // SYSTEM.SHORTNAME and HLQ.
	            projNameMemento.putTextData(fProperties.getProperty("RESOURCE.NAME"));
	            if(!fLocal) {
		            IMemento sysNameMemento = projMemento.createChild("SYSTEM-NAME");
		            sysNameMemento.putTextData(fProperties.getProperty("SYSTEM.SHORTNAME"));
		            IMemento hlqMemento = projMemento.createChild("HLQ");
		    		hlqMemento.putTextData(fProperties.getProperty("HLQ"));
	            	// Sections are appended under the root in this order. The loaders find them by
	            	// name with getChild, so the order only affects the file's layout.
	            	saveBuildPropertiesState(projMemento, fProperties);
	            	saveJobPropertiesState(projMemento, fProperties);
                	saveLanguageSpecificProperties(projMemento, fProperties);
	            	saveCOBOLLocalPropertiesState(projMemento, fProperties);	
	            	savePLILocalPropertiesState(projMemento, fProperties);
	            	saveLinkPropertiesState(projMemento, fProperties);
	            	saveEntryPointPropertiesState(projMemento, fProperties);
	            	saveRuntimePropertiesState(projMemento, fProperties);
	            	saveAddedStepsPropertiesState(projMemento,fProperties);
	            } else {
	            	// A local project writes just the four sections that the local branch of
	            	// loadFromXML reads.
	            	saveCOBOLLocalPropertiesState(projMemento, fProperties);	
	            	savePLILocalPropertiesState(projMemento, fProperties);	            		
	            	saveLinkLocalPropertiesState(projMemento, fProperties);	            		
	            	saveDBCSLocalPropertiesState(projMemento, fProperties);	            		
	            }
    		} else if(fResource!=null) {
    			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(fResource) ;
	            IMemento projNameMemento = projMemento.createChild("PROJECT-NAME");
	            // The project name comes from the resource itself, not from a property.
	            projNameMemento.putTextData(fResource.getName());
	            if(!fLocal) {
		            IMemento sysNameMemento = projMemento.createChild("SYSTEM-NAME");
		            // SYSTEM-NAME and HLQ are filled from the resource's "host" and "id"
		            // properties. loadFromXML stores them back under SYSTEM.SHORTNAME and HLQ.
		            sysNameMemento.putTextData(properties.getProperty("host"));
					IMemento hlqMemento = projMemento.createChild("HLQ");
					hlqMemento.putTextData(properties.getProperty("id"));
	            	saveBuildPropertiesState(projMemento, fResource);
	            	saveJobPropertiesState(projMemento, fResource);
                	saveLanguageSpecificProperties(projMemento, fResource);
	            	saveCOBOLLocalPropertiesState(projMemento, fResource);	
	            	savePLILocalPropertiesState(projMemento, fResource);
	            	saveLinkPropertiesState(projMemento, fResource);
	            	saveEntryPointPropertiesState(projMemento, fResource);
	            	saveRuntimePropertiesState(projMemento, fResource);
	            	saveAddedStepsPropertiesState(projMemento,fResource);
	            } else {
	            	saveCOBOLLocalPropertiesState(projMemento, fResource);	
	            	savePLILocalPropertiesState(projMemento, fResource);	            		
	            	saveLinkLocalPropertiesState(projMemento, fResource);	            		
	            	saveDBCSLocalPropertiesState(projMemento, fResource);	            		
	            }            	
    		}

            // The whole file is rewritten from the new memento. An IOException while opening or
            // saving is caught here and not reported.
            File outputFile = getStateFilePath().toFile();
            try {
				FileWriter outWriter = new FileWriter(outputFile);
				Writer writer = new BufferedWriter(outWriter);
                projMemento.save(writer);
            } catch (IOException e) {
            }
        }
    }
    
	/**
	 * Copies BUILD-SERVER and BUILD-PORT from a BUILD child into BUILD.SERVER and BUILD.PORT. obj
	 * is cast only after an instanceof test, so callers must pass a Properties whenever the
	 * memento has a BUILD element. With no BUILD element nothing changes and earlier values stay.
	 */
	protected void loadBuildPropertiesState(IMemento projMemento, Object obj) {
    	Properties properties = null;
    	if(obj instanceof Properties)
    		properties = (Properties)obj;
    	IMemento buildMemento = projMemento.getChild("BUILD");
    	if (buildMemento != null) {
    		IMemento buildServerMemento = buildMemento.getChild("BUILD-SERVER");
    		// An element with text stores that text. A missing element, or one without text,
    		// stores "", so a saved empty value and an absent one load the same way.
    		if (buildServerMemento != null && buildServerMemento.getTextData()!=null) {
    			String text1 = buildServerMemento.getTextData();
    			if (text1 != null) {
					properties.setProperty("BUILD.SERVER", text1);
    			}
    		} else
				properties.setProperty("BUILD.SERVER", "");
    		IMemento buildPortMemento = buildMemento.getChild("BUILD-PORT");
			if (buildPortMemento != null && buildPortMemento.getTextData()!=null) {
				String text2 = buildPortMemento.getTextData();
				if (text2 != null) {
					properties.setProperty("BUILD.PORT", text2);
				}
			} else
				properties.setProperty("BUILD.PORT", "");    		
    	}
	}

	/**
	 * Same mapping as the table overload, writing into the resource's properties fetched from
	 * ResourcePropertiesManager.
	 */
	protected void loadBuildPropertiesState(IMemento projMemento, IPhysicalResource resource_a) {
    	IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource_a) ;
    	IMemento buildMemento = projMemento.getChild("BUILD");
    	if (buildMemento != null) {
    		IMemento buildServerMemento = buildMemento.getChild("BUILD-SERVER");
    		if (buildServerMemento != null && buildServerMemento.getTextData()!=null) {
				properties.setProperty("BUILD.SERVER", buildServerMemento.getTextData());
    		} else
				properties.setProperty("BUILD.SERVER", "");
    		IMemento buildPortMemento = buildMemento.getChild("BUILD-PORT");
			if (buildPortMemento != null && buildPortMemento.getTextData()!=null) {
				properties.setProperty("BUILD.PORT", buildPortMemento.getTextData());
			} else
				properties.setProperty("BUILD.PORT", "");    				
    	}
	}

	/**
	 * Always creates BUILD with both children, and leaves a child without text when its key is
	 * unset. On reload such a child loads as "", so an unset key comes back as an empty string.
	 */
	protected void saveBuildPropertiesState(IMemento projMemento, Properties properties) {
    	IMemento buildMemento = projMemento.createChild("BUILD");
    	IMemento buildServerMemento = buildMemento.createChild("BUILD-SERVER");
		String text1 = properties.getProperty("BUILD.SERVER");				   
    	if (text1 != null) {
    		buildServerMemento.putTextData(text1);
    	}
		IMemento buildPortMemento = buildMemento.createChild("BUILD-PORT");
		String text2 = properties.getProperty("BUILD.PORT");				   
		if (text2 != null) {
			buildPortMemento.putTextData(text2);
		}  
	}

	/**
	 * Passes the resource's values to putTextData as they are, without the null test that the
	 * table overload makes.
	 */
	protected void saveBuildPropertiesState(IMemento projMemento, IPhysicalResource resource_a) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource_a) ;
		IMemento buildMemento = projMemento.createChild("BUILD");
		IMemento buildServerMemento = buildMemento.createChild("BUILD-SERVER");
		buildServerMemento.putTextData(properties.getProperty("BUILD.SERVER"));
		IMemento buildPortMemento = buildMemento.createChild("BUILD-PORT");
		buildPortMemento.putTextData(properties.getProperty("BUILD.PORT"));
	}

    /**
     * Reads the four LINK children of a local project (CREATE-DLL, OPTIONS, LIB-OPTIONS and
     * CREATE-EXE), each into its navigator preference key. A child that is missing or has no text
     * stores "". An absent LINK element leaves all four keys unchanged. obj must be a Properties
     * whenever LINK exists.
     */
    protected void loadLinkLocalPropertiesState(IMemento sysMemento, Object obj) {
    	Properties properties = null;
    	if(obj instanceof Properties)
    		properties = (Properties)obj;
       	IMemento LinkMemento = sysMemento.getChild("LINK");
		if (LinkMemento != null) {
			IMemento LinkCreateDLLMemento = LinkMemento.getChild("CREATE-DLL");
			if (LinkCreateDLLMemento != null && LinkCreateDLLMemento.getTextData()!=null) {
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", (String)LinkCreateDLLMemento.getTextData());
			} else
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "");		
			IMemento LinkOptionsMemento = LinkMemento.getChild("OPTIONS");
			if (LinkOptionsMemento != null && LinkOptionsMemento.getTextData()!=null) {
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", (String)LinkOptionsMemento.getTextData());
			} else
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", "");		
			IMemento LinkLibOptionsMemento = LinkMemento.getChild("LIB-OPTIONS");
			if (LinkLibOptionsMemento != null && LinkLibOptionsMemento.getTextData()!=null) {
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", (String)LinkLibOptionsMemento.getTextData());
			} else
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", "");	
			IMemento LinkCreateEXEMemento = LinkMemento.getChild("CREATE-EXE");
			if (LinkCreateEXEMemento != null && LinkCreateEXEMemento.getTextData()!=null) {
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", (String)LinkCreateEXEMemento.getTextData());
			} else
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", "");		
		}	
    }    

    /**
     * Resource counterpart of the link loader above, with the same keys and the same "" defaults.
     */
    protected void loadLinkLocalPropertiesState(IMemento sysMemento, IPhysicalResource resource_a) {
    	IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource_a) ;
       	IMemento LinkMemento = sysMemento.getChild("LINK");
		if (LinkMemento != null) {
			IMemento LinkCreateDLLMemento = LinkMemento.getChild("CREATE-DLL");
			if (LinkCreateDLLMemento != null && LinkCreateDLLMemento.getTextData()!=null) {
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", (String)LinkCreateDLLMemento.getTextData());
			} else
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "");		
			IMemento LinkOptionsMemento = LinkMemento.getChild("OPTIONS");
			if (LinkOptionsMemento != null && LinkOptionsMemento.getTextData()!=null) {
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", (String)LinkOptionsMemento.getTextData());
			} else
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", "");		
			IMemento LinkLibOptionsMemento = LinkMemento.getChild("LIB-OPTIONS");
			if (LinkLibOptionsMemento != null && LinkLibOptionsMemento.getTextData()!=null) {
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", (String)LinkLibOptionsMemento.getTextData());
			} else
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", "");	
			IMemento LinkCreateEXEMemento = LinkMemento.getChild("CREATE-EXE");
			if (LinkCreateEXEMemento != null && LinkCreateEXEMemento.getTextData()!=null) {
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", (String)LinkCreateEXEMemento.getTextData());
			} else
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", "");		
		}	
    }    
    
    /**
     * Reads PLI and then PLI-LOCAL beneath it; if either level is absent, nothing changes. Sixteen
     * children are mapped, fifteen of them defaulting to "" when missing or empty. obj must be a
     * Properties once PLI-LOCAL exists.
     */
    protected void loadPLILocalPropertiesState(IMemento sysMemento, Object obj) {
    	Properties properties = null;
    	if(obj instanceof Properties)
    		properties = (Properties)obj;
		IMemento PLIMemento = sysMemento.getChild("PLI");
		if (PLIMemento != null) {
			IMemento PLILocalMemento = PLIMemento.getChild("PLI-LOCAL");
			if (PLILocalMemento != null) {
				// The child names here (OPTIONS, SYSLIB and so on) match the COBOL section's, but
				// the keys differ (PRE_PBPLIBLD... here, PRE_PBBLD... for COBOL), so the two
				// languages never overwrite each other.
				IMemento PLILocalCompileOptionsMemento = PLILocalMemento.getChild("OPTIONS");
				if (PLILocalCompileOptionsMemento != null && PLILocalCompileOptionsMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", (String)PLILocalCompileOptionsMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", "");				
				IMemento PLILocalCompileSYSLIBMemento = PLILocalMemento.getChild("SYSLIB");
				if (PLILocalCompileSYSLIBMemento != null && PLILocalCompileSYSLIBMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", (String)PLILocalCompileSYSLIBMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", "");	
				IMemento PLILocalPREPROCESSCICSMemento = PLILocalMemento.getChild("LOCAL-PRE-CICS");
				if (PLILocalPREPROCESSCICSMemento != null && PLILocalPREPROCESSCICSMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", (String)PLILocalPREPROCESSCICSMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", "");	
				IMemento PLILocalPREPROCMemento = PLILocalMemento.getChild("LOCAL-PREPROC");
				if (PLILocalPREPROCMemento != null && PLILocalPREPROCMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", (String)PLILocalPREPROCMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", "");						
				IMemento PLILocalENVVARMemento = PLILocalMemento.getChild("ENV-VAR");
				if (PLILocalENVVARMemento != null && PLILocalENVVARMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", (String)PLILocalENVVARMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", "");	
				IMemento PLIContainsEmbeddedSQLMemento = PLILocalMemento.getChild("PLI-EMBEDDED-SQL");
				if (PLIContainsEmbeddedSQLMemento != null && PLIContainsEmbeddedSQLMemento.getTextData()!=null) {
					// The embedded-SQL flag is the one child whose default is "FALSE" rather than
					// "", so a file without it loads as containing no SQL.
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", (String)PLIContainsEmbeddedSQLMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", "FALSE");	
				IMemento PLIDB2ConnectionMemento = PLILocalMemento.getChild("PLI-DB2CONN");
				if (PLIDB2ConnectionMemento != null && PLIDB2ConnectionMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME",(String)PLIDB2ConnectionMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME", "");	
				IMemento PLIDB2OtherSQLOptionsMemento = PLILocalMemento.getChild("PLI-DB2-OTHERSQLOPTS");
				if (PLIDB2OtherSQLOptionsMemento != null && PLIDB2OtherSQLOptionsMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", (String)PLIDB2OtherSQLOptionsMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", "");	
				IMemento PLILocalPreprocessorNameMemento = PLILocalMemento.getChild("PLI-LP-NAME");
				if (PLILocalPreprocessorNameMemento != null && PLILocalPreprocessorNameMemento.getTextData()!=null) {
					// The PLI-LP-* children hold the local preprocessor settings; the resource
					// overload below does not read them.
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME", (String)PLILocalPreprocessorNameMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME", "");	
				IMemento PLILocalPreprocessorDescMemento = PLILocalMemento.getChild("PLI-LP-DESCRIPTION");
				if (PLILocalPreprocessorDescMemento != null && PLILocalPreprocessorDescMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION", (String)PLILocalPreprocessorDescMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION", "");	
				IMemento PLILocalPreprocessorEnvVarsMemento = PLILocalMemento.getChild("PLI-LP-ENVIRONMENT-VARIABLES");
				if (PLILocalPreprocessorEnvVarsMemento != null && PLILocalPreprocessorEnvVarsMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", (String)PLILocalPreprocessorEnvVarsMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", "");	
				IMemento PLILocalPreprocessorErrFdbkMemento = PLILocalMemento.getChild("PLI-LP-ERROR-FEEDBACK-IS-ENABLED");
				if (PLILocalPreprocessorErrFdbkMemento != null && PLILocalPreprocessorErrFdbkMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", (String)PLILocalPreprocessorErrFdbkMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", "");					
				IMemento PLILocalPreprocessorIsActiveMemento = PLILocalMemento.getChild("PLI-LP-IS-ACTIVE");
				if (PLILocalPreprocessorIsActiveMemento != null && PLILocalPreprocessorIsActiveMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE", (String)PLILocalPreprocessorIsActiveMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE", "");	
				IMemento PLILocalPreprocessorOptionsMemento = PLILocalMemento.getChild("PLI-LP-OPTIONS");
				if (PLILocalPreprocessorOptionsMemento != null && PLILocalPreprocessorOptionsMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS", (String)PLILocalPreprocessorOptionsMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS", "");	
				IMemento PLILocalPreprocessorOutFileMemento = PLILocalMemento.getChild("PLI-LP-OUTPUT-FILENAME");
				if (PLILocalPreprocessorOutFileMemento != null && PLILocalPreprocessorOutFileMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", (String)PLILocalPreprocessorOutFileMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", "");	
				IMemento PLILocalPreprocessorXMLLocMemento = PLILocalMemento.getChild("PLI-LP-XML-LOCATION");
				if (PLILocalPreprocessorXMLLocMemento != null && PLILocalPreprocessorXMLLocMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION", (String)PLILocalPreprocessorXMLLocMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION", "");	
			}			
		}
    }
    
    /**
     * Resource counterpart that reads only the first eight children, up to PLI-DB2-OTHERSQLOPTS,
     * so the local preprocessor keys on a resource keep their old values.
     */
    protected void loadPLILocalPropertiesState(IMemento sysMemento, IPhysicalResource resource_a) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource_a) ;
		IMemento PLIMemento = sysMemento.getChild("PLI");
		if (PLIMemento != null) {
			IMemento PLILocalMemento = PLIMemento.getChild("PLI-LOCAL");
			if (PLILocalMemento != null) {
				IMemento PLILocalCompileOptionsMemento = PLILocalMemento.getChild("OPTIONS");
				if (PLILocalCompileOptionsMemento != null && PLILocalCompileOptionsMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", (String)PLILocalCompileOptionsMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", "");				
				IMemento PLILocalCompileSYSLIBMemento = PLILocalMemento.getChild("SYSLIB");
				if (PLILocalCompileSYSLIBMemento != null && PLILocalCompileSYSLIBMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", (String)PLILocalCompileSYSLIBMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", "");	
				IMemento PLILocalPREPROCESSCICSMemento = PLILocalMemento.getChild("LOCAL-PRE-CICS");
				if (PLILocalPREPROCESSCICSMemento != null && PLILocalPREPROCESSCICSMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", (String)PLILocalPREPROCESSCICSMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", "");	
				IMemento PLILocalPREPROCMemento = PLILocalMemento.getChild("LOCAL-PREPROC");
				if (PLILocalPREPROCMemento != null && PLILocalPREPROCMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", (String)PLILocalPREPROCMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", "");						
				IMemento PLILocalENVVARMemento = PLILocalMemento.getChild("ENV-VAR");
				if (PLILocalENVVARMemento != null && PLILocalENVVARMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", (String)PLILocalENVVARMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", "");	
				IMemento PLIContainsEmbeddedSQLMemento = PLILocalMemento.getChild("PLI-EMBEDDED-SQL");
				if (PLIContainsEmbeddedSQLMemento != null && PLIContainsEmbeddedSQLMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", (String)PLIContainsEmbeddedSQLMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", "FALSE");	
				IMemento PLIDB2ConnectionMemento = PLILocalMemento.getChild("PLI-DB2CONN");
				if (PLIDB2ConnectionMemento != null && PLIDB2ConnectionMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME",(String)PLIDB2ConnectionMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME", "");	
				IMemento PLIDB2OtherSQLOptionsMemento = PLILocalMemento.getChild("PLI-DB2-OTHERSQLOPTS");
				if (PLIDB2OtherSQLOptionsMemento != null && PLIDB2OtherSQLOptionsMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", (String)PLIDB2OtherSQLOptionsMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", "");	
			}			
		}
    }
    
    /**
     * Reads COBOL and then COBOL-LOCAL beneath it; if either level is absent, nothing changes. It
     * maps the same sixteen kinds of children as the PLI loader into PRE_PBBLD... and
     * COBOL_LOCALPREPROCESSOR_... keys, with "" as the default except "FALSE" for the embedded-SQL
     * flag. obj must be a Properties once COBOL-LOCAL exists.
     */
    protected void loadCOBOLLocalPropertiesState(IMemento sysMemento, Object obj) {
    	Properties properties = null;
    	if(obj instanceof Properties)
    		properties = (Properties)obj;
        IMemento COBOLMemento = sysMemento.getChild("COBOL");
        if (COBOLMemento != null) {
			IMemento COBOLLocalMemento = COBOLMemento.getChild("COBOL-LOCAL");
			if (COBOLLocalMemento != null) {
				IMemento COBOLLocalCompileOptionsMemento = COBOLLocalMemento.getChild("OPTIONS");
				if (COBOLLocalCompileOptionsMemento != null && COBOLLocalCompileOptionsMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", (String)COBOLLocalCompileOptionsMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", "");				
				IMemento COBOLLocalCompileSYSLIBMemento = COBOLLocalMemento.getChild("SYSLIB");
				if (COBOLLocalCompileSYSLIBMemento != null && COBOLLocalCompileSYSLIBMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", (String)COBOLLocalCompileSYSLIBMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", "");	
				IMemento COBOLLocalPREPROCESSCICSMemento = COBOLLocalMemento.getChild("LOCAL-PRE-CICS");
				if (COBOLLocalPREPROCESSCICSMemento != null && COBOLLocalPREPROCESSCICSMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", (String)COBOLLocalPREPROCESSCICSMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", "");	
				IMemento COBOLLocalPREPROCMemento = COBOLLocalMemento.getChild("LOCAL-PREPROC");
				if (COBOLLocalPREPROCMemento != null && COBOLLocalPREPROCMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", (String)COBOLLocalPREPROCMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", "");						
				IMemento COBOLLocalENVVARMemento = COBOLLocalMemento.getChild("ENV-VAR");
				if (COBOLLocalENVVARMemento != null && COBOLLocalENVVARMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", (String)COBOLLocalENVVARMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", "");	
				IMemento COBOLContainsEmbeddedSQLMemento = COBOLLocalMemento.getChild("COBOL-EMBEDDED-SQL");
				if (COBOLContainsEmbeddedSQLMemento != null && COBOLContainsEmbeddedSQLMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", (String)COBOLContainsEmbeddedSQLMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", "FALSE");	
				IMemento COBOLDB2ConnectionMemento = COBOLLocalMemento.getChild("COBOL-DB2CONN");
				if (COBOLDB2ConnectionMemento != null && COBOLDB2ConnectionMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME",(String)COBOLDB2ConnectionMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME", "");	
				IMemento COBOLDB2OtherSQLOptionsMemento = COBOLLocalMemento.getChild("COBOL-DB2-OTHERSQLOPTS");
				if (COBOLDB2OtherSQLOptionsMemento != null && COBOLDB2OtherSQLOptionsMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", (String)COBOLDB2OtherSQLOptionsMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", "");	
				// The COBOL-LP-* children hold the local preprocessor settings; the resource
				// overload reads none of them.
				IMemento COBOLLocalPreprocessorNameMemento = COBOLLocalMemento.getChild("COBOL-LP-NAME");
				if (COBOLLocalPreprocessorNameMemento != null && COBOLLocalPreprocessorNameMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME", (String)COBOLLocalPreprocessorNameMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME", "");	
				IMemento COBOLLocalPreprocessorDescMemento = COBOLLocalMemento.getChild("COBOL-LP-DESCRIPTION");
				if (COBOLLocalPreprocessorDescMemento != null && COBOLLocalPreprocessorDescMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION", (String)COBOLLocalPreprocessorDescMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION", "");	
				IMemento COBOLLocalPreprocessorEnvVarsMemento = COBOLLocalMemento.getChild("COBOL-LP-ENVIRONMENT-VARIABLES");
				if (COBOLLocalPreprocessorEnvVarsMemento != null && COBOLLocalPreprocessorEnvVarsMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", (String)COBOLLocalPreprocessorEnvVarsMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", "");	
				IMemento COBOLLocalPreprocessorErrFdbkMemento = COBOLLocalMemento.getChild("COBOL-LP-ERROR-FEEDBACK-IS-ENABLED");
				if (COBOLLocalPreprocessorErrFdbkMemento != null && COBOLLocalPreprocessorErrFdbkMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", (String)COBOLLocalPreprocessorErrFdbkMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", "");					
				IMemento COBOLLocalPreprocessorIsActiveMemento = COBOLLocalMemento.getChild("COBOL-LP-IS-ACTIVE");
				if (COBOLLocalPreprocessorIsActiveMemento != null && COBOLLocalPreprocessorIsActiveMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE", (String)COBOLLocalPreprocessorIsActiveMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE", "");	
				IMemento COBOLLocalPreprocessorOptionsMemento = COBOLLocalMemento.getChild("COBOL-LP-OPTIONS");
				if (COBOLLocalPreprocessorOptionsMemento != null && COBOLLocalPreprocessorOptionsMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS", (String)COBOLLocalPreprocessorOptionsMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS", "");	
				IMemento COBOLLocalPreprocessorOutFileMemento = COBOLLocalMemento.getChild("COBOL-LP-OUTPUT-FILENAME");
				if (COBOLLocalPreprocessorOutFileMemento != null && COBOLLocalPreprocessorOutFileMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", (String)COBOLLocalPreprocessorOutFileMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", "");	
				IMemento COBOLLocalPreprocessorXMLLocMemento = COBOLLocalMemento.getChild("COBOL-LP-XML-LOCATION");
				if (COBOLLocalPreprocessorXMLLocMemento != null && COBOLLocalPreprocessorXMLLocMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION", (String)COBOLLocalPreprocessorXMLLocMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION", "");	
			}			
        }
    }
    
    /**
     * Resource counterpart that reads only the eight compile settings, ending at
     * COBOL-DB2-OTHERSQLOPTS, with the same defaults.
     */
    protected void loadCOBOLLocalPropertiesState(IMemento sysMemento, IPhysicalResource resource_a) {
    	IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource_a) ;
        IMemento COBOLMemento = sysMemento.getChild("COBOL");
        if (COBOLMemento != null) {
			IMemento COBOLLocalMemento = COBOLMemento.getChild("COBOL-LOCAL");
			if (COBOLLocalMemento != null) {
				IMemento COBOLLocalCompileOptionsMemento = COBOLLocalMemento.getChild("OPTIONS");
				if (COBOLLocalCompileOptionsMemento != null && COBOLLocalCompileOptionsMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", (String)COBOLLocalCompileOptionsMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", "");				
				IMemento COBOLLocalCompileSYSLIBMemento = COBOLLocalMemento.getChild("SYSLIB");
				if (COBOLLocalCompileSYSLIBMemento != null && COBOLLocalCompileSYSLIBMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", (String)COBOLLocalCompileSYSLIBMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", "");	
				IMemento COBOLLocalPREPROCESSCICSMemento = COBOLLocalMemento.getChild("LOCAL-PRE-CICS");
				if (COBOLLocalPREPROCESSCICSMemento != null && COBOLLocalPREPROCESSCICSMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", (String)COBOLLocalPREPROCESSCICSMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", "");	
				IMemento COBOLLocalPREPROCMemento = COBOLLocalMemento.getChild("LOCAL-PREPROC");
				if (COBOLLocalPREPROCMemento != null && COBOLLocalPREPROCMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", (String)COBOLLocalPREPROCMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", "");						
				IMemento COBOLLocalENVVARMemento = COBOLLocalMemento.getChild("ENV-VAR");
				if (COBOLLocalENVVARMemento != null && COBOLLocalENVVARMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", (String)COBOLLocalENVVARMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", "");	
				IMemento COBOLContainsEmbeddedSQLMemento = COBOLLocalMemento.getChild("COBOL-EMBEDDED-SQL");
				if (COBOLContainsEmbeddedSQLMemento != null && COBOLContainsEmbeddedSQLMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", (String)COBOLContainsEmbeddedSQLMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", "FALSE");	
				IMemento COBOLDB2ConnectionMemento = COBOLLocalMemento.getChild("COBOL-DB2CONN");
				if (COBOLDB2ConnectionMemento != null && COBOLDB2ConnectionMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME",(String)COBOLDB2ConnectionMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME", "");	
				IMemento COBOLDB2OtherSQLOptionsMemento = COBOLLocalMemento.getChild("COBOL-DB2-OTHERSQLOPTS");
				if (COBOLDB2OtherSQLOptionsMemento != null && COBOLDB2OtherSQLOptionsMemento.getTextData()!=null) {
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", (String)COBOLDB2OtherSQLOptionsMemento.getTextData());
				} else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", "");	
			}			
        }
    }

    /**
     * Reads the two DBCS-LOCAL children into DBCS.USESOSI and DBCS.SOSIENCODING, with "" for a
     * missing one. An absent DBCS-LOCAL element changes nothing. obj must be a Properties when the
     * element exists.
     */
    protected void loadDBCSLocalPropertiesState(IMemento sysMemento, Object obj) {
    	Properties properties = null;
    	if(obj instanceof Properties)
    		properties = (Properties)obj;
       	IMemento dbcsMemento = sysMemento.getChild("DBCS-LOCAL");
		if (dbcsMemento != null) {
			IMemento useSOSIMemento = dbcsMemento.getChild("DBCS-USESOSI");
			if (useSOSIMemento != null && useSOSIMemento.getTextData()!=null) {
				properties.setProperty("DBCS.USESOSI", (String)useSOSIMemento.getTextData());
			} else
				properties.setProperty("DBCS.USESOSI", "");		
			IMemento sosiEncodingMemento = dbcsMemento.getChild("DBCS-SOSIENCODING");
			if (sosiEncodingMemento != null && sosiEncodingMemento.getTextData()!=null) {
				properties.setProperty("DBCS.SOSIENCODING", (String)sosiEncodingMemento.getTextData());
			} else
				properties.setProperty("DBCS.SOSIENCODING", "");				
		}	
    }    
    
    /**
     * Resource counterpart of the DBCS loader, with the same keys and defaults.
     */
    protected void loadDBCSLocalPropertiesState(IMemento sysMemento, IPhysicalResource resource_a) {
    	IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource_a) ;
       	IMemento dbcsMemento = sysMemento.getChild("DBCS-LOCAL");
		if (dbcsMemento != null) {
			IMemento useSOSIMemento = dbcsMemento.getChild("DBCS-USESOSI");
			if (useSOSIMemento != null && useSOSIMemento.getTextData()!=null) {
				properties.setProperty("DBCS.USESOSI", (String)useSOSIMemento.getTextData());
			} else
				properties.setProperty("DBCS.USESOSI", "");		
			IMemento sosiEncodingMemento = dbcsMemento.getChild("DBCS-SOSIENCODING");
			if (sosiEncodingMemento != null && sosiEncodingMemento.getTextData()!=null) {
				properties.setProperty("DBCS.SOSIENCODING", (String)sosiEncodingMemento.getTextData());
			} else
				properties.setProperty("DBCS.SOSIENCODING", "");				
		}		
    }
    
    /**
     * Writes all sixteen PLI-LOCAL children. Each is created even when its key is unset, so the
     * element list is always complete, and the loader turns a child without text back into "" or
     * "FALSE".
     */
    protected void savePLILocalPropertiesState(IMemento sysMemento, Properties properties) {
		// An existing PLI child of the root is reused. The loader reads the first PLI element
		// only, through getChild, so a second one would be ignored on reload.
		IMemento PLIMemento = (IMemento)sysMemento.getChild("PLI");
		if (PLIMemento==null)
			PLIMemento = (IMemento)sysMemento.createChild("PLI");
        IMemento PLILocalMemento = (IMemento)PLIMemento.createChild("PLI-LOCAL");
		IMemento PLILocalCompileOptionsMemento = (IMemento)PLILocalMemento.createChild("OPTIONS");
		String value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
		if (value != null)
			PLILocalCompileOptionsMemento.putTextData(value);
		IMemento PLILocalCompileSYSLIBMemento = (IMemento)PLILocalMemento.createChild("SYSLIB");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
		if (value != null)
			PLILocalCompileSYSLIBMemento.putTextData(value);
		IMemento PLILocalPREPROCESSCICSMemento = (IMemento)PLILocalMemento.createChild("LOCAL-PRE-CICS");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
		if (value != null)
			PLILocalPREPROCESSCICSMemento.putTextData(value);
		IMemento PLILocalPREPROCMemento = (IMemento)PLILocalMemento.createChild("LOCAL-PREPROC");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
		if (value != null)
			PLILocalPREPROCMemento.putTextData(value);
		IMemento PLILocalENVVARMemento = (IMemento)PLILocalMemento.createChild("ENV-VAR");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
		if (value != null)
			PLILocalENVVARMemento.putTextData(value);		
		IMemento PLIContainsEmbeddedSQLMemento = (IMemento)PLILocalMemento.createChild("PLI-EMBEDDED-SQL");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL");
		if (value != null)
			PLIContainsEmbeddedSQLMemento.putTextData(value);				
		IMemento PLIDB2ConnectionMemento = (IMemento)PLILocalMemento.createChild("PLI-DB2CONN");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME");
		if (value != null)
			PLIDB2ConnectionMemento.putTextData(value);				
		IMemento PLIDB2OtherSQLOptionsMemento = (IMemento)PLILocalMemento.createChild("PLI-DB2-OTHERSQLOPTS");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
		if (value != null)
			PLIDB2OtherSQLOptionsMemento.putTextData(value);
		// These eight PLI-LP-* elements are written only by this table overload; the resource
		// overload stops at PLI-DB2-OTHERSQLOPTS.
		IMemento PLILocalPreprocessorNameMemento = (IMemento)PLILocalMemento.createChild("PLI-LP-NAME");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME");
		if (value != null)
			PLILocalPreprocessorNameMemento.putTextData(value);	
		IMemento PLILocalPreprocessorDescMemento = (IMemento)PLILocalMemento.createChild("PLI-LP-DESCRIPTION");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION");
		if (value != null)
			PLILocalPreprocessorDescMemento.putTextData(value);	
		IMemento PLILocalPreprocessorEnvVarsMemento = (IMemento)PLILocalMemento.createChild("PLI-LP-ENVIRONMENT-VARIABLES");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
		if (value != null)
			PLILocalPreprocessorEnvVarsMemento.putTextData(value);
		IMemento PLILocalPreprocessorErrFdbkMemento = (IMemento)PLILocalMemento.createChild("PLI-LP-ERROR-FEEDBACK-IS-ENABLED");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
		if (value != null)
			PLILocalPreprocessorErrFdbkMemento.putTextData(value);
		IMemento PLILocalPreprocessorIsActiveMemento = (IMemento)PLILocalMemento.createChild("PLI-LP-IS-ACTIVE");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE");
		if (value != null)
			PLILocalPreprocessorIsActiveMemento.putTextData(value);	
		IMemento PLILocalPreprocessorOptionsMemento = (IMemento)PLILocalMemento.createChild("PLI-LP-OPTIONS");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS");
		if (value != null)
			PLILocalPreprocessorOptionsMemento.putTextData(value);	
		IMemento PLILocalPreprocessorOutFileMemento = (IMemento)PLILocalMemento.createChild("PLI-LP-OUTPUT-FILENAME");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
		if (value != null)
			PLILocalPreprocessorOutFileMemento.putTextData(value);	
		IMemento PLILocalPreprocessorXMLLocMemento = (IMemento)PLILocalMemento.createChild("PLI-LP-XML-LOCATION");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION");
		if (value != null)
			PLILocalPreprocessorXMLLocMemento.putTextData(value);	
    }
    
    /**
     * Writes only the eight compile settings, matching the resource loader, and passes each value
     * to putTextData without a null test.
     */
    protected void savePLILocalPropertiesState(IMemento sysMemento, IPhysicalResource resource_a) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource_a) ;
		IMemento PLIMemento = (IMemento)sysMemento.getChild("PLI");
		if (PLIMemento==null)
			PLIMemento = (IMemento)sysMemento.createChild("PLI");
        IMemento PLILocalMemento = (IMemento)PLIMemento.createChild("PLI-LOCAL");
		IMemento PLILocalCompileOptionsMemento = (IMemento)PLILocalMemento.createChild("OPTIONS");
		PLILocalCompileOptionsMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"));
		IMemento PLILocalCompileSYSLIBMemento = (IMemento)PLILocalMemento.createChild("SYSLIB");
		PLILocalCompileSYSLIBMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"));
		IMemento PLILocalPREPROCESSCICSMemento = (IMemento)PLILocalMemento.createChild("LOCAL-PRE-CICS");
		PLILocalPREPROCESSCICSMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS"));
		IMemento PLILocalPREPROCMemento = (IMemento)PLILocalMemento.createChild("LOCAL-PREPROC");
		PLILocalPREPROCMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC"));
		IMemento PLILocalENVVARMemento = (IMemento)PLILocalMemento.createChild("ENV-VAR");
		PLILocalENVVARMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES"));		
		IMemento PLIContainsEmbeddedSQLMemento = (IMemento)PLILocalMemento.createChild("PLI-EMBEDDED-SQL");
		PLIContainsEmbeddedSQLMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"));				
		IMemento PLIDB2ConnectionMemento = (IMemento)PLILocalMemento.createChild("PLI-DB2CONN");
		PLIDB2ConnectionMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"));				
		IMemento PLIDB2OtherSQLOptionsMemento = (IMemento)PLILocalMemento.createChild("PLI-DB2-OTHERSQLOPTS");
		PLIDB2OtherSQLOptionsMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"));
    }

    /**
     * Writes all sixteen COBOL-LOCAL children from the table. An unset key leaves its child
     * without text, which reloads as "" or, for the SQL flag, "FALSE".
     */
    protected void saveCOBOLLocalPropertiesState(IMemento sysMemento, Properties properties) {
		// An existing COBOL child of the root is reused because the loader reads only the first
		// COBOL element through getChild.
		IMemento COBOLMemento = (IMemento)sysMemento.getChild("COBOL");
		if (COBOLMemento==null)
			COBOLMemento = (IMemento)sysMemento.createChild("COBOL");
        IMemento COBOLLocalMemento = (IMemento)COBOLMemento.createChild("COBOL-LOCAL");
		IMemento COBOLLocalCompileOptionsMemento = (IMemento)COBOLLocalMemento.createChild("OPTIONS");
		String value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS");
		if (value != null)
			COBOLLocalCompileOptionsMemento.putTextData(value);
		IMemento COBOLLocalCompileSYSLIBMemento = (IMemento)COBOLLocalMemento.createChild("SYSLIB");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
		if (value != null)
			COBOLLocalCompileSYSLIBMemento.putTextData(value);
		IMemento COBOLLocalPREPROCESSCICSMemento = (IMemento)COBOLLocalMemento.createChild("LOCAL-PRE-CICS");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");
		if (value != null)
			COBOLLocalPREPROCESSCICSMemento.putTextData(value);
		IMemento COBOLLocalPREPROCMemento = (IMemento)COBOLLocalMemento.createChild("LOCAL-PREPROC");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");
		if (value != null)
			COBOLLocalPREPROCMemento.putTextData(value);
		IMemento COBOLLocalENVVARMemento = (IMemento)COBOLLocalMemento.createChild("ENV-VAR");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
		if (value != null)
			COBOLLocalENVVARMemento.putTextData(value);		
		IMemento COBOLContainsEmbeddedSQLMemento = (IMemento)COBOLLocalMemento.createChild("COBOL-EMBEDDED-SQL");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
		if (value != null)
			COBOLContainsEmbeddedSQLMemento.putTextData(value);				
		IMemento COBOLDB2ConnectionMemento = (IMemento)COBOLLocalMemento.createChild("COBOL-DB2CONN");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME");
		if (value != null)
			COBOLDB2ConnectionMemento.putTextData(value);				
		IMemento COBOLDB2OtherSQLOptionsMemento = (IMemento)COBOLLocalMemento.createChild("COBOL-DB2-OTHERSQLOPTS");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
		if (value != null)
			COBOLDB2OtherSQLOptionsMemento.putTextData(value);
		IMemento COBOLLocalPreprocessorNameMemento = (IMemento)COBOLLocalMemento.createChild("COBOL-LP-NAME");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME");
		if (value != null)
			COBOLLocalPreprocessorNameMemento.putTextData(value);	
		IMemento COBOLLocalPreprocessorDescMemento = (IMemento)COBOLLocalMemento.createChild("COBOL-LP-DESCRIPTION");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION");
		if (value != null)
			COBOLLocalPreprocessorDescMemento.putTextData(value);	
		IMemento COBOLLocalPreprocessorEnvVarsMemento = (IMemento)COBOLLocalMemento.createChild("COBOL-LP-ENVIRONMENT-VARIABLES");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
		if (value != null)
			COBOLLocalPreprocessorEnvVarsMemento.putTextData(value);
		IMemento COBOLLocalPreprocessorErrFdbkMemento = (IMemento)COBOLLocalMemento.createChild("COBOL-LP-ERROR-FEEDBACK-IS-ENABLED");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
		if (value != null)
			COBOLLocalPreprocessorErrFdbkMemento.putTextData(value);
		IMemento COBOLLocalPreprocessorIsActiveMemento = (IMemento)COBOLLocalMemento.createChild("COBOL-LP-IS-ACTIVE");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE");
		if (value != null)
			COBOLLocalPreprocessorIsActiveMemento.putTextData(value);	
		IMemento COBOLLocalPreprocessorOptionsMemento = (IMemento)COBOLLocalMemento.createChild("COBOL-LP-OPTIONS");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS");
		if (value != null)
			COBOLLocalPreprocessorOptionsMemento.putTextData(value);	
		IMemento COBOLLocalPreprocessorOutFileMemento = (IMemento)COBOLLocalMemento.createChild("COBOL-LP-OUTPUT-FILENAME");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
		if (value != null)
			COBOLLocalPreprocessorOutFileMemento.putTextData(value);	
		IMemento COBOLLocalPreprocessorXMLLocMemento = (IMemento)COBOLLocalMemento.createChild("COBOL-LP-XML-LOCATION");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION");
		if (value != null)
			COBOLLocalPreprocessorXMLLocMemento.putTextData(value);	
    }

    /**
     * Resource counterpart that writes only the eight compile settings, as the resource loader
     * reads them.
     */
    protected void saveCOBOLLocalPropertiesState(IMemento sysMemento, IPhysicalResource resource_a) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource_a) ;
		IMemento COBOLMemento = (IMemento)sysMemento.getChild("COBOL");
		if (COBOLMemento==null)
			COBOLMemento = (IMemento)sysMemento.createChild("COBOL");
        IMemento COBOLLocalMemento = (IMemento)COBOLMemento.createChild("COBOL-LOCAL");
		IMemento COBOLLocalCompileOptionsMemento = (IMemento)COBOLLocalMemento.createChild("OPTIONS");
		COBOLLocalCompileOptionsMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"));
		IMemento COBOLLocalCompileSYSLIBMemento = (IMemento)COBOLLocalMemento.createChild("SYSLIB");
		COBOLLocalCompileSYSLIBMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"));
		IMemento COBOLLocalPREPROCESSCICSMemento = (IMemento)COBOLLocalMemento.createChild("LOCAL-PRE-CICS");
		COBOLLocalPREPROCESSCICSMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"));
		IMemento COBOLLocalPREPROCMemento = (IMemento)COBOLLocalMemento.createChild("LOCAL-PREPROC");
		COBOLLocalPREPROCMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"));
		IMemento COBOLLocalENVVARMemento = (IMemento)COBOLLocalMemento.createChild("ENV-VAR");
		COBOLLocalENVVARMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"));		
		IMemento COBOLContainsEmbeddedSQLMemento = (IMemento)COBOLLocalMemento.createChild("COBOL-EMBEDDED-SQL");
		COBOLContainsEmbeddedSQLMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"));				
		IMemento COBOLDB2ConnectionMemento = (IMemento)COBOLLocalMemento.createChild("COBOL-DB2CONN");
		COBOLDB2ConnectionMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"));				
		IMemento COBOLDB2OtherSQLOptionsMemento = (IMemento)COBOLLocalMemento.createChild("COBOL-DB2-OTHERSQLOPTS");
		COBOLDB2OtherSQLOptionsMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"));
    }
    
    /**
     * Always creates a new LINK child, without first looking for an existing one as the COBOL and
     * PLI savers do. An unset key leaves its child without text.
     */
    protected void saveLinkLocalPropertiesState(IMemento sysMemento, Properties properties) {
    	String value = null;
		IMemento LinkMemento = (IMemento)sysMemento.createChild("LINK");
		IMemento LinkCreateDLLMemento = (IMemento)LinkMemento.createChild("CREATE-DLL");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL");
		if(value != null)
			LinkCreateDLLMemento.putTextData(value);
		IMemento LinkOptionsMemento = (IMemento)LinkMemento.createChild("OPTIONS");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS");
		if(value != null)
			LinkOptionsMemento.putTextData(value);
		IMemento LinkLibOptionsMemento = (IMemento)LinkMemento.createChild("LIB-OPTIONS");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS");
		if(value != null)
			LinkLibOptionsMemento.putTextData(value);
		IMemento LinkCreateEXEMemento = (IMemento)LinkMemento.createChild("CREATE-EXE");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE");
		if(value != null)
			LinkCreateEXEMemento.putTextData(value);
    }    

    /**
     * Resource counterpart of the link saver, passing each value to putTextData unchecked.
     */
    protected void saveLinkLocalPropertiesState(IMemento sysMemento, IPhysicalResource resource_a) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource_a) ;
		IMemento LinkMemento = (IMemento)sysMemento.createChild("LINK");
		IMemento LinkCreateDLLMemento = (IMemento)LinkMemento.createChild("CREATE-DLL");
		LinkCreateDLLMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL"));
		IMemento LinkOptionsMemento = (IMemento)LinkMemento.createChild("OPTIONS");
		LinkOptionsMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS"));
		IMemento LinkLibOptionsMemento = (IMemento)LinkMemento.createChild("LIB-OPTIONS");
		LinkLibOptionsMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS"));
		IMemento LinkCreateEXEMemento = (IMemento)LinkMemento.createChild("CREATE-EXE");
		LinkCreateEXEMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE"));
    }
    
    /**
     * Creates DBCS-LOCAL with both children, adding text only for keys that are set.
     */
    protected void saveDBCSLocalPropertiesState(IMemento sysMemento, Properties properties) {
    	String value = null;
		IMemento dbcsMemento = (IMemento)sysMemento.createChild("DBCS-LOCAL");
		IMemento useSOSIMemento = (IMemento)dbcsMemento.createChild("DBCS-USESOSI");
		value = properties.getProperty("DBCS.USESOSI");
		if(value != null)
			useSOSIMemento.putTextData(value);
		IMemento sosiEncodingMemento = (IMemento)dbcsMemento.createChild("DBCS-SOSIENCODING");
		value = properties.getProperty("DBCS.SOSIENCODING");
		if(value != null)
			sosiEncodingMemento.putTextData(value);
    }    

    /**
     * Resource counterpart of the DBCS saver, passing both values to putTextData unchecked.
     */
    protected void saveDBCSLocalPropertiesState(IMemento sysMemento, IPhysicalResource resource_a) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource_a) ;
		IMemento dbcsMemento = (IMemento)sysMemento.createChild("DBCS-LOCAL");
		IMemento useSOSIMemento = (IMemento)dbcsMemento.createChild("DBCS-USESOSI");
		useSOSIMemento.putTextData(properties.getProperty("DBCS.USESOSI"));
		IMemento sosiEncodingMemento = (IMemento)dbcsMemento.createChild("DBCS-SOSIENCODING");
		sosiEncodingMemento.putTextData(properties.getProperty("DBCS.SOSIENCODING"));
    }
    
	/**
	 * Returns the inherited state file path. While it is null, loadFromXML and storeIntoXML do
	 * nothing.
	 */
	public IPath getStateFilePath() {
		return fStateFilePath;
	}

	/**
	 * @param propertyName_a
	 * 
	 * @return Value of property for the given name.  Only looks at the shared properties
	 *         of the project
	 * 
	 */
	public String getSharedProjectProperty(String propertyName_a) {
		String ret_val = null;
	    // The file is read only when no table exists yet. A table given to the constructor, or
	    // loaded earlier, is used as it is, and later edits to ProjInfo.properties are not seen.
	    if(fProperties == null)
	    {
	    	// The table is created before the load, so a missing or unreadable file still leaves
	    	// an empty table. Every later call then returns null without trying the file again.
	    	fProperties = new Properties();
		    IPath base = PropertiesUtilPlugin.getDefault().getStateLocation();
		    String fileName = new String("ProjInfo.properties"); //$NON-NLS-1$
	        InputStream input = null;
	        try 
	        {
	        	// ProjInfo.properties sits directly in the plugin's state location, not in a
	        	// subproject folder.
	        	input = new FileInputStream(base.append(fileName).toString());
	        	fProperties.load(input);
	        } 
	        catch (FileNotFoundException e) 
	        {
	    		LogUtil.log(IStatus.ERROR, "File " + fileName + " not found in " + base + ".", "com.ibm.ftt.ui.properties.util");
				e.printStackTrace();
	        } 
	        catch (IOException e) 
	        {
	    		LogUtil.log(IStatus.ERROR, "IOException load properties from " + fileName + " in " + base + ".", "com.ibm.ftt.ui.properties.util");
				e.printStackTrace();
	        }
		}
					
		ret_val = fProperties.getProperty( propertyName_a ) ;

		return ret_val ;
	}

	/**
	 * @param projectName_a, subProjectName_a, propertyName_a
	 * 
	 * @return Value of the first property whose key contains the given name.  Only looks at the subproject property file
	 *  of the project
	 * 
	 */
	public String getSubProjectProperty(String projectName_a, String subProjectName_a, String propertyName_a) {
		String ret_val = null;
	    // Unlike getSharedProjectProperty, this loads the file on every call and merges it into
	    // the existing table. The file's entries replace same-named ones and all other entries
	    // remain, so a match can come from an earlier load.
	    if(fProperties == null)
	    {
	    	fProperties = new Properties();
	    }
        IPath base = PropertiesUtilPlugin.getDefault().getStateLocation();
        // For example, project "P" and subproject "S" give "wdz_proj_P_S/S.properties" under the
        // state location.
        String fileName = new String("wdz_proj_" + projectName_a + "_" + subProjectName_a +  "/" + subProjectName_a + ".properties");//$NON-NLS-1$  //$NON-NLS-2$
        InputStream input = null;
        try 
        {
        	input = new FileInputStream(base.append(fileName).toString());
        	fProperties.load(input);
    	
        	Set entrySet = fProperties.entrySet();
        	Iterator it = entrySet.iterator();
        	
        	String value = null;
        	String key   = null;
        	Map.Entry entry = null;
            while (it.hasNext()) {
            	entry = (Map.Entry) it.next();
            	value = (String) entry.getValue();
            	key   = (String) entry.getKey();
            	// A key matches when it contains the name anywhere, so "HLQ" matches "X.HLQ.Y".
            	// Properties is hash-based, so when several keys match, hashing decides which one
            	// is reached first, not the order in the file.
            	if (key.indexOf(propertyName_a) > -1) {
            		ret_val = value;
            		break;
            	}
            }
        } 
        catch (FileNotFoundException e) 
        {
    		LogUtil.log(IStatus.ERROR, "File " + fileName + " not found in " + base + ".", "com.ibm.ftt.ui.properties.util");
			e.printStackTrace();	
        } 
        catch (IOException e) 
        {
    		LogUtil.log(IStatus.ERROR, "IOException load properties from " + fileName + " in " + base + ".", "com.ibm.ftt.ui.properties.util");
			e.printStackTrace();	        
		}
        finally {
        	// Closing happens in finally so a failed load still releases the stream; a close
        	// failure is logged.
        	if (null != input) {
        		try {
                    input.close();
                } catch (IOException ioe) {
            		LogUtil.log(IStatus.ERROR, "IOException closing input stream after loading properties from " + fileName + " in " + base + ".", "com.ibm.ftt.ui.properties.util", ioe);
                }
        	}
        }
		return ret_val ;
	}	
	
	/**
	 * Replaces the system short name in the subproject xml files.
	 * @param newSystemShortNames The new short names, separated by ';'
	 * @param systemShortNames The old short names, separated by ';'
	 */
	public void updateSubprojectXMLFiles(String newSystemShortNames, String systemShortNames) {
        // Looks one directory level below the state location. Every .xml file inside each
        // immediate subdirectory is processed; top-level files and deeper folders are not visited.
        File fileLoc = PropertiesUtilPlugin.getDefault().getStateLocation().toFile();
        File[] files = fileLoc.listFiles();
        for (int i = 0; i < files.length; ++i) {
            if (files[i].isDirectory()) {
                // The filter checks only the name ending, so resource info files ending in
                // "_ri.xml" are passed along too. They stay unchanged unless they contain a
                // SUBPROJECT child.
                File[] subprojectsXML = files[i].listFiles(new FilenameFilter() {
                    public boolean accept(File f, String s) {
                        return s.endsWith(".xml"); //$NON-NLS-1$
                    }
                });
                for (int f = 0; f < subprojectsXML.length; ++f) {
    				processSubprojectsXML(subprojectsXML[f], newSystemShortNames, systemShortNames);
                }
            }
        }
	}
	
    /**
     * Read the xml file and update the shortname in subproject xml file
     * @param file
     * @param newSystemShortNames
     * @param systemShortNames
     */
    private void processSubprojectsXML(File file, String newSystemShortNames, String systemShortNames){
        // Rewrites the system short name of one exported subproject file in place, mapping it
        // through getNewShortName.
        boolean changedValue = false;
        XMLMemento projectStructureMemento = null;
        IMemento subprojectMemento = null;
		IMemento systemMemento = null;
		IMemento systemNameMemento = null;
        try {
			FileReader in = new FileReader(file);
			Reader reader = new BufferedReader(in);
            projectStructureMemento = XMLMemento.createReadRoot(reader);
            
            // These files nest SUBPROJECT under the root, with SYSTEM-NAME inside a SYSTEM
            // element. The state file of loadFromXML is different: its root is SUBPROJECT and
            // SYSTEM-NAME sits directly under it.
            subprojectMemento = projectStructureMemento.getChild("SUBPROJECT");
            if (subprojectMemento != null) {
            systemMemento = subprojectMemento.getChild("SYSTEM");
            if (systemMemento != null) {
            	systemNameMemento = systemMemento.getChild("SYSTEM-NAME");
		        if (systemNameMemento != null) {
	            	String sName = systemNameMemento.getTextData();
	            	// The mapped name replaces the element's text; getNewShortName describes how
	            	// old and new names are paired.
	            	String newsName = getNewShortName(sName, newSystemShortNames, systemShortNames);
	            	systemNameMemento.putTextData(newsName);
	                changedValue = true;
	            }
            }
            }
            
	            // The file is rewritten whenever a SYSTEM-NAME element was found, even if the
	            // mapped name equals the old one.
	            if (changedValue) {
            	FileWriter outWriter = new FileWriter(file);
            	Writer writer = new BufferedWriter(outWriter);
           	projectStructureMemento.save(writer);
        	}
        } catch (IOException ioe) {
        	// Read, parse and write failures are printed and logged. The method returns, and the
        	// loop in updateSubprojectXMLFiles goes on with the next file.
        	System.out.println("IOException parsing the projects.xml file " + ioe.getMessage());
    		LogUtil.log(IStatus.ERROR, "IOException parsing the projects.xml file " + ioe.getMessage(), "com.ibm.ftt.ui.properties.util", ioe);
			return;
		} catch (WorkbenchException we) {
			System.out.println("WorkbenchException parsing the projects.xml file " + we.getMessage());
    		LogUtil.log(IStatus.ERROR, "WorkbenchException parsing the projects.xml file " + we.getMessage(), "com.ibm.ftt.ui.properties.util", we);
			return;
		}
    }		

    /**
     * Pairs the two ';'-separated lists by position and returns the new name at the position where
     * the old list matches name_a, ignoring case. For example, old "SYSA;SYSB" and new "SYS1;SYS2"
     * with name "sysb" match at the second position and return "SYS2". A name found in no position
     * returns null, and so does a null name_a, since equalsIgnoreCase(null) is false.
     */
    public String getNewShortName(String name_a, String newSystemShortNames_a, String systemShortNames_a){

        // StringTokenizer skips empty tokens, so "A;;B" counts as two names; both lists are split
        // by the same rule.
        StringTokenizer st = new StringTokenizer(systemShortNames_a, ";");
    	StringTokenizer stnew = new StringTokenizer(newSystemShortNames_a, ";");
    	String token;
    	String newToken ;
        
        while (st.hasMoreTokens()) {
	       	token = st.nextToken(); 
	       	// A token is taken from the new list on every step, so the new list must hold at least
	       	// as many names as the old one up to the match; otherwise nextToken throws
	       	// NoSuchElementException.
	       	newToken = stnew.nextToken(); 
	        
	        if (token.equalsIgnoreCase(name_a)) {
	        	return newToken;
	        }
       }
       return null;
	}
	
	/**
	 * Same one-level walk as updateSubprojectXMLFiles, but over files ending in ".properties".
	 */
	public void updateShortNameInSubprojectPropertiesFiles(String newSystemShortNames, String systemShortNames) {
        File fileLoc = PropertiesUtilPlugin.getDefault().getStateLocation().toFile();
        File[] files = fileLoc.listFiles();

        for (int i = 0; i < files.length; ++i) {
            if (files[i].isDirectory()) {
                File[] subprojectsProperties = files[i].listFiles(new FilenameFilter() {
                    public boolean accept(File f, String s) {
                        return s.endsWith(".properties"); //$NON-NLS-1$
                    }
                });
                for (int f = 0; f < subprojectsProperties.length; ++f) {
					processShortNameInSubprojectsProperties(subprojectsProperties[f], newSystemShortNames, systemShortNames);
			}
		}
	}
	}
 		
	/**
	 * Maps the value of every key containing SYSTEM.SHORTNAME through getNewShortName and stores
	 * the file again if any value changed. The local table shadows the fProperties field, so the
	 * instance's own table is not touched.
	 */
	private void processShortNameInSubprojectsProperties(File file, String newSystemShortNames, String systemShortNames){
		
		Properties fProperties = new Properties();
    	boolean changedProperties = false;
          
		try {
	    	InputStream input = new FileInputStream(file);
			fProperties.load(input);
        	
	    	Set entrySet = fProperties.entrySet();
	    	Iterator it = entrySet.iterator();
	    	
	    	String value = null;
	    	String key   = null;
	    	Map.Entry entry = null;
	        while (it.hasNext()) {
	        	entry = (Map.Entry) it.next();
	        	value = (String) entry.getValue();
	        	key   = (String) entry.getKey();
	        	// Keys such as "X.SYSTEM.SHORTNAME" match as well as the bare key.
	        	if (key.indexOf("SYSTEM.SHORTNAME") > -1) {
	        		String newsName = getNewShortName(value, newSystemShortNames, systemShortNames); // from oldsystem to newsystem
	        		value = newsName;
	        		if (value != null) {
			        	// setProperty on an existing key only replaces its value, so no entry is
			        	// added while the entry set is being walked.
			        	fProperties.setProperty(key, value);
						changedProperties = true;
					}
					else {
			    		// A name that does not map keeps its old value and is only traced.
			    		Trace.trace(this, "com.ibm.ftt.resources.core", 3, " PBProjectPropertiesUtil#processShortNameInSubprojectsProperties(): new short name is null, skipped updating properties.");
					}				
	        	}
	        }
	        
		} catch (IOException ioe) {
			LogUtil.log(IStatus.ERROR, "IOException reading the logical properties file " + ioe.getMessage(), "com.ibm.ftt.ui.properties.util", ioe);		
		}
		
		try {
			// Written only when some value changed; store rewrites the whole file from the table,
			// with no header comment.
			if (changedProperties) {
				OutputStream output = new FileOutputStream(file);
      
		        fProperties.store(output, null);
			}
		} catch (IOException ioe) {
			LogUtil.log(IStatus.ERROR, "IOException writing the logical properties file " + ioe.getMessage(), "com.ibm.ftt.ui.properties.util", ioe);		
		}
	}

 	/**
 	 * Returns false as soon as any registered logical project has the same name, ignoring case, so
 	 * "Demo" is taken if "DEMO" exists. An empty registry leaves the result true.
 	 */
 	public boolean projectNameUnique(String name) {
		boolean ret = true;
		LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		Object[] projects = registry.getProjects();
		ILogicalProject p = null;
		for (int i=0; i<projects.length; i++) {
			p = (ILogicalProject)projects[i];
			if (p.getName().equalsIgnoreCase(name)) {
				ret = false;
				break;
			}
		}
		return ret;
	}
	/**
	 * 
	 * @param newProjectName The new name of the imported project
	 * @param oldProjectName The old name of the project at export
	 */
	public void renameUnzippedFiles(File src, String oldProjectName, String newProjectName) {
		// A null src starts the walk at the state location; recursive calls always pass a child.
		if (src == null) {
			src = PropertiesUtilPlugin.getDefault().getStateLocation().toFile();
		}

		// Name and path are captured before any renaming, so the steps below work on the old path.
		String srcName = src.getName();
		String srcPath = src.getPath();

		try {
			if (src.isFile()) {
				// A file is renamed when its name starts with the old project name. The last
				// occurrence of that name in the full path is replaced, and it lies in the file
				// name, though not always at its start. For example, ".../d/OLD.properties" with
				// OLD to NEW becomes ".../d/NEW.properties".
				if (srcName.startsWith(oldProjectName)) {
					int last = srcPath.lastIndexOf(oldProjectName);
					String newFilePath = srcPath.substring(0, last) + newProjectName + srcPath.substring(last + oldProjectName.length());

					src.renameTo(new File(newFilePath));
				}		
                return;
            } else if (src.isDirectory()) {
               	// Children are handled first because their paths still contain this directory's
               	// old name. Renaming the directory first would leave those paths pointing nowhere.
               	File[] children = src.listFiles();
                for (int i = 0; i < children.length; ++i) {
                	renameUnzippedFiles(children[i],oldProjectName,newProjectName);
                }
				// A directory is renamed when its name merely contains the old name. The position
				// comes from computeIndexOfProjectNameInDirectory, so the project part of
				// wdz_proj_<project>_<subproject> is replaced and the subproject part is not.
				if (srcName.indexOf(oldProjectName) > -1) {
					int last = computeIndexOfProjectNameInDirectory(srcPath, oldProjectName);
					// if it's not found, don't rename it
					if (last == -1) {
						// With no position found, the directory keeps its name.
						return;
					}
					String newFilePath = srcPath.substring(0, last) + newProjectName + srcPath.substring(last + oldProjectName.length());
					// Unlike the file case, a failed directory rename is logged.
					boolean renameSucceeded = src.renameTo(new File(newFilePath));
					if (!renameSucceeded) {
						LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.properties.util.PBProjectPropertiesUtil#renameUnzippedFiles: Failed to rename unzipped file: " + srcPath, "com.ibm.ftt.ui.properties.util");
					}
				}
            }
		}
		catch (Exception ex) {
			// Each recursion level catches its own exceptions, so a failure in one child is logged
			// there and the parent goes on with its other children.
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.properties.util.PBProjectPropertiesUtil#renameUnzippedFiles: Failed to rename an unzipped file.", "com.ibm.ftt.ui.properties.util", ex);
		}
	}

	/**
	 * Example: the path "/s/wdz_proj_P_S" has its last separator at 2, so the search starts at 2 +
	 * 9 + 1 = 12, just after the prefix. It finds "P" there even if "P" also appears earlier in
	 * the path.
	 */
	private int computeIndexOfProjectNameInDirectory(String path_a, String oldProjectName_a) {
		// The pattern is wdz_proj_<project>_<subproject>/<subproject>, so look for the project name
		// after the prefix of the last path segment
		int start = 0;
		// The prefix test looks anywhere in the path, but the start is computed from the last
		// separator, so the prefix is assumed to begin the last segment.
		if (path_a.lastIndexOf("wdz_proj_") > -1) {
			start = path_a.lastIndexOf(File.separator);
			start = start + "wdz_proj_".length() + 1;
		}
		else {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.properties.util.PBProjectPropertiesUtil#computeIndexOfProjectNameInDirectory: Did not find expected project prefix in directory name.", "com.ibm.ftt.ui.properties.util");
			// Without the prefix, the first occurrence anywhere in the path is used, after the
			// failure is logged.
			return path_a.indexOf(oldProjectName_a);
		}

		return path_a.indexOf(oldProjectName_a, start);
	}
	
	/**
	 * Copies src to dest recursively and returns false at the first failure. A null src defaults
	 * to the state location and a null dest to the workspace root, so copy(null, null) copies the
	 * unzipped data into the workspace tree. Children land in dest under their own names.
	 */
	public boolean copy(File src, File dest)
	{
		boolean retVal = true;
		if (src == null) {
			src = PropertiesUtilPlugin.getDefault().getStateLocation().toFile();
		}
		if (dest == null) {
			dest = ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile();
		}
		
		try {
			if (src.isFile()) {
				BufferedInputStream input = new BufferedInputStream(new FileInputStream(src));	
				// The output stream is opened before the emptiness check, so an empty source still
				// produces an empty dest file.
				BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(dest));
				if (input.available() != 0) {
					int ch;
					// Copies one byte at a time through the buffered streams.
					while ((ch = input.read()) != (-1)) {
						output.write(ch);
					}
					input.close();
					output.close();
				}
			} else if (src.isDirectory()) {
				if (!dest.exists()) {
					// When the directory cannot be made, false is recorded but the children are
					// still tried, and the first one that fails ends the copy.
					if (!dest.mkdirs()) {
						LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.properties.util.PBProjectPropertiesUtil#copy(File,File,IProgressMonitor): Could not create directory " + dest.toString(), "com.ibm.ftt.ui.properties.util");
						retVal = false;
					}
				}

            	File[] children = src.listFiles();
            	for (int i = 0; i < children.length; ++i) {
                	// The first failing child stops the loop, so later siblings are not copied.
                	if (! copy(children[i], new File(dest, children[i].getName()))) {
                		retVal = false;
                    	return retVal;
                	}
            	}
			} else {
				// Reached when src is neither a file nor a directory, for instance a path that
				// does not exist.
				LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.properties.util.PBProjectPropertiesUtil#copy(File,File,IProgressMonitor): Unknown source type or directory " + dest.toString() + " already exists.", "com.ibm.ftt.ui.properties.util");
				retVal = false;
			}
		}
		
		catch (IOException ex) {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.properties.util.PBProjectPropertiesUtil#copy(File,File,IProgressMonitor): Failed to copy " + src.toString() + " to " + dest.toString(), "com.ibm.ftt.ui.properties.util", ex);
			retVal = false;
		}
		
		return retVal;
	}		

	/**
	 * Create the sub projects in the workspace before moving the folders and files 
	 * @param names_a The subproject names of the logical project
	 * @param newProjectName_a The new name of the imported project
	 */
	public void createSubProjects(String names_a, String newProjectName_a) {
		String subprojectname = null;
        // Example: names "A;B" with project "P" create workspace projects "wdz_proj_P_A" and
        // "wdz_proj_P_B". Empty tokens are skipped by StringTokenizer.
        StringTokenizer st = new StringTokenizer(names_a, ";");
        while(st.hasMoreTokens()) {
	        subprojectname = st.nextToken();
			
	 		// persistent subproject
	        IWorkspace workspace = ResourcesPlugin.getWorkspace() ;
	        // The name follows the wdz_proj_<project>_<subproject> pattern that
	        // getSubProjectProperty and computeIndexOfProjectNameInDirectory rely on.
	        IProject persistentProject = workspace.getRoot().getProject("wdz_proj_" + newProjectName_a + "_" + subprojectname);
	        IProjectDescription description = workspace.newProjectDescription(persistentProject.getName()); 
			// A null location puts the project in the default location inside the workspace.
			description.setLocation(null);
	        String[] natures = new String[1];
	        natures[0] = "com.ibm.ftt.ui.views.project.navigator.remotesubproject";
	        description.setNatureIds(natures);   
	        // Each project stores its subproject name as a persistent property whose key's local
	        // name is also the subproject name.
	        QualifiedName qname = new QualifiedName("com.ibm.ftt.projects.core", subprojectname);
	        try { 
				// create must come before open, and setPersistentProperty needs an open project. A
				// CoreException at any step is logged and the loop goes on with the next name.
				persistentProject.create(description, null);
	            persistentProject.open(null);
	            persistentProject.setPersistentProperty(qname, subprojectname);
	        } catch (CoreException ce) {
	    		LogUtil.log(IStatus.ERROR, "ZOSSubProjectFactoryImpl.createSubProject() - Caught exception attempting to create IProject: "+ce, "com.ibm.ftt.ui.properties.util", ce);
	        }
        }
	}	
	
	/**
	 * Deletes src and everything under it, defaulting to the state location. Directory contents go
	 * first because File.delete removes only empty directories.
	 */
	public void deleteTheUnzippedFiles(File src){
		File realSrc = PropertiesUtilPlugin.getDefault().getStateLocation().toFile();
		if (src == null) {
			src = PropertiesUtilPlugin.getDefault().getStateLocation().toFile();
		}

		try {
			if (src.isFile())
				src.delete();
			else if (src.isDirectory()) {

               	// The listing is taken before any deletion, so each child is visited once.
               	File[] children = src.listFiles();
                for (int i = 0; i < children.length; ++i)
                	deleteTheUnzippedFiles(children[i]);
                
                // A directory named like the state location, ignoring case, is emptied but kept;
                // that is how the state location survives a call with null.
                if (!( src.getName().equalsIgnoreCase(realSrc.getName()) ))
                	src.delete();
                
            }
		} catch (Exception ex) {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.properties.util.PBProjectPropertiesUtil#deleteTheUnzippedFiles(): Failed to delete " + src.toString(), "com.ibm.ftt.ui.properties.util", ex);
		}
	}
	
	/**
	 * Same one-level walk over ".properties" files as the short-name update, this time rewriting
	 * the project name.
	 */
	public void updateProjectNameInSubprojectPropertiesFiles(String newProjectName, String exportedProjectName) {
        File fileLoc = PropertiesUtilPlugin.getDefault().getStateLocation().toFile();
        File[] files = fileLoc.listFiles();

        for (int i = 0; i < files.length; ++i) {
            if (files[i].isDirectory()) {
                File[] subprojectsProperties = files[i].listFiles(new FilenameFilter() {
                    public boolean accept(File f, String s_a) {
                        return s_a.endsWith(".properties");
                    }
                });
                for (int f = 0; f < subprojectsProperties.length; ++f) {
					processProjectNameInSubprojectsProperties(subprojectsProperties[f],newProjectName,exportedProjectName);
 				}
			}
		}
	}		
    /**
     * Read the properties file and replace the exported project name in the keys of the subproject properties file.
     * Only the entries whose key contains the exported project name are written back.
     * @param file
     * @param newProjectName
     * @param exportedProjectName
     */
	private void processProjectNameInSubprojectsProperties(File file, String newProjectName, String exportedProjectName){

		// The local table shadows the fProperties field, so the instance's own table is left
		// alone.
		Properties fProperties = new Properties();
		// A second, empty table receives only the renamed entries, and that table is what gets
		// stored.
		Properties newfProperties = new Properties();
    	boolean changedProperties = false;
          
		try {
	    	InputStream input = new FileInputStream(file);
			fProperties.load(input);
        	
	    	// Every matching entry is copied, so the hash-based iteration order does not change
	    	// the result.
	    	Set entrySet = fProperties.entrySet();
	    	Iterator it = entrySet.iterator();
	    	
	    	String value = null;
	    	String key   = null;
	    	Map.Entry entry = null;
	        while (it.hasNext()) {
	        	entry = (Map.Entry) it.next();
	        	value = (String) entry.getValue();
	        	key   = (String) entry.getKey();
	        	String newKey = key ;
	        	String newValue = value ;
	        	// Entries whose key lacks the exported name are not copied into the new table, so
	        	// they are gone from the file once it is stored.
	        	if (key.indexOf(exportedProjectName) > -1) {
					// String.replace swaps every literal occurrence: key "OLD.SYSTEM" with value
					// "OLD/x" becomes "NEW.SYSTEM" = "NEW/x". A value is changed only when its key
					// matched.
					newKey = key.replace(exportedProjectName,newProjectName);
					if (value.indexOf(exportedProjectName) > -1) {
						newValue = value.replace(exportedProjectName, newProjectName);
					}
	            	// If two old keys map to the same new key, the entry seen later wins.
	            	newfProperties.setProperty(newKey, newValue);
			        changedProperties = true;
				}
	        }
		} catch (IOException ioe) {
			System.out.println("IOException reading the logical properties file " + ioe.getMessage());
			LogUtil.log(IStatus.ERROR, "IOException reading the logical properties file " + ioe.getMessage(), "com.ibm.ftt.ui.properties.util", ioe);		
		}
		
		try {
			// The file is replaced only if at least one key matched; otherwise it stays as it was.
			if (changedProperties) {
				OutputStream output = new FileOutputStream(file);
      
		        newfProperties.store(output, null);
			}
		} catch (IOException ioe) {
			System.out.println("IOException writing the logical properties file " + ioe.getMessage());
			LogUtil.log(IStatus.ERROR, "IOException writing the logical properties file " + ioe.getMessage(), "com.ibm.ftt.ui.properties.util", ioe);		
		}
	}
	
	/**
	 * Updates the resource paths in the subproject resource info files to the new project name.
	 */
	public void updateSubprojectResourceInfoFiles(String newProjectName_a) {
		// Same one-level walk as the other update methods, picking files ending in "_ri.xml".
		File fileLoc = PropertiesUtilPlugin.getDefault().getStateLocation().toFile();
        File[] files = fileLoc.listFiles();

        for (int i = 0; i < files.length; ++i) {
            if (files[i].isDirectory()) {
                File[] resourceInfosXML = files[i].listFiles(new FilenameFilter() {
                    public boolean accept(File f, String s_a) {
                        return s_a.endsWith("_ri.xml");
                    }
                });
                for (int f = 0; f < resourceInfosXML.length; ++f) {
					processResourceInfoXML(resourceInfosXML[f],newProjectName_a);
 				}
			}
		}
	}
	
	/**
	 * 
	 * @param file_a The resource info file to update
	 * @param newProjectName_a The new name of the imported project
	 */
	public void processResourceInfoXML(File file_a, String newProjectName_a) {
        // Rewrites the NAME text of each RESOURCE child of the root so that its first path segment
        // becomes the new project name. The file is saved afterwards even when it has no RESOURCE
        // child.
        XMLMemento resourcesMemento = null;
        IMemento resourceMemento = null;
        IMemento nameMemento = null;
        try {
			FileReader in = new FileReader(file_a);
			Reader reader = new BufferedReader(in);
            resourcesMemento = (XMLMemento)XMLMemento.createReadRoot(reader);
            
            // getChildren returns only the RESOURCE elements directly under the root; nested ones
            // are not visited.
            IMemento[] resourceMementos = resourcesMemento.getChildren("RESOURCE");
            if (resourceMementos != null) {
            	for (IMemento im : resourceMementos) {
            		resourceMemento = im;
            		// Each RESOURCE is expected to have a NAME child whose text contains '/', as
            		// getNewPath requires.
            		nameMemento = resourceMemento.getChild("NAME");
            		String path = nameMemento.getTextData();
            		String newPath = getNewPath(path, newProjectName_a);
            		nameMemento.putTextData(newPath);
            	}
            }

           	// The save follows the loop whether or not any NAME changed.
           	FileWriter outWriter = new FileWriter(file_a);
           	Writer writer = new BufferedWriter(outWriter);
           	resourcesMemento.save(writer);	    	
        } catch (IOException ioe) {
        	System.out.println("IOException parsing the subproject resource info file " + ioe.getMessage());
    		LogUtil.log(IStatus.ERROR, "IOException parsing the subproject resource info file " + ioe.getMessage(), "com.ibm.ftt.ui.properties.util", ioe);
			return;
		} catch (WorkbenchException we) {
			System.out.println("WorkbenchException parsing the subproject resource info file " + we.getMessage());
    		LogUtil.log(IStatus.ERROR, "WorkbenchException parsing the subproject resource info file " + we.getMessage(), "com.ibm.ftt.ui.properties.util", we);
			return;
		}
    }
	
    /**
     * Replaces everything before the first '/' with the new project name, so "OLD/S/file.cbl" with
     * "NEW" gives "NEW/S/file.cbl". The path must contain a '/', because indexOf returns -1
     * otherwise and substring(-1) throws.
     */
    private String getNewPath(String oldPath_a, String newProject_a){
        String newPath = null;
        int index = 0;
        
        index = oldPath_a.indexOf('/');
       	newPath = newProject_a + oldPath_a.substring(index);
       	
       	return newPath;
    }
	
	/**
	 * Runs createPropertyGroupForSubproject on every .xml file one level below the state location.
	 * When the new and old names are equal, null is passed on, so each subproject keeps the full
	 * path read from its file and the path is not rebuilt.
	 */
	public void createPropertyGroupsIfNeeded(String newProjectname, String oldProjectName) {
        File fileLoc = PropertiesUtilPlugin.getDefault().getStateLocation().toFile();
        
        if (newProjectname.equals(oldProjectName)) {
        	newProjectname=null;
        }
        File[] files = fileLoc.listFiles();
        for (int i = 0; i < files.length; ++i) {
            if (files[i].isDirectory()) {
                File[] subprojectsXML = files[i].listFiles(new FilenameFilter() {
                    public boolean accept(File f, String s_a) {
                        return s_a.endsWith(".xml");
                    }
                });
                for (int f = 0; f < subprojectsXML.length; ++f) {
            		createPropertyGroupForSubproject(subprojectsXML[f],newProjectname);
                }
            }
        }		
	}

	/**
	 * These three fields are filled by needsMigrating from the most recent subproject file and
	 * read by createPropertyGroupForSubproject. They are not cleared between files, so a file that
	 * lacks an element keeps the previous file's value.
	 */
	private String system = null;
	private String subprojectName =null;
	private String subprojectFullPath = null;
	
	/*
	 * Migrates the MVS subproject properties of the given subproject xml file
	 * when its version requires it.
	 */
	public void createPropertyGroupForSubproject(File subproject, String newProjectName) {
		// needsMigrating must run first. Besides testing the version, it fills subprojectName,
		// subprojectFullPath and system, which are read below.
		if (!needsMigrating(subproject)) {
			return;
		}
		if (newProjectName != null) {
			// Example: new project "NEW" and subproject "S" give the full path "NEW/S", replacing
			// the path read from the file.
			subprojectFullPath = newProjectName + "/" + subprojectName;
		}
		// The migration works on the directory that holds the XML file, not on the file itself.
		File subprojectDir = subproject.getParentFile();
		MigrateMVSSubprojectProperties m = new MigrateMVSSubprojectProperties(subprojectDir, subprojectName, subprojectFullPath, system);
		m.migrate();
	}

	/*
	 * Reads the subproject name, full path and system from the subproject xml file
	 * and tells whether its version is other than 7.5.0.0.
	 */
	public boolean needsMigrating(File subproject) {
		XMLMemento projectStructureMemento = null;
		IMemento versionMemento = null;
		IMemento subprojectMemento = null;
		try {
			FileReader in = new FileReader(subproject);
			Reader reader = new BufferedReader(in);
			projectStructureMemento = XMLMemento.createReadRoot(reader);
			// WSED-VERSION is looked up on the root, beside SUBPROJECT, not inside it.
			versionMemento = projectStructureMemento.getChild("WSED-VERSION");
			subprojectMemento = projectStructureMemento.getChild("SUBPROJECT");
			// Names are read before the version check, so the fields are filled even when the
			// method then returns false.
			if (subprojectMemento != null) {
				IMemento subprojectNameMemento = subprojectMemento.getChild("SUBPROJECT-NAME");
				if (subprojectNameMemento != null) {
					subprojectName = subprojectNameMemento.getTextData();
				}
				IMemento subprojectPathMemento = subprojectMemento.getChild("SUBPROJECT-FULL-PATH");
				if (subprojectPathMemento != null) {
					subprojectFullPath = subprojectPathMemento.getTextData();
				}
				IMemento systemMemento = subprojectMemento.getChild("SYSTEM");
				if (systemMemento != null) {
					IMemento systemNameMemento = systemMemento.getChild("SYSTEM-NAME");
					if (systemNameMemento != null) {
						system = systemNameMemento.getTextData();
					}
				}
			}
			// A file without a SUBPROJECT or WSED-VERSION element is not migrated.
			if (subprojectMemento == null || versionMemento == null) {
				return false;
			}
			String version = versionMemento.getTextData();
			return !"7.5.0.0".equals(version);
		} catch (IOException ioe) {
			// A read or parse failure counts as no migration needed; it is printed and logged.
			System.out.println("IOException parsing the projects.xml file " + ioe.getMessage());
			LogUtil.log(IStatus.ERROR, "IOException parsing the projects.xml file " + ioe.getMessage(), "com.ibm.ftt.ui.properties.util", ioe);
			return false;
		} catch (WorkbenchException we) {
			System.out.println("WorkbenchException parsing the projects.xml file " + we.getMessage());
			LogUtil.log(IStatus.ERROR, "WorkbenchException parsing the projects.xml file " + we.getMessage(), "com.ibm.ftt.ui.properties.util", we);
			return false;
		}
	}

}
