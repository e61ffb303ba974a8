package com.ibm.ftt.dataeditor.model.displayline.record;

import com.ibm.ftt.dataeditor.model.fieldgroup.Field;

import java.util.Comparator;

/**
 * Compares Fields to put them in display order
 *
 */

public class DisplayOrderComparator implements Comparator<Field>
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  
 /**
  * Compare two fields and return lower or higher depending on their display order
  */

 public int compare(Field a, Field b) 
 {
   // Both arguments are declared as Field, so this check fails only when one of them is null, and
   // that case gives 0.
   if( a instanceof Field && b instanceof Field)
   {
     int displayOrderA = ( (Field) a).getDisplayOrder();
     int displayOrderB = ( (Field) b).getDisplayOrder();
     
     // Equal display orders give -1, never 0, so this comparator does not report equal fields as
     // equal and breaks the symmetry the Comparator contract requires.
     if( displayOrderA <= displayOrderB)
       return -1;
     
     return 1;
   }
   // a or b is not a field
   return 0;
 }

}
