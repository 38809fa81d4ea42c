// Stand-in for Gurobi's GRBEnv (package gurobi as FlowAlgorithmLP imports it); the stand-in solver needs
// no environment and no licence.
package gurobi;

/**
 * Environment that models are created in. It holds nothing.
 */
public class GRBEnv {
}
