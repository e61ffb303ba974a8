package com.ibm.ftt.ui.model;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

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

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class represents a hierarchy of errormsg settings.
 * It contains code that reads a ELFMSG (eXtensible Markup Language (XML)) 
 * compiler message file.
 */
public class ErrorMsgs extends DefaultHandler
{
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// 
	// The following code is for testing of the COBOL compiler XML XMLparser  
	public static void main(String arguments[]) {
	 	ErrorMsgs parsedOutput;
	 	parsedOutput = new ErrorMsgs();
	 	 		
		// read the builds extensible markup language (xml) file specifying "pathname.xml" as the first argument.
		// The .xml file must exist or it will cause an error.
		// Try this code using a message file produced from a PL/I compile.
		 parsedOutput.read(arguments[0]);
		
		parsedOutput.cmpMsgNumberVector = parsedOutput.getCmpMsgNumberVector();
		parsedOutput.cmpMsgLineVector = parsedOutput.getCmpMsgLineVector();
		parsedOutput.cmpMsgColumnVector = parsedOutput.getCmpMsgColumnVector();
		parsedOutput.cmpMsgFileVector = parsedOutput.getCmpMsgFileVector();
		parsedOutput.cmpMsgTextVector = parsedOutput.getCmpMsgTextVector();

		for ( int vi = 0; vi < parsedOutput.cmpMsgNumberVector.size(); vi++ )
		{			
			String xMsgNumber  = (String)  parsedOutput.cmpMsgNumberVector.elementAt(vi);
			int    xMsgLine    = ((Integer)parsedOutput.cmpMsgLineVector.elementAt(vi)).intValue();
			int    xMsgColumn  = ((Integer)parsedOutput.cmpMsgColumnVector.elementAt(vi)).intValue();
			String xMsgFile    = (String)  parsedOutput.cmpMsgFileVector.elementAt(vi);
			String xMsgText    = (String)  parsedOutput.cmpMsgTextVector.elementAt(vi);
					
		}
	}
	
	
	/**
	 * Reads the whole file, drops bytes 0x1e and 0x1f, and parses the rest with this object as the
	 * SAX handler; an empty file is never parsed, so the vectors keep their earlier contents, or
	 * stay null if nothing was ever parsed.
	 */
	public void read(String compilerXMLFile) {
        // The window is fetched before parsing because every error branch needs its shell to show
        // a dialog; this needs a running workbench with an active window, so it fails when run
        // from main.
        IWorkbenchWindow dw = WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
		File nFile;
		nFile = new File(compilerXMLFile);
		//  create a new SAXParserFactory.
		SAXParserFactory factory	= SAXParserFactory.newInstance();
		factory.setValidating(false);	//  select non-validating parser.

		//  create a new SAX parser based on the specified SAXParserFactory.
		try
		{
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Turning off both kinds of external entity stops the parser from opening other files
			// or URLs named in the document.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser sax	= factory.newSAXParser();
			
			
			// read the the compiler error file in UTF-8
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(compilerXMLFile));
			// The kept bytes of each 4096-byte chunk are collected and decoded together, so a
			// multi-byte UTF-8 character split across two chunks stays whole.
			byte[] buf = new byte[4096];
			int read;
			while ((read = bis.read(buf)) != -1) {
				byte[] b = new byte[read];
				int i = 0;
				for (int j = 0; j < read; ++j) {
					// Only these two control bytes are removed, since they are not allowed in XML;
					// every other byte passes through unchanged.
					if (buf[j] == (byte) 0x1e || buf[j] == (byte) 0x1f)
						; // ignore these - illegal XML chars
					else {
						b[i] = buf[j];
						++i;
					}
				}
				// Only the first i bytes are kept, because i is the count kept after the two
				// control bytes were dropped.
				sb.write(b, 0, i);
			}
			bis.close();
			if (sb.size() != 0) {
				// The text is decoded as a whole and encoded back to UTF-8 so the parser reads
				// the filtered content rather than the file on disk.
				InputStream is = new ByteArrayInputStream(sb.toString("UTF-8")
						.getBytes("UTF-8"));
				sax.parse(is, (DefaultHandler) this);
				is.close();
			}
		} 
		catch	(ParserConfigurationException pce)
		{
			// Every failure is shown in a dialog and written to the log at level 4 rather than
			// thrown, so callers cannot tell that a read failed.
			String parserMsg = PBPlugin.getResource("%PBWorkspace.errorMsgsFromSAXCouldNotCreateThatParser");
			MessageDialog.openError(dw.getShell(),
                    				PBPlugin.getResource("%PBWorkspace.errorMsgsFromSAXTitle"),
                    				parserMsg+'\n'+pce.getMessage());
			PBPlugin.writeMsg(4, "Could not create that parser.");
			PBPlugin.writeMsg(4, pce.getMessage());
		}
		catch	(SAXException se)
		{
			String parserMsg = PBPlugin.getResource("%PBWorkspace.errorMsgsFromSAXProblemWithSAXParser");
			MessageDialog.openError(dw.getShell(),
                    				PBPlugin.getResource("%PBWorkspace.errorMsgsFromSAXTitle"),
                    				parserMsg+'\n'+se.getMessage());
			PBPlugin.writeMsg(4, "Problem with the SAX parser.");
			PBPlugin.writeMsg(4, se.getMessage());
		}
		catch (IOException ioe)
		{
			String parserMsg = PBPlugin.getResource("%PBWorkspace.errorMsgsFromSAXErrorReadingFile");
			MessageDialog.openError(dw.getShell(),
                    				PBPlugin.getResource("%PBWorkspace.errorMsgsFromSAXTitle"),
                    				parserMsg+'\n'+ioe.getMessage());
			PBPlugin.writeMsg(4, "Error reading file.");
			PBPlugin.writeMsg(4, ioe.getMessage());
		}

	
	}

	// appendMsg vectors indexed 0..
	protected Vector cmpMsgResourceVector;
	/**
	 * These vectors are meant to line up by index, one entry per message; endDocument reads them
	 * with the same index, so an input that leaves one short makes that read fail.
	 */
	protected Vector cmpMsgNumberVector;
	protected Vector cmpMsgLineVector;
	protected Vector cmpMsgColumnVector;
	protected Vector cmpMsgFileVector;
	protected Vector cmpMsgTextVector;
	
	
	/*-------------------------------------------
	 * Method Signature	:	getCmpMsgResourceVector
	 * Method Description:	retrieves the Vector of Compiler Message Resources
	 * Parameters		:	None
	 * Return Value		:	Vector - the Vector of compiler message resources.
	 * 
	 */
	public Vector getCmpMsgResourceVector() 
	{
		return this.cmpMsgResourceVector;
	}
	/*-------------------------------------------
	 * Method Signature	:	getCmpMsgNumberVector
	 * Method Description:	retrieves the Vector of Compiler Message Numbers
	 * Parameters		:	None
	 * Return Value		:	Vector - the Vector of compiler message numbers.
	 * 
	 */
	public Vector getCmpMsgNumberVector() 
	{
		return this.cmpMsgNumberVector;
	}

	/*-------------------------------------------
	 * Method Signature	:	getCmpMsgLineVector
	 * Method Description:	retrieves the Vector of Compiler Message Line Numbers
	 * Parameters		:	None
	 * Return Value		:	Vector - the Vector of compiler message source line numbers.
	 * 
	 */
	public Vector getCmpMsgLineVector() 
	{
		return this.cmpMsgLineVector;
	}

	/*-------------------------------------------
	 * Method Signature	:	getCmpMsgColumnVector
	 * Method Description:	retrieves the Vector of Compiler Message Column Numbers
	 * Parameters		:	None
	 * Return Value		:	Vector - the Vector of compiler message column numbers.
	 * 
	 */
	public Vector getCmpMsgColumnVector() 
	{
		return this.cmpMsgColumnVector;
	}

	/*-------------------------------------------
	 * Method Signature	:	getCmpMsgFileVector
	 * Method Description:	retrieves the Vector of Compiler Message source File String
	 * Parameters		:	None
	 * Return Value		:	Vector - the Vector of compiler message source file Strings.
	 * 
	 */
	public Vector getCmpMsgFileVector() 
	{
		return this.cmpMsgFileVector;
	}
	

	/*-------------------------------------------
	 * Method Signature	:	getCmpMsgTextVector
	 * Method Description:	retrieves the Vector of Compiler Message Text
	 * Parameters		:	None
	 * Return Value		:	Vector - the Vector of compiler message text.
	 * 
	 */
	public Vector getCmpMsgTextVector() 
	{
		return this.cmpMsgTextVector;
	}
	
	
	// Control variables for the builds extensible markup language (xml) file specifying "pathname.xml" as the first argument.  
	static int READING_BUILD			 = 1;
	/**
	 * currentActivity names the element opened most recently; characters() reads it to decide
	 * which buffer the text goes into.
	 */
	static int READING_PACKAGE  		 = 2;
	static int READING_FILEREFERENCETABLE   	= 3;
	static int READING_FILECOUNT      = 4;
	static int READING_FILE           = 5;
	static int READING_FILENUMBER     = 6;
	static int READING_FILENAME       = 7;
	static int READING_INCLUDEDFROMFILE      = 8;
	static int READING_INCLUDEDONLINE      = 9;
	static int READING_MESSAGE        = 10;
	static int READING_MSGNUMBER      = 11;
	static int READING_MSGCOLUMN      = 12;
	static int READING_MSGLINE        = 13;
	static int READING_MSGFILE		= 14;
	static int READING_MSGTEXT	     = 15;
	static int READING_CBLRESOURCE        = 16;
	static int READING_CBLMESSAGE        = 17;
	static int READING_CBLFILENAME        = 18;
	static int READING_CBLLINENUMBER        = 19;
	static int READING_CBLCOLUMNNUMBER        = 20;
	static int READING_CBLMSGID        = 21;
	static int READING_CBLMSGTXT        = 22;
	static int READING_NOTHING        = 0;
	
	int currentActivity = READING_NOTHING;

	// Tag names for the builds extensible markup language (xml) file specifying "pathname.xml" as the first argument.  
   String xmlBUILDTag				="BUILD";
   String xmlPACKAGETag				="PACKAGE";
   String xmlFILEREFERENCETABLETag			="FILEREFERENCETABLE";
   String xmlFILECOUNTTag			="FILECOUNT";
   String xmlFILETag					="FILE";
   String xmlFILENUMBERTag			="FILENUMBER";
   String xmlFILENAMETag			="FILENAME";
   String xmlINCLUDEDFROMFILETag			="INCLUDEDFROMFILE";
   String xmlINCLUDEDONLINETag			="INCLUDEDONLINE";
   String xmlMESSAGETag				="MESSAGE";
   String xmlMSGNUMBERTag			="MSGNUMBER";
   String xmlMSGCOLUMNTag			="MSGCOLUMN";
   String xmlMSGLINETag				="MSGLINE";
   String xmlMSGFILETag				="MSGFILE";
   String xmlMSGTEXTTag				="MSGTEXT";  
   
   /**
    * These flags record whether the current PL/I MESSAGE had a MSGLINE or MSGFILE, so its end tag
    * can add defaults; they are reset at each MESSAGE end.
    */
   boolean visitedMSGLINE = false;
   boolean visitedMSGFILE = false;

   
   // Tag names for the cobol build extensible markup language (xml) file.  
   String xmlCBLRESOURCETag				="CBLRESOURCE";
   String xmlCBLMESSAGETag				="CBLMESSAGE";
   String xmlCBLFILENAMETag				="CBLFILENAME";
   String xmlCBLLINENUMBERTag			="CBLLINENUMBER";
   String xmlCBLCOLUMNNUMBERTag			="CBLCOLUMNNUMBER";
   String xmlCBLMSGIDTag					="CBLMSGID";
   String xmlCBLMSGTXTTag					="CBLMSGTXT";
      
   /**
    * Index 0 holds "xxx" so that the file number n read from MSGFILE maps to the nth FILENAME,
    * counting from 1.
    */
   protected Vector x1FileNameVector;
   //  Method to start reading XML Document
   public void startDocument()
   {
   
   	//Create vector to populate with text contents from xml file 
   	this.cmpMsgResourceVector = new Vector();
   	// New vectors and empty buffers are made for each document, so an ErrorMsgs reused for a
   	// second read does not carry over old messages.
   	this.cmpMsgNumberVector = new Vector();
	this.cmpMsgLineVector = new Vector();
	this.cmpMsgColumnVector = new Vector();
	this.cmpMsgFileVector = new Vector();
	this.cmpMsgTextVector = new Vector();
   	
	
   	messageResourceBuffer="";
	messageNumberBuffer="";
	messageLineBuffer="";
	messageFileBuffer="";
	messageColumnBuffer="";
	messageTextBuffer="";
	
	plimessageResourceBuffer="";
	plimessageNumberBuffer="";
	plimessageLineBuffer="";
	plimessageFileBuffer="";
	plimessageFileNameBuffer="";
	plimessageColumnBuffer="";
	plimessageTextBuffer="";

   }      

	/**
	 * SAX calls this with the arguments (uri, localName, qName), so the parameter called localName
	 * holds the qualified name, which is the one compared with the tag names.
	 */
	public void startElement(String uri, String qName, String localName, 
							 Attributes attributes)
	{	
		
		// currentActivity set to store the current tag being under process
		// 	ensures that proper text contents are stored to correct containers
		// within characters
		if(localName.equals(xmlBUILDTag))
			currentActivity = READING_BUILD ;
		else if(localName.equals(xmlPACKAGETag))
			currentActivity = READING_PACKAGE ;
		else if(localName.equals(xmlFILEREFERENCETABLETag))
			{
				currentActivity = READING_FILEREFERENCETABLE ;
				// Each FILEREFERENCETABLE starts a new file list, so MSGFILE numbers refer only to
				// the most recent table.
				x1FileNameVector = new Vector();
				x1FileNameVector.addElement("xxx");
			}
		else if(localName.equals(xmlFILECOUNTTag))
			currentActivity = READING_FILECOUNT ;
		else if(localName.equals(xmlFILETag))
			currentActivity = READING_FILE ;
		else if(localName.equals(xmlFILENUMBERTag))
			currentActivity = READING_FILENUMBER ;
		else if(localName.equals(xmlFILENAMETag))
			currentActivity = READING_FILENAME ;
		else if(localName.equals(xmlINCLUDEDFROMFILETag))
			currentActivity = READING_INCLUDEDFROMFILE ;
		else if(localName.equals(xmlINCLUDEDONLINETag))
			currentActivity = READING_INCLUDEDONLINE ;
		else if(localName.equals(xmlMESSAGETag))
			currentActivity = READING_MESSAGE ;
		else if(localName.equals(xmlMSGNUMBERTag))
			currentActivity = READING_MSGNUMBER ;
		else if(localName.equals(xmlMSGCOLUMNTag))
			currentActivity = READING_MSGCOLUMN ;
		else if(localName.equals(xmlMSGLINETag))
			currentActivity = READING_MSGLINE ;
		else if(localName.equals(xmlMSGFILETag))
			currentActivity = READING_MSGFILE ;
		else if(localName.equals(xmlMSGTEXTTag))
			currentActivity = READING_MSGTEXT ;
		 else if(localName.equals(xmlFILENAMETag))
			 currentActivity = READING_FILENAME ;
		 else if(localName.equals(xmlCBLRESOURCETag))
		 	currentActivity = READING_CBLRESOURCE ; 
	   	else if(localName.equals(xmlCBLMESSAGETag))
		 	currentActivity = READING_CBLMESSAGE ;		 
	   	else if(localName.equals(xmlCBLFILENAMETag))
		 	currentActivity = READING_CBLFILENAME ; 
	   	else if(localName.equals(xmlCBLLINENUMBERTag))
		 	currentActivity = READING_CBLLINENUMBER ;		 
	   	else if(localName.equals(xmlCBLCOLUMNNUMBERTag))
		 	currentActivity = READING_CBLCOLUMNNUMBER ; 
	   	else if(localName.equals(xmlCBLMSGIDTag))	
		 	currentActivity = READING_CBLMSGID ;
		
		else if(localName.equals(xmlCBLMSGTXTTag))	
		 	currentActivity = READING_CBLMSGTXT ;	
			
	}
	
	
	
	
   //  Character Handler that stores the contents extracted from XML of various elements to appropriate containers
   public void characters(char[] ch, int start, int length)
   {
   	// SAX may split one element's text across several calls, so each call adds to a buffer and the
   	// end tag takes the total.
   	String value = new String(ch, start, length);
   	char ch1 = ch[start];
   	boolean skip = false;

   	// A single space or line-break character is dropped so that whitespace between tags does not
   	// get into the buffers; longer whitespace runs are kept.
   	if(length < 1)
   		skip = true;
   	
   	if(length == 1)
   	{
   		if(Character.isSpaceChar(ch1))
   			skip = true;
   		if(ch1 == '\n')
   			skip = true;
   		if(ch1 == '\r')
   			skip = true;
   	}	
   		
	if (skip == false) 
	{
		// A FILENAME is added both to the file-name list and to the resource list.
		if(currentActivity == READING_FILENAME)
   		{
   			plimessageFileNameBuffer = plimessageFileNameBuffer + value;
			plimessageResourceBuffer = plimessageResourceBuffer + value;
   		}
   		if(currentActivity == READING_MSGNUMBER)
   		{
   			plimessageNumberBuffer = plimessageNumberBuffer + value;
   		}
   		if(currentActivity == READING_MSGLINE)
   		{
   			plimessageLineBuffer = plimessageLineBuffer + value;
   		}
   		if(currentActivity == READING_MSGFILE)
   		{
   			plimessageFileBuffer = plimessageFileBuffer + value;
   		}
   			if(currentActivity == READING_MSGTEXT)
   	{
   			plimessageTextBuffer = plimessageTextBuffer + value;
   	}
   		
   		if(currentActivity == READING_CBLRESOURCE)
   		{
   			messageResourceBuffer = messageResourceBuffer + value;
   		}
   		if(currentActivity == READING_CBLFILENAME)
   		{
   			messageFileBuffer = messageFileBuffer + value;
   		}
   		if(currentActivity == READING_CBLLINENUMBER)
   		{
   			messageLineBuffer = messageLineBuffer + value;
   		}
   			if(currentActivity == READING_CBLCOLUMNNUMBER)
   	{
   			messageColumnBuffer = messageColumnBuffer + value;
   	}
   		if(currentActivity == READING_CBLMSGID)
   			{
   				messageNumberBuffer = messageNumberBuffer + value;
   			}
		if(currentActivity == READING_CBLMSGTXT)
   			{
   				messageTextBuffer = messageTextBuffer + value;
   			}
	}
   } 
   
   	// text contents for COBOL messages
   	String messageResourceBuffer, messageNumberBuffer, messageLineBuffer, messageFileBuffer, messageColumnBuffer, messageTextBuffer;
	// text contents for PL/I messages
    String plimessageResourceBuffer, plimessageNumberBuffer, plimessageLineBuffer, plimessageFileBuffer, plimessageFileNameBuffer,
		plimessageColumnBuffer, plimessageTextBuffer;
   
   // End Element tag handler that stores text contents to respective vectors    
   public void endElement(String uri, String qName, String localName)
   {
   	// Several checks below can match one end tag; afterwards currentActivity is set to
   	// READING_NOTHING, so text after a closing tag is ignored.
   	String tempstr = "Not Important";
	if(localName.equals(xmlMESSAGETag))
	{
		/* set default Line and column if missing for PL/I.  Also default to the filenameVector for the message file if no
		 * file is assigned.
		 */
			if(visitedMSGLINE == false)
			{
				// A PL/I message with no MSGLINE gets line 1 and column 2, so the line and column
				// vectors stay the same length as the others.
				int TempInt;
				TempInt=1;
	 		Integer lineNumberIntObject;
	 		this.cmpMsgLineVector.addElement( lineNumberIntObject=new Integer(TempInt));
	 		TempInt=2;
	 		Integer columnNumberIntObject;
	 		this.cmpMsgColumnVector.addElement( columnNumberIntObject=new Integer(TempInt));
			}
			
			if(visitedMSGFILE == false)
			{
				// A message with no MSGFILE uses the first file in the table, at index 1, or an
				// empty name when no FILEREFERENCETABLE with a FILENAME came beforehand.
				if(x1FileNameVector != null && x1FileNameVector.size() > 1)
					this.cmpMsgFileVector.addElement(x1FileNameVector.elementAt(1));
				else
					this.cmpMsgFileVector.addElement("");
			}
			visitedMSGFILE = false;
			visitedMSGLINE = false;
	}
	if(localName.equals(xmlFILENAMETag))
	{
		//  Add the appendFileName vector
		this.x1FileNameVector.addElement(plimessageFileNameBuffer);
		// Also add the filename to this for xml with several files added together.
		this.cmpMsgResourceVector.addElement(plimessageResourceBuffer);
		plimessageFileNameBuffer ="";
		plimessageResourceBuffer="";
	}
	if(localName.equals(xmlMSGNUMBERTag))
	{
		this.cmpMsgNumberVector.addElement(plimessageNumberBuffer);
		plimessageNumberBuffer ="";
	}
	if(localName.equals(xmlMSGLINETag))
	{
		// The PL/I number is not trimmed here, unlike the COBOL fields.
		int     TempInt = strToInt(plimessageLineBuffer);
		Integer lineNumberIntObject;
		this.cmpMsgLineVector.addElement( lineNumberIntObject=new Integer(TempInt));
		//  need to fake a column number offset for PLI.
		TempInt=2;
		Integer columnNumberIntObject;
		this.cmpMsgColumnVector.addElement( columnNumberIntObject=new Integer(TempInt));		
		visitedMSGLINE = true;
		plimessageLineBuffer ="";
	}
	if(localName.equals(xmlMSGFILETag))
	{
		int     TempInt = strToInt(plimessageFileBuffer);
		// The MSGFILE text is a 1-based position in x1FileNameVector; for example "2" gives the
		// second FILENAME read.
		this.cmpMsgFileVector.addElement(x1FileNameVector.elementAt(TempInt));
		visitedMSGFILE = true;
		plimessageFileBuffer ="";
	}
	if(localName.equals(xmlMSGTEXTTag))
	{
		this.cmpMsgTextVector.addElement(plimessageTextBuffer);
		plimessageTextBuffer ="";
	}	
	if(localName.equals(xmlCBLRESOURCETag))
	{
		// COBOL values are trimmed before they are stored, unlike the PL/I buffers.
		this.cmpMsgResourceVector.addElement(messageResourceBuffer.trim());
		messageResourceBuffer ="";
	}
	if(localName.equals(xmlCBLMSGIDTag))
	{
		this.cmpMsgNumberVector.addElement(messageNumberBuffer.trim());
		messageNumberBuffer ="";
	}
	if(localName.equals(xmlCBLFILENAMETag))
	{
		this.cmpMsgFileVector.addElement(messageFileBuffer.trim());
		messageFileBuffer ="";
	}
	if(localName.equals(xmlCBLLINENUMBERTag))
	{
		int     TempInt = strToInt(messageLineBuffer.trim());
		Integer lineNumberIntObject;
		this.cmpMsgLineVector.addElement( lineNumberIntObject=new Integer(TempInt));
		messageLineBuffer ="";
	}
	if(localName.equals(xmlCBLCOLUMNNUMBERTag))
	{
		int     TempInt = strToInt(messageColumnBuffer.trim());
		Integer columnNumberIntObject;
		this.cmpMsgColumnVector.addElement( columnNumberIntObject=new Integer(TempInt));
		messageColumnBuffer ="";
	}
	if(localName.equals(xmlCBLMSGTXTTag))
	{
		this.cmpMsgTextVector.addElement(messageTextBuffer.trim());
		messageTextBuffer ="";
	}	
  	currentActivity = READING_NOTHING ;
  	
   } 
   

   
   
   /**
    * Reads every parsed entry back by index; if the vectors differ in length this throws.
    */
   public void endDocument()
   {
	for ( int vi = 0; vi < this.cmpMsgResourceVector.size(); vi++ )
		{			
			String xResource   = (String) this.cmpMsgResourceVector.elementAt(vi);

		}


	for ( int vi = 0; vi < this.cmpMsgTextVector.size(); vi++ )
		{			
			String xMsgNumber  = (String)  this.cmpMsgNumberVector.elementAt(vi);
			int    xMsgLine    = ((Integer)this.cmpMsgLineVector.elementAt(vi)).intValue();
			int    xMsgColumn  = ((Integer)this.cmpMsgColumnVector.elementAt(vi)).intValue();
			String xMsgFile    = (String)  this.cmpMsgFileVector.elementAt(vi);
			String xMsgText    = (String)  this.cmpMsgTextVector.elementAt(vi);
		}
   }
   
   // Routine to convert a Long String into an (int) value.
   public int strToInt(String passedString)
   {
   	// Adds digits from the right, giving each one the place value 10^k, so "123" gives 3 + 20 +
   	// 100 = 123.
   	int  xnum  = 0;
   	int  xaccum = 0;
   	int  xplaces = 1;
   	StringBuffer  revStrNumberBuff = new StringBuffer(passedString);   	
   	String         revStrNumber = new String(revStrNumberBuff.reverse());
 
 		for (int j=0; j<revStrNumber.length(); j++)
		{
			Character NumberChar = new Character(revStrNumber.charAt(j));		
			 // Character.digit returns -1 for a character that is not a digit, so a sign or a
			 // space takes one place value away instead of stopping, and "-5" gives 5 - 10 = -5
			 // only by chance; a long input overflows int without any error.
			 xnum = Character.digit(NumberChar.charValue(),10);
			 xnum = xnum * xplaces;
			xaccum += xnum;
			xplaces = xplaces * 10;
		}
		
		
	return xaccum;
   	
   }
				
				


}
