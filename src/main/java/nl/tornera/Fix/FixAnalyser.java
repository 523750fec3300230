/*
 * Command-line entry point. It parses the arguments, loads the configuration, and feeds each FIX
 * message from a file or standard input to the OrderMapper. With -d, only the named data set is
 * written: to the CSVOutputter, to a PDF plot and to a CSV file named after it. Without -d, the
 * plots and CSV files defined in the configuration are written.
 */
package nl.tornera.Fix;

import java.util.ArrayList;

import nl.tornera.FixOrder.ClientOrder;

public class FixAnalyser {

	static String VERSION = "Fix Analyser Tool version 1.03\n" +
							"------------------------------";
	private static String filename;
	private static String configfile;
	private static String dataset;
	

	public static void main(String[] args) {
		if (!parseArguments(args)) {
			System.exit(-1);
		}
		ConfigReader configreader = new ConfigReader();
		if (configreader.read(configfile)) {
			LogReader logreader = configreader.getLogReader();
			// Open file for input
			if (filename!=null) {
				logreader.open(filename);
			} else {
				logreader.open();			
			}
			OrderMapper orderMapper = configreader.getOrderMapper();
			// An unknown -d name is caught after the input is opened but before any message is
			// read.
			if (dataset!=null && orderMapper.getDataSet(dataset)==null) {
				System.out.println("Data set " + dataset + " is not defined in " + configfile + ".");
				System.exit(-1);
			}
			FixMessage msg = logreader.next();
			while (msg != null) {
				orderMapper.parseMessage(msg);
				msg = logreader.next();
			}
			CSVOutputter csvOutputter = configreader.getCSVOutputter();
			// Output
			if (dataset!=null) csvOutputter.print(orderMapper.getDataSet(dataset).getClientOrders());
			if (dataset!=null) {
				// The series are fixed to PENDINGNEW and NEW, and the file names come from the
				// data set name, so -d fast gives fast.pdf and fast.csv.
				ScatterPlot plot = new ScatterPlot(dataset, orderMapper.getDataSet(dataset), dataset+".pdf", new ArrayList<String>() {{add("PENDINGNEW");add("NEW");}});
				plot.createPlot();
				plot.drawPlot();
				CSVFile csvfile = new CSVFile(dataset);
				csvfile.setDataset(orderMapper.getDataSet(dataset));
				csvfile.setFilename(dataset+".csv");
				csvfile.print();
			} else {
				configreader.getDataplotter().drawPlots();	
				configreader.getCsvwriter().writeFiles();
			}
		} else {
			System.out.println("Error reading properties.");
		}
	}

	/**
	 * Each option needs a following value that does not start with a dash. Anything else prints
	 * the usage and returns false, and main then exits with -1. This includes an unknown option,
	 * or an option left without a value at the end. For example, "-i log.txt -d fast" sets
	 * filename and dataset and keeps config.properties.
	 */
	private static boolean parseArguments(String[] args) {

		// Default values
		filename=null;
		configfile="config.properties";
		dataset=null;
		int i=0;
		while (i<args.length) {
			if (i<args.length-1 && args[i].equals("-i") && !args[i+1].startsWith("-")) { 
				filename=args[i+1];
				// This step passes over the option's value; the increment at the end of the loop
				// then moves on to the next option.
				i++;
			}	else
			if (i<args.length-1 && args[i].equals("-d") && !args[i+1].startsWith("-")) { 
				dataset=args[i+1];
				i++;
			}
			else
			if (i<args.length-1 && args[i].equals("-f") && !args[i+1].startsWith("-")) { 
				configfile=args[i+1];
				i++;
			}
			else  
			{
				System.out.println(VERSION);
				System.out.println("Usage:");
				System.out.println("java -jar FixAnalyser                \t- Parse file from stdin");
				System.out.println("java -jar FixAnalyser -i <filename>     - Specify filename to parse");
				System.out.println("java -jar FixAnalyser -d <datasetname>  - Specify data set name to output");
				System.out.println("java -jar FixAnalyser -f <filename>     - Specify configurationfile to use");
				System.out.println("                                          Defaults to config.properties.");
				System.out.println("");
				ClientOrder.printFields();
				return false;
			}
			i++;
		}
		return true;
	}

}
