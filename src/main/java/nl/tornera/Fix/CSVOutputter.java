package nl.tornera.Fix;

import java.util.HashMap;

import nl.tornera.FixOrder.ClientOrder;

/**
 * Prints client orders to standard output as comma-separated lines, one row per order, with
 * columns in the order of fields, in the same form as CSVFile.
 */
public class CSVOutputter {

	private String[] fields;

	public CSVOutputter(String[] fields) {
		this.fields=fields;
	}

	public void print(HashMap<String, ClientOrder> clientOrders) {
		int i;
		// Print header
		for (i=0;i<fields.length;i++) {
			System.out.print(fields[i]+",");
		}
		System.out.print("\n");
		for (ClientOrder order : clientOrders.values()) {
			for (i=0;i<fields.length;i++) {
				String field=order.getProperty(fields[i]);
				// A missing property still prints an empty cell, which keeps the columns aligned.
				System.out.print((field!=null ? field : "")+",");
			}
			System.out.print("\n");
		}
	}
}
