/*
 * Immutable outcome handed to the result listener: one of three result types plus a status code
 * string, for example ERROR with "E100" when startIdent rejects the transaction number.
 */
package de.valvidex.core;

import androidx.annotation.Keep;

public class IDnowResult {

    public final ResultType resultType;
    public final String statusCode;

    public IDnowResult(ResultType resultType, String statusCode) {
        this.resultType = resultType;
        this.statusCode = statusCode;
    }

    @Keep
    public ResultType getResultType() {
        return resultType;
    }

    @Keep
    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return String.format("IDnowResult{ResultType=%s, StatusCode=%s}", resultType, statusCode);
    }

    @Keep
    public enum ResultType {
        FINISHED,
        ERROR,
        CANCELLED
    }
}
