/*
 * Declares how XML is turned into a W3C DOM Document, either from a byte stream or from a string
 * holding the markup itself. Implementations may throw any checked exception when parsing fails.
 */
package com.ibm.pb.mcm;

import java.io.InputStream;

import org.w3c.dom.Document;

public interface DOMParserWrapper
  {
    public static final String COPY_RIGHT=
                     "  Licensed Materials - Property of Examplesoft,"
                    +" 5724-B67, (C) Copyright Examplesoft Corp."
                    +" 2000-2001, 2002"
                    +" All rights reserved."
                    +"  US Government Users Restricted Rights - Use, duplication"
                    +" or disclosure restricted by GSA ADP Schedule Contract"
                    +" with Examplesoft Corp.";

    public Document parse(InputStream xml) throws Exception;
    
    public Document parse(String xml)throws Exception;
    
  }
