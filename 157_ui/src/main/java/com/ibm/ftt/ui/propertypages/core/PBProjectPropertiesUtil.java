/*
 * Reads, writes and rewrites the stored settings of MVS and local subprojects, which are kept as
 * XML memento files and .properties files under the plug-in state location. loadFromXML and
 * storeIntoXML map between one XML tree and a target: the Properties given to the constructor or,
 * when that is null, the resource properties of fResource. fLocal picks the remote or the local
 * element layout, and each section of the tree goes through a pair of overloaded load or save
 * helpers, one for each kind of target. Public helpers support importing an archive: unzip it into
 * the state location, rename and rewrite the unpacked files for a new project name or new system
 * short names, copy the tree into the workspace location, create the subproject projects and
 * delete the unpacked files. Load problems are recorded in fInvalidZOSXMLException rather than
 * thrown, and file errors elsewhere are logged and swallowed.
 */
package com.ibm.ftt.ui.propertypages.core;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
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
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

/**
 * fStateFilePath, fInvalidZOSXMLException, InvalidZOSXMLException and the job, language, remote
 * link, entry point, runtime and added-steps helpers used below are inherited, since this class
 * does not declare them.
 */
public class PBProjectPropertiesUtil extends PBObjectProperties {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2017 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Chooses the element layout for both loading and storing: false expects and writes
	 * SYSTEM-NAME, HLQ and the remote sections, and true expects no SYSTEM-NAME and uses the
	 * link-local and DBCS sections.
	 */
	protected boolean fLocal = false;

	/**
	 * Target used by loadFromXML and storeIntoXML only when fProperties is null; its settings are
	 * reached through ResourcePropertiesManager.
	 */
	protected IPhysicalResource fResource;

	Object selection = null;

	/**
	 * When non-null, this is the load and store target and takes priority over fResource.
	 * getSharedProjectProperty and getSubProjectProperty also fill it, so calling them first makes
	 * later loads take the Properties branch.
	 */
	Properties fProperties = null;

	/**
	 * These three fields are set as a side effect of needsMigrating and read by
	 * createPropertyGroupForSubproject, so they hold the values of the last subproject file that
	 * was parsed.
	 */
	private String subprojectName;
	private String subprojectFullPath;
	private String system;

	/**
	 * Constructor.
	 */
	public PBProjectPropertiesUtil(Properties properties,
			IPhysicalResource resource) {
		// Either argument may be null; the load and store paths test fProperties first and fall
		// back to fResource.
		fProperties = properties;
		fResource = resource;
	}

	public PBProjectPropertiesUtil(Properties properties,
			IPhysicalResource resource, boolean local) {
		this(properties, resource);
		// fLocal is assigned after delegating, so the two-argument constructor always leaves the
		// remote layout (false).
		fLocal = local;
	}

	public PBProjectPropertiesUtil() {
		// Both targets stay null here, so loadFromXML parses the file but stores nothing, and
		// storeIntoXML writes only the version and project type unless getSharedProjectProperty or
		// getSubProjectProperty fills fProperties first.
		super();
	}

	/**
	 * This method is used to unzip the file when importing an MVS Project
	 */
	public void unzipTheFile(IPath zipFilePath) {
		IPath destDir = null;
		ZipFile zipFile = null;
		// ZipException extends IOException, so its handler has to come first to be reachable.
		// Neither handler rethrows, which means a caller sees no difference between a failed unzip
		// and a successful one.
		try {
			zipFile = new ZipFile(zipFilePath.toFile());
			// Entries are unpacked into the plug-in state location, which is the same directory
			// that the rename, update, copy and delete helpers below scan.
			destDir = PropertiesUtilPlugin.getDefault().getStateLocation();
			importFilesFromZip(zipFile, destDir);
		} catch (ZipException ze) {
			LogUtil.log(IStatus.ERROR, " PBProjectPropertiesUtil::unzipTheFile -- ZipException attempting to unzip the file " + ze.toString() + ".","com.ibm.ftt.ui.properties.util",ze);
			ze.printStackTrace();
		} catch (IOException ioe) {
			LogUtil.log(IStatus.ERROR, " PBProjectPropertiesUtil::unzipTheFile -- IOException attempting to unzip the file " + ioe.toString() + ".","com.ibm.ftt.ui.properties.util",ioe);
			ioe.printStackTrace();
		}
	}

	/**
	 * This method is used to import files from a zip.
	 */
	private void importFilesFromZip(ZipFile srcZipFile, IPath destDir) {
		ZipEntry currentEntry;
		// The loop runs over all entries, files and directory entries alike; a failure on one
		// entry is logged and the loop moves on to the next.
		Enumeration<ZipEntry> zipenum = (Enumeration<ZipEntry>)srcZipFile.entries();
		// The host separator decides which slash entry names are converted to below.
		String fs = System.getProperty("file.separator");
		while (zipenum.hasMoreElements()) {
			currentEntry = zipenum.nextElement();

			try {
				// The stream is opened before the name checks, so the rejected-entry path has to
				// close it itself.
				InputStream is = srcZipFile.getInputStream(currentEntry);
				String fn = currentEntry.getName();

				// A drive prefix is removed by skipping the colon and the one character after it.
				// For example, "C:\proj\a.xml" has the colon at index 1, so substring(3) leaves
				// "proj\a.xml".
				int pos = fn.indexOf(':');
				if (pos > -1)
					fn = fn.substring(pos + 2); // Skip disk name and :/ or :\

				// Both slash styles are turned into the host separator. On a Unix host
				// "proj\a.xml" becomes "proj/a.xml", and on Windows "proj/a.xml" becomes
				// "proj\a.xml".
				if (fs.indexOf("\\") != -1) {
					fn = fn.replace('/', '\\');
				} else {
					fn = fn.replace('\\', '/');
				}

				// The check runs after drive stripping and slash conversion, so a ".." segment is
				// caught whichever slash the archive used, and such an entry is never written
				// under the state location.
				if (hasParentSegment(fn)) {
					is.close();
					LogUtil.log(IStatus.ERROR, "Skipping entry " + currentEntry.getName() + " in " + srcZipFile.getName() + " that points outside of " + destDir.toOSString() + ".","com.ibm.ftt.ui.properties.util");
					continue;
				}

				// The entry name is appended after the state location path, with the host
				// separator between them.
				String newFile = destDir.toOSString() + File.separator + fn;
				File outFile = new File(newFile);

				// Only names that contain a separator need a parent directory. mkdirs may create
				// several levels at once, but only the innermost directory is registered for
				// deletion on exit. It is registered before the files inside it, and deleteOnExit
				// removes entries in reverse order of registration.
				if (fn.indexOf(java.io.File.separator) != -1) {
					File directory = new File(newFile.substring(0, newFile
							.lastIndexOf(java.io.File.separator)));
					if (!directory.exists()) {
						directory.mkdirs();
						directory.deleteOnExit();
					}
				}

				// An existing file is neither recreated nor registered again; the FileOutputStream
				// below truncates it and overwrites it with the entry's bytes.
				if (!outFile.exists()) {
					outFile.createNewFile();
					outFile.deleteOnExit();
				}

				OutputStream os = new FileOutputStream(outFile);

				// Bytes are copied in chunks of up to 512 until read returns -1, and only the
				// count actually read is written each time.
				byte[] array = new byte[512];
				int length;
				while ((length = is.read(array)) != -1) {
					os.write(array, 0, length);
				}
				is.close();
				os.close();

			} catch (IOException e) {
				// An I/O error affects only the current entry; the enumeration continues with the
				// next one.
				LogUtil.log(IStatus.ERROR, "IOException reading files from " + srcZipFile.getName() + ".","com.ibm.ftt.ui.properties.util");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns whether the given entry name contains a ".." path segment.
	 */
	private static boolean hasParentSegment(String name) {
		// The regular expression splits on both '/' and '\'. "a/../b" and "a\..\b" both yield a
		// ".." segment and return true, while "a..b" or "..x" do not, because a segment must equal
		// ".." exactly.
		for (String segment : name.split("[/\\\\]")) {
			if ("..".equals(segment)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void loadFromXML() {
		String version = null;
		// The error field is cleared first so that an error from an earlier load does not survive
		// a successful one.
		fInvalidZOSXMLException = null;
		XMLMemento projMemento = null;

		// With no state file path nothing is read and no error is recorded.
		if (getStateFilePath() != null) {
			File inputFile = getStateFilePath().toFile();
			try {

				FileReader in = new FileReader(inputFile);
				Reader reader = new BufferedReader(in);
				// createReadRoot returns the document's root element. All lookups below are its
				// direct children, which matches the root-level children written by storeIntoXML.
				projMemento = XMLMemento.createReadRoot(reader);

				if(projMemento == null) {
					return;
				}
				
				// The Properties branch and the resource branch below follow the same steps and
				// differ only in the target and in which helper overload is chosen.
				if (fProperties != null) {
					/**
					 * WSED-VERSION
					 */
					IMemento versionMemento = projMemento
							.getChild("WSED-VERSION");
					// WSED.VERSION is always set, to the element text or to "" when the element or
					// its text is missing. The text is also kept in version for the added-steps
					// helper.
					if (versionMemento != null) {
						version = versionMemento.getTextData();
						if (version != null)
							fProperties.setProperty("WSED.VERSION",version);
						else
							fProperties.setProperty("WSED.VERSION", "");

					} else
						fProperties.setProperty("WSED.VERSION", "");

					/**
					 * PROJECT
					 */
					IMemento projTypeMemento = projMemento
							.getChild("PROJECT-TYPE");
					// PROJECT-TYPE is what marks a valid project file. Without it, the else branch
					// at the end records an error and loads nothing more.
					if (projTypeMemento != null) {

						if (projTypeMemento.getTextData() != null)
							fProperties.setProperty("PROJECT.TYPE", projTypeMemento
									.getTextData());
						else
							fProperties.setProperty("PROJECT.TYPE", "");

						/**
						 * RESOURCE.NAME
						 */
						IMemento projNameMemento = projMemento
								.getChild("PROJECT-NAME");
						// RESOURCE.NAME defaults to "" when PROJECT-NAME or its text is absent.
						if (projNameMemento != null)
							if (projNameMemento.getTextData() != null)
								fProperties.setProperty("RESOURCE.NAME",
										projNameMemento.getTextData());
							else
								fProperties.setProperty("RESOURCE.NAME", "");
						else
							fProperties.setProperty("RESOURCE.NAME", "");

						// A remote project file must contain SYSTEM-NAME; if it is missing, the
						// notMVSProjectXML error is recorded instead of loading any sections.
						if (!fLocal) {

							/**
							 * SYSTEM-NAME
							 */
							IMemento sysNameMemento = projMemento
									.getChild("SYSTEM-NAME");
							// SYSTEM-NAME has already been tested, so the second test below only
							// guards against missing text, which yields "".
							if (sysNameMemento != null) {

								if (sysNameMemento != null
										&& sysNameMemento.getTextData() != null)
									fProperties.setProperty("SYSTEM.SHORTNAME",
											sysNameMemento.getTextData());
								else
									fProperties.setProperty("SYSTEM.SHORTNAME",
											"");

								/**
								 * HLQ
								 */
								IMemento hlqMemento = projMemento.getChild("HLQ");
								// HLQ defaults to "" when the element or its text is missing.
								if (hlqMemento != null && hlqMemento.getTextData() != null)
									fProperties.setProperty("HLQ", hlqMemento
											.getTextData());
								else
									fProperties.setProperty("HLQ", "");

								/**
								 * BUILD
								 */
								loadBuildPropertiesState(projMemento,
										fProperties);

								/**
								 * JOB 
								 */
								loadJobPropertiesState(projMemento, fProperties);

								/**
								 * RESERVE LANGUAGE 
								 */
								loadLanguageSpecificProperties(projMemento, fProperties);

								/**
								 * LOCAL PROPERTIES
								 */

								// Local Cobol Properties
								loadCOBOLLocalPropertiesState(projMemento,
										fProperties);

								// Local PLI Properties
								loadPLILocalPropertiesState(projMemento,
										fProperties);

								// Link Properties
								loadLinkPropertiesState(projMemento,
										fProperties);

								// Entry point properties
								loadEntryPointPropertiesState(projMemento,
										fProperties);

								// Load Runtime Properties
								loadRuntimePropertiesState(projMemento,
										fProperties);

								// Additional properties.
								loadAddedStepsPropertiesState(projMemento,
										fProperties, version);

							} else {
								// The error is stored in the field and only traced, not thrown, so
								// callers must inspect fInvalidZOSXMLException after loading.
								// Properties already set above (version, type, name) remain in the
								// target.
								fInvalidZOSXMLException = new InvalidZOSXMLException(
										null, "notMVSProjectXML",
										new Object[] { inputFile
												.getAbsolutePath() });
								// The trace is written at FINEST level, so it appears only when
								// fine tracing is enabled.
								Trace
										.trace(
												this,
												"com.ibm.ftt.resources.core",
												Trace.FINEST,
												" PBProjectPropertiesUtil#loadFromXML() InvalidZOSXMLException occured "
														+ fInvalidZOSXMLException
																.getStatus()
																.getMessage());
							}
						}

						else {
							// A local project file must not contain SYSTEM-NAME. storeIntoXML
							// writes that element only in the remote layout, so this test tells
							// the two layouts apart.
							IMemento sysNameMemento = projMemento
									.getChild("SYSTEM-NAME");

							// The local layout loads COBOL and PL/I local settings, the link-local
							// section and the DBCS section; the job, build and runtime sections
							// are not read.
							if (sysNameMemento == null) {
								// Local Cobol Properties
								loadCOBOLLocalPropertiesState(projMemento,
										fProperties);

								// Local PLI Properties
								loadPLILocalPropertiesState(projMemento,
										fProperties);

								// Local Link Properties
								loadLinkLocalPropertiesState(projMemento,
										fProperties);

								// Local DBCS Properties
								loadDBCSLocalPropertiesState(projMemento,
										fProperties);
							} else {
								// A file that has SYSTEM-NAME is rejected as a local project with
								// notLocalProjectXML, while the values already set for version,
								// type and name are kept.
								fInvalidZOSXMLException = new InvalidZOSXMLException(
										null, "notLocalProjectXML",
										new Object[] { inputFile
												.getAbsolutePath() });
								Trace
										.trace(
												this,
												"com.ibm.ftt.resources.core",
												Trace.FINEST,
												" PBProjectPropertiesUtil#loadFromXML() InvalidZOSXMLException occured "
														+ fInvalidZOSXMLException
																.getStatus()
																.getMessage());
							}
						}
					} else {
						// With no PROJECT-TYPE, the message key depends only on fLocal:
						// notMVSProjectXML for remote, notLocalProjectXML for local.
						if (!fLocal) {
							fInvalidZOSXMLException = new InvalidZOSXMLException(
									null, "notMVSProjectXML",
									new Object[] { inputFile.getAbsolutePath() });
						} else {
							fInvalidZOSXMLException = new InvalidZOSXMLException(
									null, "notLocalProjectXML",
									new Object[] { inputFile.getAbsolutePath() });
						}
						Trace
								.trace(
										this,
										"com.ibm.ftt.resources.core",
										Trace.FINEST,
										" PBProjectPropertiesUtil#loadFromXML() InvalidZOSXMLException occured "
												+ fInvalidZOSXMLException
														.getStatus()
														.getMessage());
					}
				} else {
					// When neither target is set, the method returns after parsing, without an
					// error and without storing anything.
					if (fResource == null) {
						return;
					}
					// All writes in this branch go through the resource properties object obtained
					// here. The section helpers look it up again from the same resource.
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(fResource);
					
					/**
					 * WSED-VERSION
					 */
					IMemento versionMemento = projMemento
							.getChild("WSED-VERSION");
					// Same defaults as the Properties branch: a missing element or missing text
					// gives "".
					if (versionMemento != null) {
						version = versionMemento.getTextData();
						if (version != null)
							properties.setProperty("WSED.VERSION",version);
						else
							properties.setProperty("WSED.VERSION", "");

					} else
						properties.setProperty("WSED.VERSION", "");

					/**
					 * PROJECT
					 */
					IMemento projTypeMemento = projMemento
							.getChild("PROJECT-TYPE");
					// As in the Properties branch, PROJECT-TYPE must be present before any other
					// section is read.
					if (projTypeMemento != null) {

						if (projTypeMemento.getTextData() != null)
							properties.setProperty("PROJECT.TYPE", projTypeMemento
									.getTextData());
						else
							properties.setProperty("PROJECT.TYPE", "");

						/**
						 * RESOURCE.NAME
						 */
						IMemento projNameMemento = projMemento
								.getChild("PROJECT-NAME");
						if (projNameMemento != null)
							if (projNameMemento.getTextData() != null)
								properties.setProperty("RESOURCE.NAME",
										projNameMemento.getTextData());
							else
								properties.setProperty("RESOURCE.NAME", "");
						else
							properties.setProperty("RESOURCE.NAME", "");

						// Passing fResource, whose declared type is IPhysicalResource, makes Java
						// pick the resource overload of each helper at compile time; passing
						// fProperties picks the Object overload.
						if (!fLocal) {

							/**
							 * SYSTEM-NAME
							 */
							IMemento sysNameMemento = projMemento
									.getChild("SYSTEM-NAME");
							// The remote layout is accepted only when SYSTEM-NAME exists.
							if (sysNameMemento != null) {

								if (sysNameMemento != null
										&& sysNameMemento.getTextData() != null)
									properties.setProperty("SYSTEM.SHORTNAME",
											sysNameMemento.getTextData());
								else
									properties.setProperty("SYSTEM.SHORTNAME",
											"");

								/**
								 * HLQ
								 */
								IMemento hlqMemento = projMemento.getChild("HLQ");
								// HLQ falls back to "" as in the Properties branch.
								if (hlqMemento != null && hlqMemento.getTextData() != null)
									properties.setProperty("HLQ", hlqMemento
											.getTextData());
								else
									properties.setProperty("HLQ", "");

								/**
								 * BUILD
								 */
								loadBuildPropertiesState(projMemento,
										fResource);

								/**
								 * JOB 
								 */
								loadJobPropertiesState(projMemento, fResource);

								/**
								 * RESERVE LANGUAGE 
								 */
								loadLanguageSpecificProperties(projMemento, fResource);

								/**
								 * LOCAL PROPERTIES
								 */

								// Local Cobol Properties
								loadCOBOLLocalPropertiesState(projMemento,
										fResource);

								// Local PLI Properties
								loadPLILocalPropertiesState(projMemento,
										fResource);

								// Link Properties
								loadLinkPropertiesState(projMemento,
										fResource);

								// Entry point properties
								loadEntryPointPropertiesState(projMemento,
										fResource);

								// Load Runtime Properties
								loadRuntimePropertiesState(projMemento,
										fResource);

								// Additional properties.
								loadAddedStepsPropertiesState(projMemento,
										fResource);

								// Projects saved by a 6.x version get an empty MFS additional JCL setting
								if (version != null && version.startsWith("6.")) {
									// This runs after loadAddedStepsPropertiesState, so for a
									// version text such as "6.0.1" it overrides whatever that
									// helper stored under this key. A null version skips it.
									properties.setProperty("MFS.COMPILE.ADDITIONALJCL", "");
								}

							} else {
								// Same rejection as in the Properties branch, recorded in the
								// field rather than thrown.
								fInvalidZOSXMLException = new InvalidZOSXMLException(
										null, "notMVSProjectXML",
										new Object[] { inputFile
												.getAbsolutePath() });
								Trace
										.trace(
												this,
												"com.ibm.ftt.resources.core",
												Trace.FINEST,
												" PBProjectPropertiesUtil#loadFromXML() InvalidZOSXMLException occured "
														+ fInvalidZOSXMLException
																.getStatus()
																.getMessage());
							}
						}

						else {
							// The local layout again requires SYSTEM-NAME to be absent.
							IMemento sysNameMemento = projMemento
									.getChild("SYSTEM-NAME");

							if (sysNameMemento == null) {
								// Local Cobol Properties
								loadCOBOLLocalPropertiesState(projMemento,
										fResource);

								// Local PLI Properties
								loadPLILocalPropertiesState(projMemento,
										fResource);

								// Local Link Properties
								loadLinkLocalPropertiesState(projMemento,
										fResource);

								// Local DBCS Properties
								loadDBCSLocalPropertiesState(projMemento,
										fResource);
							} else {
								// A file that has SYSTEM-NAME is rejected as a local project.
								fInvalidZOSXMLException = new InvalidZOSXMLException(
										null, "notLocalProjectXML",
										new Object[] { inputFile
												.getAbsolutePath() });
								Trace
										.trace(
												this,
												"com.ibm.ftt.resources.core",
												Trace.FINEST,
												" PBProjectPropertiesUtil#loadFromXML() InvalidZOSXMLException occured "
														+ fInvalidZOSXMLException
																.getStatus()
																.getMessage());
							}
						}
					} else {
						// Without PROJECT-TYPE, the error key again follows fLocal.
						if (!fLocal) {
							fInvalidZOSXMLException = new InvalidZOSXMLException(
									null, "notMVSProjectXML",
									new Object[] { inputFile.getAbsolutePath() });
						} else {
							fInvalidZOSXMLException = new InvalidZOSXMLException(
									null, "notLocalProjectXML",
									new Object[] { inputFile.getAbsolutePath() });
						}
						Trace
								.trace(
										this,
										"com.ibm.ftt.resources.core",
										Trace.FINEST,
										" PBProjectPropertiesUtil#loadFromXML() InvalidZOSXMLException occured "
												+ fInvalidZOSXMLException
														.getStatus()
														.getMessage());
					}
				}
			}

			catch (IOException ioe) {
				// A read failure, including a missing file from the FileReader, is recorded under
				// loadErrorMessage with the file path and the cause, and is also logged.
				fInvalidZOSXMLException = new InvalidZOSXMLException(ioe,
						"loadErrorMessage", new Object[] { inputFile
								.getAbsolutePath() });
				LogUtil.log(IStatus.ERROR, " PBProjectPropertiesUtil#loadFromXML() IOException occured ","com.ibm.ftt.ui.properties.util",ioe);
			}

			catch (WorkbenchException we) {
				// createReadRoot reports malformed XML as a WorkbenchException, which is recorded
				// the same way as an I/O failure.
				fInvalidZOSXMLException = new InvalidZOSXMLException(we,
						"loadErrorMessage", new Object[] { inputFile
								.getAbsolutePath() });
				LogUtil.log(IStatus.ERROR, " PBProjectPropertiesUtil#loadFromXML() WorkbenchException occured ","com.ibm.ftt.ui.properties.util",we);
			}
		}
	}

	@Override
	public void storeIntoXML() {
		// Without a state file path nothing is built or written.
		if (getStateFilePath() != null) {
			// The root element is SUBPROJECT; every section below is added as a direct child of
			// it, which is the layout loadFromXML reads back.
			XMLMemento projMemento = XMLMemento.createWriteRoot("SUBPROJECT");

			/**
			 * WSED-VERSION
			 */
			IMemento versionMemento = projMemento.createChild("WSED-VERSION");
			// The version written is that of the active workspace, not the WSED.VERSION value that
			// was loaded.
			versionMemento.putTextData(ZOSWorkspace.getActiveWorkspace()
					.getVersion().toString());

			/**
			 * PROJECT
			 */
			IMemento projTypeMemento = projMemento.createChild("PROJECT-TYPE");
			// The type is always "MVS", even for the local layout, so that loadFromXML's
			// PROJECT-TYPE check passes for either layout.
			projTypeMemento.putTextData("MVS");

			// As in loading, fProperties takes priority; fResource is used only when fProperties
			// is null. If both are null, only the version and the type are written.
			if (fProperties != null) {
				/**
				 * RESOURCE.NAME
				 */
				IMemento projNameMemento = projMemento
						.createChild("PROJECT-NAME");
				// A missing RESOURCE.NAME leaves the element empty, which loads back as "".
				projNameMemento.putTextData(fProperties
						.getProperty("RESOURCE.NAME"));

				// SYSTEM-NAME is written only in the remote layout, which is what lets loadFromXML
				// tell the two layouts apart.
				if (!fLocal) {
					/**
					 * SYSTEM-NAME
					 */
					IMemento sysNameMemento = projMemento
							.createChild("SYSTEM-NAME");
					// SYSTEM.SHORTNAME and HLQ are the same keys that loadFromXML fills, so a load
					// followed by a store writes the same values back.
					sysNameMemento.putTextData(fProperties
							.getProperty("SYSTEM.SHORTNAME"));

					/**
					 * HLQ
					 */
					IMemento hlqMemento = projMemento.createChild("HLQ");
					hlqMemento.putTextData(fProperties.getProperty("HLQ"));

					/**
					 * BUILD
					 */
					saveBuildPropertiesState(projMemento, fProperties);

					/**
					 * JOB
					 */
					saveJobPropertiesState(projMemento, fProperties);

					/**
					 * RESERVE LANGUAGE
					 */
					saveLanguageSpecificProperties(projMemento, fProperties);

					/**
					 * LOCAL PROPERTIES
					 */
					// Local Cobol Properties
					saveCOBOLLocalPropertiesState(projMemento, fProperties);

					// Local PLI Properties
					savePLILocalPropertiesState(projMemento, fProperties);

					// Link Properties
					saveLinkPropertiesState(projMemento, fProperties);

					// Entry point properties
					saveEntryPointPropertiesState(projMemento, fProperties);

					// Runtime properties.
					saveRuntimePropertiesState(projMemento, fProperties);

					// Additional properties state.
					saveAddedStepsPropertiesState(projMemento, fProperties);

				} else {
					// Local Cobol Properties
					saveCOBOLLocalPropertiesState(projMemento, fProperties);

					// Local PLI Properties
					savePLILocalPropertiesState(projMemento, fProperties);

					saveLinkLocalPropertiesState(projMemento, fProperties);

					// Local DBCS Properties
					saveDBCSLocalPropertiesState(projMemento, fProperties);
				}
			} else if (fResource != null) {
				// In the resource branch the project name comes from the resource itself rather
				// than from a stored property.
				IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(fResource);

				/**
				 * RESOURCE.NAME
				 */
				IMemento projNameMemento = projMemento
						.createChild("PROJECT-NAME");
				projNameMemento.putTextData(fResource.getName());

				if (!fLocal) {
					/**
					 * SYSTEM-NAME
					 */
					IMemento sysNameMemento = projMemento
							.createChild("SYSTEM-NAME");
					// The system name is read from the resource property "host" and the HLQ from
					// "id", whereas loading writes the keys SYSTEM.SHORTNAME and HLQ.
					sysNameMemento.putTextData(properties
							.getProperty("host"));

					/**
					 * HLQ
					 */
					IMemento hlqMemento = projMemento.createChild("HLQ");
					hlqMemento.putTextData(properties.getProperty("id"));

					/**
					 * BUILD
					 */
					saveBuildPropertiesState(projMemento, fResource);

					/**
					 * JOB
					 */
					saveJobPropertiesState(projMemento, fResource);

					/**
					 * RESERVE LANGUAGE
					 */
					saveLanguageSpecificProperties(projMemento, fResource);

					/**
					 * LOCAL PROPERTIES
					 */
					// Local Cobol Properties
					saveCOBOLLocalPropertiesState(projMemento, fResource);

					// Local PLI Properties
					savePLILocalPropertiesState(projMemento, fResource);

					// Link Properties
					saveLinkPropertiesState(projMemento, fResource);

					// Entry point properties
					saveEntryPointPropertiesState(projMemento, fResource);

					// Runtime properties.
					saveRuntimePropertiesState(projMemento, fResource);

					// Additional properties state.
					saveAddedStepsPropertiesState(projMemento, fResource);

				} else {
					// Local Cobol Properties
					saveCOBOLLocalPropertiesState(projMemento, fResource);

					// Local PLI Properties
					savePLILocalPropertiesState(projMemento, fResource);

					saveLinkLocalPropertiesState(projMemento, fResource);

					// Local DBCS Properties
					saveDBCSLocalPropertiesState(projMemento, fResource);
				}
			}
			// The whole tree is built in memory first; the file is touched only after every
			// section has been added.
			File outputFile = getStateFilePath().toFile();

			try {
				// FileWriter replaces the whole file, so a successful save leaves nothing from the
				// previous contents.
				FileWriter outWriter = new FileWriter(outputFile);
				Writer writer = new BufferedWriter(outWriter);
				projMemento.save(writer);

			} catch (IOException e) {
				// write failures are ignored
				return;
			}
		}
	}

	/**
	 * Load BUILD properties state.
	 */
	protected void loadBuildPropertiesState(IMemento projMemento, Object obj) {
		// The Object overload writes only when the object is a Properties; the local stays null
		// for any other type.
		String text1, text2;
		Properties properties = null;

		if (obj instanceof Properties) {
			properties = (Properties) obj;
		}

		// If there is no BUILD element, nothing is written and earlier values for these keys are
		// kept. If BUILD exists, each missing child or missing text gives "".
		IMemento buildMemento = projMemento.getChild("BUILD");
		if (buildMemento != null) {
			IMemento buildServerMemento = buildMemento
					.getChild("BUILD-SERVER");
			// When the text is non-null, the nested test of text1 always passes, so the value is
			// always stored.
			if (buildServerMemento != null) {
				if (buildServerMemento != null
						&& buildServerMemento.getTextData() != null) {
					text1 = buildServerMemento.getTextData();
					if (text1 != null)
						properties.setProperty("BUILD.SERVER", text1);
				} else
					properties.setProperty("BUILD.SERVER", "");
			} else
				properties.setProperty("BUILD.SERVER", "");

			// BUILD-PORT is kept as text; no number parsing or range check takes place here.
			IMemento buildPortMemento = buildMemento.getChild("BUILD-PORT");
			if (buildPortMemento != null) {
				if (buildPortMemento != null
						&& buildPortMemento.getTextData() != null) {
					text2 = buildPortMemento.getTextData();
					if (text2 != null)
						properties.setProperty("BUILD.PORT", text2);
				} else
					properties.setProperty("BUILD.PORT", "");
			} else
				properties.setProperty("BUILD.PORT", "");
		}
	}
	
	/**
	 * Load BUILD properties state.
	 */
	protected void loadBuildPropertiesState(IMemento projMemento, IPhysicalResource resource) {
		// The resource overload follows the same rules as the Properties overload, writing to the
		// resource's properties object.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		IMemento buildMemento = projMemento.getChild("BUILD");
		if (buildMemento != null) {
			IMemento buildServerMemento = buildMemento
					.getChild("BUILD-SERVER");
			if (buildServerMemento != null) {
				if (buildServerMemento != null
						&& buildServerMemento.getTextData() != null) {
					properties.setProperty("BUILD.SERVER",buildServerMemento.getTextData());
				} else
					properties.setProperty("BUILD.SERVER", "");
			} else
				properties.setProperty("BUILD.SERVER", "");

			IMemento buildPortMemento = buildMemento.getChild("BUILD-PORT");
			if (buildPortMemento != null) {
				if (buildPortMemento != null
						&& buildPortMemento.getTextData() != null) {
					properties.setProperty("BUILD.PORT",buildPortMemento
							.getTextData());
				} else
					properties.setProperty("BUILD.PORT", "");
			} else
				properties.setProperty("BUILD.PORT", "");
		}
	}

	/**
	 * Save BUILD properties state.
	 */
	protected void saveBuildPropertiesState(IMemento projMemento,
			Properties properties) {
		String text1, text2;
		// BUILD and both children are always created. A null property leaves its element empty,
		// and loading turns an empty element back into "".
		IMemento buildMemento = projMemento.createChild("BUILD");
		IMemento buildServerMemento = buildMemento
				.createChild("BUILD-SERVER");
		// getProperty returns null for an absent key, and then no text is put.
		text1 = properties.getProperty("BUILD.SERVER");
		if (text1 != null)
			buildServerMemento.putTextData(text1);

		IMemento buildPortMemento = buildMemento.createChild("BUILD-PORT");
		text2 = properties.getProperty("BUILD.PORT");
		if (text2 != null)
			buildPortMemento.putTextData(text2);
	}
	
	/**
	 * Save BUILD properties state.
	 */
	protected void saveBuildPropertiesState(IMemento projMemento,	IPhysicalResource resource) {
		// Unlike the Properties overload, the value is passed to putTextData even when getProperty
		// returns null.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		IMemento buildMemento = projMemento.createChild("BUILD");
		IMemento buildServerMemento = buildMemento
				.createChild("BUILD-SERVER");
		buildServerMemento.putTextData(properties.getProperty("BUILD.SERVER"));

		IMemento buildPortMemento = buildMemento.createChild("BUILD-PORT");
		buildPortMemento.putTextData(properties.getProperty("BUILD.PORT"));
	}

	/**
	 * Load LINK local properties state
	 */
	protected void loadLinkLocalPropertiesState(IMemento sysMemento, Object obj) {
		Properties properties = null;

		if (obj instanceof Properties) {
			properties = (Properties) obj;
		}

		// The parameter receives the project root memento from loadFromXML, so LINK is looked up
		// as a direct child of the root.
		IMemento LinkMemento = sysMemento.getChild("LINK");
		if (LinkMemento != null) {
			// Each of the four LINK children maps to one navigator key, and a missing element or
			// missing text yields "".
			IMemento LinkCreateDLLMemento = LinkMemento.getChild("CREATE-DLL");
			if (LinkCreateDLLMemento != null
					&& LinkCreateDLLMemento.getTextData() != null)
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL",
						LinkCreateDLLMemento.getTextData());
			else
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "");

			IMemento LinkOptionsMemento = LinkMemento.getChild("OPTIONS");
			if (LinkOptionsMemento != null
					&& LinkOptionsMemento.getTextData() != null)
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS",
						LinkOptionsMemento.getTextData());
			else
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS",
						"");

			// LIB-OPTIONS is stored under the key ending PRE_PBPLIBLDLOCALLIBOPTIONS, the same key
			// saveLinkLocalPropertiesState reads.
			IMemento LinkLibOptionsMemento = LinkMemento
					.getChild("LIB-OPTIONS");
			if (LinkLibOptionsMemento != null
					&& LinkLibOptionsMemento.getTextData() != null)
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS",
						LinkLibOptionsMemento.getTextData());
			else
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", "");

			IMemento LinkCreateEXEMemento = LinkMemento.getChild("CREATE-EXE");
			if (LinkCreateEXEMemento != null
					&& LinkCreateEXEMemento.getTextData() != null)
				properties.setProperty(
						"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE",
						LinkCreateEXEMemento.getTextData());
			else
				properties
						.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", "");
		}
	}
	
	/**
	 * Load LINK local properties state
	 */
	protected void loadLinkLocalPropertiesState(IMemento sysMemento, IPhysicalResource resource) {
		// Same mapping as the Object overload, written to the resource's properties object.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		IMemento LinkMemento = sysMemento.getChild("LINK");
		if (LinkMemento != null) {
			IMemento LinkCreateDLLMemento = LinkMemento.getChild("CREATE-DLL");
			if (LinkCreateDLLMemento != null
					&& LinkCreateDLLMemento.getTextData() != null)
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL",LinkCreateDLLMemento.getTextData());
			else
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "");

			IMemento LinkOptionsMemento = LinkMemento.getChild("OPTIONS");
			if (LinkOptionsMemento != null
					&& LinkOptionsMemento.getTextData() != null)
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS",
						LinkOptionsMemento.getTextData());
			else
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS",
						"");

			IMemento LinkLibOptionsMemento = LinkMemento
					.getChild("LIB-OPTIONS");
			if (LinkLibOptionsMemento != null
					&& LinkLibOptionsMemento.getTextData() != null)
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS",
						LinkLibOptionsMemento.getTextData());
			else
				properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", "");

			IMemento LinkCreateEXEMemento = LinkMemento.getChild("CREATE-EXE");
			if (LinkCreateEXEMemento != null
					&& LinkCreateEXEMemento.getTextData() != null)
				properties.setProperty(
						"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE",
						LinkCreateEXEMemento.getTextData());
			else
				properties
						.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", "");
		}
	}

	/**
	 * Load PLI local properties
	 */
	protected void loadPLILocalPropertiesState(IMemento sysMemento, Object obj) {
		Properties properties = null;

		if (obj instanceof Properties) {
			properties = (Properties) obj;
		}

		// Both PLI and its PLI-LOCAL child must exist; otherwise nothing is written and existing
		// values are kept.
		IMemento PLIMemento = sysMemento.getChild("PLI");

		if (PLIMemento != null) {
			IMemento PLILocalMemento = PLIMemento.getChild("PLI-LOCAL");
			if (PLILocalMemento != null) {
				IMemento PLILocalCompileOptionsMemento = PLILocalMemento
						.getChild("OPTIONS");

				if (PLILocalCompileOptionsMemento != null
						&& PLILocalCompileOptionsMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS",
									PLILocalCompileOptionsMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS",
									"");

				IMemento PLILocalCompileSYSLIBMemento = PLILocalMemento
						.getChild("SYSLIB");
				if (PLILocalCompileSYSLIBMemento != null
						&& PLILocalCompileSYSLIBMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB",
									PLILocalCompileSYSLIBMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB",
									"");

				IMemento PLILocalPREPROCESSCICSMemento = PLILocalMemento
						.getChild("LOCAL-PRE-CICS");
				if (PLILocalPREPROCESSCICSMemento != null
						&& PLILocalPREPROCESSCICSMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS",
									PLILocalPREPROCESSCICSMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", "");

				IMemento PLILocalPREPROCMemento = PLILocalMemento
						.getChild("LOCAL-PREPROC");
				if (PLILocalPREPROCMemento != null
						&& PLILocalPREPROCMemento.getTextData() != null)
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC",
							PLILocalPREPROCMemento.getTextData());
				else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC",
							"");

				IMemento PLILocalENVVARMemento = PLILocalMemento
						.getChild("ENV-VAR");
				if (PLILocalENVVARMemento != null
						&& PLILocalENVVARMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES",
									PLILocalENVVARMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES",
									"");

				// This is the only PL/I setting whose default is "FALSE" rather than "", so an
				// absent element reads as no embedded SQL.
				IMemento PLIContainsEmbeddedSQLMemento = PLILocalMemento
						.getChild("PLI-EMBEDDED-SQL");
				if (PLIContainsEmbeddedSQLMemento != null
						&& PLIContainsEmbeddedSQLMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL",
									PLIContainsEmbeddedSQLMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL",
									"FALSE");

				IMemento PLIDB2ConnectionMemento = PLILocalMemento
						.getChild("PLI-DB2CONN");
				if (PLIDB2ConnectionMemento != null
						&& PLIDB2ConnectionMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME",
									PLIDB2ConnectionMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME",
									"");
				
				IMemento PLIDB2OtherSQLOptionsMemento = PLILocalMemento
				.getChild("PLI-DB2-OTHERSQLOPTS");
				if (PLIDB2OtherSQLOptionsMemento != null
						&& PLIDB2OtherSQLOptionsMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",
									PLIDB2OtherSQLOptionsMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",
									"");
				// Local preprocessor properties
				IMemento PLILocalPreprocessorNameMemento = PLILocalMemento
						.getChild("PLI-LP-NAME");
				// The local preprocessor settings (PLI-LP-*) are read only by this Object
				// overload; the resource overload stops after the DB2 options.
				if (PLILocalPreprocessorNameMemento != null
						&& PLILocalPreprocessorNameMemento.getTextData() != null)
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME", PLILocalPreprocessorNameMemento.getTextData());
				else								
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME", "");

				IMemento PLILocalPreprocessorDescMemento = PLILocalMemento.getChild("PLI-LP-DESCRIPTION");
				if (PLILocalPreprocessorDescMemento != null	&& PLILocalPreprocessorDescMemento.getTextData() != null)
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION",PLILocalPreprocessorDescMemento.getTextData());
				else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION", "");

				IMemento PLILocalPreprocessorEnvVarsMemento = PLILocalMemento.getChild("PLI-LP-ENVIRONMENT-VARIABLES");
				if (PLILocalPreprocessorEnvVarsMemento != null	&& PLILocalPreprocessorEnvVarsMemento.getTextData() != null)
					properties.setProperty(
							"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES",
							PLILocalPreprocessorEnvVarsMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES",
									"");

				IMemento PLILocalPreprocessorErrFdbkMemento = PLILocalMemento
						.getChild("PLI-LP-ERROR-FEEDBACK-IS-ENABLED");
				if (PLILocalPreprocessorErrFdbkMemento != null
						&& PLILocalPreprocessorErrFdbkMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK",
									PLILocalPreprocessorErrFdbkMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK",
									"");

				IMemento PLILocalPreprocessorIsActiveMemento = PLILocalMemento
						.getChild("PLI-LP-IS-ACTIVE");
				if (PLILocalPreprocessorIsActiveMemento != null
						&& PLILocalPreprocessorIsActiveMemento.getTextData() != null)
					properties.setProperty(
							"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE",
							PLILocalPreprocessorIsActiveMemento.getTextData());
				else
					properties.setProperty(
							"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE",
							"");

				IMemento PLILocalPreprocessorOptionsMemento = PLILocalMemento
						.getChild("PLI-LP-OPTIONS");
				if (PLILocalPreprocessorOptionsMemento != null
						&& PLILocalPreprocessorOptionsMemento.getTextData() != null)
					properties.setProperty(
							"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS",
							PLILocalPreprocessorOptionsMemento.getTextData());
				else
					properties.setProperty(
							"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS",
							"");

				IMemento PLILocalPreprocessorOutFileMemento = PLILocalMemento
						.getChild("PLI-LP-OUTPUT-FILENAME");
				if (PLILocalPreprocessorOutFileMemento != null
						&& PLILocalPreprocessorOutFileMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME",
									PLILocalPreprocessorOutFileMemento
											.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME",
									"");

				IMemento PLILocalPreprocessorXMLLocMemento = PLILocalMemento.getChild("PLI-LP-XML-LOCATION");
				// The XML location is the last PL/I preprocessor setting; absent text again gives
				// "".
				if (PLILocalPreprocessorXMLLocMemento != null && PLILocalPreprocessorXMLLocMemento.getTextData() != null)
						properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION", PLILocalPreprocessorXMLLocMemento.getTextData());
					else
						properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION", "");
			}
		}
	}

	
	/**
	 * Load PLI local properties
	 */
	protected void loadPLILocalPropertiesState(IMemento sysMemento,	IPhysicalResource resource) {
		// This overload reads only the first eight PLI-LOCAL children, so preprocessor values in
		// the file are not copied into resource properties.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		IMemento PLIMemento = sysMemento.getChild("PLI");

		if (PLIMemento != null) {
			IMemento PLILocalMemento = PLIMemento.getChild("PLI-LOCAL");
			if (PLILocalMemento != null) {
				IMemento PLILocalCompileOptionsMemento = PLILocalMemento
						.getChild("OPTIONS");

				if (PLILocalCompileOptionsMemento != null
						&& PLILocalCompileOptionsMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS",
									PLILocalCompileOptionsMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS",
									"");

				IMemento PLILocalCompileSYSLIBMemento = PLILocalMemento
						.getChild("SYSLIB");
				if (PLILocalCompileSYSLIBMemento != null
						&& PLILocalCompileSYSLIBMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB",
									PLILocalCompileSYSLIBMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB",
									"");

				IMemento PLILocalPREPROCESSCICSMemento = PLILocalMemento
						.getChild("LOCAL-PRE-CICS");
				if (PLILocalPREPROCESSCICSMemento != null
						&& PLILocalPREPROCESSCICSMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS",
									PLILocalPREPROCESSCICSMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", "");

				IMemento PLILocalPREPROCMemento = PLILocalMemento
						.getChild("LOCAL-PREPROC");
				if (PLILocalPREPROCMemento != null
						&& PLILocalPREPROCMemento.getTextData() != null)
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC",
							PLILocalPREPROCMemento.getTextData());
				else
					properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC",
							"");

				IMemento PLILocalENVVARMemento = PLILocalMemento
						.getChild("ENV-VAR");
				if (PLILocalENVVARMemento != null
						&& PLILocalENVVARMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES",
									PLILocalENVVARMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES",
									"");

				IMemento PLIContainsEmbeddedSQLMemento = PLILocalMemento
						.getChild("PLI-EMBEDDED-SQL");
				// As in the Object overload, a missing embedded-SQL element defaults to "FALSE".
				if (PLIContainsEmbeddedSQLMemento != null
						&& PLIContainsEmbeddedSQLMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL",
									PLIContainsEmbeddedSQLMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL",
									"FALSE");

				IMemento PLIDB2ConnectionMemento = PLILocalMemento
						.getChild("PLI-DB2CONN");
				if (PLIDB2ConnectionMemento != null
						&& PLIDB2ConnectionMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME",
									PLIDB2ConnectionMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME",
									"");
				
				IMemento PLIDB2OtherSQLOptionsMemento = PLILocalMemento
				.getChild("PLI-DB2-OTHERSQLOPTS");
				if (PLIDB2OtherSQLOptionsMemento != null
						&& PLIDB2OtherSQLOptionsMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",
									PLIDB2OtherSQLOptionsMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",
									"");
			}
		}
	}

	
	protected void loadCOBOLLocalPropertiesState(IMemento sysMemento, Object obj) {
		Properties properties = null;

		if (obj instanceof Properties) {
			properties = (Properties) obj;
		}

		// The COBOL section mirrors the PL/I one, with COBOL-LOCAL under COBOL and COBOL-prefixed
		// element names for the SQL and preprocessor settings.
		IMemento COBOLMemento = sysMemento.getChild("COBOL");

		if (COBOLMemento != null) {
			IMemento COBOLLocalMemento = COBOLMemento.getChild("COBOL-LOCAL");
			if (COBOLLocalMemento != null) {
				IMemento COBOLLocalCompileOptionsMemento = COBOLLocalMemento
						.getChild("OPTIONS");

				if (COBOLLocalCompileOptionsMemento != null
						&& COBOLLocalCompileOptionsMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS",
									COBOLLocalCompileOptionsMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS",
									"");

				IMemento COBOLLocalCompileSYSLIBMemento = COBOLLocalMemento
						.getChild("SYSLIB");
				if (COBOLLocalCompileSYSLIBMemento != null
						&& COBOLLocalCompileSYSLIBMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB",
									COBOLLocalCompileSYSLIBMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB",
									"");

				IMemento COBOLLocalPREPROCESSCICSMemento = COBOLLocalMemento
						.getChild("LOCAL-PRE-CICS");
				if (COBOLLocalPREPROCESSCICSMemento != null
						&& COBOLLocalPREPROCESSCICSMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS",
									COBOLLocalPREPROCESSCICSMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", "");

				IMemento COBOLLocalPREPROCMemento = COBOLLocalMemento
						.getChild("LOCAL-PREPROC");
				if (COBOLLocalPREPROCMemento != null
						&& COBOLLocalPREPROCMemento.getTextData() != null)
					properties.setProperty(
							"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC",
							COBOLLocalPREPROCMemento.getTextData());
				else
					properties.setProperty(
							"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", "");

				IMemento COBOLLocalENVVARMemento = COBOLLocalMemento
						.getChild("ENV-VAR");
				if (COBOLLocalENVVARMemento != null
						&& COBOLLocalENVVARMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES",
									COBOLLocalENVVARMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES",
									"");

				IMemento COBOLContainsEmbeddedSQLMemento = COBOLLocalMemento
						.getChild("COBOL-EMBEDDED-SQL");
				// A missing COBOL-EMBEDDED-SQL element defaults to "FALSE", as for PL/I.
				if (COBOLContainsEmbeddedSQLMemento != null
						&& COBOLContainsEmbeddedSQLMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL",
									COBOLContainsEmbeddedSQLMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL",
									"FALSE");

				IMemento COBOLDB2ConnectionMemento = COBOLLocalMemento
						.getChild("COBOL-DB2CONN");
				if (COBOLDB2ConnectionMemento != null
						&& COBOLDB2ConnectionMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME",
									COBOLDB2ConnectionMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME",
									"");
				
				IMemento COBOLDB2OtherSQLOptionsMemento = COBOLLocalMemento
				.getChild("COBOL-DB2-OTHERSQLOPTS");
				if (COBOLDB2OtherSQLOptionsMemento != null
						&& COBOLDB2OtherSQLOptionsMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",
									COBOLDB2OtherSQLOptionsMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",
									"");
				
				// The COBOL-LP-* preprocessor elements are read only in this Object overload, as
				// with PL/I.
				IMemento COBOLLocalPreprocessorNameMemento = COBOLLocalMemento
						.getChild("COBOL-LP-NAME");
				if (COBOLLocalPreprocessorNameMemento != null
						&& COBOLLocalPreprocessorNameMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME",
									COBOLLocalPreprocessorNameMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME",
									"");

				IMemento COBOLLocalPreprocessorDescMemento = COBOLLocalMemento
						.getChild("COBOL-LP-DESCRIPTION");
				if (COBOLLocalPreprocessorDescMemento != null
						&& COBOLLocalPreprocessorDescMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION",
									COBOLLocalPreprocessorDescMemento
											.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION",
									"");

				IMemento COBOLLocalPreprocessorEnvVarsMemento = COBOLLocalMemento
						.getChild("COBOL-LP-ENVIRONMENT-VARIABLES");
				if (COBOLLocalPreprocessorEnvVarsMemento != null
						&& COBOLLocalPreprocessorEnvVarsMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES",
									COBOLLocalPreprocessorEnvVarsMemento
											.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES",
									"");

				IMemento COBOLLocalPreprocessorErrFdbkMemento = COBOLLocalMemento
						.getChild("COBOL-LP-ERROR-FEEDBACK-IS-ENABLED");
				if (COBOLLocalPreprocessorErrFdbkMemento != null
						&& COBOLLocalPreprocessorErrFdbkMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK",
									COBOLLocalPreprocessorErrFdbkMemento
											.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK",
									"");

				IMemento COBOLLocalPreprocessorIsActiveMemento = COBOLLocalMemento
						.getChild("COBOL-LP-IS-ACTIVE");
				if (COBOLLocalPreprocessorIsActiveMemento != null
						&& COBOLLocalPreprocessorIsActiveMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE",
									COBOLLocalPreprocessorIsActiveMemento
											.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE",
									"");

				IMemento COBOLLocalPreprocessorOptionsMemento = COBOLLocalMemento
						.getChild("COBOL-LP-OPTIONS");
				if (COBOLLocalPreprocessorOptionsMemento != null
						&& COBOLLocalPreprocessorOptionsMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS",
									COBOLLocalPreprocessorOptionsMemento
											.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS",
									"");

				IMemento COBOLLocalPreprocessorOutFileMemento = COBOLLocalMemento
						.getChild("COBOL-LP-OUTPUT-FILENAME");
				if (COBOLLocalPreprocessorOutFileMemento != null
						&& COBOLLocalPreprocessorOutFileMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME",
									COBOLLocalPreprocessorOutFileMemento
											.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME",
									"");

				IMemento COBOLLocalPreprocessorXMLLocMemento = COBOLLocalMemento
						.getChild("COBOL-LP-XML-LOCATION");
				if (COBOLLocalPreprocessorXMLLocMemento != null
						&& COBOLLocalPreprocessorXMLLocMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION",
									COBOLLocalPreprocessorXMLLocMemento
											.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION",
									"");
			}
		}
	}
	
	
	protected void loadCOBOLLocalPropertiesState(IMemento sysMemento,IPhysicalResource resource) {
		// The resource overload reads only the compile, CICS, preprocessor, environment and DB2
		// settings, not the COBOL-LP-* elements.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		IMemento COBOLMemento = sysMemento.getChild("COBOL");

		if (COBOLMemento != null) {
			IMemento COBOLLocalMemento = COBOLMemento.getChild("COBOL-LOCAL");
			if (COBOLLocalMemento != null) {
				IMemento COBOLLocalCompileOptionsMemento = COBOLLocalMemento
						.getChild("OPTIONS");

				if (COBOLLocalCompileOptionsMemento != null
						&& COBOLLocalCompileOptionsMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS",
									COBOLLocalCompileOptionsMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS",
									"");

				IMemento COBOLLocalCompileSYSLIBMemento = COBOLLocalMemento
						.getChild("SYSLIB");
				if (COBOLLocalCompileSYSLIBMemento != null
						&& COBOLLocalCompileSYSLIBMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB",
									COBOLLocalCompileSYSLIBMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB",
									"");

				IMemento COBOLLocalPREPROCESSCICSMemento = COBOLLocalMemento
						.getChild("LOCAL-PRE-CICS");
				if (COBOLLocalPREPROCESSCICSMemento != null
						&& COBOLLocalPREPROCESSCICSMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS",
									COBOLLocalPREPROCESSCICSMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", "");

				IMemento COBOLLocalPREPROCMemento = COBOLLocalMemento
						.getChild("LOCAL-PREPROC");
				if (COBOLLocalPREPROCMemento != null
						&& COBOLLocalPREPROCMemento.getTextData() != null)
					properties.setProperty(
							"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC",
							COBOLLocalPREPROCMemento.getTextData());
				else
					properties.setProperty(
							"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", "");

				IMemento COBOLLocalENVVARMemento = COBOLLocalMemento
						.getChild("ENV-VAR");
				if (COBOLLocalENVVARMemento != null
						&& COBOLLocalENVVARMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES",
									COBOLLocalENVVARMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES",
									"");

				IMemento COBOLContainsEmbeddedSQLMemento = COBOLLocalMemento
						.getChild("COBOL-EMBEDDED-SQL");
				// Embedded SQL again defaults to "FALSE" when absent.
				if (COBOLContainsEmbeddedSQLMemento != null
						&& COBOLContainsEmbeddedSQLMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL",
									COBOLContainsEmbeddedSQLMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL",
									"FALSE");

				IMemento COBOLDB2ConnectionMemento = COBOLLocalMemento
						.getChild("COBOL-DB2CONN");
				if (COBOLDB2ConnectionMemento != null
						&& COBOLDB2ConnectionMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME",
									COBOLDB2ConnectionMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME",
									"");
				
				IMemento COBOLDB2OtherSQLOptionsMemento = COBOLLocalMemento
				.getChild("COBOL-DB2-OTHERSQLOPTS");
				if (COBOLDB2OtherSQLOptionsMemento != null
						&& COBOLDB2OtherSQLOptionsMemento.getTextData() != null)
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",
									COBOLDB2OtherSQLOptionsMemento.getTextData());
				else
					properties
							.setProperty(
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",
									"");
			}
		}
	}
	
	
	/**
	 * Load DBCS local property state.
	 * @param sysMemento
	 * @param obj
	 */
	protected void loadDBCSLocalPropertiesState(IMemento sysMemento, Object obj) {
		Properties properties = null;

		if (obj instanceof Properties) {
			properties = (Properties) obj;
		}

		// DBCS-LOCAL is written only by the local layout of storeIntoXML and read only by the
		// local branch of loadFromXML.
		IMemento dbcsMemento = sysMemento.getChild("DBCS-LOCAL");
		if (dbcsMemento != null) {
			IMemento useSOSIMemento = dbcsMemento.getChild("DBCS-USESOSI");
			// Both DBCS values are kept as text, and "" is used when an element or its text is
			// missing.
			if (useSOSIMemento != null && useSOSIMemento.getTextData() != null)
				properties.setProperty("DBCS.USESOSI",
						useSOSIMemento.getTextData());
			else
				properties.setProperty("DBCS.USESOSI", "");

			IMemento sosiEncodingMemento = dbcsMemento
					.getChild("DBCS-SOSIENCODING");
			if (sosiEncodingMemento != null
					&& sosiEncodingMemento.getTextData() != null)
				properties.setProperty(
						"DBCS.SOSIENCODING",
						sosiEncodingMemento.getTextData());
			else
				properties
						.setProperty("DBCS.SOSIENCODING",
								"");
		}
	}

	
	/**
	 * Load DBCS local property state.
	 * @param sysMemento
	 * @param resource
	 */
	protected void loadDBCSLocalPropertiesState(IMemento sysMemento, IPhysicalResource resource) {
		// Same DBCS mapping as the Object overload, written to the resource's properties object.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		IMemento dbcsMemento = sysMemento.getChild("DBCS-LOCAL");
		if (dbcsMemento != null) {
			IMemento useSOSIMemento = dbcsMemento
					.getChild("DBCS-USESOSI");
			if (useSOSIMemento != null && useSOSIMemento.getTextData() != null)
				properties.setProperty("DBCS.USESOSI",
						useSOSIMemento.getTextData());
			else
				properties.setProperty("DBCS.USESOSI", "");

			IMemento sosiEncodingMemento = dbcsMemento
					.getChild("DBCS-SOSIENCODING");
			if (sosiEncodingMemento != null
					&& sosiEncodingMemento.getTextData() != null)
				properties.setProperty(
						"DBCS.SOSIENCODING",
						sosiEncodingMemento.getTextData());
			else
				properties
						.setProperty("DBCS.SOSIENCODING",
								"");
		}
	}

	protected void savePLILocalPropertiesState(IMemento sysMemento,
			Properties properties) {
		String value;

		// An existing PLI child is reused, so the local block joins any PLI node already in the
		// memento instead of adding a second PLI sibling that getChild would never reach.
		IMemento PLIMemento = sysMemento.getChild("PLI");
		if (PLIMemento == null) {
			// add PLI node
			PLIMemento = sysMemento.createChild("PLI");
		}

		// PLI-LOCAL is always created. Saving twice into the same memento gives two PLI-LOCAL
		// children, and loading reads only the first one returned by getChild.
		IMemento PLILocalMemento = PLIMemento.createChild("PLI-LOCAL");
		IMemento PLILocalCompileOptionsMemento = PLILocalMemento
				.createChild("OPTIONS");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
		// Every element is created whether or not its key exists; a null value just leaves the
		// element empty. This keeps the element list fixed, and an empty element loads back as ""
		// (or "FALSE" for embedded SQL).
		if (value != null)
			PLILocalCompileOptionsMemento.putTextData(value);

		IMemento PLILocalCompileSYSLIBMemento = PLILocalMemento
				.createChild("SYSLIB");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
		if (value != null)
			PLILocalCompileSYSLIBMemento.putTextData(value);

		IMemento PLILocalPREPROCESSCICSMemento = PLILocalMemento
				.createChild("LOCAL-PRE-CICS");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
		if (value != null)
			PLILocalPREPROCESSCICSMemento.putTextData(value);

		IMemento PLILocalPREPROCMemento = PLILocalMemento
				.createChild("LOCAL-PREPROC");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
		if (value != null)
			PLILocalPREPROCMemento.putTextData(value);

		IMemento PLILocalENVVARMemento = PLILocalMemento.createChild("ENV-VAR");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
		if (value != null)
			PLILocalENVVARMemento.putTextData(value);

		IMemento PLIContainsEmbeddedSQLMemento = PLILocalMemento
				.createChild("PLI-EMBEDDED-SQL");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL");
		if (value != null)
			PLIContainsEmbeddedSQLMemento.putTextData(value);

		IMemento PLIDB2ConnectionMemento = PLILocalMemento
				.createChild("PLI-DB2CONN");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME");
		if (value != null)
			PLIDB2ConnectionMemento.putTextData(value);

		IMemento PLIDB2OtherSQLOptionsMemento = PLILocalMemento
		.createChild("PLI-DB2-OTHERSQLOPTS");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
		if (value != null)
			PLIDB2OtherSQLOptionsMemento.putTextData(value);
		
		// The preprocessor elements written from here on are the same ones the Object load
		// overload reads back.
		IMemento PLILocalPreprocessorNameMemento = PLILocalMemento
				.createChild("PLI-LP-NAME");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME");
		if (value != null)
			PLILocalPreprocessorNameMemento.putTextData(value);

		IMemento PLILocalPreprocessorDescMemento = PLILocalMemento
				.createChild("PLI-LP-DESCRIPTION");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION");
		if (value != null)
			PLILocalPreprocessorDescMemento.putTextData(value);

		IMemento PLILocalPreprocessorEnvVarsMemento = PLILocalMemento
				.createChild("PLI-LP-ENVIRONMENT-VARIABLES");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
		if (value != null)
			PLILocalPreprocessorEnvVarsMemento.putTextData(value);

		IMemento PLILocalPreprocessorErrFdbkMemento = PLILocalMemento
				.createChild("PLI-LP-ERROR-FEEDBACK-IS-ENABLED");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
		if (value != null)
			PLILocalPreprocessorErrFdbkMemento.putTextData(value);

		IMemento PLILocalPreprocessorIsActiveMemento = PLILocalMemento
				.createChild("PLI-LP-IS-ACTIVE");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE");
		if (value != null)
			PLILocalPreprocessorIsActiveMemento.putTextData(value);

		IMemento PLILocalPreprocessorOptionsMemento = PLILocalMemento
				.createChild("PLI-LP-OPTIONS");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS");
		if (value != null)
			PLILocalPreprocessorOptionsMemento.putTextData(value);

		IMemento PLILocalPreprocessorOutFileMemento = PLILocalMemento
				.createChild("PLI-LP-OUTPUT-FILENAME");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
		if (value != null)
			PLILocalPreprocessorOutFileMemento.putTextData(value);

		IMemento PLILocalPreprocessorXMLLocMemento = PLILocalMemento.createChild("PLI-LP-XML-LOCATION");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION");
				if (value != null)
					PLILocalPreprocessorXMLLocMemento.putTextData(value);
	}
	
	protected void savePLILocalPropertiesState(IMemento sysMemento, IPhysicalResource resource) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		// The resource overload also reuses an existing PLI node, but writes only the compile,
		// CICS, preprocessor, environment and DB2 elements.
		IMemento PLIMemento = sysMemento.getChild("PLI");
		if (PLIMemento == null) {
			// add PLI node
			PLIMemento = sysMemento.createChild("PLI");
		}

		IMemento PLILocalMemento = PLIMemento.createChild("PLI-LOCAL");
		IMemento PLILocalCompileOptionsMemento = PLILocalMemento
				.createChild("OPTIONS");
		// Values are passed straight to putTextData, with no null test, unlike the Properties
		// overload.
		PLILocalCompileOptionsMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"));

		IMemento PLILocalCompileSYSLIBMemento = PLILocalMemento
				.createChild("SYSLIB");
		PLILocalCompileSYSLIBMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"));

		IMemento PLILocalPREPROCESSCICSMemento = PLILocalMemento
				.createChild("LOCAL-PRE-CICS");
		PLILocalPREPROCESSCICSMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS"));

		IMemento PLILocalPREPROCMemento = PLILocalMemento
				.createChild("LOCAL-PREPROC");
		PLILocalPREPROCMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC"));

		IMemento PLILocalENVVARMemento = PLILocalMemento.createChild("ENV-VAR");
		PLILocalENVVARMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES"));

		IMemento PLIContainsEmbeddedSQLMemento = PLILocalMemento
				.createChild("PLI-EMBEDDED-SQL");
		PLIContainsEmbeddedSQLMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"));

		IMemento PLIDB2ConnectionMemento = PLILocalMemento
				.createChild("PLI-DB2CONN");
		PLIDB2ConnectionMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"));

		IMemento PLIDB2OtherSQLOptionsMemento = PLILocalMemento
		.createChild("PLI-DB2-OTHERSQLOPTS");
		PLIDB2OtherSQLOptionsMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"));
	}

	protected void saveCOBOLLocalPropertiesState(IMemento sysMemento,
			Properties properties) {
		String value;
		// COBOL follows the same reuse-or-create rule as PLI, so the local block joins an existing
		// COBOL node.
		IMemento COBOLMemento = sysMemento.getChild("COBOL");
		if (COBOLMemento == null) {
			// add COBOL node
			COBOLMemento = sysMemento.createChild("COBOL");
		}

		// COBOL-LOCAL is always new; a second save into the same memento adds a second COBOL-LOCAL
		// child.
		IMemento COBOLLocalMemento = COBOLMemento.createChild("COBOL-LOCAL");
		IMemento COBOLLocalCompileOptionsMemento = COBOLLocalMemento
				.createChild("OPTIONS");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS");
		if (value != null)
			COBOLLocalCompileOptionsMemento.putTextData(value);

		IMemento COBOLLocalCompileSYSLIBMemento = COBOLLocalMemento
				.createChild("SYSLIB");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
		if (value != null)
			COBOLLocalCompileSYSLIBMemento.putTextData(value);

		IMemento COBOLLocalPREPROCESSCICSMemento = COBOLLocalMemento
				.createChild("LOCAL-PRE-CICS");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");
		if (value != null)
			COBOLLocalPREPROCESSCICSMemento.putTextData(value);

		IMemento COBOLLocalPREPROCMemento = COBOLLocalMemento
				.createChild("LOCAL-PREPROC");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");
		if (value != null)
			COBOLLocalPREPROCMemento.putTextData(value);

		IMemento COBOLLocalENVVARMemento = COBOLLocalMemento.createChild("ENV-VAR");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
		if (value != null)
			COBOLLocalENVVARMemento.putTextData(value);

		IMemento COBOLContainsEmbeddedSQLMemento = COBOLLocalMemento
				.createChild("COBOL-EMBEDDED-SQL");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
		if (value != null)
			COBOLContainsEmbeddedSQLMemento.putTextData(value);

		IMemento COBOLDB2ConnectionMemento = COBOLLocalMemento
				.createChild("COBOL-DB2CONN");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME");
		if (value != null)
			COBOLDB2ConnectionMemento.putTextData(value);

		IMemento COBOLDB2OtherSQLOptionsMemento = COBOLLocalMemento
		.createChild("COBOL-DB2-OTHERSQLOPTS");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
		if (value != null)
			COBOLDB2OtherSQLOptionsMemento.putTextData(value);
		
		// The COBOL-LP-* elements are written only by this Properties overload, matching what the
		// Object load overload reads.
		IMemento COBOLLocalPreprocessorNameMemento = COBOLLocalMemento
				.createChild("COBOL-LP-NAME");

		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME");
		if (value != null)
			COBOLLocalPreprocessorNameMemento.putTextData(value);

		IMemento COBOLLocalPreprocessorDescMemento = COBOLLocalMemento
				.createChild("COBOL-LP-DESCRIPTION");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION");
		if (value != null)
			COBOLLocalPreprocessorDescMemento.putTextData(value);

		IMemento COBOLLocalPreprocessorEnvVarsMemento = COBOLLocalMemento
				.createChild("COBOL-LP-ENVIRONMENT-VARIABLES");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
		if (value != null)
			COBOLLocalPreprocessorEnvVarsMemento.putTextData(value);

		IMemento COBOLLocalPreprocessorErrFdbkMemento = COBOLLocalMemento
				.createChild("COBOL-LP-ERROR-FEEDBACK-IS-ENABLED");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
		if (value != null)
			COBOLLocalPreprocessorErrFdbkMemento.putTextData(value);

		IMemento COBOLLocalPreprocessorIsActiveMemento = COBOLLocalMemento
				.createChild("COBOL-LP-IS-ACTIVE");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE");
		if (value != null)
			COBOLLocalPreprocessorIsActiveMemento.putTextData(value);

		IMemento COBOLLocalPreprocessorOptionsMemento = COBOLLocalMemento
				.createChild("COBOL-LP-OPTIONS");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS");
		if (value != null)
			COBOLLocalPreprocessorOptionsMemento.putTextData(value);

		IMemento COBOLLocalPreprocessorOutFileMemento = COBOLLocalMemento
				.createChild("COBOL-LP-OUTPUT-FILENAME");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
		if (value != null)
			COBOLLocalPreprocessorOutFileMemento.putTextData(value);

		IMemento COBOLLocalPreprocessorXMLLocMemento = COBOLLocalMemento
				.createChild("COBOL-LP-XML-LOCATION");
		value = properties
				.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION");
		if (value != null)
			COBOLLocalPreprocessorXMLLocMemento.putTextData(value);
	}
	
	protected void saveCOBOLLocalPropertiesState(IMemento sysMemento, IPhysicalResource resource) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		// Same reuse-or-create rule for the COBOL node in the resource overload.
		IMemento COBOLMemento = sysMemento.getChild("COBOL");
		if (COBOLMemento == null) {
			// add COBOL node
			COBOLMemento = sysMemento.createChild("COBOL");
		}

		IMemento COBOLLocalMemento = COBOLMemento.createChild("COBOL-LOCAL");
		IMemento COBOLLocalCompileOptionsMemento = COBOLLocalMemento
				.createChild("OPTIONS");
		// Only the eight compile-related COBOL values are written here, without null tests.
		COBOLLocalCompileOptionsMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"));

		IMemento COBOLLocalCompileSYSLIBMemento = COBOLLocalMemento
				.createChild("SYSLIB");
		COBOLLocalCompileSYSLIBMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"));

		IMemento COBOLLocalPREPROCESSCICSMemento = COBOLLocalMemento
				.createChild("LOCAL-PRE-CICS");
		COBOLLocalPREPROCESSCICSMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"));

		IMemento COBOLLocalPREPROCMemento = COBOLLocalMemento
				.createChild("LOCAL-PREPROC");
		COBOLLocalPREPROCMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"));

		IMemento COBOLLocalENVVARMemento = COBOLLocalMemento.createChild("ENV-VAR");
		COBOLLocalENVVARMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"));

		IMemento COBOLContainsEmbeddedSQLMemento = COBOLLocalMemento
				.createChild("COBOL-EMBEDDED-SQL");
		COBOLContainsEmbeddedSQLMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"));

		IMemento COBOLDB2ConnectionMemento = COBOLLocalMemento
				.createChild("COBOL-DB2CONN");
		COBOLDB2ConnectionMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"));

		IMemento COBOLDB2OtherSQLOptionsMemento = COBOLLocalMemento
		.createChild("COBOL-DB2-OTHERSQLOPTS");
		COBOLDB2OtherSQLOptionsMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"));
	}
	
	/*
	 * Saves the Link local properites.
	 */
	protected void saveLinkLocalPropertiesState(IMemento sysMemento,
			Properties properties) {
		String value = null;

		// LINK is always created as a new child. In storeIntoXML this local variant is used only
		// in the local layout, so it does not meet the remote link section.
		IMemento LinkMemento = sysMemento.createChild("LINK");
		IMemento LinkCreateDLLMemento = LinkMemento.createChild("CREATE-DLL");
		// Each of the four link keys is written only when present; absent keys leave empty
		// elements that load back as "".
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL");
		if (value != null)
			LinkCreateDLLMemento.putTextData(value);

		IMemento LinkOptionsMemento = LinkMemento.createChild("OPTIONS");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS");
		if (value != null)
			LinkOptionsMemento.putTextData(value);

		IMemento LinkLibOptionsMemento = LinkMemento
				.createChild("LIB-OPTIONS");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS");
		if (value != null)
			LinkLibOptionsMemento.putTextData(value);

		IMemento LinkCreateEXEMemento = LinkMemento.createChild("CREATE-EXE");
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE");
		if (value != null)
			LinkCreateEXEMemento.putTextData(value);
	}
	
	/*
	 * Saves the Link local properites.
	 */
	protected void saveLinkLocalPropertiesState(IMemento sysMemento,IPhysicalResource resource) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		// Same four LINK children as the Properties overload, filled from the resource's
		// properties without null tests.
		IMemento LinkMemento = sysMemento.createChild("LINK");
		IMemento LinkCreateDLLMemento = LinkMemento.createChild("CREATE-DLL");
		LinkCreateDLLMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL"));

		IMemento LinkOptionsMemento = LinkMemento.createChild("OPTIONS");
		LinkOptionsMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS"));

		IMemento LinkLibOptionsMemento = LinkMemento.createChild("LIB-OPTIONS");
		LinkLibOptionsMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS"));

		IMemento LinkCreateEXEMemento = LinkMemento.createChild("CREATE-EXE");
		LinkCreateEXEMemento.putTextData(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE"));
	}

	
	
	/**
	 * Saves the DBCS Local.
	 * @param sysMemento
	 * @param properties
	 */
	protected void saveDBCSLocalPropertiesState(IMemento sysMemento,
			Properties properties) {
		String value = null;

		// DBCS-LOCAL with its two children is created on every call; absent values leave empty
		// elements.
		IMemento dbcsMemento = sysMemento.createChild("DBCS-LOCAL");
		IMemento useSOSIMemento = dbcsMemento
				.createChild("DBCS-USESOSI");
		value = properties.getProperty("DBCS.USESOSI");
		if (value != null)
			useSOSIMemento.putTextData(value);

		IMemento sosiEncodingMemento = dbcsMemento
				.createChild("DBCS-SOSIENCODING");
		value = properties
				.getProperty("DBCS.SOSIENCODING");
		if (value != null)
			sosiEncodingMemento.putTextData(value);
	}
	
	/**
	 * Saves the DBCS Local.
	 * @param sysMemento
	 * @param resource
	 */
	protected void saveDBCSLocalPropertiesState(IMemento sysMemento,IPhysicalResource resource) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		// The resource overload writes the same two DBCS elements without null tests.
		IMemento dbcsMemento = sysMemento.createChild("DBCS-LOCAL");
		IMemento useSOSIMemento = dbcsMemento.createChild("DBCS-USESOSI");
		useSOSIMemento.putTextData(properties.getProperty("DBCS.USESOSI"));

		IMemento sosiEncodingMemento = dbcsMemento.createChild("DBCS-SOSIENCODING");
		sosiEncodingMemento.putTextData(properties.getProperty("DBCS.SOSIENCODING"));
	}

	/**
	 * @return Returns the fStateFilePath.
	 */
	@Override
	public IPath getStateFilePath() {
		// This returns the inherited field directly; load and store do nothing while it is null.
		return fStateFilePath;
	}

	/**
	 * Given a key it will return the value of the property found in
	 * ProjInfo.properties.
	 * 
	 * @param key
	 *            - key to return results
	 * 
	 * @return value - Returns value found at the key location
	 * 
	 */
	public String getSharedProjectProperty(String key) {
		String value = null;
		// The file is read only when fProperties is still null. After that the cached Properties
		// answer every call, and a Properties passed to the constructor means the file is never
		// read.
		if (fProperties == null) {
			fProperties = new Properties();
			// ProjInfo.properties is read from the state location root, where unzipTheFile places
			// archive entries that have no directory part.
			IPath base = PropertiesUtilPlugin.getDefault().getStateLocation();
			String fileName = "ProjInfo.properties";
			try {
				InputStream input = new FileInputStream(base.append(fileName)
						.toString());
				fProperties.load(input);
			} catch (FileNotFoundException e) {
				LogUtil.log(IStatus.ERROR, "File "+fileName+" not found in "+base+".", "com.ibm.ftt.ui.properties.util");
				e.printStackTrace();
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, "IOException load properties from "+fileName+" in "+base+".", "com.ibm.ftt.ui.properties.util");
				e.printStackTrace();
			}
		}
		// If the file was missing or unreadable, the empty Properties created above make this
		// return null for every key.
		value = fProperties.getProperty(key);
		return value;
	}

	/**
	 * Given a project name, subproject name and key, it will return the value of
	 * the first property in the subproject's properties file whose key contains
	 * the given key.
	 * 
	 * @param projectName
	 *            - name of project
	 * @param subProjectName
	 *            - name of subproject
	 * @param key
	 *            - key to return results
	 * 
	 * @return value - Returns value found at the key location
	 * 
	 */
	public String getSubProjectProperty(String projectName,
			String subProjectName, String key) {
		String value = null;

		// fProperties is reused rather than replaced, so loading below adds to or overwrites
		// entries from earlier loads, and these entries become the store target of loadFromXML and
		// storeIntoXML.
		if (fProperties == null) {
			fProperties = new Properties();
		}
		IPath base = PropertiesUtilPlugin.getDefault().getStateLocation(); 
		// The path is relative to the state location. For project "P" and subproject "S" it is
		// "wdz_proj_P_S/S.properties".
		String fileName = "wdz_proj_" + projectName + "_" + subProjectName
				+ "/" + subProjectName + ".properties";

		InputStream input = null;
		try {
			input = new FileInputStream(base.append(fileName).toString());
			// load merges the file into the existing table, so a match may come from an entry
			// loaded earlier rather than from this file.
			fProperties.load(input);
			Set entrySet = fProperties.entrySet();
			Iterator it = entrySet.iterator();
			String value1 = null;
			String key1 = null;
			Map.Entry entry = null;
			// The match is by substring, and Properties iteration order is unspecified. For key
			// "HLQ", the entries "HLQ" and "X.HLQ" both match and either may be returned.
			while (it.hasNext()) {
				entry = (Map.Entry) it.next();
				value1 = (String) entry.getValue();
				key1 = (String) entry.getKey();

				/**
				 * Caveat: assume there was only one property which has the key
				 * string in it.
				 */
				if (key1.indexOf(key) > -1) {
					// The finally block runs before this return takes effect, so the stream is
					// closed on the early exit too.
					return value1;
				}
			}
		} catch (FileNotFoundException e) {
			LogUtil.log(IStatus.ERROR, "File "+fileName+" not found in "+base+".", "com.ibm.ftt.ui.properties.util");
			e.printStackTrace();
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "IOException load properties from "+fileName+" in "+base+".", "com.ibm.ftt.ui.properties.util");
			e.printStackTrace();
		}
		finally {
			// The stream is closed on every path; a failure to close is only logged.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
						LogUtil.log(IStatus.ERROR, "IOException closing input stream after loading properties from "+fileName+" in "+base+".", "com.ibm.ftt.ui.properties.util", e);
				}
			}
		}
		// null is returned when nothing matched or when the file could not be read.
		return value;
	}

	/**
	 * Involkes the method to loop through the xml files and locate the
	 * "SYSTEM-NAME" element for a given subproject.
	 * 
	 * @param newSystemShortNames
	 *            - new system shortname to be updated into xml file
	 * @param systemShortNames
	 *            - original system shortname in xml file
	 * 
	 */
	public void updateSubprojectXMLFiles(String newSystemShortNames,
			String systemShortNames) {
		// Only directories directly under the state location are scanned, and only one level deep;
		// loose files at the root are skipped.
		File fileLoc = PropertiesUtilPlugin.getDefault().getStateLocation()
				.toFile();
		// loop through the wdz_proj_<projectName> directories
		File[] files = fileLoc.listFiles();

		// skip the files, loop only on the directories.
		for (int i = 0; i < files.length; i++) {
			// list each subproject, 1 xml per subproject
			// in each subproject, look at SYSTEM/SYSTEM-NAME:<short
			// name of system>
			if (files[i].isDirectory()) {
				// Every file ending in ".xml" is processed, which includes any "_ri.xml" resource
				// info files in the same directory.
				File[] subprojectsXML = files[i]
						.listFiles(new FilenameFilter() {
							@Override
							public boolean accept(File f, String s) {
								// The filter tests only the name suffix, and the test is
								// case-sensitive.
								return s.endsWith(".xml");
							}
						});

				// interrogate each subproject xml
				for (int f = 0; f < subprojectsXML.length; f++)
					processSubprojectsXML(subprojectsXML[f],
							newSystemShortNames, systemShortNames);
			}
		}
	}

	/**
	 * Takes an incoming file and loops through its xml file in order to change
	 * the "SYSTEM-NAME" to a new short name.
	 * 
	 * @param file
	 *            - xml file for given subproject
	 * @param newSystemShortNames
	 *            - new system shortname to be updated into xml file
	 * @param systemShortNames
	 *            - original system shortname in xml file
	 * 
	 */
	private void processSubprojectsXML(File file, String newSystemShortNames,
			String systemShortNames) {
		XMLMemento projectStructureMemento = null;
		IMemento subprojectMemento = null;
		IMemento systemMemento = null;
		IMemento systemNameMemento = null;
		boolean changedValue = false;

		try {
			// The expected tree is root, then SUBPROJECT, then SYSTEM, then SYSTEM-NAME, a
			// different shape from the files written by storeIntoXML, whose root is itself
			// SUBPROJECT.
			FileReader in = new FileReader(file);
			Reader reader = new BufferedReader(in);
			projectStructureMemento = XMLMemento.createReadRoot(reader);

			// step through SUBPROJECT and look for changed value
			subprojectMemento = projectStructureMemento.getChild("SUBPROJECT");

			// Files without this path are read but left unchanged, because changedValue stays
			// false.
			if (subprojectMemento != null) {
				// Get second child: SYSTEM
				systemMemento = subprojectMemento.getChild("SYSTEM");

				if (systemMemento != null) {
					// Get third child: SYSTEM-NAME:<id>
					systemNameMemento = systemMemento
							.getChild("SYSTEM-NAME");

					// The element gets whatever getNewShortName returns, and that is null when the
					// old name is not in the list.
					if (systemNameMemento != null) {
						// get the system shortname
						String sName = systemNameMemento.getTextData();

						// get the new shortname
						String newsName = getNewShortName(sName,
								newSystemShortNames, systemShortNames);

						// set the new short name into the xml file
						systemNameMemento.putTextData(newsName);
						// The flag is set whenever SYSTEM-NAME exists, so the file is rewritten
						// even when the mapped name equals the old one.
						changedValue = true;
					}
				}
			}

			// Writing happens only after a successful parse and lookup; a parse error goes
			// straight to the handlers and leaves the file as it was.
			if (changedValue) {
				// write the memento back to the file
				FileWriter outWriter = new FileWriter(file);
				Writer writer = new BufferedWriter(outWriter);
				projectStructureMemento.save(writer);
			}
		} catch (IOException ioe) {
			System.out
					.println("IOException parsing the projects.xml file "
							+ ioe.getMessage());
			LogUtil.log(IStatus.ERROR, "IOException parsing the projects.xml file " + ioe.getMessage(),"com.ibm.ftt.ui.properties.util", ioe);
		} catch (WorkbenchException we) {
			System.out.println("WorkbenchException parsing the projects.xml file "
							+ we.getMessage());
			LogUtil.log(IStatus.ERROR, "WorkbenchException parsing the projects.xml file " + we.getMessage(),"com.ibm.ftt.ui.properties.util", we);
		}
	}

	/**
	 * Given a name (System-Name) determine its associated new short name
	 * 
	 * @param name
	 *            - system name of the short name
	 * @param newSystemShortNames
	 *            -List of new system short Names for xml
	 * @param systemShortNames
	 *            -List of system names for xml
	 */
	public String getNewShortName(String name, String newSystemShortNames,
			String systemShortNames) {
		// StringTokenizer skips empty tokens, so "A;;B" yields two tokens, which shifts the
		// positions compared with a list written with the empty slot.
		StringTokenizer st = new StringTokenizer(systemShortNames, ";");
		StringTokenizer stnew = new StringTokenizer(newSystemShortNames, ";");

		String token;
		String newToken;
		// The two lists are walked in step and matched by position, ignoring case. With old
		// "A;B;C", new "X;Y;Z" and name "b", the second step matches "B" and returns "Y".
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			// The new list must have at least as many tokens as the old list up to the match;
			// otherwise nextToken throws NoSuchElementException.
			newToken = stnew.nextToken();
			if (token.equalsIgnoreCase(name)) {
				return newToken;
			}
		}
		// null means the name is not in the old list; callers use this to skip the update.
		return null;
	}

	/**
	 * Given subproject name return associated shortname from system list.
	 * 
	 * @param name
	 *            - subproject name of the short name
	 * @param subProjNames
	 *            -List of short Subproject Names for xml
	 * @param systemShortNames
	 *            -List of system short names, in the same order
	 */
	public String getShortSysName(String name, String subProjNames, String systemShortNames) {
		// split short system names into array
		String[] stSysName = systemShortNames.split(";");
		
		//split sub project names into array
		String[] stSubProjName = subProjNames.split(";");
		// The loop runs over the system names and indexes the subproject names in parallel, so
		// that array must be at least as long or an ArrayIndexOutOfBoundsException is thrown.
		for(int i=0; i < stSysName.length; i++){
			String sysName = stSysName[i];
			// split keeps inner empty strings but drops trailing ones, so positions line up with
			// lists like "S1;;S3" but not with StringTokenizer's view of them. With "S1;S2",
			// "H1;H2" and name "s2", the result is "H2".
			String subProjName = stSubProjName[i];
			if(subProjName.equalsIgnoreCase(name)){
				return sysName;
			}
		}

		// null is returned when the subproject name is not in the list.
		return null;
	}

	/**
	 * Involkes the method to loop through the subproject properties files and
	 * locate the "SYSTEM.SHORTNAME" tag for a given subproject.
	 * 
	 * @param newSystemShortNames
	 *            - new system shortname to be updated into properties file
	 * @param systemShortNames
	 *            - original system shortname in properties file
	 * 
	 */
	public void updateShortNameInSubprojectPropertiesFiles(
			String newSystemShortNames, String systemShortNames) {
		// Same directory walk as updateSubprojectXMLFiles, but over ".properties" files.
		File fileLoc = PropertiesUtilPlugin.getDefault().getStateLocation()
				.toFile();
		// loop through the wdz_proj_<projectName> directories
		File[] files = fileLoc.listFiles();

		// skip the files, loop only on the directories.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				// in each subproject, list property files
				File[] subprojectsProperties = files[i]
						.listFiles(new FilenameFilter() {
							@Override
							public boolean accept(File f, String s) {
								return s.endsWith(".properties");
							}
						});

				// interrogate each property file
				for (int f = 0; f < subprojectsProperties.length; f++)
					processShortNameInSubprojectsProperties(
							subprojectsProperties[f], newSystemShortNames,
							systemShortNames);
			}
		}
	}

	/**
	 * Takes an incoming file and loops through its properties file looking for
	 * any value of "SYSTEM.SHORTNAME" in order to change the value.
	 * 
	 * @param file
	 *            - properties file for given subproject
	 * @param newSystemShortNames
	 *            - new system shortname to be updated into properties file
	 * @param systemShortNames
	 *            - original system shortname in properties file
	 * 
	 */
	private void processShortNameInSubprojectsProperties(File file,
			String newSystemShortNames, String systemShortNames) {
		// The local Properties shadows the field of the same name, so this rewrite never touches
		// the instance's cached properties.
		Properties fProperties = new Properties();
		String value = null;
		String key = null;
		Map.Entry entry = null;
		boolean changedProperties = false;

		try {
			InputStream input = new FileInputStream(file);
			// Any key containing the substring, such as "X.SYSTEM.SHORTNAME", is treated as a
			// short name key.
			fProperties.load(input);
			Set entrySet = fProperties.entrySet();
			Iterator it = entrySet.iterator();
			String key1 = null;

			// Only existing keys are given new values, so no entries are added to the table while
			// it is being iterated.
			while (it.hasNext()) {
				entry = (Map.Entry) it.next();
				value = (String) entry.getValue();
				key1 = (String) entry.getKey();

				/**
				 * Using key to find "SYSTEM.SHORTNAME". Obtain value and search
				 * system lists to find its counterpart. go to new list and pull
				 * value. update in properties file.
				 */
				if (key1.indexOf("SYSTEM.SHORTNAME") > -1) {
					key = key1;

					// get the new shortname
					String newsName = getNewShortName(value,
							newSystemShortNames, systemShortNames);

					// The old value is mapped through the two parallel lists; a value missing from
					// the old list gives null.
					value = newsName;
					if (value != null) {
						// set the new short name into the properties file
						fProperties.setProperty(key, value);
						changedProperties = true;
					} else {
						// An unmapped value keeps its old text, and the skip is only traced at
						// FINEST.
						Trace
								.trace(this, "com.ibm.ftt.resources.core",
										Trace.FINEST,
										" PBProjectPropertiesUtil#processShortNameInSubprojectsProperties(): new short name is null, skipped updating properties.");
					}
				}
			}
		} catch (IOException ioe) {
			LogUtil.log(IStatus.ERROR, "IOException reading the logical properties file " + ioe.getMessage(),"com.ibm.ftt.ui.properties.util", ioe);
		}

		// The write uses its own try block, so if reading failed after an earlier key was already
		// changed, the partly updated table is still stored.
		try {
			if (changedProperties) {
				// store rewrites the file from the whole table, so every original entry is kept,
				// with the updated values.
				OutputStream output = new FileOutputStream(file);
				fProperties.store(output, null);
			}
		} catch (IOException ioe) {
			LogUtil.log(IStatus.ERROR, "IOException writing the logical properties file " + ioe.getMessage(),"com.ibm.ftt.ui.properties.util", ioe);
		}
	}

	/**
	 * Checks whether the project name given is unique and valid
	 * 
	 * @param projectName
	 *            - the name of the new project
	 * @return boolean - was the name valid and unique
	 */
	public boolean projectNameUnique(String projectName) {
		// unique by default
		boolean ret = true;
		String fileSystemProjectName = "";
		// Every colon is replaced by the literal text "U+0x3A". For example "SYS:PROJ" becomes
		// "SYSU+0x3APROJ" before the prefix is added.
		int index = projectName.indexOf(":");
		if (index > -1) {
			fileSystemProjectName = projectName.replaceAll(":", "U+0x3A");
		} else
			fileSystemProjectName = projectName;

		// The candidate compared is "wdz_proj_" plus the escaped name, so "A" is checked as
		// "wdz_proj_A".
		fileSystemProjectName = "wdz_proj_" + fileSystemProjectName;

		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject[] projects = root.getProjects();

		// look through all projects
		for (int i = 0; i < projects.length; i++) {
			// one of the projects already has fileSystemProjectName in it, not
			// unique
			IProject project = projects[i];
			// The comparison ignores case, so a project that differs only in letter case already
			// makes the name not unique.
			if (project.getName().equalsIgnoreCase(fileSystemProjectName)) {
				ret = false;
				break;
			}
		}

		return ret;
	}

	/**
	 * Given the source file path and the old project name along with 
	 * the new project name, renames any unzipped files which really are directories and/or files.
	 * 
	 * @param src
	 *            - file or directory to rename (null starts at the plugin state location)
	 * @param oldProjectName
	 *            - portion of string which will be replaced
	 * @param newProjectName
	 * 			  - portion of string which will do the replacing
	 */
	public void renameUnzippedFiles(File src, String oldProjectName,
			String newProjectName) {
		// null is passed in the initial case, we need to start at the very
		// bottom of properties
		if (src == null) {
			// A null start means the walk covers the entire state location tree.
			src = PropertiesUtilPlugin.getDefault().getStateLocation()
					.toFile();
		}
		String srcName = src.getName();
		String srcPath = src.getPath();

		try {
			
			// Files are renamed while their parent directory still has its old name, because the
			// directory itself is handled only after its children.
			if (src.isFile()) {
				if (srcName.startsWith(oldProjectName))
				{
					// The last occurrence of the old name in the full path is replaced. Because
					// the leaf name starts with the old name, that occurrence lies in the leaf, so
					// "/st/d/OldX.xml" becomes "/st/d/NewX.xml" for "Old" and "New".
					int last = srcPath.lastIndexOf(oldProjectName);
					String newFilePath = srcPath.substring(0, last) + newProjectName + srcPath.substring(last + oldProjectName.length());
					src.renameTo(new File(newFilePath));
				}

				// The result of renameTo for files is not checked.
				return;
			} 
			else if (src.isDirectory()) {				
				// All children are renamed before the directory itself, so the paths held for them
				// stay valid during the walk.
				File[] children = src.listFiles();
				for (int i = 0; i < children.length; i++) {
					renameUnzippedFiles(children[i], oldProjectName, newProjectName);
				}
			
				// The test looks only at the leaf name, but the index is computed on the full path
				// by the helper below.
				if (srcName.indexOf(oldProjectName)>-1){
					
					// The helper starts its search after the "wdz_proj_" prefix, so a part of that
					// prefix that equals the old name is never replaced.
					int last = computeIndexOfProjectNameInDirectory(srcPath, oldProjectName);
					if (last == -1)  // The old name was not in the expected location.  Do not rename.
						return;
					
					String newFilePath = srcPath.substring(0, last) + newProjectName
							+ srcPath.substring(last+oldProjectName.length());
					
					// A failed directory rename is logged and ends this call; renames already done
					// to its children are kept.
					boolean renameSucceeded = src.renameTo(new File(newFilePath));
					if(!renameSucceeded) {
						LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.properties.util.PBProjectPropertiesUtil#renameUnzippedFiles: Failed to rename unzipped file: "+srcPath,"com.ibm.ftt.ui.properties.util");
						return;
					} // else rename succeeded
				} // else directory leaf name does not contain the old project name
				return;
			}
		} catch (Exception ex) {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.properties.util.PBProjectPropertiesUtil#renameUnzippedFiles: Failed to rename an unzipped file.","com.ibm.ftt.ui.properties.util", ex);
		}
	}
	
	/**
	 * Returns the index of the project name in a subproject directory path,
	 * searching after the subproject prefix of the last path segment.
	 * 
	 * @param path
	 *            - path with upstreaming name in string
	 * @param name
	 *            - upstream project name 
	 */
	private int computeIndexOfProjectNameInDirectory(String path, String name) {				
		// The prefix is assumed to begin the last path segment, and the search starts just past
		// it.
		if (path.lastIndexOf("wdz_proj_")>-1) {
			
			int start = path.lastIndexOf(File.separator);
			// The offset skips the separator and the nine prefix characters. For
			// "/s/wdz_proj_Old_S" the last separator is at 2, so the search starts at 12, where
			// "Old" begins.
			start=start + "wdz_proj_".length() + 1;
			
			return path.indexOf(name, start);
		}
		
		// Was unable to see the expected prefix for a subproject directory.
		LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.properties.util.PBProjectPropertiesUtil#computeIndexOfProjectNameInDirectory: Did not find expected project prefix in directory name.","com.ibm.ftt.ui.properties.util");
		
		// Without the prefix, the first occurrence anywhere in the path is used, and that may lie
		// in a parent segment.
		return path.indexOf(name);
	}
	

	/**
	 * copy a directory and its contents.
	 * @param src long property location to start at (empty will use plugin temp location).
	 * @param dest long property location to start coping files to (empty will use resources.root location).
	 * @return boolean successful or not?
	 */
	public boolean copy(File src, File dest) {
		// initiate the boolean to pass back
		boolean retVal = true;

		// null is passed in the initial case, we need to start at the very
		// bottom of properties
		if (src == null) {
			// A null source starts at the state location, where the archive was unpacked.
			src = PropertiesUtilPlugin.getDefault().getStateLocation()
					.toFile();
		}

		// null is passed in the initial case, we need to start at the very
		// bottom of resources
		if (dest == null) {
			// A null destination is the workspace root location, so the unpacked tree is copied
			// straight into the workspace folder.
			dest = ResourcesPlugin.getWorkspace().getRoot().getLocation()
					.toFile();
		}

		try {
			if (src.isFile()) {
				// The source is read and written one byte at a time through buffered streams.
				BufferedInputStream input = new BufferedInputStream(new FileInputStream(src));
				BufferedOutputStream output = new BufferedOutputStream(
						new FileOutputStream(dest));

				// The destination stream is already open at this point, so an empty source still
				// leaves an empty file in place of any existing destination.
				if (input.available() != 0) {
					int ch;
					while ((ch = input.read()) != -1) {
						output.write(ch);
					}
					input.close();
					output.close();
				}
			} else if (src.isDirectory()) {
				// A failure to create the directory marks the result false, but the loop still
				// tries each child, and those copies then fail on their own.
				if (!dest.exists() && !dest.mkdirs()) {
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.properties.util.PBProjectPropertiesUtil#copy(File,File,IProgressMonitor): Could not create directory "+dest.toString(),"com.ibm.ftt.ui.properties.util");
					retVal = false;
				}

				File[] children = src.listFiles();
				// copy each child recursively
				for (int i = 0; i < children.length; i++) {
					// The first failing child ends the walk with false; siblings after it are not
					// copied.
					if (!copy(children[i], new File(dest, children[i].getName()))) {
						retVal = false;
						return retVal;
					}
				}
			} else {
				// Anything that is neither a file nor a directory, such as a path that does not
				// exist, counts as a failure.
				LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.properties.util.PBProjectPropertiesUtil#copy(File,File,IProgressMonitor): Unknown source type or directory "+dest.toString()+" already exists.","com.ibm.ftt.ui.properties.util");
				retVal = false;
			}
		} catch (IOException ex) {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.properties.util.PBProjectPropertiesUtil#copy(File,File,IProgressMonitor): Failed to copy "+src.toString()+" to "+dest.toString(),"com.ibm.ftt.ui.properties.util",ex);
			retVal = false;
		}
		return retVal;
	}

	/**
	 * loop through all subprojects to be created and create them for the new
	 * project name
	 * 
	 * @param subProjectNames
	 *            - NAME(;) of subprojects to be created
	 * @param newProjectName
	 *            - full RESOURCE.NAME including ':'
	 */
	public void createSubProjects(String subProjectNames, String newProjectName) {
		// One project is created for each non-empty token; StringTokenizer ignores empty slots in
		// the list.
		StringTokenizer st = new StringTokenizer(subProjectNames, ";");
		String subprojectname = null;
		while (st.hasMoreTokens()) {
			subprojectname = st.nextToken();
			// create the project each subproject by obtaining a handle and
			// setting properties on it
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			// The name is "wdz_proj_", the new project name, "_" and the subproject. For "P" and
			// "S1" that gives "wdz_proj_P_S1", and the project name is used as given, without
			// colon escaping.
			IProject persistentProject = workspace
					.getRoot()
					.getProject(
							"wdz_proj_"
									+ newProjectName + "_" + subprojectname);
			IProjectDescription description = workspace
					.newProjectDescription(persistentProject
							.getName());
			// A null location puts the project in the default location under the workspace root,
			// which is where copy places the tree.
			description.setLocation(null);
			String[] natures = new String[1];
			// A single nature is set, so the new project has only this nature.
			natures[0] = "com.ibm.ftt.ui.views.project.navigator.remotesubproject";
			description.setNatureIds(natures);
			// The persistent property key uses the subproject name as its local name, and its
			// value is that same name.
			QualifiedName qname = new QualifiedName("com.ibm.ftt.projects.core",  subprojectname);
			try {
				// create, open and setPersistentProperty must run in this order, because a
				// persistent property can only be set on a project that exists and is open. A
				// project that already exists makes create throw, and the other two steps are
				// skipped for that subproject.
				persistentProject.create(description, null);
				persistentProject.open(null);
				persistentProject.setPersistentProperty(qname,subprojectname);
			} catch (CoreException ce) {
				LogUtil.log(IStatus.ERROR, "ZOSSubProjectFactoryImpl.createSubProject() - Caught exception attempting to create IProject: "+ce,"com.ibm.ftt.ui.properties.util",ce);
			}
		}
	}

	/**
	 * Deletes the unzipped files and all properties from begginning to end.
	 * @param src - begin location (null will begin at plugin location).
	 */
	public void deleteTheUnzippedFiles(File src) {
		// The state location is resolved on every recursive call and used only to keep the top
		// directory.
		File realSrc = PropertiesUtilPlugin.getDefault().getStateLocation()
						.toFile();
		// null is passed in the initial case, we need to start at the very
		// bottom of properties
		if (src == null) {
			src = PropertiesUtilPlugin.getDefault().getStateLocation()
					.toFile();
		}
		
	   try{

			// Files are deleted immediately; directories are emptied by recursion before their own
			// delete.
			if (src.isFile()) {
				src.delete();
			} else if (src.isDirectory()) {
				File[] children = src.listFiles();
				for (int i = 0; i < children.length; i++) {
					deleteTheUnzippedFiles(children[i]);
				}
				
				// keep the state location directory itself
				if (!src.getName().equalsIgnoreCase(realSrc.getName())) {
					// The top directory is recognised by a case-insensitive comparison of leaf
					// names, so any nested directory with the same leaf name is also kept.
					src.delete();
				}
			} 
	   }
	   catch (Exception ex) {
		   	LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.properties.util.PBProjectPropertiesUtil#deleteTheUnzippedFiles(): Failed to delete "+src.toString(),"com.ibm.ftt.ui.properties.util", ex);
	   }
	}

	/**
	 * Involkes the method to loop through the subproject properties files and
	 * locate the project name tags for a given subproject.
	 * 
	 * @param newProjectName
	 *            - new projectname to be updated into properties file
	 * @param exportedProjectName
	 *            - orig project name to be replaced
	 * 
	 */
	public void updateProjectNameInSubprojectPropertiesFiles(
			String newProjectName, String exportedProjectName) {
		// Same one-level directory walk over ".properties" files as the short-name update.
		File fileLoc = PropertiesUtilPlugin.getDefault().getStateLocation()
				.toFile();
		// loop through the wdz_proj_<projectName> directories
		File[] files = fileLoc.listFiles();

		// skip the files, loop only on the directories.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				// in each subproject, list property files
				File[] subprojectsProperties = files[i]
						.listFiles(new FilenameFilter() {
							@Override
							public boolean accept(File f, String s) {
								return s.endsWith(".properties");
							}
						});

				// interrogate each property file
				for (int f = 0; f < subprojectsProperties.length; f++)
					processProjectNameInSubprojectsProperties(
							subprojectsProperties[f], newProjectName,
							exportedProjectName);
			}
		}
	}

	/**
	 * Takes an incoming file and rewrites it with only the properties whose key
	 * contains the exported project name, with that name replaced in key and
	 * value by the new project name.
	 * 
	 * @param file
	 *            - properties file for given subproject
	 * @param newProjectName
	 *            - new projectname to be updated into properties file
	 * @param exportedProjectName
	 *            - orig project name to be replaced
	 * 
	 */
	private void processProjectNameInSubprojectsProperties(File file,
			String newProjectName, String exportedProjectName) {
		// A fresh table collects the output, so only matching entries end up in the rewritten
		// file.
		Properties fProperties = new Properties();
		Properties newfProperties = new Properties();
		boolean changedProperties = false;
		try {
			InputStream input = new FileInputStream(file);
			fProperties.load(input);

			Set entrySet = fProperties.entrySet();
			Iterator it = entrySet.iterator();
			String value = null;
			String key = null;
			String newKey;
			String newValue;
			Map.Entry entry = null;

			// Entries whose key does not contain the exported name are dropped from the rewritten
			// file, not copied over unchanged.
			while (it.hasNext()) {
				entry = (Map.Entry) it.next();
				value = (String) entry.getValue();
				key = (String) entry.getKey();
				// String.replace changes every occurrence. Key "Old.HLQ" with value "Old.X"
				// becomes "New.HLQ" with value "New.X" for "Old" and "New".
				newKey = key;
				newValue = value;

				/**
				 * Using key to find key has exportedProjectName
				 */
				if (key.indexOf(exportedProjectName) > -1) {
					// make sure new key reflects change as well.
					newKey = key.replace(exportedProjectName, newProjectName);

					// make sure new value reflects change as well.
					if (value.indexOf(exportedProjectName) > -1)
						newValue = value.replace(exportedProjectName,
								newProjectName);

					// The value is rewritten only when it also contains the old name; otherwise it
					// is kept as is under the new key.
					newfProperties.setProperty(newKey, newValue);

					changedProperties = true;
				}
			}
		} catch (IOException ioe) {
			System.out
					.println("IOException reading the logical properties file "
							+ ioe.getMessage());
			LogUtil.log(IStatus.ERROR, "IOException reading the logical properties file " + ioe.getMessage(),"com.ibm.ftt.ui.properties.util", ioe);
		}

		try {
			// With no matching key the file is left as it was, instead of being replaced with an
			// empty table.
			if (changedProperties) {
				OutputStream output = new FileOutputStream(file);
				newfProperties.store(output, null);
			}
		} catch (IOException ioe) {
			System.out
					.println("IOException writing the logical properties file "
							+ ioe.getMessage());
			LogUtil.log(IStatus.ERROR, "IOException writing the logical properties file " + ioe.getMessage(),"com.ibm.ftt.ui.properties.util", ioe);
		}
	}

	/**
	 * Involkes the method to loop through the subproject resource info xml
	 * files and locate the project name tag for a given subproject.
	 * 
	 * @param newProjectName
	 *            - new projectname to be updated into properties file
	 * 
	 */
	public void updateSubprojectResourceInfoFiles(String newProjectName) {
		// Only files ending in "_ri.xml" are processed here, although the ".xml" filters elsewhere
		// match them too.
		File fileLoc = PropertiesUtilPlugin.getDefault().getStateLocation()
				.toFile();
		// loop through the wdz_proj_<projectName> directories
		File[] files = fileLoc.listFiles();

		// skip the files, loop only on the directories.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				// in each subproject, list resource info files
				File[] resourceInfosXML = files[i]
						.listFiles(new FilenameFilter() {
							@Override
							public boolean accept(File f, String s) {
								return s.endsWith("_ri.xml");
							}
						});

				// interrogate each resource info file
				for (int f = 0; f < resourceInfosXML.length; f++)
					processResourceInfoXML(resourceInfosXML[f], newProjectName);
			}
		}
	}
	
	
	/**
	 * Enumerates the resource info file for NAME child nodes and replaces the
	 * upstreaming project name tag with current name.
	 * 
	 * @param file file to enumerate through looking
	 *        for NAME child nodes.
	 * @param newProjectName current project name
	 * 
	 */
	public void processResourceInfoXML(File file, String newProjectName) {
		try {
			
			FileReader in = new FileReader(file);
			Reader reader = new BufferedReader(in);
			// The expected layout is a root with RESOURCE children, each holding a NAME element
			// with a path.
			XMLMemento resourcesMemento = XMLMemento.createReadRoot(reader);

			// step through RESOURCE and look for changed value
			IMemento[] resourceMementos = resourcesMemento
			.getChildren("RESOURCE");
			// getChildren returns an array, possibly empty, so the loop simply does nothing when
			// there are no RESOURCE elements.
			if (resourceMementos != null) {
				IMemento resourceMemento;
				IMemento nameMemento;
				String path;
				String newPath;
				// loop through all resource mementos in XML
				for(IMemento resource : resourceMementos )
				{
					resourceMemento = resource;
					nameMemento = resourceMemento.getChild("NAME");
					// Each NAME must have text containing '/', because getNewPath relies on it.
					path = nameMemento.getTextData();
					newPath = getNewPath(path, newProjectName);

					// write the new path
					nameMemento
							.putTextData(newPath);
				}
			}

			// The file is written back even when no RESOURCE element was found.
			FileWriter outWriter = new FileWriter(file);
			Writer writer = new BufferedWriter(outWriter);
			resourcesMemento.save(writer);
			
		} catch (IOException ioe) {
			System.out
					.println("IOException parsing the subproject resource info file "
							+ ioe.getMessage());
			LogUtil.log(IStatus.ERROR, "IOException parsing the subproject resource info file " + ioe.getMessage(),"com.ibm.ftt.ui.properties.util", ioe);
		} catch (WorkbenchException we) {
			System.out
					.println("WorkbenchException parsing the subproject resource info file "
							+ we.getMessage());
			LogUtil.log(IStatus.ERROR, "WorkbenchException parsing the subproject resource info file " + we.getMessage(),"com.ibm.ftt.ui.properties.util", we);
		}
	}
	
	/**
	 * Get new path, replacing everything before the first '/' with the new project name.
	 * @param path current path string
	 * @param newProject new name for the first path segment
	 */
	private String getNewPath(String path, String newProject){
		// Everything before the first '/' is replaced: "Old/S/a.cbl" with "New" becomes
		// "New/S/a.cbl". A path without '/' gives index -1, and substring(-1) then throws
		// StringIndexOutOfBoundsException.
		int index = path.indexOf('/');
		return newProject+path.substring(index);
	}
	
	/**
	 * Invokes method to loop through the Mapping xml files and
	 * locate and insert where needed.
	 * 
	 * @param newProjectName
	 *            - new projectname to be updated into properties file
	 * @param exportedProjectName
	 *            - orig project name to be replaced
	 * 
	 */
	public void createPropertyGroupsIfNeeded(String newProjectName, String exportedProjectName) {
		// When the names are equal, null is passed on so that each subproject keeps the full path
		// read from its own file.
		File fileLoc = PropertiesUtilPlugin.getDefault().getStateLocation()
				.toFile();
		// if top level name is the same, pass null.
		if (newProjectName.equals(exportedProjectName))
			newProjectName = null;
		// loop through the wdz_proj_<projectName> directories
		File[] files = fileLoc.listFiles();

		// skip the files, loop only on the directories.
		for (int i = 0; i < files.length; i++) {
			// Every ".xml" file in each directory is offered; needsMigrating decides which ones
			// are migrated.
			if (files[i].isDirectory()) {
				// in each subproject, list xml files
				File[] subprojectsXML = files[i]
						.listFiles(new FilenameFilter() {
							@Override
							public boolean accept(File f, String s) {
								return s.endsWith(".xml");
							}
						});

				// interrogate each xml file
				for (int f = 0; f < subprojectsXML.length; f++)
					createPropertyGroupForSubproject(subprojectsXML[f], newProjectName);
			}
		}
	}
	
	public void createPropertyGroupForSubproject(File subproject, String newProjectName) {
	// needsMigrating must run first, because it fills subprojectName, subprojectFullPath and
	// system for this file.
	if( !needsMigrating(subproject)) return;
	
	// With a new project name, the full path is rebuilt as the new name, "/" and the subproject
	// name, for example "New/S1".
	if (newProjectName!=null)
		subprojectFullPath = newProjectName + "/" + subprojectName;

	// The migration is given the directory holding the file, not the file itself.
	File subprojectDir = subproject.getParentFile();
	// If this file had no SUBPROJECT-NAME or SYSTEM-NAME, the fields still hold the values from
	// the previous file.
	MigrateMVSSubprojectProperties m = new MigrateMVSSubprojectProperties(subprojectDir, subprojectName, subprojectFullPath, system);
	m.migrate();
	}
	
	public boolean needsMigrating(File subproject) {
		XMLMemento projectStructureMemento = null;
		IMemento versionMemento = null;
		IMemento subprojectMemento = null;
		try {
			FileReader in = new FileReader(subproject);
			Reader reader = new BufferedReader(in);
			// This file layout has WSED-VERSION and SUBPROJECT both as children of the root.
			projectStructureMemento = XMLMemento.createReadRoot(reader);

			// step through SUBPROJECT and look for name
			versionMemento = projectStructureMemento.getChild("WSED-VERSION");
			// The fields are filled before the version test, so they change even when the method
			// then returns false.
			subprojectMemento = projectStructureMemento.getChild("SUBPROJECT");

			if (subprojectMemento != null) {
				// Get third child: SUBPROJECT-NAME
				IMemento subprojectNameMemento = subprojectMemento
						.getChild("SUBPROJECT-NAME");

				if (subprojectNameMemento != null) {
					// A missing element leaves the field unchanged rather than clearing it.
					subprojectName = subprojectNameMemento.getTextData();
				}

				// Get fourth child: SUBPROJECT-FULL-PATH
				IMemento subprojectPathMemento = subprojectMemento
						.getChild("SUBPROJECT-FULL-PATH");

				if (subprojectPathMemento != null) {
					subprojectFullPath = subprojectPathMemento.getTextData();
				}

				// Get second child: SYSTEM
				IMemento systemMemento = subprojectMemento.getChild("SYSTEM");

				if (systemMemento != null) {
					// Get third child: SYSTEM-NAME:<id>
					IMemento systemNameMemento = systemMemento
							.getChild("SYSTEM-NAME");

					if (systemNameMemento != null) {
						system = systemNameMemento.getTextData();
					}
				}
			}

			// Both elements are required; a file without either is never migrated.
			if (subprojectMemento == null || versionMemento == null) return false;
			
			String version = versionMemento.getTextData();
			return !"7.5.0.0".equals(version); // Only migrate other versions
			
		} catch (IOException ioe) {
			System.out
					.println("IOException parsing the projects.xml file "
							+ ioe.getMessage());
			LogUtil.log(IStatus.ERROR, "IOException parsing the projects.xml file " + ioe.getMessage(),"com.ibm.ftt.ui.properties.util", ioe);
			
		} catch (WorkbenchException we) {
			System.out
					.println("WorkbenchException parsing the projects.xml file "
							+ we.getMessage());
			LogUtil.log(IStatus.ERROR, "WorkbenchException parsing the projects.xml file " + we.getMessage(),"com.ibm.ftt.ui.properties.util", we);
		}
		
		return false;
	}
	
	/**
	 * Reads the subproject xml files and returns their system short names
	 * as a ';'-separated string
	 * 
	 * @return sb - system short names
	 */
	public String getSystemShortNameFromXMLFiles() {
		// The result lists one short name per subproject file, in the order of the directory
		// listings.
		File fileLoc = PropertiesUtilPlugin.getDefault().getStateLocation().toFile();
		StringBuilder sb = new StringBuilder();
		// loop through the wdz_proj_<projectName> directories
		File[] files = fileLoc.listFiles();

		// skip the files, loop only on the directories.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				// in each subproject, list xml files
				File[] subprojectsXML = files[i]
						.listFiles(new FilenameFilter() {
							@Override
							public boolean accept(File f, String s) {
								return s.endsWith(".xml");
							}
						});

				// interrogate each xml file
				for (int f = 0; f < subprojectsXML.length; f++) {
					String s = getSystemShortNameFromXMLFile(subprojectsXML[f]);

					// Files with no name, or whose parse failed, add nothing. Positions therefore
					// match getSubprojectNameFromXMLFiles only when every file yields both values
					// and the listings come back in the same order.
					if (null != s && s.length() > 0) {
						sb.append(s);
						sb.append(";");
					}
				}
			}
		}

		// Each name is followed by ';', so two names give "H1;H2;". Both getNewShortName and
		// getShortSysName ignore the trailing separator.
		return sb.toString();
	}

	/**
	 * read the xml file and grab its system name
	 * 
	 * @param file
	 *            to get the system name from
	 * @return sb - system short name
	 */
	private String getSystemShortNameFromXMLFile(File file) {
		XMLMemento projectStructureMemento = null;
		IMemento subprojectMemento = null;
		IMemento systemMemento = null;
		IMemento systemNameMemento = null;
		// An empty builder means a file without the SUBPROJECT, SYSTEM and SYSTEM-NAME path gives
		// "", which the caller skips.
		StringBuilder sb = new StringBuilder();
		try {

			FileReader in = new FileReader(file);
			Reader reader = new BufferedReader(in);
			projectStructureMemento = XMLMemento.createReadRoot(reader);

			// step through SUBPROJECT
			subprojectMemento = projectStructureMemento.getChild("SUBPROJECT");

			if (subprojectMemento != null) {
				// Get second child: SYSTEM
				systemMemento = subprojectMemento.getChild("SYSTEM");

				if (systemMemento != null) {
					// Get third child: SYSTEM-NAME:<id>
					systemNameMemento = systemMemento
							.getChild("SYSTEM-NAME");

					if (systemNameMemento != null) {
						// StringBuilder appends the four characters "null" when the element has no
						// text.
						sb.append(systemNameMemento.getTextData());
					}
				}
			}
		} catch (IOException ioe) {
			LogUtil.log(IStatus.ERROR, "IOException parsing the projects.xml file " + ioe.getMessage(),"com.ibm.ftt.ui.properties.util", ioe);
			// null marks a file that could not be read or parsed, and the caller skips it.
			return null;
		} catch (WorkbenchException we) {
			LogUtil.log(IStatus.ERROR, "WorkbenchException parsing the projects.xml file " + we.getMessage(),"com.ibm.ftt.ui.properties.util", we);
			return null;
		}

		return sb.toString();
	}

	
	/**
	 * Reads the subproject xml files and returns their subproject names
	 * as a ';'-separated string
	 * 
	 * @return sb - subproject names
	 */
	public String getSubprojectNameFromXMLFiles() {
		// Same walk as getSystemShortNameFromXMLFiles, collecting subproject names in the same
		// ';'-terminated form.
		File fileLoc = PropertiesUtilPlugin.getDefault().getStateLocation()
				.toFile();
		StringBuilder sb = new StringBuilder();
		// loop through the wdz_proj_<projectName> directories
		File[] files = fileLoc.listFiles();

		// skip the files, loop only on the directories.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				// in each subproject, list xml files
				File[] subprojectsXML = files[i]
						.listFiles(new FilenameFilter() {
							@Override
							public boolean accept(File f, String s) {
								return s.endsWith(".xml");
							}
						});

				// interrogate each xml file
				for (int f = 0; f < subprojectsXML.length; f++) {
					String s = getSubprojectNameFromXMLFile(subprojectsXML[f]);

					// Empty or failed files are skipped, as for system names.
					if (null != s && s.length() > 0) {
						sb.append(s);
						sb.append(";");
					}
				}
			}
		}

		return sb.toString();
	}

	/**
	 * read the xml file and grab its subproject name
	 * 
	 * @param file
	 *            to get the subproject name from
	 * @return sb - subproject name
	 */
	private String getSubprojectNameFromXMLFile(File file) {
		XMLMemento projectStructureMemento = null;
		IMemento subprojectMemento = null;
		IMemento systemMemento = null;
		StringBuilder sb = new StringBuilder();
		try {

			FileReader in = new FileReader(file);
			Reader reader = new BufferedReader(in);
			projectStructureMemento = XMLMemento.createReadRoot(reader);

			// step through SUBPROJECT
			subprojectMemento = projectStructureMemento.getChild("SUBPROJECT");

			if (subprojectMemento != null) {
				// The variable named systemMemento holds the SUBPROJECT-NAME element here, not a
				// SYSTEM element.
				systemMemento = subprojectMemento
						.getChild("SUBPROJECT-NAME");

				if (systemMemento != null) {
					sb.append(systemMemento.getTextData());
				}
			}
		} catch (IOException ioe) {
			LogUtil.log(IStatus.ERROR, "IOException parsing the projects.xml file " + ioe.getMessage(),"com.ibm.ftt.ui.properties.util", ioe);
			return null;
		} catch (WorkbenchException we) {
			LogUtil.log(IStatus.ERROR, "WorkbenchException parsing the projects.xml file " + we.getMessage(),"com.ibm.ftt.ui.properties.util", we);
			return null;
		}

		// An empty string means the file has no SUBPROJECT-NAME under SUBPROJECT.
		return sb.toString();
	}
}
