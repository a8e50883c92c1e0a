/*
 * Wraps a single m_2 id in a class that has no other state.
 */
package app.workdb

import m7.m_2

class WorkIdEntry(val id: m_2)
