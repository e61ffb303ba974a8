/*
 * Saves a snapshot of a project's top-level folders and files as an XML memento in the plugin's
 * state location, and reads such a snapshot back into Properties objects. storeIntoXML walks only
 * the project's direct members and writes their names under a SUBPROJECT element, next to the
 * workspace version. loadFromXML parses the state file, puts version, name and offline values into
 * the shared fProperties, and builds one Properties per folder and per file, each filled by the
 * inherited load...State methods. Those Properties are appended to two vectors that getFolders and
 * getFiles copy out as arrays. Load failures are kept in fInvalidZOSXMLException instead of being
 * thrown, so callers should check it after loading.
 */
package com.ibm.ftt.ui.propertypages.core;

import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;
import com.ibm.ftt.ui.properties.util.PropertiesUtilResources;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

public class PBProjectStructureUtil extends PBProjectPropertiesUtil
{
	  public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2004 " + //$NON-NLS-1$
	      "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
	      " restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	  
	  /**
	   * Project whose members are written by storeIntoXML; when null, no name or state file path
	   * is set.
	   */
	  protected IProject fProject;
	  protected String fProjectName;
	  /**
	   * Shared project-level Properties, also handed to the superclass; loading fills it and skips
	   * most work when it is null.
	   */
	  protected Properties fProperties;
	  /**
	   * Per-folder Properties built by loadFromXML, in document order; getFolders copies them out.
	   */
	  protected Vector fFolderProperties;
	  /**
	   * Per-file Properties with a PARENT.NAME entry, from folder lists first and then the root
	   * list.
	   */
	  protected Vector fFileProperties;
	  protected IPath fStateFilePath;
	  
	  /**
	   * Error from the last loadFromXML; reset to null at the start of each load, so null means
	   * the file was opened and parsed.
	   */
	  protected InvalidZOSXMLException fInvalidZOSXMLException = null;

	  public PBProjectStructureUtil(Properties properties,IProject project){
		  // The second superclass argument is passed as null; only the Properties are shared with
		  // the superclass.
		  super(properties,null);
		  fProject = project;
		  fProperties = properties;
		  fFolderProperties = new Vector();
		  fFileProperties = new Vector();
		  if(fProject != null){
			  fProjectName = fProject.getName();
			  // The state file name is the project name followed by a resource-defined suffix,
			  // resolved under the plugin's state location; a later setStateFilePath call replaces
			  // it.
			  fStateFilePath = PropertiesUtilPlugin.getDefault().getStateLocation().append(fProjectName+PropertiesUtilResources.PBProjectStructureUtil_xmlFileName);
		  }
	  }    

	  public IPath getStateFilePath()
	  {
	    return fStateFilePath;
	  }

	  public void setStateFilePath(IPath path)
	  {
	    fStateFilePath = path;
	  }

	   public void storeIntoXML(){
		   
		   IMemento versionMemento;
		   IMemento projNameMemento;
		   IMemento projMemento;
		   IMemento projFullMemento;
		   IMemento folderListMemento;
		   IMemento folderNameMemento;
		   IMemento folderMemento;
		   IMemento fileListMemento;
		   IMemento fileNameMemento;
		   IMemento fileMemento;
		   
		   IPath path =  getStateFilePath();       
		   if((path != null) || (fProject != null)){
			   XMLMemento projStructMemento = XMLMemento.createWriteRoot("PROJECT-STRUCTURE"); //$NON-NLS-1$
	
			   versionMemento = projStructMemento.createChild("WSED-VERSION"); //$NON-NLS-1$
			   // Records the active workspace version, which loadFromXML copies into WSED.VERSION.
			   versionMemento.putTextData(ZOSWorkspace.getActiveWorkspace().getVersion().toString());
	
			   projMemento = projStructMemento.createChild("SUBPROJECT"); //$NON-NLS-1$

			   projNameMemento = projMemento.createChild("PROJECT-NAME"); //$NON-NLS-1$
			   projNameMemento.putTextData(fProjectName);

			   // Holds whenever fProject is non-null, because the field is declared as IProject.
			   if(fProject instanceof IProject){
				   //Store off the "is project full" memento
				   projFullMemento = projMemento.createChild("PROJECT-IS-FULL"); //$NON-NLS-1$
				   // The full flag is always written as FALSE here.
				   projFullMemento.putTextData("FALSE"); //$NON-NLS-1$

				   IResource[] children = null;
				   if(fProject.exists()){
					   // A CoreException leaves children null, so neither FOLDER-LIST nor
					   // FILE-LIST is written.
					   try { children = fProject.members();  }catch(CoreException e){ } 
					   
					   if(children != null){
						   // Both list elements are created before the loop, so they appear even
						   // when the project has no folders or files.
						   folderListMemento =  projMemento.createChild("FOLDER-LIST"); //$NON-NLS-1$
						   fileListMemento =  projMemento.createChild("FILE-LIST"); //$NON-NLS-1$
						   for(int i = 0; i < children.length; i++){

							   IResource child = children[i];   
							   // Project description files are left out by name, without regard to
							   // case, for example ".PROJECT" as well as ".project".
							   if(child.getName().equalsIgnoreCase(".project") || //$NON-NLS-1$
								  child.getName().equalsIgnoreCase(".project.xml")) //$NON-NLS-1$
							   {
								   continue;
							   }

							   // Only folders and files are recorded, by name alone; their
							   // contents are not walked.
							   if(child instanceof IFolder){
								   folderMemento = folderListMemento.createChild("FOLDER"); //$NON-NLS-1$

								   folderNameMemento = folderMemento.createChild("FOLDER-NAME"); //$NON-NLS-1$
								   folderNameMemento.putTextData(child.getName());
							   }
							   else if(child instanceof IFile){
								   fileMemento = fileListMemento.createChild("FILE"); //$NON-NLS-1$
								   
								   fileNameMemento = fileMemento.createChild("FILE-NAME"); //$NON-NLS-1$
								   fileNameMemento.putTextData(child.getName());
							   }
						   }
					   }
				   }
			   }
			   
			   File outputFile = path.toFile();
			   FileWriter outWriter;
			   try {
				   // If the file cannot be opened for writing, the method returns without writing
				   // anything.
				   outWriter= new FileWriter(outputFile);
			   } catch (IOException e) {
				   return;
			   }
			   Writer writer = new BufferedWriter(outWriter);
			   try {
				   // The writer is closed afterwards, which flushes buffered output to the file.
				   projStructMemento.save(writer);
			   } catch (IOException e) {
				   // After a save failure the finally block still runs, so the writer is closed
				   // before returning.
				   return;
			   } finally {
				   try { writer.close(); } catch (IOException e) { }
			   }

		   }
	   }

	   /**
	    * The stream argument is not read; the data always comes from the state file path.
	    */
	   public void load(InputStream inStream){
		   loadFromXML();
	   }

	   public void loadFromXML(){

		   IMemento versionMemento;
		   IMemento projNameMemento;
		   IMemento projIsOfflineMemento;
		   IMemento projIsFullMemento;
		   IMemento folderListMemento;
		   IMemento folderNameMemento;
		   IMemento[] folderMementos;
		   String folderName = null;
		   String projectName = null;
		   // Clearing the error first keeps a failure from an earlier load from being reported
		   // after a successful one.
		   fInvalidZOSXMLException = null;

		   XMLMemento projStructMemento = null;
		   // With no state file path nothing is loaded and no error is recorded.
		   if(getStateFilePath() != null){
			   File inputFile = getStateFilePath().toFile();
			   FileReader in;
			   try {
				   in = new FileReader(inputFile);
			   } catch (IOException ioe) {
				   // Keeps the cause together with a message key and the file's absolute path.
				   fInvalidZOSXMLException = new InvalidZOSXMLException(ioe, "loadErrorMessage", //$NON-NLS-1$
						   new Object[]{inputFile.getAbsolutePath()});
				   return;
			   }
			   Reader reader = new BufferedReader(in);
			   try {
				   projStructMemento = XMLMemento.createReadRoot(reader);
			   } catch (WorkbenchException we){
				   fInvalidZOSXMLException = new InvalidZOSXMLException(we, "loadErrorMessage", //$NON-NLS-1$
						   new Object[]{inputFile.getAbsolutePath()});
				   return;
			   }

			   // With no shared Properties to fill, the parsed document is ignored.
			   if(projStructMemento == null || fProperties == null){
				   return;
			   }

			   versionMemento = projStructMemento.getChild("WSED-VERSION"); //$NON-NLS-1$
			   if(versionMemento != null && versionMemento.getTextData() != null){
				   fProperties.setProperty("WSED.VERSION",versionMemento.getTextData()); //$NON-NLS-1$
			   }
			   else{
				   // A missing version still sets the key, to the empty string.
				   fProperties.setProperty("WSED.VERSION",""); //$NON-NLS-1$ //$NON-NLS-2$
			   }
			   
			   // PROJECT-NAME is looked up under SUBPROJECT when present, otherwise under the
			   // root; when it is absent RESOURCE.NAME becomes empty and root files
			   // get a null parent name.
			   IMemento structMemento = projStructMemento.getChild("SUBPROJECT"); //$NON-NLS-1$
			   if(structMemento == null){
				   structMemento = projStructMemento;
			   }
			   projNameMemento = structMemento.getChild("PROJECT-NAME"); //$NON-NLS-1$
			   if(projNameMemento != null && projNameMemento.getTextData() != null){
				   fProperties.setProperty("RESOURCE.NAME",projNameMemento.getTextData()); //$NON-NLS-1$
				   projectName = projNameMemento.getTextData();
			   }
			   else{
				   fProperties.setProperty("RESOURCE.NAME",""); //$NON-NLS-1$ //$NON-NLS-2$
			   }
			   
			   // PROJECT-IS-OFFLINE is looked up only under the root; any text other than "TRUE"
			   // gives FALSE, and a missing element leaves the property untouched.
			   projIsOfflineMemento = projStructMemento.getChild("PROJECT-IS-OFFLINE"); //$NON-NLS-1$
			   if(projIsOfflineMemento != null && projIsOfflineMemento.getTextData() != null){
				   if(projIsOfflineMemento.getTextData().equals("TRUE")){ //$NON-NLS-1$
					   fProperties.setProperty("PROJECT.IS.OFFLINE","TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
				   }
				   else{
					   fProperties.setProperty("PROJECT.IS.OFFLINE","FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
				   }
			   }
			   
			   projIsFullMemento = projStructMemento.getChild("PROJECT-IS-FULL"); //$NON-NLS-1$
			   if(projIsFullMemento != null && projIsFullMemento.getTextData() != null){
				   projIsFullMemento.getTextData().equals("TRUE"); //$NON-NLS-1$
			   }

			   // FOLDER-LIST is likewise read from SUBPROJECT when present, otherwise from the
			   // root.
			   folderListMemento = structMemento.getChild("FOLDER-LIST"); //$NON-NLS-1$
			   
			   if(folderListMemento != null){
				   folderMementos = folderListMemento.getChildren("FOLDER"); //$NON-NLS-1$
				   int i;
				   // Null entries and folders without FOLDER-NAME are skipped, so
				   // fFolderProperties can hold fewer entries than there are FOLDER elements.
				   for(i = 0; i < folderMementos.length; i++){
					   if(folderMementos[i] != null){
						   Properties folderProperties = new Properties();

						   folderNameMemento = folderMementos[i].getChild("FOLDER-NAME"); //$NON-NLS-1$
						   if(folderNameMemento != null){
							   folderName = folderNameMemento.getTextData();
							   folderProperties.setProperty("RESOURCE.NAME",folderNameMemento.getTextData()); //$NON-NLS-1$
							   
							   //Process folder's files if they exist
							   this.processFileList(folderName,folderMementos[i]);

							   //Store out folder's properties
							   loadCommonProperties(folderProperties,folderMementos[i]);
							   fFolderProperties.addElement(folderProperties);
						   }
					   }
				   }
			   }
			   
			   // Files at the root are read from the FILE-LIST under SUBPROJECT when present,
			   // otherwise from the top-level FILE-LIST.
			   this.processFileList(projectName,structMemento);
		   }
	   }
	   

	   /**
	    * Builds one Properties per FILE that has a FILE-NAME child, under the given element's
	    * FILE-LIST, tagged with parentName. It returns at once when there is no FILE-LIST.
	    */
	   private void processFileList(String parentName,IMemento projMemento){
		   
		   IMemento fileListMemento;
		   IMemento[] fileMementos;
		   IMemento fileNameMemento;
		   
		   fileListMemento = projMemento.getChild("FILE-LIST"); //$NON-NLS-1$
		   
		   if(fileListMemento == null){
			   return;
		   }

		   fileMementos = fileListMemento.getChildren("FILE"); //$NON-NLS-1$
		   int i;
		   for(i = 0; i < fileMementos.length; i++){
			   if(fileMementos[i] != null){
				   Properties fileProperties = new Properties();
				   
				   //Store parentName for this file
				   fileProperties.setProperty("PARENT.NAME",parentName); //$NON-NLS-1$
				   
				   fileNameMemento = fileMementos[i].getChild("FILE-NAME"); //$NON-NLS-1$
				   if(fileNameMemento != null){
					   fileProperties.setProperty("RESOURCE.NAME",fileNameMemento.getTextData()); //$NON-NLS-1$
					   this.loadCommonProperties(fileProperties,fileMementos[i]);
					   // Only files that have a FILE-NAME child are kept; other FILE elements are
					   // dropped without error.
					   fFileProperties.addElement(fileProperties);
				   }
			   }
		   }
	   }
	   
	   
	   /**
	    * Copies build, job, language, COBOL, PL/I, link, entry-point and runtime settings from one
	    * folder or file memento into its Properties, using the inherited loaders in that order. It
	    * does nothing when the memento or the shared fProperties is null.
	    */
	   private void loadCommonProperties(Properties folderProperties,IMemento folderMemento){
		   
		   if(folderMemento == null || fProperties == null){
			   return;
		   }
	   	   this.loadBuildPropertiesState(folderMemento,folderProperties);
	   	   this.loadJobPropertiesState(folderMemento,folderProperties);
	   	   this.loadLanguageSpecificProperties(folderMemento,folderProperties);
	   	   this.loadCOBOLLocalPropertiesState(folderMemento,folderProperties);
	   	   this.loadPLILocalPropertiesState(folderMemento,folderProperties);
	   	   this.loadLinkPropertiesState(folderMemento,folderProperties);
	   	   this.loadEntryPointPropertiesState(folderMemento,folderProperties);
	   	   this.loadRuntimePropertiesState(folderMemento,folderProperties);
	   }

	   public Properties getProperties(){
		   return fProperties;
	   }
	  
	   public Properties[] getFolders(){
		   // The array is copied into a fresh Properties[], so a caller that replaces elements
		   // does not change the vector.
		   Object[] objects = fFolderProperties.toArray();
		   Properties[] properties = new Properties[objects.length];
		   System.arraycopy(objects, 0, properties, 0, objects.length);
		   return properties;
	   }

	   public Properties[] getFiles(){
		   // Order follows loading: files from each folder in folder order, then the root files.
		   Object[] objects = fFileProperties.toArray();
		   Properties[] properties = new Properties[objects.length];
		   System.arraycopy(objects, 0, properties, 0, objects.length);
		   return properties;
	   }
	   
	   /**
	    * Non-null only when the most recent load could not open or parse the state file.
	    */
	   public InvalidZOSXMLException getInvalidZOSXMLException(){
		   return fInvalidZOSXMLException;
	   }
	
}
