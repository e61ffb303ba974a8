// Stand-in for the DStore data model element (org.eclipse.dstore.core.model.DataElement), which is not part of
// Eclipse 4.26. Only the type is used so far (as a parameter type of the bidi handler's flag and conversion
// argument methods); members are added as callers need them.
package org.eclipse.dstore.core.model;

public class DataElement {
}
