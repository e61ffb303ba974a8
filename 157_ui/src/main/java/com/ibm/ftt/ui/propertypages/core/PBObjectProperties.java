/*
 * Copies build and run settings between an Eclipse memento tree and flat string key/value stores,
 * in both directions. Each settings group (link, entry point, runtime, added steps and job) has a
 * load method that reads named child elements into dotted keys, and a save method that creates
 * those children again from the keys. Each comes in two forms: one works on a
 * java.util.Properties, the other on the IResourceProperties that
 * ResourcePropertiesManager.INSTANCE returns for an IPhysicalResource. Subclasses supply the XML
 * reading and writing and the state file path. load uses the path's extension to choose between
 * XML and a .properties file. Plugin actions from a registry load and save language-specific
 * settings against the same memento.
 */
package com.ibm.ftt.ui.propertypages.core;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.extensionpoints.IPropertiesAction;
import com.ibm.ftt.properties.extensionpoints.PropertiesActionClassRegistry;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.properties.util.PropertiesUtilResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IMemento;

/** 
 * Base class for loading and saving build properties to and from mementos.
 */
public abstract class PBObjectProperties
{  
  /**
   * Store that loadFromProperties fills and getProperties returns. The memento load methods below
   * do not touch it: they write into whatever object or resource the caller passes.
   */
  protected  Properties         fProperties;
  /**
   * Only setStateFilePath assigns this field here. load reads the path through the abstract
   * getStateFilePath, so whether load sees this field depends on how a subclass implements that
   * getter.
   */
  protected  IPath        fStateFilePath;
  /**
   * Starts null, and nothing in this class assigns it again. load reads it right after
   * loadFromXML, and a non-null value makes load show the exception's status message in an error
   * dialog.
   */
  protected  InvalidZOSXMLException fInvalidZOSXMLException=null;
  
  /**
   * load compares this extension ignoring case, next to "xml". A state file ending in either one
   * goes to loadFromXML, so "a.xml" and "a.HBPPR" take the same path.
   */
  private static final String _hostBasedProject_Properties_Extension = "hbppr";
  
  public static final String COPY_RIGHT =
  "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

  /**
   * Reads the LINK element into LINK.* keys. obj must be a java.util.Properties: any other value,
   * null included, leaves the local store null, and the first setProperty throws
   * NullPointerException once a LINK child exists. Without a LINK child the method writes nothing
   * and returns, so earlier values in the store are kept. With one, it writes ten simple keys and
   * then the user and global variable keys.
   */
  protected void loadLinkPropertiesState(IMemento sysMemento, Object obj)
  {
	  Properties properties=null;
	  // instanceof is false for null too, so a null obj ends up the same way as a wrong type.
	  if (obj instanceof Properties)
		  properties = (Properties)obj;
    // LINK PROPERTIES
    IMemento  LINKMemento = sysMemento.getChild("LINK");
    // The ten simple settings are read only inside this block. When LINK is missing, control falls
    // through to the return further down without writing anything.
    if(LINKMemento != null)
    {
      IMemento LINK_LINK_PROCMemento = LINKMemento.getChild("LINK-PROC");
      // A missing child and a child with null text both map to the empty string. So once LINK
      // exists, each of these keys is present in the store, even for a memento saved before that
      // child existed.
      if(LINK_LINK_PROCMemento != null && LINK_LINK_PROCMemento.getTextData() != null)
        properties.setProperty("LINK.PROCNAME",LINK_LINK_PROCMemento.getTextData());
      else		
        properties.setProperty("LINK.PROCNAME","");
      
      IMemento LINK_LINK_STEPMemento = LINKMemento.getChild("LINK-STEP");
      if(LINK_LINK_STEPMemento != null && LINK_LINK_STEPMemento.getTextData() != null)
        properties.setProperty("LINK.STEPNAME",LINK_LINK_STEPMemento.getTextData());
      else
        properties.setProperty("LINK.STEPNAME","");
      
      IMemento LINK_LINK_OPTIONSMemento = LINKMemento.getChild("LINK-OPTIONS");
      if(LINK_LINK_OPTIONSMemento != null && LINK_LINK_OPTIONSMemento.getTextData() != null)
        properties.setProperty("LINK.OPTIONS",LINK_LINK_OPTIONSMemento.getTextData());
      else
        properties.setProperty("LINK.OPTIONS","");
      
      IMemento LINK_LINK_LIBRARIESMemento = LINKMemento.getChild("LINK-LIBRARIES");
      if(LINK_LINK_LIBRARIESMemento != null && LINK_LINK_LIBRARIESMemento.getTextData() != null)
        properties.setProperty("LINK.LIBRARIES",LINK_LINK_LIBRARIESMemento.getTextData());
      else
        properties.setProperty("LINK.LIBRARIES","");
      
      IMemento LINK_APPEND_CHECKBOXMemento = LINKMemento.getChild("LINK-APPEND-CHECKBOX");
      if(LINK_APPEND_CHECKBOXMemento != null && LINK_APPEND_CHECKBOXMemento.getTextData() != null)
        properties.setProperty("LINK.APPEND.CHECK.BOX",LINK_APPEND_CHECKBOXMemento.getTextData());
      else
        properties.setProperty("LINK.APPEND.CHECK.BOX","");
      
      // The element name here is LINK-LOCATION but the key is LINK.APPEND.LOCATION.VALUE.
      // saveLinkPropertiesState writes the same element name, so a rename must change both sides
      // together.
      IMemento LINK_APPEND_LOCATIONMemento = LINKMemento.getChild("LINK-LOCATION");
      if(LINK_APPEND_LOCATIONMemento != null && LINK_APPEND_LOCATIONMemento.getTextData() != null)
         properties.setProperty("LINK.APPEND.LOCATION.VALUE",LINK_APPEND_LOCATIONMemento.getTextData());
      else	
        properties.setProperty("LINK.APPEND.LOCATION.VALUE","");
      
      // Unlike its neighbours, this key is not reset when the child is missing, so a value already
      // in the store survives. Only a child that exists but has null text resets it to the empty
      // string.
      IMemento LINK_USER_SPEC_LINK_INSTMemento = LINKMemento.getChild("USER-SPEC-LINK-INST");
      if(LINK_USER_SPEC_LINK_INSTMemento != null)
      {
        String userSpecLinkInst = LINK_USER_SPEC_LINK_INSTMemento.getTextData();
        if (userSpecLinkInst != null)
          properties.setProperty("LINK.USER.SPEC.LINK.INST",userSpecLinkInst);
        else
          properties.setProperty("LINK.USER.SPEC.LINK.INST","");
      }      	
      IMemento LINK_INSTMemento = LINKMemento.getChild("INST");
      if(LINK_INSTMemento != null && LINK_INSTMemento.getTextData() != null)
          properties.setProperty("LINK.INST",LINK_INSTMemento.getTextData());
      else		
        properties.setProperty("LINK.INST","");
      
      IMemento LINK_LOAD_MODULEMemento = LINKMemento.getChild("LOAD-MODULE");
      if(LINK_LOAD_MODULEMemento != null && LINK_LOAD_MODULEMemento.getTextData() != null)
          properties.setProperty("LINK.LOAD.MODULE",LINK_LOAD_MODULEMemento.getTextData());
      else		
        properties.setProperty("LINK.LOAD.MODULE","");
      IMemento LINK_AdditionalJCLMemento = LINKMemento.getChild("ADDITIONALJCL");
      if(LINK_AdditionalJCLMemento != null && LINK_AdditionalJCLMemento.getTextData() != null)
          properties.setProperty("LINK.ADDITIONALJCL",LINK_AdditionalJCLMemento.getTextData());
      else		
        properties.setProperty("LINK.ADDITIONALJCL","");
   	  
    }
    // The block above already skipped a missing LINK. This return stops the user and global
    // variable reads below from calling getChild on null.
    if(LINKMemento == null)
      return;
    
    //Start of User defined Variables PRoperties
    IMemento LinkUserVarMemento = LINKMemento.getChild("LINK-USERVARS"); 
  // User variables sit two levels down, under LINK-USERVARS then USER-VARIABLES. The key is
  // written only when both levels exist. saveLinkPropertiesState always creates both, so a memento
  // written by this class always gets the key set, to "" when the text was null.
  if(LinkUserVarMemento != null)
  {
  	IMemento userVarMemento = LinkUserVarMemento.getChild("USER-VARIABLES");
  	if(userVarMemento != null)
  	{
  		String userVarProperty = userVarMemento.getTextData();
  		if(userVarProperty != null)
  		{
  			properties.setProperty("LINK.USERVAR.PROPERTY",userVarProperty);
  		}
  		else
  		{
  			properties.setProperty("LINK.USERVAR.PROPERTY","");
  		}
  	}	
  }
		
	//Start of Global Variables Properties
	IMemento LinkGlobalVarMemento = LINKMemento.getChild("LINK-GLOBALVARS");
	// Joins the text of every GLOBAL-VARIABLES child, adding ";" after each value. Children "A=1"
	// and "B=2" give "A=1;B=2;", and children with null text are skipped. A LINK-GLOBALVARS
	// element with no children stores "". On save, StringTokenizer splits on ";" and drops empty
	// tokens, so the trailing separator does not create an extra child on the next round.
	if(LinkGlobalVarMemento != null)
	{
		String globalVarProperty = "";
		IMemento globalVarMemento[] = LinkGlobalVarMemento.getChildren("GLOBAL-VARIABLES");
		if(globalVarMemento != null)
		{
			for(int i=0; i<globalVarMemento.length; i++)
			{
				IMemento globalMemento = globalVarMemento[i];
				String textData = globalMemento.getTextData();
				if(textData != null)
				{
					globalVarProperty = globalVarProperty + textData + ";";
				}
			}
			if(globalVarProperty != null)
			{
				properties.setProperty("LINK.GLOBALVAR.PROPERTY",globalVarProperty);
			}
			else
			{
				properties.setProperty("LINK.GLOBALVAR.PROPERTY","");
			}
		}
	}
  }  
  /**
   * Same element-to-key mapping and the same defaults as the Properties form, but it writes into
   * the per-resource store looked up for resource. The two forms repeat the mapping line by line,
   * so a new child or key must be added to both to keep Properties-based and resource-based state
   * in step.
   */
  protected void loadLinkPropertiesState(IMemento sysMemento, IPhysicalResource resource){

	  // Every setProperty call below goes to this looked-up store. Nothing is written back to
	  // resource directly.
	  IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
	    // LINK PROPERTIES
	    IMemento  LINKMemento = sysMemento.getChild("LINK");
	    if(LINKMemento != null)
	    {
	      IMemento LINK_LINK_PROCMemento = LINKMemento.getChild("LINK-PROC");
	      if(LINK_LINK_PROCMemento != null && LINK_LINK_PROCMemento.getTextData() != null)
	        properties.setProperty("LINK.PROCNAME",LINK_LINK_PROCMemento.getTextData());
	      else		
	        properties.setProperty("LINK.PROCNAME","");
	      
	      IMemento LINK_LINK_STEPMemento = LINKMemento.getChild("LINK-STEP");
	      if(LINK_LINK_STEPMemento != null && LINK_LINK_STEPMemento.getTextData() != null)
	        properties.setProperty("LINK.STEPNAME",LINK_LINK_STEPMemento.getTextData());
	      else
	        properties.setProperty("LINK.STEPNAME","");
	      
	      IMemento LINK_LINK_OPTIONSMemento = LINKMemento.getChild("LINK-OPTIONS");
	      if(LINK_LINK_OPTIONSMemento != null && LINK_LINK_OPTIONSMemento.getTextData() != null)
	        properties.setProperty("LINK.OPTIONS",LINK_LINK_OPTIONSMemento.getTextData());
	      else
	        properties.setProperty("LINK.OPTIONS","");
	      
	      IMemento LINK_LINK_LIBRARIESMemento = LINKMemento.getChild("LINK-LIBRARIES");
	      if(LINK_LINK_LIBRARIESMemento != null && LINK_LINK_LIBRARIESMemento.getTextData() != null)
	        properties.setProperty("LINK.LIBRARIES",LINK_LINK_LIBRARIESMemento.getTextData());
	      else
	        properties.setProperty("LINK.LIBRARIES","");
	      
	      IMemento LINK_APPEND_CHECKBOXMemento = LINKMemento.getChild("LINK-APPEND-CHECKBOX");
	      if(LINK_APPEND_CHECKBOXMemento != null && LINK_APPEND_CHECKBOXMemento.getTextData() != null)
	        properties.setProperty("LINK.APPEND.CHECK.BOX",LINK_APPEND_CHECKBOXMemento.getTextData());
	      else
	        properties.setProperty("LINK.APPEND.CHECK.BOX","");
	      
	      IMemento LINK_APPEND_LOCATIONMemento = LINKMemento.getChild("LINK-LOCATION");
	      if(LINK_APPEND_LOCATIONMemento != null && LINK_APPEND_LOCATIONMemento.getTextData() != null)
	         properties.setProperty("LINK.APPEND.LOCATION.VALUE",LINK_APPEND_LOCATIONMemento.getTextData());
	      else	
	        properties.setProperty("LINK.APPEND.LOCATION.VALUE","");
	      
	      IMemento LINK_USER_SPEC_LINK_INSTMemento = LINKMemento.getChild("USER-SPEC-LINK-INST");
	      if(LINK_USER_SPEC_LINK_INSTMemento != null)
	      {
	        String userSpecLinkInst = LINK_USER_SPEC_LINK_INSTMemento.getTextData();
	        if (userSpecLinkInst != null)
	          properties.setProperty("LINK.USER.SPEC.LINK.INST",userSpecLinkInst);
	        else
	          properties.setProperty("LINK.USER.SPEC.LINK.INST","");
	      }      	
	      IMemento LINK_INSTMemento = LINKMemento.getChild("INST");
	      if(LINK_INSTMemento != null && LINK_INSTMemento.getTextData() != null)
	          properties.setProperty("LINK.INST",LINK_INSTMemento.getTextData());
	      else		
	        properties.setProperty("LINK.INST","");
	      
	      IMemento LINK_LOAD_MODULEMemento = LINKMemento.getChild("LOAD-MODULE");
	      if(LINK_LOAD_MODULEMemento != null && LINK_LOAD_MODULEMemento.getTextData() != null)
	          properties.setProperty("LINK.LOAD.MODULE",LINK_LOAD_MODULEMemento.getTextData());
	      else		
	        properties.setProperty("LINK.LOAD.MODULE","");
	      IMemento LINK_AdditionalJCLMemento = LINKMemento.getChild("ADDITIONALJCL");
	      if(LINK_AdditionalJCLMemento != null && LINK_AdditionalJCLMemento.getTextData() != null)
	          properties.setProperty("LINK.ADDITIONALJCL",LINK_AdditionalJCLMemento.getTextData());
	      else		
	        properties.setProperty("LINK.ADDITIONALJCL","");
	   	  
	    }
	    // Keeps the variable reads below from calling getChild on a missing LINK element, as in
	    // the Properties form.
	    if(LINKMemento == null)
	      return;
	    
	    //Start of User defined Variables PRoperties
	    IMemento LinkUserVarMemento = LINKMemento.getChild("LINK-USERVARS"); 
	  if(LinkUserVarMemento != null)
	  {
	  	IMemento userVarMemento = LinkUserVarMemento.getChild("USER-VARIABLES");
	  	if(userVarMemento != null)
	  	{
	  		String userVarProperty = userVarMemento.getTextData();
	  		if(userVarProperty != null)
	  		{
	  			properties.setProperty("LINK.USERVAR.PROPERTY",userVarProperty);
	  		}
	  		else
	  		{
	  			properties.setProperty("LINK.USERVAR.PROPERTY","");
	  		}
	  	}	
	  }
			
		//Start of Global Variables Properties
		IMemento LinkGlobalVarMemento = LINKMemento.getChild("LINK-GLOBALVARS");
		if(LinkGlobalVarMemento != null)
		{
			String globalVarProperty = "";
			IMemento globalVarMemento[] = LinkGlobalVarMemento.getChildren("GLOBAL-VARIABLES");
			if(globalVarMemento != null)
			{
				for(int i=0; i<globalVarMemento.length; i++)
				{
					IMemento globalMemento = globalVarMemento[i];
					String textData = globalMemento.getTextData();
					if(textData != null)
					{
						globalVarProperty = globalVarProperty + textData + ";";
					}
				}
				if(globalVarProperty != null)
				{
					properties.setProperty("LINK.GLOBALVAR.PROPERTY",globalVarProperty);
				}
				else
				{
					properties.setProperty("LINK.GLOBALVAR.PROPERTY","");
				}
			}
		}
  }
  /**
   * Reads ENTRYPOINT into four MAINPROGRAMS language flags and four program names. obj must be a
   * java.util.Properties, or the first write throws NullPointerException. Without an ENTRYPOINT
   * child nothing is written.
   */
  protected void loadEntryPointPropertiesState(IMemento sysMemento, Object obj)
  {
	  Properties properties=null;
	  if (obj instanceof Properties)
		  properties = (Properties)obj;
    //ENTRYPOINT PROPERTIES
    IMemento ENTRYPOINTMemento = sysMemento.getChild("ENTRYPOINT");
    // All flag and name writes depend on this element. A memento without it leaves every
    // MAINPROGRAMS key as it was.
    if(ENTRYPOINTMemento != null)
    {
      IMemento ENTRYPOINT_LANGMemento = ENTRYPOINTMemento.getChild("ENTRYPOINT-LANG");
      // When ENTRYPOINT-LANG is missing, the four flags are left untouched, unlike a present child
      // with null text, which blanks all four.
      if(ENTRYPOINT_LANGMemento != null)
      {
        String entryPointLang = ENTRYPOINT_LANGMemento.getTextData();
        if(entryPointLang != null)
        {
          // The match ignores case, so "cobol" and "COBOL" both set COBOL to TRUE and the other
          // three to FALSE. A non-null value that matches none of the four, such as "RPG", falls
          // through every branch and leaves the flags unchanged.
          if(entryPointLang.equalsIgnoreCase("COBOL"))
          {
            properties.setProperty("MAINPROGRAMS.COBOL","TRUE");
            properties.setProperty("MAINPROGRAMS.PLI","FALSE");
            properties.setProperty("MAINPROGRAMS.ASM","FALSE");
            properties.setProperty("MAINPROGRAMS.CPP","FALSE");
          }
          else if(entryPointLang.equalsIgnoreCase("PLI"))
          {
            properties.setProperty("MAINPROGRAMS.COBOL","FALSE");
            properties.setProperty("MAINPROGRAMS.PLI","TRUE");
            properties.setProperty("MAINPROGRAMS.ASM","FALSE");
            properties.setProperty("MAINPROGRAMS.CPP","FALSE");
          }
          else if(entryPointLang.equalsIgnoreCase("ASM"))
          {
            properties.setProperty("MAINPROGRAMS.COBOL","FALSE");
            properties.setProperty("MAINPROGRAMS.PLI","FALSE");
            properties.setProperty("MAINPROGRAMS.ASM","TRUE");
            properties.setProperty("MAINPROGRAMS.CPP","FALSE");
          }
          else if(entryPointLang.equalsIgnoreCase("CPP"))
          {
            properties.setProperty("MAINPROGRAMS.COBOL","FALSE");
            properties.setProperty("MAINPROGRAMS.PLI","FALSE");
            properties.setProperty("MAINPROGRAMS.ASM","FALSE");
            properties.setProperty("MAINPROGRAMS.CPP","TRUE");
          }
        }
        else
        {
          // Null text clears all four flags to the empty string, which is neither TRUE nor FALSE.
          // saveEntryPointPropertiesState then selects no language for this store.
          properties.setProperty("MAINPROGRAMS.COBOL","");
          properties.setProperty("MAINPROGRAMS.PLI","");
          properties.setProperty("MAINPROGRAMS.ASM","");
          properties.setProperty("MAINPROGRAMS.CPP","");
        }
      }			
  
      // The four name keys are read whatever language is selected, so a name entered for a
      // language that is not selected still survives a round trip. A missing child resets its name
      // to "".
      IMemento ENTRYPOINT_COBOL_NAMEMemento = ENTRYPOINTMemento.getChild("ENTRYPOINT-COBOL-NAME");
      if(ENTRYPOINT_COBOL_NAMEMemento != null && ENTRYPOINT_COBOL_NAMEMemento.getTextData() != null)
        properties.setProperty("MAINPROGRAMS.COBOL.NAME",ENTRYPOINT_COBOL_NAMEMemento.getTextData());
      else
        properties.setProperty("MAINPROGRAMS.COBOL.NAME","");
        			
      IMemento ENTRYPOINT_PLI_NAMEMemento = ENTRYPOINTMemento.getChild("ENTRYPOINT-PLI-NAME");
      if(ENTRYPOINT_PLI_NAMEMemento != null && ENTRYPOINT_PLI_NAMEMemento.getTextData() != null)
        properties.setProperty("MAINPROGRAMS.PLI.NAME",ENTRYPOINT_PLI_NAMEMemento.getTextData());
      else
        properties.setProperty("MAINPROGRAMS.PLI.NAME","");
        			
      IMemento ENTRYPOINT_ASM_NAMEMemento = ENTRYPOINTMemento.getChild("ENTRYPOINT-ASM-NAME");
      if(ENTRYPOINT_ASM_NAMEMemento != null && ENTRYPOINT_ASM_NAMEMemento.getTextData() != null)
        properties.setProperty("MAINPROGRAMS.ASM.NAME",ENTRYPOINT_ASM_NAMEMemento.getTextData());
      else
        properties.setProperty("MAINPROGRAMS.ASM.NAME","");
        			
      IMemento ENTRYPOINT_CPP_NAMEMemento = ENTRYPOINTMemento.getChild("ENTRYPOINT-CPP-NAME");
      if(ENTRYPOINT_CPP_NAMEMemento != null && ENTRYPOINT_CPP_NAMEMemento.getTextData() != null)
        properties.setProperty("MAINPROGRAMS.CPP.NAME",ENTRYPOINT_CPP_NAMEMemento.getTextData());
      else
        properties.setProperty("MAINPROGRAMS.CPP.NAME","");		
    }
  }
  /**
   * Same flag and name mapping as the Properties form, writing into the resource's store.
   * Unmatched language text likewise leaves the four flags as they were.
   */
  protected void loadEntryPointPropertiesState(IMemento sysMemento, IPhysicalResource resource)
  {
	  IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
    //ENTRYPOINT PROPERTIES
    IMemento ENTRYPOINTMemento = sysMemento.getChild("ENTRYPOINT");
    if(ENTRYPOINTMemento != null)
    {
      IMemento ENTRYPOINT_LANGMemento = ENTRYPOINTMemento.getChild("ENTRYPOINT-LANG");
      if(ENTRYPOINT_LANGMemento != null)
      {
        String entryPointLang = ENTRYPOINT_LANGMemento.getTextData();
        if(entryPointLang != null)
        {
          if(entryPointLang.equalsIgnoreCase("COBOL"))
          {
            properties.setProperty("MAINPROGRAMS.COBOL","TRUE");
            properties.setProperty("MAINPROGRAMS.PLI","FALSE");
            properties.setProperty("MAINPROGRAMS.ASM","FALSE");
            properties.setProperty("MAINPROGRAMS.CPP","FALSE");
          }
          else if(entryPointLang.equalsIgnoreCase("PLI"))
          {
            properties.setProperty("MAINPROGRAMS.COBOL","FALSE");
            properties.setProperty("MAINPROGRAMS.PLI","TRUE");
            properties.setProperty("MAINPROGRAMS.ASM","FALSE");
            properties.setProperty("MAINPROGRAMS.CPP","FALSE");
          }
          else if(entryPointLang.equalsIgnoreCase("ASM"))
          {
            properties.setProperty("MAINPROGRAMS.COBOL","FALSE");
            properties.setProperty("MAINPROGRAMS.PLI","FALSE");
            properties.setProperty("MAINPROGRAMS.ASM","TRUE");
            properties.setProperty("MAINPROGRAMS.CPP","FALSE");
          }
          else if(entryPointLang.equalsIgnoreCase("CPP"))
          {
            properties.setProperty("MAINPROGRAMS.COBOL","FALSE");
            properties.setProperty("MAINPROGRAMS.PLI","FALSE");
            properties.setProperty("MAINPROGRAMS.ASM","FALSE");
            properties.setProperty("MAINPROGRAMS.CPP","TRUE");
          }
        }
        else
        {
          properties.setProperty("MAINPROGRAMS.COBOL","");
          properties.setProperty("MAINPROGRAMS.PLI","");
          properties.setProperty("MAINPROGRAMS.ASM","");
          properties.setProperty("MAINPROGRAMS.CPP","");
        }
      }			
  
      IMemento ENTRYPOINT_COBOL_NAMEMemento = ENTRYPOINTMemento.getChild("ENTRYPOINT-COBOL-NAME");
      if(ENTRYPOINT_COBOL_NAMEMemento != null && ENTRYPOINT_COBOL_NAMEMemento.getTextData() != null)
        properties.setProperty("MAINPROGRAMS.COBOL.NAME",ENTRYPOINT_COBOL_NAMEMemento.getTextData());
      else
        properties.setProperty("MAINPROGRAMS.COBOL.NAME","");
        			
      IMemento ENTRYPOINT_PLI_NAMEMemento = ENTRYPOINTMemento.getChild("ENTRYPOINT-PLI-NAME");
      if(ENTRYPOINT_PLI_NAMEMemento != null && ENTRYPOINT_PLI_NAMEMemento.getTextData() != null)
        properties.setProperty("MAINPROGRAMS.PLI.NAME",ENTRYPOINT_PLI_NAMEMemento.getTextData());
      else
        properties.setProperty("MAINPROGRAMS.PLI.NAME","");
        			
      IMemento ENTRYPOINT_ASM_NAMEMemento = ENTRYPOINTMemento.getChild("ENTRYPOINT-ASM-NAME");
      if(ENTRYPOINT_ASM_NAMEMemento != null && ENTRYPOINT_ASM_NAMEMemento.getTextData() != null)
        properties.setProperty("MAINPROGRAMS.ASM.NAME",ENTRYPOINT_ASM_NAMEMemento.getTextData());
      else
        properties.setProperty("MAINPROGRAMS.ASM.NAME","");
        			
      IMemento ENTRYPOINT_CPP_NAMEMemento = ENTRYPOINTMemento.getChild("ENTRYPOINT-CPP-NAME");
      if(ENTRYPOINT_CPP_NAMEMemento != null && ENTRYPOINT_CPP_NAMEMemento.getTextData() != null)
        properties.setProperty("MAINPROGRAMS.CPP.NAME",ENTRYPOINT_CPP_NAMEMemento.getTextData());
      else
        properties.setProperty("MAINPROGRAMS.CPP.NAME","");		
    }
  }
  /**
   * Reads RUNTIME into RUNTIME.* and RUN.* keys using two default policies. The first seven
   * children, the user variables and the eight debug children change their key only when the
   * element exists. PROCNAME, PROCSTEPNAME, OPTIONS, PROGRAMPARMS and ADDITIONALJCL are reset to
   * "" when missing. obj must be a java.util.Properties.
   */
  protected void loadRuntimePropertiesState(IMemento sysMemento, Object obj)
  {
	  Properties properties=null;
	  if (obj instanceof Properties)
		  properties = (Properties)obj;
    // Without a RUNTIME element none of the runtime keys are touched, so values loaded earlier
    // stay in the store.
    IMemento RUNTIMEMemento = sysMemento.getChild("RUNTIME");
    if(RUNTIMEMemento != null)
    {
      // Keys in this leading group follow the "only when present" rule: a missing child keeps the
      // old value, while a present child with null text stores "".
      IMemento RUNTIME_PROGRAMPARMS_RUNTIMEOPTIONSMemento = RUNTIMEMemento.getChild("RUNTIME-PROGRAMPARMS-RUNTIMEOPTIONS");
      if(RUNTIME_PROGRAMPARMS_RUNTIMEOPTIONSMemento != null)
      {
        String programParmsRuntimeOpts = RUNTIME_PROGRAMPARMS_RUNTIMEOPTIONSMemento.getTextData();
        if (programParmsRuntimeOpts != null)
          properties.setProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS",programParmsRuntimeOpts);
        else
          properties.setProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS","");
      }
  		
      IMemento RUNTIME_RUNTIMEOPTIONS_PROGRAMPARMSMemento = RUNTIMEMemento.getChild("RUNTIME-RUNTIMEOPTIONS-PROGRAMPARMS");
      if(RUNTIME_RUNTIMEOPTIONS_PROGRAMPARMSMemento != null)
      {
        String runtimeOptsProgramParms = RUNTIME_RUNTIMEOPTIONS_PROGRAMPARMSMemento.getTextData();
        if (runtimeOptsProgramParms != null)
          properties.setProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS",runtimeOptsProgramParms);
        else
          properties.setProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS","");
      }
  		
      IMemento RUNTIMEINBATCHMemento = RUNTIMEMemento.getChild("INBATCH");
      if(RUNTIMEINBATCHMemento != null)
      {
        String inbatch = RUNTIMEINBATCHMemento.getTextData();
        if (inbatch != null)
          properties.setProperty("RUNTIME.INBATCH",inbatch);
        else
          properties.setProperty("RUNTIME.INBATCH","");
      }
  		
      IMemento RUNTIMEDEBUGMemento = RUNTIMEMemento.getChild("DEBUG");
      if(RUNTIMEDEBUGMemento != null)
      {
        String debug = RUNTIMEDEBUGMemento.getTextData();
        if (debug != null)
          properties.setProperty("RUNTIME.DEBUG",debug);
        else
          properties.setProperty("RUNTIME.DEBUG","");
      }
  		
      IMemento RUNTIMECODECOVERAGEMemento = RUNTIMEMemento.getChild("CODECOVERAGE");
      if(RUNTIMECODECOVERAGEMemento != null)
      {
        String codecoverage = RUNTIMECODECOVERAGEMemento.getTextData();
        if (codecoverage != null)
          properties.setProperty("RUNTIME.CODECOVERAGE",codecoverage);
        else
          properties.setProperty("RUNTIME.CODECOVERAGE","");
      }
  		
      // This element name uses underscores, while its key uses dots. saveRuntimePropertiesState
      // creates the same underscore name, so the pair must change together.
      IMemento RUNTIMEDEBUGWITHINTEGRATEDDEBUGGERMemento = RUNTIMEMemento.getChild("DEBUG_INTEGRATED_DEBUGGER");
      if(RUNTIMEDEBUGWITHINTEGRATEDDEBUGGERMemento != null)
      {
        String debugWithIntegratedDebugger = RUNTIMEDEBUGWITHINTEGRATEDDEBUGGERMemento.getTextData();
        if (debugWithIntegratedDebugger != null)
          properties.setProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER", debugWithIntegratedDebugger);
        else
          properties.setProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER", "");
      }
      
      IMemento RUNTIMECODECOVERAGEWITHINTEGRATEDDEBUGGERMemento = RUNTIMEMemento.getChild("CODECOVERAGE_INTEGRATED_DEBUGGER");
      if(RUNTIMECODECOVERAGEWITHINTEGRATEDDEBUGGERMemento != null)
      {
        String codecoverageWithIntegratedDebugger = RUNTIMECODECOVERAGEWITHINTEGRATEDDEBUGGERMemento.getTextData();
        if (codecoverageWithIntegratedDebugger != null)
          properties.setProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER",codecoverageWithIntegratedDebugger);
        else
          properties.setProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER","");
      }
  		
      // From here to ADDITIONALJCL the rule changes: a missing child or null text resets the key
      // to "", so these five keys always exist after a RUNTIME element is read.
      IMemento RUNTIME_PROCMemento = RUNTIMEMemento.getChild("RUNTIME-PROC");
      if(RUNTIME_PROCMemento != null && RUNTIME_PROCMemento.getTextData() != null)
        properties.setProperty("RUNTIME.PROCNAME",RUNTIME_PROCMemento.getTextData());
      else
        properties.setProperty("RUNTIME.PROCNAME","");
      	
      IMemento RUNTIME_STEPMemento = RUNTIMEMemento.getChild("RUNTIME-STEP");
      if(RUNTIME_STEPMemento != null && RUNTIME_STEPMemento.getTextData() != null)
        properties.setProperty("RUNTIME.PROCSTEPNAME",RUNTIME_STEPMemento.getTextData());
      else
        properties.setProperty("RUNTIME.PROCSTEPNAME","");
      
      IMemento RUNTIME_OPTIONSMemento = RUNTIMEMemento.getChild("RUNTIME-OPTIONS");
      if(RUNTIME_OPTIONSMemento != null && RUNTIME_OPTIONSMemento.getTextData() != null)
        properties.setProperty("RUNTIME.OPTIONS",RUNTIME_OPTIONSMemento.getTextData());
      else
        properties.setProperty("RUNTIME.OPTIONS","");
      	
      IMemento RUNTIME_PROGRAMPARMSMemento = RUNTIMEMemento.getChild("RUNTIME-PROGRAMPARMS");
      if(RUNTIME_PROGRAMPARMSMemento != null && RUNTIME_PROGRAMPARMSMemento.getTextData() != null)
        properties.setProperty("RUNTIME.PROGRAMPARMS",RUNTIME_PROGRAMPARMSMemento.getTextData());
      else
        properties.setProperty("RUNTIME.PROGRAMPARMS","");
      
      IMemento RUNTIMEADDITIONALJCLMemento = RUNTIMEMemento.getChild("ADDITIONALJCL");
      if(RUNTIMEADDITIONALJCLMemento != null && RUNTIMEADDITIONALJCLMemento.getTextData() != null)
          properties.setProperty("RUNTIME.ADDITIONALJCL",RUNTIMEADDITIONALJCLMemento.getTextData());
      else		
        properties.setProperty("RUNTIME.ADDITIONALJCL","");
      
	  // User variables are nested as RUN-USERVARS then USER-VARIABLES. The key is set only when
	  // both levels exist, to "" for null text.
	  IMemento runUserVarMemento = RUNTIMEMemento.getChild("RUN-USERVARS");
	  if(runUserVarMemento != null)
	  {
	  	IMemento userVarMemento = runUserVarMemento.getChild("USER-VARIABLES");
	  	if(userVarMemento != null)
	  	{
	  		String userVarProperty = userVarMemento.getTextData();
	  		if(userVarProperty != null)
	  		{
	  			properties.setProperty("RUN.USERVAR.PROPERTY",userVarProperty);
	  		}
	  		else
	  		{
	  			properties.setProperty("RUN.USERVAR.PROPERTY","");
	  		}
	  	}
	  }
      
      // Each call maps one child element name to one key through setProperties. A child that is
      // missing leaves its key untouched. The eight calls write distinct keys, so their order does
      // not matter.
      setProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-USE-INTEGRATED-DEBUGGER","RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER");
      setProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-CONNECTION","RUNTIME.DEBUG_CONNECTION");
      setProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-TEST-PROMPT","RUNTIME.DEBUG_TEST_PROMPT");
      setProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-TEST-LEVEL","RUNTIME.DEBUG_TEST_LEVEL");
      setProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-LE-OPTIONS","RUNTIME.DEBUG_LE_OPTIONS");
      setProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-PROBE-TRACE","RUNTIME.DEBUG_PROBE_TRACE");
      setProperties(RUNTIMEMemento,properties,"RUNTIME-PROBE-TRACE-FILE","RUNTIME.DEBUG_TRACE_FILE");
      setProperties(RUNTIMEMemento,properties,"RUNTIME-CODE-COVERAGE-OPTIONS","RUNTIME.CC_OPTIONS");
      
      //Start of Global Variables Properties
      IMemento runGlobalVarMemento = RUNTIMEMemento.getChild("RUN-GLOBALVARS");
      // Same joining as the link global variables. Children "X" and "Y" give
      // RUN.GLOBALVAR.PROPERTY "X;Y;", and null-text children are skipped.
      if(runGlobalVarMemento != null)
      {
      	String globalVarProperty = "";
      	IMemento globalVarMemento[] = runGlobalVarMemento.getChildren("GLOBAL-VARIABLES");
      	if(globalVarMemento != null)
      	{
      		for(int i=0; i<globalVarMemento.length; i++)
      		{
      			IMemento globalMemento = globalVarMemento[i];
      			String textData = globalMemento.getTextData();
      			if(textData != null)
      			{
      				globalVarProperty = globalVarProperty + textData + ";";
      			}
      		}
      		if(globalVarProperty != null)
      		{
      			properties.setProperty("RUN.GLOBALVAR.PROPERTY",globalVarProperty);
      		}
      		else
      		{
      			properties.setProperty("RUN.GLOBALVAR.PROPERTY","");
      		}
      	}
      }
    }
  }
  
  /**
   * Copies one child's text into one key, turning null text into "". A missing child writes
   * nothing, so a memento without RUNTIME-DEBUG-CONNECTION keeps the current
   * RUNTIME.DEBUG_CONNECTION value, while an empty element sets it to "".
   */
  private void setProperties(IMemento RUNTIMEMemento, Properties properties, String xmlNode, String propertyKey)
  {
	  IMemento memento = RUNTIMEMemento.getChild(xmlNode);
	  if(memento != null)
	  {
		  String value = memento.getTextData();
		  // Reading null as "" means an element written with no text still produces a key, which
		  // keeps later string comparisons on the value from meeting null.
		  value = value == null ? "" : value;
		  properties.setProperty(propertyKey,value);
	  }
  }
  /**
   * Resource-store form of the runtime load with the same keys and defaults. Here the eight debug
   * children are read after the global variables instead of before. Each writes its own key, so
   * the result is the same.
   */
  protected void loadRuntimePropertiesState(IMemento sysMemento, IPhysicalResource resource){
	  IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
	    IMemento RUNTIMEMemento = sysMemento.getChild("RUNTIME");
	    if(RUNTIMEMemento != null)
	    {
	      IMemento RUNTIME_PROGRAMPARMS_RUNTIMEOPTIONSMemento = RUNTIMEMemento.getChild("RUNTIME-PROGRAMPARMS-RUNTIMEOPTIONS");
	      if(RUNTIME_PROGRAMPARMS_RUNTIMEOPTIONSMemento != null)
	      {
	        String programParmsRuntimeOpts = RUNTIME_PROGRAMPARMS_RUNTIMEOPTIONSMemento.getTextData();
	        if (programParmsRuntimeOpts != null)
	          properties.setProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS",programParmsRuntimeOpts);
	        else
	          properties.setProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS","");
	      }
	  		
	      IMemento RUNTIME_RUNTIMEOPTIONS_PROGRAMPARMSMemento = RUNTIMEMemento.getChild("RUNTIME-RUNTIMEOPTIONS-PROGRAMPARMS");
	      if(RUNTIME_RUNTIMEOPTIONS_PROGRAMPARMSMemento != null)
	      {
	        String runtimeOptsProgramParms = RUNTIME_RUNTIMEOPTIONS_PROGRAMPARMSMemento.getTextData();
	        if (runtimeOptsProgramParms != null)
	          properties.setProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS",runtimeOptsProgramParms);
	        else
	          properties.setProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS","");
	      }
	  		
	      IMemento RUNTIMEINBATCHMemento = RUNTIMEMemento.getChild("INBATCH");
	      if(RUNTIMEINBATCHMemento != null)
	      {
	        String inbatch = RUNTIMEINBATCHMemento.getTextData();
	        if (inbatch != null)
	          properties.setProperty("RUNTIME.INBATCH",inbatch);
	        else
	          properties.setProperty("RUNTIME.INBATCH","");
	      }
	  		
	      IMemento RUNTIMEDEBUGMemento = RUNTIMEMemento.getChild("DEBUG");
	      if(RUNTIMEDEBUGMemento != null)
	      {
	        String debug = RUNTIMEDEBUGMemento.getTextData();
	        if (debug != null)
	          properties.setProperty("RUNTIME.DEBUG",debug);
	        else
	          properties.setProperty("RUNTIME.DEBUG","");
	      }
	  		
	      IMemento RUNTIMECODECOVERAGEMemento = RUNTIMEMemento.getChild("CODECOVERAGE");
	      if(RUNTIMECODECOVERAGEMemento != null)
	      {
	        String codecoverage = RUNTIMECODECOVERAGEMemento.getTextData();
	        if (codecoverage != null)
	          properties.setProperty("RUNTIME.CODECOVERAGE",codecoverage);
	        else
	          properties.setProperty("RUNTIME.CODECOVERAGE","");
	      }
	  		    
	      IMemento RUNTIMEDEBUGINTEGRATEDDEBUGGERMemento = RUNTIMEMemento.getChild("DEBUG_INTEGRATED_DEBUGGER");
	      if(RUNTIMEDEBUGINTEGRATEDDEBUGGERMemento != null)
	      {
	        String debugWithIntegratedDebugger = RUNTIMEDEBUGINTEGRATEDDEBUGGERMemento.getTextData();
	        if (debugWithIntegratedDebugger != null)
	          properties.setProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER",debugWithIntegratedDebugger);
	        else
	          properties.setProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER", "");
	      }
	      IMemento RUNTIMECODECOVERAGEINTEGRATEDDEBUGGERMemento = RUNTIMEMemento.getChild("CODECOVERAGE_INTEGRATED_DEBUGGER");
	      if(RUNTIMECODECOVERAGEINTEGRATEDDEBUGGERMemento != null)
	      {
	        String codecoverageWithIntegratedDebugger = RUNTIMECODECOVERAGEINTEGRATEDDEBUGGERMemento.getTextData();
	        if (codecoverageWithIntegratedDebugger != null)
	          properties.setProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER",codecoverageWithIntegratedDebugger);
	        else
	          properties.setProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER", "");
	      }
	  		
	      IMemento RUNTIME_PROCMemento = RUNTIMEMemento.getChild("RUNTIME-PROC");
	      if(RUNTIME_PROCMemento != null && RUNTIME_PROCMemento.getTextData() != null)
	        properties.setProperty("RUNTIME.PROCNAME",RUNTIME_PROCMemento.getTextData());
	      else
	        properties.setProperty("RUNTIME.PROCNAME","");
	      	
	      IMemento RUNTIME_STEPMemento = RUNTIMEMemento.getChild("RUNTIME-STEP");
	      if(RUNTIME_STEPMemento != null && RUNTIME_STEPMemento.getTextData() != null)
	        properties.setProperty("RUNTIME.PROCSTEPNAME",RUNTIME_STEPMemento.getTextData());
	      else
	        properties.setProperty("RUNTIME.PROCSTEPNAME","");
	      
	      IMemento RUNTIME_OPTIONSMemento = RUNTIMEMemento.getChild("RUNTIME-OPTIONS");
	      if(RUNTIME_OPTIONSMemento != null && RUNTIME_OPTIONSMemento.getTextData() != null)
	        properties.setProperty("RUNTIME.OPTIONS",RUNTIME_OPTIONSMemento.getTextData());
	      else
	        properties.setProperty("RUNTIME.OPTIONS","");
	      	
	      IMemento RUNTIME_PROGRAMPARMSMemento = RUNTIMEMemento.getChild("RUNTIME-PROGRAMPARMS");
	      if(RUNTIME_PROGRAMPARMSMemento != null && RUNTIME_PROGRAMPARMSMemento.getTextData() != null)
	        properties.setProperty("RUNTIME.PROGRAMPARMS",RUNTIME_PROGRAMPARMSMemento.getTextData());
	      else
	        properties.setProperty("RUNTIME.PROGRAMPARMS","");
	      
	      IMemento RUNTIMEADDITIONALJCLMemento = RUNTIMEMemento.getChild("ADDITIONALJCL");
	      if(RUNTIMEADDITIONALJCLMemento != null && RUNTIMEADDITIONALJCLMemento.getTextData() != null)
	          properties.setProperty("RUNTIME.ADDITIONALJCL",RUNTIMEADDITIONALJCLMemento.getTextData());
	      else		
	        properties.setProperty("RUNTIME.ADDITIONALJCL","");
	      
		  IMemento runUserVarMemento = RUNTIMEMemento.getChild("RUN-USERVARS");
		  if(runUserVarMemento != null)
		  {
		  	IMemento userVarMemento = runUserVarMemento.getChild("USER-VARIABLES");
		  	if(userVarMemento != null)
		  	{
		  		String userVarProperty = userVarMemento.getTextData();
		  		if(userVarProperty != null)
		  		{
		  			properties.setProperty("RUN.USERVAR.PROPERTY",userVarProperty);
		  		}
		  		else
		  		{
		  			properties.setProperty("RUN.USERVAR.PROPERTY","");
		  		}
		  	}
		  }
	      
	      //Start of Global Variables Properties
	      IMemento runGlobalVarMemento = RUNTIMEMemento.getChild("RUN-GLOBALVARS");
	      if(runGlobalVarMemento != null)
	      {
	      	String globalVarProperty = "";
	      	IMemento globalVarMemento[] = runGlobalVarMemento.getChildren("GLOBAL-VARIABLES");
	      	if(globalVarMemento != null)
	      	{
	      		for(int i=0; i<globalVarMemento.length; i++)
	      		{
	      			IMemento globalMemento = globalVarMemento[i];
	      			String textData = globalMemento.getTextData();
	      			if(textData != null)
	      			{
	      				globalVarProperty = globalVarProperty + textData + ";";
	      			}
	      		}
	      		if(globalVarProperty != null)
	      		{
	      			properties.setProperty("RUN.GLOBALVAR.PROPERTY",globalVarProperty);
	      		}
	      		else
	      		{
	      			properties.setProperty("RUN.GLOBALVAR.PROPERTY","");
	      		}
	      	}
	      }
	      
		      // initializeProperties does for the resource store what setProperties does for
		      // Properties: a missing child is skipped, and null text becomes "".
		      initializeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-USE-INTEGRATED-DEBUGGER","RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER");
		      initializeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-CONNECTION","RUNTIME.DEBUG_CONNECTION");
		      initializeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-TEST-PROMPT","RUNTIME.DEBUG_TEST_PROMPT");
		      initializeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-TEST-LEVEL","RUNTIME.DEBUG_TEST_LEVEL");
		      initializeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-LE-OPTIONS","RUNTIME.DEBUG_LE_OPTIONS");
		      initializeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-PROBE-TRACE","RUNTIME.DEBUG_PROBE_TRACE");
		      initializeProperties(RUNTIMEMemento,properties,"RUNTIME-PROBE-TRACE-FILE","RUNTIME.DEBUG_TRACE_FILE");
		      initializeProperties(RUNTIMEMemento,properties,"RUNTIME-CODE-COVERAGE-OPTIONS","RUNTIME.CC_OPTIONS");
	    }
  }
  
  /**
   * A separate copy of setProperties because the target parameter type differs. The null-to-empty
   * rule must stay the same in both so that the two stores load the same memento alike.
   */
  private void initializeProperties(IMemento RUNTIMEMemento, IResourceProperties properties, String xmlNode, String propertyKey)
  {
	  IMemento memento = RUNTIMEMemento.getChild(xmlNode);
	  if(memento != null)
	  {
		  String value = memento.getTextData();
		  value= value == null ? "" : value;
		  properties.setProperty(propertyKey,value);
	  }
  }
  
  /**
   * Reads ADDED-STEPS into per-language step keys. version must be non-null, since startsWith is
   * called on it whenever ADDED-STEPS exists. obj must be a java.util.Properties. With ADDED-STEPS
   * missing, only the MFS, LINK and RUN options and JCL keys are reset to "". Every other step key
   * keeps its value.
   */
  protected void loadAddedStepsPropertiesState(IMemento sysMemento, Object obj, String version)
  {
	  Properties properties=null;
	  if (obj instanceof Properties)
		  properties = (Properties)obj;
		// ADDED-STEPS 
	   IMemento addedStepsMemento = sysMemento.getChild("ADDED-STEPS");
	   if(addedStepsMemento != null)
	   {
		  
		   // A version such as "6.0.1" starts with "6." and runs the migration first, while "7.0"
		   // skips it. The per-step reads come after, so when a memento carries both layouts, a
		   // per-step child wins over the value converted from the combined string.
		   if(version.startsWith("6.")) 
		   {	 
			   // The migration writes straight into the same store, and the reads below may then
			   // overwrite any key it set.
			   migrateAndLoadOldStepProperties(addedStepsMemento, properties);
		   }
		   
		   // COBOL STEP PROPERTIES
	       IMemento stepOptionsMemento = addedStepsMemento.getChild("COBOL-STEP-OPTIONS");
	       // A missing COBOL-STEP-OPTIONS child leaves COBOL.STEP.OPTIONS untouched, which keeps
	       // whatever the migration or an earlier load put there. A present child with null text
	       // resets it to "".
	       if (stepOptionsMemento != null)
	       {
	    	   String options = stepOptionsMemento.getTextData();
	    	   if (options != null)
	    	       properties.setProperty("COBOL.STEP.OPTIONS",options);
    	       else
	    	       properties.setProperty("COBOL.STEP.OPTIONS","");
	       }

	       IMemento stepAdditionalJCLMemento = addedStepsMemento.getChild("COBOL-STEP-ADDITIONALJCL");
	       if (stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if (additionalJCL != null)
	    	      properties.setProperty("COBOL.STEP.ADDITIONALJCL",additionalJCL);
	    	   else
		          properties.setProperty("COBOL.STEP.ADDITIONALJCL","");
	       }

	       // Only COBOL, PLI and ASM carry the support-error-feedback and XML-location pair. BMS,
	       // MFS, LINK, RUN and CPP have just options and additional JCL.
	       IMemento stepSupportErrorFeedbackMemento = addedStepsMemento.getChild("COBOL-STEP-SUPPORT-ERRFDBK");
	       if (stepSupportErrorFeedbackMemento != null)
	       {
	    	   String supportErrorFeedback = stepSupportErrorFeedbackMemento.getTextData();
	    	   if (supportErrorFeedback != null)
	    	       properties.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK",supportErrorFeedback);
    		   else
	    	       properties.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK","");
	       }
	       IMemento xmlFileLocationMemento = addedStepsMemento.getChild("COBOL-STEP-XML-LOCATION");
	       if (xmlFileLocationMemento != null)
	       {
	    	   String xmlFileLocation = xmlFileLocationMemento.getTextData();
	    	   if (xmlFileLocation != null)
	    	      properties.setProperty("COBOL.ADDED.XML.LOCATION",xmlFileLocation);
	    	   else
		          properties.setProperty("COBOL.ADDED.XML.LOCATION","");
	       }
	      // PLI STEP PROPERTIES
	      stepOptionsMemento = addedStepsMemento.getChild("PLI-STEP-OPTIONS");
          // Same rule as the COBOL block: the PLI key changes only when its child exists.
          if (stepOptionsMemento != null)
          {
   	          String options = stepOptionsMemento.getTextData();
   	          if (options != null)
   	            properties.setProperty("PLI.STEP.OPTIONS",options);
       	      else
   	            properties.setProperty("PLI.STEP.OPTIONS","");
		  }
	      
	       stepAdditionalJCLMemento = addedStepsMemento.getChild("PLI-STEP-ADDITIONALJCL");
	       if (stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if (additionalJCL != null)
	    	      properties.setProperty("PLI.STEP.ADDITIONALJCL",additionalJCL);
	    	   else
		          properties.setProperty("PLI.STEP.ADDITIONALJCL","");
	       }

	       stepSupportErrorFeedbackMemento = addedStepsMemento.getChild("PLI-STEP-SUPPORT-ERRFDBK");
	       
	       if (stepSupportErrorFeedbackMemento != null)
	       {
	    	   String supportErrorFeedback = stepSupportErrorFeedbackMemento.getTextData();
	    	   if (supportErrorFeedback != null)
	    	       properties.setProperty("PLI.ADDED.SUPPORT.ERRFDBK",supportErrorFeedback);
    		   else
	    	       properties.setProperty("PLI.ADDED.SUPPORT.ERRFDBK","");
	       }
	       xmlFileLocationMemento = addedStepsMemento.getChild("PLI-STEP-XML-LOCATION");
          if (xmlFileLocationMemento != null)
          {
   	          String xmlFileLocation = xmlFileLocationMemento.getTextData();
   	          if (xmlFileLocation != null)
   	             properties.setProperty("PLI.ADDED.XML.LOCATION",xmlFileLocation);
   	          else
   	              properties.setProperty("PLI.ADDED.XML.LOCATION","");
          }
          
	      // ASM STEP PROPERTIES
	      stepOptionsMemento = addedStepsMemento.getChild("ASM-STEP-OPTIONS");
          if (stepOptionsMemento != null)
          {
   	          String options = stepOptionsMemento.getTextData();
   	          if (options != null)
   	            properties.setProperty("ASM.STEP.OPTIONS",options);
       	      else
   	            properties.setProperty("ASM.STEP.OPTIONS","");
		  }
	      
	       stepAdditionalJCLMemento = addedStepsMemento.getChild("ASM-STEP-ADDITIONALJCL");
	       if (stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if (additionalJCL != null)
	    	      properties.setProperty("ASM.STEP.ADDITIONALJCL",additionalJCL);
	    	   else
		          properties.setProperty("ASM.STEP.ADDITIONALJCL","");
	       }

	       stepSupportErrorFeedbackMemento = addedStepsMemento.getChild("ASM-STEP-SUPPORT-ERRFDBK");
	       
	       if (stepSupportErrorFeedbackMemento != null)
	       {
	    	   String supportErrorFeedback = stepSupportErrorFeedbackMemento.getTextData();
	    	   if (supportErrorFeedback != null)
	    	       properties.setProperty("ASM.ADDED.SUPPORT.ERRFDBK",supportErrorFeedback);
    		   else
	    	       properties.setProperty("ASM.ADDED.SUPPORT.ERRFDBK","");
	       }
	       xmlFileLocationMemento = addedStepsMemento.getChild("ASM-STEP-XML-LOCATION");
          if (xmlFileLocationMemento != null)
          {
   	          String xmlFileLocation = xmlFileLocationMemento.getTextData();
   	          if (xmlFileLocation != null)
   	             properties.setProperty("ASM.ADDED.XML.LOCATION",xmlFileLocation);
   	          else
   	              properties.setProperty("ASM.ADDED.XML.LOCATION","");
          }
          // BMS STEP PROPERTIES
	      stepOptionsMemento = addedStepsMemento.getChild("BMS-STEP-OPTIONS");
          if (stepOptionsMemento != null)
          {
   	          String options = stepOptionsMemento.getTextData();
   	          if (options != null)
   	            properties.setProperty("BMS.STEP.OPTIONS",options);
       	      else
   	            properties.setProperty("BMS.STEP.OPTIONS","");
		  }
	      
	       stepAdditionalJCLMemento = addedStepsMemento.getChild("BMS-STEP-ADDITIONALJCL");
	       if (stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if (additionalJCL != null)
	    	      properties.setProperty("BMS.STEP.ADDITIONALJCL",additionalJCL);
	    	   else
		          properties.setProperty("BMS.STEP.ADDITIONALJCL","");
	       }
	       
	       // MFS STEP PROPERTIES
	       stepOptionsMemento = addedStepsMemento.getChild("MFS-STEP-OPTIONS");
	       // MFS is the only step reset to "" when its child is missing, so MFS.STEP.OPTIONS
	       // always exists once ADDED-STEPS is read, matching the defaults in the else branch
	       // below.
	       if(stepOptionsMemento != null)
	       {
	    	   String options = stepOptionsMemento.getTextData();
	    	   if(options != null)
	    		   properties.setProperty("MFS.STEP.OPTIONS", options);
	    	   else
	    		   properties.setProperty("MFS.STEP.OPTIONS", "");
	       }
	       else
	       {
	    	   // This explicit default puts MFS in step with the no-ADDED-STEPS case. Without it,
	    	   // MFS would keep stale values as the other languages do.
	    	   properties.setProperty("MFS.STEP.OPTIONS", "");
	       }
	       
	       stepAdditionalJCLMemento = addedStepsMemento.getChild("MFS-STEP-ADDITIONALJCL");
	       if(stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if(additionalJCL != null)
	    	   {
	    		   properties.setProperty("MFS.STEP.ADDITIONALJCL", additionalJCL);
	    	   }
	    	   else
	    	   {
	    		   properties.setProperty("MFS.STEP.ADDITIONALJCL", "");
	    	   }
	       }
	       else
	       {
	    	   properties.setProperty("MFS.STEP.ADDITIONALJCL", "");
	       }
	      
	      // LINk STEP PROPERTIES
	      stepOptionsMemento = addedStepsMemento.getChild("LINK-STEP-OPTIONS");
          if (stepOptionsMemento != null)
          {
   	          String options = stepOptionsMemento.getTextData();
   	          if (options != null)
   	            properties.setProperty("LINK.STEP.OPTIONS",options);
       	      else
   	            properties.setProperty("LINK.STEP.OPTIONS","");
		  }
	      
	       stepAdditionalJCLMemento = addedStepsMemento.getChild("LINK-STEP-ADDITIONALJCL");
	       if (stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if (additionalJCL != null)
	    	      properties.setProperty("LINK.STEP.ADDITIONALJCL",additionalJCL);
	    	   else
		          properties.setProperty("LINK.STEP.ADDITIONALJCL","");
	       }
	      
	      // RUN STEP PROPERTIES
	      stepOptionsMemento = addedStepsMemento.getChild("RUN-STEP-OPTIONS");
          if (stepOptionsMemento != null)
          {
   	          String options = stepOptionsMemento.getTextData();
   	          if (options != null)
   	            properties.setProperty("RUN.STEP.OPTIONS",options);
       	      else
   	            properties.setProperty("RUN.STEP.OPTIONS","");
		  }
	      
	       stepAdditionalJCLMemento = addedStepsMemento.getChild("RUN-STEP-ADDITIONALJCL");
	       if (stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if (additionalJCL != null)
	    	      properties.setProperty("RUN.STEP.ADDITIONALJCL",additionalJCL);
	    	   else
		          properties.setProperty("RUN.STEP.ADDITIONALJCL","");
	       }
	       
	      // CPP STEP PROPERTIES
	      stepOptionsMemento = addedStepsMemento.getChild("CPP-OPTIONS");
          // The CPP element names have no "-STEP-" part (CPP-OPTIONS, CPP-ADDITIONALJCL), but the
          // keys still use CPP.STEP.*. saveAddedStepsPropertiesState uses the same names.
          if (stepOptionsMemento != null)
          {
   	          String options = stepOptionsMemento.getTextData();
   	          if (options != null)
   	            properties.setProperty("CPP.STEP.OPTIONS",options);
       	      else
   	            properties.setProperty("CPP.STEP.OPTIONS","");
		  }
	      
	       stepAdditionalJCLMemento = addedStepsMemento.getChild("CPP-ADDITIONALJCL");
	       if (stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if (additionalJCL != null)
	    	      properties.setProperty("CPP.STEP.ADDITIONALJCL",additionalJCL);
	    	   else
		          properties.setProperty("CPP.STEP.ADDITIONALJCL","");
	       }
	       
	       // C settings share the CPP key prefix: C-OPTIONS goes to CPP.STEP.COPTIONS and
	       // C-ADDITIONALJCL to CPP.STEP.CADDITIONALJCL, so the C and C++ steps never collide on a
	       // key.
	       stepOptionsMemento = addedStepsMemento.getChild("C-OPTIONS");
	       if(stepOptionsMemento != null)
	       {
	    	   String options = stepOptionsMemento.getTextData();
	    	   if(options != null)
	    		   properties.setProperty("CPP.STEP.COPTIONS", options);
	    	   else
	    		   properties.setProperty("CPP.STEP.COPTIONS", "");
	       }
	       
	       stepAdditionalJCLMemento = addedStepsMemento.getChild("C-ADDITIONALJCL");
	       if(stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if(additionalJCL != null)
	    		   properties.setProperty("CPP.STEP.CADDITIONALJCL", additionalJCL);
	    	   else
	    		   properties.setProperty("CPP.STEP.CADDITIONALJCL", "");
	       }
	   }
      else
       {
    	  // Without ADDED-STEPS, six keys get empty defaults so they can be read. The COBOL, PLI,
    	  // ASM, BMS and CPP keys are left exactly as they were.
    	  properties.setProperty("MFS.STEP.OPTIONS","");
          properties.setProperty("MFS.STEP.ADDITIONALJCL","");
          properties.setProperty("LINK.STEP.OPTIONS","");
          properties.setProperty("LINK.STEP.ADDITIONALJCL","");
          properties.setProperty("RUN.STEP.OPTIONS","");
          properties.setProperty("RUN.STEP.ADDITIONALJCL","");
		} 

  }

  /**
   * Loads step specific properties stored in the old combined format
   * and converts them to the per-step keys.
   */
  private void migrateAndLoadOldStepProperties(IMemento addedStepsMemento, Properties properties)
  {
	   
	   // Clears all eight OPTIONS keys before parsing. A step absent from the combined string then
	   // ends up as "" rather than keeping a value from an earlier load. The DB2 and CICS variant
	   // keys that conversion may write are not part of this reset.
	   properties.setProperty("ASM.STEP.OPTIONS", "");
	   properties.setProperty("COBOL.STEP.OPTIONS", "");
	   properties.setProperty("PLI.STEP.OPTIONS", "");
	   properties.setProperty("BMS.STEP.OPTIONS", "");
	   properties.setProperty("LINK.STEP.OPTIONS", "");
	   properties.setProperty("RUN.STEP.OPTIONS", "");
	   properties.setProperty("MFS.STEP.OPTIONS", "");
	   properties.setProperty("CPP.STEP.OPTIONS", "");
	   
	   // Combined options for every step live in one STEP-OPTIONS element. A missing element or
	   // null text skips conversion and leaves the cleared values in place.
	   IMemento stepOptionsMemento = addedStepsMemento.getChild("STEP-OPTIONS");
	   String options = "";
	   if(stepOptionsMemento!= null)
	   {
		   options = stepOptionsMemento.getTextData();
		   if(options != null)
		   {
			   // Type 1 makes convertToNewProperties end each key with OPTIONS.
			   convertToNewProperties(1, options, properties);
		   }
	   }
	   
	   // These resets come after the options conversion. They touch only keys ending in
	   // ADDITIONALJCL, so the OPTIONS values just converted survive.
	   properties.setProperty("ASM.STEP.ADDITIONALJCL", "");
	   properties.setProperty("COBOL.STEP.ADDITIONALJCL", "");
	   properties.setProperty("PLI.STEP.ADDITIONALJCL", "");
	   properties.setProperty("BMS.STEP.ADDITIONALJCL", "");
	   properties.setProperty("LINK.STEP.ADDITIONALJCL", "");
	   properties.setProperty("RUN.STEP.ADDITIONALJCL", "");
	   properties.setProperty("MFS.STEP.ADDITIONALJCL", "");
	   properties.setProperty("CPP.STEP.ADDITIONALJCL", "");
	   
	   IMemento stepAdditionalJCLMemento = addedStepsMemento.getChild("STEP-ADDITIONALJCL");
	   String additionalJCL = "";
	   if (stepAdditionalJCLMemento != null)
	   {
	        additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	if (additionalJCL != null)
	    	{
	    		// Type 2 selects the ADDITIONALJCL suffix for the same token-to-key routing.
	    		convertToNewProperties(2, additionalJCL, properties);
	    	}
	   }
	   
       // Nothing in the combined layout is read for these keys, so they are cleared here. The
       // per-step reads in loadAddedStepsPropertiesState may then fill them from their own
       // children.
       properties.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK", "");
       properties.setProperty("COBOL.ADDED.XML.LOCATION","");
       properties.setProperty("ASM.ADDED.SUPPORT.ERRFDBK", "");
       properties.setProperty("ASM.ADDED.XML.LOCATION","");
       properties.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK", "");
       properties.setProperty("COBOL.ADDED.XML.LOCATION","");
       properties.setProperty("PLI.ADDED.SUPPORT.ERRFDBK", "");
       properties.setProperty("PLI.ADDED.XML.LOCATION","");
		 
  }
  
  /**
   * Splits a combined string into per-step keys. Entries are separated by ";", and each entry's
   * first ":" part chooses a key prefix. The whole entry, prefix part included, is stored as the
   * value. For type 1, "ELAXFCOC:X:Y;ELAXFLNK:P:Q" sets COBOL.STEP.OPTIONS to "ELAXFCOC:X:Y" and
   * LINK.STEP.OPTIONS to "ELAXFLNK:P:Q". A later entry with the same first part overwrites an
   * earlier one.
   */
  private void convertToNewProperties(int type, String value, Properties properties)
  {
     // loops through each step value, including the COBOL/PLI DB2 and CICS variants
	 String newKeySuffix = "";
	 // A type other than 1 or 2 leaves the suffix empty, so the keys end at "STEP.", for example
	 // "ASM.STEP.".
	 switch(type)
	 {
	 case 1 :
		  newKeySuffix = "OPTIONS";
		  break;
	 case 2 :
		  newKeySuffix = "ADDITIONALJCL";
		  break;
	 }
	 
	  // StringTokenizer drops empty tokens, so "a;;b" gives two entries and a value of "" or ";"
	  // gives none, writing nothing.
	  StringTokenizer st = new StringTokenizer(value,";");  
	  while(st.hasMoreTokens())
      {
	     String token = st.nextToken();
	     // Each entry is split again on ":". The first part is matched against the names below,
	     // and the rest of the entry is only consumed.
	     StringTokenizer st1 = new StringTokenizer(token,":");

	     // procname
	     while(st1.hasMoreTokens())
	     {	
	    	// Parts are consumed in groups of up to three. The second part of each group is read
	    	// without a hasMoreTokens check, so an entry with a single part such as "ELAXFGO"
	    	// throws NoSuchElementException out of this method.
	    	String procname = st1.nextToken();
	        st1.nextToken();
	        // The optional third part lets a two-part entry like "ELAXFGO:X" end the loop cleanly.
	        // With five parts, as in "A:B:C:D:E", the loop runs twice, takes "D" as the second
	        // name, and writes the whole entry both times.
	        if(st1.hasMoreTokens())
	        	st1.nextToken();
	        
	        String newKey = ""; 
	    	// Matching ignores case, so "elaxfasm" routes like "ELAXFASM". A first part that
	    	// matches none of the ten names leaves the prefix empty, and the key becomes the bare
	    	// suffix, such as "OPTIONS".
	    	if(procname.equalsIgnoreCase("ELAXFASM"))
	    	{
	    		newKey = "ASM.STEP.";
	    	}
	    	else if( procname.equalsIgnoreCase("ELAXFGO"))
	    	{
	    		newKey = "RUN.STEP.";
	    	}
	    	else if(procname.equalsIgnoreCase("ELAXFCOC"))
	    	{
	    		newKey = "COBOL.STEP.";
	    	}
	    	else if(procname.equalsIgnoreCase("ELAXFCOP"))
	    	{
	    		newKey = "COBOL.DB2.STEP.";
	    	}
	    	else if(procname.equalsIgnoreCase("ELAXFCOT"))
	    	{
	    		newKey = "COBOL.CICS.STEP.";
	    	}
	    	else if(procname.equalsIgnoreCase("ELAXFPL1"))
	    	{
	    		newKey = "PLI.STEP.";
	    	}
	    	else if(procname.equalsIgnoreCase("ELAXFPLP"))
	    	{
	    		newKey = "PLI.DB2.STEP.";
	    	}
	    	else if(procname.equalsIgnoreCase("ELAXFPLT"))
	    	{
	    		newKey = "PLI.CICS.STEP.";
	    	}
	    	else if(procname.equalsIgnoreCase("ELAXFBMS"))
	    	{
	    		newKey = "BMS.STEP.";
	    	}
	    	else if(procname.equalsIgnoreCase("ELAXFLNK"))
	    	{
	    		newKey = "LINK.STEP.";
	    	}
	    	// For a DB2 or CICS variant, this produces keys like COBOL.DB2.STEP.OPTIONS or
	    	// PLI.CICS.STEP.ADDITIONALJCL, which the migration reset list does not clear
	    	// beforehand.
	    	newKey = newKey + newKeySuffix;
	        // The value is the full entry, not just the text after the name.
	        properties.setProperty(newKey, token);
	     }
      }
  }
  
  /**
   * Resource-store form of the added-steps load. It takes no version and never runs the migration.
   * It also sets no defaults: a missing ADDED-STEPS element, or missing MFS children, leave the
   * resource's keys unchanged, whereas the Properties form writes empty strings in those cases.
   */
  protected void loadAddedStepsPropertiesState(IMemento sysMemento, IPhysicalResource resource)
  {
	  IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		// ADDED-STEPS 
	   IMemento addedStepsMemento = sysMemento.getChild("ADDED-STEPS");
	   if(addedStepsMemento != null)
	   {
		   // COBOL STEP PROPERTIES
	       IMemento stepOptionsMemento = addedStepsMemento.getChild("COBOL-STEP-OPTIONS");
	       if (stepOptionsMemento != null)
	       {
	    	   String options = stepOptionsMemento.getTextData();
	    	   if (options != null)
	    	       properties.setProperty("COBOL.STEP.OPTIONS",options);
    	       else
	    	       properties.setProperty("COBOL.STEP.OPTIONS","");
	       }

	       IMemento stepAdditionalJCLMemento = addedStepsMemento.getChild("COBOL-STEP-ADDITIONALJCL");
	       if (stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if (additionalJCL != null)
	    	      properties.setProperty("COBOL.STEP.ADDITIONALJCL",additionalJCL);
	    	   else
		          properties.setProperty("COBOL.STEP.ADDITIONALJCL","");
	       }

	       IMemento stepSupportErrfdbkMemento = addedStepsMemento.getChild("COBOL-STEP-SUPPORT-ERRFDBK");
	       
	       if (stepSupportErrfdbkMemento != null)
	       {
	    	   String supportErrofFeedback = stepSupportErrfdbkMemento.getTextData();
	    	   if (supportErrofFeedback != null)
	    	       properties.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK",supportErrofFeedback);
    		   else
	    	       properties.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK","");
	       }
	       IMemento stepXMLFileLocationMemento = addedStepsMemento.getChild("COBOL-STEP-XML-LOCATION");
	       if (stepXMLFileLocationMemento != null)
	       {
	    	   String xmlFileLocation = stepXMLFileLocationMemento.getTextData();
	    	   if (xmlFileLocation != null)
	    	      properties.setProperty("COBOL.ADDED.XML.LOCATION",xmlFileLocation);
	    	   else
		          properties.setProperty("COBOL.ADDED.XML.LOCATION","");
	       }

	      // PLI STEP PROPERTIES
	      stepOptionsMemento = addedStepsMemento.getChild("PLI-STEP-OPTIONS");
          if (stepOptionsMemento != null)
          {
   	          String options = stepOptionsMemento.getTextData();
   	          if (options != null)
   	            properties.setProperty("PLI.STEP.OPTIONS",options);
       	      else
   	            properties.setProperty("PLI.STEP.OPTIONS","");
		  }
	      
	       stepAdditionalJCLMemento = addedStepsMemento.getChild("PLI-STEP-ADDITIONALJCL");
	       if (stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if (additionalJCL != null)
	    	      properties.setProperty("PLI.STEP.ADDITIONALJCL",additionalJCL);
	    	   else
		          properties.setProperty("PLI.STEP.ADDITIONALJCL","");
	       }

	       stepSupportErrfdbkMemento = addedStepsMemento.getChild("PLI-STEP-SUPPORT-ERRFDBK");
	       
	       if (stepSupportErrfdbkMemento != null)
	       {
	    	   String supportErrofFeedback = stepSupportErrfdbkMemento.getTextData();
	    	   if (supportErrofFeedback != null)
	    	       properties.setProperty("PLI.ADDED.SUPPORT.ERRFDBK",supportErrofFeedback);
    		   else
	    	       properties.setProperty("PLI.ADDED.SUPPORT.ERRFDBK","");
	       }
	       
	       stepXMLFileLocationMemento = addedStepsMemento.getChild("PLI-STEP-XML-LOCATION");
          if (stepXMLFileLocationMemento != null)
          {
   	          String xmlFileLocation = stepXMLFileLocationMemento.getTextData();
   	          if (xmlFileLocation != null)
   	             properties.setProperty("PLI.ADDED.XML.LOCATION",xmlFileLocation);
   	          else
   	              properties.setProperty("PLI.ADDED.XML.LOCATION","");
          }

	      // ASM STEP PROPERTIES
	      stepOptionsMemento = addedStepsMemento.getChild("ASM-STEP-OPTIONS");
          if (stepOptionsMemento != null)
          {
   	          String options = stepOptionsMemento.getTextData();
   	          if (options != null)
   	            properties.setProperty("ASM.STEP.OPTIONS",options);
       	      else
   	            properties.setProperty("ASM.STEP.OPTIONS","");
		  }
	      
	       stepAdditionalJCLMemento = addedStepsMemento.getChild("ASM-STEP-ADDITIONALJCL");
	       if (stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if (additionalJCL != null)
	    	      properties.setProperty("ASM.STEP.ADDITIONALJCL",additionalJCL);
	    	   else
		          properties.setProperty("ASM.STEP.ADDITIONALJCL","");
	       }

	       stepSupportErrfdbkMemento = addedStepsMemento.getChild("ASM-STEP-SUPPORT-ERRFDBK");
	       
	       if (stepSupportErrfdbkMemento != null)
	       {
	    	   String supportErrofFeedback = stepSupportErrfdbkMemento.getTextData();
	    	   if (supportErrofFeedback != null)
	    	       properties.setProperty("ASM.ADDED.SUPPORT.ERRFDBK",supportErrofFeedback);
    		   else
	    	       properties.setProperty("ASM.ADDED.SUPPORT.ERRFDBK","");
	       }
	       
	       stepXMLFileLocationMemento = addedStepsMemento.getChild("ASM-STEP-XML-LOCATION");
          if (stepXMLFileLocationMemento != null)
          {
   	          String xmlFileLocation = stepXMLFileLocationMemento.getTextData();
   	          if (xmlFileLocation != null)
   	             properties.setProperty("ASM.ADDED.XML.LOCATION",xmlFileLocation);
   	          else
   	              properties.setProperty("ASM.ADDED.XML.LOCATION","");
          }

          // BMS STEP PROPERTIES
	      stepOptionsMemento = addedStepsMemento.getChild("BMS-STEP-OPTIONS");
          if (stepOptionsMemento != null)
          {
   	          String options = stepOptionsMemento.getTextData();
   	          if (options != null)
   	            properties.setProperty("BMS.STEP.OPTIONS",options);
       	      else
   	            properties.setProperty("BMS.STEP.OPTIONS","");
		  }
	      
	       stepAdditionalJCLMemento = addedStepsMemento.getChild("BMS-STEP-ADDITIONALJCL");
	       if (stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if (additionalJCL != null)
	    	      properties.setProperty("BMS.STEP.ADDITIONALJCL",additionalJCL);
	    	   else
		          properties.setProperty("BMS.STEP.ADDITIONALJCL","");
	       }

	       // MFS STEP PROPERTIES
	       stepOptionsMemento = addedStepsMemento.getChild("MFS-STEP-OPTIONS");
	       // Here MFS follows the same "only when present" rule as the other languages. The
	       // Properties form's extra else branch is not repeated.
	       if(stepOptionsMemento != null)
	       {
	    	   String options = stepOptionsMemento.getTextData();
	    	   if(options != null)
	    		   properties.setProperty("MFS.STEP.OPTIONS", options);
	    	   else
	    		   properties.setProperty("MFS.STEP.OPTIONS", "");
	       }

	       stepAdditionalJCLMemento = addedStepsMemento.getChild("MFS-STEP-ADDITIONALJCL");
	       if(stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if(additionalJCL != null)
	    	   {
	    		   properties.setProperty("MFS.STEP.ADDITIONALJCL", additionalJCL);
	    	   }
	    	   else
	    	   {
	    		   properties.setProperty("MFS.STEP.ADDITIONALJCL", "");
	    	   }
	       }
	       
	      // LINK STEP PROPERTIES
	      stepOptionsMemento = addedStepsMemento.getChild("LINK-STEP-OPTIONS");
          if (stepOptionsMemento != null)
          {
   	          String options = stepOptionsMemento.getTextData();
   	          if (options != null)
   	            properties.setProperty("LINK.STEP.OPTIONS",options);
       	      else
   	            properties.setProperty("LINK.STEP.OPTIONS","");
		  }
	      
	       stepAdditionalJCLMemento = addedStepsMemento.getChild("LINK-STEP-ADDITIONALJCL");
	       if (stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if (additionalJCL != null)
	    	      properties.setProperty("LINK.STEP.ADDITIONALJCL",additionalJCL);
	    	   else
		          properties.setProperty("LINK.STEP.ADDITIONALJCL","");
	       }
	      
	      // RUN STEP PROPERTIES
	      stepOptionsMemento = addedStepsMemento.getChild("RUN-STEP-OPTIONS");
          if (stepOptionsMemento != null)
          {
   	          String options = stepOptionsMemento.getTextData();
   	          if (options != null)
   	            properties.setProperty("RUN.STEP.OPTIONS",options);
       	      else
   	            properties.setProperty("RUN.STEP.OPTIONS","");
		  }
	      
	     stepAdditionalJCLMemento = addedStepsMemento.getChild("RUN-STEP-ADDITIONALJCL");
	     if (stepAdditionalJCLMemento != null)
	     {
	    	 String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	 if (additionalJCL != null)
	    	      properties.setProperty("RUN.STEP.ADDITIONALJCL",additionalJCL);
	    	 else
		     properties.setProperty("RUN.STEP.ADDITIONALJCL","");
	     }
	     
	      // CPP STEP PROPERTIES
	      stepOptionsMemento = addedStepsMemento.getChild("CPP-OPTIONS");
          if (stepOptionsMemento != null)
          {
   	          String options = stepOptionsMemento.getTextData();
   	          if (options != null)
   	            properties.setProperty("CPP.STEP.OPTIONS",options);
       	      else
   	            properties.setProperty("CPP.STEP.OPTIONS","");
		  }
	      
	       stepAdditionalJCLMemento = addedStepsMemento.getChild("CPP-ADDITIONALJCL");
	       if (stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if (additionalJCL != null)
	    	      properties.setProperty("CPP.STEP.ADDITIONALJCL",additionalJCL);
	    	   else
		          properties.setProperty("CPP.STEP.ADDITIONALJCL","");
	       }
	       
	       // CPP Standalone properties
	       stepOptionsMemento = addedStepsMemento.getChild("C-OPTIONS");
	       if(stepOptionsMemento != null)
	       {
	    	   String options = stepOptionsMemento.getTextData();
	    	   if(options != null)
	    		   properties.setProperty("CPP.STEP.COPTIONS", options);
	    	   else
	    		   properties.setProperty("CPP.STEP.COPTIONS", "");
	       }
	       
	       stepAdditionalJCLMemento = addedStepsMemento.getChild("C-ADDITIONALJCL");
	       if(stepAdditionalJCLMemento != null)
	       {
	    	   String additionalJCL = stepAdditionalJCLMemento.getTextData();
	    	   if(additionalJCL != null)
	    		   properties.setProperty("CPP.STEP.CADDITIONALJCL", additionalJCL);
	    	   else
	    		   properties.setProperty("CPP.STEP.CADDITIONALJCL", "");
	       }
	   }
  }  

  /**
   * Reads JOB into JOBCARD, GENERATEDJCL and JCL_PROCEDURE_DATASETS, always writing all three,
   * with "" for a missing child or null text. sysMemento must contain a JOB child, because
   * jobMemento is dereferenced without a check. obj must be a java.util.Properties.
   */
  protected void loadJobPropertiesState(IMemento sysMemento, Object obj)
  {
	  Properties properties=null;
	  if (obj instanceof Properties)
		  properties = (Properties)obj;
    // JOB PROPERTIES
    IMemento  jobMemento = sysMemento.getChild("JOB");
    // getChild on the JOB element is the first use of jobMemento. A memento with no JOB child
    // throws NullPointerException here before any key is written.
    IMemento  jobCardMemento= jobMemento.getChild("JOB-CARD");
    if(jobCardMemento != null && jobCardMemento.getTextData() != null)
      properties.setProperty("JOBCARD",jobCardMemento.getTextData());
    else
      properties.setProperty("JOBCARD","");

    IMemento  generatedJCLMemento= jobMemento.getChild("GENERATED-JCL");
    if(generatedJCLMemento != null && generatedJCLMemento.getTextData() != null)
      properties.setProperty("GENERATEDJCL",generatedJCLMemento.getTextData());
    else
      properties.setProperty("GENERATEDJCL","");

    //DataSet with JCL Props
    IMemento  jcl_procedure_datasetsMemento= jobMemento.getChild("JCL-PROCEDURE-DATASETS");
    if(jcl_procedure_datasetsMemento != null && jcl_procedure_datasetsMemento.getTextData() != null)
      properties.setProperty("JCL_PROCEDURE_DATASETS",jcl_procedure_datasetsMemento.getTextData());
    else
      properties.setProperty("JCL_PROCEDURE_DATASETS","");
  }
  
  /**
   * Resource-store form of the job load with the same three keys and the same need for a JOB
   * child.
   */
  protected void loadJobPropertiesState(IMemento sysMemento, IPhysicalResource resource){
	  IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
	    // JOB PROPERTIES
	    IMemento  jobMemento = sysMemento.getChild("JOB");
	    // Same precondition: sysMemento must hold a JOB element, or this call throws
	    // NullPointerException.
	    IMemento  jobCardMemento= jobMemento.getChild("JOB-CARD");
	    if(jobCardMemento != null && jobCardMemento.getTextData() != null)
	      properties.setProperty("JOBCARD",jobCardMemento.getTextData());
	    else
	      properties.setProperty("JOBCARD","");

	    IMemento  generatedJCLMemento= jobMemento.getChild("GENERATED-JCL");
	    if(generatedJCLMemento != null && generatedJCLMemento.getTextData() != null)
	      properties.setProperty("GENERATEDJCL",generatedJCLMemento.getTextData());
	    else
	      properties.setProperty("GENERATEDJCL","");

	    //DataSet with JCL Props
	    IMemento  jcl_procedure_datasetsMemento= jobMemento.getChild("JCL-PROCEDURE-DATASETS");
	    if(jcl_procedure_datasetsMemento != null && jcl_procedure_datasetsMemento.getTextData() != null)
	      properties.setProperty("JCL_PROCEDURE_DATASETS",jcl_procedure_datasetsMemento.getTextData());
	    else
	      properties.setProperty("JCL_PROCEDURE_DATASETS","");
  }
  /**
   * Writes RUNTIME under sysMemento, creating every child element whatever keys the store holds,
   * so the saved layout is fixed. createChild adds a new element on each call, so saving twice
   * into one sysMemento gives two RUNTIME elements, and the load methods, which use getChild, read
   * only the first. Text is added under three rules: only when non-null for the first seven and
   * user variables, passed straight through for PROC through ADDITIONALJCL, and "" for missing
   * debug keys.
   */
  protected void saveRuntimePropertiesState(IMemento sysMemento, Properties properties)
  {
    //RUNTIME PROPERTIES
    IMemento RUNTIMEMemento  = sysMemento.createChild("RUNTIME");

    IMemento RUNTIME_PROGRAMPARMS_RUNTIMEOPTIONSMemento  = RUNTIMEMemento.createChild("RUNTIME-PROGRAMPARMS-RUNTIMEOPTIONS");
    // A null value leaves the element without text. On the next load, a present element with null
    // text sets the key to "", so a missing key comes back as an empty one.
    String programParmsRuntimeOpts = properties.getProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS");
    if(programParmsRuntimeOpts != null)
      RUNTIME_PROGRAMPARMS_RUNTIMEOPTIONSMemento.putTextData(programParmsRuntimeOpts);

    IMemento RUNTIME_RUNTIMEOPTIONS_PROGRAMPARMSMemento  = RUNTIMEMemento.createChild("RUNTIME-RUNTIMEOPTIONS-PROGRAMPARMS");
    String runtimeOptsProgramParms = properties.getProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS");
    if(runtimeOptsProgramParms != null)
      RUNTIME_RUNTIMEOPTIONS_PROGRAMPARMSMemento.putTextData(runtimeOptsProgramParms);

    IMemento RUNTIMEINBATCHMemento  = RUNTIMEMemento.createChild("INBATCH");
    String inbatch = properties.getProperty("RUNTIME.INBATCH");
    if(inbatch != null)
      RUNTIMEINBATCHMemento.putTextData(inbatch);

    IMemento RUNTIMEDEBUGMemento  = RUNTIMEMemento.createChild("DEBUG");
    String debug = properties.getProperty("RUNTIME.DEBUG");
    if(debug != null)
      RUNTIMEDEBUGMemento.putTextData(debug);

    IMemento RUNTIMECODECOVERAGEMemento  = RUNTIMEMemento.createChild("CODECOVERAGE");
    String codecoverage = properties.getProperty("RUNTIME.CODECOVERAGE");
    if(codecoverage != null)
      RUNTIMECODECOVERAGEMemento.putTextData(codecoverage);

    IMemento RUNTIMEDEBUGWITHINTEGRATEDDEBUGGERMemento  = RUNTIMEMemento.createChild("DEBUG_INTEGRATED_DEBUGGER");
    String debugWithIntegratedDebugger = properties.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER");
    if(debugWithIntegratedDebugger != null)
      RUNTIMEDEBUGWITHINTEGRATEDDEBUGGERMemento.putTextData(debugWithIntegratedDebugger);

    IMemento RUNTIMECODECOVERAGEWITHINTEGRATEDDEBUGGERMemento  = RUNTIMEMemento.createChild("CODECOVERAGE_INTEGRATED_DEBUGGER");
    String codecoverageWithIntegratedDebugger = properties.getProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER");
    if(codecoverageWithIntegratedDebugger != null)
      RUNTIMECODECOVERAGEWITHINTEGRATEDDEBUGGERMemento.putTextData(codecoverageWithIntegratedDebugger);

    IMemento RUNTIME_PROCMemento  = RUNTIMEMemento.createChild("RUNTIME-PROC");
    // These five keys are passed to putTextData without a null check. The load side resets each of
    // them to "" when the text is absent, so both sides agree on missing values.
    RUNTIME_PROCMemento.putTextData(properties.getProperty("RUNTIME.PROCNAME"));

    IMemento RUNTIME_STEPMemento =  RUNTIMEMemento.createChild("RUNTIME-STEP");
    RUNTIME_STEPMemento.putTextData(properties.getProperty("RUNTIME.PROCSTEPNAME"));

    IMemento RUNTIME_OPTIONSMemento =  RUNTIMEMemento.createChild("RUNTIME-OPTIONS");
    RUNTIME_OPTIONSMemento.putTextData(properties.getProperty("RUNTIME.OPTIONS"));

    IMemento RUNTIME_PROGRAMPARMSMemento =  RUNTIMEMemento.createChild("RUNTIME-PROGRAMPARMS");
    RUNTIME_PROGRAMPARMSMemento.putTextData(properties.getProperty("RUNTIME.PROGRAMPARMS"));

    IMemento RUNTIMEADDITIONALJCLMemento =  RUNTIMEMemento.createChild("ADDITIONALJCL");
    RUNTIMEADDITIONALJCLMemento.putTextData(properties.getProperty("RUNTIME.ADDITIONALJCL"));

	// USER-VARIABLES is created even when the key is null. The loader then always finds both
	// levels and stores "" for a null text.
	IMemento runUserVarMemento =  RUNTIMEMemento.createChild("RUN-USERVARS");
	IMemento userVarMemento =  runUserVarMemento.createChild("USER-VARIABLES");
    String runUserVar = properties.getProperty("RUN.USERVAR.PROPERTY");
    if(runUserVar != null)
    {
  	  userVarMemento.putTextData(runUserVar);
    }
	IMemento runGlobalVarMemento =  RUNTIMEMemento.createChild("RUN-GLOBALVARS");
    // Each non-empty ";" token becomes its own GLOBAL-VARIABLES child. "A=1;B=2;" gives two
    // children, and loading them yields "A=1;B=2;" again. A null key leaves RUN-GLOBALVARS with no
    // children, which loads back as "".
    String runGlobalVar = properties.getProperty("RUN.GLOBALVAR.PROPERTY");
    if(runGlobalVar != null)
    {
      StringTokenizer st = new StringTokenizer(runGlobalVar,";");
      while (st.hasMoreTokens())
      {
        String token = st.nextToken();
        IMemento globalVarMemento = runGlobalVarMemento.createChild("GLOBAL-VARIABLES");
        globalVarMemento.putTextData(token);
      }
    }
    
    // Each call creates the element for one debug setting and always gives it text, so these eight
    // keys round-trip as empty strings rather than disappearing.
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-USE-INTEGRATED-DEBUGGER","RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER");
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-CONNECTION","RUNTIME.DEBUG_CONNECTION");
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-TEST-PROMPT","RUNTIME.DEBUG_TEST_PROMPT");
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-TEST-LEVEL","RUNTIME.DEBUG_TEST_LEVEL");
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-LE-OPTIONS","RUNTIME.DEBUG_LE_OPTIONS");
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-PROBE-TRACE","RUNTIME.DEBUG_PROBE_TRACE");
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-PROBE-TRACE-FILE","RUNTIME.DEBUG_TRACE_FILE");
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-CODE-COVERAGE-OPTIONS","RUNTIME.CC_OPTIONS");

  }
  
  /**
   * Unlike several direct putTextData calls above, this helper turns a missing key into "" before
   * writing. It pairs with setProperties, which turns null text back into "".
   */
  private void saveRuntimeProperties(IMemento RUNTIMEMemento, Properties properties, String xmlNode, String propertyKey)
  {
	  IMemento memento = RUNTIMEMemento.createChild(xmlNode);
	  String property = properties.getProperty(propertyKey);
	  property = property == null ? "" : property;
	  memento.putTextData(property);
  }
  /**
   * Resource-store form of the runtime save with the same element layout. One difference: the user
   * variable value below is passed to putTextData without the null check the Properties form
   * makes.
   */
  protected void saveRuntimePropertiesState(IMemento sysMemento, IPhysicalResource resource)
  {
	  IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
    //RUNTIME PROPERTIES
    IMemento RUNTIMEMemento  = sysMemento.createChild("RUNTIME");

    IMemento RUNTIME_PROGRAMPARMS_RUNTIMEOPTIONSMemento  = RUNTIMEMemento.createChild("RUNTIME-PROGRAMPARMS-RUNTIMEOPTIONS");
    String programParmsRuntimeOpts = properties.getProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS");
    if(programParmsRuntimeOpts != null)
      RUNTIME_PROGRAMPARMS_RUNTIMEOPTIONSMemento.putTextData(programParmsRuntimeOpts);

    IMemento RUNTIME_RUNTIMEOPTIONS_PROGRAMPARMSMemento  = RUNTIMEMemento.createChild("RUNTIME-RUNTIMEOPTIONS-PROGRAMPARMS");
    String runtimeOptsprogramParms = properties.getProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS");
    if(runtimeOptsprogramParms != null)
      RUNTIME_RUNTIMEOPTIONS_PROGRAMPARMSMemento.putTextData(runtimeOptsprogramParms);

    IMemento RUNTIMEINBATCHMemento  = RUNTIMEMemento.createChild("INBATCH");
    String inbatch = properties.getProperty("RUNTIME.INBATCH");
    if(inbatch != null)
      RUNTIMEINBATCHMemento.putTextData(inbatch);

    IMemento RUNTIMEDEBUGMemento  = RUNTIMEMemento.createChild("DEBUG");
    String debug = properties.getProperty("RUNTIME.DEBUG");
    if(debug != null)
      RUNTIMEDEBUGMemento.putTextData(debug);

    IMemento RUNTIMECODECOVERAGEMemento  = RUNTIMEMemento.createChild("CODECOVERAGE");
    String codecoverage = properties.getProperty("RUNTIME.CODECOVERAGE");
    if(codecoverage != null)
      RUNTIMECODECOVERAGEMemento.putTextData(codecoverage);

    IMemento RUNTIMEDEBUGWITHINTEGRATEDDEBUGGERMemento  = RUNTIMEMemento.createChild("DEBUG_INTEGRATED_DEBUGGER");
    String debugWithIntegratedDebugger = properties.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER");
    if(debugWithIntegratedDebugger != null)
      RUNTIMEDEBUGWITHINTEGRATEDDEBUGGERMemento.putTextData(debugWithIntegratedDebugger);

    IMemento RUNTIMECODECOVERAGEWITHINTEGRATEDDEBUGGERMemento  = RUNTIMEMemento.createChild("CODECOVERAGE_INTEGRATED_DEBUGGER");
    String codecoverageWithIntegratedDebugger = properties.getProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER");
    if(codecoverageWithIntegratedDebugger != null)
      RUNTIMECODECOVERAGEWITHINTEGRATEDDEBUGGERMemento.putTextData(codecoverageWithIntegratedDebugger);

    IMemento RUNTIME_PROCMemento  = RUNTIMEMemento.createChild("RUNTIME-PROC");
    RUNTIME_PROCMemento.putTextData(properties.getProperty("RUNTIME.PROCNAME"));

    IMemento RUNTIME_STEPMemento =  RUNTIMEMemento.createChild("RUNTIME-STEP");
    RUNTIME_STEPMemento.putTextData(properties.getProperty("RUNTIME.PROCSTEPNAME"));

    IMemento RUNTIME_OPTIONSMemento =  RUNTIMEMemento.createChild("RUNTIME-OPTIONS");
    RUNTIME_OPTIONSMemento.putTextData(properties.getProperty("RUNTIME.OPTIONS"));

    IMemento RUNTIME_PROGRAMPARMSMemento =  RUNTIMEMemento.createChild("RUNTIME-PROGRAMPARMS");
    RUNTIME_PROGRAMPARMSMemento.putTextData(properties.getProperty("RUNTIME.PROGRAMPARMS"));

    IMemento RUNTIMEADDITIONALJCLMemento =  RUNTIMEMemento.createChild("ADDITIONALJCL");
    RUNTIMEADDITIONALJCLMemento.putTextData(properties.getProperty("RUNTIME.ADDITIONALJCL"));

	IMemento runUserVarMemento =  RUNTIMEMemento.createChild("RUN-USERVARS");
	IMemento userVarMemento =  runUserVarMemento.createChild("USER-VARIABLES");
    // No null check here, unlike the Properties form, so a resource with no RUN.USERVAR.PROPERTY
    // passes null straight to putTextData.
    String runUserVar = properties.getProperty("RUN.USERVAR.PROPERTY");
    userVarMemento.putTextData(runUserVar);

	IMemento runGlobalVarMemento =  RUNTIMEMemento.createChild("RUN-GLOBALVARS");
    String runGlobalVar = properties.getProperty("RUN.GLOBALVAR.PROPERTY");
    if(runGlobalVar != null)
    {
      StringTokenizer st = new StringTokenizer(runGlobalVar,";");
      while (st.hasMoreTokens())
      {
        String token = st.nextToken();
        IMemento globalVarMemento = runGlobalVarMemento.createChild("GLOBAL-VARIABLES");
        globalVarMemento.putTextData(token);
      }
    }
    
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-USE-INTEGRATED-DEBUGGER","RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER");
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-CONNECTION","RUNTIME.DEBUG_CONNECTION");
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-TEST-PROMPT","RUNTIME.DEBUG_TEST_PROMPT");
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-TEST-LEVEL","RUNTIME.DEBUG_TEST_LEVEL");
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-LE-OPTIONS","RUNTIME.DEBUG_LE_OPTIONS");
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-DEBUG-PROBE-TRACE","RUNTIME.DEBUG_PROBE_TRACE");
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-PROBE-TRACE-FILE","RUNTIME.DEBUG_TRACE_FILE");
    saveRuntimeProperties(RUNTIMEMemento,properties,"RUNTIME-CODE-COVERAGE-OPTIONS","RUNTIME.CC_OPTIONS");

  }
  
  /**
   * Overload of the helper for the resource store. It keeps the same null-to-empty rule so that
   * the two save paths write identical text for missing debug keys.
   */
  private void saveRuntimeProperties(IMemento RUNTIMEMemento, IResourceProperties properties, String xmlNode, String propertyKey)
  {
	  IMemento memento = RUNTIMEMemento.createChild(xmlNode);
	  String property = properties.getProperty(propertyKey);
	  property = property == null ? "" : property;
	  memento.putTextData(property);
  }
  
 /**
  * Writes ADDED-STEPS, creating every per-language child whether or not its key exists, and adding
  * text only for non-null values. The loader looks children up by name, so the order here (COBOL,
  * PLI, BMS, MFS, ASM, LINK, RUN, CPP, C) does not need to match the load order.
  */
 protected void saveAddedStepsPropertiesState(IMemento sysMemento, Properties properties)
 {
	 IMemento AddedStepsMemento = sysMemento.createChild("ADDED-STEPS");
	 
	  // COBOL STEP PROPERTIES
	 IMemento stepOptionsMemento = AddedStepsMemento.createChild("COBOL-STEP-OPTIONS");
	 // The local inbatch holds each step's options and debug its additional JCL. Both are reused
	 // for every language below.
	 String inbatch = properties.getProperty("COBOL.STEP.OPTIONS");
	 if(inbatch != null)
		 stepOptionsMemento.putTextData(inbatch);
	  
	 IMemento stepAdditionalJCLMemento = AddedStepsMemento.createChild("COBOL-STEP-ADDITIONALJCL");
	 String debug = properties.getProperty("COBOL.STEP.ADDITIONALJCL");
	  if(debug != null)
		  stepAdditionalJCLMemento.putTextData(debug);

      // As on load, only COBOL, PLI and ASM get the support-error-feedback and XML-location
      // children.
      IMemento stepSupportErrorFeedbackMemento = AddedStepsMemento.createChild("COBOL-STEP-SUPPORT-ERRFDBK");
	  String cobolAddedStepSupportErrorFeedback = properties.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK");
      if(cobolAddedStepSupportErrorFeedback != null)
        stepSupportErrorFeedbackMemento.putTextData(cobolAddedStepSupportErrorFeedback);
      
      IMemento stepXmlFileLocationMemento = AddedStepsMemento.createChild("COBOL-STEP-XML-LOCATION");
	  String cobolAddedStepXmlFileLocation = properties.getProperty("COBOL.ADDED.XML.LOCATION");
      if(cobolAddedStepXmlFileLocation != null)
        stepXmlFileLocationMemento.putTextData(cobolAddedStepXmlFileLocation);
      
      // PLI STEP PROPERTIES
      stepOptionsMemento = AddedStepsMemento.createChild("PLI-STEP-OPTIONS");
	  inbatch = properties.getProperty("PLI.STEP.OPTIONS");
	  if(inbatch != null)
		 stepOptionsMemento.putTextData(inbatch);
	   
	  stepAdditionalJCLMemento = AddedStepsMemento.createChild("PLI-STEP-ADDITIONALJCL");
	  debug = properties.getProperty("PLI.STEP.ADDITIONALJCL");
	  if(debug != null)
         stepAdditionalJCLMemento.putTextData(debug);

      stepSupportErrorFeedbackMemento = AddedStepsMemento.createChild("PLI-STEP-SUPPORT-ERRFDBK");
	  String pliAddedStepSupportErrorFeedback = properties.getProperty("PLI.ADDED.SUPPORT.ERRFDBK");
      if(pliAddedStepSupportErrorFeedback != null)
    	stepSupportErrorFeedbackMemento.putTextData(pliAddedStepSupportErrorFeedback);
      
      stepXmlFileLocationMemento = AddedStepsMemento.createChild("PLI-STEP-XML-LOCATION");
	  String pliAddedStepXmlFileLocation = properties.getProperty("PLI.ADDED.XML.LOCATION");
      if(pliAddedStepXmlFileLocation != null)
        stepXmlFileLocationMemento.putTextData(pliAddedStepXmlFileLocation);
      
      // BMS STEP PROPERTIES
	  stepOptionsMemento = AddedStepsMemento.createChild("BMS-STEP-OPTIONS");
	  inbatch = properties.getProperty("BMS.STEP.OPTIONS");
	  if(inbatch != null)
		  stepOptionsMemento.putTextData(inbatch);
	   
	  stepAdditionalJCLMemento = AddedStepsMemento.createChild("BMS-STEP-ADDITIONALJCL");
	  debug = properties.getProperty("BMS.STEP.ADDITIONALJCL");
      if(debug != null)
    	 stepAdditionalJCLMemento.putTextData(debug);
      
      //MFS STEP PROPERTIES
      stepOptionsMemento = AddedStepsMemento.createChild("MFS-STEP-OPTIONS");
      // Created even when the key is missing. The Properties-form loader sets MFS keys to "" in
      // either case.
      inbatch = properties.getProperty("MFS.STEP.OPTIONS");
      if(inbatch != null)
    	  stepOptionsMemento.putTextData(inbatch);
    		  
      stepAdditionalJCLMemento = AddedStepsMemento.createChild("MFS-STEP-ADDITIONALJCL");
      debug = properties.getProperty("MFS.STEP.ADDITIONALJCL");
      if(debug != null)
    	  stepAdditionalJCLMemento.putTextData(debug);
      
	  // ASM STEP PROPERTIES
	  stepOptionsMemento = AddedStepsMemento.createChild("ASM-STEP-OPTIONS");
	  inbatch = properties.getProperty("ASM.STEP.OPTIONS");
	  if(inbatch != null)
	    stepOptionsMemento.putTextData(inbatch);
	   
	  stepAdditionalJCLMemento = AddedStepsMemento.createChild("ASM-STEP-ADDITIONALJCL");
      debug = properties.getProperty("ASM.STEP.ADDITIONALJCL");
	  if(debug != null)
		  stepAdditionalJCLMemento.putTextData(debug);

      stepSupportErrorFeedbackMemento = AddedStepsMemento.createChild("ASM-STEP-SUPPORT-ERRFDBK");
	  String asmAddedStepSupportErrorFeedback = properties.getProperty("ASM.ADDED.SUPPORT.ERRFDBK");
      if(asmAddedStepSupportErrorFeedback != null)
        stepSupportErrorFeedbackMemento.putTextData(asmAddedStepSupportErrorFeedback);
      
      stepXmlFileLocationMemento = AddedStepsMemento.createChild("ASM-STEP-XML-LOCATION");
	  String asmAddedStepXmlFileLocation = properties.getProperty("ASM.ADDED.XML.LOCATION");
      if(asmAddedStepXmlFileLocation != null)
        stepXmlFileLocationMemento.putTextData(asmAddedStepXmlFileLocation);
	   
	  // LINK STEP PROPERTIES
	  stepOptionsMemento = AddedStepsMemento.createChild("LINK-STEP-OPTIONS");
	  inbatch = properties.getProperty("LINK.STEP.OPTIONS");
	  if(inbatch != null)
		 stepOptionsMemento.putTextData(inbatch);
	   
	  stepAdditionalJCLMemento = AddedStepsMemento.createChild("LINK-STEP-ADDITIONALJCL");
      debug = properties.getProperty("LINK.STEP.ADDITIONALJCL");
	  if(debug != null)
  	     stepAdditionalJCLMemento.putTextData(debug);
      
	  // RUN STEP PROPERTIES
	  stepOptionsMemento = AddedStepsMemento.createChild("RUN-STEP-OPTIONS");
	  inbatch = properties.getProperty("RUN.STEP.OPTIONS");
	  if(inbatch != null)
  	     stepOptionsMemento.putTextData(inbatch);
	   
	  stepAdditionalJCLMemento = AddedStepsMemento.createChild("RUN-STEP-ADDITIONALJCL");
      debug = properties.getProperty("RUN.STEP.ADDITIONALJCL");
	  if(debug != null)
		 stepAdditionalJCLMemento.putTextData(debug);
      
	  // CPP STEP PROPERTIES
	  stepOptionsMemento = AddedStepsMemento.createChild("CPP-OPTIONS");
	  inbatch = properties.getProperty("CPP.STEP.OPTIONS");
	  if(inbatch != null)
		 stepOptionsMemento.putTextData(inbatch);
	   
	  stepAdditionalJCLMemento = AddedStepsMemento.createChild("CPP-ADDITIONALJCL");
      debug = properties.getProperty("CPP.STEP.ADDITIONALJCL");
	  if(debug != null)
		 stepAdditionalJCLMemento.putTextData(debug);
	  
	  //save C Standalone properties
	  stepOptionsMemento = AddedStepsMemento.createChild("C-OPTIONS");
	  // The C standalone values are stored under C-OPTIONS and C-ADDITIONALJCL but come from the
	  // CPP.STEP.COPTIONS and CPP.STEP.CADDITIONALJCL keys, mirroring the load mapping.
	  inbatch = properties.getProperty("CPP.STEP.COPTIONS");
	  if(inbatch != null)
		 stepOptionsMemento.putTextData(inbatch);
	   
	  stepAdditionalJCLMemento = AddedStepsMemento.createChild("C-ADDITIONALJCL");
      debug = properties.getProperty("CPP.STEP.CADDITIONALJCL");
	  if(debug != null)
		 stepAdditionalJCLMemento.putTextData(debug);
}


  /**
   * Resource-store form of the added-steps save. Every value is passed straight to putTextData
   * without the null checks the Properties form uses.
   */
  protected void saveAddedStepsPropertiesState(IMemento sysMemento, IPhysicalResource resource)
  {
	  IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
	  IMemento AddedStepsMemento = sysMemento.createChild("ADDED-STEPS");
	  
	  // COBOL STEP PROPERTIES
	  IMemento stepOptionsMemento = AddedStepsMemento.createChild("COBOL-STEP-OPTIONS");
	  // Every value is read from the per-resource store looked up at the start of this method.
	  stepOptionsMemento.putTextData(properties.getProperty("COBOL.STEP.OPTIONS"));
	   
	  IMemento stepAdditionalJCLMemento = AddedStepsMemento.createChild("COBOL-STEP-ADDITIONALJCL");
	  stepAdditionalJCLMemento.putTextData(properties.getProperty("COBOL.STEP.ADDITIONALJCL"));

      IMemento stepSupportErrorFeedbackMemento = AddedStepsMemento.createChild("COBOL-STEP-SUPPORT-ERRFDBK");
	  stepSupportErrorFeedbackMemento.putTextData(properties.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK"));
      
      IMemento stepXmlFileLocationMemento = AddedStepsMemento.createChild("COBOL-STEP-XML-LOCATION");
	  stepXmlFileLocationMemento.putTextData(properties.getProperty("COBOL.ADDED.XML.LOCATION"));
      
      // PLI STEP PROPERTIES
      stepOptionsMemento = AddedStepsMemento.createChild("PLI-STEP-OPTIONS");
	  stepOptionsMemento.putTextData(properties.getProperty("PLI.STEP.OPTIONS"));
	  // PLI children are created in a different order from the Properties form, with options,
	  // feedback, XML location, then JCL. The loader reads by name, so the saved result loads the
	  // same.
	  stepSupportErrorFeedbackMemento = AddedStepsMemento.createChild("PLI-STEP-SUPPORT-ERRFDBK");
	  stepSupportErrorFeedbackMemento.putTextData(properties.getProperty("PLI.ADDED.SUPPORT.ERRFDBK"));
	  stepXmlFileLocationMemento = AddedStepsMemento.createChild("PLI-STEP-XML-LOCATION");
	  stepXmlFileLocationMemento.putTextData(properties.getProperty("PLI.ADDED.XML.LOCATION"));
	  stepAdditionalJCLMemento = AddedStepsMemento.createChild("PLI-STEP-ADDITIONALJCL");
	  stepAdditionalJCLMemento.putTextData(properties.getProperty("PLI.STEP.ADDITIONALJCL"));

      // ASM STEP PROPERTIES
	  stepOptionsMemento = AddedStepsMemento.createChild("ASM-STEP-OPTIONS");
	  stepOptionsMemento.putTextData(properties.getProperty("ASM.STEP.OPTIONS"));
	   
	  stepAdditionalJCLMemento = AddedStepsMemento.createChild("ASM-STEP-ADDITIONALJCL");
	  stepAdditionalJCLMemento.putTextData(properties.getProperty("ASM.STEP.ADDITIONALJCL"));

      stepSupportErrorFeedbackMemento = AddedStepsMemento.createChild("ASM-STEP-SUPPORT-ERRFDBK");
	  stepSupportErrorFeedbackMemento.putTextData(properties.getProperty("ASM.ADDED.SUPPORT.ERRFDBK"));
      
      stepXmlFileLocationMemento = AddedStepsMemento.createChild("ASM-STEP-XML-LOCATION");
	  stepXmlFileLocationMemento.putTextData(properties.getProperty("ASM.ADDED.XML.LOCATION"));

      // BMS STEP PROPERTIES
	  stepOptionsMemento = AddedStepsMemento.createChild("BMS-STEP-OPTIONS");
	  stepOptionsMemento.putTextData(properties.getProperty("BMS.STEP.OPTIONS"));
	   
	  stepAdditionalJCLMemento = AddedStepsMemento.createChild("BMS-STEP-ADDITIONALJCL");
	  stepAdditionalJCLMemento.putTextData(properties.getProperty("BMS.STEP.ADDITIONALJCL"));
	   
      // MFS STEP PROPERTIES
      stepOptionsMemento = AddedStepsMemento.createChild("MFS-STEP-OPTIONS");
      stepOptionsMemento.putTextData(properties.getProperty("MFS.STEP.OPTIONS"));
    		  
      stepAdditionalJCLMemento = AddedStepsMemento.createChild("MFS-STEP-ADDITIONALJCL");
      stepAdditionalJCLMemento.putTextData(properties.getProperty("MFS.STEP.ADDITIONALJCL"));
      
	  // LINK STEP PROPERTIES
	  stepOptionsMemento = AddedStepsMemento.createChild("LINK-STEP-OPTIONS");
	  stepOptionsMemento.putTextData(properties.getProperty("LINK.STEP.OPTIONS"));
	   
	  stepAdditionalJCLMemento = AddedStepsMemento.createChild("LINK-STEP-ADDITIONALJCL");
	  stepAdditionalJCLMemento.putTextData(properties.getProperty("LINK.STEP.ADDITIONALJCL"));
      
	  // RUN STEP PROPERTIES
	  stepOptionsMemento = AddedStepsMemento.createChild("RUN-STEP-OPTIONS");
	  stepOptionsMemento.putTextData(properties.getProperty("RUN.STEP.OPTIONS"));
	   
	  stepAdditionalJCLMemento = AddedStepsMemento.createChild("RUN-STEP-ADDITIONALJCL");
	  stepAdditionalJCLMemento.putTextData(properties.getProperty("RUN.STEP.ADDITIONALJCL"));
      
	  // CPP STEP PROPERTIES
	  stepOptionsMemento = AddedStepsMemento.createChild("CPP-OPTIONS");
	  stepOptionsMemento.putTextData(properties.getProperty("CPP.STEP.OPTIONS"));
	   
	  stepAdditionalJCLMemento = AddedStepsMemento.createChild("CPP-ADDITIONALJCL");
	  stepAdditionalJCLMemento.putTextData(properties.getProperty("CPP.STEP.ADDITIONALJCL"));

	  //C Standalone properties
	  stepOptionsMemento = AddedStepsMemento.createChild("C-OPTIONS");
	  stepOptionsMemento.putTextData(properties.getProperty("CPP.STEP.COPTIONS"));
	   
	  stepAdditionalJCLMemento = AddedStepsMemento.createChild("C-ADDITIONALJCL");
	  stepAdditionalJCLMemento.putTextData(properties.getProperty("CPP.STEP.CADDITIONALJCL"));
  }
  
  /**
   * Reduces the four MAINPROGRAMS flags to one language name, taking the first flag equal to TRUE
   * (case ignored) in the order COBOL, PLI, ASM, CPP. COBOL "false" with PLI "True" gives "PLI",
   * and both TRUE gives "COBOL". No TRUE flag leaves the empty string. Reloading sets only the
   * chosen flag to TRUE, so several TRUE flags collapse to one after a round trip.
   */
  protected void saveEntryPointPropertiesState(IMemento sysMemento, Properties properties)
  {
    //ENTRYPOINT PROPERTIES
    IMemento ENTRYPOINTMemento = sysMemento.createChild("ENTRYPOINT");
    String entryPointLang = "";
    String e1 = properties.getProperty("MAINPROGRAMS.COBOL");
    String e2 = properties.getProperty("MAINPROGRAMS.PLI");
    String e3 = properties.getProperty("MAINPROGRAMS.ASM");
    String e4 = properties.getProperty("MAINPROGRAMS.CPP");
    
    // The null checks let a store with none of these keys save as "" instead of throwing.
    if(e1 != null && e1.equalsIgnoreCase("TRUE"))
      entryPointLang = "COBOL";
    else if(e2 != null && e2.equalsIgnoreCase("TRUE"))
      entryPointLang = "PLI";
    else if(e3 != null && e3.equalsIgnoreCase("TRUE"))
      entryPointLang = "ASM";		
    else if(e4 != null && e4.equalsIgnoreCase("TRUE"))
      entryPointLang = "CPP";		

    IMemento ENTRYPOINT_COBOL_NAMEMemento = ENTRYPOINTMemento.createChild("ENTRYPOINT-COBOL-NAME");
    ENTRYPOINT_COBOL_NAMEMemento.putTextData(properties.getProperty("MAINPROGRAMS.COBOL.NAME"));

    IMemento ENTRYPOINT_PLI_NAMEMemento = ENTRYPOINTMemento.createChild("ENTRYPOINT-PLI-NAME");
    ENTRYPOINT_PLI_NAMEMemento.putTextData(properties.getProperty("MAINPROGRAMS.PLI.NAME"));
    
    IMemento ENTRYPOINT_ASM_NAMEMemento = ENTRYPOINTMemento.createChild("ENTRYPOINT-ASM-NAME");
    ENTRYPOINT_ASM_NAMEMemento.putTextData(properties.getProperty("MAINPROGRAMS.ASM.NAME"));

    IMemento ENTRYPOINT_CPP_NAMEMemento = ENTRYPOINTMemento.createChild("ENTRYPOINT-CPP-NAME");
    ENTRYPOINT_CPP_NAMEMemento.putTextData(properties.getProperty("MAINPROGRAMS.CPP.NAME"));
    
    // Written after the names, but the loader finds ENTRYPOINT-LANG by name, so the position does
    // not matter.
    IMemento ENTRYPOINT_LANGMemento = ENTRYPOINTMemento.createChild("ENTRYPOINT-LANG");
    ENTRYPOINT_LANGMemento.putTextData(entryPointLang);	
  }
  /**
   * Resource-store form of the entry-point save, with the same first-TRUE rule in the order COBOL,
   * PLI, ASM, CPP.
   */
  protected void saveEntryPointPropertiesState(IMemento sysMemento, IPhysicalResource resource)
  {
	  IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
    //ENTRYPOINT PROPERTIES
    IMemento ENTRYPOINTMemento = sysMemento.createChild("ENTRYPOINT");
    String entryPointLang = "";
    String e1 = properties.getProperty("MAINPROGRAMS.COBOL");
    String e2 = properties.getProperty("MAINPROGRAMS.PLI");
    String e3 = properties.getProperty("MAINPROGRAMS.ASM");
    String e4 = properties.getProperty("MAINPROGRAMS.CPP");
    
    if(e1 != null && e1.equalsIgnoreCase("TRUE"))
      entryPointLang = "COBOL";
    else if(e2 != null && e2.equalsIgnoreCase("TRUE"))
      entryPointLang = "PLI";
    else if(e3 != null && e3.equalsIgnoreCase("TRUE"))
      entryPointLang = "ASM";		
    else if(e4 != null && e4.equalsIgnoreCase("TRUE"))
      entryPointLang = "CPP";		

    IMemento ENTRYPOINT_COBOL_NAMEMemento = ENTRYPOINTMemento.createChild("ENTRYPOINT-COBOL-NAME");
    ENTRYPOINT_COBOL_NAMEMemento.putTextData(properties.getProperty("MAINPROGRAMS.COBOL.NAME"));

    IMemento ENTRYPOINT_PLI_NAMEMemento = ENTRYPOINTMemento.createChild("ENTRYPOINT-PLI-NAME");
    ENTRYPOINT_PLI_NAMEMemento.putTextData(properties.getProperty("MAINPROGRAMS.PLI.NAME"));
    
    IMemento ENTRYPOINT_ASM_NAMEMemento = ENTRYPOINTMemento.createChild("ENTRYPOINT-ASM-NAME");
    ENTRYPOINT_ASM_NAMEMemento.putTextData(properties.getProperty("MAINPROGRAMS.ASM.NAME"));

    IMemento ENTRYPOINT_CPP_NAMEMemento = ENTRYPOINTMemento.createChild("ENTRYPOINT-CPP-NAME");
    ENTRYPOINT_CPP_NAMEMemento.putTextData(properties.getProperty("MAINPROGRAMS.CPP.NAME"));
    
    IMemento ENTRYPOINT_LANGMemento = ENTRYPOINTMemento.createChild("ENTRYPOINT-LANG");
    ENTRYPOINT_LANGMemento.putTextData(entryPointLang);	
  }
  /**
   * Writes LINK with ten simple children, then user and global variables, always creating the
   * elements. Only USER-SPEC-LINK-INST and the variables are guarded against null. The other
   * values go straight to putTextData, and the loader turns missing text back into "".
   */
  protected void saveLinkPropertiesState(IMemento sysMemento, Properties properties)
  {
    //LINK PROPERTIES
    IMemento LINKMemento = sysMemento.createChild("LINK");
    IMemento LINK_LINK_PROCMemento = LINKMemento.createChild("LINK-PROC");
    LINK_LINK_PROCMemento.putTextData(properties.getProperty("LINK.PROCNAME"));

    IMemento LINK_LINK_STEPMemento = LINKMemento.createChild("LINK-STEP");
    LINK_LINK_STEPMemento.putTextData(properties.getProperty("LINK.STEPNAME"));

    IMemento LINK_LINK_OPTIONSMemento = LINKMemento.createChild("LINK-OPTIONS");
    LINK_LINK_OPTIONSMemento.putTextData(properties.getProperty("LINK.OPTIONS"));

    IMemento LINK_LINK_LIBRARIESMemento = LINKMemento.createChild("LINK-LIBRARIES");
    LINK_LINK_LIBRARIESMemento.putTextData(properties.getProperty("LINK.LIBRARIES"));

    IMemento LINK_APPEND_CHECKBOXMemento = LINKMemento.createChild("LINK-APPEND-CHECKBOX");
    LINK_APPEND_CHECKBOXMemento.putTextData(properties.getProperty("LINK.APPEND.CHECK.BOX"));
  	
    IMemento LINK_APPEND_LOCATIONMemento = LINKMemento.createChild("LINK-LOCATION");
    LINK_APPEND_LOCATIONMemento.putTextData(properties.getProperty("LINK.APPEND.LOCATION.VALUE"));

    // The null check matches the loader, which also treats this child apart from the others and
    // changes its key only when the element exists.
    IMemento LINK_USER_SPEC_LINK_INSTMemento = LINKMemento.createChild("USER-SPEC-LINK-INST");
    String userSpecLinkInst = properties.getProperty("LINK.USER.SPEC.LINK.INST");
    if(userSpecLinkInst != null)
      LINK_USER_SPEC_LINK_INSTMemento.putTextData(userSpecLinkInst);
    
    IMemento LINK_INSTMemento = LINKMemento.createChild("INST");
    LINK_INSTMemento.putTextData(properties.getProperty("LINK.INST"));
    
    IMemento LINK_LOAD_MODULEMemento = LINKMemento.createChild("LOAD-MODULE");
    LINK_LOAD_MODULEMemento.putTextData(properties.getProperty("LINK.LOAD.MODULE"));
  
    IMemento LINK_AdditionalJCLMemento = LINKMemento.createChild("ADDITIONALJCL");
    LINK_AdditionalJCLMemento.putTextData(properties.getProperty("LINK.ADDITIONALJCL"));
      
    // Both levels are always created so that the loader's two nested getChild calls succeed,
    // storing "" when no text was written.
    IMemento linkUserVarMemento =  LINKMemento.createChild("LINK-USERVARS");
    IMemento userVarMemento =  linkUserVarMemento.createChild("USER-VARIABLES");
    String linkUserVar = properties.getProperty("LINK.USERVAR.PROPERTY");
    if(linkUserVar != null)
    {
  	  userVarMemento.putTextData(linkUserVar);
    }
    //Start of Global Variables Properties
    IMemento linkGlobalVarMemento =  LINKMemento.createChild("LINK-GLOBALVARS");
    // Splits on ";" into one GLOBAL-VARIABLES child per non-empty token. "A;B;" writes two
    // children, and loading joins them back to "A;B;".
    String linkGlobalVar = properties.getProperty("LINK.GLOBALVAR.PROPERTY");
    if(linkGlobalVar != null)
    {
  	  StringTokenizer st = new StringTokenizer(linkGlobalVar,";");
  	  while (st.hasMoreTokens())
  	  {
  		String token = st.nextToken();
  		IMemento globalVarMemento = linkGlobalVarMemento.createChild("GLOBAL-VARIABLES");
  		globalVarMemento.putTextData(token);
  	  }
    }
  }
  /**
   * Resource-store form of the link save. Its only difference is that the user variable value is
   * written without a null check.
   */
  protected void saveLinkPropertiesState(IMemento sysMemento, IPhysicalResource resource)
  {
	  IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
    //LINK PROPERTIES
    IMemento LINKMemento = sysMemento.createChild("LINK");
    IMemento LINK_LINK_PROCMemento = LINKMemento.createChild("LINK-PROC");
    LINK_LINK_PROCMemento.putTextData(properties.getProperty("LINK.PROCNAME"));

    IMemento LINK_LINK_STEPMemento = LINKMemento.createChild("LINK-STEP");
    LINK_LINK_STEPMemento.putTextData(properties.getProperty("LINK.STEPNAME"));

    IMemento LINK_LINK_OPTIONSMemento = LINKMemento.createChild("LINK-OPTIONS");
    LINK_LINK_OPTIONSMemento.putTextData(properties.getProperty("LINK.OPTIONS"));

    IMemento LINK_LINK_LIBRARIESMemento = LINKMemento.createChild("LINK-LIBRARIES");
    LINK_LINK_LIBRARIESMemento.putTextData(properties.getProperty("LINK.LIBRARIES"));

    IMemento LINK_APPEND_CHECKBOXMemento = LINKMemento.createChild("LINK-APPEND-CHECKBOX");
    LINK_APPEND_CHECKBOXMemento.putTextData(properties.getProperty("LINK.APPEND.CHECK.BOX"));
  	
    IMemento LINK_APPEND_LOCATIONMemento = LINKMemento.createChild("LINK-LOCATION");
    LINK_APPEND_LOCATIONMemento.putTextData(properties.getProperty("LINK.APPEND.LOCATION.VALUE"));

    IMemento LINK_USER_SPEC_LINK_INSTMemento = LINKMemento.createChild("USER-SPEC-LINK-INST");
    String userSpecLinkInst = properties.getProperty("LINK.USER.SPEC.LINK.INST");
    if(userSpecLinkInst != null)
      LINK_USER_SPEC_LINK_INSTMemento.putTextData(userSpecLinkInst);
    
    IMemento LINK_INSTMemento = LINKMemento.createChild("INST");
    LINK_INSTMemento.putTextData(properties.getProperty("LINK.INST"));
    
    IMemento LINK_LOAD_MODULEMemento = LINKMemento.createChild("LOAD-MODULE");
    LINK_LOAD_MODULEMemento.putTextData(properties.getProperty("LINK.LOAD.MODULE"));
  
    IMemento LINK_AdditionalJCLMemento = LINKMemento.createChild("ADDITIONALJCL");
    LINK_AdditionalJCLMemento.putTextData(properties.getProperty("LINK.ADDITIONALJCL"));
      
    IMemento linkUserVarMemento =  LINKMemento.createChild("LINK-USERVARS");
    IMemento userVarMemento =  linkUserVarMemento.createChild("USER-VARIABLES");
    String linkUserVar = properties.getProperty("LINK.USERVAR.PROPERTY");
    // Passed straight through, so a resource without LINK.USERVAR.PROPERTY hands null to
    // putTextData. The Properties form skips the write in that case.
    userVarMemento.putTextData(linkUserVar);

    //Start of Global Variables Properties
    IMemento linkGlobalVarMemento =  LINKMemento.createChild("LINK-GLOBALVARS");
    String linkGlobalVar = properties.getProperty("LINK.GLOBALVAR.PROPERTY");
    if(linkGlobalVar != null)
    {
  	  StringTokenizer st = new StringTokenizer(linkGlobalVar,";");
  	  while (st.hasMoreTokens())
  	  {
  		String token = st.nextToken();
  		IMemento globalVarMemento = linkGlobalVarMemento.createChild("GLOBAL-VARIABLES");
  		globalVarMemento.putTextData(token);
  	  }
    }
  }
  /**
   * Writes JOB with JOB-CARD, GENERATED-JCL and JCL-PROCEDURE-DATASETS, always creating all three
   * elements so that the job loader, which needs JOB, can read the result.
   */
  protected void saveJobPropertiesState(IMemento sysMemento, Properties properties)
  {
    //JOB
    IMemento jobMemento = sysMemento.createChild("JOB");
    IMemento jobCardMemento = jobMemento.createChild("JOB-CARD");
    // JOBCARD goes straight to putTextData, while the two keys below are written only when
    // non-null.
    jobCardMemento.putTextData(properties.getProperty("JOBCARD"));
    	
    IMemento generatedJCLMemento = jobMemento.createChild("GENERATED-JCL");
    String generatedJCL = properties.getProperty("GENERATEDJCL");
    if(generatedJCL != null)
      generatedJCLMemento.putTextData(generatedJCL);

    //DataSet with JCL Props
    IMemento  jcl_procedure_datasetsMemento= jobMemento.createChild("JCL-PROCEDURE-DATASETS");
    String jcl_procedure_datasets = properties.getProperty("JCL_PROCEDURE_DATASETS");
    if(jcl_procedure_datasets != null)
    {
      jcl_procedure_datasetsMemento.putTextData(jcl_procedure_datasets);
    }
  }
  
  /**
   * Resource-store form of the job save, with the same three elements and the same guards.
   */
  protected void saveJobPropertiesState(IMemento sysMemento, IPhysicalResource resource){
	  IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
	    //JOB
	    IMemento jobMemento = sysMemento.createChild("JOB");
	    IMemento jobCardMemento = jobMemento.createChild("JOB-CARD");
	    jobCardMemento.putTextData(properties.getProperty("JOBCARD"));
	    	
	    IMemento generatedJCLMemento = jobMemento.createChild("GENERATED-JCL");
	    String generatedJCL = properties.getProperty("GENERATEDJCL");
	    if(generatedJCL != null)
	      generatedJCLMemento.putTextData(generatedJCL);

	    //DataSet with JCL Props
	    IMemento  jcl_procedure_datasetsMemento= jobMemento.createChild("JCL-PROCEDURE-DATASETS");
	    String jcl_procedure_datasets = properties.getProperty("JCL_PROCEDURE_DATASETS");
	    if(jcl_procedure_datasets != null)
	    {
	      jcl_procedure_datasetsMemento.putTextData(jcl_procedure_datasets);
	    }
  }

  /**
   * Both parameters are ignored: saving is left entirely to storeIntoXML. It is synchronized on
   * this object, like load, so a store and a load on the same instance never overlap.
   */
  public synchronized void store(OutputStream out, String header)
  {
    storeIntoXML();
  }

  /**
   * inStream is ignored. The source is the path from getStateFilePath, and a null path, or one
   * with no extension, returns without loading and without a dialog.
   */
  public synchronized void load(InputStream inStream)
  {
    IPath path = getStateFilePath();
    if (path != null)
    {	  
      String fileExtn = path.getFileExtension();
      // The extension must exist and be non-empty before any comparison, since equalsIgnoreCase
      // below is called on it.
      if (fileExtn != null && !(fileExtn.length()<=0))
      {	
    	// There are three outcomes. "xml" or the host-based extension, in any case, load via XML.
    	// "properties" loads a key/value file. Any other extension, such as "txt", shows an error
    	// dialog whose message is formatted with the path.
    	if ( fileExtn.equalsIgnoreCase("xml") ||
        	 fileExtn.equalsIgnoreCase(_hostBasedProject_Properties_Extension) ) 
        {  
          loadFromXML();
          // Read right after loadFromXML, so the check sees what that call left in
          // fInvalidZOSXMLException.
          InvalidZOSXMLException invalidZOSXMLException = getInvalidZOSXMLException();
          if (invalidZOSXMLException!=null)
          {
            String errorMessage = invalidZOSXMLException.getStatus().getMessage();
            // A null parent shell lets the dialog open without a window reference. The message
            // comes from the exception's status.
            MessageDialog.openError (null,PropertiesUtilResources.PBSystemPropertyDialog_loadErrorTitle, errorMessage);            
          }  
        }
        else if (fileExtn.equalsIgnoreCase("properties"))
          loadFromProperties(path);
        else
          MessageDialog.openError (null,PropertiesUtilResources.PBSystemPropertyDialog_loadErrorTitle, MessageFormat.format(PropertiesUtilResources.PBSystemPropertyDialog_loadErrorMessage, path.toString()));
      }  
    }  
  }

  /**
   * Merges key=value lines from the file into getProperties() using java.util.Properties.load, so
   * existing keys not in the file are kept. A missing or unreadable file is reported on standard
   * output and does not propagate. Afterwards, an empty store triggers a warning dialog. The size
   * check calls getProperties() again, so fProperties must be set by then.
   */
  public void loadFromProperties(IPath path)
  {
    // path.toFile gives a local file for the path. A path that does not resolve to an existing
    // file ends in the FileNotFoundException branch below.
    File inputFile = path.toFile();

    try
    {
      FileInputStream inputStream = new FileInputStream(inputFile);
      // With no store set, the file is parsed into a throwaway Properties and its contents are
      // discarded.
      if (getProperties() != null)
        getProperties().load(inputStream);
      else
      {	
        // The result of this load is not kept anywhere, so the file is only parsed.
        Properties superProperties = new Properties();
        superProperties.load(inputStream);
      }  
    }
    catch(FileNotFoundException fnf)
    {
      // The exception is only printed. The method goes on to the size check, which decides whether
      // the user sees a warning.
      System.out.println("PBObjectProperties::load " + fnf.getMessage());
    }
    catch(IOException ioe)
    {
      System.out.println("PBObjectProperties::load " + ioe.getMessage());
    }
    // The warning depends on the store size, not on whether the file loaded. A store that already
    // held entries shows no warning even when the file failed. An empty file read into an empty
    // store does show one.
    if (getProperties().size() == 0)
    {
      String message = NLS.bind(PropertiesUtilResources.PBSystemPropertyDialog_loadErrorMessage, path.toOSString());
      MessageDialog.openWarning(null, PropertiesUtilResources.PBSystemPropertyDialog_loadErrorTitle, message);
    }
  }  

  /**
   * load calls this for "xml" and host-based-extension paths, then checks fInvalidZOSXMLException.
   */
  public abstract void loadFromXML();
  /**
   * The whole of what store does. The stream and header passed to store are not given to it.
   */
  public abstract void storeIntoXML();

  /**
   * load decides what to do from this path's extension, and a null return makes load do nothing.
   */
  public abstract IPath getStateFilePath();

  /**
   * Updates the field only. load does not read it directly but goes through getStateFilePath.
   */
  public  void  setStateFilePath (IPath path)
  {
    fStateFilePath = path;
  }  

  /**
   * Returns the field itself, not a copy, so loadFromProperties and any caller changing the result
   * share one store.
   */
  public Properties getProperties()
  {
    return fProperties;
  }  

  /**
   * Non-null only if some code has assigned the field, since it starts null and this class never
   * sets it.
   */
  public InvalidZOSXMLException getInvalidZOSXMLException()
  {
    return fInvalidZOSXMLException;
  }  
  
  /***************************************************************************************
  This method is used to call all the plugins to load their language specific properties
  ***************************************************************************************/
  public void loadLanguageSpecificProperties(IMemento memento, Object o)
  {
	  // The registry comes from a static accessor, and its loaded classes are walked in Vector
	  // index order. Each element is cast to IPropertiesAction, so an element of another type
	  // throws ClassCastException and the rest are not called. An empty list does nothing.
	  PropertiesActionClassRegistry registry = PropertiesActionClassRegistry.getPropertiesActionClassRegistry();
	  Vector actionClasses = registry.getLoadedClasses();
	  
	  IPropertiesAction actionClass;
	  for(int i=0; i<actionClasses.size(); i++)
	  {
		  actionClass = (IPropertiesAction) actionClasses.elementAt(i);
		  // Every action gets the same memento and object, so each action reads its own language
		  // settings from the shared memento into the shared target.
		  actionClass.loadLanguageSpecificProperties(memento, o);
	  }
  }
  
  /***************************************************************************************
  This method is used to call all the plugins to save their language specific properties
  ***************************************************************************************/
  public void saveLanguageSpecificProperties(IMemento memento, Object o)
  {
	  // Same registry and order as the load method, so each action saves in the same sequence it
	  // was loaded. An empty list writes nothing.
	  PropertiesActionClassRegistry registry = PropertiesActionClassRegistry.getPropertiesActionClassRegistry();
	  Vector actionClasses = registry.getLoadedClasses();
	  
	  IPropertiesAction actionClass;
	  for(int i=0; i<actionClasses.size(); i++)
	  {
		  actionClass = (IPropertiesAction) actionClasses.elementAt(i);
		  // Each action adds its own settings to the memento passed in, next to the elements
		  // written by the save methods above.
		  actionClass.saveLanguageSpecificProperties(memento, o);
	  }
  }
}
