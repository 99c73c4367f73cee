package com.rallevel.loan.client.bean

/**
 * A contact from the phone's address book: the name and the number.
 */
class ContactsBean(val name: String, val phone: String)
