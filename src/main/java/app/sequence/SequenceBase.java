/*
 * Package-private abstract class adding nothing to SequenceBuilders.
 */
package app.sequence;

abstract class SequenceBase extends SequenceBuilders {
}
