/*
 * Holds a fixed set of m_2 values built from dotted-decimal strings that share the prefix
 * 1.3.6.1.4.1.11591, arranged as a tree where deeper entries extend shallower ones. As interface
 * fields they are implicitly public, static and final, and each is built once when the interface
 * is initialised.
 */
package app.oid;

import os0.m_2;

public interface OidConstants {
    m_2 oidRoot = new m_2("1.3.6.1.4.1.11591.1");
    m_2 oidLevelTwo = new m_2("1.3.6.1.4.1.11591.2");
    m_2 oidLevelTwoOne = new m_2("1.3.6.1.4.1.11591.2.1");
    m_2 oidLevelTwoOneOne = new m_2("1.3.6.1.4.1.11591.2.1.1");
    m_2 oidThree = new m_2("1.3.6.1.4.1.11591.3");
    m_2 oidTwelve = new m_2("1.3.6.1.4.1.11591.12");
    m_2 oidTwelveTwo = new m_2("1.3.6.1.4.1.11591.12.2");
    m_2 oidThirteen = new m_2("1.3.6.1.4.1.11591.13");
    m_2 oidThirteenTwo = new m_2("1.3.6.1.4.1.11591.13.2");
    m_2 oidThirteenTwoOne = new m_2("1.3.6.1.4.1.11591.13.2.1");
    m_2 oidThirteenTwoTwo = new m_2("1.3.6.1.4.1.11591.13.2.2");
    m_2 oidThirteenTwoThree = new m_2("1.3.6.1.4.1.11591.13.2.3");
    m_2 oidThirteenTwoFour = new m_2("1.3.6.1.4.1.11591.13.2.4");
    /**
     * From here down the names skip a level: the values sit under 13.2 (for example 13.2.21), not
     * directly under 13.
     */
    m_2 oidThirteenTwentyOne = new m_2("1.3.6.1.4.1.11591.13.2.21");
    m_2 oidThirteenTwentyTwo = new m_2("1.3.6.1.4.1.11591.13.2.22");
    m_2 oidThirteenTwentyThree = new m_2("1.3.6.1.4.1.11591.13.2.23");
    m_2 oidThirteenTwentyFour = new m_2("1.3.6.1.4.1.11591.13.2.24");
    m_2 oidThirteenFortyOne = new m_2("1.3.6.1.4.1.11591.13.2.41");
    m_2 oidThirteenFortyTwo = new m_2("1.3.6.1.4.1.11591.13.2.42");
    m_2 oidThirteenFortyThree = new m_2("1.3.6.1.4.1.11591.13.2.43");
    m_2 oidThirteenFortyFour = new m_2("1.3.6.1.4.1.11591.13.2.44");
    m_2 oidFourteen = new m_2("1.3.6.1.4.1.11591.14");
    m_2 oidFourteenOne = new m_2("1.3.6.1.4.1.11591.14.1");
    m_2 oidFifteen = new m_2("1.3.6.1.4.1.11591.15");
    /**
     * Derived from oidFifteen by calling r with "1", so it relies on oidFifteen being declared and
     * initialised above it.
     */
    m_2 oidBase = oidFifteen.r("1");
}
