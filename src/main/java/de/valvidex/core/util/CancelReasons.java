package de.valvidex.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons a user may give for cancelling, by step, as the server's customizations list them
 * ({@code IDnowOrchestrator.requestResources}); each is a message key, its text the localized one.
 */
public final class CancelReasons {

    public static List<String> genericCancelReasons = new ArrayList<>();
    public static List<String> ocrCancelReasons = new ArrayList<>();
    public static List<String> securityCancelReasons = new ArrayList<>();
    public static List<String> livenessCancelReasons = new ArrayList<>();
    public static List<String> utilityBillCancelReasons = new ArrayList<>();
    public static List<String> nfcCancelReasons = new ArrayList<>();
    public static List<String> esigningCancelReasons = new ArrayList<>();
    public static List<String> bankTransferCancelReasons = new ArrayList<>();
    public static List<String> otpAuthCancelReasons = new ArrayList<>();
    public static List<String> contextualCancelReasons = new ArrayList<>();

    private CancelReasons() {
    }
}
