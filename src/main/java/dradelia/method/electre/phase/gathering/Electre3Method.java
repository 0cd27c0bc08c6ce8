package dradelia.method.electre.phase.gathering;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.model.problemelement.service.IProblemElementService;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * The ELECTRE III method over the problem's experts, criteria and alternatives.
 */
public class Electre3Method {

	@Inject
	IProblemElementService problemService;

	private Expert[] experts;
	private Criterion[] criteria;
	private ProblemElement[] alternatives;

	public void inicializar() {
		experts = problemService.getElements(Expert.Type).toArray(new Expert[0]);
		criteria = problemService.getElements(Criterion.Type).toArray(new Criterion[0]);
		alternatives = problemService.getElements(Alternative.Type).toArray(new ProblemElement[0]);
	}

	public Expert[] getExperts() {
		return experts;
	}

	public Criterion[] getCriterion() {
		return criteria;
	}

	public String[] getAlernativesNames() {
		return Arrays.stream(alternatives).map(ProblemElement::getCanonicalName).toArray(String[]::new);
	}

	public String[] getCriterionNames() {
		return Arrays.stream(criteria).map(ProblemElement::getCanonicalName).toArray(String[]::new);
	}

	public double[][] getValuations(Expert expert) {
		return problemService.getValuations(expert);
	}

	public void addDatoEntrada(ParametersElectre parameters) {
		// The ELECTRE III computation is not written yet.
	}

	public void executeMethod(Expert expert) {
		// The ELECTRE III computation is not written yet.
	}
}
