package dradelia.helper;

public class DoubleHelper {

	/** The number in a text, with '.' or ',' as its decimal mark. */
	public static Double ParseDouble(String text) {
		return Double.valueOf(text.trim().replace(',', '.'));
	}
}
