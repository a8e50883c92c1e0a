/*
 * Sealed set of countdown options, with Default as its only case.
 */
package countdown

sealed interface CountdownOption {
    object Default : CountdownOption
}
