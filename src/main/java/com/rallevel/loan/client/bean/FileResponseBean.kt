package com.rallevel.loan.client.bean

/**
 * An uploaded file: its key on the file server (url) and the bucket it lies in.
 */
class FileResponseBean(val url: String, val bucket: String)
