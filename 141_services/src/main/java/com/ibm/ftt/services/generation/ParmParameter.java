package com.ibm.ftt.services.generation;

/**
 * Creates a PARM parameter out of the data provided.
 */
public final class ParmParameter
{
	private static final String PARM_END = "'";
	/**
	 * Starts a JCL continuation line; its length, excluding the line separator, becomes the new
	 * column count.
	 */
	private static final String PARM_CONTINUE = System.lineSeparator() + "//             ";

	/**
	 * Private constructor
	 */
	private ParmParameter()
	{
		throw new IllegalStateException("Do not create instances.");
	}
	
	/**
	 * Creates a PARM parameter out of the data provided.
	 * 
	 * @param stepName The step name
	 * @param options The parameters for the given step
	 * @param uppercase Whether the options should be changed to uppercase
	 * @return The JCL PARM statement
	 */
	public static String createParmParameter(String stepName, String options, boolean uppercase)
	{
		// The options are appended after the opening quote of "// PARM.step='".
		StringBuilder parm = new StringBuilder(getParmStart(stepName));
		int column = parm.length();
		
		// A null options string throws here; an empty one yields just the quoted start and end.
		for (char option : options.toCharArray())
		{
			// Wraps once the column reaches 71; without its separator PARM_CONTINUE
			// counts 15, so a continued line takes 56 characters.
			if (continuation(column))
			{
				parm.append(PARM_CONTINUE);
				column = PARM_CONTINUE.length() - System.lineSeparator().length();					
			}
			parm.append(option);
			column++;
		}
		
		// Keeps the closing quote from landing past column 71 when the options end exactly at the
		// limit.
		if (continuation(column))
		{			
			parm.append(PARM_CONTINUE);
		}
		parm.append(PARM_END);
		
		// Uppercasing covers the whole statement, step name included.
		return uppercase ? parm.toString().toUpperCase() : parm.toString();
	}
	
	/**
	 * Whether a continuation is needed at the given column.
	 * 
	 * @param column the column of the last character added
	 * @return <b>true</b> if a continuation is needed, otherwise <b>false</b>
	 */
	private static boolean continuation(int column)
	{
		if (column == 71)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the start of the PARM statement.
	 * @param stepName the stepName
	 * 
	 * @return The start of the PARM statement
	 */
	private static String getParmStart(String stepName)
	{
		return "// PARM." + stepName + "=" + PARM_END;
	}
}
