package com.aldenor.octopus.common.inputField

import app.status.InputIcon
import app.status.InputSnackMode

/** The status shown under an Octopus input field view: the Compose field's [InputIcon]. */
typealias StatusType = InputIcon

/** How long that status stays: the Compose field's [InputSnackMode]. */
typealias StatusBehaviour = InputSnackMode
