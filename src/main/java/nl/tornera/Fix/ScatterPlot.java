package nl.tornera.Fix;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.DefaultFontMapper;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import nl.tornera.FixOrder.ClientOrder;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * Plots, per order, the numeric value of each tag in series against the order's creation time. The
 * result is written as a chart on a landscape A4 PDF page.
 */
public class ScatterPlot {
	private DataSet dataset;
	private String filename;
	private String plotname;

	private boolean logYAxis=true;
	private String YAxisTitle="Log (Latency in ms)";
	private String title="Latency";
	
	private ArrayList<String> series;
	private JFreeChart chart;
	
	/** 
	 * Initiate a scatterplot with only a plotname.
	 * @param plotname
	 */
	ScatterPlot(String plotname) {
		this.plotname = plotname;
	}
	
	/**
	 * Initiate a scatterplot with a dataset.
	 * @param plotname unique name of plot
	 * @param dataset Dataset to draw plot with
	 * @param filename optional output PDF filename
	 * @param series list of (custom) tags that will be included in the plot.
	 */
	ScatterPlot(String plotname, DataSet dataset, String filename, ArrayList<String> series) {
		this.plotname = plotname;
		this.dataset = dataset;
		this.filename = filename;
		this.series = series;
	}
	/**
	 * Create a plot using a previously specified dataset and a list of FixMsgTagNr that must be added. 
	 */
	public void createPlot() {
		// Both dataset and series must be set first. Otherwise chart stays null and drawPlot does
		// nothing.
		if (dataset==null || series==null)
			return;
		HashMap<String,ClientOrder> clientOrders = dataset.getClientOrders();
		HashMap<String,TimeSeries> timeSeries = new HashMap<String,TimeSeries>();
		//Create a time serie for each property
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		for (String s : series) {
			TimeSeries time = new TimeSeries(s, Millisecond.class);
			timeSeries.put(s,time);
			dataset.addSeries(time);
		}
		//For each order, add points to the TimeSeries
		for (ClientOrder order: clientOrders.values()) {
	        Date orderDate = order.getOrderDate();
	        for (String s : series) {
			    String value = order.getProperty(s);
				Double d = null;
				// A missing, empty or non-numeric value becomes a null point, which leaves a gap.
				if (value!=null && !value.equals("")) 
					try {
						d=Double.valueOf(value);
					} catch (NumberFormatException e) {
						d=null;
					}
				// addOrUpdate keys on the millisecond, so two orders created in the same
				// millisecond share one point. Whichever the HashMap visits last wins.
				timeSeries.get(s).addOrUpdate(new Millisecond(orderDate), d);
	        }
		}
	    dataset.setDomainIsPointsInTime(true);
        chart = ChartFactory.createScatterPlot(
            title + " ("+this.dataset.getName()+")",
            "Time",
            "delay in ms",
            dataset,
            PlotOrientation.VERTICAL,
            true,
            true,
            false);
        
		XYPlot plot = (XYPlot) chart.getPlot();
		// Replaces the default numeric x axis so the x values show as clock times.
		plot.setDomainAxis(new DateAxis());
	    // The label passed to createScatterPlot is replaced either way: by a new log axis, or by
	    // relabelling the existing axis with YAxisTitle.
	    if (logYAxis) {
	    	LogarithmicAxis logAxis = new LogarithmicAxis(YAxisTitle);
	    	// Lets a latency of 0 ms through; it is drawn on the axis' lowest line.
	    	logAxis.setStrictValuesFlag(false);
	    	plot.setRangeAxis(logAxis);
	    } else 
	    	plot.getRangeAxis().setLabel(YAxisTitle);
	    DateAxis domAxis = (DateAxis)plot.getDomainAxis();
		domAxis.setDateFormatOverride(new SimpleDateFormat("HH:mm:ss"));
	}
	/**
	 * Needs createPlot to have run. Without a filename the file is named after the dataset plus
	 * ".pdf".
	 */
	public void drawPlot() {
		// If the parameters are not yet set, bail out!
	    if (chart==null) return;
		if (filename==null)
			filename = dataset.getName() + ".pdf";

		// write the pdf file
	    Document document = null;
		int width = 800;
        int height = 500;
        // Landscape A4 is 842 by 595 points, so an 800 by 500 chart fits above the 48-point bottom
        // margin.
        document = new Document(PageSize.A4.rotate(), 16, 16, 16, 48);
        try {
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
            document.open();
            PdfContentByte cb = writer.getDirectContent();
            // The chart is drawn into a template and placed at absolute position (0, 48). Direct
            // content does not apply the document margins.
            PdfTemplate tp = cb.createTemplate(width, height);
            Graphics2D g2d = tp.createGraphics(width, height, new DefaultFontMapper());
            Rectangle2D r2d = new Rectangle2D.Double(0, 0, width, height);
            chart.draw(g2d, r2d);
            g2d.dispose();
            cb.addTemplate(tp, 0, 48);
        } catch (Exception e) {
            // Failures are only printed, and the document is still closed below.
            e.printStackTrace();
        }
        document.close();
	}

	public void setDataset(DataSet dataset) {
		this.dataset = dataset;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setSeries(ArrayList<String> series) {
		this.series = series;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLogYAxis(boolean logYAxis) {
		this.logYAxis = logYAxis;
	}

	public void setYAxisTitle(String yAxisTitle) {
		YAxisTitle = yAxisTitle;
	}

}
