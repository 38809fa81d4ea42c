// Stand-in for OpenJUMP 1.x's com.vividsolutions.jump.io.DriverProperties (not served by any registry).
package com.vividsolutions.jump.io;

import java.util.Properties;

/**
 * Properties that tell a reader what to read.
 */
public class DriverProperties extends Properties {

	/**
	 * @param defaultValue the file to read, kept under the key "DefaultValue"
	 */
	public DriverProperties(String defaultValue) {
		setProperty("DefaultValue", defaultValue);
	}
}
