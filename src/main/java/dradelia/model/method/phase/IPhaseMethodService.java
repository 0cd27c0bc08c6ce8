package dradelia.model.method.phase;

import dradelia.entity.method.phase.ui.PhaseMethodUI;

/**
 * Receives the refresh of a phase, to move the method on when the phase allows it.
 */
public interface IPhaseMethodService {

	void refresh(PhaseMethodUI phase);
}
