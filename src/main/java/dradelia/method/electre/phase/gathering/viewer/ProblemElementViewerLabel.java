/*
 * Supplies the label provider for one problem element type: it loads an icon for single elements
 * and one for groups, builds a ProblemElementLabelProvider with both, then injects it from this
 * viewer's Eclipse context before returning it.
 */
package dradelia.method.electre.phase.gathering.viewer;

import dradelia.application.perspective.framework.ui.viewer.ProblemElementViewer;
import dradelia.entity.problemelement.entities.ProblemElementHelper;
import dradelia.method.electre.phase.gathering.provider.ProblemElementLabelProvider;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.ui.service.UiService;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;

/**
 * Viewer for problem elements that labels them with a ProblemElementLabelProvider
 */
public class ProblemElementViewerLabel extends ProblemElementViewer {

	/**
	 * Context used to inject each newly built label provider.
	 */
	@Inject
	IEclipseContext context;
	@Inject
	IProblemElementService problemService;

	@Override
	protected DelegatingStyledCellLabelProvider.IStyledLabelProvider getLabelProvider(String type) {
		// The same type yields two icons, chosen by the boolean flag.
		ImageDescriptor individualImage = UiService.getIcon(ProblemElementHelper.getImage(type, false));
		ImageDescriptor groupImage = UiService.getIcon(ProblemElementHelper.getImage(type, true));
		ProblemElementLabelProvider provider = new ProblemElementLabelProvider(individualImage, groupImage);
		// Objects created with new are not injected automatically, so this fills the provider's
		// injectable members from this viewer's context.
		ContextInjectionFactory.inject(provider, this.context);
		return provider;
	}

}
