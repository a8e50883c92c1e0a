package de.valvidex.core.data.rest;

/**
 * One approval phrase of the QES signing, as the signing step hands it over; its text is rewritten once the
 * document it links to is loaded.
 */
public class IDnowQesApprovalPhrase {

    public String phrase;

    public IDnowQesApprovalPhrase(String phrase) {
        this.phrase = phrase;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }
}
