/*
 * Builds a ServiceNetwork from the streets, the green areas as supply and the populated areas as
 * demand. It checks the supply and demand nodes and the arcs that join them to the street
 * junctions.
 */
package serviceNetwork;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ServiceNetworkTest {

	@Test
	void joinsJunctionsInsideThePolygonsToSupplyAndDemandNodes() {
		ServiceNetwork sn = ServiceNetwork.importFromShapefile("testdata/niederholtorf_streets.shp", "fclass",
				"testdata/niederholtorf_green.shp", "Shape_Area", "testdata/niederholtorf_allareas.shp", "Pop_tot");
		assertEquals(3, sn.getSupplyNodes().size());
		// With the 10 junctions, these 3 supply and 4 demand nodes make the 17 nodes checked
		// below.
		assertEquals(4, sn.getDemandNodes().size());
		// 10 junctions, 13 two-way segments, 3 junctions inside green areas, 5 inside demand areas
		assertEquals(17, sn.getGraph().n());
		// There are 26 street arcs, 3 arcs out of supply nodes and 5 arcs into demand nodes, 34 in
		// all.
		assertEquals(26 + 3 + 5, sn.getGraph().m());
		assertEquals(3, sn.getSupplyNodes().stream().mapToInt(u -> u.getOutgoingArcs().size()).sum());
		assertEquals(5, sn.getDemandNodes().stream().mapToInt(u -> u.getIncomingArcs().size()).sum());
	}
}
