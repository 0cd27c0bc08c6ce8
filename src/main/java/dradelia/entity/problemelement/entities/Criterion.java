/*
 * Problem element tagged with the type string "criterion".
 */
package dradelia.entity.problemelement.entities;

public class Criterion extends ProblemElement {

	public static final String Type = "criterion";

	public Criterion(String name) {
		super(name, Type);
	}
}
