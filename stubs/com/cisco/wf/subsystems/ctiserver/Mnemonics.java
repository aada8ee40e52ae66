package com.cisco.wf.subsystems.ctiserver;

/**
 * Stand-in for the CTI server's mnemonic constants; this library uses none of them.
 */
public interface Mnemonics
{
}
