/*
 * Writes the connection profiles registered with the data-tools ProfileManager, as UTF-8 XML, to
 * the file behind an Eclipse workspace resource. writeProfilesToDisk emits an XML declaration, a
 * ZIDEDBPROFILES root with VERSION 1.0 and a PROFILELIST. It then writes one PROFILE element for
 * each profile whose alias is blank or missing. Each profile's name, description, provider id,
 * schema filter and selected base properties become child elements in a fixed order, with missing
 * values written as empty. The helpers wrt, newln, tag and endtag produce every line, and the jar
 * list first passes through ZIDEDBProfileUtils.generalizeURL.
 */
package com.ibm.ftt.configurations.database.connections.serialize;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;

public class ConnectionSerialize {
	
	/**
	 * The target is opened through java.io at its file-system location, so the file is created or
	 * truncated directly on disk.
	 */
	public static void writeProfilesToDisk(IFile file) {
		File newFile = new File(file.getLocation().toOSString());
		IConnectionProfile[] profiles = ProfileManager.getInstance().getProfiles();
		
		OutputStreamWriter osw = null;
		
		BufferedWriter output = null;
		// An IOException anywhere in the write is printed and ends the write, leaving only the
		// part written so far. The finally block closes the buffered writer, which also closes the
		// wrapped stream. If opening the file fails, output is still null and nothing is closed.
		try {
				osw = new OutputStreamWriter (new FileOutputStream(newFile), "UTF-8");
				output = new BufferedWriter(osw);			

				String s = "";
				
				// The declared encoding matches the UTF-8 writer opened above.
				s = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
				wrt(output, s);newln(output);
				
				s = "<ZIDEDBPROFILES VERSION=\"1.0\">";
				wrt(output, s);newln(output);
				
				s = tag("PROFILELIST");
				wrt(output, s);newln(output);
				
				
				for (int profileCount=0; profileCount < profiles.length; profileCount++) {
					IConnectionProfile profile = profiles[profileCount];
					// The alias check comes first, so a profile with a non-blank alias is skipped
					// whole and produces no lines. An alias of only whitespace counts as blank,
					// and that profile is written.
					Properties properties = profile.getBaseProperties();
					
					// profiles that carry an alias name are not written
					String aliasName = properties.getProperty("com.ibm.datatools.db2.ui.alias.aliasName");
					if (aliasName != null && aliasName.trim().length() > 0) {
						continue;
					} else {																													
						
						String userName = "";
						String providerID = "";
						String conName = "";							
						String description = "";
						String connectionProperties = "";
						String savePWD = "";
						String singleSignOn = "";
						String defaultSchema = "";
						String schemaFilters = "";
						aliasName = "";
						String defnType = "";
						String jarList = "";	
						String driverClass = "";
						String driverDefinitionID = "";
						String databaseName = "";
						String URL = "";
						String version = "";
						String vendor = "";
						
						String technologyName = "";
						String serverName = "";
						String serverVersion = "";
						String technologyVersion = "";
						String driverName = "";
						String driverTypeID = "";
					
										
						// Each value starts as an empty string. A missing provider, description,
						// name or property therefore still yields its element, with an empty value
						// line, rather than being left out.
						if (profile.getProviderId()!=null)
							providerID = profile.getProviderId();
						
						if (profile.getDescription()!=null)
							description = profile.getDescription();
						
						if (profile.getName()!=null)
							conName = profile.getName();
						
						// The schema filter is not a base property. It is read from the separate
						// filter-settings property set, the same set ConnectionRestore fills after
						// creating a profile. If that set or its DatatoolsSchemaFilterPredicate
						// key is absent, SCHEMAFILTER stays empty.
						Properties filterProperties = profile.getProperties("org.eclipse.datatools.connectivity.sqm.filterSettings");
						if (filterProperties!=null && filterProperties.getProperty("DatatoolsSchemaFilterPredicate")!=null)
							schemaFilters = filterProperties.getProperty("DatatoolsSchemaFilterPredicate");
						
						if (properties.getProperty("org.eclipse.datatools.connectivity.db.username")!=null)
							userName = properties.getProperty("org.eclipse.datatools.connectivity.db.username");		
						
						if (properties.getProperty("org.eclipse.datatools.connectivity.db.connectionProperties")!=null)
							connectionProperties = properties.getProperty("org.eclipse.datatools.connectivity.db.connectionProperties");
						
						if (properties.getProperty("org.eclipse.datatools.connectivity.db.savePWD")!=null)
							savePWD = properties.getProperty("org.eclipse.datatools.connectivity.db.savePWD");
						
						if (properties.getProperty("singleSignOn")!=null)
							singleSignOn = properties.getProperty("singleSignOn");
						
						if (properties.getProperty("org.eclipse.datatools.connectivity.db.defaultSchema")!=null)
							defaultSchema = properties.getProperty("org.eclipse.datatools.connectivity.db.defaultSchema");
						
						if (properties.getProperty("com.ibm.datatools.db2.ui.alias.aliasName")!=null)
							aliasName = properties.getProperty("com.ibm.datatools.db2.ui.alias.aliasName");
						
						if (properties.getProperty("org.eclipse.datatools.connectivity.drivers.defnType")!=null)
							defnType = properties.getProperty("org.eclipse.datatools.connectivity.drivers.defnType");
						
						if (properties.getProperty("jarList")!=null)
							jarList = properties.getProperty("jarList");
						
						if (properties.getProperty("org.eclipse.datatools.connectivity.db.username")!=null)
							userName = properties.getProperty("org.eclipse.datatools.connectivity.db.username");
						
						if (properties.getProperty("org.eclipse.datatools.connectivity.db.driverClass")!=null)
							driverClass = properties.getProperty("org.eclipse.datatools.connectivity.db.driverClass");	
						
						if (properties.getProperty("org.eclipse.datatools.connectivity.driverDefinitionID")!=null)
							driverDefinitionID = properties.getProperty("org.eclipse.datatools.connectivity.driverDefinitionID");
						
						if (properties.getProperty("org.eclipse.datatools.connectivity.db.databaseName")!=null)
							databaseName = properties.getProperty("org.eclipse.datatools.connectivity.db.databaseName");
						
						if (properties.getProperty("org.eclipse.datatools.connectivity.db.URL")!=null)
							URL = properties.getProperty("org.eclipse.datatools.connectivity.db.URL");
						
						if (properties.getProperty("org.eclipse.datatools.connectivity.db.version")!=null)
							version = properties.getProperty("org.eclipse.datatools.connectivity.db.version");
						
						if (properties.getProperty("org.eclipse.datatools.connectivity.db.vendor")!=null)
							vendor = properties.getProperty("org.eclipse.datatools.connectivity.db.vendor");
						
						// The short unprefixed keys technology.name.jdbc, server.name,
						// technology.version.jdbc, driverName and driverTypeID match the keys
						// ConnectionRestore writes.
						if (properties.getProperty("technology.name.jdbc")!=null)
							technologyName = properties.getProperty("technology.name.jdbc");
						
						if (properties.getProperty("server.version")!=null)
							serverVersion = properties.getProperty("server.version");
						
						if (properties.getProperty("server.name")!=null)
							serverName = properties.getProperty("server.name");
						
						if (properties.getProperty("technology.version.jdbc")!=null)
							technologyVersion = properties.getProperty("technology.version.jdbc");
						
						if (properties.getProperty("driverName")!=null)
							driverName = properties.getProperty("driverName");
						
						if (properties.getProperty("driverTypeID")!=null)
							driverTypeID = properties.getProperty("driverTypeID");
												
						// Every child element takes three lines: the opening tag, the value as
						// stored, and the closing tag. Each line is ended by newln, so a value
						// always sits on a line of its own between its tags.
						s = tag("PROFILE");
						wrt(output, s);newln(output);
						
						s = tag("PROFILENAME");
						wrt(output, s);newln(output);
						s = conName;
						wrt(output, s);newln(output);
						s = endtag("PROFILENAME");
						wrt(output, s);newln(output);
						
						s = tag("PROFILEDESCRIPTION");
						wrt(output, s);newln(output);
						s = description;
						wrt(output, s);newln(output);
						s = endtag("PROFILEDESCRIPTION");
						wrt(output, s);newln(output);
						
						s = tag("PROVIDERID");
						wrt(output, s);newln(output);
						s = providerID;
						wrt(output, s);newln(output);
						s = endtag("PROVIDERID");
						wrt(output, s);newln(output);
						
						s = tag("CONNECTIONPROPERTIES");
						wrt(output, s);newln(output);
						s = connectionProperties;
						wrt(output, s);newln(output);
						s = endtag("CONNECTIONPROPERTIES");
						wrt(output, s);newln(output);
						
						s = tag("SAVEPWD");
						wrt(output, s);newln(output);
						s = savePWD;
						wrt(output, s);newln(output);
						s = endtag("SAVEPWD");
						wrt(output, s);newln(output);
						
						s = tag("SINGLESIGNON");
						wrt(output, s);newln(output);
						s = singleSignOn;
						wrt(output, s);newln(output);
						s = endtag("SINGLESIGNON");
						wrt(output, s);newln(output);
						
						s = tag("DEFAULTSCHEMA");
						wrt(output, s);newln(output);
						s = defaultSchema;
						wrt(output, s);newln(output);
						s = endtag("DEFAULTSCHEMA");
						wrt(output, s);newln(output);
						
						s = tag("SCHEMAFILTER");
						wrt(output, s);newln(output);
						s = schemaFilters;
						wrt(output, s);newln(output);
						s = endtag("SCHEMAFILTER");
						wrt(output, s);newln(output);
						
						s = tag("DEFNTYPE");
						wrt(output, s);newln(output);
						s = defnType;
						wrt(output, s);newln(output);
						s = endtag("DEFNTYPE");
						wrt(output, s);newln(output);
						
						s = tag("JARLIST");
						wrt(output, s);newln(output);
						s = jarList;
						// Only a non-blank jar list is generalized, which replaces entries under
						// the DB2 data-tools plugin folder with a placeholder prefix. A blank list
						// is written unchanged.
						if (!s.trim().equalsIgnoreCase(""))
							s = ZIDEDBProfileUtils.generalizeURL(jarList);
						wrt(output, s);newln(output);
						s = endtag("JARLIST");
						wrt(output, s);newln(output);
						
						s = tag("USERNAME");
						wrt(output, s);newln(output);
						s = userName;
						wrt(output, s);newln(output);
						s = endtag("USERNAME");
						wrt(output, s);newln(output);
						
						s = tag("DRIVERCLASS");
						wrt(output, s);newln(output);
						s = driverClass;
						wrt(output, s);newln(output);
						s = endtag("DRIVERCLASS");
						wrt(output, s);newln(output);
						
						s = tag("DATABASENAME");
						wrt(output, s);newln(output);
						s = databaseName;
						wrt(output, s);newln(output);
						s = endtag("DATABASENAME");
						wrt(output, s);newln(output);
						
						s = tag("DRIVERDEFINITIONID");
						wrt(output, s);newln(output);
						s = driverDefinitionID;
						wrt(output, s);newln(output);
						s = endtag("DRIVERDEFINITIONID");
						wrt(output, s);newln(output);
						
						s = tag("VERSION");
						wrt(output, s);newln(output);
						s = version;
						wrt(output, s);newln(output);
						s = endtag("VERSION");
						wrt(output, s);newln(output);
						
						s = tag("URL");
						wrt(output, s);newln(output);
						s = URL;
						wrt(output, s);newln(output);
						s = endtag("URL");
						wrt(output, s);newln(output);
						
						s = tag("VENDOR");
						wrt(output, s);newln(output);
						s = vendor;
						wrt(output, s);newln(output);
						s = endtag("VENDOR");
						wrt(output, s);newln(output);						
						
						s = tag("SERVERVERSION");
						wrt(output, s);newln(output);
						s = serverVersion;
						wrt(output, s);newln(output);
						s = endtag("SERVERVERSION");
						wrt(output, s);newln(output);
						
						s = tag("TECHNAME");
						wrt(output, s);newln(output);
						s = technologyName;
						wrt(output, s);newln(output);
						s = endtag("TECHNAME");
						wrt(output, s);newln(output);
						
						s = tag("SERVERNAME");
						wrt(output, s);newln(output);
						s = serverName;
						wrt(output, s);newln(output);
						s = endtag("SERVERNAME");
						wrt(output, s);newln(output);
						
						s = tag("TECHVERSION");
						wrt(output, s);newln(output);
						s = technologyVersion;
						wrt(output, s);newln(output);
						s = endtag("TECHVERSION");
						wrt(output, s);newln(output);
						
						s = tag("DRIVERNAME");
						wrt(output, s);newln(output);
						s = driverName;
						wrt(output, s);newln(output);
						s = endtag("DRIVERNAME");
						wrt(output, s);newln(output);
						
						s = tag("DRIVERTYPEID");
						wrt(output, s);newln(output);
						s = driverTypeID;
						wrt(output, s);newln(output);
						s = endtag("DRIVERTYPEID");
						wrt(output, s);newln(output);
						
						// Closing PROFILE ends one profile's block. Skipped alias profiles add no
						// lines between blocks.
						s = endtag("PROFILE");
						wrt(output, s);newln(output);						
					}
				}				
				
				// The list and root are closed after the loop. A registry with no profiles, or
				// only alias profiles, still gives a file with an empty PROFILELIST.
				s = endtag("PROFILELIST");
				wrt(output, s);newln(output);
				
				s = "</ZIDEDBPROFILES>";
				wrt(output, s);newln(output);			
			} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null)
					output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}	
	
	/**
	 * Writes the text with no line ending, so every caller pairs it with newln.
	 */
	static void wrt(BufferedWriter output, String s) throws IOException {
		output.write(s);
	}
	/**
	 * newLine uses the platform line separator, so line endings in the file differ between Windows
	 * and other systems.
	 */
	static void newln(BufferedWriter output) throws IOException {
		output.newLine();
	}
	/**
	 * tag("PROFILE") gives "<PROFILE>" and endtag("PROFILE") gives "</PROFILE>". The name is
	 * inserted as given.
	 */
	static String tag(String s) {
		return "<"+s+">";
	}
	static String endtag(String s) {
		return "</"+s+">";
	}
}
