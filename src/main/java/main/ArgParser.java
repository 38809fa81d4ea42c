/*
 * Declares the command-line options as picocli fields and, after picocli has parsed them, copies
 * each value into the static Parameter settings in call. Parameter.argParse creates and runs it,
 * so the main classes read their configuration from Parameter, not from this object.
 */
package main;

import java.util.Set;
import java.util.concurrent.Callable;

import picocli.CommandLine.Option;

public class ArgParser implements Callable<Integer> {
	@Option(names = { "-t", "--threads" }, description = "Maximum number of threads")
	private int threads = 1;

	/**
	 * Stays null without -l; the main classes treat a null lambda as a request for the full run
	 * rather than for one solution.
	 */
	@Option(names = { "-l", "--lambda" }, paramLabel = "[0..1]", description = "Compute solution for a specific lambda-value.")

	private Double lambda = null;

	@Option(names = { "-d", "--dataset" }, required = true, description = "Input the name of the dataset.")
	private String dataset = null;

	@Option(names = { "-rf", "--resultFolder" }, defaultValue = "result", description = "Name of the folder containing the results. Default: ${DEFAULT-VALUE}")
	private String resultFolder = null;

	@Option(names = { "-m", "--method" }, paramLabel = "[tri,rect]", completionCandidates = AvailableMethods.class, required = false, description = "Used method. 'tri' and 'rect' are possible.")
	private String method = null;

	/**
	 * Split on commas, so -e 0.1,0.2 yields {0.1, 0.2}; duplicates collapse in the Set, and
	 * without -e the set holds 0.0.
	 */
	@Option(names = { "-e", "--epsilons" }, defaultValue = "0", paramLabel = "eps", split = ",", description = "Provide multiple approximation values.")
	private Set<Double> epsilons;

	@Option(names = { "-h", "--help" }, usageHelp = true, description = "Display a help message")
	private boolean helpRequested;

	@Option(names = { "-p", "--path" }, required = true, description = "Input the path at which the datasets are located.")
	private String path;

	public ArgParser() {

	}

	@Override
	public Integer call() throws Exception {
		Parameter.setLambda(lambda);
		Parameter.setMaxThreads(threads);
		Parameter.setDataset(dataset);
		Parameter.setEpsilons(epsilons); 
		Parameter.setDataPath(path); 
		// compareTo == 0 is an exact, case-sensitive match, so TRI or any unknown name falls back
		// to tri.
		if (method != null && (method.compareTo("tri") == 0 || method.compareTo("rect") == 0))
		{
			Parameter.setMethod(method);
		}
		else
		{
			Parameter.setMethod("tri");
		}
		
		if (resultFolder != null)
		{
			Parameter.setResultPath(resultFolder); 
		}
		else
		{
			System.out.println("Default result path used.");
		}
		
		
		return null;
	}
	
	
}
