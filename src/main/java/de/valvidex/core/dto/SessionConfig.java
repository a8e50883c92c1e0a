package de.valvidex.core.dto;

import de.valvidex.core.data.rest.IDnowRecording;

import java.util.List;
import java.util.Map;

import de.valvidex.core.data.rest.IDnowQesApprovalPhrase;

/**
 * The values of the running ident session, shared by the SDK's screens.
 */
public class SessionConfig {

    private static SessionConfig instance;

    // Emirates ID card data: number, and dates as yyMMdd
    public String cardNumber;
    public String birthDate;
    public String expiryDate;

    // The session as the server starts it
    public String flowType;
    public String websocketVersion;
    public String fullName;

    // The document that the NFC step reads, and its tokens
    public String documentType;
    public String documentNumber;
    public String documentCode;
    public String issuingCountry;
    public String mrzOauthToken;
    public String nfcOauthToken;
    public String nfcSessionId;
    public Object nfcAccessKey;
    public boolean nfcChipSupported;
    public String additionalDocumentId;
    public String facetecSessionToken;

    // Signing: mode, the approval phrases, the links in them, the document to sign
    public String signingMode;
    public IDnowQesApprovalPhrase[] qesApprovalPhrases;
    public String gtuLink;
    public String privacyLink;
    public String signDocumentPath;
    public IDnowRecording recordingConfig;
    public List<Map<String, String>> introItems;
    public List<String> userInputFields;
    public Integer securityTimeoutSeconds;

    public static synchronized SessionConfig getInstance() {
        if (instance == null) {
            instance = new SessionConfig();
        }
        return instance;
    }
}
