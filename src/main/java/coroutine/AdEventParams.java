/*
 * Empty marker class; TraceProbe labels a synthetic frame with its simple name.
 */
package coroutine;

abstract class AdEventParams {


}
