package com.ibm.ftt.zdt.integration.model;

import java.util.ArrayList;
import java.util.List;

/** The images the REST server offers. */
public class ApplicationImageContainer {

	private final List<ApplicationImage> _images = new ArrayList<ApplicationImage>();

	public void add(ApplicationImage image) {
		_images.add(image);
	}

	public int getSize() {
		return _images.size();
	}

	public ApplicationImage get(int index) {
		return _images.get(index);
	}

	/**
	 * The live list, not a copy: changes made through it change the container.
	 */
	public List<ApplicationImage> getApplicationImages() {
		return _images;
	}

	public void clear() {
		_images.clear();
	}
}
