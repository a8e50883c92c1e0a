/*
 * Memberless class passed, possibly null, inside the document verification navigation target.
 */
package app.ride2

class DocumentVerificationParams
