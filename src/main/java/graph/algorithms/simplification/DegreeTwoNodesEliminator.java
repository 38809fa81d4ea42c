/*
 * Declares a class with no fields or methods, so it holds no state.
 */
package graph.algorithms.simplification;

public class DegreeTwoNodesEliminator {

}
