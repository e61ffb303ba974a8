/*
 * Parses a database connection profile list XML file with SAX into a Vector of ZIDEDBProfile
 * objects, with this object acting as its own SAX handler. read or readUTF builds a non-validating
 * parser and hands it this object; startElement records in currentActivity which subtag is open,
 * characters appends text to that subtag's String buffer, and endElement trims the buffer and
 * copies it into the current profile, adding the profile to the list when PROFILE closes. The
 * buffers, profile, profileList and currentActivity are instance state shared by these callbacks,
 * so one instance should run one parse at a time. Parse and I/O errors are logged rather than
 * thrown, and the result is read afterwards with getProfileList.
 */
package com.ibm.ftt.configurations.database.connections.configs;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.database.connections.serialize.ZIDEDBProfileUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.PlatformUI;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to read the database connection profile list XML file.  Use this 
 * class after connection to the profile XML document to get all of the connections
 * in the database connection profile. */
public class ZIDEDBConfigXMLParser extends DefaultHandler
{
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005"
      + " All rights reserved."
      + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
      + " GSA ADP Schedule Contract with IBM Corp.";
  
  /**
   * Text gathered for each profile subtag. Each is set to an empty string at startDocument and at
   * every PROFILE start tag, grows in characters while its subtag is open, and is trimmed and
   * stored into profile at the matching end tag.
   */
  private String profileNameBuffer;
  private String profileDescriptionBuffer;
  private String profileProviderIDBuffer;
  private String connectionPropertiesBuffer;
  private String savePWDBuffer;
  private String singleSignOnBuffer;
  private String defaultSchemaBuffer;
  private String schemaFilterBuffer;
  private String aliasNameBuffer;
  private String defnTypeBuffer;
  private String jarListBuffer;
  private String userNameBuffer;
  private String driverClassBuffer;
  private String databaseNameBuffer;
  private String driverDefinitionIDBuffer;
  private String versionBuffer;
  private String URLBuffer;
  private String vendorBuffer;
  private String serverVersionBuffer;
  private String techNameBuffer;
  private String serverNameBuffer;
  private String techVersionBuffer;
  private String driverNameBuffer;
  private String driverTypeIDBuffer;

  /**
   * Profile being filled, created at each PROFILE start tag; subtags must appear inside a PROFILE
   * element, since their end tags write into this object.
   */
  private ZIDEDBProfile profile;
  /**
   * Result list, created only when a PROFILELIST start tag is read; each closed PROFILE is
   * appended to it, so PROFILE elements must sit inside PROFILELIST. It stays null if no
   * PROFILELIST is seen.
   */
  private Vector<ZIDEDBProfile> profileList;

  /**
   * Turns off loading of external entities and DTDs where the parser supports it.
   */
  private static void disableExternalEntities(SAXParserFactory factory)
  {
    // All three features are set in one try, so if the parser rejects one, the ones after it are
    // not set and the factory keeps its defaults for them.
    try
    {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
    } catch (ParserConfigurationException | SAXException e)
    {
      // feature not supported by this parser; keep its defaults
    }
  }

  /**
   * This method parses the given database connection profile XML document
   * into the list of connection profiles, which is afterwards available
   * through getProfileList().
   * The profile document that is passed in must be in the format used by the 
   * database connection process. */  
  public void read(String profileXMLFile)
  {
    PlatformUI.getWorkbench().getActiveWorkbenchWindow();        
    new File(profileXMLFile);
    
    // create sax parser to parse profile XML file
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // No DTD validation is done; the parser only checks that the file is well-formed XML, and the
    // tag names alone decide what is read.
    factory.setValidating(false);
    disableExternalEntities(factory);
    	
    SAXParser sax;

    try
    {
      sax = factory.newSAXParser();
      InputStream is = new FileInputStream(profileXMLFile);
      // The parser calls back startDocument, startElement, characters, endElement and endDocument
      // on this object, which fill profileList as the file is read.
      sax.parse(is, this);
      is.close();
    } catch (ParserConfigurationException pce)
    {
      // Failures are logged under the configurations core plug-in ID and not rethrown, so a caller
      // learns of them only through the log and through what profileList holds afterwards; an
      // error partway through leaves the profiles closed so far in the list.
      LogUtil.log(IStatus.ERROR, "Could not create that parser." //$NON-NLS-1$
      , "com.ibm.ftt.configurations.core"); //$NON-NLS-1$
      LogUtil.log(IStatus.ERROR, pce.getMessage() , "com.ibm.ftt.configurations.core");//$NON-NLS-1$

    } catch (SAXException se)
    {
      SAXParseException spe = null;
      // Only a SAXParseException carries the position of the error, so the line, column and ID
      // details are logged just for that subtype, while the general message is logged in every
      // case.
      if (se instanceof SAXParseException)
      {
        spe = (SAXParseException) se;
      }
      if (spe != null)
      {
        String err = spe.toString() +
          "\n  Line number: " + spe.getLineNumber() + //$NON-NLS-1$ //$NON-NLS-2$
          "\nColumn number: " + spe.getColumnNumber() + //$NON-NLS-1$ //$NON-NLS-2$
          "\n Public ID: " + spe.getPublicId() + //$NON-NLS-1$
          "\n System ID: " + spe.getSystemId(); //$NON-NLS-1$
        LogUtil.log(IStatus.ERROR, err , "com.ibm.ftt.configurations.core"); //$NON-NLS-1$
      }
      LogUtil.log(IStatus.ERROR, "Problem with the SAX parser." //$NON-NLS-1$
      , "com.ibm.ftt.configurations.core"); //$NON-NLS-1$
      LogUtil.log(IStatus.ERROR, se.getMessage() , "com.ibm.ftt.configurations.core"); //$NON-NLS-1$

    } catch (IOException ioe)
    {
      // Also reached when the file is missing or cannot be opened, since FileInputStream reports
      // that as an IOException.
      LogUtil.log(IStatus.ERROR, "Error reading file." , "com.ibm.ftt.configurations.core"); //$NON-NLS-1$ //$NON-NLS-2$
      LogUtil.log(IStatus.ERROR, ioe.getMessage() , "com.ibm.ftt.configurations.core"); //$NON-NLS-1$

    }
  }

  /**
   * This method parses the given database connection profile XML document
   * into the list of connection profiles, which is afterwards available
   * through getProfileList().
   * The profile document that is passed in must be in the format used by the 
   * database connection process. 
   * The 0x1E and 0x1F bytes are removed from the file before it is parsed. */
  public void readUTF(String profileXMLFile)
  {
    PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    new File(profileXMLFile);
    
    // create sax parser to parse profile XML file
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setValidating(false);
    disableExternalEntities(factory);
    SAXParser sax;

    try
    {
      sax = factory.newSAXParser();
      
      // The whole file is loaded into memory before parsing, so the filtered text can be handed to
      // the parser as one stream.
      StringBuffer sb = new StringBuffer();
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      BufferedInputStream bis = new  BufferedInputStream(new FileInputStream(profileXMLFile));
      // Blocks of up to 4096 bytes are read; read returns -1 only at end of file, which ends the
      // loop.
      byte[] buf = new byte[4096];
      int numRead = 0;
      
      // Read the file in blocks.  Strip out the 0x1e and 0x1f bytes
      // and collect the rest, which is decoded into the string buffer sb at the end.
      while(  (numRead = bis.read(buf)) != -1){
    	  // A fresh array of numRead bytes is large enough because filtering can only drop bytes,
    	  // and index counts the bytes kept; for example, a block of 5 bytes holding one 0x1E byte
    	  // yields index 4.
    	  byte[] b = new byte[numRead];
    	  int index = 0;
          for(int i = 0; i < numRead; i++){
        	if(buf[i] != 0x1F && buf[i] != 0x1E){
        		b[index] = buf[i];
        		index++;
          	}
          }
          // Only the first index bytes of b are kept, so the unused tail of b, left after
          // filtered bytes, is never included.
          bos.write(b, 0, index);
       }
       bis.close();
       // ByteArrayOutputStream.toString decodes the kept bytes with the platform default charset,
       // and getBytes below encodes them again with the same default, so the parser receives the
       // text in the default encoding.
       sb.append(bos.toString());
       
       // A file that is empty, or holds only filtered bytes, is not parsed at all; startDocument
       // then never runs and profileList keeps whatever it held before.
       if(sb.length() != 0){
       // parse the filtered content
          InputStream is = new ByteArrayInputStream(sb.toString().getBytes());
          sax.parse(is, this);
          is.close();
       }
    } catch (ParserConfigurationException pce)
    {
      LogUtil.log(IStatus.ERROR, "Could not create that parser." , "com.ibm.ftt.configurations.core"); //$NON-NLS-1$ //$NON-NLS-2$
      LogUtil.log(IStatus.ERROR, pce.getMessage() , "com.ibm.ftt.configurations.core"); //$NON-NLS-1$
    } catch (SAXException se)
    {
      SAXParseException spe = null;
      if (se instanceof SAXParseException)
      {
        spe = (SAXParseException) se;
      }
      if (spe != null)
      {
        String err = spe.toString() +
          "\n  Line number: " + spe.getLineNumber() + //$NON-NLS-1$ //$NON-NLS-2$
          "\nColumn number: " + spe.getColumnNumber() + //$NON-NLS-1$ //$NON-NLS-2$
          "\n Public ID: " + spe.getPublicId() + //$NON-NLS-1$
          "\n System ID: " + spe.getSystemId(); //$NON-NLS-1$
      
        LogUtil.log(IStatus.ERROR, err, "com.ibm.ftt.configurations.core");
      }
        LogUtil.log(IStatus.ERROR, "Problem with the SAX parser.", "com.ibm.ftt.configurations.core");
        LogUtil.log(IStatus.ERROR, se.getMessage(), "com.ibm.ftt.configurations.core");
    } catch (IOException ioe)
    {
    	LogUtil.log(IStatus.ERROR, "Error reading file.", "com.ibm.ftt.configurations.core");
    	LogUtil.log(IStatus.ERROR, ioe.getMessage(), "com.ibm.ftt.configurations.core");
    }
  }

  // states for xml sax parser
  static int READING_PROFILELIST = 1;
  /**
   * These values, with READING_PROFILELIST above, are the states currentActivity can hold, one per
   * text-carrying subtag plus the list, profile and idle states; characters compares against them
   * to pick a buffer, so each must be distinct.
   */
  static int READING_PROFILE = 2;
  static int READING_PROFILENAME = 3;
  static int READING_PROFILEDESCRIPTION = 4;
  static int READING_CONNECTIONPROPERTIES = 5;
  static int READING_SAVEPWD = 6;
  static int READING_DEFAULTSCHEMA = 7;
  static int READING_ALIASNAME = 8;
  static int READING_DEFNTYPE = 9;
  static int READING_JARLIST = 10;
  static int READING_USERNAME = 11;
  static int READING_DRIVERCLASS = 12;
  static int READING_DATABASENAME = 13;
  static int READING_DRIVERDEFINITIONID = 14;
  static int READING_VERSION = 15;
  static int READING_URL = 16;
  static int READING_VENDOR = 17;
  static int READING_SERVERVERSION = 18;
  static int READING_TECHNAME = 19;
  static int READING_SERVERNAME = 20;
  static int READING_TECHVERSION = 21;
  static int READING_DRIVERNAME = 22;
  static int READING_DRIVERTYPEID = 23;
  static int READING_PROVIDERID = 24;
  static int READING_SCHEMAFILTER = 25;
  /**
   * Idle state, set after every end tag, so whitespace between sibling tags is not appended to any
   * buffer.
   */
  static int READING_NOTHING = 0;
  static int READING_SINGLESIGNON = 26;

  // init xml parser
  int currentActivity = READING_NOTHING;

  // profile XML tags
  String xmlPROFILELISTTag = "PROFILELIST"; //$NON-NLS-1$
  /**
   * Tag names are matched with equals, so they are case sensitive and must match the document's
   * element names exactly; xmlPROFILELISTTag above follows the same rule.
   */
  String xmlPROFILETag = "PROFILE"; //$NON-NLS-1$
  String xmlPROFILENAMETag = "PROFILENAME"; //$NON-NLS-1$
  String xmlPROFILEDESCRIPTIONTag = "PROFILEDESCRIPTION"; //$NON-NLS-1$
  String xmlCONNECTIONPROPERTIESTag = "CONNECTIONPROPERTIES"; //$NON-NLS-1$
  String xmlSAVEPWDTag = "SAVEPWD"; //$NON-NLS-1$
  String xmlSigngleSignOnTag = "SINGLESIGNON"; //$NON-NLS-1$
  String xmlDEFAULTSCHEMATag = "DEFAULTSCHEMA"; //$NON-NLS-1$
  String xmlSCHEMAFILTERTag = "SCHEMAFILTER"; //$NON-NLS-1$
  String xmlALIASNAMETag = "ALIASNAME"; //$NON-NLS-1$
  String xmlDEFNTYPETag = "DEFNTYPE"; //$NON-NLS-1$
  String xmlJARLISTTag = "JARLIST"; //$NON-NLS-1$
  String xmlUSERNAMETag = "USERNAME"; //$NON-NLS-1$
  String xmlDRIVERCLASSTag = "DRIVERCLASS"; //$NON-NLS-1$
  String xmlDATABASENAMETag = "DATABASENAME"; //$NON-NLS-1$
  String xmlDRIVERDEFINITIONIDTag = "DRIVERDEFINITIONID"; //$NON-NLS-1$
  String xmlVERSIONTag = "VERSION"; //$NON-NLS-1$
  String xmlURLTag = "URL"; //$NON-NLS-1$
  String xmlVENDORTag = "VENDOR"; //$NON-NLS-1$
  String xmlSERVERVERSIONTag = "SERVERVERSION"; //$NON-NLS-1$
  String xmlTECHNAMETag = "TECHNAME"; //$NON-NLS-1$
  String xmlSERVERNAMETag = "SERVERNAME"; //$NON-NLS-1$
  String xmlTECHVERSIONTag = "TECHVERSION"; //$NON-NLS-1$
  String xmlDRIVERNAMETag = "DRIVERNAME"; //$NON-NLS-1$
  String xmlDRIVERTYPEIDTag = "DRIVERTYPEID"; //$NON-NLS-1$
  String xmlPROVIDERIDTag = "PROVIDERID"; //$NON-NLS-1$
  
  /**
   * Initialize fields for parsing of the XML doc.
   */
  public void startDocument()
  {
    // Buffers are cleared here, but profileList and currentActivity are not; the list is replaced
    // only when the next PROFILELIST start tag arrives.
    profileNameBuffer = "";
    profileDescriptionBuffer = "";
    connectionPropertiesBuffer = "";
    savePWDBuffer = "";
    singleSignOnBuffer = "";
    defaultSchemaBuffer = "";
    schemaFilterBuffer = "";
    aliasNameBuffer = "";
    defnTypeBuffer = "";
    jarListBuffer = "";
    userNameBuffer = "";
    driverClassBuffer = "";
    databaseNameBuffer = "";
    driverDefinitionIDBuffer = "";
    versionBuffer = "";
    URLBuffer = "";
    vendorBuffer = "";
    serverVersionBuffer = "";
    techNameBuffer = "";
    serverNameBuffer = "";
    techVersionBuffer = "";
    driverNameBuffer = "";
    driverTypeIDBuffer = "";
    profileProviderIDBuffer = "";
  }

  /**
   * Initialize fields associated with each profile subtag.
   */
  public void startElement(String uri, String qName,
    String localName, Attributes attributes)
  {
    // SAX passes the element's qualified name as the third argument, which this signature names
    // localName; with the factory's default non-namespace-aware setting, that is the tag name
    // exactly as written, which is what these comparisons need.
    if (localName.equals(xmlPROFILELISTTag))
    {
      currentActivity = READING_PROFILELIST;
      // A new Vector is made each time, so a second PROFILELIST or a later parse replaces the
      // earlier result rather than adding to it.
      profileList = new Vector<ZIDEDBProfile>();
    } else if (localName.equals(xmlPROFILETag))
    {
      currentActivity = READING_PROFILE;
      // Buffers are cleared for each profile so that text from the previous profile cannot carry
      // into this one; a subtag missing from this profile simply leaves its setter uncalled.
      profile = new ZIDEDBProfile();
      profileNameBuffer = "";
      profileDescriptionBuffer = "";
      connectionPropertiesBuffer = "";
      savePWDBuffer = "";
      singleSignOnBuffer = "";
      defaultSchemaBuffer = "";
      schemaFilterBuffer = "";
      aliasNameBuffer = "";
      defnTypeBuffer = "";
      jarListBuffer = "";
      userNameBuffer = "";
      driverClassBuffer = "";
      databaseNameBuffer = "";
      driverDefinitionIDBuffer = "";
      versionBuffer = "";
      URLBuffer = "";
      vendorBuffer = "";
      serverVersionBuffer = "";
      techNameBuffer = "";
      serverNameBuffer = "";
      techVersionBuffer = "";
      driverNameBuffer = "";
      driverTypeIDBuffer = "";
      profileProviderIDBuffer = "";
    } else if (localName.equals(xmlPROFILENAMETag))
    {
      currentActivity = READING_PROFILENAME;
    } else if (localName.equals(xmlPROFILEDESCRIPTIONTag))
    {
      currentActivity = READING_PROFILEDESCRIPTION;
    } else if (localName.equals(xmlPROVIDERIDTag))
    {
      currentActivity = READING_PROVIDERID;
    } else if (localName.equals(xmlCONNECTIONPROPERTIESTag))
    {
      currentActivity = READING_CONNECTIONPROPERTIES;
    } else if (localName.equals(xmlSAVEPWDTag))
    {
      currentActivity = READING_SAVEPWD;
    } else if (localName.equals(xmlSigngleSignOnTag))
    {
      currentActivity = READING_SINGLESIGNON;
    } else if (localName.equals(xmlDEFAULTSCHEMATag))
    {
      currentActivity = READING_DEFAULTSCHEMA;
    } else if (localName.equals(xmlSCHEMAFILTERTag))
    {
      currentActivity = READING_SCHEMAFILTER;
    } else if (localName.equals(xmlALIASNAMETag))
    {
      currentActivity = READING_ALIASNAME;
    } else if (localName.equals(xmlDEFNTYPETag))
    {
      currentActivity = READING_DEFNTYPE;
    } else if (localName.equals(xmlJARLISTTag))
    {
      currentActivity = READING_JARLIST;
    } else if (localName.equals(xmlUSERNAMETag))
    {
      currentActivity = READING_USERNAME;
    } else if (localName.equals(xmlDRIVERCLASSTag))
    {
      currentActivity = READING_DRIVERCLASS;
    } else if (localName.equals(xmlDATABASENAMETag))
    {
      currentActivity = READING_DATABASENAME;
    } else if (localName.equals(xmlDRIVERDEFINITIONIDTag))
    {
      currentActivity = READING_DRIVERDEFINITIONID;
    } else if (localName.equals(xmlVERSIONTag))
    {
      currentActivity = READING_VERSION;
    } else if (localName.equals(xmlURLTag))
    {
      currentActivity = READING_URL;
    } else if (localName.equals(xmlVENDORTag))
    {
      currentActivity = READING_VENDOR;
    } else if (localName.equals(xmlSERVERVERSIONTag))
    {
      currentActivity = READING_SERVERVERSION;
    } else if (localName.equals(xmlTECHNAMETag))
    {
      currentActivity = READING_TECHNAME;
    } else if (localName.equals(xmlSERVERNAMETag))
    {
      currentActivity = READING_SERVERNAME;
    } else if (localName.equals(xmlTECHVERSIONTag))
    {
      currentActivity = READING_TECHVERSION;
    } else if (localName.equals(xmlDRIVERNAMETag))
    {
      currentActivity = READING_DRIVERNAME;
    } else if (localName.equals(xmlDRIVERTYPEIDTag))
    {
      // Any other tag leaves currentActivity unchanged, so its text is collected only if it sits
      // inside an open subtag, where it joins that subtag's buffer.
      currentActivity = READING_DRIVERTYPEID;
    }
  }

  /**
   * Called with each run of character data read from the XML file.
   * The data is appended to the buffer of the subtag currently
   * being read for a database connection profile.
   */
  public void characters(char[] ch, int start, int length)
  {
    // The parser may deliver one element's text in several calls, so each piece is appended rather
    // than assigned; pieces "abc" and "def" give "abcdef".
    String value = new String(ch, start, length);
    char ch1 = ch[start];
    boolean skip = false;

    if (length < 1)
    {
      skip = true;
    }

    // A lone space, newline or carriage return is dropped, while longer whitespace runs are
    // appended and later removed by trim in endElement. isSpaceChar covers Unicode space
    // separators but not line breaks, hence the two explicit checks; a lone tab is still appended.
    if (length == 1)
    {
      if (Character.isSpaceChar(ch1))
        skip = true;
      if (ch1 == '\n')
        skip = true;
      if (ch1 == '\r')
        skip = true;
    }

    if (!skip)
    {

      // Only the buffer matching currentActivity grows; in the idle, PROFILELIST or PROFILE state
      // the text is dropped, which discards the indentation between tags.
      if (currentActivity == READING_PROFILENAME)
        profileNameBuffer += value;

      if (currentActivity == READING_PROFILEDESCRIPTION)
        profileDescriptionBuffer += value;
      
      if (currentActivity == READING_PROVIDERID)
          profileProviderIDBuffer += value;
      
      if (currentActivity == READING_CONNECTIONPROPERTIES)
        connectionPropertiesBuffer += value;
    
      if (currentActivity == READING_SAVEPWD)
        savePWDBuffer += value;
      
      if (currentActivity == READING_SINGLESIGNON)
          singleSignOnBuffer += value;

      if (currentActivity == READING_DEFAULTSCHEMA)
        defaultSchemaBuffer += value;

      if (currentActivity == READING_SCHEMAFILTER)
          schemaFilterBuffer += value; 
      
      if (currentActivity == READING_ALIASNAME)
        aliasNameBuffer += value;

      if (currentActivity == READING_DEFNTYPE)
        defnTypeBuffer += value;

      if (currentActivity == READING_JARLIST)
        jarListBuffer += value;

      if (currentActivity == READING_USERNAME)
        userNameBuffer += value;

      if (currentActivity == READING_DRIVERCLASS)
        driverClassBuffer += value;

      if (currentActivity == READING_DATABASENAME)
        databaseNameBuffer += value;

      if (currentActivity == READING_DRIVERDEFINITIONID)
        driverDefinitionIDBuffer += value;

      if (currentActivity == READING_VERSION)
        versionBuffer += value;

      if (currentActivity == READING_URL)
        URLBuffer += value;

      if (currentActivity == READING_VENDOR)
        vendorBuffer += value;

      if (currentActivity == READING_SERVERVERSION)
        serverVersionBuffer += value;

      if (currentActivity == READING_TECHNAME)
        techNameBuffer += value;

      if (currentActivity == READING_SERVERNAME)
        serverNameBuffer += value;

      if (currentActivity == READING_TECHVERSION)
        techVersionBuffer += value;

      if (currentActivity == READING_DRIVERNAME)
        driverNameBuffer += value;

      if (currentActivity == READING_DRIVERTYPEID)
        driverTypeIDBuffer += value;

    }
  }

  /**
   * Called when all XML characters are read for each of the subtags.  Each non-list 
   * subtag must have a corresponding endElement that correlates it to it startElement.
   */
  public void endElement(String uri, String qName, String localName)
  {
    // As in startElement, the third argument holds the qualified tag name. The checks are separate
    // ifs, but the tag strings all differ, so at most one branch runs per call, and the
    // PROFILELIST end needs no action because the list is already complete.
    if (localName.equals(xmlPROFILELISTTag))
    {

    }

    if (localName.equals(xmlPROFILETag))
    {
      // The profile is added only when its end tag arrives, after all its subtags have been
      // stored, so the list holds complete profiles.
      profileList.add(profile);
    }

    if (localName.equals(xmlPROFILENAMETag))
    {
      // Each subtag value is trimmed before it is stored, which removes surrounding whitespace and
      // line breaks inside the element.
      profile.setProfileName(profileNameBuffer.trim());
    }

    if (localName.equals(xmlPROFILEDESCRIPTIONTag))
    {
      profile.setProfileDescription(profileDescriptionBuffer.trim());
    }
    
    if (localName.equals(xmlPROVIDERIDTag))
    {
      profile.setProviderID(profileProviderIDBuffer.trim());
    }

    if (localName.equals(xmlCONNECTIONPROPERTIESTag))
    {
      profile.setConnectionProperties(connectionPropertiesBuffer.trim());
    }

    if (localName.equals(xmlSAVEPWDTag))
    {
      profile.setSavePWD(savePWDBuffer.trim());
    }

    if (localName.equals(xmlSigngleSignOnTag))
    {
      profile.setSigngleSignOn(singleSignOnBuffer.trim());
    }
    
    if (localName.equals(xmlDEFAULTSCHEMATag))
    {
      profile.setDefaultSchema(defaultSchemaBuffer.trim());
    }
    
    if (localName.equals(xmlSCHEMAFILTERTag))
    {
      profile.setSchemaFilters(schemaFilterBuffer.trim());
    }

    if (localName.equals(xmlALIASNAMETag))
    {
      profile.setAliasName(aliasNameBuffer.trim());
    }

    if (localName.equals(xmlDEFNTYPETag))
    {
      profile.setDefinitionType(defnTypeBuffer.trim());
    }

    if (localName.equals(xmlJARLISTTag))
    {
      String tempjarList = jarListBuffer.trim(); 
      // The jar list is the only value passed through ZIDEDBProfileUtils.replaceGeneralizedURL
      // before it is stored.
      tempjarList = ZIDEDBProfileUtils.replaceGeneralizedURL(tempjarList);
      profile.setJarList(tempjarList);
    }

    if (localName.equals(xmlUSERNAMETag))
    {
      profile.setUserName(userNameBuffer.trim());
    }

    if (localName.equals(xmlDRIVERCLASSTag))
    {
      profile.setDriverClass(driverClassBuffer.trim());
    }

    if (localName.equals(xmlDATABASENAMETag))
    {
      profile.setDatabaseName(databaseNameBuffer.trim());
    }

    if (localName.equals(xmlDRIVERDEFINITIONIDTag))
    {
      profile.setDriverDefinitionID(driverDefinitionIDBuffer.trim());
    }

    if (localName.equals(xmlVERSIONTag))
    {
      profile.setVersion(versionBuffer.trim());
    }

    if (localName.equals(xmlURLTag))
    {
        profile.setUrl(URLBuffer.trim());
    }

    if (localName.equals(xmlVENDORTag))
    {
      profile.setVendor(vendorBuffer.trim());
    }

    if (localName.equals(xmlSERVERVERSIONTag))
    {
      profile.setServerVersion(serverVersionBuffer.trim());
    }

    if (localName.equals(xmlTECHNAMETag))
    {
      profile.setTechName(techNameBuffer.trim());
    }

    if (localName.equals(xmlSERVERNAMETag))
    {
      profile.setServerName(serverNameBuffer.trim());
    }

    if (localName.equals(xmlTECHVERSIONTag))
    {
      profile.setTechVersion(techVersionBuffer.trim());
    }

    if (localName.equals(xmlDRIVERNAMETag))
    {
      profile.setDriverName(driverNameBuffer.trim());
    }

    if (localName.equals(xmlDRIVERTYPEIDTag))
    {
      profile.setDriverType(driverTypeIDBuffer.trim());
    }

    // Reset after every end tag, including PROFILE and PROFILELIST, so text after a closed subtag
    // is ignored until the next subtag opens; this relies on subtags holding only text.
    currentActivity = READING_NOTHING;
  }

  /**
   * Nothing is left to finish here, since each profile is added to the list as its PROFILE element
   * ends.
   */
  public void endDocument()
  {
  }

  /**
   * Once the XML is successfully parsed, a connection profile
   * list is returned associated with this parser.  The profile
   * LIST is returned. 
   */
  public Vector<ZIDEDBProfile> getProfileList()
  {
    // Returns the parser's own Vector, not a copy; it is null until a PROFILELIST start tag has
    // been read, and after a failed parse it holds the profiles completed before the error.
    return profileList;
  }

}
