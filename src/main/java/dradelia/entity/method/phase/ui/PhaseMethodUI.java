package dradelia.entity.method.phase.ui;

import dradelia.model.method.phase.IPhaseMethodService;

import javax.inject.Inject;

import org.eclipse.swt.widgets.Composite;

/**
 * The screen of a phase of a method, built in its base composite over the phase's model.
 */
public abstract class PhaseMethodUI {

	@Inject
	IPhaseMethodService phaseService;

	private Object model;

	private Composite baseComposite;

	public abstract void init();

	public abstract void refreshUI();

	public abstract void refresh();

	public abstract boolean isForwardEnabled();

	public Object getModel() {
		return model;
	}

	public void setModel(Object model) {
		this.model = model;
	}

	public Composite getBaseComposite() {
		return baseComposite;
	}

	public void setBaseComposite(Composite baseComposite) {
		this.baseComposite = baseComposite;
	}

	public void sendRefresh() {
		phaseService.refresh(this);
	}
}
