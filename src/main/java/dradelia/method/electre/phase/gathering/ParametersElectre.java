/*
 * Mutable holder of one criterion's ELECTRE III settings: the indifference and preference
 * thresholds, the direction, the weight and an optional veto threshold. The criterion is not set
 * by the constructor. It must be set before the object is given to Electre3Method, which uses it
 * as the key. The direction can only be set at construction.
 */
package dradelia.method.electre.phase.gathering;

import dradelia.entity.problemelement.entities.Criterion;

/**
 * The ELECTRE III thresholds, direction and weight of a criterion.
 */
public class ParametersElectre {

	public enum Direccion {
		/**
		 * minimizar negates the difference in Electre3Method, so lower values count as better.
		 */
		maximizar, minimizar
	}

	private double indiferencia;
	private double preferencia;
	private Direccion direccion;
	/**
	 * When all weights sum to zero, Electre3Method counts each criterion once.
	 */
	private double peso;
	private boolean usarVeto;
	/**
	 * Read only when usarVeto is true.
	 */
	private double veto;
	private Criterion criterion;

	public ParametersElectre(double indiferencia, double preferencia, Direccion direccion, double peso, boolean usarVeto,
			double veto) {
		this.indiferencia = indiferencia;
		this.preferencia = preferencia;
		this.direccion = direccion;
		this.peso = peso;
		this.usarVeto = usarVeto;
		this.veto = veto;
	}

	public double getIndiferencia() {
		return indiferencia;
	}

	public void setIndiferencia(double indiferencia) {
		this.indiferencia = indiferencia;
	}

	public double getPreferencia() {
		return preferencia;
	}

	public void setPreferencia(double preferencia) {
		this.preferencia = preferencia;
	}

	public Direccion getDireccion() {
		return direccion;
	}

	public double getPeso() {
		return peso;
	}

	public void setPeso(double peso) {
		this.peso = peso;
	}

	public boolean getUsarVeto() {
		return usarVeto;
	}

	public void setUsarVeto(boolean usarVeto) {
		this.usarVeto = usarVeto;
	}

	public double getVeto() {
		return veto;
	}

	public void setVeto(double veto) {
		this.veto = veto;
	}

	public Criterion getCriterion() {
		return criterion;
	}

	public void setCriterion(Criterion criterion) {
		this.criterion = criterion;
	}
}
