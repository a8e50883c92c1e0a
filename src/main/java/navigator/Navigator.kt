package navigator

import credentials.CredentialSource

/** What the registration screen hands its steps: the view model that takes the credential they enter. */
typealias Navigator = CredentialSource
