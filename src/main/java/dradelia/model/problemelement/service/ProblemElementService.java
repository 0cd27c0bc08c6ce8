package dradelia.model.problemelement.service;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.helper.DoubleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The problem read from the lines of a problem file, ';' between cells: the expert's name and the
 * criteria names, then a line for each alternative with its name and its value on each criterion.
 */
public class ProblemElementService implements IProblemElementService {

	private final List<ProblemElement> elements = new ArrayList<ProblemElement>();
	private final Map<Expert, double[][]> valuations = new HashMap<Expert, double[][]>();

	public ProblemElementService(List<String> lines) {
		lines = lines.stream().filter(line -> !line.isBlank()).collect(Collectors.toList());
		String[] header = lines.get(0).split(";");
		Expert expert = new Expert(header[0].trim());
		elements.add(expert);
		for (int j = 1; j < header.length; j++) {
			elements.add(new Criterion(header[j].trim()));
		}
		double[][] values = new double[lines.size() - 1][header.length - 1];
		for (int i = 1; i < lines.size(); i++) {
			String[] cells = lines.get(i).split(";");
			elements.add(new Alternative(cells[0].trim()));
			for (int j = 1; j < header.length; j++) {
				values[i - 1][j - 1] = DoubleHelper.ParseDouble(cells[j]);
			}
		}
		valuations.put(expert, values);
	}

	@Override
	public List<ProblemElement> getElements(String type) {
		return elements.stream().filter(e -> e.getType().equals(type)).collect(Collectors.toList());
	}

	@Override
	public double[][] getValuations(Expert expert) {
		return valuations.get(expert);
	}
}
