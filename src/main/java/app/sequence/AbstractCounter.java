/*
 * Package-private abstract class adding nothing to SequenceConversions.
 */
package app.sequence;

abstract class AbstractCounter extends SequenceConversions {
}
