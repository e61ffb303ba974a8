package com.ibm.ftt.resource.utils.validators;

import com.ibm.etools.systems.core.messages.IndicatorException;
import com.ibm.etools.systems.core.messages.SystemMessage;
import com.ibm.etools.systems.filters.SystemFilter;
import com.ibm.etools.systems.subsystems.SubSystem;
import com.ibm.ftt.resource.utils.ResourceUtilsResources;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;

import java.util.Vector;

/**
 * A data set name validator that, after the syntax check, also requires the
 * high-level qualifier of the name to match one of the filter strings of the
 * system's file subsystem.
 * 
 *  
 */

public class ValidatorMvsDataSetNameAndHlq extends ValidatorMvsDataSetName
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The system
	 */
	protected IOSImage fSystem;
	protected SystemMessage msg_Hlq_Invalid;
	
	public ValidatorMvsDataSetNameAndHlq()
	{
		setupMessage();
	}
	protected void setupMessage()
	{

		String component ="";
		String subcomponent = "";

		char indicator = 'E';
		String message = ResourceUtilsResources.ValidatorMvsDataSetName_hlq_invalid;

		String explanation = "";
		try
		{
			// If construction fails, msg_Hlq_Invalid stays null and a qualifier mismatch returns
			// null, the same as success.
			msg_Hlq_Invalid = new SystemMessage(component,subcomponent,"",indicator,message,explanation);
		}
		catch (IndicatorException e)
		{
			e.printStackTrace();
		}
		
	}
	/**
	 * Constructor taking in list of existing names and the system
	 */
	public ValidatorMvsDataSetNameAndHlq(String codeVariants, Vector existingNameList, IOSImage system)
	{
		super(codeVariants, existingNameList);
		fSystem = system;
		setupMessage();
	}

	/**
	 * Constructor taking in list of existing names
	 */
	public ValidatorMvsDataSetNameAndHlq(String[] existingNameList)
	{
		super(existingNameList);
		setupMessage();
	}

	/**
	 * Overrides the parent method but still calls the parents method
	 */
	@Override
	public SystemMessage isSyntaxOk(String newText)
	{
		// The parent's result takes precedence, so the qualifier check runs only for names that
		// pass syntax.
		SystemMessage msg = super.isSyntaxOk(newText); // did we pass syntax?
		if (msg != null)
		{
			return msg;
		}
		else
		{
			// check if there is a hlq match
			if (validateHlq(fSystem, newText))
				return msg;
			else
			{
				msg = msg_Hlq_Invalid;
				return msg;
			}
		}
	}

	/**
	 * Look through the filter strings of the system to check the matching hlq
	 * 
	 * @return true if hlq exists
	 */
	protected boolean validateHlq(IOSImage system, String name)
	{
		// Qualifiers are compared without regard to case, so a name with qualifier abc matches a
		// filter string with qualifier ABC.
		String hlq = PBResourceMvsUtils.hlq(name);
		SubSystem ss = PBResourceMvsUtils.getFileSubSystem(system);
		SystemFilter[] filters = PBResourceMvsUtils.getFilters(ss);
		// Any single matching filter string is enough, and no filters at all means every name
		// fails this check.
		for (int i=0; i<filters.length;i++)
		{
			String[] filterStrings = filters[i].getFilterStrings();
			for (int j=0; j<filterStrings.length; j++)
			{
				String filterHlq = PBResourceMvsUtils.hlq(filterStrings[j]);
				// Throws NullPointerException if the name yields no qualifier, though a null
				// filterHlq just fails to match.
				if (hlq.equalsIgnoreCase(filterHlq))
				{
					return true;
				}
			}
		}
		
		return false;
	}
}
