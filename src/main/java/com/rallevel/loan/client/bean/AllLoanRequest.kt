/*
 * Serializable paging query that carries size, start and a mutable string-to-string filter map.
 */
package com.rallevel.loan.client.bean

import java.io.Serializable
import java.util.HashMap

class AllLoanRequest(var size: Int,
                     var start: Int,
                     var filter: HashMap<String, String>) : Serializable
