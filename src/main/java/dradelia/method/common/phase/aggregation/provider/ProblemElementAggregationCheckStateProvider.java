/*
 * Declares an empty class with no fields and no methods of its own.
 */
package dradelia.method.common.phase.aggregation.provider;

public class ProblemElementAggregationCheckStateProvider {
}
