package dradelia.entity.problemelement.entities;

public class ProblemElementHelper {

	/** The icon of a type of element: individual, or group when it holds other elements. */
	public static String getImage(String type, boolean group) {
		return type + (group ? "_group" : "") + ".png";
	}
}
