/*
 * Adds a public setter to Property so that a property's value can be replaced after construction
 * by writing the inherited value field directly.
 */
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.util.Property;

public class SetValueProperty extends Property {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2008. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public SetValueProperty(ICategoryInstance instance, String propertyId, String value) {		
		super(instance, propertyId, value);
	}

	public void setValue(String anyValue)
	{
		// The value is stored without any check, so null or any string is accepted.
		super.value = anyValue;
	}

}
