/*
 * Two mutable strings, typed as non-null String from their empty defaults.
 */
package com.rallevel.loan.client.bean.request

class SubmitPhotoBean {
    var userId = ""

    var imageFile = ""
}
