/*
 * Writes the client orders of one DataSet to a comma-separated file. The settings are applied
 * first. print then opens the writer held in the output field, writes a header row of field names,
 * and calls printOrder for each order in the data set's map. printOrder writes to that shared
 * writer, so it only works while print has the file open.
 */
package nl.tornera.Fix;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import nl.tornera.FixOrder.ClientOrder;

public class CSVFile {

	private DataSet dataset;
	private String filename;
	private String name;
	/**
	 * These are the default columns, kept unless setFields replaces them. Each name is looked up
	 * through ClientOrder.getProperty.
	 */
	private String[] fields = {"CREATIONTIME", "CLORDID", "PENDINGNEW","NEW"};
	private File file;
	private BufferedWriter output;

	public CSVFile(String name) {
		this.name=name;
	}

	public void setDataset(DataSet dataset) {
		this.dataset=dataset;
	}

	public void setFilename(String filename) {
		this.filename=filename;
	}

	public void setFields(String[] fields) {
		this.fields=fields;
	}

	public void print() {
		// Nothing is written, and no file is created, unless both a data set and a file name are
		// set.
		if (dataset==null || filename==null) return;

		int i;
		try {
			file = new File(filename);
			output = new BufferedWriter(new FileWriter(file));
		} catch (IOException ioe) {
			System.out.println("Can't create CSV file! " + filename);
			return;
		}

		// Print header
		try {
			for (i=0;i<fields.length;i++) {
				// Every value is followed by a comma, the last one included. With the default
				// fields, a header reads "CREATIONTIME,CLORDID,PENDINGNEW,NEW,".
				output.write(fields[i]+",");
			}
			output.write("\n");
		} catch (IOException ioe) {
			System.out.println("Can't write to CSV file! " + filename);
			try {
				output.close();
			} catch (IOException e) {
				System.out.println("Can't close to CSV file! " + filename);
			}
			return;
		}

		// Rows come out in HashMap iteration order, not in order of creation.
		for (ClientOrder order : dataset.getClientOrders().values() ) {
			printOrder(order);
		}
		try {
			output.close();
		} catch (IOException e) {
			System.out.println("Can't close to CSV file! " + filename);
		}
	}

	 public void printOrder(ClientOrder order) {
		int i;
		 for (i=0; i<fields.length;i++) {
			 String field=order.getProperty(fields[i]);
			 try {
				 if (field!=null) {
					 output.write(field+",");
				 } else {
					 // A missing property still gets its comma, so the later columns stay aligned.
					 output.write(",");
				 }
			 } catch (IOException ioe) {
				 System.out.println("Can't write to CSV file! " + filename);
				 return;
			 }
		 }
		 try {
			 output.write("\n");
		 } catch (IOException ioe) {
			 System.out.println("Can't write to CSV file! " + filename);
			 return;
		 }
	 }
}
