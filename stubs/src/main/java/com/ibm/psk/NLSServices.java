// Stand-in for the outside com.ibm.psk message services: a catalogue is the resource bundle of that name.
package com.ibm.psk;

public class NLSServices {
	public static MessageCatalogue getMessageCatalogue(String name) {
		return new MessageCatalogue(name);
	}
}
