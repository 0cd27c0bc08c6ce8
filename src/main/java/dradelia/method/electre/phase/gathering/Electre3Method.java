/*
 * Reads the experts, criteria and alternatives from the injected service in inicializar and keeps
 * one ParametersElectre per criterion from addDatoEntrada. executeMethod then fills the
 * credibility matrix from one expert's valuations. So inicializar and the parameter calls must
 * come before executeMethod, and getCredibility returns null until it has run. Only criteria that
 * were given parameters take part in the sums.
 */
package dradelia.method.electre.phase.gathering;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.model.problemelement.service.IProblemElementService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
	/**
	 * The LinkedHashMap keeps the order in which parameters were added, and the sums walk the
	 * criteria in that order.
	 */
	private final Map<Criterion, ParametersElectre> datosEntrada = new LinkedHashMap<Criterion, ParametersElectre>();
	private double[][] credibility;

	public void inicializar() {
		// The arrays hold the service's elements at this call, and calling again reloads them.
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

	/** Keeps the thresholds of a criterion, in place of those it had before. */
	public void addDatoEntrada(ParametersElectre parameters) {
		// ProblemElement defines no equals, so the key is the Criterion instance itself.
		// setCriterion must already have been given one of the instances from getCriterion.
		datosEntrada.put(parameters.getCriterion(), parameters);
	}

	/** The credibility that each alternative (row) outranks each other (column), on the expert's valuations. */
	public void executeMethod(Expert expert) {
		double[][] values = getValuations(expert);
		// A total weight of zero makes every criterion count once, in the sum and again in the
		// division.
		double pesoTotal = datosEntrada.values().stream().mapToDouble(ParametersElectre::getPeso).sum();
		credibility = new double[alternatives.length][alternatives.length];
		for (int a = 0; a < alternatives.length; a++) {
			for (int b = 0; b < alternatives.length; b++) {
				if (a == b) {
					// An alternative always fully outranks itself.
					credibility[a][b] = 1;
					continue;
				}
				double concordance = 0;
				List<Double> discordances = new ArrayList<Double>();
				for (ParametersElectre p : datosEntrada.values()) {
					// This is the column of the criterion in the valuations. indexOf matches by
					// instance here, so a criterion not loaded by inicializar yields -1 and an
					// index error.
					int j = Arrays.asList(criteria).indexOf(p.getCriterion());
					// d is how far b is ahead of a on this criterion. For a=0 and b=4 under
					// maximizar, d=4.
					double d = values[b][j] - values[a][j];
					if (p.getDireccion() == ParametersElectre.Direccion.minimizar) {
						d = -d;
					}
					// With indifference 1 and preference 3: d=0 gives 1, d=2 gives
					// (3-2)/(3-1)=0.5, and d=4 gives 0.
					double c = d <= p.getIndiferencia() ? 1
							: d >= p.getPreferencia() ? 0 : (p.getPreferencia() - d) / (p.getPreferencia() - p.getIndiferencia());
					concordance += (pesoTotal == 0 ? 1 : p.getPeso()) * c;
					// A criterion discords only when the veto is on and d is strictly above
					// preference. With preference 2, veto 5 and d=4, discordance is
					// (4-2)/(5-2)=2/3.
					if (p.getUsarVeto() && d > p.getPreferencia()) {
						discordances.add(d >= p.getVeto() ? 1 : (d - p.getPreferencia()) / (p.getVeto() - p.getPreferencia()));
					}
				}
				// With weights 3 and 1 and concordances 0 and 1, the result is (3*0+1*1)/4=0.25.
				// With both weights 0, it is (0+1)/2=0.5.
				concordance /= pesoTotal == 0 ? datosEntrada.size() : pesoTotal;
				credibility[a][b] = concordance;
				for (double discordance : discordances) {
					// Only discordances above the concordance lower the credibility. Concordance
					// 0.5 and discordance 2/3 give 0.5*(1/3)/0.5=1/3, and a discordance of 1
					// brings it to 0.
					if (discordance > concordance) {
						credibility[a][b] *= (1 - discordance) / (1 - concordance);
					}
				}
			}
		}
	}

	public double[][] getCredibility() {
		return credibility;
	}
}
