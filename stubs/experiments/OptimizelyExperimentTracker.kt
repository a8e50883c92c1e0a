// Stand-in for the experiment tracker of the A/B testing SDK (experiments.OptimizelyExperimentTracker), which no registry serves: it sends nothing.
package experiments

open class OptimizelyExperimentTracker {
    open fun trackExperiment() = Unit

    open fun trackLoginMethod(source: Source) = Unit

    open fun trackSignUp(type: SignUpType) = Unit

    enum class Source {
        GOOGLE,
    }

    enum class SignUpType {
        GOOGLE,
    }
}
