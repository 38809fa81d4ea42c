// Stand-in for Gurobi's GRBException (package gurobi as FlowAlgorithmLP imports it).
package gurobi;

/**
 * Thrown when the stand-in solver cannot do what is asked, e.g. write a model file.
 */
public class GRBException extends Exception {
	private static final long serialVersionUID = 1L;

	public GRBException(String message) {
		super(message);
	}
}
