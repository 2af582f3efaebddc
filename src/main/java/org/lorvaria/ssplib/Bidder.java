package org.lorvaria.ssplib;

/** An SSP ad that carries its bid price. */
public interface Bidder {
    /** The offer's bidding price, or null when the server sent none. */
    Integer eCPM();
}
