package app.purchase

import analytics4.Logger
import app.auth2.AuthRepository
import firestore.DocumentProvider

/**
 * The purchase screen's controller, made with what the purchase module hands it: the signed-in
 * user, the document store and the logger.
 */
class PurchaseController(
    private val authRepository: AuthRepository,
    private val documentProvider: DocumentProvider,
    private val logger: Logger,
) : PurchaseScreen
