/*
 * Builds AT-style command strings. Each string ends in a literal $ followed by CR LF and is paired
 * with the StatusType expected in the reply. StatusType.fromResponse maps a reply back to its type
 * using its prefix and keyword.
 */
package scooter.ble

sealed class Command(val command: String, val statusType: StatusType) {

    class PasswordChange(old: String, new: String) :
        Command("AT+BKPWD=$old,$new$\r\n", StatusType.PasswordStatus)

    /**
     * This is like PasswordChange, but a fixed 0004 field is added before the terminator.
     */
    class PasswordChangeWithSuffix(old: String, new: String) :
        Command("AT+BKPWD=$old,$new,0004$\r\n", StatusType.PasswordStatus)

    // Led
    class LedOnCommand(password: String) : Command("AT+BKLED=$password,0,0$\r\n", StatusType.LedStatus)

    // Led
    class LedOffCommand(password: String) : Command("AT+BKLED=$password,0,1$\r\n", StatusType.LedStatus)

    // Lock
    class LockOnCommand(password: String) : Command("AT+BKSCT=$password,1$\r\n", StatusType.LockStatus)

    // Lock
    class LockOffCommand(password: String) : Command("AT+BKSCT=$password,0$\r\n", StatusType.LockStatus)

    // Scooter info
    class ScooterInfoCommand(password: String) : Command("AT+BKINF=$password,0$\r\n", StatusType.ScooterStatus)


    enum class StatusType(val msg: String) {
        LockStatus("BKSCT"),
        LedStatus("BKLED"),
        ScooterStatus("BKINF"),
        PasswordStatus("BKPWD");

        companion object {
            /**
             * Checks entries in declaration order and returns the first whose msg appears in a
             * reply that starts with +RESP or +ACK. For example, "+ACK:BKLED" gives LedStatus.
             * Anything unmatched, including an empty string, falls back to ScooterStatus.
             */
            fun fromResponse(string: String): StatusType {
                entries.forEach {
                    if ((string.startsWith("+RESP") || string.startsWith("+ACK")) && string.contains(it.msg)) return it
                }
                return ScooterStatus
            }
        }
    }
}
