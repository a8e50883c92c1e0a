/*
 * Holds a tag obtained from m_2.i and the three SQLite companion-file suffixes.
 */
@file:JvmName("WorkDbPaths")

package app.workdb

import d7.m_2

val TAG: String = m_2.i("WrkDbPathHelper")
val SUFFIXES: Array<String> = arrayOf("-journal", "-shm", "-wal")
