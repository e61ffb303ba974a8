/*
 * Adapts a Xerces DOM parser to DOMParserWrapper and acts as its own SAX error handler. Each parse
 * call feeds a stream or URI to the one Xerces instance and returns the Document it built. Errors
 * and warnings are printed to standard error with a file:line:column prefix and parsing goes on;
 * fatal errors are printed and rethrown, so parse throws the SAXParseException that
 * ConnectionsModel.load catches.
 */
package com.ibm.pb.mcm;

import java.io.InputStream;

import org.apache.xerces.parsers.AbstractDOMParser;

public class DOMParser
    implements DOMParserWrapper, org.xml.sax.ErrorHandler {
   private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2000-2001, 2002 All rights reserved.  " +
                                           "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
                                           "Contract with IBM Corp.";

   org.apache.xerces.parsers.DOMParser parser;

   public DOMParser() {
      parser = new org.apache.xerces.parsers.DOMParser();
      parser.setErrorHandler( this );
   }

   public void error( org.xml.sax.SAXParseException ex ) {
      System.err.println("[Error] "+getLocationString(ex)+": "+ex.getMessage());
   }

   public void fatalError( org.xml.sax.SAXParseException ex ) throws org.xml.sax.SAXException {
      System.err.println("[Fatal Error] "+getLocationString(ex)+": "+ex.getMessage());
      throw ex;
   }

   private String getLocationString(org.xml.sax.SAXParseException ex) {
      StringBuffer location = new StringBuffer();

      String systemId = ex.getSystemId();
      if (systemId != null) {
         int index = systemId.lastIndexOf('/');
         if (index != -1)
         systemId = systemId.substring(index + 1);
         location.append(systemId);
      }
      location.append(':');
      location.append(ex.getLineNumber());
      location.append(':');
      location.append(ex.getColumnNumber());

      return location.toString();
   }

   public org.w3c.dom.Document parse( InputStream is ) throws Exception {
      parser.parse( new org.xml.sax.InputSource(is) );
      // getDocument holds the tree from the latest parse, so each call replaces the previous
      // result.
      return ((AbstractDOMParser)parser).getDocument();
   }

   public org.w3c.dom.Document parse( String uri ) throws Exception {
      parser.parse( uri );
      return ((AbstractDOMParser)parser).getDocument();
   }

   public void warning( org.xml.sax.SAXParseException ex ) {
      System.err.println("[Warning] "+getLocationString(ex)+": "+ex.getMessage());
   }
}
