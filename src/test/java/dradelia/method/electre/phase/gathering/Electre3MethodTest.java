/*
 * Builds Electre3Method without injection by setting its package-visible service field. It binds
 * the i-th parameters to the i-th criterion of the header and checks row 0 of the result, the
 * credibility of the first alternative over each one. All the weights are 0 unless the test sets
 * them, so each criterion counts once.
 */
package dradelia.method.electre.phase.gathering;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import dradelia.method.electre.phase.gathering.ParametersElectre.Direccion;
import dradelia.model.problemelement.service.ProblemElementService;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The ELECTRE III rules of Electre3Method, one row of credibility at a time. */
class Electre3MethodTest {

	static double[] firstRow(String problem, ParametersElectre... parameters) {
		Electre3Method electre = new Electre3Method();
		// Each "\n"-separated line of the text becomes one line of a problem file.
		electre.problemService = new ProblemElementService(List.of(problem.split("\n")));
		electre.inicializar();
		for (int i = 0; i < parameters.length; i++) {
			// The criterion comes from the method's own array, because Electre3Method finds its
			// column by instance.
			parameters[i].setCriterion(electre.getCriterion()[i]);
			electre.addDatoEntrada(parameters[i]);
		}
		electre.executeMethod(electre.getExperts()[0]);
		return electre.getCredibility()[0];
	}

	@Test
	void concordanceIsLinearBetweenIndifferenceAndPreference() {
		ParametersElectre p = new ParametersElectre(1, 3, Direccion.maximizar, 0, false, 0);
		// From a=0, the differences are 1, 2 and 4 with indifference 1 and preference 3, which
		// gives 1, 0.5 and 0.
		assertArrayEquals(new double[] { 1, 1, 0.5, 0 }, firstRow("E;C\na;0\nb;1\nc;2\nd;4", p), 1e-9);
	}

	@Test
	void minimizarTurnsTheDifferenceAround() {
		ParametersElectre p = new ParametersElectre(1, 3, Direccion.minimizar, 0, false, 0);
		// Negated, the differences from a=2 are 3, 2 and -2, which gives 0, 0.5 and 1.
		assertArrayEquals(new double[] { 1, 0, 0.5, 1 }, firstRow("E;C\na;2\nb;-1\nc;0\nd;4", p), 1e-9);
	}

	@Test
	void vetoLowersCredibilityOnlyWhenUsedAndAboveConcordance() {
		// C2 never differs, and with thresholds 0 its concordance is always 1. Each row entry is
		// therefore (C1 concordance + 1)/2.
		String problem = "E;C1;C2\na;0;0\nb;4;0\nc;3;0";
		ParametersElectre free = new ParametersElectre(0, 0, Direccion.maximizar, 0, false, 0);
		assertArrayEquals(new double[] { 1, 0.5, 0.5 },
				firstRow(problem, new ParametersElectre(1, 2, Direccion.maximizar, 0, false, 5), free), 1e-9);
		// With veto 5, b's d=4 discords by 2/3, which exceeds 0.5. c's d=3 discords by only 1/3
		// and stays at 0.5.
		assertArrayEquals(new double[] { 1, 0.5 * (1 - 2 / 3.0) / 0.5, 0.5 },
				firstRow(problem, new ParametersElectre(1, 2, Direccion.maximizar, 0, true, 5), free), 1e-9);
		// With veto 4, b's d=4 reaches the veto, so the discordance is 1 and the credibility drops
		// to 0.
		assertArrayEquals(new double[] { 1, 0, 0.5 },
				firstRow(problem, new ParametersElectre(1, 2, Direccion.maximizar, 0, true, 4), free), 1e-9);
	}

	@Test
	void weightsCountUnlessTheySumToZero() {
		String problem = "E;C1;C2\na;0;0\nb;5;0";
		assertArrayEquals(new double[] { 1, 0.5 }, firstRow(problem, new ParametersElectre(1, 2, Direccion.maximizar, 0, false, 0),
				new ParametersElectre(1, 2, Direccion.maximizar, 0, false, 0)), 1e-9);
		// Weights 3 and 1: C1 with d=5 gives 0 and C2 gives 1, so the result is (3*0+1*1)/4.
		assertArrayEquals(new double[] { 1, 0.25 }, firstRow(problem, new ParametersElectre(1, 2, Direccion.maximizar, 3, false, 0),
				new ParametersElectre(1, 2, Direccion.maximizar, 1, false, 0)), 1e-9);
	}
}
