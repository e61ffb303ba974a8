/*
 * Reads the encoding XML file with SAX into two lists, one of HostEncoding and one of
 * LocalEncoding objects. Start and end tags of the host-encoding and local-encoding containers
 * toggle two flags. Each encoding element inside a container becomes an object in the list that
 * the open flag selects, with its attributes copied onto it. parse returns both lists with the
 * host list first, which is the order CodepageUtil reads them in.
 */
package com.ibm.ftt.core.utils;

import com.ibm.ftt.core.impl.utils.Encoding;

import java.io.IOException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Parser of the encoding.xml file, which contains data on the host and
 * local codepages.
 *
 */
public class EncodingParser extends DefaultHandler
{
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2006 All rights reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with IBM Corp.";

    private static final String XML_HOST_ENCODING      = "host-encoding";
    private static final String XML_LOCAL_ENCODING     = "local-encoding";
    private static final String XML_ENCODING           = "encoding";
    private static final String XML_NAME_ATTRIBUTE     = "name";
    private static final String XML_DBCS_ATTRIBUTE     = "dbcs";
    private static final String XML_EBCDIC_ATTRIBUTE   = "ebcdic";
    private static final String XML_SINCE_ATTRIBUTE    = "since";
    private static final String XML_YES_VALUE          = "yes";
    private static final String XML_NO_VALUE           = "no";
    private static final String XML_FILE_ENCODING_ATTRIBUTE   = "file_encoding";
    private static final String XML_AVAILABLE_FOR_ATTRIBUTE   = "available_for";

    private XMLReader xr;
    /**
     * The lists and flags live across calls, so a second parse on the same parser appends to the
     * lists it returned before.
     */
    private List hostEncodings = new LinkedList();
    private List localEncodings = new LinkedList();
    private boolean isHostEncoding = false;
    private boolean isLocalEncoding = false;

    public EncodingParser() throws SAXException
    {
        // XMLReaderFactory picks the SAX implementation from the runtime's configuration; if none
        // can be created, the SAXException propagates out of the constructor.
        xr = XMLReaderFactory.createXMLReader();
        try
        {
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXException e)
        {
            // the reader does not support these features; keep its defaults
        }
        xr.setContentHandler(this);
        // As a DefaultHandler, this object ignores warnings and recoverable errors, while fatal
        // errors are thrown out of parse.
        xr.setErrorHandler(this);
    }

    public List parse(URL fileURL) throws SAXException, IOException
    {
        xr.parse(new InputSource(fileURL.openStream()));
        
        // Position 0 holds the host list and position 1 the local list.
        List results = new LinkedList();
        results.add(hostEncodings);
        results.add(localEncodings);
        
        return results;
    }
    
    @Override
    public void startElement(String uri, 
                             String name, 
                             String qName, 
                             Attributes atts) throws SAXException
    {
        // The SAX local name is compared without regard to case, so HOST-ENCODING matches too.
        if (name.equalsIgnoreCase(XML_HOST_ENCODING))
        {
            isHostEncoding = true;
        }
        else if (name.equalsIgnoreCase(XML_LOCAL_ENCODING))
        {
            isLocalEncoding = true;
        }
        else if (name.equalsIgnoreCase(XML_ENCODING))
        {
            Encoding encoding = null;
            int index = 0;
            
            // When both containers are open, the host one wins because it is tested first.
            if (isHostEncoding)
            {
                encoding = new HostEncoding();
                hostEncodings.add(encoding);
                
                // Only the value yes, in any case, sets dbcs; any other value leaves the default
                // of false.
                if ((index = atts.getIndex(XML_DBCS_ATTRIBUTE)) != -1)
                {
                    String dbcsStr = atts.getValue(index);
                    if (dbcsStr.equalsIgnoreCase(XML_YES_VALUE))
                    	((HostEncoding)encoding).setDbcs(true);
                }

                // EBCDIC is the default, so only the value no changes it.
                if ((index = atts.getIndex(XML_EBCDIC_ATTRIBUTE)) != -1)
                {
                    String ebcdicStr = atts.getValue(index);
                    if (ebcdicStr.equalsIgnoreCase(XML_NO_VALUE))
                    	((HostEncoding)encoding).setEbcdic(false);
                }

                // The since text is stored unchecked; CodepageUtil later compares it against a
                // requested host version.
                if ((index = atts.getIndex(XML_SINCE_ATTRIBUTE)) != -1)
                {
                    String sinceStr = atts.getValue(index);
                    ((HostEncoding)encoding).setSince(sinceStr);
                }
            }
            else if (isLocalEncoding)
            {
                encoding = new LocalEncoding();
                localEncodings.add(encoding);

                if ((index = atts.getIndex(XML_FILE_ENCODING_ATTRIBUTE)) != -1)
                {
                    String fileEncodingStr = atts.getValue(index);
                    ((LocalEncoding)encoding).setFileEncoding(fileEncodingStr);
                }

                if ((index = atts.getIndex(XML_AVAILABLE_FOR_ATTRIBUTE)) != -1)
                {
                    String availableForStr = atts.getValue(index);
                    ((LocalEncoding)encoding).setAvailableFor(availableForStr);
                }
            }
            
            // The name is set last, after the kind-specific attributes, and applies to both kinds
            // of entry.
            if ((index = atts.getIndex(XML_NAME_ATTRIBUTE)) != -1)
            {
                String nameStr = atts.getValue(index);
                encoding.setName(nameStr);
            }
        }
    }
    
    @Override
    public void endElement(String uri, String name, String qName) 
    throws SAXException
    {
        // Closing a container clears its flag, so encoding elements after it no longer join that
        // list.
        if (name.equalsIgnoreCase(XML_HOST_ENCODING))
        {
            isHostEncoding = false;
        }
        else if (name.equalsIgnoreCase(XML_LOCAL_ENCODING))
        {
        	isLocalEncoding = false;
        }
    }
}
