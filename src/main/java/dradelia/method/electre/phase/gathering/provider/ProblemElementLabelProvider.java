/*
 * Supplies the label and icon for each problem element shown in a JFace viewer. The text is the
 * element's name in the normal foreground color, followed by a space and an empty secondary part.
 * Elements with children get the group icon and the others the individual icon. Icons are created
 * through a local resource manager, so every image made here is freed when the provider is
 * disposed.
 */
package dradelia.method.electre.phase.gathering.provider;

import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.model.method.phase.IPhaseMethodService;
import dradelia.model.ui.service.UiService;
import dradelia.model.ui.service.style.ForegroundStyler;

import javax.inject.Inject;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class ProblemElementLabelProvider extends LabelProvider implements DelegatingStyledCellLabelProvider.IStyledLabelProvider {

	@Inject
	IPhaseMethodService phaseService;
	/**
	 * Both descriptors are fixed at construction. The constructor takes the individual icon first
	 * and the group icon second.
	 */
	private final ImageDescriptor groupImage;
	private final ImageDescriptor individualImage;
	/**
	 * Owns each image created in getImage. Disposing this manager frees them all, so callers must
	 * not dispose those images themselves.
	 */
	private final ResourceManager resources = new LocalResourceManager(JFaceResources.getResources());

	public ProblemElementLabelProvider(ImageDescriptor individualImage, ImageDescriptor groupImage) {
		super();
		this.groupImage = groupImage;
		this.individualImage = individualImage;
	}

	@Override
	public StyledString getStyledText(Object element) {
		if (element instanceof ProblemElement) {
			ProblemElement pe = (ProblemElement) element;
			return paint(pe.getName(), "");
		}
		return null;
	}

	@Override
	public Image getImage(Object element) {
		if (element instanceof ProblemElement) {
			// An element with children is shown as a group. A leaf is shown as an individual.
			if (((ProblemElement) element).hasChildren()) {
				return this.resources.createImage(this.groupImage);
			}
			return this.resources.createImage(this.individualImage);
		}
		return super.getImage(element);
	}

	@Override
	public void dispose() {
		// Releases the managed images before the base provider cleans up, so no image outlives the
		// viewer.
		this.resources.dispose();
		super.dispose();
	}

	/**
	 * Builds two separately colored segments joined by a single space. The left one uses the
	 * normal foreground color and the right one the secondary color.
	 */
	private StyledString paint(String leftText, String rightText) {
		Color foregroundColorLeft = UiService.COLOR_FG_NORMAL;
		Color foregroundColorRight = UiService.COLOR_FG_SECONDARY;
		StyledString leftT = new StyledString(leftText,
				new ForegroundStyler(foregroundColorLeft));
		StyledString rightT = new StyledString(rightText,
				new ForegroundStyler(foregroundColorRight));
		return leftT.append(" ").append(rightT);

	}

}
