/*
 * Keeps a grid of texts with row and column headers and writes it as an HTML table into an SWT
 * Browser that fills its grid cell. Nothing shows until render is called. The arrays are kept as
 * given, so later changes to them appear only on the next render.
 */
package dradelia.helper.html.table;

import dradelia.model.ui.service.UiService;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;

/**
 * A table of texts with column and row headers, shown as HTML in a browser.
 */
public class HtmlTextTable {

	private final Browser browser;
	private final String[][] values;
	private final String[] columnNames;
	private final String[] rowNames;

	public HtmlTextTable(Composite parent, String[][] values, String[] columnNames, String[] rowNames) {
		this.browser = new Browser(parent, SWT.NONE);
		UiService.setGridData(browser, SWT.FILL, SWT.FILL, true, true);
		this.values = values;
		this.columnNames = columnNames;
		this.rowNames = rowNames;
	}

	public void render() {
		// The empty first header cell sits above the column of row names.
		StringBuilder html = new StringBuilder("<html><body><table border=\"1\"><tr><th></th>");
		for (String columnName : columnNames) {
			html.append("<th>").append(columnName).append("</th>");
		}
		html.append("</tr>");
		// Rows follow rowNames, so values needs at least that many rows, and every cell of each
		// row is written whatever the length of columnNames.
		for (int i = 0; i < rowNames.length; i++) {
			html.append("<tr><th>").append(rowNames[i]).append("</th>");
			for (String value : values[i]) {
				html.append("<td>").append(value).append("</td>");
			}
			html.append("</tr>");
		}
		browser.setText(html.append("</table></body></html>").toString());
	}

	/**
	 * This is the composite passed to the constructor, because the browser was created in it.
	 */
	public Composite getParent() {
		return browser.getParent();
	}
}
