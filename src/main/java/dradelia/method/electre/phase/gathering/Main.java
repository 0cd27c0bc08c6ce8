/*
 * Reads the problem file named by the first argument into a ProblemElementService. It puts that
 * service, together with a phase service that prints results, into an Eclipse context. A
 * PhaseElectreUI is injected over an injected Electre3Method and shown in a centered shell. main
 * runs the SWT event loop until the shell is disposed, then disposes the display. createShell
 * builds the same window without the loop, and the screen test calls it directly.
 */
package dradelia.method.electre.phase.gathering;

import dradelia.entity.method.phase.ui.PhaseMethodUI;
import dradelia.method.electre.phase.gathering.ui.PhaseElectreUI;
import dradelia.model.method.phase.IPhaseMethodService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.problemelement.service.ProblemElementService;
import dradelia.model.ui.service.UiService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Starts the thresholds phase of ELECTRE III on the problem file named by the first argument.
 */
public class Main {

	public static void main(String[] args) throws IOException {
		Display display = Display.getDefault();
		// A missing argument throws ArrayIndexOutOfBoundsException, and an unreadable file throws
		// IOException out of main.
		Shell shell = createShell(display, Path.of(args[0]));
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	static Shell createShell(Display display, Path problemFile) throws IOException {
		IEclipseContext context = EclipseContextFactory.create();
		context.set(IProblemElementService.class, new ProblemElementService(Files.readAllLines(problemFile)));
		// The method reference implements the single method of IPhaseMethodService, so every
		// refresh the phase sends lands in printResults.
		context.set(IPhaseMethodService.class, Main::printResults);

		Shell shell = new Shell(display);
		shell.setText("ELECTRE III");
		UiService.setGridLayout(shell, 1);
		// make fills the @Inject fields from the context, which gives the phase its phaseService
		// and the method its problemService.
		PhaseElectreUI phase = ContextInjectionFactory.make(PhaseElectreUI.class, context);
		phase.setBaseComposite(new Composite(shell, SWT.NONE));
		phase.setModel(ContextInjectionFactory.make(Electre3Method.class, context));
		// init runs only after the phase has both its base composite and its Electre3Method model.
		phase.init();
		// Packing first gives the shell the size the centering uses.
		UiService.centerShell(shell, true);
		return shell;
	}

	/** Where the application would move on to its results phase: prints the credibility matrix instead. */
	private static void printResults(PhaseMethodUI phase) {
		// Nothing is printed while the phase does not allow moving forward.
		if (!phase.isForwardEnabled()) {
			return;
		}
		Electre3Method electre = (Electre3Method) phase.getModel();
		String[] names = electre.getAlernativesNames();
		double[][] credibility = electre.getCredibility();
		for (int i = 0; i < names.length; i++) {
			// Each line holds the alternative's name, then ";" and each credibility to three
			// decimals. Locale.ROOT keeps '.' as the mark, as in A1;1.000;0.222;0.750.
			System.out.println(names[i] + Arrays.stream(credibility[i])
					.mapToObj(s -> String.format(Locale.ROOT, ";%.3f", s)).collect(Collectors.joining()));
		}
	}
}
