/*
 * Problem element tagged with the type string "alternative".
 */
package dradelia.entity.problemelement.entities;

public class Alternative extends ProblemElement {

	public static final String Type = "alternative";

	public Alternative(String name) {
		super(name, Type);
	}
}
