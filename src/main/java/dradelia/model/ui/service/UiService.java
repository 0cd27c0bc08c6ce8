/*
 * Static helpers for the SWT grid layout, for icons looked up on the classpath and for centering a
 * shell on the primary monitor. The color and font constants are taken from Display.getDefault()
 * and the JFace font registry when the class is first loaded.
 */
package dradelia.model.ui.service;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Colors, fonts, icons and layout shared by the screens.
 */
public class UiService {

	public static final Color COLOR_FG_NORMAL = Display.getDefault().getSystemColor(SWT.COLOR_LIST_FOREGROUND);
	public static final Color COLOR_FG_SECONDARY = Display.getDefault().getSystemColor(SWT.COLOR_DARK_GRAY);
	public static final Font FONT_SECTION_TITLE = JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT);

	public static ImageDescriptor getIcon(String name) {
		// Names are looked up on the classpath under /icons/. For example,
		// ProblemElementHelper.getImage("criterion", true) yields "criterion_group.png", which
		// resolves to /icons/criterion_group.png.
		return ImageDescriptor.createFromURL(UiService.class.getResource("/icons/" + name));
	}

	public static void setGridData(Control control, int horizontalAlignment, int verticalAlignment,
			boolean grabHorizontal, boolean grabVertical) {
		control.setLayoutData(new GridData(horizontalAlignment, verticalAlignment, grabHorizontal, grabVertical));
	}

	public static void setGridLayout(Composite composite, int columns) {
		// Columns default to unequal widths.
		setGridLayout(composite, columns, false);
	}

	public static void setGridLayout(Composite composite, int columns, boolean equalWidth) {
		composite.setLayout(new GridLayout(columns, equalWidth));
	}

	public static void setFont(Control control, Font font) {
		control.setFont(font);
	}

	public static void centerShell(Shell shell, boolean pack) {
		if (pack) {
			shell.pack();
		}
		Rectangle area = shell.getDisplay().getPrimaryMonitor().getClientArea();
		Point size = shell.getSize();
		// Integer centering inside the client area: with an area at x=0 that is 1920 wide and a
		// shell 800 wide, x is (1920-800)/2=560. A shell larger than the area gets a negative
		// offset.
		shell.setLocation(area.x + (area.width - size.x) / 2, area.y + (area.height - size.y) / 2);
	}
}
