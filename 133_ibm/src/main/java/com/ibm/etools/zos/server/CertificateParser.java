package com.ibm.etools.zos.server;

/**
 * Reads the host id mapping extension of a certificate (RFC 4043 style): the extension value is an
 * OCTET STRING holding a SEQUENCE of entries, each a SEQUENCE of the host name and the user id as
 * character strings (any DER string type). getHostId steps to the next entry and returns its host;
 * getUserId then returns that entry's user.
 */
public class CertificateParser
{
	private final byte[] _data;
	private int _pos;
	private int _end;
	private String _userId;

	public CertificateParser(byte[] extensionValue)
	{
		_data = extensionValue;
		_pos = 0;
		_end = extensionValue.length;
		// unwrap the OCTET STRING and the outer SEQUENCE
		if (_pos < _end && _data[_pos] == 0x04)
			enter();
		if (_pos < _end && _data[_pos] == 0x30)
			enter();
	}

	/** Moves into the element at the position; its contents end at the returned index. */
	private int enter()
	{
		_pos++;
		// DER length: a byte below 0x80 is the length itself, while 0x81 or 0x82 means one or two
		// length bytes follow. For example, 82 01 2C gives 300.
		int length = _data[_pos++] & 0xff;
		if (length > 0x80)
		{
			int bytes = length - 0x80;
			length = 0;
			for (int i = 0; i < bytes; i++)
				length = (length << 8) | (_data[_pos++] & 0xff);
		}
		// The index is absolute in _data, so callers compare it with _pos directly.
		return _pos + length;
	}

	private String readString()
	{
		int end = enter();
		// Every string type is decoded as UTF-8, which reads ASCII names correctly.
		String value = new String(_data, _pos, end - _pos, java.nio.charset.StandardCharsets.UTF_8);
		_pos = end;
		return value;
	}

	/** The host of the next entry; null when there is none. */
	public String getHostId()
	{
		try
		{
			while (_pos < _end)
			{
				// Elements other than a SEQUENCE are skipped whole.
				if (_data[_pos] != 0x30)
				{
					_pos = enter();
					continue;
				}
				int entryEnd = enter();
				String host = readString();
				// An entry that holds only a host leaves the user null.
				_userId = _pos < entryEnd ? readString() : null;
				_pos = entryEnd;
				return host;
			}
		}
		catch (RuntimeException e)
		{
			// a malformed extension ends the entries
			_pos = _end;
		}
		_userId = null;
		return null;
	}

	/** The user of the entry that getHostId returned last. */
	public String getUserId()
	{
		return _userId;
	}
}
