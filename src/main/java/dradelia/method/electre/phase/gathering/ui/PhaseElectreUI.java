/*
 * Runs the threshold-gathering phase of an ELECTRE III method as three columns: a criterion tree,
 * a threshold editor for the selected criterion, and a table of every alternative's value on that
 * criterion. A ParametersElectre is kept for each criterion, in the same order as the model's
 * criteria, and selectedIndex marks which one the editor shows. Spinner values are copied into
 * that entry whenever the selection changes and before results are computed. The button checks
 * that indifference ≤ preference ≤ veto for every criterion, hands all parameters to the model,
 * runs it for the first expert and then enables moving forward.
 */
package dradelia.method.electre.phase.gathering.ui;

import dradelia.application.perspective.framework.ui.interfaces.IProblemElementViewerOnSingleClick;
import dradelia.application.perspective.framework.ui.viewer.ProblemElementViewer;
import dradelia.entity.method.phase.ui.PhaseMethodUI;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.FakeProblemElement;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.helper.html.table.HtmlTextTable;
import dradelia.method.common.phase.aggregation.provider.ProblemElementAggregationCheckStateProvider;
import dradelia.method.electre.phase.gathering.Electre3Method;
import dradelia.method.electre.phase.gathering.ParametersElectre;
import dradelia.method.electre.phase.gathering.viewer.ProblemElementViewerLabel;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.ui.service.UiService;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class PhaseElectreUI extends PhaseMethodUI implements IProblemElementViewerOnSingleClick, ICheckStateListener {

	@Inject
	IEclipseContext context;

	@Inject
	IProblemElementService problemService;
	
	Electre3Method electre;
	
	/**
	 * Index into parametersElectre and into the model's criterion array. Both lists share the same
	 * order, so one index serves both.
	 */
	int selectedIndex;
	
	/**
	 * Filled in initArrayDatosElectre with a default entry per criterion before any widget reads
	 * it.
	 */
	ArrayList<ParametersElectre> parametersElectre;
	
	ElectreUmbralComponentUI electreComponent;
	
	boolean isExecutableElectre ;
	
	ArrayList<Boolean> excuteElectre;
	
	HtmlTextTable tableValuesAlternative;
	
	Label titleLabelParametersCriterion;
	
	ProblemElementViewer  criterionViewer;
	
	ProblemElementAggregationCheckStateProvider checkProvider;
	
	Expert expertProblem;
	
	String selectedCriterion ;
	
	Button btnPasarFase ;
			
	/**
	 * Runs on text edits and writes into the entry at selectedIndex, then refreshes the criterion
	 * tree.
	 */
	ModifyListener modifyP = new ModifyListener() {
		public void modifyText(ModifyEvent e) {
			parametersElectre.get(selectedIndex).setPeso(electreComponent.getValorPrefrencia());
			criterionViewer.updateViewer(Criterion.Type);
		}
	};
	
	ModifyListener modifyQ = new ModifyListener() {
		public void modifyText(ModifyEvent e) {
			parametersElectre.get(selectedIndex).setPreferencia(electreComponent.getValorPrefrencia());
			criterionViewer.updateViewer(Criterion.Type);
		}
	};
	
	ModifyListener modifyS = new ModifyListener() {
		public void modifyText(ModifyEvent e) {
			parametersElectre.get(selectedIndex).setPeso(electreComponent.getValorPrefrencia());
			criterionViewer.updateViewer(Criterion.Type);
		}
	};
	
	
	@Override
	public void init() {
		this.isExecutableElectre = false;
		// The model must be an Electre3Method. inicializar is called before any of its criteria,
		// experts or valuations are read below.
		electre = (Electre3Method) getModel();
		electre.inicializar();
		Composite base = getBaseComposite();

		UiService.setGridData(base, SWT.FILL, SWT.FILL, true, true);
		UiService.setGridLayout(base, 1);

		Composite title = new Composite(base, SWT.NONE);
		UiService.setGridData(title, SWT.FILL, SWT.NONE, true, false);
		UiService.setGridLayout(title, 1);

		Label titleLabel = new Label(title, SWT.NONE);
		titleLabel.setText("Fase datos umbrales Electre 3");
		UiService.setGridData(titleLabel, SWT.FILL, SWT.FILL, true, false);
		UiService.setFont(titleLabel, UiService.FONT_SECTION_TITLE);
		
		Composite body = new Composite(base, SWT.NONE);
		UiService.setGridData(body, SWT.FILL, SWT.FILL, true, true);
		UiService.setGridLayout(body, 3, true);
		
		// Both values must be set before initBodyUI, because the parameter title and the
		// alternative table are built from selectedCriterion. The code expects at least one expert
		// and one criterion.
		expertProblem = electre.getExperts()[0];
		selectedCriterion = electre.getCriterion()[0].getCanonicalName();
		
		initBodyUI(body);
		
		Composite bottom = new Composite(base, SWT.NONE);
		UiService.setGridData(bottom, SWT.NONE, SWT.FILL, true, true);
		UiService.setGridLayout(bottom, 1);
		
		btnPasarFase = new Button(bottom, SWT.NONE);
		btnPasarFase.setText("Obtener resultados");
		btnPasarFase.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Stores the spinners of the visible criterion first; otherwise the last edits
				// would not be checked or sent.
				saveParameters();
				for(int i = 0; i < parametersElectre.size(); i++) {
						// Rejects a criterion if indifference exceeds preference, or if veto is in
						// use and preference exceeds veto. For example, q=2 and p=1 is rejected,
						// and p=3 with veto 2 is rejected only when the veto box is checked. The
						// first failing criterion shows the error and nothing is executed.
						if((parametersElectre.get(i).getIndiferencia()> parametersElectre.get(i).getPreferencia())
								||( parametersElectre.get(i).getPreferencia() > parametersElectre.get(i).getVeto() 
										&& parametersElectre.get(i).getUsarVeto() ) ) {
							pushProblemDialog("Se debe cumplir que: indiferencia <= preferencia <= veto");
							return;
						}
					}
				executeElectre();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

	}

	/**
	 * Lists are created and filled, and selectedIndex is reset, before the editor column is built,
	 * since that column loads parametersElectre.get(selectedIndex). The three create calls fill
	 * the three grid columns from left to right.
	 */
	private void initBodyUI(Composite base) {

		parametersElectre = new ArrayList<ParametersElectre>();
		excuteElectre = new ArrayList<Boolean>();
		
		initArrayDatosElectre();
		selectedIndex = 0;
		
		createColTreeView(base);
		
		createColParametersElectre(base);
		
		createColTableAlternative(base);
	}
	
	private void createColTreeView(Composite base) {
		
		Composite compSeleccionCriterios = new Composite(base, SWT.NONE);
		UiService.setGridData(compSeleccionCriterios, SWT.FILL, SWT.FILL, true, true);
		UiService.setGridLayout(compSeleccionCriterios, 1);
		
		Label titleLabel = new Label(compSeleccionCriterios, SWT.NONE);
		titleLabel.setText("Criterios");
		UiService.setGridData(titleLabel, SWT.FILL, SWT.FILL, true, false);
		UiService.setFont(titleLabel, UiService.FONT_SECTION_TITLE);
		
		this.criterionViewer = getViewer(compSeleccionCriterios, Criterion.Type, true);
		
	}
	
	private void createColParametersElectre(Composite base) {
		
		Composite compSeleccionParameters = new Composite(base, SWT.NONE);
		UiService.setGridData(compSeleccionParameters, SWT.FILL, SWT.FILL, true, true);
		UiService.setGridLayout(compSeleccionParameters, 1);
		
		titleLabelParametersCriterion = new Label(compSeleccionParameters, SWT.NONE);
		titleLabelParametersCriterion.setText("Umbrales de " + this.selectedCriterion);
		UiService.setGridData(titleLabelParametersCriterion, SWT.FILL, SWT.FILL, true, false);
		UiService.setFont(titleLabelParametersCriterion, UiService.FONT_SECTION_TITLE);
		
		Composite componenteUmbrales= new Composite(compSeleccionParameters,SWT.BORDER);
		UiService.setGridData(componenteUmbrales, SWT.FILL, SWT.FILL, true, true);
		UiService.setGridLayout(componenteUmbrales, 1);
		
		this.electreComponent = new ElectreUmbralComponentUI(componenteUmbrales);
		this.electreComponent.setParametersElectreUI(this.parametersElectre.get(selectedIndex));

		
	}
	
	private void createColTableAlternative(Composite base) {
		
		Composite compTableAlternativa = new Composite(base, SWT.NONE);
		UiService.setGridData(compTableAlternativa, SWT.FILL, SWT.FILL, true, true);
		UiService.setGridLayout(compTableAlternativa, 1);
		
		Label titleLabel = new Label(compTableAlternativa, SWT.NONE);
		titleLabel.setText("Datos alternativa");
		UiService.setGridData(titleLabel, SWT.FILL, SWT.FILL, true, false);
		UiService.setFont(titleLabel, UiService.FONT_SECTION_TITLE);
		
		Composite compTabla = new Composite(compTableAlternativa,SWT.BORDER);
		UiService.setGridData(compTabla, SWT.FILL, SWT.FILL, true, true);
		UiService.setGridLayout(compTabla, 1);
		
		initTableAlternative(compTabla,electre.getAlernativesNames(), electre.getCriterionNames());
	}
	
	private void initTableAlternative(Composite compTabla, String[] alternativesNames, String[] criterions) {
		
		// One row per alternative and a single column headed by the selected criterion's name.
		String[][] valuesCriterionAlternatives = new String[alternativesNames.length][1];
		String[] nameCriterion = new String[1];
		nameCriterion[0] = this.selectedCriterion;
		int indexCriterion=-1;
		// Finds the selected criterion's position in the model's name array so the matching column
		// of the valuation matrix can be read.
		for(int i=0;i<criterions.length;i++) {
			if(criterions[i].equals(selectedCriterion)) {
				indexCriterion=i;			
				break;
			}
		}
		
		// Valuations are rows of alternatives by columns of criteria for the chosen expert. Only
		// the selected criterion's column is copied into the table.
		final double[][] values = electre.getValuations(expertProblem);
		for (int i = 0; i < values.length; i++) {
			valuesCriterionAlternatives[i][0]=Double.toString(values[i][indexCriterion]);
		}
		this.tableValuesAlternative = new HtmlTextTable(compTabla, valuesCriterionAlternatives, nameCriterion, alternativesNames);
		this.tableValuesAlternative.render();
		
		
	}
	
	private void initArrayDatosElectre() {
		for(int i=0; i < electre.getCriterion().length;i++) {
			// Each criterion starts with all thresholds at 0.0, direction maximizar and veto off.
			// All-zero thresholds pass the button's ordering check.
			parametersElectre.add(new ParametersElectre(0.0, 0.0, ParametersElectre.Direccion.maximizar, 0.0, false, 0.0));
			excuteElectre.add(false);
		}
	}
	
	private void executeElectre() {
		for(int i = 0; i < parametersElectre.size(); i++) {
			ParametersElectre pE = parametersElectre.get(i);
			// Pairs each entry with its criterion by position, which relies on parametersElectre
			// having been built in the model's criterion order.
			pE.setCriterion(electre.getCriterion()[i]);
			electre.addDatoEntrada(pE);
		}
		// Runs the method for the first expert only, the same one whose valuations are shown in
		// the table.
		electre.executeMethod(electre.getExperts()[0]);
		// Setting this flag is what lets isForwardEnabled return true.
		isExecutableElectre = true;
		refreshUI();
	}
	
	private ProblemElementViewer getViewer(Composite parent, String type, boolean addParent) {
		// Created through the injection context so the viewer receives its injected dependencies.
		final ProblemElementViewerLabel viewer = ContextInjectionFactory.make(ProblemElementViewerLabel.class,this.context);
		if (addParent) {
			// With addParent, a synthetic element with an empty name, typed as the requested type,
			// becomes the tree's shared root.
			final FakeProblemElement fakePE = new FakeProblemElement("");
			fakePE.as(type);
			viewer.useGlobalParent(fakePE);
		}
		viewer.createControls(type, parent);
		// Registers this phase for the viewer's single-click callbacks, which drive criterion
		// selection.
		viewer.addListener(this);
		viewer.loadListeners();
		
		UiService.setGridLayout(viewer.getTree().getTree(), 1);
		UiService.setGridData(viewer.getTree().getTree(), SWT.FILL, SWT.FILL, true, true);
		return viewer;
	}


	@Override
	public void problemElementViewerOnSingleClick(ProblemElement item) {
		// Clicks on an item with an empty canonical name change nothing.
		if(item.getCanonicalName().equals("")) return;
		// Saves before selectedIndex changes, so the spinner values go to the criterion being
		// left, not the new one.
		saveParameters();
		
		this.selectedCriterion = item.getCanonicalName();
		titleLabelParametersCriterion.setText("Umbrales de " + this.selectedCriterion);
		// If no criterion matches the clicked name, selectedIndex keeps its previous value.
		for(int i = 0; i < electre.getCriterion().length; i++) {
			if(electre.getCriterion()[i].getCanonicalName().equals(this.selectedCriterion)) {
				this.selectedIndex = i;
				break;
			}
		}
		electreComponent.setParametersElectreUI(parametersElectre.get(selectedIndex));
		// The table is rebuilt so its column shows the newly selected criterion.
		refreshValuesAlternative();
		
	}
	
	public void checkStateChanged(CheckStateChangedEvent event) {
		refreshUI();
	}

	private void saveParameters() {
		parametersElectre.get(selectedIndex).setIndiferencia(electreComponent.getValorIndiferencia());
		parametersElectre.get(selectedIndex).setPreferencia(electreComponent.getValorPrefrencia());
		parametersElectre.get(selectedIndex).setUsarVeto(electreComponent.getSiUsarVeto());
		parametersElectre.get(selectedIndex).setVeto(electreComponent.getValorVeto());
	}
	
	private void refreshValuesAlternative() {
		// Guards calls made before createColTableAlternative has built the table.
		if(this.tableValuesAlternative == null) return;
		Composite compTabla = this.tableValuesAlternative.getParent();
		// All widgets in the table's parent are disposed and a new table is built in the same
		// composite. layout() then sizes the new controls.
		Arrays.stream(compTabla.getChildren()).forEach(k->k.dispose());
		initTableAlternative(compTabla,electre.getAlernativesNames(), electre.getCriterionNames());
		this.tableValuesAlternative.render();
		compTabla.layout();
	}
	
	private void pushProblemDialog(String msg) {
		
		// A temporary shell is centered and used as the dialog's parent. It is disposed once the
		// modal error dialog closes.
		Shell newShell = new Shell();
		UiService.centerShell(newShell, true);
		MessageDialog.openError (newShell, "Error", msg); 
		newShell.dispose();
	}

	@Override
	public void refreshUI() {
		sendRefresh();		
	}

	@Override
	public void refresh() {

	}
	
	@Override
	public boolean isForwardEnabled() {
		// Forward navigation is possible only after executeElectre has completed in this session
		// of the phase.
		if(isExecutableElectre)
			return true;

		return false;
	}

}
