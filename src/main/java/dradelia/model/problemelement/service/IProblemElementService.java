package dradelia.model.problemelement.service;

import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.List;

/**
 * The elements of the problem and the experts' valuations.
 */
public interface IProblemElementService {

	List<ProblemElement> getElements(String type);

	/** The expert's value of each alternative (rows) on each criterion (columns). */
	double[][] getValuations(Expert expert);
}
