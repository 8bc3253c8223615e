package com.beltaro.event;

/**
 * Event with no fields: an investment may go on (posted after a login, a card binding or a
 * real-name check started from an investment).
 */
public class InvestEvent {
}
