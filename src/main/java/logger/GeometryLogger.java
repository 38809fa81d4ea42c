/*
 * Logs alpha results as CSV rows and writes each result's polygons as a 2D WKB file named by its
 * polygon count, all inside a folder built from the path, dataset and optional epsilon. The
 * constructor empties that folder of non-CSV files before opening the CSV. The collection overload
 * writes results concurrently, each after the first storing only the polygons that are new against
 * the result before it.
 */
package logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.io.WKBWriter;

public class GeometryLogger extends Logger {

	private String path = "";
	private ShapeWriter<MultiPolygon> sw; 

	public GeometryLogger(String path, String dataset) {
		this(path, dataset, 0);
	}

	/**
	 * Example: path "out", dataset "d" and epsilon 0.5 give the folder out/d_0.500000 and the CSV
	 * out/d_0.500000/d_results.csv; an epsilon of zero or less adds no suffix.
	 */
	public GeometryLogger(String path, String dataset, double epsilon) {
		this.path = path + File.separator + dataset;
		if(epsilon > 0) {
			this.path += String.format(Locale.US, "_%.6f", epsilon);
		}
		clearWKTFolder();
		super.init(this.path + File.separator + dataset+"_results.csv");
		sw = new ShapeWriter<MultiPolygon>(MultiPolygon.class, this.path + File.separator + dataset+".shp", null);
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public ShapeWriter getSw() {
		return sw;
	}

	public void setSw(ShapeWriter sw) {
		this.sw = sw;
	}

	public void addHeader() {
		super.addHeader("alpha,area,perimeter,numberOfPolygons\n");
	}

	public synchronized void addData(ResultWrapper rw) {
		Double[] data = {rw.getAlpha(), rw.getArea(), rw.getPerimeter(), (double)rw.getNumberOfPolygons()};
		writeWKBFile(rw.getResult(),  rw.getNumberOfPolygons());
		addData(data);
	}

	public void addData(ResultWrapper rw, ResultWrapper previous) {
		Double[] data = {rw.getAlpha(), rw.getArea(), rw.getPerimeter(), (double)rw.getNumberOfPolygons()};
		writeWKBFile(rw.getDiffResult(previous),  rw.getNumberOfPolygons());
		addData(data);
	}

	/**
	 * Results r1, r2, r3 become tasks for r1 in full, r2 minus r1 and r3 minus r2; invokeAll waits
	 * for all of them and get rethrows a task's failure as IllegalStateException, while rows may
	 * reach the CSV in any order.
	 */
	public void addData(Collection<ResultWrapper> rws) {
		ExecutorService ex = Executors.newWorkStealingPool();
		List<Callable<Void>> l = new ArrayList<Callable<Void>>();
		ResultWrapper temp = null;
		for(ResultWrapper rw : rws) {
			l.add(createRunnable(rw, temp));
			temp = rw;
		}

		try {
			List<Future<Void>> futures = ex.invokeAll(l);
			for(Future<Void> f : futures) {
				f.get();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		} catch (ExecutionException e) {
			throw new IllegalStateException(e.getCause());
		}
	}

	private Callable<Void> createRunnable(final ResultWrapper rw) {
		return (new Callable<Void>() {
			public Void call() throws Exception {
				addData(rw);
				return null;
			}
		});
	}

	private Callable<Void> createRunnable(final ResultWrapper rw, final ResultWrapper previous) {
		if(previous == null) return createRunnable(rw);
		return (new Callable<Void>() {
			public Void call() throws Exception {
				addData(rw, previous);
				return null;
			}
		});
	}

	/**
	 * Deletes each entry in the folder whose path lacks ".csv", or creates the folder if it is
	 * absent; the name a.txt only serves to reach the parent.
	 */
	private void clearWKTFolder() {
		String filename = path + File.separator + "a.txt";
		File d = new File(filename);
		if(d.getParentFile().isDirectory()) {
			for (File x : d.getParentFile().listFiles()) {
				if(!x.getPath().contains(".csv"))
					x.delete();
			}
		} else {
			d.getParentFile().mkdirs();
		}
	}

	/**
	 * A polygon count of 5 gives 00000005.bin; results with equal counts share that name, so the
	 * later write replaces the earlier one. Write errors are printed, not thrown.
	 */
	public void writeWKBFile(Geometry g, int size) {
		WKBWriter wb = new WKBWriter(2);
		byte[] wkb = wb.write(g);
		String filename_wkb = path + File.separator + String.format("%08d", size) + ".bin";

		try {
			File outfile = new File(filename_wkb);
			if(!outfile.getParentFile().isDirectory())
				outfile.getParentFile().mkdirs();

			FileOutputStream fos = new FileOutputStream(outfile);
			fos.write(wkb);
			fos.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
