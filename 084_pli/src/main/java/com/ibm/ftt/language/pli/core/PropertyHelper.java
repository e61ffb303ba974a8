package com.ibm.ftt.language.pli.core;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

import org.eclipse.core.resources.IFile;

/**
 * Helper methods for Property Group support
 */
public class PropertyHelper {

	/**
	 * Transfers property group from source to target file
	 * @param source
	 * @param target
	 */
	public static void transferProperties(IFile source, IFile target) {

		// Nothing is transferred when property groups are unsupported for the source; the target
		// is left untouched in that case.
		if( PropertyGroupUtilities.arePropertyGroupsSupported(source) ) { 
			
			// copy Property Group
			PBSystemIFileProperties sourceProps = new PBSystemIFileProperties(source);
			// The remote edit object is fetched first because its property group takes precedence
			// over the one on the source file itself.
			Object srcEditObject = sourceProps.getRemoteEditObject();
			IPropertyGroup propertyGroup = null;
			
			// if there is an associated edit object, use its property group
			if( srcEditObject != null ) 
				propertyGroup = PropertyGroupUtilities.getPropertyGroup(srcEditObject);
			// else use the source file property group
			else 
				propertyGroup = PropertyGroupUtilities.getPropertyGroup(source);
			
			// With no property group on the source, the target keeps whatever it already has.
			if(propertyGroup != null) {
				
				// check if there is an edit object already associated with target
				PBSystemIFileProperties targetProps = new PBSystemIFileProperties(target);
				// An edit object already on the target wins over the source's, so the group is set
				// on it and the source edit object is not shared.
				Object tgtEditObject = targetProps.getRemoteEditObject();
				
				// if there is an edit object, set the source file property group...
				if( tgtEditObject != null ) 
					PropertyGroupUtilities.setPropertyGroup(tgtEditObject,propertyGroup);
				// ...otherwise if the source had an edit object and target can have one
				else if( srcEditObject != null ) {
					//	then associate an edit object with target so that remotes will be handled correctly
					tgtEditObject = srcEditObject;
					// Source and target end up holding the same edit object, so a later group
					// change made through either file reaches both.
					targetProps.setRemoteEditObject(tgtEditObject);
					// then associate the source file property group with the target edit object
					PropertyGroupUtilities.setPropertyGroup(tgtEditObject,propertyGroup);
				}
				// ...otherwise just use IFile which will not work for remotes
				else
					PropertyGroupUtilities.setPropertyGroup(target,propertyGroup);
			}
			
		}
		
	}
	
}
