/*
 * Gives many call sites their own entry point into the same two mappers. Every Single function
 * here calls mapSingleErrors, and every Completable function calls mapCompletableErrors, each
 * passing its own name as the tag string. The functions differ only in that tag, so moving a call
 * site from one function to another changes nothing but the tag the mapper receives.
 */
package com.aldenor.network.api

import app.errors.mapCompletableErrors
import app.errors.mapSingleErrors
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The data sources' names for the network error mapping of app.errors: transport failures become
 * NetworkError, an HTTP error with a readable body becomes ApiError; the value type is kept.
 */
object ApiCallAdapters {
    /**
     * The object form takes the Single as an argument. The extension functions below do the same
     * work on their receiver.
     */
    fun <T> handleSingleErrors(single: Single<T>, moshi: Moshi): Single<T> = single.mapSingleErrors(moshi, "handleSingleErrors")

    fun <T> mapApiErrors(single: Single<T>, moshi: Moshi): Single<T> = single.mapSingleErrors(moshi, "mapApiErrors")

    fun handleCompletableErrors(completable: Completable, moshi: Moshi): Completable =
        completable.mapCompletableErrors(moshi, "handleCompletableErrors")
}

/**
 * Each extension applies the mapper to its receiver, with its own name as the tag.
 */
fun <T> Single<T>.adaptSingle(moshi: Moshi): Single<T> = mapSingleErrors(moshi, "adaptSingle")

fun <T> Single<T>.adaptPlatformSingle(moshi: Moshi): Single<T> = mapSingleErrors(moshi, "adaptPlatformSingle")

fun <T> Single<T>.adaptSingleList(moshi: Moshi): Single<T> = mapSingleErrors(moshi, "adaptSingleList")

fun <T> Single<T>.callErrorMapping(moshi: Moshi): Single<T> = mapSingleErrors(moshi, "callErrorMapping")

fun <T> Single<T>.debugParseAdapter(moshi: Moshi): Single<T> = mapSingleErrors(moshi, "debugParseAdapter")

fun <T> Single<T>.debugParseResponseAdapter(moshi: Moshi): Single<T> = mapSingleErrors(moshi, "debugParseResponseAdapter")

fun <T> Single<T>.handleApiErrors(moshi: Moshi): Single<T> = mapSingleErrors(moshi, "handleApiErrors")

fun <T> Single<T>.handlePlatformApiErrors(moshi: Moshi): Single<T> = mapSingleErrors(moshi, "handlePlatformApiErrors")

fun <T> Single<T>.withMoshi(moshi: Moshi): Single<T> = mapSingleErrors(moshi, "withMoshi")

/**
 * Completable counterparts: they carry no value, only completion or the mapped error.
 */
fun Completable.adaptCompletable(moshi: Moshi): Completable = mapCompletableErrors(moshi, "adaptCompletable")

fun Completable.debugParseCompletableAdapter(moshi: Moshi): Completable = mapCompletableErrors(moshi, "debugParseCompletableAdapter")

fun Completable.handleCompletableApiErrors(moshi: Moshi): Completable = mapCompletableErrors(moshi, "handleCompletableApiErrors")
