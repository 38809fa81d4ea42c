package data;

import classification.ClassificationLineProvider;
import classification.Classificator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import logger.GeometryLogger;
import logger.ResultWrapper;
import logger.ShapeWriter;

import dravaNix.CompleteEnvelopeFinder;

import main.Parameter;

import org.locationtech.jts.geom.MultiPolygon;

import tools.QueryStat;

/**
 * Simple start class to start Classification for given segments
 *
 */
public class AlphaEvaluator {

	
	/** dataset */
	private String dataset = "";
	/** main class for data */
	private DataOrganizer data = null;
	/** value for thershold of startalphas */
	private double approx_threshold = 0;

	/**
	 * Constructor<br/>
	 * Data will be given on instance of this class
	 * @param tri			{@link DataOrganizer}
	 * @param dataset		name of dataset
	 */
	public AlphaEvaluator(DataOrganizer tri, String dataset){
		this.data = tri;
		this.dataset =  dataset;
	}
	
	/**
	 * run Classification for instanced data<br/>
	 * delegates to {@link #run(DataOrganizer data, Classificator classi, String dataset, double epsilon, String result_path)}
	 * @param classi	model used for classification
	 */
	public void run(Classificator classi){
		// Uses the threshold from setApproxThreshhold, 0 unless set, and writes below "results".
		AlphaEvaluator.run(data, classi, dataset, this.approx_threshold,"results");
	}
	
	/**
	 * sets threshold for startalphas, used to prune start solutions.
	 * @param epsilon	threshold for startalphas
	 */
	public void setApproxThreshhold(double epsilon){
		this.approx_threshold = epsilon;
	}
	
	/**
	 * 
	 * provides static method to compute classification computed solutions<br/>
	 * The space of startalphas is interpreted as a Lower Envelope of functions<br/>
	 * We interpret each Separation as a function!<br/>
	 * This class starts classification for given data and startalphas.<br/>
	 * results will be saved in WKB-files and the same named folder<br/> 
	 * Threaded - subtasks are passed to CompleteEnvelopeFinder.
	 * @param data		data
	 * @param classi	model
	 * @param dataset	data set
	 * @param epsilon	threshold for startalphas
	 * @param result_path	folder for results
	 */
	public static void run(DataOrganizer data, Classificator classi, String dataset, double epsilon, String result_path){
		
		//generate line provider
		ClassificationLineProvider alp = new ClassificationLineProvider(data,classi);
		//find lower envelope
		CompleteEnvelopeFinder<Double, Integer> f = new CompleteEnvelopeFinder<>(alp, Parameter.getMaxThreads());
		f.setMinimumImprovement(epsilon);
		
		// Both printed times are measured from here.
		long startTime = System.currentTimeMillis();
		
		// Startalphas are searched over [0, 1]. At 1 the adjacency factor (1 - alpha) becomes
		// zero.
		f.findCompleteDravaNix(0.0, 1.0, new QueryStat());
		
		System.out.println("Finished computing all solutions. Time for computation: "+
		((System.currentTimeMillis()-startTime)/1000.0)+"s.");
		
		
		Collection<Double> alphas = f.getAlphas();
		System.out.println(alphas.size()+" solutions found.");
		TreeMap<Double, ResultWrapper> resultMap= alp.getSolutions();
		System.out.println("Start saving WKB-files");
		GeometryLogger log = new GeometryLogger(result_path,dataset, epsilon);
		log.addHeader("alpha,area,perimeter,numberOfPolygons\n");
		Collection<ResultWrapper> toLog = new ArrayList<ResultWrapper>();
		for(Double alpha: alphas){
			// Each alpha from the finder must have a solution stored by the line provider.
			// Otherwise get returns null and the loop below fails.
			toLog.add(resultMap.get(alpha));
		}	
		
		Set<Integer> p = new HashSet<Integer>();
		for (ResultWrapper rw:toLog){
			p.add(rw.getNumberOfPolygons());
		}
		// Checked only with assertions enabled: every solution is expected to have a distinct
		// polygon count.
		assert p.size() == toLog.size();

		// The cast holds because toLog was created as an ArrayList; ordering follows
		// ResultWrapper's natural order.
		Collections.sort((List<ResultWrapper>) toLog);
		
		log.addData(toLog);
		
		//shapefile writing (disabled)
		if(toLog.size() <0){
			ShapeWriter<MultiPolygon> sw = new ShapeWriter<MultiPolygon>(MultiPolygon.class, log.getPath()+File.separator+"shape.shp", null);
			sw.addData(toLog);
			sw.writeToShapeFile();
		}
		
		// Printed before log.write, so this time excludes the final write.
		System.out.println("Time needed: "+((System.currentTimeMillis()-startTime)/1000.0)+"s.");
		log.write();
	}
	
}
