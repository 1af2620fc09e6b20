/*
 * Marker interface extending BaseListener, with no members of its own.
 */
package app.listener;

import app.common.BaseListener;

public interface ConfigListener extends BaseListener {
}
