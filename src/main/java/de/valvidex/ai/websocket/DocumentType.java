package de.valvidex.ai.websocket;

/**
 * The kinds of document the ident captures; the paper ones are the older, folded versions.
 */
public enum DocumentType {
    IDCARD,
    IDCARD_PAPER,
    DRIVERS_LICENSE_PAPER,
    RESIDENCE_PERMIT_PAPER
}
