package com.zenberel.delivery.model.timeslots.local

/**
 * A booking the server refused, with all the reasons it gave.
 */
class BookingException(val errors: List<BookingError>) : Exception("Booking failed: $errors")
