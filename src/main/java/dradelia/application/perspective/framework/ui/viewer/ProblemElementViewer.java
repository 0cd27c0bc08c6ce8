/*
 * Builds a bordered, single-selection JFace tree of the problem elements of one type, fetched from
 * the injected service and labeled by the styled label provider a subclass supplies. When
 * useGlobalParent was called first, the elements are appended under that parent and it becomes the
 * only root. Callbacks gathered with addListener reach the tree only once loadListeners runs, and
 * that call needs the tree that createControls creates.
 */
package dradelia.application.perspective.framework.ui.viewer;

import dradelia.application.perspective.framework.ui.interfaces.IProblemElementViewerOnSingleClick;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.model.problemelement.service.IProblemElementService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * A tree of the problem's elements of one type, under a global parent when one is used.
 */
public abstract class ProblemElementViewer {

	@Inject
	IProblemElementService problemService;

	private ProblemElement globalParent;
	private TreeViewer tree;
	private final List<IProblemElementViewerOnSingleClick> listeners = new ArrayList<IProblemElementViewerOnSingleClick>();

	protected abstract DelegatingStyledCellLabelProvider.IStyledLabelProvider getLabelProvider(String type);

	/**
	 * Takes effect only if called before createControls, the one place the parent is read.
	 */
	public void useGlobalParent(ProblemElement parent) {
		this.globalParent = parent;
	}

	public void createControls(String type, Composite parent) {
		tree = new TreeViewer(parent, SWT.BORDER | SWT.SINGLE);
		tree.setContentProvider(new ITreeContentProvider() {

			@Override
			public Object[] getElements(Object input) {
				// The input is always the List that createControls sets, either the fetched
				// elements or a one-item list holding the global parent.
				return ((List<?>) input).toArray();
			}

			@Override
			public Object[] getChildren(Object element) {
				return ((ProblemElement) element).getChildren().toArray();
			}

			@Override
			public Object getParent(Object element) {
				// No element reports a parent, so the tree is built only top-down through
				// getElements and getChildren.
				return null;
			}

			@Override
			public boolean hasChildren(Object element) {
				return ((ProblemElement) element).hasChildren();
			}
		});
		tree.setLabelProvider(new DelegatingStyledCellLabelProvider(getLabelProvider(type)));
		List<ProblemElement> elements = problemService.getElements(type);
		if (globalParent != null) {
			// The elements go into the parent's own child list, so a second call with the same
			// parent appends them again.
			globalParent.getChildren().addAll(elements);
			elements = List.of(globalParent);
		}
		tree.setInput(elements);
		tree.expandAll();
	}

	public void addListener(IProblemElementViewerOnSingleClick listener) {
		listeners.add(listener);
	}

	public void loadListeners() {
		// The listener list is read when each event fires, so callbacks added after this call are
		// still reached, in the order they were added. Each call adds one more SWT listener, so
		// calling it twice makes every callback fire twice.
		tree.getTree().addListener(SWT.Selection, event -> listeners
				.forEach(listener -> listener.problemElementViewerOnSingleClick((ProblemElement) event.item.getData())));
	}

	public TreeViewer getTree() {
		return tree;
	}

	public void updateViewer(String type) {
		// Re-reads labels and children from the current input without asking the service again, so
		// the type argument does not change the result.
		tree.refresh();
	}
}
