/*
 * Holds a file's name, URL and id as read-only values, with no behavior of its own.
 */
package com.rallevel.loan.client.bean.decoration

class PdfBean(val fileName: String, val fileUrl: String, val fileId: String)
