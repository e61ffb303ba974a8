/*
 * Contract for objects that build record layouts from raw data together with the top-level
 * templated data. Implementations report afterwards whether they met a data type they could not
 * handle.
 */
package com.ibm.ftt.dataeditor.model.displayline.record;

import com.ibm.ftt.dataeditor.model.TemplattedData;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;

import java.util.ArrayList;

/**
 * Defined for objects that are potentially responsible for building record layouts from remote
 * nested templatted data
 */

public interface IRecordLayoutBuilder {
 public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  
 /**
  * May return several layouts for one data buffer; parse, conversion and model failures are thrown
  * as checked exceptions.
  */
 public ArrayList<RecordLayout> buildLayouts(byte[] data, TemplattedData topLevel) throws DEParseException, ModelException, ConversionException;

 /**
  * Read after buildLayouts to learn whether an unsupported data type was found during the build.
  */
 public boolean unsupportedDatatypeFound();
}
