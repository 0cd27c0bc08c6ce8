/*
 * Opens the window through Main.createShell and drives it without a user. Widgets are found by
 * type in a depth-first walk, and SWT events are fired on them by hand. The tests depend on
 * creation order: spinner 2 is the veto, Button 0 is the veto box and Button 1 is the results
 * button. The results are read from captured System.out and the table from the browser's HTML. The
 * display is shared, and each test's shell is disposed afterwards.
 */
package dradelia.method.electre.phase.gathering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The thresholds screen as the start builds it, driven through its widgets. */
class PhaseElectreScreenTest {

	final Display display = Display.getDefault();
	Shell shell;

	@AfterEach
	void close() {
		shell.dispose();
	}

	@Test
	void startShowsTheFirstCriterion() throws Exception {
		// The relative path resolves against the working directory the tests run in.
		open(Path.of("example/problem.csv"));
		assertTrue(labels().containsAll(List.of("Fase datos umbrales Electre 3", "Criterios", "Umbrales de Precio",
				"Datos alternativa")));
		TreeItem root = tree().getItem(0);
		// The root is the unnamed global parent that groups the criteria.
		assertEquals("", root.getText().trim());
		assertEquals(List.of("Precio", "Calidad", "Consumo"),
				Arrays.stream(root.getItems()).map(i -> i.getText().trim()).collect(Collectors.toList()));
		assertTrue(root.getItem(0).getImage() != null);
		// Both criteria show the very same Image object.
		assertSame(root.getItem(0).getImage(), root.getItem(1).getImage());
		// The veto spinner starts disabled because the veto box starts unticked.
		assertFalse(spinners().get(2).isEnabled());
		assertEquals("Obtener resultados", all(shell, Button.class).get(1).getText());
		assertTrue(browser().getSize().x > 100 && browser().getSize().y > 100);
		// table waits until the browser's HTML holds the criterion's name before matching the
		// values.
		assertTrue(table("Coche D").matches("(?s).*Precio.*18000.0.*21000.0.*16500.0.*24000.0.*"));
	}

	@Test
	void clickingACriterionShowsItsThresholdsAndValues() throws Exception {
		open(Path.of("example/problem.csv"));
		// setSelection sends no event, yet the later asserts find these values kept for Precio
		// after switching criteria and back.
		spinners().get(0).setSelection(1001);
		spinners().get(1).setSelection(2500);
		click(tree().getItem(0).getItem(1));
		assertTrue(labels().contains("Umbrales de Calidad"));
		// The newly shown criterion starts with its own selection of 0.
		assertEquals(0, spinners().get(0).getSelection());
		assertTrue(table("Calidad").matches("(?s).*7.0.*8.0.*6.0.*9.0.*"));
		// Clicking the root leaves the shown criterion as it was.
		click(tree().getItem(0));
		assertTrue(labels().contains("Umbrales de Calidad"));
		click(tree().getItem(0).getItem(0));
		assertTrue(labels().contains("Umbrales de Precio"));
		assertEquals(1001, spinners().get(0).getSelection());
		assertEquals(2500, spinners().get(1).getSelection());
	}

	@Test
	void vetoBoxEnablesTheVetoSpinner() throws Exception {
		open(Path.of("example/problem.csv"));
		tickVeto(true);
		assertTrue(spinners().get(2).isEnabled());
		tickVeto(false);
		assertFalse(spinners().get(2).isEnabled());
	}

	@Test
	void ownProblemFileShowsItsCriteriaAndValues(@TempDir Path dir) throws Exception {
		// The comma in 0,5 is accepted as a decimal mark, and the blank last line is filtered out.
		Path file = Files.writeString(dir.resolve("p.csv"), "Eva;Riesgo;Plazo\nX1;0,5;12\nX2;0.25;3\n");
		open(file);
		assertTrue(labels().contains("Umbrales de Riesgo"));
		assertEquals(2, tree().getItem(0).getItemCount());
		click(tree().getItem(0).getItem(1));
		assertTrue(table("Plazo").matches("(?s).*X1.*12.0.*X2.*3.0.*"));
	}

	@Test
	void resultsPrintTheCredibilityOfTheCurrentThresholds(@TempDir Path dir) throws Exception {
		// With both criteria weighted alike, the expected rows match thresholds of one thousandth
		// of the spinner values. Coste is given indifference 1, preference 3 and veto 6, and
		// Calidad is given 1 and 3.
		open(Files.writeString(dir.resolve("p.csv"), "Ana;Coste;Calidad\nA1;10;5\nA2;14;7\nA3;12;4\n"));
		spinners().get(0).setSelection(1000);
		spinners().get(1).setSelection(3000);
		tickVeto(true);
		spinners().get(2).setSelection(6000);
		click(tree().getItem(0).getItem(1));
		spinners().get(0).setSelection(1000);
		spinners().get(1).setSelection(3000);
		String printed = pressResults();
		// A1 over A2: Coste d=4 gives 0 and Calidad d=2 gives 0.5, so concordance is 0.25. The
		// veto discordance (4-3)/(6-3)=1/3 then gives 0.25*(2/3)/0.75=0.222.
		assertEquals("A1;1.000;0.222;0.750\nA2;1.000;1.000;1.000\nA3;1.000;0.250;1.000\n", printed);
		// Pressing again prints the same rows, so computing does not change the kept thresholds.
		assertEquals(printed, pressResults());
		spinners().get(1).setSelection(2000);
		// Calidad's preference of 2 makes its d=2 concordance 0. A1 over A2 then has concordance 0
		// and drops to 0.
		assertEquals("A1;1.000;0.000;0.750\nA2;1.000;1.000;1.000\nA3;1.000;0.250;1.000\n", pressResults());
	}

	@Test
	void thresholdsOutOfOrderShowTheErrorAndComputeNothing() throws Exception {
		open(Path.of("example/problem.csv"));
		spinners().get(0).setSelection(2000);
		// An indifference of 2000 above the preference opens the error dialog instead of printing.
		assertTrue(pressResultsOnError().contains("Se debe cumplir que: indiferencia <= preferencia <= veto"));
		spinners().get(1).setSelection(3000);
		tickVeto(true);
		// A veto spinner left below the preference fails the same rule once the veto counts.
		assertTrue(pressResultsOnError().contains("Se debe cumplir que: indiferencia <= preferencia <= veto"));
		tickVeto(false);
		// Unticking the veto clears the error. The example problem prints one line per
		// alternative.
		assertEquals(4, pressResults().lines().count());
	}

	void open(Path problem) throws Exception {
		shell = Main.createShell(display, problem);
		shell.open();
	}

	/**
	 * Walks depth-first, adding each control before its descendants, so list indexes follow the
	 * order in which the widgets were created.
	 */
	static <T extends Widget> List<T> all(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(all((Composite) child, type));
			}
		}
		return found;
	}

	List<String> labels() {
		return all(shell, Label.class).stream().map(Label::getText).collect(Collectors.toList());
	}

	List<Spinner> spinners() {
		return all(shell, Spinner.class);
	}

	Tree tree() {
		return all(shell, Tree.class).get(0);
	}

	Browser browser() {
		return all(shell, Browser.class).get(0);
	}

	/**
	 * Only the listeners run, and the tree's own selection stays the same. The viewer's listener
	 * reads the element from event.item.
	 */
	void click(TreeItem item) {
		Event event = new Event();
		event.item = item;
		tree().notifyListeners(SWT.Selection, event);
	}

	void tickVeto(boolean tick) {
		Button veto = all(shell, Button.class).get(0);
		veto.setSelection(tick);
		// setSelection sends no event, so the screen learns of the tick only through this notify.
		veto.notifyListeners(SWT.Selection, new Event());
	}

	String pressResults() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The previous stream is restored in finally, even if a listener throws.
		System.setOut(new PrintStream(printed, true));
		try {
			all(shell, Button.class).get(1).notifyListeners(SWT.Selection, new Event());
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	/** The texts of the error dialog that pressing the button opens, once nothing is printed. */
	List<String> pressResultsOnError() {
		List<String> texts = new ArrayList<String>();
		// The timer fires while the press is still running, which relies on the error dialog
		// dispatching events in its own loop. It copies the dialog's labels and closes it, so the
		// press can return.
		display.timerExec(100, () -> Arrays.stream(display.getShells()).filter(s -> s.getText().equals("Error"))
				.forEach(dialog -> {
					all(dialog, Label.class).forEach(label -> texts.add(label.getText()));
					dialog.close();
				}));
		assertEquals("", pressResults());
		return texts;
	}

	/** The HTML of the alternatives table once it holds the given text. */
	String table(String expected) {
		// Browser content loads asynchronously, so events are pumped for up to 10 seconds. The
		// last HTML is returned even if the expected text never arrives.
		long end = System.currentTimeMillis() + 10000;
		String html = browser().getText();
		while (!html.contains(expected) && System.currentTimeMillis() < end) {
			display.readAndDispatch();
			html = browser().getText();
		}
		return html;
	}
}
