/*
 * Marker interface that gives module types KoinAware behaviour without adding members.
 */
package app.di5

import app.koin.KoinAware

interface BaseModule : KoinAware
