/*
 * Copies the property group of one file onto another. For each side it prefers the remote edit
 * object from PBSystemIFileProperties and falls back to the IFile itself when that object is null,
 * so source and target may be resolved in different ways.
 */
package com.ibm.ftt.language.pli.core;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

import org.eclipse.core.resources.IFile;

public class PropertyHelper 
{
	/**
	 * Transfer property group from source to target file
	 */
	public static void transferProperties(IFile source, IFile target)
	{
		// Nothing is copied when the source does not support property groups, and the target is
		// not checked at all.
		if (PropertyGroupUtilities.arePropertyGroupsSupported(source))
		{
			PBSystemIFileProperties sourceProps = new PBSystemIFileProperties(source);
			Object srcEditObject = sourceProps.getRemoteEditObject();

			IPropertyGroup propertyGroup = null;
			if (srcEditObject != null)
			{
				propertyGroup = PropertyGroupUtilities.getPropertyGroup(srcEditObject);
			}
			else
			{
				propertyGroup = PropertyGroupUtilities.getPropertyGroup(source);
			}

			// A null group means the source has nothing to copy, so the target is left unchanged.
			if (propertyGroup != null)
			{
				PBSystemIFileProperties targetProps = new PBSystemIFileProperties(target);
				Object tgtEditObject = targetProps.getRemoteEditObject();
				if (tgtEditObject != null)
				{
					PropertyGroupUtilities.setPropertyGroup(tgtEditObject, propertyGroup);
				}
				else
				{
					PropertyGroupUtilities.setPropertyGroup(target, propertyGroup);
				}
			}
		}
	}
}
