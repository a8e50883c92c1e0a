package emailsignup

/**
 * The receiver KoinStarter builds to reach the email signup module (app.di4
 * emailSignupModule()); it carries nothing.
 */
class EmailSignupConfig
