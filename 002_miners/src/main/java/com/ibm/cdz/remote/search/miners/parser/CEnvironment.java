/*
 * Parses the include and macro settings. Index 0 holds comma-separated system include paths, index
 * 1 user include paths, and the optional index 2 comma-separated NAME or NAME=VALUE symbols.
 * Example: "A=1,B" maps A to 1 and B to "". The getters return the stored arrays and map directly.
 */
package com.ibm.cdz.remote.search.miners.parser;

import java.util.HashMap;
import java.util.Map;

public class CEnvironment
{
	private String[] _sysIncPaths;
	private String[] _userIncPaths;
	private Map _symbols;

	public CEnvironment(String[] properties)
	{
		_sysIncPaths = properties[0].split(",");

		_userIncPaths = properties[1].split(",");

		_symbols = new HashMap();
		if (properties.length > 2)
		{
			String symbolStr[] = properties[2].split(",");
			for (int j = 0; j < symbolStr.length; j++)
			{
				String s = symbolStr[j];
				if (s != null)
				{
					// With more than one "=", only the first two pieces count: "A=1=2" maps A to
					// 1.
					String[] symbol = s.split("=");
					if (symbol.length == 1)
					{
						_symbols.put(symbol[0], "");
					} else
					{
						_symbols.put(symbol[0], symbol[1]);
					}
					System.out.println(symbol[0] + "=" + _symbols.get(symbol[0]));
				}
			}
		}
	}

	public String[] getSystemIncludePaths()
	{
		return _sysIncPaths;
	}

	public String[] getUserIncludePaths()
	{
		return _userIncPaths;
	}

	public Map getSymbols()
	{
		return _symbols;
	}
}
