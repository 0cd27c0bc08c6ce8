/*
 * Styler that sets only the foreground color of a StyledString segment and leaves its other styles
 * unchanged.
 */
package dradelia.model.ui.service.style;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.TextStyle;

public class ForegroundStyler extends StyledString.Styler {

	private final Color color;

	public ForegroundStyler(Color color) {
		this.color = color;
	}

	@Override
	public void applyStyles(TextStyle textStyle) {
		textStyle.foreground = color;
	}
}
