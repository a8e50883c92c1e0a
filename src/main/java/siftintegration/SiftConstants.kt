package siftintegration

/**
 * The receiver KoinStarter builds to reach the Sift model module (app.di4 SiftConstants.module);
 * it carries nothing.
 */
class SiftConstants
