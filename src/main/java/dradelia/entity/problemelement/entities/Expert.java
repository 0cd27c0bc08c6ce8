/*
 * Problem element tagged with the type string "expert".
 */
package dradelia.entity.problemelement.entities;

public class Expert extends ProblemElement {

	public static final String Type = "expert";

	public Expert(String name) {
		super(name, Type);
	}
}
