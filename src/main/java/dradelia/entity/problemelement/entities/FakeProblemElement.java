package dradelia.entity.problemelement.entities;

/**
 * An element that is not part of the problem, such as the root that groups the elements of a viewer.
 */
public class FakeProblemElement extends ProblemElement {

	public FakeProblemElement(String name) {
		super(name, null);
	}

	public void as(String type) {
		this.type = type;
	}
}
