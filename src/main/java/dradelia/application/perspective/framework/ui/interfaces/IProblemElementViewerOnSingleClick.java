/*
 * Callback that a viewer calls with the problem element picked in its tree.
 */
package dradelia.application.perspective.framework.ui.interfaces;

import dradelia.entity.problemelement.entities.ProblemElement;

public interface IProblemElementViewerOnSingleClick {

	void problemElementViewerOnSingleClick(ProblemElement item);
}
