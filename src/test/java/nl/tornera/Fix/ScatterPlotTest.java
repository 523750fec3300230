/*
 * Draws a scatter plot of one order into a PDF in a temporary folder, then reads the page text
 * back with iText to check the time axis labels.
 */
package nl.tornera.Fix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.tornera.FixOrder.ClientOrder;
import nl.tornera.FixOrder.OrderStatus;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

public class ScatterPlotTest {

	@TempDir
	Path dir;

	@Test
	void plotTakesZeroLatencyAndTextValuesAndShowsTheAfternoonClock() throws Exception {
		DataSet set = new DataSet("all");
		// Creation is fixed at 15:30 local time. A 12-hour clock would print 03:30:00, so the
		// label proves the 24-hour form.
		Date created = Date.from(LocalDateTime.of(2026, 12, 17, 15, 30).atZone(ZoneId.systemDefault()).toInstant());
		ClientOrder order = new ClientOrder("ORD1", created);
		// Pending new at creation time gives a zero latency, and SYMBOL is a text series; the plot
		// must still be drawn with both.
		order.update(OrderStatus.PENDINGNEW, created);
		order.update(OrderStatus.NEW, new Date(created.getTime() + 35));
		order.setProperty("SYMBOL", "ASML");
		set.addOrder(order);
		String pdf = dir.resolve("plot.pdf").toString();
		ScatterPlot plot = new ScatterPlot("p", set, pdf, new ArrayList<>(List.of("PENDINGNEW", "NEW", "SYMBOL")));
		plot.createPlot();
		plot.drawPlot();
		String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf), 1);
		assertTrue(text.contains("15:30:00"), text);
	}
}
