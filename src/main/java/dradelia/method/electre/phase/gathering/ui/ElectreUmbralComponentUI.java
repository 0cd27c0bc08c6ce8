/*
 * Builds the threshold editor for one criterion, with spinners for indifference, preference and
 * veto plus a check box that turns the veto spinner on or off. Each spinner holds its value as an
 * integer scaled by three decimal digits. setParametersElectreUI scales a ParametersElectre into
 * the spinners. The getters parse the spinners' text back into Doubles and can wrap them in a new
 * ParametersElectre. The veto spinner's enabled state follows the check box, both on user clicks
 * and when values are loaded.
 */
package dradelia.method.electre.phase.gathering.ui;

import dradelia.helper.DoubleHelper;
import dradelia.method.electre.phase.gathering.ParametersElectre;
import dradelia.model.ui.service.UiService;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

public class ElectreUmbralComponentUI{
	
	Label labelIndiferencia;
	Label labelPreferencia;
	Label labelVeto;
	Spinner indiferencia; 
	Spinner prefrencia; 
	Spinner veto;
	Button checkButtonVeto;
	/**
	 * Only read through getIsChangeWeight; no code in this class assigns it.
	 */
	boolean changeWeight = false;

	public ElectreUmbralComponentUI(Composite composite) {
		super();
		inicializarCompontentes(composite);
	}

	/**
	 * Stacks four rows in a one-column grid: indifference, preference, the veto check box and the
	 * veto spinner. Each row is a two-column grid.
	 */
	void inicializarCompontentes(Composite composite) {
		Composite base = new Composite(composite, SWT.NONE);
		UiService.setGridData(base, SWT.NONE, SWT.FILL, true, true);
		UiService.setGridLayout(base, 1);
		
		Composite indiferencia = new Composite(base, SWT.NONE);
		UiService.setGridData(indiferencia, SWT.FILL, SWT.FILL, true, false);
		UiService.setGridLayout(indiferencia, 2, true);
		labelIndiferencia=new Label(indiferencia, SWT.NONE);
		labelIndiferencia.setText("Indiferencia:");
		this.indiferencia = new Spinner(indiferencia, SWT.BORDER);
		// Three digits means the spinner stores thousandths, so a selection of 1250 is shown as
		// 1.250.
		this.indiferencia.setDigits(3);
		// The full int range lets negative thresholds be entered. The scaled value must still fit
		// in an int, so the largest usable magnitude is about 2147483.647.
		this.indiferencia.setMinimum(Integer.MIN_VALUE);
		this.indiferencia.setMaximum(Integer.MAX_VALUE);
		
		Composite preferencia = new Composite(base, SWT.NONE);
		UiService.setGridData(preferencia, SWT.FILL, SWT.FILL, true, false);
		UiService.setGridLayout(preferencia, 2, true);
		labelPreferencia=new Label(preferencia, SWT.NONE);
		labelPreferencia.setText("Preferencia:");
		this.prefrencia = new Spinner(preferencia, SWT.BORDER);
		this.prefrencia.setDigits(3);
		this.prefrencia.setMinimum(Integer.MIN_VALUE);
		this.prefrencia.setMaximum(Integer.MAX_VALUE);
		
		Composite checkVeto = new Composite(base, SWT.NONE);
		UiService.setGridData(checkVeto, SWT.FILL, SWT.FILL, true, false);
		UiService.setGridLayout(checkVeto, 2, true);
		this.checkButtonVeto = new Button(checkVeto, SWT.CHECK);
		this.checkButtonVeto.setText("¿Usar veto?");
		this.checkButtonVeto.addSelectionListener(new SelectionListener() {
	
			@Override
			public void widgetSelected(SelectionEvent e) {
				Button btn = (Button) e.getSource();
				// Enables the veto spinner exactly when the box is checked, so the veto can only
				// be edited while it is in use.
				veto.setEnabled(btn.getSelection());
			}
	
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		Composite vetoSpinner = new Composite(base, SWT.NONE);
		UiService.setGridData(vetoSpinner, SWT.FILL, SWT.FILL, true, false);
		UiService.setGridLayout(vetoSpinner, 2, true);
		labelVeto=new Label(vetoSpinner, SWT.NONE);
		labelVeto.setText("Veto:");
		this.veto = new Spinner(vetoSpinner, SWT.BORDER);
		this.veto.setDigits(3);
		this.veto.setMinimum(Integer.MIN_VALUE);
		this.veto.setMaximum(Integer.MAX_VALUE);
		// Starts disabled to match the unchecked box. setParametersElectreUI later syncs it with
		// the loaded usarVeto flag.
		this.veto.setEnabled(false);
	}

	/**
	 * Each double is multiplied by 10 to the spinner's digit count and rounded. For example,
	 * 0.1234 becomes 123.4, which rounds to 123 and is shown as 0.123. The veto spinner's enabled
	 * state is set together with the check box, because setSelection on a check box does not fire
	 * the selection listener.
	 */
	public void setParametersElectreUI(ParametersElectre dE) {
		
		double oldNumber = dE.getIndiferencia();
		oldNumber *= Math.pow(10, this.indiferencia.getDigits());
		int newNumberWithDecimal = (int) Math.round(oldNumber);
		this.indiferencia.setSelection(newNumberWithDecimal);
		
		oldNumber = dE.getPreferencia();
		oldNumber *= Math.pow(10, this.prefrencia.getDigits());
		newNumberWithDecimal = (int) Math.round(oldNumber);
		this.prefrencia.setSelection(newNumberWithDecimal);
		
		this.checkButtonVeto.setSelection(dE.getUsarVeto());
		this.veto.setEnabled(dE.getUsarVeto());
		oldNumber = dE.getVeto();
		oldNumber *= Math.pow(10, this.veto.getDigits());
		newNumberWithDecimal = (int) Math.round(oldNumber);
		this.veto.setSelection(newNumberWithDecimal);
	}

	public ParametersElectre getParametersElectreUI() {
		// The second and third constructor arguments are fixed here to null and 0, not taken from
		// the UI. Only the three thresholds and the veto flag come from the widgets.
		return new ParametersElectre(getValorIndiferencia(), getValorPrefrencia(), null, 0, getSiUsarVeto(), getValorVeto());
	}

	public void addCheckListener(ModifyListener modifyComponent) {
	}
	
	public boolean getIsChangeWeight() {
		return this.changeWeight;
	}

	public Label getLabelIndiferencia() {
		return labelIndiferencia;
	}

	public Label getLabelPreferencia() {
		return labelPreferencia;
	}

	public Label getLabelVeto() {
		return labelVeto;
	}

	public Spinner getIndiferencia() {
		return indiferencia;
	}

	public Spinner getPrefrencia() {
		return prefrencia;
	}

	public Spinner getVeto() {
		return veto;
	}

	public Double getValorIndiferencia() {
				
		// Reads the displayed text, not the scaled selection. The decimal value is therefore
		// whatever DoubleHelper.ParseDouble makes of the spinner's formatted string.
		return DoubleHelper.ParseDouble(this.indiferencia.getText());

	}

	public Double getValorPrefrencia() {
	
		return DoubleHelper.ParseDouble(this.prefrencia.getText());

	}

	public Double getValorVeto() {

		return DoubleHelper.ParseDouble(this.veto.getText());

	}
	
	public Button getCheckButtonVeto() {
		return checkButtonVeto;
	}

	public boolean getSiUsarVeto() {
		// Reads the check box directly, so it is true while the box is checked even if the veto
		// value was never edited.
		return this.checkButtonVeto.getSelection();
	}

	public void setTextoIndiferencia(Label labelIndiferencia) {
		this.labelIndiferencia = labelIndiferencia;
	}

	public void setTextoPreferencia(String labelPreferencia) {
		this.labelPreferencia.setText(labelPreferencia);
	}

	public void setTextoVeto(String labelVeto) {
		this.labelVeto.setText(labelVeto);
	}
	


}
