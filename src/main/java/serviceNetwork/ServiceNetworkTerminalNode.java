/*
 * Empty abstract marker that sets terminal node data apart from junctions.
 */
package serviceNetwork;

public abstract class ServiceNetworkTerminalNode extends ServiceNetworkNode {

}
