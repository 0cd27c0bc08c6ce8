package dradelia.entity.problemelement.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of the problem (expert, criterion, alternative): its name, its type and the elements under it.
 */
public class ProblemElement {

	private final String name;
	protected String type;
	private final List<ProblemElement> children = new ArrayList<ProblemElement>();

	public ProblemElement(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getCanonicalName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public List<ProblemElement> getChildren() {
		return children;
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}
}
