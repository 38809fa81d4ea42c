/*
 * Regression checks and a demo for the doubly connected edge list type Dcel. The test methods
 * build small planar subdivisions, either from literal int tables or from a DiGraph plus a
 * starting arc. They then compare each vertex, half-edge and face against hand-written id tables
 * through the private check helpers, which throw AssertionException on the first mismatch. The
 * main method instead turns a set of crossing segments into a DiGraph through TalveToCreator,
 * builds a Dcel from it, prints both and opens a SimpleDCELViewer. Every check relies on Dcel's
 * lists and visitors returning elements in one fixed order that matches the expected arrays row by
 * row.
 */
package DCEL;

import DCEL.Dcel.EdgeVisitor;
import DCEL.Dcel.Face;
import DCEL.Dcel.FaceVisitor;
import DCEL.Dcel.HalfEdge;
import DCEL.Dcel.Vertex;
import DCEL.Dcel.VertexVisitor;

import geometry.mapOverlay.TalveToCreator;

import graph.generic.DiGraph;
import graph.generic.DiGraph.DiGraphArc;
import graph.generic.DiGraph.DiGraphNode;

import gui.SimpleDCELViewer;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Static-only holder for the demo entry point, the scenario tests (OneDtest, triAngleTest,
 * rectAngleTest and the three graph tests) and the shared assertion helpers; none of the scenarios
 * is called from main.
 */
public class DCELTests 
{
			//----------------------------------------main method----------------------------------------//

	
	public static void main(String[] args) 
	{
		// Nine of these segments are added to the list below and passed on to TalveToCreator.
		// Their endpoints are plain integer coordinates in a space of roughly 0 to 1400 by 0 to
		// 1100.
		Line2D.Double ls1 = new Line2D.Double(new Point2D.Double(0,200),new Point2D.Double(900,1100));
        Line2D.Double ls2 = new Line2D.Double(new Point2D.Double(200,100),new Point2D.Double(1000,900));
        Line2D.Double ls3 = new Line2D.Double(new Point2D.Double(0,500),new Point2D.Double(800,100));
        Line2D.Double ls4 = new Line2D.Double(new Point2D.Double(600,0),new Point2D.Double(600,900));
        Line2D.Double ls5 = new Line2D.Double(new Point2D.Double(0,300),new Point2D.Double(1000,300));
        Line2D.Double ls6 = new Line2D.Double(new Point2D.Double(400,500),new Point2D.Double(1400,1000));
        Line2D.Double ls7 = new Line2D.Double(new Point2D.Double(100,300),new Point2D.Double(400,450));
        Line2D.Double ls8 = new Line2D.Double(new Point2D.Double(200,450),new Point2D.Double(500,300));
        Line2D.Double ls9 = new Line2D.Double(new Point2D.Double(50,200),new Point2D.Double(150,300));
        Line2D.Double ls10 = new Line2D.Double(new Point2D.Double(40,65),new Point2D.Double(45,350));
        
        // Typed as Line2D rather than Line2D.Double so that it matches the DiGraph<Point2D,
        // Line2D> edge type that getTalveTo returns.
        LinkedList<Line2D>segs = new LinkedList<Line2D>();
        segs.add(ls1);
        segs.add(ls2);
        segs.add(ls3);
        segs.add(ls4);
        segs.add(ls5);
        segs.add(ls6);
        segs.add(ls7);
        segs.add(ls8);
        segs.add(ls9);
            
        // The factory passes each point and segment through unchanged, so node data is the Point2D
        // and arc data is the Line2D that TalveToCreator hands it.
        TalveToCreator<Point2D, Line2D> lac = new TalveToCreator<Point2D, Line2D>();
        DiGraph<Point2D, Line2D> testgraph = lac.getTalveTo(segs, new TalveToCreator.Factory<Point2D, Line2D>(){        
        @Override
            public Point2D createNodeData(Point2D p) 
             {
                  return p;
             }
        @Override
            public Line2D createEdgeData(Line2D e)
             {
                  return e;
             }
        });
        System.out.print(testgraph);
        // The Dcel walks the graph starting from arc 0; the constructor needs both the graph and a
        // concrete start arc.
        Dcel<Point2D, Line2D, Integer> testdcel = new Dcel<Point2D, Line2D, Integer>(testgraph, testgraph.getArc(0));
        System.out.print(testdcel);
        // Opens a window for the finished subdivision. It is created only after both printouts so
        // that the console output is written first.
        new SimpleDCELViewer(testdcel);
	}
	
	//used for exceptions
	static void handleException(Throwable e)
	{
		// AssertionException is the type the checks below throw for an expected mismatch, so only
		// other throwables get a stack trace; assertion failures passed here print nothing.
		if (!(e instanceof AssertionException))
		{
			e.printStackTrace();
		}
	}
	
	public static void printList(List<? extends Object> list)
	{
		// An empty list prints a single notice and returns early, so the trailing blank line is
		// written only after a non-empty list.
		if (list.isEmpty())
		{
			System.out.println("List is empty");
			return;
		}
		for (Object o : list)
		{
			System.out.println(o);
		}
		System.out.println("");
	}
	
	public static void printMatrix(int[][] matrix)
	{
		// Prints one matrix row per console line with a space after every entry; rows may differ
		// in length because each row's own length is used.
		for (int i = 0; i < matrix.length; i++)
		{
			for (int j = 0; j < matrix[i].length; j++)
			{
				System.out.print(matrix[i][j] + " ");
			}
			System.out.print("\n");
		}
	}
	
	/**
	 * Degenerate case: two vertices joined by one pair of twin half-edges, which bounds no area,
	 * so only face 0 exists.
	 */
	public static void OneDtest()	
	{	
			//--------------setting up a labyrinth with 2 vertices looking something like this: (1)===(0)--------------// 
		
		
		Integer[] vData = {0,1};
		Integer[] eData = {0,1};
		Integer[] fData = {0};
		// Each vertex row is {vertex id, id of its incident half-edge}; for example {1,1} says
		// vertex 1 points at half-edge 1.
		int[][] vertices = {{0,0},{1,1}};
		// Each half-edge row is {id, origin vertex, twin, next, previous, incident face}. Edge 0
		// here starts at vertex 0 and has twin, next and previous all equal to 1, so the two
		// halves form a ring of length two around face 0.
		int[][] edges = {{0,0,1,1,1,0},{1,1,0,0,0,0}};
		// The face row begins {id, outer component}, and -1 marks a face with no outer component;
		// checkObject compares only these two entries.
		int[][] faces = {{0,-1,0}};
		
		// Builds the structure directly from the tables above, so every link is given explicitly
		// and nothing is derived from geometry.
		Dcel<Integer, Integer, Integer> testdcel = new Dcel<>(vData,vertices,eData,edges,fData,faces);  
		//----------------------------------checking vertex, half-edges and faces list---------------------//
		
				assertion(testdcel.getVertexList().size()==2, "Vertexlist has the wrong size");
				assertion(testdcel.getEdgeList().size()==2, "Edgelist has the wrong size");
				assertion(testdcel.getFaceList().size()==1, "Facelist has the wrong size");
				
			//------------------------------------checking vertices----------------------------------------//
				 
				int[][] testVertices = {{0,0},{1,1}}; 
				// The expected tables repeat the input tables, so these checks confirm that the
				// constructor stores each link exactly as given and keeps the list order equal to
				// the row order.
				checkDCELstructure(testdcel.getVertexList(),testVertices);
				
			//--------------------------checking if all half-edges have been set correctly------------------//
				
				int[][] testEdges = {{0,0,1,1,1,0},{1,1,0,0,0,0}};
			    checkDCELstructure(testdcel.getEdgeList(),testEdges);
								
			//------------------checking if faces have been set and have the correct id's-------------------//
					
				int[][] testFaces = {{0,-1,0}};
				checkDCELstructure(testdcel.getFaceList(),testFaces);	
				
			//--------------------------checking outgoing edges of the vertices----------------------------//
				
				int[][] testOutEdges = {{0},{1}};
				// Row i lists the half-edge ids expected from vertex i in visiting order; each
				// vertex here has exactly one outgoing edge, the one whose origin it is.
				checkAllOutgoingEdges(testdcel.getVertexList(),testOutEdges);				
				
			//--------------------------checking incoming edges of the vertices----------------------------//
				
				int[][] testInEdges = {{1},{0}};
				checkAllIncomingEdges(testdcel.getVertexList(),testInEdges);
				
			//-------------------------checking adjacent vertices of the vertices--------------------------//
				
				int[][] testAdjVertices = {{1},{0}};
				checkAllAdjVertices(testdcel.getVertexList(),testAdjVertices);
				
			//---------------------------------checking the ring's of the half-edges----------------------//
											
				int[][] testRings = {{0,1},{1,0}};
				// Following next from edge 0 gives 1 and then back to 0, so both rings hold the
				// same two edges, listed from the edge itself.
				checkAllRings(testdcel.getEdgeList(),testRings);
				
			//------------------------checking if faces have the correct incident Edges (outer ring) ------//
				
				int[][] testIncidentEdges = {{-1}};
				// A -1 first entry means the face has no outer component, so checkAllIncidentEdges
				// only checks that none is set and does not walk any edges.
				checkAllIncidentEdges(testdcel.getFaceList(),testIncidentEdges);
				
			//------------------------checking if faces have the correct outer vertices-------------------//
				
				int[][] testOuterVs = {{-1}};
				checkAllOuterVertices(testdcel.getFaceList(), testOuterVs);
				
			//------------------------checking if faces have the correct neighbors-------------------------//
				
				int[][] testNeighbours = {{-1}};
				// -1 also stands for an empty neighbour list, which fits a face that has no other
				// face to border.
				checkAllNeighbours(testdcel.getFaceList(), testNeighbours);
	}
	
	/**
	 * One triangle with vertices 0, 1 and 2. Face 0 is the unbounded outside and face 1 the
	 * inside, and each side is a twin pair split between the two faces.
	 */
	public static void triAngleTest() 
	{
		//--------------setting up a triangle------------------//
		
		//face indices = {0,1} so 0 = outer face, 1 = triangle
		
		Integer[] vData = {0,1,2};
		Integer[] eData = {0,1,2,3,4,5};
		Integer[] fData = {0,1};
		int[][] vertices = {{0,0},{1,3},{2,5}};
		// Trace for edge 0 {0,0,1,3,5,0}: it leaves vertex 0, its twin is 1, next is 3 and
		// previous is 5, and it lies on face 0. Edges 0, 3 and 5 then form the outer loop and 1, 4
		// and 2 the inner loop.
		int[][] edges = {{0,0,1,3,5,0},{1,1,0,4,2,1},{2,2,3,1,4,1},{3,1,2,5,0,0},{4,0,5,2,1,1},{5,2,4,0,3,0}}; 
		int[][] faces = {{0,-1,0},{1,2,-1}};
		
		Dcel<Integer, Integer, Integer> testdcel = new Dcel<>(vData,vertices,eData,edges,fData,faces);
			
		//----------------------------------checking vertex, half-edges and faces list---------------------//
		
				assertion(testdcel.getVertexList().size()==3, "Vertexlist has the wrong size");
				assertion(testdcel.getEdgeList().size()==6, "Edgelist has the wrong size");
				assertion(testdcel.getFaceList().size()==2, "Facelist has the wrong size");	
		
			//------------------------------------checking vertices----------------------------------------//
				 
				int[][] testVertices = {{0,0},{1,3},{2,5}}; 
				checkDCELstructure(testdcel.getVertexList(),testVertices);
				
			//--------------------------checking if all half-edges have been set correctly------------------//
				
				int[][] testEdges = {{0,0,1,3,5,0},{1,1,0,4,2,1},{2,2,3,1,4,1},{3,1,2,5,0,0},{4,0,5,2,1,1},{5,2,4,0,3,0}}; 
				checkDCELstructure(testdcel.getEdgeList(),testEdges);
								
				//------------------checking if faces have been set and have the correct id's-------------------//
				
				int[][] testFaces = {{0,-1,0},{1,2,-1}};
				checkDCELstructure(testdcel.getFaceList(),testFaces);
				
			//--------------------------checking outgoing edges of the vertices----------------------------//
				
				int[][] testOutEdges = {{0,4},{3,1},{5,2}};
				// Vertex 0 is the origin of edges 0 and 4 in the table, which gives {0,4}; the
				// order is whatever visitOutgoingEdges produces starting from the vertex's
				// incident edge 0.
				checkAllOutgoingEdges(testdcel.getVertexList(),testOutEdges);
				
			//--------------------------checking incoming edges of the vertices----------------------------//
				
				int[][] testIncEdges = {{1,5},{2,0},{4,3}};
				// Incoming edges are the ones whose twins leave the vertex. For vertex 0 the
				// outgoing edges 0 and 4 have twins 1 and 5, which matches {1,5}.
				checkAllIncomingEdges(testdcel.getVertexList(),testIncEdges);
		
			//-------------------------checking adjacent vertices of the vertices--------------------------//
				
				int[][] testadjVs = {{1,2},{2,0},{0,1}};
				checkAllAdjVertices(testdcel.getVertexList(),testadjVs);

	    	//---------------------------------checking the ring's of the half-edges----------------------//
				
				int[][] testRings = {{0,3,5},{1,4,2},{2,1,4},{3,5,0},{4,2,1},{5,0,3}};
				// Ring of edge 0: next of 0 is 3, next of 3 is 5 and next of 5 is 0 again, giving
				// {0,3,5}. Every ring starts with the edge it was asked for.
				checkAllRings(testdcel.getEdgeList(),testRings);
				
			//------------------------checking if faces have the correct incident Edges (outer ring) ------//
	
				int[][] testIncidentEdges = {{-1},{2,1,4}};
				// Face 1 has outer component 2, and following next gives 2, 1, 4. The outer face
				// is given -1 because it has no outer component.
				checkAllIncidentEdges(testdcel.getFaceList(),testIncidentEdges);
			
			//------------------------checking if faces have the correct outer vertices-------------------//
				
				int[][] testOuterVertices = {{-1},{2,1,0}};
				// The outer vertices are the origins of the incident edges in the same order: edge
				// 2 starts at 2, edge 1 at 1 and edge 4 at 0, giving {2,1,0}.
				checkAllOuterVertices(testdcel.getFaceList(),testOuterVertices);
				
			//------------------------checking if faces have the correct neighbors-------------------------//
				
				int[][] testNeighbours = {{1},{0}};
				checkAllNeighbours(testdcel.getFaceList(), testNeighbours);
	}
	
	/**
	 * Four vertices and four twin pairs forming one quadrilateral, tested from literal tables like
	 * the triangle.
	 */
	public static void rectAngleTest() 
	{
		//--------------setting up a rectangle looking something like this------------------//
		//        (2)_____ (3)
		//          |     |
		//          |     |
		//         (0)___(1)
		
		//face indices = {0,1} so 0 = outer face, 1 = inner face
				
		Integer[] vData = {0,1,2,3};
		Integer[] eData = {0,1,2,3,4,5,6,7};
		Integer[] fData = {0,1};
		int[][] vertices = {{0,0},{1,2},{2,1},{3,5}};
		// Inner face 1 is bounded by edges 1, 3, 4 and 6 and the outer face 0 by 0, 7, 5 and 2,
		// which can be read from the last column of each row.
		int[][] edges = {{0,0,1,7,2,0},{1,2,0,3,6,1},{2,1,3,0,5,0},{3,0,2,4,1,1},{4,1,5,6,3,1},{5,3,4,2,7,0},{6,3,7,1,4,1},{7,2,6,5,0,0}};
		// The outer component of face 1 is edge 1, so every walk of face 1 below starts at edge 1.
		int[][] faces = {{0,-1,0},{1,1,-1}};
		Dcel<Integer, Integer, Integer> testdcel = new Dcel<>(vData,vertices,eData,edges,fData,faces);  
	
		//----------------------------------checking vertex, half-edges and faces list--------------------------//
		
				assertion(testdcel.getVertexList().size()==4, "Vertexlist has the wrong size");
				assertion(testdcel.getEdgeList().size()==8, "Edgelist has the wrong size");
				assertion(testdcel.getFaceList().size()==2, "Facelist has the wrong size");
		
		//------------------------------------checking vertices-------------------------------------------------//
				 
				int[][] testVertices = {{0,0},{1,2},{2,1},{3,5}}; 
				checkDCELstructure(testdcel.getVertexList(),testVertices);
				
		//--------------------------checking if all half-edges have been set correctly------------------------//
				
				int[][] testEdges = {{0,0,1,7,2,0},{1,2,0,3,6,1},{2,1,3,0,5,0},{3,0,2,4,1,1},{4,1,5,6,3,1},{5,3,4,2,7,0},{6,3,7,1,4,1},{7,2,6,5,0,0}}; 
				checkDCELstructure(testdcel.getEdgeList(),testEdges);
								
		//------------------checking if faces have been set and have the correct id's---------------------------//
				
				int[][] testFaces = {{0,-1,0},{1,1,-1}};
				checkDCELstructure(testdcel.getFaceList(),testFaces);
				
		//----------------------------checking outgoing edges of the vertices-------------------------------------//
				
				int[][] testOutEdges = {{0,3},{2,4},{1,7},{5,6}};
				checkAllOutgoingEdges(testdcel.getVertexList(),testOutEdges);
				
		//---------------------------checking incoming edges of the vertices--------------------------------------//
				
				int[][] testIncEdges = {{1,2},{3,5},{0,6},{4,7}};
				checkAllIncomingEdges(testdcel.getVertexList(),testIncEdges);
			
		//---------------------------checking adjacent vertices of the vertices-----------------------------------//
				
				int[][] testAdjVertices = {{2,1},{0,3},{0,3},{1,2}};
				// Adjacent vertices follow the order of the outgoing edges: vertex 0 leaves along
				// 0 (to 1) and 3 (to 2), yet the expected order is {2,1}, so the visit order is
				// Dcel's own and not the table order.
				checkAllAdjVertices(testdcel.getVertexList(),testAdjVertices);

    	//---------------------------checking the ring's of the half-edges---------------------------------------//
				
				int[][] testRings = {{0,7,5,2},{1,3,4,6},{2,0,7,5},{3,4,6,1},{4,6,1,3},{5,2,0,7},{6,1,3,4},{7,5,2,0}};
				checkAllRings(testdcel.getEdgeList(),testRings);
				
		//---------------------------checking if faces have the correct incident Edges (rings)-------------------//
	
				int[][] testIncidentEdges = {{-1},{1,3,4,6}};
				// From edge 1 the next links give 1 to 3, 3 to 4, 4 to 6 and 6 back to 1.
				checkAllIncidentEdges(testdcel.getFaceList(),testIncidentEdges);
			
		//--------------------------checking if faces have the correct outer vertices--------------------------//
				
				int[][] testOuterVertices = {{-1},{2,0,1,3}};
				// Origins of edges 1, 3, 4 and 6 are vertices 2, 0, 1 and 3, in that order.
				checkAllOuterVertices(testdcel.getFaceList(),testOuterVertices);
				
		//--------------------------checking if faces have the correct neighbors-------------------------------//
				
				int[][] testNeighbours = {{1},{0}};
				checkAllNeighbours(testdcel.getFaceList(), testNeighbours);
	}
		
	/**
	 * Same rectangle shape, but built from a DiGraph so that the Dcel has to derive next, previous
	 * and faces itself from the node coordinates.
	 */
	public static void GraphTestRectangle() 
	{
		//--------------setting up a rectangle looking something like this------------------//
		//        (0)_____ (1)
		//          |     |
		//          |     |
		//         (2)___(3)
		
		//face indices = {0,1} so 0 = outer face, 1 = inner face
				
		DiGraph<Point2D, Integer> graph1 = new DiGraph<Point2D, Integer>();
		DiGraphNode<Point2D, Integer> n0 = graph1.addNode(new Point2D.Double(10,50));
		DiGraphNode<Point2D, Integer> n1 = graph1.addNode(new Point2D.Double(20,10));
		DiGraphNode<Point2D, Integer> n2 = graph1.addNode(new Point2D.Double(50,60));
		DiGraphNode<Point2D, Integer> n3 = graph1.addNode(new Point2D.Double(60,20));
		
		// Arcs are numbered in the order they are added, as the trailing comments show; the
		// expected tables use these numbers as half-edge ids.
		graph1.addArc(n0, n1, null); //0
		DiGraphArc<Point2D, Integer> a1 = graph1.addArc(n1, n0, null); //1
		// addDoubleArc adds the arc from the first node and then its reverse, so 2 runs from n0 to
		// n2 and 3 from n2 to n0, and they become twins.
		graph1.addDoubleArc(n0, n2); //2,3
		graph1.addDoubleArc(n2, n3); //4,5
		graph1.addDoubleArc(n3, n1); //6,7
		
		// a1 is the start arc for the face construction. In the expected tables arc 1 lies on face
		// 0, the face without an outer component.
		Dcel<Point2D, Integer, Integer> testdcel = new Dcel<>(graph1,a1);
		
		//----------------------------------checking vertex, half-edges and faces list----------------------------//
		
				assertion(testdcel.getVertexList().size()==4, "Vertexlist has the wrong size");
				assertion(testdcel.getEdgeList().size()==8, "Edgelist has the wrong size");
				assertion(testdcel.getFaceList().size()==2, "Facelist has the wrong size");
		
		//------------------------------------checking vertices----------------------------------------------------//
				 
				int[][] testVertices = {{0,0},{1,1},{2,3},{3,5}}; 
				// In every graph-built test a vertex's incident edge is the lowest-numbered arc
				// that leaves it: n2 first appears as an origin in arc 3, so the row is {2,3}.
				checkDCELstructure(testdcel.getVertexList(),testVertices);
				
		//--------------------------checking if all half-edges have been set correctly---------------------------//
				
				int[][] testEdges = {{0,0,1,7,3,1},{1,1,0,2,6,0},{2,0,3,4,1,0},{3,2,2,0,5,1},{4,2,5,6,2,0},{5,3,4,3,7,1},{6,3,7,1,4,0},{7,1,6,5,0,1}};
				// Unlike the literal tests, these rows are computed by the Dcel. Edge 0 (n0 to n1)
				// lands on inner face 1 with next 7, while its twin 1 lies on outer face 0.
				checkDCELstructure(testdcel.getEdgeList(),testEdges);
								
		//-------------------checking if faces have been set and have the correct id's-------------------------------//
				
				int[][] testFaces = {{0,-1},{1,0}};
				// Face rows have only two entries here because checkObject reads only the id and
				// the outer component.
				checkDCELstructure(testdcel.getFaceList(),testFaces);
				
		//-----------------------------checking outgoing edges of the vertices--------------------------------------//
				
				int[][] testOutEdges = {{0,2},{1,7},{3,4},{5,6}};
				checkAllOutgoingEdges(testdcel.getVertexList(),testOutEdges);
				
		//----------------------------checking incoming edges of the vertices----------------------------------------//
				
				int[][] testIncEdges = {{1,3},{0,6},{2,5},{4,7}};
				checkAllIncomingEdges(testdcel.getVertexList(),testIncEdges);
			
		//---------------------------checking adjacent vertices of the vertices--------------------------------------//
				
				int[][] testAdjVertices = {{1,2},{0,3},{0,3},{2,1}};
				checkAllAdjVertices(testdcel.getVertexList(),testAdjVertices);

    	//--------------------------checking the ring's of the half-edges----------------------------------------------//
				
				int[][] testRings = {{0,7,5,3},{1,2,4,6},{2,4,6,1},{3,0,7,5},{4,6,1,2},{5,3,0,7},{6,1,2,4},{7,5,3,0}};
				checkAllRings(testdcel.getEdgeList(),testRings);
				
		//--------------------------checking if faces have the correct incident Edges------------------------------------//
	
				int[][] testIncidentEdges = {{-1},{0,7,5,3}};
				// Face 1's walk starts at its outer component 0 and follows next through 7, 5 and
				// 3, giving the ring of edge 0.
				checkAllIncidentEdges(testdcel.getFaceList(),testIncidentEdges);
			
		//------------------------checking if faces have the correct outer vertices-----------------------------------//
				
				int[][] testOuterVertices = {{-1},{0,1,3,2}};
				// The origins of edges 0, 7, 5 and 3 are vertices 0, 1, 3 and 2.
				checkAllOuterVertices(testdcel.getFaceList(),testOuterVertices);
				
		//-----------------------checking if faces have the correct neighbors----------------------------------------//
				
				int[][] testNeighbours = {{1},{0}};
				checkAllNeighbours(testdcel.getFaceList(), testNeighbours);
	}
	
	/**
	 * Rectangle with a tree of dangling edges hung off vertex 3. The tree closes no cycle, so the
	 * face count stays at two and the extra edges all join the outer face.
	 */
	public static void GraphTestRectangleExtra() 
	{
		//--------------setting up a rectangle with additional edges attached to vertex (3)------------------//
		
		//face indices = {0,1} so 0 = outer face, 1 = inner face
				
		DiGraph<Point2D, Integer> graph1 = new DiGraph<Point2D, Integer>();
		DiGraphNode<Point2D, Integer> n0 = graph1.addNode(new Point2D.Double(10,50));
		DiGraphNode<Point2D, Integer> n1 = graph1.addNode(new Point2D.Double(20,10));
		DiGraphNode<Point2D, Integer> n2 = graph1.addNode(new Point2D.Double(50,60));
		DiGraphNode<Point2D, Integer> n3 = graph1.addNode(new Point2D.Double(60,20));
		DiGraphNode<Point2D, Integer> n4 = graph1.addNode(new Point2D.Double(90,30));
		DiGraphNode<Point2D, Integer> n5 = graph1.addNode(new Point2D.Double(80,50));
		DiGraphNode<Point2D, Integer> n6 = graph1.addNode(new Point2D.Double(100,10));
		
		
		graph1.addArc(n0, n1, null); //0
		DiGraphArc<Point2D, Integer> a1 = graph1.addArc(n1, n0, null); //1
		graph1.addDoubleArc(n0, n2); //2,3
		graph1.addDoubleArc(n2, n3); //4,5
		graph1.addDoubleArc(n3, n1); //6,7
		// n4 to n5 is added before n3 to n4, so edges 8 and 9 get lower ids than the link that
		// attaches the tree, and n4's incident edge becomes 8.
		graph1.addDoubleArc(n4, n5); //8,9
		graph1.addDoubleArc(n3, n4); //10,11
		graph1.addDoubleArc(n6, n4); //12,13
		
		
		Dcel<Point2D, Integer, Integer> testdcel = new Dcel<>(graph1,a1);
		
		//----------------------------------checking vertex, half-edges and faces list----------------------------//
		
				assertion(testdcel.getVertexList().size()==7, "Vertexlist has the wrong size");
				assertion(testdcel.getEdgeList().size()==14, "Edgelist has the wrong size");
				// Seven vertices and fourteen half-edges but still only two faces, because a tree
				// adds edges without enclosing any new area.
				assertion(testdcel.getFaceList().size()==2, "Facelist has the wrong size");
		
		//------------------------------------checking vertices----------------------------------------------------//
				 
				int[][] testVertices = {{0,0},{1,1},{2,3},{3,5},{4,8},{5,9},{6,12}}; 
				checkDCELstructure(testdcel.getVertexList(),testVertices);
				
		//--------------------------checking if all half-edges have been set correctly---------------------------//
				
				int[][] testEdges = {{0,0,1,7,3,1},{1,1,0,2,6,0},{2,0,3,4,1,0},{3,2,2,0,5,1},{4,2,5,10,2,0},
			   {5,3,4,3,7,1},{6,3,7,1,11,0},{7,1,6,5,0,1},
			   {8,4,9,9,10,0},{9,5,8,13,8,0},{10,3,11,8,4,0},{11,4,10,6,12,0},{12,6,13,11,13,0},{13,4,12,12,9,0}};
				// All edges 8 to 13 carry face 0, and each dangling twin pair sits on the same
				// face: for example edge 9 has next 13 and edge 12 has next 11, so the walk goes
				// out along the tree and back.
				checkDCELstructure(testdcel.getEdgeList(),testEdges);
								
		//-------------------checking if faces have been set and have the correct id's-------------------------------//
				
				int[][] testFaces = {{0,-1},{1,0}};
				checkDCELstructure(testdcel.getFaceList(),testFaces);
				
		//-----------------------------checking outgoing edges of the vertices--------------------------------------//
				
				int[][] testOutEdges = {{0,2},{1,7},{3,4},{5,10,6},{8,13,11},{9},{12}};
				// Vertex 3 now has three outgoing edges (5, 10 and 6) and vertex 4 also three,
				// while leaves 5 and 6 have one each.
				checkAllOutgoingEdges(testdcel.getVertexList(),testOutEdges);
				
		//----------------------------checking incoming edges of the vertices----------------------------------------//
				
				int[][] testIncEdges = {{1,3},{0,6},{2,5},{4,11,7},{9,12,10},{8},{13}};
				checkAllIncomingEdges(testdcel.getVertexList(),testIncEdges);
			
		//---------------------------checking adjacent vertices of the vertices--------------------------------------//
				
				int[][] testAdjVertices = {{1,2},{0,3},{0,3},{2,4,1},{5,6,3},{4},{4}};
				checkAllAdjVertices(testdcel.getVertexList(),testAdjVertices);

    	//--------------------------checking the ring's of the half-edges----------------------------------------------//
				
				int[][] testRings = {{0,7,5,3},{1,2,4,10,8,9,13,12,11,6},{2,4,10,8,9,13,12,11,6,1},{3,0,7,5},{4,10,8,9,13,12,11,6,1,2},
			   {5,3,0,7},{6,1,2,4,10,8,9,13,12,11},{7,5,3,0},
			   {8,9,13,12,11,6,1,2,4,10},{9,13,12,11,6,1,2,4,10,8},{10,8,9,13,12,11,6,1,2,4},{11,6,1,2,4,10,8,9,13,12},
			   {12,11,6,1,2,4,10,8,9,13},{13,12,11,6,1,2,4,10,8,9}};
				// The outer ring has ten edges: the four outer rectangle sides plus both halves of
				// the three tree edges, each walked once in each direction.
				checkAllRings(testdcel.getEdgeList(),testRings);
				
		//--------------------------checking if faces have the correct incident Edges------------------------------------//
	
				int[][] testIncidentEdges = {{-1},{0,7,5,3}};
				// The inner face is unchanged by the tree because no tree edge touches it.
				checkAllIncidentEdges(testdcel.getFaceList(),testIncidentEdges);
			
		//------------------------checking if faces have the correct outer vertices-----------------------------------//
				
				int[][] testOuterVertices = {{-1},{0,1,3,2}};
				checkAllOuterVertices(testdcel.getFaceList(),testOuterVertices);
				
		//-----------------------checking if faces have the correct neighbors----------------------------------------//
				
				int[][] testNeighbours = {{1},{0}};
				checkAllNeighbours(testdcel.getFaceList(), testNeighbours);
	}
	
	/**
	 * Two quadrilaterals sharing the edge between n2 and n3, giving one outer face and two inner
	 * faces.
	 */
	public static void GraphTestEight() 
	{
		//--------------setting up two faces sharing the edge between (2) and (3)------------------//
		
		//face indices = {0,1,2} so 0 = outer face, 1,2 = inner faces
				
		DiGraph<Point2D, Integer> graph1 = new DiGraph<Point2D, Integer>();
		DiGraphNode<Point2D, Integer> n0 = graph1.addNode(new Point2D.Double(10,50));
		DiGraphNode<Point2D, Integer> n1 = graph1.addNode(new Point2D.Double(20,10));
		DiGraphNode<Point2D, Integer> n2 = graph1.addNode(new Point2D.Double(50,60));
		DiGraphNode<Point2D, Integer> n3 = graph1.addNode(new Point2D.Double(60,20));
		DiGraphNode<Point2D, Integer> n4 = graph1.addNode(new Point2D.Double(100,70));
		DiGraphNode<Point2D, Integer> n5 = graph1.addNode(new Point2D.Double(110,30));
		
		
		graph1.addArc(n0, n1, null); //0
		DiGraphArc<Point2D, Integer> a1 = graph1.addArc(n1, n0, null); //1
		graph1.addDoubleArc(n0, n2); //2,3
		graph1.addDoubleArc(n2, n3); //4,5
		graph1.addDoubleArc(n3, n1); //6,7
		// Edges 8 to 13 close a second quadrilateral n2, n4, n5, n3 beside the first one.
		graph1.addDoubleArc(n2,n4); //8,9
		graph1.addDoubleArc(n4,n5); //10,11
		graph1.addDoubleArc(n3,n5); //12,13
		
		
		
		Dcel<Point2D, Integer, Integer> testdcel = new Dcel<>(graph1,a1);
		
		//----------------------------------checking vertex, half-edges and faces list----------------------------//
		
				assertion(testdcel.getVertexList().size()==6, "Vertexlist has the wrong size");
				assertion(testdcel.getEdgeList().size()==14, "Edgelist has the wrong size");
				// Three faces are expected: adding a cycle that shares one side with the first
				// quadrilateral creates exactly one new bounded face.
				assertion(testdcel.getFaceList().size()==3, "Facelist has the wrong size");
		
		//------------------------------------checking vertices----------------------------------------------------//
				 
				int[][] testVertices = {{0,0},{1,1},{2,3},{3,5},{4,9},{5,11}}; 
				checkDCELstructure(testdcel.getVertexList(),testVertices);
				
		//--------------------------checking if all half-edges have been set correctly---------------------------//
				
				int[][] testEdges = {{0,0,1,7,3,1},{1,1,0,2,6,0},{2,0,3,8,1,0},{3,2,2,0,5,1},{4,2,5,12,9,2},
			   {5,3,4,3,7,1},{6,3,7,1,13,0},{7,1,6,5,0,1},
			   {8,2,9,10,2,0},{9,4,8,4,11,2},{10,4,11,13,8,0},{11,5,10,9,12,2},{12,3,13,11,4,2},{13,5,12,6,10,0}};
				// The shared twin pair 4 and 5 is split between the faces: edge 4 (n2 to n3) is on
				// face 2 and edge 5 (n3 to n2) on face 1, which is what makes faces 1 and 2
				// neighbours.
				checkDCELstructure(testdcel.getEdgeList(),testEdges);
								
		//-------------------checking if faces have been set and have the correct id's-------------------------------//
				
				int[][] testFaces = {{0,-1},{1,0},{2,4}};
				// Face 2's outer component is edge 4, one half of the shared side, so its walk
				// starts 4, 12, 11, 9.
				checkDCELstructure(testdcel.getFaceList(),testFaces);
				
		//-----------------------------checking outgoing edges of the vertices--------------------------------------//
				
				int[][] testOutEdges = {{0,2},{1,7},{3,8,4},{5,12,6},{9,10},{11,13}};
				checkAllOutgoingEdges(testdcel.getVertexList(),testOutEdges);
				
		//----------------------------checking incoming edges of the vertices----------------------------------------//
				
				int[][] testIncEdges = {{1,3},{0,6},{2,9,5},{4,13,7},{8,11},{10,12}};
				checkAllIncomingEdges(testdcel.getVertexList(),testIncEdges);
			
		//---------------------------checking adjacent vertices of the vertices--------------------------------------//
				
				int[][] testAdjVertices = {{1,2},{0,3},{0,4,3},{2,5,1},{2,5},{4,3}};
				checkAllAdjVertices(testdcel.getVertexList(),testAdjVertices);

    	//--------------------------checking the ring's of the half-edges----------------------------------------------//
				
				int[][] testRings = {{0,7,5,3},{1,2,8,10,13,6},{2,8,10,13,6,1},{3,0,7,5},{4,12,11,9},
			   {5,3,0,7},{6,1,2,8,10,13},{7,5,3,0},
			   {8,10,13,6,1,2},{9,4,12,11},{10,13,6,1,2,8},{11,9,4,12},{12,11,9,4},{13,6,1,2,8,10}};
				// The outer ring now has six edges, because the shared side is inside and its two
				// halves belong to faces 1 and 2 instead of face 0.
				checkAllRings(testdcel.getEdgeList(),testRings);
				
		//--------------------------checking if faces have the correct incident Edges------------------------------------//
	
				int[][] testIncidentEdges = {{-1},{0,7,5,3},{4,12,11,9}};
				checkAllIncidentEdges(testdcel.getFaceList(),testIncidentEdges);
			
		//------------------------checking if faces have the correct outer vertices-----------------------------------//
				
				int[][] testOuterVertices = {{-1},{0,1,3,2},{2,3,5,4}};
				checkAllOuterVertices(testdcel.getFaceList(),testOuterVertices);
				
		//-----------------------checking if faces have the correct neighbors----------------------------------------//
				
				int[][] testNeighbours = {{1,2},{0,2},{1,0}};
				// Face 0 borders both inner faces and each inner face borders the other and the
				// outside; the order within each row is the order visitNeighbourFaces produces.
				checkAllNeighbours(testdcel.getFaceList(), testNeighbours);
	}
	
	
	/**
	 * Dispatches on the runtime type and checks one element against its expected row. Vertices use
	 * entries 0 and 1, half-edges entries 0 to 5, and faces entries 0 and 1. Any other type throws
	 * straight away.
	 */
	private static void checkObject(Object o, int[] structure) 
	{
		if (o instanceof Vertex<?,?,?>) 
		{
			// The wildcard type is cast to Object parameters only to reach the getters; no
			// type-specific data is read, so the unchecked cast has no effect on the checks.
			@SuppressWarnings("unchecked")
			Vertex<Object, Object, Object> v = (Vertex<Object, Object, Object>) o;
			String idError = v + " seems to have a wrong id, assigned id: " + v.getId() +
			", correct id: " + structure[0];
			assertion(v.getId() == structure[0], idError);
			// The failure message is built before the assertion, so getIncidentEdge().getId() runs
			// even when the check will pass; a vertex with no incident edge would fail here with a
			// NullPointerException instead.
			String IncEdgeError = v + " seems to have a wrong incident edge, assigned edge: " + v.getIncidentEdge().getId() +
			", correct edge: " + structure[1];
			assertion(v.getIncidentEdge().getId()== structure[1], IncEdgeError);
		}
		else if (o instanceof HalfEdge<?,?,?>) 
		{
			@SuppressWarnings("unchecked")
			HalfEdge<Object, Object, Object> e = (HalfEdge<Object, Object, Object>) o;
			String idError = e + " seems to have a wrong id, assigned id: " + e.getId() +
			", correct id: " + structure[0];
			assertion(e.getId() == structure[0], idError);
			// The origin, twin, next, previous and face checks run in that order, and the first
			// mismatch throws, so later links are not reported for that edge.
			String originError = e + " seems to have a wrong origin, assigned origin: " + e.getOrigin().getId()
			+ ", correct origin: " + structure[1];
			assertion(e.getOrigin().getId() == structure[1], originError);
			String twinError = e + " seems to have a wrong twin, assigned twin: " + e.getTwin().getId() +
			", correct twin: " + structure[2];
			assertion(e.getTwin().getId() == structure[2], twinError);
			String nextError = e + " seems to have a wrong next, assigned next: " + e.getNext().getId() +
			", correct next: " + structure[3];
			assertion(e.getNext().getId() == structure[3], nextError);
			String prevError = e + " seems to have a wrong previous, assigned previous: " + e.getPrevious().getId() +
			", correct previous: " + structure[4];
			assertion(e.getPrevious().getId() == structure[4], prevError);
			String faceError = e + " seems to have a wrong incident face, assigned face: " + e.getIncidentFace().getId() +
			", correct face: " + structure[5];
			assertion(e.getIncidentFace().getId() == structure[5], faceError);
			
		} 
		else if (o instanceof Face<?,?,?>) 
		{
			
			@SuppressWarnings("unchecked")
			Face<Object, Object, Object> f = (Face<Object, Object, Object>) o;
			String idError = f + " seems to have a wrong id, assigned id: " + f.getId() +
			", correct id: " + structure[0];
			assertion(f.getId() == structure[0], idError);
			
			// A null outer component must match -1 in the table, and a set one must match a
			// non-negative id; the -1 check comes first so that the id comparison only runs when
			// both sides have a component.
			if (f.getOuterComponent() == null) 
			{
				assertion(structure[1]==-1, f + " should have an outer component, but none was found");
			}
			else
			{
				assertion(structure[1]!=-1, f + " should not have an outer Ring, but some was found");
				String outerComponentError = f + " seems to have a wrong outer component, assigned component: " + f.getOuterComponent().getId() +
				", correct component: " + structure[1];	
			assertion(f.getOuterComponent().getId() == structure[1], outerComponentError);
			}
		} 
		else 
		{
			throw new AssertionException("unknown Data Type to test");
		}
	}
	

	 //method iterates over each given DCEL structure to ensure correctness
	private static void checkDCELstructure(Collection<?> objectList, int[][] relationStructure) 
	{
		// i indexes the expected rows in the collection's iteration order, so the tables must list
		// elements in that order. A collection longer than the table ends in an
		// ArrayIndexOutOfBoundsException, and an empty collection checks nothing.
		int i = 0;
		Class<?> refClass = null;
		for (Object o : objectList) 
		{
			if (i == 0) 
			{
				// The class of the first element becomes the reference; isInstance also accepts
				// subclasses of it, so this catches lists that mix vertices, edges and faces.
				refClass = o.getClass();
			}
			if (!(refClass.isInstance(o)))
				throw new AssertionException("List of Objects seems to be inconsistent");
			checkObject(o, relationStructure[i]);
			i++;
		}
	}
	
	/**
	 * Every helper reports failure only through this throw, which is why the boolean results of
	 * the check methods are always true.
	 */
	private static void assertion(boolean value, String message) 
	{
		if (!value) 
		{
			throw new AssertionException(message);
		}
	}
	
	//checks outgoing edges for correctness interating through every component of the structure
	private static <V, E, F> boolean checkOutgoingEdges(Vertex<V, E, F> v, int[] outIDs) 
	{
		// The count is checked before the visit so that the index into outIDs cannot run past the
		// array while the visitor sees as many edges as getOutgoingEdges reports.
		String error = "Number of outgoing Edges seems to be wrong for " + v + ", calculated number: " + v.getOutgoingEdges().size() + 
				", correct number: " + outIDs.length;
		assertion(v.getOutgoingEdges().size()==outIDs.length,error);
		
		v.visitOutgoingEdges(new EdgeVisitor<V, E, F>() {
			// The counter lives in a field of the anonymous class because a lambda could not
			// update a captured local; it ties the n-th visited edge to the n-th expected id.
			int index=0;
			
			@Override
			public boolean visit(HalfEdge<V, E, F> edge) {
				assertion(edge.getId()==outIDs[index],v + "seems to have a wrong outgoing edge, expected: "
						+ outIDs[index] + ", found: " + edge.getId());
			    index++; 
				return true;
			}
		});
		return true;
		
	}
	
	/**
	 * Pairs the i-th vertex of the list with row i of the table, so the row order must match
	 * getVertexList's order.
	 */
	private static <V, E, F> boolean checkAllOutgoingEdges(List<Vertex<V, E, F>> vList, int[][] outEdges) 
	{
		int i = 0;
		for (Vertex<V, E, F> v : vList) 
		{
			checkOutgoingEdges(v, outEdges[i]);  
			i++;
		}
		return true;
	}
	
	private static <V, E, F> boolean checkIncomingEdges(Vertex<V, E, F> v, int[] inIDs) 
	{
		String error = "Number of incoming Edges seems to be wrong for " + v + ", calculated number: " + v.getIncomingEdges().size() + 
				", correct number: " + inIDs.length;
		// Same pattern as for outgoing edges: first the count, then a positional comparison in
		// visitIncomingEdges order.
		assertion(v.getIncomingEdges().size()==inIDs.length,error);
		
		v.visitIncomingEdges(new EdgeVisitor<V, E, F>() {
			int index=0;
			
			@Override
			public boolean visit(HalfEdge<V, E, F> edge) {
				assertion(edge.getId()==inIDs[index],v + "seems to have a wrong incoming edge, expected: "
						+ inIDs[index] + ", found: " + edge.getId());
			    index++; 
				return true;
			}
		});
		return true;
	}
	
	private static <V, E, F> boolean checkAllIncomingEdges(List<Vertex<V, E, F>> vList, int[][] inEdges) 
	{
		int i = 0;
		for (Vertex<V, E, F> v : vList) 
		{
			checkIncomingEdges(v, inEdges[i]);  
			i++;
		}
		return true;
	}
	
	private static <V, E, F> boolean checkAdjVertices(Vertex<V, E, F> v, int[] adjIDs) 
	{
		String error = "Number of adjacent vertices seems to be wrong for " + v + ", calculated number: " + v.getAdjacentVertices().size() + 
				", correct number: " + adjIDs.length;
		// The size of getAdjacentVertices is compared to the row length before the visitor
		// compares ids one position at a time.
		assertion(v.getAdjacentVertices().size()==adjIDs.length,error);
		
		v.visitAdjacentVertices(new VertexVisitor<V, E, F>() {
			int index=0;
			
			@Override
			public boolean visit(Vertex<V, E, F> vertex) {
				assertion(vertex.getId()==adjIDs[index],v + " seems to have a wrong adjacent Vertex, expected: "
						+ adjIDs[index] + ", found: " + vertex.getId());
			    index++; 
				return true;
			}
		});
		return true;
	}
	
	private static <V, E, F> boolean checkAllAdjVertices(List<Vertex<V, E, F>> vList, int[][] adjVertices) 
	{
		int i = 0;
		for (Vertex<V, E, F> v : vList) 
		{
			checkAdjVertices(v, adjVertices[i]);  
			i++;
		}
		return true;
	}
	
	private static <V, E, F> boolean checkRing(HalfEdge<V, E, F> e, int[] ringIDs) 
	{
		String error = "Number of elements in its ring seems to be wrong for " + e + ", calculated number: " + e.getRing().size() + 
				", correct number: " + ringIDs.length;
		// The ring size comes from getRing, while the order comes from visitRing; the check passes
		// only when both agree with the table.
		assertion(e.getRing().size()==ringIDs.length,error);
		
		e.visitRing(new EdgeVisitor<V, E, F>() {
			int index=0;
			
			@Override
			public boolean visit(HalfEdge<V, E, F> edge) {
				assertion(edge.getId()==ringIDs[index],e + " seems to have a wrong element in its ring, expected: "
						+ ringIDs[index] + ", found: " + edge.getId());
			    index++; 
				return true;
			}
		});
		return true;
	}
	
	/**
	 * Pairs half-edges with rows in getEdgeList order, so row i describes the ring that starts at
	 * the i-th half-edge.
	 */
	private static <V, E, F> boolean checkAllRings(List<HalfEdge<V, E, F>> eList, int[][] rings) 
	{
		int i = 0;
		for (HalfEdge<V, E, F> e : eList) 
		{
			checkRing(e, rings[i]);  
			i++;
		}
		return true;
	}
	
	private static <V, E, F> boolean checkIncidentEdges(Face<V, E, F> f, int[] incEdges) 
	{
		// A face without an outer component skips the walk entirely, and the table marks such a
		// face with a single -1.
		if (f.getOuterComponent()==null)
		{
			assertion(incEdges[0]==-1,f + " should have incident edges but none were found");
		}
		else
		{
			assertion(incEdges[0]!=-1,f + " should not have incident edges but some were found");
			String error = "Number of incident edges seems to be wrong for " + f + ", calculated number: " + f.getIncidentEdges().size() + 
					", correct number: " + incEdges.length;
			// For a bounded face the count of getIncidentEdges must equal the row length before
			// the visit compares each id in order.
			assertion(f.getIncidentEdges().size()==incEdges.length,error);
			
			f.visitIncidentEdges(new EdgeVisitor<V, E, F>() {
				int index=0;
				
				@Override
				public boolean visit(HalfEdge<V, E, F> edge) {
					assertion(edge.getId()==incEdges[index],f + " seems to have a wrong incident edge, expected: "
							+ incEdges[index] + ", found: " + edge.getId());
				    index++; 
					return true;
				}
			});
		}
		return true;
	}
	
	private static <V, E, F> boolean checkAllIncidentEdges(List<Face<V, E, F>> fList, int[][] incEdges) 
	{
		int i = 0;
		for (Face<V, E, F> f : fList) 
		{
			checkIncidentEdges(f, incEdges[i]);  
			i++;
		}
		return true;
	}
	
	private static <V, E, F> boolean checkOuterVertices(Face<V, E, F> f, int[] outerVertices) 
	{
		// Uses the same -1 convention as the incident-edge check, keyed on the outer component
		// rather than on an empty vertex list.
		if (f.getOuterComponent()==null)
		{
			assertion(outerVertices[0]==-1,f + " should have outer vertices but none were found");
		}
		else
		{
			assertion(outerVertices[0]!=-1,f + " should not have outer vertices but some were found");
			String error = "Number of outer vertices seems to be wrong for " + f + ", calculated number: " + f.getOuterVertices().size() + 
					", correct number: " + outerVertices.length;
			assertion(f.getOuterVertices().size()==outerVertices.length,error);
			
			f.visitOuterVertices(new VertexVisitor<V, E, F>() {
				int index=0;
				
				@Override
				public boolean visit(Vertex<V, E, F> vertex) {
					assertion(vertex.getId()==outerVertices[index],f + " seems to have a wrong outer vertex, expected: "
							+ outerVertices[index] + ", found: " + vertex.getId());
				    index++; 
					return true;
				}
			});
		}
		return true;
	}
	
	private static <V, E, F> boolean checkAllOuterVertices(List<Face<V, E, F>> fList, int[][] outerVertices) 
	{
		int i = 0;
		for (Face<V, E, F> f : fList) 
		{
			checkOuterVertices(f, outerVertices[i]);  
			i++;
		}
		return true;
	}
	
	private static <V, E, F> boolean checkNeighbours(Face<V, E, F> f, int[] neighbours) 
	{
		// This test is keyed on an empty neighbour list rather than on the outer component, so the
		// unbounded face still has its neighbours checked.
		if (f.getNeighbours().isEmpty())
		{
			assertion(neighbours[0]==-1,f + " should have neighbours but none were found");
		}
		else
		{
			assertion(neighbours[0]!=-1,f + " should not have neighbours but some were found");
			String error = "Number of neighbours seems to be wrong for " + f + ", calculated number: " + f.getNeighbours().size() + 
					", correct number: " + neighbours.length;
			assertion(f.getNeighbours().size()==neighbours.length,error);
			
			// The visit must produce neighbours in the exact row order; for example face 2 in
			// GraphTestEight is expected to give face 1 before face 0.
			f.visitNeighbourFaces(new FaceVisitor<V, E, F>() {
				int index=0;
				
				@Override
				public boolean visit(Face<V, E, F> face) {
					assertion(face.getId()==neighbours[index],f + " seems to have a wrong neighbour, expected: "
							+ neighbours[index] + ", found: " + face.getId());
				    index++; 
					return true;
				}
			});
		}
		return true;
	}
	
	/**
	 * Pairs faces with rows in getFaceList order, like the other helpers that check a whole list.
	 */
	private static <V, E, F> boolean checkAllNeighbours(List<Face<V, E, F>> fList, int[][] neighbours) 
	{
		int i = 0;
		for (Face<V, E, F> f : fList) 
		{
			checkNeighbours(f, neighbours[i]);  
			i++;
		}
		return true;
	}
}
