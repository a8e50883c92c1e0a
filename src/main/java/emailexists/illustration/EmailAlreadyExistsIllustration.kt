package emailexists.illustration

import com.aldenor.app.R

/** The email-already-exists screen's illustration. */
val EmailAlreadyExistsIllustration: Int = R.drawable.email_already_exists_illustration
