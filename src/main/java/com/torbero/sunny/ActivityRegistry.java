/*
 * Holds a single shared static raw LinkedList, which is not synchronized.
 */
package com.torbero.sunny;

import java.util.LinkedList;
import java.util.List;

public abstract class ActivityRegistry {

    public static final List activities = new LinkedList();
}
