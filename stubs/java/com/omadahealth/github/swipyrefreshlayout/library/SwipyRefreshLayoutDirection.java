/*
 * Stand-in for com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection: which pulls a
 * SwipyRefreshLayout answers to, and which pull started a refresh.
 */
package com.omadahealth.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
