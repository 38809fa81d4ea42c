/*
 * Holds the program's configuration in static fields that every class shares through static
 * getters and setters. argParse runs picocli over ArgParser, whose call fills these fields, so it
 * must run before the main classes read them. checkParameters then reports whether the values a
 * run needs are present.
 */
package main;

import java.util.HashSet;
import java.util.Set;

import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.PrecisionModel;

import picocli.CommandLine;

public abstract class Parameter {

	private static String dataPath = null;

	private static PrecisionModel pm = new PrecisionModel();
	/**
	 * GF is built once from the initial pm; after setPm, GF keeps its earlier model unless setGF
	 * also replaces it.
	 */
	private static GeometryFactory GF = new GeometryFactory(pm);
	private static String dataset = null;

	private static String resultPath = "results";
	
	private static String method = null; 

	private static Set<Double> epsilons = new HashSet<>();
	
	private static Double lambda = null;

	private static boolean visualize = false;

	private static int maxThreads = 1;

	public Parameter() {

	}

	public static boolean argParse(String[] args) {
		CommandLine commandLine = new CommandLine(new ArgParser());
		// execute runs ArgParser.call after a successful parse and returns its exit code; a parse
		// error yields a non-zero code, which prints usage and reports failure.
		int r = commandLine.execute(args);

		if (r != 0)
		{
			commandLine.usage(System.out);
			return false;
		}
		
		// Help requests also return false, so callers stop without running.
		if (commandLine.isUsageHelpRequested()) {
			commandLine.usage(System.out);
			return false;
		} else if (commandLine.isVersionHelpRequested()) {
			commandLine.printVersionHelp(System.out);
			return false;
		}

		
		return true;
	}

	public static boolean checkParameters()
	{
		if (dataset == null)
		{
			return false;
		}
		
		// Empty only when setEpsilons received an empty set, since ArgParser's default gives
		// {0.0}.
		if (epsilons.size() == 0)
		{
			return false;
		}
		
		if (method == null)
		{
			return false;
		}
		
		if (dataPath == null)
		{
			return false;
		}
		
		return true;
	}
	
	public static String getDataPath() {
		return dataPath;
	}
	
	public static void setDataPath(String path)
	{
		dataPath = path;
	}

	public static PrecisionModel getPm() {
		return pm;
	}

	public static void setPm(PrecisionModel pm) {
		Parameter.pm = pm;
	}

	public static GeometryFactory getGF() {
		return GF;
	}

	public static void setGF(GeometryFactory gF) {
		GF = gF;
	}

	public static String getDataset() {
		return dataset;
	}

	public static void setDataset(String dataset) {
		Parameter.dataset = dataset;
	}

	public static String getResultPath() {
		return resultPath;
	}

	public static void setResultPath(String result_path) {
		Parameter.resultPath = result_path;
	}

	public static String getMethod() {
		return method;
	}

	public static void setMethod(String method) {
		Parameter.method = method;
	}
	
	public static void setEpsilons(Set<Double> epsilons)
	{
		Parameter.epsilons = epsilons;
	}
	
	public static Set<Double> getEpsilons() {
		return epsilons;
	}

	public static void addEpsilon(double epsilon) {
		Parameter.epsilons.add(epsilon);
	}

	public static Double getLambda() {
		return lambda;
	}

	public static void setLambda(Double lambda) {
		Parameter.lambda = lambda;
	}
	
	/**
	 * Double.valueOf throws NumberFormatException on text that is not a number.
	 */
	public static void setLambda(String lambda) {
		Parameter.lambda = Double.valueOf(lambda);
	}

	/**
	 * True only for more than one thread; counts of 0 or below are treated like 1 here.
	 */
	public static boolean isMultithreading() {
		if (maxThreads > 1) {
			return true;
		}
		return false;
	}

	public static int getMaxThreads() {
		return maxThreads;
	}

	public static void setMaxThreads(int maxThreads) {
		Parameter.maxThreads = maxThreads;
	}

	public static boolean visualize() {
		return visualize;
	}

	public static void setVisualize(boolean visualize) {
		Parameter.visualize = visualize;
	}

}
