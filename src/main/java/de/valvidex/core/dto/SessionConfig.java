package de.valvidex.core.dto;

/**
 * The values of the running ident session, shared by the SDK's screens.
 */
public class SessionConfig {

    private static SessionConfig instance;

    // Emirates ID card data: number, and dates as yyMMdd
    public String cardNumber;
    public String birthDate;
    public String expiryDate;

    public static synchronized SessionConfig getInstance() {
        if (instance == null) {
            instance = new SessionConfig();
        }
        return instance;
    }
}
