package missingdetails.usecase

/** The missing personal details header's illustration: a drawable resource. */
interface GetHeaderIllustrationResUseCase {
    suspend operator fun invoke(): Int
}
