package renmetor.domain

/** Bound in the renmetor module; nothing calls it yet. */
class TopicsByQueryUseCase
