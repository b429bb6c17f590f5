package app.checkin3

import androidx.compose.runtime.State

/** What the expired-card sheet shows: the card's info text (e.g. its masked number). */
class CreditCardExpiredState(val cardInfo: State<String>)
