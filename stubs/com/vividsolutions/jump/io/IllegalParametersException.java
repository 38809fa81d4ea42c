// Stand-in for OpenJUMP 1.x's com.vividsolutions.jump.io.IllegalParametersException (not served by any registry).
package com.vividsolutions.jump.io;

/**
 * Thrown when the DriverProperties do not name what to read.
 */
public class IllegalParametersException extends Exception {

	public IllegalParametersException(String message) {
		super(message);
	}
}
