package DCEL;

/**
 * Exception, that is thrown for Assertion-Errors.
 * 
 */
class AssertionException extends RuntimeException {

	/**
	 * Auto-generated serial number
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param message	the error-message
	 */
	public AssertionException(String message){
		// Being unchecked, it can be thrown without a throws clause.
		super(message);
	}
}
