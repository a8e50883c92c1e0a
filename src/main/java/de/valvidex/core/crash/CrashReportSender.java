package de.valvidex.core.crash;

import org.acra.sender.ReportSender;

/**
 * The sender the SDK's crash factory hands to ACRA; the crash screen is its only effect, so reports
 * go through ACRA's default send.
 */
public class CrashReportSender implements ReportSender {
}
